/*
 * Stacks the settings screen from four views built in code, inside the layout's content column:
 * the reorder header, the main settings view, the widget preference view and the footer. Only the
 * widget preference view is kept in a field, because onPause asks it to save. The main and footer
 * views are given the fragment as well.
 */
package edu.iastate.MyState.modules.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.dashboard.views.DashboardReorderHeaderView
import edu.iastate.MyState.modules.dashboard.views.DashboardSettingsFooterView
import edu.iastate.MyState.modules.dashboard.views.DashboardSettingsMainView
import edu.iastate.MyState.modules.dashboard.views.DashboardSettingsWidgetPrefView

/**
 * Dashboard settings: the widget order and the hidden widgets (drag to change), the widgets' own
 * preferences, and the header background. The preferences are saved when the screen is left.
 */
class DashboardSettingsFragment : MyStateFragment() {

    /**
     * Null outside the view's lifetime, so a pause with no view saves nothing.
     */
    private var widgetPrefView: DashboardSettingsWidgetPrefView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_dashboard_settings, container, false)
        val content = root.findViewById<LinearLayout>(R.id.dashboard_settings_content)
        val ctx = requireContext()
        // The order in which views are added is their order on screen, top to bottom.
        content.addView(DashboardReorderHeaderView(ctx))
        content.addView(DashboardSettingsMainView(ctx, this))
        widgetPrefView = DashboardSettingsWidgetPrefView(ctx, this)
        content.addView(widgetPrefView)
        content.addView(DashboardSettingsFooterView(ctx, this))
        return root
    }

    override fun onPause() {
        super.onPause()
        // Saved on every pause, not only on leaving, so a screen sent to the background keeps its
        // changes as well.
        widgetPrefView?.saveWidgetPreferences()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after the base call, so the destroyed view isn't held.
        widgetPrefView = null
    }
}
