/*
 * Slides the screen's root view up and down so the toolbar moves off screen while registered views
 * are dragged, and can wrap a content view in a scroller whose large title bar scrolls away as the
 * toolbar title fades in. Touch listeners on registered views add finger travel to yDistance and
 * set the root's Y from it; on release or fling, autoScrollToBound animates the root to one of two
 * bounds. While views are registered, the root is made one toolbar height taller than a screen
 * height cached in shared preferences, so that moving it up leaves no gap at the bottom.
 * setUpTitleBar moves the content view into a LockableScrollView, which scrolls the title bar
 * itself and then passes touches on to the inner list once the title bar is mostly hidden. The
 * host must call onResume and onPause, which rebuild and undo the wrapping and the height change.
 */
package edu.iastate.MyState.tools

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.views.MyStateSearchView
import edu.iastate.MyState.application.views.ScrollView

import java.lang.reflect.Field

import kotlin.jvm.JvmStatic

import me.everything.android.ui.overscroll.IOverScrollDecor
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter

import se.emilsjolander.stickylistheaders.StickyListHeadersListView

/**
 * Holds the state for one toolbar. Both constructors need the toolbar to already sit four parents
 * deep in the hierarchy, because sharedConstructor looks up that ancestor at once.
 */
class ToolbarHelper {

    /**
     * setTheme maps BLACK to textColorPrimary with bold text, and WHITE to colorSurface with
     * normal weight.
     */
    enum class Theme {
        WHITE, BLACK
    }

    private lateinit var activity: MyStateActivity
    private lateinit var context: Context
    private lateinit var toolbar: Toolbar
    /**
     * Views whose drag hides the toolbar. While this list is non-empty, the root is kept at
     * screenHeight plus the toolbar height.
     */
    private lateinit var toolbarScrollingViews: ArrayList<ViewGroup>
    /**
     * Views that also drive the toolbar but never cause the root height to be extended.
     */
    private lateinit var searchScrollingViews: ArrayList<ViewGroup>
    /**
     * Union of both lists. autoScrollToBound refuses to hide the toolbar while this is empty.
     */
    private lateinit var allScrollingViews: ArrayList<ViewGroup>
    /**
     * The snap animation currently running, if any. A new drag cancels it and keeps the root where
     * it stopped.
     */
    private var scrollingAnimation: ObjectAnimator? = null
    /**
     * Toolbar height expressed in yDistance units, so that offScreen * 0.65 equals the toolbar
     * height. For example, a 130 px toolbar gives 200, and the root then stops at -130.
     */
    private var offScreen = 0f
    private var animateToolbarScroll = false
    private var shrinkTextToFit = false
    private var toolbarScrollingEnabled = true
    /**
     * Finger travel accumulated across drags. The root's Y is always set to -yDistance *
     * SCROLL_MULTIPLIER, so moving the finger 100 px moves the toolbar 65 px.
     */
    private var yDistance = 0f
    /**
     * Separate from the lastY that each touch listener keeps. autoScrollToBound only resets this
     * one.
     */
    private var lastY = 0f
    var titleBar: TextView? = null
    private var titleScroller: LockableScrollView? = null
    /**
     * The view that gets wrapped by the title bar. It is kept so onResume can wrap it again.
     */
    private var contentView: ViewGroup? = null
    /**
     * The original parent of contentView, which receives titleScroller in contentView's place.
     */
    private var viewParent: ViewGroup? = null
    private var contentContainer: RelativeLayout? = null
    /**
     * True between a successful setUpTitleBar and resetTitleBar. The fling detector uses it to
     * decide whether to pass velocity on to the title scroller.
     */
    private var titleBarSet = false
    /**
     * Set by FlingGestureDetector. It stops the snap on release that would otherwise follow, and
     * it is cleared after each touch event.
     */
    private var viewFlung = false
    private val SCROLL_MULTIPLIER = 0.65f
    private var searchCloseListener: View.OnClickListener? = null
    private var searchClickListener: View.OnClickListener? = null
    /**
     * The scrollable content below the title bar. It is stored even before titleScroller exists,
     * so setUpWithLV or checkAndAdjust can use it later.
     */
    private var genericListView: View? = null
    /**
     * Pixel height of the large title bar. It defaults to the toolbar height, and initTitleBarSize
     * grows it for multi-line titles.
     */
    private var titleBarHeight: Int = 0
    private var savedLVState: Parcelable? = null
    /**
     * When true, toolbar text lookups skip the first AppCompatTextView (the title) and use the
     * second one (the subtitle).
     */
    private var isSubTitleBar = false
    /**
     * Counts deferred retries of setUpTitleBar while the parent has not been laid out yet.
     */
    private var buildAttempts = 0
    var isToolbarShowing = false
        private set
    /**
     * While this is true, autoScrollToBound leaves the drawer lock mode as it is.
     */
    var isSearching = false
        private set


    private var searchView: MyStateSearchView? = null

    /**
     * When set, onPause returns at once, keeping the extended height and the title bar wrapping.
     */
    private var forceAttached = false
    /**
     * The ancestor whose Y is animated and whose height is extended. It is four levels above the
     * toolbar.
     */
    private var superParent: ViewGroup? = null
    val SCREEN_HEIGHT_PREFS = "ToolbarHelper_Screen_Height_Ref"
    /**
     * Registered at most once per helper. addDrawerListener returns early if it is already set.
     */
    private var drawerListener: DrawerLayout.DrawerListener? = null
    private var overScrollDecor: IOverScrollDecor? = null

    /**
     * Takes the last ActionMenuView child of the toolbar. With none, it falls back to child 0,
     * which is returned only if that child is a ViewGroup.
     */
    val actionMenu: ViewGroup?
        get() {
            val actionMenuPosition = (0 until toolbar!!.getChildCount()).lastOrNull { toolbar!!.getChildAt(it) is ActionMenuView } ?: 0
            return toolbar!!.getChildAt(actionMenuPosition) as? ViewGroup
        }

