/*
 * Runs after an ad unlock succeeds. It stores "banAd" as true through PreferenceUtil, opens the
 * camera on the given BabyAddEventActivity, and dismisses the prompt layer.
 */
package app.baby.ui.helpers;

import com.raldator.baby.ui.BabyAddEventActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import per.goweii.anylayer.AnyLayer;

/**
 * 广告解禁成功回调
 * 将广告禁用状态保存到PreferenceUtil
 * 关闭提示对话框
 */
public class BanAdSuccessCallback implements SuccessCallback {
    public final BabyAddEventActivity activity;
    public final AnyLayer layer;

    public BanAdSuccessCallback(BabyAddEventActivity activity, AnyLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onSuccess() {
        PreferenceUtil.put("banAd", true);
        activity.openCamera();

        // The layer may be null or already hidden, so dismiss is called only while it is showing.
        if (layer != null && layer.isShow()) {
            layer.dismiss();
        }
    }
}
