/*
 * Stores one direction of a route as a Realm object keyed by its tag plus a direction key. It
 * derives a route number, a color word and a schedule key from its strings. It fetches its stops
 * from Realm either as live managed results or as detached copies. Routes whose title mentions
 * aqua report a darkened color.
 */
package edu.iastate.MyState.modules.cyride.model

import android.graphics.Color

import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.io.Serializable
import java.util.Locale
import java.util.Scanner
import java.util.regex.Pattern

@RealmClass
open class BusRouteInfo : RealmModel, Serializable {
    /**
     * The secondary constructor builds this key as the tag, a space and the direction key, so each
     * direction of a route gets its own row.
     */
    @PrimaryKey
    var routeKey: String? = null
    @get:JvmName("routeTagProperty")
    var routeTag: String? = null
    @get:JvmName("routeTitleProperty")
    var routeTitle: String? = null
    @get:JvmName("routeDirectionProperty")
    var routeDirection: String? = null
    @get:JvmName("routeColorProperty")
    var routeColor: Int = 0
        get() {
            // Only the getter adjusts the color; the stored value is unchanged. The HSV value
            // component is scaled, so 1.0 becomes 0.75. routeTitle must be non-null.
            return if (routeTitle!!.lowercase(Locale.getDefault()).contains("aqua")) {
                val hsv = FloatArray(3)
                Color.colorToHSV(field, hsv)
                // Aqua routes use their color at 75% brightness
                hsv[2] *= 0.75f
                Color.HSVToColor(hsv)
            } else {
                field
            }
        }

    /**
     * Realm needs a no-argument constructor to create instances.
     */
    constructor()
    constructor(
            tag: String?, title: String?, direction: String?,
            directionKey: String, color: Int) {
        this.routeTag = tag
        this.routeTitle = title
        this.routeColor = color
        this.routeDirection = direction
        this.routeKey = this.routeTag + " " + directionKey
    }

    fun getRouteTag(): String? = routeTag
    fun getRouteTitle(): String? = routeTitle
    fun getRouteDirection(): String? = routeDirection
    fun getRouteColor(): Int = routeColor

    /**
     * Parses the digits from routeTitle, so "Route 1 Red" gives 1. A title with no digits returns
     * -1 without reporting the error.
     */
    val routeNumber: Int
        get() {
            var routeNumber = -1
            try {
                val pattern = Pattern.compile("[^0-9]")
                val numberString = pattern.matcher(routeTitle!!).replaceAll("")
                routeNumber = numberString.toInt()
            } catch (ignored: NumberFormatException) {
            }
            return routeNumber
        }
    /**
     * Returns the second word of the title, or "" when there is no second word.
     */
    val routeColorString: String?
        get() {
            val scanner = Scanner(routeTitle)
            if (scanner.hasNext()) {
                scanner.next()
            }
            return if (scanner.hasNext()) {
                scanner.next()
            } else {
                ""
            }
        }

    /**
     * Matches stops whose routeKey field equals this routeTag. Managed results stay live and tied
     * to the given Realm. Otherwise copyFromRealm returns detached copies that can be used after
     * the Realm closes.
     */
    fun getStops(realm: Realm, managed: Boolean): List<NewStopLocation> {
        return if (managed) {
            realm.where(NewStopLocation::class.java)
                    .equalTo("routeKey", routeTag)
                    .findAll()
        } else {
            realm.copyFromRealm(realm.where(NewStopLocation::class.java)
                    .equalTo("routeKey", routeTag)
                    .findAll())
        }
    }

    override fun toString(): String {
        return "BusRouteInfo(routeKey=" + routeKey +
                ", routeTag=" + routeTag +
                ", routeTitle=" + routeTitle +
                ", routeDirection=" + routeDirection + ")"
    }

    /**
     * Joins the tag and the direction text, whereas routeKey joins the tag and the direction key.
     */
    val scheduleKey: String
        get() = routeTag + " " + routeDirection
}
