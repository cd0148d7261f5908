package com.smart.chunjingxiaojin.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

/**
 * Carousel-style column (轮映): each item is a full-width 16:9 picture with its title and time.
 * The row is bound as in HuoDongAdapter; only the layout (lunying_item) and its view ids differ.
 */
public class LunYingAdapter extends HuoDongAdapter {

    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lunying_item, parent, false);
        return new LunYingAdapterViewHolder(view);
    }

    public class LunYingAdapterViewHolder extends HuoDongViewHolder {
        public TextView lueying_lm_title;

        public LunYingAdapterViewHolder(final View itemView) {
            super(itemView, R.id.lueying_lm_img, R.id.lueying_lm_title, R.id.lueying_lm_time);
            lueying_lm_title = hd_title;
        }
    }
}
