/*
 * Shows a list of events grouped under sticky date headers, with a month calendar that slides in
 * above the list and a categories submenu that filters it. The view is built in onCreateView, and
 * then onViewCreated and onStart ask EventsDataProvider to load data, with this fragment as the
 * callback. eventsReceived installs a fresh EventAdapter, categoriesReceived saves the categories
 * to Realm and builds the submenu, and each category choice queries a subset and swaps it into the
 * adapter. The events and selectedCategoryEvents fields are shared by the menu listeners, the
 * adapter's header views and the calendar's day lookup, so they must always point at the
 * collection currently shown. Menu setup and category arrival can happen in either order;
 * menuNeedsCategories records when the menu was created first.
 */
package edu.iastate.MyState.modules.events.fragments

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
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.customview.widget.ViewDragHelper

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.CalendarView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.application.views.ViewDragLayout
import edu.iastate.MyState.modules.events.model.Categories
import edu.iastate.MyState.modules.events.model.Event
import edu.iastate.MyState.modules.events.model.EventCategory
import edu.iastate.MyState.modules.events.model.EventsDataProvider
import edu.iastate.MyState.modules.events.model.EventsDataProvider.EventsCallback
import edu.iastate.MyState.modules.events.view.DateItem

import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmBaseAdapter
import io.realm.RealmList
import io.realm.RealmResults

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * Displays the events using event adapter.
 */

class EventsFragment : MyStateFragment(), EventsCallback {
    /**
     * Set in onCreateView on every view creation; onViewCreated, onStart and the Featured listener
     * read it, so they must not run before onCreateView.
     */
    lateinit var data: EventsDataProvider

    private var eventAdapter: EventAdapter? = null
    /**
     * The full result set from the latest eventsReceived; the category queries search within it
     * rather than the whole database.
     */
    private var events: RealmResults<Event>? = null

    private var calendarView: CalendarView? = null
    private var eventList: MyStateStickyHeaderListView? = null

    private var eventListHolder: View? = null
    private var dragLayout: ViewDragLayout? = null
    private var loading: LoadingView? = null
    private var calendarShadow: View? = null
    /**
     * The subset the adapter currently shows; header views and getPositionNumber index into it, so
     * it is reassigned together with every updateData call.
     */
    private var selectedCategoryEvents: RealmResults<Event>? = null
    private var menu: Menu? = null
    /**
     * Set when the options menu is created before any Categories row exists, so that
     * categoriesReceived builds the submenu once the data arrives.
     */
    private var menuNeedsCategories: Boolean = false

    /**
     * True while the list holder's top is at 0, with the calendar covered; the drag listener flips
     * it and animates the shadow when the position crosses that boundary.
     */
    var open: Boolean = true

    companion object {
        val USER_CLICK_COUNT_KEY_EVENTS = "user click events"
    }

