/*
 * Lets the user edit an existing visit task and post the changes to the edittask endpoint. The
 * task arrives as a serialized TaskDetail.TaskDetailData in the launching intent. initViews fills
 * the form from that object and seeds the shared stime and etime fields in epoch seconds, and the
 * two picker dialogs built in initTime overwrite those fields when the user picks new values.
 * Pressing upload runs CheckData first and calls Uoload only if every check passes. A server
 * status of 1 closes the screen, and any other status shows the server's message.
 */
package com.smart.core.simultaneousadvance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The RxBaseActivity hooks loadData, finishLoadData, finishLoadMoreData and initToolBar are left
 * empty, so all setup happens in initViews.
 */
public class EditTaskActivity extends RxBaseActivity {


    @BindView(R.id.task_title)
    public EditText task_title;

    @BindView(R.id.task_detail)
    public EditText task_detail;

    @BindView(R.id.task_push_time)
    public TextView task_push_time;

    @BindView(R.id.task_finish_time)
    public TextView task_finish_time;

    @BindView(R.id.task_count)
    public EditText task_count;

    /**
     * initViews rewrites the child ids to 1..n, so getCheckedRadioButtonId gives the 1-based
     * position of the checked button.
     */
    @BindView(R.id.rg_1)
    public RadioGroup radioGrouptype;
    @BindView(R.id.title)
    public TextView titleview;


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_task;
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
    public void initToolBar() {

    }

    /**
     * The task being edited, read from the intent extra "send_object". When it is null the form
     * stays blank and Uoload sends nothing.
     */
    private TaskDetail.TaskDetailData mTaskDetailData;

