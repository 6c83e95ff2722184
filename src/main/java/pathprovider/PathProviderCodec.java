package pathprovider;

import channel.StandardCodec;

/**
 * Singleton with exactly StandardCodec's format; it adds no types.
 */
public class PathProviderCodec extends StandardCodec {
    public static final PathProviderCodec INSTANCE = new PathProviderCodec();
}
