/*
 * Flattens the recent searches and the Realm frequent sections into one list of rows for a
 * sticky-header list view, and turns a tapped row into navigation on the directory fragment. Every
 * row carries its header id and header text, so getHeaderId and getHeaderView read the same list
 * that getView reads. The row list is a snapshot that is rebuilt only in notifyDataSetChanged,
 * which setLastSearches calls, so a change to the frequent sections shows only after something
 * calls notifyDataSetChanged.
 */
package edu.iastate.MyState.modules.directory.fragments.personinfo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragment
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragmentDirections
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.FrequentSection
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject
import edu.iastate.MyState.modules.directory.view.DepartmentListItemView
import edu.iastate.MyState.modules.directory.view.RecentlySearchedListItemView

import io.realm.RealmResults

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * The directory home list: the recent searches under one header, then the departments of each
 * frequent section under the section's title. Tapping a row opens that person or department.
 */
class StickyHeaderAdapter(
    private val context: Context?,
    private val frequentSections: RealmResults<FrequentSection>?,
    private val directoryFragment: DirectoryFragment
) : BaseAdapter(), StickyListHeadersAdapter {

    /** One row and the header it sits under; the recent searches are header 0, section i is i + 1. */
    private class Row(val headerId: Long, val header: String?, val item: Any)

    /**
     * Declared before rows, because rows is built from it while the object is constructed; it
     * starts empty, so recent searches appear only after setLastSearches.
     */
    private var lastSearches: List<LastSearchedDirectoryObject> = ArrayList()
    /**
     * The snapshot that every position-based method indexes; a position at or past its size
     * throws.
     */
    private var rows: List<Row> = buildRows()

    fun setLastSearches(lastSearches: List<LastSearchedDirectoryObject>) {
        this.lastSearches = lastSearches
        notifyDataSetChanged()
    }

    /**
     * Rebuilds rows before the list view is told, so the counts, items and header ids it reads
     * next all come from the new data.
     */
    override fun notifyDataSetChanged() {
        rows = buildRows()
        super.notifyDataSetChanged()
    }

    /**
     * Recent searches come first under header 0, then the departments of section i under header i
     * + 1. Example: 2 recent searches, section A with 3 departments and section B with 1 give 6
     * rows with header ids 0,0,1,1,1,2. A section with null or no departments adds no rows and so
     * no header, and a null frequentSections leaves only the recent searches.
     */
    private fun buildRows(): List<Row> {
        val list = ArrayList<Row>()
        for (searched in lastSearches) {
            list.add(Row(0, RECENTS_TITLE, searched))
        }
        frequentSections?.forEachIndexed { i, section ->
            for (department in section.departments ?: emptyList<Department>()) {
                list.add(Row(i + 1L, section.title, department))
            }
        }
        return list
    }

    override fun getCount(): Int {
        return rows.size
    }

    override fun getItem(position: Int): Any {
        return rows[position].item
    }

    /**
     * Positions serve as ids, so a row's id changes whenever rows is rebuilt with different
     * contents before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Two layouts, so the convertView handed back to getView matches the row's kind: type 0 for
     * recent searches, type 1 for departments.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is LastSearchedDirectoryObject) 0 else 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        if (item is LastSearchedDirectoryObject) {
            // Reuses convertView only when it is already a recent-search row; otherwise a new view
            // is made.
            val itemView = (convertView as? RecentlySearchedListItemView) ?: RecentlySearchedListItemView(parent.context)
            itemView.setRecentlySearchedObject(item)
            // The listener is set again on every bind, so a recycled view opens the item it now
            // shows.
            itemView.setOnClickListener { openLastSearched(item) }
            return itemView
        }
        // Every row that is not a recent search was added as a Department in buildRows.
        val department = item as Department
        val itemView = (convertView as? DepartmentListItemView) ?: DepartmentListItemView(parent.context)
        itemView.setDepartment(department)
        itemView.setOnClickListener {
            // An unmanaged copy, so the department screen can fill in its entries outside a transaction
            directoryFragment.navigate(DirectoryFragmentDirections.actionDirectoryFragmentToDepartmentInfoFragment()
                .setDepartmentData(directoryFragment.realm.copyFromRealm(department)))
        }
        return itemView
    }

    /**
     * Picks what to open by the stored type; a search of any other type does nothing when tapped.
     */
    private fun openLastSearched(searched: LastSearchedDirectoryObject) {
        if (searched.type == LastSearchedDirectoryObject.TYPE_PERSON) {
            directoryFragment.navigate(DirectoryFragmentDirections.actionDirectoryFragmentToPersonInfoFragment()
                .setPersonData(searched.dataPerson))
        } else if (searched.type == LastSearchedDirectoryObject.TYPE_DEPARTMENT) {
            directoryFragment.navigate(DirectoryFragmentDirections.actionDirectoryFragmentToDepartmentInfoFragment()
                .setDepartmentData(searched.dataDepartment))
        }
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Falls back to the parent's context when the adapter was built without one.
        val header = (convertView as? ListHeaderView) ?: ListHeaderView(context ?: parent.context)
        header.setText(rows[position].header)
        return header
    }

    /**
     * Rows sharing an id sit under one sticky header; buildRows assigns ids in rising order, so
     * each header's rows are contiguous.
     */
    override fun getHeaderId(position: Int): Long {
        return rows[position].headerId
    }

    companion object {
        private const val RECENTS_TITLE = "Recently Searched"
    }
}
