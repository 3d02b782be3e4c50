/*
 * Drives the 88.5 KURE screen and its dashboard widget through StartPath, and checks the results
 * through Robolectric shadows: the media player's data source and state, dialogs, toasts,
 * notifications and shared preferences. Each test starts the app, opens the screen from the
 * drawer, presses rows of its recycler, and waits with StartPath.idleUntil while the shadow player
 * prepares. The stream lives in the StreamingSession from getInstance(), which keeps playing after
 * the screen is left, so every test ends by stopping it. Expected streams are URLs built on
 * StartPath.server() and compared with what the player was given.
 */
package edu.iastate.MyState.modules.extras

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateSwitch
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardScreens
import edu.iastate.MyState.modules.dashboard.models.Dashboard
import edu.iastate.MyState.modules.extras.fragments.KureFragment
import edu.iastate.MyState.tools.AudioStreamingTools.StreamingSession
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeConfig
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * The 88.5 KURE screen as the drawer reaches it, on the stand-in server's stations (data/kure):
 * "88.5 KURE Live" and "The Basement", each with LQ, MQ and HQ streams.
 */
@RunWith(ProvidersRunner::class)
class KureFragmentTest {
    /**
     * Stops the session before ending the app so a stream from one test is not playing in the
     * next. getInstance() is null when nothing played or when a cancel already cleared the
     * session.
     */
    @After
    fun stopStream() {
        StreamingSession.getInstance()?.onStop()
        StartPath.endApp()
    }

    /**
     * Waits until the recycler has two child views, one per station, so rows can then be found at
     * positions 0 and 1.
     */
    private fun openKure(): KureFragment = StartPath.openDrawerItem("88.5 KURE") { rows(it).childCount == 2 }

    private fun rows(f: KureFragment): RecyclerView = f.requireView().findViewById(R.id.kure_rv)

    /**
     * findViewHolderForAdapterPosition is null for a row that is not laid out, and the !! then
     * fails the test.
     */
    private fun press(f: KureFragment, position: Int) {
        rows(f).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Reads the drawable on the row's play/pause view: my_pause_24dp marks the playing row and
     * my_play_24dp the others.
     */
    private fun playIcon(f: KureFragment, position: Int): Int =
        ExtrasScreens.drawableOf(rows(f).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.play_pause))

    /**
     * Null when there is no session or no player; otherwise the source the shadow player was told
     * to load.
     */
    private fun stream(): DataSource? = StreamingSession.getInstance()?.mediaPlayer?.let { shadowOf(it).dataSource }

    /**
     * For example, ("basement", "MQ") gives <server>/kure/stream/basement/MQ. It is wrapped in
     * DataSource so that it compares with stream().
     */
    private fun url(station: String, quality: String) = DataSource.toDataSource("${StartPath.server()}/kure/stream/$station/$quality")

    /**
     * Makes a connected Wi-Fi network the active one, so the screen uses its Wi-Fi quality setting
     * instead of the cellular one.
     */
    private fun onWifi() {
        val cm = StartPath.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /**
     * The quality spinner is the right-hand view of the settings row with the given id.
     */
    private fun spinner(f: KureFragment, id: Int): AppCompatSpinner =
        f.requireView().findViewById<ListItemView>(id).rightObject as AppCompatSpinner

    @Test
    fun playingAStationStreamsItsCellularQuality() {
        ExtrasScreens.start()
        val kure = openKure()
        val names = (0 until 2).map { rows(kure).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.kure_name).text.toString() }
        assertEquals(listOf("88.5 KURE Live", "The Basement"), names)

        // the phone is on its cellular network, whose quality defaults to medium
        press(kure, 1)
        // Row 1 is The Basement, and the cellular default of medium gives MQ.
        assertEquals(url("basement", "MQ"), stream())
        val player = StreamingSession.getInstance()!!.mediaPlayer!!
        // Checked right after the press, before any idling, so the player is still preparing and
        // its progress dialog is up.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).state)
        assertTrue("progress shown while preparing", ShadowDialog.getLatestDialog().isShowing)

        assertTrue("playing", StartPath.idleUntil { player.isPlaying })
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.drawable.my_pause_24dp, playIcon(kure, 1))
        // Pressing row 1 stores 2 under "kure channel playing".
        assertEquals(2, StartPath.prefs().getInt("kure channel playing", 0))
        val notifications = shadowOf(StartPath.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification is posted, and it is on the session's channel.
        assertEquals(listOf(StreamingSession.notificationChannelId), notifications.map { it.channelId })
    }

    @Test
    fun comingBackShowsPauseOnThePlayingRow() {
        ExtrasScreens.start()
        press(openKure(), 1)
        assertTrue("playing", StartPath.idleUntil { StreamingSession.getInstance()?.mediaPlayer?.isPlaying == true })
        // Leaving for the dashboard does not stop the session. The recreated screen must find the
        // playing station and mark only that row.
        StartPath.openDrawerItem<DashboardFragment>("Dashboard")
        val kure = openKure()
        assertEquals(R.drawable.my_play_24dp, playIcon(kure, 0))
        assertEquals(R.drawable.my_pause_24dp, playIcon(kure, 1))
    }

