/*
 * Runs the shared card-module tests against a shop-style card generator with five fields: name,
 * shop, contact id, promotion and location. `fields`, `cardViews` and `input` list these in the
 * same order, so position i in each array refers to the same field. The form test is replaced by
 * one that checks this form's own completeness and contact-id length rules.
 */
package com.raldator.wechat_business_card_generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.share.CardModuleTest;

import com.raldator.wechat_business_card_generation.ui.FillInfoWechatBusinessCardGenerationActivity;
import com.raldator.wechat_business_card_generation.ui.WechatBusinessCardGenerationActivity;

import org.robolectric.shadows.ShadowToast;

public class WechatCardTest extends CardModuleTest {
    @Override
    protected void start(Activity host) {
        WechatBusinessCardGenerationActivity.startActivity(host, "key", (activity, type, text, perms, listener) -> grant(perms, listener::onSuccess));
    }

    @Override
    protected Class<? extends Activity> fillScreen() {
        return FillInfoWechatBusinessCardGenerationActivity.class;
    }

    @Override
    protected int cusTemplate() {
        return 4;
    }

    @Override
    protected int[] fields() {
        // Form inputs in the order name, shop, contact id, promotion, location.
        return new int[]{R.id.et_name_value, R.id.et_shop_value, R.id.et_phone_value, R.id.et_horn_value, R.id.et_location_value};
    }

    @Override
    protected int[] cardViews() {
        // The card views that show the same five values, in the same order as `fields`.
        return new int[]{R.id.tv_name, R.id.tv_item_shop_info, R.id.tv_item_phone_info, R.id.tv_item_horn_info, R.id.tv_item_location_info};
    }

    @Override
    protected String[] input() {
        // Sample input per field; `wx_lisi` is 7 characters, inside the 6-to-20 range.
        return new String[]{"Li明", "小李鲜花店", "wx_lisi", "全场八折", "上海徐汇"};
    }

    /** The WeChat form: four fields needed, a phone number or WeChat id of 6 to 20 characters. */
    @Override
    public void formCountsAndChecksInOrder() throws Exception {
        // The form is opened through the inherited `openForm` with 3 as its argument.
        openForm(3);
        TextView button = fill.findViewById(R.id.tv_btn_making_card);
        type("李四", "小李鲜花店", "12345");
        // The shop name has 5 characters against a 9-character limit.
        assertEquals("5/9", text(R.id.tv_shop_input_num));
        tap(fill, R.id.tv_btn_making_card);
        // With only three of the four required fields filled, the completeness toast comes first.
        assertEquals("\u8bf7\u586b\u5199\u5b8c\u6574", ShadowToast.getTextOfLatestToast());
        type("李四", "小李鲜花店", "12345", "全场八折");
        assertEquals(Color.WHITE, button.getCurrentTextColor()); // the address may stay empty
        tap(fill, R.id.tv_btn_making_card);
        // "12345" is 5 characters, one short of the minimum. The format toast shows, and the card
        // result view is never built.
        assertEquals("\u624b\u673a\u53f7/\u5fae\u4fe1\u53f7\u4e0d\u7b26\u5408\u683c\u5f0f\uff0c\u8bf7\u6838\u5bf9", ShadowToast.getTextOfLatestToast());
        assertNull(fill.findViewById(R.id.cl_select_model_result));
        type("李四", "小李鲜花店", "123456789012345678901234");
        // The 24-digit entry is cut to 20 characters, so the counter stops at 20/20.
        assertEquals("20/20", text(R.id.tv_phone_input_num));
        tap(fill, R.id.tv_btn_making_card);
        // The card is made with the location left empty, and its location row is hidden rather
        // than shown blank.
        assertEquals(View.GONE, fill.findViewById(R.id.cl_item_location).getVisibility());
    }
}
