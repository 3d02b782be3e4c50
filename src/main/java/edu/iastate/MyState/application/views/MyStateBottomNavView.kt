/*
 * A bottom navigation bar that drives a ViewPager of fragments and keeps a Toolbar's title or
 * subtitle and its options menu in step with the visible page. setViewPager wires up the pager,
 * the adapter and the toolbar's child views, and registers a page listener that passes every
 * callback on to the caller's listener. addFragments fills the adapter and then links navigation
 * menu items to pages by index, so item i selects page i. Each page's toolbar menu is built by
 * calling that page fragment's onCreateOptionsMenu, and mCurrentMenuPos prevents rebuilding the
 * same page. setViewPager must be called before addFragments, because addFragments dereferences
 * the adapter.
 */
package edu.iastate.MyState.application.views

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView

import edu.iastate.MyState.R
import edu.iastate.MyState.tools.ToolbarHelper
import edu.iastate.MyState.util.ThemeUtil
import edu.iastate.MyState.util.Tools

class MyStateBottomNavView : BottomNavigationView {
    /**
     * Snapshot of the navigation menu items, where index i pairs with page i; it is filled by
     * linkViewPagerAndNavigationMenu and read for toolbar titles.
     */
    private var menuItems: MutableList<MenuItem>? = null
    /**
     * Set to the left-hand page during a drag and to the chosen page on selection, so during a
     * drag it can lag the page whose title is shown.
     */
    var selectedPage = 0
        private set
    var viewPager: ViewPager? = null
        private set
    var viewPagerAdapter: BottomNavPagerAdapter? = null
        private set
    var fragmentManager: FragmentManager? = null
    /**
     * Caller listeners are stored here because the overridden setters intercept them; the view's
     * own listeners call them after their own work.
     */
    private var givenNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener? = null
    private var givenOnPageChangeListener: ViewPager.OnPageChangeListener? = null
    internal var mToolbar: Toolbar? = null
    private var mToolbarTextView: TextView? = null
    private var mToolbarSubtitleView: TextView? = null
    private var mToolbarActionMenuView: ActionMenuView? = null
    private var mMenuInflater: MenuInflater? = null
    /**
     * Stays false from setViewPager until the pager's first post runs, so drag callbacks before
     * that do not rebuild toolbar menus.
     */
    internal var menuInstantiated = false
    /**
     * Page whose options menu is currently in the toolbar; -1 means none, which forces the next
     * inflateMenuFor to rebuild.
     */
    internal var mCurrentMenuPos = -1
    var isMenuLabelInSubtitle = false
    var animateTitles = false

