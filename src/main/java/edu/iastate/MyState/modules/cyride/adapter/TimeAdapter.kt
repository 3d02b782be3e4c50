package edu.iastate.MyState.modules.cyride.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.RealmLong
import edu.iastate.MyState.modules.cyride.model.StopSchedule

import io.realm.RealmList

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Lists the stop times of one schedule, one formatted time per row.
 */
class TimeAdapter
    (private val context: Context, var stopSchedule: StopSchedule?) : RecyclerView.Adapter<TimeAdapter.MyViewHolder>() {
    // Copy of stopSchedule.times; getItemCount refreshes it from stopSchedule on every call.
    var stopTimes: RealmList<RealmLong>? = null
    // Treats the argument as dp and returns the pixel size for this screen, truncated to an Int.
    fun dpToPx(dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), displayMetrics).toInt()
    }

    // Builds a TextView only to read its text back, so the result is just the formatted time
    // string.
    private fun getTimeTextView(epochTime: Long): String {
        val view = TextView(context)
        val date: String
        date = if (epochTime != -1L) {
            val ampmFormat = SimpleDateFormat("h:mm a", Locale.US)
            val finalFormat = SimpleDateFormat("h:mm", Locale.US)
            // Both formats use UTC so the epoch value reads as a time of day with no device zone
            // shift: 30600000 ms gives "8:30 AM".
            ampmFormat.timeZone = TimeZone.getTimeZone("UTC")
            finalFormat.timeZone = TimeZone.getTimeZone("UTC")
            ampmFormat.format(Date(epochTime))
        } else {
            // -1 marks a missing time
            "--:--"
        }
        val padding = dpToPx(4)
        view.setPadding(padding * 4, padding, padding, padding)
        view.text = date
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        view.gravity = Gravity.START
        view.setMinLines(1)
        return view.text.toString()
    }

    fun setTimes(stopSchedule: StopSchedule?) {
        this.stopSchedule = stopSchedule
        stopTimes = if (stopSchedule == null) null else stopSchedule.times
        notifyDataSetChanged()
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var timeItem: TextView

        init {
            timeItem = view.findViewById(R.id.timeItem)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MyViewHolder {
        // create a new view
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.times_recycler_view_pager_fragment_item, parent, false)
        val view = v as TextView
        return MyViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (stopTimes != null) {
            // The position indexes the list that getItemCount just sized.
            holder.timeItem.text = getTimeTextView(stopTimes!![position]!!.value)
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        // With no schedule the list is empty; otherwise stopTimes is reloaded first so binding
        // reads the same list whose size is returned.
        return if (stopSchedule != null) {
            stopTimes = if (stopSchedule == null) null else stopSchedule!!.times
            stopTimes!!.size
        } else 0
    }
}
