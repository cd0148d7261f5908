/*
 * Wraps a RecyclerView grid that shows one of two kinds of entry list and turns item taps into
 * navigation to other screens. Only the constructor that takes a layout inflates that layout and
 * binds the gridview field, so the attach methods need a view built that way. attachEntity_xwm
 * reads the caller's list directly. attachEntity_xwmhome copies entries into the shared gridlist
 * and sends taps by item type, style and value. Some taps need a logged-in user with group id 2;
 * otherwise loadStatusData asks the server for the user's registration state and opens a screen
 * based on the reply.
 */
package com.smart.core.xwmcenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.xwmcenter.xwmcreditshop.CreditActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWMGirdBannerItemView extends RelativeLayout{
    /**
     * Set by ButterKnife.bind in the layout constructor; it stays null on views built through the
     * attribute-based constructors.
     */
    @BindView(R.id.recycle_bianming_item)
    public RecyclerView gridview;
    /**
     * Created on the first showProgressBar call and reused after that.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The single list that the home adapter and its click listener both read; attachEntity_xwmhome
     * clears and refills it in place.
     */
    private List<HomeGridItem> gridlist=new ArrayList<HomeGridItem>();

    /**
     * The chained constructor runs first, then the layout is inflated with this view as the
     * attached parent. Binding has to come after inflation because the RecyclerView id is looked
     * up among the inflated children.
     */
    public XWMGirdBannerItemView(Context context, int layout) {
        this(context, null);

        LayoutInflater.from(getContext()).inflate(layout, this, true);

        ButterKnife.bind(this);
    }
    /**
     * Neither inflates nor binds, so gridview stays null on this path.
     */
    public XWMGirdBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMGirdBannerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds a four-column grid. Taps index into lmList itself, so that list must keep the items
     * it had when the grid was built.
     */
    public void attachEntity_xwm(final List<XWMNewsInforList.XWMLmData> lmList){
        gridview.setHasFixedSize(true);
        GridLayoutManager layoutManager_bianming = new GridLayoutManager(getContext(),4);
        gridview.setLayoutManager(layoutManager_bianming);
        BaseRecyclerViewAdapter genttaqu_adapter = new XWMCountryGirdAdapter(gridview, lmList);
        gridview.setAdapter(genttaqu_adapter);
        genttaqu_adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // Type 0 opens the news list with the title, lmid as send_int and id as
                // send_int_string. Type 1 opens the circle screen with id as send_int. Any other
                // type does nothing.
                if(lmList.get(position).getType()==0) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), XWMNewsListActivity.class);
                    intent.putExtra("send_title", lmList.get(position).getTitle());
                    intent.putExtra("send_int",lmList.get(position).getLmid());
                    intent.putExtra("send_int_string",lmList.get(position).getId());

                    getContext().startActivity(intent);
                }else if(lmList.get(position).getType()==1){
                    Intent intent = new Intent();
                    intent.setClass(getContext(), Circle2Activity.class);
                    intent.putExtra("send_title", lmList.get(position).getTitle());
                    intent.putExtra("send_int",lmList.get(position).getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }
    /**
     * Builds a 5-column grid from list. Each call replaces gridlist, and clicks resolve
     * positions against gridlist, not against list.
     */
    public void attachEntity_xwmhome( final List<ColInfoList.ColInfo> list){
        gridview.setHasFixedSize(true);
        GridLayoutManager layoutManager_bianming = new GridLayoutManager(getContext(),5);
        gridview.setLayoutManager(layoutManager_bianming);
        // Each entry is copied field by field; a null icon becomes an empty string, and the
        // leading 1 is the same for every item.
        gridlist.clear();
        for(int i=0;i<list.size();i++) {
            gridlist.add(new HomeGridItem(1, list.get(i).getIcon()== null ? "" : list.get(i).getIcon(), list.get(i).getName(),list.get(i).getType(),list.get(i).getContent(),list.get(i).getId(),list.get(i).getStyle(),list.get(i).getHasbanner()));
        }
        BaseRecyclerViewAdapter norms_adapter = new XWMhomeGirdAdapter(gridview, gridlist);
        norms_adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // Type 1 picks a fragment name by style (0, 6 or 7; other styles are ignored).
                // Type 2 picks one for style 14 and another for every other style. Type 3 branches
                // on the value string. A value that is not numeric reaches GoXWMTypeActivity as -1
                // through parseInt.
                if(getGridlist().get(position).getType()==1){//列表显示
                    if(getGridlist().get(position).getStyle()==0){
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(getGridlist().get(position).getValue()),"XWMFragmnetHome",getGridlist().get(position).getTitle(),getGridlist().get(position).getHasbanner());
                    }else if(getGridlist().get(position).getStyle()==6){
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(getGridlist().get(position).getValue()),"XWMFragment",getGridlist().get(position).getTitle(),getGridlist().get(position).getHasbanner());
                    }else if(getGridlist().get(position).getStyle()==7){
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(getGridlist().get(position).getValue()),"XWMCountryFragment",getGridlist().get(position).getTitle(),getGridlist().get(position).getHasbanner());
                    }
                }else if(getGridlist().get(position).getType()==2){//具体某类
                    if(getGridlist().get(position).getStyle()==14){
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(getGridlist().get(position).getValue()),"XWMFragmentClassRoom",getGridlist().get(position).getTitle(),getGridlist().get(position).getHasbanner());
                    }else {
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(getGridlist().get(position).getValue()),"XWMFragmentColNews",getGridlist().get(position).getTitle(),getGridlist().get(position).getHasbanner() );
                    }
                }else if(getGridlist().get(position).getType()==3){//打开功能
                    // Values "1" and "7" need only a logged-in user. Values "2" to "6" also need
                    // group id 2, or they fall back to loadStatusData. "zone:" values open without
                    // any login check, and unmatched values do nothing.
                    if(getGridlist().get(position).getValue().equals("1")){
                        if(MyApplication.getInstance().getCurrentUser()!=null) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), XWMSpeakActivity.class);
                            getContext().startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }else if(getGridlist().get(position).getValue().equals("2")) {
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if ( MyApplication.getInstance().getCurrentUser().getGroupid()==2 ) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), XWMOrderActivity.class);
                                getContext().startActivity(intent);
                            } else {
                               // Group id is not 2, so the server decides which screen opens;
                               // loadStatusData relies on the non-null user confirmed above.
                               loadStatusData();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }else if("3".equals(getGridlist().get(position).getValue())){
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if ( MyApplication.getInstance().getCurrentUser().getGroupid()==2 ) {
                                // The value itself is passed as the id, so parseInt("3") gives 3.
                                XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(getGridlist().get(position).getValue()),"ViolationslistFragment",getGridlist().get(position).getTitle(),getGridlist().get(position).getHasbanner());
                            } else {
                                loadStatusData();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }else if("4".equals(getGridlist().get(position).getValue())){
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if ( MyApplication.getInstance().getCurrentUser().getGroupid()==2 ) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), LoveListActivity.class);
                                getContext().startActivity(intent);
                            } else {
                                 loadStatusData();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }else if("5".equals(getGridlist().get(position).getValue())){
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if ( MyApplication.getInstance().getCurrentUser().getGroupid()==2 ) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), CreditActivity.class);
                                getContext().startActivity(intent);
                            } else {
                                loadStatusData();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }else if(getGridlist().get(position).getValue().startsWith("zone:")){
                        int zonesid=parseZoneId(getGridlist().get(position).getValue());
                        XWMNewsUtil.GoXWMTypeActivity(getContext(),zonesid,"CircleFragment3",getGridlist().get(position).getTitle(),getGridlist().get(position).getHasbanner());
                    }else if("6".equals(getGridlist().get(position).getValue())){
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            if ( MyApplication.getInstance().getCurrentUser().getGroupid()==2 ) {
                                // As with value "3", the id passed on is parseInt("6"), which is
                                // 6.
                                XWMNewsUtil.GoXWMTypeActivity(getContext(),parseInt(getGridlist().get(position).getValue()),"XWMZhaoMuFragment",getGridlist().get(position).getTitle(),getGridlist().get(position).getHasbanner());
                            } else {
                                loadStatusData();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }else if("7".equals(getGridlist().get(position).getValue())){
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), DesireActivity.class);
                                getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), UserLoginActivity.class);
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        });
        // The listener is attached before the adapter is handed to the grid.
        gridview.setAdapter(norms_adapter);
    }
    /**
     * Returns 0 when the value is empty, has no "zone:", or has no digits after the first colon.
     */
    public static int parseZoneId(String url){
        return getIdByUrl(url);
    }
    // Reads the run of digits right after the first ':' of a "zone:" value.
    private static int getIdByUrl(String url){
        // Digits collect from just after the first ':' in the string, which need not belong to
        // "zone:". For example "zone:17" gives index 4 and "17", so 17, while "a:zone:5" stops at
        // 'z' and gives 0.
        String strId = "";
        int numId = 0;
        if (!TextUtils.isEmpty(url)) {
            if(url.contains("zone:")){
                int index = url.indexOf(":");
                if (index >= 0) {
                    for (int i = index + 1; i < url.length(); i++) {
                        char c = url.charAt(i);
                        if (!Character.isDigit(c)) {
                            break;
                        }
                        strId += c;
                    }
                }
                // An empty run keeps 0. A digit run beyond int range makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                if (!TextUtils.isEmpty(strId)) {
                    numId = Integer.parseInt(strId);
                }
            }
        }
        return numId;
    }
    /**
     * Returns the live list itself, so edits through it change what the grid and taps see.
     */
    public List<HomeGridItem> getGridlist() {
        return gridlist;
    }

    /**
     * Asks the server whether the current user is registered. The request is signed with the md5
     * of the time string followed by the app's api token, sends that time alongside it, and passes
     * the user's sid. The current user must be non-null. The request runs on an io thread and the
     * reply is handled on the main thread.
     */
    public void loadStatusData() {
        showProgressBar();
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);
        params.put("sid",  MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI()
            .userisregister(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The dialog closes on every reply before any routing happens.
                    hideProgressBar();
                    if (o != null) {
                        // The reply is cast to VuserDetali. Nothing opens unless status is 1 and
                        // data is present.
                        VuserDetali data = (VuserDetali) o;
                        if (data.getStatus() == 1) {
                            if (data.getData() != null) {
                                // Data type 0 opens volunteer registration. Types 99 and 100 open
                                // the status screen with the data object. Type 1 opens orders. Any
                                // other type opens nothing.
                                if (data.getData().getType() == 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), XWMVolunteerActivity.class);
                                    getContext().startActivity(intent);
                                } else {
                                    if (data.getData().getType() == 99||data.getData().getType() == 100) {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), XWMVolunteerStatusActivity.class);
                                        intent.putExtra("send_object", data.getData());
                                        getContext().startActivity(intent);
                                    } else if (data.getData().getType() == 1) {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), XWMOrderActivity.class);
                                        // Setting group id 2 locally makes later taps on values
                                        // "2" to "6" go straight to their screens without this
                                        // request.
                                        MyApplication.getInstance().getCurrentUser().setGroupid(2);
                                        getContext().startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed request only closes the dialog; no message is shown.
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            });
    }
    /**
     * Returns -1 for any string Integer.parseInt rejects, including null and out-of-range numbers.
     */
    public int parseInt(String s) {
        int result = -1;
        try {
            result = Integer.parseInt(s);
        } catch (NumberFormatException e) {

        }
        return result;
    }
    /**
     * The dialog can be closed with the back key but not by touching outside it, and the same
     * instance is shown again on later calls.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
    /**
     * Relies on showProgressBar having run first; loadStatusData, the only caller here, shows the
     * dialog before sending the request.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }
}
