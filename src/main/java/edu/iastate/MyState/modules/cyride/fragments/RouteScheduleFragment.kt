/*
 * Shows one bus route's weekly timetable: a route picker, a stop spinner, and a seven-page day
 * pager with matching tabs. onViewCreated loads the de-duplicated route list and builds the picker
 * and tabs. onResume forces a route selection, which fires routeSelectedListener and then
 * requestSchedule. The provider's callback stores the schedule and calls setAdapter, which
 * refreshes the stop spinner and rebuilds the pager Adapter, whose getItem fills each day's list
 * fragment for the current stop. The scheduleListFragments array is shared by the Adapter and the
 * error path; onCreateView creates it and onDestroyView clears it.
 */
package edu.iastate.MyState.modules.cyride.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.CyRideState
import edu.iastate.MyState.modules.cyride.model.NewBusRoute
import edu.iastate.MyState.modules.cyride.model.NewStopLocation
import edu.iastate.MyState.modules.cyride.model.RouteSchedule
import edu.iastate.MyState.modules.cyride.model.StopSchedule

import java.util.Calendar

class RouteScheduleFragment : MyStateFragment() {
    /**
     * Routes after deleteDuplicates; forceRouteSelected falls back to the first entry when nothing
     * else is selected.
     */
    var routeIDList: List<BusRouteInfo>? = null
    var selectedRoute: BusRouteInfo? = null
    /**
     * Null while no schedule has loaded or after a failed request; setAdapter, updateStopSpinner
     * and Adapter.getItem all branch on it.
     */
    var schedule: RouteSchedule? = null
    var stopSchedules: List<StopSchedule>? = null
    var routeSpinnerAdapter: ArrayAdapter<String>? = null
    var stopSpinnerAdapter: ArrayAdapter<String>? = null

    var tabLayout: TabLayout? = null
    /**
     * Seven cached list fragments indexed like dayNames (0 = Sunday), filled lazily by
     * Adapter.getItem and walked by onError to blank every day.
     */
    var scheduleListFragments: Array<RouteScheduleListFragment?>? = null
    var pager: ViewPager? = null
    var recyclerViewAdapter: Adapter? = null
    var routeSpinner: AppCompatSpinner? = null
    var stopSpinner: AppCompatSpinner? = null
    var routeSelectView: RouteSelectView? = null
    var routeSelectedListener: OnRouteSelectedListener? = null
    var routeTextView: TextView? = null

