/*
 * Provides a six-tab search filter strip, each tab tied to a fixed filter name. A click moves an
 * indicator under the tapped tab, stores its name in current and passes it to the listener. The
 * indicator is sized to the tab's width and offset by the tab's on-screen x position, so tabs must
 * already be laid out. setDefault moves only the indicator and leaves current and the listener
 * untouched.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import edu.iastate.MyState.R

class SearchFilterTab : RelativeLayout {
    private var all: View? = null
    private var cyride: View? = null
    private var map: View? = null
    private var dining: View? = null
    private var directory: View? = null
    private var events: View? = null
    private var indicator: View? = null
    private var tabStrip: LinearLayout? = null
    private var listener: SearchFilterListener? = null
    /**
     * Starts as "All" and changes only when a tab is clicked.
     */
    var current = "All"
        private set

    /**
     * Each tab gets its own listener carrying its name, so one click handler serves every tab.
     */
    inner class TabClickListener(val name: String) : View.OnClickListener {
        override fun onClick(v: View) {
            moveIndicator(v)
            tabClicked(name)
        }
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Inflating with this as the parent puts the tab views inside this layout before the
        // lookups below.
        LayoutInflater.from(context).inflate(R.layout.search_filter, this)
        tabStrip = findViewById(R.id.tab_strip)
        indicator = findViewById(R.id.indicator)

        all = findViewById(R.id.search_filter_all)
        cyride = findViewById(R.id.search_filter_cyride)
        map = findViewById(R.id.search_filter_map)
        dining = findViewById(R.id.search_filter_dining)
        directory = findViewById(R.id.search_filter_directory)
        events = findViewById(R.id.search_filter_events)

        all?.setOnClickListener(TabClickListener("All"))
        cyride?.setOnClickListener(TabClickListener("CyRide"))
        map?.setOnClickListener(TabClickListener("Map"))
        dining?.setOnClickListener(TabClickListener("Dining"))
        directory?.setOnClickListener(TabClickListener("Directory"))
        events?.setOnClickListener(TabClickListener("Events"))
    }

    /**
     * Only the indicator moves here; current and the listener are unchanged.
     */
    fun setDefault() {
        moveIndicator(all)
    }

    fun setListener(appSearchView: SearchFilterListener?) {
        listener = appSearchView
    }

    fun isCurrentAll(): Boolean {
        return current.equals("All", ignoreCase = true)
    }

    private fun moveIndicator(tab: View?) {
        indicator!!.visibility = View.VISIBLE
        // The cast requires the indicator's parent in the layout to be a FrameLayout.
        val params = indicator!!.layoutParams as FrameLayout.LayoutParams // todo: this may cause some crashes in the future
        params.width = tab!!.width
        val location = IntArray(2)
        // The left margin comes from the tab's screen x position, so it lines up only when the
        // indicator's container begins at the left edge of the screen.
        tab.getLocationOnScreen(location)
        params.leftMargin = location[0]
        indicator!!.layoutParams = params
    }

    private fun tabClicked(tab: String) {
        current = tab
        listener?.filterSelected(tab)
    }

    interface SearchFilterListener {
        fun filterSelected(filter: String?)
    }
}
