package edu.iastate.MyState.application.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.drawerlayout.widget.DrawerLayout

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.DrawerActivity
import edu.iastate.MyState.util.Extras.Party.Party

/**
 * Creates a header for the drawer layout. Modify the view_navigation_header.xml
 * file to personalize the drawer's header image.
 */
class NavigationHeaderView : RelativeLayout {
    lateinit var trees: ImageView
    lateinit var buildings: FrameLayout
    var settingsIcon: ImageView? = null
    /**
     * This counts taps on the header and is reset to zero after it triggers, so the action runs on
     * every sixth tap.
     */
    var clicks = 0
    var drawerActivity: DrawerActivity? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_header, this)

        trees = findViewById(R.id.trees)
        buildings = findViewById(R.id.buildings)

        clickListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun clickListeners() {
        val contentFrame = findViewById<LinearLayout>(R.id.content_frame)

        contentFrame.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                clicks++
                if (clicks > 5) {
                    if (drawerActivity != null) {
                        if (drawerActivity!!.analytics != null) {
                            // The analytics event is sent only when an activity was set through
                            // setupParallax; the activity launch below happens either way.
                            drawerActivity!!.analytics?.reportSelectContent("nav_header", "found")

                        }
                    }
                    clicks = 0
                    val intent = Intent(context, Party::class.java)
                    context.startActivity(intent)
                }
            }
        })
    }

    /**
     * Adds the drawer listener for parallax view
     *
     * @param drawerActivity is the reference to mainActivity from where we can get the drawer
     * instance
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupParallax(drawerActivity: DrawerActivity) {
        this.drawerActivity = drawerActivity
        drawerActivity.drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            // The trees may not be measured yet, so the width can be 0 here; onDrawerSlide then
            // recomputes the value once the width is known.
            var treesTargetX = -(trees.width / 10)

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (treesTargetX == 0) treesTargetX = -(trees.width / 10)
                // This shifts the trees left by up to a tenth of their width as the drawer opens.
                // For example, a 400 px width gives a target of -40, so at slideOffset 0.5 the x
                // position is -20.
                trees.x = treesTargetX * slideOffset
            }

            override fun onDrawerOpened(drawerView: View) {}
            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    /**
     * Builds the welcome text for the user's display name.
     *
     * @param name User's display name, or null to read it from the preferences.
     */
    fun setDisplayName(name: String?) {
        var welcome = name
        // With null, the name falls back through the preferences in order: first name, then NetID,
        // then last name, defaulting to "guest". A blank or whitespace-only value counts as
        // missing.
        if (welcome == null) {
            val preferences = getContext().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            welcome = preferences.getString("get user's first name", "")
            if (welcome!!.trim { it <= ' ' }.isEmpty()) {
                welcome = preferences.getString("get user's NetID", "")
                if (welcome!!.trim { it <= ' ' }.isEmpty()) {
                    welcome = preferences.getString("get user's last name", "guest")
                }
            }
        }
        // The greeting is built but not shown anywhere
        "Welcome " + welcome
    }
}
