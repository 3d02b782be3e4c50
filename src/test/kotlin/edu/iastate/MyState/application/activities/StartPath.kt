/*
 * Gives the Robolectric tests of the app's start path what they share. server() points the app at
 * the stub server through a system property, and freshApp() clears static singletons by
 * reflection. signedInStart() builds on both to save the preferences and the Realm rear menu that
 * a finished onboarding leaves behind. A test then calls openMain() and drives the screen with
 * idleUntil, awaitScreen and settled, which step the shadowed main looper while real threads
 * (Volley's network, Realm's async executor) move on. endApp() must run after each test, so that
 * no request or write reaches the next test's Application.
 */
package edu.iastate.MyState.application.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.model.OnboardingUser
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.VolleyUtil
import io.realm.Realm
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.time.Duration
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * What the start path's tests and the launcher share: the stand-in server and the setting that points
 * the app at it, a fresh start for the app's singletons, and idling until the app gets somewhere.
 */
object StartPath {
    /**
     * The file name prefs() opens; every preference these helpers write or read goes into this one
     * file.
     */
    const val PREFS = "default shared preferences"

    /** Starts (once) the stand-in server and points the app at it; returns its address. */
    fun server(): String {
        val url = StubServer.shared().url()
        // A JVM-wide system property, so it stays set for later tests in the same process; each
        // call sets it again to the same shared server's address.
        System.setProperty("mystate.server", url)
        return url
    }

    /**
     * The app keeps managers in statics, which outlive a Robolectric test's Application: drop them
     * so each run starts as a freshly installed app would.
     */
    fun freshApp() {
        // Every reset goes through reset(), which also looks in a Companion class; a misspelled
        // class or field throws here and fails the test during setup rather than later.
        reset("edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager", "sharedInstance", null)
        // baseConfig is not cleared but rebuilt: serverUrl is called with a null receiver, so it
        // must be static, and its result goes to the config type's single-String constructor.
        reset("edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager", "baseConfig",
            Class.forName("edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeConfig")
                .getConstructor(String::class.java)
                .newInstance(Class.forName("edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager")
                    .getMethod("serverUrl", String::class.java)
                    .invoke(null, "https://mystate.iastate.edu/remote/static/config/base.json")))
        reset("edu.iastate.MyState.util.VolleyUtil", "instance", null)
        reset("edu.iastate.MyState.application.model.Navigation", "navigation", null)
        // These fields hold a context, a popup, a pager or a list view, so clearing them keeps any
        // of them from pointing into an earlier test's Application or Activity.
        reset("edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools", "ctx", null)
        reset("edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools", "signInAgainPopup", null)
        reset("edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity", "viewPager", null)
        reset("edu.iastate.MyState.application.activities.Onboarding.fragments.MenuCustomizationFragment", "recyclerView", null)
    }

