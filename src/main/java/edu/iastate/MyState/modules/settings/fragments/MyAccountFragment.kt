/*
 * Shows account settings in which three checkboxes mirror boolean entries in the "default shared
 * preferences" file. Each box is initialised from its stored value and writes back on every toggle
 * through a listener built per key. onCreateView stores the inflated view in root before
 * setupCheckboxes runs, and onStart re-reads the saved first and last names on every start. Those
 * helpers dereference root with !!, so they need onCreateView to have run first.
 */
package edu.iastate.MyState.modules.settings.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment

class MyAccountFragment : MyStateFragment() {

    private var meticsVsImperial: CheckBox? = null
    /**
     * Holds the inflated layout for later findViewById calls. The helpers' !! assumes it is
     * already set.
     */
    private var root: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_my_account, container, false)
        // Must follow the inflation above, because setupCheckboxes dereferences root.
        setupCheckboxes()

        return root
    }

    override fun onStart() {
        super.onStart()
        updateName()

    }

    private fun loginOrLogoutUiUpdate() {
        updateName()
    }

    private fun updateName() {
        val savedPreferences = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

        // A missing key and a missing activity both give an empty string, through the default
        // value and the elvis fallback.
        val myFirst = savedPreferences?.getString("get user's first name", "") ?: ""
        val myLast = savedPreferences?.getString("get user's last name", "") ?: ""

        val name: TextView = root!!.findViewById(R.id.my_account_initials)
    }

    private fun setupCheckboxes() {
        // First, the Analytics checkbox
        val analyticsBox: CheckBox = root!!.findViewById(R.id.my_account_analytics_checkbox)
        val sharedAnalytics = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Analytics counts as enabled when the key was never saved. The !! below requires an
        // attached activity.
        val analyticsChecked = sharedAnalytics?.getBoolean(ANALYTICS_PREFERENCE, true)
        analyticsBox.isChecked = analyticsChecked!!
        analyticsBox.setOnCheckedChangeListener(getPreferencesChangeListener(ANALYTICS_PREFERENCE))

        // Now, the Metric vs. Imperial checkbox
        val metricBox: CheckBox = root!!.findViewById(R.id.my_account_metric_vs_imperial_checkbox)
        val sharedMetric = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // A missing value or absent activity means unchecked.
        val isMetricChecked = sharedMetric != null && sharedMetric.getBoolean(METRIC_PREFERENCE_KEY, false)
        metricBox.isChecked = isMetricChecked
        metricBox.setOnCheckedChangeListener(getPreferencesChangeListener(METRIC_PREFERENCE_KEY))

        // And now, the location checkbox
        val locationBox: CheckBox = root!!.findViewById(R.id.my_account_location_checkbox)
        val sharedLocation = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Location also defaults to checked when nothing is stored yet.
        val isLocationChecked = sharedLocation?.getBoolean(LOCATION_PREFERENCE, true)
        locationBox.isChecked = isLocationChecked!!
        locationBox.setOnCheckedChangeListener(getPreferencesChangeListener(LOCATION_PREFERENCE))
    }

    /**
     * Returns a new listener bound to prefsKey. Each toggle stores isChecked under that key with
     * apply(), which commits without blocking the UI thread. If there is no activity, the write is
     * skipped.
     */
    private fun getPreferencesChangeListener(prefsKey: String): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { checkBox, isChecked ->
            val sharedPref = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

            sharedPref?.edit()?.putBoolean(prefsKey, isChecked)?.apply()

            checkBox.isChecked = isChecked
        }
    }

    companion object {
        // These are the keys for SharedPreferences.
        @JvmField
        var ANALYTICS_PREFERENCE: String = "analytics_preference"
        @JvmField
        var METRIC_PREFERENCE_KEY: String = "metric units preference"
        @JvmField
        var LOCATION_PREFERENCE: String = "location_preference"
    }
}
