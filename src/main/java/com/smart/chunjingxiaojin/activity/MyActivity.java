/*
 * A personal-center screen that shows the logged-in user's nickname and avatar, and turns taps on
 * its rows into navigation, cache cleaning, update checks, sharing or scanning. onClick is the
 * single dispatcher for most rows. Nearly every action reads MyApplication's current user and
 * sends the user to UserLoginActivity when it is null. Cache cleaning may stop halfway for a
 * storage permission request with code 123 and then finish in onRequestPermissionsResult. GetUid
 * and RegistOtherSyster form a two-request chain that shares one progress dialog: the first call
 * opens it, and whichever step ends the chain closes it. onResume redraws user-dependent views
 * because login state can change on screens opened from here.
 */
package com.smart.chunjingxiaojin.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.OtherSystemBaseInfo;
import com.smart.core.cmsdata.model.v1_1.UserUid;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.share.ShareTools;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound view fields are filled from ids in the activity_my layout returned by getLayoutId.
 * initViews dereferences every one of them, so they must already be bound when it runs.
 */
public class MyActivity extends RxBaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.my_apply)
    public View my_apply;
    @BindView(R.id.my_baoliao)
    public View my_baoliao;
    @BindView(R.id.my_clean_cache)
    public View my_clean_cache;
    @BindView(R.id.my_credit)
    public View my_credit;
    @BindView(R.id.my_followhelp)
    public View my_followhelp;
    @BindView(R.id.my_help)
    public View my_help;
    @BindView(R.id.my_point)
    public View my_point;
    @BindView(R.id.my_sao)
    public View my_sao;
    @BindView(R.id.my_secret)
    public View my_secret;
    @BindView(R.id.my_service)
    public View my_service;
    @BindView(R.id.my_shake)
    public View my_shake;
    @BindView(R.id.my_join)
    public View my_join;
    @BindView(R.id.my_share)
    public View my_share;
    @BindView(R.id.my_sign)
    public View my_sign;
    @BindView(R.id.my_update)
    public View my_update;
    @BindView(R.id.my_uploadhelp)
    public View my_uploadhelp;
    @BindView(R.id.my_volunteer)
    public View my_volunteer;
    @BindView(R.id.my_cache_size)
    public TextView my_cache_size;
    @BindView(R.id.my_collect)
    public TextView my_collect;
    @BindView(R.id.my_comment)
    public TextView my_comment;
    @BindView(R.id.my_history)
    public TextView my_history;
    @BindView(R.id.my_version)
    public TextView my_version;
    @BindView(R.id.my_zan)
    public TextView my_zan;
    @BindView(R.id.my_user_head_image)
    public ImageView headImage;
    @BindView(R.id.my_user_name)
    public TextView nickName;
    /**
     * Created in initViews before the share row's listener is set, so it is non-null whenever that
     * listener fires.
     */
    private ShareTools myshare;

    private Unbinder bind;
    private View parentView;
    private boolean isMulti = false;

    /**
     * Created on the first showProgressBar and then reused for later requests; hideProgressBar
     * tolerates it still being null.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    public void loadData() {
    }

    /**
     * Requires a logged-in user. It builds a signed request: apitoken is the md5 of the timestamp
     * concatenated with the app token, and the same timestamp is sent as time so both sides hash
     * identical input. On status 1 with data, the uid is stored on the current user and handed to
     * RegistOtherSyster, which leaves the dialog open for that second request.
     */
    private void GetUid() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请先登录");
            return;
        }

        // Every exit of the chain hides this dialog: the failure branch below, the error consumer,
        // or RegistOtherSyster after its own response.
        showProgressBar();
        String date=DateUtil.getTempDate();
        Map<String, String> cmap = new HashMap<>();
        cmap.put("apitoken", StringUtil.md5(date+MyApplication.getInstance().getApitoken()));
        cmap.put("time", date);
        cmap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.LoginAPI()
                .get_userid(cmap)
                .compose(this.<UserUid>bindToLifecycle())//将Observable和Activity生命周期绑定
                .subscribeOn(Schedulers.io())//指定subscribe执行在后台线程
                .observeOn(AndroidSchedulers.mainThread()) //结果返回在前台线程执行
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // The subscriber is typed Object, so the response is cast back to the
                        // UserUid type that compose declared.
                        UserUid userUid = (UserUid) response;
                        // Both conditions are needed because getData() is dereferenced next. On
                        // any other outcome the server message is toasted and the dialog closed
                        // here, since no second request will follow.
                        if (userUid.getStatus() == 1 && userUid.getData() != null) {
                            MyApplication.getInstance().getCurrentUser().setUid(userUid.getData().getUid());
                            // The uid is stored on the user before this call because
                            // RegistOtherSyster builds its page address from the stored value, not
                            // only from its parameter.
                            RegistOtherSyster(userUid.getData().getUid());
                        } else {
                            ToastHelper.showToastShort("" + userUid.getMessage());
                            hideProgressBar();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //异常处理
                        hideProgressBar();
                        ToastHelper.showToastShort("获取uid失败,请重新扫码");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //所有事件 Observable completed 之后回调
                    }
                });
    }

    /**
     * Registers the user with a second service using the uid and a display name. A response code
     * of 0 opens ShowWapActivity with a WapOpinion whose address carries the uid read back from
     * the current user. The server message is toasted on both outcomes, and the dialog is closed
     * last in either case.
     */
    private void RegistOtherSyster(int uid) {
        Map<String, String> cmap = new HashMap<>();
        cmap.put("id", "" + uid);
        // Prefers name when it is non-null and non-empty, otherwise falls back to nick, which may
        // itself be null. For example, name "" and nick "Li" sends "Li".
        cmap.put("username", (MyApplication.getInstance().getCurrentUser().getName() != null && !MyApplication.getInstance().getCurrentUser().getName().equals("")
                ? MyApplication.getInstance().getCurrentUser().getName() : MyApplication.getInstance().getCurrentUser().getNick()));
        RetrofitHelper.getSignAPI("https://www.partner.example/")
                .RegisterAppUser(cmap)
                .compose(this.<OtherSystemBaseInfo>bindToLifecycle())//将Observable和Activity生命周期绑定
                .subscribeOn(Schedulers.io())//指定subscribe执行在后台线程
                .observeOn(AndroidSchedulers.mainThread()) //结果返回在前台线程执行
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        OtherSystemBaseInfo otherSystemBaseInfo = (OtherSystemBaseInfo) response;
                        // Only code 0 navigates; any other code just shows the message text.
                        if (otherSystemBaseInfo.getCode() == 0) {
                            ToastHelper.showToastShort("" + otherSystemBaseInfo.getMessage());
                            WapOpinion opinion = new WapOpinion(false, false,
                                    "https://www.partner.example/ProjectVote/DoVote?uid=" + MyApplication.getInstance().getCurrentUser().getUid(),
                                    "https://www.partner.example/ProjectVote/DoVote", "", "", -1);
                            Intent intent = new Intent();
                            intent.setClass(MyActivity.this, ShowWapActivity.class);
                            intent.putExtra("send_object", opinion);
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("" + otherSystemBaseInfo.getMessage());
                        }
                        // Hidden after both branches because this response is the final step of
                        // the GetUid chain.
                        hideProgressBar();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //异常处理
                        hideProgressBar();
                        ToastHelper.showToastShort("用户注册失败,请重新扫码");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //所有事件 Observable completed 之后回调
                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        myshare = new ShareTools(this);

        // Arrays.asList gives a fixed-size view of the resource array, so the titles are copied
        // one by one into the mutable mListStrtitle. Each call of initViews appends another full
        // copy.
        mListtitle = Arrays.asList(getResources().getStringArray(R.array.my_strs2));
        for (int i = 0; i < mListtitle.size(); i++) {
            mListStrtitle.add(mListtitle.get(i));
        }

        // Most rows route to this activity's onClick; back and share get their own anonymous
        // listeners below.
        headImage.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_clean_cache.setOnClickListener(this);
        my_update.setOnClickListener(this);
        my_sao.setOnClickListener(this);
        my_shake.setOnClickListener(this);
        my_credit.setOnClickListener(this);
        my_sign.setOnClickListener(this);
        my_volunteer.setOnClickListener(this);
        my_uploadhelp.setOnClickListener(this);
        my_followhelp.setOnClickListener(this);
        my_help.setOnClickListener(this);
        my_baoliao.setOnClickListener(this);
        my_point.setOnClickListener(this);
        my_secret.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_zan.setOnClickListener(this);
        my_history.setOnClickListener(this);
        my_join.setOnClickListener(this);
        my_service.setOnClickListener(this);
        my_apply.setOnClickListener(this);
        // The service and volunteer rows are shown only when groupid equals 2. onResume repeats
        // this check so visibility follows later logins and logouts.
        if (MyApplication.getInstance().getCurrentUser() != null && MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
            my_service.setVisibility(View.VISIBLE);
            my_volunteer.setVisibility(View.VISIBLE);
        } else {
            my_service.setVisibility(View.GONE);
            my_volunteer.setVisibility(View.GONE);
        }
        title.setText("");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyActivity.this.finish();
            }
        });
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // Shows nick when it is non-null and non-empty, otherwise name.
            nickName.setText((MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName()));
            // Glide draws the avatar through a circle transform, with the default icon as
            // placeholder. DiskCacheStrategy.ALL keeps both the source and the transformed image
            // on disk.
            GlideApp.with(this).load((MyApplication.getInstance().getCurrentUser().getUserface())).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate().into(headImage);
        } else {
            nickName.setText("请登录");
        }
        // This label text is overwritten in onResume with a different prefix, so the initViews
        // text is visible only until the first resume.
        my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本信息 (" + MyApplication.getInstance().getVersionName() + ")");
        my_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myshare.showShareDialog(getString(R.string.app_name), "http://app.example:82/Show/downloadapp", "", getString(R.string.app_name), null, -1);

            }
        });
        SetMargin(my_collect, R.mipmap.my_collect);
        SetMargin(my_comment, R.mipmap.my_comment);
        SetMargin(my_zan, R.mipmap.my_zan);
        SetMargin(my_history, R.mipmap.my_history);
    }

    /**
     * Despite the name, no margin is set: it puts the icon above the text at half its intrinsic
     * size. setCompoundDrawables draws only within explicit bounds, which is why setBounds is
     * called first. For example, a 75×75 icon becomes 37×37, because the int cast truncates 37.5.
     */
    private void SetMargin(TextView atextview, int drawableInt) {
        Drawable topdrawable = getResources().getDrawable(drawableInt);
        topdrawable.setBounds(0, 0, (int) (topdrawable.getIntrinsicWidth() * 0.5), (int) (topdrawable.getIntrinsicHeight() * 0.5));
        atextview.setCompoundDrawables(null, topdrawable, null, null);

    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ids not listed here are ignored. The four collection rows share startToCollect and differ
     * only in the int passed as send_int: collect 0, comment 1, zan 2, history 3.
     */
    @Override
    public void onClick(View v) {
        // 响应每个按钮
        switch (v.getId()) {
            case R.id.my_user_head_image: {
                startToLogin();
                break;
            }
            case R.id.my_collect: {
                startToCollect(0);
                break;
            }
            case R.id.my_zan: {
                startToCollect(2);
                break;
            }
            case R.id.my_comment: {
                startToCollect(1);
                break;
            }
            case R.id.my_history: {
                startToCollect(3);
                break;
            }
            case R.id.my_uploadhelp: {
                startToUploadHelp();
                break;
            }
            case R.id.my_followhelp: {
                startToFollowHelp();
                break;
            }
            case R.id.my_help: {
                startToHelp();
                break;
            }
            case R.id.my_update: {
                startToUpdate();
                break;
            }
            case R.id.my_clean_cache: {
                startToCleanCache();
                break;
            }
            case R.id.my_sao: {
                startToSaomiao();
                break;
            }
            case R.id.my_shake: {
                // The shake row only shows a toast and opens no screen.
                ToastHelper.showToastShort("敬请期待");
                break;
            }
            case R.id.my_credit: {
                startToMyCredit();
                break;
            }
            case R.id.my_sign: {
                startToSign();
                break;
            }
            case R.id.my_baoliao: {
                startToBaoliao();
                break;
            }
            // No login check is made here. The row is visible only when the current user's groupid
            // is 2, as set in initViews and onResume.
            case R.id.my_volunteer: {
                Intent intent = new Intent();
                intent.setClass(this, VolunteerInfoActivity.class);
                startActivity(intent);
                break;
            }
            // The privacy screen is a generic TypeinforActivity. Its title, an int of 1 and the
            // fragment type name are all passed as extras.
            case R.id.my_secret: {
                Intent toAbout = new Intent();
                toAbout.setClass(this, TypeinforActivity.class);
                toAbout.putExtra("send_title", "隐私保护指引");
                toAbout.putExtra("send_int", 1);
                toAbout.putExtra("send_fragmenttype", "AboutFragment");
                startActivity(toAbout);
                break;
            }
            // The join, service and apply rows share one pattern: open the login screen when there
            // is no user, otherwise open XWMNewsUtil's screen with a fragment name, a title and
            // the ints 0 and 1.
            case R.id.my_join: {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    XWMNewsUtil.GoXWMTypeActivity(this, 0, "XWMMyJoinFragment", "我的活动", 1);
                }
                break;
            }
            case R.id.my_service: {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    XWMNewsUtil.GoXWMTypeActivity(this, 0, "XWMMyServiceFragment", "我的服务", 1);
                }
                break;
            }
            case R.id.my_apply: {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    XWMNewsUtil.GoXWMTypeActivity(this, 0, "XWMMyApplyFragment", "我的请求", 1);
                }
                break;
            }
        }
    }

    /**
     * Like the other startTo methods, this builds one Intent and picks its target by login state,
     * so a logged-out tap always lands on login.
     */
    private void startToBaoliao() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this, UserLoginActivity.class);
        } else {
            intent.setClass(this, UploadAllActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Cleaning is skipped only when the size text is exactly "0M". On Android M and later,
     * WRITE_EXTERNAL_STORAGE is a runtime permission. When it is missing, the request is made with
     * code 123 and deletion resumes in onRequestPermissionsResult. Below M, the permission is
     * granted at install, so deletion runs directly.
     */
    private void startToCleanCache() {
        if ("0M".equals("" + FileUtil.getCacheSize())) {
            ToastHelper.showToastShort("没有缓存可以清理");
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                } else {
                    FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);
                    ToastHelper.showToastShort("清理完成");
                    // The size is recomputed after deletion rather than set to zero, so the label
                    // reflects whatever remains.
                    my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
                }
            } else {
                FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);
                ToastHelper.showToastShort("清理完成");
                my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only code 123 from startToCleanCache is handled. Deletion runs only when the first returned
     * entry is the storage permission and it was granted. It repeats the same delete, toast and
     * relabel as the direct path; a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // an interrupted request delivers empty arrays
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);
                    ToastHelper.showToastShort("清理完成");
                    my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
                } else {
                    ToastHelper.showToastShort("需要授予存储权限");
                }
                break;
            }
        }
    }

    /**
     * Runs on return from the screens launched here, so group visibility, cache size, version,
     * nickname and avatar are all recomputed from current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().getCurrentUser() != null && MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
            my_service.setVisibility(View.VISIBLE);
            my_volunteer.setVisibility(View.VISIBLE);
        } else {
            my_service.setVisibility(View.GONE);
            my_volunteer.setVisibility(View.GONE);
        }
        my_cache_size.setText("清理缓存 (" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本信息 (" + MyApplication.getInstance().getVersionName() + ")");
        if (MyApplication.getInstance().getCurrentUser() != null) {
            nickName.setText((MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName()));
            GlideApp.with(this).load((MyApplication.getInstance().getCurrentUser().getUserface())).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate().into(headImage);
        } else {
            // On logout, clear cancels any pending Glide load and removes the drawn avatar, so the
            // previous user's image does not stay. The default icon is then set as the background.
            GlideApp.with(this).clear(headImage);
            headImage.setBackgroundResource(R.mipmap.default_myicon);
            nickName.setText("请登录");
        }
    }

    /**
     * The type extra is attached only for the collection screen; the login screen gets no extras.
     */
    private void startToCollect(int type) {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this, UserLoginActivity.class);
        } else {
            intent.setClass(this, MyCollectActivity.class);
            intent.putExtra("send_int", type);
        }
        startActivity(intent);
    }

    private void startToFollowHelp() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this, UserLoginActivity.class);
        } else {
            intent.setClass(this, MyFollowHelpActivity.class);
        }
        startActivity(intent);
    }

    private void startToHelp() {
        Intent intent = new Intent();
        intent.setClass(this, MyHelpActivity.class);
        startActivity(intent);
    }

    private void startToLogin() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this, UserLoginActivity.class);
        } else {
            intent.setClass(this, PersionalActivity.class);
        }
        startActivity(intent);
    }

    private void startToMyCredit() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this, UserLoginActivity.class);
        } else {
            intent.setClass(this, CreditActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Request code under which the scanner is started, used to recognize its result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_CAPTURE = 111;

    /**
     * Starts the scanner for a result with a ZxingConfig extra under "zxingConfig" that turns on
     * the beep and the vibration.
     */
    private void startToSaomiao() {
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        intent.putExtra("zxingConfig", config);

        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    /**
     * Opens a web page in ShowWapActivity titled by the WapOpinion, with the same address given
     * for both of its URL arguments.
     */
    private void startToShake() {
        WapOpinion opinion = new WapOpinion(false, false, "http://cms.example:8201/v1_2//wap/shake.php",
                "http://cms.example:8201/v1_2//wap/shake.php", "", "摇摇乐", -1);
        Intent intent = new Intent();
        intent.setClass(this, ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        startActivity(intent);
    }

    private void startToSign() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this, UserLoginActivity.class);
        } else {
            intent.setClass(this, UserSignActivity.class);
        }
        startActivity(intent);
    }

    /**
     * The listener reacts only to choice 0, which shows the up-to-date toast. Any other choice
     * passes without action from this screen.
     */
    private void startToUpdate() {
        UpdateHelper updateHelper = new UpdateHelper(this, new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int choice) {
                if (choice == 0) {
                    ToastHelper.showToastShort("当前是最新版本");
                }
            }
        });
        updateHelper.checkUpdateInfo();
    }

    /**
     * mListtitle is the fixed-size list from resources; mListStrtitle is the mutable copy that
     * initViews fills.
     */
    private List<String> mListtitle;
    private List<String> mListStrtitle = new ArrayList<>();

    private void startToUploadHelp() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(this, UserLoginActivity.class);
        } else {
            intent.setClass(this, MyUploadHelpActivity.class);
        }

        startActivity(intent);
    }

    /**
     * Only stores the flag in isMulti.
     */
    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    /**
     * Created lazily and reused afterwards. A touch outside cannot dismiss it, but the back key
     * can. Cancelling only closes the dialog: the request keeps running and its handler still
     * calls hideProgressBar later.
     */
    @Override
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中，请稍后...");
            // 点击外部不可取消
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Guarded so that calling it before any show, or twice in one chain, does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
