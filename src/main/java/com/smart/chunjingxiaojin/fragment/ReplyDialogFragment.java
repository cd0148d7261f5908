/*
 * Runs a bottom dialog for a single comment thread. onCreateDialog builds the window, binds the
 * views and calls initViews. initViews draws the comment as a head row, wires the buttons and the
 * reply list, and starts loadData. Requests are signed with the time and the API token and added
 * to one CompositeDisposable, which onDestroy clears. mComment is the caller's own object, so like
 * changes written into it are visible to the caller too. Liking and replying go through checkLogin
 * first.
 */
package com.smart.chunjingxiaojin.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.adapter.section.CommentAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.ReplyList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply thread of one comment, shown from the bottom: the comment on top, its replies below, and
 * controls to close, like the comment and write a reply. One's own comment (isself 1) can be
 * deleted. After dismiss the caller reads isIsdelete() (the comment was deleted) and isIszan() (its
 * like state was changed).
 */
public class ReplyDialogFragment extends DialogFragment {

    /**
     * This container holds the head row built in createHeadView. The replies sit below it in
     * mRecyclerView.
     */
    @BindView(R.id.rv_content)
    FrameLayout mFlContent;

    @BindView(R.id.rv_reply)
    PowerfulRecyclerView mRecyclerView;

    @BindView(R.id.icon_close)
    ImageView icon_close;

    @BindView(R.id.reply_digg)
    ImageView reply_digg;

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    /**
     * This is the object passed to newInstance, not a copy. It is null only on an instance
     * recreated by the system.
     */
    private CommentList.Comment mComment;
    /**
     * This is set only when deleting the comment itself succeeded, just before dismiss.
     */
    private boolean isdelete = false;
    private boolean iszan = false;
    /**
     * This is called after the framework's own dismiss handling, so by then isIsdelete and isIszan
     * hold their final values.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    private Unbinder unbinder;
    private CommentAdapter mAdapter;
    /**
     * This is the backing list of mAdapter. It is changed in place and never reassigned.
     */
    private List<CommentList.Comment> replyList = new ArrayList<>();
    /**
     * This is null until createHeadView has run, and setDiggIcon checks for that.
     */
    private TextView headLikeCount;
    /**
     * Holds every request of this dialog. clear disposes them all but leaves the container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The comment is kept in a field, like the listeners of the other dialogs here, so a recreated
     * instance has none and closes in onCreate.
     */
    public static ReplyDialogFragment newInstance(CommentList.Comment comment) {
        ReplyDialogFragment fragment = new ReplyDialogFragment();
        fragment.mComment = comment;
        return fragment;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public boolean isIsdelete() {
        return isdelete;
    }

    public boolean isIszan() {
        return iszan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's comment: it closes, not to show an empty thread whose buttons do nothing
        if (mComment == null) {
            // setShowsDialog(false) keeps the fragment from creating and showing a dialog window,
            // so dismiss just removes the fragment.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated without a parent, because setContentView makes the dialog its
        // parent.
        View view = View.inflate(getActivity(), R.layout.dialog_reply_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.dialogSlideAnim);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DisplayUtil.getScreenWidth(getContext());
        // The thread takes the lower 70 % of the screen.
        params.height = DisplayUtil.getScreenHeight(getContext()) * 7 / 10;
        // For example, a 1080 x 1920 screen gives a 1080 x 1344 window at the bottom. Integer
        // division drops any fraction.
        win.setAttributes(params);
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Binding must happen before initViews, which uses the bound fields. The unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return dialog;
    }

    private void initViews() {
        // This guards the recreated case, where onCreate has already asked to dismiss.
        if (mComment == null) {
            return;
        }
        // The order matters: createHeadView sets headLikeCount, which setDiggIcon then updates.
        createHeadView();
        setDiggIcon();
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        reply_digg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    diggComment();
                }
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    // CommentDialog is shown as a child fragment of this dialog. Its send callback
                    // passes the typed text to sendReply.
                    new CommentDialog("回复 " + mComment.getUsername(), new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputContent) {
                            sendReply(inputContent);
                        }
                    }).show(getChildFragmentManager(), "reply");
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The one-argument onItemClick does nothing here. The two-argument one likes or un-likes a
        // reply, and onDeleteClick asks before deleting a reply.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, replyList, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(CommentList.Comment comment) {
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                if (checkLogin()) {
                    diggReply(comment);
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, final CommentList.Comment comment) {
                confirmDelete(comment, false);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Replies are fetched only after the adapter is attached, so the first result can notify
        // it.
        loadData();
    }

