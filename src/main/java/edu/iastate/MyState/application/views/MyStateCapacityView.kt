package edu.iastate.MyState.application.views

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity

import com.arlib.floatingsearchview.util.Util

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.dashboard.models.WeatherDay

import kotlin.math.floor
import kotlin.math.roundToInt

class MyStateCapacityView: RelativeLayout {

    interface CapacityInfo {
        val currentCapacity: Int
        val total: Int
    }

    enum class CAPACITY_STYLE {
        BAR,
        IMAGE
    }

    enum class FILL_STYLE {
        LEFTTORIGHT,
        DOWNTOUP
    }

    // MARK: Instance variables
    /** The percentage of the width
     *  that the bar will have. [0.0 1.0]
     */
    val barRatio = 0.7

    lateinit var root: View
    private var availTextView: TextView? = null
    var fillColorEmpty = Color.parseColor("#00de6f")   // Starting color
    var fillColorFull = Color.parseColor("#d32f2f")  // Destination color
    var fillImg : Int = R.drawable.my_cyride_rider_24dp
    set(value) {
        // Assigning an image also switches the indicator to IMAGE, so setting fillImg after the
        // style attribute is read overrides a BAR style.
        field = value
        capacityIndicator = CAPACITY_STYLE.IMAGE
    }
    var fillStyle : FILL_STYLE = FILL_STYLE.DOWNTOUP

    var capacityIndicator : CAPACITY_STYLE = CAPACITY_STYLE.BAR
    lateinit var capacityLinearLayout: LinearLayout
    private var percentBar: ImageView? = null
    private var frag: FragmentActivity? = null

    private var viewWidth = 0
    private var viewHeight = 0
    var barWidth = 0
    private var imgsHeight = 0

    private var capacityInfo: CapacityInfo? = null
    private var needToDrawView = false
    var amtImages = 4

    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    /**
     * @param perc Should be a double between 0.0 and 1.0 inclusive
     */
    fun calculateFillColor(perc: Double): Int {
        return ArgbEvaluator().evaluate(perc.toFloat(), fillColorEmpty, fillColorFull) as Int
    }

    /**
     * @param filledColor: The full Color for this fill
     */
    fun unFilledColor(filledColor: Int): Int {
        // Mixes 90% toward a translucent grey, so the empty part keeps a faint tint of the current
        // fill color.
        return ColorUtils.blendARGB(filledColor, Color.parseColor("#64d3d3d3"), 0.9.toFloat())
    }

