/*
 * Draws one day's temperature bar as a custom RelativeLayout: the day's own range is placed inside
 * a shared scale and filled with a gradient built from a fixed list of Fahrenheit color anchors.
 * Callers set the day's range with setWeatherBarMinMax and then call buildTempBar with the overall
 * minimum and maximum. In single-day mode, setCurrentTemp does that itself, using the day's own
 * range, and also cuts a position marker into the bar. buildTempBar draws a full-height gradient,
 * masks it down to the day's window, trims and rounds it, and then places it back at its offset.
 */
package edu.iastate.MyState.modules.dashboard.models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.arlib.floatingsearchview.util.Util

import edu.iastate.MyState.R

import java.util.ArrayList
import java.util.Collections

import kotlin.math.roundToInt

class WeatherDay : RelativeLayout {

    var root : View? = null
    @JvmField var textDay: TextView? = null
    var textHigh: TextView? = null
    var textLow: TextView? = null
    @JvmField var imageCondition: ImageView? = null
    /**
     * Renames the JVM getter so the property does not clash with View's own getParent().
     */
    @get:JvmName("getParent_2")
    var parent: ViewGroup? = null
    lateinit var thisContext: Context
    /**
     * Only getFormattedTemp uses this flag; the color lookups read the preference again on each
     * call.
     */
    var useMetric: Boolean = false

    private var singleDay = false
    /**
     * Pixel height of the whole bar area. Every bitmap and margin below is scaled to it, so it
     * must be set before buildTempBar runs.
     */
    private var BARS_HEIGHT: Int = 0
    /**
     * min and max hold this day's range; totalMin and totalMax hold the shared scale, which
     * buildTempBar sets first.
     */
    private var min: Int = 0
    private var max: Int = 0
    private var currentTemp: Int = 0
    private var totalMax: Int = 0
    private var totalMin: Int = 0
    private var weatherBar: ImageView? = null

    /**
     * Zero when min equals max, and setCurrentTemp then ignores new values.
     */
    val tempRange: Int
        get() = max - min

    constructor(context: Context) : super(context) {
        thisContext = context
        sharedConstructor()
    }

    constructor(context: Context, parent: ViewGroup?) : super(context) {
        thisContext = context
        this.parent = parent
        sharedConstructor()
    }

    /**
     * singleDayMode is read before sharedConstructor because that method branches on singleDay;
     * the other constructors leave it false.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        thisContext = context
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeatherDay)
        setSingleDayMode(typedArray.getBoolean(R.styleable.WeatherDay_singleDayMode, false))
        typedArray.recycle()
        sharedConstructor()
    }

    fun sharedConstructor() {
        val sharedPreferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        useMetric = sharedPreferences.getBoolean("metric units preference", false)

        // Inflates the layout into this view, so the lookups below find the children of this
        // layout.
        root = LayoutInflater.from(thisContext).inflate(R.layout.view_weather_day, this)
        textDay = root?.findViewById(R.id.weather_day)
        imageCondition = root?.findViewById(R.id.weather_condition)
        textHigh = root?.findViewById(R.id.weather_high)
        textLow = root?.findViewById(R.id.weather_low)
        weatherBar = root?.findViewById(R.id.weather_bar_card_view)
        if(!singleDay) {
            // Fixed height: the forecast size dimension in pixels minus 75 dp. For example, 600 px
            // minus 225 px leaves 375.
            BARS_HEIGHT = Math.round(resources.getDimension(R.dimen.weather_forecast_size)) - Util.dpToPx(75)
        }
        else {
            textDay?.visibility = View.GONE
            imageCondition?.visibility = View.GONE

            // In single-day mode the height follows the view itself. measuredHeight is taken now,
            // and the listener replaces it with the laid-out height after the first layout pass,
            // then unregisters itself.
            val vto = viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // In the global layout listener * after* layout took place.
                    BARS_HEIGHT = height

                    // Remove this listener, we have the height we wanted now.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            BARS_HEIGHT = measuredHeight

            val params = root?.findViewById<View>(R.id.constraintLayout2)?.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            root?.findViewById<View>(R.id.constraintLayout2)?.layoutParams = params
            root?.findViewById<View>(R.id.constraintLayout2)?.translationX = -15.toFloat()
        }
        
        // COLOR_LIST is shared by every instance and built only once. Its anchors are held in
        // Fahrenheit, and calcColorForTemp converts temperatures to Fahrenheit before comparing,
        // so the list does not depend on the unit setting.
        if(COLOR_LIST == null) {
            COLOR_LIST = ArrayList()
            COLOR_LIST!!.add(TempObject(110,  "#fa114f"))
            COLOR_LIST!!.add(TempObject(100,  "#ff3a30"))
            COLOR_LIST!!.add(TempObject(85,   "#ff9500"))
            COLOR_LIST!!.add(TempObject(65,   "#ffe620"))
            COLOR_LIST!!.add(TempObject(55,   "#04de87"))
            COLOR_LIST!!.add(TempObject(40,   "#00f5e9"))
            COLOR_LIST!!.add(TempObject(25,   "#5ac7fa"))
            COLOR_LIST!!.add(TempObject(10,   "#2094fa"))
            COLOR_LIST!!.add(TempObject(-5,   "#787aff"))
            COLOR_LIST!!.add(TempObject(-20,  "#f2f4ff"))
        }
    }

    /**
     * Converts Fahrenheit to Celsius when metric is on, rounding to nearest: 50 gives 18 × 0.5556
     * = 10.
     */
    private fun getFormattedTemp(temp: Int) : Int {
        if(useMetric) {
            return (((temp - 32) * (0.5555555555555556)).roundToInt())
        }
        else {
            return temp
        }
    }

