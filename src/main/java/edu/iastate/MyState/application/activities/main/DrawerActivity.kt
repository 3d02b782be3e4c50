/*
 * Abstract base activity that sets up the toolbar, the navigation drawer and the Navigation
 * component's NavController, then routes clicks, deep links and back presses through them.
 * onCreate applies the saved night mode, inflates activity_drawer and calls setUpActionBar, which
 * finds the views, styles the toolbar, builds the drawer menu and NavController, and only then
 * calls the subclass's onFirstRun. The launch intent is handled as a deep link after that, so it
 * relies on navController having been set while the drawer was built. The show/hide methods keep
 * isToolbarVisible and isToolbarBackgroundVisible in step with the views so that animations are
 * skipped when nothing would change.
 */
package edu.iastate.MyState.application.activities.main

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavHost
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hold1.keyboardheightprovider.KeyboardHeightProvider
import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.Analytics
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.model.Navigation.Companion.getFragmentName
import edu.iastate.MyState.application.model.Navigation.Companion.getIconForItem
import edu.iastate.MyState.application.model.Navigation.Companion.getResourceForItem
import edu.iastate.MyState.application.model.Navigation.Companion.instance
import edu.iastate.MyState.application.model.NavigationItem
import edu.iastate.MyState.application.views.MyStateToolbar
import edu.iastate.MyState.application.views.NavigationFooterView
import edu.iastate.MyState.application.views.NavigationHeaderView
import edu.iastate.MyState.application.views.StatusBarSpace
import edu.iastate.MyState.tools.AnimationEndListener
import edu.iastate.MyState.util.MultiStartNavigationUI
import edu.iastate.MyState.util.ThemeUtil

/**
 * Base for activities that share the drawer layout; subclasses supply onFirstRun, which runs once
 * the toolbar, drawer and navigation are wired.
 */
