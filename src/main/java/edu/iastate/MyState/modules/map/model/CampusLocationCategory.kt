/*
 * Models one map location category that can be read from JSON, stored by Realm and passed between
 * Android components as a Parcelable. Only the title, id and hidden flag travel through JSON and
 * parcels; the marker icon is recomputed from the title on each read, and the click listener lives
 * only in memory.
 */
package edu.iastate.MyState.modules.map.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R

import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import org.json.JSONException
import org.json.JSONObject

@RealmClass
open class CampusLocationCategory : RealmModel, Parcelable {

    var locationTitle: String? = null
    /**
     * Realm primary key, so stored categories are identified by this id; a new instance holds 0
     * until JSON or a parcel sets it.
     */
    @PrimaryKey
    var locationId: Int = 0
    var isHidden: Boolean = false

    // Marker icon is derived from the category title; the stored value is not used
    @Ignore
    var imgId: Int? = null
        get() {
            Log.d("CampusLocationCategory", "Category name: " + locationTitle)
            // Titles must match exactly, case included: "Dining" yields map_marker_dining, while
            // "dining", an unknown title or a null title falls through to null.
            if (locationTitle == "Art On Campus") {
                return R.drawable.map_marker_art_on_campus
            } else if (locationTitle == "Buildings") {
                return R.drawable.map_marker_buildings
            } else if (locationTitle == "Colleges") {
                return R.drawable.map_marker_colleges
            } else if (locationTitle == "Condom Dispensers") {
                return R.drawable.map_marker_condom
            } else if (locationTitle == "Dining") {
                return R.drawable.map_marker_dining
            } else if (locationTitle == "Microwaves") {
                return R.drawable.map_marker_microwave
            } else if (locationTitle == "Rec Services") {
                return R.drawable.map_marker_rec_services
            } else if (locationTitle == "Testing Centers") {
                return R.drawable.map_marker_testing_centers
            } else if (locationTitle == "Outdoor Wireless") {
                return R.drawable.map_marker_outdoor_wireless
            } else if (locationTitle == "All-Gender Restrooms") {
                return R.drawable.map_marker_restroom
            }
            return null
        }

    /**
     * Ignored by Realm and not written to the parcel, so the listener is lost when the object is
     * stored or parceled.
     */
    @Ignore
    var clickListener: View.OnClickListener? = null

    /**
     * Reads the fields in the same order that writeToParcel writes them; any nonzero byte means
     * hidden, so the byte 1 written for a hidden category reads back as true.
     */
    constructor(parcel: Parcel) : this() {
        this.locationId = parcel.readInt()
        this.locationTitle = parcel.readString()
        this.isHidden = parcel.readByte().toInt() != 0
    }

    constructor()

    /**
     * A missing "title", "id" or "hidden" key, or a value of the wrong type, is logged, sent to
     * Crashlytics and rethrown as IllegalArgumentException, so no partly filled category reaches
     * the caller.
     */
    constructor(jsonData: JSONObject) : this() {
        try {
            this.locationTitle = jsonData.getString("title")
            this.locationId = jsonData.getInt("id")
            this.isHidden = jsonData.getBoolean("hidden")
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            throw IllegalArgumentException(e)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(locationId)
        parcel.writeString(locationTitle)
        parcel.writeByte((if (isHidden) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CampusLocationCategory> {
        override fun createFromParcel(parcel: Parcel): CampusLocationCategory {
            return CampusLocationCategory(parcel)
        }

        override fun newArray(size: Int): Array<CampusLocationCategory?> {
            return arrayOfNulls(size)
        }
    }
}
