/*
 * Binds a list of columns to grid cells that each show a column image and name. onCreateViewHolder
 * inflates the cell layout, and VodGirdAdapterViewHolder finds its image and title views.
 * onBindViewHolder sizes the image from the screen width, loads it with Glide, sets the title,
 * then hands the holder to the base class.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;

import java.util.List;

public class XWMGirdAdapter extends BaseRecyclerViewAdapter {
    /**
     * Kept by reference, not copied; null gives an empty grid.
     */
    private List<LmInforList.LmData> _list = null;

    public XWMGirdAdapter(RecyclerView recyclerView, List<LmInforList.LmData> mList) {
        super(recyclerView);

        _list = mList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before getContext is used for inflating.
        bindContext(parent.getContext());

        return new VodGirdAdapterViewHolder(LayoutInflater.from(getContext()).inflate(
                R.layout.xwm_gv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        //将数据与界面进行绑定的操作
        if (holder instanceof VodGirdAdapterViewHolder)
        {
            VodGirdAdapterViewHolder tempHolder = (VodGirdAdapterViewHolder)holder;

            LmInforList.LmData cdata = (LmInforList.LmData)_list.get(position);

            // Three cells share the screen width minus 120 px, at 16:9. Integer division truncates
            // before multiplying: 1080 px gives (1080 - 120) / 3 = 320 wide and 320 / 16 * 9 = 180
            // high; 1110 px gives 330 wide, still 180 high, since 330 / 16 is 20.
            int vodWidth = ( DisplayUtil.getScreenWidth(getContext()) - 120) / 3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(vodWidth , vodWidth / 16 * 9);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tempHolder.imageView.setLayoutParams(layoutParams);

            // Glide shows the placeholder until the image arrives and caches it on disk;
            // dontAnimate skips the fade.
            GlideApp.with(getContext())
                    .load(cdata.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.xwmdefaut640_360)
                    .dontAnimate()
                    .into(tempHolder.imageView);

            tempHolder.titleView.setText(cdata.getName());
        }
        // Runs for every holder type, after the cell's own binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (_list == null) return 0;
        return _list.size();
    }

    public class VodGirdAdapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public NiceImageView imageView = null;
        public TextView titleView =null;

        public VodGirdAdapterViewHolder(View itemView) {
            super(itemView);

            imageView = $(R.id.vod_lm_img);
            titleView = $(R.id.vod_lm_title);
        }
    }

}
