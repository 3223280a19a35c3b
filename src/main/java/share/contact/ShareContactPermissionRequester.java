package share.contact;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Asks for permissions before a contact share; the listener hears of success.
 */
public interface ShareContactPermissionRequester {
    void requestPermission(BFYBaseActivity bFYBaseActivity, String str, String str2, String[] strArr, ShareContactGrantListener shareContactGrantListener);
}
