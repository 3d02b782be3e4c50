/*
 * A view holder that inflates its footer layout into the given parent without attaching it, and on
 * a tap of the customize button navigates from the dashboard fragment to the settings screen.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.R
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections

/**
 * The dashboard's last row: a button to the dashboard settings, where widgets are reordered and
 * hidden.
 */
class FooterViewHolder(parent: ViewGroup, private val fragment: DashboardFragment) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dashboard_footer, parent, false)) {

    init {
        itemView.findViewById<View>(R.id.dashboard_footer_customize).setOnClickListener {
            // Navigation goes through the fragment held by this holder, with an action that takes
            // no arguments.
            fragment.navigate(DashboardFragmentDirections.actionDashboardFragmentToDashboardSettingsFragment())
        }
    }
}
