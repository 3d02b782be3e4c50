/*
 * Lists the student organizations stored in Realm. onViewCreated asks StuOrgDataProvider to load
 * them when a network is available. The load callback shows the disclaimer dialog until the user
 * accepts it, then builds the grouped list and the toolbar search view. The list puts the user's
 * joined, pending and subscribed organizations, taken from the first MemberModel, under one sticky
 * header, and the categories plus an all-organizations entry under another. Typing a query swaps
 * in a flat adapter of Realm matches, clearing it rebuilds the grouped list, and onResume rebuilds
 * the list only after one load has succeeded.
 */
package edu.iastate.MyState.modules.stuorg.Fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStateDialog
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateSearchView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.stuorg.Models.CategoriesModel
import edu.iastate.MyState.modules.stuorg.Models.MemberModel
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDataProvider
import edu.iastate.MyState.modules.stuorg.Models.StuOrgModel

import io.realm.Case
import io.realm.Sort

import java.util.Collections
import java.util.Locale

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * Matches the id as one of the space-separated ids, so "123 " holds 123 but not 12 or 23.
 */
private operator fun String.contains(id: Int): Boolean {
    // String has no member contains that takes an Int, so calls such as
    // builder.toString().contains(id) resolve to this extension. The empty piece left by a
    // trailing space never equals an id.
    return this.split(" ").contains(id.toString())
}

