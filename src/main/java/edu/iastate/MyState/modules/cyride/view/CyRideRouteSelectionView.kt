/*
 * Shows CyRide routes grouped by route number as coloured circles in a list, and reports the
 * user's choice through routeSelectedListener. refreshList or refreshWithTempList feeds
 * buildHashMap, which groups and sorts the routes for RoutesAdapter. Tapping a circle either
 * selects its only distinct variant or opens a detail panel beside it, filled by setRouteDetails
 * and RouteDetailListAdapter. Row 0 of the list clears the current route. The panel's vertical
 * shifts are kept in fields because every layout pass resets child positions, so onLayout
 * reapplies them.
 */
package edu.iastate.MyState.modules.cyride.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider

import io.realm.Realm

import java.util.Collections

class CyRideRouteSelectionView : RelativeLayout {

    lateinit var root: View
    lateinit var routeListView: ListView

    lateinit var routeDetailView: View
    lateinit var routeDetailArrow: View
    lateinit var routeDetailTitle: TextView
    lateinit var routeDetailListView: ListView

    /**
     * Height of the detail view as first laid out, captured in onLayout; setRouteDetails adds it
     * to the computed list height. Stays 0 until a layout gives a nonzero height.
     */
    var extraViewHeight: Int = 0
    /**
     * Offset currently applied to the arrow, kept so the next call can undo it before applying a
     * new one.
     */
    var detailArrowOffset: Int = 0
    /**
     * Offset currently applied to the detail view; it is undone, recomputed and reapplied the same
     * way as detailArrowOffset.
     */
    var detailViewOffset: Int = 0

    /**
     * Route number mapped to every route with that number, in input order; rebuilt by each
     * buildHashMap call.
     */
    var routeNumberHash: HashMap<Int, MutableList<BusRouteInfo>>? = null
    /**
     * Entries of routeNumberHash sorted for display; RoutesAdapter reads entry position - 1 for
     * list row position.
     */
    var routesByNumber: ArrayList<MutableMap.MutableEntry<Int, MutableList<BusRouteInfo>>>? = null
    var routeDetailListAdapter: RouteDetailListAdapter? = null
    /**
     * Routes currently in the detail panel; setRouteDetails compares it by identity, and onClick
     * compares it by content.
     */
    var selectedDetailRoutes: List<BusRouteInfo>? = null
    var routeSelectedListener: OnRouteSelectedListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the findViewById calls below search them.
        root = LayoutInflater.from(context).inflate(R.layout.view_cyride_route_selection_view, this, true)

        routeListView = findViewById(R.id.route_selection_list)

