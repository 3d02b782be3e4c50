/*
 * Handles the answer to a location permission request made through a NoLocationClickListener. If
 * both fine and coarse location are granted, it registers the fragment's location listener and
 * sets the shared gpsEnabled flag. Otherwise, unless the system would still show a rationale for
 * both permissions, it shows a dialog that sends the user to the app's settings page.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.activities.popup.ModuleAlertDialog
import kotlin.jvm.internal.Ref

class LocationPermissionCallback internal constructor(private val parent: NoLocationClickListener, private val gpsEnabled: Ref.BooleanRef) : MyStateActivity.PermissionCallback {
    override var expires = true
    override fun permissionResponse(responses: Map<String, Boolean>) {
        // Each key is checked with containsKey before its !!, so a permission missing from the map
        // counts as denied rather than throwing.
        if (responses.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) && responses[Manifest.permission.ACCESS_FINE_LOCATION]!! && responses.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION) && responses[Manifest.permission.ACCESS_COARSE_LOCATION]!!) {
            parent.widget.parentFragment.registerLocationListener()
            // gpsEnabled is a Ref.BooleanRef, so any code that holds the same reference sees this
            // change.
            gpsEnabled.element = true
        } else {
            // A rationale can still be shown only when the user has not chosen "do not ask again".
            // In that case the denial is accepted without a dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(parent.widget.supportActivity!!, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(parent.widget.supportActivity!!, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return
            }
            val alertDialog = ModuleAlertDialog(parent.widget.context!!, parent.widget.parentFragment.requireView(), null)
            alertDialog.setMessage("\"Deny and do not ask again\" was selected for location permission. You must go into settings and give permission manually")
            alertDialog.setHeaderText("Error giving permission")
            alertDialog.setAffirmativeText("Go to settings")
            alertDialog.setAffirmativeButtonOnClick(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Opens the system details screen for this app's package, where the user can
                    // grant the permissions by hand.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", parent.widget.context!!.packageName, null)
                    intent.data = uri
                    parent.widget.context!!.startActivity(intent)
                    alertDialog.dismiss()
                }
            })
            // The negative button only gets a label; no click handler is set for it.
            alertDialog.setNegativeText("Continue without location")
            alertDialog.show()
        }
    }

}
