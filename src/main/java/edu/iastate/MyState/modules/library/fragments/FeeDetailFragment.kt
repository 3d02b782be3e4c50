/*
 * Displays one library fee's fields as text in an inflated detail layout. The layout is inflated
 * in onCreateView and kept in rootView. Each onResume reads the fee from the arguments bundle
 * through FeeDetailFragmentArgs and calls createLayout, which fills every TextView from it.
 * Creation and status timestamps are shown in a readable date form, or raw if parsing fails.
 */
package edu.iastate.MyState.modules.library.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.library.Models.Fee

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the details of a single library fee.
 */
class FeeDetailFragment
    :
    MyStateFragment()
{
    // Assigned in onResume just before createLayout, whose non-null assertions rely on that order.
    private var fee: Fee? = null
    // Every lookup in createLayout goes through this view, so createLayout can only run after
    // onCreateView has set it.
    private var rootView: View? = null


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        // initialize the view
        rootView = inflater.inflate(R.layout.library_card_fee_detail_view, container, false)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume()
    {
        super.onResume()
        // retrieve fee from FeeDetailFragment arguments bundle
        if (arguments != null)
        {
            // Reached only when arguments is non-null, so requireArguments cannot throw here.
            val args = FeeDetailFragmentArgs.fromBundle(requireArguments())
            fee = args.fee
            // Runs on every resume, so returning to this fragment rebuilds all fields from the
            // arguments again.
            createLayout()
        }
        else
            Toast.makeText(context, "Error loading Fee.", Toast.LENGTH_LONG).show()
    }


    /**
     * populate UI elements with data
     */
    private fun createLayout()
    {
        // set fee title
        var object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_title)
        object_.text = fee!!.feeTitle

        // set fee type
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_type)
        object_.text = fee!!.type

        // set fee status
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_status)
        object_.text = fee!!.status

        // set fee balance
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_balance)
        object_.text = fee!!.balance

        // set fee remaining VAT balance 
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_remaining_vat)
        object_.text = fee!!.remainingVatBalance

        // set fee original amount 
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_original_amount)
        object_.text = fee!!.originalAmount

        // set fee original VAT amount 
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_original_vat)
        object_.text = fee!!.originalVatAmount

        // set fee creation time
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_creation)
        val isoDateTime = fee!!.creationTime
        // Keeps only the text before the first "T", so an ISO date-time is reduced to its
        // yyyy-MM-dd part before parsing.
        val isoDate =
            isoDateTime.substring(0, isoDateTime.indexOf("T"))
        // Produces an abbreviated weekday, two-digit day, abbreviated month and four-digit year.
        // Locale.US keeps those day and month names in English on every device.
        val sdfOutput = SimpleDateFormat("E, dd MMM yyyy", java.util.Locale.US)
        val sdfInput = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        var date: Date?
        val creation: String
        try
        {
            // The formatters are created once and reused for both timestamps below, which is why
            // date is a var.
            date = sdfInput.parse(isoDate)
            creation = sdfOutput.format(date!!)
            object_.text = creation
        }
        catch (e: ParseException)
        {
            e.printStackTrace()
            // After logging, the raw timestamp is shown instead, so the field is never left empty
            // by a parse error.
            FirebaseCrashlytics.getInstance().recordException(e)
            object_.text = fee!!.creationTime
        }

        // set fee updated time
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_last_updated)
        // Unlike creationTime, this value is passed to the parser whole, without cutting at "T".
        val isoDateTime2 = fee!!.statusTime
        val updated: String
        try
        {
            // only the leading yyyy-MM-dd part is parsed
            date = sdfInput.parse(isoDateTime2)
            updated = sdfOutput.format(date!!)
            object_.text = updated
        }
        catch (e: ParseException)
        {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // Same fallback as for creation time: the unformatted status time is shown.
            object_.text = fee!!.statusTime
        }

        // set fee comment
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_comments)
        object_.text = fee!!.comment

        // set fee transaction info
        object_ = rootView!!.findViewById<TextView>(R.id.fee_detail_transactions)
        object_.text = fee!!.transactions
    }


    override fun onPause()
    {
        super.onPause()

        // reset ActionBar subtitle
        supportActionBar?.subtitle = null
    }
}
