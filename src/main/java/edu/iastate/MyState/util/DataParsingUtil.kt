/*
 * Turns raw JSON, XML strings and Android calendar rows into the app's model objects for remote
 * config, bus routes and predictions, directory people, and events, and computes a compass label
 * between two coordinates. Most parsers build an empty model and fill it field by field inside one
 * try block, so a JSONException stops the parse and the caller gets whatever was filled before the
 * failure, with the error logged to Crashlytics. Bus route parsing chains three steps: decode each
 * pattern's polyline, keep only the stops lying on that line, then wrap both into one route per
 * pattern. Event parsing is the only code that writes to Realm, replacing the stored events inside
 * a single transaction.
 */
package edu.iastate.MyState.util

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log

import androidx.core.util.Pair

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.maps.android.PolyUtil

import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.model.RealmLocation
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo
import edu.iastate.MyState.modules.cyride.model.BusRoutePath
import edu.iastate.MyState.modules.cyride.model.NewBusRoute
import edu.iastate.MyState.modules.cyride.model.NewStopLocation
import edu.iastate.MyState.modules.cyride.model.Pattern
import edu.iastate.MyState.modules.cyride.model.Prediction
import edu.iastate.MyState.modules.cyride.model.Route
import edu.iastate.MyState.modules.cyride.model.Stop
import edu.iastate.MyState.modules.cyride.model.Vehicle
import edu.iastate.MyState.modules.directory.model.Address
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.modules.events.model.Event

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

import java.io.StringReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import javax.xml.parsers.DocumentBuilderFactory

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

object DataParsingUtil {

