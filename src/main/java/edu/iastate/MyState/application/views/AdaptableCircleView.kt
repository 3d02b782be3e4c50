/*
 * Draws up to four layers in order, inside an oval inset by the largest padding: the background
 * oval, a foreground wedge starting at twelve o'clock, a bitmap scaled into the box less the image
 * padding, and centred text. Every setter stores its value and invalidates, so onDraw always
 * paints from the current fields. A Volley request that is still pending is cancelled when a new
 * URL is set.
 */
package edu.iastate.MyState.application.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader

/**
 * A coloured circle that can show a part-filled ring (a percentage in the foreground colour over
 * the background colour), a centred image, or centred text. Padding from setInsetPadding and
 * setImagePadding shrinks what is drawn.
 */
class AdaptableCircleView : View {
    /**
     * Both circle paints start transparent, so nothing shows until a colour is set.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textAlign = Paint.Align.CENTER }
    /**
     * Kept within 0..100; the animator writes intermediate values here while a change plays.
     */
    private var percentage = 0f
    private var image: Bitmap? = null
    private var text: String? = null
    private var insetPadding = 0
    private var imagePadding = 0
    private var imageContainer: ImageLoader.ImageContainer? = null
    private var animator: ValueAnimator? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setBackgroundColor(color: Int) {
        // The View override is redirected to the circle paint and never calls super, so this call
        // never sets the view's own background.
        setBackgroundColor(color, false)
    }

    /** Sets the colour of the whole circle; when fill is true the ring is cleared as well. */
    fun setBackgroundColor(color: Int, fill: Boolean) {
        backgroundPaint.color = color
        if (fill) percentage = 0f
        invalidate()
    }

    fun setForegroundColor(color: Int) {
        foregroundPaint.color = color
        invalidate()
    }

    /** Fills percent (0..100) of the ring in the foreground colour, animated over durationMs. */
    fun setPercentage(percent: Float, durationMs: Int) {
        // Input is clamped, so 150 animates to 100. The animation starts from the current value,
        // and any running animator is cancelled first so that two animators cannot both write
        // percentage.
        val target = percent.coerceIn(0f, 100f)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(percentage, target).apply {
            duration = durationMs.toLong()
            addUpdateListener {
                percentage = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun setImageBitmap(bitmap: Bitmap?, animate: Boolean) {
        image = bitmap
        if (animate) {
            // The fade changes the alpha of the whole view, so the circle and text fade in too.
            alpha = 0f
            animate().alpha(1f).start()
        }
        invalidate()
    }

    fun setImageUrl(url: String?, imageLoader: ImageLoader) {
        // A pending request for an earlier URL is cancelled, so its late reply cannot replace the
        // newer image.
        imageContainer?.cancelRequest()
        if (url.isNullOrEmpty()) {
            clearImage()
            return
        }
        imageContainer = imageLoader.get(url, object : ImageLoader.ImageListener {
            override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) {
                // isImmediate is true when the reply arrives during get itself, so only later
                // replies fade in; a reply with no bitmap is ignored.
                response.bitmap?.let { setImageBitmap(it, !isImmediate) }
            }

            override fun onErrorResponse(error: VolleyError?) {
                clearImage()
            }
        })
    }

    fun setImagePadding(padding: Int) {
        imagePadding = padding
        invalidate()
    }

    fun clearImage() {
        image = null
        invalidate()
    }

    fun setText(text: String?, size: Float) {
        this.text = text
        textPaint.textSize = size
        invalidate()
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    fun setInsetPadding(padding: Int) {
        insetPadding = padding
        invalidate()
    }

    /** The largest of the four view paddings and the inset padding. */
    fun largestPadding(): Int = maxOf(paddingLeft, paddingTop, paddingRight, paddingBottom, insetPadding)

    fun setShadow(radius: Int, dx: Int, dy: Int, color: Int) {
        // Shadow layers need software rendering here, so this view gives up hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        backgroundPaint.setShadowLayer(radius.toFloat(), dx.toFloat(), dy.toFloat(), color)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pad = largestPadding().toFloat()
        val oval = RectF(pad, pad, width - pad, height - pad)
        // When padding takes up the whole view, nothing is drawn.
        if (oval.width() <= 0 || oval.height() <= 0) return
        canvas.drawOval(oval, backgroundPaint)
        if (percentage > 0f) {
            // The sweep is proportional and runs clockwise from the top: 25 gives a 90° quarter.
            // Because useCenter is true, a filled wedge is drawn.
            canvas.drawArc(oval, -90f, 360f * percentage / 100f, true, foregroundPaint)
        }
        image?.let {
            val inner = pad + imagePadding
            canvas.drawBitmap(it, null, Rect(inner.toInt(), inner.toInt(), (width - inner).toInt(), (height - inner).toInt()), null)
        }
        text?.let {
            // Subtracting half of descent plus ascent centres the glyph box rather than the
            // baseline: with ascent -30 and descent 8, y is centerY plus 11.
            val y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(it, oval.centerX(), y, textPaint)
        }
    }
}
