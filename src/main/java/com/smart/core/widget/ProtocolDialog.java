/*
 * Shows either the user agreement or the privacy policy in a dialog and fetches its HTML body from
 * the server. onCreateView picks the document from the "data" argument, sets the title and starts
 * the request. The result arrives on the main thread and goes into the WebView, and failures put
 * text in mMessage. The Disposable from loadContent is disposed in onDestroyView, so a late
 * response does not reach views that are gone. onStart sizes the window to 85% of the screen width
 * and 70% of its height.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户协议（参数 "data" = 1）/ 隐私政策（"data" = 0）：从服务器取正文显示
 */
public class ProtocolDialog extends DialogFragment {

    /**
     * Assigned in onCreateView and used later by the request callbacks.
     */
    private WebView mContent;
    private TextView mMessage;
    private Disposable mDisposable;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only the style is set here; the content comes from onCreateView.
        return new Dialog(requireActivity(), R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_protocol, container, false);
        TextView title = (TextView) view.findViewById(R.id.protocol_title);
        mContent = (WebView) view.findViewById(R.id.protocol_content);
        mMessage = (TextView) view.findViewById(R.id.protocol_message);
        view.findViewById(R.id.protocol_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        boolean userAgreement = isUserAgreement();
        title.setText(userAgreement ? "用户协议" : "隐私政策");
        loadContent(userAgreement);
        return view;
    }

    private boolean isUserAgreement() {
        Serializable data = getArguments() == null ? null : getArguments().getSerializable("data");
        // Only an Integer equal to 1 selects the agreement; a missing bundle or key, another type
        // or another number falls to the privacy policy.
        return data instanceof Integer && (Integer) data == 1;
    }

    private void loadContent(boolean userAgreement) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is the md5 of the timestamp string followed by the app token, and the same
        // timestamp goes in "time".
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // Both endpoints take the same parameter map; only the call differs.
        Observable<Agreement> call = userAgreement ? RetrofitHelper.LoginAPI().getuseragreement(map)
                : RetrofitHelper.LoginAPI().getuserprivacy(map);
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // they can touch views.
        mDisposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Agreement>() {
                    @Override
                    public void accept(Agreement agreement) throws Exception {
                        // Content is shown only for status 1 with non-null data; otherwise the
                        // server's message is shown.
                        if (agreement != null && agreement.getStatus() == 1 && agreement.getData() != null) {
                            mMessage.setVisibility(View.GONE);
                            // Null base URL and history URL; the HTML is read as UTF-8.
                            mContent.loadDataWithBaseURL(null, agreement.getData(), "text/html", "UTF-8", null);
                        } else {
                            mMessage.setText(agreement == null ? "加载失败" : agreement.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the stream, from network or parsing, ends here.
                        mMessage.setText("加载失败，请检查网络");
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null, hence the check before reading the window.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // Computed from display metrics: a 1080 by 1920 screen gives 918 by 1344.
            p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            p.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
            window.setAttributes(p);
        }
    }

    @Override
    public void onDestroyView() {
        // Null if the view was never created; dispose cancels a request still in flight.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }
}
