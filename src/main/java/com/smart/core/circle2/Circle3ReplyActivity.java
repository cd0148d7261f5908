/*
 * Opens a reply screen: reads a circle item, a comment flag and an lmid from the launching intent
 * and hands all three to a Circle3ReplyFragment placed in reply_frame. The header's back view runs
 * the same path as the system back key.
 */
package com.smart.core.circle2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;

public class Circle3ReplyActivity extends RxBaseActivity {
    private Circle3ReplyFragment fragment;
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    private CircleItem.Circle circle;
    private Boolean isComment= false;
    private int lmid=-1;
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launching intent must carry extras. If "send_object" is absent, circle is null and
        // is passed to the fragment unchanged.
        this.circle = (CircleItem.Circle) getIntent().getExtras().getSerializable("send_object");
        // A missing flag means false and a missing lmid means -1.
        this.isComment = getIntent().getExtras().getBoolean("send_boolean",false);
        this.lmid = getIntent().getExtras().getInt("send_int",-1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed rather than finish, so any override there also covers
                // this button.
                Circle3ReplyActivity.this.onBackPressed();
            }
        });
        // The title is fixed here, not taken from the intent.
        titleview.setText("回复");
        fragment = Circle3ReplyFragment.newInstance(circle,isComment,lmid);
        getSupportFragmentManager().openTransaction().replace(R.id.reply_frame,fragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle3_reply;
    }

    /**
     * The activity loads nothing itself, so these hooks stay empty.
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
