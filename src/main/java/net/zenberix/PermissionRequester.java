/*
 * Single-method contract taking an activity, title and content text, permission names and a
 * PermissionCallback.
 */
package net.zenberix;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {
    void requestPermission(BFYBaseActivity activity, String title, String content, String[] permissions, PermissionCallback permissionCallback);
}
