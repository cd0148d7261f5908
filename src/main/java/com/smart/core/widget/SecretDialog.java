/*
 * Shows a centered privacy-consent dialog whose body text links to two protocol documents and
 * whose buttons report the user's choice. The host must call setOnCallBackListener before the
 * fragment's onCreate runs, or onCreate closes it at once. onCreateDialog builds the window and
 * wires the close, decline and agree buttons. It also styles the two bracketed titles as blue
 * tappable spans, each opening a ProtocolDialog on the same fragment manager. Decline reports 0
 * and agree reports 1 through the listener, while the close icon dismisses with no callback.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.smart.chunjingxiaojin.R;
import com.smart.core.tools.DisplayUtil;

/**
 * 隐私政策
 */

public class SecretDialog extends DialogFragment {
    private TextView mTextView;
    private TextView makeSure;
    private TextView tvNo;
    private ImageView iv_close;
    private OnCallBackListener onCallBackListener;
    /**
     * Kept so the anonymous click listeners can dismiss the same Dialog instance that
     * onCreateDialog returned.
     */
    private Dialog dialog;

    /**
     * activity 接口回调参数
     */
    public interface OnCallBackListener {
        /**
         * Receives 0 when the user declines and 1 when the user agrees; the close icon sends
         * nothing.
         */
        void onCallBackListener(int type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's listener: it closes instead of crashing on a tap (the screen asks anew)
        if (onCallBackListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.ReviewDialogStyle);
        // Request to dismiss the title bar (must be called before adding content)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_secret_layout, null);
        dialog.setContentView(view);

        // Only blocks taps outside the window; the back key is not disabled here.
        dialog.setCanceledOnTouchOutside(false);
        mTextView = (TextView) view.findViewById(butterknife.R.id.text);
        tvNo = (TextView) view.findViewById(R.id.no);
        makeSure = (TextView) view.findViewById(R.id.make_sure);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismiss runs first, so the listener is called while the dialog is already
                // closing; the onCreate check keeps the listener from being null here.
                onCallBackListener.onCallBackListener(0);
            }
        });

        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onCallBackListener.onCallBackListener(1);
            }
        });

        // Span offsets below are character indices into this exact text: 4 spaces, 9 characters
        // ending with the full stop, the newline at 14, then 4 spaces and 当 at 19. That puts the 《
        // of 《用户服务协议》 at 34 and the 《 of 《隐私政策》 at 43, so editing anything before them shifts
        // every offset.
        SpannableString spannableString = new SpannableString("    感谢您使用纯净小金。\n   " +
                " 当您使用本APP前，请仔细阅读《用户服务协议》和《隐私政策》，" +
                "为给您提供更优质的服务，纯净小金需要向您申请以下权限：存储、设备信息，如需使用新闻爆料还需授权访问相机麦克风等。" +
                "如您不同意我们收集上述信息或不同意调用相关权限和功能，请点取消停止使用本软件，点击“同意”" +
                "即表示您已认真阅读理解并同意《用户服务协议》和《隐私政策》开始使用我们的产品及服务。");


        // The end index is exclusive, so 34..42 colors indices 34 to 41, the whole 《用户服务协议》 with
        // both brackets; only this first mention is styled, not the repeat near the end.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 34, 42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 43..49 covers 《隐私政策》 at 43 to 48, leaving the comma at 49 uncolored.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 43, 49,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The clickable spans sit on the same ranges as the colors; their updateDrawState only
        // removes the underline and sets no color, so the ForegroundColorSpan supplies the blue.
        spannableString.setSpan(new MyClickableSpan(), 34, 42, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new MyClickableSpan2(), 43, 49, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // Without LinkMovementMethod the TextView does not route taps to a ClickableSpan, so
        // neither title would open.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spannableString);

        // Set window size
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 85% of the screen width, e.g. a 1080 px screen gives 918 px.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85); // kuan
        lp.height = general.smart.common.utils.Utils.dp2px(450.0F, this.getResources());  // gao
        // dimAmount only takes effect together with the FLAG_DIM_BEHIND added below.
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background means only the inflated layout is drawn, without the
        // theme's window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        return dialog;

    }

    /**
     * Must be set before the fragment is shown, because show() commits a transaction and onCreate,
     * which checks this field, runs afterwards.
     */
    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }


    /**
     * Attached to the 《用户服务协议》 range; opens a ProtocolDialog with the Integer 1 stored under key
     * "data".
     */
    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 1);
            protocolDialog.setArguments(bundle);
            protocolDialog.show(getFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Attached to the 《隐私政策》 range; it differs from MyClickableSpan only in passing 0 under
     * "data".
     */
    public class MyClickableSpan2 extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {

            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 0);
            protocolDialog.setArguments(bundle);
            protocolDialog.show(getFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
