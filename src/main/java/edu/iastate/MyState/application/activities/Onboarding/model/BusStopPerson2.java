/*
 * Bus-stop person standing one width right of the given x at full height: it moves left two and a
 * half widths still facing front, then turns sideways and slides linearly across windows, turns
 * front again and calls back. moveAtStop uses count 2, so for a given stop it crosses the fewest
 * windows of the three, and getDelay returns the 900 ms the two phases take.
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

public class BusStopPerson2 extends BusStopPerson {

    public Context ctx;
    public static final int count = 2;

    public BusStopPerson2(Context context) {
        super(context);
        ctx = context;
        setResource();
    }

    public BusStopPerson2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        setResource();
    }


    public void setParams(int i, int pad){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // One width further right than BusStopPerson0, with the same full-height bottom margin.
        params.setMargins(i+width, 0, 0, height);
        setLayoutParams(params);
    }

    @Override
    public void moveAcrossWindows(int windows, final OnboardingActivity.PeopleMovingCallback callback) {
        int diff = windowSize * windows;
        final int translation = -diff;

        // -2*width + -width/2 with integer division; a 40 px sprite moves -100 px over 300 ms.
        animate().xBy((-width*2)+(-width/2)).setDuration(takeSeatDuration/2).setInterpolator(new DecelerateInterpolator());

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The side sprite appears only here, after the first move, whereas BusStopPerson0
                // and BusStopPerson1 switch before moving.
                setBackgroundResource(R.drawable.onboarding_person_side_1);
                animate().xBy(translation).setDuration(takeSeatDuration).setInterpolator(new LinearInterpolator());


                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setBackgroundResource(R.drawable.onboarding_person_front_1);
                        callback.onFinish();
                    }
                }, takeSeatDuration);


            }
        }, takeSeatDuration/2);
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

        // Stop 1 gives 9-1-2 = 6 windows, stop 2 gives 9-2-2-2 = 3, stop 3 gives 9-3-2-4 = 0, in
        // which case the slide covers no distance but the 600 ms wait and sprite change still
        // happen.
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

    @Override
    public int getDelay() {
        // 300 + 600 ms, the time from moveAcrossWindows to the callback.
        return takeSeatDuration + (takeSeatDuration/2);
    }
}
