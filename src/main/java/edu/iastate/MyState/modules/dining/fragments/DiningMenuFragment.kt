/*
 * Shows the menu of one dining event as a sticky-header list, with a slide-out legend that filters
 * items by diet and allergen. onCreateView loads the sorted legend icons, reads the event chosen
 * by the navigation argument from Realm, and flattens its stations, categories and items into one
 * list of LegendModifiedMenu rows. That list backs DiningMenuListAdapter. Each toggle in the
 * legend updates menuFilters, and updateDietsAndAllergens then rebuilds a filtered copy of the
 * full list for the adapter. Tapping an item that has nutrition info finds the matching
 * DiningMenuItem by name and navigates to its nutrition label.
 */
package edu.iastate.MyState.modules.dining.fragments

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.application.views.MyStateMenu.MyStateItemType.HEADER
import edu.iastate.MyState.application.views.MyStateMenu.MyStateItemType.SWITCH
import edu.iastate.MyState.application.views.MyStateMenuBuilder
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.dining.model.DiningEvent
import edu.iastate.MyState.modules.dining.model.DiningMenuItem
import edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon
import edu.iastate.MyState.modules.dining.model.LegendModifiedMenu

import io.realm.RealmResults
import io.realm.Sort

import java.util.Collections

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class DiningMenuFragment : MyStateFragment() {
    private lateinit var rootView: View
    private var stickyListView: MyStateStickyHeaderListView? = null
    /**
     * The full, unfiltered row list, built once in inflateMenu; every filter pass copies from it,
     * so unchecking a filter brings rows back.
     */
    private lateinit var legendModifiedMenus: ArrayList<LegendModifiedMenu>
    private var diningMenuListAdapter: DiningMenuListAdapter? = null
    private var menu: MyStateMenu? = null
    private var iconList: ArrayList<DiningMenuItemIcon>? = null
    /**
     * Initialized at the start of onCreateView; iconList is a plain copy of it, so reordering
     * iconList leaves this result as it was.
     */
    private lateinit var iconRealmResults: RealmResults<DiningMenuItemIcon>
    /**
     * Holds the names of diets that are switched on and of allergens that are switched off;
     * updateDietsAndAllergens keeps it in step with the legend switches.
     */
    private var menuFilters: ArrayList<String?>? = null
    /**
     * Read once in onCreateView, so setShouldPadTopForActionBar must be called before the view is
     * created for it to have any effect.
     */
    private var shouldPadTopForActionBar = false
    /**
     * Stays null when no event matches the navigation argument; the !! uses below then throw into
     * the error path.
     */
    private var diningEvent: DiningEvent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_dining_menu, container, false)

        /*
         * Get the icons from the database and store them in sorted order.
         */
        iconRealmResults = realm.where(DiningMenuItemIcon::class.java).findAll().sort("iconText", Sort.ASCENDING)
        iconList = ArrayList()
        menuFilters = java.util.ArrayList()
        iconList!!.addAll(iconRealmResults)
        // Collections.sort is stable, so this only moves diets ahead of allergens and keeps
        // Realm's alphabetical order within each group, e.g. [Egg, Halal, Peanut, Vegan] becomes
        // [Halal, Vegan, Egg, Peanut].
        Collections.sort(iconList, Comparator<DiningMenuItemIcon>{ i1, i2 -> when {
            isAllergen(i1.iconText) && !isAllergen(i2.iconText) -> 1
            isAllergen(i1.iconText) && isAllergen(i2.iconText) -> 0
            !isAllergen(i1.iconText) && !isAllergen(i2.iconText) -> 0
            else -> -1
        }})

        // Must run before the stations check below, which reads diningEvent.
        captureTransitionData()
        rootView.findViewById<View>(R.id.dining_menu_loading).visibility = View.GONE

        //check to make sure there are actually menu items in the selected dining event
        //if not, tell the user that we dont have the menu available
        try {
            // A null event or null stations throws here and is caught below, so a missing event
            // shows the same error message as an event with no stations.
            if (diningEvent!!.stations!!.size > 0) {
                inflateMenu()
                handleError(false)
            } else {
                handleError(true)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            handleError(true)
        }
        try {
            setSubtitle(diningEvent?.name ?: "")
        } catch (e: Exception) {
            setSubtitle("")
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // The screen is reported to analytics only when a non-empty title is set.
        if (actionBarTitle != null && actionBarTitle != "") {
            analytics?.reportScreen(actionBarTitle)
        }
        // By default the top padding is zeroed; it is kept only when the host has asked for room
        // under the action bar.
        if (!shouldPadTopForActionBar) {
            rootView.setPadding(rootView.paddingLeft, 0, rootView.paddingRight, rootView.paddingBottom)
        }
        return rootView
    }

    /**
     * Toggles between the list and the error message, so exactly one of the two is visible after
     * each call.
     */
    private fun handleError(shouldShowErrorMessage: Boolean) {
        if (shouldShowErrorMessage) {
            rootView.findViewById<View>(R.id.menu_listview).visibility = View.GONE
            rootView.findViewById<View>(R.id.error_message).visibility = View.VISIBLE
        } else {
            rootView.findViewById<View>(R.id.menu_listview).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.error_message).visibility = View.GONE
        }
    }

    /**
     * While the legend menu is open, back closes it and consumes the event; otherwise normal back
     * handling applies.
     */
    override fun onBackPressed(): Boolean {
        menu?.let {
            if(it.isOpen){
                it.hide()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        toolbarHelper?.setTitleBarText(diningEvent?.name ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButtonForDeepestLevelFragment()
        parentModule = DINING_FRAGMENT
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup)
        // stickyListView is set only when inflateMenu ran, so an event without stations gets no
        // content scroller for the title bar.
        stickyListView?.run { toolbarHelper?.setContentScrollerForTitleBar(this) }
        toolbarHelper?.setTitleBarForSubtitle(true)
        try {
            setSubtitle(diningEvent?.name ?: "")
        } catch (e: Exception) {
            setSubtitle("")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.dining_menu_legend, menu)
        val item = menu.findItem(R.id.menu_legend)
        // The icon is wrapped before tinting so the tint works on every API level.
        val icon = DrawableCompat.wrap(item.icon!!)
        DrawableCompat.setTint(icon, ContextCompat.getColor(requireContext(), R.color.colorOnSurface))
        menu.findItem(R.id.menu_legend).icon = icon
        try {
            // The legend is built here, so openMenu can only work after the options menu has been
            // created; a failure shows the error message.
            setUpMenu()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            handleError(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_legend) {
            try {
                openMenu()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                handleError(true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the legend as two groups. Diet switches start off, so nothing is filtered out.
     * Allergen switches start on, meaning items with that allergen are still shown. Either way the
     * unfiltered menu is what appears first.
     */
    private fun setUpMenu() {
        val builder = MyStateMenuBuilder(requireContext())
        builder.setHeightRatio(.8f)
        builder.add(HEADER, "Diets")

        for (icon in iconList!!) {
            if (!isAllergen(icon.iconText)) {
                builder.add(SWITCH, icon.iconText!!, false, icon.iconUrl!!)
            }
        }

        builder.add(HEADER, "Allergens")
        for (icon in iconList!!) {
            if (isAllergen(icon.iconText)) {
                builder.add(SWITCH, icon.iconText!!, true, icon.iconUrl!!)
            }
        }

        builder.setOnMenuItemSelectedListener(object : MyStateMenu.OnMenuItemSelectedListener() {
            override fun onMenuItemChecked(v: View?, item: MyStateMenu.MyStateMenuItem?, index: Int, isChecked: Boolean) {
                try {
                    // The listener rebuilds the filtered list from the full menu on each toggle,
                    // using the iconList entry at the reported index.
                    diningMenuListAdapter!!.setAdapterMenu(updateDietsAndAllergens(iconList!![index], isChecked))
                    diningMenuListAdapter!!.notifyDataSetChanged()
                    handleError(false)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    handleError(true)
                }
            }
        })
        menu = MyStateMenu(builder)
    }

    /**
     * The menu is anchored to the first child of the toolbar's action menu and is not shown when
     * there is no action menu.
     */
    private fun openMenu() {
        if (toolbarHelper?.actionMenu != null) {
            menu!!.show(toolbarHelper?.actionMenu?.getChildAt(0))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the legend menu together with the view, so it does not outlive the layout it
        // was attached to.
        menu?.detach()
    }
    /**
     * Legend shown as a dialog list by legendHandler. Each row's switch reflects menuFilters, and
     * its header id groups diets and allergens.
     */
    private inner class LegendAdapter : BaseAdapter(), StickyListHeadersAdapter {
        override fun getCount(): Int {
            return iconList!!.size
        }

        override fun getItem(position: Int): Any {
            return iconList!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new row is inflated on every call; convertView is not reused.
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.legend_item, parent, false)
            val legendText = view.findViewById<View>(R.id.legend_text) as TextView
            val toggleSwitch = view.findViewById<View>(R.id.toggle_switch) as Switch
            // For allergens, "checked" means items with it are shown, so the switch is on when the
            // allergen is absent from menuFilters.
            if (isAllergen(iconList!![position].iconText)) {
                if (menuFilters!!.contains(iconList!![position].iconText)) {
                    toggleSwitch.isChecked = false
                } else toggleSwitch.isChecked = true // menu does not contain the menu item
            }

            // For diets, "checked" means only items with the diet are shown, so the switch is on
            // when the diet is in menuFilters.
            if (!isAllergen(iconList!![position].iconText)) {
                if (menuFilters!!.contains(iconList!![position].iconText)) {
                    toggleSwitch.isChecked = true
                } else toggleSwitch.isChecked = false
            }
            // The listener is attached after isChecked is set, so setting the initial state does
            // not fire a filter update.
            toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                diningMenuListAdapter!!.setAdapterMenu(updateDietsAndAllergens(iconList!![position], isChecked))
                diningMenuListAdapter!!.notifyDataSetChanged()
            }
            val iconImageView = view.findViewById<View>(R.id.legend_icon) as ImageView
            Picasso.get()
                .load(iconList!![position].iconUrl)
                .fit()
                .error(R.drawable.my_alert_24dp)
                .into(iconImageView)
            legendText.text = iconList!![position].iconText
            return view
        }

        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            val headerView = ListHeaderView(parent.context)
            if (isAllergen(iconList!![position].iconText)) {
                headerView.setText("Allergens")
            } else {
                headerView.setText("Diets")
            }
            return headerView
        }

        override fun getHeaderId(position: Int): Long {
            // Diets get id 0 and allergens id 1; because iconList puts diets first, each id covers
            // one contiguous block, giving two headers.
            return if (isAllergen(iconList!![position].iconText)) 1 else 0
        }

    }


    /**
     * Adapter for the menu rows. The rows can be swapped through setAdapterMenu, but the caller
     * must then call notifyDataSetChanged to redraw.
     */
    inner class DiningMenuListAdapter(
        menu: ArrayList<LegendModifiedMenu>?,
    ) : BaseAdapter(), StickyListHeadersAdapter {
        override fun getCount(): Int {
            return menu!!.size
        }

        var menu: ArrayList<LegendModifiedMenu>? = menu

        fun setAdapterMenu(menu: ArrayList<LegendModifiedMenu>?) {
            this.menu = menu
        }

        override fun getItem(position: Int): Any {
            return menu!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Category-start rows show only the category title in large text. Other rows show the item
         * name. When nutrition info exists they also get a nutrition icon, a calorie label and a
         * click handler, and every item row gets a strip of diet and allergen icons.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val legendModifiedMenu = menu!![position]
            val listItemView = ListItemView(requireContext())

            // build the listItem
            if (legendModifiedMenu.isCategoryStart) {
                //if this row starts a category
                //dont add any calorie tag or thumbnails, just add the category text
                listItemView.setPrimaryText(legendModifiedMenu.category)
                listItemView.setPrimaryTextColor(
                    resources.getColor(R.color.textColorPrimaryHighlight))
                listItemView.setPrimaryTextSize(30)
                return listItemView
            }

            if (legendModifiedMenu.menuItemName!!.contains("Trim")) {
                Log.d("stop here", "getView: stophere")
            }

            //add a double push view(the nutrition thumbnail, and the calorie tag(if the API didn't return
            //a null calorie tag for this menu item)
            if (legendModifiedMenu.hasNutritionalInfo()) {
                (listItemView.addRightObject(ListItemView.RightEnums.IMAGE) as ImageView).apply {
                    val thumbnail = this@DiningMenuFragment.resources.getDrawable(R.drawable.my_nutrition_facts_24dp)
                    thumbnail.setTint(getColor(R.color.redLightWhiteDark))
                    setImageDrawable(thumbnail)
                }

                // Only items with nutrition info are clickable, so rows without it never navigate.
                listItemView.setOnClickListener(handleMenuClick(legendModifiedMenu))
                listItemView.rightLayout?.addView(TextView(context).apply {
                    // Gives text such as "250 cal" for calories "250".
                    text = legendModifiedMenu.calories + " cal"
                })
            }
            listItemView.setPrimaryText(legendModifiedMenu.menuItemName)
            val linearLayout = LinearLayout(context)

            //set the properties for the linear layout
            linearLayout.orientation = LinearLayout.HORIZONTAL //make sure the items are side-by-side
            linearLayout.setPadding(
                0,
                OnboardingTools.convertDpToPx(16, context),
                0,
                OnboardingTools.convertDpToPx(8, context)
            )
            // Wrap-content sizing keeps the icon strip only as wide as its icons.
            val linearLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linearLayout.layoutParams = linearLayoutParams
            listItemView.centerLayout?.addView(linearLayout)

            addBottomThumbnails(linearLayout, legendModifiedMenu.iconsInfo)
            return listItemView
        }


        /**
         * Adds an image "thumbnail" using Picasso to the bottom of the ListView
         */
        private fun addBottomThumbnails(root: LinearLayout, iconsInfo: HashMap<*, *>?) {
            // Each icon URL becomes a 32dp square image with 5dp of right padding; the keys of the
            // map are ignored. A failed load shows the alert drawable.
            for ((_, value) in iconsInfo!!) {
                val iconImageView = ImageView(context)
                iconImageView.setPadding(0, 0, OnboardingTools.convertDpToPx(5, root.context), 0)
                Picasso.get()
                    .load(value as String?)
                    .fit()
                    .error(R.drawable.my_alert_24dp)
                    .into(iconImageView)
                root.addView(iconImageView)
                iconImageView.layoutParams =
                    LinearLayout.LayoutParams(OnboardingTools.convertDpToPx(32, root.context), OnboardingTools.convertDpToPx(32, root.context), 1.0f)
            }
            // The views were added after layout may already have run, so a new layout pass is
            // requested.
            root.requestLayout()
        }

        init {
            // An empty list still builds the adapter; the user just gets a toast saying the menu
            // was not found.
            if (menu!!.size == 0) {
                Log.e("Dining Menu", "0 Stations found...")
                Toast.makeText(rootView.context, "Dining menu was not found", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        override fun getHeaderView(position: Int, recycleView: View?, viewGroup: ViewGroup): View {
            val listHeader = ListHeaderView(viewGroup.context)
            listHeader.setBackgroundResource(R.color.colorHeader)
            listHeader.setHeaderName(menu!![position].stationName)
            return listHeader
        }

        /**
         * Used to compare sections and figure out where exactly the sticky header is supposed
         * to go. The id is the sum of every character in the station name, so each station
         * gets its own header.
         */
        override fun getHeaderId(position: Int): Long {
            // Example: "Grill" gives 71 + 114 + 105 + 108 + 108 = 506. Consecutive rows of one
            // station share this id and fall under one header.
            var result: Long = 0
            for (letter in menu!![position].stationName!!) {
                result += letter.toInt() //it doesn't really matter if theres overflow, we just need something to help calculate the ID
            }
            return result
        }

        private fun handleMenuClick(legendModifiedMenu: LegendModifiedMenu): View.OnClickListener {
            return View.OnClickListener {
                // The item is looked up by name at click time, not stored in the row.
                val item = getMenuItemFromLegendModifiedMenu(legendModifiedMenu)
                if (item != null) {
                    navigate(
                        DiningMenuFragmentDirections.actionDiningMenuFragmentToNutritionLabelFragment(
                            legendModifiedMenu.menuItemName!!,
                            legendModifiedMenu.stationName!!,
                            item
                        )
                    )
                } else {
                    // The lookup returns null only when no item in the event has this name.
                    Toast.makeText(
                        rootView.context,
                        "Something went wrong while creating the view.",
                        Toast.LENGTH_SHORT
                    ).show()
                    FirebaseCrashlytics.getInstance().log("getMenuItemFromLegendModifiedMenu just returned null")
                }
            }
        }
    }

    /**
     * Anything other than these three diet names counts as an allergen, including null. So
     * isAllergen("Vegan") is false, while isAllergen("Peanut") and isAllergen(null) are true.
     */
    private fun isAllergen(`in`: String?): Boolean {
        return `in` != "Halal" && `in` != "Vegetarian" && `in` != "Vegan"
    }

    private fun captureTransitionData() {
        // The navigation argument named itemName is used as the DiningEvent id.
        val eventId = DiningMenuFragmentArgs.fromBundle(requireArguments()).itemName

        /*
         * Look up the selected dining event and keep a detached copy of it.
         */
        val queriedDiningEvent = realm.where(DiningEvent::class.java)
            .equalTo("id", eventId)
            .findFirst()

        if (queriedDiningEvent != null) {
            Log.d("DiningMenuFragment", "Copying item from realm...")
            // If the event is not found, diningEvent keeps whatever value it had before, which is
            // null on first creation.
            diningEvent = realm.copyFromRealm(queriedDiningEvent)
        }
    }

    @Deprecated("")
    private fun legendHandler() {
        // Only reachable through this deprecated dialog path; the slide-out menu built in
        // setUpMenu is what the options item opens.
        var builder = Dialog(rootView.context)
        builder.setContentView(R.layout.dining_legend_layout)
        builder.setTitle("Menu Legend") //TODO tie this to strings.xml, so it can be international

        val listView = builder.findViewById<MyStateStickyHeaderListView>(R.id.legend_lv)
        listView.adapter = LegendAdapter()
        builder.show()
    }

    /**
     * Must run before any filtering, because legendModifiedMenus is lateinit and
     * updateDietsAndAllergens copies from it.
     */
    private fun inflateMenu() {
        stickyListView = rootView.findViewById(R.id.menu_listview)
        legendModifiedMenus = createlegendModifiedMenus()
        diningMenuListAdapter = DiningMenuListAdapter(legendModifiedMenus)
        stickyListView?.adapter = diningMenuListAdapter
    }

    /**
     * Flattens station, then category, then item into a list of rows. Before the first item of
     * each category it inserts a category-start row with a null item name and an empty icon map.
     * Example: a station "Grill" with category "Entrees" holding X and Y gives [Entrees header, X,
     * Y]. A category with no items adds no rows at all.
     */
    private fun createlegendModifiedMenus(): ArrayList<LegendModifiedMenu> {
        /*
         * Variable used to store the menu as it is iterated over via the JSON POJO
         */
        var newMenu = ArrayList<LegendModifiedMenu>()
        val stations = diningEvent!!.stations!!
        val stationLength = stations.size
        for (stationIndex in 0 until stationLength) {
            val categories = stations[stationIndex]!!.diningStationCategories!!
            val categoryLength = categories.size
            for (categoryIndex in 0 until categoryLength) {
                val category =
                    categories[categoryIndex]!!.category
                val items = categories[categoryIndex]!!.menuItems!!
                val itemLength = items.size
                for (itemIndex in 0 until itemLength) {
                    //set the icons information, if there's no icons for this menu item then, it will have a length of 0.
                    val icons = items[itemIndex]!!.icons
                    val iconsMaps =
                        HashMap<String?, String?>()
                    val iconsLength = icons!!.size
                    for (iconIndex in 0 until iconsLength) {
                        // Keys are icon names and values are URLs; a repeated icon name keeps its
                        // last URL.
                        iconsMaps[icons[iconIndex]!!.iconText] = icons[iconIndex]!!.iconUrl
                    }
                    //now construct the legendModifiedMenu from what we've found
                    val individualMenuItem =
                        LegendModifiedMenu(
                            category,
                            stations[stationIndex]!!.name,
                            items[itemIndex]!!.itemName,
                            items[itemIndex]!!.calories,
                            iconsMaps,
                            items[itemIndex]!!.nutrientsJSON
                        )

                    //the category's title gets a row of its own ahead of its very first item
                    if (itemIndex == 0) {
                        // The empty map matters: the filter loop skips these rows, and getView
                        // returns for them before the icon strip is built.
                        val categoryStart = LegendModifiedMenu(category, stations[stationIndex]!!.name, null, null, HashMap<String?, String?>(), null)
                        categoryStart.isCategoryStart = true
                        newMenu.add(categoryStart)
                    }

                    newMenu.add(individualMenuItem)
                }
            }
        }
        return newMenu
    }

    /**
     * Updates menuFilters for the toggled icon, then returns a filtered copy of the full list. An
     * item is removed if it lacks any selected diet or carries any switched-off allergen. Example:
     * with filters [Vegan, Peanut], an item with {Vegan, Peanut} is removed for Peanut, and an
     * item with {} is removed for lacking Vegan. Category-start rows always stay, even if all
     * their items are removed.
     */
    fun updateDietsAndAllergens(diningMenuItemIcon: DiningMenuItemIcon, isChecked: Boolean): ArrayList<LegendModifiedMenu> {
        if (!isAllergen(diningMenuItemIcon.iconText)) {
            if (isChecked) {
                menuFilters!!.add(diningMenuItemIcon.iconText)
            } else {
                menuFilters!!.remove(diningMenuItemIcon.iconText)
            }
        }
        if (isAllergen(diningMenuItemIcon.iconText)) {
            if (isChecked) {
                menuFilters!!.remove(diningMenuItemIcon.iconText)
            } else {
                menuFilters!!.add(diningMenuItemIcon.iconText)
            }
        }
        // The copy is taken from the full list, so each call filters from scratch instead of
        // narrowing the previous result.
        val menuCopy = ArrayList(legendModifiedMenus)
        val itemsToRemove = ArrayList<LegendModifiedMenu>()
        for (menuItem in legendModifiedMenus) { //iterate through each of the menu items
            if (menuItem.isCategoryStart) continue // category titles stay
            for (filter in menuFilters!!) {
                //check dietary restriction and if they dont have this one mark the menu item to be deleted
                if (!menuItem.iconsInfo!!.containsKey(filter) && !isAllergen(filter)) {
                    // One item can be added here more than once; removeAll drops it from the copy
                    // either way.
                    itemsToRemove.add(menuItem)
                }

                //if the menu item contains the allergen, remove it, if it doesnt have that allergen then do nothing
                if (menuItem.iconsInfo!!.containsKey(filter) && isAllergen(filter)) {
                    itemsToRemove.add(menuItem)
                }
            }
        }

        //remove the items we need to from the menu
        menuCopy.removeAll(itemsToRemove)
        return menuCopy
    }

    /**
     * Takes effect only when called before onCreateView.
     */
    fun setShouldPadTopForActionBar(shouldPadTopForActionBar: Boolean) {
        this.shouldPadTopForActionBar = shouldPadTopForActionBar
    }

    /**
     * Returns the first item in station, then category order whose name matches. The row's station
     * is not checked, so items with the same name in different stations all resolve to the first
     * one found.
     */
    fun getMenuItemFromLegendModifiedMenu(legendModifiedMenu: LegendModifiedMenu): DiningMenuItem? {
        for (station in diningEvent!!.stations!!) {
            for (category in station!!.diningStationCategories!!) {
                for (menuItem in category!!.menuItems!!) {
                    if (legendModifiedMenu.menuItemName == menuItem!!.itemName) {
                        return menuItem
                    }
                }
            }
        }

        return null
    }
}
