/*
 * Connects an activity's form to its layout: each input view is looked up by id, cast to its
 * expected type and stored in a field of the activity, and two views get click handlers. Both
 * handlers forward to the activity's onViewClicked with the clicked view, so that method must tell
 * them apart by the view it receives. The lookups need the activity's content view to be in place
 * already, because they search the window's decor view. unbind reverses the work by clearing every
 * field and listener, and it may run only once per binding.
 */
package com.smart.core.simultaneousadvance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;

public class AddGuideRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private AddGuideRecordActivity target;

  /**
   * Upload view, kept so unbind can remove its click listener after the matching activity field
   * has been cleared.
   */
  private View view7f0901a1;

  /**
   * Back view, kept only so unbind can detach its listener; the activity holds no field for it.
   */
  private View view7f090078;

  /**
   * Convenience form that searches the whole window, so it must run after the activity has set its
   * content view, or the required lookups will fail.
   */
  @UiThread
  public AddGuideRecordActivity_ViewBinding(AddGuideRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; every id must be found under source.
   */
  @UiThread
  public AddGuideRecordActivity_ViewBinding(final AddGuideRecordActivity target, View source) {
    this.target = target;

    // Reused holder for the two views that need both a field or listener and a saved reference.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not an EditText, so a layout change that drops or retypes one of these ids fails
    // here rather than later as a null field.
    target.zfqz = Utils.findRequiredViewAsType(source, R.id.zfqz, "field 'zfqz'", EditText.class);
    target.cygb = Utils.findRequiredViewAsType(source, R.id.cygb, "field 'cygb'", EditText.class);
    target.kzsbslhd = Utils.findRequiredViewAsType(source, R.id.kzsbslhd, "field 'kzsbslhd'", EditText.class);
    target.xjflfg = Utils.findRequiredViewAsType(source, R.id.xjflfg, "field 'xjflfg'", EditText.class);
    target.xjsgslgrstbzjwh = Utils.findRequiredViewAsType(source, R.id.xjsgslgrstbzjwh, "field 'xjsgslgrstbzjwh'", EditText.class);
    target.xjddmzzjzc = Utils.findRequiredViewAsType(source, R.id.xjddmzzjzc, "field 'xjddmzzjzc'", EditText.class);
    target.xjsjjscwczqhjs = Utils.findRequiredViewAsType(source, R.id.xjsjjscwczqhjs, "field 'xjsjjscwczqhjs'", EditText.class);
    target.xjswsyjlcqcbcqhjs = Utils.findRequiredViewAsType(source, R.id.xjswsyjlcqcbcqhjs, "field 'xjswsyjlcqcbcqhjs'", EditText.class);
    target.xjhmlmzc = Utils.findRequiredViewAsType(source, R.id.xjhmlmzc, "field 'xjhmlmzc'", EditText.class);
    target.cyqz = Utils.findRequiredViewAsType(source, R.id.cyqz, "field 'cyqz'", EditText.class);
    target.xjzwsyjbjcqhjs = Utils.findRequiredViewAsType(source, R.id.xjzwsyjbjcqhjs, "field 'xjzwsyjbjcqhjs'", EditText.class);
    target.tgfwzs = Utils.findRequiredViewAsType(source, R.id.tgfwzs, "field 'tgfwzs'", EditText.class);
    target.tgzsjnfw = Utils.findRequiredViewAsType(source, R.id.tgzsjnfw, "field 'tgzsjnfw'", EditText.class);
    target.tgygxqfw = Utils.findRequiredViewAsType(source, R.id.tgygxqfw, "field 'tgygxqfw'", EditText.class);
    target.tgqtfw = Utils.findRequiredViewAsType(source, R.id.tgqtfw, "field 'tgqtfw'", EditText.class);
    target.pczpfpnh = Utils.findRequiredViewAsType(source, R.id.pczpfpnh, "field 'pczpfpnh'", EditText.class);
    target.jjwtzs = Utils.findRequiredViewAsType(source, R.id.jjwtzs, "field 'jjwtzs'", EditText.class);
    target.jjsxnwt = Utils.findRequiredViewAsType(source, R.id.jjsxnwt, "field 'jjsxnwt'", EditText.class);
    target.jjylwt = Utils.findRequiredViewAsType(source, R.id.jjylwt, "field 'jjylwt'", EditText.class);
    target.jjjywt = Utils.findRequiredViewAsType(source, R.id.jjjywt, "field 'jjjywt'", EditText.class);
    target.jjzswt = Utils.findRequiredViewAsType(source, R.id.jjzswt, "field 'jjzswt'", EditText.class);
    target.jjqtsjwt = Utils.findRequiredViewAsType(source, R.id.jjqtsjwt, "field 'jjqtsjwt'", EditText.class);
    target.sjqzsq = Utils.findRequiredViewAsType(source, R.id.sjqzsq, "field 'sjqzsq'", EditText.class);
    target.jlwttz = Utils.findRequiredViewAsType(source, R.id.jlwttz, "field 'jlwttz'", EditText.class);
    target.ffwwwpzj = Utils.findRequiredViewAsType(source, R.id.ffwwwpzj, "field 'ffwwwpzj'", EditText.class);
    target.jjsjkn = Utils.findRequiredViewAsType(source, R.id.jjsjkn, "field 'jjsjkn'", EditText.class);
    target.tcclyjjy = Utils.findRequiredViewAsType(source, R.id.tcclyjjy, "field 'tcclyjjy'", EditText.class);
    target.jsdfwt = Utils.findRequiredViewAsType(source, R.id.jsdfwt, "field 'jsdfwt'", EditText.class);
    target.mhzdjtjjcs = Utils.findRequiredViewAsType(source, R.id.mhzdjtjjcs, "field 'mhzdjtjjcs'", EditText.class);
    target.bzfzdy = Utils.findRequiredViewAsType(source, R.id.bzfzdy, "field 'bzfzdy'", EditText.class);
    target.bzpyhbgb = Utils.findRequiredViewAsType(source, R.id.bzpyhbgb, "field 'bzpyhbgb'", EditText.class);
    target.bdncdtr = Utils.findRequiredViewAsType(source, R.id.bdncdtr, "field 'bdncdtr'", EditText.class);
    target.jqcdzzgzyxgz = Utils.findRequiredViewAsType(source, R.id.jqcdzzgzyxgz, "field 'jqcdzzgzyxgz'", EditText.class);
    target.kzwyhd = Utils.findRequiredViewAsType(source, R.id.kzwyhd, "field 'kzwyhd'", EditText.class);
    target.cjztdrhd = Utils.findRequiredViewAsType(source, R.id.cjztdrhd, "field 'cjztdrhd'", EditText.class);
    target.kzzbgjhd = Utils.findRequiredViewAsType(source, R.id.kzzbgjhd, "field 'kzzbgjhd'", EditText.class);
    target.jjmd = Utils.findRequiredViewAsType(source, R.id.jjmd, "field 'jjmd'", EditText.class);
    target.pcmd = Utils.findRequiredViewAsType(source, R.id.pcmd, "field 'pcmd'", EditText.class);
    target.kzldlxzl = Utils.findRequiredViewAsType(source, R.id.kzldlxzl, "field 'kzldlxzl'", EditText.class);
    target.phkzxcflzhtsgz = Utils.findRequiredViewAsType(source, R.id.phkzxcflzhtsgz, "field 'phkzxcflzhtsgz'", EditText.class);
    target.zgqzfyqldtcwt = Utils.findRequiredViewAsType(source, R.id.zgqzfyqldtcwt, "field 'zgqzfyqldtcwt'", EditText.class);
    target.pcsllxcczdtcwt = Utils.findRequiredViewAsType(source, R.id.pcsllxcczdtcwt, "field 'pcsllxcczdtcwt'", EditText.class);
    target.lxhnnhdxjysbzbyhs = Utils.findRequiredViewAsType(source, R.id.lxhnnhdxjysbzbyhs, "field 'lxhnnhdxjysbzbyhs'", EditText.class);
    target.lxhnnfzcsfhs = Utils.findRequiredViewAsType(source, R.id.lxhnnfzcsfhs, "field 'lxhnnfzcsfhs'", EditText.class);
    target.lxhnncxwffzhs = Utils.findRequiredViewAsType(source, R.id.lxhnncxwffzhs, "field 'lxhnncxwffzhs'", EditText.class);
    target.lxhnnwaqtphs = Utils.findRequiredViewAsType(source, R.id.lxhnnwaqtphs, "field 'lxhnnwaqtphs'", EditText.class);
    // Found as a plain View first so the same reference can be cast into the field and also given
    // a listener; the description string names both uses for the error message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.guider_uoload, "field 'guiderUoload' and method 'onViewClicked'");
    target.guiderUoload = Utils.castView(view, R.id.guider_uoload, "field 'guiderUoload'", TextView.class);
    // Saved before the listener is attached so unbind can later call setOnClickListener(null) on
    // this exact view.
    view7f0901a1 = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, which guards against a double tap running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups follow the same rule: a missing id or wrong type stops binding with an
    // exception.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.record_type = Utils.findRequiredViewAsType(source, R.id.record_type, "field 'record_type'", TextView.class);
    // Only the listener is bound here, so the back view is stored in view7f090078 but in no
    // activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Callers must call this exactly once, typically when the activity is destroyed; subclasses
   * overriding it must call super because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddGuideRecordActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the activity even while the
    // rest of the teardown runs.
    this.target = null;

    // Nulling each field lets the views be collected with the activity; after this point any
    // activity code that reads these fields will get null.
    target.zfqz = null;
    target.cygb = null;
    target.kzsbslhd = null;
    target.xjflfg = null;
    target.xjsgslgrstbzjwh = null;
    target.xjddmzzjzc = null;
    target.xjsjjscwczqhjs = null;
    target.xjswsyjlcqcbcqhjs = null;
    target.xjhmlmzc = null;
    target.cyqz = null;
    target.xjzwsyjbjcqhjs = null;
    target.tgfwzs = null;
    target.tgzsjnfw = null;
    target.tgygxqfw = null;
    target.tgqtfw = null;
    target.pczpfpnh = null;
    target.jjwtzs = null;
    target.jjsxnwt = null;
    target.jjylwt = null;
    target.jjjywt = null;
    target.jjzswt = null;
    target.jjqtsjwt = null;
    target.sjqzsq = null;
    target.jlwttz = null;
    target.ffwwwpzj = null;
    target.jjsjkn = null;
    target.tcclyjjy = null;
    target.jsdfwt = null;
    target.mhzdjtjjcs = null;
    target.bzfzdy = null;
    target.bzpyhbgb = null;
    target.bdncdtr = null;
    target.jqcdzzgzyxgz = null;
    target.kzwyhd = null;
    target.cjztdrhd = null;
    target.kzzbgjhd = null;
    target.jjmd = null;
    target.pcmd = null;
    target.kzldlxzl = null;
    target.phkzxcflzhtsgz = null;
    target.zgqzfyqldtcwt = null;
    target.pcsllxcczdtcwt = null;
    target.lxhnnhdxjysbzbyhs = null;
    target.lxhnnfzcsfhs = null;
    target.lxhnncxwffzhs = null;
    target.lxhnnwaqtphs = null;
    target.guiderUoload = null;
    target.remark = null;
    target.arrow = null;
    target.record_type = null;

    // Listeners are removed because the anonymous listeners capture target and would otherwise
    // keep the activity reachable through its views.
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
  }
}
