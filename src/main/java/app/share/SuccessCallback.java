/*
 * Single no-argument hook, used as the callback parameter of permission requests.
 */
package app.share;

/**
 * 权限申请成功的回调
 */
public interface SuccessCallback {
    void onSuccess();
}
