/*
 * Drives the library catalog search screen: a search field, a paged result list, a recent-searches
 * list and a detail pane for one result. Typing is debounced through a Handler, and the IME search
 * key, a recent-search tap or a filter change each reset the offset and list before calling
 * performSearch. performSearch builds a "field,filter,query" string from SharedPreferences and
 * asks LibraryDataProvider for a page of ten, and scrolling to the bottom fetches the next page
 * into the same shared list. A generation counter lets only the newest search's replies touch the
 * views. Tapping a result saves the query to a capped string set of recents and swaps the list for
 * the detail pane, which Back reverses. View references are nulled in onDestroyView, and the
 * search callbacks check rootView before using them.
 */
package edu.iastate.MyState.modules.library.fragments

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.application.views.MyStateMenuBuilder
import edu.iastate.MyState.modules.library.LibraryDataProvider
import edu.iastate.MyState.modules.library.Models.SearchResult
import edu.iastate.MyState.modules.library.Models.ViewPagerPosition

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class SearchFragment : MyStateFragment() {

    /**
     * Backing list for the results adapter. It is reset to a new empty list before each new search
     * so performSearch treats the request as a first page, then replaced by the first page's list
     * and appended to by later pages.
     */
    private var searchResults: ArrayList<SearchResult>? = null

    /**
     * Holds LIBRARY_FIELD and LIBRARY_FILTER, which the filter menu writes and performSearch
     * reads; recent searches go through the inherited sharedPrefs instead.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var userSearch: EditText? = null
    private var searchView: LinearLayout? = null
    private var detailView: LinearLayout? = null
    /**
     * searchQuery and result hold a detail request that arrived before the views existed;
     * searchLoaded marks it pending until onCreateView or onCreateOptionsMenu replays it.
     */
    private var searchQuery: String? = null
    private var result: SearchResult? = null
    private var rootView: View? = null
    /**
     * Set while a search request is in flight so the scroll listener does not start another page
     * request; cleared in the callbacks.
     */
    private var loadingResults = false
    /**
     * True while the detail pane replaces the result list; onBackPressed uses it to decide what
     * Back closes.
     */
    private var detailViewIsOpen = false
    private var searchLoaded = false
    lateinit var libraryDataProvider: LibraryDataProvider
    private var recyclerView: RecyclerView? = null
    private var recyclerAdapter: RecyclerAdapter? = null
    private var numResults: TextView? = null
    private var noResultsText: TextView? = null
    private var moreProgress: ProgressBar? = null
    private var filterIcon: MenuItem? = null
    private var myStateMenu: MyStateMenu? = null

    /**
     * Index of the first result to request; 0 marks a first page, and each bottom-of-list scroll
     * adds 10, giving 0, 10, 20 for the first three pages.
     */
    private var offSet = 0
    /**
     * Page size sent to the provider as a string; the scroll listener uses literal 10s that match
     * it.
     */
    private val SEARCH_LIMIT = "10"
    /**
     * Incremented for each first-page request; every callback compares its captured value against
     * it and drops the reply when a newer search has started.
     */
    private var searchGeneration = 0

    /**
     * Runs input_finish_checker after typing stops; pending posts are removed on every text change
     * and in onDestroyView.
     */
    private val handler = Handler()
    /**
     * Debounce delay in milliseconds between the last non-empty edit and the automatic search.
     */
    private val delay: Long = 750
    /**
     * Time of the last non-empty edit in System.currentTimeMillis units, read by
     * input_finish_checker.
     */
    private var last_text_edit: Long = 0

    private var recentSearch: LinearLayout? = null
    private var recentRecycler: RecyclerView? = null
    private var recentAdapter: RecentRecyclerAdapter? = null
    /**
     * Snapshot of the stored recent-search set that RecentRecyclerAdapter reads by index; it is
     * rebuilt from sharedPrefs and followed by notifyDataSetChanged after each save.
     */
    private var recentQueries: ArrayList<String>? = null

    /**
     * True while the first page of a search is pending; decides whether an empty or failed reply
     * shows the no-results state or only a toast about more results.
     */
    var initialLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the window from resizing or panning for the soft keyboard, so the layout stays put
        // while typing.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // Needed so onCreateOptionsMenu runs and the filter and alert icons are added.
        setHasOptionsMenu(true)

        // Assigned here, before any listener that calls performSearch can fire, since the property
        // is lateinit.
        libraryDataProvider = LibraryDataProvider.getInstance(requireContext())
        sharedPreferences = supportActivity?.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Resets the field and phrase filter to any and contains each time the view is created,
        // matching the menu's default radio choices All and contains.
        sharedPreferences?.edit()?.putString("LIBRARY_FILTER", "contains")?.apply()
        sharedPreferences?.edit()?.putString("LIBRARY_FIELD", "any")?.apply()

        rootView = inflater.inflate(R.layout.fragment_library_search, container, false)
        numResults = rootView?.findViewById(R.id.library_search_num_results)
        numResults?.visibility = View.GONE
        recentSearch = rootView?.findViewById(R.id.library_recent_searches)
        recentRecycler = rootView?.findViewById(R.id.recent_searches_recycler)
        recentRecycler?.layoutManager = LinearLayoutManager(context)
        recentQueries = ArrayList()
        recentAdapter = RecentRecyclerAdapter(context)
        recentRecycler?.adapter = recentAdapter

        // Clearing the field also fires afterTextChanged with empty text; this handler
        // additionally hides the keyboard, the result list, the paging spinner and the no-results
        // text, and shows the recents panel.
        var closeSearch = rootView?.findViewById<View>(R.id.library_search_close)
        closeSearch?.setOnClickListener{
            (rootView?.findViewById<View>(R.id.library_search_field) as EditText).text.clear()
            numResults?.text = "No Results"
            numResults?.visibility = View.GONE
            // The keyboard is only hidden while the fragment is attached, since requireActivity
            // throws otherwise.
            if(activity != null) {
                val imm: InputMethodManager = requireActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((rootView?.findViewById<View>(R.id.library_search_field) as EditText).windowToken, 0)
            }
            recyclerView!!.visibility = View.GONE
            hideProgressView()
            noResultsText!!.visibility = View.GONE
            recentSearch?.visibility = View.VISIBLE
        }

        detailView = rootView?.findViewById(R.id.detail_search_view)
        searchView = rootView?.findViewById(R.id.search_result_view)
        moreProgress = rootView?.findViewById(R.id.more_progress_bar)
        userSearch = rootView?.findViewById((R.id.library_search_field))
        userSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search key starts a search; other actions return false so the
                // editor handles them itself.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty list and offset 0 make performSearch treat this as a first page and
                    // bump the generation.
                    searchResults = ArrayList()
                    offSet = 0
                    performSearch()

                    // The recents list is reloaded from the stored set after saving, so it shows
                    // the capped, de-duplicated set rather than a local append.
                    saveSearchToRecents()
                    recentQueries = ArrayList()
                    recentQueries!!.addAll(sharedPrefs?.getStringSet("recent_lib_search", null)!!)
                    recentAdapter!!.notifyDataSetChanged()

                    if(activity != null) {
                        val imm: InputMethodManager = requireActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(rootView?.findViewById<View>(R.id.library_search_field)?.windowToken, 0)
                    }
                    return true
                } else {
                    return false
                }
            }
        })
        userSearch?.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Cancels any pending automatic search on every change, so only the post from the
                // latest keystroke can survive.
                handler.removeCallbacks(input_finish_checker)
            }

            override fun afterTextChanged(editable: Editable) {
                // Typing c, a, t 200 ms apart posts the checker three times, but each earlier post
                // is removed, leaving one run about 750 ms after the t.
                if(editable.isNotEmpty()) {
                    last_text_edit = System.currentTimeMillis()
                    handler.postDelayed(input_finish_checker, delay)
                } else {
                    // onTextChanged already removed any pending run, so empty text only shows
                    // recents and hides the count and list.
                    numResults?.text = "No Results"
                    numResults?.visibility = View.GONE
                    recentSearch?.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

        })
        searchResults = ArrayList()
        noResultsText = rootView?.findViewById(R.id.no_library_results)

        // With no stored recents yet, the recents panel is hidden and the no-results text shown
        // instead; otherwise the stored set is copied into recentQueries.
        if(sharedPrefs?.getStringSet("recent_lib_search", null) == null) {
            recentSearch?.visibility = View.GONE
            noResultsText?.visibility = View.VISIBLE
        } else {
            recentQueries = ArrayList()
            recentQueries!!.addAll(sharedPrefs?.getStringSet("recent_lib_search", null)!!)
            recentAdapter!!.notifyDataSetChanged()
        }

        // Set up recycler view
        recyclerView = rootView?.findViewById(R.id.search_results)
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page when scrolling settles at the bottom (canScrollVertically(1)
                // is false), at least ten results are held and no request is in flight; with 10
                // results shown, offset moves from 0 to 10 and results 11 to 20 are appended.
                if (!recyclerView.canScrollVertically(1) && searchResults!!.size >= 10 && !loadingResults) {
                    offSet += 10
                    showProgressView()
                    performSearch()
                }
            }
        })

        // The list stays hidden until a search returns results.
        recyclerView?.visibility = View.GONE

        // Replays a detail request stashed by showDetailView before the views existed, but only
        // once the options menu has created filterIcon, which showDetailView dereferences.
        if(searchLoaded && filterIcon != null) {
            showDetailView(result, searchQuery)
            searchLoaded = false
        }

        return rootView
    }

    /**
     * Stores the current field text in the recent_lib_search string set, keeping at most ten
     * entries: when ten or more are stored, only the first nine the set iterates are kept before
     * the new one is added. Because the value is a set, repeating a query adds no entry; ten
     * stored plus a query already among the kept nine leaves nine.
     */
    private fun saveSearchToRecents() {
        // create or add to this set
        if(sharedPrefs?.getStringSet("recent_lib_search", null) == null) {
            val newQueries = hashSetOf(userSearch!!.text.toString())
            sharedPrefs?.edit()?.putStringSet("recent_lib_search", newQueries)?.apply()
        } else {
            var search_queries: Set<String>? = sharedPrefs?.getStringSet("recent_lib_search", null)
            val finalQueries = arrayListOf<String>()
            if(search_queries!!.size >= 10) {
                // add all queries up to 9 and add new query
                var index = 0
                for(query in search_queries) {
                    // index++ compares before incrementing, so indexes 0 to 8 are kept and the
                    // tenth element ends the loop.
                    if(index++ < 9) {
                        finalQueries.add(query)
                    } else {
                        break
                    }
                }
            } else {
                // add all queries and add new query
                finalQueries.addAll(search_queries)
            }
            finalQueries.add(userSearch!!.text.toString())
            // A new HashSet is written rather than changing the set returned by getStringSet.
            sharedPrefs?.edit()?.putStringSet("recent_lib_search", finalQueries.toHashSet())?.apply()
        }
    }

    /**
     * When the views exist, shows the detail and puts its query in the search field; before
     * onCreateView has run searchView is null, so the pair is stashed and searchLoaded set for a
     * later replay.
     */
    fun showDetailView(result: SearchResult?, query: String?) {
        if (searchView != null) {
            showDetailView(result)
            userSearch!!.setText(query)
        } else {
            searchLoaded = true
            searchQuery = query
            this.result = result
        }
    }

    /**
     * Swaps the result list for the detail pane and fills each labelled section, hiding a section
     * and its header when its text is empty. It dereferences filterIcon, so it must run after
     * onCreateOptionsMenu has created the menu.
     */
    @SuppressLint("SetTextI18n")
    fun showDetailView(result: SearchResult?) {
        detailViewIsOpen = true
        enableBackButtonForDeepestLevelFragment()
        searchView!!.visibility = View.GONE
        val scrollView: ScrollView = rootView!!.findViewById(R.id.detail_scroll_view)
        // Resets the scroll so a new result opens at its title rather than where the previous one
        // was left.
        scrollView.fullScroll(View.FOCUS_UP)
        detailView!!.visibility = View.VISIBLE

        val title: TextView = rootView!!.findViewById(R.id.search_detail_title)
        title.text = result!!.searchTitle
        if (result.searchTitle.isEmpty()) {
            title.visibility = View.GONE
        } else {
            title.visibility = View.VISIBLE
        }

        val authorHead: TextView = rootView!!.findViewById(R.id.search_detail_author_header)
        val authorDetail: TextView = rootView!!.findViewById(R.id.search_detail_author)
        // Turns each literal $$Q marker and each "; " separator into a line break, so "A$$QB; C"
        // shows A, B and C on separate lines.
        var authors = result.searchAuthor.replace(Regex("\\\$\\\$Q"), "\n")
        authors = authors.replace(Regex("""; """), "\n")
        authorDetail.text = authors
        // Visibility here is decided from the displayed text after replacement.
        if (authorDetail.text.isEmpty()) {
            authorHead.visibility = View.GONE
            authorDetail.visibility = View.GONE
        } else {
            authorDetail.visibility = View.VISIBLE
            authorHead.visibility = View.VISIBLE
        }

        val subjectHeader: TextView = rootView!!.findViewById(R.id.search_detail_subjects_header)
        val subjectDetail: TextView = rootView!!.findViewById(R.id.search_detail_subjects)
        subjectDetail.text = result.subjects
        if (result.subjects.isEmpty()) {
            subjectHeader.visibility = View.GONE
            subjectDetail.visibility = View.GONE
        } else {
            subjectDetail.visibility = View.VISIBLE
            subjectHeader.visibility = View.VISIBLE
        }

        val descriptionHeader: TextView = rootView!!.findViewById(R.id.search_detail_description_header)
        val descriptionDetail: TextView = rootView!!.findViewById(R.id.search_detail_description)
        val gradient: View = rootView!!.findViewById(R.id.description_gradient)
        val moreDescription: TextView = rootView!!.findViewById(R.id.more_description)
        descriptionDetail.text = result.description
        if (result.description.isEmpty()) {
            descriptionHeader.visibility = View.GONE
            descriptionDetail.visibility = View.GONE
            gradient.visibility = View.GONE
            moreDescription.visibility = View.GONE
        } else {
            // Line count is only known after layout, so a one-shot global layout listener measures
            // it and removes itself first so later layouts do not re-run it. More than five lines
            // shows the gradient and the more link, otherwise both are hidden, and the text is
            // capped at five lines in both cases.
            val vto = descriptionDetail.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    descriptionDetail.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (descriptionDetail.lineCount > 5) {
                        descriptionDetail.maxLines = 5
                        descriptionDetail.visibility = View.VISIBLE
                        descriptionHeader.visibility = View.VISIBLE
                        gradient.visibility = View.VISIBLE
                        moreDescription.visibility = View.VISIBLE
                    } else {
                        descriptionDetail.maxLines = 5
                        descriptionDetail.visibility = View.VISIBLE
                        descriptionHeader.visibility = View.VISIBLE
                        gradient.visibility = View.GONE
                        moreDescription.visibility = View.GONE
                    }
                }
            })
            // Toggles between five lines and the full line count: text of five lines or fewer is
            // left alone, an expanded text (maxLines equals lineCount) animates back to five,
            // otherwise it animates out to lineCount. Duration is 10 ms per extra line, so 25
            // lines animate for (25 - 5) * 10 = 200 ms.
            descriptionDetail.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (descriptionDetail.lineCount <= descriptionDetail.maxLines && descriptionDetail.maxLines == 5)
                        return
                    if (descriptionDetail.maxLines == descriptionDetail.lineCount) {
                        val ta = ObjectAnimator.ofInt(descriptionDetail, "maxLines", 5)
                        ta.setDuration(((descriptionDetail.lineCount - 5) * 10).toLong()).start()
                        (gradient).visibility = View.VISIBLE
                        moreDescription.visibility = View.VISIBLE
                    } else {
                        val ta = ObjectAnimator.ofInt(descriptionDetail, "maxLines", descriptionDetail.lineCount)
                        ta.setDuration(((descriptionDetail.lineCount - 5) * 10).toLong()).start()
                        gradient.visibility = View.GONE
                        moreDescription.visibility = View.GONE
                    }
                }
            })
        }

        val publisherHeader: TextView = rootView!!.findViewById(R.id.search_detail_publisher_header)
        val publisherDetail: TextView = rootView!!.findViewById(R.id.search_detail_publisher)
        publisherDetail.text = result.publisher
        if (result.publisher.isEmpty()) {
            publisherHeader.visibility = View.GONE
            publisherDetail.visibility = View.GONE
        } else {
            publisherDetail.visibility = View.VISIBLE
            publisherHeader.visibility = View.VISIBLE
        }

        val relatedTitlesHeader: TextView = rootView!!.findViewById(R.id.search_detail_related_titles_header)
        val relatedTitlesDetail: TextView = rootView!!.findViewById(R.id.search_detail_related_titles)
        // Drops each literal $$C marker and turns each $$V marker into a line break before
        // display.
        var relatedTitles = result.relatedTitles.replace(Regex("\\\$\\\$C"), "")
        relatedTitles = relatedTitles.replace(Regex("\\\$\\\$V"), "\n")
        relatedTitlesDetail.text = relatedTitles
        if (relatedTitlesDetail.text.isEmpty()) {
            relatedTitlesHeader.visibility = View.GONE
            relatedTitlesDetail.visibility = View.GONE
        } else {
            relatedTitlesDetail.visibility = View.VISIBLE
            relatedTitlesHeader.visibility = View.VISIBLE
        }

        val creationDateHeader: TextView = rootView!!.findViewById(R.id.search_detail_creation_date_header)
        val creationDateDetail: TextView = rootView!!.findViewById(R.id.search_detail_creation_date)
        creationDateDetail.text = result.creationDate
        if (result.creationDate.isEmpty()) {
            creationDateHeader.visibility = View.GONE
            creationDateDetail.visibility = View.GONE
        } else {
            creationDateHeader.visibility = View.VISIBLE
            creationDateDetail.visibility = View.VISIBLE
        }

        val formatHeader: TextView = rootView!!.findViewById(R.id.search_detail_format_header)
        val formatDetail: TextView = rootView!!.findViewById(R.id.search_detail_format)
        var format = result.format
        // Each "; " separator becomes its own line; visibility follows the untransformed field.
        format = format.replace(Regex("; "), "\n")
        formatDetail.text = format
        if(result.format.isEmpty()) {
            formatHeader.visibility = View.GONE
            formatDetail.visibility = View.GONE
        } else {
            formatDetail.visibility = View.VISIBLE
            formatHeader.visibility = View.VISIBLE
        }

        val notesHeader: TextView = rootView!!.findViewById(R.id.search_detail_notes_header)
        val notesDetail: TextView = rootView!!.findViewById(R.id.search_detail_notes)
        var notes = result.notes
        // Same "; " to line-break split as the format field, with visibility taken from the
        // transformed text.
        notes = notes.replace(Regex("; "), "\n")
        notesDetail.text = notes
        if(notes.isEmpty()) {
            notesHeader.visibility = View.GONE
            notesDetail.visibility = View.GONE
        } else {
            notesHeader.visibility = View.VISIBLE
            notesDetail.visibility = View.VISIBLE
        }

        val languageHeader: TextView = rootView!!.findViewById(R.id.search_detail_language_header)
        val languageDetail: TextView = rootView!!.findViewById(R.id.search_detail_language)
        languageDetail.text = result.language
        if (result.language.isEmpty()) {
            languageHeader.visibility = View.GONE
            languageDetail.visibility = View.GONE
        } else {
            languageDetail.visibility = View.VISIBLE
            languageHeader.visibility = View.VISIBLE
        }

        val idHeader: TextView = rootView!!.findViewById(R.id.search_detail_identifier_header)
        val idDetail: TextView = rootView!!.findViewById(R.id.search_detail_identifier)
        var identifiers = result.identifier
        // Drops $$C markers, replaces $$V with a space, puts each "; "-separated part on its own
        // line and removes literal <b> and </b> tags, so "<b>ISBN</b>$$V123; X" becomes "ISBN 123"
        // and "X" on two lines.
        identifiers = identifiers.replace(Regex("\\\$\\\$C"), "")
        identifiers = identifiers.replace(Regex("\\\$\\\$V"), " ")
        identifiers = identifiers.replace(Regex("; "), "\n")
        identifiers = identifiers.replace(Regex("<b>"), "")
        identifiers = identifiers.replace(Regex("</b>"), "")
        idDetail.text = identifiers
        if (idDetail.text.isEmpty()) {
            idHeader.visibility = View.GONE
            idDetail.visibility = View.GONE
        } else {
            idDetail.visibility = View.VISIBLE
            idHeader.visibility = View.VISIBLE
        }

        val recordIDHeader: TextView = rootView!!.findViewById(R.id.search_detail_record_id_header)
        val recordIDDetail: TextView = rootView!!.findViewById(R.id.search_detail_record_id)
        recordIDDetail.text = result.recordID
        if (result.recordID.isEmpty()) {
            recordIDHeader.visibility = View.GONE
            recordIDDetail.visibility = View.GONE
        } else {
            recordIDDetail.visibility = View.VISIBLE
            recordIDHeader.visibility = View.VISIBLE
        }

        val sourceHeader: TextView = rootView!!.findViewById(R.id.search_detail_source_header)
        val sourceDetail: TextView = rootView!!.findViewById(R.id.search_detail_source)
        sourceDetail.text = result.source
        if (result.source.isEmpty()) {
            sourceHeader.visibility = View.GONE
            sourceDetail.visibility = View.GONE
        } else {
            sourceDetail.visibility = View.VISIBLE
            sourceHeader.visibility = View.VISIBLE
        }

        // The filter icon is hidden while a detail is shown; onBackPressed shows it again.
        filterIcon!!.isVisible = false
    }

    /**
     * Back first closes the detail pane, then an open filter menu, and only then falls through to
     * the base handling; returning true reports the press as consumed.
     */
    override fun onBackPressed(): Boolean {
        if (detailViewIsOpen) {
            searchView!!.visibility = View.VISIBLE
            detailView!!.visibility = View.GONE
            // filterIcon may still be null if the options menu has not been created.
            if (filterIcon != null) filterIcon!!.isVisible = true
            detailViewIsOpen = false
            return true
        } else if (myStateMenu?.isOpen== true){
            myStateMenu?.hide()
            return true
        } else {
            return super.onBackPressed()
        }
    }

    fun showProgressView() {
        moreProgress!!.visibility = View.VISIBLE
    }

    fun hideProgressView() {
        // Invisible rather than gone, so the spinner's space in the layout stays reserved.
        moreProgress!!.visibility = View.INVISIBLE
    }

    /**
     * TODO
     * Refactor this so the code is cleaner
     * There is quite a bit of repeated code
     */
    private fun performSearch() {
        // Marks a request in flight so the scroll listener cannot overlap it; cleared in both
        // callbacks.
        loadingResults = true
        val params: String
        // An empty list means a first page: the list, no-results text and recents are hidden
        // behind the full progress layout and initialLoad is set. Both branches build the same
        // parameter string, field,filter,query, such as "title,exact,linear algebra".
        if (searchResults!!.isEmpty()) {
            initialLoad = true
            recyclerView!!.visibility = View.GONE
            noResultsText!!.visibility = View.GONE
            recentSearch!!.visibility = View.GONE
            rootView!!.findViewById<View>(R.id.progress_layout).visibility = View.VISIBLE
            params = sharedPreferences!!.getString("LIBRARY_FIELD", "any") + "," +
                    sharedPreferences!!.getString("LIBRARY_FILTER", "contains") + "," +
                    userSearch!!.text.toString()
        } else {
            params = sharedPreferences!!.getString("LIBRARY_FIELD", "any") + "," +
                    sharedPreferences!!.getString("LIBRARY_FILTER", "contains") + "," +
                    userSearch!!.text.toString()
        }

        // A first page replaces the list, also when an earlier search's answer has already filled it.
        val firstPage = offSet == 0
        if (firstPage) searchGeneration++
        val generation = searchGeneration
        // offSet and SEARCH_LIMIT go as strings; each callback captures generation and firstPage
        // from this call.
        libraryDataProvider.requestLibrarySearch(context, params, offSet.toString(), SEARCH_LIMIT, object : LibraryDataProvider.LibrarySearchRequestCallback {
            override fun onSuccess(info: LibraryDataProvider.LibrarySearchRequestInfo?, librarySearchResults: ArrayList<SearchResult>?) {
                // Replies from a superseded search are dropped: typing "ca" then "cat" issues
                // generations 1 and 2, and a late answer for "ca" is ignored.
                if (generation != searchGeneration) return
                // The view may have been destroyed while the request ran, so only the flag is
                // reset.
                if (rootView == null) {
                    loadingResults = false
                    return
                }
                // US grouping, so a total of 1234 matches shows as "1,234 Results"; the total is
                // read from the first result's numResults.
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                if (librarySearchResults!!.isNotEmpty()) {
                    numResults!!.visibility = View.VISIBLE
                    recyclerView!!.visibility = View.VISIBLE
                    noResultsText!!.visibility = View.GONE
                    recentSearch!!.visibility = View.GONE
                    // A first page replaces the list and adapter outright; later pages append to
                    // the same list and refresh the existing adapter.
                    if (firstPage) {
                        rootView!!.findViewById<View>(R.id.progress_layout).visibility = View.GONE
                        searchResults = librarySearchResults
                        numResults!!.text = numberFormat.format(searchResults!![0].numResults.toLong()) + " Results"
                        recyclerAdapter = RecyclerAdapter(context, searchResults)
                        recyclerView!!.setAdapter(recyclerAdapter)
                        initialLoad = false
                    } else {
                        searchResults!!.addAll(librarySearchResults)
                        recyclerAdapter!!.mData = searchResults
                        recyclerAdapter!!.notifyDataSetChanged()
                        hideProgressView()
                    }
                } else {
                    // An empty first page shows the no-results state; an empty later page only
                    // reports that no more could be loaded.
                    if (initialLoad) {
                        rootView!!.findViewById<View>(R.id.progress_layout).visibility = View.GONE
                        numResults!!.text = "No Results"
                        recyclerView!!.visibility = View.GONE
                        recentSearch!!.visibility = View.GONE
                        noResultsText!!.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(context, "Unable to load more results", Toast.LENGTH_LONG).show()
                    }
                }
                loadingResults = false
            }

            // A first-page error hides the full progress layout, a later-page error only the
            // bottom spinner; loadingResults is cleared before the view check so paging can be
            // tried again.
            override fun onError() {
                if (generation != searchGeneration) return
                loadingResults = false
                if (rootView == null) return
                if (initialLoad) {
                    rootView!!.findViewById<View>(R.id.progress_layout).visibility = View.GONE
                    Toast.makeText(context, "Error performing search.", Toast.LENGTH_LONG).show()
                } else {
                    hideProgressView()
                    Toast.makeText(context, "Error loading more results", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Builds the toolbar menu: the alert bell shows only when alerts exist for Library, the filter
     * icon is hidden while the detail pane is visible, and a detail request stashed before the
     * views existed is replayed now that filterIcon is set.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.library_search_menu, menu)
        val alerts = getAlertsForFragment("Library", realm)
        val bellIcon = menu.findItem(R.id.action_alert)
        bellIcon.isVisible = alerts.isNotEmpty()

        filterIcon = menu.findItem(R.id.action_filter)
        if (detailView!!.visibility == View.VISIBLE) {
            if (filterIcon != null) filterIcon!!.isVisible = false
        }

        // Exceptions from building the filter popup are printed and reported to Crashlytics rather
        // than thrown.
        try {
            setUpSubMenu()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        if (searchLoaded) {
            showDetailView(result, searchQuery)
            searchLoaded = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when ( item.itemId) {
            R.id.action_filter -> {
                try {
                    openSubMenu()
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            R.id.action_alert -> {
                val alerts = getAlertsForFragment("Library", realm)
                if (alerts.isNotEmpty()) {
                    // The first alert is shown and the remaining list is passed along with it.
                    val toShow = alerts.removeAt(0)
                    showAlertDialog(toShow, alerts)
                }
            }
        }
        // The base handler runs for every item, including the two handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the filter popup with two radio groups whose initial choices, All and contains, match
     * the defaults written in onCreateView. The selection listener maps indexes 0 to 5 to
     * LIBRARY_FIELD values and 6 to 8 to LIBRARY_FILTER values in the order the radios are added,
     * then reruns the current query as a first page when the field is not empty.
     */
    private fun setUpSubMenu() {
        val builder = MyStateMenuBuilder(requireActivity())
            .setWidthRatio(0.45f)
            .add(MyStateMenu.MyStateItemType.HEADER, "Search by")
            .add(MyStateMenu.MyStateItemType.RADIO, "All", true)
            .add(MyStateMenu.MyStateItemType.RADIO, "Title")
            .add(MyStateMenu.MyStateItemType.RADIO, "Author")
            .add(MyStateMenu.MyStateItemType.RADIO, "Subject")
            .add(MyStateMenu.MyStateItemType.RADIO, "ISBN")
            .add(MyStateMenu.MyStateItemType.RADIO, "ISSN")
            .add(MyStateMenu.MyStateItemType.HEADER, "Phrase")
            .add(MyStateMenu.MyStateItemType.RADIO, "contains", true)
            .add(MyStateMenu.MyStateItemType.RADIO, "is (exact)")
            .add(MyStateMenu.MyStateItemType.RADIO, "starts with")

        myStateMenu = MyStateMenu(builder)
        myStateMenu!!.setOnMenuItemSelectedListener(object : MyStateMenu.OnMenuItemSelectedListener() {
            override fun onMenuItemSelected(v: View?, item: MyStateMenu.MyStateMenuItem?, index: Int) {
                try {
                    when (index) {
                        0 -> sharedPreferences!!.edit().putString("LIBRARY_FIELD", "any").apply()
                        1 -> sharedPreferences!!.edit().putString("LIBRARY_FIELD", "title").apply()
                        2 -> sharedPreferences!!.edit().putString("LIBRARY_FIELD", "creator").apply()
                        3 -> sharedPreferences!!.edit().putString("LIBRARY_FIELD", "sub").apply()
                        4 -> sharedPreferences!!.edit().putString("LIBRARY_FIELD", "isbn").apply()
                        5 -> sharedPreferences!!.edit().putString("LIBRARY_FIELD", "issn").apply()
                        6 -> sharedPreferences!!.edit().putString("LIBRARY_FILTER", "contains").apply()
                        7 -> sharedPreferences!!.edit().putString("LIBRARY_FILTER", "exact").apply()
                        8 -> sharedPreferences!!.edit().putString("LIBRARY_FILTER", "begins_with").apply()
                    }
                    // With an empty field the change is only stored, and the next search picks it
                    // up.
                    if (userSearch!!.text.toString().isNotEmpty()) {
                        searchResults = ArrayList()
                        offSet = 0
                        performSearch()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        })
    }

    /**
     * Anchors the popup to the first child of the toolbar's action menu; nothing happens if that
     * menu is absent.
     */
    private fun openSubMenu() {
        if (toolbarHelper?.actionMenu != null) {
            val v = toolbarHelper?.actionMenu?.getChildAt(0)
            myStateMenu!!.show(v)
        }
    }

    /**
     * Sets the action bar title from the first stored ViewPagerPosition record: positions 0, 1 and
     * 2 pick their tab titles, any other value gives "Library", and with no record the title is
     * left unchanged.
     */
    override fun onResume() {
        super.onResume()
        val pos: ViewPagerPosition? = realm.where( ViewPagerPosition::class.java ).findFirst()
        if ( pos != null ) {
            val title = when( pos.position ) {
                0 -> "My Library Card"
                1 -> "Locations & Hours"
                2 -> "Catalog Search"
                else -> "Library"
            }
            supportActionBar?.setTitle(title)
        }
    }

    /**
     * Releases view references so search callbacks arriving later see rootView as null and stop;
     * removing the handler callback keeps a debounced search from running without views, and the
     * adapter's ctx is cleared too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(input_finish_checker)
        recyclerView = null
        recyclerAdapter?.ctx = null
        recyclerAdapter = null
        detailView = null
        searchView = null
        numResults = null
        moreProgress = null
        recentSearch = null

        recentRecycler = null
        recentAdapter = null
        rootView = null
        userSearch = null

        noResultsText = null
        myStateMenu = null
    }

    override fun onDestroy() {
        super.onDestroy()
        myStateMenu?.detach()
    }

    // Recycler for search results
    inner class RecyclerAdapter(context: Context?, data: ArrayList<SearchResult>?) : RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {

        /**
         * Holds the fragment's searchResults list; performSearch reassigns it after appending a
         * page.
         */
        var mData: ArrayList<SearchResult>? = data
        private val mInflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Cleared in onDestroyView; ViewHolder.onClick dereferences it to reach the input method
         * service.
         */
        var ctx: Context? = context

        // inflates the row layout from xml when needed
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = mInflater.inflate(R.layout.library_search_result, parent, false)
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val searchResult: SearchResult = mData!![position]
            val appContext = holder.thumbnail.context
            // Results without an image link get a divider-colored placeholder; otherwise Picasso
            // loads the link and falls back to the same placeholder on failure.
            if (searchResult.imgLink.isNullOrEmpty()) {
                holder.thumbnail.setBackgroundColor(resources.getColor(R.color.divider))
                holder.thumbnail.visibility = View.VISIBLE
            } else {
                Picasso.get()
                        .load(searchResult.imgLink)
                        .into(holder.thumbnail, object : Callback {
                            override fun onSuccess() {
                                // context and resources here are the fragment's, so a detached
                                // fragment skips touching the holder.
                                if (context != null)
                                    holder.thumbnail.visibility = View.VISIBLE
                            }

                            override fun onError(e: Exception) {
                                if (context != null) {
                                    holder.thumbnail.setBackgroundColor(resources.getColor(R.color.divider))
                                    holder.thumbnail.visibility = View.VISIBLE
                                }
                            }
                        })
            }
            holder.type.text = searchResult.searchType
            holder.title.text = searchResult.searchTitle
            holder.author.text = searchResult.searchAuthor
            holder.year.text = searchResult.creationDate
            holder.availability.text = searchResult.availability

            // Marks the holder non-recyclable, so RecyclerView will not rebind it to another
            // position while an image load may still target its thumbnail.
            holder.setIsRecyclable(false)
        }

        // total number of rows
        override fun getItemCount(): Int {
            return mData!!.size
        }

        // stores and recycles views as they are scrolled off screen
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

            var thumbnail: ImageView = itemView.findViewById(R.id.search_image)
            var type: TextView = itemView.findViewById(R.id.search_type)
            var title: TextView = itemView.findViewById(R.id.search_title)
            var author: TextView = itemView.findViewById(R.id.search_author)
            var year: TextView = itemView.findViewById(R.id.search_creation_year)
            var availability: TextView = itemView.findViewById(R.id.search_availability)

            init {
                itemView.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                // Resolves the tapped result, hides the keyboard (a missing focused view throws
                // and is only logged), records the current query in recents and opens the detail
                // pane.
                val s = getItem(getAdapterPosition())
                val imm: InputMethodManager = ctx!!.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                try {
                    imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, 0)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                saveSearchToRecents()
                recentQueries = ArrayList()
                recentQueries!!.addAll(sharedPrefs?.getStringSet("recent_lib_search", null)!!)
                recentAdapter!!.notifyDataSetChanged()
                showDetailView(s)
            }
        }

        // convenience method for getting data at click position
        fun getItem(id: Int): SearchResult {
            return mData!![id]
        }

    }

    /**
     * Debounced search posted by the text watcher. It runs when the current time is past
     * last_text_edit + 750 - 500, that is 250 ms after the last edit; since it is posted 750 ms
     * after that edit, the check passes when the run happens at its scheduled time.
     */
    private val input_finish_checker: Runnable = object : Runnable {
        override fun run() {
            if (System.currentTimeMillis() > last_text_edit + delay - 500) {
                searchResults = ArrayList()
                offSet = 0
                performSearch()
            }
        }
    }

    /**
     * Lists recentQueries, which the fragment rebuilds from the stored set; tapping a row puts its
     * text in the search field and starts a first-page search.
     */
    inner class RecentRecyclerAdapter(context: Context?) : RecyclerView.Adapter<RecentRecyclerAdapter.ViewHolder>() {

        private val mInflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Rows are built in code as ListItemView with a chevron image on the right and a
            // bottom divider, using the fragment's context.
            val view = ListItemView(context!!)
            val imageView = view.addRightObject(ListItemView.RightEnums.IMAGE) as ImageView
            imageView.setImageDrawable(getDrawable(R.drawable.my_chevron_24dp))
            imageView.setColorFilter(getColor(R.color.textColorPrimarySoft))
            view.setBottomDividerVisibility(true)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.text.text = recentQueries!![position]
        }

        // total number of rows
        override fun getItemCount(): Int {
            return recentQueries!!.size
        }

        // stores and recycles views as they are scrolled off screen
        inner class ViewHolder internal constructor(listItemView: ListItemView) : RecyclerView.ViewHolder(listItemView), View.OnClickListener {

            var text: TextView = listItemView.findViewById(R.id.primary) as TextView

            init {
                listItemView.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                // setText also triggers the text watcher's debounced run, which later starts
                // another first-page search that supersedes this one through the generation check.
                userSearch!!.setText((view as ListItemView).getPrimaryText()?.text.toString())
                searchResults = ArrayList()
                offSet = 0
                performSearch()
            }
        }

    }
}
