/*
 * Binds HelpInfoActivity's fourteen view fields from its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * takes any root view and fills each field with Butter Knife's required lookups. A missing id or a
 * view of the wrong class makes a lookup throw, so a layout that lacks any of these views fails
 * when the binding is built, not later in finishLoadData. unbind nulls the same fields and works
 * once; a second call throws IllegalStateException.
 */
package com.smart.core.myhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.SmartGridView;

/**
 * Butter Knife binding for HelpInfoActivity: finds the bound views in the layout (a missing id or a
 * wrong view type throws here) and wires the click handlers.
 */
public class HelpInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is the marker for a binding
     * that has already been cleared.
     */
    private HelpInfoActivity target;

    @UiThread
    public HelpInfoActivity_ViewBinding(HelpInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
        this.target = target;

        // back, videoLayout and myhelp_follow use the untyped lookup, because the activity only
        // needs View behaviour from them: clicks, visibility and background. Every other field is
        // checked against its declared class.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.myhelp_headimage, "field 'headImage'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.myhelp_nickname, "field 'nickname'", TextView.class);
        target.postTime = Utils.findRequiredViewAsType(source, R.id.myhelp_posttime, "field 'postTime'", TextView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.myhelp_classname, "field 'className'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.myhelp_content, "field 'content'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.myhelp_gridview, "field 'gridView'", SmartGridView.class);
        target.videoLayout = Utils.findRequiredView(source, R.id.rl_video, "field 'videoLayout'");
        target.videoImage = Utils.findRequiredViewAsType(source, R.id.myhelp_video_img, "field 'videoImage'", ImageView.class);
        target.myhelp_follows = Utils.findRequiredViewAsType(source, R.id.myhelp_follows, "field 'myhelp_follows'", TextView.class);
        target.myhelp_follow = Utils.findRequiredView(source, R.id.myhelp_follow, "field 'myhelp_follow'");
        target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
        target.replyTime = Utils.findRequiredViewAsType(source, R.id.reply_time, "field 'replyTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpInfoActivity target = this.target;
        // Nulling target first means the fields are cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.headImage = null;
        target.nickname = null;
        target.postTime = null;
        target.className = null;
        target.content = null;
        target.gridView = null;
        target.videoLayout = null;
        target.videoImage = null;
        target.myhelp_follows = null;
        target.myhelp_follow = null;
        target.replyContent = null;
        target.replyTime = null;
    }
}