    /**
     * Returns the same flag, but setting it through setIsMenuLabelInSubtitle also refreshes the
     * toolbar, while assigning the property directly does not.
     */
    fun getIsMenuLabelInSubtitle(): Boolean {
        return isMenuLabelInSubtitle
    }

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    /**
     * Pins the bar to the bottom only if it already holds RelativeLayout params; the params are
     * reassigned so the added rule takes effect.
     */
    private fun sharedConstructor(context: Context) {
        menuItems = ArrayList()
        val params = layoutParams
        if (params is RelativeLayout.LayoutParams) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = params
        }
        scaleMenuTitles()
    }

    private fun setTheme() {
        if (Tools.theme == Tools.Theme.Dark) {
            val cardinal = ContextCompat.getColor(context!!, R.color.myStateCardinal)

            // ColorStateList uses the first state set that matches, so disabled wins over
            // unchecked, and the empty set, which matches anything, must stay last. For example,
            // an enabled unchecked item gets GRAY, and an enabled checked item that is not pressed
            // falls through to cardinal.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),//disabled
                intArrayOf(-android.R.attr.state_checked),//unchecked
                intArrayOf(android.R.attr.state_pressed), //pressed
                intArrayOf()//default state for when it is enabled, checked, and not pressed
            )

            val colors = intArrayOf(
                Color.LTGRAY,
                Color.GRAY,
                cardinal,
                cardinal
            )

            val colorStates = ColorStateList(states, colors)

            setItemBackground(ColorDrawable(ContextCompat.getColor(context!!, R.color.grey_dark)))
            itemIconTintList = colorStates
            itemTextColor = colorStates
        }
    }

    fun setViewPager(viewPager: ViewPager, fragmentManager: FragmentManager?, toolbar: Toolbar?) {
        setViewPager(viewPager, fragmentManager, toolbar, null)
    }

    /**
     * When no adapter is passed, one is created from fragmentManager, and that adapter throws if
     * the manager is null. The toolbar's title, subtitle and action views are looked up now and
     * again in a post, whose results replace these.
     */
    fun setViewPager(viewPager: ViewPager, fragmentManager: FragmentManager?, toolbar: Toolbar?, viewPagerAdapter: BottomNavPagerAdapter?) {
        this.viewPager = viewPager
        mToolbar = toolbar
        mToolbarTextView = if (toolbar != null) ToolbarHelper.getToolbarTextView(toolbar, false) else null
        mToolbarSubtitleView = if (toolbar != null) ToolbarHelper.getToolbarTextView(toolbar, true) else null
        mToolbarActionMenuView = if (toolbar != null) ToolbarHelper.getToolbarActionView(toolbar) else null
        this.viewPagerAdapter = viewPagerAdapter ?: BottomNavPagerAdapter(fragmentManager)

        // Reset so that drag callbacks do not rebuild menus until the post below has run.
        menuInstantiated = false

        if (toolbar != null) {
            toolbar.post {
                mToolbarTextView = ToolbarHelper.getToolbarTextView(toolbar, false)
                mToolbarSubtitleView = ToolbarHelper.getToolbarTextView(toolbar, true)
                mToolbarActionMenuView = ToolbarHelper.getToolbarActionView(toolbar)
            }
        }

        viewPager.adapter = this.viewPagerAdapter
        viewPager.post {
            // This layout listener runs once: on the first toolbar layout after menus are marked
            // ready, it forces a rebuild of the current page's menu and then removes itself.
            mToolbar?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (menuInstantiated) {
                        mCurrentMenuPos = -1
                        onPageChanged(viewPager.currentItem)
                        mToolbar!!.removeOnLayoutChangeListener(this)
                    }
                }
            })
            menuInstantiated = true
            removeNativeMenus(viewPager.currentItem)
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            var prevMenuItem: MenuItem? = null

            // position is the left-hand page and positionOffset runs from 0 to 1 towards the next
            // page.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                if (mToolbar != null && menuItems!!.size > position) {
                    var newPos = position

                    // Only switch to the next page's title after 50% of the drag.
                    if (positionOffset > 0.5) {
                        newPos += 1

                        if (animateTitles) {
                            // The toolbar views fade out over the first half of the drag and back
                            // in over the second half. For example, an offset of 0.7 moves to the
                            // next page with alpha (0.7-0.5)/0.5 = 0.4, while an offset of 0.2
                            // gives alpha 1-0.4 = 0.6.
                            val alpha = (positionOffset - 0.5f) / 0.5f

                            if (mToolbarTextView != null) {
                                mToolbarTextView!!.alpha = alpha
                            }
                            if (mToolbarSubtitleView != null) {
                                mToolbarSubtitleView!!.alpha = alpha
                            }
                            if (mToolbarActionMenuView != null) {
                                mToolbarActionMenuView!!.alpha = alpha
                            }

                        }
                    } else if (animateTitles) {
                        val alpha = positionOffset / 0.5f

                        if (mToolbarTextView != null) {
                            mToolbarTextView!!.alpha = 1 - alpha
                        }
                        if (mToolbarSubtitleView != null) {
                            mToolbarSubtitleView!!.alpha = 1 - alpha
                        }

                        if (mToolbarActionMenuView != null) {
                            mToolbarActionMenuView!!.alpha = 1 - alpha
                        }

                    }

                    if (menuInstantiated) {
                        // This runs on every drag frame, but inflateMenuFor returns early when
                        // newPos has not changed.
                        onPageChanged(newPos)
                    }

                    val newTitle = menuItems!![newPos].title
                    if (isMenuLabelInSubtitle) {
                        mToolbar!!.subtitle = newTitle
                    } else {
                        mToolbar!!.title = newTitle
                    }
                }

                selectedPage = position

                if (givenOnPageChangeListener != null) {
                    givenOnPageChangeListener!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            }

            override fun onPageSelected(position: Int) {
                // On the first selection prevMenuItem is null, so item 0 is unchecked because it
                // is taken to be the item checked at the start.
                val menuItem = prevMenuItem ?: menu.getItem(0)
                menuItem.isChecked = false

                menu.getItem(position).isChecked = true
                prevMenuItem = menu.getItem(position)


                selectedPage = position

                if (givenOnPageChangeListener != null) {
                    givenOnPageChangeListener!!.onPageSelected(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (givenOnPageChangeListener != null) {
                    givenOnPageChangeListener!!.onPageScrollStateChanged(state)
                }
            }
        })
    }

    fun onPageChanged(newPage: Int) {
        inflateMenuFor(newPage)
    }

    internal fun removeNativeMenus(currentPos: Int) {
    }

    private fun setUpAdapter(fragmentManager: FragmentManager) {
        viewPagerAdapter = BottomNavPagerAdapter(fragmentManager)
        viewPager!!.adapter = viewPagerAdapter
    }

    /**
     * Null fragments are skipped, and fragments are appended in order, so the n-th fragment added
     * becomes page n.
     */
    fun addFragments(vararg fragments: Fragment?) {
        for (fragment in fragments) {
            if (fragment != null) {
                viewPagerAdapter!!.mFragmentList.add(fragment)
            }
        }
        viewPagerAdapter!!.notifyDataSetChanged()
        linkViewPagerAndNavigationMenu()
    }

    /**
     * Items are matched by identity and replaced where they differ, but entries beyond the current
     * menu size are never removed. The internal listener is installed through super, because this
     * class's override only stores the caller's listener.
     */
    private fun linkViewPagerAndNavigationMenu() {
        if (menu.size() == 0) return

        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            if (menuItems!!.size <= i) {
                menuItems!!.add(menuItem)
            } else if (menuItems!![i] !== menuItem) {
                menuItems!![i] = menuItem
            }
        }

        super.setOnNavigationItemSelectedListener { menuItem ->
            val position = menuItems!!.indexOf(menuItem)
            // Switching the pager raises onPageSelected, which checks the matching menu item.
            viewPager!!.currentItem = position
            val givenNavigationSelectedChanged: Boolean
            if (givenNavigationItemSelectedListener != null) {
                givenNavigationSelectedChanged = givenNavigationItemSelectedListener!!.onNavigationItemSelected(menuItem)
            } else {
                givenNavigationSelectedChanged = false
            }
            // Returns the caller's result, or false when there is no caller listener;
            // BottomNavigationView uses this result to decide whether to show the item as
            // selected.
            givenNavigationSelectedChanged
        }
    }

    fun selectPage(position: Int) {
        if (viewPager != null) {
            viewPager!!.currentItem = position
        }
    }

    /**
     * Writes the title even when labels are set to go in the subtitle.
     */
    fun updateToolbar() {
        if (mToolbar != null && menuItems!!.size > selectedPage) {
            if (menuItems!![selectedPage] != null) {
                mToolbar!!.title = menuItems!![selectedPage].title
            }
        }
    }

    /**
     * The listener is stored rather than installed; the listener set in
     * linkViewPagerAndNavigationMenu switches pages first and then calls it.
     */
    override fun setOnNavigationItemSelectedListener(navigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener?) {
        givenNavigationItemSelectedListener = navigationItemSelectedListener
    }

    fun setViewPagerOnPageChangeListener(onPageChangeListener: ViewPager.OnPageChangeListener?) {
        givenOnPageChangeListener = onPageChangeListener
    }

    /**
     * Restores the current page's label as the title when the bar becomes visible again.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE && mToolbar != null && menuItems != null && viewPager != null && menuItems!!.size > viewPager!!.currentItem) {
            mToolbar!!.title = menuItems!![viewPager!!.currentItem].title
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Inflate the current page's toolbar menu, again after a reattach so its click listener returns
        if (viewPager != null) {
            mCurrentMenuPos = -1
            onPageChanged(viewPager!!.currentItem)
            // Marks menus ready even if the post from setViewPager has not run yet.
            menuInstantiated = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        resetToolbarClickListener()
    }

    /**
     * Once detached, toolbar menu clicks go to the activity's window callback as options-panel
     * selections. The context must be an Activity, or the cast throws when an item is clicked.
     */
    private fun resetToolbarClickListener() {
        if (mToolbar != null) {
            mToolbar!!.setOnMenuItemClickListener {
                val activity = context as Activity
                activity.window.callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, it)
            }
        }
    }

    /**
     * Does nothing until a toolbar and an adapter exist. The position is recorded before the host
     * check, so a page whose fragment has no host is marked as handled and gets no menu until
     * mCurrentMenuPos is reset to -1.
     */
    private fun inflateMenuFor(pos: Int) {
        if (mToolbar != null && viewPagerAdapter != null) {

            if (mMenuInflater == null) {
                mMenuInflater = MenuInflater(context)
            }

            if (mCurrentMenuPos == pos) {
                return
            }

            mCurrentMenuPos = pos

            val fragment = viewPagerAdapter!!.getItem(pos)
            // host is non-null only while the fragment is attached, so unattached pages leave the
            // toolbar menu as it is.
            val activity = fragment.host as FragmentActivity?
            if (activity != null) {
                val menu = mToolbar!!.menu

                // Clearing first stops the previous page's items from piling up with the new ones.
                menu.clear()
                fragment.onCreateOptionsMenu(menu, mMenuInflater!!)

                // Without the creation of the options menu the framework would take care of
                // inflating and selecting the required menu items. But because our view pager has
                // its own companion navigation view, we need to inflate and select the expected
                // menu items manually.
                if (menu.size() > 0) {
                    for (i in 0 until menu.size()) {
                        val menuItem = menu.getItem(i)
                        menuItem.expandActionView()
                        // A value of 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so each item sits in
                        // the toolbar when there is room for it.
                        menuItem.setShowAsAction(1)
                    }

                ThemeUtil.tintMenuItems(context, menu)


                    // Here we define the "call back" to the options menu inflated by the view pager
                    // fragment. It dispatches the item clicks/selections to its fragments and then they
                    // execute their specific on item click code.
                    mToolbar!!.setOnMenuItemClickListener { item ->
                        fragment.onOptionsItemSelected(item)
                        // Returning false reports the click as not consumed, after the fragment
                        // has had its onOptionsItemSelected call.
                        false
                    }
                }
            }
        }
    }

    /**
     * Unlike a direct assignment to the property, this setter moves the current page's label to
     * the chosen place right away. The other place is not cleared.
     */
    fun setIsMenuLabelInSubtitle(isMenuLabelInSubtitle: Boolean) {
        this.isMenuLabelInSubtitle = isMenuLabelInSubtitle

        if (mToolbar != null && viewPager != null && menuItems != null && menuItems!!.size > viewPager!!.currentItem) {
            if (isMenuLabelInSubtitle) {
                mToolbar!!.subtitle = menuItems!![viewPager!!.currentItem].title
            } else {
                mToolbar!!.title = menuItems!![viewPager!!.currentItem].title
            }
        }
    }

    private fun scaleMenuTitles() {
    }


    /**
     * Pages come from mFragmentList by index. The constructor throws if the manager is null.
     */
    open class BottomNavPagerAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        val mFragmentList: MutableList<Fragment> = ArrayList()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment) {
            mFragmentList.add(fragment)
        }

        /**
         * FragmentPagerAdapter may hand back a fragment that the FragmentManager already holds,
         * not the instance in the list. Storing it keeps getItem returning the live fragment,
         * which inflateMenuFor needs for its host and options menu.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val obj = super.instantiateItem(container, position)
            return if (obj is Fragment) {
                val frag = obj as Fragment
                mFragmentList[position] = frag
                frag
            } else {
                obj
            }
        }
    }

}
