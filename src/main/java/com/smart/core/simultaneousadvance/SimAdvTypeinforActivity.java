/*
 * Hosts one fragment in R.id.seach_fl, chosen by the send_fragmenttype extra, and shows the
 * send_title extra as the title with a back view that finishes the activity. The send_int and
 * send_int_string extras are passed on as id and code type to the fragments whose newInstance
 * takes them. A missing or unknown type leaves the container empty, while the title and back
 * button are still set.
 */
package com.smart.core.simultaneousadvance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;

public class SimAdvTypeinforActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.my_turn)
    public TextView my_turn;

    private String title;
    private int id=0;
    private int codetype=0;
    private String type;

    @Override
    public void loadData() {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        title=this.getIntent().getExtras().getString("send_title","");
        id=this.getIntent().getExtras().getInt("send_int",0);
        type=this.getIntent().getExtras().getString("send_fragmenttype","");
        codetype=this.getIntent().getExtras().getInt("send_int_string",0);
        // Missing extras fall back to the defaults given to getString and getInt, so type is an
        // empty string and matches no case.
        switch (type){
            case "AdminFragment":
                AdminFragment adminFragment= AdminFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,adminFragment).commit();
                break;
            case "TaskDetailFragment":
                TaskDetailFragment taskDetailFragment= TaskDetailFragment.newInstance(id,codetype);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,taskDetailFragment).commit();
                break;
            case "TaskListFragment":
                TaskListFragment taskListFragment=TaskListFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,taskListFragment).commit();
                break;
            case "FollowerDetailFragment":
                FollowerDetailFragment followerDetailFragment= FollowerDetailFragment.newInstance(id,codetype,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,followerDetailFragment).commit();
                break;
            // Created with islazyload false, so the search fragment queries as soon as its view is
            // ready rather than waiting for visibility.
            case "SimAdvSearchFragment":
                SimAdvSearchFragment simAdvSearchFrag=SimAdvSearchFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,simAdvSearchFrag).commit();
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_adv_type;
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
