package com.smart.core.creditshop;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * Butter Knife 绑定ExchangeRecordActivity下控件. The activity has no views of its own, so the XWM
 * screen's binding binds and unbinds them all.
 */

public class ExchangeRecordActivity_ViewBinding extends com.smart.core.xwmcenter.xwmcreditshop.ExchangeRecordActivity_ViewBinding {

    @UiThread
    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target) {
        // Binds from the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target, View source) {
        super(target, source);
    }

}
