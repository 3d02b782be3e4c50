/*
 * Shows the signed-in user's library account as one list with sticky headers, holding loans, then
 * requests, then fees. onCreateView either shows an upgrade panel for certain roles, or seeds each
 * section with one placeholder row and calls updateData. updateData fires three provider requests
 * that do not wait for each other. Each success bumps the shared doneLoading counter, swaps in any
 * non-empty result, and rebuilds the adapter; the third success hides the progress view. Any error
 * shows the error panel, and the retry button and pull-to-refresh reset the state and run the same
 * sequence again.
 */
package edu.iastate.MyState.modules.library.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.library.LibraryDataProvider
import edu.iastate.MyState.modules.library.LibraryDataProvider.FeeRequestCallback
import edu.iastate.MyState.modules.library.LibraryDataProvider.FeeRequestInfo
import edu.iastate.MyState.modules.library.LibraryDataProvider.LibraryRequestsRequestCallback
import edu.iastate.MyState.modules.library.LibraryDataProvider.LibraryRequestsRequestInfo
import edu.iastate.MyState.modules.library.LibraryDataProvider.LoanRequestCallback
import edu.iastate.MyState.modules.library.LibraryDataProvider.LoanRequestInfo
import edu.iastate.MyState.modules.library.LibraryFragmentDirections
import edu.iastate.MyState.modules.library.Models.Fee
import edu.iastate.MyState.modules.library.Models.Loan
import edu.iastate.MyState.modules.library.Models.Requests

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * Fragment that owns the views, the three data lists and the load counter; the inner
 * LibraryCardAdapter reads the lists through its constructor and navigates through the fragment.
 */
class CardFragment : MyStateFragment() {

    /**
     * View references below are set in onCreateView and cleared in onDestroyView, so code that
     * runs after the view is gone must reach them null-safely.
     */
    private var refreshLayout: SwipeRefreshLayout? = null
    private var progressBar: RelativeLayout? = null
    private var rootView: View? = null
    private var stickyHeaderListView: MyStateStickyHeaderListView? = null
    private var errorLayout: RelativeLayout? = null
    private var libraryCardAdapter: LibraryCardAdapter? = null
    /**
     * Starts as a single placeholder Loan so the Loans header appears; replaced only when a fetch
     * returns a non-empty list, so an empty result keeps the placeholder.
     */
    private var loans: ArrayList<Loan>? = null
    /**
     * Same placeholder rule as loans, for the Requests section.
     */
    private var requests: ArrayList<Requests>? = null
    /**
     * Same placeholder rule, for the Fees section; its placeholder has totalBalance set to
     * "$0.00".
     */
    private var fees: ArrayList<Fee>? = null
    /**
     * Set in onCreateView; updateData must not run before that or the lateinit access throws.
     */
    lateinit var libraryDataProvider: LibraryDataProvider
    /**
     * Counts successful callbacks in the current load round; reset to 0 before each round, and the
     * value 3 means all three requests have succeeded.
     */
    private var doneLoading = 0
    /**
     * Key sent with every provider request; while it is null, updateData sends no requests at all.
     */
    private var netID: String? = null
    /**
     * Role values from OnboardingTools.getRole for which the card shows the upgrade panel instead
     * of loading data.
     */
    private val disabledRoles = arrayOf(-1, 3, 4, 5, 6)

