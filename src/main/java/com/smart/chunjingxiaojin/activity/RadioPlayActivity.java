/*
 * Runs a radio screen around one shared audio service. initViews reads the channel list from the
 * intent, wires the list, play/pause, programme and back controls, then starts and binds the
 * service. Once the service connects, it is stored in MyApplication and the chosen channel starts.
 * startToPlay replaces the service's play list with that channel's single live stream and resets
 * the application's current day and programme to the live values. Programme choices come back
 * through onActivityResult, which plays an index from the service's play list. The channel
 * position, the live flag and the application's radio, day and audio ids are the state the
 * programme screen is opened with.
 */
package com.smart.chunjingxiaojin.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.LiveListAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;

import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.NativeRadioService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电台播放界面: plays a radio channel's live stream through the audio service
 * (BaseNewsAudioService, kept in MyApplication while it runs, so that the radio goes on after the
 * screen is left and the video players can close it), switches channels from the list, and opens
 * the 7-day programme list (BroadcastList), which hands the chosen day's programmes to the service
 * as its play list, to play a past programme. Extras: "bean" the radio channels (an ArrayList of
 * LiveList.Liveinfor, or a whole LiveList), "index" the one to play.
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
    @BindView(R.id.radio_cover)
    public ImageView cover;
    @BindView(R.id.radio_play)
    public TextView radio_play;
    @BindView(R.id.radio_program)
    public View radio_program;
    @BindView(R.id.live_listview)
    public ListView live_listview;

    /**
     * Holds the channels as received from the intent; their positions are the adapter and ListView
     * positions.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    private LiveListAdapter madapter;
    /**
     * Stays -1 until the first channel starts. After that it is the index in mlist of the playing
     * channel, used to close tracking and to build the programme request.
     */
    private int curPlayPosition = -1;
    /**
     * True while the live stream plays and false once a past programme is chosen. It decides
     * whether the programme screen opens on day 0 and programme -1.
     */
    private boolean isLive = true;
    /**
     * The channel to start with once the service connects.
     */
    private int startIndex;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // startToPlay and the play button read the service from MyApplication.
            MyApplication.setAudioService((BaseNewsAudioService) ((NativeRadioService.LocalBinder) binder).getService());
            if (mlist.size() > 0) {
                // For example, an index of 5 with three channels, or an index of -2, starts
                // channel 0. An empty list starts nothing.
                startToPlay(startIndex >= 0 && startIndex < mlist.size() ? startIndex : 0);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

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
            // Any other List is taken to hold LiveList.Liveinfor; this cast is unchecked.
            mlist.addAll((List<LiveList.Liveinfor>) bean);
        }
        startIndex = getIntent().getIntExtra("index", 0);

        madapter = new LiveListAdapter(this, mlist);
        live_listview.setAdapter(madapter);
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the channel that is already playing does not restart it.
                if (position != curPlayPosition) {
                    startToPlay(position);
                }
            }
        });
        radio_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any channel has started, there is no channel to list programmes for.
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
        radio_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseNewsAudioService service = MyApplication.getAudioService();
                // Playing again uses the service's current index, which is the past programme if
                // one was the last choice.
                if (service.isPlaying()) {
                    service.pause();
                    radio_play.setText("播放");
                } else {
                    service.play(service.getCurrentIndex());
                    radio_play.setText("暂停");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Started as well as bound, the service outlives this screen; it plays once connected.
        Intent service = new Intent(this, BaseNewsAudioService.class);
        startService(service);
        bindService(service, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Plays a channel's live stream: the service's play list becomes that one stream.
     */
    private void startToPlay(int position) {
        // Closes the tracking of the previous channel before the new channel opens its own.
        if (curPlayPosition >= 0) {
            TrackerManage.liveVideoT(false, mlist.get(curPlayPosition).getId() + "", mlist.get(curPlayPosition).getTitle() + "");
        }
        LiveList.Liveinfor info = mlist.get(position);
        curPlayPosition = position;
        isLive = true;
        // Day 0 and audio id -1 are the live markers that the programme screen is opened with.
        MyApplication.getInstance().setCurRadio_id(info.getId());
        MyApplication.getInstance().setCurDay(0);
        MyApplication.getInstance().setCurAudio_id(-1);
        titleview.setText(info.getTitle());
        // Marks this row as the playing one in the adapter.
        madapter.changeData(position);
        GlideApp.with(this).load(info.getImg()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(cover);
        List<Audio> playList = new ArrayList<>();
        Audio audio = new Audio();
        audio.setId(info.getId());
        audio.setTitle(info.getTitle());
        audio.setPath(info.getLive());
        playList.add(audio);
        // Right after this call, index 0 of the service's play list is the channel's live URL.
        MyApplication.getAudioService().setPlayList(playList);
        MyApplication.getAudioService().play(0);
        radio_play.setText("暂停");
        TrackerManage.liveVideoT(true, info.getId() + "", info.getTitle() + "");
        SendPlayRecord(info.getId());
    }

    /**
     * Records the play; the answer is not used.
     */
    private void SendPlayRecord(int id) {
        // The token is the md5 of the timestamp followed by the app token, and it is sent
        // alongside the same timestamp. sid is added only when a user is logged in.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request is tied to this screen's lifecycle and runs on the io scheduler.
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
        // Only the programme screen's own result counts: both the request code and the result code
        // must be 118, and data must be present.
        if (requestCode != PROGRAM_RESULT || resultCode != PROGRAM_RESULT || data == null) {
            return;
        }
        int current = data.getIntExtra(BroadcastList.CURRENT, -1);
        // BroadcastList has put the chosen day's programmes into the radio cache and the service's
        // play list, in list order.
        List<Audio> radioCache = MyApplication.getInstance().getRadioCache();
        // A negative index, a missing cache or an index past the cache's end leaves playback
        // untouched. For example, current 4 with a three-item cache returns here.
        if (current < 0 || radioCache == null || current >= radioCache.size()) {
            return;
        }
        String path = radioCache.get(current).getPath();
        // A programme without a path cannot be played, so the choice is dropped.
        if (path == null || path.length() == 0) {
            return;
        }
        LiveList.Liveinfor info = mlist.get(curPlayPosition);
        // Choosing the entry whose path is the channel's live URL counts as going back to live, so
        // the next programme request opens on the live marker.
        isLive = path.equals(info.getLive());
        // The day page from the result and the programme index become the application's current
        // day and audio id, which the programme button sends back the next time it is pressed.
        MyApplication.getInstance().setCurDay(data.getIntExtra("send_int", 0));
        MyApplication.getInstance().setCurAudio_id(current);
        MyApplication.getAudioService().play(current);
        radio_play.setText("暂停");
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
    public void onDestroy() {
        // Ends tracking of the channel being left. The service keeps running after unbindService
        // because it was also started, not only bound.
        if (curPlayPosition >= 0) {
            TrackerManage.liveVideoT(false, mlist.get(curPlayPosition).getId() + "", mlist.get(curPlayPosition).getTitle() + "");
        }
        unbindService(mConnection);
        super.onDestroy();
    }
}
