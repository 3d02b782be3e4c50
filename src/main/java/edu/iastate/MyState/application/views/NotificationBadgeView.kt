/*
 * Shows a numeric badge that fades in when its count becomes positive and fades out when the count
 * drops to zero or below. Construction inflates R.layout.view_notification_badge into this layout,
 * adds a square text view to the inflated root_layout frame, and starts the badge fully
 * transparent. Each measure pass then rescales the text to match the badge's measured width.
 */
package edu.iastate.MyState.application.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools

class NotificationBadgeView : RelativeLayout {

    /**
     * The backing field is written last, so this.value still holds the previous count during the
     * checks. Going from 0 to a positive count runs a 150 ms fade-in. Any other positive count
     * sets alpha to 1 at once. Zero or a negative count fades out without changing the text, so
     * the last positive number stays visible while the badge fades.
     */
    var value = 0
        get
        set(value) {
            if (value > 0) {
                if (this.value == 0) animate().alpha(1.0f).setDuration(150).start()
                else alpha = 1f
                indicatorText!!.text = "" + value.toString()
            }
            else animate().alpha(0.0f).setDuration(150).start()
            field = value
        }

    private var parent : View? = null
    private var root : FrameLayout? = null
    private var indicatorText : SquareTextView? = null

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    private fun sharedConstructor(context: Context) {
        parent = LayoutInflater.from(context).inflate(R.layout.view_notification_badge, this, true)

        root = parent?.findViewById(R.id.root_layout)

        indicatorText = SquareTextView(context)

        root?.addView(indicatorText)

        alpha = 0f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The text size in sp is measuredWidth / 5. For example, a badge 100 px wide gets 20sp
        // text. This replaces the fixed 10sp set when the text view is created.
        indicatorText!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, measuredWidth / 5f)
    }

    private inner class SquareTextView : AppCompatTextView {

        constructor(context: Context) : super(context) {
            init()
        }

        @SuppressLint("RestrictedApi")
        private fun init() {
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            layoutParams = params
            gravity = RelativeLayout.CENTER_IN_PARENT
            val padding = OnboardingTools.convertDpToPx(1, context)
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, R.color.colorSurface))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }

        /**
         * The width spec is passed as both the width and the height spec, so the text view's
         * height is constrained exactly like its width.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }

    }

}
