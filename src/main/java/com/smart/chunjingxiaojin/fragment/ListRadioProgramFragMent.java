/*
 * Shows one day's program schedule for a radio column in a ListView and turns it into a playlist
 * of Audio items. newInstance stores the column id, day, live stream address and the initial
 * playing flag, then finishCreateView builds the adapter over mList and calls loadData. On a
 * status of 1 the response goes to getDataOk, which gives each program a display state, refills
 * mList and rebuilds radioCache in the same order. Tapping an entry in state 0 or 1 marks it in
 * the adapter and broadcasts its record path and position, and setPlayList hands radioCache to the
 * audio service and the application.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.RadioPlayerListViewAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;

import general.smart.uicompotent.radioservice.Audio;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListRadioProgramFragMent extends RxLazyFragment {

    @BindView(R.id.list_view)public ListView listview;
    @BindView(R.id.circle_progress)public CircleProgressView mProgress;
    private RadioPlayerListViewAdapter mAdapter;
    private int id;
    private String liveurl;
    private String playDate;
    private int loadType;
    /**
     * Position of the entry last chosen by a tap, or -1 after changeLiveProgramState(-1); it stays
     * 0 until either happens.
     */
    private int curPlayProgramIndex;
    /**
     * Backing list shared with the adapter; getDataOk clears and refills this same instance, so
     * the adapter keeps seeing current data.
     */
    private List<ProgramInfoList.LiveProgram> mList = new ArrayList<>();
    /**
     * Parallel to mList: entry i is built from mList entry i, so a list position also indexes the
     * playlist.
     */
    private List<Audio> radioCache=new ArrayList<>();
    /**
     * Copied into the live program's playing flag in getDataOk.
     */
    private boolean isFirst=false;
    private boolean isIdRight;
    private boolean stopData=false;
    private boolean isLastProgram=false;

    @Override
    public int getLayoutResId() {
        return R.layout.radio_play_list;
    }

    /**
     * The values are held only in fields, not in the arguments Bundle.
     */
    public static ListRadioProgramFragMent newInstance(int id, String playDate,boolean isfirst,String liveurl) {
        ListRadioProgramFragMent fragment = new ListRadioProgramFragMent();
        fragment.id=id;
        fragment.playDate=playDate;
        fragment.liveurl=liveurl;
        fragment.isFirst=isfirst;
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mAdapter = new RadioPlayerListViewAdapter(getActivity(), mList,listview);
        listview.setAdapter(mAdapter);
        showProgressBar();
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // State 2 entries, which getDataOk assigns when enabled is neither 1 nor 2, ignore
                // taps.
                if(mList.get(index).getState()==0||mList.get(index).getState()==1){
                    curPlayProgramIndex=index;
                    changeLiveProgramState(index);
                    // Receivers get the chosen program's record path under send_int_string and its
                    // list position under send_int.
                    Intent intent = new Intent("com.smart.chunjingxiaojin.bc.bro_program_change");
                    intent.putExtra("send_int_string",mList.get(index).getRecord());
                    intent.putExtra("send_int",index);
                    getActivity().sendBroadcast(intent);
                    curPlayProgramIndex=index;
                }
            }
        });
    }

    /**
     * Passing -1 resets curPlayProgramIndex and skips scrolling, since -1 is not a ListView
     * position; any other index is scrolled into view after the adapter is told.
     */
    public void changeLiveProgramState(int index){
        mAdapter.changeData(index);
        if(index==-1){
            curPlayProgramIndex=-1;
        }else {
            listview.setSelection(index);
        }
    }

    @Override
    public void hideProgressBar() {
    }

    @Override
    public void showProgressBar() {
    }

    public void finishLoadData() {
        mAdapter.notifyDataSetChanged();

    }

    /**
     * When the audio service is absent, only the application's copy of radioCache is updated.
     */
    public void setPlayList(){
        if(MyApplication.getAudioService()!=null){
            MyApplication.getAudioService().setPlayList(getRadioCache());
        }
        MyApplication.getInstance().setRadioCache(getRadioCache());
    }

    @Override
    public void loadData() {

        String time= DateUtil.getTempDate();
        HashMap<String,Object> params=new HashMap<>();
        // The token is the MD5 of the timestamp string followed by the app's API token, and the
        // same timestamp is also sent as time.
        params.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
        params.put("time",time);
        params.put("id",id);//栏目ID号
        params.put("day",playDate);
        RetrofitHelper.getLiveAPI()
                .getplaybill(params)
                .compose(this.<ProgramInfoList> bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgramInfoList>() {
                    @Override
                    public void accept(@NonNull ProgramInfoList data) throws Exception {
                        // Any other status leaves the old list in place, but finishLoadData still
                        // refreshes the adapter.
                        if (data !=null&&data.getStatus() ==1) {
                            getDataOk(data.getData());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    private void getDataOk(List<ProgramInfoList.LiveProgram> dataList){
        // A null or empty list returns without touching mList or radioCache.
        if (dataList != null && dataList.size() > 0) {
            for(int i=0;i<dataList.size();i++){
                // enabled 2 maps to state 0; enabled 1 is the live program, which gets state 1,
                // liveurl as its record, the isFirst playing flag and a scroll to it; anything
                // else becomes state 2. For example, enabled values [2, 1, 0] give states [0, 1,
                // 2].
                if(dataList.get(i).getEnabled()==2){
                    dataList.get(i).setState(0);
                }else if(dataList.get(i).getEnabled()==1){
                    dataList.get(i).setState(1);
                    dataList.get(i).setRecord(liveurl);
                    dataList.get(i).setPlaying(isFirst);
                    listview.setSelection(i);
                }else {
                    dataList.get(i).setState(2);
                }
            }
            mList.clear();
            mList.addAll(dataList);
            radioCache.clear();
            if(mList!=null&&mList.size()>0){
                for(int i=0;i<mList.size();i++) {
                    Audio audiobean=new Audio();
                    // Each Audio takes the program's seq as id and its record as path, so the live
                    // entry's path is liveurl.
                    audiobean.setId(mList.get(i).getSeq());
                    audiobean.setTitle(mList.get(i).getTitle());
                    audiobean.setPath(mList.get(i).getRecord());
                    radioCache.add(audiobean);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public int getCurPlayProgramIndex(){
        return curPlayProgramIndex;
    }

    /**
     * This replaces the list reference, so later getDataOk calls clear and fill the list passed in
     * here.
     */
    public void setRadioCache(List<Audio> radioCache) {
        this.radioCache = radioCache;
    }

    public List<Audio> getRadioCache(){
        return radioCache;
    }

}
