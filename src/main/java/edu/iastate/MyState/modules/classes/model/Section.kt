/*
 * A Realm-stored, Parcelable record of one section of a course. Sections are built from a JSON
 * object plus the course key, read back by Realm through the no-argument constructor, or passed
 * between Android components as a parcel. The parcel carries the same fifteen strings, written and
 * read in the same order. The times list is not parceled, so a parceled copy arrives with an empty
 * times list.
 */
package edu.iastate.MyState.modules.classes.model

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import org.json.JSONObject

@RealmClass
open class Section : RealmModel, Parcelable {
    /**
     * The primary key is courseKey followed by secId with no separator, so course key "ABC" and
     * section "1" give "ABC1".
     */
    @PrimaryKey
    var sectionKey: String? = null // id value, course key + section, for a certain section of a certain course id
    var courseKey: String? = null // id value
    var courseInfo: String? = null
    var secComment: String? = null
    var partialSem: String? = null
    var offCampusDisplay: String? = null
    var specialPermissionDisplay: String? = null
    var deliveryTypeDisplay: String? = null
    var specialFeeDisplay: String? = null
    var offCampusLocation: String? = null
    /**
     * Neither the JSON constructor nor the parcel constructor fills this list, so it starts empty.
     */
    var times: RealmList<SectionTime> = RealmList()

    var secId: String? = null
    var startDate: String? = null
    var stopDate: String? = null
    var displayName: String? = null
    var edition: String? = null

    /**
     * getString throws on a missing key, which stops parsing at that point. For example, a missing
     * "sectionComment" leaves courseKey, secId, sectionKey and courseInfo set, and every later
     * field null. The error is then logged and reported to Crashlytics rather than thrown.
     */
    constructor(jsonObj: JSONObject, courseKey: String) : this() {
        try {
            times = RealmList<SectionTime>()
            this.courseKey = courseKey
            secId = jsonObj.getString("sectionID")
            // This must come after secId is read, or the key would end in "null".
            sectionKey =  courseKey + secId
            courseInfo = jsonObj.getString("courseInfo")
            secComment = jsonObj.getString("sectionComment")
            partialSem = jsonObj.getString("partialSemesterComment")
            offCampusDisplay = jsonObj.getString("offCampusDisplay")
            specialPermissionDisplay =  jsonObj.getString("specialPermissionRequirementsDisplay")
            deliveryTypeDisplay = jsonObj.getString("deliveryTypeDisplay")
            specialFeeDisplay = jsonObj.getString("specialFeeTypeDisplay")
            offCampusLocation = jsonObj.getString("offCampusLocation")
            startDate = jsonObj.getString("startDateVal")
            stopDate = jsonObj.getString("stopDateVal")
            displayName = jsonObj.getString("courseString")
            edition = jsonObj.getString("edition")
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Realm needs this no-argument constructor. Both other constructors delegate here so that
     * times is never unset.
     */
    constructor() {
        times = RealmList<SectionTime>()
    }

    /**
     * Reads must follow writeToParcel's exact order, including edition before secId. Any mismatch
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        sectionKey = parcel.readString()
        courseKey = parcel.readString()
        courseInfo = parcel.readString()
        secComment = parcel.readString()
        partialSem = parcel.readString()
        offCampusDisplay = parcel.readString()
        specialPermissionDisplay = parcel.readString()
        deliveryTypeDisplay = parcel.readString()
        specialFeeDisplay = parcel.readString()
        offCampusLocation = parcel.readString()
        edition = parcel.readString()
        secId = parcel.readString()
        startDate = parcel.readString()
        stopDate = parcel.readString()
        displayName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionKey)
        parcel.writeString(courseKey)
        parcel.writeString(courseInfo)
        parcel.writeString(secComment)
        parcel.writeString(partialSem)
        parcel.writeString(offCampusDisplay)
        parcel.writeString(specialPermissionDisplay)
        parcel.writeString(deliveryTypeDisplay)
        parcel.writeString(specialFeeDisplay)
        parcel.writeString(offCampusLocation)
        parcel.writeString(edition)
        parcel.writeString(secId)
        parcel.writeString(startDate)
        parcel.writeString(stopDate)
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field Android looks up when recreating
     * a Section from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(parcel)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
