/*
 * A base activity that runs runtime permission requests through two activity-result launchers,
 * keeps a per-permission denial count in shared preferences, and also lazily builds a
 * location-enabled GoogleApiClient. Each requestPermission call adds a (key, callback) pair to
 * permissionCallbacks, where the key is a permission name or "MULTIPLE", and then launches a
 * request. The launcher's result handler walks that list from the end, updates the stored counts,
 * notifies matching callbacks and drops those marked as expiring. The count read at request time
 * decides whether a rationale popup is shown first.
 */
package edu.iastate.MyState.application.activities.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.Popup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.model.Analytics
import edu.iastate.MyState.application.model.Navigation

open class MyStateActivity : DrawerActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    override var analytics: Analytics? = null

    var googleApiClient: GoogleApiClient? = null
        get() {
            // Built on first access and cached in the backing field, with this activity registered
            // for connection callbacks; it is not connected here.
            if (field == null) field = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
            return field
        }

    protected var nav: Navigation? = null

    var permissionCallbacks: MutableList<Pair<String, PermissionCallback?>> = mutableListOf()
        get() {
            // Every read of the list first drops pairs whose callback is null.
            for (i in field.indices) if (field.get(i).second == null) field.removeAt(i)
            return field
        }

    // The permission most recently sent to the single-permission launcher.
    private var requestedPerm: String? = null

    /**
     * Only pairs whose key equals requestedPerm handle the result. A denial adds one to the stored
     * count and a grant resets it to -1, so a first denial turns -1 into 0 and the next request
     * shows a rationale.
     */
    private val askPermission =
        registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission()) { b: Boolean ->
            for (i in permissionCallbacks.indices.reversed()) {
                if (permissionCallbacks.size > i) {
                    val pair = permissionCallbacks.get(i)
                    if (pair.first != requestedPerm) continue
                    // Pairs keyed "" or "MULTIPLE" are notified without touching the deny counts.
                    if (pair.first != "" && pair.first != "MULTIPLE") {
                        if (!b) setUserPermDenyState(
                            pair.first,
                            getUserPermDenyState(pair.first) + 1
                        ) else setUserPermDenyState(
                            pair.first,
                            -1
                        )
                    }
                    // The callback gets a one-entry map from the permission to the result.
                    pair.second?.permissionResponse(mapOf(Pair(pair.first, b)))
                    // The list is walked from the end, so removing at index i only shifts entries
                    // that were already handled on this pass.
                    if (pair.second?.expires == true) permissionCallbacks.removeAt(i)
                }
            }
        }

    private val askMultiplePermissions =
        registerForActivityResult<Array<String>, Map<String, Boolean>>(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map: Map<String, Boolean> ->
            for (i in permissionCallbacks.indices.reversed()) {
                if (permissionCallbacks.size > i) {
                    val pair = permissionCallbacks.get(i)
                    // Only "MULTIPLE" entries are handed the whole result map, and the deny
                    // counts are updated once per such entry.
                    if (pair.first != "MULTIPLE") continue
                    if (pair.first != "") for (key in map.entries) {
                        // The lookup can't miss because the key comes from the map's own entries.
                        // A granted permission is reset to -1 and a denied one gets its count
                        // raised by one.
                        if (!map.get(key.key)!!) setUserPermDenyState(
                            key.key,
                            getUserPermDenyState(key.key) + 1
                        ) else setUserPermDenyState(
                            key.key,
                            -1
                        )
                    }
                    pair.second?.permissionResponse(map)
                    // Pairs that don't expire stay registered and receive every later
                    // multiple-permission result.
                    if (pair.second?.expires == true) permissionCallbacks.removeAt(i)
                }
            }
        }

    fun requestPermission(perm: String, permissionCallback: PermissionCallback) {
        // A permission that is already granted has its count reset to -1, so it skips the
        // rationale and launches directly.
        if (ContextCompat.checkSelfPermission(
                this,
                perm
            ) == PackageManager.PERMISSION_GRANTED
        ) setUserPermDenyState(perm, -1)

        requestedPerm = perm
        val state = getUserPermDenyState(perm)
        // A count of -1 means never denied, so the system prompt is launched at once.
        if (state == -1) {
            permissionCallbacks.add(Pair(perm, permissionCallback))
            askPermission.launch(perm)
        } else if (state == 0) {
            // After the first denial, explain the permission before asking again
            var reason: String? = null
            // At count 0 only call, microphone, calendar and location permissions have a
            // rationale. Any other permission gets null and falls through to a direct launch.
            reason = if (perm == Manifest.permission.CALL_PHONE)
                getString(R.string.call_phone_rational)
            else if (perm == Manifest.permission.RECORD_AUDIO)
                getString(R.string.microphone_rationale)
            else if (perm == Manifest.permission.WRITE_CALENDAR || perm == Manifest.permission.READ_CALENDAR)
                getString(R.string.write_calendar_rationale)
            else if (perm == Manifest.permission.ACCESS_COARSE_LOCATION || perm == Manifest.permission.ACCESS_FINE_LOCATION)
                getString(R.string.location_permission_rationale)
            else
                null

            if (reason != null) {
                // The popup is shown with the activity held in DrawerActivity.activity, not this
                // instance. The callback is only registered once the popup closes.
                val popup = MyStatePopup(
                    "Permission Request",
                    reason,
                    DrawerActivity.activity as Activity,
                    Popup.OnPopupCloseListener {
                        permissionCallbacks.add(
                            Pair(
                                perm,
                                permissionCallback
                            )
                        )
                        // requestedPerm is set again because another request made while the popup
                        // was open may have overwritten it.
                        requestedPerm = perm
                        askPermission.launch(perm)
                    })
                PopupActivity.Companion.popup(this, popup, true)
            } else {
                permissionCallbacks.add(Pair(perm, permissionCallback))
                askPermission.launch(perm)
            }
        } else {
            // A count of 1 or more launches again without a rationale.
            permissionCallbacks.add(Pair(perm, permissionCallback))
            askPermission.launch(perm)
        }
    }

    /**
     * This path reads no deny counts and leaves requestedPerm as it is. The callback is keyed
     * "MULTIPLE", so only the multiple-permission handler will call it.
     */
    fun requestPermission(perms: List<String>, permissionCallback: PermissionCallback) {
        permissionCallbacks.add(Pair("MULTIPLE", permissionCallback))
        askMultiplePermissions.launch(perms.toTypedArray())
    }

    // -1 when never asked or granted, otherwise counts up with each denial starting at 0
    private fun getUserPermDenyState(perm: String): Int {
        // The count is stored in a private preferences file under "PERM-ASKED-DENIED-" followed by
        // the permission name. A missing key reads as -1.
        return getSharedPreferences(
            "default shared preferences", MODE_PRIVATE
        ).getInt("PERM-ASKED-DENIED-$perm", -1)
    }

    private fun setUserPermDenyState(perm: String, state: Int) {
        // commit writes synchronously, so the next getUserPermDenyState sees the new value
        // straight away.
        getSharedPreferences(
            "default shared preferences", MODE_PRIVATE
        ).edit()
            .putInt("PERM-ASKED-DENIED-$perm", state).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // OnboardingTools.ctx is cleared each time an activity of this class is created.
        OnboardingTools.ctx = null
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("InternalInsetResource")
    override fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the
        // identifier isn't found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) result = resources.getDimensionPixelSize(resourceId)
        return result
    }

    /**
     * The connection callbacks do nothing here; because the class is open, subclasses can override
     * them.
     */
    override fun onConnected(bundle: Bundle?) {
    }

    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onFirstRun() {
    }

    /**
     * When expires is true, the callback is removed after its first matching result. Otherwise it
     * stays registered for later results under the same key.
     */
    interface PermissionCallback {
        fun permissionResponse(responses: Map<String, Boolean>)

        var expires: Boolean
    }
}
