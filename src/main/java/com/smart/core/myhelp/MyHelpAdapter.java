/*
 * RecyclerView adapter for the question list, with two row layouts. getItemViewType picks the
 * video row when an item's media URL is non-empty and the picture-and-text row otherwise, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the fields both rows
 * share through bindCommon, then the part specific to the row type. Every tap is forwarded to
 * MyHelpClickListener instead of being handled here. setFollowState is public and static so the
 * detail screen can draw the follow badge the same way.
 */
package com.smart.core.myhelp;

import android.content.Context;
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
import com.smart.chunjingxiaojin.adapter.section.GridAdapter;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.SmartGridView;

import java.util.List;

/***********************************************
 * 问政列表,区分视频条目和图文条目
 ***********************************************/
public class MyHelpAdapter extends BaseRecyclerViewAdapter {

    /**
     * ZERO is the video row type and ONE is the image-and-text row type.
     */
    private final static int ITEM_TYPE_ZERO = 0;
    private final static int ITEM_TYPE_ONE = 1;

    /**
     * The caller's list is kept as given. A null list gives a count of 0, and rows are read from
     * it at bind time.
     */
    private List<ProblemList.ProblemInfo> _list = null;
    /**
     * May be null. Every tap handler checks it and does nothing when it is absent.
     */
    private MyHelpClickListener mListener;

