/*
 * Shows one library request taken from the navigation arguments and lets the user cancel it from
 * the options menu. onCreateView inflates the layout and gets the LibraryDataProvider. onResume
 * then reads the request and fills each detail row, hiding a row and its header when the value is
 * empty or the text "null". Cancelling asks for confirmation first, then calls the provider. On
 * success the screen is popped from the back stack; on error the progress overlay is hidden. The
 * menu item stays disabled while the dialog is open or a cancel is in flight.
 */
package edu.iastate.MyState.modules.library.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.library.LibraryDataProvider
import edu.iastate.MyState.modules.library.Models.Requests

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the details of a single library request and lets the user cancel it.
 */
class RequestDetailFragment : MyStateFragment() {
    /**
     * Kept so createLayout can look up views later; createLayout unwraps it with !!, so it must
     * run only after onCreateView.
     */
    private var rootView: View? = null
    lateinit var libraryDataProvider: LibraryDataProvider
    /**
     * Null until onResume reads the arguments; showCancelPopup and createLayout both unwrap it
     * with !!.
     */
    private var request: Requests? = null
    /**
     * Overlay shown while the cancel call is in progress.
     */
    private var progressLayout: RelativeLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // lateinit, so any use of the provider before onCreateView throws.
        libraryDataProvider = LibraryDataProvider.getInstance(requireContext())

        rootView = inflater.inflate(R.layout.library_card_request_detail_view, container, false)
        progressLayout = rootView?.findViewById(R.id.request_progress_layout)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Reading the arguments here rebuilds the layout each time the fragment comes back to the
     * foreground, always from the same arguments.
     */
    override fun onResume() {
        super.onResume()
        if (arguments != null) {
            val args = RequestDetailFragmentArgs.fromBundle(requireArguments())
            request = args.request
            createLayout()
        } else {
            // With no arguments only a toast is shown, and the views keep whatever the layout
            // defines.
            Toast.makeText(context, "Error loading Request.", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.library_requests_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cancel -> {
                // Disabling the item before the dialog appears stops a second tap from opening
                // another dialog or sending a second cancel.
                item.isEnabled = false
                showCancelPopup(item)
            }
        }
        // The superclass result is returned for every item, including the cancel action.
        return super.onOptionsItemSelected(item)
    }


    private fun showCancelPopup(item: MenuItem) {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        val alertDialog = builder.create()
        alertDialog.setTitle("Notice")
        alertDialog.setMessage("Are you sure you want to cancel this request?")
        // The account name and the request ID are sent to the provider, and the overlay stays
        // visible until a callback arrives.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES") { dialog, which ->
            progressLayout!!.visibility = View.VISIBLE
            val user = OnboardingTools.getOnboardingUser(context)

            // The library account name is the part of the e-mail before the "@"
            libraryDataProvider.cancelLibraryRequest(context, user.email.substring(0, user.email.indexOf("@")), request!!.requestID, object : DataProvider.Callback {
                override fun onSuccess() {
                    context?.let { Toast.makeText(it, "Request cancelled successfully.", Toast.LENGTH_SHORT).show() }
                    // The activity check skips the UI work if the callback arrives after the
                    // fragment is detached; on success the overlay is not hidden because the
                    // screen is popped.
                    if (activity != null) {
                        item.isEnabled = true
                        activity!!.supportFragmentManager.popBackStack()
                    }
                }

                override fun onError() {
                    // Hiding the overlay and re-enabling the item lets the user try the cancel
                    // again.
                    progressLayout!!.visibility = View.GONE
                    item.isEnabled = true
                    context?.let { Toast.makeText(it, "Error cancelling request.", Toast.LENGTH_SHORT).show() }
                }
            })

        }
        // Declining restores the menu item before closing the dialog, so cancel can be chosen
        // again.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "NO") { dialog, which ->
            item.isEnabled = true
            alertDialog.cancel()
        }

