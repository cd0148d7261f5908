/*
 * Error handler for a load-more request; hides the activity's load-more footer and the progress
 * spinner.
 */
package com.smart.core.consult;

import android.view.View;

import io.reactivex.functions.Consumer;

public class MyConsultActivity$6 implements Consumer<Throwable> {
    public MyConsultActivity activity;

    @Override
    public void accept(Throwable throwable) throws Exception {
        MyConsultActivity.getLoadMoreView(activity).setVisibility(View.GONE);
        activity.hideProgressBar();
    }
}