        routeDetailView = findViewById(R.id.route_detail_view)
        routeDetailArrow = findViewById(R.id.route_detail_arrow)
        routeDetailTitle = findViewById(R.id.route_detail_title)
        routeDetailListView = findViewById(R.id.route_detail_list_view)

    }

    /**
     * y is the vertical centre of the tapped circle in this view's coordinates. routes must be
     * non-empty because index 0 supplies the title and colour.
     */
    private fun setRouteDetails(y: Int, routes: List<BusRouteInfo>) {

        // Identity comparison: the title, colour and adapter are updated only when a different
        // list object is passed.
        val reselectList = !(selectedDetailRoutes === routes)

        selectedDetailRoutes = routes

        if (reselectList) {

            // A route number of -1 marks the Midnight Express, which has no number to show.
            if (routes[0].routeNumber == -1)
                routeDetailTitle.text = "Midnight Express"
            else
                routeDetailTitle.text = routes[0].routeNumber.toString() + " " + routes[0].routeColorString

            (routeDetailTitle.background as GradientDrawable).setColor(routes[0].routeColor)

            if (routeDetailListAdapter == null) {
                routeDetailListAdapter = RouteDetailListAdapter()
                routeDetailListView.adapter = routeDetailListAdapter
            }

            routeDetailListAdapter!!.updateList(routes)
        }

        // With a 48 px item height, 2 px dividers and 3 routes, the list needs 48*3 + 2*2 = 148
        // px, plus extraViewHeight.
        val detailViewHeight = listViewHeight(selectedDetailRoutes!!.size) + extraViewHeight

        var lp = routeDetailView.layoutParams
        lp.height = detailViewHeight
        routeDetailView.layoutParams = lp

        // Center the detail view on y, kept inside the root view
        routeDetailView.offsetTopAndBottom(-detailViewOffset)
        // With y = 100 and height 300 the offset is -50 and is clamped to 0. With y = 750, height
        // 300 and root height 800, 600 is clamped to 500 so the panel stays inside the root view.
        detailViewOffset = y - detailViewHeight / 2
        detailViewOffset = Math.max(0, detailViewOffset)
        detailViewOffset = Math.min(detailViewOffset, root.height - detailViewHeight)
        routeDetailView.offsetTopAndBottom(detailViewOffset)

        routeDetailArrow.offsetTopAndBottom(-detailArrowOffset)
        // The arrow offset is measured from the panel's shifted top, so its centre lands on y: 750
        // - 500 - 20/2 = 240 for a 20 px arrow.
        detailArrowOffset = y - detailViewOffset - routeDetailArrow.height / 2
        routeDetailArrow.offsetTopAndBottom(detailArrowOffset)
    }

    private fun listViewHeight(itemsShown: Int): Int {
        // Dividers sit only between items, hence itemsShown - 1 of them.
        return resources.getDimension(R.dimen.list_item_height).toInt() * itemsShown + routeDetailListView.dividerHeight * (itemsShown - 1)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // super.onLayout puts children back at their layout positions and drops earlier
        // offsetTopAndBottom shifts, so the stored offsets are applied again here.
        super.onLayout(changed, l, t, r, b)
        routeDetailView.offsetTopAndBottom(detailViewOffset)
        routeDetailArrow.offsetTopAndBottom(detailArrowOffset)

        if (extraViewHeight == 0)
            extraViewHeight = routeDetailView.height
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    fun setRoute(route: BusRouteInfo?, context: Context?) {
        // Throws NullPointerException if routeSelectedListener has not been set.
        routeSelectedListener!!.onRouteSelected(route, context)
    }

    /**
     * Lists the route variants shown in the detail panel.
     */
    inner class RouteDetailListAdapter : BaseAdapter() {

        /**
         * Read only by the click handler; the row text comes from selectedDetailRoutes.
         * setRouteDetails sets both to the same list.
         */
        private var routes: List<BusRouteInfo>? = null

        fun updateList(info: List<BusRouteInfo>) {
            this.routes = info
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return selectedDetailRoutes!!.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            // A new row is built on every call; convertView is not reused.
            val listItem = ListItemView(parent.context)
            listItem.setPrimaryText(selectedDetailRoutes!![position].routeTitle)
            listItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (routeSelectedListener != null) {
                        // Reports the tapped variant, then hide closes both the route list and the
                        // detail panel.
                        routeSelectedListener!!.onRouteSelected(routes!![position], listItem.context)
                    }
                    hide()
                }
            })
            listItem.setSecondaryText(selectedDetailRoutes!![position].routeDirection)

            return listItem

        }

    }

    /**
     * Visibility of the route list alone decides whether the selector counts as showing.
     */
    fun isShowing(): Boolean {
        return routeListView.visibility == View.VISIBLE
    }

    fun show() {
        routeListView.visibility = View.VISIBLE
        routeListView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.route_selection_show))
    }

    /**
     * Closing the selector also closes an open detail panel, which re-enables the route list.
     */
    fun hide() {
        routeListView.visibility = View.INVISIBLE
        routeListView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.route_selection_hide))
        if (routeDetailsShowing())
            hideRouteDetails()
    }

    private fun showRouteDetails() {
        routeDetailView.visibility = View.VISIBLE
        routeDetailView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.route_detail_expand))
        // The route list ignores touches while the detail panel is open; hideRouteDetails turns it
        // back on.
        routeListView.isEnabled = false
    }

    private fun hideRouteDetails() {
        routeDetailView.visibility = View.INVISIBLE
        routeDetailView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.route_detail_shrink))
        routeListView.isEnabled = true
    }

    private fun routeDetailsShowing(): Boolean {
        return routeDetailView.visibility == View.VISIBLE
    }

    fun refreshList(realm: Realm) {
        buildHashMap(CyRideDataProvider.getInstance(context).getBusRouteIDList(realm))
    }

    /**
     * Throws if routeList is null. Routes with the same number share one list, in input order; for
     * numbers [3, 1, 3] the map is {1: [b], 3: [a, c]}.
     */
    private fun buildHashMap(routeList: List<BusRouteInfo>?) {
        routeNumberHash = HashMap()
        for (info in routeList!!) {
            if (routeNumberHash!!.containsKey(info.routeNumber)) {
                (routeNumberHash!![info.routeNumber] as MutableList<BusRouteInfo>).add(info)
            } else {
                val list = ArrayList<BusRouteInfo>()
                list.add(info)
                routeNumberHash!![info.routeNumber] = list
            }
        }
        // The entries are copied into a list because a HashMap has no order to sort.
        val list = ArrayList<MutableMap.MutableEntry<Int, MutableList<BusRouteInfo>>>(routeNumberHash!!.entries)
        // Ascending by route number, with the Midnight Express (-1) last
        Collections.sort<MutableMap.MutableEntry<Int, MutableList<BusRouteInfo>>>(list, object : Comparator<MutableMap.MutableEntry<Int, MutableList<BusRouteInfo>>> {
            // Routes sort ascending by number and -1 sorts after every other key: keys [3, -1, 1]
            // become [1, 3, -1].
            override fun compare(o1: MutableMap.MutableEntry<Int, MutableList<BusRouteInfo>>, o2: MutableMap.MutableEntry<Int, MutableList<BusRouteInfo>>): Int {
                return if (o1.key == -1) {
                    1
                } else if (o2.key != -1) {
                    o1.key - o2.key
                } else {
                    -1
                }
            }
        })
        routesByNumber = list

        // A new adapter replaces the old one so the list redraws from the rebuilt routesByNumber.
        routeListView.adapter = RoutesAdapter()
    }

    fun refreshWithTempList(tempRouteList: List<BusRouteInfo>) {
        buildHashMap(tempRouteList)
    }

    /**
     * Row 0 is the "remove route" row; row n shows group routesByNumber[n - 1]. The adapter also
     * handles clicks on the number circles.
     */
    inner class RoutesAdapter : BaseAdapter, View.OnClickListener {

        var textHeight: Float = 0.toFloat()

        constructor() : super() {
            textHeight = resources.getDimension(R.dimen.map_circle_text_size)
        }

        override fun getCount(): Int {
            // One extra row for the "remove route" row at position 0.
            return routesByNumber!!.size + 1
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            var itemView: CyRideRouteSelectionItemView
            // Rows are recycled between the two kinds, so each branch resets the listeners, tag,
            // image and visibility that the other branch sets.
            if (convertView == null) {
                itemView = CyRideRouteSelectionItemView(parent.context)
            } else {
                itemView = convertView as CyRideRouteSelectionItemView
            }

            if (position == 0) {
                itemView.circleView.setBackgroundColor(itemView.context.resources.getColor(R.color.colorSurface))
                itemView.circleView.setImageBitmap(BitmapFactory.decodeResource(itemView.context.resources, R.drawable.btn_clear), false)
                itemView.circleView.setImagePadding(20)
                itemView.circleView.setOnClickListener(null)
                itemView.circleView.isClickable = false
                itemView.circleView.tag = null
                itemView.routeName.visibility = View.INVISIBLE
                itemView.circleView.setText("", textHeight)

                itemView.routeDescription.text = "Remove Current Route"
                itemView.routeDescription.visibility = View.VISIBLE
                // Choosing this row reports a null route, which clears the current selection.
                itemView.setOnClickListener {
                    if (routeSelectedListener != null) {
                        routeSelectedListener!!.onRouteSelected(null, context)
                    }
                    hide()
                }

                return itemView
            }

            // In number rows only the circle responds to taps; the row itself is made
            // non-clickable.
            itemView.circleView.setOnClickListener(this)
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            itemView.routeName.visibility = View.VISIBLE
            itemView.routeDescription.text = ""

            itemView.circleView.clearImage()
            itemView.circleView.setText(
                if (routesByNumber!![position - 1].key == -1) "M" else ("" + routesByNumber!![position - 1].key),
                textHeight
            )
            itemView.circleView.setBackgroundColor(routesByNumber!![position - 1].value[0].routeColor)
            // The tag carries the group's routes to onClick.
            itemView.circleView.tag = routesByNumber!![position - 1].value

            return itemView

        }


        /**
         * Duplicates are removed first. With one distinct variant, that route is selected
         * directly. If the panel is already open, tapping the same group closes it and tapping
         * another group does nothing. Otherwise the panel opens beside the tapped circle.
         */
        override fun onClick(v: View) {

            var routes = deleteDuplicates(v.tag as List<BusRouteInfo>)
            if (selectedDetailRoutes != null)
                // Deduplicating the stored list as well lets the equality check below match a
                // group's deduplicated routes.
                selectedDetailRoutes = deleteDuplicates(selectedDetailRoutes!!)

            routes = (deleteDuplicates(routes))
            if (routes.size == 1) {
                if (routeSelectedListener != null) {
                    routeSelectedListener!!.onRouteSelected(routes[0], v.context)
                }
                hide()
            } else if (routeDetailsShowing()) {
                if (selectedDetailRoutes == routes)
                    hideRouteDetails()
            } else {
                val location = IntArray(2)
                v.getLocationInWindow(location)
                // getStatusActionBarHeight is subtracted from the circle's top in the window, then
                // half the circle's height is added. A circle at 400 px, a list top at 80 px and a
                // 60 px circle give y = 350.
                val y = location[1] - getStatusActionBarHeight() + v.height / 2

                setRouteDetails(y, routes)

                showRouteDetails()
            }

        }

        fun deleteDuplicates(routes: List<BusRouteInfo>): List<BusRouteInfo> {
            // Two routes are duplicates when title, direction and colour string concatenate to the
            // same key. The first one is kept, and LinkedHashMap keeps input order.
            val map = LinkedHashMap<String, BusRouteInfo>()
            for (ri in routes) {
                val key = ri.routeTitle + ri.routeDirection + ri.routeColorString
                if (map.containsKey(key) == false) {
                    map.put(key, ri)
                }
            }
            val result: List<BusRouteInfo> = ArrayList(map.values)
            return result
        }

    }

    /**
     * Returns the route list's top edge in screen coordinates, not a measured bar height.
     */
    fun getStatusActionBarHeight(): Int {
        val location = IntArray(2)
        routeListView.getLocationOnScreen(location)
        return location[1]
    }
}
