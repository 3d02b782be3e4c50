/*
 * Shows the user's courses for one semester at a time, and lets the user change semesters by
 * swiping or through the parent's tab bar, or reload the data with a pull or the refresh menu
 * item. onCreate fills the shared ClassSchedule from Realm. onCreateView then either starts a
 * download through ClassesDataProvider, when no semesters are stored, or picks a semester and
 * builds the list adapter. The chosen semester lives in currentSemesterChoice, which the adapter
 * reads on every count and row lookup. The choice is also persisted in a SelectedTab Realm row,
 * and selectSemester prefers that row over its argument. isRefreshing keeps loads from overlapping
 * and blocks opening course details while a load runs; the load callbacks check rootView before
 * touching views.
 */
package edu.iastate.MyState.modules.classes.fragments.my_classes

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateTabView
import edu.iastate.MyState.modules.classes.ClassesUtil
import edu.iastate.MyState.modules.classes.fragments.ClassesFragment
import edu.iastate.MyState.modules.classes.fragments.ClassesFragmentDirections
import edu.iastate.MyState.modules.classes.model.ClassSchedule
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.Section
import edu.iastate.MyState.modules.classes.model.SelectedTab
import edu.iastate.MyState.modules.classes.model.Semester
import edu.iastate.MyState.modules.classes.model.UserColorPreference

import io.realm.Realm

import kotlin.math.abs

/**
 * Child of ClassesFragment: parentFragment is cast to it, and its tab bar is hidden or shown from
 * here.
 */
class ClassListFragment : MyStateFragment() {
    // content sections
    var detailListView: ListView? = null
    /**
     * Replaced with a new instance on every semester change by buildViewsForSemester.
     */
    var detailListAdapter: CourseDetailListAdapter? = null
    var tabs = ArrayList<MyStateTabView>()

    /**
     * Message shown in place of the list when there are no semesters or the chosen semester has no
     * courses.
     */
    var noSemesterFound: TextView? = null
    private var progressBar: ProgressBar? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    // active items
    private var currentSemesterChoice = -1
    /**
     * Cleared, together with selectedCourse, on each touch-down seen by SwipeListener.
     */
    var isCourseSelected = false
    /**
     * Reset to null whenever the schedule view is rebuilt.
     */
    var selectedCourse: String? = null

    // data
    private var isRefreshing = false
    /**
     * Assigned in onCreateView, before any call to updateClasses can reach downloadClassSchedule.
     */
    lateinit var classesDataProvider: ClassesDataProvider

    private var calendarId = 0
    var schedulesReady = false
    /**
     * Starts non-null and is filled from Realm in onCreate and after each successful load; the
     * adapter reads its semesters directly.
     */
    var schedule: ClassSchedule? = ClassSchedule()

    // other views
    private var rootView: View? = null
    /**
     * Set in onCreateView; the load callbacks dereference it with !!, so it must be a
     * ClassesFragment by then.
     */
    private var fragmentContext: ClassesFragment? = null
    /**
     * Holds the action bar title and the stored tab position; it stays null until onCreateView
     * runs.
     */
    private var sharedPref: SharedPreferences? = null

