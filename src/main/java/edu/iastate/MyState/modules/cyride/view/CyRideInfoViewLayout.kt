/*
 * Shows arrival predictions for one CyRide stop or one bus in an info panel that sits over the
 * CyRide map or the dashboard. A caller picks the target with setStopLocationForRoute,
 * setStopLocationForRouteDashboard or setBusIdForRoute. Each of these resets the two prediction
 * lists and fills the route circles, or for a bus a row of capacity icons. It then asks
 * CyRideDataProvider for predictions; the callback splits them into the selected route and other
 * routes, sorts each by arrival and hands them to PredictionsAdapter. While the panel is shown,
 * updateTimer repeats the request through onIntervalTick. Taps on rows or route circles go through
 * onRouteSelected or the listener, and the favorite button keeps the stop's Realm flag and a
 * SharedPreferences set in step.
 */
package edu.iastate.MyState.modules.cyride.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.Marker
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.CustomInfoViewLayout
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.cyride.fragments.OnRouteSelectedListener
import edu.iastate.MyState.modules.cyride.model.BusLocation
import edu.iastate.MyState.modules.cyride.model.BusRouteInfo
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import edu.iastate.MyState.modules.cyride.model.InfoViewCameraChangeListener
import edu.iastate.MyState.modules.cyride.model.NewBusRoute
import edu.iastate.MyState.modules.cyride.model.NewStopLocation
import edu.iastate.MyState.modules.cyride.model.Prediction
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.tools.SectionAdapter
import edu.iastate.MyState.tools.Timer
import edu.iastate.MyState.util.DataParsingUtil

import io.realm.Realm

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashSet

import kotlin.math.roundToInt

import org.json.JSONArray

/**
 * Implements OnRouteSelectedListener so that prediction rows can report taps back to this layout,
 * and TimerListener so that updateTimer can drive periodic refreshes while the panel is visible.
 */
