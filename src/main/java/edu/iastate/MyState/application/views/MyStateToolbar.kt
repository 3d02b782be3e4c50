/*
 * Material toolbar that tints its navigation icon and menu items, exposes its first text-view
 * child, and can temporarily drop its elevation. removeElevation saves the current elevation
 * before zeroing it, and restoreElevation puts the saved value back, so the two must be called in
 * that order.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.MaterialToolbar

import edu.iastate.MyState.R
import edu.iastate.MyState.util.ThemeUtil

class MyStateToolbar : MaterialToolbar {
    var toolbarElevation = 0f

    /**
     * A null context fails here with a NullPointerException before the superclass constructor
     * runs.
     */
    constructor(context: Context?) : super(context!!) {
        sharedConstructor(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    fun sharedConstructor(context: Context?) {
        // Only an icon already present at construction gets the primary text color; icons set
        // later are not tinted here.
        if (navigationIcon != null) {
            navigationIcon!!.setColorFilter(ContextCompat.getColor(this.context, R.color.textColorPrimary), PorterDuff.Mode.SRC_IN)
        }
    }

    fun getInnerTextView(): AppCompatTextView? {
        // Returns the first AppCompatTextView child in index order, or null when there is none.
        for (i in 0 until childCount) {
            if (getChildAt(i) is AppCompatTextView) {
                return getChildAt(i) as AppCompatTextView
            }
        }
        return null
    }

    fun removeElevation() {
        // For Android 5.0+ devices, retrieve the toolbar elevation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        toolbarElevation = elevation
        elevation = 0f
    }

    /**
     * If removeElevation never ran, toolbarElevation is still 0, so this sets the elevation to 0
     * instead of restoring it.
     */
    fun restoreElevation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        elevation = toolbarElevation
    }

    fun setIconColors(color: Int) {
        // Set all menu item colors to the applied color
        ThemeUtil.tintMenuItems(context, menu, color)

        // Set back button color to the applied color
        if (navigationIcon != null) {
            // SRC_ATOP here, unlike the SRC_IN used at construction.
            navigationIcon!!.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
