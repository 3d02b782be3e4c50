/*
 * Provides the dashboard's search panel, which shows results from every registered data provider
 * in one list. Text typed into the query field is debounced and then submitted. The submit clears
 * the list, shows the progress bar and asks each provider in the download manager to search.
 * Results stored through addResults are kept per source name in searchResults and flattened by
 * getFlatResults into header and result rows, filtered by the selected tab. Tapping a result
 * reports analytics, hides the keyboard, marks the query for restore() and opens the result after
 * a delay.
 */
package edu.iastate.MyState.modules.dashboard.views

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.DataProvider.DownloadManager
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dining.model.DiningDataProvider
import edu.iastate.MyState.modules.events.model.EventsDataProvider
import edu.iastate.MyState.util.Extras.snake.Snake

import io.realm.RealmObject

import java.util.Collections
import java.util.Comparator
import java.util.Locale

@Suppress("JoinDeclarationAndAssignment")
class AppSearchView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
  RelativeLayout(context, attrs), SearchView.OnQueryTextListener,
  SearchFilterTab.SearchFilterListener,
  View.OnClickListener {

  /**
   * Shared by every instance: the keyboard listener is static, and the Handler is built on the
   * thread that first touches the companion and posts to that thread's looper.
   */
  companion object {
    var keyboardCloseListener: KeyboardCloseListener? = null
    val handler = Handler()
  }

  var resultsRecyclerView: RecyclerView

  @JvmField
  var resultsContainer: ViewGroup
  private val searchFilterTab: SearchFilterTab

  private val progressBar: ProgressBar

  @JvmField
  var clearTextButton: ImageView

  @JvmField
  var searchQuerySection: SearchEditText

  /**
   * Latest results per source name. A name maps to an empty list after clearAll or after a
   * provider returns nothing.
   */
  private val searchResults: HashMap<String, List<SearchResult>>

  /**
   * Last submitted query, reused for analytics and by restore().
   */
  private var savedQuery: String? = ""
  /**
   * Set when a result is tapped, so the next restore() re-submits savedQuery once.
   */
  private var needsRestore = false

  @JvmField
  var searchBar: LinearLayout
  private var searchView: SearchView? = null

  var downloadManager: DownloadManager

  /**
   * Assigned inside setupSearchQuery, which init calls, so it is ready before prepare() uses it.
   */
  lateinit var diningDataProvider: DiningDataProvider

  private var delegate: DashboardFragment? = null

  private var adapter: Adapter? = null

  /**
   * Guards the one-time data loading in prepare().
   */
  private var prepared = false

  private var count = 0


  init {
    val inflater = LayoutInflater.from(context)
    inflater.inflate(R.layout.view_app_search_view, this)
    searchBar = findViewById(R.id.search_bar)
    resultsRecyclerView = findViewById(R.id.results_list)
    resultsContainer =
    findViewById(R.id.results_container)
    searchFilterTab = findViewById(R.id.search_filter_tab)
    progressBar = findViewById(R.id.progress)
    clearTextButton = findViewById(R.id.clear_btn)
    clearTextButton.visibility = View.GONE
    searchQuerySection = findViewById(R.id.search_query_section)
    // Add the listener to the filter buttons
    searchFilterTab.setListener(this)
    searchResults = HashMap()
    resultsRecyclerView.layoutManager = LinearLayoutManager(context,
      RecyclerView.VERTICAL,
      false)
    // The adapter starts with the placeholder list; searchResults is still empty, so this is one
    // empty row.
    adapter = Adapter(getFlatResults())
    resultsRecyclerView.adapter = adapter
    // Deferred until the tab has been attached and laid out, so the default tab and the hidden
    // results container are applied after inflation.
    searchFilterTab.post {
      searchFilterTab.setDefault()
      resultsContainer.alpha = 0f
      resultsContainer.visibility = View.GONE
    }

    setupSearchQuery()
    // Assigned after setupSearchQuery, but the debounced runnable that reaches clearAll only fires
    // 250 ms after a text change, so downloadManager is set by then.
    downloadManager = DownloadManager.getInstance(context!!)

  }

  private fun setupSearchQuery() {
    // Runs once typing pauses. A non-blank query is submitted through onQueryTextChange; an empty
    // field hides the clear button and resets every source to an empty list.
    val runnable = Runnable {
      searchQuerySection.setTextColor(resources.getColor(R.color.colorOnSurface))
      val query = searchQuerySection.text.toString()
      // Pass query to onQueryTextChange to reuse the text change listener
      onQueryTextChange(query)
      if (query.isEmpty()) {
        clearTextButton.visibility = View.GONE
        if (query.trim { it <= ' ' }.isEmpty()) {
          resultsRecyclerView.visibility = View.GONE
          clearAll()
        }
      }
    }
    searchQuerySection.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable) {
        if (!editable.toString().isEmpty()) {
          clearTextButton.visibility = View.VISIBLE
          // The click listener is attached once, on the first non-empty text, and reused
          // afterwards.
          if (!clearTextButton.hasOnClickListeners()) {
            clearTextButton.setOnClickListener(object : OnClickListener {
              override fun onClick(v: View) {
                clearTextButton.visibility = View.GONE
                searchQuerySection.setText("")
                resultsRecyclerView.visibility = View.GONE
                clearAll()
              }
            })
          }
        }
        // Debounce the search until typing pauses
        handler.removeCallbacks(runnable)
        // Each keystroke cancels the pending run, so typing "abc" quickly produces a single search
        // for "abc" 250 ms after the last key.
        handler.postDelayed(runnable, 250)
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Not using this or onTextChanged, but they are required to override
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }
    })
    this.diningDataProvider = DiningDataProvider.getInstance(context)
  }

  fun setKeyboardCloseListener(keyboardCloseListener: KeyboardCloseListener?) {
    // Only the first registered listener is kept
    if (Companion.keyboardCloseListener == null) {
      Companion.keyboardCloseListener = keyboardCloseListener
    }
  }

  fun setSearchView(searchView: SearchView?) {
    this.searchView = searchView
  }


  override fun onQueryTextSubmit(query: String): Boolean {
    // Giving the list a background also serves as the flag getFlatResults checks; until the first
    // submit, any source with results collapses the list to one empty row.
    resultsRecyclerView.background = ColorDrawable(ContextCompat.getColor(context, R.color.colorSurface))

    resultsRecyclerView.visibility = View.VISIBLE
    // Ensures that empty view is not shown before providers return results
    adapter!!.notifyDataSetChanged(ArrayList())
    // Hidden again by the first addResults call from any source, not when all of them have
    // answered.
    progressBar.visibility = View.VISIBLE
    savedQuery = query

    searchAll(query)

    // Returning false leaves default handling of the submit to the SearchView.
    return false
  }

  /**
   * One exact query also starts the Snake activity through the fragment, which must be set by
   * then. Every query is then sent to every provider, each with this view and its own key.
   */
  private fun searchAll(query: String) {

    // some easter eggs
    if (query == "myst8") {
      this.delegate!!.requireActivity().startActivity(Intent(delegate!!.activity, Snake::class.java))
    }

    for (module in downloadManager.dataProviders!!.entries) {
      if (module != null) {
        (module.value as DataProvider?)?.search(query, this, module.key as String)
      }
    }
  }




  /**
   * Stores an empty list under every provider key; each call rebuilds the flattened list, so with
   * a single filter selected each source shows its header and an empty row.
   */
  fun clearAll() {
    for (module in downloadManager.dataProviders!!.entries) {
      addResults(ArrayList(), module.key as String)
    }
  }

  /**
   * Blank or whitespace-only text is ignored here; clearing is handled by the debounce runnable
   * and the clear button.
   */
  override fun onQueryTextChange(query: String): Boolean {
    if (!query.trim { it <= ' ' }.isEmpty()) {
      onQueryTextSubmit(query)
    }
    return false
  }

  /**
   * Builds the rows the adapter shows: a header row holds the source name, a result row holds a
   * SearchResult. Sources are ordered by how many results they have, fewest first.
   */
  private fun getFlatResults(): ArrayList<ResultPlaceHolder> {
    val displayResultList = ArrayList<ResultPlaceHolder>()
    // The map is copied into a list so its entries can be sorted; HashMap iteration order is
    // otherwise unspecified.
    val sortedMap = ArrayList(searchResults.entries)
    Collections.sort(sortedMap, ResultComparator())
    for (resultSource in sortedMap) {
      /*
        People and Departments are part of the same filter tab so just allow both of them.
      */
      val bothIndex = searchFilterTab.current
        .equals("Directory", ignoreCase = true) &&
                (resultSource.key
                .equals("people", ignoreCase = true) ||
                        resultSource.key.equals("departments",
                        ignoreCase = true))
      // Skip this source if it is not part of the current filter
      if (!resultSource.key.lowercase(Locale.getDefault())
          .contains(searchFilterTab.current.lowercase(Locale.getDefault()))
        && !bothIndex
        && !searchFilterTab.isCurrentAll()) { continue }
      // A source is kept if its lowercased key contains the lowercased tab name, if the Directory
      // tab covers people or departments, or if All is selected. For example, the "people" key
      // passes under "Directory", and "dining" passes under "Dining".
      if (resultSource.value.isNotEmpty()) {
        if (this.resultsRecyclerView.background == null) {
          /*
            result doesnt actually matter here, its just a signal flag.
           */
          displayResultList.add(ResultPlaceHolder(false, EmptySearchResult()))
          // Returns early with a single empty row, discarding any rows already added for earlier
          // sources.
          return displayResultList
        }
        // Add the source name as a header
        displayResultList.add(ResultPlaceHolder(true, resultSource.key))
        // Add all its results as results
        for (result in resultSource.value) {
          displayResultList.add(ResultPlaceHolder(false, result ))
        }
      } else {
        // Not allow to show "No results" when "All" filter selected
        if (!searchFilterTab.isCurrentAll()) {
          displayResultList.add(ResultPlaceHolder(true, resultSource.key))
          // This signals the rendered that it should render a new view, it doesn't actually
          // use the result in any way, this is just the easiest way to do this
          // Add a empty result with a isHeader of false to signal it is not for a module,
          // that is kinda a hack but works
          displayResultList.add(ResultPlaceHolder(false, EmptySearchResult()))
        }
      }
      // will fall back if empty results for all search
      if (searchFilterTab.isCurrentAll() && sortedMap.isEmpty()) {
        displayResultList.add(ResultPlaceHolder(false, EmptySearchResult()))
      }
    }
    // Guarantees at least one row, so the adapter always has an empty-result view to show when
    // nothing matched.
    if (displayResultList.isEmpty()) {
      displayResultList.add(ResultPlaceHolder(false, EmptySearchResult()))
    }
    return displayResultList
  }

  /**
   * Rebuilds the rows from the stored results under the new tab; no new search is started.
   */
  override fun filterSelected(filter: String?) {
    adapter!!.notifyDataSetChanged(getFlatResults())
  }

  interface DataCallback {
    fun onComplete()
  }

  /**
   * Providers report under a source name; a repeated name replaces that source's previous results
   * rather than appending.
   */
  fun addResults(
    outcomes: List<SearchResult>,
    name: String) {
    progressBar.visibility = GONE
    searchResults[name] = outcomes
    adapter!!.notifyDataSetChanged(getFlatResults())

  }

  interface DataLoadedCallback {
    fun onSuccess()
  }




  /**
   * Needs setFragmentDelegate first, since the realm comes from the delegate. Dining and events
   * data load only on the first call; the filter tab is reset on every call.
   */
  fun prepare(supportActivity: MainActivity?) {
    if (!prepared) {
      diningDataProvider.loadData(supportActivity, null, delegate!!.realm, null)
      EventsDataProvider.getInstance(context)
        .loadData(context, delegate!!.realm, null, false, null)
      prepared = true
    }
    searchFilterTab.setDefault()
  }


  /**
   * Every row gets this listener, but only rows tagged with a SearchResult act; headers carry an
   * empty string tag.
   */
  override fun onClick(v: View) {
    //part of result list
    if (v.tag is SearchResult) {
      // Without a fragment nothing happens; otherwise the saved query is reported before the
      // selected item's title.
      if (delegate == null) return else if (savedQuery != null && savedQuery!!.isNotEmpty() && this.delegate!!.analytics != null) {
        this.delegate!!.analytics?.reportSearchContent("dashboard_search_string",
          savedQuery)
      }
      if (this.delegate!!.analytics != null) {
        this.delegate!!.analytics?.reportSelectContent("dashboard_search_item",
          (v.tag as SearchResult).getResultTitle())
      }
      val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(searchQuerySection.windowToken, 0)
      // Lets the next restore() put the query back, for example when the user comes back to
      // search.
      needsRestore = true
      val result = v.tag as SearchResult
      // The 500 ms delay lets the keyboard finish hiding before the search menu item is closed and
      // the result is opened through the fragment.
      Handler().postDelayed({
        val searchItem =
          this.delegate!!.menu?.findItem(R.id.dashboard_action_search)
        if (searchItem != null) {
          this.delegate!!.handleSearchClosed(searchItem)
        }
        result.onResultSelected(delegate)
      }, 500)
    }
  }

  /**
   * Puts the views back in their initial state and clears the static keyboard listener, so an edit
   * field cannot call a listener from a destroyed fragment.
   */
  fun onDestroyView() {
    resultsContainer.visibility = VISIBLE
    resultsContainer.clearAnimation()
    searchQuerySection.visibility = GONE
    clearTextButton.visibility = GONE
    keyboardCloseListener = null
  }


  /**
   * Restores the searched query.
   * @return true if search was restored
   */
  fun restore():
    Boolean {
    // Passing true to setQuery submits the query again, so results are fetched anew. The flag is
    // cleared even when no SearchView is set.
    if (needsRestore) {
      if (searchView != null) {
        searchView!!.setQuery(savedQuery,
          true)
      }
      needsRestore = false
      return true
    }
    return false
  }

  fun setFragmentDelegate(
    dashboardFragment: DashboardFragment?) {
    this.delegate = dashboardFragment


  }

  // ===================================================
  // Classes
  // ===================================================
  private class ResultComparator : Comparator<Map.Entry<String, List<SearchResult>>> {
    /**
     * Ascending by result count: sources with 3, 0 and 5 results are ordered 0, 3, 5.
     */
    override fun compare (a: Map.Entry<String, List<SearchResult>>, b: Map.Entry<String, List<SearchResult>>): Int {
      return a.value.size.compareTo(b.value.size)
    }
  }

  /**
   * View type 0 is a header row and type 1 is a result row, matching the isHeader flag of each
   * placeholder.
   */
  inner class Adapter(var results: ArrayList<ResultPlaceHolder>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
      return if (!results!![position].isHeader) {
        1
      } else {
        0
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return if (viewType == 0) {
        HeaderHolder(parent)
      } else ResultHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      try {
        holder.itemView.setOnClickListener(this@AppSearchView)
        if (getItemViewType(position) == 0) {
          val headerHolder: HeaderHolder = holder as HeaderHolder
          headerHolder.header.setHeaderName(
            getItem(position).toString())
          // Headers get an empty tag so clicks on them are not treated as results
          holder.itemView.tag = ""
        }
        else {
          val resultHolder: ResultHolder = holder as ResultHolder
          val result: SearchResult = getItem(position) as SearchResult
          // Realm objects that are no longer valid are not read; their row is bound without new
          // text or tag.
          if (result !is RealmObject || result.isValid()) {
            resultHolder.item.setPrimaryText(result.getResultTitle())
            resultHolder.item.reset()
            // Subtitle text is set only when the result returns one; reset() runs first to clear
            // what the recycled view showed before.
            val subtitle = result.getResultSubtitle(delegate)
            resultHolder.itemView.tag = result
            if (subtitle != null) {
              resultHolder.item.setSecondaryText(subtitle)
            }
          }
        }
      } catch (e: IllegalStateException) {
        // A failure while binding is recorded in Crashlytics and logged, so the row stays as it
        // was and the list keeps working.
        FirebaseCrashlytics.getInstance().recordException(e)
        Log.e(::AppSearchView.javaClass.name, "For some reason, the class was deleted by another thread before it could even load, most likely was made to be invisible")
      }

    }



    fun getItem(position: Int): Any? {
      return results!![position].result
    }

    override fun getItemCount(): Int {
      return results!!.size
    }

    /**
     * Replaces the whole list and redraws every row; callers pass a freshly built list from
     * getFlatResults.
     */
    fun notifyDataSetChanged(flatResults: ArrayList<ResultPlaceHolder>) {
      results = flatResults
      notifyDataSetChanged()
    }
  }

  inner class ResultHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ListItemView(parent.context)) {
    val item: ListItemView = itemView as ListItemView
  }

  inner class HeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ListHeaderView(parent.context)) {
    val header: ListHeaderView = itemView as ListHeaderView
  }

  /**
   * For header rows, result is the source name string; otherwise it is a SearchResult, possibly an
   * EmptySearchResult.
   */
  inner class ResultPlaceHolder(val isHeader: Boolean, val result: Any)

  interface KeyboardCloseListener {
    fun onKeyboardClosed()
  }

  class SearchEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
   {

    /**
     * Back hides the keyboard and notifies the shared listener. Only Back is consumed here; other
     * key events get the default handling.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
      // Detect when the back button is pressed
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        val inputMethodManager =
          context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (inputMethodManager != null) {
          inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
        keyboardCloseListener?.onKeyboardClosed()
        return true
      }
      return super.onKeyPreIme(keyCode, event)
    }

  }

  /**
   * Marks an "empty" row: it has no title or subtitle, and selecting it does nothing.
   */
  private inner class EmptySearchResult : SearchResult {
    override fun getResultTitle(): String {
      return ""
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
      return null
    }

    override fun onResultSelected(delegate: DashboardFragment?) {}
  }


}
