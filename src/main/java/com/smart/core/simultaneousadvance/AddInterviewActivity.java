/*
 * Screen for entering one visit record: a time, an optional linked task, four required text
 * fields, six optional content/effect pairs, and two attachment grids, one for the appeal section
 * and one for the solution section, each capped at nine files. Attachments come from pictures,
 * camera or gallery videos, recordings or picked MP3 files. The isdiff flag is set just before
 * each picker opens, and it decides which list a returned file joins. Gallery videos are checked
 * against limits fetched from the server at start-up, and are transcoded with FFmpeg when their
 * bitrate is high. Submitting validates the text, uploads the appeal files, then the solution
 * files, and finally posts the record with the returned file URLs; each network step starts in the
 * success callback of the one before.
 */
package com.smart.core.simultaneousadvance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.PlayVideoActivity;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.activity.UploadAllActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.record.manager.AudioDialogFragment;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.JSONHelper;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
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

/**
 * 功能：添加走访记录
 */

public class AddInterviewActivity extends RxBaseActivity {
    private static final String TAG = UploadAllActivity.class.getSimpleName();

    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.interview_time)
    public TextView interview_time;//走访时间

    @BindView(R.id.interview_task_title)
    public TextView interview_title;//工作任务
    @BindView(R.id.interview_task_title_delete)
    public ImageView interview_task_title_delete;//工作任务删除按钮

    @BindView(R.id.interview_difficult)
    public EditText interview_difficult;//群众诉求
    @BindView(R.id.interview_step)
    public EditText interview_step;//解决措施

    @BindView(R.id.interview_feedback)
    public EditText interview_feedback;//反馈情况
    @BindView(R.id.interview_tips)
    public EditText interview_tips;//备注
    /**
     * First of six optional content/effect pairs. Getotherinfo turns each pair that has any
     * non-blank side into one JSON entry carrying its fixed number, 1 to 6.
     */
    @BindView(R.id.content1)
    public EditText content1;
    @BindView(R.id.effect1)
    public EditText effect1;
    @BindView(R.id.content2)
    public EditText content2;
    @BindView(R.id.effect2)
    public EditText effect2;
    @BindView(R.id.content3)
    public EditText content3;
    @BindView(R.id.effect3)
    public EditText effect3;

    @BindView(R.id.content4)
    public EditText content4;
    @BindView(R.id.effect4)
    public EditText effect4;

    @BindView(R.id.content5)
    public EditText content5;
    @BindView(R.id.effect5)
    public EditText effect5;

    @BindView(R.id.content6)
    public EditText content6;
    @BindView(R.id.effect6)
    public EditText effect6;


    //难点
    private TimePickerDialog mDialogAll;
    /**
     * Three-column grid showing allList_diff through dzAdapter_diff. The slot after the last file
     * acts as the add button (see onFileClick below).
     */
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_difficult;//难点
    /**
     * Created lazily by showProgressBar and reused for later submissions; hideProgressBar cancels
     * it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Chooser for the appeal section. Its type codes are handled in SetUpload_diff.
     */
    private ShootOffChooseDialog chooseDialog_diff;//选择器
    /**
     * Appeal attachments, in display and upload order. The first file becomes the onefile part and
     * later ones become onefile1, onefile2 and so on. Filetype 0 is a picture, 1 a video and 2 a
     * recording or MP3 file.
     */
    private ArrayList<UploadBean> allList_diff = new ArrayList<>();
    /**
     * MP3 picker for the appeal section, built in SetUpload_diff and opened by chooser code 6.
     */
    private FilePickerDialog dialog_diff;//选择音频弹窗
    private MultiAdapter dzAdapter_diff;


    //步骤
    @BindView(R.id.recycle_step)
    public RecyclerView recycle_step;//解决措施
    private ShootOffChooseDialog chooseDialog_step;//选择器
    /**
     * Solution-section counterpart of allList_diff, with the same filetype codes and the same
     * nine-file cap.
     */
    private ArrayList<UploadBean> allList_step = new ArrayList<>();
    private FilePickerDialog dialog_step;//选择音频弹窗
    private MultiAdapter dzAdapter_step;
    //定义
    public static final int PIC_SELECT_RESULT = 2;
    /**
     * These are request codes, but VIDEO_CAMERA_RESULT and TASKID_SELECT_RESULT are also compared
     * as result codes. The camera screen is started with request code 110 and must answer with
     * result 3. The task picker must answer with result 120.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;
    public static final int AUDIO_RESULT = 5;
    public static final int AUDIO_SELECT_RESULT = 6;
    public static final int TASKID_SELECT_RESULT = 120;
    /**
     * Upload limits from the server. The field stays null until GetSimultType succeeds; while it
     * is null, gallery videos only get a fixed 60-second cap and the camera gets no duration
     * extras.
     */
    private AdvanceUser.Filelimit mfilelimit;
    /**
     * Both ids come from the launching intent, default to -1 and are sent unchanged with the
     * record. supportid is also passed to the task picker.
     */
    private int targetid = -1;
    private int supportid = -1;
    /**
     * Section that the next returned file joins: true for appeal, false for solution. Each chooser
     * case sets it before launching. Every result handler, the recording callback and the
     * transcode callback read it only when the file comes back, so the value at that later moment
     * decides the target list.
     */
    private boolean isdiff = true;//是否是难点
    /**
     * 0 means no linked task. It is set from the task picker's result and reset to 0 by the delete
     * button.
     */
    private int taskid = 0;
    /**
     * Progress dialog for the current transcode. compressVideo replaces it on each call and hands
     * it to the FFmpeg subscriber.
     */
    private NormalProgressDialog mVideoProgress;
    /**
     * Subscriber of the latest transcode, kept so that onDestroy can dispose it.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_interview;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void hideProgressBar() {
        // Relies on showProgressBar having run first, because mProgressDialog is only created
        // there.
        mProgressDialog.cancel();
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("添加走访记录");
        // getExtras() must be non-null. The launcher passes the target id as send_int and the
        // support id as an int under send_int_string; both default to -1 when absent.
        targetid = getIntent().getExtras().getInt("send_int", -1);
        supportid = getIntent().getExtras().getInt("send_int_string", -1);
        // The grids and their adapters must exist before any activity result or dialog callback
        // arrives, because those call notifyDataSetChanged on these adapters.
        SetUpload_diff();
        SetUpload_step();
        initTime();
        // Asynchronous; mfilelimit stays null until the response arrives.
        GetSimultType();
    }


    /**
     * Runtime permission checks only apply from API 23. Below that the method returns true. When a
     * permission is denied it shows a toast and returns false, and callers simply skip their
     * action.
     */
    private boolean CheckPermission() {
        PermissionChecker mPermissionChecker = new PermissionChecker(this);
        //6.0才用动态权限
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= 23 && !mPermissionChecker.checkPermission()) {
            permission = false;
        }
        if (!permission) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return permission;
    }

    //录音
    private void StartRecord() {
        // The recording dialog opens only when permissions are granted. The listener is attached
        // after show and receives the final file path when the dialog is dismissed.
        if (CheckPermission()) {
            AudioDialogFragment isLockPressedFragment = AudioDialogFragment.newInstance();
            isLockPressedFragment.show(getSupportFragmentManager(), "Audio");
            isLockPressedFragment.setOnDismissListener(new AudioDialogFragment.AudioDialogDismissListener() {

                @Override
                public void onDismiss(float finalSeconds, String min_filename) {
                    // The recording is kept only if FileUtil reports its size below 80, which the
                    // toast describes as 80 MB; larger recordings are discarded.
                    if (FileUtil.getFileOrFilesSize(min_filename, 3) < 80) {
                        // isdiff is read at dismiss time, not when recording began.
                        if (isdiff) {
                            allList_diff.add(new UploadBean(min_filename, 2));
                            dzAdapter_diff.notifyDataSetChanged();
                        } else {
                            allList_step.add(new UploadBean(min_filename, 2));
                            dzAdapter_step.notifyDataSetChanged();
                        }
                    } else {
                        ToastHelper.showToastShort("请选择小于80MB的文件");
                    }
                }
            });
        }
    }


    //Callback receive
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera branch: request 110 with result code 3, and the file path in the url extra. An
        // empty path adds nothing, but the grid is still refreshed.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            String min_filename = data.getExtras().getString("url", "");
            if (isdiff) {
                if (!min_filename.equals("")) {
                    allList_diff.add(new UploadBean(min_filename, 1));
                }
                dzAdapter_diff.notifyDataSetChanged();
            } else {
                if (!min_filename.equals("")) {
                    allList_step.add(new UploadBean(min_filename, 1));
                }
                dzAdapter_step.notifyDataSetChanged();
            }
        }

        // taskid is taken even when the title comes back empty. The title text and the delete
        // button only change when a non-empty title is returned.
        if (requestCode == TASKID_SELECT_RESULT && resultCode == TASKID_SELECT_RESULT) {
            Bundle resultBundle = data.getExtras();
            taskid = resultBundle.getInt("taskid", 0);
            String tasktitle = resultBundle.getString("tasktitle", "");
            if (tasktitle != null && !tasktitle.equals("")) {
                interview_title.setText(tasktitle);
                interview_task_title_delete.setVisibility(View.VISIBLE);
            }
        }

        // The picker branches below use the standard RESULT_OK, unlike the two branches above,
        // which use custom result codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {

                // Each selected image becomes a type-0 entry. The picker was opened with a maximum
                // count of 9 minus the current list size.
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                if (isdiff) {
                    for (int i = 0; i < medias.size(); i++) {
                        allList_diff.add(new UploadBean(medias.get(i).getPath(), 0));
                    }
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < medias.size(); i++) {
                        allList_step.add(new UploadBean(medias.get(i).getPath(), 0));
                    }
                    dzAdapter_step.notifyDataSetChanged();
                }
            }
            if (requestCode == VIDEO_SELECT_REUSLT) {
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // Only the first selected video is checked and used.
                if (medias != null && medias.size() > 0) {
                    //检查视频秒数和大小
                    String path = medias.get(0).getPath();
                    // The duration is in milliseconds and the bitrate in bits per second, both
                    // read from the file's metadata.
                    int times = CheckDuration(path);
                    int bit = CheckBit(path);
                    if (mfilelimit != null) {
                        // getSize() is in bytes and is compared with the limit converted from MB
                        // to bytes. With a limit of 20, a 21,000,000-byte file is rejected.
                        if (medias.get(0).getSize() > mfilelimit.getMaxsize() * 1024L * 1024L) {
                            ToastHelper.showToastShort("请选择小于" + mfilelimit.getMaxsize() + "M的视频");
                            return;
                        }
                        // Limits are in seconds and times in milliseconds. With min 3 and max 30,
                        // a 31,000 ms or a 2,500 ms video is rejected, while 3,000 ms and 30,000
                        // ms both pass.
                        if (times > (mfilelimit.getMaxduration() * 1000) || times < (mfilelimit.getMinduration() * 1000)) {
                            ToastHelper.showToastShort("请选择" + mfilelimit.getMinduration() + "~" + mfilelimit.getMaxduration() + "秒的视频");
                            return;
                        }
                    } else {
                        // Without server limits only the length is checked: 60,000 ms passes and
                        // 60,001 ms does not. File size is not checked here.
                        if (times > 60000) {
                            ToastHelper.showToastShort("请选择小于60秒的视频");
                            return;
                        }
                    }
                    // Above 300,000 bit/s the video is transcoded and added later by the transcode
                    // callback; otherwise the original path is added now. For example, a 4,000,000
                    // bit/s clip is compressed and a 250,000 bit/s clip is added directly.
                    if (bit > 300000) {
                        //开始进行视频转码
                        compressVideo(path);
                    } else {
                        if (isdiff) {
                            allList_diff.add(new UploadBean(path, 1));
                            dzAdapter_diff.notifyDataSetChanged();
                        } else {
                            allList_step.add(new UploadBean(path, 1));
                            dzAdapter_step.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the latest transcode's subscriber is held. Disposing it stops delivery to a running
        // transcode after the activity is gone.
        super.onDestroy();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    //获取上传文件限制
    private void GetSimultType() {
        // apitoken is the MD5 of this timestamp string followed by the app's token, and time
        // carries the same timestamp, so both must come from this one value.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Limits are stored only when status is 1 and data is present. Any other answer leaves
        // mfilelimit unchanged, and an error only shows a toast.
        RetrofitHelper.GetAdvanceAPI().checkuser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            AdvanceUser simultaneousUser = (AdvanceUser) obj;
                            if (simultaneousUser.getStatus() == 1) {
                                if (simultaneousUser.getData() != null) {
                                    setFilelimit(AddInterviewActivity.this, simultaneousUser.getData().getFilelimit());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取权限失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    //执行转码命令
    private void runFFmpegRxJava(String input, String output) {

        //cmd命令
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        // Arguments are in FFmpeg order: the input; H.264 video at the medium preset and high
        // profile; a 2,000,000 bit/s video bitrate; 25 fps with a keyframe every 250 frames, one
        // every 10 seconds; AAC audio at 48,000 bit/s and 44,100 Hz; an MP4 container; and -y to
        // overwrite an existing output file. The output path comes last.
        cmdlist.append("-i");
        cmdlist.append(input);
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
        cmdlist.append(output);
        String[] commands = cmdlist.build();
        // The subscriber is given the output path and the progress dialog, so mVideoProgress must
        // be built before this call, as compressVideo does. Each call replaces the stored
        // subscriber.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(output, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    //视频转码
    private void compressVideo(String input) {
        //先创建文件夹
        String path_outfile = SmartContent.SRC_PATH + "/";
        // The output folder is created before the command runs so that the output path exists for
        // FFmpeg to write into.
        File mfile = new File(path_outfile);
        if (!mfile.exists()) {
            mfile.mkdirs();
        }
        //视频转码时刻弹出progressbar，设定callback
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onError(String message) {
                // The message is prefixed with an empty string so that a null message still shows
                // as text.
                ToastHelper.showToastShort("" + message);
            }

            @Override
            public void onOk(String output) {
                // Adds the transcoded output, not the original file, to whichever section isdiff
                // names when transcoding finishes. The entry is typed as video.
                if (isdiff) {
                    allList_diff.add(new UploadBean(output, 1));
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    allList_step.add(new UploadBean(output, 1));
                    dzAdapter_step.notifyDataSetChanged();
                }
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {
            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();

        //输出文件名
        String videoname = "Video" + DateUtil.getTempDate() + ".mp4";
        // The name is Video, then the timestamp from DateUtil.getTempDate, then .mp4. Because of
        // -y, an existing file with the same name is overwritten.
        runFFmpegRxJava(input, path_outfile + videoname);
    }

    //解析其他活动参数
    private String Getotherinfo() {
        // A pair is included when either field is non-blank after trimming, and its fixed number 1
        // to 6 is its first value, so gaps keep their numbers. For example, filling only pairs 2
        // and 5 gives two entries numbered 2 and 5.
        List<FollowUserInfo.Others> list = new ArrayList<>();
        if (!"".equals(content1.getText().toString().trim()) || !"".equals(effect1.getText().toString().trim())) {
            list.add(new FollowUserInfo.Others("1", "" + content1.getText().toString().trim(), "" + effect1.getText().toString().trim()));
        }
        if (!"".equals(content2.getText().toString().trim()) || !"".equals(effect2.getText().toString().trim())) {
            list.add(new FollowUserInfo.Others("2", "" + content2.getText().toString().trim(), "" + effect2.getText().toString().trim()));
        }
        if (!"".equals(content3.getText().toString().trim()) || !"".equals(effect3.getText().toString().trim())) {
            list.add(new FollowUserInfo.Others("3", "" + content3.getText().toString().trim(), "" + effect3.getText().toString().trim()));
        }
        if (!"".equals(content4.getText().toString().trim()) || !"".equals(effect4.getText().toString().trim())) {
            list.add(new FollowUserInfo.Others("4", "" + content4.getText().toString().trim(), "" + effect4.getText().toString().trim()));
        }
        if (!"".equals(content5.getText().toString().trim()) || !"".equals(effect5.getText().toString().trim())) {
            list.add(new FollowUserInfo.Others("5", "" + content5.getText().toString().trim(), "" + effect5.getText().toString().trim()));
        }
        if (!"".equals(content6.getText().toString().trim()) || !"".equals(effect6.getText().toString().trim())) {
            list.add(new FollowUserInfo.Others("6", "" + content6.getText().toString().trim(), "" + effect6.getText().toString().trim()));
        }

        // With no pair filled, an empty string is returned rather than an empty JSON array.
        if (list.size() == 0) {
            return "";
        } else {
            return JSONHelper.toJSON(list);
        }
    }


    //获取视频时长
    private int CheckDuration(String path) {
        // Returns the duration in milliseconds parsed from the metadata string. The retriever is
        // released in finally, even when reading throws.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String sduration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.valueOf(sduration);
        } finally {
            FileUtil.releaseRetriever(retriever);
        }
    }

    //获取视频码率
    private int CheckBit(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String sbit = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // A missing bitrate counts as 0, which keeps the video below the 300,000 bit/s
            // transcoding threshold.
            return sbit == null ? 0 : Integer.valueOf(sbit);
        } finally {
            FileUtil.releaseRetriever(retriever);
        }
    }


    //重置
    private void ResetLayout() {
        // Empties both attachment lists and then notifies both adapters so that the grids redraw
        // from the emptied lists.
        allList_diff.clear();
        allList_step.clear();
        dzAdapter_diff.notifyDataSetChanged();
        dzAdapter_step.notifyDataSetChanged();

    }

    private void SetUpload_diff() {
        // Chooser type codes: 2 pictures, 3 camera video, 4 gallery video, 5 recording, 6 MP3
        // file. Each case first sets isdiff to true so that the result lands in the appeal list.
        chooseDialog_diff = new ShootOffChooseDialog(this, R.style.dialog, true, true);
        chooseDialog_diff.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int type) {
                switch (type) {
                    case 2:
                        isdiff = true;
                        // The maximum count is 9 minus the files already present; with 4 attached,
                        // the picker allows 5 more.
                        BoxingConfig pictureConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(9 - allList_diff.size());
                        Boxing.of(pictureConfig).withIntent(AddInterviewActivity.this, BoxingActivity.class, null).start(AddInterviewActivity.this, PIC_SELECT_RESULT);
                        break;
                    case 3:
                        isdiff = true;
                        // When limits are known, the camera receives the min and max duration in
                        // seconds under send_int and send_int_string. It is started with request
                        // code 110, which onActivityResult matches together with result code 3.
                        Intent intent = new Intent(AddInterviewActivity.this, VideoCameraActivity.class);
                        if (getFilelimit(AddInterviewActivity.this) != null) {
                            //视频长度设置，传入单位为秒
                            intent.putExtra("send_int", getFilelimit(AddInterviewActivity.this).getMinduration());//最小时长
                            intent.putExtra("send_int_string", getFilelimit(AddInterviewActivity.this).getMaxduration());//最大时长
                        }
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        isdiff = true;
                        BoxingConfig video = new BoxingConfig(BoxingConfig.Mode.VIDEO);
                        Boxing.of(video).withIntent(AddInterviewActivity.this, BoxingActivity.class).start(AddInterviewActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                    case 5:
                        isdiff = true;
                        StartRecord();
                        break;
                    case 6:
                        isdiff = true;
                        dialog_diff.show();
                        break;

                }
            }
        });

        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, final int position) {
                // Removes by object rather than by position, then redraws the whole grid.
                allList_diff.remove(bean);
                dzAdapter_diff.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // A position equal to the list size is the add slot after the last file. It opens
                // the chooser only below nine files and only with permissions granted.
                if (position == allList_diff.size()) {
                    if (allList_diff.size() < 9) {
                        if (checkPermission(AddInterviewActivity.this)) {
                            //判断选择弹窗是否显示，否则设置弹窗
                            if (!getChooseDialogDiff(AddInterviewActivity.this).isShowing()) {
                                // The chooser is resized each time it opens; for example, a 1080
                                // px wide display gives a 648 px wide dialog.
                                getChooseDialogDiff(AddInterviewActivity.this).show();
                                //设置弹窗大小
                                Window dialogWindow = getChooseDialogDiff(AddInterviewActivity.this).getWindow();
                                Display d = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                                p.width = (int) (d.getWidth() * 0.6);    //宽度设置为屏幕的0.6
                                dialogWindow.setAttributes(p);
                            }
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9个文件");
                    }

                } else if (allList_diff.get(position).getFiletype() == 0) {
                    // Only pictures are passed to the viewer, so the tapped index is lowered by
                    // one for each non-picture before it. With [video, picture, audio, picture]
                    // and a tap at 3, picpathlist has 2 paths and clickposition becomes 3 - 2 = 1,
                    // the second picture.
                    List<String> picpathlist = new ArrayList<>();
                    int clickposition = position;
                    for (int i = 0; i < allList_diff.size(); i++) {
                        if (allList_diff.get(i).getFiletype() == 0) {
                            picpathlist.add(allList_diff.get(i).getUrl());
                        } else {
                            if (i < position) {
                                clickposition--;
                            }
                        }
                    }
                    ScanPictureActivity.startActivity(AddInterviewActivity.this, picpathlist, clickposition);
                } else if (allList_diff.get(position).getFiletype() == 1 || allList_diff.get(position).getFiletype() == 2) {
                    if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())) {
                        Intent intent2 = new Intent();
                        intent2.setClass(AddInterviewActivity.this, PlayVideoActivity.class);
                        intent2.putExtra("send_string", allList_diff.get(position).getUrl());
                        AddInterviewActivity.this.startActivity(intent2);
                    } else {
                        ToastHelper.showToastShort("文件不存在");
                    }
                }
            }
        });
        recycle_difficult.setLayoutManager(new GridLayoutManager(this, 3));
        // 5 dp converted to pixels for the space decoration between grid cells.
        final int spacing = DisplayUtil.dp2px(this, 5);
        recycle_difficult.addItemDecoration(new SpaceItemDecoration(spacing));
        recycle_difficult.setHasFixedSize(false);
        recycle_difficult.setAdapter(dzAdapter_diff);
        // Taps are served by the FileClickListener above; this listener does nothing.
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });


        // The MP3 picker opens in the audio folder when it exists, and otherwise in /mnt. Its root
        // and error folder are /mnt. It allows one file only, with extension mp3 or MP3.
        final DialogProperties properties = new DialogProperties();
        File mfileme = new File(SmartContent.SRC_AUDIO_PATH);
        if (mfileme.exists()) {
            properties.offset = new File(SmartContent.SRC_AUDIO_PATH);
        } else {
            properties.offset = new File("/mnt");
        }
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.extensions = new String[]{"mp3", "MP3"};

        //设置音频选择弹窗
        dialog_diff = new FilePickerDialog(this, properties);
        dialog_diff.setTitle("请选择一个音频");
        dialog_diff.setPositiveBtnName("选择");
        dialog_diff.setNegativeBtnName("取消");

        dialog_diff.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Single mode, so only files[0] is read. The same size rule as recordings applies:
                // the size must be below 80, shown to the user as MB.
                if (FileUtil.getFileOrFilesSize(files[0], 3) < 80) {
                    allList_diff.add(new UploadBean(files[0], 2));
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }

            }
        });

    }


    /**
     * Mirror of SetUpload_diff for the solution section, with the same chooser codes, nine-file
     * cap, viewers and MP3 picker. Every case sets isdiff to false and works on allList_step and
     * dzAdapter_step.
     */
    private void SetUpload_step() {
        chooseDialog_step = new ShootOffChooseDialog(this, R.style.dialog, true, true);
        chooseDialog_step.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int type) {
                switch (type) {
                    case 2:
                        isdiff = false;
                        // As in the appeal grid, the cap is 9 minus the files already in
                        // allList_step.
                        BoxingConfig pictureConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(9 - allList_step.size());
                        Boxing.of(pictureConfig).withIntent(AddInterviewActivity.this, BoxingActivity.class, null).start(AddInterviewActivity.this, PIC_SELECT_RESULT);
                        break;
                    case 3:
                        isdiff = false;
                        Intent intent = new Intent(AddInterviewActivity.this, VideoCameraActivity.class);
                        if (getFilelimit(AddInterviewActivity.this) != null) {
                            intent.putExtra("send_int", getFilelimit(AddInterviewActivity.this).getMinduration());
                            intent.putExtra("send_int_string", getFilelimit(AddInterviewActivity.this).getMaxduration());
                        }
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        isdiff = false;
                        BoxingConfig video = new BoxingConfig(BoxingConfig.Mode.VIDEO);
                        Boxing.of(video).withIntent(AddInterviewActivity.this, BoxingActivity.class).start(AddInterviewActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                    case 5:
                        isdiff = false;
                        StartRecord();
                        break;
                    case 6:
                        isdiff = false;
                        dialog_step.show();
                        break;

                }
            }
        });

        dzAdapter_step = new MultiAdapter(recycle_step, allList_step, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, final int position) {
                allList_step.remove(bean);
                dzAdapter_step.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // Same add-slot rule as the appeal grid: the position after the last file opens
                // the chooser while fewer than nine files are attached.
                if (position == allList_step.size()) {
                    if (allList_step.size() < 9) {
                        if (checkPermission(AddInterviewActivity.this)) {
                            //判断选择弹窗是否显示，否则设置弹窗
                            if (!getChooseDialogStep(AddInterviewActivity.this).isShowing()) {
                                getChooseDialogStep(AddInterviewActivity.this).show();
                                //设置弹窗大小
                                Window dialogWindow = getChooseDialogStep(AddInterviewActivity.this).getWindow();
                                Display d = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                                p.width = (int) (d.getWidth() * 0.6);    //宽度设置为屏幕的0.6
                                dialogWindow.setAttributes(p);
                            }
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9个文件");
                    }

                } else if (allList_step.get(position).getFiletype() == 0) {
                    // Same index shift as the appeal grid, so the viewer opens on the tapped
                    // picture among pictures only.
                    List<String> picpathlist = new ArrayList<>();
                    int clickposition = position;
                    for (int i = 0; i < allList_step.size(); i++) {
                        if (allList_step.get(i).getFiletype() == 0) {
                            picpathlist.add(allList_step.get(i).getUrl());
                        } else {
                            if (i < position) {
                                clickposition--;
                            }
                        }
                    }
                    ScanPictureActivity.startActivity(AddInterviewActivity.this, picpathlist, clickposition);
                } else if (allList_step.get(position).getFiletype() == 1 || allList_step.get(position).getFiletype() == 2) {
                    if (!StringUtil.isEmpty(allList_step.get(position).getUrl())) {
                        Intent intent2 = new Intent();
                        intent2.setClass(AddInterviewActivity.this, PlayVideoActivity.class);
                        intent2.putExtra("send_string", allList_step.get(position).getUrl());
                        AddInterviewActivity.this.startActivity(intent2);
                    } else {
                        ToastHelper.showToastShort("文件不存在");
                    }
                }
            }
        });
        recycle_step.setLayoutManager(new GridLayoutManager(this, 3));
        final int spacing = DisplayUtil.dp2px(this, 5);
        recycle_step.addItemDecoration(new SpaceItemDecoration(spacing));
        recycle_step.setHasFixedSize(false);
        recycle_step.setAdapter(dzAdapter_step);
        dzAdapter_step.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });


        final DialogProperties properties = new DialogProperties();
        File mfileme = new File(SmartContent.SRC_AUDIO_PATH);
        if (mfileme.exists()) {
            properties.offset = new File(SmartContent.SRC_AUDIO_PATH);
        } else {
            properties.offset = new File("/mnt");
        }
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.extensions = new String[]{"mp3", "MP3"};

        //设置音频选择弹窗
        dialog_step = new FilePickerDialog(this, properties);
        dialog_step.setTitle("请选择一个音频");
        dialog_step.setPositiveBtnName("选择");
        dialog_step.setNegativeBtnName("取消");

        dialog_step.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                if (FileUtil.getFileOrFilesSize(files[0], 3) < 80) {
                    allList_step.add(new UploadBean(files[0], 2));
                    dzAdapter_step.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }
            }
        });

    }

    private void initTime() {
        // Full date and time wheels spanning two 365-day years on either side of now: 24 ×
        // 3,600,000 ms × 365 × 2 = 63,072,000,000 ms.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The chosen time is written only when the dialog's tag is end_time, the
                        // tag used when it is shown below.
                        if (timePickerView.getTag().equals("end_time")) {
                            interview_time.setText(DateUtil.getDateThree2(millseconds));
                        }
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 24 * 3600000L * 365 * 2)
                .setMaxMillseconds(System.currentTimeMillis() + 24 * 3600000L * 365 * 2)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14).build();
        interview_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isFastClick()) {
                    // Shown only when CommonUtil.isFastClick returns true, under the tag end_time
                    // that the callback checks.
                    mDialogAll.show(getSupportFragmentManager(), "end_time");
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.interview_uoload, R.id.interview_task_title, R.id.interview_task_title_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.interview_uoload://添加走访记录
                // The upload chain starts only after checkdata passes.
                if (checkdata()) {
                    startToFiles();
                }
                break;
            case R.id.interview_task_title://工作任务选择
                // The task picker receives a title, supportid, a fragment name and 2 under
                // send_int_string. It must answer with result code 120 for onActivityResult to
                // accept its result.
                Intent intent = new Intent();
                intent.setClass(this, SimAdvTypeinforActivity.class);
                intent.putExtra("send_title", "关联任务");
                intent.putExtra("send_int", supportid);
                intent.putExtra("send_fragmenttype", "TaskListFragment");
                intent.putExtra("send_int_string", 2);
                startActivityForResult(intent, TASKID_SELECT_RESULT);
                break;
            case R.id.interview_task_title_delete:
                // Returns taskid to 0, which is sent with the record as no task.
                taskid = 0;
                interview_title.setText("");
                interview_task_title_delete.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private boolean checkdata() {
        // Fields are checked top to bottom, and the first one that is blank after trimming gets a
        // toast. Attachments, the task and the six optional pairs are not required.
        if (TextUtils.isEmpty(interview_time.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择时间");
            return false;
        }

        if (TextUtils.isEmpty(interview_difficult.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入困难诉求");
            return false;
        }
        if (TextUtils.isEmpty(interview_step.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入解决措施");
            return false;
        }
        if (TextUtils.isEmpty(interview_feedback.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入反馈情况");
            return false;
        }
        if (TextUtils.isEmpty(interview_tips.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入备注");
            return false;
        }
        return true;
    }

    //上传文件后提交记录
    private void startToFiles() {
        // There are three routes. With no files, the record is posted directly. With appeal files,
        // their upload runs first and then uploads any solution files. With only solution files,
        // those are uploaded with no appeal result. The dialog stays up until the final call or a
        // failure hides it.
        showProgressBar();
        if (allList_diff.size() == 0 && allList_step.size() == 0) {
            startToAdd(null, null);
        } else if (allList_diff.size() > 0) {//上传难点
            MultipartBody body_diff = filesToMultipartBody(allList_diff);
            startTofinish_diff(body_diff);
        } else {
            startTofinish_step(null, filesToMultipartBody(allList_step));
        }
    }

    private void startTofinish_diff(MultipartBody multipartBody) {
        // bindToLifecycle stops the callbacks from running after the activity is destroyed during
        // the upload.
        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        UploadImgs uploadImgs = (UploadImgs) object;
                        // Status 1 continues the chain and carries this result forward as the
                        // appeal files. Any other status shows the server message and ends the
                        // chain.
                        if (uploadImgs.getStatus() == 1) {
                            // The body is built before the size check; when the list is empty, it
                            // goes unused and startToAdd gets null for the solution files.
                            MultipartBody body = filesToMultipartBody(allList_step);
                            if (allList_step.size() > 0) {
                                startTofinish_step(uploadImgs, body);
                            } else {
                                startToAdd(uploadImgs, null);
                            }
                        } else {
                            ToastHelper.showToastShort(uploadImgs.getMessage() + "");
                            hideProgressBar();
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

    private void startTofinish_step(final UploadImgs uploadImgs_diff, MultipartBody multipartBody) {
        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        UploadImgs uploadImgs = (UploadImgs) object;
                        if (uploadImgs.getStatus() == 1) {
                            // Passes the appeal result through unchanged; it is null when the
                            // chain began with solution files only.
                            startToAdd(uploadImgs_diff, uploadImgs);
                        } else {
                            ToastHelper.showToastShort(uploadImgs.getMessage() + "");
                            hideProgressBar();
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

    //文件上传构造器
    private MultipartBody filesToMultipartBody(List<UploadBean> filesabc) {
        // Part names follow list order: index 0 is onefile and index i is onefile followed by i.
        // Three files give onefile, onefile1 and onefile2, matching the getOnefile fields read in
        // startToAdd.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < filesabc.size(); i++) {
            UploadBean bean = filesabc.get(i);
            // 根据文件的后缀名，获得文件类型
            File file = new File(bean.getUrl());
            // The MIME type comes from the file name's extension; unknown extensions become
            // application/octet-stream.
            RequestBody requestFile = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestFile);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + (i) + "\"; filename=\"" + file.getName() + "\""), requestFile);
            }
        }
        String time = DateUtil.getTempDate();
        // Same token rule as GetSimultType, with a fresh timestamp, added after the file parts;
        // the body type is then set to form data.
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        return builder.build();

    }

    private String guessMimeType(String filename) {
        // The JDK file-name map looks only at the name, never at the file contents.
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String current_type = filenameMap.getContentTypeFor(filename);
        if (current_type == null) {
            current_type = "application/octet-stream";
        }
        return current_type;
    }

    //提交信息
    private void startToAdd(UploadImgs difimg, UploadImgs stepimg) {
        // The record form gets its token and time as in GetSimultType. Ids are sent as decimal
        // strings, with taskid 0 when no task is linked. Texts are trimmed, and otherinfo is empty
        // when no pair was filled.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("supportid", supportid + "");
        params.put("targetid", targetid + "");
        params.put("recordtime", interview_time.getText().toString().trim() + "");
        params.put("taskid", taskid + "");
        params.put("appealtext", interview_difficult.getText().toString().trim() + "");
        params.put("solutiontext", interview_step.getText().toString().trim() + "");
        params.put("feedback", interview_feedback.getText().toString().trim() + "");
        params.put("remark", interview_tips.getText().toString().trim() + "");
        params.put("otherinfo", Getotherinfo() + "");
        // File URLs are joined with commas in part order, onefile through onefile8, which covers
        // up to nine files. For example, onefile and onefile1 give "u0,u1". If onefile is absent
        // but a later part is present, the string starts with a comma. A null result sends an
        // empty string.
        if (difimg != null) {
            String appeal_furls = "";
            if (difimg.getData().getOnefile() != null) {
                appeal_furls = difimg.getData().getOnefile().getFurl();
            }
            if (difimg.getData().getOnefile1() != null) {
                appeal_furls += "," + difimg.getData().getOnefile1().getFurl();
            }
            if (difimg.getData().getOnefile2() != null) {
                appeal_furls += "," + difimg.getData().getOnefile2().getFurl();
            }
            if (difimg.getData().getOnefile3() != null) {
                appeal_furls += "," + difimg.getData().getOnefile3().getFurl();
            }
            if (difimg.getData().getOnefile4() != null) {
                appeal_furls += "," + difimg.getData().getOnefile4().getFurl();
            }
            if (difimg.getData().getOnefile5() != null) {
                appeal_furls += "," + difimg.getData().getOnefile5().getFurl();
            }
            if (difimg.getData().getOnefile6() != null) {
                appeal_furls += "," + difimg.getData().getOnefile6().getFurl();
            }
            if (difimg.getData().getOnefile7() != null) {
                appeal_furls += "," + difimg.getData().getOnefile7().getFurl();
            }
            if (difimg.getData().getOnefile8() != null) {
                appeal_furls += "," + difimg.getData().getOnefile8().getFurl();
            }
            params.put("appealfiles", appeal_furls);
        } else {
            params.put("appealfiles", "");
        }
        if (stepimg != null) {
            String solution_furls = "";
            if (stepimg.getData().getOnefile() != null) {
                solution_furls = stepimg.getData().getOnefile().getFurl();
            }
            if (stepimg.getData().getOnefile1() != null) {
                solution_furls += "," + stepimg.getData().getOnefile1().getFurl();
            }
            if (stepimg.getData().getOnefile2() != null) {
                solution_furls += "," + stepimg.getData().getOnefile2().getFurl();
            }
            if (stepimg.getData().getOnefile3() != null) {
                solution_furls += "," + stepimg.getData().getOnefile3().getFurl();
            }
            if (stepimg.getData().getOnefile4() != null) {
                solution_furls += "," + stepimg.getData().getOnefile4().getFurl();
            }
            if (stepimg.getData().getOnefile5() != null) {
                solution_furls += "," + stepimg.getData().getOnefile5().getFurl();
            }
            if (stepimg.getData().getOnefile6() != null) {
                solution_furls += "," + stepimg.getData().getOnefile6().getFurl();
            }
            if (stepimg.getData().getOnefile7() != null) {
                solution_furls += "," + stepimg.getData().getOnefile7().getFurl();
            }
            if (stepimg.getData().getOnefile8() != null) {
                solution_furls += "," + stepimg.getData().getOnefile8().getFurl();
            }
            params.put("solutionfiles", solution_furls);
        } else {
            params.put("solutionfiles", "");
        }
        // Status 1 shows a toast and finishes the activity. Any other status shows the server
        // message and leaves the form open for another try. The dialog is hidden in both cases.
        RetrofitHelper.GetAdvanceAPI().addrecord(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                BaseInfo baseInfo = (BaseInfo) object;
                                if (baseInfo.getStatus() == 1) {
                                    ToastHelper.showToastShort("添加成功");
                                    finish();
                                } else {
                                    ToastHelper.showToastShort(baseInfo.getMessage() + "");
                                }
                                hideProgressBar();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("添加失败");
                            }
                        });
    }

    @Override
    public void showProgressBar() {
        // Created once and reused. Back cancels the dialog, but touches outside it do not.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * These static accessors expose private state. The callbacks above reach getFilelimit,
     * setFilelimit, checkPermission and the chooser getters through them. The list is returned raw
     * and live, not copied.
     */
    public static ArrayList getAllListDiff(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.allList_diff;
    }

    public static void startRecord(AddInterviewActivity addInterviewActivity) {
        addInterviewActivity.StartRecord();
    }

    public static FilePickerDialog getDialogDiff(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.dialog_diff;
    }

    /**
     * Stores the limit and returns the stored value, so callers can set and read it in one call.
     */
    public static AdvanceUser.Filelimit setFilelimit(AddInterviewActivity addInterviewActivity, AdvanceUser.Filelimit filelimit) {
        addInterviewActivity.mfilelimit = filelimit;
        return addInterviewActivity.mfilelimit;
    }

    public static TimePickerDialog getDialogAll(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.mDialogAll;
    }

    public static AdvanceUser.Filelimit getFilelimit(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.mfilelimit;
    }

    public static ArrayList getAllListStep(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.allList_step;
    }

    public static FilePickerDialog getDialogStep(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.dialog_step;
    }

    public static boolean checkPermission(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.CheckPermission();
    }

    public static ShootOffChooseDialog getChooseDialogDiff(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.chooseDialog_diff;
    }

    public static MultiAdapter getAdapterDiff(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.dzAdapter_diff;
    }

    public static MultiAdapter getAdapterStep(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.dzAdapter_step;
    }

    public static ShootOffChooseDialog getChooseDialogStep(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.chooseDialog_step;
    }

    public static boolean isDiff(AddInterviewActivity addInterviewActivity) {
        return addInterviewActivity.isdiff;
    }

    /**
     * Sets the section flag and returns the new value; later results go to the appeal list when it
     * is true.
     */
    public static boolean setIsDiff(AddInterviewActivity addInterviewActivity, boolean b) {
        addInterviewActivity.isdiff = b;
        return addInterviewActivity.isdiff;
    }

    /**
     * The list is raw, so its elements must be UploadBean; otherwise the read inside
     * filesToMultipartBody fails at runtime.
     */
    public static MultipartBody buildMultipartBody(AddInterviewActivity addInterviewActivity, List list) {
        return addInterviewActivity.filesToMultipartBody(list);
    }

    /**
     * Continues the upload chain at the solution step; a null uploadImgs means there were no
     * appeal files.
     */
    public static void proceedToFinishStep(AddInterviewActivity addInterviewActivity, UploadImgs uploadImgs, MultipartBody multipartBody) {
        addInterviewActivity.startTofinish_step(uploadImgs, multipartBody);
    }

    /**
     * Posts the record directly with the given upload results; either may be null, which sends an
     * empty file list for that section.
     */
    public static void proceedToAdd(AddInterviewActivity addInterviewActivity, UploadImgs uploadImgs, UploadImgs uploadImgs1) {
        addInterviewActivity.startToAdd(uploadImgs, uploadImgs1);
    }
}
