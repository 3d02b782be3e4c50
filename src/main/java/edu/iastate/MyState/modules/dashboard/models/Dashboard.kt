/*
 * Builds the dashboard's widget list and stores the order of dashboard items in the "default
 * shared preferences" file. An instance reads the visible item names, turns each recognized and
 * enabled name into a widget in dataList, and serves those widgets to a view adapter through
 * widgetForType, bindWidget, widgetsCount and onItemMoved. The companion object owns the stored
 * JSON arrays. getAllItems merges the saved or default order with a fixed set of widget names, and
 * getEnabledItems completes and filters that list. rearrange moves one entry and rewrites the
 * enabled, visible and hidden arrays, which are split at a hidden position. Disabled state comes
 * from Navigation, from a caller-supplied map, or from Realm NavigationItem rows, depending on the
 * method.
 */
package edu.iastate.MyState.modules.dashboard.models

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.ViewGroup
import com.google.common.reflect.TypeToken
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.model.NavigationItem
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.views.DashboardWidgetHolder
import edu.iastate.MyState.modules.dashboard.widgets.ClassesWidget
import edu.iastate.MyState.modules.dashboard.widgets.CyRideWidget
import edu.iastate.MyState.modules.dashboard.widgets.DiningWidget
import edu.iastate.MyState.modules.dashboard.widgets.DirectoryWidget
import edu.iastate.MyState.modules.dashboard.widgets.EventsWidget
import edu.iastate.MyState.modules.dashboard.widgets.KureWidget
import edu.iastate.MyState.modules.dashboard.widgets.LibraryWidget
import edu.iastate.MyState.modules.dashboard.widgets.NewsWidget
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException

/**
 * Construction reads preferences and fills dataList at once, so the Context must already have
 * access to its shared preferences before any adapter method runs.
 */
class Dashboard {
    /**
     * saveDashboardStatus appends the list index to this prefix to build one key per widget; for
     * example, index 2 uses the prefix followed by "2".
     */
    private val SHARED_PREF_WIDGET_ORDER_PREFIX = "DASHBOARD WIDGET ORDER INDEX NUMBER "
    private val SHARED_PREF_WIDGET_NUM_KEY = "DASHBOARD NUM OF WIDGETS"
    /**
     * Holds -1 until saveDashboardStatus assigns dataList.size to it.
     */
    private var numOfWidgets = -1
    private val context: Context
    private val delegate: DashboardFragment
    /**
     * Nullable copy of the context, used by isHidden; getHiddenItems dereferences it with !!, so
     * it must be set before isHidden runs.
     */
    private var ctx: Context? = null
    /**
     * The order of this list is the display order. onItemMoved changes it in memory, and
     * saveDashboardStatus writes it to preferences.
     */
    val dataList = ArrayList<DashboardWidget>()
    /**
     * Captured once at construction; the Navigation-based initializeWidgets asks it whether each
     * name is disabled.
     */
    private var nav = Navigation.getInstance()

    /**
     * Set to true only when getVisibleItems returns an empty array; nothing in the class sets it
     * back to false.
     */
    var disabled = false
        private set

    constructor(context: Context, delegate: DashboardFragment) {
        this.context = context
        this.delegate = delegate
        ctx = context
        initializeWidgets(context)
    }

    /**
     * disabledMap needs a key for every visible name, spelled exactly as stored, because the
     * lookup uses !! and a missing key throws NullPointerException.
     */
    constructor(context: Context, delegate: DashboardFragment, disabledMap: HashMap<String, Boolean>) {
        this.context = context
        this.delegate = delegate
        ctx = context
        initializeWidgets(context, disabledMap)
    }

