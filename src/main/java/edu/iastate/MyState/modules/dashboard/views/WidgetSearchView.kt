/*
 * A RelativeLayout that gives a dashboard widget a search field, optional filter tabs, a progress
 * bar and a result list. When the field gains focus while the keyboard is showing, the results
 * area grows to fill the space above the keyboard. It shrinks back to zero when the field is
 * closed, or when it is empty and unfocused. Each query change or submit goes to the
 * SearchChangeListener and shows the spinner until the owner calls setData, which hands the
 * results to SearchResultsAdapter to be shaped by the SearchResultFormatter. setParentWidget must
 * run before the view is attached, because it creates the keyboard listener that
 * onAttachedToWindow registers.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.hold1.keyboardheightprovider.KeyboardHeightProvider
import com.squareup.picasso.Picasso
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.NestedRecyclerView
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.modules.dashboard.models.SearchListItemData
import io.realm.Realm

class WidgetSearchView : RelativeLayout {

    companion object {
        /**
         * This is also the postDelayed delay in scrollToWidgetPosition, so the dashboard scroll
         * runs only after the expand or collapse animation has ended.
         */
        private const val ANIMATION_DELAY = 300     // The time it takes the search view to expand animation
    }

    /**
     * Turns one raw result into row data. A null return gives a row with empty texts and hidden
     * images. Without a formatter the adapter reports zero items, so no rows appear.
     */
    interface SearchResultFormatter {
        fun format(searchResult: Any?): SearchListItemData?
    }

    /**
     * textChanged is sent on every keystroke and every submit. On a tab selection, filterChanged
     * is sent first and then textChanged with the unchanged query.
     */
    interface SearchChangeListener {
        fun textChanged(newQuery: String?)
        fun filterChanged(newFilter: String?)
    }

    /**
     * Called with true when expandView starts and false when collapseView starts, before either
     * animation runs.
     */
    interface SearchExpandListener {
        fun searchSizeChanged(isExpanded: Boolean)
    }

    private var rootView: RelativeLayout? = null
    private var searchView: androidx.appcompat.widget.SearchView? = null
    private var tabs: TabLayout? = null
    private var searchResultsLayout: RelativeLayout? = null
    private var searchResultsRv: NestedRecyclerView? = null
    private var resultsAdapter: SearchResultsAdapter? = null
    private var formatter: SearchResultFormatter? = null
    private var widget: DashboardWidget? = null
    private var tabNames: MutableList<String>? = null
    /**
     * Set by expandView and cleared by collapseView. It stops the keyboard listener from starting
     * another expansion on each keyboard height change while the area is already open.
     */
    private var expanded = false
    private var noResultsFound: TextView? = null
    private var searchProgressBar: ProgressBar? = null
    /**
     * Main-looper handler that runs the delayed dashboard scroll.
     */
    private var mainHandler: Handler? = null

    private var textChangeListener: SearchChangeListener? = null
    var searchExpandListener: SearchExpandListener? = null
    /**
     * Stays null until setupSearch runs. onAttachedToWindow dereferences it with !! whenever the
     * host is a MyStateActivity.
     */
    var listener: KeyboardHeightProvider.KeyboardListener? = null
    private var searchResultClickListener: View.OnClickListener? = null

    fun setFormatter(formatter: SearchResultFormatter?) {
        this.formatter = formatter
    }

    fun setTextChangeListener(listener: SearchChangeListener?) {
        textChangeListener = listener
    }

    fun setSearchResultClickListener(listener: View.OnClickListener?) {
        searchResultClickListener = listener
    }

    /**
     * Every constructor goes through initView, so the child views exist right after construction.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * Stores the widget that sizing and scrolling depend on, then wires the hint, the keyboard
     * listener, the search listeners and the tab listener.
     */
    fun setParentWidget(widget: DashboardWidget?) {
        this.widget = widget
        setupSearch()
    }

    /**
     * The rootView check makes repeated calls return at once, so inflation and lookups happen only
     * once.
     */
    private fun initView() {
        if (rootView != null)
            return

        // A parent is passed, so inflate attaches the layout to this view and returns this view.
        // rootView is therefore this view itself.
        inflate(context, R.layout.view_widget_search_layout, this).also {
            rootView = it as RelativeLayout     // Inflate the root layout
        }

        searchView = rootView!!.findViewById(R.id.directory_search_view_widget)
        searchView?.findViewById<ImageView>(R.id.search_close_btn)?.also {
            // The theme-aware getColor overload exists only from API 23. Older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                it.setColorFilter(resources.getColor(R.color.colorOnSurface, context.theme))
            } else {
                it.setColorFilter(resources.getColor(R.color.colorOnSurface))
            }
        }

        searchResultsRv = rootView!!.findViewById(R.id.widget_search_results_rv)
        searchResultsRv?.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is turned off so the result list does not hand nested scroll to the
        // dashboard list around it.
        searchResultsRv?.isNestedScrollingEnabled = false

        searchResultsLayout = rootView!!.findViewById(R.id.widget_directory_search_area)

        // Starts empty, so selectedFilter returns "" until names are supplied.
        tabNames = mutableListOf()

        tabs = rootView!!.findViewById(R.id.search_view_widget_tab_layout)
        // Stays hidden until setTabNames is given a non-null list.
        tabs?.visibility = View.GONE

        noResultsFound = rootView!!.findViewById(R.id.widget_search_no_results_tv)

        searchProgressBar = rootView!!.findViewById(R.id.search_view_widget_progressbar)

        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
    }

    fun getTabNames(): MutableList<String>? {
        return tabNames
    }

    /**
     * Keeps a reference to the caller's list, so later edits to it change what selectedFilter
     * returns. A null list leaves the tabs and their visibility as they were. A non-null list
     * makes the tabs visible and rebuilds them in list order.
     */
    fun setTabNames(tabNames: MutableList<String>?) {
        this.tabNames = tabNames    // Save fragment tab names

        if (tabs != null)
            initView()

        tabNames?.also {
            tabs!!.visibility = View.VISIBLE
            tabs!!.removeAllTabs()
            for (tabName in it) {
                tabs!!.addTab(tabs!!.newTab().setText(tabName))
            }
        }
    }

    fun setSearchHint(fragmentName: String) {
        // Reads the color resource as text in #AARRGGBB form and drops the '#' and the two alpha
        // digits. For example, "#ff1a2b3c" becomes "1a2b3c" and then "#1a2b3c", because the HTML
        // font tag takes a six-digit color.
        val color = context.getString(R.color.colorOnSurface).substring(3).let { "#$it" }
        searchView!!.queryHint = Html.fromHtml("<font color = $color>Search $fragmentName</font>")
    }

    private fun setupSearch() {
        // Sets the hint and the keyboard, search and tab listeners that expand and collapse the results area
        setSearchHint(widget?.associatedFragment ?: "")

        listener = object : KeyboardHeightProvider.KeyboardListener {       // Create listener for when the keyboard either open and closes
            override fun onHeightChanged(keyboardHeight: Int) {
                // The scroll is scheduled on every height change, whether the keyboard is opening
                // or closing.
                scrollToWidgetPosition()
                if (searchView!!.hasFocus() && !expanded) { // If the search view has focus (being tapped into) expand the view
                    // The keyboard height is passed on so expandView can take it away from the
                    // screen height.
                    expandView(searchResultsLayout, keyboardHeight)
                }
            }
        }

        // Collapse the results area when the search view loses focus with an empty query
        searchView!!.setOnQueryTextFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus && searchView!!.query.toString() == "") {
                // The area stays open after focus is lost if a query is present, so its results
                // remain visible.
                collapseView(searchResultsLayout)
            }
        }

        // Setup closing listener of search view
        searchView!!.setOnCloseListener {
            collapseView(searchResultsLayout)
            // Returning false lets SearchView run its default close handling as well.
            false
        }

        // Setup query listener for the search view
        searchView!!.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Collapses only for an empty query when the field has no focus. Clearing the
                // field while typing keeps the area open.
                if (query == "" && !searchView!!.hasFocus())
                    collapseView(searchResultsLayout)

                textChangeListener?.textChanged(query)

                // Display progress bar and hide the search results recyclerview and no results text view
                searchProgressBar!!.visibility = View.VISIBLE
                searchResultsRv!!.visibility = View.INVISIBLE
                noResultsFound!!.visibility = View.GONE
                // Returning false leaves the default submit handling to SearchView.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText == "" && !searchView!!.hasFocus())
                    collapseView(searchResultsLayout)

                textChangeListener?.textChanged(newText)

                // Display progress bar and hide the search results recyclerview and no results text view
                searchProgressBar!!.visibility = View.VISIBLE
                searchResultsRv!!.visibility = View.INVISIBLE
                noResultsFound!!.visibility = View.GONE
                return false
            }
        })

        // Setup tab listener
        tabs!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The filter is sent first so that re-sending the current query starts a search
                // under the new tab.
                textChangeListener?.filterChanged(tab.text.toString())

                textChangeListener?.textChanged(searchView!!.query.toString())
            }

            // Reselecting the current tab does not start a new search.
            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Walks the ContextWrapper chain, since an activity is itself a ContextWrapper. It returns
     * null once the chain reaches a context that is not a wrapper without finding a
     * MyStateActivity.
     */
    private fun getActivity() : MyStateActivity? {
        var context : Context = this.context
        while (context is ContextWrapper) {
            if (context is MyStateActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Always animates from 0 up to the computed height over ANIMATION_DELAY ms, then schedules the
     * dashboard scroll. A parent widget is required.
     */
    private fun expandView(view: View?, height: Int) {   // Expand view to fill as much space as possible past the keyboard
        expanded = true
        searchExpandListener?.searchSizeChanged(expanded)
        view!!.clearAnimation()

        // Pixel arithmetic. For example, a 2000 px screen and an 800 px keyboard give 2000 - 800 -
        // 72 = 1128. A widget recyclerView 300 px tall then removes 310, leaving 818.
        var maxHeight = Resources.getSystem().displayMetrics.heightPixels - height - 72

        if (widget!!.recyclerView != null) {
            maxHeight -= widget!!.recyclerView!!.height + 10
        }

        val animator = ValueAnimator.ofInt(0, maxHeight).apply {    // Create animator for view expanding
            duration = ANIMATION_DELAY.toLong()
            addUpdateListener {                                     // Animate view expanding
                // Each frame writes the height straight into the layout params and asks for a new
                // layout pass so the change shows.
                view.layoutParams.height = animatedValue as Int
                view.requestLayout()
            }
        }

        view.invalidate()
        invalidate()
        animator.start()

        scrollToWidgetPosition()
    }

    private fun collapseView(view: View?) {  // Collapse view to 0, pre-expanded size
        expanded = false
        searchExpandListener?.searchSizeChanged(expanded)
        view!!.clearAnimation()

        // Starts from the current measured height, so a collapse in the middle of an expansion
        // shrinks from wherever it had reached.
        val mAnimator = ValueAnimator.ofInt(view.height, 0).apply {
            duration = ANIMATION_DELAY.toLong()
            addUpdateListener {
                view.layoutParams.height = animatedValue as Int
                view.requestLayout()
            }
        }

        view.invalidate()
        invalidate()

        mAnimator.start()
    }

    /**
     * After the animation delay, scrolls the dashboard list so the widget's row sits just below
     * the toolbar, using the toolbar's measured height as the offset. The fragment delegate must
     * be a DashboardFragment, or the cast throws.
     */
    private fun scrollToWidgetPosition() {
        mainHandler!!.postDelayed({
            // The widget is checked when the runnable runs, not when it is posted.
            if (widget != null) {
                val fragment = fragmentDelegate as DashboardFragment?
                val recyclerView = fragment!!.dashboardRecycler
                if (recyclerView != null && recyclerView.layoutManager != null)
                    (recyclerView.layoutManager as LinearLayoutManager?)!!.scrollToPositionWithOffset(widgetPosition, fragmentDelegate!!.toolbar!!.measuredHeight)
            }
        }, ANIMATION_DELAY.toLong())
    }

    /**
     * The adapter position of the widget's frame among the dashboard recycler's children. A
     * missing recycler or frame makes the !! throw.
     */
    private val widgetPosition: Int
        get() {
            val fragment: DashboardFragment? = fragmentDelegate as DashboardFragment?
            val recyclerView: RecyclerView? = fragment!!.dashboardRecycler
            return recyclerView?.getChildAdapterPosition(widget!!.frame!!)!!
        }

    private val fragmentDelegate : MyStateFragment?
        get() = this.widget?.fragmentDelegate

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Registers only when hosted in a MyStateActivity, so keyboard-driven expansion works only
        // there.
        if (this.getActivity() != null)
            this.getActivity()!!.registerKeyboardHeightListener(listener!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (this.getActivity() != null)
            // Unregisters through the parent widget's supportActivity, so the widget must still be
            // set when the view detaches.
            this.widget!!.supportActivity!!.unregisterKeyboardHeightListener(listener!!)
    }

    /**
     * Shows the list, hides the spinner and shows the no-results text only for an empty list. The
     * same adapter is reused and its list is replaced on every call.
     */
    fun setData(results: ArrayList<*>) {
        if (resultsAdapter == null)
            resultsAdapter = SearchResultsAdapter()

        searchResultsRv!!.visibility = View.VISIBLE
        searchProgressBar!!.visibility = View.GONE

        if (results.size == 0) {
            noResultsFound!!.visibility = View.VISIBLE
        } else {
            noResultsFound!!.visibility = View.GONE
        }

        resultsAdapter!!.results = results
        resultsAdapter!!.notifyDataSetChanged()

        searchResultsRv!!.adapter = resultsAdapter
        // Fallback in case the layout manager set in initView has since been removed.
        if (searchResultsRv!!.layoutManager == null)
            searchResultsRv!!.layoutManager = LinearLayoutManager(context)
    }

    val query: String
        get() = searchView!!.query.toString()

    /**
     * With a parent widget, returns the realm of its fragment delegate. Otherwise it opens the
     * default Realm on each access, and the caller has to close that instance.
     */
    val realm : Realm
        get() {
            return if(widget != null)
                this.widget!!.fragmentDelegate!!.realm
            else
                Realm.getDefaultInstance()
        }

    /**
     * With tabs ["All", "People"] and the second tab selected, the result is "People". When tabs
     * are null, the result is the first name, or "" if no names exist.
     */
    val selectedFilter: String
        get() = when {
            (tabs == null || tabNames!!.size <= 0) -> if (tabNames == null || tabNames!!.size <= 0) ""
            else tabNames!![0]
            else -> tabNames!![tabs!!.selectedTabPosition]
        }

    val selectedFilterPosition: Int
        get() = tabs?.selectedTabPosition ?: 0

    internal fun hideKeyboard() {
        val activity = getActivity()
        if (activity != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = activity.currentFocus
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = View(activity)
            }
            // A View made on the spot has no window token, so in that case the call has nothing to
            // hide.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Binds each raw result to a ListItemView row through the formatter and stores the raw result
     * as the row's tag.
     */
    inner class SearchResultsAdapter : RecyclerView.Adapter<SearchResultsAdapter.ViewHolder>() {

        var results: List<*>? = null

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var thisItemView = itemView as ListItemView

            init {
                // The padding is applied only to side objects that exist when the row is built.
                // Image objects added later in binding keep their own padding.
                thisItemView.primaryText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

                val padding = context.resources.getDimension(R.dimen.padding_medium).toInt()

                if (thisItemView.rightObject != null && thisItemView.rightObject != null)
                    thisItemView.rightObject!!.setPadding(0, padding, padding, padding)

                if (thisItemView.leftObject != null && thisItemView.leftObject != null)
                    thisItemView.leftObject!!.setPadding(padding, padding, 0, padding)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val viewHolder = ViewHolder(ListItemView(parent.context))

            viewHolder.thisItemView.parentLayout?.setBackgroundColor(Color.TRANSPARENT)
            // The click listener is captured when the holder is created, so it must be set before
            // the first setData to reach those rows. The keyboard is hidden before the click is
            // passed on.
            if (searchResultClickListener != null) {
                viewHolder.thisItemView.setOnClickListener { v ->
                    hideKeyboard()
                    searchResultClickListener!!.onClick(v)
                }
            }

            return viewHolder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Both the results list and the entry at this position must be non-null.
            val obj = results!![position]!!

            // Show the bottom divider on every item except the last
            if (position != itemCount - 1) {
                holder.thisItemView.setBottomDividerVisibility(true)
            } else {
                holder.thisItemView.setBottomDividerVisibility(false)
            }

            if (formatter != null) {
                val data = formatter!!.format(obj)

                if (data?.primaryText != null)
                    holder.thisItemView.setPrimaryText(data.primaryText!!)
                else
                    holder.thisItemView.setPrimaryText("")

                if (data?.secondaryText != null)
                    holder.thisItemView.setSecondaryText(data.secondaryText!!)
                else
                    holder.thisItemView.setSecondaryText("")

                if (data?.leftImageUrl?.contains("http") == true) { // Must be url
                    if (holder.thisItemView.leftObject == null) {
                        holder.thisItemView.addLeftObject(ListItemView.LeftEnums.IMAGE)
                    }


                    Picasso.get().load(data.leftImageUrl).into(holder.thisItemView.leftObject as ImageView, object : com.squareup.picasso.Callback {
                        override fun onSuccess() {
                            // The image becomes visible only after a successful load. On a failed
                            // load, a row that was hidden keeps its image hidden.
                            holder.thisItemView.leftObject?.visibility = View.VISIBLE
                        }

                        override fun onError(e: Exception) {}
                    })
                } else {
                    // Hides the left image for rows without a URL, so a recycled row does not show
                    // an image left over from an earlier item.
                    if (holder.thisItemView.leftObject != null)
                        holder.thisItemView.leftObject?.visibility = View.GONE
                }

                if (data?.rightImageUrl?.contains("http") == true) { // Must be url
                    if (holder.thisItemView.rightObject == null) {
                        holder.thisItemView.addRightObject(ListItemView.RightEnums.IMAGE)
                    }


                    Picasso.get().load(data.rightImageUrl).into(holder.thisItemView.rightObject as ImageView, object : com.squareup.picasso.Callback {
                        override fun onSuccess() {
                            holder.thisItemView.rightObject?.visibility = View.VISIBLE
                        }

                        override fun onError(e: Exception) {}
                    })
                } else {
                    if (holder.thisItemView.rightObject != null)
                        holder.thisItemView.rightObject?.visibility = View.GONE
                }
            } else {
                holder.thisItemView.setPrimaryText(obj.toString())
            }

            // The click listener can read the clicked item from the view's tag.
            holder.thisItemView.tag = obj
        }

        override fun getItemCount(): Int {
            // Returns the result count only when a formatter is set, and 0 otherwise.
            return formatter?.let { results?.size!! } ?: 0
        }
    }
}
