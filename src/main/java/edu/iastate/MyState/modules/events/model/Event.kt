/*
 * Models one event as Gson reads it from JSON and Realm stores it, with mPubDate and mDurations
 * kept as raw text. populateStartDate parses mPubDate into mStart, then adds the "hours:minutes"
 * duration to get mEnd. The display getters headerFormat, durationString, day and dayID all read
 * mStart, so that parse has to succeed before they are used. As a SearchResult, the event shows in
 * dashboard search with its header date as subtitle and opens its description screen when
 * selected.
 */
package edu.iastate.MyState.modules.events.model

import android.content.Context
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.SerializedName
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RealmClass
open class Event : SearchResult, Serializable, RealmModel {
    @SerializedName("id")
    @PrimaryKey
    private var iD: Long = 0
    @SerializedName("channel_id")
    private var channel_id: String? = null
    @SerializedName("event_date")
    var mPubDate: String? = null
    @SerializedName("duration")
    var mDurations: String? = null
    @SerializedName("date_posted")
    var mDatePosted: String? = null
    @SerializedName("subject")
    var mTitle: String? = null
    @SerializedName("short_desc")
    var mDescription: String? = null
    @SerializedName("phone")
    var mPhone: String? = null
    @SerializedName("email")
    private var mEmail: String? = null
    @SerializedName("views")
    private var views: String? = null
    @SerializedName("category")
    var mCategoryID: String? = null
    @SerializedName("cost")
    var cost: String? = null
    /**
     * Stays null until populateStartDate parses mPubDate successfully.
     */
    private var mStart: Date? = null
    private var dateFormatStr: String? = null
    /**
     * Set from the end getter right after mStart is set. durationString reads this field, not the
     * getter.
     */
    private var mEnd: Date? = null
    var mLink: String? = null
    @SerializedName("location")
    private var mLocation: String? = null

    fun getID(): Long {
        return iD
    }

    fun setID(iD: Long) {
        this.iD = iD
    }

    fun getChannel_id(): String? {
        return channel_id
    }

    fun setChannel_id(channel_id: String?) {
        this.channel_id = channel_id
    }

    fun getMEmail(): String? {
        return mEmail
    }

    fun setMEmail(mEmail: String?) {
        this.mEmail = mEmail
    }

    fun getViews(): String? {
        return views
    }

    fun setViews(views: String?) {
        this.views = views
    }

    /**
     * Every constructor sets the header pattern, because the field has no initial value.
     */
    constructor() {
        dateFormatStr = "EEEE, MMMM d"
    }

    constructor(title: String?, desc: String?, link: String?) {
        dateFormatStr = "EEEE, MMMM d"
        mTitle = title
        mDescription = desc
        mLink = link
        // "All Day" does not match the pattern populateStartDate parses, so for events built this
        // way mStart stays null.
        mPubDate = "All Day"
    }

    constructor(title: String?, desc: String?, link: String?, publishDate: String?) {
        dateFormatStr = "EEEE, MMMM d"
        mTitle = title
        mDescription = desc
        mLink = link
        mPubDate = publishDate
    }

    constructor(title: String?, desc: String?, link: String?, publishDate: String?, ID: Long) {
        dateFormatStr = "EEEE, MMMM d"
        mTitle = title
        mDescription = desc
        mLink = link
        mPubDate = publishDate
        iD = ID
    }

    fun getMStart(): Date? {
        return mStart
    }

    fun setMStart(mStart: Date?) {
        this.mStart = mStart
    }

    fun getView(context: Context?): View {
        val view =
            ListItemView(context!!)
        view.setPrimaryText(mTitle)
        view.setSecondaryText(mPubDate)
        return view
    }

    fun getlocation(): String? {
        return mLocation
    }

    fun setlocation(location: String?) {
        mLocation = location
    }

    fun populateStartDate() {
        val time: String? = mPubDate

        // Expects 24-hour "yyyy-MM-dd HH:mm:ss" text. On a parse failure the exception is logged
        // and the method returns with mStart and mEnd unchanged.
        val timeFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date: Date = try {
            timeFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return
        }
        mStart = date
        // This has to follow the mStart assignment, because end adds the duration to mStart.
        mEnd = end
    }

