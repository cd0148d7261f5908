/*
 * Edits an existing record that arrives in the launching intent, then submits it to the server.
 * initViews fills the form from the record: name, a sex radio group, phone, address, notes and a
 * six-way type picker. The head image can be replaced by taking a photo or picking one from the
 * gallery. Either way the image lands in mFileTemp and is cropped into mRoundFile, and the crop is
 * shown in the image view. On submit, checkdata validates the form and startToUpload sends the new
 * crop as multipart if there is one, then posts the form through one of the two startTofinish
 * overloads.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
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
 * Must be started with extras "send_object", a serializable AdminInfo.Supporters, and optionally
 * "send_int". initViews reads them through getExtras() without a null check.
 */
public class EditFollowerActivity extends RxBaseActivity {


    @BindView(R.id.title)
    public TextView titleview;//标题

    @BindView(R.id.back)
    public View back;//返回
    @BindView(R.id.guider_head_image)
    public ImageView guider_head_image;
    @BindView(R.id.guider_name)
    public EditText guider_name;
    @BindView(R.id.rg_1)
    public RadioGroup rg_1;
    @BindView(R.id.guider_phone)
    public EditText guider_phone;
    @BindView(R.id.guider_work)
    public EditText guider_work;
    @BindView(R.id.basic_information)
    public EditText basic_information;
    @BindView(R.id.guider_tips)
    public EditText guider_tips;
    @BindView(R.id.radio_type)
    public RecyclerView rg_2;


    /**
     * onActivityResult switches on these three values, so they must stay distinct: gallery 1,
     * camera 2, crop 3.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x002;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x003;
    public static final int REQUEST_CODE_GALLERY = 0x001;
    /**
     * Created on first showProgressBar and reused after that; hideProgressBar expects it to exist.
     */
    private ProgressDialog mProgressDialog;


    /**
     * Holds the raw camera photo or a copy of the gallery pick, and serves as the crop input.
     */
    private File mFileTemp;
    /**
     * Crop output path, renamed by every checkStorage call before the crop writes anything there.
     * It is null after the user deletes the head image, and it is the file startToUpload sends.
     */
    private File mRoundFile;
    /**
     * Last crop that was actually displayed. startToUpload falls back to it when a later pick was
     * cancelled.
     */
    private File mShownRoundFile;
    /**
     * The record being edited. checkdata refuses to submit while it is null, and its id goes into
     * the edit request.
     */
    private AdminInfo.Supporters mSupport;
    /**
     * Comes from the "send_int" extra, -1 when that extra is absent, and is sent unchanged as
     * "supportid".
     */
    private int supportid = -1;
    /**
     * URL of the record's existing photo, or "" for none. startToUpload resends it unchanged when
     * no new crop exists.
     */
    private String icon = "";


    //六类数据
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    /**
     * Created only when a record was passed in.
     */
    private ChannelAdapter mlmAdapter;
    /**
     * Id (1 to 6) of the selected type, or 0 when none is selected; sent as "type".
     */
    private int rg_2checkid = 0;

