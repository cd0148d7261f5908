/*
 * Collects integer counts typed into many text fields and groups them into seven Forms objects.
 * Each object is serialized with JSONHelper, and the results are joined into one JSON object
 * string. That string is posted to add_areaquarterly together with the area, the year, the chosen
 * quarter and a remark. initViews reads the area id and name from the launching intent and builds
 * a quarter-picker popup that opens from the arrow icon. Picking a quarter stores it in type,
 * which the upload sends as "quarterly". Tapping the upload view runs SetData and then
 * startToUpload; a response status of 1 closes the screen.
 */
package com.smart.core.simultaneousadvance;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.JSONHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AddGuideRecordActivity extends RxBaseActivity {

    /**
     * Shows the label of the quarter picked in the popup; it is only written by the popup's option
     * listeners.
     */
    @BindView(R.id.record_type)
    public TextView record_type;
    /**
     * Opens and closes the quarter popup; its rotation is 0 while the popup is open and 180 after
     * it is dismissed.
     */
    @BindView(R.id.arrow)
    public ImageView arrow;
    /**
     * Bound here and also routed through onViewClicked, where a tap builds the form JSON and
     * uploads it.
     */
    @BindView(R.id.guider_uoload)
    public TextView guiderUoload;
    /**
     * Free text sent trimmed as the "remark" parameter; it is not part of the JSON built by
     * SetData.
     */
    @BindView(R.id.remark)
    public EditText remark;
    /**
     * This and every EditText below it is read only in SetData, where its trimmed text becomes an
     * int field of one Forms object.
     */
    @BindView(R.id.zfqz)
    public EditText zfqz;
    @BindView(R.id.cygb)
    public EditText cygb;
    @BindView(R.id.kzsbslhd)
    public EditText kzsbslhd;
    @BindView(R.id.xjflfg)
    public EditText xjflfg;
    @BindView(R.id.xjsgslgrstbzjwh)
    public EditText xjsgslgrstbzjwh;
    @BindView(R.id.xjddmzzjzc)
    public EditText xjddmzzjzc;
    @BindView(R.id.xjsjjscwczqhjs)
    public EditText xjsjjscwczqhjs;
    @BindView(R.id.xjswsyjlcqcbcqhjs)
    public EditText xjswsyjlcqcbcqhjs;
    @BindView(R.id.xjhmlmzc)
    public EditText xjhmlmzc;
    @BindView(R.id.cyqz)
    public EditText cyqz;
    @BindView(R.id.xjzwsyjbjcqhjs)
    public EditText xjzwsyjbjcqhjs;
    @BindView(R.id.tgfwzs)
    public EditText tgfwzs;
    @BindView(R.id.tgzsjnfw)
    public EditText tgzsjnfw;
    @BindView(R.id.tgygxqfw)
    public EditText tgygxqfw;
    @BindView(R.id.tgqtfw)
    public EditText tgqtfw;
    @BindView(R.id.pczpfpnh)
    public EditText pczpfpnh;
    @BindView(R.id.jjwtzs)
    public EditText jjwtzs;
    @BindView(R.id.jjsxnwt)
    public EditText jjsxnwt;
    @BindView(R.id.jjylwt)
    public EditText jjylwt;
    @BindView(R.id.jjjywt)
    public EditText jjjywt;
    @BindView(R.id.jjzswt)
    public EditText jjzswt;
    @BindView(R.id.jjqtsjwt)
    public EditText jjqtsjwt;
    @BindView(R.id.sjqzsq)
    public EditText sjqzsq;
    @BindView(R.id.jlwttz)
    public EditText jlwttz;
    @BindView(R.id.ffwwwpzj)
    public EditText ffwwwpzj;
    @BindView(R.id.jjsjkn)
    public EditText jjsjkn;
    @BindView(R.id.tcclyjjy)
    public EditText tcclyjjy;
    @BindView(R.id.jsdfwt)
    public EditText jsdfwt;
    @BindView(R.id.mhzdjtjjcs)
    public EditText mhzdjtjjcs;
    @BindView(R.id.bzfzdy)
    public EditText bzfzdy;
    @BindView(R.id.bzpyhbgb)
    public EditText bzpyhbgb;
    @BindView(R.id.bdncdtr)
    public EditText bdncdtr;
    @BindView(R.id.jqcdzzgzyxgz)
    public EditText jqcdzzgzyxgz;
    @BindView(R.id.kzwyhd)
    public EditText kzwyhd;
    @BindView(R.id.cjztdrhd)
    public EditText cjztdrhd;
    @BindView(R.id.kzzbgjhd)
    public EditText kzzbgjhd;
    @BindView(R.id.jjmd)
    public EditText jjmd;
    @BindView(R.id.pcmd)
    public EditText pcmd;
    @BindView(R.id.kzldlxzl)
    public EditText kzldlxzl;
    @BindView(R.id.phkzxcflzhtsgz)
    public EditText phkzxcflzhtsgz;
    @BindView(R.id.zgqzfyqldtcwt)
    public EditText zgqzfyqldtcwt;
    @BindView(R.id.pcsllxcczdtcwt)
    public EditText pcsllxcczdtcwt;
    @BindView(R.id.lxhnnhdxjysbzbyhs)
    public EditText lxhnnhdxjysbzbyhs;
    @BindView(R.id.lxhnnfzcsfhs)
    public EditText lxhnnfzcsfhs;
    @BindView(R.id.lxhnncxwffzhs)
    public EditText lxhnncxwffzhs;
    @BindView(R.id.lxhnnwaqtphs)
    public EditText lxhnnwaqtphs;

   /**
    * Created once in initMorePopView; showMore and the option listeners call methods on it, so it
    * must exist before the arrow can be tapped.
    */
   private PopupWindow morePop;
    /**
     * Taken from the intent extra "send_int", defaulting to 0 when the key is absent, and sent as
     * "areaid".
     */
    private int areaid=0;
    /**
     * Taken from the intent extra "send_string", defaulting to an empty string, and sent as
     * "areaname".
     */
    private String areaname="";
    /**
     * Mirrors whether the popup is visible; showMore flips it and the dismiss listener resets it
     * to false.
     */
    private boolean isMorePopShowing;

    /**
     * Starts at 1, so an upload made without opening the popup reports quarter 1.
     */
    private int type=1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_guide_record;
    }
    /**
     * Turns any text that Integer.parseInt rejects into 0. For example, "7.5", "12a" and
     * "99999999999" (beyond int range) all give 0, while "-3" gives -3.
     */
    public int parseInt(String str) {
        int c = 0;
        try {
            c = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return  c;
    }
    /**
     * Builds the JSON by string concatenation in a fixed key order. The output has the form {
     * "zttjqk":{…},"bsxyd":{…},"btpbk":{…},"bknjj":{…},"zblj":{…},"zllz":{…},"zrlj":{…}}, and each
     * key names the Forms class serialized under it.
     */
    private String SetData(){
        Forms.zttjqk zttjqk = new Forms.zttjqk();
        // Trimmed empty text maps straight to 0, and any other text goes through parseInt. So " 7
        // " becomes 7 and "x" becomes 0; no field ever stops the upload.
        zttjqk.setZfqz(("".equals(zfqz.getText().toString().trim()))?0:parseInt(zfqz.getText().toString().trim()));
        zttjqk.setCygb(("".equals(cygb.getText().toString().trim()))?0:parseInt(cygb.getText().toString().trim()));
        zttjqk.setKzsbslhd(("".equals(kzsbslhd.getText().toString().trim()))?0:parseInt(kzsbslhd.getText().toString().trim()));

        // Opens the outer object; the brace is closed only by the last block. Every block but the
        // last ends with a comma, so a new block must keep that pattern.
        String result="{ \"zttjqk\":"+ JSONHelper.toJSON(zttjqk)+",";

        Forms.bsxyd reviewDetail=new Forms.bsxyd();
        reviewDetail.setXjflfg(("".equals(xjflfg.getText().toString().trim()))?0:parseInt(xjflfg.getText().toString().trim()));
        reviewDetail.setXjsgslgrstbzjwh(("".equals(xjsgslgrstbzjwh.getText().toString().trim()))?0:parseInt(xjsgslgrstbzjwh.getText().toString().trim()));
        reviewDetail.setXjddmzzjzc(("".equals(xjddmzzjzc.getText().toString().trim()))?0:parseInt(xjddmzzjzc.getText().toString().trim()));
        reviewDetail.setXjsjjscwczqhjs(("".equals(xjsjjscwczqhjs.getText().toString().trim()))?0:parseInt(xjsjjscwczqhjs.getText().toString().trim()));
        reviewDetail.setXjswsyjlcqcbcqhjs(("".equals(xjswsyjlcqcbcqhjs.getText().toString().trim()))?0:parseInt(xjswsyjlcqcbcqhjs.getText().toString().trim()));
        reviewDetail.setXjhmlmzc(("".equals(xjhmlmzc.getText().toString().trim()))?0:parseInt(xjhmlmzc.getText().toString().trim()));
        reviewDetail.setCyqz(("".equals(cyqz.getText().toString().trim()))?0:parseInt(cyqz.getText().toString().trim()));
        reviewDetail.setXjzwsyjbjcqhjs(("".equals(xjzwsyjbjcqhjs.getText().toString().trim()))?0:parseInt(xjzwsyjbjcqhjs.getText().toString().trim()));

        // Appends the second block, keyed "bsxyd", followed by a separating comma.
        result+="\"bsxyd\":"+ JSONHelper.toJSON(reviewDetail)+",";

        Forms.btpbk taskStats=new Forms.btpbk();
        taskStats.setTgfwzs(("".equals(tgfwzs.getText().toString().trim()))?0:parseInt(tgfwzs.getText().toString().trim()));
        taskStats.setTgzsjnfw(("".equals(tgzsjnfw.getText().toString().trim()))?0:parseInt(tgzsjnfw.getText().toString().trim()));
        taskStats.setTgygxqfw(("".equals(tgygxqfw.getText().toString().trim()))?0:parseInt(tgygxqfw.getText().toString().trim()));
        taskStats.setTgqtfw(("".equals(tgqtfw.getText().toString().trim()))?0:parseInt(tgqtfw.getText().toString().trim()));
        taskStats.setPczpfpnh(("".equals(pczpfpnh.getText().toString().trim()))?0:parseInt(pczpfpnh.getText().toString().trim()));
        taskStats.setJjwtzs(("".equals(jjwtzs.getText().toString().trim()))?0:parseInt(jjwtzs.getText().toString().trim()));
        taskStats.setJjsxnwt(("".equals(jjsxnwt.getText().toString().trim()))?0:parseInt(jjsxnwt.getText().toString().trim()));
        taskStats.setJjylwt(("".equals(jjylwt.getText().toString().trim()))?0:parseInt(jjylwt.getText().toString().trim()));
        taskStats.setJjjywt(("".equals(jjjywt.getText().toString().trim()))?0:parseInt(jjjywt.getText().toString().trim()));
        taskStats.setJjzswt(("".equals(jjzswt.getText().toString().trim()))?0:parseInt(jjzswt.getText().toString().trim()));
        taskStats.setJjqtsjwt(("".equals(jjqtsjwt.getText().toString().trim()))?0:parseInt(jjqtsjwt.getText().toString().trim()));
        // Appends the eleven-field block keyed "btpbk" with a trailing comma.
        result+="\"btpbk\":"+ JSONHelper.toJSON(taskStats)+",";

        Forms.bknjj workloadStats = new Forms.bknjj();
        workloadStats.setSjqzsq(("".equals(sjqzsq.getText().toString().trim()))?0:parseInt(sjqzsq.getText().toString().trim()));
        workloadStats.setJlwttz(("".equals(jlwttz.getText().toString().trim()))?0:parseInt(jlwttz.getText().toString().trim()));
        workloadStats.setFfwwwpzj(("".equals(ffwwwpzj.getText().toString().trim()))?0:parseInt(ffwwwpzj.getText().toString().trim()));
        workloadStats.setJjsjkn(("".equals(jjsjkn.getText().toString().trim()))?0:parseInt(jjsjkn.getText().toString().trim()));
        workloadStats.setTcclyjjy(("".equals(tcclyjjy.getText().toString().trim()))?0:parseInt(tcclyjjy.getText().toString().trim()));
        workloadStats.setJsdfwt(("".equals(jsdfwt.getText().toString().trim()))?0:parseInt(jsdfwt.getText().toString().trim()));

        // Appends the block keyed "bknjj" with a trailing comma.
        result+="\"bknjj\":"+ JSONHelper.toJSON(workloadStats)+",";

        Forms.zblj reviewCounts = new Forms.zblj();
        reviewCounts.setMhzdjtjjcs(("".equals(mhzdjtjjcs.getText().toString().trim()))?0:parseInt(mhzdjtjjcs.getText().toString().trim()));
        reviewCounts.setBzfzdy(("".equals(bzfzdy.getText().toString().trim()))?0:parseInt(bzfzdy.getText().toString().trim()));
        reviewCounts.setBzpyhbgb(("".equals(bzpyhbgb.getText().toString().trim()))?0:parseInt(bzpyhbgb.getText().toString().trim()));
        reviewCounts.setBdncdtr(("".equals(bdncdtr.getText().toString().trim()))?0:parseInt(bdncdtr.getText().toString().trim()));
        reviewCounts.setJqcdzzgzyxgz(("".equals(jqcdzzgzyxgz.getText().toString().trim()))?0:parseInt(jqcdzzgzyxgz.getText().toString().trim()));
        reviewCounts.setKzwyhd(("".equals(kzwyhd.getText().toString().trim()))?0:parseInt(kzwyhd.getText().toString().trim()));
        reviewCounts.setCjztdrhd(("".equals(cjztdrhd.getText().toString().trim()))?0:parseInt(cjztdrhd.getText().toString().trim()));
        reviewCounts.setKzzbgjhd(("".equals(kzzbgjhd.getText().toString().trim()))?0:parseInt(kzzbgjhd.getText().toString().trim()));

        // Appends the block keyed "zblj" with a trailing comma.
        result+="\"zblj\":"+ JSONHelper.toJSON(reviewCounts)+",";

        Forms.zllz pendingStats = new Forms.zllz();
        pendingStats.setJjmd(("".equals(jjmd.getText().toString().trim()))?0:parseInt(jjmd.getText().toString().trim()));
        pendingStats.setPcmd(("".equals(pcmd.getText().toString().trim()))?0:parseInt(pcmd.getText().toString().trim()));
        pendingStats.setKzldlxzl(("".equals(kzldlxzl.getText().toString().trim()))?0:parseInt(kzldlxzl.getText().toString().trim()));
        pendingStats.setPhkzxcflzhtsgz(("".equals(phkzxcflzhtsgz.getText().toString().trim()))?0:parseInt(phkzxcflzhtsgz.getText().toString().trim()));
        pendingStats.setZgqzfyqldtcwt(("".equals(zgqzfyqldtcwt.getText().toString().trim()))?0:parseInt(zgqzfyqldtcwt.getText().toString().trim()));
        pendingStats.setPcsllxcczdtcwt(("".equals(pcsllxcczdtcwt.getText().toString().trim()))?0:parseInt(pcsllxcczdtcwt.getText().toString().trim()));

        // Appends the block keyed "zllz" with a trailing comma.
        result+="\"zllz\":"+ JSONHelper.toJSON(pendingStats)+",";

        Forms.zrlj progressStats = new Forms.zrlj();
        progressStats.setLxhnnhdxjysbzbyhs(("".equals(lxhnnhdxjysbzbyhs.getText().toString().trim()))?0:parseInt(lxhnnhdxjysbzbyhs.getText().toString().trim()));
        progressStats.setLxhnnfzcsfhs(("".equals(lxhnnfzcsfhs.getText().toString().trim()))?0:parseInt(lxhnnfzcsfhs.getText().toString().trim()));
        progressStats.setLxhnncxwffzhs(("".equals(lxhnncxwffzhs.getText().toString().trim()))?0:parseInt(lxhnncxwffzhs.getText().toString().trim()));
        progressStats.setLxhnnwaqtphs(("".equals(lxhnnwaqtphs.getText().toString().trim()))?0:parseInt(lxhnnwaqtphs.getText().toString().trim()));

        // The last block closes the outer object with "}" instead of a comma.
        result+="\"zrlj\":"+ JSONHelper.toJSON(progressStats)+"}";

        return result;
    }
    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Reads the extras Bundle once per key; the area values are fixed for the life of this
        // screen.
        areaid=getIntent().getExtras().getInt("send_int",0);
        areaname=getIntent().getExtras().getString("send_string","");

        // Builds the popup before the arrow's listener is attached, so morePop is set before the
        // first tap can reach showMore.
        initMorePopView();
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(v);
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Inflates record_alltype_layout and wires four quarter options. Quarter 1 is always accepted;
     * quarters 2, 3 and 4 are accepted only once DateUtil.getMonth() reaches 4, 7 and 10. For
     * example, if getMonth() returns 5, quarter 2 passes (5 ≥ 4) and quarter 3 is refused (5 < 7).
     */
    private void initMorePopView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(MyApplication.getInstance().LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.record_alltype_layout, null);
        view.findViewById(R.id.type_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record_type.setText("第一季度");
                // Dismissing fires the dismiss listener, which turns the arrow back to 180 and
                // clears isMorePopShowing before setType runs.
                morePop.dismiss();
                setType(1);
            }
        });
        view.findViewById(R.id.type_2).setOnClickListener(new View.OnClickListener() {
                        @Override
            public void onClick(View v) {
            // A refused quarter shows a toast and leaves the popup open, with type and the label
            // unchanged.
            if(DateUtil.getMonth()<4){
                ToastHelper.showToastShort("不能提前填写");
            }else{
                record_type.setText("第二季度");
                morePop.dismiss();
                setType(2);
            }

             }
        });
        view.findViewById(R.id.type_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DateUtil.getMonth()<7){
                    ToastHelper.showToastShort("不能提前填写");
                }else {
                    record_type.setText("第三季度");
                    morePop.dismiss();
                    setType(3);
                }

            }
        });
        view.findViewById(R.id.type_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DateUtil.getMonth()<10){
                    ToastHelper.showToastShort("不能提前填写");
                }else{
                    record_type.setText("第四季度");
                    morePop.dismiss();
                    setType(4);
                }

            }
        });
        // The width is a quarter of the screen width, e.g. 1080 px gives 270 px; the height wraps
        // the four options.
        morePop = new PopupWindow(view, DisplayUtil.getScreenWidth(getApplicationContext()) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setAnimationStyle(R.style.MorePopupWindowStyle);
        // Being focusable and touchable outside lets a tap elsewhere close the popup. That tap
        // still runs the dismiss listener, so the flag and arrow stay in step.
        morePop.setFocusable(true);
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every way of closing the popup ends here, whether an option, an outside touch or
                // showMore.
                arrow.setRotation(180);
                isMorePopShowing = false;
            }
        });
        morePop.setOutsideTouchable(true);
    }
    /**
     * Flips the flag first, then acts on its new value. When opening, it places the popup's
     * top-left corner at the clicked view's on-screen coordinates (location[0] is x, location[1]
     * is y) with no gravity.
     */
    private void showMore(View v) {
        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
             morePop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]);
            arrow.setRotation(0);

        } else {
            // This branch runs when the flag was true, i.e. the popup was believed open;
            // dismissing resets the flag through the listener as well.
            morePop.dismiss();
        }
    }

    /**
     * Sends a form-style parameter map. The apitoken is the md5 of the timestamp joined to the
     * stored API token, and the same timestamp goes as "time" so both come from one instant. The
     * year comes from DateUtil.getYear(), "quarterly" is type and "listdb" is the JSON from
     * SetData.
     */
    private void startToUpload(String listdb) {
        String temptime = DateUtil.getTempDate();
        Map<String, String> m = new HashMap<String, String>();
        m.put("apitoken", StringUtil.md5(temptime + MyApplication.getInstance().getApitoken()));
        m.put("time", temptime);
        m.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        m.put("areaid", areaid+"");
        m.put("areaname", areaname);
        m.put("year", DateUtil.getYear()+"");
        m.put("quarterly",type+"");
        m.put("remark",remark.getText().toString().trim()+"");
        m.put("listdb",listdb+"");
        // The request is composed with bindToLifecycle from the base activity. It is subscribed on
        // the io scheduler and observed on the main thread, so the toasts and finish() run on the
        // UI thread.
        RetrofitHelper.GetAdvanceAPI().add_areaquarterly(m)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo response) throws Exception {
                        // Only status 1 counts as success and closes the screen; any other status
                        // shows the server message and keeps the form.
                        if(response.getStatus()==1){
                            ToastHelper.showToastShort("添加成功");
                            finish();
                        }else{
                            ToastHelper.showToastShort(""+response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport or parsing error shows a generic retry toast and leaves the
                        // entered values in place for another attempt.
                        ToastHelper.showToastShort("增加失败，请稍后重试");
                    }
                }, new Action() {
                    // Nothing extra is done on completion; success handling happens in the value
                    // consumer.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Called only from the popup options, with 1 to 4, after their month check has passed.
     */
    private void setType(int type) {
        this.type=type;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * The back view closes without sending. The upload view builds the JSON from the current field
     * contents at tap time and sends it.
     */
    @OnClick({R.id.back, R.id.guider_uoload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.guider_uoload:
                startToUpload(SetData());
                break;
        }
    }
}