    /**
     * Blends the colors of totalMin and totalMax by where currentTemp lies between them; with 50,
     * 90 and 70 the fraction is 0.5. The totals come from buildTempBar, so it must run first.
     */
    private fun calcColorForTempWithGlobalMinMax(currentTemp: Int): Int {
        // Fails fast if the color list has not been built yet
        for (tempObject in COLOR_LIST!!) {}
        val min = calcColorForTemp(totalMin)
        val max = calcColorForTemp(totalMax)
        val hex = calcHexBetweenTwoColors(min, max, (currentTemp - totalMin).toDouble() / (totalMax - totalMin))
        return Color.parseColor(hex)
    }

    /**
     * Converts to Fahrenheit when metric is on, returns an exact anchor if one matches, and
     * otherwise blends the nearest anchor below with the nearest above. For 75 the neighbours are
     * 65 and 85, the fraction is 0.5 and the result is #ffbd10.
     */
    private fun calcColorForTemp(currentTemp: Int): TempObject {
        val sharedPreferences = context?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        var temp = currentTemp
        if (sharedPreferences?.getBoolean("metric units preference", false)!!) {
            // Integer arithmetic truncates: 21 °C becomes 189 / 5 + 32 = 69.
            temp = temp * 9 / 5 + 32
        }

        // These starting values are kept when no anchor lies below or above the temperature.
        var low = COLOR_LIST!![0]
        var high = COLOR_LIST!![COLOR_LIST!!.size - 1]
        var lowDif = Integer.MAX_VALUE
        var highDif = Integer.MAX_VALUE
        for (tempObject in COLOR_LIST!!) {
            if (temp == tempObject.temp) {
                return tempObject
            }
            if (tempObject.temp - temp < 0 && Math.abs(tempObject.temp - temp) < lowDif) {
                lowDif = Math.abs(tempObject.temp - temp)
                low = tempObject
            }
            if (tempObject.temp - temp > 0 && Math.abs(tempObject.temp - temp) < highDif) {
                highDif = Math.abs(tempObject.temp - temp)
                high = tempObject
            }
        }

        val fraction = (temp.toDouble() - low.temp) / (high.temp - low.temp)
        return TempObject(temp, calcHexBetweenTwoColors(low, high, fraction))
    }

    /**
     * One color anchor, a temperature with a "#rrggbb" string; calcColor parses it to an ARGB int.
     */
    class TempObject(val temp: Int, val hex: String) {
        fun calcColor(): Int {
            return Color.parseColor(hex)
        }
    }

