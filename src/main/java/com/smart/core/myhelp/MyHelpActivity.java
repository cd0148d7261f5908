/*
 * Hosts the public question list under a title bar with a back button. On first creation it places
 * MyHelpFragment.newInstance(false) into R.id.seach_fl. The load callbacks are empty because the
 * fragment does the fetching.
 */
package com.smart.core.myhelp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;

/**
 * "问政" opened from MyActivity with no extras: hosts MyHelpFragment (the public list, with
 * following and uploading) in R.id.seach_fl under its own title bar.
 */
public class MyHelpActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // After a recreation the fragment manager restores the fragment itself, so the fragment is
        // added only when there is no saved state. Adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, MyHelpFragment.newInstance(false)).commit();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyHelpActivity.this.finish();
            }
        });
        titleview.setText("问政");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myhelp_main;
    }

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