    /**
     * Finds the root and loads the cached screen height. When nothing is stored yet (0), a posted
     * runnable measures the root after layout and saves its height. That unextended height is what
     * the later resizes add the toolbar height to.
     */
    private fun sharedConstructor() {
        superParent = toolbar!!.getParent().getParent().getParent().getParent() as ViewGroup
        ToolbarHelper.screenHeight = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).getInt(SCREEN_HEIGHT_PREFS, 0)
        if (ToolbarHelper.screenHeight <= 0) {
            superParent!!.post({
                val editor = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).edit()
                ToolbarHelper.screenHeight = superParent!!.getHeight()
                editor.putInt(SCREEN_HEIGHT_PREFS, ToolbarHelper.screenHeight).apply()
            })
        }
        // All three lists start empty, so autoScrollToBound will not hide the toolbar until a view
        // is registered.
        toolbarScrollingViews = ArrayList()
        searchScrollingViews = ArrayList()
        allScrollingViews = ArrayList()
        animateToolbarScroll = false
        isToolbarShowing = true
        shrinkTextToFit = false
    }

    /**
     * Tints the toolbar's icons and text with SRC_IN, which replaces each pixel's color and keeps
     * its alpha. The toolbar background alpha goes to 0, so whatever is behind the toolbar shows
     * through.
     */
    fun setTheme(toolbar: Toolbar, theme: Theme) {
        var background = 0
        when (theme) {
            Theme.BLACK -> background = ContextCompat.getColor(toolbar.getContext(), R.color.textColorPrimary)
            Theme.WHITE -> background = ContextCompat.getColor(toolbar.getContext(), R.color.colorSurface)
        }

        val filter = PorterDuffColorFilter(background, PorterDuff.Mode.SRC_IN)
        toolbar.getBackground().setAlpha(0)

        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon()!!.setColorFilter(background, PorterDuff.Mode.SRC_IN)
        }

        // Only direct children are tinted. Views nested inside an ActionMenuView are not reached
        // by this loop.
        for (i in 0 until toolbar.getChildCount()) {
            val child = toolbar.getChildAt(i)
            if (child is ImageView) {
                (child as ImageView).getDrawable().setColorFilter(background, PorterDuff.Mode.SRC_IN)
            } else if (child is TextView) {
                val tv = child as TextView
                tv.setTextColor(background)
                tv.setTypeface(Typeface.create(tv.getTypeface(), if (theme == Theme.WHITE) Typeface.NORMAL else Typeface.BOLD))
            }
        }
    }

    /**
     * The search view stays unset, so the search listener setters do nothing until setSearchView
     * is called.
     */
    constructor(toolbar: Toolbar, activity: MyStateActivity) {
        this.context = toolbar.getContext()
        this.activity = activity
        this.toolbar = toolbar
        sharedConstructor()
    }

    constructor(toolbar: Toolbar, searchView: MyStateSearchView?, activity: MyStateActivity) {
        this.context = toolbar.getContext()
        this.activity = activity
        this.toolbar = toolbar
        this.searchView = searchView
        sharedConstructor()
    }

    /**
     * Single-line mode goes with shrinking. Setting the current text again makes setTitleBarText
     * run the sizing again.
     */
    fun setShrinkTextToFit(shrinkTextToFit: Boolean) {
        this.shrinkTextToFit = shrinkTextToFit
        if (this.titleBar != null) {
            titleBar!!.setSingleLine(shrinkTextToFit)
            setTitleBarText(titleBar!!.getText().toString())
        }
    }

    fun setSearchView(searchView: MyStateSearchView?) {
        this.searchView = searchView
    }

    /**
     * Does nothing without a search view, so setSearchView must be called first. After the
     * caller's listener runs, the root is extended when toolbar scrolling is active, so the search
     * UI has the extra height.
     */
    fun setOnSearchClickListener(searchClickListener: View.OnClickListener) {
        if (searchView == null) {
            return
        }
        this.searchView!!.setOnSearchClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                searchClickListener.onClick(v)
                if (animateToolbarScroll) {
                    superParent!!.setLayoutParams(
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolbarHelper.screenHeight + toolbar.getHeight()))
                    superParent!!.postInvalidate()
                    Log.d("Toolbar Helper", "Height Changed")
                }
            }
        })
    }

    /**
     * The caller's listener runs first. The height is restored only when no toolbar-scrolling
     * views remain, because those views still need the extended root.
     */
    fun setOnCloseClickListener(searchCloseListener: View.OnClickListener) {
        if (searchView == null) {
            return
        }
        this.searchCloseListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                searchCloseListener.onClick(v)
                if (toolbarScrollingViews.isEmpty()) {
                    resetSuperParentHeight()
                }
            }
        }
        this.searchView!!.setOnCloseClickListener(this.searchCloseListener)
    }

    /**
     * Each text change shows the toolbar through adjustToolbar(false) before the caller's listener
     * runs. The submit result is passed through unchanged.
     */
    fun setOnQueryTextListener(queryTextListener: SearchView.OnQueryTextListener) {
        if (searchView == null) {
            return
        }
        val listener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return queryTextListener.onQueryTextSubmit(query)
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adjustToolbar(false)
                return queryTextListener.onQueryTextChange(newText)
            }
        }
        this.searchView!!.setOnQueryTextListener(listener)
    }

    /**
     * Acts on the toolbar's own title view, as found by the title scroller. It does nothing before
     * the title bar has been built.
     */
    fun setToolbarTextAlpha(alpha: Float) {
        val thisTV = if (titleScroller != null) titleScroller!!.toolbarTextView else null
        if (thisTV != null) {
            thisTV.setAlpha(alpha)
        }
    }

    fun setToolbarTextVisibility(visibility: Int) {
        val thisTV = if (titleScroller != null) titleScroller!!.toolbarTextView else null
        if (thisTV != null) {
            thisTV.setVisibility(visibility)
        }
    }

    /**
     * Shows the toolbar first, so the root is not left shifted up. It shrinks the root only if it
     * is taller than the cached screen height.
     */
    private fun resetSuperParentHeight() {
        autoScrollToBound(false)
        if (superParent!!.getHeight() > ToolbarHelper.screenHeight) {
            superParent!!.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolbarHelper.screenHeight))
            superParent!!.invalidate()
        }
    }

    fun resetViewHeight() {
        resetSuperParentHeight()
    }

    /**
     * The resize is posted, so it runs after layout when heights are known. It is posted even for
     * a view that is already registered, because the contains check comes after it. That check
     * keeps a view from getting a second listener.
     */
    fun addToolbarScrollingView(scrollingView: ViewGroup) {
        scrollingView.post(object : Runnable {
            override fun run() {
                if (superParent!!.getHeight() <= ToolbarHelper.screenHeight) {
                    superParent!!.setLayoutParams(
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolbarHelper.screenHeight + toolbar.getHeight()))
                    superParent!!.postInvalidate()
                }
            }
        })
        if (toolbarScrollingViews.contains(scrollingView)) {
            return
        }
        toolbarScrollingViews.add(scrollingView)
        allScrollingViews.add(scrollingView)
        animateToolbarOnScroll(toolbarScrollingViews)
    }

    /**
     * No duplicate check and no height change. A repeated call adds the view twice and sets its
     * listener again.
     */
    fun addSearchScrollingView(scrollingView: ViewGroup) {
        searchScrollingViews.add(scrollingView)
        allScrollingViews.add(scrollingView)
        animateToolbarOnScroll(searchScrollingViews)
    }

    /**
     * Compares by identity. It returns right after removing the view, so the loop never goes on
     * over the list it just changed. The final check runs only when the view is in neither list.
     */
    fun removeScrollingView(victim: ViewGroup) {
        for (thisViewGroup in toolbarScrollingViews) {
            if (thisViewGroup === victim) {
                thisViewGroup.setOnTouchListener(null)
                toolbarScrollingViews.remove(victim)
                allScrollingViews.remove(victim)
                return
            }
        }
        for (thisViewGroup in searchScrollingViews) {
            if (thisViewGroup === victim) {
                thisViewGroup.setOnTouchListener(null)
                searchScrollingViews.remove(victim)
                allScrollingViews.remove(victim)
                return
            }
        }
        if (searchScrollingViews.isEmpty() && allScrollingViews.isEmpty()) {
            animateToolbarScroll = false
        }
    }

    /**
     * Clears the touch listeners before emptying the lists. Any animation already running is left
     * alone.
     */
    fun removeAllScrollingViews() {
        for (thisViewGroup in allScrollingViews) {
            thisViewGroup.setOnTouchListener(null)
        }
        allScrollingViews.clear()
        toolbarScrollingViews.clear()
        searchScrollingViews.clear()
        animateToolbarScroll = false
    }

    /**
     * Needs a non-null list. It replaces any existing touch listener on each view, and one
     * GestureDetector is shared by all of them. offScreen comes from the toolbar's current height,
     * so it is 0 if the toolbar has not been laid out yet.
     */
    fun animateToolbarOnScroll(scrollingViews: ArrayList<ViewGroup>?) {
        animateToolbarScroll = true
        toolbarScrollingEnabled = true
        for (viewGroup in scrollingViews!!) {
            if (!allScrollingViews.contains(viewGroup)) {
                allScrollingViews.add(viewGroup)
            }
        }

        val flingGestureDetector = GestureDetector(context, FlingGestureDetector())
        offScreen = toolbar.getHeight() / SCROLL_MULTIPLIER

        for (viewGroup in scrollingViews) {
            viewGroup.setOnTouchListener(object : View.OnTouchListener {
                // The toolbar's Y when the listener was created. It is the lower clamp for
                // yDistance, normally 0.
                var originalY = toolbar.getY()
                var scrolledUp = false
                private var lastY = 0f
                private var savedScroll = 0

                override fun onTouch(v: View, ev: MotionEvent): Boolean {
                    // A second finger locks the drawer closed. Multi-touch events are then
                    // returned unconsumed, so pinches never move the toolbar.
                    if (ev.getAction() == MotionEvent.ACTION_POINTER_DOWN || ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                        val drawer = activity.drawerLayout
                        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    }
                    if (ev.getPointerCount() > 1) {
                        return false
                    }

                    // Every single-pointer event reaches the fling detector. Its onFling snaps the
                    // toolbar and sets viewFlung.
                    flingGestureDetector.onTouchEvent(ev)
                    when (ev.getAction()) {
                        MotionEvent.ACTION_DOWN -> lastY = ev.getY()
                        MotionEvent.ACTION_MOVE -> {
                            val curY = ev.getY()
                            // Direction is updated only when one move jumps more than 50 px. For
                            // example, lastY 300 and curY 240 gives 60, so scrolledUp becomes
                            // true. Smaller moves keep the previous direction.
                            if (Math.abs(lastY - curY) > 50)
                                scrolledUp = lastY - curY > 0

                            // Interrupting a snap freezes the root where it is and works out
                            // yDistance from that position. For example, Y -65 gives yDistance
                            // 100. savedScroll records the direction for the release that follows.
                            if (scrollingAnimation != null && scrollingAnimation!!.isRunning()) {
                                val tempY = superParent!!.getY()
                                scrollingAnimation!!.cancel()
                                superParent!!.clearAnimation()
                                superParent!!.setY(tempY)
                                lastY = curY
                                yDistance = -tempY / SCROLL_MULTIPLIER
                                savedScroll = if (scrolledUp) -1 else 1
                                return false
                            }

                            // A jump of more than 200 px in one event makes this move count as
                            // zero travel.
                            if (Math.abs(curY - lastY) > 200) {
                                lastY = curY
                            }

                            // Moving the finger up (lastY > curY) increases yDistance, which moves
                            // the toolbar up and off screen.
                            yDistance += lastY - curY
                            if (!shouldScroll(null))
                                return false

                            // Keeps yDistance between originalY and offScreen. With a 130 px
                            // toolbar, 250 is cut to 200, which gives Y -130 and a fully hidden
                            // toolbar.
                            if (yDistance > offScreen) {
                                yDistance = offScreen
                            } else if (yDistance < originalY) {
                                yDistance = originalY
                            }

                            val oldY = superParent!!.getY()
                            val newY = -yDistance * SCROLL_MULTIPLIER

                            if (Math.abs(oldY) < offScreen && yDistance > 0
                                || oldY < originalY && yDistance < 0
                                || Math.abs(oldY) >= offScreen && yDistance < 0
                                || oldY >= originalY && yDistance > 0
                            ) {

                            }
                            superParent!!.setY(newY)
                            lastY = curY
                        }
                        // A direction saved when a snap was interrupted replaces the current one.
                        // savedScroll 1 makes scrolledUp true and -1 makes it false, and then
                        // savedScroll is cleared.
                        MotionEvent.ACTION_UP -> {
                            if (!shouldScroll(null))
                                return false
                            if (savedScroll != 0) {
                                scrolledUp = savedScroll > 0
                                savedScroll = 0
                            }
                            // A fling has already snapped through FlingGestureDetector, so the
                            // snap on release runs only without one.
                            if (!viewFlung) {
                                autoScrollToBound(scrolledUp)
                            }
                            lastY = 0f
                        }
                    }
                    // viewFlung is cleared after each event, so a fling only suppresses the
                    // release snap that belongs to the same gesture. Returning false lets the
                    // scrolling view handle the touch itself.
                    viewFlung = false
                    return false
                }
            })
        }
        addDrawerListener()
    }

    /**
     * Does nothing when there is no drawer layout or when a listener is already registered.
     */
    private fun addDrawerListener() {
        if (drawerListener != null) return

        val drawer = activity.drawerLayout
        if (drawer != null) {
            drawerListener = object : DrawerLayout.DrawerListener {
                // The last slide fraction reported, from 0 (closed) to 1 (open).
                var offset = 0f

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    offset = slideOffset
                }

                override fun onDrawerOpened(drawerView: View) {
                    adjustToolbar(false)
                }

                override fun onDrawerClosed(drawerView: View) {
                    adjustToolbar(true)
                }

                // While the drawer settles, the slide fraction is compared with half the drawer
                // layout's width to choose between extending and restoring the root. At idle,
                // offset 0 (closed) extends the root and any other offset restores it.
                override fun onDrawerStateChanged(newState: Int) {
                    if (newState == DrawerLayout.STATE_SETTLING) {
                        val middle = activity.drawerLayout?.getWidth()?.div(2)
                        if (offset > middle!!) {
                            adjustToolbar(false)
                        } else {
                            adjustToolbar(true)
                        }
                    }
                    if (newState == DrawerLayout.STATE_IDLE) {
                        if (offset == 0f) {
                            adjustToolbar(true)
                        } else {
                            adjustToolbar(false)
                        }
                    }
                }

                // Hides this listener's own copy of the outer adjustToolbar. It changes only the
                // root height and does not animate it, except that resetSuperParentHeight also
                // shows the toolbar.
                private fun adjustToolbar(hide: Boolean) {
                    if (hide) {
                        // Extends the root only when toolbar-scrolling views exist, scrolling is
                        // active, and the root is not already taller than the cached height.
                        if (!toolbarScrollingViews.isEmpty() && animateToolbarScroll && superParent!!.getHeight() <= ToolbarHelper.screenHeight) {
                            superParent!!.setLayoutParams(
                                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolbarHelper.screenHeight + toolbar!!.height))
                            superParent!!.invalidate()
                        }
                    } else {
                        resetSuperParentHeight()
                    }
                }
            }
            drawer.addDrawerListener(drawerListener!!)
        }
    }

    /**
     * onFling snaps the toolbar. A negative velocityY means the finger moved up, so the toolbar
     * hides. The velocity goes to the title scroller, and returning false leaves the event
     * unconsumed.
     */
    inner class FlingGestureDetector : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            viewFlung = true
            autoScrollToBound(velocityY < 0)
            if (titleBarSet) {
                titleScroller!!.setPendingFling(velocityY)
            }
            return false
        }

        override fun onDown(event: MotionEvent): Boolean {
            return false
        }
    }

    /**
     * hide = true animates the toolbar away, and false brings it back.
     */
    fun adjustToolbar(hide: Boolean) {
        autoScrollToBound(hide)
    }

    /**
     * Animates the root's Y to -elasticHeight (hidden) or 0 (shown) over 150 ms. yDistance is set
     * to the matching bound so the next drag starts from there. The drawer is locked closed while
     * the toolbar is hidden and unlocked when it is shown, unless a search is active.
     */
    private fun autoScrollToBound(hideToolbar: Boolean) {
        // Gives back the toolbar height measured when offScreen was set. For example, 200 * 0.65 =
        // 130.
        val elasticHeight = offScreen * SCROLL_MULTIPLIER
        // Showing is always allowed. Hiding is allowed only while some scrolling view is
        // registered.
        if (allScrollingViews.isEmpty() && hideToolbar) {
            return
        }
        if (hideToolbar) {
            scrollingAnimation = ObjectAnimator.ofFloat(superParent!!, "y", -elasticHeight)
            yDistance = offScreen
            if (!isSearching) {
                val drawer = activity.drawerLayout
                drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
            isToolbarShowing = false
        } else {
            scrollingAnimation = ObjectAnimator.ofFloat(superParent!!, "y", 0f)
            yDistance = 0f
            if (!isSearching) {
                val drawer = activity.drawerLayout
                drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
            isToolbarShowing = true
        }
        lastY = 0f
        scrollingAnimation?.setDuration(150)?.start()
    }

    /**
     * Only the enabled flag decides the result. The argument does not affect it.
     */
    private fun shouldScroll(content: View?): Boolean = toolbarScrollingEnabled

    fun setScrollingEnabled(enable: Boolean) {
        toolbarScrollingEnabled = enable
    }

    /**
     * Reads the drag state of the list's fast scroller, so the toolbar stays still while the thumb
     * is dragged. If the list has no fast scroller or a field is missing, the lookup throws, the
     * error is logged to Crashlytics, and no listener is attached. This replaces any existing
     * scroll listener on the list.
     */
    fun setUpWithLVFastScroll(lv: ListView) {
        val fastScroller: Any
        var STATE_DRAGGING = 0
        lateinit var mState: Field
        // The fast scroller's drag state is only reachable through reflection.
        try {
            val mFastScrollField = AbsListView::class.java.getDeclaredField("mFastScroll")
            mFastScrollField.setAccessible(true)
            fastScroller = mFastScrollField.get(lv)
            val STATE_DRAGGINGField = fastScroller.javaClass.getDeclaredField("STATE_DRAGGING")
            STATE_DRAGGINGField.setAccessible(true)
            STATE_DRAGGING = STATE_DRAGGINGField.getInt(fastScroller)
            val STATE_VISIBLEField = fastScroller.javaClass.getDeclaredField("STATE_VISIBLE")
            STATE_VISIBLEField.setAccessible(true)
            STATE_VISIBLEField.getInt(fastScroller)
            mState = fastScroller.javaClass.getDeclaredField("mState")
            mState.setAccessible(true)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return
        }

        lv.setOnScrollListener(object : AbsListView.OnScrollListener {
            internal var state: Int = 0

            // While the thumb is dragged, toolbar touch scrolling is turned off and the toolbar is
            // shown. Otherwise scrolling is turned back on.
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                try {
                    state = mState.getInt(fastScroller)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                if (state == STATE_DRAGGING) {
                    toolbarScrollingEnabled = false
                    if (isToolbarShowing) {
                        autoScrollToBound(false)
                    }
                } else {
                    toolbarScrollingEnabled = true
                }
            }

            // Reaching item 0 brings the toolbar back. Here, unlike onScrollStateChanged, dragging
            // the thumb hides the toolbar.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                try {
                    state = mState.getInt(fastScroller)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                if (firstVisibleItem == 0 && !isToolbarShowing) {
                    autoScrollToBound(false)
                }
                if (state == STATE_DRAGGING) {
                    toolbarScrollingEnabled = false
                    if (isToolbarShowing) {
                        autoScrollToBound(true)
                    }
                } else {
                    toolbarScrollingEnabled = true
                }
            }
        })
    }

    /**
     * Shows the toolbar at once, without animation. isToolbarShowing is not updated.
     */
    fun resetToolbar() {
        superParent!!.setY(0f)
        yDistance = 0f
    }

    /**
     * Turns scrolling back on for the registered views, extends the root if toolbar-scrolling
     * views exist, and rebuilds the title bar that onPause removed.
     */
    fun onResume() {
        if (!searchScrollingViews.isEmpty()) {
            animateToolbarScroll = true
        }
        if (!toolbarScrollingViews.isEmpty() && superParent!!.getHeight() <= ToolbarHelper.screenHeight) {
            animateToolbarScroll = true
            superParent!!.setLayoutParams(
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolbarHelper.screenHeight + toolbar!!.height))
            superParent!!.postInvalidate()
        }
        setTitleBar()
    }

    /**
     * Undoes everything onResume set up, so the activity's next screen sees a normal-height root,
     * an unlocked drawer and the content view back in its original parent.
     */
    fun onPause() {
        if (forceAttached) return
        animateToolbarScroll = false
        resetSuperParentHeight()
        val drawerLayout = activity.drawerLayout
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        resetTitleBar()
    }

    fun setUpTitleBar(contentView: ViewGroup?) {
        setUpTitleBar(contentView, toolbar.getTitle().toString())
    }

    /**
     * -1 means the title bar takes the toolbar's height.
     */
    fun setUpTitleBar(contentView: ViewGroup?, title: String) {
        setUpTitleBar(contentView, title, -1)
    }

    fun setUpTitleBar(contentView: ViewGroup?, title: String, hasDivider: Boolean) {
        setUpTitleBar(contentView, title, -1, hasDivider)
    }

    fun setUpTitleBar(contentView: ViewGroup?, title: String, titleBarHeight: Int) {
        setUpTitleBar(contentView, title, titleBarHeight, false)
    }

    /**
     * Builds this hierarchy: viewParent, then titleScroller, then contentContainer holding the
     * title bar container, an optional divider and contentView. contentView sits below the toolbar
     * and the title bar. With a 130 px toolbar and a 130 px title bar, its top margin is 260.
     * Returns quietly when contentView has no parent, and retries later while the parent still has
     * zero height.
     */
    fun setUpTitleBar(contentView: ViewGroup?, title: String, titleBarSize: Int, hasDivider: Boolean) {
        this.contentView = contentView
        this.titleBarHeight = if (titleBarSize <= 0) toolbar.getHeight() else titleBarSize
        viewParent = contentView!!.getParent() as ViewGroup?
        if (viewParent == null) return
        viewParent!!.setFocusableInTouchMode(true)
        val parentHeight = viewParent!!.getHeight()
        val parentWidth = viewParent!!.getWidth()
        if (parentHeight <= 0) {
            unsuccessfulBuild(contentView, title, titleBarSize, hasDivider)
            return
        }
        titleScroller = LockableScrollView(context, true)
        titleScroller!!.setLayoutParams(ViewGroup.LayoutParams(parentWidth, parentHeight))
        // The tag stored under fragment_container_view_tag is copied onto the scroller that takes
        // contentView's place in the parent.
        val contentViewTag = contentView.getTag(R.id.fragment_container_view_tag)
        titleScroller!!.setTag(R.id.fragment_container_view_tag, contentViewTag)
        titleScroller!!.getTag(R.id.fragment_container_view_tag)
        titleScroller!!.setBackground(ColorDrawable(ContextCompat.getColor(context, R.color.colorSurface)))
        contentContainer = RelativeLayout(context)
        contentContainer!!.setLayoutParams(FrameLayout.LayoutParams(parentWidth, parentHeight))
        contentContainer!!.setBackground(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
        contentContainer!!.setFocusableInTouchMode(true)
        val titleBarContainer = RelativeLayout(context)
        val containerParams = RelativeLayout.LayoutParams(parentWidth, titleBarHeight)
        // The title bar sits below the toolbar, because the root is moved rather than the content
        // being inset.
        containerParams.topMargin = toolbar.getHeight()
        titleBarContainer.setLayoutParams(containerParams)
        titleBarContainer.setBackground(ColorDrawable(ContextCompat.getColor(context, R.color.colorSurface)))
        titleBarContainer.setFocusableInTouchMode(true)
        titleBarContainer.setMinimumHeight(toolbar.getHeight())
        titleBar = TextView(context)
        val titleParams = RelativeLayout.LayoutParams(parentWidth, titleBarHeight)
        titleBar!!.setLayoutParams(titleParams)
        titleBar!!.setPadding(context.getResources().getDimension(R.dimen.padding_large).toInt(), 0,
                context.getResources().getDimension(R.dimen.padding_large).toInt(), 0)
        titleBar!!.setText(title)
        titleBar!!.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
        titleBar!!.setMinHeight(toolbar.getHeight())
        titleBar!!.setTypeface(null, Typeface.BOLD)
        titleBar!!.setGravity(Gravity.CENTER_VERTICAL)
        titleBar!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
        var divider: View? = null
        if (hasDivider) {
            divider = View(context)
            // A 3 px line along the bottom edge of the title bar. For example, 130 + 130 - 3 gives
            // a top margin of 257.
            val dividerParams = RelativeLayout.LayoutParams(parentWidth, 3)
            dividerParams.topMargin = toolbar.getHeight() + titleBarHeight - 3
            divider.setLayoutParams(dividerParams)
            divider.setBackground(ColorDrawable(ContextCompat.getColor(context, R.color.divider)))
        }
        // contentView must leave its parent before it is added to the container, because a view
        // with a parent cannot be added elsewhere. Anything that still fails is caught and logged.
        viewParent!!.removeView(contentView)
        viewParent!!.addView(titleScroller)
        titleScroller!!.addView(contentContainer)
        contentContainer!!.addView(titleBarContainer)
        titleBarContainer.addView(titleBar)
        if (hasDivider) {
            contentContainer!!.addView(divider)
        }
        contentContainer!!.removeView(contentView)
        try {
            contentContainer!!.addView(contentView)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        val contentParams = contentView.getLayoutParams() as ViewGroup.MarginLayoutParams
        contentParams.topMargin = titleBarHeight + toolbar.getHeight()
        // The content is one toolbar shorter than the parent, which matches the extra toolbar
        // height the root is given.
        contentParams.height = parentHeight - toolbar.getHeight()
        contentParams.width = parentWidth
        contentView.setLayoutParams(contentParams)
        titleBarSet = true
        // A successful build resets the retry counter for the next caller.
        buildAttempts = 0
        Handler().postDelayed({ viewParent as ViewGroup }, 3000)
    }

    /**
     * Posts another attempt after the next layout. The counter rises in the posted run, so the
     * calls stop once a failed attempt sees a count above 5, which is six retries after the first
     * call.
     */
    private fun unsuccessfulBuild(contentView: ViewGroup?, title: String, titleBarSize: Int, hasDivider: Boolean) {
        if (buildAttempts > 5) {
            buildAttempts = 0
            return
        }
        contentView!!.post(object : Runnable {
            override fun run() {
                buildAttempts++
                setUpTitleBar(contentView, title, titleBarSize, hasDivider)
            }
        })
    }

    /**
     * Sets the scroller and container sizes on their existing params objects, to match the
     * parent's current size. The values take effect on the next layout pass.
     */
    fun invalidateTitleBarLayouts() {
        val width = viewParent!!.getWidth()
        val height = viewParent!!.getHeight()
        titleScroller!!.getLayoutParams().width = width
        titleScroller!!.getLayoutParams().height = height
        contentContainer!!.getLayoutParams().width = width
        contentContainer!!.getLayoutParams().height = height
    }

    fun setForceAttached(forceAttached: Boolean) {
        this.forceAttached = forceAttached
    }

    /**
     * The title bar then mirrors the toolbar subtitle. refresh finds the toolbar text view again
     * with the subtitle flag applied.
     */
    fun setTitleBarForSubtitle(titleBarForSubtitle: Boolean) {
        isSubTitleBar = titleBarForSubtitle
        setTitleBarText(toolbar.getSubtitle().toString())
        if (titleScroller != null) titleScroller!!.refresh()
    }

    /**
     * Does nothing until a title bar exists. The toolbar title gets the same text, so the title
     * shown once the bar collapses matches it.
     */
    fun setTitleBarText(title: String) {
        if (titleBar == null) return
        titleBar!!.setText(title)
        refreshTitleBarHeight()
        if (toolbar != null) {
            toolbar.setTitle(title)
        }
        if (titleScroller != null) {
            titleScroller!!.checkAndAdjust()
        }
    }

    /**
     * toTop = true collapses the title bar, leaving the content at the top and the toolbar title
     * visible. false expands it.
     */
    fun scrollTitleBar(toTop: Boolean) {
        if (titleBar != null && titleScroller != null) {
            titleScroller!!.staticSetTitleBar(!toTop)
        }
    }

    fun setTitleBarCanScroll(titleBarCanScroll: Boolean) {
        if (titleScroller != null) titleScroller!!.setTitleScrollerCanScroll(titleBarCanScroll)
    }

    /**
     * Estimates the line count from the width of the title on one line. measure(0,0) does not
     * constrain the size. For example, a width of 1500 in a container of 1080 gives 1 + 1 = 2
     * lines. A posted check then resizes to the real line count if layout wrapped into more lines.
     */
    private fun refreshTitleBarHeight() {
        // A count of 0 lines, which is what the title reports before layout, is stored as 1.
        titleScroller!!.knownTitleBarLineCount = if (titleBar!!.getLineCount() == 0) 1 else titleBar!!.getLineCount()
        val container = titleBar!!.getParent() as ViewGroup
        container.measure(0, 0)
        val containerWidth = container.getMeasuredWidth()
        titleBar!!.measure(0, 0)
        val titleWidth = titleBar!!.measuredWidth
        val titleHeight = titleBar!!.measuredHeight
        val lineHeight = titleBar!!.lineHeight
        var lineCount = 1
        if (titleWidth > containerWidth)
            lineCount += titleWidth / containerWidth
        initTitleBarSize(container, lineHeight, lineCount)
        titleScroller!!.formatTitleBarText()

        val maxLines = lineCount
        titleBar!!.post {
            if (titleBar!!.getLineCount() > maxLines) {
                // Setting the known count to 0 makes initTitleBarSize treat the new count as a
                // change.
                titleScroller!!.knownTitleBarLineCount = 0
                initTitleBarSize(container, lineHeight, titleBar!!.getLineCount())
            }
        }
    }

    /**
     * In shrink mode, a new multi-line count sets a 30 sp maximum size and applies it only while
     * the scroller is at the top. Setting the text again forces a new layout. Otherwise the bar
     * grows: for example, a line height of 80, 2 lines and a padding of 24 give 80 * 2 + 48 = 208
     * px.
     */
    private fun initTitleBarSize(container: ViewGroup, lineHeight: Int, lineCount: Int) {
        if (shrinkTextToFit) {
            if (titleScroller!!.knownTitleBarLineCount != lineCount && lineCount > 1) {
                titleScroller!!.maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        30f, context.getResources().getDisplayMetrics())
                if (titleScroller!!.getScrollY() == 0) {
                    titleBar!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleScroller!!.maxTextSize)

                    val cachedText = titleBar!!.getText().toString()
                    titleBar!!.setText("")
                    titleBar!!.setText(cachedText)
                }
            }
        } else {
            titleBarHeight = lineHeight * lineCount + context.getResources().getDimension(R.dimen.padding_medium).toInt() * 2
            container.getLayoutParams().height = titleBarHeight
            titleBar!!.getLayoutParams().height = titleBarHeight
            // Changes the content margin on its existing params object without calling
            // setLayoutParams.
            var params = contentView!!.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.topMargin = titleBarHeight + toolbar.getHeight()
            titleBar!!.setMinLines(lineCount)
        }
    }

    /**
     * Puts contentView back where titleScroller was, and saves the list state so setTitleBar can
     * restore it. titleScroller itself is kept for the next build.
     */
    private fun resetTitleBar() {
        if (titleBarSet) {
            setToolbarTextAlpha(1f)
            if (contentView!!.getParent() != null) {
                val pastParent = contentView!!.getParent() as ViewGroup
                pastParent.removeView(contentView)
            }

            val parent = titleScroller!!.getParent() as ViewGroup
            if (parent != null) {
                parent.removeView(titleScroller)
                parent.addView(contentView)
            }

            titleBarSet = false
            titleScroller!!.saveLVState()
            titleScroller!!.shouldAnimateTitleAlpha = true
        }
    }

    /**
     * With no title bar ever built, it only makes sure the toolbar title is visible. Otherwise it
     * rebuilds the wrapping from the saved content view and the current title text, using the
     * default height and no divider.
     */
    private fun setTitleBar() {
        if (titleBar == null) {
            setToolbarTextAlpha(1f)
            return
        }
        if (!titleBarSet || titleScroller == null) {
            setUpTitleBar(contentView, titleBar!!.getText().toString())
        }

        titleScroller!!.restoreLVState()
        titleScroller!!.checkAndAdjust()
    }

    /**
     * Before the scroller exists, the view is only stored. setUpWithLV and the touch handling read
     * genericListView later.
     */
    fun setContentScrollerForTitleBar(lv: View) {
        if (titleBar != null && titleScroller != null) {
            titleScroller!!.setUpWithLV(lv)
        } else {
            genericListView = lv
        }
    }

    /**
     * Only the top edge counts for the bounce, because isInAbsoluteEnd never reports true. Passing
     * false detaches any decorator made earlier.
     */
    fun setTitleBarBouncy(bouncy: Boolean) {
        if (titleScroller == null) return
        if (bouncy) {
            overScrollDecor = VerticalOverScrollBounceEffectDecorator(object : IOverScrollDecoratorAdapter {
                override fun getView(): View = titleScroller!!

                override fun isInAbsoluteStart(): Boolean = titleScroller!!.atStart()

                override fun isInAbsoluteEnd(): Boolean {
                    return false
                }
            })
        } else if (overScrollDecor != null) {
            overScrollDecor!!.detach()
        }
    }

    fun setSwipeRefreshForTitleBar(swipeRefresh: SwipeRefreshLayout?) {
        if (titleScroller != null)
            titleScroller!!.setUpWithSwipeRefresh(swipeRefresh)
    }

    fun setTitleBarAnimateAlpha(shouldAnimate: Boolean) {
        if (titleScroller != null)
            titleScroller!!.shouldAnimateTitleAlpha = shouldAnimate
    }

    /**
     * Scrolls the title bar out of view and then passes touches on to genericListView. Past half
     * the title bar height it intercepts every touch and passes each one to its child, shifted by
     * titleBarHeight. Its state flags record whether a gesture has been handed to the content, to
     * swipe-to-refresh or to neither.
     */
    inner class LockableScrollView : ScrollView {

        var swipeRefresh: SwipeRefreshLayout? = null

        var thisTitleScrollerCanScroll: Boolean = true
        var stickyHeadersInnerListView: ListView? = null
        var thisToolbarTextView: TextView? = null

        /**
         * Whether this scroller itself should move for the current touch, rather than leaving it
         * to children or swipe-to-refresh.
         */
        private var isOnTouchScrollable = false
        /**
         * True when the finger moved up (lastY > curY), which scrolls the content down.
         */
        var scrolledDown = false
        var shouldAnimateTitleAlpha = false
        /**
         * -1 until formatTitleBarText or initTitleBarSize set it.
         */
        var maxTextSize = 0f
        var minMargin = 0
        /**
         * -1 at first, so the first line count always counts as a change.
         */
        var knownTitleBarLineCount: Int = 0

        var lastY = 0f
        var curY = 0f
        var defaultTouchSlop = 0f
        var defaultScrollFriction = 0f
        var scrollDetector: GestureDetector? = null
        var moveCount: Int = 0
        var tapDetector: GestureDetector? = null

        /**
         * Positions seen by this scroller's own handlers, kept apart from lastY and curY, which
         * the hand-off logic keeps resetting.
         */
        var mGlobalLastY = 0f
        var mGlobalCurY = 0f

        var minimumFlingVelocity = 0f
        /**
         * The last move's delta in pixels. It is used as a fling estimate on release, for tap
         * detection, and to continue a scroll that hit an edge.
         */
        var change = 0f
        var flingRegisteredInListView = false
        /**
         * The velocity received from the outer fling detector. It is replayed when the list missed
         * the fling.
         */
        var pendingFlingVel: Float = 0.toFloat()
        var preventOverScroll: Boolean = false
        /**
         * The value of mGlobalYOffset at the last downward hand-off. Scrolling up is passed to
         * super only once the total offset is back at or below it.
         */
        var savedScrollForParallax: Float = 0f

        var mLastMoveEvent: MotionEvent? = null
        /**
         * A copy of the last DOWN. It is replayed to the content so that a gesture handed over
         * mid-drag starts with a DOWN.
         */
        var mPendingDownMotionEvent: MotionEvent? = null
        var minTextSize: Float = 0f
        var maxMargin: Float = 0f

        var max: Int = 0
        val smoothAmount = 0.85f
        var shouldScroll: Boolean = false

        fun setTitleScrollerCanScroll(titleScrollerCanScroll: Boolean) {
            this.thisTitleScrollerCanScroll = titleScrollerCanScroll
        }

        var stickyHeaderChangedListener: StickyListHeadersListView.OnStickyHeaderChangedListener? = null

        /**
         * mDownGiven means the content got this gesture's DOWN, and mDownJustTransferred means
         * super scrolled during a downward hand-off.
         */
        var mDownGiven: Boolean = false
        var mDownJustTransferred: Boolean = false
        var mSwipeRefreshDownGiven: Boolean = false
        var mSwipeRefreshCancelGiven: Boolean = false
        /**
         * touchGiven means events are currently being passed to the content. touchTransferred
         * means the replayed DOWN has been sent.
         */
        var touchGiven: Boolean = false
        var touchTransferred: Boolean = false

        var offsetY: Float = 0.toFloat()

        val toolbarHelper: ToolbarHelper
            get() = this@ToolbarHelper

        /**
         * The title bar is within 3 px of fully hidden. For example, with a 130 px bar, scrollY
         * must be at least 127.
         */
        internal fun atEnd(): Boolean = getScrollY() >= titleBarHeight - 3

        fun atStart(): Boolean = getScrollY() == 0

        /**
         * Looked up once and cached. refresh replaces the cached view.
         */
        val toolbarTextView: TextView?
            get() {
                if (thisToolbarTextView == null)
                    thisToolbarTextView = findToolbarTextView()
                return thisToolbarTextView
            }

        lateinit var flingGestureDetector: GestureDetector


        var mGlobalYOffset = 0f


        /**
         * Takes the first AppCompatTextView, or the second in subtitle mode. It stores that view's
         * text size and left edge, and makes it transparent, because the large title is on screen.
         */
        private fun findToolbarTextView(): TextView? {
            var counter = 0
            for (i in 0 until toolbarHelper.toolbar.getChildCount()) {
                val view = toolbarHelper.toolbar.getChildAt(i)

                if (view is AppCompatTextView) {
                    if (toolbarHelper.isSubTitleBar && counter == 0) {
                        counter = 1
                    } else {
                        thisToolbarTextView = view as TextView
                        break
                    }
                }
            }

            if (thisToolbarTextView != null) {
                minTextSize = thisToolbarTextView!!.getTextSize()
                maxMargin = thisToolbarTextView!!.getLeft().toFloat()
                thisToolbarTextView!!.setAlpha(0f)
            }

            return thisToolbarTextView
        }

        /**
         * In subtitle mode, the previously cached title view is made visible again before the
         * subtitle view is looked up and hidden.
         */
        fun refresh() {
            if (toolbarHelper.isSubTitleBar) {
                setToolbarTextAlpha(1f)
            }
            findToolbarTextView()
        }

        fun isOnTouchScrollable(): Boolean = isOnTouchScrollable

        fun setScrollingForOnTouch(enabled: Boolean) {
            isOnTouchScrollable = enabled
        }

        /**
         * toolbarHelper is the enclosing helper instance, so each scroller shares that helper's
         * toolbar and fields.
         */
        constructor(context: Context, atrs: AttributeSet) : super(context, atrs) {
            thisTitleScrollerCanScroll = true
            isOnTouchScrollable = true
            scrolledDown = true
            shouldAnimateTitleAlpha = true

            flingGestureDetector = GestureDetector(getContext(), toolbarHelper!!.FlingGestureDetector())

            maxTextSize = -1f
            minMargin = -1
            knownTitleBarLineCount = -1

            sharedConstructor()
        }

        /**
         * lockBottm installs the bottom-lock scroll listener, using the title bar height known at
         * that moment.
         */
        constructor(context: Context, lockBottm: Boolean) : super(context) {
            isOnTouchScrollable = true
            scrolledDown = true
            shouldAnimateTitleAlpha = true

            flingGestureDetector = GestureDetector(getContext(), toolbarHelper.FlingGestureDetector())

            maxTextSize = -1f
            minMargin = -1
            knownTitleBarLineCount = -1
            sharedConstructor()

            if (lockBottm) {
                setUpBottomLock()
            }
        }

        constructor(context: Context) : super(context) {
            isOnTouchScrollable = true
            scrolledDown = true
            shouldAnimateTitleAlpha = true

            flingGestureDetector = GestureDetector(getContext(), toolbarHelper.FlingGestureDetector())

            maxTextSize = -1f
            minMargin = -1
            knownTitleBarLineCount = -1

            sharedConstructor()
        }

        /**
         * Turns off scrollbars, overscroll glow and nested scrolling, so this view moves only
         * through the touch handling below.
         */
        private fun sharedConstructor() {
            this.setVerticalScrollBarEnabled(false)
            this.setHorizontalScrollBarEnabled(false)
            this.setOverScrollMode(View.OVER_SCROLL_NEVER)
            this.setFocusableInTouchMode(true)
            this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
            this.setNestedScrollingEnabled(false)
            this.setScrollContainer(false)
            findToolbarTextView()

            setDefaultValues()
        }

        /**
         * Reads the system touch slop, minimum fling velocity and scroll friction, which the
         * thresholds below use.
         */
        private fun setDefaultValues() {
            val configuration = ViewConfiguration.get(getContext())
            defaultTouchSlop = configuration.getScaledTouchSlop().toFloat()
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity().toFloat()
            defaultScrollFriction = ViewConfiguration.getScrollFriction()

            scrollDetector = GestureDetector(getContext(), object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    // The total scroll distance over the gesture. It grows while the finger moves
                    // up.
                    mGlobalYOffset += distanceY
                    return true
                }

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    return true
                }
            })

            tapDetector = GestureDetector(getContext(), object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    // After more than five scroll callbacks, it rebuilds the title bar through the
                    // outer setTitleBar and starts counting again. onInterceptTouchEvent also
                    // resets the count on UP and CANCEL.
                    moveCount++
                    if (moveCount > 5) {
                        setTitleBar()
                        moveCount = 0
                    }
                    return true
                }
            })
        }

        /**
         * Runs only when there is content. The toolbar title is hidden until after layout. Then
         * the title bar collapses if it is already half scrolled or the list is scrolled, and
         * otherwise the toolbar title stays transparent under the large title.
         */
        fun checkAndAdjust() {
            if (toolbarHelper.genericListView != null) {
                toolbarHelper.setToolbarTextVisibility(View.GONE)
                toolbarHelper.genericListView!!.post(object : Runnable {
                    override fun run() {
                        if (atScrollThresh() || !listViewAtTop()) {
                            staticSetTitleBar(false)
                        } else {
                            setToolbarTextAlpha(0f)
                        }

                        toolbarHelper.setToolbarTextVisibility(View.VISIBLE)
                    }
                })
            }
        }

        /**
         * When clamped at an edge, it keeps scrolling by the last move delta. Otherwise it scrolls
         * to the position given.
         */
        override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
            if (clampedY) {
                scrollTo(scrollX, getScrollY() + change.toInt())
            } else {
                super.scrollTo(scrollX, scrollY)
            }
        }

        /**
         * On DOWN it records the start and keeps a copy of the event for later replay. A move past
         * the touch slop while the bar is not collapsed is intercepted at once. Once collapsed,
         * every event is intercepted, so onTouchEvent can pass it on to the content.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (!thisTitleScrollerCanScroll) return false

            val atStart = atStart()
            val atThresh = atScrollThresh()
            when (ev.getActionMasked()) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = ev.getY()
                    mGlobalLastY = lastY
                    isOnTouchScrollable = true
                    viewFlung = false
                    mPendingDownMotionEvent = MotionEvent.obtainNoHistory(ev)
                }
                MotionEvent.ACTION_MOVE -> {
                    val moved = lastY - ev.getY()

                    // Inside the slop or while collapsed, the direction and position decide
                    // whether this scroller moves. At the top, a downward pull is left alone and
                    // an upward push scrolls the title away. When collapsed, an upward push goes
                    // to the content.
                    if (atThresh || Math.abs(moved) <= defaultTouchSlop) {
                        curY = ev.getY()
                        scrolledDown = lastY - curY > 0
                        if (!scrolledDown && atStart) {
                            isOnTouchScrollable = false
                        } else if (scrolledDown && atStart) {
                            isOnTouchScrollable = true
                        } else if (!scrolledDown && atThresh) {
                            isOnTouchScrollable = listViewAtTop()
                        } else if (scrolledDown && atThresh) {
                            isOnTouchScrollable = false
                        }
                        // While the scroller does not move, lastY follows the finger, so a later
                        // hand-back starts from zero delta.
                        if (!isOnTouchScrollable)
                            lastY = curY
                    } else return true
                }
                MotionEvent.ACTION_CANCEL -> moveCount = 0
                MotionEvent.ACTION_UP -> moveCount = 0
            }
            // super still tracks the event, and touchGiven is cleared so a fresh hand-off can
            // start.
            if (atThresh) {
                touchGiven = false
                super.onInterceptTouchEvent(ev)
                return true
            }
            return if (isOnTouchScrollable) super.onInterceptTouchEvent(ev) else false
        }

        override fun onTouchEvent(ev: MotionEvent): Boolean {

            if (!thisTitleScrollerCanScroll) return false

            val atStart = atStart()
            val atThresh = atScrollThresh()
            val atEnd = atEnd()

            // The outer fling detector snaps the toolbar and stores the velocity through
            // setPendingFling.
            flingGestureDetector!!.onTouchEvent(ev)

            if (scrollDetector != null) {
                scrollDetector!!.onTouchEvent(ev)
            }

            // DOWN is always consumed. When collapsed, it is also passed to the content shifted by
            // the title height, and mDownGiven records that.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                toolbarHelper.viewFlung = false
                shouldScroll = toolbarHelper.shouldScroll(toolbarHelper.genericListView)
                if (atThresh) {
                    duplicateTouchEventForChildren(transformed(ev))
                    tapDetector!!.onTouchEvent(ev)
                    mDownGiven = true
                }
                return true
            }

            when (ev.getActionMasked()) {
                MotionEvent.ACTION_MOVE -> {
                    mGlobalCurY = ev.getY()
                    curY = mGlobalCurY
                    change = lastY - curY
                    scrolledDown = change > 0
                    if (!scrolledDown && atStart) {
                        isOnTouchScrollable = false
                    } else if (scrolledDown && atStart) {
                        isOnTouchScrollable = true
                    } else if (!scrolledDown && atThresh) {
                        isOnTouchScrollable = listViewAtTop()
                    } else if (scrolledDown && atEnd) {
                        isOnTouchScrollable = false
                    } else if (!scrolledDown && getScrollY() < toolbarHelper.titleBarHeight) {
                        isOnTouchScrollable = true
                    }

                    if (!isOnTouchScrollable) {
                        lastY = curY

                        if (!scrolledDown && atStart) {
                            mGlobalLastY = mGlobalCurY
                            // At the top, a downward pull sends swipe-to-refresh one synthetic
                            // DOWN, so it can start tracking the pull.
                            if (!mSwipeRefreshDownGiven && swipeRefresh != null) {
                                swipeRefresh!!.onInterceptTouchEvent(obtainMotionEvent(ev, MotionEvent.ACTION_DOWN))
                                mSwipeRefreshDownGiven = true
                            }
                        }
                    }

                    // Snaps exactly to the collapsed position. For example, with a 130 px bar and
                    // scrollY 128, scrollAmt is 2, a change of 10 becomes 12, and the view scrolls
                    // by 2.
                    if (scrolledDown && atEnd) {
                        if (getScrollY() != toolbarHelper.titleBarHeight) {
                            val scrollAmt = toolbarHelper.titleBarHeight - getScrollY()
                            change += if (change > 0) scrollAmt else -scrollAmt
                            scrollBy(0, scrollAmt)
                        }
                    }

                    // The list's overscroll glow comes back once events are passed to it, except
                    // for a RecyclerView.
                    if (touchGiven && toolbarHelper.genericListView != null && toolbarHelper.genericListView !is RecyclerView)
                        toolbarHelper.genericListView!!.setOverScrollMode(View.OVER_SCROLL_ALWAYS)

                    if (!atThresh) {
                        touchTransferred = false
                        touchGiven = false
                    }

                    mLastMoveEvent = MotionEvent.obtain(ev)
                }
                // Clears the per-gesture flags. Without a detected fling, a large final move delta
                // is treated as one.
                MotionEvent.ACTION_UP -> {

                    mSwipeRefreshCancelGiven = false
                    mSwipeRefreshDownGiven = false

                    mDownJustTransferred = false
                    mDownGiven = false

                    if (!toolbarHelper.viewFlung) {
                        checkIfFlingRegistered(ev, change)
                    }

                    if (touchGiven && preventOverScroll) {
                        preventOverScroll = false
                    } else if (toolbarHelper.viewFlung) {
                        touchGiven = false
                        preventOverScroll = false
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    mDownJustTransferred = false
                    mDownGiven = false
                    curY = ev.getY()
                    scrolledDown = lastY - curY > 0
                }
            }

            // Upward pushes are handed to the content first, and the scroller also scrolls itself
            // until the title is hidden. Downward pulls go to the content while it can still
            // scroll. super moves only after a downward hand-off, and only while the total offset
            // is back at or below where that hand-off stopped.
            if (handleScrollingDown(ev)) {
                if (!atEnd) {
                    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                        super.onTouchEvent(ev)
                        savedScrollForParallax = mGlobalYOffset
                        mDownJustTransferred = true
                    }
                }
                return true
            } else if (handleScrollingUp(ev)) {
                if (mDownJustTransferred && mGlobalYOffset <= savedScrollForParallax) {
                    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                        super.onTouchEvent(ev)
                    }
                }
                return true
            } else {
                // A downward pull that neither handler took cancels a DOWN already given to the
                // content, unless it is a tap at the collapsed position, which is passed on.
                if (!scrolledDown) {
                    if (mDownGiven && !handleEndClick(ev)) {
                        duplicateTouchEventForChildren(obtainMotionEvent(ev, MotionEvent.ACTION_CANCEL))
                    } else if (handleEndClick(ev)) {
                        duplicateTouchEventForChildren(transformed(ev))
                    }
                }
            }

            handleSwipeRefresh(ev)

            // Once collapsed with the list at its top, overscroll is no longer held back.
            if (atThresh && listViewAtTop()) {
                preventOverScroll = false
            }

            return if (isOnTouchScrollable) super.onTouchEvent(ev) else false
        }

        /**
         * Compares one move's pixel delta with the minimum fling velocity. For example, a minimum
         * of 50 and a change of -80 call handleFling(-80).
         */
        private fun checkIfFlingRegistered(ev: MotionEvent, changeAmt: Float) {
            val configuration = ViewConfiguration.get(getContext())
            val minimumVelocity = configuration.getScaledMinimumFlingVelocity()

            if (Math.abs(changeAmt) > minimumVelocity) {
                handleFling(changeAmt)
            }
        }

        /**
         * Works only with content, only when the finger moves up, and only when the bar is
         * collapsed or a fling happened. The first call replays the saved DOWN at the current x
         * and the shifted y, so the list starts its own gesture. On release, a drag past the slop
         * becomes CANCEL, so the list does not take it as a click.
         */
        private fun handleScrollingDown(event: MotionEvent): Boolean {
            if (toolbarHelper.genericListView == null) {
                return false
            }

            if (!scrolledDown || !atScrollThresh() && !toolbarHelper.viewFlung) {
                return false
            }

            if (!touchGiven && !touchTransferred) {
                offsetY = event.getY()

                toolbarHelper.genericListView!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
                val transEv = transformed(event)
                val copyCat = MotionEvent.obtainNoHistory(mPendingDownMotionEvent)
                copyCat.setLocation(event.getX(), transEv.getY())
                duplicateTouchEventForChildren(copyCat)
                copyCat.recycle()
                preventOverScroll = true
                touchTransferred = true
            }

            // A move after a fling means the list received the fling through the normal event
            // path.
            if (event.getAction() == MotionEvent.ACTION_MOVE && toolbarHelper.viewFlung) {
                flingRegisteredInListView = true
            }

            // If the list did not see the fling and it was strong enough, the last move is
            // replayed and the list is flung directly.
            if (event.getAction() == MotionEvent.ACTION_UP && toolbarHelper.viewFlung && listViewAtTop()) {
                if (!flingRegisteredInListView && wasValidFling()) {
                    duplicateTouchEventForChildren(mLastMoveEvent)
                    handleFling(pendingFlingVel)
                }
                flingRegisteredInListView = false
            }
            val transEv = transformed(event)

            if (event.getAction() != MotionEvent.ACTION_UP) {
                duplicateTouchEventForChildren(transEv)
            } else if (Math.abs(change) > defaultTouchSlop && !atEnd()) {
                duplicateTouchEventForChildren(obtainMotionEvent(transEv, MotionEvent.ACTION_CANCEL))
            } else {
                // If swipe-to-refresh owns the gesture, the list gets CANCEL instead of UP and the
                // event is reported unhandled.
                if (mSwipeRefreshDownGiven) {
                    duplicateTouchEventForChildren(obtainMotionEvent(transEv, MotionEvent.ACTION_CANCEL))
                    return false
                }
                duplicateTouchEventForChildren(transEv)
            }
            touchGiven = true
            return true
        }

        /**
         * If the list is scrolled while the title still shows, the title collapses at once so the
         * list can scroll back. While collapsed, downward pulls go to the list until it reaches
         * its top. Then the relay ends with CANCEL and this scroller takes the touch from this y,
         * so the title can be pulled back into view.
         */
        private fun handleScrollingUp(event: MotionEvent): Boolean {
            if (toolbarHelper.genericListView == null) {
                return false
            }

            if (!atScrollThresh() && !listViewAtTop()) {
                scrollTo(getScrollX(), toolbarHelper.titleBarHeight)
            }

            if (atScrollThresh() && (!listViewAtTop() || toolbarHelper.viewFlung)) {
                if (!touchGiven) {
                    offsetY = event.getY()

                    toolbarHelper.genericListView!!.setOverScrollMode(View.OVER_SCROLL_NEVER)
                    preventOverScroll = true

                }

                duplicateTouchEventForChildren(transformed(event))

                if (toolbarHelper.genericListView !is RecyclerView)
                    toolbarHelper.genericListView!!.setOverScrollMode(View.OVER_SCROLL_ALWAYS)

                touchGiven = true
                return true
            } else if (atScrollThresh() && listViewAtTop() && touchGiven && !scrolledDown) {
                mSwipeRefreshCancelGiven = false
                mSwipeRefreshDownGiven = false
                touchGiven = false
                isOnTouchScrollable = true
                lastY = event.getY()
                duplicateTouchEventForChildren(transformed(obtainMotionEvent(event, MotionEvent.ACTION_CANCEL)))
            }
            return false
        }

        /**
         * An upward push stops refreshing and ends its gesture. A downward pull at the top feeds
         * the event to swipe-to-refresh and cancels the children's gesture once.
         */
        private fun handleSwipeRefresh(ev: MotionEvent) {
            if (swipeRefresh == null) return

            if (scrolledDown) {
                if (mSwipeRefreshDownGiven) {
                    mSwipeRefreshCancelGiven = false
                    mSwipeRefreshDownGiven = false
                }
                swipeRefresh!!.setRefreshing(false)
                swipeRefresh!!.onTouchEvent(obtainMotionEvent(ev, MotionEvent.ACTION_UP))
            } else {
                swipeRefresh!!.setEnabled(true)
                if (atStart()) {
                    swipeRefresh!!.onTouchEvent(ev)
                    if (!mSwipeRefreshCancelGiven) {
                        duplicateTouchEventForChildren(obtainMotionEvent(ev, MotionEvent.ACTION_CANCEL))
                        mSwipeRefreshCancelGiven = true
                    }
                }
            }
        }

        /**
         * A tap, meaning movement within the slop, made while the title is collapsed.
         */
        private fun handleEndClick(ev: MotionEvent): Boolean = Math.abs(change) <= defaultTouchSlop && atEnd()

        /**
         * Skips when the list already took the fling while collapsed, or when there is no content.
         * Only negative velocities pass. For example, -3000 with a 130 px title gives vel 2870,
         * which flings a ListView or ScrollView, and a RecyclerView gets smoothScrollBy with dy
         * -2870.
         */
        private fun handleFling(velocityY: Float) {
            if (atScrollThresh() && !listViewAtTop() && flingRegisteredInListView || toolbarHelper.genericListView == null)
                return

            if (velocityY > 0) return

            val vel = -velocityY - toolbarHelper.titleBarHeight
            preventOverScroll = true
            if (toolbarHelper.genericListView is StickyListHeadersListView && stickyHeadersInnerListView != null) {
                stickyHeadersInnerListView!!.fling(vel.toInt())
            } else if (toolbarHelper.genericListView is ScrollView)
                (toolbarHelper.genericListView as ScrollView).fling(vel.toInt())
            else if (toolbarHelper.genericListView is ListView)
                (toolbarHelper.genericListView as ListView).fling(vel.toInt())
            else if (toolbarHelper.genericListView is RecyclerView) {
                ViewCompat.setNestedScrollingEnabled(toolbarHelper.genericListView as RecyclerView, false)
                (toolbarHelper.genericListView as RecyclerView).smoothScrollBy(0, (-vel).toInt(), AccelerateDecelerateInterpolator())
            }
            toolbarHelper.viewFlung = true
        }

        /**
         * With the default friction of 0.015 and a minimum of 50, a velocity of 5000 gives 75 and
         * counts as valid, while 3000 gives 45 and does not.
         */
        private fun wasValidFling(): Boolean =
            toolbarHelper.viewFlung && Math.abs(pendingFlingVel) * defaultScrollFriction > minimumFlingVelocity

        fun setPendingFling(velocityY: Float) {
            pendingFlingVel = velocityY
        }

        /**
         * max is 85% of the title height. For example, 130 gives 110.
         */
        private fun setUpBottomLock() {
            minMargin = getResources().getDimension(R.dimen.padding_large).toInt()
            max = (toolbarHelper.titleBarHeight.toFloat() * smoothAmount).toInt()

            setOnScrollViewListener(BottomLockScrollListener(this))
        }

        /**
         * Outside shrink mode, it rebuilds the text with explicit newlines at the current layout's
         * line breaks, so the wrapping stays fixed. In shrink mode with several lines, the size is
         * capped at 30 sp and applied only while at the top.
         */
        fun formatTitleBarText() {
            knownTitleBarLineCount = titleBar!!.getLineCount()


            if (!toolbarHelper.shrinkTextToFit) {

                val sb = StringBuilder()
                val lines = titleBar!!.getLineCount()
                for (i in 0 until lines) {
                    val lineStart: Int = titleBar!!.getLayout().getLineStart(i)
                    val lineEnd: Int = titleBar!!.getLayout().getLineEnd(i)
                    sb.append(titleBar!!.getText().subSequence(lineStart, lineEnd))
                    if (i < lines - 1) sb.append("\n")
                }

                titleBar!!.setText(sb.toString())

            } else if (knownTitleBarLineCount > 1) {
                titleBar!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
                maxTextSize = titleBar!!.getTextSize()

                if (getScrollY() == 0) {
                    titleBar!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
                }
            }
        }

        /**
         * Posted, so it runs after pending layout. true scrolls to 0, restores the large title's
         * size and padding, and hides the toolbar title and subtitle. false scrolls to
         * titleBarHeight, hides the large title, shows the toolbar title, and leaves touches to
         * the list if it is scrolled.
         */
        fun staticSetTitleBar(showingTitleBar: Boolean) {
            post(object : Runnable {
                override fun run() {
                    if (showingTitleBar) {

                        this@LockableScrollView.setScrollY(0)

                        if (titleBar != null) {
                            titleBar!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)

                            titleBar!!.setPadding(minMargin, 0, 0, 0)
                        }

                        setToolbarTextAlpha(0f)
                        if (toolbarHelper.toolbar != null) {
                            toolbarHelper.toolbar.setSubtitle("")
                        }
                    } else {
                        this@LockableScrollView.setScrollY(titleBarHeight)
                        if (titleBar != null) {
                            titleBar!!.setAlpha(0f)
                        }

                        setToolbarTextAlpha(1f)

                        if (!listViewAtTop()) {
                            isOnTouchScrollable = false
                        }
                    }
                }
            })
        }

        /**
         * When this replaces earlier content that can scroll up, the title collapses with an
         * animation. A RecyclerView gets nested scrolling turned off and its bottom padding grown
         * by half the title height, for example 65 px for 130.
         */
        fun setUpWithLV(lv: View) {
            val lvNotNull = toolbarHelper.genericListView != null
            toolbarHelper.genericListView = lv

            if (lvNotNull && toolbarHelper.genericListView!!.canScrollVertically(-1)) {
                smoothScrollTo(0, toolbarHelper.titleBarHeight)
            }

            if (lv is RecyclerView) {
                lv.setNestedScrollingEnabled(false)
                lv.setPadding(lv.getPaddingLeft(), lv.getPaddingTop(), lv.getPaddingRight(), lv.getPaddingBottom() + toolbarHelper.titleBarHeight / 2)
            }

            if (lv is StickyListHeadersListView) {
                getStickyHeadersInnerListView_2()
            }
        }

        /**
         * Reads the library's private inner list field. On failure the field stays null, and the
         * save, restore and fling paths fall back to the wrapper view.
         */
        private fun getStickyHeadersInnerListView_2() {
            try {
                val lF = StickyListHeadersListView::class.java.getDeclaredField("mList")
                lF.setAccessible(true)
                stickyHeadersInnerListView = lF.get(toolbarHelper.genericListView) as ListView
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        fun setUpWithSwipeRefresh(swipeRefresh: SwipeRefreshLayout?) {
            this.swipeRefresh = swipeRefresh
        }

        /**
         * No content counts as being at the top.
         */
        private fun listViewAtTop(): Boolean =
            toolbarHelper.genericListView == null || !toolbarHelper.genericListView!!.canScrollVertically(-1)

        /**
         * True from half the title height upward. For example, 130 gives 65, and 131 gives 131 -
         * 65 = 66.
         */
        private fun atScrollThresh(): Boolean = getScrollY() >= titleBarHeight - (titleBarHeight.toFloat() / 2f).toInt()

        /**
         * Saves the state of ListView, StickyListHeadersListView and this app's ScrollView
         * content. Other content types store nothing. The state is kept on the helper, so it
         * outlives resetTitleBar.
         */
        fun saveLVState() {
            if (toolbarHelper.genericListView == null) return

            if (toolbarHelper.genericListView is StickyListHeadersListView) {
                if (stickyHeadersInnerListView != null)
                    toolbarHelper.savedLVState = stickyHeadersInnerListView!!.onSaveInstanceState()
                else
                    toolbarHelper.savedLVState = (toolbarHelper.genericListView as StickyListHeadersListView).onSaveInstanceState()
            } else if (toolbarHelper.genericListView is ListView) {
                toolbarHelper.savedLVState = (toolbarHelper.genericListView as ListView).onSaveInstanceState()
            } else if (toolbarHelper.genericListView is ScrollView) {
                toolbarHelper.savedLVState = (toolbarHelper.genericListView as ScrollView).onSaveInstanceState()
            }
        }

        /**
         * A saved state of the wrong class for the current content throws ClassCastException,
         * which is caught and logged.
         */
        fun restoreLVState() {
            try {
                if (toolbarHelper.genericListView == null || toolbarHelper.savedLVState == null) return

                if (toolbarHelper.genericListView is StickyListHeadersListView) {
                    if (stickyHeadersInnerListView != null)
                        stickyHeadersInnerListView!!.onRestoreInstanceState(toolbarHelper.savedLVState)
                    else
                        (toolbarHelper.genericListView as StickyListHeadersListView).onRestoreInstanceState(toolbarHelper.savedLVState)
                } else if (toolbarHelper.genericListView is ListView) {
                    (toolbarHelper.genericListView as ListView).onRestoreInstanceState(toolbarHelper.savedLVState)
                } else if (toolbarHelper.genericListView is ScrollView) {
                    (toolbarHelper.genericListView as ScrollView).onRestoreInstanceState(toolbarHelper.savedLVState!!)
                }
            } catch (e: ClassCastException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

        }

        /**
         * Hit-tests children from the top-most one down and moves each event into the child's own
         * coordinates. Pending events are sent before ev, and the search stops at the first child
         * that handles either.
         */
        private fun duplicateTouchEventForChildren(ev: MotionEvent?, vararg pendingEvents: MotionEvent?) {
            if (ev == null) return
            for (i in getChildCount() - 1 downTo 0) {
                val child = getChildAt(i)
                if (child == null) continue
                val testRect = Rect()
                child!!.getHitRect(testRect)

                val clone = MotionEvent.obtainNoHistory(ev)

                if (!testRect.contains(clone.getX().toInt(), clone.getY().toInt())) continue

                var childTouch = false
                val dx = (0 - child!!.getLeft()).toFloat()
                val dy = (0 - child!!.getTop()).toFloat()
                if (pendingEvents != null) {
                    for (pending in pendingEvents) {
                        if (pending == null) continue

                        val pendingClone = MotionEvent.obtainNoHistory(pending)
                        pendingClone.offsetLocation(dx, dy)
                        childTouch = childTouch or child!!.dispatchTouchEvent(pendingClone)
                    }
                }
                clone.offsetLocation(dx, dy)
                if (childTouch or child!!.dispatchTouchEvent(clone)) break
            }
        }

        /**
         * Keeps the coordinates and changes only the action, for example turning a MOVE into a
         * CANCEL that the children can receive.
         */
        private fun obtainMotionEvent(base: MotionEvent, action: Int): MotionEvent {
            val e = MotionEvent.obtainNoHistory(base)
            e.setAction(action)
            return e
        }

        /**
         * Shifts y down by the title height, which maps a point on screen to container coordinates
         * while the title is collapsed. For example, 400 becomes 530 with a 130 px bar.
         */
        private fun transformed(ev: MotionEvent): MotionEvent {
            val result = MotionEvent.obtainNoHistory(ev)
            result.setLocation(ev.getX(), ev.getY() + toolbarHelper!!.titleBarHeight)
            return result
        }
    }

    companion object {

        /**
         * Shared by all instances. It is -1 until sharedConstructor reads the value saved in
         * preferences.
         */
        var screenHeight = -1

        fun getToolbarTextView(toolbar: Toolbar): TextView? {
            return getToolbarTextView(toolbar, false)
        }

        @JvmStatic
        fun getToolbarTextView(toolbar: Toolbar, forSubtitle: Boolean): TextView? {
            var counter = 0
            for (i in 0 until toolbar.getChildCount()) {
                val view = toolbar.getChildAt(i)
                if (view is AppCompatTextView) {
                    if (forSubtitle && counter == 0) {
                        counter = 1
                    } else {
                        return view as TextView
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun getToolbarActionView(toolbar: Toolbar): ActionMenuView? {
            for (i in 0 until toolbar.getChildCount()) {
                val header = toolbar.getChildAt(i)

                if (header is ActionMenuView) {
                    return header
                }
            }
            return null
        }
    }
}
