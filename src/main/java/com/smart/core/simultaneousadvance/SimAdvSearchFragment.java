/*
 * Shows a searchable list of supporter records in a RecyclerView, with a search field in a header
 * row, pull-to-refresh and a per-row delete. Typing in the header field stores the text in phone
 * and calls loadData, which sends it as the keyword to searchsupporter, refills newsList from the
 * reply and calls finishLoadData to stop the spinners, restore the footer, redraw and release
 * touches. Deleting goes through a confirmation dialog and then Deleteitem, which removes the row
 * locally only after the server answers with status 1. newsList is the list handed to
 * GuiderListAdapter, and each change to it here is followed by an adapter notify call.
 * finishCreateView must build the list and refresh layout before lazyLoad fires the first query,
 * because the load callbacks use the adapters it creates.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends RxLazyFragment, whose inherited hasLoaded and isUserVisible flags drive lazyLoad; each
 * request is composed with bindToLifecycle so its subscription follows this fragment's lifecycle.
 */
public class SimAdvSearchFragment extends RxLazyFragment {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.add_interview)
    public ImageView add_interview;

    private int preCount = 0;

    private static final int PAGE_SIZE = 8;

    private EditText top_search;

    private TextView mian_search;

    private AutoHintLayout top_search_layout;

    /**
     * Set once the first lazy query has run, so later visible lazyLoad calls only finish loading
     * instead of querying again.
     */
    private boolean isInit = false;

    /**
     * True from a pull-to-refresh until finishLoadData; while it is set, the RecyclerView touch
     * listener consumes touches.
     */
    private boolean mIsRefreshing = false;

    private View headView = null, loadMoreView = null;

    /**
     * Set to true when the search field gains focus and back to false when mian_search is clicked.
     */
    public boolean searchFocused;

    private GuiderListAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<AdminInfo.Supporters> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad queries on every call without waiting for the fragment to be visible;
     * newInstance sets it.
     */
    private boolean islazyload=true;

    /**
     * Keyword of the last query; the TextWatcher compares the field text with it so unchanged text
     * does not start another search.
     */
    private String phone="";

    /**
     * Subscription of the latest search, disposed before the next one starts so a slower earlier
     * reply cannot overwrite newer results.
     */
    private Disposable mSearchDisposable = null;

    private TransitionSet mSet;

    /**
     * Signs the request with apitoken, the MD5 of the current time string followed by the app
     * token, and sends that time alongside. position must be a valid index into newsList when
     * called, or get throws; the dialog path only calls it with an index found by indexOf.
     */
    private void Deleteitem(int position) {
        showProgressBar();
        final String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final AdminInfo.Supporters item = newsList.get(position);
        params.put("id", item.getId() + "");
        RetrofitHelper.GetAdvanceAPI().delsupport(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideProgressBar();
                        BaseInfo mres = (BaseInfo) o;
                        if (mres.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // The row is found again by the item captured when the request was
                            // made, since the list may have been reloaded meanwhile.
                            int index = getNewsList(SimAdvSearchFragment.this).indexOf(item);
                            if (index >= 0) {
                                getNewsList(SimAdvSearchFragment.this).remove(index);
                                getAdapter(SimAdvSearchFragment.this).notifyItemRemoved(index);
                                // index counts rows of newsList only, and both notifications go to
                                // the inner GuiderListAdapter.
                                getAdapter(SimAdvSearchFragment.this).notifyDataSetChanged();
                            }
                        } else {
                            // Concatenating with an empty string shows the text null instead of
                            // throwing when the message is null.
                            ToastHelper.showToastShort(mres.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("删除失败，请稍后重试");
                    }
                }, new Action() {
                    // Completion needs no work, since the success and error consumers both hide
                    // the progress bar.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void SetRecycleNoScroll(){
        // swallow touches while a refresh is running
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the RecyclerView's own onTouchEvent from running, which
                // stops scrolling until finishLoadData clears mIsRefreshing.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Returns the raw List, so callers cast each element to AdminInfo.Supporters, as onAllClick
     * and onItemDeleteClick do.
     */
    public static List getNewsList(SimAdvSearchFragment fragment){
        return fragment.newsList;
    }

    public static void deleteItemFor(SimAdvSearchFragment fragment, int position){
        fragment.Deleteitem(position);
    }

    public static String getPhone(SimAdvSearchFragment fragment){
        return fragment.phone;
    }

    /**
     * Returns the value it stored so the call can be used inline.
     */
    public static String setPhone(SimAdvSearchFragment fragment,String phone){
        fragment.phone=phone;
        return phone;
    }

    public static View getLoadMoreView(SimAdvSearchFragment fragment){
        return  fragment.loadMoreView;
    }

    public static GuiderListAdapter getAdapter(SimAdvSearchFragment fragment){
        return fragment.mAdapter;
    }

    /**
     * Inflates the search header, wires its listeners and adds it to mHeaderFooterViewAdapter, so
     * it must run after initRecyclerView has created that adapter.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_seach_guider, mRecyclerView, false);
        top_search = headView.findViewById(R.id.top_search);
        top_search_layout = headView.findViewById(R.id.top_search_layout);
        mian_search = headView.findViewById(R.id.mian_search);
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus does not trigger the focus listener, which reacts only to gaining
                // focus; expand then empties the text, and the TextWatcher reloads with an empty
                // keyword when the old one was not empty.
                top_search.clearFocus();
                hideKeyboard(SimAdvSearchFragment.this);
                expandSearchBar(SimAdvSearchFragment.this);
                searchFocused = false;
            }
        });

        Drawable search = getResources().getDrawable(R.drawable.support_seach);
        // The icon is drawn at 47% of its natural width and 50% of its height, truncated to int: a
        // 40x40 drawable gets bounds of 18x20.
        search.setBounds(0, 0, (int) (search.getIntrinsicWidth() * 0.47), (int) (search.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(search, null, null, null);
        android.widget.RelativeLayout.LayoutParams mParams = (android.widget.RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // Starts with no right margin, the same layout expand restores.
        mParams.setMargins(0, 0, DisplayUtil.dp2px(getContext(), (float) (0.0)), 0);
        top_search_layout.setLayoutParams(mParams);

        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is handled: the field shrinks to make room for mian_search,
                // and it widens again only through a click on mian_search.
                if (hasFocus) {
                    reduceSearchBar(SimAdvSearchFragment.this);
                    searchFocused = hasFocus;
                }
            }
        });

        top_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text equal to phone is ignored, so setting the same text again does not repeat
                // the query; any other change, including each keystroke, starts a new search.
                if(!getPhone(SimAdvSearchFragment.this).equals(s.toString())) {
                    setPhone(SimAdvSearchFragment.this, s.toString());
                    loadData();
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is attached at once and stays hidden.
     */
    private void createLoadMoreView() {
        // Inflated with mRecyclerView as parent only for its layout params (attach is false),
        // since the adapter places it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static boolean isRefreshing(SimAdvSearchFragment fragment){
        return fragment.mIsRefreshing;
    }

    /**
     * Returns the value it stored so the call can be used inline.
     */
    public static boolean setRefreshing(SimAdvSearchFragment fragment,boolean Isrefreshing){
        fragment.mIsRefreshing=Isrefreshing;
        return  Isrefreshing;
    }

    /**
     * Restores the full-width field: clears the text, drops the right margin, hides mian_search
     * and animates the change. The icon bounds are set again with the same 47% by 50% scaling as
     * in createHeadView.
     */
    private void expand() {
        top_search.setText("");
        android.widget.RelativeLayout.LayoutParams mParams = (android.widget.RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        mParams.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(mParams);
        mian_search.setVisibility(View.GONE);
        beginTransition(top_search_layout);
        Drawable search = getResources().getDrawable(R.drawable.support_seach);
        search.setBounds(0, 0, (int) (search.getIntrinsicWidth() * 0.47), (int) (search.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(search, null, null, null);
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(SimAdvSearchFragment fragment){
        return fragment.mLoadMoreOnScrollListener;
    }

    public static EditText getTopSearch(SimAdvSearchFragment fragment){
        return fragment.top_search;
    }

    public static void hideKeyboard(SimAdvSearchFragment fragment){
        fragment.hideSoftKeybord();
    }

    /**
     * Hides the soft keyboard through the token of the activity's decor view, so it does not
     * depend on which view holds focus.
     */
    private void hideSoftKeybord(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
    }

    public static void expandSearchBar(SimAdvSearchFragment fragment){
        fragment.expand();
    }

    public static void reduceSearchBar(SimAdvSearchFragment fragment){
        fragment.reduce();
    }

    /**
     * Passing false for islazyload makes the first lazyLoad query at once instead of waiting until
     * the fragment is visible to the user.
     */
    public static SimAdvSearchFragment newInstance(boolean islazyload) {
        SimAdvSearchFragment sFragment = new SimAdvSearchFragment();
        sFragment.setMulti(true);
        sFragment.setIslazyload(islazyload);
        return sFragment;
    }


    /**
     * Narrows the field with a 45 dp right margin and shows mian_search in the freed space,
     * animating the change through beginTransition.
     */
    private void reduce() {
        top_search_layout.stop();
        android.widget.RelativeLayout.LayoutParams mParams = (android.widget.RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        mParams.setMargins(0, 0, (int) (DisplayUtil.dp2px(getContext(), (float) (45.0))), 0);
        top_search_layout.setLayoutParams(mParams);
        mian_search.setVisibility(View.VISIBLE);
        beginTransition(top_search_layout);
        Drawable search = getResources().getDrawable(R.drawable.support_seach);
        search.setBounds(0, 0, (int) (search.getIntrinsicWidth() * 0.47), (int) (search.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(search, null, null, null);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider;
    }

    /**
     * Redraws the whole wrapped list, header and footer included.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * [触发懒加载]
     */
    @Override
    public void lazyLoad() {
        // With islazyload false this branch runs on every call. Otherwise the first call after
        // finishCreateView while visible queries and sets isInit; hasLoaded is cleared here, so
        // the finishLoadData branch runs only after finishCreateView sets it again, for example
        // when the view is rebuilt while isInit stays true. With hasLoaded true and isUserVisible
        // false nothing happens until visibility turns true.
        if(islazyload==false||(hasLoaded && isUserVisible&&!isInit)) {
            showProgressBar();
            loadData();
            hasLoaded=false;
            isInit = true;
        }else if(hasLoaded && isUserVisible&&isInit){
            finishLoadData();
        }

    }

    @Override
    public void finishCreateView(Bundle state) {
        // The list and refresh layout are built before lazyLoad because the load callbacks use
        // mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded=true;
        lazyLoad();
        add_interview.setVisibility(View.GONE);
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);//取消下拉刷新
        }
        // No footer means onLoadMore removed it; it is added back hidden so the list again ends
        // with the footer.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            loadMoreView.setVisibility(View.GONE);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which lets the RecyclerView touch listener pass touches through again.
        mIsRefreshing=false;
    }

    /**
     * Called from removeLoadMoreView; it uses loadMoreView without a null check, so it must run
     * after createLoadMoreView.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null before binding and after unbind, so a late callback just does nothing
        // here.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Builds GuiderListAdapter over newsList, wraps it in HeaderFooterViewAdapter, then adds the
     * header, the footer, the load-more scroll listener and the touch block. createHeadView and
     * createLoadMoreView need the wrapper, which the setAdapter line assigns, so that line must
     * come first.
     */
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mAdapter = new GuiderListAdapter(mRecyclerView, newsList, new GuiderListAdapter.GuiderClickListener() {
            @Override
            public void onAllClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), GuiderDetailActivity.class);
                // position indexes newsList directly; send_int carries the record id and
                // send_int_string the value 1.
                intent.putExtra("send_int", ((AdminInfo.Supporters) getNewsList(SimAdvSearchFragment.this).get(position)).getId());
                intent.putExtra("send_int_string", 1);
                startActivity(intent);
            }

            @Override
            public void onItemDeleteClick(int position) {
                // The dialog opens only when CommonUtil.isFastClick() returns true.
                if(CommonUtil.isFastClick()){
                    // The item, not the position, is kept, because a search can refill newsList
                    // before the user confirms; on confirm the index is looked up again with
                    // indexOf, and nothing is sent when the item is no longer in the list.
                    final AdminInfo.Supporters item = (AdminInfo.Supporters) getNewsList(SimAdvSearchFragment.this).get(position);
                    new AlertDialog.Builder(getContext())
                            .setMessage("确认删除" + item.getName() + "吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    int index = getNewsList(SimAdvSearchFragment.this).indexOf(item);
                                    if (index >= 0) {
                                        deleteItemFor(SimAdvSearchFragment.this, index);
                                    }
                                }
                            }).setNegativeButton("取消", null)
                            .show();
                }
            }

            @Override
            public void onSelectClick(int position) {
            }
        },1);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter));
        createHeadView();
        createLoadMoreView();
        // No request is made on load-more; the footer is only removed here and re-added hidden by
        // finishLoadData.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is removed here. finishLoadData adds it back hidden.
                removeLoadMoreView();
                getLoadMoreView(SimAdvSearchFragment.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches on the list stay blocked while the request runs.
                mIsRefreshing=true;
                loadData();
                // The listener is null only before initRecyclerView has run.
                if (getLoadMoreOnScrollListener(SimAdvSearchFragment.this) != null)
                    getLoadMoreOnScrollListener(SimAdvSearchFragment.this).resetCurrentCount();
            }
        });
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Creates a new 300 ms AutoTransition on each call; beginDelayedTransition records the current
     * layout of viewGroup and animates to the layout after the next pass, so margin and visibility
     * changes made just before the call still animate.
     */
    public void beginTransition(ViewGroup viewGroup) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(viewGroup, mSet);
    }

    /**
     * Hides and detaches the footer, then finishLoadMoreData redraws; finishLoadData adds it back
     * when getFooterViews is empty.
     */
    public void removeLoadMoreView() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    @Override
    public void loadData() {
        // Each call builds a fresh time string and apitoken, and sends the current phone value as
        // keyword.
        final String apitoken1 = DateUtil.getTempDate();
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("apitoken", StringUtil.md5(apitoken1 + MyApplication.getInstance().getApitoken()));
        params.put("time", apitoken1);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("keyword", phone);

        // Disposing the previous search means only the reply to the latest text updates newsList.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        mSearchDisposable = RetrofitHelper.GetAdvanceAPI().searchsupporter(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null reply leaves newsList unchanged; any status other than 1 empties
                        // it, and status 1 replaces its contents with the data, leaving it empty
                        // when the data is null.
                        if(o!=null) {
                            AdminSupporterData adminSupporterData= (AdminSupporterData) o;
                            if (adminSupporterData.getStatus() == 1 ) {
                                getNewsList(SimAdvSearchFragment.this).clear();
                                if(adminSupporterData.getData()!=null) {
                                    getNewsList(SimAdvSearchFragment.this).addAll(adminSupporterData.getData());
                                }
                            }else{
                                getNewsList(SimAdvSearchFragment.this).clear();
                            }
                        }
                        hideProgressBar();
                        // finishLoadData runs on both success and error, so the refresh spinner
                        // stops and list touches are released either way.
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void setIslazyload(boolean lazyload) {
        this.islazyload=lazyload;
    }

    @Override
    public void showProgressBar() {
        // The same null check as hideProgressBar covers calls made before binding or after unbind.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
