/*
 * Shows one circle post as a list header, with its comments below it. The comments support
 * pull-to-refresh, paging, likes, replies and deletion, and the view count is recorded once.
 * newInstance stores the post, and finishCreateView then builds the list and starts loadData and
 * sendRecord. loadData fills newsList and calls finishLoadData, while loaddetailCircle refreshes
 * the post's like state and counts in the header; scrolling to the end calls loadMoreData, which
 * appends the next page. The post held in item is shared by the header and by every request,
 * newsList is the list CommentAdapter draws from, and mIsRefreshing blocks touches while a refresh
 * is running. item must be set before the view is created, because building the header and loading
 * both read it.
 */
package com.smart.chunjingxiaojin.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.ScanPictureActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.adapter.section.CommentAdapter;
import com.smart.chunjingxiaojin.adapter.section.GridAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BasePoints;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request here is composed with bindToLifecycle from the RxLazyFragment base, so its
 * callbacks are tied to this fragment's lifecycle; results are observed on the main thread and may
 * touch views directly.
 */
public class CircleReplyFragment extends RxLazyFragment {
    /**
     * A load-more page with fewer comments than this is treated as the last one: for example, 5
     * returned comments hide the footer and remove it from the adapter.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * ButterKnife fills these views from the layout returned by getLayoutResId; they hold the
     * list, the spinner and the comment input bar below it.
     */
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.comment_edittext)
    public EditText commentContent;
    @BindView(R.id.comment_bar)
    public View comment_bar;
    @BindView(R.id.comment_send)
    public ImageView comment_send;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData runs; while it is true, the
     * touch listener from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * headView is the post header that $ searches in, so $ only works once createHeadView has
     * inflated it; titleView is the second header, and loadMoreView is the footer.
     */
    private View headView = null;
    private View titleView = null;
    private View loadMoreView = null;

    private ImageView headimage;
    private ImageView dianzan;
    private TextView title;
    private TextView time;
    private TextView content;
    private TextView hits;
    private TextView digg;
    private TextView comment;
    private ImageView bottom_comment;   //底部的评论按钮
    private TextView istop;
    /**
     * The post shown in the header. Its like flag and like count are changed by the like toggle
     * and overwritten by loaddetailCircle, and its id goes into every request.
     */
    private CircleItem.Circle item;
    private CommentAdapter mAdapter = null;
    /**
     * Wraps mAdapter and adds header and footer rows, so an adapter position is a newsList index
     * plus the header count.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Only the video layout sets vod_bg and rl_video, and only the image layout sets
     * talk_gridviwe; createHeadView picks one layout from the post's media url.
     */
    private ImageView vod_bg;
    private View rl_video;
    private SmartGridView talk_gridviwe;
    private GridAdapter adapter;
    private int mLmID;

    /**
     * The same list object is handed to CommentAdapter, so it is only changed in place (clear,
     * addAll, remove) and then redrawn through a notify call; its last element's id is the cursor
     * for the next page.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    /**
     * When true, a load that finishes without a swipe refresh running scrolls the list so the
     * first comment row is at the top.
     */
    private boolean GotoComment = false;

    /**
     * Returning true consumes the event, so the list can't be scrolled or tapped while a refresh
     * is running; returning false leaves normal touch handling in place.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

    }


    /*
  * 点赞 取消点赞 */
    private void StartCircleCommentZan() {
        // apitoken is the MD5 of this timestamp string followed by the app's api token, and the
        // same timestamp is sent as time, so both must come from this one getTempDate call; every
        // request in this class is signed this way.
        final String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("id", item.getId());
        // getCurrentUser() must not be null here; the like button's click handler checks for a
        // logged-in user before calling this method.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Asks for the opposite of the current state: a liked post (isdigg 1) sends type 0 to
        // unlike it, and any other value sends 1 to like it.
        params.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getCircleAPI().diggzone(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   // A null response is ignored without a message.
                                   if (object != null) {
                                       BaseInfo baseInfo = (BaseInfo) object;
                                       if (baseInfo.getStatus() == 1) {
                                           // The local state and count change only after the
                                           // server answers with status 1, so a failed request
                                           // leaves the shown count unchanged. The toggle reads
                                           // item.getIsdigg(), which loaddetailCircle also sets
                                           // from the server.
                                           if (item.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               item.setIsdigg(0);
                                               item.setDiggs(item.getDiggs() - 1);
                                               // bottom_good_image is the not-liked icon and
                                               // bottom_good_image_nor is the liked one, matching
                                               // createHeadView; for example, unliking a post at 10
                                               // likes shows 9.
                                               dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                               digg.setText("" + item.getDiggs());
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               item.setIsdigg(1);
                                               item.setDiggs(item.getDiggs() + 1);
                                               dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                               digg.setText("" + item.getDiggs());
                                           }
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any error leaves item and the header unchanged.
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }


    /*
点赞 设定
 */
    private void StartCommentZan(final BaseViewHolder helper, final CommentList.Comment item) {
        // Toggles the like on one comment row; helper is that row's view holder, whose count text
        // and icon are updated directly once the server succeeds.
        final String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("id", item.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Same rule as the post like: a comment with isdigg 1 sends type 0, and any other value
        // sends 1.
        params.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object != null) {
                                       BaseInfo baseInfo = (BaseInfo) object;
                                       if (baseInfo.getStatus() == 1) {
                                           if (item.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");

                                               item.setIsdigg(0);
                                               item.setDiggs(item.getDiggs() - 1);
                                               Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                                               // setCompoundDrawables draws with the drawable's
                                               // bounds, so they must be set here; the icon is half
                                               // its intrinsic size with the fraction truncated, so
                                               // 40x40 becomes 20x20 and 41 wide becomes 20.
                                               leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.5), (int) (leftDrawable.getIntrinsicHeight() * 0.5));
                                               ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(leftDrawable, null, null, null);
                                               helper.setText(R.id.tv_like_count, "" + item.getDiggs());
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               item.setIsdigg(1);
                                               item.setDiggs(item.getDiggs() + 1);
                                               Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.5), (int) (leftDrawable.getIntrinsicHeight() * 0.5));
                                               ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(leftDrawable, null, null, null);
                                               helper.setText(R.id.tv_like_count, "" + item.getDiggs());
                                           }
                                           // Rebinds every row from the updated comment objects,
                                           // so a recycled row still shows the new like state and
                                           // count.
                                           mHeaderFooterViewAdapter.notifyDataSetChanged();

                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

    }

    /**
     * Adds the post header and a title bar header, in that order, to mHeaderFooterViewAdapter, so
     * initRecyclerView must create that adapter first. A post with a non-empty media url gets the
     * video layout and any other post gets the image-grid layout. With no post it returns early
     * and adds no headers.
     */
    private void createHeadView() {

        if (item == null)
            return;

        if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_voditem_layout, mRecyclerView, false);
            // $ can be used from here on because headView has just been assigned.
            vod_bg = (ImageView) $(R.id.homepage_sub_item_img);
            rl_video = (View) $(R.id.rl_video);
            // The cover is the screen width minus 50dp, at a 16:9 height with integer division: on
            // a 1080px screen at density 3, 150px is taken off, leaving 930 wide and 9*930/16 =
            // 523 high.
            int dimen = DisplayUtil.dp2px(getContext(), 50);
            int real_w = DisplayUtil.getScreenWidth(getContext()) - dimen;
            int real_h = 9 * real_w / 16;

            RelativeLayout.LayoutParams v1LayoutParamsIMG = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, real_h);
            // These margins are raw pixels, not dp.
            v1LayoutParamsIMG.setMargins(0, 15, 15, 15);
            vod_bg.setLayoutParams(v1LayoutParamsIMG);
        } else {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_item_layout, mRecyclerView, false);
            talk_gridviwe = $(R.id.circle_gridviwe);
        }
        // These IDs are looked up the same way in both header layouts.
        bottom_comment = $(R.id.bottom_comment);
        headimage = $(R.id.circle_headimage);
        dianzan = $(R.id.bottom_good_image);
        title = $(R.id.circle_nickname);
        time = $(R.id.circle_posttime);
        comment = $(R.id.bottom_comments);
        digg = $(R.id.bottom_good_count);
        hits = $(R.id.bottom_hits);
        istop = (TextView) $(R.id.item_zd);
        content = (TextView) $(R.id.circle_text_content);

        // An avatar url is loaded with a circular crop and a placeholder, and a null or empty url
        // shows the default icon directly.
        if (item.getUserface() != null && item.getUserface().length() > 0) {
            GlideApp.with(getContext())
                    .load(item.getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(headimage);
        } else {
            headimage.setImageResource(R.mipmap.default_myicon);
        }

        // The header's first like state comes from the passed post; loaddetailCircle replaces it
        // when the server answers.
        if (item.getIsdigg() == 1) {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
        } else {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image);

        }
        title.setText(item.getUsername());
        // The post time is multiplied by 1000 to get milliseconds; the 1000L makes the product
        // long, so a large seconds value can't overflow an int.
        time.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
        content.setText(item.getContent());
        hits.setText("" + item.getHits());
        digg.setText("" + item.getDiggs());
        comment.setText("" + item.getReplys());

        // Reply count and comment button are hidden in this view; comments are written in the bar
        // below the list.
        comment.setVisibility(View.GONE);
        bottom_comment.setVisibility(View.GONE);

        if (item.getIstop() == 1) {
            istop.setVisibility(View.VISIBLE);
        } else {
            istop.setVisibility(View.GONE);
        }

        if (item.getContent() != null && item.getContent().length() > 0) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }


        // Liking requires a logged-in user, because StartCircleCommentZan reads the user's sid.
        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan();
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }
        });

        // Same test that chose the layout above, so vod_bg and rl_video are set in this branch and
        // talk_gridviwe in the other.
        if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
            GlideApp.with(getContext())
                    .load(item.getMediaurl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(vod_bg);

            rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!StringUtil.isEmpty(item.getMediaurl())) {
                        // getContext() is cast to Activity for the dialog, so the fragment must be
                        // hosted by an Activity.
                        PlayVideoDialog dialog = new PlayVideoDialog((Activity) getContext(), item.getMediaurl());
                        dialog.show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }

                }
            });
        } else {
            // Each image tap opens ScanPictureActivity with the post's full image list and the
            // tapped index.
            adapter = new GridAdapter(getContext(), item.getImgs(),
                    new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> imgPaths, int position) {
                            ScanPictureActivity.startActivity(getContext(),
                                    item.getImgs(), position);
                        }
                    });
            talk_gridviwe.setAdapter(adapter);
            talk_gridviwe.setVisibility(View.VISIBLE);
        }


        // The post sits at adapter position 0 and the title bar at position 1, so the first
        // comment is at position 2.
        mHeaderFooterViewAdapter.addHeaderView(headView);

        titleView = LayoutInflater.from(getActivity()).inflate(R.layout.baoliaoreply_center_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(titleView);
    }

    /**
     * The footer starts hidden; the scroll listener shows it only when newsList has comments.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * Values are stored on the new fragment through its setters before it is attached;
     * setMulti(true) is a flag of the RxLazyFragment base.
     */
    public static CircleReplyFragment newInstance(CircleItem.Circle circle, Boolean goToComment, int lmId) {
        CircleReplyFragment comRelativeFragment = new CircleReplyFragment();
        comRelativeFragment.setItem(circle);
        comRelativeFragment.setmLmID(lmId);
        comRelativeFragment.setGotoComment(goToComment);

        comRelativeFragment.setMulti(true);
        return comRelativeFragment;
    }

    /*
    发表圈子评论
 */
    private void sendComment(String content) {

        // Posts a new comment on the post; the caller must check for a logged-in user, since the
        // sid is read without a null check.
        final String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("id", "" + item.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("from", "2");
        params.put("content", content);
        RetrofitHelper.getCircleAPI().commentzone(params).compose(this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   // The reply is a BasePoints; non-zero points are shown in the
                                   // credits toast, so 5 points gives "评论成功 积分 +5".
                                   BasePoints baseInfo = (BasePoints) object;
                                   if (baseInfo.getStatus() == 1) {
                                       if (baseInfo.getData() != null) {
                                           if (baseInfo.getData().getIntegral() != 0) {
                                               ToastHelper.showCreditsToastShort("评论成功 积分 +" + baseInfo.getData().getIntegral());
                                           } else {
                                               ToastHelper.showToastShort("评论成功");
                                           }
                                       } else {
                                           ToastHelper.showToastShort("评论成功");
                                       }

                                       // Success only clears the input, and newsList is not
                                       // reloaded here.
                                       commentContent.setText("");
                                   } else {
                                       ToastHelper.showToastShort("" + baseInfo.getMessage());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Without a completion callback, only success and error are
                                // handled.
                                ToastHelper.showToastShort("评论失败");
                            }
                        });
    }

    /*
    记录一次浏览
     */
    private void sendRecord() {
        // Reports one view of the post; sid is added only for a logged-in user, and the result and
        // any error are ignored.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", item.getId());
        hashMap.put("time", tempDate);
        hashMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            hashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI().viewzone(hashMap)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /*
  删除圈子评论*/

    private void startRemove(final CommentList.Comment item) {
        // Deletes one of the user's comments; after status 1, the same object is removed from
        // newsList and the rows are redrawn.
        final String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id", item.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object != null) {
                                       BaseInfo baseInfo = (BaseInfo) object;
                                       if (baseInfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           newsList.remove(item);
                                           mAdapter.notifyDataSetChanged();
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }


    // 在头部视图中查找控件
    public <T extends View> T $(@IdRes int id) {
        // The cast is unchecked, so asking for the wrong view type fails where the result is used;
        // headView must already be inflated.
        return (T) headView.findViewById(id);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_layout;
    }

    /**
     * Builds the list before the refresh layout, then shows the spinner and starts the first load
     * and the view record; all of this runs each time the fragment's view is created.
     */
    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        initRefreshLayout();

        showProgressBar();

        loadData();
        sendRecord();
        isInit = true;

        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    String comment = commentContent.getText().toString();
                    // The text is not trimmed, so "好" is rejected while "好的" and even two spaces
                    // are sent.
                    if (!TextUtils.isEmpty(comment) && comment.length() >= 2) {
                        sendComment(comment);
                    } else {
                        ToastHelper.showToastShort("评论字数不能小于两个字");
                    }
                } else {
                    // A user who is not logged in gets a toast and is sent to the login screen.
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * 数据填充完毕
     */
    public void finishLoadData() {
        // Called on both success and error of loadData. If a swipe refresh is running, it only
        // stops the spinner; otherwise, with GotoComment set, it scrolls to the comments.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        } else if (GotoComment) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                public int getVerticalSnapPreference() {
                    // The target row is aligned with the top of the list.
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            // Position 2 is the first comment, after the post and title bar headers.
            linearSmoothScroller.setTargetPosition(2);
            mRecyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }

        // loadMoreData removes the footer after a short page, and this puts it back so paging
        // works again after a reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clears the flag, so the touch listener lets touches through again.
        mIsRefreshing = false;
    }

    /**
     * Runs after a load-more answer, including a non-success status; it redraws the rows and hides
     * the footer and the spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public CircleItem.Circle getItem() {
        return item;
    }

    @Override
    public void hideProgressBar() {

        // Hides and stops the spinner started by showProgressBar.
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    /**
     * The order matters: the comment adapter, then the header/footer wrapper set on the list, then
     * the headers and footer added to that wrapper, then the paging listener and the touch
     * blocker.
     */
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // CommentAdapter gets newsList itself, so later changes to the list show up after a notify
        // call.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, newsList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onDeleteClick(final BaseViewHolder helper, final CommentList.Comment item) {
                // A comment is deleted only after the user confirms in this dialog.
                new AlertDialog.Builder(getContext())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                startRemove(item);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(final BaseViewHolder helper, final CommentList.Comment item) {
                // Liking a comment requires login; without it, the user is sent to the login
                // screen.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (newsList != null)
                    {   StartCommentZan(helper, item); }
                }
            }

            @Override
            public void onItemClick(CommentList.Comment item) {
                // Opens the reply dialog for the tapped comment.
                ReplyDialogFragment.newInstance(item).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Subtracts the header views (post and title bar, none without a post) to turn an
                // adapter position into a newsList index.
                ReplyDialogFragment.newInstance(newsList.get(position - mHeaderFooterViewAdapter.getHeadersCount())).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });


        // Every row, headers and footer included, is shown through this wrapper, so notifications
        // go to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData does nothing while newsList is empty, and the footer is likewise
                // shown only when comments exist.
                loadMoreData();
                if (newsList.size() > 0)
                    loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }


    /**
     * A swipe sets mIsRefreshing, so list touches are blocked, then reloads page one;
     * resetCurrentCount resets the paging listener's count so paging can trigger again.
     */
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    public boolean isGotoComment() {
        return GotoComment;
    }

    @Override
    public void loadData() {
        // On status 1 the list is replaced with the first page; any other status keeps the old
        // comments, and finishLoadData runs either way.
        final String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("id", item.getId());
        params.put("time", tempDate);
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCircleAPI().getzonecomment(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object != null) {
                                       CommentList commentDataList = (CommentList) object;
                                       if (commentDataList.getStatus() == 1) {
                                           newsList.clear();
                                           newsList.addAll(commentDataList.getData());
                                       }
                                   }
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

        // The detail request starts right after the comment request, so the two answers can arrive
        // in either order.
        loaddetailCircle(item.getId());
    }


    /**
     * Fetches the post's current like flag, like count and hits; it overwrites item's like state
     * and the header views, and errors leave the header unchanged.
     */
    public void loaddetailCircle(int rlg_id) {

        final String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("id", rlg_id);

        if (MyApplication.getInstance().getCurrentUser() != null)
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getCircleAPI().getdetail(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   CircleDetail circleData = (CircleDetail) object;
                                   if (circleData != null && circleData.getData() != null) {
                                       item.setIsdigg(circleData.getData().getIsdigg());
                                       item.setDiggs(circleData.getData().getDiggs());
                                       if (circleData.getData().getIsdigg() == 1) {
                                           dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                       } else {
                                           dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                       }

                                       hits.setText("" + circleData.getData().getHits());
                                       digg.setText("" + circleData.getData().getDiggs());

                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

    }

    /**
     * Appends the next page of comments, using the last comment's id as the cursor; it does
     * nothing when the list is empty.
     */
    public void loadMoreData() {

        if (newsList.size() > 0) {
            final String tempDate = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
            params.put("time", tempDate);
            params.put("id", item.getId());
            // plid is the id of the last comment currently shown; the server is asked for comments
            // after it.
            params.put("plid", newsList.get(newsList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getCircleAPI().getzonecommentmore(params).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object object) throws Exception {
                                       if (object != null) {
                                           CommentList commList = (CommentList) object;
                                           if (commList.getStatus() == 1) {
                                               // A short page means no more comments, so the footer
                                               // is hidden and removed; finishLoadData adds it back
                                               // on the next reload.
                                               if (commList.getData().size() < PAGE_SIZE) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }
                                               newsList.addAll(commList.getData());
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error, the footer and spinner are hidden, but the rows
                                    // are not redrawn.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    // On completion, the footer and spinner are hidden again after
                                    // the success handler.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }
    }

    /**
     * Read by finishLoadData to decide whether to scroll to the comments after a load.
     */
    public void setGotoComment(boolean gotoComment) {
        GotoComment = gotoComment;
    }

    /**
     * Must be called before the view is created, since building the header and every request read
     * this post.
     */
    public void setItem(CircleItem.Circle item) {
        this.item = item;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void showProgressBar() {

        // Shows the spinner; hideProgressBar stops it when a load finishes.
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }
}