    /**
     * Index of the pager page last reported by the page listener, reapplied by setAdapter after
     * the pager adapter is replaced.
     */
    var selectedDay = 0
    private var adapterAttached = false
    /**
     * Indexes match Calendar.DAY_OF_WEEK minus one, so position 0 is Sunday; the first three
     * letters serve as tab and page titles.
     */
    private val dayNames = arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    lateinit var cyrideData: CyRideDataProvider
    var routeListItemView: ListItemView? = null
    var container: RelativeLayout? = null
    var parent: NewCyRideFragment? = null
    var rootView: View? = null
    /**
     * -1 means not yet computed; otherwise 0..6, e.g. Wednesday (DAY_OF_WEEK 4) gives 3.
     */
    var today = -1
    /**
     * Spinner position saved when the stop list is refreshed and restored in onResume;
     * Adapter.getItem picks the stop with it.
     */
    var stopSpinnerSelection = 0
    var currentStop: String? = ""
    /**
     * The !! assumes onCreateView already created the array; the cached fragments are dropped so
     * that a new view builds fresh ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        for (i in scheduleListFragments!!.indices) {
            scheduleListFragments!![i] = null
        }
        scheduleListFragments = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DAY_OF_WEEK runs 1..7 from Sunday, so subtracting one gives a dayNames index.
        today = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        cyrideData = CyRideDataProvider.getInstance(requireContext())
        rootView = inflater.inflate(R.layout.fragment_route_schedule, container, false)
        // One slot per day, all null until the pager asks for that page.
        scheduleListFragments = arrayOfNulls(7)
        routeSelectView = rootView?.findViewById(R.id.route_selection_view)
        tabLayout = rootView?.findViewById(R.id.tab_layout)
        stopSpinner = rootView?.findViewById(R.id.stop_spinner)
        routeListItemView = rootView?.findViewById(R.id.routeListItemView)
        routeTextView = routeListItemView?.getPrimaryText()
        pager = rootView?.findViewById(R.id.view_pager_cyride_schedule)
        // Tabs take their titles from the pager adapter's getPageTitle once an adapter is
        // attached.
        tabLayout?.setupWithViewPager(pager)
        (routeListItemView?.getRightObject() as ImageView).setColorFilter(resources
                .getColor(R.color.textColorPrimary))
        // Writes false under the "cyride map last selected" key each time this view is created.
        supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                ?.edit()?.putBoolean("cyride map last selected", false)?.apply()
        analytics?.reportScreen(getActionBarTitle())
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButtonForDeepestLevelFragment()
        setParentModule(MyStateFragment.CYRIDE_FRAGMENT)

        // Covers the case where onCreate did not set the day, so the pager never starts on index
        // -1.
        if (today == -1) {
            today = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
        }
        selectedDay = today

        // copyFromRealm yields unmanaged copies, so the list stays usable apart from the Realm
        // instance it came from.
        routeIDList = deleteDuplicates(realm.copyFromRealm(cyrideData
                .getBusRouteIDList(realm)))

        setupRouteSelectionView()
        setUpTabView()
    }

    override fun onResume() {
        super.onResume()
        enableBackButtonForDeepestLevelFragment()
        // Selecting the route starts a schedule request; setAdapter below rebuilds the pager right
        // away with whatever schedule is currently held.
        forceRouteSelected()
        // The picker is detached in onPause and must be rebuilt before updateSelected can use it.
        if (RouteSelectView.isDetached) {
            routeSelectView!!.build(this, rootView as ViewGroup?)
        }
        routeSelectView!!.updateSelected(selectedRoute)
        stopSpinner!!.setSelection(stopSpinnerSelection)
        setAdapter()
    }

    override fun onPause() {
        super.onPause()
        routeSelectView!!.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_route_sched, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            // Finds the stop by the spinner's title and the selected route's tag, then opens the
            // map at that stop; any exception, such as a null spinner item failing the cast, is
            // reported and shown as a toast.
            if (item.itemId == R.id.route_sched_show_stop) {
                val tempStop = realm.where(NewStopLocation::class.java)
                        .equalTo("title", stopSpinner?.selectedItem as String)
                        .equalTo("routeTag", selectedRoute?.getRouteTag())
                        .findFirst()
                if (tempStop != null) {
                    navigate(RouteScheduleFragmentDirections.actionRouteScheduleFragmentToNewCyRideFragment()
                            .setNewStopLocation(tempStop))
                } else {
                    Toast.makeText(context, "Couldn't find stop on Map", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(context, "Error loading buses", Toast.LENGTH_SHORT).show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Throws if routes is null because of the !!. The key is title plus direction, e.g. "Red" and
     * "East" give "RedEast", so a later route with the same pair is dropped even when its tag
     * differs.
     */
    fun deleteDuplicates(routes: List<BusRouteInfo>?): List<BusRouteInfo> {
        // Use a LinkedHashMap to maintain insertion order. Only the first route
        // for each title and direction is kept.
        val mylinkedHashMap: MutableMap<String, BusRouteInfo> = LinkedHashMap()
        for (i in routes!!.indices) {
            val key = routes[i]?.getRouteTitle() + routes[i]?.getRouteDirection()
            if (!mylinkedHashMap.containsKey(key)) {
                mylinkedHashMap[key] = routes[i]
            }
        }
        val routesList: MutableList<BusRouteInfo> = ArrayList(mylinkedHashMap.values)
        return routesList
    }

    override fun retrieveTransitionData(transitionData: Array<Any?>?) {
        // Only the first element is read, and it is used only when it is a BusRouteInfo.
        if (transitionData!![0] is BusRouteInfo) {
            selectedRoute = transitionData[0] as BusRouteInfo
        }
    }