    /**
     * Drops every view reference so the fragment does not hold views after they are destroyed; the
     * callbacks use safe calls on these fields, so a result that arrives later touches no view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        stickyHeaderListView = null
        progressBar = null
        errorLayout = null
        refreshLayout = null
    }

    /**
     * Adds nothing beyond the superclass; all setup happens in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_library_card,
                container, false)

        // Obtained each time the view is created, before any path that can reach updateData.
        libraryDataProvider = LibraryDataProvider.getInstance(requireContext())

        // Looked up before the role check because both branches use or hide these views.
        refreshLayout = rootView?.findViewById(R.id.card_refresh_layout)
        progressBar = rootView?.findViewById(R.id.card_progress_layout)
        stickyHeaderListView = rootView?.findViewById(R.id.card_sticky_list)
        errorLayout = rootView?.findViewById(R.id.card_error_layout)

        // Users with a role in disabledRoles get only the upgrade panel; no listeners are set and
        // no data is requested for them.
        if (disabledRoles.contains(OnboardingTools.getRole(context))) {
            val upgradeLayout = rootView?.findViewById<RelativeLayout>(R.id.card_upgrade_layout)
            upgradeLayout?.visibility = View.VISIBLE
            refreshLayout?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            stickyHeaderListView?.visibility = View.GONE
            errorLayout?.visibility = View.GONE
            val upgradeButton = upgradeLayout?.findViewById<View>(R.id.card_upgrade_button)
            upgradeButton?.setOnClickListener {
                // Erases the stored user info, then starts onboarding in a new task with the old
                // task cleared, so Back cannot return to this screen.
                OnboardingTools.erasePersistentUserInfo(context)
                val intent = Intent(context, OnboardingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        } else {
            val onboardingUser = OnboardingTools.getOnboardingUser(context)
            if (onboardingUser != null) {
                // netID is the part of the account email before the first "@".
                netID = onboardingUser.email.substring(0, onboardingUser.email.indexOf("@"))
                // One placeholder per section, so all three headers and their rows exist before
                // any data arrives.
                loans = ArrayList()
                loans!!.add(Loan())
                requests = ArrayList()
                requests!!.add(Requests())
                fees = ArrayList()
                val temp = Fee()
                temp.totalBalance = "$0.00"
                fees!!.add(temp)
                // The list shows the placeholders at once; updateData then hides the list behind
                // the progress view until all three loads succeed.
                libraryCardAdapter = LibraryCardAdapter(context, loans, requests, fees)
                stickyHeaderListView?.setAdapter(libraryCardAdapter)
                updateData()
            }
            // Retry rebuilds the placeholders and adapter and reloads, so a failed round leaves no
            // partial data behind.
            val errorButton = errorLayout?.findViewById<View>(R.id.card_error_button)
            errorButton?.setOnClickListener {
                doneLoading = 0
                loans = ArrayList()
                loans!!.add(Loan())
                requests = ArrayList()
                requests!!.add(Requests())
                fees = ArrayList()
                val temp = Fee()
                temp.totalBalance = "$0.00"
                fees!!.add(temp)
                libraryCardAdapter = LibraryCardAdapter(context, loans, requests, fees)
                stickyHeaderListView?.setAdapter(libraryCardAdapter)
                updateData()
            }
            // Refresh is disabled for the whole round so a second pull cannot start overlapping
            // requests; the third successful callback turns it back on.
            refreshLayout?.setOnRefreshListener {
                refreshLayout?.setEnabled(false)
                refreshLayout?.setRefreshing(true)
                doneLoading = 0
                loans = ArrayList()
                loans!!.add(Loan())
                requests = ArrayList()
                requests!!.add(Requests())
                fees = ArrayList()
                val temp = Fee()
                temp.totalBalance = "$0.00"
                fees!!.add(temp)
                libraryCardAdapter = LibraryCardAdapter(context, loans, requests, fees)
                stickyHeaderListView?.setAdapter(libraryCardAdapter)
                updateData()
            }
        }
        return rootView
    }

    /**
     * Hides the list and the error panel and shows progress before sending anything. The three
     * requests run concurrently, so completion is counted with doneLoading rather than judged by
     * which request returns last.
     */
    private fun updateData() {
        stickyHeaderListView!!.visibility = View.GONE
        errorLayout!!.visibility = View.GONE
        progressBar!!.visibility = View.VISIBLE
        doneLoading = 0
        netID?.let {
            libraryDataProvider.requestUserLoans(context, it,
                    object: LoanRequestCallback {
                        override fun onSuccess(info: LoanRequestInfo?,
                                              libraryLoanResults: ArrayList<Loan>?) {
                            // Order does not matter: if fees, then loans, then requests succeed,
                            // the counter reads 1, 2, 3, and only the third callback reveals the
                            // list.
                            doneLoading++
                            if (doneLoading == 3) {
                                progressBar?.visibility = View.GONE
                                stickyHeaderListView?.visibility = View.VISIBLE
                                refreshLayout?.isEnabled = true
                                refreshLayout?.isRefreshing = false
                            }
                            // An empty list from the server keeps the placeholder row, so the
                            // adapter can show the "no loans" text.
                            if (libraryLoanResults == null || libraryLoanResults.size != 0) {
                                loans = libraryLoanResults
                            }
                            // A fresh adapter is built from all three current lists, so each
                            // result is shown together with whatever the other two callbacks have
                            // stored so far.
                            stickyHeaderListView?.setAdapter(LibraryCardAdapter(
                                    context, loans, requests, fees))
                        }

                        // The counter is not advanced here, so the list stays hidden; only the
                        // retry button or a refresh starts a new round with the counter at 0.
                        override fun onError() {
                            progressBar?.visibility = View.GONE
                            stickyHeaderListView?.visibility = View.GONE
                            errorLayout?.visibility = View.VISIBLE
                        }
                    })
        }
        netID?.let {
            // Same counting and placeholder rules as the loan request, applied to the requests
            // list.
            libraryDataProvider.requestUserRequests(context, it,
                    object: LibraryRequestsRequestCallback {
                        override fun onSuccess(info: LibraryRequestsRequestInfo?,
                                               libraryRequestsResults: ArrayList<Requests>?) {
                            doneLoading++
                            if (doneLoading == 3) {
                                progressBar?.visibility = View.GONE
                                stickyHeaderListView?.visibility = View.VISIBLE
                                refreshLayout?.setEnabled(true)
                                refreshLayout?.setRefreshing(false)
                            }
                            // An empty result keeps the Requests placeholder in place.
                            if (libraryRequestsResults == null || libraryRequestsResults.size != 0) {
                                requests = libraryRequestsResults
                            }
                            stickyHeaderListView?.setAdapter(
                                    LibraryCardAdapter(context, loans, requests, fees))
                        }

                        // Any single failure replaces the whole view with the error panel, even if
                        // the other requests succeed.
                        override fun onError() {
                            progressBar?.visibility = View.GONE
                            stickyHeaderListView?.visibility = View.GONE
                            errorLayout?.visibility = View.VISIBLE
                        }
                    })
        }
        netID?.let {
            // Same counting and placeholder rules, applied to the fees list.
            libraryDataProvider.requestUserFees(context, it,
                    object: FeeRequestCallback {
                        override fun onSuccess(info: FeeRequestInfo?, libraryFeeResults: ArrayList<Fee>?) {
                            doneLoading++
                            if (doneLoading == 3) {
                                progressBar?.visibility = View.GONE
                                stickyHeaderListView?.visibility = View.VISIBLE
                                refreshLayout?.isEnabled = true
                                refreshLayout?.isRefreshing = false
                            }
                            // An empty result keeps the "$0.00" placeholder fee.
                            if (libraryFeeResults == null || libraryFeeResults.size != 0) {
                                fees = libraryFeeResults
                            }
                            stickyHeaderListView?.setAdapter(LibraryCardAdapter(context, loans, requests, fees))
                        }

                        // Same handling as the other two error callbacks.
                        override fun onError() {
                            progressBar?.visibility = View.GONE
                            stickyHeaderListView?.visibility = View.GONE
                            errorLayout?.visibility = View.VISIBLE
                        }
                    })
        }
    }

