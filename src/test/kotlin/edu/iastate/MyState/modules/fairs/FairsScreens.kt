package edu.iastate.MyState.modules.fairs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Menus
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.adapters.MenuCustomizationGridAdapter
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.fairs.fragments.FairsFragment
import edu.iastate.MyState.modules.fairs.fragments.FairsMapLocationView
import edu.iastate.MyState.modules.fairs.fragments.FairsPagerFragment
import edu.iastate.MyState.modules.fairs.views.subscaleview.PinView
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/**
 * The fairs screens as the drawer's "Fairs" item reaches them, on the stand-in server's fairs
 * (data/fairs/fairs.json): Engineering Career Fair (in 12 days; Acme Robotics, Bluestem Bridges,
 * Cardinal Circuits, Prairie Power), Business and Technology Fair (in 30 days) and a hidden fair.
 */
object FairsScreens {
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment
    const val ENGINEERING = "Engineering Career Fair"

    /** A fresh app on the stand-in server with a student's side menu. */
    fun start() {
        val server = StartPath.server()
        StartPath.freshApp()
        StartPath.prefs().edit()
            .putInt("int, represents the Role at ISU", 0)
            .putInt("int, represents Login Method For Given Role", 0)
            .putString("saved rear menu", Menus.menusRaw(server).getJSONArray("rear").toString())
            .commit()
        var configured = false
        RemoteConfigManager.getInstance(StartPath.context).setup(object : RemoteConfigManager.SetupCallback {
            override fun onSuccess() { configured = true }
            override fun onError() {}
        })
        var saved = false
        val items = MenuCustomizationGridAdapter.setUpItems(OnboardingTools.getRearMenu(StartPath.context), 0)
        Navigation.saveRearMenuToRealm(items, object : OnboardingActivity.NavDataSavedCallback {
            override fun onSuccess() { saved = true }
            override fun onError() {}
        })
        assertTrue("config and menu", StartPath.idleUntil { configured && saved })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment
    }

    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /** Opens the drawer item "Fairs" and waits until the fairs and their booths are in. */
    fun openFairs(): FairsFragment {
        host.navController.navigate(Navigation.getResourceForItem("Fairs"))
        var f: FairsFragment? = null
        assertTrue("fairs shown", StartPath.idleUntil {
            f = current() as? FairsFragment
            f?.view != null && fairRows(f!!).any { it.contains("4 Booths") }
        })
        return f!!
    }

    private fun fairList(f: FairsFragment): ListView = f.requireView().findViewById(R.id.careerfair_list)

    private fun fairRowViews(f: FairsFragment): List<View> {
        val list = fairList(f)
        val a = (list.adapter as? HeaderViewListAdapter)?.wrappedAdapter ?: return emptyList()
        return (0 until a.count).map { a.getView(it, null, list) }
    }

    /** Each fair row's texts, in order. */
    fun fairRows(f: FairsFragment): List<List<String>> = fairRowViews(f).map { StartPath.texts(it) }

    /** Taps the fair titled [title] and waits for its booths. */
    fun openFair(f: FairsFragment, title: String): FairsPagerFragment {
        fairRowViews(f).first { StartPath.texts(it).contains(title) }.performClick()
        var p: FairsPagerFragment? = null
        assertTrue("fair opened", StartPath.idleUntil {
            p = current() as? FairsPagerFragment
            p != null && boothRows(p!!).isNotEmpty()
        })
        return p!!
    }

    fun boothList(p: FairsPagerFragment): MyStateStickyHeaderListView? =
        p.pagerAdapter?.fairsBoothsFragmentTab?.view?.findViewById(R.id.company_list)

    /** The booths tab's rows as they are drawn. */
    fun boothRows(p: FairsPagerFragment): List<View> {
        val list = boothList(p) ?: return emptyList()
        val a = list.adapter ?: return emptyList()
        return (0 until a.count).map { a.getView(it, null, list) }
    }

    fun boothNames(p: FairsPagerFragment): List<String> =
        boothRows(p).map { it.findViewById<TextView>(R.id.employer_title).text.toString() }

    fun boothRow(p: FairsPagerFragment, name: String): View =
        boothRows(p).first { it.findViewById<TextView>(R.id.employer_title).text.toString() == name }

    /** Goes back from the fair to the fairs list. */
    fun backToFairs(): FairsFragment {
        host.navController.popBackStack()
        var f: FairsFragment? = null
        assertTrue(StartPath.idleUntil { f = current() as? FairsFragment; f?.view != null && fairRows(f!!).isNotEmpty() })
        return f!!
    }

    /** Waits for the maps tab's open map to be ready and returns it. */
    fun openMap(p: FairsPagerFragment): FairsMapLocationView {
        var m: FairsMapLocationView? = null
        assertTrue("map shown", StartPath.idleUntil {
            m = p.pagerAdapter?.fairsMapsFragmentTab?.mapFragment
            m?.view?.findViewById<PinView>(R.id.scaledimageview)?.isReady == true
        })
        StartPath.idleUntil(1) { false }
        return m!!
    }

    fun pinView(m: FairsMapLocationView): PinView = m.requireView().findViewById(R.id.scaledimageview)

    /** Where the pin view draws its pins (the tips) and its indicator, in view coordinates. */
    fun drawn(pins: PinView): Pair<List<PointF>, List<PointF>> {
        val tips = ArrayList<PointF>()
        val circles = ArrayList<PointF>()
        val canvas = object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
                tips.add(PointF(left + bitmap.width / 2f, top + bitmap.height))
            }

            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                circles.add(PointF(cx, cy))
            }
        }
        pins.draw(canvas)
        return Pair(tips, circles)
    }
}
