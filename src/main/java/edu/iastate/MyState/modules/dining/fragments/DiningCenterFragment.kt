/*
 * Shows one dining center's details: the header image pager, distance cell, hours list and menu
 * list, plus pull-to-refresh and a favorite toggle. The center is looked up in Realm by the id in
 * the navigation arguments. onCreateView reads that id, wires the refresh listener and calls
 * inflateViews, which fills the hours at once and starts an async menu load through
 * DiningDataProvider. The load's callback builds the menu rows, and checkRefreshFinished stops the
 * spinner only once both done flags are set. When the map host calls hideContentHeaderImage before
 * the view is built, the header is collapsed, and onTouch decides whether the header pager or the
 * scroll view gets each drag.
 */
package edu.iastate.MyState.modules.dining.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MediaStreamViewPager
import edu.iastate.MyState.application.views.ScrollView
import edu.iastate.MyState.modules.dining.model.DiningCenter
import edu.iastate.MyState.modules.dining.model.DiningDataProvider
import edu.iastate.MyState.modules.map.SlidableContentFragment
import edu.iastate.MyState.modules.map.fragments.MapFragment
import edu.iastate.MyState.modules.map.fragments.MapFragmentDirections
import edu.iastate.MyState.modules.map.view.LocationActionsView

class DiningCenterFragment : MyStateFragment(), SlidableContentFragment, View.OnTouchListener {
    var mapFragment: MapFragment? = null
    var headerContent: MediaStreamViewPager? = null
    private var rootContainer: RelativeLayout? = null
    private var rootView: RelativeLayout? = null
    private var diningCenter: DiningCenter? = null
    var headerHidden = false
    var snackbar: Snackbar? = null
    /**
     * Read only by checkRefreshFinished. stationsDone is set as soon as inflateViews runs, and
     * eventsDone is set in the menu load callback; nothing in this class sets either back to
     * false.
     */
    private var stationsDone = false
    private var eventsDone = false
    var menuLoading: ProgressBar? = null
    var distanceCell: LocationActionsView? = null
    /**
     * Action label sent to analytics when a menu row is tapped, under EVENTS_DINING_CATEGORY.
     */
    private val EVENT_VIEW_MENU = "View Venue Menu"
    private var menu: Menu? = null
    var favoriteDiningCenter: ImageButton? = null
    var favoriteDiningCenterTextView: TextView? = null
    var swipeToRefreshView: SwipeRefreshLayout? = null
    var swipeRefreshListener: SwipeRefreshLayout.OnRefreshListener? = null
    var scrollView: ScrollView? = null
    /**
     * Raw pixel distance a drag must exceed on its dominant axis before onTouch assigns it to the
     * pager or the scroll view.
     */
    private val dragthreshold = 5
    /**
     * Raw screen coordinates saved on ACTION_DOWN, used as the origin for the ACTION_MOVE deltas.
     */
    private var downX = 0
    private var downY = 0
    /**
     * Order matters here: captureTransitionData must load diningCenter before inflateViews, which
     * does nothing without it, and setSwipeRefresh must set swipeToRefreshView first because
     * checkRefreshFinished dereferences it with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_dining_details, container, false) as RelativeLayout
        rootContainer = rootView!!.findViewById(R.id.fragment_dining_details_root)
        headerContent = rootView!!.findViewById(R.id.dining_detail_header)
        scrollView = rootView!!.findViewById(R.id.dining_detail_parent_scroll_view)
        captureTransitionData()
        setSwipeRefresh()
        inflateViews()
        if (diningCenter != null) {
            if (analytics != null) {
                analytics!!.reportScreen(diningCenter!!.name)
            }
        }
        // headerHidden is set by hideContentHeaderImage before the view is created. Zeroing the
        // top padding keeps the content from leaving a gap where the header would sit.
        if (headerHidden) {
            if (headerContent != null) {
                headerContent!!.visibility = View.GONE
            }
            if (rootContainer != null) {
                rootContainer!!.setPadding(rootContainer!!.paddingLeft, 0, rootContainer!!.paddingRight, rootContainer!!.paddingBottom)
            }
        } else {
            // Only a visible header routes its flipper's touches to onTouch for gesture
            // arbitration.
            if (headerContent != null && headerContent!!.flipper != null) {
                headerContent!!.flipper?.setOnTouchListener(this)
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title bar wiring is skipped in the map's sliding panel, where headerHidden is true.
        if (!headerHidden) {
            toolbarHelper?.setUpTitleBar(rootView, title)
            if (scrollView != null) {
                toolbarHelper?.setContentScrollerForTitleBar(scrollView!!)
            }
            toolbarHelper?.setSwipeRefreshForTitleBar(swipeToRefreshView)
        }
    }

    private fun setSwipeRefresh() {
        swipeToRefreshView = rootView!!.findViewById(R.id.swipe_container)
        swipeRefreshListener = object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // If the center is missing or its Realm object is no longer valid, the spinner is
                // stopped at once. Otherwise the cached data for this center is invalidated and
                // the whole view is rebuilt.
                if (diningCenter != null && diningCenter!!.isValid) {
                    DiningDataProvider.getInstance(requireContext())?.invalidateDiningCenterData(diningCenter!!.id!!, context)
                    swipeToRefreshView?.isRefreshing = true
                    inflateViews()
                } else {
                    swipeToRefreshView?.isRefreshing = false
                }
            }
        }
        swipeToRefreshView?.setOnRefreshListener(swipeRefreshListener)
        swipeToRefreshView?.setColorSchemeResources(R.color.myStateCardinal, R.color.myStateGold,
                R.color.isu_palette_rust, R.color.isu_palette_cream)
    }

    public override fun onResume() {
        // Any exception while reading the name falls back to an empty title and is recorded to
        // Crashlytics rather than crashing the resume.
        try {
            setTitle(diningCenter?.name ?: "")
            toolbarHelper?.setTitleBarText(diningCenter?.name ?: "")
        } catch (e: Exception) {
            setTitle("")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // In map mode the header is collapsed again on every resume.
        if (headerHidden) {
            setUpMapFragment()
        }
        super.onResume()
    }

    public override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        val supportActionBar = supportActionBar
        supportActionBar?.subtitle = null
        // The snackbar is dismissed so it does not outlive the screen.
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
    }

    private fun captureTransitionData() {
        if (arguments != null) {
            // Reads the generated navigation arguments. When no center matches the id, findFirst
            // returns null and diningCenter stays null, so inflateViews leaves the details empty.
            val diningCenterFragmentArgs = DiningCenterFragmentArgs.fromBundle(requireArguments())
            if (diningCenterFragmentArgs.id != null) {
                val id = diningCenterFragmentArgs.id
                diningCenter = realm
                        .where(DiningCenter::class.java)
                        .equalTo("id", id)
                        .findFirst()
                title = diningCenter?.name ?: ""
            }
        }
    }

    private fun inflateViews() {
        distanceCell = rootView!!.findViewById(R.id.dining_distance_list_view_item)
        menuLoading = rootView!!.findViewById(R.id.dining_menu_stations_loading)
        val favoriteDiningCenterRL: View = rootView!!.findViewById<View>(R.id.favorite_dining_relative)
        // The in-layout favorite row is hidden; favorite state is shown through the options menu
        // icon instead.
        favoriteDiningCenterRL.visibility = View.INVISIBLE
        favoriteDiningCenter = rootView!!.findViewById(R.id.favorite_dining_image_button)
        favoriteDiningCenterTextView = rootView!!.findViewById(R.id.textview_favorite_dining_center)
        if (diningCenter != null) {
            if (!headerHidden) {
                // With no stored images, reading largeDiningCenterImageURLs starts an async fetch
                // whose success sets the header media later. Otherwise the stored URLs are shown
                // right away.
                if (diningCenter!!.getNumImages() == 0) {
                    largeDiningCenterImageURLs
                } else {
                    headerContent!!.setMedia(null, diningCenter!!.getLargeImageURLs())
                }
            }
            if (distanceCell != null) {
                distanceCell!!.build(context, this, diningCenter!!.campusLocation)
            }
            // A null URL list collapses the header the same way headerHidden does.
            if (diningCenter?.getLargeImageURLs() == null) {
                if (headerContent != null) {
                    headerContent!!.visibility = View.GONE
                }
                if (rootContainer != null) {
                    rootContainer!!.setPadding(rootContainer!!.paddingLeft, 0, rootContainer!!.paddingRight, rootContainer!!.paddingBottom)
                }
            }
            // Hours come straight from the stored object, so their part counts as finished here,
            // before the async menu load completes.
            stationsDone = true
            inflateHours()
            loadDiningEventList()
            checkRefreshFinished()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dining_center_menu, menu)
        this.menu = menu
        // The icon is tinted when the menu is created so it reflects the current favorite state
        // from the start.
        val favoriteDiningCenterMenuItem = menu.findItem(R.id.action_favorite_dining_center)
        updateFavoriteStatus(favoriteDiningCenterMenuItem)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework would not invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favorite_dining_center -> {
                // Flips the stored favorite flag, then re-tints the same item so the icon matches
                // the new state.
                diningCenter?.let { it.setFavorite(requireContext(), !it.isFavorite(requireContext())) }
                updateFavoriteStatus(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tints the icon with SRC_IN, gold when the center is a favorite and the surface color
     * otherwise, and updates the label to match. When diningCenter is null, nothing changes.
     */
    private fun updateFavoriteStatus(item: MenuItem) {
        val favoriteDiningCenterDrawable = item.icon
        if (diningCenter != null) {
            if (diningCenter!!.isFavorite(requireContext())) {
                favoriteDiningCenterDrawable.setColorFilter(getColor(R.color.myStateGold), PorterDuff.Mode.SRC_IN)
                favoriteDiningCenterTextView?.text = "Remove Favorite"
            } else {
                favoriteDiningCenterDrawable.setColorFilter(getColor(R.color.colorOnSurface), PorterDuff.Mode.SRC_IN)
                favoriteDiningCenterTextView?.text = "Add Favorite"
            }
        }
    }

