/*
 * Shows a list of strings in a RecyclerView, one text row per entry inflated from a fixed layout,
 * and passes row taps to an optional listener. Binding sets the row text from the list at that
 * position and attaches a click handler that forwards the tapped view and position. A null list
 * yields zero rows.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;

import java.util.List;

public class ContentAdapter1 extends RecyclerView.Adapter<ContentAdapter1.ViewHolder> {

    private Context context;
    private List<String> contentList;
    private OnItemClickListener itemClickListener;
    public ContentAdapter1(Context context,List<String> contentList){
        this.context=context;
        this.contentList=contentList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and the list is never read.
        if(contentList ==null){
            return 0;
        }
        return contentList.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position){
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; with none set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener !=null){
                    itemClickListener.onItemClick(v,position);
                }
            }
        });
        holder.tvContent.setText(contentList.get(position));
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_search_item1,parent,false);
        return new ViewHolder(view);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent=(TextView)itemView.findViewById(R.id.tv_content);
        }
    }
}
