/*
 * Keeps the app's navigation menu: one shared object reads, orders and updates NavigationItem
 * records stored in Realm, and companion functions map a module's display name to its icon,
 * fragment and navigation destination id, and back to a name. A menu is built from the "rear" JSON
 * array fetched through RemoteConfigManager and written in an async Realm transaction. The result
 * is then cached in navigationItems, which getAllItems rebuilds once it is no longer valid. Items
 * fall into shown, hidden and disabled groups by their enabled and hidden flags, and their
 * position values give the order; setUpItems sets those flags for a user role. A companion stack
 * records the names of fragments left behind so a back action can return to them, and it is
 * cleared whenever Dashboard becomes current.
 */
package edu.iastate.MyState.application.model

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.OnboardingActivity
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.fragments.WebViewFragment
import edu.iastate.MyState.modules.classes.GPAEstimator.GPAEstimatorFragment
import edu.iastate.MyState.modules.classes.fragments.ClassesFragment
import edu.iastate.MyState.modules.classes.fragments.my_classes.ClassListFragment
import edu.iastate.MyState.modules.classes.fragments.my_classes.ScheduleFragment
import edu.iastate.MyState.modules.cyride.fragments.NewCyRideFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dining.fragments.DiningFragment
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragment
import edu.iastate.MyState.modules.events.fragments.EventsFragment
import edu.iastate.MyState.modules.extras.fragments.KickoffKeysFragment
import edu.iastate.MyState.modules.extras.fragments.KureFragment
import edu.iastate.MyState.modules.fairs.fragments.FairsFragment
import edu.iastate.MyState.modules.library.LibraryFragment
import edu.iastate.MyState.modules.map.fragments.MapFragment
import edu.iastate.MyState.modules.news.fragments.NewsFragment
import edu.iastate.MyState.modules.photostream.fragments.PhotostreamFragment
import edu.iastate.MyState.modules.settings.fragments.SettingsFragment
import edu.iastate.MyState.modules.stuorg.Fragments.StuOrgFragment
import edu.iastate.MyState.modules.testing_center.TestingCenterListFragment
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeRaw
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import java.util.Stack

import org.json.JSONArray

/**
 * The constructor is private, so the only instance comes from getInstance; it holds the Realm
 * handle and the cached results that every instance method reads.
 */
