/*
 * Connects the recruitment detail screen's view fields to the views in its layout, and clears them
 * again. The one-argument constructor takes the activity's window decor view as the search root
 * and passes it to the two-argument constructor, which looks up each id and assigns the result to
 * the matching field on the activity. unbind nulls every one of those fields and forgets the
 * activity, so a binding can be cleared only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class RecruitInfoActivity_ViewBinding implements Unbinder {
  private RecruitInfoActivity target;

  @UiThread
  public RecruitInfoActivity_ViewBinding(RecruitInfoActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitInfoActivity_ViewBinding(RecruitInfoActivity target, View source) {
    this.target = target;

    // back and recruit_up are kept as plain View with no cast; every other field is cast to the
    // class given as the last argument.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id is taken from butterknife.R rather than the app's R class, unlike every other
    // lookup here.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.recruit_title = Utils.findRequiredViewAsType(source, R.id.recruit_title, "field 'recruit_title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.recruit_endtime = Utils.findRequiredViewAsType(source, R.id.recruit_endtime, "field 'recruit_endtime'", TextView.class);
    target.recruit_starttime = Utils.findRequiredViewAsType(source, R.id.recruit_starttime, "field 'recruit_starttime'", TextView.class);
    target.recruit_addr = Utils.findRequiredViewAsType(source, R.id.recruit_addr, "field 'recruit_addr'", TextView.class);
    target.recruit_organization = Utils.findRequiredViewAsType(source, R.id.recruit_organization, "field 'recruit_organization'", TextView.class);
    target.recruit_contact = Utils.findRequiredViewAsType(source, R.id.recruit_contact, "field 'recruit_contact'", TextView.class);
    target.recruit_contactphone = Utils.findRequiredViewAsType(source, R.id.recruit_contactphone, "field 'recruit_contactphone'", TextView.class);
    target.recruit_type = Utils.findRequiredViewAsType(source, R.id.recruit_type, "field 'recruit_type'", TextView.class);
    target.recruit_des = Utils.findRequiredViewAsType(source, R.id.recruit_des, "field 'recruit_des'", TextView.class);
    target.recruit_signups = Utils.findRequiredViewAsType(source, R.id.recruit_signups, "field 'recruit_signups'", TextView.class);
    target.recruit_gets = Utils.findRequiredViewAsType(source, R.id.recruit_gets, "field 'recruit_gets'", TextView.class);
    target.recruit_up = Utils.findRequiredView(source, R.id.recruit_up, "field 'recruit_up'");
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.recruit_topimg = Utils.findRequiredViewAsType(source, R.id.recruit_topimg, "field 'recruit_topimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitInfoActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so this binding no longer holds the activity even while the
    // fields are being cleared.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.recruit_title = null;
    target.liveShare = null;
    target.recruit_endtime = null;
    target.recruit_starttime = null;
    target.recruit_addr = null;
    target.recruit_organization = null;
    target.recruit_contact = null;
    target.recruit_contactphone = null;
    target.recruit_type = null;
    target.recruit_des = null;
    target.recruit_signups = null;
    target.recruit_gets = null;
    target.recruit_up = null;
    target.ll_bottom = null;
    target.recruit_topimg = null;
  }
}
