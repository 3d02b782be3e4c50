package edu.iastate.MyState.modules.directory.view

import android.animation.LayoutTransition
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragment
import edu.iastate.MyState.modules.directory.fragments.DirectoryFragmentDirections
import edu.iastate.MyState.modules.directory.fragments.DirectoryPagerAdapter
import edu.iastate.MyState.modules.directory.fragments.PeopleAdapter
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.DirectoryDataProvider
import edu.iastate.MyState.modules.directory.model.Person

import java.io.Serializable

/**
 * This class/view handles all the search bar interactions within the toolbar and updates
 * the tab view with the appropriate results for each tab.
 */
class DirectorySearchView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), Serializable {

    /**
     * The fragment attached to this Search Bar View
     */
    var directoryFragment: DirectoryFragment? = null
        set(directoryFragment) {
            field = directoryFragment
            // Assigning a fragment wires every listener, so the views must already be inflated and
            // the fragment's root view must have a layout transition, or this throws.
            setUpSearchView()
        }
    /**
     * The layout of the Search Bar View
     */
    lateinit var searchViewLayout: RelativeLayout
    /**
     * The search mag icon
     */
    lateinit var searchMag:ImageView
    /**
     * The search bar edit text
     */
    lateinit var searchField:EditText
    /**
     * The search close button
     */
    lateinit var searchClose:ImageView
    /**
     * The tab options for directory view
     */
    lateinit var tabStrip:TabLayout
    /**
     * Check if the search is open or not
     */
    var searchOpen:Boolean = false
    /**
     * On click listener that adjusts the view according to the click action
     */
    private var searchClick:View.OnClickListener? = null
    /**
     * Pager Adapter to reset the data
     */
    var pagerAdapter:DirectoryPagerAdapter? = null
    /**
     * Check if the search field is currently clicked
     */
    internal var searchFieldClicked:Boolean = false
    /**
     * Responsible for calling methods after the search been opened or closed
     */
    var searchClickedListener:OnSearchClickedListener? = null

    /**
     * The pager is not used here; only the adapter is stored. Calling this clears the search text,
     * which fires the text watcher and so needs a fragment already set.
     */
    fun setupWithViewPager(viewPager: ViewPager?, viewPagerAdapter: DirectoryPagerAdapter?) {
        this.pagerAdapter = viewPagerAdapter
        clearResults()
    }

