/*
 * Exercises the classes screen's pages under Robolectric against one student's two terms of
 * courses. Each test calls ClassesScreens.start, once with an expired token, then opens the
 * classes screen from the drawer, a second time when it needs the tabs the first visit stored.
 * Schedule checks read the day columns and course boxes ClassesScreens finds; the detail, class
 * list, tab, swipe and GPA checks drive the pages by clicks, selections and touch events. Several
 * tests read ClassSchedule, SelectedTab and Course straight from the default Realm, either to
 * build expectations or to confirm what the screen stored.
 */
package edu.iastate.MyState.modules.classes

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.tabs.TabLayout
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.classes.GPAEstimator.GPAEstimatorFragment
import edu.iastate.MyState.modules.classes.fragments.SectionDetailFragment
import edu.iastate.MyState.modules.classes.fragments.my_classes.ClassListFragment
import edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment
import edu.iastate.MyState.modules.classes.model.ClassSchedule
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.SectionTime
import edu.iastate.MyState.modules.classes.model.SelectedTab
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The classes screen as the drawer reaches it, on the stand-in server's schedule for the student
 * "cystudent": Fall 2026 (COM S 227, MATH 166, PHYS 231, ENGL 250; HIST 201 withdrawn) and
 * Spring 2027 (COM S 228, MATH 265, COM S 490 arranged).
 */
@RunWith(ProvidersRunner::class)
class ClassesFragmentTest {
    @Test
    fun scheduleLaysOutTheWeekAndOverlappingSections() {
        ClassesScreens.start()
        val classes = ClassesScreens.openClasses()
        // One column per shown weekday, so the list's size tells how far the week runs.
        val days = ClassesScreens.days(classes)
        // no Saturday classes this term, so Monday to Friday
        assertEquals(5, days.size)
        val monday = ClassesScreens.boxes(days[0]).associateBy { ClassesScreens.code(it) }
        assertEquals(setOf("COM S 227", "MATH 166", "PHYS 231"), monday.keys)
        // overlaps lists the boxes that share time with a box: PHYS 231 overlaps both morning
        // courses, which do not overlap each other.
        fun overlaps(code: String) = monday[code]!!.overlaps!!.map { ClassesScreens.code(it) }.toSet()
        assertEquals(setOf("PHYS 231"), overlaps("COM S 227"))
        assertEquals(setOf("COM S 227", "MATH 166"), overlaps("PHYS 231"))
        assertEquals(setOf("PHYS 231"), overlaps("MATH 166"))
        // Friday has COM S 227 at 9:00 and MATH 166 at 10:00 only, back to back
        val friday = ClassesScreens.boxes(days[4])
        assertEquals(setOf("COM S 227", "MATH 166"), friday.map { ClassesScreens.code(it) }.toSet())
        assertTrue(friday.all { it.overlaps!!.isEmpty() })
        // an hour apart is one hour row apart; 50 minutes is 5/6 of a row
        val hour = days[0].findViewById<LinearLayout>(R.id.hours_block).getChildAt(0).layoutParams.height
        fun top(code: String) = (monday[code]!!.findViewById<CardView>(R.id.coursetime_overlay_wrapper).layoutParams as RelativeLayout.LayoutParams).topMargin
        // One hour between starts is exactly one row: on a 120 px row MATH 166's top sits 120 px
        // below COM S 227's.
        assertEquals(hour, top("MATH 166") - top("COM S 227"))
        // PHYS 231 starts half an hour after COM S 227; a 1 px tolerance allows for rounding.
        assertEquals(hour / 2.0, (top("PHYS 231") - top("COM S 227")).toDouble(), 1.0)
        // A 50-minute box is 50/60 of a row truncated to whole pixels, e.g. 100 px on a 120 px
        // row.
        assertEquals((50 / 60.0 * hour).toInt(), monday["COM S 227"]!!.findViewById<RelativeLayout>(R.id.coursetime_overlay).layoutParams.height)
    }

