/*
 * Shows one CyRide arrival prediction as a row: the route name, minutes and clock time until
 * arrival, an optional passenger load, and a progress bar in the route's colour. Both constructors
 * inflate the same layout and cache its child views, and later methods reach those views through
 * non-null assertions. setPredictionForRoute fills the text and colours from a Prediction. It also
 * sets a click handler that looks the route up in Realm and hands it to onRouteSelectedListener.
 * setView then sizes the progress bar from the text that call put in predictionText, using
 * getWidth and getPercent, so the bar widens as arrival draws nearer.
 */
package edu.iastate.MyState.modules.cyride.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.NewBusRoute
import edu.iastate.MyState.modules.cyride.model.Prediction

import io.realm.Realm

import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.roundToInt

class CyRideInfoViewItem: LinearLayout {
    private var mainHandler: Handler? = null
    /**
     * Minutes at or beyond which the progress bar stays at its minimum width; getPercent divides
     * by this value.
     */
    val MIN_TIME = 20f
    /**
     * Minimum bar width and corner radius, in units that getWidth halves and multiplies by screen
     * density. On a density-2 screen they become 375 px and 20 px.
     */
    val MIN_WIDTH = 375
    val CORNER_RADIUS = 20

    var busRoute: NewBusRoute? = null
    var onRouteSelectedListener: OnRouteSelectedListener? = null

    //region UI Elements
    var root: View? = null
    var routeTitle: TextView? = null
    var predictionText: TextView? = null
    var predictionTime: TextView? = null
    var capacityText: TextView? = null
    var rightDot: TextView? = null
    var capacityIcon: ImageView? = null
    var layout: LinearLayout? = null
    var progressRec: View? = null
    var backgroundRec: View? = null
    //endregion

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    /**
     * Passing this as the inflate root attaches the layout to this view and returns this view, so
     * the lookups below search its new children. mainHandler is created only while it is still
     * null.
     */
    private fun sharedConstructor(context: Context) {
        root = LayoutInflater.from(context).inflate(R.layout.view_cyride_info_item, this)
        routeTitle = root?.findViewById(R.id.route_title)
        predictionText = root?.findViewById(R.id.prediction_text)
        predictionTime = root?.findViewById(R.id.prediction_time)
        capacityText = root?.findViewById(R.id.capacity_info_text)
        rightDot = root?.findViewById(R.id.right_info_dot_1)
        capacityIcon = root?.findViewById(R.id.capacity_info_icon)
        layout = root?.findViewById(R.id.layout)
        progressRec = root?.findViewById(R.id.cyride_progress_rect)
        backgroundRec = root?.findViewById(R.id.cyride_rect_background)

        if (mainHandler == null){
            mainHandler = Handler(Looper.getMainLooper())
        }

    }

    companion object {
        /**
         * Takes an String and checks if it can be parsed as an int or not
         *
         * @param s - The String to be parsed
         * @return True if it can be parsed as an int
         */
        fun isInteger(s: String): Boolean = isInteger(s, 10)

        /**
         * Accepts an optional leading minus followed by at least one digit valid in the radix:
         * "-12" is true, "-" and "" are false, and "1f" is true only for radix 16 or above.
         */
        fun isInteger(s: String, radix: Int): Boolean {
            if (s.isEmpty()) return false
            for (i in s.indices) {
                if (i == 0 && s[i] == '-') {
                    if (s.length == 1) return false
                    else continue
                }
                if (Character.digit(s[i], radix) < 0) return false
            }
            return true
        }
    }

    /**
     * Returns "Arriving" when the text contains that word in any case. Otherwise it reads the
     * leading digits as minutes and formats now plus those minutes as h:mm a, so "5 min" at 3:00
     * PM gives "3:05 PM". Text without leading digits gives an empty match, and its toInt throws
     * NumberFormatException, which is logged to Crashlytics and turned into null.
     */
    private fun getPredictedArrivalTime(minutesUntilArrivalString: String): String? {
        val prediction: String?
        //Checks the prediction time to see if it is a time or not; then sets the TextView to match
        prediction = when {
            minutesUntilArrivalString.lowercase(Locale.getDefault()).contains("arriving") -> "Arriving"
            else -> try {
                        val pattern = Pattern.compile("\\d*") //Find leading digits with pattern
                        val matcher = pattern.matcher(minutesUntilArrivalString)
                        matcher.find()

                        val minutesUntilArrivalInt = matcher.group().toInt()

                        val cal = Calendar.getInstance()
                        cal.timeInMillis = cal.timeInMillis + (minutesUntilArrivalInt * 60 * 1000)
                        DateFormat.format("h:mm a", cal.time).toString()
                    } catch (e: NumberFormatException) { // Not a number
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                        null
                    }
        }

        return prediction
    }

    @SuppressLint("SetTextI18n")
    fun setView(){
        // The bar width comes from the full display width minus 48 dp rather than from this view's
        // measured width, and from whatever text predictionText holds at this moment.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        progressRec!!.layoutParams.width = getWidth(predictionText!!.text.toString(), (size.x - OnboardingTools.convertDpToPx(48, context))).toInt()
    }

