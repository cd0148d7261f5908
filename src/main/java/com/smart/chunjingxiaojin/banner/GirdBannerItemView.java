/*
 * Shows a grid of column shortcuts in a RecyclerView. attachEntity lists LmData items four per
 * row, and a click opens that column through NewsUtil.showLMActivity. attachEntity_Home turns each
 * ColInfo into a HomeGridItem, shows five per row, and routes clicks through
 * ModulerUtil.GoModuler. attachEntity_Life turns LifeSidelist entries into HomeGridItems, shows
 * four per row with side margins, and opens clicks with NewsUtil.GoTypeinforActivity. The progress
 * dialog is created on the first showProgressBar and reused after that.
 */
package com.smart.chunjingxiaojin.banner;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.CountryTabAdapter;
import com.smart.chunjingxiaojin.adapter.section.HomeGridAdapter;
import com.smart.chunjingxiaojin.adapter.section.LifeGridAdapter;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目
 */
public class GirdBannerItemView extends RelativeLayout {
    @BindView(R.id.recycle_bianming_item)
    public RecyclerView gridview;
    /**
     * Null until showProgressBar first runs, so hideProgressBar needs a prior show or it throws
     * NullPointerException.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Both attach methods clear this list before filling it.
     */
    private List<HomeGridItem> gridlist = new ArrayList();

    public GirdBannerItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public GirdBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirdBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }


    /**
     * Returns -1 for null or unparsable text: "12" gives 12 and "x" gives -1. A real "-1" looks
     * the same as a failure.
     */
    public int parseInt(String intNum) {
        if (intNum == null) {
            return -1;
        }
        int cityInt = -1;
        try {
            cityInt = Integer.parseInt(intNum);
        } catch (NumberFormatException e) {
        }
        return cityInt;
    }

    public void attachEntity(final List<LmInforList.LmData> lmDataList) {
        gridview.setHasFixedSize(true);
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getContext(), 4);// 一行四个
        gridview.setLayoutManager(gridlayoutmanager);

        // The adapter receives the caller's list itself, so a click position indexes the same list
        // the grid shows.
        BaseRecyclerViewAdapter<LmInforList.LmData> homeGridApater = new CountryTabAdapter(gridview, lmDataList);

        homeGridApater.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                NewsUtil.showLMActivity(getContext(), lmDataList.get(position));

            }
        });
        gridview.setAdapter(homeGridApater);

    }


    /**
     * Returns the live field, not a copy, so a later attach call changes what earlier click
     * handlers read.
     */
    public static List getGridlist(GirdBannerItemView view) {
        return view.gridlist;
    }

    /**
     * Builds one HomeGridItem per column, with a null icon replaced by "". Clicks resolve against
     * lmDataList by position.
     */
    public void attachEntity_Home(final List<ColInfoList.ColInfo> lmDataList) {
        gridview.setHasFixedSize(true);
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getContext(), 5);// 一行五个
        gridview.setLayoutManager(gridlayoutmanager);
        HomeGridItem homeGridItem;
        gridlist.clear();
        for (int i = 0; i < lmDataList.size(); i++) {
            // A null icon becomes "". Type, content, id, style and hasbanner pass through
            // unchanged, and the first argument is always 1.
            homeGridItem = new HomeGridItem(1, lmDataList.get(i).getIcon() == null ? "" : lmDataList.get(i).getIcon(), lmDataList.get(i).getName(),
                    lmDataList.get(i).getType(), lmDataList.get(i).getContent(), lmDataList.get(i).getId(), lmDataList.get(i).getStyle(), lmDataList.get(i).getHasbanner());

            gridlist.add(homeGridItem);
        }


        BaseRecyclerViewAdapter<HomeGridItem> homeGridApater = new HomeGridAdapter(gridview, gridlist);
        homeGridApater.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {


                ModulerUtil.GoModuler(lmDataList.get(position), getContext());

            }
        });
        gridview.setAdapter(homeGridApater);

    }

    public void attachEntity_Life(final List<LifeData.LifeSidelist> lmDataList) {
        gridview.setHasFixedSize(true);

        // The cast needs the RecyclerView's parent in the inflated layout to be a LinearLayout;
        // otherwise it throws ClassCastException. setMargins takes pixels, so 20 is not scaled for
        // screen density.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview.getLayoutParams();
        layoutParams.setMargins(20, 0, 20, 0);
        gridview.setLayoutParams(layoutParams);
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getContext(), 4);// 一行四个
        gridview.setLayoutManager(gridlayoutmanager);
        HomeGridItem homeGridItem;
        gridlist.clear();
        for (int i = 0; i < lmDataList.size(); i++) {
            // Passes cancomment where the home grid passes type, with content "", style 0 and
            // hasbanner 1.
            homeGridItem = new HomeGridItem(1, lmDataList.get(i).getImg() == null ? "" : lmDataList.get(i).getImg(), lmDataList.get(i).getName(),
                    lmDataList.get(i).getCancomment(), "", lmDataList.get(i).getId(), 0, 1);

            gridlist.add(homeGridItem);
        }


        BaseRecyclerViewAdapter<HomeGridItem> homeGridApater = new LifeGridAdapter(gridview, gridlist);
        homeGridApater.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // The lmid and title come from gridlist at the clicked position, that is, from
                // whatever the latest attach call stored there.
                NewsUtil.GoTypeinforActivity(getContext(), ((HomeGridItem) getGridlist(GirdBannerItemView.this).get(position)).getLmid(), "FragmentLife", ((HomeGridItem) (getGridlist(GirdBannerItemView.this).get(position))).getTitle(), 1);
            }
        });
        gridview.setAdapter(homeGridApater);

    }

    public void hideProgressBar() {
        mProgressDialog.cancel();
    }
}
