/*
 * Shows points-shop goods in a RecyclerView, one row per element of the list given to the
 * constructor, built on the base adapter's view holder and click handling. onCreateViewHolder
 * records the parent's context and inflates the item layout. The holder then sizes its image from
 * the screen width. onBindViewHolder loads the first image with rounded corners, or falls back to
 * a placeholder, and then fills in name, cost and remaining stock. The list is held by reference,
 * so the owner changes it and then calls notify.
 */
package com.smart.core.creditshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.CreditGoods;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.UIUtils;

import java.util.List;

public class CreditGoodsListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Shared with the caller, so goods the owning activity adds or clears show up after the next
     * notify call; null yields an empty list.
     */
    private List<CreditGoods.CreditGood> _list=null;
    public CreditGoodsListAdapter(RecyclerView recyclerView, List<CreditGoods.CreditGood> list) {
        super(recyclerView);
        this._list = list;
    }

    public class TextItemViewHolder extends BaseViewHolder {

        public ImageView goodsImage=$(R.id.goods_img);
        public TextView goodsTitle=$(R.id.goods_title);
        public TextView goodsPoints=$(R.id.goods_points);
        public TextView goodsAmount=$(R.id.goods_amount);
        public TextItemViewHolder(View view) {
            super(view);
            // The image height is half of (screen width minus 100 px) and its width is
            // match-parent, e.g. a 1080 px screen gives (1080 - 100) / 2 = 490 px; getContext() is
            // already set here because onCreateViewHolder binds it before building the holder.
            int width = DisplayUtil.getScreenWidth(CreditGoodsListAdapter.this.getContext()) - 100;
            LinearLayout.LayoutParams lparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    width / 2);
            this.goodsImage.setLayoutParams(lparam);
        }
    }


    @Override
    public int getItemCount() {
        if (_list==null?true:false) return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder)
        {
            TextItemViewHolder vt=(TextItemViewHolder)holder;
            CreditGoods.CreditGood credit=_list.get(position);
            if (credit.getImgs() != null && credit.getImgs().size() > 0) {//有图片
                // The corner radius is 10 dp converted to pixels; only the first image of the
                // goods is shown.
                CornerTransform transformation = new CornerTransform(getContext(), (float) UIUtils.dip2Px_(10));
                transformation.setExceptCorner(false, false, true, true);
                GlideApp.with(getContext()).load(credit.getImgs().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500).transform(transformation)
                        .dontAnimate().into(vt.goodsImage);
            }
            else
            {
                // Clearing cancels any Glide load still pending on a recycled holder, so an older
                // image cannot replace the placeholder set next.
                GlideApp.with(getContext()).clear(vt.goodsImage);
                vt.goodsImage.setImageResource(R.mipmap.defaut500_500);
            }

            vt.goodsTitle.setText(credit.getName());

            // Cost is turned into text by concatenating an empty string, and the stock line wraps
            // the count in the remaining/items wording.
            vt.goodsPoints.setText(credit.getCost()+"");

            vt.goodsAmount.setText("剩余"+credit.getNum()+"件");

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be stored before inflating, because both the inflater and the holder
        // constructor's screen-width lookup read getContext().
        bindContext(parent.getContext());
        return new CreditGoodsListAdapter.TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.creditgood_item_layout, parent, false));

    }

}
