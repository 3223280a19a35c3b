package com.raldator.business_card_generation;

import android.app.Activity;

import app.share.CardModuleTest;
import app.share.PermissionApply;

import com.raldator.business_card_generation.ui.BusinessCardGenerationActivity;
import com.raldator.business_card_generation.ui.FillInfoBusinessCardGenerationActivity;

public class BusinessCardTest extends CardModuleTest {
    @Override
    protected void start(Activity host) {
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
}