class Navigation {
    companion object {
        /**
         * Marker text that splits the dashboard ordering into remote and added widgets;
         * saveDefaultDashboardOrdering writes the same text as a literal rather than through this
         * constant.
         */
        const val  DISABLE_ITEM = "DISABLED"
        var isStartInSettings = false
        /**
         * Names of fragments left earlier, most recent on top; only the currentFragment setter
         * pushes onto it, and getPreviousFragment or a move to Dashboard takes names off it.
         */
        private var previousFragment = Stack<String>()
        private var navigation :Navigation? = null
        /**
         * Setting a name pushes the old name onto the history, so going to A and then to B leaves
         * A on top. Setting Dashboard replaces the stack with an empty one, so back history never
         * reaches past Dashboard. The first set pushes the initial empty string unless the new
         * value is Dashboard.
         */
        var currentFragment: String = ""
            set(value){
                if(previousFragment != null && value == "Dashboard"){
                     previousFragment = Stack<String>()
                }else{
                    previousFragment.push(field)
                }
                field = value
            }

        /**
         * Pops the most recent name, so each call goes one step further back; with an empty
         * history it returns an empty string instead of throwing. It does not change
         * currentFragment.
         */
        fun getPreviousFragment() : String {
            var temp = ""
            if(previousFragment.size > 0) {
                temp = (previousFragment.pop())
            }
            return temp
        }

        /**
         * Number of names still available to getPreviousFragment.
         */
        fun getBackStackCount() : Int{
            return previousFragment.size
        }

        /**
         * Creates the shared Navigation lazily on the first call and returns the same object after
         * that; creating it also opens a default Realm through the realmInstance initializer.
         */
        @JvmStatic
        fun getInstance(): Navigation {
            if (navigation == null) {
                navigation = Navigation()
            }
            return navigation!!
        }

        /**
         * Property form of getInstance; the JvmName keeps its Java getter from clashing with the
         * static getInstance.
         */
        val instance: Navigation
            @JvmName("instanceProperty") get() = getInstance()

        /**
         * Exchanges only the position values of the two items, not their places in the list, so
         * list order and positions disagree afterwards until something sorts by position.
         */
        fun swap(list: List<NavigationItem>, i: Int, j:Int) {
            val placeHolder = list[i].position
            list[i].position = j
            list[j].position = placeHolder
        }

        /**
         * Regroups the items as enabled and shown, then enabled but hidden, then disabled, keeping
         * input order within each group, numbers them from 0, and then moves More to the last
         * shown slot. Example: A shown, More hidden, B disabled, C shown gives the list A, C,
         * More, B with positions 0 to 3; placeMore(temp, 2, 1) then sets C to 2 and More to 1, so
         * the order by position is A, More, C, B.
         */
        fun setPositions(rearList : List<NavigationItem>) : List<NavigationItem>{
            val newEnOrder = mutableListOf<NavigationItem>()
            val newHiOrder = mutableListOf<NavigationItem>()
            val newDisOrder = mutableListOf<NavigationItem>()

            var morePlace = 0

            if (rearList.size <=0 ){
                return rearList
            }

            // "More" is matched case-insensitively, and its index is taken in the regrouped list.
            // The last match wins; if there is none, index 0 is used.
            rearList.forEachIndexed {
                    index, item ->
                    if (item.displayName?.lowercase() == "more") {
                        morePlace = index
                    }
                    // Disabled takes precedence over hidden: an item with both flags goes to the
                    // disabled group.
                    if(!item.isEnabled){
                        newDisOrder.add(item)
                    }else if(item.isEnabled && item.isHidden){
                        newHiOrder.add(item)
                    }else{
                        newEnOrder.add(item)
                    }
                }
            val temp = mutableListOf<NavigationItem>()

            temp.addAll(newEnOrder)
            temp.addAll(newHiOrder)
            temp.addAll(newDisOrder)
            // When no item is named More, the 0 fallback means the first regrouped item is the one
            // placeMore moves.
            morePlace = temp.indexOfLast { it.displayName?.lowercase() == "more" }.coerceAtLeast(0)

            // Positions match list indexes at this point, which placeMore relies on. It changes
            // only positions and leaves the list order alone, so a caller that needs the final
            // order has to sort by position.
            for( i in 0 until temp.size){
                temp[i].position =i
            }
            placeMore(temp,morePlace,newEnOrder.size-1)

            return temp
        }

        /**
         * Moves the item at morePlace to moreNewPosition by changing position numbers only, and
         * shifts the items in between one step toward the gap, like removing an entry and
         * reinserting it. Example: morePlace 1 and moreNewPosition 3 set items 2 and 3 to
         * positions 1 and 2 and the moved item to 3.
         */
        private fun placeMore(rearList : List<NavigationItem>, morePlace: Int, moreNewPosition: Int){
            if(morePlace < moreNewPosition){
                if(moreNewPosition >= morePlace +1){
                    for (k in moreNewPosition downTo  morePlace +1) {
                        rearList[k].position = k - 1
                    }
                }
                rearList[morePlace].position = moreNewPosition
            }else{
                // When the two indexes are equal, this range is empty and the moved item just
                // keeps its own index.
                for (k in moreNewPosition until  morePlace) {
                    rearList[k].position = k + 1
                }
               rearList[morePlace].position = moreNewPosition
            }

        }

        /**
         * Replaces every stored NavigationItem with the regrouped list from setPositions in one
         * background transaction, so the delete and the insert commit together. The callback's
         * onSuccess runs after the commit; on failure the stack trace is printed and onError runs.
         * The positions are set on the passed items inside the transaction, before they are copied
         * in.
         */
        @JvmStatic
        fun saveRearMenuToRealm(rearList : List<NavigationItem>, callback: OnboardingActivity.NavDataSavedCallback){
            navigation = getInstance()
            val realm = navigation!!.getRealm()
            realm.executeTransactionAsync({
                it.delete(NavigationItem::class.java)
                it.copyToRealmOrUpdate(setPositions(rearList))
            },{


                callback.onSuccess()


            },{
                it.printStackTrace()
                callback.onError()
            })
        }

        /**
         * Maps a display name to its drawable. Names must match exactly, including case and
         * spacing, and any other name, null included, gets the about icon; More and Extras share
         * one icon.
         */
        @JvmStatic
        fun getIconForItem(item : String?): Int{
            return when(item){
                "Photostream" ->{
                    R.drawable.my_photostream_24dp
                }
                "Map" ->{
                    R.drawable.my_map_24dp
                }
                "Dining" ->{
                    R.drawable.my_dining_24dp
                }
                "CyRide" ->{
                    R.drawable.my_cyride_24dp
                }
                "News" ->{
                    R.drawable.my_news_24dp
                }
                "Events" ->{
                    R.drawable.my_events_24dp
                }
                "Dashboard" ->{
                    R.drawable.my_dashboard_24dp
                }
                "Directory" ->{
                    R.drawable.my_directory_24dp
                }
                "Classes" ->{
                    R.drawable.my_classes_24dp
                }
                "Library" ->{
                    R.drawable.my_library_24dp
                }
                "More" ->{
                    R.drawable.my_more_24dp
                }
                "Extras" ->{
                    R.drawable.my_more_24dp
                }
                "Laundry" ->{
                    R.drawable.my_laundry_24dp
                }
                "ISU Fights (Sing-Along)" ->{
                    R.drawable.my_fights_24dp
                }
                "88.5 KURE" ->{
                    R.drawable.my_kure_24dp
                }
                "Settings" ->{
                    R.drawable.my_settings_24dp
                }
                "Kickoff Keys" ->{
                    R.drawable.my_kickoff_keys_24dp
                }
                "Fairs" ->{
                    R.drawable.my_fairs_24dp
                }
                "StuOrgs" ->{
                    R.drawable.my_stuorgs_24dp
                }
                "Testing Centers" ->{
                    R.drawable.my_testing_centers_24dp
                }

                else -> R.drawable.ic_action_about
            }
        }

        /**
         * Returns a new fragment on every call, or null for names with no fragment here, such as
         * More, Extras, Laundry and the sing-along entry, which have icons but no fragment.
         */
        @JvmStatic
        fun getFragmentForItem(item: String?): MyStateFragment?{
            val webViewFragment: MyStateFragment = WebViewFragment()
            return when(item){
                "Photostream" ->{
                    PhotostreamFragment()
                }
                "Map" ->{
                    MapFragment()
                }
                "CyRide" ->{
                    NewCyRideFragment()
                }
                "News" ->{
                    NewsFragment()
                }
                "Events" ->{
                    EventsFragment()
                }
                "Dashboard" ->{
                    DashboardFragment()
                }
                "Directory" ->{
                    DirectoryFragment()
                }
                "Classes" ->{
                    ClassesFragment()
                }
                "Library" ->{
                    LibraryFragment()
                }
                "88.5 KURE" ->{
                    KureFragment()
                }
                "Settings" ->{
                    SettingsFragment()
                }
                "Kickoff Keys" ->{
                    KickoffKeysFragment()
                }
                "Fairs" ->{
                    FairsFragment()
                }
                "StuOrgs" ->{
                    StuOrgFragment()
                }
                "Testing Centers" ->{
                    TestingCenterListFragment()
                }
                "Dining" ->{
                    DiningFragment()
                }
                else -> null
            }
        }

        fun getActivityForItem(item: String?): Activity{
            return MainActivity()
        }

        /**
         * Maps a fragment's type back to the display name used across this class; the schedule,
         * class list and GPA estimator screens map to the same name as ClassesFragment. Null gives
         * an empty string and any unlisted fragment type gives goahead.
         */
        fun getFragmentName(frag: MyStateFragment?): String {
            return when(frag){
                null -> ""
                is EventsFragment ->{
                    "Events"
                }
                is PhotostreamFragment ->{
                    "Photostream"
                }
                is DiningFragment ->{
                    "Dining"
                }
                is MapFragment ->{
                    "Map"
                }
                is NewCyRideFragment ->{
                    "CyRide"
                }
                is DirectoryFragment ->{
                    "Directory"
                }

                is ClassesFragment,
                is ScheduleFragment, //Fits under "classes"
                is ClassListFragment, //Fits under "classes"
                is GPAEstimatorFragment ->{ //Fits under "classes"
                    "Classes"

                }
                is FairsFragment ->{
                    "Fairs"
                }
                is KickoffKeysFragment ->{
                    "Kickoff Keys"
                }
                is NewsFragment ->{
                    "News"
                }
                is DashboardFragment ->{
                    "Dashboard"
                }
                is StuOrgFragment ->{
                    "StuOrgs"
                }
                is SettingsFragment ->{
                    "Settings"
                }
                is LibraryFragment ->{
                    "Library"
                }
                is KureFragment ->{
                    "88.5 KURE"
                }
                is TestingCenterListFragment ->{
                    "Testing Centers"
                }



                else -> "goahead"
            }
        }

        /**
         * Gives the navigation destination id for a display name, or -1 for any other name.
         * getFragmentName(Int) and isModuleInDrawer accept the same sixteen ids, so a name
         * converted here converts back to itself.
         */
        @JvmStatic
        fun getResourceForItem(frag: String?): Int{
            return when(frag){
                "Kickoff Keys" -> { R.id.kickoffKeysFragment}
                "Classes" -> {R.id.classesFragment}
                "Photostream" -> {R.id.photostreamFragment}
                "StuOrgs" -> {R.id.stuOrgFragment}
                "Map" -> {R.id.mapFragment}
                "News" -> {R.id.newsFragment}
                "Fairs" -> {R.id.fairsFragment}
                "88.5 KURE" -> { R.id.kureFragment}
                "Dashboard" -> { R.id.dashboardFragment}
                "Directory" -> { R.id.directoryFragment}
                "Settings" -> {R.id.settingsFragment}
                "Library" -> {R.id.libraryFragment}
                "Testing Centers" -> {R.id.testingCenterListFragment}
                "CyRide" -> {R.id.newCyRideFragment}
                "Dining" -> {R.id.diningFragment}
                "Events" -> {R.id.eventsFragment}
                else -> -1
            }
        }

        /**
         * True exactly for the ids that getResourceForItem can return, so -1 and every other id
         * give false.
         */
        @JvmStatic
        fun isModuleInDrawer(module: Int): Boolean {
            return when(module) {
                R.id.classesFragment ->
                    true
                R.id.dashboardFragment ->
                    true
                R.id.diningFragment ->
                    true
                R.id.directoryFragment ->
                    true
                R.id.eventsFragment ->
                    true
                R.id.fairsFragment ->
                    true
                R.id.kickoffKeysFragment ->
                    true
                R.id.kureFragment ->
                    true
                R.id.libraryFragment ->
                    true
                R.id.mapFragment ->
                    true
                R.id.newCyRideFragment ->
                    true
                R.id.newsFragment ->
                    true
                R.id.photostreamFragment ->
                    true
                R.id.settingsFragment ->
                    true
                R.id.stuOrgFragment ->
                    true
                R.id.testingCenterListFragment ->
                    true
                else -> false
            }
        }

        /**
         * Reverse of getResourceForItem; an unknown id gives an empty string, as getFragmentName
         * does for a null fragment.
         */
        @JvmStatic
        fun getFragmentName(module: Int): String {
            return when(module) {
                R.id.classesFragment ->
                    "Classes"
                R.id.dashboardFragment ->
                    "Dashboard"
                R.id.diningFragment ->
                    "Dining"
                R.id.directoryFragment ->
                    "Directory"
                R.id.eventsFragment ->
                    "Events"
                R.id.fairsFragment ->
                    "Fairs"
                R.id.kickoffKeysFragment ->
                    "Kickoff Keys"
                R.id.kureFragment ->
                    "88.5 KURE"
                R.id.libraryFragment ->
                    "Library"
                R.id.mapFragment ->
                    "Map"
                R.id.newCyRideFragment ->
                    "CyRide"
                R.id.newsFragment ->
                    "News"
                R.id.photostreamFragment ->
                    "Photostream"
                R.id.settingsFragment ->
                    "Settings"
                R.id.stuOrgFragment ->
                    "StuOrgs"
                R.id.testingCenterListFragment ->
                    "Testing Centers"
                else -> ""
            }
        }
    }

