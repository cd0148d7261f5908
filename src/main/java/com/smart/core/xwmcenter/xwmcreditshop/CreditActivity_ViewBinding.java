/*
 * Butter Knife binding for CreditActivity: the constructor looks up each view in the source view
 * and assigns it to the activity's public fields, and unbind clears them again. The one-argument
 * constructor searches the window's decor view, so binding must happen after the content view is
 * set.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.chunjingxiaojin.R;
import com.smart.core.widget.CircleProgressView;

public class CreditActivity_ViewBinding implements Unbinder {
    private CreditActivity target;

    @UiThread
    public CreditActivity_ViewBinding(CreditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditActivity_ViewBinding(CreditActivity target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException naming the field when the id is missing
        // from the layout, so a missing view fails at bind time rather than at first use.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.my_credit = Utils.findRequiredViewAsType(source, R.id.my_credit, "field 'my_credit'", TextView.class);
        target.credit_exchange=Utils.findRequiredViewAsType(source, R.id.credit_exchange, "field 'credit_exchange'", TextView.class);
        target.record_type = Utils.findRequiredViewAsType(source, R.id.record_type, "field 'record_type'", TextView.class);
        // The exchange record icon is the view with id live_share, matching the @BindView on the
        // activity's field.
        target.exchange_record = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'exchange_record'", ImageView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.my_credit = null;
        target.credit_exchange = null;
        target.record_type = null;
        target.exchange_record = null;
        target.arrow = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
