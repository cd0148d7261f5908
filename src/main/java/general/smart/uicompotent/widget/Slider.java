/*
 * Seek bar fixed to a 0..1000 range that reports its value only when the user releases the thumb.
 * Progress changes during a drag and values set in code are not reported.
 */
package general.smart.uicompotent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 播放进度条，取值 0-1000；只有用户拖动时回调
 */
public class Slider extends AppCompatSeekBar {

    public static final int MAX = 1000;
    private OnValueChangedListener mListener;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX);
        // Installed through super in the constructor. The value is passed on only from
        // onStopTrackingTouch.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onValueChanged(seekBar.getProgress());
                }
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.mListener = listener;
    }

    public void setValue(int value) {
        // Clamped to 0..MAX. Example: 1200 becomes 1000 and -5 becomes 0. This never calls the
        // value listener.
        setProgress(Math.max(0, Math.min(value, MAX)));
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
