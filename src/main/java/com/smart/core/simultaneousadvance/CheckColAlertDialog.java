/*
 * Lets the user pick one branch from a list shown as wrapping chips in a dialog, with OK and
 * cancel buttons that report to a listener. A caller builds it through newInstance, handing over
 * the list and the listener. onCreateDialog sizes the window, sets up the adapter and takes any
 * item already flagged as selected as the starting choice. Each tap makes that item the only
 * selected one and records its id and name in curlmid and colcname, which getCurlmid and
 * getColcname expose. The list is shared by reference with the adapter and the caller, so the
 * selected flags persist there.
 */
package com.smart.core.simultaneousadvance;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.chunjingxiaojin.R;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckColAlertDialog extends DialogFragment implements View.OnClickListener {
    private Button ok, cacel;
    private OnOkCancelListener onCallBackListener;
    private List<BranchList.BranchData> opinion_list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CheckColAdapter mAdapter;
    private Dialog dialog;

    /**
     * -1 and "" mean nothing has been chosen; they stay so when no item is preselected or tapped.
     */
    private int curlmid = -1;
    private String colcname = "";
    private List<BranchList.BranchData> cmsColList = new ArrayList<>();


    /**
     * Public and argument-free because the framework re-creates fragments through this
     * constructor; caller data arrives only through newInstance.
     */
    public CheckColAlertDialog() {

    }

    public String getColcname() {
        return colcname;
    }

    public int getCurlmid() {
        return curlmid;
    }

    /**
     * The list and listener are stored in fields rather than in an arguments Bundle, so they
     * survive only while this instance lives.
     */
    public static CheckColAlertDialog newInstance(List<BranchList.BranchData> opinion_list, OnOkCancelListener onCallBackListener) {
        CheckColAlertDialog fragment = new CheckColAlertDialog();
        fragment.opinion_list = opinion_list;
        fragment.onCallBackListener = onCallBackListener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's list and listener: it closes
        if (onCallBackListener == null) {
            // Turning off dialog mode first keeps the framework from building the dialog before
            // the dismissal takes effect, so onCreateDialog never runs with the empty list.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {
        // Neither button closes the dialog; closing is left to the listener, which can read
        // getCurlmid and getColcname first.
        switch (v.getId()) {
            case R.id.check_ok:
                onCallBackListener.onOk();
                break;
            case R.id.check_cancel:
                onCallBackListener.onCancel();
                break;
            default:
                break;
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.checkcoldialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 95% of the screen and height is 1.4 times that width: a 1080 px wide screen
        // gives 1026 by 1436 px.
        int width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.95);
        int height = (int) (width * 1.4);
        lp.width = width;//设置dialog的宽
        lp.height = height;
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ok = (Button) view.findViewById(R.id.check_ok);
        cacel = (Button) view.findViewById(R.id.check_cancel);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        ok.setOnClickListener(this);
        cacel.setOnClickListener(this);
        // Items flow left to right, wrap to new rows, spread with equal space around them and
        // align to the top of each row.
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(getContext());
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_AROUND);
        mFlexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        mRecyclerView.setLayoutManager(mFlexboxLayoutManager);
        mAdapter = new CheckColAdapter(mRecyclerView, opinion_list);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (holder instanceof CheckColAdapter.ChannelViewHolder) {
                    mAdapter.notifychange(position);
                    setCurlmid(opinion_list.get(position).getId());
                    setColcname(opinion_list.get(position).getName());
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        for (int i = 0; i < opinion_list.size(); i++) {
            // If several items arrive flagged, the last one wins; if none are flagged, the -1 and
            // "" defaults stay.
            if (opinion_list.get(i).isSelected()) {
                setCurlmid(opinion_list.get(i).getId());
                setColcname(opinion_list.get(i).getName());
            }
        }
         return dialog;
    }

    public void setColcname(String colcname) {
        this.colcname = colcname;
    }

    public void setCurlmid(int curlmid) {
        this.curlmid = curlmid;
    }
}
