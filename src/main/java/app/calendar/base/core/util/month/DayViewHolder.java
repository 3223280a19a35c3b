package app.calendar.base.core.util.month;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The row view of one date in the day list.
 */
public class DayViewHolder extends AppCompatTextView {
    public DayViewHolder(Context context) {
        super(context);
    }
}
