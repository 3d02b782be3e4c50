/*
 * Builds one dashboard card: it inflates a shared frame holding the title, the icon, an alert
 * banner, a loading circle and failure text, then inflates the subclass layout into that frame and
 * calls retrieveViews so the subclass can find its views. An optional radio filter menu shows the
 * current choice as the subtitle, saves it in SharedPreferences under the associated fragment name
 * and passes changes to a listener. Horizontal scroll offsets for every widget live in one shared
 * map keyed by fragment name; the Indexer writes to it and updateRecyclerViewPosition restores
 * from it. Alerts are copied out of Realm, filtered by the title and shown as a chain of dialogs.
 * generateWidget must run first, because context, findViewById, the menu builder and the filter
 * menu all depend on the inflated content.
 */
package edu.iastate.MyState.modules.dashboard.models

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.activities.popup.ModuleAlertDialog
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.AlertModel
import edu.iastate.MyState.application.model.Navigation
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.application.views.MyStateMenuBuilder
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.Indexer
import edu.iastate.MyState.modules.dashboard.views.DashboardWidgetHolder

import io.realm.Realm

/**
 * Each widget is its own click listener, so taps on the title, the icon and the subtitle all
 * navigate to the associated fragment.
 */
abstract class DashboardWidget : View.OnClickListener {

    /**
     * Outer standard layout handed to DashboardWidgetHolder; it stays null until generateWidget
     * runs.
     */
    @JvmField
    var frame: View? = null
    /**
     * Assigned by subclasses; most recycler helpers below dereference it with !!, so they need it
     * set before they are called.
     */
    open var recyclerView: RecyclerView? = null
        protected set
    private var recyclerViewAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Created in setupIndexer only once the recycler's adapter has at least one item; until then,
     * paths that check it do nothing.
     */
    var indexer: Indexer? = null
    private var loadingCircle: ProgressBar? = null
    var failText: TextView? = null
        private set
    private val locationRequestCode = 11223

    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var subtitleContainer: LinearLayout? = null

    @JvmField
    protected var filterMenu: MyStateMenu? = null
    private var filterMenuBuilder: MyStateMenuBuilder? = null

    private var filterMenuSelectedListener: MyStateMenu.OnMenuItemSelectedListener? = null
    protected var filterIcon: ImageView? = null
    private var filterList: List<String>? = null

    /**
     * Title of the checked filter item; it stays empty until setUpFilterMenu's posted block runs,
     * and menu titles are compared to it without regard to case.
     */
    @JvmField
    var selectedFilter: String = ""

    var fragmentDelegate: DashboardFragment? = null
    protected var lastLocation: Location? = null

    private var indexerContainer: ViewGroup? = null
    /**
     * Subclass layout inflated inside widget_entry; context, findViewById and the content size all
     * read it, so they return null or throw before it exists.
     */
    protected var content: View? = null
        private set
    @JvmField
    var associatedFragment: String? = null

    /**
     * Set true when a different filter is picked and cleared by the one-shot layout listener once
     * the scroll has been reset.
     */
    var needsUpdate = false

    protected val WIDGET_ENABLED_STATUS_KEY_PREFIX = "DASHBOARD WIDGET IS ENABLED"
    /**
     * The saved filter key is this prefix followed by the associated fragment name, so each widget
     * type keeps its own choice.
     */
    val WIDGET_FILTER_CHOICE_PREFIX = "DASHBOARD WIDGET FILTER CHOICE "

    open fun bindData() {}
    abstract fun unbindData()

    protected abstract fun getWidgetLayout(): Int


    /**
     * Generates the view holder for this widget, built from the standard widget layout.
     */
    fun generateWidget(viewGroup: ViewGroup, delegate: DashboardFragment?): DashboardWidgetHolder {
        // Must be assigned before the layout is built, because getStandardLayout dereferences
        // getFragmentDelegate() with !! to tint the icon.
        fragmentDelegate = delegate
        return DashboardWidgetHolder(this, getStandardLayout(viewGroup))
    }

