package edu.iastate.MyState.modules.settings.Model

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R
import edu.iastate.MyState.tools.HasButtonsOnScreen

/****************************************************************************************
 *
 * CustomBackgroundRelativeLayout class draws the tiled dashboard background
 * and also implements animation for the background.
 *
 ****************************************************************************************/
class CustomBackgroundRelativeLayout : RelativeLayout {

    private lateinit var tiledScreenA: RelativeLayout;
    private lateinit var tiledScreenB: RelativeLayout;
    private lateinit var tiledScreenC: RelativeLayout;
    private lateinit var tiledScreenD: RelativeLayout;
    private var backgroundAnimator: ValueAnimator? = null;

    constructor(ctx: Context?, attrs: AttributeSet?) : super(ctx, attrs) {
        // The application context is kept in the companion, so all instances share the one most
        // recently constructed.
        CustomBackgroundRelativeLayout.ctx = ctx?.applicationContext;
    }

    constructor(ctx: Context?) : super(ctx) {
        CustomBackgroundRelativeLayout.ctx = ctx?.applicationContext;
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // So We Can Determine Sizing For Our Main Background Images
        // We Need Screen Dimensions
        val dimensions: IntArray = HasButtonsOnScreen.getScreenDimensions(getContext());
        screenWidth = dimensions[0];
        screenHeight = dimensions[1];
        // Note: We Double The Width measureSpec, Because We'll Have Two Images Side By Side,
        // Back to back, etc.
        val realWidth: Int = 2 * screenWidth;
        val realHeight: Int = screenHeight;
        // Only the first measure pass calls redraw and setUpAnimations, so the tiled layouts and
        // the animator are created once.
        super.onMeasure(realWidth, realHeight);
        if (getChildCount() == 0) {
            redraw();
            setUpAnimations();
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas);
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b);
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow();
        val animator: ValueAnimator? = backgroundAnimator;
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    override fun onDetachedFromWindow() {
        backgroundAnimator?.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Draws out the tiled background and adds it to the current view.
     */
    fun redraw() {
        // We Must Obtain Our Image Assets
        val context: Context = getContext()
        // The array length is the modulus for icon indexes below; an empty array would make that
        // modulus divide by zero.
        val iconsTypedArray: TypedArray = context.getResources().obtainTypedArray(R.array.dashboard_icons);
        // First We Determine How Many Rows And Images Are Needed
        getRowCountAndImageCount();
        // 4 Major Squares: A,B,C,D
        //    A  B
        //    C  D
        tiledScreenA = RelativeLayout(context)
        tiledScreenA.setId(R.id.tiled_screen_a);
        tiledScreenB = RelativeLayout(context)
        tiledScreenB.setId(R.id.tiled_screen_b);
        tiledScreenC = RelativeLayout(context)
        tiledScreenC.setId(R.id.tiled_screen_c);
        tiledScreenD = RelativeLayout(context)
        tiledScreenD.setId(R.id.tiled_screen_d);
        // We Establish The Rows After Initializing Our Relative Layouts/Containers
        val tiledRowContainerA: LinearLayout = LinearLayout(context);
        val tiledRowContainerB: LinearLayout = LinearLayout(context);
        val tiledRowContainerC: LinearLayout = LinearLayout(context);
        val tiledRowContainerD: LinearLayout = LinearLayout(context);
        tiledRowContainerA.setOrientation(LinearLayout.VERTICAL);
        tiledRowContainerB.setOrientation(LinearLayout.VERTICAL);
        tiledRowContainerC.setOrientation(LinearLayout.VERTICAL);
        tiledRowContainerD.setOrientation(LinearLayout.VERTICAL);
        // We Set The Vertical View Params For Each Section A,B,C,D
        val relContainerLpParams: RelativeLayout.LayoutParams = getScreenLayoutParams();
        val relContainerLpParamsB: RelativeLayout.LayoutParams = getScreenLayoutParams();
        val relContainerLpParamsC: RelativeLayout.LayoutParams = getScreenLayoutParams();
        val relContainerLpParamsD: RelativeLayout.LayoutParams = getScreenLayoutParams();
        // Now We Set Rules For Each Container To Align Within The Right Place
        relContainerLpParamsB.addRule(RelativeLayout.END_OF, tiledScreenA.getId());
        relContainerLpParamsC.addRule(RelativeLayout.BELOW, tiledScreenA.getId());
        relContainerLpParamsD.addRule(RelativeLayout.END_OF, tiledScreenC.getId());
        relContainerLpParamsD.addRule(RelativeLayout.BELOW, tiledScreenA.getId());
        // Now We Set The Layout Params For The Relative Layouts
        tiledScreenA.setLayoutParams(relContainerLpParams);
        tiledScreenB.setLayoutParams(relContainerLpParamsB);
        tiledScreenC.setLayoutParams(relContainerLpParamsC);
        tiledScreenD.setLayoutParams(relContainerLpParamsD);
        // Now The Fun Begins, We Iterate Through The Total Number Of Rows
        var imageNumA: Int = 0;
        var imageNumB: Int = 0;
        // Image Number Counter
        for (i in 0 until rows) {
            // First We Init The Row Container
            val tiledRowA: LinearLayout = LinearLayout(context);
            val tiledRowB: LinearLayout = LinearLayout(context);
            val tiledRowC: LinearLayout = LinearLayout(context);
            val tiledRowD: LinearLayout = LinearLayout(context);
            setLinearLayoutParams(tiledRowA); // Set Layout Parameters
            setLinearLayoutParams(tiledRowB);
            setLinearLayoutParams(tiledRowC);
            setLinearLayoutParams(tiledRowD);
            // Row Init Complete
            // Now We Start Our Tiled Images
            for (j in 0 until imagesPerRow) {
                // Init The Tiled ImageViews
                var imageA: ImageView = ImageView(context);
                var imageB: ImageView = ImageView(context);
                var imageC: ImageView = ImageView(context);
                var imageD: ImageView = ImageView(context);
                // Now We Set All Of The Parameters For Them
                imageA = setImageParams(imageA);
                imageB = setImageParams(imageB);
                imageC = setImageParams(imageC);
                imageD = setImageParams(imageD);
                // Hide Every Other Image, Alternating Per Row, For A Checkerboard Pattern
                if ((i % 2) != 0) {
                    // Even Row Case
                    if ((j % 2) == 0) {
                        imageA.setVisibility(View.INVISIBLE);
                        imageB.setVisibility(View.INVISIBLE);
                        imageC.setVisibility(View.INVISIBLE);
                        imageD.setVisibility(View.INVISIBLE);
                    }
                } else if ((j % 2) != 0) {
                    // Odd Row Case
                    imageA.setVisibility(View.INVISIBLE);
                    imageB.setVisibility(View.INVISIBLE);
                    imageC.setVisibility(View.INVISIBLE);
                    imageD.setVisibility(View.INVISIBLE);
                }
                // Now We Set Their Background (Deprecated replacement Is Accounted For.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    imageA.setBackgroundDrawable(ContextCompat.getDrawable(context, iconsTypedArray.getResourceId(imageNumA % iconsTypedArray.length(), -1)));
                    imageB.setBackgroundDrawable(ContextCompat.getDrawable(context, iconsTypedArray.getResourceId(imageNumB % iconsTypedArray.length(), -1)));
                    // C reuses A's index and D reuses B's, and both counters grow together, so all
                    // four tiles show the same icon sequence.
                    imageC.setBackgroundDrawable(ContextCompat.getDrawable(context, iconsTypedArray.getResourceId(imageNumA % iconsTypedArray.length(), -1)));
                    imageD.setBackgroundDrawable(ContextCompat.getDrawable(context, iconsTypedArray.getResourceId(imageNumB % iconsTypedArray.length(), -1)));
                } else {
                    imageA.setBackground(ContextCompat.getDrawable(context, iconsTypedArray.getResourceId(imageNumA % iconsTypedArray.length(), -1)));
                    imageB.setBackground(ContextCompat.getDrawable(context, iconsTypedArray.getResourceId(imageNumB % iconsTypedArray.length(), -1)));
                    imageC.setBackground(ContextCompat.getDrawable(context, iconsTypedArray.getResourceId(imageNumA % iconsTypedArray.length(), -1)));
                    imageD.setBackground(ContextCompat.getDrawable(context, iconsTypedArray.getResourceId(imageNumB % iconsTypedArray.length(), -1)));
                }
                // Now We Increment Our Image Counter,
                // We Surround The Assets.
                // So When Needed They Can Be Circularly Accessed
                imageNumA++;
                imageNumB++;
                // Now We Add It Onto Our Row Container.
                tiledRowA.addView(imageA);
                tiledRowB.addView(imageB);
                tiledRowC.addView(imageC);
                tiledRowD.addView(imageD);
            }
            // And Finally We Add Our Row Container To Our Parents Container
            tiledRowContainerA.addView(tiledRowA);
            tiledRowContainerB.addView(tiledRowB);
            tiledRowContainerC.addView(tiledRowC);
            tiledRowContainerD.addView(tiledRowD);
            // We Then Repeat For The Remaining Rows As Done Above
            // Now For The Cherry On Top, We Add Our Container To The RelativeLayout
        }
        tiledScreenA.addView(tiledRowContainerA);
        tiledScreenB.addView(tiledRowContainerB);
        tiledScreenC.addView(tiledRowContainerC);
        tiledScreenD.addView(tiledRowContainerD);
        // After This, We Add The 4 RelativeLayouts To The Main Layout
        // And We Change The Opacity Appropriately.
        this.addView(tiledScreenC);
        this.addView(tiledScreenA);
        this.addView(tiledScreenB);
        this.addView(tiledScreenD);
        // Alpha applies to this whole layout, fading every tile to 10%.
        this.setAlpha(0.1f);
    }

