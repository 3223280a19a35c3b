package app.share;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * 申请权限
 */
public interface PermissionApply {
    /**
     * 申请权限
     */
    void requestPermission(BFYBaseActivity activity, String title, String content, String[] permissions, SuccessCallback callback);
}