    /**
     * Looks the name up among the cached items. A missing name counts as hidden or disabled, and
     * any exception is reported to Crashlytics and also gives true, so a failure always reads as
     * hidden or disabled.
     */
    fun isHiddenOrDisabled(item: String?): Boolean{
        return try {
            val r = getAllItems()
            val potentialItem = r.where().equalTo("displayName", item).distinct("displayName").findFirst()
            potentialItem == null || !potentialItem.isEnabled || potentialItem.isHidden //return true if either hidden or disabled

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            true }
    }

    /**
     * Hidden here means enabled and hidden, so a disabled item with the hidden flag set reads as
     * not hidden, as in setPositions where disabled comes first. Missing names and errors give
     * true.
     */
    fun isHidden(item: String?): Boolean{
        return try {
            val r = getAllItems()
            val potentialItem = r.where().equalTo("displayName", item).distinct("displayName").findFirst()
            potentialItem == null || potentialItem.isEnabled && potentialItem.isHidden
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            true }
    }

    /**
     * The hidden flag is ignored; missing names and errors give true.
     */
    fun isDisabled(item: String?): Boolean {
        return try {
            val r = getAllItems()
            val potentialItem = r.where().equalTo("displayName", item).distinct("displayName").findFirst()
            potentialItem == null || !potentialItem.isEnabled
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            true
        }
    }


