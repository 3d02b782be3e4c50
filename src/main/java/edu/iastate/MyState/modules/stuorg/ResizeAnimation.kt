package edu.iastate.MyState.modules.stuorg

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ResizeAnimation(private val mView: View, fromWidth: Float, fromHeight: Float, toWidth: Float, toHeight: Float) : Animation() {
    private val mToHeight: Float
    private val mToWidth: Float
    private val mFromHeight: Float
    private val mFromWidth: Float

    init {
        // Only the target height goes through the scale-and-clamp step. The starting height and
        // both widths are used as given.
        mToHeight = convertPxToDp(mView, toHeight)
        mToWidth = toWidth
        mFromHeight = fromHeight
        mFromWidth = fromWidth
        duration = 200
    }

    /**
     * Converts a measurement in pixels to density independent pixels,
     * scaled by 2.5 and clamped to the range 300..800
     * @param view The view that needs a size changed
     * @param px The pixels to be converted to dp
     */
    fun convertPxToDp(view: View, px: Float): Float {
        val dpi = view.context.resources.displayMetrics
        // Example: 400 px at density 2.0 gives 200 × 2.5 = 500, which is inside the range and
        // kept. 100 px gives 125, which is raised to 300.
        var finalVal = px / dpi.density * 2.5f
        if (finalVal < 300) {
            finalVal = 300f
        } else if (finalVal > 800) {
            finalVal = 800f
        }
        return finalVal
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Only the height is animated, so the width values are stored but never applied. The
        // height is truncated toward zero when converted to an int.
        mView.layoutParams.height = (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime).toInt()
        mView.requestLayout()
    }
}
