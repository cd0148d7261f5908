package com.smart.core.myhelp;

import android.view.View;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * "我的关注": the 问政 items the signed-in user follows (MyActivity opens it only when logged in).
 * Same screen as ClassHelpActivity; the list comes from getfollowhelplist in one page.
 */
public class MyFollowHelpActivity extends ClassHelpActivity {

    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    public void loadData() {
        RetrofitHelper.getMyHelpAPI().getfollowhelplist(baseParams())
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        onListLoaded(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * The whole list comes in one answer: reaching the end only drops the footer.
     */
    @Override
    public void loadMoreData() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }
}
