/*
 * Abstract base for the app's activities, built on an Rx lifecycle activity. onCreate runs a fixed
 * sequence: set the subclass layout, bind views with ButterKnife, let the subclass initialise its
 * views, then apply the immersive status bar. It also registers the activity with MyApplication,
 * and onDestroy unregisters it, so the application can close every open activity through
 * removeALLActivity. When the stored show mode is 1, the whole window is drawn in grayscale. Every
 * resource lookup goes through a configuration reset to defaults, so system display settings such
 * as font scale do not reach the layouts.
 */
package com.smart.core.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.tools.PreferencesHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/********************************************************** <br><br>
 * 简介 : 项目的Activity的基类<br><br>
 ************************************************************/

public abstract class RxBaseActivity extends RxAppCompatActivity {

    private Unbinder bind;
    /**
     * Defaults to true; this class only stores and exposes the flag through its getter and setter.
     */
    private Boolean needstatus = true;
    private MyApplication application;
    private RxBaseActivity oContext;

    public Boolean getNeedstatus() {
        return needstatus;
    }

    @Override
    public Resources getResources() {
        // Each call applies a fresh Configuration reset to defaults (font scale 1), so text sizes
        // ignore the user's system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 在ContentView之后，用于初始化沉浸式状态栏
     */
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // inside it; initViews runs after binding so subclasses can use those fields.
        setContentView(getLayoutId());
        this.bind = ButterKnife.bind(this);
        initViews(savedInstanceState);

        initImmersionBar();

        // The cached application and oContext are reused in onDestroy, so the same instance that
        // was added here is the one removed.
        if (application==null){
            application = (MyApplication) getApplication();
        }
        oContext = this;
        application.addActivity(oContext);

        // Show mode 1 applies a colour matrix with saturation 0 through a hardware layer on the
        // decor view, so every child view is drawn in grayscale.
        if (PreferencesHelper.getInstance().getShowMode() == 1) {
            //饱和度为0的颜色矩阵，即灰度显示
            Paint paint = new Paint();
            ColorMatrix blackMatrix = new ColorMatrix();
            blackMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(blackMatrix));
            //把当前Activity顶层View设置成灰色的，使用paint画笔
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate; bind is non-null only if onCreate reached
        // ButterKnife.bind.
        bind.unbind();
        application.removeActivity(oContext);
    }


    /**
     * 获得布局资源ID，用于onCreate中setContentView
     *
     * @return 布局文件的ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化View控件
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化ToolBar
     */
    public abstract void initToolBar();

    /**
     * 数据初始化
     */
    public abstract void loadData();

    /**
     * 加载数据结束
     */
    public abstract void finishLoadData();
    /**
     * 加载更多数据结束
     */
    public abstract void finishLoadMoreData();

    /**
     * 下拉刷新相关处理
     */
    public void initRefreshLayout(){

    }

    /**
     * RecyclerView相关
     */
    public void initRecyclerView(){

    }

    /**
     * 显示加载的进度条
     */
    public void showProgressBar() {
    }

    /**
     * 隐藏加载的进度条
     */
    public void hideProgressBar() {
    }





    /**
     * 关闭所有的Activity
     */
    public void removeALLActivity() {
        // Delegates to MyApplication, which holds the activities registered in onCreate.
        application.removeALLActivity();
    }

    public void setNeedstatus(Boolean needstatus) {
        this.needstatus = needstatus;
    }
}
