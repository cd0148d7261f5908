/*
 * Binds topic entries to grid cells of the given layout through BaseQuickAdapter, setting only
 * each cell's title.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;

import java.util.List;

/**
 * Topic shelf of a column page: two topic titles per row.
 */
public class SubjectGirdAdapter extends BaseQuickAdapter<SubjectContent.Subject, BaseViewHolder> {
	private Context mContext;

	public SubjectGirdAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<SubjectContent.Subject> data) {
		super(layoutResId, data);
		this.mContext = mContext;
	}

	@Override
	public void convert(BaseViewHolder helper, SubjectContent.Subject item) {
		// Called by BaseQuickAdapter for each bound cell, so the layout passed in must contain
		// shop_grid_title.
		helper.setText(R.id.shop_grid_title, item.getTitle());
	}
}
