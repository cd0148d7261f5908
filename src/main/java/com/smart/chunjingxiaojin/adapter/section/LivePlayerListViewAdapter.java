package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;

import java.util.List;

/**
 * One day of the TV programme guide (节目单). Each row shows the programme title and its state
 * (0 回看, 1 直播, other 未开始); the playing row is drawn in the highlight colour.
 */
public class LivePlayerListViewAdapter extends BaseAdapter {

    private Context context;
    private List<ProgramInfoList.LiveProgram> list;
    private ListView listView;
    /**
     * Row the user chose to play; -1 means none chosen, and then the live row (state 1) is marked.
     */
    private int selected = -1;

    public LivePlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
    }

    /**
     * Marks row index as playing, or clears the mark with -1, and redraws.
     */
    public void changeData(int index) {
        selected = index;
        notifyDataSetChanged();
        if (index >= 0 && listView != null) {
            listView.setSelection(index);
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_program_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.program_title);
            holder.state = (TextView) convertView.findViewById(R.id.program_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProgramInfoList.LiveProgram program = list.get(position);
        holder.title.setText(program.getTitle());
        if (program.getState() == 0) {
            holder.state.setText("回看");
        } else if (program.getState() == 1) {
            holder.state.setText("直播");
        } else {
            holder.state.setText("未开始");
        }
        boolean playing = selected == -1 ? program.getState() == 1 : selected == position;
        int color = playing ? context.getResources().getColor(R.color.colorPrimary) : Color.parseColor("#333333");
        holder.title.setTextColor(color);
        holder.state.setTextColor(playing ? color : Color.parseColor("#999999"));
        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public TextView state;
    }
}