    /**
     * Initializes animations for the background modules.
     */
    fun setUpAnimations() {
        // Runs 0 to 1 over 60 s, restarting forever with linear speed.
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(LinearInterpolator());
        animator.setDuration(60000);
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float;
                val width = screenWidth.toFloat();
                val height = screenHeight.toFloat();
                // Animation Through Translation Of The View
                setTranslationX(-(width * value));
                setTranslationY(-(height * value));
            }
        });
        animator.start();
        backgroundAnimator = animator;
    }

    companion object {
        private var ctx: Context? = null;
        private var screenWidth: Int = 0;
        private var screenHeight: Int = 0;
        private var imageWidth: Int = 0;
        private var imageHeight: Int = 0;
        private var imagesPerRow: Int = 0;
        private var rows: Int = 0;
        private var heightRemainder: Int = 0;
        private var widthRemainder: Int = 0;
        private var lmargins: Int = 0;
        private var bMargins: Int = 0;

        fun getRowCountAndImageCount() {
            // First We Calculate The Width And Height Of All The Images
            imageHeight = screenHeight / 28; // TODO: Save Image Aspect Ratio
            imageWidth = imageHeight;
            // I Set This Based On A Number, To Create A Pixelated Feel
            rows = 24;
            // We Can Now Determine The Number Of Icons Per Row
            // Some Padding Is Needed, So We Only Fill 0.75 Of The Width
            imagesPerRow = Math.floor(0.75 * (screenWidth / imageWidth)).toInt();
            // Now We Create A Neat Pattern So Instead Of Fllling Every Column,
            // We Make It Alternate.
            if ((imagesPerRow % 2) != 0) {
                // And We Add The Margin Using Lmargin, Otherwise The Rows Will Expand Off Screen
                imagesPerRow--;
            }
            // We Can Now Calculate The Remaining Width Space We Have On The Screen
            heightRemainder = screenHeight % (imageHeight * rows);
            // E.g. 1080 % (68*10 = 680) = 400, so lmargins = 400/10 = 40 px before each icon.
            widthRemainder = screenWidth % (imageWidth * imagesPerRow);
            // We Calculate The Margins Accordingly - For Horizontal Margins, It's
            // Based On The Number Of Items Per Row, Otherwise We Get A Long
            // Set Of Horizontal Lines
            bMargins = (heightRemainder / rows);
            lmargins = (widthRemainder / imagesPerRow);
            // Once We Figure Out These Numbers, We Have The Row Count,The Items Per Row,
            // And The Various Margins Needed
        }

        private fun setImageParams(image: ImageView): ImageView {
            // Now We Can Define The Dimensions Of Each ImageView
            // And We Can Set The Height/Width/Padding
            val imageParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight);
            // Only a left margin is set, so the spare width is shared out before each icon and
            // nothing after the last one.
            imageParams.setMargins(lmargins, 0, 0, 0);
            image.setLayoutParams(imageParams);
            return image;
        }

        private fun setLinearLayoutParams(tiledRow: LinearLayout) : LinearLayout {
            // Rows span the tile width and take the icon height.
            val rowParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.setMargins(0, 0, 0, bMargins);
            tiledRow.setLayoutParams(rowParams);
            tiledRow.setOrientation(LinearLayout.HORIZONTAL);
            return tiledRow;
        }

        fun setBasicLinearParams(layout: LinearLayout): LinearLayout {
            // We'll Be Re-using This A Lot.
            layout.setLayoutParams(LinearLayout.LayoutParams(screenWidth, screenHeight));
            layout.setOrientation(LinearLayout.VERTICAL);
            return layout;
        }


        fun getScreenLayoutParams(): RelativeLayout.LayoutParams {
            // Set Layout Params Based On Screen Height.
            return RelativeLayout.LayoutParams(screenWidth, screenHeight);
        }
    }


}