    /**
     * Opened as soon as the object is constructed; getRealm opens a new one when this one has been
     * closed.
     */
    private var realmInstance : Realm? = Realm.getDefaultInstance()

    /**
     * Shown entries in position order, leaving out More and the two section marker names;
     * getCurrentItem and getItemAtPosition take indexes into this result. A new query over the
     * cached results runs on every call.
     */
    fun getVisibleItems() : RealmResults<NavigationItem>{
        val  realm = getAllItems()
        return realm.where().equalTo("isHidden", false)
                .equalTo("isEnabled", true)
                .notEqualTo("displayName", "Hidden Items")
                .notEqualTo("displayName", "Disabled Items")
                .notEqualTo("displayName", "More").findAll()
                .sort("position", Sort.ASCENDING)
    }
    /**
     * The JvmName on this getter and the next one keeps their Java names from clashing with
     * getVisibleItems and getInvisibleItems.
     */
    val visibleItems: RealmResults<NavigationItem>
        @JvmName("visibleItemsProperty") get() = getVisibleItems()

    val invisibleItems: RealmResults<NavigationItem>
        @JvmName("invisibleItemsProperty") get() = getInvisibleItems()

    /**
     * Enabled but hidden entries in position order, leaving out Settings and the markers; unlike
     * getVisibleItems, More stays in when it is hidden.
     */
    fun getInvisibleItems() : RealmResults<NavigationItem>{
        val  realm = getAllItems()
        return realm.where().distinct("displayName")
                .equalTo("isHidden", true)
                .equalTo("isEnabled", true)
                .notEqualTo("displayName", "Hidden Items")
                .notEqualTo("displayName", "Settings")
                .notEqualTo("displayName", "Disabled Items").findAll()
                .sort("position", Sort.ASCENDING)
    }

