/*
 * Shows dining centers in a list with sticky section headers, ordered by a saved choice of
 * alphabetical, type or distance, and hides closed centers unless the user turns that off.
 * onViewCreated sets up the title bar, swipe-to-refresh and the sort popup, then requestCenters
 * asks DiningDataProvider for data. Its callback, centersReceived, gives each center its saved
 * click count and a fresh open flag, then builds the inner DiningCentersAdapter and applies the
 * saved sort. The sort key, the open-only flag and the info-dialog flag are kept in the "default
 * shared preferences" file and read lazily through sharedPref. Popup selections write those values
 * and then re-sort the adapter, which reorders its list in place with favorites moved to the
 * front.
 */
package edu.iastate.MyState.modules.dining.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStateDialog
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.Clicky
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.application.model.Location
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.application.views.MyStateMenuBuilder
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.application.views.OpenClosedView
import edu.iastate.MyState.modules.dining.model.DiningCenter
import edu.iastate.MyState.modules.dining.model.DiningDataProvider

import io.realm.Realm
import io.realm.RealmList

import java.text.ParseException
import java.util.Collections

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class DiningFragment : MyStateFragment() {
    /**
     * Created only in centersReceived, so it is null until the first load succeeds; every
     * adapter?. call before that does nothing.
     */
    var adapter: DiningCentersAdapter? = null
    /**
     * Holds the Menu passed to onCreateOptionsMenu; onDestroyView clears it with the other view
     * references.
     */
    var optionsMenu: Menu? = null
    var rootView: View? = null
    var loading: LoadingView? = null
    var listView: MyStateStickyHeaderListView? = null
    /**
     * The sort/filter popup built by setUpMenu; onDestroyView dereferences it with !!, so
     * setUpMenu must have run for this view.
     */
    private var menu: MyStateMenu? = null
    var swipeToRefreshView: SwipeRefreshLayout? = null
    /**
     * Fetched lazily from supportActivity by each accessor below; while no activity is attached it
     * stays null and the following !! reads throw, so those accessors need an attached fragment.
     */
    var sharedPref: SharedPreferences? = null

    /**
     * These labels are both the popup item titles and the values onSubMenuSelected matches
     * (ignoring case) to pick an action, so renaming one changes both.
     */
    val dining_alpha_sort = "Alphabetical"
    val dining_type_sort = "Location Type"
    val dining_geo_sort = "Near You"
    /**
     * Label of the show-closed switch; the switch is on when the open-only preference is false.
     */
    val dining_open_sort = "Closed"
    /**
     * Stores one of "alpha_sort", "type_sort" or "geo_sort"; readers fall back to "type_sort" when
     * it is absent.
     */
    private val DINING_SORT_PREFERENCE = "smart sort preference"
    /**
     * Stores whether only open centers are listed; readers default to true, so closed centers are
     * hidden until the user turns the switch on.
     */
    private val DINING_OPEN_PREFERENCE = "currently open preference"

    /**
     * Set to false once the info dialog's affirmative button is pressed; onStart keeps showing the
     * dialog while it is missing or true.
     */
    private val SHOW_DIALOG_PREFERENCE = "dining show dialog_11/2/2015"


    /**
     * Detaches the popup and drops every view reference so none outlives the view; adapter and
     * sharedPref are kept until a new load or a new fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        menu!!.detach()
        rootView = null
        optionsMenu = null
        loading = null
        listView = null
        menu = null
        swipeToRefreshView = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Counts this visit under USER_CLICK_COUNT_KEY_DINING before inflating; all view wiring
     * happens in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //increment click count for dining fragment
        iterateClicks(USER_CLICK_COUNT_KEY_DINING)
        val view = inflater.inflate(R.layout.fragment_dining_2, container, false)
        return view
    }

    /**
     * The order matters: rootView and listView must be set before configureSwipeToRefresh reads
     * them, and requestCenters comes last because it needs loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        listView = view.findViewById(R.id.dining_center_listview) as MyStateStickyHeaderListView?
        loading = view.findViewById(R.id.loading_view) as LoadingView?
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup, title, true)

        listView?.let {
            toolbarHelper?.setContentScrollerForTitleBar(it)
        }
        configureSwipeToRefresh()
        setHasOptionsMenu(true)
        setUpMenu()
        getAnalytics()?.reportScreen("Dining")
        requestCenters()
    }

    /**
     * Marks exactly one sort radio as checked, using the label from toSmartSortTitle; for example,
     * a stored "geo_sort" maps to "Near You", which checks the third radio.
     */
    private fun setUpMenu() {
        val sortType = toSmartSortTitle
        val builder = MyStateMenuBuilder(requireContext())
            .add(MyStateMenu.MyStateItemType.HEADER, "Sort")
            .add(MyStateMenu.MyStateItemType.RADIO, dining_alpha_sort, sortType.equals(dining_alpha_sort,true))
            .add(MyStateMenu.MyStateItemType.RADIO, dining_type_sort, sortType.equals(dining_type_sort,true))
            .add(MyStateMenu.MyStateItemType.RADIO, dining_geo_sort, sortType.equals(dining_geo_sort,true))
            .add(MyStateMenu.MyStateItemType.HEADER, "Show")
            .add(MyStateMenu.MyStateItemType.SWITCH, dining_open_sort, !isCurrentlyOpenSelected).setOnMenuItemSelectedListener(object: MyStateMenu.OnMenuItemSelectedListener(){
                // Selecting a radio and toggling the switch both pass the item title to
                // onSubMenuSelected, which dispatches on the text alone; a null title throws at
                // the !!.
                override fun onMenuItemSelected(
                    v: View?,
                    item: MyStateMenu.MyStateMenuItem?,
                    index: Int
                ) {
                    onSubMenuSelected(item?.title!!)
                }

                override fun onMenuItemChecked(
                    v: View?,
                    item: MyStateMenu.MyStateMenuItem?,
                    index: Int,
                    checked: Boolean
                ) {
                    onSubMenuSelected(item?.title!!)
                }

            })
        // Built once per view; onDestroyView detaches it and sets it back to null.
        this.menu = MyStateMenu(builder)
    }

    /**
     * Anchors the popup to the first child of the toolbar's action menu; nothing happens when
     * toolbarHelper or its actionMenu is null.
     */
    private fun showMenu(){
        if(toolbarHelper?.actionMenu != null){
            menu!!.show(toolbarHelper?.actionMenu?.getChildAt(0))
        }
    }

    /**
     * Inflates the dining menu and tints the info and sort icons with textColorPrimary so they
     * match the title bar.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dining_menu, menu)
        val imageItemInfo = menu.findItem(R.id.dining_info_popup)
        var drawable = imageItemInfo.icon!!
        drawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(drawable, ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
        menu.findItem(R.id.dining_info_popup).icon = drawable


        // The alert action is visible only when getAlertsForFragment returns at least one alert
        // for this fragment's title.
        val alerts = getAlertsForFragment(title, realm)
        val imageItemAlerts = menu.findItem(R.id.action_alert)
        imageItemAlerts.isVisible = alerts.isNotEmpty()

        //tint the sort item icon
        val searchItem = menu.findItem(R.id.sorting_options_dining)
        var searchItemDrawable = searchItem.icon
        searchItemDrawable = DrawableCompat.wrap(searchItemDrawable)
        DrawableCompat.setTint(searchItemDrawable, ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
        menu.findItem(R.id.sorting_options_dining).icon = searchItemDrawable

        optionsMenu = menu

        // What is a better way to do this?
        val toSmartSort = this.toSmartSort
        // Reapplies the saved sort to an existing adapter; on the first call the adapter is
        // usually still null, so the sort happens later in centersReceived.
        adapter?.sortLocations(toSmartSort)

        when (toSmartSort) {
            "alpha_sort" -> {
                adapter?.sortLocations(toSmartSort)
                super.onCreateOptionsMenu(menu, inflater)
                return
            }
            "geo_sort" -> {
                adapter?.sortLocations(toSmartSort)
                super.onCreateOptionsMenu(menu, inflater)
                return
            }
        }
        adapter?.sortLocations(toSmartSort)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only the info item returns true directly; the alert and sort items also fall through to
     * super's result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_alert -> {
                val alerts = getAlertsForFragment(title, realm)
                if (alerts.isNotEmpty()) {
                    // The first alert is taken out of the list and shown, and the remaining alerts
                    // are passed along with it.
                    val activeAlert = alerts.removeAt(0)
                    showAlertDialog(activeAlert, alerts)
                }
            }
            R.id.dining_info_popup -> {
                showInfoDialog()
                return true
            }
            R.id.sorting_options_dining -> showMenu()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps a popup title to a stored sort key or to the open-only toggle and re-sorts. It returns
     * true for any of the four known labels, and false otherwise.
     */
    fun onSubMenuSelected(title: String): Boolean{
        if (title.equals(dining_alpha_sort,true)) {
            setToSmartSort("alpha_sort")
            if(adapter != null)
                adapter?.sortLocations("alpha_sort")
            return true

        } else if (title.equals(dining_type_sort, true)) {
            setToSmartSort("type_sort")
            if (adapter != null)
                adapter!!.sortLocations("type_sort")
            return true

        } else if (title.equals(dining_geo_sort,true)) {
            // The distance sort is saved only when location services are enabled; otherwise the
            // previous key stays stored and a toast explains why, though true is still returned.
            if (GPSLocation.getInstance()?.isLocationEnabled(requireContext())!!) {
                setToSmartSort("geo_sort")
                if (adapter != null)
                    adapter!!.sortLocations("geo_sort")
            } else {
                Toast.makeText(
                    context,
                    "MyState cannot communicate with location services, please confirm they are enabled!",
                    Toast.LENGTH_LONG
                ).show()
            }
            return true

        } else if (title.equals(dining_open_sort,true)) {
            // Flips the stored open-only flag, then re-sorts with the current key so
            // updateCentersOpen applies the new flag.
            if (isCurrentlyOpenSelected) {
                setCurrentlyOpen(false)
                var handleItemText: SpannableString = SpannableString("Currently Open")
                handleItemText.setSpan(
                    ForegroundColorSpan(
                        resources.getColor(R.color.textColorPrimary)
                    ), 0, handleItemText.length, 0
                )
                val image = resources.getDrawable(R.drawable.my_closed_24dp)
                image.setColorFilter(
                    resources.getColor(R.color.colorSurface),
                    PorterDuff.Mode.SRC_IN
                )
                image.alpha = 255
                // The flag is now false, so this sort keeps closed centers in the list.
                adapter?.sortLocations(toSmartSort)
            } else {
                setCurrentlyOpen(true)
                var handleItemText: SpannableString = SpannableString(
                    Html.fromHtml("<b>Currently Open</b>")
                )
                handleItemText.setSpan(
                    ForegroundColorSpan(
                        resources.getColor(R.color.green)
                    ), 0, handleItemText.length, 0
                )
                val image = resources.getDrawable(R.drawable.my_closed_24dp)
                image.setColorFilter(
                    resources.getColor(R.color.colorSurface),
                    PorterDuff.Mode.SRC_IN
                )
                image.alpha = 128
                // The flag is now true, so this sort removes the closed centers from the list.
                adapter?.sortLocations(toSmartSort)
            }

            // Reloads from the provider; centersReceived then builds a new adapter from the fresh
            // list under the new flag.
            requestCenters()
            return true
        }
        return false
    }

    /**
     * Shows the info dialog on every start until the user acknowledges it, because the flag
     * defaults to true.
     */
    override fun onStart() {
        super.onStart()
        if (sharedPref == null) {
            sharedPref = supportActivity?.getSharedPreferences(
                "default shared preferences",
                Context.MODE_PRIVATE
            )
        }
        if (sharedPref!!.getBoolean(SHOW_DIALOG_PREFERENCE, true)) {
            showInfoDialog()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Uses the back press to close the popup while it is open; otherwise back handling goes to the
     * superclass.
     */
    override fun onBackPressed(): Boolean {
        if (menu != null) {
            if (menu?.isOpen == true) {
                menu?.hide()
                return true
            }
        }
        return super.onBackPressed()
    }

    /**
     * Shows the spinner, then loads through DiningDataProvider with this fragment's realm. The
     * cast to MutableList matters because the adapter sorts and removes entries in that same list.
     * loading must be set, so call this only while the view exists.
     */
    protected fun requestCenters() {
        loading!!.show(true)
        DiningDataProvider.getInstance(requireContext()).loadData(context, object: DiningDataProvider.DiningCenterCallback{
            override fun onError() {
                // A failed load swaps the loading view into its error state and offers a retry.
                requestCentersError()
            }
            override fun onSuccess(locations: List<DiningCenter>) {
                centersReceived(locations as MutableList<DiningCenter>)
            }
        }, realm,null);
    }

    /**
     * The retry listener calls requestCenters again, which repeats the full load.
     */
    private fun requestCentersError() {
        loading!!.error()
        loading!!.error("Dining data did not load correctly.", null, View.OnClickListener { requestCenters() })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * A null result is treated like a failed load.
     */
    fun centersReceived(results: MutableList<DiningCenter>?) {
        if (results == null) {
            requestCentersError()
            return
        }
        // Copies each center's saved click count, stored under its id as a string (the same key
        // reportClick writes), so counts survive reloads. If the activity goes away mid-loop, the
        // method returns and no adapter is built.
        for (center in results) {
            if (supportActivity == null) {
                return
            }
            center.clicks = (
                supportActivity?.getSharedPreferences(
                    "default shared preferences",
                    Context.MODE_PRIVATE
                )?.getInt(center.id.toString() + "", 0)!!
            )
        }

        // Recomputes each open flag from the center's hours list. Centers with null hours keep
        // their stored flag. A ParseException is logged and reported, and that center's flag stays
        // as it was.
        for (center in results) {
            try {
                if (center.hours != null) {
                    val hours = center.hours as RealmList<String>
                    // Each flag is written inside its own Realm transaction, since managed Realm
                    // objects can only be changed inside one.
                    if (center.getStatus(hours)){
                        // The open flag is written in a Realm transaction on this thread, and
                        // isValid guards against the object having been deleted before the
                        // transaction runs.
                        realm.executeTransaction(Realm.Transaction { realm ->
                            if (center.isValid) {
                                center.isOpen = true
                            }
                        })
                    }else{
                        realm.executeTransaction(Realm.Transaction { realm ->
                            if (center.isValid) {
                                center.isOpen = false
                            }
                        })
                    }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // A new adapter replaces any earlier one on every successful load; sortLocations then
        // applies both the saved sort and the open-only filter.
        adapter = DiningCentersAdapter(this, results)
        listView!!.adapter = adapter
        adapter!!.sortLocations(toSmartSort)

        // The spinner is hidden only after the list has its adapter, so the user never sees an
        // empty list between the two.
        loading!!.hide(true)
    }

    /**
     * Returns the raw stored key, with "type_sort" as the default; the adapter compares against
     * these exact strings.
     */
    protected val toSmartSort: String?
        get() {
            if (sharedPref == null) {
                sharedPref = supportActivity?.getSharedPreferences(
                    "default shared preferences",
                    Context.MODE_PRIVATE
                )
            }
            // default sort type set to location type
            return sharedPref!!.getString(DINING_SORT_PREFERENCE, "type_sort")
        }

    /**
     * Maps the stored key to its menu label; any unknown key falls back to "Location Type". For
     * example, "alpha_sort" becomes "Alphabetical".
     */
    protected val toSmartSortTitle: String
        get() {
            if (sharedPref == null) {
                sharedPref = supportActivity?.getSharedPreferences(
                    "default shared preferences",
                    Context.MODE_PRIVATE
                )
            }
            // default sort type set to location type
            var title = dining_type_sort
            when (sharedPref!!.getString(DINING_SORT_PREFERENCE, "type_sort")) {
                "alpha_sort" -> title = dining_alpha_sort
                "type_sort" -> title = dining_type_sort
                "geo_sort" -> title = dining_geo_sort
            }
            return title
        }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the next toSmartSort read already sees the new key.
     */
    private fun setToSmartSort(toSmartSort: String?) {
        if (sharedPref == null) {
            sharedPref = supportActivity?.getSharedPreferences(
                "default shared preferences",
                Context.MODE_PRIVATE
            )
        }
        sharedPref!!.edit().putString(DINING_SORT_PREFERENCE, toSmartSort).apply()
    }

    /**
     * Returns true when nothing is stored, which makes hiding closed centers the default.
     */
    val isCurrentlyOpenSelected: Boolean
        get() {
            if (sharedPref == null) {
                sharedPref = supportActivity?.getSharedPreferences(
                    "default shared preferences",
                    Context.MODE_PRIVATE
                )
            }
            return sharedPref!!.getBoolean(DINING_OPEN_PREFERENCE, true)
        }

    private fun setCurrentlyOpen(isSelected: Boolean) {
        if (sharedPref == null) {
            sharedPref = supportActivity?.getSharedPreferences(
                "default shared preferences",
                Context.MODE_PRIVATE
            )
        }
        sharedPref!!.edit().putBoolean(DINING_OPEN_PREFERENCE, isSelected).apply()
    }

    /**
     * Requires rootView, so it runs only while the view exists. "More Info" dismisses the dialog
     * and opens the hours page in a browser. "Okay" stores false so onStart stops showing the
     * dialog. Closing it any other way leaves the flag alone, so it appears again on the next
     * start.
     */
    private fun showInfoDialog() {
        val window = MyStateDialog(requireContext(), rootView!!)
        window.hideSingleOkButton()
        window.setHeaderText("Dining")
        window.hideBanner()
        window.setMessage(resources.getString(R.string.dining_data_coa))
        window.setNegativeText("More Info")
        window.setAffirmativeText("Okay")
        window.setNegativeButtonOnClick(
            View.OnClickListener {
                window.dismiss()
                val browse = Intent(Intent.ACTION_VIEW)
                browse.data = Uri.parse("http://www.dining.campus.example/hours")
                startActivity(browse)
            }
        )
        window.setAffirmativeButtonOnClick(
            View.OnClickListener { v ->
                supportActivity?.getSharedPreferences(
                    "default shared preferences",
                    Context.MODE_PRIVATE
                )?.edit()?.putBoolean(SHOW_DIALOG_PREFERENCE, false)?.apply()
                window.dismiss()
            }
        )
        window.show()
    }

    /**
     * Reads, increments and writes back a counter. A missing key counts from 0, so the first visit
     * stores 1. With no activity, nothing is read or written.
     */
    override fun iterateClicks(key: String?) {
        val value = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            ?.getInt(key, 0)
        supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)?.edit()
            ?.putInt(key, value!! + 1)?.apply()
    }

    /**
     * Requires rootView. The refresh gesture turns its own spinner off right away and lets
     * requestCenters show the loading view instead.
     */
    fun configureSwipeToRefresh() {
        swipeToRefreshView = rootView!!.findViewById(R.id.swipe_container) as SwipeRefreshLayout?
        swipeToRefreshView?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                swipeToRefreshView?.isRefreshing = false
                requestCenters()
            }
        })
        swipeToRefreshView?.setColorSchemeResources(
            R.color.myStateCardinal,
            R.color.myStateGold,
            R.color.isu_palette_rust,
            R.color.isu_palette_cream
        )

        // Lets the refresh gesture start only when the list is scrolled fully to the top.
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, i: Int) {

            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                listView?.let {
                    var enable = false
                    // Refresh is allowed only when position 0 is the first visible row and its top
                    // edge is at 0. A 1px scroll gives top -1, which turns refresh off. An empty
                    // list has no children, so refresh stays off.
                    if (it != null && it.childCount > 0) {
                        val firstVisibleItemChild = it.firstVisiblePosition == 0
                        val topOfFirstItem = it.getChildAt(0).top == 0
                        enable = firstVisibleItemChild && topOfFirstItem
                    }
                    if (swipeToRefreshView != null)
                        swipeToRefreshView?.isEnabled = enable
                }
            }
        })

        toolbarHelper?.setSwipeRefreshForTitleBar(swipeToRefreshView)
    }

    // //////////////
    // Inner Class//
    // //////////////
    inner class DiningCentersAdapter(
        diningFragment: DiningFragment,
        centersResults: MutableList<DiningCenter>,
    ) :
        BaseAdapter(), StickyListHeadersAdapter {
        /**
         * The rows currently shown, in display order; header ids and row views are read from it by
         * position.
         */
        var centers: MutableList<DiningCenter>
        /**
         * In init it points to the same list object as centers, so the sorting and removals below
         * change this list as well.
         */
        var allCenters: MutableList<DiningCenter>
        /**
         * Click tracker; reportClick adds one entry per row tap and commits right away.
         */
        var clicky: Clicky
        /**
         * The adapter's own lazily fetched copy of the shared preferences, used only by
         * reportClick.
         */
        var sharedPref: SharedPreferences? = null
        var diningFragment: DiningFragment?
        var userLocation: Location? = null
        var topIndex = 0
        /**
         * Becomes true once a "Favorites" header has been built.
         */
        var favoritesMade = false

        init {
            this.diningFragment = diningFragment
            centers = centersResults
            allCenters = centersResults
            clicky = Clicky(diningFragment.supportActivity)
        }

        override fun getCount(): Int {
            return centers.size
        }

        override fun getItem(i: Int): Any {
            return centers[i]
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * A new header view is created on every call. Favorites get a bold, colored "Favorites"
         * header. Other rows are labeled by the sort key: the first letter of the name for alpha,
         * "Near You" for geo, the dining type for type. Any other key leaves the text empty.
         */
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            val headerTextView = ListHeaderView(requireContext())
            val centerAt = centers[position]
            if (centerAt.isFavorite(context!!)) {
                headerTextView.setText("Favorites")
                headerTextView.setTextColor(ContextCompat.getColor(context!!, R.color.headerTextColorPrimary))
                headerTextView.setSpTextSize(15)
                headerTextView.textStyle = Typeface.BOLD
                headerTextView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorHeader))
                favoritesMade = true
            } else if (toSmartSort == "alpha_sort") {
                headerTextView.setText(
                    centers[position].name.get(
                        0
                    ).toString() + ""
                )
            } else if (toSmartSort == "geo_sort") {
                headerTextView.setText("Near You")
            } else if (toSmartSort == "type_sort") {
                headerTextView.setText(centers[position].getDiningType())
            }
            return headerTextView
        }

        /**
         * Rows with the same id next to each other share one header, so these ids must agree with
         * the sort order. Favorites get 0. Under alpha the id is the first character's code, so
         * "Bistro" gets 66. Under geo every other row gets 1. Under type sort, Cafe through
         * Convenience Store get 1 to 4, and any other type gets 5.
         */
        override fun getHeaderId(position: Int): Long {
            val center = getItem(position) as DiningCenter
            //if favorites exist, place in favorite section, index 0
            if (center.isFavorite(context!!)) {
                return 0
            } else if (toSmartSort == "alpha_sort") {
                return center.name.get(0).code.toLong()
            } else if (toSmartSort == "geo_sort") {
                return 1
            } else if (center.getDiningType() == "Cafe") {
                return 1
            } else if (center.getDiningType() == "Fast Casual") {
                return 2
            } else if (center.getDiningType() == "Dining Center") {
                return 3
            } else if (center.getDiningType() == "Convenience Store") {
                return 4
            }

            return 5
        }

        /**
         * Reuses a recycled ListItemView when one is given; the right and left child views are
         * created only the first time, and later calls just update them.
         */
        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
            val listItem: ListItemView = (convertView as ListItemView?) ?: ListItemView(requireContext())
            listItem.setLayoutHeight(100)

            val center = centers[i];

            listItem.setPrimaryText(center.name)

            // A recycled row already has its OpenClosedView, so only new rows get one added.
            val openClosed = if (listItem.rightObject == null) {
                OpenClosedView(requireContext()).apply {
                    listItem.addCustomRightObject(this)
                }
            } else {
                listItem.rightObject as OpenClosedView
            }


            listItem.rightLayout?.gravity = Gravity.CENTER_VERTICAL

            openClosed.gravity = Gravity.LEFT
            openClosed.setIsOpen(center.isOpen)
            listItem.setRightLayoutDimen(56, ViewGroup.LayoutParams.MATCH_PARENT, 0f)


            // size the status icon's background from the icon's measured size

            openClosed.statusIcon?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // Sizes the icon background to 90% of the icon's measured width and 70% of its height;
            // a 40×40 icon gives a 36×28 background.
            val width = openClosed.statusIcon?.let {
                (it.measuredWidth * 0.9).toInt()
            }
            openClosed.setIconBackgroundParams(width!!, (openClosed.statusIcon!!.measuredHeight * 0.7).toInt())
            openClosed.statusIcon!!.bringToFront()

            // In distance sort the subtitle shows the distance string when there is one. Otherwise
            // it shows the location, unless the location is null or the literal text "null".
            if (toSmartSort == "geo_sort") {
                if (center.getDistanceString(null,
                        diningFragment!!.sharedPrefs) != null
                ) {
                    listItem.setSecondaryText(
                        center.getDistanceString(null,
                            diningFragment!!.sharedPrefs)
                    )
                } else {
                    if (center.location != null && center.location != "null") {
                        listItem.setSecondaryText(center.location)
                    }
                }
            } else if (center.location != null && center.location != "null") {
                listItem.setSecondaryText(center.location)
            }

            val imageView: ImageView;

            // Only a new row adds its left image and sets its 72dp rounded, clipped style; a
            // recycled row keeps the one it has.
            if (listItem.leftObject != null) {
                imageView = listItem.leftObject as ImageView
            } else {
                imageView = listItem.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
                imageView.layoutParams.height = dpToPxWithResources(72)
                imageView.layoutParams.width = dpToPxWithResources(72)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.requestLayout()
                imageView.setBackgroundResource(R.drawable.round_outline)
                imageView.clipToOutline = true
            }

            // Picasso loads the icon asynchronously. On failure it shows the dining_large
            // drawable, but only while the fragment is still added, because resources needs an
            // attached context.
            Picasso.get().load(center.iconURL).into(imageView, object :
                Callback {
                override fun onSuccess() {
                    Log.e("DiningFragment", "onSuccess: " + center.shortName + center.iconURL)
                }

                override fun onError(e: Exception?) {
                    Log.e("DiningFragment", "onError: " + center.shortName + " " + center.iconURL)
                    Log.e("DiningFragment", "onError: " + (e?.let {
                        e.printStackTrace()
                    }) )
                    if (isAdded) {
                        imageView.setImageDrawable(resources.getDrawable(R.drawable.dining_large))
                    }
                }
            })

            // A tap records the click and then navigates using the center's id, which must not be
            // null.
            listItem.setOnClickListener(View.OnClickListener { view ->
                reportClick(center)
                Log.i("Dining", "topIndex:$topIndex")
                navigate(
                    DiningFragmentDirections.actionDiningFragmentToDiningCenterFragment(
                        center.id!!)
                )
            })
            // Returning false leaves the touch unconsumed, so the click listener above still
            // fires.
            listItem.setOnTouchListener(View.OnTouchListener { v, event ->
                false
            })
            listItem.setBottomDividerVisibility(false)
            return listItem
        }

        /**
         * Increments the in-memory count and saves it under the id-string key that centersReceived
         * reads back. It then records the tap with the tracker and sends an analytics event when
         * analytics is available.
         */
        internal fun reportClick(clicked: DiningCenter) {
            clicked.clicks = clicked.clicks + 1
            if (sharedPref == null) {
                sharedPref = diningFragment!!.supportActivity?.getSharedPreferences(
                    "default shared preferences",
                    Context.MODE_PRIVATE
                )
            }
            sharedPref!!.edit().putInt(clicked.id.toString() + "", clicked.clicks).apply()

            // add click to tracking api
            clicky.addClick("dining_centers", clicked.name)
            clicky.commit()


            // send analytics request
            if (diningFragment != null && diningFragment!!.analytics != null) {
                diningFragment!!.analytics?.reportEvent("dining_center", clicked.name)
            }
        }


        /**
         * -----------------------------------
         * |       Sort Functions            |
         * |  These "Reset" the center list   |
         * |  every time you sort which will  |
         * |  eventually cause issues...     |
         * -----------------------------------
         *
         * @param sortType one of alpha_sort, type_sort or geo_sort
         */
        fun sortLocations(sortType: String?) {
            // Resets centers to allCenters, then reorders it for the given key. Distance sort
            // without a last-known location leaves the order unchanged. A null or unknown key
            // skips reordering but still runs the empty-state check and the open-only filter.
            centers = allCenters
            when (sortType) {
                "alpha_sort" -> sortDiningAlphabetically()
                "geo_sort" -> {
                    val location = diningFragment!!.getLastKnownLocation()
                    if (location != null) {
                        userLocation = Location()
                        userLocation!!.setLatLng(location.latitude, location.longitude)
                        sortDiningCentersByDistance(userLocation!!)
                    } else {
                        Toast.makeText(
                            context,
                            "Unable to get your location, sorting alphabetically.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                "type_sort" -> sortDiningByType()
            }
            // Shows the "no open center" view when the list is empty; updateCentersOpen may change
            // it again after filtering.
            if (centers.size > 0) {
                setNoDiningCentersVisibility(View.GONE)
            } else {
                setNoDiningCentersVisibility(View.VISIBLE)
            }
            updateCentersOpen()
            notifyDataSetChanged()
        }

        /**
         * Sorts by name first. Collections.sort is stable, so the later sort by type keeps names
         * in alphabetical order within each type. Favorites are taken out before the type sort and
         * put back at the front afterwards.
         */
        private fun sortDiningByType() {
            sortDiningAlphabetically()
            DiningDataProvider.getInstance(context!!).favoritedCetnerIdsList
            printCenters()
            val favoritesList = siftOutFavorites()
            Collections.sort(centers) { lhs, rhs -> lhs.getDiningType().compareTo(rhs.getDiningType()) }
            // Inserting each favorite at index 0 reverses their order: favorites [A, B] end up as
            // [B, A, ...].
            for (dc in favoritesList) {
                centers.add(0, dc)
            }
            printCenters()
            notifyDataSetChanged()
        }

        /**
         * Removes closed centers from the list when only open centers are shown
         */
        private fun updateCentersOpen() {
            // Does nothing when closed centers are shown. Otherwise it walks backwards so removing
            // an item does not shift the indices still to be checked.
            if (!isCurrentlyOpenSelected) return
            for (i in centers.indices.reversed()) {
                if (!centers[i].isOpen) {
                    centers.remove(centers[i])
                }
            }
            setNoDiningCentersVisibility(if (centers.size > 0) View.GONE else View.VISIBLE)
        }

        /**
         * Collects favorites first and removes them in a second loop, so the list is never changed
         * while it is being iterated.
         */
        private fun siftOutFavorites(): MutableList<DiningCenter> {
            val favoritesList: MutableList<DiningCenter> = ArrayList()
            for (dc in centers) {
                if (dc.isFavorite(context!!)) {
                    favoritesList.add(dc)
                }
            }
            for (dc in favoritesList) {
                centers.remove(dc)
            }
            return favoritesList
        }

        /**
         * Requires rootView, so it only works while the view exists.
         */
        private fun setNoDiningCentersVisibility(visibility: Int) {
            val noCenterText = rootView!!.findViewById<View>(R.id.no_open_center)
            noCenterText.visibility = visibility
        }

        /**
         * Calculates the distance from the user's current location to the
         * location of all the restaurants
         *
         * @param userLocation The user's currently known location
         */
        fun sortDiningCentersByDistance(userLocation: Location) {
            DiningDataProvider.getInstance(context!!).favoritedCetnerIdsList
            val favoritesList = siftOutFavorites()
            for (dc in centers) {
                dc.calculateDistance(userLocation, diningFragment!!.sharedPrefs)
            }
            Collections.sort(
                centers
            ) { lhs, rhs ->
                val c1 = lhs.campusLocation
                val c2 = rhs.campusLocation
                c1!!.distance.compareTo(c2!!.distance)
            }
            for (dc in favoritesList) {
                centers.add(0, dc)
            }
            notifyDataSetChanged()
        }

        /**
         * String.compareTo compares character codes, so capital letters sort before lowercase:
         * "Zest" comes before "apple".
         */
        private fun sortDiningAlphabetically() {
            DiningDataProvider.getInstance(context!!).favoritedCetnerIdsList
            printCenters()
            // Extract favorites
            val favoritesList = siftOutFavorites()
            Collections.sort(centers) { lhs, rhs -> lhs.name.compareTo(rhs.name) }
            for (dc in favoritesList) {

                centers.add(0, dc)
            }
            printCenters()
            notifyDataSetChanged()
        }

        private fun printCenters() {}
    }

    companion object {
        /**
         * Preference key for the dining visit counter that iterateClicks increments in
         * onCreateView.
         */
        const val USER_CLICK_COUNT_KEY_DINING = "user click dining"
    }
}
