/*
 * Lets the user edit an existing visit record that arrives as a serialized object in the intent
 * extras, then save it through one edit request. initViews fills the text fields, six
 * content/effect pairs and two media grids (appeal and solution) from the record, and starts
 * fetching the user's file limits in the background. Pickers, the camera, the recorder and FFmpeg
 * compression all add files to whichever grid the shared isdiff flag names. On submit, local files
 * of the appeal grid are uploaded first, then those of the solution grid, and each step's callback
 * starts the next. startToAdd then joins the returned URLs with the already-remote ones and sends
 * everything.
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
 * Of the base-class hooks, only getLayoutId, initViews, showProgressBar and hideProgressBar do
 * work here; initToolBar, loadData, finishLoadData and finishLoadMoreData are left empty.
 */
public class EditInterviewActivity extends RxBaseActivity {

    private static final String TAG = UploadAllActivity.class.getSimpleName();
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.interview_time)
    public TextView interview_time;
    @BindView(R.id.interview_difficult)
    public EditText interview_difficult;
    @BindView(R.id.interview_step)
    public EditText interview_step;
    @BindView(R.id.interview_feedback)
    public EditText interview_feedback;
    @BindView(R.id.interview_tips)
    public EditText interview_tips;

    /**
     * Six content/effect pairs; pair N maps to an otherinfo entry whose type is the string "N".
     * initViews writes them from the record and Getotherinfo reads them back when saving.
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

    /**
     * Shows the title of the linked task. Tapping it opens the task picker, and the delete icon
     * next to it resets taskid to 0.
     */
    @BindView(R.id.interview_task_title)
    public TextView interview_title;
    @BindView(R.id.interview_task_title_delete)
    public ImageView interview_task_title_delete;
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_difficult;
    @BindView(R.id.recycle_step)
    public RecyclerView recycle_step;
    /**
     * Working lists rebuilt on each submit by startToFiles and startTofinish_diff. Entries whose
     * URL starts with "http" are already on the server and are only listed again; all other
     * entries are local paths that must be uploaded first.
     */
    public List<UploadBean> localDiffFiles = new ArrayList<>();
    public List<String> remoteDiffUrls = new ArrayList<>();
    public List<UploadBean> localStepFiles = new ArrayList<>();
    public List<String> remoteStepUrls = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    /**
     * PIC_SELECT_RESULT, VIDEO_SELECT_REUSLT and TASKID_SELECT_RESULT are passed as request codes.
     * VIDEO_CAMERA_RESULT is compared against the result code that comes back for request 110, and
     * TASKID_SELECT_RESULT is also expected as the result code.
     */
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;
    public static final int AUDIO_RESULT = 5;
    public static final int AUDIO_SELECT_RESULT = 6;
    public static final int TASKID_SELECT_RESULT = 120;
    private MultiAdapter dzAdapter_diff;
    private MultiAdapter dzAdapter_step;
    /**
     * Backing lists of the two grid adapters. Each UploadBean holds a URL or local path and a file
     * type: 0 image, 1 video, 2 audio, as initViews assigns and onFileClick reads. The add tile
     * keeps each list at nine entries or fewer.
     */
    private ArrayList<UploadBean> allList_diff = new ArrayList<>();
    private ArrayList<UploadBean> allList_step = new ArrayList<>();
    private ShootOffChooseDialog chooseDialog_diff;
    private ShootOffChooseDialog chooseDialog_step;
    private FilePickerDialog dialog_diff;
    private FilePickerDialog dialog_step;
    /**
     * Both ids come from the intent extras, default to -1 and are sent unchanged in the edit
     * request. supportid also goes to the task picker.
     */
    private int targetid = -1;
    private int supportid = -1;
    /**
     * The record being edited. When it is null no field is filled, the grids are never set up and
     * the upload button does nothing.
     */
    private FollowUserInfo.Records mRecords;
    /**
     * Filled asynchronously by GetSimultType. It stays null until that call succeeds with status
     * 1, and while it is null the video checks use a fixed 60-second limit.
     */
    private AdvanceUser.Filelimit mfilelimit;
    private TimePickerDialog mDialogAll;
    /**
     * Every entry of both choose dialogs sets this flag just before launching its picker. Each
     * later asynchronous result (activity result, recorder dismiss, compression done) reads it to
     * decide which grid gets the file, so only one pick should be in flight at a time.
     */
    private boolean isdiff = true;
    /**
     * 0 means no task is linked. It is sent as-is in the edit request.
     */
    private int taskid = 0;
    /**
     * Created by compressVideo before runFFmpegRxJava runs, because the FFmpeg subscriber receives
     * this dialog to report progress.
     */
    private NormalProgressDialog mVideoProgress;

    /**
     * Kept so that onDestroy can dispose a compression that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_interview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("修改走访记录");
        // The target id travels under "send_int" and the support id under "send_int_string".
        // getExtras() must be non-null here.
        targetid = getIntent().getExtras().getInt("send_int", -1);
        supportid = getIntent().getExtras().getInt("send_int_string", -1);
        mRecords = (FollowUserInfo.Records) getIntent().getExtras().getSerializable("send_object");

        // Runs asynchronously. mfilelimit is still null while the rest of initViews runs and until
        // the response arrives.
        GetSimultType();

        if (mRecords != null) {

            initTime();
            // A task id of 0 leaves the title blank and the delete icon at its layout default. Any
            // other id shows the stored title and the delete icon.
            if (mRecords.getTaskid() == 0) {
                interview_title.setText("");
            } else {
                interview_title.setText(mRecords.getTasktitle() + "");
                interview_task_title_delete.setVisibility(View.VISIBLE);
            }
            taskid = mRecords.getTaskid();
            // recordtime is in seconds. Multiplying by the long 1000L keeps the product in long,
            // since 1,600,000,000 × 1000 would overflow an int.
            interview_time.setText(DateUtil.getDateThree2(mRecords.getRecordtime() * 1000L));
            interview_difficult.setText(mRecords.getAppealtext() + "");
            interview_step.setText(mRecords.getSolutiontext() + "");
            interview_feedback.setText(mRecords.getFeedback() + "");
            interview_tips.setText(mRecords.getRemark() + "");

            // Each entry's type string picks a content/effect pair. Types other than "1" to "6"
            // are ignored, and a repeated type overwrites the earlier one.
            if (mRecords.getOtherinfo() != null && mRecords.getOtherinfo().size() > 0) {
                for (int i = 0; i < mRecords.getOtherinfo().size(); i++) {
                    switch (mRecords.getOtherinfo().get(i).getType()) {
                        case "1":
                            content1.setText(mRecords.getOtherinfo().get(i).getContent() + "");
                            effect1.setText(mRecords.getOtherinfo().get(i).getEffect() + "");
                            break;
                        case "2":
                            content2.setText(mRecords.getOtherinfo().get(i).getContent() + "");
                            effect2.setText(mRecords.getOtherinfo().get(i).getEffect() + "");
                            break;
                        case "3":
                            content3.setText(mRecords.getOtherinfo().get(i).getContent() + "");
                            effect3.setText(mRecords.getOtherinfo().get(i).getEffect() + "");
                            break;
                        case "4":
                            content4.setText(mRecords.getOtherinfo().get(i).getContent() + "");
                            effect4.setText(mRecords.getOtherinfo().get(i).getEffect() + "");
                            break;
                        case "5":
                            content5.setText(mRecords.getOtherinfo().get(i).getContent() + "");
                            effect5.setText(mRecords.getOtherinfo().get(i).getEffect() + "");
                            break;
                        case "6":
                            content6.setText(mRecords.getOtherinfo().get(i).getContent() + "");
                            effect6.setText(mRecords.getOtherinfo().get(i).getEffect() + "");
                            break;
                    }
                }
            }

            // Classifies each stored URL by extension: ".mp3"/".MP3" becomes audio (2),
            // ".mp4"/".MP4" becomes video (1), and anything else, including mixed case such as
            // ".Mp4", becomes an image (0). For example, "x/a.MP4" becomes type 1. Null entries
            // are skipped, and every element is cast to String.
            if(mRecords.getAppealfiles() != null) {
                for (int i = 0; i < mRecords.getAppealfiles().size(); i++) {
                    if(mRecords.getAppealfiles().get(i) != null) {
                        if (((String) mRecords.getAppealfiles().get(i)).endsWith(".mp3") || ((String) mRecords.getAppealfiles().get(i)).endsWith(".MP3")) {
                            allList_diff.add(new UploadBean((String) mRecords.getAppealfiles().get(i), 2));
                        } else if(((String) mRecords.getAppealfiles().get(i)).endsWith(".mp4") || ((String) mRecords.getAppealfiles().get(i)).endsWith(".MP4")){
                            allList_diff.add(new UploadBean((String) mRecords.getAppealfiles().get(i), 1));
                        }else{
                            allList_diff.add(new UploadBean((String) mRecords.getAppealfiles().get(i), 0));
                        }
                    }
                }
            }
            // Same classification as above, applied to the solution files.
            if(mRecords.getSolutionfiles() != null) {
                for (int i = 0; i < mRecords.getSolutionfiles().size(); i++) {
                    if(mRecords.getSolutionfiles().get(i) != null) {
                        if (((String) mRecords.getSolutionfiles().get(i)).endsWith(".mp3") || ((String) mRecords.getSolutionfiles().get(i)).endsWith(".MP3")) {
                            allList_step.add(new UploadBean((String) mRecords.getSolutionfiles().get(i), 2));
                        } else if(((String) mRecords.getSolutionfiles().get(i)).endsWith(".mp4") || ((String) mRecords.getSolutionfiles().get(i)).endsWith(".MP4")){
                            allList_step.add(new UploadBean((String) mRecords.getSolutionfiles().get(i), 1));
                        }else{
                            allList_step.add(new UploadBean((String) mRecords.getSolutionfiles().get(i), 0));
                        }
                    }
                }
            }
            // Must run after both lists are filled, because the adapters created here wrap those
            // same list objects.
            SetUpload_diff();
            SetUpload_step();
        }
    }

    /**
     * Requests the current user's permissions. apitoken is the MD5 of the timestamp followed by
     * the app token, and the same timestamp is sent as "time". Only a response with status 1 and
     * non-null data sets mfilelimit. A failure shows a toast and leaves the limit null; completion
     * does nothing.
     */
    private void GetSimultType() {
        final String tempDate = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.GetAdvanceAPI().checkuser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            AdvanceUser mAdvanceUser;
                            mAdvanceUser = (AdvanceUser) o;
                            if (mAdvanceUser.getStatus() == 1 && mAdvanceUser.getData() != null) {
                                mfilelimit = mAdvanceUser.getData().getFilelimit();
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

    /**
     * Builds the date-time picker once. Its range spans 730 days either side of now; casting to
     * long before multiplying keeps 730×24×60×60×1000 = 63,072,000,000 ms from overflowing int.
     * The wheel opens at the current time, not at the record's time.
     */
    private void initTime() {
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The tag is checked against "end_time", the same tag passed to show()
                        // below. The chosen time replaces the text that startToAdd later sends as
                        // recordtime.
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
                .setMinMillseconds(System.currentTimeMillis() - (long) 730 * 24 * 60 * 60 * 1000)
                .setMaxMillseconds(System.currentTimeMillis() + (long) 730 * 24 * 60 * 60 * 1000)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources()
                        .getColor(com.jzxiang.pickerview.R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(14)
                .build();
        interview_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when CommonUtil.isFastClick() returns true.
                if (CommonUtil.isFastClick()) {
                    mDialogAll
                            .show(getSupportFragmentManager(), "end_time");
                }
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Upload needs checkdata to pass and a loaded record. The task row opens
     * SimAdvTypeinforActivity for the current supportid, and its answer arrives in
     * onActivityResult under TASKID_SELECT_RESULT.
     */
    @OnClick({R.id.interview_uoload, R.id.back, R.id.interview_task_title, R.id.interview_task_title_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.interview_uoload:
                if (checkdata()) {
                    if (mRecords != null) {
                        startToFiles();
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.interview_task_title:
                Intent intent = new Intent();
                intent.setClass(this, SimAdvTypeinforActivity.class);
                intent.putExtra("send_title", "关联任务");
                intent.putExtra("send_int", supportid);
                intent.putExtra("send_fragmenttype", "TaskListFragment");
                intent.putExtra("send_int_string", 2);
                startActivityForResult(intent, TASKID_SELECT_RESULT);
                break;
            // Clearing the task sets taskid to 0, which startToAdd sends as "taskid".
            case R.id.interview_task_title_delete:
                taskid = 0;
                interview_title.setText("");
                interview_task_title_delete.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Checks the fields in display order and stops at the first that is empty after trimming,
     * showing a toast for that field. The six content/effect pairs and the attachments are
     * optional.
     */
    private boolean checkdata() {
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

    /**
     * Wires the appeal grid: a source-choice dialog, the adapter over allList_diff, a three-column
     * grid and an mp3 file picker. Dialog positions 2 to 6 mean image picker, camera video
     * (request 110), video library, voice recorder and audio file, and each one sets isdiff to
     * true first.
     */
    private void SetUpload_diff() {
        chooseDialog_diff = new ShootOffChooseDialog(this, R.style.dialog, true, true);
        chooseDialog_diff.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int position) {
                switch (position) {
                    case 2:
                        isdiff = true;
                        // Caps the selection at the free slots, so with 4 files already attached
                        // at most 5 more can be picked.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(9 - allList_diff.size())).withIntent(EditInterviewActivity.this, BoxingActivity.class, null).start(EditInterviewActivity.this, PIC_SELECT_RESULT);
                        break;
                    case 3:
                        isdiff = true;
                        Intent intent = new Intent(EditInterviewActivity.this, VideoCameraActivity.class);
                        // Minimum and maximum durations are passed to the camera only once the
                        // limits have loaded.
                        if (mfilelimit != null) {
                            intent.putExtra("send_int", mfilelimit.getMinduration());
                            intent.putExtra("send_int_string", mfilelimit.getMaxduration());
                        }
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        isdiff = true;
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(EditInterviewActivity.this, BoxingActivity.class).start(EditInterviewActivity.this, VIDEO_SELECT_REUSLT);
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

        // The adapter reports taps on existing files by index and treats a position equal to the
        // list size as the add tile after the last file.
        dzAdapter_diff = new MultiAdapter(recycle_difficult, allList_diff, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean uploadBean, int position) {
                // Removes by object equality rather than by the reported position.
                allList_diff.remove(uploadBean);
                dzAdapter_diff.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                if (position == allList_diff.size()) {
                    if (allList_diff.size() < 9) {
                        // Opens the chooser only with permissions granted and when it is not
                        // already showing. Its width is then set to 60% of the screen width, for
                        // example 648 px on a 1080 px screen.
                        if (CheckPermission() && !chooseDialog_diff.isShowing()) {
                            chooseDialog_diff.show();
                            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                            android.view.WindowManager.LayoutParams p = chooseDialog_diff.getWindow().getAttributes();
                            p.width = (int) (d.getWidth() * 0.6);
                            chooseDialog_diff.getWindow().setAttributes(p);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9个文件");
                    }
                } else {
                    // Images open the viewer with every URL in the list, including videos and
                    // audio, so that position lines up with the same index in the full list.
                    if (allList_diff.get(position).getFiletype() == 0) {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < allList_diff.size(); i++) {
                            urls.add(allList_diff.get(i).getUrl());
                        }
                        ScanPictureActivity.startActivity(EditInterviewActivity.this, urls, position);
                    } else if (allList_diff.get(position).getFiletype() == 1 || allList_diff.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_diff.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(EditInterviewActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_diff.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }
        });

        // Three columns with 5 dp spacing between cells.
        recycle_difficult.setLayoutManager(new GridLayoutManager(this, 3));
        int space = DisplayUtil.dp2px(this, 5);
        recycle_difficult.addItemDecoration(new SpaceItemDecoration(space));
        recycle_difficult.setHasFixedSize(false);
        recycle_difficult.setAdapter(dzAdapter_diff);
        dzAdapter_diff.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        // The audio picker opens at the app's audio folder when it exists and otherwise at /mnt.
        // It is rooted at /mnt and limited to a single mp3 file.
        DialogProperties properties = new DialogProperties();
        File SDCardRoot;
        if ((new File(SmartContent.SRC_AUDIO_PATH)).exists()) {
            SDCardRoot = new File(SmartContent.SRC_AUDIO_PATH);
            properties.offset = SDCardRoot;
        } else {
            SDCardRoot = new File("/mnt");
            properties.offset = SDCardRoot;
        }
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.extensions = new String[]{"mp3", "MP3"};

        dialog_diff = new FilePickerDialog(EditInterviewActivity.this, properties);
        dialog_diff.setTitle("请选择一个音频");
        dialog_diff.setPositiveBtnName("选择");
        dialog_diff.setNegativeBtnName("取消");
        dialog_diff.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Only files[0] is read because the picker is in single mode. The size is compared
                // against 80, the same limit the toast reports as 80 MB.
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
     * Mirror of SetUpload_diff for the solution grid. Every option sets isdiff to false, so shared
     * results land in allList_step.
     */
    private void SetUpload_step() {
        chooseDialog_step = new ShootOffChooseDialog(this, R.style.dialog, true, true);
        chooseDialog_step.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int position) {
                switch (position) {
                    case 2:
                        isdiff = false;
                        // Same free-slot cap as the appeal grid, computed from the solution list.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(9 - allList_step.size())).withIntent(EditInterviewActivity.this, BoxingActivity.class, null).start(EditInterviewActivity.this, PIC_SELECT_RESULT);
                        break;
                    case 3:
                        isdiff = false;
                        Intent intent = new Intent(EditInterviewActivity.this, VideoCameraActivity.class);
                        if (mfilelimit != null) {
                            intent.putExtra("send_int", mfilelimit.getMinduration());
                            intent.putExtra("send_int_string", mfilelimit.getMaxduration());
                        }
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        isdiff = false;
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(EditInterviewActivity.this, BoxingActivity.class).start(EditInterviewActivity.this, VIDEO_SELECT_REUSLT);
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

        // Same click rules as the appeal adapter, applied to allList_step.
        dzAdapter_step = new MultiAdapter(recycle_step, allList_step, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean uploadBean, int position) {
                allList_step.remove(uploadBean);
                dzAdapter_step.notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // Position equal to the size is the add tile; the chooser opens only below nine
                // files.
                if (position == allList_step.size()) {
                    if (allList_step.size() < 9) {
                        if (CheckPermission() && !chooseDialog_step.isShowing()) {
                            chooseDialog_step.show();
                            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                            android.view.WindowManager.LayoutParams p = chooseDialog_step.getWindow().getAttributes();
                            p.width = (int) (d.getWidth() * 0.6);
                            chooseDialog_step.getWindow().setAttributes(p);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择9个文件");
                    }
                } else {
                    // Images open the viewer over every URL in this list, positioned at the tapped
                    // index.
                    if (allList_step.get(position).getFiletype() == 0) {
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < allList_step.size(); i++) {
                            urls.add(allList_step.get(i).getUrl());
                        }
                        ScanPictureActivity.startActivity(EditInterviewActivity.this, urls, position);
                    } else if (allList_step.get(position).getFiletype() == 1 || allList_step.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_step.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(EditInterviewActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_step.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }
            }
        });

        recycle_step.setLayoutManager(new GridLayoutManager(this, 3));
        int space = DisplayUtil.dp2px(this, 5);
        recycle_step.addItemDecoration(new SpaceItemDecoration(space));
        recycle_step.setHasFixedSize(false);
        recycle_step.setAdapter(dzAdapter_step);
        dzAdapter_step.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
            }
        });
        // Same picker setup as the appeal grid, but its result goes to the solution list.
        DialogProperties properties = new DialogProperties();
        File SDCardRoot;
        if ((new File(SmartContent.SRC_AUDIO_PATH)).exists()) {
            SDCardRoot = new File(SmartContent.SRC_AUDIO_PATH);
            properties.offset = SDCardRoot;
        } else {
            SDCardRoot = new File("/mnt");
            properties.offset = SDCardRoot;
        }
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.extensions = new String[]{"mp3", "MP3"};

        dialog_step = new FilePickerDialog(EditInterviewActivity.this, properties);
        dialog_step.setTitle("请选择一个音频");
        dialog_step.setPositiveBtnName("选择");
        dialog_step.setNegativeBtnName("取消");
        dialog_step.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Same 80 limit as the appeal picker; files at or above it are refused with a
                // toast.
                if (FileUtil.getFileOrFilesSize(files[0], 3) < 80) {
                    allList_step.add(new UploadBean(files[0], 2));
                    dzAdapter_step.notifyDataSetChanged();
                } else {
                    ToastHelper.showToastShort("请选择小于80MB的文件");
                }
            }
        });

    }

    /**
     * Opens the recorder only after CheckPermission passes. When the dialog closes, the file at
     * filePath goes to the grid chosen by isdiff as audio (type 2), provided its size is below 80.
     */
    private void StartRecord() {
        if (CheckPermission()) {
            AudioDialogFragment fragment = AudioDialogFragment.newInstance();
            fragment.show(getSupportFragmentManager(), "Audio");
            fragment.setOnDismissListener(new AudioDialogFragment.AudioDialogDismissListener() {
                @Override
                public void onDismiss(float seconds, String filePath) {
                    if (FileUtil.getFileOrFilesSize(filePath, 3) < 80) {
                        if (isdiff) {
                            allList_diff.add(new UploadBean(filePath, 2));
                            dzAdapter_diff.notifyDataSetChanged();
                        } else {
                            allList_step.add(new UploadBean(filePath, 2));
                            dzAdapter_step.notifyDataSetChanged();
                        }
                    } else {
                        ToastHelper.showToastShort("请选择小于80MB的文件");
                    }
                }
            });
        }
    }

    /**
     * Below Android M this always returns true without asking PermissionChecker. From M upward it
     * returns the checker's result, and a false result also shows a toast.
     */
    private boolean CheckPermission() {
        boolean per = true;
        PermissionChecker checker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checker.checkPermission()) {
                per = true;
            } else {
                per = false;
            }
        }
        if (!per) ToastHelper.showToastShort("部分权限被禁止");
        return per;
    }

    /**
     * Re-encodes a picked video into the app's SRC_PATH folder, creating the folder if needed,
     * while a progress dialog is shown. When the progress dialog reports success, the output path
     * is attached as a video to the grid isdiff names; on error the message is shown as a toast.
     */
    private void compressVideo(String path) {
        String savedPath;
        String savedName;

        savedPath = SmartContent.SRC_PATH + "/";
        final File file = new File(savedPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Must be assigned before runFFmpegRxJava, which hands this dialog to the subscriber.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onError(String error) {
                ToastHelper.showToastShort("" + error);
            }

            @Override
            public void onOk(String path) {
                if (isdiff) {
                    allList_diff.add(new UploadBean(path, 1));
                    dzAdapter_diff.notifyDataSetChanged();
                } else {
                    allList_step.add(new UploadBean(path, 1));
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

        // The output name is "Video", then DateUtil.getTempDate(), then ".mp4". The -y flag in the
        // command overwrites a file that already has that name.
        savedName = "Video" + DateUtil.getTempDate() + ".mp4";
        runFFmpegRxJava(path, savedPath + savedName);
    }

    /**
     * Returns the duration metadata in milliseconds. The retriever is released in the finally
     * block whether parsing succeeds or throws.
     */
    private int CheckDuration(String path) {
        int i;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            i = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            FileUtil.releaseRetriever(retriever);
        }
        return i;
    }

    /**
     * Returns the bitrate in bits per second, or 0 when the metadata is missing. A 0 keeps the
     * video below the compression threshold.
     */
    private int CheckBit(String path) {
        int i;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String sbit = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            i = sbit == null ? 0 : Integer.valueOf(sbit);
        } finally {
            FileUtil.releaseRetriever(retriever);
        }
        return i;
    }


    /**
     * Three independent checks run in turn: camera result, task result, then the RESULT_OK picker
     * results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera answers request 110 with result code VIDEO_CAMERA_RESULT rather than
        // RESULT_OK. An empty URL adds nothing, but the adapter is still refreshed.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {
            String url = "";
            Bundle bundle = data.getExtras();
            url = bundle.getString("url", "");
            if (isdiff) {
                if (!url.equals("")) {
                    allList_diff.add(new UploadBean(url, 1));
                }
                dzAdapter_diff.notifyDataSetChanged();
            } else {
                if (!url.equals("")) {
                    allList_step.add(new UploadBean(url, 1));
                }
                dzAdapter_step.notifyDataSetChanged();
            }
        }

        // Request and result code are both 120. taskid is overwritten even when the returned title
        // is empty, but in that case the displayed title and delete icon stay as they were.
        if (requestCode == TASKID_SELECT_RESULT && resultCode == TASKID_SELECT_RESULT) {
            Bundle bundle = data.getExtras();
            taskid = bundle.getInt("taskid", 0);
            String tasktitle = bundle.getString("tasktitle", "");
            if (tasktitle != null && !tasktitle.equals("")) {
                interview_title.setText(tasktitle);
                interview_task_title_delete.setVisibility(View.VISIBLE);
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                // 得到图片的全路径
                final ArrayList<BaseMedia> medias = Boxing.getResult(data);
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
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                // 得到视频的全路径
                final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // Only the first selected video is used; an empty or null result adds nothing.
                if (medias != null && medias.size() > 0) {
                    String path = medias.get(0).getPath();
                    int duration = CheckDuration(path);
                    int bit = CheckBit(path);
                    if (mfilelimit != null) {
                        // Size is in bytes and is compared with the limit in MB converted to bytes.
                        // The duration limits are in seconds while duration is in milliseconds,
                        // hence the *1000.
                        if (medias.get(0).getSize() > mfilelimit.getMaxsize() * 1024L * 1024L) {
                            ToastHelper.showToastShort("请选择小于" + mfilelimit.getMaxsize() + "M的视频");
                            return;
                        } else {
                            if (duration > mfilelimit.getMaxduration() * 1000 || duration < mfilelimit.getMinduration() * 1000) {
                                ToastHelper.showToastShort("请选择" + mfilelimit.getMinduration() + "~" + mfilelimit.getMaxduration() + "秒的视频");
                                return;
                            }
                        }
                    } else {
                        // Without loaded limits, only a maximum of 60,000 ms applies and the size
                        // is not checked.
                        if (duration > 1 * 60 * 1000) {
                            ToastHelper.showToastShort("请选择小于60秒的视频");
                            return;
                        }
                    }

                    //码率大于300000则进行压缩
                    if (bit > 300000) {
                        compressVideo(path);
                    } else {
                        // At or below the threshold the file is attached unchanged, including when
                        // the bitrate was missing and read as 0.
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

    // 先上传本地文件，再提交记录
    private void startToFiles() {
        // Shown before any request. Every path that ends the chain, whether an upload failure or
        // the editrecord response, hides it again.
        showProgressBar();
        remoteDiffUrls.clear();
        remoteStepUrls.clear();
        // With no attachments at all, the record is sent with both file fields as empty strings.
        if (allList_diff.size() == 0 && allList_step.size() == 0) {
            startToAdd(null, null);
        } else {
            localDiffFiles.clear();
            remoteDiffUrls.clear();
            localStepFiles.clear();
            remoteStepUrls.clear();
            // Splits the appeal list: any URL starting with "http", which includes "https", is
            // kept as remote, and every other entry is queued for upload.
            for (int i = 0; i < allList_diff.size(); i++) {
                if (!allList_diff.get(i).getUrl().startsWith("http")) {
                    localDiffFiles.add(allList_diff.get(i));
                } else {
                    remoteDiffUrls.add(allList_diff.get(i).getUrl());
                }
            }

            // When appeal files need uploading, the solution list is split inside
            // startTofinish_diff's success callback instead. Returning here stops it from being
            // split twice.
            if (localDiffFiles.size() > 0) {
                MultipartBody requestdiffBody = filesToMultipartBody(localDiffFiles);
                startTofinish_diff(requestdiffBody);
                return;
            }
            for (int i = 0; i < allList_step.size(); i++) {
                if (!allList_step.get(i).getUrl().startsWith("http")) {
                    localStepFiles.add(allList_step.get(i));
                } else {
                    remoteStepUrls.add(allList_step.get(i).getUrl());
                }
            }
            // Only solution files are local, so the step upload runs with no appeal response.
            if (localStepFiles.size() > 0) {
                MultipartBody requestBody = filesToMultipartBody(localStepFiles);
                startTofinish_step(null, requestBody);
                return;
            }
            // Everything is already remote, so the edit is sent directly with the remote URL
            // lists.
            startToAdd(null, null);
        }
    }

    /**
     * Uploads the appeal files. On status 1 it splits the solution list, which startToFiles
     * cleared, and then either uploads those files carrying this response along or goes straight
     * to startToAdd. Any other status, or an error, shows a toast, hides the progress dialog and
     * ends the chain.
     */
    private void startTofinish_diff(MultipartBody req) {
        RetrofitHelper.getUploadAPI()
                .upLoadzone(req)
                .compose(this.<UploadImgs>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs uploadImgs = (UploadImgs) o;
                        if (uploadImgs.getStatus() == 1) {
                            for (int i = 0; i < allList_step.size(); i++) {
                                if (!allList_step.get(i).getUrl().startsWith("http")) {
                                    localStepFiles.add(allList_step.get(i));
                                } else {
                                    remoteStepUrls.add(allList_step.get(i).getUrl());
                                }
                            }
                            if (localStepFiles.size() > 0) {
                                MultipartBody requestBody = filesToMultipartBody(localStepFiles);
                                startTofinish_step(uploadImgs, requestBody);
                            } else {
                                startToAdd(uploadImgs, null);
                            }

                        } else {
                            ToastHelper.showToastShort("" + uploadImgs.getMessage());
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


    /**
     * Uploads the solution files and forwards both responses to startToAdd. uploadImgs is null
     * when there were no appeal files to upload. A failing status or an error ends the chain with
     * a toast.
     */
    private void startTofinish_step(final UploadImgs uploadImgs, MultipartBody req) {
        RetrofitHelper.getUploadAPI()
                .upLoadzone(req)
                .compose(this.<UploadImgs>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs uploadImgs_step = (UploadImgs) o;
                        if (uploadImgs_step.getStatus() == 1) {
                            startToAdd(uploadImgs, uploadImgs_step);
                        } else {
                            ToastHelper.showToastShort("" + uploadImgs_step.getMessage());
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

    /**
     * Builds one multipart form for the given files. The parts are named "onefile", "onefile1",
     * "onefile2" and so on; three files give onefile, onefile1 and onefile2. These names match the
     * getOnefile to getOnefile8 results read in startToAdd, nine in all, which matches the
     * nine-file grid cap. The time and apitoken fields are added after the files.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // MediaType.parse() 里面是上传的文件类型。
        for (int i = 0; i < files.size(); i++) {
            UploadBean bean = files.get(i);
            File file = new File(bean.getUrl());
            // The MIME type is guessed from the file name only; the file contents are not
            // inspected.
            RequestBody body = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + "\"; filename=\"" + file.getName() + "\""), body);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + i + "\"; filename=\"" + file.getName() + "\""), body);
            }
        }
        String apitoken;
        String tempdate;
        tempdate = DateUtil.getTempDate();
        apitoken = StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken());
        // Uses the same timestamp and MD5 token scheme as the other requests, computed fresh for
        // each body.
        builder.addFormDataPart("time", tempdate);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    /**
     * Looks the name up in the JDK's file-name map and falls back to application/octet-stream when
     * the extension is unknown.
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
 * Sends the edited record. It carries the same auth fields as the other requests, the record id,
 * both ids, the displayed time text (not seconds), the task id, the four texts, the otherinfo JSON
 * and two comma-joined file lists.
 */
private void startToAdd(UploadImgs diffImgs, UploadImgs stepImgs) {
        String apitoken;
        String tempdate;
        tempdate = DateUtil.getTempDate();
        apitoken = StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken());
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", apitoken);
        map.put("time", tempdate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        map.put("id", mRecords.getId() + "");
        map.put("supportid", supportid + "");
        map.put("targetid", targetid + "");
        // recordtime is sent as the formatted text shown on screen, not as a number of seconds.
        map.put("recordtime", interview_time.getText().toString().trim() + "");
        map.put("taskid", taskid + "");
        map.put("appealtext", interview_difficult.getText().toString().trim() + "");
        map.put("solutiontext", interview_step.getText().toString().trim() + "");
        map.put("feedback", interview_feedback.getText().toString().trim() + "");
        map.put("remark", interview_tips.getText().toString().trim() + "");

        // An empty string when no pair has any text.
        map.put("otherinfo", Getotherinfo() + "");

    String diffimg = "", stepimg = "";
    // Newly uploaded URLs come first, in part order, followed by the remote URLs. If uploads
    // return A and B and C was already remote, the field becomes "A,B,C", so the order can differ
    // from the grid's.
    if(diffImgs != null){
        if(diffImgs.getData().getOnefile() != null){
            diffimg = diffImgs.getData().getOnefile().getFurl();
        }
        if(diffImgs.getData().getOnefile1() != null){
            diffimg = diffimg + "," + diffImgs.getData().getOnefile1().getFurl();
        }
        if(diffImgs.getData().getOnefile2() != null){
            diffimg = diffimg + "," + diffImgs.getData().getOnefile2().getFurl();
        }
        if(diffImgs.getData().getOnefile3() != null){
            diffimg = diffimg + "," + diffImgs.getData().getOnefile3().getFurl();
        }
        if(diffImgs.getData().getOnefile4() != null){
            diffimg = diffimg + "," + diffImgs.getData().getOnefile4().getFurl();
        }
        if(diffImgs.getData().getOnefile5() != null){
            diffimg = diffimg + "," + diffImgs.getData().getOnefile5().getFurl();
        }
        if(diffImgs.getData().getOnefile6() != null){
            diffimg = diffimg + "," + diffImgs.getData().getOnefile6().getFurl();
        }
        if(diffImgs.getData().getOnefile7() != null){
            diffimg = diffimg + "," + diffImgs.getData().getOnefile7().getFurl();
        }
        if(diffImgs.getData().getOnefile8() != null){
            diffimg = diffimg + "," + diffImgs.getData().getOnefile8().getFurl();
        }
        // The empty check avoids a leading comma when no uploaded URL came first.
        for(int i = 0; i < remoteDiffUrls.size(); i++){
            if(diffimg.equals("")){
                diffimg = remoteDiffUrls.get(i);
            }else{
                diffimg = diffimg + "," + remoteDiffUrls.get(i);
            }
        }
        map.put("appealfiles", diffimg);
    }else{
        // Without an appeal upload response, the field holds only the remote URLs, or "" when
        // there are none.
        for(int i = 0; i < remoteDiffUrls.size(); i++){
            if(diffimg.equals("")){
                diffimg = remoteDiffUrls.get(i);
            }else{
                diffimg = diffimg + "," + remoteDiffUrls.get(i);
            }
        }
        map.put("appealfiles", diffimg);
    }

        // Same joining for solution files: uploaded URLs first, then the remote ones.
        if(stepImgs != null){
            if(stepImgs.getData().getOnefile() != null){
                stepimg = stepImgs.getData().getOnefile().getFurl();
            }
            if(stepImgs.getData().getOnefile1() != null){
                stepimg = stepimg + "," + stepImgs.getData().getOnefile1().getFurl();
            }
            if(stepImgs.getData().getOnefile2() != null){
                stepimg = stepimg + "," + stepImgs.getData().getOnefile2().getFurl();
            }
            if(stepImgs.getData().getOnefile3() != null){
                stepimg = stepimg + "," + stepImgs.getData().getOnefile3().getFurl();
            }
            if(stepImgs.getData().getOnefile4() != null){
                stepimg = stepimg + "," + stepImgs.getData().getOnefile4().getFurl();
            }
            if(stepImgs.getData().getOnefile5() != null){
                stepimg = stepimg + "," + stepImgs.getData().getOnefile5().getFurl();
            }
            if(stepImgs.getData().getOnefile6() != null){
                stepimg = stepimg + "," + stepImgs.getData().getOnefile6().getFurl();
            }
            if(stepImgs.getData().getOnefile7() != null){
                stepimg = stepimg + "," + stepImgs.getData().getOnefile7().getFurl();
            }
            if(stepImgs.getData().getOnefile8() != null){
                stepimg = stepimg + "," + stepImgs.getData().getOnefile8().getFurl();
            }
            // The empty check again avoids a leading comma when nothing was uploaded.
            for(int i = 0; i < remoteStepUrls.size(); i++){
                if(stepimg.equals("")){
                    stepimg = remoteStepUrls.get(i);
                }else{
                    stepimg = stepimg + "," + remoteStepUrls.get(i);
                }
            }
            map.put("solutionfiles", stepimg);
        }else{
            for(int i = 0; i < remoteStepUrls.size(); i++){
                if(stepimg.equals("")){
                    stepimg = remoteStepUrls.get(i);
                }else{
                    stepimg = stepimg + "," + remoteStepUrls.get(i);
                }
            }
            map.put("solutionfiles", stepimg);
        }

        // Status 1 shows a toast and closes the screen; any other status shows the server message
        // and keeps the screen open. The progress dialog is hidden in both cases and on error.
        RetrofitHelper.GetAdvanceAPI().editrecord(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   BaseInfo info = (BaseInfo) o;
                                   if (info.getStatus() == 1) {
                                       ToastHelper.showToastShort("修改成功");
                                       finish();
                                   } else {
                                       ToastHelper.showToastShort("" + info.getMessage());
                                   }
                                   hideProgressBar();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("修改失败");
                            }
                        }
                );
    }

    /**
     * Adds a pair when either its content or its effect is non-empty after trimming. The type is
     * the pair's number as a string. For example, only effect3 filled gives one entry ("3", "",
     * text). With no pairs it returns "" rather than a JSON array.
     */
    private String Getotherinfo() {
        List<FollowUserInfo.Others> others = new ArrayList<>();
        if (!"".equals(content1.getText().toString().trim()) || !"".equals(effect1.getText().toString().trim())) {
            others.add(new FollowUserInfo.Others("1", "" + content1.getText().toString().trim(), "" + effect1.getText().toString().trim()));
        }
        if (!"".equals(content2.getText().toString().trim()) || !"".equals(effect2.getText().toString().trim())) {
            others.add(new FollowUserInfo.Others("2", "" + content2.getText().toString().trim(), "" + effect2.getText().toString().trim()));
        }
        if (!"".equals(content3.getText().toString().trim()) || !"".equals(effect3.getText().toString().trim())) {
            others.add(new FollowUserInfo.Others("3", "" + content3.getText().toString().trim(), "" + effect3.getText().toString().trim()));
        }
        if (!"".equals(content4.getText().toString().trim()) || !"".equals(effect4.getText().toString().trim())) {
            others.add(new FollowUserInfo.Others("4", "" + content4.getText().toString().trim(), "" + effect4.getText().toString().trim()));
        }
        if (!"".equals(content5.getText().toString().trim()) || !"".equals(effect5.getText().toString().trim())) {
            others.add(new FollowUserInfo.Others("5", "" + content5.getText().toString().trim(), "" + effect5.getText().toString().trim()));
        }
        if (!"".equals(content6.getText().toString().trim()) || !"".equals(effect6.getText().toString().trim())) {
            others.add(new FollowUserInfo.Others("6", "" + content6.getText().toString().trim(), "" + effect6.getText().toString().trim()));
        }
        if (others.size() == 0) {
            return "";
        }
        // Serialized with JSONHelper into the string sent as "otherinfo".
        return JSONHelper.toJSON(others);
    }

    @Override
    public void showProgressBar() {
        // Created once and then reused. It can be dismissed with back but not by touching outside
        // it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgressBar() {
        // Expects showProgressBar to have created the dialog. Every caller in this class runs
        // after startToFiles has shown it.
        mProgressDialog.cancel();
    }

    /**
     * Builds the FFmpeg command: H.264 (libx264, medium preset, high profile) at 2,000,000 bps
     * video, 25 fps with a keyframe every 250 frames (one every 10 seconds), AAC audio via
     * libfdk_aac at 48,000 bps and 44,100 Hz, MP4 container. The subscriber gets the output path
     * and the progress dialog and is kept for disposal.
     */
    private void runFFmpegRxJava(String path, String outputPath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        //路径
        cmdlist.append("-i");
        cmdlist.append(path);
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
        cmdlist.append("-y");//输出文件同名则直接覆盖
        cmdlist.append(outputPath);

        String[] commands = cmdlist.build();

        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outputPath, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the FFmpeg subscriber only if a compression was ever started.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }
}
