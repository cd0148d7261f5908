/*
 * Shows a wish list fragment under a fixed title, with a header action that opens
 * DesireDetailActivity on the "my wishes" page. Back finishes the activity.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;

public class DesireActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.my_turn)
    public TextView my_turn;
    private XWMDesireFragment mXWMDesireFragment;
    @Override
    public void loadData() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {

        my_turn.setText("我的心愿");
        my_turn.setVisibility(View.VISIBLE);
        // The three extras are what DesireDetailActivity reads; "MySendWishFragment" picks the
        // fragment it shows there, and the int is 0.
        my_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(DesireActivity.this, DesireDetailActivity.class);
                intent.putExtra("send_title", "我的心愿");
                intent.putExtra("send_int",  0);
                intent.putExtra("send_fragmenttype",  "MySendWishFragment");
                startActivity(intent);
            }
        });

        // The boolean flag is passed straight to XWMDesireFragment.newInstance.
        mXWMDesireFragment = XWMDesireFragment.newInstance(false);
        // replace swaps out any fragment already in seach_fl, so the container holds only this
        // one.
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, mXWMDesireFragment).commit();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleview.setText("微心愿");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_desire;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

}