    /**
     * A fresh app on the stand-in server as LaunchActivity and onboarding leave it for a user of [role]
     * (base config loaded, side menu saved): saved are the role, the login method [loginMethod] (null:
     * none chosen), the onboarding [token] (null: none) and what [morePrefs] adds, then [user] as the
     * onboarding user (null: none). Returns the server's address.
     */
    fun signedInStart(role: Int = 0, loginMethod: Int? = 0, token: String? = null, user: OnboardingUser? = null,
                      morePrefs: SharedPreferences.Editor.() -> Unit = {}): String {
        // server() runs before freshApp(), and the address it returns is also used below to fetch
        // the menu that gets saved.
        val server = server()
        freshApp()
        val edit = prefs().edit()
        // A null token leaves the key absent instead of storing anything; the role is always
        // written.
        if (token != null) edit.putString("String Token received after onboarding for classes", token)
        edit.putInt("int, represents the Role at ISU", role)
        if (loginMethod != null) edit.putInt("int, represents Login Method For Given Role", loginMethod)
        // The saved rear menu is the "rear" array that the server's menus.raw config holds,
        // fetched over HTTP, so the saved drawer matches what the server serves.
        edit.putString("saved rear menu", Menus.menusRaw(server).getJSONArray("rear").toString())
        // morePrefs runs on the same editor after the defaults, so it can override any key above;
        // everything lands in one commit.
        edit.morePrefs()
        // commit() writes before it returns, unlike apply(), so the reads that follow see these
        // values.
        edit.commit()
        if (user != null) OnboardingTools.saveOnboardingUser(context, user)
        // The flags flip only in onSuccess; an onError leaves them false, so a failed setup shows
        // up as the assertion below failing after idleUntil's 20 s.
        var configured = false
        RemoteConfigManager.getInstance(context).setup(object : RemoteConfigManager.SetupCallback {
            override fun onSuccess() { configured = true }
            override fun onError() {}
        })
        var saved = false
        // The role is passed here too, so the items saved to Realm are the ones built for this
        // role's view of the saved menu.
        val items = MenuCustomizationGridAdapter.setUpItems(OnboardingTools.getRearMenu(context), role)
        Navigation.saveRearMenuToRealm(items, object : OnboardingActivity.NavDataSavedCallback {
            override fun onSuccess() { saved = true }
            override fun onError() {}
        })
        // The config setup and the menu save run side by side; the looper is stepped until both
        // callbacks have reported.
        assertTrue("config and menu", idleUntil { configured && saved })
        return server
    }

    /**
     * Ends the test's app: its requests still in flight are dropped and the database writes it
     * started are let finish, so that no reply or write of this test reaches the next one's app.
     * Picasso's singleton is a static that MyStateApplication sets once per start; the next test's
     * Application would find it set and throw: it is dropped too.
     */
    fun endApp() {
        // cancelAll with an always-true filter drops every request on the queue. An empty task is
        // then submitted to Realm's ASYNC executor and waited for up to 20 s, so the tasks queued
        // ahead of it are taken first. A TimeoutException fails the test.
        VolleyUtil.getInstance()!!.getQueue(context)!!.cancelAll { true }
        (Realm::class.java.getDeclaredField("ASYNC").apply { isAccessible = true }.get(null) as ExecutorService)
            .submit {}.get(20, TimeUnit.SECONDS)
        reset("com.squareup.picasso.Picasso", "singleton", null)
    }

    /** The main screen [openMain] started last. */
    lateinit var main: ActivityController<MainActivity>
    /**
     * Reads main, so using it before openMain throws UninitializedPropertyAccessException.
     */
    val activity: MainActivity get() = main.get()
    /**
     * Looked up on every access, so it always follows the activity that openMain started last.
     */
    val host: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment

    /** Starts the main screen, as the launch does for a signed-in user. */
    fun openMain(): MainActivity {
        // setup() takes the activity through create, start, postCreate, resume and visible; main
        // is replaced by each call.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return activity
    }

    /** The screen the main screen's navigation host shows. */
    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /** Idles until the shown screen is a [T] with a view for which [ready] holds. */
    inline fun <reified T : Fragment> awaitScreen(crossinline ready: (T) -> Boolean): T {
        // f keeps the screen seen at the last poll; it is non-null once idleUntil returns true,
        // which makes the f!! below hold after a passing assertion.
        var f: T? = null
        assertTrue("${T::class.java.simpleName} ready", idleUntil {
            f = current() as? T
            // A screen whose view is still null is never passed to ready, so ready may use
            // requireView.
            f?.view != null && ready(f!!)
        })
        return f!!
    }

    /** Opens the drawer item [item] and waits until its screen [T] has its view and [ready] holds. */
    inline fun <reified T : Fragment> openDrawerItem(item: String, crossinline ready: (T) -> Boolean = { true }): T {
        // Navigates by the destination id for the item directly; the drawer's own click handling
        // is not part of this path.
        host.navController.navigate(Navigation.getResourceForItem(item))
        return awaitScreen(ready)
    }

