/*
 * Fills one RecyclerView grid, bound from an inflated layout, from one of several CMS data lists
 * and sends taps on its cells to other screens. Each attachEntity_ method sets the column count,
 * builds an adapter over its list and installs a click listener that looks up the tapped item by
 * adapter position, so the list behind the adapter must keep the order and size it had when shown.
 * The Home and Life variants first copy their data into the shared gridlist, which getGridlist
 * returns as the same list object; the other variants use the caller's list directly. A
 * ProgressDialog is built on first use, shown by showProgressBar and cancelled by hideProgressBar.
 */
package com.smart.chunjingxiaojin.banner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.LiveActivity;
import com.smart.chunjingxiaojin.activity.RadioPlayActivity;
import com.smart.chunjingxiaojin.adapter.CountryGirdAdapter;
import com.smart.chunjingxiaojin.adapter.section.CountryTabAdapter;
import com.smart.chunjingxiaojin.adapter.section.HomeTopGirdAdapter;
import com.smart.chunjingxiaojin.adapter.section.LifeGridAdapter;
import com.smart.chunjingxiaojin.adapter.section.LivelistFragmentAdapter;
import com.smart.chunjingxiaojin.adapter.section.XiangZhenGridTwoViewAdapter;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;

import java.util.ArrayList;
import java.util.List;

