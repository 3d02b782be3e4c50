/*
 * StationsResponse is one page of station results from a paged listing, with the page size limit,
 * a flag for more pages and the last id returned. getOperatingSystemCounts reduces the stations to
 * labels like "name major.minor (count)", sorted by count from highest to lowest.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StationsResponse : Serializable {
    @SerializedName("max_page_size")
    var maxPageSize: Int = 200

    @SerializedName("additional_pages")
    var additionalPages: Boolean = false

    @SerializedName("last_id")
    var last_id: Int = 0

    @SerializedName("results")
    var stationList: MutableList<Station> = ArrayList()

    override fun toString(): String {
        return "StationsResponse(maxPageSize=$maxPageSize, additionalPages=$additionalPages, last_id=$last_id, stationList[size]=${stationList.size})"
    }

    /**
     * Each operating system entry on each station is counted, so a station listing two systems
     * adds to two labels; with no stations the result is an empty list.
     */
    fun getOperatingSystemCounts(): List<String> {
        val osCounts = java.util.HashMap<String, Int>()

        for (station in stationList) {
            for (os in station.operatingSystems) {
                // For example, name "Windows" with version "10.0.19045" becomes the key "Windows
                // 10.0".
                val osVer = os.name + " " + getShortenedOsVer(os.version)

                if (!osCounts.containsKey(osVer)) {
                    osCounts[osVer] = 1
                } else {
                    osCounts[osVer] = osCounts[osVer]!! + 1
                }
            }
        }

        val osVerStrs = java.util.ArrayList<String>()

        for (osCount in osCounts.entries) {
            osVerStrs.add(osCount.key + " (" + osCount.value + ")")
        }

        // Highest count first, using the number in parentheses
        osVerStrs.sortWith(Comparator { p1: String, p2: String ->
            val c1 = Integer.parseInt(p1.substring(p1.indexOf("(") + 1, p1.indexOf(")")))
            val c2 = Integer.parseInt(p2.substring(p2.indexOf("(") + 1, p2.indexOf(")")))

            // Subtracting the first count from the second puts larger counts first; labels with
            // equal counts keep the HashMap's iteration order.
            c2 - c1
        })

        return osVerStrs
    }

    /**
     * Keeps only the first two dot-separated parts: "10.0.19045" gives "10.0", while "11" has one
     * part and is returned unchanged.
     */
    private fun getShortenedOsVer(ver: String): String {
        val split = ver.split(".")

        return if (split.size >= 2) {
            "${split[0]}.${split[1]}"
        } else {
            ver
        }
    }
}
