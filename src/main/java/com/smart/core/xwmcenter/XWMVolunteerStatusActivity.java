/*
 * Shows a volunteer's submitted details, read from the launching intent, in read-only text views.
 * When the record's type is 100 it also reveals a rejection panel with the stored reason and an
 * edit button. The data object arrives under the "send_object" extra in initViews and is kept in a
 * field. When edit is tapped, the same object is handed on unchanged under that key to
 * XWMVolunteerEditActivity. The load hooks required by the base class are left empty because
 * nothing is fetched here.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.base.RxBaseActivity;

public class XWMVolunteerStatusActivity extends RxBaseActivity{
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.volunteer_name)
    public TextView volunteer_name;
    @BindView(R.id.volunteer_peopleid)
    public TextView volunteer_peopleid;
    @BindView(R.id.volunteer_phone)
    public TextView volunteer_phone;
    @BindView(R.id.volunteer_addr)
    public TextView volunteer_addr;
    @BindView(R.id.volunteer_sex)
    public TextView volunteer_sex;
    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;
    @BindView(R.id.volunteer_peopleid1)
    public TextView volunteer_peopleid1;
    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;
    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;
    @BindView(R.id.volunteer_sex1)
    public TextView volunteer_sex1;
    @BindView(R.id.reject_view)
    public LinearLayout reject_view;
    @BindView(R.id.volunteer_msg)
    public TextView volunteer_msg;
    @BindView(R.id.volunteer_edit)
    public Button volunteer_edit;
    @BindView(R.id.volunteer_tips)
    public TextView volunteer_tips;
    @BindView(R.id.volunteer_msg1)
    public TextView volunteer_msg1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_x_w_m_volunteer_status;
    }

    @Override
    public void initToolBar() {

    }
    /**
     * Set once in initViews from the intent and read back through getData when the edit button
     * forwards it; stays null if the extra was null.
     */
    private VuserDetali.VuserDetaliData data;
    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("志愿者报名");
        // Expects the intent to carry extras; the cast lets a null value through, and the check
        // below then leaves the detail views as the layout defines them.
        data = (VuserDetali.VuserDetaliData)getIntent().getExtras().get("send_object");
        if(data != null){
            volunteer_sex.setText(data.getSex());
            volunteer_name.setText(data.getName());
            volunteer_peopleid.setText(data.getCertcode());
            volunteer_phone.setText(data.getMobile());
            volunteer_addr.setText(data.getAddress());
            // Only type 100 changes the screen; for any other value the tips text, rejection panel
            // and edit button keep their layout state.
            if(data.getType() == 100){
                volunteer_tips.setText("志愿者信息已被驳回");
                reject_view.setVisibility(View.VISIBLE);
                volunteer_msg.setText(data.getVerifyreason() + "");
                volunteer_edit.setVisibility(View.VISIBLE);
            }
        }
        volunteer_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(XWMVolunteerStatusActivity.this,XWMVolunteerEditActivity.class);
                // Forwards the same object that was displayed, so the edit screen starts from this
                // record.
                intent.putExtra("send_object",getData(XWMVolunteerStatusActivity.this));
                startActivity(intent);
                // Finishing here means backing out of the edit screen does not return to this
                // status page.
                finish();
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.xwm_star);// 找到就要调用的资源
        // Shrinks the star to 60% of its natural size; the int casts truncate, so a 25×33 image
        // becomes 15×19 (33 × 0.6 = 19.8).
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
        // setCompoundDrawables draws at the bounds set above rather than the intrinsic size; the
        // one drawable instance is shared by all six labels.
        volunteer_name1.setCompoundDrawables(drawable, null, null, null);
        volunteer_phone1.setCompoundDrawables(drawable, null, null, null);
        volunteer_addr1.setCompoundDrawables(drawable, null, null, null);
        volunteer_peopleid1.setCompoundDrawables(drawable, null, null, null);
        volunteer_sex1.setCompoundDrawables(drawable, null, null, null);
        volunteer_msg1.setCompoundDrawables(drawable, null, null, null);
    }

   /**
    * Returns the object stored by initViews, or null if initViews has not run yet or the intent
    * carried no object.
    */
   public static VuserDetali.VuserDetaliData getData(XWMVolunteerStatusActivity context){
        return context.data;
    }
    /**
     * This hook and the two below do nothing, since all content comes from the intent.
     */
    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {

    }
}
