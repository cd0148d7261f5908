/*
 * Shows a live player header above a two-column grid of program sections, both filled from network
 * data. finishCreateView builds the grid and header (which creates the player) before calling
 * loadData, because the live-list callback loads its first channel into mPlayerView. loadData
 * sends two requests in parallel: the live list replaces mlist and may start the player, and the
 * section list replaces newsList and then calls finishLoadData to redraw and clear the refresh
 * state. The flags isfullscreen and mIsRefreshing are shared by the player callback, the layout
 * manager, the refresh listener and the touch listener. Send starts a one-minute Handler cycle
 * that runs until onDestroy.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.LiveActivity;
import com.smart.chunjingxiaojin.activity.MainActivity;
import com.smart.chunjingxiaojin.activity.RadioPlayActivity;
import com.smart.chunjingxiaojin.adapter.section.LiveVodAdapter;
import com.smart.chunjingxiaojin.adapter.section.LivelistFragmentAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivelistFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    public ImageView backwatchView;
    public ImageView lanmuView;
    public int playerHeight;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true, the
     * touch listener swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private LivelistFragmentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Backs the grid adapter; it is passed to LiveVodAdapter once and then cleared and refilled in
     * place, never replaced.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private RecyclerView centercycle;
    private LiveVodAdapter mGirdadapter;
    private View centerView = null;
    public long starttime = 0;
    /**
     * Set by the player's full-screen callback; read by the layout manager to lock vertical
     * scrolling.
     */
    private boolean isfullscreen = false;
    // 直播数据
    private Handler mliveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Message 109 schedules message 110 one minute later.
                case 109:
                    getLiveHandler(LivelistFragment.this).sendEmptyMessageDelayed(110, 60000);//设置间隔时间

                    break;
                case 110:
                    // Message 110 calls Send, which posts 109 again, so 109 and 110 alternate and
                    // the cycle repeats every 60 seconds.
                    handleLiveTick(LivelistFragment.this);

                    break;
            }


        }
    };

    /**
     * 数据请求
     */

    private void Send() {


        // Posting 109 starts or continues the timer cycle handled by mliveHandler.
        Message message = new Message();
        message.what = 109;
        mliveHandler.sendMessage(message);


        if (MyApplication.getInstance().getCurrentUser() != null) {
            if (mlist != null) {
                mlist.size();
            }
        } else {
            if (mlist != null) {
                mlist.size();
            }
        }

    }

    /**
     * 刷新时列表不响应触摸
     **/
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores touches while a refresh
                // is in progress and passes them on otherwise.
                return mIsRefreshing;
            }
        });
    }

    /**
     * These static helpers read and write the fragment's private fields through an explicit
     * instance; the anonymous listeners use them.
     */
    public static Handler getLiveHandler(LivelistFragment livelistFragment) {
        return livelistFragment.mliveHandler;
    }

    public static void handleLiveTick(LivelistFragment livelistFragment) {
        livelistFragment.Send();
    }

    public static List getNewsList(LivelistFragment mFragment) {
        return mFragment.newsList;
    }

    public static boolean isFullscreen(LivelistFragment livelistFragment) {
        return livelistFragment.isfullscreen;
    }

    /**
     * Returns the value it was given, so a call can be used inline as a boolean.
     */
    public static boolean setFullscreen(LivelistFragment livelistFragment, boolean fullscreen) {
        livelistFragment.isfullscreen = fullscreen;
        return fullscreen;
    }

    public static boolean isRefreshing(LivelistFragment livelistFragment) {
        return livelistFragment.mIsRefreshing;
    }

    /**
     * 添加头
     **/
    private void createHeadView() {
        // Passing mRecyclerView as the parent with attachToRoot false gives the header proper
        // layout params without adding it to the list; the wrapping adapter adds it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.pic_live_head_layout, mRecyclerView, false);
        mPlayerView = headView.findViewById(R.id.test_player);
        backwatchView = headView.findViewById(R.id.backwatch);
        lanmuView = headView.findViewById(R.id.lanmu);

        backwatchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without at least one entry there is no channel whose type decides which screen
                // to open.
                if (mlist == null || mlist.size() == 0) {
                    return;
                }
                // The first entry's ctype picks the screen, and only entries of that same ctype go
                // into the list that is sent. For types [11, 12, 11] the video list is entries 0
                // and 2.
                if (mlist.get(0).getCtype() == 11) { //直播
                    ArrayList<LiveList.Liveinfor> mlist_videolive = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getCtype() == 11) {
                            mlist_videolive.add(mlist.get(i));
                        }
                    }
                    //启动
                    int id = 0;
                    // Finds the position of entry 0 in the filtered list. With distinct ids this
                    // is 0, since entry 0 is copied first; a later entry with the same id would
                    // move the index to that later position.
                    for (int i = 0; i < mlist_videolive.size(); i++) {
                        if (mlist.get(0).getId() == mlist_videolive.get(i).getId()) {
                            id = i;
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LiveActivity.class);
                    // The live screen reads the extras "send_int" and "send_object", while the
                    // radio screen below uses "index" and "bean".
                    intent.putExtra("send_int", id);
                    intent.putExtra("send_object", mlist_videolive);
                    startActivity(intent);

                } else if (mlist.get(0).getCtype() == 12) { //电台

                    ArrayList<LiveList.Liveinfor> mlist_radiolive = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getCtype() == 12) {
                            mlist_radiolive.add(mlist.get(i));
                        }
                    }
                    //启动
                    int id = 0;
                    for (int i = 0; i < mlist_radiolive.size(); i++) {
                        if (mlist.get(0).getId() == mlist_radiolive.get(i).getId()) {
                            id = i;
                        }
                    }
                    Intent intent = new Intent(getActivity(), RadioPlayActivity.class);
                    intent.putExtra("index", id);
                    intent.putExtra("bean", mlist_radiolive);
                    startActivity(intent);

                }
                //直播和电台分别启动各自的界面

            }
        });
        // Must run after mPlayerView has been looked up from the header above.
        initPlayer();

        // mHeaderFooterViewAdapter must already exist, which initRecyclerView makes sure of by
        // creating it before this call.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
    }

    public static boolean setRefreshing(LivelistFragment livelistFragment, boolean refreshing) {
        livelistFragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    public IJKPlayerView mPlayerView;

    /**
     * 视频窗口监听
     ***/
    private void initPlayer() {
        // 16:9 height from the screen width using integer division; a 1080 px wide screen gives
        // 1080 * 9 / 16 = 607.
        playerHeight = DisplayUtil.getScreenWidth(getContext()) * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);

        mPlayerView.setLayoutParams(params);
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullscream) {
                try {
                    if (fullscream) {
                        // Width and height are taken from the portrait screen height and width
                        // because landscape is requested just below, so the player fills the
                        // rotated screen.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(getContext()), DisplayUtil.getScreenWidth(getContext()));
                        mPlayerView.setLayoutParams(params);
                        //全屏不显示回看
                        backwatchView.setVisibility(View.GONE);
                        //全屏不显示栏目
                        lanmuView.setVisibility(View.GONE);
                        // The two window flags are swapped in each branch so only one of them is
                        // set at a time.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        ((MainActivity) getActivity()).hideTopAndBottom();
                        // Keeps the header, which holds the player, at the top, since scrolling is
                        // locked while full screen.
                        mRecyclerView.scrollToPosition(0);
                        isfullscreen = true;
                        // Pull-to-refresh is disabled in full screen and enabled again when
                        // leaving it.
                        mRefreshLayout.setEnabled(false);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(params);
                        //非全屏显示回看
                        backwatchView.setVisibility(View.VISIBLE);
                        //非全屏显示栏目
                        lanmuView.setVisibility(View.VISIBLE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        ((MainActivity) getActivity()).showTopAndBottom();
                        isfullscreen = false;
                        mRefreshLayout.setEnabled(true);
                    }

                } catch (Exception e) {
                    // Any exception is only printed, so a failed switch leaves whatever changes
                    // were already applied.
                    e.printStackTrace();
                }
            }
        });

        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String url) {
                // Loads the player's thumbnail into the view it is given, showing the default
                // 640x360 image until the load completes.
                GlideApp.with(getContext()).load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {

            @Override
            public float getWindowLight() {
                float windowLight = getActivity().getWindow().getAttributes().screenBrightness;
                // BRIGHTNESS_OVERRIDE_NONE means the window follows the system brightness; 0.5 is
                // reported so the player gets a value within 0 to 1.
                if (windowLight == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                    windowLight = 0.5f;
                }
                return windowLight;
            }

            @Override
            public void setWindowLight(float lightValue) {
                // The attributes are edited and then set back, because the brightness change only
                // takes effect through setAttributes.
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.screenBrightness = lightValue;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });

        mPlayerView.setOnInfoCallBack(new IJKPlayerView.OnInfoCallBack() {

            @Override
            public void start() {
                // Playback start time in whole seconds since the epoch.
                starttime = System.currentTimeMillis() / 1000;

            }

            @Override
            public void over() {

            }

        });

    }

    /**
     * Live channels from the last successful live-list request; entry 0 feeds the player and the
     * back-watch button.
     */
    public List<LiveList.Liveinfor> mlist = new ArrayList();

    public static LivelistFragment newInstance() {
        LivelistFragment fragment = new LivelistFragment();
        fragment.setMulti(false);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The recycler is set up first because it creates the header and player that loadData's
        // callback uses.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;

        /**直播信息**/
        Send();

    }

    /**
     * Called only when the section-list request completes or fails; the live-list request does not
     * call it.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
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

        GridLayoutManager mLayoutManager =
                new GridLayoutManager(getActivity(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        // Vertical scrolling is refused while the player is full screen.
                        if (isFullscreen(LivelistFragment.this)) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                };

        mRecyclerView.setLayoutManager(mLayoutManager);
        mGirdadapter = new LiveVodAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // Section type 0 and type 1 open the info screen with different tags; sections of
                // any other type do nothing when tapped.
                if (((LmInforList.LmData) getNewsList(LivelistFragment.this).get(position)).getType() == 0) {
                    NewsUtil.GoTypeinforActivity(getContext(), ((LmInforList.LmData) getNewsList(LivelistFragment.this).get(position)).getId(), "ListvodFragment", ((LmInforList.LmData) getNewsList(LivelistFragment.this).get(position)).getName(), 1);
                } else if (((LmInforList.LmData) getNewsList(LivelistFragment.this).get(position)).getType() == 1) {
                    NewsUtil.GoTypeinforActivity(getContext(), ((LmInforList.LmData) getNewsList(LivelistFragment.this).get(position)).getId(), "FragmentColNews", ((LmInforList.LmData) getNewsList(LivelistFragment.this).get(position)).getName(), 1);
                }
            }
        });

        // The grid adapter is wrapped so a header can sit above its items; the wrapper, not the
        // grid adapter, is what the list uses.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must come after the wrapper is created, since createHeadView adds the header to it.
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();


    }


    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag first makes the touch listener block the list until
                // finishLoadData clears it.
                setRefreshing(LivelistFragment.this, true);
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Both requests sign with md5(timestamp + app token) and send the same timestamp as
        // "time", so each hash goes out with the time it was built from.
        final String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        params.put("time", timestamp);

        // bindToLifecycle ties the request to the fragment's lifecycle; the network call runs on
        // the io scheduler and the result is handled on the main thread.
        RetrofitHelper.getLiveAPI().getList(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       // Clearing first makes the new response replace the list
                                       // instead of adding to it.
                                       mlist.clear();
                                       LiveList mLiveInfor = (LiveList) o;
                                       mlist.addAll(mLiveInfor.getData());

                                       // The first channel is loaded only when nothing is playing,
                                       // so a refresh does not interrupt current playback.
                                       if (mlist.size() > 0 && !mPlayerView.isPlaying()) {
                                           mPlayerView.setVideoInfo(mlist.get(0).getTitle(), mlist.get(0).getImg(), mlist.get(0).getLive(), true);
                                           mPlayerView.SetVolume(2);
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failure only hides the spinner; the refresh state is left
                                   // to the section request's finishLoadData.
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );


        /**栏目名称**/
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        params1.put("time", timestamp);
        params1.put("lmid", 13);
        params1.put("haslist", 0);
        params1.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       LmInforList mLmInforList = (LmInforList) o;

                                       // Only status 1 changes newsList; any other status keeps
                                       // the previous sections, though finishLoadData still runs.
                                       if (mLmInforList.getStatus() == 1) {
                                           if (mLmInforList.getData() != null) {
                                               // A response with data replaces the sections, and a
                                               // missing section list leaves the grid empty.
                                               getNewsList(LivelistFragment.this).clear();

                                               if (mLmInforList.getData().getLmlist() != null) {
                                                   getNewsList(LivelistFragment.this).addAll(mLmInforList.getData().getLmlist());
                                               }

                                           } else {
                                               getNewsList(LivelistFragment.this).clear();
                                           }
                                       }
                                   }
                                   // Runs for any response, including null, so the spinner and
                                   // refresh state are always cleared.
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The failure path also clears the refresh flag, so the list
                                   // accepts touches again.
                                   finishLoadData();
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );


    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void onPause() {
        // The player is paused when the fragment pauses so it does not keep playing in the
        // background.
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
        super.onPause();
    }

    /**
     * Only pauses the player; it is neither released nor reset.
     */
    public void stopPlay() {
        if (mPlayerView != null && mPlayerView.isPlaying()) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the 60-second refresh cycle, which would otherwise keep running after the screen.
        mliveHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
