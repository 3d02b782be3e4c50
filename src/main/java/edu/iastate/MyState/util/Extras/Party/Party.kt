/*
 * Shows a screen of floating balloons and a label giving a whole-year count since a fixed start
 * date. onCreate sets up the views and writes the count from getDifference. It then starts twenty
 * balloons through startAnimation, the same path a touch on the layout takes. startAnimation
 * relies on layout, imageViews, root and rnd, so onCreate must assign these before the first call.
 * imageViews holds balloons in creation order so that finished animations can trim the oldest
 * ones.
 */
package edu.iastate.MyState.util.Extras.Party

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.model.Analytics
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

class Party : MyStateActivity() {
    var layout: ConstraintLayout? = null
    var years: TextView? = null
    var imageViews: ArrayList<ImageView>? = null

    /**
     * Set to the activity itself and used as the context for each new balloon ImageView.
     */
    var root: Context? = null

    /**
     * Shared by balloon placement, tint and animation timing.
     */
    var rnd: Random? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.party_layout)
        layout = findViewById(R.id.layout)
        years = layout?.findViewById<TextView>(R.id.years)
        imageViews = ArrayList()
        root = this
        val context: Context = this
        val format = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US)

        val calendar = Calendar.getInstance()
        val today = calendar.time

        // If parsing fails, date stays at the current time, so the elapsed span is near zero.
        var date = calendar.time
        try {
            date = format.parse("2012-07-26 00:00:00")
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        if (years != null) years?.setText(getDifference(date, today))
        rnd = Random()
        val displayMetrics = DisplayMetrics()
        val windowManager: WindowManager = getWindowManager()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        // Each of the twenty balloons gets an x in [0, width) and a y in the lower half,
        // [height/2, height).
        for (i in 0..19) {
            startAnimation(rnd!!.nextInt(width), height / 2 + rnd!!.nextInt(height / 2))
        }
        if (layout != null) layout?.setOnTouchListener(layoutListener())
        Analytics(context, this).reportEvent("Party", "Open")
        val xTextView = findViewById<TextView?>(R.id.years)
        try {
            format.parse("2012-" + today.month + "-" + today.date)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun getDifference(start: Date, end: Date): String {
        var different = end.time - start.time

        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24

        // Years are counted as 365 days with no leap days. The day, hour, minute and second steps
        // only shrink the remainder, and none of them feed the returned text.
        val elapsedYears = different / (daysInMilli * 365)
        different %= daysInMilli * 365
        val elapsedDays = different / daysInMilli
        different %= daysInMilli
        val elapsedHours = different / hoursInMilli
        different %= hoursInMilli
        val elapsedMinutes = different / minutesInMilli
        different %= minutesInMilli
        val elapsedSeconds = different / secondsInMilli
        // One is subtracted from the whole-year count, so a span of 400 days gives 1 year and
        // returns "0 YEARS".
        return (elapsedYears - 1).toString() + " YEARS"
    }

    private fun layoutListener(): View.OnTouchListener {
        return object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    startAnimation(motionEvent.x.toInt(), motionEvent.y.toInt())
                }
                // Returning false leaves the touch event unconsumed.
                return false
            }
        }
    }

    private fun startAnimation(xVal: Int, yVal: Int) {
        var x = xVal
        var y = yVal
        // Shifts the point 70 px up and left, then clamps each coordinate at 0, so a touch at (50,
        // 200) places the balloon at (0, 130).
        x -= 70
        y -= 70
        x = if (x < 0) 0 else x
        y = if (y < 0) 0 else y
        val image = ImageView(root!!)
        image.setImageResource(R.drawable.balloon)
        image.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        image.x = x.toFloat()
        image.y = y.toFloat()
        // Each color channel falls between 100 and 255, which keeps the tints light.
        image.setColorFilter(Color.argb(255, rnd!!.nextInt(156) + 100, rnd!!.nextInt(156) + 100, rnd!!.nextInt(156) + 100))
        // Animates translationY from the start y to a value from 0 to 99. The duration runs from
        // 1000 to 5999 ms.
        val p = ObjectAnimator.ofFloat(image, "translationY", y.toFloat(), rnd!!.nextInt(100).toFloat())
        p.duration = (1000 + rnd!!.nextInt(5000)).toLong()
        p.start()
        p.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(a: Animator) {
                image.visibility = View.GONE
                // Each finished balloon is hidden. When more than five balloons are tracked, the
                // oldest one is also removed from the layout and the list, and only one is removed
                // per finish.
                if (imageViews!!.size > 5) {
                    layout!!.removeView(imageViews!![0])
                    imageViews!!.removeAt(0)
                }
                super.onAnimationEnd(a)
            }
        })
        imageViews!!.add(image)
        layout!!.addView(image)
    }
}