class CyRideInfoViewLayout(context: Context?, attrs: AttributeSet?) :
        CustomInfoViewLayout(context, attrs), OnRouteSelectedListener, Timer.TimerListener {
    var listView: ListView? = null
    var adapter: PredictionsAdapter? = null
    /**
     * Backing data for the two sections of PredictionsAdapter. Only the load callbacks fill these
     * lists, after clearing them, so each response replaces the previous one instead of adding to
     * it.
     */
    var currentRoutePredictions = ArrayList<Prediction>()
    var otherRoutePredictions = ArrayList<Prediction>()
    var stopTitle: ListHeaderView? = null
    var noResultView: TextView? = null
    /**
     * currentBus and currentStopLocation together decide the mode. setBusIdForRoute nulls
     * currentStopLocation, and onIntervalTick checks the stop first, so a stop always wins if both
     * are set.
     */
    var currentBus: BusLocation? = null
    var currentRoute: NewBusRoute? = null
    var currentStopLocation: NewStopLocation? = null
    var fadeIn: Animation? = null
    var progressBar: ProgressBar? = null
    var stopsRecycler: RecyclerView? = null
    var stopsAdapter: StopsAdapter? = null
    private var capacityHolder: LinearLayout? = null
    /**
     * Routes that serve the current stop; StopsAdapter draws one circle per entry. show() treats
     * an empty list as bus mode, so hide() and setBusIdForRoute clear it.
     */
    var routes = ArrayList<NewBusRoute>()
    var stopPointer: ImageView? = null
    @set:JvmName("assignOnRouteSelectedListener")
    var onRouteSelectedListener: OnRouteSelectedListener? = null
    /** The screen showing this view: the CyRide map or the dashboard. */
    var myStateFragment: MyStateFragment? = null
    var favoriteBtn: ImageView? = null
    var favoriteText: TextView? = null
    var stopsHeader: RelativeLayout? = null
    var busesHeader: RelativeLayout? = null
    /**
     * Started in show() and stopped in hide(). Each tick calls onIntervalTick, which repeats the
     * request for whichever stop or bus is current.
     */
    var updateTimer: Timer = Timer(this, 30000)

    // The setters below read the info views before the first show(): build them now.
    init {
        createInfoView()
    }

    /**
     * Inflates the panel with attachToRoot false and caches its child views in the fields above.
     * Every later method dereferences these fields with !!, so this must run first, which the init
     * block ensures.
     */
    override fun onCreateInfoView(): View {
        infoWindow = LayoutInflater.from(context)
                .inflate(R.layout.view_cyride_info, this, false)
        stopTitle = infoWindow?.findViewById(R.id.stop_location)
        progressBar = infoWindow?.findViewById(R.id.progress_bar)
        noResultView = infoWindow?.findViewById(R.id.no_results_message)
        listView = infoWindow?.findViewById(R.id.list_view)
        if (listView != null) {
            adapter = PredictionsAdapter()
            listView!!.adapter = adapter
        }
        stopsRecycler = infoWindow?.findViewById(R.id.stop_circles_recycler)
        if (stopsRecycler != null) {
            stopsRecycler!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        if (stopsRecycler != null) {
            stopsAdapter = StopsAdapter(context)
            stopsRecycler!!.adapter = stopsAdapter
        }
        stopsHeader = infoWindow?.findViewById(R.id.cyride_routes_header)
        // Both headers start hidden; show() and the set methods later reveal exactly one of them.
        stopsHeader?.visibility = View.GONE
        busesHeader = infoWindow?.findViewById(R.id.cyride_buses_header)
        busesHeader?.visibility = View.GONE
        capacityHolder = infoWindow?.findViewById(R.id.cyride_capacity_holder)
        favoriteBtn = infoWindow?.findViewById(R.id.favorite_btn)
        favoriteText = infoWindow?.findViewById(R.id.favorites_text)
        stopPointer = infoWindow?.findViewById(R.id.stop_pointer)
        // Toggles the favorite state of the current stop. It does nothing in bus mode, where
        // currentStopLocation is null. The Realm flag and the "favorite_stops" set are updated
        // together, so the map filter and the stop's own flag agree.
        favoriteBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The fragment's Realm is shared and stays open; the fragment owns its lifetime.
                val realm: Realm = myStateFragment?.realm!!
                if (currentStopLocation != null) {
                    // Unfavoriting removes the stopId from the stored set. If no set has been
                    // saved yet, there is nothing to remove and only the Realm flag changes.
                    if (currentStopLocation!!.isFavorite) {
                        realm.beginTransaction()
                        currentStopLocation?.isFavorite = false
                        realm.commitTransaction()
                        // Copy the stored set; the instance returned by SharedPreferences must not be modified
                        val favoriteStops: MutableSet<String?>? = myStateFragment?.sharedPrefs?.getStringSet(
                            "favorite_stops",
                             null
                        )?.let { HashSet<String?>(it) }
                        if (favoriteStops != null) {
                            favoriteStops.remove(currentStopLocation?.stopId)
                            myStateFragment?.sharedPrefs?.edit()?.putStringSet(
                                "favorite_stops",
                                favoriteStops
                            )?.commit()
                        }
                        favoriteText?.text = "Add Favorite"
                        favoriteBtn?.setColorFilter(ContextCompat.getColor(context, R.color.grey_medium))
                    } else {
                        realm.beginTransaction()
                        currentStopLocation?.isFavorite = true
                        realm.commitTransaction()
                        // Favoriting creates the set on first use; otherwise it adds to a copy.
                        // Set semantics make a repeated add of the same stopId harmless.
                        val favoriteStops: MutableSet<String?>? = myStateFragment?.sharedPrefs?.getStringSet(
                            "favorite_stops",
                            null
                        )?.let { HashSet<String?>(it) }
                        if (favoriteStops == null) {
                            val newFavoriteStops: MutableSet<String?> = HashSet()
                            newFavoriteStops.add(currentStopLocation?.stopId)
                            myStateFragment?.sharedPrefs?.edit()?.putStringSet(
                                "favorite_stops",
                                newFavoriteStops
                            )?.commit()
                        } else {
                            favoriteStops.add(currentStopLocation?.stopId)
                            myStateFragment?.sharedPrefs?.edit()?.putStringSet(
                                "favorite_stops",
                                favoriteStops
                            )?.commit()
                        }
                        favoriteText?.text = "Remove Favorite"
                        favoriteBtn?.setColorFilter(ContextCompat.getColor(context, R.color.myStateGold))
                    }
                    // Re-runs the stop toggle for the segment saved under CYRIDE_SEGMENT_PREF_KEY.
                    // A value of 0, which is also the default when nothing is saved, picks all
                    // stops, and any other value picks favorites. The dashboard fragment skips
                    // this step.
                    if (myStateFragment is NewCyRideFragment) {
                        if (myStateFragment?.sharedPrefs?.getInt(CYRIDE_SEGMENT_PREF_KEY, 0) == 0) {
                            (myStateFragment as NewCyRideFragment).toggleAllStops()
                        } else {
                            (myStateFragment as NewCyRideFragment).toggleFavoriteStops()
                        }
                    }
                }
            }
        })
        // The prediction list fades from fully transparent to opaque, slowing toward the end.
        // setPredictions replays this animation on every load.
        fadeIn = AlphaAnimation(0f, 1f)
        fadeIn!!.interpolator = DecelerateInterpolator()
        fadeIn!!.duration = 500
        return infoWindow!!
    }

    /**
     * Starts periodic refreshes, then picks a header from routes. A stop that has routes shows the
     * route circles header; an empty routes list (bus mode, or a stop with no routes) shows the
     * buses header.
     */
    override fun show() {
        super.show()
        updateTimer.startTimer()
        if (routes.isEmpty()) {
            stopsHeader!!.visibility = View.GONE
            busesHeader!!.visibility = View.VISIBLE
        } else {
            stopsHeader!!.visibility = View.VISIBLE
            busesHeader!!.visibility = View.GONE
        }
    }

    /**
     * Stops the refresh timer and clears routes, so that the next show() starts in bus mode unless
     * a set method fills routes again.
     */
    override fun hide() {
        super.hide()
        updateTimer.stopTimer()
        stopsHeader!!.visibility = View.GONE
        busesHeader!!.visibility = View.GONE
        routes.clear()
    }

    /**
     * Called from every load callback once the lists are filled. It only ever shows noResultView,
     * never hides it; callers hide the message before they start loading. The message wording
     * depends on whether a bus is selected.
     */
    private fun setPredictions() {
        if (currentRoutePredictions.isEmpty() && otherRoutePredictions.isEmpty()) {
            noResultView!!.visibility = VISIBLE
            if (currentBus != null) {
                noResultView!!.text = "No predictions available for this bus."
            } else {
                noResultView!!.text = "No predictions available for this stop."
            }
        }
        // The list is always refreshed and faded in, even when it is empty, and the progress bar
        // is hidden in both cases.
        adapter!!.notifyDataSetChanged()
        listView!!.startAnimation(fadeIn)
        progressBar!!.visibility = GONE
    }

    /**
     * Switches the panel to one bus. It clears the old predictions and stop so that ticks refresh
     * this bus, draws the capacity row from busLocation.busCapacity, and starts loading
     * predictions for busId.
     */
    fun setBusIdForRoute(busLocation: BusLocation, route: NewBusRoute) {
        currentBus = busLocation
        currentRoute = route
        // Clearing the stop matters because onIntervalTick prefers currentStopLocation over
        // currentBus.
        currentStopLocation = null
        val busTitle: String = "Bus ${busLocation.name} on ${route.routeTitle}"
        stopTitle!!.setHeaderName(busTitle)
        currentRoutePredictions.clear()
        otherRoutePredictions.clear()
        adapter!!.notifyDataSetChanged()
        noResultView!!.visibility = GONE
        progressBar!!.visibility = View.VISIBLE
        stopsHeader!!.visibility = GONE
        busesHeader!!.visibility = View.VISIBLE
        // Capacity is treated as a fraction of 1. A value at or below 0 becomes 0 and shows the
        // no-data message; a value at or above 1 becomes 1.0 and shows ten full icons and "100%".
        val busCapacity: Double? = busLocation.busCapacity
        capacityHolder!!.removeAllViews()
        var capacityPercentage: Double = busCapacity!!
        if (capacityPercentage <= 0) {
            capacityPercentage = 0.0
        } else if (capacityPercentage >= 1) {
            capacityPercentage = 1.0
        }
        // Example: at 0.25, 25 / 10 gives numDots 2 and 25 % 10 gives partialDot 5. Icons 0 and 1
        // use the highlight color, icon 2 is gradient-filled to half height, icons 3 to 9 use the
        // soft color, and the label reads "25%".
        if (capacityPercentage != 0.0) {
            // Ten rider icons; the first partly filled icon shows the remaining tenth as a gradient
            val numDots: Int = ((capacityPercentage * 100) / 10).toInt()
            var partialDot: Int = ((capacityPercentage * 100) % 10).toInt()
            for (x in 0..9) {
                val dot = ImageView(context)
                dot.setImageDrawable(getResources().getDrawable(R.drawable.my_cyride_rider_24dp))
                if (x < numDots) {
                    dot.setColorFilter(getResources().getColor(R.color.textColorPrimaryHighlight))
                } else if (partialDot > 0) {
                    val bitmap: BitmapDrawable = dot.drawable as BitmapDrawable
                    val result =  addGradient(bitmap.bitmap, partialDot, getResources().getColor(R.color.textColorPrimaryHighlight), getResources().getColor(R.color.textColorPrimarySoft))
                    dot.setImageDrawable(BitmapDrawable(getResources(), result))
                    partialDot = 0
                } else {
                    dot.setColorFilter(getResources().getColor(R.color.textColorPrimarySoft))
                }
                capacityHolder!!.addView(dot, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The icon just added is the last child. Every icon after the first gets a -14 dp
                // left margin, so the ten icons overlap into one compact row.
                if (x > 0 && capacityHolder!!.getChildAt(capacityHolder!!.childCount - 1) is ImageView) {
                    var img: ImageView = capacityHolder!!.getChildAt(capacityHolder!!.childCount - 1) as ImageView
                    var params: LinearLayout.LayoutParams = img.layoutParams as LinearLayout.LayoutParams
                    params.leftMargin = OnboardingTools.convertDpToPx(-14, context)
                    img.layoutParams = params
                    capacityHolder!!.requestLayout()
                }
            }
            val text = TextView(context)
            // The percentage is rounded to the nearest whole number, so 0.256 shows as "26%".
            text.text = (100 * capacityPercentage).roundToInt().toString() + "%"
            text.setPadding(OnboardingTools.convertDpToPx(4, context), OnboardingTools.convertDpToPx(4, context), 0, 0)
            capacityHolder!!.addView(text, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            val capacityText = TextView(context)
            capacityText.text = "No capacity data is being reported for this bus."
            capacityText.setPadding(OnboardingTools.convertDpToPx(10, context), 0, 0, 0)
            capacityHolder!!.addView(capacityText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        // A bus has no route circles. Clearing routes and notifying the adapter empties the
        // recycler, and it also makes a later show() pick the buses header.
        routes.clear()
        stopsAdapter!!.notifyDataSetChanged()
        // The callback reads currentRoute when the response arrives, not when the request was
        // made. If the user has picked another target in the meantime, the predictions are split
        // against that newer route.
        CyRideDataProvider.getInstance(context).loadPredictionsForBus(context, busLocation.busId, object : DataProvider.StringCallback {
            override fun onSuccess(result: String?) {
                try {
                    val predictions = JSONArray(result)
                    currentRoutePredictions.clear()
                    otherRoutePredictions.clear()
                    val parsedPredictions = DataParsingUtil.getPredictionsForBus(predictions)!!
                    for (p in parsedPredictions) {
                        val routePredictions: ArrayList<Prediction>
                        routePredictions = if (currentRoute != null) {
                            // A prediction counts as the current route only when its route id,
                            // turned into a string, equals currentRoute.routeTag. When there is no
                            // current route, every prediction goes into the first section.
                            if (p.route?.id.toString() != currentRoute?.routeTag) {
                                otherRoutePredictions
                            } else {
                                currentRoutePredictions
                            }
                        } else {
                            currentRoutePredictions
                        }
                        // Predictions with negative secondsToArrival are dropped; zero is kept.
                        if (p.secondsToArrival >= 0) {
                            routePredictions.add(p)
                        }
                    }
                    // Both lists are sorted in ascending order of seconds; for example, 300, 60
                    // and 120 become 60, 120, 300.
                    Collections.sort(currentRoutePredictions, PredictionComparator())
                    Collections.sort(otherRoutePredictions, PredictionComparator())
                    setPredictions()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(context, "Error loading buses", Toast.LENGTH_SHORT).show()
                }
            }

            // On a request error only the spinner is hidden. The lists stay cleared, and no
            // no-results message is shown.
            override fun onError() {
                progressBar!!.visibility = GONE
            }
        })
    }

    /**
     * Switches the panel to one stop. It reads the stop's routes from the fragment's Realm, so
     * myStateFragment must already be set through setFrag. It also requires a non-null
     * stopLocation, because the !! on currentStopLocation throws otherwise.
     */
    fun setStopLocationForRoute(stopLocation: NewStopLocation?, route: NewBusRoute?) {
        currentStopLocation = stopLocation
        currentRoute = route
        stopTitle!!.setHeaderName(stopLocation?.title)
        currentRoutePredictions.clear()
        otherRoutePredictions.clear()
        adapter!!.notifyDataSetChanged()
        noResultView!!.visibility = GONE
        progressBar!!.visibility = View.VISIBLE
        // Replacing routes and notifying the adapter rebuilds the route circles for this stop.
        routes = currentStopLocation!!.getAllRoutesForStop(myStateFragment?.realm!!, currentStopLocation)
        stopsAdapter!!.notifyDataSetChanged()

        // The favorite button state and the route header are set only when the stop has routes.
        // For a stop without routes, the favorite button keeps the state from the previous stop.
        if (routes.isNotEmpty()) {
            if (currentStopLocation != null) {
                if (currentStopLocation!!.isFavorite) {
                    favoriteText!!.text = "Remove Favorite"
                    favoriteBtn!!.setColorFilter(ContextCompat.getColor(context, R.color.myStateGold))
                } else {
                    favoriteText!!.text = "Add Favorite"
                    favoriteBtn!!.setColorFilter(ContextCompat.getColor(context, R.color.grey_medium))
                }
            }
            stopsHeader!!.visibility = View.VISIBLE
            busesHeader!!.visibility = GONE
        }

        CyRideDataProvider.getInstance(context).loadPredictionsForStop(context, stopLocation?.stopId, object : DataProvider.StringCallback {
            override fun onSuccess(result: String?) {
                try {
                    val predictions = JSONArray(result)
                    currentRoutePredictions.clear()
                    otherRoutePredictions.clear()
                    val parsedPredictions = DataParsingUtil.getPredictionsForStop(predictions)!!
                    for (p in parsedPredictions) {
                        val routePredictions: ArrayList<Prediction>
                        routePredictions = if (currentRoute != null) {
                            if (p.route?.id.toString() != currentRoute?.routeTag) {
                                otherRoutePredictions
                            } else {
                                currentRoutePredictions
                            }
                        } else {
                            currentRoutePredictions
                        }
                        if (p.secondsToArrival >= 0) {
                            routePredictions.add(p)
                        }
                    }
                    Collections.sort(currentRoutePredictions, PredictionComparator())
                    Collections.sort(otherRoutePredictions, PredictionComparator())
                    setPredictions()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(context, "Error loading buses", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError() {
                progressBar!!.visibility = GONE
            }
        })
    }

    /**
     * Same flow as setStopLocationForRoute, but it uses the supplied Realm instead of the
     * fragment's. Here too the header and favorite state are set when routes is not empty.
     */
    fun setStopLocationForRouteDashboard(stopLocation: NewStopLocation, route: NewBusRoute?, realm: Realm) {
        currentStopLocation = stopLocation
        currentRoute = route
        // Example of the sections when currentRoute is set: current-route predictions at 60 s and
        // 240 s and one other-route prediction at 120 s give two sections, the route title over 60
        // and 240 and "Other Routes" over 120.
        stopTitle!!.setText(stopLocation.title)
        currentRoutePredictions.clear()
        otherRoutePredictions.clear()
        adapter!!.notifyDataSetChanged()
        noResultView!!.visibility = GONE
        progressBar!!.visibility = View.VISIBLE
        routes = currentStopLocation!!.getAllRoutesForStop(realm, currentStopLocation)
        stopsAdapter!!.notifyDataSetChanged()
        if (routes.isNotEmpty()) {
            if (currentStopLocation != null) {
                if (currentStopLocation!!.isFavorite) {
                    favoriteText!!.text = "Remove Favorite"
                    favoriteBtn!!.setColorFilter(ContextCompat.getColor(context, R.color.myStateGold))
                } else {
                    favoriteText!!.text = "Add Favorite"
                    favoriteBtn!!.setColorFilter(ContextCompat.getColor(context, R.color.grey_medium))
                }
            }
            stopsHeader!!.visibility = View.VISIBLE
            busesHeader!!.visibility = GONE
        }

        CyRideDataProvider.getInstance(context).loadPredictionsForStop(context, stopLocation.stopId, object : DataProvider.StringCallback {
            override fun onSuccess(result: String?) {
                try {
                    val predictions = JSONArray(result)
                    currentRoutePredictions.clear()
                    otherRoutePredictions.clear()
                    val parsedPredictions = DataParsingUtil.getPredictionsForStop(predictions)!!
                    for (p in parsedPredictions) {
                        val routePredictions: ArrayList<Prediction>
                        routePredictions = if (currentRoute != null) {
                            if (p.route?.id.toString() != currentRoute?.routeTag) {
                                otherRoutePredictions
                            } else {
                                currentRoutePredictions
                            }
                        } else {
                            currentRoutePredictions
                        }
                        if (p.secondsToArrival >= 0) {
                            routePredictions.add(p)
                        }
                    }
                    Collections.sort(currentRoutePredictions, PredictionComparator())
                    Collections.sort(otherRoutePredictions, PredictionComparator())
                    setPredictions()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(context, "Error loading buses", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError() {
                progressBar!!.visibility = GONE
            }
        })
    }

    /**
     * Handles taps on prediction rows. On the CyRide map it forwards the tap to the listener and
     * hides the panel, but only when a listener is set. On the dashboard it navigates to the
     * CyRide screen with the route attached. For any other fragment it does nothing.
     */
    override fun onRouteSelected(route: BusRouteInfo?, context: Context?) {
        if (myStateFragment is NewCyRideFragment) {
            if (onRouteSelectedListener != null) {
                onRouteSelectedListener!!.onRouteSelected(route, context)
                hide()
            }
        }
        else if (myStateFragment is DashboardFragment) {
            myStateFragment?.navigate(DashboardFragmentDirections.actionDashboardFragmentToNewCyRideFragment().setBusRouteInfo(route))
        }
    }

    /**
     * Explicit setter, kept separate from the property setter, which the JvmName annotation
     * renames to avoid a clash of JVM signatures.
     */
    fun setOnRouteSelectedListener(listener: OnRouteSelectedListener?) {
        onRouteSelectedListener = listener
    }

    /**
     * Must be called before any stop is set or favorited, since those paths read the fragment's
     * Realm and preferences.
     */
    fun setFrag(fragment: MyStateFragment?) {
        myStateFragment = fragment
    }

    /** Shows this view once the camera has moved to the marker and hides it on later moves. */
    fun getCameraChangeListener(marker: Marker, fragment: NewCyRideFragment): InfoViewCameraChangeListener {
        return InfoViewCameraChangeListener(marker, fragment, fragment.googleMap, this)
    }

    /**
     * Removes the pointer arrow from the panel; nothing in this class shows it again.
     */
    fun hideStopPointer() {
        stopPointer!!.visibility = GONE
    }

    /**
     * Lays out at most two sections over the shared prediction lists: the current route first when
     * it has entries, then the other routes. The section index has to be mapped through
     * isCurrentRouteSection, because an empty current list shifts other routes to section 0.
     */
    inner class PredictionsAdapter : SectionAdapter() {
        private val lastPosition = -1

        override fun getSectionCount(): Int {
            // Counts one section per non-empty list, so the result is 0, 1 or 2.
            return (if (currentRoutePredictions.isEmpty()) 0 else 1) + if (otherRoutePredictions.isEmpty()) 0 else 1
        }

        override fun getCountForSection(section: Int): Int {
            val predictions = if (isCurrentRouteSection(section)) currentRoutePredictions else otherRoutePredictions
            return predictions.size
        }

        override fun getItem(section: Int, i: Int): Any {
            val predictions = if (isCurrentRouteSection(section)) currentRoutePredictions else otherRoutePredictions
            return predictions[i]
        }

        override fun getItemId(section: Int, i: Int): Long {
            return 0
        }

        /**
         * Reuses convertView when it is already a CyRideInfoViewItem; otherwise it builds a new
         * one. Every row gets this layout as its route listener, so row taps end in
         * onRouteSelected.
         */
        override fun getView(section: Int, positionInSection: Int, convertView: View?, viewGroup: ViewGroup): View {
            val view = if (convertView is CyRideInfoViewItem) {
                convertView
            } else {
                val cxt = viewGroup?.context
                CyRideInfoViewItem(cxt!!)
            }
            view.onRouteSelectedListener = this@CyRideInfoViewLayout
            val predictions = if (isCurrentRouteSection(section)) currentRoutePredictions else otherRoutePredictions
            if (!predictions.isEmpty()) view.setPredictionForRoute(predictions[positionInSection])
            view.setView()
            return view
        }

        /**
         * When there are no other-route predictions, an empty View stands in for the header, so a
         * single current-route section shows no title.
         */
        override fun getHeaderView(section: Int, recycleView: View?, viewGroup: ViewGroup): View {
            if (otherRoutePredictions.isEmpty()) {
                val ctx = if (viewGroup != null) viewGroup.context else null
                return View(ctx)
            }
            val header = ListHeaderView(viewGroup?.context!!)
            header.setHeaderHeight(40)
            // A section that is not the current route is labeled "Other Routes". The current-route
            // section shows the route's title, or "Current Route" when currentRoute is null.
            if (currentRoute == null || !isCurrentRouteSection(section)) {
                header.setHeaderName(if (isCurrentRouteSection(section)) "Current Route" else "Other Routes")
            }
            else {
                val route = if (isCurrentRouteSection(section)) currentRoute?.routeTitle else "Other Routes"
                header.setHeaderName(route)
            }
            header.setTextColor(resources.getColor(R.color.textColorPrimaryHighlight))
            header.setPadding(header.paddingLeft, OnboardingTools.convertDpToPx(-4, context), header.paddingRight, OnboardingTools.convertDpToPx(-4, context))
            header.setTypeface(Typeface.DEFAULT.style)
            return header
        }

        /**
         * Section 0 is the current route only while that list has entries. For example, with no
         * current-route predictions, section 0 holds the other routes.
         */
        private fun isCurrentRouteSection(section: Int): Boolean {
            return !currentRoutePredictions.isEmpty() && section == 0
        }
    }

    /**
     * Orders predictions by secondsToArrival: a negative result puts lhs first, so the sooner
     * arrival comes first.
     */
    inner class PredictionComparator :
        Comparator<Prediction> {
        override fun compare(lhs: Prediction, rhs: Prediction): Int {
            return lhs.secondsToArrival - rhs.secondsToArrival
        }
    }

    /**
     * Draws one colored circle per entry in routes and reads that list live, so every change to
     * routes needs a notify call to stay in sync.
     */
    inner class StopsAdapter(context: Context) : RecyclerView.Adapter<StopsAdapter.ViewHolder>() {
        private val mInflater: LayoutInflater = LayoutInflater.from(context)
        private val ctx: Context = context

        override fun onCreateViewHolder( parent: ViewGroup,  viewType: Int): ViewHolder {
            val view: View = mInflater.inflate(R.layout.cyride_stop_circle_view, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder( holder: ViewHolder, position: Int) {
            val route: NewBusRoute? = routes.get(position)
            holder.number.text = route?.routeShortName
            // The circle background is tinted with the route's color using SRC_ATOP, which keeps
            // the shape and replaces its color. routeColor must be non-null here.
            holder.number.background.setColorFilter(route?.routeColor!!, PorterDuff.Mode.SRC_ATOP)
        }

        override fun getItemCount(): Int {
            return routes.size
        }

        /**
         * A tap looks up the route's BusRouteInfo by routeTag and passes it to the listener.
         * Nothing happens when no listener is set, when the position is beyond routes, or when
         * Realm has no match.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            var number: TextView
            override fun onClick( view: View) {
                if (onRouteSelectedListener != null) {
                    var key: String? = null
                    var routeInfo: BusRouteInfo? = null
                    // hide() clears routes without notifying the adapter, so the tapped position
                    // is checked against the current size before it is indexed.
                    if (routes.size > adapterPosition) {
                        key = routes[adapterPosition].routeKey
                    }
                    if (key != null) {
                        routeInfo = myStateFragment?.realm?.where(BusRouteInfo::class.java)?.equalTo("routeTag", key)?.findFirst()
                        if (routeInfo != null) {
                            onRouteSelectedListener?.onRouteSelected(routeInfo, context)
                            // On the map the panel closes after a route is picked; on the
                            // dashboard it stays open, and the listener decides what happens next.
                            if (myStateFragment is NewCyRideFragment) {
                                hide()
                            }
                        }
                    }
                }
            }

            init {
                number = itemView.findViewById(R.id.cyride_stop_circle_text)
                itemView.setOnClickListener(this)
            }
        }
    }


    /**
     * Refreshes whichever target is current, with the stop taking priority over the bus. With
     * neither set, a tick does nothing.
     */
    override fun onIntervalTick() {
        if (currentStopLocation != null) {
            updateStopLocationForRoute(currentStopLocation!!, currentRoute)
        } else if (currentBus != null) {
            updateBusLocationForRoute(currentBus!!, currentRoute)
        }
    }

    /**
     * Periodic refresh for a bus. Unlike setBusIdForRoute, it keeps the old rows visible until the
     * response arrives and leaves the headers and capacity row alone. The route argument is not
     * read; the callback splits by currentRoute.
     */
    fun updateBusLocationForRoute(busLocation: BusLocation, route: NewBusRoute?) {
        // The spinner replaces the no-results message only if that message is showing. When rows
        // are already listed, the refresh happens without a visible spinner.
        if (noResultView!!.visibility == VISIBLE) {
            noResultView!!.visibility = GONE
            progressBar!!.visibility = VISIBLE
        }
        CyRideDataProvider.getInstance(context).loadPredictionsForBus(context, busLocation.busId, object : DataProvider.StringCallback {
            override fun onSuccess(result: String?) {
                try {
                    val predictions = JSONArray(result)
                    currentRoutePredictions.clear()
                    otherRoutePredictions.clear()
                    val parsedPredictions: ArrayList<Prediction> = DataParsingUtil.getPredictionsForBus(predictions)!!
                    for (p: Prediction in parsedPredictions) {
                        val routePredictions: ArrayList<Prediction> =
                            if (currentRoute != null) {
                                if (p.route?.id.toString() != currentRoute?.routeTag) {
                                    otherRoutePredictions
                                } else {
                                    currentRoutePredictions
                                }
                            } else {
                                currentRoutePredictions
                            }
                        if (p.secondsToArrival >= 0) {
                            routePredictions.add(p)
                        }
                    }
                    Collections.sort(currentRoutePredictions, PredictionComparator())
                    Collections.sort(otherRoutePredictions, PredictionComparator())
                    setPredictions()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(context, "Error loading buses", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError() {
                progressBar!!.visibility = GONE
            }
        })
    }

    /**
     * Periodic refresh for a stop, with the same flow as updateBusLocationForRoute. It does not
     * reload routes or the favorite state, only the predictions.
     */
    fun updateStopLocationForRoute(stopLocation: NewStopLocation, route: NewBusRoute?) {
        if (noResultView!!.visibility == VISIBLE) {
            noResultView!!.visibility = GONE
            progressBar!!.visibility = VISIBLE
        }
        CyRideDataProvider.getInstance(context).loadPredictionsForStop(context, stopLocation.stopId, object : DataProvider.StringCallback {
            override fun onSuccess(result: String?) {
                try {
                    val predictions = JSONArray(result)
                    currentRoutePredictions.clear()
                    otherRoutePredictions.clear()
                    val parsedPredictions: ArrayList<Prediction> = DataParsingUtil.getPredictionsForStop(predictions)!!
                    for (p: Prediction in parsedPredictions) {
                        val routePredictions: ArrayList<Prediction> =
                            if (currentRoute != null) {
                                if (p.route?.id.toString() != currentRoute?.routeTag) {
                                    otherRoutePredictions
                                } else {
                                    currentRoutePredictions
                                }
                     } else {
                               currentRoutePredictions
                        }
                        if (p.secondsToArrival >= 0) {
                            routePredictions.add(p)
                        }
                    }
                    Collections.sort(currentRoutePredictions, PredictionComparator())
                    Collections.sort(otherRoutePredictions, PredictionComparator())
                    setPredictions()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(context, "Error loading buses", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError() {
                progressBar!!.visibility = GONE
            }
        })
    }

    companion object {
        /**
         * Stores the selected CyRide segment; the favorite button reads it to choose which stop
         * toggle to re-run.
         */
        private const val CYRIDE_SEGMENT_PREF_KEY: String = "cyrideSegment"
        const val VOLLEY_CYRIDE_TAG: String = "Cyride"

        // Tints the part of the icon above the fill level with a short gradient from backgroundColor to shadeColor
        fun addGradient(originalBitmap: Bitmap, percent:Int, shadeColor:Int, backgroundColor:Int):Bitmap {
            // Works on a new ARGB_8888 copy of the same size, so the source bitmap is never
            // changed.
            val width = originalBitmap.width
            val height = originalBitmap.height
            val updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(updatedBitmap)
            canvas.drawBitmap(originalBitmap, 0f, 0f, null)
            val paint = Paint()
            // The gradient spans a band 5% of the height, starting at height * (1 - percent / 10).
            // For percent 5 on a 24-pixel icon, the band runs from y 12 to y 13.2. CLAMP makes
            // everything above it backgroundColor and everything below it shadeColor, so the
            // bottom half reads as filled.
            paint.shader = LinearGradient(0f, (height * (1 - (percent.toDouble() / 10))).toFloat(), 0f, (height * (1 - (percent.toDouble() / 10) + 0.05)).toFloat(), backgroundColor, shadeColor, Shader.TileMode.CLAMP)
            // SRC_IN keeps the original alpha and replaces only the color, so the gradient appears
            // inside the icon's shape and never in its transparent area.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

            return updatedBitmap
        }
    }
}
