/*
 * Shows a titled news list for one column and category by reading three intent extras and placing
 * an XWMFragmentColNews into the seach_fl container. The activity loads nothing itself, so its
 * load callbacks are empty and all fetching is left to the fragment.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;

/**
 * 县域分类的新闻列表：send_title 为标题，send_int 为栏目 lmid，send_int_string 为分类 id（classid），
 * 列表本身由 XWMFragmentColNews 在 seach_fl 中显示（不带幻灯片）。
 */
public class XWMNewsListActivity extends RxBaseActivity {

    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.back)
    public View back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("send_title");
        // Missing extras fall back to lmid 0 and classid -1, and these values are passed on
        // unchanged to the fragment.
        int lmid = getIntent().getIntExtra("send_int", 0);
        int classid = getIntent().getIntExtra("send_int_string", -1);
        XWMFragmentColNews newslist = XWMFragmentColNews.newInstance(lmid, false, 0, classid);
        getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, newslist).commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing title extra becomes an empty string, so setText never receives null.
        titleview.setText(title == null ? "" : title);
    }

    @Override
    public void initToolBar() {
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
}
