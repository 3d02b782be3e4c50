/*
 * Holds the directory screen's state between views: the last people page with its paging info,
 * department results, the query text and saved scroll positions for both lists.
 */
package edu.iastate.MyState.modules.directory.model

import android.util.Pair

import java.util.ArrayList

class DirectoryFragmentObject {
    var peopleRequestInfo: DirectoryDataProvider.PeopleRequestInfo? = null
    var peopleReceivedList: ArrayList<Person>? = ArrayList()
    var peopleListViewScrollOffset: Pair<Int, Int>? = null
        private set
    var departmentListViewScrollOffset: Pair<Int, Int>? = null
        private set
    var departmentsReceived: ArrayList<Department> = ArrayList()
    internal var queryText: String = ""

    /**
     * Replaces page info and list together so they stay matched; the list is stored by reference.
     */
    fun setPeopleReceived(peopleRequestInfo: DirectoryDataProvider.PeopleRequestInfo?, peopleReceivedList: ArrayList<Person>?) {
        this.peopleRequestInfo = peopleRequestInfo
        this.peopleReceivedList = peopleReceivedList
    }

    /**
     * Pair holds top first, then Y; stays null until first saved.
     */
    fun setPeopleListViewScrollOffset(listViewScrollOffsetTop: Int, listViewScrollOffsetY: Int) {
        this.peopleListViewScrollOffset = Pair(listViewScrollOffsetTop, listViewScrollOffsetY)
    }

    fun setDepartmentListViewScrollOffset(listViewScrollOffsetTop: Int, listViewScrollOffsetY: Int) {
        this.departmentListViewScrollOffset = Pair(listViewScrollOffsetTop, listViewScrollOffsetY)
    }

}
