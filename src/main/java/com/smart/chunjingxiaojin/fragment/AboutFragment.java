/*
 * Shows the app's version name and one line with two tappable agreement links; tapping either link
 * opens a ProtocolDialog. The two links differ only in the integer stored under "data".
 * finishCreateView fills both bound text views once they exist.
 */
package com.smart.chunjingxiaojin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.ProtocolDialog;

/**
 * 关于的fragment
 */

public class AboutFragment extends RxLazyFragment {

    @BindView(R.id.info)
    public TextView info;
    @BindView(R.id.serect)
    public TextView serect;


    public AboutFragment() {
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_about_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The version name is read from the application singleton each time the view is built,
        // giving "版本信息: V" followed by that name.
        info.setText("版本信息: V" + MyApplication.getInstance().getVersionName());
        inittv();
    }

    private void inittv() {
        SpannableString spannableString = new SpannableString(
                "《用户服务协议》、《隐私政策》");

        // This color span covers all 15 characters, including the separator 、 at index 8, so the
        // whole line is tinted even though only two ranges react to taps.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 0,
                spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The indices follow the 15-character string: 0 to 8 (end exclusive) covers 《用户服务协议》 and 9
        // to 15 covers 《隐私政策》, so the 、 at index 8 does nothing when tapped.
        spannableString.setSpan(new MyClickableSpan(), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan2(), 9, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan objects,
        // so neither onClick would fire.
        serect.setMovementMethod(LinkMovementMethod.getInstance());
        serect.setText(spannableString);


    }

    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Each tap builds a fresh dialog. The value 1 under "data" is the only thing that sets
            // this apart from the second span, which passes 0.
            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle args = new Bundle();
            args.putSerializable("data", 1);
            protocolDialog.setArguments(args);
            protocolDialog.show(getFragmentManager(),"ProtocolDialog");
        }

        /**
         * Super is not called, so the base class's link color is not applied and the text keeps
         * the ForegroundColorSpan color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去除超链接的下划线
        }

    }

    public class MyClickableSpan2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Same as MyClickableSpan except that 0 is stored under "data".
            ProtocolDialog protocolDialog = new ProtocolDialog();
            Bundle args = new Bundle();
            args.putSerializable("data", 0);
            protocolDialog.setArguments(args);
            protocolDialog.show(getFragmentManager(),"ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去除超链接的下划线
        }

    }
}
