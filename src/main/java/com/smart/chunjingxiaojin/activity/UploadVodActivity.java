/*
 * Collects one video and a text, uploads the video, then publishes the post with the URL the
 * server returns. A video reaches selectedFiles in one of two ways. It comes straight from the
 * camera screen, or it comes from the album picker through setVideo, which refuses large files and
 * sends high-bitrate ones through an FFmpeg transcode whose output replaces the selection when
 * done. The grid adapter draws whatever selectedFiles holds. The upload button checks the class
 * and the video; startToUpload then sends a multipart request and, on status 1, calls the circle
 * or help publish API with getPublishMap. The progress dialog stays up from the upload until the
 * publish answers, and a successful publish clears the text and the selection.
 */
package com.smart.chunjingxiaojin.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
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

/**
 * Screen for publishing one video, recorded or picked from the album, with text, to a circle
 * ("circle") or to the help board ("help", with class chips). The video is uploaded first and its
 * URL is then published as "media". Extras: send_int = classid, send_int_string = subid,
 * send_string = type.
 */
public class UploadVodActivity extends RxBaseActivity {
    /**
     * Result code the camera screen must return for its recording to be taken.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Request code for the album picker; its result must also be RESULT_OK.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;

    @BindView(R.id.exit)
    public TextView back;
    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;
    @BindView(R.id.upload)
    public TextView upload;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.recyclerView_class)
    public RecyclerView recyclerView_class;
    @BindView(R.id.class_layout)
    public View class_layout;

    /**
     * The activity itself, passed to the permission helper.
     */
    public Activity mActivity = this;
    /**
     * Grid adapter that reads selectedFiles directly, so each change to the list is followed by
     * notifyDataSetChanged.
     */
    private BlGridAdapter adapter;
    /**
     * Shown from the add tile when no video is chosen; its choice starts the camera or the picker.
     */
    private ShootOffChooseDialog chooseDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Drives the class chips in recyclerView_class and shares mLmDatas with loadData.
     */
    private ChannelAdapter mlmAdapter;
    /**
     * Transcode progress dialog; its FFmpegCompleteListener receives the outcome.
     */
    private NormalProgressDialog mVideoProgress;
    /**
     * Set by compressVideo and disposed in onDestroy; it stays null when no transcode was started.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;
    /**
     * Classes for help posts, filled by loadData. Chip positions index into this list when classid
     * is read.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    /**
     * 0 means no class is chosen yet. A "help" post is refused while it stays 0.
     */
    private int classid = 0;
    private int subid = 1;
    /**
     * "circle" or "help" chooses the publish API; any other value uploads the video but publishes
     * nothing.
     */
    private String type = "";
    /**
     * At most one video path.
     */
    public ArrayList<String> selectedFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_img;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Clears the text and the selection after a successful publish. The text watcher then shows
     * 0/500, and the grid shows only the add tile.
     */
    private void ResetLayout() {
        input_circle.setText("");
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
    }

    private void setVideo(String videoPath) {
        // Album videos of 80 MB or more are refused, as on the tip-off screen; above 3 Mbit/s they
        // are re-encoded first, as on the XWM video upload screen.
        if (FileUtil.getFileOrFilesSize(videoPath, 3) >= 80.0) {
            ToastHelper.showToastShort("请选择小于80MB的文件");
        } else if (CheckBit(videoPath, 3000000)) {
            compressVideo(videoPath);
        } else {
            selectedFiles.clear();
            selectedFiles.add(videoPath);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The container bitrate (bit/s) reported by MediaMetadataRetriever, against the threshold.
     */
    private boolean CheckBit(String filePath, int videoBitSize) {
        // A missing bitrate counts as low, so the file is taken without transcoding. A non-numeric
        // value throws NumberFormatException, and the finally block still releases the retriever.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            String bitrate = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitrate == null) {
                return false;
            }
            int videoBitrate = Integer.valueOf(bitrate);
            // The test is strictly greater: exactly 3,000,000 bit/s is not transcoded.
            return videoBitrate > videoBitSize;
        } finally {
            FileUtil.releaseRetriever(media);
        }
    }