    /**
     * Tapping the route row opens the picker; the picker reports its choice through
     * routeSelectedListener.
     */
    private fun setupRouteSelectionView() {
        routeSelectView!!.build(this, rootView as ViewGroup?)
        rootView!!.findViewById<View>(R.id.routeListItemView).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        routeSelectView!!.show()
                    }
                }
        )
        routeSelectedListener = object : OnRouteSelectedListener {
            // A null route is ignored. Otherwise the matching NewBusRoute is stored in CyRideState
            // so forceRouteSelected can restore the choice later. The label then shows "Title,
            // Direction", the stop spinner resets to the first stop, and a new schedule is
            // requested.
            override fun onRouteSelected(route: BusRouteInfo?, context: Context?) {
                if (route == null) {
                    return
                }
                selectedRoute = route
                try {
                    val tempRoute = realm.where(NewBusRoute::class.java)
                            .equalTo("routeTitle", route.getRouteTitle())
                            .equalTo("routeTag", route.getRouteTag())
                            .findFirst()
                    if (tempRoute != null) {
                        CyRideState.savedRouteFromNormalState = tempRoute
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(this@RouteScheduleFragment.context, "Error loading buses", Toast.LENGTH_SHORT)
                            .show()
                }

                supportActionBar?.setSubtitle("")
                if (routeTextView != null) {
                    routeTextView!!.setText(route.getRouteTitle().toString() + ", "
                            + route.getRouteDirection())
                }
                stopSpinner!!.setSelection(0)
                requestSchedule()
            }
        }
        routeSelectView!!.routeSelectedListener = routeSelectedListener
    }

    private fun setUpTabView() {
        // Tabs are added only when none exist yet, so a rebuilt view does not duplicate them.
        if (tabLayout!!.tabCount == 0) {
            for (i in dayNames.indices) {
                tabLayout!!.addTab(tabLayout!!.newTab().setText(dayNames[i].substring(0, 3)))
                val group = tabLayout!!.getChildAt(0) as ViewGroup
            }
            // Starts on today's tab; the !! relies on today being within 0..6.
            tabLayout!!.getTabAt(today)!!.select()
            pager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // During a drag, position is the leftmost visible page, so selectedDay can briefly
                // point at the neighbouring day.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    selectedDay = position
                }

                override fun onPageSelected(position: Int) {
                    selectedDay = position
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
        if (selectedRoute != null) {
            updateTabView()
        }
    }

    private fun updateTabView() {
        val color: Int = selectedRoute?.getRouteColor() ?: return
    }

    /**
     * On the first load the adapter is created. On later loads the stop names are replaced in
     * place, and the spinner position is recorded before the adapter is notified.
     */
    private fun updateStopSpinner() {
        if (schedule != null) {
            if (stopSpinnerAdapter == null) {
                setUpStopSpinner()
            } else {
                stopSpinnerAdapter!!.clear()
                if (schedule?.getStops() != null) {
                    stopSpinnerAdapter?.addAll(schedule?.getStops()!!)
                }
                stopSpinnerSelection = stopSpinner!!.selectedItemPosition
                stopSpinnerAdapter!!.notifyDataSetChanged()
                setColors(selectedRoute!!.getRouteColor())
            }

            // Reinstalled on each call. Choosing a stop sets currentStop and re-requests the
            // schedule, which leads back through setAdapter.
            stopSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                            position: Int, id: Long) {
                    if (schedule != null) {
                        currentStop = stopSpinnerAdapter!!.getItem(position)
                        requestSchedule()
                    } else {
                        Toast.makeText(rootView!!.context, "Error loading schedule",
                                Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun setUpStopSpinner() {
        // context is null once the fragment is detached, and requireContext below would throw.
        if (schedule == null || context == null) {
            return
        }
        stopSpinnerAdapter = object : ArrayAdapter<String>(
                requireContext(), R.layout.layout_standard_spinner_item, schedule?.getStops()!!) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                // Each displayed item is marked selected and vertically centred, with the primary
                // text colour.
                view.isSelected = true
                (view as TextView).gravity = Gravity.CENTER_VERTICAL
                view.setTextColor(resources.getColor(R.color.textColorPrimary))
                return view
            }

            override fun getDropDownView(position: Int, convertView: View?,
                                         parent: ViewGroup): View {
                return super.getDropDownView(position, convertView, parent)
            }
        }
        stopSpinnerAdapter!!.setDropDownViewResource(R.layout.popup_simple_text)
        stopSpinner!!.adapter = stopSpinnerAdapter
    }

    /**
     * Fallback order is the current selection, then the route saved in CyRideState matched by
     * title, then the first listed route. With none available the method returns without firing
     * the listener. Errors are reported and shown as a toast.
     */
    private fun forceRouteSelected() {
        try {
            if (selectedRoute == null) {
                if (CyRideState.savedRouteFromNormalState != null) {
                    selectedRoute = realm.where(BusRouteInfo::class.java)
                            .equalTo("routeTitle",
                                    CyRideState.savedRouteFromNormalState
                                            ?.routeTitle).findFirst()
                }
                if (selectedRoute == null) {
                    if (routeIDList == null || (routeIDList?.size ?: 0) <= 0) {
                        return
                    }
                    selectedRoute = routeIDList!![0]
                }
            }
            routeSelectedListener!!.onRouteSelected(selectedRoute, context)
            setColors(selectedRoute!!.getRouteColor())
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(rootView!!.context, "Error loading buses", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setColors(color: Int) {
    }

    private fun setAdapter() {
        // Skipped while the fragment is not attached, since childFragmentManager is unavailable
        // then.
        if (isAdded) {
            if (schedule != null) {
                // With a schedule present, a null or empty stop name becomes a placeholder text.
                if (currentStop != null) {
                    if (currentStop!!.isEmpty()) {
                        currentStop = "No Stops found"
                    }
                } else {
                    currentStop = "No Stops found"
                }
            }
            updateStopSpinner()
            // A new adapter makes the pager call getItem again, so each day picks up the current
            // schedule and stop.
            recyclerViewAdapter = Adapter(childFragmentManager)
            pager?.adapter = recyclerViewAdapter
            pager?.currentItem = selectedDay
            updateTabView()
            adapterAttached = true
        }
    }

    private fun requestSchedule() {
        // Without a route nothing is requested, and only a toast is shown.
        if (selectedRoute == null) {
            Toast.makeText(rootView!!.context, "Error loading schedule", Toast.LENGTH_SHORT).show()
            return
        }
        cyrideData.requestScheduleForRoute(realm, context, selectedRoute!!, object :
                CyRideDataProvider.ScheduleCallback {
            override fun onSuccess(schedule: RouteSchedule?) {
                try {
                    // A null schedule is handled the same way as a failed request.
                    if (schedule != null) {
                        this@RouteScheduleFragment.schedule = schedule
                        setAdapter()
                        if (routeTextView != null) {
                            routeTextView!!.setText(selectedRoute?.getRouteTitle()
                                    .toString() + ", " + selectedRoute?.getRouteDirection())
                        }
                        setColors(selectedRoute!!.getRouteColor())
                    } else {
                        this@RouteScheduleFragment.schedule = null
                        onError()
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            override fun onError() {
                // Clearing schedule first makes the rebuilt pager's getItem call setNoRouteTimes
                // for every page it creates.
                schedule = null
                setAdapter()
                if (routeTextView != null) {
                    routeTextView!!.setText("No schedule available for " + selectedRoute?.getRouteTitle())
                }
                if (isAdded) {
                    setColors(resources.getColor(R.color.red))
                }
                updateTabView()
                // Pages already cached are blanked too; the toast appears only while the fragment
                // array exists.
                if (scheduleListFragments != null) {
                    for (fragment in scheduleListFragments!!) {
                        if (fragment != null) {
                            fragment.setNoRouteTimes()
                        }
                    }
                    Toast.makeText(rootView!!.context, "Times not available for "
                            + selectedRoute?.getRouteTitle()
                            + ", visit www.cyride.com/schedules for more info",
                            Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Pager adapter that hands out the cached per-day fragments and loads each one's times when
     * the pager asks for it.
     */
    inner class Adapter(var manager: FragmentManager)
        : FragmentStatePagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Reuses the cached fragment for this day, creating and storing one on the first
            // request.
            var fragment = scheduleListFragments!![position]
            if (fragment == null) {
                fragment = RouteScheduleListFragment()
                scheduleListFragments!![position] = fragment
            }
            if (schedule != null) {
                // With 5 stops a saved selection of 5 is out of range, so the fragment is returned
                // without new times.
                if (stopSpinnerSelection >= (schedule?.getStops()?.size!!)) {
                    Log.w("IndexOutOfBounds", "Index was out of bounds in the RouteScheduleFragment Adapter")
                    return fragment
                }
                // A negative selection, such as a spinner with nothing selected, is clamped to the
                // first stop.
                currentStop = schedule?.getStops()?.get(
                        if (stopSpinnerSelection < 0) 0 else stopSpinnerSelection)
                fragment.setRouteTimes(
                        schedule!!.getTimesForStop(currentStop, position), dayNames[position])
            } else {
                fragment.setNoRouteTimes()
            }
            return fragment
        }

        override fun getCount(): Int {
            // Always seven pages, one per day.
            return dayNames.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return dayNames[position].substring(0, 3)
        }
    }

    companion object {
        /**
         * Builds a new map on every access; the Calendar values run 1..7, one more than the
         * matching dayNames index.
         */
        val dayMap: HashMap<String, Int>
            get() {
                val map = HashMap<String, Int>()
                map["Sunday"] = Calendar.SUNDAY
                map["Monday"] = Calendar.MONDAY
                map["Tuesday"] = Calendar.TUESDAY
                map["Wednesday"] = Calendar.WEDNESDAY
                map["Thursday"] = Calendar.THURSDAY
                map["Friday"] = Calendar.FRIDAY
                map["Saturday"] = Calendar.SATURDAY
                return map
            }
    }
}