    /**
     * Blends channel by channel. For each channel it takes the smallest of the straight distance
     * and the two distances with 255 added to one side, scales that by perc, and rounds it. It
     * then moves from lower toward upper by that amount and wraps results outside 0..255 back in.
     * Between #ffe620 and #ff9500 at 0.5, green goes from 230 to 189 and blue from 32 to 16,
     * giving #ffbd10.
     */
    private fun calcHexBetweenTwoColors(lower: TempObject, upper: TempObject, perc: Double): String {
        val col1 = getRGB(lower.hex)
        val col2 = getRGB(upper.hex)
        val ret = IntArray(3)

        for (i in col1.indices) {
            val calc = Math.min(Math.abs(col1[i] - col2[i]), Math.min(Math.abs(col1[i] + 255 - col2[i]), Math.abs(col1[i] - (col2[i] + 255)))) * perc
            val calc2 = Math.round(calc).toInt()

            // The direction comes from the straight difference only, so equal channels stay
            // unchanged.
            if (col2[i] - col1[i] > 0) {
                ret[i] = col1[i] + calc2
            }
            else {
                ret[i] = col1[i] - calc2
            }

            if (ret[i] < 0) {
                ret[i] = 255 - Math.abs(ret[i])
            }
            if (ret[i] > 255) {
                ret[i] -= 255
            }
        }

        return String.format("#%02x%02x%02x", ret[0], ret[1], ret[2])
    }

    /**
     * Returns the colors of anchors strictly between min and max, after converting the bounds to
     * Fahrenheit. Min 50 and max 90 give 55, 65 and 85. The bounds are excluded because
     * buildTempBar adds their own colors at both ends.
     */
    private fun getPassThroughColors(min: Int, max: Int): IntArray {
        var min = min
        var max = max
        val sharedPreferences = context?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        if (sharedPreferences?.getBoolean("metric units preference", false)!!) {
            max = max * 9 / 5 + 32
            min = min * 9 / 5 + 32
        }
        val ret = ArrayList<TempObject>()
        for (tempObject in COLOR_LIST!!) {
            if (tempObject.temp > min && tempObject.temp < max) {
                ret.add(tempObject)
            }
        }
        // COLOR_LIST is stored warmest first, so sorting puts it in ascending order to match the
        // bottom-to-top gradient.
        Collections.sort(ret, object : Comparator<TempObject> {
            override fun compare(o1: TempObject, o2: TempObject): Int {
                return o1.temp - o2.temp
            }
        })

        val retArr = IntArray(ret.size)
        for (tempObject in ret) {
            // indexOf is correct here because each anchor object appears once.
            retArr[ret.indexOf(tempObject)] = tempObject.calcColor()
        }
        return retArr
    }

    private fun setSingleDayMode(singleDayMode: Boolean) {
        singleDay = singleDayMode
    }

    /**
     * Stores the temperature only when it is valid and the day's range is nonzero. In single-day
     * mode it then rebuilds the bar with the day's range as the whole scale, so
     * setWeatherBarMinMax must be called first.
     */
    fun setCurrentTemp(temp: Int) {
        if (temp != WeatherHeader.INVALID_TEMP_VALUE) {
            if (tempRange != 0) {
                currentTemp = temp
            }
        }

        if (singleDay) {
            Log.d("WeatherDay", "Building temp bar...")
            buildTempBar(min, max)
        }
    }

    /**
     * If either argument equals Integer.MIN_VALUE, the previous range is left untouched.
     */
    fun setWeatherBarMinMax(min: Int, max: Int) {
        if (min != Integer.MIN_VALUE && max != Integer.MIN_VALUE) {
            this.min = min
            this.max = max
        }
    }

    /**
     * Gap above the bar, proportional to how far max sits below totalMax, rounded up. totalMax 90,
     * max 80, range 40 and height 200 give 50.
     */
    private fun getMarginTop(totalRange: Int): Int {
        return Math.ceil(((totalMax - max).toDouble() / totalRange) * BARS_HEIGHT).toInt()
    }

    /**
     * Gap below the bar, worked the same way from the bottom: min 60 with totalMin 50 gives 50.
     */
    private fun getMarginBottom(totalRange: Int): Int {
        return Math.ceil(((min - totalMin).toDouble() / totalRange) * BARS_HEIGHT).toInt()
    }

    /**
     * Fixes the bar view's height to BARS_HEIGHT and returns the colored length. That is the full
     * height in single-day mode, otherwise the day's share of the range: 20 of 40 over 200 px
     * gives 100.
     */
    fun setSize(totalRange: Int): Int {
        weatherBar!!.getLayoutParams().height = BARS_HEIGHT
        weatherBar!!.invalidate()
        if (singleDay) {
            return BARS_HEIGHT
        } else {
            return Math.ceil(tempRange.toDouble() / totalRange * BARS_HEIGHT).toInt()
        }
    }

