// Stand-in for LoopingViewPager's LoopingViewPager (library not served here): only the members this app calls.
// Reports list positions and jumps from the fake end pages to the matching real page; no auto-scroll.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);
        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private IndicatorPageChangeListener indicatorListener;

    public LoopingViewPager(Context context) { this(context, null); }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
                LoopingPagerAdapter<?> a = looping();
                if (indicatorListener != null && a != null && a.getCount() > 0) indicatorListener.onIndicatorProgress(a.getListPosition(position), offset);
            }

            @Override public void onPageSelected(int position) {
                LoopingPagerAdapter<?> a = looping();
                if (indicatorListener != null && a != null && a.getCount() > 0) indicatorListener.onIndicatorPageChange(a.getListPosition(position));
            }

            @Override public void onPageScrollStateChanged(int state) {
                LoopingPagerAdapter<?> a = looping();
                if (state != SCROLL_STATE_IDLE || a == null || !a.wraps()) return;
                int page = getCurrentItem(), count = a.getCount();
                if (page == 0) setCurrentItem(count - 2, false);
                else if (page == count - 1) setCurrentItem(1, false);
            }
        });
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) { indicatorListener = listener; }

    /** Shows the first real page without animation. */
    public void reset() {
        LoopingPagerAdapter<?> a = looping();
        setCurrentItem(a != null && a.wraps() ? 1 : 0, false);
    }

    private LoopingPagerAdapter<?> looping() {
        return getAdapter() instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) getAdapter() : null;
    }
}