    /**
     * Inflates the frame, wires the header views, fills or hides the alert banner, inflates the
     * subclass content and then calls retrieveViews; it returns the frame for the holder.
     */
    private fun getStandardLayout(viewGroup: ViewGroup): View? {
        associatedFragment = getAssociatedFragment()
        val inflater = LayoutInflater.from(viewGroup.context)

        /*
         * Inflates and sets up the layout for the container.
         * Each module gets a layout where they can add their own widget.
         */
        frame = inflater.inflate(R.layout.dashboard_widget_layout, viewGroup, false)
        loadingCircle = frame?.findViewById(R.id.widget_loading_circle)
        failText = frame?.findViewById(R.id.widget_failure_text)

        titleText = frame?.findViewById(R.id.widget_title)
        titleText?.text = getTitle()
        titleText?.setOnClickListener(this)
        subtitleContainer = frame?.findViewById(R.id.widget_subtitle_container)
        subtitleText = frame?.findViewById(R.id.widget_subtitle)
        subtitleText?.text = selectedFilter
        subtitleText?.setOnClickListener(this)
        val widgetIcon = frame?.findViewById<ImageView>(R.id.widget_icon)
        widgetIcon?.setImageResource(Navigation.getIconForItem(associatedFragment))
        // Throws if generateWidget was given a null delegate.
        widgetIcon?.setColorFilter(getFragmentDelegate()!!.getColor(R.color.textColorPrimaryHighlight))
        widgetIcon?.setOnClickListener(this)

        filterIcon = frame?.findViewById(R.id.widget_filter_icon)

        frame?.findViewById<View>(R.id.alert_layout)?.visibility = View.VISIBLE
        val alertCount = frame?.findViewById<TextView>(R.id.alert_text)

        // Each read of realm opens a new default instance, so this one is closed below after the
        // alerts have been copied out.
        val alertRealm = realm
        val alerts = getAlertsForWidget(getTitle(), alertRealm)
        // With at least one alert, the banner shows the first title; a tap re-queries so the
        // dialogs reflect the alerts current at tap time, showing the first and queuing the rest.
        if (alerts.size > 0) {
            alertCount?.text = alerts[0].title
            frame?.findViewById<View>(R.id.alert_layout)?.setOnClickListener {
                // Opens its own instance because the one above is closed long before any tap; the
                // copied list stays usable after close.
                val listenerRealm = realm
                val tempList = getAlertsForWidget(getTitle(), listenerRealm)
                listenerRealm.close()
                if (tempList.size > 0) {
                    val alert = tempList.removeAt(0)
                    showAlertDialog(alert, tempList)
                }
            }
        } else {
            frame?.findViewById<View>(R.id.alert_layout)?.visibility = View.GONE
        }

        alertRealm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")

        val widgetEntry = frame?.findViewById<ViewGroup>(R.id.widget_entry)
        // If the frame lacks widget_entry, content stays null and every content-based helper
        // returns null or throws.
        if (widgetEntry != null) {
            content = LayoutInflater.from(viewGroup.context).inflate(getWidgetLayout(), viewGroup, false)
            widgetEntry.addView(content)
        }
        // Runs after content is inflated so that subclass lookups through findViewById succeed.
        retrieveViews()
        indexerContainer = frame?.findViewById(R.id.indexer_container)
        // When no filter menu exists yet, the subtitle's navigate listener is replaced with an
        // empty one, so tapping it does nothing.
        if (filterMenu == null) {
            subtitleText?.setOnClickListener { }
        }
        return frame
    }

