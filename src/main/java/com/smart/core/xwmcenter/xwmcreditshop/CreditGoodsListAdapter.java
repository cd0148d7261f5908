/*
 * Adapts a list of credit goods to cards showing the first image, the name, the cost and the
 * remaining stock. The list is held by reference, so the caller changes it and then notifies the
 * adapter, and a null list counts as empty. onCreateViewHolder records the parent's context, so
 * the holder and the bind code can use getContext for Glide and for the screen width.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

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
import com.smart.core.creditshop.CornerTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.UIUtils;

import java.util.List;

public class CreditGoodsListAdapter extends BaseRecyclerViewAdapter {

    private List<CreditGoods.CreditGood> _list = null;


    public CreditGoodsListAdapter(RecyclerView recyclerView, List<CreditGoods.CreditGood> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder _holder = (TextItemViewHolder) holder;
            final CreditGoods.CreditGood good = _list.get(position);
            // Only the first image is shown, with a 10 dp corner transform and the corner flags
            // passed to it; the placeholder appears while the image loads.
            if (good.getImgs() != null && good.getImgs().size() > 0) {
                CornerTransform transformation = new CornerTransform(getContext(), UIUtils.dip2Px_(10));
                transformation.setExceptCorner(false, false, true, true);
                GlideApp.with(getContext())
                        .load(good.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(transformation)
                        .dontAnimate().into(_holder.goodsImg);
            } else {
                // Without images, any pending Glide load on a recycled view is cleared, so an
                // earlier item's image cannot arrive later; the placeholder is then set.
                GlideApp.with(getContext()).clear(_holder.goodsImg);
                _holder.goodsImg.setImageResource(R.mipmap.defaut500_500);
            }

            _holder.goodsTitle.setText(good.getName());
            _holder.goodsPoints.setText(good.getCost() + "");
            _holder.goodsAmount.setText("剩余" +
                    good.getNum()
                    + "件");
        }
        // The base class's own binding runs after the fields are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(
                getContext()).inflate(R.layout.creditgood_item_layout, parent,
                false));
    }

    public class TextItemViewHolder extends BaseViewHolder {
        /**
         * These initializers run right after super(itemView), so $ can find views inside the item
         * layout before the rest of the constructor body.
         */
        public ImageView goodsImg = $(R.id.goods_img);
        public TextView goodsTitle = $(R.id.goods_title);
        public TextView goodsPoints = $(R.id.goods_points);
        public TextView goodsAmount = $(R.id.goods_amount);



        public TextItemViewHolder(View itemView) {
            super(itemView);
            // The image height is half of the screen width less 100 px, so a 1080 px screen gives
            // 490 px, and the width matches the parent.
            int _w = DisplayUtil.getScreenWidth(CreditGoodsListAdapter.this.getContext()) - 100;
            goodsImg.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, _w / 2));

        }
    }
}
