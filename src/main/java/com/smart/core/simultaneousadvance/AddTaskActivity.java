/*
 * Validates the task form and posts a new task. CheckData rejects the first empty or inconsistent
 * field with a toast and returns false. Uoload builds a signed parameter map from the form and the
 * current user and sends it through addtask on an IO thread. initViews renumbers the type radio
 * buttons, selects the first one and sets up the times. The stime and etime fields inherited from
 * the parent are read by both CheckData and Uoload.
 */
package com.smart.core.simultaneousadvance;

import android.os.Bundle;
import android.text.TextUtils;

import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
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
 * 添加任务 (started from AdminFragment's sector menu, no extras). The form, its pickers and its
 * buttons are EditTaskActivity's (layout activity_edit_task); the fields are posted through addtask
 * with the keys of edittask minus taskid. stime and etime hold epoch seconds.
 */
public class AddTaskActivity extends EditTaskActivity {

    /**
     * Its own order: both times before the count, and a count that does not parse is told.
     */
    @Override
    protected boolean CheckData() {
        // Checks run in form order and stop at the first failure, so each attempt shows only one
        // toast.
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
        // Equal times pass; only an assignment time strictly later than the deadline is refused.
        if (stime > etime) {
            ToastHelper.showToastShort("分配时间不能大于完成时间");
            return false;
        }
        if (!TextUtils.isEmpty(task_count.getText().toString().trim())) {
            int count;
            try {
                // Trimmed text such as " 12 " parses to 12, while "abc" or a value beyond the int
                // range such as 3000000000 throws and is reported as invalid.
                count = Integer.parseInt(task_count.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastHelper.showToastShort("请输入正确的走访次数");
                return false;
            }
            // Zero and negatives parse but are refused, so "0" and "-3" stop here.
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

    @Override
    protected void Uoload() {
        // The same timestamp string goes into both the time parameter and the apitoken digest, so
        // both must come from this one call.
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        // apitoken is the MD5 of time followed by the application's token.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // the radio buttons are renumbered 1..n in initViews, so the checked id is the task type
        map.put("type", radioGrouptype.getCheckedRadioButtonId() + "");
        // stime is in seconds; multiplying by 1000L turns it into milliseconds in long arithmetic
        // before the year and month are formatted.
        map.put("year", DateUtil.getDateyear(stime * 1000L));
        map.put("month", DateUtil.getDatemonth(stime * 1000L));
        map.put("title", task_title.getText().toString().trim());
        map.put("description", task_detail.getText().toString().trim());
        // count is sent as the trimmed text that CheckData accepted, not as the parsed int.
        map.put("count", task_count.getText().toString().trim());
        map.put("lastendtime", DateUtil.getDateThree2(etime * 1000L));

        // bindToLifecycle ties the request to the activity's lifecycle, the call runs on
        // Schedulers.io and results arrive on the main thread.
        RetrofitHelper.GetAdvanceAPI().addtask(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (data != null) {
                            BaseInfo info = (BaseInfo) data;
                            // Status 1 means success and closes the screen; any other status shows
                            // the server's message, and "" + turns an absent message into "null".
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
                        // Any error reaching this consumer gets the same generic toast, and the
                        // form stays open for another try.
                        ToastHelper.showToastShort("添加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Not EditTaskActivity's: that one reads the task from the extras, and this screen has none.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("添加任务");
        // Children get ids 1, 2, 3 … in layout order, replacing the ids they had before.
        for (int i = 0; i < radioGrouptype.getChildCount(); i++) {
            radioGrouptype.getChildAt(i).setId(i + 1);
        }
        // Runs after the renumbering, so id 1 is the first button.
        radioGrouptype.check(1);
        initTime();
    }
}
