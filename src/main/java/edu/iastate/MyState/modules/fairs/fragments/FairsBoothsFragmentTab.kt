/*
 * Shows a fair's companies as an alphabetical list with a header for each first letter, narrowed
 * by filter options and pinnable or favoritable from each row. onCreateView looks up the views,
 * wires the options bar and a popup filter menu, then calls filterCompanies. filterCompanies marks
 * the fair's companies in a background Realm transaction and, back on the calling thread, passes
 * the chosen results to RealmAdapter through loadFilteredCompanies. Filter changes made inside the
 * menu are debounced by delayFilterCompanies, while closing the menu cancels any pending run and
 * refilters at once if the selection changed. The pin-all actions go through a confirmation popup
 * and write to the same set of companies the list shows, then ask the parent to refresh.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.skydoves.powermenu.OnDismissedListener

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.views.CustomMenu
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.MyStateStickyHeaderListView
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.fairs.model.Company
import edu.iastate.MyState.modules.fairs.model.FilterOption
import edu.iastate.MyState.modules.fairs.views.EmployerListViewItemView
import edu.iastate.MyState.modules.fairs.views.FairsOptionsBarView

import io.realm.Realm
import io.realm.RealmBaseAdapter
import io.realm.RealmResults
import io.realm.Sort

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class FairsBoothsFragmentTab : FairsTabFrag() {
    /**
     * The results last bound to the list: every company of the fair when no filter is checked,
     * otherwise the fair's filtered companies; replaced on each filter pass.
     */
    var companies: RealmResults<Company>? = null

    @JvmField
    var fairsDataProvider: FairsDataProvider? = null

    /**
     * @return The main view of the fragment. The root of its layout.
     */
    private var root: View? = null
    private var loading: ProgressBar? = null
    private var errorText: TextView? = null

    var optionsBarView: FairsOptionsBarView? = null
    private var filterMenu: CustomMenu? = null
    private var fairsFilterView: FairsFilterView? = null

    private var companyList: MyStateStickyHeaderListView? = null
    private var adapter: RealmAdapter? = null

    /**
     *  @return The context associated with the fragment
     */
    private var thisContext: Context? = null

    // used so we can delay repeated filtering
    var delayRunnable: Runnable? = null
    /**
     * Handler() with no looper argument binds to the thread that constructs the fragment, so
     * debounced filter runs execute there; the same handler is used to cancel a pending run.
     */
    var delayHandler = Handler()
    private var failedAttempt = false

    // Override

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set first because filterCompanies, reached at the end of this method, dereferences the
        // provider with !!.
        fairsDataProvider = FairsDataProvider.getInstance(requireContext())

        thisContext = context
        root = inflater.inflate(R.layout.fragment_fairs_booths, container, false)

        // These lookups must come before the setup calls and filterCompanies, which use
        // optionsBarView and loading through !!; an id missing from the layout would make them
        // throw there.
        companyList = root?.findViewById(R.id.company_list)
        optionsBarView = root?.findViewById(R.id.options_bar)
        loading = root?.findViewById(R.id.progress_bar)
        errorText = root?.findViewById(R.id.error_text)

        setUpOptionsBarView()
        setUpFilterMenu()

        filterCompanies()

        return root
    }

    // Listeners

    private fun setUpOptionsBarView() {
        // The click targets may be null, so through ?. a missing target simply gets no listener.
        optionsBarView!!.filtersLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openFilterMenu()
            }

        })

        optionsBarView!!.pinAllLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // pinAll runs only after the user confirms in the popup; Cancel has no action.
                showPinAlertDialog("Pin all current booths?", object : Runnable {
                    override fun run() {
                        pinAll(true)
                    }
                })
            }

        })

        optionsBarView!!.unpinAllLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showPinAlertDialog("Clear all selected pins?", object : Runnable {
                    override fun run() {
                        pinAll(false)
                    }
                })
            }

        })
    }

    private fun setUpFilterMenu() {
        // If context is null, fairsFilterView becomes null and the !! on the next line throws, so
        // this must run while the fragment is attached, as it does from onCreateView.
        fairsFilterView = if (thisContext != null) FairsFilterView(thisContext!!) else null
        fairsFilterView!!.setFairID(fairID)
        filterMenu = CustomMenu(thisContext).add(fairsFilterView)
        if (filterMenu != null) {
            // Sized relative to the screen: on a 1080×1920 screen the menu is 960 px tall and 864
            // px wide.
            filterMenu!!.setHeight((filterMenu!!.screenHeight * 0.5f).toInt())
                .setWidth((filterMenu!!.screenWidth * 0.8f).toInt())
        }
        // Dismissal by the menu itself and the filter view's close button both route to
        // hideFilterMenu, so either way a pending filter is cancelled and changes are applied.
        filterMenu?.setOnDismissedListener(object : OnDismissedListener {
            override fun onDismissed() {
                hideFilterMenu()
            }
        })

        fairsFilterView!!.setOnCloseListener(object : FairsFilterView.OnCloseListener {
            override fun onClosed() {
                hideFilterMenu()
            }
        })

        fairsFilterView!!.setOnFliterChangeListener(object :
            FairsFilterView.OnFilterChangeListener {
            override fun onFilterChanged(filterCount: Int) {
                // The badge count updates immediately, while the refilter itself waits for the
                // debounce.
                optionsBarView!!.setNumberOfFilters(filterCount)
                delayFilterCompanies()
            }
        })
    }

    /**
     * Debounce: any run still waiting is removed before a new one is posted, so filterCompanies
     * runs once, 1000 ms after the last change; changes at 0, 400 and 700 ms yield a single run at
     * about 1700 ms.
     */
    private fun delayFilterCompanies() {
        if (delayRunnable != null) {
            delayHandler.removeCallbacks(delayRunnable!!)
            delayRunnable = null
        }
        delayRunnable = object : Runnable {
            override fun run() {
                filterCompanies()
            }
        }
        delayHandler.postDelayed(delayRunnable!!, 1000)
    }

    private fun openFilterMenu() {
        // The menu is anchored to the filters button, and the filter view is told it has opened.
        filterMenu!!.show(optionsBarView!!.filtersLayout)
        fairsFilterView!!.onOpen()
    }

    private fun hideFilterMenu() {
        if (filterMenu == null) return

        // Cancelling the debounced run stops it from firing after the menu is gone; didChange then
        // decides whether an immediate refilter takes its place.
        filterMenu!!.dismiss()
        if (delayRunnable != null) {
            delayHandler.removeCallbacks(delayRunnable!!)
            delayRunnable = null
        }
        if (fairsFilterView!!.didChange()) {
            filterCompanies()
        }
    }

    /**
     * Updates the filter view components for parsing
     * @param success Did the parsing work?
     */
    override fun onDataParsed(success: Boolean) {
        // null until this tab's view is made; the filter view then reads the parsed data itself
        fairsFilterView?.onDataParsed(success)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        // Dismissing here keeps the filter popup from staying on screen after the tab's view is
        // destroyed.
        if (filterMenu != null) {
            filterMenu!!.dismiss()
        }
        super.onDestroyView()
    }

    private fun filterCompanies() {
        // The count comes from the provider, the same source the filter transaction reads.
        optionsBarView!!.setNumberOfFilters(fairsDataProvider!!.getCheckedFilters(fairID).size)
        // The spinner stays visible until one of the transaction callbacks reaches
        // loadFilteredCompanies.
        loading!!.visibility = View.VISIBLE

        var realm: Realm = Realm.getDefaultInstance()
        // The transaction body runs on a Realm background thread with its own Realm instance; the
        // success and error callbacks come back on this thread, where views may be touched.
        realm.executeTransactionAsync(object : Realm.Transaction {
            // A company is marked as filtered when it matches at least one checked option in every checked category
            override fun execute(realm: Realm) {
                val filterOptions: List<FilterOption> =
                    fairsDataProvider!!.getCheckedFilters(fairID)
                val allCompanies = fairsDataProvider!!.getAllCompaniesFromFair(fairID)
                // Options with a null category are left out, so only named categories have to be
                // matched.
                val distinctFilterCategories = HashSet<String>()
                for (i in filterOptions.indices) {
                    val option: FilterOption? = filterOptions[i]
                    if (option != null && option.category != null)
                        distinctFilterCategories.add(option.category!!)
                }
                // With nothing checked every company is unmarked, and loadFilteredCompanies shows
                // the full list instead.
                if (filterOptions.isEmpty()) {
                    for (i in allCompanies!!.indices) {
                        val company: Company? = allCompanies[i]
                        if (company != null) {
                            company.isFiltered = false
                        }
                    }
                    return;
                }

                // Both sets are reused for every company and cleared at the start of each
                // iteration.
                val categoriesUsedInFilterSubset = HashSet<String?>()
                val allOptionsForCompany: HashSet<String?> = HashSet<String?>()
                for (i in allCompanies!!.indices) {
                    categoriesUsedInFilterSubset.clear()
                    allOptionsForCompany.clear()
                    val currentCompany: Company? = allCompanies[i]
                    var includeCurrentCompany = true
                    if (currentCompany != null) {
                        for (currentOption in currentCompany.filterOptions) {
                            if (currentOption.title != null)
                                allOptionsForCompany.add(currentOption.title)
                        }
                        // Example with checked A1 and A2 (category A) and B1 (category B), for a
                        // company offering A2 and B1: A1 misses and sets include false, A2 hits
                        // and records A, B1 hits and records B, so the used set {A, B} equals the
                        // distinct set and the company is marked. A company offering only A1
                        // records A, skips A2, misses B1 and is not marked.
                        for (filter in filterOptions) {
                            // if we already found a positive for this category, this filter is irrelevant
                            if ((filter != null) &&
                                !categoriesUsedInFilterSubset.contains(filter.category)
                            ) {
                                // does this option exist on the company? if so, this category is satisfied
                                if (allOptionsForCompany.contains(filter.title)) {
                                    if (filter.category != null)
                                        categoriesUsedInFilterSubset.add(filter.category)
                                    includeCurrentCompany = true
                                } else {
                                    // otherwise, the company fails this filter for now
                                    includeCurrentCompany = false
                                }
                            }
                        }

                        // does the company have a filter from every used category? if so, show
                        if (includeCurrentCompany && categoriesUsedInFilterSubset == distinctFilterCategories) {
                            currentCompany.isFiltered = true
                        } else {
                            currentCompany.isFiltered = false
                        }
                    }
                }
            }
        }, object : Realm.Transaction.OnSuccess {
            override fun onSuccess() {
                // Called on the original thread once the transaction has committed, so the marks
                // are visible to the query.
                loadFilteredCompanies(true)
            }
        }, object : Realm.Transaction.OnError {
            override fun onError(e: Throwable?) {
                Log.d("Fairs filter error", e.toString() + "")
                // The list is still fetched so companies is refreshed, but the error message
                // replaces rebinding the adapter.
                loadFilteredCompanies(false)
            }
        })
        realm.close()
    }

    private fun loadFilteredCompanies(success: Boolean) {
        // Same selection rule as pinAll, so pin-all acts on exactly the companies displayed here.
        this.companies =
            if (fairsDataProvider!!.getCheckedFilters(fairID).size == 0) fairsDataProvider!!.getAllCompaniesFromFair(
                fairID
            ) else fairsDataProvider!!.getFilteredCompaniesForFair(fairID)
        loading!!.visibility = View.INVISIBLE
        if (!success) {
            errorText!!.text =
                "Trouble loading Fairs data. Sorry :("
            errorText!!.visibility = View.VISIBLE
            return
        }
        // An empty result means no company matched; the previous adapter is not replaced and stays
        // bound beneath the message.
        if (companies != null && companies!!.isEmpty()) {
            errorText!!.text = "No Companies found. Try adjusting your filters!"
            errorText!!.visibility = View.VISIBLE
            return
        }
        errorText!!.visibility = View.INVISIBLE

        if (companies != null && companies!!.isEmpty() && !failedAttempt) {
            failedAttempt = true
            return
        }

        if (companies != null) companies!!.sort("name", Sort.ASCENDING)
        // A new adapter is built on each pass; RealmAdapter sorts the results by name for its own
        // lookups.
        adapter = RealmAdapter(thisContext, companies, true)
        companyList!!.setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Rows and headers read from companyRealmResults, a name-sorted view of the given results, so
     * position n is the nth company alphabetically. The given results must not be null, or the !!
     * in the property initializer throws when the adapter is created.
     */
    internal inner class RealmAdapter(
        private val context: Context?,
        realmResults: RealmResults<Company>?,
        automaticUpdate: Boolean
    ) :
        RealmBaseAdapter<Company>(
            realmResults
        ), StickyListHeadersAdapter {
        val companyRealmResults: RealmResults<Company> = realmResults!!.sort("name", Sort.ASCENDING)
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ListHeaderView = if (convertView == null) {
                ListHeaderView(this@FairsBoothsFragmentTab.requireContext())
            } else {
                convertView as ListHeaderView
            }
            // Header text is the first character of the company's name, guarded against positions
            // past the end and null entries.
            if (companyRealmResults != null && position <= companyRealmResults!!.size - 1 &&
                companyRealmResults!![position] != null
            ) holder.setHeaderName(companyRealmResults!![position]?.name?.get(0).toString() + "")
            // Colors and a 35-unit height are set on every call, so recycled headers always get
            // the same styling.
            holder.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorHeader))
            holder.setHeaderHeight(35)
            holder.setTextColor(ContextCompat.getColor(context, R.color.headerTextColorPrimary))
            return holder
        }

        /**
         * Companies whose names share a first character share an id and so sit under one header;
         * "Acme" and "Apex" both give 'A', code 65. A null entry maps to the space character's
         * code, 32.
         */
        override fun getHeaderId(position: Int): Long {
            return if (companyRealmResults[position] == null) ' '.code.toLong() else companyRealmResults[position]?.name?.get(
                0
            )?.code!!.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Recycled rows are reused; the listeners below are attached again on every call, so
            // each captures the row's current position.
            val row: View =
                convertView ?: LayoutInflater.from(this@FairsBoothsFragmentTab.context)
                    .inflate(R.layout.view_careerfair_companies, parent, false)
            val view = (row.findViewById<EmployerListViewItemView>(R.id.company_list_item))

            val company: Company? = companyRealmResults[position]
            if (company != null) {
                view.setPrimaryText(company.name)
                view.setSecondaryText(company.building)
                view.setPinEnabled(company.checked)
                view.setFavoriteEnabled(company.isFavorite)

                view.setPinClickedListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A synchronous transaction on the UI thread, so the stored pin flag and
                        // the pin icon flip together; the company is re-read by position inside
                        // the transaction.
                        Realm.getDefaultInstance().executeTransaction(object : Realm.Transaction {
                            override fun execute(realm: Realm) {
                                val currentCompany: Company? = companyRealmResults[position]
                                if (currentCompany != null) {
                                    if (currentCompany.checked) {
                                        currentCompany.checked = false
                                        view.setPinEnabled(false)
                                    } else {
                                        currentCompany.checked = true
                                        view.setPinEnabled(true)
                                    }
                                }
                            }
                        })
                    }
                })

                view.setFavoriteClickedListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The favorite flag toggles the same way as the pin flag, with the icon
                        // updated inside the transaction.
                        Realm.getDefaultInstance().executeTransaction(object : Realm.Transaction {
                            override fun execute(realm: Realm) {
                                val currentCompany: Company? = companyRealmResults[position]
                                if (currentCompany != null) {
                                    if (currentCompany.isFavorite) {
                                        currentCompany.isFavorite = false
                                        view.setFavoriteEnabled(false)
                                    } else {
                                        currentCompany.isFavorite = true
                                        view.setFavoriteEnabled(true)
                                    }
                                }
                            }
                        })
                    }
                })


                row.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // mapHost is inherited from FairsTabFrag; while it is null, tapping a row
                        // does nothing.
                        if (mapHost != null) mapHost!!.showCompany(companyRealmResults[position])
                    }
                })
            }

            return row
        }
    }

    fun showPinAlertDialog(alertMessage: String?, yesAction: Runnable) {
        // Inflated against root only for layout parameters; false keeps it from being attached
        // there.
        val popupView: View = LayoutInflater.from(activity).inflate(
            R.layout.popup_mystate, (root as ViewGroup?), false
        )

        val popup: MyStatePopup = MyStatePopup(alertMessage, popupView, activity)
        popup.removeViewContent()
        popup.setNeutralButton("Cancel", null)
        // The popup is closed before yesAction runs, so the confirmed action starts with the
        // dialog already gone.
        popup.setPositiveButton("Okay", object : View.OnClickListener {
            override fun onClick(view: View) {
                popup.closePopup()
                yesAction.run()
            }
        })
        // The popup is shown through PopupActivity from the hosting activity.
        PopupActivity.popup(requireActivity(), popup, true)
    }

    /**
     * Pins all companies.  If there is currently a filter applied, pins all filtered companies
     *
     * @param pin true to pin, false to unpin
     */
    fun pinAll(pin: Boolean) {
        // The spinner is hidden again only in the success callback.
        loading!!.visibility = View.VISIBLE
        val realm = Realm.getDefaultInstance()
        realm.executeTransactionAsync(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                var filteredCompanies: RealmResults<Company>? = null
                // Same choice as loadFilteredCompanies, so "pin all" touches exactly the companies
                // currently listed.
                if (fairsDataProvider!!.getCheckedFilters(fairID).size == 0) {
                    filteredCompanies = fairsDataProvider!!.getAllCompaniesFromFair(fairID)
                } else {
                    filteredCompanies = fairsDataProvider!!.getFilteredCompaniesForFair(fairID)
                }
                // Each non-null company gets the same flag; pin false clears every pin in the set.
                for (i in filteredCompanies!!.indices) {
                    if (filteredCompanies[i] != null) {
                        val company: Company? = filteredCompanies[i]
                        company!!.checked = pin
                    }
                }
            }
        }, object : Realm.Transaction.OnSuccess {
            // Runs on the calling thread after commit, hiding the spinner and asking parent, when
            // present, to refresh its children so pin icons reflect the new flags.
            override fun onSuccess() {
                loading!!.visibility = View.INVISIBLE
                if (parent != null) {
                    parent!!.refreshChildren()
                }
            }
        })

        realm.close()
        FirebaseCrashlytics.getInstance().log("Closed Realm instance");
    }
}
