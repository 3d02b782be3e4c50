/*
 * Handles a sliding sheet's layout callbacks for a MapFragment: it drives the parallax of the
 * location image, the position and fade of the settings button, and the map's bottom padding.
 * scrollBetweenMinThreshold records the content offset, moves the settings button through
 * setSettingsScroll, and offsets the image container by how far the sheet has travelled. sheetMin,
 * sheetHidden, sheetThresh and sheetFull set the fragment's sheetState and, except for sheetFull,
 * adjust the map padding for the new sheet position. The first sheetMin call reuses the last
 * scroll offset as the sheet's minimum position.
 */
package edu.iastate.MyState.modules.map.fragments

import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.map.view.SlidingSheetView
import edu.iastate.MyState.tools.AnimationEndListener

import kotlin.KotlinNullPointerException
import kotlin.math.max
import kotlin.math.min

/**
 * Helper class to update sheet layout data
 */
class SheetLayoutListener(private val fragment: MapFragment) : SlidingSheetView.LayoutListener {
    /**
     * This is the pending or running fade on the settings button, or null when there is none; its
     * end listener sets it back to null.
     */
    var runningAnimation: Animation? = null
    var animStarted = false
    /**
     * This is the last contentOffset seen while scrolling, and sheetMin copies it into sheetMinY
     * and the sheet's minOffset.
     */
    var offset = 0
    var pinClicked = false
    /**
     * A value of -1 means unknown; it is set once, by the first sheetMin call, and nothing in this
     * class resets it.
     */
    var sheetMinY = -1f
    /**
     * Records which side of sheetMinY the last scroll was on: 1 below, -1 at or above. A fade is
     * queued only when this value flips, so repeated scrolls on the same side do not restart it.
     */
    var thresh = -1

    @Synchronized
    override fun scrollBetweenMinThreshold(delta: Int, contentOffset: Int) {
        // Nothing happens until both the sheet and the image container exist.
        if (fragment.sheetLayout != null && fragment.locationImageContainer != null) {
            try {
                offset = contentOffset

                // Setup the map settings for the scroll
                setSettingsScroll(delta, contentOffset)

                val sheetLayout = fragment.sheetLayout!!

                // Heights of the sheet, the image, and the location title
                val height = sheetLayout.height
                val imageContainer = fragment.locationImageContainer!!.height
                val listItemHeightLarge = fragment.resources.getDimension(R.dimen.list_item_height_large)

                // Calculate the distance traveled, final distance, then our percent
                val distanceTraveled = 1f * (contentOffset - imageContainer)
                val finalDistance = (height - imageContainer - listItemHeightLarge).toInt()
                // The percent is clamped to 0..1. For example, with sheet height 1000, image 300
                // and a large list item of 100, finalDistance is 600. An offset of 600 then gives
                // distanceTraveled 300 and percent 0.5, so the image is offset by 500.
                val percent = max(min(distanceTraveled / finalDistance, 1f), 0f)

                // Apply the new offset based on how much was traveled
                fragment.locationImageContainer!!.setOffset((percent * sheetLayout.height).toInt())
            } catch (e: IllegalStateException) {
                // Report and ignore
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("Map", "Illegal state while attempting parallax for location info view", e)
            } catch (e: KotlinNullPointerException) {
                // Fail out on another fragment being loaded
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("Map", "Null pointer, another fragment was probably loaded while this code was running")
            }
        }
    }

