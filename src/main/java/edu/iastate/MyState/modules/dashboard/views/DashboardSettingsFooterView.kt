/*
 * Inflates the dashboard settings footer layout and wires up two of its buttons. One button
 * navigates the delegate fragment to the photostream screen. The other blanks the stored dashboard
 * header preference and shows a toast. Only the two-argument constructor sets the delegate.
 * Without one, the photostream button does nothing, and the reset button's !! throws inside the
 * try, so the exception is recorded and no toast appears.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.dashboard.DashboardSettingsFragmentDirections

class DashboardSettingsFooterView : RelativeLayout {
    private var root: View? = null
    private var delegate: MyStateFragment? = null

    constructor(ctx: Context, db: MyStateFragment?) : super(ctx) {
        delegate = db

        sharedConstructor(ctx)
    }

    constructor(ctx: Context) : super(ctx) {
        sharedConstructor(ctx)
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        sharedConstructor(ctx)
    }

    private var nav: Navigation? = null

    private fun sharedConstructor(ctx: Context) {
        nav = Navigation.getInstance()
        // Passing this as the parent attaches the layout and returns this view, so the later
        // findViewById calls search its children.
        root = LayoutInflater.from(ctx).inflate(R.layout.view_dashboard_settings_footer, this)
        if (root != null) {
            setUpPhotostreamOptions()
        }
    }

    private fun setUpPhotostreamOptions() {
        root!!.findViewById<View>(R.id.to_photostream).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    val db = delegate

                    if (db != null) {
                        db.navigate(DashboardSettingsFragmentDirections.actionDashboardSettingsFragmentToPhotostreamFragment())
                        // After navigating, clears any tint applied to the toolbar's navigation
                        // icon.
                        db.toolbar?.navigationIcon?.colorFilter = null
                    }
                }
            },
        )

        root!!.findViewById<View>(R.id.reset_db_bg).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        val dashboardPref = "dashboard header preference key"
                        val shared_prefs_name = "default shared preferences"
                        val activity: MyStateActivity? = delegate!!.supportActivity
                        if (activity != null) {
                            // Writes an empty string under the header key in the private
                            // preferences file; apply saves in the background. The toast below
                            // still shows when the activity is null.
                            activity.getSharedPreferences(shared_prefs_name, Context.MODE_PRIVATE)?.edit()?.putString(dashboardPref, "")?.apply()
                        }
                        Toast.makeText(context, "Dashboard background successfully reset", Toast.LENGTH_SHORT).show()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            },
        )
    }
}
