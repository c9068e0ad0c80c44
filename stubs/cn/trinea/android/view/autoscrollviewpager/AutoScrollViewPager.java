/*
 * Stand-in for AutoScrollViewPager (cn.trinea.android.view.autoscrollviewpager), which no registry
 * the build uses serves: only what the app calls, under the library's names. Once started, it moves
 * to the next page every interval (1500 ms unless set), from the last page back to the first, on
 * the main looper, until stopped.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll;

    private final Runnable scrollOnce = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next >= count ? 0 : next, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts moving on, a page every interval. */
    public void startAutoScroll() {
        isAutoScroll = true;
        handler.removeCallbacks(scrollOnce);
        handler.postDelayed(scrollOnce, interval);
    }

    /** Stops moving on. */
    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollOnce);
    }

    /** The time between two pages, in milliseconds; a running scroll takes it from its next page. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (isAutoScroll) {
            startAutoScroll();
        }
    }
}
