// Stand-in for AndroidPicker's ConvertUtils (cn.addapp.pickers, not served by the registry): dp to pixels.
package cn.addapp.pickers.util;

import android.content.Context;

public class ConvertUtils {
    /** Pixels for the given dp on this context's screen. */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
