/*
 * Offers six card templates and a back button, and opens the fill-in screen for whichever template
 * is tapped. Callers enter through the static startActivity, which hands a permission requester to
 * FillInfoScienceCardGenerationActivity through its static field and puts a "security" string in
 * the intent. initBaseView checks that string against the package name, looks up the tile views
 * and wires one shared click listener to them. The listener maps each tile to a template number
 * from 1 to 6, which is sent as the "selectModel" extra.
 */
package com.raldator.science_card_generation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.science_card_generation.R;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import share.contact.ShareContactHelper;
import share.contact.ShareContactPermissionRequester;

public class ScienceCardGenerationActivity extends BFYBaseActivity {

    public ConstraintLayout cardItem1;
    public ConstraintLayout cardItem2;
    public ConstraintLayout cardItem3;
    public ConstraintLayout cardItem4;
    public ConstraintLayout cardItem5;
    public ConstraintLayout cardItem6;
    public ImageView backIcon;

    /**
     * Forwards to startFillInfo on the given instance and adds no logic of its own.
     */
    public static void launchFillInfo(ScienceCardGenerationActivity activity, int sPosition){
        activity.startFillInfo(sPosition);
    }

    /**
     * The requester is written to a static field before the intent is sent, so it is already set
     * when the fill-info screen starts, and a later call overwrites it. The security string
     * travels as the "security" extra and is read back in initBaseView.
     */
    public static void startActivity(Context context, String security, ShareContactPermissionRequester permissionApply){
        FillInfoScienceCardGenerationActivity.permissionApply = permissionApply;
        Intent intent = new Intent(context, ScienceCardGenerationActivity.class);
        intent.putExtra("security",security);
        context.startActivity(intent);
    }

    @Override
    public void onPrepareCreate() {


    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_science_card_generation;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBarForWhite();

        //安全机制
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(),getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);
        ShareContactHelper.applyStatusBarPadding(this,findViewById(R.id.iv_screen));

        backIcon = findViewById(R.id.iv_back);
        cardItem1 = findViewById(R.id.cl_model_card_item1);
        cardItem2 = findViewById(R.id.cl_model_card_item2);
        cardItem3 = findViewById(R.id.cl_model_card_item3);
        cardItem4 = findViewById(R.id.cl_model_card_item4);
        cardItem5 = findViewById(R.id.cl_model_card_item5);
        cardItem6 = findViewById(R.id.cl_model_card_item6);

        // Runs after every findViewById above, because the listener setup dereferences those
        // fields and would throw on a null field if called earlier.
        setComponentListener();
    }

    @Override
    public void initAnylayerShow() {

    }

    public final void setComponentListener(){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick reports a too-rapid tap, the click is ignored before any view
                // id is read.
                if(ShareContactHelper.isFastClick()) return;

                int viewId =  v.getId();
                // Tile N maps to template number N, so tapping cl_model_card_item4 sends
                // selectModel 4; an id that matches no branch does nothing.
                if(viewId == R.id.cl_model_card_item1 ){
                    launchFillInfo(ScienceCardGenerationActivity.this,1);
                }else if(viewId == R.id.cl_model_card_item2){
                    launchFillInfo(ScienceCardGenerationActivity.this,2);
                }else if(viewId == R.id.cl_model_card_item3){
                    launchFillInfo(ScienceCardGenerationActivity.this,3);
                }else if(viewId == R.id.cl_model_card_item4){
                    launchFillInfo(ScienceCardGenerationActivity.this,4);
                }else if(viewId == R.id.cl_model_card_item5){
                    launchFillInfo(ScienceCardGenerationActivity.this,5);
                }else if(viewId == R.id.cl_model_card_item6) {
                    launchFillInfo(ScienceCardGenerationActivity.this,6);
                }else if(viewId == R.id.iv_back) {
                    finish();
                }
            }
        };
        cardItem1.setOnClickListener(listener);
        cardItem2.setOnClickListener(listener);
        cardItem3.setOnClickListener(listener);
        cardItem4.setOnClickListener(listener);
        cardItem5.setOnClickListener(listener);
        cardItem6.setOnClickListener(listener);
        backIcon.setOnClickListener(listener);

        // Only the back icon gets the touch scale effect; the tiles do not.
        ShareContactHelper.setTouchScaleEffect(backIcon);
    }

    /**
     * The number becomes the int "selectModel" extra for the fill-info screen; no range check is
     * made here.
     */
    public final void startFillInfo(int sPosition){
        Intent intent = new Intent(this, FillInfoScienceCardGenerationActivity.class);
        intent.putExtra("selectModel", sPosition);
        startActivity(intent);
    }

}
