/*
 * Draws a circular countdown dial. An ObjectAnimator repeatedly drives setProgressDegree from 720
 * down to 0, and each frame redraws a sweeping wedge and a digit. Each time the degree reaches a
 * multiple of 360 while the timer is running, the tick listener fires once. startTimer and
 * stopTimer start and cancel the animator, and startTimer does nothing in power-save mode.
 */
package edu.iastate.MyState.modules.testing_center

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.PowerManager
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import edu.iastate.MyState.R

class CountDownView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var progressDegree: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val innerRect = RectF()
    var running: Boolean = false
    private var totalTime: Long = 20000
    var tickListener: OnTimerTickListener? = null
    /**
     * Built in init, where the property name "ProgressDegree" is resolved by reflection to
     * setProgressDegree, so renaming that setter stops the animation.
     */
    var animator: ObjectAnimator
    var drawWidth: Int = 0
    var drawHeight: Int = 0
    /**
     * A latch so that consecutive frames on multiples of 360 give only one tick, for example a
     * frame at 0 followed by a restart at 720.
     */
    private var ticked = false

    //sets the total time, doubled because the animator runs two full turns
    fun setTotalTime(time: Long) {
        // For example, time 10000 gives a 20000 ms animation, so each 360-degree half takes 10000
        // ms between ticks.
        totalTime = time * 2
        animator.duration = totalTime
    }

    //sets the drawing degree
    fun setProgressDegree(degree: Int) {
        if (degree % 360 == 0 && !ticked) {
            ticked = true
            Log.i("ANIMATOR DEGREE", "" + degree)
            // Ticks are skipped unless running is true.
            if (running && tickListener != null) {
                tickListener!!.onTimerTick()
            }
        } else if (degree % 360 != 0) {
            ticked = false
        }
        progressDegree = degree
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The desired size is 7 px, so an AT_MOST spec yields at most 7 and an EXACTLY spec yields
        // the given size.
        val desiredWidth = View.resolveSize(getDesiredWidth(), widthMeasureSpec)
        val desiredHeight = View.resolveSize(getDesiredHeight(), heightMeasureSpec)

        // The padding is removed here, and onDraw adds it back as the offset of the dial's bounds.
        drawWidth = desiredWidth - (paddingLeft + paddingRight)
        drawHeight = desiredHeight - (paddingTop + paddingBottom)

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    //basic canvas drawing tool. Draws a clean analog style clock
    override fun onDraw(canvas: Canvas) {
        rect.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            paddingLeft.toFloat() + drawWidth,
            paddingTop.toFloat() + drawHeight
        )
        innerRect.set(rect)
        innerRect.inset(rect.width() * 0.02f, rect.height() * 0.02f)

        canvas.drawOval(rect, paint)
        // The sweep is degree minus 360, so its sign sets the direction. At 720 it sweeps a full
        // clockwise circle, at 360 nothing, and at 180 it sweeps -180, which is counterclockwise.
        canvas.drawArc(
            innerRect,
            -90f,
            progressDegree.toFloat() - 360,
            true,
            foregroundPaint
        )

        // The insets are fractions of the outer rect, so ring thickness scales with the view size.
        innerRect.inset(rect.width() * 0.15f, rect.height() * 0.15f)
        canvas.drawOval(innerRect, paint)

        innerRect.inset(rect.width() * 0.02f, rect.height() * 0.02f)
        canvas.drawOval(innerRect, innerPaint)

        // The digit runs from 1 to 10. For example, degree 500 gives 13.9, which becomes 13, then
        // 13 % 10 = 3, plus 1 = 4.
        val pos = (progressDegree / 36.0f).toInt() % 10 + 1

        canvas.drawText(
            pos.toString(),
            canvas.width.toFloat() / 2,
            canvas.height / 2 - (paint.descent() + paint.ascent()) / 2,
            paint
        )
    }

    //stops the timer
    fun stopTimer() {
        if (running) {
            running = false
            animator.cancel()
        }
    }

    //starts the timer
    fun startTimer() {
        val powerManager = context
                .getSystemService(Context.POWER_SERVICE) as PowerManager
        // Returning here leaves running false, so a later call can still start the timer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isPowerSaveMode) {
            return
        }
        if (!running) {
            running = true
            animator.start()
        }
    }

    init {
        paint.color = ContextCompat.getColor(context, R.color.colorSurface)
        paint.textSize = 40f
        paint.textAlign = Paint.Align.CENTER
        innerPaint.color = ContextCompat.getColor(context, R.color.textColorPrimaryHighlight)
        foregroundPaint.color = ContextCompat.getColor(context, R.color.myStateCardinal)

        animator = ObjectAnimator.ofInt(this, "ProgressDegree", 720, 0)
        animator.duration = totalTime
        animator.interpolator = LinearInterpolator()
        animator.removeAllListeners()
        animator.repeatMode = ValueAnimator.RESTART
        // With RESTART and infinite repeats, the countdown loops until stopTimer cancels it.
        animator.repeatCount = ValueAnimator.INFINITE
    }

    private fun getDesiredWidth(): Int {
        return 7
    }

    private fun getDesiredHeight(): Int {
        return 7
    }

    interface OnTimerTickListener {
        fun onTimerTick()
    }

    //setting a timer listener
    fun setTimerTickListener(listener: OnTimerTickListener?) {
        this.tickListener = listener
    }
}
