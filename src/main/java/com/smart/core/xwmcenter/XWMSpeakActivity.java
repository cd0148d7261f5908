/*
 * Collects a service request on a form: name, phone, ID number, an address picked on a map or
 * typed by hand, a service type chosen from a list the server returns, free text, an optional
 * voice recording, and at most one picture and one video. initViews wires the listeners, starts
 * the recorder through initRecord and fetches the service types through loadData. The recording
 * path lives in uploadPaths and the attachments in allList_step, and the grid adapter reads
 * allList_step directly. On submit, isCanUp validates the form and then either posts the form at
 * once or first uploads every file as one multipart request and posts the returned URLs. A picked
 * video with a high bitrate is re-encoded through RxFFmpeg before it joins the list.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.PlayVideoActivity;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.record.manager.AudioRecordButton;
import com.smart.core.record.manager.MediaManager;
import com.smart.core.record.utils.CommonsUtils;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.simultaneousadvance.SpaceItemDecoration;
import com.smart.core.simultaneousadvance.UploadBean;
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

//民声民事
@SuppressLint("NonConstantResourceId")
public class XWMSpeakActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(butterknife.R.id.title)
    public TextView titleview;
    @BindView(R.id.locate)
    public ImageView locate;
    @BindView(R.id.volunteer_service)
    public TextView volunteer_service;
    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;
    @BindView(R.id.volunteer_addr)
    public EditText volunteer_addr;
    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;
    @BindView(R.id.volunteer_cancer)
    public Button volunteer_cancer;

    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;
    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;
    @BindView(R.id.volunteer_codeid)
    public EditText volunteer_codeid;
    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;
    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;
    @BindView(R.id.volunteer_idcode)
    public TextView volunteer_idcode;
    @BindView(R.id.back)
    public View back;

    @BindView(R.id.my_turn)
    public TextView my_turn;
    @BindView(R.id.speak_files)
    public RecyclerView speak_files;
    @BindView(R.id.speak_context)
    public EditText speak_context;
    @BindView(R.id.volunteer_service1)
    public TextView volunteer_service1;
    @BindView(R.id.bt_record)
    public AudioRecordButton mEmTvBtn;
    @BindView(R.id.iea_ll_singer)
    public LinearLayout ieaLlSinger;
    @BindView(R.id.iea_tv_voicetime1)
    public TextView ieaTvVoicetime1;
    @BindView(R.id.iea_iv_voiceLine)
    public ImageView ieaIvVoiceLine;
    @BindView(R.id.iea_iv_red)
    public ImageView ieaIvRed;
    @BindView(R.id.iea_iv_delete)
    public TextView ieaIvDelete;
    @BindView(R.id.ll_record)
    public LinearLayout llRecord;
    @BindView(R.id.more)
    public ImageView more;

    /**
     * Id of the chosen service type, set in onOptionPicker and sent as the type parameter; it
     * stays 0 until a type is picked.
     */
    private int type;//民声民事服务类型
    /**
     * Set only from the map activity's result, so they stay 0.0 and are sent as "0.0" when the
     * address is typed by hand.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Description of the chosen service type, shown by the more button's dialog; empty until a
     * type is picked.
     */
    private String typedes = "";

    /**
     * Last service-type response; the index the picker returns is looked up in its data list, in
     * the same order as types.
     */
    private XWMServicetype mXWMServicetype;
    /**
     * Type names copied from mXWMServicetype's data in order, so a picker index here matches the
     * same index in that data.
     */
    private List<String> types = new ArrayList<>();
    /**
     * Holds the recording path, at most one. At upload time a copy also takes the attachment
     * paths, and that copy's order sets the part names in filesToMultipartBody.
     */
    public ArrayList<String> uploadPaths = new ArrayList<>();

    /**
     * True while the recording is playing; each tap on the voice line flips it, and playback
     * completion resets it.
     */
    private boolean isPlay = false;
    private ProgressDialog mProgressDialog;
    /**
     * Local file of the current recording, removed from disk by deleteRecord.
     */
    private String fileRecord = "";
    /**
     * Server URL of the uploaded recording. Unlike the video and picture URLs it is a field, so
     * the value from an earlier upload stays until a later response replaces it.
     */
    private String voiceFile = "";

    /**
     * Request code for the map screen, whose result arrives with result code 2.
     */
    private static final int REQUESTCODE = 1;

    /**
     * Activity reference used by initR for the recording permission check.
     */
    public Activity mActivity = this;
    /**
     * Chooser for attachments: position 2 picks a picture, 3 records a video, 4 picks a video from
     * storage.
     */
    private ShootOffChooseDialog chooseDialog_speak;

    /**
     * Grid adapter over allList_step; it shows one extra add cell after the last item.
     */
    private XWMMultiAdapter dzAdapter_speak;
    /**
     * Attachments in the order added; filetype 0 marks a picture and 1 a video, as set in
     * onActivityResult and compressVideo.
     */
    private ArrayList<UploadBean> allList_step = new ArrayList<>();

    @Override
    public void onDestroy() {
        // Releases the player and disposes any running encode so neither continues after the
        // screen closes.
        super.onDestroy();
        MediaManager.release();
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmspeak;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Releases audio playback before closing, the same as the cancel button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.release();
                finish();
            }
        });
        // initRecord runs before loadData, so the record button is set up before the network call
        // for types starts.
        titleview.setText("有事您说话");
        initRecord();
        loadData();
        my_turn.setText("我的请求");
        my_turn.setVisibility(View.VISIBLE);
        my_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of the user's own requests through XWMNewsUtil.
                XWMNewsUtil.GoXWMTypeActivity(XWMSpeakActivity.this, 0, "XWMMyApplyFragment", "我的请求", 1);
            }
        });

        volunteer_service.setOnClickListener(this);
        volunteer_signup.setOnClickListener(this);
        locate.setOnClickListener(this);
        ieaIvDelete.setOnClickListener(this);
        volunteer_cancer.setOnClickListener(this);

        // The star marks required fields and is scaled to 60 percent; a 40 px drawable, for
        // example, gets 24 px bounds. setCompoundDrawables draws only with bounds set, so the
        // setBounds call is needed.
        Drawable img = getResources().getDrawable(R.drawable.xwm_star);
        img.setBounds(0, 0, (int) (img.getIntrinsicWidth() * 0.6), (int) (img.getIntrinsicHeight() * 0.6));
        volunteer_name1.setCompoundDrawables(img, null, null, null);
        volunteer_phone1.setCompoundDrawables(img, null, null, null);
        volunteer_addr1.setCompoundDrawables(img, null, null, null);
        volunteer_service1.setCompoundDrawables(img, null, null, null);
        volunteer_idcode.setCompoundDrawables(img, null, null, null);

        // Builds the attachment chooser and grid, which read and write allList_step.
        SetUpload_step();

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help dialog needs a chosen type, because its title is the type name and its
                // message is typedes.
                if (TextUtils.isEmpty(volunteer_service.getText().toString().trim())) {
                    ToastHelper.showToastShort("请选择服务类型");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(XWMSpeakActivity.this);
                builder.setTitle(volunteer_service.getText().toString().trim());
                builder.setMessage(typedes);
                builder.setPositiveButton("关闭", null);
                builder.show();
            }
        });

    }

    //设置上传媒体
    private void SetUpload_step() {
        chooseDialog_speak = new ShootOffChooseDialog(this, R.style.dialog, true, false);
        chooseDialog_speak.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int position) {
                // Picture branch; permission request 10000, and a denial is answered in
                // onRequestPermissionsResult with a toast to tap again.
                if (position == 2) {
                    if (PermissionCan.getInstance().canPermissionPass(XWMSpeakActivity.this, 10000)) {
                        // Counts pictures already attached; one picture is the limit.
                        int photoCount = 0;
                        for (int i = 0; i < allList_step.size(); i++) {
                            if (allList_step.get(i).getFiletype() == 0) {
                                photoCount = photoCount + 1;
                            }
                        }
                        if (photoCount >= 1) {
                            ToastHelper.showToastShort("只能选择一个图片");
                            return;
                        }
                        // Multi-image mode capped at one item, with a camera cell; the result
                        // returns under request code 2.
                        BoxingConfig singlePhotoCfg=new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(1);
                        Boxing.of(singlePhotoCfg).withIntent(XWMSpeakActivity.this, BoxingActivity.class,null).start(XWMSpeakActivity.this, 2);
                    }
                }

                // Video recording branch, under permission request 10004.
                if (position == 3) {
                    if (PermissionCan.getInstance().canPermissionPass(XWMSpeakActivity.this, 10004)) {
                        // One video is the limit, whether it was recorded or picked.
                        int videoCount = 0;
                        for (int i = 0; i < allList_step.size(); i++) {
                            if (allList_step.get(i).getFiletype() == 1) {
                                videoCount = videoCount + 1;
                            }
                        }
                        if (videoCount >= 1) {
                            ToastHelper.showToastShort("只能选择一个视频");
                            return;
                        }
                        Intent intent = new Intent(XWMSpeakActivity.this, VideoCameraActivity.class);//前往摄像视频的界面
                        // The recorder answers request 110 with result code 3 and a url extra,
                        // handled in onActivityResult.
                        startActivityForResult(intent, 110);
                    }
                }
                // Video picking branch; it shares permission request 10000 with the picture
                // branch.
                if (position == 4) {
                    if (PermissionCan.getInstance().canPermissionPass(XWMSpeakActivity.this, 10000)) {
                        int videoCount = 0;
                        for (int i = 0; i < allList_step.size(); i++) {
                            if (allList_step.get(i).getFiletype() == 1) {
                                videoCount = videoCount + 1;
                            }
                        }
                        if (videoCount >= 1) {
                            ToastHelper.showToastShort("只能选择一个视频");
                            return;
                        }

                        // The picked video comes back under request code 4, where its duration and
                        // bitrate are checked.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(XWMSpeakActivity.this, BoxingActivity.class).start(XWMSpeakActivity.this, 4);
                    }
                }
            }
        });

        dzAdapter_speak = new XWMMultiAdapter(speak_files, allList_step, new XWMMultiAdapter.XWMFileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean dataBean, int position) {
                // Removes by object, not by index, so the index that the adapter passes is not
                // used here.
                allList_step.remove(dataBean);
                dzAdapter_speak.notifyDataSetChanged();
            }

            //相册、相机、视频播放
            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                // A position equal to the list size is the add cell.
                if (position == allList_step.size()) {//添加照片 附件
                    // Two attachments at most, one picture and one video, because each branch
                    // rejects a second item of its kind.
                    if (allList_step.size() < 2) {
                        if (!chooseDialog_speak.isShowing()) {
                            chooseDialog_speak.show();
                            Window dialogWindow = chooseDialog_speak.getWindow();
                            Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
                            WindowManager.LayoutParams p = dialogWindow.getAttributes();
                            // Sizes the chooser to 60 percent of the screen width; on a 1080 px
                            // screen that is 648 px.
                            p.width = (int) (d.getWidth() * 0.6);    // 宽度
                            dialogWindow.setAttributes(p);
                        }
                    } else {
                        ToastHelper.showToastShort("最多选择1个视频和1个图片");
                    }
                } else {

                    //查看图片
                    if (allList_step.get(position).getFiletype() == 0) {
                        //查看图片
                        List<String> imgs = new ArrayList<>();

                        // Turns the grid index into an index among pictures only. With [video,
                        // picture], tapping position 1 subtracts one for the video and opens
                        // picture 0 of a one-item list.
                        int imgPosition = position;
                        for (int i = 0; i < allList_step.size(); i++) {
                            if (allList_step.get(i).getFiletype() != 0) {
                                if (i < position) {
                                    imgPosition--;
                                }
                            } else {
                                imgs.add(allList_step.get(i).getUrl());
                            }
                        }
                        ScanPictureActivity.startActivity(XWMSpeakActivity.this, imgs, imgPosition);
                    } else if (allList_step.get(position).getFiletype() == 1 || allList_step.get(position).getFiletype() == 2) {
                        if (!StringUtil.isEmpty(allList_step.get(position).getUrl())) {
                            Intent intent = new Intent();
                            intent.setClass(XWMSpeakActivity.this, PlayVideoActivity.class);
                            intent.putExtra("send_string", allList_step.get(position).getUrl());
                            startActivity(intent);
                        } else {
                            ToastHelper.showToastShort("文件不存在");
                        }
                    }
                }

            }
        });
        // Three columns with 5 dp between cells; the size is not fixed because items are added and
        // removed.
        speak_files.setLayoutManager(new GridLayoutManager(this, 3));
        int spacing = DisplayUtil.dp2px(this, 5.0F);
        speak_files.addItemDecoration(new SpaceItemDecoration(spacing));
        speak_files.setHasFixedSize(false);
        speak_files.setAdapter(dzAdapter_speak);
        dzAdapter_speak.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });

    }

    /**
     * Returns the duration in milliseconds, or -1 when the tag is absent and extractMetadata
     * yields null.
     */
    private int CheckDuration(String videopath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videopath);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        FileUtil.releaseRetriever(retriever);
        // The tag is in milliseconds, so a value of "45000" is 45 seconds, which passes the
        // 60-second check in onActivityResult.
        return duration == null ? -1 : Integer.valueOf(duration);
    }

    /**
     * Returns the bitrate in bits per second, or 0 when the tag is absent.
     */
    private int CheckBit(String videopath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videopath);
        String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        FileUtil.releaseRetriever(retriever);
        return bitrate == null ? 0 : Integer.valueOf(bitrate);
    }

    //开始提交
    private void StartSignUp(String voicefile, String videofile, String picfile) {
        // apitoken is the MD5 of the timestamp followed by the app token, and the same timestamp
        // is sent as time, so both must come from this one getTempDate call.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        params.put("name", volunteer_name.getText().toString().trim());
        params.put("phone", volunteer_phone.getText().toString().trim());
        params.put("address", volunteer_addr.getText().toString().trim());
        params.put("idcard", volunteer_codeid.getText().toString().trim());

        // Coordinates go as decimal text, for example "0.0" when no location was picked.
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("type", type + "");
        // Empty strings mark a missing file of that kind; concatenating with "" would send a null
        // argument as the text null.
        params.put("voicefile", voicefile + "");
        params.put("vodfile", videofile + "");
        params.put("picfile", picfile + "");

        params.put("remark", speak_context.getText().toString().trim());

        // bindToLifecycle ends the request with the activity; the call runs on the IO scheduler
        // and the result is handled on the main thread.
        RetrofitHelper.getXWMAPI().needservice(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null) {
                            hideProgressBar();
                            BaseInfo baseInfo = (BaseInfo) o;
                            // Status 1 ends the screen; any other status shows the server's
                            // message and keeps the form for another try.
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("提交成功,请等待审核");
                                finish();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("提交失败，请稍后重试");
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void loadData() {
        // Fetches the service types, signed with the same timestamp and token scheme as the
        // submission.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getXWMAPI().getservicetypes(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null) {
                            mXWMServicetype = (XWMServicetype) o;
                            if (mXWMServicetype.getStatus() == 1 && mXWMServicetype.getData() != null) {
                                // Cleared before refilling, because onOptionPicker calls loadData
                                // again when the list is empty and a repeat must not duplicate
                                // names.
                                types.clear();
                                for (int i = 0; i < mXWMServicetype.getData().size(); i++) {
                                    types.add(mXWMServicetype.getData().get(i).getName());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure types stays as it was, so the picker keeps asking for a
                        // reload.
                        ToastHelper.showToastShort("服务类型加载失败，请稍后重试");
                        finishLoadData();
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
        // Created once and reused; back cancels it but a touch outside does not.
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
        // Must run only after showProgressBar has created the dialog; the submit and upload paths
        // call showProgressBar first.
        mProgressDialog.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorder signals success with result code 3, not RESULT_OK; an empty url adds
        // nothing but still refreshes the grid.
        if (requestCode == 110 && resultCode == 3)//视频回调
        {
            String url = data.getExtras().getString("url", "");
            if (!url.equals("")) {
                allList_step.add(new UploadBean(url, 1));
            }
            dzAdapter_speak.notifyDataSetChanged();
        }

        // The map returns result code 2 with coordinates and an address, which overwrites whatever
        // text the address field holds.
        if (requestCode == REQUESTCODE && resultCode == 2) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            volunteer_addr.setText(data.getStringExtra("address"));
        }
        // Both picker results use RESULT_OK, so those results are only read after a confirmed
        // pick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // The config caps the pick at one, so this normally adds one picture.
                for (int i = 0; i < medias.size(); i++) {
                    allList_step.add(new UploadBean(medias.get(i).getPath(), 0));
                }
                dzAdapter_speak.notifyDataSetChanged();
            }

            if (requestCode == 4) {
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                if (medias != null && medias.size() > 0) {
                    String path = medias.get(0).getPath();

                    // Duration is checked first, then bitrate. A 30 s clip at 2,000,000 bps
                    // exceeds 300,000 and is re-encoded; at 250,000 bps it is added as is; a 70 s
                    // clip is rejected. A -1 duration shows a toast and adds nothing.
                    int videoCheckDuration = CheckDuration(path);
                    int videoCheckBit = CheckBit(path);
                    if (videoCheckDuration < 0) {
                        ToastHelper.showToastShort("无法读取视频信息");
                    } else if (videoCheckDuration > 1000 * 60) {
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                        return;
                    } else if (videoCheckBit > 1000 * 300) {
                        compressVideo(path);
                    } else {
                        allList_step.add(new UploadBean(path, 1));
                        dzAdapter_speak.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Shared click handler for the delete, service, locate, cancel and submit controls.
        switch (v.getId()) {
            case R.id.iea_iv_delete://删除录音
                deleteRecord();
                break;

            case R.id.volunteer_service:
                onOptionPicker();
                break;
            case R.id.locate:
                // Without GPS permission nothing opens here; the permission result for 10005 opens
                // the map once the user allows it.
                if (!PermissionCan.getInstance().requestGPSPermission(this)) {
                    return;
                }
                startActivityForResult(new Intent(this, BDMapActivity.class), REQUESTCODE);
                break;
            case R.id.volunteer_cancer:
                MediaManager.release();
                finish();
                break;
            case R.id.volunteer_signup:
                isCanUp();
                break;
            default:
                break;
        }
    }

    //检测是否符合提交的条件
    private void isCanUp() {
        if (TextUtils.isEmpty(volunteer_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        // The empty check and the 11-digit length check both use the trimmed text, as it is sent.
        if (TextUtils.isEmpty(volunteer_phone.getText().toString().trim()) || volunteer_phone.getText().toString().trim().length() != 11) {
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
        }
        // The trimmed ID text must pass IDUtils.isIDNumber.
        if (!IDUtils.isIDNumber(volunteer_codeid.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入真实身份证号码");
            return;
        }
        if (TextUtils.isEmpty(volunteer_service.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择服务类型");
            return;
        }
        if (TextUtils.isEmpty(speak_context.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入您的需求");
            return;
        }
        // Only the address text is required; a hand-typed address passes without coordinates.
        if (TextUtils.isEmpty(volunteer_addr.getText().toString().trim())) {
            ToastHelper.showToastShort("请先定位");
            return;
        }
        // With no recording and no attachments the form is posted straight away with empty file
        // fields; otherwise the files are uploaded first.
        if (uploadPaths.size() <= 0 && allList_step.size() <= 0)//没有录音和照片 视频
        {
            showProgressBar();
            StartSignUp("", "", "");
        } else {
            startToUpload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000:
            case 10004:
                if (PermissionCan.getInstance().savePermissionPass(this, requestCode)) {
                    // The attachment action is not resumed; the user is asked to tap again.
                    ToastHelper.showToastShort("您已同意了该权限请再次点击进入");
                }
                break;
            case 10006:
                if (PermissionCan.getInstance().savePermissionPass(this, requestCode)) {
                    // Recording permission granted, so the record button is enabled at once.
                    initR();
                }
                break;
            case 10005:
                if (PermissionCan.getInstance().savePermissionPass(this, requestCode)) {
                    // Opens the map only if GPS is also switched on.
                    if (PermissionCan.getInstance().isCheckGPS(this)) {
                        startActivityForResult(new Intent(this, BDMapActivity.class), REQUESTCODE);
                    }
                }
                break;
            default:
                break;
        }
    }

    //录音初始化
    private void initRecord() {
        // Recording starts disabled; initR turns it on once permission is granted.
        mEmTvBtn.setHasRecordPromission(false);
        mEmTvBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, final String filePath) {
                // Seconds are truncated, and 0 is shown as 1''; a 0.7 s recording reads 1''.
                int recodeTime = (int) seconds;//得到录音时间
                fileRecord = filePath;
                // Cleared first, so only the newest recording is uploaded and uploadPaths never
                // holds more than one path.
                uploadPaths.clear();
                uploadPaths.add(filePath);
                ieaTvVoicetime1.setText(recodeTime > 0 ? recodeTime + "''" : 1 + "''");

                RelativeLayout.LayoutParams ivVoiceParams = (RelativeLayout.LayoutParams) ieaIvVoiceLine.getLayoutParams();
                // The bar width grows with the recording length, computed by CommonsUtils.
                ivVoiceParams.width = CommonsUtils.getVoiceLineWight(XWMSpeakActivity.this, recodeTime);
                ieaIvVoiceLine.setLayoutParams(ivVoiceParams);

                llRecord.setVisibility(View.VISIBLE);
                ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 播放动画...
                        // The tap either stops playback and returns the animation to frame 0, or
                        // starts playback of this recording.
                        final AnimationDrawable voicePlay = (AnimationDrawable) ieaLlSinger.getBackground();
                        voicePlay.start();
                        if (isPlay) {
                            isPlay = false;
                            MediaManager.release();
                            voicePlay.stop();
                            voicePlay.selectDrawable(0);
                        } else {
                            isPlay = true;
                            isPlay = true;
                            // Releases any earlier player before this recording starts.
                            MediaManager.release();
                            MediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Completion resets the flag and the first frame, so the next
                                    // tap plays again.
                                    isPlay = false;
                                    voicePlay.selectDrawable(0);
                                    voicePlay.stop();
                                }
                            });
                            llRecord.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        initR();
    }

    @Override
    public void onResume() {
        super.onResume();
        initR();
    }

    //录音权限检测
    private void initR() {
        // The check runs under request code 10006, so a denial is answered in
        // onRequestPermissionsResult.
        if (PermissionCan.getInstance().canPermissionPass(mActivity, 10006)) {
            mEmTvBtn.setHasRecordPromission(true);
        }
    }

    //删除录音文件
    private void deleteRecord() {
        // Clears the path field and uploadPaths as well as the file, so a later submission carries
        // no recording.
        FileUtil.removeFile(fileRecord);
        fileRecord = "";
        uploadPaths.clear();
        llRecord.setVisibility(View.INVISIBLE);
    }

    public void onOptionPicker() {
        // With no types loaded it shows a toast and fetches them again instead of opening the
        // picker.
        if (types.size() > 0) {
            XWMDialog1Fragment dateFragment = XWMDialog1Fragment.newInstance(types, new XWMDialog1Fragment.Select1Listener() {
                @Override
                public void Select(String selected, int num) {
                    volunteer_service.setText(selected);
                    // The bounds check keeps num valid when the response changed after the names
                    // were copied.
                    if (mXWMServicetype != null && mXWMServicetype.getData() != null && mXWMServicetype.getData().size() > num) {
                        type = mXWMServicetype.getData().get(num).getId();
                        // A description that is the literal text "null" is shown as empty.
                        typedes = ("null".equals(mXWMServicetype.getData().get(num).getDescription()) ? "" : mXWMServicetype.getData().get(num).getDescription());
                    }

                }
            });
            dateFragment.show(getSupportFragmentManager(), "XWMDialog1Fragment");
        } else {
            ToastHelper.showToastShort("服务类型加载失败，请稍后重试");
            loadData();
        }
    }

    //语音上传成功后做提交操作
    private void startToUpload() {
        // The progress dialog stays up through the upload and the following submission, and every
        // outcome hides it.
        showProgressBar();
        // The recording comes first, then attachments in list order. Recording, picture and video
        // upload as onefile, onefile1 and onefile2; without a recording the picture becomes
        // onefile.
        ArrayList<String> paths = new ArrayList<>(uploadPaths);
        for (int i = 0; i < allList_step.size(); i++) {
            paths.add(allList_step.get(i).getUrl());
        }

        MultipartBody files = filesToMultipartBody(paths);
        RetrofitHelper.getUploadAPI().upLoaderacaudio(files)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())  // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更显UI
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {

                        // The response has three slots matching the part names; each present one
                        // is sorted by type, 3 for audio and 2 for video, and any other type
                        // counts as a picture.
                        UploadImgs uploadimgs = (UploadImgs) object;
                        if (uploadimgs.getStatus() == 1 && uploadimgs.getData() != null) {
                            String videofile = "";
                            String picfile = "";

                            if (null != uploadimgs.getData().getOnefile()) {
                                if (uploadimgs.getData().getOnefile().getType() == 3)//音频
                                {
                                    voiceFile = uploadimgs.getData().getOnefile().getFurl();
                                } else if (uploadimgs.getData().getOnefile().getType() == 2)//视频
                                {
                                    videofile = uploadimgs.getData().getOnefile().getFurl();
                                } else//图片
                                {
                                    picfile = uploadimgs.getData().getOnefile().getFurl();
                                }
                            }

                            if (null != uploadimgs.getData().getOnefile1()) {
                                if (uploadimgs.getData().getOnefile1().getType() == 3)//音频
                                {
                                    voiceFile = uploadimgs.getData().getOnefile1().getFurl();
                                } else if (uploadimgs.getData().getOnefile1().getType() == 2)//视频
                                {
                                    videofile = uploadimgs.getData().getOnefile1().getFurl();
                                } else//图片
                                {
                                    picfile = uploadimgs.getData().getOnefile1().getFurl();
                                }
                            }

                            if (null != uploadimgs.getData().getOnefile2()) {
                                if (uploadimgs.getData().getOnefile2().getType() == 3)//音频
                                {
                                    voiceFile = uploadimgs.getData().getOnefile2().getFurl();
                                } else if (uploadimgs.getData().getOnefile2().getType() == 2)//视频
                                {
                                    videofile = uploadimgs.getData().getOnefile2().getFurl();
                                } else//图片
                                {
                                    picfile = uploadimgs.getData().getOnefile2().getFurl();
                                }
                            }
                            // Posts the form with the URLs gathered; a kind with no slot stays
                            // empty, except voiceFile, which keeps any earlier value.
                            StartSignUp(voiceFile, videofile, picfile);


                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort(uploadimgs.getMessage() + "");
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
     * The first file is named onefile and each later one onefile plus its index, the names
     * startToUpload reads back; time and apitoken are then added as plain fields.
     */
    private MultipartBody filesToMultipartBody(List<String> paths) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            File file = new File(path);
            // Each part's content type comes from its file name through guessMimeType.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""), requestBody);
            }
        }

        String time = DateUtil.getTempDate();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);

        builder.setType(MultipartBody.FORM);
        return builder.build();
    }


    /**
     * Looks the name up in the platform's file-name map; a name with no mapped extension gets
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
     * Kept as a field so onDestroy can dispose an encode that is still running.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;//正在处理的订阅者 MyRxFFmpegSubscriber

    /**
     * Progress dialog for the encode; its listener adds the output file to the grid when the
     * encode finishes.
     */
    private NormalProgressDialog mVideoProgress;

    // 压缩视频，输出到 SRC_PATH 下以 Video+时间命名的 .mp4 文件
    private void compressVideo(String in) {
        // Output goes under SmartContent.SRC_PATH, and the folder is created if it is missing.
        String out = SmartContent.SRC_PATH + "/";
        File src = new File(out);
        if (!src.exists()) {
            src.mkdirs();
        }

        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String err) {
                ToastHelper.showToastShort(err + "");
            }

            @Override
            public void onOk(String outputPath) {
                // Only the re-encoded file is added, as a video; the original picked path is not.
                allList_step.add(new UploadBean(outputPath, 1));
                dzAdapter_speak.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();

        // The output is named Video followed by the timestamp and .mp4.
        String fileName = "Video" + DateUtil.getTempDate() + ".mp4";
        out += fileName;

        runFFmpegRxJava(in, out);
    }

    private void runFFmpegRxJava(String in, String out) {
        // Rotation, width and height are read before the command is built, because frames wider
        // than 1920 px are scaled.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(in);
        int rotat = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        FileUtil.releaseRetriever(retriever);
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();

        cmdlist.append("-i");
        cmdlist.append(in);

        // 视频编解码器
        cmdlist.append("-vcodec");
        // Encodes video with libx264 at the medium preset and the high profile.
        cmdlist.append("libx264");
        // 编码预设参数
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        // 设置视频码率 2M
        cmdlist.append("-vb");
        cmdlist.append("2000000");
        // 设置视频帧率  25
        cmdlist.append("-r");
        cmdlist.append("25");
        // 设置关键帧间隔
        cmdlist.append("-g");
        // A key frame every 250 frames, which at 25 fps is one every 10 seconds.
        cmdlist.append("250");

        // 音频编解码器
        cmdlist.append("-acodec");
        // Encodes audio with libfdk_aac.
        cmdlist.append("libfdk_aac");
        // 设置音频码率  48000
        cmdlist.append("-ab");
        cmdlist.append("48000");
        // 设置音频采样率  44100
        cmdlist.append("-ar");
        cmdlist.append("44100");

        //产品上屏保证横屏竖屏等比例
        if (videoWidth > 1920) {
            // The aspect ratio is multiplied by the fixed height of 720, and the width is rounded
            // to an even number. For example, 3840x1920 gives scalw 2 and a size of 1440x720.
            double scalw = (double) videoWidth / videoHeight;
            int scalh = 720;
            int vw = (int) Math.round(scalw * 720) / 2 * 2;
            int vh = scalh;
            // At 90 or 270 degrees the width and height are swapped, so 3840x1920 rotated 90
            // degrees is given as 720x1440.
            if (rotat == 0 || rotat == 180 || rotat == -180) {
                cmdlist.append("-s");
                cmdlist.append(vw + "x" + vh);
            } else {
                cmdlist.append("-s");
                cmdlist.append(vh + "x" + vw);
            }
        }
        // 压缩后的视频格式
        cmdlist.append("-f");
        cmdlist.append("mp4");

        // -y lets ffmpeg overwrite an existing file at the output path without asking.
        cmdlist.append("-y");
        cmdlist.append(out);

        String[] commands = cmdlist.build();

        // The subscriber gets the output path and the progress dialog, so it can report progress
        // and the result through that dialog.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(out, mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }


}
