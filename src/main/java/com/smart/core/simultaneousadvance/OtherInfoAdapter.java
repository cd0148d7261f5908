/*
 * Shows a list of FollowUserInfo.Others records in a RecyclerView, one row per record with a type
 * label, a content line and an effect line. onCreateViewHolder binds the base adapter's context
 * and inflates the row, and onBindViewHolder fills the holder's three TextViews from the record at
 * that position before handing over to the base class. The list is the reference given to the
 * constructor, and getItemCount treats a null list as empty.
 */
package com.smart.core.simultaneousadvance;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 其他协助内容的适配器
 */

public class OtherInfoAdapter extends BaseRecyclerViewAdapter {

    public OtherInfoAdapter(RecyclerView recyclerView, List<FollowUserInfo.Others> _list) {
        super(recyclerView);
        this._list = _list;
    }

    private List<FollowUserInfo.Others> _list = null;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context must be bound first because getContext() is read on the next line to get the
        // inflater.
        bindContext(viewGroup.getContext());
        View itemView =
                LayoutInflater.from(getContext()).inflate(R.layout.otherinfo_item_layout, viewGroup, false);

        return new OtherInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
       if(holder instanceof OtherInfoViewHolder){
           OtherInfoViewHolder viewHolder = (OtherInfoViewHolder) holder;
           // The position comes from getItemCount, so it stays within the list as long as the list
           // is not changed without notifying the adapter.
           FollowUserInfo.Others others = _list.get(position);
            //标题
           viewHolder.titleView.setText(GetType(others.getType()));

           //具体内容
           SpannableString contentSp = new SpannableString("具体内容：" + others.getContent());
           // Spans 0 to 5 cover exactly the five-character label "具体内容：" (four characters plus a
           // full-width colon), so only the label is bold, 1.05 times larger and coloured, and the
           // content text keeps the row's default style.
           RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.05f);
           StyleSpan styleSpan = new StyleSpan(Typeface.BOLD); //加粗
           contentSp.setSpan(styleSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
           contentSp.setSpan(sizeSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
           contentSp.setSpan(new ForegroundColorSpan(Color.parseColor("#040404")),0,5, Spannable.
                   SPAN_EXCLUSIVE_EXCLUSIVE);
           viewHolder.contentView.setText(contentSp);

           //取得实效
           SpannableString effectSp = new SpannableString("取得实效：" + others.getEffect());
           // The effect line gets its own span objects and the same 0 to 5 range, which matches
           // the five-character label "取得实效：".
           RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1.05f);
           StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD); //加粗
           effectSp.setSpan(styleSpan1, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
           effectSp.setSpan(sizeSpan1, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
           effectSp.setSpan(new ForegroundColorSpan(Color.parseColor("#040404")),0,5, Spannable
                   .SPAN_EXCLUSIVE_EXCLUSIVE);
           viewHolder.effectView.setText(effectSp);
       }

        // The base class's bind runs after the row is filled and for every holder type, including
        // ones that are not an OtherInfoViewHolder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();    }

    /**
     * 返回协助类型的文字
     */
    private String GetType(String type){
        String result = "";
        switch (type){
            case "1":
                result = "思想引导";
                break;
            case "2":
                result = "脱贫奔康";
                break;
            case "3":
                result = "困难解决";
                break;
            case "4":
                result = "支部建联";
                break;
            case "5":
                result = "治理联抓";
                break;
            case "6":
                result = "责任联结";
                break;
        }
        return result;
    }

    /**
     * 对应的嵌套类*/
    public class OtherInfoViewHolder extends BaseViewHolder{
        public TextView titleView;
        public TextView contentView;
        public TextView effectView;

        /**
         * The three fields are assigned once here and then reused by every bind of this holder.
         */
        public OtherInfoViewHolder(View itemView) {
            super(itemView);
            titleView = $(R.id.title);
            contentView = $(R.id.content);
            effectView = $(R.id.effect);
        }
    }
}
