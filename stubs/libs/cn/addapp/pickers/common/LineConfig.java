// Stand-in for AndroidPicker's LineConfig (cn.addapp.pickers, not served by the registry): colour, alpha and thickness of the lines a WheelListView draws around its selected row.
package cn.addapp.pickers.common;

import android.graphics.Color;

public class LineConfig {
    private int color = Color.parseColor("#83cde6");
    private int alpha = 255;
    private float thick = 1;
    private boolean shadowVisible;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    /** 0 (transparent) to 255 (opaque). */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getThick() {
        return thick;
    }

    /** Line thickness in pixels. */
    public void setThick(float thick) {
        this.thick = thick;
    }

    public boolean isShadowVisible() {
        return shadowVisible;
    }

    /** Whether the rows above and below the selected one are shaded. */
    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }
}
