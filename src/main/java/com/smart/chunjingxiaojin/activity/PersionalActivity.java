/*
 * Shows the signed-in user's profile as a list of rows and sends each edit to the server through
 * RxJava requests bound to the activity lifecycle. loadData fetches the profile first, and
 * getDataOk stores it as the application's current user. Only after that does the isOk flag let
 * the rows and the head image react to taps. Row taps record the tapped view in curitem and open a
 * dialog; the dialog's callback builds a request signed with an MD5 of the request time plus the
 * app token. On success, updateOk patches curitem and the cached user, or logs out. The head image
 * moves through capture or gallery, crop, multipart upload and a final update request.
 */
package com.smart.chunjingxiaojin.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.PersionalListAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PermissionCan;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.core.widget.ChooseDialog;
import com.smart.core.widget.InputDialog;
import com.smart.core.widget.UpdatePassword_dialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户信息界面
 */
public class PersionalActivity extends RxBaseActivity implements View.OnClickListener {

    /*控件*/
    @BindView(R.id.persion_user_head_image)
    public ImageView mHeadImageView;

    /**
     * List whose rows are the labels in mListData; a row's position decides which edit dialog
     * opens in initViews.
     */
    @BindView(R.id.persional_listview)
    public ListView mListView;

    /**
     * Tapping it only finishes the activity, through onClick.
     */
    @BindView(R.id.persional_back)
    public ImageView back;//返回键

    /**
     * Handled in onClick, which drops the cached user and the saved sid before finishing.
     */
    @BindView(R.id.persional_exit_login)
    public Button persional_exit_login;//退出登录

    /**
     * Fixed labels for positions 0 to 6, which match the switch cases in initViews; for example,
     * position 5 is the phone row.
     */
    private static final List<String> mListStr = Arrays.asList("用户名", "昵称", "性别", "密码", "邮箱", "手机", "注销账号(谨慎操作)");

    /**
     * Mutable copy of mListStr that the adapter renders; getDataOk may append an eighth "推荐人" row
     * at index 7, and updateOk removes it again.
     */
    private List<String> mListData = new ArrayList<>();

    /*装载相加item*/
    private PersionalListAdapter mAdapter;

    /*模拟用户信息*/
    private User mUserTemp = new User();

    /*是否数据加载成功*/
    private boolean isOk = false;


    /*保存在本地的路径*/
    public static final String TEMP_PHOTO_FILE_NAME = "temp_headimage.jpg";
    /**
     * Crop output name; the crop intent writes here, and startToUpload uploads this file.
     */
    public static final String TEMP_ROUND_FILE_NAME = "round_headimage.jpg";

    /*打开相册*/
    public static final int REQUEST_CODE_GALLERY = 0x1;
    /*打开相机*/
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    /*剪切图片*/
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

    /*写在卡中图片*/
    private File mFileTemp;

    /*头像剪切图片*/
    private File mRoundFile;

    /*当前item*/
    private View curitem;

    /*消息*/
    private static final int MSG_WHAT_USERNAME = 1;
    /**
     * The what codes select the branch in updateOk and the toast in executeUpdate; updateSex
     * passes the literal 2, which equals this value.
     */
    private static final int MSG_WHAT_SEX = 2;
    /**
     * For this code, a successful update ends the session and routes to UserLoginActivity.
     */
    private static final int MSG_WHAT_PASSWORD = 3;
    /**
     * updateEmail passes the literal 4, which equals this value.
     */
    private static final int MSG_WHAT_EMAIL = 4;

    /**
     * Used only by updateReferce, where it tells updateOk to remove the referrer row.
     */
    private static final int MSG_WHAT_REFERCE = 5;

    /**
     * Makes the typed executeUpdate copy icon into the current user's userface and reload the
     * avatar.
     */
    private static final int MSG_WAHT_HEADIAMGE = 6;

    /**
     * Not used by any shown branch; phone binding updates the row directly in executeBind.
     */
    private static final int MSG_WHAT_PHONE = 7;

    /*缓存icon*/
    private String icon = "";

    /**
     * Kept as a field so that executeBind's success handler can dismiss the same dialog that
     * BindPhone opened.
     */
    private BindPhoneDialog mDialog;

