/*
 * Edits one existing supporter record received as the "send_object" extra. initViews fills the
 * form and avatar from that record, loadData fetches the town list, and the submit button
 * validates through checkdata before calling startToUpload. An avatar change runs the camera or
 * gallery into mFileTemp, crops into mCropFile and sets mRoundFile; startToUpload uploads that
 * file first when present and sends the returned image path, otherwise it sends the existing or
 * empty photo. Each request carries a time value plus an MD5 of that time joined with the app's
 * API token.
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

/* -----------------------
 * 修改联户干部
 *
 * */

public class EditGuideActivity extends RxBaseActivity {

    /**
     * Request code for the gallery picker; onActivityResult copies the picked image into mFileTemp
     * and then starts the crop.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    /**
     * Request code for the camera, which writes straight into mFileTemp, so the result handler
     * only has to start the crop.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    /**
     * Request code for the crop activity; its result makes mCropFile the new avatar in mRoundFile.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    /**
     * Sex choice; initViews renumbers its children to ids 0, 1, … so the checked id can be
     * compared with 0 when building the request.
     */
    @BindView(R.id.rg_1)
    public RadioGroup rg_1;
    /**
     * Type choice; initViews renumbers its children to ids 1, 2, … so the checked id 1 maps to
     * type "1" and any other id to "2".
     */
    @BindView(R.id.rg_2)
    public RadioGroup rg_2;
    @BindView(R.id.guider_town)
    public TextView guider_town;
    @BindView(R.id.guider_phone)
    public EditText guider_phone;
    @BindView(R.id.guider_work)
    public EditText guider_work;
    @BindView(R.id.guider_name)
    public EditText guider_name;
    @BindView(R.id.guider_head_image)
    public ImageView guider_head_image;

    /**
     * Created lazily by showProgressBar and reused; hideProgressBar expects it to exist already.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Camera or gallery image before cropping; its name is renewed by every checkStorage call.
     */
    private File mFileTemp;
    /**
     * Set only when a crop returns with RESULT_OK and cleared by the long-press delete; non-null
     * means a new local avatar must be uploaded before the edit is sent.
     */
    private File mRoundFile;
    /**
     * Target the crop activity writes to; named together with mFileTemp in checkStorage.
     */
    private File mCropFile;
    /**
     * Server path of the photo the record already has, or "" when there is none or the user
     * deleted it; sent unchanged when no new avatar was cropped.
     */
    private String icon = "";