class StuOrgFragment : MyStateFragment() {
    /**
     * Refilled from Realm on every setUpViews call. Only its emptiness is read, to choose between
     * the no-results view and the grouped list.
     */
    private val stuOrgModelList = ArrayList<StuOrgModel>()
    /**
     * Set after the first successful load, so that onResume rebuilds the list and search view.
     * Before that, the load callback builds them.
     */
    private var alreadyLoaded = false
    private var rootView: View? = null
    private var stickyHeaderListView: MyStateStickyHeaderListView? = null
    private var swipeToRefreshView: SwipeRefreshLayout? = null
    lateinit var stuOrgDataProvider: StuOrgDataProvider
    private var myStateSearchView: MyStateSearchView? = null
    /**
     * Fetched in onStart from the "default shared preferences" file, the same file that the
     * dialog's Okay button writes to.
     */
    private var sharedPref: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (sharedPref == null) {
            sharedPref = supportActivity?.getSharedPreferences(
                "default shared preferences", Context.MODE_PRIVATE
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set here because onViewCreated, which runs next, uses it for the first load.
        stuOrgDataProvider = StuOrgDataProvider.getInstance(requireContext())
        rootView = inflater.inflate(R.layout.stuorg, container, false)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        toolbarHelper?.setTitleBarText("StuOrgs")
        if (alreadyLoaded) {
            setUpViews()
            setupSearchView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stickyHeaderListView = rootView!!.findViewById(R.id.stuorg_lv)
        swipeToRefreshView = rootView!!.findViewById(R.id.swipe_container)

        if (swipeToRefreshView != null) {
            // A pull always reloads and passes true as the second argument, while the first load
            // passes false. The pull is not gated by the connectivity check below.
            swipeToRefreshView!!.setOnRefreshListener { stuOrgDataProvider.loadData(rootView!!.context, true, handleCallbacks(), realm) }
        }
        swipeToRefreshView?.setColorSchemeResources(
            R.color.myStateCardinal,
            R.color.myStateGold,
            R.color.isu_palette_rust,
            R.color.isu_palette_cream
        )
        //if phone is not connected to the internet, print a Toast
        val cm =
            rootView!!.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // When offline, only the first load is skipped. The user can still pull to refresh or use
        // the refresh menu item.
        val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting

        if (isConnected) {
            stuOrgDataProvider.loadData(rootView!!.context, false, handleCallbacks(), realm)
        } else {
            Toast.makeText(
                rootView!!.context,
                "No internet connection!",
                Toast.LENGTH_SHORT
            ).show()
        }

        toolbarHelper?.setUpTitleBar(
            rootView as ViewGroup?,
            title,
            true
        )

        if (stickyHeaderListView != null) {
            toolbarHelper?.setContentScrollerForTitleBar(stickyHeaderListView!!)
        }

        toolbarHelper?.setSwipeRefreshForTitleBar(swipeToRefreshView)
    }

    /**
     * Menu Creation
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.stuorg_menu, menu)
        // The alert icon is visible only when there are alerts for this screen's title.
        val alertList = getAlertsForFragment(title, realm)
        val alertItem = menu.findItem(R.id.action_alert)
        alertItem.isVisible = !alertList.isEmpty()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_alert) {
            val alertList = getAlertsForFragment(title, realm)
            if (!alertList.isEmpty()) {
                // The first alert is shown, and the remaining ones are passed along with it.
                val alertModel = alertList.removeAt(0)
                showAlertDialog(alertModel, alertList)
            }
        } else if (id == R.id.stuorg_info) {
            showAlertDialog()
            return true
        } else if (id == R.id.stuorg_refresh) {
            // Skipped while the spinner is already showing, so a second tap doesn't start another
            // load on top of a running one.
            if (!swipeToRefreshView!!.isRefreshing) {
                swipeToRefreshView!!.isRefreshing = true
                stuOrgDataProvider.loadData(rootView!!.context, true, handleCallbacks(), realm)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the disclaimer text stored under DISCLAIMER_STUORG, or a fallback message when none is
     * stored. Okay stores false under SHOW_STUORG_DIALOG, so later loads stop showing the dialog
     * on their own. More Info only dismisses the dialog and opens the student organization website
     * in a browser, so the dialog appears again after the next successful load.
     */
    fun showAlertDialog(){
        val stuOrgDialog = MyStateDialog(rootView!!.context, rootView!!)
        stuOrgDialog.hideSingleOkButton()
        stuOrgDialog.setHeaderText("StuOrgs")
        stuOrgDialog.hideBanner()
        stuOrgDialog.setMessage(sharedPref!!.getString(DISCLAIMER_STUORG, "Error retrieving disclaimer"))
        stuOrgDialog.setAffirmativeText("Okay")
        stuOrgDialog.setNegativeText("More Info")
        stuOrgDialog.setNegativeButtonOnClick(View.OnClickListener {
            stuOrgDialog.dismiss()
            val getStuOrgIntent = Intent(Intent.ACTION_VIEW)
            getStuOrgIntent.data = Uri.parse("https://www.stuorg.iastate.edu/")
            startActivity(getStuOrgIntent)
        })
        stuOrgDialog.setAffirmativeButtonOnClick{
            supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                ?.edit()?.putBoolean(SHOW_STUORG_DIALOG, false)?.apply()
            stuOrgDialog.dismiss()
        }
        stuOrgDialog.show()
    }

    private fun handleCallbacks(): DataProvider.Callback {
        // Runs each time a callback is built, which happens at every loadData call, so the spinner
        // shows for every load. post defers the change to the view's message queue.
        swipeToRefreshView!!.post { swipeToRefreshView!!.isRefreshing = true }
        return object : DataProvider.Callback {
            override fun onSuccess() {
                if (swipeToRefreshView!!.isRefreshing) {
                    swipeToRefreshView!!.isRefreshing = false
                }
                // Any exception while showing the dialog or building the views is recorded and
                // reported through onError's toast. This includes a null hit by one of the !!
                // calls, and alreadyLoaded then stays false.
                try {
                    if (sharedPref!!.getBoolean(SHOW_STUORG_DIALOG, true)) {
                        showAlertDialog()
                    }
                    setUpViews()
                    setupSearchView()
                    alreadyLoaded = true
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    onError()
                }
            }

            override fun onError() {
                if (swipeToRefreshView!!.isRefreshing) {
                    swipeToRefreshView!!.isRefreshing = false
                }
                Toast.makeText(
                    rootView!!.context,
                    "Error retrieving data. Click refresh to try again.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    private fun setUpViews() {
        // The list is rebuilt from Realm on every call: onResume, each successful load and an
        // emptied search query all call this.
        stuOrgModelList.clear()
        stuOrgModelList.addAll(realm.where(StuOrgModel::class.java).findAll())
        // With no organizations in Realm, the list is hidden behind no_results and a toast asks
        // for a refresh.
        if (stuOrgModelList.isEmpty()) {
            noResultsFound(true)
            if (swipeToRefreshView!!.isRefreshing) {
                swipeToRefreshView!!.isRefreshing = false
            }
            Toast.makeText(
                rootView!!.context,
                "Error retrieving data. Click refresh to try again.",
                Toast.LENGTH_SHORT
            ).show()
            // setupSearchView creates the search view only after setUpViews has run, so an empty
            // first load has none to disable yet.
            myStateSearchView?.disableSearch()
        } else {
            noResultsFound(false)
            val myOrgs = ArrayList<StuOrgModel>()
            val myPendingOrgs = ArrayList<StuOrgModel>()
            val mySubscribedOrgs = ArrayList<StuOrgModel>()
            // Only the first MemberModel is read. With none, the three personal lists stay empty
            // and only categories are listed.
            val memberModel = realm.where(MemberModel::class.java).findFirst()
            if (memberModel != null) {
                myOrgs.addAll(memberModel.orgMemberships.filterNotNull())
                myPendingOrgs.addAll(memberModel.orgPendingMemberships.filterNotNull())
                mySubscribedOrgs.addAll(memberModel.orgSubscriptions.filterNotNull())
                // Each list is sorted by name, ignoring case and leading or trailing whitespace,
                // and a null name throws here. This order becomes the order of rows within each
                // pass of setUpCombinedArrayList.
                Collections.sort(myOrgs) { stuOrgModel1, stuOrgModel2 -> stuOrgModel1.name!!.trim { it <= ' ' }.lowercase(Locale.getDefault()).compareTo(stuOrgModel2.name!!.trim { it <= ' ' }.lowercase(
                    Locale.getDefault()
                )) }
                Collections.sort(myPendingOrgs) { stuOrgModel1, stuOrgModel2 -> stuOrgModel1.name!!.trim { it <= ' ' }.lowercase(Locale.getDefault()).compareTo(stuOrgModel2.name!!.trim { it <= ' ' }.lowercase(
                    Locale.getDefault()
                )) }
                Collections.sort(mySubscribedOrgs) { stuOrgModel1, stuOrgModel2 -> stuOrgModel1.name!!.trim { it <= ' ' }.lowercase(Locale.getDefault()).compareTo(stuOrgModel2.name!!.trim { it <= ' ' }.lowercase(
                    Locale.getDefault()
                )) }
            }

            val categoryModel = realm.where(CategoriesModel::class.java).findFirst()
            // A CategoriesModel must exist in Realm, because the !! throws when there is none.
            val categories = ArrayList(categoryModel!!.categories)
            // Sorted descending; the combined list reads it back to front
            Collections.sort(categories) { category1, category2 -> category2!!.trim { it <= ' ' }.compareTo(category1!!.trim { it <= ' ' }) }
            // allOrgs goes last here so that the reversed walk in setUpCombinedArrayList lists it
            // first. For example, ["Arts", "Sports"] sorts to ["Sports", "Arts"] and becomes
            // ["Sports", "Arts", allOrgs]. It is then listed as allOrgs, Arts, Sports.
            categories.add(allOrgs)
            val combinedOrgsAndCategory: ArrayList<CombineArrayLists> = setUpCombinedArrayList(myOrgs, myPendingOrgs, mySubscribedOrgs, categories)
            val adapter = StuOrgAdapter(combinedOrgsAndCategory)

            // A fresh adapter replaces whatever the list held before, including the search
            // adapter.
            stickyHeaderListView!!.adapter = adapter
        }
    }

    private fun setupSearchView() {
        if (myStateSearchView?.parent == null) {
            // The search view is created once a view (it leaves the toolbar with the view) and
            // reused, and only its hint and listeners are reset on each call.
            myStateSearchView = MyStateSearchView(supportActivity?.toolbar!!, supportActivity!!, this)
        }
        myStateSearchView!!.setQueryHint("Search StuOrg")
        myStateSearchView!!.setOnQueryTextListener(searchTextListener)
        // Each tap on the search icon sets the soft input mode of the whole activity window. This
        // class never resets it.
        myStateSearchView!!.setOnSearchClickListener {
            if (activity != null) {
                //Keep the window from adjusting when the keyboard opens
                val activity = requireActivity()
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    /**
     * The getter builds a new listener on each read, and setupSearchView reads it once per call.
     */
    private val searchTextListener: SearchView.OnQueryTextListener
        get() = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                // Returning false leaves submit handling to the SearchView, since the list already
                // follows each keystroke.
                return false
            }

            //Whenever the search text changes, it will call this method and updates the list.
            override fun onQueryTextChange(newText: String): Boolean {
                val stuOrgModels = getStuOrgList(newText)
                // There are three cases. Text with matches shows the flat search list, and text
                // without matches shows no_results. An empty query rebuilds the grouped list
                // through setUpViews, although the Realm query above still runs first.
                if (newText != "" && stuOrgModels.size > 0) {
                    noResultsFound(false)
                    val adapter = StuOrgSearchAdapter(stuOrgModels)
                    stickyHeaderListView!!.adapter = adapter
                } else if (newText != "" && stuOrgModels.size == 0) {
                    noResultsFound(true)
                } else {
                    setUpViews()
                }
                return true
            }
        }

    /**
     * Also stops the refresh spinner, so every path that ends in the list or the no-results view
     * clears it.
     */
    private fun noResultsFound(isVisibile: Boolean) {
        if (swipeToRefreshView!!.isRefreshing) {
            swipeToRefreshView!!.isRefreshing = false
        }
        if (isVisibile) {
            rootView!!.findViewById<View>(R.id.no_results).visibility = View.VISIBLE
            rootView!!.findViewById<View>(R.id.stuorg_lv).visibility = View.GONE
        } else {
            rootView!!.findViewById<View>(R.id.no_results).visibility = View.GONE
            rootView!!.findViewById<View>(R.id.stuorg_lv).visibility = View.VISIBLE
        }
    }


    private fun getStuOrgList(input: String): ArrayList<StuOrgModel> {
        val stuOrgModels: ArrayList<StuOrgModel>
        // Matches the input as a case-insensitive substring of name, description or category,
        // sorts by name and copies the results into an ArrayList. For example, "chess" matches an
        // organization whose description mentions chess even when its name doesn't.
        stuOrgModels = ArrayList(
            realm.where(StuOrgModel::class.java).contains("name", input, Case.INSENSITIVE).or()
                .contains("description", input, Case.INSENSITIVE).or()
                .contains("category", input, Case.INSENSITIVE).sort("name", Sort.ASCENDING)
                .findAll()
        )
        return stuOrgModels
    }

    /**
     * Flat adapter used while searching. Every row has header id 0, so one "Organizations:" header
     * sits over all results.
     */
    inner class StuOrgSearchAdapter(var stuOrgModels: ArrayList<StuOrgModel>) :
        BaseAdapter(), StickyListHeadersAdapter {

        override fun getCount(): Int {
            return stuOrgModels.size
        }

        override fun getItem(i: Int): Any {
            return stuOrgModels[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun getHeaderView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val header = ListHeaderView(viewGroup.context)
            header.setText("Organizations:")
            header.setTextColor(
                ContextCompat.getColor(
                    rootView!!.context,
                    R.color.headerTextColorPrimary
                )
            )
            header.setSpTextSize(15)
            header.textStyle = Typeface.BOLD
            header.setBackgroundColor(
                ContextCompat.getColor(
                    rootView!!.context,
                    R.color.colorHeader
                )
            )
            return header
        }

        override fun getHeaderId(i: Int): Long {
            return 0
        }

        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
            val view: ListItemView = if (convertView == null) {
                ListItemView(viewGroup.context)
            } else {
                convertView as ListItemView
            }
            val eachStuOrgModel = getItem(i) as StuOrgModel

            // Recycled rows already carry the indicator, so it is added only to new ones.
            if (view.rightObject == null) {
                view.addRightObject(ListItemView.RightEnums.INDICATOR)
            }
            view.setPrimaryText(eachStuOrgModel.name)

            //Clicking on stuorg list item, leads to StuOrgDetailsActivity
            view.setOnClickListener{
                // Opens the details activity with this organization's id and name. The name must
                // be non-null.
                navigate(StuOrgFragmentDirections.actionStuOrgFragmentToStuOrgDetailsActivity(eachStuOrgModel.id, eachStuOrgModel.name!!))
            }
            return view
        }
    }


    /**
     * Builds the rows in a fixed order: joined and subscribed, pending and subscribed, joined
     * only, pending only, subscribed only, then categories. The first two passes record their ids
     * in builder, and the later three skip those ids. For example, joined [5, 7], pending [9] and
     * subscribed [7, 11] give 7 (joined and subscribed), 5 (joined), 9 (pending), 11 (subscribed).
     * Within each pass, rows keep the name order that setUpViews sorted.
     */
    private fun setUpCombinedArrayList(
        myOrgs: ArrayList<StuOrgModel>,
        myPendingOrgs: ArrayList<StuOrgModel>,
        mySubscribedOrgs: ArrayList<StuOrgModel>,
        categories: ArrayList<String?>
    ): ArrayList<CombineArrayLists> {
        val combinedOrgsAndCategory = ArrayList<CombineArrayLists>()
        val builder = StringBuilder()
        for (i in myOrgs.indices) {
            for (j in mySubscribedOrgs.indices) {
                if (myOrgs[i].id == mySubscribedOrgs[j].id) {
                    combinedOrgsAndCategory.add(
                        CombineArrayLists(
                            "My StuOrgs",
                            myOrgs[i].name,
                            myOrgs[i].id,
                            true,
                            true,
                            false
                        )
                    )
                    builder.append(myOrgs[i].id).append(" ")
                }
            }
        }
        for (i in myPendingOrgs.indices) {
            for (j in mySubscribedOrgs.indices) {
                if (myPendingOrgs[i].id == mySubscribedOrgs[j].id) {
                    combinedOrgsAndCategory.add(
                        CombineArrayLists(
                            "My StuOrgs",
                            myPendingOrgs[i].name,
                            myPendingOrgs[i].id,
                            true,
                            false,
                            true
                        )
                    )
                    builder.append(myPendingOrgs[i].id).append(" ")
                }
            }
        }
        for (i in myOrgs.indices) {
            // The skip test looks the id up among the space-separated ids already added.
            if (!builder.toString().contains(myOrgs[i].id)) {
                combinedOrgsAndCategory.add(
                    CombineArrayLists(
                        "My StuOrgs",
                        myOrgs[i].name,
                        myOrgs[i].id,
                        false,
                        true,
                        false
                    )
                )
            }
        }
        for (i in myPendingOrgs.indices) {
            if (!builder.toString().contains(myPendingOrgs[i].id)) {
                combinedOrgsAndCategory.add(
                    CombineArrayLists(
                        "My StuOrgs",
                        myPendingOrgs[i].name,
                        myPendingOrgs[i].id,
                        false,
                        false,
                        true
                    )
                )
            }
        }
        for (j in mySubscribedOrgs.indices) {
            if (!builder.toString().contains(mySubscribedOrgs[j].id)) {
                combinedOrgsAndCategory.add(
                    CombineArrayLists(
                        "My StuOrgs",
                        mySubscribedOrgs[j].name,
                        mySubscribedOrgs[j].id,
                        true,
                        false,
                        false
                    )
                )
            }
        }
        // Walks the categories back to front, reversing the descending sort from setUpViews so the
        // rows appear in ascending order. These rows use the three-argument constructor, so all
        // three flags stay false.
        for (k in categories.indices.reversed()) {
            combinedOrgsAndCategory.add(
                CombineArrayLists(
                    "Categories",
                    categories[k],
                    k * 12345
                )
            )
        }
        return combinedOrgsAndCategory
    }

    /**
     * One row of StuOrgAdapter. type is "My StuOrgs" or "Categories" and picks the header, icons
     * and click target. primary is the text shown, and the flags color the member and subscription
     * icons.
     */
    inner class CombineArrayLists {
        val type: String
        val primary: String?
        val id: Int
        var isSubbed = false
        var isJoined = false
        var isPending = false

        constructor(type: String, primary: String?, id: Int) {
            this.type = type
            this.primary = primary
            this.id = id
        }

        constructor(
            type: String,
            primary: String?,
            id: Int,
            isSubbed: Boolean,
            isJoined: Boolean,
            isPending: Boolean
        ) {
            this.type = type
            this.primary = primary
            this.id = id
            this.isSubbed = isSubbed
            this.isJoined = isJoined
            this.isPending = isPending
        }
    }


    /**
     * Grouped adapter. getHeaderId returns 0 for "My StuOrgs" rows and 1 for all other rows.
     * setUpCombinedArrayList places every "My StuOrgs" row before any category row, so each header
     * appears once.
     */
    inner class StuOrgAdapter(var combinedList: ArrayList<CombineArrayLists>) :
        BaseAdapter(), StickyListHeadersAdapter {

        override fun getCount(): Int {
            return combinedList.size
        }

        override fun getItem(i: Int): Any {
            return combinedList[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun getHeaderView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val header = ListHeaderView(viewGroup.context)
            // The two branches differ only in the header text.
            when (combinedList[i].type) {
                "My StuOrgs" -> {
                    header.setText("My StuOrgs")
                    header.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.headerTextColorPrimary
                        )
                    )
                    header.setSpTextSize(15)
                    header.textStyle = Typeface.BOLD
                    header.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorHeader))
                }
                else -> {
                    header.setText("Categories")
                    header.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.headerTextColorPrimary
                        )
                    )
                    header.setSpTextSize(15)
                    header.textStyle = Typeface.BOLD
                    header.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorHeader))
                }
            }
            return header
        }

