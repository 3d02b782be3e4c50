package edu.iastate.MyState.modules.classes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.classes.fragments.ClassesFragment
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.view.my_classes.CourseTimeView
import edu.iastate.MyState.modules.classes.view.my_classes.SchoolDayView
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/** The classes screens as the drawer's "Classes" item reaches them, for a signed-in student. */
object ClassesScreens {
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment

    /**
     * A fresh app on the stand-in server as LaunchActivity and onboarding leave it (base config
     * loaded, side menu saved), signed in with [token] as a student (role 0, NetID).
     */
    fun start(token: String = "student-token-1") {
        val server = StartPath.server()
        StartPath.freshApp()
        // the provider keeps the first test's context and config manager in a static
        ClassesDataProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StartPath.prefs().edit()
            .putString("String Token received after onboarding for classes", token)
            .putInt("int, represents the Role at ISU", 0)
            .putInt("int, represents Login Method For Given Role", 0)
            .putString("saved rear menu", Menus.menusRaw(server).getJSONArray("rear").toString())
            .commit()
        var done = false
        RemoteConfigManager.getInstance(StartPath.context).setup(object : RemoteConfigManager.SetupCallback {
            override fun onSuccess() { done = true }
            override fun onError() {}
        })
        var saved = false
        val items = MenuCustomizationGridAdapter.setUpItems(OnboardingTools.getRearMenu(StartPath.context), 0)
        Navigation.saveRearMenuToRealm(items, object : OnboardingActivity.NavDataSavedCallback {
            override fun onSuccess() { saved = true }
            override fun onError() {}
        })
        assertTrue("config and menu", StartPath.idleUntil { done && saved })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
    }

    /** Opens the drawer item "Classes" and waits until its schedule page has shown a semester or said there is none. */
    fun openClasses(): ClassesFragment {
        // the navigation is committed on the looper: until then the screen shown before is current
        val before = current()
        host.navController.navigate(Navigation.getResourceForItem("Classes"))
        var f: ClassesFragment? = null
        assertTrue("classes shown", StartPath.idleUntil {
            f = (current() as? ClassesFragment)?.takeIf { it !== before }
            val s = f?.let { page<edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment>(it) }
            s?.view != null && s.rootView?.findViewById<View>(R.id.classes_progress_bar)?.visibility != View.VISIBLE &&
                ((s.scheduleLayoutView?.childCount ?: 0) > 0 || s.rootView?.findViewById<TextView>(R.id.no_classes_found)?.visibility == View.VISIBLE)
        })
        return f!!
    }

    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    inline fun <reified T : Fragment> page(classes: ClassesFragment): T? =
        classes.childFragmentManager.fragments.firstOrNull { it is T } as T?

    /** The day columns of the schedule page. */
    fun days(classes: ClassesFragment): List<SchoolDayView> {
        val wrapper = page<edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment>(classes)!!.scheduleLayoutView!!
        return (0 until wrapper.childCount).map { wrapper.getChildAt(it) as SchoolDayView }
    }

    /** The course boxes of a day column. */
    fun boxes(day: SchoolDayView): List<CourseTimeView> {
        val container = day.findViewById<ViewGroup>(R.id.classes_overlay_wrapper)
        return (0 until container.childCount).map { container.getChildAt(it) as CourseTimeView }
    }

    fun code(box: CourseTimeView): String = box.findViewById<TextView>(R.id.course_dept_num).text.toString()
}
