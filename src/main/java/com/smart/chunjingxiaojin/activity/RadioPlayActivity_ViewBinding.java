/*
 * Butter Knife view binding for RadioPlayActivity, matching its @BindView fields. The constructor
 * finds six views under the root, which is the decor view by default, checks the title, cover,
 * play button and list against their classes, and stores all six in the activity. unbind nulls
 * them all and the target. No listeners are set here; the activity's initViews attaches them to
 * these fields, so initViews depends on this binding having run.
 */
package com.smart.chunjingxiaojin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class RadioPlayActivity_ViewBinding implements Unbinder {
  private RadioPlayActivity target;

  @UiThread
  public RadioPlayActivity_ViewBinding(RadioPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioPlayActivity_ViewBinding(RadioPlayActivity target, View source) {
    this.target = target;

    // back and radio_program are kept as plain View, so no class check applies to them.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.radio_cover, "field 'cover'", ImageView.class);
    target.radio_play = Utils.findRequiredViewAsType(source, R.id.radio_play, "field 'radio_play'", TextView.class);
    target.radio_program = Utils.findRequiredView(source, R.id.radio_program, "field 'radio_program'");
    target.live_listview = Utils.findRequiredViewAsType(source, R.id.live_listview, "field 'live_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.cover = null;
    target.radio_play = null;
    target.radio_program = null;
    target.live_listview = null;
  }
}
