/*
 * Shows a fair's filter options as an expandable, category-grouped checklist and saves each check
 * through FairsDataProvider. setFairID builds the list at once when categories are already stored;
 * otherwise it shows a spinner until onDataParsed reports the outcome. Toggling a row or clearing
 * filters refreshes the "N Filters Active" label and passes the new count to the filter-change
 * listener. The host calls onOpen when the panel is shown, so that a back press closes it through
 * the close listener, and can read didChange afterwards.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.MyStateExpandableAdapter
import edu.iastate.MyState.application.views.MyStateExpandableAdapter.ChildViewHolder
import edu.iastate.MyState.application.views.MyStateExpandableRV
import edu.iastate.MyState.application.views.MyStateExpandableRV.ExpandableAdapter
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.fairs.model.FilterOption

import io.realm.Realm
import io.realm.Sort

/**
 * Each of the four constructors passes its arguments to RelativeLayout and then runs the same
 * setup in sharedConst.
 */
class FairsFilterView : RelativeLayout {

    private var root: View? = null
    private var clearFiltersLayout: RelativeLayout? = null
    private var expandableRV: MyStateExpandableRV? = null
    private var activeFiltersTextView: TextView? = null
    private var progressBarView: ProgressBar? = null
    private var errorText: TextView? = null

    private var expandableAdapter: ExpandableAdapter<FilterOption>? = null

    private var thisContext: Context? = null

    /**
     * The no-argument Handler posts to the looper of the thread that builds this view, so the
     * delayed spinner runs on that thread.
     */
    var delayedProgressBarHandler = Handler()
    /**
     * Holds the pending show-spinner task so that a new delay or hideProgressBar can cancel it
     * before it runs.
     */
    var delayedProgressBarRunnable: Runnable? = null

    private var fairID: String? = null
    /**
     * setUpAdapter sets this, and from then on onDataParsed returns early.
     */
    private var dataParsed = false
    /**
     * onOpen resets this and a row click sets it; clearFilters leaves it unchanged.
     */
    private var didChange = false
    /**
     * True from onOpen until a back press is consumed by onBackPressed.
     */
    private var open = false

    @JvmField
    var dataProvider: FairsDataProvider? = null

