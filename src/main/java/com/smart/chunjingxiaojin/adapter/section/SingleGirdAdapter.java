/*
 * Binds sub-column entries in a BaseQuickAdapter grid, one cell per item, each showing a
 * circle-cropped picture and its name.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideCircleTransform;

import java.util.List;

/**
 * Sub-column grid of a single-column page: round column picture with its name.
 */
public class SingleGirdAdapter extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {
	private Context mContext;

	public SingleGirdAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
		super(layoutResId, data);
		this.mContext = mContext;
	}

	@Override
	public void convert(BaseViewHolder helper, LmInforList.LmData item) {
		// Loads with the context passed to the constructor. The placeholder shows while loading,
		// and the circle transform crops the result before it reaches single_gv_img.
		GlideApp.with(mContext)
				.load(item.getImg())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.mipmap.defaut500_500)
				.dontAnimate()
				.transform(new GlideCircleTransform(mContext))
				.into((ImageView) helper.getView(R.id.single_gv_img));
		helper.setText(R.id.single_gv_text, item.getName());
	}
}
