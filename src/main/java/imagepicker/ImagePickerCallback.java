/*
 * Routes image picker messages by index to ImagePickerApi, passing the arguments through without
 * casts.
 */
package imagepicker;

import java.util.List;

import channel.ApiHandler;

public class ImagePickerCallback extends ApiHandler<ImagePickerApi> {
    public ImagePickerCallback(ImagePickerApi api, int index) {
        super(api, index);
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                return api.pickImages(args.get(0), args.get(1), args.get(2));
            case 1:
                return api.pickVideos(args.get(0), args.get(1), args.get(2));
            case 2:
                // pickMedia takes two arguments; a third in the message is ignored.
                return api.pickMedia(args.get(0), args.get(1));
            case 3:
                return api.retrieveLostResults();
            default:
                // An unknown index surfaces as an error reply through ApiHandler.
                throw new IllegalArgumentException("No image picker channel " + index);
        }
    }
}
