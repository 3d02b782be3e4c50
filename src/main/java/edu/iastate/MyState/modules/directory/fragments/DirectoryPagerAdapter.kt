/*
 * Feeds a two-page pager: position 0 is a People ListView and position 1 is a Departments
 * ListView. instantiateItem builds or reuses a tagged ListView for each page and keeps it in a
 * field. peopleReceived and departmentsReceived later put new adapters on those views. People
 * results build up across pages of a search, while department results replace the old ones. An
 * empty result shows a single "No results" row.
 */
package edu.iastate.MyState.modules.directory.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView

import androidx.viewpager.widget.PagerAdapter

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.directory.model.Person

import java.util.ArrayList

/**
 * Adapter for Directory Search screen
 */
class DirectoryPagerAdapter(var directoryFragment: DirectoryFragment) : PagerAdapter() {
    var container: ViewGroup? = null
    var peopleListView: ListView? = null
    var departmentListView: ListView? = null
    var peopleAdapter: PeopleAdapter? = null
    var departmentAdapter: DepartmentAdapter? = null
    /**
     * The index order follows page positions: 0 is People, 1 is Departments.
     */
    var titles: Array<CharSequence> = arrayOf("People", "Departments")
    var icons = intArrayOf(R.drawable.my_individuals_24dp, R.drawable.my_departments_24dp)

    var peopleResults: ArrayList<Person>? = ArrayList()
    var departmentResults = ArrayList<Department>()

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(pos: Int): CharSequence {
        return when (pos) {
            0 -> "People"
            1 -> "Departments"
            else -> ""
        }
    }

    /**
     * Each page is keyed by its view, which instantiateItem returns as the page object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The tag lets a later instantiateItem call find a view this container already holds for
        // the same page.
        val tag = (if (isPeople(position)) {
            "people"
        } else {
            "depts"
        })
        // A new ListView is always built and saved in its field first. Only the people list gets a
        // transparent divider with zero height.
        var itemView = ListView(container.context).also { itemView ->
            this.container = container
            if (isPeople(position)) {
                peopleListView = itemView
                itemView.divider = directoryFragment.getDrawable(R.drawable.transparent)
                itemView.dividerHeight = 0
            } else {
                departmentListView = itemView
            }
        }

        // If the container already has a view with this tag, that view is used in place of the new
        // one. matches needs the whole tag to be "people", so "depts" goes to the else branch.
        container.findViewWithTag<ListView>(tag)?.let { existing ->
            itemView = existing
            if (Regex("people").matches(tag)) {
                peopleListView = existing
            } else {
                departmentListView = existing
            }
        }

        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The adapter is the one built from the last results, or null if no results have come in
        // yet.
        itemView.adapter = if (isPeople(position)) peopleAdapter else departmentAdapter
        container.addView(itemView)
        itemView.tag = tag
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun isPeople(position: Int): Boolean {
        return position == 0
    }

    /**
     * Shows a page of people search results
     */
    fun peopleReceived(info: DirectoryDataProvider.PeopleRequestInfo?, results: ArrayList<Person>?) {
        // Results that arrive before the people page exists are dropped and not stored.
        if (peopleListView == null) {
            return
        }

        // results must not be null. When it is empty, the stored peopleResults stay as they were
        // and only the adapter changes.
        if (results!!.isEmpty()) {
            peopleListView!!.adapter = NoDataAdapter()
        } else {
            // Page 1 starts a new list and later pages append to it. For example, 20 people on
            // page 1 plus 20 on page 2 give 40 rows.
            if (peopleResults == null || info!!.currentPage == 1) peopleResults = ArrayList()
            peopleResults!!.addAll(results)

            // Only page 1 creates a PeopleAdapter that shares peopleResults. Later pages only pass
            // in the new info, because the adapter already holds the list that was just appended
            // to.
            if (info!!.currentPage == 1) {
                peopleListView!!.adapter = PeopleAdapter(directoryFragment.directorySearch, info, peopleResults!!).let {
                    peopleAdapter = it
                    it
                }
            } else {
                peopleAdapter!!.notifyDataSetChanged(info)
            }
        }
    }

    /**
     * Shows the department search results
     */
    fun departmentsReceived(results: ArrayList<Department>) {
        if (departmentListView == null) {
            return
        }

        if (results.isEmpty()) {
            departmentListView!!.adapter = NoDataAdapter()
        } else {
            // Department results replace the old ones, and the new adapter gets the same list
            // object.
            departmentResults = results
            departmentListView!!.adapter = DepartmentAdapter(
                directoryFragment.directorySearch,
                results,
                directoryFragment
            ).let {
                departmentAdapter = it
                it
            }
        }
    }

    /**
     * Throws if peopleResults is null.
     */
    fun hasPeopleResults(): Boolean {
        return !peopleResults!!.isEmpty()
    }

    fun hasDepartmentResults(): Boolean {
        return !departmentResults.isEmpty()
    }

    /**
     * Shows one "No results" row for any position.
     */
    private inner class NoDataAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return 1
        }

        override fun getItem(i: Int): Any {
            return 0
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
            val itemView = (convertView as? ListItemView) ?: ListItemView(viewGroup.context)
            itemView.setPrimaryText("No results")
            return itemView
        }
    }
}
