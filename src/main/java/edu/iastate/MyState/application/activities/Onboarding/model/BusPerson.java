/*
 * Shows a tinted side-view person sprite that slides into a FrameLayout from its right edge and
 * later slides out and removes itself. Construction loads the sprites and the tint, and two of the
 * three constructors install bottom-centred FrameLayout params 8 dp high. enter() switches gravity
 * to bottom-right, adds the view and slides it left by the enterMargins offset picked by an
 * earlier setPosition call. exit() slides it 50 dp right, fades it and detaches it, on timers
 * posted to the calling thread.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import edu.iastate.MyState.R;
import edu.iastate.MyState.tools.HasButtonsOnScreen;

import java.util.Random;

public class BusPerson extends AppCompatImageView {

    private Context ctx;
    private int personWidth;
    private float screenWidth;
    private BusPerson walkingPerson;
    private Drawable resource1;
    private Drawable resource2;
    /**
     * Entry offsets in dp, indexed by position, which must be 0..5 when enter runs or the array
     * read throws.
     */
    private int[] enterMargins = {8, 14, 22, 37, 43, 49};
    private int position;
    private int rMargin;
    private int enterExitDuration = 550;

    public BusPerson(Context context) {
        super(context);
        this.ctx = context;
        setResources();
        setParams();
    }

    public BusPerson(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        setResources();
        setParams();
    }

    public BusPerson(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ctx = context;
        // This constructor skips setParams, so FrameLayout params must be set another way before
        // setMargin, setHeight or enter cast and edit them.
        setResources();
    }

    private void changeColor(int colorResource) {
        setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(ctx, colorResource)));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private void setResources(){
        personWidth = ContextCompat.getDrawable(ctx, R.drawable.onboarding_person_front_1).getIntrinsicWidth();
        resource1 = ContextCompat.getDrawable(ctx, R.drawable.onboarding_person_side_1);
        resource2 = ContextCompat.getDrawable(ctx, R.drawable.onboarding_person_side_2);
        setImageDrawable(resource1);
        changeColor(R.color.myStateCardinal);
        walkingPerson = this;
    }

    public void setRightMargin(int rMargin){
        this.rMargin = rMargin;
    }

    public int getRightMargin(){
        return rMargin;
    }

    /**
     * Writes pixels straight into the current params' rightMargin; rMargin is not read here.
     */
    public void setMargin(int margin){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
        params.rightMargin = margin;
        setLayoutParams(params);
    }

    public void setHeight(int heightDp) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
        // Taken as pixels; no dp conversion is applied.
        params.height = heightDp;
        setLayoutParams(params);
    }

    public void exit(final FrameLayout layout){
        // 550 ms slide; the fade below starts at 100 ms and removal comes at 350 ms, before this
        // slide ends.
        animate().setDuration(enterExitDuration).setInterpolator(new DecelerateInterpolator()).translationXBy(convertDpToPx(50));
        // Inside the Runnables this means the Runnable, so the view is captured for removeView;
        // the no-argument Handlers bind to the current thread's Looper, so exit must run on a
        // Looper thread such as the UI thread.
        final BusPerson me = this;
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                animate().setDuration(250).alpha(0);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.removeView(me);
                    }
                }, 250);
            }
        }, 100);
    }

    private int getRandom(){
        return new Random().nextInt(enterMargins.length);
    }
    

    public void enter(FrameLayout layout){
        // Gravity is set before addView so the first layout already puts the view at the
        // bottom-right.
        setEnterParams();
        layout.addView(this);

        int r = getPosition();
        int margin = enterMargins[r];
        
        // Negative translation moves left; position 2 gives 22 dp.
        animate().setDuration(enterExitDuration).setInterpolator(new AccelerateDecelerateInterpolator()).translationXBy(-convertDpToPx(margin));
        
    }
    
    private void setEnterParams() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        setLayoutParams(params);
    }

    private void setParams(){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.height = convertDpToPx(8);
        setLayoutParams(params);
    }

    private int convertDpToPx(int dp){
        // Scales by physical horizontal dpi over 160, not by display density: 50 dp at xdpi 320
        // gives round(50 * 2) = 100 px.
        return Math.round(dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenWidth = HasButtonsOnScreen.getScreenDimensions(ctx)[0];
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
