package edu.iastate.MyState.application.views

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools

import kotlin.math.max

/**
 * Creates a dynamically populating custom popup menu styled to match the MyState design
 */
class MyStateMenu(builder: MyStateMenuBuilder?) {
    // --- menu dimension and layout variables ---
    private val context: Context
    private val popupTarget: View?
    val widthRatio: Float
    val heightRatio: Float
    private val pivotPoint: MenuPivotPoint
    private val backgroundAlpha: Float
    private val closeOnClick: Boolean
    private val edgePadding: Float
    var menuWidth = 0
        private set
    var menuHeight = 0
        private set
    var screenWidth = 0
        private set
    var screenHeight = 0
        private set

    // --- menu view objects ---
    private val root: View
    private val fadeBackground: View
    private val menuGroupWrapper: RelativeLayout
    private val menuContainer: CardView
    private val menuPointer: ImageView
    private val menuRecycler: RecyclerView

    // --- adapter and selection ---
    private val menuItems: ArrayList<MyStateMenuItem?>?
    private var menuGroups: List<List<MyStateMenuItem?>?> = ArrayList()
    protected var menuAdapter: MyStateMenuAdapterBase? = null

    // --- temporary and control variables ---
    private var needsUpdate = false
    var isOpen = false
        private set
    private val animationTime = 150
    // Taken from the container's top margin the first time the menu is positioned
    private var menuMargin = -1
    private var tempPivotPoint: MenuPivotPoint? = null
    private var popupStartX = 0f
    private var popupStartY = 0f
    private var resetScrollOnOpen = false
    private var animating = false
    private var menuClosedListener: OnMenuClosedListener? = null

    enum class MenuPivotPoint {
        TOP, BOTTOM, LEFT, RIGHT, SCREEN
    }

    /**
     * ============================
     * Menu creation and global access
     * ============================
     */
    /**
     * Menu constructor
     * @param builder
     */
    init {
        // Every other setting is read from the builder, so it is required.
        if (builder == null) throw IllegalArgumentException("Menu Builder cannot be null :(")
        context = builder.context
        popupTarget = builder.popupTarget
        // Copies the lists, so later changes to the builder's lists do not reach this menu.
        menuItems = ArrayList(builder.menuItems)
        menuGroups = ArrayList(builder.menuGroups)
        menuWidth = builder.width
        menuHeight = builder.height
        widthRatio = builder.widthRatio
        heightRatio = builder.heightRatio
        pivotPoint = builder.pivotPoint
        backgroundAlpha = builder.backgroundAlpha
        closeOnClick = builder.closeOnClick
        isOpen = false
        edgePadding = context.resources.getDimension(R.dimen.padding_small)

        // --- inflate layout ---
        root = LayoutInflater.from(context).inflate(R.layout.view_mystate_menu, builder.parent, false)
        // The root is added to the given parent right away and stays hidden until show; detach
        // removes it.
        builder.parent.addView(root)
        root.visibility = View.INVISIBLE
        root.isClickable = false

        // --- get view components ---
        fadeBackground = root.findViewById(R.id.background)
        fadeBackground.visibility = View.INVISIBLE
        menuGroupWrapper = root.findViewById(R.id.menu_group_wrapper)
        menuGroupWrapper.visibility = View.INVISIBLE
        menuContainer = root.findViewById(R.id.menu_container)
        menuPointer = root.findViewById(R.id.menu_pointer)

        // --- set up recycler ---
        menuRecycler = root.findViewById(R.id.recyclerView)
        menuRecycler.setLayoutManager(LinearLayoutManager(context))
        // A custom adapter replaces the default one, which can only bind the built-in item types.
        menuAdapter = if (builder.menuAdapter != null) builder.menuAdapter else MyStateMenuAdapter(context)
        menuAdapter!!.initItems(menuItems, menuGroups)
        menuAdapter!!.recyclerView = menuRecycler
        menuAdapter!!.setMenuItemSelectedListener(builder.menuItemSelectedListener)
        menuAdapter!!.setMyMenuClickListener(object : MyMenuClickListener {
            override fun onMenuClicked() {
                if (closeOnClick && isOpen) {
                    hide()
                }
            }
        })
        menuRecycler.setAdapter(menuAdapter)

        // --- disable over-scrolling when the items don't all fit, otherwise only over-scroll if content scrolls ---
        var isScrollable = false
        if (menuRecycler.getLayoutManager() != null) {
            val layoutManager: LinearLayoutManager = menuRecycler.getLayoutManager() as LinearLayoutManager
            val currentBottomPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            if (currentBottomPosition < menuAdapter!!.getItemCount() - 1) isScrollable = true
        }
        menuRecycler.setOverScrollMode(if (isScrollable) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_IF_CONTENT_SCROLLS)

        // --- take measurements after layout pass ---
        root.post(object : Runnable {
            override fun run() {
                initDimensions()
            }
        })

        // --- set up on clicks ---
        setUpOnClicks()
    }