    /**
     * Builds a name-to-config map from objects carrying both keys; a repeated name overwrites the
     * earlier entry, and a malformed element ends the loop, returning the entries read so far.
     */
    fun getStringsForRemoteConfigs(jsonArray: JSONArray): HashMap<String, String> {
        val strings = HashMap<String, String>()
        try {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val name = jsonObject.getString("name")
                val config = jsonObject.getString("config")
                strings[name] = config
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return strings
    }

    /**
     * Parses the whole string as an XML DOM with default factory settings, returning null when any
     * parse or configuration exception occurs.
     */
    fun getDocumentFromString(string: String): Document? {
        var document: Document? = null

        try {
            document = DocumentBuilderFactory
                .newInstance()
                .newDocumentBuilder()
                .parse(InputSource(StringReader(string)))
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return document
    }

    @JvmStatic
    fun getPredictionsForStop(predictionList: JSONArray?): ArrayList<Prediction>? {
        if (predictionList == null) {
            return null
        }

        val predictions = ArrayList<Prediction>()

        try {
            for (i in 0 until predictionList.length()) {
                // The nested pattern, route and vehicle objects and the two scalar keys are all
                // required, so one missing key ends the loop and earlier predictions are still
                // returned.
                val predictionJSONObject = predictionList.getJSONObject(i)

                val pattern = getPatternFromJson(predictionJSONObject.getJSONObject("pattern"))

                val route = getRouteFromJson(predictionJSONObject.getJSONObject("route"))

                val schedulePrediction = predictionJSONObject.getBoolean("schedulePrediction")

                val secondsToArrival = predictionJSONObject.getInt("secondsToArrival")

                val vehicle = getVehicleFromJson(predictionJSONObject.getJSONObject("vehicle"))

                val prediction = Prediction(pattern, route, schedulePrediction, secondsToArrival, vehicle)

                predictions.add(prediction)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return predictions
    }

    /**
     * Only keys that are present are copied, so absent fields keep Pattern's defaults; a key
     * holding the wrong type throws and leaves the later fields unset.
     */
    fun getPatternFromJson(`object`: JSONObject): Pattern {
        val pattern = Pattern()

        try {
            if (`object`.has("color")) {
                pattern.color = `object`.getString("color")
            }
            if (`object`.has("direction")) {
                pattern.direction = `object`.getString("direction")
            }
            if (`object`.has("id")) {
                pattern.id = `object`.getInt("id")
            }
            if (`object`.has("name")) {
                pattern.name = `object`.getString("name")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return pattern
    }

    /**
     * Same present-keys-only rule as getPatternFromJson: a route object with just "id" yields a
     * Route with only id set.
     */
    fun getRouteFromJson(`object`: JSONObject): Route {
        val route = Route()

        try {
            if (`object`.has("color")) {
                route.color = `object`.getString("color")
            }
            if (`object`.has("displayOrder")) {
                route.displayOrder = `object`.getInt("displayOrder")
            }
            if (`object`.has("id")) {
                route.id = `object`.getInt("id")
            }
            if (`object`.has("name")) {
                route.name = `object`.getString("name")
            }
            if (`object`.has("customerRouteId")) {
                route.customerRouteId = `object`.getString("customerRouteId")
            }
            if (`object`.has("shortName")) {
                route.shortName = `object`.getString("shortName")
            }
            if (`object`.has("description")) {
                route.description = `object`.getString("description")
            }
            if (`object`.has("routeType")) {
                route.routeType = `object`.getString("routeType")
            }
            if (`object`.has("url")) {
                route.url = `object`.getString("url")
            }
            if (`object`.has("textColor")) {
                route.textColor = `object`.getString("textColor")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return route
    }

    /**
     * Copies each vehicle key that is present; numeric fields are read as Int or Double, so a
     * non-numeric value stops the copy at that field.
     */
    fun getVehicleFromJson(`object`: JSONObject): Vehicle {
        val vehicle = Vehicle()

        try {
            if (`object`.has("capacity")) {
                vehicle.capacity = `object`.getInt("capacity")
            }
            if (`object`.has("id")) {
                vehicle.id = `object`.getInt("id")
            }
            if (`object`.has("lat")) {
                vehicle.lat = `object`.getDouble("lat")
            }
            if (`object`.has("lon")) {
                vehicle.lon = `object`.getDouble("lon")
            }
            if (`object`.has("name")) {
                vehicle.name = `object`.getString("name")
            }
            if (`object`.has("passengerLoad")) {
                vehicle.passengerLoad = `object`.getDouble("passengerLoad")
            }
            if (`object`.has("lastUpdated")) {
                vehicle.lastUpdated = `object`.getString("lastUpdated")
            }
            if (`object`.has("heading")) {
                vehicle.heading = `object`.getString("heading")
            }
            if (`object`.has("speed")) {
                vehicle.speed = `object`.getDouble("speed")
            }
            if (`object`.has("headingDegrees")) {
                vehicle.headingDegrees = `object`.getDouble("headingDegrees")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return vehicle
    }

    /**
     * Fills a Stop from whichever of id, lat, lon, name and rtpiNumber are present.
     */
    fun getStopFromJson(`object`: JSONObject): Stop {
        val stop = Stop()

        try {
            if (`object`.has("id")) {
                stop.id = `object`.getInt("id")
            }
            if (`object`.has("lat")) {
                stop.lat = `object`.getDouble("lat")
            }
            if (`object`.has("lon")) {
                stop.lon = `object`.getDouble("lon")
            }
            if (`object`.has("name")) {
                stop.name = `object`.getString("name")
            }
            if (`object`.has("rtpiNumber")) {
                stop.rtpiNumber = `object`.getString("rtpiNumber")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return stop
    }

    /**
     * Mirror of getPredictionsForStop except each entry requires a nested "stop" object and uses
     * the Prediction constructor that takes a Stop.
     */
    fun getPredictionsForBus(predictionList: JSONArray?): ArrayList<Prediction>? {
        if (predictionList == null) {
            return null
        }

        val predictions = ArrayList<Prediction>()

        try {
            for (i in 0 until predictionList.length()) {
                val predictionJSONObject = predictionList.getJSONObject(i)

                val pattern = getPatternFromJson(predictionJSONObject.getJSONObject("pattern"))

                val route = getRouteFromJson(predictionJSONObject.getJSONObject("route"))

                val schedulePrediction = predictionJSONObject.getBoolean("schedulePrediction")

                val secondsToArrival = predictionJSONObject.getInt("secondsToArrival")

                val stop = getStopFromJson(predictionJSONObject.getJSONObject("stop"))

                val prediction = Prediction(pattern, route, schedulePrediction, secondsToArrival, stop)

                predictions.add(prediction)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return predictions
    }

    /**
     * Every stop of the whole route is tested against one pattern's path, so the filter decides
     * which route stops belong to that pattern; paths must be non-null.
     */
    private fun parseStopLocationsForRouteNodeRealm(
        route: JSONObject,
        key: String,
        paths: RealmList<RealmLocation?>?
    ): RealmList<NewStopLocation> {
        val stopLocations = RealmList<NewStopLocation>()

        var i = 0
        try {
            val json = route.getJSONArray("stops")
            i = 0
            while (i < json.length()) {
                val jsonObject = json.getJSONObject(i)
                val stopLocation = NewStopLocation()

                stopLocation.lat = jsonObject.getDouble("lat")
                stopLocation.lon = jsonObject.getDouble("lon")
                // The numeric stop id is kept as a string; routeTag receives the pattern id passed
                // by getAllRoutesRealm, and setStopKey runs after both are set.
                stopLocation.stopId = jsonObject.getInt("id").toString()
                stopLocation.setStopTitle(jsonObject.getString("name"))
                stopLocation.routeTag = key
                stopLocation.setStopKey()

                // Only keep stops lying within 1 meter of a point on the path
                for (pathLocation in paths!!) {
                    // The loop stops at the first matching path point, so a stop is added at most
                    // once however many points lie near it.
                    val busLocation = Location("")
                    busLocation.setLatLng(pathLocation!!.lat, pathLocation.lng)
                    val stopPos = Location("")
                    stopPos.setLatLng(stopLocation.lat, stopLocation.lon)

                    if (busLocation.distanceTo(stopPos) < 1) {
                        stopLocations.add(stopLocation)
                        break
                    }
                }
                i++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return stopLocations
    }


    /**
     * Decodes the encoded polyline of the pattern at the given index into Realm locations. The
     * result always holds zero or one BusRoutePath; it is empty only when the pattern or its
     * "line" is missing.
     */
    private fun parsePathLocationsForRouteNodeRealm(
        route: JSONObject,
        position: Int
    ): RealmList<BusRoutePath> {
        val routePathPoints = RealmList<BusRoutePath>()

        try {
            val json = route.getJSONArray("patterns")

            val routePaths = RealmList<RealmLocation?>()

            val routePath = json.getJSONObject(position)

            val coordinateList = ArrayList<LatLng>()
            // PolyUtil.decode expands the Google encoded polyline format into ordered coordinates.
            coordinateList.addAll(PolyUtil.decode(routePath.getString("line")))

            val coordinateSize = coordinateList.size
            for (i in 0 until coordinateSize) {
                val latLng = coordinateList[i]
                val location = RealmLocation(latLng.latitude, latLng.longitude)
                routePaths.add(location)
            }

            routePathPoints.add(BusRoutePath(routePaths))
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return routePathPoints
    }

    /**
     * Produces one NewBusRoute and one matching BusRouteInfo per pattern of every route. Errors
     * are caught per route, so a bad route drops its remaining patterns but the other routes still
     * parse.
     */
    fun getAllRoutesRealm(infoList: JSONArray?): Pair<RealmList<NewBusRoute>, RealmList<BusRouteInfo>>? {
        if (infoList == null) {
            return null
        }

        val routes = RealmList<NewBusRoute>()
        val routeInfo = RealmList<BusRouteInfo>()

        for (i in 0 until infoList.length()) {
            try {
                val route = infoList.getJSONObject(i)

                val routeTitle = route.getString("name")
                val color = route.getString("color")
                // Color.parseColor turns a string such as "#FF0000" into an ARGB int.
                val routeColor = Color.parseColor(color)
                val patterns = route.getJSONArray("patterns")

                for (j in 0 until patterns.length()) {
                    val pattern = patterns.getJSONObject(j)
                    val busRoute = NewBusRoute()
                    // The pattern id, not the route id, keys the bus route and its stops; the
                    // route id goes into routeTag later.
                    val routeTag = pattern.getInt("id").toString()

                    var routeDirection = ""

                    val patternName = pattern.getString("name")

                    // For j = 0 and name "North" the direction is "North"; for j = 1 and name
                    // "South" it becomes ", South".
                    if (j > 0) {
                        routeDirection += ", $patternName"
                    } else {
                        routeDirection += patternName
                    }

                    busRoute.routeKey = routeTag

                    // Path points must be set before the stops, since the stop filter reads the
                    // first decoded path back from busRoute.paths.
                    busRoute.setPathPoints(parsePathLocationsForRouteNodeRealm(route, j))
                    busRoute.setRouteStops(parseStopLocationsForRouteNodeRealm(
                        route,
                        routeTag,
                        busRoute.paths!![0]!!.path
                    ))

                    busRoute.routeTag = route.getInt("id").toString()
                    busRoute.routeTitle = routeTitle
                    busRoute.routeShortName = route.getString("shortName")
                    busRoute.routeColor = routeColor
                    busRoute.routeDirection = "$routeDirection"

                    routeInfo.add(BusRouteInfo(routeTag, routeTitle, patternName, routeTag, routeColor))

                    routes.add(busRoute)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

        }

        return Pair(routes, routeInfo)
    }

    /**
     * Identity check on the direct parent only, so a grandchild of parent returns false.
     */
    private fun elementIsAChildOfParent(child: Element, parent: Element): Boolean {
        return child.parentNode === parent
    }

    /**
     * Expects the person under data.person; when either level is missing, a blank Person is
     * returned.
     */
    fun getPersonData(resultsJson: JSONObject): Person {
        val person = Person()

        try {
            val dataObject = resultsJson.getJSONObject("data")
            val personObject = dataObject.getJSONObject("person")

            addPersonData(person, personObject)
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return person
    }

    @Throws(JSONException::class)
    fun addPersonData(person: Person, personJson: JSONObject) {
        person.first = personJson.getString("firstName")
        person.middle = personJson.getString("middleName")
        person.last = personJson.getString("lastName")
        person.email = personJson.getString("email")
        person.major = personJson.getString("major")
        person.year = personJson.getString("classification")

        if (personJson.has("id")) {
            person.id = personJson.getInt("id")
        }

        person.netid = personJson.getString("netid")
        person.name = personJson.getString("name")
        person.title = personJson.getString("title")
    }

    @Throws(JSONException::class)
    fun addPersonAddressData(person: Person, addressData: JSONArray) {
        person.addresses = RealmList()

        for (i in 0 until addressData.length()) {
            val addressObject = addressData.getJSONObject(i)

            val address = Address(
                addressObject.getString("type"),
                addressObject.getString("street1"),
                addressObject.getString("street2"),
                addressObject.getString("city"),
                addressObject.getString("state"),
                addressObject.getString("zip"),
                addressObject.getString("phone"),
                addressObject.getString("fax")
            )

            person.addAddress(address)

            // When several addresses carry a department, the last one read wins.
            if (addressObject.has("department")) {
                person.department = addressObject.getString("department")
            }
        }
    }

    /**
     * Opens the default Realm and does all writes in one transaction, returning every stored Event
     * whether or not this parse succeeded.
     */
    fun getEventList(data: JSONArray?): RealmResults<Event> {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()

        if (data != null) {
            // Clearing all events before inserting makes the stored set match the feed; if any
            // later step throws, cancelTransaction rolls the delete back, so the earlier events
            // stay.
            realm.delete(Event::class.java)
        }

        try {
            for (i in 0 until data!!.length()) {
                val eventObject = data.getJSONObject(i)

                val event = Event()

                // The id arrives as a string and is converted to Long; a non-numeric id throws and
                // cancels the whole batch.
                event.setID(eventObject.getString("id").toLong())
                event.mTitle = eventObject.getString("subject")
                event.mPubDate = eventObject.getString("event_date")
                event.mDatePosted = eventObject.getString("date_posted")
                event.mDurations = eventObject.getString("duration")
                event.setlocation(eventObject.getString("location"))
                event.mPhone = eventObject.getString("phone")
                event.cost = eventObject.getString("cost")
                event.mCategoryID = eventObject.getString("category")
                event.mLink = "http://www.event.iastate.edu/event/" + event.getID()

                var description = eventObject.getString("short_desc")
                // Bracketed code is removed from the description
                while (description.contains("[")) {
                    // For "Talk [b]now[/b]" the first pass removes every "[b]", the second every
                    // "[/b]", leaving "Talk now". For "a [b" the "]" search returns -1, so the end
                    // index becomes max(2, 0) = 2 and the match is empty.
                    val start = description.indexOf("[", 0)
                    val code = description.substring(
                        start,
                        Math.max(start, description.indexOf("]", start) + 1)
                    )
                    // An unclosed bracket gives an empty match that would never be removed
                    if (code.isEmpty()) {
                        break
                    }
                    description = description.replace(code, "")
                }
                event.mDescription = description

                // copyToRealmOrUpdate keys on Event's primary key, so a repeated id in the feed
                // overwrites the earlier entry.
                realm.copyToRealmOrUpdate(event)
            }

            realm.commitTransaction()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            realm.cancelTransaction()
        }

        return realm.where(Event::class.java).findAll()
    }

    /**
     * Maps each category's numeric id, read as a string and converted to Int, to its short title;
     * any failure ends parsing and keeps the entries already added.
     */
    fun getEventsCategories(data: JSONArray): HashMap<Int, String> {
        val categories = HashMap<Int, String>()

        try {
            for (i in 0 until data.length()) {
                val category = data.getJSONObject(i)

                categories[category.getString("id").toInt()] =
                    category.getString("short_title")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return categories
    }

    /**
     * Returns "away" when either point is null or the bearing falls outside every band below.
     */
    fun findCardinalDirectionOfLocationFromUser(location: LatLng?, usrLocation: LatLng?): String {
        var direction = "away"
        if (usrLocation == null || location == null) {
            return direction
        }
        // Greek names follow the usual spherical bearing notation: φ for latitude and λ for
        // longitude, both in radians.
        val φ1 = convertDegreesToRads(usrLocation.latitude) //starting location latitude (user location)
        val λ1 =
            convertDegreesToRads(usrLocation.longitude) //starting location longitude (user location)
        val φ2 = convertDegreesToRads(location.latitude) //ending location latitude (target location)
        val λ2 =
            convertDegreesToRads(location.longitude) //ending location longitude (target location)
        //convert to degrees
        val bearing =
            (Math.atan2(
                Math.sin(λ2 - λ1) * Math.cos(φ2),
                Math.cos(φ1) * Math.sin(φ2) - Math.sin(φ1) * Math.cos(φ2) * Math.cos(λ2 - λ1)
            ) * (180.0 / Math.PI) + 360) % 360
        //north
        if (Math.abs(bearing) <= 5 && Math.abs(bearing) >= 0 || Math.abs(bearing) >= 355 && Math.abs(
                bearing
            ) <= 360
        )
            direction = "North"
        else if (Math.abs(bearing) > 5 && Math.abs(bearing) < 85)
            direction = "Northeast"
        else if (Math.abs(bearing) >= 85 && Math.abs(bearing) <= 95)
            direction = "Eest"
        else if (Math.abs(bearing) > 95 && Math.abs(bearing) < 175)
            direction = "Southeast"
        else if (Math.abs(bearing) >= 175 && Math.abs(bearing) <= 185)
            direction = "South"
        else if (Math.abs(bearing) > 185 && Math.abs(bearing) < 260)
            direction = "Southwest"
        else if (Math.abs(bearing) >= 265 && Math.abs(bearing) <= 275)
            direction = "West"
        else if (Math.abs(bearing) > 275 && Math.abs(bearing) < 355)
            direction = "Northwest"
        return direction
    }

    /**
     * Returns null when the string cannot be parsed, logging the failure instead of throwing.
     */
    fun getDateForString(dateString: String?, format: SimpleDateFormat): Date? {
        return try {
            format.parse(dateString)
        } catch (e: ParseException) {
            FirebaseCrashlytics.getInstance().recordException(e)

            Log.e("DataParsingUtil", "Failed to parse date", e)
            null
        }
    }

    private fun convertDegreesToRads(degrees: Double): Double {
        return degrees * Math.PI / 180
    }

    /**
     * Maps each calendar's display name to its _ID through the calendar content provider;
     * calendars sharing a display name keep only the last id read.
     */
    fun getCalendarList(context: Context): HashMap<String, Int> {
        val calendars = HashMap<String, Int>()

        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
        )
        val calendarUri: Uri = Uri.parse("content://com.android.calendar/calendars")
        val cursor: Cursor? = context.contentResolver.query(calendarUri, projection, null, null, null)

        try {
            // A null cursor makes !! throw NullPointerException, which the catch turns into an
            // empty map.
            if (cursor!!.moveToFirst()) {
                var displayName: String
                var id: Int
                // Column indexes are looked up once by name from the projection, not assumed from
                // projection order.
                val nameCol = cursor.getColumnIndex(projection[1])
                val idCol = cursor.getColumnIndex(projection[0])

                do {
                    displayName = cursor.getString(nameCol)
                    id = cursor.getInt(idCol)
                    calendars[displayName] = id
                } while (cursor.moveToNext())

                cursor.close()
            }
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().recordException(e)

            Log.e("MyState", "Failed to parse calendars information", e)
        }

        return calendars
    }
}
