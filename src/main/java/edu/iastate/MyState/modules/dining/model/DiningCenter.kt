/*
 * Models a dining location that is stored with Realm and shown as a search result. The JSON
 * constructor copies a feed object into fields and builds a CampusLocation from its coordinates,
 * which is later used for distance and subtitle text. It also joins the photo gallery into one
 * comma string, which the image getters split again. Hours go into two parallel lists, and isOpen
 * is worked out once, at construction, through getStatus. Favorites are a set of ids in shared
 * preferences, and selecting the result opens the detail screen by id.
 */
package edu.iastate.MyState.modules.dining.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeString
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale

open class DiningCenter : RealmObject, SearchResult {

    /**
     * No-argument constructor, which Realm needs in order to create instances when it loads them.
     */
    constructor()

    /**
     * A missing or mistyped top-level key throws JSONException, which is caught at the bottom.
     * Fields set before the failure keep their values, and the rest stay at their defaults; for
     * example, a missing "photoGallery" leaves hours and menuItems null.
     */
    constructor(jsonData: JSONObject) {
        try {
            id = "${jsonData.getInt("id")}"
            name = jsonData.getString("title")
            shortName = jsonData.getString("shortTitle")
            location = jsonData.getString("location")
            description = jsonData.getString("description")
            phone = jsonData.getString("phone")
            lat = jsonData.getDouble("lat")
            lng = jsonData.getDouble("lon")
            diningType = jsonData.getString("locationType")
            // Built only after name, description and coordinates are set, because it copies them;
            // its key is the id prefixed with "DC".
            campusLocation = CampusLocation(lat, lng, name, description, "", "", "DC$id", id, 2)

            iconURL = jsonData.getString("iconImage")

            // The URLs are joined with commas and no trailing comma: ["a","b"] gives "a,b", and an
            // empty array gives "".
            val jsonURLs = jsonData.getJSONArray("photoGallery")
            largeImageURLs = ""
            for (i in 0 until jsonURLs.length()) {
                largeImageURLs += jsonURLs.getString(i)
                if (i < jsonURLs.length() - 1)
                    largeImageURLs += ","
            }

            val jsonHrs = jsonData.getJSONArray("hours")
            // The three lists are created fresh so that each "hours" string and its "name" are
            // appended in matching order.
            isOpen = false
            hours = RealmList()
            hourNames = RealmList()
            menuItems = RealmList()
            for (i in 0 until jsonHrs.length()) {
                // Each entry has its own try, so one bad entry is skipped and the rest are still
                // stored.
                try {
                    val jsonHr = jsonHrs.getJSONObject(i)
                    hours!!.add(jsonHr.getString("hours"))
                    hourNames!!.add(jsonHr.getString("name"))
                    // Once one entry contains the current time, later entries are stored but no
                    // longer checked; a "closed" entry just yields false.
                    if (!isOpen)
                        if(getStatus(jsonHr.getString("hours")))
                            isOpen = true
                }catch(e: JSONException){
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                catch(e: ParseException){
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            // Read after the hours, so a JSONException here still leaves hours and isOpen filled.
            val jsonEvents = jsonData.getJSONArray("menuEvents")
            for(i in 0 until jsonEvents.length()) {
                menuItems!!.add(jsonEvents.getString(i))
            }

        }
        catch(e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    //Whether the current time lies within a "start - end" hours string for today
    @Throws(ParseException::class)
    fun getStatus(hours: String): Boolean {
        if (hours.equals("closed", true))
            return false

        // Both ends are pinned to today's device date. A range crossing midnight, such as
        // "10:00pm-2:00am", gives an end before its start and reports closed.
        val calendar = Calendar.getInstance()
        // Expects "start-end" with a single '-'. With no '-', a ParseException is thrown to the
        // caller.
        if (hours.indexOf('-') < 0)
            throw ParseException(hours, 0)
        // For "7:00am - 10:30am", the start becomes "month/day/year 7:00am" and the end
        // "month/day/year 10:30am" after trimming spaces around the '-'.
        val startHrsString = hours.substring(0, hours.indexOf('-'))
        val startDateString = "${Integer.toString(calendar.get(Calendar.MONTH) + 1)}/" +
                "${calendar.get(Calendar.DAY_OF_MONTH)}/" +
                "${calendar.get(Calendar.YEAR)} " +
                "${startHrsString.trim { it <= ' ' }}"

        val endHrsString = hours.substring(hours.indexOf('-') + 1)
        val endDateString = "${Integer.toString(calendar.get(Calendar.MONTH) + 1)}/" +
                "${calendar.get(Calendar.DAY_OF_MONTH)}/" +
                "${calendar.get(Calendar.YEAR)} " +
                "${endHrsString.trim { it <= ' ' }}"

        // The pattern needs hour, minutes and an am/pm marker, so a value like "7am" throws
        // ParseException to the caller.
        val dateProviderStartTime = SimpleDateFormat("MM/dd/yyyyy hh:mmaa", Locale.US)
        val dateProviderEndTime = SimpleDateFormat("MM/dd/yyyyy hh:mmaa", Locale.US)

        val startTimeDate: Date = dateProviderStartTime.parse(startDateString)
        val endTimeDate: Date = dateProviderEndTime.parse(endDateString)

        val startTime = startTimeDate.time
        val endTime = endTimeDate.time
        val currentTime = System.currentTimeMillis()
        // Both comparisons are strict, so the exact start or end instant counts as closed.
        return ((currentTime > startTime) && (currentTime < endTime))
    }

    @Throws(ParseException::class)
    fun getStatus(hoursList: RealmList<String>): Boolean {
        // Entries are checked in order. The first one that contains now returns true, but a
        // "closed" entry reached first returns false at once, even if a later entry would match.
        for(hours in hoursList) {
            if (hours.equals("closed", true))
                return false

            // The calendar is read again for each entry, so every range is anchored to the date at
            // the moment it is checked.
            val calendar = Calendar.getInstance()
            // An entry with no '-' throws ParseException to the caller.
            if (hours.indexOf('-') < 0)
                throw ParseException(hours, 0)
            val startHrsString = hours.substring(0, hours.indexOf('-'))
            val startDateString = "${Integer.toString(calendar.get(Calendar.MONTH) + 1)}/" +
                    "${calendar.get(Calendar.DAY_OF_MONTH)}/" +
                    "${calendar.get(Calendar.YEAR)} " +
                    "${startHrsString.trim { it <= ' ' }}"

            val endHrsString = hours.substring(hours.indexOf('-') + 1)
            val endDateString = "${Integer.toString(calendar.get(Calendar.MONTH) + 1)}/" +
                    "${calendar.get(Calendar.DAY_OF_MONTH)}/" +
                    "${calendar.get(Calendar.YEAR)} " +
                    "${endHrsString.trim { it <= ' ' }}"

            val dateProviderStartTime = SimpleDateFormat("MM/dd/yyyyy hh:mmaa", Locale.US)
            val dateProviderEndTime = SimpleDateFormat("MM/dd/yyyyy hh:mmaa", Locale.US)

            val startTimeDate: Date = dateProviderStartTime.parse(startDateString)
            val endTimeDate: Date = dateProviderEndTime.parse(endDateString)

            val startTime = startTimeDate.time
            val endTime = endTimeDate.time
            val currentTime = System.currentTimeMillis()
            if ((currentTime > startTime) && (currentTime < endTime)) {
                return true
            }
        }

        // Also reached for an empty list.
        return false
    }

    var shortName: String? = null
    var location: String? = null
    var description: String? = null
    var phone: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    /**
     * The raw feed value; it is only read through getDiningType, which maps it to a label.
     */
    private var diningType: String? = null

    //Campus Location to Help with Map functionality
    var campusLocation: CampusLocation? = null

    //Comma Delimited String of Links
    private var largeImageURLs: String? = null

    //Dining Center Hours Stored in Parallel Arrays
    var hours: RealmList<String>? = null
    /**
     * hourNames[i] names the range in hours[i].
     */
    var hourNames: RealmList<String>? = null

    //If the Dining Center is Open (updated on creation)
    var isOpen: Boolean = false

    var iconURL: String? = null
    var menuItems: RealmList<String>? = null
        /**
         * Only the JSON constructor fills this list; callers can read it but not replace it.
         */
        private set

    /**
     * The JSON constructor leaves this null.
     */
    var events: RealmList<DiningEvent>? = null

    var name: String = ""

    /**
     * Also used as the favorites key, the icon URL placeholder value and the navigation argument.
     */
    @PrimaryKey
    var id: String = ""

    /**
     * Not persisted by Realm, so it is 0 on every loaded instance.
     */
    @Ignore
    var clicks: Int = 0

    /**
     * Stores the string as given; getLargeImageURLs later splits it on commas.
     */
    fun setLargeImageURLs(s: String?) {
        this.largeImageURLs = s
    }

    /**
     * Joins the same way as the constructor and returns this for chaining; an empty list gives "",
     * which the getters treat as no images.
     */
    fun setLargeImageURLs(kUrls: ArrayList<String>) : DiningCenter {
        this.largeImageURLs = ""
        for (i in 0 until kUrls.size) {
            this.largeImageURLs += kUrls[i]
            if (i < kUrls.size - 1)
                this.largeImageURLs += ","
        }
        return this
    }

    /**
     * Substring checks run in this order, so a value containing both "cafe" and "dining-center"
     * gives "Cafe". A null or unmatched value gives "NA".
     */
    fun getDiningType(): String{
        if(diningType == null){
            return "NA"
        }else if(diningType!!.contains("cafe")){
            return "Cafe"
        }else if(diningType!!.contains("fast-casual")){
            return "Fast Casual"
        }else if(diningType!!.contains("dining-center")){
            return "Dining Center"
        }else if(diningType!!.contains("convenience-store")){
            return "Convenience Store"
        }
        return "NA"
    }

    /**
     * When campusLocation exists, sp must be non-null or the !! throws; without a campusLocation
     * the call only logs.
     */
    fun calculateDistance(userLocation: Location?, sp: SharedPreferences?) {
        if (campusLocation != null) {
            campusLocation!!.calculateDistance(userLocation, sp!!)
        } else {
            Log.e("Dining", "null campus location for dining center $name")
        }
    }

    fun getDistanceString(userLocation: Location?, sp: SharedPreferences?): String? {
        // Null when there is no campusLocation; otherwise sp must be non-null.
        return campusLocation?.getDistanceString(userLocation, sp!!)
    }

    fun getNumImages() : Int {
        // 0 when no URLs are stored.
        return getLargeImageURLs()?.size ?: 0
    }

    /**
     * With a null context nothing happens and the callback is never called. On success, the remote
     * string is resolved with "{locationID}" mapped to this id, and the callback must be non-null.
     */
    fun getIconUrl(context: Context?, callback: DataProvider.StringCallback?) {
        context?.also {
            RemoteConfigManager.getInstance(it).getConfig(
                Arrays.asList("dining", "icon.url"),
                object : RemoteConfigManager.RemoteConfigCallback {
                    override fun onSuccess(result: Any?, isDownloaded: Boolean) {
                        val iconUrl = result as ISURemoteConfigTypeString
                        val values = hashMapOf("{locationID}" to id)
                        callback!!.onSuccess(iconUrl.getString(values))
                    }

                    override fun onError() {
                        callback?.onError()
                    }

                })

        }
    }

    fun getLargeImageURLs(): ArrayList<String>? {
        val kUrls = ArrayList<String>()
        // A null or empty string gives null rather than an empty list, so callers must handle
        // null.
        if (largeImageURLs == null || largeImageURLs.equals("", true))
            return null
        val urls = largeImageURLs!!.split(",").toTypedArray()
        for (url in urls) {
            kUrls.add(url)
        }
        return if (kUrls.size == 0) {
            null
        } else kUrls
    }

    fun getPhotoUrl(i: Int): String? {
        // Null when there are no images; an index past the list size throws
        // IndexOutOfBoundsException.
        return getLargeImageURLs()?.get(i)
    }

    fun setFavorite(context: Context, value: Boolean) {
        // Same file and key as isFavorite, so the two always agree.
        val sp = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // The set from getStringSet is copied before it is changed, and a new set is written back.
        // Adding an id that is already present changes nothing.
        val favorites = HashSet<String?>(sp.getStringSet("mystate_dining_favorites", HashSet<String>())!!)
        if(value) {
            favorites.add(id)
        } else {
            favorites.remove(id)
        }
        // apply() saves in the background and does not report failures.
        sp.edit().putStringSet("mystate_dining_favorites", favorites).apply()
    }

    fun isFavorite(context: Context): Boolean {
        val sp = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Looks up only this id; an empty or missing set gives false.
        val favorites = sp.getStringSet("mystate_dining_favorites", HashSet<String>())!!
        favorites.forEach {
            if(it == id) {
                return true
            }
        }
        return false
    }

    override fun getResultTitle() = name
    override fun getResultSubtitle(delegate: DashboardFragment?): String =
        if (campusLocation != null) campusLocation!!.getResultSubtitle(delegate)!! else ""
    override fun toString() = name

    /**
     * A null source does nothing; otherwise the app navigates to the dining detail screen with
     * this id.
     */
    override fun onResultSelected(source: DashboardFragment?) {
        source?.also {
            val directions = DashboardFragmentDirections.actionDashboardFragmentToDiningCenterFragment(id)
            it.navigate(directions)
        }
    }
}
