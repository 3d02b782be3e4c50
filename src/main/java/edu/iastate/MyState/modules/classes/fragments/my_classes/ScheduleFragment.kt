/*
 * Shows the user's class schedule one semester at a time, and lets them refresh it from the
 * server, add the shown semester's sections to a device calendar, or share a picture of it. A
 * ClassSchedule comes from navigation arguments or is filled from realm; its views are built, and
 * after the first layout pass selectSemester picks a semester, where a stored SelectedTab record
 * overrides the requested index. Swipes and tab changes move currentSemesterChoice, the shared
 * index into schedule.semesters that view building and calendar export also read. Refreshes run
 * through updateClasses and downloadClassSchedule, whose callback rebuilds the schedule and
 * switches between the schedule views and a no-classes message. isRefreshing blocks overlapping
 * downloads and course navigation while a load runs.
 */
package edu.iastate.MyState.modules.classes.fragments.my_classes

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.MediaStore
import android.text.Html
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GestureDetectorCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.AlertModel
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.classes.fragments.ClassesFragment
import edu.iastate.MyState.modules.classes.fragments.ClassesFragmentDirections
import edu.iastate.MyState.modules.classes.model.CalendarCourse
import edu.iastate.MyState.modules.classes.model.ClassSchedule
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.SelectedTab
import edu.iastate.MyState.modules.classes.model.Semester
import edu.iastate.MyState.util.DataParsingUtil

import java.util.TimeZone

