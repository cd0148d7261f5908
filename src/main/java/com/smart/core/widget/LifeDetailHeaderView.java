/*
 * Builds the header of a detail screen from one LifeDetail.Lifeinfo: an image banner, title,
 * address, description, opening hours and up to two tappable phone numbers. The constructors
 * inflate the layout and bind the annotated views, and setDetail then fills every view from the
 * record. setDetail also starts an image-cache task for the first image and keeps the task and the
 * record in public fields. Tapping a shown number places a call when the CALL_PHONE permission is
 * held, and otherwise shows a toast.
 */
package com.smart.core.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.banner.NewsBannerItemView;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;

import general.smart.uicompotent.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

public class LifeDetailHeaderView extends FrameLayout {

    @BindView(R.id.lifeTitle)
    public TextView lifeTitle;
    @BindView(R.id.lifeaddr)
    public TextView lifeaddr;

    @BindView(R.id.life_banner)
    public BannerView bannerView;

    @BindView(R.id.lifedes)
    public AlignTextView lifedes;

    @BindView(R.id.lifebusinesstime)
    public TextView lifebusinesstime;

    @BindView(R.id.lifephone1)
    public TextView lifephone1;

    @BindView(R.id.lifephone2)
    public TextView lifephone2;


    public ShareTools myshare;
    /**
     * Replaced on each setDetail call. It holds either the task fetching the first image or, when
     * there are no images, a fresh task given a null bitmap.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    private Context mContext;
    public LifeDetail.Lifeinfo mdetail;

    public LifeDetailHeaderView(Context context) {
        this(context, null);
    }

    public LifeDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here, so every instance is inflated and bound before setDetail
     * can be called.
     */
    public LifeDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The bind call must follow this inflate, because the annotated ids exist only once
        // header_life_detail is attached to this view. Binding with this as both target and source
        // looks the ids up inside this view.
        inflate(getContext(), R.layout.header_life_detail, this);
        ButterKnife.bind(this,this);
        myshare = new ShareTools(mContext);


    }

    /**
     * The detail must not be null: the image check tolerates null, but the lines after it call the
     * record's getters directly.
     */
    public void setDetail(final LifeDetail.Lifeinfo detail) {

        mdetail = detail;
        // With images, the first URL is fetched into the cache task. Otherwise a new task is given
        // a null bitmap instead of being executed.
        if (mdetail != null && mdetail.getImgs() != null && mdetail.getImgs().size() > 0) {

            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImgs().get(0));
        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }


        List<Object> imglist = new ArrayList<>();
        // Each image becomes its own BannerInfo with type 0, id 1, an empty title and a
        // one-element image list, which is the form the item view reads. With no images the banner
        // is never configured or built.
        if (detail.getImgs() != null && detail.getImgs().size() > 0) {

            for (int imgposition = 0; imgposition < detail.getImgs().size(); imgposition++) {

                BannerInfoList.BannerInfo shopinfo = new BannerInfoList.BannerInfo();
                shopinfo.setMtype(0);
                shopinfo.setId(1);
                shopinfo.setImgs(Arrays.asList(detail.getImgs().get(imgposition)));
                shopinfo.setTitle("");

                imglist.add(shopinfo);
            }
            bannerView.setPointsRes( R.drawable.shape_dot,R.drawable.shape_dot_,20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

            // The height keeps a 16:9 ratio to the screen width; a 1080 pixel wide screen gives
            // 1080 * 9 / 16 = 607 pixels after integer division.
            LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()) * 9 / 16);

            bannerView.setLayoutParams(cparams);

            // delayTime(5) sets the rotation delay in the banner's own unit. The click handler is
            // empty, so tapping an item does nothing.
            bannerView.
                    delayTime(5).
                    setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object item) {
                        }
                    }).
                    setItemViewCreate(new BannerView.ItemViewCreate() {
                        @Override
                        public View oneItemCreate(Object item) {
                            BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) item;
                            NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                            itemView.attachEntity(info);
                            return itemView;
                        }
                    });

            // build runs last, after the indicator dots, default background, size, delay and both
            // callbacks have been set.
            bannerView.build(imglist);

        }
        Drawable locationdrawable = getContext().getResources().getDrawable(R.drawable.location);
        // setCompoundDrawables draws the icon at the bounds given here, so the icon shows at 60
        // percent of its intrinsic size; a 40 by 40 icon becomes 24 by 24.
        locationdrawable.setBounds(0, 0, (int) (locationdrawable.getIntrinsicWidth() * 0.6), (int) (locationdrawable.getIntrinsicHeight() * 0.6));
        lifeaddr.setCompoundDrawables(locationdrawable, null, null, null);


        lifeTitle.setText(detail.getTitle());
        lifeaddr.setText(detail.getAddress());
        lifedes.setText(detail.getDescription());

        // Shows a fixed label followed by the start and end times joined by a dash; a null time
        // appears as the text null through string concatenation.
        lifebusinesstime.setText("营业时间： "+detail.getStarttime()+"  --  "+detail.getEndtime());

        Drawable phonedrawable = getContext().getResources().getDrawable(R.drawable.life_phone);
        // The icon is scaled to half size, and the same Drawable object is set on both phone
        // views.
        phonedrawable.setBounds(0, 0, (int) (phonedrawable.getIntrinsicWidth() * 0.5), (int) (phonedrawable.getIntrinsicHeight() * 0.5));
        lifephone1.setCompoundDrawables(phonedrawable,null,null,null);
        lifephone2.setCompoundDrawables(phonedrawable,null,null,null);

        // One number hides the second view, and two or more show the first two. Null or an empty
        // list hides both.
        if(detail.getPhones()!=null && !detail.getPhones().isEmpty()) {
            if (detail.getPhones().size() == 1) {
                lifephone1.setText(detail.getPhones().get(0));
                lifephone2.setVisibility(GONE);
            } else if(detail.getPhones().size()>=2){
                lifephone1.setText(detail.getPhones().get(0));
                lifephone2.setText(detail.getPhones().get(1));
            }
        }else{
            lifephone1.setVisibility(GONE);
            lifephone2.setVisibility(GONE);
        }

        lifephone1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at tap time. The intent is built first but started only
                // if CALL_PHONE is granted; otherwise a toast asks for the permission and the
                // handler returns.
                if(detail.getPhones().get(0)!=null) {

                    String num = "tel:" + detail.getPhones().get(0);
                    Intent intent = new Intent("android.intent.action.CALL",
                            Uri.parse(num));

                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ToastHelper.showToastShort("请授予拨打电话权限");
                        return;
                    }
                    getContext().startActivity(intent);
                }else {
                    ToastHelper.showToastShort("无电话号码");
                }
            }
        });

        lifephone2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the first listener, but for the second number. This view stays
                // visible only when the list has at least two entries.
                if(detail.getPhones().get(1)!=null) {

                    String num = "tel:" + detail.getPhones().get(1);
                    Intent intent = new Intent("android.intent.action.CALL",
                            Uri.parse(num));

                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ToastHelper.showToastShort("请授予拨打电话权限");
                        return;
                    }
                    getContext().startActivity(intent);
                }else {
                    ToastHelper.showToastShort("无电话号码");
                }
            }
        });
    }

    /**
     * Passes the image list and the starting index to ScanPictureActivity.startActivity, using the
     * context saved at construction.
     */
    public void showImage(List<String> imgs, int position) {
        ScanPictureActivity.startActivity(mContext, imgs, position);
    }





}
