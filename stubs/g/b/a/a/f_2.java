// Stand-in for the maker's view helper under its minified name: draws a laid-out view into a bitmap.
package g.b.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class f_2 {
    public static Bitmap a(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
