/*
 * Lets a DashboardWidget serve as a RecyclerView row, forwarding bindData to the widget; itemView
 * must not be null.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import edu.iastate.MyState.modules.dashboard.models.DashboardWidget

class DashboardWidgetHolder(private val widget:DashboardWidget, itemView:View?) : RecyclerView.ViewHolder(itemView!!) {

    fun bindData() {
        widget.bindData()
    }
}
