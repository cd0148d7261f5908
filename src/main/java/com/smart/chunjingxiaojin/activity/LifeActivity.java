/*
 * Runs a search screen whose frame life_fl shows either a LifeFragment (mFragments index 0) or a
 * LifeSearchFragment (index 1), next to a two-column panel of recent searches. Focus on the search
 * field narrows the bar and shows the history panel; losing focus widens it and shows the frame
 * again. A search from the button or a history tap runs searchFragment.seach, moves the term to
 * the front of the history and saves it through PreferencesHelper. It then switches the frame to
 * index 1. The back button steps back through these states before finishing.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.ContentAdapter2;
import com.smart.chunjingxiaojin.adapter.section.OnItemClickListener;
import com.smart.chunjingxiaojin.adapter.section.OnItemDeleteListener;
import com.smart.chunjingxiaojin.fragment.LifeFragment;
import com.smart.chunjingxiaojin.fragment.LifeSearchFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class LifeActivity extends RxBaseActivity {

    @BindView(R.id.life_search)
    public EditText life_search;
    @BindView(R.id.life_back)
    public View back;
    @BindView(R.id.life_search_bt)
    public TextView life_search_bt;
    @BindView(R.id.top_search_layout)
    public AutoHintLayout top_search_layout;
    @BindView(R.id.rv_recommend_bar_history)
    public RecyclerView recyclerViewHistory;
    @BindView(R.id.life_fl)
    public FrameLayout life_fl;
    @BindView(R.id.iv_delete)
    public ImageView ivHistoryDelete;
    @BindView(R.id.tv_finish)
    public TextView tvHistoryDeleteFinish;
    @BindView(R.id.life_history)
    public LinearLayout life_history;

    private ContentAdapter2 historyAdapter;
    private TransitionSet mSet;

    /**
     * Index in mFragments of the fragment last put into life_fl; -1 until createFragment calls
     * replaceFragment(0). The back button reads it to tell which state the screen is in.
     */
    private int curIndex = -1;
    private int id=0;

    /**
     * Mirrors whether life_search has focus; set only by its focus listener.
     */
    public boolean searchFocused=false;
    /**
     * Shown history: the non-empty saved terms, newest first, cut to four by SetHistory;
     * historyList below is the full list written to preferences.
     */
    private List<String> historyContentList = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();
    private LifeSearchFragment searchFragment;
    /**
     * True while delete mode is on; history taps are then ignored.
     */
    private boolean isInHistoryDelete = false;
    private List<Fragment> mFragments=new ArrayList<>();

    /**
     * Tapping a term searches it again and moves it to the front of both lists, e.g. [a, b, c]
     * with position 2 tapped becomes [c, a, b]; the reordered list is saved and the search
     * fragment shown.
     */
    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!isInHistoryDelete) {
                life_search.setText(historyContentList.get(position));
                searchFragment.seach(historyContentList.get(position));
                String his=historyContentList.get(position);
                historyList.remove(position);
                historyList.add(0,his);
                historyContentList.remove(position);
                historyContentList.add(0,his);
                PreferencesHelper.getInstance().saveLifeSearch(historyList);
                switchFragment(LifeActivity.this, 1);
                if(life_fl.getVisibility()==View.GONE){
                    life_fl.setVisibility(View.VISIBLE);
                    life_history.setVisibility(View.GONE);
                }
                historyAdapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * Removes the same position from both lists, saves, and sets the display count to the new size
     * of the shown list.
     */
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int position) {
            historyContentList.remove(position);
            historyList.remove(position);
            PreferencesHelper.getInstance().saveLifeSearch(historyList);
            historyAdapter.setDisplayCount(historyContentList.size());
            historyAdapter.notifyDataSetChanged();
        }
    };
    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_life;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must be non-null, so the starting Intent needs an extras bundle; id is read
        // before createFragment, which passes it to LifeFragment.
        id = getIntent().getExtras().getInt("send_int",0);
        createFragment();
        intData();
        // Three cases. With focus and search results showing, go back to the history panel with
        // fragment 0 behind it. With focus, fragment 0 current and the history panel shown in
        // place of the frame, show the frame, drop focus and hide the keyboard; clearFocus also
        // fires the focus listener, which calls expandBar. Otherwise close the activity.
        back.setOnClickListener(v -> {
            if(searchFocused&&getCurIndex(LifeActivity.this)==1&&life_history.getVisibility()==View.GONE){
                life_fl.setVisibility(View.GONE);
                switchFragment(LifeActivity.this, 0);
                life_history.setVisibility(View.VISIBLE);

            }else if(searchFocused&&getCurIndex(LifeActivity.this)==0&&life_history.getVisibility()==View.VISIBLE&&life_fl.getVisibility()==View.GONE){
                    life_fl.setVisibility(View.VISIBLE);
                    life_history.setVisibility(View.GONE);
                    life_search.clearFocus();
                    dismissKeyboard(LifeActivity.this);
            }else {
                finish();
            }
        });
        life_search_bt.setOnClickListener(v -> {
            // Empty input falls back to top_search_layout.getcurrenttitle(); only when that is
            // also empty is the toast shown.
            if (TextUtils.isEmpty(life_search.getText().toString())) {
                if(!top_search_layout.getcurrenttitle().equals("")){
                    setHistoryFor(LifeActivity.this, top_search_layout.getcurrenttitle());
                }else {
                    ToastHelper.showToastShort("请输入搜索内容");
                }
            } else {
                setHistoryFor(LifeActivity.this, life_search.getText().toString());
            }
        });
        // Gaining focus narrows the bar and shows history; losing it widens the bar, clears the
        // text and shows the frame again.
        life_search.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                collapseBar(LifeActivity.this);
                searchFocused=hasFocus;
            }else {
                expandBar(LifeActivity.this);
                searchFocused=hasFocus;
            }
        });
        // Clears the text when a touch ends on the right compound drawable: with width 600, right
        // padding 20 and a 40 px icon, any x above 540 counts. Each setCompoundDrawables call here
        // sets only a left drawable, so after createFragment this returns early. Returning false
        // leaves normal EditText touch handling in place.
        life_search.setOnTouchListener((v, event) -> {
            Drawable drawable=life_search.getCompoundDrawables()[2];
            if (drawable == null)
                return false;
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            if (event.getX() > life_search.getWidth()
                    - life_search.getPaddingRight()
                    - drawable.getIntrinsicWidth())
                life_search.setText("");
            return false;
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Fills mFragments in the order that indices 0 and 1 rely on, then shows index 0 first.
     */
    private void createFragment(){
        LifeFragment lifeFragment=LifeFragment.newInstance(id,false);
        mFragments.add(lifeFragment);
        searchFragment=LifeSearchFragment.newInstance();
        mFragments.add(searchFragment);
        replaceFragment(0);
        Drawable drawable= getResources().getDrawable(R.mipmap.main_topsearch);
        // Bounds at 60% of intrinsic size, e.g. a 50 by 50 icon becomes 30 by 30;
        // setCompoundDrawables uses these bounds as given.
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6),(int) (drawable.getIntrinsicHeight()*0.6));
        life_search.setCompoundDrawables(drawable,null, null,null);
    }

    private void intData(){
        // Empty strings in the saved list are skipped, so historyContentList can be shorter than
        // historyList.
        historyList=PreferencesHelper.getInstance().getLifeSearch();
        for (int i=0;i<historyList.size();i++){
            if(!historyList.get(i).equals("")){
                historyContentList.add(historyList.get(i));
            }
        }
        DividerItemDecoration leftItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        leftItemDecoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration rightItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        rightItemDecoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        // At most four terms are displayed even if more were saved, e.g. seven saved give a count
        // of 4.
        int count = (historyContentList.size() > 4) ? 4 : historyContentList.size();
        historyAdapter.setDisplayCount(count);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(gridLayoutManager);
        recyclerViewHistory.addItemDecoration(leftItemDecoration);
        recyclerViewHistory.addItemDecoration(rightItemDecoration);
        recyclerViewHistory.setAdapter(historyAdapter);
    }

    /**
     * Widens the bar to full width with no margins, clears the text, hides the search button and
     * shows the frame instead of history; the layout change is animated and the scaled icon set
     * again.
     */
    private void expand() {
        life_search.setText("");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.setMargins(0,0,0,0);
        top_search_layout.setLayoutParams(params);
        animateLayoutChange(top_search_layout);
        life_search_bt.setVisibility(View.GONE);
        life_fl.setVisibility(View.VISIBLE);
        life_history.setVisibility(View.GONE);
        Drawable drawable= getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6),(int) (drawable.getIntrinsicHeight()*0.6));
        life_search.setCompoundDrawables(drawable,null, null,null);
    }

    /**
     * Calls stop() on the hint layout, then narrows the bar with a 1 dp right margin, shows the
     * search button and history panel and hides the frame.
     */
    private void reduce() {
        top_search_layout.stop();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(DisplayUtil.dp2px(this, 0.0F),0,DisplayUtil.dp2px(this, 1.0F),0);
        top_search_layout.setLayoutParams(params);
        animateLayoutChange(top_search_layout);
        life_search_bt.setVisibility(View.VISIBLE);
        life_fl.setVisibility(View.GONE);
        life_history.setVisibility(View.VISIBLE);
        Drawable drawable= getResources().getDrawable(R.mipmap.main_topsearch);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6),(int) (drawable.getIntrinsicHeight()*0.6));
        life_search.setCompoundDrawables(drawable,null, null,null);
    }

    /**
     * Runs a search and records it: an earlier copy in the shown list is removed by index from
     * both lists, the term goes to the front, and the shown list is cut to four. E.g. shown [a, b,
     * c, d] plus a new e gives [e, a, b, c], while historyList keeps d as well.
     */
    private void SetHistory(String history){
        life_search.setText(history);
        searchFragment.seach(history);
        int pos=-1;
        for (int i=0;i<historyContentList.size();i++){
            if(historyContentList.get(i).equals(history)){
                pos=i;
            }
        }
        if(pos!=-1){
            historyList.remove(pos);
            historyContentList.remove(pos);
        }else{
            // A term absent from the shown list may still be in the full list, e.g. one cut by the
            // four-term limit; List.remove(Object) drops its first copy so it is not stored twice.
            historyList.remove(history);
        }
        historyList.add(0,history);
        historyContentList.add(0,history);
        while(historyContentList.size()>4){
            historyContentList.remove(historyContentList.size()-1);
        }
        PreferencesHelper.getInstance().saveLifeSearch(historyList);
        replaceFragment(1);
        if (life_fl.getVisibility()==View.GONE){
            life_fl.setVisibility(View.VISIBLE);
            life_history.setVisibility(View.GONE);
        }
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    @SuppressLint("RestrictedApi")
    private void replaceFragment(int index) {
        // openTransaction is marked restricted in the androidx fragment library, hence the
        // RestrictedApi suppression. commit only schedules the replace, so curIndex names the
        // requested fragment before it is attached.
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.life_fl,mFragments.get(index))
                .commit();
        curIndex=index;
    }

    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }

    public void animateLayoutChange(ViewGroup viewGroup) {
        // A new 300 ms AutoTransition each call; beginDelayedTransition animates the changes made
        // to viewGroup up to the next layout pass.
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(viewGroup, mSet);
    }

    private void onHistoryDeleteToggle() {
        // Flips delete mode and swaps the trash icon for the finish label, or back; the adapter is
        // refreshed so its delete buttons appear or vanish.
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Static helpers that forward to private fields and methods, used by the lambdas and listeners
     * above.
     */
    public static int getCurIndex(LifeActivity lifeActivity) {
        return lifeActivity.curIndex;
    }
    public static void switchFragment(LifeActivity lifeActivity,int position) {
        lifeActivity.replaceFragment(position);
    }
    public static List getHistoryList(LifeActivity lifeActivity){
        return lifeActivity.historyList;
    }
    public static void dismissKeyboard(LifeActivity lifeActivity){
        lifeActivity.hideSoftKeybord();
    }
    public static boolean isHistoryDeleteMode(LifeActivity lifeActivity){
        return lifeActivity.isInHistoryDelete;
    }
    public static ContentAdapter2 getHistoryAdapter(LifeActivity lifeActivity) {
        return lifeActivity.historyAdapter;
    }
    public static List getHistoryContentList(LifeActivity lifeActivity){
        return lifeActivity.historyContentList;
    }
    public static LifeSearchFragment getSearchFragment(LifeActivity lifeActivity){
        return lifeActivity.searchFragment;
    }

    public static void setHistoryFor(LifeActivity lifeActivity,String history){
        lifeActivity.SetHistory(history);
    }

    public static void collapseBar(LifeActivity lifeActivity){
        lifeActivity.reduce();
    }

    public static void expandBar(LifeActivity lifeActivity) {
        lifeActivity.expand();
    }

       /**
        * Both the delete icon and the finish label toggle delete mode; the local id hides the
        * field of the same name.
        */
       public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_delete ||id==R.id.tv_finish) {
            onHistoryDeleteToggle();
        }
    }
}
