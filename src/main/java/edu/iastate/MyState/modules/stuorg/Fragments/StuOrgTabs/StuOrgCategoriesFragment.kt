/*
 * Shows a list of student organizations from the local Realm store, grouped under sticky headers.
 * The orgType navigation argument filters the list by category, except the "All Student
 * Organizations" value, which loads every organization. onCreateView inflates the layout and fills
 * stuOrgModels through captureTransitionData. onViewCreated then sorts that list and attaches the
 * inner adapter only when a network is connected or connecting. The adapter reads the shared list
 * by position, and each row's click navigates to the details screen with that organization's id
 * and name. toolbarTitle, set while loading, is applied to the title bar in onViewCreated and
 * again in onResume.
 */
package edu.iastate.MyState.modules.stuorg.Fragments.StuOrgTabs

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.stuorg.Models.StuOrgModel

import java.util.Collections

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class StuOrgCategoriesFragment : MyStateFragment(), NumberPicker.OnValueChangeListener {
    private var stickyHeaderListView: MyStateStickyHeaderListView? = null
    private lateinit var rootView: View
    /**
     * Recreated and refilled on every onCreateView, then sorted in setStuOrgAdapter before the
     * adapter is attached, because the adapter's header ids depend on that order.
     */
    private var stuOrgModels: ArrayList<StuOrgModel>? = null
    private var loading: ProgressBar? = null
    /**
     * Stays empty when the fragment was opened without arguments.
     */
    private var toolbarTitle: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_stuorg, container, false)
        stickyHeaderListView = rootView.findViewById(R.id.stuorg_lv)
        loading = rootView.findViewById(R.id.loading)
        // Must be created before captureTransitionData, which adds into it with a non-null
        // assertion.
        stuOrgModels = ArrayList()
        captureTransitionData()
        return rootView
    }


    private fun captureTransitionData() {
        val args: StuOrgCategoriesFragmentArgs?
        if (arguments != null) {
            args = StuOrgCategoriesFragmentArgs.fromBundle(requireArguments())
            val orgType = args.orgType
            // The literal is a sentinel meaning no category filter, and it gets the shorter "All
            // Orgs" title.
            if ("All Student Organizations" == orgType) {
                stuOrgModels!!.addAll(realm.copyFromRealm(realm.where(StuOrgModel::class.java).findAll()))
                toolbarTitle = "All Orgs"
            } else {
                // Realm's contains is a substring match, so any organization whose category text
                // includes orgType is loaded.
                stuOrgModels!!.addAll(realm.copyFromRealm(realm.where(StuOrgModel::class.java).contains("category", orgType).findAll()))
                toolbarTitle = orgType
            }


        }
    }

    override fun onResume() {
        super.onResume()
        if (toolbarHelper != null) {
            toolbarHelper!!.setTitleBarText(toolbarTitle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connMgr = rootView.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connMgr.activeNetworkInfo
        // When offline the spinner stays visible and no adapter is set, so the list shows nothing.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            loading!!.visibility = View.GONE
            //get orgs
            setStuOrgAdapter()
        } else {
            Toast.makeText(rootView.context, "No internet connection!", Toast.LENGTH_SHORT).show()
        }

        // Runs whether or not data was shown, so the title bar is set up even when offline.
        if (toolbarHelper != null) toolbarHelper!!.setUpTitleBar(rootView as ViewGroup, toolbarTitle)
        if (stickyHeaderListView != null && toolbarHelper != null)
            toolbarHelper!!.setContentScrollerForTitleBar(stickyHeaderListView!!)
    }

    private fun setStuOrgAdapter() {
        // case-insensitive by name, ignoring surrounding whitespace
        Collections.sort(stuOrgModels!!) { o1, o2 -> o1.name!!.lowercase().trim { it <= ' ' }.compareTo(o2.name!!.lowercase().trim { it <= ' ' }) }
        val stuOrgAdapter = StuOrgAdapter()
        stickyHeaderListView!!.setAdapter(stuOrgAdapter)
    }

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        Log.i("value is", "" + newVal)
    }

    internal inner class StuOrgAdapter : BaseAdapter(), StickyListHeadersAdapter {
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new header view is built on every call, and convertView is not reused.
            val listHeaderView = ListHeaderView(parent.context)
            try {
                // The header shows the first character of the model's name as stored, with its
                // original case.
                listHeaderView.setText(stuOrgModels!![position].name!![0].toString() + "")
            } catch (ise: IllegalStateException){
                ise.printStackTrace()
                // An IllegalStateException is logged and reported, and the header falls back to
                // empty text.
                FirebaseCrashlytics.getInstance().recordException(ise)
                listHeaderView.setText("")
            }
            listHeaderView.setTextColor(ContextCompat.getColor(parent.context, R.color.headerTextColorPrimary))
            listHeaderView.setSpTextSize(15)
            listHeaderView.setTextStyle(Typeface.BOLD)
            listHeaderView.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.colorHeader))

            return listHeaderView
        }

        override fun getHeaderId(position: Int): Long {
            // Rows share a header while consecutive items have the same first character code, so
            // "apple" (97) and "Avocado" (65) get different headers even though they sort next to
            // each other.
            return stuOrgModels!![position].name!![0].code.toLong()
        }

        override fun getCount(): Int {
            return stuOrgModels!!.size
        }

        override fun getItem(position: Int): Any {
            return stuOrgModels!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            // in typical listview we define viewholder with all content inside holder
            // but for this especially for grouping each group of item in listview we just return inside
            // view block .
            val listItemView: ListItemView = if (convertView == null) ListItemView(parent.context) else convertView as ListItemView


            // Recycled views already carry the indicator, so it is added only to views that lack
            // one.
            if (listItemView.rightObject == null) listItemView.addRightObject(ListItemView.RightEnums.INDICATOR)
            val model = stuOrgModels!![position]

            // Only a valid model sets the text and the click listener, and the safe-args direction
            // needs a non-null name.
            if (model.isValid) {
                listItemView.setPrimaryText(model.name)

                listItemView.setOnClickListener{
                    val directions = StuOrgCategoriesFragmentDirections.actionStuOrgCategoriesFragmentToStuOrgDetailsActivity(model.id,model.name!!)
                    navigate(directions)
                }
            }


            return listItemView
        }

        override fun getItemViewType(position: Int): Int {
            // Each position reports its own view type.
            return position
        }

    }


}