    /**
     * Dropping the view references makes a load that finishes later see rootView == null and skip
     * all view work. The fragment, and with it the schedule and the chosen semester, outlive the
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        rootView = null
        detailListView = null
        progressBar = null
        swipeRefreshLayout = null

        tabs.clear()

        if (detailListAdapter != null) {
            detailListAdapter!!.parent = null
        }
    }

    /**
     * Filling semesters before any view exists lets onCreateView choose between showing stored
     * data and downloading; realm!! throws if the base class has no Realm yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // build array of semesters and fill with classes
        schedule!!.populateSemesters(realm!!, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The nullable cast yields null when there is no parent, but throws if the parent is of
        // another type.
        fragmentContext = parentFragment as ClassesFragment?
        if (view != null) {
            // reuse the existing view
            rootView = view
        } else {
            rootView = inflater.inflate(R.layout.fragment_class_list, container, false)
        }

        // shared preferences
        sharedPref = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

        // variable init
        progressBar = rootView!!.findViewById(R.id.classes_progress_bar)
        // set up swipe to refresh view
        swipeRefreshLayout = rootView!!.findViewById(R.id.swipe_container)
        swipeRefreshLayout?.setColorSchemeResources(
            R.color.myStateCardinal,
            R.color.myStateGold,
            R.color.isu_palette_rust,
            R.color.isu_palette_cream
        )
        detailListView = rootView!!.findViewById(R.id.semester_courses_detail_list)
        noSemesterFound = rootView!!.findViewById(R.id.no_classes_found)
        // Must be set before either refresh listener or updateClasses can fire.
        classesDataProvider = ClassesDataProvider.getInstance(requireContext())

        // The isRefreshing check stops a second pull from starting another load while one is
        // pending.
        swipeRefreshLayout?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            if (!isRefreshing) // only refresh if not loading
            {
                updateClasses()
            }
        })

        // Without stored semesters a download starts at once; otherwise the stored data is shown
        // and no request is made until the user refreshes.
        if (schedule == null || schedule!!.semesters?.size == 0) {
            updateClasses()
        } else {
            setUpViewsAndSwipes()
        }

        // Lets onCreateOptionsMenu add the refresh item.
        setHasOptionsMenu(true)

        if (analytics != null) {
            analytics?.reportScreen(actionBarTitle)
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()

        hideToolbarBackground(true)
        if (supportActionBar != null) {
            // Falls back to "Class List" when no title has been stored.
            supportActionBar?.title = sharedPref!!.getString("actionbar title for classes", "Class List")
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.classes_list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)

        // The !! throws if the refresh item has no icon; rootView must be set, so this relies on
        // the view existing when the menu is built.
        val refreshIcon = DrawableCompat.wrap(menu.findItem(R.id.classes_refresh).icon!!)
        DrawableCompat.setTint(refreshIcon, ContextCompat.getColor(rootView!!.context, R.color.textColorPrimary))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The spinner is switched on by hand because no pull gesture started it; a press during a
        // load is ignored.
        if (item.itemId == R.id.classes_refresh && !isRefreshing) {
            swipeRefreshLayout!!.isRefreshing = true
            analytics?.reportSelectContent("class_list_refresh", "clicked")
            updateClasses()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Picks the first semester to show. A choice already made in this fragment (≥ 0) wins over the
     * schedule's current index, and an out-of-range current index becomes 0. For example, with 3
     * semesters, a current index of 5 and no choice yet, it asks for 0. selectSemester can still
     * replace this with the stored SelectedTab.
     */
    private fun setUpViewsAndSwipes() {
        // Attaches a new gesture detector to the container each time the views are set up.
        setUpGestureDetector()
        var semesterIndex = schedule!!.currentSemesterIndex

        if (currentSemesterChoice < 0) {
            if (semesterIndex >= schedule!!.semesters!!.size) {
                semesterIndex = 0
            }
        } else {
            semesterIndex = currentSemesterChoice
        }

        selectSemester(semesterIndex)
    }

    /**
     * Process: Call helper method to make an API request, to
     * get all user's Course information
     */
    private fun updateClasses() {
        // Set before the request starts and cleared in both callbacks, so a failed load does not
        // block later refreshes.
        isRefreshing = true
        progressBar?.visibility = View.VISIBLE

        // Download students course information
        val token = OnboardingTools.getOnboardingToken(rootView!!.context)

        // Load the schedule and repopulate the semesters with it
        downloadClassSchedule(token)
    }