    /**
     * Ids must equal list index + 1, because initViews selects the record's type by index type -
     * 1. This runs once per initViews, and a second call would append a duplicate set.
     */
    private void SetData() {
        mLmDatas.add(new ProblemClassList.ProblemClass(1, "贫困户", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(2, "重点人员", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(3, "三老人员", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(4, "离职干部", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(5, "特殊家庭", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(6, "其他类", false));

    }

    /**
     * 检查SD卡是否存在，并准备临时文件
     *
     * @return 外部存储状态
     */
    private String checkStorage() {

        // Returned so that takePicture and the permission callback can refuse to launch the camera
        // when storage is not mounted.
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            // The shared directory is created on demand so that the file streams below can open.
            String mTempDir = SmartContent.SRC_PATH;
            File fileDir = new File(mTempDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Fresh names are built on each call, so mRoundFile names a file that does not yet
            // exist until the crop writes it. startToUpload relies on that exists() check.
            mFileTemp = new File(mTempDir, "temp" + DateUtil.getDate() + ".jpg");
            mRoundFile = new File(mTempDir, "round" + DateUtil.getDate() + ".jpg");
        } else {
            // Without mounted external storage both files go to the app's private files directory.
            // The gallery path still uses these files.
            mFileTemp = new File(getFilesDir(), "temp" + DateUtil.getDate() + ".jpg");
            mRoundFile = new File(getFilesDir(), "round" + DateUtil.getDate() + ".jpg");
        }

        return status;
    }


    /**
     * Fields are checked in order: name, phone, address. The first empty one shows a toast and
     * stops the check. Trimming makes whitespace-only input count as empty. A missing record fails
     * silently.
     */
    private boolean checkdata() {
        if (mSupport == null) {
            return false;
        }
        if (TextUtils.isEmpty(guider_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(guider_phone.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        }
        if (TextUtils.isEmpty(guider_work.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入住址");
            return false;
        }

        return true;
    }


    /**
     * 打开图库
     */
    private void openGallery() {
        // Runs before the gallery opens so mFileTemp exists by the time the gallery result is
        // copied into it.
        checkStorage();
        // Both branches build the same ACTION_PICK intent, and no runtime permission is requested
        // for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");

            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");

            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }


    }

    /**
     * onFirst starts the camera, onTwo the gallery, and onThree does nothing.
     */
    private void showChooseHeadImageDialog() {
        final String[] ChooseType = new String[]{"上传头像", "拍照", "从相册中选择", "取消"};
        final ChooseDialog mChooseDialog = new ChooseDialog(this, ChooseType, new ChooseDialog.OnCallBackListener() {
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
        });
        mChooseDialog.show();
    }


    /**
     * 调用剪切图片
     */
    private void startCropImage() {
        // The crop writes its output to mRoundFile through a plain file Uri, while the input is
        // read from mFileTemp.
        Uri uriTemp = Uri.fromFile(mRoundFile);
        Uri uri;
        // From Android M on, the input is shared through FileProvider with a read grant. The
        // authority string must match the provider declared for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(EditFollowerActivity.this
                    , getApplicationContext().getPackageName() + ".file.provider"
                    , mFileTemp);
        } else {
            uri = Uri.fromFile(mFileTemp);
        }
        // Uses the system crop action with its extras. A 1:1 aspect keeps the output square, so
        // the circular transform used for display shows all of it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTemp);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * 拷贝文件
     *
     * @param input
     * @param output
     * @throws IOException
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1 KB chunks until read returns -1. It never closes either stream; the caller
        // owns both.
        byte[] bytes = new byte[1024];
        int count = 0;
        while ((count = input.read(bytes)) != -1) {
            output.write(bytes, 0, count);
        }
    }

    /**
     * Form fields: "time" is a timestamp from DateUtil, and "apitoken" is md5(time + the app's API
     * token). For example, a time "T" and a token "K" are hashed as "TK". The image goes in part
     * "onefile0" under the file's own name.
     */
    private MultipartBody filesToMultipartBody(File file) {
        String tempdate = DateUtil.getTempDate();
        String token = StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("time", tempdate);
        builder.addFormDataPart("apitoken", token);

        // The part's content type is sniffed from the image header by getMimeType rather than
        // taken from the file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file.getPath()))
                , file);
        builder.addFormDataPart("onefile0", file.getName(), requestBody);


        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    private void startToUpload() {
        // a cancelled camera/gallery/crop leaves the name from checkStorage without a file
        if (mRoundFile != null && !mRoundFile.exists()) mRoundFile = mShownRoundFile;
        // No new crop and no existing photo: the edit is submitted with an empty photo.
        if (mRoundFile == null && icon.equals("")) {
            startTofinish("");
            return;
        } else if (mRoundFile == null && !icon.equals("")) {
            startTofinish(icon);
            return;
        } else {
            // The dialog is shown only on this upload path. Both upload callbacks hide it, and
            // startTofinish(UploadImg) hides it on success.
            showProgressBar();
            MultipartBody multipartBody = filesToMultipartBody(mRoundFile);
            RetrofitHelper.getUploadAPI().uploaduserface(multipartBody)
                    .compose(bindToLifecycle())//请求与View周期同步
                    .subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The upload API emits Object, so the result is cast to UploadImg
                            // here.
                            UploadImg mUploadImg = (UploadImg) o;
                            if (mUploadImg.getStatus() == 1) {
                                startTofinish(mUploadImg);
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


    }


    /**
     * Posts the edit with the freshly uploaded image path as "photo". It builds the same map as
     * the String overload, so any change to the fields must be made in both.
     */
    private void startTofinish(UploadImg mUploadImg) {
        hideProgressBar();
        String tempdate = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        // Signed the same way as the upload: md5 of the timestamp followed by the app token.
        params.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempdate);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", mSupport.getId() + "");
        params.put("supportid", supportid + "");
        params.put("phone", guider_phone.getText().toString().trim() + "");
        params.put("name", guider_name.getText().toString().trim() + "");
        params.put("basic_information", basic_information.getText().toString().trim() + "");
        params.put("remarks", guider_tips.getText().toString().trim() + "");
        params.put("photo", mUploadImg.getData().getImg() + "");
        params.put("type", rg_2checkid + "");
        // Id 0 maps to male because initViews renumbered the radio buttons to their index; any
        // other id maps to female.
        params.put("sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女");
        // The key "addresss" is spelled the same way in both overloads; keep them identical.
        params.put("addresss", guider_work.getText().toString().trim() + "");
        RetrofitHelper.GetAdvanceAPI().edittarget(params)
                .compose(bindToLifecycle())//请求与View周期同步
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo mBaseInfo = (BaseInfo) o;
                        // Status 1 toasts and closes the screen. Any other status shows the
                        // server's message and keeps the form open for another attempt.
                        if (mBaseInfo.getStatus() == 1) {

                            ToastHelper.showToastShort("修改成功");
                            finish();

                        } else {

                            ToastHelper.showToastShort("" + mBaseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A network or parse error only toasts, and the form stays filled so the
                        // user can resubmit.
                        ToastHelper.showToastShort("增加失败，请稍后重试");

                    }
                }, new Action() {
                    // The completion action is empty, and no dialog needs closing on this path.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same request as the UploadImg overload, but "photo" is an existing URL or "". No progress
     * dialog was shown on this path, so none is hidden.
     */
    private void startTofinish(String photo) {
        String tempdate = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempdate);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", mSupport.getId() + "");
        params.put("supportid", supportid + "");
        params.put("phone", guider_phone.getText().toString().trim() + "");
        params.put("name", guider_name.getText().toString().trim() + "");
        params.put("basic_information", basic_information.getText().toString().trim() + "");
        params.put("remarks", guider_tips.getText().toString().trim() + "");
        params.put("photo", photo + "");
        params.put("type", rg_2checkid + "");
        params.put("sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女");
        params.put("addresss", guider_work.getText().toString().trim() + "");
        RetrofitHelper.GetAdvanceAPI().edittarget(params)
                .compose(bindToLifecycle())//请求与View周期同步
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo mBaseInfo = (BaseInfo) o;
                        if (mBaseInfo.getStatus() == 1) {

                            ToastHelper.showToastShort("修改成功");
                            finish();

                        } else {

                            ToastHelper.showToastShort("" + mBaseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastHelper.showToastShort("增加失败，请稍后重试");

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 拍照照显示图片
     */
    private void takePicture() {
        // Called before anything else so that mFileTemp and mRoundFile have names, even if the
        // camera only launches later from onRequestPermissionsResult.
        String status = checkStorage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M on, the check is for the camera permission.
            int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // Code 234 is answered in onRequestPermissionsResult, which launches the camera
                // itself once the permission is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
            } else {
                //有正常的SD卡及权限
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    // The camera writes the full-size photo into mFileTemp through this
                    // FileProvider Uri; the crop step then reads it from there.
                    Uri uri = FileProvider.getUriForFile(EditFollowerActivity.this
                            , getApplicationContext().getPackageName() + ".file.provider"
                            , mFileTemp);
                    Intent it = new Intent();
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(it, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            }
        } else {
            // Before Android M, a plain file Uri is passed and no runtime permission is needed.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                //有正常的SD卡及权限
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    // Open the camera and let the user do the thing.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } catch (ActivityNotFoundException e) {
                // With no camera app installed, the error is only logged and nothing is shown to
                // the user.
                e.printStackTrace();
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_follower;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mSupport = (AdminInfo.Supporters) getIntent().getExtras().getSerializable("send_object");
        // Defaults to -1 when the extra is missing.
        supportid = getIntent().getExtras().getInt("send_int", -1);
        titleview.setText("修改联系户");

        // 性别单选按钮的id设为其下标：0 男，1 女
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            View rb = rg_1.getChildAt(i);
            // This replaces the layout ids with 0 and 1. Both rg_1.check calls and the "sex"
            // mapping in startTofinish depend on that.
            rb.setId(i);
        }
        // Male is the default until the record's sex is applied below.
        rg_1.check(0);


        // Flexbox lays the type options out in rows and wraps them to the next line when a row is
        // full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.FLEX_START); // 侧轴方向上的对齐方式

        // The list must be filled before the adapter is created and before the record's type is
        // marked as selected.
        SetData();
        rg_2.setLayoutManager(layoutManager);


        if (null != mSupport) {

            // An existing photo is shown and remembered in icon, so an edit that leaves the image
            // untouched resubmits the same URL.
            if (mSupport.getPhoto() != null && mSupport.getPhoto().length() > 0) {
                GlideApp.with(this)
                        .load(mSupport.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_upload)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(guider_head_image);

                icon = mSupport.getPhoto();
            } else {
                guider_head_image.setBackgroundResource(R.drawable.default_upload);
            }

            guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion is offered only when there is something to delete. mRoundFile is
                    // non-null after any camera or gallery attempt, even a cancelled one.
                    if (mRoundFile != null || !"".equals(icon)) {
                        new AlertDialog.Builder(EditFollowerActivity.this)
                                .setMessage("确认删除头像吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        GlideApp.with(EditFollowerActivity.this).clear(guider_head_image);
                                        // Clearing all three fields sends startToUpload down its
                                        // empty-photo branch, so the record is saved with photo
                                        // "".
                                        mRoundFile = null;
                                        mShownRoundFile = null;
                                        icon = "";
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    // Returning true consumes the long press so the click does not also fire.
                    return true;
                }
            });

            guider_name.setText(mSupport.getName());

            // Any value other than "男" selects index 1.
            rg_1.check("男".equals(mSupport.getSex()) ? 0 : 1);

            guider_phone.setText(mSupport.getPhone());
            guider_work.setText(mSupport.getAddress() != null ? mSupport.getAddress() : "");
            basic_information.setText((mSupport.getBasic_information() != null ?
                    mSupport.getBasic_information() + "" : ""));
            guider_tips.setText(mSupport.getRemarks() != null ? mSupport.getRemarks() + "" : "");


            // The loop looks for the option matching the record's type. For example, type 3
            // selects index 2 and sets rg_2checkid to 3. A type outside 1 to 6 selects nothing and
            // leaves rg_2checkid at 0.
            for (int i = 1; i < 7; i++) {
                if (i == mSupport.getType() && mSupport.getType() != 0
                        && mSupport.getType() < 7) {
                    mLmDatas.get(i - 1).setSelected(true);

                    rg_2checkid = mSupport.getType();
                    break;
                }
            }

            // The adapter exists only inside this branch, so without a record the type list stays
            // empty.
            mlmAdapter = new ChannelAdapter(rg_2, mLmDatas);
            rg_2.setAdapter(mlmAdapter);

            mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                    if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                        // Maps the tapped position to its id; position 0 gives id 1.
                        rg_2checkid = mLmDatas.get(position).getId();
                    }
                    mlmAdapter.notifychange(position);
                }
            });

        }

    }

    @Override
    public void loadData() {


    }

    @Override
    public void initToolBar() {

    }

    /**
     * guider_uoload is the submit button. Tapping the head image opens the source chooser, and a
     * long press on it (set in initViews) offers deletion.
     */
    @OnClick({R.id.guider_uoload, R.id.back, R.id.guider_head_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guider_uoload:
                // Upload starts only after validation passes, which also guarantees mSupport is
                // non-null in startTofinish.
                if (checkdata()) {
                    startToUpload();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.guider_head_image:
                showChooseHeadImageDialog();
                break;
        }
    }

    public String getMimeType(String filenName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is decoded, so no pixels are loaded. outMimeType stays null if the
        // file is not a decodable image.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filenName, options);

        return options.outMimeType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled pick or crop leaves mRoundFile named but
        // unwritten, and startToUpload covers that case.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_GALLERY:
                        // The picked content Uri is copied into mFileTemp so that the crop reads a
                        // local file. Try-with-resources closes both streams even when the copy
                        // fails.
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
                        //剪切图片
                        startCropImage();
                        break;
                    case REQUEST_CODE_CROP_IMAGE:

                        if (mRoundFile != null) {
                            // Remembers the crop that is now on screen, so a later cancelled pick
                            // can fall back to it.
                            mShownRoundFile = mRoundFile;
                            GlideApp.with(this)
                                    .load(mRoundFile.getPath())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.default_upload)
                                    .transform(new GlideCircleTransform(this))
                                    .dontAnimate()
                                    .into(guider_head_image);
                        }

                        break;
                }

                break;
        }
        // Runs for every result code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        String status;


        // 234 is requested by takePicture; 456 is no longer requested, as the gallery needs no
        // permission. These codes must stay in step with those calls.
        if (requestCode == 234) {
            // Only the first permission and result are checked, which matches the
            // single-permission requests made here.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Recomputes storage state and file names, because the camera launch was deferred
                // until the permission was granted.
                status = checkStorage();
                //有正常的SD卡及权限
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    // Open the camera and let the user do the thing.
                    Uri uri = FileProvider.getUriForFile(EditFollowerActivity.this
                            , getApplicationContext().getPackageName() + ".file.provider"
                            , mFileTemp);
                    Intent it = new Intent();
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(it, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        } else if (requestCode == 456) {
            // For code 456, the gallery is opened once the camera permission is granted.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");

                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        }

    }


    @Override
    public void showProgressBar() {
        // Built once. Back can cancel it, but touches outside it are ignored.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Assumes showProgressBar has already created the dialog.
        mProgressDialog.cancel();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
