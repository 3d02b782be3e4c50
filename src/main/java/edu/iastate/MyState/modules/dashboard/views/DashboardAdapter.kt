/*
 * Feeds a dashboard RecyclerView with one weather header at position 0, one footer at the last
 * position and one widget per entry of the dashboard model in between, so positions 1 to n map to
 * dataList[0] to dataList[n-1]. View types encode that split, and onCreateViewHolder reads them
 * back to pick a holder, reusing a single header and a single footer. Construction may start a
 * menu-order fetch whose callback fills the model and reloads the list. refreshWidgets asks each
 * visible widget to update and fires one completion callback once they have all reported back.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.location.Location
import android.os.AsyncTask
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.application.activities.app_startup.LaunchService
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.models.Dashboard
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.modules.dashboard.models.WeatherHeader
import edu.iastate.MyState.modules.dashboard.widgets.DiningWidget
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao

class DashboardAdapter(internal val fragmentDelegate: DashboardFragment, internal val dash: Dashboard) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only by onCreateViewHolder, and stays null until the first header view type is created.
     */
    var header: WeatherHeader? = null
        private set
    /**
     * Created on the first footer request and returned for every later one.
     */
    private var footer: FooterViewHolder? = null

    private val nav: Navigation = Navigation.getInstance()
    /**
     * Highest position bound so far. It starts at -1 so the first header bind fades in, and later
     * rebinds of position 0 do not animate.
     */
    private var lastPosition = -1

    private class Params internal constructor(var viewHolder: RecyclerView.ViewHolder, var position: Int)

    private inner class BindAsync : AsyncTask<Params?, Void?, Void?>() {
        override fun doInBackground(vararg params: Params?): Void? {
            val param = params[0]
            val position = param?.position
            val viewHolder = param?.viewHolder
            if (viewHolder != null) {
                if (position == 0) {
                    (viewHolder as WeatherHeader).bindData(false)
                } else if (position != null && position + 1 != itemCount) {
                    dash.bindWidget(viewHolder as DashboardWidgetHolder)
                }
            }
            return null
        }

    }

    /**
     * Type 0 is the header, itemCount is the footer, and anything else is the hash of the widget
     * at position - 1. With three widgets itemCount is 5: position 0 gives 0, position 4 gives 5,
     * and positions 1 to 3 give the hashes of dataList[0] to dataList[2]. Because the footer type
     * depends on itemCount, it changes whenever the widget count changes.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return 0 else return if (position + 1 == itemCount) itemCount else dash.dataList[position - 1].hashCode()
    }

    /**
     * Decodes the types from getItemViewType in the same order: 0, then itemCount, then a widget
     * type resolved by the model, which must return a holder or the !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: RecyclerView.ViewHolder
        if (viewType == 0) {
            // The header height is the parent height minus 120 dp in pixels. At density 2.0, a
            // 1600 px parent gives 1600 - 240 = 1360 px.
            val toolbarHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120f,
                fragmentDelegate.resources.displayMetrics
            )
                .toInt()
            val newHeader = WeatherHeader(parent, parent.height - toolbarHeight)
            if (header == null) {
                header = newHeader
            }
            // The first header created is reused for every later request
            v = header!!
        } else if (viewType == itemCount) {
            if (footer == null) {
                footer = FooterViewHolder(parent, fragmentDelegate)
            }
            fragmentDelegate.sharedPrefs?.getInt("dashboard kure preference", 0)
            v = footer!!
        } else {
            v = dash.widgetForType(parent, viewType, fragmentDelegate)!!
        }
        return v
    }

    /**
     * The header binds its data, receives the recycler and may fade in. The footer needs no
     * binding, and every other position is handed to the model to fill a widget holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0)  // Header Position
        {
            (holder as WeatherHeader).bindData(false)
            holder.setRecyclerView(fragmentDelegate.dashboardRecycler)
            setAnimation(holder.itemView, position)
        } else if (position + 1 == itemCount) {
            // Footer Position
        } else {
            dash.bindWidget(holder as DashboardWidgetHolder)
        }
        // Updated after setAnimation, so the comparison there still sees the previous maximum.
        if (lastPosition < position) {
            lastPosition = position
        }
    }

    /**
     * Fades the view from transparent to opaque over 500 ms, only when pos is beyond every
     * position bound before it.
     */
    private fun setAnimation(viewToAnimate: View, pos: Int) {
        if (pos > this.lastPosition) {
            viewToAnimate.alpha = 0F
            viewToAnimate.animate().alpha(1F).setDuration(500).start()
        }
    }

    /**
     * The two extra rows are the header and footer, so a dashboard with no widgets still reports 2
     * items.
     */
    override fun getItemCount(): Int {
        return dash.widgetsCount() + 2
    }

    /**
     * Completion counter shared by all update callbacks of the current refresh, and reset when
     * each refresh starts.
     */
    var count = 0

    /**
     * While LaunchService is running, no update is made and completion is reported at once.
     * Otherwise each visible widget updates on the UI thread, and every onComplete bumps count
     * whether or not it succeeded. With four widgets of which one is hidden, visibleCount is 3 and
     * callback fires on the third completion.
     */
    fun refreshWidgets(userLocation: Location?, callback: DashboardFragment.RefreshCallback) {
        count = 0
        if (!LaunchService.isRunning) {
            val visibleCount = dash.dataList.count { !dash.isHidden(it.getTitle()!!) }
            // With nothing visible, no update callback would ever arrive, so completion is
            // reported here.
            if (visibleCount == 0) {
                callback.onComplete()
            }
            for (widget in dash.dataList) {
                val title = widget.getTitle()!!
                // Hidden widgets are never updated, so the target below counts only visible widgets
                // and callback fires when every visible widget reports back.
                if (!dash.isHidden(title)) {
                    val activity = fragmentDelegate.activity
                    // Nothing is posted when the fragment has no activity, so that widget adds
                    // nothing to count.
                    activity?.runOnUiThread {
                        widget.updateWidget(
                            userLocation,
                            object : DashboardWidgetDao.DashboardWidgetCallback {
                                override fun onComplete(ranSuccess: Boolean) {
                                    count++
                                    Log.i("DASHBOARD ADAPTER", "onComplete: count=$count")
                                    if (title == "Dining") {
                                        val diningWidget = widget as DiningWidget?
                                        diningWidget?.inflateViewsWhenStuck()
                                    }
                                    if (count == visibleCount) {
                                        callback.onComplete()
                                    }
                                }
                            },
                        )
                    }
                }
            }
        } else {
            callback.onComplete()
        }
    }

    /**
     * Logs the failure, then leaves the decision to RecyclerView's default.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        Log.e("Dashboard Adapter", "Recycle failing")
        return super.onFailedToRecycleView(holder)
    }

    init {
        // Cache Menus
        val widgetsEmpty = fragmentDelegate.sharedPrefs?.getBoolean(
            "dashboard widgets empty", false)!!
        // The menu order is fetched only when the model has no widgets and the stored flag does
        // not mark the empty dashboard as expected; the callback then builds the widgets. The !!
        // requires sharedPrefs to be available when the adapter is built.
        if (!widgetsEmpty && dash.widgetsCount() == 0) {
            nav.fetchMenuOrder(
                fragmentDelegate.requireContext(),
                MenuOrderCallback(this)
            )
        }
    }

}
