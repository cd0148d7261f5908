/*
 * Shows the detail of one service order, fetched by the id passed in the intent, and lets the
 * viewer act on it according to the "type" extra. initViews reads the extras, wires the click
 * handlers and calls loadData. On success, loadData stores the response in mOrderDetail, and
 * finishLoadData renders it; several handlers check mOrderDetail before using it. With type 1 on
 * an accepted order, the user attaches text plus images and videos held in allList_file, signup
 * uploads them as one multipart body, and startToAdd then posts the returned URLs to finish the
 * order; with type 0 the same button opens a rating dialog instead. Every request is signed with a
 * time value and an md5 of that time joined with the application's api token.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hedgehog.ratingbar.RatingBar;
import com.smart.GlideApp;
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.simultaneousadvance.MultiAdapter10;
import com.smart.core.simultaneousadvance.MultiAdapter11;
import com.smart.core.simultaneousadvance.SpaceItemDecoration;
import com.smart.core.simultaneousadvance.UploadBean;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionCan;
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
import java.io.IOException;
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
 * Screen built on RxBaseActivity, whose hooks (initToolBar, getLayoutId, initViews, loadData,
 * finishLoadData) are overridden here, and whose bindToLifecycle is composed into every request so
 * each subscription is tied to this screen.
 */
