// Stand-in for the maker's share configuration: the title a QQ share receives.
package lib.share.config.keys;

public class ShareKeyHelper {
    private static final String APP_KEY = "我的名片";

    public static String getAppKey() {
        return APP_KEY;
    }
}
