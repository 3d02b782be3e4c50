package edu.iastate.MyState.modules.directory.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat

import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryProvider
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.modules.directory.view.DirectorySearchView
import edu.iastate.MyState.modules.directory.view.PersonListItemView
import edu.iastate.MyState.tools.ObjectOnClickListener

import java.util.ArrayList

/**
 * Adapter to handle responses in the People tab of the Directory Search screen results
 */
class PeopleAdapter(
    var searchView: DirectorySearchView?,
    var info: DirectoryDataProvider.PeopleRequestInfo?,
    var people: ArrayList<Person>
) : BaseAdapter() {

    private var requestedPage: Any? = null

    fun notifyDataSetChanged(info: DirectoryDataProvider.PeopleRequestInfo?) {
        this.info = info
        super.notifyDataSetChanged()
    }

    /**
     * Throws if info is null. Paging continues while currentPage is below totalPages.
     */
    private fun hasMore(): Boolean {
        return info!!.currentPage < info!!.totalPages
    }

    override fun getCount(): Int {
        // Adds one trailing loading row while pages remain. For example, 20 people on page 1 of 3
        // gives a count of 21.
        return people.size + if (hasMore()) 1 else 0
    }

    override fun getItem(i: Int): Any {
        return people[i]
    }

    private fun getPerson(i: Int): Person {
        return getItem(i) as Person
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        // The extra last row loads the next page
        if (hasMore() && i == (count - 1)) {
            return getLoadingView(parent)
        }
        val itemView = (convertView as? PersonListItemView) ?: PersonListItemView(parent.context)

        // Place our info into the column rows of the search result
        itemView.tag = getPerson(i)
        itemView.person = getPerson(i)
        itemView.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.colorSurface))

        itemView.setOnClickListener(object : ObjectOnClickListener(itemView) {
            override fun onClick(v: View?, obj: Any?) {
                setUpResultClick(v?.tag as Person)
            }
        })

        return itemView
    }

    /**
     * A new loading view is inflated each time and never recycled; the next page is requested once
     * per current page.
     */
    private fun getLoadingView(viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_loading_list, viewGroup, false)

        requestMore(object : PeopleCallback {
            override fun onError() {
                // On failure the spinner is hidden; nothing here retries the request.
                requestedPage = null
                view.visibility = View.GONE
            }
        })

        return view
    }

    private fun requestMore(callback: PeopleCallback) {
        if (hasMore() && requestedPage != info!!.currentPage) {
            requestedPage = info!!.currentPage
            // The request is sent only when another page exists; searchView must not be null at
            // this point.
            searchView!!.requestMorePeople(info!!.next, callback)
        }
    }

    interface PeopleCallback {
        fun onError()
    }

    fun setUpResultClick(person: Person) {
        // Record this person as recently searched
        Navigation.instance.realm?.let { realm ->
            LastSearchedDirectoryProvider.addLastSearchedPerson(realm, person)
        }

        // Transition to the next screen for this clicked result
        searchView!!.startFragment(person)
    }
}
