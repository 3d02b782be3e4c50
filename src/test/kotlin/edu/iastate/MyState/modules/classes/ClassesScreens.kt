/*
 * Drives the classes module's screens for tests, from a fresh signed-in start down to a single
 * course box. start clears the data provider's static instance, then signs in and opens the main
 * screen. openClasses goes through the drawer and blocks until the schedule page has finished
 * loading. days, boxes and code then walk the schedule's view tree down to a course's text. Calls
 * must come in that order, because the view helpers dereference the schedule page and its layout
 * with !! and throw if they are not there yet.
 */
package edu.iastate.MyState.modules.classes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.classes.fragments.ClassesFragment
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.view.my_classes.CourseTimeView
import edu.iastate.MyState.modules.classes.view.my_classes.SchoolDayView

/** The classes screens as the drawer's "Classes" item reaches them, for a signed-in student. */
object ClassesScreens {
    /**
     * A fresh app on the stand-in server as LaunchActivity and onboarding leave it (base config
     * loaded, side menu saved), signed in with [token] as a student (role 0, NetID).
     */
    fun start(token: String = "student-token-1") {
        // the provider keeps the first test's context and config manager in a static
        ClassesDataProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StartPath.signedInStart(token = token)
        StartPath.openMain()
    }

    /** Opens the drawer item "Classes" and waits until its schedule page has shown a semester or said there is none. */
    fun openClasses(): ClassesFragment {
        // the navigation is committed on the looper: until then the screen shown before is current
        val before = StartPath.current()
        // The predicate is polled until it holds. It needs a fragment instance other than the one
        // shown before, a created schedule page view and a progress bar that is not visible. It
        // also needs either at least one day column or the no-classes text visible. A schedule
        // page that is not yet attached makes it false rather than throwing.
        return StartPath.openDrawerItem<ClassesFragment>("Classes") { f ->
            val s = page<edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment>(f)
            f !== before && s?.view != null && s.rootView?.findViewById<View>(R.id.classes_progress_bar)?.visibility != View.VISIBLE &&
                ((s.scheduleLayoutView?.childCount ?: 0) > 0 || s.rootView?.findViewById<TextView>(R.id.no_classes_found)?.visibility == View.VISIBLE)
        }
    }

    /**
     * Returns the first child fragment of type T in the classes fragment's child manager, or null
     * if none is attached; reified T is what lets the is-check run at runtime.
     */
    inline fun <reified T : Fragment> page(classes: ClassesFragment): T? =
        classes.childFragmentManager.fragments.firstOrNull { it is T } as T?

    /** The day columns of the schedule page. */
    fun days(classes: ClassesFragment): List<SchoolDayView> {
        // Each child of the schedule layout is cast to a day column, so any other child view would
        // throw ClassCastException.
        val wrapper = page<edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment>(classes)!!.scheduleLayoutView!!
        return (0 until wrapper.childCount).map { wrapper.getChildAt(it) as SchoolDayView }
    }

    /** The course boxes of a day column. */
    fun boxes(day: SchoolDayView): List<CourseTimeView> {
        val container = day.findViewById<ViewGroup>(R.id.classes_overlay_wrapper)
        // The overlay wrapper holds only course boxes; the cast throws if it holds anything else.
        return (0 until container.childCount).map { container.getChildAt(it) as CourseTimeView }
    }

    fun code(box: CourseTimeView): String = box.findViewById<TextView>(R.id.course_dept_num).text.toString()
}
