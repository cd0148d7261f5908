/*
 * Binds a list of exchange-record entries to RecyclerView rows, one row per record, each inflated
 * from the exchangerecord_item layout. onCreateViewHolder stores the parent's context through
 * bindContext before inflating, and onBindViewHolder then uses that context for Glide and fills
 * the holder's six views from the record at the row's position. A row shows the first image, the
 * name, the quantity, the points total, and a status label whose date line depends on both status
 * and record type.
 */
package com.smart.core.creditshop;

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
     * Holds the caller's list by reference, so later changes to that list show up here; null is
     * treated as empty by getItemCount.
     */
    private List<ExchangeRecord.Record> _list = null;



    public ExchangeRecordAdapter(RecyclerView recyclerView, List<ExchangeRecord.Record> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        if(_list == null){
            return 0;
        }
        return _list.size();
    }



    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ExchangeRecordAdapter.TextItemViewHolder) {
            ExchangeRecordAdapter.TextItemViewHolder itemHolder = (ExchangeRecordAdapter.TextItemViewHolder) holder;
            ExchangeRecord.Record entity = _list.get(position);
            if (entity.getImgs() != null&&entity.getImgs().size()>0) {
                GlideApp.with(getContext())
                        .load(entity.getImgs().get(0))
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideRoundTransform(getContext(), 5))
                        .dontAnimate()
                        .into(itemHolder.goodsImg);
            } else {
                // Clearing any pending load before setting the placeholder stops a recycled row
                // from later showing the image requested for an earlier record.
                GlideApp.with(getContext()).clear(itemHolder.goodsImg);
                itemHolder.goodsImg.setImageResource(R.mipmap.defaut500_500);
            }
            itemHolder.goodsTitle.setText(entity.getName());
            itemHolder.goodsPoints.setText("x" + entity.getNum());
            itemHolder.goodsAmount.setText("共" + entity.getNum() + "件，合计使用积分：" + entity.getValue());

            // Status 1 shows a blue claimed label with a claim date, and status 0 shows a red
            // label with a deadline; any other status leaves the label and date as the recycled
            // view last had them.
            if (entity.getStatus() == 1) {
                itemHolder.goodsStatus.setText("已领取");
                itemHolder.goodsStatus.setTextColor(Color.parseColor("#20C1FD"));
                // Timestamps are in seconds and are multiplied by the long 1000L, so the
                // millisecond value is computed in long arithmetic; entity items date from gettime
                // and virtual ones from addtime.
                if (entity.getType().equals("entity"))
                    itemHolder.goodsTime.setText("领取日期：" + DateUtil.getDateThree(entity.getGettime() * 1000L));
                else if (entity.getType().equals("virtual"))
                    itemHolder.goodsTime.setText("领取日期：" + DateUtil.getDateThree(entity.getAddtime() * 1000L));
            } else if (entity.getStatus() == 0) {
                itemHolder.goodsStatus.setText("未领取");
                itemHolder.goodsStatus.setTextColor(Color.parseColor("#cc0000"));
                itemHolder.goodsTime.setText("截止日期：" + DateUtil.getDateThree(entity.getEndtime() * 1000L));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context has to be stored before inflating, because getContext on the next line and
        // in onBindViewHolder reads it.
        bindContext(parent.getContext());
        return new ExchangeRecordAdapter.TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.exchangerecord_item, parent, false));
    }

    public class TextItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        /**
         * Field initializers run only after super(rootView) returns, so these lookups happen once
         * the base holder has been built around the row view.
         */
        public ImageView goodsImg = $(R.id.goods_img);
        public TextView goodsTitle = $(R.id.goods_title);
        public TextView goodsPoints = $(R.id.goods_points);
        public TextView goodsAmount = $(R.id.goods_amount);
        public TextView goodsStatus = $(R.id.goods_status);
        public TextView goodsTime = $(R.id.goods_time);

        public TextItemViewHolder(View rootView) {
            super(rootView);
        }
    }

}