    /**
     * A Unit-typed property whose getter starts the large-image load, so each read triggers a new
     * request. On success the header media is set; errors leave the header as it was.
     */
    private val largeDiningCenterImageURLs: Unit
        private get() = DiningDataProvider.getInstance(requireContext())!!.loadLargeImagesIntoCenter(context, diningCenter!!, object : DataProvider.Callback {
            override fun onSuccess() {
                headerContent!!.setMedia(null, diningCenter!!.getLargeImageURLs())
            }

            override fun onError() {}
        })

    protected open fun inflateHours() {
        // Returns early if the fragment has no activity, since rows cannot be inflated without it.
        if (activity == null) {
            return
        }
        val hoursListContainer: LinearLayout = rootView!!.findViewById(R.id.dining_hours_linear)
        hoursListContainer.visibility = View.VISIBLE
        // Clearing first keeps a refresh from appending duplicate rows.
        hoursListContainer.removeAllViews()
        if (diningCenter!!.hours!!.size == 0) {
            val unavailable = ListItemView(requireActivity(), false)
            unavailable.setPrimaryText("None Available")
            hoursListContainer.addView(unavailable)
        }
        // hours and hourNames are parallel lists read with the same index, so hourNames needs at
        // least as many entries as hours. AM and PM are swapped for small-capital letters, so
        // "7:00 AM" shows as "7:00 ᴀᴍ".
        for (i in diningCenter!!.hours!!.indices) {
            val itemView = layoutInflater.inflate(R.layout.dining_hours, null)
            (itemView.findViewById<View>(R.id.hours_name) as TextView).text = diningCenter!!.hourNames!![i]
            (itemView.findViewById<View>(R.id.hours_tv) as TextView).text = diningCenter!!.hours!![i]!!.replace("AM", "ᴀᴍ").replace("PM", "ᴘᴍ")
            hoursListContainer.addView(itemView)
        }
    }

