// Stand-in for the image loader's request options under their minified name: hands on to Glide's RequestOptions.
package g.c.a.r;

import com.bumptech.glide.request.RequestOptions;

import g.c.a.n.o.j_2;

public class f_2 {
    public final RequestOptions options;

    private f_2(RequestOptions options) {
        this.options = options;
    }

    /** diskCacheStrategyOf */
    public static f_2 b(j_2 strategy) {
        return new f_2(RequestOptions.diskCacheStrategyOf(strategy.strategy));
    }

    /** skipMemoryCache */
    public f_2 a(boolean skip) {
        return new f_2(options.skipMemoryCache(skip));
    }
}
