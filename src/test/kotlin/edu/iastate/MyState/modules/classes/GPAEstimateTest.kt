/*
 * Checks the GPA estimator's arithmetic and ClassSchedule's choice of current semester. The grade
 * tests read quality points per letter, with a third of a point per sign and the sign dropped at
 * A+ and F-. The estimate test feeds classes through addClass, editClass and updatePrevInfo and
 * reads the two-decimal strings back. The semester test builds semesters dated in days relative to
 * the current clock.
 */
package edu.iastate.MyState.modules.classes

import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.modules.classes.GPAEstimator.ClassInfo
import edu.iastate.MyState.modules.classes.GPAEstimator.GPAEstimate
import edu.iastate.MyState.modules.classes.model.ClassSchedule
import edu.iastate.MyState.modules.classes.model.Semester
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

/** The rules the GPA page and the semester choice rest on. */
@RunWith(ProvidersRunner::class)
class GPAEstimateTest {
    @Test
    fun gradePointsFollowTheLetterAndItsSign() {
        // Quality points are grade points times credits: an A is 4 points, so 3 credits give 12.
        assertEquals(4.0 * 3, ClassInfo("a", 3.0, "A").qualPts, 1e-9)
        // A+ counts as an A; F- as an F
        assertEquals(4.0 * 3, ClassInfo("a", 3.0, "A+").qualPts, 1e-9)
        // A minus takes a third off: (4 - 1/3) * 3 = 11.0.
        assertEquals((4 - 1.0 / 3) * 3, ClassInfo("a", 3.0, "A-").qualPts, 1e-9)
        // B plus adds a third: (3 + 1/3) * 4 = 13.33.
        assertEquals((3 + 1.0 / 3) * 4, ClassInfo("b", 4.0, "B+").qualPts, 1e-9)
        assertEquals(0.0, ClassInfo("f", 3.0, "F-").qualPts, 1e-9)
        assertEquals("F", ClassInfo("f", 3.0, "F-").grade)
        // An empty grade reads as Tap Here, the same text the next test passes to mark an ungraded
        // class.
        assertEquals("Tap Here", ClassInfo("x", 3.0, "").grade)
    }

    @Test
    fun ungradedAndPassNotPassClassesAreLeftOut() {
        val e = GPAEstimate(null, 0.0, 0.0, 0.0)
        e.addClass("COM S 227", 4.0, "A")
        e.addClass("MATH 166", 4.0, "C+")
        e.addClass("ENGL 250", 3.0, "Pass/Not Pass")
        e.addClass("HIST 201", 3.0, "Tap Here")
        // Only the two lettered classes count, 4 + 4 credits; Pass/Not Pass and Tap Here add none.
        assertEquals(8.0, e.semesterCredits, 1e-9)
        // C+ is 2 + 1/3 points, so (4*4 + 2.333*4) / 8 = 25.333 / 8 = 3.1667, shown as 3.17.
        assertEquals("3.17", e.semesterGPA)
        assertEquals("3.17", e.newGPA)
        // previous work: 30 credits, 96 points (3.20)
        e.updatePrevInfo(30.0, 96.0)
        assertEquals("3.17", e.semesterGPA)
        // (96 + 25.333) / (30 + 8) = 121.333 / 38 = 3.193, shown as 3.19, while the semester
        // figure stays 3.17.
        assertEquals("3.19", e.newGPA)
        // with nothing graded left, neither GPA keeps an old value
        e.editClass(0, "COM S 227", 4.0, "Pass/Not Pass")
        e.editClass(1, "MATH 166", 4.0, "Pass/Not Pass")
        e.updatePrevInfo(0.0, 0.0)
        assertEquals("", e.semesterGPA)
        assertEquals("0.00", e.newGPA)
    }

    @Test
    fun theCurrentSemesterIsTheOneUnderwayOrNext() {
        // One day in milliseconds; the sem helper places start and end dates that many days from
        // now.
        val day = 24L * 3600 * 1000
        val now = System.currentTimeMillis()
        fun sem(code: String, from: Long, to: Long) = Semester(code, "26", 0).apply {
            earliestStartDate = Date(now + from * day); latestEndDate = Date(now + to * day)
        }
        // underway
        assertEquals("S", ClassSchedule(listOf(sem("F", -200, -100), sem("S", -10, 10), sem("1", 20, 60))).currentSemester!!.code)
        // between terms: the next one
        assertEquals("1", ClassSchedule(listOf(sem("F", -200, -100), sem("S", -60, -10), sem("1", 20, 60))).currentSemester!!.code)
        // all over: the first
        assertEquals("F", ClassSchedule(listOf(sem("F", -200, -100), sem("S", -60, -30))).currentSemester!!.code)
    }
}
