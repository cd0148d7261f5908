/*
 * Shows a single fragment, chosen by name in the launching intent, under a title that also comes
 * from the intent. initViews reads four extras: the title, an id, a fragment-type string and a
 * banner flag. It builds the matching fragment, passing the id and banner flag only to the
 * fragments whose factories accept them. It then places that fragment in the seach_fl container.
 * XWMTypeActivity_ViewBinding fills titleview, back and live_share. The back view closes the
 * activity.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle2.CircleFragment3;
import com.smart.core.share.ShareTools;
import com.smart.core.xwmcenter.xwmcreditshop.SiteListFragment;

public class XWMTypeActivity extends  RxBaseActivity {

    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.live_share)
    public ImageView live_share;


    /**
     * Values read from the intent extras in initViews. id defaults to 0 and hasbanner to 1 when
     * the extra is absent.
     */
    private String title;
    private int id = 0;
    private int hasbanner =1;
    private String type ;
    /**
     * Share helper built with this activity as its context.
     */
    private ShareTools myshare;
    /**
     * No activity-level loading happens here. The screen's content is the fragment that initViews
     * placed.
     */
    @Override
    public void loadData() {

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        // The launching intent must carry extras, since getExtras() returns null when it has none.
        // Missing keys fall back to the defaults given, such as "" for the title and type.
        title = this.getIntent().getExtras().getString("send_title", "");
        id = this.getIntent().getExtras().getInt("send_int", 0);
        type = this.getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner = this.getIntent().getExtras().getInt("send_int_string", 1);
        myshare = new ShareTools(this);
        // Matches the exact fragment-type string. An unknown or empty type (the default "")
        // matches no case, so the container stays empty but the title and back handler are still
        // set.
        switch (type) {
            case "XWMFragmentColNews":
                // ColNews, Country and XWMFragment get both the id and the banner flag. For
                // example, extras of 7 and 0 produce newInstance(7, false, 0).
                XWMFragmentColNews newslist = XWMFragmentColNews.newInstance(id, false, hasbanner);
                // replace removes whatever fragment the container already holds, so re-running
                // initViews swaps in a fresh fragment rather than stacking a second one.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, newslist).commit();
                break;
            case "XWMFragmnetHome":
                // Home and ClassRoom take the id but no banner flag.
                XWMFragmnetHome home = XWMFragmnetHome.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, home).commit();
                break;
            case "XWMCountryFragment":
                XWMCountryFragment countryFragment = XWMCountryFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, countryFragment).commit();
                break;
            case "XWMFragmentClassRoom":
                XWMFragmentClassRoom categFragment = XWMFragmentClassRoom.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, categFragment).commit();
                break;
            case "XWMFragment":
                XWMFragment xwmFragment = XWMFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmFragment).commit();
                break;

            case "XWMMyJoinFragment":
                // The list-style fragments from here on take only the false flag. The id and
                // banner extras are ignored for them.
                XWMMyJoinFragment myJoinFragment = XWMMyJoinFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myJoinFragment).commit();
                break;
            case "XWMMyApplyFragment":
                XWMMyApplyFragment myApplyFragment = XWMMyApplyFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, myApplyFragment).commit();
                break;
            case "XWMZhaoMuFragment":
                XWMZhaoMuFragment zhaoMuFragment = XWMZhaoMuFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, zhaoMuFragment).commit();
                break;
            case "CircleFragment3":
                // CircleFragment3 receives only the id.
                CircleFragment3 CommentacyFragment3 = CircleFragment3.newInstance(id);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, CommentacyFragment3).commit();
                break;

            case "ViolationslistFragment":
                ViolationslistFragment violationslistFragment = ViolationslistFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, violationslistFragment).commit();
                break;

            case "XWMMyServiceFragment":
                XWMMyServiceFragment mServiceFragment = XWMMyServiceFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, mServiceFragment).commit();
                break;

            case "SiteListFragment":
                SiteListFragment siteListFragment = SiteListFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, siteListFragment).commit();
                break;

            case "FragmentCircle":
                // FragmentCircle is built with its no-argument constructor, so it gets no extras
                // at all.
                FragmentCircle fragmentCircle = new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragmentCircle).commit();
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the passed title. With no send_title extra this sets an empty string.
        titleview.setText(title);


    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void initToolBar() {
    }


    /**
     * This layout must contain the seach_fl container plus the back, title and live_share ids that
     * the binding requires.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }
}
