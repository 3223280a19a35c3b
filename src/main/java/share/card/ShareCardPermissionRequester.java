package share.card;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Asks for permissions before a card share; the listener hears of success.
 */
public interface ShareCardPermissionRequester {
    void requestPermission(BFYBaseActivity bFYBaseActivity, String str, String str2, String[] strArr, ShareCardGrantListener shareCardGrantListener);
}
