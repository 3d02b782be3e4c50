/*
 * Builds the dashboard's weather header as a RecyclerView row. On construction it sizes the row,
 * wires the expand button and the temperature tap, creates five forecast day views labelled from
 * tomorrow onward, and writes the date. bindData starts a background task that fetches two API
 * descriptions from remote config, then issues a current-weather request and a forecast request,
 * both in imperial units. Each JSON response is parsed on the main thread into the temperature,
 * condition, humidity and wind fields. setTodaysWeather and setWeeklyForecast then draw those
 * fields in Fahrenheit or Celsius, following a shared preference. The expand toggle animates the
 * forecast strip's height and the row's top margin together, guarded by the expanding and expanded
 * flags.
 */
package edu.iastate.MyState.modules.dashboard.models

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.modules.settings.fragments.MyAccountFragment
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * heightpx becomes the itemView's fixed height in init; viewGroup is used only to inflate the
 * layout and to obtain the context.
 */
class WeatherHeader(viewGroup: ViewGroup, private val heightpx: Int) : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.dashboard_header, viewGroup, false)) {

    /**
     * Obtained once through RemoteConfigManager.getInstance with the parent's context;
     * requestWeatherUpdate asks it for the two API descriptions.
     */
    val remoteConfigManager: RemoteConfigManager

    private val root: LinearLayout
    private val dateText: TextView
    private val weatherForecastContainer: ViewGroup
    private val weatherDetails: LinearLayout
    private val weatherText: TextView
    /**
     * A WeatherDay from the layout that shows today's bar. It gets the low and high from the
     * forecast's first entry and the current temperature from the weather response.
     */
    private val currentDayWeather: WeatherDay
    private val conditionText: TextView
    private val humidityText: TextView
    private val windText: TextView
    private val conditionIcon: ImageView
    private val expandLayout: LinearLayout
    private val expandIcon: ImageView

    internal val context: Context
    /**
     * Holds the five forecast WeatherDay views in display order; setupWeatherForecast fills it and
     * setWeeklyForecast reads it.
     */
    var weatherDays: ArrayList<WeatherDay>? = null
    private var rv: RecyclerView? = null

    /**
     * The Fahrenheit values are parsed from the responses, and the Celsius ones are derived from
     * the rounded Fahrenheit value. Any of them holds INVALID_TEMP_VALUE when its key is missing.
     */
    private var tempF: Int = 0
    private var tempC: Int = 0
    private var highTempF: Int = 0
    private var highTempC: Int = 0
    private var lowTempF: Int = 0
    private var lowTempC: Int = 0
    private var condition: String? = null
    /**
     * Set from the current-weather icon string: true when it contains 'd', and also true when the
     * icon key is absent, because the fallback is 'd'. It chooses the day or night icons for clear
     * and clouds.
     */
    private var isDayTime: Boolean = false
    private var humidity: String? = null
    /**
     * Speed as returned by the imperial-units request; it is shown as mph or multiplied by 1.60934
     * for km/h.
     */
    private var windSpeed: Double = 0.toDouble()
    private var windAngle: Double = 0.toDouble()
    /**
     * True until setTodaysWeather runs once; while it is false, bindData(false) does not fetch
     * again.
     */
    private var needs = true
    /**
     * expanding is true for the 750 ms between the start of a toggle animation and the delayed
     * reset. expanded records which end state the last toggle reached.
     */
    private var expanding: Boolean = false
    private var expanded: Boolean = false

    internal val loading: LoadingView?
    internal val VOLLEY_TAG = "dashboard_header"
    private val degree = '\u00B0'

    /**
     * Ordered Sunday first, so index = Calendar.DAY_OF_WEEK − 1; setupWeatherForecast relies on
     * this offset.
     */
    private val dayNames = arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")

    private val salutationHeaders = arrayOf("Good Morning!", "Good Afternoon!", "Good Evening!")
    private var executor: ScheduledExecutorService? = null