    /**
     * Re-encodes to H.264 at 2 Mbit/s, 25 fps, AAC 48 kbit/s into SRC_PATH; the result replaces the
     * selection when the progress dialog reports it done.
     */
    private void compressVideo(String filePath) {
        // The output folder is created on demand, and the file name below carries DateUtil's
        // timestamp.
        String saveBasePath = SmartContent.SRC_PATH + "/";
        File dir = new File(saveBasePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only onOk changes state, by making the transcoded file the sole selection. An error only
        // shows its message, and the album video is then not selected at all.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onError(String o) {
                ToastHelper.showToastShort("" + o);
            }

            @Override
            public void onOk(String videoPath) {
                selectedFiles.clear();
                selectedFiles.add(videoPath);
                adapter.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {
            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        // The dialog is shown before FFmpeg starts, so progress has a dialog to report to.
        mVideoProgress.show();
        String savePath = saveBasePath + "Video" + DateUtil.getTempDate() + ".mp4";
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        // -g 250 at -r 25 puts a keyframe every 250 / 25 = 10 seconds. Audio is resampled to
        // 44,100 Hz, and -y overwrites any file already at savePath.
        String[] args = {"-i", filePath, "-vcodec", "libx264", "-preset", "medium", "-profile:v", "high",
                "-vb", "2000000", "-r", "25", "-g", "250", "-acodec", "libfdk_aac", "-ab", "48000",
                "-ar", "44100", "-f", "mp4", "-y", savePath};
        for (String arg : args) {
            cmdlist.append(arg);
        }
        // The subscriber is handed the output path and the dialog; onOk above is how the finished
        // file comes back.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(savePath, mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmdlist.build()).subscribe(myRxFFmpegSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a transcode that outlives the screen.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    private void startCamera() {
        // If the permission helper does not pass yet, onRequestPermissionsResult repeats the
        // launch under the same code 10004. 110 is the request code the camera result is matched
        // on.
        if (PermissionCan.getInstance().canPermissionPass(mActivity, 10004)) {
            startActivityForResult(new Intent(this, VideoCameraActivity.class), 110);
        }
    }

    private void startPicker() {
        if (PermissionCan.getInstance().canPermissionPass(mActivity, 10000)) {
            // Opens the album picker in video mode; onActivityResult reads the result with
            // Boxing.getResult.
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(this, BoxingActivity.class).start(this, VIDEO_SELECT_REUSLT);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Missing extras give classid 0, subid 0 and a null type. The null type becomes an empty
        // string below, so the equals checks never meet null.
        classid = getIntent().getIntExtra("send_int", 0);
        subid = getIntent().getIntExtra("send_int_string", 0);
        type = getIntent().getStringExtra("send_string");
        if (type == null) {
            type = "";
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadVodActivity.this.finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: a help post without a class first, then a missing
                // video. The upload starts only when both pass.
                if (type.equals("help") && classid == 0) {
                    ToastHelper.showToastShort("请选择分类");
                } else if (selectedFiles.size() == 0) {
                    ToastHelper.showToastShort("请拍摄或者选择视频");
                } else {
                    startToUpload();
                }
            }
        });

        // The transparent selector hides the press highlight. Each column is a third of the screen
        // width, for example 360 px on a 1080 px wide screen.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the video is the "add" tile; with a video chosen it only repeats
                // the one-video limit. Tapping the video plays it.
                if (position == selectedFiles.size()) {
                    if (selectedFiles.size() == 0) {
                        chooseDialog.show();
                    } else {
                        ToastHelper.showToastShort("最多选择1个视频");
                    }
                } else {
                    Intent intent = new Intent(UploadVodActivity.this, PlayVideoActivity.class);
                    intent.putExtra("send_string", selectedFiles.get(position));
                    startActivity(intent);
                }
            }
        });
        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the video cell can be deleted. Returning true consumes the long press in
                // every case, including on the add tile, so no click follows it.
                if (position < selectedFiles.size()) {
                    new AlertDialog.Builder(UploadVodActivity.this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedFiles.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", null).show();
                }
                return true;
            }
        });

        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int which) {
                // Any other choice from the dialog is ignored.
                switch (which) {
                    case 3://拍摄视频
                        startCamera();
                        break;
                    case 4://选择视频
                        startPicker();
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
                // Shows the current length over 500; for example, 12 characters give 12/500.
                total_length.setText(s.length() + "/500");
            }
        });

        // The class chips flow left to right, wrap onto new rows and align to the start.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.FLEX_START);
        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(manager);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only a ChannelViewHolder sets classid, but notifychange runs for any tapped row.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });

        // Only "help" shows the class picker and loads the classes.
        if (type.equals("circle")) {
            // A circle post needs no class. An empty or other type leaves the class layout as the
            // layout file defines it and loads no classes.
            class_layout.setVisibility(View.GONE);
        } else if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    /**
     * Looks the name up in the platform's file name table; names it does not know fall back to
     * application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * The video goes as "onefile", signed with time and md5(time + app token).
     */
    private MultipartBody filesToMultipartBody(List<String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Part names run onefile, onefile1, onefile2 and so on. With the single video, only
        // onefile is sent, carrying the file's own name.
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            String name = i == 0 ? "onefile" : "onefile" + i;
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\""), requestBody);
        }
        String time = DateUtil.getTempDate();
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    private void startToUpload() {
        // The dialog opened here is closed by the failure paths below or, after a successful
        // upload, by publishResult or publishError.
        showProgressBar();
        RetrofitHelper.getUploadAPI().upLoadzone(filesToMultipartBody(selectedFiles))
                .compose(this.<UploadImgs>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadImgs>() {
                    @Override
                    public void accept(UploadImgs imgs) throws Exception {
                        // Status 1 means the file was stored. Any other status shows the server's
                        // message and ends the flow here.
                        if (imgs.getStatus() == 1) {
                            String media = "";
                            // With no data or no onefile entry, the post is still published, with
                            // an empty media value.
                            if (imgs.getData() != null && imgs.getData().getOnefile() != null) {
                                media = imgs.getData().getOnefile().getFurl();
                            }
                            if (type.equals("circle")) {
                                startTofinishCircle(media);
                            } else if (type.equals("help")) {
                                startTofinishHelp(media);
                            } else {
                                hideProgressBar();
                            }
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort("" + imgs.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing failure ends the flow with a generic message, and
                        // nothing is published.
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * Builds the fields shared by both publish calls: classid as text (0 for a circle post unless
     * an extra set it), empty tags and photos, the user's sid, the uploaded URL and the trimmed
     * text.
     */
    private Map<String, String> getPublishMap(String media) {
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("classid", "" + classid);
        map.put("tags", "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("media", media);
        map.put("content", input_circle.getText().toString().trim());
        map.put("photos", "");
        return map;
    }

    /**
     * Shared by both publish paths. Status 1 clears the form; any other status shows the server
     * message and keeps the form for another try. The dialog closes either way.
     */
    private Consumer<BaseInfo> publishResult = new Consumer<BaseInfo>() {
        @Override
        public void accept(BaseInfo pc) throws Exception {
            if (pc.getStatus() == 1) {
                ToastHelper.showToastShort("上传成功");
                ResetLayout();
            } else {
                ToastHelper.showToastShort("" + pc.getMessage());
            }
            hideProgressBar();
        }
    };

    private Consumer<Throwable> publishError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            hideProgressBar();
            ToastHelper.showToastShort("上传失败");
        }
    };

    /**
     * A circle post sends type "0"; a video post has no photos.
     */
    private void startTofinishCircle(String media) {
        // The trimmed text is reported before the request goes out.
        TrackerManage.reportFlagT("" + input_circle.getText().toString().trim());
        Map<String, String> map = getPublishMap(media);
        map.put("type", "0");
        RetrofitHelper.getCircleAPI().publishzone(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publishResult, publishError);
    }

    /**
     * Help posts carry no type field, unlike circle posts.
     */
    private void startTofinishHelp(String media) {
        RetrofitHelper.getMyHelpAPI().publishhelp(getPublishMap(media))
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publishResult, publishError);
    }

    /**
     * Loads the class list for "help" posts.
     */
    @Override
    public void loadData() {
        // The list is replaced only on status 1 with data. Otherwise, or on error, the current
        // chips stay and classid keeps its value.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getMyHelpAPI()
                .getclasslist(params)
                .compose(this.<ProblemClassList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemClassList>() {
                    @Override
                    public void accept(ProblemClassList list) throws Exception {
                        if (list != null && list.getStatus() == 1 && list.getData() != null) {
                            mLmDatas.clear();
                            mLmDatas.addAll(list.getData());
                            mlmAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A help post then passes the class check only if classid came from the
                        // extras.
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
    public void showProgressBar() {
        // The dialog is created once and reused. Back can cancel it, which only hides it while the
        // request goes on.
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
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recording comes back with VIDEO_CAMERA_RESULT and the file path under "url".
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT && data != null) {
            String videoPath = data.getStringExtra("url");
            if (videoPath != null && !videoPath.isEmpty()) {
                // A new recording replaces any earlier choice.
                selectedFiles.clear();
                selectedFiles.add(videoPath);
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == VIDEO_SELECT_REUSLT && resultCode == Activity.RESULT_OK) {
            // Only the first picked item is used.
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null && medias.size() > 0) {
                setVideo(medias.get(0).getPath());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs only when the helper confirms the grant, and then repeats the launch for the
        // request the user was asked about.
        if (PermissionCan.getInstance().savePermissionPass(mActivity, requestCode)) {
            if (requestCode == 10004) {
                // These are the same launches as startCamera and startPicker, without the
                // permission check.
                startActivityForResult(new Intent(this, VideoCameraActivity.class), 110);
            } else if (requestCode == 10000) {
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(this, BoxingActivity.class).start(this, VIDEO_SELECT_REUSLT);
            }
        }
    }

    /**
     * The chosen video (its first frame as the thumbnail) and, while none is chosen, the "add" tile.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The count is one cell more than the selection, with the add tile last. For example,
            // no video gives one cell, and one video gives the video at 0 and the tile at 1.
            return selectedFiles.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add tile has no item.
            return position < selectedFiles.size() ? selectedFiles.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            ViewHolder holder;
            // Views are recycled through the tag holder, so each branch below must overwrite the
            // image.
            if (view == null) {
                view = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_grida_image_baoliao);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (index == selectedFiles.size()) {
                // Clearing any Glide load pending on a recycled view keeps it from drawing a video
                // over the add icon.
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // Loads from the local path and shows a placeholder until the image is ready.
                GlideApp.with(getApplicationContext()).load(selectedFiles.get(index))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500).dontAnimate().into(holder.image);
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }
}
