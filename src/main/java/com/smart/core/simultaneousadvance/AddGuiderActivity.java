/*
 * Screen that gathers a person's name, phone, work unit, sex, type, town and an optional
 * round-cropped head photo, then submits them through the addsupport API. On start it fetches the
 * town list with getbranch. Tapping the town field opens CheckColAlertDialog over that list, and
 * the chosen id later becomes areaid. A photo goes from the camera or gallery into mFileTemp,
 * through the system crop into mCropFile, and then becomes mRoundFile, shown with a circular
 * transform. On submit, checkdata gates startToUpload, which uploads mRoundFile first when there
 * is one and then calls startTofinish with the returned image path, or with an empty string when
 * there is no photo.
 */
package com.smart.core.simultaneousadvance;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.ChooseDialog;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 添加联户干部
 * */
public class AddGuiderActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.rg_1)
    public RadioGroup rg_1;
    @BindView(R.id.rg_2)
    public RadioGroup rg_2;
    @BindView(R.id.guider_head_image)
    public ImageView guider_head_image;
    @BindView(R.id.guider_name)
    public EditText guider_name;
    @BindView(R.id.guider_phone)
    public EditText guider_phone;
    @BindView(R.id.guider_work)
    public EditText guider_work;
    @BindView(R.id.guider_town)
    public TextView guider_town;
    /**
     * Town choices for CheckColAlertDialog, filled only by a successful getbranch response; it
     * stays empty until then, which is what the town click handler checks before opening the
     * dialog.
     */
    private List<BranchList.BranchData> Townlist = new ArrayList<>();
    /**
     * Replaced by a new instance on every tap of the town field, so checkdata and both
     * startTofinish overloads read the selection from the most recently opened dialog.
     */
    private CheckColAlertDialog checkDialog;
    /**
     * Input file for the crop: the camera writes straight into it, and a gallery pick is copied
     * into it. checkStorage reassigns it on every camera or gallery action.
     */
    private File mFileTemp;
    private File mRoundFile;//裁圆角的
    /**
     * Output path handed to the crop activity, set together with mFileTemp in checkStorage.
     */
    private File mCropFile;//裁剪输出
    public static final int REQUEST_CODE_GALLERY = 0x1;//选择图片
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;//拍照
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;//剪切图片
    /**
     * Created lazily on the first showProgressBar call and reused after that; hideProgressBar
     * expects it to exist already.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_guider;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("添加联户干部");
        // The children of rg_1 are renumbered 0, 1, …, so the first button has id 0 and is checked
        // by default. startTofinish sends 男 for id 0 and 女 for any other id.
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            rg_1.getChildAt(i).setId(i);
        }
        rg_1.check(0);
        // The children of rg_2 are numbered from 1, so the first button has id 1 and maps to type
        // "1"; a second button gets id 2 and maps to type "2".
        for (int i = 0; i < rg_2.getChildCount(); i++) {
            rg_2.getChildAt(i).setId(i + 1);
        }
        rg_2.check(1);
        // A long press clears the avatar. Dropping mRoundFile means startToUpload skips the image
        // upload and submits an empty photo.
        guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(AddGuiderActivity.this)
                        .setMessage("确认删除头像吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (mRoundFile != null) {
                                    GlideApp.with(AddGuiderActivity.this).clear(guider_head_image);
                                    mRoundFile = null;
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                return true;
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is the md5 of the timestamp string joined to the app's api token. The same
        // time value is sent alongside so the server can check the pair.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);

        RetrofitHelper.GetAdvanceAPI().getbranch(map)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BranchList tmp = (BranchList) response;
                            // A status other than 1 leaves Townlist unchanged, so any earlier
                            // successful list stays in use.
                            if (tmp.getStatus() == 1) {
                                Townlist.clear();
                                Townlist.addAll(tmp.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Network errors are ignored here; the empty Townlist is reported only when
                    // the user taps the town field.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @OnClick({R.id.back, R.id.guider_head_image, R.id.guider_uoload, R.id.guider_town})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guider_head_image:
                showChooseHeadImageDialog();
                break;
            case R.id.guider_town:
                // When there are no towns yet, a toast is shown and loadData is started, and the
                // method returns without opening a dialog. The user has to tap again once the list
                // has arrived.
                if (Townlist != null && Townlist.size() > 0) {
                    checkDialog = CheckColAlertDialog.newInstance(Townlist, new OnOkCancelListener() {
                        @Override
                        public void onCancel() {
                            checkDialog.dismiss();
                        }

                        @Override
                        public void onOk() {
                            // An id of -1 means nothing is selected. In that case the dialog stays
                            // open, and the chosen name is copied into guider_town only when a
                            // real id is returned.
                            if (checkDialog.getCurlmid() != -1) {
                                guider_town.setText("" + checkDialog.getColcname());
                                checkDialog.dismiss();
                            } else {
                                ToastHelper.showToastShort("请选择乡镇");
                            }
                        }
                    });
                    checkDialog.show(getSupportFragmentManager(), "Check");
                } else {
                    ToastHelper.showToastShort("获取乡镇失败,请稍后重试");
                    loadData();
                    return;
                }
                break;
            case R.id.guider_uoload:
                // Validation and upload are separate, so a failed check shows its own toast and
                // sends nothing.
                if (checkdata()) {
                    startToUpload();
                }
                break;
            default:
                break;
        }
    }

    //检查数据
    private boolean checkdata() {
        // Checks run in order: name, phone, work unit, then town, and the first failure shows its
        // toast and stops. Values are trimmed, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(guider_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(guider_phone.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        }
        if (TextUtils.isEmpty(guider_work.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入工作单位");
            return false;
        }
        // A null dialog means the town field was never opened. Checking it here lets startTofinish
        // read checkDialog.getCurlmid() without a null check.
        if (checkDialog == null || checkDialog.getCurlmid() == -1) {
            ToastHelper.showToastShort("请选择乡镇");
            return false;
        }
        return true;
    }

    //开始上传
    private void startToUpload() {
        // a crop that returns without writing its output leaves the name without a file
        if (mRoundFile != null && !mRoundFile.exists()) mRoundFile = null;
        // The dialog is shown before either branch and stays up until addsupport answers.
        showProgressBar();
        // With no photo, the person is submitted directly with an empty photo field through the
        // String overload.
        if (mRoundFile == null) {
            startTofinish("");
            return;
        }
        // The photo is uploaded first. Only a status of 1 moves on to startTofinish with the
        // returned image. Any other status, or an error, closes the dialog and shows a toast, and
        // no person is submitted.
        MultipartBody multipartBody = filesToMultipartBody(mRoundFile);
        RetrofitHelper.getUploadAPI().uploaduserface(multipartBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        UploadImg tmp = (UploadImg) object;
                        if (tmp.getStatus() == 1) {
                            startTofinish(tmp);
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
                });
    }

    //上传
    private void startTofinish(UploadImg image) {
        // Used after a successful photo upload; the photo field takes the image path from the
        // upload response.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("phone", "" + guider_phone.getText().toString().trim());
        params.put("name", "" + guider_name.getText().toString().trim());
        params.put("photo", "" + image.getData().getImg());
        // The checked id decides the type: id 1 (the first rg_2 button) sends "1", and any other
        // id sends "2".
        params.put("type", "" + (rg_2.getCheckedRadioButtonId() == 1 ? 1 : 2));
        // The checked id decides the sex: id 0 (the first rg_1 button) sends 男, and any other id
        // sends 女.
        params.put("sex", "" + (rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女"));
        params.put("company", "" + guider_work.getText().toString().trim());
        // The area id is the selection from the last opened town dialog, which checkdata has
        // already confirmed is not -1.
        params.put("areaid", "" + checkDialog.getCurlmid());

        // The dialog shown in startToUpload closes in every outcome here. On success the activity
        // finishes; on a non-1 status the server message is shown and the form stays open for
        // another try.
        RetrofitHelper.GetAdvanceAPI().addsupport(params)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        BaseInfo tmp = (BaseInfo) response;
                        hideProgressBar();
                        if (tmp.getStatus() == 1) {
                            ToastHelper.showToastShort("增加成功");
                            finish();
                        } else {
                            ToastHelper.showToastShort("" + tmp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    //上传
    private void startTofinish(String image) {
        // Same as the UploadImg overload, except that the photo field is the given string, which
        // is empty when no avatar was picked.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("phone", "" + guider_phone.getText().toString().trim());
        params.put("name", "" + guider_name.getText().toString().trim());
        params.put("photo", "" + image);
        params.put("type", "" + (rg_2.getCheckedRadioButtonId() == 1 ? 1 : 2));
        params.put("sex", "" + (rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女"));
        params.put("company", "" + guider_work.getText().toString().trim());
        params.put("areaid", "" + checkDialog.getCurlmid());

        RetrofitHelper.GetAdvanceAPI().addsupport(params)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        BaseInfo tmp = (BaseInfo) response;
                        hideProgressBar();
                        if (tmp.getStatus() == 1) {
                            ToastHelper.showToastShort("增加成功");
                            finish();
                        } else {
                            ToastHelper.showToastShort("" + tmp.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    //显示上传进度
    @Override
    public void showProgressBar() {
        // Creating the dialog once and reusing it lets repeated submissions share the same
        // instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The back key can dismiss the dialog, but a touch outside cannot. Dismissing it does
            // not stop the requests, which stay tied to the activity lifecycle through
            // bindToLifecycle.
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    //隐藏上传进度
    @Override
    public void hideProgressBar() {
        // Relies on showProgressBar having already created mProgressDialog; every call in this
        // class comes after startToUpload has shown it.
        mProgressDialog.cancel();
    }

    /**
     * 上传文件
     */
    private MultipartBody filesToMultipartBody(File file) {
        // Builds a multipart form with time, apitoken and the image. The token is derived the same
        // way as in loadData.
        String time = DateUtil.getTempDate();
        String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", token);
        // The content type comes from getMimeType, which reads it from the image header rather
        // than from the file extension.
        RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
        // The image travels in the form part named onefile0, under the file's own name.
        builder.addFormDataPart("onefile0", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    /**
     * 通过路径获得文件类型
     */
    public String getMimeType(String url)//根据路径获取文件的MimeType
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds reads the header without allocating pixels. outMimeType is null
        // when the file cannot be decoded as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        return options.outMimeType;
    }

    private void showChooseHeadImageDialog() {
        // ChooseDialog calls onFirst for the camera and onTwo for the gallery; onThree does
        // nothing.
        String[] listItems = {"上传头像", "拍照", "从相册中选择", "取消"};
        new ChooseDialog(this, listItems, new ChooseDialog.OnCallBackListener() {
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

    private void openGallery() {
        // checkStorage has to run first: the gallery result is copied into mFileTemp, and the crop
        // writes to mCropFile, both of which it sets.
        checkStorage();
        // The gallery path asks for the CAMERA permission too, and resumes under request code
        // 456 in onRequestPermissionsResult, which opens the gallery whatever the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 456);
            } else {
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

    private void takePicture() {
        // The returned storage state decides the path. Without mounted external storage, the
        // camera is not started and a toast is shown instead.
        String status = checkStorage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 234 makes onRequestPermissionsResult call checkStorage again and
                // start the camera once the permission is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    // From Android M up, the camera gets a content URI from the package's
                    // ".file.provider" authority rather than a file URI.
                    Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    // Below M, a plain file URI for mFileTemp is passed as the capture output.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private String checkStorage() {
        // Uses SmartContent.SRC_PATH on mounted external storage, creating the folder if needed,
        // and the app's internal files directory otherwise.
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File fileDir = new File(SmartContent.SRC_PATH);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Both names include DateUtil.getDate(), so calls that return the same value reuse the
            // same paths and overwrite earlier files.
            mFileTemp = new File(SmartContent.SRC_PATH, "temp" + DateUtil.getDate() + ".jpg");
            // mCropFile is only the crop output; it becomes mRoundFile once a crop succeeds.
            mCropFile = new File(SmartContent.SRC_PATH, "round" + DateUtil.getDate() + ".jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(getFilesDir(), "round" + DateUtil.getDate() + ".jpg");
        }
        return status;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns before any case is handled, and
        // super.onActivityResult is then not called either.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // The picked image is copied into mFileTemp so that the crop always reads from the
                // same file, whether the image came from the gallery or the camera. The
                // try-with-resources closes both streams.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                    copyStream(inputStream, fileOutputStream);
                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToastShort("图片读取失败");
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The camera already wrote into mFileTemp through EXTRA_OUTPUT, so the crop can
                // start right away.
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                mRoundFile = mCropFile;
                if (mRoundFile != null) {
                    // The crop activity wrote its output to mCropFile, now mRoundFile, and that
                    // file is shown with a circular transform.
                    GlideApp.with(this).
                            load(mRoundFile.getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_upload)
                            .transform(new GlideCircleTransform(this))
                            .dontAnimate()
                            .into(guider_head_image);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拷贝文件流
     * @param in  源
     * @param out 新增的文件
     */
    public static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        // Copies in chunks of at most 1024 bytes until read returns -1, and each write uses only
        // the count from the last read. A 2500-byte stream read in full chunks is written as 1024,
        // 1024, then 452 bytes. Neither stream is closed here.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * 6.0以上动态权限问题
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry is checked, because each request in this class asks for the camera
        // permission alone.
        if (requestCode == 234) {
            // When the permission is granted, checkStorage runs again before the launch, so this
            // capture uses freshly built mFileTemp and mCropFile paths.
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String status = checkStorage();
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        } else if (requestCode == 456) {
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            } else {
                // Picking from the gallery needs no camera permission.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            }
        }
    }

    /**
     * Requests a square crop of mFileTemp, saved as JPEG into mCropFile. The result comes back
     * under REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage() {
        // The crop output goes to mCropFile, and its input is the photo or the copied gallery
        // image in mFileTemp.
        Uri uri = Uri.fromFile(mCropFile);
        Uri fileUri;
        // From Android M up, the input is exposed through the FileProvider authority, matching the
        // URI used for the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(AddGuiderActivity.this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
        } else {
            fileUri = Uri.fromFile(mFileTemp);
        }
        Intent mIntent = new Intent("com.android.camera.action.CROP");
        // The crop app needs read access to the content URI for mFileTemp. It writes to a plain
        // file URI for mCropFile.
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIntent.setDataAndType(fileUri, "image/*");
        mIntent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        mIntent.putExtra("aspectX", 1);
        mIntent.putExtra("aspectY", 1);
        // Asks the crop activity to scale the selection. The crop output format is given as the
        // JPEG enum's name, and face detection is turned off.
        mIntent.putExtra("scale", true);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        mIntent.putExtra("noFaceDetection", true);
        // mRoundFile is replaced by mCropFile only when this crop reports RESULT_OK.
        startActivityForResult(mIntent, REQUEST_CODE_CROP_IMAGE);
    }
}
