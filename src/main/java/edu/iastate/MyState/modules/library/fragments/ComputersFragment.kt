/*
 * Shows library computer groups in a list with sticky headers, refreshed by pull-to-refresh.
 * loadData asks LibraryDataProvider for all groups. On success it builds a ComputerStatusAdapter,
 * which flattens each top-level group's children into rows headed by their parent group. On error
 * it shows a Snackbar. Either way the refresh spinner stops. Tapping a row navigates to that
 * group's detail screen. View references are cleared in onDestroyView, so a callback that arrives
 * later finds rootView and refreshLayout null and skips the work guarded by them.
 */
package edu.iastate.MyState.modules.library.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.AlertModel
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateCapacityView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.library.LibraryDataProvider
import edu.iastate.MyState.modules.library.LibraryFragmentDirections
import edu.iastate.MyState.modules.library.Models.Group
import edu.iastate.MyState.modules.library.view.ComputerFragmentHeaderView

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class ComputersFragment : MyStateFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        refreshLayout = null
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    private var refreshLayout: SwipeRefreshLayout? = null

    private var allGroups: List<Group>? = null

    private var rootView: View? = null

    private var stickyHeaderListView: MyStateStickyHeaderListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        this.rootView = inflater.inflate(R.layout.fragment_library_computers,container,false)

        refreshLayout = rootView?.findViewById(R.id.card_refresh_layout)
        refreshLayout?.setColorSchemeColors(getColor(R.color.myStateCardinal))
        // A pull-to-refresh gesture runs the same fetch as the first load. A new adapter replaces
        // the old one on each success.
        refreshLayout?.setOnRefreshListener { loadData() }

        stickyHeaderListView = rootView?.findViewById(R.id.computers_sticky_list)

        loadData()
        return rootView
    }

    private fun loadData() {
        LibraryDataProvider.getInstance(requireContext())?.getAllGroups(object : LibraryDataProvider.ComputerGroupRequestCallback {
            override fun onSuccess(groupsList: List<Group>) {
                allGroups = groupsList
                stickyHeaderListView?.setAdapter(ComputerStatusAdapter(groupsList as ArrayList<Group>))
                refreshLayout?.isRefreshing = false
            }

            override fun onError() {
                // The Snackbar is only shown while rootView still exists, since the callback can
                // arrive after onDestroyView has cleared it.
                rootView?.let {
                    Snackbar.make(
                        rootView!!,
                        "Error fetching data. Try again later",
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                // The spinner is stopped on both paths, so a failed refresh does not leave it
                // spinning.
                refreshLayout?.isRefreshing = false
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.library_menu, menu)
        val realm = getRealm()
        // The alert action is hidden by default in the menu. It is made visible when any stored
        // AlertModel marked for display has an id equal to this fragment's title. The loop stops
        // at the first match.
        val alertModels = realm.where(AlertModel::class.java).findAll()
        for (model in alertModels) {
            if (model.isDisplay && model.id == title) {
                val item = menu.findItem(R.id.action_alert)
                item.isVisible = true
                break
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * The adapter keeps two structures built once in init. It holds a lookup of top-level groups
     * by id, used for headers. It also holds a flat list of their child groups, used for rows.
     */
    inner class ComputerStatusAdapter(groups: ArrayList<Group>) : BaseAdapter(), StickyListHeadersAdapter {

        override fun getItemId(i: Int): Long {
            val group = getItem(i) as Group
            return group.id.toLong()
        }

        /**
         * This sums the child counts of the given groups. For the list passed to the constructor,
         * the result equals getCount.
         */
        fun getTotalChildCount(groups:ArrayList<Group>):Int{
            var count = 0
            for(group in groups){
                count += group.childGroups.size
            }
            return count
        }

        /**
         * Rows that share a parent_group_id share one sticky header. Each child must carry a
         * non-null parent id. For example, parent 1 with children x and y, and parent 2 with child
         * z, give rows [x, y, z] with header ids 1, 1 and 2, which makes two headers.
         */
        override fun getHeaderId(i: Int): Long {
            return groupsWithoutParent[i].parent_group_id!!.toLong()
        }

        var groupsWithoutParent = ArrayList<Group>()
        var parentGroupHashMap = HashMap<Int,Group>()

        var layoutInflater: LayoutInflater? = null


        /**
         * Children are appended in parent order, so rows of the same parent stay next to each
         * other. The header grouping depends on that order.
         */
        init {
            for (group in groups) {
                parentGroupHashMap[group.id] = group
                for (child in group.childGroups) {
                    groupsWithoutParent.add(child)
                }
            }
        }

        override fun getCount(): Int {
            return groupsWithoutParent.size
        }

        override fun getItem(i: Int): Any {
            return groupsWithoutParent[i]
        }

        override fun getHeaderView(i: Int, convertView: View?, viewGroup: ViewGroup): View {

            val view = convertView ?:
                ComputerFragmentHeaderView(viewGroup.context)

            val headerView = view as ComputerFragmentHeaderView

            // The header text and capacity bar come from the parent group, looked up by the row's
            // parent_group_id.
            val headerParent = parentGroupHashMap[groupsWithoutParent[i].parent_group_id]
            headerView.setText(headerParent?.name)


            headerView.setTextColor(ContextCompat.getColor(rootView!!.context,R.color.headerTextColorPrimary))
            headerView.setSpTextSize(15)

            headerView.setTextStyle(Typeface.BOLD)
            val availabilityBar = headerView.getAvailabilityBar()
            if(availabilityBar != null){
                // The bar draws the parent group's aggregate status as capacity information.
                availabilityBar.drawCapacity(headerParent?.status as MyStateCapacityView.CapacityInfo, activity!!)
            }



            headerView.setBackgroundColor(ContextCompat.getColor(rootView!!.context,R.color.colorHeader))

            Log.d("ComputersFrag","convertView null? ${convertView == null}")

            return headerView
        }

        override
        fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
            // The inflater is created lazily on the first getView and then reused for every row.
            if (layoutInflater == null)
                layoutInflater = LayoutInflater.from(viewGroup.context)
            var view: ListItemView = convertView as ListItemView? ?: ListItemView(viewGroup.context)
            

            val currentGroup = groupsWithoutParent[i]

            // The indicator layout is only added when a view has no right object yet. A recycled
            // view keeps its indicator, and only the text is rewritten.
            if(view.getRightObject() == null) {
                view.addCustomRightObject(layoutInflater?.inflate(R.layout.liv_text_with_indictator, view, false))
            }

            view.getRightLayout()?.gravity = Gravity.CENTER

            val rightObject: View? = view.getRightObject()
            if (rightObject != null) {
                val rightText =
                    rightObject.findViewById<TextView>(R.id.liv_textview_indicator)
                rightText?.let {
                    // The indicator shows in-use over total. For example, 3 machines in use out of
                    // 10 gives "3/10".
                    rightText.text = "${currentGroup.status.in_use_count}/${currentGroup.status.total}"
                }
            }


            view.setPrimaryText(currentGroup.name)
            view.setPrimaryTextSize(14)


            // The group is stored in the tag so the click listener reads whichever group the
            // recycled view is currently showing, not the one it showed when the listener was
            // first set.
            view.tag = currentGroup

            view.setOnClickListener {v ->
                try {
                    val group: Group = v?.tag as Group? ?: throw NullPointerException("null cannot be cast to non-null type edu.iastate.MyState.modules.library.Models.Group")
                    // Navigation passes the tapped child group to the computer detail screen.
                    navigate(LibraryFragmentDirections.actionLibraryFragmentToLocationComputerDetailFragment(group))
                }catch (e:Exception){
                    // Any failure while reading the tag or navigating is recorded in Crashlytics
                    // instead of crashing the app.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            return view
        }



    }
}
