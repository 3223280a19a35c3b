/*
 * Runs the shared card-module tests against the science-card generator. Its `start` lambda
 * forwards the permissions and `listener::onSuccess` to `grant`. Unlike the other card tests it
 * also overrides `plainTemplate`, returning 3.
 */
package com.raldator.science_card_generation;

import android.app.Activity;

import app.share.CardModuleTest;

import com.raldator.science_card_generation.ui.FillInfoScienceCardGenerationActivity;
import com.raldator.science_card_generation.ui.ScienceCardGenerationActivity;

public class ScienceCardTest extends CardModuleTest {
    @Override
    protected void start(Activity host) {
        ScienceCardGenerationActivity.startActivity(host, "key", (activity, type, text, perms, listener) -> grant(perms, listener::onSuccess));
    }

    @Override
    protected Class<? extends Activity> fillScreen() {
        return FillInfoScienceCardGenerationActivity.class;
    }

    @Override
    protected int cusTemplate() {
        return 1;
    }

    @Override
    protected int plainTemplate() {
        return 3;
    }
}