    /**
     * Load the class data through the data provider
     *
     * @param token onboarding token
     */
    private fun downloadClassSchedule(token: String) {
        // The context is captured once so the update time can still be saved after the fragment
        // loses its view.
        val ctx = context
        classesDataProvider.loadData(ctx, token, object : DataProvider.Callback {
            override fun onSuccess() {
                Log.d("Classes", "Classes loaded")
                // Records when the class data was last loaded successfully, in milliseconds since
                // the epoch.
                ctx?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)?.edit()
                    ?.putLong(
                        "last time first classes data was updated", System.currentTimeMillis())
                    ?.apply()
                // Runs even when the view is gone, so a later view finds the new data in the
                // schedule.
                schedule!!.populateSemesters(realm, false)
                // The view is gone when the screen was left before the load ended; the next view
                // shows the stored schedule.
                if (rootView == null) {
                    isRefreshing = false
                    return
                }
                // The load succeeded but there are no semesters: the list and the tab bar are
                // hidden and the message is shown.
                if (schedule == null || schedule!!.semesters?.size == 0) {
                    noSemesterFound!!.visibility = View.VISIBLE
                    // Only for role 0 is the message replaced; for other roles the text from the
                    // layout stays.
                    if (OnboardingTools.getRole(rootView!!.context) == 0) {
                        noSemesterFound!!.text = "MyState cannot receive any Classes for you this semester.\nPlease check back at the start of your next semester."
                    }
                    detailListView!!.visibility = View.GONE
                    fragmentContext!!.toggleTabBar(View.GONE)
                } else {
                    noSemesterFound!!.visibility = View.GONE
                    detailListView!!.visibility = View.VISIBLE
                    fragmentContext!!.toggleTabBar(View.VISIBLE)
                    // Rebuilds the adapter for the chosen semester with the reloaded data.
                    setUpViewsAndSwipes()
                }
                isRefreshing = false
                // Stops the spinner, whether a pull or the menu item turned it on.
                if (swipeRefreshLayout!!.isRefreshing) {
                    swipeRefreshLayout!!.isRefreshing = false
                }
                progressBar?.visibility = View.GONE
            }

            // isRefreshing is cleared before the rootView check, so a load that fails after the
            // view is gone still permits later refreshes.
            override fun onError() {
                isRefreshing = false
                if (rootView == null) return
                if (swipeRefreshLayout!!.isRefreshing) {
                    swipeRefreshLayout!!.isRefreshing = false
                }
                progressBar?.visibility = View.GONE
                // The empty message appears only when Realm holds no Semester at all; otherwise
                // the list already shown stays as it is.
                if (realm!!.where(Semester::class.java).findAll().isEmpty()) {
                    val noSemesters = rootView!!.findViewById<TextView>(R.id.no_classes_found)
                    // The views are looked up again from rootView rather than taken from the
                    // fields.
                    detailListView = rootView!!.findViewById(R.id.semester_courses_detail_list)
                    noSemesters.visibility = View.VISIBLE
                    if (OnboardingTools.getRole(rootView!!.context) == 0) {
                        noSemesters.text = "MyState cannot receive any Classes for you this semester.\nPlease check back at the start of your next semester."
                    }
                    detailListView?.visibility = View.GONE
                    fragmentContext!!.toggleTabBar(View.GONE)
                }
            }
        })
    }

    /**
     * The detector decides whether each touch on the container is consumed; SwipeListener.onDown
     * returning true lets it receive the rest of each gesture.
     */
    private fun setUpGestureDetector() {
        val gdc = GestureDetectorCompat(requireContext(), SwipeListener())
        rootView!!.findViewById<View>(R.id.container2).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                return gdc.onTouchEvent(motionEvent)
            }
        })
    }

    //Function to build the View structure
    //Build layout elements for current semester
    private fun buildViewsForSemester() {
        // build detail list view
        detailListView?.choiceMode = ListView.CHOICE_MODE_SINGLE
        // BaseAdapter's isEmpty is getCount() == 0, and getCount depends on currentSemesterChoice,
        // so the choice must be set before this call.
        detailListAdapter = CourseDetailListAdapter(detailListView)
        if (detailListAdapter!!.isEmpty) {
            noSemesterFound?.visibility = View.VISIBLE
            fragmentContext?.toggleTabBar(View.GONE)
            // Unlike the load callbacks, this sets the message whatever the role.
            noSemesterFound?.text = "MyState cannot receive any Classes for you this semester.\nPlease check back at the start of your next semester."
        } else {
            noSemesterFound?.visibility = View.GONE
            fragmentContext?.toggleTabBar(View.VISIBLE)
        }
        detailListView?.adapter = detailListAdapter
    }

    /*
     * Sets the visual items of the section on the given liv.
     * The primary text is the course title, without anything up to the first ':'.
     */
    private fun setItemViewSection(liv: ListItemView, realm: Realm, section: Section?) {
        // section!! throws on a null section; the course may be missing from Realm, in which case
        // the label and color are skipped.
        val course: Course? = realm.where(Course::class.java).equalTo("courseKey", section!!.courseKey)?.findFirst()

        // set primary text
        val primaryTextString: String? = when (ClassesUtil.displayTitle(course)?.contains(":")!!) {
            // Keeps what follows the first colon, including any space after it: "COM S 227: Intro"
            // becomes " Intro". The !! calls require the display title to be non-null.
            true -> ClassesUtil.displayTitle(course)?.substring(ClassesUtil.displayTitle(course)?.indexOf(":")!! + 1)
            false -> ClassesUtil.displayTitle(course)
        }
        liv.setPrimaryText(primaryTextString)

        // find left layout for color and set left layout text to department and number
        if (course != null) {
            (liv.leftObject as TextView).text =
                Html.fromHtml("${course.deptAbbrev}<br> <b>${course.number}</b>")
            // The label shows the department on one line and the course number in bold below it.
            setLeftColor(liv, course)
        }

        // Set secondary text to the section's meeting times
        var secondaryTextString = ""

        // Each meeting time takes its own line, with the days in front of the time unless the days
        // are empty. Two times give "MW 9:00 AM\nF 1:00 PM", for example.
        for (i in 0 until section.times.size) {
            val time = section.times[i]

            secondaryTextString += (
                    if (time!!.meetDaysShort?.isEmpty()!!) {
                        time.meetTimeDisplay
                    } else {
                        "${time.meetDaysShort} ${time.meetTimeDisplay}"
                    })
            // Newlines go only between entries, so the text never ends with one.
            if (i < section.times.size - 1) {
                secondaryTextString += "\n"
            }
        }

        // A section with no meeting times leaves the secondary text empty.
        liv.setSecondaryText(secondaryTextString)
    }

    /**
     * Inflate view for courses without sections
     * Set the department abbreviation and course number as the left label
     */
    private fun setItemViewCourse(liv: ListItemView, course: Course) {
        liv.setPrimaryText(ClassesUtil.displayTitle(course))

        // trimIndent removes the indentation and the blank first and last lines, leaving
        // "deptAbbrev\nnumber", e.g. "COM S\n227".
        val leftObjectString = """
            ${course.deptAbbrev}
            ${course.number}
            """.trimIndent()

        (liv.leftObject as TextView).text = leftObjectString

        // Courses without sections have no meeting times to show.
        liv.setSecondaryText("")

        setLeftColor(liv, course)
    }

    private fun setLeftColor(liv: ListItemView, course: Course) {
        // A stored UserColorPreference keyed by the courseKey wins over the computed course color;
        // this lookup uses the default Realm instance, not the fragment's realm.
        val userColorPreference: UserColorPreference? = Realm.getDefaultInstance().where(UserColorPreference::class.java)?.equalTo("key", course.courseKey)?.findFirst()
        val color: Int = if (userColorPreference != null) userColorPreference.color else (ClassesUtil.colorForCourse(course))
        //force this section to have same color as its course color
        liv.leftLayout?.setBackgroundColor(ClassesUtil.getColorTransparent(color))
    }

    /**
     * The row tap does nothing while a load runs; a null course gets a toast instead of
     * navigation.
     */
    internal fun showSectionDetailFrag(course: Course?) {
        if (course != null) { // if course is not empty
            if (!isRefreshing) {
                navigate(ClassesFragmentDirections.actionClassesFragmentToSectionDetailFragment().setCourse(course))
            }
        } else {
            Toast.makeText(context, "There was an error retrieving course info", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Turns horizontal flings on the container into semester changes.
     */
    private inner class SwipeListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true claims the gesture, which GestureDetector needs before it reports a
         * fling.
         */
        override fun onDown(motionEvent: MotionEvent): Boolean {
            if (isCourseSelected) {
                isCourseSelected = false
                selectedCourse = null
            }
            return true
        }

        /**
         * Swipe right or left
         */
        override fun onFling(motionEvent: MotionEvent, motionEvent1: MotionEvent, v: Float, v1: Float): Boolean {
            // Any mostly-horizontal fling is consumed, even one below the thresholds; a
            // mostly-vertical fling returns false.
            var result = false
            try {
                /**Swipe down or up*/
                val diffY = motionEvent1.y - motionEvent.y
                /**Swipe left or right*/
                val diffX = motionEvent1.x - motionEvent.x
                if (abs(diffX) > abs(diffY)) {
                    // Both the distance and the horizontal speed must pass. A fling of -150 px at
                    // -200 px/s moves to the next semester; one of -60 px does nothing.
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(v) > SWIPE_VELOCITY_THRESHOLD) {
                        // A finger moving right goes back to the earlier semester, and a finger
                        // moving left goes on to the later one.
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }
                    result = true
                }
            } catch (exception: Exception) {
                // Any exception is recorded to Crashlytics, and the fling then counts as not
                // handled.
                FirebaseCrashlytics.getInstance().recordException(exception)
                exception.printStackTrace()
            }
            return result
        }

        /**
         * Distance in pixels; the velocity limit compares with GestureDetector's pixels-per-second
         * values.
         */
        val SWIPE_THRESHOLD = 100
        val SWIPE_VELOCITY_THRESHOLD = 80
    }

    private fun onSwipeRight() {
        // The first semester is the lower bound, so a right swipe there does nothing.
        if (currentSemesterChoice - 1 >= 0) {
            updateTabBarView(currentSemesterChoice - 1)
        }
    }

    private fun onSwipeLeft() {
        // The last semester is the upper bound, so a left swipe there does nothing.
        if (currentSemesterChoice + 1 < schedule!!.semesters!!.size) {
            updateTabBarView(currentSemesterChoice + 1)
        }
    }

    /**
     * Reads the shared schedule and currentSemesterChoice on every call rather than holding its
     * own copy of the courses.
     */
    inner class CourseDetailListAdapter(parent: ListView?) : BaseAdapter() {
        var parent: ViewGroup? = parent

        override fun getCount(): Int {
            // Returns 0 when the choice is out of range, such as -1 before any semester is chosen.
            return if (currentSemesterChoice >= 0 && currentSemesterChoice < schedule!!.semesters!!.size) {
                schedule!!.semesters?.get(currentSemesterChoice)?.courses?.size!!
            } else {
                0
            }
        }

        override fun getItem(i: Int): Any {
            // Assumes a valid choice and index; !! throws if no course is found.
            val course = schedule!!.semesters?.get(currentSemesterChoice)?.courses?.get(i)
            return course!!
        }

        override fun getItemId(i: Int): Long {
            // Every row reports id 0.
            return 0
        }

        /**
         * Linear search over the current semester's courses; returns -1 when no course has that
         * key.
         */
        fun getPositionForCourse(courseKey: String): Int {
            val count = count
            for (i in 0 until count) {
                val course = schedule!!.semesters?.get(currentSemesterChoice)?.courses?.get(i)
                if (course!!.courseKey == courseKey) {
                    return i
                }
            }
            return -1
        }

        /**
         * Builds a fresh ListItemView for every row and ignores the recycled view.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val course = getItem(i) as Course

            // create new LIV
            val liv = ListItemView(viewGroup.context)
            liv.addLeftObject(ListItemView.LeftEnums.LABEL)
            (liv.leftObject as TextView).setTextColor(resources.getColor(R.color.white))
            (liv.leftObject as TextView).gravity = Gravity.CENTER
            (liv.leftObject as TextView).textSize = 17f
            // Pins the title to the top and the meeting times to the bottom of the row.
            val htpLayout = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            htpLayout.gravity = Gravity.TOP
            val ptsLayout = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            ptsLayout.gravity = Gravity.BOTTOM
            liv.primaryText?.maxLines = 2
            liv.primaryText?.ellipsize = TextUtils.TruncateAt.END
            liv.primaryText?.layoutParams = htpLayout
            liv.secondaryText?.maxLines = 2
            liv.secondaryText?.ellipsize = TextUtils.TruncateAt.END
            liv.secondaryText?.layoutParams = ptsLayout
            liv.setLeftLayoutDimen(85, 85, 0f)
            liv.addRightObject(ListItemView.RightEnums.INDICATOR)
            // Only the first section's times appear on the row; the click opens the whole course.
            if (course.sections != null && course.sections?.size!! > 0) {
                setItemViewSection(liv, realm!!, course.sections?.get(0))
                liv.setOnClickListener {
                    showSectionDetailFrag(course)
                }
            } else { // for classs with no given sections (dropped, on-campus, overseas, etc)
                // no section
                setItemViewCourse(liv, course)
                // Courses without sections get an empty click listener, so tapping them opens
                // nothing.
                liv.setOnClickListener {    //does nothing on click
                }
            }

            liv.setSurfaceClickable(true)

            return liv
        }
    }

    /**
     * Does nothing until onCreateView has set sharedPref; the stored SelectedTab row can still
     * replace the stored position.
     */
    fun updateTab() {
        if (sharedPref != null) {
            selectSemester(sharedPref!!.getInt("Tab_Position", 0))
        }
    }

    /**
     * A stored SelectedTab row, when present, overrides the requested index, so updateTab lands
     * on the persisted tab rather than the one asked for. An index outside the
     * semester list falls back to 0; an equal index leaves the choice unchanged but the list is
     * still rebuilt.
     */
    private fun selectSemester(semesterChoice: Int) {
        // Shadowed so the stored tab can replace the argument.
        var semesterChoice = semesterChoice
        val realm1 = realm
        val selectedTab = realm1?.where(SelectedTab::class.java)?.findFirst()
        if (selectedTab != null) {
            semesterChoice = selectedTab.tabChoice
        }
        if (semesterChoice < 0 || semesterChoice >= schedule!!.semesters!!.size) {
            currentSemesterChoice = 0
        } else {
            if (semesterChoice < currentSemesterChoice) {
                // swiping left
                currentSemesterChoice = semesterChoice
            } else if (semesterChoice > currentSemesterChoice) {
                currentSemesterChoice = semesterChoice
            }
        }
        // The list is rebuilt even when the choice did not change.
        updateScheduleView()
    }

    /**
     * Clears the selected course and replaces the adapter with one for the current semester.
     */
    private fun updateScheduleView() {
        //find the semester depending on semesterChoice (new or old)
        selectedCourse = null
        buildViewsForSemester()
    }

    /**
     * Switch to the semester at the given tab position and store the choice
     */
    fun updateTabBarView(position: Int) {
        // Unlike selectSemester, an unchanged position neither writes nor rebuilds.
        if (currentSemesterChoice != position) {
            currentSemesterChoice = position
            val realm1 = realm
            realm1?.beginTransaction()
            // Only an existing SelectedTab row is updated; when none exists the choice is kept
            // only in memory.
            realm1?.where(SelectedTab::class.java)?.findFirst()?.tabChoice = currentSemesterChoice
            realm1?.commitTransaction()
            //find the semester depending on semesterChoice (new or old)
            updateScheduleView()
        }
    }

    companion object {
        private const val ADD_SCHEDULE_TO_CALENDAR_REQUEST_CODE = 123
        private const val EXTERNAL_WRITE_PERMISSION: Int = 345
    }
}
