/*
 * Builds and drives a slide-in overlay that lists bus routes and reports the one the user taps.
 * `build` inflates the layout into the toolbar's grandparent and loads a detached copy of the
 * route list from Realm into `RecyclerViewAdapter`, which sorts the list and adds a header row.
 * `show` and `hide` animate the overlay in and out. A tap on a row notifies
 * `routeSelectedListener`, marks the row in the shared `selectedPosition`, then hides the overlay.
 * `hide` and `detach` both call `finish`, which turns search and the menu items back on in a
 * `NewCyRideFragment` host.
 */
package edu.iastate.MyState.modules.cyride.fragments

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.NewBusRoute

import io.realm.Realm

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class RouteSelectView : RelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Set by `build` to the value returned from `inflate` with attachToRoot true, which is the
     * toolbar's grandparent container, so `detach` can cast it to `ViewGroup` and remove `root`
     * from it.
     */
    var parent: View? = null
    var root: ViewGroup? = null
    var recyclerView: RecyclerView? = null
    var adapter: RecyclerViewAdapter? = null
    var progressBar: ProgressBar? = null
    var closeViewButton: CardView? = null
    var fragmentDelegate: MyStateFragment? = null
    var routeSelectedListener: OnRouteSelectedListener? = null

    /**
     * Shared by every instance, so the selected row and the detached flag outlive any single view.
     */
    companion object {
        /**
         * Adapter row index of the selected route, where row 0 is the header, so route list index
         * i is row i + 1.
         */
        var selectedPosition: Int = 0
        var isDetached = true
    }

    /**
     * Must run before `show`, `hide` or `refreshList`, since they dereference the views found here
     * with non-null assertions.
     */
    fun build(fragmentDelegate: MyStateFragment, rootView: ViewGroup?) {
        val layoutInflater = fragmentDelegate.layoutInflater
        val relative = fragmentDelegate.toolbar?.parent?.parent as ViewGroup
        parent = layoutInflater.inflate(R.layout.fragment_cyride_route_select, relative,true)

        root = parent?.findViewById(R.id.cyride_route_select_view)
        setBackgroundForAPI(root, ColorDrawable(ContextCompat.getColor(context, R.color.textColorPrimary)))
        // Alpha 63 of 255 leaves the primary text colour at about a quarter opacity as a dimmed
        // backdrop.
        root?.background?.alpha = 63
        recyclerView = root?.findViewById(R.id.recyclerView)
        progressBar = root?.findViewById(R.id.progress_bar)
        closeViewButton = root?.findViewById(R.id.close_view)
        this.fragmentDelegate = fragmentDelegate

        isDetached = false

        this.elevation = 11.0f
        // Starts hidden; only `show` makes it visible.
        root?.visibility = View.GONE
        // Runs after `closeViewButton` is found, because the list padding is computed from the
        // button's height.
        initRecyclerView()
        initCloseViewButton()
    }

    private fun initRecyclerView() {
        recyclerView!!.layoutManager = LinearLayoutManager(this.context)
        val realm = Realm.getDefaultInstance()
        val provider = CyRideDataProvider.getInstance(context)
        // `copyFromRealm` detaches the results so that the adapter can still read them after the
        // Realm is closed on the next line.
        val res = realm.copyFromRealm(provider.getBusRouteIDList(realm))
        realm.close()
        recyclerView!!.adapter = RecyclerViewAdapter(fragmentDelegate, res).also { adapter = it }
        val dp = resources.getDimension(R.dimen.padding_medium).toInt()
        // Bottom padding is twice `padding_medium` plus the close button's height, so the last row
        // can scroll clear of the button; with 16px padding and a 48px button, that is 80px.
        recyclerView!!.setPadding(0,recyclerView!!.paddingTop,0, dp + dp + closeViewButton!!.layoutParams.height)

        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    private fun initCloseViewButton(){
        closeViewButton!!.setOnClickListener(object: OnClickListener{
            override fun onClick(view: View?) {
                println("hello")
                hide()
            }
        })
    }

    /**
     * Rebuilds the adapter from a fresh Realm copy rather than updating the old one, so the
     * adapter's setter sorts the new list again; it does nothing until `build` has set
     * `fragmentDelegate`.
     */
    fun refreshList(){
        if(fragmentDelegate == null) return
        val realm = Realm.getDefaultInstance()
        val provider = CyRideDataProvider.getInstance(context)
        val res = realm.copyFromRealm(provider.getBusRouteIDList(realm))
        realm.close()
        recyclerView!!.adapter = RecyclerViewAdapter(fragmentDelegate, res).also { adapter = it }
        recyclerView!!.adapter!!.notifyDataSetChanged()
    }

    /**
     * Reads the route list on a background thread and hands the result to its own private
     * `initRecyclerView`, whose body is empty, on the main thread.
     */
    inner class DataHelperTask : AsyncTask<Void?, String?, List<BusRouteInfo>?>() {

        private val TAG = "CalculationHelperTask"
        var busNum = 0

        override fun onPreExecute() {
            Log.v(TAG, "starting work")
            super.onPreExecute()
        }

        override fun onProgressUpdate(vararg values: String?) {
            Log.v(TAG, "reporting back from work")
            super.onProgressUpdate(*values)
        }

        override fun onCancelled(result: List<BusRouteInfo>?) {
            Log.v(TAG, "cancelled the Random Number Task")
            super.onCancelled(result)
        }

        override fun onPostExecute(result: List<BusRouteInfo>?) {
            initRecyclerView(result)
        }

        override fun doInBackground(vararg params: Void?): List<BusRouteInfo> {
            Log.v(TAG, "doing work in task")
            val provider = CyRideDataProvider.getInstance(context)
            val realm = Realm.getDefaultInstance()
            return provider.getBusRouteIDList(realm)
        }

        private fun initRecyclerView(result: List<BusRouteInfo>?) {

        }
    }

    /**
     * Only logs the key and forwards to the listener, which must already be set or the non-null
     * assertion throws.
     */
    fun setRoute(route : BusRouteInfo?, context: Context?){

        val selectedKey = route?.routeKey
        Log.d("RouteSelectView", "Route selected, key: $selectedKey")
        routeSelectedListener!!.onRouteSelected(route, context)

    }

    /**
     * Does nothing if `build` has not run, because `root` is still null.
     */
    fun show() {
        root?.let {
            root!!.visibility = View.VISIBLE
            closeViewButton!!.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(context, R.anim.route_selection_show)
            root!!.startAnimation(anim)
            // Scrolls only when the selected row is outside the fully visible range; with rows 2
            // to 6 fully visible, row 8 scrolls and row 4 does not. Row 6 also scrolls because the
            // upper bound is checked with >=.
            val manager = recyclerView!!.layoutManager as LinearLayoutManager?
            if (RouteSelectView.selectedPosition < manager!!.findFirstCompletelyVisibleItemPosition() || RouteSelectView.selectedPosition >= manager.findLastCompletelyVisibleItemPosition()) {
                recyclerView!!.smoothScrollToPosition(RouteSelectView.selectedPosition)
            }
        }
    }

    /**
     * Sets `root` to INVISIBLE rather than GONE once the animation ends, so the layout keeps its
     * place and `show` can reveal it again.
     */
    fun hide() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.route_selection_hide)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                root!!.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        root!!.startAnimation(anim)
        // Runs right away rather than in `onAnimationEnd`, so the host's search and menu come back
        // while the hide animation is still playing.
        finish()
    }

    /**
     * Returns early if `build` never ran; otherwise it restores the host's controls before
     * removing the overlay.
     */
    fun detach() {
        if (parent == null) return
        finish()
        (parent as ViewGroup).removeView(root)
        parent?.requestLayout()
        // Written to the shared companion flag, so the next `build` resets it to false.
        isDetached = true
    }

    /**
     * Only a `NewCyRideFragment` host is touched; other fragment types are left as they are.
     */
    private fun finish() {
        val frag = fragmentDelegate
        if (frag is NewCyRideFragment) {
            frag.enableSearch()
            frag.setMenuItemsEnabled(true)
        }
    }

    /**
     * Row 0 is a fixed "Routes" header, and row p shows `routes[p - 1]`.
     */
    inner class RecyclerViewAdapter(ctx: MyStateFragment?, list: List<BusRouteInfo>?) : RecyclerView.Adapter<RecyclerViewAdapter.RouteSelectViewHolder>() {
        val FIRST_ITEM: Int
        val LAST_ITEM: Int
        var ctx: MyStateFragment? = null
        /**
         * The setter keeps a value only if it is a `MutableList` at runtime, so any other list
         * leaves the field unchanged. It removes the `routeNumber == -1` entries from the caller's
         * list, sorts the rest by number and then title, and appends the removed entries at the
         * end. For example, numbers [3, -1, 1] become [1, 3, -1].
         */
        var routes: List<BusRouteInfo>? = null
            set(routes) {
                if (routes is MutableList<*>) {
                    val toRemove: MutableList<BusRouteInfo> = ArrayList()
                    for (outerRoute in routes as MutableList<BusRouteInfo>) {
                        if (outerRoute.routeNumber == -1) {
                            toRemove.add(outerRoute)
                        }
                    }
                    for (inner in toRemove) {
                        (routes as MutableList<BusRouteInfo>).remove(inner)
                    }
                    val res: MutableList<BusRouteInfo> = routes.sortedWith(compareBy<BusRouteInfo>({ it.routeNumber }, { it.routeTitle })).toMutableList()
                    res.addAll(toRemove)
                    field = res
                }
            }

        /**
         * Only rows that are currently laid out have their marker changed, because
         * `findViewByPosition` gives null for off-screen rows. Those rows pick up the new
         * `selectedPosition` when they are next bound.
         */
        fun selectRoute(newPos: Int) {
            var holder = recyclerView!!.layoutManager!!.findViewByPosition(selectedPosition)
            if (holder != null) {
                val selector = holder.findViewById<View>(R.id.action_selector)
                selector.visibility = View.INVISIBLE
            }
            holder = recyclerView!!.layoutManager!!.findViewByPosition(newPos)
            if (holder != null) {
                val selector = holder.findViewById<View>(R.id.action_selector)
                selector.visibility = View.VISIBLE
            }
            selectedPosition = newPos
        }

        inner class RouteSelectViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var colorBg: CardView = v.findViewById(R.id.route_color_background)
            var routeNum: TextView = v.findViewById(R.id.route_number)
            var name: TextView = v.findViewById(R.id.route_name)
            var desc: TextView = v.findViewById(R.id.route_description)
            var cornerHider: View = v.findViewById(R.id.corner_hider)
            var cornerHider2: View = v.findViewById(R.id.corner_hider2)
            var selector: View = v.findViewById(R.id.action_selector)
            var routeDay: TextView = v.findViewById(R.id.route_day)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteSelectViewHolder {
            val v: View
            v = LayoutInflater.from(parent.context).inflate(R.layout.view_list_item_route_selection, parent, false)
            return RouteSelectViewHolder(v)
        }

        override fun onBindViewHolder(holder: RouteSelectViewHolder, position: Int) {
            // Header and footer binding remove child views and change layout params, so recycling
            // these holders would carry those changes into ordinary rows.
            holder.setIsRecyclable(false)
            if (routes!!.size <= 0) return
            // row 0 is the header, so routes are offset by one
            val info = if (position > 0) routes!![position - 1] else routes!![0]
            val color = info.routeColor
            holder.colorBg.setCardBackgroundColor(color)
            holder.routeNum.text = getRouteNumber(info.routeTitle)
            holder.name.text = info.routeTitle
            holder.name.setTextColor(color)
            holder.desc.text = info.routeDirection
            if (info.routeDirection?.contains("Saturday")!!) {
                holder.routeDay.text = "Sa"
                holder.routeDay.visibility = View.VISIBLE
            } else if (info.routeDirection?.contains("Sunday")!!) {
                holder.routeDay.text = "Su"
                holder.routeDay.visibility = View.VISIBLE
            } else {
                holder.routeDay.visibility = View.GONE
            }

            // The header reuses `routes[0]` for its fields, then removes the colour card and
            // container and replaces the text with a centred "Routes" title.
            if (holder.adapterPosition == 0) {
                val container = holder.itemView.findViewById<View>(R.id.container)
                if (container != null) {
                    (holder.itemView as ViewGroup).removeView(container)
                }
                (holder.itemView as ViewGroup).removeView(holder.colorBg)
                holder.desc.visibility = View.GONE
                holder.name.text = "Routes"
                (holder.name.parent as ViewGroup).layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val params = holder.name.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                holder.name.layoutParams = params
                holder.name.gravity = RelativeLayout.CENTER_IN_PARENT
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimaryHighlight))
                holder.name.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                val background = ContextCompat.getDrawable(context, R.drawable.rounded_rect_top)
                holder.itemView.background = background
                // Converts 8dp to pixels: densityDpi 480 divided by 160 gives a scale of 3, so the
                // radius and margin are 24px.
                val scale = resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
                val betterPadding = 8 * scale
                holder.colorBg.radius = betterPadding
                val params2 = holder.cornerHider.layoutParams as RelativeLayout.LayoutParams
                params2.topMargin = betterPadding.toInt()
                holder.cornerHider2.x = holder.cornerHider2.x + params2.topMargin
                holder.colorBg.background = background
                holder.colorBg.requestLayout()
            } else if (holder.adapterPosition == itemCount - 1) {
                setBackgroundForAPI(holder.itemView, ContextCompat.getDrawable(context, R.drawable.rounded_rect_bottom))
                val divider = holder.itemView.findViewById<View>(R.id.divider)
                if (divider != null) {
                    (holder.itemView as ViewGroup).removeView(divider)
                }
                val betterPadding2 = 8 * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
                holder.colorBg.radius = betterPadding2
                val params3 = holder.cornerHider.layoutParams as RelativeLayout.LayoutParams
                params3.bottomMargin = betterPadding2.toInt()
                holder.cornerHider2.x = holder.cornerHider2.x + params3.bottomMargin
                holder.cornerHider.setBackgroundColor(color)
                holder.cornerHider2.setBackgroundColor(color)
                holder.colorBg.requestLayout()
            }
            // The header row gets no touch handling, so it cannot be selected.
            if (position > 0) {
                if (position == selectedPosition) {
                    holder.selector.visibility = View.VISIBLE
                }
                holder.itemView.setOnTouchListener { v, motion ->
                    when (motion.action) {
                        // Returning true on DOWN is what makes the view receive the later UP or
                        // CANCEL for the same gesture.
                        MotionEvent.ACTION_DOWN -> {
                            if (notAlreadySelected(position)) {
                                holder.selector.visibility = View.VISIBLE
                            }
                            return@setOnTouchListener true
                        }
                        MotionEvent.ACTION_UP -> {
                            holder.selector.visibility = View.VISIBLE
                            if (routeSelectedListener != null) {
                                //pass the route at the tapped position to the listener
                                routeSelectedListener!!.onRouteSelected(routes!![position - 1], context)
                            }
                            // Updates the marker and the shared position, then closes the overlay
                            // after each completed tap.
                            selectRoute(position)
                            hide()
                        }
                        // A cancelled gesture removes the marker that DOWN showed, unless this row
                        // was already the selected one.
                        MotionEvent.ACTION_CANCEL -> {
                            if (notAlreadySelected(position)) {
                                holder.selector.visibility = View.INVISIBLE
                            }
                        }
                    }
                    return@setOnTouchListener false
                }
            }
        }

        fun notAlreadySelected(pos: Int): Boolean {
            return pos != selectedPosition
        }

        /**
         * A non-empty list adds one row for the header: 5 routes give 6 rows, an empty list gives
         * 0, and a null list gives 1.
         */
        override fun getItemCount(): Int {
            return if (routes != null && routes!!.size == 0) 0 else (routes?.size ?: 0) + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                FIRST_ITEM
            } else if (position == itemCount - 1) {
                LAST_ITEM
            } else {
                position
            }
        }

        init {
            this.ctx = ctx
            routes = list
            FIRST_ITEM = 1
            LAST_ITEM = 2
        }
    }

    /**
     * Maps titles that contain certain fixed phrases to a single letter; any other title yields
     * the text before its first space, so "23 Orange" gives "23". A null title throws.
     */
    protected fun getRouteNumber(routeTitle: String?): String {
        val title = routeTitle
        var letter: String
        letter = if (title!!.contains("A East")) "A"
        else if (title.contains("A West")) "A"
        else if (title.contains("Express B")) "B"
        else if (title.contains("Express D")) "D"
        else title.split(" ".toRegex()).toTypedArray()[0]
        return letter
    }

    /**
     * Uses the `background` property on API 16 and later and the older setter below that; a null
     * view throws.
     */
    private fun setBackgroundForAPI(view: View?, drawable: Drawable?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view!!.background = drawable
        } else {
            view!!.setBackgroundDrawable(drawable)
        }
    }

    /**
     * Keeps the last index whose title matches, with no match falling back to 0. The + 1 skips the
     * header, so a match at index 2 selects row 3 and no match selects row 1.
     */
    fun updateSelected(busRoute: NewBusRoute) {
        if (adapter == null) return
        var selectedIndex = 0
        for (i in 0 until adapter!!.routes!!.size) {
            if (adapter!!.routes?.get(i)?.routeTitle == busRoute.routeTitle) selectedIndex = i
        }
        adapter!!.selectRoute(selectedIndex + 1)
    }

    /**
     * Same as the `NewBusRoute` overload, except that null list entries are skipped and a null
     * route matches nothing, which selects row 1.
     */
    fun updateSelected(busRoute: BusRouteInfo?) {
        if (adapter == null) return
        var selectedIndex = 0
        for (i in adapter!!.routes!!.indices) {
            if (adapter!!.routes!![i] == null || busRoute == null) continue
            if (adapter!!.routes?.get(i)?.routeTitle == busRoute.routeTitle) selectedIndex = i
        }
        adapter!!.selectRoute(selectedIndex + 1)
    }
}
