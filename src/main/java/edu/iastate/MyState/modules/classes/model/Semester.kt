/*
 * Describes a semester as a Realm model that holds its courses and the span of their dates. Its
 * second constructor derives the key and display name from the term code and year. The @Ignore
 * fields hold runtime state only, so objects read from Realm have default values there.
 * buildWeeklySchedule feeds the stored courses into a WeeklySchedule, and the update methods only
 * ever widen the date span.
 */
package edu.iastate.MyState.modules.classes.model

import android.content.Context

import edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable
import java.util.Date

@RealmClass
open class Semester : RealmModel, Serializable {
    @PrimaryKey
    var key: String?=null
    var code: String?=null
    var year: String?=null
    var formattedName: String?=null
    var earliestStartDate: Date? = null
    var latestEndDate: Date? = null
    var courses: RealmList<Course> = RealmList()

    // functional properties
    @Ignore
    var weeklySchedule: WeeklySchedule? = null
    /**
     * Ignored fields are not persisted, so isCurrent and index must be set again after each load.
     */
    @Ignore
    var isCurrent: Boolean = false
    @Ignore
    var index: Int = 0

    constructor() {
        courses = RealmList()
    }

    constructor(semCode: String?, semYear: String, ind: Int) {
        isCurrent = false
        code = semCode
        year = semYear
        key = code + year
        // Code "f" with year "24" gives "Fall 2024", and a year "2024" is kept as it is. semCode
        // must not be null, or the code!! below throws.
        index = ind

        // add prefix (F as Fall, S as Spring, anything else as Summer)
        formattedName = if (code!!.uppercase() == "F") "Fall " else if (code!!.uppercase() == "S") "Spring " else "Summer "

        // add year
        formattedName += if (semYear.length <= 2) "20$semYear" else semYear
    }

    /**
     * A null fragment clears the schedule, and the safe call then adds nothing. A non-null
     * fragment requires a non-null context.
     */
    fun buildWeeklySchedule(frag: ScheduleFragment?, context: Context?) {
        weeklySchedule = if (frag != null) WeeklySchedule(context!!, frag) else null
        for (course in courses) {
            weeklySchedule?.addCourse(course)
        }
    }

    /**
     * A null date is stored only while nothing is set, and otherwise it is ignored.
     */
    fun updateEarliestStart(date: Date?) {
        if (earliestStartDate == null || (date != null && date.before(earliestStartDate))) {
            earliestStartDate = date
        }
    }

    fun updateLatestEnd(date: Date?) {
        if (latestEndDate == null || (date != null && date.after(latestEndDate))) {
            latestEndDate = date
        }
    }

    fun addCourse(course: Course) {
        courses.add(course)
    }
}
