/*
 * Shows one question in detail and lets a signed-in user follow or unfollow it. initViews reads
 * the question id from the intent, wires the back, follow and class-name taps, then calls
 * loadData. loadData fetches the record on an IO thread and, on status 1 with data, stores it in
 * mInfo and calls finishLoadData to fill the views. mInfo is the shared state: the tap handlers
 * ignore taps until it is set, and StartCare reads it to choose the request type and updates it
 * after a successful toggle. Both requests are bound to the activity lifecycle.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.adapter.section.GridAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemDetail;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 问政详情 (extra send_int = id): the question with its pictures or video, class, follow state and
 * the reply. Loaded through gethelpinfo; following works as in the list.
 */
public class HelpInfoActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.myhelp_headimage)
    public ImageView headImage;
    @BindView(R.id.myhelp_nickname)
    public TextView nickname;
    @BindView(R.id.myhelp_posttime)
    public TextView postTime;
    @BindView(R.id.myhelp_classname)
    public TextView className;
    @BindView(R.id.myhelp_content)
    public TextView content;
    @BindView(R.id.myhelp_gridview)
    public SmartGridView gridView;
    @BindView(R.id.rl_video)
    public View videoLayout;
    @BindView(R.id.myhelp_video_img)
    public ImageView videoImage;
    @BindView(R.id.myhelp_follows)
    public TextView myhelp_follows;
    @BindView(R.id.myhelp_follow)
    public View myhelp_follow;
    @BindView(R.id.reply_content)
    public TextView replyContent;
    @BindView(R.id.reply_time)
    public TextView replyTime;

    /**
     * Stays 0 when the intent has no extras or no send_int. baseParams sends it as "id" in every
     * request.
     */
    private int id = 0;
    /**
     * Null until the first successful load and never cleared afterwards. A failed reload therefore
     * leaves the earlier content on screen.
     */
    private ProblemList.ProblemInfo mInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("问政详情");
        // With no extras at all the id keeps its default of 0, and the request is sent with that
        // value.
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getInt("send_int", 0);
        }
        View.OnClickListener care = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the data arrives are dropped, so StartCare can read mInfo without
                // checking it for null.
                if (mInfo == null) {
                    return;
                }
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCare();
                } else {
                    ToastHelper.showToastShort("登录后才能关注");
                }
            }
        };
        myhelp_follows.setOnClickListener(care);
        myhelp_follow.setOnClickListener(care);
        className.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(HelpInfoActivity.this, ClassHelpActivity.class);
                    // Passes the question's class id under the same "send_int" key that this
                    // screen reads its own id from.
                    intent.putExtra("send_int", mInfo.getClassid());
                    startActivity(intent);
                }
            }
        });
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Builds the fields shared by both requests. It adds a DateUtil timestamp, an apitoken made by
     * applying StringUtil.md5 to that timestamp concatenated with the app's api token, and the
     * question id. The user's sid is added only when someone is signed in. Each call returns a new
     * map with a fresh timestamp, so callers can add keys without touching another request's
     * parameters.
     */
    private HashMap<String, Object> baseParams() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        param.put("time", time);
        param.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return param;
    }

    @Override
    public void loadData() {
        // The result is cast to ProblemDetail. Status 1 with data stores it and redraws. Any other
        // status shows the server message, and a stream error shows a generic network toast. The
        // completion action does nothing.
        RetrofitHelper.getMyHelpAPI().gethelpinfo(baseParams())
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            ProblemDetail info = (ProblemDetail) result;
                            if (info.getStatus() == 1 && info.getData() != null) {
                                mInfo = info.getData();
                                finishLoadData();
                            } else {
                                // The concatenation always yields a String, so a null message
                                // reaches the toast as the text "null".
                                ToastHelper.showToastShort("" + info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Relies on mInfo being set. The only caller shown here, loadData, calls this right after
        // assigning it.
        final ProblemList.ProblemInfo item = mInfo;
        if (!StringUtil.isEmpty(item.getUserface())) {
            GlideApp.with(this)
                    .load(item.getUserface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(this))
                    .dontAnimate()
                    .into(headImage);
        } else {
            headImage.setImageResource(R.mipmap.default_myicon);
        }
        nickname.setText(item.getUsername());
        // The server time is in seconds. Multiplying by 1000L keeps the arithmetic in long, so
        // 1600000000 becomes 1600000000000 ms even if getTime returns an int.
        postTime.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
        className.setText(item.getClassname());
        content.setText(item.getContent());
        // Uses the adapter's static helper, so the follow badge here looks exactly like the one in
        // the list rows.
        MyHelpAdapter.setFollowState(this, myhelp_follows, myhelp_follow, item);

        // A non-empty media URL marks a video question. The grid is hidden, the URL itself is
        // loaded as the thumbnail, and tapping plays it in PlayVideoDialog. Otherwise the question
        // can only show pictures.
        if (!StringUtil.isEmpty(item.getMediaurl())) {
            gridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            GlideApp.with(this)
                    .load(item.getMediaurl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(videoImage);
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PlayVideoDialog(HelpInfoActivity.this, item.getMediaurl()).show();
                }
            });
        } else {
            videoLayout.setVisibility(View.GONE);
            // Only the first entry is tested for emptiness. A list such as ["a.jpg", ""] is handed
            // to GridAdapter whole.
            if (item.getImgs() != null && item.getImgs().size() > 0 && !StringUtil.isEmpty(item.getImgs().get(0))) {
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new GridAdapter(this, item.getImgs(), new GridAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> imgList, int position) {
                        // Opens the picture viewer with the full list, starting at the tapped
                        // index.
                        ScanPictureActivity.startActivity(HelpInfoActivity.this, imgList, position);
                    }
                }));
            } else {
                gridView.setVisibility(View.GONE);
            }
        }

        // With no reply, a placeholder text is shown and the reply time is hidden rather than
        // showing a zero timestamp.
        if (!StringUtil.isEmpty(item.getReplycontent())) {
            replyContent.setText(item.getReplycontent());
            replyTime.setVisibility(View.VISIBLE);
            replyTime.setText(DateUtil.getDateThree1(item.getReplytime() * 1000L));
        } else {
            replyContent.setText("暂未回复");
            replyTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Toggles following. type is 0 when the question is already followed, which means unfollow,
     * and 1 otherwise. On status 1 the flag is flipped locally and the count moves by one, so
     * unfollowing at 5 leaves 4 and following at 5 gives 6. The badge is then redrawn without
     * reloading. Any other status toasts the server message and leaves mInfo as it was.
     */
    private void StartCare() {
        HashMap<String, Object> param = baseParams();
        // The click handler calls this method only when a user is signed in, so getCurrentUser is
        // non-null here.
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        param.put("type", mInfo.getIsfollow() == 1 ? 0 : 1);
        RetrofitHelper.getMyHelpAPI().followhelp(param)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            BaseInfo info = (BaseInfo) result;
                            if (info.getStatus() == 1) {
                                // Branches on the follow state from before the toggle, which is
                                // the state the request type was chosen from.
                                if (mInfo.getIsfollow() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    mInfo.setIsfollow(0);
                                    mInfo.setFollows(mInfo.getFollows() - 1);
                                } else {
                                    ToastHelper.showToastShort("关注成功");
                                    mInfo.setIsfollow(1);
                                    mInfo.setFollows(mInfo.getFollows() + 1);
                                }
                                MyHelpAdapter.setFollowState(HelpInfoActivity.this, myhelp_follows, myhelp_follow, mInfo);
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
