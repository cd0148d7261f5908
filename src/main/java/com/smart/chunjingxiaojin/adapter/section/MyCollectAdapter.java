/*
 * Binds the user's collected items into four row layouts that are chosen from the number of target
 * pictures and the type id. getItemViewType picks a type, onCreateViewHolder maps that type to a
 * holder class, and onBindViewHolder branches on the holder class. Every branch goes through
 * bindCommon, then adds content text, pictures or both. The remove methods edit the shared list in
 * place and redraw the whole list.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.graphics.drawable.Drawable;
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
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

/**
 * Favourites, likes and history of the user. The row follows the target's pictures: none gives a
 * text row, three or more a three-picture row, a circle post or live item a big picture, anything
 * else a row with the picture on the left. A selected row (edit mode) shows the check mark.
 * Taps: title → onCommentClick, text → onItemClick, picture → onItemImgClick, like → onItemZanClick.
 */
public class MyCollectAdapter extends BaseRecyclerViewAdapter {

    /**
     * The view type codes returned by getItemViewType. ITEM_TYPE_NEWS has no branch of its own in
     * onCreateViewHolder and takes the default layout.
     */
    private static final int ITEM_TYPE_TEXT = 0;
    private static final int ITEM_TYPE_NEWS = 1;
    private static final int ITEM_TYPE_IMG = 2;
    private static final int ITEM_TYPE_PIC = 3;

    private List<CollectList.Collect> _list = null;
    private MyZanClickListener mListener;

    public MyCollectAdapter(RecyclerView recyclerView, List<CollectList.Collect> list, MyZanClickListener listener) {
        super(recyclerView);
        this._list = list;
        this.mListener = listener;
    }

    /**
     * Takes the given rows out of the list, e.g. the selection after a batch delete.
     */
    public void remove(List<CollectList.Collect> items) {
        // Requires a non-null list. removeAll drops every element equal to any given item,
        // duplicates included; an empty argument changes nothing, but the list is still redrawn.
        _list.removeAll(items);
        notifyDataSetChanged();
    }

    public void remove(CollectList.Collect item) {
        // Removes only the first equal element, and the list is redrawn even when nothing matched.
        _list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (_list == null) ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null picture list counts as 0. For example, 0 pictures gives TEXT and 4 gives PIC
        // whatever the type id. With 1 or 2 pictures, type id 19 or 2 gives IMG and any other id
        // gives NEWS.
        CollectList.Collect item = _list.get(position);
        int imgs = item.getTargetimgs() == null ? 0 : item.getTargetimgs().size();
        if (imgs == 0) {
            return ITEM_TYPE_TEXT;
        } else if (imgs >= 3) {
            return ITEM_TYPE_PIC;
        } else if (item.getTypeid() == 19 || item.getTypeid() == 2) {
            return ITEM_TYPE_IMG;
        }
        return ITEM_TYPE_NEWS;
    }

