/*
 * Each widget helper says whether its data is stale, downloads it, reports success or failure
 * through DashboardWidgetCallback, and records an update. The context and the optional location
 * are shared with subclasses.
 */
package edu.iastate.MyState.application.activities.app_startup.daos

import android.content.Context
import android.location.Location

/**
 * Base of the helpers that fetch one dashboard widget's data, at start-up (DownloadManager) and when
 * the widget refreshes. The user's location, when known, narrows what is fetched.
 */
abstract class DashboardWidgetDao(ctx: Context) {

    val context: Context = ctx

    var location: Location? = null

    abstract fun isOutOfDate(): Boolean

    abstract fun downloadData(callback: DashboardWidgetCallback?)

    abstract fun setUpdated()

    interface DashboardWidgetCallback {
        fun onComplete(ranSuccess: Boolean)
    }
}
