/*
 * Supplies ListView rows for a list of labels, showing each label next to the matching field of
 * the current user. getView inflates a row only when no recycled view is given and tags it with a
 * SmartViewHolder, then sets both texts on every call. valueOf reads the user again for each row,
 * so calling notifyDataSetChanged after the user changes shows the new values.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.SmartViewHolder;

import java.util.List;

/**
 * Rows of the personal-data page: the label on the left, the current user's value on the right
 * (redrawn when the page has loaded the user; a change updates it through the row's SmartViewHolder tag).
 */
public class PersionalListAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private int layoutRes;

    public PersionalListAdapter(Context context, List<String> list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, since labels carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null lets the ListView reuse rows. Both texts are set
        // every time, so a reused row never keeps another label's value.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            convertView.setTag(new SmartViewHolder(convertView));
        }
        ((TextView) convertView.findViewById(R.id.persional_list_name)).setText(list.get(position));
        ((TextView) convertView.findViewById(R.id.persional_list_value)).setText(valueOf(list.get(position)));
        return convertView;
    }

    /**
     * Labels are matched exactly as displayed, and a null label would make the String switch throw
     * NullPointerException. With no current user, or a label other than these five, the value is
     * empty.
     */
    private String valueOf(String name) {
        User.UserInfo user = MyApplication.getInstance().getCurrentUser();
        if (user == null) {
            return "";
        }
        switch (name) {
            case "用户名":
                return user.getName();
            case "昵称":
                return user.getNick();
            case "性别":
                // A null sex shows 保密. The mobile number shows only when ismobilerz is 1;
                // otherwise the row shows 未绑定.
                return user.getSex() == null ? "保密" : user.getSex();
            case "邮箱":
                return user.getMail();
            case "手机":
                return user.getIsmobilerz() == 1 ? user.getMobile() : "未绑定";
            default:
                return "";
        }
    }
}
