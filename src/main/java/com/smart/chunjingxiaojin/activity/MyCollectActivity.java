/*
 * Picks one of four list fragments from the intent's type, shows it in seach_fl with a matching
 * title, and turns the top-right text into an edit-mode toggle. Exactly one fragment field is set
 * per screen. isEditorStatus and setEditorStatus dispatch to that fragment, checking comments,
 * likes and history before falling back to favourites. The mode lives in the fragment: each tap
 * reads it, flips it, writes it back and redraws the fragment's adapter, and the label follows the
 * new value.
 */
package com.smart.chunjingxiaojin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.fragment.MyCollectFragment;
import com.smart.chunjingxiaojin.fragment.MyCommnetFragment;
import com.smart.chunjingxiaojin.fragment.MyHistoryFragment;
import com.smart.chunjingxiaojin.fragment.MyZanFragment;
import com.smart.core.base.RxBaseActivity;

/**
 * Host for the user's lists, chosen by "send_int": 0 favourites, 1 comments, 2 likes, 3 history
 * (MyActivity.startToCollect). The top-right "编辑" switches the list into edit mode, where rows
 * can be picked and deleted, and "完成" leaves it.
 */
public class MyCollectActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.tv_top_right)
    public TextView tv_top_right;

    private int type = 0;
    private MyCollectFragment mCollectFragment;
    private MyCommnetFragment mCommnetFragment;
    private MyZanFragment mZanFragment;
    private MyHistoryFragment mHistoryFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("send_int", 0);
        // Any value other than 1, 2 or 3 shows favourites; a missing extra (0) and a 7, for
        // example, both take the default branch.
        switch (type) {
            case 1:
                titleview.setText("我的评论");
                mCommnetFragment = MyCommnetFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, mCommnetFragment).commit();
                break;
            case 2:
                titleview.setText("我的点赞");
                mZanFragment = MyZanFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, mZanFragment).commit();
                break;
            case 3:
                titleview.setText("历史记录");
                mHistoryFragment = MyHistoryFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, mHistoryFragment).commit();
                break;
            default:
                titleview.setText("我的收藏");
                mCollectFragment = MyCollectFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, mCollectFragment).commit();
                break;
        }
        // The screen starts in browse mode, so the label offers 编辑.
        tv_top_right.setText("编辑");
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mode is read back from the fragment on each tap, so the label and
                // the fragment's state cannot drift apart.
                boolean editor = !isEditorStatus();
                setEditorStatus(editor);
                tv_top_right.setText(editor ? "完成" : "编辑");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks the fields in the same order that initViews sets them. Favourites is the fallback, so
     * this needs initViews to have run first, or mCollectFragment is null.
     */
    private boolean isEditorStatus() {
        if (mCommnetFragment != null) {
            return mCommnetFragment.isEditorStatus();
        } else if (mZanFragment != null) {
            return mZanFragment.isEditorStatus();
        } else if (mHistoryFragment != null) {
            return mHistoryFragment.isEditorStatus();
        }
        return mCollectFragment.isEditorStatus();
    }

    /**
     * The fragment redraws its rows so the pick boxes show or hide with the mode.
     */
    private void setEditorStatus(boolean editor) {
        // mAdapter stays null until the fragment has built its list; until then only the flag is
        // set and no redraw is requested.
        if (mCommnetFragment != null) {
            mCommnetFragment.setEditorStatus(editor);
            if (mCommnetFragment.mAdapter != null) mCommnetFragment.mAdapter.notifyDataSetChanged();
        } else if (mZanFragment != null) {
            mZanFragment.setEditorStatus(editor);
            if (mZanFragment.mAdapter != null) mZanFragment.mAdapter.notifyDataSetChanged();
        } else if (mHistoryFragment != null) {
            mHistoryFragment.setEditorStatus(editor);
            if (mHistoryFragment.mAdapter != null) mHistoryFragment.mAdapter.notifyDataSetChanged();
        } else {
            mCollectFragment.setEditorStatus(editor);
            if (mCollectFragment.mAdapter != null) mCollectFragment.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each fragment loads its own list, so the activity's load hooks stay empty.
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
