/*
 * Abstract base for the app's fragments, built on an Rx lifecycle fragment. onCreateView inflates
 * the subclass layout and wraps it in a ShowFailView. Tapping that view's failure background calls
 * loadData again, so subclasses only need to implement their loading. onViewCreated binds
 * ButterKnife to the returned view before handing off to finishCreateView. setUserVisibleHint
 * records visibility in isUserVisible and routes to onVisible or onInvisible; onVisible calls
 * lazyLoad, so subclasses can defer work until the fragment is shown. The cached activity
 * reference is set on attach and view creation and cleared on detach.
 */
package com.smart.core.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.core.widget.ShowFailView;
import com.trello.rxlifecycle2.components.support.RxFragment;

/********************************************************** <br><br>
 * 简介 : RxFragment基类<br><br>
 ************************************************************/

public abstract class RxLazyFragment extends RxFragment {

    /**
     * Mirrors the last value passed to setUserVisibleHint; true after onVisible has been
     * triggered, false after onInvisible.
     */
    public boolean isUserVisible;
    /**
     * Fragment中的Activity容器
     */
    private FragmentActivity activity;
    private Unbinder bind;
    public boolean hasLoaded = false;
    private View parentView;
    private ShowFailView mFailView;

    /**
     * When true, onDestroyView leaves the ButterKnife binding in place; set through setMulti.
     */
    private boolean isMulti = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    public Context getApplicationContext() {
        // Prefers the activity cached by onAttach or onCreateView, falls back to getActivity(),
        // and returns null when the fragment is not attached to either.
        if (activity == null) {
            if (getActivity() == null) {
                return null;
            } else {
                return getActivity().getApplicationContext();
            }
        }
        return activity.getApplicationContext();
    }

    public ActionBar getSupportActionBar() {
        return getSupportActivity().getActionBar();
    }

    /**
     * View初始化完成后调用该方法，进行数据加载及相关操作
     *
     * @param savedInstanceState
     */
    public abstract void finishCreateView(Bundle savedInstanceState);

    /**
     * 获取布局文件ID
     *
     * @return 资源ID
     */
    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void loadData();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the ShowFailView
        // wrapper, not this view, is what gets returned and attached.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        //获取Fragment容器,即Activity
        activity = getSupportActivity();
        // The wrapper is created once per fragment instance, so the retry callback is registered
        // only on the first onCreateView.
        if (mFailView == null) {
            mFailView = new ShowFailView(getActivity());
            mFailView.addDateView(parentView, new ShowFailView.CallBackListener() {
                @Override
                public void failBgOnClick() {
                    loadData();
                }
            });
        }
        // Because the wrapper survives across view recreations, it may still sit in an old parent;
        // a view can have only one parent, so it is detached before being returned again.
        ViewGroup mPar = (ViewGroup) mFailView.getParent();
        if (mPar != null) {
            mPar.removeView(mFailView);
        }
        return mFailView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipping unbind keeps the views bound across view destruction when the multi flag is
        // set.
        if (!isMulti) {
            //解除绑定
            bind.unbind();
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();
        //解除activity
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置此Fragment是否可见,如果可见即加载数据和执行其它操作
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass rather than the parameter, then fans out to the
        // visible or invisible hook, so lazyLoad runs on every transition to visible.
        if (getUserVisibleHint()) {
            isUserVisible = true;
            onVisible();
        } else {
            isUserVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view passed in is the ShowFailView returned by onCreateView, so the ButterKnife
        // lookups search the wrapped layout inside it.
        this.bind = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    /**
     * 可见时执行
     */
    public void onVisible() {
        lazyLoad();
    }

    /**
     * 不可见时执行
     */
    public void onInvisible() {
    }

    /**
     * 每次fragment变为可见时调用
     */
    public void lazyLoad() {
    }

    public void showProgressBar() {

    }

    public void hideProgressBar() {

    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public void showLoadFail(){
        // The fail view exists only after the first onCreateView, so calls made earlier do
        // nothing.
        if (mFailView != null) {
            mFailView.showLoadFail();
        }
    }
}