    /**
     * Drops the view references once the view hierarchy is gone; most later callbacks use safe
     * calls on these fields, so they become no-ops instead of touching stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        calendarView = null
        eventList = null
        eventListHolder = null
        calendarShadow = null
        dragLayout = null
        loading = null
        menu = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        data = EventsDataProvider.getInstance(requireContext())
        val view = inflater.inflate(R.layout.fragment_events, container, false)
        // The layout's root must be a ViewDragLayout; the cast throws otherwise.
        dragLayout = view as ViewDragLayout
        loading = dragLayout!!.findViewById(R.id.events_loading)
        eventList =
            dragLayout!!.findViewById(R.id.events_list_view) as MyStateStickyHeaderListView?
        eventList?.let { it.wrappedList?.setHeaderDividersEnabled(false) }
        eventListHolder = dragLayout!!.findViewById(R.id.events_list_view_holder)
        calendarShadow = dragLayout!!.findViewById(R.id.calendar_shadow)
        // Hand dragging stays off until the list has been moved down; the drag listener in
        // setUpCalendar turns it back on only while the list sits below the top.
        dragLayout!!.draggingEnabled = false
        calendarView = dragLayout!!.findViewById(R.id.pop_down_calendar_view) as CalendarView?
        analytics?.reportScreen(actionBarTitle)
        iterateClicks(USER_CLICK_COUNT_KEY_EVENTS)
        return dragLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onStart, which loads again with the flag from preferences, so each view
        // creation requests data twice.
        context?.let { data.loadData(it, realm, this, false, null) }
        (toolbarHelper)?.setUpTitleBar(
            dragLayout,
            "Events",
            true
        )
        eventList?.let { toolbarHelper?.setContentScrollerForTitleBar(it) }
    }

    override fun onStart() {
        super.onStart()
        // Defaults to true, and eventsReceived writes false, so the flag is true only until the
        // first successful load; the !! throws if sharedPrefs is null.
        val oneTime = this.sharedPrefs?.getBoolean("has loaded events one time", true)!!
        context?.let { data.loadData(it, realm, this, oneTime, null) }
        // Runs on every start and needs calendarView, dragLayout and eventListHolder already set
        // by onCreateView.
        setUpCalendar()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun eventsReceived(events: RealmResults<Event>?) {
        // Clears the first-load flag that onStart reads.
        sharedPrefs?.edit()?.putBoolean("has loaded events one time", false)?.apply()

        Log.d("Events", "eventsReceived: RealmResults<Event> size: ${events?.size}")

        this.events = events
        // A new adapter each time; its init block resets selectedCategoryEvents to events, so any
        // earlier category filter is replaced by the full list.
        eventAdapter = EventAdapter(context, events)
        eventList?.setAdapter(eventAdapter)
        loading?.hide(true)
    }

    /**
     * Replaces the single Categories object (id 0) in the Realm database with a new, empty one.
     */
    private fun createCategoryObject() {
        // Opens its own default Realm instance rather than the fragment's realm field.
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            // Removes every Categories row, so only the freshly created id 0 row remains
            // afterwards.
            realm.delete(Categories::class.java)
            realm.copyToRealmOrUpdate(realm.createObject(Categories::class.java, 0))
            realm.commitTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // Rolls back the open transaction after any failure, so Realm is not left mid-write.
            realm.cancelTransaction()
        }
    }

    private fun getCategories(): Categories? {
        // Returns null until categoriesReceived has stored the row with id 0; onCreateOptionsMenu
        // uses that to decide whether to build the submenu now.
        return Realm.getDefaultInstance().where(Categories::class.java).equalTo("id", 0).findFirst()
    }

    private fun clearCategories() {
        // Each getDefaultInstance call is a separate call, but the delete sits between
        // beginTransaction and commitTransaction, so it runs inside the write.
        Realm.getDefaultInstance().beginTransaction()
        Realm.getDefaultInstance().where(Categories::class.java).equalTo("id", 0).findAll()
            .deleteAllFromRealm()
        Realm.getDefaultInstance().commitTransaction()
    }

    /**
     * Called from the EventsDataProvider when the categories have been received. It takes the
     * data from the response and adds it to the Realm database. It then sets up the
     * categories menu option.
     *
     * @param realmResults The received categories
     */
    override fun categoriesReceived(realmResults: RealmResults<EventCategory>) {
        try {
            // Clears first, then creates an empty id 0 row, then fills and sorts it; getCategories
            // re-queries that row each time it is called.
            clearCategories()
            createCategoryObject()
            val list = RealmList<EventCategory?>()
            realmResults?.let { list.addAll(it) }
            getCategories()?.setCategories(list)

            getCategories()?.sortCategories()

            // Builds the submenu only when a menu exists or was flagged as waiting; otherwise
            // onCreateOptionsMenu will build it later from the stored row.
            if (menu != null || menuNeedsCategories) {
                setUpCategoriesMenuOption()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Events", "NullPointerException on categoriesReceived(), most likely caused by leaving fragment before data was received")
        }
    }

    override fun eventsFailure() {
        // Only hides the spinner; the list keeps whatever adapter it had.
        this.loading?.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.events_day_menu, menu)
        this.menu = menu
        // The alert icon is shown only when alerts exist for this fragment's title.
        val alerts = getAlertsForFragment(getTitle(), realm)
        val alert = menu.findItem(R.id.action_alert)
        alert.isVisible = alerts.isNotEmpty()
        // Builds the submenu now if categories are already stored; otherwise it defers to
        // categoriesReceived through the flag.
        if (getCategories() != null) {
            setUpCategoriesMenuOption()
        } else {
            menuNeedsCategories = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Fills the categories submenu with the category options, sets up each of their
     * listeners and checks the first option.
     */
    fun setUpCategoriesMenuOption() {
        try {
            setCategoryOptions()
            // getCategoryMenuIndex falls back to 0 when no title matches, so the first top-level
            // item is used in that case.
            val submenuSortFilter: MenuItem = menu!!.getItem(getCategoryMenuIndex())
            // Makes the group exclusive, so checking one category unchecks the previous one.
            submenuSortFilter.subMenu.setGroupCheckable(R.id.group_sorting, true, true)

            // The first entry after sortCategories is checked by default; an empty submenu throws
            // IndexOutOfBoundsException here, which is caught below.
            val defaultSort: MenuItem = menu!!.getItem(getCategoryMenuIndex()).subMenu.getItem(0)
            defaultSort.isChecked = true
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Events", "Index OOB while setting up categories menu option")
        }
    }

    /**
     * Sets the listener for the All Categories option.
     *
     * @param allItem The All Categories option
     */
    private fun setAllCategoryOption(allItem: MenuItem) {
        allItem.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // Tapping the already checked option does nothing, which avoids a needless adapter
                // reload.
                if (!item.isChecked) {
                    // Record which category was selected
                    analytics?.reportSelectContent("event_category", "All Categories")

                    // Update the list
                    selectedCategoryEvents = events
                    // Restores the complete result set; the !! throws if no adapter exists yet.
                    eventAdapter!!.updateData(events)

                    // Record result for current category, and set title
                    setTitle(item.title.toString())
                    item.isChecked = true
                }
                return true
            }
        })
    }

    /**
     * Scans every top-level item and keeps the last one whose title equals the categories string,
     * returning 0 if none does.
     */
    private fun getCategoryMenuIndex(): Int {
        var index = 0
        val size = menu!!.size()
        (0 until size).forEach {
            if (menu!!.getItem(it).title == resources.getString(R.string.categoriesmenu)) {
                index = it
            }
        }
        return index
    }

    /**
     * Gets the category names from the Realm database. Adds them to the categories submenu
     * one by one. Assigns an OnMenuItemClickListener to each.
     */
    private fun setCategoryOptions() {
        // Throws if the Categories row or its list is missing; both callers only reach here after
        // that row has been created.
        val categoryList: List<EventCategory?> = getCategories()!!.getCategories()!!
        val categoryMenuIndex = getCategoryMenuIndex()
        // Clears the submenu first, so repeated calls from onCreateOptionsMenu and
        // categoriesReceived do not duplicate entries.
        menu!!.getItem(categoryMenuIndex).subMenu.clear()
        for (category in categoryList) {
            // Null entries are skipped, so they get no menu item.
            if (category == null) {
                continue
            }
            val categoryOption: MenuItem =
                menu!!.getItem(categoryMenuIndex).subMenu.add(
                    R.id.group_sorting,
                    Menu.NONE, Menu.NONE, category.categoryName
                )

            val catId: String? = category.categoryId

            // All Categories doesn't have a URL
            if (catId != null && catId == "-1") {
                setAllCategoryOption(categoryOption)
            } else if (catId != null && catId == "Featured") {
                setUpFeaturedCategoryOption(categoryOption)
            } else {
                categoryOption.setOnMenuItemClickListener(object :
                        MenuItem.OnMenuItemClickListener {
                        override fun onMenuItemClick(item: MenuItem): Boolean {

                            // The same check guard as All Categories: reselecting the current
                            // category does nothing.
                            if (!item.isChecked) {
                                // Record which category was selected
                                analytics?.reportSelectContent("event_category", item.title.toString())

                                // Update the list
                                val results = if (catId == "-1") {
                                    events!!.where()
                                        .contains("mCategoryID", catId)
                                        .or()
                                        .equalTo("mCategoryID", "")
                                        .findAll()
                                } else {
                                    // contains is a substring match on mCategoryID, not an
                                    // equality test.
                                    events!!.where()
                                        .contains("mCategoryID", catId)
                                        .findAll()
                                }
                                // Assigned together with the adapter data, so that headers and
                                // calendar lookups index the same collection the list shows.
                                selectedCategoryEvents = results
                                eventAdapter!!.updateData(results)

                                // Record result for current category, and set title
                                setTitle(item.title.toString())
                                item.isChecked = true
                            }
                            return true
                        }
                    })
            }
        }
    }

    /**
     * Sets up the behavior needed for the Featured filter/option
     */
    private fun setUpFeaturedCategoryOption(featured: MenuItem) {
        featured.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // The title changes at once, before the results arrive; this option has no
                // isChecked guard, so every tap fetches again.
                setTitle(item.title.toString())
                // Record which category was selected
                analytics?.reportSelectContent("event_category", "Featured")
                // Uses a separate callback, so the fragment's own eventsReceived is not called;
                // only the events result is acted on.
                data.getFeaturedEvents(context, object : EventsCallback {
                    override fun bothReceived(
                        events: RealmResults<Event>,
                        categories: RealmResults<EventCategory>
                    ) {
                        // Intentionally left blank
                    }
                    override fun eventsReceived(events: RealmResults<Event>?) {
                        selectedCategoryEvents = events
                        eventAdapter!!.updateData(events)
                        // The option is checked only after results arrive, so a fetch with no
                        // results leaves the previous check in place.
                        item.isChecked = true
                    }
                    override fun categoriesReceived(categories: RealmResults<EventCategory>) {
                        // Intentionally left blank
                    }
                    override fun eventsFailure() {
                        // Intentionally left blank
                    }
                })
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The calendar item toggles the calendar; the alert item shows the first alert and passes
        // the remaining ones along.
        if (id == R.id.calendar_menu) {
            calendarClicked()
        }
        if (id == R.id.action_alert) {
            val alertList = getAlertsForFragment(getTitle(), realm)
            if (alertList.isNotEmpty()) {
                // Removes the first alert from the returned list, so the rest passed to
                // showAlertDialog excludes it.
                val firstAlert = alertList.removeAt(0)
                showAlertDialog(firstAlert, alertList)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun calendarClicked() {

        // At top 0 the list moves down by the calendar's height to reveal it; anywhere else it
        // moves back to 0. Example: with a height of 600, the first click moves to 600 and the
        // second returns to 0.
        val req = if (dragLayout!!.viewPositionTop == 0) calendarView!!.intrinsicHeight else 0
        dragLayout!!.moveChild(
            eventListHolder!!, 0,
            req
        )
    }

    /**
     * Walks selectedCategoryEvents in order and returns the first index whose start falls on the
     * same day of the year as the chosen day or after the chosen time, or -1 if none does.
     * Example: choosing March 5 with starts on March 1, 4 and 7 gives 2.
     */
    private fun getPositionNumber(calendar: Calendar): Int {
        var ret = -1
        val mCalendar = Calendar.getInstance()
        for (i in 0 until selectedCategoryEvents!!.size) {
            mCalendar.time = selectedCategoryEvents!![i]!!.getMStart()
            if (calendar[Calendar.DAY_OF_YEAR] == mCalendar[Calendar.DAY_OF_YEAR] ||
                calendar.time.before(mCalendar.time)
            ) {
                ret = i
                break
            }
        }
        return ret
    }

    /**
     * Feeds the Realm collection to the sticky-header list; rows come from getView, and
     * consecutive rows with equal dayID share one header from getHeaderView.
     */
    inner class EventAdapter

        (context: Context?, data: OrderedRealmCollection<Event>?) :
        RealmBaseAdapter<Event>(data),
        StickyListHeadersAdapter {
        init {
            // Reads the fragment's events field, not the constructor argument; eventsReceived
            // assigns that field before constructing the adapter, so the two agree there.
            selectedCategoryEvents = events
            updateData(data)
        }

        override fun getHeaderView(i: Int, view: View?, viewGroup: ViewGroup): View {

            // Reuses the recycled header when one is supplied, which must then be a DateItem.
            val returnView = if (view != null) {
                view as DateItem
            } else {
                DateItem(activity!!)
            }

            // Header text comes from selectedCategoryEvents at position i, so that collection must
            // match the adapter's data or the headers are misaligned.
            returnView.setHeaderName(selectedCategoryEvents!![i]!!.headerFormat)
            returnView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorHeader))
            return returnView
        }

        override fun getHeaderId(position: Int): Long {

            // Rows whose events share a dayID are grouped under a single sticky header.
            return getItem(position)!!.dayID
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val listItemView = if (view != null) {
                view as ListItemView
            } else {
                ListItemView(context!!)
            }
            val event = getItem(position)

            this.setText(listItemView, event!!)

            //Load event description page when user clicks on certain item
            listItemView.setOnClickListener {
                // copyFromRealm passes an unmanaged, detached copy of the event to the description
                // screen.
                navigate(EventsFragmentDirections.actionEventsFragmentToEventDescriptionFragment(realm.copyFromRealm(event)))
            }
            return listItemView
        }

        private fun setText(itemView: ListItemView, event: Event) {
            itemView.setPrimaryText(event.mTitle)
            itemView.primaryText?.setPadding(8, 20, 20, 20)
            itemView.primaryText?.maxLines = 2

            // Trimming characters up to and including the space removes surrounding whitespace and
            // control characters.
            itemView.setSecondaryText(event.mDescription?.trim { it <= ' ' })
            itemView.secondaryText?.maxLines = 2
            itemView.secondaryText?.setPadding(8, 0, 20, 20)
            val centerLayoutParams =
                itemView.centerLayout?.layoutParams as LinearLayout.LayoutParams
            // Reuses the left label on a recycled row, or adds one the first time.
            val timeLabel = (itemView.leftObject ?: itemView.addLeftObject(ListItemView.LeftEnums.LABEL)) as TextView
            val leftLayout = itemView.leftLayout
            val leftParams = itemView.leftLayout?.layoutParams as LinearLayout.LayoutParams
            // A width of 0 with a weight lets the left column take a share of the row's width
            // proportional to its weight.
            leftParams.weight = 1.2f
            leftParams.width = 0
            leftLayout?.layoutParams = leftParams
            leftLayout?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            val start = event.getMStart()
            val end = event.end
            // The US locale fixes the output format, so the "12:00 AM" comparisons below do not
            // depend on the device locale.
            val dateFormat = SimpleDateFormat("h:mm a", Locale.US)
            var startTime = ""
            var endTime = ""
            if (start != null) {
                startTime = dateFormat.format(start)
            }
            if (end != null) {
                endTime = dateFormat.format(end)
            }
            // Both at midnight counts as all day. Equal times, including both null, which gives
            // two empty strings, show only a start; for example, 2:00 PM to 2:00 PM shows "Start:"
            // and 2:00 PM.
            if (startTime.contentEquals("12:00 AM") &&
                endTime.contentEquals("12:00 AM")
            ) {
                timeLabel.text = "All day"
            } else {
                if (startTime.contentEquals(endTime)) {
                    timeLabel.text = "Start:\n".plus(startTime)
                } else {
                    timeLabel.text = "Start:\n".plus(startTime).plus("\nEnd:\n").plus(endTime)
                }
            }
        }
    }

    private fun setUpCalendar() {
        // The list holder is the dragged view, and its vertical range equals the calendar's
        // height, so it can slide down just far enough to uncover the calendar.
        dragLayout!!.draggableView = eventListHolder
        dragLayout!!.verticalRange = calendarView!!.intrinsicHeight

        dragLayout!!.dragListener = object : ViewDragLayout.DragListener {
            override fun onStateChanged(state: Int) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    // After each drag settles, hand dragging is allowed only while the list sits
                    // below the top.
                    dragLayout!!.draggingEnabled = dragLayout!!.viewPositionTop > 0
                    // Flips open when the settled position crosses 0, fading the shadow out when
                    // the list returns to the top and in when it moves down.
                    if (open != (dragLayout!!.viewPositionTop == 0)) {
                        open = !open

                        val animation =
                            AnimationUtils.loadAnimation(
                                activity,
                                if (open) R.anim.abc_fade_out else R.anim.abc_fade_in
                            )
                        calendarShadow!!.startAnimation(animation)
                        calendarShadow!!.visibility = if (open) View.GONE else View.VISIBLE
                    }
                }
            }
        }

        calendarView!!.primaryColor = getColor(R.color.myStateCardinal)
        calendarView!!.eventIndicator = object : CalendarView.EventIndicator {
            override fun hasEvent(day: Calendar?): Boolean {
                // Always false, so no day in the calendar is marked as having events.
                return false // E.g. return true if it has event on the day
            }
        }

        calendarView!!.calendarViewListener = object : CalendarView.CalendarViewListener {
            override fun onDaySelected(calendar: Calendar?) {
                // Scroll the list to the first event on or after the selected day
                val position = getPositionNumber(calendar!!)
                // A -1 result, meaning no event on or after the chosen day, selects position 1
                // instead.
                eventList!!.setSelection(if (position < 0) 1 else position)
            }

            override fun onMonthSelected(calendar: Calendar?) {
                // A new month can change the calendar's height, so the drag range and the list's
                // position are both reset to match it.
                val height = calendarView!!.intrinsicHeight
                dragLayout!!.verticalRange = height
                dragLayout!!.moveChild(eventListHolder!!, 0, height)
            }
        }
    }

    /**
     * No-op; the fragment reacts to eventsReceived and categoriesReceived separately.
     */
    override fun bothReceived(events: RealmResults<Event>, categories: RealmResults<EventCategory>) {
        // Intentionally left blank
    }
}
