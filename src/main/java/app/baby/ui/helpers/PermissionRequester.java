/*
 * Contract for asking an activity for permissions. Callers pass a display name, reason text and a
 * callback for the granted case.
 */
package app.baby.ui.helpers;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * 权限请求器接口
 */
public interface PermissionRequester {
    void request(BFYBaseActivity context, String permissionName, String reason, String[] permissions, SuccessCallback onGranted);
}
