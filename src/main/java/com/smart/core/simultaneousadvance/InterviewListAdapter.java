/*
 * Binds a list of follow-up interview records into cards inside a RecyclerView, one card per
 * record, using the base adapter's context and holder plumbing. The codetype given to the
 * constructor sets the mode. It picks the card layout in onCreateViewHolder, shows or hides the
 * edit button in each holder, and gates score taps in onBindViewHolder. Each bind fills the text
 * fields, builds bold label spans, and attaches nested adapters for attached files and extra info.
 * Any section whose list is null or empty is hidden. User actions go to the single
 * MyClickListener; when it is null, taps do nothing.
 */
package com.smart.core.simultaneousadvance;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.SmartGridView;

import java.util.List;

public class InterviewListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Backing records, kept by reference, so changes to the caller's list appear once the
     * RecyclerView is notified; null counts as zero items.
     */
    private List<FollowUserInfo.Records> _list = null;
    /**
     * Mode set only in the constructor. Modes 1 and 2 pick the itemdel layout, mode 2 also shows
     * the edit button, and mode 3 lets unscored records be scored.
     */
    private int codetype=0;
    private MyClickListener mListener;
    /**
     * Rebuilt on each bind that has files, so these hold only the adapters made for the most
     * recently bound card.
     */
    private InterviewFileAdapter adapterapp;
    private InterviewFileAdapter adaptersoul;

    private OtherInfoAdapter mOtherInfoAdapter;

    /**
     * Callbacks raised from card taps; image taps pass the file list of the tapped section plus
     * the index within that list.
     */
    public interface MyClickListener {
        void onItemImgClick(List<String> list, int position);
        void onItemEditClick(FollowUserInfo.Records itemData);
        void onItemDeleteClick(int position);
        //打分
        void onItemScoreClick( BaseViewHolder holder,FollowUserInfo.Records mRecords);
    }


    public InterviewListAdapter(RecyclerView rcv,  List<FollowUserInfo.Records> list , int codetype , MyClickListener mListener) {
        super(rcv);
        this._list = list;
        this.codetype=codetype;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {

        if (_list == null)
            return 0;

        return _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {

        if (holder instanceof InterviewListViewHolder) {
            InterviewListViewHolder viewHolder = (InterviewListViewHolder) holder;
            final FollowUserInfo.Records mRecords = _list.get(position);

            // A score of 0 means not yet scored: 0 shows "未打分", while 85 shows "85分".
            int scoreTmp=mRecords.getNumber();
            viewHolder.interview_score.setText(  scoreTmp==0?"未打分":scoreTmp+"分");

            // Record time is in seconds. Multiplying by 1000L widens the product to long, so
            // 3,000,000 s becomes 3,000,000,000 ms without int overflow.
            viewHolder.time.setText(DateUtil.getDateThree2(mRecords.getRecordtime()*1000L));

            // The label "了解的困难诉求：" is exactly 8 characters counting the full-width colon, so spans
            // over 0..8 style only the label. The appended text stays plain. The text of a
            // SpannableString cannot change, so the differing inclusive/exclusive flags have no
            // visible effect.
            SpannableString spanableInfo = new SpannableString("了解的困难诉求：" + mRecords.getAppealtext());
            CharacterStyle cs1 = new RelativeSizeSpan(1.05f);
            spanableInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(cs1, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#040404")), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            viewHolder.appealText.setText(spanableInfo);



            // Same label styling for the solution text; "解决的办法措施：" is also 8 characters, so the
            // same 0..8 range covers just the label.
            SpannableString spanableInfo1 = new SpannableString("解决的办法措施：" + mRecords.getSolutiontext());
            CharacterStyle cs2 = new RelativeSizeSpan(1.05f);
            spanableInfo1.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanableInfo1.setSpan(cs2, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanableInfo1.setSpan(new ForegroundColorSpan(Color.parseColor("#040404")), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



            viewHolder.solutionText.setText(spanableInfo1);



            viewHolder.feedback.setText(mRecords.getFeedback());
            viewHolder.remarks.setText(mRecords.getRemark());

            // The appeal file grid shows only when the record has at least one file. The image
            // callback forwards this record's appeal list with the tapped index, not the list the
            // inner adapter passes in.
            if (mRecords.getAppealfiles() != null && mRecords.getAppealfiles().size() > 0) {
                adapterapp= new InterviewFileAdapter(getContext(), mRecords.getAppealfiles(), new InterviewFileAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> list, int position) {
                        if (mListener != null) {

                            mListener.onItemImgClick(mRecords.getAppealfiles(), position);
                        }
                    }
                });
                viewHolder.appealFiles.setAdapter(adapterapp);
                viewHolder.appealFiles.setVisibility(View.VISIBLE);
            } else {
                viewHolder.appealFiles.setVisibility(View.GONE);
            }




            // Extra info gets a new OtherInfoAdapter on the nested list. Hiding the list when info
            // is null or empty keeps a recycled card from showing another record's rows.
            if (mRecords.getOtherinfo() != null && mRecords.getOtherinfo().size() > 0) {
                mOtherInfoAdapter=new OtherInfoAdapter(viewHolder.otherInfoList, mRecords.getOtherinfo());
                viewHolder.otherInfoList.setAdapter(mOtherInfoAdapter);
                viewHolder.otherInfoList.setVisibility(View.VISIBLE);
            } else {
                viewHolder.otherInfoList.setVisibility(View.GONE);
            }

            // Mirrors the appeal section for solution files; taps forward the solution list
            // instead.
            if (mRecords.getSolutionfiles() != null && mRecords.getSolutionfiles().size() > 0) {
                adaptersoul= new InterviewFileAdapter(getContext(), mRecords.getSolutionfiles(), new InterviewFileAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> list, int position) {
                        if (mListener != null) {
                            mListener.onItemImgClick(mRecords.getSolutionfiles(), position);
                        }
                    }
                });
                viewHolder.solutionFiles.setAdapter(adaptersoul);
                viewHolder.solutionFiles.setVisibility(View.VISIBLE);
            } else {
                viewHolder.solutionFiles.setVisibility(View.GONE);
            }

            // Edit hands over the record object held in the list itself, not a copy made here.
            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        mListener.onItemEditClick(mRecords);
                    }
                }
            });



            // Score taps reach the listener only in mode 3 and only while the record's number is
            // 0. A scored record, or any other mode, ignores the tap. The holder is passed along
            // with the record.
            viewHolder.interview_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        if(codetype==3&&mRecords.getNumber()==0){
                        mListener.onItemScoreClick(holder,mRecords);

                    }}

                }
            });

            viewHolder.deleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Delete reports the position captured when this card was bound.
                        mListener.onItemDeleteClick(position);
                    }
                }
            });


        }
        // The base class bind runs after this adapter's own binding, for every holder type.
        super.onBindViewHolder(holder, position);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The context comes from the parent before inflating, because getContext() feeds the
        // inflater, the holder's layout manager and the nested file adapters.
        bindContext(parent.getContext());

        View view=null;
        // Modes 1 and 2 inflate interview_itemdel_layout; every other mode, including 3, inflates
        // interview_item_layout.
        if(codetype==1||codetype==2){
            view=LayoutInflater.from(getContext()).inflate(R.layout.interview_itemdel_layout, parent, false);
        }else {
            view=LayoutInflater.from(getContext()).inflate(R.layout.interview_item_layout, parent, false);
        }
        return new InterviewListViewHolder(view);
    }

    /**
     * Inner, non-static holder, so it can read the outer adapter's codetype and context while
     * wiring its views.
     */
    public class InterviewListViewHolder extends BaseViewHolder {
        public TextView interview_score;
        public TextView time;
        public TextView appealText;
        public TextView solutionText;
        public TextView feedback;
        public TextView remarks;


        public RecyclerView otherInfoList;

        public SmartGridView solutionFiles;
        public SmartGridView appealFiles;
        public ImageView editButton;
        public CardView deleteCard;



        public InterviewListViewHolder(View itemView) {
            super(itemView);

            CardView moveCard=$(R.id.cardview);
            interview_score= $(R.id.interview_score);
            time = $(R.id.interview_time);
            appealText = $(R.id.interview_diff);
            solutionText = $(R.id.interview_plan);
            feedback = $(R.id.interview_feedback);
            remarks = $(R.id.interview_remarks);
            solutionFiles = $(R.id.solutionfiles);
            appealFiles = $(R.id.appealfiles);
            editButton = $(R.id.interview_edit);
            deleteCard = $(R.id.cardview1);


            otherInfoList=$(R.id.otherinfo);
            // The nested list gets its fixed size and vertical LinearLayoutManager once per
            // holder, so each bind only swaps its adapter.
            otherInfoList.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(InterviewListAdapter.this.getContext());// 创建默认的线性LayoutManager
            otherInfoList.setLayoutManager(mLayoutManager);
            // Edit button visibility is decided once, when the holder is created, and is not
            // touched again on bind.
            if (codetype==2) {
                editButton.setVisibility(View.VISIBLE);
            }else{
                editButton.setVisibility(View.GONE);
                }
        }
    }
}
