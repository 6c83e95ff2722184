/*
 * Routes URL launcher messages by index to UrlLauncherCallback; the constructor takes the index
 * before the api, unlike the other handlers.
 */
package urllauncher;

import java.util.List;
import java.util.Map;

import channel.ApiHandler;
import launcher.UrlLauncherCallback;

public class UrlLauncherChannelHandler extends ApiHandler<UrlLauncherCallback> {
    public UrlLauncherChannelHandler(int index, UrlLauncherCallback api) {
        super(api, index);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                return api.canLaunchUrl((String) args.get(0));
            case 1:
                return api.launchUrl((String) args.get(0), (Map<String, String>) args.get(1));
            case 2:
                // options is forwarded as decoded, without a cast.
                return api.openUrlInApp((String) args.get(0), (Boolean) args.get(1), args.get(2));
            case 3:
                return api.supportsCustomTabs();
            case 4:
                api.closeWebView();
                // closeWebView is void, so the reply is [null].
                return null;
            default:
                // An unknown index surfaces as an error reply through ApiHandler.
                throw new IllegalArgumentException("No url launcher channel " + index);
        }
    }
}