    /**
     * Disabled entries in position order, again leaving out Settings and the markers; the hidden
     * flag is not checked.
     */
    fun getDisableditems() : RealmResults<NavigationItem>{
        val  realm = getAllItems()
        return realm.where().distinct("displayName")
                .equalTo("isEnabled", false)
                .notEqualTo("displayName", "Hidden Items")
                .notEqualTo("displayName", "Disabled Items")
                .notEqualTo("displayName", "Settings").findAll()
                .sort("position", Sort.ASCENDING)
    }

    /**
     * Index where the disabled section starts when shown and hidden items come first: 5 shown and
     * 2 hidden give 7. Both queries run again on every call.
     */
    fun getDisabledPosition(): Int{
        return getVisibleItems().size + getInvisibleItems().size
    }

    /**
     * The hidden section starts right after the shown items, so 5 shown items give 5.
     */
    fun getHiddenPosition(): Int{
        return getVisibleItems().size
    }


    /**
     * Cached results, unique by name and sorted by position. Realm results are live, so they
     * reflect later writes until their Realm closes and they become invalid. The async write
     * callbacks below replace the cache with a query that has no distinct step.
     */
    private  var navigationItems :RealmResults<NavigationItem>? = null


    /**
     * Rebuilds the cache only when it is missing or no longer valid; otherwise every caller gets
     * the same results object.
     */
    fun getAllItems() : RealmResults<NavigationItem>{
        if(navigationItems != null){
            if(!navigationItems!!.isValid){
                val realm = getRealm()
                navigationItems = realm.where(NavigationItem::class.java).distinct("displayName").findAll().sort("position", Sort.ASCENDING)
            }
        }else{
            val realm = getRealm()
            navigationItems = realm.where(NavigationItem::class.java).distinct("displayName").findAll().sort("position", Sort.ASCENDING)
        }
        return navigationItems!!
    }


    /**
     * Forces the rebuild that getAllItems skips while the cache is still valid.
     */
    fun updateNavigationItems(){
        val realm = getRealm()
        navigationItems = realm.where(NavigationItem::class.java).distinct("displayName").findAll().sort("position", Sort.ASCENDING)
    }

    private constructor() {
    }

    val realm: Realm
        @JvmName("realmProperty") get() = getRealm()

    /**
     * Reuses the stored instance and opens a new default one only when none is stored or the
     * stored one has been closed, so callers can keep using it after a close.
     */
    fun getRealm(): Realm {
        if(realmInstance != null){
            if(realmInstance!!.isClosed){
                realmInstance  = Realm.getDefaultInstance()
            }
        }else{
            realmInstance = Realm.getDefaultInstance()
        }
        return realmInstance!!
    }

    /**
     * Takes an index into the shown items; when the item there has no name, MyState is returned.
     * The index is not range-checked here.
     */
    fun getCurrentItem( position:Int): String{
        return getVisibleItems().get(position)?.displayName ?: "MyState"
    }

    /**
     * Same value as getDisabledPosition.
     */
    fun getDisabledIndex() : Int{
        return getDisabledPosition()
    }

    fun getItemForId(id : Int): NavigationItem? {
        return getAllItems().where().equalTo("id", id).findFirst()
    }
    /**
     * Exact, case-sensitive match on displayName within the cached results; null when there is no
     * match.
     */
    fun getItemForName(displayName: String?): NavigationItem? {
        return getAllItems().where().equalTo("displayName", displayName).findFirst()
    }

