/*
 * Inflates the reorder-dashboard header layout into itself at construction and keeps the inflated
 * root.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import edu.iastate.MyState.R

class DashboardReorderHeaderView(ctx: Context) : RelativeLayout(ctx) {
    private val root: View =
        LayoutInflater.from(ctx).inflate(R.layout.view_reorder_dashboard_header, this)
}