    private AdminInfo.Supporters mSupport;
    /**
     * Replaced wholesale by each successful loadData; an empty list makes the town click reload
     * instead of opening the dialog.
     */
    private List<BranchList.BranchData> Townlist = new ArrayList<BranchList.BranchData>();
    /**
     * Stays null until the town field is clicked, and keeps its last selection after dismissal, so
     * checkdata and getCheckId read the choice through it.
     */
    private CheckColAlertDialog checkDialog;
    /**
     * 检测sd卡状态,并新建图片文件
     */
    private String checkStorage() {
        // The state string is returned to callers, which launch the camera only when it is
        // MEDIA_MOUNTED.
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(SmartContent.SRC_PATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            // Both names carry the same DateUtil.getDate() stamp, so the raw and cropped files of
            // one attempt sit side by side with different prefixes.
            mFileTemp = new File(SmartContent.SRC_PATH, "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(SmartContent.SRC_PATH, "round" + DateUtil.getDate() + ".jpg");
        } else {
            // Without mounted external storage the two files go to the app's internal files
            // directory instead.
            mFileTemp = new File(getFilesDir(), "temp" + DateUtil.getDate() + ".jpg");
            mCropFile = new File(getFilesDir(), "round" + DateUtil.getDate() + ".jpg");
        }
        return storageState;
    }

    private boolean checkdata(){
        // With no record to edit, validation fails without showing a toast.
        if(mSupport==null)
            return false;
        if(TextUtils.isEmpty(guider_name.getText().toString().trim())){
            ToastHelper.showToastShort("请输入姓名");
            return false;
        }
        if(TextUtils.isEmpty(guider_phone.getText().toString().trim())){
            ToastHelper.showToastShort("请输入电话号码");
            return false;
        }
        if(TextUtils.isEmpty(guider_work.getText().toString().trim())){
            ToastHelper.showToastShort("请输入工作单位");
            return false;
        }

        // A town is required only when the record has none (areaid 0) and no selection has been
        // made; e.g. areaid 5 passes even if the dialog was never opened, while areaid 0 with a
        // dialog still at -1 shows the prompt.
        if(checkDialog==null){
            if(mSupport.getAreaid()==0){
                ToastHelper.showToastShort("请选择乡镇");
                return false;
            }
        }else{
            if(checkDialog.getCurlmid() == -1&&mSupport.getAreaid()==0){
                ToastHelper.showToastShort("请选择乡镇");
                return false;
            }
        }
        return true;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, and
     * onActivityResult closes both through try-with-resources.
     */
    public static void copyStream(@NonNull InputStream input, @NonNull OutputStream output) throws IOException {
        int bytesRead;
        byte[] buffer = new byte[1024];
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * 图片转MultipartBody
     */
    @SuppressWarnings("deprecation")
    private MultipartBody filesToMultipartBody(File file) {
        // The same time value goes into the "time" part and into the hash, so the server can
        // recompute the MD5 from the pair.
        String date = DateUtil.getTempDate();
        String md5=StringUtil.md5(date + MyApplication.getInstance().getApitoken());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("time", date);
        builder.addFormDataPart("apitoken", md5);
        // The MIME type comes from getMimeType, which reads only the image header of the file.
        RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(file.getPath())), file);
        // The image is sent under the form field "onefile0" with the file's own name.
        builder.addFormDataPart("onefile0", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    /**
     * Picks the area id sent as "areaid": a dialog selection wins, otherwise the record's own
     * areaid, and 0 becomes ""; e.g. dialog choice 12 gives "12", no choice with areaid 7 gives
     * "7".
     */
    private String getCheckId(){
        if(checkDialog==null){
            if(mSupport.getAreaid()==0){
                return "";
            }else{
                return mSupport.getAreaid()+"";
            }
        }else{
            if(checkDialog.getCurlmid() == -1){
                if(mSupport.getAreaid()==0){
                    return "";
                }else{
                    return mSupport.getAreaid()+"";
                }
            }else{
                return checkDialog.getCurlmid()+"";
            }
        }
    }

    /**
     * 打开图库
     */
    private void openGallery() {
        // Creates fresh mFileTemp and mCropFile names first, because the gallery result is copied
        // into mFileTemp and cropped into mCropFile.
        checkStorage();
        if (Build.VERSION.SDK_INT >= 23) {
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
     * ChooseDialog's onFirst callback starts the camera, onTwo the gallery, and onThree does
     * nothing.
     */
    private void showChooseHeadImageDialog() {
        String[] items = {"上传头像", "拍照", "从相册中选择", "取消"};
        new ChooseDialog(this, items, new ChooseDialog.OnCallBackListener() {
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
     * Crops mFileTemp to a square (aspect 1:1) for the circular avatar and writes the result to
     * mCropFile. From API 23 the input goes through the FileProvider, and the read-grant flag
     * lets the crop app open it.
     */
    private void startCropImage() {
        Uri roundUri = Uri.fromFile(mCropFile);
        Uri inputUri;
        if (Build.VERSION.SDK_INT >= 23) {
            // The authority must match the one the FileProvider is declared with, or getUriForFile
            // throws IllegalArgumentException.
            inputUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
        } else {
            inputUri = Uri.fromFile(mFileTemp);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("output", roundUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Chooses between sending the edit directly and uploading a new avatar first, based on
     * mRoundFile and icon.
     */
    private void startToUpload() {
        // a crop that returned without writing its output leaves a name without a file
        if (mRoundFile != null && !mRoundFile.exists()) mRoundFile = null;
        // mRoundFile becomes non-null once a crop returns, so the upload branch is taken after a
        // successful crop.
        if(mRoundFile==null&&icon.equals("")){
            // No new avatar and no existing photo, so the record is saved with an empty photo.
            startTofinish("");
        }else if(mRoundFile==null&&!icon.equals("")){
            // No new avatar, so the photo path the record already had is sent again.
            startTofinish(icon);
        }else {
            // The progress dialog stays up through the upload and is closed by
            // startTofinish(UploadImg) or by either failure branch here.
            showProgressBar();
            MultipartBody body = filesToMultipartBody(mRoundFile);
            RetrofitHelper.getUploadAPI()
                    .uploaduserface(body)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            UploadImg info = (UploadImg) o;
                            // Only status 1 counts as success; the server's image path then goes
                            // into the edit request.
                            if (info.getStatus() == 1) {
                                startTofinish(info);
                            }else{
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
     * Sends the edit with the photo path the server returned for the uploaded avatar; the other
     * fields match startTofinish(String).
     */
    private void startTofinish(UploadImg info) {
        // Hides the upload progress; the edit request that follows runs without a dialog.
        hideProgressBar();
        String date = DateUtil.getTempDate();
        Map<String,String> map = new HashMap<String,String>();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        // sid identifies the logged-in user and id the record being edited.
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id",""+mSupport.getId());
        map.put("phone",""+guider_phone.getText().toString().trim());
        map.put("name",""+guider_name.getText().toString().trim());
        map.put("photo",""+info.getData().getImg());
        // rg_2 children carry ids 1, 2, … from initViews, so only the first option yields "1".
        map.put("type",rg_2.getCheckedRadioButtonId()==1?"1":"2");
        // rg_1 children carry ids 0, 1, … from initViews, so the first option means male and any
        // other female.
        map.put("sex",rg_1.getCheckedRadioButtonId()==0?"男":"女");
        map.put("company",""+guider_work.getText().toString().trim());
        // Empty when neither the record nor the dialog supplies a town.
        map.put("areaid",getCheckId());

        RetrofitHelper.GetAdvanceAPI()
                .editsupport(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo data = (BaseInfo) o;
                        // On status 1 the activity finishes; otherwise the server's message is
                        // shown and the form stays open for another try.
                        if (data.getStatus() == 1) {
                            ToastHelper.showToastShort("修改成功");
                            finish();
                        } else {
                            ToastHelper.showToastShort(data.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // subscribe returns at once, so this runs right after the request starts, not after it
        // completes.
        hideProgressBar();
    }

    /**
     * Sends the edit with a given photo path, "" or the existing URL, without uploading anything.
     */
    private void startTofinish(String path) {
        String date = DateUtil.getTempDate();
        Map<String,String> map = new HashMap<String,String>();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id",""+mSupport.getId());
        map.put("phone",""+guider_phone.getText().toString().trim());
        map.put("name",""+guider_name.getText().toString().trim());
        map.put("photo",""+path);
        map.put("type",rg_2.getCheckedRadioButtonId()==1?"1":"2");
        map.put("sex",rg_1.getCheckedRadioButtonId()==0?"男":"女");
        map.put("company",""+guider_work.getText().toString().trim());
        map.put("areaid",getCheckId());

        RetrofitHelper.GetAdvanceAPI()
                .editsupport(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo data = (BaseInfo) o;
                        if (data.getStatus() == 1) {
                            ToastHelper.showToastShort("修改成功");
                            finish();
                        } else {
                            ToastHelper.showToastShort(data.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * 拍照获取
     */
    private void takePicture() {
        // checkStorage renews the file names and reports the storage state for the branches below.
        String storageState = checkStorage();
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //没有相机权限，申请授权
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 234);
                return;
            } else {
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在"); // 这里最好进行因地制宜的提示
                }
            }
        } else {
            // Below API 23 permissions are granted at install time, so the camera is started
            // directly with a plain file URI.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } else {
                    ToastHelper.showToastShort("SD卡不存在"); // 这里最好进行因地制宜的提示
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the header, filling outMimeType without
     * allocating a bitmap; it is null when the file can't be decoded.
     */
    public String getMimeType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outMimeType;
    }

    @Override
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The back key can dismiss the dialog but a touch outside cannot; the request keeps
            // running either way.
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
    public void initViews(Bundle savedInstanceState) {
        // The record to edit comes in as a Serializable extra under "send_object".
        mSupport= (AdminInfo.Supporters) getIntent().getExtras().getSerializable("send_object");
        titleview.setText("修改联户干部");
        // Renumbering the buttons makes checked ids equal positions, which check() below and the
        // request builders rely on.
        for (int i = 0; i < rg_1.getChildCount(); i++) {
            rg_1.getChildAt(i).setId(i);
        }
        for (int i = 0; i < rg_2.getChildCount(); i++) {
            rg_2.getChildAt(i).setId(i + 1);
        }
        // Defaults used when no record was passed: male and the first type.
        rg_1.check(0);
        rg_2.check(1);

        if(mSupport!=null){

            if(mSupport.getPhoto()!=null&&mSupport.getPhoto().length()>0){
                GlideApp.with(this)
                        .load(mSupport.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_upload)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(guider_head_image);
                // Remembering the current URL lets an unchanged avatar be resubmitted as-is.
                icon = mSupport.getPhoto();
            }else{
                guider_head_image.setBackgroundResource(R.drawable.default_upload);
            }

            guider_head_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The delete prompt appears only when there is something to delete, a new crop
                    // or an existing photo.
                    if(mRoundFile!=null||!"".equals(icon)) {
                        new AlertDialog.Builder(EditGuideActivity.this)
                                .setMessage("确认删除头像吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        GlideApp.with(EditGuideActivity.this)
                                                .clear(guider_head_image);
                                        // Clearing both makes the next submit send an empty photo.
                                        mRoundFile = null;
                                        icon = "";
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
            });

            guider_name.setText(mSupport.getName());
            // Any sex value other than "男" selects the second button.
            rg_1.check("男".equals(mSupport.getSex()) ? 0 : 1);
            // Type 1 checks the button with id 1, any other type the one with id 2.
            rg_2.check(mSupport.getType() == 1 ? 1 : 2);
            guider_phone.setText(mSupport.getPhone());
            guider_work.setText(mSupport.getCompany());
            // A null name or the literal text "null" both show as an empty field.
            guider_town.setText(mSupport.getAreaname() == null || "null".equals(mSupport.getAreaname()) ? "" : mSupport.getAreaname() + "");

        }

        // Runs after the form is filled so the town list can mark the record's current area.
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken()));
        map.put("time", date);
        RetrofitHelper.GetAdvanceAPI()
                .getbranch(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BranchList db = (BranchList) o;
                            if (db.getStatus() == 1) {
                                // The list is cleared and refilled in place, so a later reload
                                // replaces rather than appends.
                                Townlist.clear();
                                Townlist.addAll(db.getData());
                                if(mSupport!=null){
                                    for(int i=0;i<Townlist.size();i++){
                                        // Marks the record's current town as selected before the
                                        // list is handed to the dialog.
                                        if(mSupport.getAreaid()==Townlist.get(i).getId()){
                                            Townlist.get(i).setSelected(true);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_guide;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, capture or crop leaves every file field and the current avatar
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // The picked content URI is copied into mFileTemp so the crop can read it from the
                // app's own storage.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                    copyStream(inputStream, fileOutputStream);
                    // The crop only starts after the whole image has been copied.
                    startCropImage();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToastShort("读取图片失败");
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The camera already wrote to mFileTemp through EXTRA_OUTPUT, so cropping can
                // start at once.
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // The crop activity writes its result to mCropFile, the "output" extra set in
                // startCropImage, which then becomes the avatar to upload.
                mRoundFile = mCropFile;
                if (mRoundFile != null) {
                    // Previews the cropped file as a circle in place of the old avatar.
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 234 must match the code passed to requestPermissions in takePicture. A grant resumes
        // the action that was interrupted.
        if (requestCode == 234) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Renews the file names and checks storage again, as takePicture would have
                    // done before launching the camera.
                    String storageState = checkStorage();
                    if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", mFileTemp);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                    } else {
                        ToastHelper.showToastShort("SD卡不存在"); // 这里最好进行因地制宜的提示
                    }
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                }
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        } else if (requestCode == 456) {
            // Code 456 opens the gallery picker once the camera permission is granted.
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                } else {
                    ToastHelper.showToastShort("需要相机权限");
                }
            } else {
                ToastHelper.showToastShort("需要相机权限");
            }
        }
    }

    @OnClick({R.id.back,R.id.guider_uoload,R.id.guider_town,R.id.guider_head_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guider_uoload:
                // Submission starts only after every field passes checkdata.
                if(checkdata())
                startToUpload();
                break;
            case R.id.guider_head_image:
                showChooseHeadImageDialog();
                break;
            case R.id.guider_town:
                if (Townlist != null && Townlist.size() > 0) {
                    // A new dialog is built for each click from the current Townlist.
                    checkDialog = CheckColAlertDialog.newInstance(Townlist, new OnOkCancelListener() {
                        @Override
                        public void onCancel() {
                            checkDialog.dismiss();
                        }

                        @Override
                        public void onOk() {
                            // OK is accepted only when a town is selected (id not -1); the field
                            // then shows its name and the selection stays readable through
                            // checkDialog.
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
                    // Refetches the town list so a later click can open the dialog.
                    loadData();
                }
                break;
        }
    }
}
