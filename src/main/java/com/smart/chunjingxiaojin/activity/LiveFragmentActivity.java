/*
 * Hosts a LivingFragment on a screen where the title text is hidden and the top image is shown.
 * initViews reads an int extra, creates the fragment with it and swaps the fragment into the
 * seach_fl container. Going back, from either the back view or the system key, releases the
 * fragment's player view before finishing.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.fragment.LivingFragment;
import com.smart.core.base.RxBaseActivity;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class LiveFragmentActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.main_topimg)
    public ImageView main_topimg;

    private LivingFragment mLivingFragment;

    /**
     * Id passed to the fragment; it is 0 when the intent carries no send_int extra.
     */
    private int curid = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_fragment;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        curid = getIntent().getIntExtra("send_int", 0);
        mLivingFragment = LivingFragment.newInstance(true,curid);
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.seach_fl, mLivingFragment)
                .commit();

        // The back view routes through onBackPressed, so a tap also releases the player instead of
        // only finishing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleview.setVisibility(View.GONE);
        main_topimg.setVisibility(View.VISIBLE);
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
    public void onBackPressed() {
        // The fragment or its player may not exist yet, so both are null-checked before release;
        // finish is called directly instead of the default back handling.
        if (mLivingFragment != null) {
            IJKPlayerView mPlayerView = mLivingFragment.mPlayerView;
            if (mPlayerView != null) {
                mPlayerView.release();
            }
        }
        finish();
    }
}
