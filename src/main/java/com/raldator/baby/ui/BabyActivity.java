/*
 * Shows the baby records kept in a local LitePal database as banner pages, newest first by
 * timeNum, or a lone add button when there are none. Callers enter through startActivity, which
 * selects the database, stores the permission requester in a static field and passes a security
 * string that is checked on creation. The add buttons and the record pages open other screens with
 * request code 123, and a result of 312 reloads the list. Setup runs initViews, then initBanner,
 * then loadRecords, because each step uses the views or adapter that the step before it created.
 */
package com.raldator.baby.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.baby.R;
import com.raldator.baby.bean.UserRecordInfo;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.DisplayUtil;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import app.baby.ui.helpers.BabyInfoAdapter;
import app.baby.ui.helpers.PermissionRequester;
import app.baby.ui.helpers.ViewStyler;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

// 宝宝记录 列表
public class BabyActivity extends BFYBaseActivity {
    public ImageView emptyAddView, addView;
    public ConstraintLayout listLayout;
    public Banner banner;

    public BabyInfoAdapter adapter;
    /**
     * This field is static, so every instance shares it and it stays set after the activity
     * closes. startActivity overwrites it on each launch.
     */
    public static PermissionRequester listener;

    /**
     * loadRecords replaces this list with a new query result rather than filling it in place, so
     * the adapter must be handed the new list there.
     */
    public List<UserRecordInfo> records = new ArrayList<>();
    public TextView securityText;

    public static void initDatabase() {
        // Selects the babyDB store with UserRecordInfo as its only mapped class, and later LitePal
        // queries run against the store last passed to LitePal.use.
        LitePalDB litePalDB = new LitePalDB("babyDB", 1);
        litePalDB.addClassName(UserRecordInfo.class.getName());
        LitePal.use(litePalDB);
    }

    public static void startActivity(Context context, String security, PermissionRequester requester) {
        initDatabase();
        listener = requester;
        Intent intent = new Intent(context, BabyActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_baby;
    }

    @Override public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        securityText = findViewById(R.id.tvSecurity);
        // A failed check only reveals the warning text, and the screen still loads normally.
        if (!SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            securityText.setVisibility(View.VISIBLE);
        }
        setSwipeBackEnable(false);
        ViewStyler.applyStyle(this, findViewById(R.id.iv_screen));
        setBarForBlack();
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        initViews();
        initBanner();
        loadRecords();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading is skipped when the activity is already closing, since it would only update
        // views that are about to go away.
        if (isFinishing()) {
            return;
        }
        if (requestCode == 123 && resultCode == 312) {
            loadRecords();
        }
    }

    public final void initBanner() {
        // The handler reads the records field at click time, so it sees the most recently loaded
        // list. The size check ignores any position beyond that list.
        adapter = new BabyInfoAdapter(this, records, position -> {
            if (ViewStyler.isFastClick()) return;
            if (position < records.size()) {
                UserRecordInfo info = records.get(position);
                startDetailActivity(info);
            }
        });
        banner.setPageMargin(DisplayUtil.dp2px(35.0F), DisplayUtil.dp2px(15.0F));
        banner.addPageTransformer(new ScaleInTransformer());
        banner.setAdapter(adapter);
    }

    public final void initViews() {
        emptyAddView = findViewById(R.id.iv_add_none);
        addView = findViewById(R.id.iv_add);
        listLayout = findViewById(R.id.cl_list);
        banner = findViewById(R.id.banner);
        ViewStyler.applyStyle(emptyAddView);
        ViewStyler.applyStyle(addView);
        emptyAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewStyler.isFastClick()) return;
                startActivityForResult(new Intent(BabyActivity.this, BabyAddEventActivity.class), 123);
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewStyler.isFastClick()) return;
                startActivityForResult(new Intent(BabyActivity.this, BabyAddEventActivity.class), 123);
            }
        });
    }

    public final void startDetailActivity(UserRecordInfo info) {
        Intent intent = new Intent(this, BabyAddDetailSuccessActivity.class);
        intent.putExtra("isMain", "true");
        intent.putExtra("userInfo", info);
        startActivityForResult(intent, 123);
    }

    //加载数据到页面
    public final void loadRecords() {
        // Sorting by timeNum descending puts the largest timeNum on the first page.
        records = LitePal.order("timeNum desc").find(UserRecordInfo.class);
        // With no records the adapter is left untouched, and only the empty-state add button is
        // shown.
        if (records.size() == 0) {
            emptyAddView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            return;
        }
        listLayout.setVisibility(View.VISIBLE);
        emptyAddView.setVisibility(View.GONE);
        adapter.records = records;
        adapter.notifyDataSetChanged();
        // Reapplies the page margins and transformer, sets auto-turning to 4000 ms and resets the
        // adapter so the banner rebuilds its pages from the new list.
        banner.setPageMargin(DisplayUtil.dp2px(35.0F), DisplayUtil.dp2px(15.0F));
        banner.addPageTransformer(new ScaleInTransformer());
        banner.setAutoTurningTime(4000L);
        banner.setAdapter(adapter);
    }

}
