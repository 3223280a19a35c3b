// Stand-in for the maker's share configuration under its minified name: the same value as ShareKeyHelper.getAppKey().
package g.b.a.a;

import lib.share.config.keys.ShareKeyHelper;

public class d_2 {
    public static String a() {
        return ShareKeyHelper.getAppKey();
    }
}
