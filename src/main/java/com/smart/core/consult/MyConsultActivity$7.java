/*
 * Completion action doing the same cleanup as the error handler: hides the footer and spinner.
 */
package com.smart.core.consult;

import android.view.View;

import io.reactivex.functions.Action;

public class MyConsultActivity$7 implements Action {
    public MyConsultActivity activity;

    @Override
    public void run() throws Exception {
        MyConsultActivity.getLoadMoreView(activity).setVisibility(View.GONE);
        activity.hideProgressBar();
    }
}
