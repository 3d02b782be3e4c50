/*
 * Drives the map screen's sliding bottom panel: it wraps the layout with id bottom_sheet in a
 * Material BottomSheetBehavior, starts it hidden, and lets the header toggle between collapsed and
 * expanded. setSheetContainer swaps a content fragment into the panel, optionally hands it an "ID"
 * argument, sets the heading texts and then shows the panel collapsed. The close button and any
 * move into the hidden state go through handleClose, which resets the map fragment and zooms back
 * to campusLocation when callers have set it.
 */
package edu.iastate.MyState.modules.map.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.map.model.CampusLocation

/**
 * Every use of mapFragment is a safe call, so with a null map fragment the sheet still opens and
 * closes but the map is never reset.
 */
class BottomSheetView(rootView: View, private val mapFragment: MapFragment?) {

    private val sheetView: LinearLayout = rootView.findViewById(R.id.bottom_sheet)
    /**
     * Public so callers can read or drive the sheet state directly as well as through showSheet
     * and hideSheet.
     */
    val sheetBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(sheetView)

    /**
     * Read only in handleClose: when non-null the map zooms back to it on close, and when null the
     * zoom is skipped.
     */
    var campusLocation: CampusLocation? = null

    init {
        // Posted to the view's queue rather than set at once, so the change runs after the work
        // currently on the UI thread.
        sheetView.post {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        sheetView.findViewById<ImageButton>(R.id.close_sheet).setOnClickListener(handleCloseClick())

        val headerLayout: ConstraintLayout = sheetView.findViewById(R.id.header_layout)
        headerLayout.setOnClickListener(handleExpandCollapsed())

        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // Any move into the hidden state lands here, whether from a swipe, hideSheet or the
            // close button, so the map reset runs on every hide path.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    handleClose()
            }

        })
    }

    private fun handleExpandCollapsed(): View.OnClickListener {
        // Only toggles between collapsed and expanded; taps while the sheet is hidden, dragging or
        // settling change nothing.
        return View.OnClickListener {
            sheetView.post {
                if (sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }
        }
    }

    private fun handleCloseClick(): View.OnClickListener {
        return object: View.OnClickListener {
            override fun onClick(v: View?) {
                handleClose()
            }
        }
    }

    fun showSheet() {
        sheetView.post {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun hideSheet() {
        sheetView.post {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun setSubtitle(subtitle: String?) {
        val subtitleText: TextView = sheetView.findViewById(R.id.bottom_subheading)
        subtitleText.text = subtitle
    }

    fun setTitle(title: String?) {
        val headingText: TextView = sheetView.findViewById(R.id.bottom_heading)
        headingText.text = title
    }

    /**
     * Sets the contents of the bottom sheet container.
     * @param contentFragment The fragment to be placed in the bottom sheet.
     */
    fun setSheetContainer(fragmentManager: FragmentManager, contentFragment: Fragment, title: String?, subtitle: String?, optionalID: Int) {

        //Bundle data for details
        if (optionalID != -1) {
            // An optionalID of -1 means no ID. Any other value replaces the fragment's arguments
            // with a Bundle holding only "ID", which DirectionsViewFragment reads as its route
            // index.
            val bundle = Bundle()
            bundle.putInt("ID", optionalID)
            contentFragment.arguments = bundle
        }
        // The title also serves as the fragment's tag in the manager.
        fragmentManager.beginTransaction().replace(R.id.bottom_sheet_container, contentFragment, title).commit()

        try {
            // Runs the commit now so the new content exists before the sheet is shown; if anything
            // here throws, the title, subtitle and show steps after it are skipped and the error
            // goes to Crashlytics.
            fragmentManager.executePendingTransactions()
            setTitle(title)
            setSubtitle(subtitle)
            showSheet()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(e.message!!)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun handleClose() {
        mapFragment?.setTitle("Map")
        mapFragment?.clearPolyLines()
        // -1 stands for no focused position on the map.
        mapFragment?.currentlyFocusedPosition = -1
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        if (campusLocation != null) mapFragment?.zoomToLocation(campusLocation!!)
    }

}
