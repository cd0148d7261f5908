/*
 * Toggles full screen for a window by setting or clearing FLAG_FULLSCREEN in its layout params and
 * setting matching flags on the decor view.
 */
package com.smart.core.tools;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏显示控制
 */
public class SystemUiVisibilityUtil {

    public static void hideStatusBar(Window window, boolean enable) {
        WindowManager.LayoutParams lp = window.getAttributes();
        if (enable) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(lp);
        // Showing the bar sets SYSTEM_UI_FLAG_VISIBLE, which also clears any other system UI flags
        // on the decor view.
        window.getDecorView().setSystemUiVisibility(enable ? View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
