/*
 * Plays live channels passed in by the launching intent in an IJKPlayerView, with a five-day
 * program schedule, a comment panel and a channel list for switching. initViews reads the channel
 * list and starting index, wires the views and then calls finishLoadData, whose startToPlay sets
 * the stream, rebuilds the day fragments through RefreshViewPager and records the view on the
 * server. Program fragments report a chosen program by a local broadcast; the receiver passes it
 * to checkCurPlayingFragment and changePlayUrl. Send and mliveHandler keep a per-minute tracking
 * loop running until onBackPressed or onDestroy removes its messages. The static helpers that take
 * the activity give the anonymous listeners access to private state.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.LiveListAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.chunjingxiaojin.fragment.ListLiveProgramFragMent;
import com.smart.chunjingxiaojin.fragment.LiveCommentFragment;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播界面
 */
public class LiveActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener{

    /**
     * Selected and unselected icons are indexed in step with mTitles. The tab loop runs over
     * mIconSelectIds.length, so all three arrays must keep the same length.
     */
    private static final int[] mIconSelectIds=new int[]{R.mipmap.replay_select,R.mipmap.live_select};
    private static final int[] mIconUnselectIds=new int[]{R.mipmap.replay,R.mipmap.live};
    /**
     * Player height in portrait, 9/16 of the screen width. initPlayer sets it, and the player goes
     * back to it when full screen ends.
     */
    public int playerHeight;
    @BindView(R.id.iv_top_more)
    public ImageView iv_top_more;
    /**
     * Replaced on every startToPlay. The share button attaches an image only when this task holds
     * a bitmap.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask  ;
    /**
     * mPlayPath holds the stream URL of the current channel; changePlayUrl with type 1 goes back
     * to it after a program replay.
     */
    private String mPicUrl = "",mPlayPath = "";

    @BindView(R.id.test_player)
    public IJKPlayerView mPlayerView;

    /**
     * True while the channel stream plays and false while a past program plays. It is passed to
     * immediatelyPlay with each URL.
     */
    private boolean isLive = false;

    @BindView(R.id.comment_btn)
    public ImageView comment_btn;
    @BindView(R.id.live_change_to_program_btn)
    public ImageView live_change_to_program_btn;
    @BindView(R.id.comment_layout)
    public View comment_layout;
    @BindView(R.id.program_layout)
    public View program_layout;

