package edu.iastate.MyState.modules.fairs.views.subscaleview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

/**
 * Zoomable, pannable image. Positions are given in source coordinates (pixels of the bitmap);
 * the view keeps a scale and a translation that map them to view coordinates:
 * view = source * scale + vTranslate. The smallest scale fits the whole image in the view.
 */
open class SubsamplingScaleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var sWidth = 0
    private var sHeight = 0
    private var maxScale = 2f
    private var doubleTapZoomScale = 1f
    private var imageEventListener: OnImageEventListener? = null
    private var animator: ValueAnimator? = null
    private val vTranslate = PointF()
    private val drawMatrix = Matrix()

    /** The current scale: view pixels per source pixel. */
    var scale = 0f
        private set

    /** True once an image is set and the view has a size, so coordinates can be converted. */
    var isReady = false
        private set

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setMaxScale(maxScale: Float) {
        this.maxScale = maxScale
    }

    fun setDoubleTapZoomScale(doubleTapZoomScale: Float) {
        this.doubleTapZoomScale = doubleTapZoomScale
    }

    fun setOnImageEventListener(listener: OnImageEventListener?) {
        imageEventListener = listener
    }

    fun setImage(imageSource: ImageSource) {
        isReady = false
        sWidth = imageSource.bitmap.width
        sHeight = imageSource.bitmap.height
        setImageBitmap(imageSource.bitmap)
        imageEventListener?.onImageLoaded()
        checkReady()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isReady) fitToBounds() else checkReady()
    }

    private fun checkReady() {
        if (isReady || sWidth <= 0 || sHeight <= 0 || width <= 0 || height <= 0) return
        scale = minScale()
        fitToBounds()
        isReady = true
        imageEventListener?.onReady()
    }

    private fun minScale(): Float = Math.min(width / sWidth.toFloat(), height / sHeight.toFloat())

    /** Keeps the scale in its range and the image over the view (centred where it is smaller). */
    private fun fitToBounds() {
        scale = scale.coerceIn(minScale(), Math.max(minScale(), maxScale))
        val w = sWidth * scale
        val h = sHeight * scale
        vTranslate.x = if (w <= width) (width - w) / 2 else vTranslate.x.coerceIn(width - w, 0f)
        vTranslate.y = if (h <= height) (height - h) / 2 else vTranslate.y.coerceIn(height - h, 0f)
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate(vTranslate.x, vTranslate.y)
        imageMatrix = drawMatrix
        invalidate()
    }

    fun viewToSourceCoord(vx: Float, vy: Float): PointF? {
        if (!isReady) return null
        return PointF((vx - vTranslate.x) / scale, (vy - vTranslate.y) / scale)
    }

    fun sourceToViewCoord(sx: Float, sy: Float): PointF? {
        if (!isReady) return null
        return PointF(sx * scale + vTranslate.x, sy * scale + vTranslate.y)
    }

    /** Zooms about the view's centre; null until the view is ready. */
    fun animateScale(scale: Float): AnimationBuilder? {
        if (!isReady) return null
        return AnimationBuilder(scale, viewToSourceCoord(width / 2f, height / 2f)!!)
    }

    /** Zooms so that sCenter comes to the view's centre; null until the view is ready. */
    fun animateScaleAndCenter(scale: Float, sCenter: PointF): AnimationBuilder? {
        if (!isReady) return null
        return AnimationBuilder(scale, sCenter)
    }

    private fun setScaleAndCenter(newScale: Float, sCenter: PointF) {
        scale = newScale
        vTranslate.x = width / 2f - sCenter.x * scale
        vTranslate.y = height / 2f - sCenter.y * scale
        fitToBounds()
    }

    inner class AnimationBuilder internal constructor(private val targetScale: Float, private val targetCenter: PointF) {
        private var duration = 500L
        private val listeners = ArrayList<AnimationListener>()

        fun withDuration(duration: Long): AnimationBuilder {
            this.duration = duration
            return this
        }

        fun addListener(listener: AnimationListener): AnimationBuilder {
            listeners.add(listener)
            return this
        }

        fun start() {
            animator?.cancel()
            val fromScale = scale
            val fromCenter = viewToSourceCoord(width / 2f, height / 2f)!!
            val toScale = targetScale.coerceIn(minScale(), Math.max(minScale(), maxScale))
            val anim = ValueAnimator.ofFloat(0f, 1f).setDuration(duration)
            anim.addUpdateListener {
                val f = it.animatedValue as Float
                setScaleAndCenter(fromScale + (toScale - fromScale) * f,
                        PointF(fromCenter.x + (targetCenter.x - fromCenter.x) * f, fromCenter.y + (targetCenter.y - fromCenter.y) * f))
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    listeners.forEach { it.onAnimationStart() }
                }

                override fun onAnimationEnd(animation: Animator) {
                    listeners.forEach { it.onAnimationEnd() }
                }
            })
            animator = anim
            anim.start()
        }
    }

    // Touch: drag pans, pinch zooms, a double tap zooms in to doubleTapZoomScale (or back out).
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isReady) return false
            vTranslate.offset(-distanceX, -distanceY)
            fitToBounds()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!isReady) return false
            val target = if (scale < doubleTapZoomScale * 0.9f) doubleTapZoomScale else minScale()
            AnimationBuilder(target, viewToSourceCoord(e.x, e.y)!!).withDuration(300).start()
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!isReady) return false
            val focus = viewToSourceCoord(detector.focusX, detector.focusY)!!
            scale *= detector.scaleFactor
            scale = scale.coerceIn(minScale(), Math.max(minScale(), maxScale))
            vTranslate.x = detector.focusX - focus.x * scale
            vTranslate.y = detector.focusY - focus.y * scale
            fitToBounds()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }

    interface OnImageEventListener {
        fun onReady()
        fun onImageLoaded()
        fun onPreviewLoadError(e: Exception)
        fun onImageLoadError(e: Exception)
        fun onTileLoadError(e: Exception)
    }

    interface AnimationListener {
        fun onAnimationStart()
        fun onAnimationEnd()
    }
}