abstract class DrawerActivity : AppCompatActivity(), AdapterView.OnItemClickListener,
    NavController.OnDestinationChangedListener {
    private var ctx: Context? = null
    private var headerView: NavigationHeaderView? = null
    /**
     * Created in onCreate with this activity passed as both arguments; open so subclasses can
     * override it.
     */
    open var analytics: Analytics? = null
    /**
     * Gets the NavHost (should be only in MainActivity) used to navigate the app.
     *
     * @return the NavHost object.
     */
    var navHost: NavHost? = null
        protected set
    /**
     * Gets the NavController associated with this activity, most commonly used for deep-linking.
     *
     * @return the NavController.
     */
    var navController: NavController? = null
        protected set
    /**
     *
     * Gets the appBarConfiguration used for the navigation drawer.
     *
     * @return the active app bar configuration.
     */
    var appBarConfiguration: AppBarConfiguration? = null
        protected set
    var footerView: NavigationFooterView? = null
    private var runnable: Runnable? = null
    /**
     * Set only by the deprecated setCurrentFragment and starts empty; navigation through
     * navController does not update it.
     */
    var currentFragmentName: String = ""
    /**
     * Gets the main toolbar.
     *
     * @return the toolbar.
     */
    var toolbar: MyStateToolbar? = null
        private set
    private var actionBar: ActionBar? = null
    private var actionBarGradient: View? = null
    private var statusBarHeight = 0
    private var contentPadding: View? = null
    @JvmField
    var drawerLayout: DrawerLayout? = null
    var navigationView: NavigationView? = null
    /**
     * Holds the drawer list position minus one from the last onItemClick, and stays -1 until an
     * item is clicked.
     */
    protected var selectedItem = -1
    private var statusBarBackground: View? = null
    private var handler: Handler? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Gets whether or not the toolbar is visible or hidden.
     *
     * @return true if visible, false if not.
     */
    var isToolbarVisible = true
        private set
    /**
     * Gets whether or not the toolbar background is visible or hidden.
     *
     * @return true if the background is visible, false if not.
     */
    var isToolbarBackgroundVisible = true
        private set

    /**
     * Sets up the theme, the actionbar, the drawerlayout and the keyboard height provider.
     * Called when this Activity is first created.
     *
     * @param savedInstanceState the bundle instance if there is one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that this activity is created in the chosen night mode.
        AppCompatDelegate.setDefaultNightMode(ThemeUtil.getTheme(baseContext))
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_drawer)
        analytics = Analytics(this, this)
        // Static reference in the companion object, replaced by whichever DrawerActivity was
        // created most recently.
        activity = this
        ctx = this
        setUpActionBar()
        // The provider is paused and resumed with the activity in onPause and onResume; listeners
        // are attached through registerKeyboardHeightListener.
        keyboardHeightProvider = KeyboardHeightProvider(this)
        val appLinkIntent: Intent = intent
        // Must come after setUpActionBar, because handleIntent only acts when navController is
        // non-null, and navController is set while the drawer is built.
        handleIntent(appLinkIntent)
    }
    /**
     * Performs all of the tasks required to prepare the activity to use a toolbar and drawer.
     */
    protected fun setUpActionBar() {
        // Every view lookup below requires that setContentView(R.layout.activity_drawer) has
        // already run; later calls to methods that use these views with !! throw otherwise.
        toolbar = findViewById<MyStateToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        actionBar = supportActionBar

        contentPadding = findViewById(R.id.content_padding)
        drawerLayout = findViewById(R.id.drawer_layout)
        statusBarBackground = findViewById(R.id.status_bar_background)
        actionBarGradient = findViewById(R.id.action_bar_gradient)

        if (canDoStatusBar()) {
            prepareStatusBar()
        }

        setupToolbar()
        setupNavigationDrawer()
        // Called last, so a subclass can use navController and appBarConfiguration; the Settings
        // drawer entry, however, is only added 500 ms later.
        onFirstRun()
    }

    override fun onResume() {
        super.onResume()
        // Null until onCreate creates it, so lifecycle callbacks that arrive earlier are ignored.
        if (keyboardHeightProvider != null)
            keyboardHeightProvider!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (keyboardHeightProvider != null)
            keyboardHeightProvider!!.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    fun showToolbarBackground(animate: Boolean) {
        // The same fade duration resource is used by hideToolbarBackground, so both fades take the
        // same time.
        val duration = resources.getInteger(R.integer.action_bar_fade_anim_time)

        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Animates the background drawable's alpha from 0 to 255 only when the flag says it is
            // hidden, so a repeated call does not flash the toolbar.
            if (!isToolbarBackgroundVisible) {
                val animator = ObjectAnimator.ofInt(
                    toolbar!!.background, "alpha", 0, 255
                )

                animator.duration = duration.toLong()
                animator.start()
            }
        } else {
            // Without animation the alpha is set straight to fully opaque, whatever the flag says.
            toolbar!!.background.alpha = 255
        }

        // The flag becomes true at once, even while a fade-in is still running.
        isToolbarBackgroundVisible = true
    }

    fun hideToolbarBackground(animate: Boolean) {

        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Fades only from a visible state; with animate set and the background already hidden,
            // nothing is changed.
            if (isToolbarBackgroundVisible) {
                val animator = ObjectAnimator.ofInt(
                    toolbar!!.background, "alpha", 255, 0
                )

                animator.duration = resources.getInteger(
                    R.integer.action_bar_fade_anim_time
                ).toLong()
                animator.start()
            }
        } else {
            toolbar!!.background.alpha = 0
        }

        isToolbarBackgroundVisible = false
    }

    fun hideToolbar(animate: Boolean) {
        // Animates only when the toolbar is currently marked visible; otherwise, or without
        // animation, it is set to GONE at once.
        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isToolbarVisible) {
            val fadeOut = AnimationUtils.loadAnimation(
                this, R.anim.fade_out_quick
            )

            fadeOut.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation) {
                    // GONE is set only when the fade ends, so the toolbar keeps its space in the
                    // layout while it fades.
                    toolbar!!.visibility = View.GONE
                }
            })

            toolbar!!.startAnimation(fadeOut)
        } else {
            toolbar!!.visibility = View.GONE
        }

        // Set before the animation finishes, so isToolbarVisible already reads false during the
        // fade-out.
        isToolbarVisible = false
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets an intent delivered to an existing instance be treated as a deep link in the same
        // way as the launch intent.
        handleIntent(intent)
    }

    private fun handleIntent(appLinkIntent: Intent) {
        if (navController != null) {
            // handleDeepLink returns true only when the intent matches a deep link in the
            // navigation graph; the result is only logged.
            val handled = navController!!.handleDeepLink(appLinkIntent)

            Log.d(
                DrawerActivity::class.java.name,
                "Deep link found: $handled"
            )
        } else {
            Log.d(
                DrawerActivity::class.java.name,
                "Attempted to open deep link, but navController was null"
            )
        }
    }

    fun showToolbar(animate: Boolean) {
        // Mirrors hideToolbar: it animates only when the toolbar is marked hidden, and makes the
        // view visible when the fade starts, not when it ends.
        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !isToolbarVisible) {
            val fadeIn = AnimationUtils.loadAnimation(
                this, R.anim.fade_in
            )

            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    toolbar!!.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })

            toolbar!!.startAnimation(fadeIn)
        } else {
            toolbar!!.visibility = View.VISIBLE
        }

        isToolbarVisible = true
    }

    /**
     * Registers a new KeyboardHeightListener which gets notified whenever the keyboard is shown
     * or hidden by the user.
     *
     * @param keyboardListener the KeyboardListener listener to be added.
     */
    fun registerKeyboardHeightListener(keyboardListener: KeyboardHeightProvider.KeyboardListener) {
        // Does nothing if called before onCreate has created the provider.
        keyboardHeightProvider?.addKeyboardListener(keyboardListener)
    }

    /**
     * Unregisters a KeyboardHeightListener previously added through `registerKeyboardHeightListener()`.
     *
     * @param keyboardListener the KeyboardListener listener to be removed.
     */
    fun unregisterKeyboardHeightListener(keyboardListener: KeyboardHeightProvider.KeyboardListener) {
        keyboardHeightProvider?.removeKeyboardListener(keyboardListener)
    }

    open fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it
        // does not exist, which makes the height 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    fun padStatusBar(padStatusBar: Boolean) {
        // content_padding is the view whose height setupStatusBar sets to the status bar height,
        // so showing it pushes content below the status bar.
        contentPadding!!.visibility =
            if (padStatusBar) View.VISIBLE else View.GONE
    }

    @Deprecated(message = "")
    fun setCurrentFragment(cur: MyStateFragment?) {
        // Name derived through Navigation.getFragmentName; a null fragment is passed through to
        // that method as is.
        currentFragmentName = getFragmentName(cur)
        Log.d("LifeCycle", "Current Fragment: $currentFragmentName")
    }

    /**
     * Gets whether or not Android Version >= JELLY_BEAN.
     *
     * @return true if JELLY_BEAN or newer, false otherwise.
     */
    private fun canDoStatusBar(): Boolean {
        // JELLY_BEAN is the minimum API level on which prepareStatusBar is called from
        // setUpActionBar.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
    }

    fun showActionBarGradient() {
        // INVISIBLE is used rather than GONE in hideActionBarGradient, so the gradient keeps its
        // layout space whether it is shown or hidden.
        actionBarGradient!!.visibility = View.VISIBLE
    }

    fun hideActionBarGradient() {
        actionBarGradient!!.visibility = View.INVISIBLE
    }

    fun setupStatusBar() {
        // handle the status bar elements
        IntArray(2).also { location ->
            toolbar!!.getLocationOnScreen(location)
            // The height is stored in the field and also pushed to StatusBarSpace, so those views
            // share the same value.
            statusBarHeight = getStatusBarHeight()
            StatusBarSpace.setStatusBarHeight(statusBarHeight)
            // Both the content padding and the status bar background are resized to exactly the
            // status bar height; this needs setUpActionBar to have found both views.
            var params = contentPadding!!.getLayoutParams()
            params.height = statusBarHeight
            contentPadding!!.setLayoutParams(params)
            params = statusBarBackground!!.getLayoutParams()
            params.height = statusBarHeight
            statusBarBackground!!.setLayoutParams(params)
        }
    }

    private fun prepareStatusBar() {}

    private fun setupToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // 4 dp is converted to pixels for the current display, so on a screen with density
                // 2.0 the elevation is 8 px.
                toolbar!!.toolbarElevation = (
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4F,
                        getResources().getDisplayMetrics()
                    )
                )
            } catch (e: NoClassDefFoundError) {
                // A NoClassDefFoundError while setting elevation is reported to Crashlytics
                // instead of crashing; the rest of the toolbar setup still runs.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // The hamburger icon replaces the back arrow as the home indicator, so the home button
        // opens the drawer on top-level screens.
        actionBar!!.setHomeAsUpIndicator(R.drawable.hamburger_icon)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Sets up the NavigationDrawer that shows the user the list of items in the app.
     */
    fun setupNavigationDrawer() {
        drawerLayout!!.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START)

        footerView = NavigationFooterView(this, this)
        footerView!!.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.nav_drawer
            )
        )
        navigationView = findViewById(R.id.navigation_view_sidebar)
        // A header is added only when the NavigationView has none at index 0, so calling this
        // method again does not stack extra headers.
        if (navigationView?.getHeaderView(0) == null) {
            headerView = NavigationHeaderView(this)
            headerView!!.setupParallax(this)
            navigationView?.addHeaderView(headerView!!)
        }
        val nav = instance
        // Dashboard is added first with order 0, and the loop below skips both Dashboard and
        // Settings, so Dashboard leads and Settings is left for the delayed step.
        addMenuIcon("Dashboard", 0, 0)

        // Each remaining visible item gets its list index as its menu order; addMenuIcon skips any
        // id already in the menu, so repeated calls add no duplicates.
        for (i in 0 until nav.visibleItems!!.size) {
            if (nav.visibleItems!![i]?.displayName != "Settings") {
                if (nav.visibleItems!![i]?.displayName != "Dashboard") {
                    nav.visibleItems?.get(i)?.let { addMenuIcon(it, 0, i) }
                }
            }
        }

        navigationView?.bringToFront()
        // Resolves to null when R.id.main_navhost is not in the layout, in which case the drawer
        // gets no navigation wiring and only a log line.
        navHost = supportFragmentManager.findFragmentById(R.id.main_navhost) as NavHostFragment?
        if (navHost != null) navController = navHost?.navController
        if (navController != null) {
            navigationView?.menu
            if (navigationView != null) {
                // NavigationUI navigates when a menu item is selected, by matching the item's id
                // against destination ids, so the ids from getResourceForItem must be destination
                // ids in the graph.
                NavigationUI.setupWithNavController(navigationView!!, navController!!)
            }
            // Only display names listed in this chain become top-level destinations; a visible
            // item with any other name shows an up arrow instead of the drawer icon.
            var destIds = ArrayList<Int>()
            for (item in nav.visibleItems!!) {
                if (item.displayName == "Classes") destIds.add(R.id.classesFragment)
                else if (item.displayName == "Dining") destIds.add(R.id.diningFragment)
                else if (item.displayName == "CyRide") destIds.add(R.id.newCyRideFragment)
                else if (item.displayName == "Directory") destIds.add(R.id.directoryFragment)
                else if (item.displayName == "Events") destIds.add(R.id.eventsFragment)
                else if (item.displayName == "Fairs") destIds.add(R.id.fairsFragment)
                else if (item.displayName == "Library") destIds.add(R.id.libraryFragment)
                else if (item.displayName == "Map") destIds.add(R.id.mapFragment)
                else if (item.displayName == "Testing Centers") destIds.add(R.id.testingCenterListFragment)
                else if (item.displayName == "Kickoff Keys") destIds.add(R.id.kickoffKeysFragment)
                else if (item.displayName == "StuOrgs") destIds.add(R.id.stuOrgFragment)
                else if (item.displayName == "Photostream") destIds.add(R.id.photostreamFragment)
                else if (item.displayName == "News") destIds.add(R.id.newsFragment)
                else if (item.displayName == "88.5 KURE") destIds.add(R.id.kureFragment)
            }

            // Dashboard is always top-level and goes first, whether or not it is in visibleItems.
            destIds.add(0, R.id.dashboardFragment)
            // The list is copied into a set here, so top-level destinations are fixed at this
            // point; the same set goes to MultiStartNavigationUI and onSupportNavigateUp.
            appBarConfiguration = AppBarConfiguration.Builder(
                destIds.toSet()
            )
                .setOpenableLayout(drawerLayout)
                .build()
            NavigationUI.setupWithNavController(toolbar!!, navController!!, appBarConfiguration!!)
            // The drawer can be swiped open only once navigation has been wired.
            drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            NavigationUI.setupActionBarWithNavController(this, navController!!, drawerLayout)
            MultiStartNavigationUI.setupActionBarWithNavController(
                this,
                navController!!,
                appBarConfiguration!!.topLevelDestinations, drawerLayout
            )
            navController!!.addOnDestinationChangedListener { _, destination, _ ->
                Log.d(
                    DrawerActivity::class.java.name, "Destination changed to ${destination.label}"
                )
            }
            // Settings is added 500 ms later, in group 2, with an order one larger than visible
            // plus invisible item counts; with 10 visible and 3 invisible items its order is 14,
            // above any order the loop uses.
            drawerLayout?.postDelayed({
                if(!destIds.contains(R.id.settingsFragment)) {
                    destIds.add(R.id.settingsFragment)
                }
                addMenuIcon(
                    "Settings", 2,
                    nav.visibleItems!!.size + nav.invisibleItems.size + 1,
                )
            }, 500)
        } else {
            Log.d(
                DrawerActivity::class.java.name,
                "NavController is null, can't create drawerlayout"
            )
        }
    }

    open override fun onSupportNavigateUp(): Boolean {
        val navController = this.navController
        // Relies on setupNavigationDrawer having set navController and appBarConfiguration; the !!
        // throws if the nav host was not found.
        return MultiStartNavigationUI.navigateUp(
            drawerLayout,
            navController!!,
            appBarConfiguration!!.topLevelDestinations
        )
    }

    override fun onBackPressed() {
        // An open drawer takes the back press first; only when it is closed does the default back
        // navigation run.
        if (drawerLayout!!.isDrawerOpen(Gravity.START)) {
            drawerLayout!!.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Adds the NavigationItem to the navigation drawer in the position provided.
     *
     * @param itemName the name of the item to be added to the drawer.
     * @param groupId which group to add the icon to.
     * @param index the position in the list to add the icon.
     */
    fun addMenuIcon(itemName: String?, groupId: Int, index: Int) {
        // The icon is loaded before the existence check, so it is loaded even when the item is
        // then skipped.
        val icon = resources.getDrawable(getIconForItem(itemName))
        // An item is treated as present when the menu already holds its resource id, whatever its
        // title, group or order.
        val alreadyExists = navigationView?.menu?.findItem(getResourceForItem(itemName)) != null
        Log.d("DrawerActivity", "Item exists [$itemName]: $alreadyExists")

        // Nothing is added when navigationView or its menu is null.
        if (!alreadyExists && navigationView?.menu != null)
            navigationView?.menu?.add(
                groupId,
                getResourceForItem(itemName),
                index,
                itemName
            )?.setIcon(icon)
    }

    /**
     * Adds the NavigationItem to the navigation drawer in the position provided.
     *
     * @param item the NavigationItem to be added to the drawer.
     * @param groupId which group to add the icon to.
     * @param index the position in the list to add the icon.
     */
    fun addMenuIcon(item: NavigationItem?, groupId: Int, index: Int) {
        if(item != null) {
            // Same duplicate check as the String overload, but the icon is only loaded when the
            // item will be added.
            val alreadyExists =
                navigationView?.menu?.findItem(getResourceForItem(item.displayName)) != null
            Log.d("DrawerActivity", "Item exists [" + item.displayName + "]: " + alreadyExists)
            if (!alreadyExists) {
                @Suppress("DEPRECATION")
                val icon: Drawable? = resources.getDrawable(getIconForItem(item.displayName))

                if (navigationView?.menu != null) navigationView?.menu?.add(
                    groupId,
                    getResourceForItem(item.displayName),
                    index,
                    item.displayName
                )?.setIcon(icon)
            }
        } else {
            // A null item is only logged, so a gap in visibleItems leaves no entry rather than
            // failing.
            Log.d(
                DrawerActivity::class.java.name,
                "NavigationItem is null :/"
            )
        }
    }

    /**
     * Handles clicks on items in the navigation drawer.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val nav = instance
        // The click position is shifted down by one before it indexes visibleItems; positions
        // beyond them map to Settings, so with 5 visible items position 3 reads item 2 and
        // position 6 gives Settings.
        val name: String = if (position - 1 < nav.visibleItems!!.size) nav.getCurrentItem(position
            - 1
        ) else "Settings"
        Log.d(
            DrawerActivity::class.java.name,
            "Name: $name"
        )
        // The toolbar is shown without animation, so a destination never opens with it hidden from
        // a previous screen.
        showToolbar(false)
        selectedItem = position - 1
        // Navigation goes through navController using the item's resource id, so this requires
        // that the nav host was found.
        navigate(getResourceForItem(name))
        // Collapses the footer group before the drawer closes, so it is folded the next time the
        // drawer opens.
        footerView!!.collapseGroup = true
        drawerLayout!!.closeDrawers()
    }

    /**
     * Starts MainActivity, optionally on the fragment with the name provided.
     *
     * @param activityName the name of the Activity to start (not used).
     *
     * @param startFragmentName name of fragment to start on (or null).
     */
    @JvmOverloads
    fun changeActivity(activityName: String?, startFragmentName: String? = null) {
        val intent = Intent(this, MainActivity::class.java)
        // The starting fragment name is passed under the key from
        // R.string.main_activity_starting_frag_key; without it MainActivity gets no extra.
        if (startFragmentName != null) intent.putExtra(
            getString(R.string.main_activity_starting_frag_key),
            startFragmentName
        )
        startActivity(intent)
    }

    @Deprecated(message = "")
    fun startFragment(fragment: Fragment, arguments: Bundle?, title: String) {
        // Forwards with a null subtitle, which then uses the default slide animations.
        startFragment(fragment, arguments, title, null)
    }

    /**
     * Replaces the current fragment with the fragment to be loaded.
     *
     * @param fragment Gives the fragment to display.
     * @param arguments Provides the arguments to be passed to the new Fragment.
     * @param title Provides the title of the new Fragment to display in the ActionBar.
     */
    @Deprecated(message = "")
    fun startFragment(
        fragment: Fragment, arguments: Bundle?, title: String,
        subtitle: String?, animationEnter: Int, animationExit: Int,
        animationPopEnter: Int, animationPopExit: Int
    ) {
        // Dashboard and Classes, in any letter case, leave the current title unchanged; every
        // other title is written to the action bar.
        if (!(title.lowercase() == "dashboard" || title
                .lowercase() == "classes")
        ) supportActionBar!!.title = title
        if (subtitle != null) supportActionBar!!.subtitle =
            subtitle
        fragment.arguments = arguments
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The title is used both as the back stack entry name and as the fragment tag, so two
        // fragments with the same title share a tag.
        transaction.addToBackStack(title)
        transaction.setCustomAnimations(
            animationEnter,
            animationExit,
            animationPopEnter,
            animationPopExit
        )
        // replace removes the fragments already in content_frame; addFragment uses add instead.
        transaction.replace(R.id.content_frame, fragment, title)
        // Allows committing even after the activity state has been saved.
        transaction.commitAllowingStateLoss()
    }

    fun navigate(resId: Int){
        // Both navigate overloads require navController to be set; a null NavDirections also
        // throws here.
        navController!!.navigate(resId)
    }

    fun navigate(navDirections: NavDirections?){
        navController!!.navigate(navDirections!!)
    }

    @Deprecated(message = "")
    fun startFragment(fragment: Fragment, arguments: Bundle?, title: String, subtitle: String?) {
        // Slides the new fragment in from the right and reverses the direction when popped.
        startFragment(
            fragment, arguments, title, subtitle, R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_left, R.anim.slide_out_right
        )
    }

    fun addFragment(fragment: Fragment, bundle: Bundle?, tag: String?) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        fragment.arguments = bundle
        // add keeps the fragment below in place, and commit() throws if the activity state has
        // already been saved, unlike the commitAllowingStateLoss used by startFragment.
        transaction.add(R.id.content_frame, fragment, tag).addToBackStack(tag).commit()
    }

    /**
     * Sets the background color for the ActionBar of this activity.
     *
     * @param color Color for the Actionbar to be set to. The value
     * `DrawerActivity.FADE_ACTIONBAR` makes it transparent.
     */
    fun setActionBarColor(color: Int) {
        // FADE_ACTIONBAR is a sentinel that gives a transparent background; any other value is
        // used as a color.
        val colorDrawable: Drawable = when (color) {
            FADE_ACTIONBAR -> ColorDrawable(Color.TRANSPARENT)
            else -> ColorDrawable(color)
        }
        supportActionBar?.setBackgroundDrawable(
            colorDrawable
        )
    }

    fun setStatusBarColor(color: Int) {
        // Colors the view that setupStatusBar sizes to the status bar height; nothing happens if
        // that view was not found.
        statusBarBackground?.setBackgroundColor(color)
    }

    fun checkPermission(
        permission: String?,
        requestIfNeeded: Boolean,
        requestCode: Int
    ): Pair<Boolean, Boolean> {
        // The Pair holds whether the permission is granted and whether the caller should request
        // it; this method never makes the request itself.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API M and above a null permission throws here.
            val permissionGranted = checkSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
            // Worked cases: requestIfNeeded false returns whether it is granted and false;
            // requestIfNeeded true and not granted returns false and true; requestIfNeeded true
            // and granted returns true and false.
            if (!requestIfNeeded)
                Pair(permissionGranted, false)
            else if (!permissionGranted) {
                Pair(false, true)
            } else {
                Pair(true, false)
            }
        } else {
            // Below API M, permissions are granted at install time, so the result is always
            // granted and no request is needed.
            Pair(true, false)
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Only destinations that Navigation marks as drawer modules update the footer's check
        // state; others leave it unchanged.
        if(Navigation.isModuleInDrawer(destination.id))
            checkModuleInDrawer(applicationContext,
                Navigation.getFragmentName(destination.id))
    }

    /**
     * Checks the settings entry in the drawer footer if the module is settings, and unchecks it
     * otherwise.
     *
     * @param context the associated Context.
     * @param module String name of the module to search for.
     */
    fun checkModuleInDrawer(context: Context?, module: String) {
        val index = instance.getItemIndex(module)
        val view = headerView
        // Settings lives in the footer rather than the menu, so only the footer's check state
        // changes here, and it is cleared for any other module.
        if (module.equals("settings", ignoreCase = true)) {
            footerView!!.setChecked(true)
            return
        } else if (footerView!!.isChecked) footerView!!.setChecked(false)
    }

    /**
     * Invoked at the end of setUpActionBar, after the drawer and NavController have been set up.
     */
    protected abstract fun onFirstRun()

    companion object {
        // Set in onCreate to the most recently created instance.
        var activity: DrawerActivity? = null
        // Passed to setActionBarColor to ask for a transparent action bar.
        const val FADE_ACTIONBAR = -2
        const val FIRST_LEVEL_FRAGMENT = "FirstLevelFrag"
    }
}
