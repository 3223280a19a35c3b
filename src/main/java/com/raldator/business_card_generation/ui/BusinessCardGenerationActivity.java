/*
 * Shows a picker of six business card templates and hands the chosen one to the fill-in screen.
 * The static startActivity entry point stores the PermissionApply in a static field of
 * FillInfoBusinessCardGenerationActivity and passes a package name under the "security" extra,
 * which initBaseView checks against the app's own package. initBaseView looks up the back icon and
 * the six card containers before wiring one shared click listener to them, so the listener setup
 * needs those lookups to have run.
 */
package com.raldator.business_card_generation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.share.PermissionApply;
import app.share.ViewHelper;

public class BusinessCardGenerationActivity extends BFYBaseActivity {

    public ConstraintLayout cardItem1,cardItem2,cardItem3,cardItem4,cardItem5,cardItem6;
    public ImageView backImage;

    public static void startActivity(Context context, String securityPackageName, PermissionApply permissionApply) {
        // The handler travels through a static field, not the intent, so later fill-in screens see
        // it until it is reassigned.
        FillInfoBusinessCardGenerationActivity.permissionApply = permissionApply;
        Intent intent = new Intent(context, BusinessCardGenerationActivity.class);
        intent.putExtra("security", securityPackageName);
        context.startActivity(intent);
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_business_card_generation;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Keeps the display awake while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBarForWhite();
        // The warning is shown only when the package name fails verification
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);
        ViewHelper.adjustViewHeight(this, findViewById(R.id.iv_screen));

        backImage = findViewById(R.id.iv_back);
        cardItem1 = findViewById(R.id.cl_model_card_item1);
        cardItem2 = findViewById(R.id.cl_model_card_item2);
        cardItem3 = findViewById(R.id.cl_model_card_item3);
        cardItem4 = findViewById(R.id.cl_model_card_item4);
        cardItem5 = findViewById(R.id.cl_model_card_item5);
        cardItem6 = findViewById(R.id.cl_model_card_item6);

        setComponentListener();
    }

    @Override
    public void initAnylayerShow() {
    }

    public final void setComponentListener(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ViewHelper.isFastClick reports a fast click, so rapid repeat
                // taps do not open the fill-in screen twice.
                if (ViewHelper.isFastClick()) return;
                // Each container maps to a fixed template number, e.g. cl_model_card_item3 sends
                // 3; the back icon closes this screen and any other id does nothing.
                if(v.getId() == R.id.cl_model_card_item1){
                    startFillInfo(1);
                }
                else if(v.getId() == R.id.cl_model_card_item2){
                    startFillInfo(2);
                }
                else if(v.getId() == R.id.cl_model_card_item3){
                    startFillInfo(3);
                }
                else if(v.getId() == R.id.cl_model_card_item4){
                    startFillInfo(4);
                }
                else if(v.getId() == R.id.cl_model_card_item5){
                    startFillInfo(5);
                }
                else if(v.getId() == R.id.cl_model_card_item6){
                    startFillInfo(6);
                }
                else if(v.getId() == R.id.iv_back){
                    finish();
                }
            }
        };
        cardItem1.setOnClickListener(onClickListener);
        cardItem2.setOnClickListener(onClickListener);
        cardItem3.setOnClickListener(onClickListener);
        cardItem4.setOnClickListener(onClickListener);
        cardItem5.setOnClickListener(onClickListener);
        cardItem6.setOnClickListener(onClickListener);
        backImage.setOnClickListener(onClickListener);
        // Only the back icon gets the scale touch effect; the card containers get just the click
        // listener.
        ViewHelper.setScaleTouchListener(backImage);
    }

    /**
     * The new intent carries only "selectModel", a number from 1 to 6 here, and not the "security"
     * extra.
     */
    public final void startFillInfo(int selectModel) {
        Intent intent = new Intent(this, FillInfoBusinessCardGenerationActivity.class);
        intent.putExtra("selectModel", selectModel);
        startActivity(intent);
    }

}
