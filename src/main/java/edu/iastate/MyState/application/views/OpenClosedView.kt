/*
 * Shows an open or closed status icon, tinted with a green or red color, centred over a plain
 * white rectangle. The shared constructor loads both drawables and both colors, adds the icon, and
 * then inserts the background underneath it. It ends by calling setIsOpen(true), so a new view
 * shows the open state. The background starts with zero width and height and 6dp margins. Callers
 * resize it or change its margins later through the two setters, which rewrite its existing layout
 * params.
 */
package edu.iastate.MyState.application.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools

class OpenClosedView : RelativeLayout {

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun sharedConstructor(context: Context) {
        iconOpen = R.drawable.my_open_24dp
        iconClosed = R.drawable.my_closed_24dp

        colorOpen = ContextCompat.getColor(context, R.color.green)
        colorClosed = ContextCompat.getColor(context, R.color.red)

        statusIcon = ImageView(context)

        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        params.addRule(CENTER_IN_PARENT)
        statusIcon!!.setLayoutParams(params)

        addView(statusIcon)

        statusIcon!!.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        iconBackground = View(context)
        iconBackground!!.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        val margin: Int = OnboardingTools.convertDpToPx(6, context)

        // A size of 0 by 0 px means the background draws nothing until setIconBackgroundParams
        // gives it a real size.
        val iconLayoutParams = LayoutParams(
                0,
                0
        )
        iconLayoutParams.addRule(CENTER_IN_PARENT)
        iconLayoutParams.setMargins(margin, margin, margin, margin)
        iconBackground!!.setLayoutParams(iconLayoutParams)

        // Inserted before the icon, so it is drawn beneath it.
        addView(iconBackground, 0)

        // This must stay the final step, because it reads statusIcon, the icon ids and the colors,
        // which are all assigned above.
        setIsOpen(true)
    }

    var statusIcon : ImageView? = null
        private set

    private var iconBackground : View? = null

    private var iconOpen = 0
    private var iconClosed = 0

    private var colorOpen = 0
    private var colorClosed = 0

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        sharedConstructor(context)
    }

    /**
     * The drawable and its tint are chosen from the same flag, so the icon shape and the color
     * always switch together.
     */
    fun setIsOpen(isOpen: Boolean) {
        statusIcon!!.setImageResource(if (isOpen) iconOpen else iconClosed)
        statusIcon!!.setColorFilter(if (isOpen) colorOpen else colorClosed)
    }

    fun setIconBackgroundMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // The cast holds because the shared constructor gave the background
        // RelativeLayout.LayoutParams. Margins are in pixels, and the params are set again so the
        // view lays itself out anew.
        val params: LayoutParams = iconBackground!!.getLayoutParams() as LayoutParams
        params.setMargins(left, top, right, bottom)

        iconBackground!!.setLayoutParams(params)
    }

    /**
     * The values are pixels or LayoutParams constants. They replace the initial 0 by 0 size, and
     * the margins and centring rule are kept.
     */
    fun setIconBackgroundParams(width: Int, height: Int) {
        val params: LayoutParams = iconBackground!!.getLayoutParams() as LayoutParams
        params.width = width
        params.height = height

        iconBackground!!.setLayoutParams(params)
    }

}