    init {
        this.remoteConfigManager = RemoteConfigManager.getInstance(viewGroup.context)

        root = itemView.findViewById(R.id.db_header_root_layout)
        dateText = root.findViewById(R.id.weather_date_textview)

        // The inflated view already carries layout params from its parent, so only the height is
        // replaced.
        val params = itemView.layoutParams
        params.height = this.heightpx
        itemView.layoutParams = params

        weatherForecastContainer = root.findViewById(R.id.weather_forecast)
        weatherDetails = itemView.findViewById(R.id.weather_details)
        weatherText = itemView.findViewById(R.id.weatherText)
        weatherText.setOnClickListener(WeatherClickListener())
        currentDayWeather = root.findViewById(R.id.current_weather_day)
        conditionText = itemView.findViewById(R.id.weatherConditionText)
        humidityText = itemView.findViewById(R.id.weatherHumidityText)
        windText = itemView.findViewById(R.id.weatherWindText)
        conditionIcon = itemView.findViewById(R.id.weather_condition_icon)

        expandLayout = root!!.findViewById(R.id.weather_expand_button)
        expandLayout.setOnClickListener { handleExpandToggle() }
        expandIcon = root!!.findViewById(R.id.weather_expand_icon)

        // Assigned before the helper calls below, which read this.context; moving it after them
        // would read the property before it is initialized.
        context = viewGroup.context

        adjustDividerMargins()
        setupWeatherForecast()
        setDate()

        val backgroundFrame = root!!.findViewById<View>(R.id.weather_forecast_frame)
        var background: Drawable = backgroundFrame.getBackground()
        // Drawable alpha runs from 0 to 255, so 44 leaves these backgrounds mostly transparent;
        // the card and date backgrounds use TRANSPARENCY_VALUE instead.
        background.alpha = 44

        val background2 = root!!.findViewById<View>(R.id.weather_container)
        background = background2.getBackground()
        background.alpha = 44

        val background3 = root!!.findViewById<View>(R.id.weather_card_view)
        background = background3.getBackground()
        background.alpha = TRANSPARENCY_VALUE

        val background4: Drawable = dateText.getBackground()
        background4.alpha = TRANSPARENCY_VALUE

        loading = root!!.findViewById(R.id.loading)

        executor = Executors.newSingleThreadScheduledExecutor()
    }

    fun setRecyclerView(rv: RecyclerView?) {
        this.rv = rv
    }

    private fun adjustDividerMargins() {
        val metrics = DisplayMetrics()
        val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
    }

    /**
     * Each of the five WeatherDay views gets width 0 and weight 1, so they split the container's
     * width evenly.
     */
    private fun setupWeatherForecast() {
        weatherDays = ArrayList()
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        for (i in 0..4) {
            weatherDays!!.add(WeatherDay(this.context))
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            params.weight = 1.0f
            weatherDays!![i].layoutParams = params
            this.weatherForecastContainer.addView(weatherDays!![i])

            // DAY_OF_WEEK is 1-based while dayNames is 0-based, so today + i names the day after
            // today, plus i: on a Sunday (1), i = 0 gives index 1, 'Monday'. Values past 6 wrap by
            // subtracting 7: a Friday (6) with i = 4 gives 10, then 3, 'Wednesday'. The largest
            // value, 11, wraps to 4, so one subtraction is enough.
            var dayIndex = today + i
            if (dayIndex >= this.dayNames.size) {
                dayIndex = abs(this.dayNames.size - dayIndex)
            }
            // Labels are the first three letters of the name, e.g. 'Mon'.
            weatherDays!![i].textDay!!.text = this.dayNames[dayIndex].substring(0, 3)
        }
    }

    /**
     * Animates the expand icon from its current rotation, rounded to a whole degree, to −90° when
     * positiveAngle is true or to 90° otherwise, over animDelay milliseconds.
     */
    private fun rotateHandle(animDelay: Int, positiveAngle: Boolean) {
        val anim = ValueAnimator.ofFloat(java.lang.Float.valueOf(Math.round(expandIcon.rotation).toFloat()), if (positiveAngle) -90f else 90f)
        anim.duration = animDelay.toLong()
        anim.addUpdateListener { valueAnimator ->
            expandIcon.rotation = valueAnimator.animatedValue as Float
        }
        anim.start()
    }