    /**
     * Sets the flag on a managed Realm object, so the call has to run inside an open write
     * transaction on the Realm that produced the cache; an unknown name changes nothing.
     */
    fun hideNavigationItem(displayName: String?) {
        getAllItems().where().equalTo("displayName", displayName).findFirst()?.isHidden = true
    }

    fun unHideNavigationItem(displayName: String?){
        getAllItems().where().equalTo("displayName", displayName).findFirst()?.isHidden = false

    }

    /**
     * Stored position, which counts hidden and disabled items as well, so it need not match an
     * index into getVisibleItems; -1 when the name is unknown.
     */
    fun getItemIndex(item: String?) : Int{
        return getItemForName(item)?.position ?: -1
    }

    /**
     * Takes an index into the shown items, not a stored position value.
     */
    fun getItemAtPosition(pos: Int): NavigationItem?{
        return getVisibleItems().get(pos)
    }

    /**
     * Fetches the menus.raw config and stores its dashboard and rear arrays as JSON text in the
     * given preferences. onSuccess runs from the finally block, so a missing array is logged and
     * reported but still ends in onSuccess. If the dashboard array is missing, the rear array is
     * not stored either. A null context means no request is made and neither callback runs.
     */
    fun requestDefaultMenuOrdering(context : Context?, preferences: SharedPreferences, callback: DataProvider.Callback?){

        val remoteConfig = context?.let { RemoteConfigManager.getInstance(it) }
        remoteConfig?.getConfig(listOf<String>("menus.raw"), object: RemoteConfigManager.RemoteConfigCallback{
            override fun onSuccess(configValue: Any?, isDownloadedFromServer: Boolean) {
                val config : ISURemoteConfigTypeRaw = configValue as ISURemoteConfigTypeRaw
                try {
                    val ordering = config.jsonObject.getJSONArray("dashboard")
                    preferences.edit().putString("dashboard default order", ordering.toString()).apply()
                    val rearOrdering = config.jsonObject.getJSONArray("rear");
                    preferences.edit().putString("saved rear menu", rearOrdering.toString()).apply()
                }catch (e: Exception){
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }finally {
                    callback?.onSuccess()
                }

            }

            override fun onError() {
                callback?.onError()
            }

        })
    }

    /**
     * Fetches menus.raw, rebuilds the stored menu from its rear array, and stores the dashboard
     * array only when no default dashboard order is saved yet. The callback goes to
     * buildListFromScratch, so it fires when that Realm write ends, not when this method returns.
     */
    fun fetchMenuOrder(context: Context, callback: DataProvider.Callback?) {
        val remoteConfig = RemoteConfigManager.getInstance(context)
        remoteConfig?.getConfig(listOf<String>("menus.raw"), object: RemoteConfigManager.RemoteConfigCallback{
            override fun onSuccess(configValue: Any?, isDownloadedFromServer: Boolean) {
                val config : ISURemoteConfigTypeRaw = configValue as ISURemoteConfigTypeRaw

                val rearOrdering = config.jsonObject.getJSONArray("rear");
                buildListFromScratch(context, rearOrdering,callback)
                // Points the shared OnboardingActivity.prefs at this preferences file before
                // reading from it.
                OnboardingActivity.prefs = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                val dashboardOrdering = OnboardingActivity.prefs.getString("dashboard default order", null)
                if(dashboardOrdering == null){
                    val dbordering = config.jsonObject.getJSONArray("dashboard")
                    // commit writes synchronously, unlike the apply calls in
                    // requestDefaultMenuOrdering.
                    OnboardingActivity.prefs.edit().putString("dashboard default order", dbordering.toString()).commit()
                }


            }

            override fun onError() {

                callback?.onError()
            }

        })
    }


    /**
     * Builds a whole new menu when nothing is cached or the cache is empty, and otherwise merges
     * the fetched items into the stored ones.
     */
    private fun saveDefaultMenuOrdering(rearOrdering: JSONArray, callback: DataProvider.Callback?, ctx: Context){
        if(navigationItems == null || navigationItems!!.isEmpty()) {
            buildListFromScratch(ctx,rearOrdering, callback)
        }else{
            updateListIfNeeded(rearOrdering, callback,ctx)
        }
    }