    @Test
    fun aSaturdayMeetingAfterWeekdayCoursesShowsSaturday() {
        ClassesScreens.start()
        val classes = ClassesScreens.openClasses()
        // The current semester is read from the default Realm, the data the screen itself loaded.
        val semester = ClassSchedule().apply { populateSemesters(Realm.getDefaultInstance(), false) }.currentSemester!!
        // the term meets Monday to Friday: its last course meets on Saturday morning as well
        val last = semester.courses.last()!!
        // A 50-minute Saturday meeting from 9 to 10 is added to the first section of the term's
        // last course.
        last.sections[0]!!.times.add(SectionTime().apply {
            courseKey = last.courseKey; meetDays = "Sat"; meetDaysShort = "S"; startHour = 9; endHour = 10; length = 50
        })
        val page = ClassesScreens.page<ScheduleFragment>(classes)!!
        // The schedule is rebuilt and redrawn by hand so the added meeting reaches the screen; a
        // sixth column, Saturday at index 5, then holds only that course.
        semester.buildWeeklySchedule(page, page.requireContext())
        semester.weeklySchedule!!.addViewsToScreen(page.scheduleLayoutView!!, true, semester)
        val days = ClassesScreens.days(classes)
        assertEquals(6, days.size)
        assertEquals(listOf(ClassesUtil.courseCode(last)), ClassesScreens.boxes(days[5]).map { ClassesScreens.code(it) })
    }

    @Test
    fun aSectionOpensItsDetail() {
        ClassesScreens.start()
        val classes = ClassesScreens.openClasses()
        val friday = ClassesScreens.boxes(ClassesScreens.days(classes)[4])
        // The click goes to the box's inner overlay view.
        friday.first { ClassesScreens.code(it) == "COM S 227" }.findViewById<View>(R.id.coursetime_overlay).performClick()
        var detail: SectionDetailFragment? = null
        // The detail counts as built only once its view is visible and its meetings list has rows,
        // since the rows fill after the detail loads.
        assertTrue("section detail built", StartPath.idleUntil {
            detail = StartPath.current() as? SectionDetailFragment
            detail?.view?.findViewById<View>(R.id.section_detail_view)?.visibility == View.VISIBLE &&
                detail!!.requireView().findViewById<LinearLayout>(R.id.meetings_layout).childCount > 0
        })
        val v = detail!!.requireView()
        assertEquals("Object-Oriented Programming", v.findViewById<TextView>(R.id.course_name).text.toString())
        // The course number shows with two spaces between department and number.
        assertEquals("COM S  227", v.findViewById<TextView>(R.id.course_number).text.toString())
        assertEquals("4", v.findViewById<ListItemView>(R.id.credits_item).secondaryText!!.text.toString())
        assertEquals("Ada Byron", v.findViewById<ListItemView>(R.id.instructor_item).secondaryText!!.text.toString())
        val meetings = v.findViewById<LinearLayout>(R.id.meetings_layout)
        // One row per meeting type, lecture first, then laboratory.
        assertEquals(listOf("LECTURE", "LABORATORY"),
            (0 until meetings.childCount).map { (meetings.getChildAt(it) as ListItemView).primaryText!!.text.toString() })
    }

    @Test
    fun classListShowsTheTermsCourses() {
        ClassesScreens.start()
        val classes = ClassesScreens.openClasses()
        val list = ClassesScreens.page<ClassListFragment>(classes)!!.detailListView!!
        // the list has no adapter until its own load of the schedule ends
        fun rows() = (0 until (list.adapter?.count ?: 0)).map { StartPath.texts(list.adapter.getView(it, null, list)) }
        // the catalog titles arrive one course at a time
        StartPath.idleUntil { rows().flatten().contains("Object-Oriented Programming") }
        // Each row is the texts of a view built by the adapter with no recycled view.
        val rows = rows()
        // the withdrawn HIST 201 is left out; titles come from the catalog
        assertEquals(4, rows.size)
        // A row's meeting times are joined with a newline, one line per meeting pattern.
        assertTrue(rows.toString(), rows.any { it.contains("Object-Oriented Programming") && it.contains("M W F 9:00 AM - 9:50 AM\nT 2:10 PM - 4:00 PM") })
        assertFalse(rows.toString(), rows.flatten().any { it.contains("Western Civilization") })
    }

