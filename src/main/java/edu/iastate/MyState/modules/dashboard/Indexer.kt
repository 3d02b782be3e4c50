/*
 * Draws a row of dot indicators under a horizontally scrolling RecyclerView, one dot per group of
 * itemsPerIndex adapter items, plus a highlighted selector dot that slides across them as the list
 * scrolls. Construction builds the dots, then attaches a snap helper and a scroll listener. The
 * listener maps each scroll offset to the selector's x and, when scrolling stops, reports the
 * settled offset to a PositionSetListener. With more than one item per dot, the inner snap helper
 * only lets the list rest on the first item of a group, using forceFlung and needsSnap to
 * alternate between a computed fling and a normal snap. Dot geometry is read only after layout, so
 * selector placement depends on initUsefulValues having succeeded.
 */
package edu.iastate.MyState.modules.dashboard

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.tabs.TabLayout
import edu.iastate.MyState.R
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class Indexer {
    private var context: Context? = null
    /**
     * Set true by construction and show, false by hide; only the container's alpha follows it.
     */
    var isVisible = false
        private set
    private var viewGroup: ViewGroup? = null
    /**
     * Number of dots: adapter item count divided by itemsPerIndex, rounded up.
     */
    private var numItems = 0
    private var recyclerView: RecyclerView? = null
    /**
     * Dot views inside the dot row; the selector is kept separately and is only appended here
     * briefly while old views are removed.
     */
    private var circles: ArrayList<View?>? = null
    private var snapHelper: SnapHelper? = null
    private var r: Resources? = null
    /**
     * Screen x of the first dot; with circlesWidth and recyclerViewWidth (scroll range plus any
     * added end padding) it maps a scroll offset to the selector's x.
     */
    private var circlesStartX = 0f
    private var circlesWidth = 0f
    private var recyclerViewWidth = 0f
    private var orientationHelper: OrientationHelper? = null
    var selectedPosition = 0

    @JvmField var scrollX = 0
    private var tabLayout: TabLayout? = null
    private var tabSelected = false
    /**
     * Direction of the most recent onScrolled call, used to choose which group to fling toward.
     */
    private var scrolledLeft = false
    /**
     * needsSnap and forceFlung work as a pair: a computed fling sets forceFlung, the idle state
     * after it turns that into needsSnap, and the next findSnapView consumes needsSnap to settle
     * on the centered view.
     */
    private var needsSnap = false
    private var forceFlung = false
    private var recyclerViewFlung = false
    private var circleColor = 0
    private var selectorColor = 0
    protected var selector: View? = null
    private var listener: PositionSetListener? = null
    /**
     * How many adapter items one dot stands for; above 1 the custom snap helper is used instead of
     * a plain pager helper.
     */
    private var itemsPerIndex = 1
    /**
     * Adapter item count at the last initCircles, compared in checkUpdate to detect changes.
     */
    private var recyclerViewTrueItemCount = 0
    /**
     * Pixel offsets of i times the container width for each dot; here they are only logged.
     */
    private var viewSections: ArrayList<Int>? = null
    private var flingThreshHold = 1.0f
    /**
     * Right padding this class added last time, subtracted before adding a new amount so repeated
     * padding never stacks.
     */
    private var addedRightPadding = 0
    var snapEnabled = true

    constructor(context: Context, recyclerView: RecyclerView?, viewGroup: ViewGroup?) {
        sharedConst(context, recyclerView, viewGroup, 1)
    }

    constructor(context: Context, recyclerView: RecyclerView?, viewGroup: ViewGroup?, itemsPerIndex: Int) {
        sharedConst(context, recyclerView, viewGroup, itemsPerIndex)
    }

    /**
     * Assumes each item is as wide as viewGroup. Example: width 1000, first visible item 2,
     * scrollX 2600; 2*1000+500 = 2500 < 2600, so 3 is returned.
     */
    val selectedItem: Int
        get() {
            val width = viewGroup!!.width
            val firstVisible = (recyclerView!!.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
            // once scrolled past the middle of the first visible item, the next one counts as selected
            return if (width * firstVisible + width / 2 < scrollX) firstVisible + 1 else firstVisible
        }

    /**
     * Order matters: initCircles runs first so numItems is set before setUpRecyclerView builds a
     * CustomLinearSnapHelper, whose validPositions are sized from numItems. At that point
     * snapHelper is still null, so initCircles skips its own validPositions update.
     */
    fun sharedConst(context: Context, recyclerView: RecyclerView?, viewGroup: ViewGroup?, itemsPerIndex: Int) {
        this.context = context
        this.recyclerView = recyclerView
        this.viewGroup = viewGroup
        this.itemsPerIndex = itemsPerIndex
        isVisible = true
        circleColor = context.resources.getColor(R.color.gray_semitransparent)
        r = context.resources
        initCircles()
        setUpRecyclerView()
    }

    /**
     * Changes only alpha, over 300 ms when animated; the views stay in the layout.
     */
    fun hide(animate: Boolean) {
        isVisible = false
        if (animate) {
            viewGroup!!.animate().alpha(0f).setDuration(300).start()
        } else {
            viewGroup!!.alpha = 0f
        }
    }

    fun show(animate: Boolean) {
        isVisible = true
        if (animate) {
            viewGroup!!.animate().alpha(1f).setDuration(300).start()
        } else {
            viewGroup!!.alpha = 1f
        }
    }

    /**
     * Removes every child of the container, including the dot row and selector, and drops the
     * listener; the scroll listener and snap helper stay attached to the RecyclerView.
     */
    fun detach() {
        viewGroup!!.removeAllViews()
        setListener(null)
    }

    private fun setUpRecyclerView() {
        // SnapHelper.attachToRecyclerView throws IllegalStateException if another OnFlingListener
        // is already set, so any existing one is cleared first.
        recyclerView!!.onFlingListener = null
        // A plain PagerSnapHelper snaps one item at a time; groups of items need the custom helper
        // that rounds to group starts.
        snapHelper = if (itemsPerIndex > 1) {
            CustomLinearSnapHelper(Gravity.START)
        } else {
            PagerSnapHelper()
        }
        if (snapHelper != null) snapHelper!!.attachToRecyclerView(recyclerView)
        recyclerView!!.addOnScrollListener(RecyclerViewScrollListener())
        recyclerView!!.isNestedScrollingEnabled = false
    }

    inner class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Captured once when the listener is created; a later layout manager swap is not seen
         * here.
         */
        var recyclerViewLayoutManager: LinearLayoutManager? = recyclerView!!.layoutManager as LinearLayoutManager?
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolledLeft = dx < 0
            scrollX = recyclerView.computeHorizontalScrollOffset()
            val percent = scrollX / recyclerViewWidth
            selector!!.x = circlesStartX + circlesWidth * percent
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                // On idle, findSnapView is asked for a target; with the custom helper this call
                // can itself start a fling and return null, in which case nothing is reported.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // After a computed fling settles no snap is done yet; needsSnap is raised so
                    // the next findSnapView picks the centered view instead of flinging again.
                    if (forceFlung) {
                        recyclerView.computeHorizontalScrollOffset()
                        Log.d("Indexer", "Current scroll pos: " + scrollX + ", last snap pos: " + viewSections?.get(viewSections!!.size - 1))
                        needsSnap = true
                        forceFlung = false
                        return
                    }
                    // when user stops scrolling, we should update location of the item
                    val currentSnapView = snapHelper!!.findSnapView(recyclerViewLayoutManager)
                    // if there is a snap view
                    if (currentSnapView != null) {
                        val distanceToFinalSnap = snapHelper!!.calculateDistanceToFinalSnap(recyclerViewLayoutManager!!, currentSnapView)
                        // Reports the offset the list will rest at once the snap completes, not an
                        // item index.
                        if (distanceToFinalSnap != null) setScrollPos(scrollX + distanceToFinalSnap[0])
                    }
                }
                // A new drag cancels any pending forced-fling state.
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    recyclerViewFlung = false
                    forceFlung = false
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                }
            }
        }
    }

    fun checkUpdate() {
        checkUpdate(false)
    }

    /**
     * Rebuilds the dots only when forced or when the adapter's item count changed since the last
     * build.
     */
    fun checkUpdate(force: Boolean) {
        if (force || recyclerView!!.adapter!!.itemCount != recyclerViewTrueItemCount) initCircles()
    }

    private fun initCircles() {
        val layout = viewGroup!!.findViewById<LinearLayout>(R.id.indexer_index_circles)
        val itemCount = recyclerView!!.adapter!!.itemCount
        recyclerViewTrueItemCount = itemCount
        var remainingItems = itemCount % itemsPerIndex
        // Example: 7 items with 3 per dot gives 7/3 = 2 plus 1 for the remainder, so 3 dots, and
        // the helper's valid positions become 0, 3, 6.
        numItems = itemCount / itemsPerIndex + if (remainingItems != 0) 1 else 0
        (snapHelper as? CustomLinearSnapHelper)?.let { h -> h.validPositions = IntArray(numItems) { it * itemsPerIndex } }
        if (circles != null) {
            // remove the views from their parents
            if (!circles!!.isEmpty()) {
                // The selector is appended so the same loop detaches it from the container along
                // with the old dots.
                circles!!.add(selector)
                for (v in circles!!) {
                    val parent = v!!.parent as ViewGroup
                    parent.removeView(v)
                }
                circles!!.clear()
            }
        }
        circles = ArrayList()

        // padding all the way around in the selector layout
        val padding = r!!.getDimension(R.dimen.padding_small).toInt()

        // size of each circle
        val circleSize = r!!.getDimension(R.dimen.indexer_circle_size).toInt()
        var lp: LinearLayout.LayoutParams
        var gradient: GradientDrawable
        for (i in 0 until numItems) {
            val circle = View(context)
            lp = LinearLayout.LayoutParams(circleSize, circleSize)
            // Each dot has padding on both sides, so dots sit circleSize + 2*padding apart;
            // initUsefulValues relies on this pitch.
            lp.setMargins(padding, padding / 2, padding, 0)
            circle.layoutParams = lp
            gradient = GradientDrawable()
            gradient.shape = GradientDrawable.OVAL
            gradient.setColor(circleColor)
            circle.background = gradient
            circles!!.add(circle)
            layout.addView(circle)
        }
        if (!circles!!.isEmpty()) {
            // The selector goes into the container, not the dot row, so its x and y can be set
            // freely over the dots; its geometry is read in a post, after the new views are laid
            // out.
            selector = View(context)
            lp = LinearLayout.LayoutParams(circleSize, circleSize)
            lp.setMargins(padding, padding / 2, padding, 0)
            selector!!.layoutParams = lp
            setSelectorColor(context!!.resources.getColor(R.color.textColorPrimaryHighlight))
            viewGroup!!.addView(selector)
            selector!!.post { initUsefulValues() }
        } else {
            // With no items, the old selector is removed and no new one is created.
            if (selector != null) {
                viewGroup!!.removeView(selector)
            }
        }
    }

    /**
     * Retries every 200 ms until the first dot reports a non-zero x, which is taken as the sign
     * that layout has happened, then places the selector on the first dot and measures the ranges.
     */
    private fun initUsefulValues() {
        val padding = r!!.getDimension(R.dimen.padding_small).toInt()
        val circleSize = r!!.getDimension(R.dimen.indexer_circle_size).toInt()
        if (!circles!!.isEmpty()) {
            circlesStartX = circles!![0]!!.x
        }
        if (circles!!.isEmpty() || circlesStartX == 0f) {
            /* the layout's widget hasn't been drawn yet, the getX will be 0! */
            Handler().postDelayed({ initUsefulValues() }, 200)
            return
        }

        /* set the selector to start at the left most circle */selector!!.x = circlesStartX
        /* we can just use the first circle's y, since the selector is for horizontal movement */selector!!.y = circles!![0]!!.y
        // The span equals dot count times pitch. Example: 3 dots, size 10, padding 8, first x 100,
        // last x 152 gives 152+10+16-100 = 78 = 3*26.
        circlesWidth = circles!![circles!!.size - 1]!!.x + circleSize + (padding * 2) - circlesStartX
        // The scroll range is widened by any end padding so the offset-to-dot ratio covers the
        // padded space too.
        recyclerViewWidth = checkShouldPad(recyclerView!!.computeHorizontalScrollRange().toFloat())
        val viewGroupWidth = viewGroup!!.width
        viewSections = ArrayList()
        for (i in circles!!.indices) viewSections!!.add(i * viewGroupWidth)
    }

    /**
     * Example: 7 items, 3 per dot, 200 px per child; 7 % 3 = 1, so 2 items are missing and 400 px
     * of right padding is added, letting the last group scroll to the start edge like a full one.
     */
    private fun checkShouldPad(childWidth: Float): Float {
        if (recyclerViewTrueItemCount % itemsPerIndex == 0) return childWidth /* the number of items aligns with how we count items in each index, no padding needed */

        // otherwise, calc how many pads we should add
        val extraItems = itemsPerIndex - recyclerViewTrueItemCount % itemsPerIndex

        // based on how many extra items we need, calculate how much padding we need
        val padding = extraItems * getDistancePerChild(recyclerView!!.layoutManager)

        // add the padding on the end to have the last item be at the begin
        // to do this we need to disable clipping
        recyclerView!!.clipToPadding = false
        // The previously added padding is subtracted before the new amount is added, so calling
        // this again replaces rather than accumulates it.
        recyclerView!!.setPadding(recyclerView!!.paddingLeft, recyclerView!!.paddingTop,
                recyclerView!!.paddingRight - addedRightPadding + padding, recyclerView!!.paddingBottom)
        addedRightPadding = padding
        return childWidth + padding
    }

    /**
     * Moves the selector to match scrollX without scrolling the list, first re-reading dot
     * geometry if the first dot has moved since it was measured.
     */
    fun updateIndexerPosition() {
        if (circles!!.isEmpty()) return

        // the init values may have not been calculated yet, if the layout wasn't drawn when it was called
        if (circlesStartX != circles!![0]!!.x) {
            initUsefulValues()
        }
        val percent = scrollX / recyclerViewWidth
        val selectorWantsX = circlesStartX + circlesWidth * percent
        if (selector!!.x != selectorWantsX) selector!!.x = selectorWantsX
        if (selector!!.y != circles!![0]!!.y) selector!!.y = circles!![0]!!.y
    }

    fun setSelectorColor(color: Int) {
        selectorColor = color
        val gradient = GradientDrawable()
        gradient.shape = GradientDrawable.OVAL
        gradient.setColor(color)
        selector!!.background = gradient
    }

    /**
     * Scrolls by the difference between the requested and current offsets, so the argument is an
     * absolute offset; the parameter shadows the scrollX field, which onScrolled updates as the
     * list moves.
     */
    fun setScrollX(scrollX: Int) { /* scroll the recyclerview and move the selector to match */
        recyclerView!!.scrollBy(scrollX - recyclerView!!.computeHorizontalScrollOffset(), 0)
        val percent = scrollX / recyclerViewWidth
        val selectorWantsX = circlesStartX + circlesWidth * percent
        selector!!.x = selectorWantsX
    }

    fun setFlingThreshHold(flingThreshHold: Float) {
        this.flingThreshHold = flingThreshHold
    }

    /**
     * Stores the value in selectedPosition and forwards it; when called from the idle handler it
     * is a pixel offset.
     */
    fun setScrollPos(scrollPos: Int) {
        // modify vars for public access
        selectedPosition = scrollPos
        if (listener != null) listener!!.onScrollSet(scrollPos)
    }

    /**
     * Treats each page as one container width, so position 2 with a 1000 px container scrolls to
     * offset 2000.
     */
    fun selectItem(position: Int) {
        setScrollX(position * viewGroup!!.width)
    }

    fun getScrollX(): Int {
        return scrollX
    }

    /**
     * Hides the dots at once and lets tab selection drive the list, passing tab positions to the
     * RecyclerView as adapter positions; reselecting a tab scrolls to it again.
     */
    fun attachToTabLayout(tabLayout: TabLayout, smoothScroll: Boolean) {
        hide(false)
        this.tabLayout = tabLayout
        val containerWidth = viewGroup!!.width
        tabSelected = false
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabSelected = true
                if (smoothScroll) recyclerView!!.smoothScrollToPosition(tab.position) else recyclerView!!.scrollToPosition(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (smoothScroll) recyclerView!!.smoothScrollToPosition(tab.position) else recyclerView!!.scrollToPosition(tab.position)
            }
        })
    }

    fun setListener(listener: PositionSetListener?) {
        this.listener = listener
    }

    /**
     * Extends PagerSnapHelper so the list only rests on the first item of each group of
     * itemsPerIndex items.
     */
    inner class CustomLinearSnapHelper(var gravity: Int) : PagerSnapHelper() {
        /**
         * Constants of the spline fling model; flingForDistance solves the distance formula built
         * from them in getSplineFlingDistance for a velocity.
         */
        private val DECELERATION_RATE = (ln(0.78) / ln(0.9)).toFloat()
        private val INFLEXION = 0.35f // Tension lines cross at (INFLEXION, 1)
        private var mFlingFriction = 0f
        private var mPhysicalCoef = 0f
        /**
         * Adapter positions where a group starts; initCircles replaces the array whenever the dot
         * count is recomputed.
         */
        var validPositions = IntArray(numItems)

        /* Just to make the selection cleaner, the snap helper will only select the first item in a calc'd index.
         * If this class was to be used on a regular linear layout manager with a variable amount of items per page,
         * the valid positions check will need to be edited.
         */
        init {
            // Example: itemsPerIndex 3 and numItems 3 give 0, 3, 6.
            for (i in 0 until numItems) {
                validPositions[i] = i * itemsPerIndex
            }
        }

        override fun findTargetSnapPosition(layoutManager: LayoutManager, velocityX: Int, velocityY: Int): Int {
            val targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            if (targetPos == RecyclerView.NO_POSITION) return targetPos
            // Integer division rounds the pager's target down to the start of its group: 7 with 3
            // per dot becomes 6.
            return targetPos / itemsPerIndex * itemsPerIndex
        }

        /**
         * Returns a view only when the resting item already starts a group, or when a forced fling
         * has just settled; otherwise it starts a fling toward a group start and returns null so
         * the base class does no snap of its own.
         */
        override fun findSnapView(layoutManager: LayoutManager): View? {
            /*IF FORCE FLUNG IS SET, IGNORE EVERYTHING AND ALLOW THE FLING TO BE PROCESSED*/
            if (forceFlung) {
                return null
            }

            // needsSnap is consumed here so it is honoured for one call only.
            val _needsSnap = needsSnap
            needsSnap = false
            val view = super.findSnapView(layoutManager)
            if (view != null) {
                val currentPos = layoutManager.getPosition(view)
                val validPos = checkValidPosition(currentPos)

                if (validPos) return view else {
                    if (_needsSnap) {
                        // just grab the center view, and let the built in fling do the work
                        val closestView = getCenterView(layoutManager)
                        if (closestView != null) {
                            // forceFlung is set again so onFling and findSnapView stand aside
                            // while the scroll to this view runs.
                            forceFlung = true
                            return closestView
                        }
                        return null
                    }
                    // Example with 3 per dot at position 4: group 1; scrolling left targets 3,
                    // scrolling right targets 6 if a third group exists, else 3.
                    val closestPos = currentPos / itemsPerIndex
                    var indexTo = if (scrolledLeft) closestPos else if (closestPos + 1 < numItems) closestPos + 1 else closestPos
                    // get the location of the closest item that will be in "focus"
                    indexTo *= itemsPerIndex
                    Log.d("Indexer", "Check valid position: " + validPos + ", snapPos: " + currentPos + ", current scroll: " + scrollX + ", validPos: " + indexTo)
                    val distanceToFinalSnap = calculateFlingForItem(currentPos, indexTo, layoutManager)
                    forceFlung = true
                    // forceFlung is set even when snapping is disabled and no fling starts.
                    if (snapEnabled) recyclerView!!.fling(distanceToFinalSnap.toInt(), 0)
                }
            }
            return null
        }

        /* Calculates the horizontal fling velocity needed to land on the given item */
        fun calculateFlingForItem(indexFrom: Int, indexTo: Int, layoutManager: LayoutManager?): Double {
            // get the friction
            mFlingFriction = ViewConfiguration.getScrollFriction()

            // The coefficient scales with screen density, so the computed velocity is in pixels
            // for this display.
            mPhysicalCoef = computeDeceleration(0.84f)
            val distancePerChild = getDistancePerChild(layoutManager)
            val itemDistance = abs(indexTo - indexFrom) * distancePerChild
            val translation = scrollX
            val modTranslation = translation % distancePerChild
            val whereItemShouldBe = itemDistance - modTranslation
            val fling = flingForDistance(whereItemShouldBe)

            // fling the other way when scrolling left
            return if (scrolledLeft) -fling else fling
        }

        /**
         * Solves getSplineFlingDistance for the velocity that travels the given distance; it reads
         * mFlingFriction and mPhysicalCoef, which calculateFlingForItem sets just before calling
         * it.
         */
        private fun flingForDistance(distance: Int): Double {
            // resulting formula: m = flingForDist(y) = e^(ln(y/(f*p))*((DECELERATION_RATE-1)/DECELERATION_RATE))*(f*p)/INFLEXION
            val decelMinusOne = DECELERATION_RATE - 1.0
            val lny = ln(distance.toDouble() / (mFlingFriction * mPhysicalCoef))
            return exp(lny * decelMinusOne / DECELERATION_RATE) * (mFlingFriction * mPhysicalCoef) / INFLEXION
        }

        private fun getSplineFlingDistance(velocity: Int): Double {
            val l = getSplineDeceleration(velocity.toFloat())
            val decelMinusOne = DECELERATION_RATE - 1.0
            return mFlingFriction * mPhysicalCoef * exp(DECELERATION_RATE / decelMinusOne * l)
        }

        private fun getSplineDeceleration(velocity: Float): Double {
            return ln(INFLEXION * abs(velocity) / (mFlingFriction * mPhysicalCoef).toDouble())
        }

        private fun computeDeceleration(friction: Float): Float {
            return context!!.resources.displayMetrics.density * 160f * 386.0878f * friction
        }

        /**
         * Returning false lets RecyclerView run its own fling, which happens while a forced fling
         * or pending snap is active. snapFromFling runs whatever the velocity, so a snap scroll
         * can start even when false is returned because neither velocity exceeds the minimum.
         */
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            if (forceFlung || needsSnap) {
                return false
            }
            val layoutManager = recyclerView!!.layoutManager ?: return false
            val adapter = recyclerView!!.adapter ?: return false
            val minFlingVelocity = recyclerView!!.minFlingVelocity
            recyclerViewFlung = abs(velocityY) > minFlingVelocity || abs(velocityX) > minFlingVelocity
            val doFling = snapFromFling(layoutManager, velocityX, velocityY)
            return recyclerViewFlung && doFling
        }

        /**
         * Starts a smooth scroll to the rounded group start; returns false when snapping is off,
         * the layout manager gives no scroll vectors, no scroller is created or there is no
         * target.
         */
        private fun snapFromFling(layoutManager: LayoutManager, velocityX: Int, velocityY: Int): Boolean {
            if (!snapEnabled) return false
            if (layoutManager !is ScrollVectorProvider) {
                return false
            }
            val smoothScroller = createScroller(layoutManager)
            if (smoothScroller != null) {
                val targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY)
                if (targetPosition == RecyclerView.NO_POSITION) {
                    return false
                }
                smoothScroller.targetPosition = targetPosition
                layoutManager.startSmoothScroll(smoothScroller)
                return true
            }
            return false
        }

        /**
         * Picks the attached child whose center is nearest the container center; when padding is
         * not clipped the center is half the end edge. Ties keep the earlier child.
         */
        fun getCenterView(layoutManager: LayoutManager): View? {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager)
            val childCount = layoutManager.childCount
            if (childCount == 0) {
                return null
            }
            var closestChild: View? = null
            val center: Int
            var absClosest = Int.MAX_VALUE
            center = if (layoutManager.clipToPadding) {
                helper.startAfterPadding + helper.totalSpace / 2
            } else {
                helper.end / 2
            }
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                val childCenter = (helper.getDecoratedStart(child)
                        + helper.getDecoratedMeasurement(child) / 2)
                val absDistance = abs(childCenter - center)
                if (absDistance < absClosest) {
                    absClosest = absDistance
                    closestChild = child
                }
            }
            return closestChild
        }

        fun checkValidPosition(closestPos: Int): Boolean {
            // An unknown position counts as valid, so findSnapView returns the view unchanged
            // instead of flinging.
            if (closestPos == RecyclerView.NO_POSITION) return true
            for (i in validPositions.indices) {
                if (closestPos == validPositions[i]) return true
            }
            return false
        }

    }

    private val INVALID_DISTANCE = -1
    /**
     * Non-positive results, including the -1 marker for no measurable children, become 0.
     */
    private fun getDistancePerChild(layoutManager: LayoutManager?): Int {
        val result = computeDistancePerChild(layoutManager, getOrientationHelper(layoutManager))
        return if (result > 0) result.toInt() else 0
    }

    /**
     * Created from the first layout manager passed and reused for every later call.
     */
    private fun getOrientationHelper(layoutManager: LayoutManager?): OrientationHelper {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return orientationHelper!!
    }

    /**
     * Averages child width, decorations included, over the range of attached adapter positions.
     * Example: positions 3 to 5 spanning 0 to 600 px give 600 / 3 = 200.
     */
    private fun computeDistancePerChild(layoutManager: LayoutManager?,
                                        helper: OrientationHelper): Float {
        var minPosView: View? = null
        var maxPosView: View? = null
        var minPos = Int.MAX_VALUE
        var maxPos = Int.MIN_VALUE
        val childCount = layoutManager!!.childCount
        if (childCount == 0) {
            return INVALID_DISTANCE.toFloat()
        }
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val pos = layoutManager.getPosition(child!!)
            if (pos == RecyclerView.NO_POSITION) {
                continue
            }
            if (pos < minPos) {
                minPos = pos
                minPosView = child
            }
            if (pos > maxPos) {
                maxPos = pos
                maxPosView = child
            }
        }
        if (minPosView == null || maxPosView == null) {
            return INVALID_DISTANCE.toFloat()
        }
        val start = Math.min(helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView))
        val end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView))
        val distance = end - start
        if (distance == 0) {
            return INVALID_DISTANCE.toFloat()
        }
        return 1f * distance / (maxPos - minPos + 1)
    }

    /**
     * Receives the value passed to setScrollPos, which after a scroll settles is the target scroll
     * offset in pixels.
     */
    interface PositionSetListener {
        fun onScrollSet(scrollPos: Int)
    }
}
