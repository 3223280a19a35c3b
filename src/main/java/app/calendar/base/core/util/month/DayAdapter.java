/*
 * Holds the date strings by reference and builds each row in code as a padded text view. Both
 * setters rebind every row, so a change to isToday or clickBg shows at once. A tap records the
 * row's position and rebinds all rows, which moves the highlight, so at most one row is
 * highlighted at a time.
 */
package app.calendar.base.core.util.month;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists "yyyy.MM.dd" dates, one row each. With isToday set, today's row is marked; the tapped row
 * gets the clickBg colour.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.Holder> {
    public final List<String> dates;
    public boolean isToday;
    /**
     * Empty means no highlight. Otherwise it must be a colour string that Color.parseColor
     * accepts, such as "#FFEEAA".
     */
    public String clickBg = "";
    /**
     * Stays NO_POSITION until the first tap, so no row starts out highlighted.
     */
    public int clickedPosition = RecyclerView.NO_POSITION;

    public DayAdapter(List<String> dates) {
        this.dates = dates;
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
        notifyDataSetChanged();
    }

    public void setClickBg(String clickBg) {
        this.clickBg = clickBg;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DayViewHolder row = new DayViewHolder(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding is 32 raw pixels on each side and is not scaled by density.
        row.setPadding(32, 32, 32, 32);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        String date = dates.get(position);
        // Today is found by exact string equality with the current date in the same pattern, so a
        // date written without leading zeros never matches.
        boolean today = isToday && date.equals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        holder.row.setText(today ? date + " 今天" : date);
        holder.row.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        holder.row.setTextColor(today ? Color.RED : Color.BLACK);
        holder.row.setBackgroundColor(position == clickedPosition && !clickBg.isEmpty() ? Color.parseColor(clickBg) : Color.TRANSPARENT);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final DayViewHolder row;

        public Holder(DayViewHolder row) {
            super(row);
            this.row = row;
        }
    }
}