    /**
     * Adjust the view according to user input
     */
    private fun setUpSearchView() {
        // The root is cast to ViewGroup and its layout transition is used unchecked, so a root
        // without one fails here.
        val root = directoryFragment!!.rootView
        val layoutTransition = (root as ViewGroup).layoutTransition
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // The keyboard delays below use the same 150 ms so they run after this animation ends.
        layoutTransition.setDuration(150)

        searchClick = object : OnClickListener {
            override fun onClick(view: View?){

                // Hide or show the soft keyboard when the search mag button is pressed
                val inputManager: InputMethodManager = context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                if (searchOpen) {
                    directoryFragment!!.onSearchClosed()

                    // Hiding the keyboard and moving focus wait for the close animation; focus
                    // goes to the drawer layout so the field does not grab it back.
                    Handler().postDelayed( {
                        inputManager.hideSoftInputFromWindow(searchField.windowToken, 0)
                        searchField.clearFocus()

                        val titleBar = directoryFragment!!.supportActivity?.drawerLayout
                        titleBar?.requestFocus()
                    }, 150)
                } else {
                    // Set scroll listener
                    val listView = pagerAdapter!!.peopleListView
                    if (listView != null) {
                        directoryFragment?.toolbarHelper?.setContentScrollerForTitleBar(listView)
                    }

                    // Show the keyboard
                    if (!searchFieldClicked) Handler().postDelayed({
                        inputManager.toggleSoftInput(0, 0)
                        searchField.requestFocus()
                    }, 150)
                }
                // The flag lasts for one click only, so a later icon press shows the keyboard
                // again.
                searchFieldClicked = false
                searchOpen = !searchOpen
                directoryFragment!!.searching = searchOpen

                // The external listener hears the new state only after the fragment has been told.
                searchClickedListener?.onSearchClicked(searchOpen);
            }
        }

        searchMag.setOnClickListener(searchClick)

        searchField.setOnTouchListener( object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if(event.action == MotionEvent.ACTION_DOWN){
                    searchFieldClicked = true
                    // Returning false lets the field handle the touch normally while the tap also
                    // opens the search.
                    if(!searchOpen) searchClick?.onClick(searchMag)
                }
                return false
            }
        })

        searchClose.setOnClickListener(object: OnClickListener {
            override fun onClick(view: View?) {
                // While open, the first press clears the text and a second press on empty text
                // closes the search.
                if(searchOpen) {
                    // If there's no text in search field, then close the search bar
                    if (searchField.text.toString().length == 0) {
                        searchClick?.onClick(searchMag);
                        clearResults()
                    } else {
                        // Clearing the text fires the text watcher, which sends an empty query to
                        // the fragment.
                        searchField.setText("")
                    }
                } else{
                    // Otherwise just reset the search bar text
                    searchField.setText("")
                }
            }
        })

        searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                directoryFragment!!.onQueryTextChange(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    //Open Search is another way to trigger the closing and opening a search view
    fun openSearch(show:Boolean) {
        // The toggle runs only when the requested state differs, so repeated calls do nothing; it
        // is ignored until a fragment is set.
        if(searchClick != null && ((show && !searchOpen) || (!show && searchOpen))) {
            searchClick!!.onClick(searchMag)
        }
    }

    /**
     * On success the results reach the pager through peopleReceived, not through the callback,
     * which is only called on error.
     */
    fun requestMorePeople(next: String?, callback: PeopleAdapter.PeopleCallback) {
        DirectoryDataProvider.getInstance(context).morePeopleResults(context,
            next, object : DirectoryDataProvider.PeopleRequestCallback {
                override fun onSuccess(info: DirectoryDataProvider.PeopleRequestInfo?, results: ArrayList<Person>?) {
                    peopleReceived(info, results)
                }

                override fun onError() {
                    callback.onError()
                }
            })
    }

    fun departmentsReceived(results: ArrayList<Department>) {
        pagerAdapter!!.departmentsReceived(results)
    }

    fun noDepartmentResultsReceived() {
        pagerAdapter!!.departmentsReceived(ArrayList<Department>())
    }

    fun noPeopleResultsReceived() {
        // An empty list with no request info resets the people results; the adapter must be set
        // first.
        pagerAdapter!!.peopleReceived(null, ArrayList<Person>())
    }

    fun peopleReceived(info: DirectoryDataProvider.PeopleRequestInfo?, results: ArrayList<Person>?) {
        pagerAdapter!!.peopleReceived(info, results)
    }

    /**
     * Clear out the search result and reset the text being edit by the search bar.
     */
    fun clearResults() {
        noPeopleResultsReceived()
        noDepartmentResultsReceived()
        // Setting the text also sends an empty query to the fragment, so a fragment must be
        // attached.
        searchField.setText("")
    }

    fun startFragment(person:Person?) {
        val fragment = directoryFragment!!
        val navigation = DirectoryFragmentDirections.actionDirectoryFragmentToPersonInfoFragment()
            .setPersonData(person!!)
        fragment.navigate(navigation)
    }

    interface OnSearchClickedListener {
        fun onSearchClicked(searchOpened: Boolean);
    }

    init {
        // The layout is inflated with this view as parent, so the ids are found among its
        // children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_directory_search, this)
        searchViewLayout = findViewById(R.id.search_view_layout)
        searchMag = searchViewLayout.findViewById(R.id.search_mag)
        searchField = searchViewLayout.findViewById(R.id.search_field)
        searchClose = searchViewLayout.findViewById(R.id.search_close)
        searchFieldClicked = false
        tabStrip = view.findViewById(R.id.tab_strip)
    }
}