    /**
     * Sets up the filter menu with the given items, checking the item at checkedPos.
     * Note that this has to be called after the view is created.
     */
    fun setUpFilterMenu(filterItems: List<String>, checkedPos: Int) {
        // Posting to content defers the menu build until the view's message queue runs; with
        // content null the block never runs.
        content?.post {
            val menuBuilder = getMenuBuilder()
            // The cached builder is cleared and its header re-added, so repeated calls do not pile
            // up items.
            menuBuilder.clearItems()
            menuBuilder.add(MyStateMenu.MyStateItemType.HEADER, "Show")

            for (i in filterItems.indices) {
                menuBuilder.add(
                    MyStateMenu.MyStateItemType.RADIO,
                    filterItems[i], i == checkedPos)
            }
            // checkedPos must be a valid index into filterItems; an empty list throws here.
            selectedFilter = filterItems[checkedPos]
            subtitleText?.text = selectedFilter
            filterMenu = MyStateMenu(menuBuilder)
            filterIcon?.visibility = View.VISIBLE

            // The subtitle gives up its own clicks so that taps fall through to the container,
            // which opens the menu.
            subtitleText?.setOnClickListener(null)
            subtitleText?.isClickable = false
            subtitleText?.isFocusable = false

            subtitleContainer!!.setOnClickListener { filterMenu!!.show(subtitleContainer) }
            // One-shot listener: after the recycler lays out the new data it zeroes this widget's
            // saved scroll, restores the position, disables nested scrolling and removes itself,
            // so it runs once per filter change.
            val recyclerScrollUpdate = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    widgetScroll?.put(associatedFragment, 0)
                    this@DashboardWidget.updateRecyclerViewPosition()
                    recyclerView?.isNestedScrollingEnabled = false
                    needsUpdate = false
                    recyclerView!!.removeOnLayoutChangeListener(
                        this
                    )
                }
            }
            filterMenu?.setOnMenuItemSelectedListener(object :
                MyStateMenu.OnMenuItemSelectedListener() {
                override fun onMenuItemSelected(
                    itemView: View?,
                    item: MyStateMenu.MyStateMenuItem?,
                    index: Int
                ) {
                    super.onMenuItemSelected(itemView, item, index)
                    subtitleText!!.text = item?.title
                    // Only a title that differs from the current one forwards the event, hides the
                    // indexer and arms the layout listener; picking the same item again only
                    // re-saves it.
                    if (!item?.title.equals(selectedFilter, ignoreCase = true)) {
                        selectedFilter = item?.title!!
                        filterMenuSelectedListener?.onMenuItemSelected(itemView, item, index)
                        indexer?.hide(true)
                        needsUpdate = true
                        recyclerView!!.addOnLayoutChangeListener(recyclerScrollUpdate)
                    }

                    // Saved on every selection; getSavedFilterIndex reads it back the next time
                    // the menu is built.
                    sharedPrefs!!.edit()
                        .putString(WIDGET_FILTER_CHOICE_PREFIX + getAssociatedFragment(), selectedFilter)
                        .apply()
                }

                override fun onMenuItemChecked(
                    itemView: View?,
                    item: MyStateMenu.MyStateMenuItem?,
                    index: Int,
                    checked: Boolean)
                {
                    super.onMenuItemChecked(itemView, item, index, checked)
                    subtitleText!!.text = item?.title
                    // Forwards a check only when the title differs and a listener is set, while
                    // selectedFilter is updated in every case.
                    if ((!item?.title.equals(selectedFilter, ignoreCase = true)) && filterMenuSelectedListener != null) {
                        filterMenuSelectedListener?.onMenuItemChecked(itemView, item, index, checked)
                    }
                    selectedFilter = item?.title!!
                }
            })
            selectedFilter = filterItems[checkedPos]
        }
    }

    fun setFilterMenuItemListener(selectedListener: MyStateMenu.OnMenuItemSelectedListener?) {
        filterMenuSelectedListener = selectedListener
    }

    /**
     * Shorthand for getting the index of the saved filter item
     * @param filterItems a list of all the filter menu items
     */
    protected fun getSavedFilterIndex(filterItems: List<String>): Int {
        // Matches are exact and case-sensitive; for example, items ["All", "Today"] with "Today"
        // saved give 1, and a missing or stale value gives 0.
        val curFilter = sharedPrefs!!.getString(
            WIDGET_FILTER_CHOICE_PREFIX + getAssociatedFragment(), ""
        )
        for (i in filterItems.indices) {
            if (curFilter == filterItems[i]) {
                return i
            }
        }
        return 0
    }

    /**
     * Returns an empty list while filterList is null.
     */
    val savedFilters: List<String>
        get() = if (filterList == null) ArrayList() else filterList!!

    protected fun fixNestedScrolling() {
        // Requires fragmentDelegate; it throws if generateWidget has not run.
        val recycler = fragmentDelegate!!.dashboardRecycler
        if (recycler != null) {
            recycler.fixNestedScrolling()
        }
    }

    protected val userLocation: Location?
        get() {
            // Returns null when the widget has no delegate.
            if (fragmentDelegate != null) {
                return fragmentDelegate!!.getLastLocation()
            }
            return null
        }

    fun getMenuBuilder(): MyStateMenuBuilder {
        // Built once and cached; it needs context, so content must already be inflated.
        if (filterMenuBuilder == null) {
            filterMenuBuilder = MyStateMenuBuilder(context!!)
                .add(MyStateMenu.MyStateItemType.HEADER, "Show")
                .setBackgroundAlpha(0.1f)
                .setPivotPoint(MyStateMenu.MenuPivotPoint.SCREEN)
                .setWidthRatio(0.5f)
                .setCloseOnClick(true)
        }
        return filterMenuBuilder!!
    }

    protected fun setUpFilterMenu(filterItems: List<String>) {
        setUpFilterMenu(filterItems, getSavedFilterIndex(filterItems))
    }

    fun showLoading() {
        // Runs on the calling thread and throws if the frame has not been built, unlike
        // hideLoading, which posts to the main looper and skips a null circle.
        loadingCircle!!.visibility = View.VISIBLE
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            if (loadingCircle != null) {
                loadingCircle!!.visibility = View.INVISIBLE
            }
        }
    }

    fun getContentWidth(): Int {
        // Returns 0 before the first layout pass and throws if content is null.
        return content!!.width
    }

    fun getContentHeight(): Int {
        return content!!.height
    }

    /* This method should return the name of the fragment associated with the widget */
    abstract fun getAssociatedFragment(): String?

    open val supportActivity: MyStateActivity?
        get() = if (context == null) null else context as MyStateActivity?

    open val sharedPrefs: SharedPreferences?
        get() = if (supportActivity == null) null else supportActivity!!.getSharedPreferences(
            "default shared preferences",
            Context.MODE_PRIVATE)

    override fun onClick(view: View) {
        // Maps the fragment name to its navigation resource, navigates, and reports a "widget"
        // analytics event when analytics exists; without a delegate the click does nothing.
        val widgetFragment = Navigation.getResourceForItem(associatedFragment)
        if (fragmentDelegate != null) {
            fragmentDelegate!!.navigate(widgetFragment)
            if (fragmentDelegate!!.analytics != null) {
                fragmentDelegate!!.analytics?.reportEvent("widget", associatedFragment!!)
            }
        }
    }

    fun onUpdateFailed(message: String?) {
        // Posted to the main looper so it can be called from background callbacks; a null message
        // shows as empty text and the loading circle is hidden.
        Handler(Looper.getMainLooper()).post {
            if (failText != null) {
                failText!!.text = message ?: ""
                failText!!.gravity = Gravity.CENTER
                failText!!.visibility = View.VISIBLE
                hideLoading()
            }
        }
    }

    fun hideFailedMessages() {
        Handler(Looper.getMainLooper()).post {
            if (failText != null) {
                failText!!.visibility = View.GONE
            }
        }
    }

    /**
     * The default title is the associated fragment name, and it is also the key used to match
     * alert ids.
     */
    open fun getTitle(): String? {
        return getAssociatedFragment()
    }

    protected open fun getSubtitle(): String? {
        return ""
    }

    /**
     * setTitle posts to the main thread, while setSubtitle writes directly and must run on the
     * main thread after the frame exists.
     */
    protected open fun setTitle(title: String) {
        Handler(Looper.getMainLooper()).post {
            if (titleText != null) {
                titleText!!.text = title
            }
        }
    }

    protected open fun setSubtitle(subtitleString: String?) {
        subtitleText!!.text = subtitleString
    }

    /*
     * Updates the widget's data for the given user location.
     */
    abstract fun updateWidget(
        location: Location?,
        callback: DashboardWidgetDao.DashboardWidgetCallback?)
    interface UpdateWidgetCallback {
        fun OnComplete()
    }



    /**
     * Retrieves information from container-associated layout.
     */
    protected abstract fun retrieveViews()

    /*
     * Simple helper method for retrieving widget views.
     */
    protected fun <T : View> findViewById(id: Int): T? {
        // Searches only the subclass content, not the outer frame, so frame views such as the
        // title are not found here.
        return if (content == null) null else content!!.findViewById(id)
    }

    open val context: Context?
        get() = if (content == null) null else content!!.context

    fun getFragmentDelegate(): MyStateFragment? {
        return fragmentDelegate
    }

    /**
     * Does nothing without an indexer. It fades the recycler out over 300 ms, hides the indexer,
     * zeroes the saved scroll and notifies the adapter, then after 300 ms rechecks the indexer,
     * scrolls to the top and fades back in. Handler() binds to the calling thread's looper, so the
     * caller needs one.
     */
    fun onDataSetChanged() {
        if (indexer == null)
            return

        recyclerView!!.animate().alpha(0f).setDuration(300).start()
        indexer!!.hide(true)
        if (widgetScroll == null) {
            widgetScroll = HashMap()
        }
        widgetScroll!![getAssociatedFragment()] = 0
        if (recyclerView!!.adapter != null) {
            recyclerView!!.adapter!!.notifyDataSetChanged()
        }
        Handler().postDelayed({
            indexer!!.checkUpdate(true)
            recyclerView!!.smoothScrollToPosition(0)
            recyclerView!!.animate().alpha(1f).setDuration(300).start()
            indexer!!.show(true)
        }, 300)
    }

    /**
     * Makes the indexer record each scroll position into the shared map under this widget's
     * fragment name.
     */
    private fun setUpScrollSaving() {
        if (widgetScroll == null) {
            widgetScroll = HashMap()
        }
        indexer!!.setListener(object : Indexer.PositionSetListener {
            override fun onScrollSet(scrollPos: Int) {
                widgetScroll!![associatedFragment] = scrollPos
            }
        })
    }

    protected fun setRecyclerViewAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerViewAdapter = adapter
        // Throws if the subclass has not set recyclerView first.
        recyclerView!!.adapter = adapter
    }

    protected fun notifyDataChanged() {
        // Same sequence as onDataSetChanged but with 150 ms steps, and it also works without an
        // indexer.
        recyclerView!!.animate().alpha(0f).setDuration(150).start()
        if (indexer != null) {
            indexer!!.hide(true)
        }
        if (widgetScroll == null) {
            widgetScroll = HashMap()
        }
        widgetScroll!![getAssociatedFragment()] = 0
        if (recyclerView!!.adapter != null) {
            recyclerView!!.adapter!!.notifyDataSetChanged()
        }
        Handler().postDelayed({
            if (indexer != null) {
                indexer!!.checkUpdate(true)
            }
            recyclerView!!.smoothScrollToPosition(0)
            recyclerView!!.animate().alpha(1f).setDuration(150).start()
            if (indexer != null) {
                indexer!!.show(true)
            }
        }, 150)
    }

    /**
     * Returns a new instance on each access; the caller owns it and must close it.
     */
    val realm: Realm
        get() = Realm.getDefaultInstance()

    /* Shows a single alert dialog.
     * After the user selects the affirmative button, any other alerts in the queue are
     * displayed.
     */
    private fun showAlertDialog(alert: AlertModel, alertList: ArrayList<AlertModel>) {
        // The shared preference flag blocks a second dialog while one is shown; it is set after
        // show and reset to false on dismiss or cancel.
        if (sharedPrefs != null && !sharedPrefs!!.getBoolean("true if MyStateDialog is shown", false)) {
            val moduleAlertDiaglog = ModuleAlertDialog(
                context!!, frame!!, alert
            )
            moduleAlertDiaglog.setHeaderText(alert.title)
            moduleAlertDiaglog.hideBanner()
            moduleAlertDiaglog.setMessage(alert.description)
            moduleAlertDiaglog.setUpSharedPrefs(sharedPrefs)
            moduleAlertDiaglog.setNegativeText("More Information")
            if (alert.link != null) {
                // The link is trimmed of spaces and control characters; a blank or missing link
                // hides the More Information button.
                val link: String? = alert.link!!.trim { it <= ' ' }
                if (link != "") {
                    moduleAlertDiaglog.negativeButton?.visibility = View.VISIBLE
                    moduleAlertDiaglog.setNegativeButtonOnClick {
                        try {
                            moduleAlertDiaglog.dismiss()
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(alert.link)
                            frame!!.context.startActivity(i)
                        } catch (e: Exception) {
                            Toast.makeText(
                                context, "Error loading webpage",
                                Toast.LENGTH_SHORT
                            ).show()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                } else {
                    moduleAlertDiaglog.negativeButton?.visibility = View.GONE
                }
            } else {
                moduleAlertDiaglog.negativeButton?.visibility = View.GONE
            }

            moduleAlertDiaglog.setCancelable(true)
            moduleAlertDiaglog.setAffirmativeText("Dismiss")
            // Dismisses, then takes the next alert off the front of the shared list, so the alerts
            // appear one after another until the list is empty.
            moduleAlertDiaglog.setAffirmativeButtonOnClick {
                moduleAlertDiaglog.dismiss()

                // Display remaining Alerts for the module
                if (alertList.size > 0) {
                    val nextAlert = alertList.removeAt(0)
                    showAlertDialog(nextAlert, alertList)
                }
            }
            moduleAlertDiaglog.dialog?.setOnDismissListener { sharedPrefs!!.edit().putBoolean(
                "true if MyStateDialog is shown",
                false
            ).commit() }
            moduleAlertDiaglog.dialog?.setOnCancelListener { sharedPrefs!!.edit().putBoolean(
                "true if MyStateDialog is shown",
                false
            ).commit() }
            moduleAlertDiaglog.show()
            sharedPrefs!!
                .edit()
                .putBoolean("true if MyStateDialog is shown", true)
                .commit()
        }
    }

    open fun getAlertsForWidget(fragmentName: String?, r: Realm): ArrayList<AlertModel> {
        // copyFromRealm detaches the records so the result outlives r; only alerts with isDisplay
        // set and an id equal to fragmentName are kept.
        val alerts = r.copyFromRealm(r.where(AlertModel::class.java).findAll())
        val alertsForModulse = ArrayList<AlertModel>()
        for (alert in alerts) {
            if (alert.isDisplay && alert.id == fragmentName) {
                alertsForModulse.add(alert)
            }
        }
        return alertsForModulse
    }

    fun setupIndexer() {
        // Posted to the main looper. The first call creates the indexer only once the adapter has
        // items and then restores the scroll; later calls refresh the indexer, restore the scroll
        // and show it.
        Handler(Looper.getMainLooper()).post {
            if (indexer == null && content != null) {
                if (recyclerView?.adapter != null && recyclerView!!.adapter!!.itemCount > 0) {
                    indexer = Indexer(context!!, recyclerView, indexerContainer)
                    setUpScrollSaving()
                    updateRecyclerViewPosition()
                }
            } else if (indexer != null) {
                indexer!!.checkUpdate()
                updateRecyclerViewPosition()
                indexer!!.show(true)
            }
        }
    }

    open fun destroy() {
        // Detaches the filter menu if one was built; subclasses may override this to release more.
        if (filterMenu != null) {
            filterMenu!!.detach()
        }
    }

    fun updateRecyclerViewPosition() {
        // Acts only when a saved entry exists for this fragment; the post runs after the
        // recycler's pending layout. indexer.scrollX is zeroed first, so scrollToSavedPosition
        // scrolls by the full offset.
        if (widgetScroll != null && widgetScroll!!.containsKey(associatedFragment
            )
        ) {
            recyclerView!!.post(Runnable {
                if (indexer == null) return@Runnable

                indexer!!.scrollX = 0
                indexer!!.updateIndexerPosition()
                scrollToSavedPosition()
                indexer!!.show(true)
            })
        }
    }

    private fun scrollToSavedPosition() {
        // scrollBy is relative; for example, a saved 240 with scrollX 0 scrolls right by 240 and
        // then realigns the indexer, while equal values skip the scroll.
        val scrollMarker =
            if (widgetScroll!!.containsKey(associatedFragment)) widgetScroll!![associatedFragment]!! else 0
        if (indexer != null && indexer!!.scrollX != scrollMarker) {
            recyclerView!!.scrollBy(scrollMarker, 0)
            indexer!!.updateIndexerPosition()
        }
    }

    companion object {
        /**
         * Shared by every widget instance and keyed by associated fragment name; it is created on
         * first use and outlives any one widget.
         */
        protected var widgetScroll: HashMap<String?, Int>? = null
    }
}
