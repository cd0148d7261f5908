/*
 * Shows the current user's consultation list. initViews wires the back button and title, builds
 * the recycler view with a header/footer adapter wrapping the list adapter, sets up
 * pull-to-refresh, then calls loadData. loadData signs a request, fetches it on an io thread and,
 * on the main thread, refills newsList, which the list adapter shares by reference; finishLoadData
 * then refreshes the adapter. mIsRefreshing is set on a pull and cleared in finishLoadData, and
 * while it is true the list ignores touches. Static getters let the separate callback classes
 * reach the private footer view and wrapping adapter.
 */
package com.smart.core.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.MyConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyConsultActivity extends RxBaseActivity{


	/**
	 * Matches the literal 8 that the load-more callback compares page length against.
	 */
	private static final int PAGE_SIZE = 8;


	@BindView(R.id.back)
	public View back;
	@BindView(R.id.title)
	public TextView titleview;

	@Override
	public void initToolBar() {

	}

	@BindView(R.id.recycle)
	public RecyclerView mRecyclerView;

	@BindView(R.id.circle_progress)
	public CircleProgressView mProgress;

	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout mRefreshLayout;

	private MyConsultListAdapter mAdapter;

	private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

	private int preCount = 0;

	private boolean isInit = false;

	/**
	 * Null until createLoadMoreView inflates it, which is why finishLoadData checks it before
	 * re-adding it.
	 */
	private View loadMoreView = null;
	private boolean islazyload = true;

	/**
	 * True from the start of a pull-to-refresh until finishLoadData runs; the touch listener
	 * returns it.
	 */
	private boolean mIsRefreshing = false;
	private int classid = 0;

	private String keyword = "";
	/**
	 * Handed to MyConsultListAdapter by reference, so loadData clears and refills this same
	 * instance rather than replacing it.
	 */
	private List<MyConsultListBean.MyConsultList> newsList = new ArrayList<MyConsultListBean.MyConsultList>();


	/**
	 * The callback classes hold only an activity reference, so these static accessors expose the
	 * private fields to them.
	 */
	public static View getLoadMoreView(MyConsultActivity activity) {
		return activity.loadMoreView;
	}

	public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(MyConsultActivity activity) {
		return activity.mHeaderFooterViewAdapter;
	}

	// Swallows touch events on the list while a refresh is running
	private void SetRecycleNoScroll()
	{
		mRecyclerView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning true consumes the event, so the list cannot scroll while a refresh is
				// running.
				return mIsRefreshing;
			}
		});
	}

	private void createLoadMoreView() {
		// Passing the recycler view as parent gives correct layout params; false leaves attaching
		// to the footer mechanism.
		loadMoreView = (View) LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
		mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		loadMoreView.setVisibility(View.GONE);
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_my_consult;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleview.setText("我的咨询");
		// Must run before loadData, because the load callbacks use mHeaderFooterViewAdapter, which
		// is created here.
		initRecyclerView();

		initRefreshLayout();

		loadData();
	}

	@Override
	public void loadData() {
		String date = DateUtil.getTempDate();
		HashMap map = new HashMap<>();
		// The token is the md5 of the timestamp followed by the app's API token, and "time" sends
		// the same timestamp, so both come from one DateUtil call.
		map.put("apitoken",StringUtil.md5(date+MyApplication.getInstance().getApitoken()));
		map.put("time",date);
		map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());

		// bindToLifecycle ties the request to the activity's lifecycle; the network call runs on
		// io and the callbacks on the main thread, where views may be touched.
		RetrofitHelper.getConsultApIService().getmyconsult(map).compose(bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				if (o != null) {
					MyConsultListBean bean = (MyConsultListBean) o;
					// Only status 1 changes the list, and null data empties it; any other status
					// keeps the old rows, but spinner and refresh state are still cleared.
					if (bean.getStatus() == 1) {
						if(bean.getData()!=null)
						{
							newsList.clear();
							if (null != bean.getData()) {
								newsList.addAll(bean.getData());
							}
						}else{
							newsList.clear();
						}
					}
				}
				hideProgressBar();
				finishLoadData();

			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				hideProgressBar();
				// Clearing refresh state here too stops the pull indicator and the touch block
				// from staying on after a failed request.
				finishLoadData();

			}
		},new Action() {
			@Override
			public void run() throws Exception {

			}
		});
	}

	@Override
	public void initRecyclerView() {

		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new MyConsultListAdapter(mRecyclerView, newsList);
		mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

				Intent intent = new Intent();
				intent.putExtra("id",newsList.get(position).getId());
				// Type 0 opens ConsultDetailActivity and any other type opens
				// ConsultPersonDetailActivity; the id extra is passed either way.
				if(newsList.get(position).getType()==0){
					intent.setClass(MyConsultActivity.this, ConsultDetailActivity.class);
				}else{
					intent.setClass(MyConsultActivity.this, ConsultPersonDetailActivity.class);
				}
				startActivity(intent);
			}
		});
		mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

		// The RecyclerView gets the wrapper, not mAdapter, so footer views can sit below the rows.
		mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

		// Kept in a field so a pull-to-refresh can reset its count.
		mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
			@Override
			public void onLoadMore() {

			}
		};
		mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
		this.SetRecycleNoScroll();
	}



	private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;



	@Override
	public void initRefreshLayout() {
		mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mIsRefreshing = true;
				loadData();

				if (mLoadMoreOnScrollListener != null) {
					// loadData is asynchronous, so this reset happens before the new response
					// arrives.
					mLoadMoreOnScrollListener.resetCurrentCount();
				}
			}
		});
	}

	@Override
	public void hideProgressBar() {
		// mProgress is null after the view binding's unbind, so the check avoids a crash in late
		// callbacks.
		if (mProgress != null) {
			mProgress.setVisibility(View.GONE);
			mProgress.stopSpinning();
		}
	}

	@Override
	public void finishLoadMoreData() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		loadMoreView.setVisibility(View.GONE);
		hideProgressBar();
	}

	@Override
	public void finishLoadData() {
		if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
			mRefreshLayout.setRefreshing(false);
		}

		// Re-adds the footer only when the wrapper has none, for example after the load-more
		// callback removed it on a short page, so repeated refreshes never stack copies.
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

	public void setIslazyload(boolean islazyload) {
		this.islazyload = islazyload;
	}

	public boolean islazyload() {
		return islazyload;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public int getClassid() {
		return classid;
	}


}
