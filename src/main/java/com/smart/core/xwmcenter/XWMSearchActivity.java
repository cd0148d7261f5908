/*
 * A search screen that hosts a results fragment and forwards a typed query to it. initViews first
 * puts the fragment into the container, then wires the back button, the search button and the
 * search box's icon and touch handling. The fragment field is set before the handlers that use it.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;

public class XWMSearchActivity extends RxBaseActivity {

    @BindView(R.id.life_search)
    public EditText life_search;
    @BindView(R.id.life_search_bt)
    public TextView life_search_bt;
    @BindView(R.id.life_back)
    public View back;

    private XWMSearchFragment searchFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmsearch;
    }

    /**
     * Suppresses lint's restricted-API check for the method below.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        searchFragment = XWMSearchFragment.newInstance();
        // Replacing rather than adding keeps a single fragment in the container.
        getSupportFragmentManager().openTransaction().replace(R.id.life_fl,searchFragment).commit();

       back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });

       life_search_bt.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              // An empty box shows a short toast and sends nothing; any non-empty text, even only
              // spaces, goes to the fragment.
              if(TextUtils.isEmpty(life_search.getText().toString())){
                  ToastHelper.showToastShort("请输入搜索内容");

              }else{
                  searchFragment.seach(life_search.getText().toString());

              }
           }
       });

       //自定义EditText图片
        Drawable drawable = getResources().getDrawable(R.mipmap.main_topsearch);//获取字体图片
        // Bounds must be set by hand because setCompoundDrawables does not apply the intrinsic
        // size; for example, a 50×50 icon is drawn at 40×40.
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.8), (int)(drawable.getIntrinsicHeight()*0.8));//设置字体图片大小
        life_search.setCompoundDrawables(drawable, null, null, null);
        life_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 is the right-hand drawable; without one the touch is ignored.
                Drawable drawable = life_search.getCompoundDrawables()[2];
                if(drawable == null){
                    return false;
                }
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;

                }

                // A release inside the right drawable's width clears the text: with width 600,
                // right padding 20 and drawable width 40, any x above 540 counts.
                if (motionEvent.getX() > life_search.getWidth()- life_search.getPaddingRight()- drawable.getIntrinsicWidth())
                {
                    life_search.setText("");
                }
                // Returning false leaves the touch to the EditText, so focus and cursor placement
                // still work.
                return false;
            }
        });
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
