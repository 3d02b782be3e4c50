/*
 * Inflates the fairs options bar layout into this LinearLayout, exposes its pin-all, clear-pins
 * and filter layouts, and shows the active filter count on a badge. Every constructor calls
 * sharedSetup, so the lateinit fields are set before anyone reads them.
 */
package edu.iastate.MyState.modules.fairs.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.NotificationBadgeView

class FairsOptionsBarView : LinearLayout {
    /** Layout containing all fair related filters */
    lateinit var filtersLayout: LinearLayout
        /**
         * Outside code can read this layout, but only sharedSetup assigns it.
         */
        private set

    /** Layout for pin all button */
    lateinit var pinAllLayout: LinearLayout
        private set

    /** Layout for clear pins button */
    lateinit var unpinAllLayout: LinearLayout
        private set

    /** NotificationBadgeView showing the number of fair filters currently active */
    private lateinit var numberOfFilters: NotificationBadgeView

    constructor(context: Context) : super(context) {
        sharedSetup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedSetup(context)
    }

    /**
     * Unlike the other two constructors, this one passes defStyleAttr on to LinearLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        sharedSetup(context)
    }

    private fun sharedSetup(context: Context) {
        // Inflating with this as the root attaches the layout's children to this bar, so the
        // lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_fairs_options_bar, this)
        pinAllLayout = view.findViewById(R.id.pin_all_layout)
        unpinAllLayout = view.findViewById(R.id.clear_pins_layout)
        filtersLayout = view.findViewById(R.id.filters_layout)
        numberOfFilters = view.findViewById(R.id.number_of_filters)

        // Set the colors of the image views
        view.findViewById<ImageView>(R.id.all_pins_image_view)
            .setColorFilter(ContextCompat.getColor(context, R.color.myStateCardinal), PorterDuff.Mode.SRC_ATOP)
        // Both pin icons get the cardinal tint with SRC_ATOP, which keeps each image's shape and
        // replaces its colors.
        view.findViewById<ImageView>(R.id.clear_pins_image_view)
            .setColorFilter(ContextCompat.getColor(context, R.color.myStateCardinal), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Writes the count straight to the badge's value.
     */
    fun setNumberOfFilters(num: Int) {
        numberOfFilters.value = num
    }
}
