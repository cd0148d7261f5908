/*
 * Screen for volunteer order taking. It hosts an XWMOrderFragment inside the seach_fl container
 * and adds two toolbar buttons: one opens the "my service" list through XWMNewsUtil, and one opens
 * the map screen. The view fields are filled by the generated XWMOrderActivity_ViewBinding before
 * initViews uses them. On each resume the fragment's data is reloaded.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;

public class XWMOrderActivity extends RxBaseActivity {
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.my_turn)
    public TextView my_turn;
    @BindView(R.id.back)
    public View back;
    /**
     * Kept so that onResume can ask the same fragment instance to reload.
     */
    private XWMOrderFragment mXWMOrderFragment;
    @BindView(R.id.live_share)
    public ImageView live_share;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmorder;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {

        my_turn.setText("我的服务");
        my_turn.setVisibility(View.VISIBLE);
        my_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Column id 0 and position 1 are passed with the "XWMMyServiceFragment" fragment
                // type, so the type screen shows the user's own services.
                XWMNewsUtil.GoXWMTypeActivity(XWMOrderActivity.this, 0, "XWMMyServiceFragment", "我的服务", 1);
            }
        });

        live_share.setBackgroundResource(R.drawable.weizhi);
        live_share.setVisibility(View.VISIBLE);
        live_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XWMOrderActivity.this, BDMapActivity.class);
                startActivity(intent);
            }
        });

        // The false argument is passed to newInstance. The fragment replaces whatever currently
        // fills seach_fl.
        mXWMOrderFragment = XWMOrderFragment.newInstance(false);
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, mXWMOrderFragment).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("志愿者接单");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onResume() {
        // A reload is skipped while no fragment has been created yet. Once one exists, every
        // return to the foreground refreshes its order list.
        if (mXWMOrderFragment != null) {
            mXWMOrderFragment.loadData();
        }
        super.onResume();
    }
}