    constructor(context: Context) : super(context) {
        sharedConst(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConst(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        sharedConst(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        sharedConst(context)
    }

    /**
     * The layout must be inflated before the lookups, and clear_filters_layout must exist, or the
     * !! in setUpOnClicks throws.
     */
    private fun sharedConst(context: Context) {
        this.thisContext = context
        this.dataProvider = FairsDataProvider.getInstance(context)

        root = LayoutInflater.from(context).inflate(R.layout.view_fairs_filter, this, true)

        this.clearFiltersLayout = root?.findViewById(R.id.clear_filters_layout)
        this.activeFiltersTextView = root?.findViewById(R.id.active_filters_text)
        this.expandableRV = root?.findViewById(R.id.filter_list_view)
        this.progressBarView = root?.findViewById(R.id.progress_bar)
        this.errorText = root?.findViewById(R.id.error_text)

        // Stays null until setFairID, so counts and queries before then pass a null fair ID to the
        // provider.
        this.fairID = null

        setUpOnClicks()
        setBackPressedListener()
    }

    private fun setUpOnClicks() {
        this.clearFiltersLayout!!.setOnClickListener {
            clearFilters()
        }
    }

    /**
     * If no categories are stored for the fair yet, only the spinner shows, and a later
     * onDataParsed(true) builds the list.
     */
    fun setFairID(fairID: String?) {
        this.fairID = fairID

        if (this.dataProvider!!.getCategoriesForFair(fairID).isNotEmpty()) {
            setUpAdapter()
        } else {
            showProgressBar()
        }

        invalidateFilterCount()
    }

    /**
     * When success is true but fairID is still null, only the spinner is hidden; dataParsed stays
     * false, so a later call can still build the list.
     */
    fun onDataParsed(success: Boolean) {
        if (dataParsed) {
            return
        }

        hideProgressBar()

        if (success) {
            if (fairID != null) {
                setUpAdapter()
            }
        } else {
            errorText!!.animate().alpha(1f).setDuration(150).start()
        }
    }

    /**
     * Categories are sorted by title and options by category then title, and each option is paired
     * with its category name as its group key. For example, options (B, "x") and (A, "y") are
     * listed as A/"y" before B/"x".
     */
    private fun setUpAdapter() {
        dataParsed = true

        val categories = ArrayList<String>()
        val categoriesRealmResults = this.dataProvider!!.getCategoriesForFair(fairID).sort("title", Sort.ASCENDING)
        val filterOptionsRealmResults = this.dataProvider!!.getFilterOptionsForFair(fairID)
                .sort("category", Sort.ASCENDING, "title", Sort.ASCENDING)

        // Categories with a null title are skipped; an option whose category is null throws at the
        // !! below.
        for (category in categoriesRealmResults)
            category.title?.let {
                categories.add(it)
            }

        val data = ArrayList<Pair<String, FilterOption>>()

        for (filterOption in filterOptionsRealmResults)
            data.add(Pair(filterOption!!.category!!, filterOption))

        expandableAdapter = object : ExpandableAdapter<FilterOption>(thisContext, categories, data) {
            override fun onCreateChildViewHolder(parent: ViewGroup): ChildViewHolder<FilterOption> {
                val itemView = LayoutInflater.from(thisContext).inflate(R.layout.view_checkablelist_item, parent, false)
                return FilterChildViewHolder(itemView)
            }

            // Shows the stored checked state; jumpDrawablesToCurrentState stops a recycled
            // checkbox from animating to that state.
            override fun onBindChildViewHolder(holder: ChildViewHolder<FilterOption>?, position: Int) {
                if (holder !is FairsFilterView.FilterChildViewHolder)
                    return

                val filterChild: FairsFilterView.FilterChildViewHolder = holder
                val checked = holder.data!!.isChecked

                filterChild.title.text = holder.data!!.title
                filterChild.title.setTextColor(ContextCompat.getColor(this@FairsFilterView.context, R.color.textColorPrimary))

                filterChild.checkBox.isChecked = checked
                filterChild.checkBox.jumpDrawablesToCurrentState()

                holder.checked = checked
            }

            // The badge shows how many options in the group are checked, for example 2 for a group
            // of three with two checked.
            override fun onBadgeCountRequested(holder: CustomViewHolder): Int {
                var numChecked = 0
                for (filterOption in holder!!.items!!)
                    if (filterOption != null && filterOption.isChecked)
                        numChecked++

                return numChecked
            }
        }

        expandableAdapter?.setBadgesEnabled(true)

        if (expandableAdapter != null)
            expandableRV!!.setUpWithAdapter(expandableAdapter!!)

        if (expandableAdapter != null)
            expandableAdapter!!.realmify(filterOptionsRealmResults)

        if (expandableAdapter != null)
            expandableAdapter!!.setOnChildClickListener(object : MyStateExpandableAdapter.OnChildClickListener<FilterChildViewHolder> {
                // The checkbox is flipped first and its new state is saved under the option's key.
                // The count is then refreshed before the listener is called, so the listener gets
                // the updated number.
                override fun onChildClick(holder: MyStateExpandableAdapter.ChildViewHolder<*>, position: Int) {
                    holder as FairsFilterView.FilterChildViewHolder

                    val checkBox = holder.checkBox
                    checkBox.isChecked = !checkBox.isChecked
                    val filterOption = holder.data

                    val dataProvider  = FairsDataProvider.getInstance(context)
                    dataProvider.setFilterOptionChecked(filterOption!!.key, checkBox.isChecked)

                    invalidateFilterCount()

                    didChange = true
                    if (filterChangeListener != null)
                        filterChangeListener!!.onFilterChanged(checkedFilters)
                }
            })
    }

    /**
     * Caches the count from the last invalidateFilterCount, and the listeners are given this
     * value.
     */
    private var checkedFilters = 0
    private fun invalidateFilterCount() {
        checkedFilters = this.dataProvider!!.getCheckedFilters(fairID).size
        // A count of 1 gives "1 Filter Active"; 0 gives "0 Filters Active".
        activeFiltersTextView!!.text = if (checkedFilters == 1) "1 Filter Active" else "$checkedFilters Filters Active"
    }

    /**
     * With no category, every checked option of the fair is unchecked; with a category, only that
     * category's checked options are. The clear button uses the no-argument form.
     */
    private fun clearFilters(categoryArgument: String? = null) {
        // The spinner appears only if the transaction takes longer than 250 ms, because
        // hideProgressBar on success cancels the pending show.
        showDelayedProgressBar(250)

        val realm = Realm.getDefaultInstance()
        // The lambda's realm parameter is the transaction's own instance and shadows the outer
        // one.
        realm.executeTransactionAsync(Realm.Transaction { realm ->
            val filterOptionsSnapshot = if (categoryArgument == null)
                // A snapshot is used because unchecking an option drops it from the live "checked"
                // results, which would shift that collection while the loop runs.
                dataProvider!!.getCheckedFilters(fairID).createSnapshot()
            else
                dataProvider!!.getCheckedFilters(fairID)
                        .where()
                        .equalTo("category", categoryArgument)
                        .findAll()
                        .createSnapshot()

            for (filterOption in filterOptionsSnapshot)
                filterOption?.isChecked = false

        }, Realm.Transaction.OnSuccess {
            hideProgressBar()
            Toast.makeText(context, "Filters Cleared", Toast.LENGTH_SHORT).show()
            invalidateFilterCount()
            expandableAdapter?.notifyDataSetChanged()

            if (filterChangeListener != null)
                filterChangeListener!!.onFilterChanged(checkedFilters)
        })

        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance")
    }

    /**
     * Cancels any earlier pending show, so at most one delayed show is waiting.
     */
    private fun showDelayedProgressBar(delay: Int) {
        if (delayedProgressBarRunnable != null)
            delayedProgressBarHandler.removeCallbacks(delayedProgressBarRunnable!!)

        delayedProgressBarRunnable = null

        delayedProgressBarRunnable = Runnable {
            showProgressBar()
        }

        delayedProgressBarHandler.postDelayed(delayedProgressBarRunnable!!, delay.toLong())
    }

    private fun showProgressBar() {
        // Starting from alpha 0 makes the bar fade in over 150 ms even when it was already
        // visible.
        progressBarView!!.alpha = 0f
        progressBarView!!.visibility = View.VISIBLE
        progressBarView!!.animate().alpha(1f).setDuration(150).start()
    }


    /**
     * The spinner only fades to alpha 0 and stays VISIBLE, while the error text is hidden at once.
     */
    private fun hideProgressBar() {
        if (delayedProgressBarRunnable != null)
            delayedProgressBarHandler.removeCallbacks(delayedProgressBarRunnable!!)
        delayedProgressBarRunnable = null

        progressBarView!!.animate().alpha(0f).setDuration(150).start()
        errorText!!.alpha = 0f
    }


    /**
     * The root must be focusable in touch mode and hold focus, or it gets no key events.
     */
    private fun setBackPressedListener() {
        if (root == null)
            return

        root!!.isFocusableInTouchMode = true
        root!!.requestFocus()

        root!!.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, i: Int, keyEvent: KeyEvent): Boolean {
                // Only the release of BACK is handled; any other key returns false so other views
                // can handle it.
                if (keyEvent.action == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    return onBackPressed()
                }

                return false
            }
        })
    }

