package edu.iastate.MyState.application.views

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import edu.iastate.MyState.application.views.MyStateMenu.MenuPivotPoint
import edu.iastate.MyState.application.views.MyStateMenu.MyStateItemType
import edu.iastate.MyState.application.views.MyStateMenu.MyStateItemType.HEADER
import edu.iastate.MyState.application.views.MyStateMenu.MyStateMenuAdapterBase
import edu.iastate.MyState.application.views.MyStateMenu.MyStateMenuItem
import edu.iastate.MyState.application.views.MyStateMenu.OnMenuItemSelectedListener

/**
 * Fluent builder class for creating {@link MyStateMenu}
 *
 */
class MyStateMenuBuilder(context: Context) {
    var context: Context = context
    var parent: ViewGroup
    var popupTarget: View? = null
    var menuItems: ArrayList<MyStateMenuItem>
    var menuAdapter: MyStateMenuAdapterBase? = null
    /**
     * Each HEADER opens a new group; non-header items join the latest group, so items added before
     * any header appear only in menuItems.
     */
    var menuGroups: MutableList<MutableList<MyStateMenuItem>> = ArrayList()
    var width = 0
    var height = 0
    var widthRatio = 0f
    var heightRatio = 0f
    /**
     * Dims the background to 20% by default.
     */
    var backgroundAlpha = 0.2f
    var pivotPoint = MenuPivotPoint.TOP
    var menuItemSelectedListener: OnMenuItemSelectedListener? = null
    var closeOnClick = false
    var resetScrollOnOpen = false

    fun setCustomAdapter(adapter: MyStateMenuAdapterBase?): MyStateMenuBuilder {
        this.menuAdapter = adapter
        return this
    }

    /**
     * Clears all items
     */
    fun clearItems() {
        menuItems.clear()
        this.menuGroups.clear()
    }

    /**
     * Specify the view which is used for the dropdown position
     */
    fun setPopupTarget(popupTarget: View?): MyStateMenuBuilder {
        this.popupTarget = popupTarget
        return this
    }

    /**
     * Adds a menu item to this builder.
     * @param menuItem The menu item instance
     */
    fun add(menuItem: MyStateMenuItem): MyStateMenuBuilder {
        // A header starts an empty group and returns early so it is never placed inside a group
        // itself.
        when (menuItem.itemType) {
            HEADER -> {
                this.menuGroups.add(ArrayList())
                this.menuItems.add(menuItem)
                return this
            }
            else -> {
            }
        }

        // Without a header yet there is no group to join, and the item goes only into the flat
        // list.
        if(this.menuGroups.size > 0) this.menuGroups[this.menuGroups.size-1].add(menuItem)

        this.menuItems.add(menuItem)

        return this
    }

    /**
     * Adds a menu item to this builder.
     *
     * @param itemType The MyStateItemType type
     * @param title The title text
     * @param urlIconLeft The icon loaded from URL
     */
    fun add(itemType: MyStateItemType, title: String, urlIconLeft: String): MyStateMenuBuilder {
        return add(itemType, title, false, urlIconLeft)
    }

    /**
     * Adds a menu item to this builder.
     *
     * @param itemType The MyStateItemType type
     * @param title The title text
     * @param checked the checked state
     * @param urlIconLeft The icon loaded from URL
     */
    @JvmOverloads
    fun add(itemType: MyStateItemType, title: String = "", checked: Boolean = false, urlIconLeft: String = ""): MyStateMenuBuilder {
        var menuItem: MyStateMenuItem? = null;
        when (itemType) {
            HEADER -> {
                menuItem = MyStateMenuItem(itemType, title)
                this.menuGroups.add(ArrayList())
            }
            else -> {
                menuItem = MyStateMenuItem(itemType, title, checked, urlIconLeft)
                if(this.menuGroups.size > 0) this.menuGroups[this.menuGroups.size-1].add(menuItem)
            }
        }

        this.menuItems.add(menuItem)

        return this
    }


    /**
     * Sets the pixel width of the menu.
     */
    fun setWidth(width: Int): MyStateMenuBuilder {
        this.width = width
        return this
    }

    /**
     * Sets the width of the menu as a percentage (0-1).
     * @param percentage The percent ranging from 0-1f
     */
    fun setWidthRatio(percentage: Float): MyStateMenuBuilder {
        widthRatio = percentage
        return this
    }

    /**
     * Sets the pixel height of the menu
     */
    fun setHeight(height: Int): MyStateMenuBuilder {
        this.height = height
        return this
    }

    /**
     * Sets the height of the menu as a percentage (0-1).
     * @param percentage The percent ranging from 0-1f
     */
    fun setHeightRatio(percentage: Float): MyStateMenuBuilder {
        heightRatio = percentage
        return this
    }


    /**
     * Sets the global background component alpha
     */
    fun setBackgroundAlpha(alpha: Float): MyStateMenuBuilder {
        backgroundAlpha = alpha
        return this
    }


    /**
     * Sets the origin for the expand/collapse animation to occur
     */
    fun setPivotPoint(pivotPoint: MenuPivotPoint): MyStateMenuBuilder {
        this.pivotPoint = pivotPoint
        return this
    }


    /**
     * Sets a listener to be notified of menu item clicks based on index
     */
    fun setOnMenuItemSelectedListener(onMenuItemSelectedListener: OnMenuItemSelectedListener?): MyStateMenuBuilder {
        menuItemSelectedListener = onMenuItemSelectedListener
        return this
    }

    /**
     * Close this menu when the background is clicked.  Default is false.
     */
    fun setCloseOnClick(closeOnClick: Boolean): MyStateMenuBuilder {
        this.closeOnClick = closeOnClick
        return this
    }

    /**
     * Set to true to reset the list to the first item when reopened
     */
    fun setResetScrollOnOpen(resetScrollOnOpen: Boolean): MyStateMenuBuilder {
        this.resetScrollOnOpen = resetScrollOnOpen
        return this
    }


    /**
     * Contructor for builder
     */
    init {
        // menuItems must exist before any add or clearItems call.
        this.menuItems = ArrayList()
        // The context must be an Activity or the cast throws ClassCastException; the menu attaches
        // to the window's decor view, so it can overlay the whole screen.
        parent = (this.context as Activity)
            .window.decorView as ViewGroup
    }
}
