/*
 * Shows the signed-in user's MyBaoliao entries in a RecyclerView, loading them over the network in
 * pages. Each request is signed with an MD5 of a time string plus the app's API token. loadData
 * replaces the list on first show and on pull-to-refresh. loadMoreData appends the next page when
 * the scroll listener reaches the end, keyed on the last entry's id. Both loaders mutate newsList,
 * which the adapter reads directly, then notify the header/footer wrapper. mIsRefreshing locks the
 * list against touches while a refresh runs. A floating upload button opens either the upload
 * screen or the login screen.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.activity.UploadAllActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.adapter.section.MyBaoliaoAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UGCBaoLiaoFragment extends RxLazyFragment {

	/**
	 * A page with fewer entries than this is treated as the last one, and the load-more footer is
	 * then removed.
	 */
	private static final int PAGE_SIZE = 8;

	public
	@BindView(R.id.circle_progress)
	CircleProgressView mProgress;
	public
	@BindView(R.id.recycle)
	RecyclerView mRecyclerView;
	public
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	public
	@BindView(R.id.circle_upload)
	ImageView circle_upload;

	private int preCount = 0;

	/**
	 * Set once the first load has started; in lazy mode this stops later visibility changes from
	 * loading again.
	 */
	private boolean isInit = false;

	/**
	 * True from the start of a pull-to-refresh until finishLoadData runs; while true, the touch
	 * listener swallows every touch on the list.
	 */
	private boolean mIsRefreshing = false;

	private View loadMoreView = null;
	private MyBaoliaoAdapter mAdapter = null;
	private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
	private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
	/**
	 * The adapter is given this same list instance, so loaders must change it in place rather than
	 * assign a new list.
	 */
	private List<MyBaoliao.Baoliao> newsList = new ArrayList<>();

	/**
	 * When false, every lazyLoad call loads at once, whatever the visibility flags say.
	 */
	private boolean islazyload = true;

	private void SetRecycleNoScroll() {
		// Returning true consumes the event, so the list can't be scrolled during a refresh and
		// can't trigger a load-more at the same time.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mIsRefreshing;
			}
		});
	}

	private void createHeadView(){

	}

	private void createLoadMoreView() {
		// Needs mHeaderFooterViewAdapter to exist already, so it is only called after
		// initRecyclerView builds the wrapper; the footer starts hidden.
		loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
		mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		loadMoreView.setVisibility(View.GONE);
	}


	/**
	 * Pass false to load as soon as the view is created, without waiting for the fragment to
	 * become visible.
	 */
	public static UGCBaoLiaoFragment newInstance(boolean islazyload) {
		UGCBaoLiaoFragment f = new UGCBaoLiaoFragment();
		f.setMulti(false);
		f.setIslazyload(islazyload);
		return f;
	}

	@Override
	public void lazyLoad() {
		if (islazyload) {
			// A lazy load runs only when hasLoaded and isUserVisible are true and isInit is false.
			// If all three are true, the first load has already run, so only the spinner and
			// refresh state are finished. Example: hasLoaded true and isUserVisible false returns
			// without doing anything.
			if (!hasLoaded || !isUserVisible || isInit) {
				if (hasLoaded && isUserVisible && isInit) {
					finishLoadData();
				}
				return;
			}
		}
		showProgressBar();
		loadData();
		// Clearing hasLoaded and setting isInit stops later lazyLoad calls from starting another
		// full load.
		hasLoaded = false;
		isInit = true;
	}

	public void loadMoreData() {
		// Nothing is requested while the list is empty or no user is signed in.
		if (newsList.size() > 0 && MyApplication.getInstance().getCurrentUser() != null) {
			showProgressBar();
			String time = DateUtil.getTempDate();
			Map<String, Object> maps = new HashMap<>();
			// The token hashes the same time string that is sent as "time", so both values must
			// come from one getTempDate call.
			maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
			maps.put("time", time + "");
			maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
			maps.put("id", newsList.get(newsList.size() - 1).getId() + "");

			RetrofitHelper.MMPUploadAPI()
				.getbaoliao(maps)
				.compose(this.bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object s1) throws Exception {
						if (s1 != null) {
							MyBaoliao s = (MyBaoliao) s1;
							if (s.getStatus() == 1) {
								// A short page hides and removes the footer, which ends paging;
								// finishLoadData puts the footer back after the next refresh.
								if (s.getList().size() < PAGE_SIZE) {
									loadMoreView.setVisibility(View.GONE);
									mHeaderFooterViewAdapter.removeFootView();
								}
								// The entries are appended even when the page is short; any status
								// other than 1 adds nothing.
								newsList.addAll(s.getList());
							}
						}
						finishLoadMoreData();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// On error, the footer and spinner are hidden but the adapter is not
						// notified, because the list is unchanged.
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

	@Override
	public int getLayoutResId() {
		return R.layout.circle_layout;
	}

	@Override
	public void finishCreateView(Bundle state) {
		// The order matters here: the recycler and its wrapper adapter must exist before lazyLoad,
		// since finishLoadData notifies that wrapper. Setting hasLoaded first lets the first
		// eligible lazyLoad fetch data.
		initRecyclerView();
		initRefreshLayout();
		hasLoaded = true;
		lazyLoad();
		circle_upload.setVisibility(View.VISIBLE);
		circle_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// A guest is shown a toast and sent to login instead of the upload screen.
				if (MyApplication.getInstance().getCurrentUser() == null) {
					ToastHelper.showToastShort("登录后才能发布内容");
					intent.setClass(getActivity(), UserLoginActivity.class);
				} else {
					intent.setClass(getActivity(), UploadAllActivity.class);
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载数据完成
	 */
	public void finishLoadData() {
		if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
			mRefreshLayout.setRefreshing(false);
		}
		// This restores the load-more footer if a short page removed it, so paging works again
		// after a refresh.
		if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
			mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		}
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		hideProgressBar();
		// Unlocks touches on the list that the refresh had blocked.
		mIsRefreshing = false;
	}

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


	public void initRecyclerView() {
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mlinearLayoutManager);
		mAdapter = new MyBaoliaoAdapter(mRecyclerView, newsList, new MyBaoliaoAdapter.MyHelpClickListener() {
			@Override
			public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, MyBaoliao.Baoliao item, int position) {
				// position indexes the attachment list. For an image, every attachment path is
				// collected and the viewer opens at that index.
				if (item.getAttachlist().get(position).getFiletype().equals("img")){
					List<String> urls = new ArrayList<>();
					for (int i = 0; i < item.getAttachlist().size(); i++) {
						urls.add(item.getAttachlist().get(i).getFilepath());
					}
					ScanPictureActivity.startActivity(getContext(),urls,position);
				}else if (item.getAttachlist().get(position).getFiletype().equals("video")){
					if (!StringUtil.isEmpty(item.getAttachlist().get(position).getFilepath())){
						PlayVideoDialog dialog = new PlayVideoDialog(getActivity(), item.getAttachlist().get(position).getFilepath());
						dialog.show();
					}else{
						ToastHelper.showToastShort("视频不存在");
					}

				}
			}
		});
		// The RecyclerView gets this wrapper rather than mAdapter, which is why every data change
		// is notified through mHeaderFooterViewAdapter.
		mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
		mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
		createHeadView();
		createLoadMoreView();
		mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mlinearLayoutManager) {
			@Override
			public void onLoadMore() {
				loadMoreData();
				// The footer is shown as the visible sign that the next page is being requested.
				loadMoreView.setVisibility(View.VISIBLE);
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
				// The flag is set before loading so the list stays locked until finishLoadData
				// clears it; the scroll listener's count is reset so paging starts again.
				mIsRefreshing = true;
				loadData();
				if (mLoadMoreOnScrollListener != null) {
					mLoadMoreOnScrollListener.resetCurrentCount();
				}
			}
		});
	}

	public boolean islazyload() {
		return islazyload;
	}

	@Override
	public void loadData() {
		// With no signed-in user, the list is kept and the refresh state is ended at once.
		if (MyApplication.getInstance().getCurrentUser() == null) {
			finishLoadData();
			return;
		}
		String tempDate = DateUtil.getTempDate();
		Map<String, Object> maps = new HashMap<>();
		maps.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
		maps.put("time", tempDate+"");
		maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
		RetrofitHelper.MMPUploadAPI()
			.getbaoliao(maps)
			.compose(this.bindToLifecycle())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<Object>() {
				@Override
				public void accept(Object response) throws Exception {

					if (response != null) {
						MyBaoliao bean = (MyBaoliao) response;
						// Status 1 replaces the list, any other status empties it, and a null
						// response leaves it untouched.
						if (bean.getStatus() == 1) {
							newsList.clear();
							newsList.addAll(bean.getList());
						} else {
							newsList.clear();
						}
					}
					finishLoadData();
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					// The list is kept; the spinner and the touch block end as after an answer.
					finishLoadData();
				}
			}, new Action() {
				// Nothing is needed on completion, because the success and error paths already
				// call finishLoadData.
				@Override
				public void run() throws Exception {
				}
			});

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
}
