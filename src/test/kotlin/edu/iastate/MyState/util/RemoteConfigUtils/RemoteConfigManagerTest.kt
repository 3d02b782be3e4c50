/*
 * Robolectric tests of RemoteConfigManager against a StubServer set up once for the class, whose
 * base config holds String items with a min_version, a Raw alerts item and a nested config. The
 * server URL goes into the mystate.server property before any test and is cleared after all of
 * them, while baseDown and shortVersions switch what the base route answers. Each test clears the
 * shared manager and base config, then drives setup and getConfig through their callbacks, waiting
 * in until while the main looper runs.
 */
package edu.iastate.MyState.util.RemoteConfigUtils

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.application.model.AlertModel
import io.realm.Realm
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** The base config and a sub-config come from the stand-in server, through the mystate.server setting. */
@RunWith(ProvidersRunner::class)
class RemoteConfigManagerTest {
    companion object {
        private lateinit var server: StubServer
        @Volatile private var baseDown = false
        @Volatile private var shortVersions = false

        /**
         * A String item carrying the min_version the manager compares with this app's version,
         * 5.2.1 per the test comments, to decide whether to keep it.
         */
        private fun item(name: String, minVersion: String, value: String): JsonObject {
            val item = StubServer.item(name, "String", JsonPrimitive(value))
            item.addProperty("min_version", minVersion)
            return item
        }

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start()
            val base = JsonArray()
            base.add(item("plain.str", "1.0.0", "hello"))
            // Three dup.str entries in mixed order: against 5.2.1, 5.10.0 is too new because parts
            // compare as numbers (10 > 2), leaving 5.0.0 as the highest fitting one over 1.0.0.
            base.add(item("dup.str", "5.0.0", "newest fitting"))
            base.add(item("dup.str", "1.0.0", "older"))
            base.add(item("dup.str", "5.10.0", "needs 5.10"))
            // 6.0.0 is above 5.2.1, so this item is dropped.
            base.add(item("future.str", "6.0.0", "later"))
            // A min_version equal to this version still fits.
            base.add(item("same.str", "5.2.1", "this version"))
            // Only the second variant both names Android, written with spaces and a capital, and
            // lists 5.2.1; the iOS one and the 5.2.0 one are left out, so the expected result
            // shows platform names are matched after trimming and ignoring case.
            base.add(StubServer.item("alerts.raw", "Raw", JsonParser.parseString("""{"dining": [
                {"platform": "iOS", "versions": [], "display": true, "title": "ios", "description": "", "link": "", "dismissable": true},
                {"platform": " Android ", "versions": ["4.0.0", "5.2.1"], "display": true, "title": "for us", "description": "d", "link": "", "dismissable": false},
                {"platform": "android", "versions": ["5.2.0"], "display": true, "title": "other version", "description": "", "link": "", "dismissable": true}]}""")))
            val sub = JsonArray()
            sub.add(item("inner.str", "1.0.0", "deep"))
            // The sub item refers to a separately served config that holds inner.str, reached
            // through the path sub then inner.str.
            base.add(server.configFile("sub", "shared-tools-sub", sub))
            // deepCopy keeps the two short items out of base, so both variants stay as built.
            val short = base.deepCopy()
            // 5.2 reads as 5.2.0, which fits 5.2.1; the next line's 5.3 reads as 5.3.0, which
            // doesn't.
            short.add(item("short.str", "5.2", "fewer parts"))
            short.add(item("shortfuture.str", "5.3", "fewer parts, later"))
            // The lambda runs on each request, so flipping the flags mid-test changes the next
            // answer.
            server.route(StubServer.BASE_PATH) { if (baseDown) StubServer.Reply.error(503, "down") else StubServer.Reply.config(if (shortVersions) short else base) }
            System.setProperty("mystate.server", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // Cleared before stopping, so nothing after these tests reads the URL of a stopped
            // server.
            System.clearProperty("mystate.server")
            server.stop()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun freshManager() {
        baseDown = false
        shortVersions = false
        // Realm must be initialised before the manager or the alert checks touch it.
        Realm.init(context)
        // Cleared so getInstance builds a fresh manager instead of reusing the last test's.
        RemoteConfigManager.sharedInstance = null
        // A new base config for the same URL, without the items the previous test parsed.
        RemoteConfigManager.baseConfig = ISURemoteConfigTypeConfig(RemoteConfigManager.BASE_URL)
    }

    private fun until(cond: () -> Boolean): Boolean {
        // 10_000_000_000 ns is ten seconds.
        val deadline = System.nanoTime() + 10_000_000_000
        while (!cond()) {
            if (System.nanoTime() > deadline) return false
            // Each turn runs 10 ms of main-looper tasks, where callbacks are delivered, then
            // sleeps 10 ms so background work can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return true
    }

    /** Runs setup and returns "success" or "error". */
    private fun setup(): String? {
        var result: String? = null
        RemoteConfigManager.getInstance(context).setup(object : RemoteConfigManager.SetupCallback {
            override fun onSuccess() { result = "success" }
            override fun onError() { result = "error" }
        })
        // Fails the test if neither callback fires within the ten seconds.
        assertTrue(until { result != null })
        return result
    }

    /** Resolves a path and returns the value (or "error") and whether it was downloaded. */
    private fun get(vararg path: String): Pair<Any?, Boolean> {
        var got: Pair<Any?, Boolean>? = null
        RemoteConfigManager.getInstance(context).getConfig(path.toList(), object : RemoteConfigManager.RemoteConfigCallback {
            // isDownloaded tells a freshly fetched sub-config from one served from cache.
            override fun onSuccess(result: Any?, isDownloaded: Boolean) { got = Pair(result, isDownloaded) }
            override fun onError() { got = Pair("error", false) }
        })
        assertTrue(until { got != null })
        return got!!
    }

    /**
     * Fails with a cast error if the item isn't a string item.
     */
    private fun text(value: Any?) = (value as ISURemoteConfigTypeString).rawString

    @Test
    fun baseConfigKeepsTheItemsThisVersionMayUseAndStoresItsAlerts() {
        assertEquals("success", setup())
        // BASE_URL is built under the server URL set in mystate.server.
        assertTrue(RemoteConfigManager.BASE_URL.startsWith(server.url() + "/"))
        val items = RemoteConfigManager.baseConfig!!.items!!
        assertEquals("hello", text(items["plain.str"]))
        // of three entries the highest min_version not above 5.2.1 wins, whatever the order
        assertEquals("newest fitting", text(items["dup.str"]))
        assertFalse(items.containsKey("future.str"))
        assertEquals("this version", text(items["same.str"]))

        // only the Android variant listing this version is stored
        assertTrue(until { Realm.getDefaultInstance().where(AlertModel::class.java).count() > 0L })
        val alerts = Realm.getDefaultInstance().where(AlertModel::class.java).findAll()
        assertEquals(listOf("for us"), alerts.map { it.title })
        // The alert's id is the key it was listed under.
        assertEquals("dining", alerts[0]!!.id)
        // Taken from dismissable: false in the served JSON.
        assertFalse(alerts[0]!!.isDismissible)
    }

    /** A min_version with fewer parts than this version counts its missing parts as 0. */
    @Test
    fun aShorterMinVersionComparesItsMissingPartsAsZero() {
        shortVersions = true
        assertEquals("success", setup())
        val items = RemoteConfigManager.baseConfig!!.items!!
        // 5.2 fits 5.2.1 once its missing third part counts as 0.
        assertEquals("fewer parts", text(items["short.str"]))
        // 5.3 counts as 5.3.0, above 5.2.1.
        assertFalse(items.containsKey("shortfuture.str"))
        assertEquals("hello", text(items["plain.str"]))
    }

    @Test
    fun pathsResolveThroughSubConfigsWhichAreCachedUntilTheirLastUpdatedGrows() {
        assertEquals("success", setup())
        assertEquals("hello", text(get("plain.str").first))
        // The first request for the sub-config downloads it.
        assertEquals(Pair("deep", true), get("sub", "inner.str").let { Pair(text(it.first), it.second) })
        // The second is answered from cache, so isDownloaded is false.
        assertEquals(Pair("deep", false), get("sub", "inner.str").let { Pair(text(it.first), it.second) })
        (RemoteConfigManager.baseConfig!!.items!!["sub"] as ISURemoteConfigTypeConfig).lastUpdated += 1
        assertTrue(get("sub", "inner.str").second)
        // A missing key in a known sub-config gives null through onSuccess, not an error.
        assertNull(get("sub", "missing.str").first)
        // A path through a non-config item is an error.
        assertEquals("error", get("plain.str", "inner.str").first)
        // An unknown first key is an error too.
        assertEquals("error", get("nothing", "inner.str").first)
    }

    @Test
    fun setupFallsBackToTheCachedBaseConfigOnlyWhenOneWasSaved() {
        baseDown = true
        // No base config has been saved yet, so a failed download means failure.
        assertEquals("error", setup())
        baseDown = false
        // This success saves the base config.
        assertEquals("success", setup())
        baseDown = true
        // Dropping the parsed config leaves only the saved copy for the next setup to fall back
        // on.
        RemoteConfigManager.baseConfig = ISURemoteConfigTypeConfig(RemoteConfigManager.BASE_URL)
        assertEquals("success", setup())
        assertEquals("hello", text(RemoteConfigManager.baseConfig!!.items!!["plain.str"]))
    }
}
