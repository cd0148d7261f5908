/*
 * RecyclerView adapter for a feed of Circle posts, using two row layouts: posts with a non-empty
 * media URL get a video-style row with a cover image, and all other posts get a row with a grid of
 * images. getItemViewType picks the row type, and onCreateViewHolder inflates the matching layout
 * into one of the two holder classes. onBindViewHolder fills in the avatar, name, time, text,
 * counts, pinned label and like icon for each row type. Taps on the text, the like icon, the grid
 * images and the video area are forwarded to an optional MyZanClickListener. Each callback looks
 * up the listener through getClickListener at click time and is skipped when none was given.
 */
package com.smart.core.circle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.adapter.section.GridAdapter;
import com.smart.core.cmsdata.model.v1_1.CircleItem.Circle;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;

import java.util.List;

/***********************************************
 * 圈子动态列表,区分视频条目和图文条目
 ***********************************************/

public class CircleAdapter extends BaseRecyclerViewAdapter {

    /**
     * View type for posts with a media URL (video row); ITEM_TYPE_ONE is used for every other
     * post.
     */
    private final static int ITEM_TYPE_ZERO = 0;
    private final static int ITEM_TYPE_ONE = 1;

    /**
     * The list is held by reference, so changes the caller makes to it show up after the adapter
     * is notified.
     */
    private List<Circle> _list = null;

    /**
     * Holder for the video row. It adds a cover image and a clickable video area to the fields
     * shared with the grid row.
     */
    public class CircleVodViewHolder extends BaseViewHolder {

        public ImageView headImage;
        public ImageView dianzan;
        public TextView nickname;
        public TextView postTime;
        public TextView commentCount;
        public TextView digg;
        public TextView hitsCount;
        public ImageView contentImage;
        public TextView topLabel;
        public CollapsibleTextView contentText;
        public View videoLayout;

