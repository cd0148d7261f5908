/*
 * Lists pickup sites by name and address, with at most one site selected at a time. It displays
 * the very List object passed to its constructor, so the owner fills that list and then refreshes
 * the adapter. selectid holds the chosen index, or -1 for none. The tap handlers keep it in step
 * with each item's selected flag, and the owner reads it back through getSelectid.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

public class SiteListAdapter extends BaseRecyclerViewAdapter {

  private List<SiteList.SiteListData> _list=null;
    private int selectid = -1;
    /**
     * Toggles the tapped item. A selected item is deselected on its own button without a redraw;
     * otherwise notifychange selects it alone. If item 1 is selected, tapping item 2 leaves only
     * item 2 set and selectid 2; tapping item 2 again gives -1.
     */
    public void Setdata(SiteList.SiteListData data,
                        SiteListViewHolder viewHolder,int position){

        if (data.isSelected()) {
            data.setSelected(false);
            viewHolder.selectButton.setSelected(false);
            selectid = -1;
        } else {
            notifychange(position);
            selectid=position;
        }
    }
    /**
     * Sets the flag on index p only and clears it on every other item. It then redraws the whole
     * list, so previously selected buttons lose their state.
     */
    public void notifychange(int p){

        for (int i=0;i<_list.size();i++){
            if (i==p){
                _list.get(i).setSelected(true);
            }else {
                _list.get(i).setSelected(false);
            }
        }
        SiteListAdapter.this.notifyDataSetChanged();
    }

  public int getSelectid() {
    return selectid;
  }

  public void setSelectid(int selectid) {
    this.selectid = selectid;
  }
  public SiteListAdapter(RecyclerView recyclerView,List<SiteList.SiteListData> alist) {
    super(recyclerView);
    _list=alist;
  }

  @Override
  public void onBindViewHolder(final BaseViewHolder baseHolder, final int position) {
    if (baseHolder instanceof SiteListViewHolder) {
      final SiteListViewHolder viewHolder = (SiteListViewHolder) baseHolder;
      final SiteList.SiteListData data = _list.get(position);
      viewHolder.titleView.setText(data.getName());
      viewHolder.timeView.setText("地址："+data.getAddress());
      if (data.isSelected()) {
        viewHolder.selectButton.setSelected(true);
      } else{
        viewHolder.selectButton.setSelected(false);
      }
      // The row's select button runs the same toggle as Setdata, using the position captured at
      // bind time.
      viewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (data.isSelected()) {
            data.setSelected(false);
            viewHolder.selectButton.setSelected(false);
            selectid = -1;
          } else {
            notifychange(position);
            selectid=position;
          }
        }
      });
    }
    super.onBindViewHolder(baseHolder, position);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    bindContext(parent.getContext());
    SiteListViewHolder viewHolder = new SiteListViewHolder(
        LayoutInflater.from(getContext())
            .inflate(R.layout.selectsite_layout, parent, false));
    return viewHolder;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return _list==null? 0:_list.size();
  }


  public class SiteListViewHolder extends BaseViewHolder {

    public TextView titleView;
    public TextView timeView;
    public Button selectButton;

    public SiteListViewHolder(View itemView) {
        super(itemView);
        titleView = $(R.id.task_title);
        timeView = $(R.id.task_time);
        selectButton = $(R.id.task_select);
    }
  }
}
