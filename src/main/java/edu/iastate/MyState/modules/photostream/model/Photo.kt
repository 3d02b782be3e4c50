/*
 * Builds one photostream photo from a single JSON object, copying its values into mutable
 * properties that start as null, 0 or an empty list. The init block reads keys defined in the
 * companion and rewrites the page and image URLs to https. The two image URLs also pass through
 * RemoteConfigManager.serverUrl. The creator's name and id come from the nested submitted_by
 * object. Date problems are caught inside the parse, but any JSONException ends it, and the error
 * is recorded in Crashlytics.
 */
package edu.iastate.MyState.modules.photostream.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/* *******************************************************************************
 *
 * A single photostream photo, parsed from the photostream API's JSON.
 *
 *********************************************************************************/
class Photo(photoJson: JSONObject) : Serializable {

    var dateTaken: String? = null
    var tags: ArrayList<Tag> = ArrayList()
    var description: String? = null
    var webPageURL: String? = null
    @JvmField
    var imageMed: String? = null
    @JvmField
    var imageSmall: String? = null
    var id: Int = 0
    var title: String? = null
    var creator: String? = null
    var viewCount: Int = 0
    var creatorId: Int = 0

    init {
        // Fields are read in order, so a JSONException leaves the failing field and every later
        // one at its default. For example, if "views" is missing, viewCount and creatorId stay 0
        // and tags stays empty, while title and creator keep their values.
        try {
            description = photoJson.getString(DESCRIPTION_KEY)
            val url : String = photoJson.getString(URL);
            webPageURL = checkProtocol(url);
            val urlMedium : String = photoJson.getString(URL_MEDIUM);
            // The images come from the configured server, so the mystate.server setting applies.
            imageMed = RemoteConfigManager.serverUrl(checkProtocol(urlMedium));
            val urlSmall : String = photoJson.getString(URL_SMALL);
            imageSmall = RemoteConfigManager.serverUrl(checkProtocol(urlSmall));
            id = photoJson.getInt(ID_KEY)
            title = photoJson.getString(TITLE_KEY)
            creator = photoJson.getJSONObject(SUBMITTED_BY_KEY).getString(SUBMITTED_BY_NAME_KEY)
            val dateData = photoJson.getString(DATE_KEY)
            // This inner try keeps a malformed date from skipping viewCount, creatorId and tags,
            // which the outer JSONException handler would otherwise abandon.
            try {
                setDateTakenFromPhotostreamAPI(dateData)
            } catch (e: IndexOutOfBoundsException) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (e: NumberFormatException) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            viewCount = photoJson.getInt(VIEWS_KEY)
            creatorId = photoJson.getJSONObject(SUBMITTED_BY_KEY).getInt(ID_KEY)
            var i = 0
            // The tags array is fetched by key again on each pass. An entry missing "name" or "id"
            // throws JSONException, which keeps the tags added before it and drops the rest.
            while (i < photoJson.getJSONArray(TAGS_ARRAY_KEY).length()) {
                val currentTagJSONObject = photoJson.getJSONArray(TAGS_ARRAY_KEY).getJSONObject(i)
                tags.add(Tag(currentTagJSONObject.getString(TAGS_NAME_KEY),
                        currentTagJSONObject.getInt(TAGS_ID_KEY)))
                i++
            }
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Expects "YYYY-MM-DD..." at the start, e.g. "2015-03-07T10:00" gives "March 07, 2015"; the
     * day keeps its leading zero. A string shorter than 10 chars throws StringIndexOutOfBounds,
     * and a non-numeric month throws NumberFormatException; init catches both around this call,
     * leaving dateTaken null.
     */
    fun setDateTakenFromPhotostreamAPI(apiData: String) {
        val yr = apiData.substring(0, 4)
        val month = apiData.substring(5, 7)
        val day = apiData.substring(8, 10)
        val monthNum = Integer.parseInt(month)
        var monthName = "Some month"
        when (monthNum) {
            1 -> monthName = "January"
            2 -> monthName = "February"
            3 -> monthName = "March"
            4 -> monthName = "April"
            5 -> monthName = "May"
            6 -> monthName = "June"
            7 -> monthName = "July"
            8 -> monthName = "August"
            9 -> monthName = "September"
            10 -> monthName = "October"
            11 -> monthName = "November"
            12 -> monthName = "December"
        }

        // A month number outside 1..12 keeps the placeholder, so "2015-13-01" gives "Some month
        // 01, 2015".
        this.dateTaken = monthName + " " + day + ", " + yr
    }

    private fun checkProtocol(url: String): String {
        return if (!url.contains("https")) {
            url.replace("http", "https");
        } else {
            url;
        }
    }

    /**
     * Holds the name and id read from one entry of the tags array.
     */
    class Tag(var name: String, var id: Int) : Serializable

    companion object {

        private const val serialVersionUID = -2130213602435095302L
        private const val DESCRIPTION_KEY = "description"
        private const val TITLE_KEY = "title"
        private const val DATE_KEY = "created_at"
        private const val ID_KEY = "id"
        /**
         * The submitted_by object is read twice, for its "name" and for its "id". Its id uses the
         * same key as the photo's own id.
         */
        private const val SUBMITTED_BY_KEY = "submitted_by"
        private const val SUBMITTED_BY_NAME_KEY = "name"
        private const val VIEWS_KEY = "views"
        private const val TAGS_ARRAY_KEY = "tags"
        private const val TAGS_NAME_KEY = "name"
        private const val TAGS_ID_KEY = "id"
        /*  URLs */
        private const val URL = "url"
        private const val URL_MEDIUM : String = "image_medium";
        private const val URL_SMALL : String = "image_small";
        private const val URL_THUMB : String = "image_thumb";
    }

}