    public MyHelpAdapter(RecyclerView recyclerView, List<ProblemList.ProblemInfo> list, MyHelpClickListener listener) {
        super(recyclerView);
        _list = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes a non-null list. RecyclerView asks only for positions below getItemCount, which
        // is 0 when the list is null.
        if (!StringUtil.isEmpty(_list.get(position).getMediaurl())) {
            return ITEM_TYPE_ZERO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context so getContext works during the bind calls that follow.
        bindContext(parent.getContext());
        if (viewType == ITEM_TYPE_ZERO) {
            return new MyHelpVodViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.myhelp_voditem_layout, parent, false));
        } else {
            return new MyHelpItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.myhelp_item_layout, parent, false));
        }
    }

    /**
     * Shows the follow state: followed → "已关注" in red on border_care with the follow icon hidden;
     * not followed → "N人关注" in grey with the icon shown. The follow callbacks of the list screens
     * apply the same look after a toggle.
     */
    public static void setFollowState(Context context, TextView myhelp_follows, View myhelp_follow, ProblemList.ProblemInfo info) {
        // Only the value 1 counts as followed; any other value draws the not-followed look. For
        // example, 12 followers with isfollow 0 shows "12人关注".
        if (info.getIsfollow() == 1) {
            myhelp_follows.setText("已关注");
            myhelp_follow.setVisibility(View.GONE);
            myhelp_follows.setBackground(context.getResources().getDrawable(R.drawable.border_care));
            myhelp_follows.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            myhelp_follows.setText(info.getFollows() + "人关注");
            myhelp_follows.setBackground(null);
            // The icon's background and visibility are set afresh each time, so a view that
            // earlier showed the followed state is fully reset.
            myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
            myhelp_follow.setVisibility(View.VISIBLE);
            myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
        }
    }

    /**
     * Fills the parts both row types share and installs their tap listeners. The position given
     * here is the one the class-name and content callbacks report for this bind.
     */
    private void bindCommon(final BaseViewHolder holder, final int position, final ProblemList.ProblemInfo item,
                            ImageView headImage, TextView nickname, TextView postTime, TextView className,
                            TextView content, TextView follows, View follow) {
        // When there is no avatar URL, the default icon is set directly. That also replaces any
        // avatar left from an earlier item on a reused row.
        if (!StringUtil.isEmpty(item.getUserface())) {
            GlideApp.with(getContext())
                    .load(item.getUserface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext()))
                    .dontAnimate()
                    .into(headImage);
        } else {
            headImage.setImageResource(R.mipmap.default_myicon);
        }
        nickname.setText(item.getUsername());
        // Server time in seconds becomes milliseconds, as on the detail screen.
        postTime.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
        className.setText(item.getClassname());
        content.setText(item.getContent());
        setFollowState(getContext(), follows, follow, item);

        // Listeners are replaced on every bind, so a reused row reports the item it now shows.
        className.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClassNameClick(position);
                }
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        View.OnClickListener care = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Hands over the holder and the item rather than a position, so the callback
                    // can redraw that row's badge after toggling.
                    mListener.onItemCareClick(holder, item);
                }
            }
        };
        follows.setOnClickListener(care);
        follow.setOnClickListener(care);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder originalholder, int position) {
        if (originalholder instanceof MyHelpItemViewHolder) {
            final MyHelpItemViewHolder holder = (MyHelpItemViewHolder) originalholder;
            final ProblemList.ProblemInfo item = _list.get(position);
            bindCommon(holder, position, item, holder.headImage, holder.nickname, holder.postTime,
                    holder.className, holder.content, holder.myhelp_follows, holder.myhelp_follow);
            // The same rule as the detail screen: pictures show only when the list is non-empty
            // and its first entry is non-empty.
            if (item.getImgs() != null && item.getImgs().size() > 0 && !StringUtil.isEmpty(item.getImgs().get(0))) {
                holder.gridView.setAdapter(new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> imgList, int num) {
                        if (mListener != null) {
                            mListener.onItemImgClick(holder, item, num);
                        }
                    }
                }));
                // Visibility is set in both branches because a reused holder may still carry the
                // previous item's state.
                holder.gridView.setVisibility(View.VISIBLE);
            } else {
                holder.gridView.setVisibility(View.GONE);
            }
        } else if (originalholder instanceof MyHelpVodViewHolder) {
            final MyHelpVodViewHolder holder = (MyHelpVodViewHolder) originalholder;
            final ProblemList.ProblemInfo item = _list.get(position);
            bindCommon(holder, position, item, holder.headImage, holder.nickname, holder.postTime,
                    holder.className, holder.content, holder.myhelp_follows, holder.myhelp_follow);
            // The media URL is loaded as the thumbnail image.
            GlideApp.with(getContext())
                    .load(item.getMediaurl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(holder.videoImage);
            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // -1 marks a tap on the video rather than an image index
                        mListener.onItemImgClick(holder, item, -1);
                    }
                }
            });
        }
        super.onBindViewHolder(originalholder, position);
    }

    /**
     * Holder for the picture-and-text row. Its views are looked up once in the constructor and
     * reused on every bind.
     */
    public class MyHelpItemViewHolder extends BaseViewHolder {
        public ImageView headImage;
        public TextView nickname;
        public TextView postTime;
        public TextView className;
        public TextView content;
        public SmartGridView gridView;
        public TextView myhelp_follows;
        public View myhelp_follow;

        public MyHelpItemViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) $(R.id.myhelp_headimage);
            nickname = (TextView) $(R.id.myhelp_nickname);
            postTime = (TextView) $(R.id.myhelp_posttime);
            className = (TextView) $(R.id.myhelp_classname);
            content = (TextView) $(R.id.myhelp_content);
            gridView = (SmartGridView) $(R.id.myhelp_gridview);
            myhelp_follows = (TextView) $(R.id.myhelp_follows);
            myhelp_follow = $(R.id.myhelp_follow);
        }
    }

    /**
     * Holder for the video row. It has a thumbnail and a tappable video area in place of the
     * picture grid.
     */
    public class MyHelpVodViewHolder extends BaseViewHolder {
        public ImageView headImage;
        public TextView nickname;
        public TextView postTime;
        public TextView className;
        public TextView content;
        public ImageView videoImage;
        public View videoLayout;
        public TextView myhelp_follows;
        public View myhelp_follow;

        public MyHelpVodViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) $(R.id.myhelp_headimage);
            nickname = (TextView) $(R.id.myhelp_nickname);
            postTime = (TextView) $(R.id.myhelp_posttime);
            className = (TextView) $(R.id.myhelp_classname);
            content = (TextView) $(R.id.myhelp_content);
            videoImage = (ImageView) $(R.id.myhelp_video_img);
            videoLayout = $(R.id.rl_video);
            myhelp_follows = (TextView) $(R.id.myhelp_follows);
            myhelp_follow = $(R.id.myhelp_follow);
        }
    }

    /**
     * 接口事件回调
     */
    public interface MyHelpClickListener {
        /**
         * Receives the position captured when the row was bound.
         */
        void onClassNameClick(int position);

        void onItemCareClick(BaseViewHolder holder, ProblemList.ProblemInfo item);

        void onItemClick(int position);

        /**
         * position is the image index, or -1 when the video was tapped.
         */
        void onItemImgClick(BaseViewHolder holder, ProblemList.ProblemInfo item, int position);
    }
}
