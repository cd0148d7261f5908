/*
 * Lists service entries in a pull-to-refresh RecyclerView topped by a header with a contact name,
 * a phone number, a call button and a leave-message link. finishCreateView builds the list, header
 * and refresh listener before loadData fires two independent requests. One request refills
 * newsList and ends in finishLoadData; the other rewrites the header text and the phone field.
 * mIsRefreshing is raised on pull and cleared in finishLoadData, and while it is true the list
 * swallows touches. Dialing goes through a runtime CALL_PHONE check whose answer returns in
 * onRequestPermissionsResult.
 */
package com.smart.chunjingxiaojin.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.adapter.section.BaiKeAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.PhoneNumBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 便民服务 fragment
 */

public class BaikeFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private boolean isInit = false;
    /**
     * True only between a pull-to-refresh and the end of the list request. The first load from
     * finishCreateView leaves it false, so touches are not blocked then.
     */
    private boolean mIsRefreshing = false;

    private BaiKeAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The same instance is handed to BaiKeAdapter, so loadData clears and refills it in place
     * rather than assigning a new list.
     */
    private List<BianMingData.BianMingInfo> newsList = new ArrayList<>();
    private View headView;
    /**
     * Assigned in createHeadView and written by the phone request's success handler.
     */
    private TextView baikeHeadTitle;
    private TextView baikeHeadInfo;
    /**
     * Number dialed until the phone request succeeds and overwrites it.
     */
    private String phone = "5550123";

    public BaikeFragment() {
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the CALL_PHONE request.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    @Override
    public void finishCreateView(Bundle state) {

        // Order matters: initRecyclerView creates the header adapter and header text views that
        // loadData's callbacks and finishLoadData use, so they must exist before the first request
        // goes out.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();

        isInit = true;
    }

    @Override
    public void loadData() {

        // Both requests sign themselves the same way. The temp date string is joined with the app
        // token and MD5-hashed, and the same time string is sent alongside the hash.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        RetrofitHelper.getIndexAPI().getmultilist_new(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            BianMingData data = ((BianMingData) o);

                            // A null response or any status other than 1 keeps the previous
                            // entries. It still falls through to finishLoadData, so the spinner
                            // and refresh state are reset.
                            if (data.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(data.getData());
                            }
                        }
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Failure goes through the same reset as success, keeping the old list,
                        // and then showLoadFail is shown.
                        finishLoadData();
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

        //获取电话号码
        String time2 = DateUtil.getTempDate();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("apitoken", StringUtil.md5(time2 + MyApplication.getInstance().getApitoken()));
        map2.put("time", time2);
        // This runs alongside the list request and never calls finishLoadData, so it does not
        // affect the spinner or mIsRefreshing. If it fails, the header keeps its text and phone
        // keeps its last value.
        RetrofitHelper.getIndexAPI().getmessage_db(map2)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o != null) {
                            PhoneNumBean data = ((PhoneNumBean) o);

                            if (data.getStatus() == 1) {
                                baikeHeadTitle.setText(data.getData().getName());
                                // phone is read again by the call dialog and by
                                // onRequestPermissionsResult, so the number shown is the number
                                // dialed.
                                phone = data.getData().getPhone();
                                // With a type name T and phone P the header line reads "T:P".
                                baikeHeadInfo.setText(data.getData().getTypename()+":"+phone);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {


                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    public void finishLoadData() {
        // The null and isRefreshing checks let this run after the first load too, when no pull
        // gesture started the refresh indicator.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The wrapper is notified instead of mAdapter because the wrapper is what the RecyclerView
        // is attached to.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void initRefreshLayout() {

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Raised before the request so touches on the list are swallowed until
                // finishLoadData lowers it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter keeps the newsList reference, which is how loadData's in-place updates reach
        // it.
        mAdapter = new BaiKeAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });
        // The wrapper must exist before createHeadView, which adds the header to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        SetRecycleNoScroll();
    }

    /**
     * 头部视图
     */
    private void createHeadView() {
        // Inflated against the RecyclerView for correct layout params but not attached;
        // HeaderFooterViewAdapter places it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.baike_head_layout, mRecyclerView, false);
        ImageView iv_tel = (ImageView) headView.findViewById(R.id.iv_tel);
        baikeHeadTitle = (TextView) headView.findViewById(R.id.tv_baike_title);
        baikeHeadInfo = (TextView) headView.findViewById(R.id.tv_baike_info);

        iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog reads phone only when the button is pressed, so a number
                // loaded after the header was built is still the one dialed.
                new AlertDialog.Builder(getActivity()).setMessage("确认拨打此电话号码吗？")
                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCall(phone);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        TextView go_send_info = (TextView) headView.findViewById(R.id.go_send_info);
        go_send_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null current user means nobody is logged in, so a toast is shown and the login
                // screen opens instead of the message screen.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent(getActivity(), TypeinforActivity.class);
                    intent.putExtra("send_title", "留言");
                    intent.putExtra("send_fragmenttype", "LeaveMessageFragment");
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("登录后才能留言");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the event, so the list cannot scroll or take taps while
                // a refresh runs; false lets touches through.
                return mIsRefreshing;
            }
        });

    }

    @Override
    public void showProgressBar() {

        // The null check covers calls made after unbind has cleared the bound views.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {

        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public int getLayoutResId() {
        // Shares this layout with BianMingFragment, which binds the same three view ids.
        return R.layout.bianmingfragmnet_layout;
    }


    private void callDirectly(String phoneNum){
        Intent intent = new Intent();
        // ACTION_CALL places the call without a dialer confirmation step and needs CALL_PHONE
        // granted, which onCall checks first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        //开启系统拨号器
        startActivity(intent);
    }

    /**
     * On API 23 and above a missing permission triggers a request and the call resumes in
     * onRequestPermissionsResult. If the permission is already granted, or on older versions, it
     * dials at once.
     */
    public void onCall(String phoneNum){
        //检查版本
        if (Build.VERSION.SDK_INT >= 23) {
            //检查是否有此权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The fragment's own requestPermissions is used so the answer is delivered to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            }else{
                callDirectly(phoneNum);
            }
        }else{
            callDirectly(phoneNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_CODE_ASK_CALL_PHONE:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial. A grant dials the current phone field.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(phone);
                }else{
                    ToastHelper.showToastShort("请允许拨号权限后再试");
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