    @Test
    fun theQualityFollowsTheNetworkAndItsSetting() {
        ExtrasScreens.start()
        onWifi()
        // Stored before the screen opens, so the Wi-Fi spinner starts at position 0.
        StartPath.prefs().edit().putInt(StartPath.context.getString(R.string.kure_shared_prefs_quality_key_wifi),
            KureFragment.StreamQuality.LOW.keyInt).commit()
        val kure = openKure()
        assertEquals(0, spinner(kure, R.id.kure_wifi_listitem).selectedItemPosition)
        press(kure, 0)
        assertEquals(url("live", "LQ"), stream())
        assertTrue("playing", StartPath.idleUntil { StreamingSession.getInstance()?.mediaPlayer?.isPlaying == true })

        // a cellular setting waits for the next play while on Wi-Fi
        spinner(kure, R.id.kure_cellular_listitem).setSelection(2)
        // The condition never holds, so this only lets queued main-looper work run. A restart, had
        // one been queued, would change the source before the next check.
        StartPath.idleUntil(1) { false }
        assertEquals(url("live", "LQ"), stream())
        // Spinner position 2 is stored as 3.
        assertEquals(3, StartPath.prefs().getInt(StartPath.context.getString(R.string.kure_shared_prefs_quality_key_mobile), 0))

        // a Wi-Fi setting restarts the playing stream in the new quality
        spinner(kure, R.id.kure_wifi_listitem).setSelection(2)
        assertTrue("restarted in HQ", StartPath.idleUntil { stream() == url("live", "HQ") })
        assertTrue("playing", StartPath.idleUntil { StreamingSession.getInstance()?.mediaPlayer?.isPlaying == true })
    }

    @Test
    fun cancellingThePreparingStreamStopsAndReleasesIt() {
        ExtrasScreens.start()
        ExtrasScreens.prepareMs = -1
        val kure = openKure()
        press(kure, 0)
        val player = StreamingSession.getInstance()!!.mediaPlayer!!
        // The progress dialog's negative button cancels the stream while it is preparing.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        StartPath.idle()
        // END means the player was released, and the session is cleared along with it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        assertNull(StreamingSession.getInstance())
        assertEquals(R.drawable.my_play_24dp, playIcon(kure, 0))
        val notifications = shadowOf(StartPath.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun withoutAConfigTheScreenOpensEmptyAndPlaysTheFallbackStream() {
        ExtrasScreens.start()
        // the settings' reset dropped the saved config, and the app came back without it in memory
        StartPath.prefs().edit().remove(RemoteConfigManager.BASE_URL).commit()
        // With no saved config and a fresh config object in memory, the screen has no station list
        // to show.
        RemoteConfigManager.baseConfig = ISURemoteConfigTypeConfig(RemoteConfigManager.BASE_URL)
        val kure = StartPath.openDrawerItem<KureFragment>("88.5 KURE")
        assertTrue("playing", StartPath.idleUntil { StreamingSession.getInstance()?.mediaPlayer?.isPlaying == true })
        // With no stations it still plays the server's BroadcastMQ stream, shows no rows and
        // raises the config error toast.
        assertEquals(DataSource.toDataSource("${StartPath.server()}/BroadcastMQ"), stream())
        assertEquals(0, rows(kure).adapter!!.itemCount)
        assertEquals(StartPath.context.getString(R.string.kure_error_config), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDashboardWidgetPlaysTheChosenStation() {
        // Each source gets a duration of 3,600,000 ms and a preparation delay of 100 ms, so
        // preparing finishes once the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 100) }
        val dashboard = DashboardScreens.start("88.5 KURE")
        val widget = DashboardScreens.row(dashboard, "88.5 KURE")
        val stations = widget.findViewById<AppCompatSpinner>(R.id.select_kure_channel)
        assertEquals(listOf("88.5 KURE Live", "The Basement"), (0 until stations.adapter.count).map { stations.adapter.getItem(it) })
        stations.setSelection(1)
        // Idles after the selection so the widget takes the chosen station before play is pressed.
        StartPath.idle()
        widget.findViewById<View>(R.id.kure_play_stop).performClick()
        assertTrue("playing", StartPath.idleUntil { StreamingSession.getInstance()?.mediaPlayer?.isPlaying == true })
        assertEquals(url("basement", "MQ"), stream())
        // the stop button ends the stream
        widget.findViewById<View>(R.id.kure_play_stop).performClick()
        // Checked with no idling: the stop button clears the session at once.
        assertNull(StreamingSession.getInstance())
    }

    @Test
    fun theDashboardToggleHidesAndShowsTheWidgetOnce() {
        ExtrasScreens.start()
        val kure = openKure()
        val toggle = kure.requireView().findViewById<ListItemView>(R.id.kure_toggle_listitem).rightObject as MyStateSwitch
        val ctx = StartPath.context
        assertTrue(toggle.isChecked)
        // Unchecking moves the name out of the visible list and into the hidden list. The count of
        // exactly 1 checks that no duplicate entry is added.
        toggle.isChecked = false
        assertFalse(Dashboard.getVisibleItems(ctx).contains("88.5 KURE"))
        assertEquals(1, Dashboard.getHiddenItems(ctx)!!.count { it == "88.5 KURE" })
        toggle.isChecked = true
        assertEquals(1, Dashboard.getVisibleItems(ctx).count { it == "88.5 KURE" })
        // getHiddenItems may return null, so the list is read through orEmpty.
        assertFalse(Dashboard.getHiddenItems(ctx).orEmpty().contains("88.5 KURE"))
    }
}
