/*
 * Binds a list of UserRecordInfo records into rows of R.layout.layout_baby_info_baby. Each row
 * shows the record's photo (loaded by Glide), its time, its title and a line counting the days
 * since the record's date. The record's separate year, month and day are joined into a
 * "yyyy-MM-dd" string, parsed, and compared with today's date at midnight to get that count. A tap
 * on a row reports the row position through BabyInfoClickListener. The adapter keeps the list
 * reference it was given and reads it on every bind and count, so the caller's later edits show
 * once the caller notifies the adapter.
 */
package app.baby.ui.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.baby.R;
import com.raldator.baby.bean.UserRecordInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 宝宝信息适配器
 * 显示宝宝记录列表
 * 支持点击操作
 */
public class BabyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loading and for inflating rows.
     */
    public Context context;
    /**
     * The caller's list itself, read directly by getItemCount and onBindViewHolder.
     */
    public List<UserRecordInfo> records;
    public BabyInfoClickListener clickListener;
    /**
     * Receives the adapter position of the tapped row.
     */
    public interface BabyInfoClickListener {
        void onItemClick(int position);
    }


    /**
     * records must not be null, because getItemCount calls size on it.
     */
    public BabyInfoAdapter(Context context,List<UserRecordInfo> records,BabyInfoClickListener clickListener) {
        this.context = context;
        this.records = records;
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        // The row count follows the list's current size on every call.
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BabyInfoViewHolder.
        BabyInfoViewHolder babyInfoViewHolder = (BabyInfoViewHolder) holder;
        Glide.with(context).load(records.get(position).getPhotoAddress()).into(babyInfoViewHolder.photoImage);
        babyInfoViewHolder.timeText.setText(records.get(position).getTime());
        babyInfoViewHolder.titleText.setText(records.get(position).getTitle());
        int year = records.get(position).getYear();
        int month = records.get(position).getMonth();
        int day = records.get(position).getDay();
        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        // Pads single-digit parts with a leading zero so the string fits the "yyyy-MM-dd" pattern.
        // For example, month 3 and day 7 become "03" and "07".
        String date = year+"-"+(month<10?"0"+monthStr:monthStr)+"-"+(day<10?"0"+dayStr:dayStr);
        Date d1 = null;
        String s=null;
        Date d2 = null;
        // The pattern has no time fields, so both parsed dates fall at midnight in the default
        // time zone. That makes them comparable day values.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            d1 = sdf.parse(date);
            //这种方式会把HH mm ss 赋值成00:00:00 如果需要保持原值就需要Calendar
            s = sdf.format(new Date());
            d2 = sdf.parse(s);
            //这种方式会把HH mm ss 赋值成00:00:00 如果需要保持原值就需要Calendar

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 实例化Calendar
        Calendar c1 = Calendar.getInstance();

        // 设置时间
        c1.setTime(d1);

        // 移除时分秒
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);


        // 实例化Calendar
        Calendar c2 = Calendar.getInstance();

        // 设置时间
        c2.setTime(d2);

        // 移除时分秒
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        // Whole days from the record date to today, counting both ends. A record from today shows
        // 1 and one from yesterday shows 2. Tomorrow gives 0, and later dates give negative
        // values. The difference is rounded, so a day made 23 or 25 hours long by a
        // daylight-saving change still counts as one.
        int value = (int)Math.round(((c2.getTime().getTime())-(c1.getTime().getTime()))/(1000*60*60*24.0))+1 ;
        // Puts the record title and the day count from the line above into one sentence.
        babyInfoViewHolder.dayText.setText("距离"+records.get(position).getTitle()+"已经"+value+"天");

        // The position captured at bind time goes to the click handler.
        babyInfoViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new BabyInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_baby_info_baby, parent, false));
    }

    /**
     * Looks up the row's five views once when the holder is created, so binds don't search the
     * view tree again.
     */
    public class BabyInfoViewHolder extends RecyclerView.ViewHolder{
        public TextView dayText;
        public ImageView photoImage;
        public ConstraintLayout itemLayout;
        public TextView timeText;
        public TextView titleText;

        public BabyInfoViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_day);
            photoImage = itemView.findViewById(R.id.iv_baby_src);
            itemLayout = itemView.findViewById(R.id.cl_baby);
            timeText = itemView.findViewById(R.id.tv_time);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }
}