    private fun setSettingsScroll(delta: Int, contentOffset: Int) {
        // The button is left alone while search is active or before it exists.
        if (fragment.settingsFloatingAction == null || fragment.searchClicked) {
            return
        }

        var y = fragment.settingsFloatingAction!!.y + delta

        // Get these two for easy calculations on animation
        val settingsOriginalY = fragment.settingsOriginalY
        val settingsTargetY = fragment.settingsTargetY

        // The button moves by the sheet's delta and is then clamped between settingsTargetY and
        // settingsOriginalY. For example, with original 800 and target 600, a y of 560 becomes
        // 600.
        if (y > settingsOriginalY) {
            y = settingsOriginalY
        }
        if (y < settingsTargetY) {
            y = settingsTargetY
        }

        // If the offset is below the min height, this animation is for making it disappear
        if (contentOffset < sheetMinY) {
            y = settingsTargetY
            // Below the minimum offset, the button is pinned at the target and faded out, but only
            // when crossing from the other side and only if it is not already transparent.
            if (fragment.settingsFloatingAction!!.alpha != 0f && thresh == -1) {
                runningAnimation = AlphaAnimation(1f, 0f)
                animStarted = false
            }
            thresh = 1
        } else {
            // When the sheet crosses back above sheetMinY, the button fades in if it is not fully
            // opaque or still has an animation attached.
            if ((fragment.settingsFloatingAction!!.alpha != 1f || fragment.settingsFloatingAction!!.animation != null) && thresh == 1) {
                runningAnimation = AlphaAnimation(0f, 1f)
                animStarted = false
            }
            thresh = -1
        }
        // A queued fade starts once. fillAfter keeps its end alpha, and the end listener clears it
        // so that a later crossing can queue another fade.
        if (runningAnimation != null && !animStarted) {
            runningAnimation!!.duration = 150
            runningAnimation!!.fillAfter = true
            fragment.settingsFloatingAction!!.animation = runningAnimation
            runningAnimation!!.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation) {
                    runningAnimation = null
                    animStarted = false
                }
            })
            animStarted = true
            runningAnimation!!.start()
        }
        fragment.settingsFloatingAction!!.y = y

    }

    override fun sheetMin() {
        fragment.sheetState = MapFragment.SheetState.MIN

        // If our location is -1, then we need to set it the current offset
        if (sheetMinY == -1f) {
            sheetMinY = offset.toFloat()
        }
        val mapLayout = fragment.sheetLayout
        // The sheet's minOffset is likewise recorded only once, from the same offset.
        if (mapLayout!!.minOffset == -1) {
            mapLayout.minOffset = offset
        }
        runningAnimation?.cancel()
        fragment.settingsFloatingAction!!.clearAnimation()
        fragment.checkSettingsY()
        mapLayout.showSheet()
        fragment.locationImageContainer!!.setVisible(true)
        Log.d("MapFragment", "Sheet min called!")

        // Apply settings if we can
        if (fragment.map != null) {
            val position = fragment.map!!.cameraPosition
            // Bottom padding of sheetMinHeight keeps the map's usable area above the sheet.
            // Animating to the unchanged camera position over 300 ms moves the view to fit the new
            // padding.
            fragment.map!!.setPadding(0, 0, 0, mapLayout.sheetMinHeight)
            fragment.map!!.animateCamera(CameraUpdateFactory.newCameraPosition(position), 300, null)
        }
    }

    override fun sheetHidden() {
        fragment.sheetState = MapFragment.SheetState.HIDDEN
        if (fragment.settingsFloatingAction != null) fragment.settingsFloatingAction!!.clearAnimation()
        fragment.checkSettingsY()
        fragment.setTitle("Map")
        fragment.lastFocusedLocation = null
        fragment.locationImageContainer!!.invalidate()
        if (fragment.map != null) {
            // Padding is removed so the map uses its full height again.
            fragment.map!!.setPadding(0, 0, 0, 0)
        }
    }

    override fun sheetThresh() {
        fragment.sheetState = MapFragment.SheetState.MAX
        fragment.checkSettingsY()
        if (fragment.map != null && !fragment.locationHasImage) {
            val position = fragment.map!!.cameraPosition

            // Pad the map by the part covered by the sheet at its threshold
            val bottomPadding = fragment.sheetLayout!!.maxHeight - fragment.sheetLayout!!.sheetThreshold
            fragment.map!!.setPadding(0, 0, 0, bottomPadding)
            fragment.map!!.animateCamera(CameraUpdateFactory.newCameraPosition(position), 300, null)
        }
    }

    override fun sheetFull() {
        fragment.sheetState = MapFragment.SheetState.MAX
        // At full height, the settings button is hidden by setting its alpha to zero directly,
        // with no fade.
        fragment.settingsFloatingAction!!.alpha = 0f
    }

}
