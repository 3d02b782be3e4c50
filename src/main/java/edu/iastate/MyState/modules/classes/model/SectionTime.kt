/*
 * Stores one meeting time of a course section as a Realm object and answers whether that meeting
 * falls today or tomorrow. The JSON constructor first copies the parent Section's name, keys and
 * date strings. It then reads the meeting fields from the JSON and turns the date strings into
 * Date objects. Last, it hands itself to ClassesUtil helpers. Any exception is printed and
 * reported to Crashlytics, leaving later fields at their defaults, including a null primary key.
 */
package edu.iastate.MyState.modules.classes.model

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.modules.classes.ClassesUtil

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

open class SectionTime : RealmObject {

    @PrimaryKey
    var sectionTimeKey: String? = null
    var courseKey: String? = null
    var sectionKey: String? = null
    var title: String? = null
    var type: String? = null
    var instructor: String? = null
    var building: String? = null
    var roomNum: String? = null
    var start: String? = null
    var stop: String? = null
    var startDate: String? = null
    var stopDate: String? = null
    var meetDays: String? = null
    var meetDaysShort: String? = null
    var meetTimeDisplay: String? = null
    var id: Int = 0
    var startHour = 0
    var startMinute = 0
    var endHour = 0
    var endMinute = 0
    var length = 0
    var startDateObj: Date? = null
    var stopDateObj: Date? = null

    /**
     * Realm needs a no-argument constructor to create instances when reading stored objects.
     */
    constructor() {}
    constructor(jsonObj: JSONObject, parent: Section) {
        // The ClassesUtil helpers receive this partly built object, so they run only after the
        // fields above them have been assigned.
        try {
            title = parent.displayName
            sectionKey = parent.sectionKey
            courseKey = parent.courseKey

            type = jsonObj.getString("instructionType")
            instructor = jsonObj.getString("instrName")
            building = jsonObj.getString("buildingName")
            roomNum = jsonObj.getString("roomNum")
            start = jsonObj.getString("formattedStartTime")
            stop = jsonObj.getString("formattedStopTime")
            meetDays = jsonObj.getString("meetDaysDisplay")
            meetTimeDisplay = jsonObj.getString("meetTimeDisplay")
            startDate = parent.startDate
            stopDate = parent.stopDate

            // Both date strings are parsed as year-month-day in the US locale.
            val calendar1 = ClassesUtil.getCalendar(startDate, SimpleDateFormat("yyyy-MM-dd", Locale.US))
            val calendar2 = ClassesUtil.getCalendar(stopDate, SimpleDateFormat("yyyy-MM-dd", Locale.US))
            startDateObj = calendar1.time
            stopDateObj = calendar2.time

            meetDaysShort = ClassesUtil.parseMeetDays(this)

            // The key joins the section key with the sequence number as text, so a section key
            // "S100" and sequence 3 give "S1003".
            sectionTimeKey = parent.sectionKey + jsonObj.getInt("sectionSequenceNumber")

            ClassesUtil.computeTimeData(this)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    /**
     * Matches the device's current weekday against lowercase three-letter day names anywhere in
     * meetDays, and throws if meetDays is null.
     */
    fun meetsToday(): Boolean {
        val c = Calendar.getInstance()
        val days = meetDays!!.lowercase(Locale.getDefault())
        when (c.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> if (days.contains("sun")) return true
            Calendar.MONDAY -> if (days.contains("mon")) return true
            Calendar.TUESDAY -> if (days.contains("tue")) return true
            Calendar.WEDNESDAY -> if (days.contains("wed")) return true
            Calendar.THURSDAY -> if (days.contains("thu")) return true
            Calendar.FRIDAY -> if (days.contains("fri")) return true
            Calendar.SATURDAY -> if (days.contains("sat")) return true
        }
        return false
    }

    /**
     * This checks the next weekday: Saturday (7) gives 7 % 7 + 1 = 1, which is Sunday, and Monday
     * (2) gives 3, which is Tuesday.
     */
    fun meetsTomorrow(): Boolean {
        val c = Calendar.getInstance()
        val days = meetDays!!.lowercase(Locale.getDefault())
        // day of week runs 1..7, so Saturday wraps around to Sunday
        when (c.get(Calendar.DAY_OF_WEEK) % 7 + 1) {
            Calendar.SUNDAY -> if (days.contains("sun")) return true
            Calendar.MONDAY -> if (days.contains("mon")) return true
            Calendar.TUESDAY -> if (days.contains("tue")) return true
            Calendar.WEDNESDAY -> if (days.contains("wed")) return true
            Calendar.THURSDAY -> if (days.contains("thu")) return true
            Calendar.FRIDAY -> if (days.contains("fri")) return true
            Calendar.SATURDAY -> if (days.contains("sat")) return true
        }
        return false
    }
}
