/*
 * Shows a bottom-anchored dialog with a wheel picker whose items come from a string-array
 * resource. newInstance stores the resource id and a SelectListener, and onCreateDialog loads the
 * array into list and the wheel. OK passes the selected text to the listener and dismisses, while
 * cancel or a touch outside only dismisses.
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
import java.util.Arrays;
import java.util.List;

public class XWMDialogFragment extends DialogFragment {
    private Dialog dialog;
    private WheelListView wheelListView;
    private int resid;
    private List<String> list = new ArrayList<>();
    private TextView url_cancel;
    private TextView url_ok;



  /**
   * Static accessor the OK click listener uses to reach this dialog's wheel.
   */
  public  static WheelListView getWheelListView(XWMDialogFragment self) {
        return self.wheelListView;
    }

    public interface   SelectListener {
        /**
         * position carries the selected item's text, not an index.
         */
        public  void Select(String position);
    }

    public   SelectListener mSelectListener;
    /**
     * resid must be a string-array id. It is kept in a field only, so a recreated instance has
     * resid 0 and no listener, and closes in onCreate.
     */
    public static XWMDialogFragment newInstance(int resid, SelectListener musicSelectListener){
        XWMDialogFragment PlayListDialogFragment = new XWMDialogFragment();
        PlayListDialogFragment.setResid(resid);
        PlayListDialogFragment.setmSelectListener(musicSelectListener);
       return PlayListDialogFragment;
    }


    /**
     * @return the resid
     */
    public int getResid() {
        return resid;
    }

    /**
     * @return the mSelectListener
     */
    public SelectListener getmSelectListener() {
        return mSelectListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's array and listener: it closes
        if (mSelectListener == null) {
            // With showsDialog off, the fragment builds no dialog window for an instance that is
            // closed straight away.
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
        // Bottom gravity with a screen-wide width pins the dialog across the bottom edge.
        params.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wheelListView = (WheelListView)view. findViewById(R.id.wheelview_single);
        // The array is read here, when the dialog is created, so setResid must come before
        // showing. Arrays.asList gives a fixed-size view of the array, and an id with no string
        // array behind it makes getStringArray throw Resources.NotFoundException.
        list= Arrays.asList(getResources().getStringArray(resid));
        // Items are set even when the array is empty, with initial index 0 requested.
        wheelListView.setItems(list,0);
        wheelListView.setSelectedTextColor(0xFF2153d4);
        LineConfig config = new LineConfig();
        config.setColor(Color.parseColor("#2153d4"));//线颜色
        config.setAlpha(100);//线透明度
        config.setThick(ConvertUtils.toPx(getContext(), 1));//线粗细
        config.setShadowVisible(false);
        wheelListView.setLineConfig(config);
        // Empty callback: the choice is read from the wheel only when OK is pressed.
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
                    // Reads the item at click time; the index is not passed on.
                    mSelectListener.Select(getWheelListView(XWMDialogFragment.this).getSelectedItem());
                }
                 // Closes after OK whether or not a listener is set.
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
     * Only stored here; the id is resolved in onCreateDialog.
     */
    public void setResid(int resid) {
        this.resid = resid;
    }


    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }
}