        public CircleVodViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) $(R.id.circle_headimage);
            dianzan = (ImageView) $(R.id.bottom_good_image);
            nickname = (TextView) $(R.id.circle_nickname);
            postTime = (TextView) $(R.id.circle_posttime);
            commentCount = (TextView) $(R.id.bottom_comments);
            digg = (TextView) $(R.id.bottom_good_count);
            hitsCount = (TextView)$(R.id.bottom_hits);
            contentImage = (ImageView) $(R.id.homepage_sub_item_img);
            topLabel = (TextView) $(R.id.item_zd);
            contentText = (CollapsibleTextView) $(R.id.circle_text_content);
            videoLayout = $(R.id.rl_video);
            // The cover height is 9/16 of the screen width minus 50dp of padding, using integer
            // maths; for example, a 1080px screen at density 3 gives (1080 - 150) * 9 / 16 =
            // 523px.
            int padding = DisplayUtil.dp2px(getContext(), 50);
            int height = (DisplayUtil.getScreenWidth(getContext()) - padding) * 9 / 16;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            // These margins are raw pixels, not dp, so their on-screen size changes with screen
            // density.
            params.setMargins(0, 15, 15, 15);
            contentImage.setLayoutParams(params);
        }
    }

    /**
     * Holder for the text and image row, where pictures are laid out in a SmartGridView instead of
     * a single cover.
     */
    public class CircleItemViewHolder extends BaseViewHolder {

        public ImageView headImage;
        public ImageView dianzan;
        public TextView nickname;
        public TextView postTime;
        public TextView commentCount;
        public TextView digg;
        public TextView hitsCount;
        public SmartGridView gridView;
        public TextView topLabel;
        public CollapsibleTextView contentText;

        public CircleItemViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) $(R.id.circle_headimage);
            dianzan = (ImageView) $(R.id.bottom_good_image);
            nickname = (TextView) $(R.id.circle_nickname);
            postTime = (TextView) $(R.id.circle_posttime);
            commentCount = (TextView) $(R.id.bottom_comments);
            digg = (TextView) $(R.id.bottom_good_count);
            hitsCount = (TextView)$(R.id.bottom_hits);
            gridView = (SmartGridView) $(R.id.circle_gridviwe);
            topLabel = (TextView) $(R.id.item_zd);
            contentText = (CollapsibleTextView) $(R.id.circle_text_content);
        }
    }

    /**
     * Replaced on every bind of a grid row, so it refers only to the most recently bound grid.
     */
    private GridAdapter adapter;

    public CircleAdapter(RecyclerView recyclerView, List<Circle> list, MyZanClickListener clickListener) {
        super(recyclerView);
        _list = list;
        this.mListener = clickListener;
    }

    /**
     * Without a listener, mListener stays null and every tap handler below does nothing.
     */
    public CircleAdapter(RecyclerView recyclerView, List<Circle> list) {
        super(recyclerView);
        _list = list;
    }



    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and onBindViewHolder are not called on
        // it.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A media URL that is either null or empty sends the post to the grid row.
        if (_list.get(position).getMediaurl() != null && _list.get(position).getMediaurl().length() > 0) {
            return ITEM_TYPE_ZERO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    private MyZanClickListener mListener;

    /**
     * Static accessor used by the click handlers; it reads the field at click time, so they see
     * the listener as it is when the tap happens.
     */
    public static MyZanClickListener getClickListener(CircleAdapter mContext) {
        return mContext.mListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is stored first because getContext() in the holder constructors and
        // in Glide calls depends on it.
        bindContext(parent.getContext());
        if (viewType == ITEM_TYPE_ZERO) {
            return new CircleVodViewHolder(LayoutInflater.from(getContext()).inflate(
                    R.layout.circle_voditem_layout, parent, false));
        } else {
            return new CircleItemViewHolder(LayoutInflater.from(getContext()).inflate(
                    R.layout.circle_item_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder originalholder, int position) {
        if (originalholder instanceof CircleItemViewHolder) {
            final CircleItemViewHolder holder = (CircleItemViewHolder) originalholder;
            final Circle item = _list.get(position);
            if (item != null) {

                // 图片存在时显示九宫格
                if (item.getImgs() != null && item.getImgs().size() > 0 && !StringUtil.isEmpty(item.getImgs().get(0))) {
                    // The grid's image index num is passed through unchanged, so the listener gets
                    // the tapped picture's position together with the holder and post.
                    adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> imgList, int num) {
                            if (getClickListener(CircleAdapter.this) != null) {
                                getClickListener(CircleAdapter.this).onItemImgClick(holder, item, num);
                            }
                        }
                    });
                    holder.gridView.setAdapter(adapter);
                    holder.gridView.setVisibility(View.VISIBLE);
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }


                // A non-empty avatar URL is loaded with a rounded transform, using the default
                // icon as placeholder; otherwise the default icon is set directly, so a recycled
                // holder does not keep another user's face.
                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    GlideApp.with(getContext())
                            .load(item.getUserface())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(holder.headImage);
                } else {
                    holder.headImage.setImageResource(R.mipmap.default_myicon);
                }
                // An isdigg value of exactly 1 selects the "nor" like drawable; any other value
                // falls back to the plain one.
                if (item.getIsdigg() == 1) {
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                } else {
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                }
                holder.nickname.setText(item.getUsername());
                // The post time is treated as seconds and multiplied into milliseconds; the L
                // suffix keeps the product in long arithmetic, so a seconds value such as
                // 1,600,000,000 cannot overflow int.
                holder.postTime.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
                holder.contentText.setFullString(item.getContent());
                holder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getClickListener(CircleAdapter.this) != null) {
                            getClickListener(CircleAdapter.this).onItemClick(item);
                        }
                    }
                });
                // Concatenating with an empty string hands setText a CharSequence, so a numeric
                // count is not looked up as a string resource id.
                holder.hitsCount.setText("" + item.getHits());
                holder.digg.setText("" + item.getDiggs());
                holder.commentCount.setText(item.getReplys() + "");
                // The pinned label shows only for istop == 1; both branches set visibility because
                // holders are reused across positions.
                if (item.getIstop() == 1) {
                    holder.topLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.topLabel.setVisibility(View.GONE);
                }
                // The text view is hidden for null or empty content, even though setFullString was
                // already given that content above.
                if (item.getContent() != null && item.getContent().length() > 0) {
                    holder.contentText.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                }
                // The holder passed back lets the listener update this row's like icon and count
                // in place.
                holder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(CircleAdapter.this) != null) {
                            getClickListener(CircleAdapter.this).onItemZanClick(holder, item);
                        }
                    }
                });
            }

        }else if (originalholder instanceof CircleVodViewHolder){
            final CircleVodViewHolder holder = (CircleVodViewHolder) originalholder;
            final Circle item = _list.get(position);
            if (item != null) {


                if (item.getUserface() != null && item.getUserface().length() > 0) {
                    GlideApp.with(getContext())
                            .load(item.getUserface())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .into(holder.headImage);
                } else {
                    holder.headImage.setImageResource(R.mipmap.default_myicon);
                }
                holder.nickname.setText(item.getUsername());
                holder.postTime.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
                holder.contentText.setFullString(item.getContent());
                holder.contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getClickListener(CircleAdapter.this) != null) {
                            getClickListener(CircleAdapter.this).onItemClick(item);
                        }
                    }
                });
                holder.hitsCount.setText("" + item.getHits());
                holder.commentCount.setText(item.getReplys() + "");
                holder.digg.setText("" + item.getDiggs());

                if (item.getIsdigg() == 1) {
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                } else {
                    holder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                }
                if (item.getIstop() == 1) {
                    holder.topLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.topLabel.setVisibility(View.GONE);
                }
                if (item.getContent() != null && item.getContent().length() > 0) {
                    holder.contentText.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                }
                holder.dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getClickListener(CircleAdapter.this) != null) {
                            getClickListener(CircleAdapter.this).onItemZanClick(holder, item);
                        }
                    }
                });

                // The cover comes from the media URL with centre-crop and a 640x360 placeholder;
                // the video-area tap reports position -1, which tells it apart from grid image
                // indices starting at 0.
                if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
                    GlideApp.with(getContext())
                            .load(item.getMediaurl())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(holder.contentImage);
                    holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getClickListener(CircleAdapter.this) != null) {
                                getClickListener(CircleAdapter.this).onItemImgClick(holder, item, -1);
                            }
                        }
                    });
                } else {
                    // Without a URL the placeholder is set explicitly and no new click listener is
                    // attached.
                    holder.contentImage.setImageResource(R.mipmap.defaut640_360);
                }
            }
        }
        // The base adapter's own binding runs after the item-specific fields are filled, for both
        // row types.
        super.onBindViewHolder(originalholder, position);
    }

    /**
     * 接口事件回调
     */
    public interface MyZanClickListener {
        /**
         * Receives the row holder as well as the post, so the handler can change the like icon and
         * count directly.
         */
        void onItemZanClick(BaseViewHolder view, Circle item);

        /**
         * pos is the tapped grid image index, or -1 when the tap came from a video row's media
         * area.
         */
        void onItemImgClick(BaseViewHolder view, Circle imgitem, int pos);

        /**
         * Fired when the post's text is tapped, in both row types.
         */
        void onItemClick(Circle item);
    }
}
