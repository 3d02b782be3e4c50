/*
 * Represents one course as a model that Realm can store and Android can pass as a Parcelable. The
 * JSON constructor fills the fields from a course record and builds the primary key from the
 * semester, department, number and first section ID. It also picks a color from the key argument
 * and copies the instructor's contact data through setContactInfo. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and CREATOR sends unparceling to
 * that constructor.
 */
package edu.iastate.MyState.modules.classes.model

import android.os.Parcel
import android.os.Parcelable

import androidx.core.util.Pair

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.modules.classes.ClassesUtil

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import org.json.JSONException
import org.json.JSONObject

@Suppress("PropertyName")
@RealmClass
open class Course : RealmModel, Parcelable{
    @PrimaryKey
    var courseKey: String? = null
    var credits = 0
    var displayTitle: String? = null
    var displayInfo: String? = null
    var edition: String? = null
    var semesterCode: String? = null
    var semesterYear: String? = null
    var deptAbbrev: String? = null
    var number: String? = null
    var credType: String? = null //short abbreviated string
    var typeChange: String? = null
    var secId: String? = null

    var instrName: String? = null
    var instrEmail: String? = null
    var instrNetid: String? = null

    var sections = RealmList<Section>()

    //Client-generated attributes
    //color is a resource id of a color
    var color = 0


    constructor() {}
    /**
     * Any missing key or wrong JSON type throws JSONException, which is recorded to Crashlytics
     * and rethrown as IllegalArgumentException, so callers get either a fully read course or an
     * exception.
     */
    constructor(courseData: JSONObject, contactInfo: Pair<String?, String?>?, key: Int) {
        try {
            semesterCode = courseData.getString("semesterCode")
            semesterYear = courseData.getString("semesterYear")
            edition = courseData.getString("edition")
            deptAbbrev = courseData.getString("deptCode")
            displayTitle = courseData.getString("classTitle")
            number = courseData.getString("classNumber")
            credType = courseData.getString("creditType")
            credits = courseData.getInt("creditLow")


            //get first sectionID
            val sections = courseData.getJSONArray("sections")
            // With an empty sections array, secId stays null.
            if (sections.length() > 0) {
                val section = sections[0] as JSONObject
                secId = section.getString("sectionID")
            }
            // Kotlin string concatenation turns a null into the text "null". For example, "F" +
            // "2020" + "COMS" + "227" + "1" gives "F2020COMS2271", and a course with no sections
            // would end in "null" instead.
            courseKey = semesterCode + semesterYear + deptAbbrev + number + secId

            // The color is chosen from the caller's integer key, not from the course data.
            color = ClassesUtil.getACourseColorResource(key)
            setContactInfo(contactInfo)
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            throw IllegalArgumentException("Failed to build Course object", e)
        }
    }

    /**
     * A null pair leaves all three instructor fields unchanged.
     */
    fun setContactInfo(contactInfo: Pair<String?, String?>?) {
        if (contactInfo != null) {
            instrName = contactInfo.first
            instrEmail = contactInfo.second
            // A non-null pair may carry a null second value.
            if (instrEmail?.contains("@") == true) {
                instrNetid = instrEmail!!.substring(0, instrEmail!!.indexOf('@'))
            }
        }
    }


    /**
     * The reads must follow writeToParcel's order exactly. Parcel values are positional, so a
     * swapped line would put data into the wrong fields.
     */
    constructor(`in`: Parcel) {
        courseKey = `in`.readString()
        credits = `in`.readInt()
        displayTitle = `in`.readString()
        displayInfo = `in`.readString()
        edition = `in`.readString()
        semesterCode = `in`.readString()
        semesterYear = `in`.readString()
        deptAbbrev = `in`.readString()
        number = `in`.readString()
        secId = `in`.readString()
        credType = `in`.readString()
        typeChange = `in`.readString()
        instrName = `in`.readString()
        instrEmail = `in`.readString()
        instrNetid = `in`.readString()
        color = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(courseKey)
        dest.writeInt(credits)
        dest.writeString(displayTitle)
        dest.writeString(displayInfo)
        dest.writeString(edition)
        dest.writeString(semesterCode)
        dest.writeString(semesterYear)
        dest.writeString(deptAbbrev)
        dest.writeString(number)
        dest.writeString(secId)
        dest.writeString(credType)
        dest.writeString(typeChange)
        dest.writeString(instrName)
        dest.writeString(instrEmail)
        dest.writeString(instrNetid)
        dest.writeInt(color)
    }

    fun isValid(): Boolean {
        return true
    }

    /**
     * The companion object is named CREATOR, which is the field name Android's Parcelable
     * mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<Course> {
        override fun createFromParcel(`in`: Parcel): Course {
            return Course(`in`)
        }

        override fun newArray(size: Int): Array<Course?> {
            return arrayOfNulls(size)
        }
    }
}
