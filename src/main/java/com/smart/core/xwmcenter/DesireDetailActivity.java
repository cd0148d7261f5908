/*
 * Shows one of three fragments in seach_fl, picked by the "send_fragmenttype" extra, under the
 * title given in "send_title". The "send_int" value goes only to DesireRecordFragment.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;

public class DesireDetailActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    private String type,title;
    private int id=0;
    @Override
    public void loadData() {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the launching intent must carry extras; missing
        // keys fall back to "" and 0.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int",  0);
        type = getIntent().getExtras().getString("send_fragmenttype",  "");//三种类型，其值分别根据写代码者的意图确定

        // The "" default keeps the switch off null; an unknown type matches no case and leaves the
        // container empty.
        switch(type){
            case "MySendWishFragment":
                MySendWishFragment mySendWishFragment = MySendWishFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, mySendWishFragment).commit();
                break;
            case "GetVolWishFragment":
                GetVolWishFragment getVolWishFragment = GetVolWishFragment.newInstance();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, getVolWishFragment).commit();
                break;
            case "DesireRecordFragment":
                // Only this fragment receives the id taken from "send_int".
                DesireRecordFragment desireRecordFragment= DesireRecordFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, desireRecordFragment).commit();
                break;
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no "send_title" extra the title is set to an empty string.
        titleview.setText(title);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_desire_detail;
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
