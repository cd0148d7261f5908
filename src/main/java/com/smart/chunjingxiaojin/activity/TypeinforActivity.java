/*
 * Acts as a generic host screen that reads a title, a numeric id, a fragment-type string and a
 * banner flag from the launching Intent's extras, then picks the matching fragment in a string
 * switch and puts it into the R.id.seach_fl container. It then sets the header title and a back
 * button that finishes the activity. Some types also adjust the header, either showing the
 * top-right text action or hiding the divider line. The LeaveMessageFragment case relaunches this
 * same activity with another type, so one screen chains to the next through Intent extras alone.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.fragment.AboutFragment;
import com.smart.chunjingxiaojin.fragment.BaikeFragment;
import com.smart.chunjingxiaojin.fragment.BigShopFragment;
import com.smart.chunjingxiaojin.fragment.CountryTabFragment;
import com.smart.chunjingxiaojin.fragment.FragmentColNews;
import com.smart.chunjingxiaojin.fragment.FragmentCountryNews;
import com.smart.chunjingxiaojin.fragment.FragmentLife;
import com.smart.chunjingxiaojin.fragment.HomeFragment;
import com.smart.chunjingxiaojin.fragment.HuoDongFragment;
import com.smart.chunjingxiaojin.fragment.LeaveMessageFragment;
import com.smart.chunjingxiaojin.fragment.ListvodFragment;
import com.smart.chunjingxiaojin.fragment.LunYingFragment;
import com.smart.chunjingxiaojin.fragment.MyFragment;
import com.smart.chunjingxiaojin.fragment.SingleFragment;
import com.smart.chunjingxiaojin.fragment.SubjectFragment;
import com.smart.chunjingxiaojin.fragment.SubjectListFragment;
import com.smart.chunjingxiaojin.fragment.TianFuFragment;
import com.smart.chunjingxiaojin.fragment.XiangZhengFragment;
import com.smart.chunjingxiaojin.fragment.XiangZhengTwoFragment;
import com.smart.chunjingxiaojin.fragment.ZhengWuFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.creditshop.SiteListFragment;
import com.smart.core.leave_message.LeaveMessageListFragment;
import com.smart.core.leave_message.LeaveMessageListFragment_;
import com.smart.core.leave_message.LeaveMessageSearchActivity_;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.share.ShareTools;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;

//兼容各模块用的类
public class TypeinforActivity extends RxBaseActivity {
   /**
    * title is shown in the header; type is the key matched by the switch in initViews.
    */
   private String title,type;//设置标题和加载的fragment
    /**
     * Defaults that stay in force when the Intent omits the matching extras: id 0 and hasbanner 1.
     */
    private int id=0,hasbanner=1;
    /**
     * The header fields below are assigned by TypeinforActivity_ViewBinding through the ids in
     * these annotations.
     */
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.tv_top_right)
    public TextView tv_top_right;
    @BindView(R.id.live_share)
    public ImageView live_share;
    @BindView(R.id.line)
    public ImageView line;
    private ShareTools myshare;
    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced without a check, so the launching Intent must carry at least
        // one extra. Each missing key falls back to the default given here; for example, a missing
        // send_fragmenttype yields "", which matches no case.
        title=getIntent().getExtras().getString("send_title","");
        id=getIntent().getExtras().getInt("send_int",0);
        type=getIntent().getExtras().getString("send_fragmenttype","");
        // The int stored under "send_int_string" becomes hasbanner and is forwarded only to the
        // factories that take a third argument.
        hasbanner=getIntent().getExtras().getInt("send_int_string",1);
        myshare=new ShareTools(this);
        // Each case builds one fragment and replaces whatever is in seach_fl. A type with no case
        // leaves the container as the layout defines it, while the back button and title below are
        // still set. Case strings must match exactly, including the trailing underscore in
        // LeaveMessageListFragment_.
        switch (type){
            case "XWMCountryFragment":
                XWMCountryFragment  xWMCountryFragment= XWMCountryFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xWMCountryFragment).commit();
                break;
            case "XWMFragment":
                XWMFragment  xWMFragment= XWMFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xWMFragment).commit();
                break;
            case "HomeFragment":
                // Only id and a boolean are passed here, so hasbanner has no effect for this type.
                HomeFragment homeFragment= HomeFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,homeFragment).commit();
                break;
            case "HuoDongFragment":   //活动
                HuoDongFragment  huoDongFragment= HuoDongFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,huoDongFragment).commit();
                break;
            case "XiangZhengFragment":
                XiangZhengFragment  xiangZhengFragment= XiangZhengFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xiangZhengFragment).commit();
                break;
            case "XiangZhengTwoFragment":
                XiangZhengTwoFragment  xiangZhengTwoFragment= XiangZhengTwoFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xiangZhengTwoFragment).commit();
                break;

            case "TianFuFragment":
                TianFuFragment  myfragment= TianFuFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,myfragment).commit();
                break;
            case "ZhengWuFragment":   //政务
                ZhengWuFragment  zhengfragment= ZhengWuFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,zhengfragment).commit();
                break;
            case "LunYingFragment":
                LunYingFragment  lunfragment= LunYingFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,lunfragment).commit();
                break;
            case "SingleFragment":
                SingleFragment  singfragment= SingleFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,singfragment).commit();
                break;
            case "FragmentLife":
                FragmentLife frlife= FragmentLife.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,frlife).commit();
                break;
            case "AboutFragment":   //关于我们
                // Created with no arguments, so neither id nor hasbanner reaches this fragment.
                AboutFragment  aboutfragment= new AboutFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,aboutfragment).commit();
                break;
            case "BigShopFragment":
                BigShopFragment  bigfragment= BigShopFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,bigfragment).commit();
                break;
            case "FragmentColNews":
                FragmentColNews  collfragment= FragmentColNews.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,collfragment).commit();
                break;
            case "ListvodFragment":
                ListvodFragment  rollfragment= ListvodFragment.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,rollfragment).commit();
                break;
            case "FragmentCountryNews":
                FragmentCountryNews  countyfragment= FragmentCountryNews.newInstance(id,false,hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,countyfragment).commit();
                break;
            case "BaikeFragment":
                BaikeFragment  baikefragment= new BaikeFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,baikefragment).commit();
                break;
            case "FragmentCircle":
                FragmentCircle  circlefragment= new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,circlefragment).commit();
                break;
            case "SiteListFragment":
                // Only a boolean is passed, so the id extra is ignored for this type.
                SiteListFragment  siltfragment= SiteListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,siltfragment).commit();
                break;
            case "SubjectFragment":   //专题
                SubjectFragment  subfragment= SubjectFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,subfragment).commit();
                break;
            case "CountryTabFragment":
                CountryTabFragment  cfragment= CountryTabFragment.newInstance(id,false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,cfragment).commit();
                break;
            case "SubjectListFragment":   //专题列表
                // Passes a fixed 0 rather than the id extra.
                SubjectListFragment  ssubfragment= SubjectListFragment.newInstance(false,0);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,ssubfragment).commit();
                break;
            case "MyFragment":   //我的
                MyFragment  myufragment= new MyFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,myufragment).commit();
                // Hides the divider image under the header for this type only; every other type
                // leaves it as the layout sets it.
                line.setVisibility(View.GONE);
                break;
            case "LeaveMessageListFragment_":   //留言墙
                // For this type the top-right text becomes a "查询" action that opens
                // LeaveMessageSearchActivity_.
                tv_top_right.setVisibility(View.VISIBLE);
                tv_top_right.setText("查询");
                tv_top_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(TypeinforActivity.this, LeaveMessageSearchActivity_.class);
                        startActivity(intent);
                    }
                });
                LeaveMessageListFragment_  llfragment= new LeaveMessageListFragment_();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,llfragment).commit();
                break;
            case "LeaveMessageListFragment":
                LeaveMessageListFragment  llmfragment= new LeaveMessageListFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,llmfragment).commit();
                break;
            case "LeaveMessageFragment":   //留言
                // Unlike the case above, the fragment is committed before the click listener is
                // attached; both steps run in the same initViews call.
                tv_top_right.setVisibility(View.VISIBLE);
                tv_top_right.setText("查看留言");
                LeaveMessageFragment   limessfragment= new LeaveMessageFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,limessfragment).commit();
                // The click starts a new TypeinforActivity carrying only a title and a type. With
                // no send_int or send_int_string extras, that instance runs with id 0 and
                // hasbanner 1. Its own switch then shows LeaveMessageListFragment_ together with
                // the "查询" search action.
                tv_top_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(TypeinforActivity.this, TypeinforActivity.class);
                        intent.putExtra("send_title", "查看留言");
                        intent.putExtra("send_fragmenttype", "LeaveMessageListFragment_");
                        startActivity(intent);
                    }
                });
                break;
            case "MyHelpFragment":   //在线帮助
                MyHelpFragment  myhellpfragment= MyHelpFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,myhellpfragment).commit();
                break;
        }
        // Set for every type, including types that match no case.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set after the switch, so the title extra is shown for every type, or "" when the extra
        // is absent.
        titleview.setText(title);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }

    /**
     * Empty: all setup for this screen is done in initViews.
     */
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
