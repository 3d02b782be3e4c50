/*
 * Shows one bus route as a row with a shadowed circle and two holders of extra route details that
 * can be shown or hidden; clicks are taken only through the circle.
 */
package edu.iastate.MyState.modules.cyride.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.AdaptableCircleView
import edu.iastate.MyState.modules.cyride.model.BusRoute

class CyRideRouteSelectionItemView(context: Context) : RelativeLayout(context) {
    lateinit var root: View

    var middleHolder: View
    var leftHolder: View

    var circleView: AdaptableCircleView

    var routeName: TextView
    var routeDescription: TextView

    init {
        root = LayoutInflater.from(context).inflate(R.layout.view_cyride_route_selection_item, this)

        circleView = root.findViewById(R.id.circle)
        circleView.setShadow(2, 0, 1, Color.DKGRAY)
        leftHolder = root.findViewById(R.id.left_holder)
        middleHolder = root.findViewById(R.id.middle_holder)
        routeName = root.findViewById(R.id.route_name)
        routeDescription = root.findViewById(R.id.route_description)

        // The row itself takes no clicks; setOnClickListener below forwards listeners to
        // circleView, so the circle is the only click target.
        isClickable = false
    }

    fun showExtraInfo() {
        leftHolder.visibility = View.VISIBLE
        middleHolder.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE, unlike GONE, keeps the holders' space, so the row keeps its layout while the
     * details are hidden.
     */
    fun hideExtraInfo() {
        leftHolder.visibility = View.INVISIBLE
        middleHolder.visibility = View.INVISIBLE
    }

    override fun setOnClickListener(l: OnClickListener?) {
        circleView.setOnClickListener(l)
    }

    /**
     * Only the route name is filled from busRoute; routeDescription keeps whatever text it already
     * has.
     */
    fun setExtraInfo(busRoute: BusRoute) {
        routeName.text = busRoute.routeTitle
    }
}
