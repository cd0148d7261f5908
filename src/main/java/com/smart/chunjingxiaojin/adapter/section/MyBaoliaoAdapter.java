/*
 * Binds the user's tip-offs into mybaoliao_item rows, each holding a title, text and a
 * SmartGridView of attachments. On every bind the row gets a new BaoliaoGirdAdapter over that
 * tip-off's attachment list. That adapter's tap callback is turned into a MyHelpClickListener call
 * that carries the row holder and the tip-off.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.widget.SmartGridView;

import java.util.List;

/**
 * The user's own tip-offs (我的爆料): title, text and a grid of the attached pictures and videos.
 * A tap on an attachment reports the tip-off and the attachment index to the listener.
 */
public class MyBaoliaoAdapter extends BaseRecyclerViewAdapter {

    private List<MyBaoliao.Baoliao> _list = null;
    /**
     * May be null, in which case attachment taps are ignored.
     */
    private MyHelpClickListener mListener;

    public MyBaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> list, MyHelpClickListener listener) {
        super(recyclerView);
        this._list = list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof BaoliaoViewHolder) {
            final BaoliaoViewHolder h = (BaoliaoViewHolder) holder;
            final MyBaoliao.Baoliao item = _list.get(position);
            h.title.setText(item.getTitle());
            h.content.setText(item.getContent());
            // A null attachment list and an empty one both hide the grid.
            if (item.getAttachlist() != null && item.getAttachlist().size() > 0) {
                h.gridView.setVisibility(View.VISIBLE);
                // Because a new grid adapter is built on each bind, a recycled row never keeps the
                // previous tip-off's attachments. The attachment object the grid passes back is
                // dropped, and only its index is forwarded.
                h.gridView.setAdapter(new BaoliaoGirdAdapter(getContext(), item.getAttachlist(), new BaoliaoGirdAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(MyBaoliao.Attachlist attachlist, int index) {
                        if (mListener != null) mListener.onItemImgClick(h, item, index);
                    }
                }));
            } else {
                // Rows are recycled, so an empty grid is hidden again.
                h.gridView.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mybaoliao_item, parent, false);
        return new BaoliaoViewHolder(view);
    }

    public class BaoliaoViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView content;
        public SmartGridView gridView;

        public BaoliaoViewHolder(View itemView) {
            super(itemView);
            title = (TextView) $(R.id.baoliao_title);
            content = (TextView) $(R.id.baoliao_content);
            gridView = (SmartGridView) $(R.id.baoliao_gridview);
        }
    }

    //自定义接口，用于回调点击事件
    public interface MyHelpClickListener {
        /**
         * position is the attachment's index within the tip-off, not the row's position in this
         * list.
         */
        void onItemImgClick(BaseViewHolder holder, MyBaoliao.Baoliao item, int position);
    }
}
