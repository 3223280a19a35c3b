/*
 * Shows two AnyLayer dialogs that cannot be closed by outside touch or the back key: a bottom
 * wheel of minutes from 1 to 59 and a centered wheel of ten background music names. Each wheel
 * writes its pick into a static field that is reset when the dialog opens, and the save button
 * hands that value to the callback and dismisses. The selections are static, so every open dialog
 * of the same kind shares one value.
 */
package app.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.customfocus.ui.R;
import com.raldator.customfocus.util.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PickerDialogs {
    /**
     * Minutes currently picked; 1 matches the first wheel item.
     */
    public static int timeSelected = 1;
    public static void showTimePicker(Activity activity, TimePickCallback callback){
        // Reset so a save without scrolling reports 1 minute, the first item.
        timeSelected = 1;
        List<String> list = new ArrayList<>();
        AnyLayer.with(activity)
            .contentView(R.layout.popwindow_timepicker)
            .gravity(Gravity.BOTTOM)
            .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .bindData(new LayerManager.IDataBinder() {
                @Override
                public void bind(AnyLayer layer) {
                    TextView tvTitle = layer.getView(R.id.tv_title);
                    tvTitle.setText("选择时长");

                    // Filled inside bind, giving 59 items from 1分 to 59分; each further bind call
                    // appends them again.
                    for (int i = 1; i < 60; i++) {
                        list.add(i + "分");
                    }
                    WheelPicker wheelPicker = layer.getView(R.id.wheelpicker_age);
                    wheelPicker.setData(list);
                    // Position 0 is 1 minute, so position + 1 gives minutes: 30分 at position 29
                    // stores 30.
                    wheelPicker.setOnItemSelectedListener((picker, data, position)-> timeSelected = position + 1);
                }
            })
            .onClick(R.id.tv_save, (layer, v) -> {
                // Passes the value the wheel last reported, or the reset 1.
                callback.onTimePicked(timeSelected);
                layer.dismiss();
            })
            .show();
    }
    /**
     * Index of the picked music name; 0 is the first entry.
     */
    public static int musicSelected = 0;
    public static void showMusicPicker(Activity activity, MusicPickCallback callback){
        musicSelected = 0;
        List<String> list = new ArrayList<>();
        list.add("冥想佛乐");
        list.add("风情桑巴");
        list.add("静谧安心");
        list.add("惬意清晨");
        list.add("说走就走");
        list.add("欢乐的pop");
        list.add("吉他律动");
        list.add("轻快的小碎步");
        list.add("俏皮国风");
        list.add("一起摇摆");
        AnyLayer.with(activity)
            .contentView(R.layout.music_picker)
            .gravity(Gravity.CENTER)
            .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
            .cancelableOnTouchOutside(false)
            .cancelableOnClickKeyBack(false)
            .bindData(new LayerManager.IDataBinder() {
                @Override
                public void bind(AnyLayer layer) {
                    TextView tvTitle = layer.getView(R.id.tv_title);
                    tvTitle.setText("选择背景音乐");

                    WheelPicker wheelPicker = layer.getView(R.id.wheelpicker_age);
                    wheelPicker.setData(list);
                    // Stores the raw index; save looks the name up in this same list, so name and
                    // index stay paired.
                    wheelPicker.setOnItemSelectedListener((picker, data, position)-> musicSelected = position);
                }
            })
            .onClick(R.id.iv_cancel, (layer, v) -> {
                // Cancel dismisses without calling the callback.
                layer.dismiss();
            })
            .onClick(R.id.btn_save, (layer, v) -> {
                callback.onMusicPicked(list.get(musicSelected),musicSelected);
                layer.dismiss();
            })
            .show();
    }
    public interface TimePickCallback {
        void onTimePicked(int minutes);
    }
    public interface MusicPickCallback {
        void onMusicPicked(String name, int index);
    }
}
