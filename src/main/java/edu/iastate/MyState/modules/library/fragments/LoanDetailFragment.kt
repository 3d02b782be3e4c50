/*
 * Shows one library loan passed in through navigation arguments and lets the user renew it from
 * the options menu. onCreateView sets rootView and libraryDataProvider, which onResume and the
 * renew flow later rely on. Each onResume reads the Loan again and fills the text views, turning
 * the due, renew and loan dates from yyyy-MM-dd into "E, dd MMM yyyy". When a date fails to parse,
 * the error is logged and the raw string is shown instead. Choosing renew disables the menu item
 * and opens a confirmation dialog; YES calls renewLibraryLoan and, on success, pops back.
 */
package edu.iastate.MyState.modules.library.fragments

import android.content.DialogInterface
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
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.library.LibraryDataProvider
import edu.iastate.MyState.modules.library.Models.Loan

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class LoanDetailFragment : MyStateFragment() {

    private var rootView: View? = null
    /**
     * Set in onCreateView; the renew dialog uses it, so renewal works only after the view has been
     * created.
     */
    lateinit var libraryDataProvider: LibraryDataProvider
    private var progressLayout: RelativeLayout? = null
    /**
     * Null until onResume reads the arguments; createLayout and the renew callback both
     * dereference it with !!.
     */
    private var loan: Loan? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        this.libraryDataProvider = LibraryDataProvider.getInstance(requireContext())

        rootView = inflater.inflate(R.layout.library_card_loan_detail_view, container, false)
        this.progressLayout = rootView?.findViewById(R.id.loan_progress_layout)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Without arguments, only a toast is shown and the text views keep their layout defaults.
        if (arguments != null) {
            this.loan = LoanDetailFragmentArgs.fromBundle(requireArguments()).loan

            createLayout()

        } else {
            Toast.makeText(context, "Error loading loan.", Toast.LENGTH_LONG).show()
        }
    }

    private fun createLayout() {
        rootView!!.findViewById<TextView>(R.id.loan_detail_title).text = this.loan!!.loanTitle

        rootView!!.findViewById<TextView>(R.id.loan_detail_author).text = this.loan!!.loanAuthor

        var due = this.loan!!.dueDate
        // Only the date part before the time separator is parsed
        val dueDay = due.substring(0, this.loan!!.dueDate.indexOf("T"))
        // Locale.US keeps the day and month names in English whatever the device locale is.
        val dateFormat = SimpleDateFormat("E, dd MMM yyyy", Locale.US)
        val spf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // If parsing fails, due keeps the raw text from dueDate, not the cut dueDay.
        try {
            val newDate = spf.parse(dueDay)
            due = dateFormat.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        rootView!!.findViewById<TextView>(R.id.loan_detail_due).text = due

        rootView!!.findViewById<TextView>(R.id.loan_detail_return).text =
                this.loan!!.returnTo


        rootView!!.findViewById<TextView>(R.id.loan_detail_item_location).text =
                this.loan!!.locationCode

        rootView!!.findViewById<TextView>(R.id.loan_detail_call_number).text =
                this.loan!!.callNumber

        rootView!!.findViewById<TextView>(R.id.loan_detail_item_barcode).text =
                this.loan!!.barcode

        rootView!!.findViewById<TextView>(R.id.loan_detail_renew_status).text =
                this.loan!!.renewStatus

        var renewDate = this.loan!!.renewDate
        // Unlike the due date, renewDate is handed to parse whole; parse reads from the start of
        // the string and does not require the whole text to match the pattern.
        try {
            val newDate = spf.parse(renewDate)
            renewDate = dateFormat.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        rootView!!.findViewById<TextView>(R.id.loan_detail_renew_date).text =
                renewDate

        rootView!!.findViewById<TextView>(R.id.loan_detail_status).text = this.loan!!.loanStatus


        // The loan date follows the same parse-and-reformat rule, falling back to the raw string
        // on failure.
        var date = this.loan!!.loanDate
        try {
            val newDate = spf.parse(date)
            date = dateFormat.format(newDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        rootView!!.findViewById<TextView>(R.id.loan_detail_date).text = date
    }

    /**
     * The menu item is passed in so that cancel and the renewal callbacks can enable it again
     * after onOptionsItemSelected disabled it.
     */
    private fun openRenewDialog(item: MenuItem) {
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).create()

        dialog.setTitle("Notice")
        dialog.setMessage("Are you sure you want to renew this loan?")
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
                object: DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {

                        // The progress overlay is hidden again only in onError; on success the
                        // fragment is popped instead.
                        progressLayout!!.visibility = View.VISIBLE
                        val user = OnboardingTools.getOnboardingUser(context)

                        // The part of the user's email before "@" is sent as the user id for the
                        // renewal request.
                        val onid = user.email.substring(0, user.email.indexOf("@"))

                        libraryDataProvider.renewLibraryLoan(context, onid,
                                this@LoanDetailFragment.loan!!.loanID, object: DataProvider.Callback {
                            override fun onSuccess() {
                                context?.let { Toast.makeText(it, "Loan renewed successfully.", Toast.LENGTH_SHORT).show() }
                                // The callback may arrive after the fragment has left its
                                // activity, so the back stack is touched only while an activity is
                                // attached.
                                if(activity != null) {
                                    item?.isEnabled = true
                                    activity!!.supportFragmentManager.popBackStack()
                                }
                            }

                            override fun onError() {
                                progressLayout!!.visibility = View.GONE
                                item.isEnabled = true
                                context?.let { Toast.makeText(it, "Error renewing loan.", Toast.LENGTH_SHORT).show() }
                            }
                        })
                    }
                })

        // Cancel enables the renew item again so the user can retry.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "CANCEL",
                object: DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        item.isEnabled = true
                        dialog.cancel()
                    }
                })

        dialog.show()
    }

    override fun onPause() {
        super.onPause()

        // Clears any action bar subtitle when the fragment is paused.
        supportActionBar?.subtitle = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the renew action that onOptionsItemSelected handles.
        inflater.inflate(R.menu.library_loan_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item?.itemId){
            R.id.action_renew -> {
                // Disabling the item stops repeated taps from opening several dialogs while one is
                // showing.
                item?.isEnabled = false
                openRenewDialog(item)
            }
        }

        // Every item, renew included, also goes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }
}
