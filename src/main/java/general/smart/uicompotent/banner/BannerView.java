/*
 * Paged banner. build copies the data, installs a fresh adapter whose pages come from
 * ItemViewCreate, and draws one dot per item. A Runnable on the main-thread Handler advances one
 * page every delay and reposts itself, wrapping from the last page to the first. Auto-play stops
 * on touch down and on detach, and restarts on up, cancel and attach. Each start first removes any
 * pending post, so at most one is queued. Dots, delay and the item creator should be set before
 * build, since dots and pages are created there.
 */
package general.smart.uicompotent.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页由 ItemViewCreate 生成，底部圆点指示，delayTime 秒自动翻页（0 不自动），点击回调当前数据
 */
public class BannerView extends FrameLayout {

    protected final ViewPager mViewPager;
    protected final LinearLayout mPointsLayout;
    private final List<Object> mData = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Drawable ids for the dots. If mNormalRes is 0, buildPoints creates no dots.
     */
    private int mSelectedRes;
    private int mNormalRes;
    /**
     * Dot width and height in px. The side margins are derived from it as well.
     */
    private int mPointSize = 20;
    /**
     * 0 or a negative value disables auto-play.
     */
    private int mDelaySeconds;
    private ItemClick mItemClick;
    private ItemViewCreate mItemViewCreate;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // Rechecked on every run, so setting the delay to 0 ends the loop at its next tick.
            // Example: with 3 pages, page 2 moves to (2+1)%3 = 0.
            if (mDelaySeconds > 0 && mData.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size(), true);
                // Reposts itself, turning seconds into milliseconds (5 becomes 5000).
                mHandler.postDelayed(this, mDelaySeconds * 1000L);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPointsLayout = new LinearLayout(context);
        mPointsLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPointsLayout.setGravity(Gravity.CENTER);
        // 6 dp of padding converted to px with the screen density.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        mPointsLayout.setPadding(pad, pad, pad, pad);
        addView(mPointsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the dots in step with page changes, whether from swipes or from auto-play.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * 圆点图片（选中 / 未选中）和大小（px）
     */
    public void setPointsRes(int selectedRes, int normalRes, int size) {
        this.mSelectedRes = selectedRes;
        this.mNormalRes = normalRes;
        this.mPointSize = size;
    }

    /**
     * 没有数据时显示的背景
     */
    public void setDefaultBackGround(int res) {
        setBackgroundResource(res);
    }

    /**
     * Read when auto-play next starts or runs. Returns this for chaining.
     */
    public BannerView delayTime(int seconds) {
        this.mDelaySeconds = seconds;
        return this;
    }

    public BannerView setItemClick(ItemClick itemClick) {
        this.mItemClick = itemClick;
        return this;
    }

    public BannerView setItemViewCreate(ItemViewCreate itemViewCreate) {
        this.mItemViewCreate = itemViewCreate;
        return this;
    }

    public void setPointsResGone() {
        mPointsLayout.setVisibility(GONE);
    }

    /**
     * 设置圆点图片后隐藏圆点
     */
    public void setPointsResGone(int selectedRes, int normalRes, int size) {
        setPointsRes(selectedRes, normalRes, size);
        setPointsResGone();
    }

    public void setPointsResVisible() {
        mPointsLayout.setVisibility(VISIBLE);
    }

    /**
     * 用数据重新生成各页
     */
    public void build(List<?> list) {
        // Stopped first, so the loop cannot advance pages while the data and adapter are being
        // replaced.
        stopAutoPlay();
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        // A new adapter makes the ViewPager drop the old pages and create pages for the new list.
        mViewPager.setAdapter(new BannerAdapter());
        buildPoints();
        if (!mData.isEmpty()) {
            mViewPager.setCurrentItem(0, false);
            // Highlights the first dot directly, without relying on a page-selected event for page
            // 0.
            updatePoints(0);
        }
        startAutoPlay();
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlay);
        // Nothing is posted when there are no pages, only one page, or the delay is 0.
        if (mDelaySeconds > 0 && mData.size() > 1) {
            mHandler.postDelayed(mAutoPlay, mDelaySeconds * 1000L);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlay);
    }

    /**
     * Runs before children see the event, so any touch pauses auto-play until the finger lifts,
     * even one the pager consumes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void buildPoints() {
        mPointsLayout.removeAllViews();
        // No dots are created for zero or one item, or when no normal dot image is set.
        if (mData.size() <= 1 || mNormalRes == 0) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPointSize, mPointSize);
            // Example: a size of 30 px gives a 10 px margin on each side.
            lp.leftMargin = mPointSize / 3;
            lp.rightMargin = mPointSize / 3;
            point.setImageResource(mNormalRes);
            mPointsLayout.addView(point, lp);
        }
    }

    /**
     * Expects one dot per page. When buildPoints made none, the loop does nothing.
     */
    private void updatePoints(int position) {
        for (int i = 0; i < mPointsLayout.getChildCount(); i++) {
            ((ImageView) mPointsLayout.getChildAt(i)).setImageResource(i == position ? mSelectedRes : mNormalRes);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured final so that each page's click reports its own item.
            final Object entity = mData.get(position);
            // Without a creator, an empty View fills the page.
            View view = mItemViewCreate != null ? mItemViewCreate.oneItemCreate(entity) : new View(getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.onItemClick(entity);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object, which matches isViewFromObject.
            container.removeView((View) object);
        }
    }

    public interface ItemClick {
        void onItemClick(Object entity);
    }

    public interface ItemViewCreate {
        View oneItemCreate(Object data);
    }
}
