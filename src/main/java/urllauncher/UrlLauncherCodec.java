package urllauncher;

import channel.StandardCodec;

/**
 * Singleton with exactly StandardCodec's format; it adds no types.
 */
public class UrlLauncherCodec extends StandardCodec {
    public static final UrlLauncherCodec INSTANCE = new UrlLauncherCodec();
}
