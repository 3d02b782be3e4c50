/*
 * Shows a library card on the dashboard with five parts: the user's loans in a horizontal list, a
 * subtitle with the total of their fees, the Parks Library hours with an open/closed badge,
 * current occupancy drawn as five person figures, and a catalog search box. retrieveViews must run
 * first, because it finds every view and derives the netid from the onboarding email. bindData
 * then wires the search box and starts the loans, fees, hours and capacity requests, and each
 * request's callback writes straight into those views. updateWidget refreshes only the loans and
 * reports the outcome to the caller. The inner adapter sorts each loan list by due date before it
 * is shown.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.content.Context
import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.animation.ArgbEvaluator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.activities.main.DrawerActivity
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.views.OpenClosedView
import edu.iastate.MyState.modules.cyride.view.CyRideInfoViewLayout
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.dashboard.models.CustomGridLayoutManager
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.modules.dashboard.models.SearchListItemData
import edu.iastate.MyState.modules.dashboard.views.WidgetSearchView
import edu.iastate.MyState.modules.library.LibraryDataProvider
import edu.iastate.MyState.modules.library.Models.CapacityLocation
import edu.iastate.MyState.modules.library.Models.Fee
import edu.iastate.MyState.modules.library.Models.Library
import edu.iastate.MyState.modules.library.Models.Loan
import edu.iastate.MyState.modules.library.Models.SearchResult
import edu.iastate.MyState.modules.library.view.LibraryWidgetListItemView
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.VolleyUtil
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * The view fields are nullable and are only filled by retrieveViews; most methods dereference them
 * with !!, so calling them before retrieveViews throws a NullPointerException.
 */
class LibraryWidget(private var dashboardFragment: DashboardFragment) : DashboardWidget() {
    /**
     * Kept as a field because the hours callback in fetchCapacityData rewrites its text when the
     * library is open.
     */
    private var parksLibraryTv: TextView? = null

    /**
     * Assigned in retrieveViews, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfigManager: RemoteConfigManager

    override fun getWidgetLayout(): Int {
        return R.layout.dashboard_widget_library
    }

    override fun getAssociatedFragment(): String {
        return "Library"
    }

    /**
     * Looks up the widget's views, gives the loans RecyclerView a horizontal
     * CustomGridLayoutManager, and stores the netid that getLoans and getFees send with their
     * requests.
     */
    override fun retrieveViews() {
        remoteConfigManager = RemoteConfigManager.getInstance(context!!)
        widgetSearchView = findViewById(R.id.dashboard_widget_search_view)
        recycle = findViewById(R.id.dashboard_widget_library_recycler_view)
        noLoansTv = findViewById(R.id.dashboard_widget_library_no_loans)
        capOpenTv = findViewById<View>(R.id.lib_widget_capacity_open) as OpenClosedView
        parksLibraryTv = findViewById(R.id.parks_library_tv)
        parksLibraryTv?.isSelected = true
        capacityHolder = findViewById(R.id.lib_widget_capacity_holder)
        layoutManager = CustomGridLayoutManager(context)
        layoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
        recycle!!.layoutManager = layoutManager
        val email: String = OnboardingTools.getOnboardingUser(context).email
        var netid: String = email.replace("@iastate.edu", "")
        // Trim leading and trailing whitespace/control characters
        var startHalfIndex = 0
        var endHalfIndex: Int = netid.length - 1
        var foundStartHalfEnd = false
        // A single pass in two phases: first startHalfIndex moves right past characters at or
        // below ' ', then endHalfIndex moves left the same way, stopping at the first higher
        // character. For " ab\n", start moves to 1, 'a' ends phase one, end drops from 3 to 2, and
        // the result is "ab". The effect is the same as trim { it <= ' ' }.
        while (startHalfIndex <= endHalfIndex) {
            val startCharMatch = netid[if (!foundStartHalfEnd) startHalfIndex else endHalfIndex] <= ' '

            if (!foundStartHalfEnd) {
                if (!startCharMatch) {
                    foundStartHalfEnd = true
                } else {
                    startHalfIndex++
                }
            } else {
                if (!startCharMatch) {
                    break
                } else {
                    endHalfIndex--
                }
            }
        }
        // The end of subSequence is exclusive, hence the +1. An empty or all-blank string leaves
        // start past end, which gives "" rather than throwing.
        netid = netid.subSequence(startHalfIndex, endHalfIndex + 1).toString()
        // After this line netid is never null, though it may be empty. The let blocks in getLoans
        // and getFees only skip their requests while it is still null.
        this.netid = netid
        // The same RecyclerView is handed to the base class's recyclerView property; setLoans
        // assigns it again after attaching an adapter.
        recyclerView = recycle
        setUpVideoInfoButton()
    }

