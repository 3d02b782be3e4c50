/*
 * Shows the details of one student organization, chosen by the id and name in the launch
 * arguments. onCreate sets the title and asks StuOrgDataProvider to load that organization's
 * detailed data. Only the success callback builds the toolbar, links the bottom navigation and the
 * ViewPager to each other and adds the four page fragments, so a failed load leaves the pager with
 * no pages and shows a toast. The link works both ways: tapping a menu item turns the pager, and a
 * page change checks the matching menu item. onPause records the checked item's id and onResume
 * selects it again.
 */
package edu.iastate.MyState.modules.stuorg.Fragments

import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.MyStateBottomNavView
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetails.EventsFragment
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetails.InfoFragment
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetails.MembershipFragment
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetails.OfficersFragment
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDataProvider

import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import me.everything.android.ui.overscroll.adapters.ViewPagerOverScrollDecorAdapter

/**
 * Template class for displaying details about a Student Organization
 */
class StuOrgDetailsActivity : MyStateActivity() {
    private var actionBar: ActionBar? = null
    lateinit var stuOrgDataProvider: StuOrgDataProvider
    /**
     * Menu item checked by the last page change. It is unchecked on the next change so that only
     * one item shows as selected. It is null until the first change, when item 0 is unchecked
     * instead.
     */
    var prevMenuItem: MenuItem? = null

    private var officersFragment: OfficersFragment? = null
    private var membershipFragment: MembershipFragment? = null
    private var infoFragment: InfoFragment? = null
    private var eventsFragment: EventsFragment? = null

    private var detailsToolbar: Toolbar? = null
    private var title: String? = null
    private var url: String? = null
    /**
     * Id of the checked bottom menu item, not a page index. onPause saves it and onResume hands it
     * back to selectedItemId.
     */
    private var position: Int = 0

    /**
     * Built on a successful load, with the organization id under "id" and the launch intent's
     * "uri" extra, which may be null.
     */
    var bundle: Bundle? = null

    var viewPager: ViewPager? = null
    var bottomNavigationView: MyStateBottomNavView? = null
    override fun onStart() {
        super.onStart()
        viewPager = findViewById(R.id.viewpager)
        // Runs on every start, so the bounce effect at the pager's first and last pages is set up
        // again each time the activity becomes visible.
        OverScrollDecoratorHelper.setUpOverScroll(viewPager)

    val overScrollDecor = HorizontalOverScrollBounceEffectDecorator(
        ViewPagerOverScrollDecorAdapter(viewPager)
    )}

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the id of the last checked item. If no item is checked, position keeps its earlier
        // value.
        val menu = bottomNavigationView!!.menu
        val size = bottomNavigationView!!.menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            if (item.isChecked) {
                position = item.itemId
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setTitle(title)
        // Setting selectedItemId acts like a tap on the item. Once the load has installed the
        // item-selected listener, the pager turns to the matching page.
        bottomNavigationView!!.selectedItemId = position
    }

    override fun finish() {
        // The slide animation is set after super.finish() on every finish, including the toolbar's
        // navigation click.
        super.finish()
        overridePendingTransition(
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stuOrgDataProvider = StuOrgDataProvider.getInstance(this)
        setContentView(R.layout.fragment_stuorg_info)
        viewPager = findViewById(R.id.viewpager)
        bottomNavigationView = findViewById(R.id.bottom_navigation)

        val bundle = intent.extras
        // intent.extras must be present, because the !! throws otherwise.
        // StuOrgDetailsActivityArgs reads stuOrgID and stuOrgName from it.
        val args = StuOrgDetailsActivityArgs.fromBundle(bundle!!)

        val id = args.stuOrgID
        title = args.stuOrgName
        setTitle(title)
        // The pager, toolbar and bottom navigation are wired up only in the success callback of
        // this load.
        getStuOrgData(id)
    }

    private fun getStuOrgData(id:Int) {
       stuOrgDataProvider.loadDetailedData(this, handleCallbacks(id), id)
    }
    private fun handleCallbacks(id: Int): DataProvider.Callback {
        return object : DataProvider.Callback {
            override fun onSuccess() {
                val bundle = intent.extras
                val url = bundle!!.getString("uri")
                this@StuOrgDetailsActivity.bundle = Bundle()
                this@StuOrgDetailsActivity.bundle!!.putInt("id", id)
                this@StuOrgDetailsActivity.bundle!!.putString("uri", url)
                setUpActionBar(url)
                // Keeping three pages off screen besides the visible one keeps all four fragments
                // alive while the user switches tabs.
                viewPager!!.offscreenPageLimit = 3
                // The page numbers below follow the order in which setupViewPager passes fragments
                // to addFragments. Reordering that call means changing these positions.
                bottomNavigationView!!.setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener { menuItem ->
                    when (menuItem.getItemId()) {
                        R.id.stuorg_events -> viewPager!!.currentItem =
                            2

                        R.id.stuorg_info -> viewPager!!.currentItem =
                            0

                        R.id.stuorg_membership -> viewPager!!.currentItem =
                            1

                        R.id.stuorg_officers -> viewPager!!.currentItem =
                            3
                    }
                    // Returning false means the listener doesn't mark the tapped item as selected.
                    // The check mark is set by onPageSelected when the pager lands on the page.
                    false
                })

                bottomNavigationView!!.setViewPagerOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
                    // The page index is used directly as a menu position, so the menu's item order
                    // must match the page order.
                    override fun onPageSelected(i: Int) {
                        if (prevMenuItem != null) prevMenuItem!!.isChecked =
                            false else bottomNavigationView!!.menu.getItem(0).isChecked = false
                        Log.d("page", "onPageSelected: $i")
                        bottomNavigationView!!.menu.getItem(i).isChecked = true
                        prevMenuItem = bottomNavigationView!!.menu.getItem(i)
                    }

                    override fun onPageScrollStateChanged(i: Int) {}
                })
                setupViewPager(viewPager)
            }

