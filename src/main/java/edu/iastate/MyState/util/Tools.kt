/*
 * Maps the app's default night mode to Light or Dark; follow-system and other modes count as
 * Light.
 */
package edu.iastate.MyState.util

import androidx.appcompat.app.AppCompatDelegate

object Tools {
    enum class Theme { Light, Dark }

    /** Dark when the app's night mode is set to dark, Light otherwise. */
    val theme: Theme
        get() = if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) Theme.Dark else Theme.Light
}
