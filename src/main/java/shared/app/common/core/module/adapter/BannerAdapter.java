/*
 * Builds each banner page in code from a ReadBean: a vertical column with the image filling the
 * free height, then the title and subtitle. Each page's tap reports its position to a single
 * listener, which may be set or changed at any time since it is read at tap time.
 */
package shared.app.common.core.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.banner.Banner;

import shared.app.common.core.module.bean.ReadBean;

/**
 * Makes one banner page per read (image, title, subtitle); a tap on a page reports its position.
 */
public class BannerAdapter implements Banner.PageCreator<ReadBean> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * May stay null; then taps on pages do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View createView(ViewGroup parent, final int position, ReadBean item) {
        Context context = parent.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageResource(item.image);
        // CENTER_CROP fills the image area and crops the overflow rather than leaving bars.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 with weight 1 makes the image take all height left after the two text lines.
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView title = new TextView(context);
        title.setText(item.title);
        // Size in sp, the TextView default unit.
        title.setTextSize(18);
        page.addView(title);
        TextView subtitle = new TextView(context);
        subtitle.setText(item.subtitle);
        page.addView(subtitle);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read here, not when the page is made, so one set after the
                // banner is built still gets taps.
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        return page;
    }
}
