/*
 * Collects a new contact record (name, phone, address, notes, basic information, sex, one of six
 * types and an optional round head image) and posts it to the advance API under the supportid
 * taken from the "send_int" extra. The head image goes camera or gallery into mFileTemp, then
 * through the system crop intent into mCropFile, which becomes mRoundFile after a successful crop
 * and is shown circled by Glide. On submit, a present mRoundFile is first sent as multipart to the
 * upload API, and the returned image path goes into the record request; without one, the record is
 * sent with an empty photo. checkStorage must run before camera, gallery or crop so the file
 * fields are set, and every request is signed with the md5 of a time string plus the app's API
 * token.
 */
package com.smart.core.simultaneousadvance;

import android.Manifest;
import android.app.Activity;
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

public class AddFollowerActivity extends RxBaseActivity {

    /**
     * Request codes for onActivityResult. The gallery result copies into mFileTemp and the camera
     * result finds its output already in mFileTemp; both then call startCropImage, whose result is
     * reported under the crop code.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.guider_head_image)
    public ImageView guider_head_image;
    /**
     * Holds the type chips; initViews gives it a flex layout manager so the chips wrap into rows.
     */
    @BindView(R.id.radio_type)
    public RecyclerView rg_2;
    @BindView(R.id.title)
    public TextView titleview;
    /**
     * Read from the "send_int" extra in initViews, -1 when the key is missing, and sent as the
     * "supportid" parameter.
     */
    private int supportid = 0;
    /**
     * The last cropped image, the file that gets uploaded. It is set to null when the user deletes
     * the head image, and then startToUpload sends an empty photo.
     */
    private File mRoundFile;
    private File mCropFile;//裁剪输出，裁剪成功后成为 mRoundFile
    /**
     * Camera output or gallery copy; startCropImage reads it as the crop input.
     */
    private File mFileTemp;
    /**
     * Created on the first showProgressBar call and reused after that; hideProgressBar only
     * cancels it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * initViews renumbers its children to their index, so id 0 is the first button and
     * startTofinish maps that id to 男.
     */
    @BindView(R.id.rg_1)
    public RadioGroup rg_1;
    private int rg_2checkid = 1;//选择的类型，默认类型为1，未选择的时候传入
    @BindView(R.id.guider_work)
    public EditText guider_work;
    @BindView(R.id.guider_tips)
    public EditText guider_tips;
    @BindView(R.id.guider_name)
    public EditText guider_name;
    @BindView(R.id.guider_phone)
    public EditText guider_phone;
    @BindView(R.id.basic_information)
    public EditText basic_information;
    private ChannelAdapter mlmAdapter;
    /**
     * Filled once by SetData in initViews; adapter positions index straight into this list to find
     * the chosen type id.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_follower;
    }


    /**
     * Six fixed types with ids 1 to 6. Only the first is built with true, and its id 1 is also
     * rg_2checkid's default, so the list and the value sent with no click agree.
     */
    private void SetData() {
        mLmDatas.add(new ProblemClassList.ProblemClass(1, "贫困户", true));
        mLmDatas.add(new ProblemClassList.ProblemClass(2, "重点人员", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(3, "三老人员", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(4, "离职干部", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(5, "特殊家庭", false));
        mLmDatas.add(new ProblemClassList.ProblemClass(6, "其他类", false));
    }

    /**
     * This must run before any camera, gallery or crop intent, because it sets mFileTemp and
     * mCropFile. Each call makes new file names, so an earlier temp file is no longer referenced.
     * The state string is returned so callers can refuse the camera when storage is not mounted.
     */
    private String checkStorage() {
        String sd = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sd)) {
            String path = SmartContent.SRC_PATH;
            File sddir = new File(path);
            // Creates the folder on first use so the camera and crop apps have a place to write
            // the files.
            if (!sddir.exists()) {
                sddir.mkdirs();
            }
            // Both names use the same DateUtil.getDate value; only the "temp" and "round" prefixes
            // tell the crop input from the crop output.
            mFileTemp = new File(path, "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(path, "round" + DateUtil.getDate() + ".jpg");

        } else {
            // When storage is not mounted the files fall back to the app's private folder.
            // takePicture and the permission handler then refuse the camera, but openGallery and
            // startCropImage still use these paths.
            mFileTemp = new File(getFilesDir(), "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(getFilesDir(), "round" + DateUtil.getDate() + ".jpg");
        }

        return sd;
    }

    /**
     * Checks name, phone and address (guider_work) in that order after trimming, stops at the
     * first empty one with a toast, and returns true only when all three have text. Basic
     * information and remarks may stay empty.
     */
    private boolean checkdata() {
        if (TextUtils.isEmpty(guider_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(guider_phone.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        } else if (TextUtils.isEmpty(guider_work.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入住址");
            return false;
        }
        return true;
    }

    // 将输入流的内容复制到输出流
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 1024-byte chunks until read returns -1, writing only the count actually read.
        // It closes neither stream; the caller owns both.
        byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }

    /**
     * 文件转换为MultipartBody
     *
     * @param file 输入文件
     * @return 上传用的请求体
     */
    private MultipartBody filesToMultipartBody(File file) {
        // Signature pair: the raw time string plus the md5 of that string followed by the API
        // token, the same scheme startTofinish uses.
        String timespan = DateUtil.getTempDate();
        String token = StringUtil.md5(timespan + MyApplication.getInstance().getApitoken());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("time", timespan);
        builder.addFormDataPart("apitoken", token);
        // The part's media type comes from decoding the image header with getMimeType, not from
        // the file extension; the file travels under the form name "onefile0".
        RequestBody itemBody = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
        builder.addFormDataPart("onefile0", file.getName(), itemBody);
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        supportid = getIntent().getExtras().getInt("send_int", -1);
        titleview.setText("添加联系户");
        // Replaces each radio button's layout id with its index, so check(0) selects the first
        // button and getCheckedRadioButtonId later returns an index.
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            rg_1.getChildAt(i).setId(i);
        }
        rg_1.check(0);
        // Lays the type chips out left to right and wraps them onto new rows when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // 1.flex_direction
        layoutManager.setFlexDirection(FlexDirection.ROW);
        // 2.flex_wrap
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        // 3.justify_content
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // 4.align_items
        layoutManager.setAlignItems(AlignItems.FLEX_START);

        SetData();
        mlmAdapter = new ChannelAdapter(rg_2, mLmDatas);
        rg_2.setLayoutManager(layoutManager);//设置布局方式
        rg_2.setAdapter(mlmAdapter);
        // Only a channel view holder updates rg_2checkid, taking the id from mLmDatas at that
        // position; the position is passed to the adapter's notifychange either way.
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    rg_2checkid = mLmDatas.get(position).getId();//设置选择条目的标记
                }
                mlmAdapter.notifychange(position);
            }
        });
        // A long press asks for confirmation. Deleting clears the Glide view and nulls mRoundFile,
        // so startToUpload takes the no-image branch; the files on disk are left in place, and
        // with no image set nothing happens.
        guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(AddFollowerActivity.this).setMessage("确认删除头像吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRoundFile != null) {
                            GlideApp.with(AddFollowerActivity.this).clear(guider_head_image);
                            mRoundFile = null;
                        }
                    }
                }).setNegativeButton("取消", null).show();

                return true;
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void showProgressBar() {
        // The dialog can be dismissed with back but not by touching outside it.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Called on every ending path of the upload and record requests, always after
        // showProgressBar in startToUpload.
        mProgressDialog.cancel();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK returns before super, so a cancelled camera, gallery or crop
        // leaves mRoundFile unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // The camera was given mFileTemp as EXTRA_OUTPUT, so nothing is read from the
                    // returned intent.
                    case REQUEST_CODE_TAKE_PICTURE:
                        startCropImage();
                        break;
                    case REQUEST_CODE_CROP_IMAGE:
                        // The crop output becomes the upload file. Whether the crop app really
                        // wrote it is not checked here; startToUpload checks that the file exists.
                        mRoundFile = mCropFile;
                        if (null != mRoundFile) {
                            GlideApp.with(this)
                                    .load(mRoundFile.getPath())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.default_upload)
                                    .transform(new GlideCircleTransform(this))
                                    .dontAnimate()
                                    .into(guider_head_image);
                        }
                        break;
                    case REQUEST_CODE_GALLERY:
                        // The picked image is copied into mFileTemp, so the crop step always
                        // reads from an app-owned file whatever the source was. On any error
                        // the crop is skipped and a toast tells the user.
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                            copyStream(inputStream, fileOutputStream);
                            startCropImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastHelper.showToastShort("图片读取失败");
                        }
                        break;
                }
                break;
            default:
                // 未成功返回时直接结束
                return;
        }
        // Reached only for OK results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission request codes, separate from the activity result codes above.
     */
    static final int REQUEST_CAMERA = 234;
    static final int REQUEST_GALLERY = 456;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Repeats the granted path of takePicture. checkStorage runs again, so the camera gets
        // fresh file names, and the content Uri uses the authority package name plus
        // ".file.provider".
        if (requestCode == REQUEST_CAMERA) {
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String sd = checkStorage();
                if (Environment.MEDIA_MOUNTED.equals(sd)) {
                    Uri imageURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageURI);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }

            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        } else if (requestCode == REQUEST_GALLERY) {
            // This branch opens the gallery once a CAMERA grant arrives for REQUEST_GALLERY.
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        }
    }

    @OnClick({R.id.back, R.id.guider_head_image, R.id.guider_uoload})
    public void onViewClicked(View view) {
        // Dispatches the bound clicks: back closes the screen, the image opens the chooser, and
        // the upload button submits after validation.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guider_head_image:
                showChooseHeadImageDialog();
                break;
            case R.id.guider_uoload:
                if (checkdata()) {
                    startToUpload();
                }
                break;
        }
    }

    private void showChooseHeadImageDialog() {
        // Four labels. Of the callbacks, onFirst starts the camera, onTwo opens the gallery and
        // onThree does nothing.
        String[] array = new String[]{"上传头像", "拍照", "从相册中选择", "取消"};
        new ChooseDialog(this, array, new ChooseDialog.OnCallBackListener() {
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
     * 拍照获取图片
     */
    private void takePicture() {
        // checkStorage runs before the permission check, so the file fields are set either way. On
        // M and above without permission, this method only requests it, and
        // onRequestPermissionsResult launches the camera when the grant arrives.
        String sd = checkStorage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                if (Environment.MEDIA_MOUNTED.equals(sd)) {
                    // From M on, the camera gets a content Uri from FileProvider with read
                    // permission granted.
                    Uri imageURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageURI);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在");
                }

            }
        } else {
            // Below M the camera gets a plain file Uri. A missing camera app raises
            // ActivityNotFoundException, which is only logged.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (!Environment.MEDIA_MOUNTED.equals(sd)) {
                    ToastHelper.showToastShort("SD卡不存在");
                    return;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                intent.putExtra("return-data", true);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 访问图库选择图片
     */
    private void openGallery() {
        // Only sets mFileTemp for the gallery result to copy into. The storage state is ignored
        // because checkStorage gives both files a path in either case.
        checkStorage();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    private void startCropImage() {
        // The crop result is always written to mCropFile through a file Uri. Only the input Uri
        // depends on the SDK level.
        Uri outputUri = Uri.fromFile(mCropFile);
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 通过FileProvider获取content://Uri
            photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
        } else {
            photoUri = Uri.fromFile(mFileTemp);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 授予裁剪程序读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 ask the crop app for a square, which GlideCircleTransform then
        // shows as a circle.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // 将剪切后的图片输出至新的文件中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // 以jpg的形式输出
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The result comes back to onActivityResult as REQUEST_CODE_CROP_IMAGE.
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }


    /**
     * 上传头像
     */
    private void startToUpload() {
        // a crop that returns without writing its output leaves the name without a file
        if (mRoundFile != null && !mRoundFile.exists()) mRoundFile = null;
        // The dialog shows before either branch and stays up across the image upload and the
        // record request.
        showProgressBar();
        if (null == mRoundFile) {
            // The empty string picks the String overload, so the record is sent with an empty
            // photo.
            startTofinish("");
        } else {
            MultipartBody body = filesToMultipartBody(mRoundFile);
            // bindToLifecycle ties the request to the activity's lifecycle; the network work runs
            // on the io scheduler and the callbacks run on the main thread.
            RetrofitHelper.getUploadAPI()
                    .uploaduserface(body)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            o -> {
                                UploadImg data = (UploadImg) o;
                                // Status 1 means the image was stored; startTofinish then sends
                                // the record while the dialog is still showing. Any other status
                                // or an error hides the dialog and shows a toast.
                                if (data.getStatus() == 1) {
                                    startTofinish(data);
                                } else {
                                    hideProgressBar();
                                    ToastHelper.showToastShort("上传失败");
                                }
                            },
                            throwable -> {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            });
        }
    }

    private void startTofinish(UploadImg uploadImg) {
        // The dialog stays up while the record request runs and is hidden when it ends.
        String timespan = DateUtil.getTempDate();
        // Each value is turned into a string with "" +; the address text from guider_work goes
        // under the key "addresss", and the photo is the path returned by the upload.
        Map<String, String> signparams = new HashMap<>();
        signparams.put("apitoken", StringUtil.md5(timespan + MyApplication.getInstance().getApitoken()));
        signparams.put("time", timespan);
        signparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        signparams.put("supportid", "" + supportid);
        signparams.put("basic_information", "" + basic_information.getText().toString().trim());
        signparams.put("remarks", "" + guider_tips.getText().toString().trim());
        signparams.put("phone", "" + guider_phone.getText().toString().trim());
        signparams.put("name", "" + guider_name.getText().toString().trim());
        signparams.put("photo", "" + uploadImg.getData().getImg());
        signparams.put("type", "" + rg_2checkid);
        // getCheckedRadioButtonId returns an index because of initViews, so 0 maps to 男 and any
        // other value, including -1 when nothing is checked, maps to 女.
        signparams.put("sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女");
        signparams.put("addresss", "" + guider_work.getText().toString().trim());
        RetrofitHelper.GetAdvanceAPI()
                .addtarget(signparams)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    BaseInfo baseInfo = (BaseInfo) o;
                    hideProgressBar();
                    // On status 1 the screen shows a toast and closes; otherwise the server's
                    // message is shown and the form stays open, so the user can submit again.
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("增加成功");
                        finish();
                    } else {
                        ToastHelper.showToastShort("" + baseInfo.getMessage());
                    }
                },throwable -> {
                        hideProgressBar();
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                        }, () -> {
                    //do nothing
                });
    }

    /**
     * Same request as the UploadImg overload, but the photo value is passed in as is;
     * startToUpload calls it with "" when there is no image.
     */
    private void startTofinish(String uploadImg) {
        String timespan = DateUtil.getTempDate();
        Map<String, String> signparams = new HashMap<>();
        signparams.put("apitoken", StringUtil.md5(timespan + MyApplication.getInstance().getApitoken()));
        signparams.put("time", timespan);
        signparams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        signparams.put("supportid", "" + supportid);
        signparams.put("phone", "" + guider_phone.getText().toString().trim());
        signparams.put("name", "" + guider_name.getText().toString().trim());
        signparams.put("basic_information", "" + basic_information.getText().toString().trim());
        signparams.put("remarks", "" + guider_tips.getText().toString().trim());
        signparams.put("photo", "" + uploadImg);
        signparams.put("type", "" + rg_2checkid);
        signparams.put("sex", rg_1.getCheckedRadioButtonId() == 0 ? "男" : "女");
        signparams.put("addresss", "" + guider_work.getText().toString().trim());
        RetrofitHelper.GetAdvanceAPI()
                .addtarget(signparams)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    BaseInfo baseInfo = (BaseInfo) o;
                    hideProgressBar();
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("增加成功");
                        finish();
                    } else {
                        ToastHelper.showToastShort("" + baseInfo.getMessage());
                    }
                },throwable -> {
                    hideProgressBar();
                    ToastHelper.showToastShort("增加失败，请稍后重试");
                }, () -> {
                    //do nothing
                });
    }

    /**
     * 获取文件MimeType
     *
     * @param filePath 文件路径
     * @return 文件的MimeType
     */
    public String getMimeType(String filePath) {
        // inJustDecodeBounds reads only the image header without allocating pixels; outMimeType
        // stays null when the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }
}
