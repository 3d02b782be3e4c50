/*
 * Formats course, section and meeting-time data for display, and derives numeric time fields.
 * Companion functions turn section type codes and day lists into labels, pick colors from a fixed
 * palette or force full opacity, and pull a title from section course info when no display title
 * is set. computeTimeData parses start and stop strings through getCalendar and writes hour,
 * minute and length back onto the SectionTime, so it must run before those fields are read. The
 * secondary display string looks up the owning Section in Realm by sectionKey. Private helpers
 * order semesters given as (code, year) pairs.
 */
package edu.iastate.MyState.modules.classes

import android.graphics.Color
import androidx.core.util.Pair
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.classes.model.Section
import edu.iastate.MyState.modules.classes.model.SectionTime
import io.realm.Realm
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Utility class for the classes module
 */
class ClassesUtil {
    /**
     * Orders by year first and falls back to the term code only when both year strings match,
     * ignoring case.
     */
    private fun compareSemesters(sem1: Pair<String, String>, sem2: Pair<String, String>): Int {
        return if (sem1.second.equals(sem2.second, true)) {
            compareSemCodes(sem1.first, sem2.first)
        } else {
            compareSemYears(sem1.second, sem2.second)
        }
    }

    private fun compareSemYears(year1: String, year2: String): Int {
        // Year strings must be numeric, otherwise toInt throws NumberFormatException.
        val y1 = year1.toInt()
        val y2 = year2.toInt()
        return if (y1 > y2) 1 else if (y1 < y2) -1 else 0
    }

    private fun compareSemCodes(code1: String, code2: String): Int {
        // Ranks codes S below 1 below F, so ("1", "S") gives 1 and ("S", "F") gives -1. code1 is
        // matched exactly, while code2 is matched ignoring case. An unknown code2 gives 0, and any
        // unknown code1 gives 1.
        return when (code1) {
            "1" -> {
                if(code2.equals("S", true))
                    1
                else if(code2.equals("F", true))
                    -1
                else
                    0
            }
            "S" -> {
                if(code2.equals("1", true) || code2.equals("F", true))
                    -1
                else
                    0
            }
            "F" -> {
                if(code2.equals("S", true) || code2.equals("1", true))
                    1
                else
                    0
            }
            else -> 1
        }
    }

