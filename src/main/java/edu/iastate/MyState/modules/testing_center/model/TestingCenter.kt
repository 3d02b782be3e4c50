package edu.iastate.MyState.modules.testing_center.model

import android.os.Build
import android.text.Html
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.map.model.CampusLocation

import io.realm.RealmModel
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Complex data model containing information for a testing center. This class implements the RealmModel
 * class to behave as a database model and contains a CampusLocation object, as it contains all information
 * for a CampusLocation object and some more. The information contained in an object of this class will represent
 * a single testing center.
 */
@RealmClass
open class TestingCenter : RealmModel, Serializable, SearchResult {
    /**
     * Holds the numeric "id" from the JSON as a string, for example 42 becomes "42", and it is the
     * Realm primary key.
     */
    @PrimaryKey var id: String? = null
    var lat:Double = 0.0
    var lng:Double = 0.0
    var title: String? = null
    var description: String? = null
    var photoUrl: String? = null
    var infoUrl: String? = null
    var webcamUrl: String? = null
    var campusLocation: CampusLocation? = null
    var hoursJson: String? = null
    @Ignore var clicks:Int = 0
    @Ignore var seatsTotal:Int = 0
    @Ignore var seatsOpen:Int = 0

    constructor()

    /**
     * Creates a new TestingCenter from the given JSONObject. Extracts information specific to
     * a single testing center and stores it in the TestingCenter object. Also creates a CampusLocation
     * from the extracted information.
     * Parsing failures are logged and reported instead of being thrown.
     * @param jsonData the raw json data from the API
     */
    constructor(jsonData: JSONObject) {
        try {
            // Any missing key or wrong type from here on throws JSONException, which leaves the
            // remaining fields at their defaults instead of failing the constructor.
            id = "" + jsonData.getInt("id")
            lat = jsonData.getDouble("lat")
            lng = jsonData.getDouble("lng")
            title = jsonData.getString("title")
            description = jsonData.getString("desc")
            photoUrl = jsonData.getString("photoUrl")
            infoUrl = jsonData.getString("infoUrl")
            webcamUrl = jsonData.getString("webcamUrl")
            hoursJson = jsonData.getJSONObject("hours").toString()
            // Builds the location key by prefixing the id with "TC", so an id of 42 gives "TC42".
            campusLocation = CampusLocation(lat, lng, title, description, photoUrl, infoUrl, "TC${id}", id, CampusLocation.LocationType.TESTING_CENTER)
            setSeatsInfo(jsonData)
        } catch(e:JSONException) {
            Log.e("camplcorealm", "failed to parse json into new TestingCenter object")
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Attempts to parse the seat numbers depending on the structure of the JSON.
     */
    fun setSeatsInfo(jsonData: JSONObject) {
        // get throws JSONException when "seats" is absent, and the constructor's catch handles
        // that.
        val seatsObj = jsonData.get("seats")
        if(seatsObj is JSONObject) { // seats are available
            val seats = jsonData.getJSONObject("seats")
            seatsTotal = seats.getInt("total")
            seatsOpen = seats.getInt("openSeats")
        } else {
            // seatsTotal = -1 is the marker for unknown seating, and every check below tests
            // seatsTotal <= 0.
            seatsTotal = -1;
            seatsOpen = 0
        }
    }

    /**
     * Takes a seats payload on its own, either the total and openSeats fields or a "status" field.
     * A status other than "unavailable" (ignoring case) leaves the current counts unchanged.
     */
    fun updateSeatsInfo(jsonData: JSONObject) {
        if(!jsonData.has("status")) {
            seatsTotal = jsonData.getInt("total")
            seatsOpen = jsonData.getInt("openSeats")
        } else if(jsonData.getString("status").equals("unavailable", true)) {
            seatsTotal = -1
            seatsOpen = 0
        }
    }

    val infoString: String get() {
        val rawInfo = description
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Turns each <br> into a blank line before the HTML is parsed. Throws when description
            // is null.
            val formattedInfo = Html.fromHtml(rawInfo!!.replace("<br>", "\n\n"), 0)
            return formattedInfo.toString()
        } else {
            @Suppress("DEPRECATION")
            val formattedInfo = Html.fromHtml(rawInfo!!.replace("<br>", "\n\n"))
            return formattedInfo.toString()
        }
    }

    fun getSeatsString(): String {
        // A total of zero is reported the same way as the -1 marker. For example, total 0 with
        // open 5 still gives the unavailable message.
        if(seatsTotal <= 0) { // seats are not available
            return "Seating info unavailable"
        } else { // seats are available
            if(seatsOpen <= 0) {
                return "No seats available"
            }
            return "$seatsOpen available"
        }
    }

    val isSeatsInfoAvailable: Boolean get() {
        return seatsTotal > 0
    }

    /**
     * This gives the same three cases as getSeatsString, with shorter wording for open seats.
     */
    val seatsSubstring: String get() {
        if(seatsTotal <= 0) { // seats not available
            return "Seating info unavailable"
        } else { // seats available
            if(seatsOpen <= 0) {
                return "0 seats available"
            }
            return "$seatsOpen open seats"
        }
    }

    override fun getResultTitle(): String {
        // Throws when title is null, for example when JSON parsing failed before the title was
        // set.
        return title!!
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String {
        return if (campusLocation != null) campusLocation!!.getResultSubtitle(delegate)!! else ""
    }

    override fun onResultSelected(delegate: DashboardFragment?) {
        // Throws when id is null. The whole object is also passed to the detail destination
        // through setTestingCenter.
        delegate?.navigate(DashboardFragmentDirections.actionDashboardFragmentToTestingCenterDetailFragment(id!!).setTestingCenter(this))
    }
}
