/*
 * Detects whether the device draws on-screen system bars and hides or shows them through the decor
 * view's system UI flags. hasImmersive measures the screen once and caches the result in two
 * shared fields. The hide and show helpers consult that result before touching the window. The
 * listener setters re-apply hiding every time the system changes bar visibility, so bars the user
 * reveals are hidden again. Every method that takes a Context casts it to Activity, so callers
 * must pass an Activity.
 */
package edu.iastate.MyState.tools

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import kotlin.jvm.JvmStatic

object HasButtonsOnScreen {
    /**
     * True once hasImmersive has been computed; the result is never recalculated for the life of
     * the process.
     */
    private var cached = false
    private var hasImmersive = false
    /**
     * Compares the full physical display size with the usable app area. For example, a real height
     * of 1920 against a usable height of 1794 means 126 pixels are taken by bars, so the result is
     * true.
     */
    fun hasImmersive(ctx: Context): Boolean {
        if (!cached) {
            // Before KitKat the answer is fixed at false, so the hide helpers below do nothing
            // there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                hasImmersive = false
                cached = true
                return false
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val realMetrics = DisplayMetrics()
                display.getRealMetrics(realMetrics)
                val realHeight = realMetrics.heightPixels
                val realWidth = realMetrics.widthPixels
                val displayMetrics = DisplayMetrics()
                display.getMetrics(displayMetrics)
                val displayHeight = displayMetrics.heightPixels
                val displayWidth = displayMetrics.widthPixels
                hasImmersive = realWidth > displayWidth || realHeight > displayHeight
                cached = true
            }
        }
        return hasImmersive
    }

    /**
     * Hides both the status bar and the navigation bar, lays content out behind them, and uses
     * sticky immersive mode so a swipe shows the bars only for a moment.
     */
    fun hideAll(ctx: Context?) {
        if (ctx == null) {
            return
        }

        val window = (ctx as Activity).window
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Clears every system UI flag, but only on devices that hasImmersive reports as having
     * on-screen bars.
     */
    fun showNavigationBars(ctx: Context?) {
        if (ctx == null) {
            return
        }

        if (hasImmersive(ctx)) {
            val window = (ctx as Activity).window
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * Like hideAll but without the fullscreen flags, so the status bar stays visible.
     */
    fun hideNavigation(ctx: Context?) {
        if (ctx == null) {
            return
        }

        val window = (ctx as Activity).window
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Returns {width, height} in pixels. Before Jelly Bean MR1 this is the app's display metrics;
     * from then on it is the real metrics, which include bar areas.
     */
    @JvmStatic
    fun getScreenDimensions(ctx: Context): IntArray {
        val dims = IntArray(2)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dims[0] = ctx.resources.displayMetrics.widthPixels
            dims[1] = ctx.resources.displayMetrics.heightPixels
        } else {
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val realMetrics = DisplayMetrics()
            display.getRealMetrics(realMetrics)
            dims[0] = realMetrics.widthPixels
            dims[1] = realMetrics.heightPixels
        }

        return dims
    }

    /**
     * Java-callable entry point that hides everything only when on-screen bars were detected.
     */
    @JvmStatic
    fun hideNavigationAndStatus(ctx: Context?) {
        if (ctx == null) {
            return
        }

        if (hasImmersive(ctx)) {
            hideAll(ctx)
        }
    }

    fun hideNavigationOnly(ctx: Context?) {
        if (ctx == null) {
            return
        }

        if (hasImmersive(ctx)) {
            hideNavigation(ctx)
        }
    }

    /**
     * The decor view keeps a single visibility listener, so this replaces any listener set by
     * setNavigationVisibilityChange, and the reverse also holds.
     */
    fun setVisibilityChangeListener(ctx: Context?) {
        if (ctx == null) {
            return
        }

        val window = (ctx as Activity).window
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener {
            hideNavigationAndStatus(
                ctx
            )
        })
    }

    fun setNavigationVisibilityChange(ctx: Context) {
        val window = (ctx as Activity).window
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener {
            hideNavigationOnly(
                ctx
            )
        })
    }
}
