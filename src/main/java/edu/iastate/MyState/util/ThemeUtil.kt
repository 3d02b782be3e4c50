/*
 * Reads the saved night mode and tints menu icons. getTheme reads "mystate_theme" from the
 * preference file named "default shared preferences". The context-only tintMenuItems resolves
 * R.color.menuIconColor and hands it to the colour form.
 */
package edu.iastate.MyState.util

import android.content.Context
import android.graphics.PorterDuff
import android.view.Menu
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import edu.iastate.MyState.R

object ThemeUtil {
    /** The night mode chosen in settings ("mystate_theme"), following the system by default. */
    @JvmStatic
    fun getTheme(context: Context): Int =
        context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            .getInt("mystate_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Tints every menu icon with the theme's menu icon colour. */
    @JvmStatic
    fun tintMenuItems(context: Context?, menu: Menu) {
        // A null context leaves the menu untinted.
        if (context == null) return
        tintMenuItems(context, menu, ContextCompat.getColor(context, R.color.menuIconColor))
    }

    @JvmStatic
    fun tintMenuItems(context: Context, menu: Menu, color: Int) {
        for (i in 0 until menu.size()) {
            // mutate gives the icon its own state, so the tint does not spread to other users of
            // the same drawable; items without icons are skipped.
            menu.getItem(i).icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
}
