/*
 * Shows six card templates and a back button, and opens the fill-info screen for the template the
 * user taps. The static startActivity stores the permission requester in a static field of the
 * fill-info screen, then launches this screen with the caller's string as the "security" extra.
 * initBaseView shows or hides a security notice from that extra, binds the views and then wires
 * one shared click listener. Each tap on template n starts the fill-info screen with "selectModel"
 * set to n, from 1 to 6.
 */
package com.raldator.personalized_card_generation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import share.card.ShareCardHelper;
import share.card.ShareCardPermissionRequester;

public class PersonalizedCardGenerationActivity extends BFYBaseActivity {
    public ConstraintLayout cardItem1,cardItem2,cardItem3,cardItem4,cardItem5,cardItem6;
    public ImageView backButton;

    /**
     * Static route to startFillInfo, which the shared click listener calls with the number of the
     * tapped template.
     */
    public static void openFillInfo(PersonalizedCardGenerationActivity activity, int index){
        activity.startFillInfo(index);
    }
    /**
     * The requester goes into a static field of the fill-info screen rather than into the intent,
     * so it has to be set before that screen opens.
     */
    public static void startActivity(Context context, String from, ShareCardPermissionRequester permissionApply) {
        FillInfoPersonalizedCardGenerationActivity.permissionApply = permissionApply;
        Intent intent = new Intent(context, PersonalizedCardGenerationActivity.class);
        intent.putExtra("security", from);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_personalized_card_generation;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle state) {

        // The display stays on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBarForWhite();
        View securityView = findViewById(R.id.tvSecurity);
        // The notice view is hidden only when SecurityVerify accepts this app's package name
        // together with the "security" extra; in every other case it is shown.
        if (SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            securityView.setVisibility(View.GONE);
        } else {
            securityView.setVisibility(View.VISIBLE);
        }
        ShareCardHelper.applyStatusBarPadding(this, findViewById(R.id.iv_screen));
        backButton=findViewById(R.id.iv_back);
        cardItem1=findViewById(R.id.cl_model_card_item1);
        cardItem2=findViewById(R.id.cl_model_card_item2);
        cardItem3=findViewById(R.id.cl_model_card_item3);
        cardItem4=findViewById(R.id.cl_model_card_item4);
        cardItem5=findViewById(R.id.cl_model_card_item5);
        cardItem6=findViewById(R.id.cl_model_card_item6);
        // This call must come after the view lookups above, because setComponentListener
        // dereferences each of these fields.
        setComponentListener();
    }
    public final void setComponentListener() {
        // One listener serves all seven views and chooses the action by the tapped view's id.
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap inside ShareCardHelper's fast-click window is dropped, so a quick double
                // tap does not start two fill-info screens.
                if (ShareCardHelper.isFastClick()) {
                    return;
                }
                if (v.getId() == R.id.cl_model_card_item1) {
                    openFillInfo(PersonalizedCardGenerationActivity.this, 1);
                } else if (v.getId() == R.id.cl_model_card_item2) {
                    openFillInfo(PersonalizedCardGenerationActivity.this, 2);
                } else if (v.getId() == R.id.cl_model_card_item3) {
                    openFillInfo(PersonalizedCardGenerationActivity.this, 3);
                } else if (v.getId() == R.id.cl_model_card_item4) {
                    openFillInfo(PersonalizedCardGenerationActivity.this, 4);
                } else if (v.getId() == R.id.cl_model_card_item5) {
                    openFillInfo(PersonalizedCardGenerationActivity.this, 5);
                } else if (v.getId() ==R.id.cl_model_card_item6) {
                    openFillInfo(PersonalizedCardGenerationActivity.this, 6);
                } else if (v.getId() ==R.id.iv_back) {
                    finish();
                }
            }
        };
        cardItem1.setOnClickListener(clickListener);
        cardItem2.setOnClickListener(clickListener);
        cardItem3.setOnClickListener(clickListener);
        cardItem4.setOnClickListener(clickListener);
        cardItem5.setOnClickListener(clickListener);
        cardItem6.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        ShareCardHelper.setTouchScaleEffect(backButton);
    }
    @Override
    public void initAnylayerShow() {

    }


    /**
     * This activity is not finished here, so it stays in the back stack and the user can go back
     * to pick another template.
     */
    public final void startFillInfo(int modelId) {
        Intent intent = new Intent(this, FillInfoPersonalizedCardGenerationActivity.class);
        intent.putExtra("selectModel", modelId);
        startActivity(intent);
    }
}
