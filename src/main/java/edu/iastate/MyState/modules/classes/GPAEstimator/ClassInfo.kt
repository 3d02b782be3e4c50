/*
 * Turns a class name, credit count and expected grade text into a normalized letter grade and
 * credit-weighted quality points. The init block computes them once, and getQualPtsAndGrade also
 * sets grade as a side effect.
 */
package edu.iastate.MyState.modules.classes.GPAEstimator

class ClassInfo // Constructor
    (var name: String, var credits: Double, expectGrade: String) {
    @JvmField
    var qualPts: Double = 0.toDouble()
    @JvmField
    var grade: String? = null

    init {
        qualPts = getQualPtsAndGrade(expectGrade)
    }

    fun getQualPtsAndGrade(aGrade: String): Double {
        var qualPts = 0.0

        // Set up qualPts using letter grades
        if (aGrade.contains("A")) {
            qualPts = 4.0
            grade = "A"
        } else if (aGrade.contains("B")) {
            qualPts = 3.0
            grade = "B"
        } else if (aGrade.contains("C")) {
            qualPts = 2.0
            grade = "C"
        } else if (aGrade.contains("D")) {
            qualPts = 1.0
            grade = "D"
        } else if (aGrade.contains("F")) {
            grade = "F"
        } else if (aGrade == "Pass/Not Pass") {
            grade = aGrade
        } else {
            // Any text with no letter grade gets the "Tap Here" placeholder and zero points, which
            // GPAEstimate leaves out.
            grade = "Tap Here"
        }

        // If the grades have pluses and minuses then set up those values
        if (aGrade.contains("+") && !aGrade.contains("A") && !aGrade.contains("F")) {
            qualPts += 1.0 / 3
            grade += "+"
        } else if (aGrade.contains("-") && !aGrade.contains("F")) {
            qualPts -= 1.0 / 3
            grade += "-"
        }
        qualPts *= credits

        return qualPts
    }
}
