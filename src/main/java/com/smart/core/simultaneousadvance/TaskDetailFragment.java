/*
 * Shows the details of one task and lets the user edit or delete it from a popup menu. newInstance
 * stores the task id and a code type, and finishCreateView builds the popup and shows the "more"
 * icon only when the code type is 1. Each onStart calls loadData, which fetches the task off the
 * main thread. Back on the main thread it stores the result, hides the progress dialog and fills
 * the text views through finishLoadData. Edit and delete both act on the stored task data. The
 * popup's open state lives in a flag that showMore toggles and the dismiss listener clears.
 */
package com.smart.core.simultaneousadvance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailFragment extends RxLazyFragment {

    @BindView(R.id.task_title)
    public TextView content_title;
    @BindView(R.id.task_push_time)
    public TextView content_posttime;
    @BindView(R.id.task_finish_time)
    public TextView task_finish_time;
    @BindView(R.id.task_more)
    public ImageView task_more;
    @BindView(R.id.task_counts)
    public TextView task_counts;

    /**
     * Sent as "id" when loading details and as "taskid" when deleting; stays 0 until setTaskid is
     * called.
     */
    private int taskid = 0;
    private int codetype = 0;
    /**
     * Null until a load succeeds; edit and delete do nothing while it is null.
     */
    private TaskDetail.TaskDetailData mTaskDetailData;

    private PopupWindow morePop = null;
    private TextView task_modify;
    private TextView task_delete;
    /**
     * Must stay in step with the popup, because showMore decides whether to open or close only
     * from this flag.
     */
    private boolean isMorePopShowing = false;

    /**
     * Created on the first showProgressBar call and reused after that.
     */
    private ProgressDialog selectorDialog = null;

    /**
     * Builds the popup and its edit and delete handlers; morePop stays null until this runs, so it
     * must come before any showMore call.
     */
    private void initMorePopView() {
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_more_layout, null);
        task_modify = (TextView) view.findViewById(R.id.task_modify);
        task_delete = (TextView) view.findViewById(R.id.task_delete);
        // Width and height are both 4/15 of the screen width, divided first: a 1080 px screen
        // gives 1080 / 15 = 72, times 4 = 288 px square.
        morePop = new PopupWindow(view, DisplayUtil.getScreenWidth(getContext()) / 15 * 4, DisplayUtil.getScreenWidth(getContext()) / 15 * 4);
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        // Together with setOutsideTouchable below, this lets a touch outside the popup dismiss it,
        // which runs the dismiss listener.
        morePop.setFocusable(true);

        task_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion starts only from the positive button; the negative button has no
                // listener, so it just closes the dialog.
                new AlertDialog.Builder(getActivity()).setMessage("确认删除任务吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        invokeDeleteTask(TaskDetailFragment.this);

                        morePop.dismiss();
                    }
                }).setNegativeButton("取消",null).show();
            }
        });

        task_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup closes even when no data is loaded yet; the edit screen opens only
                // once task data exists.
                morePop.dismiss();
                if (getTaskDetailData(TaskDetailFragment.this) != null) {
                    Intent intent = new Intent(TaskDetailFragment.this.getContext(), EditTaskActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole loaded task object goes to the edit screen as a Serializable extra
                    // under the key "send_object".
                    bundle.putSerializable("send_object", getTaskDetailData(TaskDetailFragment.this));
                    intent.putExtras(bundle);
                    TaskDetailFragment.this.getContext().startActivity(intent);
                }
            }
        });

        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the flag on every kind of dismissal, including outside touches, so the
                // next tap on the icon opens the popup again.
                setMorePopShowing(TaskDetailFragment.this, false);
            }
        });
        morePop.setOutsideTouchable(true);
    }

    /**
     * Does nothing until a task is loaded. The request is signed with apitoken = md5(timestamp +
     * app API token), and it also sends the same timestamp, the current user's sid and the task
     * id.
     */
    private void DeleteTask(){
        if (mTaskDetailData != null) {
            String date = DateUtil.getTempDate();
            Map<String, String> map = new HashMap<String, String>();
            map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
            map.put("time", date);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("taskid", ""+taskid);

            // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs
            // on an IO thread and the result arrives on the main thread.
            RetrofitHelper.GetAdvanceAPI().removetask(map).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object info) throws Exception {
                            if (info != null) {
                                BaseInfo baseInfo = (BaseInfo) info;
                                // Status 1 means the task was deleted, so the hosting activity
                                // closes; any other status shows the server's message instead.
                                if (baseInfo.getStatus() == 1) {
                                    ToastHelper.showToastShort("删除成功");
                                    TaskDetailFragment.this.getActivity().finish();
                                } else {
                                    ToastHelper.showToastShort("" + baseInfo.getMessage());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("删除失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Configuration goes through setters on the new instance, not an arguments Bundle.
     */
    public static TaskDetailFragment newInstance(int taskid, int codetype) {
        TaskDetailFragment mFragment = new TaskDetailFragment();
        mFragment.setMulti(false);
        mFragment.setCodetype(codetype);
        mFragment.setTaskid(taskid);
        return mFragment;
    }

    /**
     * Opens or closes the popup depending on the toggled flag. When opening, it places the popup
     * 150 px left of the anchor's left edge and just below it: an anchor at (900, 100) with height
     * 60 puts it at (750, 160).
     */
    private void showMore(View view) {
        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int location_x[] = new int[2];
            view.getLocationOnScreen(location_x);
            morePop.showAtLocation(view, Gravity.NO_GRAVITY, location_x[0] - 150,
                    location_x[1] + view.getHeight());
        } else {
            morePop.dismiss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_taskdetail;
    }

    /**
     * Only a code type of 1 shows the "more" icon, so other callers cannot reach edit or delete.
     */
    @Override
    public void finishCreateView(Bundle state) {

        initMorePopView();
        if (codetype == 1) {
            task_more.setVisibility(View.VISIBLE);
        } else {
            task_more.setVisibility(View.GONE);
        }


    }

    /**
     * With no data, the views keep whatever they showed before, for example after a failed load.
     */
    public void finishLoadData() {
        if (mTaskDetailData != null) {
            content_title.setText(mTaskDetailData.getDescription());
            // Multiplying by 1000L does the arithmetic in long, so a large int value cannot
            // overflow before it is formatted.
            task_finish_time.setText("最迟完成时间:" + DateUtil.getDateThree(mTaskDetailData.getLastendtime() * 1000L));
            // Months below 10 get a leading zero, so month 3 prints as "03" and month 11 as "11".
            content_posttime.setText("分配时间:" + mTaskDetailData.getYear() + "-" + (mTaskDetailData.getMonth() >= 10 ? mTaskDetailData.getMonth() : ("0" + mTaskDetailData.getMonth())));
            task_counts.setText("最少走访次数:"+mTaskDetailData.getCount());
        }
    }

    public int getCodetype() {
        return codetype;
    }

    public int getTaskid() {
        return taskid;
    }

    /**
     * Cancels the dialog that showProgressBar created; loadData shows it before the request goes
     * out.
     */
    @Override
    public void hideProgressBar() {
        selectorDialog.cancel();
    }

    /**
     * Shows the progress dialog, then requests the task by id, signed the same way as the delete
     * request.
     */
    @Override
    public void loadData() {
        showProgressBar();
        String date = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        map.put("id", taskid);

        RetrofitHelper.GetAdvanceAPI().gettaskinfo(map).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object info) throws Exception {
                        if (info != null) {
                            TaskDetail mTaskInfo = (TaskDetail) info;
                            // Stores the data only when the status is 1 and data is present;
                            // otherwise the earlier data stays in place.
                            if (mTaskInfo.getStatus() == 1 && mTaskInfo.getData() != null) {
                                setTaskDetailData(TaskDetailFragment.this, mTaskInfo.getData());
                            }
                        }
                        // Both the success and error paths hide the dialog and redraw, so the
                        // dialog closes whatever the outcome.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                        ToastHelper.showToastShort("加载失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Reloads every time the fragment starts, so returning from the edit screen shows the updated
     * task.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @OnClick(R.id.task_more)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_more:
                showMore(view);
                break;
        }
    }

    public void setCodetype(int codetype) {
        this.codetype = codetype;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    /**
     * The dialog is indeterminate and cancelable; it is created once and shown again on later
     * calls.
     */
    @Override
    public void showProgressBar() {
        if (selectorDialog == null) {
            selectorDialog = ProgressDialog.show(getContext(), null, "加载中，请稍候...", true, true);
        }
        selectorDialog.show();
    }

    /**
     * These static helpers let the anonymous listeners reach private state; each setter returns
     * the value it was given.
     */
    public static void invokeDeleteTask(TaskDetailFragment target){
        target.DeleteTask();
    }

    public static PopupWindow getMorePop(TaskDetailFragment target){
        return target.morePop;
    }

    public static TaskDetail.TaskDetailData getTaskDetailData(TaskDetailFragment target){
        return target.mTaskDetailData;
    }

    public static TaskDetail.TaskDetailData setTaskDetailData(TaskDetailFragment target,TaskDetail.TaskDetailData taskDetailData){
        target.mTaskDetailData = taskDetailData;
        return taskDetailData;
    }

    public static boolean setMorePopShowing(TaskDetailFragment target,boolean showing){
        target.isMorePopShowing = showing;
        return showing;
    }
}
