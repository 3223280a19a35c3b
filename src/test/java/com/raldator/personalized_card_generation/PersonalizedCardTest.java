/*
 * Runs the shared card-module tests against the personalized-card generator. `start` launches it
 * with a `ShareCardPermissionRequester` that forwards only the requested permissions and the
 * listener's success callback to the inherited `grant`. `fillScreen` names the form activity the
 * shared tests expect.
 */
package com.raldator.personalized_card_generation;

import android.app.Activity;

import app.share.CardModuleTest;

import com.raldator.personalized_card_generation.ui.FillInfoPersonalizedCardGenerationActivity;
import com.raldator.personalized_card_generation.ui.PersonalizedCardGenerationActivity;

import share.card.ShareCardPermissionRequester;

public class PersonalizedCardTest extends CardModuleTest {
    @Override
    protected void start(Activity host) {
        // The title and content arguments are ignored, so no dialog text is involved in granting.
        ShareCardPermissionRequester requester = (activity, title, content, permissions, listener) -> grant(permissions, listener::onSuccess);
        PersonalizedCardGenerationActivity.startActivity(host, "com.vr9.cv62.tvl", requester);
    }

    @Override
    protected Class<? extends Activity> fillScreen() {
        return FillInfoPersonalizedCardGenerationActivity.class;
    }

    @Override
    protected int cusTemplate() {
        return 2;
    }
}