    /**
     * The alert icon is shown only when getAlertsForFragment returns at least one alert stored
     * under "Library" in realm.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.library_menu, menu)
        val alerts = getAlertsForFragment("Library", realm)
        val menuItem = menu.findItem(R.id.action_alert)
        menuItem.isVisible = alerts.isNotEmpty()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Re-reads the alerts when tapped. The first alert is removed from the fetched list and passed
     * to showAlertDialog together with the remaining ones; the call always falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_alert) {
            val alerts = getAlertsForFragment("Library", realm)
            if (alerts.isNotEmpty()) {
                val firstAlert = alerts.removeAt(0)
                showAlertDialog(firstAlert, alerts)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Flattens loans, requests and fees, in that order, into one list and groups rows under
     * headers by item type. All three collections must be non-null, because init dereferences each
     * of them with !!.
     */
    inner class LibraryCardAdapter(context: Context?, loans: Collection<Loan>?,
                                   requests: Collection<Requests>?,
                                   fees: Collection<Fee>?) : BaseAdapter(), StickyListHeadersAdapter {
        /**
         * Holds the rows as Any, so getView and the header methods branch on the runtime type of
         * each element.
         */
        private val items: ArrayList<Any> = ArrayList()
        /**
         * Built from the context passed in; that parameter is not kept, so getHeaderView uses the
         * fragment's context instead.
         */
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        init {
            items.addAll(loans!!)
            items.addAll(requests!!)
            items.addAll(fees!!)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        /**
         * Row ids are just positions, so they change whenever a new adapter is built.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a new row on every call and never reuses convertView. The holder is stored as
         * the row's tag but not read back. An item of any other type gets convertView returned
         * unchanged.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            if (items[position] is Loan) {
                val viewHolder: LoanViewHolder
                val loanItem = inflater.inflate(R.layout.library_card_loan_item, parent, false)
                viewHolder = LoanViewHolder()
                viewHolder.chevron = loanItem.findViewById(R.id.action_chevron_loan)
                viewHolder.noLoans = loanItem.findViewById(R.id.no_loans_text)
                viewHolder.title = loanItem.findViewById(R.id.loan_title)
                viewHolder.author = loanItem.findViewById(R.id.loan_author)
                viewHolder.dueDate = loanItem.findViewById(R.id.loan_due)
                viewHolder.status = loanItem.findViewById(R.id.loan_status)
                loanItem.tag = viewHolder

                val loan = items[position] as Loan
                // A loan with an empty title is drawn as the "no loans" message: details and
                // chevron hidden, and no click listener set.
                if (loan.loanTitle == "") {
                    viewHolder.chevron?.visibility = View.GONE
                    viewHolder.noLoans?.visibility = View.VISIBLE
                    viewHolder.title?.visibility = View.GONE
                    viewHolder.author?.visibility = View.GONE
                    viewHolder.dueDate?.visibility = View.GONE
                    viewHolder.status?.visibility = View.GONE
                } else {
                    viewHolder.chevron?.visibility = View.VISIBLE
                    viewHolder.noLoans?.visibility = View.GONE
                    viewHolder.title?.visibility = View.VISIBLE
                    viewHolder.title?.text = loan.loanTitle
                    // The author view is hidden when the author is empty or literally "Author";
                    // the text is still assigned.
                    if (loan.loanAuthor == "Author" || loan.loanAuthor == "") {
                        viewHolder.author?.visibility = View.GONE
                    }
                    viewHolder.author?.text = loan.loanAuthor
                    viewHolder.dueDate?.visibility = View.VISIBLE
                    // Keeps only the part before "T", which is parsed as yyyy-MM-dd and printed as
                    // weekday, day, month abbreviation and year in the US locale.
                    val dateString = loan.dueDate.substring(0, loan.dueDate.indexOf("T"))
                    @SuppressLint("SimpleDateFormat")
                    val outputFormat = SimpleDateFormat("E, dd MMM yyyy", Locale.US)
                    @SuppressLint("SimpleDateFormat")
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    // If parsing fails, the row shows just "Due: ", and the exception is printed
                    // and sent to Crashlytics rather than thrown.
                    var formattedDateString = "Due: "
                    try {
                        val dateObject = inputFormat.parse(dateString)
                        formattedDateString = "Due: " + outputFormat.format(dateObject)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    val spannableFormattedDueDate = SpannableStringBuilder(formattedDateString)
                    // Characters 0 to 4 cover "Due:", the four-character label, so only the label
                    // is bold.
                    spannableFormattedDueDate.setSpan(StyleSpan(Typeface.BOLD), 0, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    viewHolder.dueDate?.setText(spannableFormattedDueDate)
                    viewHolder.status?.visibility = View.VISIBLE
                    val spannableLoanStatus = SpannableStringBuilder("Status: " + loan.loanStatus)
                    // "Status:" is seven characters, so the span 0 to 7 bolds the label and not
                    // the value.
                    spannableLoanStatus.setSpan(StyleSpan(Typeface.BOLD), 0, 7,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    viewHolder.status?.setText(spannableLoanStatus)
                    // Tapping a filled loan row navigates to the loan detail screen, passing this
                    // Loan as the argument.
                    loanItem.setOnClickListener {
                        val directions = LibraryFragmentDirections.actionLibraryFragmentToLoanDetailFragment(loan)
                        navigate(directions)
                    }
                }
                return loanItem
            } else if (items[position] is Requests) {
                val viewHolder: RequestViewHolder
                val requestItem = inflater.inflate(R.layout.library_card_request_item, parent, false)
                viewHolder = RequestViewHolder()
                viewHolder.chevron = requestItem.findViewById(R.id.action_chevron_request)
                viewHolder.noRequests = requestItem.findViewById(R.id.no_requests_text)
                viewHolder.title = requestItem.findViewById(R.id.request_title)
                viewHolder.author = requestItem.findViewById(R.id.request_author)
                viewHolder.location = requestItem.findViewById(R.id.request_pickup)
                viewHolder.status = requestItem.findViewById(R.id.request_status)
                requestItem.tag = viewHolder

                val request = items[position] as Requests
                // A request with an empty title shows the "no requests" message, with no details
                // and no click listener.
                if (request.requestTitle == "") {
                    viewHolder.chevron?.visibility = View.GONE
                    viewHolder.noRequests?.visibility = View.VISIBLE
                    viewHolder.title?.visibility = View.GONE
                    viewHolder.author?.visibility = View.GONE
                    viewHolder.location?.visibility = View.GONE
                    viewHolder.status?.visibility = View.GONE
                } else {
                    viewHolder.chevron?.visibility = View.VISIBLE
                    viewHolder.noRequests?.visibility = View.GONE
                    viewHolder.title?.visibility = View.VISIBLE
                    viewHolder.title?.text = request.requestTitle
                    // Same author rule as loans: empty or literal "Author" hides the view.
                    if (request.requestAuthor == "Author" || request.requestAuthor == "") {
                        viewHolder.author?.visibility = View.GONE
                    }
                    viewHolder.author?.text = request.requestAuthor
                    viewHolder.location?.visibility = View.VISIBLE
                    val spannableLoc = SpannableStringBuilder("Pickup Location: " + request.pickupLocation)
                    // "Pickup Location:" is 16 characters, matching the span end of 16.
                    spannableLoc.setSpan(StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    viewHolder.location?.setText(spannableLoc)
                    viewHolder.status?.visibility = View.VISIBLE
                    // Underscores in the status become spaces, so a status "A_B" shows as "A B";
                    // requestStatus must be non-null here or !! throws.
                    val spannableReqStatus = SpannableStringBuilder("Request Status: " + request.requestStatus!!.replace("_".toRegex(), " "))
                    // "Request Status:" is 15 characters, matching the span end of 15.
                    spannableReqStatus.setSpan(StyleSpan(Typeface.BOLD), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    viewHolder.status?.setText(spannableReqStatus)
                    // Opens the request detail screen for this request.
                    requestItem.setOnClickListener {
                        val directions = LibraryFragmentDirections.actionLibraryFragmentToRequestDetailFragment(request)
                        navigate(directions)
                    }
                }
                return requestItem
            } else if (items[position] is Fee) {
                val viewHolder: FeeViewHolder
                val feeItem = inflater.inflate(R.layout.library_card_fee_item, parent, false)
                viewHolder = FeeViewHolder()
                viewHolder.chevron = feeItem.findViewById(R.id.action_chevron_fee)
                viewHolder.noFees = feeItem.findViewById(R.id.no_fees_text)
                viewHolder.title = feeItem.findViewById(R.id.fee_title)
                viewHolder.creation = feeItem.findViewById(R.id.fee_creation)
                viewHolder.remaining = feeItem.findViewById(R.id.fee_amount_left)
                viewHolder.original = feeItem.findViewById(R.id.fee_amount_original)
                feeItem.tag = viewHolder

                val fee = items[position] as Fee
                // A fee with an empty title shows the "no fees" message, with no details and no
                // click listener.
                if (fee.feeTitle == "") {
                    viewHolder.chevron?.visibility = View.GONE
                    viewHolder.noFees?.visibility = View.VISIBLE
                    viewHolder.title?.visibility = View.GONE
                    viewHolder.creation?.visibility = View.GONE
                    viewHolder.remaining?.visibility = View.GONE
                    viewHolder.original?.visibility = View.GONE
                } else {
                    viewHolder.chevron?.visibility = View.VISIBLE
                    viewHolder.noFees?.visibility = View.GONE
                    viewHolder.title?.visibility = View.VISIBLE
                    viewHolder.title?.text = fee.feeTitle
                    viewHolder.creation?.visibility = View.VISIBLE
                    // Uses the same date handling as loans: the text before "T" is parsed as
                    // yyyy-MM-dd and reformatted.
                    val dateString = fee.creationTime.substring(0, fee.creationTime.indexOf("T"))
                    @SuppressLint("SimpleDateFormat")
                    val outputFormat = SimpleDateFormat("E, dd MMM yyyy", Locale.US)
                    @SuppressLint("SimpleDateFormat")
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    // On a parse failure the row reads only "Created On: ", and the error goes to
                    // Crashlytics.
                    var formattedDateString = "Created On: "
                    try {
                        val dateObject = inputFormat.parse(dateString)
                        formattedDateString = "Created On: " + outputFormat.format(dateObject)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    // Assigned as plain text, so the creation label is the only one in a fee row
                    // that is not bold.
                    viewHolder.creation?.text = formattedDateString
                    viewHolder.remaining?.visibility = View.VISIBLE
                    val spannableAmtLeft = SpannableStringBuilder("Amount Left: " + fee.balance)
                    // "Amount Left:" is 12 characters, matching the span end of 12.
                    spannableAmtLeft.setSpan(StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    viewHolder.remaining?.setText(spannableAmtLeft)
                    viewHolder.original?.visibility = View.VISIBLE
                    val spannableAmtOrg = SpannableStringBuilder("Original Amount: " + fee.originalAmount)
                    // "Original Amount:" is 16 characters, matching the span end of 16.
                    spannableAmtOrg.setSpan(StyleSpan(Typeface.BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    viewHolder.original?.setText(spannableAmtOrg)
                    // Opens the fee detail screen for this fee.
                    feeItem.setOnClickListener {
                        val directions = LibraryFragmentDirections.actionLibraryFragmentToFeeDetailFragment(fee)
                        navigate(directions)
                    }
                }
                return feeItem
            }
            return convertView
        }

        /**
         * Creates a new header view every call, using the fragment's context. Any item that is
         * neither a Loan nor a Requests is labelled "Fees".
         */
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val headerView = ListHeaderView(context!!)
            if (items[position] is Loan) {
                headerView.headerName = "Loans"
            } else if (items[position] is Requests) {
                headerView.headerName = "Requests"
            } else {
                headerView.headerName = "Fees"
            }
            return headerView
        }

        /**
         * Ids 0, 1 and 2 follow the order items were added, so each section is one contiguous run.
         * For example, with 2 loans, 1 request and 1 fee, positions 0 and 1 get id 0, position 2
         * gets id 1, and position 3 gets id 2.
         */
        override fun getHeaderId(position: Int): Long {
            return if (items[position] is Loan) {
                0
            } else if (items[position] is Requests) {
                1
            } else {
                2
            }
        }

        /**
         * Holds the views of one loan row; getView fills it and stores it as the row's tag.
         */
        inner class LoanViewHolder {
            var chevron: ImageView? = null
            var noLoans: TextView? = null
            var title: TextView? = null
            var author: TextView? = null
            var dueDate: TextView? = null
            var status: TextView? = null
        }

        /**
         * Views of one request row, filled the same way as the loan holder.
         */
        inner class RequestViewHolder {
            var chevron: ImageView? = null
            var noRequests: TextView? = null
            var title: TextView? = null
            var author: TextView? = null
            var location: TextView? = null
            var status: TextView? = null
        }

        /**
         * Views of one fee row, filled the same way as the loan holder.
         */
        inner class FeeViewHolder {
            var chevron: ImageView? = null
            var noFees: TextView? = null
            var title: TextView? = null
            var creation: TextView? = null
            var remaining: TextView? = null
            var original: TextView? = null
        }

    }

}
