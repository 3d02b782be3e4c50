/*
 * Tests that the main screen shows the "what's new" pager once and records that it did. setUp
 * signs in and then removes the shown flag, so the popup is due on the next start. shown() looks
 * through every window WindowManagerGlobal holds and keeps those containing the pager, so the
 * keyboard-height popup does not count.
 */
package edu.iastate.MyState.modules.settings

import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.settings.fragments.WhatsNewPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The "what's new" pager the main screen shows once. */
@RunWith(ProvidersRunner::class)
class WhatsNewPopupTest {
    @Before
    fun setUp() {
        SettingsScreens.start()
        // Removing the key makes the popup due on the start that follows.
        StartPath.prefs().edit().remove(WhatsNewPopup.SHOW_WHATS_NEW_KEY).commit()
    }

    /** The "what's new" windows on screen (the keyboard-height watcher is a popup window too). */
    private fun shown(): List<View> =
        WindowManagerGlobal.getInstance().windowViews.filter { it.findViewById<View>(R.id.whats_new_pager) != null }

    @Test
    fun mainScreenShowsTheCardsOnceAndXClosesThem() {
        SettingsScreens.openMain()
        // single() fails if there are no pager windows or more than one.
        val popup = shown().single()
        val pager = popup.findViewById<ViewPager2>(R.id.whats_new_pager)
        // The pager holds five cards.
        assertEquals(5, pager.adapter!!.itemCount)
        // The first card's title is bound after the pager lays out, so it is polled.
        assertTrue(StartPath.idleUntil {
            popup.findViewById<TextView>(R.id.whats_new_title)?.text?.toString() == "Dark Mode"
        })
        // The set of shown versions records exactly one entry after the first showing.
        assertEquals(setOf("4.7"), StartPath.prefs().getStringSet(WhatsNewPopup.SHOW_WHATS_NEW_VERSION_KEY, null))

        popup.findViewById<View>(R.id.whats_new_close).performClick()
        StartPath.idle()
        assertTrue(shown().isEmpty())
    }

    @Test
    fun notShownAgainOnTheNextStart() {
        SettingsScreens.openMain()
        assertEquals(1, shown().size)
        // The default true means the check passes only if showing the popup wrote false.
        assertFalse(StartPath.prefs().getBoolean(WhatsNewPopup.SHOW_WHATS_NEW_KEY, true))
        // Destroys the first main activity before a second one is opened.
        StartPath.main.pause().stop().destroy()

        SettingsScreens.openMain()
        // The count stays at one, so the second start adds no pager window.
        assertEquals(1, shown().size)
    }
}
