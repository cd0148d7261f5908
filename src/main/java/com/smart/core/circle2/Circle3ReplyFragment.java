/*
 * Shows the detail screen for one circle post: a header with the poster's avatar, text, like
 * button and either a video cover or an image grid, then a pageable list of comments with a
 * comment input bar. newInstance stores the post and options in fields, and finishCreateView
 * builds the list, starts the first load and records the view. The comment list in newsList is the
 * one list shared by CommentAdapter and every network callback, which replace, append to or remove
 * from it and then notify an adapter. The comment adapter is wrapped in HeaderFooterViewAdapter,
 * which holds two header views and a load-more footer, so comments start at wrapper position 2.
 * Every request is signed with an MD5 of the current timestamp plus the app's API token, and its
 * result is handled on the main thread.
 */
package com.smart.core.circle2;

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
import com.smart.chunjingxiaojin.fragment.ReplyDialogFragment;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 详情页
 */
public class Circle3ReplyFragment extends RxLazyFragment {

    /**
     * Page length for loadMoreData: a page with fewer than 8 comments counts as the last one and
     * removes the footer; for example, 3 returned comments remove it and 8 keep it.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;
    /**
     * Set to true at the end of finishCreateView, after the first load and the view record have
     * been started.
     */
    private boolean isInit = false;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.comment_bar)
    public View comment_bar;

    @BindView(R.id.comment_edittext)
    public EditText commentContent;

    @BindView(R.id.comment_send)
    public ImageView comment_send;

    /**
     * True while a swipe refresh is running; the touch listener from SetRecycleNoScroll returns it
     * to swallow list touches, and finishLoadData sets it back to false.
     */
    private boolean mIsRefreshing = false;
    /**
     * The inflated post header; the $ helper searches only inside it, so it must be inflated
     * before any $ call.
     */
    private View headView = null;

    /**
     * Set only when the post has a media URL; stays null for image posts.
     */
    private ImageView vod_bg; //点播图片
    private View rl_video;  //点播图片容器

    private ImageView headimage;
    /**
     * Set only for posts without a media URL; stays null for video posts.
     */
    private SmartGridView talk_gridviwe;
    private TextView title;
    private TextView time;
    /**
     * The header views from here down are looked up by $ in whichever header layout createHeadView
     * inflated.
     */
    private ImageView bottom_comment;
    private TextView comment;
    private ImageView dianzan;
    private TextView digg;
    private TextView hits;
    private TextView istop;
    private TextView content;
    private int mLmID;
    /**
     * The post being shown, also used by the getters; like responses and loaddetailCircle change
     * its isdigg and diggs so the header and the model stay in step.
     */
    private CircleItem.Circle item;
    private GridAdapter adapter;


    /**
     * Second header, placed after headView, which puts the first comment at wrapper position 2.
     */
    private View titleView = null;


    /**
     * Footer shown while a page loads; removed after the last page and added back by
     * finishLoadData after a refresh.
     */
    private View loadMoreView = null;
    private CommentAdapter mAdapter = null;
    /**
     * Wraps mAdapter and adds the header and footer rows around the comments.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Kept in a field so onRefresh can reset its count and paging starts again from the first
     * page.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Handed to CommentAdapter as its data, so any change here shows up once an adapter is
     * notified.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();

    /**
     * When true, the first load that is not a swipe refresh scrolls the list so the first comment
     * (position 2) is at the top.
     */
    private boolean GotoComment = false;

    //刷新时列表区域不接收触摸事件
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list cannot be scrolled or tapped while
        // mIsRefreshing is set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当mSwipeLayout处于刷新状态，就不让RecyclerView接收事件
                return mIsRefreshing;
            }
        });
    }

    // 点赞
    private void StartCircleCommentZan() {
        // The same timestamp goes into both apitoken and time, so the signature and the time sent
        // always match.
        String now = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken()));
        map.put("time", now);
        map.put("id", item.getId());
        // Reads the sid of the logged-in user; the like button's click handler only calls this
        // method when a current user exists.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends type 0 to remove a like that is already set and 1 to add one, chosen from the
        // post's current isdigg.
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);
        Observable<?> observable = RetrofitHelper.getCircle3API().diggzone(map);
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the IO scheduler and the callbacks run on the main thread, where views may be changed.
        observable.compose(this.<Object>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            // This local shadows the item field, so the post is reached through
                            // getCircleItem() below.
                            BaseInfo item = (BaseInfo) object;
                            if (item.getStatus() == 1) {
                                // Flips the state the request was built from. Example: isdigg 1
                                // and diggs 10 becomes isdigg 0 and diggs 9, with the plain icon;
                                // isdigg 0 and diggs 10 becomes 1 and 11.
                                if (getCircleItem().getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    getCircleItem().setIsdigg(0);
                                    getCircleItem().setDiggs(getCircleItem().getDiggs() - 1);
                                    getDianzan().setBackgroundResource(R.drawable.bottom_good_image);
                                    getDigg().setText(getCircleItem().getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    getCircleItem().setIsdigg(1);
                                    getCircleItem().setDiggs(getCircleItem().getDiggs() + 1);
                                    getDianzan().setBackgroundResource(R.drawable.bottom_good_image_nor);
                                    getDigg().setText(getCircleItem().getDiggs() + "");

                                }

                            } else {
                                // On a non-1 status the server's message is shown and the post's
                                // state is left unchanged.
                                ToastHelper.showToastShort(item.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error only a toast is shown; nothing is changed.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    //点赞
    private void StartCommentZan(BaseViewHolder holder, final CommentList.Comment info) {
        // Works like StartCircleCommentZan but for one comment, on a different API, and updates
        // the tapped row through its holder.
        String now = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken()));
        map.put("time", now);
        map.put("id", info.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", info.getIsdigg() == 1 ? 0 : 1);
        Observable<?> observable = RetrofitHelper.getLminfolistAPI().diggcomment(map);
        observable.compose(this.<Object>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo item = (BaseInfo) object;
                            if (item.getStatus() == 1) {
                                if (info.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    info.setIsdigg(0);
                                    info.setDiggs(info.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables needs bounds set; they are half the
                                    // intrinsic size, truncated by the int cast, so a 45x45
                                    // drawable is drawn at 22x22.
                                    drawable.setBounds(0, 0, (int)(0.5 * drawable.getIntrinsicWidth()), (int)(0.5 * drawable.getIntrinsicHeight()));
                                    ((TextView)holder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    holder.setText(R.id.tv_like_count, info.getDiggs() + "");

                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    info.setIsdigg(1);
                                    info.setDiggs(info.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)(0.5 * drawable.getIntrinsicWidth()), (int)(0.5 * drawable.getIntrinsicHeight()));
                                    ((TextView)holder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                                    holder.setText(R.id.tv_like_count, info.getDiggs() + "");

                                }
                                // Rebinds all rows so the changed info object is drawn from
                                // newsList the next time its row is bound.
                                getHeaderFooterViewAdapter().notifyDataSetChanged();

                            } else {
                                ToastHelper.showToastShort(item.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private void createHeadView() {

        // Without a post no header is built, and neither titleView nor headView is added.
        if (item == null) {
            return;
        }

        /**加载点播视频*/
        if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
            // Inflated with the list as parent but not attached, so the parent's layout params
            // apply and the wrapper adapter places the view.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_voditem_layout, mRecyclerView, false);
            vod_bg = $(R.id.homepage_sub_item_img);
            rl_video = $(R.id.rl_video);
            // The cover width is the screen width minus 50dp, and its height is 9/16 of that.
            // Example: 1080px at density 3 gives 1080 - 150 = 930 and 9 * 930 / 16 = 523 after
            // integer division.
            int diffwidth = DisplayUtil.dp2px(getContext(), 50);
            int realwidth = DisplayUtil.getScreenWidth(getContext()) - diffwidth;
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    9 * realwidth/16);
            // setMargins takes pixels, so these are 15 raw pixels, not dp.
            l.setMargins(0,15,15,15);
            vod_bg.setLayoutParams(l);
        } else {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_item_layout, mRecyclerView, false);
            talk_gridviwe = $(R.id.circle_gridviwe);
        }


        bottom_comment = $(R.id.bottom_comment);
        headimage = $(R.id.circle_headimage);
        dianzan = $(R.id.bottom_good_image);
        title = $(R.id.circle_nickname);
        time = $(R.id.circle_posttime);
        comment = $(R.id.bottom_comments);
        digg = $(R.id.bottom_good_count);
        hits = $(R.id.bottom_hits);
        istop = $(R.id.item_zd);
        content = $(R.id.circle_text_content);

        // An empty or missing avatar URL skips Glide and uses the default icon; otherwise Glide
        // shows the same icon as a placeholder and crops the image to a circle.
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

        // A liked post uses the _nor drawable; StartCircleCommentZan and loaddetailCircle use the
        // same mapping.
        if (item.getIsdigg() == 1) {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);

        } else {
            dianzan.setBackgroundResource(R.drawable.bottom_good_image);
        }

        title.setText(item.getUsername());
        // The post time is in seconds; the 1000L factor makes the product a long, so it does not
        // overflow int (1,700,000,000 * 1000 is well past 2^31).
        time.setText(DateUtil.getDateThree1(item.getTime()*1000L));
        content.setText(item.getContent());
        hits.setText(item.getHits() + "");
        digg.setText(item.getDiggs() + "");
        comment.setText(item.getReplys() + "");
        // The reply count and its icon are hidden on this screen even though the count is set.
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


        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes need a logged-in user; unlike the comment bar, this only shows a toast and
                // does not open the login screen.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan();
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }
        });


        if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
            // The media URL is loaded through Glide into the cover image, with a 640x360
            // placeholder.
            GlideApp.with(getContext()).load(item.getMediaurl()).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360)
                    .dontAnimate()
                    .into(vod_bg);

            rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is checked again at click time through getCircleItem(), and the
                    // player dialog is only opened when it is not empty.
                    if(!StringUtil.isEmpty(getCircleItem().getMediaurl())){
                        new PlayVideoDialog((Activity)getContext(),getCircleItem().getMediaurl()).show();
                    }
                    else{
                        ToastHelper.showToastShort("视频不存在");
                    }

                }
            });
        } else {

            // A tapped image opens ScanPictureActivity with the post's full image list and the
            // tapped index.
            adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                @Override
                public void onItemImgClick(final List<String> newsList, final int position) {
                    ScanPictureActivity.startActivity(getContext(), getCircleItem().getImgs(), position);
                }
            });
            talk_gridviwe.setAdapter(adapter);
            talk_gridviwe.setVisibility(View.VISIBLE);
        }

        // Header order matters: headView first, then titleView, so comments start at position 2,
        // which both the scroll target and the position - 2 offset rely on.
        mHeaderFooterViewAdapter.addHeaderView(headView);


        //评论
        titleView = LayoutInflater.from(getActivity()).inflate(R.layout.baoliaoreply_center_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(titleView);
    }


    private void createLoadMoreView() {
        // The footer starts hidden; onLoadMore makes it visible while a page loads.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * These getters give the anonymous callbacks below their access to the fragment's state.
     */
    public CircleItem.Circle getCircleItem() {
        return item;
    }

    public TextView getHits3() {
        return hits;
    }

    public TextView getDigg() {
        return digg;
    }


    /**
     * Raw List type, so callers cast elements to CommentList.Comment.
     */
    public List getNewsList() {
        return newsList;
    }

    public View getLoadMoreView() {
        return loadMoreView;
    }

    public HeaderFooterViewAdapter getHeaderFooterViewAdapter() {
        return mHeaderFooterViewAdapter;
    }



    public CommentAdapter getCommentAdapter() {
        return mAdapter;
    }

    /**
     * The post, column id and scroll flag are stored through setters on the new fragment before it
     * is attached.
     */
    public static Circle3ReplyFragment newInstance(CircleItem.Circle item, Boolean GotoComment, int mLmID) {
        Circle3ReplyFragment pf = new Circle3ReplyFragment();
        pf.setItem(item);
        pf.setmLmID(mLmID);
        pf.setGotoComment(GotoComment);
        pf.setMulti(true);
        return pf;
    }



    /**
     * 评论
     */
    private void sendComment(final String commentStr) {
        // Posts the comment text for this post, with from fixed to "2" and the post id sent as a
        // string.
        String now = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken()));
        map.put("time", now);
        map.put("id", item.getId() + "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("from", "2");
        map.put("content", commentStr);
        Observable<?> observable = RetrofitHelper.getCircle3API().commentzone(map);
        observable.compose(this.<Object>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        BaseInfo item = (BaseInfo) object;
                        if (item.getStatus() == 1) {
                            ToastHelper.showToastShort("评论成功");
                            // On success only the input is cleared; the list is not reloaded here,
                            // so a new comment shows up after a refresh.
                            commentContent.setText("");
                        } else {
                            ToastHelper.showToastShort(item.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("评论失败");
                    }
                });
    }

    /**
     * 发送访问记录
     */
    private void sendRecord() {
        // Records a view of the post; sid is sent only when a user is logged in, and every result
        // and error is ignored.
        String now = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", item.getId());
        map.put("time", now);
        map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken()));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<?> observable = RetrofitHelper.getCircle3API().viewzone(map);
        observable.compose(this.<Object>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //删除评论
    private void startRemove(final CommentList.Comment item) {
        // Deletes one comment with the current user's sid; on success that same object is removed
        // from newsList and the comment adapter is notified.
        String now = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken()));
        map.put("time", now);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", item.getId());
        Observable<?> observable = RetrofitHelper.UpdateuserAPI().deletecomment(map);
        observable.compose(this.<Object>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo info = (BaseInfo) object;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                getNewsList().remove(item);
                                getCommentAdapter().notifyDataSetChanged();
                            } else {
                                ToastHelper.showToastShort(info.getMessage());

                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_layout;
    }

    /**
     * Generic view lookup limited to headView, so it cannot find views of the fragment's own
     * layout and must not run before headView is inflated.
     */
    public <T extends View> T $(@IdRes int id) {
        return headView.findViewById(id);
    }


    @Override
    public void finishCreateView(Bundle state) {
        // The list is set up first, because createHeadView needs mHeaderFooterViewAdapter and the
        // load callbacks notify it; the progress spinner is shown before loadData so that
        // finishLoadData can hide it.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        sendRecord();
        isInit = true;
        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(MyApplication.getInstance().getCurrentUser() != null) {
                    String commentStr = commentContent.getText().toString();

                    // Text shorter than two characters is rejected: "a" shows a toast, while "ab"
                    // is sent.
                    if (TextUtils.isEmpty(commentStr) || commentStr.length() < 2) {
                        ToastHelper.showToastShort("评论字数不能小于两个字");
                    } else {
                        sendComment(commentStr);
                    }
                }
                else{
                    // Without a login the user is told and the login screen is opened.
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }


            }
        });
    }

    public void finishLoadData() {
        // A swipe refresh only stops its own spinner; any other load (the first one) may scroll to
        // the comments instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        } else {
            if (GotoComment) {
                // SNAP_TO_START lines up the top of the target row with the top of the list.
                final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    public int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
                // Position 2 is the first row after the post header and titleView.
                smoothScroller.setTargetPosition(2);
                mRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
            }
        }
        // Adds back the footer that loadMoreData removed after a short page, so paging works again
        // after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the list take touches again.
        mIsRefreshing = false;
    }


    public void finishLoadMoreData() {
        // Redraws the rows appended by loadMoreData, then hides the footer and the progress
        // spinner.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    public CircleItem.Circle getItem() {
        return item;
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }


    public void initRecyclerView() {
        // The list's size does not depend on its content, so the RecyclerView can skip some layout
        // passes when rows change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);


        // Receives newsList itself, so the adapter and the network callbacks share one list.
        mAdapter = new CommentAdapter(getContext(),
                R.layout.item_comment, newsList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment item) {
                // Liking a comment needs a login; without one the login screen is opened.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (getNewsList() != null) {
                        StartCommentZan(holder, item);
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment item) {

                // Only the confirm button deletes; the negative button just closes the dialog.
                new AlertDialog.Builder(getContext()).setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeComment(item);
                            }
                        }).setNegativeButton("取消", null).show();

            }

            @Override
            public void onItemClick(CommentList.Comment newsinfo) {
                // The reply dialog is shown with the child fragment manager, so it belongs to this
                // fragment.
                ReplyDialogFragment.newInstance(newsinfo).show(getChildFragmentManager(), "ReplyDialogFragment");
            }



        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Subtracts 2, the number of header views createHeadView adds, to get from the
                // click position to an index in newsList.
                ReplyDialogFragment.newInstance((CommentList.Comment) getNewsList().get(position - 2 )).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });


        // The RecyclerView gets the wrapper, not mAdapter, so header and footer views wrap the
        // comments.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);


        //加载头部详情
        createHeadView();

        //加载更多
        createLoadMoreView();
        // Starts the next page request, then shows the footer; the request's callbacks hide it
        // again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(lm) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                getLoadMoreView().setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);


        SetRecycleNoScroll();
    }

    public void initRefreshLayout() {
        //设置进度圈的颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Reloads the first page and resets the load-more counter so paging starts fresh.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //当mSwipeLayout处于刷新状态，就不让RecyclerView接收事件
                mIsRefreshing = true;
                loadData();

                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    public boolean isGotoComment() {
        return GotoComment;
    }



    @Override
    public void loadData() {
        // Fetches the first page of comments; sid is added only for a logged-in user.
        String now = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", item.getId());
        map.put("time", now);
        map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken()));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<?> observable = RetrofitHelper.getCircle3API().getzonecomment(map);
        observable.compose(this.<Object>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            CommentList commentList = (CommentList) object;
                            // The list is replaced only on status 1; otherwise the old comments
                            // stay.
                            if (commentList.getStatus() == 1) {
                                getNewsList().clear();
                                getNewsList().addAll(commentList.getData());

                            }
                        }
                        // Called on success and on error, so the spinners are always stopped and
                        // touches are let through again.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        // Refreshes the post's counters through a separate request, started right after the
        // comment request and not waiting for it.
        loaddetailCircle(item.getId());
    }

    /**
     * Fetches the post's current like state, like count and hit count and writes them into the
     * model and the header; errors are ignored.
     */
    public void loaddetailCircle(int id) {
        String now = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken()));
        map.put("time", now);
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<?> observable = RetrofitHelper.getCircle3API().getdetail(map);
        observable.compose(this.<Object>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object object) throws Exception {
                        CircleDetail info = (CircleDetail) object;
                        // The item's like state and the header views (like icon, hits, diggs) are updated here.
                        if (info != null && info.getData() != null) {
                            getCircleItem().setIsdigg(info.getData().getIsdigg());
                            getCircleItem().setDiggs(info.getData().getDiggs());
                            if (info.getData().getIsdigg() == 1) {
                                getDianzan().setBackgroundResource(R.drawable.bottom_good_image_nor);
                            } else {
                                getDianzan().setBackgroundResource(R.drawable.bottom_good_image);
                            }

                            getHits3().setText(info.getData().getHits() + "");
                            getDigg().setText(info.getData().getDiggs() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public ImageView getDianzan() {
        return dianzan;
    }

    // ---------------删除评论
    public void removeComment(CommentList.Comment item) {
        // Delete requests go through startRemove, which updates the list only after the server
        // reports success.
        startRemove(item);
    }

    // ---------------加载更多
    public void loadMoreData() {
        // With no comments loaded there is no last id to send, so no request is made.
        if (newsList.size() > 0) {

            String now = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken()));
            map.put("time", now);
            map.put("id", item.getId());

            // Pages by cursor: the id of the last comment held goes out as plid. For example, with
            // comments 101 to 108 loaded, plid is 108.
            CommentList.Comment item2 = newsList.get(newsList.size() - 1);
            map.put("plid", item2.getId());


            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            Observable<?> observable = RetrofitHelper.getCircle3API().getzonecommentmore(map);
            observable.compose(this.<Object>bindToLifecycle())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {

                        @Override
                        public void accept(Object object) throws Exception {
                            if (object != null) {
                                CommentList item = (CommentList) object;
                                if (item.getStatus() == 1) {
                                    //如果返回的数据小于预约的长度，则隐藏加载图标
                                    if (item.getData().size() < PAGE_SIZE) {
                                        getLoadMoreView().setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter().removeFootView();
                                    }
                                    // New comments are appended after the existing ones, keeping
                                    // the last one as the next cursor.
                                    getNewsList().addAll(item.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On an error the footer and progress are hidden without a redraw, and
                            // newsList is left as it was.
                            getLoadMoreView().setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs when the request completes and hides the footer again, after
                            // the success callback has already done so.
                            getLoadMoreView().setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }


    }

    public void setGotoComment(boolean gotoComment) {
        // Read by finishLoadData to decide whether to scroll to the comments.
        GotoComment = gotoComment;
    }

    public void setItem(CircleItem.Circle item) {
        this.item = item;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void showProgressBar() {
        // Paired with hideProgressBar, which finishLoadData and the load-more callbacks call.
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }
}
