/*
 * Shows one supporter record, picked by the "send_int" extra, with its profile, a vertical list of
 * its contact entries and a horizontal list of its tasks. Two independent network calls, both
 * keyed by supportid, fill these views. Click handlers, the loaders and finishLoadData share
 * mlist, selectlList, mSupport and editorStatus. initViews must read the extras and build both
 * adapters before loadData runs, because the load callbacks notify those adapters; onRestart
 * reloads everything. Edit mode selects entries and hands them to SelectGuiderActivity, while
 * swipe-delete confirms in a dialog and then calls deltarget.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rance.library.ButtonData;
import com.rance.library.ButtonEventListener;
import com.rance.library.SectorMenuButton;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request here is composed with bindToLifecycle from the RxBaseActivity base, so its
 * subscription is tied to this activity's lifecycle.
 */
public class GuiderDetailActivity extends RxBaseActivity {
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.guider_edit)
    public ImageView guider_edit;
    @BindView(R.id.guider_icon)
    public ImageView guider_icon;
    @BindView(R.id.guider_name)
    public TextView guider_name;
    @BindView(R.id.guider_sex)
    public TextView guider_sex;
    @BindView(R.id.guider_company)
    public TextView guider_company;
    @BindView(R.id.guider_phone)
    public TextView guider_phone;
    @BindView(R.id.guider_type)
    public TextView guider_type;
    @BindView(R.id.support_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.guider_cancel)
    public TextView guider_cancel;
    @BindView(R.id.my_turn)
    public TextView my_turn;
    @BindView(R.id.guider_select_all)
    public TextView guider_select_all;
    @BindView(R.id.news_center)
    public RecyclerView centercycle;
    private SwipeItemLayout.OnSwipeItemTouchListener mlistener;//滑动删除监听

    /**
     * Stays -1 when the extra is absent. It is sent as "supportid" by both loads and passed on as
     * "send_int" to the transfer screen.
     */
    private int supportid=-1;
    private GuiderListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter;
    /**
     * True only while selection mode is on. finishLoadData forces it back to false after every
     * load.
     */
    private boolean editorStatus=false;
    /**
     * Cleared and refilled in place, never reassigned, because mAdapter holds this same list
     * instance.
     */
    private List<AdminInfo.Supporters> mlist=new ArrayList<>();
    /**
     * Holds the same object references as the selected entries of mlist. The whole list is passed
     * as a Serializable extra on transfer.
     */
    private List<AdminInfo.Supporters> selectlList=new ArrayList<>();
    /**
     * Null until a load succeeds; edit, add-follower and record actions do nothing while it is
     * null.
     */
    private AdminInfo.Supporters mSupport;

    //任务列表
    private GuiderTaskListAdapter mGuiderTaskListAdapter=null;
    /**
     * Reused in place for the same reason as mlist, since mGuiderTaskListAdapter holds this
     * instance.
     */
    private List<AdminInfo.Tasks>mTasks=new ArrayList<>();
    @BindView(R.id.add_target)
    public SectorMenuButton add_target;
    /**
     * Read from "send_int_string". 1 shows the edit icon and sector menu, 2 shows only the menu,
     * and any other value hides both. The swipe listener is attached only for 1 or 2.
     */
    private int codeype=0;

    //列表加载
    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Created unconditionally so the later add/remove calls always have a non-null listener,
        // even when codeype leaves swipe off.
        mlistener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
        // codeype is already set here because initViews reads the extras before calling this
        // method.
        if (codeype==1||codeype==2){
            mRecyclerView.addOnItemTouchListener(mlistener);
        }

        mAdapter = new GuiderListAdapter(mRecyclerView, mlist , new GuiderListAdapter.GuiderClickListener() {
            @Override
            public void onAllClick(int position) {
                if (mlist.get(position)!=null){
                    NewsUtil.GoAdvTypeinforActivity(GuiderDetailActivity.this,mlist.get(position).getId(),"FollowerDetailFragment","联系户详情",codeype);
                }
            }

            @Override
            public void onItemDeleteClick(int position) {
                if (CommonUtil.isFastClick()) {
                    // The item is captured by reference rather than position, because a reload can
                    // reorder or replace mlist before the user confirms. If indexOf no longer
                    // finds it, nothing is deleted.
                    final AdminInfo.Supporters item = mlist.get(position);
                    new AlertDialog.Builder(GuiderDetailActivity.this).setMessage("确认删除" + item.getName()+"吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (mlist.indexOf(item) >= 0) {
                                        Deleteitem(mlist.indexOf(item));
                                    }
                                }
                            }).setNegativeButton("取消",
                            null).show();
                }
            }

            @Override
            public void onSelectClick(int position) {
                // Taps toggle selection only in edit mode, keeping the item's flag and its
                // presence in selectlList in step. For example, tapping the same row twice adds
                // and then removes it.
                if (editorStatus){
                    if (!mlist.get(position).isSelected()){
                        mlist.get(position).setSelected(true);//item选中
                        selectlList.add(mlist.get(position));
                    }else {
                        mlist.get(position).setSelected(false);
                        selectlList.remove(mlist.get(position));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        },codeype);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

        // The wrapper, not mAdapter, is what the RecyclerView shows, so finishLoadData notifies
        // the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        //扇形菜单按钮
        List<ButtonData> buttonDatas = new ArrayList<>();
        // The array order fixes the button indices used in setListener: 1 opens add-follower, 2
        // opens the record screen, and 0 has no action there.
        int[] drawable = {R.drawable.pop_add, R.drawable.add_follow, R.drawable.month_record};
        // The bound 3 must match the length of drawable, or drawable[i] throws.
        for (int i = 0; i < 3; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(this, drawable[i], 0);
            buttonData.setBackgroundColorId(this, R.color.transparent);
            buttonDatas.add(buttonData);
        }
        add_target.setButtonDatas(buttonDatas);
        setListener(add_target);
    }

    @OnClick({R.id.back,R.id.guider_edit,R.id.guider_cancel,R.id.guider_select_all,R.id.my_turn})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.guider_edit:
                if (mSupport!=null) {
                    Intent intent = new Intent(GuiderDetailActivity.this, EditGuideActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("send_object",mSupport);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.guider_cancel:
                // Leaving edit mode hides the controls and restores swipe only for codeype 1 or 2.
                // It also clears every selected flag so no selection carries into the next edit
                // session.
                if (editorStatus){
                    my_turn.setVisibility(View.GONE);
                    guider_select_all.setVisibility(View.GONE);
                    editorStatus=false;
                    guider_cancel.setText("转移联系户");
                    if (codeype==1||codeype==2) mRecyclerView.addOnItemTouchListener(mlistener);
                    selectlList.clear();
                    for (int i=0;i<mlist.size();i++){
                        mlist.get(i).setSelected(false);
                    }
                }
                else {
                    // Edit mode cannot start on an empty list. The early return also skips
                    // setEditMode.
                    if (mlist==null||mlist.size()==0){
                        ToastHelper.showToastShort("暂无联系户");
                        return;
                    }
                    guider_select_all.setVisibility(View.VISIBLE);
                    my_turn.setVisibility(View.VISIBLE);
                    editorStatus=true;
                    guider_cancel.setText("取消");
                    // Swipe is off while selecting, so a row gesture can only toggle selection.
                    mRecyclerView.removeOnItemTouchListener(mlistener);
                }
                // Reached from both branches, so the adapter always learns the new mode.
                mAdapter.setEditMode(editorStatus);
                break;

            case R.id.guider_select_all:
                // Clearing first avoids duplicates: with 2 of 5 entries selected, select-all
                // leaves 5 references, not 7. Pressing it again re-selects rather than toggling
                // off.
                selectlList.clear();
                for (int i=0;i<mlist.size();i++){
                    mlist.get(i).setSelected(true);
                    selectlList.add(mlist.get(i));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.my_turn:
                // selectlList is never null here; only the empty case can trigger this toast.
                if (selectlList == null || selectlList.size() == 0) {
                    ToastHelper.showToastShort("请选择联系户");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, SelectGuiderActivity.class);
                intent.putExtra("send_title", "转移联系户");
                intent.putExtra("send_fragmenttype", "SimAdvGuiderSelectFragment"); //选择转移联系户
                // The cast works because selectlList is an ArrayList, which implements
                // Serializable.
                intent.putExtra("send_object", (Serializable) selectlList);
                intent.putExtra("send_int",supportid);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guider_detail;
    }

    @Override
    public void finishLoadData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        if (mSupport!=null){
            // A null or empty photo loads the default icon as a resource, without the circle
            // transform.
            if (mSupport.getPhoto() != null && mSupport.getPhoto().length() > 0) {
                GlideApp.with(this).load(mSupport.getPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(this)).dontAnimate().into(guider_icon);
            } else {
                GlideApp.with(this).load(R.mipmap.default_myicon).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon).dontAnimate().into(guider_icon);
            }
            guider_name.setText(mSupport.getName());
            // Sex is hidden when null or empty. The text is still set, so a null value would
            // become "null", but only on a hidden view.
            if (mSupport.getSex() == null || "".equals(mSupport.getSex())) {
                guider_sex.setVisibility(View.GONE);
            } else {
                guider_sex.setVisibility(View.VISIBLE);
            }
            guider_sex.setText(mSupport.getSex() + "");
            guider_company.setText("工作单位：" + mSupport.getCompany());
            guider_phone.setText("联系电话：" + mSupport.getPhone());
            // Type 1 shows one label, and every other value, including 0, shows the other.
            guider_type.setText("类别：" + (mSupport.getType() == 1 ? "负责人" : "联系人"));
        }
        // Runs after every load, successful or failed, to leave edit mode and drop selections that
        // may refer to replaced entries. It repeats the cancel steps from onViewClicked.
        if (editorStatus){
            my_turn.setVisibility(View.GONE);
            guider_select_all.setVisibility(View.GONE);
            editorStatus=false;
            guider_cancel.setText("转移联系户");
            if (codeype==1||codeype==2) mRecyclerView.addOnItemTouchListener(mlistener);
            selectlList.clear();
            for (int i=0;i<mlist.size();i++){
                mlist.get(i).setSelected(false);
            }
            mAdapter.setEditMode(editorStatus);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is assumed non-null. Missing keys fall back to -1 and 0, and 0 takes the
        // default branch below.
        supportid=getIntent().getExtras().getInt("send_int", -1);
        codeype=getIntent().getExtras().getInt("send_int_string",0);
        my_turn.setText("确定转移");
        titleview.setText("联户干部详情");
        switch (codeype) {
            default:
                guider_edit.setVisibility(View.GONE);
                add_target.setVisibility(View.GONE);
                break;
            case 1:
                guider_edit.setVisibility(View.VISIBLE);
                add_target.setVisibility(View.VISIBLE);
                break;
            case 2:
                guider_edit.setVisibility(View.GONE);
                add_target.setVisibility(View.VISIBLE);
                break;
        }

        // Both adapters must exist before loadData, whose callbacks call notifyDataSetChanged on
        // them.
        initRecyclerView(); //初始化
        InitCenterView();

        loadData();
    }


    //任务列表
    private void InitCenterView() {
        centercycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(linearLayoutManager1);

        mGuiderTaskListAdapter = new GuiderTaskListAdapter(centercycle, mTasks);
        mGuiderTaskListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.GoAdvTypeinforActivity(GuiderDetailActivity.this,mTasks.get(position).getId(),"TaskDetailFragment","任务详情",codeype);
            }
        });
        centercycle.setAdapter(mGuiderTaskListAdapter);
    }


    @Override
    public void loadData() {
        // apitoken is the MD5 of time concatenated with the app's token, and the same time value
        // is sent alongside it. Each call builds a fresh pair.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("supportid", supportid);

        // The profile request and the task request below share one map and finish in no fixed
        // order; neither waits for the other.
        RetrofitHelper.GetAdvanceAPI().getsupportinfo(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // The response is cast directly. In RxJava 2, an exception thrown in
                            // this consumer is routed to the error consumer, which shows the
                            // load-failure toast.
                            GuiderUserInfo userInfo = (GuiderUserInfo) o;
                            // mlist is emptied before the status check, so a status other than 1
                            // leaves an empty list. finishLoadData's notify on the wrapper then
                            // refreshes the screen.
                            mlist.clear();
                            if (userInfo.getStatus() == 1) {
                               mSupport=userInfo.getData().getSupport();
                               mlist.addAll(userInfo.getData().getTargets());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure mlist keeps its previous contents, but finishLoadData still
                        // resets edit mode and redraws the profile from the old mSupport.
                        hideProgressBar();
                        finishLoadData();
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        RetrofitHelper.GetAdvanceAPI().getsupporttask(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The task list is cleared only for a non-null response; a status other
                        // than 1 leaves it empty.
                        if (o != null) {
                            FollowTaskData followTaskData = (FollowTaskData) o;
                            mTasks.clear();
                            if (followTaskData.getStatus() == 1) {
                                mTasks.addAll(followTaskData.getData());
                            }
                        }
                      mGuiderTaskListAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // On a task load error the previous task list stays on screen.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }


    /**
     * Reloads whenever the activity comes back to the foreground, so changes made on the edit, add
     * or transfer screens appear here.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        loadData();
    }

    //删除联系户
    private void Deleteitem(final int position) {
        // The progress bar shown here is hidden in both the success and the error callbacks.
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // Unlike the loads, the delete also sends the current user's sid, and the entry id as a
        // string.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        final AdminInfo.Supporters item = mlist.get(position);
        map.put("id", "" + item.getId());

        RetrofitHelper.GetAdvanceAPI().deltarget(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideProgressBar();
                        BaseInfo baseInfo = (BaseInfo) o;
                        // Only status 1 counts as success; any other status shows the server's
                        // message and leaves the list untouched.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // The entry sent is removed, wherever it now is in the list.
                            mlist.remove(item);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the list is unchanged, so the entry stays visible.
                        hideProgressBar();
                        ToastHelper.showToastShort("删除失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void setListener(SectorMenuButton fabButton) {
        fabButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Indices follow the buttonDatas order built in initRecyclerView; index 0 falls
                // through with no action.
                if (index==1){
                    if (mSupport!=null) {
                        Intent intent = new Intent(GuiderDetailActivity.this, AddFollowerActivity.class);
                        intent.putExtra("send_int", mSupport.getId());
                        startActivity(intent);
                    }
                }   else if (index==2){
                    if (mSupport!=null){
                        // codeype 1 is refused outright. An areaid of 0 is refused with a toast,
                        // and only a non-zero areaid opens the record screen.
                        if (codeype == 1) {
                            ToastHelper.showToastShort("管理员不能填写季度报表");
                        } else if (mSupport.getAreaid() == 0) {
                            ToastHelper.showToastShort("请联系管理员完善乡镇信息后再填写");
                        } else {
                            Intent intent = new Intent(GuiderDetailActivity.this, AddGuideRecordActivity.class);
                            // The record screen receives the area id and name, not the supporter
                            // id.
                            intent.putExtra("send_int", mSupport.getAreaid());
                            intent.putExtra("send_string", mSupport.getAreaname());
                            startActivity(intent);
                        }
                    }

                }
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }

}
