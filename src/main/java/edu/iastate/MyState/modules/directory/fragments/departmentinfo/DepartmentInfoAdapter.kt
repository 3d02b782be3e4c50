/*
 * Builds its section list once, at construction, from the base entry: its children when it has
 * any, else the entry itself, else nothing. Position 0 is always the fragment's header view, so
 * every section index is shifted by one. With no entries, the list shows the header alone.
 * Sections reuse recycled DepartmentInfoSection views and are told whether the whole list is
 * single-level.
 */
package edu.iastate.MyState.modules.directory.fragments.departmentinfo

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import edu.iastate.MyState.modules.directory.model.DepartmentEntry
import edu.iastate.MyState.modules.directory.view.DepartmentInfoSection

/**
 * Lists a department's entries: the fragment's heading first, then one section per child of the base
 * entry, each with its own nested entries. A base entry without children is shown as its one section.
 */
class DepartmentInfoAdapter(
    private val fragment: DepartmentInfoFragment,
    baseEntry: DepartmentEntry?
) : BaseAdapter() {

    private val entries: List<DepartmentEntry> = when {
        baseEntry == null -> emptyList()
        baseEntry.childEntries.isNullOrEmpty() -> listOf(baseEntry)
        else -> baseEntry.childEntries!!.toList()
    }

    /** No section has entries of its own below it, so every section is a single row. */
    private val singleLevel = entries.none { !it.childEntries.isNullOrEmpty() }

    override fun getCount(): Int {
        // Example: a base entry with three children gives 4 rows, the header plus three sections.
        return entries.size + 1
    }

    override fun getItem(position: Int): Any? {
        return if (position == 0) null else entries[position - 1]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Two view types, so the header is never handed to a section as a recycled view.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            // The header comes from the fragment each time, and convertView is ignored for it.
            return fragment.getHeaderView()
        }
        // A recycled view of any other class is not reused; a new section is made instead.
        val section = (convertView as? DepartmentInfoSection) ?: DepartmentInfoSection(fragment)
        section.setSection(entries[position - 1], singleLevel)
        return section
    }
}