    /**
     * Names are matched case-insensitively, so "CyRide" and "cyride" both produce a CyRideWidget.
     * Widgets are added in visibleItems order, so dataList follows the stored visible order. A
     * name with no branch, such as "Laundry" or "Map", produces no widget but still counts toward
     * the size check below.
     */
    fun initializeWidgets(context: Context) {
        val visibleItems = getVisibleItems(context)
        if (visibleItems != null) {
            for (s in visibleItems) {
                // The lookup runs for every name, including names that no branch below handles.
                val isDisabled = nav.isDisabled(s)
                when {
                    s.equals("cyride", ignoreCase = true) && !isDisabled -> dataList.add(CyRideWidget(delegate))
                    s.equals("dining", ignoreCase = true) && !isDisabled -> dataList.add(DiningWidget(delegate))
                    s.equals("events", ignoreCase = true) && !isDisabled -> dataList.add(EventsWidget())
                    s.equals("news", ignoreCase = true) && !isDisabled -> dataList.add(NewsWidget())
                    s.equals("classes", ignoreCase = true) && !isDisabled -> dataList.add(ClassesWidget())
                    s.equals("directory", ignoreCase = true) && !isDisabled -> {
                        dataList.add(DirectoryWidget())
                    }
                    s.equals("88.5 kure", ignoreCase = true) && !isDisabled -> {
                        val kureWidget = KureWidget()
                        // KureWidget receives the fragment through a setter, while CyRide, Dining
                        // and Library widgets take it in their constructors.
                        kureWidget.setDashboardFragment(delegate)
                        dataList.add(kureWidget)
                    }
                    s.equals("library", ignoreCase = true) && !isDisabled -> dataList.add(LibraryWidget(delegate))
                    else -> {}
                }
            }
        }
        // The flag depends on how many names are stored, not on how many widgets were built. For
        // example, visible ["Map"] builds no widgets but leaves disabled false.
        if (visibleItems.size == 0) {
            disabled = true
        }
    }

    /**
     * Uses the same name-to-widget mapping as the Navigation version, but takes each name's
     * disabled flag from the caller's map.
     */
    private fun initializeWidgets(context: Context, disabledMap: HashMap<String, Boolean>) {
        val visibleItems = getVisibleItems(context)
        if (visibleItems != null) {
            for (s in visibleItems) {
                // The key lookup is case-sensitive: a map keyed "cyride" does not answer for a
                // stored "CyRide".
                val isDisabled = disabledMap[s]!!

                when {
                    s.equals("cyride", ignoreCase = true) && !isDisabled -> dataList.add(CyRideWidget(delegate))
                    s.equals("dining", ignoreCase = true) && !isDisabled -> dataList.add(DiningWidget(delegate))
                    s.equals("events", ignoreCase = true) && !isDisabled -> dataList.add(EventsWidget())
                    s.equals("news", ignoreCase = true) && !isDisabled -> dataList.add(NewsWidget())
                    s.equals("classes", ignoreCase = true) && !isDisabled -> dataList.add(ClassesWidget())
                    s.equals("directory", ignoreCase = true) && !isDisabled -> {
                        dataList.add(DirectoryWidget())
                    }
                    s.equals("88.5 kure", ignoreCase = true) && !isDisabled -> {
                        val kureWidget = KureWidget()
                        kureWidget.setDashboardFragment(delegate)
                        dataList.add(kureWidget)
                    }
                    s.equals("library", ignoreCase = true) && !isDisabled -> dataList.add(LibraryWidget(delegate))
                    else -> {}
                }
            }
        }
        if (visibleItems.size == 0) {
            disabled = true
        }
    }

