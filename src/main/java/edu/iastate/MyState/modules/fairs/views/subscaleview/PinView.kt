/*
 * Keeps pins and the indicator in source image coordinates and converts them to view coordinates
 * on every draw, so they follow zoom and pan. Each change only stores points and calls invalidate;
 * onDraw does the conversion and drawing. The pin image is drawn once, at 24 dp, into pinBitmap
 * during init and reused for every pin.
 */
package edu.iastate.MyState.modules.fairs.views.subscaleview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import edu.iastate.MyState.R

/**
 * Map image that draws pins (booths the user pinned) and one indicator (the booth being looked
 * at) at source coordinates, so they stay on their spot while the map is zoomed and panned.
 */
class PinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SubsamplingScaleImageView(context, attrs) {

    /**
     * Points are copied on entry, so later changes to a caller's PointF do not move a pin.
     */
    private val pins = ArrayList<PointF>()
    private var indicator: PointF? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.myStateGold)
        style = Paint.Style.FILL
    }
    private val pinBitmap: Bitmap

    init {
        val density = resources.displayMetrics.density
        // Example: at density 2.0 the pin bitmap is 48 by 48 px, and it keeps that screen size at
        // every zoom level.
        val size = (24 * density).toInt()
        pinBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // mutate makes the tint apply to this drawable only, not to others loaded from the same
        // resource.
        val drawable = ContextCompat.getDrawable(context, R.drawable.my_pin_24dp)!!.mutate()
        drawable.setTint(ContextCompat.getColor(context, R.color.myStateCardinal))
        drawable.setBounds(0, 0, size, size)
        drawable.draw(Canvas(pinBitmap))
    }

    /** Adds one pin. */
    fun setPin(sPin: PointF) {
        // Appends; setting the same point twice draws two pins on top of each other.
        pins.add(PointF(sPin.x, sPin.y))
        invalidate()
    }

    /** Adds the given pins. */
    fun setMultiPin(sPins: List<PointF>) {
        sPins.forEach { pins.add(PointF(it.x, it.y)) }
        invalidate()
    }

    /** Removes every pin; the indicator stays. */
    fun clear() {
        pins.clear()
        invalidate()
    }

    fun showIndicator(sPoint: PointF) {
        indicator = PointF(sPoint.x, sPoint.y)
        invalidate()
    }

    fun hideIndicator() {
        indicator = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // sourceToViewCoord needs the image's scale, which exists only once the view is ready;
        // before that only the image itself is drawn.
        if (!isReady) return
        // The indicator's radius is a third of the pin image's width: 16 px for a 48 px pin.
        val radius = pinBitmap.width / 3f
        indicator?.let {
            val v = sourceToViewCoord(it.x, it.y)!!
            canvas.drawCircle(v.x, v.y, radius, indicatorPaint)
        }
        // A pin's point is the tip at the bottom centre of the pin image.
        for (pin in pins) {
            val v = sourceToViewCoord(pin.x, pin.y)!!
            // Shifts left by half the width and up by the full height so the tip lands on the
            // point; pins are drawn after the indicator, so they lie over it.
            canvas.drawBitmap(pinBitmap, v.x - pinBitmap.width / 2f, v.y - pinBitmap.height, paint)
        }
    }
}