    /**
     * Set the dimensions of the menu in comparison to the device's screen
     */
    private fun initDimensions() {
        // --- calculate screen size ---
        val metrics = DisplayMetrics()
        // Requires the context to be an Activity; any other context throws here.
        val wm: WindowManager = (context as Activity?)!!.windowManager
        wm.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels

        // --- set initial width and height if needed ---
        if (menuWidth == 0 && widthRatio <= 0) {
            menuWidth = calculateWidthFromLongestTextView()
        }
        if (menuHeight == 0) {
            menuHeight = menuContainer!!.height
        }

        // --- check for ratios ---
        if (widthRatio > 0) {
            menuWidth = (screenWidth * widthRatio).toInt()
        }
        if (heightRatio > 0) {
            var current = menuHeight
            if (menuHeight == 0) current = menuContainer!!.height
            val maxHeight = (screenHeight * heightRatio).toInt()
            // The ratio acts as a cap: a measured height under the cap is kept, while zero or
            // anything taller becomes the cap. Example: screen 2000, ratio 0.4, measured 900 gives
            // 800.
            menuHeight = if (current <= 0 || current >= maxHeight) maxHeight else current
        }
        val params = menuContainer!!.layoutParams as RelativeLayout.LayoutParams
        params.width = menuWidth
        params.height = menuHeight
        menuContainer.layoutParams = params
    }

    /**
     * Calculates the preferred width of the menu from the longest TextView on screen
     * @return
     */
    private fun calculateWidthFromLongestTextView(): Int {
        // Defaults to half the screen when the first row has no holder yet.
        var width = (screenWidth * 0.5f).toInt()
        var longestWidth = 0f
        var hasIconLeft = false
        val viewHolder: RecyclerView.ViewHolder = menuRecycler.findViewHolderForAdapterPosition(0)
                ?: return width
        if (viewHolder.itemView == null) return width

        // --- iterate through current menu texts for the largest view size ---
        for (item in menuItems!!) {
            // Every item is measured with the first row's TextView paint, so all titles are
            // assumed to share one text style.
            val textView: TextView? = viewHolder.itemView.findViewById(R.id.title)
            if (textView == null) continue
            if (item!!.urlIconLeft!!.isNotEmpty()) hasIconLeft = true
            longestWidth = max(longestWidth, textView.paint.measureText(item.title))
        }

        // --- add spacing to the longest size ---
        val bufferSize: Float = context.resources.getDimension(R.dimen.padding_medium)
        if (hasIconLeft) longestWidth += OnboardingTools.convertDpToPx(24, context) + bufferSize
        // Width is the longest title plus padding on both sides and 64dp; if any item has a left
        // icon, another 24dp plus padding is added.
        if (longestWidth != 0f) width = (longestWidth + bufferSize + bufferSize + OnboardingTools.convertDpToPx(64, context)).toInt()
        return width
    }

