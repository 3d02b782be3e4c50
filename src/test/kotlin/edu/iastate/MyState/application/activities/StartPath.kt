package edu.iastate.MyState.application.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.time.Duration

/**
 * What the start path's tests and the launcher share: the stand-in server and the setting that points
 * the app at it, a fresh start for the app's singletons, and idling until the app gets somewhere.
 */
object StartPath {
    const val PREFS = "default shared preferences"

    /** Starts (once) the stand-in server and points the app at it; returns its address. */
    fun server(): String {
        val url = StubServer.shared().url()
        System.setProperty("mystate.server", url)
        return url
    }

    /**
     * The app keeps managers in statics, which outlive a Robolectric test's Application: drop them
     * so each run starts as a freshly installed app would.
     */
    fun freshApp() {
        reset("edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager", "sharedInstance", null)
        reset("edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager", "baseConfig",
            Class.forName("edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeConfig")
                .getConstructor(String::class.java)
                .newInstance(Class.forName("edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager")
                    .getMethod("serverUrl", String::class.java)
                    .invoke(null, "https://mystate.iastate.edu/remote/static/config/base.json")))
        reset("edu.iastate.MyState.util.VolleyUtil", "instance", null)
        reset("edu.iastate.MyState.application.model.Navigation", "navigation", null)
        reset("edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools", "ctx", null)
        reset("edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools", "signInAgainPopup", null)
        reset("edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity", "viewPager", null)
        reset("edu.iastate.MyState.application.activities.Onboarding.fragments.MenuCustomizationFragment", "recyclerView", null)
    }

    /**
     * Picasso's singleton is a static that MyStateApplication sets once per start; the next test's
     * Application would find it set and throw: drop it after each test.
     */
    fun endApp() = reset("com.squareup.picasso.Picasso", "singleton", null)

    private fun reset(className: String, field: String, value: Any?) {
        val cls = Class.forName(className)
        val f = try {
            cls.getDeclaredField(field)
        } catch (e: NoSuchFieldException) {
            // a companion's field can sit in the companion class when it is not static
            Class.forName("$className\$Companion").getDeclaredField(field)
        }
        f.isAccessible = true
        f.set(if (java.lang.reflect.Modifier.isStatic(f.modifiers)) null else cls.getDeclaredField("Companion").get(null), value)
    }

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun prefs() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Runs the main looper, in steps of 50 ms of clock and a few real milliseconds for the network,
     * until [done] holds or [seconds] of real time pass; returns whether it held.
     */
    fun idleUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (System.nanoTime() < end) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return done()
    }

    /** Idles until an activity is started, and returns its intent (or null). */
    fun nextStarted(seconds: Long = 20): Intent? {
        var next: Intent? = null
        idleUntil(seconds) {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** The visible texts of a view tree, in order. */
    fun texts(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val out = ArrayList<String>()
        if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(texts(v.getChildAt(i)))
        return out
    }

    fun texts(a: Activity): List<String> = texts(a.window.decorView)
}

/** What the stand-in server serves as menus.raw, and the drawer it implies for a role. */
object Menus {
    private fun get(url: String): String = java.net.URL(url).openStream().use { it.readBytes().toString(Charsets.UTF_8) }

    fun menusRaw(server: String): org.json.JSONObject = configValue(server, "menus.raw") as org.json.JSONObject

    /** The value the stand-in serves at a config path, e.g. ("auth", "login_methods.raw"), sub-configs followed. */
    fun configValue(server: String, vararg path: String): Any {
        var items = org.json.JSONArray(get("$server${StubServer.BASE_PATH}"))
        for ((n, name) in path.withIndex()) {
            val item = (0 until items.length()).map { items.getJSONObject(it) }.firstOrNull { it.getString("name") == name }
                ?: throw AssertionError("no $name in the config")
            if (n == path.size - 1) return item.get("value")
            items = org.json.JSONArray(get(item.getJSONObject("value").getString("url")))
        }
        throw AssertionError("empty path")
    }

    private fun lists(item: org.json.JSONObject, key: String, role: Int): Boolean {
        val a = item.optJSONArray(key) ?: return false
        return (0 until a.length()).any { a.getInt(it) == role }
    }

    /** Rear-menu names the drawer lists for [role]: neither hidden nor disabled for it. */
    fun visibleFor(server: String, role: Int): List<String> {
        val rear = menusRaw(server).getJSONArray("rear")
        return (0 until rear.length()).map { rear.getJSONObject(it) }
            .filter { !lists(it, "hiddenFor", role) && !lists(it, "disabledFor", role) }
            .map { it.getString("displayName") }
    }

    /** Rear-menu names hidden or disabled for [role]. */
    fun notVisibleFor(server: String, role: Int): List<String> {
        val rear = menusRaw(server).getJSONArray("rear")
        return (0 until rear.length()).map { rear.getJSONObject(it) }
            .filter { lists(it, "hiddenFor", role) || lists(it, "disabledFor", role) }
            .map { it.getString("displayName") }
    }

    /** Signs in on the stand-in's web sign-in page as a browser would, and returns where it redirects. */
    fun webSignIn(server: String, netid: String, password: String): String {
        val c = java.net.URL("$server/auth/login/isu").openConnection() as java.net.HttpURLConnection
        c.instanceFollowRedirects = false
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("netid=$netid&password=$password".toByteArray()) }
        val location = c.getHeaderField("Location")
        c.disconnect()
        return location ?: throw AssertionError("sign-in did not redirect (${c.responseCode})")
    }

    /** The titles of a menu's items. */
    fun titles(menu: android.view.Menu): List<String> = (0 until menu.size()).map { menu.getItem(it).title.toString() }
}
