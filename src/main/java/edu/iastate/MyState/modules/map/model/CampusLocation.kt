package edu.iastate.MyState.modules.map.model

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// CampusLocation : an iSU campus location represented as a Realm database entity //
@RealmClass
open class CampusLocation : SearchResult, SearchSuggestion, Parcelable, RealmModel {
    object LocationCategory {
        const val ALL = "All"
        const val BUILDINGS = "Buildings"
        const val DINING_CENTERS = "Dining Centers"
        const val TESTING_CENTERS = "Testing Centers"
        const val ART_ON_CAMPUS = "Art On Campus"
        const val COLLEGES = "Colleges"
    }

    object LocationType {
        const val NONE = 0
        const val TESTING_CENTER = 1
        const val DINING_CENTER = 2
        const val LAUNDRY_ROOM = 3
    }

    @PrimaryKey
    var id: String? = null
    var categoryId = 0
    private var lat = 0.0
    private var lng = 0.0
    var title: String? = null
    var alphaCode: String? = null
    var categoryName: String? = null
    var description: String? = null
    var photoUrl: String? = null
    var infoUrl: String? = null
    var lastViewed: Long = 0
    var schedulesAsString: String? = null
        private set
    var photoUrls: RealmList<String?>? = null
    var videoUrls: RealmList<String?>? = null
    var hasMedia = false
    var isChildObject = false
    var parentId: String? = null
    var parentType = 0
    /**
     * Distance values are not persisted by Realm. They stay at their defaults until a distance
     * method runs on this instance.
     */
    @Ignore
    var distance = 0.0
        private set
    @Ignore
    private var distanceString: String? = null

    // constructors //
    constructor() : super() {}

