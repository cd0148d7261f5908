/*
 * Hosts the reply screen for one circle post. initViews reads the post, a comment flag and a zone
 * id from the intent extras, sets the title and back button, and places a CircleReplyFragment
 * built from those three values into reply_frame. The load hooks of the base class are left empty,
 * so all data work happens in the fragment.
 */
package com.smart.core.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.fragment.CircleReplyFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;

public class CircleReplyActivity extends RxBaseActivity {

    @BindView(butterknife.R.id.title)
    public TextView titleview;

    @BindView(R.id.back)
    public View back;

    private CircleReplyFragment fragment;

    private CircleItem.Circle circle;
    private Boolean isComment = false;
    private int lmid = -1;

    @Override
    public void initToolBar() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle state) {
        // getExtras() is used without a null check, so the starting intent must carry extras, and
        // "send_object" must hold a CircleItem.Circle.
        circle = (CircleItem.Circle)getIntent().getExtras().getSerializable("send_object");
        // Missing extras fall back to false for the comment flag and -1 for the zone id.
        isComment = getIntent().getExtras().getBoolean("send_boolean",false);
        lmid =  getIntent().getExtras().getInt("send_int",-1);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleview.setText("回复");

        fragment = CircleReplyFragment.newInstance(circle,isComment,lmid);
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.reply_frame,fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_reply;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
