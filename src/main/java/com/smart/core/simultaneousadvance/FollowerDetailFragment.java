/*
 * Shows one follower's profile in a list header, with that follower's visit records below it, and
 * lets the user view each record's media or delete, edit or score it. onStart and pull-to-refresh
 * both call loadData. loadData asks the advance API for the target by followerid, replaces
 * newsList, stores target and supporterid, then runs finishLoadData to fill the header and redraw
 * the wrapped adapter. The record adapter sits inside a HeaderFooterViewAdapter, so the header and
 * footer views can only be added once that wrapper exists. codeype is set before the view is built
 * and decides which add and edit controls appear and whether rows can be swiped. The add,
 * profile-edit and record-edit actions do nothing until a load has set target.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.PlayVideoActivity;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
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

public class FollowerDetailFragment extends RxLazyFragment {
    private ImageView follower_icon;
    private TextView follower_sex;
    private TextView follower_name;
    private TextView follower_type;
    private TextView follower_phone;
    private TextView follower_address;
    private ImageView follower_edit;
    private TextView follower_tips;
    /**
     * Defaults to 0, which hides both the add and edit controls; newInstance overrides it before
     * the view is built.
     */
    private int codeype = 0;
    /**
     * Null until a load returns status 1, after which it holds the follower shown in the header.
     */
    private AdminInfo.Supporters target;
    public @BindView(R.id.add_interview)
    ImageView add_interview;
    public @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    public @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    public @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    private int preCount = 0;
    /**
     * Set by the first full pass of lazyLoad, so that later passes only refresh the views.
     */
    private boolean isInit = false;
    private static final int PAGE_SIZE = 8;
    /**
     * Set by a pull-to-refresh and cleared by finishLoadData.
     */
    private boolean mIsRefreshing = false;
    private View centerView = null;
    private View loadMoreView = null;
    private InterviewListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Passed by reference to InterviewListAdapter, so clearing or filling it here changes what the
     * list shows once the adapter is notified.
     */
    private List<FollowUserInfo.Records> newsList = new ArrayList<>();
    /**
     * Taken from the support entry of the loaded response; it stays -1 until then and is passed on
     * to the edit and add screens.
     */
    private int supporterid = -1;

    /**
     * Deletes the record at position on the server. The record object is captured now, so on
     * success the same record is removed even if the indices have shifted in the meantime.
     */
    private void Delrecord(final int position) {
        String tempdate = DateUtil.getTempDate();
        Map<String, String> data = new HashMap<>();
        // The token is the MD5 of the timestamp followed by the app's API token, and the same
        // timestamp is sent as time; Score and loadData sign their requests the same way.
        data.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
        data.put("time", tempdate);
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final FollowUserInfo.Records record = newsList.get(position);
        data.put("id", "" + record.getId());
        RetrofitHelper.GetAdvanceAPI().delrecord(data)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo data = (BaseInfo) o;

                                   // Only status 1 counts as success; any other status shows the
                                   // server's message and leaves the list unchanged.
                                   if (data.getStatus() == 1) {
                                       ToastHelper.showToastShort("删除成功");
                                       // The record sent is removed, wherever it now is in the
                                       // list.
                                       newsList.remove(record);
                                       mAdapter.notifyDataSetChanged();
                                   } else {
                                       ToastHelper.showToastShort("" + data.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A network or parsing failure only shows a toast and leaves the
                                // list as it was.
                                ToastHelper.showToastShort("删除失败，请稍后重试");
                            }
                        });
    }

    /**
     * 打分
     *
     * @param records
     * @param holder
     */
    private void Score(final FollowUserInfo.Records records, final BaseRecyclerViewAdapter.BaseViewHolder holder, final int number) {
        // Sends the chosen grade for one record; the local record and its row change only after
        // the server reports status 1.
        String tempdate = DateUtil.getTempDate();
        Map<String, String> data = new HashMap<>();
        data.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
        data.put("time", tempdate);
        data.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        data.put("id", "" + records.getId());
        data.put("number", "" + number);
        RetrofitHelper.GetAdvanceAPI().evaluatet(data)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo data = (BaseInfo) o;

                                   if (data.getStatus() == 1) {
                                       ToastHelper.showToastShort("打分成功");
                                       // The model is updated first, then the row the click came
                                       // from is patched in place through its holder without
                                       // notifying the adapter; for example a grade of 4 shows as
                                       // "4分".
                                       records.setNumber(number);
                                       if (holder instanceof InterviewListAdapter.InterviewListViewHolder) {
                                           ((InterviewListAdapter.InterviewListViewHolder) holder).interview_score.setText(records.getNumber() + "分");
                                       }
                                   } else {
                                       ToastHelper.showToastShort("" + data.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("打分失败");
                            }
                        });
    }

    /**
     * Builds the profile header, wires its edit button and applies the codeype visibility rules.
     * It uses mHeaderFooterViewAdapter and add_interview, so it must run after the wrapper is
     * created and the views are bound.
     */
    private void createHeadView() {
        // Inflated against the RecyclerView to get its layout params, but not attached; the
        // wrapper adds it as a header.
        centerView = LayoutInflater.from(getContext()).inflate(R.layout.followertop_layout, mRecyclerView, false);

        follower_icon = centerView.findViewById(R.id.follower_icon);
        follower_sex = centerView.findViewById(R.id.follower_sex);
        follower_name = centerView.findViewById(R.id.follower_name);
        follower_type = centerView.findViewById(R.id.follower_type);
        follower_phone = centerView.findViewById(R.id.follower_phone);
        follower_address = centerView.findViewById(R.id.follower_address);
        follower_edit = centerView.findViewById(R.id.follower_edit);
        follower_tips = centerView.findViewById(R.id.follower_tips);
        follower_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile editor receives the follower object and the supporter id.
                if (target != null) {

                    Intent intent = new Intent(getContext(), EditFollowerActivity.class);
                    Bundle bun = new Bundle();
                    bun.putSerializable("send_object", target);
                    bun.putInt("send_int", supporterid);
                    intent.putExtras(bun);
                    startActivity(intent);
                }
            }
        });
        // For example, codeype 2 shows both the add-visit and edit buttons, 1 shows only edit, and
        // 0, 3 or any other value hides both.
        switch (codeype) {
            default: {
                add_interview.setVisibility(View.GONE);
                follower_edit.setVisibility(View.GONE);
                break;
            }
            case 1: {
                add_interview.setVisibility(View.GONE);
                follower_edit.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                add_interview.setVisibility(View.VISIBLE);
                follower_edit.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                add_interview.setVisibility(View.GONE);
                follower_edit.setVisibility(View.GONE);
                break;
            }
        }
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * Adds the load-more footer hidden; finishLoadData adds it back if hideLoadMore has removed
     * it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        //添加Footer到RecyclerView里面去
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        //然后再隐藏它
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Sets all flags through setters before the fragment is attached. codeype must be in place
     * before finishCreateView, because it is read while the list and header are built.
     */
    public static FollowerDetailFragment newInstance(int followerid, int codeype, boolean islazyload) {

        FollowerDetailFragment fragment = new FollowerDetailFragment();
        fragment.setMulti(false);
        fragment.setFollowerid(followerid);
        fragment.setCodeype(codeype);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    private int followerid = 0;

    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getFollowerid() {
        return followerid;
    }

    public void setFollowerid(int followerid) {
        this.followerid = followerid;
    }

    /**
     * With lazy loading on, the body runs only when hasLoaded and isUserVisible are true and
     * isInit is false; if all three are true it only refreshes the views, and any other mix
     * returns. On the first visible pass it shows the spinner, clears hasLoaded and sets isInit.
     * With lazy loading off it always does this. Data is requested by loadData, not here.
     */
    @Override
    public void lazyLoad() {
        if (islazyload()) {
            if (hasLoaded && isUserVisible && isInit) {
                finishLoadData();
                return;
            } else if (!hasLoaded || !isUserVisible || isInit) {
                return;
            }
        }
        showProgressBar();
        hasLoaded = false;
        isInit = true;
    }

    /**
     * Order matters: the list and its adapters must exist before lazyLoad can call finishLoadData.
     * hasLoaded is set just before that call so a visible fragment can take the first lazy pass.
     */
    @Override
    public void finishCreateView(Bundle state) {
        this.initRecyclerView();
        this.initRefreshLayout();
        hasLoaded = true;
        lazyLoad();
        add_interview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-visit screen with the follower's id and the supporter id.
                if (target != null) {

                    Intent intent = new Intent(getContext(), AddInterviewActivity.class);
                    intent.putExtra("send_int", target.getId());
                    intent.putExtra("send_int_string", supporterid);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs after every load attempt, success or failure. It stops the spinners, restores the
     * footer, fills the header from target and lets the list take touches again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // hideLoadMore removes the footer, so it is put back here, hidden, on the next load.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            loadMoreView.setVisibility(View.GONE);
        }
        if (target != null) {
            // A non-empty photo URL is drawn as a circle; otherwise the default icon is loaded
            // without the circle transform.
            if (target.getPhoto() != null && target.getPhoto().length() > 0) {
                GlideApp.with(this)
                        .load(target.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(follower_icon);
            } else {
                GlideApp.with(this)
                        .load(R.mipmap.default_myicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .dontAnimate()
                        .into(follower_icon);
            }
            follower_name.setText(target.getName());
            // The sex label is hidden when the value is null or empty, but its text is still set
            // below.
            if (target.getSex() != null && !"".equals(target.getSex())) {
                follower_sex.setVisibility(View.VISIBLE);
            } else {
                follower_sex.setVisibility(View.GONE);
            }
            follower_sex.setText("" + target.getSex());
            // A null address or remark shows as empty after its label; the type number is turned
            // into a label by GetType.
            follower_address.setText("住址：" + (target.getAddress() != null ? target.getAddress() : ""));
            follower_phone.setText("联系电话：" + target.getPhone());
            follower_tips.setText("备注：" + (target.getRemarks() != null ? target.getRemarks() : ""));
            follower_type.setText(GetType(target.getType()));
        }
        // Notifying the wrapper redraws both the header and the records.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this lets the list accept touches again after a refresh.
        mIsRefreshing = false;
    }

    /**
     * Redraws the list, hides the footer and stops the spinner; within this class it is called
     * only from hideLoadMore.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getCodeype() {
        return codeype;
    }

    public void setCodeype(int codeype) {
        this.codeype = codeype;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Builds the list in a fixed order: the record adapter, the header-footer wrapper set on the
     * RecyclerView, then the header and footer views that need the wrapper, then the scroll and
     * touch listeners.
     */
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        // Rows can be swiped open only in the two modes that show the edit button.
        if (codeype == 1 || codeype == 2 ){
            mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        }
        mAdapter = new InterviewListAdapter(mRecyclerView, newsList, codeype, new InterviewListAdapter.MyClickListener() {


            @Override
            public void onItemImgClick(List<String> list, int position) {
                // Only names ending in .mp3, .MP3, .mp4 or .MP4 count as media and open the
                // player; mixed case such as .Mp4 goes to the picture viewer instead.
                if (list.get(position).endsWith(".mp3") || list.get(position).endsWith(".MP3") || list.get(position).endsWith(".mp4") || list.get(position).endsWith(".MP4")) {
                    if (StringUtil.isEmpty(list.get(position))) {
                        ToastHelper.showToastShort("文件不存在");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PlayVideoActivity.class);
                    intent.putExtra("send_string", list.get(position));
                    startActivity(intent);
                } else {
                    // The picture viewer gets only the non-media items, so the clicked index drops
                    // by one for each media item before it. For example, [a.jpg, b.mp4, c.jpg] at
                    // position 2 gives [a.jpg, c.jpg] at index 1.
                    List<String> newlist = new ArrayList<>();
                    int _position = position;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).endsWith(".mp3") || list.get(i).endsWith(".MP3") || list.get(i).endsWith(".mp4") || list.get(i).endsWith(".MP4")) {
                            if (i < position) {
                                _position--;
                            }
                        } else {
                            newlist.add(list.get(i));
                        }
                    }
                    ScanPictureActivity.startActivity(getContext(), newlist, _position);
                }
            }

            @Override
            public void onItemDeleteClick(final int position) {
                // The row's record is captured when the dialog opens and its index is looked up
                // again on confirm, so a reload or an earlier delete can't make it point at
                // another row. If the record is no longer found, nothing is sent.
                final FollowUserInfo.Records item = newsList.get(position);
                new AlertDialog.Builder(getContext())
                        .setMessage("确认删除这条走访记录吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (newsList.indexOf(item) >= 0) {
                                    Delrecord(newsList.indexOf(item));
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemEditClick(FollowUserInfo.Records records) {
                // Opens the record editor with the supporter id, the follower id and the record.
                if (target != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), EditInterviewActivity.class);
                    intent.putExtra("send_int_string", supporterid);
                    intent.putExtra("send_int", target.getId());
                    intent.putExtra("send_object", records);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemScoreClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, final FollowUserInfo.Records records) {
                // The grade picked in the dialog goes straight to Score together with the clicked
                // row's holder; cancelling sends nothing.
                GradeDialogFragment dialogFragment = new GradeDialogFragment(new GradeDialogFragment.OnScoreListener() {
                    @Override
                    public void onOk(int grade) {
                        Score(records, holder, grade);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogFragment.show(getChildFragmentManager(), "GradeDialogFragment");
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

            }
        });
        //需要用HeaderFooterViewAdapter包一层
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        //添加HeaderView和FooterView
        createHeadView();
        createLoadMoreView();

        // Reaching the end calls hideLoadMore, which removes the footer and redraws; no further
        // records are fetched here.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                hideLoadMore();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    // 刷新时禁止recycleview触摸滚动
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list ignores touches while mIsRefreshing is
        // set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull sets mIsRefreshing, reloads the profile and records, and resets the load-more
        // listener's count.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Hides the footer and removes it from the wrapper, then redraws through finishLoadMoreData.
     */
    public void hideLoadMore() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    @Override
    public void loadData() {
        String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> data = new HashMap<>();
        data.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
        data.put("time", tempdate);
        // targetid is the follower id given to newInstance; it goes in as an int, which is why
        // this map holds Objects.
        data.put("targetid", followerid);
        RetrofitHelper.GetAdvanceAPI().gettargetinfo(data)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // A null response skips the list update but still finishes the
                                   // load below.
                                   if (o != null) {
                                       FollowUserInfo data = (FollowUserInfo) o;
                                       // The list is emptied before the status is checked, so a
                                       // failed status shows no records while target keeps its
                                       // previous value.
                                       newsList.clear();

                                       if (data.getStatus() == 1) {
                                           // target and supporterid are replaced only on status 1.
                                           target = data.getData().getTarget();
                                           supporterid = data.getData().getSupport().getId();
                                           newsList.addAll(data.getData().getRecords());
                                       } else {
                                           newsList.clear();
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures still run finishLoadData, so the refresh spinner stops
                                // and the list takes touches again.
                                finishLoadData();
                                hideProgressBar();
                                ToastHelper.showToastShort("加载失败，请检查网络");
                            }
                        }
                ,
                        new Action() {
                            @Override
                            public void run() throws Exception {


                            }
                        });
    }


    /**
     * Reloads every time the fragment starts, so changes made in the edit and add screens show up
     * on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }


    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider;
    }

    /**
     * 类型
     *
     * @param types
     * @return
     */
    private String GetType(int types) {
        // Numbers 1 to 6 map to fixed labels; any other value gives an empty label.
        String type = "";
        switch (types) {
            case 1: {
                type = "贫困户";
                break;
            }
            case 2: {
                type = "重点人员";
                break;
            }
            case 3: {
                type = "三老人员";
                break;
            }
            case 4: {
                type = "离职干部";
                break;
            }
            case 5: {
                type = "特殊家庭";
                break;
            }
            case 6: {
                type = "其他类";
                break;
            }
        }
        return type;
    }
}
