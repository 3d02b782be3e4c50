/*
 * Shake-to-rattle screen driven by two sensor listeners. The fragment itself reads linear
 * acceleration, shaking the key image and looping a sound. A separate listener reads the
 * accelerometer to tilt the image. setUpKeysAction runs from onCreateView and onResume and
 * registers both listeners and a fresh MediaPlayer, and onPause stops and releases the player and
 * unregisters both listeners. Repeated taps swap the image and sound, and a one-time splash dialog
 * is remembered in shared preferences.
 */
package edu.iastate.MyState.modules.extras.fragments

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStateDialog
import edu.iastate.MyState.application.fragments.MyStateFragment
import kotlin.math.sqrt

class KickoffKeysFragment : MyStateFragment(), SensorEventListener {
  var rootView: View? = null
  var sensorManager: SensorManager? = null
  var sensor: Sensor? = null
  var keyRotationSensor: Sensor? = null
  var shake: Animation? = null
  var keysView: ImageView? = null
  var keySound: MediaPlayer? = null
  var prevRotation = 0.0f

  /**
   * Held in a field so onPause can unregister the same instance that was registered; a new object
   * from getKeyRotateListener would not match.
   */
  val thisKeyRotateListener = getKeyRotateListener()

  /**
   * Tap counter for the image swap; reset to 0 on the 13th tap.
   */
  private var clicks = 0

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    rootView = inflater.inflate(R.layout.fragment_kickoff_keys, null, false)
    setUpKeysAction()
    splashDialog(false)

    getAnalytics()?.reportScreen(actionBarTitle)

