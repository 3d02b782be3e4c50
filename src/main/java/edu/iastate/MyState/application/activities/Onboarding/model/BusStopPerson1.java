/*
 * Bus-stop person that starts half a sprite lower and climbs: it turns sideways, steps left two
 * widths, rises half its height, slides left across windows to its seat, then faces front and
 * reports through the callback. moveAtStop picks the window count with this class's count of 1,
 * and getDelay matches the three timed phases of 300, 200 and 600 ms.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;

public class BusStopPerson1 extends BusStopPerson {

    public Context ctx;
    public static final int count = 1;

    public BusStopPerson1(Context context) {
        super(context);
        ctx = context;
        setResource();
    }

    public BusStopPerson1(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        setResource();
    }

    @Override
    public int getDelay() {
        // 200 + 300 + 600 = 1100 ms, the time from moveAcrossWindows until the callback.
        return stairsDuration + (takeSeatDuration/2) + takeSeatDuration;

    }

    public void setParams(int i, int pad){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Half a width right of the given x and half a height lower than BusStopPerson0, so after
        // the upward move its bottom sits at one height like the others.
        params.setMargins(i+(width/2), 0, 0, height / 2);
        setLayoutParams(params);
    }

    @Override
    public void moveAcrossWindows(int windows, final OnboardingActivity.PeopleMovingCallback callback) {
        int diff = windowSize * windows;
        final int translation = -diff;

        setBackgroundResource(R.drawable.onboarding_person_side_1);

        // Two widths left over 300 ms, e.g. -80 px for a 40 px sprite.
        animate().xBy(-width*2).setDuration(takeSeatDuration/2).setInterpolator(new DecelerateInterpolator());


        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each phase is posted after the previous phase's duration so the moves never
                // overlap; negative y moves the view up by half its height.
                animate().yBy(-height/2).setDuration(stairsDuration).setInterpolator(new DecelerateInterpolator());

                postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Linear rather than decelerating, so the seat slide keeps a constant
                        // speed.
                        animate().xBy(translation).setDuration(takeSeatDuration).setInterpolator(new LinearInterpolator());

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setBackgroundResource(R.drawable.onboarding_person_front_1);
                                callback.onFinish();
                            }
                        }, takeSeatDuration);
                    }
                }, stairsDuration);
            }
        }, takeSeatDuration / 2);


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

        // Stop 1 gives 9-1-1 = 7 windows, stop 2 gives 9-2-1-2 = 4, stop 3 gives 9-3-1-4 = 1.
        moveAcrossWindows((numOfWindows + 1) - stop - count - extraWindows, new OnboardingActivity.PeopleMovingCallback() {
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
}
