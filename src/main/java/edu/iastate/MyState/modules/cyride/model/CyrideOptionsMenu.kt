package edu.iastate.MyState.modules.cyride.model

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import edu.iastate.MyState.R
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment

/**
 * Holds the four CyRide option buttons (Routes, Schedule, Buses and Stops)
 * and a dark overlay used while the buttons are disabled.
 */
class CyrideOptionsMenu(private val fragmentDelegate: NewCyRideFragment, parent: ViewGroup) {
    private val rootView: View
    private val layout: ViewGroup
    private val overlay: View
    var routesGroup: CyrideOptionsButton? = null
    var scheduleGroup: CyrideOptionsButton? = null
    var busesGroup: CyrideOptionsButton? = null
    var stopsGroup: CyrideOptionsButton? = null
    /**
     * Filled only by initViews, in the order Routes, Schedule, Buses, Stops; deselectAll, disable
     * and enable assert it is non-null, so initViews must run before them.
     */
    var buttons: ArrayList<CyrideOptionsButton?>? = null

    private fun initViews() {

        //Find all the views in this layout and create the CyrideOptionsButtons.
        var context = fragmentDelegate.context
        var layout = rootView.findViewById<LinearLayout>(R.id.cyride_action_routes)
        routesGroup = CyrideOptionsButton(context, layout)
        context = fragmentDelegate.context
        layout = rootView.findViewById(R.id.cyride_action_schedule)
        scheduleGroup = CyrideOptionsButton(context, layout)
        context = fragmentDelegate.context
        layout = rootView.findViewById(R.id.cyride_action_buses)
        busesGroup = CyrideOptionsButton(context, layout)
        context = fragmentDelegate.context
        layout = rootView.findViewById(R.id.cyride_action_stops)
        stopsGroup = CyrideOptionsButton(context, layout)
        buttons = ArrayList()
        buttons!!.add(routesGroup)
        buttons!!.add(scheduleGroup)
        buttons!!.add(busesGroup)
        buttons!!.add(stopsGroup)
    }

    /**
     * Deselects all buttons.
     */
    fun deselectAll() {
        for (cyRideOptionsButton in buttons!!) {
            cyRideOptionsButton!!.selected = false
        }
    }

    /**
     * Show and fade in an overlay and set buttons as unclickable.
     */
    fun disable() {
        // Resetting alpha to 0 first makes the fade start from transparent even if a previous
        // fade-out left the overlay partly visible.
        overlay.alpha = 0.0f
        overlay.visibility = View.VISIBLE
        overlay.animate().alpha(1.0f).setDuration(150).start()
        for (cyRideOptionsButton in buttons!!) {
            cyRideOptionsButton!!.layout.isClickable = false
        }
    }

    /**
     * Fade out the overlay and set buttons as clickable.
     */
    fun enable() {
        overlay.alpha = 1.0f
        // The overlay stays VISIBLE at alpha 0 after this fade; only the buttons' clickable flag
        // is restored.
        overlay.animate().alpha(0.0f).setDuration(150).start()
        for (cyRideOptionsButton in buttons!!) {
            cyRideOptionsButton!!.layout.isClickable = true
        }
    }

    /**
     * Placed after the property declarations so rootView, layout and overlay are assigned before
     * initViews reads rootView.
     */
    init {
        val inflater = fragmentDelegate.layoutInflater
        // Passing parent attaches the inflated layout to it, so inflate returns parent itself and
        // the lookups below search the whole parent.
        rootView = inflater.inflate(R.layout.view_cyride_options_menu, parent)
        layout = rootView.findViewById(R.id.cyride_bottom_menu)
        overlay = rootView.findViewById(R.id.dark_overlay)
        initViews()
    }
}