    /**
     * Sets a static field, or a field held on a Kotlin companion object, to value through
     * reflection.
     */
    private fun reset(className: String, field: String, value: Any?) {
        val cls = Class.forName(className)
        // The declared field of the class itself is tried first; a missing field falls back to the
        // nested Companion class.
        val f = try {
            cls.getDeclaredField(field)
        } catch (e: NoSuchFieldException) {
            // a companion's field can sit in the companion class when it is not static
            Class.forName("$className\$Companion").getDeclaredField(field)
        }
        f.isAccessible = true
        // A static field is set with a null receiver. Otherwise the receiver is the companion
        // instance, read from the outer class's static Companion field.
        f.set(if (java.lang.reflect.Modifier.isStatic(f.modifiers)) null else cls.getDeclaredField("Companion").get(null), value)
    }

    /**
     * The Application of the running test, so it is a different object in each test.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun prefs() = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Runs the main looper, in steps of 50 ms of clock and a few real milliseconds for the network,
     * until [done] holds or [seconds] of real time pass; returns whether it held.
     */
    fun idleUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        // A real-time deadline in nanoseconds: the default 20 s is 20_000_000_000 ns, well inside
        // a Long.
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (System.nanoTime() < end) {
            if (done()) return true
            // Each step moves the looper clock 50 ms and runs what fell due, then sleeps 5 ms so
            // real threads can progress. Over 20 s there are at most 4000 steps, so up to about
            // 200 s of looper time can pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        // One last check after the deadline, so a condition reached during the final step still
        // counts.
        return done()
    }

    /**
     * Whether the app has nothing left in flight: no request of its queue unfinished, no database write
     * or background task pending, no message due on the main looper (a running animation's frames are
     * not waited for). A test that asserts what a screen ends with waits for this, not for the first
     * state that happens to match; it is asked before the test builds views (a row's fonts post messages).
     */
    fun settled(): Boolean {
        val queue = VolleyUtil.getInstance()!!.getQueue(context)!!
        // Volley keeps each request in this private set until it finishes or is cancelled, so an
        // empty set means nothing is pending.
        val requests = com.android.volley.RequestQueue::class.java.getDeclaredField("mCurrentRequests")
            .apply { isAccessible = true }.get(queue) as Set<*>
        (Realm::class.java.getDeclaredField("ASYNC").apply { isAccessible = true }.get(null) as ExecutorService)
            .submit {}.get(20, TimeUnit.SECONDS)
        // The Realm wait above blocks first, so the writes queued ahead of it are taken before the
        // rest is sampled. The AsyncTask pool counts as busy while a task runs or waits in its
        // queue.
        val tasks = android.os.AsyncTask.THREAD_POOL_EXECUTOR as java.util.concurrent.ThreadPoolExecutor
        // Messages are compared on the uptime clock that idleFor advances. A message posted 500 ms
        // ahead is not yet due, so delayed posts do not keep the app unsettled.
        val now = android.os.SystemClock.uptimeMillis()
        val messages = Looper.getMainLooper().queue
        // a message due now that idling has not run waits behind a frame's barrier (a message without a target)
        val due = synchronized(messages) {
            generateSequence(ReflectionHelpers.getField<android.os.Message?>(messages, "mMessages")) {
                ReflectionHelpers.getField<android.os.Message?>(it, "next")
            }.any { it.target != null && it.`when` <= now }
        }
        // Volley synchronizes on its mCurrentRequests set, so the empty check takes that lock too.
        return synchronized(requests) { requests.isEmpty() } && tasks.activeCount == 0 && tasks.queue.isEmpty() && !due
    }

