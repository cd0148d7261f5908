/*
 * Lets the user type a question for one consultation category and send it to the consult API's
 * askpeople call. initViews reads the category id from the launching intent and wires back, focus
 * and send handlers. When the input loses focus, a question mark is added. On send, a progress
 * dialog is shown, the request map is built with a time-based token, and the result callback
 * clears the input on success. showProgressBar and hideProgressBar share one lazily created
 * dialog.
 */
package com.smart.core.consult;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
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

public class AskConsultActivity extends RxBaseActivity {
    /**
     * Category id taken from the intent extra "id" (0 when absent) and sent unchanged as
     * "classid".
     */
    private int classId=0;
    /**
     * Created on the first showProgressBar call and reused for every later request.
     */
    private  ProgressDialog mProgressDialog;
    @BindView(R.id.back)
    public View back;
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.text_send)
    public TextView text_send;
    @BindView(R.id.edit_ques)
    public EditText edit_ques;
    /**
     * Holds the trimmed text captured at the last focus loss; it is only used for the
     * question-mark check and is not what send submits.
     */
    private String question = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_consult;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        classId=getIntent().getIntExtra("id",0);
        titleview.setText("人工咨询");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs when focus is lost (b is false) and appends a full-width question mark unless the
        // trimmed text already ends with an ASCII or full-width one.
        edit_ques.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    question = edit_ques.getText().toString().trim();
                    if(!TextUtils.isEmpty(edit_ques.getText().toString())) {
                        if(!question.endsWith("?")
                                &&!question.endsWith("？")
                                ) {
                            // The mark is appended to the untrimmed text, so "how much " becomes
                            // "how much ？" while "how much?" is left alone.
                            edit_ques.setText(edit_ques.getText().toString() + "？");
                        }
                    }
                }
            }
        });
        text_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    private void send() {
        // The dialog is shown before the empty check, so the empty branch must hide it again
        // before returning.
        showProgressBar();
        if (TextUtils.isEmpty(edit_ques.getText().toString())) {
            hideProgressBar();
            ToastHelper.showToastShort("请输入要咨询的问题");
            return;
        }
        String tempDate=DateUtil.getTempDate();
        HashMap map=new HashMap();
        // The token is the MD5 of the timestamp joined with the application's api token, and the
        // same timestamp goes out as "time" so both sides use one value.
        map.put("apitoken", StringUtil.md5(tempDate+ MyApplication.getInstance().getApitoken()));
        map.put("time",tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());//会话ID
        map.put("classid",classId);//问答分类ID
        map.put("consult",edit_ques.getText().toString());//咨询内容
        // bindToLifecycle ties the request to the activity's lifecycle. The call runs on the io
        // scheduler and results return on the main thread, so the callbacks can touch views
        // directly.
        RetrofitHelper.getConsultApIService().askpeople(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            BaseInfo info = (BaseInfo) o;
                            // Only status 1 counts as success: the input is cleared for the next
                            // question. Any other status just closes the dialog with no message.
                            if(info.getStatus()==1){
                                ToastHelper.showToastShort("提交成功");
                                edit_ques.setText("");
                            }
                        }
                        hideProgressBar();

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures close the dialog and tell the user the question was not sent.
                        hideProgressBar();
                        ToastHelper.showToastShort("提交失败，请重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * This screen has nothing to fetch on open, so the loading hooks of the base activity are left
     * empty.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void initToolBar() {

    }
    @Override
    public void showProgressBar() {
        // The dialog can be dismissed with back but not by touching outside it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
    @Override
    public void hideProgressBar() {
        // This assumes showProgressBar has already created the dialog, which send guarantees by
        // calling it first.
        mProgressDialog.cancel();
    }
}