    /**
     * The generated binding wires both buttons to this method. Back closes the activity without
     * saving.
     */
    @OnClick({R.id.back, R.id.task_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.task_uoload:
                if (CheckData()) {
                    Uoload();
                }
                break;
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a short toast and
     * returns false. The date-order check compares the stored epoch-second values and runs before
     * the two time fields are checked for empty text.
     */
    protected boolean CheckData() {
        if (TextUtils.isEmpty(task_title.getText().toString().trim())) {
            ToastHelper.showToastShort("\u8bf7\u8f93\u5165\u4efb\u52a1\u6807\u9898");
            return false;
        }
        if (TextUtils.isEmpty(task_detail.getText().toString().trim())) {
            ToastHelper.showToastShort("\u8bf7\u8f93\u5165\u4efb\u52a1\u63cf\u8ff0");
            return false;
        }
        // stime is the first instant of the chosen month and etime a full date-time, both in
        // seconds. A finish time later in the same month passes, while a finish time in the
        // previous month fails.
        if (stime > etime) {
            ToastHelper.showToastShort("\u5206\u914d\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u5b8c\u6210\u65f6\u95f4");
            return false;
        }


        // The count must parse as an int greater than zero. "0" or "-2" shows a toast. Text that
        // is not an integer, such as "abc" or a value above Integer.MAX_VALUE, returns false with
        // only a stack trace and no toast.
        if (!TextUtils.isEmpty(task_count.getText().toString().trim())) {
            int count;
            try {
                count = Integer.parseInt(task_count.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            if (count <= 0) {
                ToastHelper.showToastShort("\u8d70\u8bbf\u6b21\u6570\u5fc5\u987b\u5927\u4e8e0");
                return false;
            }
        } else {
            ToastHelper.showToastShort("\u8bf7\u8f93\u5165\u8d70\u8bbf\u6b21\u6570");
            return false;
        }
        if (TextUtils.isEmpty(task_push_time.getText().toString().trim())) {
            ToastHelper.showToastShort("\u8bf7\u8f93\u5165\u4efb\u52a1\u5206\u914d\u65f6\u95f4");
            return false;
        }

        if (TextUtils.isEmpty(task_finish_time.getText().toString().trim())) {
            ToastHelper.showToastShort("\u8bf7\u8f93\u5165\u4efb\u52a1\u6700\u540e\u5b8c\u6210\u65f6\u95f4");
            return false;
        }


        return true;
    }

    /**
     * Builds the form map and posts it, and does nothing if no task was passed in. The request is
     * signed with the md5 of the timestamp string joined to the app's apitoken, and the same
     * timestamp is sent as "time" so both sides use one value.
     */
    protected void Uoload() {
        if (mTaskDetailData != null) {
            String time = DateUtil.getTempDate();
            Map map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("taskid", mTaskDetailData.getId() + "");
            // Because initViews set the ids to 1..n, this sends the checked button's position as a
            // string.
            map.put("type", radioGrouptype.getCheckedRadioButtonId() + "");

            // Year and month come only from stime, multiplied by 1000 to get milliseconds. Any day
            // or time within that month is dropped.
            map.put("year", DateUtil.getDateyear(stime * 1000));
            map.put("month", DateUtil.getDatemonth(stime * 1000));
            map.put("title", task_title.getText().toString().trim());
            map.put("description", task_detail.getText().toString().trim());
            map.put("count", task_count.getText().toString().trim());
            // The finish time is sent as formatted text, not as the raw seconds held in etime.
            map.put("lastendtime", DateUtil.getDateThree2(etime * 1000));


            // bindToLifecycle ties the request to the activity's lifecycle. The call runs on the
            // io scheduler, and the results come back on the main thread, so the toasts and
            // finish() run on the UI thread.
            RetrofitHelper.GetAdvanceAPI().edittask(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object data) throws Exception {
                            if (data != null) {
                                BaseInfo info = (BaseInfo) data;
                                // Any status other than 1 shows the server's message, and "" +
                                // turns a null message into the text "null".
                                if (info.getStatus() == 1) {
                                    ToastHelper.showToastShort("\u4fee\u6539\u6210\u529f");
                                    finish();

                                } else {
                                    ToastHelper.showToastShort("" + info.getMessage());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any request or parse error ends here with one generic toast. This
                            // includes an exception thrown inside the first consumer, such as a
                            // failed cast to BaseInfo.
                            ToastHelper.showToastShort("\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }, new Action() {
                        // Completion needs no action because success is handled in the first
                        // consumer.
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }


    /**
     * Start and finish times in epoch seconds, shared by the pickers, CheckData and Uoload. Both
     * are 0 until initViews or a picker sets them.
     */
    protected long stime = 0;
    protected long etime = 0;
    /**
     * mDialogAll picks the finish date and time, and mDialogYear picks only the year and month of
     * the start.
     */
    private TimePickerDialog mDialogAll;
    private TimePickerDialog mDialogYear;

    /**
     * Builds both dialogs once and attaches them to the two time text views. The views must
     * already be bound, and initViews calls this before copying the task data into the form.
     */
    protected void initTime() {
        // Both pickers allow two years either side of now. 2 * 365 * 24 * 60 * 60 = 63,072,000
        // seconds fits in an int, and the trailing 1000L makes the product 63,072,000,000 ms a
        // long. The same multiplication done in int would pass 2,147,483,647 and overflow.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        String tag = timePickerView.getTag();
                        // The tag is the one passed to show() below, so each callback acts only on
                        // its own dialog. Dividing by 1000 keeps etime in seconds, matching stime.
                        if (tag.equals("end_time")) {
                            etime = millseconds / 1000;
                            task_finish_time.setText(DateUtil.getDateThree2(millseconds));
                        }
                    }
                })
                .setCancelStringId("\u53d6\u6d88")
                .setSureStringId("\u786e\u5b9a")
                .setTitleStringId("\u8bf7\u9009\u62e9")
                .setYearText("\u5e74")
                .setMonthText("\u6708")
                .setDayText("\u65e5")
                .setHourText("\u65f6")
                .setMinuteText("\u5206")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 2 * 365 * 24 * 60 * 60 * 1000L)
                .setMaxMillseconds(System.currentTimeMillis() + 2 * 365 * 24 * 60 * 60 * 1000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        mDialogYear = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        String tag = timePickerView.getTag();
                        // Picking a start month also replaces the task title with one built from
                        // that month, overwriting whatever the user typed.
                        if (tag.equals("start_time")) {
                            stime = millseconds / 1000;
                            task_push_time.setText(DateUtil.getDateThree4(millseconds));
                            task_title.setText(DateUtil.getDateThree3(millseconds) + "\u8d70\u8bbf\u4efb\u52a1");
                        }
                    }
                })
                .setCancelStringId("\u53d6\u6d88")
                .setSureStringId("\u786e\u5b9a")
                .setTitleStringId("\u8bf7\u9009\u62e9")
                .setYearText("\u5e74")
                .setMonthText("\u6708")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 2 * 365 * 24 * 60 * 60 * 1000L)
                .setMaxMillseconds(System.currentTimeMillis() + 2 * 365 * 24 * 60 * 60 * 1000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        // The dialog opens only when CommonUtil.isFastClick() returns true. The tag given to
        // show() is the value the callbacks compare.
        task_push_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastClick()) {
                    mDialogYear.show(getSupportFragmentManager(), "start_time");
                }
            }
        });
        task_finish_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastClick()) {
                    mDialogAll.show(getSupportFragmentManager(), "end_time");
                }
            }
        });

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("\u4fee\u6539\u4efb\u52a1");
        // The intent must carry extras, because getExtras() returns null otherwise and this line
        // throws.
        mTaskDetailData = (TaskDetail.TaskDetailData) this.getIntent().getExtras().getSerializable("send_object");
        // radio buttons get ids 1..n so the checked id equals the task type
        for (int i = 0; i < radioGrouptype.getChildCount(); i++) {
            radioGrouptype.getChildAt(i).setId(i + 1);
        }
        initTime();


        if (mTaskDetailData != null) {
            task_title.setText(mTaskDetailData.getTitle());
            task_detail.setText(mTaskDetailData.getDescription());
            // The stored finish time is in seconds, so it is multiplied by 1000 into milliseconds
            // for formatting.
            task_finish_time.setText(DateUtil.getDateThree(mTaskDetailData.getLastendtime() * 1000L));
            // The month is zero-padded, so 3 becomes "03" while 11 stays "11".
            task_push_time.setText(mTaskDetailData.getYear() + "-" + (mTaskDetailData.getMonth() >= 10 ? mTaskDetailData.getMonth() : "0" + mTaskDetailData.getMonth()));
            task_count.setText(mTaskDetailData.getCount() + "");
            // Any stored type other than 1 checks the second button, so a stored type of 3 would
            // display and later be sent as 2.
            radioGrouptype.check(mTaskDetailData.getType() == 1 ? 1 : 2);
            // stime is rebuilt from the stored year and month and converted to seconds. etime is
            // already stored in seconds, as the * 1000 when formatting the finish time shows.
            // day 01: a day "00" parses as the last day of the month before, so that month was sent
            stime = DateUtil.toDatelong(mTaskDetailData.getYear() + "-" + (mTaskDetailData.getMonth() >= 10 ? mTaskDetailData.getMonth() : "0" + mTaskDetailData.getMonth()) + "-01 00:00:00") / 1000;
            etime = mTaskDetailData.getLastendtime();
        }
    }
}
