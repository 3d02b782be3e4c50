/*
 * Shows a list of Department objects as rows of a ListView, one DepartmentListItemView per row.
 * Tapping a row hides the soft keyboard, saves the department to the recently searched store when
 * a realm is open, and then asks the delegate to open the department info screen for it.
 */
package edu.iastate.MyState.modules.directory.fragments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragmentDelegate
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryProvider
import edu.iastate.MyState.modules.directory.view.DepartmentListItemView
import edu.iastate.MyState.modules.directory.view.DirectorySearchView

import java.util.ArrayList

/**
 * Adapter to handle responses in the Departments tab of the Directory Search screen results
 */
class DepartmentAdapter(
    searchView: DirectorySearchView?,
    private var departments: ArrayList<Department>,
    private val delegate: MyStateFragmentDelegate
) : BaseAdapter() {

    /**
     * The list is swapped before the base class notifies, so that the ListView's new calls to
     * getCount and getView read the new list.
     */
    fun notifyDataSetChanged(departments: ArrayList<Department>) {
        this.departments = departments
        super.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return departments.size
    }

    override fun getItem(i: Int): Any {
        return departments[i]
    }

    /**
     * The cast holds because getItem returns an element of departments. An index outside 0 until
     * count throws.
     */
    fun getDepartment(i: Int): Department {
        return getItem(i) as Department
    }

    /**
     * Every row reports id 0, so ids can't tell rows apart.
     */
    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a DepartmentListItemView; any other view type
        // gets a fresh row.
        val itemView = (convertView as? DepartmentListItemView) ?: DepartmentListItemView(parent.context)

        // Place our info into the rows of the search result
        val department = getDepartment(i)
        itemView.setDepartment(department)
        itemView.setBackgroundDrawable(ContextCompat.getDrawable(parent.context, R.drawable.selector_button))

        // A new listener is set on every bind, so a recycled row opens the department for its
        // current position, not the one it showed before.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(itemView.windowToken, 0)
                // Record this department as recently searched
                Navigation.instance.realm?.let { realm ->
                    LastSearchedDirectoryProvider.addLastSearchedDepartment(realm, department)
                }
                // Navigation runs even when no realm is open and the save step is skipped.
                delegate.navigate(
                    DirectoryFragmentDirections.actionDirectoryFragmentToDepartmentInfoFragment()
                        .setDepartmentData(department)
                )
            }
        })

        return itemView
    }
}
