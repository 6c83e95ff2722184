package imagepicker;

import channel.StandardCodec;

/**
 * Singleton with exactly StandardCodec's format; it adds no types.
 */
public class ImagePickerCodec extends StandardCodec {
    public static final ImagePickerCodec INSTANCE = new ImagePickerCodec();
}