        override fun getHeaderId(i: Int): Long {
            return if (combinedList[i].type == "My StuOrgs") 0 else 1
        }

        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
            val view: ListItemView = if (convertView == null) {
                ListItemView(viewGroup.context)
            } else {
                convertView as ListItemView
            }
            val eachStuOrg = getItem(i) as CombineArrayLists

            // New row views get the three-image right object, while recycled ones reuse theirs. In
            // both cases the images are looked up and reset on every bind.
            var layout = view.rightObject
            var inflateImage1: ImageView? = null
            var inflateImage2: ImageView? = null
            var inflateImage3: ImageView? = null
            if (layout != null) {
                layout = view.rightObject as LinearLayout
                inflateImage1 = layout!!.findViewById(R.id.inflateImage1)
                inflateImage2 = layout.findViewById(R.id.inflateImage2)
                inflateImage3 = layout.findViewById(R.id.inflateImage3)

            } else {
                layout = view.addRightObject(ListItemView.RightEnums.THREE_IMAGES) as LinearLayout
                inflateImage1 = layout!!.findViewById(R.id.inflateImage1)
                inflateImage2 = layout.findViewById(R.id.inflateImage2)
                inflateImage3 = layout.findViewById(R.id.inflateImage3)
            }
            inflateImage1!!.setImageDrawable(getDrawable(R.drawable.my_member_24dp))
            inflateImage2!!.setImageDrawable(getDrawable(R.drawable.my_subscribed_24dp))
            inflateImage3!!.setImageDrawable(getDrawable(R.drawable.chevron_right))

