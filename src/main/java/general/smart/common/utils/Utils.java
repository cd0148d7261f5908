/*
 * Converts dp to pixels using the given resources' display metrics, cutting off the fraction.
 * Example: 10.5 dp at density 2.0 gives 21.
 */
package general.smart.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 单位换算
 */
public class Utils {

    public static int dp2px(float dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