    fun loadDiningEventList() {
        // The spinner stays up until either callback hides it.
        menuLoading!!.visibility = View.VISIBLE
        sharedPrefs
        // The center's cached data is invalidated before each load, so this load starts from fresh
        // data.
        DiningDataProvider.getInstance(requireContext())!!.invalidateDiningCenterData(diningCenter!!.id!!, context)
        DiningDataProvider.getInstance(requireContext())!!.loadDiningEventList(requireContext(), realm, diningCenter!!, object : DataProvider.Callback {
            // On success the rows are built and the refresh may end. On error the same bookkeeping
            // runs, so the spinner is not left spinning, and a popup is shown only while the
            // fragment is attached.
            override fun onSuccess() {
                menuLoading!!.visibility = View.INVISIBLE
                eventsDone = true
                inflateEvents()
                checkRefreshFinished()
            }

            override fun onError() {
                eventsDone = true
                menuLoading!!.visibility = View.INVISIBLE
                checkRefreshFinished()
                val popup: Popup = MyStatePopup("Error", "There was an error communicating with the server.", supportActivity)
                val activity = activity
                if (activity != null) {
                    //Display an error message.
                    PopupActivity.popup(activity, popup, true)
                }
            }
        })
    }

    protected open fun inflateEvents() {
        if (activity == null) {
            return
        }
        // Skips the rebuild if the Realm object has become invalid.
        if (diningCenter!!.isValid) {
            val itemContainer: LinearLayout = rootView!!.findViewById(R.id.dining_events_linear)
            itemContainer.removeAllViews()
            itemContainer.visibility = View.VISIBLE
            for (i in diningCenter!!.events!!.indices) {
                // An event gets a row only if it is non-null and has at least one station.
                if (diningCenter!!.events!!.get(i) != null && diningCenter!!.events!!.get(i)!!.stations!!.size != 0) {
                    val listItem = ListItemView(requireActivity(), true)
                    listItem.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (diningCenter!!.isValid) {
                                if (analytics != null) {
                                    analytics!!.reportEvent(EVENTS_DINING_CATEGORY, EVENT_VIEW_MENU, diningCenter?.name)
                                }
                                try {
                                    // The same menu route is tried from this fragment's
                                    // destination and from the map's. Navigation throws
                                    // IllegalArgumentException when an action does not start at
                                    // the current destination, and each such failure is recorded
                                    // to Crashlytics instead of crashing.
                                    navigate(DiningCenterFragmentDirections.actionDiningCenterFragmentToDiningMenuFragment(listItem.itemName))
                                } catch (e: IllegalArgumentException) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                                try {
                                    navigate(MapFragmentDirections.actionMapFragmentToDiningMenuFragment(listItem.itemName))
                                } catch (e: IllegalArgumentException) {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        }
                    })
                    listItem.setPrimaryText(diningCenter?.events?.get(i)?.name ?: "")
                    val image = listItem.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
                    resources.getDrawable(R.drawable.my_dining_menu_24dp).setTint(resources.getColor(R.color.textColorPrimary))
                    image.setImageDrawable(resources.getDrawable(R.drawable.my_dining_menu_24dp))
                    val indicator = listItem.addRightObject(ListItemView.RightEnums.INDICATOR) as ImageView
                    indicator.setColorFilter(resources.getColor(R.color.textColorPrimaryHighlight))
                    itemContainer.addView(listItem)
                }
            }
            // The placeholder appears only when the event list itself is empty. If every event has
            // zero stations, the container is left with no rows.
            if (diningCenter!!.events!!.size == 0) {
                val unavailable = ListItemView(requireActivity())
                unavailable.setPrimaryText("There are no menus available right now.")
                itemContainer.addView(unavailable)
            }
        }
    }

    /**
     * Stops the refresh spinner only after both the hours and the menu loads have reported.
     */
    private fun checkRefreshFinished() {
        if (stationsDone && eventsDone) {
            swipeToRefreshView!!.isRefreshing = false
        }
    }

    /**
     * Collapses the header and its top padding, the same way as when headerHidden is set in
     * onCreateView.
     */
    fun setUpMapFragment() {
        headerContent!!.visibility = View.GONE
        rootContainer!!.setPadding(rootContainer!!.paddingLeft, 0, rootContainer!!.paddingRight, rootContainer!!.paddingBottom)
    }

    /**
     * Must be called before onCreateView to take effect there; onResume also checks the flag.
     */
    override fun hideContentHeaderImage() {
        headerHidden = true
    }

    override fun getScrollingView(): View? = scrollView

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Refresh is disabled for the length of the gesture so a vertical drag on the pager cannot
        // start a reload. It is enabled again on ACTION_UP.
        swipeToRefreshView?.setEnabled(false)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX.toInt()
                downY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = Math.abs(event.rawX.toInt() - downX)
                val moveY = Math.abs(event.rawY.toInt() - downY)
                // A drag from (100,200) to (102,220) gives moveX 2 and moveY 20, so it counts as
                // vertical and the scroll view's parent is blocked from intercepting while the
                // pager's parent may intercept. A drag to (130,205) gives 30 against 5, so it
                // counts as horizontal and the pager keeps it.
                if (moveY > moveX && moveY > dragthreshold) {
                    if (headerContent!!.flipper != null) {
                        headerContent!!.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    if (scrollView != null) {
                        scrollView!!.parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else if (moveX > moveY && moveX > dragthreshold) {
                    if (headerContent!!.flipper != null) {
                        headerContent!!.flipper?.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    if (scrollView != null) {
                        scrollView!!.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Lifting the finger releases both intercept locks.
            MotionEvent.ACTION_UP -> {
                if (scrollView != null) {
                    scrollView!!.parent.requestDisallowInterceptTouchEvent(false)
                }
                if (headerContent!!.flipper != null) {
                    headerContent!!.flipper?.parent?.requestDisallowInterceptTouchEvent(false)
                }
                if (swipeToRefreshView != null) {
                    swipeToRefreshView!!.setEnabled(true)
                }
            }
        }
        // Returning false lets the flipper still handle the event itself.
        return false
    }

    companion object {
        /**
         * Analytics category used with EVENT_VIEW_MENU when a menu row is opened.
         */
        var EVENTS_DINING_CATEGORY = "Dining"
    }
}
