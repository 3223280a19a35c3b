// Stand-in for the image loader's disk-cache strategies under their minified name: Glide's DiskCacheStrategy.
package g.c.a.n.o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class j_2 {
    /** AUTOMATIC */
    public static final j_2 a_4 = new j_2(DiskCacheStrategy.AUTOMATIC);

    public final DiskCacheStrategy strategy;

    private j_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
