/*
 * Shared steps for the photostream tests. start brings up a signed-in app and keeps the server
 * address. openPhotostream and openCategory open the screens, then poll until they hold photos.
 * tapPhoto, started and photos act on the grids and on the activities they start. serverIds asks
 * the server directly for the expected ids: apiUrl walks the server's base config, then the
 * photostream entry's own list, to find an endpoint's URL.
 */
package edu.iastate.MyState.modules.photostream

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.photostream.fragments.PhotostreamCategoryFragment
import edu.iastate.MyState.modules.photostream.fragments.PhotostreamFragment
import edu.iastate.MyState.modules.photostream.model.Photo
import org.json.JSONArray
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import stubserver.StubServer

/** The photostream screens as the drawer's "Photostream" item reaches them, on the stand-in server's gallery. */
object PhotostreamScreens {
    lateinit var server: String

    /** A fresh app on the stand-in server with a student's side menu. */
    fun start() {
        server = StartPath.signedInStart()
        StartPath.openMain()
    }

    /** Opens the drawer item "Photostream" and waits until all seven rows hold the server's photos. */
    fun openPhotostream() =
        StartPath.openDrawerItem<PhotostreamFragment>("Photostream") { f -> (0..6).all { f.categoryArrayFromInt(it).isNotEmpty() } }

    /** Taps the home grid's tile [position] and waits until the category grid shows its first page. */
    fun openCategory(home: PhotostreamFragment, position: Int): PhotostreamCategoryFragment {
        // Only laid-out tiles have a view holder; a tile that is not laid out gives null and the
        // cast throws.
        val holder = home.recyclerView!!.findViewHolderForAdapterPosition(position) as PhotostreamGridAdapter.ViewHolder
        holder.background.performClick()
        var f: PhotostreamCategoryFragment? = null
        assertTrue("category grid shown", StartPath.idleUntil {
            f = StartPath.current() as? PhotostreamCategoryFragment
            (f?.recyclerView?.adapter?.itemCount ?: 0) > 0
        })
        return f!!
    }

    /** The photos a grid fragment or activity holds, in order. */
    @Suppress("UNCHECKED_CAST")
    fun photos(owner: Any): List<Photo> {
        // getDeclaredField looks only at the owner's own class, so the photos field must be
        // declared there and not inherited.
        val field = owner.javaClass.getDeclaredField("photos")
        field.isAccessible = true
        return field.get(owner) as List<Photo>
    }

    /** Taps the photo at [position] of a photo grid. */
    fun tapPhoto(grid: RecyclerView, position: Int) {
        // Scrolling and then idling lays out the holder, because findViewHolderForAdapterPosition
        // gives null for views not laid out.
        grid.scrollToPosition(position)
        StartPath.idle()
        val holder = grid.findViewHolderForAdapterPosition(position) as PhotostreamPhotoGridAdapter.ViewHolder
        holder.image.performClick()
    }

    /** Idles until an activity of [cls] is started and returns its intent. */
    fun started(cls: Class<*>): Intent {
        // The recorded start is returned, not launched; the caller builds the activity from the
        // intent.
        val next = StartPath.nextStarted()
        assertNotNull("an activity was started", next)
        assertTrue("${next!!.component} started", next.component?.className == cls.name)
        return next
    }

    /** The ids the stand-in server answers for photostream.api with these query parameters. */
    fun serverIds(query: String, api: String = "photostream.api"): List<Int> {
        val url = apiUrl(api)
        // The photo endpoint's URL is looked up for each call, and the body is read as UTF-8 into
        // a JSON array of photo objects.
        val body = java.net.URL("$url?$query").openStream().use { it.readBytes().toString(Charsets.UTF_8) }
        val a = JSONArray(body)
        return (0 until a.length()).map { a.getJSONObject(it).getInt("id") }
    }

    private fun get(url: String): String = java.net.URL(url).openStream().use { it.readBytes().toString(Charsets.UTF_8) }

    private fun apiUrl(name: String): String {
        // The base config is a JSON array of named entries; the one named photostream holds the
        // URL of its own list of endpoints.
        val base = JSONArray(get("$server${StubServer.BASE_PATH}"))
        val sub = (0 until base.length()).map { base.getJSONObject(it) }.first { it.getString("name") == "photostream" }
        val items = JSONArray(get(sub.getJSONObject("value").getString("url")))
        // first throws if no endpoint has that name, so a wrong name fails the test at once.
        return (0 until items.length()).map { items.getJSONObject(it) }
            .first { it.getString("name") == name }.getJSONObject("value").getString("url")
    }
}