    return rootView
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.generic_info_menu, menu)
    // The alert item is visible only when alerts exist for this fragment's title.
    val alerts = getAlertsForFragment(title, realm)
    val alertButton = menu.findItem(R.id.action_alert)
    alertButton.isVisible = !alerts.isEmpty()
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.directory_info -> {
        splashDialog(true)
        true
      }
      R.id.action_alert -> {
        val alerts = getAlertsForFragment(title, realm)
        if (!alerts.isEmpty()) {
          // Shows the first alert and passes the remaining ones along to the dialog.
          val alert = alerts.removeAt(0)
          showAlertDialog(alert, alerts)
        }
        super.onOptionsItemSelected(item)
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  private fun rotateKeys(x: Float, y: Float, z: Float) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      return  // no HONEYCOMB animation
    }
    // Tilt angle in degrees from gravity's x and y parts: x=0, y=9.8 gives 0, and x=9.8, y=0 gives
    // 90.
    var rotate = Math.atan2(x.toDouble(), y.toDouble()).toFloat() * (180.0f / Math.PI.toFloat())
    // With most of gravity on z (between 7 and 12) and little on x, the phone is near flat, so the
    // angle is forced to 0.
    if (Math.abs(z) > 7 && Math.abs(z) < 12 && Math.abs(x) < 1) {
      rotate = 0.0f
    }
    // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, then 12.35.
    rotate = Math.round(rotate * 100).toFloat()
    rotate /= 100.0f

    // The pivot is the horizontal center, a quarter of the height from the top.
    keysView!!.pivotX = keysView!!.width.toFloat() / 2
    keysView!!.pivotY = keysView!!.height.toFloat() / 4
    keysView!!.rotation = rotate
    prevRotation = rotate
  }

  private fun getKeyRotateListener(): SensorEventListener {
    return object : SensorEventListener {
      override fun onSensorChanged(event: SensorEvent) {
        rotateKeys(event.values[0], event.values[1], event.values[2])
      }

      override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
  }

  private fun setUpKeysAction() {
    keysView = rootView!!.findViewById<View>(R.id.keys_image) as ImageView?
    shake = AnimationUtils.loadAnimation(rootView!!.context, R.anim.shake)
    sensorManager = rootView!!.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
    keyRotationSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    sensorManager!!.registerListener(thisKeyRotateListener, keyRotationSensor, SensorManager.SENSOR_DELAY_GAME)
    // Releases any player from an earlier call before creating a new one.
    keySound?.release()
    keySound = MediaPlayer.create(rootView!!.context, R.raw.key_01)
    setupKeyClicks()
  }

  private fun setupKeyClicks() {
    keysView!!.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        clicks++
        if (clicks >= 10) {
          keySound!!.stop()
          keySound!!.prepareAsync()
          keysView!!.setImageResource(R.drawable.keys_g)
          keySound!!.release()
          keySound = MediaPlayer.create(rootView!!.context, R.raw.key_02)
          getAnalytics()?.reportSelectContent("keys_2", "found")
        }
        if (clicks >= 13) {
          keySound!!.stop()
          keySound!!.prepareAsync()
          keysView!!.setImageResource(R.drawable.keys_transparent2)
          keySound!!.release()
          keySound = MediaPlayer.create(rootView!!.context, R.raw.key_01)
          clicks = 0
        }
      }
    })
  }

  override fun onSensorChanged(event: SensorEvent) {
    // Magnitude of linear acceleration: (3, 4, 0) gives 5, which is not above 5, while (3, 4, 1)
    // gives about 5.10 and shakes. Values from 1 to 5 change nothing.
    val accel = sqrt( // sqrt(a^2 + b^2 + c^2)
        (event.values[0] * event.values[0] + event.values[1] * event.values[1]).toDouble() + event.values[2] * event.values[2])
    if (accel > 5) {
      shakeKeys()
    } else if (accel < 1) {
      if (keySound!!.isPlaying) {
        keySound!!.stop()
        // After stop the player must be prepared again before the next start in shakeKeys.
        keySound!!.prepareAsync()
      }
    }
  }

  private fun shakeKeys() {
    // Starts the animation only when it has ended or never started, so a running shake is not
    // restarted on every event.
    if (shake!!.hasEnded()) {
      keysView!!.startAnimation(shake)
    } else if (!shake!!.hasStarted()) {
      keysView!!.startAnimation(shake)
    }
    // The sound starts once and loops until acceleration drops below 1 or the fragment pauses.
    if (!keySound!!.isPlaying) {
      keySound!!.start()
      keySound!!.isLooping = true
    }
  }

  override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

  private fun splashDialog(infoPressed: Boolean) {
    val prefManager = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
    val splashHasShown = prefManager.getBoolean(KICKOFF_KEYS_SPLASH, false)
    // Shows automatically only on the first visit; the info button forces it. The flag is stored
    // each time it shows.
    if (!splashHasShown || infoPressed) {
      showAlertDialog()
      prefManager.edit().putBoolean(KICKOFF_KEYS_SPLASH, true).apply()
    }
  }

  fun showAlertDialog() {
    val context = requireContext()
    val dialog = MyStateDialog(context, rootView!!)
    dialog.hideSingleOkButton()
    dialog.setHeaderText("Kickoff Keys")
    dialog.hideBanner()
    dialog.showSingleOkButton()
    dialog.setMessage(SPLASH_DIALOG_TEXT)
    // The OK button only dismisses the dialog.
    dialog.setSingleOkayButtonClickListener {
      dialog.dismiss()
    }
    dialog.show()
  }

  override fun onResume() {
    super.onResume()
    // Re-registers the listeners and recreates the player that onPause released.
    setUpKeysAction()
  }

  override fun onPause() {
    Log.i("MyState Keys", "onPause. Unregistering sensor listeners.")
    super.onPause()
    // The player and listeners are freed here; setUpKeysAction in onResume rebuilds them.
    keySound!!.stop()
    keySound!!.release()
    sensorManager!!.unregisterListener(thisKeyRotateListener, keyRotationSensor)
    sensorManager!!.unregisterListener(this, sensor)
  }

  companion object {
    /**
     * Shared preferences key for the splash-shown flag.
     */
    const val KICKOFF_KEYS_SPLASH = "Kickoff Keys Splash Shown"
    const val SPLASH_DIALOG_TEXT = "At Iowa State football games, Cyclone fans rattle their keys as we prepare to kickoff. Don't have your keys with you? Not a problem! Open up Kickoff Keys and shake your phone!"
  }
}