    /**
     * Turns the base class's filterIcon into an info button: it clears any rotation, swaps in the
     * info drawable, sizes it to a 24dp square, shows it, and makes a click open the library info
     * screen. Each step is a safe call, so a missing icon just means no button.
     */
    private fun setUpVideoInfoButton() {
        filterIcon?.rotation = 0F
        filterIcon?.setBackgroundResource(R.drawable.my_info_24dp)

        filterIcon?.layoutParams?.height = OnboardingTools.convertDpToPx(24, context)
        filterIcon?.layoutParams?.width = OnboardingTools.convertDpToPx(24, context)

        // The width and height were changed in place on the existing layout params, so a layout
        // pass has to be requested for them to take effect.
        filterIcon?.requestLayout()
        filterIcon?.visibility = View.VISIBLE
        filterIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showLibrarySheetView()
            }
        })
    }

    /**
     * Navigation goes through the static DrawerActivity.activity; if it or its navController is
     * null, the click does nothing.
     */
    private fun showLibrarySheetView(){
        val activity: DrawerActivity? = DrawerActivity.activity
        val navController: NavController? = activity?.navController
        navController?.navigate(DashboardFragmentDirections.actionDashboardFragmentToLibraryInfoFragment())
    }

    /**
     * Issues two independent requests, today's hours and current capacity, and each one updates
     * its own views. Both are skipped when context is null, and their responses may arrive in
     * either order.
     */
    private fun fetchCapacityData(){
        context?.let { LibraryDataProvider.getInstance(it).requestTodaysHours(context, object : LibraryDataProvider.LibraryRequestCallback {
            override fun onSuccess(
                info: LibraryDataProvider.LibraryRequestInfo,
                libraryHourResults: ArrayList<Library>
            ) {
                // Every library whose lowercased name contains "parks" updates the same views, so
                // if several match, the last one in the list decides the final state.
                for(lib in libraryHourResults){
                    if(lib != null && lib.name.lowercase(Locale.getDefault()).contains("parks")){
                        Log.d("LibraryWidget", "Hours: ${lib.hours}")
                        // The elvis binds tighter than ==, so only hours exactly equal to "Closed"
                        // mark it closed; a closed result leaves the label text as it was.
                        if(lib.hours?:"" == "Closed"){
                            capOpenTv?.setIsOpen(false)
                        }else{
                            parksLibraryTv?.text = "Parks Library (${lib.hours})"
                            capOpenTv?.setIsOpen(true)
                        }
                        // Measuring with UNSPECIFIED gives the icon's natural size, and its
                        // background is then set to 90% of that width and 70% of that height; a
                        // 20x20 icon gets an 18x14 background.
                        val icon = capOpenTv!!.statusIcon
                        icon?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                        capOpenTv!!.setIconBackgroundParams((icon!!.measuredWidth * 0.9).toInt(), (icon.measuredHeight * 0.7).toInt())
                        icon.bringToFront()
                        Log.d("LibraryWidget", "Parks lib hours: ${lib.hours}")
                    }
                }
            }

            override fun onError() {
                // Do nothing
            }

        }) }
        context?.let { LibraryDataProvider.getInstance(it).getLibraryCapacity(object : LibraryDataProvider.CapacityCallback {
            override fun onSuccess(libLocation: CapacityLocation) {
                // Old figures are cleared first so repeated binds do not stack more than five. A
                // clamped ratio of 0 leaves the holder empty.
                capacityHolder!!.removeAllViews()
                // Ratio of current occupancy to safe capacity, clamped to 0..1 on the next line so
                // an overfull or negative count still draws at most five figures. A zero
                // safeCapacity gives infinity or NaN; infinity clamps to 1.0 and NaN is treated
                // as 0.0.
                var capacity: Double = libLocation.currentCount.toDouble() / libLocation.safeCapacity.toDouble()
                capacity = if(capacity.isNaN() || capacity <= 0) 0.0 else if(capacity >= 1) 1.0 else capacity
                if(capacity != 0.0){
                    // Five figures cover the range 0..1. For a ratio of 0.46, toCover is 2.3,
                    // fullPersons is 2, and the remaining 0.3 becomes fillPercent 3, in tenths
                    // from 0 to 10. A ratio of 1.0 gives 5 full figures and a fill of 0.
                    val toCover: Double = 5 * capacity
                    val fullPersons: Double = floor(toCover)
                    var fillPercent: Int = ((toCover - fullPersons) * 10).roundToInt()
                    val emptyColor: Int = ArgbEvaluator().evaluate(capacity.toFloat(), 0xFF0000, 0x00FF00) as Int
                    Log.d("LibraryWidget", "Capacity: $capacity, $fullPersons, $fillPercent")
                    // The full figures, and the one partial figure, are all tinted with the colour
                    // for the count of full figures, not for each figure's position. In the 0.46
                    // example, figures 0 and 1 are orange, figure 2 is filled three tenths, and
                    // figures 3 and 4 use the soft text colour.
                    for(i in 0.until(5)) {
                        val person: ImageView = ImageView(context)
                        person.setImageDrawable(context!!.resources.getDrawable(R.drawable.my_cyride_rider_24dp))
                        if (i < fullPersons) {
                            person.setColorFilter(getPersonColor(fullPersons))
                        } else if (fillPercent > 0) {
                            // Partially filled person, only the first one after the full ones
                            val bitmap: Bitmap = (person.drawable as BitmapDrawable).bitmap
                            val new_bitmap: Bitmap = CyRideInfoViewLayout.addGradient(bitmap, fillPercent, getPersonColor(fullPersons), ContextCompat.getColor(context!!, R.color.textColorPrimarySoft))
                            person.setImageDrawable(BitmapDrawable(context!!.resources, new_bitmap))
                            fillPercent = 0
                        } else {
                            person.setColorFilter(ContextCompat.getColor(context!!, R.color.textColorPrimarySoft))
                        }

                        capacityHolder!!.addView(person, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // Every figure after the first gets a -14dp left margin so the figures
                        // overlap. The last child is always the ImageView just added, and because
                        // the holder is a LinearLayout, addView gave it LinearLayout.LayoutParams,
                        // so the cast holds.
                        if(i > 0 && capacityHolder!!.getChildAt(capacityHolder!!.childCount - 1) is ImageView) {
                            val child = capacityHolder!!.getChildAt(capacityHolder!!.childCount - 1) as ImageView
                            var params: LinearLayout.LayoutParams = child.layoutParams as LinearLayout.LayoutParams
                            params.leftMargin = OnboardingTools.convertDpToPx(-14, context)
                            child.layoutParams = params
                            capacityHolder!!.requestLayout()
                        }
                    }
                }
            }

            // it here is the context captured by the surrounding let. The hours request, by
            // contrast, fails silently.
            override fun onError() {
                Toast.makeText(
                    it,
                    "Error fetching library capacity",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }) }
    }

    /**
     * The argument is the count of full figures, 0 to 5: 0 or 1 gives green, 2 or 3 gives orange,
     * and 4 or 5 gives red. A partial figure with no full ones before it is therefore green.
     */
    fun getPersonColor(capacity: Double): Int{
        if(capacity < 2){
            return ContextCompat.getColor(context!!, R.color.green)
        }else if(capacity < 4){
            return ContextCompat.getColor(context!!, R.color.orange)
        }
        return ContextCompat.getColor(context!!, R.color.red)
    }
 
    /**
     * Dropping the adapter reference makes the next setLoans build a fresh LibraryLoansAdapter
     * instead of reusing the detached one.
     */
    override fun unbindData() {
        recycle?.adapter = null
        loansAdapter = null
    }

    /**
     * Search wiring comes first so the box works while requests are pending. Only the loans
     * response, whether success or error, calls hideLoading; the fees and capacity responses leave
     * the loading state alone.
     */
    override fun bindData() {
        setupSearch()
        getLoans(object: DataProvider.Callback{
            override fun onSuccess() {
            }

            override fun onError() {
            }

        })
        getFees()
        showLoading()
        fetchCapacityData()
    }

    /**
     * While netid is null no request is made and callback is never called, so a caller waiting on
     * it gets no answer. context!! throws if the widget has no context.
     */
    private fun getLoans(callback: DataProvider.Callback?){
        netid?.let {
            LibraryDataProvider.getInstance(context!!)!!.requestUserLoans(context, it,
                object : LibraryDataProvider.LoanRequestCallback {
                override fun onSuccess(
                    info: LibraryDataProvider.LoanRequestInfo?,
                    libraryLoanResults: ArrayList<Loan>?
                ) {
                    // The loans are installed before the loading state is hidden, so the list or
                    // the no-loans message is ready when it shows.
                    setLoans(libraryLoanResults)
                    hideLoading()
                    callback?.onSuccess()
                }

                override fun onError() {
                    hideLoading()
                    callback?.onError()
                }
            })
        }
    }

    private fun getFees(){
        netid?.let {
            LibraryDataProvider.getInstance(context!!)!!.requestUserFees(context, it,
                object : LibraryDataProvider.FeeRequestCallback{
                override fun onSuccess(
                    info: LibraryDataProvider.FeeRequestInfo?,
                    libraryFeeResults: ArrayList<Fee>?
                ) {
                    // A null result list throws at the !!. Any fee entry adds its parsed balance
                    // to the total.
                    var total: Double = 0.0
                    for(fee in libraryFeeResults!!){
                        // Each balance has its dollar sign removed and is parsed as a decimal
                        // number, so a balance with cents such as "$2.50" keeps its cents.
                        total += fee.balance.replace("$", "").toDouble()
                    }
                    // The format uses the default locale, and ".00" is stripped so whole amounts
                    // drop their cents; under a US locale 3.0 shows as "$3" and 2.5 as "$2.50".
                    val price: String = NumberFormat.getCurrencyInstance().format(total).replace(".00", "")
                    setSubtitle("Fees: $price")
                }

                override fun onError() {
                    // Leave the fee subtitle as default
                }

            })
        }
    }

    /**
     * Connects the shared search view to the library catalog: text changes send a search, results
     * come back through setData, each row is formatted with a truncated title, the author and an
     * optional image, and tapping a row opens the library screen.
     */
    private fun setupSearch(){
        widgetSearchView!!.setParentWidget(this)
        widgetSearchView!!.setSearchHint("Library Catalog")
        widgetSearchView!!.setTextChangeListener(object: WidgetSearchView.SearchChangeListener{
            override fun textChanged(newQuery: String?) {
                Log.d(LibraryWidget::class.java.name, "Searching for: $newQuery")
                // Pending requests under this tag are cancelled before each new search is sent, so
                // responses for earlier keystrokes that are still pending are dropped.
                VolleyUtil.getInstance()?.cancelPendingRequests("library search volley", context)
                // The query is sent as "any,contains," followed by the raw text, together with the
                // fixed strings "0" and "50".
                LibraryDataProvider.getInstance(context!!)!!.requestLibrarySearch(context,
                    "any,contains,$newQuery", "0", "50",
                    object : LibraryDataProvider.LibrarySearchRequestCallback {
                        override fun onSuccess(
                            info: LibraryDataProvider.LibrarySearchRequestInfo?,
                            librarySearchResults: ArrayList<SearchResult>?
                        ) {
                            widgetSearchView!!.setData(librarySearchResults!!)
                        }

                        override fun onError() {
                            // Do nothing.
                        }

                    })

            }

            override fun filterChanged(newFilter: String?) {
            }

        })

        widgetSearchView!!.setSearchResultClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The tapped row's tag carries its SearchResult, which is passed to the library
                // screen along with the current query text.
                val result: SearchResult = v.tag as SearchResult
                fragmentDelegate!!.navigate(DashboardFragmentDirections.actionDashboardFragmentToLibraryFragment().setSearchResult(result).setSearchQuery(widgetSearchView!!.query))
            }

        })

        widgetSearchView!!.setFormatter(object : WidgetSearchView.SearchResultFormatter {
            override fun format(o: Any?): SearchListItemData {
                val result: SearchResult = o as SearchResult
                // Titles longer than 45 characters are cut to 45 and given "..."; a 60-character
                // title becomes 48 characters, and shorter titles pass through unchanged.
                val title = "${result.searchTitle.substring(0, if (result.searchTitle.length > 45) 45 else result.searchTitle.length)}${if (result.searchTitle.length > 45) "..." else ""}"
                val itemDataBuilder: SearchListItemData.Builder = SearchListItemData.Builder(title).secondaryText(result.searchAuthor)
                // A right-hand image is only requested when the link is neither null nor empty.
                return if(result.imgLink != null && result.imgLink != ""){
                    itemDataBuilder.rightImageUrl(result.imgLink).build()
                }else{
                    itemDataBuilder.build()
                }
            }

        })
    }

    /**
     * Only the loans are refreshed here; fees, hours and capacity keep their last values.
     * callback!! throws if the caller passes null and the request completes.
     */
    override fun updateWidget(location: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        getLoans(object: DataProvider.Callback{
            override fun onSuccess() {
                callback!!.onComplete(true)
            }

            override fun onError() {
                callback!!.onComplete(false)
            }

        })
    }

    private var widgetSearchView: WidgetSearchView? = null
    private var recycle: RecyclerView? = null
    private var noLoansTv: TextView? = null
    private var capOpenTv: OpenClosedView? = null
    private var capacityHolder: LinearLayout? = null
    private var loansAdapter: LibraryLoansAdapter? = null
    private var layoutManager: CustomGridLayoutManager? = null
    private var netid: String? = null

    /**
     * Builds the adapter on first use, otherwise hands it the new list, and then reattaches it to
     * the RecyclerView and the base class. A null or empty list hides the list and shows the
     * no-loans text instead.
     */
    private fun setLoans(loans: List<Loan?>?){
        if(loansAdapter == null) {
            loansAdapter = LibraryLoansAdapter(loans)
        }else{
            loansAdapter!!.setLoans(loans)
        }

        recycle!!.adapter = loansAdapter
        setRecyclerViewAdapter(loansAdapter)
        recyclerView = recycle

        if(loans == null || loans.isEmpty()) {
            recycle!!.visibility = View.GONE
            noLoansTv!!.visibility = View.VISIBLE
        }else{
            recycle!!.visibility = View.VISIBLE
            noLoansTv!!.visibility = View.GONE
            setupIndexer()
        }
    }

    /**
     * Inflates one loan card without attaching it to the parent, which the RecyclerView handles,
     * and gives the card the widget's fragmentDelegate once, when the holder is created.
     */
    inner class DirectoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.dashboard_widget_library_item, parent, false)
    ) {

        private val context: Context
        private val libraryCardView: LibraryWidgetListItemView

        init {
            context = parent.context
            libraryCardView = itemView.findViewById(R.id.library_widget_list_item)
            libraryCardView.setDelegate(fragmentDelegate)
        }

        fun getLibraryCardView(): LibraryWidgetListItemView {
            return libraryCardView
        }
    }

    /**
     * Holds the loans sorted by due date. After each new list it also refreshes the outer widget
     * through setupIndexer, hideFailedMessages and notifyDataChanged.
     */
    inner class LibraryLoansAdapter: RecyclerView.Adapter<DirectoryViewHolder> {


        /**
         * Can only be null before a constructor runs; both constructors and setLoans replace null
         * with an empty list.
         */
        private var loans: List<Loan?>? = null

        /**
         * Instantiates a new Library loans adapter.
         */
        constructor() {
            loans = ArrayList<Loan>()

        }
        /**
         * Instantiates a new Library loans adapter.
         *
         * @param loans the loans
         */
        constructor(loans: List<Loan?>?) {
            // Runs the full setLoans path during construction, including the outer widget's
            // setupIndexer and notifications.
            setLoans(loans)
        }

        /**
         * Gets loans.
         *
         * @return the loans
         */
        fun getLoans(): List<Loan?> {
            if (loans == null) {
                loans = ArrayList<Loan>()
            }
            return loans!!
        }

        /**
         * Sets loans, sorted by due date.
         *
         * @param loans the loans
         */
        fun setLoans(loans: List<Loan?>?) {
            this.loans = loans
            if (loans == null) {
                this.loans = ArrayList<Loan>()
            }
            // The unchecked cast lets the list be sorted in place, so the caller's list is
            // reordered; a null entry throws in the comparator, and a loan without a readable due
            // date sorts last.
            val anyList: List<Loan>? = this.loans as List<Loan>?
            if (anyList!!.size > 0) {
                Collections.sort(
                    anyList,
                    Comparator<Loan> { lhs, rhs ->
                        if (lhs.dueDateAsDate == rhs.dueDateAsDate) {
                            0
                        } else if (lhs.dueDateAsDate == null) 1
                        else if (rhs.dueDateAsDate == null) -1
                        else if (lhs.dueDateAsDate!!.after(rhs.dueDateAsDate)) 1 else -1
                    })
            }
            // this@LibraryWidget names the outer widget explicitly; the two calls after it, having
            // no adapter member of that name, resolve to the outer widget as well.
            this@LibraryWidget.setupIndexer()
            hideFailedMessages()
            notifyDataChanged()
            // Every row is redrawn, since the whole list may have been reordered.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType:  Int): LibraryWidget.DirectoryViewHolder {
            return DirectoryViewHolder(parent)
        }

        override fun onBindViewHolder( holder: LibraryWidget.DirectoryViewHolder, position:  Int) {
            // Null entries are skipped; a card is only updated for a non-null loan.
            if (this.loans!![position] != null) {
                holder.getLibraryCardView().setLoan(this.loans!![position]!!)
            }
        }

        override fun getItemCount(): Int {
            // Returns 0 while the list is still null, before a constructor has set it.
            return loans?.size ?: 0
        }
    }
}
