/*
 * Handles one load-more page result: when the status is 1 and the data is null or has fewer than 8
 * entries, it hides the load-more footer and removes it from the wrapping adapter. In every case
 * it then calls finishLoadMoreData on the activity, which must be set first.
 */
package com.smart.core.consult;

import android.view.View;

import com.smart.core.consult.consultbean.ConsultListBean;

import io.reactivex.functions.Consumer;

public class MyConsultActivity$5 implements Consumer<Object> {
    public MyConsultActivity activity;

    @Override
    public void accept(Object o) throws Exception {
        if (o != null) {
            ConsultListBean bean = (ConsultListBean) o;
            if (bean.getStatus() == 1) {
                if (bean.getData() == null) {
                    MyConsultActivity.getLoadMoreView(activity).setVisibility(View.GONE);
                    MyConsultActivity.getHeaderFooterViewAdapter(activity).removeFootView();
                } else if (bean.getData().size() < 8) {
                    MyConsultActivity.getLoadMoreView(activity).setVisibility(View.GONE);
                    MyConsultActivity.getHeaderFooterViewAdapter(activity).removeFootView();
                }
            }
        }
        activity.finishLoadMoreData();
    }
}
