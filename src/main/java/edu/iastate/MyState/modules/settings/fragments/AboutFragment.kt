/*
 * Builds the about screen: it inflates the layout, reads the app's version name from the package
 * manager, fills header and list rows with fixed labels, and wires most rows to open a web page
 * through a browser chooser. onCreateView must set versionName before calling
 * setUpClickableListItems, because the version row displays it and the version click handler
 * passes it to the popup. Click handlers read supportActivity when the click happens, not when the
 * screen is built.
 */
package edu.iastate.MyState.modules.settings.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView

class AboutFragment : MyStateFragment() {
    /**
     * Set in onCreateView. It stays null when there is no activity or no package info, and it
     * holds a fixed error text when the package lookup throws.
     */
    var versionName: String? = null
    /**
     * Each URL constant below is paired with a label constant, and the row showing that label
     * opens the URL through goToURL.
     */
    val COLLEGE_OF_ENGINEERING_URL: String = "http://engineering.iastate.edu"
    val CREDITS_HEADER: String = "Developed by..."
    val CREDITS: String = "Credits"
    val VERSION_HEADER: String = "Version"
    val ENGINEERING_COLLEGE: String = "College of Engineering"
    val FEEDBACK: String = "Send MyState Feedback"
    val GOOGLE_TOS: String = "Google Terms of Service"
    val GOOGLE_TOS_URL: String = "http://www.google.com/help/terms_maps.html"
    val IN_COLLAB_WITH: String = "Developed in collaboration with..."
    val ITS: String = "Information Technology Services"
    val ITS_URL: String = "http://it.iastate.edu"
    val LEGAL: String = "Legal"
    val PRIVACY_POLICY: String = "ISU Privacy Policy"
    val PRIVACY_POLICY_URL: String = "http://policy.iastate.edu/electronicprivacy"
    val WEATHER_CREDIT: String = "Weather by World Weather Online"
    val WEATHER_URL: String = "http://www.worldweatheronline.com/free-weather.aspx"
    val MYSTATE: String = "https://mystate.iastate.edu"

    /**
     * Read from Build.MODEL once, when the fragment instance is constructed.
     */
    var deviceName: String? = Build.MODEL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_about, null, false)

        // Version name
        versionName = try {
            val manager = supportActivity?.packageManager
            // When manager is null, the safe call skips the whole call, including its !! argument,
            // so info and versionName become null and nothing throws.
            val info = manager?.getPackageInfo(supportActivity?.packageName!!, 0)
            info?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Only NameNotFoundException is caught. It is reported to Crashlytics, and the
            // placeholder text below becomes the version shown in the list and the popup.
            FirebaseCrashlytics.getInstance().recordException(e)
            "VERSION RETRIEVING ERROR"
        }

        // Now set up all the text fields
        setUpHeaders(view)
        // This must run after versionName is assigned above, since the version row and its click
        // handler read that field.
        setUpClickableListItems(view)

        // Uses safe calls, so the screen report is skipped when analytics is null.
        analytics?.reportScreen(actionBarTitle)
        return view
    }

    override fun onResume() {
        // Runs on every resume, so the title is restored when returning to this screen, not only
        // on first creation.
        setTitle("About MyState")
        super.onResume()
    }

    /**
     * Wraps the URL in an ACTION_VIEW intent and starts it through a chooser titled "Select
     * Browser", so the user picks the app that opens the link.
     */
    private fun goToURL(url: String, myContext: Context) {
        val uriUrl = Uri.parse(url)
        val launchBrowser = Intent(Intent.ACTION_VIEW, uriUrl)
        myContext.startActivity(Intent.createChooser(launchBrowser, "Select Browser"))
    }

    /**
     * Only sets the visible header text of the four section headers.
     */
    private fun setUpHeaders(view: View) {
        val credits: ListHeaderView = view.findViewById(R.id.text_view_credits_header)
        val developedWith: ListHeaderView = view.findViewById(R.id.text_view_developed_with)
        val legal: ListHeaderView = view.findViewById(R.id.text_view_legal)
        val version: ListHeaderView = view.findViewById(R.id.text_view_version_header)

        credits.headerName = CREDITS_HEADER
        developedWith.headerName = IN_COLLAB_WITH
        legal.headerName = LEGAL
        version.headerName = VERSION_HEADER
    }

    /**
     * Sets each row's primary text, loads the legal text from the coa string resource, and then
     * attaches click handlers. The version row shows versionName, which can be null.
     */
    private fun setUpClickableListItems(view: View) {
        val credits: ListItemView = view.findViewById(R.id.text_view_credits)
        val collegeOfEngineering: ListItemView = view.findViewById(R.id.text_view_college_of_engineering)
        val its: ListItemView = view.findViewById(R.id.text_view_its)
        val privacyPolicy: ListItemView = view.findViewById(R.id.text_view_isu_privacy_policy)
        val googleTOS: ListItemView = view.findViewById(R.id.text_view_google_maps_tos)
        val weather: ListItemView = view.findViewById(R.id.text_view_weather)
        val version: ListItemView = view.findViewById(R.id.text_view_version_name)
        val legalese: TextView = view.findViewById(R.id.text_view_legalese)

        setText(weather, WEATHER_CREDIT)
        setText(its, ITS)
        setText(collegeOfEngineering, ENGINEERING_COLLEGE)
        setText(privacyPolicy, PRIVACY_POLICY)
        setText(googleTOS, GOOGLE_TOS)
        setText(credits, CREDITS)
        setText(version, versionName)

        // With no attached activity the safe calls yield null, and that null is what gets assigned
        // to the text.
        legalese.text = supportActivity?.resources?.getString(R.string.coa)

        // Argument order matters here: the first parameter of setOnClickListeners, named view,
        // receives privacyPolicy.
        setOnClickListeners(privacyPolicy, collegeOfEngineering, its, googleTOS, weather, credits, version)
    }

    private fun setText(view: ListItemView, name: String?) {
        view.setPrimaryText(name)
    }

    /**
     * Six rows open fixed URLs. supportActivity must be non-null at click time for the !! inside
     * each lambda.
     */
    private fun setOnClickListeners(view: ListItemView, collegeOfEngineering: ListItemView, its: ListItemView, googleTOS: ListItemView, weather: ListItemView, credits: ListItemView, version: ListItemView) {
        weather.setOnClickListener {
            goToURL(WEATHER_URL, supportActivity!!)
        }
        its.setOnClickListener {
            goToURL(ITS_URL, supportActivity!!)
        }
        collegeOfEngineering.setOnClickListener {
            goToURL(COLLEGE_OF_ENGINEERING_URL, supportActivity!!)
        }
        // Here view is the privacy policy row passed in as the first argument.
        view.setOnClickListener {
            goToURL(PRIVACY_POLICY_URL, supportActivity!!)
        }
        googleTOS.setOnClickListener {
            goToURL(GOOGLE_TOS_URL, supportActivity!!)
        }
        credits.setOnClickListener {
            goToURL(MYSTATE, supportActivity!!)
        }

        // The version row gets a listener only if a drawer layout exists when this runs; otherwise
        // tapping it does nothing. The drawer layout is passed to the popup as its parent
        // ViewGroup, together with the current versionName.
        supportActivity?.drawerLayout?.let { layout ->
            version.setOnClickListener {
                WhatsNewPopup.show(
                    layout as ViewGroup,
                    requireContext(),
                    versionName
                )
            }
        }
    }
}