    /**
     * Every bitmap here takes weatherBar's width, so the view must already be laid out with a
     * nonzero width.
     */
    fun buildTempBar(totalMin: Int, totalMax: Int) {
        this.totalMax = totalMax
        this.totalMin = totalMin

        val range = totalMax - totalMin
        val barSize = setSize(range)
        // abs keeps the offsets positive when the day's range extends past the totals.
        var top = Math.abs(getMarginTop(range))
        var bottom = Math.abs(getMarginBottom(range))
        var lp: ConstraintLayout.LayoutParams = weatherBar!!.layoutParams as ConstraintLayout.LayoutParams
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)
        weatherBar!!.layoutParams = lp
        weatherBar!!.invalidate()

        textHigh!!.text = max.toString() + "°"
        textLow!!.text = min.toString() + "°"

        val tempMin = calcColorForTemp(totalMin).calcColor()
        val tempMax = calcColorForTemp(totalMax).calcColor()
        val passThroughColors = getPassThroughColors(totalMin, totalMax)
        // The colors run from totalMin, through the anchors in between, to totalMax. With
        // BOTTOM_TOP the first color sits at the bottom, so colder temperatures are lower.
        val colors = IntArray(passThroughColors.size + 2)
        var counter = 0
        colors[counter++] = tempMin
        for (i in passThroughColors) {
            colors[counter++] = i
        }
        colors[counter++] = tempMax

