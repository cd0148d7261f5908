/*
 * Binds a list of exchange records into RecyclerView rows. onCreateViewHolder inflates the row
 * layout and records the parent's context, and onBindViewHolder fills each TextItemViewHolder from
 * the record at that position. Binding loads the record's first image with Glide and picks the
 * status label, color and date line from the record's status and type. The list is kept by
 * reference, so the adapter counts and reads whatever list the caller passed in.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

public class ExchangeRecordAdapter extends BaseRecyclerViewAdapter {

    /**
     * Kept exactly as passed in; a null list makes the adapter report zero rows instead of
     * failing.
     */
    private List<ExchangeRecord.Record> _list = null;

    public ExchangeRecordAdapter(RecyclerView mRecyclerView, List<ExchangeRecord.Record> list) {
        super(mRecyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder baseholder, final int position) {
        // Only rows of the nested holder type are filled here; any other holder goes straight to
        // the base binding at the end.
        if (baseholder instanceof TextItemViewHolder) {
            final TextItemViewHolder holder = (TextItemViewHolder) baseholder;
            final ExchangeRecord.Record one = _list.get(position);
            if (one.getImgs() != null && one.getImgs().size() > 0) {
                GlideApp.with(getContext())
                        .load((String) one.getImgs().get(0))
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideRoundTransform(getContext(), 5))
                        .dontAnimate()
                        .into(holder.goodsImage);
            } else {
                // Clearing first cancels any Glide load still pending for a recycled row, so an
                // earlier record's image cannot land after the placeholder is set.
                GlideApp.with(getContext()).clear(holder.goodsImage);
                holder.goodsImage.setImageResource(R.mipmap.defaut500_500);
            }
            holder.goodsTitle.setText(one.getName());
            holder.goodsPoints.setText("x" + one.getNum());
            holder.goodsAmount.setText("共" + one.getNum() + "件，合计使用积分：" + one.getValue());
            // Only statuses 1 and 0 set the status and date views; for status 1 the date comes
            // from gettime when the type is "entity" and from addtime when it is "virtual".
            if (one.getStatus() == 1) {
                holder.goodsStatus.setText("已领取");
                holder.goodsStatus.setTextColor(Color.parseColor("#20C1FD"));
                if (one.getType().equals("entity")) {
                    // Multiplying by 1000L treats the stored time as seconds and converts it to
                    // milliseconds in long arithmetic, e.g. 1500000000 becomes 1500000000000
                    // before formatting.
                    holder.goodsTime.setText("领取日期：" + DateUtil.getDateThree(one.getGettime() * 1000L));
                } else if (one.getType().equals("virtual")) {
                    holder.goodsTime.setText("领取日期：" + DateUtil.getDateThree(one.getAddtime() * 1000L));
                }
            } else if (one.getStatus() == 0) {
                holder.goodsStatus.setText("未领取");
                holder.goodsStatus.setTextColor(Color.parseColor("#cc0000"));
                holder.goodsTime.setText("截止日期：" + DateUtil.getDateThree(one.getEndtime() * 1000L));
            }
        }
        super.onBindViewHolder(baseholder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context so that getContext() in onBindViewHolder has one for Glide
        // and the inflater.
        bindContext(parent.getContext());
        return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.exchangerecord_item, parent, false));
    }

    public class TextItemViewHolder extends BaseViewHolder {
        /**
         * These field initializers run after super(itemView) returns, so each lookup searches the
         * already inflated row view.
         */
        public ImageView goodsImage = $(R.id.goods_img);
        public TextView goodsTitle = $(R.id.goods_title);
        public TextView goodsPoints = $(R.id.goods_points);
        public TextView goodsAmount = $(R.id.goods_amount);
        public TextView goodsStatus = $(R.id.goods_status);
        public TextView goodsTime = $(R.id.goods_time);

        public TextItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
