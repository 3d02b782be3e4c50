/*
 * Serializable library loan whose fields are all strings; dueDateAsDate parses the date part of
 * dueDate, and generateFakeData fills the title, author, ID and due date with random values for
 * tests.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

class Loan: Serializable {
    var loanTitle       =""
    var loanAuthor      =""
    var loanID          =""
    var dueDate         =""
    var returnTo        =""
    var callNumber      =""
    var loanDate        =""
    var loanStatus      =""
    var barcode         =""
    var locationCode    =""
    var renewDate       =""
    var renewStatus     =""


    /** Helper methods */
    override fun toString(): String {
        return "Loan{" + "loanID='" + loanID + '\''.toString() + ", title='" + loanTitle + '\''.toString() + ", dueDate='" + dueDate + '\''.toString() + '}'.toString()
    }

    /**
     * Keeps the text before the first "T" and parses it as yyyy-MM-dd in Locale.US, so
     * "2020-05-17T12:00" becomes 17 May 2020. A parse failure is printed, recorded in Crashlytics
     * and yields null.
     */
    val dueDateAsDate: Date? get() {
        val tIndex = dueDate.indexOf("T")
        // If there is no "T", tIndex is -1 and the getter returns null.
        if (tIndex < 0) return null
        val datePart = dueDate.substring(0, tIndex)
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        try {
            return formatter.parse(datePart)
        } catch (e: ParseException) {
            e.printStackTrace()

            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return null
    }


    /** BEGIN: test methods - needed to generate fake data */
    fun generateFakeData(){
     val random=Random()

        val words=arrayOf("Flower","Book","Harold","8","Russian","Peace","Widget","Programming","Computer")

        //randomly generate dueDate

        var month=random.nextInt(12).toString()
        var day  =random.nextInt(30).toString()

        if(day.length==1){
            day="0$day"
        }
        if(month.length==1){
                    month="0"+month
                }

        // The trailing "T" gives dueDateAsDate the split point it needs, so it does not return
        // null at once.
        dueDate="2020-$month-${day}T"

        //randomly generate loanTitle
        val sb = java.lang.StringBuilder()
        // Picks four words, and repeats are allowed; the trim afterwards removes the final space.
        for (i in 0..3) {
            sb.append(words[random.nextInt(words.size)] + " ")
        }

        loanTitle=sb.toString().trim { it <= ' ' }

        loanAuthor="John F. Kennedy"

        //generate semi random loanID
        loanID=random.nextInt(598239).toString()

    }
    /** END: test methods - needed to generate fake data*/

}
