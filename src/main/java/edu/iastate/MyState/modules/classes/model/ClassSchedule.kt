/*
 * Holds a list of semesters and tracks which one is current by today's date. Semesters come either
 * from the constructor or from Realm via populateSemesters, which sorts them by earliestStartDate
 * ascending. Either path then runs determineCurrentSemester, which sets currentSemesterIndex and
 * the semesters' isCurrent flags. currentSemester and currentCreditLoad read from that index, and
 * buildViews asks each semester to build its weekly schedule into a ScheduleFragment.
 */
package edu.iastate.MyState.modules.classes.model

import android.content.Context

import edu.iastate.MyState.modules.classes.ClassesUtil
import edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment

import io.realm.Realm
import io.realm.Sort

import java.io.Serializable
import java.util.ArrayList
import java.util.Date

class ClassSchedule : Serializable {
    var semesters: List<Semester>? = ArrayList()

    /**
     * Leaves currentSemesterIndex at -1, so currentSemester falls back to the first semester.
     */
    constructor() {}
    constructor(semesters: List<Semester>?) {
        this.semesters = semesters
        determineCurrentSemester()
    }

    /**
     * When managed is true the list is Realm's live query result tied to this realm; otherwise
     * copyFromRealm returns detached copies.
     */
    fun populateSemesters(realm: Realm, managed: Boolean) {
        semesters = if (managed) {
            realm.where(Semester::class.java)
                .findAll().sort("earliestStartDate", Sort.ASCENDING)
        } else {
            realm.copyFromRealm(realm.where(Semester::class.java).findAll().sort("earliestStartDate", Sort.ASCENDING))
        }
        determineCurrentSemester()
    }

    fun buildViews(frag: ScheduleFragment?, context: Context?) {
        if (frag == null) return
        for (sem in semesters!!) {
            sem.buildWeeklySchedule(frag, context)
        }
    }

    /**
     * Sums the credits of the current semester's courses, counting each course code once. Codes
     * are appended to one string, and a course is skipped if its code already occurs there, so
     * codes A, A, B at 3 credits each total 6.
     */
    val currentCreditLoad: Int
        get() {
            if (semesters == null || semesters!!.size == 0) return 0
            val currSem = currentSemester!!
            var count = 0
            var codeList = ""
            for (course in currSem.courses) {
                if (!codeList.contains(ClassesUtil.courseCode(course))) {
                    count += course.credits
                    codeList += ClassesUtil.courseCode(course)
                }
            }
            return count
        }

    var currentSemesterIndex = -1
        private set
    val currentSemester: Semester?
        get() {
            if (semesters == null || semesters!!.size < 1) return null
            // Falls back to the first semester when the index is -1 or out of range.
            return if (currentSemesterIndex >= 0 && currentSemesterIndex < semesters!!.size) {
                semesters!![currentSemesterIndex]
            } else semesters!![0]
        }

    /**
     * Checks adjacent pairs in date order. Semester i-1 is current if now falls inside its start
     * and end, and semester i is current if now falls after i-1 ends and before i ends, so a break
     * between terms counts toward the next term. The loop stops at the first match. With fewer
     * than two semesters it does not run, and the index is left as it was.
     */
    private fun determineCurrentSemester() {
        val now = Date()
        val size = semesters!!.size
        for (i in 1 until size) {
            val prev = semesters!![i - 1]
            if (now.after(prev.earliestStartDate) && now.before(prev.latestEndDate)) {
                currentSemesterIndex = i - 1
                prev.isCurrent = true
                break
            } else {
                prev.isCurrent = false
            }
            val next = semesters!![i]
            if (now.after(prev.latestEndDate) && now.before(next.latestEndDate)) {
                currentSemesterIndex = i
                next.isCurrent = true
                break
            }
            next.isCurrent = false
        }
    }
}