            /**
             * Nothing is retried and no pages are added. Opening the screen again repeats the load
             * from onCreate.
             */
            override fun onError() {
                Toast.makeText(
                    this@StuOrgDetailsActivity,
                    "Error retrieving StuOrg information",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * Installs details_toolbar as the support action bar, with the header colors and a tinted back
     * arrow. Its navigation click calls finish(), which plays the slide-out animation.
     */
    private fun setUpActionBar(name: String?) {
        detailsToolbar = findViewById(R.id.details_toolbar)
        setSupportActionBar(detailsToolbar)
        actionBar = supportActionBar
        actionBar!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorHeader)))
        val upArrow = resources.getDrawable(R.drawable.ic_arrow_back_black_24dp)
        upArrow.setColorFilter(resources.getColor(R.color.headerTextColorPrimary), PorterDuff.Mode.SRC_IN)
        actionBar!!.setHomeAsUpIndicator(upArrow)
        actionBar!!.setHomeButtonEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        detailsToolbar?.setTitleTextColor(resources.getColor(R.color.headerTextColorPrimary))
        detailsToolbar?.setSubtitleTextColor(resources.getColor(R.color.textColorPrimaryHighlight))
        detailsToolbar?.setNavigationOnClickListener { finish() }
    }

   /**
    * Creates new fragment instances on every call. It then hands the pager, fragment manager and
    * toolbar to MyStateBottomNavView before adding the four pages.
    */
   internal fun setupViewPager(viewPager: ViewPager?) {

        membershipFragment = MembershipFragment()
        infoFragment= InfoFragment()
        eventsFragment= EventsFragment()
        officersFragment= OfficersFragment()

        bottomNavigationView!!.setViewPager(viewPager!!, supportFragmentManager, detailsToolbar)
        // MembershipFragment fills the stuorg_info_* views (tier, description, meetings) and
        // InfoFragment the stuorg_member_* ones (dues, elections, join), so they go in that order.
        bottomNavigationView!!.addFragments(membershipFragment, infoFragment, eventsFragment, officersFragment)
        bottomNavigationView!!.isMenuLabelInSubtitle = true
    }

    companion object {
        /**
         * Turns off shifting by writing false to the private mShiftingMode field of
         * BottomNavigationMenuView through reflection. It then re-applies each item's checked
         * state so the item views update. Only NoSuchFieldException and IllegalAccessException are
         * caught; both are reported to Crashlytics and logged, and the flag is left unchanged.
         */
        fun removeShiftMode(view: BottomNavigationView) {
            val menuView = view.getChildAt(0) as BottomNavigationMenuView
            try {
                val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
                // The field is made accessible only for this one write and locked again right
                // after it.
                shiftingMode.isAccessible = true
                shiftingMode.setBoolean(menuView, false)
                shiftingMode.isAccessible = false
                for (i in 0 until menuView.childCount) {
                    val item = menuView.getChildAt(i) as BottomNavigationItemView
                    item.setChecked(item.itemData!!.isChecked)
                }
            } catch (e: NoSuchFieldException) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field")
            } catch (e: IllegalAccessException) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode")
            }
        }
    }
}
