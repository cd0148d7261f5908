/*
 * Collects a report with a title, a message, up to six images and an optional video, then uploads
 * it as one multipart request. Chosen images live in selectedMedia and appear in a grid whose last
 * cell is an "add" tile. The video path lives in viedoUploadFile and is previewed as a thumbnail
 * in mShowContent. Results from the image picker, the video picker and the video recorder arrive
 * in onActivityResult and update that shared state. The upload button requires a non-empty
 * message, sends both images and video through RetrofitHelper, and clears the form on success.
 * initViews creates the adapter and chooseDialog, which the click handlers and ResetLayout depend
 * on.
 */
package com.smart.chunjingxiaojin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PermissionCan;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressLint("NonConstantResourceId")
public class UploadAllActivity extends RxBaseActivity {

    @BindView(R.id.exit)
    public View back;

    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;


    @BindView(R.id.upload_baoliao)
    public ImageView upload_baoliao;


    @BindView(R.id.choose_video)
    public ImageView choose_video;


    @BindView(R.id.baoliao_content)
    public FrameLayout mShowContent;


    @BindView(R.id.input_circle)
    public EditText input_circle;


    @BindView(R.id.total_length)
    public TextView total_length;

    @BindView(R.id.input_title)
    public EditText input_title;


    @BindView(R.id.my_upload)
    public TextView my_upload;


    private int lmid=1;
    /**
     * PIC_SELECT_RESULT and VIDEO_SELECT_REUSLT are the request codes that onActivityResult
     * matches. The recorder uses request code 110 instead. The other two constants are not used by
     * the shown code.
     */
    public static final int PIC_CAMERA_RESULT = 1;
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;
    private ShootOffChooseDialog chooseDialog;
    private BlGridAdapter adapter;

    /**
     * This one list is read by the grid adapter, passed to the picker as the current selection,
     * and turned into upload parts. A picker result replaces its whole contents.
     */
    public ArrayList<BaseMedia> selectedMedia = new ArrayList<>();

    /**
     * An empty string means that no video is chosen. Callers test this with "".equals or
     * TextUtils.isEmpty.
     */
    private String viedoUploadFile="";
    public Activity mActivity=this;