public class XWMRequestDetailActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(R.id.main_topimg)
    public ImageView mainTopimg;
    @BindView(R.id.volunteer_signup)
    public Button volunteerSignup;
    @BindView(R.id.request_detail_state)
    public TextView requestDetailState;
    @BindView(R.id.order_taking_title)
    public TextView orderTakingTitle;
    @BindView(R.id.view_record)
    public View view_record;
    @BindView(R.id.recycle_record)
    public RecyclerView recycle_record;
    @BindView(R.id.iea_iv_voiceLine)
    public ImageView ieaIvVoiceLine;
    @BindView(R.id.iea_ll_singer)
    public LinearLayout ieaLlSinger;
    @BindView(R.id.iea_tv_voicetime1)
    public TextView ieaTvVoicetime1;
    @BindView(R.id.ll_record)
    public LinearLayout llRecord;
    @BindView(R.id.request_detail_record)
    public TextView request_detail_record;
    @BindView(R.id.recycle_difficult)
    public RecyclerView recycle_file;
    @BindView(R.id.speak_context)
    public EditText speak_context;
    @BindView(R.id.speak_vod)
    public ImageView speak_vod;
    @BindView(R.id.speak_rl)
    public View speak_rl;
    @BindView(R.id.speak_img)
    public ImageView speak_img;
    @BindView(R.id.request_detail_type)
    public TextView requestDetailType;
    @BindView(R.id.order_taking_address)
    public TextView orderTakingAddress;
    @BindView(R.id.request_detail_name)
    public TextView requestDetailName;
    @BindView(R.id.request_detail_phone)
    public TextView requestDetailPhone;
    @BindView(R.id.request_detail_person)
    public TextView requestDetailPerson;
    @BindView(R.id.request_detail_personnum)
    public TextView requestDetailPersonnum;
    @BindView(R.id.request_detail_accepttime)
    public TextView requestDetailAccepttime;
    @BindView(R.id.request_detail_finishtime)
    public TextView requestDetailFinishtime;
    @BindView(R.id.ratingbar)
    public RatingBar ratingbar;
    @BindView(R.id.request_detail_evaluate)
    public TextView requestDetailEvaluate;
    @BindView(R.id.ecaluat_time)
    public TextView ecaluat_time;

    /**
     * The title view comes from butterknife.R rather than the app's R, so it binds to whatever
     * view in the layout carries that shared id.
     */
    @BindView(butterknife.R.id.title)
    public TextView titleview;
    /**
     * Relabelled in initViews and used as the revoke button; finishLoadData makes it visible only
     * for an accepted order viewed with type 1.
     */
    @BindView(R.id.my_turn)
    public TextView my_turn;
    /**
     * Reused as a navigation button: initViews swaps its background icon and sends the order's
     * coordinates to BDNaviGuideActivity.
     */
    @BindView(R.id.live_share)
    public ImageView liveShare;


    /**
     * Volunteer section; finishLoadData hides it when the order has no volunteer name.
     */
    @BindView(R.id.ll_person)                //志愿者
    public LinearLayout llperson;
    /**
     * Evaluation section; shown only when the order's result score is non-zero or after a
     * successful rating.
     */
    @BindView(R.id.ll_request)               //评论
    public LinearLayout ll_request;


    /**
     * Whether the voice clip is currently playing; flipped by the voice-line click and reset to
     * false on completion or on a player error.
     */
    private boolean isPlay = false;
    /**
     * Order id from the "send_int" extra, sent to the detail request; 0 when the extra is absent.
     */
    private int id = 0;
    /**
     * Role switch from the "type" extra. 0 means the viewer rates a completed order; any other
     * value takes the completion path in signup, and finishLoadData shows the completion controls
     * when it is not 0.
     */
    private int type = 0;

    /**
     * Created in initRecord only when the order has a voice file. initRecord releases it before
     * creating a replacement, and it is also released on back and in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Taken from the voice row's background in initViews; it is started on play and reset to frame
     * 0 on pause or completion.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Grid adapter over allList_file; its click listener treats position == allList_file.size() as
     * the trailing add tile.
     */
    private MultiAdapter10 adapter;
    /**
     * Attachments picked for completing the order. filetype 0 entries are images, filetype 1
     * entries are videos (picked, recorded or compressed), and 2 is also played as a video. The
     * adapter, the pickers and the multipart upload all share this list.
     */
    private ArrayList<UploadBean> allList_file = new ArrayList<>();

    /**
     * Null until a detail response arrives with status 1 and non-null data. Revoke, finish and
     * rating read its id, so they need a successful load first.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;


    /**
     * Progress dialog shown during FFmpeg compression; it is handed to MyRxFFmpegSubscriber
     * together with the output path.
     */
    private NormalProgressDialog mVideoProgress;                     //进度条
    /**
     * Created lazily by showProgressBar and reused. hideProgressBar cancels it directly, so each
     * caller shows it before hiding it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Kept in a field so the rating request's success callback can dismiss the dialog that started
     * it.
     */
    private XWMScoreDialogFragment xwmScoreDialogFragment;            //评价对话


    /**
     * Request codes for the Boxing pickers, matched in onActivityResult. Camera recording instead
     * uses the literal 110 with result code 3.
     */
    public static final int PIC_SELECT_RESULT = 2;
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4;
    /**
     * The activity itself, passed to PermissionCan for the permission checks and the
     * saved-permission callback.
     */
    public Activity mActivity = this;
    /**
     * Choice dialog opened by the add tile. It is built in initViews after the adapter, and its
     * callback receives 2 for images, 3 for recording and 4 for a video file.
     */
    private ShootOffChooseDialog chooseDialog;


    /**
     * Adapter for the order's finished files; it is rebuilt each time finishLoadData renders a
     * non-empty list.
     */
    private MultiAdapter11 adapter11;

    /**
     * Returns the duration in milliseconds, or -1 when the key is absent and extractMetadata
     * returns null.
     */
    private int CheckDuration(String filePath) {
        // The finally block releases the retriever through FileUtil even when setDataSource or the
        // number parsing throws, so a bad path does not keep the retriever's resources.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长，单位毫秒
            return duration == null ? -1 : Integer.valueOf(duration);
        } finally {
            FileUtil.releaseRetriever(retriever);
        }
    }

    /**
     * Same pattern as CheckDuration but for METADATA_KEY_BITRATE, which is in bits per second. It
     * returns -1 when the key is missing, and onActivityResult compares the result with 300000.
     */
    private int CheckBit(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String bit = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//比特率
            return bit == null ? -1 : Integer.valueOf(bit);
        } finally {
            FileUtil.releaseRetriever(retriever);
        }
    }

    /**
     * On API 23 and above it asks PermissionChecker; below that, runtime permissions do not exist
     * and the result stays true. A denial shows a short toast and returns false.
     */
    private boolean CheckPermission() {

        boolean permission = true;
        PermissionChecker checker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = checker.checkPermission();
        }

        if (!permission) {
            ToastHelper.showToastShort("部分权限被禁止");
        }

        return permission;
    }


    /**
     * Left empty; the title text is set on titleview inside initViews instead.
     */
    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmrequest_detail;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() must not be null here; both keys default to 0 when missing.
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getInt("type", 0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the voice player before leaving so playback stops with the screen;
                // onDestroy repeats the release for other exits.
                if (mediaPlayer != null)
                    mediaPlayer.release();

                finish();
            }
        });

        my_turn.setText("撤单");

        // revokeservice reads mOrderDetail.getId(), so the request is sent only once the detail
        // has loaded; otherwise the handler shows a toast.
        my_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOrderDetail != null) {
                    revokeservice();
                } else
                    ToastHelper.showToastShort("未获取到详情");

            }
        });

        liveShare.setBackground(getResources().getDrawable(R.drawable.icon_daohang));

        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation needs the order's longitude and latitude, so the activity starts only
                // after the detail has loaded.
                Intent intent = new Intent(XWMRequestDetailActivity.this, BDNaviGuideActivity.class);
                if (mOrderDetail != null) {
                    intent.putExtra("longitude", mOrderDetail.getLongitude());
                    intent.putExtra("latitude", mOrderDetail.getLatitude());
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("未获取到详情");
                }

            }
        });

        liveShare.setVisibility(View.VISIBLE);


        // The singer layout's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();

        titleview.setText("详情");
        loadData();

        // Toggles the voice clip. The animation is started on every tap, then stopped and reset to
        // its first frame when the tap pauses. The player exists only after initRecord, which runs
        // when the order has a voice file and also makes the voice row visible.
        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                animationDrawable.start();
                if (!isPlay) {
                    isPlay = true;
                    mediaPlayer.start();

                } else {
                    isPlay = false;

                    mediaPlayer.pause();

                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);

                }

            }
        });

        // signup decides between completing the order (type 1) and rating it (other types).
        volunteerSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();

            }
        });


        // Opens the order's video URL in PlayVideoActivity, but only when the detail is loaded and
        // the URL is non-empty.
        speak_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.getVodfile() != null
                        && mOrderDetail.getVodfile().length() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(XWMRequestDetailActivity.this, PlayVideoActivity.class);
                    intent.putExtra("send_string", mOrderDetail.getVodfile());
                    startActivity(intent);
                }
            }
        });

        // Opens the single order picture in the full-screen viewer at index 0.
        speak_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetail != null && mOrderDetail.getPicfile() != null
                        && mOrderDetail.getPicfile().length() > 0) {
                    List<String> list = new ArrayList<>();
                    list.add(mOrderDetail.getPicfile());
                    ScanPictureActivity.startActivity(XWMRequestDetailActivity.this, list, 0);
                }
            }
        });


        // Deleting removes the tapped bean from allList_file and redraws the whole grid, so
        // positions shift for every later item.
        adapter = new MultiAdapter10(recycle_file, allList_file, new MultiAdapter10.
                File10ClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, int position) {

                allList_file.remove(bean);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
                //点击最后一张图片
                if (position == allList_file.size()) {

                    // 10 is the combined cap of 5 images and 5 videos; the per-kind caps are
                    // enforced in the choice dialog.
                    if (allList_file.size() < 10) {
                        if (!chooseDialog.isShowing()) {
                            chooseDialog.show();
                            Window window = chooseDialog.getWindow();
                            Display d = getWindowManager().getDefaultDisplay();

                            //设置宽度
                            WindowManager.LayoutParams p = window.getAttributes();
                            // The dialog width is set to 60% of the display width after show(),
                            // e.g. a 1080 px screen gives 648 px.
                            p.width = (int) (d.getWidth() * 0.6);

                            window.setAttributes(p);
                        }

                    } else {
                        ToastHelper.showToastShort("最多选择5张图片和5个视频");
                    }

                } else if (allList_file.get(position).getFiletype() == 0) {//点击其他图片
                    List<String> list = new ArrayList<>();
                    int imgposition = position;
                    for (int i = 0; i < allList_file.size(); i++) {
                        if (allList_file.get(i).getFiletype() == 0) {
                            list.add(allList_file.get(i).getUrl());
                        } else {
                            if (i < position) {
                                imgposition--;
                            }
                        }
                    }
                    ScanPictureActivity.startActivity(XWMRequestDetailActivity.this, list, imgposition);
                } else if (allList_file.get(position).getFiletype() == 1
                        || allList_file.get(position).getFiletype() == 2) {    //播放视频反视频播放

                    // Videos with an empty URL are not opened; a "file does not exist" toast is
                    // shown instead.
                    if (!StringUtil.isEmpty(allList_file.get(position).getUrl())) {
                        Intent intent = new Intent();
                        intent.setClass(XWMRequestDetailActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", allList_file.get(position).getUrl());
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("文件不存在");
                    }

                }

            }
        });


        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog, true, false);

        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int num) {

                // 4 picks a video file, 3 records with the camera, 2 picks images and 1 does
                // nothing. The request codes 10000 and 10004 passed to PermissionCan are the ones
                // onRequestPermissionsResult handles.
                switch (num) {
                    case 4://视频

                        if (PermissionCan.getInstance().canPermissionPass(mActivity, 10000)) {

                            //判断已选择的视频数
                            int vodCount = 0;
                            // Only filetype 1 entries are counted toward the 5-video cap.
                            for (int i = 0; i < allList_file.size(); i++) {
                                if (allList_file.get(i).getFiletype() == 1) {
                                    vodCount++;
                                }
                            }

                            if (vodCount >= 5) {
                                ToastHelper.showToastShort("最多选择5个视频");
                                return;
                            }
                            BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.VIDEO);
                            // onActivityResult keeps only the first media item returned for
                            // VIDEO_SELECT_REUSLT.
                            Boxing.of(config).withIntent(XWMRequestDetailActivity.this, BoxingActivity.class)
                                    .start(XWMRequestDetailActivity.this, VIDEO_SELECT_REUSLT);

                        }
                        break;
                    case 3://录像

                        if (PermissionCan.getInstance().canPermissionPass(mActivity, 10004)) {

                            //判断已选择的视频数
                            int vodCount = 0;
                            for (int i = 0; i < allList_file.size(); i++) {
                                if (allList_file.get(i).getFiletype() == 1) {
                                    vodCount++;
                                }
                            }

                            if (vodCount >= 5) {
                                ToastHelper.showToastShort("最多选择5个视频");
                                return;

                            }
                            Intent intent = new Intent(XWMRequestDetailActivity.this, VideoCameraActivity.class);
                            // Request code 110 is matched in onActivityResult together with the
                            // camera's result code 3, not RESULT_OK.
                            startActivityForResult(intent, 110);


                        }
                        break;
                    case 2://图片


                        if (PermissionCan.getInstance().canPermissionPass(mActivity, 10000)) {

                            //判断已选择的图片数，来判断现在可以选择的图片数
                            int imgCount = 0;
                            for (int i = 0; i < allList_file.size(); i++) {
                                if (allList_file.get(i).getFiletype() == 0) {
                                    imgCount++;
                                }
                            }

                            BoxingConfig config = null;
                            // The picker limit is the remaining image allowance, e.g. 3 images
                            // already chosen gives withMaxCount(2); at 5 or more the picker is not
                            // opened.
                            if (imgCount < 5) {
                                config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                        .needCamera(R.drawable.ic_boxing_camera_white).needGif()
                                        .withMaxCount(5 - imgCount);
                                Boxing.of(config).withIntent(XWMRequestDetailActivity.this, BoxingActivity.class, null)
                                        .start(XWMRequestDetailActivity.this, PIC_SELECT_RESULT);
                            } else {
                                ToastHelper.showToastShort("最多选择5张图片");
                                return;


                            }
                        }

                        break;
                    case 1:
                        break;
                }

            }
        });


        // Three-column grid with a 5 dp gap converted to pixels for the current density; the same
        // spacing is reused for the record grid below.
        recycle_file.setLayoutManager(new GridLayoutManager(this, 3));
        int spacing = DisplayUtil.dp2px(XWMRequestDetailActivity.this, 5);
        recycle_file.addItemDecoration(new SpaceItemDecoration(spacing));
        recycle_file.setHasFixedSize(false);
        recycle_file.setAdapter(adapter);
        // Left empty because file taps are handled by File10ClickListener passed to the adapter
        // constructor.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });


        // Only layout and spacing are set here; finishLoadData attaches the adapter when the order
        // has finished files.
        recycle_record.setLayoutManager(new GridLayoutManager(this, 3));
        recycle_record.addItemDecoration(new SpaceItemDecoration(spacing));
        recycle_record.setHasFixedSize(false);


    }

    /**
     * Turns each attachment path into a file part named "onefile" for index 0 and "onefile" +
     * index after that, e.g. three files become onefile, onefile1 and onefile2. These names line
     * up with the onefile…onefile9 getters that startToAdd reads from the upload response. The
     * same time and apitoken signature fields are appended, and the type is set to FORM so the
     * body is multipart/form-data.
     */
    private MultipartBody filesToMultipartBody(List<UploadBean> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (int i = 0; i < files.size(); i++) {
            UploadBean bean = files.get(i);
            File file = new File(bean.getUrl());
            // The MIME type is guessed from the file name only; the file itself is passed to the
            // body as given.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);

            if (i == 0)
                builder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestBody);
            else
                builder.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""), requestBody);
        }


        // Signature: md5 of the time string followed by the application api token, sent alongside
        // the time so the pair can be checked together.
        final String time = DateUtil.getTempDate();
        final String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    private String guessMimeType(String path) {
        // Looks up the content type by file-name extension in the platform's file name map; names
        // it does not know fall back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    public void loadData() {

        showProgressBar();
        String time = DateUtil.getTempDate();

        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", id);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getXWMAPI()
                .getservicedetail(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        hideProgressBar();
                        if (o != null) {
                            XWMOrderDetail orderDetail = (XWMOrderDetail) o;
                            // Only a status of 1 with non-null data replaces mOrderDetail; any
                            // other response leaves the previous value, which is null on the first
                            // load, so nothing is rendered.
                            if (orderDetail.getStatus() == 1 && orderDetail.getData() != null) {
                                mOrderDetail = orderDetail.getData();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        hideProgressBar();
                        // On a network or parse error the dialog is hidden and the screen is
                        // re-rendered from whatever detail was already held.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

        if (mOrderDetail != null) {
            orderTakingTitle.setText(mOrderDetail.getRemark());            //问题描述
            switch (mOrderDetail.getStatus()) {
                case 0:
                    requestDetailState.setText("未接单");
                    break;
                case 1:
                    requestDetailState.setText("已接单");
                    // For an accepted order, type 0 hides the action button. Any other type shows
                    // the description box, the attachment grid, the revoke button and a button
                    // relabelled as finish.
                    if (type == 0) {
                        volunteerSignup.setVisibility(View.GONE);
                    } else {
                        volunteerSignup.setVisibility(View.VISIBLE);
                        speak_context.setVisibility(View.VISIBLE);
                        recycle_file.setVisibility(View.VISIBLE);
                        volunteerSignup.setText("完成");
                        my_turn.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    requestDetailState.setText("已完成");
                    // The completion record is shown for completed and evaluated orders. For a
                    // completed order, only type 0 sees the button, relabelled as evaluate.
                    view_record.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        volunteerSignup.setVisibility(View.VISIBLE);
                        volunteerSignup.setText("评价");
                    } else {
                        volunteerSignup.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    view_record.setVisibility(View.VISIBLE);
                    volunteerSignup.setVisibility(View.GONE);
                    requestDetailState.setText("已评价");
                    break;

            }


            // The finished files arrive as URL strings; a new adapter is built each time this
            // method renders a non-empty list.
            if (mOrderDetail.getFinishfile() != null && mOrderDetail.getFinishfile().size() > 0) {
                recycle_record.setVisibility(View.VISIBLE);
                adapter11 =
                        new MultiAdapter11(recycle_record, mOrderDetail.getFinishfile());
                recycle_record.setAdapter(adapter11);

                adapter11.setOnItemClickListener(new
                                                         BaseRecyclerViewAdapter.OnItemClickListener() {
                                                             @Override
                                                             public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                                                                 // A URL ending in .mp4 is treated as a video, and
                                                                 // every other URL as an image.
                                                                 if (mOrderDetail.getFinishfile().get(position).endsWith(".mp4")) {

                                                                     if (!StringUtil.isEmpty(mOrderDetail.getFinishfile().get(position))) {

                                                                         Intent intent = new Intent();
                                                                         intent.setClass(XWMRequestDetailActivity.this, PlayVideoActivity.class);
                                                                         intent.putExtra("send_string", mOrderDetail.getFinishfile().get(position));
                                                                         startActivity(intent);

                                                                     } else {
                                                                         ToastHelper.showToastShort("文件不存在");
                                                                     }
                                                                 } else {

                                                                     List<String> list = new ArrayList<>();
                                                                     // Same index shift as the attachment grid: for
                                                                     // example, with [a.mp4, b.jpg, c.jpg] and a tap at
                                                                     // position 2, the image list is [b.jpg, c.jpg] and
                                                                     // the viewer opens at index 1.
                                                                     int imgposition = position;
                                                                     for (int i = 0; i < mOrderDetail.getFinishfile().size(); i++) {
                                                                         if (mOrderDetail.getFinishfile().get(i).endsWith(".mp4")) {
                                                                             if (i < position) {
                                                                                 imgposition--;
                                                                             }
                                                                         } else {
                                                                             list.add(mOrderDetail.getFinishfile().get(i));
                                                                         }
                                                                     }

                                                                     ScanPictureActivity.startActivity(XWMRequestDetailActivity.this, list, imgposition);
                                                                 }

                                                             }
                                                         });

            }


            if (!TextUtils.isEmpty(mOrderDetail.getPicfile())) {

                // Glide loads the picture center-cropped, caches it with DiskCacheStrategy.ALL and
                // shows the placeholder until the load completes.
                GlideApp.with(XWMRequestDetailActivity.this)
                        .load(mOrderDetail.getPicfile())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(speak_img);

                speak_img.setVisibility(View.VISIBLE);


            } else {
                speak_img.setVisibility(View.GONE);
                speak_img.setBackgroundResource(R.mipmap.defaut500_500);
            }

            // The video URL is loaded into the thumbnail view the same way, and its container is
            // shown only when the URL is non-empty.
            if (!TextUtils.isEmpty(mOrderDetail.getVodfile())) {

                GlideApp.with(XWMRequestDetailActivity.this)
                        .load(mOrderDetail.getVodfile())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(speak_vod);
                speak_rl.setVisibility(View.VISIBLE);
            } else {
                speak_vod.setBackgroundResource(R.mipmap.defaut500_500);
                speak_rl.setVisibility(View.GONE);
            }


            // The voice row and its player are set up only when there is a voice file; initRecord
            // reads that URL from mOrderDetail.
            if (!TextUtils.isEmpty(mOrderDetail.getVoicefile())) {
                llRecord.setVisibility(View.VISIBLE);

                initRecord();                   //初始化播放器

            } else {
                llRecord.setVisibility(View.GONE);
            }


            // The concatenation converts the value to a String for setText.
            request_detail_record.setText(mOrderDetail.getFinishtxt() + "");

            requestDetailType.setText(mOrderDetail.getType());
            orderTakingAddress.setText(mOrderDetail.getAddress());
            requestDetailName.setText(mOrderDetail.getName());
            requestDetailPhone.setText(mOrderDetail.getPhone());
            if (!TextUtils.isEmpty(mOrderDetail.getVolunteer())) {
                requestDetailPerson.setText(mOrderDetail.getVolunteer());
            }

            // Contact phone, accept time and finish time are filled only when a volunteer is
            // named; otherwise the whole volunteer section is hidden.
            if (!TextUtils.isEmpty(mOrderDetail.getVolunteer())) {

                if (!TextUtils.isEmpty(mOrderDetail.getLinkphone())) {
                    requestDetailPersonnum.setText(mOrderDetail.getLinkphone());
                }
                // The times are in seconds and are multiplied by 1000L so the arithmetic is done
                // in long. A value such as 1,700,000,000 seconds times 1000 would overflow an int.
                if (!TextUtils.isEmpty(DateUtil.getDateThree2(mOrderDetail.getAddtime() * 1000L))) {
                    requestDetailAccepttime.setText(DateUtil.getDateThree2(mOrderDetail.getAddtime() * 1000L));
                }
                // A finish time of 0 means the order is not yet finished, so a fixed label
                // replaces the date.
                if (mOrderDetail.getFinishtime() != 0) {
                    requestDetailFinishtime.setText(DateUtil.getDateThree2(mOrderDetail.getFinishtime() * 1000L));
                } else {
                    requestDetailFinishtime.setText("未完成");
                }
            } else {
                llperson.setVisibility(View.GONE);
            }


            // A result of 0 means the order has no rating; otherwise the star count, comment and
            // rating time are shown.
            if (mOrderDetail.getResult() == 0) {
                ll_request.setVisibility(View.GONE);
            } else {
                ll_request.setVisibility(View.VISIBLE);
                ratingbar.setStar(mOrderDetail.getResult());
                if (mOrderDetail.getResultcontent() != null) {
                    requestDetailEvaluate.setText(mOrderDetail.getResultcontent() + "");
                }
                ecaluat_time.setText(DateUtil.getDateThree2(mOrderDetail.getResulttime() * 1000L));
            }

        }

    }

    @Override
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Sends the signed revoke request for the loaded order's id, which is sent as a string. The
     * click handler calls it only when mOrderDetail is set.
     */
    private void revokeservice() {

        showProgressBar();
        String time = DateUtil.getTempDate();

        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", mOrderDetail.getId() + "");

        RetrofitHelper.getXWMAPI()
                .revokeservice(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            hideProgressBar();

                            BaseInfo baseInfo = (BaseInfo) o;
                            // Status 1 shows a success toast and closes the screen; any other
                            // status shows the server's message.
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("撤单成功");
                                finish();

                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures hide the dialog and show a generic retry
                        // toast.
                        hideProgressBar();
                        ToastHelper.showToastShort("操作失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    /**
     * Posts the completion: the trimmed description text plus a comma-joined list of uploaded file
     * URLs taken from onefile through onefile9 in order. For example, with onefile and onefile1
     * present, the value is "urlA,urlB". It is called after a successful upload, which leaves the
     * progress dialog showing until this response arrives.
     */
    private void startToAdd(UploadImgs onefile) {

        String time = DateUtil.getTempDate();

        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", mOrderDetail.getId() + "");
        map.put("finishtxt", speak_context.getText().toString().trim() + "");

        // A null upload result sends an empty finishfile. When a result is given, getData() must
        // be non-null, because every branch reads from it.
        if (onefile != null) {
            String url = "";
            if (onefile.getData().getOnefile() != null) {
                url = onefile.getData().getOnefile().getFurl();
            }
            if (onefile.getData().getOnefile1() != null) {
                url = url + "," + onefile.getData().getOnefile1().getFurl();
            }

            if (onefile.getData().getOnefile2() != null) {
                url = url + "," + onefile.getData().getOnefile2().getFurl();
            }

            if (onefile.getData().getOnefile3() != null) {
                url = url + "," + onefile.getData().getOnefile3().getFurl();
            }

            if (onefile.getData().getOnefile4() != null) {
                url = url + "," + onefile.getData().getOnefile4().getFurl();
            }

            if (onefile.getData().getOnefile5() != null) {
                url = url + "," + onefile.getData().getOnefile5().getFurl();
            }

            if (onefile.getData().getOnefile6() != null) {
                url = url + "," + onefile.getData().getOnefile6().getFurl();
            }

            if (onefile.getData().getOnefile7() != null) {
                url = url + "," + onefile.getData().getOnefile7().getFurl();
            }

            if (onefile.getData().getOnefile8() != null) {
                url = url + "," + onefile.getData().getOnefile8().getFurl();
            }

            if (onefile.getData().getOnefile9() != null) {
                url = url + "," + onefile.getData().getOnefile9().getFurl();
            }

            map.put("finishfile", url);

        } else {
            map.put("finishfile", "");
        }

        RetrofitHelper.getXWMAPI()
                .finishService(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            hideProgressBar();

                            BaseInfo baseInfo = (BaseInfo) o;
                            // On success the state text is set to completed before the screen
                            // closes; any other status shows the server message and leaves the
                            // screen open.
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("操作成功");
                                requestDetailState.setText("已完成");
                                finish();

                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        hideProgressBar();
                        ToastHelper.showToastShort("操作失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    /**
     * First stage of completion: it uploads the multipart body, and on status 1 passes the parsed
     * response to startToAdd. A failure status hides the dialog and shows the server message, and
     * an error shows an upload-failed toast.
     */
    private void startTofinish_diff(MultipartBody multipartBody) {
        showProgressBar();
        RetrofitHelper.getUploadAPI()
                .upLoadzone(multipartBody)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        UploadImgs onefile = (UploadImgs) o;
                        if (onefile.getStatus() == 1) {
                            startToAdd(onefile);
                        } else {
                            ToastHelper.showToastShort(onefile.getMessage() + "");
                            //上传失败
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
     * For type 1 it requires a loaded detail, non-blank description text and at least one
     * attachment, and each failed check returns after a toast. It then uploads the files and
     * finishes the order. Every other type opens the rating dialog instead.
     */
    private void signup() {

        if (type == 1) {

            if (mOrderDetail == null) return;

            if (StringUtil.isEmpty(speak_context.getText().toString().trim())) {
                ToastHelper.showToastShort("请上传文字说明");
                return;
            }

            if (allList_file.size() == 0) {
                ToastHelper.showToastShort("请上传图片或者视频");
                return;
            }
            //有文件的时候
            if (allList_file.size() > 0) {
                startTofinish_diff(filesToMultipartBody(allList_file));
            } else {                                                                          //文件没有的时候直接就是提交不用先如文件
                startToAdd(null);
            }


        } else {

            showScoreDialog();


        }
    }

    /**
     * Shows the rating dialog. Its callback rejects an empty comment with a toast, which returns
     * before any request and leaves the dialog open. Otherwise it posts the star count and comment
     * for the loaded order.
     */
    private void showScoreDialog() {

        xwmScoreDialogFragment = XWMScoreDialogFragment.newInstance(new XWMScoreDialogFragment.SelectListener() {
            @Override
            public void Select(final String str, final int star) {

                if (TextUtils.isEmpty(str)) {
                    ToastHelper.showToastShort("请输入评价");
                    return;
                }

                String time = DateUtil.getTempDate();

                Map<String, Object> map = new HashMap<>();
                map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
                map.put("time", time);
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
                map.put("id", mOrderDetail.getId() + "");
                map.put("result", star+"");
                map.put("msg", str);


                RetrofitHelper.getXWMAPI()
                        .evaluate(map)
                        .compose(XWMRequestDetailActivity.this.<Object>bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if(o !=null){
                                    BaseInfo baseInfo = (BaseInfo)o;
                                    // On success the evaluation views are updated, and the dialog
                                    // is dismissed before the screen closes; a failure status only
                                    // shows the server message.
                                    if(baseInfo.getStatus() == 1){
                                        ToastHelper.showToastShort("评价成功");
                                        ll_request.setVisibility(View.VISIBLE);
                                        ratingbar.setStar(star);
                                        requestDetailEvaluate.setText(str);
                                        xwmScoreDialogFragment.dismiss();
                                        finish();

                                    }else {
                                        ToastHelper.showToastShort(baseInfo.getMessage() + "");
                                    }
                                }
                                // Re-renders from the current mOrderDetail after both outcomes;
                                // the detail itself is not reloaded here.
                                finishLoadData();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("评价失败，请稍后重试");

                                finishLoadData();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

            }
        });

        xwmScoreDialogFragment.show(getSupportFragmentManager(), "XWMScoreDialogFragment");

    }

    /**
     * Replaces any existing player with a new one pointed at the order's voice URL. prepareAsync
     * prepares it off the main thread, and onPrepared writes the length in whole seconds, e.g.
     * 12,345 ms gives 12''. An IOException from setDataSource is only printed, so the player is
     * never prepared.
     */
    private void initRecord() {
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mOrderDetail.getVoicefile());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ieaTvVoicetime1.setText((mp.getDuration() / 1000) + "''");
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPlay = false;
                // Returning false from onError makes MediaPlayer call the completion listener as
                // well, which resets the animation.
                return false;
            }
        });
        // When playback ends, the flag and the animation are reset so the next tap starts the clip
        // again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完成
                isPlay = false;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 录像页面返回
        if (requestCode == 110 && resultCode == 3) {
            // The recorded file's path comes back in the "url" extra. An empty path adds nothing,
            // but the grid is redrawn either way.
            String url = data.getExtras().getString("url", "");

            if (!url.equals(""))
                allList_file.add(new UploadBean(url, 1));
            adapter.notifyDataSetChanged();
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == PIC_SELECT_RESULT) {
            // Every picked image is appended as filetype 0; the picker was already limited to the
            // remaining image allowance.
            ArrayList<BaseMedia> medias = Boxing.getResult(data);

            for (int i = 0; i < medias.size(); i++) {

                allList_file.add(new UploadBean(medias.get(i).getPath(), 0));
            }

            adapter.notifyDataSetChanged();

        } else if (requestCode == VIDEO_SELECT_REUSLT) {


            // Only the first picked video is used. Checks run in order: metadata that cannot be
            // read, longer than 60 s, bitrate above 300,000 bps (sent to compression), otherwise
            // added as it is. For example, a 45 s clip at 1,200,000 bps is compressed, while one
            // at 250,000 bps is added directly.
            ArrayList<BaseMedia> medias = Boxing.getResult(data);

            if (medias != null && medias.size() > 0) {
                String path = medias.get(0).getPath();

                int duration = CheckDuration(path);
                int bit = CheckBit(path);
                //视频时长小于1分钟，不能超过一定的大小
                if (duration < 0) {
                    ToastHelper.showToastShort("无法读取视频信息");
                } else if (duration > 60 * 1000) {
                    ToastHelper.showToastShort("请选择小于60秒的视频");
                } else if (bit > 300000) {
                    compressVideo(path);
                } else {
                    allList_file.add(new UploadBean(path, 1));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Makes sure the output folder exists, then shows a progress dialog whose listener appends the
     * converted file path as a video and toasts the error text on failure. The output file name is
     * "Video" plus DateUtil.getTempDate() plus ".mp4" in that folder.
     */
    private void compressVideo(String path) {

        final String videoPath = SmartContent.SRC_PATH + "/";
        File file = new File(videoPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onError(String content) {
                ToastHelper.showToastShort("" + content);
            }

            @Override
            public void onOk(String content) {
                allList_file.add(new UploadBean(content, 1));
                adapter.notifyDataSetChanged();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {

            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        String name = "Video" + DateUtil.getTempDate() + ".mp4";
        String output = videoPath + name;


        // The dialog must exist before this call, because runFFmpegRxJava passes mVideoProgress to
        // the subscriber it creates.
        runFFmpegRxJava(path, output);


    }


    /**
     * Kept in a field so onDestroy can dispose of a running conversion.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    /**
     * Builds the FFmpeg arguments: H.264 video with the medium preset and high profile at
     * 2,000,000 bps, 25 fps, and a keyframe every 250 frames (10 s at 25 fps); libfdk_aac audio at
     * 48,000 bps and 44,100 Hz; MP4 output. -y overwrites an existing output file.
     */
    private void runFFmpegRxJava(String input, String output) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(input);

        //视频
        cmdlist.append("-vcodec");                     //视频编码
        cmdlist.append("libx264");

        cmdlist.append("-preset");  // 指定输出的视频质量，会影响文件的生成速度，有以下几个可用的值 ultrafast,superfast, veryfast, faster, fast, medium, slow, slower, veryslow。
        cmdlist.append("medium");

        cmdlist.append("-profile:v");                                         //画质
        cmdlist.append("high");

        cmdlist.append("-vb");                                               //码率
        cmdlist.append("2000000");


        cmdlist.append("-r");                                             //帧率
        cmdlist.append("25");

        cmdlist.append("-g");                                             //关键帧
        cmdlist.append("250");


        //音频
        cmdlist.append("-acodec");
        cmdlist.append("libfdk_aac");

        cmdlist.append("-ab");                                           //音频码率
        cmdlist.append("48000");


        cmdlist.append("-ar");
        cmdlist.append("44100");

        cmdlist.append("-f");
        cmdlist.append("mp4");

        cmdlist.append("-y");
        cmdlist.append(output);

        String[] commands = cmdlist.build();

        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(output, mVideoProgress);

        // The command runs through RxFFmpegInvoke, and its results go to the subscriber, which was
        // given the output path and the progress dialog.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (myRxFFmpegSubscriber != null)
            myRxFFmpegSubscriber.dispose();

        if (mediaPlayer != null)
            mediaPlayer.release();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000
                || requestCode == 10004) {

            if (PermissionCan.getInstance().savePermissionPass(mActivity, requestCode)) {
                ToastHelper.showToastShort("请再次点击使用该功能！");
                return;
            }

        }
    }
}
