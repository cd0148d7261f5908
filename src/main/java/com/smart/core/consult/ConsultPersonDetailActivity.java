/*
 * Shows one consultation question and its answer, fetched by the id from the launching intent.
 * initViews wires the back button, reads the id and calls loadData. loadData sends a
 * timestamp-signed request and, when a user is signed in, their sid; a status 1 reply is stored in
 * mViewAnswer and finishLoadData fills the views. The answer text, avatar, answerer name and time
 * are only filled when the answer is non-empty, so an unanswered question shows just the question.
 */
package com.smart.core.consult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.ViewAnswerBean;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ConsultPersonDetailActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.consult_ques)
    public TextView consult_ques;
    @BindView(R.id.consult_details)
    public TextView consult_details;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.ll_answer)
    public LinearLayout ll_answer;
    /**
     * Taken from the intent extra "id"; 0 when the extra is absent.
     */
    private int id = 0;
    /**
     * Set only by a status 1 reply and read by finishLoadData.
     */
    private ViewAnswerBean.ViewAnswer mViewAnswer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_person_detail;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id = getIntent().getIntExtra("id", 0);
        loadData();
    }

    @Override
    public void loadData() {
        String Time = DateUtil.getTempDate();
        Map<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(Time + MyApplication.getInstance().getApitoken()));
        param.put("time", Time);
        // The sid is sent only when a user is signed in; anonymous requests omit it.
        if (MyApplication.getInstance().getCurrentUser()!=null){
            param.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        param.put("id", id);
        RetrofitHelper.getConsultApIService().viewanswer(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (data != null) {
                            ViewAnswerBean k = (ViewAnswerBean) data;
                            // Any other status leaves every view as it was.
                            if (k.getStatus() == 1) {
                                assignViewAnswer(ConsultPersonDetailActivity.this, k.getData());
                                finishLoadData();
                            }
                        }
                        // The progress bar is hidden after any non-null or null reply, whatever
                        // its status.
                        hideProgressAfterLoad(ConsultPersonDetailActivity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the progress bar is hidden; the views keep their layout
                        // defaults.
                        hideProgressAfterError(ConsultPersonDetailActivity.this);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // A null answer object from a status 1 reply leaves the screen blank.
        if (mViewAnswer != null) {
            consult_ques.setText(mViewAnswer.getConsult());
            if (!TextUtils.isEmpty(mViewAnswer.getAnswer())) {
                consult_details.setText(mViewAnswer.getAnswer());
                // Without an avatar URL the placeholder itself is loaded with the same rounded
                // transform, so both cases look alike in shape.
                if (!TextUtils.isEmpty(mViewAnswer.getAnsweruface())) {
                    GlideApp.with(this)
                            .load(mViewAnswer.getAnsweruface())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .transform(new GlideRoundTransform(this))
                            .dontAnimate()
                            .into(icon);
                } else {
                    GlideApp.with(this)
                            .load(R.mipmap.defaut500_500)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .transform(new GlideRoundTransform(this))
                            .dontAnimate()
                            .into(icon);
                }
                name.setText(mViewAnswer.getAnsweruname());
                // answertime is in seconds and is turned into milliseconds; 1000L forces long
                // arithmetic, so 1,600,000,000 s becomes 1,600,000,000,000 ms without overflowing
                // an int.
                time.setText(DateUtil.getDateThree1(mViewAnswer.getAnswertime() * 1000L));
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Stores the reply on the activity for the anonymous callback and returns the same value.
     */
    public static ViewAnswerBean.ViewAnswer assignViewAnswer(ConsultPersonDetailActivity activity, ViewAnswerBean.ViewAnswer viewAnswer) {
        activity.mViewAnswer = viewAnswer;
        return viewAnswer;
    }

    public static void hideProgressAfterLoad(ConsultPersonDetailActivity activity) {
        activity.hideProgressBar();
    }

    public static void hideProgressAfterError(ConsultPersonDetailActivity activity) {
        activity.hideProgressBar();
    }
}
