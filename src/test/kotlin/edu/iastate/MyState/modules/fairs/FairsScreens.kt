/*
 * Shared helpers that open the fairs screens through the drawer and read them back as text. They
 * start the app, wait for fairs and booths to load, reopen fairs, and draw the map's pin view so
 * that it becomes ready and its animations step. List rows are read by asking adapters for fresh
 * views, so the rows are read whether or not the list has laid them out. drawn records where the
 * pin view places pin bitmaps and indicator circles, and tests compare these points with booth
 * positions.
 */
package edu.iastate.MyState.modules.fairs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.fairs.fragments.FairsFragment
import edu.iastate.MyState.modules.fairs.fragments.FairsMapLocationView
import edu.iastate.MyState.modules.fairs.fragments.FairsPagerFragment
import edu.iastate.MyState.modules.fairs.views.subscaleview.PinView
import org.junit.Assert.assertTrue

/**
 * The fairs screens as the drawer's "Fairs" item reaches them, on the stand-in server's fairs
 * (data/fairs/fairs.json): Engineering Career Fair (in 12 days; Acme Robotics, Bluestem Bridges,
 * Cardinal Circuits, Prairie Power), Business and Technology Fair (in 30 days) and a hidden fair.
 */
object FairsScreens {
    /**
     * Shared with the tests, because most checks start from this fair.
     */
    const val ENGINEERING = "Engineering Career Fair"

    /** A fresh app on the stand-in server with a student's side menu. */
    fun start() {
        StartPath.signedInStart()
        StartPath.openMain()
    }

    /**
     * Opens the drawer item "Fairs" and waits until the fairs and their booths are in: every fair's
     * employers request and parse has ended (the list shows as soon as the fairs arrive, each fair's
     * booths as its own answer is parsed).
     */
    fun openFairs() = StartPath.openDrawerItem<FairsFragment>("Fairs") { f -> StartPath.settled() && fairRows(f).any { it.contains("4 Booths") } }

    /** Taps the drawer item [item] (after a restore the drawer's tap reports false: not checked). */
    fun drawer(item: String) {
        // performIdentifierAction runs the item's action without the drawer being open; the second
        // argument passes no flags.
        StartPath.activity.navigationView!!.menu.performIdentifierAction(Navigation.getResourceForItem(item), 0)
    }

    private fun fairList(f: FairsFragment): ListView = f.requireView().findViewById(R.id.careerfair_list)

    private fun fairRowViews(f: FairsFragment): List<View> {
        val list = fairList(f)
        // The list wraps its adapter in a HeaderViewListAdapter, so the fair rows are read from
        // the wrapped adapter. Before an adapter is set, this returns an empty list.
        val a = (list.adapter as? HeaderViewListAdapter)?.wrappedAdapter ?: return emptyList()
        // A null convertView makes every row a new view, independent of what the list has laid
        // out.
        return (0 until a.count).map { a.getView(it, null, list) }
    }

    /** Each fair row's texts, in order. */
    fun fairRows(f: FairsFragment): List<List<String>> = fairRowViews(f).map { StartPath.texts(it) }

    /** Taps the fair titled [title] and waits for its booths. */
    fun openFair(f: FairsFragment, title: String): FairsPagerFragment {
        // Fails with NoSuchElementException if no row shows title.
        fairRowViews(f).first { StartPath.texts(it).contains(title) }.performClick()
        var p: FairsPagerFragment? = null
        assertTrue("fair opened", StartPath.idleUntil {
            p = StartPath.current() as? FairsPagerFragment
            // The pager appears before its booths, so the wait holds only once the booths tab has
            // rows.
            p != null && boothRows(p!!).isNotEmpty()
        })
        return p!!
    }

    fun boothList(p: FairsPagerFragment): MyStateStickyHeaderListView? =
        p.pagerAdapter?.fairsBoothsFragmentTab?.view?.findViewById(R.id.company_list)

    /** The booths tab's rows as they are drawn. */
    fun boothRows(p: FairsPagerFragment): List<View> {
        // The tab or its view may not exist yet, and then there are no rows.
        val list = boothList(p) ?: return emptyList()
        val a = list.adapter ?: return emptyList()
        return (0 until a.count).map { a.getView(it, null, list) }
    }

    fun boothNames(p: FairsPagerFragment): List<String> =
        boothRows(p).map { it.findViewById<TextView>(R.id.employer_title).text.toString() }

    fun boothRow(p: FairsPagerFragment, name: String): View =
        boothRows(p).first { it.findViewById<TextView>(R.id.employer_title).text.toString() == name }

    /** The favourites tab's names as they are drawn. */
    fun favoriteNames(p: FairsPagerFragment): List<String> {
        val list = p.pagerAdapter?.fairsFavoritesFragmentTab?.view?.findViewById<MyStateStickyHeaderListView>(R.id.favorites_list)
        val a = list?.adapter ?: return emptyList()
        return (0 until a.count).map { a.getView(it, null, list).findViewById<TextView>(R.id.employer_title).text.toString() }
    }

    /** Goes back from the fair to the fairs list. */
    fun backToFairs(): FairsFragment {
        // Pops the fair screen and waits until the fairs list has rows again.
        StartPath.host.navController.popBackStack()
        return StartPath.awaitScreen<FairsFragment> { fairRows(it).isNotEmpty() }
    }

    /**
     * Draws the map view as a device's next frame would. Robolectric lays views out but never
     * draws them, and the map view only becomes ready, and steps its zoom animations, as it draws.
     */
    fun frame(pins: PinView?) {
        // Skipped before layout, since the view needs a size to draw, and a blank Canvas is enough
        // to run the view's drawing code.
        if (pins != null && pins.width > 0) pins.draw(Canvas())
    }

    /** Waits, drawing frames, for the maps tab's open map to be ready and returns it. */
    fun openMap(p: FairsPagerFragment): FairsMapLocationView {
        var m: FairsMapLocationView? = null
        assertTrue("map shown", StartPath.idleUntil {
            // The map fragment may not exist yet, so every step is null-safe and the wait just
            // retries.
            m = p.pagerAdapter?.fairsMapsFragmentTab?.mapFragment
            val pins = m?.view?.findViewById<PinView>(R.id.scaledimageview)
            frame(pins)
            // Each retry draws one frame before checking isReady, because the view becomes ready
            // only while it draws.
            pins?.isReady == true
        })
        // A short bounded idle that draws on every step, so animations started as the map became
        // ready can advance.
        StartPath.idleUntil(1) { frame(pinView(m!!)); false }
        return m!!
    }

    fun pinView(m: FairsMapLocationView): PinView = m.requireView().findViewById(R.id.scaledimageview)

    /**
     * Where the pin view draws its pins (the tips) and its indicator, in view coordinates (as they
     * are after this draw: convert source points after it).
     */
    fun drawn(pins: PinView): Pair<List<PointF>, List<PointF>> {
        val tips = ArrayList<PointF>()
        val circles = ArrayList<PointF>()
        val canvas = object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
                // Records the bottom centre of each bitmap as the pin's tip; for example, a 40 ×
                // 60 pin drawn at (100, 200) has its tip at (120, 260).
                tips.add(PointF(left + bitmap.width / 2f, top + bitmap.height))
            }

            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                // Circle centres are taken as the indicator's position.
                circles.add(PointF(cx, cy))
            }
        }
        // Drawing onto this canvas records points without producing pixels.
        pins.draw(canvas)
        return Pair(tips, circles)
    }
}
