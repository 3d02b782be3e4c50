/*
 * Shows one library loan as a list row: the loan title, a due-date line, and a red circle holding
 * a white library icon built by drawing into bitmaps. setLoan fills the row after clearing any old
 * text, and a tap navigates from the dashboard to the loan's detail screen through the fragment
 * given to setDelegate. formatImage tints the icon with tintImage, enlarges it by the padding
 * level, and then combines it with a red square.
 */
package edu.iastate.MyState.modules.library.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.LargeListItemView
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.library.Models.Loan

import java.text.SimpleDateFormat
import java.util.Locale

class LibraryWidgetListItemView: LargeListItemView {
    var thisLoan : Loan? = null;
    private var delegate: MyStateFragment? = null;

    /**
     * Each level adds 50 px to the icon bitmap's width and height in formatImage, which is 25 px
     * on each side.
     */
    private var PADDING_LEVEL_NONE = 0;
    private val PADDING_LEVEL_MEDIUM = 1;
    private val PADDING_LEVEL_HIGH = 2;

    constructor(context: Context?): super(context){
        setDividerVisibility(View.GONE)
    }
    constructor(context: Context?, attr: AttributeSet?): super(context,attr){
        setDividerVisibility(View.GONE)
    }

    fun setDelegate(delegate: MyStateFragment?) {
        this.delegate = delegate
    }

    /**
     * Inflates the medium list item layout and binds the views held by LargeListItemView. A tap
     * does nothing until both a delegate and a loan are set.
     */
    override fun sharedConstructor(context: Context?) {
        root = LayoutInflater.from(context).inflate(R.layout.view_list_item_medium,this)
        primary = root?.findViewById(R.id.primary)
        secondary = root?.findViewById(R.id.secondary)
        tertiary = root?.findViewById(R.id.tertiary)
        circle = root?.findViewById(R.id.circle)
        circleText = root?.findViewById(R.id.circle_text)
        rightIcon = root?.findViewById(R.id.icon_right)
        divider = root?.findViewById(R.id.bottom_divider);
        closedView = root?.findViewById(R.id.closed_view)
        openView = root?.findViewById(R.id.open_view)
        setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                if(delegate != null && thisLoan != null)
                delegate?.navigate(DashboardFragmentDirections.actionDashboardFragmentToLoanDetailFragment(thisLoan!!))
            }
        })
    }

    fun setLoan(loan : Loan){
        // Clearing first keeps text from an earlier loan, such as a tertiary line or its typeface,
        // out of this row, because setLoan never sets the tertiary line itself.
        clearAllFields()
        thisLoan = loan;
        setPrimaryText(loan.loanTitle)
        // Locale.US keeps English month names whatever the device language, e.g. "Due March 05,
        // 2024". A due date that can't be read leaves the line empty.
        loan.dueDateAsDate?.let { setSecondaryText("Due " + SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(it)) }
        circle?.setBackgroundColor(resources.getColor(R.color.red))
        circle?.setImageBitmap(formatImage(R.drawable.my_library_24dp, PADDING_LEVEL_HIGH), true)
    }

    fun clearAllFields(){
        thisLoan = null;
        setPrimaryText("")
        setTertiaryText("")
        setSecondaryText("")
        tertiary?.typeface = Typeface.DEFAULT;
    }

    /**
     * With padding 2 and a 48×48 icon, the canvas is 148×148 and the icon is drawn at (50, 50).
     */
    private fun formatImage(drawable: Int, padding: Int = PADDING_LEVEL_NONE): Bitmap {
        val paint = Paint()
        var bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, drawable)
        //Tint Image
        bitmap = tintImage(bitmap, Color.parseColor("#FFFFFF"))
        //Resize Image, making larger then image size

        var full = Bitmap.createBitmap(bitmap.width + padding*50, bitmap.height + padding*50, Bitmap.Config.ARGB_8888)

        var canvas = Canvas(full)
        canvas.drawBitmap(bitmap, padding*25f, padding*25f, paint)

        //Cut out a square bg behind image, the same size as the full background
        val backgroundSquare = Bitmap.createBitmap(bitmap.width +  padding*50, bitmap.height + padding*50, Bitmap.Config.ARGB_8888)
        //Change this color to change background color to suit your needs
        backgroundSquare.eraseColor(resources.getColor(R.color.red))
        // SRC_OUT keeps the red square only where the canvas is still transparent and clears the
        // pixels the icon covered, so the result is red with an icon-shaped transparent cutout.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        canvas.drawBitmap(backgroundSquare, 0f, 0f, paint)

        return full
    }

    /**
     * The output grows by padding_x and padding_y, but the bitmap is drawn at that same offset, so
     * all the padding falls on the left and top.
     */
    fun pad(bitmap: Bitmap, padding_x: Int, padding_y: Int): Bitmap {
        val bmOut = Bitmap.createBitmap(bitmap.width + padding_x, bitmap.height + padding_y, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmOut)
        //Change the color if you need another color in the background, or just remove this code
        canvas.drawARGB(12, 12, 12, 12) //Fill the background with a faint dark tint
        canvas.drawBitmap(bitmap, padding_x.toFloat(), padding_y.toFloat(), null)
        return bmOut
    }

    companion object{
        /**
         * Used as a color filter, SRC_IN replaces each pixel's color with the given one and keeps
         * its alpha, so the icon's shape and transparency carry over into a new bitmap of the same
         * size.
         */
        fun tintImage(bitmap: Bitmap, color: Int): Bitmap {
            val paint = Paint()
            paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            val bitmapResult = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvasResult = Canvas(bitmapResult)
            canvasResult.drawBitmap(bitmap, 0f, 0f, paint)
            return bitmapResult
        }
    }
}
