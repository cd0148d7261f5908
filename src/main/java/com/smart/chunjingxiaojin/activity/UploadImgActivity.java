/*
 * Lets the user enter text and pick up to six images, then publish them as a post to one of two
 * services chosen by the intent's "send_string" value, "circle" or "help". Tapping upload checks
 * the input and calls startToUpload, which shows a progress dialog. With no images it goes
 * straight to the publish step. Otherwise it first posts the images as one multipart request, then
 * passes the returned file URLs to startTofinishCircle or startTofinishHelp. selectedMedia is
 * shared by the grid adapter, the picker and the upload, and classid comes from the intent or a
 * category tap.
 */
package com.smart.chunjingxiaojin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.smart.chunjingxiaojin.app.TrackerManage;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PermissionCan;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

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

public class UploadImgActivity  extends RxBaseActivity {
    private BlGridAdapter adapter;
    /**
     * Request code for the Boxing picker; onActivityResult only accepts results carrying this
     * code.
     */
    public static final int PIC_SELECT_RESULT  = 2;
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

    private ChannelAdapter mlmAdapter;

    /**
     * Category id sent as "classid": it starts from the intent extra, a tap on a category chip
     * overwrites it, and 0 means none chosen, which the "help" path refuses.
     */
    private int classid = 0;
    private int subid = 1;

    /**
     * Created lazily by showProgressBar and then reused, so hideProgressBar must only run after
     * showProgressBar has run at least once.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Backs the image grid, is handed to the picker as the current selection, and is what
     * filesToMultipartBody uploads; onActivityResult replaces its contents as a whole.
     */
    public ArrayList<BaseMedia> selectedMedia = new ArrayList<BaseMedia>();

