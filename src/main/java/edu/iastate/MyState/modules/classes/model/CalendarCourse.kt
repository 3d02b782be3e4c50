/*
 * Converts one course into data for a calendar. The outer class keeps the course code and title
 * and builds one CalendarSection for each meeting time of the course's first section. Each
 * CalendarSection does the following: it formats its dates as yyyyMMdd, parses its start and stop
 * times into calendars, derives an ISO 8601 duration and a start time string, and builds a weekly
 * recurrence rule from the meeting days. Time strings are parsed by the outer getCalendar, which
 * falls back to the current time when a string does not parse.
 */
package edu.iastate.MyState.modules.classes.model

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.modules.classes.ClassesUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class CalendarCourse(
        course: Course
) {
    var title: String = ClassesUtil.courseCode(course)
    /**
     * Throws NullPointerException when the course has no display title.
     */
    var desc: String = course.displayTitle!!
    var sections: ArrayList<CalendarSection> = ArrayList()

    /**
     * Matching ignores case, so "lec" and "LEC" both give "Lecture"; any code not listed gives
     * "Meeting".
     */
    private fun getMeetTypeFromAPICode(code: String): String {
        return when {
            code.equals("LEC", ignoreCase = true) -> "Lecture"
            code.equals("LAB", ignoreCase = true) -> "Lab"
            code.equals("DIS", ignoreCase = true) -> "Discussion"
            code.equals("EXP", ignoreCase = true) -> "Experimental Learning"
            code.equals("REC", ignoreCase = true) -> "Recitation"
            code.equals("IS", ignoreCase = true) -> "Independent Study"
            else -> "Meeting"
        }
    }

    /**
     * Declared inner so that it can call the outer class's private getCalendar and
     * getMeetTypeFromAPICode.
     */
    inner class CalendarSection(time: SectionTime) {
        var startHour = 0
        var startMinute = 0
        var endHour = 0
        var endMinute = 0
        var location: String = time.building + " " + time.roomNum
        var startDate: Calendar = ClassesUtil.getCalendar(time.startDate, SimpleDateFormat("yyyy-MM-dd", Locale.US))
        var endDate: Calendar = ClassesUtil.getCalendar(time.stopDate, SimpleDateFormat("yyyy-MM-dd", Locale.US))
        var sectionId: String? = null
        var formattedStartDate: String
        var formattedEndDate: String
        var type: String
        var typeDisplay: String
        var rrule: String?
        var startCal: Calendar? = null
        var endCal: Calendar? = null
        var duration: String
        var startTime: String? = null

        private fun computeTimeData(start: String, stop: String): String {
            // Pad single-digit hours with a leading zero
            @Suppress("NAME_SHADOWING") val start = if (start.length == 7) "0$start" else start
            @Suppress("NAME_SHADOWING") val stop = if (stop.length == 7) "0$stop" else stop

            // Each time is prefixed with formattedStartDate, so init must assign that field before
            // calling this method.
            startCal = getCalendar(formattedStartDate + start, SimpleDateFormat("yyyyMMddhh:mm aa", Locale.US))
            // The end time is parsed on the same yyyyMMdd date as the start time
            endCal = getCalendar(formattedStartDate + stop, SimpleDateFormat("yyyyMMddhh:mm aa", Locale.US))

            // HOUR_OF_DAY is 0 to 23, so the parsed AM/PM marker is folded into the hour.
            startHour = startCal!![Calendar.HOUR_OF_DAY]
            startMinute = startCal!![Calendar.MINUTE]
            endHour = endCal!![Calendar.HOUR_OF_DAY]
            endMinute = endCal!![Calendar.MINUTE]

            // An end minute of 0 is counted as minute 60 of the previous hour
            if (endMinute == 0) {
                endMinute = 60
                endHour--
            }

            // Worked example: 9:50 AM to 11:05 AM gives 2 hours and -45 minutes, which the borrow
            // below turns into 1 hour 15 minutes. For 9:00 to 10:00, the rule above gives hour 9
            // and minute 60, so the result is "PT0H60M".
            var hour = endHour - startHour
            var min = endMinute - startMinute
            // Borrow an hour when the end minute is before the start minute
            if (min < 0) {
                min += 60
                hour--
            }
            val formattedStart = SimpleDateFormat("HHmm", Locale.US)
            // The "00" appends seconds, so a 9:05 AM start gives "090500"; "HH" is the 24-hour
            // clock, so 9:05 PM gives "210500".
            startTime = formattedStart.format(startCal!!.time) + "00"

            // ISO 8601 duration form, e.g. "PT1H15M".
            return "PT" + hour + "H" + min + "M"
        }

        /**
         * Returns null when the days mention "ARR", which is checked before any weekday. Otherwise
         * it collects RRULE BYDAY codes in Monday-to-Saturday order.
         */
        private fun getByDay(meetDays: String?): String? {
            val days = ArrayList<String>()
            when {
                meetDays?.contains("ARR") == true -> return null
                meetDays?.contains("Mon") == true -> days.add("MO")
                }
            when {
                meetDays?.contains("Tue") == true -> days.add("TU")
                }
            when {
                meetDays?.contains("Wed") == true -> days.add("WE")
                }
            when {
                meetDays?.contains("Thu") == true -> days.add("TH")
                }
            when {
                meetDays?.contains("Fri") == true -> days.add("FR")
                }
            when {
                meetDays?.contains("Sat") == true -> days.add("SA")
                }

            var out = ""
            // Joins the codes with commas, so "Mon Wed Fri" gives "MO,WE,FR"; when no day matches
            // the result is "".
            for (i in days.indices) {
                out += if (i == days.size - 1) days[i] else days[i] + ","
            }
            return out
        }

        init {
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
            // Must run before computeTimeData, which reads formattedStartDate.
            formattedStartDate = sdf.format(startDate.time)
            formattedEndDate = sdf.format(endDate.time)
            duration = computeTimeData(time.start!!, time.stop!!)
            type = time.type!!
            typeDisplay = getMeetTypeFromAPICode(type)
            // A blank meetDays string gives an empty rrule, not null. When meetDays contains
            // "ARR", the rrule is also empty. UNTIL uses midnight
            // of the stop date.
            rrule = if (time.meetDays?.trim { it <= ' ' } == "" || getByDay(time.meetDays) == null) "" else "FREQ=WEEKLY;UNTIL=" + sdf.format(endDate.time) + "T000000;WKST=SU;BYDAY=" + getByDay(time.meetDays)
        }
    }

    /**
     * On a ParseException the returned calendar keeps the current date and time, and the exception
     * is printed and recorded in Crashlytics.
     */
    private fun getCalendar(time: String, parseFormat: SimpleDateFormat): Calendar {
        val calendar = Calendar.getInstance()
        try {
            calendar.time = parseFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return calendar
    }

    /**
     * Kotlin runs initializers in textual order, so title, desc and sections are already set here.
     * Only the first entry of course.sections is used, and a null list, an empty list or a null
     * section throws. Each of that section's times becomes one CalendarSection.
     */
    init {
        val section = course.sections?.get(0)
        val times = section!!.times
        for (time in times) {
            sections.add(CalendarSection(time))
        }
    }
}
