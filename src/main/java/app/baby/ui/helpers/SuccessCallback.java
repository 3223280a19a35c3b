package app.baby.ui.helpers;

/**
 * 操作成功回调接口
 * 定义操作成功后的回调方法
 * 用于权限请求和广告禁用状态回调
 */
public interface SuccessCallback {
    /**
     * Takes no arguments, and this interface has no failure callback.
     */
    void onSuccess();
}
