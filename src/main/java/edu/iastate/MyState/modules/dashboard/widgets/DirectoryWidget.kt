/*
 * A dashboard widget that shows a sideways list of either recently opened directory entries
 * (people and departments stored in Realm) or one course per instructor, chosen by a
 * "Recents"/"Instructors" filter menu. bindData wires the embedded search view: each text or
 * filter change runs a people search whose results go back into that view, and clicking a result
 * records it as last searched and opens its detail screen. updateAdapter picks the adapter that
 * matches selectedFilter, reusing an existing one and replacing its data. retrieveViews must run
 * before bindData, updateAdapter or either adapter's setData, because they dereference
 * recyclerView and widgetSearchView with !!.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.content.Context
import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.modules.classes.model.ClassesDataProvider
import edu.iastate.MyState.modules.classes.model.Course
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.dashboard.models.CustomGridLayoutManager
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.modules.dashboard.models.SearchListItemData
import edu.iastate.MyState.modules.dashboard.views.WidgetSearchView
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragmentDirections
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.directory.model.DirectoryDepartmentDataProvider
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryProvider
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.modules.directory.view.DirectoryWidgetListItemView
import edu.iastate.MyState.util.VolleyUtil
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class DirectoryWidget : DashboardWidget() {

    /**
     * Assigned in retrieveViews. unbindData clears only its adapter, and both inner adapters
     * change its visibility through !!, so it must be set before any adapter is built.
     */
    override var recyclerView: RecyclerView? = null
        protected set
    private var layoutManager: CustomGridLayoutManager? = null
    /**
     * Each adapter is created on the first updateAdapter call for its filter and reused after
     * that. unbindData nulls both, so the next bind builds fresh ones.
     */
    private var adapterRecents: DirectoryRecentsAdapter? = null
    private var adapterInstr: DirectoryInstructorsAdapter? = null
    private var widgetSearchView: WidgetSearchView? = null

    /**
     * Reassigned on every search, and lateinit, so reading it before the first search throws.
     */
    lateinit var directoryDepartmentDataProvider: DirectoryDepartmentDataProvider

    //region Title and Subtitle

    private fun setUpSequence() {
        // Both adapters call this whenever they receive non-empty data, so these three steps run
        // on every such change, not once per widget.
        hideFailedMessages()
        setupIndexer()
        setWidgetTitle()
    }

    private fun setWidgetTitle() {
        setTitle("Directory")
    }

    /**
     * Only delegates to the superclass.
     */
    override fun setSubtitle(subtitle: String?) {
        super.setSubtitle(subtitle)
    }

    //endregion

    //region Binding

    override fun retrieveViews() {
        // fragmentDelegate must already be set, or the !! throws before any view is looked up.
        fragmentDelegate!!.dashboardRecycler?.fixNestedScrolling()
        recyclerView = findViewById(R.id.dashboard_widget_directory_recycler_view)
        widgetSearchView = findViewById(R.id.dashboard_widget_search_view)

        layoutManager = CustomGridLayoutManager(context)
        // Horizontal orientation makes the items scroll sideways inside the vertical dashboard.
        layoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView!!.layoutManager = layoutManager
        recyclerView = recyclerView
    }

    private fun searchPersonOrDirectory(query: String?) {
        directoryDepartmentDataProvider = DirectoryDepartmentDataProvider.getInstance(supportActivity!!)
        // Cancels any people search still pending under the same tag before a new one starts, so
        // an older reply can't overwrite the newer query's results.
        VolleyUtil.getInstance()?.cancelPendingRequests(DirectoryDataProvider.TAG_VOLLEY_PEOPLE_SEARCH, supportActivity!!)
        // query!! throws on a null query, so both search listeners must pass non-null text.
        DirectoryDataProvider.getInstance(supportActivity!!).queryForPeople(supportActivity!!, query!!, object: DirectoryDataProvider.PeopleRequestCallback {
            override fun onSuccess(info: DirectoryDataProvider.PeopleRequestInfo?, directoryPeopleResults: java.util.ArrayList<Person>?) {
                // A null result list leaves the search view's current data as is, and onError
                // below does nothing either.
                if (directoryPeopleResults != null) {
                    widgetSearchView!!.setData(directoryPeopleResults)
                }
            }

            override fun onError() {
            }
        })
    }

    override fun unbindData() {
        recyclerView!!.adapter = null
        adapterRecents = null
        adapterInstr = null
    }

    override fun bindData() {
        // A null content means the layout isn't there yet, so the whole bind is skipped.
        if (content == null) return

        // The filter menu is rebuilt only when the saved filter list doesn't hold exactly two
        // entries, e.g. zero on a first bind. With two saved entries the existing menu stays.
        if (savedFilters!!.size != 2) {
            setUpFilterMenu(listOf(RECENT_FILTER, INSTRUCTORS_FILTER))
        }

        widgetSearchView!!.setParentWidget(this)
        // Turns search results into rows: a Person shows its full name, a Department its
        // camel-cased name, and any other value gives null.
        widgetSearchView!!.setFormatter(object : WidgetSearchView.SearchResultFormatter {
            override fun format(value: Any?): SearchListItemData? {
                if (value is Person) {
                    return SearchListItemData.Builder(value.fullName)
                        .build()
                }

                if (value is Department) {
                    return SearchListItemData.Builder(value.nameInCamelCase())
                        .build()
                }

                return null
            }
        })
        // The clicked row's tag carries the result object, and a row without a tag is ignored.
        widgetSearchView?.setSearchResultClickListener(View.OnClickListener { v ->
            if (v.tag != null) {


                // The directory screen is opened first, because the detail actions that follow
                // come from DirectoryFragmentDirections.
                fragmentDelegate!!.navigate(DashboardFragmentDirections.actionDashboardFragmentToDirectoryFragment())

                if (v.tag is Person) {
                    // Stored before navigating, so the Recents list already holds this person when
                    // the user returns.
                    LastSearchedDirectoryProvider.addLastSearchedPerson(realm, v.tag as Person)
                    fragmentDelegate!!.navigate(DirectoryFragmentDirections.actionDirectoryFragmentToPersonInfoFragment().setPersonData((v.tag as Person)))
                }
                if (v.tag is Department) {
                    LastSearchedDirectoryProvider.addLastSearchedDepartment(realm, v.tag as Department)
                    fragmentDelegate!!.navigate(DirectoryFragmentDirections.actionDirectoryFragmentToDepartmentInfoFragment().setDepartmentData((v.tag as Department)))
                }
            }
        })
        // Both callbacks start a people search, and a filter change sends the filter string itself
        // as the query.
        widgetSearchView?.setTextChangeListener(object : WidgetSearchView.SearchChangeListener {
            override fun textChanged(newQuery: String?) {
                searchPersonOrDirectory(newQuery)
            }

            override fun filterChanged(newFilter: String?) {
                searchPersonOrDirectory(newFilter)
            }
        })

        // After the base handling has updated selectedFilter, the list switches to that filter's
        // adapter.
        setFilterMenuItemListener(object : MyStateMenu.OnMenuItemSelectedListener() {
            override fun onMenuItemSelected(menu: View?, item: MyStateMenu.MyStateMenuItem?, position: Int) {
                super.onMenuItemSelected(menu, item, position)
                Log.d(DirectoryWidget::class.java.name, "Switched to item: $selectedFilter")
                updateAdapter()
                notifyDataChanged()
            }

        })

        // Schedules a second rebuild half a second after binding, on top of the immediate
        // updateAdapter call below.
        widgetSearchView?.postDelayed(object : Runnable {
            override fun run() {
                updateAdapter()
                notifyDataChanged()
            }
        }, 500)

        updateAdapter()
        Log.d(DirectoryWidget::class.java.name, "Updating adapter")
    }

    //endregion

    //region Loading Data

    fun updateAdapter() {
        hideLoading()

        // Recents come from the Realm held by Navigation. If it is null, results is null and
        // DirectoryRecentsAdapter.setData hides the list.
        val results = if (Navigation.getInstance().realm != null) LastSearchedDirectoryProvider.getLastSearchedInRealm(Navigation.getInstance().realm) else null

        Log.d(DirectoryWidget::class.java.name, "Loading dataset: $selectedFilter")

        // An empty filter counts as Recents, so a widget with no selection shows recent entries.
        if (selectedFilter == RECENT_FILTER || selectedFilter == "") {

            if (adapterRecents == null) {
                adapterRecents = DirectoryRecentsAdapter(results)
            } else {
                adapterRecents!!.setData(results)
                adapterRecents!!.notifyDataSetChanged()
            }

            recyclerView!!.adapter = adapterRecents
        }

        if (selectedFilter == INSTRUCTORS_FILTER) {
            // Instructor rows come from the courses ClassesDataProvider returns for this widget's
            // realm, not Navigation's.
            val items = ClassesDataProvider.getInstance(context!!).getAllCourses(true, realm)

            if (adapterInstr == null) {
                adapterInstr = DirectoryInstructorsAdapter(items)
            } else {
                adapterInstr!!.setData(items)
                adapterInstr!!.notifyDataSetChanged()
            }

            recyclerView!!.adapter = adapterInstr
        }
    }

    override fun updateWidget(
        location: Location?,
        callback: DashboardWidgetDao.DashboardWidgetCallback?
    ) {
        // Nothing is fetched here: success is reported at once, and callback must be non-null.
        callback!!.onComplete(true)
    }

    override fun getAssociatedFragment(): String? {
        return "Directory"
    }

    /**
     * Always returns the Recents label, whatever filter is selected.
     */
    override fun getSubtitle(): String? {
        return RECENT_FILTER
    }

    override fun getWidgetLayout(): Int {
        return R.layout.dashboard_widget_directory
    }

    //endregion

    inner class DirectoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dashboard_widget_directory_item, parent, false)) {
        var view: View? = null
        val context: Context
        var directoryWidgetListItemView: DirectoryWidgetListItemView

        init {
            this.context = parent.context
            // Each row is one DirectoryWidgetListItemView, which receives the widget's
            // fragmentDelegate.
            directoryWidgetListItemView = itemView.findViewById(R.id.directory_widget_list_item)
            directoryWidgetListItemView.setDelegate(fragmentDelegate)
        }
    }

    inner class DirectoryInstructorsAdapter(courses: List<Course?>?) : RecyclerView.Adapter<DirectoryViewHolder>() {

         /**
          * setData rebuilds this list, and netIds records each instructor netid already added so
          * every instructor appears only once.
          */
         var courses: List<Course?>? = null
        var netIds: List<String>? = null
            set(netIds: List<String>?) {
                field = netIds
            }

        init {
            // The constructor goes through setData, so the first list is deduplicated too and can
            // change the list's visibility.
            setData(courses)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder {
            return DirectoryViewHolder(parent)
        }

        override fun onBindViewHolder(
            holder: DirectoryViewHolder,
            position: Int
        ) {
            val course = courses!![position]

            holder.directoryWidgetListItemView.setCourse(course)
        }

        override fun getItemCount(): Int {
            return if (courses == null) 0 else courses!!.size
        }

        fun setData(data: List<Course?>?) {
            courses = ArrayList()
            netIds = ArrayList()

            // data!! throws on a null list, so the isNullOrEmpty check below only ever sees an
            // empty or filled list.
            for (course in data!!) {
                // t is the instructor name with spaces removed, e.g. "  " becomes "", which marks
                // a blank name. For courses A(netid x), B(netid x) and C(netid y), courses ends as
                // [A, C] and netIds as [x, y].
                val t = course?.instrName?.replace(" ", "")

                // Keep only one course per instructor, skipping blank names
                if (course == null || course.instrName == null || t == "" || netIds!!.contains(course.instrNetid!!)) {
                    continue
                }

                Log.d("DirectoryWidget", "Instructor name: [$t]")

                (netIds!! as MutableList<String>).add(course.instrNetid!!)

                (courses!! as MutableList<Course?>).add(course)
            }


            // Visibility follows the input list, not the filtered one. If every course is skipped,
            // the list stays visible with zero items.
            if (data.isNullOrEmpty()) {
                recyclerView!!.visibility = View.GONE
            } else {
                recyclerView!!.visibility = View.VISIBLE
                setUpSequence()
            }
        }
    }

    /**
     * true is passed as the library's auto-update flag. This adapter also keeps its own data field
     * and overrides getData to return it.
     */
    inner class DirectoryRecentsAdapter(data: OrderedRealmCollection<LastSearchedDirectoryObject>?) : RealmRecyclerViewAdapter<LastSearchedDirectoryObject, DirectoryWidget.DirectoryViewHolder>(data, true) {

        private var data: OrderedRealmCollection<LastSearchedDirectoryObject>? = null
        /**
         * The last item count seen, so getItemCount can run setUpSequence only when the count
         * changes.
         */
        private var size: Int = 0

        init {
            setData(data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder {
            return DirectoryViewHolder(parent)
        }

        override fun onBindViewHolder(
            holder: DirectoryViewHolder,
            position: Int
        ) {
            val lastSearched = data!![position]

            Log.d(DirectoryRecentsAdapter::class.java.name, "Binding contact: $lastSearched")

            // The entry's type decides which payload is shown, and an entry of any other type
            // leaves the row as it was.
            if (lastSearched.type == LastSearchedDirectoryObject.TYPE_PERSON) {
                holder.directoryWidgetListItemView.setPerson(lastSearched.dataPerson)
            }
            if (lastSearched.type == LastSearchedDirectoryObject.TYPE_DEPARTMENT) {
                holder.directoryWidgetListItemView.setDepartment(lastSearched.dataDepartment)
            }
        }

        override fun getItemCount(): Int {
            val c = data!!.size

            // Example: with size 3 and a new count of 4, setUpSequence runs and size becomes 4.
            // Later calls that still see 4 do nothing, and a count of 0 never triggers it.
            if (c > 0 && c != size) {
                setUpSequence()
                size = data!!.size
            }

            return c
        }

        override fun getData(): OrderedRealmCollection<LastSearchedDirectoryObject>? {
            return data
        }

        fun setData(data: OrderedRealmCollection<LastSearchedDirectoryObject>?) {
            this.data = data

            // Null or empty data resets size to 0 and hides the list. Otherwise size is set here,
            // so getItemCount won't run setUpSequence a second time for the same count.
            if (data.isNullOrEmpty()) {
                size = 0
                recyclerView!!.visibility = View.GONE;
            } else {
                size = data.size
                recyclerView!!.visibility = View.VISIBLE;
                setUpSequence()
            }
        }
    }

    companion object {
        /**
         * These strings are both the filter menu labels and the selectedFilter values that
         * updateAdapter compares.
         */
        private const val RECENT_FILTER = "Recents"
        private const val INSTRUCTORS_FILTER = "Instructors"
        private const val SEARCH_FILTER_PEOPLE = "People"
        private const val SEARCH_FILTER_DEPARTMENTS = "Departments"

        private val SEARCH_FILTERS = arrayOf(
            SEARCH_FILTER_PEOPLE
        )
    }

}
