/*
 * Single-method contract taking an activity, title and content text, permission names and a
 * ShareCardGrantListener.
 */
package share.card;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface ShareCardPermissionRequester {
    void requestPermission(BFYBaseActivity activity, String title, String content, String[] permissions, ShareCardGrantListener listener);
}
