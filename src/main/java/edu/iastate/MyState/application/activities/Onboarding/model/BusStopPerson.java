/*
 * Abstract base for the bus-stop person sprites: it reads the person and bus sprite sizes, tints
 * the background sprite and keeps a stop number, while subclasses place themselves with setParams
 * and animate to a seat with moveAcrossWindows and moveAtStop. busWidth and windowSize are static,
 * so every construction recomputes them for all instances.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity;

public abstract class BusStopPerson extends AppCompatImageView {
    
    public Context ctx;
    public int height;
    public int width;
    public static int busWidth;
    public static final int numOfWindows = 8;
    public static int windowSize;
    public int stop;

    public static final int slightLeft = 200;
    public static final int largeLeft = 300;
    public static final int wholeLeft = 300;

    public static final int takeSeatDuration = 600;
    /**
     * Stair-climb time in ms, used by BusStopPerson1; unlike takeSeatDuration it is not final.
     */
    public static int stairsDuration = 200;


    public BusStopPerson(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        serVariables();
    }

    public BusStopPerson(Context context) {
        super(context);
        this.ctx = context;
        serVariables();
    }

    public void serVariables(){
        busWidth = ContextCompat.getDrawable(ctx, R.drawable.onboarding_bus).getIntrinsicWidth();
        height = ContextCompat.getDrawable(ctx, R.drawable.onboarding_person_front_1).getIntrinsicHeight();
        width = ContextCompat.getDrawable(ctx, R.drawable.onboarding_person_front_1).getIntrinsicWidth();
        // Each of the eight windows is one eighth of the bus width minus 10 px; a 400 px bus gives
        // 400/8 - 10 = 40.
        windowSize = (busWidth/numOfWindows) - 10;
    }

    public void setColor(int color){
        // The sprite is the background (see setResource), so the tint goes on the background;
        // before Lollipop ViewCompat applies it instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundTintList(ContextCompat.getColorStateList(ctx, color));
        }
        else{
            ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(ctx, color) );
        }
    }

    public void setResource(){
        setBackgroundResource(R.drawable.onboarding_person_front_1);
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getStop() {
        return stop;
    }

    public abstract void moveAcrossWindows(int windows, OnboardingActivity.PeopleMovingCallback callback);
    public abstract void moveAtStop(int stop);
    public abstract void setParams(int i, int pad);
    public abstract int getDelay();
}
