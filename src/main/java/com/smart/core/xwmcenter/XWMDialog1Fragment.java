/*
 * Shows a bottom-anchored dialog with a single wheel picker over a caller-supplied list of
 * strings. newInstance stores the list and a Select1Listener, and onCreateDialog builds the window
 * and the wheel from that list. OK hands the selected text and its index to the listener before
 * dismissing. Cancel and a touch outside close the dialog without a callback.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class XWMDialog1Fragment extends DialogFragment {
    private Dialog dialog;
    private WheelListView wheelListView;
    private List<String> list = new ArrayList<>();
    private TextView url_cancel;
    private TextView url_ok;





    /**
     * Static accessor the OK click listener uses to reach this dialog's wheel.
     */
    public  static WheelListView getWheelListView(XWMDialog1Fragment self) {
        return self.wheelListView;
    }

    public interface   Select1Listener {
        /**
         * position carries the selected item's text, and index is its place in the list.
         */
        public  void Select(String position,int index);
    }

    public Select1Listener mSelectListener;
    /**
     * The list and listener live in fields, not in arguments. An instance the framework recreates
     * starts with the empty default list and no listener, and closes in onCreate.
     */
    public static XWMDialog1Fragment newInstance(List<String> list, Select1Listener musicSelectListener){
        XWMDialog1Fragment PlayListDialog1Fragment = new XWMDialog1Fragment();
        PlayListDialog1Fragment.setList(list);
        PlayListDialog1Fragment.setmSelectListener(musicSelectListener);
        return PlayListDialog1Fragment;
    }


    /**
     * @return the list
     */
    public List<String> getList() {
        return list;
    }

    /**
     * @return the mSelectListener
     */
    public Select1Listener getmSelectListener() {
        return mSelectListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's list and listener: it closes, not to drop a choice
        if (mSelectListener == null) {
            // Turning showsDialog off first keeps the fragment from building a dialog window for
            // an instance that is dismissed at once.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.xwmdialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true); // 点击外部可以被消费掉的。
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Bottom gravity plus a width equal to the screen width makes the dialog span the bottom
        // edge.
        params.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wheelListView = (WheelListView)view. findViewById(R.id.wheelview_single);
        // Items are set only when the list has entries; an empty list leaves the wheel without
        // items.
        if (list.size() > 0)
            wheelListView.setItems(list,0);
        // Same color as the divider line set from the string below.
        wheelListView.setSelectedTextColor(0xFF2153d4);
        LineConfig config = new LineConfig();
        config.setColor(Color.parseColor("#2153d4"));//线颜色
        config.setAlpha(100);//线透明度
        config.setThick(ConvertUtils.toPx(getContext(), 1));//线粗细
        config.setShadowVisible(false);
        wheelListView.setLineConfig(config);
        // The wheel-change callback does nothing; the choice is read from the wheel only when OK
        // is pressed.
        wheelListView.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int position, String item) {
            }
        });
       url_cancel = (TextView) view.findViewById(R.id.url_cancel);
        url_ok = (TextView) view.findViewById(R.id.url_ok);
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener !=null)
                {
                    // Both values are read at click time, so the callback gets whatever the wheel
                    // shows then, which is index 0 if the wheel was never moved.
                    mSelectListener.Select(getWheelListView(XWMDialog1Fragment.this).getSelectedItem(),getWheelListView(XWMDialog1Fragment.this).getSelectedIndex());
                }
                // Dismisses after OK even when no listener is set.
                dismiss();
            }
        });
        return dialog;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }


    /**
     * Keeps the caller's list object itself; it must be non-null and set before the dialog is
     * created, since onCreateDialog calls size on it.
     */
    public void setList(List<String> list) {
        this.list = list;
    }


    public void setmSelectListener(Select1Listener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }
}
