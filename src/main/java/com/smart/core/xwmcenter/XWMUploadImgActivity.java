/*
 * Lets the user write up to 500 characters of text, pick at most six images, and publish them as
 * either a circle post or a help post, depending on the "send_string" extra. initViews reads the
 * intent extras and wires the listeners, and for help posts it also loads the category list. The
 * upload button checks the input and then calls startToUpload. When images are selected, that
 * method first sends them as one multipart request, then passes the returned file URLs to
 * startTofinishCircle or startTofinishHelp, which publish the text with the URLs joined by commas.
 * selectedMedia is shared by the grid adapter, the picker result, and the upload, and ResetLayout
 * clears it after a successful publish.
 */
package com.smart.core.xwmcenter;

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

public class XWMUploadImgActivity extends RxBaseActivity {

    /**
     * Request code for the Boxing picker; onActivityResult only takes results that carry this
     * code.
     */
    public static final int PIC_SELECT_RESULT = 2;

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

    private BlGridAdapter adapter;
    private ProgressDialog       mProgressDialog;
    /**
     * Category id sent with both post kinds. Zero means none chosen, and a help upload is refused
     * in that case. It comes from the "send_int" extra and is replaced when a category chip is
     * tapped.
     */
    private int classid = 0;
    private int subid = 1;
    //大图list
    public ArrayList<BaseMedia> selectedMedia = new ArrayList<>();

    /**
     * Only "circle" and "help" are acted on, both when choosing the layout in initViews and when
     * choosing the publish call in startToUpload.
     */
    private String type = "";

