/*
 * Helpers for the testing-centre tests. start clears the data provider's singleton, signs in,
 * places the device at a location and opens the main screen. openList and openDetail navigate to
 * the list and a centre's detail. rows binds each adapter position into a fresh view holder
 * without layout. The section readers rely on the detail content being a LinearLayout in which
 * each ListHeaderView is followed by its content view. centres and seats fetch the server's raw
 * JSON, and seatWords produces the wording the app is expected to show for a seats answer.
 */
package edu.iastate.MyState.modules.testing_center

import android.Manifest
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.testing_center.model.TestingCenterDataProvider
import edu.iastate.MyState.modules.testing_center.view.WebcamView
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.IdentityHashMap

/** The testing-centre screens as the drawer's "Testing Centers" item reaches them, on the stand-in server. */
object TestingCenterScreens {
    /**
     * Base URL of the server, set by start. get and everything built on it throw
     * UninitializedPropertyAccessException if start has not run.
     */
    lateinit var server: String

    /**
     * A fresh app on the stand-in server as LaunchActivity and onboarding leave it for a student (base
     * config loaded, side menu saved), the device standing at [lat], [lng].
     */
    fun start(lat: Double, lng: Double) {
        // the provider is a singleton that keeps the first test's context
        TestingCenterDataProvider::class.java.getDeclaredField("dataProvider").apply { isAccessible = true }.set(null, null)
        // StartPath.signedInStart returns the server's base URL, which get prefixes to each path.
        server = StartPath.signedInStart()
        // The location is set before the main screen opens, so the centres can be ordered from the
        // start.
        standAt(lat, lng)
        StartPath.openMain()
    }

    /** Grants the location permission and puts the device's last GPS fix at [lat], [lng]. */
    fun standAt(lat: Double, lng: Double) {
        // Grants both fine and coarse location, since either may be checked before the last fix is
        // read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = StartPath.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val here = android.location.Location(LocationManager.GPS_PROVIDER)
        here.latitude = lat
        here.longitude = lng
        // Stamping the fix with the current time keeps it from looking stale.
        here.time = System.currentTimeMillis()
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
    }

    /** Opens the drawer item "Testing Centers" and waits until its list (not [old]) holds [count] centres. */
    fun openList(count: Int, old: Fragment? = null) =
        StartPath.openDrawerItem<TestingCenterListFragment>("Testing Centers") { it !== old && list(it).adapter?.itemCount == count }

    fun list(f: TestingCenterListFragment): RecyclerView = f.requireView().findViewById(R.id.dining_list_view)

    /** The list's rows as the adapter binds them. */
    fun rows(f: TestingCenterListFragment): List<ListItemView> {
        val rv = list(f)
        val a = rv.adapter!!
        // Creates and binds a new holder for each position, so the rows work without the
        // RecyclerView ever being laid out.
        return (0 until a.itemCount).map { i ->
            val holder = a.createViewHolder(rv, a.getItemViewType(i))
            // The adapter's holder type is unknown here, so it is cast to accept a plain
            // ViewHolder.
            @Suppress("UNCHECKED_CAST")
            (a as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, i)
            holder.itemView as ListItemView
        }
    }

    /** Taps row [index] and waits for the detail screen to show its content. */
    fun openDetail(f: TestingCenterListFragment, index: Int): TestingCenterDetailFragment {
        // The click runs the listener that binding set on this row view.
        rows(f)[index].performClick()
        return StartPath.awaitScreen { content(it).childCount > 0 }
    }

    fun content(d: TestingCenterDetailFragment): LinearLayout = d.requireView().findViewById(R.id.empty_linear_layout)

    fun headers(d: TestingCenterDetailFragment): List<String> {
        val c = content(d)
        return (0 until c.childCount).mapNotNull { (c.getChildAt(it) as? ListHeaderView)?.headerName }
    }

    /** The view that follows the section header [name], or null without that section. */
    fun section(d: TestingCenterDetailFragment, name: String): android.view.View? {
        val c = content(d)
        // Returns null when no header has that name. If the header is the last child, getChildAt
        // also returns null.
        val i = (0 until c.childCount).firstOrNull { (c.getChildAt(it) as? ListHeaderView)?.headerName == name } ?: return null
        return c.getChildAt(i + 1)
    }

    /**
     * Null when there is no Seats section. A section that is not a TextView makes the cast fail.
     */
    fun seatsText(d: TestingCenterDetailFragment): String? = (section(d, "Seats") as TextView?)?.text?.toString()

    /** The hours table's cells, row by row. */
    fun hours(d: TestingCenterDetailFragment): List<List<String>> {
        // Fails when there is no Hours section, since null cannot be cast to TableLayout.
        val t = section(d, "Hours") as TableLayout
        return (0 until t.childCount).map { r ->
            val row = t.getChildAt(r) as TableRow
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
    }

    fun webcam(d: TestingCenterDetailFragment): WebcamView = d.requireView().findViewById(R.id.webcam_view_header)

    /**
     * The webcam frames that the main screen draws from now on (each load is a new drawable). Robolectric
     * runs a running animator's frames in the idle step that starts it and ends an INFINITE one after
     * one repeat, so the webcam's countdown (two turns of 10 seconds) comes round within the step that
     * opens the detail screen: its frames are collected from before.
     */
    fun webcamFrames(): MutableSet<Drawable> {
        // Uses an identity-based set, so each drawable object is counted once however its equals
        // behaves.
        val frames = Collections.newSetFromMap(IdentityHashMap<Drawable, Boolean>())
        // Runs before every draw of the window and records whatever drawable the centre image
        // holds at that moment. Returning true lets the draw go ahead.
        StartPath.activity.window.decorView.viewTreeObserver.addOnPreDrawListener {
            StartPath.activity.findViewById<ImageView>(R.id.center_image)?.drawable?.let { frames.add(it) }
            true
        }
        return frames
    }

    /**
     * A blocking GET that returns the response body as text.
     */
    private fun get(path: String): String = java.net.URL("$server$path").readText()

    /** The stand-in server's centres, as the app fetches them. */
    fun centres(): JSONArray = JSONArray(get("/testing_center/centers"))

    /** The stand-in server's seats answer for centre [id]. */
    fun seats(id: Int): JSONObject = JSONObject(get("/testing_center/seats?id=$id")).getJSONObject("data")

    /** How the app words a seats object ({total, openSeats} or not an object). */
    fun seatWords(seats: Any?): String = when {
        // Any answer that is not an object, carries a "status" field or has a total of 0 or less
        // reads as unavailable, e.g. {"total":0,"openSeats":5} gives "Seating info unavailable".
        // {"total":30,"openSeats":0} gives "0 seats available", and {"total":30,"openSeats":12}
        // gives "12 open seats".
        seats !is JSONObject || seats.has("status") || seats.getInt("total") <= 0 -> "Seating info unavailable"
        seats.getInt("openSeats") <= 0 -> "0 seats available"
        else -> "${seats.getInt("openSeats")} open seats"
    }
}
