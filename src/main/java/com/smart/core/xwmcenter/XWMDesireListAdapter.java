/*
 * Renders DesireList.DesireData entries as rows of four text views: the name, the remark as title,
 * the formatted add time and a status label. It holds the caller's list by reference, so the rows
 * follow changes the caller makes once it notifies the adapter.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;

import java.util.List;

public class XWMDesireListAdapter  extends BaseRecyclerViewAdapter {
    private List<DesireList.DesireData> _list = null;


    public XWMDesireListAdapter(RecyclerView recyclerView, List<DesireList.DesireData> list) {
        super(recyclerView);
        _list = list;

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    public class DesireViewHolder extends BaseViewHolder {

        public TextView name;
        public TextView title;
        public TextView postTime;
        public TextView status;



        public DesireViewHolder(View view) {
            super(view);
          name= (TextView) $(R.id.homepage_sub_item_des);
            title= (TextView) $(R.id.homepage_sub_item_title);
            postTime= (TextView) $(R.id.item_posttime);
           status= (TextView) $(R.id.item_status);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if(holder instanceof DesireViewHolder){
         DesireViewHolder xwmholder= (DesireViewHolder) holder;
            DesireList.DesireData data=_list.get(position);
            xwmholder.name.setText(data.getName());
    xwmholder.postTime
            .setText(DateUtil.getDateThree2(data.getAddtime()*1000L));
            xwmholder.status.setText(getStatus(data.getStatus()));
            xwmholder.title.setText(data.getRemark());
        }
        super.onBindViewHolder(holder, position);
    }

   /**
    * Codes 0 and 1 get their own labels, 2 and 3 share one, and any other value, negative or above
    * 3, gets the default label.
    */
   private  String getStatus(int status){
   switch (status){
       case 0:
           return "待认领";
       case 1:
           return "已认领";
       case 2:
       case 3:
           return "已实现";

       default:
           return "失效";

   }

   }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before getContext builds the inflater on the next line.
        bindContext(parent.getContext());
        return new DesireViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_desir_item_layout, parent, false ));
    }
}
