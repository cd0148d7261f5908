/*
 * Fills a profile tab from MyApplication's current user and routes its taps. finishCreateView
 * makes this fragment the click listener for the head picture and the four rows, then fills the
 * header once; onResume fills it again each time once the views exist. Each tap checks the current
 * user at the moment of the tap, so a login or logout done elsewhere takes effect without a
 * reload. The four row taps share startToCollect, which passes the row's number to
 * MyCollectActivity.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.MyCollectActivity;
import com.smart.chunjingxiaojin.activity.PersionalActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.glide.GlideCircleTransform;

/**
 * 我的: the user's head and name, and the rows to the user's favourites, comments, likes and
 * history. Each row needs a login; without one it opens the login screen.
 */
public class MyFragment extends RxLazyFragment implements View.OnClickListener {

    @BindView(R.id.my_user_head_image)
    public ImageView headImage;

    @BindView(R.id.my_user_name)
    public TextView nickName;

    @BindView(R.id.my_collect)
    public View my_collect;

    @BindView(R.id.my_comment)
    public View my_comment;

    @BindView(R.id.my_zan)
    public View my_zan;

    @BindView(R.id.my_history)
    public View my_history;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        headImage.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_zan.setOnClickListener(this);
        my_history.setOnClickListener(this);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have logged in or changed the profile on a screen opened from here.
        if (headImage != null) {
            // headImage stays null until the views are bound, and loadData writes to both views,
            // so this check keeps onResume from running it too early.
            loadData();
        }
    }

    /**
     * Shows the logged-in user: the nick when it is non-empty, else the name; "请登录" otherwise.
     */
    @Override
    public void loadData() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            String nick = MyApplication.getInstance().getCurrentUser().getNick();
            // A null or empty nick falls back to getName().
            nickName.setText(nick != null && nick.length() > 0 ? nick : MyApplication.getInstance().getCurrentUser().getName());
            // The placeholder shows until the picture arrives, and the circle transform crops it
            // round.
            GlideApp.with(this).load(MyApplication.getInstance().getCurrentUser().getUserface()).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext())).dontAnimate().into(headImage);
        } else {
            nickName.setText("请登录");
            // After a logout this replaces the user's picture with the default icon.
            headImage.setImageResource(R.mipmap.default_myicon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_user_head_image: {
                Intent intent = new Intent();
                // Without a user the head opens the login screen; with one it opens the profile
                // screen.
                intent.setClass(getContext(), MyApplication.getInstance().getCurrentUser() == null
                        ? UserLoginActivity.class : PersionalActivity.class);
                startActivity(intent);
                break;
            }
            // The same list numbers as MyActivity: 0 collect, 1 comment, 2 zan, 3 history.
            case R.id.my_collect:
                startToCollect(0);
                break;
            case R.id.my_comment:
                startToCollect(1);
                break;
            case R.id.my_zan:
                startToCollect(2);
                break;
            case R.id.my_history:
                startToCollect(3);
                break;
            default:
                break;
        }
    }

    /**
     * type is the row number from onClick. It is sent as "send_int" only when there is a user,
     * because without one the login screen opens and no type is kept.
     */
    private void startToCollect(int type) {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getContext(), UserLoginActivity.class);
        } else {
            intent.setClass(getContext(), MyCollectActivity.class);
            intent.putExtra("send_int", type);
        }
        startActivity(intent);
    }
}
