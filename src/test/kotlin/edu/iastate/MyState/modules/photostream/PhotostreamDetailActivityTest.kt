/*
 * Tests a photo's detail page and the screens it leads to: the author's other photos, the photos
 * of a tag, and the full-screen view. openDetail reaches the page through the home screen and the
 * Oldest Photos grid, takes the intent the tap recorded and builds the activity from it with
 * Robolectric, since a recorded start is not run. Later screens are opened the same way, with
 * started checking which activity was requested. Lists that the server returns in random order are
 * compared after sorting.
 */
package edu.iastate.MyState.modules.photostream

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.photostream.activities.PhotostreamDetailActivity
import edu.iastate.MyState.modules.photostream.activities.PhotostreamPopupActivity
import edu.iastate.MyState.modules.photostream.activities.PhotostreamTagsActivity
import edu.iastate.MyState.modules.photostream.model.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf

/**
 * A photo's detail page as a category grid opens it, and what it leads to: the author's other
 * photos, a tag's photos and the full-screen photo. Data: data/photostream (photo 1 "Campanile at
 * dusk" by Avery Lin, tags Campus and Winter).
 */
@RunWith(ProvidersRunner::class)
class PhotostreamDetailActivityTest {
    /** Opens "Oldest Photos" and taps the photo with [id]; returns the detail page. */
    private fun openDetail(id: Int): ActivityController<PhotostreamDetailActivity> {
        // The grid's position is looked up by id, so the test does not depend on where the photo
        // falls in the page.
        PhotostreamScreens.start()
        val grid = PhotostreamScreens.openCategory(PhotostreamScreens.openPhotostream(), 2)
        val position = PhotostreamScreens.photos(grid).indexOfFirst { it.id == id }
        PhotostreamScreens.tapPhoto(grid.recyclerView!!, position)
        val intent = PhotostreamScreens.started(PhotostreamDetailActivity::class.java)
        return Robolectric.buildActivity(PhotostreamDetailActivity::class.java, intent).setup()
    }

    private fun moreByAuthor(a: PhotostreamDetailActivity): List<Photo> {
        // The author's grid fills after a separate fetch, so the wait ends once its adapter has
        // items.
        assertTrue("more by the author shown", StartPath.idleUntil {
            (a.findViewById<RecyclerView>(R.id.more_from_grid).adapter?.itemCount ?: 0) > 0
        })
        return a.morefromPhotoList
    }

    @Test
    fun detailShowsThePhotoAndMoreByItsAuthor() {
        val a = openDetail(1).get()
        assertEquals(1, a.photo!!.id)
        // Reads the text of a row's right-hand view, which holds the value of a labeled row.
        fun right(id: Int) = (a.findViewById<ListItemView>(id).rightObject as TextView).text.toString()
        assertEquals("Avery Lin", right(R.id.submitted_by))
        assertEquals("Campanile at dusk, taken by Avery Lin.", a.findViewById<TextView>(R.id.photo_desc).text.toString())
        assertEquals(a.photo!!.viewCount.toString(), right(R.id.views))
        val tags = a.findViewById<LinearLayout>(R.id.view_tag_list)
        assertEquals(listOf("Campus", "Winter"),
            (0 until tags.childCount).map { (tags.getChildAt(it) as ListItemView).primaryText!!.text.toString() })
        // every photo of the author, and only theirs
        val more = moreByAuthor(a)
        // The server's answer for that author's id is in random order, so both id lists are sorted
        // before comparing.
        assertEquals(PhotostreamScreens.serverIds("limit=0,30&order=random&submitted_by=11").sorted(), more.map { it.id }.sorted())
        assertTrue(more.all { it.creator == "Avery Lin" })

        // share sends the photo's page
        a.onOptionsItemSelected(RoboMenuItem(R.id.photo_share_menu_option))
        // Share starts a chooser that wraps the send intent in EXTRA_INTENT.
        val chooser = shadowOf(a).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the photo's page address ending in its id.
        assertEquals("https://gallery.example/photo/view/id/1", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aTagShowsItsPhotosAndOneOfThemReplacesTheDetail() {
        val detail = openDetail(1)
        val a = detail.get()
        val tags = a.findViewById<LinearLayout>(R.id.view_tag_list)
        // Child 1 is the second tag in the order checked above.
        tags.getChildAt(1).performClick()   // "Winter"
        val tagsIntent = PhotostreamScreens.started(PhotostreamTagsActivity::class.java)
        // The detail page is paused and stopped before the tags screen is built, as it would be
        // when a new screen covers it.
        detail.pause().stop()
        val t = Robolectric.buildActivity(PhotostreamTagsActivity::class.java, tagsIntent).setup().get()
        assertEquals("Winter", t.supportActionBar!!.title)
        val shown = PhotostreamScreens.photos(t)
        assertEquals(PhotostreamScreens.serverIds("limit=0,30&order=random&tags=103").sorted(), shown.map { it.id }.sorted())
        assertTrue(shown.all { p -> p.tags.any { it.name == "Winter" } })

        // picking one goes back to a detail page of that photo
        val picked = shown.first { it.id != 1 }
        PhotostreamScreens.tapPhoto(t.recyclerView!!, shown.indexOf(picked))
        // Tapping a photo finishes the tags screen instead of stacking another one on top of it.
        assertTrue(t.isFinishing)
        // The detail page comes back to the front and is expected to start a new detail for the
        // picked photo.
        detail.restart().resume()
        val again = PhotostreamScreens.started(PhotostreamDetailActivity::class.java)
        // The photo travels as a Serializable under "photo" inside the "photoBundle" extra.
        assertEquals(picked.id, (again.getBundleExtra("photoBundle")!!.getSerializable("photo") as Photo).id)
    }

    @Test
    fun theHeaderOpensTheFullPhotoWhoseInfoHidesOnATap() {
        val a = openDetail(1).get()
        a.findViewById<android.view.View>(R.id.header).performClick()
        val intent = PhotostreamScreens.started(PhotostreamPopupActivity::class.java)
        val p = Robolectric.buildActivity(PhotostreamPopupActivity::class.java, intent).setup().get()
        assertEquals("Campanile at dusk, taken by Avery Lin.", p.findViewById<TextView>(R.id.photo_description).text.toString())
        assertTrue(p.supportActionBar!!.isShowing)
        // Each tap on the image toggles infoIsUp, and hiding the info also hides the action bar.
        p.findViewById<android.view.View>(R.id.main_image).performClick()
        assertFalse(p.infoIsUp)
        assertFalse(p.supportActionBar!!.isShowing)
        p.findViewById<android.view.View>(R.id.main_image).performClick()
        assertTrue(p.infoIsUp)
    }
}
