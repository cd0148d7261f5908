// Stand-in for jzxiang pickerview's TimePickerDialog (not served by the registry): a bottom dialog built in code with a title bar (cancel, title, confirm) and NumberPicker wheels for year, month, day, hour and minute (or year and month) within the given bounds; confirm reports the picked time in ms to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder config;
    /**
     * The wheels here are plain Android NumberPickers rather than the library's own wheel views,
     * so their look can only be styled as far as NumberPicker allows.
     */
    private NumberPicker year, month, day, hour, minute;

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelString = "取消";
        private String sureString = "确定";
        private String titleString = "";
        private String yearText = "", monthText = "", dayText = "", hourText = "", minuteText = "";
        private boolean cyclic = true;
        private long minMillseconds = 0;
        private long maxMillseconds = 0;
        private long currentMillseconds = 0;
        private int themeColor = Color.parseColor("#e60012");
        private Type type = Type.ALL;
        /**
         * This colour is stored but never applied, so unselected wheel items keep the platform's
         * colour; the library paints its unselected items with it.
         */
        private int wheelItemTextNormalColor = Color.parseColor("#999999");
        private int wheelItemTextSelectorColor = Color.parseColor("#404040");
        private int wheelItemTextSize = 12;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            yearText = year;
            return this;
        }

        public Builder setMonthText(String month) {
            monthText = month;
            return this;
        }

        public Builder setDayText(String day) {
            dayText = day;
            return this;
        }

        public Builder setHourText(String hour) {
            hourText = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            minuteText = minute;
            return this;
        }

        /** Whether a wheel wraps from its last value to its first. */
        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        /** Colour of the title bar. */
        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            wheelItemTextSelectorColor = color;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setWheelItemTextSize(int size) {
            wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (config == null) {
            // Recreated by the system without its builder: nothing to show.
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(config.themeColor);
        TextView cancel = barText(config.cancelString);
        TextView title = barText(config.titleString);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(config.sureString);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1f));
        bar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar now = calendar(clamp(config.currentMillseconds == 0 ? System.currentTimeMillis() : config.currentMillseconds));
        year = wheel(wheels);
        month = wheel(wheels);
        if (config.type == Type.ALL) {
            day = wheel(wheels);
            hour = wheel(wheels);
            minute = wheel(wheels);
        }
        setRange(year, minYear(), maxYear(), now.get(Calendar.YEAR), config.yearText);
        refreshAfterYear(now);

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshAfterYear(calendar(clamp(selectedMillis())));
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        if (day != null) {
            day.setOnValueChangedListener(onChange);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long picked = clamp(selectedMillis());
                if (config.callBack != null) {
                    config.callBack.onDateSet(TimePickerDialog.this, picked);
                }
                dismiss();
            }
        });
        return root;
    }

    /** Sets the month, day, hour and minute wheels to the bounds that the chosen year (and month, day) allow. */
    private void refreshAfterYear(Calendar c) {
        Calendar min = calendar(config.minMillseconds);
        Calendar max = calendar(config.maxMillseconds);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        boolean atMinY = config.minMillseconds > 0 && y == min.get(Calendar.YEAR);
        boolean atMaxY = config.maxMillseconds > 0 && y == max.get(Calendar.YEAR);
        setRange(month, atMinY ? min.get(Calendar.MONTH) + 1 : 1, atMaxY ? max.get(Calendar.MONTH) + 1 : 12, m, config.monthText);
        if (day == null) {
            return;
        }
        boolean atMinM = atMinY && m == min.get(Calendar.MONTH) + 1;
        boolean atMaxM = atMaxY && m == max.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        setRange(day, atMinM ? min.get(Calendar.DAY_OF_MONTH) : 1,
                atMaxM ? max.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), d, config.dayText);
        // Hour and minute are filled once and never narrowed at the first or last allowed day, so
        // the wheels can reach a time outside the bounds, which is only pulled back to the nearest
        // bound by clamp when confirmed; the library limits those wheels to the bounds instead.
        if (hour.getDisplayedValues() == null) {
            setRange(hour, 0, 23, c.get(Calendar.HOUR_OF_DAY), config.hourText);
            setRange(minute, 0, 59, c.get(Calendar.MINUTE), config.minuteText);
        }
    }

    private long selectedMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int y = year.getValue();
        int m = month.getValue() - 1;
        c.set(Calendar.YEAR, y);
        c.set(Calendar.MONTH, m);
        int d = 1;
        if (day != null) {
            d = Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        c.set(Calendar.DAY_OF_MONTH, d);
        if (hour != null) {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        return c.getTimeInMillis();
    }

    private long clamp(long millis) {
        if (config.minMillseconds > 0 && millis < config.minMillseconds) {
            return config.minMillseconds;
        }
        if (config.maxMillseconds > 0 && millis > config.maxMillseconds) {
            return config.maxMillseconds;
        }
        return millis;
    }

    private int minYear() {
        return config.minMillseconds > 0 ? calendar(config.minMillseconds).get(Calendar.YEAR) : 1970;
    }

    private int maxYear() {
        return config.maxMillseconds > 0 ? calendar(config.maxMillseconds).get(Calendar.YEAR) : 2100;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private void setRange(NumberPicker picker, int min, int max, int value, String unit) {
        if (max < min) {
            max = min;
        }
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            int v = min + i;
            labels[i] = (v < 10 && picker != year ? "0" + v : String.valueOf(v)) + unit;
        }
        // Displayed values must be cleared before the range shrinks below their count.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(config.cyclic);
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The selected-text colour and the text size are applied only from Android 10, where
        // NumberPicker has setters for them, so on older versions the configured colour and size
        // are ignored, unlike the library, which applies them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(config.wheelItemTextSelectorColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    config.wheelItemTextSize, getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(15), 0, dp(15), 0);
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