    /**
     * Picks the direction from the flags. If collapsed and idle, it animates from 0 to
     * weather_forecast_size; if expanded and idle, it animates back to 0. While a toggle is
     * running neither branch matches, anim stays null and the tap does nothing.
     */
    private fun handleExpandToggle() {

        if (executor == null)
            executor = Executors.newSingleThreadScheduledExecutor()

        var anim: ValueAnimator? = null
        val ANIM_DURATION: Long = 750
        var whenDone: Runnable? = null

        if (!expanded && !expanding) {
            // getDimension returns pixels as a float; the value is rounded because ofInt needs
            // integers.
            anim = ValueAnimator.ofInt(0, Math.round(context.resources.getDimension(R.dimen.weather_forecast_size)))
            whenDone = Runnable {
                expanding = false
                expanded = true
                weatherForecastContainer.invalidate()
            }
            rotateHandle(Math.round(ANIM_DURATION.toFloat()), true)
        } else if (expanded && !expanding) {
            anim = ValueAnimator.ofInt(Math.round(context.resources.getDimension(R.dimen.weather_forecast_size)), 0)
            whenDone = Runnable {
                expanding = false
                expanded = false
                weatherForecastContainer.invalidate()
            }
            rotateHandle(Math.round(ANIM_DURATION.toFloat()), false)
        }

        // anim is non-null only when one of the branches ran, and each branch also sets whenDone,
        // so the !! on whenDone below holds.
        if (anim != null) {
            anim.duration = ANIM_DURATION

            // Each frame writes the same animated value to the forecast container's height and to
            // the row's top margin, so both grow and shrink together. The side and bottom margins
            // are copied from root's padding.
            val rootParams = root.layoutParams as RecyclerView.LayoutParams
            anim.addUpdateListener { valueAnimator ->
                //height
                val layoutParams = weatherForecastContainer.layoutParams
                layoutParams.height = valueAnimator.animatedValue as Int
                weatherForecastContainer.requestLayout()

                //margins
                rootParams.setMargins(root.paddingLeft, valueAnimator.animatedValue as Int, root.paddingRight, root.paddingBottom)
                root.layoutParams = rootParams
            }
            anim.start()
            // The flags are reset on the main thread once ANIM_DURATION has passed, not by an
            // animator listener. A new toggle is accepted only after that reset.
            Handler(Looper.getMainLooper()).postDelayed(whenDone!!, ANIM_DURATION)
            expanding = true

            weatherForecastContainer.invalidate()

        }
    }

    /**
     * Retrieve and update weather forecast data
     */
    fun bindData(force: Boolean) {

        // force skips the needs check; the retry handler in onWeatherError passes true. The
        // spinner is shown before the background task starts.
        if (force || needs) {
            loading!!.show(true)
            RequestWeatherAsync().execute()
        }
        loading!!.hide(false)
    }

    /**
     * Instantiates and performs Volley requests
     */
    private fun requestWeatherUpdate() {

        // Two independent config lookups, one for current conditions and one for the forecast.
        // Their responses can arrive in either order, and each handler redraws what it has.
        this.remoteConfigManager.getConfig(Arrays.asList("weather.api"), object : RemoteConfigManager.RemoteConfigCallback {

            override fun onSuccess(config: Any?, downloaded: Boolean) {

                // A config of another type, or null, leads to the error state instead of a
                // request.
                val api = config as? ISURemoteConfigTypeAPI
                val params = HashMap<String, Any>()
                params["units"] = "imperial"

                if (api == null) {
                    onWeatherError()
                    return
                }
                api.request(params, context, VOLLEY_TAG, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                    override fun onSuccess(result: String) {
                        // A body containing 'Internal error' is treated as a failure; the forecast
                        // handler below has no such check and parses whatever arrives.
                        if (!result.contains("Internal error"))
                            onWeatherResponse(result)
                        else onWeatherError()
                    }

                    override fun onError() {
                        onWeatherError()
                    }

                    override fun onError(error: String) {
                        onWeatherError()
                    }
                })
            }

            override fun onError() {
                onWeatherError()
            }
        })

        this.remoteConfigManager.getConfig(Arrays.asList("weatherforecast.api"), object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(config: Any?, downloaded: Boolean) {

                val api = config as? ISURemoteConfigTypeAPI
                val params = HashMap<String, Any>()
                params["units"] = "imperial"

                if (api == null) {
                    onWeatherError()
                    return
                }

                api.request(params, context, VOLLEY_TAG, object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                    override fun onSuccess(result: String) {
                        onForecastResponse(result)
                    }

                    override fun onError() {
                        onWeatherError()
                    }

                    override fun onError(error: String) {
                        onWeatherError()
                    }
                })
            }