    @SuppressLint("SetTextI18n")
    fun setPredictionForRoute(prediction: Prediction) {
        // A prediction without a route leaves the row unchanged, including any click listener set
        // by an earlier call.
        if (prediction.route == null) {
            return
        }

        //region Populates the values into the Information Views
        val route = prediction.route
        routeTitle?.text = route?.name
        predictionText!!.text = CyRideDataProvider.getMinString(prediction.minutesToArrival)
        predictionTime!!.text = calcTime(prediction.minutesToArrival)

        if (prediction.vehicle != null) {
            // The load is clamped to 0..1, so 1.3 shows as 100% and 0.456 as 46%. A load at or
            // below zero becomes exactly 0.0 and is shown as N/A.
            var passengerLoad: Double? = prediction.vehicle?.passengerLoad
            if (passengerLoad != null) {
                if (passengerLoad <= 0) {
                    passengerLoad = 0.0
                } else if (passengerLoad >= 1) {
                    passengerLoad = 1.0
                }
            }

            capacityText!!.visibility = VISIBLE
            capacityIcon!!.visibility = VISIBLE
            rightDot!!.visibility = VISIBLE
            if (passengerLoad != 0.0) {
                val percentage = "${passengerLoad?.times(100)?.roundToInt()}" + "%"
                capacityText!!.text = percentage
            } else {
                capacityText!!.text = "N/A"
            }

        } else {
            // Without a vehicle the capacity views are GONE, so they also give up their space in
            // the row.
            capacityText!!.visibility = GONE
            capacityIcon!!.visibility = GONE
            rightDot!!.visibility = GONE
        }

        // Newer APIs tint the drawables directly, while older ones multiply the route colour into
        // them. Color.parseColor throws IllegalArgumentException for a colour string it cannot
        // parse, and nothing here catches it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            backgroundRec!!.background.setTint(Color.parseColor(prediction.route?.color))
            progressRec!!.background.setTint(Color.parseColor(prediction.route?.color))
        } else {
            backgroundRec!!.background.colorFilter = PorterDuffColorFilter(Color.parseColor(prediction.route?.color), PorterDuff.Mode.MULTIPLY)
            progressRec!!.background.colorFilter = PorterDuffColorFilter(Color.parseColor(prediction.route?.color), PorterDuff.Mode.MULTIPLY)
        }
        //endregion

        /**
         * Creates the Click Listener to load whatever information has been passed to the callback
         */
        layout!!.setOnClickListener {
            try {
                if (onRouteSelectedListener != null) {
                    val realm = Realm.getDefaultInstance()

                    // A null pattern id becomes the string "null" here. The Realm instance is
                    // closed before the listener runs, and the listener is still called with a
                    // null route after the error toast. Any exception in this block is recorded
                    // and shown as a loading error.
                    val busRouteId = prediction.pattern?.id.toString()
                    val busRoute = CyRideDataProvider.getBusRouteID(busRouteId, realm)

                    realm.close()
                    FirebaseCrashlytics.getInstance().log("Closed Realm instance")
                    if (busRoute == null) {
                        Toast.makeText(context, "Error while performing this action.", Toast.LENGTH_SHORT).show()
                    }
                    onRouteSelectedListener!!.onRouteSelected(busRoute, context)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Toast.makeText(context, "Error loading buses", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getWidth(arrivalTime: String, bgRectWidth: Int): Float {
        // Only the first space-separated token is used. "Arriving" or "Time" gives the full width,
        // and any other token must parse as an int or Integer.valueOf throws
        // NumberFormatException.
        val time = arrivalTime.split(" ".toRegex(), 0).toTypedArray()
        val calculatedWidth: Float

        if (!(time[0] == "Arriving" || time[0] == "Time")) {
            val convertedTime = Integer.valueOf(time[0])

            val percent = getPercent(convertedTime)
            val scale: Float = context.resources.displayMetrics.density
            val border = (CORNER_RADIUS * scale * 0.5f).toInt()
            val fixedWidth = (MIN_WIDTH * scale * 0.5f).toInt()

            // With density 2 and bgRectWidth 1000, border is 20, fixedWidth 375 and distance 585.
            // Ten minutes gives percent 0.5 and width 375 + 40 + 292.5 = 707.5, twenty or more
            // minutes gives 415, and zero minutes gives 1000.
            val distance = bgRectWidth - fixedWidth - 2 * border

            // -1 equals LayoutParams.MATCH_PARENT, so when the space is narrower than the fixed
            // width, setView makes the bar fill its parent.
            if (bgRectWidth < fixedWidth || bgRectWidth == 0) {
                calculatedWidth = -1f
            } else {
                calculatedWidth = fixedWidth + 2 * border + distance * (1 - percent)
            }

        } else {
            calculatedWidth = bgRectWidth.toFloat()
        }

        return calculatedWidth
    }


    private fun getPercent(time: Int): Float {
        // Clamps minutes / MIN_TIME to 0..1: 5 minutes gives 0.25, -3 gives 0 and 45 gives 1.
        return minOf(maxOf(time / MIN_TIME, 0f), 1f)
    }

    /**
     * Adds the minutes to the current time and formats the result as h:mm a. A null input or any
     * exception gives an empty string, and an exception is also logged to Crashlytics.
     */
    private fun calcTime(minUntilArrivalInt: Int?): String {
        return try {
            if (minUntilArrivalInt != null) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = cal.timeInMillis + (minUntilArrivalInt * 60 * 1000)
                DateFormat.format("h:mm a", cal.time).toString()
            } else {
                ""
            }
        } catch (e: Exception) { // Not a number
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            ""
        }
    }
}
