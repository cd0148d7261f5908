/*
 * Shows the tip-off list on a titled screen. initViews sets the title, puts UGCBaoLiaoFragment
 * into seach_fl and makes the back view finish the activity.
 */
package com.smart.chunjingxiaojin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.fragment.UGCBaoLiaoFragment;
import com.smart.core.base.RxBaseActivity;

/**
 * "我的爆料": the user's tip-offs (UGCBaoLiaoFragment), opened from the tip-off upload screen.
 */
public class MyBaoliaoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    @Override
    public int getLayoutId() {
        // Uses the same activity_typeinfor layout as MyCollectActivity, which also fills seach_fl.
        return R.layout.activity_typeinfor;
    }

    /**
     * No toolbar setup is done here; the layout's own back view and title are used instead.
     */
    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("我的爆料");
        // Not lazy: the list loads as soon as the fragment's view exists.
        getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, UGCBaoLiaoFragment.newInstance(false)).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The fragment does its own loading, so the activity's load hooks are empty.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
