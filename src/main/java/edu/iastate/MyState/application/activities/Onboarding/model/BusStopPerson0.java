/*
 * Bus-stop person placed one sprite height above the bottom of a FrameLayout; moveAcrossWindows
 * turns it sideways, steps it left, slides it left across a number of windows, then turns it front
 * and calls back. moveAtStop derives the window count from the stop and this class's count of 0,
 * and getDelay gives the full 800 ms the two phases take.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;

public class BusStopPerson0 extends BusStopPerson {

    /**
     * Shadows the inherited ctx; both end up holding the same context.
     */
    public Context ctx;
    public static final int count = 0;

    public BusStopPerson0(Context context) {
        super(context);
        ctx = context;
        setResource();
    }

    public BusStopPerson0(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        setResource();
    }


    public void setParams(int i, int pad){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Left margin is the given x; the bottom margin of one person height is the level
        // BusStopPerson1 reaches after its climb.
        params.setMargins(i, 0, 0, height);
        setLayoutParams(params);
    }

    @Override
    public void moveAcrossWindows(int windows, final OnboardingActivity.PeopleMovingCallback callback) {
        int diff = windowSize * windows;
        final int translation = -diff;

        setBackgroundResource(R.drawable.onboarding_person_side_1);

        // Step left one and a half widths over 200 ms; a 40 px sprite moves -40 + -20 = -60 px.
        animate().xBy(-width+-(width/2)).setDuration(takeSeatDuration/3).setInterpolator(new DecelerateInterpolator());

        // The slide is queued after the step's 200 ms so the moves run one after the other; the
        // callback fires 800 ms after the call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animate().xBy(translation).setDuration(takeSeatDuration).setInterpolator(new DecelerateInterpolator());

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setBackgroundResource(R.drawable.onboarding_person_front_1);
                        callback.onFinish();
                    }
                }, takeSeatDuration);


            }
        }, takeSeatDuration/3);
    }

    @Override
    public void moveAtStop(int stop) {
        int extraWindows = 0;

        if(stop == 2){
            extraWindows = 2;
        }

        if(stop == 3) {
            extraWindows = 4;
        }


        // Windows = 9 - stop - 0 - extra: stop 1 gives 8, stop 2 gives 9-2-2 = 5, stop 3 gives
        // 9-3-4 = 2.
        moveAcrossWindows((numOfWindows + 1)-stop-count - extraWindows, new OnboardingActivity.PeopleMovingCallback() {
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public int getDelay() {
        return takeSeatDuration + (takeSeatDuration/3);
    }
}