    /**
     * Parses the rear array into NavigationItem objects with OnboardingTools' Gson builder,
     * creates each item's icon, and checks each item with handleEnabledForRole against its
     * disabledFor list. Items that pass take their array index as position and are shown. Items
     * that fail are disabled and numbered after the Settings and disabled marker entries.
     * Everything is written with copyToRealmOrUpdate on a background thread, and the cache is
     * rebuilt before the callback runs.
     */
    private  fun buildListFromScratch(ctx : Context, rearOrdering: JSONArray, callback: DataProvider.Callback?){
        val realm = getRealm()

        realm.executeTransactionAsync({ r ->
            val disabled = mutableListOf<NavigationItem>()
            val vals = OnboardingTools.getGsonBuilderFromRealmInteger()
                    .fromJson(rearOrdering.toString(), Array<NavigationItem>::class.java)

            vals.forEachIndexed { i, it ->
                it.createIcon(ctx)
                if (it.handleEnabledForRole(ctx, it.disabledFor)) {
                    it.position = i
                    it.isHidden = false
                    it.isEnabled = true
                } else {
                    it.isEnabled = false
                    disabled.add(it)
                }
            }

            // Example: with four parsed items where the third fails, getSettingsItem gets 4,
            // getDisabledItem gets 5, and the failed item is added again with position 6; both
            // list slots hold the same object, so it carries 6 in both.
            val newMenu = mutableListOf(*vals)
            newMenu.add(NavigationItem.getSettingsItem(newMenu.size))
            newMenu.add(NavigationItem.getDisabledItem(newMenu.size))
            // disabled items are appended again after the settings and disabled markers
            for (v in disabled) {
                v.position = newMenu.size
                newMenu.add(v)
            }

            r.copyToRealmOrUpdate(newMenu)

        }, {
            val dbItem = getRealm()
            // Unlike getAllItems, this query has no distinct step; its result becomes the cache
            // for later calls.
            navigationItems = dbItem.where(NavigationItem::class.java).findAll().sort("position", Sort.ASCENDING)
            callback?.onSuccess()

        } ) {
            it.printStackTrace()
            callback?.onError()
        }
    }
    /**
     * Writes the parsed items with copyToRealmOrUpdate, keeping whatever enabled and hidden values
     * the JSON gives and adding no Settings or marker entries. After the commit it reloads the
     * cache and calls rearrange from the last index to getDisabledIndex again and again while the
     * last item by position is enabled.
     */
    private  fun updateListIfNeeded(rearOrdering: JSONArray, callback: DataProvider.Callback?, ctx: Context){

        val originalMax = navigationItems!!.size
        val realm = getRealm()
        realm.executeTransactionAsync({ r ->
            var newMenu = mutableListOf<NavigationItem>()
            val vals = OnboardingTools.getGsonBuilderFromRealmInteger()
                    .fromJson(rearOrdering.toString(), Array<NavigationItem>::class.java)
            vals.forEach {
                it.createIcon(ctx)
            }

            r.copyToRealmOrUpdate(vals.toList())



        }, {

            val dbItem = getRealm()
            navigationItems = dbItem.where(NavigationItem::class.java).findAll().sort("position", Sort.ASCENDING)
            while (navigationItems?.get(navigationItems?.size?.minus(1)!!)!!.isEnabled){
                rearrange(navigationItems?.size?.minus(1)!!, this.getDisabledIndex())
            }
            callback?.onSuccess()

        } ) {
            it.printStackTrace()
            callback?.onError()
        }

    }

    private fun saveDefaultDashboardOrdering(context: Context, dbordering: JSONArray, preferences: SharedPreferences){
        //get ordering from remote config
        //get ordering from strings.xml
        //check if there is missing widgets in remote config
        //save the result to shared preferences

        val widgetOrder = mutableListOf<String>()
        // Built-in widget names from resources; finalDef has one more slot than this list, for the
        // marker.
        val sdef = context.resources.getStringArray(R.array.dashboard_widget_list)
        val finalDef = Array<String?>(sdef.size + 1, { i->null})

        // Remote names are copied first, in remote order, into both finalDef and widgetOrder;
        // widgetOrder is used only for the membership test below.
        for(i in 0 until dbordering.length()){
            finalDef[i] = dbordering[i] as String
            widgetOrder.add(dbordering[i] as String)
        }

        //Mark the entry after the remote ordering as disabled
        finalDef[dbordering.length()] = "DISABLED"

        // Built-in widgets missing from the remote list follow the marker in resource order.
        // Example: remote A, B and built-in A, B, C give A, B, DISABLED, C.
        var runOutOfNewWidgets = dbordering.length() + 1
        sdef.forEach {



            if(!widgetOrder.contains(it)){
                finalDef[runOutOfNewWidgets] = it
                runOutOfNewWidgets += 1
            }

        }

        val datArray = JSONArray()
        for(i in finalDef.indices){
            datArray.put(finalDef[i])
        }
        preferences.edit().putString("dashboard default order",datArray.toString() ).apply()
        // An existing non-empty widget list is kept; only a missing or empty one is replaced with
        // the new default.
        val origOrderRaw = preferences.getString("dashboard widgets", "")!!
        val origOrder = origOrderRaw.isEmpty()
        if(origOrder){
            preferences.edit().putString("dashboard widgets",datArray.toString() ).apply()
        }


    }