    /**
     * Writes the current dataList order. Each widget's getAssociatedFragment value is compared
     * case-insensitively with the known names, and the lowercase name is stored under prefix plus
     * index. For example, [NewsWidget, DiningWidget] reporting "News" and "Dining" stores "news"
     * at index 0, "dining" at index 1, and a count of 2. An unrecognized name writes nothing at
     * its index, so any earlier value under that key stays, yet the name still counts toward the
     * stored total.
     */
    fun saveDashboardStatus() {
        numOfWidgets = dataList.size
        val sharedPref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        for (i in 0 until numOfWidgets) {
            if ("cyride".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "cyride")
            } else if ("dining".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "dining")
            } else if ("events".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "events")
            } else if ("laundry".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "laundry")
            } else if ("news".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "news")
            } else if ("classes".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "classes")
            } else if ("directory".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "directory")
            } else if ("88.5 kure".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "88.5 kure")
            } else if ("library".equals(dataList[i].getAssociatedFragment(), ignoreCase = true)) {
                editor.putString(SHARED_PREF_WIDGET_ORDER_PREFIX + i, "library")
            }
        }
        editor.putInt(SHARED_PREF_WIDGET_NUM_KEY, numOfWidgets)
        // apply writes asynchronously; the companion's save methods use the synchronous commit
        // instead.
        editor.apply()
    }

    /**
     * Uses each widget's hashCode as its view type, so the adapter must report that same hashCode
     * for each position. The first widget whose hashCode equals type builds the holder. The result
     * is null when no widget matches or viewGroup is null. The delegate parameter is passed on,
     * not the field.
     */
    fun widgetForType(viewGroup: ViewGroup?, type: Int, delegate: DashboardFragment?): DashboardWidgetHolder? {
        for (widget in dataList) {
            when (widget.hashCode()) {
                type -> return viewGroup?.let { widget.generateWidget(it, delegate) }
            }
        }
        return null
    }

    fun bindWidget(widget: DashboardWidgetHolder) {
        // Only forwards to the holder; dataList is not consulted.
        widget.bindData()
    }

    fun widgetsCount(): Int {
        return dataList.size
    }

    /**
     * Removes first and then inserts, so to is an index in the shortened list. For example,
     * [A,B,C,D] with from 0 and to 2 becomes [B,C,A,D]. The change stays in memory until
     * saveDashboardStatus runs, and an index out of range throws IndexOutOfBoundsException.
     */
    fun onItemMoved(from: Int, to: Int) {
        val widgetToMove = dataList.removeAt(from)
        dataList.add(to, widgetToMove)
        logWidgetOrder()
    }

    /**
     * Logs each widget title at error level, tagged with its index; titles that are null are
     * skipped.
     */
    private fun logWidgetOrder() {
        for (i in 0 until dataList.size) {
            val widgetName = dataList[i].getTitle()
            widgetName?.let { Log.e("dashboard widget order $i", it) }
        }
    }

    /**
     * Reads from ctx, which both constructors set.
     */
    fun isHidden(item: String): Boolean {
        // When no hidden array is stored, getHiddenItems returns null and the method returns
        // false.
        val hiddenItems = getHiddenItems(ctx)
        hiddenItems?.let {
            for (hiddenItem in it) {
                // The comparison ignores case, so "news" matches a stored "News".
                if (item.lowercase().equals(hiddenItem, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Keeps the order of getAllItems and keeps only the names Navigation reports as disabled.
     * getAllItems has already moved names that Realm marks disabled toward the end.
     */
    fun getDisableditems(context: Context): Array<String> {
        val disabledItems: ArrayList<String> = ArrayList()
        for (item in getAllItems(context)) {
            if (Navigation.getInstance().isDisabled(item)) {
                disabledItems.add(item)
            }
        }
        return disabledItems.toTypedArray()
    }

    /**
     * Returns the position of the DISABLED marker in the enabled array, or -1 when it is absent.
     */
    private fun getDisabledIndex(context: Context): Int {
        return getItemIndex(DISABLE_ITEM, context)
    }

    /**
     * @param item    the item to search for
     * @param context the context to refer back to
     * @return the index of the item if it's present in the Dashboard collection, else, -1
     */
    fun getItemIndex(item: String?, context: Context): Int {
        // getEnabledItems may rewrite the stored enabled array as a side effect of this lookup.
        val enabled = getEnabledItems(context)
        if (item != null) {
            for (i in enabled.indices) {
                // contentEquals is an exact, case-sensitive match, and the first matching index is
                // returned.
                item?.let { enabled[i]?.contentEquals(it) }?.let {
                    if (it) {
                        return i
                    }
                }
            }
        }
        return -1
    }

    companion object {
        /**
         * Public preference keys, shared with code outside this class.
         */
        const val SHARED_PREF_DASHBOARD_DEFAULT = "dashboard default order"
        const val DASHBOARD_KURE_PREF = "dashboard kure preference"
        const val SHARED_PREF_DASHBOARD_WIDGETS = "dashboard widgets"
        const val SHARED_PREF_WIDGETS_EMPTY = "dashboard widgets empty"
        const val SHARED_PREF_EVENT_CATEGORY_PREF = "events widget category key index"
        const val SHARED_PREF_EVENT_CATEGORY_PREF_TEXT = "events widget category preference key text"
        const val SHARED_PREF_NEWS_SOURCE_PREF = "news widget source preference key"
        const val SHARED_PREF_SHOULD_FORCE_EVENTS_AND_CATEGORIES = "boolean stores whether you should force the events and categories download from AppSearchView, set to true in main activity oncreate"
        const val KURE_CHANNEL_PLAYING = "kure channel playing"
        const val CUSTOM_HEADER_BG_URL_PREFERENCE = "dashboard header preference key"
        /**
         * Private JSON array keys. The visible and hidden arrays are the two slices of the enabled
         * array, split at the hidden position.
         */
        private const val VISIBLE_DASHBOARD_ARRAY = "array stores visible dashboard elements"
        private const val HIDDEN_DASHBOARD_ARRAY = "array stores hidden dashboard elements"
        private const val ENABLED_DASHBOARD_ARRAY = "array stores enabled dashboard elements and their positions"
        /**
         * Marker entry in a stored order; ensureAllItemsPresent uses its position as the insertion
         * point for default items that are missing.
         */
        private const val DISABLE_ITEM = "DISABLED"

        @JvmStatic
        fun getHiddenPosition(ctx: Context): Int {
            // The hidden position is the number of visible items. getVisibleItems never returns
            // null, so this is that array's size. When nothing is stored, the fallback to enabled
            // items makes every enabled item visible.
            return if (getVisibleItems(ctx) == null) 0 else getVisibleItems(ctx)!!.size
        }

        @JvmStatic
        fun remove(context: Context?, which: Int) {

        }

        /**
         * Uses the visible JSON whenever it is non-empty or a hidden array exists; && binds
         * tighter than ||. If visible was saved as "" (hidden position 0) but hidden items exist,
         * Gson returns null for the empty string and the result is an empty array, so every item
         * is hidden. With neither array stored, the method falls back to every enabled item.
         */
        fun getVisibleItems(context: Context): Array<String> {
            val hiddenItems = getHiddenItems(context)
            val pref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val visibleJson = pref.getString(VISIBLE_DASHBOARD_ARRAY, "")
            if (visibleJson != null && visibleJson.isNotEmpty() || hiddenItems != null && hiddenItems.size > 0) {
                return Gson().fromJson(visibleJson, Array<String>::class.java as Type)
                        ?: arrayOf()
            } else {
                return getEnabledItems(context)
            }
        }

        /**
         * Builds the ordered string array of enabled items for the Dashboard,
         * appending any enabled item missing from the saved order.
         *
         * @param context the context of the calling process
         * @return the string array of enabled items for the Dashboard
         */
        @JvmStatic
        fun getEnabledItems(context: Context): Array<String> {
            // The first branch runs only when an enabled array has been saved before.
            val pref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val arrayJson = pref.getString(ENABLED_DASHBOARD_ARRAY, "")
            if (arrayJson != null && arrayJson.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<String?>?>() {
                }.type
                val enabled: ArrayList<String> = Gson().fromJson(
                        arrayJson, type
                )
                val allItems: Array<String> = getAllItems(context)
                val size = allItems.size
                var needsUpdate = false
                // Every name from getAllItems that is missing from the saved list sets
                // needsUpdate, even when it is disabled and not appended, so the array is
                // rewritten on each call while such a name stays disabled. For example, saved
                // ["News","Dining"] with an enabled "CyRide" becomes ["News","Dining","CyRide"],
                // which is saved and returned.
                for (i in 0 until size) {
                    val item = allItems[i]
                    val exists = enabled.contains(item)
                    if (!exists) {
                        if (item != null && !Navigation.getInstance().isDisabled(item)) {
                            enabled.add(item)
                        }
                        needsUpdate = true
                    }
                }
                if (needsUpdate) {
                    saveEnabledItemsToPrefs(enabled.toArray(arrayOf("")), context)
                }
                return enabled.toArray(arrayOf(""))
            } else {
                // With nothing saved, the list is rebuilt from getAllItems on each call and is not
                // written back.
                val enabled: ArrayList<String> = ArrayList()
                for (item in getAllItems(context)) {
                    if (!Navigation.getInstance().isDisabled(item)) {
                        enabled.add(item)
                    }
                }
                return enabled.toTypedArray()
            }
        }

        @JvmStatic
        fun saveEnabledItemsToPrefs(enabled: Array<String>?, context: Context) {
            val pref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val json: String = Gson().toJson(enabled)
            pref.edit().putString(
                    ENABLED_DASHBOARD_ARRAY, json
            ).commit()
        }

        @JvmStatic
        fun saveVisibleItemsToPrefs(enabled: Array<String>?, context: Context, hiddenPosition: Int) {
            val pref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            if (hiddenPosition == 0) {
                pref.edit().putString(VISIBLE_DASHBOARD_ARRAY, "").commit()
                return
            }
            val visibleArray = Arrays.copyOfRange(enabled, 0, hiddenPosition)
            val json: String = Gson().toJson(visibleArray)
            pref.edit().putString(VISIBLE_DASHBOARD_ARRAY, json).commit()
        }

        @JvmStatic
        fun saveHiddenItemsToPrefs(enabled: Array<String>, context: Context, hiddenPosition: Int) {
            val pref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            if (enabled.size - hiddenPosition == 0) {
                pref.edit().putString(HIDDEN_DASHBOARD_ARRAY, ""
                ).commit()
                return
            }
            val hiddenArray = Arrays.copyOfRange(enabled, hiddenPosition, enabled.size)
            val json: String = Gson().toJson(hiddenArray)
            pref.edit().putString(HIDDEN_DASHBOARD_ARRAY, json).commit()
        }

        /**
         * Returns null when the key is absent or empty, which differs from an empty array. A null
         * context throws at the !!.
         */
        fun getHiddenItems(context: Context?): Array<String>? {
            val pref = context!!.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            var hiddenJson = pref.getString(HIDDEN_DASHBOARD_ARRAY, "")
            if (hiddenJson != null && hiddenJson.isNotEmpty()) {
                return Gson().fromJson<Array<String>>(hiddenJson, Array<String>::class.java as Type)
                        ?: arrayOf()
            }
            return null
        }

        /**
         * Looks up a Realm row by displayName. The result is true unless a matching row exists and
         * is enabled; a missing row, or any exception (recorded to Crashlytics), counts as
         * disabled. This check is separate from Navigation.isDisabled, which the instance methods
         * use.
         */
        fun isDisabled(item: String?): Boolean {
            var isDisabled = true

            try {
                val allItems = getAllItems()
                val rItem = allItems.where().equalTo("displayName", item).distinct("displayName").findFirst()
                if (rItem != null && rItem.isEnabled) {
                    isDisabled = false
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            return isDisabled
        }

        /**
         * Opens the default Realm on each call and returns one row per displayName, sorted by
         * position in ascending order.
         */
        private fun getAllItems(): RealmResults<NavigationItem> {
            val realm = Realm.getDefaultInstance()
            return realm.where(NavigationItem::class.java).distinct("displayName").findAll().where().findAll().sort("position", Sort.ASCENDING)
        }

        @JvmStatic
        fun addRemainingWidgets(visible: ArrayList<String>) {
            val nav = Navigation.getInstance()
            if (!visible.contains("CyRide") && !nav.isDisabled("CyRide")) visible.add("CyRide")
            if (!visible.contains("Dining") && !nav.isDisabled("Dining")) visible.add("Dining")
            if (!visible.contains("Events") && !nav.isDisabled("Events")) visible.add("Events")
            if (!visible.contains("Laundry") && !nav.isDisabled("Laundry")) visible.add("Laundry")
            if (!visible.contains("News") && !nav.isDisabled("News")) visible.add("News")
            if (!visible.contains("Classes") && !nav.isDisabled("Classes")) visible.add("Classes")
            if (!visible.contains("Directory") && !nav.isDisabled("Directory")) visible.add("Directory")
            if (!visible.contains("88.5 KURE") && !nav.isDisabled("88.5 KURE")) visible.add("88.5 KURE")
            if (!visible.contains("Library") && !nav.isDisabled("Library")) visible.add("Library")
        }

        /**
         * Starts from the saved widget JSON when its key exists, or from the defaults otherwise.
         * It then appends the fixed names and moves the names Realm marks disabled toward the end.
         */
        fun getAllItems(context: Context): Array<String> {
            val pref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val items: Array<String>
            if (pref.contains(SHARED_PREF_DASHBOARD_WIDGETS)) {
                items = getItemsFromPreferences(context, pref)
            } else {
                items = getDefaultItems(context, pref)
            }
            // Copies into an ArrayList because Arrays.asList is fixed-size and addRemainingWidgets
            // needs to append.
            val itemList = ArrayList(Arrays.asList(*java.util.Arrays.copyOf(items, items.size)))
            addRemainingWidgets(itemList)
            val finalArray = itemList.toTypedArray()
            // setPositions reorders finalArray in place before it is returned.
            setPositions(context, finalArray)
            return finalArray
        }

        /**
         * Moves the disabled items to the end of the array.
         *
         * @param context the context of calling process
         * @param items   the array in probably disorder
         */
        private fun setPositions(context: Context, items: Array<String>) {
            // Two-pointer partition that swaps each disabled entry with the current last unchecked
            // slot. This can change the order of enabled items. For example, [A,X,B,Y] with only X
            // disabled swaps X and Y to give [A,Y,B,X]; the scan then stops because i reaches
            // insertionPoint 2.
            var insertionPoint = items.size - 1
            var i = 0
            while (i < insertionPoint) {
                if (isDisabled(items[i])) {
                    swap(items, i, insertionPoint)
                    insertionPoint--
                } else {
                    i++
                }
            }
        }

        private fun swap(items: Array<String>, i: Int, j: Int) {
            val tmp = items[i]
            items[i] = items[j]
            items[j] = tmp
        }

        /**
         * A missing key reads as "[]". Malformed JSON is recorded to Crashlytics, and the method
         * falls back to the default items.
         */
        private fun getItemsFromPreferences(context: Context, pref: SharedPreferences): Array<String> {
            val items: Array<String>
            try {
                val preferenceArray = JSONArray(pref.getString(SHARED_PREF_DASHBOARD_WIDGETS, "[]"))
                val preferenceItems = Array(preferenceArray.length()) { "" }
                for (i in 0 until preferenceArray.length()) {
                    preferenceItems[i] = preferenceArray.getString(i)
                }
                items = ensureAllItemsPresent(context, pref, preferenceItems)
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                return getDefaultItems(context, pref)
            }
            return items
        }

        /**
         * Keeps saved entries that appear in the defaults, in saved order. Each match is removed
         * from defaultList, so a repeated entry is dropped and an unknown one is skipped. For
         * example, defaults [A,B,DISABLED,C] with saved [B,Z,DISABLED,A] keep [B,DISABLED,A] with
         * disabledIndex 1. C is then inserted at index 0, giving [C,B,DISABLED,A].
         */
        private fun ensureAllItemsPresent(context: Context, pref: SharedPreferences, preferenceItems: Array<String>): Array<String> {
            val defaultItems = getDefaultItems(context)
            val defaultList = ArrayList(Arrays.asList(*java.util.Arrays.copyOf(defaultItems, defaultItems.size)))
            val preferenceList: ArrayList<String> = ArrayList()
            var disabledIndex = -1
            for (item in preferenceItems) {
                if (defaultList.contains(item)) {
                    if (item == DISABLE_ITEM) {
                        disabledIndex = preferenceList.size
                    }
                    preferenceList.add(item)
                    defaultList.remove(item)
                }
            }
            // Defaults absent from the saved order are inserted at disabledIndex - 1, just before
            // the entry before the DISABLED marker; when the saved order has no DISABLED entry
            // they are never added back. If DISABLED is at index 0, they are inserted at index 0.
            if (defaultList.size > 0) {
                for (item in defaultList) {
                    if (disabledIndex != -1) {
                        // Every missing item is inserted at the same index, so later ones end up
                        // ahead of earlier ones; for example, leftovers [C,D] inserted at 0 give
                        // [D,C,...].
                        preferenceList.add(maxOf(disabledIndex - 1, 0), item)
                    }
                }
            }
            return preferenceList.toTypedArray()
        }

        /**
         * Runs the stored defaults through ensureAllItemsPresent against the same defaults, so
         * each entry is kept once and nothing else is added. Malformed JSON gives an empty array.
         */
        private fun getDefaultItems(context: Context, pref: SharedPreferences): Array<String> {
            val defaultItems: Array<String>
            try {
                val defaultArray = JSONArray(pref.getString(SHARED_PREF_DASHBOARD_DEFAULT, "[]"))
                defaultItems = Array(defaultArray.length()) { "" }
                for (i in 0 until defaultArray.length()) {
                    defaultItems[i] = defaultArray.getString(i)
                }
                return ensureAllItemsPresent(context, pref, defaultItems)
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return arrayOf()
        }

        /**
         * Parses the stored defaults without filtering them; ensureAllItemsPresent uses this list
         * as its reference.
         */
        private fun getDefaultItems(context: Context): Array<String> {
            val pref = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            val defaultItems: Array<String>
            try {
                val defaultArray = JSONArray(pref.getString(SHARED_PREF_DASHBOARD_DEFAULT, "[]"))
                defaultItems = Array(defaultArray.length()) { "" }
                for (i in 0 until defaultArray.length()) {
                    defaultItems[i] = defaultArray.getString(i)
                }
                return defaultItems
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return arrayOf()
        }

        @JvmStatic
        fun rearrange(context: Context, from: Int, to: Int) {
            val enabled = getEnabledItems(context)
            val itemList = ArrayList(java.util.Arrays.asList(*java.util.Arrays.copyOf(enabled, enabled.size)))
            val hiddenPos = getHiddenPosition(context)
            val hidden = adjustHidden(from, to, hiddenPos)
            val potentiallyCorrectTo = adjustToForBounds(to, hidden, itemList.size)
            val potentiallyCorrectFrom = adjustFromForBounds(from, to, hidden, itemList.size)
            val str = itemList[potentiallyCorrectFrom]

            if (potentiallyCorrectFrom < potentiallyCorrectTo) moveDown(itemList, potentiallyCorrectFrom, potentiallyCorrectTo) else if (potentiallyCorrectFrom > potentiallyCorrectTo) moveUp(itemList, potentiallyCorrectFrom, potentiallyCorrectTo)

            val finalArray = itemList.toTypedArray()
            saveEnabledItemsToPrefs(finalArray, context)
            saveVisibleItemsToPrefs(finalArray, context, hidden)
            saveHiddenItemsToPrefs(finalArray, context, hidden)
        }

        /**
         * Checks run in order: to 5 with size 4 gives 3, to 3 with hidden 2 gives 2, and to -1
         * gives 0.
         */
        private fun adjustToForBounds(to: Int, hidden: Int, arrSize: Int): Int {
            // Clamps the index to the list bounds; indices past the hidden divider shift back by one
            if (to >= arrSize) return arrSize - 1 else if (to > hidden) return to - 1 else if (to <= 0) return 0
            return to
        }

        /**
         * Moving an entry from above the hidden position to at or below it adds one visible item,
         * and the reverse removes one. For example, hidden 2 with from 1 and to 3 gives 1; moves
         * within one side, or from exactly the hidden position, leave it unchanged.
         */
        private fun adjustHidden(from: Int, to: Int, hidden: Int): Int {
            return if (from > hidden && to <= hidden) hidden + 1 else if (from < hidden && to >= hidden) hidden - 1 else hidden
        }

        /**
         * When from is below hidden or to is at least hidden, from is clamped to [0, size-1] and
         * kept if it is at most hidden. In every other case it becomes from-1. For example, from
         * 4, to 1 and hidden 4 gives 3.
         */
        private fun adjustFromForBounds(from: Int, to: Int, hidden: Int, arrSize: Int): Int {
            // Clamps the index to the list bounds; indices past the hidden divider shift back by one
            if ((from < hidden || to >= hidden) && from >= arrSize) return arrSize - 1 else if ((from < hidden || to >= hidden) && from <= 0) return 0 else if ((from < hidden || to >= hidden) && from <= hidden)
                return from
            return from - 1
        }

        /**
         * Carries the entry at from down to to by adjacent swaps, shifting the entries in between
         * up by one; for example, [A,B,C,D] from 0 to 2 becomes [B,C,A,D].
         */
        private fun moveDown(currentItems: ArrayList<String?>, from: Int, to: Int) {
            for (k in from + 1..to) {
                Collections.swap(currentItems, k, k - 1)
            }
        }

        /**
         * Carries the entry at from up to to by adjacent swaps; for example, [A,B,C,D] from 3 to 1
         * becomes [A,D,B,C].
         */
        private fun moveUp(currentItems: ArrayList<String?>, from: Int, to: Int) {
            for (k in from - 1 downTo to) {
                Collections.swap(currentItems, k, k + 1)
            }
        }

        @JvmStatic
        fun getIconForItem(item: String?): Int {
            if (item == null) return R.drawable.transparent
            return when (item) {
                "News" -> R.drawable.my_news_24dp
                "88.5 KURE" -> R.drawable.my_kure_24dp
                "Map" -> R.drawable.my_map_24dp
                "Directory" -> R.drawable.my_directory_24dp
                "Library" -> R.drawable.my_library_24dp
                "StuOrg" -> R.drawable.my_stuorgs_24dp
                "Classes" -> R.drawable.my_classes_24dp
                "Dining" -> R.drawable.my_dining_24dp
                "CyRide" -> R.drawable.my_cyride_24dp
                "Settings" -> R.drawable.my_settings_24dp
                "Laundry" -> R.drawable.my_laundry_24dp
                "Extras" -> R.drawable.my_more_24dp
                "Fairs" -> R.drawable.my_fairs_24dp
                "Events" -> R.drawable.my_events_24dp
                "Photostream" -> R.drawable.my_photostream_24dp
                "Dashboard" -> R.drawable.nav_dashboard
                "Testing Centers" -> R.drawable.my_testing_centers_24dp
                else -> R.drawable.transparent
            }
        }
    }
}