        alertDialog.show()
    }

    /**
     * Every field after the availability block follows one pattern: read the value, check it
     * against empty and "null", then either show it or hide both the value and its header.
     */
    private fun createLayout() {
        var title: TextView = rootView!!.findViewById(R.id.request_detail_title)
        val rTitle: String = request!!.requestTitle
        // The literal text "null" counts as a missing value, the same as an empty string.
        if (rTitle.isNotEmpty() && rTitle != "null") {
            title.text = rTitle
        } else {
            title.visibility = View.GONE
        }

        title = rootView!!.findViewById(R.id.request_detail_author)
        val author: TextView = rootView!!.findViewById(R.id.request_detail_author_header)
        val rAuthor = request!!.requestAuthor
        // For the author, the text "Author" is also treated as missing.
        if (rAuthor.isNotEmpty() && rAuthor != "null" && rAuthor != "Author") {
            title.text = rAuthor
        } else {
            title.visibility = View.GONE
            author.visibility = View.GONE
        }

        val rAvailabilityString: String = ""
        // initParser reads yyyy-MM-dd values; formatter writes them as a weekday abbreviation, a
        // two-digit day, a month abbreviation and a four-digit year. Locale.US keeps the day and
        // month names in English.
        val formatter = SimpleDateFormat("E, dd MMM yyyy", Locale.US)
        val initParser = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        try {
            val availabilityDate = initParser.parse(rAvailabilityString)
            val formattedDate = formatter.format(availabilityDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        title = rootView!!.findViewById(R.id.request_detail_location)
        val location: TextView = rootView!!.findViewById(R.id.request_detail_location_header)
        val rLocation: String = request!!.pickupLocation
        if (rLocation.isNotEmpty() && rLocation != "null") {
            title.text = rLocation
        } else {
            title.visibility = View.GONE
            location.visibility = View.GONE
        }

        title = rootView!!.findViewById(R.id.request_detail_comments)
        val comments: TextView = rootView!!.findViewById(R.id.request_detail_comments_header)
        val rComments = request!!.comments
        if (rComments.isNotEmpty() && rComments != "null") {
            title.text = rComments
        } else {
            title.visibility = View.GONE
            comments.visibility = View.GONE
        }

        title = rootView!!.findViewById(R.id.request_detail_status)
        val status: TextView = rootView!!.findViewById(R.id.request_detail_status_header)
        val rStatus = request!!.requestStatus
        if (rStatus.isNotEmpty() && rStatus != "null") {
            // Underscores become spaces, so "IN_TRANSIT" is shown as "IN TRANSIT".
            title.text = rStatus.replace("_", " ")
        } else {
            title.visibility = View.GONE
            status.visibility = View.GONE
        }

        title = rootView!!.findViewById(R.id.request_detail_queue)
        val queue: TextView = rootView!!.findViewById(R.id.request_detail_queue_header)
        val rQueue = request!!.placeInQueue
        if (rQueue.isNotEmpty() && rQueue != "null") {
            title.text = rQueue
        } else {
            title.visibility = View.GONE
            queue.visibility = View.GONE
        }

        title = rootView!!.findViewById(R.id.request_detail_date_requested)
        val dateRequested: TextView = rootView!!.findViewById(R.id.request_detail_date_requested_header)
        val rDateRequested = request!!.requestDate
        // Starting from the raw value means that if parsing fails, the unformatted string is shown
        // instead of the formatted date.
        var rRequestedString: String? = request!!.requestDate
        try {
            // An empty or "null" date throws ParseException here, which is reported to Crashlytics
            // before the check below hides the row.
            val formattedRequestedDate = initParser.parse(rDateRequested)
            rRequestedString = formatter.format(formattedRequestedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        if (request!!.requestDate.isNotEmpty() && request!!.requestDate != "null") {
            title.text = rRequestedString
        } else {
            title.visibility = View.GONE
            dateRequested.visibility = View.GONE
        }

        title = rootView!!.findViewById(R.id.request_detail_expiration)
        val expiration: TextView = rootView!!.findViewById(R.id.request_detail_expiration_header)
        val rExpiration = request!!.expiration
        // The raw expiration value is the fallback used when it cannot be parsed.
        var rExpirationDate: String? = request!!.expiration
        try {
            val formattedExpirationDate = initParser.parse(rExpiration)
            rExpirationDate = formatter.format(formattedExpirationDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // The row is shown or hidden based on the raw value, not on whether parsing succeeded.
        if (request!!.expiration.isNotEmpty() && request!!.expiration != "null") {
            title.text = rExpirationDate
        } else {
            title.visibility = View.GONE
            expiration.visibility = View.GONE
        }

    }

    override fun onPause() {
        super.onPause()
        // Clears the action bar subtitle when the fragment leaves the foreground.
        supportActionBar?.subtitle = null
    }
}