    @Test
    fun aTabSelectsItsSemester() {
        ClassesScreens.start()
        ClassesScreens.openClasses()
        // the tabs are built from what the first visit stored
        val classes = ClassesScreens.openClasses()
        val tabs = classes.requireView().findViewById<TabLayout>(R.id.classesTabLayout)
        assertEquals(listOf("Fall 2026", "Spring 2027"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        StartPath.idle()
        val codes = ClassesScreens.days(classes).flatMap { day -> ClassesScreens.boxes(day).map { ClassesScreens.code(it) } }.toSet()
        // the arranged COM S 490 has no box
        assertEquals(setOf("COM S 228", "MATH 265"), codes)
        // tabChoice stores the selected tab's index, so the second tab stores 1.
        assertEquals(1, Realm.getDefaultInstance().where(SelectedTab::class.java).findFirst()!!.tabChoice)
    }

    @Test
    fun manySemesterChangesKeepTheScreenWorking() {
        ClassesScreens.start()
        ClassesScreens.openClasses()
        val classes = ClassesScreens.openClasses()
        val tabs = classes.requireView().findViewById<TabLayout>(R.id.classesTabLayout)
        // back and forth between the two terms, ending on Spring 2027; the screen's Realm stays open throughout
        repeat(61) {
            // Even passes select tab 1 and odd ones tab 0; the 61st pass (it = 60) selects tab 1,
            // so the second term is shown last.
            tabs.getTabAt(1 - it % 2)!!.select()
            // Idling after every select lets each change load before the next one starts.
            StartPath.idle()
        }
        assertTrue("Spring 2027 shown", StartPath.idleUntil {
            ClassesScreens.days(classes).flatMap { day -> ClassesScreens.boxes(day).map { ClassesScreens.code(it) } }.toSet() == setOf("COM S 228", "MATH 265")
        })
        assertEquals(1, Realm.getDefaultInstance().where(SelectedTab::class.java).findFirst()!!.tabChoice)
    }

    @Test
    fun aSwipeShowsTheNextSemester() {
        ClassesScreens.start()
        ClassesScreens.openClasses()
        // the second visit finds the tab the first one stored
        val classes = ClassesScreens.openClasses()
        // The swipe listener is attached to the schedule page's container view.
        val container = ClassesScreens.page<ScheduleFragment>(classes)!!.rootView!!.findViewById<View>(R.id.container)
        // a quick fling to the left
        val touch = shadowOf(container).onTouchListener
        // DOWN at x 600, MOVE to 350, UP at 100 within 40 ms: a 500 px leftward fling, which moves
        // to the following term.
        touch.onTouch(container, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600f, 300f, 0))
        touch.onTouch(container, MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 350f, 300f, 0))
        touch.onTouch(container, MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100f, 300f, 0))
        assertTrue("Spring 2027 shown", StartPath.idleUntil {
            ClassesScreens.days(classes).flatMap { day -> ClassesScreens.boxes(day).map { ClassesScreens.code(it) } }.toSet() == setOf("COM S 228", "MATH 265")
        })
        assertEquals(1, Realm.getDefaultInstance().where(SelectedTab::class.java).findFirst()!!.tabChoice)
    }

    @Test
    fun anUnreadableScheduleKeepsTheStoredClasses() {
        ClassesScreens.start()
        ClassesScreens.openClasses()
        val realm = Realm.getDefaultInstance()
        // Counted before the bad answer and compared after it on the same Realm instance.
        val stored = realm.where(Course::class.java).count()
        assertTrue(stored > 0)
        // Callbacks append to this string, so exactly "error" shows one onError call and no
        // onSuccess.
        var result = ""
        // The body is plain text instead of a schedule, and the header map is empty.
        ClassesDataProvider.getInstance(StartPath.context).parseCoursesAndUpdateRealm(StartPath.context, "Service Unavailable", HashMap(),
            object : DataProvider.Callback {
                override fun onSuccess() { result += "success" }
                override fun onError() { result += "error" }
            })
        assertEquals("error", result)
        assertEquals(stored, realm.where(Course::class.java).count())
    }

    @Test
    fun gpaEstimateFollowsTheChosenGrades() {
        ClassesScreens.start()
        ClassesScreens.openClasses()
        val classes = ClassesScreens.openClasses()
        val gpa = ClassesScreens.page<GPAEstimatorFragment>(classes)!!.requireView()
        val current = ClassSchedule().apply { populateSemesters(Realm.getDefaultInstance(), false) }.currentSemester!!
        val rows = gpa.findViewById<LinearLayout>(R.id.gpa_class_list)
        val names = (0 until rows.childCount).map { (rows.getChildAt(it) as ListItemView).primaryText!!.text.toString() }
        assertEquals(current.courses.map { ClassesUtil.courseCode(it) }.toSet(), names.toSet())
        assertTrue(StartPath.texts(rows).contains("Tap Here"))
        // A, B+ and C on the first three, Pass/Not Pass (not counted) on the rest
        val picks = listOf(0, 2, 6)
        val points = listOf(4.0, 3 + 1.0 / 3, 2.0)
        var qualPts = 0.0
        var credits = 0.0
        // Every row is graded: the first three by picks, the rest by item 12. Only the first three
        // add credits and quality points, weighted by their own course's credits.
        for (i in 0 until rows.childCount) {
            rows.getChildAt(i).performClick()
            ShadowAlertDialog.getLatestAlertDialog().let { org.robolectric.Shadows.shadowOf(it).clickOnItem(if (i < 3) picks[i] else 12) }
            StartPath.idle()
            if (i < 3) {
                val c = current.courses.first { ClassesUtil.courseCode(it) == names[i] }.credits
                credits += c
                qualPts += points[i] * c
            }
        }
        // e.g. 4, 3 and 3 credits give (16 + 10 + 6) / 10 = 3.2; the semester line is rounded to
        // two places by Math.round, with no padding zeros.
        assertEquals("Semester GPA: " + Math.round(qualPts / credits * 100) / 100.0, gpa.findViewById<TextView>(R.id.gpa_semester).text.toString())
        // The cumulative line is expected to follow these fields as soon as their text changes.
        gpa.findViewById<TextView>(R.id.gpa_prev_credits).text = "30"
        gpa.findViewById<TextView>(R.id.gpa_prev_qual_pts).text = "100"
        // With the example, (100 + 32) / (30 + 10) = 3.30, shown with exactly two decimals.
        assertEquals("Cumulative GPA: " + String.format("%.2f", (100 + qualPts) / (30 + credits)),
            gpa.findViewById<TextView>(R.id.gpa_new).text.toString())
    }

    @Test
    fun anExpiredSignInShowsNoClasses() {
        // With this token the schedule page shows its no-classes message and the semester tabs are
        // hidden.
        ClassesScreens.start("expired-token-1")
        val classes = ClassesScreens.openClasses()
        val schedule = ClassesScreens.page<edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment>(classes)!!
        val none = schedule.rootView!!.findViewById<TextView>(R.id.no_classes_found)
        assertEquals(View.VISIBLE, none.visibility)
        assertTrue(none.text.toString().contains("cannot receive any Classes"))
        assertEquals(View.GONE, classes.requireView().findViewById<TabLayout>(R.id.classesTabLayout).visibility)
    }
}
