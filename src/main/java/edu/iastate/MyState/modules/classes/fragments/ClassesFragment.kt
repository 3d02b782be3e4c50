/*
 * Hosts the classes screen: a bottom-navigation view pager with schedule, class-list and
 * GPA-estimator pages, plus a semester tab bar shared by the first two pages. When the view is
 * created it seeds the stored GPA course JSON with the current semester's courses, builds the
 * pager, and fills the tab bar from the schedule's semesters, preselecting the saved SelectedTab
 * choice. Choosing a semester tab forwards its position to whichever of the first two pages is
 * showing, while page changes store that page's title in shared preferences and hide the tab bar
 * on the GPA page. onCreateView must run first, because it opens the preferences and makes sure a
 * SelectedTab row exists.
 */
package edu.iastate.MyState.modules.classes.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.MyStateBottomNavView
import edu.iastate.MyState.modules.classes.ClassesUtil
import edu.iastate.MyState.modules.classes.GPAEstimator.GPAEstimatorFragment
import edu.iastate.MyState.modules.classes.fragments.my_classes.ClassListFragment
import edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment
import edu.iastate.MyState.modules.classes.model.ClassSchedule
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.SelectedTab

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ClassesFragment : MyStateFragment() {
    /**
     * Indexed by pager position, so this order must match the fragments passed to addFragments.
     */
    val titles = arrayOf(
            "Class Schedule",
            "Class List",
            "GPA Calculator"
    )
    private var index = 0
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var scheduleFragment: ScheduleFragment? = null
    private var classListFragment: ClassListFragment? = null
    private var bottomNavigationView: MyStateBottomNavView? = null
    private var sharedPref: SharedPreferences? = null
    private var rootView: View? = null
    /**
     * View references are dropped here, but the two page fragments are kept so initViewPager can
     * reuse them when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        bottomNavigationView = null
        viewPager = null
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Reuses the fragment's current view if one exists, otherwise inflates the layout.
        rootView = view ?: inflater.inflate(R.layout.fragment_classes, container, false)
        sharedPref = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Every new view resets the stored title to the schedule page's title.
        sharedPref?.edit()?.putString(CLASS_TITLE, titles[0])?.apply()
        val realm = getRealm()
        // Ensures exactly one SelectedTab row exists so onViewCreated can read the saved semester
        // choice.
        if (realm?.where(SelectedTab::class.java)!!.findAll().isEmpty()) {
            realm?.beginTransaction()
            val tab = SelectedTab()
            realm?.copyToRealm(tab)
            realm?.commitTransaction()
        }
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getAnalytics()?.reportScreen("Classes")
        // Needs sharedPref from onCreateView; the non-null assertions inside throw if it is
        // missing.
        updateGPAInfo()
        viewPager = rootView!!.findViewById(R.id.viewpager)
        // A limit of three keeps all three pages alive, so switching pages doesn't rebuild them.
        viewPager?.setOffscreenPageLimit(3)
        bottomNavigationView = rootView!!.findViewById(R.id.bottom_navigation)
        bottomNavigationView?.setOnNavigationItemSelectedListener(object :
                BottomNavigationView.OnNavigationItemSelectedListener {
            // Every path returns false, including when analytics is unavailable; the listener's
            // only work is reporting which item was tapped.
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                if (getAnalytics() == null) {
                    return false
                }
                when (item.itemId) {
                    R.id.class_list ->
                        getAnalytics()?.reportSelectContent("classes_class_list", "clicked")
                    R.id.class_schedule ->
                        getAnalytics()?.reportSelectContent("classes_class_schedule", "clicked")
                    R.id.gpa_calc ->
                        getAnalytics()?.reportSelectContent("classes_gpa_calc", "clicked")
                }
                return false
            }


        })
        // tabLayout is still null at this point; only the page-change listener reads it, and that
        // runs later.
        initViewPager(viewPager)
        tabLayout = rootView!!.findViewById(R.id.classesTabLayout)
        val schedule = ClassSchedule()
        schedule.populateSemesters(getRealm()!!, false)
        val realm = getRealm()
        // findFirst can still return null, which just skips preselection below.
        val tab = realm?.where(SelectedTab::class.java)!!.findFirst()
        val sems = schedule.semesters!!
        // Tabs are added in semester order, so a tab's position equals the semester index stored
        // in tabChoice.
        for (sem in sems.indices) {
            val title = schedule.semesters!![sem].formattedName
            val tabItem = tabLayout?.newTab()?.setText(title)
            if (tabItem != null) {
                tabLayout?.addTab(tabItem)
            }
            // This selection happens before the listener below is attached, so restoring the saved
            // tab doesn't call updateTabBarView.
            if (tab != null && tab.tabChoice == sem){
                tabItem?.select()
            }
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            // The semester index is forwarded only on the schedule and class-list pages; on the
            // GPA page the bar is hidden and selections are ignored.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (viewPager?.currentItem) {
                    0 -> scheduleFragment!!.updateTabBarView(tab!!.position)
                    1 -> classListFragment!!.updateTabBarView(tab!!.position)
                }
            }
        })


    }

    /**
     * Takes a View visibility constant; throws if called before onViewCreated has found the tab
     * bar.
     */
    fun toggleTabBar(visibility: Int){
        tabLayout!!.visibility = visibility
    }

    private fun initViewPager(viewPager: ViewPager?) {
        if (viewPager != null) {
            bottomNavigationView!!.setViewPager(viewPager, childFragmentManager, toolbar)
        }
        // Page fragments are created once and kept across view recreation, while a new
        // GPAEstimatorFragment is made on each call.
        if (scheduleFragment == null){
            scheduleFragment = ScheduleFragment()
        }
        if (classListFragment == null){
            classListFragment = ClassListFragment()
        }
        // This order fixes the page positions 0, 1 and 2 that titles and the switch in
        // onPageSelected rely on.
        bottomNavigationView!!.addFragments(scheduleFragment!!, classListFragment!!, GPAEstimatorFragment())
        bottomNavigationView!!.setViewPagerOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    // Runs on every scroll frame, storing the title of the left-hand page
                    // currently shown.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        // set new title
                        sharedPref!!.edit().putString(CLASS_TITLE, titles[position]).apply()
                    }

                    override fun onPageSelected(position: Int) {
                        Log.d("page", "onPageSelected: $position")

                        // Persist new title
                        sharedPref!!.edit()
                                .putString(CLASS_TITLE, titles[position])
                                .apply()
                        // Pages 0 and 1 show the semester bar and refresh for the current tab;
                        // page 2 hides it.
                        when (position) {
                            0 -> {
                                tabLayout!!.visibility = View.VISIBLE
                                scheduleFragment!!.updateTab()
                            }
                            1 -> {
                                tabLayout!!.visibility = View.VISIBLE
                                classListFragment!!.updateTab()
                            }
                            2 -> {
                                tabLayout!!.visibility = View.GONE
                            }
                        }

                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
    }

    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment, so position i maps
     * to the i-th added pair; a null fm throws in the constructor.
     */
    inner class ClassesTabAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        private val mFragmentList: MutableList<Fragment> = ArrayList()
        private val mFragmentTitleList: MutableList<String> = ArrayList()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }


    override fun onResume() {
        super.onResume()
        // Relies on bottomNavigationView having been set in onViewCreated.
        bottomNavigationView!!.updateToolbar()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    /**
     * Adds every course of the current semester that isn't already in the stored GPA course JSON,
     * as an entry with a name, credits as text and the grade "Tap Here", then writes the array
     * back. Stored JSON that can't be parsed is reported to Crashlytics and reset to an empty
     * array.
     */
    private fun updateGPAInfo() {
        val schedule = ClassSchedule()
        schedule.populateSemesters(getRealm()!!, false)
        val semester = schedule.currentSemester
        try {
            var jCourses: JSONArray
            try {
                jCourses = JSONArray(sharedPref!!.getString(GPA_JSON_COURSES, "[]")!!)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                sharedPref!!.edit().putString(GPA_JSON_COURSES, "[]").apply()
                // Reads back the "[]" just applied; apply updates the in-memory preferences at
                // once, so this parses as an empty array.
                jCourses = JSONArray(sharedPref!!.getString(GPA_JSON_COURSES, "[]")
                        ?: "[]")
            }
            if (semester != null) {
                for (course in semester.courses) {
                    // Matching is by course code only, so an existing entry keeps its saved grade
                    // and credits.
                    if (!checkIfPrefsContainsCourse(jCourses, course)) {
                        val jo = JSONObject()
                        jo.put("name", ClassesUtil.courseCode(course))
                        jo.put("credits", "" + course.credits)
                        // This is the same placeholder ClassInfo assigns to text without a letter
                        // grade, which GPAEstimate leaves out of both GPAs.
                        jo.put("grade", "Tap Here")
                        jCourses.put(jo)
                    }
                }
            }
            // Written even when nothing was added, which also saves a reset array.
            sharedPref!!.edit().putString(GPA_JSON_COURSES, jCourses.toString()).apply()
        } catch (e: JSONException) {
            // Covers JSON errors from building entries or from scanning a malformed stored entry.
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.d("GPA_UPDATE_ERROR", "Failed to store the GPA info as json")
        }
    }

    /**
     * A linear scan that compares each entry's "name" with the course code; a malformed entry
     * throws JSONException, which updateGPAInfo catches.
     */
    private fun checkIfPrefsContainsCourse(jsonArray: JSONArray, course: Course): Boolean {
        for (i in 0 until jsonArray.length()) {
            if (ClassesUtil.courseCode(course) == jsonArray.getJSONObject(i).getString("name")) {
                return true
            }
        }
        return false
    }

    /**
     * Keys into the "default shared preferences" file opened in onCreateView.
     */
    companion object {
        const val GPA_JSON_COURSES = "json courses grades"
        const val GPA_QUALITY_PTS = "total quality points"
        const val GPA_CREDIT_HOURS = "total credit hours"
        const val CLASSES_DATA_DATE = "last time first classes data was updated"
        const val CLASS_TITLE = "actionbar title for classes"
    }
}
