package net.zenberix;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Asks for the given permissions from a base activity, reporting through the callback.
 */
public interface PermissionRequester {
    void requestPermission(BFYBaseActivity bFYBaseActivity, String str, String str2, String[] strArr, PermissionCallback permissionCallback);
}
