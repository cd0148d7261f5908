package com.smart.chunjingxiaojin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.LiveListAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;
import general.smart.uicompotent.radioservice.Audio;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电台播放界面: plays a radio channel's live stream, switches channels from the list, and opens
 * the 7-day programme list (BroadcastList) to play a past programme. Extras: "bean" the radio
 * channels (an ArrayList of LiveList.Liveinfor, or a whole LiveList), "index" the one to play.
 */
public class RadioPlayActivity extends RxBaseActivity {
    /**
     * Result code BroadcastList returns with "current" (programme index, -1 = closed) and
     * "send_int" (the day page).
     */
    private static final int PROGRAM_RESULT = 118;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.test_player)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.radio_program)
    public View radio_program;
    @BindView(R.id.live_listview)
    public ListView live_listview;

    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    private LiveListAdapter madapter;
    private int curPlayPosition = -1;
    private boolean isLive = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Serializable bean = getIntent().getSerializableExtra("bean");
        if (bean instanceof LiveList) {
            if (((LiveList) bean).getData() != null) {
                mlist.addAll(((LiveList) bean).getData());
            }
        } else if (bean instanceof List) {
            mlist.addAll((List<LiveList.Liveinfor>) bean);
        }
        int index = getIntent().getIntExtra("index", 0);

        int playerHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight));
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String imgUrl) {
                GlideApp.with(RadioPlayActivity.this)
                        .load(imgUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(imageView);
            }
        });

        madapter = new LiveListAdapter(this, mlist);
        live_listview.setAdapter(madapter);
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != curPlayPosition) {
                    startToPlay(position);
                }
            }
        });
        radio_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curPlayPosition < 0) {
                    return;
                }
                // BroadcastList opens on the day and programme now playing; -1 means the live one.
                Intent intent = new Intent(RadioPlayActivity.this, BroadcastList.class);
                intent.putExtra("send_int", mlist.get(curPlayPosition).getId());
                intent.putExtra("send_string", mlist.get(curPlayPosition).getLive());
                intent.putExtra("send_fragmenttype", isLive ? 0 : MyApplication.getInstance().getCurDay());
                intent.putExtra("send_int_string", isLive ? -1 : MyApplication.getInstance().getCurAudio_id());
                startActivityForResult(intent, PROGRAM_RESULT);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (mlist.size() > 0) {
            startToPlay(index >= 0 && index < mlist.size() ? index : 0);
        }
    }

    /**
     * Plays a channel's live stream. Any audio-service playback is closed first so the two never
     * play together.
     */
    private void startToPlay(int position) {
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        if (curPlayPosition >= 0) {
            TrackerManage.liveVideoT(false, mlist.get(curPlayPosition).getId() + "", mlist.get(curPlayPosition).getTitle() + "");
        }
        LiveList.Liveinfor info = mlist.get(position);
        curPlayPosition = position;
        isLive = true;
        MyApplication.getInstance().setCurRadio_id(info.getId());
        MyApplication.getInstance().setCurDay(0);
        MyApplication.getInstance().setCurAudio_id(-1);
        titleview.setText(info.getTitle());
        madapter.changeData(position);
        mPlayerView.release();
        mPlayerView.setVideoInfo(info.getTitle(), info.getImg(), info.getLive(), true);
        mPlayerView.immediatelyPlay(info.getLive(), true);
        TrackerManage.liveVideoT(true, info.getId() + "", info.getTitle() + "");
        SendPlayRecord(info.getId());
    }

    /**
     * Records the play; the answer is not used.
     */
    private void SendPlayRecord(int id) {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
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
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PROGRAM_RESULT || resultCode != PROGRAM_RESULT || data == null) {
            return;
        }
        int current = data.getIntExtra(BroadcastList.CURRENT, -1);
        // BroadcastList has put the chosen day's programmes into the radio cache, in list order.
        List<Audio> radioCache = MyApplication.getInstance().getRadioCache();
        if (current < 0 || radioCache == null || current >= radioCache.size()) {
            return;
        }
        String path = radioCache.get(current).getPath();
        if (path == null || path.length() == 0) {
            return;
        }
        LiveList.Liveinfor info = mlist.get(curPlayPosition);
        isLive = path.equals(info.getLive());
        MyApplication.getInstance().setCurDay(data.getIntExtra("send_int", 0));
        MyApplication.getInstance().setCurAudio_id(current);
        mPlayerView.release();
        mPlayerView.setVideoInfo(info.getTitle(), info.getImg(), path, isLive);
        mPlayerView.immediatelyPlay(path, isLive);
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

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerView != null) {
            mPlayerView.start();
        }
    }

    @Override
    public void onBackPressed() {
        if (mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (curPlayPosition >= 0) {
            TrackerManage.liveVideoT(false, mlist.get(curPlayPosition).getId() + "", mlist.get(curPlayPosition).getTitle() + "");
        }
        mPlayerView.release();
        super.onDestroy();
    }
}
