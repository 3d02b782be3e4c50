/*
 * Hosts a Material bottom sheet inside a FrameLayout and reports its movement to a LayoutListener,
 * presumably so a map can adjust. init inflates the layout, attaches a BottomSheetBehavior to the
 * inner linear layout and starts hidden. setBottomSheet sizes the collapsed and half-expanded
 * positions, installs a content fragment through InterceptableFrameLayout and shows the sheet
 * collapsed. The behavior callback turns state changes into listener calls and right-icon
 * rotations, and onSlide, hideImage and showImage feed scrollBetweenMinThreshold. setMapFragment
 * should come before setBottomSheet, because totalHeight subtracts toolbarHeight, which stays 0
 * until a toolbar is supplied.
 */
package edu.iastate.MyState.modules.map.view

import android.animation.ValueAnimator
import android.app.ActionBar
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.hold1.keyboardheightprovider.KeyboardHeightProvider.KeyboardListener

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.views.InterceptableFrameLayout
import edu.iastate.MyState.modules.map.fragments.MapFragment

import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A view that shows a persistent bottom sheet.
 */
class SlidingSheetView : FrameLayout
{
    // This View
    var root: View? = null

    // Various View references
    var titleText: TextView? = null
    // Shows the subtitle; setSubtitle and init write to it.
    var locationText: TextView? = null
    var handle: View? = null
    var back: View? = null
    var iconRight: ImageView? = null

    // Main container for bottom sheet
    var content: InterceptableFrameLayout? = null

    // Sizes and offsets
    var minHeight: Int = 0
    // Pixel height of the sheet at its half-expanded stop, stored on the first setBottomSheet call
    // only.
    var thresholdHeight: Int = 0
    // Both setBottomSheet overloads reset this to 0; onLayout shifts root by it and
    // setPaddingToOffset writes it as bottom padding.
    var offset: Int = 0
    var minOffset: Int = -1
    var shadowSize: Int = 0
    // Screen height minus toolbar and status bar, computed in setBottomSheet; onSlide and
    // hideImage measure content offsets against it.
    var totalHeight: Int = 0
    private var toolbarHeight: Int = 0
    // Slide fraction of the threshold stop, recomputed on every setBottomSheet; until then 0.7 is
    // the upper bound onSlide uses.
    var thresholdRatio = 0.7f

    // External properties
    var thisCanFillScreen: Boolean = false
    var thisDismissAllowed = true
    var arrowPointingUp = true
    var thisTitle: String? = null
    var thisSubTitle: String? = null

    // Main Module Reference
    var thisMapFragment: MapFragment? = null
    // Holds the behavior that drives the sheet; every state read and write in this class goes
    // through it.
    var slidingSheetView: BottomSheetBehavior<*>? = null

    // Listener for scrolling the map
    var thisLayoutListener: LayoutListener? = null

    // Keeps the fragment for back handling and menu invalidation. The toolbar's measuredHeight is
    // 0 if the toolbar has not been measured yet.
    fun setMapFragment(mapFragment: MapFragment)
    {
        thisMapFragment = mapFragment
        setToolbarHeight(mapFragment.toolbar)
    }

    // Every constructor ends in init, so the layout and behavior exist once any constructor
    // returns.
    constructor(context: Context) : super(context)
    {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        init(context)
    }

