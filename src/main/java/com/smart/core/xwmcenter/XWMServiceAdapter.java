/*
 * Lists service types, showing each item's name with a checked or unchecked icon taken from its
 * isIsselected flag. The adapter reads the caller's list by reference, so caller changes show
 * after a notify; a null list shows no rows.
 */
package com.smart.core.xwmcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.xwmcenter.XWMServicetype.Servicetype;

import java.util.List;

public class XWMServiceAdapter extends BaseRecyclerViewAdapter {

    private List<Servicetype> _list = null;

    public XWMServiceAdapter(RecyclerView recyclerView, List<Servicetype> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int pos) {
        if (holder instanceof TypeItemViewHolder) {
            TypeItemViewHolder baseholder = (TypeItemViewHolder) holder;
            Servicetype data = _list.get(pos);
            // Both branches set the icon because holders are recycled, and a row could otherwise
            // keep the previous item's state.
            if(data.isIsselected()) {
                baseholder.checkBox.setImageResource(R.drawable.ic_checked);
            } else {
                baseholder.checkBox.setImageResource(R.drawable.ic_uncheck);
            }
            baseholder.titleView.setText(data.getName());
        }
        super.onBindViewHolder(holder, pos);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before getContext is used to inflate the row.
        bindContext(parent.getContext());
        return new TypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.wxmtype_itemlayout, parent, false));
    }

    public class TypeItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        public TextView titleView;

        public ImageView checkBox;

        public TypeItemViewHolder(View view) {
            super(view);
            // Looks up the title and check icon once per holder, so binding does not search the
            // view tree again.
            titleView = (TextView) $(R.id.type_title);
            checkBox = (ImageView) $(R.id.check_box);
        }
    }
}
