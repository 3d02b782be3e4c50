package edu.iastate.MyState.modules.cyride.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import edu.iastate.MyState.R

/**
 * Shows the given day names in order and reports which one was tapped.
 */
class daysOfWeekAdapter
    (private val context: Context, private val days: Array<String>) : RecyclerView.Adapter<daysOfWeekAdapter.MyViewHolder>() {
    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var day: TextView

        // each data item is just a string in this case
        init {
            day = view.findViewById(R.id.day)
        }
    }

    private var inflater: LayoutInflater? = null


    // Receives the tapped view, its day name and its position.
    interface OnItemClickListener {
        fun onItemClick(view: View?, day: String?, position: Int)
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(mItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mItemClickListener
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
// create a new view
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_standard_spinner_item, parent, false)
        // The item layout's root must be a TextView, or this cast throws.
        return MyViewHolder(v as TextView)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // - get element from your dataset at this position
// - replace the contents of the view with that element
        holder.day.text = days[position]
        // The day and position are captured when the row is bound. Taps do nothing until a
        // listener is set.
        holder.day.setOnClickListener { v: View? -> if (mOnItemClickListener != null) mOnItemClickListener!!.onItemClick(v, days[position], position) }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        // One row per entry of days.
        return days.size
    }
}