    /**
     * When the list has no picture at index, the placeholder is shown instead. For example, a NEWS
     * row with one picture loads index 0. The tap listener is set either way, so a tap on a
     * placeholder still reports that index.
     */
    private void loadImg(final BaseViewHolder holder, final CollectList.Collect item, final int index, int placeholder, ImageView view) {
        if (item.getTargetimgs() != null && item.getTargetimgs().size() > index) {
            GlideApp.with(getContext())
                    .load(item.getTargetimgs().get(index))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeholder)
                    .dontAnimate()
                    .into(view);
        } else {
            view.setImageResource(placeholder);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemImgClick(holder, item, index);
            }
        });
    }

    /**
     * Binds what every row type has: check mark, title, time and like count with its icon.
     */
    private void bindCommon(final BaseViewHolder holder, final CollectList.Collect item, ImageView check,
                            TextView title, TextView time, TextView zan) {
        // Visibility follows isSelected on each bind, so a recycled row does not keep another
        // item's check mark.
        check.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        check.setImageResource(R.drawable.ic_checked);
        title.setText(item.getTitle());
        time.setText(DateUtil.getDate(1000L * item.getTime()));
        zan.setText(item.getDiggs() + "");
        // isdigg 1 means liked, as in the fragments that flip it.
        Drawable drawable = getContext().getResources().getDrawable(item.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
        // The icon is drawn at 0.6 of its intrinsic size, so 40×40 becomes 24×24;
        // setCompoundDrawables needs these bounds set first.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        zan.setCompoundDrawables(drawable, null, null, null);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCommentClick(holder, item);
            }
        });
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemZanClick(holder, item);
            }
        });
    }

    /**
     * The text is read from the list by position, and the tap reports that bound position. Because
     * both remove methods redraw the whole list, rows are rebound with current positions after a
     * removal.
     */
    private void bindContent(final BaseViewHolder holder, final int position, TextView content) {
        content.setText(_list.get(position).getContent());
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(position, holder);
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Read once here for bindCommon and loadImg; bindContent reads the same element again by
        // position.
        CollectList.Collect item = _list.get(position);
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder h = (NewsItemViewHolder) holder;
            bindCommon(holder, item, h.check, h.title, h.time, h.zan);
            bindContent(holder, position, h.content);
            loadImg(holder, item, 0, R.mipmap.defaut400_300, h.image);
        } else if (holder instanceof PicItemViewHolder) {
            PicItemViewHolder h = (PicItemViewHolder) holder;
            bindCommon(holder, item, h.check, h.title, h.time, h.zan);
            loadImg(holder, item, 0, R.mipmap.defaut400_300, h.pic1);
            loadImg(holder, item, 1, R.mipmap.defaut400_300, h.pic2);
            loadImg(holder, item, 2, R.mipmap.defaut400_300, h.pic3);
        } else if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder h = (TextItemViewHolder) holder;
            bindCommon(holder, item, h.check, h.title, h.time, h.zan);
            bindContent(holder, position, h.content);
        } else if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder h = (TextImgViewHolder) holder;
            bindCommon(holder, item, h.check, h.title, h.time, h.zan);
            loadImg(holder, item, 0, R.mipmap.defaut640_360, h.image);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // PIC, TEXT and IMG each get their own layout; NEWS, and any other value, falls through to
        // the news layout.
        if (viewType == ITEM_TYPE_PIC) {
            return new PicItemViewHolder(inflater.inflate(R.layout.collect_pic_item, parent, false));
        } else if (viewType == ITEM_TYPE_TEXT) {
            return new TextItemViewHolder(inflater.inflate(R.layout.collect_text_item, parent, false));
        } else if (viewType == ITEM_TYPE_IMG) {
            return new TextImgViewHolder(inflater.inflate(R.layout.collect_textimg_item, parent, false));
        }
        return new NewsItemViewHolder(inflater.inflate(R.layout.collect_news_item, parent, false));
    }

    public class NewsItemViewHolder extends BaseViewHolder {
        public ImageView check;
        public ImageView image;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView zan;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) $(R.id.collect_check);
            image = (ImageView) $(R.id.collect_img);
            title = (TextView) $(R.id.collect_title);
            content = (TextView) $(R.id.collect_content);
            time = (TextView) $(R.id.collect_time);
            zan = (TextView) $(R.id.zan);
        }
    }

    public class PicItemViewHolder extends BaseViewHolder {
        public ImageView check;
        public ImageView pic1;
        public ImageView pic2;
        public ImageView pic3;
        public TextView title;
        public TextView time;
        public TextView zan;

        public PicItemViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) $(R.id.collect_check);
            pic1 = (ImageView) $(R.id.pic_1);
            pic2 = (ImageView) $(R.id.pic_2);
            pic3 = (ImageView) $(R.id.pic_3);
            title = (TextView) $(R.id.collect_title);
            time = (TextView) $(R.id.collect_time);
            zan = (TextView) $(R.id.zan);
        }
    }

    public class TextItemViewHolder extends BaseViewHolder {
        public ImageView check;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView zan;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) $(R.id.collect_check);
            title = (TextView) $(R.id.collect_title);
            content = (TextView) $(R.id.collect_content);
            time = (TextView) $(R.id.collect_time);
            zan = (TextView) $(R.id.zan);
        }
    }

    public class TextImgViewHolder extends BaseViewHolder {
        public ImageView check;
        public ImageView image;
        public TextView title;
        public TextView time;
        public TextView zan;

        public TextImgViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) $(R.id.collect_check);
            image = (ImageView) $(R.id.collect_img);
            // 16:9 of the screen width less the 60px row margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (DisplayUtil.getScreenWidth(MyCollectAdapter.this.getContext()) - 60) * 9 / 16);
            // For example, a 1080px screen gives (1080 − 60) × 9 / 16 = 573 after integer
            // division.
            image.setLayoutParams(params);
            title = (TextView) $(R.id.collect_title);
            time = (TextView) $(R.id.collect_time);
            zan = (TextView) $(R.id.zan);
        }
    }

    /**
     * Tap callbacks of one row; imgIndex is the index of the tapped picture.
     */
    public interface MyZanClickListener {
        void onCommentClick(BaseViewHolder holder, CollectList.Collect item);

        /**
         * position is the adapter position captured when the row was bound.
         */
        void onItemClick(int position, BaseViewHolder holder);

        /**
         * imgIndex is 0 to 2; it is 0 for single-picture rows.
         */
        void onItemImgClick(BaseViewHolder holder, CollectList.Collect item, int imgIndex);

        void onItemZanClick(BaseViewHolder holder, CollectList.Collect item);
    }
}
