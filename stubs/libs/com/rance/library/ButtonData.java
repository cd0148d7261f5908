// Stand-in for SectorMenu's ButtonData (com.rance.library, not served by the registry): the icon and background colour of one SectorMenuButton button.
package com.rance.library;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ButtonData {
    private final int iconResId;
    private final float iconPaddingDp;
    private int backgroundColor = 0xFFFFFFFF;

    private ButtonData(int iconResId, float iconPaddingDp) {
        this.iconResId = iconResId;
        this.iconPaddingDp = iconPaddingDp;
    }

    /** A button showing the drawable iconResId with iconPaddingDp of padding around it. */
    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        return new ButtonData(iconResId, iconPaddingDp);
    }

    /** Background colour from a colour resource. */
    public void setBackgroundColorId(Context context, int backgroundColorId) {
        this.backgroundColor = ContextCompat.getColor(context, backgroundColorId);
    }

    int getIconResId() {
        return iconResId;
    }

    float getIconPaddingDp() {
        return iconPaddingDp;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }
}