    /**
     * Set up on click listeners for object where logic doesn't exist within the adapter
     */
    private fun setUpOnClicks() {
        fadeBackground!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hide()
            }
        })
    }

    /**
     * Opens the menu next to the given target view
     */
    fun show(popupTarget: View?) {
        if (!isOpen && !animating) {
            isOpen = true
            root!!.bringToFront()
            // resetScrollOnOpen is never set to true here, so this only runs if that changes.
            if (resetScrollOnOpen) menuRecycler!!.smoothScrollToPosition(0)
            setTargetPoint(popupTarget)
            changeVisibility(true)
        }
    }

    /**
     * Closes the menu if it is open
     */
    fun hide() {
        // A hide that arrives during an animation is dropped, not queued; the closed listener
        // fires only when hide actually runs.
        if (isOpen && !animating) {
            isOpen = false
            changeVisibility(false)
            if (menuClosedListener != null) menuClosedListener!!.onMenuClosed()
        }
    }

    fun detach() {
        val parent = root!!.parent as ViewGroup
        parent.removeView(root)
    }

    /**
     * The private method that will actually do the showing and hiding
     * This method will set the view visibility
     *
     * @param visible set visible if true, invisible otherwise
     */
    private fun changeVisibility(visible: Boolean) {
        root!!.visibility = View.VISIBLE
        if (visible) root.isClickable = true else root.isClickable = false
        // The start alpha is set explicitly so the fade always runs from its full range, even if a
        // previous animation was cut short.
        fadeBackground!!.alpha = if (visible) 0f else backgroundAlpha
        fadeBackground.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(fadeBackground, "alpha", fadeBackground.alpha, if (visible) backgroundAlpha else 0f).setDuration(animationTime.toLong()).start()
        menuGroupWrapper.alpha = if (visible) 0f else 1f
        menuGroupWrapper.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(menuGroupWrapper, "alpha", menuGroupWrapper.alpha, if (visible) 1f else 0f).setDuration(animationTime.toLong()).start()
        var startScaleX = 0f
        var startScaleY = 0f
        var endScaleX = 0f
        var endScaleY = 0f
        var pivotX = 0f
        var pivotY = 0f
        // Left at its default until show has positioned the menu; with SCREEN or no target, both
        // scales stay at 0.
        when (tempPivotPoint) {
            MenuPivotPoint.TOP, MenuPivotPoint.BOTTOM -> {
                startScaleX = 1f
                endScaleX = 1f
                startScaleY = if (visible) 0f else 1f
                endScaleY = if (visible) 1f else 0f
                // The vertical scale grows from the pointer edge for TOP and from the menu's
                // bottom for BOTTOM, so the menu appears to unfold out of the target.
                pivotY = if (tempPivotPoint == MenuPivotPoint.TOP) popupStartY + adjustedPointerSize else popupStartY + menuHeight
            }
            MenuPivotPoint.LEFT, MenuPivotPoint.RIGHT -> {
                startScaleX = if (visible) 0f else 1f
                endScaleX = if (visible) 1f else 0f
                startScaleY = 1f
                endScaleY = 1f
                pivotX = if (tempPivotPoint == MenuPivotPoint.LEFT) popupStartX else popupStartX + menuWidth
            }
            else -> {}
        }
        val scaleAnimation = ScaleAnimation(startScaleX, endScaleX, startScaleY, endScaleY, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY)
        // Keeps the final scale after the animation; without it a hidden menu would jump back to
        // full size until GONE is applied.
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = animationTime.toLong()
        menuGroupWrapper.startAnimation(scaleAnimation)
        animating = true
        // Clears the busy flag slightly after the animation's duration; show and hide are ignored
        // until then, so rapid taps cannot start overlapping animations.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                animating = false
                // GONE is applied only after the fade, so the full-screen root stops catching
                // touches once the menu is hidden.
                if (!visible) root!!.visibility = View.GONE
            }
        }, animationTime + 10.toLong())
    }

    /**
     * Set the starting position of the popup, refreshes the UI as well
     *
     * @param target the target view we are pinning in the center of
     */
    private fun setTargetPoint(target: View?) {
        if (target == null) {
            popupStartX = 0f
            popupStartY = 0f
            return
        }
        val location = IntArray(2)
        val globalRect = Rect()
        target.getGlobalVisibleRect(globalRect)
        location[0] = globalRect.left
        location[1] = globalRect.top
        target.getLocationOnScreen(location)
        popupStartX = location[0].toFloat()
        popupStartY = location[1].toFloat()

        // --- check pivot point with respect to display metrics ---
        tempPivotPoint = pivotPoint
        // SCREEN picks BOTTOM when the target sits in the lower half of the screen, so the menu
        // opens upward, and TOP otherwise.
        if (tempPivotPoint == MenuPivotPoint.SCREEN) tempPivotPoint = if (popupStartY >= screenHeight / 2f) MenuPivotPoint.BOTTOM else MenuPivotPoint.TOP

        // --- add in pivot offsets ---
        if (tempPivotPoint != null) {
            // BOTTOM and LEFT/RIGHT shift the menu up by all or half of its height before the
            // on-screen clamping below, so the clamp checks the final edges.
            when (tempPivotPoint) {
                MenuPivotPoint.TOP -> {}
                MenuPivotPoint.BOTTOM -> popupStartY -= menuHeight.toFloat()
                MenuPivotPoint.LEFT -> popupStartY -= menuHeight / 2f
                MenuPivotPoint.RIGHT -> popupStartY -= menuHeight / 2f
                else -> {}
            }
        }

        // --- ensure positions lands on screen ---
        var fullWidth = popupStartX + menuWidth + edgePadding
        if (tempPivotPoint == MenuPivotPoint.LEFT) fullWidth += adjustedPointerSize
        if (fullWidth > screenWidth) popupStartX -= fullWidth - screenWidth
        // The top edge keeps four times the edge padding, while the bottom keeps only one.
        var topSpacing = popupStartY - edgePadding * 4 // leave extra room at the top
        var bottomSpacing = popupStartY + menuHeight + edgePadding
        // Only one edge is corrected: if the menu is taller than the screen, the top wins and the
        // bottom may still overflow.
        if (topSpacing < 0) popupStartY -= topSpacing else if (bottomSpacing > screenHeight) popupStartY -= bottomSpacing - screenHeight

        // --- readd pivot offset relative to target if needed ---
        if (tempPivotPoint != null) {
            when (tempPivotPoint) {
                MenuPivotPoint.TOP -> popupStartY += target.height / 2f
                MenuPivotPoint.RIGHT -> popupStartX -= target.width / 2f + adjustedPointerSize
                MenuPivotPoint.LEFT -> popupStartX += target.width / 2f
                else -> {}
            }
        }

        // --- add margins as needed ---
        val containerParams = menuContainer!!.layoutParams as ViewGroup.MarginLayoutParams
        // The layout's top margin is captured once; later calls overwrite the margins, so reading
        // it again would give 0.
        if (menuMargin == -1) menuMargin = containerParams.topMargin
        // The margin goes only on the side facing the target, which leaves room for the pointer
        // between target and card.
        containerParams.setMargins(if (tempPivotPoint == MenuPivotPoint.LEFT) menuMargin else 0,
                if (tempPivotPoint == MenuPivotPoint.TOP) menuMargin else 0,
                if (tempPivotPoint == MenuPivotPoint.RIGHT) menuMargin else 0,
                if (tempPivotPoint == MenuPivotPoint.BOTTOM) menuMargin else 0
        )
        menuContainer.layoutParams = containerParams
        val pointerOffset = menuPointer!!.width / 2f
        // --- pull pointer out of view ---
        if (tempPivotPoint != null) {
            when (tempPivotPoint) {
                MenuPivotPoint.TOP -> {
                    menuPointer.x = globalRect.exactCenterX() - popupStartX - pointerOffset
                    menuPointer.y = 0f
                    menuPointer.rotation = 0f
                }
                MenuPivotPoint.LEFT -> {
                    menuPointer.x = 0f
                    // Centres the pointer on the target's top edge, measured relative to the
                    // menu's top.
                    menuPointer.y = (location[1] - popupStartY - adjustedPointerSize / 2).toFloat()
                    menuPointer.rotation = -90f
                }
                MenuPivotPoint.BOTTOM -> {
                    menuPointer.x = globalRect.exactCenterX() - popupStartX - pointerOffset
                    menuPointer.y = (menuHeight - menuPointer.height.toFloat() / 2).toFloat()
                    menuPointer.rotation = 180f
                }
                MenuPivotPoint.RIGHT -> {
                    menuPointer.x = (menuWidth - adjustedPointerSize).toFloat()
                    menuPointer.y = (location[1] - popupStartY - adjustedPointerSize / 2).toFloat()
                    menuPointer.rotation = 90f
                }
                else -> {}
            }
        }

        // --- assign real positions for menu group ---
        menuGroupWrapper.x = popupStartX
        menuGroupWrapper.y = popupStartY
    }

    /**
     * Three fifths of the pointer's height, the part that sticks out from the card.
     */
    private val adjustedPointerSize: Float
        get() = menuPointer.height * 3 / 5f
    // ============================
    // ===== Public Methods =======
    // ============================
    /**
     * Helper method to allow menu item locating with an identifiable string
     * @param title
     * @return
     */
    fun indexOf(title: String): Int {
        if (menuItems == null) return -1
        // Returns the first match in the flat list, headers included, so the index can be passed
        // to getMenuItem.
        for (i in menuItems.indices) {
            if (menuItems[i]!!.title == title) return i
        }
        return -1
    }

    /**
     * Retrieve the menu item found at an index
     * @param index
     * @return
     */
    fun getMenuItem(index: Int): MyStateMenuItem? {
        return menuItems!![index]
    }

    /**
     * Redraws the menu item at an index, e.g. after the item itself was changed
     * @param index
     */
    fun refreshItem(index: Int) {
        // Indexes here are recycler positions, not the grouped indexes given to listeners.
        if (index < 0 || index >= menuAdapter!!.getItemCount()) return
        menuAdapter!!.notifyItemChanged(index)
    }

    /**
     * Sets the checked state of the menu item at an index and redraws that item
     */
    fun setItemChecked(index: Int, checked: Boolean) {
        if (index < 0 || index >= menuItems!!.size) return
        val item = menuItems[index]!!
        item.checked = checked
        menuAdapter!!.notifyItemChanged(index)
    }

    /**
     * Listener that allows notifications back to the container Ui thread. This will be called with the
     * radio button is selected or the switch is toggled
     * @param menuItemSelectedListener
     * @return
     */
    fun setOnMenuItemSelectedListener(menuItemSelectedListener: OnMenuItemSelectedListener?): MyStateMenu {
        menuAdapter!!.setMenuItemSelectedListener(menuItemSelectedListener)
        return this
    }

    /**
     * This listener will be called only when hide is called on the menu
     * @param menuClosedListener
     */
    fun setOnMenuClosedListener(menuClosedListener: OnMenuClosedListener?) {
        this.menuClosedListener = menuClosedListener
    }

    // ============================
    // ===== Menu Adapters =========
    // ============================
    interface MyMenuClickListener {
        fun onMenuClicked()
    }

    abstract class MyStateMenuAdapterBase internal constructor(protected var context: Context?) : RecyclerView.Adapter<MyStateMenuVH>() {
        var recyclerView: RecyclerView? = null
        protected var menuItems: ArrayList<MyStateMenuItem?>? = null
        protected var menuGroups: List<List<MyStateMenuItem?>?>? = null
        private var menuItemSelectedListener: OnMenuItemSelectedListener? = null
        private var myClickListener: MyMenuClickListener? = null

        /**
         * Supply array list of menu items to be displayed
         * @param menuItems
         */
        fun initItems(menuItems: ArrayList<MyStateMenuItem?>?,
                      menuGroups: List<List<MyStateMenuItem?>?>?) {
            this.menuItems = menuItems
            this.menuGroups = menuGroups
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyStateMenuVH {
            var viewHolder: MyStateMenuVH
            // View types are the item type ordinals; CUSTOM and CUSTOM_RADIO fall through to the
            // custom holder.
            if (viewType == MyStateItemType.HEADER.ordinal) {
                val view = LayoutInflater.from(context).inflate(R.layout.view_menuitem_header, parent, false)
                viewHolder = MyStateMenuVHHeader(view)
            } else if (viewType == MyStateItemType.SWITCH.ordinal) {
                val view = LayoutInflater.from(context).inflate(R.layout.view_menuitem_switch, parent, false)
                viewHolder = MyStateMenuVHSwitch(view)
            } else if (viewType == MyStateItemType.RADIO.ordinal) {
                val view = LayoutInflater.from(context).inflate(R.layout.view_menuitem_radio, parent, false)
                viewHolder = MyStateMenuVHRadio(view)
            } else viewHolder = onCreateCustomViewHolder(parent, viewType)
            return viewHolder
        }

        abstract fun onCreateCustomViewHolder(parent: ViewGroup, viewType: Int): MyStateMenuVH

        override fun onBindViewHolder(vh: MyStateMenuVH, position: Int) {
            val item: MyStateMenuItem = menuItems!![position]!!
            // Disabled rows are neither clickable nor focusable, and their touch handlers check
            // isEnabled as well.
            vh.itemView.isClickable = item.isEnabled
            vh.itemView.isFocusable = item.isEnabled
            when (item.itemType) {
                MyStateItemType.HEADER -> {
                    val viewHolder = vh as MyStateMenuVHHeader

                    // --- process header item type ---
                    if (viewHolder.title != null) viewHolder.title!!.text = item.title
                    return
                }
                MyStateItemType.SWITCH -> {
                    val viewHolder = vh as MyStateMenuVHSwitch

                    // --- process switch item type ---
                    if (viewHolder.title != null) viewHolder.title!!.text = item.title
                    viewHolder.switchToggle.isChecked = item.checked
                    if (item.urlIconLeft!!.isNotEmpty()) {
                        viewHolder.iconLeft.visibility = View.VISIBLE
                        Picasso.get().load(item.urlIconLeft).into(viewHolder.iconLeft)
                    } else viewHolder.iconLeft.visibility = View.GONE
                    viewHolder.itemView.setOnTouchListener(object : View.OnTouchListener {
                        @SuppressLint("ClickableViewAccessibility")
                        override fun onTouch(view: View, event: MotionEvent): Boolean {
                            if (item.isEnabled && MotionEvent.ACTION_UP == event.action) {
                                // The switch is flipped by hand on the row's release so that
                                // touching anywhere on the row toggles it; the model flag then
                                // follows the view.
                                viewHolder.switchToggle.isChecked = !viewHolder.switchToggle.isChecked
                                item.checked = viewHolder.switchToggle.isChecked
                                if (menuItemSelectedListener != null)
                                    menuItemSelectedListener!!.onMenuItemChecked(view, item, getRealIndex(viewHolder.adapterPosition), item.checked)
                            }
                            // Returning false lets the row still receive the normal click and
                            // pressed-state handling after the toggle.
                            return false
                        }
                    })
                    viewHolder.switchToggle.isChecked = item.checked
                    return
                }
                MyStateItemType.RADIO, MyStateItemType.CUSTOM_RADIO -> {
                    val viewHolder = vh as MyStateMenuVHRadio

                    // --- process radio item type ---
                    if (item.itemType != MyStateItemType.CUSTOM_RADIO) if (viewHolder.title != null) viewHolder.title!!.text = item.title
                    viewHolder.itemView.setOnTouchListener(object : View.OnTouchListener {
                        @SuppressLint("ClickableViewAccessibility")
                        override fun onTouch(view: View, event: MotionEvent): Boolean {
                            if (item.isEnabled && MotionEvent.ACTION_UP == event.action) {
                                // Unchecks the other radios in the same group before the listener
                                // is called, so the listener already sees the final state.
                                updateCheckedRadios(viewHolder.adapterPosition)
                                if (menuItemSelectedListener != null) menuItemSelectedListener!!.onMenuItemSelected(view, item, getRealIndex(viewHolder.adapterPosition))
                                // Lets the menu close itself after a radio choice when
                                // closeOnClick is set; switches never trigger this.
                                if (myClickListener != null) myClickListener!!.onMenuClicked()
                            }
                            return false
                        }
                    })
                    viewHolder.radioButton.isChecked = item.checked
                    viewHolder.setEnabled(item.isEnabled)
                    if (item.itemType == MyStateItemType.CUSTOM_RADIO) onBindCustomViewHolder(vh, position)
                    return
                }
                else -> {
                    onBindCustomViewHolder(vh, position)
                    return
                }
            }
        }

        /**
         * Use the RecyclerView indexes to determine the location our internal grouped indexes
         * @param recyclerIndex
         * @return
         */
        private fun getRealIndex(recyclerIndex: Int): Int {
            // --- early out, easy when no groups or single item index ---
            if (menuGroups!!.isEmpty()) return recyclerIndex

            // --- items before the first header keep their index ---
            var combinedGroupSize = menuItems!!.indexOfFirst { it!!.itemType == MyStateItemType.HEADER }
            if (recyclerIndex < combinedGroupSize) return recyclerIndex

            // --- loop through groups to remove their size offsets from the index ---
            for (i in menuGroups!!.indices) {
                combinedGroupSize += menuGroups!![i]!!.size

                // --- compare current index to size of selected items and offset by group count ---
                if (recyclerIndex <= combinedGroupSize + i) return recyclerIndex - (i + 1)
            }

            // --- done ---
            return recyclerIndex
        }

        /**
         * Updates other radio buttons nearby to the one selected from the index
         * @param recyclerPosition
         */
        private fun updateCheckedRadios(recyclerPosition: Int) {
            if (recyclerPosition < 0) return
            val selectedItem = menuItems!![recyclerPosition]!!
            // Tapping an already checked radio changes nothing, so it never unchecks itself and
            // the group always keeps one checked item.
            if (selectedItem.checked) return

            // --- no groups, uncheck every radio item in the list ---
            if (menuGroups!!.isEmpty()) {
                for (i in menuItems!!.indices) {
                    val item = menuItems!![i]!!
                    if (item.itemType == MyStateItemType.RADIO || item.itemType == MyStateItemType.CUSTOM_RADIO) {
                        item.checked = false
                        setRadioFromIndex(i, false)
                    }
                }
                val selectedItem = menuItems!![recyclerPosition]!!
                selectedItem.checked = true
                setRadioFromIndex(recyclerPosition, true)
                return
            }

            var indexesOutsideOfAnyGroups = 0
            var groupIndex = 0
            var groupFound: List<MyStateMenuItem?>? = null

            // --- groups exist, find group where selected item is contained ---
            while (groupIndex < menuGroups!!.size) {
                groupFound = menuGroups!![groupIndex]!!
                // The bound counts items in earlier groups plus one header per group up to this
                // one; if no group satisfies it, the loop ends with the last group still in
                // groupFound.
                if (recyclerPosition <= indexesOutsideOfAnyGroups + groupFound.size + groupIndex + 1) break
                indexesOutsideOfAnyGroups += groupFound.size
                groupIndex++
            }

            // --- found our group, now only update radio buttons in this group ---
            for (i in groupFound!!.indices) {
                val item = groupFound[i]!!
                if (item.itemType == MyStateItemType.RADIO || item.itemType == MyStateItemType.CUSTOM_RADIO) {
                    item.checked = false

                    // --- our index in the recycler is the uniquely grouped index offset by item and group count ---
                    setRadioFromIndex(indexesOutsideOfAnyGroups + groupIndex + 1 + i, false)
                }
            }
            // --- finaly, update the location where the radio selected ---
            menuItems!![recyclerPosition]!!.checked = true
            setRadioFromIndex(recyclerPosition, true)
        }

        private fun setRadioFromIndex(index: Int, checked: Boolean) {
            var viewHolder: MyStateMenuVHRadio
            // Rows that are off screen have no holder; notifying the change makes the next bind
            // read the updated checked flag instead.
            viewHolder = if (getViewHolderForPosition(index) !is MyStateMenuVHRadio) {
                notifyItemChanged(index)
                return
            } else getViewHolderForPosition(index) as MyStateMenuVHRadio
            if (viewHolder.radioButton != null) viewHolder.radioButton!!.isChecked = checked
        }

        fun getViewHolderForPosition(index: Int): MyStateMenuVH? {
            if (index < 0 || index >= menuItems!!.size) return null
            // Looked up by layout position, while callers pass adapter positions; the two are
            // equal when no change is pending.
            return recyclerView!!.findViewHolderForLayoutPosition(index) as MyStateMenuVH?
        }

        override fun getItemViewType(position: Int): Int {
            val item: MyStateMenuItem = menuItems!![position]!!
            return item.itemType!!.ordinal
        }

        abstract fun onBindCustomViewHolder(viewHolder: MyStateMenuVH, position: Int)

        override fun getItemCount(): Int {
            return menuItems!!.size
        }

        fun setMenuItemSelectedListener(menuItemSelectedListener: OnMenuItemSelectedListener?) {
            this.menuItemSelectedListener = menuItemSelectedListener
        }

        fun setMyMenuClickListener(myClickListener: MyMenuClickListener?) {
            this.myClickListener = myClickListener
        }
    }

    /**
     * The default menu adapter for inflating the different types of menu items available. Add more complex
     * logic and styling here and use the basic RecyclerView adapter for distinctly different adapters
     */
    private inner class MyStateMenuAdapter(context: Context?) : MyStateMenuAdapterBase(context) {
        protected var menuClickedListener: MyMenuClickListener? = null
        public override fun onCreateCustomViewHolder(parent: ViewGroup, viewType: Int): MyStateMenuVH {
            // The default adapter cannot build custom rows; a null view fails in the holder
            // constructor.
            return MyStateMenuVH(null)
        }

        override fun onBindCustomViewHolder(viewHolder: MyStateMenuVH, position: Int) {}
    }

    /**
     * Supported menu items
     */
    enum class MyStateItemType {
        HEADER, SWITCH, RADIO, CUSTOM_RADIO, CUSTOM
    }

    /**
     * Class template for other menu item types. Add to this if you have need for other button styles
     */
    open class MyStateMenuItem {
        var itemType: MyStateItemType? = null
        var title: String? = null
        var checked = false
        var isEnabled = false
        var urlIconLeft: String? = null

        constructor(itemType: MyStateItemType) {
            // Items are always enabled on creation, with empty strings in place of a missing title
            // or icon URL.
            sharedConst(itemType, "", false, "")
        }

        constructor(itemType: MyStateItemType, title: String) {
            sharedConst(itemType, title, false, "")
        }

        constructor(itemType: MyStateItemType, title: String, checked: Boolean) {
            sharedConst(itemType, title, checked, "")
        }

        constructor(itemType: MyStateItemType, title: String, urlIconLeft: String) {
            sharedConst(itemType, title, false, urlIconLeft)
        }

        constructor(itemType: MyStateItemType, title: String, checked: Boolean, urlIconLeft: String) {
            sharedConst(itemType, title, checked, urlIconLeft)
        }

        private fun sharedConst(itemType: MyStateItemType, title: String, checked: Boolean, urlIconLeft: String) {
            this.itemType = itemType
            this.title = title
            this.checked = checked
            this.urlIconLeft = urlIconLeft
            isEnabled = true
        }
    }
    // ============================
    // ===== Callback interfaces ==
    // ============================
    /**
     * Event handler for selected menu items
     */
    interface MenuSelectedListener {
        /**
         * Item is selected (click for buttons, radiobuttons)
         * @return
         */
        fun onMenuItemSelected(v: View?, item: MyStateMenuItem?, index: Int)

        /**
         * Item state is set to checked or unchecked
         * @return
         */
        fun onMenuItemChecked(v: View?, item: MyStateMenuItem?, index: Int, checked: Boolean)
    }

    /**
     * Selection listener with empty defaults so only the needed callbacks have to be overridden
     */
    abstract class OnMenuItemSelectedListener : MenuSelectedListener {
        /**
         * Empty defaults let callers override only the callback they need.
         */
        override fun onMenuItemChecked(v: View?, item: MyStateMenuItem?, index: Int, checked: Boolean) {}

        override fun onMenuItemSelected(v: View?, item: MyStateMenuItem?, index: Int) {}
    }

    interface OnMenuClosedListener {
        fun onMenuClosed()
    }

    // ============================
    // ===== Viewholders ==========
    // ============================
    open class MyStateMenuVH(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var title: TextView? = null

        init {
            title = itemView!!.findViewById(R.id.title)
        }
    }

    class MyStateMenuVHSwitch(itemView: View) : MyStateMenuVH(itemView) {
        var switchToggle: Switch
        var iconLeft: ImageView

        init {
            switchToggle = itemView.findViewById(R.id.switch_toggle)
            iconLeft = itemView.findViewById(R.id.icon_left)
        }
    }

    class MyStateMenuVHHeader(itemView: View) : MyStateMenuVH(itemView) {
        init {
            title = itemView.findViewById(R.id.title)
        }
    }

    open class MyStateMenuVHRadio(itemView: View) : MyStateMenuVH(itemView) {
        var radioButton: RadioButton
        private val disabledBackground: View?

        init {
            radioButton = itemView.findViewById(R.id.radio_button)
            disabledBackground = itemView.findViewById(R.id.background_disabled)
        }

        fun setEnabled(enabled: Boolean) {
            // Layouts without a disabled overlay simply ignore this.
            if (disabledBackground != null) disabledBackground.visibility = if (enabled) View.GONE else View.VISIBLE
        }
    }
}
