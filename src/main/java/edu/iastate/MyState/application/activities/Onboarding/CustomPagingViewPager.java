/*
 * Extends ViewPager with two controls. The first is a flag that, when off, makes both touch
 * handlers report the event as unhandled, so swipes do nothing. The second is a scroll duration,
 * applied by using reflection to swap the pager's private Scroller for one that ignores the
 * duration it is asked for. The flag can be flipped at any time. After setScrollDuration, every
 * animated page change on that pager, from a swipe or from setCurrentItem, runs for the fixed
 * time.
 */
package edu.iastate.MyState.application.activities.Onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose swiping can be turned off and whose page change animation has a set duration.
 */
public class CustomPagingViewPager extends ViewPager {
    /**
     * True by default, so a freshly inflated pager swipes like a plain ViewPager.
     */
    private boolean pagingEnabled = true;

    public CustomPagingViewPager(Context context) {
        super(context);
    }

    public CustomPagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off the event never reaches ViewPager and no drag
        // is started.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * ViewPager keeps its Scroller private, so a Scroller with a fixed duration is put in its
     * place.
     */
    public void setScrollDuration(int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // The pager's own static interpolator is reused, hence get(null), so only the timing
            // changes and not the easing curve.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(getContext(), (Interpolator) interpolator.get(null), duration));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If either field lookup fails, nothing has been replaced and the pager keeps its
            // default timing.
            e.printStackTrace();
        }
    }

    private static class FixedSpeedScroller extends Scroller {
        private final int duration;

        FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            // The duration ViewPager computed for this scroll is dropped in favour of the fixed
            // one.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form would otherwise use Scroller's default duration, so both
            // entry points share the fixed time.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
