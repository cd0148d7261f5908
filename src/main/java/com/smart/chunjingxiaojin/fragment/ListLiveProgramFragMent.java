/*
 * Shows one channel's program schedule for one day and lets the user pick an entry to play.
 * newInstance stores the channel id and the date. finishCreateView builds the ListView adapter
 * over mList and fetches the schedule, and getDataOk turns each program's enabled flag into a
 * display state before replacing mList. A click on a selectable entry updates the adapter's
 * highlight and broadcasts the program's record and state.
 */
package com.smart.chunjingxiaojin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.LivePlayerListViewAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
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
import java.util.Map;

public class ListLiveProgramFragMent extends RxLazyFragment {

    /**
     * Backing list of the adapter; getDataOk replaces its contents whole, and the click handler
     * reads from it.
     */
    private List<ProgramInfoList.LiveProgram> mList = new ArrayList<>();
    @BindView(R.id.list_view) public ListView listview;
    private LivePlayerListViewAdapter mAdapter;
    private int id;
    private String playDate;
    private boolean isFirst = false;
    private int loadType;
    private boolean stopData = false;
    private boolean isIdRight;
    private boolean isLastProgram = false;
    private int curPlayProgramIndex;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    /**
     * tvId and selectDate become the request's "id" and "day"; setMulti(true) is passed on to
     * RxLazyFragment.
     */
    public static ListLiveProgramFragMent newInstance(int tvId, String selectDate, boolean isFirst) {
        ListLiveProgramFragMent fragment = new ListLiveProgramFragMent();
        fragment.id = tvId;
        fragment.playDate = selectDate;
        fragment.isFirst = isFirst;
        fragment.setMulti(true);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_play_list;
    }

    /**
     * Static accessors over private state, used by the click listener and the reply callback.
     */
    public static List<ProgramInfoList.LiveProgram> getList(ListLiveProgramFragMent destroyFragment){
        return destroyFragment.mList;
    }

    public static int setCurPlayProgramIndex(ListLiveProgramFragMent destroyFragment, int num){
        destroyFragment.curPlayProgramIndex = num;
        return num;
    }

    public void changeLiveProgramState(int index){
        mAdapter.changeData(index);
    }

    /**
     * Routes the reply to getDataOk, which also scrolls the list to the playing program.
     */
    public static void setProgramList(ListLiveProgramFragMent destroyFragment, List<ProgramInfoList.LiveProgram> mList){
        destroyFragment.getDataOk(mList);
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapter also receives the ListView. It must exist before loadData, because the reply
        // notifies it.
        mAdapter = new LivePlayerListViewAdapter(getActivity(), mList, listview);
        listview.setAdapter(mAdapter);
        showProgressBar();
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries in state 2 or 3 can't be chosen; getDataOk gives state 2 to programs
                // whose enabled flag is neither 1 nor 2.
                if(getList(ListLiveProgramFragMent.this).get(position).getState() == 2 ||
                        getList(ListLiveProgramFragMent.this).get(position).getState() == 3) return;
                setCurPlayProgramIndex(ListLiveProgramFragMent.this, position);
                changeLiveProgramState(position);
                // Receivers get the program's record string under "send_string" and its state
                // under "send_int".
                Intent intent = new Intent("com.smart.chunjingxiaojin.bc.live_program_change");
                intent.putExtra("send_string", getList(ListLiveProgramFragMent.this).get(position).getRecord());
                intent.putExtra("send_int", getList(ListLiveProgramFragMent.this).get(position).getState());
                getActivity().sendBroadcast(intent);
            }
        });
    }

    /**
     * Only redraws; the completion or error callback of loadData hides the progress view.
     */
    public void finishLoadData() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void loadData(){
        String curTime = DateUtil.getTempDate();
        Map<String,Object> values = new HashMap<>();
        // Same request signature as the search list: the MD5 of the timestamp plus the api token,
        // with the timestamp also sent as "time".
        values.put("apitoken", StringUtil.md5(curTime+ MyApplication.getInstance().getApitoken()));
        values.put("time", curTime);
        values.put("id", id);
        values.put("day", playDate);
        RetrofitHelper.getLiveAPI()
                .getplaybill(values)
                .compose(this.<ProgramInfoList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProgramInfoList>() {
                    @Override
                    public void accept(ProgramInfoList programInfoList) {
                        // A null reply or a status other than 1 leaves the previous schedule in
                        // place but still redraws.
                        if(programInfoList != null ) {
                            if (programInfoList.getStatus() == 1) {
                                final List<ProgramInfoList.LiveProgram> mProgramList = programInfoList.getData();
                                setProgramList(ListLiveProgramFragMent.this, mProgramList);
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
    }

    // Marks each program by its enabled flag and selects the one currently playing
    private void getDataOk(final List<ProgramInfoList.LiveProgram> mProgramList){
        // A null or empty schedule changes nothing and keeps what was shown.
        if (mProgramList != null && mProgramList.size() > 0) {
            for (int i = 0; i < mProgramList.size(); i++) {
                // Mapping example: enabled flags [2, 1, 0] give states [0, 1, 2], and only the
                // middle program is marked playing and selected. If several programs have flag 1,
                // the list ends up selected on the last of them.
                if(mProgramList.get(i).getEnabled() == 2)
                    mProgramList.get(i).setState(0);
                else if(mProgramList.get(i).getEnabled() == 1){
                    mProgramList.get(i).setState(1);
                    mProgramList.get(i).setPlaying(true);
                    listview.setSelection(i);
                }
                else
                    mProgramList.get(i).setState(2);
            }
            // Items are changed in place in the received list before being copied into mList.
            mList.clear();
            mList.addAll(mProgramList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

}