    // Returns time of event end from the start time and the "hours:minutes" duration
    val end: Date?
        get() {
            // Starts as the current time, and that is what is returned when mStart is null.
            var result = Date()
            // mDurations must be non-null. For example, "1:30" splits into 1 hour and 30 minutes,
            // and a decimal part such as "1.5" is truncated to 1.
            val durations: Array<String> = mDurations!!.split(":".toRegex()).toTypedArray()
            if (durations[0] == null) return null
            if (durations.size == 2) {
                var hours = 0
                var mins = 0
                try {
                    // no real good way to prevent invalid numbers from going through?
                    if (durations[0] != "") {
                        hours = durations[0].replace("/^\\d+(\\.\\d{0,2})?$/".toRegex(), "").toDouble()
                            .toInt()
                    }
                    if (durations[1] != "") {
                        mins = durations[1].replace("/^\\d+(\\.\\d{0,2})?$/".toRegex(), "").toDouble()
                            .toInt()
                    }
                } catch (ex: NumberFormatException) {
                    ex.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }

                // adds up to minutes, multiplies by 60 to get seconds, then again to get
                // milliseconds
                if (mStart != null) {
                    // For "1:30", (1*60+30)*60*1000 = 5,400,000 ms, so a 10:00 start gives an
                    // 11:30 end.
                    result = Date(mStart!!.time + ((hours * 60 + mins) * 60 * 1000).toLong())
                }
            } else {
                // A duration with no colon, such as "2", adds zero here, so the end equals mStart.
                val hours = 0.toString().toDouble().toInt()
                if (mStart != null) {
                    result = Date(mStart!!.time + (hours * 60 * 1000).toLong())
                }
            }
            return result
        }

    val headerFormat: String get() {
        // Shows weekday, month name and day of month, and uses today when mStart is null.
        val date = if (mStart != null) mStart else Date()
        return SimpleDateFormat(dateFormatStr, Locale.US).format(date)
    }

    val durationString: String get() {
        val format = SimpleDateFormat("h:mm a", Locale.US)
        // Needs mStart to be set, so populateStartDate must have succeeded.
        var result: String = format.format(mStart)
        if (end != null) {
            val endTime = format.format(mEnd)

            // handles cases where start and end times are same
            if (result.contentEquals("12:00 AM")) {
                if (endTime.contentEquals("12:00 AM")) return "All day"
            }
            if (result.contentEquals(endTime)) {
                result = "at $result"
            } else {
                result += " - $endTime"
            }
        }
        return result
    }

    /**
     * mStart must be set. Milliseconds, seconds, minutes and the Calendar.HOUR_OF_DAY field are zeroed.
     */
    val day: Calendar
        get() {
            val date: Calendar = Calendar.getInstance()
            date.time = mStart
            date[Calendar.MILLISECOND] = 0
            date[Calendar.SECOND] = 0
            date[Calendar.MINUTE] = 0
            date[Calendar.HOUR_OF_DAY] = 0
            return date
        }

    override fun getResultSubtitle(delegate: DashboardFragment?): String {
        return headerFormat
    }

    override fun getResultTitle(): String {
        return mTitle!!
    }

    override fun toString(): String {
        return mTitle!!
    }

    /**
     * Passes this event as the navigation argument. A null delegate does nothing.
     */
    override fun onResultSelected(delegate: DashboardFragment?) {
        delegate?.navigate(DashboardFragmentDirections.actionDashboardFragmentToEventDescriptionFragment(
            this))
    }

    val dayID: Long get() {
        if (mStart != null) {
            // The yyyyMMdd digits are read as a number, so later days give larger ids, and 0 means
            // there is no start time.
            val format = SimpleDateFormat("yyyyMMdd", Locale.US)
            val dateStr: String = format.format(mStart!!)
            return dateStr.toLong()
        }
        return 0
    }

    val isValid: Boolean
        get() = RealmObject.isValid(this)
}
