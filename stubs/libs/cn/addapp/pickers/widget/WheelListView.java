// Stand-in for AndroidPicker's WheelListView (cn.addapp.pickers, not served by the registry): a single wheel of strings (a NumberPicker inside) with lines around the selected row drawn from a LineConfig; reports the selected row to an OnWheelChangeListener.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.common.LineConfig;

public class WheelListView extends FrameLayout {

    public interface OnWheelChangeListener {
        void onItemSelected(int position, String item);
    }

    private final NumberPicker picker;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final List<String> items = new ArrayList<>();
    private LineConfig lineConfig = new LineConfig();
    private OnWheelChangeListener onWheelChangeListener;

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setSelectionDividerHeight(0);
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                if (onWheelChangeListener != null && newVal < items.size()) {
                    onWheelChangeListener.onItemSelected(newVal, items.get(newVal));
                }
            }
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        shadePaint.setColor(Color.argb(40, 0, 0, 0));
    }

    /** Shows the items with the one at index selected. */
    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            picker.setDisplayedValues(items.toArray(new String[0]));
        }
        picker.setValue(Math.max(0, Math.min(index, items.size() - 1)));
    }

    /**
     * Below Android 10 this stub ignores the colour, because NumberPicker.setTextColor exists only
     * from API 29; the library's wheel applies the selected text colour on any Android version.
     */
    public void setSelectedTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
        }
    }

    public void setLineConfig(LineConfig config) {
        this.lineConfig = config;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    /** The selected item; "" while there are no items. */
    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(picker.getValue());
    }

    public int getSelectedIndex() {
        return picker.getValue();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The NumberPicker shows three rows; the middle one is the selection.
        float top = picker.getTop() + picker.getHeight() / 3f;
        float bottom = picker.getTop() + picker.getHeight() * 2 / 3f;
        if (lineConfig.isShadowVisible()) {
            canvas.drawRect(0, picker.getTop(), getWidth(), top, shadePaint);
            canvas.drawRect(0, bottom, getWidth(), picker.getBottom(), shadePaint);
        }
        linePaint.setColor(lineConfig.getColor());
        linePaint.setAlpha(lineConfig.getAlpha());
        linePaint.setStrokeWidth(lineConfig.getThick());
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
