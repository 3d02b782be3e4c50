/*
 * A placeholder dashboard widget that shows a fixed disabled layout and never loads data. Every
 * lifecycle hook, getWidgetLayout and getAssociatedFragment route through updateWidget.
 * updateWidget ignores its arguments and only clears the loading indicator.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.location.Location

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget

class DisabledWidget: DashboardWidget() {
    private var title: String = "Disabled Widget"

    override fun getTitle(): String {
        return title
    }

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun getWidgetLayout(): Int {
        updateWidget(null, null)
        return R.layout.dashboard_widget_disabled
    }

    override fun retrieveViews() {
        updateWidget(null, null)
    }

    override fun bindData() {
        updateWidget(null, null)
    }

    override fun unbindData() {
        updateWidget(null, null)
    }

    override fun getAssociatedFragment(): String {
        updateWidget(null, null)
        return "Disabled Widget"
    }

    override fun updateWidget(location: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        // Calls made before the content view exists do nothing; later calls hide the loading
        // indicator.
        if(content != null) hideLoading()
    }

}
