package share.picker;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Asks for permissions before a picker share; the listener hears of success.
 */
public interface SharePickerPermissionRequester {
    void requestPermission(BFYBaseActivity bFYBaseActivity, String str, String str2, String[] strArr, SharePickerGrantListener sharePickerGrantListener);
}