    /**
     * Empty because this screen's header is its own back image view rather than a toolbar.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound by @BindView above, or the binding fails.
        return R.layout.activity_persional;
    }

    /**
     * Asks for confirmation before deleting the account; only the positive button reaches
     * startRemove, and the negative button has no listener, so it just closes the dialog.
     */
    private void closeID() {
        new AlertDialog.Builder(this).setMessage("确认删除账户信息吗？删除后不可恢复，请谨慎操作。").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startRemove();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * The sid comes from the current user, and the phone and code come from the dialog; all three
     * go to executeBind, and the dialog stays open until that request succeeds.
     */
    private void BindPhone(String sid) {
        mDialog = new BindPhoneDialog(this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onOk(String phone, String code) {
                executeBind(phone, code, sid);
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.show();
    }

    /**
     * Returns early once an agent is set, so a referrer can be entered only while the cached user
     * has none.
     */
    private void showReferceDialog() {
        if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getAgent())) {
            return;
        }
        // InputDialog reads four strings; the second slot is empty here, while
        // showInputUserNameDialog passes the current nick in the same slot.
        String[] strings = new String[]{
                "添加推荐人",
                "",
                "请输入推荐人",
                "不能为空"
        };
        // The entered text goes unchanged to updateReferce; this method adds no local validation.
        InputDialog inputDialog = new InputDialog(this, strings, new InputDialog.OnInputDialogCallBackListener() {
            @Override
            public void onOk(String str) {
                updateReferce(str);
            }

            @Override
            public void onCancel() {

            }
        });
        inputDialog.show();
    }


    /**
     * 更新推荐号
     *
     * @param agent
     */
    private void updateReferce(String agent) {
        // The time is sent in plain form and also hashed together with the app token into
        // apitoken, so both values must come from the same timestamp.
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("agent", agent);
        RetrofitHelper.LoginAPI().useragent(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo info = (BaseInfo) o;
                                   // A status of 1 means success; on any other value the server's
                                   // message is shown, and the referrer row stays in the list.
                                   if (info.getStatus() == 1) {
                                       ToastHelper.showToastShort("填写成功");
                                       updateOk(MSG_WHAT_REFERCE);
                                   } else {
                                       ToastHelper.showToastShort(info.getMessage() + "");
                                   }
                                   // The progress bar is hidden whatever the status, and the error
                                   // consumer hides it too, so a failed request does not leave it
                                   // spinning.
                                   hideProgressBar();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }


    /**
     * Copies the value just confirmed by the server from mUserTemp into the row view and the
     * cached current user. The request methods store the value in mUserTemp before sending, and
     * this method relies on that.
     */
    private void updateOk(int what) {
        // Sex text mapping: null shows "保密", "男" shows "男", and any other string shows "女"; for
        // example, a sex of "女" takes the third path.
        if (what == MSG_WHAT_SEX) {
            String str = "男";
            if (mUserTemp.getData().getSex() == null) {
                str = "保密";
            } else if (!mUserTemp.getData().getSex().equals("男")) {
                str = "女";
            }
            // curitem is the row view recorded at click time in initViews; it is not looked up
            // again here.
            updateView(curitem, str);
            MyApplication.getInstance().getCurrentUser().setSex(mUserTemp.getData().getSex());
        } else if (what == MSG_WHAT_EMAIL) {
            updateView(curitem, mUserTemp.getData().getMail());
            MyApplication.getInstance().getCurrentUser().setMail(mUserTemp.getData().getMail());
        } else if (what == MSG_WHAT_USERNAME) {
            updateView(curitem, mUserTemp.getData().getNick());
            MyApplication.getInstance().getCurrentUser().setNick(mUserTemp.getData().getNick());
        } else if (what == MSG_WAHT_HEADIAMGE) {
            // The typed executeUpdate has already set userface and loaded the image, so this
            // branch loads the same image a second time.
            loadHeadImage();
        } else if (what == MSG_WHAT_PASSWORD) {
            // Clearing the user before starting the login screen makes the new session begin
            // without the old profile.
            MyApplication.getInstance().setCurrentUser(null);
            startActivity(new Intent(PersionalActivity.this, UserLoginActivity.class));
            finish();
        } else if (what == MSG_WHAT_REFERCE) {
            // Removes the label by value rather than by position, which drops the first matching
            // row; getDataOk appends that label only once.
            mListData.remove("推荐人");
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 注销当前登录
     */
    private void startRemove() {
        // Same signing scheme as the other requests: apitoken is MD5(time + app token), paired
        // with the same time value.
        String time = DateUtil.getTempDate();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", apitoken);
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().cancellation(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo info = (BaseInfo) o;
                                   // On success the cached user and the saved user id are both
                                   // cleared before finishing, which leaves no logged-in state
                                   // behind.
                                   if (info.getStatus() == 1) {
                                       ToastHelper.showToastShort("注销成功");
                                       /*清空*/
                                       MyApplication.getInstance().setCurrentUser(null);
                                       PreferencesHelper.getInstance().saveuserid("", "");
                                       finish();
                                   } else {
                                       ToastHelper.showToastShort(info.getMessage() + "");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("注销失败，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }


    /**
     * 更新密码
     *
     * @param oldPwd
     * @param newPwd
     */
    private void updatePassword(String oldPwd, String newPwd) {
        // The timestamp is taken before the request so that apitoken and time match.
        String time = DateUtil.getTempDate();
        // The new password is stored on mUserTemp before the server confirms it; the success path
        // then logs out rather than reusing it.
        mUserTemp.getData().setPwd(newPwd);
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Both passwords leave the device only as MD5 hashes, never as plain text.
        map.put("oldpwd", StringUtil.md5(oldPwd));
        map.put("newpwd", StringUtil.md5(newPwd));
        executeUpdate(map, MSG_WHAT_PASSWORD);
    }

    /**
     * 通用更新数据
     *
     * @param map
     */
    private void executeUpdate(Map<String, String> map, final int what) {
        // Generic update that posts the caller's map as it stands; in this code only
        // updatePassword calls it, so the password toast wording fits its main use.
        RetrofitHelper.UpdateuserAPI().Update(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo info = (BaseInfo) o;
                                   // Any status other than 1 shows the server message and skips
                                   // updateOk, so the row and the cached user keep their old
                                   // values.
                                   if (info.getStatus() == 1) {
                                       if (what == MSG_WHAT_PASSWORD) {
                                           ToastHelper.showToastShort("密码修改成功,请重新登录");
                                       } else {
                                           ToastHelper.showToastShort("修改成功");
                                       }
                                       updateOk(what);
                                   } else {
                                       ToastHelper.showToastShort(info.getMessage() + "");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("密码修改失败，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * 更新单项用户信息
     *
     * @param apitoken
     * @param time
     * @param sid
     * @param type
     * @param value
     * @param what
     */
    private void executeUpdate(String apitoken, String time, String sid, int type, String value, final int what) {
        // Builds the single-field update request; type selects the field, as the callers use it: 1
        // for the nick, 2 for sex and email, 3 for the head image.
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", apitoken);
        map.put("time", time);
        map.put("sid", sid);
        // Concatenating with "" turns the int into its decimal string, so a type of 3 is sent as
        // "3".
        map.put("type", "" + type);
        map.put("value", value);
        RetrofitHelper.UpdateuserAPI().UpdateInfo(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo info = (BaseInfo) o;
                                   // On success the message depends on what; every success then
                                   // ends in updateOk, which applies the change locally.
                                   if (info.getStatus() == 1) {
                                       if (what == MSG_WHAT_PASSWORD) {
                                           ToastHelper.showToastShort("密码修改成功,请重新登录");
                                       } else if (what == MSG_WAHT_HEADIAMGE) {
                                           ToastHelper.showToastShort("上传成功");
                                           // icon was filled by startTofinish with the uploaded
                                           // image path; it is copied to the cached user here and
                                           // then reset, so it is only meaningful during one
                                           // upload.
                                           MyApplication.getInstance().getCurrentUser().setUserface(icon);
                                           loadHeadImage();
                                           icon = "";
                                       } else {
                                           ToastHelper.showToastShort("修改成功");
                                       }
                                       updateOk(what);
                                   } else {
                                       ToastHelper.showToastShort(info.getMessage() + "");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("修改失败，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * 手机绑定。流程1：
     *
     * @param phone
     */
    private void executeBind(String phone, String code, String sid) {
        // Sends the phone number, verification code and sid for validation; on success the row,
        // the mobile flag and the number are updated locally.
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("code", code);
        map.put("sid", sid);
        map.put("phone", phone);
        RetrofitHelper.LoginAPI().validphone(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo info = (BaseInfo) o;
                                   // The dialog is dismissed only on success, so a rejected code
                                   // leaves it open for another try.
                                   if (info.getStatus() == 1) {
                                       ToastHelper.showToastShort("绑定成功");
                                       mDialog.dismiss();
                                       // phone is the lambda-captured argument, so the row shows
                                       // exactly what the user typed.
                                       updateView(curitem, phone);
                                       // Setting ismobilerz to 1 makes the phone row stop opening
                                       // the bind dialog, because initViews checks for 0.
                                       MyApplication.getInstance().getCurrentUser().setIsmobilerz(1);
                                       MyApplication.getInstance().getCurrentUser().setMobile(phone);
                                   } else {
                                       ToastHelper.showToastShort(info.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("绑定失败，请重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * 更新邮箱
     *
     * @param mail
     */
    private void updateEmail(String mail) {
        // Invalid addresses return silently, with no toast and no request.
        if (!StringUtil.isEmailOk(mail)) {
            return;
        }
        String time = DateUtil.getTempDate();
        mUserTemp.getData().setMail(mail);
        // Sends type 2 with what 4; on success updateOk writes the mail into curitem and the
        // cached user.
        executeUpdate(StringUtil.md5(time + MyApplication.getInstance().getApitoken()), time, MyApplication.getInstance().getCurrentUser().getSid(), 2, mail, 4);
    }

    /**
     * 更新性别
     *
     * @param sex
     */
    private void updateSex(String sex) {
        // The timestamp is taken before the early return, so it is simply discarded when nothing
        // changes.
        String time = DateUtil.getTempDate();
        // Skips the request when the chosen value equals the cached sex; for example, a cached "男"
        // and a tap on "男" return here, while a cached null always proceeds.
        if (MyApplication.getInstance().getCurrentUser().getSex() != null && MyApplication.getInstance().getCurrentUser().getSex().equals(sex)) {
            return;
        }
        mUserTemp.getData().setSex(sex);
        // Uses field type 2 and what 2, so updateOk applies the sex text mapping on success.
        executeUpdate(StringUtil.md5(time + MyApplication.getInstance().getApitoken()), time, MyApplication.getInstance().getCurrentUser().getSid(), 2, "" + sex, 2);
    }

    /**
     * 更新用户名
     *
     * @param userName
     */
    private void updateUserName(String userName) {
        // A nick rejected by isNicknameOk ends the edit silently.
        if (!StringUtil.isNicknameOk(userName)) {
            return;
        }
        // Stored in mUserTemp first, because updateOk reads the new nick from there after the
        // server accepts it.
        mUserTemp.getData().setNick(userName);
        String time = DateUtil.getTempDate();
        executeUpdate(StringUtil.md5(time + MyApplication.getInstance().getApitoken()), time, MyApplication.getInstance().getCurrentUser().getSid(), 1, userName, 1);
    }

    /**
     * Expects the row's tag to be a SmartViewHolder; the cast fails if the view was not created
     * with that tag.
     */
    private void updateView(View view, String show) {
        SmartViewHolder holder = (SmartViewHolder) view.getTag();
        holder.setText(R.id.persional_list_value, show);
    }

    /**
     * 结束上传新头像
     *
     * @param img
     */
    private void startTofinish(UploadImg img) {
        // Turns the upload response into a profile update: icon keeps getImg for the local cache,
        // while the server update sends getImgshow as type 3.
        String time = DateUtil.getTempDate();
        // A null response or missing data shows a failure toast instead of sending the update.
        if (img != null) {
            if (img.getData() != null) {
                icon = img.getData().getImg();
                String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
                executeUpdate(apitoken, time, MyApplication.getInstance().getCurrentUser().getSid(), 3, img.getData().getImgshow(), MSG_WAHT_HEADIAMGE);
            } else {
                ToastHelper.showToastShort("上传失败");
            }
        } else {
            ToastHelper.showToastShort("上传失败");
        }
        // Hides the progress bar as soon as the update request is issued; that request has no
        // progress bar of its own.
        hideProgressBar();
    }


    /**
     * 执行上传头像。流程2：
     */
    private void startToUpload() {
        // Progress is shown here and hidden on every outcome: in startTofinish, on a non-1 status,
        // or in the error consumer.
        showProgressBar();
        // Uploads mRoundFile, the crop output, so this must run only after the crop result
        // arrives.
        MultipartBody file = filesToMultipartBody(mRoundFile);
        RetrofitHelper.getUploadAPI().uploaduserface(file)
                .compose(this.<UploadImg>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   UploadImg img = (UploadImg) o;
                                   if (img.getStatus() == 1) {
                                       startTofinish(img);
                                   } else {
                                       hideProgressBar();
                                       ToastHelper.showToastShort("上传失败");
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                               }
                           }
                );
    }


    /**
     * 剪切头像
     */
    private void startCropImage() {
        // Reads mFileTemp and writes mRoundFile, so checkStorage must have set both files before
        // this runs.
        Uri uri = Uri.fromFile(mRoundFile);

        Uri inputUri;

        // From API 23 the input is shared through FileProvider with a read-grant flag; older
        // versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 23) {
            inputUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".file.provider",
                    mFileTemp);
        } else {
            inputUri = Uri.fromFile(mFileTemp);
        }

        // Uses the crop action string with extras for a 1:1 aspect ratio, scaling, JPEG output to
        // mRoundFile and no face detection; the result comes back as REQUEST_CODE_CROP_IMAGE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop"
                , "true");
        // 裁剪框宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("output", uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }


    /**
     * 加载头像
     */
    private void loadHeadImage() {
        // An empty userface shows the default icon; otherwise Glide loads it, caches it on disk
        // and draws it as a circle with the default icon as placeholder.
        if (!StringUtil.isEmpty(MyApplication.getInstance().getCurrentUser().getUserface())) {
            GlideApp.with(this).load(MyApplication.getInstance().getCurrentUser().getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon).
                    transform(new GlideCircleTransform(this)).dontAnimate().into(mHeadImageView);
        } else {
            mHeadImageView.setImageResource(R.mipmap.default_myicon);
        }
    }

    /**
     * 初始化数据
     */
    private void getDataOk(User user) {
        // Setting isOk here unlocks row taps and head image taps; until a status-1 response
        // arrives they are ignored.
        isOk = true;
        // The fetched profile replaces the current user, so the locally held password and sid are
        // copied onto it first to keep later signed requests working.
        user.getData().setPwd(MyApplication.getInstance().getCurrentUser().getPwd());
        user.getData().setSid(MyApplication.getInstance().getCurrentUser().getSid());
        MyApplication.getInstance().setCurrentUser(user.getData());
        loadHeadImage();
        // With no agent on the server side a "推荐人" row is appended at index 7, which is what makes
        // case 7 in initViews reachable.
        if (StringUtil.isEmpty(user.getData().getAgent())) {
            mListData.add("推荐人");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the list from mListStr, wires the click handlers and then starts loadData; the
     * adapter must exist before getDataOk calls notifyDataSetChanged.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        /*初始化数据*/
        for (int i = 0; i < mListStr.size(); i++) {
            mListData.add(mListStr.get(i));
        }

        mAdapter = new PersionalListAdapter(getApplicationContext(), mListData, R.layout.persional_list_item);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the profile has loaded are dropped, because the dialogs read fields
                // of the cached user.
                if (!isOk) {
                    return;
                }
                // Only positions 1, 2, 3, 5, 6 and 7 have a case, so taps on any other row do
                // nothing.
                switch (position) {
                    /*昵称*/
                    case 1:
                        curitem = view;
                        showInputUserNameDialog();
                        break;
                    /*性别*/
                    case 2:
                        curitem = view;
                        showChooseSexDialog();
                        break;
                    /*密码*/
                    case 3:
                        curitem = view;
                        showUpdatePasswordDialog();
                        break;
                    /*手机*/
                    case 5:
                        // Opens the bind dialog only when CommonUtil.isFastClick() returns true
                        // and the phone is not yet verified (ismobilerz is 0).
                        if (CommonUtil.isFastClick()
                                && MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 0) {
                            curitem = view;
                            BindPhone(MyApplication.getInstance().getCurrentUser().getSid());
                        }
                        break;
                    /*注销账号*/
                    case 6:
                        closeID();
                        break;
                    /*推荐人*/
                    case 7:
                        showReferceDialog();
                        break;
                }
            }
        });

        /*退出登录*/
        persional_exit_login.setOnClickListener(this);
        /*返回键*/
        back.setOnClickListener(this);

        /*头像*/
        mHeadImageView.setOnClickListener(this);
        // Called last, so the list is already attached when the response arrives.
        loadData();
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * Fetches the full profile for the stored sid; a status-1 response goes to getDataOk, and any
     * other status shows the message.
     */
    @Override
    public void loadData() {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.LoginAPI().getInfo(map).compose(this.<User>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // The response object replaces mUserTemp, so later edits write
                                   // into the fetched user's data.
                                   mUserTemp = (User) o;
                                   if (mUserTemp.getStatus() == 1) {
                                       getDataOk(mUserTemp);
                                   } else {
                                       ToastHelper.showToastShort(mUserTemp.getMessage() + "");
                                   }
                                   hideProgressBar();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

    }

    /**
     * 显示修改密码dialog
     */
    private void showUpdatePasswordDialog() {
        // Both passwords from the dialog go unchanged to updatePassword, which hashes them.
        UpdatePassword_dialog update_passwordDialog = new UpdatePassword_dialog(this, new UpdatePassword_dialog.OnUpdatePasswordCallBackListener() {
            @Override
            public void onOk(String oldPwd, String newPwd) {
                updatePassword(oldPwd, newPwd);
            }

            @Override
            public void onCancel() {

            }
        });
        update_passwordDialog.show();
    }

    /**
     * 填写用户名
     */
    private void showInputUserNameDialog() {
        // The second entry is the current nick, taken from the cached user that getDataOk set.
        String[] strings = new String[]{
                "修改昵称",
                MyApplication.getInstance().getCurrentUser().getNick(),
                "请输入昵称",
                "昵称不能为空"
        };
        InputDialog inputDialog = new InputDialog(this, strings, new InputDialog.OnInputDialogCallBackListener() {
            @Override
            public void onOk(String str) {
                updateUserName(str);
            }

            @Override
            public void onCancel() {

            }
        });
        inputDialog.show();
    }

    /**
     * 修改性别
     */
    private void showChooseSexDialog() {
        // The first button maps to "男" and the second to "女"; the third does nothing.
        String[] strings = new String[]{
                "修改性别",
                "男",
                "女",
                "取消",
        };
        new ChooseDialog(this, strings, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                updateSex("男");
            }

            @Override
            public void onTwo() {
                updateSex("女");
            }

            @Override
            public void onThree() {

            }
        }).show();
    }

    private void showInputEmailDialog() {
    }

    /**
     * 选择头像修改,方式
     */
    private void showChooseHeadImageDialog() {
        // The first button starts the camera flow and the second the gallery flow; both end in
        // startCropImage through onActivityResult.
        String[] strings = new String[]{
                "更换头像",
                "拍照",
                "从相册中选择",
                "取消"
        };
        new ChooseDialog(this, strings, new ChooseDialog.OnCallBackListener() {
            @Override
            public void onFirst() {
                takePicture();
            }

            @Override
            public void onTwo() {
                openGallery();
            }

            @Override
            public void onThree() {

            }
        }).show();
    }

    /**
     * 检查SD卡是否存在
     */
    private String checkStorage() {
        // Picks where the two temporary images live: the external path when media is mounted,
        // otherwise the app's private files directory. It returns the state so that callers can
        // decide on a camera capture.
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File dir = new File(SmartContent.SRC_PATH);
            // mkdirs creates any missing parent folders; its return value is not checked.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mFileTemp = new File(SmartContent.SRC_PATH, TEMP_PHOTO_FILE_NAME);
            mRoundFile = new File(SmartContent.SRC_PATH, TEMP_ROUND_FILE_NAME);

        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
            mRoundFile = new File(getFilesDir(), TEMP_ROUND_FILE_NAME);
        }
        return status;
    }

    /**
     * 拍照获取图片
     */
    private void takePicture() {
        // checkStorage runs first so that mFileTemp exists as a target, even when the permission
        // prompt defers the capture.
        String status = checkStorage();
        if (Build.VERSION.SDK_INT >= 23) {
            // When canPermissionPass returns false nothing starts here; onRequestPermissionsResult
            // with code 10003 repeats the capture once savePermissionPass returns true.
            if (PermissionCan.getInstance().canPermissionPass(this, 10003)) {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    Uri imageUri = FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".file.provider",
                            mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image into mFileTemp through the FileProvider
                    // URI; REQUEST_CODE_TAKE_PICTURE then starts cropping from that file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {

        // Called only for its side effect of setting mFileTemp and mRoundFile; the mounted state
        // is ignored, so an unmounted card falls back to the files directory.
        checkStorage();

        if (Build.VERSION.SDK_INT >= 23) {
            // Deferred the same way as the camera, with request code 10000 handled in
            // onRequestPermissionsResult.
            if (PermissionCan.getInstance().canPermissionPass(this, 10000)) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }
    }

    /**
     * Routes each result to the next step of the head image flow: capture or pick leads to crop,
     * and crop leads to upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step ends the flow here, so no crop or upload follows.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                startCropImage();
                break;

            case REQUEST_CODE_GALLERY:
                // The picked image is copied into mFileTemp because the crop step reads that file
                // instead of the gallery URI; if opening or copying throws, the trace is printed
                // and cropping is skipped.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                    copyStream(inputStream, fileOutputStream);
                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_CODE_CROP_IMAGE:
                startToUpload();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixels are loaded; a JPEG file
     * reports "image/jpeg".
     */
    public String getMimeType(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        return opt.outMimeType;
    }


    /**
     * 上传图片
     *
     * @param file
     * @return
     */
    private MultipartBody filesToMultipartBody(File file) {
        // The multipart form carries time and apitoken as plain fields, and the file as part
        // "onefile0" under its own file name.
        String time = DateUtil.getTempDate();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 添加其它信息
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        // The part's media type comes from getMimeType, which reads the file's image header.
        RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
        // 添加图片数据
        builder.addFormDataPart("onefile0", file.getName(), fileBody);
        // FORM sets the body to multipart/form-data; without it the builder uses multipart/mixed.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }


    /**
     * Copies until read returns -1, writing only the bytes actually read; a 2500-byte input is
     * written in chunks of 1024, 1024 and 452. Neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*头像*/
            case R.id.persion_user_head_image:
                // The image picker opens only after the profile has loaded, matching the guard on
                // the list rows.
                if (!isOk) {
                    return;
                }
                showChooseHeadImageDialog();
                break;

            /*退出登录*/
            case R.id.persional_exit_login:
                MyApplication.getInstance().setCurrentUser(null);
                // Clearing the saved sid keeps MainActivity from logging in again on the next
                // start; the remembered name and password stay for the login form.
                PreferencesHelper.getInstance().saveuserid("", "");
                finish();
                break;
            /*返回*/
            case R.id.persional_back:
                // Leaves the session untouched, unlike the logout branch.
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class call comes first; the cases below then resume the action that was waiting
        // for permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000:
                // Code 10000 resumes openGallery once savePermissionPass returns true; the files
                // were already set when openGallery called checkStorage.
                if (PermissionCan.getInstance().savePermissionPass(this, requestCode)) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                }
                break;
            case 10003:
                if (PermissionCan.getInstance().savePermissionPass(this, requestCode)) {
                    // Recomputes the storage paths before building the camera intent, then follows
                    // the same steps as takePicture on API 23 and later.
                    String status = checkStorage();
                    if (Environment.MEDIA_MOUNTED.equals(status)) {
                        Uri imageUri = FileProvider.getUriForFile(this,
                                getApplicationContext().getPackageName() + ".file.provider",
                                mFileTemp);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                    } else {
                        ToastHelper.showToastShort("SD卡不存在");
                    }
                }
                break;
        }
    }
}