    companion object {
        /**
         * getACourseColorResource cycles through this palette in this order.
         */
        var courseColors = arrayOf("#76881D", "#006BA6", "#C8102E", "#F1BE48", "#9a3324")

        fun getSectionTypeString(codeStr: String?): String {
            @Suppress("NON_EXHAUSTIVE_WHEN")
            when (codeStr) {
                "LEC" -> return "Lecture"
                "COM" -> return "Combination"
                "IS" -> return "Independent Study"
                "REC" -> return "Recitation"
                "LAB" -> return "Laboratory"
                "STO" -> return "Studio"
                "RES" -> return "Research"
                "AFF" -> return "Affiliated Programs"
                "DIS" -> return "Discussion"
                "EXP" -> return "Experience"
            }
            // Null or unrecognized codes fall through to an empty label.
            return ""
        }
        
        fun colorForCourse(course: Course): Int {
            return course.color
        }

        fun getColorTransparent(course: Course): Int {
            val color = course.color
            // Drop the alpha digits and force full opacity
            val rgbHex = try {
                Integer.toHexString(color).substring(2)
            } catch (e: StringIndexOutOfBoundsException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Integer.toHexString(color)
            }
            return ("FF" + rgbHex).toLong(16).toInt()
        }

        /**
         * Same full-opacity conversion as the Course overload, applied to a raw color int.
         */
        fun getColorTransparent(color: Int): Int {
            val rgbHex = try {
                Integer.toHexString(color).substring(2)
            } catch (e: StringIndexOutOfBoundsException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Integer.toHexString(color)
            }
            return ("FF" + rgbHex).toLong(16).toInt()
        }

        fun courseCode(course: Course): String {
            // Trims every character at or below a space from both parts. Throws if deptAbbrev or
            // number is null.
            return course.deptAbbrev!!.trim { it <= ' ' } + " " + course.number!!.trim { it <= ' ' }
        }

        /**
         * A non-empty displayTitle wins. Otherwise the title is the text between the second "("
         * and the second ")" of the first section's courseInfo.
         */
        fun displayTitle(course: Course?): String {
            if(course != null && course.displayTitle != null && !course.displayTitle!!.isEmpty()) {
                return course.displayTitle!!
            } else {
                var title = "Class info not available"
                if(course != null && course.sections != null && course.sections!!.isNotEmpty()
                        && course.sections!!.first() != null) {
                    val infoStr = course.sections!!.first()!!.courseInfo
                    // Example: "X 1 (3 cr) (Intro Topics)" yields "Intro Topics". Without a second
                    // "(", indexOf returns -1, so start becomes 0.
                    val start = infoStr!!.indexOf("(", infoStr.indexOf("(") + 1) + 1
                    val end = infoStr.indexOf(")", infoStr.indexOf(")") + 1)
                    // Without a second ")", end is -1 and is less than start, so the title falls
                    // back to the not-available message.
                    title = if (end >= start) infoStr.substring(start, end) else ""
                    if(title.isEmpty()) {
                        title = "Class info not available"
                    }
                }
                return title
            }
        }

        fun sectionID(course: Course): String {
            return when {
                // A secId made only of whitespace counts as absent.
                course.secId != null && !course.secId!!.trim { it <= ' ' }.isEmpty() -> course.secId!!.trim { it <= ' ' }
                else -> ""
            }
        }

        fun getACourseColorResource(colorIndex: Int): Int {
            // The modulo wraps the index, for example 7 % 5 = 2, which selects "#C8102E".
            val index = colorIndex % courseColors.size
            return Color.parseColor(courseColors[index])
        }

        @JvmStatic
        fun parseMeetDays(sectionTime: SectionTime): String {

            var resultStr = ""
            val meetDays = sectionTime.meetDays
            if (meetDays != null) {
                // Matching is by substring, and Thursday is written R. "Mon Wed Fri" builds
                // "M/W/F/", and the replace and trim below turn it into "M W F".
                if (meetDays.contains("Mon")) resultStr += "M/"
                if (meetDays.contains("Tue")) resultStr += "T/"
                if (meetDays.contains("Wed")) resultStr += "W/"
                if (meetDays.contains("Thu")) resultStr += "R/"
                if (meetDays.contains("Fri")) resultStr += "F/"
                if (meetDays.contains("Sat")) resultStr += "S/"
            }
            return resultStr.replace("/".toRegex(), " ").trim { it <= ' ' }
        }

        @JvmStatic
        fun computeTimeData(sectionTime: SectionTime) {
            // Throws if meetDays is null. Empty or "ARR" meet days leave the time fields
            // untouched.
            if (sectionTime.meetDays!!.isNotEmpty() && !sectionTime.meetDays!!.contains("ARR")) {
                // If a time string fails to parse, getCalendar returns a calendar still holding
                // the current time.
                val startCalendar = getCalendar(sectionTime.start)
                val stopCalendar = getCalendar(sectionTime.stop)

                sectionTime.startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
                sectionTime.startMinute = startCalendar.get(Calendar.MINUTE)
                sectionTime.endHour = stopCalendar.get(Calendar.HOUR_OF_DAY)
                sectionTime.endMinute = stopCalendar.get(Calendar.MINUTE)

                // An end minute of 0 becomes minute 60 of the previous hour, which keeps the
                // length the same. For 9:00 to 10:00: endHour 9, endMinute 60, length
                // (9-9)*60+60-0 = 60.
                if(sectionTime.endMinute == 0) {
                    sectionTime.endHour -= 1
                    sectionTime.endMinute = 60
                }

                sectionTime.length = (sectionTime.endHour - sectionTime.startHour) * 60 + sectionTime.endMinute - sectionTime.startMinute
            }
        }


        fun getTimePrimaryDisplayString(sectionTime: SectionTime): String {
            // The day letters and a space are prefixed only when meetDaysShort is non-empty.
            // Throws if meetDaysShort is null.
            return if (sectionTime.meetDaysShort!!.isEmpty()) {
                ""
            } else {
                (parseMeetDays(sectionTime) + " ")
            } + sectionTime.meetTimeDisplay
        }

        fun getTimeSecondaryDisplayString(sectionTime: SectionTime, realm: Realm): String {

            // Throws if no Section has this sectionKey.
            val section = realm.where(Section::class.java).equalTo("sectionKey", sectionTime.sectionKey).findFirst()!!

            // Non-empty off-campus text replaces the type and location. Otherwise the bullet and
            // the location are appended only when building plus room is not blank.
            return if (section.offCampusDisplay!!.isEmpty()) {
                val location = sectionTime.building + " " + sectionTime.roomNum
                (ClassesUtil.getSectionTypeString(sectionTime.type) +
                        (if (location.trim { it <= ' ' }.isEmpty()) "" else " \u2022 " + location))
            } else {
                section.offCampusDisplay!!
            }
        }

        fun getCalendar(time: String?): Calendar {
            // Parses 12-hour times with an AM/PM marker in the US locale. Only the hour and minute
            // are read by computeTimeData.
            val parseFormat = SimpleDateFormat("h:mm a", Locale.US)
            val calendar = Calendar.getInstance()

            // On a ParseException, the error is recorded and the calendar keeps the current time.
            try {
                calendar.time = parseFormat.parse(time)
            } catch (e: ParseException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            return calendar
        }

        /**
         * Same as above, but the caller supplies the format.
         */
        @JvmStatic
        fun getCalendar(time: String?, parseFormat: SimpleDateFormat): Calendar {
            val calendar = Calendar.getInstance()

            try {
                calendar.time = parseFormat.parse(time)
            } catch (e: ParseException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            return calendar
        }
    }
}