public class GirdBannerNewItemView extends RelativeLayout {
    /**
     * Filled by ButterKnife.bind in the layoutId constructor and left null by the XML
     * constructors, so every attachEntity_ call depends on that binding.
     */
    @BindView(R.id.recycle_bianming_item)
    public RecyclerView gridview;
    /**
     * Holds the HomeGridItem rows built by attachEntity_Home and attachEntity_Life; each of them
     * clears it before refilling, so it reflects only the latest of those calls.
     */
    private List<HomeGridItem> gridlist=new ArrayList<>();
    /**
     * Created by the first showProgressBar call and reused after that; null until then.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Chains through the three-argument constructor, then inflates layoutId as a child of this
     * view and binds fields; binding has to come after inflation, or the lookup of
     * recycle_bianming_item finds nothing.
     */
    public GirdBannerNewItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Used for XML inflation; this path neither inflates a layout nor binds gridview.
     */
    public GirdBannerNewItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirdBannerNewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    /**
     * Five columns. Builds one HomeGridItem per ColInfo in order and uses an empty string when an
     * icon is null, so adapter position i maps back to colInfos.get(i) in the tap handler.
     */
    public void attachEntity_Home(final List<ColInfoList.ColInfo> colInfos) {
        gridlist.clear();
        gridview.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridview.setLayoutManager(gridLayoutManager);
        for (int j = 0; j < colInfos.size(); j++) {
            gridlist.add(new HomeGridItem(1, colInfos.get(j).getIcon() == null ? "" :
                    colInfos.get(j).getIcon(), colInfos.get(j).getName(), colInfos.get(j).getType(), colInfos.get(j).getContent(), colInfos.get(j).getId(), colInfos.get(j).getStyle(), colInfos.get(j).getHasbanner()));
        }
        BaseRecyclerViewAdapter baseRecyclerViewAdapter = new HomeTopGirdAdapter(gridview, gridlist);
        baseRecyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Uses the original ColInfo rather than the copied HomeGridItem, which lines up
                // because both lists have the same order.
                ModulerUtil.GoModuler(colInfos.get(position), getContext());
            }
        });
        gridview.setAdapter(baseRecyclerViewAdapter);
    }
    /**
     * Four columns. gridlist is cleared before it is filled, and the tap handler reads its lmid
     * and title back from gridlist by position.
     */
    public void attachEntity_Life(final List<LifeData.LifeSidelist> l) {
        gridview.setHasFixedSize(true);
        // The cast requires gridview's parent in the inflated layout to be a LinearLayout;
        // setMargins takes pixels, so 20 is not scaled by screen density.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridview.getLayoutParams();
        linearParams.setMargins(20, 0, 20, 0);
        gridview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件gridView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(gridLayoutManager);
        gridlist.clear();
        for (int j = 0; j < l.size(); j++) {
            // Takes only image, name, cancomment and id from each entry; the fifth argument is
            // empty and the last two are fixed at 0 and 1.
            gridlist.add(new HomeGridItem(1, l.get(j).getImg() == null ? "" : l.get(j).getImg(),
                    l.get(j).getName(), l.get(j).getCancomment(), "",
                    l.get(j).getId(), 0, 1));
        }
        BaseRecyclerViewAdapter baseRecyclerViewAdapter = new LifeGridAdapter(gridview, gridlist);
        baseRecyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Looks the row up through getGridlist when tapped, so it sees whatever gridlist
                // holds at that moment.
                NewsUtil.GoTypeinforActivity(getContext(), ((HomeGridItem) getGridlist(GirdBannerNewItemView.this).get(position)).getLmid()
                        , "FragmentLife", ((HomeGridItem) getGridlist(GirdBannerNewItemView.this).get(position)).getTitle(), 1);
            }
        });
        gridview.setAdapter(baseRecyclerViewAdapter);
    }
    /**
     * Two columns over the caller's list. A tap on ctype 11 opens LiveActivity, a tap on ctype 12
     * opens RadioPlayActivity, and any other ctype does nothing.
     */
    public void attachEntity_Live(final List<LiveList.Liveinfor> liveList) {
        gridview.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridview.setLayoutManager(gridLayoutManager);
        BaseRecyclerViewAdapter baseRecyclerViewAdapter=new LivelistFragmentAdapter(gridview,liveList);
        baseRecyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (liveList.get(position).getCtype() == 11) {
                    // Only entries of the tapped item's ctype are passed on, in their original
                    // order, and k is the tapped item's index inside that sublist. Example: ctypes
                    // [12, 11, 12, 11] and a tap at position 3 give a sublist of positions 1 and
                    // 3, so k = 1.
                    ArrayList<LiveList.Liveinfor> arraylist1 = new ArrayList<>();
                    for (int i1 = 0; i1 < liveList.size(); i1++) {
                        if (liveList.get(i1).getCtype() == 11) {
                            arraylist1.add(liveList.get(i1));
                        }
                    }
                    int k = 0;
                    for (int i1 = 0; i1 < arraylist1.size(); i1++) {
                        // There is no break, so if two entries share an id the last match sets k;
                        // k stays 0 if none match.
                        if (liveList.get(position).getId() == arraylist1.get(i1).getId()) {
                            k = i1;
                        }
                    }
                    Intent mIntent = new Intent();
                    mIntent.setClass(getContext(), LiveActivity.class);
                    // LiveActivity receives the start index under send_int and the filtered list
                    // under send_object.
                    mIntent.putExtra("send_int", k);
                    mIntent.putExtra("send_object", arraylist1);
                    getContext().startActivity(mIntent);
                } else if (liveList.get(position).getCtype() == 12) {
                    // Same filtering and index lookup as the ctype 11 branch, restricted to ctype
                    // 12.
                    ArrayList<LiveList.Liveinfor> arraylist1 = new ArrayList<>();
                    for (int i1 = 0; i1 < liveList.size(); i1++) {
                        if (liveList.get(i1).getCtype() == 12) {
                            arraylist1.add(liveList.get(i1));
                        }
                    }
                    int k = 0;
                    for (int i1 = 0; i1 < arraylist1.size(); i1++) {
                        if (liveList.get(position).getId() == arraylist1.get(i1).getId()) {
                            k = i1;
                        }
                    }
                    Intent intent = new Intent(getContext(), RadioPlayActivity.class);
                    // RadioPlayActivity gets the same two values under different extra keys, index
                    // and bean.
                    intent.putExtra("index", k);
                    intent.putExtra("bean", arraylist1);
                    getContext().startActivity(intent);
                }
            }
        });
        gridview.setAdapter(baseRecyclerViewAdapter);
    }

    /**
     * Two columns; a tap hands the tapped LmData straight to NewsUtil.showLMActivity.
     */
    public void attachEntity_Media(final List<LmInforList.LmData> lmDataList) {
        gridview.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridview.setLayoutManager(gridLayoutManager);
        BaseRecyclerViewAdapter baseRecyclerViewAdapter = new XiangZhenGridTwoViewAdapter(gridview, lmDataList);
        baseRecyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(getContext(), lmDataList.get(position));
            }
        });
        gridview.setAdapter(baseRecyclerViewAdapter);
    }

    /**
     * Same tap behavior as attachEntity_Media, but with four columns and a CountryTabAdapter.
     */
    public void attachEntity_Type11(final List<LmInforList.LmData> lmDataList) {
        gridview.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(gridLayoutManager);
        BaseRecyclerViewAdapter baseRecyclerViewAdapter = new CountryTabAdapter(gridview, lmDataList);
        baseRecyclerViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(getContext(), lmDataList.get(position));
            }
        });
        gridview.setAdapter(baseRecyclerViewAdapter);
    }

    /**
     * Uses a BaseQuickAdapter with the country_gv_item row layout instead of a
     * BaseRecyclerViewAdapter, so its click listener has the (adapter, view, position) signature.
     */
    public void attachEntity_Type12(final List<LmInforList.LmData> lmDataList) {
        gridview.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(gridLayoutManager);
        BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> mAdapter = new CountryGirdAdapter(getContext(), R.layout.country_gv_item, lmDataList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsUtil.showLMActivity(getContext(), lmDataList.get(position));
            }
        });
        gridview.setAdapter(mAdapter);
    }

    /**
     * Only valid after showProgressBar has created the dialog, since mProgressDialog starts null.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Static accessor that returns the field itself, not a copy, so callers see and can change the
     * live list.
     */
    public static List getGridlist(GirdBannerNewItemView view) {
        return view.gridlist;
    }

    public void showProgressBar() {
        // Builds the dialog once; the back key can cancel it but a touch outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
    /**
     * Returns the parsed value, or -1 when strnumber is not a valid integer, including null.
     * Example: "42" gives 42 and "4x" gives -1; an input of "-1" gives the same result as a
     * failure.
     */
    public int parseInt(String strnumber) {
        try {
            int number = Integer.parseInt(strnumber);
            return number;
        } catch(NumberFormatException e) {
        }
        return -1;
    }
}