    /**
     * Shown items captured by setVisiblePositions and read by shiftDown and shiftUp during one
     * rearrange call.
     */
    private var rearrangedItems : RealmResults<NavigationItem>? = null


    /**
     * Numbers the shown items from 0 in their current order, so from and to in rearrange are
     * indexes into the shown list and positions equal those indexes before any shift. The writes
     * need the transaction that rearrange opens.
     */
    private fun setVisiblePositions(){
        rearrangedItems = navigation!!.getVisibleItems()
        for (i in 0 until rearrangedItems!!.size ){
            rearrangedItems?.get(i)?.position = i
        }
    }

    /**
     * Moves the shown item at index from to index to and shifts the items in between one step.
     * Renumbering and shifting happen inside one transaction on getRealm, so they commit together.
     */
    fun rearrange(from : Int, to : Int){
        getRealm().beginTransaction()

        setVisiblePositions()

        if (from < to) {
            shiftDown( from , to)
        } else if (from > to) {
            shiftUp( from , to)
        }
        getRealm().commitTransaction()
        rearrangedItems?.sort("position", Sort.ASCENDING)
    }

    /**
     * Example: from 1 and to 3 lower the items read at indexes 2 and 3 by one position each and
     * give the item first read at index 1 position 3.
     */
    private fun shiftDown(from : Int,  to: Int){
        val temp = rearrangedItems?.get(from)
        for (k in from +1..to) {
            rearrangedItems?.get(k)?.let { it.position = it.position - 1 }
        }
        temp?.position = to
    }

    /**
     * Mirror of shiftDown: the items from index to up to from minus one each gain one position,
     * and the moved item takes position to.
     */
    private fun shiftUp(from : Int, to: Int){
        val temp = rearrangedItems?.get(from)
        for (k in from -1 downTo  to) {
            rearrangedItems?.get(k)?.let { it.position = it.position + 1 }
        }
        temp?.position = to
    }

    /**
     * Deletes the item whose stored position is which and lowers every later position by one to
     * close the gap: removing 2 from positions 0 to 4 leaves 0 to 3. It needs an open write
     * transaction, and the non-null assertion throws when no item has that position.
     */
    fun remove( which: Int) {
        val item =  navigationItems!!.where().equalTo("position", which).findFirst()!!
        item.deleteFromRealm()
        navigationItems!!.where().greaterThan("position", which).findAll().forEach {
            it.position = it.position - 1
        }
    }

    /**
     * True when any entry in the item's hiddenFor list has getVal equal to role; an empty list
     * gives false.
     */
    private fun isHiddenFor(g: NavigationItem?, role: Int) : Boolean{
        for (i in g!!.hiddenFor.indices) {
            if (g.hiddenFor[i]!!.getVal() == role ) {
                return true
            }
        }
        return false
    }

    /**
     * Same check as isHiddenFor, over the disabledFor list.
     */
    private fun isDisabledFor(g: NavigationItem?, role: Int) : Boolean{
        for (i in g!!.disabledFor.indices) {
            if (g.disabledFor[i]!!.getVal() == role ) {
                return true
            }
        }
        return false
    }



    /**
     * Resets each item's flags for the role. A disabled role gives disabled and not hidden, even
     * when the role is also in hiddenFor; a hidden role gives enabled and hidden; any other role
     * gives enabled and shown. The marker entries are skipped, and the call has to run inside a
     * write transaction, as setPriviledges arranges.
     */
    fun setUpItems(role: Int)  {
        val r = getAllItems()
        val allItems = r.where().notEqualTo("displayName", "Hidden Items")
                                                    .notEqualTo("displayName", "Disabled Items")
                                                    .findAll().sort("position", Sort.ASCENDING)
        for (i in 0 until allItems.size){
            if(isDisabledFor(allItems[i], role)){
                allItems[i]?.isEnabled = false
                allItems[i]?.isHidden = false
            } else if (isHiddenFor(allItems[i], role)){
                allItems[i]?.isEnabled = true
                allItems[i]?.isHidden = true
            } else {
                allItems[i]?.isEnabled = true
                allItems[i]?.isHidden = false
            }
        }
    }

    /**
     * Applies the role from OnboardingTools through setUpItems between a begin and a commit on the
     * default Realm, then closes a default instance; each of the three calls gets the default
     * instance again.
     */
    fun setPriviledges(ctx: Context?) {
        val role = OnboardingTools.getRole(ctx)
        Realm.getDefaultInstance().beginTransaction()
        setUpItems(role)
        Realm.getDefaultInstance().commitTransaction()

        Realm.getDefaultInstance().close()
    }



}
