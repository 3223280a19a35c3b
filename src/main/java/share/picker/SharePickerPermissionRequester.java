/*
 * Single-method contract taking an activity, title and content text, permission names and a
 * SharePickerGrantListener.
 */
package share.picker;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface SharePickerPermissionRequester {
    void requestPermission(BFYBaseActivity activity, String title, String content, String[] permissions, SharePickerGrantListener listener);
}