    /**
     * Backing list handed to ChannelAdapter; loadData clears and refills this same instance, so
     * the adapter never needs a new list reference.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    private ChannelAdapter mlmAdapter;
    public Activity mActivity = this;

    /**
     * Runs after a successful publish. Clearing the text fires the TextWatcher, which sets the
     * counter back to "0/500", and the grid redraws with only the add tile.
     */
    private void ResetLayout() {
        //重新装配input的数据
        input_circle.setText("");
        selectedMedia.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmupload_img;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * The first image goes in a part named "onefile" and later ones in "onefile1", "onefile2" and
     * so on, so three images give onefile, onefile1 and onefile2, the names read back through
     * getOnefile, getOnefile1 and getOnefile2. The time and apitoken fields use the same md5(time
     * + app token) scheme as the publish calls, and the FORM type makes the body
     * multipart/form-data.
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i < files.size(); i++) {
            // Every selected item must be an ImageMedia, otherwise this cast throws before any
            // request is made.
            BaseMedia file = (ImageMedia) files.get(i);
            File f = new File(file.getPath());
            // The part's media type comes from the file name's extension, not from the file's
            // content.
            RequestBody uploadFile = RequestBody.create(MediaType.parse(guessMimeType(f.getName())), f);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + f.getName() + "\""), uploadFile);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + f.getName() + "\""), uploadFile);
            }
        }
        String time = DateUtil.getTempDate();
        String apitoken = StringUtil.md5((time + MyApplication.getInstance().getApitoken()));
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        return requestBody;
    }

    /**
     * Looks the name up in the JDK's file name map. A name whose extension the map does not know
     * falls back to the generic binary type, so a part always gets a media type.
     */
    private String guessMimeType(String name) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(name);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

    /**
     * True only when the text has something left after trimming, so input made only of spaces
     * counts as no content.
     */
    private boolean isHaveContent(){

        String s = input_circle.getText().toString().trim() ;
        if( s.length() == 0 ){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the dialog first. With no images it publishes at once with null, which gives an empty
     * "photos" value. With images, the publish step runs only after the upload reports status 1,
     * and an upload failure hides the dialog without publishing.
     */
    private void startToUpload(){
        showProgressBar();
        if(selectedMedia.size() == 0 ){
            if (type.equals("circle")) {
                startTofinishCircle(null);
            } else if (type.equals("help")) {
                startTofinishHelp(null);
            }
        } else {
            MultipartBody photos = filesToMultipartBody(selectedMedia);
            RetrofitHelper.getUploadAPI()
                    .upLoadzone(photos)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       // The upload API result is treated as an UploadImgs; status
                                       // 1 is the only value that leads on to publishing.
                                       UploadImgs uploadImgs = (UploadImgs) o;
                                       if (uploadImgs.getStatus() == 1) {
                                           if (type.equals("circle")) {
                                               startTofinishCircle(uploadImgs);
                                           } else if (type.equals("help")) {
                                               startTofinishHelp(uploadImgs);
                                           }
                                       } else {
                                           hideProgressBar();
                                           ToastHelper.showToastShort("" + uploadImgs.getMessage());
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
     * Publishes a circle post with type "0" and empty tags and media. The trimmed text is also
     * sent to the tracker before the request. The text is read at publish time, so edits made
     * while the images upload are included.
     */
    private void startTofinishCircle(UploadImgs uploadImgs){
        String finalTxt = input_circle.getText().toString().trim();
        TrackerManage.reportFlagT("" +  finalTxt);

        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("classid", "" + classid);
        params.put("tags", "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", "0");
        params.put("media", "");

        String photourl = "";

        params.put("content",input_circle.getText().toString().trim());

        // Reads the six named slots in order and joins each present URL with a comma, so slots
        // onefile and onefile2 with URLs u0 and u2 give "u0,u2". Six slots match the picker's
        // maximum count.
        if(uploadImgs!=null){
            if (uploadImgs.getData().getOnefile() != null) {
                photourl = uploadImgs.getData().getOnefile().getFurl();
            }
            if (uploadImgs.getData().getOnefile1() != null) {
                photourl += "," + uploadImgs.getData().getOnefile1().getFurl();
            }
            if (uploadImgs.getData().getOnefile2() != null) {
                photourl += "," + uploadImgs.getData().getOnefile2().getFurl();
            }
            if (uploadImgs.getData().getOnefile3() != null) {
                photourl += "," + uploadImgs.getData().getOnefile3().getFurl();
            }
            if (uploadImgs.getData().getOnefile4() != null) {
                photourl += "," + uploadImgs.getData().getOnefile4().getFurl();
            }
            if (uploadImgs.getData().getOnefile5() != null) {
                photourl += "," + uploadImgs.getData().getOnefile5().getFurl();
            }
            params.put("photos", photourl);
        } else {
            params.put("photos", "");
        }


        // On status 1 it shows success and resets the form; any other status shows the server
        // message and keeps the input. The dialog is hidden in every outcome.
        RetrofitHelper.getCircle3API()
                .publishzone(params)
                .compose(this.bindToLifecycle())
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
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });
    }

    /**
     * Publishes a help post with the same token, text, category and comma-joined photo rules as
     * the circle variant, but sends no type field and makes no tracker report. The click handler
     * ensures classid is non-zero before this runs.
     */
    private void startTofinishHelp(UploadImgs uploadImgs){
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        String photourl = "";
        params.put("tags","");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("media","");
        params.put("classid", "" + classid);
        params.put("content",input_circle.getText().toString().trim());

        if(uploadImgs!=null){
            if (uploadImgs.getData().getOnefile() != null) {
                photourl = uploadImgs.getData().getOnefile().getFurl();
            }
            if (uploadImgs.getData().getOnefile1() != null) {
                photourl += "," + uploadImgs.getData().getOnefile1().getFurl();
            }
            if (uploadImgs.getData().getOnefile2() != null) {
                photourl += "," + uploadImgs.getData().getOnefile2().getFurl();
            }
            if (uploadImgs.getData().getOnefile3() != null) {
                photourl += "," + uploadImgs.getData().getOnefile3().getFurl();
            }
            if (uploadImgs.getData().getOnefile4() != null) {
                photourl += "," + uploadImgs.getData().getOnefile4().getFurl();
            }
            if (uploadImgs.getData().getOnefile5() != null) {
                photourl += "," + uploadImgs.getData().getOnefile5().getFurl();
            }
            params.put("photos",photourl);
        } else {
            params.put("photos","");
        }

        RetrofitHelper.getMyHelpAPI()
                .publishhelp(params)
                .compose(this.bindToLifecycle())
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
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        });



    }

    /**
     * Cancels the dialog created in showProgressBar; every call here comes after a showProgressBar
     * call in the same flow.
     */
    @Override
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Assumes the starting intent carries extras, since getExtras() is dereferenced directly;
        // missing keys fall back to 0 or an empty string.
        classid = getIntent().getExtras().getInt("send_int",0);
        subid = getIntent().getExtras().getInt("send_int_string", 0);
        type = getIntent().getExtras().getString("send_string","");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading is allowed when there is either non-blank text or at least one image.
                if( !isHaveContent() && selectedMedia.size() == 0) {
                    ToastHelper.showToastShort("请输入内容或者选择图片");
                } else {
                    // Only help posts need a category; circle posts go ahead with whatever classid
                    // holds.
                    if( type.equals("help") && classid == 0 ){
                        ToastHelper.showToastShort("请选择分类");
                    } else {
                        startToUpload();//触发上传 upload
                    }
                }
            }
        });

        // A transparent selector removes the press highlight, and each column takes a third of the
        // screen width, which gives three tiles per row.
        noScrollgridview.setSelector(new ColorDrawable(0));
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position just after the last image is the add tile, so a tap there opens the
                // picker.
                if (position == selectedMedia.size()) {
                    if (selectedMedia.size() == 6) {
                        ToastHelper.showToastShort("最多选择6张图片");
                    } else {
                    //启动专业的默认的boxing拍照或者图库选择器
                    BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(6);
                    // The current selection is passed in so the picker opens with those images
                    // already chosen; its result replaces the whole list in onActivityResult.
                    Boxing.of(multiImgConfig)
                            .withIntent(XWMUploadImgActivity.this, BoxingActivity.class, selectedMedia)
                            .start(XWMUploadImgActivity.this, PIC_SELECT_RESULT);
                    }
                }else{
                    // Tapping an existing image goes through a permission check with request code
                    // 10000. If the check does not pass, the picker is opened from
                    // onRequestPermissionsResult once that code comes back.
                    if (PermissionCan.getInstance().canPermissionPass(mActivity,10000)) {
                        //启动boxing图片选择器
                        BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(6);
                        Boxing.of(multiImgConfig)
                                .withIntent(XWMUploadImgActivity.this, BoxingActivity.class, selectedMedia)
                                .start(XWMUploadImgActivity.this, PIC_SELECT_RESULT);
                    }
                }
            }
        });

        //监听输入的字串长度
        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged (Editable editable){
                // Shows the untrimmed length against the 500 limit, for example "12/500" after
                // twelve characters.
                total_length.setText(editable.length() + "/500");
            }
        });

        //添加分类群组
        final FlexboxLayoutManager llm = new FlexboxLayoutManager(this);
        llm.setFlexDirection(FlexDirection.ROW);
        llm.setFlexWrap(FlexWrap.WRAP);
        llm.setJustifyContent(JustifyContent.FLEX_START);
        llm.setAlignItems(AlignItems.FLEX_START);

        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(llm);
        recyclerView_class.setAdapter(mlmAdapter);
        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // classid changes only for channel view holders, but the adapter is told about the
                // tapped position in every case.
                if (viewHolder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });


        //判断来自哪个页面
        if(type.equals("circle")){
            //朋友圈无分类
            class_layout.setVisibility(View.GONE);
        } else if(type.equals("help")){
            //集贴有分类，加载数据
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    public void loadData() {

        // Fetches the category list shown for help posts. Only a status 1 response with non-null
        // data replaces the list; errors show a short message and the old list stays.
        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);

        // The request carries only the time and the md5(time + app token) pair, the same scheme
        // the upload and publish calls use.
        RetrofitHelper.getMyHelpAPI()
                .getclasslist(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       ProblemClassList mProblemClasslist = (ProblemClassList) o;
                                       if (mProblemClasslist != null) {
                                           if (mProblemClasslist.getStatus() == 1) {
                                               if (mProblemClasslist.getData() != null) {
                                                   mLmDatas.clear();
                                                   mLmDatas.addAll(mProblemClasslist.getData());
                                                   mlmAdapter.notifyDataSetChanged();
                                               }

                                           }
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("分类加载失败");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PIC_SELECT_RESULT){
            // The picker returns the full selection, including previously chosen images passed in,
            // so the list is replaced rather than appended to.
            selectedMedia.clear();

            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            selectedMedia.addAll(medias);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the picker only for the code used by the grid's image tap, and only when the
        // permission helper reports that the grant passed.
        if (requestCode == 10000 && PermissionCan.getInstance().savePermissionPass(mActivity,requestCode)){
            //启动boxing图片选择器
            BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(6);
            Boxing.of(multiImgConfig)
                    .withIntent(XWMUploadImgActivity.this, BoxingActivity.class, selectedMedia)
                    .start(XWMUploadImgActivity.this, PIC_SELECT_RESULT);
        }
    }

    /**
     * Grid of selected images, with an add tile after them while fewer than six are selected. Two
     * images give a count of 3, with images at positions 0 and 1 and the add tile at 2. Six images
     * give a count of 6 with no add tile.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            if (selectedMedia.size() == 6) {
                return 6;
            }else{
                return (selectedMedia.size() + 1);
            }
        }

        /**
         * Valid only for positions below selectedMedia.size(); the add tile position has no
         * backing item.
         */
        public Object getItem(int arg0) {
            return selectedMedia.get(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // Reuses a recycled tile and its ViewHolder from the view tag, so findViewById runs
            // only when a tile is first inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_grida_image_baoliao);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (position == selectedMedia.size()) {
                // Clears any pending Glide load on a recycled tile first, so an image requested
                // earlier cannot replace the add icon.
                GlideApp.with(XWMUploadImgActivity.this.getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // A media item without a path shows the default placeholder instead of starting a
                // load.
                if(selectedMedia.get(position).getPath()!=null){
                    GlideApp.with(XWMUploadImgActivity.this.getApplicationContext())
                            .load(selectedMedia.get(position).getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate()
                            .into(holder.image);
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

    /**
     * Creates the dialog once and reuses it for later uploads. Back can cancel it, but a touch
     * outside cannot; cancelling only closes the dialog.
     */
    @Override
    public void showProgressBar() {
        if(mProgressDialog==null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
}
