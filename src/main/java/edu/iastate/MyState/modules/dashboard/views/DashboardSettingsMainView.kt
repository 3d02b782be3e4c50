/*
 * Builds a settings screen where the user reorders dashboard widgets by dragging rows in a
 * DragSortListView. The class inflates its layout, configures drag behaviour with a custom float
 * view, and installs WidgetAdapter. The adapter lists the enabled items and inserts a "Hidden
 * Widgets" header at the position Dashboard reports as hidden. A drop passes both positions to
 * Dashboard.rearrange, refreshes the adapter, and records in shared preferences whether any
 * visible items remain. The list is sized to the total height of its rows.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.mobeta.android.dslv.DragSortController
import com.mobeta.android.dslv.DragSortListView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.dashboard.DashboardSettingsFragment
import edu.iastate.MyState.modules.dashboard.models.Dashboard

/**
 * The delegate must have an attached activity whenever a drop or remove happens, because the
 * listener reads it from there.
 */
class DashboardSettingsMainView(private val ctx: Context, private val delegate: DashboardSettingsFragment) : RelativeLayout(ctx) {
    private val root: View = LayoutInflater.from(ctx).inflate(R.layout.view_dashboard_settings_main, this, true)
    /**
     * If the layout lacks menu_listview, this is null and setUpDragSort throws on its first !!
     * during construction.
     */
    private val dragSortListView : DragSortListView? = root.findViewById(R.id.menu_listview)
    private var dragSortController: DragSortController? = null

    init {
        this.setUpDragSort()
    }

    private fun setUpDragSort() {
        //sets dragsortlistview behavior
        this.dragSortListView!!.setDragEnabled(true)
        this.dragSortListView.setDragSortListener(this.getDragSortListener())
        this.dragSortListView.setMaxScrollSpeed(2.0f)
        // When a drag starts, this subclass vibrates for 50 ms and clears the float view's
        // background, so only the row content floats at the 0.5 alpha set below.
        this.dragSortController = object : DragSortController(this.dragSortListView) {
            override fun onCreateFloatView(position: Int): View {
                (this@DashboardSettingsMainView.ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(50)
                val floatView = super.onCreateFloatView(position)
                floatView.setBackgroundColor(Color.TRANSPARENT)
                return floatView
            }
        }
        this.dragSortListView.setFloatViewManager(this.dragSortController)
        this.dragSortController!!.setDragInitMode(DragSortController.ON_DOWN)
        // The controller is not installed as the list's touch listener, so drags begin through the
        // startDrag call in each row's drag icon.
        this.dragSortListView.setOnTouchListener(null)
        this.dragSortListView.setDrawSelectorOnTop(false)
        this.dragSortListView.setFloatAlpha(0.5f)

        //sets dragsortlistview adapter
        this.dragSortListView.adapter = WidgetAdapter()

        // This runs after the adapter is assigned, because setListViewHeight reads the adapter and
        // returns early without one.
        setListViewHeight()

    }

    /*
    Sets the height of the DragSortListView to the total height of its items
    */
    private fun setListViewHeight() {
        if (dragSortListView == null) {
            return
        } else {
            val listAdapter = this.dragSortListView.adapter ?: return
            var totalHeight = 0
            for (i in 0 until listAdapter.count) {
                // Each row is built fresh rather than recycled, and measure(0, 0) asks for its
                // natural unconstrained height; for example, three 48 px rows with a 1 px divider
                // give 144 + 1 × 2 = 146.
                val listItem: View = listAdapter.getView(i, null, this.dragSortListView)
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
            }
            // The cast assumes the list sits inside a RelativeLayout in the inflated layout, or it
            // throws.
            val params: RelativeLayout.LayoutParams = this.dragSortListView.layoutParams as RelativeLayout.LayoutParams
            params.height = totalHeight + this.dragSortListView.dividerHeight * (this.dragSortListView.count - 1)
            this.dragSortListView.layoutParams = params
        }
    }

    //more overriding/anonymous classes
    private fun getDragSortListener(): DragSortListView.DragSortListener {
        return object : DragSortListView.DragSortListener {
            override fun drag(arg0: Int, arg1: Int) {
            }

            /**
             * The from and to values are raw adapter positions, which count the header row as one
             * entry.
             */
            override fun drop(from: Int, to: Int) {
                Dashboard.rearrange(this@DashboardSettingsMainView.delegate.supportActivity!!, from, to)
                (this@DashboardSettingsMainView.dragSortListView!!.adapter as BaseAdapter).notifyDataSetChanged()
                var sPref = this@DashboardSettingsMainView.context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                // The commit writes synchronously on every drop and stores true when no visible
                // items remain.
                sPref.edit().putBoolean("dashboard widgets empty", Dashboard.getVisibleItems(context).size == 0).commit()
                Log.d("DashboardSettingsView", "DataList size: " + Dashboard.getVisibleItems(context).size)
            }

            override fun remove(which: Int) {
                Dashboard.remove(this@DashboardSettingsMainView.delegate.activity, which)
            }
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    inner class WidgetAdapter : BaseAdapter() {
        override fun getCount(): Int {
            // The extra row is the "Hidden Widgets" header; for example, four enabled items give
            // five rows.
            return Dashboard.getEnabledItems(context).size + 1
        }

        override fun getItem(position: Int): Any? {
            var pos = position
            // Rows after the header are shifted back by one. With the hidden position at 2,
            // positions 0 and 1 map to items 0 and 1, and position 3 maps to item 2.
            if (pos > Dashboard.getHiddenPosition(context)) {
                pos--
            }
            return Dashboard.getEnabledItems(context)[pos]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        fun isHidden(position: Int): Boolean {
            return position == Dashboard.getHiddenPosition(context)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // This blank view is returned when the item text is null or empty, so such rows show
            // nothing.
            var view = View(parent.context)
            if (!this.isHidden(position)) {

                val item: ListItemView = ListItemView(parent.context)
                val text = this.getItem(position) as String?
                if (text == null || text.length <= 0) {
                    return view
                }
                item.setPrimaryText(text)
                var dragIcon = item.addRightObject(ListItemView.RightEnums.IMAGE) as ImageView
                dragIcon.setImageDrawable(this@DashboardSettingsMainView.resources.getDrawable(R.drawable.my_drag_24dp))
                dragIcon.setColorFilter(this@DashboardSettingsMainView.resources.getColor(R.color.buttonBackground))
                dragIcon.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {

                        if (event.action == MotionEvent.ACTION_DOWN) {
                            // The drag starts at this row's position and the touch y, and
                            // returning false lets the event keep propagating.
                            dragSortController!!.startDrag(position, 0, event.y.toInt())
                        }
                        return false
                    }
                })
                var iconView = item.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
                // The left icon slot gets a fixed width of 48 and weight 0, so it does not stretch
                // with the row.
                item.setLeftLayoutDimen(48, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f)
                // Dashboard maps the item's name to the drawable resource shown beside it.
                iconView.setImageDrawable(this@DashboardSettingsMainView.resources.getDrawable(Dashboard.getIconForItem(this.getItem(position) as String)))
                iconView.setColorFilter(this@DashboardSettingsMainView.resources.getColor(R.color.textColorPrimary))


                view = item
            } else {
                // divider display
                val header = ListHeaderView(parent.context)
                // The header row has no drag icon, so it cannot be picked up directly.
                header.setHeaderName("Hidden Widgets")
                header.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorHeader))
                header.setTextColor(ContextCompat.getColor(ctx, R.color.headerTextColorPrimary))
                view = header
            }
            return view
        }
    }

}
