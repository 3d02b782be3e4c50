/*
 * Helpers that start the app and reach the dining screens through the drawer, plus readers of the
 * server's dining JSON that tests compare the screens against. start seeds the preferences the
 * dining code reads: the info dialog marked as seen, the open-only filter off, and the chosen
 * sort. Call it before openDining, because it also clears the provider's cached singleton.
 */
package edu.iastate.MyState.modules.dining

import android.view.View
import android.view.ViewGroup
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.dining.fragments.DiningFragment
import edu.iastate.MyState.modules.dining.model.DiningDataProvider
import org.json.JSONArray
import org.json.JSONObject

/** The dining screens as the drawer's "Dining" item reaches them, against the stand-in server. */
object DiningScreens {
    /**
     * A fresh app on the stand-in server as LaunchActivity and onboarding leave it for a student (base
     * config loaded, side menu saved), the info dialog already dismissed, every center listed.
     */
    fun start(sort: String = "type_sort") {
        // the provider keeps the first test's context and config manager in a static
        DiningDataProvider::class.java.getDeclaredField("dining").apply { isAccessible = true }.set(null, null)
        // The block's puts are stored as part of the fresh start, before any screen opens.
        StartPath.signedInStart(loginMethod = null) {
            putBoolean("dining show dialog_11/2/2015", false)
            putBoolean("currently open preference", false)
            // Tests pass "alpha_sort". The default, "type_sort", groups the centers by type.
            putString("smart sort preference", sort)
        }
    }

    /** Opens the drawer item "Dining" and waits for the centers to arrive. */
    fun openDining(): DiningFragment {
        StartPath.openMain()
        // Returns only once the fragment has an adapter, meaning the centers have arrived.
        return StartPath.openDrawerItem<DiningFragment>("Dining") { it.adapter != null }
    }

    /** The texts of the rows of a container. */
    fun rows(v: View): List<List<String>> =
        (0 until (v as ViewGroup).childCount).map { StartPath.texts(v.getChildAt(it)) }

    private fun get(path: String): String =
        java.net.URL(StartPath.server() + path).openStream().use { it.readBytes().toString(Charsets.UTF_8) }

    /** The stand-in's answer for one center (as locations.api gives it). */
    fun center(id: String): JSONObject {
        val all = JSONArray(get("/dining/locations"))
        // first throws NoSuchElementException if no center has this id.
        return (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("id") == id }
    }

    /** The stand-in's menus for a center today. */
    fun menus(id: String): JSONArray = JSONObject(get("/dining/menu-items?locationID=$id")).getJSONArray("menus")
}
