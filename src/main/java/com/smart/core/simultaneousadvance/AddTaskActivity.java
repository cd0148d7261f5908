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
 * 添加任务 (started from AdminFragment's sector menu, no extras). Same form as EditTaskActivity
 * (it shares the layout activity_edit_task); the fields are posted through addtask with the keys of
 * edittask minus taskid. stime and etime hold epoch seconds.
 */
public class AddTaskActivity extends RxBaseActivity {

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

    @BindView(R.id.rg_1)
    public RadioGroup radioGrouptype;
    @BindView(R.id.title)
    public TextView titleview;

    private long stime = 0;
    private long etime = 0;
    private TimePickerDialog mDialogAll;
    private TimePickerDialog mDialogYear;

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

    private boolean CheckData() {
        if (TextUtils.isEmpty(task_title.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入任务标题");
            return false;
        }
        if (TextUtils.isEmpty(task_detail.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入任务描述");
            return false;
        }
        if (TextUtils.isEmpty(task_push_time.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入任务分配时间");
            return false;
        }
        if (TextUtils.isEmpty(task_finish_time.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入任务最后完成时间");
            return false;
        }
        if (stime > etime) {
            ToastHelper.showToastShort("分配时间不能大于完成时间");
            return false;
        }
        if (!TextUtils.isEmpty(task_count.getText().toString().trim())) {
            int count;
            try {
                count = Integer.parseInt(task_count.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.showToastShort("请输入正确的走访次数");
                return false;
            }
            if (count <= 0) {
                ToastHelper.showToastShort("走访次数必须大于0");
                return false;
            }
        } else {
            ToastHelper.showToastShort("请输入走访次数");
            return false;
        }
        return true;
    }

    private void Uoload() {
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // the radio buttons are renumbered 1..n in initViews, so the checked id is the task type
        map.put("type", radioGrouptype.getCheckedRadioButtonId() + "");
        map.put("year", DateUtil.getDateyear(stime * 1000L));
        map.put("month", DateUtil.getDatemonth(stime * 1000L));
        map.put("title", task_title.getText().toString().trim());
        map.put("description", task_detail.getText().toString().trim());
        map.put("count", task_count.getText().toString().trim());
        map.put("lastendtime", DateUtil.getDateThree2(etime * 1000L));

        RetrofitHelper.GetAdvanceAPI().addtask(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (data != null) {
                            BaseInfo info = (BaseInfo) data;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("添加成功");
                                finish();
                            } else {
                                ToastHelper.showToastShort("" + info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("添加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void initTime() {
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        String tag = timePickerView.getTag();
                        if ("end_time".equals(tag)) {
                            etime = millseconds / 1000;
                            task_finish_time.setText(DateUtil.getDateThree2(millseconds));
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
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
                        if ("start_time".equals(tag)) {
                            stime = millseconds / 1000;
                            task_push_time.setText(DateUtil.getDateThree4(millseconds));
                            task_title.setText(DateUtil.getDateThree3(millseconds) + "走访任务");
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择")
                .setYearText("年")
                .setMonthText("月")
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
        titleview.setText("添加任务");
        for (int i = 0; i < radioGrouptype.getChildCount(); i++) {
            radioGrouptype.getChildAt(i).setId(i + 1);
        }
        radioGrouptype.check(1);
        initTime();
    }
}
