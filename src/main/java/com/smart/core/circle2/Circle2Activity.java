/*
 * Shows a screen that hosts one FragmentCircle2 under a header with a back button and a title,
 * both read from the launching intent. The base activity calls initViews, after which the bound
 * views are usable.
 */
package com.smart.core.circle2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;

public class Circle2Activity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    private int id = 0;
    private String title;
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent must carry extras; missing keys fall back to 0 for the id and an empty title.
        this.id = getIntent().getExtras().getInt("send_int", 0);
        this.title = getIntent().getExtras().getString("send_title", "");
        FragmentCircle2 circle2 = FragmentCircle2.newInstance(this.id);
        // Replaces whatever sits in the seach_fl container with the new fragment, then commits.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, circle2).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Circle2Activity.this.finish();
            }
        });
        this.titleview.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle2;
    }

    /**
     * Left empty, like the other load hooks below.
     */
    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }
}
