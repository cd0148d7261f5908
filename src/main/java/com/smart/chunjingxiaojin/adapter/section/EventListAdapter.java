/*
 * Shows a feed of NewsInfo entries in several row layouts picked from each entry's style:
 * getItemViewType maps style to a type code, onCreateViewHolder inflates the layout for that code,
 * and onBindViewHolder fills whichever holder class it receives. Rows whose turn URL contains
 * "status" get a coloured state label before the title, computed by changeTitle. The fields
 * turnUrl, type, statusColor and statusText are shared by all rows and rewritten during each bind,
 * so changeTitle must run before the title string is assembled. A null list yields zero rows.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;

import java.util.List;

public class EventListAdapter extends BaseRecyclerViewAdapter {

  /**
   * Row type codes returned by getItemViewType and matched in onCreateViewHolder; ITEM_TYPE_FOUR
   * selects GGItemViewHolder.
   */
  private static final int ITEM_TYPE_ZERO = 0;
  private static final int ITEM_TYPE_ONE = 1;
  private static final int ITEM_TYPE_TWO = 2;
  private static final int ITEM_TYPE_THREE = 3;
  private static final int ITEM_TYPE_FOUR = 4;

  private List<NewsInfoList.NewsInfo> _list = null;

  /**
   * State digit last parsed by changeTitle; -1 until a digit is parsed, and reset to -1 when the
   * final character of the URL is not a digit.
   */
  private int type = -1;
  /**
   * Colour and label drawn before a title that carries state; they keep the last values set by
   * changeTitle across rows, starting as grey and empty.
   */
  public String statusColor = "#999999";
  public String statusText = "";
  /**
   * Turn URL of the row being bound, with null replaced by an empty string; it decides whether the
   * title gets the state label.
   */
  public String turnUrl = "";

  /**
   * The list is kept as given, not copied; the adapter reads it by position at each bind.
   */
  public EventListAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
    super(recyclerView);
    this._list = list;
  }

  /**
   * Reads the last character of the turn URL as the state digit, e.g. "...status=1" gives 1. ctype
   * 10 has four states, with 2 meaning paused. Other types have three, with 2 meaning ended. A
   * digit outside these leaves colour and text as they were. A missing turn URL counts as empty.
   */
  private void changeTitle(NewsInfoList.NewsInfo item) {
    // A null URL becomes empty, which contains no "status" and leaves all state untouched.
    String url = item.getTurnurl() == null ? "" : item.getTurnurl();
    // 看转向链接是否包含status，动态改变标题颜色
    if (url.contains("status")) {
      try {
        // Only the single final character is parsed. A non-digit is caught and clears the state.
        type = Integer.parseInt(url.substring(url.length() - 1));
      } catch (NumberFormatException e) {
        e.printStackTrace();
        type = -1;
        statusColor = "#999999";
        statusText = "";
      }
      // When parsing failed, type is -1 and both switches fall to default, keeping the grey, empty
      // reset from the catch.
      if (item.getCtype() == 10) {
          switch (type) {
            case 0:
              statusColor = "#fd8820";
              statusText = "未开始";
              break;
            case 1:
              statusColor = "#2f7ae4";
              statusText = "直播中";
              break;
            case 2:
              statusColor = "#fd8820";
              statusText = "暂停";
              break;
            case 3:
              statusColor = "#999999";
              statusText = "结束";
              break;
            default:
              break;
          }
        } else {
          // 其他类型
          switch (type) {
            case 0:
              statusColor = "#fd8820";
              statusText = "未开始";
              break;
            case 1:
              statusColor = "#2f7ae4";
              statusText = "进行中";
              break;
            case 2:
              statusColor = "#999999";
              statusText = "结束";
              break;
            default:
              break;
          }
        }
    }
  }

  @Override
  public int getItemCount() {
    // With a null list no rows exist, so getItemViewType and onBindViewHolder are not asked for
    // any position.
    if (_list == null) {
      return 0;
    } else {
      return _list.size();
    }
  }

  @Override public int getItemViewType(int position) {
    // Style 2 gives TextImgViewHolder, 1 gives PicItemViewHolder, 3 gives TextItemViewHolder, and
    // any other value, e.g. 0, gives NewsItemViewHolder through the default branch of
    // onCreateViewHolder.
    if (_list.get(position).getStyle() == 2) {
      return ITEM_TYPE_TWO;
    } else if (_list.get(position).getStyle() == 1) {
      return ITEM_TYPE_THREE;
    } else if (_list.get(position).getStyle() == 3) {
      return ITEM_TYPE_ZERO;
    } else {
      return ITEM_TYPE_ONE;
    }
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // Each branch fills only the views its holder has; the match relies on onCreateViewHolder
    // having built the holder from getItemViewType's code for the same position.
    if (holder instanceof NewsItemViewHolder) {
      NewsItemViewHolder mHolder = ((NewsItemViewHolder) holder);
      // A null entry at this position leaves the holder's views as they were.
      NewsInfoList.NewsInfo newsInfo = _list.get(position);

      if (newsInfo != null) {
        // Only the first image is used, drawn with rounded corners by CommonUtil; an empty or null
        // image list shows the placeholder directly.
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
          CommonUtil.loadImgByPicassoWithRound(getContext(), (String) newsInfo.getImgs().get(0), 16,
                  R.mipmap.defaut400_300, mHolder.image);
        } else {
          mHolder.image.setImageResource(R.mipmap.defaut400_300);
        }

        // mtype 1 shows the video overlay and any other value hides it, which a recycled view
        // needs to undo a previous video row.
        if(newsInfo.getMtype() == 1){
          mHolder.videoBg.setVisibility(View.VISIBLE);
        }else {
          mHolder.videoBg.setVisibility(View.GONE);
        }

        // Read items draw their title grey, unread ones black; both branches set a colour so a
        // recycled row never keeps the other one.
        if (newsInfo.isReaded()) {
          mHolder.title.setTextColor(Color.GRAY);
        } else {
          mHolder.title.setTextColor(Color.BLACK);
        }
        // turnUrl must be set before the check below, and changeTitle must run first so statusText
        // and statusColor match this row.
        turnUrl = newsInfo.getTurnurl() == null ? "" : newsInfo.getTurnurl();
        changeTitle(newsInfo);
        if (turnUrl.contains("status")) {
          String string = statusText + "|  " + newsInfo.getTitle();
          SpannableString spannableString = new SpannableString(string);
          ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(statusColor));
          // The span runs from 0 to just past the first bar, colouring the label and the bar, e.g.
          // label 结束 in "结束|  title" gives span 0 to 3; with an empty label only the bar is
          // coloured.
          spannableString.setSpan(colorSpan, 0, string.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          mHolder.title.setText(spannableString);
        } else {
          mHolder.title.setText(newsInfo.getTitle());
        }
        // The hit count is concatenated with a fixed suffix, and the time is formatted by
        // DateUtil.getSubTime.
        mHolder.views.setText(newsInfo.getHits() + "已浏览");
        mHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
        mHolder.description.setText(newsInfo.getDes());
        mHolder.copyFrom.setText(newsInfo.getCopyfrom());
        // tj equal to 1 shows the label; every other value hides it.
        if(newsInfo.getTj() == 1){
          mHolder.tjLabel.setVisibility(View.VISIBLE);
        }else {
          mHolder.tjLabel.setVisibility(View.GONE);
        }
      }
    }
    else if (holder instanceof PicItemViewHolder) {
      PicItemViewHolder piViewHolder = ((PicItemViewHolder) holder);
      NewsInfoList.NewsInfo newsInfo = _list.get(position);

      if (newsInfo != null) {
        // Up to three images fill pic1 to pic3 by index, e.g. with two URLs pic1 and pic2 load and
        // pic3 is cleared to the placeholder; a null image list clears all three.
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 1) {
          GlideApp.with(getContext())
              .load((String) newsInfo.getImgs().get(0))
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.mipmap.defaut400_300)
              .dontAnimate()
              .into(piViewHolder.pic1);
        } else {
          // Clearing cancels a pending load from this view's earlier row so it cannot overwrite
          // the placeholder.
          GlideApp.with(getContext()).clear(piViewHolder.pic1);
          piViewHolder.pic1.setImageResource(R.mipmap.defaut400_300);
        }
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 2) {
          GlideApp.with(getContext())
              .load((String) newsInfo.getImgs().get(1))
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.mipmap.defaut400_300)
              .dontAnimate()
              .into(piViewHolder.pic2);
        } else {
          GlideApp.with(getContext()).clear(piViewHolder.pic2);
          piViewHolder.pic2.setImageResource(R.mipmap.defaut400_300);
        }
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 3) {
          GlideApp.with(getContext())
              .load((String) newsInfo.getImgs().get(2))
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.mipmap.defaut400_300)
              .dontAnimate()
              .into(piViewHolder.pic3);
        } else {
          GlideApp.with(getContext()).clear(piViewHolder.pic3);
          piViewHolder.pic3.setImageResource(R.mipmap.defaut400_300);
        }
        if (newsInfo.isReaded()) {
          piViewHolder.title.setTextColor(Color.GRAY);
        } else {
          piViewHolder.title.setTextColor(Color.BLACK);
        }
        // Same order as the other rows: record the URL, update the shared state, then build the
        // title.
        turnUrl = newsInfo.getTurnurl() == null ? "" : newsInfo.getTurnurl();
        changeTitle(newsInfo);
        if (turnUrl.contains("status")) {
          String string = statusText + "|  " + newsInfo.getTitle();
          SpannableString spannableString = new SpannableString(string);
          ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(statusColor));
          spannableString.setSpan(colorSpan, 0, string.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          piViewHolder.title.setText(spannableString);
        } else {
          piViewHolder.title.setText(newsInfo.getTitle());
        }
        piViewHolder.views.setText(newsInfo.getHits() + "已浏览");
        piViewHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
        piViewHolder.copyFrom.setText(newsInfo.getCopyfrom());
        if(newsInfo.getTj() == 1){
          piViewHolder.tjLabel.setVisibility(View.VISIBLE);
        }else {
          piViewHolder.tjLabel.setVisibility(View.GONE);
        }
      }

    }
    else if (holder instanceof TextItemViewHolder) {
      TextItemViewHolder tiViewHolder = ((TextItemViewHolder) holder);
      NewsInfoList.NewsInfo newsInfo = _list.get(position);
      // Text-only row: no image, but it shows the description.
      if (newsInfo != null) {
        if (newsInfo.isReaded()) {
          tiViewHolder.title.setTextColor(Color.GRAY);
        } else {
          tiViewHolder.title.setTextColor(Color.BLACK);
        }
        turnUrl = newsInfo.getTurnurl() == null ? "" : newsInfo.getTurnurl();
        changeTitle(newsInfo);
        if (turnUrl.contains("status")) {
          String string = statusText + "|  " + newsInfo.getTitle();
          SpannableString spannableString = new SpannableString(string);
          ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(statusColor));
          spannableString.setSpan(colorSpan, 0, string.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          tiViewHolder.title.setText(spannableString);
        } else {
          tiViewHolder.title.setText(newsInfo.getTitle());
        }
        tiViewHolder.views.setText(newsInfo.getHits() + "已浏览");
        tiViewHolder.des.setText(newsInfo.getDes());
        tiViewHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
        tiViewHolder.copyFrom.setText(newsInfo.getCopyfrom());
        if(newsInfo.getTj() == 1){
          tiViewHolder.tjLabel.setVisibility(View.VISIBLE);
        }else {
          tiViewHolder.tjLabel.setVisibility(View.GONE);
        }
      }

    }
    else if (holder instanceof GGItemViewHolder) {
      GGItemViewHolder gViewHolder = ((GGItemViewHolder) holder);
      NewsInfoList.NewsInfo newsInfo = _list.get(position);
      if (newsInfo != null) {
        // This row binds only the image; it has no title, state label or counters.
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 1) {
          GlideApp.with(getContext())
              .load((String) newsInfo.getImgs().get(0))
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.mipmap.defaut640_240)
              .dontAnimate()
              .into(gViewHolder.image);
        } else {
          GlideApp.with(getContext()).clear(gViewHolder.image);
          gViewHolder.image.setImageResource(R.mipmap.defaut640_240);
        }
      }

    }
    else if (holder instanceof TextImgViewHolder) {
      // Style 2 row: one image plus title, counters, source and tj label.
      TextImgViewHolder tiViewHolder = (TextImgViewHolder) holder;
      NewsInfoList.NewsInfo newsInfo = _list.get(position);
      if (newsInfo != null) {
        // Only the first image is shown; the view's height is fixed once in TextImgViewHolder, not
        // here.
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() >= 1) {
          GlideApp.with(getContext())
              .load((String) newsInfo.getImgs().get(0))
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.mipmap.defaut640_360)
              .dontAnimate()
              .into(tiViewHolder.image);
        } else {
          GlideApp.with(getContext()).clear(tiViewHolder.image);
          tiViewHolder.image.setImageResource(R.mipmap.defaut640_360);
        }
        if (newsInfo.isReaded()) {
          tiViewHolder.title.setTextColor(Color.GRAY);
        } else {
          tiViewHolder.title.setTextColor(Color.BLACK);
        }
        turnUrl = newsInfo.getTurnurl() == null ? "" : newsInfo.getTurnurl();
        changeTitle(newsInfo);
        if (turnUrl.contains("status")) {
          String string = statusText + "|  " + newsInfo.getTitle();
          SpannableString spannableString = new SpannableString(string);
          ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(statusColor));
          spannableString.setSpan(colorSpan, 0, string.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          tiViewHolder.title.setText(spannableString);
        } else {
          tiViewHolder.title.setText(newsInfo.getTitle());
        }
        tiViewHolder.views.setText(newsInfo.getHits() + "已浏览");
        tiViewHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
        tiViewHolder.copyFrom.setText(newsInfo.getCopyfrom());
        if(newsInfo.getTj() == 1){
          tiViewHolder.tjLabel.setVisibility(View.VISIBLE);
        }else {
          tiViewHolder.tjLabel.setVisibility(View.GONE);
        }
      }

    }
    // Runs after the row is filled, for every holder type.
    super.onBindViewHolder(holder, position);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Stores the parent's context before any inflation; getContext here and in the holder
    // constructors, which size images from the screen width, depends on it.
    bindContext(parent.getContext());
    // Each type code maps to one layout and holder; any code not matched, including ITEM_TYPE_ONE,
    // falls to NewsItemViewHolder.
    if (viewType == ITEM_TYPE_THREE) {
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.news_piclayout_item, parent, false);
      PicItemViewHolder holder = new PicItemViewHolder(view);
      return holder;
    }
    else if (viewType == ITEM_TYPE_ZERO) {
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.news_textlayout_item, parent, false);
      TextItemViewHolder holder = new TextItemViewHolder(view);
      return holder;
    }
    else if (viewType == ITEM_TYPE_TWO) {
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.news_imglayout_item, parent, false);
      TextImgViewHolder holder = new TextImgViewHolder(view);
      return holder;
    }
    else if (viewType == ITEM_TYPE_FOUR) {
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.news_gglayout_item, parent, false);
      GGItemViewHolder holder = new GGItemViewHolder(view);
      return holder;
    }
    else {
      View view = LayoutInflater.from(getContext())
          .inflate(R.layout.news_linearlayout_item_piclift, parent, false);
      NewsItemViewHolder holder = new NewsItemViewHolder(view);
      return holder;
    }
  }

  /**
   * Holder for the default row: one image with an optional video overlay, title, description,
   * source, hit count, time and tj label.
   */
  public class NewsItemViewHolder extends BaseViewHolder {
    public ImageView image;
    public ImageView videoBg;
    public TextView title;
    public TextView views;
    public TextView postTime;
    public TextView description;
    public TextView copyFrom;
    public TextView tjLabel;

    public NewsItemViewHolder(final View itemView) {
      super(itemView);
      this.image = (ImageView) $(R.id.homepage_sub_item_img);
      this.videoBg= (ImageView) $(R.id.common_item_image_video_bg);
      this.title = (TextView) $(R.id.homepage_sub_item_title);
      this.views = (TextView) $(R.id.views_news);
      this.postTime = (TextView) $(R.id.item_posttime);
      this.description = (TextView) $(R.id.item_description);
      this.copyFrom = (TextView) $(R.id.item_copyfrom);
      this.tjLabel = (TextView) $(R.id.item_tj);
    }
  }

  /**
   * Holder for the three-image row; the images are NiceImageView rather than plain ImageView.
   */
  public class PicItemViewHolder extends BaseViewHolder {
    public NiceImageView pic1;
    public NiceImageView pic2;
    public NiceImageView pic3;
    public TextView title;
    public TextView views;
    public TextView postTime;
    public TextView copyFrom;
    public TextView tjLabel;

    public PicItemViewHolder(final View itemView) {
      super(itemView);
      pic1 = (NiceImageView) $(R.id.pic_1);
      pic2 = (NiceImageView) $(R.id.pic_2);
      pic3 = (NiceImageView) $(R.id.pic_3);
      title = (TextView) $(R.id.homepage_sub_item_title);
      views = (TextView) $(R.id.views_news);
      postTime = (TextView) $(R.id.item_posttime);
      copyFrom = (TextView) $(R.id.item_copyfrom);
      tjLabel = (TextView) $(R.id.item_tj);
    }
  }

  /**
   * Holder for the text-only row, with des in place of an image.
   */
  public class TextItemViewHolder extends BaseViewHolder {
    public TextView title;
    public TextView views;
    public TextView des;
    public TextView postTime;
    public TextView copyFrom;
    public TextView tjLabel;

    public TextItemViewHolder(final View itemView) {
      super(itemView);
      this.des = (TextView) $(R.id.homepage_sub_item_des);
      this.title = (TextView) $(R.id.homepage_sub_item_title);
      this.views = (TextView) $(R.id.views_news);
      this.postTime = (TextView) $(R.id.item_posttime);
      this.copyFrom = (TextView) $(R.id.item_copyfrom);
      this.tjLabel = (TextView) $(R.id.item_tj);
    }
  }

  /**
   * Holder for the style 2 row; its image height is derived from the screen width once, when the
   * holder is created.
   */
  public class TextImgViewHolder extends BaseViewHolder {
    public NiceImageView image;
    public TextView title;
    public TextView views;
    public TextView postTime;
    public TextView copyFrom;
    public TextView tjLabel;

    public TextImgViewHolder(final View itemView) {
      super(itemView);
      this.image = (NiceImageView) $(R.id.homepage_sub_item_img);
      // Width matches the parent and height is 9/16 of the screen width minus 60, e.g. 1080 gives
      // (1080 - 60) × 9 / 16 = 573 after integer division; the outer constructor copies the inner
      // params.
      LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              (DisplayUtil.getScreenWidth(EventListAdapter.this.getContext()) - 60) * 9 / 16));
      image.setLayoutParams(linearParams);
      this.title = (TextView) $(R.id.homepage_sub_item_title);
      this.views = (TextView) $(R.id.views_news);
      this.postTime = (TextView) $(R.id.item_posttime);
      this.copyFrom = (TextView) $(R.id.item_copyfrom);
      this.tjLabel = (TextView) $(R.id.item_tj);
    }
  }
  public class GGItemViewHolder extends BaseViewHolder {
    public NiceImageView image;
    public GGItemViewHolder(final View itemView) {
      super(itemView);
      image = (NiceImageView) $(R.id.homepage_sub_item_img);
      // Height is three eighths of the screen width, e.g. 1080 × 3 / 8 = 405; multiplying before
      // dividing keeps precision in integer arithmetic.
      RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
              DisplayUtil.getScreenWidth(EventListAdapter.this.getContext()) * 3 / 8));
      image.setLayoutParams(relativeParams);
    }
  }
}