    @BindView(R.id.content_layout)
    public View contentLayout;
    @BindView(R.id.live_comment_edittext)
    public TextView live_comment_edittext;
    @BindView(R.id.live_radio_top)
    public RadioGroup radio_top;
    @BindView(R.id.live_radio_fl)
    public FrameLayout mFrameLayout;
    @BindView(R.id.live_mhsv)
    public CommonTabLayout mhsv;
    @BindView(R.id.live_listview)
    public ListView live_listview;
    @BindView(R.id.live_list_layout)
    public View livelistLayout;
    /**
     * Wraps the base context so lookups of the audio service go to the application context. All
     * other system services still resolve through the activity.
     */
    @Override
    public void  attachBaseContext(Context base) {
        Context contextWrapper =  new ContextWrapper(base){
            @Override
            public Object getSystemService(String name){
                if (Context.AUDIO_SERVICE.equals(name)){
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(contextWrapper);
    }

    @BindView(R.id.iv_back)
    public View back;

    @BindView(R.id.live_comment_layout)
    public View commentView;

    /**
     * Id of the channel playing now. It keys the comment, the play record and the five day
     * fragments.
     */
    private int currentid = 0;
    private int curid = 0;
    private ShareTools myshare;
    /**
     * Channel id handed to the comment fragment in startToPlay.
     */
    private int lmid = 0;
    private LiveListAdapter madapter;
    /**
     * Replaced in initViews by the serialized list from the intent, which may be null or empty.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    /**
     * Stays -1 until the first startToPlay, so code that reads it before then must fall back, as
     * getReportPosition does.
     */
    private int curPlayPosition = -1;

    /**
     * The static getters and setters let the anonymous listeners read and write private fields.
     * setCurPlayPosition returns the value it stores.
     */
    public static int getCurPlayPosition(LiveActivity activity){
       return activity.curPlayPosition;
    }

    public static int setCurPlayPosition(LiveActivity activity,int curP ){
        activity.curPlayPosition =curP;
        return curP;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initToolBar() {

    }

    private boolean isSoftKeybordShow = false;
    private boolean isLastShow = false;
    private int softKeybordHieght = 0;
    private int commentViewHeight = 0;

  /**
   * Set once, from the pre-draw listener in initViews, to the measured height of the comment view.
   */
  public static int setCommentViewHeight(LiveActivity activity,int height){
        activity.commentViewHeight = height;
        return height;
  }

    /**
     * Day fragment whose program list last started a replay. checkCurPlayingFragment compares it
     * with the day now shown.
     */
    private int curPlayingFragmentIndex = 0;

    /**
     * Starting channel index from the intent extra "send_int", 0 when absent.
     */
    private int curlivepostion = 0;

    /**
     * Five day fragments; index i is i days back and matches the radio button id that
     * setRadioButtonId gives.
     */
    private List<ListLiveProgramFragMent> fragments = new ArrayList<>();

    public static Handler getLiveHandler(LiveActivity activity){
        return activity.mliveHandler;
    }

    public static void triggerSend(LiveActivity activity){
        activity.Send();
    }

    public static void sendComment2(LiveActivity activity,String comment){activity.SendComment(comment);}

    public static int getCurLivePosition(LiveActivity activity){
        return activity.curlivepostion;
    }

    public static List getLiveList(LiveActivity activity){
        return activity.mlist;
    }

    public static ShareTools getShare(LiveActivity activity){
        return activity.myshare;
    }
    public static void switchPlayUrl(LiveActivity a,String url,int type)
    {
        a.changePlayUrl(url,type);
    }

    public static void checkPlayingFragmentState(LiveActivity a){
        a.checkCurPlayingFragment();
    }

    /**
     * Rebuilds the schedule for currentid. It empties the frame, pops every back stack entry (a
     * null name with INCLUSIVE pops all), creates new fragments and selects day 0.
     * RadioGroup.check ignores the id that is already checked, so the code checks button 1 first.
     * The delayed check of 0 then always raises onCheckedChanged and shows today.
     */
    private void RefreshViewPager(){
        mFrameLayout.removeAllViews();
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragments.clear();
        for(int i=0;i<5;i++)
        fragments.add(ListLiveProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i),true));
        curPlayingFragmentIndex = 0;
        radio_top.check(1);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                radio_top.check(0);
            }
        }, 500);
    }

    private LiveCommentFragment fragment;

    /**
     * The order of steps matters. mlist must be read before Send and the adapter use it. The
     * player and comment fragment must exist, and the radio ids must be set, before finishLoadData
     * starts playback, because startToPlay calls fragment.setmLmID and selects radio ids 0 and 1.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN,
                WindowManager.LayoutParams. FLAG_FULLSCREEN);
        // getExtras is dereferenced directly, so the activity expects to be started with extras.
        curlivepostion = this.getIntent().getExtras().getInt("send_int", 0);
       mlist= (List<LiveList.Liveinfor>) this.getIntent().getExtras().getSerializable("send_object");
        myshare = new ShareTools(LiveActivity.this);
       // Starts the tracking loop and sends the first report, but only when there is at least one
       // channel to report.
       if(mlist!=null && mlist.size()>0) {
           Send();
       }
        madapter =new LiveListAdapter(LiveActivity.this,mlist);
        live_listview.setAdapter(madapter);
        live_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the channel that is already playing changes nothing.
                if(position==getCurPlayPosition(LiveActivity.this)){
                    return;
                }
                startToPlay(position);
                setCurPlayPosition(LiveActivity.this,position);
                live_listview.setSelection(position);
            }
        });
        // Posted so the starting channel is marked checked after the list has been attached and
        // laid out.
        live_listview.post(new Runnable() {
            @Override
            public void run() {
                live_listview.setItemChecked(getCurLivePosition(LiveActivity.this),true);
            }
        });
        // Removes itself on the first call so the comment view height is recorded once, after
        // measurement.
        commentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                commentView.getViewTreeObserver().removeOnPreDrawListener(this);
                setCommentViewHeight(LiveActivity.this,commentView.getMeasuredHeight());
                return true;
            }
        });
        // The comment and program buttons swap which of the two panels is visible.
        comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_layout.setVisibility(View.VISIBLE);
                program_layout.setVisibility(View.GONE);
            }
        });
        live_change_to_program_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_layout.setVisibility(View.GONE);
                program_layout.setVisibility(View.VISIBLE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initPlayer();
        // Created before finishLoadData runs, because startToPlay passes the channel id to this
        // fragment.
        fragment  = new LiveCommentFragment();
        getSupportFragmentManager()
                .openTransaction()
                .replace(R.id.live_commentlayout,fragment)
                .commit();
        // Opens a comment dialog; the text it returns goes through SendComment, which sends the
        // user to login first when nobody is signed in.
        live_comment_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String comment) {
                        sendComment2(LiveActivity.this,comment);
                    }
                }).show(getSupportFragmentManager(),"comment");
            }
        });

        // Builds one tab per icon pair with the matching title.
        for(int i = 0;i<mIconSelectIds.length;i++){
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        mhsv.setIndicatorWidth(DisplayUtil.dp2px(this,0));
        // Tab 0 shows the comment view and hides the channel list; tab 1 does the opposite. Other
        // positions change nothing.
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(position==0){
                    livelistLayout.setVisibility(View.GONE);
                    commentView.setVisibility(View.VISIBLE);
                }else if(position==1){
                    livelistLayout.setVisibility(View.VISIBLE);
                    commentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
       // The tab layout's first child is cast to the LinearLayout that holds the tabs, so a
       // divider can be drawn between them.
       LinearLayout  linearLayout = (LinearLayout)mhsv.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(getDrawable(R.drawable.bm_exposure_select));
    radio_top.setOnCheckedChangeListener(this);
        // Renumbers the radio buttons to 0..n-1, so a checked id can index fragments directly in
        // onCheckedChanged.
        setRadioButtonId();
        registerBroadCast();
        finishLoadData();
        // Shares the entry at curPlayPosition. The cached bitmap is included only when the entry
        // has a non-empty image URL and the bitmap has loaded; otherwise an empty image string and
        // a null bitmap are sent.
        iv_top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLiveList(LiveActivity.this) != null && getLiveList(LiveActivity.this).size() > 0) {

                            if (((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getImg() != null
                                    && ((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getImg().length() > 0
                                    && ImageCacheAsyncTask.getBmp() != null) {
                                getShare(LiveActivity.this).showShareDialog(((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getTitle(),
                                        "http://news.example:82/Show/live?id=" + ((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getId(), ((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getImg(),
                                        ((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getDes(), ImageCacheAsyncTask.getBmp(), ((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getId());
                            } else {
                                getShare(LiveActivity.this).showShareDialog(((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getTitle(), "http://news.example:82/Show/live?id=" + ((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getId(), "", ((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getDes(),null,((LiveList.Liveinfor) (getLiveList(LiveActivity.this).get(getCurPlayPosition(LiveActivity.this)))).getId());
                            }
                        }
            }
        });
        // Start time in seconds since the epoch.
        starttime = System.currentTimeMillis()/1000;
    }

    private String mUploadFile = "";
    private Handler mHandler = new Handler();

    @Override
    public void finishLoadData() {
        // Plays the starting channel when the intent supplied any channels.
        if(mlist!=null && mlist.size()>0) {
            startToPlay(curlivepostion);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        // Turns off the base activity's status option before the layout is inflated.
        setNeedstatus(false);
        return R.layout.activity_live;
    }
    /**
     * Index of the day fragment shown in the frame, or -1 when none is. onCheckedChanged and
     * checkCurPlayingFragment compare against it.
     */
    private int curIndex = -1;

    private void registerBroadCast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smart.chunjingxiaojin.bc.live_program_change");
        // Registered as not exported, so broadcasts from other apps do not reach this receiver.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * "send_string" carries a program URL and "send_int" the play type. A missing type defaults to
     * -1, which changePlayUrl ignores.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.smart.chunjingxiaojin.bc.live_program_change".equals(intent.getAction())){
                checkPlayingFragmentState(LiveActivity.this);
                switchPlayUrl(LiveActivity.this,intent.getStringExtra("send_string"),intent.getIntExtra("send_int",-1));
            }
        }
    };

    /**
     * Shows the fragment for a day. A fragment not yet added is added, hiding the current one if
     * any, and the change goes on the back stack that RefreshViewPager pops. An already added one
     * is shown while the current one is hidden. For example, with 0 shown, picking 2 hides 0 and
     * adds 2; picking 0 again hides 2 and shows 0.
     */
    private void replaceFragment(int checkedId){

        final  FragmentTransaction fragmentTransaction = getSupportFragmentManager().openTransaction();
        if(!fragments.get(checkedId).isAdded()){

            try {
                if(curIndex!=-1){
                    fragmentTransaction
                            .hide(fragments.get(curIndex))
                            .add(R.id.live_radio_fl,fragments.get(checkedId));
                }else {
                    fragmentTransaction.add(R.id.live_radio_fl,fragments.get(checkedId));
                }
                fragmentTransaction.addToBackStack(null);
            }catch (Exception e){
                e.getMessage();
            }
        }else {
            fragmentTransaction.hide(fragments.get(curIndex));
            fragmentTransaction.show(fragments.get(checkedId));
        }
        fragmentTransaction.commit();
        curIndex = checkedId;
    }

    /**
     * Sets each radio button's id to its child index. Indices 0, 1 and 2 get fixed labels for
     * today, yesterday and the day before. Later ones drop the first five characters of the date
     * string for day -i.
     */
    private void setRadioButtonId(){
        for(int i = 0;i<radio_top.getChildCount();i++) {
            RadioButton radioButton = ((RadioButton) (radio_top.getChildAt(i)));
            radioButton.setId(i);
            String text = "";
            if (i == 0) {
                text = "今天";
            } else if (i == 1) {
                text = "昨天";
            } else if (i == 2) {
                text = "前天";
            } else {
                text = DateUtil.get_day_of_day(-i).substring(5);
            }
            radioButton.setText(text);
        }
    }

    private void initPlayer()
    {
        // Integer math gives a 16:9 box, for example a width of 1080 gives 1080*9/16 = 607.
        playerHeight = DisplayUtil.getScreenWidth(this)*9/16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,playerHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean isFull) {
                try {
                    if (isFull) {
                        // Uses the portrait screen height as the width and the width as the
                        // height, matching the landscape orientation requested below.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(LiveActivity.this), DisplayUtil.getScreenWidth(LiveActivity.this));
                        mPlayerView.setLayoutParams(params);
                        LiveActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        LiveActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        back.setVisibility(View.GONE);
                        iv_top_more.setVisibility(View.GONE);
                    } else {
                        // Restores the portrait box, the window flags and orientation, and the
                        // back and share buttons.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(params);
                        LiveActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        LiveActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        LiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        back.setVisibility(View.VISIBLE);
                        iv_top_more.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String imgUrl) {
                // Loads the player thumbnail with a placeholder, cached on disk.
                GlideApp.with(LiveActivity.this)
                        .load(imgUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float value = LiveActivity.this.getWindow().getAttributes().screenBrightness;
                // A screen brightness of -1 means the window follows the system setting, and it is
                // reported as the midpoint 0.5.
                return value==-1?0.5f:value;
            }

            @Override
            public void setWindowLight(float value) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = value;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Built on the thread that constructs the activity, so Send runs on that thread when message
     * 110 arrives.
     */
    private Handler mliveHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 109){
                // 109 and 110 form a loop. 109 schedules 110 after 1000*60 = 60000 ms, and 110
                // calls Send, which posts 109 again. The result is one tracking report per minute
                // until onBackPressed or onDestroy removes both messages.
                getLiveHandler(LiveActivity.this).sendEmptyMessageDelayed(110,1000*60);
            }else if(msg.what == 110){
                triggerSend(LiveActivity.this);
            }
        }
    };
    private long starttime = 0;
    private String[] mTitles={"节目单","换台"};

    private  ArrayList<CustomTabEntity> mTabEntities=new ArrayList<>();

    /**
     * Switches playback to channel positon. Any audio service playback is closed first so two
     * sources do not play at once. The adapter highlight, the ids and the stream change before the
     * schedule is rebuilt for the new currentid.
     */
    public void startToPlay(int positon)
    {
        if(MyApplication.getAudioService()!=null) {
            MyApplication.getAudioService().close();
        }
        mPicUrl = mlist.get(positon).getImg();
        mPlayPath=mlist.get(positon).getLive();
        madapter.changeData(positon);
        curid = positon;
        // Reset so the first radio check in RefreshViewPager adds a fragment without trying to
        // hide one.
        curIndex = -1;
        isLive = true;
        currentid = mlist.get(positon).getId();
        mPlayerView.immediatelyPlay(mPlayPath,isLive);
        lmid =  mlist.get(positon).getId();
        fragment.setmLmID(lmid);
        RefreshViewPager();
        // The comment button appears only when the channel's cancomment value is 1.
        if((mlist.get(positon).getCancomment()==1)){
            comment_btn.setVisibility(View.VISIBLE);
        }else {
            comment_btn.setVisibility(View.GONE);
        }
        SendPlayRecord(currentid);
        curPlayPosition = positon;

        // A new cache task is made in both branches. When the entry has no image, its bitmap is
        // set to null so sharing falls back to no image.
        if ((mlist.get(positon)) != null && ((mlist.get(positon)).getImg()) != null && (mlist.get(positon)).getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
            ImageCacheAsyncTask.execute((mlist.get(positon)).getImg());
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
            ImageCacheAsyncTask.setBmp(null);
        }
    }
    /**
     * The channel playing now, or the starting one before the first play.
     */
    private int getReportPosition() {
        return curPlayPosition < 0 ? curlivepostion : curPlayPosition;
    }

    /**
     * Sending message 109 arms the next report one minute later. The report goes out whether or
     * not a user is signed in.
     */
    private void Send()
    {
        Message msg = new Message();
        msg.what = 109;
        mliveHandler.sendMessage(msg);
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            // Reports the channel playing now, so a switched channel is counted, not the first.
            TrackerManage.liveVideoT(true, mlist.get(getReportPosition()).getId() + "", mlist.get(getReportPosition()).getTitle() + "", 4);
        }else {
            TrackerManage.liveVideoT(true, mlist.get(getReportPosition()).getId()+"", mlist.get(getReportPosition()).getTitle() + "", 4);
        }
    }
    /**
     * Without a signed-in user it shows a login notice, opens UserLoginActivity and returns.
     * Otherwise it posts the comment for currentid, signed with the md5 of the time string plus
     * the app token. A status of 1 shows the awaiting-review notice; any other status shows the
     * server message.
     */
    private void SendComment(String comment)
    {
        if(MyApplication.getInstance().getCurrentUser()==null)
        {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this,UserLoginActivity.class);
            startActivity(intent);
            return;
        }
        String time = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", currentid + "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("from", "2");
        params.put("content",comment);
        RetrofitHelper.getLiveAPI()
                .commentlive(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            BaseInfo baseInfo = (BaseInfo)o;
                            if(baseInfo.getStatus()==1){
                                ToastHelper.showToastShort("评论成功，请等待审核");
                            }else {
                                ToastHelper.showToastShort(""+baseInfo.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Records a view of channel id with the same time and token signature. The session id is added
     * only when a user is signed in, and the response and errors are ignored.
     */
    private void SendPlayRecord(final int id) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", id);
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLiveAPI()
                .viewlive(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Skips the day already shown, which also keeps RefreshViewPager's second check from
        // re-adding it.
        if(curIndex != checkedId){
            replaceFragment(checkedId);
        }

    }

    /**
     * Type 0 plays the given program URL as a replay. Type 1 returns to the channel stream and
     * ignores url. Any other type does nothing. The player is released before each new play.
     */
    private void changePlayUrl(String url,int type){
        if(type == 0){ // 节目
            isLive = false;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(url,isLive);
        }else if(type == 1){ // 直播
            isLive = true;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(mPlayPath,isLive);
        }
    }

    private void checkCurPlayingFragment(){
        // When a program was picked on a different day than before, the old day fragment has its
        // state cleared with -1 and the new day is recorded. For example, a replay started from
        // day 0 and then one picked on day 2 clears day 0 and stores 2.
        if(curPlayingFragmentIndex!=curIndex){
            fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
            curPlayingFragmentIndex = curIndex;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(mPlayerView != null)
            mPlayerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPlayerView != null)
            mPlayerView.start();

    }

    @Override
    public void onDestroy() {
        // The loop messages are removed first so no further report follows the final one below.
        mliveHandler.removeMessages(109);
        mliveHandler.removeMessages(110);
        if(mlist!=null && mlist.size()>0) {
            // Final tracking call with false, for the channel playing at close.
            TrackerManage.liveVideoT(false,mlist.get(getReportPosition()).getId()+"",mlist.get(getReportPosition()).getTitle() + "",4);
        }

        mPlayerView.release();
        if(mBroadcastReceiver!=null){
            try{
                // Any exception from unregistering is ignored.
                unregisterReceiver(mBroadcastReceiver);
            }catch (Exception e){}

        }
        super.onDestroy();


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The toolbar home button closes the activity.
            case  android.R.id.home:
                finish();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a second back stops the tracking loop and closes the
        // activity.
        if(mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        }else {
            mliveHandler.removeMessages(109);
            mliveHandler.removeMessages(110);
            if(mlist!=null){
                int k=mlist.size();
            }
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
