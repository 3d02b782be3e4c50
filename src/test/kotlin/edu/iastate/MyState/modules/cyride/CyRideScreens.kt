/*
 * Brings the app to its main screen for the CyRide tests and reads the same server the app is
 * pointed at. start stores the address returned by signedInStart in server, so start must run
 * before get, which would otherwise hit an uninitialised lateinit. get fetches server/cyride/path
 * and parses the whole body as a JSON array.
 */
package edu.iastate.MyState.modules.cyride

import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.cyride.model.CyRideDataProvider
import org.json.JSONArray

/** The CyRide screens as the drawer's "CyRide" item reaches them, on the stand-in server. */
object CyRideScreens {
    lateinit var server: String

    /** What LaunchActivity and onboarding leave behind for a student (no login method chosen), then the main screen. */
    fun start() {
        server = StartPath.signedInStart(loginMethod = null)
        // the provider keeps the first context and config manager in a static
        CyRideDataProvider::class.java.getDeclaredField("cyRide").apply { isAccessible = true }.set(null, null)
        StartPath.openMain()
    }

    /** Opens the drawer item "CyRide" and waits until its map state is drawn. */
    fun openMap() = StartPath.openDrawerItem<NewCyRideFragment>("CyRide") { it.cyRideState != null }

    /** A stand-in server answer, read as the app reads it. */
    fun get(path: String): JSONArray =
        JSONArray(java.net.URL("$server/cyride/$path").openStream().use { it.readBytes().toString(Charsets.UTF_8) })
}