    /**
     * On API 23 and above, the result comes from PermissionChecker. Below API 23 it reports true
     * without checking. When the result is false, it also shows a short toast.
     */
    private boolean CheckPermission(){
        PermissionChecker checker=new PermissionChecker(UploadAllActivity.this);
        boolean isPermission=true;
        if (Build.VERSION.SDK_INT >= 23) {
            if(!checker.checkPermission()){
                isPermission=false;
            }
        }
        if (!isPermission){
            ToastHelper.showToastShort("部分权限被禁止");
            return isPermission;
        }else{
            return isPermission;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_all;
    }

    @Override
    public void initToolBar() {
    }


    /**
     * Starts whatever activity handles the given intent action. Its result comes back to
     * onActivityResult under resultCode, which is passed as the request code.
     */
    private void OpenCamera(String action,int resultCode){


        Intent intent = new Intent();
        intent.setAction(action);
        this.startActivityForResult(intent,resultCode);
    }

    /**
     * Runs after a successful upload to empty both text fields, the video preview and the image
     * selection. adapter must already exist, so this needs initViews to have run.
     */
    private void ResetLayout(){
        input_title.setText("");
        input_circle.setText("");
        mShowContent.removeAllViews();
        viedoUploadFile = "";
        selectedMedia.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a thumbnail from the file at viedoUploadFile and shows it full-size. removeAllViews
     * first ensures that choosing a second video replaces the old preview instead of stacking on
     * it.
     */
    private void ShowVideo(){
        Bitmap actual_bitmap = ThumbnailUtils.createVideoThumbnail(viedoUploadFile, 1);
        ImageView imageView = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setImageBitmap(actual_bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mShowContent.removeAllViews();
        mShowContent.addView(imageView,layoutParams);
    }



    /**
     * Builds the request body from the video (if any), every image in paths, and the sid, title
     * and message fields. Every entry of paths is cast to ImageMedia, so the list must hold image
     * entries only. Reading sid requires MyApplication to have a current user.
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> paths)

    {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        //通过文件路径生成RequestBody；视频占用"onefile"，图片依次为"onefile1"、"onefile2"……

        if (!TextUtils.isEmpty(viedoUploadFile)) {
            File file = new File(viedoUploadFile);
            String tempType = guessMimeType(file.getName());
            RequestBody requestBody = RequestBody.create(MediaType.parse(tempType), file);
            builder.addPart(Headers.of("Content-Disposition",
                    "form-data; name=\"" + "onefile" + "\"; filename=\"" + file.getName() + "\""), requestBody);
            for (int m = 0; m < paths.size(); m++) {
                ImageMedia mh = (ImageMedia) paths.get(m);
                File file1 = new File(mh.getPath());
                String tempType1 = this.guessMimeType(file1.getName());
                RequestBody fileBody = RequestBody.create(MediaType.parse(tempType1), file1);
                builder.addPart(Headers.of(
                        "Content-Disposition",
                        "form-data; name=\"" + "onefile" + (m + 1)
                                + "\"; filename=\"" + file1.getName() + "\""),
                        fileBody);
            }
        }else{
            // Without a video, the first image takes the plain "onefile" name and later images
            // take their index. For example, three images are sent as onefile, onefile1 and
            // onefile2. The names stay unique and match the video case, which uses onefile for the
            // video and onefile1 onward for images.
            for (int n = 0; n < paths.size(); n++) {
                ImageMedia mh = (ImageMedia) paths.get(n);
                File file1 = new File(mh.getPath());
                String tempType1 = this.guessMimeType(file1.getName());
                RequestBody fileBody = RequestBody.create(MediaType.parse(tempType1), file1);
                if (n == 0) {
                    builder.addPart(
                            Headers.of(
                                    "Content-Disposition",
                                    "form-data; name=\"" + "onefile"
                                            + "\"; filename=\"" + file1.getName() + "\""),
                            fileBody);
                } else {
                    builder.addPart(
                            Headers.of(
                                    "Content-Disposition",
                                    "form-data; name=\"" + "onefile" + (n)
                                            + "\"; filename=\"" + file1.getName() + "\""),
                            fileBody);
                }
            }
        }
        //其他参数，通过builder添加到multipartBody构建参数


        builder.addFormDataPart("sid", MyApplication.getInstance().getCurrentUser().getSid() + "");

        // Title and message are trimmed before sending. An empty title is still sent as an empty
        // field.
        builder.addFormDataPart("title", this.input_title.getText().toString().trim());

        builder.addFormDataPart("message", this.input_circle.getText().toString().trim());

        builder.setType(MultipartBody.FORM);

        //构建请求体

        MultipartBody multipartBody = builder.build();

        // Reports the trimmed message text to TrackerManage each time a body is built, which
        // happens only when an upload starts.
        TrackerManage.reportFlagT("" + this.input_circle.getText().toString().trim());

        return multipartBody;

    }


    /**
     * 获得文件的mime-type类型
     * @param path 文件的path
     * @return mime-type，未知时为application/octet-stream
     */
    private String guessMimeType(String path){
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if(contentTypeFor==null){
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * These static helpers wrap private members and the progress calls. The anonymous listeners
     * and callbacks below reach the activity's state through them.
     */
    public static boolean hasContent(UploadAllActivity Activity) {
        return Activity.isHaveContent();
    }

    /**
     * Only the message text counts. A report with images or a title but a blank or whitespace-only
     * message returns false.
     */
    private boolean isHaveContent()
    {
        String contentstr = this.input_circle.getText().toString().trim();
        if (contentstr.length() != 0)
        {
            return true;
        }
        return false;
    }



    public static void triggerUpload(UploadAllActivity Activity) {
        Activity.startToUpload();
    }



   public static String getVideoUploadFile(UploadAllActivity Activity){
        return Activity.viedoUploadFile;
   }

    public static String setVideoUploadFile(UploadAllActivity Activity,String s){
        Activity.viedoUploadFile=s;
        return Activity.viedoUploadFile;
    }


    public static ShootOffChooseDialog getChooseDialog(UploadAllActivity Activity){
        return Activity.chooseDialog;
    }


    public static void clearLayout(UploadAllActivity Activity){
        Activity.ResetLayout();
    }

    public static void hideProgressAfterSuccess(UploadAllActivity Activity){
        Activity.hideProgressBar();
    }


    public static void hideProgressAfterFailure(UploadAllActivity Activity){
        Activity.hideProgressBar();
    }




    /**
     * Shows the progress bar before building the body. The success callback and the error callback
     * both hide it again.
     */
    private void startToUpload()
    {
        showProgressBar();
        startTofinish(this.filesToMultipartBody(selectedMedia));
    }

    private void startTofinish(MultipartBody multipartBody)
    {

        // The upload runs on the io scheduler, and its result is handled on the main thread so the
        // callbacks can touch views. The response is cast to UGCBaoliaoRequst, so the API must
        // return that subtype.
        RetrofitHelper.MMPUploadAPI().upLoadUGCbaoliao(multipartBody).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseInfo>(){
                    @Override
                    public void accept(BaseInfo param1) throws Exception {
                        UGCBaoliaoRequst baoliaoRequest = (UGCBaoliaoRequst)param1;
                        // A status of 1 counts as success and clears the form. Any other status
                        // keeps the user's input and shows the server's message.
                        if (baoliaoRequest.getStatus() == 1){
                            ToastHelper.showToastShort("爆料成功 ");
                            clearLayout(UploadAllActivity.this);
                        }else {
                            ToastHelper.showToastShort("" + baoliaoRequest.getMessage());
                        }
                        hideProgressAfterSuccess(UploadAllActivity.this);
                    }
                }

                , new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable param1) throws Exception {
                        // Network or parsing errors land here. The form is left as it is, so the
                        // user can retry without re-entering anything.
                        hideProgressAfterFailure(UploadAllActivity.this);
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Request codes 10000 and 10004 match the ones passed to canPermissionPass in the dialog
     * handler. When savePermissionPass returns true, the same action is repeated: the video picker
     * for 10000 and the recorder for 10004.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000:

                if(PermissionCan.getInstance().savePermissionPass(mActivity,requestCode)){
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(this, BoxingActivity.class).start(this, VIDEO_SELECT_REUSLT);
                }
                break;

            case 10004:
                if(PermissionCan.getInstance().savePermissionPass(mActivity,requestCode)){
                    Intent retoldPublish = new Intent(this, VideoCameraActivity.class);
                    this.startActivityForResult(retoldPublish, 110);
                }

                break;

            default:

        }
    }


    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void loadData() {
    }

    /**
     * Wires every control, creates the grid adapter and creates the choose dialog. The
     * choose_video listener is registered before chooseDialog exists, but it reads the dialog only
     * when clicked, by which time it has been assigned.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                UploadAllActivity.this.finish();
            }
        });

        this.upload_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // An empty message blocks the upload with a toast, and nothing is sent.
                if (!UploadAllActivity.hasContent(UploadAllActivity.this)) {
                    ToastHelper.showToastShort("请输入爆料内容");
                    return;
                }
                UploadAllActivity.triggerUpload(UploadAllActivity.this);
            }
        });






        // Transparent selector, with each column one third of the screen width.
        noScrollgridview.setSelector(new ColorDrawable(0));
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> param1AdapterView, View param1View, int position, long param1Long) {
                // The position equal to the list size is the "add" tile. With a video already
                // chosen, the add tile at position 5 means five images plus the video already make
                // six files, so the picker is refused.
                if (position == selectedMedia.size()) {
                    //已有视频时，图片与视频合计最多6个
                    if (position == 5 && !"".equals(UploadAllActivity.getVideoUploadFile(UploadAllActivity.this))) {
                        ToastHelper.showToastShort("最多选择6个文件");
                    } else {
                        // The picker allows 6 images without a video and 5 with one, which keeps
                        // the total at six.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount("".equals(UploadAllActivity.getVideoUploadFile(UploadAllActivity.this)) ? 6 : 5)).withIntent(UploadAllActivity.this, BoxingActivity.class, selectedMedia).start(UploadAllActivity.this, PIC_SELECT_RESULT);
                    }
                } else {
                    // Tapping an existing image also reopens the picker with the current
                    // selection, so the user edits the whole set there.
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount("".equals(UploadAllActivity.getVideoUploadFile(UploadAllActivity.this)) ? 6 : 5)).withIntent(UploadAllActivity.this, BoxingActivity.class, selectedMedia).start(UploadAllActivity.this, PIC_SELECT_RESULT);
                }

            }
        });

        choose_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // A video can be added only while fewer than six images are selected. The
                // isShowing check stops a second show call on an open dialog.
                if (selectedMedia.size() < 6) {
                    if (!UploadAllActivity.getChooseDialog(UploadAllActivity.this).isShowing()) {
                        UploadAllActivity.getChooseDialog(UploadAllActivity.this).show();
                        Window window = UploadAllActivity.getChooseDialog(UploadAllActivity.this).getWindow();
                        Display d = UploadAllActivity.this.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // The window width is set after show(), at 60% of the display width. For
                        // example, a 1080-pixel display gives a 648-pixel dialog.
                        lp.width = (int) (d.getWidth() * 0.6);
                        window.setAttributes(lp);
                    }
                } else {
                    ToastHelper.showToastShort("最多选择6个文件");
                }
            }
        });

        // Long-pressing the preview area offers to remove the video. MyOnLongClickListener handles
        // it.
        mShowContent.setOnLongClickListener(new MyOnLongClickListener());

        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
                                                    @Override
                                                    public void onDialogOnClick(int position) {
                                                        // Option 3 opens the in-app recorder and option 4
                                                        // opens the video picker. Each runs only when
                                                        // canPermissionPass returns true for its request
                                                        // code; otherwise onRequestPermissionsResult repeats
                                                        // the action later. Other positions do nothing.
                                                        switch (position) {
                                                            case 3:
                                                                if (PermissionCan.getInstance().canPermissionPass(mActivity,10004)) {
                                                                    Intent retoldPublish = new Intent(UploadAllActivity.this, VideoCameraActivity.class);
                                                                    // Request code 110 pairs with result code 3 (VideoCameraActivity.RESULT_VIDEO) in
                                                                    // onActivityResult.
                                                                    startActivityForResult(retoldPublish, 110);
                                                                }
                                                                break;
                                                            case 4:
                                                                if (PermissionCan.getInstance().canPermissionPass(mActivity,10000)) {
                                                                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(UploadAllActivity.this, BoxingActivity.class).start(UploadAllActivity.this, VIDEO_SELECT_REUSLT);
                                                                }
                                                                break;
                                                            default:
                                                        }
                                                    }
                                                }
        );

        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, for example "42/500". This watcher only
                // displays the count and does not cut longer text.
                total_length.setText(s.length() + "/500");
            }
        });



        this.my_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                Intent intent = new Intent();
                intent.setClass(UploadAllActivity.this, MyBaoliaoActivity.class);
                UploadAllActivity.this.startActivity(intent);
            }
        });


    }



   @Override
   public  void onActivityResult(int requestCode,int resultCode,Intent data){
       // The recorder branch must come before the RESULT_OK check, because its result code 3 is
       // not RESULT_OK and would otherwise be dropped.
       super.onActivityResult(requestCode, resultCode, data);

       // 自定义视频拍摄返回
       if((requestCode == 110) && (resultCode == 3)){
           // A missing or empty filePath extra leaves any earlier video in place.
           String mString = data.getExtras().getString("filePath", "");
           if(!mString.equals("")){
               viedoUploadFile = mString;
               ShowVideo();
           }

       }

       // A cancelled or failed picker result changes nothing.
       if (resultCode != RESULT_OK) {
            return;
        }
        // The picker was started with the current selection, so its result is the complete new set
        // and replaces selectedMedia.
        if (requestCode == PIC_SELECT_RESULT) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            selectedMedia.clear();
            selectedMedia.addAll(medias);
            // With more than three images, the grid needs a second row of thirds, so its height is
            // set to 200dp. Smaller selections leave the height as it is.
            if (medias.size() > 3) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) noScrollgridview.getLayoutParams(); //取控件当前的布局参数
                linearParams.height = DisplayUtil.dp2px(this, 200.0F);// 控件的高强制设成200dp

                noScrollgridview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            }
            adapter.notifyDataSetChanged();
        }else if(requestCode == VIDEO_SELECT_REUSLT){
            // Only the first returned video is used. If it is 80 or more in the units FileUtil
            // returns for type 3, it is rejected with a toast, and any previous video stays.
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if(medias!=null&&medias.size()>0){
                String mPath = medias.get(0).getPath();
                double mSize = FileUtil.getFileOrFilesSize(mPath, 3);
                if(mSize<80.0){
                    viedoUploadFile = mPath;
                    ShowVideo();
                }else{
                  ToastHelper.showToastShort("请选择小于80MB的文件");
                }

            }
        }

    }


    /**
     * Draws selectedMedia from the enclosing activity, followed by one "add" tile. A recycled cell
     * keeps its ImageView in a ViewHolder tag.
     */
    public class BlGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One cell per image, plus the add tile until six are chosen. For example, 2 images
            // give 3 cells, and 6 images give 6 cells with no add tile.
            if (selectedMedia.size() == 6) {
                return 6;
            }
            return (selectedMedia.size() + 1);

        }

        @Override
        public Object getItem(int i) {
            return selectedMedia.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Clearing the Glide target stops a load still pending on a recycled cell from later
            // overwriting the add icon.
            if (position == selectedMedia.size()) {

                GlideApp.with(getApplicationContext())             //配置上下文
                        .clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);

            } else {
                // Images without a path show the default placeholder instead of being loaded.
                if (selectedMedia.get(position).getPath() != null) {
                    GlideApp.with(getApplicationContext())             //配置上下文
                            .load(selectedMedia.get(position).getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate()
                            .into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }

            }

            return convertView;
        }


        public class ViewHolder {
            public ImageView image;
        }

    }


    /**
     * 长按删除
     */
    public class MyOnLongClickListener implements View.OnLongClickListener {

        private MyOnLongClickListener() {
        }

        @Override
        public boolean onLongClick(View v) {
                // Only acts when a video is set. Confirming removes both the preview and the path,
                // so the next upload sends images only.
                if(!"".equals(getVideoUploadFile(UploadAllActivity.this))){
                    new AlertDialog.Builder(UploadAllActivity.this)
                            .setTitle("提示")
                            .setMessage("确定删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mShowContent.removeAllViews();
                                    setVideoUploadFile(UploadAllActivity.this,"");
                                }
                            }).setNegativeButton("取消", null).show();
                }

            // Returns true in every case, so the long press is consumed even when no video is set.
            return true;
        }
    }

}
