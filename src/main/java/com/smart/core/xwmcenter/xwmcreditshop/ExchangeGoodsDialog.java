/*
 * Shows one goods item in a bottom-anchored dialog, lets the user pick a quantity, and hands the
 * goods id and that quantity to a listener supplied by the caller. The caller builds it with the
 * two-argument constructor, and onCreate closes any instance that arrives without a listener.
 * onCreateDialog builds the window, finds the views, wires the buttons and fills them from the
 * goods; the exchange tap then reports and dismisses. The quantity lives in exchange_size, which
 * the plus and minus buttons keep between 1 and the stock count, and each change rewrites both the
 * shown quantity and the points total.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.cmsdata.model.v1_1.GoodInfo;
import com.smart.core.glide.GlideRoundTransform;

public class ExchangeGoodsDialog extends DialogFragment implements View.OnClickListener {

    private GoodInfo.Goods mGoodInfo;

    private Dialog dialog;

    private ImageView goods_close,goods_img,goods_add, goods_reduce;
    private TextView goods_points,goods_amount,goods_size,goods_exchange,goods_total;
    /**
     * Checked in onCreate and before each exchange; it is the only way the chosen quantity leaves
     * the dialog.
     */
    public SendListener sendListener;

    /**
     * Starts at 1 and changes only through the plus and minus buttons; it is the quantity
     * sendExchange receives.
     */
    private int exchange_size = 1;

    /**
     * Goods and listener live only in fields. When the system recreates the fragment through the
     * no-arg constructor, both are null, so the dialog closes in onCreate.
     */
    @SuppressLint("ValidFragment")
    public ExchangeGoodsDialog(GoodInfo.Goods goods,SendListener listener){
        sendListener = listener;
        mGoodInfo = goods;
    }


    public ExchangeGoodsDialog() {
        // Required empty public constructor
    }


    public interface SendListener{
        /**
         * Receives the goods id from getId() and the quantity the user settled on.
         */
        void sendExchange(int id,int size);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goods_close:
                dismiss();
                break;
            case R.id.goods_exchange:
                // If the goods are null the tap is ignored and the dialog stays open (a dialog
                // without a listener has closed in onCreate).
                if(sendListener != null && mGoodInfo != null){
                    sendListener.sendExchange(mGoodInfo.getId(),exchange_size);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's goods and listener: it closes, not to show empty views whose exchange does nothing
        if (sendListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window settings below are applied to this dialog before any view is bound, and the
        // same dialog is returned at the end.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置Dialog无标题
        View mView = View.inflate(getActivity(), R.layout.dialog_exchangegoods, null);// 自己定义的layout
        dialog.setContentView(mView);// 设置界面为自定义的layout
        // A tap outside the window closes the dialog without reporting anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with match-parent width makes a full-width sheet along the lower edge of
        // the screen; FLAG_DIM_BEHIND then darkens the activity under it.
        lp.gravity = Gravity.BOTTOM;
        lp.width =WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        goods_img = mView.findViewById(R.id.goods_img);
        goods_points = mView.findViewById(R.id.goods_points);
        goods_amount = mView.findViewById(R.id.goods_amount);
        goods_total = mView.findViewById(R.id.goods_total);
        goods_size = mView.findViewById(R.id.goods_size);
        goods_reduce = mView.findViewById(R.id.goods_reduce);
        goods_add = mView.findViewById(R.id.goods_add);
        goods_exchange = mView.findViewById(R.id.goods_exchange);
        goods_close = mView.findViewById(R.id.goods_close);

        goods_close.setOnClickListener(this);
        goods_exchange.setOnClickListener(this);

        goods_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1, and at 1 a tap does nothing. The total is recomputed as cost
                // times quantity: with cost 20 and the quantity going from 3 to 2, it shows 40.
                if(mGoodInfo != null && exchange_size > 1){
                    exchange_size--;
                    goods_size.setText(exchange_size + "");
                    goods_total.setText("积分合计：" + mGoodInfo.getCost() * exchange_size);
                }
            }
        });

        goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ceiling is the remaining stock from getNum(): with stock 3 the quantity
                // climbs 1, 2, 3 and later taps are ignored; with stock 0 or 1 it never leaves 1.
                if(mGoodInfo != null && exchange_size < mGoodInfo.getNum()){
                    exchange_size++;
                    goods_size.setText(exchange_size + "");
                    goods_total.setText("积分合计：" + mGoodInfo.getCost() * exchange_size);
                }
            }
        });

        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });

        // Without goods the views keep whatever the layout defines.
        if(mGoodInfo != null){

            // Only the first image is shown, cached on disk in every form, with the default
            // picture as placeholder and corners rounded by 5; an empty or null image list falls
            // back to that default picture.
            if(mGoodInfo.getImgs() != null && mGoodInfo.getImgs().size() > 0){
                GlideApp.with(getContext())
                        .load((String) mGoodInfo.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideRoundTransform(getContext(), 5))
                        .dontAnimate()
                        .into(goods_img);
            }else {
                goods_img.setImageResource(R.mipmap.defaut500_500);
            }

            // The initial state matches exchange_size at 1, so the total equals the unit cost.
            goods_points.setText(mGoodInfo.getCost() + "");
            goods_amount.setText("物品剩余" + mGoodInfo.getNum() + "件");
            goods_total.setText("积分合计：" + mGoodInfo.getCost());
            goods_size.setText("1");

        }

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

}
