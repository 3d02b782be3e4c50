/*
 * Shows a building's weekly opening hours in a LinearLayout that inflates its own row layout.
 * setBuildingHours parses a JSON array string, gathers seven day text views from Monday to Sunday,
 * and fills each one with its open and close times. Parse errors are reported to Crashlytics and
 * hide the view.
 */
package edu.iastate.MyState.modules.map.model

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import org.json.JSONArray
import org.json.JSONException

class BuildingHours : LinearLayout {
    private var scheduleJSON: JSONArray? = null
    private var linearLayout: LinearLayout? = null
    private var textViews: ArrayList<TextView>? = null

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    /**
     * Every constructor calls this. The layout is inflated into this view, then linearLayout is
     * pointed at the inner child with id layout, which setLayoutVisibility toggles.
     */
    fun sharedConstructor(context: Context) {
        linearLayout = LayoutInflater.from(context).inflate(
                R.layout.maps_building_hours, this) as LinearLayout
        linearLayout = findViewById(R.id.layout)
    }

    fun setBuildingHours(jsonAsString: String) {
        try {
            scheduleJSON = JSONArray(jsonAsString)
            // This must run before the loop, because textViews stays null until it does.
            setUpViews()
            for (i in 0 until scheduleJSON!!.length()) {
                // Element 0 is Monday, so {"open":"8:00","close":"17:00"} shows "8:00 - 17:00".
                textViews!![i].text = scheduleJSON!!.getJSONObject(i).getString("open") + " - " +
                        scheduleJSON!!.getJSONObject(i).getString("close")
            }
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Building Maps", " Error parsing json string to array.")
            // This hides the whole view, not just the inner layout.
            visibility = View.GONE
        }
    }

    private fun setUpViews() {
        textViews = ArrayList()
        textViews!!.add(findViewById(R.id.monday_time))
        textViews!!.add(findViewById(R.id.tuesday_time))
        textViews!!.add(findViewById(R.id.wednesday_time))
        textViews!!.add(findViewById(R.id.thursday_time))
        textViews!!.add(findViewById(R.id.friday_time))
        textViews!!.add(findViewById(R.id.saturday_time))
        textViews!!.add(findViewById(R.id.sunday_time))
    }

    fun setLayoutVisibility(visibility: Int) {
        linearLayout!!.visibility = visibility
    }
}