        val gd = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
        var colorBitmap = Bitmap.createBitmap(weatherBar!!.width, BARS_HEIGHT, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(colorBitmap)
        var paint = Paint()
        // The full gradient is drawn first, then DST_OUT erases everywhere the mask is opaque,
        // which is everything outside rows top to top+barSize.
        canvas.drawBitmap(convertToBitmap(gd, BARS_HEIGHT), 0.toFloat(), 0.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawBitmap(getInverseOfBar(barSize, top), 0.toFloat(), 0.toFloat(), paint)
        // Cropping to the visible segment makes the corner rounding apply to the segment alone;
        // the segment is then redrawn at its top offset.
        colorBitmap = trimBitmap(colorBitmap)
        colorBitmap = getRoundedCornerBitmap(colorBitmap, 500)
        val barSizeBitmap = Bitmap.createBitmap(weatherBar!!.width, BARS_HEIGHT, Bitmap.Config.ARGB_8888)
        canvas = Canvas(barSizeBitmap)
        canvas.drawBitmap(colorBitmap, 0.toFloat(), top.toFloat(), Paint())

        //this is only if its the single day instance of weather day
        if (singleDay) {
            val thumbBitmap = Bitmap.createBitmap(weatherBar!!.width, BARS_HEIGHT, Bitmap.Config.ARGB_8888)

            val drawable = ContextCompat.getDrawable(thisContext, R.drawable.weather_bar_circle_background)
            // The marker is 10 px wider than the bar and drawn at x = -5, so it overhangs 5 px on
            // each side; DST_OUT cuts its shape out of the bar.
            val thumb = convertToBitmap(drawable, weatherBar!!.getWidth()+10, weatherBar!!.getWidth()+10)
            canvas = Canvas(thumbBitmap)
            paint = Paint()
            canvas.drawBitmap(barSizeBitmap, 0.toFloat(), 0.toFloat(), paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

            // Marker position from the top: max 80, current 70 and range 20 give 0.5. With height
            // 200 and width 20, y = round(0.5 × 180) = 90. Subtracting the width keeps the marker
            // inside the bar.
            val percBot = (max - currentTemp).toDouble() / tempRange
            canvas.drawBitmap(thumb,  -5f, Math.round(percBot * (BARS_HEIGHT - weatherBar!!.width)).toInt().toFloat(), paint)

            weatherBar!!.setImageBitmap(thumbBitmap)
            var lp = findViewById<View>(R.id.constraintLayout2).layoutParams as ConstraintLayout.LayoutParams
            lp.setMargins(0, 0, 0, 0)
            findViewById<View>(R.id.constraintLayout2).layoutParams = lp
        } else {
            weatherBar!!.setImageBitmap(barSizeBitmap)
            // Lowers both margins one pixel at a time until at least 140 px of bar height stays
            // free for the two labels, clamping each at zero; it stops once both are zero.
            while (BARS_HEIGHT - (top + bottom) < 140 && (top > 0 || bottom > 0)) {
                top--
                bottom--
                if (top < 0) {
                    top = 0
                }
                if (bottom < 0) {
                    bottom = 0
                }
            }
            // The high label moves down by top and the low label up by bottom. Starting from
            // height 200, top 50 and bottom 40, 15 passes leave 35 and 25.
            textHigh!!.translationY = top.toFloat()
            textLow!!.translationY = -bottom.toFloat()
        }
    }

    /**
     * Builds the mask for buildTempBar: a full-size opaque bitmap with a transparent window of the
     * given height starting at top. Height 100 and top 50 on a 200 px base clear rows 50 to 149.
     */
    private fun getInverseOfBar(height: Int, top: Int): Bitmap {
        var baseBitmap = Bitmap.createBitmap(weatherBar!!.width, BARS_HEIGHT, Bitmap.Config.ARGB_8888)
        baseBitmap.eraseColor(Color.BLUE)
        var barSizeBitmap = Bitmap.createBitmap(weatherBar!!.width, height, Bitmap.Config.ARGB_8888)
        barSizeBitmap.eraseColor(Color.RED)
        val canvas = Canvas(baseBitmap)
        var paint = Paint()
        canvas.drawBitmap(baseBitmap, 0.toFloat(), 0.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawBitmap(barSizeBitmap, 0.toFloat(), top.toFloat(), paint)
        return baseBitmap
    }

    /**
     * Uses the bar's width, so it needs the view laid out.
     */
    fun convertToBitmap(drawable: Drawable?, heightPixels: Int): Bitmap {
        return convertToBitmap(drawable, weatherBar!!.width, heightPixels)
    }

    /**
     * Draws the drawable scaled to exactly the given size; the drawable must be non-null.
     */
    fun convertToBitmap(drawable: Drawable?, widthPixels: Int, heightPixels: Int): Bitmap {
        val mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mutableBitmap)
        drawable!!.setBounds(0, 0, widthPixels, heightPixels)
        drawable.draw(canvas)
        return mutableBitmap
    }

    companion object {
        var COLOR_LIST: MutableList<TempObject>? = null

        /**
         * Drops '#' and parses three two-digit hex pairs, so it needs six hex digits. "#ff9500"
         * gives [255, 149, 0].
         */
        fun getRGB(rgb: String): IntArray {
            val hexColor = rgb.replace("#".toRegex(), "")
            val color = IntArray(3)
            for (i in 0..2) {
                val hex = hexColor.substring(i * 2, i * 2 + 2)
                color[i] = Integer.parseInt(hex, 16)
            }
            return color
        }

        /**
         * Draws the round rect first, and SRC_IN then keeps the bitmap only where that shape
         * landed, so the corners come out transparent.
         */
        fun getRoundedCornerBitmap(bitmap: Bitmap, pixels: Int): Bitmap {
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = Paint()
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            val rectF = RectF(rect)
            val roundPx = pixels.toFloat()
            paint.isAntiAlias = true
            canvas.drawColor(Color.TRANSPARENT)
            paint.color = -0xbdbdbe
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, rect, rect, paint)
            return output
        }

        /**
         * Scans columns from each side and rows from each end for the first non-transparent pixel,
         * and each scan stops once its bound becomes nonzero. It then crops from (left, top) with
         * size right minus left by bottom minus top.
         */
        fun trimBitmap(bmp: Bitmap): Bitmap {
            var top: Int
            var height: Int
            var width: Int
            var bottom: Int
            top = 0
            bottom = 0
            height = bmp.height
            width = bmp.width
            var left = 0
            var right = 0
            run {
                var i = 0
                while (i < width && left == 0) {
                    var j = 0
                    while (j < height) {
                        if (bmp.getPixel(i, j) != 0) {
                            left = i
                            break
                        }
                        ++j
                    }
                    ++i
                }
            }
            var i = width - 1
            while (i >= 0 && right == 0) {
                var j = 0
                while (j < height) {
                    if (bmp.getPixel(i, j) != 0) {
                        right = i
                        break
                    }
                    ++j
                }
                --i
            }
            var j = 0
            while (j < height && top == 0) {
                var i2 = 0
                while (i2 < width) {
                    if (bmp.getPixel(i2, j) != 0) {
                        top = j
                        break
                    }
                    ++i2
                }
                ++j
            }
            i = height - 1
            while (i >= 0 && bottom == 0) {
                var j2 = 0
                while (j2 < width) {
                    if (bmp.getPixel(j2, i) != 0) {
                        bottom = i
                        break
                    }
                    ++j2
                }
                --i
            }
            val croppedBitmap = Bitmap.createBitmap(
                    bmp,
                    left,
                    top,
                    right - left,
                    bottom - top
            )
            return croppedBitmap
        }
    }

}
