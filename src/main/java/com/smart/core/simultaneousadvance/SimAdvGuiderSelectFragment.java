/*
 * Shows a searchable list of supporters fetched from a remote search endpoint and hands the tapped
 * entry to the host activity. The list sits in a RecyclerView inside a header/footer wrapper. The
 * header holds the search box and the footer is a load-more view kept hidden. Data loads once
 * through lazyLoad after the view is built, again on pull-to-refresh, and again whenever the
 * search text changes. Every reply that is not stale ends in finishLoadData, which stops the
 * refresh spinner and progress view, redraws the list and clears mIsRefreshing. newsList is the
 * adapter's backing list, so loadData refills that same instance in place.
 */
package com.smart.core.simultaneousadvance;

import android.content.Context;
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
import android.widget.RelativeLayout;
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
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimAdvGuiderSelectFragment extends RxLazyFragment {

    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * True once a first load has started; it stops lazyLoad from sending another request, and
     * later calls with every flag true only finish the load state.
     */
    private boolean isInit = false;
    /**
     * Set by pull-to-refresh and cleared in finishLoadData; while it is true the list's touch
     * listener swallows touches.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;
    private GuiderSelectAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Passed to the adapter once; loadData clears and refills this same list, so
     * notifyDataSetChanged is enough to show new data.
     */
    private List<AdminInfo.Supporters> newsList = new ArrayList<AdminInfo.Supporters>();
    /**
     * When false, lazyLoad sends the request at once without checking visibility; newInstance sets
     * it.
     */
    private boolean islazyload = true;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.add_interview)
    public ImageView add_interview;

    private EditText top_search;

    private TextView mian_search;

    private AutoHintLayout top_search_layout;

    private TransitionSet mSet;
    /**
     * Public flag that tracks the search box's narrowed state: set true when the box gains focus
     * and false when the search button is tapped.
     */
    public boolean searchFocused;

    /**
     * Last search text sent to the server, starting empty; afterTextChanged compares against it to
     * skip reloads, and loadData's callback compares against it to drop stale replies.
     */
    private String phone = "";

    private void SetRecycleNoScroll()
    {
        //禁止滚动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                // Returning true consumes the event, so the list can be neither scrolled nor
                // tapped while a refresh is running.
                if (mIsRefreshing)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider;
    }

    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // Non-lazy path: load immediately, then set the same flags as the lazy path so later calls
        // do not reload.
        if (!islazyload) {
            showProgressBar();
            loadData();
            hasLoaded = false;
            isInit = true;
            return;
        }
        // The lazy path loads only when hasLoaded is true (view built), the fragment is visible
        // and no load has started. For example, visible but not yet built returns without loading,
        // and all three flags true with isInit already set only runs finishLoadData.
        if (!hasLoaded || !isUserVisible || isInit) {
            if(hasLoaded&&isUserVisible&&isInit){
                finishLoadData();
            }
            return;
        } else {
            showProgressBar();
            loadData();
            // Clearing hasLoaded after the request means later lazyLoad calls take the early
            // return.
            hasLoaded = false;
            isInit=true;
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: initRecyclerView builds the wrapper, header and footer that later steps
        // use, and hasLoaded must be true before lazyLoad or the lazy path will not load.
        initRecyclerView();
        initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
        add_interview.setVisibility(View.GONE);
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the footer back if onLoadMore removed it; the size check stops it being added
        // twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView!=null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }


    /**
     * Runs after the footer is removed: it redraws, keeps the footer hidden and stops the progress
     * view.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Captures the group's current state and animates over 300 ms to the layout computed on the
     * next frame, such as the margin change made in expand or reduce.
     */
    public void beginTransition(ViewGroup ViewGroup) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(ViewGroup, mSet);
    }

    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A tap hands the supporter at that position to the host, which must be a
        // SelectGuiderActivity or the cast throws.
        mAdapter = new GuiderSelectAdapter(mRecyclerView,  newsList, new GuiderSelectAdapter.GuiderSelectClickListener() {
            @Override
            public void onAllClick(int position) {
                ((SelectGuiderActivity)getContext()).ShowText(newsList.get(position));
            }

            @Override
            public void onItemDeleteClick(int position) {

            }
        },1);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView, because both add
        // their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list removes the footer instead of fetching a next page;
                // finishLoadData reattaches it after the next load.
                removeLoadMoreFooter();
                loadMoreView.setVisibility(View.GONE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    private void hideSoftKeybord() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView()
                .getWindowToken(), 0);

    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so touch blocking covers the whole refresh;
                // the scroll listener's counter is then reset so load-more tracking starts over.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {
        // Inflated against the list without attaching it; it holds the search box, its layout and
        // the search button.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_seach_guider, mRecyclerView, false);
        top_search = (EditText) headView.findViewById(R.id.top_search);
        top_search_layout = (AutoHintLayout) headView.findViewById(R.id.top_search_layout);
        mian_search = (TextView) headView.findViewById(R.id.mian_search);

        // Search button: drop focus and the keyboard, then expand, which clears the text and so
        // reloads with an empty keyword if text was present.
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                搜索
                */
                top_search.clearFocus();
                hideSoftKeybord();
                expand();
                searchFocused = false;
            }
        });
        //修改DrawableLeft的大小
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.47), (int) (drawable.getIntrinsicHeight() * 0.5));
        // The icon is drawn at 0.47 of its width and 0.5 of its height; for example, a 40×40 icon
        // becomes 18×20, because 40×0.47=18.8 is truncated.
        top_search.setCompoundDrawables(drawable, null, null, null);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // Starts with a zero right margin, the same value expand sets.
        layoutParams.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 0), 0);
        top_search_layout.setLayoutParams(layoutParams);
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus narrows the box; losing focus does nothing here, because
                // expand runs from the search button.
                if (hasFocus == true) {
                    reduce();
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

                // Each distinct edit sends a request at once. For example, typing "ab" sends "a"
                // and then "ab", and a late reply for "a" is dropped because phone is already
                // "ab".
                if (!phone.equals(s.toString())){
                    phone = s.toString();
                    loadData();
                }

            }
        });
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void expand() {
        // Clearing the text fires afterTextChanged, which reloads with an empty keyword unless
        // phone is already empty.
        top_search.setText("");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(layoutParams);
        mian_search.setVisibility(View.GONE);
        beginTransition(top_search_layout);
        //修改DrawableLeft的大小
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.47), (int) (drawable.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(drawable, null, null, null);
    }

    private void reduce() {
        top_search_layout.stop();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // The 45 dp right margin leaves room for the search button, which is made visible next.
        layoutParams.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 45), 0);
        top_search_layout.setLayoutParams(layoutParams);
        mian_search.setVisibility(View.VISIBLE);
        beginTransition(top_search_layout);
        //修改DrawableLeft的大小
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.47), (int) (drawable.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(drawable, null, null, null);

    }

    private void createLoadMoreView() {
        // Inflated against the list without attaching it, so that the wrapper can own it as a
        // footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays attached but hidden; this list has no paging.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Passing false for the lazy flag makes the first load happen on view creation regardless of
     * visibility.
     */
    public static SimAdvGuiderSelectFragment newInstance(boolean islazyload) {
        SimAdvGuiderSelectFragment fragment = new SimAdvGuiderSelectFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }


    public void removeLoadMoreFooter() {
        loadMoreView.setVisibility(View.GONE);
        // Detaches the footer from the wrapper; finishLoadMoreData then redraws the list.
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    @Override
    public void loadData() {
        String mPassword = DateUtil.getTempDate();
        Map<String, Object> postParams = new HashMap<>();
        // The token is the MD5 of the time value concatenated with the app's api token, and the
        // same time value is sent alongside it.
        postParams.put("apitoken", StringUtil.md5(mPassword + MyApplication.getInstance().getApitoken()));
        postParams.put("time", mPassword);
        postParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        postParams.put("keyword", phone);
        // This copy lets the callback tell whether the search text changed while the request was
        // in flight.
        final String keyword = phone;
        // Bound to the fragment's lifecycle; the request runs on the io scheduler and the result
        // on the main thread, where the list and views are touched.
        RetrofitHelper.GetAdvanceAPI().searchsupporter(postParams)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Stale reply: a newer request is pending for the current text, so this
                        // one neither changes the list nor ends the load state.
                        if (!keyword.equals(phone)) {
                            return;
                        }
                        // A null reply leaves the list as it is. Status 1 replaces the contents
                        // with the returned data, or empties the list if no data came back, and
                        // any other status empties the list.
                        if (o != null) {
                            AdminSupporterData data = (AdminSupporterData) o;
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                if (data.getData() != null) {
                                    newsList.addAll(data.getData());
                                }
                            } else {
                                newsList.clear();
                            }
                        }
                        // finishLoadData also hides the progress view, so success and failure end
                        // in the same UI state.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                        // On failure the previous list is kept and a short toast is shown.
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {


                    }
                });




    }
}
