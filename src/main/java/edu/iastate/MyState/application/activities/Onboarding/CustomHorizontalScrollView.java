/*
 * A HorizontalScrollView that never handles or intercepts touch, so its content moves only when
 * code calls its scroll methods.
 */
package edu.iastate.MyState.application.activities.Onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Holds the onboarding street scene. It scrolls only as the pager drives it, never by touch.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means a drag is never taken from the children, so they still
        // receive their own touches.
        return false;
    }
}