    /**
     * The comment itself on top, in the same row as the comment lists.
     */
    private void createHeadView() {
        // The row is inflated against mFlContent for its layout params but not attached. addView
        // at the end attaches it.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, mFlContent, false);
        GlideApp.with(getContext()).load(mComment.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(getContext())).dontAnimate().into((ImageView) head.findViewById(R.id.iv_avatar));
        ((TextView) head.findViewById(R.id.tv_name)).setText(mComment.getUsername());
        ((TextView) head.findViewById(R.id.tv_time)).setText(DateUtil.getDate(1000L * mComment.getTime()));
        ((TextView) head.findViewById(R.id.tv_content)).setText(Html.fromHtml("<font color='black'>" + mComment.getContent() + "</font>"));
        ((TextView) head.findViewById(R.id.tv_reply)).setText("");
        headLikeCount = (TextView) head.findViewById(R.id.tv_like_count);
        headLikeCount.setText(mComment.getDiggs() + "");
        View delete = head.findViewById(R.id.tv_delete);
        // The delete control is shown only for isself 1. Any other value hides it.
        if (mComment.getIsself() == 1) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(mComment, true);
                }
            });
        } else {
            delete.setVisibility(View.GONE);
        }
        mFlContent.addView(head);
    }

    private void setDiggIcon() {
        // isdigg 1 means liked: zan_nor, as in the comment rows.
        reply_digg.setImageResource(mComment.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
        // This also refreshes the head count after a like. Before createHeadView there is nothing
        // to update.
        if (headLikeCount != null) {
            headLikeCount.setText(mComment.getDiggs() + "");
        }
    }

    private boolean checkLogin() {
        // Without a user, the action stops here and the login screen opens. Callers go on only
        // when this returns true.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort(R.string.comment_need_login);
            Intent login = new Intent();
            login.setClass(getContext(), UserLoginActivity.class);
            startActivity(login);
            return false;
        }
        return true;
    }

    /**
     * The signature is the MD5 of the temp time string followed by the API token, sent along with
     * that time. sid is added only when someone is logged in, so loadData also works for guests.
     */
    private HashMap<String, Object> signedParams() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return map;
    }

    /**
     * Loads the comment with its replies. Status 1 replaces the reply list.
     */
    public void loadData() {
        HashMap<String, Object> map = signedParams();
        map.put("id", mComment.getId());
        disposables.add(RetrofitHelper.getCommonAPI().getcommentreplys(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReplyList>() {
                    @Override
                    public void accept(ReplyList info) throws Exception {
                        // A failed status keeps the current replies. Only a success with data
                        // replaces them, and a null reply list leaves the list empty.
                        if (info != null && info.getStatus() == 1 && info.getData() != null) {
                            replyList.clear();
                            if (info.getData().getReplylist() != null) {
                                replyList.addAll(info.getData().getReplylist());
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("回复加载失败");
                    }
                }));
    }

    /**
     * Likes the comment, or takes the like back (type 0) when it is liked already.
     */
    private void diggComment() {
        // This is a toggle: when the comment is liked (1), 0 is sent to take the like back; any
        // other value sends 1.
        final int type = mComment.getIsdigg() == 1 ? 0 : 1;
        HashMap<String, Object> map = signedParams();
        map.put("id", mComment.getId());
        map.put("type", type);
        disposables.add(RetrofitHelper.getLminfolistAPI().diggcomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info != null && info.getStatus() == 1) {
                            // The local state changes only after the server accepts. For example,
                            // with 5 diggs and not liked, type is 1, the count becomes 6 and iszan
                            // flips from false to true.
                            mComment.setIsdigg(type);
                            mComment.setDiggs(mComment.getDiggs() + (type == 1 ? 1 : -1));
                            // A second toggle undoes the first, so the flag tells whether the
                            // state differs from the one the caller passed in.
                            iszan = !iszan;
                            setDiggIcon();
                            ToastHelper.showToastShort(type == 1 ? "点赞成功" : "已取消");
                        } else if (info != null) {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("操作失败,请稍后重试");
                    }
                }));
    }

    private void diggReply(final CommentList.Comment reply) {
        // This is the same toggle as diggComment, applied to one row of replyList. The change is
        // written into that object and redrawn through notifyDataSetChanged.
        final int type = reply.getIsdigg() == 1 ? 0 : 1;
        HashMap<String, Object> map = signedParams();
        map.put("id", reply.getId());
        map.put("type", type);
        disposables.add(RetrofitHelper.getLminfolistAPI().diggcommentreply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info != null && info.getStatus() == 1) {
                            reply.setIsdigg(type);
                            reply.setDiggs(reply.getDiggs() + (type == 1 ? 1 : -1));
                            mAdapter.notifyDataSetChanged();
                        } else if (info != null) {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("操作失败,请稍后重试");
                    }
                }));
    }

    private void sendReply(String content) {
        // Empty text is refused before any request is made.
        if (StringUtil.isEmpty(content)) {
            ToastHelper.showToastShort("回复内容不能为空");
            return;
        }
        String time = DateUtil.getTempDate();
        // This map is built by hand with String values, so the id is turned into text here. sid is
        // read without a check because the send button is reached only through checkLogin.
        Map<String, String> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", "" + mComment.getId());
        map.put("content", content);
        disposables.add(RetrofitHelper.getLminfolistAPI().replycomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) throws Exception {
                        if (info != null && info.getStatus() == 1) {
                            ToastHelper.showToastShort("回复成功");
                            // The whole thread is reloaded so the new reply appears with the
                            // server's data.
                            loadData();
                        } else if (info != null) {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("回复失败,请稍后重试");
                    }
                }));
    }

    /**
     * Deletes one's own comment (isComment) or reply after a confirm. Deleting the comment closes
     * the dialog with isIsdelete() true.
     */
    private void confirmDelete(final CommentList.Comment comment, final boolean isComment) {
        // The request starts only from the positive button. The cancel button just closes the
        // alert.
        new AlertDialog.Builder(getContext())
                .setMessage("确定删除这条评论吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        HashMap<String, Object> map = signedParams();
                        map.put("id", comment.getId());
                        disposables.add(RetrofitHelper.UpdateuserAPI().deletecomment(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseInfo>() {
                                    @Override
                                    public void accept(BaseInfo info) throws Exception {
                                        if (info != null && info.getStatus() == 1) {
                                            ToastHelper.showToastShort("删除成功");
                                            // Deleting the head comment ends the thread. A deleted
                                            // reply is removed from the list locally, without a
                                            // reload.
                                            if (isComment) {
                                                isdelete = true;
                                                dismiss();
                                            } else {
                                                // remove matches by equals, and comment is the
                                                // object the adapter passed in from replyList.
                                                replyList.remove(comment);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        } else if (info != null) {
                                            ToastHelper.showToastShort(info.getMessage());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastHelper.showToastShort("删除失败,请稍后重试");
                                    }
                                }));
                    }
                }).show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first, then the caller's listener, which can read isIsdelete and
        // isIszan.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the pending requests stops their callbacks from updating views or showing
        // toasts after the dialog is gone.
        disposables.clear();
        // unbinder stays null when onCreateDialog never ran, as on an instance that closed in
        // onCreate.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
