/*
 * Keeps the earlier cumulative credits and quality points together with a list of ClassInfo
 * entries, and rebuilds the semester and cumulative GPA strings after every change. Each public
 * mutator ends by calling computeGpa, which resets its totals, sums the counted classes onto the
 * previous totals and finally asks the parent fragment, if one is set, to refresh its view. The
 * GPA fields are plain state read by other code after that callback.
 */
package edu.iastate.MyState.modules.classes.GPAEstimator

import java.text.DecimalFormat
import java.util.ArrayList

class GPAEstimate                                       // Constructor
// store the previous gpa info
(
        var parentFragment: GPAEstimatorFragment?, var prevCredits: Double,
        var prevQualPts: Double, var prevGPA: Double
) {

    @JvmField
    var semesterCredits: Double = 0.toDouble()
    @JvmField
    var totalCredits: Double = 0.toDouble()
    @JvmField
    var totalQualPts: Double = 0.toDouble()
    @JvmField
    var semesterGPA = ""
    @JvmField
    var newGPA = ""
    @JvmField
    var classes = ArrayList<ClassInfo>()

    fun updatePrevInfo(previousCredits: Double, previousQualPts: Double) {
        prevCredits = previousCredits
        prevQualPts = previousQualPts
        // With zero previous credits this division gives NaN or Infinity rather than throwing;
        // computeGpa never reads prevGPA.
        prevGPA = previousQualPts / previousCredits
        computeGpa()
    }

    // Makes a classInfo object for existing classes
    fun editClass(index: Int, name: String?, credits: Double?, grade: String?) {
        // The entry is rebuilt whole, so its grade and points are derived again; any null argument
        // or an out-of-range index throws before the recompute.
        classes[index] = ClassInfo(name!!, credits!!, grade!!)
        computeGpa()
    }

    // Add a class with the specified info
    fun addClass(name: String?, credits: Double?, grade: String?) {
        classes.add(ClassInfo(name!!, credits!!, grade!!))
        computeGpa()
    }

    private fun computeGpa() {
        semesterCredits = 0.0
        semesterGPA = ""
        var totalSemesterQualPts = 0.0
        totalCredits = prevCredits

        for (i in classes.indices) {
            // Pass/Not Pass and untouched "Tap Here" entries add no credits or points, so they
            // change neither GPA.
            if (classes[i].grade != "Pass/Not Pass" && classes[i].grade != "Tap Here") {
                semesterCredits += classes[i].credits
                totalCredits += classes[i].credits
                totalSemesterQualPts += classes[i].qualPts

                // Rounded to two places, e.g. 10.0 points over 3 credits gives 3.33; if no class
                // counts, semesterGPA stays empty.
                semesterGPA = "" + java.lang.Double.toString(Math.round(totalSemesterQualPts / semesterCredits * 100).toDouble() / 100)
            }
        }
        totalQualPts = prevQualPts + totalSemesterQualPts

        // Format the GPA to always show two decimal places
        val formatter = DecimalFormat("#0.00")
        // E.g. 30 prior points over 10 credits plus 10.0 over 3 gives 40/13 = 3.0769, rounded to
        // 3.08; Math.round turns a 0/0 NaN into 0, so an empty estimate formats as 0.00.
        newGPA = "" + formatter.format(Math.round(totalQualPts / totalCredits * 100).toDouble() / 100)

        if (newGPA == "NaN") {
            newGPA = "0.00"
        }
        // The fragment is notified last, once both strings are final.
        parentFragment?.updateEstimationView()
    }

    fun removeClass(aClass: ClassInfo) {
        // ClassInfo doesn't override equals, so only this exact instance is removed.
        classes.remove(aClass)
        computeGpa()
    }
}
