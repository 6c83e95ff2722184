/*
 * URL launching operations called by UrlLauncherChannelHandler; the Boolean results go back as the
 * reply value.
 */
package launcher;

import java.util.Map;

public interface UrlLauncherCallback {
    Boolean canLaunchUrl(String url);

    Boolean launchUrl(String url, Map<String, String> headers);

    Boolean openUrlInApp(String url, Boolean allowCustomTab, Object options);

    Boolean supportsCustomTabs();

    void closeWebView();
}
