/*
 * Runs the shared card-module tests against the business-card generator, and checks that sharing
 * from a plain application context opens a chooser. `start` launches the generator with a
 * permission requester that ignores the activity, title and text it is given. It passes only the
 * permissions and the success callback on to the inherited `grant`.
 */
package com.raldator.business_card_generation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.share.CardModuleTest;
import app.share.PermissionApply;
import app.share.ViewHelper;

import com.raldator.business_card_generation.ui.BusinessCardGenerationActivity;
import com.raldator.business_card_generation.ui.FillInfoBusinessCardGenerationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BusinessCardTest extends CardModuleTest {
    @Override
    protected void start(Activity host) {
        // The lambda keeps the requester's parameter order, so the fourth argument is the
        // permission list and `callback::onSuccess` is what `grant` receives.
        PermissionApply requester = (activity, title, content, permissions, callback) -> grant(permissions, callback::onSuccess);
        BusinessCardGenerationActivity.startActivity(host, "com.vr9.cv62.tvl", requester);
    }

    @Override
    protected Class<? extends Activity> fillScreen() {
        return FillInfoBusinessCardGenerationActivity.class;
    }

    @Override
    protected int cusTemplate() {
        return 4;
    }

    @Test
    public void shareChooserOpensFromAContextOutsideAnActivity() {
        // The `Application` is used as the context, so `shareToApp` has no activity to start from.
        Application app = RuntimeEnvironment.getApplication();
        ViewHelper.shareToApp(app, "", "", "", "名片", Uri.parse("content://media/external/images/media/1"));
        // Only the action of the next started intent is checked, so the test holds whatever extras
        // or flags `shareToApp` sets on the chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }
}
