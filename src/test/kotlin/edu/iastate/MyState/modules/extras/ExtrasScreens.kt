/*
 * Prepares the app for the tests of the extras screens. Every media source lasts an hour, and the
 * delay before it prepares can be changed by a test. The app starts signed in, and two motion
 * sensors are registered before the main screen opens. drawableOf reads back which resource an
 * image view's drawable was built from.
 */
package edu.iastate.MyState.modules.extras

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.ImageView
import edu.iastate.MyState.application.activities.StartPath
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor

/** The extras screens as the drawer's "88.5 KURE" and "Kickoff Keys" items reach them, on the stand-in server. */
object ExtrasScreens {
    /**
     * Robolectric's MediaPlayer is the app's player here: every source "plays" for an hour, as a
     * live stream does not end; a stream is prepared [prepareMs] after it is asked for (-1: never by itself).
     */
    var prepareMs = 100

    /**
     * A fresh app on the stand-in server with a student's side menu and the base config loaded,
     * as the start path leaves it, on a phone with the two motion sensors.
     */
    fun start() {
        // The delay is reset on every start because this object's field keeps whatever value an
        // earlier test left, such as -1.
        prepareMs = 100
        // The provider reads prepareMs each time it is called, so a test that changes the delay
        // after start still affects players prepared later.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, prepareMs) }
        StartPath.signedInStart()
        // The sensors are added after the signed-in start, which provides the context, and before
        // the main screen opens.
        val sensors = shadowOf(StartPath.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        StartPath.openMain()
    }

    /** The resource an ImageView's drawable was made from. */
    fun drawableOf(v: ImageView): Int = shadowOf(v.drawable).createdFromResId
}
