/*
 * Shows today's hours for each library as a list with sticky, collapsible headers. The data
 * provider returns one flat list that mixes libraries and departments. The success callback splits
 * it: libraries become the headers and departments become the rows. Each row's headerID is used as
 * an index into the header list. A library with no departments gets a placeholder row, and the
 * adapter collapses that section when it draws the row. View fields are cleared in onDestroyView,
 * so every callback checks rootView before touching views.
 */
package edu.iastate.MyState.modules.library.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.MyStateExpandableStickyHeaderListView
import edu.iastate.MyState.modules.library.LibraryDataProvider
import edu.iastate.MyState.modules.library.LibraryFragmentDirections
import edu.iastate.MyState.modules.library.Models.Library

import java.util.ArrayList

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class HoursFragment : MyStateFragment() {

    private var rootView: View? = null
    private var stickyHeaderListView: MyStateExpandableStickyHeaderListView? = null
    private var libraryHoursAdapter: LibraryHoursAdapter? = null

    /**
     * Header entries are the items whose category is "library". headerID values on rows are used
     * as positions in this list.
     */
    private var data: ArrayList<Library>? = null
    /**
     * Row entries are every non-library item, plus the placeholder rows added for libraries that
     * have no departments.
     */
    private var department: ArrayList<Library>? = null
    private var progressBar: RelativeLayout? = null
    private var errorLayout: RelativeLayout? = null

    /**
     * Assigned in onCreateView, so updateData must not run before onCreateView.
     */
    lateinit var libraryDataProvider : LibraryDataProvider

    /**
     * Views are dropped here. Pending request callbacks see rootView as null and return without
     * touching views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        stickyHeaderListView = null
        libraryHoursAdapter = null
        errorLayout = null
        progressBar = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        libraryDataProvider = LibraryDataProvider.getInstance(requireContext())
        rootView = inflater.inflate(R.layout.fragment_library_hours, container, false)
        stickyHeaderListView = rootView?.findViewById(R.id.hours_sticky_list)
        progressBar = rootView?.findViewById(R.id.hour_progress_layout)
        errorLayout = rootView?.findViewById(R.id.error_layout)
        // Starts loading only after every view field is bound, because updateData dereferences
        // them with !!.
        updateData()
        return rootView
    }

    /**
     * Shows only the progress layout while the request runs. The error layout's retry button calls
     * this method again.
     */
    internal fun updateData() {
        stickyHeaderListView!!.visibility = View.GONE
        errorLayout!!.visibility = View.GONE
        progressBar!!.visibility = View.VISIBLE
                libraryDataProvider.requestTodaysHours(
            context,
            object : LibraryDataProvider.LibraryRequestCallback {
                override fun onSuccess(info: LibraryDataProvider.LibraryRequestInfo, libraryHourResults: ArrayList<Library>) {
                    // The response can arrive after onDestroyView, when the view fields are
                    // already null.
                    if (rootView == null) return
                    department = ArrayList()
                    data = ArrayList()
                    // After i is incremented, i is the index of the next element. This lets the
                    // check below look one item ahead.
                    var i = 0
                    for (dashboardLibraryModel in libraryHourResults) {
                        // Null entries are skipped for sorting, but they still advance i.
                        dashboardLibraryModel?.let { if (dashboardLibraryModel.category == "library") data!!.add(dashboardLibraryModel) else department!!.add(dashboardLibraryModel) }
                        i++
                        // A library followed by another library (or ending the list) has no departments
                        if (i == libraryHourResults.size && dashboardLibraryModel?.category == "library" || i < libraryHourResults.size && libraryHourResults[i]?.category == "library" && dashboardLibraryModel?.category == "library") {
                            // Worked example: for [LibA, Dept1, LibB, LibC], a placeholder is
                            // added for LibB (followed by a library) and for LibC (last item).
                            // Rows become [Dept1, placeholderB, placeholderC].
                            val dept = Library()
                            dept.name = "No department hours to show."
                            dept.category = "department"
                            dept.hours = " "
                            // The placeholder takes its library's headerID, so it appears in that
                            // library's section.
                            dept.headerID = dashboardLibraryModel!!.headerID
                            department!!.add(dept)
                        }
                    }
                    progressBar!!.visibility = View.GONE
                    stickyHeaderListView!!.visibility = View.VISIBLE
                    // Departments are passed as the adapter's rows and libraries as its headers.
                    libraryHoursAdapter = LibraryHoursAdapter(context, department, data!!)
                    stickyHeaderListView!!.setAdapter(libraryHoursAdapter)
                }

                override fun onError() {
                    if (rootView == null) return
                    progressBar!!.visibility = View.GONE
                    errorLayout!!.visibility = View.VISIBLE
                    // Replaces any earlier listener, so repeated errors don't stack up retries.
                    errorLayout!!.findViewById<View>(R.id.hours_error_button).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            updateData()
                        }
                    })
                }

            })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.library_menu, menu)
        // The alert action is visible only when alerts exist for "Library".
        val alerts = getAlertsForFragment("Library", realm)
        menu.findItem(R.id.action_alert).isVisible = !alerts.isEmpty()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_alert) {
            val alerts = getAlertsForFragment("Library", realm)
            if (!alerts.isEmpty()) {
                // The first alert is removed and shown, and the rest are passed along with it.
                val model = alerts.removeAt(0)
                showAlertDialog(model, alerts)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rows come from libraries, which is the department list. Headers are looked up in headers by
     * each row's headerID.
     */
    private inner class LibraryHoursAdapter(context: Context?, private val libraries: ArrayList<Library>?, private val headers: ArrayList<Library>) : BaseAdapter(), StickyListHeadersAdapter {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            // A null or empty row list gives an empty list, not an exception.
            return if (libraries.isNullOrEmpty()) 0 else libraries.size
        }

        override fun getItem(position: Int): Any {
            return libraries!![position]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Recycled views reuse the ViewHolder stored in their tag, which avoids repeated
         * findViewById calls.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Create a new view to present the data
            val holder: ViewHolder
            val view: View
            if (convertView == null) {
                holder = ViewHolder()
                view = inflater.inflate(R.layout.library_hours_item, parent, false)
                holder.name = view.findViewById<View>(R.id.hours_name) as TextView
                holder.hours = view.findViewById<View>(R.id.hours_tv) as TextView
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
            // Get the data for the particular view
            val hours = libraries!![position]
            var name = hours.name
            // For long library names ensure that the break is on the '&' and on a
            // space if it doesn't exist to stay with standard
            if (name.length >= 15 && name != "No department hours to show.") {
                if (name.contains("&")) {
                    // Only the first "& " gets a line break, which keeps the '&' at the end of the
                    // first line.
                    name = "& ".toRegex().replaceFirst(name, "&\n")
                } else {
                    // Break the name at its second space, if there is one
                    val secondSpace = name.indexOf(" ", name.indexOf(" ") + 1)
                    // If the name has fewer than two spaces, indexOf returns -1 and the name stays
                    // as it is. For "Veterinary Medical Library" it becomes "Veterinary Medical"
                    // then "Library".
                    if (secondSpace > 0) {
                        name = """
                            ${name.substring(0, secondSpace)}
                            ${name.substring(secondSpace + 1)}
                            """.trimIndent()
                    }
                }
            }
            holder.name!!.text = name
            if (hours.hours.isEmpty()) {
                holder.hours!!.text = "N/A"
            } else {
                // Put each '.'-separated part of the hours on its own line
                val hoursString = "\\.".toRegex().replace(hours.hours, "\n")
                // An hours value of "7am-5pm.Lab 8am-4pm" would display as two lines, with "am"
                // and "pm" replaced by small-capital letters.
                holder.hours!!.text = hoursString.replace("am", "ᴀᴍ").replace("pm", "ᴘᴍ")
            }
            // If there aren't any departments, collapse the list view section
            if (holder.name!!.text.toString() == "No department hours to show.")
                // Collapses the section only when that section's placeholder row is bound.
                stickyHeaderListView!!.collapse(hours.headerID.toLong())
            return view
        }

        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Create a new view to present the data
            val context = context!!
            // A new header view is built on every call, and convertView is not reused.
            val header = ListHeaderView(context)
            // Get the data for the particular view
            val id = libraries!![position].headerID
            // This assumes each headerID equals the library's index in headers. Any other value
            // would pick the wrong header or go out of range.
            val name = headers[id].name
            var hours = headers[id].hours
            // Put each '.'-separated part of the hours on its own line
            hours = "\\.".toRegex().replace(hours, "\n")
            // The empty check runs after the '.' replacement, but an empty string stays empty, so
            // "N/A" still applies.
            if (hours.isEmpty()) {
                hours = "N/A"
            }
            // Update the header
            header.setHeaderName(name)
            header.setRightTextView(hours.replace("am", "ᴀᴍ").replace("pm", "ᴘᴍ"))
            // Add a clickable info button to the header if it's Parks
            if (name == "Parks Library") {
                // Create the info button
                val buttonImageView = ImageView(context)
                buttonImageView.setImageDrawable(resources.getDrawable(R.drawable.my_info_24dp))
                buttonImageView.setColorFilter(resources.getColor(R.color.textColorPrimary))
                // Make sure that there are margins and that the view is not too
                // close to the edge (or too touching another feature)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The left margin from dpToPxWithResources(6) separates the icon from the hours
                // text.
                params.setMargins(dpToPxWithResources(6), 0, 0, 0)
                // Set the clickable functionality
                buttonImageView.isClickable = true
                // Tapping the icon navigates to the library info fragment through the generated
                // navigation action.
                buttonImageView.setOnClickListener {
                    // Take the user to the library info fragment
                    val action = LibraryFragmentDirections.actionLibraryFragmentToLibraryInfoFragment()
                    navigate(action)
                }
                // Add the button to the header view layout
                buttonImageView.layoutParams = params
                header.rightHolder?.addView(buttonImageView)
            }
            return header
        }

        override fun getHeaderId(position: Int): Long {
            // StickyListHeaders groups consecutive rows that share this id under one header.
            return libraries!![position].headerID.toLong()
        }

        inner class ViewHolder {
            var name: TextView? = null
            var hours: TextView? = null
        }
    }
}