    /**
     * Returns true, which consumes the press, only when the panel is open; it then marks the panel
     * closed and calls onClosed.
     */
    fun onBackPressed(): Boolean {
        if (open) {
            open = false
            if (onCloseListener != null)
                onCloseListener!!.onClosed()
            return true
        }

        return false
    }

    fun onOpen() {
        // Scrolls back to the top only if the list is scrolled, then starts a fresh session for
        // didChange.
        if (expandableRV != null && expandableRV!!.computeVerticalScrollOffset() != 0)
            expandableRV!!.smoothScrollToPosition(0)

        open = true
        didChange = false
    }

    /**
     * True if any row was toggled since the last onOpen; clearing filters does not count.
     */
    fun didChange(): Boolean {
        return didChange
    }

    //Listeners

    private var filterChangeListener: OnFilterChangeListener? = null
    private var onCloseListener: OnCloseListener? = null

    /**
     * The listener is called after each row toggle and after each successful clear.
     */
    fun setOnFliterChangeListener(filterChangeListener: OnFilterChangeListener?) {
        this.filterChangeListener = filterChangeListener

    }

    fun setOnCloseListener(onCloseListener: OnCloseListener?) {
        this.onCloseListener = onCloseListener
    }

    interface OnFilterChangeListener {
        /**
         * filterCount is the number of options checked for the current fair after the change.
         */
        fun onFilterChanged(filterCount: Int)
    }

    interface OnCloseListener {
        fun onClosed()
    }

    //Child ViewHolder
    private class FilterChildViewHolder internal constructor(view: View) : ChildViewHolder<FilterOption>(view) {
        /**
         * The row views are looked up once per holder; the bind code and the click handler read
         * them from here.
         */
        var checkBox: CheckBox = view.findViewById(R.id.checkbox)
        var title : TextView = view.findViewById(R.id.primary)
    }
}