    constructor(jsonData: JSONObject) : super() {
        hasMedia = false
        try {
            // Ids from JSON are prefixed with "CL", so an "id" of 42 is stored as "CL42".
            id = "CL" + jsonData.getInt("id")
            categoryId = jsonData.getInt("cat")
            lat = jsonData.getDouble("lat")
            lng = jsonData.getDouble("lng")
            title = jsonData.getString("title")
            alphaCode = jsonData.getString("alphaCode")
            categoryName = jsonData.getString("categoryName")
            description = jsonData.getString("desc")
            if (jsonData.has("photoUrls")) {
                val arr = jsonData["photoUrls"] as JSONArray
                val list = RealmList<String?>()
                for (i in 0 until arr.length()) {
                    list.add(arr.getString(i))
                }
                photoUrls = list
                // hasMedia only becomes true here when the list has at least one entry. An empty
                // "photoUrls" array adds no media.
                if (photoUrls!!.size > 0) {
                    hasMedia = true
                }
            } else if (jsonData.has("photoUrl")) {
                photoUrl = jsonData.getString("photoUrl")
                hasMedia = true
            }
            if (jsonData.has("videoUrls")) {
                val arr = jsonData["videoUrls"] as JSONArray
                val list = RealmList<String?>()
                for (i in 0 until arr.length()) {
                    list.add(arr.getString(i))
                }
                videoUrls = list
                if (videoUrls!!.size > 0) {
                    hasMedia = true
                }
            }
            if (jsonData.has("attributes")) {
                val attrs = jsonData.getJSONObject("attributes")
                if (attrs.has("schedule")) {
                    // The schedule is kept as raw JSON array text. It stays null if "schedule" is
                    // absent or is not an array.
                    schedulesAsString = try {
                        val arr = attrs.getJSONArray("schedule")
                        arr.toString()
                    } catch (e: Exception) {
                        // unable to convert schedule to string
                        null
                    }
                }
            }
            infoUrl = jsonData.getString("infoUrl")
            lastViewed = 0
            isChildObject = false
            // These values mark a top-level entry. The field constructor below always sets
            // isChildObject to true instead.
            parentId = "n/a"
            parentType = -1
        } catch (e: JSONException) {
            Log.e("camplocrealm", "error building CampusLocation object")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    constructor(lat: Double, lng: Double, title: String?, description: String?, photoUrl: String?, infoUrl: String?, id: String?, parentId: String?, parentType: Int) {
        this.lat = lat
        this.lng = lng
        this.title = title
        this.description = description
        this.photoUrl = photoUrl
        this.infoUrl = infoUrl
        this.id = id
        this.parentId = parentId
        this.parentType = parentType
        lastViewed = 0
        isChildObject = true
        // Only testing and dining centers get a category name here. Every other parent type leaves
        // categoryName null.
        when (parentType) {
            LocationType.NONE -> {}
            LocationType.TESTING_CENTER -> categoryName = "Testing Centers"
            LocationType.DINING_CENTER -> categoryName = "Dining Centers"
            LocationType.LAUNDRY_ROOM -> {}
            else -> {}
        }
    }

    fun getLat(): Double? {
        return lat
    }

    fun setLat(lat: Double) {
        this.lat = lat
    }

    fun getLng(): Double? {
        return lng
    }

    fun setLng(lng: Double) {
        this.lng = lng
    }

    fun getLatLng(): LatLng {
        return LatLng(lat, lng)
    }

    /**
     * Without a user location, distance is set to -1 and the stored distance string is left
     * unchanged.
     */
    fun calculateDistance(userLocation: Location?, sp: SharedPreferences): Double {
        val results = FloatArray(1)
        if (userLocation == null) {
            distance = -1.0
        } else {
            // distanceBetween works in meters
            android.location.Location.distanceBetween(userLocation.latitude, userLocation.longitude, lat, lng, results)
            distance = results[0].toDouble()
            // This recomputes the same distance and refreshes the string in the user's preferred
            // unit.
            getDistanceString(userLocation, sp) // make sure distance string is updated
        }
        return distance
    }

    /**
     * Calculates & returns a string representing the distance from the passed user Location to this
     * campus location object.
     *
     * @param userLocation the user Location
     * @param sp the SharedPreferences object
     * @return the distance from the user's location to this campus location
     */
    fun getDistanceString(userLocation: Location?, sp: SharedPreferences): String {
        val useMetric = sp.getBoolean("metric units preference", false)
        // meters per kilometer or per mile
        val metersPerUnit = if (useMetric) 1000.0 else 1609.34
        val unitLabel = if (useMetric) " km" else " mi "
        if (userLocation != null) {
            val results = FloatArray(1)
            android.location.Location.distanceBetween(userLocation.latitude, userLocation.longitude, lat, lng, results)
            distance = results[0].toDouble()
            distanceString = String.format("%.2f", results[0] / metersPerUnit) + unitLabel
        } else if (distanceString == null) {
            return ""
        } else {
            // With no location, the last stored distance is reformatted, so a changed unit
            // preference still takes effect.
            distanceString = String.format("%.2f", distance / metersPerUnit) + unitLabel
        }
        return distanceString!!
    }

    /**
     * Calculates the distance from the passed user location to this campus location object and
     * stores it, together with the distance String, in this object.
     *
     * @param userLocation the user Location
     * @param sp the SharedPreferences object
     */
    fun setDistanceString(userLocation: Location?, sp: SharedPreferences) {
        val useMetric = sp.getBoolean("metric units preference", false)
        // getLat() and getLng() return the primitive fields boxed, so these null checks never
        // fail.
        if (userLocation != null && getLat() != null && getLng() != null) {
            val results = FloatArray(1)
            android.location.Location.distanceBetween(userLocation.latitude, userLocation.longitude, getLat()!!, getLng()!!, results)
            distance = results[0].toDouble()
            distanceString = String.format("%.2f", results[0] / if (useMetric) 1000.0 else 1609.34) + if (useMetric) " km" else " mi "
        }
    }

    /**
     * Returns the currently stored distance String.
     *
     * @return the distance String
     */
    fun getDistanceString(): String {
        return if (distanceString == null) "" else distanceString!!
    }

    /**
     * Calculates the distance from the passed user location to this campus location object in meters
     * and updates the internal distance field. Also returns a distance String in miles, independent of
     * user preferences. Without a user location the stored distance String is returned.<br></br><br></br>
     * **Measurement unit:** miles<br></br>
     * **Precision:** 2 decimal places
     *
     * @param userLocation the user location
     * @return the distance String
     */
    fun getDistanceString(userLocation: Location?): String {
        // This always formats in miles, whatever "metric units preference" holds.
        if (userLocation != null) {
            val results = FloatArray(1)
            android.location.Location.distanceBetween(userLocation.latitude, userLocation.longitude, lat, lng, results)
            distance = results[0].toDouble()
            distanceString = String.format("%.2f", results[0] / 1609.34) + " mi "
            return distanceString!!
        }
        return getDistanceString()
    }

    /**
     * Gets the title of the campus location.
     *
     * @return the title text
     */
    override fun getResultTitle(): String {
        // This throws if title is null.
        return title!!
    }

    /**
     * Gets the description of the campus location, shortened to 35 characters.
     *
     * @param delegate the fragment the view was clicked in
     * @return the description of the campus location
     */
    override fun getResultSubtitle(delegate: DashboardFragment?): String {
        val maxLength = 35
        // The literal string "null" is treated as missing. JSONObject.getString returns that text
        // for a JSON null.
        return if (description == null || description == "null" || description == "") {
            "No description found"
        } else if (description!!.length > maxLength) {
            // A 40-character description becomes its first 35 characters plus "...", 38 characters
            // in all.
            description!!.substring(0, maxLength) + "..."
        } else {
            description!!
        }
    }

    /**
     * Perform an action when the result is selected in the searchbar by navigating to the campus
     * location object on the map.
     *
     * @param delegate the fragment the result was selected in
     */
    override fun onResultSelected(delegate: DashboardFragment?) {
        if (delegate != null) {
            val action = DashboardFragmentDirections
                    .actionDashboardFragmentToMapFragment()
                    .setCampusLocation(delegate.realm.copyFromRealm(this))
            delegate.navigate(action)
        }
    }

    /**
     * Gets the title text of the campus location.
     *
     * @return the campus location title
     */
    override fun getBody(): String {
        return title!!
    }

    /* ------*
     | PARCEL |
     * -------- */

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        categoryId = parcel.readInt()
        lat = parcel.readDouble()
        lng = parcel.readDouble()
        title = parcel.readString()
        alphaCode = parcel.readString()
        categoryName = parcel.readString()
        description = parcel.readString()
        photoUrl = parcel.readString()
        infoUrl = parcel.readString()
        lastViewed = parcel.readLong()
        // Booleans are stored as bytes, where any non-zero value means true.
        hasMedia = parcel.readByte().toInt() != 0
        isChildObject = parcel.readByte().toInt() != 0
        parentId = parcel.readString()
        parentType = parcel.readInt()
        distanceString = parcel.readString()
        schedulesAsString = parcel.readString()
        photoUrls = parcel.createStringArrayList()?.let { RealmList<String?>().apply { addAll(it) } }
        videoUrls = parcel.createStringArrayList()?.let { RealmList<String?>().apply { addAll(it) } }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Same order as the Parcel constructor reads.
        parcel.writeString(id)
        parcel.writeInt(categoryId)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(title)
        parcel.writeString(alphaCode)
        parcel.writeString(categoryName)
        parcel.writeString(description)
        parcel.writeString(photoUrl)
        parcel.writeString(infoUrl)
        parcel.writeLong(lastViewed)
        parcel.writeByte((if (hasMedia) 1 else 0).toByte())
        parcel.writeByte((if (isChildObject) 1 else 0).toByte())
        parcel.writeString(parentId)
        parcel.writeInt(parentType)
        parcel.writeString(distanceString)
        parcel.writeString(schedulesAsString)
        parcel.writeStringList(photoUrls)
        parcel.writeStringList(videoUrls)
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcelled instances, which is why
     * the companion object has this name.
     */
    companion object CREATOR : Parcelable.Creator<CampusLocation> {
        override fun createFromParcel(parcel: Parcel): CampusLocation {
            return CampusLocation(parcel)
        }

        override fun newArray(size: Int): Array<CampusLocation?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return ("CampusLocation{"
                + "id='" + id + '\''
                + ", categoryId=" + categoryId
                + ", lat=" + lat
                + ", lng=" + lng
                + ", title='" + title + '\''
                + ", alphaCode='" + alphaCode + '\''
                + ", categoryName='" + categoryName + '\''
                + ", description='" + description + '\''
                + ", photoUrl='" + photoUrl + '\''
                + ", infoUrl='" + infoUrl + '\''
                + ", lastViewed=" + lastViewed
                + ", schedulesAsString='" + schedulesAsString + '\''
                + ", photoUrls=" + photoUrls
                + ", videoUrls=" + videoUrls
                + ", hasMedia=" + hasMedia
                + ", isChildObject=" + isChildObject
                + ", parentId='" + parentId + '\''
                + ", parentType=" + parentType
                + ", distance=" + distance
                + ", distanceString='" + distanceString + '\''
                + '}')
    }
}
