/*
 * Lets the user choose a supporter and move a set of already chosen contacts to that supporter.
 * initViews reads the title, a fragment type, an id and the list of chosen contacts from the
 * launching intent's extras, places the selection fragment when the type matches, and wires up the
 * back button. ShowText asks for confirmation, and on confirm StartChange posts the transfer
 * request. A successful transfer closes the screen, and any other result shows a toast. Because
 * ShowText and StartChange depend on the fields that initViews sets, they must only run after it.
 */
package com.smart.core.simultaneousadvance;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGuiderActivity extends RxBaseActivity {
    private String title;//标题
    private String type;//fragment类型
    private int id;
    /**
     * This initial list is replaced in initViews by the "send_object" extra, which becomes null if
     * the caller did not supply it.
     */
    private List<AdminInfo.Supporters> selectlList = new ArrayList<>();
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_guider;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must be non-null here. A missing key leaves the title and type empty and
        // sets id to -1.
        title = getIntent().getExtras().getString("send_title", "");//标题
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        id = getIntent().getExtras().getInt("send_int", -1);
        selectlList = (List<AdminInfo.Supporters>) getIntent().getExtras().getSerializable("send_object");
        // "SimAdvGuiderSelectFragment" is the only type that is handled, so any other type leaves
        // the seach_fl container without a fragment.
        switch (type) {
            case "SimAdvGuiderSelectFragment":
                SimAdvGuiderSelectFragment simadvguiderfragment = SimAdvGuiderSelectFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, simadvguiderfragment).
                        commit();
                break;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Joins the contact ids with commas and no trailing separator. For example, ids 3, 7 and 12
     * give "3,7,12", and an empty list gives "".
     */
    private String Getids() {
        String ids = "";
        for (int i = 0; i < selectlList.size(); i++) {
            if ("".equals(ids)) {
                ids = "" + selectlList.get(i).getId();
            } else {
                ids += "," + selectlList.get(i).getId();
            }
        }
        return ids;
    }

    private void StartChange(AdminInfo.Supporters supporter) {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        // The same time string is hashed with the app's API token and also sent as "time", so the
        // two values always match within a single request.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // supporterid is the id taken from the intent, not the id of the chosen supporter. The
        // supporter's identity is sent only through name and phone.
        params.put("supporterid", "" + id);
        params.put("name", "" + supporter.getName());//姓名
        params.put("phone", "" + supporter.getPhone());//电话
        params.put("ids", Getids());
        // The request runs on the IO scheduler, and the callbacks run on the main thread so they
        // can update the UI. bindToLifecycle ties the subscription to this activity's lifecycle.
        RetrofitHelper.GetAdvanceAPI().transfertarget(params).compose(this.<BaseInfo>bindToLifecycle()).subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hideProgressBar();
                BaseInfo baseInfo = (BaseInfo) o;
                // Only status 1 counts as success and closes the screen. Any other status keeps
                // the screen open and shows the server's message.
                if (baseInfo.getStatus() == 1) {
                    ToastHelper.showToastShort("转移成功");
                    finish();
                } else {
                    ToastHelper.showToastShort("" + baseInfo.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The progress bar is hidden on the error path as well, so a failed request does
                // not leave it showing.
                hideProgressBar();
                ToastHelper.showToastShort("转移失败，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * 转移联系人提示框*/
    public void ShowText(final AdminInfo.Supporters supporter){
        // The dialog opens only when CommonUtil.isFastClick() returns true, and otherwise the call
        // does nothing.
        if (CommonUtil.isFastClick()) {
            String content = "确认将" + selectlList.size() + "名联系人转移给联户人：\n姓名：" + supporter.getName() +
                    "\n电话：" + supporter.getPhone() + "吗？";
            new AlertDialog.Builder(SelectGuiderActivity.this).setMessage(content).setPositiveButton("确定", new
                    DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    StartChange(supporter);
                }
            }).setNegativeButton("取消", null).show();
        }
    }
}
