package app.puzzle;

import android.util.Log;

/**
 * Layout whose figure is picked by a theme number.
 */
public abstract class ThemedLayout extends BaseLayout {
    public int theme;

    public ThemedLayout(int theme) {
        // An out-of-range theme is only logged and still stored. getThemeCount runs during
        // construction, so it must not depend on subclass fields.
        if (theme >= getThemeCount()) {
            Log.e("NumberStraightLayout", "NumberStraightLayout: the most theme count is " + getThemeCount() + " ,you should let theme from 0 to " + (getThemeCount() - 1) + " .");
        }
        this.theme = theme;
    }

    /**
     * Get the theme count of the layout.
     *
     * @return the theme count you need to implement from 0.
     */
    public abstract int getThemeCount();
}
