/*
 * Handles a successful menu-order fetch while the fragment still has a context: MainActivity gets
 * its default menu order, the model builds its widgets, and the adapter reloads 500 ms later.
 * Errors are ignored.
 */
package edu.iastate.MyState.modules.dashboard.views

import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.DataProvider

internal class MenuOrderCallback(private val adapter: DashboardAdapter) :
    DataProvider.Callback {
    override fun onSuccess() {
        val context = adapter.fragmentDelegate.context
        if (context != null) {
            if (adapter.fragmentDelegate.activity != null) {
                if (adapter.fragmentDelegate.activity is MainActivity) {
                    (adapter.fragmentDelegate.activity as MainActivity?)?.setDefaultMenuOrdering()
                }
            }

            adapter.dash.initializeWidgets(context)
            val rv: RecyclerView? = adapter.fragmentDelegate.dashboardRecycler
            // The reload is posted only through a non-null recycler, so without one the adapter is
            // never notified.
            rv?.postDelayed({
                adapter.notifyDataSetChanged()
            }, 500L)
        }
    }

    override fun onError() {}

}