    /**
     * Chooses the publish endpoint and whether the category row is shown; only "circle" and "help"
     * are acted on.
     */
    private String type = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_img;
    }

    /**
     * 清空输入框和已选图片
     */
    private void ResetLayout() {
        input_circle.setText("");
        selectedMedia.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 将一个文件集合转换成MultipartBody-Ok3中的东西
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> hashMapList) {
        String time;
        String apitoken = "";
        MultipartBody.Builder builder = new MultipartBody.Builder();

        //获取要上传的文件的for循环
        for (int i = 0; i < hashMapList.size(); i++) {
            ImageMedia m = (ImageMedia) hashMapList.get(i);
            File file = new File(m.getPath());
            //规定上传文件二进制流
            RequestBody requestFile = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            //这里是在上传文件
            if(i==0){
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), requestFile);
            }else{
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile"+i+"\"; filename=\"" + file.getName() + "\""), requestFile);
            }
        }

        //添加额外的参数
        time = DateUtil.getTempDate();
        apitoken = MyApplication.getInstance().getApitoken();
        apitoken = StringUtil.md5(time + apitoken);
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);

        // FORM sets the multipart/form-data content type that form-data parts expect.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }

    /**
     * Uses the JDK's built-in extension-to-type table; a name with no known mapping falls back to
     * "application/octet-stream".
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
     * Counts only non-blank text, so input made only of spaces or newlines is treated as empty.
     */
    private boolean isHaveContent(){
        if(input_circle.getText().toString().trim().length() == 0){
            return false;
        }else{
            return true;
        }

    }


    /**
     * The dialog is shown before branching, and each callback below hides it. With no images the
     * publish step gets null and sends an empty "photos". With images, the upload must succeed
     * first and its response is forwarded. The request runs on the io scheduler, and results come
     * back on the main thread so the callbacks can touch views. bindToLifecycle ties the
     * subscription to this activity.
     */
    private void startToUpload(){
        showProgressBar();
        if (selectedMedia.size()==0) {
            if(type.equals("circle")){
                startTofinishCircle(null);
            }else if(type.equals("help")){
                startTofinishHelp(null);
            }
        }else{
            MultipartBody multipartBody = filesToMultipartBody(selectedMedia);
            RetrofitHelper.getUploadAPI()
                    .upLoadzone(multipartBody)
                    .compose(this.<UploadImgs>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadImgs>() {
                                   @Override
                                   public void accept(UploadImgs imgs) throws Exception {
                                       // Status 1 is success; any other status stops here, hides
                                       // the dialog and shows the server's message, so nothing is
                                       // published.
                                       if (imgs.getStatus()==1) {
                                           if(type.equals("circle")){
                                               startTofinishCircle(imgs);
                                           }else if(type.equals("help")){
                                               startTofinishHelp(imgs);
                                           }
                                       }else{
                                           hideProgressBar();
                                           ToastHelper.showToastShort(""+imgs.getMessage());
                                       }



                                   }

                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                      hideProgressBar();
                                      ToastHelper.showToastShort("上传失败");
                                   }
                               }
                    );
        }

    }

    /**
     * Builds the "circle" publish form from the current text and category, with "type" fixed to
     * "0" and empty "tags" and "media". "sid" comes from the current user, so a user must be
     * logged in.
     */
    private void startTofinishCircle(UploadImgs imgs){
        String content = input_circle.getText().toString().trim();


        String strs = "";

        TrackerManage.reportFlagT("" + content);

        String time = DateUtil.getTempDate();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        Map<String, String> publishzone = new HashMap<>();
        publishzone.put("apitoken", apitoken);
        publishzone.put("time", time);
        publishzone.put("classid", ""+classid);
        publishzone.put("tags", "");
        publishzone.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        publishzone.put("type", "0");
        publishzone.put("media", "");
        publishzone.put("content", input_circle.getText().toString().trim());
        // The returned URLs are joined in slot order with commas. If onefile and onefile1 come
        // back with URLs u0 and u1, "photos" becomes "u0,u1".
        if(imgs!=null){
            if(imgs.getData().getOnefile()!=null){
                strs = imgs.getData().getOnefile().getFurl();
            }

            if(imgs.getData().getOnefile1()!=null){
                strs = strs +"," +imgs.getData().getOnefile1().getFurl();
            }
            if(imgs.getData().getOnefile2()!=null){
                strs = strs +"," +imgs.getData().getOnefile2().getFurl();
            }
            if(imgs.getData().getOnefile3()!=null){
                strs = strs +"," +imgs.getData().getOnefile3().getFurl();
            }

            if(imgs.getData().getOnefile4()!=null){
                strs = strs +"," +imgs.getData().getOnefile4().getFurl();
            }
            if(imgs.getData().getOnefile5()!=null){
                strs = strs +"," +imgs.getData().getOnefile5().getFurl();
            }

            publishzone.put("photos", strs);




        }else{
            publishzone.put("photos", "");
        }


        // On status 1 the inputs are cleared. On any other status they are kept so the user can
        // try again. Both paths hide the dialog.
        RetrofitHelper.getCircleAPI()
                . publishzone(publishzone)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo pc) throws Exception {
                                   if(pc.getStatus() == 1){
                                       ToastHelper.showToastShort("上传成功");
                                       ResetLayout();
                                   }else{
                                       ToastHelper.showToastShort(""+pc.getMessage());
                                   }

                                  hideProgressBar();
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                                   hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                               }
                           }
                );
    }


    /**
     * Same form as startTofinishCircle, but it has no "type" field, does not report to the
     * tracker, and posts to the help service. The upload click handler has already made sure
     * classid is non-zero.
     */
    private void startTofinishHelp(UploadImgs imgs){
        String time = DateUtil.getTempDate();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        Map<String, String> publishzone = new HashMap<>();
        String strs = "";
        publishzone.put("apitoken", apitoken);
        publishzone.put("time", time);
        publishzone.put("tags", "");
        publishzone.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        publishzone.put("media", "");
        publishzone.put("classid", ""+classid);
        publishzone.put("content", input_circle.getText().toString().trim());
        if(imgs!=null){



            if(imgs.getData().getOnefile()!=null){
                strs = imgs.getData().getOnefile().getFurl();
            }

            if(imgs.getData().getOnefile1()!=null){
                strs = strs +"," +imgs.getData().getOnefile1().getFurl();
            }
            if(imgs.getData().getOnefile2()!=null){
                strs = strs +"," +imgs.getData().getOnefile2().getFurl();
            }
            if(imgs.getData().getOnefile3()!=null){
                strs = strs +"," +imgs.getData().getOnefile3().getFurl();
            }

            if(imgs.getData().getOnefile4()!=null){
                strs = strs +"," +imgs.getData().getOnefile4().getFurl();
            }
            if(imgs.getData().getOnefile5()!=null){
                strs = strs +"," +imgs.getData().getOnefile5().getFurl();
            }

            publishzone.put("photos", strs);




        }else{
            publishzone.put("photos", "");
        }


        RetrofitHelper.getMyHelpAPI()
                . publishhelp(publishzone)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo pc) throws Exception {
                                   if(pc.getStatus() == 1){
                                       ToastHelper.showToastShort("上传成功");
                                       ResetLayout();
                                   }else{
                                       ToastHelper.showToastShort(""+pc.getMessage());
                                   }
                                  hideProgressBar();
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                               }
                           }
                );
    }
    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle holding these keys.
        classid = getIntent().getExtras().getInt("send_int", 0);

        subid = getIntent().getExtras().getInt("send_int_string", 0);
        type = getIntent().getExtras().getString("send_string", "");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadImgActivity.this.finish();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Publishing needs either non-blank text or at least one image. For "help" a
                // category must also be selected.
                if (!isHaveContent() && selectedMedia.size() == 0) {
                    ToastHelper.showToastShort("请输入内容或者选择图片");
                } else {
                    if(type.equals("help") && classid == 0){
                        ToastHelper.showToastShort("请选择分类");
                    }else{
                        startToUpload();
                    }
                }

            }
        });



        // 初始化
        noScrollgridview.setSelector(new ColorDrawable(0));
        //设置宽
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(UploadImgActivity.this)/3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);


        // 宫格的点击事件
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // A position equal to the selection size is the trailing add cell, which the
                // adapter shows only while fewer than six images are chosen. Tapping it opens the
                // picker directly.
                if (i == selectedMedia.size()) {


                    if (selectedMedia.size() == 6) {
                        ToastHelper.showToastShort("最多选择6张图片");
                    } else {

                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(6)).withIntent(UploadImgActivity.this, BoxingActivity.class, selectedMedia).start(UploadImgActivity.this, PIC_SELECT_RESULT);

                    }


                } else {

                    // Tapping an existing image also opens the picker, but only after
                    // PermissionCan passes request code 10000. If it does not,
                    // onRequestPermissionsResult opens the picker once the permission is granted.
                    if (PermissionCan.getInstance().canPermissionPass(UploadImgActivity.this, 10000)) {
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(6)).withIntent(UploadImgActivity.this, BoxingActivity.class, selectedMedia).start(UploadImgActivity.this, PIC_SELECT_RESULT);
                    }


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
                // Shows the current length against 500, e.g. 12 characters gives "12/500".
                total_length.setText(""+s.length()+"/500");
            }
        });

        // Category chips wrap into left-aligned rows.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.FLEX_START);

        // The adapter shares the mLmDatas list, so loadData refills that same list instead of
        // creating a new one.
        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(manager);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    // The chosen category's id becomes classid.
                    classid = mLmDatas.get(position).getId();
                }

                mlmAdapter.notifychange(position);
            }
        });

        // "circle" hides the category row and loads nothing. "help" shows the row and fetches the
        // categories.
        if(type.equals("circle")){
            class_layout.setVisibility(View.GONE);
        }else if(type.equals("help")){
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }


    }

    /**
     * A field initializer, so the list exists before initViews passes it to ChannelAdapter, even
     * though it is declared below that method.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();

    /**
     * Shows selectedMedia followed by one add cell while fewer than six images are chosen. Two
     * images give three cells, with the add cell at position 2. Six images give exactly six cells
     * and no add cell.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {

            if (selectedMedia.size() == 6) {

                return 6;

            }

            return (selectedMedia.size() + 1);

        }

        @Override
        public Object getItem(int arg0) {

            // Only valid for image positions; the add cell at index size has no entry in the list.
            return selectedMedia.get(arg0);

        }

        @Override
        public long getItemId(int arg0) {

            return arg0;

        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }


        public class ViewHolder {
            public ImageView image;
        }

        @Override
        public View getView(int shangchu, View convertView, ViewGroup paret) {
            ViewHolder holder;

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_baoliao_grid,
                        paret, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (shangchu == selectedMedia.size()) {
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);

            } else {

                // Images load from their local path with full disk caching and a placeholder. A
                // media item with a null path shows only the placeholder.
                if (selectedMedia.get(shangchu) .getPath() != null) {
                        GlideApp.with(
                                getApplicationContext()).load(
                                selectedMedia.get(shangchu).getPath()).diskCacheStrategy(
                                DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).dontAnimate().into(
                                holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }

            }

            return convertView;
        }

    }



    /**
     * The dialog can be dismissed with back but not by touching outside it.
     */
    @Override
    public void showProgressBar() {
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
        mProgressDialog.cancel();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        String apitoken = MyApplication.getInstance().getApitoken();
        apitoken = StringUtil.md5(time + apitoken);
        Map<String, String> params = new HashMap<>();

        params.put("apitoken", apitoken);
        params.put("time", time + "");

        RetrofitHelper.getMyHelpAPI()
                .getclasslist(params)
                .compose(this.<ProblemClassList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemClassList>() {
                               @Override
                               public void accept(ProblemClassList doCountByDayList) throws Exception {
                                   // The list is replaced only on status 1 with data present.
                                   // Other statuses are ignored and the previous list stays.
                                   if (doCountByDayList != null && doCountByDayList.getStatus() == 1 && doCountByDayList.getData() != null) {
                                       mLmDatas.clear();
                                       mLmDatas.addAll(doCountByDayList.getData());

                                       mlmAdapter.notifyDataSetChanged();
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("分类加载失败");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           }
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PIC_SELECT_RESULT) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            selectedMedia.clear();
            selectedMedia.addAll(medias);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            if (PermissionCan.getInstance().savePermissionPass(UploadImgActivity.this, requestCode)) {
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(6)).withIntent(UploadImgActivity.this, BoxingActivity.class, selectedMedia).start(UploadImgActivity.this, PIC_SELECT_RESULT);
            }
        }
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


}