            view.setPrimaryText(eachStuOrg.primary)

            // Both branches set visibility because a recycled row may come from the other group,
            // and the chevron stays visible in both. The member icon's color gives joined priority
            // over pending; the subscription icon depends on isSubbed alone.
            if (eachStuOrg.type == "My StuOrgs") {
                inflateImage1.visibility = View.VISIBLE
                inflateImage2.visibility = View.VISIBLE
                inflateImage1.setColorFilter(
                    if (eachStuOrg.isJoined) resources.getColor(R.color.redLightWhiteDark)
                    else if (eachStuOrg.isPending) resources.getColor(R.color.red60LightGrayDark)
                    else resources.getColor(R.color.gray),
                    PorterDuff.Mode.SRC_IN
                )
                inflateImage2.setColorFilter(
                    if (eachStuOrg.isSubbed) resources.getColor(R.color.redLightWhiteDark)
                    else resources.getColor(R.color.gray),
                    PorterDuff.Mode.SRC_IN
                )
            } else if (eachStuOrg.type == "Categories") {
                inflateImage1.visibility = View.GONE
                inflateImage2.visibility = View.GONE
            }

            // Category rows navigate by their name, and organization rows by id and name. primary
            // must be non-null for both.
            view.setOnClickListener{
                //User clicks on a category, it goes to StuOrgCategoriesFragment
                if (eachStuOrg.type == "Categories") {
                    navigate(StuOrgFragmentDirections.actionStuOrgFragmentToStuOrgCategoriesFragment(eachStuOrg.primary!!))
                } else {
                    //User clicks on STuORg name, it takes them to StuOrgDetailsActivity
                    navigate(StuOrgFragmentDirections.actionStuOrgFragmentToStuOrgDetailsActivity(eachStuOrg.id, eachStuOrg.primary!!))
                }
            }
            return view
        }

    }

    companion object {
        /**
         * Appended as the last category in setUpViews, and so listed first under Categories.
         */
        const val allOrgs = "All Student Organizations"
        /**
         * Keys in the "default shared preferences" file. The first holds the disclaimer text shown
         * by showAlertDialog. The second is the flag that decides whether a successful load shows
         * that dialog.
         */
        const val DISCLAIMER_STUORG = "stores struorg disclaimer"
        const val SHOW_STUORG_DIALOG = "show alert dialog"
    }
}
