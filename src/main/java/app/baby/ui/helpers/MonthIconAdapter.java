package app.baby.ui.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.baby.R;
import com.raldator.zh.bafenyilib.util.DisplayUtil;

/**
 * Fixed row of twelve template icons. The item at selectedIndex is highlighted.
 */
public class MonthIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedIndex = 0;
    public MonthSelectListener clickListener;

    public MonthIconAdapter(Context context, MonthSelectListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both branches set the background because recycled holders keep the previous item's look.
        if (position == selectedIndex) {
            ((MonthViewHolder) holder).selectLayout.setBackgroundResource(R.mipmap.icon_add_detail_success_select_red);
        } else {
            ((MonthViewHolder) holder).selectLayout.setBackgroundResource(R.color.white);
        }
        // Position n shows icon n+1, covering 0 to 11 to match getItemCount.
        if (position == 0) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_1);
        } else if (position == 1) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_2);
        } else if (position == 2) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_3);
        } else if (position == 3) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_4);
        } else if (position == 4) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_5);
        } else if (position == 5) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_6);
        } else if (position == 6) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_7);
        } else if (position == 7) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_8);
        } else if (position == 8) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_9);
        } else if (position == 9) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_10);
        } else if (position == 10) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_11);
        } else if (position == 11) {
            ((MonthViewHolder) holder).iconView.setImageResource(R.mipmap.icon_add_detail_success_select_12);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((MonthViewHolder) holder).selectLayout.getLayoutParams();
        // Every item gets the same start margin and only the last one adds an end margin, so both
        // edges match the gaps.
        layoutParams.setMarginStart(DisplayUtil.dp2px(13.0F));
        if (position == 11) {
            layoutParams.setMarginEnd(DisplayUtil.dp2px(13.0F));
        } else {
            // Reset explicitly, because a recycled holder may have shown the last item.
            layoutParams.setMarginEnd(DisplayUtil.dp2px(0.0F));
        }


        ((MonthViewHolder) holder).selectLayout.setLayoutParams(layoutParams);
        ((MonthViewHolder) holder).selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the highlighted item does nothing. Otherwise the listener sets the
                // activity's template and redraws it; selectedIndex is not changed here.
                if (selectedIndex != position) {
                    clickListener.onMonthSelect(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_mb_baby, parent, false));
    }

    @Override
    public int getItemCount() {
        // Always twelve items, independent of any data.
        return 12;
    }



    public interface MonthSelectListener {
        void onMonthSelect(int position);
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ConstraintLayout selectLayout;

        public MonthViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_people);
            selectLayout = itemView.findViewById(R.id.cl_select);
        }
    }
}
