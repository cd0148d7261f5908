/*
 * Banner with auto-paging switched off: the constructor sets the delay to 0, so startAutoPlay
 * never posts and pages change only by swipe.
 */
package general.smart.uicompotent.bannergird;

import android.content.Context;
import android.util.AttributeSet;

import general.smart.uicompotent.banner.BannerView;

/**
 * 分页宫格：每页是一组数据（List），由 ItemViewCreate 生成宫格；不自动翻页
 */
public class BannerGirdView extends BannerView {

    public BannerGirdView(Context context) {
        this(context, null);
    }

    public BannerGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delayTime(0);
    }
}
