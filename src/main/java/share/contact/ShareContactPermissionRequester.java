/*
 * Single-method contract taking an activity, title and content text, permission names and a
 * ShareContactGrantListener.
 */
package share.contact;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface ShareContactPermissionRequester {
    void requestPermission(BFYBaseActivity activity, String title, String content, String[] permissions, ShareContactGrantListener listener);
}