    private fun readAttrs(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MyStateCapacityView)
        // Indices into R.styleable.MyStateCapacityView
        if (a.hasValue(1)) {
            fillColorEmpty = a.getColorOrThrow(1)
        }
        if (a.hasValue(2)) {
            fillColorFull = a.getColorOrThrow(2)
        }
        if (a.hasValue(3)) {
            fillImg = a.getResourceIdOrThrow(3)
        }
        if (a.hasValue(0)) {
            // The stored integer is used directly as an ordinal, so the attribute's enum values
            // must be declared in the same order as CAPACITY_STYLE (0 = BAR, 1 = IMAGE).
            capacityIndicator = CAPACITY_STYLE.values()[a.getInt(0, 0)]
        }
        if (a.hasValue(4)) {
            // Same ordinal rule as above: 0 maps to LEFTTORIGHT and 1 to DOWNTOUP.
            fillStyle = FILL_STYLE.values()[a.getInt(4, 0)]
        }
        a.recycle()
    }

    private fun init(c: Context, attrs: AttributeSet?){
        // Restore any attributes
        if (attrs != null) {
            readAttrs(attrs)
        }
        root = LayoutInflater.from(c).inflate(R.layout.view_computer_availability_bar,this)
        availTextView = root.findViewById(R.id.in_use_text_computer_bar)
        capacityLinearLayout = root.findViewById(R.id.capacity_img_layout)
        percentBar = root.findViewById(R.id.capacity_progress_indicator)

        /* Nasty Workaround:
        Many android views don't get laid out until after their container view
        calls the layout() method for its children.
        This makes drawing on the bitmap for the inside of the AvailabilityBar
        before layout() is called impossible.
        So here we set a listener so we can find out when onLayout() is called
         */
        viewTreeObserver.addOnGlobalLayoutListener(
            object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The view size has now been initialized
                    viewWidth = width
                    viewHeight = height

                    // With barRatio 0.7 and a width of 300px, the bar and image row get 210px and
                    // the text gets the remaining 90px.
                    barWidth = (width * barRatio).roundToInt()
                    var layoutParams: ViewGroup.LayoutParams? = ConstraintLayout.LayoutParams(
                        barWidth,
                        viewHeight
                    )
                    percentBar?.layoutParams = layoutParams

                    Log.d(MyStateCapacityView::class.java.simpleName, "Params type ${ capacityLinearLayout.layoutParams.javaClass.name}")
                    layoutParams = capacityLinearLayout.layoutParams
                    // This cast throws unless the inflated layout places capacity_img_layout
                    // directly inside a ConstraintLayout.
                    layoutParams = layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = barWidth
                    imgsHeight = (viewHeight * .65).roundToInt()
                    layoutParams.height = imgsHeight
                    capacityLinearLayout.layoutParams = layoutParams

                    layoutParams = availTextView?.layoutParams
                    layoutParams?.width = (width * (1 - barRatio)).roundToInt()
                    availTextView?.layoutParams = layoutParams

                    // A drawCapacity call made before layout only stores its arguments, so this
                    // replays it once the sizes are known; frag is non-null whenever capacityInfo
                    // was set through drawCapacity.
                    if (capacityInfo != null && needToDrawView) {
                        drawCapacity(checkNotNull(capacityInfo), checkNotNull(frag))
                    }
                    needToDrawView = false

                    // Remove the global layout listener
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )

    }

    fun drawCapacity(capacityInfo: CapacityInfo, frag: FragmentActivity) {
        this.capacityInfo = capacityInfo
        this.frag = frag
        // Both sizes stay zero until the first global layout, which is the signal to defer
        // drawing.
        if (viewWidth == 0 && viewHeight == 0) {
            // Need to wait for layout to be called
            needToDrawView = true
            return
        }

        // Set the text
        availTextView?.text = "${capacityInfo.currentCapacity}/${capacityInfo.total}"

        // Find the percentage to fill
        var avail = capacityInfo.currentCapacity.toDouble() / capacityInfo.total
        // A total of zero gives NaN (0/0) or Infinity (nonzero current), and both fall back to
        // empty.
        if (!avail.isFinite()) { avail = 0.0 }

        // Draw the bar
        if (capacityIndicator == CAPACITY_STYLE.BAR) {
            drawCapacityBar(avail)
        } else if (capacityIndicator == CAPACITY_STYLE.IMAGE) {
            drawCapacityImages(avail)
        }
    }

    private fun drawCapacityImages(cap: Double) {
        capacityLinearLayout.visibility = VISIBLE
        percentBar?.visibility = View.INVISIBLE

        // Calculate how many images will fit
        while (barWidth - imgsHeight * amtImages < 0){
            amtImages --

            Log.i(MyStateCapacityView::class.java.simpleName,
                    "Decreased amtImages to fit: $amtImages")
        }

        // Clear any previously drawn images
        if (capacityLinearLayout.childCount > 0) {
            capacityLinearLayout.removeAllViews()
        }

        // Grab the limit
        val maxImages = amtImages

        // Only whole ones
        val nFull = floor(maxImages * cap).roundToInt()
        // Fraction of the partial image, scaled to [0.0 0.1]
        val leftOver = (maxImages * cap - nFull) / 10.0

        // Do the actual make img
        val imgLayout =
            LinearLayout.LayoutParams(imgsHeight, imgsHeight)
        // Automatically find the spacing
        var outSpacePx = (barWidth.toDouble() - (imgsHeight * amtImages)) / (amtImages * 2)
        // If we don't have enough room just put them next to each other on the bottom
        if (outSpacePx < 0) {
            outSpacePx = 1.0
        }
        imgLayout.setMargins(outSpacePx.roundToInt(),0,outSpacePx.roundToInt(),0)


        // Calculate the colors to use
        val fillColor = calculateFillColor(cap)
        val nFillColor = unFilledColor(fillColor)

        // Make the bars
        if (nFull >= 1) {
            for (i in 0 until nFull) {
                val img = ImageView(context)
                img.setImageResource(fillImg)
                ImageViewCompat.setImageTintList(img, ColorStateList.valueOf(fillColor))
                img.layoutParams = imgLayout
                capacityLinearLayout.addView(img)
            }
        }

        // Check if the capacityLayout needs the (maybe one) fractional elem
        if (capacityLinearLayout.childCount < amtImages) {
            val img = ImageView(context)
            var baseImage = BitmapFactory.decodeResource(context.resources, fillImg)
            if (fillStyle == FILL_STYLE.LEFTTORIGHT) {
                // Rotate the image
                val matrix = Matrix()
                matrix.postRotate(-90F)
                // The bitmap is rotated so that the vertical gradient runs along the image's
                // width; turning the view back by 90 degrees makes the fill appear left to right.
                baseImage = Bitmap.createBitmap(baseImage, 0, 0, baseImage.width,
                    baseImage.height, matrix, true)
                img.rotation = 90F // Rotate the view back upright
            }
            img.setImageBitmap(addGradient(baseImage, (leftOver * 100).roundToInt(), fillColor, nFillColor))
            img.layoutParams = imgLayout
            capacityLinearLayout.addView(img)
        }

        // Check if needs to backfill
        while (capacityLinearLayout.childCount < amtImages) {
            val img = ImageView(context)
            img.setImageResource(fillImg)
            ImageViewCompat.setImageTintList(img, ColorStateList.valueOf(nFillColor))
            img.layoutParams = imgLayout
            capacityLinearLayout.addView(img)
        }

        capacityLinearLayout.invalidate()
    }

    /***
     * @param originalBitmap: The original bitmap object, use a layer of it
     * @param percent: A integer value from 0 to 10 representing the "filledness" of the image
     * @param fillColor: The full color for the image
     * @param nfillColor: The empty color for the image
     *
     */
    private fun addGradient(originalBitmap : Bitmap, percent: Int, fillColor: Int, nfillColor: Int): Bitmap {

        val width = originalBitmap.width
        val height = originalBitmap.height
        val updatedBitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(updatedBitmap)
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)
        val paint = Paint()
        // The gradient edge starts at (1 - percent/10) of the height and blends over the next 5%
        // of the height. Above the edge it is clamped to the empty color and below it to the full
        // color, so the image fills from the bottom up.
        val shader: Shader = LinearGradient(
            0f,
            (height * (1 - percent.toDouble() / 10)).toFloat(),
            0f,
            (height * (1 - percent.toDouble() / 10 + 0.05)).toFloat(),
            nfillColor,
            fillColor,
            Shader.TileMode.CLAMP
        )
        paint.setShader(shader)
        // SRC_IN keeps only the source pixels where the drawn image is opaque, so the gradient
        // takes the shape of the icon.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
        return updatedBitmap
    }


    private fun drawCapacityBar(perc: Double) {
        // Show the bar
        capacityLinearLayout.visibility = View.INVISIBLE
        percentBar?.visibility = VISIBLE

        val cornerRadius = viewHeight - Util.dpToPx(8)  // Bar height, also the minimum fill width
        var fillWidth = (barWidth * perc).roundToInt()
        // Widens the fill to at least the bar height so the rounded end always forms a full cap.
        // As a result, even 0% shows a small filled end, and the else branch below runs only when
        // the bar height is zero or negative.
        if (fillWidth < cornerRadius) { fillWidth = cornerRadius }
        val fillColor = calculateFillColor(perc)
        val nFillColor = unFilledColor(fillColor)
        Log.d("GroupAvailabilityBar", "Creating background with width: $barWidth")
        // Outline (i.e. unfilled in color)
        val bitmap = Bitmap.createBitmap(barWidth, cornerRadius, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(nFillColor)

        // if there is a some percentage
        if (fillWidth > 0) {
            val filledBaseBitmap = Bitmap.createBitmap(fillWidth, cornerRadius, Bitmap.Config.ARGB_8888)
            filledBaseBitmap.eraseColor(fillColor)
            // Mask it around the outline
            val mask = Bitmap.createBitmap(barWidth, cornerRadius, Bitmap.Config.ARGB_8888)
            val cv = Canvas(mask)
            val paint = Paint()

            // Draw the Outline on the mask
            cv.drawBitmap(bitmap, 0F, 0F, paint)

            // Draw the filledBaseBitmap using mode such that it will be masked
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            paint.color = fillColor

            cv.drawRoundRect(
                0F,
                0F,
                fillWidth.toFloat(),
                cornerRadius - 4F, 500F, 500F,
                paint
            )
            // Set as the bar image
            percentBar?.setImageBitmap(WeatherDay.getRoundedCornerBitmap(mask, (cornerRadius / 2.0).roundToInt()))
        } else {
            // 0%, use the whole thing instead
            percentBar?.setImageBitmap(WeatherDay.getRoundedCornerBitmap(bitmap, (cornerRadius / 2.0).roundToInt()))
        }
    }
}
