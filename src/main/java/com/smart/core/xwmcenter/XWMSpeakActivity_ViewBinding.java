/*
 * Wires the views of XWMSpeakActivity's form into the activity's fields, and releases them
 * afterwards. The form has entry fields, buttons, a record button with its playback row, and a
 * file list. A constructor finds each required view by id under a root view, casts it and assigns
 * it. unbind nulls every one of those fields and detaches the binder from the activity. The two
 * steps must run in that order, and unbind only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.record.manager.AudioRecordButton;

public class XWMSpeakActivity_ViewBinding implements Unbinder {
  private XWMSpeakActivity target;

  @UiThread
  public XWMSpeakActivity_ViewBinding(XWMSpeakActivity target) {
    // The decor view is the default root, so this form needs setContentView to have run first.
    // Otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMSpeakActivity_ViewBinding(XWMSpeakActivity target, View source) {
    this.target = target;

    // back is kept as a plain View, so any widget type with that id satisfies it. The other fields
    // must match their declared class, or the cast inside findRequiredViewAsType fails.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    // The name, phone, address and code fields here are bound as EditText. The similarly named
    // fields ending in 1, further down, are TextViews, so the layout must carry both sets of ids.
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", EditText.class);
    target.volunteer_codeid = Utils.findRequiredViewAsType(source, R.id.volunteer_codeid, "field 'volunteer_codeid'", EditText.class);
    target.volunteer_service = Utils.findRequiredViewAsType(source, R.id.volunteer_service, "field 'volunteer_service'", TextView.class);
    target.speak_context = Utils.findRequiredViewAsType(source, R.id.speak_context, "field 'speak_context'", EditText.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    // The record button is the app's own AudioRecordButton type. The view with id bt_record must
    // be that class or a subclass of it.
    target.mEmTvBtn = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'mEmTvBtn'", AudioRecordButton.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.ieaIvRed = Utils.findRequiredViewAsType(source, R.id.iea_iv_red, "field 'ieaIvRed'", ImageView.class);
    target.ieaIvDelete = Utils.findRequiredViewAsType(source, R.id.iea_iv_delete, "field 'ieaIvDelete'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", ImageView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_service1 = Utils.findRequiredViewAsType(source, R.id.volunteer_service1, "field 'volunteer_service1'", TextView.class);
    target.volunteer_idcode = Utils.findRequiredViewAsType(source, R.id.volunteer_idcode, "field 'volunteer_idcode'", TextView.class);
    // Only the RecyclerView itself is bound here. Any adapter or layout manager for it has to be
    // attached by the activity.
    target.speak_files = Utils.findRequiredViewAsType(source, R.id.speak_files, "field 'speak_files'", RecyclerView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMSpeakActivity target = this.target;
    // Guard against a second unbind. After the first call the target is null, so this throws
    // rather than touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder holds nothing on the
    // activity even while clearing runs.
    this.target = null;

    // Nulls the same fields, in the same order as they were bound, so the activity no longer holds
    // the views after unbind.
    target.back = null;
    target.titleview = null;
    target.volunteer_name = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_codeid = null;
    target.volunteer_service = null;
    target.speak_context = null;
    target.volunteer_signup = null;
    target.volunteer_cancer = null;
    target.mEmTvBtn = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.ieaIvRed = null;
    target.ieaIvDelete = null;
    target.llRecord = null;
    target.locate = null;
    target.more = null;
    target.volunteer_name1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_service1 = null;
    target.volunteer_idcode = null;
    target.speak_files = null;
    target.my_turn = null;
  }
}
