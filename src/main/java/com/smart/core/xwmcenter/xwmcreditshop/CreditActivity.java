/*
 * Shows the signed-in user's credit balance and a paged list of credit records that can be
 * filtered by record type. loadData fetches the balance together with the first records and resets
 * the filter to type 0. GetData refetches only the records for the chosen type, on a swipe refresh
 * or a popup choice, and loadMoreData appends the next page by sending the id of the last loaded
 * record. All three fill the same mlist, which the CreditRecordAdapter renders through a
 * HeaderFooterViewAdapter, and their callbacks end in finishLoadData or finishLoadMoreData to
 * refresh the wrapper, the progress view and the footer. Every request is signed with an MD5 of
 * the current time string followed by the app's API token.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CreditRecord;
import com.smart.core.cmsdata.model.v1_1.MyCreditRecord;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.xwmcenter.XWMNewsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreditActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;

    @BindView(R.id.my_credit)
    public TextView my_credit;
    @BindView(R.id.credit_exchange)
    public TextView credit_exchange;

    @BindView(R.id.record_type)
    public TextView record_type;;
    @BindView(R.id.live_share)
    public ImageView exchange_record;

    @BindView(R.id.arrow)
    public ImageView arrow;


    /**
     * Holds the same mlist instance passed in initRecyclerView, so the request callbacks change
     * the shown rows by editing mlist and then notifying the wrapping adapter.
     */
    private CreditRecordAdapter mAdapter;
    /**
     * Server page length used by loadMoreData: a page with fewer records than this, say 5, means
     * there are no more pages, so the load-more footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    private boolean isInit = false;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * True from the start of a swipe refresh until finishLoadData; the touch listener set in
     * SetRecycleNoScroll returns this value to swallow touches.
     */
    private boolean mIsRefreshing = false;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;


    private PopupWindow morePop;
    /**
     * Toggled by showMore and forced back to false by the popup's dismiss listener, so it follows
     * the popup however it closes.
     */
    private boolean isMorePopShowing = false;


    /**
     * Records currently shown: loadData and GetData replace its contents, and loadMoreData appends
     * to it and reads its last id as the paging cursor.
     */
    private List<CreditRecord.Credit> mlist = new ArrayList<>();
    /**
     * Sent as the type parameter by GetData and loadMoreData, so later pages keep the filter of
     * the first one.
     */
    private int type = 0;//0全部 1获取 2使用
    /**
     * Balance from the last successful loadData; it is only stored here, and the text view is set
     * separately.
     */
    private int myCredit = 0;


    @Override
    public void initToolBar() {

    }


    @Override
    public void onStart() {
        isPause = true;
        // Reloads the balance and the list each time the activity becomes visible, for example
        // after returning from the exchange record screen.
        loadData();
        isPause = false;
        super.onStart();
    }


    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    private boolean isPause = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("兑积分");


        // The recycler and its wrapper adapter must exist before loadData, because its callbacks
        // notify mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;


        exchange_record.setBackgroundResource(R.drawable.exchange_record);
        exchange_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CreditActivity.this, ExchangeRecordActivity.class);
                CreditActivity.this.startActivity(intent);
            }
        });
        exchange_record.setVisibility(View.VISIBLE);

        credit_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen that XWMNewsUtil builds for the SiteListFragment name, using
                // the given title string.
                XWMNewsUtil.GoXWMTypeActivity(CreditActivity.this, -1, "SiteListFragment", "选择站点", 0);
            }
        });

        record_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(v);

            }
        });
        // The popup is built once here and reused; showMore only shows or dismisses it.
        initMorePopView();

    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is wrapped so the load-more view can be attached as a footer, which means
        // the wrapper, not mAdapter, must be notified after data changes.
        mAdapter = new CreditRecordAdapter(mRecyclerView, mlist);
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow the wrapper's creation, because the footer is added to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();
        SetRecycleNoScroll();
        // When the listener reaches the end of the list, the next page is requested, and the
        // footer is shown only if there is a last record to page from; loadMoreData does nothing
        // on an empty list.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (mlist.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    // Blocks touch scrolling while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }


    private void GetData(int group_id) {


        // Request parameters are the time string, the MD5 of that time joined to the API token,
        // the record type and the current user's sid.
        String nowtime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(nowtime + MyApplication.getInstance().getApitoken()));
        map.put("time", nowtime);
        map.put("type", group_id);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMCreditAPI()
                .getintegralrecord(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            CreditRecord res = (CreditRecord) response;

                            // Any non-null response clears the list; a failed status or null data
                            // then leaves it empty, so a type with no records shows an empty list
                            // rather than the previous type's rows.
                            mlist.clear();
                            if (res != null && res.getStatus() == 1 && res.getData() != null) {
                                mlist.addAll(res.getData());
                            }
                        }
                        // Runs for every delivered response, including empty ones, to stop the
                        // refresh spinner and restore the footer.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is left as it was, but the refresh state is still
                        // cleared, so touches are no longer blocked.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });


    }

    @Override
    public void loadData() {

        // Same signing parameters as GetData but without a type, so the server returns unfiltered
        // records alongside the balance.
        String nowtime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(nowtime + MyApplication.getInstance().getApitoken()));
        map.put("time", nowtime);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMCreditAPI()
                .getuserintegral(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            MyCreditRecord res = (MyCreditRecord) response;

                            if (res != null && res.getStatus() == 1 && res.getData() != null) {
                                // Records are replaced only when the response carries them; the
                                // balance is updated even if they are missing.
                                if (res.getData().getRecords() != null) {
                                    mlist.clear();
                                    mlist.addAll(res.getData().getRecords());
                                }
                                myCredit = res.getData().getIntegral();
                                my_credit.setText("" + res.getData().getIntegral());
                                // This endpoint returns all records, so the filter label and type
                                // are reset to 0 to match what the list now holds.
                                record_type.setText("全部");
                                type = 0;

                            }

                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });


    }

    private void createLoadMoreView() {
        // Inflated against the recycler to get its layout params without attaching it; it is added
        // as a footer but stays hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request, so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                // A pull only reloads the records for the current filter; the balance changes only
                // through loadData.
                GetData(type);
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count so that load-more detection starts over for the
                    // replaced list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void showMore(View v) {
        // The flag flips first: when it becomes true the popup opens, otherwise it is dismissed,
        // which also fires the dismiss listener.
        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // NO_GRAVITY makes x and y absolute screen offsets, so the popup sits 25 px left of
            // the anchor and directly below it; an anchor at (300, 400) with height 60 gives (275,
            // 460).
            morePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - 25, location[1] + v.getHeight());
            // Rotation 0 marks the open state; the dismiss listener turns the arrow back to 180.
            arrow.setRotation(0);
        } else {
            morePop.dismiss();
        }
    }

    private void initMorePopView() {
        View contentView = LayoutInflater.from(this).
                inflate(R.layout.credit_alltype_layout, null);
        // Each option sets the label, closes the popup, stores its type and refetches the first
        // page for that type through GetData.
        contentView.findViewById(R.id.type_all).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        record_type.setText("全部");
                        morePop.dismiss();
                        type = 0;
                        GetData(type);
                    }
                });
        contentView.findViewById(R.id.type_get).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        record_type.setText("获取");
                        morePop.dismiss();
                        type = 1;
                        GetData(type);
                    }
                });
        contentView.findViewById(R.id.type_use).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        record_type.setText("使用");
                        morePop.dismiss();
                        type = 2;
                        GetData(type);
                    }
                });
        // The width is a sixth of the screen, for example 180 px on a 1080 px wide screen, and the
        // height wraps the three options.
        morePop = new PopupWindow(contentView, DisplayUtil.getScreenWidth(getApplicationContext()) / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_pop_bg));
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        // Focusable together with outside touchable lets an outside touch or the back key close
        // the popup, after which the dismiss listener resets the arrow and the flag.
        morePop.setFocusable(true);

        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setRotation(180);
                isMorePopShowing = false;
            }
        });
        morePop.setOutsideTouchable(true);
    }


    @Override
    public void finishLoadData() {
        // Stops the spinner only if one is showing, so this method also serves loads not started
        // by a pull.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // loadMoreData removes the footer once the last page is reached; adding it back here lets
        // paging resume after a refresh, a filter change or a full reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which re-enables touches on the list.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // The footer is visible only while a page is being fetched.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    public void loadMoreData() {
        // Without a last record there is no id to page from, so nothing is requested.
        if (mlist.size() > 0) {
            showProgressBar();

            String nowtime = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(nowtime + MyApplication.getInstance().getApitoken()));
            map.put("time", nowtime);
            map.put("type", type);
            // The cursor is the id of the last record held, sent with the current type so the next
            // page continues the same filter.
            map.put("id", mlist.get(mlist.size() - 1).getId());
            map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getXWMCreditAPI()
                    .getintegralrecordmore(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                CreditRecord res = (CreditRecord) response;
                                // Only status 1 is handled; any other status leaves the list
                                // unchanged but still runs finishLoadMoreData.
                                if (res.getStatus() == 1) {
                                    if (res.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();

                                    } else {
                                        // A short page, for example 3 records against PAGE_SIZE 8,
                                        // is the last one, so the footer is removed; its records
                                        // are still appended below.
                                        if (res.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }

                                        mlist.addAll(res.getData());

                                    }
                                }
                            }
                            finishLoadMoreData();


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended, and the footer and progress are hidden
                            // without notifying the adapter.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

}
