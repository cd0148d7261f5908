/*
 * Lets the user record or pick one video, transcode it with FFmpeg when its bitrate is too high,
 * upload it as a signed multipart form, and then publish it with the typed text to either the
 * circle or the help endpoint, chosen by the "send_string" extra. The path is: initViews reads the
 * launch extras and wires the grid, chooser dialog and category list. onActivityResult (or the
 * transcoding callback) puts the chosen path into selectedFiles. The upload button runs
 * startToUpload, which calls filesToMultipartBody, then upLoadzone, then startTofinishCircle or
 * startTofinishHelp with the returned file URL. selectedFiles is the shared state that the grid
 * adapter renders and the upload reads, and the progress dialog stays open from the start of the
 * upload until the publish call ends.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionCan;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class XWMUploadVodActivity extends RxBaseActivity {
    /**
     * Grid adapter that draws selectedFiles followed by one "add" tile; notify it after every
     * change to selectedFiles.
     */
    private BlGridAdapter adapter;
    /**
     * Chooser offering "record" or "pick" a video; it is built later in initViews but is only
     * shown from the grid's click handler.
     */
    private ShootOffChooseDialog chooseDialog;
    /**
     * Transcoding progress dialog, created in compressVideo before the FFmpeg run and handed to
     * the subscriber that follows that run.
     */
    private NormalProgressDialog mVideoProgress;
    public Activity mActivity = this;
    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;
    @BindView(R.id.exit)
    public TextView back;
    @BindView(R.id.upload)
    public TextView upload;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.recyclerView_class)
    public RecyclerView recyclerView_class;
    @BindView(R.id.class_layout)
    public View class_layout;
    private ProgressDialog mProgressDialog;
    /**
     * Category id sent with each publish; 0 means no category chosen, which blocks the upload in
     * "help" mode.
     */
    private int classid = 0;
    private int subid = 1;
    /**
     * Compared against the camera activity's result code, not its request code (that is 110).
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Request code for the video picker started through Boxing.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    /**
     * Holds at most one path in practice, because every add is preceded by clear().
     */
    public ArrayList<String> selectedFiles = new ArrayList<>();
    /**
     * Either "circle" or "help" from the launch extras; it picks the publish endpoint and whether
     * the category panel is shown.
     */
    private String type = "";
    private String viedoUploadFile = "";
    /**
     * Categories shown by mlmAdapter, replaced in place by loadData so the adapter keeps the same
     * list reference.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    private ChannelAdapter mlmAdapter;
    /**
     * Kept so that onDestroy can dispose the running FFmpeg subscription.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmupload_vod;
    }

    /**
     * Reads the container's bitrate metadata (bits per second) and reports whether it is above
     * videoBitSize. Missing metadata returns false, so such a file is used as it is. For example,
     * 4,500,000 checked against 3,000,000 gives true and the video is transcoded.
     */
    private boolean CheckBit(String filePath, int videoBitSize) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            String bitrate = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitrate == null) {
                return false;
            }
            int videoBitrate = Integer.valueOf(bitrate);
            return videoBitrate > videoBitSize;
        } finally {
            FileUtil.releaseRetriever(media);
        }
    }

    /**
     * Called after a successful publish: empties the text and the selection, so the grid falls
     * back to showing only the add tile.
     */
    private void ResetLayout() {
        input_circle.setText("");
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }


    /**
     * Redraws the grid after selectedFiles has been changed elsewhere.
     */
    private void ShowVideo() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes sure the output directory exists, opens the progress dialog with a listener, and
     * starts FFmpeg writing to a file named "Video" plus a timestamp plus ".mp4" in that
     * directory.
     */
    private void compressVideo(String filePath) {
        String saveBasePath = SmartContent.SRC_PATH + "/";
        File mtempFile = new File(saveBasePath);
        if (!mtempFile.exists()) {
            mtempFile.mkdirs();
        }
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onError(String o) {
                ToastHelper.showToastShort("" + o);
            }

            @Override
            public void onOk(String videoPath) {
                // On success the transcoded file replaces the original selection, so the upload
                // sends the smaller file.
                selectedFiles.clear();
                selectedFiles.add(videoPath);
                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {
            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        String fileName = "Video" + DateUtil.getTempDate() + ".mp4";
        // This must run after mVideoProgress is assigned, because runFFmpegRxJava passes that
        // dialog to the subscriber.
        runFFmpegRxJava(filePath, saveBasePath + fileName);
    }


    /**
     * 文件formbody
     *
     * @param files 文件列表
     * @return 带签名参数的表单请求体
     */
    private MultipartBody filesToMultipartBody(List<String> files) {
        // Adds one part per path. The first part is named "onefile" and later ones "onefile1",
        // "onefile2" and so on, so two files give "onefile" and "onefile1". The publish steps read
        // only getOnefile from the response.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + "\"; filename=\"" + file.getName() + "\""),
                        requestBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""),
                        requestBody);
            }
        }
        // The request is signed with md5(time + apitoken) and sent in the "apitoken" field next to
        // the same time value; the raw token itself is not sent.
        String time = DateUtil.getTempDate();
        String apitoken = MyApplication.getInstance().getApitoken();
        String md5 = StringUtil.md5(time + apitoken);

        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", md5);

        // Sets the body to multipart/form-data so the file parts and text fields form one form
        // submission.
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    /**
     * Looks up the content type from the file name's extension in the JDK's built-in table, and
     * falls back to application/octet-stream when the extension is unknown.
     */
    private String guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Builds the FFmpeg command: H.264 high profile with the medium preset at a 2,000,000 bps
     * video bitrate, 25 fps, and a keyframe every 250 frames (250 / 25 = one every 10 seconds).
     * Audio is AAC via libfdk_aac at 48,000 bps and 44,100 Hz, the container is mp4, and -y
     * overwrites an existing output. The 2 Mbps target sits below the 3,000,000 threshold used by
     * CheckBit.
     */
    private void runFFmpegRxJava(String mFilePath, String savePath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(mFilePath);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        cmdlist.append("-vb");
        cmdlist.append("2000000");
        cmdlist.append("-r");
        cmdlist.append("25");
        cmdlist.append("-g");
        cmdlist.append("250");
        cmdlist.append("-acodec");
        cmdlist.append("libfdk_aac");
        cmdlist.append("-ab");
        cmdlist.append("48000");
        cmdlist.append("-ar");
        cmdlist.append("44100");
        cmdlist.append("-f");
        cmdlist.append("mp4");
        cmdlist.append("-y");
        cmdlist.append(savePath);
        String[] array = cmdlist.build();
        // The subscriber is stored in a field so onDestroy can dispose it; the progress dialog
        // goes with it.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(savePath, mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(array).subscribe(myRxFFmpegSubscriber);
    }

    /**
     * 触发上传
     */
    private void startToUpload() {
        // The dialog opens before the empty check, so the early return has to hide it again. The
        // upload button already checks for an empty list, so this is a second guard.
        showProgressBar();
        if (selectedFiles.size() == 0) {
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }
        MultipartBody body = filesToMultipartBody(selectedFiles);
        // bindToLifecycle ties the request to the activity's lifecycle; the network call runs on
        // the io scheduler and both callbacks run on the main thread.
        RetrofitHelper.getUploadAPI().upLoadzone(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A status of 1 means the file was stored. The progress dialog stays open
                        // here and is closed by the publish step that follows, which runs only for
                        // "circle" or "help".
                        UploadImgs mUploadpic = (UploadImgs) o;
                        if (mUploadpic.getStatus() == 1) {
                            if (type.equals("circle")) {
                                startTofinishCircle(mUploadpic);
                            } else if (type.equals("help")) {
                                startTofinishHelp(mUploadpic);
                            }
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort("" + mUploadpic.getMessage());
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

    /**
     * 上传圈子
     */
    private void startTofinishCircle(UploadImgs mUploadpic) {
        // Reports the trimmed post text to the tracker before the publish request is sent.
        TrackerManage.reportFlagT("" + input_circle.getText().toString().trim());
        // A fresh time and signature are computed, separate from the ones used for the upload.
        String time = DateUtil.getTempDate();
        String apitoken = MyApplication.getInstance().getApitoken();
        String md5 = StringUtil.md5(time + apitoken);
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", md5);
        map.put("time", time);
        // In circle mode the category panel is hidden, so classid is whatever value came in
        // through the launch extras.
        map.put("classid", classid + "");
        map.put("tags", "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", "0");
        // The uploaded file's URL from the upload response becomes "media"; if the response has no
        // data or no onefile entry, an empty string is sent.
        if (mUploadpic.getData() != null) {
            if (mUploadpic.getData().getOnefile() != null) {
                map.put("media",mUploadpic.getData().getOnefile().getFurl());
            } else {
                map.put("media", "");
            }
        } else {
            map.put("media", "");
        }
        map.put("content", input_circle.getText().toString().trim());
        // No images are attached; this screen publishes only the video.
        map.put("photos", "");
        RetrofitHelper.getCircle3API().publishzone(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo baseInfo = (BaseInfo) o;
                        // On success the form is reset; in both branches the progress dialog is
                        // then closed.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }


    /**
     * 上传互助相关的
     */
    private void startTofinishHelp(UploadImgs mUploadpic) {
        // Same signed publish as the circle path, but sent to the help endpoint, with no "type"
        // field and no tracker report. Here classid comes from the category list or the launch
        // extras.
        String time = DateUtil.getTempDate();
        String apitoken = MyApplication.getInstance().getApitoken();
        String md5 = StringUtil.md5(time + apitoken);
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", md5);
        map.put("time", time);
        map.put("tags", "");
        map.put("classid", classid + "");//分类id
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        if (mUploadpic.getData() != null) {
            if (mUploadpic.getData().getOnefile() != null) {
                map.put("media", mUploadpic.getData().getOnefile().getFurl());
            } else {
                map.put("media", "");
            }
        } else {
            map.put("media", "");
        }
        map.put("content", input_circle.getText().toString().trim());
        map.put("photos", "");
        RetrofitHelper.getMyHelpAPI().publishhelp(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseInfo baseInfo = (BaseInfo) o;
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            ResetLayout();
                        } else {
                            ToastHelper.showToastShort("" + baseInfo.getMessage());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    @Override
    public void hideProgressBar() {
        // Cancels the dialog that showProgressBar creates on first use, so showProgressBar must
        // have run before this is called.
        mProgressDialog.cancel();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The launch intent must carry extras: "send_int" gives classid, "send_int_string" gives
        // subid, and "send_string" gives type.
        classid = getIntent().getExtras().getInt("send_int", 0);
        subid = getIntent().getExtras().getInt("send_int_string", 0);
        type = getIntent().getExtras().getString("send_string", "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XWMUploadVodActivity.this.finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: in help mode a category is required first, then a video;
                // only when both pass does the upload start.
                if (type.equals("help") && classid == 0) {
                    ToastHelper.showToastShort("请选择分类");
                } else if (selectedFiles == null || selectedFiles.size() <= 0) {
                    ToastHelper.showToastShort("请拍摄或者选择视频");
                } else {
                    startToUpload();
                }
            }
        });

        // A transparent selector removes the press highlight, and each column is one third of the
        // screen width.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add tile is always at position selectedFiles.size(). With one video the grid
                // has two cells and position 1 is the add tile, so the limit toast is shown. With
                // no video, the chooser opens instead.
                if (position == selectedFiles.size()) {
                    if (position == 1) {
                        ToastHelper.showToastShort("最多选择1个视频");
                    } else if (selectedFiles.size() == 0) {
                        if (!chooseDialog.isShowing()) {
                            chooseDialog.show();
                            Window window = chooseDialog.getWindow();
                            Display d = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = window.getAttributes();
                            // The chooser is made 60% of the display width; for example, a 1080 px
                            // wide display gives 648 px.
                            p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                            window.setAttributes(p);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择1个视频");
                    }
                } else {
                    // Tapping the video tile (position 0 while one video is selected) plays the
                    // selection in a dialog.
                    if (selectedFiles.size() == 1) {
                        new PlayVideoDialog(XWMUploadVodActivity.this, selectedFiles.get(0)).show();
                    }
                }
            }
        });

        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // When a video is selected, position 1 is the add tile, so long-pressing it only
                // shows the limit toast. With nothing selected there is no video to delete.
                // Returning true consumes the gesture so no click follows.
                if (position == 1) {
                    ToastHelper.showToastShort("最多选择1个视频");
                    return true;
                }
                if (selectedFiles.size() == 0) {
                    return true;
                }
                new AlertDialog.Builder(XWMUploadVodActivity.this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedFiles.clear();
                        ShowVideo();
                    }
                }).setNegativeButton("取消", null).show();
                return true;
            }
        });

        // In the chooser, option 3 records a video and option 4 picks one from the gallery. Each
        // checks its permission first; if the permission is not yet granted,
        // onRequestPermissionsResult continues the same action with the same request code.
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int which) {
                switch (which) {
                    case 3://拍摄视频
                        if (PermissionCan.getInstance().canPermissionPass(mActivity, 10004)) {
                            Intent intent = new Intent(XWMUploadVodActivity.this, VideoCameraActivity.class);
                            // Request code 110 is what onActivityResult matches for the camera
                            // result.
                            startActivityForResult(intent, 110);
                        }
                        break;
                    case 4://选择视频
                        if (PermissionCan.getInstance().canPermissionPass(mActivity, 10000)) {
                            Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                                    .withIntent(XWMUploadVodActivity.this, BoxingActivity.class)
                                    .start(XWMUploadVodActivity.this, VIDEO_SELECT_REUSLT);
                        }
                        break;
                }
            }
        });

        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, for example "12/500"; this listener only
                // displays the count.
                total_length.setText(s.length() + "/500");
            }
        });

        // Category chips flow left to right and wrap onto new rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(layoutManager);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                if (baseViewHolder instanceof ChannelAdapter.ChannelViewHolder) {
                    // Tapping a category stores its id as classid, and notifychange updates the
                    // adapter's display of the tapped position.
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });
        // Only help mode shows the category panel and fetches categories; circle mode hides it and
        // makes no request.
        if (type.equals("circle")) {
            class_layout.setVisibility(View.GONE);
        } else if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        // Categories are fetched with the same time plus md5 signature scheme as the uploads.
        String time = DateUtil.getTempDate();
        String apitoken = MyApplication.getInstance().getApitoken();
        String md5 = StringUtil.md5(time + apitoken);
        HashMap map = new HashMap<String, String>();
        map.put("apitoken", md5);
        map.put("time", time);
        RetrofitHelper.getMyHelpAPI().getclasslist(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // Results are applied only when the response is non-null, the status is 1
                        // and the data is non-null; in every other case the current list is kept
                        // unchanged.
                        if (response == null) {
                            return;
                        }

                        ProblemClassList info = (ProblemClassList) response;
                        if (info != null) {
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    mLmDatas.clear();
                                    mLmDatas.addAll(info.getData());
                                    mlmAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors show a toast; the list stays empty, and "help" uploads cannot
                    // pass the category check.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("分类加载失败");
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen is identified by request code 110 together with the custom result code
        // 3. Its path comes from the "url" extra, and an empty path is ignored. The recorded file
        // is registered with the media scanner and is not bitrate-checked.
        if (resultCode == VIDEO_CAMERA_RESULT && requestCode == 110) {
            Bundle bundle = data.getExtras();
            String videoPath = bundle.getString("url", "");
            if (!videoPath.equals("")) {
                selectedFiles.clear();
                selectedFiles.add(videoPath);
                FileUtil.MediaScanner(XWMUploadVodActivity.this, new File(videoPath));
                ShowVideo();
            }
        }

        // From the picker only the first item is used. If its bitrate is above 3,000,000 bps it is
        // transcoded first; for example, 2,500,000 bps is used directly.
        if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_SELECT_REUSLT) {
            ArrayList<BaseMedia> mVideomedias = Boxing.getResult(data);
            if (mVideomedias != null && mVideomedias.size() > 0) {
                String videoPath = mVideomedias.get(0).getPath();
                if (CheckBit(videoPath, 3000000)) {
                    compressVideo(videoPath);
                } else {
                    selectedFiles.clear();
                    selectedFiles.add(videoPath);
                    ShowVideo();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the FFmpeg subscription so it no longer delivers events after the activity is
        // destroyed.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a permission result, this runs the same action the chooser started, using the
        // request codes passed to canPermissionPass.
        switch (requestCode) {
            case 10004://拍摄视频
                if (PermissionCan.getInstance().savePermissionPass(mActivity, requestCode)) {
                    Intent intent = new Intent(XWMUploadVodActivity.this, VideoCameraActivity.class);
                    startActivityForResult(intent, 110);
                }
                break;
            case 10000://视频相册
                if (PermissionCan.getInstance().savePermissionPass(mActivity, requestCode)) {
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO))
                            .withIntent(XWMUploadVodActivity.this, BoxingActivity.class)
                            .start(XWMUploadVodActivity.this, VIDEO_SELECT_REUSLT);
                }
                break;
        }
    }

    @Override
    public void showProgressBar() {
        // The dialog is created once and reused. It cannot be closed by touching outside it, but
        // it can be cancelled with the back key.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Renders selectedFiles followed by the add tile, reading the activity's list directly rather
     * than holding a copy.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;


        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Normally the count is size + 1, which adds the add tile; one video gives 2 cells. At
            // 6 paths the count is capped at 6, which drops the add tile.
            if (selectedFiles.size() == 6) {
                return 6;
            }
            return (selectedFiles.size() + 1);
        }

        @Override
        public Object getItem(int position) {

            // Valid only for positions below selectedFiles.size(); the add tile has no item behind
            // it.
            return selectedFiles.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            // Reuses convertView through a tag-held holder, so the image view is looked up only
            // once per inflated cell.
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_grida_image_baoliao);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (index == selectedFiles.size()) {
                // Clearing Glide before setting the add icon stops an earlier load into this
                // recycled view from replacing the icon later.
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // A non-null path is loaded by Glide with a placeholder and with caching for all
                // disk data; a null entry shows the placeholder image directly.
                if (selectedFiles.get(index) != null) {
                    GlideApp.with(getApplicationContext()).load(selectedFiles.get(index))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500).dontAnimate().into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }
}
