/*
 * Converts dp to pixels with DisplayUtil, using the application instance as the Context.
 */
package com.smart.core.tools;

import com.smart.chunjingxiaojin.app.MyApplication;

/**
 * 单位换算（应用上下文）
 */
public class UIUtils {

    public static int dip2Px_(int dip) {
        return DisplayUtil.dp2px(MyApplication.getInstance(), dip);
    }
}