    private fun init(context: Context)
    {
        // Inflating with this as the parent attaches the layout and returns this, so root is this
        // view itself.
        root = LayoutInflater.from(context).inflate(R.layout.view_base_bottom_sheet, this)
        titleText = findViewById(R.id.title)
        locationText = findViewById(R.id.location)
        handle = findViewById(R.id.handle)
        back = findViewById(R.id.back_button_container)
        iconRight = findViewById(R.id.icon_right)


        content = root?.findViewById(R.id.sheet_content)
        // BottomSheetBehavior.from throws unless the view's layout params hold a
        // BottomSheetBehavior, so the layout must place that linear layout in a CoordinatorLayout
        // with that behavior.
        slidingSheetView = BottomSheetBehavior.from(findViewById<View>(R.id.bottom_sheet_view_linear_layout))
        slidingSheetView?.setSkipCollapsed(false)

        // Maps the four settled states to listener calls. Collapsed and half-expanded also start
        // the offset animations, and hidden refreshes the options menu.
        slidingSheetView?.addBottomSheetCallback(object : BottomSheetCallback()
        {
            override fun onStateChanged(bottomSheet: View, newState: Int)
            {
                when (newState)
                {
                    STATE_EXPANDED    ->
                    {
                        setRightIconDirection(false)

                        if (thisLayoutListener != null)
                        {
                            thisLayoutListener!!.sheetFull()
                        }
                    }
                    STATE_COLLAPSED   ->
                    {
                        setRightIconDirection(true)

                        if (thisLayoutListener != null)
                        {
                            thisLayoutListener!!.sheetMin()
                        }

                        // After 150 ms, tells the listener that the content sits a full
                        // totalHeight down.
                        hideImage()
                    }
                    STATE_HIDDEN      ->
                    {
                        if (thisLayoutListener != null)
                        {
                            thisLayoutListener!!.sheetHidden()
                        }

                        // Refreshes the activity's menu once the sheet is gone, so menu items tied
                        // to the sheet can be rebuilt.
                        if (thisMapFragment != null && thisMapFragment!!.supportActivity != null)
                        {
                            thisMapFragment!!.supportActivity?.invalidateOptionsMenu()
                        }
                    }
                    STATE_HALF_EXPANDED ->
                    {
                        setRightIconDirection(false)

                        showImage()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float)
            {
                // Reports only slide fractions in [0.3, thresholdRatio). For example, totalHeight
                // 1800 and slideOffset 0.5 give contentOffset 1800 - 900 = 900. If the previous
                // value was 1000, delta is -100.
                if (slideOffset < 0.3f || slideOffset >= thresholdRatio)
                {
                    return
                }

                val contentOffset = totalHeight - (slideOffset * totalHeight).roundToInt()
                // lastContentOffset starts at 0, so the first reported delta equals the whole
                // contentOffset.
                val delta = contentOffset - lastContentOffset

                Log.d(SlidingSheetView::class.java.name, "contentOffset: $contentOffset total height: $totalHeight delta: $delta")


                if (thisLayoutListener != null)
                {
                    thisLayoutListener!!.scrollBetweenMinThreshold(delta, contentOffset)
                }

                lastContentOffset = contentOffset
            }
        })

        // With fit-to-contents off, the behavior uses STATE_HALF_EXPANDED and halfExpandedRatio,
        // which the threshold stop relies on.
        slidingSheetView?.isFitToContents = false

        if (thisTitle != null && titleText != null)
        {
            titleText?.text = thisTitle
        }

        if (thisSubTitle != null && locationText != null)
        {
            locationText?.text = thisSubTitle
        }

        // Initially hide the bottom sheet
        slidingSheetView?.setState(STATE_HIDDEN)

        // INVISIBLE rather than GONE keeps the view in measure and layout passes, so contentSet
        // can see a nonzero measured height before the sheet is shown.
        visibility = INVISIBLE

        // Applies the default dismiss setting (true) to the behavior's isHideable.
        setDismissAllowed(thisDismissAllowed)
        setHandleListener()
    }

    // The handle toggles the sheet: full or half-expanded collapses it, collapsed opens it to
    // half. setOnClickListener replaces any earlier listener, so repeated calls do not stack.
    private fun setHandleListener()
    {
        handle!!.setOnClickListener {
            if (isFull || isThreshold)
            {
                animateSheetMin()
            }
            else if (isMin)
            {
                animateSheetThreshold()
            }
        }
    }

    private fun setTitle(title: String)
    {
        thisTitle = title

        if (titleText != null)
        {
            titleText!!.text = title
        }
    }

    private fun setSubtitle(subtitle: String)
    {
        thisSubTitle = subtitle

        if (locationText != null)
        {
            locationText!!.text = subtitle
        }
    }

    fun setDismissAllowed(dismissAllowed: Boolean)
    {
        thisDismissAllowed = dismissAllowed

        // When false, the user cannot swipe the sheet away; animateSheetGone lifts this only for a
        // forced hide.
        slidingSheetView!!.isHideable = dismissAllowed
    }

    // A null bar leaves the previous toolbarHeight in place.
    fun setToolbarHeight(actionBar: ActionBar?)
    {
        if (actionBar != null)
        {
            toolbarHeight = actionBar.height
        }
    }

    fun setToolbarHeight(toolbar: Toolbar?)
    {
        if (toolbar != null)
        {
            toolbarHeight = toolbar.measuredHeight
        }
    }

    fun setIconRight(d: Drawable?)
    {
        iconRight!!.setImageDrawable(d)
    }

    // Looks the content container up again on each call and throws if root is null.
    fun getContent_2(): FrameLayout
    {
        return root!!.findViewById(R.id.sheet_content)
    }

    var fragmentManager: FragmentManager? = null

    // Keeps track of when the initial bottom sheet view is set
    var isSheetSet: Boolean = false
        private set

    // Main entry point for showing content. Example: heightPixels 2000, toolbar 150, status bar 50
    // give totalHeight 1800. With thresh 600, thresholdRatio is (1800 - 600) / 1800 ≈ 0.667 and
    // halfExpandedRatio ≈ 0.697. The behavior rejects a halfExpandedRatio outside (0, 1), so
    // thresh near 0 fails.
    fun setBottomSheet(fragmentManager: FragmentManager, contentFragment: Fragment, min: Int, thresh: Int, canFillScreen: Boolean, title: String, subtitle: String)
    {
        contentFragment.setMenuVisibility(false)

        content!!.setFragmentManager(fragmentManager)

        offset = 0

        // WORKOUT THE THRESHOLD RATIO
        totalHeight = resources.displayMetrics.heightPixels - toolbarHeight - statusBarHeight
        thresholdRatio = (totalHeight.toFloat() - thresh) / totalHeight

        // Peek height and half-expanded ratio are set only while both stored heights are 0. Later
        // calls keep the first min and thresh but still recompute thresholdRatio.
        if (minHeight == 0 && thresholdHeight == 0)
        {
            minHeight = min
            thresholdHeight = thresh

            slidingSheetView?.setPeekHeight(min)
            slidingSheetView?.halfExpandedRatio = thresholdRatio + 0.03f
        }
        thisCanFillScreen = canFillScreen

        // Hide until shown
        visibility = INVISIBLE

        // The first call installs the fragment directly. Later calls go through
        // replaceBottomSheetFragment, which swaps the content only after collapsing.
        if (!isSheetSet)
        {
            // Set content
            content!!.setContent(fragmentManager, contentFragment, title)

            if (thisMapFragment?.supportActivity != null)
            {
                thisMapFragment!!.supportActivity?.invalidateOptionsMenu()
            }
        }
        else
        {
            replaceBottomSheetFragment(fragmentManager, contentFragment, title, subtitle)
        }

        setTitle(title)
        setSubtitle(subtitle)

        this.fragmentManager = fragmentManager

        // The sheet is collapsed here at once; on later calls the swap and the half-expand follow
        // about 300 ms afterwards.
        showSheet()

        // Set after the branch above, so replaceBottomSheetFragment sees true only from the second
        // call onward.
        isSheetSet = true
        // Only logs the measured content height here; the result is not used.
        contentSet()
        setHandleListener()
    }

    // Collapses first, then swaps the fragment, updates the titles and half-expands in the
    // completion runnable. If the content has no measured height, animateSheetMin returns before
    // scheduling, and the swap does not happen.
    private fun replaceBottomSheetFragment(fragmentManager: FragmentManager, contentFragment: Fragment, title: String, subtitle: String)
    {
        if (isSheetSet)
        {
            animateSheetMin {
                content!!.setContent(fragmentManager, contentFragment, title)

                if (thisMapFragment?.supportActivity != null && thisMapFragment != null)
                {
                    thisMapFragment!!.supportActivity?.invalidateOptionsMenu()
                }

                setTitle(title)
                setSubtitle(subtitle)

                animateSheetThreshold()
                showImage()
            }
        }
        else
        {
            Log.e("Invalid State", "MUST CALL setBottomSheet BEFORE replaceBottomSheetFragment")
        }
    }

    // Puts a raw view into the container without touching the behavior state, titles or
    // isSheetSet.
    @Deprecated("")
    fun setBottomSheet(bottomSheetContent: View?, min: Int, thresh: Int, canFillScreen: Boolean)
    {
        offset = 0
        minHeight = min
        thresholdHeight = thresh
        thisCanFillScreen = canFillScreen

        // Remove all content from content
        content = root!!.findViewById(R.id.sheet_content)
        content?.removeAllViews()

        // Add new content
        content?.addView(bottomSheetContent)

        // Bring to front
        root!!.bringToFront()
    }

    // Makes the view visible and collapses it without the measured-content check the animate
    // methods apply.
    fun showSheet()
    {
        visibility = VISIBLE

        slidingSheetView!!.setState(STATE_COLLAPSED)
        hideImage()
    }

    // Unregisters the same listener instance that onAttachedToWindow registered.
    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()

        if (activity != null && keyboardListener != null)
        {
            activity!!.unregisterKeyboardHeightListener(keyboardListener!!)
        }
    }

    // Retrieve information on the current state of this view
    val sheetMinHeight: Int
        get()
        {
            return minHeight + shadowSize
        }

    // The getter is synchronized, but the field is written without locking.
    @Synchronized
    private fun getSheetOffset(): Int
    {
        return offset
    }

    // Sets the top offset the behavior uses for its expanded state.
    private fun setSheetOffset(position: Int)
    {
        slidingSheetView!!.setExpandedOffset(position)
    }

    val sheetThreshold: Int
        get()
        {
            return thresholdHeight - shadowSize
        }

    fun setCanFillScreen(canFillScreen: Boolean)
    {
        thisCanFillScreen = canFillScreen
    }

    // Keeps the container's left padding but copies top and right padding from this view; only the
    // bottom value changes.
    private fun setPaddingToOffset()
    {
        if (content != null)
        {
            content!!.setPadding(content!!.paddingLeft, paddingTop, paddingRight, offset)
        }
    }

    private fun setPaddingToNone()
    {
        content!!.setPadding(content!!.paddingLeft, paddingTop, paddingRight, 0)
    }

    // Without force, a sheet that may not be dismissed collapses instead of hiding.
    @JvmOverloads
    fun animateSheetGone(force: Boolean = false)
    {
        if (root == null)
        {
            return
        }

        if (!thisDismissAllowed && !force)
        {
            animateSheetMin()
        }
        else
        {
            // Hiding needs isHideable, so it is switched on for the hide and restored after 250
            // ms. The restore is posted to the main thread.
            slidingSheetView!!.isHideable = true
            // postDelayed runs the restore on the UI thread 250 ms after the hide request.
            postDelayed({
                slidingSheetView!!.isHideable = thisDismissAllowed
            }, 250)
            slidingSheetView!!.setState(STATE_HIDDEN)
        }
    }

    private var keyboardHeight: Int = 0

    // Does nothing until setBottomSheet has run and the content has a nonzero measured height.
    fun animateSheetThreshold()
    {
        Log.d(SlidingSheetView::class.java.name, "Is set: $isSheetSet")

        if (root != null && isSheetSet && contentSet())
        {
            visibility = VISIBLE
            slidingSheetView!!.setState(STATE_HALF_EXPANDED)
        }
    }

    // Sets the down-arrow drawable directly; the expanded callback also rotates the icon to -180.
    fun animateSheetFull()
    {
        if (root == null || !contentSet())
        {
            return
        }

        visibility = VISIBLE

        slidingSheetView!!.setState(STATE_EXPANDED)
        iconRight!!.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_keyboard_arrow_down_white_48dp, null))
    }

    // Each call creates a Timer whose background thread posts onComplete to the UI thread after
    // 300 ms, roughly when the collapse has settled.
    @JvmOverloads
    fun animateSheetMin(onComplete: Runnable? = null)
    {
        if (root == null || !contentSet())
        {
            return
        }

        visibility = VISIBLE

        slidingSheetView!!.setState(STATE_COLLAPSED)

        Timer().schedule(object : TimerTask()
        {
            override fun run()
            {
                post(onComplete)
            }
        }, 300)

        hideImage()

    }

    // Shifts root vertically by offset after the normal layout pass.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        super.onLayout(changed, left, top, right, bottom)

        if (root != null)
        {
            root!!.offsetTopAndBottom(getSheetOffset())
        }
    }

    // Current height plus this view's vertical padding.
    val maxHeight: Int
        get()
        {
            return height + paddingTop + paddingBottom
        }

    fun setLayoutListener(listener: LayoutListener?)
    {
        thisLayoutListener = listener
    }

    // Consumes every key event that is not ACTION_DOWN. A back press goes to the map fragment
    // before the input method sees it, and other keys pass on.
    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean
    {
        if (event.action != KeyEvent.ACTION_DOWN)
        {
            return true
        }

        if (event.keyCode == KeyEvent.KEYCODE_BACK)
        {
            thisMapFragment?.onBackPressed()
            return true
        }
        else
        {
            return super.dispatchKeyEventPreIme(event)
        }
    }

    private var lastContentOffset: Int = 0

    // 0 degrees points up (collapsed) and -180 points down. The animation runs for 300 ms from the
    // current rotation and is skipped when already there.
    private fun setRightIconDirection(facingUp: Boolean)
    {
        if (facingUp)
        {
            if (iconRight!!.rotation != 0.0f)
            {
                val animator = ValueAnimator.ofFloat(iconRight!!.rotation, 0f)
                animator.duration = 300

                animator.addUpdateListener { animation -> iconRight!!.rotation = animation.animatedValue as Float }
                animator.start()
            }
        }
        else
        {
            if (iconRight!!.rotation != -180.0f)
            {
                val animator = ValueAnimator.ofFloat(iconRight!!.rotation, -180f)
                animator.duration = 300

                animator.addUpdateListener { animation -> iconRight!!.rotation = animation.animatedValue as Float }
                animator.start()
            }
        }
    }

    // Reads the platform status-bar dimension by name; it yields 0 when the resource is missing.
    private val statusBarHeight: Int
        get()
        {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0)
            {
                resources.getDimensionPixelSize(resourceId)
            }
            else 0
        }

    // A zero measured height means the content has not been laid out, so the animate methods
    // refuse to act.
    private fun contentSet(): Boolean
    {
        val height = content!!.measuredHeight
        Log.d(SlidingSheetView::class.java.name, "Height: $height")
        return height > 0
    }

    // These flags read the behavior's current state, which may be a settling or dragging state
    // matching none of them.
    val isFull: Boolean
        get()
        {
            return slidingSheetView!!.state == STATE_EXPANDED
        }

    val isThreshold: Boolean
        get()
        {
            return slidingSheetView!!.state == STATE_HALF_EXPANDED
        }

    val isMin: Boolean
        get()
        {
            return slidingSheetView!!.state == STATE_COLLAPSED
        }

    // Delay of 150 ms; the offset totalHeight marks content that sits fully below the collapsed
    // position.
    private fun hideImage()
    {
        postDelayed({
                        if (thisLayoutListener != null)
                        {
                            thisLayoutListener!!.scrollBetweenMinThreshold(0, totalHeight)
                        }
                    }, 150)
    }

    private var keyboardListener: KeyboardListener? = null

    // Walks the ContextWrapper chain for a MyStateActivity and returns null if none is found.
    private val activity: MyStateActivity?
        get()
        {
            var derivedContext: Context? = context
            while (derivedContext is ContextWrapper)
            {
                if (derivedContext is MyStateActivity)
                {
                    return derivedContext
                }
                derivedContext = derivedContext.baseContext
            }
            return null
        }

    // The listener is built once and reused, so detach unregisters the same object that was
    // registered.
    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()

        if (keyboardListener == null)
        {
            keyboardListener = object : KeyboardListener
            {
                override fun onHeightChanged(height: Int)
                {
                    keyboardHeight = height
                }
            }
        }

        if (activity != null)
        {
            activity!!.registerKeyboardHeightListener(keyboardListener!!)
        }
    }

    // Posts sheetThresh, then animates the reported offset from lastContentOffset to 0 over 500
    // ms. Each frame sends the absolute change and the new value, for example 400 to 300 gives
    // (100, 300). lastContentOffset itself is left unchanged.
    private fun showImage()
    {
        post {
            if (thisLayoutListener != null)
            {
                thisLayoutListener!!.sheetThresh()
            }
        }


        val animator = ValueAnimator.ofInt(lastContentOffset, 0)
        val duration = 500
        animator.duration = duration.toLong()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener
                                   {
                                       var lastOffsetLocal = lastContentOffset
                                       override fun onAnimationUpdate(animation: ValueAnimator)
                                       {
                                           post(object : Runnable
                                                {
                                                    override fun run()
                                                    {
                                                        if (thisLayoutListener != null)
                                                        {
                                                            thisLayoutListener!!.scrollBetweenMinThreshold(abs(
                                                                    lastOffsetLocal - animation.animatedValue as Int),
                                                                    animation.animatedValue as Int)
                                                        }
                                                        val intValue = animator.animatedValue as Int
                                                        lastOffsetLocal = intValue
                                                    }
                                                })
                                       }
                                   })
        animator.start()
        postDelayed(object : Runnable
                    {
                        override fun run()
                        {
                            Log.d(SlidingSheetView::class.java.name, "Keyboard height: $keyboardHeight")
                            if (keyboardHeight != 0)
                            {
                                // Re-posts itself every 50 ms while a keyboard height is known,
                                // sending (0, 0) each time. The loop ends once the height drops
                                // back to 0.
                                postDelayed(this, 50)
                                if (thisLayoutListener != null)
                                {
                                    thisLayoutListener!!.scrollBetweenMinThreshold(0, 0)
                                }
                            }
                        }
                    },
                    duration.toLong())
    }

    // scrollBetweenMinThreshold gets a delta and an absolute content offset from onSlide,
    // hideImage, showImage and the keyboard loop; the other four signal settled states.
    interface LayoutListener
    {
        fun sheetFull()
        fun sheetMin()
        fun sheetThresh()
        fun sheetHidden()
        fun scrollBetweenMinThreshold(delta: Int, contentOffset: Int)
    }
}
