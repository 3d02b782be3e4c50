/*
 * Checks the Kickoff Keys screen by sending readings through Robolectric's sensor manager. Linear
 * acceleration starts and stops a looping rattle and the shake animation, accelerometer readings
 * turn the keys image, and taps on the image switch both the image and the sound. Each test runs
 * ExtrasScreens.start, which registers the two sensors that sense looks up, and then opens the
 * screen from the drawer. Listeners receive each reading inside the send call, so assertions can
 * follow a reading directly.
 */
package edu.iastate.MyState.modules.extras

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import edu.iastate.MyState.ProvidersRunner
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.StartPath
import edu.iastate.MyState.modules.extras.fragments.KickoffKeysFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog

/** Kickoff Keys as the drawer reaches it, on a phone with a linear-acceleration sensor and an accelerometer. */
@RunWith(ProvidersRunner::class)
class KickoffKeysFragmentTest {
    @After
    fun tearDown() = StartPath.endApp()

    /**
     * Read on each use, because every test starts a new app and so a new context.
     */
    private val sensors get() = StartPath.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun openKeys(): KickoffKeysFragment = StartPath.openDrawerItem("Kickoff Keys")

    /** The phone reports one reading of [type]. */
    private fun sense(type: Int, x: Float, y: Float, z: Float) {
        // This is the shadow sensor that ExtrasScreens.start added for this type.
        val sensor = sensors.getDefaultSensor(type)
        // Only listeners registered for this sensor get the event.
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(x, y, z)).build(), sensor)
    }

    /**
     * Only x is set, so the reading's magnitude equals x: 6 gives 6 and 0.5 gives 0.5.
     */
    private fun shake(x: Float) = sense(Sensor.TYPE_LINEAR_ACCELERATION, x, 0f, 0f)

    @Test
    fun shakingThePhoneRattlesTheKeys() {
        ExtrasScreens.start()
        val keys = openKeys()
        // the splash explains the screen on first open
        assertTrue(StartPath.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(KickoffKeysFragment.SPLASH_DIALOG_TEXT))
        // The stored flag is how later opens can tell the splash has already been shown.
        assertTrue(StartPath.prefs().getBoolean(KickoffKeysFragment.KICKOFF_KEYS_SPLASH, false))

        shake(6f)
        // assertSame checks that the running animation is the fragment's own shake object, not
        // just some animation.
        assertSame(keys.shake, keys.keysView!!.animation)
        assertTrue(keys.keySound!!.isPlaying)
        assertTrue(keys.keySound!!.isLooping)
        assertEquals(R.raw.key_01, shadowOf(keys.keySound).sourceResId)
    }

    @Test
    fun theSoundStartsAboveFiveAndStopsBelowOne() {
        ExtrasScreens.start()
        val keys = openKeys()
        // The bound is strict, so a magnitude of exactly 5 starts nothing.
        shake(5f)
        assertFalse("exactly 5 is not a shake", keys.keySound!!.isPlaying)
        // sqrt(3² + 3² + 3²) = sqrt(27) ≈ 5.196, which is just above 5, using all three axes.
        sense(Sensor.TYPE_LINEAR_ACCELERATION, 3f, 3f, 3f)   // about 5.2
        assertTrue(keys.keySound!!.isPlaying)
        // 2 lies between the two bounds, so the sound that is already playing goes on.
        shake(2f)
        assertTrue("between 1 and 5 keeps rattling", keys.keySound!!.isPlaying)
        // 0.5 is below 1, so the rattle stops.
        shake(0.5f)
        assertFalse(keys.keySound!!.isPlaying)
    }

    @Test
    fun theKeysHangByTheTiltOfThePhone() {
        ExtrasScreens.start()
        val keys = openKeys()
        // The expected 45° is the angle whose tangent is 4.9 / 4.9 = 1.
        sense(Sensor.TYPE_ACCELEROMETER, 4.9f, 4.9f, 6f)
        assertEquals(45f, keys.keysView!!.rotation, 0.01f)
        // Here -3 / 6 = -0.5, and the angle with tangent -0.5 is about -26.57°.
        sense(Sensor.TYPE_ACCELEROMETER, -3f, 6f, 7f)
        assertEquals(-26.57f, keys.keysView!!.rotation, 0.01f)
        // lying flat the angle means nothing, and the keys hang straight
        sense(Sensor.TYPE_ACCELEROMETER, 0.5f, 0.1f, 9.8f)
        assertEquals(0f, keys.keysView!!.rotation, 0f)
    }

    @Test
    fun tenTapsFindTheOtherKeysAndThirteenBringThemBack() {
        ExtrasScreens.start()
        val keys = openKeys()
        // Nine taps are one short of the switch, so the image and the sound stay as they were.
        repeat(9) { keys.keysView!!.performClick() }
        assertEquals(R.drawable.keys_transparent2, ExtrasScreens.drawableOf(keys.keysView!!))
        assertEquals(R.raw.key_01, shadowOf(keys.keySound).sourceResId)
        // The tenth tap swaps the image to keys_g and the sound source to key_02 together.
        keys.keysView!!.performClick()
        assertEquals(R.drawable.keys_g, ExtrasScreens.drawableOf(keys.keysView!!))
        assertEquals(R.raw.key_02, shadowOf(keys.keySound).sourceResId)
        // Taps eleven to thirteen bring back the first image and sound.
        repeat(3) { keys.keysView!!.performClick() }
        assertEquals(R.drawable.keys_transparent2, ExtrasScreens.drawableOf(keys.keysView!!))
        assertEquals(R.raw.key_01, shadowOf(keys.keySound).sourceResId)
    }
}