    /** Idles until an activity is started, and returns its intent (or null). */
    fun nextStarted(seconds: Long = 20): Intent? {
        var next: Intent? = null
        idleUntil(seconds) {
            // nextStartedActivity takes the intent off the shadow's list, so each started intent
            // is returned once; null means nothing started within the given seconds.
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next
    }

    /**
     * Runs the main looper's messages that are due now, without moving the clock, so delayed posts
     * stay queued.
     */
    fun idle() = ShadowLooper.idleMainLooper()

    /** The visible texts of a view tree, in order. */
    fun texts(v: View): List<String> {
        // A non-visible view, INVISIBLE or GONE, hides its whole subtree: none of its children are
        // visited.
        if (v.visibility != View.VISIBLE) return emptyList()
        val out = ArrayList<String>()
        // Buttons and edit fields are TextViews too, so their text is listed; blank texts are
        // skipped. Order is depth-first, parent before children.
        if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(texts(v.getChildAt(i)))
        return out
    }

    /**
     * The decor view takes in the whole window, action bar title included.
     */
    fun texts(a: Activity): List<String> = texts(a.window.decorView)
}

/** What the stand-in server serves as menus.raw, and the drawer it implies for a role. */
object Menus {
    /**
     * Blocks the calling thread and reads the whole body as UTF-8; an HTTP error makes openStream
     * throw.
     */
    private fun get(url: String): String = java.net.URL(url).openStream().use { it.readBytes().toString(Charsets.UTF_8) }

    /**
     * Throws ClassCastException if menus.raw's value is not a JSON object.
     */
    fun menusRaw(server: String): org.json.JSONObject = configValue(server, "menus.raw") as org.json.JSONObject

    /** The value the stand-in serves at a config path, e.g. ("auth", "login_methods.raw"), sub-configs followed. */
    fun configValue(server: String, vararg path: String): Any {
        // The root config is a JSON array of objects with a name and a value. For example,
        // ("auth", "login_methods.raw") finds "auth" at the root, fetches the array at its value's
        // url, and returns the value named "login_methods.raw" there.
        var items = org.json.JSONArray(get("$server${StubServer.BASE_PATH}"))
        for ((n, name) in path.withIndex()) {
            // With duplicate names the first match wins; a missing name fails with AssertionError.
            val item = (0 until items.length()).map { items.getJSONObject(it) }.firstOrNull { it.getString("name") == name }
                ?: throw AssertionError("no $name in the config")
            if (n == path.size - 1) return item.get("value")
            items = org.json.JSONArray(get(item.getJSONObject("value").getString("url")))
        }
        throw AssertionError("empty path")
    }

    /**
     * Whether key's array holds role; a missing key counts as not listed.
     */
    private fun lists(item: org.json.JSONObject, key: String, role: Int): Boolean {
        val a = item.optJSONArray(key) ?: return false
        return (0 until a.length()).any { a.getInt(it) == role }
    }

    /** Rear-menu names the drawer lists for [role]: neither hidden nor disabled for it. */
    fun visibleFor(server: String, role: Int): List<String> {
        // Names keep the order of the rear array.
        val rear = menusRaw(server).getJSONArray("rear")
        return (0 until rear.length()).map { rear.getJSONObject(it) }
            .filter { !lists(it, "hiddenFor", role) && !lists(it, "disabledFor", role) }
            .map { it.getString("displayName") }
    }

    /** Rear-menu names hidden or disabled for [role]. */
    fun notVisibleFor(server: String, role: Int): List<String> {
        // The complement of visibleFor: for any role, each rear item falls into exactly one of the
        // two lists.
        val rear = menusRaw(server).getJSONArray("rear")
        return (0 until rear.length()).map { rear.getJSONObject(it) }
            .filter { lists(it, "hiddenFor", role) || lists(it, "disabledFor", role) }
            .map { it.getString("displayName") }
    }

    /** Signs in on the stand-in's web sign-in page as a browser would, and returns where it redirects. */
    fun webSignIn(server: String, netid: String, password: String): String {
        val c = java.net.URL("$server/auth/login/isu").openConnection() as java.net.HttpURLConnection
        // Redirects are not followed, so the Location header of the first reply is what gets read.
        c.instanceFollowRedirects = false
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("netid=$netid&password=$password".toByteArray()) }
        val location = c.getHeaderField("Location")
        c.disconnect()
        // A reply without a Location header fails with AssertionError.
        return location ?: throw AssertionError("sign-in did not redirect (${c.responseCode})")
    }

    /** The titles of a menu's items. */
    fun titles(menu: android.view.Menu): List<String> = (0 until menu.size()).map { menu.getItem(it).title.toString() }
}