            override fun onError() {
                onWeatherError()
            }
        })
    }

    /**
     * Callback for when the weather API returns data
     */
    internal fun onWeatherResponse(response: String) {
        // Parsing and view updates are posted to the main looper, because Android views must be
        // touched only on the main thread.
        Handler(Looper.getMainLooper()).post(Runnable {
            try {
                // Only the inner keys are checked with has. A missing 'main', 'weather' or 'wind'
                // object, or an empty weather array, throws JSONException, and then nothing is
                // drawn for this response.
                val jsonObj = JSONObject(response)

                tempF = if (jsonObj.getJSONObject("main").has("temp")) 
                            Math.round(jsonObj.getJSONObject("main").getDouble("temp")).toInt()
                        else INVALID_TEMP_VALUE

                tempC = if (tempF != INVALID_TEMP_VALUE)
                            // Converted from the already rounded Fahrenheit value: 72 °F gives (72
                            // − 32) × 5/9 = 22.2, which rounds to 22.
                            Math.round((tempF - 32) * (5 / 9.0)).toInt()
                        else INVALID_TEMP_VALUE

                condition = if (jsonObj.getJSONArray("weather").getJSONObject(0).has("main"))
                                jsonObj.getJSONArray("weather").getJSONObject(0).getString("main")
                            else
                                "-"

                condition = if (jsonObj.getJSONArray("weather").getJSONObject(0).has("main"))
                                jsonObj.getJSONArray("weather").getJSONObject(0).getString("main")
                            else
                                "-"

                val icon = if (jsonObj.getJSONArray("weather").getJSONObject(0).has("icon")) jsonObj.getJSONArray("weather").getJSONObject(0).getString("icon") else "d"
                isDayTime = icon.contains("d")

                // Humidity is kept as text and is '-' when absent; setTodaysWeather appends '%'.
                humidity = if (jsonObj.getJSONObject("main").has("humidity")) jsonObj.getJSONObject("main").getInt("humidity").toString() else "-"

                windAngle = if (jsonObj.getJSONObject("wind").has("deg")) jsonObj.getJSONObject("wind").getDouble("deg") else 0.0
                windSpeed = if (jsonObj.getJSONObject("wind").has("speed")) jsonObj.getJSONObject("wind").getDouble("speed") else 0.0

                // Draws with whatever forecast high and low are already stored; they keep their
                // earlier or initial values if the forecast response has not arrived yet.
                setTodaysWeather()
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        })
    }

    /**
     * Callback for when the forecast API returns data
     */
    internal fun onForecastResponse(response: String) {
        Handler(Looper.getMainLooper()).post(Runnable {
            try {
                val jsonObj = JSONObject(response)
                // Entry 0 of 'list' supplies today's high and low; setWeeklyForecast reads the
                // later entries from the same array.
                val weeklyForecast = jsonObj.getJSONArray("list")
                val temp = weeklyForecast.getJSONObject(0).getJSONObject("temp")
                highTempF = if (temp.has("max")) Math.round(temp.getDouble("max")).toInt() else INVALID_TEMP_VALUE
                lowTempF = if (temp.has("min")) Math.round(temp.getDouble("min")).toInt() else INVALID_TEMP_VALUE
                highTempC = if (highTempF != INVALID_TEMP_VALUE) Math.round((highTempF - 32) * (5 / 9.0)).toInt() else INVALID_TEMP_VALUE
                lowTempC = if (lowTempF != INVALID_TEMP_VALUE) Math.round((lowTempF - 32) * (5 / 9.0)).toInt() else INVALID_TEMP_VALUE
                // Today's row is redrawn before the forecast strip so that its bar gets the new
                // high and low.
                setTodaysWeather()
                setWeeklyForecast(weeklyForecast)
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        })
    }

    /**
     * Callback for when either the weather API or forecast API fails
     */
    internal fun onWeatherError() {
        // A failure of either request puts the loading view in its error state. Its click listener
        // retries with a forced bindData, which fetches again even after a success.
        Handler(Looper.getMainLooper()).post(Runnable {
            if (loading != null)
                loading.error(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        bindData(true)
                    }
                })
        })
    }

    /**
     * Sets current weather data in the recyclerview
     */
    private fun setTodaysWeather() {
        // The unit choice is read on every call, so a tap on the temperature redraws in the other
        // unit without a new request.
        needs = false
        val useMetric = itemView.context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                .getBoolean("metric units preference", false)

        conditionText.text = condition
        conditionIcon.background = getImageForCondition(condition)
        humidityText.text = humidity + "%"

        if (!useMetric) {
            weatherText.text = if (tempF != INVALID_TEMP_VALUE) tempF.toString() + degree else "-"
            currentDayWeather.setWeatherBarMinMax(lowTempF, highTempF)
            currentDayWeather.setCurrentTemp(tempF)
            // Wind is formatted with no decimals: 10 mph shows as '10 mph ', and in metric 10 ×
            // 1.60934 = 16.09 shows as '16 km/h '.
            windText.text = String.format("%.0f", windSpeed) + " mph "
        } else {
            weatherText.text = if (tempC != INVALID_TEMP_VALUE) tempC.toString() + degree else "-"
            currentDayWeather.setWeatherBarMinMax(lowTempC, highTempC)
            currentDayWeather.setCurrentTemp(tempC)
            windText.text = String.format("%.0f", windSpeed * 1.60934) + " km/h "
        }

        loading!!.hide(true)
        val constraintLayout = root!!.findViewById<View>(R.id.db_header_container)
        // The fade-in runs only when the container is still INVISIBLE, which is the first reveal;
        // later redraws update it without animating.
        if (constraintLayout.visibility == View.INVISIBLE) {
            constraintLayout.startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.fade_in))
        }
        constraintLayout.visibility = View.VISIBLE
    }

    /**
     * Sets weekly forecast data in the recyclerview
     */
    private fun setWeeklyForecast(weatherArray: JSONArray) {
        // min and max start at the opposite extremes so that the first valid low and high replace
        // them. If no day has a valid value, they stay at Int.MAX_VALUE and Int.MIN_VALUE.
        var min = Integer.MAX_VALUE
        var max = Integer.MIN_VALUE

        val useMetric = itemView.context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                .getBoolean("metric units preference", false)
        var i = 0
        for (day in weatherDays!!) {
            var dayHigh = INVALID_TEMP_VALUE
            var dayLow = INVALID_TEMP_VALUE
            var weatherId = 0
            // A JSON error on one day is recorded; that day keeps the invalid defaults and
            // condition id 0, and the loop goes on to the next day.
            try {
                // Entry 0 is today; the forecast days start at entry 1
                val dayObj = weatherArray.getJSONObject(++i)
                val temp = dayObj.getJSONObject("temp")
                val weather = dayObj.getJSONArray("weather")
                dayHigh = if (temp.has("max")) Math.round(temp.getDouble("max")).toInt() else INVALID_TEMP_VALUE
                dayLow = if (temp.has("min")) Math.round(temp.getDouble("min")).toInt() else INVALID_TEMP_VALUE
                if (useMetric) {
                    // Metric values are converted from the rounded Fahrenheit numbers, as for
                    // today's temperature.
                    dayHigh = if (dayHigh != INVALID_TEMP_VALUE) Math.round((dayHigh - 32) * (5 / 9.0)).toInt() else INVALID_TEMP_VALUE
                    dayLow = if (dayLow != INVALID_TEMP_VALUE) Math.round((dayLow - 32) * (5 / 9.0)).toInt() else INVALID_TEMP_VALUE
                }
                // getString also returns a numeric id as text, and parseInt turns it back into an
                // Int for the id-based icon lookup.
                weatherId = if (weather.getJSONObject(0).has("id")) Integer.parseInt(weather.getJSONObject(0).getString("id")) else 0
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // Invalid values are left out of the shared range: lows of 60, 55 and 58 with highs of
            // 75, 80 and 78 give min 55 and max 80.
            if (dayLow != INVALID_TEMP_VALUE && min >= dayLow) {
                min = dayLow
            }
            if (dayHigh != INVALID_TEMP_VALUE && max <= dayHigh) {
                max = dayHigh
            }
            // Days without a value are passed to setWeatherBarMinMax as Int.MIN_VALUE rather than
            // as the sentinel 200.
            dayLow = if (dayLow != INVALID_TEMP_VALUE) dayLow else Integer.MIN_VALUE
            dayHigh = if (dayHigh != INVALID_TEMP_VALUE) dayHigh else Integer.MIN_VALUE

            day.setWeatherBarMinMax(dayLow, dayHigh)
            day.imageCondition!!.background = getImageForCondition(weatherId)
        }

        // A second pass is needed because the common range is known only after every day has been
        // read; each bar is then built against the same min and max.
        for (day in weatherDays!!) {
            day.buildTempBar(min, max)
        }

    }

    /**
     * Formats the current date as full weekday, abbreviated month, day and year with US names; it
     * is set once, at construction.
     */
    private fun setDate() {
        val df = SimpleDateFormat("EEEE, MMM d, y", Locale.US)
        val formattedDate = df.format(Date())
        dateText.text = formattedDate
    }

    /**
     * Maps a numeric condition id to an icon by range: 200–531 and 900–906 give rain, 600–622
     * snow, 700–781 mist and 801–804 clouds. Any other id, including 800 and the 0 used when none
     * was parsed, falls to the clear-day icon.
     */
    private fun getImageForCondition(id: Int): Drawable? {
        val back = if (id in 200..531) {
            ContextCompat.getDrawable(this.context, R.drawable.my_weather_rain_24dp)
        } else if (id in 600..622) {
            ContextCompat.getDrawable(this.context, R.drawable.my_weather_snow_24dp)
        } else if (id in 700..781) {
            ContextCompat.getDrawable(this.context, R.drawable.my_weather_mist_24dp)
        } else if (id in 801..804) {
            ContextCompat.getDrawable(this.context, R.drawable.my_weather_clouds_24dp)
        } else if (id in 900..906) {
            ContextCompat.getDrawable(this.context, R.drawable.my_weather_rain_24dp)
        } else {
            ContextCompat.getDrawable(this.context, R.drawable.my_weather_clear_day_24dp)
        }
        // Every result is tinted with the clouds color.
        back?.setTint(ContextCompat.getColor(this.context, R.color.clouds))
        return back
    }

    /**
     * Matches the lowercased condition text; null and unmatched values such as '-' keep the
     * clear-day icon. Clear and clouds pick a day or night variant from isDayTime, so
     * onWeatherResponse sets isDayTime before it calls this.
     */
    private fun getImageForCondition(cond: String?): Drawable? {
        var ret = ContextCompat.getDrawable(this.context, R.drawable.my_weather_clear_day_24dp)
        if (cond == null) {
            ret?.setTint(ContextCompat.getColor(this.context, R.color.clouds))
            return ret
        }
        when (cond.lowercase()) {
            "clear" -> ret = if (isDayTime) ContextCompat.getDrawable(this.context, R.drawable.my_weather_clear_day_24dp) else ContextCompat.getDrawable(this.context, R.drawable.my_weather_clear_night_24dp)
            "clouds" -> ret = if (isDayTime) ContextCompat.getDrawable(this.context, R.drawable.my_weather_few_clouds_day_24dp) else ContextCompat.getDrawable(this.context, R.drawable.my_weather_few_clouds_night_24dp)
            "rain" -> ret = ContextCompat.getDrawable(this.context, R.drawable.my_weather_rain_24dp)
            "thunder-storm" -> ret = ContextCompat.getDrawable(this.context, R.drawable.my_weather_rain_24dp)
            "mist" -> ret = ContextCompat.getDrawable(this.context, R.drawable.my_weather_mist_24dp)
            "snow" -> ret = ContextCompat.getDrawable(this.context, R.drawable.my_weather_snow_24dp)
            "storm" -> ret = ContextCompat.getDrawable(this.context, R.drawable.my_weather_rain_24dp)
        }
        ret?.setTint(ContextCompat.getColor(this.context, R.color.clouds))
        return ret
    }

    /**
     * Only starts the two config lookups off the main thread; results come back through the
     * Handler posts in the response methods.
     */
    private inner class RequestWeatherAsync : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void): Void? {
            requestWeatherUpdate()
            return null
        }
    }

    /**
     * Stores the negation of the current unit choice under MyAccountFragment.METRIC_PREFERENCE_KEY
     * and redraws today's values only. The forecast day bars keep the units they were built with
     * until the next forecast response.
     */
    private inner class WeatherClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val preferences = itemView.context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val preference = preferences.getBoolean("metric units preference", false)
            preferences.edit().putBoolean(MyAccountFragment.METRIC_PREFERENCE_KEY, !preference).apply()
            setTodaysWeather()
        }
    }

    companion object {
        /**
         * Alpha out of 255 for the card and date backgrounds.
         */
        const val TRANSPARENCY_VALUE = 110
        /**
         * Marks a missing temperature: setTodaysWeather shows '-' for it, and setWeeklyForecast
         * leaves it out of the shared range.
         */
        const val INVALID_TEMP_VALUE = 200
    }
}