class ScheduleFragment : MyStateFragment() {
    var rootView: View? = null
    var scheduleContainer: LinearLayout? = null
    var scheduleLayoutView: LinearLayout? = null
    /**
     * Starts as an empty ClassSchedule so onCreate can populate it; getArgumentData may replace
     * it, and onDestroyView nulls it so onCreateView makes a new one.
     */
    var schedule: ClassSchedule? = ClassSchedule()
    private var progressBar: ProgressBar? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var menu: Menu? = null
    /**
     * Drives only the more_options item in menuVisibility; it is set false for an empty or missing
     * schedule or a failed load, and set back to true only by a successful download that has
     * semesters.
     */
    private var isThisMenuVisible = true
    lateinit var classesDataProvider: ClassesDataProvider
    /**
     * Both course-selection fields are cleared on every touch-down in SwipeListener;
     * selectedCourse is also cleared whenever updateScheduleView redraws.
     */
    var isCourseSelected = false
    var selectedCourse: String? = null
    var schedulesReady = false
    private var isRefreshing = false
    private var fragmentContext: ClassesFragment? = null
    private var calendarId = 0
    private var sharedPref: SharedPreferences? = null
    /**
     * -1 means no semester has been chosen yet; readers map any negative value to index 0.
     */
    private var currentSemesterChoice = -1
    var paramsArrayList = ArrayList<LinearLayout.LayoutParams>()
    /**
     * Drops every view reference and the schedule, so a later onCreateView rebuilds the schedule
     * from realm instead of reusing stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        scheduleContainer = null
        scheduleLayoutView = null
        schedule = null
        progressBar = null
        swipeRefreshLayout = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        classesDataProvider = ClassesDataProvider.getInstance(requireContext())
        // Order matters: getArgumentData may swap in the schedule passed as an argument, and
        // populateSemesters then fills whichever schedule is current from realm.
        getArgumentData()
        schedule!!.populateSemesters(realm, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null parent casts to null, but a parent of any other type throws ClassCastException
        // here.
        fragmentContext = parentFragment as ClassesFragment?
        rootView = inflater.inflate(R.layout.fragment_class_schedule, container, false)
        // The same preferences file holds the action bar title read in onResume, the Tab_Position
        // read in updateTab and the last-update time written after a download.
        sharedPref = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        scheduleLayoutView = rootView?.findViewById<View>(R.id.schedule_wrapper) as LinearLayout?
        scheduleContainer = rootView?.findViewById<View>(R.id.container) as LinearLayout?
        progressBar = rootView?.findViewById<View>(R.id.classes_progress_bar) as ProgressBar?
        swipeRefreshLayout = rootView?.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout?
        swipeRefreshLayout?.setColorSchemeResources(R.color.myStateCardinal, R.color.myStateGold, R.color.isu_palette_rust, R.color.isu_palette_cream)
        // A pull-to-refresh during a running load is ignored, so only one download is in flight.
        swipeRefreshLayout?.setOnRefreshListener {
            if (!isRefreshing) {
                updateClasses()
            }
        }
        // Runs after onDestroyView nulled the schedule, for example when returning from the back
        // stack.
        if (schedule == null) {
            schedule = ClassSchedule()
            schedule!!.populateSemesters(realm, false)
        }
        schedule!!.buildViews(this, if (rootView?.context != null) rootView?.context else null)
        // Only a non-null but empty semester list starts a download; a null list or one with
        // semesters goes straight to view setup, e.g. 3 semesters → setUpViewsAndSwipes, 0
        // semesters → updateClasses.
        if (schedule != null && (schedule!!.semesters == null || schedule!!.semesters!!.size != 0)) {
            setUpViewsAndSwipes()
        } else {
            if (!isRefreshing) {
                updateClasses()
            } else {
                setUpViewsAndSwipes()
            }
        }
        analytics!!.reportScreen(actionBarTitle)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // sharedPref is set in onCreateView, which runs before onResume, so the non-null assertion
        // holds in the normal lifecycle.
        supportActionBar?.setTitle(sharedPref!!.getString("actionbar title for classes", "Class Schedule"))
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.my_classes_menu, menu)
        this.menu = menu
        // This only ever hides the overflow item; it stays hidden until a successful download sets
        // the flag true again.
        if (schedule != null && (schedule!!.semesters != null && schedule!!.semesters!!.size == 0)) {
            isThisMenuVisible = false
        } else if (schedule == null) {
            isThisMenuVisible = false
        }
        menuVisibility()
        //Set the visibility of the Alert bell icon
        val alertList: ArrayList<AlertModel> = getAlertsForFragment("Classes", realm)
        val bell = menu.findItem(R.id.action_alert)
        // The alert bell appears only when the Classes screen has at least one alert.
        bell.isVisible = alertList.isNotEmpty()
        // Each menu item must have an icon or the assertion throws; the wrapped icons are tinted
        // with the primary text colour.
        val addIcon = menu.findItem(R.id.add_to_cal).icon!!
        val shareIcon = menu.findItem(R.id.share_course_schedule).icon!!
        val refreshIcon = menu.findItem(R.id.classes_refresh).icon!!
        val addWrapped = DrawableCompat.wrap(addIcon)
        val shareWrapped = DrawableCompat.wrap(shareIcon)
        val refreshWrapped = DrawableCompat.wrap(refreshIcon)
        DrawableCompat.setTint(addWrapped, ContextCompat.getColor(rootView!!.context, R.color.textColorPrimary))
        DrawableCompat.setTint(shareWrapped, ContextCompat.getColor(rootView!!.context, R.color.textColorPrimary))
        DrawableCompat.setTint(refreshWrapped, ContextCompat.getColor(rootView!!.context, R.color.textColorPrimary))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_alert -> {
                //Show alerts for fragment
                val alerts = getAlertsForFragment("Classes", realm)
                if (alerts.isNotEmpty()) {
                    // The first alert is shown and the remaining ones are handed over with it.
                    val firstAlert = alerts.removeAt(0)
                    showAlertDialog(firstAlert, alerts)
                }
            }
            R.id.add_to_cal -> {
                analytics?.reportSelectContent("class_schedule_options_item", "Add to calendar")
                showAlertDialog()
            }
            R.id.classes_refresh -> {
                if (!isRefreshing) {
                    analytics?.reportSelectContent("class_schedule_refresh", "clicked")
                    // The menu path turns on the swipe spinner itself, since no pull gesture did;
                    // the download callback turns it off again.
                    swipeRefreshLayout?.isRefreshing = true
                    updateClasses()
                }
            }
            R.id.share_course_schedule -> {
                analytics?.reportSelectContent("class_schedule_options_item", "Share class schedule")
                shareSchedule()
            }
        }
        // Every branch falls through to the superclass, whose return value is what the menu system
        // receives.
        return super.onOptionsItemSelected(item)
    }

    fun getArgumentData() {
        if (arguments != null) {
            // With arguments present the passed schedule replaces the default one and its views
            // are built at once, marking schedules as ready.
            val args = ScheduleFragmentArgs.fromBundle(requireArguments())
            val existingSchedule = args.schedule
            schedule = existingSchedule
            existingSchedule.buildViews(this, requireContext())
            schedulesReady = true
        } else {
            schedulesReady = false
        }
    }

    private fun setUpViewsAndSwipes() {
        setUpGestureDetector()
        // The listener is only added while the observer is alive; it waits until
        // scheduleLayoutView has been laid out, then selects the semester.
        val vto = scheduleLayoutView!!.viewTreeObserver
        if (vto.isAlive) {
            scheduleLayoutView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val currentSemInt = if (currentSemesterChoice < 0) 0 else currentSemesterChoice
                    selectSemester(currentSemInt)
                    // Removing itself makes each listener fire once; every call to
                    // setUpViewsAndSwipes adds a new listener and a new touch handler.
                    scheduleLayoutView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    private fun updateClasses() {
        analytics?.reportSelectContent("class_schedule_refresh", "clicked")
        isRefreshing = true
        progressBar!!.visibility = View.VISIBLE
        // With a null token downloadClassSchedule starts no load, so neither callback runs to hide
        // the progress bar or clear isRefreshing.
        val userToken = OnboardingTools.getOnboardingToken(rootView!!.context)
        downloadClassSchedule(userToken)
    }

    fun downloadClassSchedule(token: String?) {
        // Collect Class data for user
        val ctx = context
        if (token != null) {
            classesDataProvider.loadData(ctx, token, object : DataProvider.Callback {
                override fun onSuccess() {
                    // Results are applied to the views only while the nav controller's current
                    // destination is classesFragment; otherwise only the refresh indicators are
                    // reset.
                    if (supportActivity?.navController?.currentDestination?.id == R.id.classesFragment) {
                        Log.d("Classes", "Classes loaded")
                        // Update last time the class data was updated
                        ctx?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)?.edit()
                            ?.putLong("last time first classes data was updated", System.currentTimeMillis())
                            ?.apply()
                        // Update Schedule
                        schedule?.populateSemesters(realm, false)
                        schedule?.buildViews(this@ScheduleFragment, rootView!!.context)
                        val noClassTxt = rootView?.findViewById<TextView>(R.id.no_classes_found)
                        // Same rule as in onCreateView: a null list or one with semesters shows
                        // the schedule, and an empty list shows the no-classes message.
                        if (schedule != null && (schedule?.semesters == null || schedule?.semesters!!.size != 0)) {
                            isThisMenuVisible = true

                            noClassTxt?.visibility = View.GONE

                            scheduleLayoutView?.visibility = View.VISIBLE
                            scheduleContainer?.visibility = View.VISIBLE
                            fragmentContext?.toggleTabBar(View.VISIBLE)
                            // The layout listener added here selects the semester again after the
                            // next layout pass; updateScheduleView and selectSemester also redraw
                            // right away.
                            setUpViewsAndSwipes()
                            updateScheduleView()
                            selectSemester(if (currentSemesterChoice < 0) 0 else currentSemesterChoice)
                        } else {
                            // Hide the schedule and the tab bar
                            if (noClassTxt != null) {
                                noClassTxt.visibility = View.VISIBLE
                            }
                            // Only role 0 gets this explanatory text; other roles keep the
                            // layout's own text in the no-classes view.
                            if (OnboardingTools.getRole(rootView?.context) == 0 && noClassTxt != null) {
                                // Role 0 gets an explanation of why no classes are shown
                                noClassTxt.text = "MyState cannot receive any Classes for you this semester.\nPlease check back at the start of your next semester."
                            }
                            scheduleLayoutView?.visibility = View.GONE
                            scheduleContainer?.visibility = View.GONE
                            fragmentContext?.toggleTabBar(View.GONE)
                            isThisMenuVisible = false
                        }
                        // Cleared in both branches so later refreshes are accepted again.
                        isRefreshing = false
                        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
                            swipeRefreshLayout!!.isRefreshing = false
                        }
                        progressBar?.visibility = View.GONE
                    } else {
                        isRefreshing = false
                        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
                            swipeRefreshLayout!!.isRefreshing = false
                        }
                        progressBar?.visibility = View.GONE
                    }
                }

                override fun onError() {
                    if (supportActivity?.navController?.currentDestination?.id == R.id.classesFragment) {
                        isThisMenuVisible = false
                        isRefreshing = false
                        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
                            swipeRefreshLayout!!.isRefreshing = false
                        }
                        if (progressBar != null) {
                            progressBar!!.visibility = View.GONE
                        }
                        // Check if the classes realm has nothing, if so hide everything
                        val semesters = realm.where(Semester::class.java).findAll()
                        // After a failed load, views are hidden only when realm holds no Semester
                        // rows; otherwise the previously stored schedule stays on screen.
                        if (semesters.isEmpty()) {
                            val noClassTxt = rootView?.findViewById<TextView>(R.id.no_classes_found)
                            if (noClassTxt != null) {
                                noClassTxt.visibility = View.VISIBLE
                            }
                            if (OnboardingTools.getRole(rootView?.context) == 0 && noClassTxt != null) {
                                // Role 0 gets an explanation of why no classes are shown
                                noClassTxt.text = "MyState cannot receive any Classes for you this semester.\nPlease check back at the start of your next semester."
                            }
                            scheduleLayoutView?.visibility = View.GONE
                            scheduleContainer?.visibility = View.GONE
                            fragmentContext?.toggleTabBar(View.GONE)
                        }
                    } else {
                        isRefreshing = false
                        if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
                            swipeRefreshLayout!!.isRefreshing = false
                        }
                        if (progressBar != null) {
                            progressBar!!.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    private fun menuVisibility() {
        val more: MenuItem = menu!!.findItem(R.id.more_options)
        val item = menu!!.findItem(R.id.more_options)
        var moreIcon = item.icon!!
        moreIcon = DrawableCompat.wrap(moreIcon)
        DrawableCompat.setTint(moreIcon, ContextCompat.getColor(rootView!!.context, R.color.textColorPrimary))
        // Visibility comes from isThisMenuVisible, so menu changes must go through that flag
        // before this runs.
        more.isVisible = isThisMenuVisible
    }

    private fun setUpGestureDetector() {
        // Touches on the container go to a new detector each time this is called, and the touch
        // handler returns the detector's verdict.
        val gestureDetector = GestureDetectorCompat(requireContext(), SwipeListener())
        val container = rootView!!.findViewById<View>(R.id.container)
        container.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, e: MotionEvent): Boolean {
                return gestureDetector.onTouchEvent(e)
            }
        })
    }

    private inner class SwipeListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Distances are in pixels, taken from MotionEvent coordinates, and the velocity limit is
         * in pixels per second, as fling velocities are reported.
         */
        private val SWIPE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 80
        override fun onDown(e: MotionEvent): Boolean {
            // Any touch-down clears a course selection, and returning true lets the detector go on
            // to see flings.
            if (isCourseSelected) {
                isCourseSelected = false
                selectedCourse = null
            }
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var result = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // Only horizontally dominant flings count. Example: diffX -150, diffY 40,
                // velocityX -500 passes both thresholds and goes left to the next semester; any
                // horizontal fling returns true even below the thresholds.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        // A rightward swipe goes to the previous semester, a leftward one to the
                        // next.
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }
                    result = true
                }
            } catch (e: Exception) {
                // Any failure during swipe handling is logged rather than thrown.
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            return result
        }
    }

    private fun buildViewsForSemester() {
        // currentSemesterChoice must be a valid index; the swipe handlers and selectSemester keep
        // it in range, while updateTabBarView stores whatever position it is given.
        val semester = schedule!!.semesters?.get(currentSemesterChoice)
        if (semester?.weeklySchedule != null) {
            scheduleLayoutView?.let { semester.weeklySchedule?.addViewsToScreen(it, true, semester) }
            if (semester != null) {
                // The day display is updated with whether this semester is the current one.
                semester.weeklySchedule?.updateDay(semester.isCurrent)
            }
            rootView!!.findViewById<TextView>(R.id.no_classes_found).visibility = View.GONE
            scheduleContainer!!.visibility = View.VISIBLE
            fragmentContext!!.toggleTabBar(View.VISIBLE)
        } else {
            // Hide the schedule and the tab bar
            scheduleContainer!!.visibility = View.GONE
            val noClassTxt = rootView!!.findViewById<TextView>(R.id.no_classes_found)
            noClassTxt.visibility = View.VISIBLE
            fragmentContext!!.toggleTabBar(View.GONE)
            // Unlike the download paths, this sets the explanatory text for every role.
            noClassTxt.text = "MyState cannot receive any Classes for you this semester.\nPlease check back at the start of your next semester."
        }
    }

    fun updateTabBarView(position: Int) {
        // Re-selecting the tab already shown does nothing, so no realm write and no redraw.
        if (currentSemesterChoice != position) {
            currentSemesterChoice = position

            val realm = realm
            // The choice is stored in the SelectedTab row so that a later selectSemester returns
            // to it; with no such row the transaction commits with nothing changed, but the view
            // still redraws.
            realm.beginTransaction()
            val selectedTab = realm.where(SelectedTab::class.java).findFirst()
            if (selectedTab != null) {
                selectedTab.tabChoice = currentSemesterChoice
            }
            realm.commitTransaction()
            updateScheduleView()
        }
    }

    private fun onSwipeRight() {
        // Stops at the first semester: at index 0 a right swipe is ignored.
        if (currentSemesterChoice - 1 >= 0) {
            updateTabBarView(currentSemesterChoice - 1)
        }
    }

    private fun onSwipeLeft() {
        // Stops at the last semester: with 3 semesters and index 2, 2 + 1 is not below 3, so a
        // left swipe is ignored.
        if (currentSemesterChoice + 1 < schedule!!.semesters!!.size) {
            updateTabBarView(currentSemesterChoice + 1)
        }
    }

    private fun updateScheduleView() {
        selectedCourse = null
        // With no semesters nothing is built and the current views stay as they are.
        if (schedule!!.semesters!!.isNotEmpty()) {
            buildViewsForSemester()
        }
    }

    private fun selectSemester(choice: Int) {
        var choice = choice
        val realm = realm
        // A stored tab choice takes precedence over the requested one
        val selectedTab = realm.where(SelectedTab::class.java).findFirst()
        // A stored SelectedTab choice wins over the argument, so the Tab_Position passed by
        // updateTab only applies when no such row exists.
        if (selectedTab != null) {
            choice = selectedTab.tabChoice
        }

        // Out-of-range choices fall back to index 0, e.g. a stored 5 with 3 semesters gives
        // semester 0; with no semesters any choice lands here and the redraw does nothing.
        if (choice < 0 || choice >= schedule!!.semesters!!.size) {
            currentSemesterChoice = 0
            updateScheduleView()
            return
        }
        // All three branches end the same way: the index becomes the choice and the view is
        // redrawn.
        if (choice < currentSemesterChoice) {
            currentSemesterChoice = choice
            updateScheduleView()
        } else if (choice > currentSemesterChoice) {
            currentSemesterChoice = choice
            updateScheduleView()
        } else {
            updateScheduleView()
        }
    }

    fun updateTab() {
        // Before onCreateView has set sharedPref this does nothing.
        if (sharedPref != null) {
            selectSemester(sharedPref!!.getInt("Tab_Position", 0))
        }
    }

    fun selectViewsForCourse(courseKey: String?) {
        val course: Course? = classesDataProvider.getCourse(courseKey, realm, false)
        // The course is looked up even during a refresh, but navigation to its detail screen is
        // skipped until the load finishes.
        if (!isRefreshing) {
            navigate(ClassesFragmentDirections.actionClassesFragmentToSectionDetailFragment().setCourse(course))
        }
    }

    private fun showAlertDialog() {
        supportActivity?.let {
            it.requestPermission(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), object : MyStateActivity.PermissionCallback {
                // Both calendar permissions are requested together through the host activity's
                // permission helper.
                override var expires: Boolean = true
                override fun permissionResponse(responses: Map<String, Boolean>) {
                    responses.forEach { (key, value) ->
                        Log.d("ScheduleFragment", "Perm response: $key: $value")
                    }
                    // Both permissions must be explicitly granted; a missing entry counts as a
                    // refusal and shows the snackbar.
                    if (responses.containsKey(Manifest.permission.WRITE_CALENDAR) && responses[Manifest.permission.WRITE_CALENDAR] == true &&
                            responses.containsKey(Manifest.permission.READ_CALENDAR) && responses[Manifest.permission.READ_CALENDAR] == true) {
                        // Show spinner popup
                        val inflater = LayoutInflater.from(context)
                        val contentView = inflater.inflate(R.layout.popup_add_to_calendar, null, false)
                        val tv = contentView.findViewById<TextView>(R.id.simple_text)
                        tv.text = resources.getString(R.string.sched_add_to_cal)
                        val spinner = contentView.findViewById<AppCompatSpinner>(R.id.spinner)
                        // The map goes from calendar name to id; names fill the spinner in the
                        // map's iteration order, and the selected name is looked up again on
                        // confirm to get the id.
                        val calendarList = DataParsingUtil.getCalendarList(requireContext())
                        spinner.background.setColorFilter(resources.getColor(R.color.textColorPrimaryHighlight), PorterDuff.Mode.SRC_ATOP)
                        var sz = 0
                        val calNames = arrayOfNulls<String>(calendarList.size)
                        for (key in calendarList.keys) {
                            calNames[sz++] = key
                        }
                        val dataAdapter = ArrayAdapter(requireContext(), R.layout.layout_standard_spinner_item, calNames)
                        dataAdapter.setDropDownViewResource(R.layout.popup_simple_text)
                        spinner.adapter = dataAdapter
                        val popup = MyStatePopup("Add to Calendar", contentView, activity)
                        activity?.let { it1 -> PopupActivity.popup(it1, popup, true) }
                        // Confirming first registers a close listener and then closes, so the
                        // calendar insert runs only after the popup has gone.
                        popup.setPositiveButton("Yes", View.OnClickListener { v ->
                            popup.setOnPopupCloseListener(object : Popup.OnPopupCloseListener {
                                override fun onClose() {
                                    // The spinner's items come from the map's keys, so the lookup
                                    // finds an id for the selected name.
                                    addScheduleToCalendar(calendarList[spinner.selectedItem]!!)
                                }
                            })
                            popup.closePopup()
                        })
                    } else {
                        Snackbar.make(rootView!!, Html.fromHtml("<font color=\"#ffffff\">Calendar permissions was not granted</font>"), Snackbar.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    private fun shareSchedule() {
        supportActivity?.let {
            it.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, object : MyStateActivity.PermissionCallback {
                override var expires: Boolean = true
                override fun permissionResponse(responses: Map<String, Boolean>) {
                    // Sharing goes ahead only if the storage permission is explicitly granted.
                    if (responses.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && responses[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
                        // The image is drawn from the schedule layout at its current on-screen
                        // size.
                        val b = getBitmapFromView(scheduleLayoutView)
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/jpeg"
                        val values = ContentValues()
                        values.put(MediaStore.Images.Media.TITLE, "title")
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        // A new MediaStore image row gets the JPEG; if the insert or the write
                        // fails, the error is logged and the chooser still opens with whatever uri
                        // was returned.
                        val uri = requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        try {
                            val outputStream = requireContext().contentResolver.openOutputStream(uri!!)
                            // Quality 100 is the highest JPEG setting, so the shared image keeps
                            // the most detail.
                            b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)
                            outputStream.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(intent, "Share Schedule Image"))
                    } else {
                        Snackbar.make(rootView!!, Html.fromHtml("<font color=\"#ffffff\">Sharing permissions was not granted</font>"), Snackbar.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * One recurring event is inserted per section that has a non-empty recurrence rule; sections
     * with an empty rule are skipped. The whole loop shares one try, so a failure stops the
     * remaining inserts, keeps the ones already made and shows the error toast.
     */
    fun addScheduleToCalendar(calendarId: Int) {
        try {
            // Only the semester currently shown is exported, as picked by currentSemesterChoice.
            val semester = schedule!!.semesters?.get(currentSemesterChoice)
            val courses = semester!!.courses
            for (c in courses!!) {
                val course = CalendarCourse(c)
                for (i in course.sections.indices) {
                    if (course.sections[i].rrule != "") {
                        val cr = requireContext().contentResolver
                        val values = ContentValues()
                        values.put(CalendarContract.Events.DTSTART, course.sections[i].startCal?.timeInMillis)
                        values.put(CalendarContract.Events.DURATION, course.sections[i].duration)
                        values.put(CalendarContract.Events.RRULE, course.sections[i].rrule)
                        // The event title joins the course title and the section's type display
                        // with a space.
                        values.put(CalendarContract.Events.TITLE, course.title + " " + course.sections[i].typeDisplay)
                        values.put(CalendarContract.Events.DESCRIPTION, course.desc)
                        values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
                        val zone = TimeZone.getDefault()
                        // Events are stored in the device's default time zone at the moment of
                        // export.
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, zone.id)
                        val uri = CalendarContract.Events.CONTENT_URI
                        cr.insert(uri, values)
                    }
                }
            }
            Toast.makeText(context, "Full schedule added to calendar", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(context, "There was an error adding your schedule to the calendar", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        fun getBitmapFromView(givenView: View?): Bitmap {
            // The bitmap takes the view's current width and height, so the view must already be
            // laid out; a zero size makes createBitmap throw.
            val b = Bitmap.createBitmap(givenView!!.width, givenView.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(b)
            val bgDrawable = givenView.background
            // The view's background is painted first, or plain white when it has none, so the
            // image has an opaque background before the view draws on top.
            if (bgDrawable != null) {
                bgDrawable.draw(c)
            } else {
                c.drawColor(Color.WHITE)
            }
            givenView.draw(c)
            return b
        }
    }
}
