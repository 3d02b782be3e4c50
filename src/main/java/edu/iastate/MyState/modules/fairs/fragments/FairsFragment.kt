/*
 * Shows the list of fairs stored in Realm, loads them through the fairs data provider on a
 * background thread, and opens a fair's pager screen when a row is tapped or, once, from
 * navigation arguments. onCreateView wires up the views and starts pullData. The first success
 * callback ends the loading state and, on the UI thread, either acts on the arguments or builds
 * the list adapter. A second callback runs after parsing, refreshes the default Realm and passes
 * the result to the open pager fragment, if there is one. The isLoading and optionsMenuClickable
 * flags are set together by loading, and they decide which callbacks run and whether a swipe
 * starts a new pull.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.fairs.model.Fair
import edu.iastate.MyState.modules.fairs.views.FairListItemView

import io.realm.Realm
import io.realm.RealmBaseAdapter
import io.realm.RealmResults

class FairsFragment : MyStateFragment() {
    /**
     * Set after the first empty result, so an empty list triggers one extra pull before the
     * no-fairs view is shown.
     */
    private var emptyFairsAttempt = false
    private var isLoading = false
    private var optionsMenuClickable = false
    /**
     * Set once checkArguments finds arguments, so navigation arguments are acted on at most once
     * per fragment instance.
     */
    private var argumentsChecked = false

    @JvmField
    var dataProvider: FairsDataProvider? = null
    var thisContext: Context? = null
    private var rootView: View? = null

    private var listView: ListView? = null
    private var noFairsView: View? = null
    private var progressBar: ProgressBar? = null
    private var loadingText: TextView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Returns the first child fragment of the main nav host only when its class name matches
     * FairsPagerFragment, and null otherwise; each read repeats this lookup.
     */
    val openTabFragment: FairsPagerFragment?
        get() {
            val fairsCandidate = supportActivity?.supportFragmentManager?.findFragmentById(R.id.main_navhost)?.childFragmentManager?.fragments?.get(0)

            return if (fairsCandidate != null && fairsCandidate::class.java.name == FairsPagerFragment::class.java.name) {
                fairsCandidate as FairsPagerFragment?
            } else null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns true only when it navigated to a fair, which tells the caller not to build the list.
     * It returns false when the arguments were already checked, when there are none, or when no
     * fair id was passed.
     */
    private fun checkArguments(): Boolean {
        if (argumentsChecked) return false
        if (arguments == null) return false

        val args = FairsFragmentArgs.fromBundle(requireArguments())

        val fairToOpen = args.fairId
        val companyToOpen = args.companyId

        // When a fair id is present, the fair is opened once and the arguments are marked consumed.
        return if (fairToOpen != null) {
            argumentsChecked = true
            openFair(fairToOpen, companyToOpen)
            true
        } else {
            argumentsChecked = true
            false
        }

    }

    /**
     * companyID is null when the call comes from a list tap, and set when it comes from navigation
     * arguments.
     */
    fun openFair(fairId: String, companyID: String?) {
        val action = FairsFragmentDirections.actionFairsFragmentToFairsPagerFragment(companyID, fairId)
        navigate(action)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataProvider = FairsDataProvider.getInstance(requireContext())

        rootView = inflater.inflate(R.layout.fragment_careerfair, container, false)
        thisContext = context
        optionsMenuClickable = true
        swipeRefreshLayout = rootView?.findViewById(R.id.swipe_container) as SwipeRefreshLayout?
        progressBar = rootView?.findViewById(R.id.progress_bar_fair) as ProgressBar?
        loadingText = rootView?.findViewById(R.id.loading_text) as TextView?
        noFairsView = rootView?.findViewById(R.id.view_no_fairs)


        listView = rootView?.findViewById(R.id.careerfair_list) as ListView?
        loading(true)
        pullData()
        setUpSwipeRefresh()

        // The footer goes on before setUpFairsList sets any adapter, and its button opens the
        // email chooser in sendFairRequest.
        val footer = inflater.inflate(R.layout.view_fairs_submit_feedback, null, false)
        val footer2 = footer as RelativeLayout
        listView?.addFooterView(footer2)
        footer2.findViewById<View>(R.id.fairs_send_feedback).setOnClickListener { sendFairRequest() }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs rootView and listView from onCreateView; if toolbarHelper or listView is null,
        // this throws.
        val toolbarHelper = toolbarHelper!!
        toolbarHelper.setUpTitleBar(rootView as ViewGroup?, title, true)
        toolbarHelper.setContentScrollerForTitleBar(listView!!)
        toolbarHelper.setSwipeRefreshForTitleBar(swipeRefreshLayout)
    }

    private fun setUpSwipeRefresh() {
        swipeRefreshLayout?.setColorSchemeResources(R.color.myStateCardinal,
                R.color.myStateGold, R.color.isu_palette_rust, R.color.isu_palette_cream)

        // A swipe starts a pull only when no load is running, because optionsMenuClickable is
        // false between loading(true) and loading(false); after starting the pull, the listener
        // clears the indicator itself.
        swipeRefreshLayout?.setOnRefreshListener {
            if (optionsMenuClickable) {
                pullData()
                swipeRefreshLayout?.isRefreshing = false
            }
        }
    }

    private fun pullData() {
        val fairsCallback: DataProvider.Callback = object : DataProvider.Callback {
            // Stops a repeated onSuccess, whether it comes straight from the provider or through
            // dataParsedCallback, so the list is set up at most once per pull.
            var hadSuccess = false

            override fun onSuccess() {
                if (hadSuccess) return
                hadSuccess = true
                loading(false)
                // Posted to the UI thread because callbacks can arrive on the worker thread
                // started below; when checkArguments returns true, the list is skipped since the
                // screen navigates away.
                activity?.runOnUiThread { if (!checkArguments()) setUpFairsList() }
            }

            override fun onError() {
                // With no internet the toast asks the user to check their connection; otherwise it
                // says no fairs are available.
                showError(!FairsDataProvider.hasInternet(thisContext!!))
            }
        }

        val dataParsedCallback = object : DataProvider.Callback {
            override fun onSuccess() {
                // Moves the default Realm instance to the newest data before the list or pager
                // reads it.
                Realm.getDefaultInstance().refresh()
                // Forwards only while loading, so a parse that finishes after loading(false) does
                // not rebuild the list; the pager is told in both cases.
                if (isLoading) {
                    fairsCallback.onSuccess()
                }

                if (openTabFragment != null) openTabFragment!!.onDataParsed(true)
            }

            override fun onError() {
                if (isLoading) {
                    fairsCallback.onError()
                }

                if (openTabFragment != null) openTabFragment!!.onDataParsed(false)
            }
        }

        loading(true)

        // pullFairs runs off the main thread and gets both callbacks.
        Thread(Runnable {
            dataProvider!!.pullFairs(fairsCallback, dataParsedCallback)
        }).start()
    }

    /**
     * Sets up the list of fairs, including behavior of when a fair is clicked.
     */
    private fun setUpFairsList() {
        // The adapter wraps the provider's fairs results. If there are 0 fairs on the first pass,
        // one more pull runs; 0 again on the second pass shows the no-fairs view. The title bar
        // can scroll only when there are fairs.
        listView!!.adapter = Adapter(FairsDataProvider.getInstance(thisContext).fairs)
        if (FairsDataProvider.getInstance(thisContext).fairs.size == 0) {
            if (emptyFairsAttempt) {
                showNoFairsView(true)
            }
            else {
                emptyFairsAttempt = true
                pullData()
            }
        }
        else if (toolbarHelper != null) {
            toolbarHelper!!.setTitleBarCanScroll(true)
        }
    }

    private fun showError(internetIssue: Boolean) {
        Toast.makeText(context,
                if (internetIssue) "Trouble getting fairs, please check your Internet and try again."
                else "No fairs available, try again later!",
                Toast.LENGTH_SHORT).show()
        loading(false)
    }

    private fun showNoFairsView(show: Boolean) {
        // Fades the alpha rather than changing visibility, so the view stays in the layout even
        // when it is at alpha 0.
        noFairsView!!.animate().alpha(if (show) 1f else 0f).setDuration(250).start()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.career_fairs_menu, menu)

        // The alert item is visible only when at least one alert exists for this screen's title.
        val alerts = getAlertsForFragment(title, realm)
        val menuItem = menu.findItem(R.id.action_alert)
        menuItem.isVisible = alerts.isEmpty().not()

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_alert) {
            val alerts = getAlertsForFragment(title, realm)
            if (alerts.isEmpty().not()) {
                // The first alert is shown as the main one, and the rest of the list is passed
                // with it.
                val trueAlert = alerts.removeAt(0)
                showAlertDialog(trueAlert, alerts)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows or hides the refresh spinner and toggles whether the options menu is clickable.
     * @param started Flag to start the spinner
     */
    private fun loading(started: Boolean) {
        // Spinner changes are posted to the layout so they run on the UI thread even when a data
        // callback calls this; the two flags are set directly.
        isLoading = started
        if (started) {
            showNoFairsView(false)
            // Skips the post when a swipe is already showing the spinner.
            if (swipeRefreshLayout!= null && !swipeRefreshLayout!!.isRefreshing) {
                swipeRefreshLayout?.post {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout!!.isRefreshing = true
                }
            }
            optionsMenuClickable = false
        } else {
            swipeRefreshLayout?.post {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout!!.isRefreshing = false
            }
            optionsMenuClickable = true
        }
    }

    private fun sendFairRequest() {
        val emailIntent = Intent(Intent.ACTION_SEND)
        // Opens a chooser of apps that handle ACTION_SEND, with a body that leaves a blank for the
        // fair name.
        emailIntent.type = "plain/text"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MyState Android App Contact - Fair Request")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'd like to have my fair named _ featured in the fairs module of MyState.")
        supportActivity!!.startActivity(Intent.createChooser(emailIntent, "Send Email"))
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }


    /**
     * Builds each row from a Fair and from company counts that come from the data provider,
     * reusing convertView when one is given.
     */
    internal inner class Adapter(private val fairs: RealmResults<Fair>) : RealmBaseAdapter<Fair>(fairs) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            if (convertView == null) {
                val inflater = LayoutInflater.from(context)
                convertView = inflater.inflate(R.layout.view_careerfair_names, parent, false)
            }
            val fair: Fair? = fairs[position]
            if (fair != null) {
                val fairListItemView: FairListItemView = convertView!!.findViewById(R.id.careerfair_item)
                val fairID = fair.fairID
                val dataProvider = dataProvider!!
                val numberOfCompanies = dataProvider.getAllCompaniesFromFair(fairID)?.size

                // Row values are set only when the provider returns a company list for the fair;
                // the checked and favorited counts are passed along with its size.
                if (numberOfCompanies != null) {
                    fairListItemView.setFairValues(fair.title!!, fair.startDate!!, numberOfCompanies,
                            dataProvider.getCheckedCompaniesForFair(fairID).size,
                            dataProvider.getFavoritedCompaniesForFair(fairID).size)
                }
                convertView.setOnClickListener {
                    analytics?.reportSelectContent("career_fair", fair.title)

                    // A fair without an id is still reported to analytics but opens nothing.
                    fair.fairID?.let { openFair(it, null) }
                }
            }
            return convertView!!
        }

    }
}
