/*
 * Builds a week grid of day views, Monday through Saturday, and fills them with section meeting
 * times taken from courses. Across every time it counts, it tracks the earliest start hour and the
 * latest end hour. The expected order is: construct, call addCourse once per course, then call
 * addViewsToScreen. addViewsToScreen drops an empty Saturday, sizes each day from that hour range
 * and attaches the days to a container. updateDay restyles the headers so that today's day stands
 * out.
 */
package edu.iastate.MyState.modules.classes.model

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import edu.iastate.MyState.R
import edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment
import edu.iastate.MyState.modules.classes.view.my_classes.SchoolDayView
import java.util.Calendar

class WeeklySchedule (context: Context, fragment: ScheduleFragment) {
    /**
     * The list order must match the day letters in addCourse by index, so index 5 is Saturday
     * until addViewsToScreen removes it.
     */
    var schoolDayViews: ArrayList<SchoolDayView>? = null
    /**
     * Starts at the top of the hour range and only ever moves down, so the first counted start
     * hour replaces it; latestOfWeek mirrors this from 0 upward.
     */
    var earliestOfWeek = 23
    var latestOfWeek = 0

    init {
        addClassDayViews(context, fragment)
    }

    private fun addClassDayViews(context: Context, fragment: ScheduleFragment) {
        schoolDayViews = ArrayList()
        schoolDayViews!!.add(SchoolDayView(context, DayOfWeek("Monday", "Mon", Calendar.MONDAY), fragment))
        schoolDayViews!!.add(SchoolDayView(context, DayOfWeek("Tuesday", "Tue", Calendar.TUESDAY), fragment))
        schoolDayViews!!.add(SchoolDayView(context, DayOfWeek("Wednesday", "Wed", Calendar.WEDNESDAY), fragment))
        schoolDayViews!!.add(SchoolDayView(context, DayOfWeek("Thursday", "Thu", Calendar.THURSDAY), fragment))
        schoolDayViews!!.add(SchoolDayView(context, DayOfWeek("Friday", "Fri", Calendar.FRIDAY), fragment))
        schoolDayViews!!.add(SchoolDayView(context, DayOfWeek("Saturday", "Sat", Calendar.SATURDAY), fragment))
    }

    fun addCourse(course: Course) {
        for (section in (course.sections ?: emptyList())) {
            for (time in section.times) {
                // A null meetDaysShort throws here. Uppercasing lets lowercase day letters match
                // the letters below.
                val meetDaysShort = time.meetDaysShort!!.uppercase()
                // The check must come first, because "ARR" contains "R" and would otherwise put
                // the time on Thursday.
                if (meetDaysShort.contains("ARR")
                ) continue  // skip times whose meeting days are arranged (ARR)
                // An empty string matches no day, and skipping it also keeps the time out of the
                // hour range.
                if (meetDaysShort.isEmpty()) continue
                // The range is widened before day matching, so a time whose letters match no view
                // still stretches the grid.
                if (time.startHour <= earliestOfWeek) {
                    earliestOfWeek = time.startHour
                }
                if (time.endHour >= latestOfWeek) {
                    latestOfWeek = time.endHour
                }
                // R stands for Thursday, which is why "T" alone matches only Tuesday: "TR" puts a
                // time on indices 1 and 3, and "MWF" on 0, 2 and 4.
                val daysString = arrayOf<String>("M", "T", "W", "R", "F", "S")

                // Iterates the views, not the letters; Saturday is only removed once the schedule
                // is shown, after every course is added.
                for (i in schoolDayViews!!.indices) {
                    val day = daysString[i]

                    if (meetDaysShort.contains(day)) {
                        val schoolDayView = schoolDayViews!![i]
                        schoolDayView.addSectionTime(time)
                    }
                }
            }
        }
    }

    fun addViewsToScreen(scheduleWrapper: LinearLayout, weekView: Boolean, semester: Semester?) {
        // Drops Saturday when no course meets then, once every course is added, but only while it
        // is still present at index 5, so repeated calls never remove Friday.
        if (schoolDayViews!!.size > 5 && schoolDayViews!!.get(5).sectionTimes!!.size == 0) {
            schoolDayViews!!.removeAt(5)
        }
        scheduleWrapper.removeAllViews()
        // By default each day fills the container's current height.
        var minHeight = scheduleWrapper.height

        // don't stretch to fill container if there's only 1 or 2 hours.
        if (latestOfWeek - earliestOfWeek + 1 <= 2) {
            // For example, earliest 9 and latest 10 give two hours, so minHeight is 800 pixels.
            minHeight = (latestOfWeek - earliestOfWeek + 1) * 400
        }

        for (day in schoolDayViews!!) {
            // With no semester the days are still attached but are not rebuilt.
            if (semester != null) {
                day.buildDay(
                    weekView,
                    earliestOfWeek,
                    latestOfWeek,
                    minHeight,
                    semester
                )
            }

            if (weekView) {
                // The width is split by the current day count, which is 5 or 6.
                day.setDayWidth(schoolDayViews!!.size)
            }

            // A view can have only one parent, so it is detached first to avoid an exception when
            // it is re-added after sitting in another container.
            if (day.getParent() !== null) {
                (day.getParent() as ViewGroup).removeView(day)
            }
            scheduleWrapper.addView(day)
        }
    }

    fun updateDay(currentSemester: Boolean) {
        // Sunday matches no view, so on Sundays every header gets the non-bold secondary style.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        for (view in schoolDayViews!!) {
            if (view.dayOfWeek.calendarDayOfWeek == day) {
                view.setHeaderTextBold(true)
                view.setHeaderTextColor(R.color.textColorPrimary)
            } else {
                view.setHeaderTextBold(false)
                view.setHeaderTextColor(R.color.textColorSecondary)
            }
        }
    }
}
