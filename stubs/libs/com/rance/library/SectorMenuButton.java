// Stand-in for SectorMenu's SectorMenuButton (com.rance.library, not served by the registry): a floating menu built in code; button 0 opens and closes it, the other buttons appear above it while open and report their index when tapped.
package com.rance.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SectorMenuButton extends FrameLayout {

    private static final float BUTTON_SIZE_DP = 48;

    private final LinearLayout column;
    private final List<ImageView> buttons = new ArrayList<>();
    private ButtonEventListener buttonEventListener;
    private boolean expanded;

    public SectorMenuButton(Context context) {
        this(context, null);
    }

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // The buttons are stacked in a vertical column and appear or vanish at once without
        // animation, whereas the library fans them out in a sector and animates the expanding and
        // collapsing.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** One button per entry; the first is the main button, shown at the bottom. */
    public void setButtonDatas(List<ButtonData> buttonDatas) {
        column.removeAllViews();
        buttons.clear();
        for (int i = 0; i < buttonDatas.size(); i++) {
            buttons.add(createButton(buttonDatas.get(i), i));
        }
        // The main button goes last so it sits at the bottom of the column.
        for (int i = buttons.size() - 1; i >= 0; i--) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(BUTTON_SIZE_DP), dp(BUTTON_SIZE_DP));
            lp.topMargin = dp(8);
            column.addView(buttons.get(i), lp);
        }
        expanded = false;
        updateButtons();
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.buttonEventListener = listener;
    }

    private ImageView createButton(ButtonData data, final int index) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(data.getIconResId());
        int pad = dp(data.getIconPaddingDp());
        button.setPadding(pad, pad, pad, pad);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(data.getBackgroundColor());
        button.setBackground(circle);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 0) {
                    setExpanded(!expanded);
                } else {
                    if (buttonEventListener != null) {
                        buttonEventListener.onButtonClicked(index);
                    }
                    setExpanded(false);
                }
            }
        });
        return button;
    }

    private void setExpanded(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        updateButtons();
        if (buttonEventListener != null) {
            if (expand) {
                buttonEventListener.onExpand();
            } else {
                buttonEventListener.onCollapse();
            }
        }
    }

    private void updateButtons() {
        for (int i = 1; i < buttons.size(); i++) {
            buttons.get(i).setVisibility(expanded ? VISIBLE : GONE);
        }
        if (!buttons.isEmpty()) {
            buttons.get(0).setRotation(expanded ? 45 : 0);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
