/*
 * Shows a two-column grid of photos for one chosen ordering. The grid starts from a JSON array
 * string kept in shared preferences and grows page by page from a remote API as the user scrolls.
 * checkPrefs reads the stored array and title, and processTagPhotosJsonArray parses the entries
 * into the shared photos list. setUpAdapter then rebuilds the adapter over that list while keeping
 * the scroll position. The scroll listener calls loadMorePhotosFromServer, which gets an API
 * client through RemoteConfigManager, requests the window built by photoOrderParams and sends the
 * response back through the same parse path.
 */
package edu.iastate.MyState.modules.photostream.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.photostream.EndlessScrollListener
import edu.iastate.MyState.modules.photostream.PhotostreamPhotoGridAdapter
import edu.iastate.MyState.modules.photostream.model.Photo
import edu.iastate.MyState.tools.ToolbarHelper
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import org.json.JSONArray
import org.json.JSONException

/**
 * Gets set of photos based on a chosen category
 * This takes in a JSONArray as a string and loads these photos into the recyclerView
 */

class PhotostreamCategoryFragment : MyStateFragment() {

    companion object {
        /**
         * Used both as the first path segment for the config lookup and as the request tag passed
         * to the API client.
         */
        private const val PHOTOSTREAM_VOLLEY_TAG = "photostream"
    }
    private var rootView: View? = null
    var recyclerView: RecyclerView? = null
    var photostreamPhotoGridAdapter: PhotostreamPhotoGridAdapter? = null
    var scrollListener: EndlessScrollListener? = null
    /**
     * Every adapter instance is built over this same list, so photos appended here show up in the
     * grid once setUpAdapter runs.
     */
    protected var photos = ArrayList<Photo>()
    /**
     * Start offset of the next server window. photoOrderParams adds 30 after each use, so requests
     * ask for "30,30", then "60,30", and so on.
     */
    private var currentDrawAmount = 30
    var key = 0
    var loading = false
    var inTags = false
    var jsonArray: JSONArray? = null
    var thisToolbarHelper: ToolbarHelper? = null
    lateinit var remoteConfigManager: RemoteConfigManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_photostream_category, container, false)
        remoteConfigManager = RemoteConfigManager.getInstance(requireContext())

        // Must run before checkPrefs, because processing a stored array ends in setUpAdapter,
        // which dereferences recyclerView and the adapter with !!.
        initRecyclerView()
        checkPrefs()

        rootView?.setOnTouchListener { _, _ ->
            false
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        thisToolbarHelper = ToolbarHelper(toolbar!!, supportActivity!!)
    }

    override fun onResume() {
        super.onResume()

        thisToolbarHelper?.onResume()
        // Rereads the stored array on every resume, so the list is replaced with the stored photos
        // unless the backPressed flag is set.
        checkPrefs()
        enableBackButtonForDeepestLevelFragment()
    }

    override fun onPause() {
        super.onPause()

        thisToolbarHelper?.onPause()
    }

    private fun checkPrefs() {
        val prefs = getSharedPrefs()

        try {
            // If getSharedPrefs returns null, pastPressed is null and the !! below throws; the
            // catch block logs and reports it.
            val pastPressed = prefs?.getBoolean("backPressed", false)
            val newTitle = prefs?.getString("photostream_category_title", "")

            supportActionBar?.title = newTitle

            // When returning via back, only the title is refreshed and the photos already loaded
            // are kept.
            if (pastPressed!!) {
                //back button pressed
                return
            }

            // The empty default means nothing was stored, which leads to the early return below
            // with the list unchanged.
            val photosArray = prefs!!.getString("photostream_category_array", "")!!

            if (photosArray.isEmpty()) {
                return
            }

            // The list is cleared first, so the stored array replaces the current photos rather
            // than being appended.
            photos.clear()
            jsonArray = JSONArray(photosArray)
            processTagPhotosJsonArray(jsonArray!!, newTitle)

        } catch (e: Exception) {
            Log.e("Parse Error", "Past array empty or unparsable")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    internal fun processTagPhotosJsonArray(photosArray: JSONArray, title: String?) {
        for (i in 0 until photosArray.length()) {

            // A malformed entry is logged and skipped, and the loop continues with the next index.
            try {

                val photoObject = photosArray.getJSONObject(i)
                val photo = Photo(photoObject)

                //Check for duplicates
                var duplicateFound = false
                // Only the first incoming photo is compared with the last held one, to catch
                // overlap at a page boundary. For example, held ids ending in 57 and a batch
                // starting with 57 drop that one photo; duplicates elsewhere are kept.
                if (i == 0 && photos.isNotEmpty() && photos[photos.size - 1].id == photo.id)
                    duplicateFound = true

                if(!duplicateFound)
                    photos.add(photo)

            } catch (e: JSONException) {
                Log.e("Photo Grid", "Activity JSON Parsing error: " + e.message)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        loading = false

        // An empty batch sets key to -1 and shows a toast, but the adapter is still rebuilt below.
        if (photosArray.length() > 0)
            key = titleToInt(title)
        else {
            key = -1
            Toast.makeText(context, "No more photos to load", Toast.LENGTH_SHORT).show()
        }

        setUpAdapter()

        if (title!!.isEmpty())
            supportActionBar?.title = ""
        else
            supportActionBar?.title = title
    }

    private fun initRecyclerView() {
        recyclerView = rootView!!.findViewById(R.id.photostream_recyclerview)

        val layoutManager = GridLayoutManager(context, 2)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setHasFixedSize(true)
        // The adapter is null if the fragment has no activity yet.
        photostreamPhotoGridAdapter = activity?.let { PhotostreamPhotoGridAdapter(
            it,
            photos,
            2.0
        ) }
        recyclerView?.adapter = photostreamPhotoGridAdapter
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        scrollListener = object : EndlessScrollListener() {
            override fun onLoadMore(page: Int, totalItemsCount: Int): Boolean {

                val path = ArrayList<String>()
                path.add(PHOTOSTREAM_VOLLEY_TAG)
                path.add("photostream.api")
                // The page arguments are not used. The order comes from the current action bar
                // title on each load, so paging follows whatever title is shown.
                loadMorePhotosFromServer(path, titleToInt(getActionBarTitle()))
                return true
            }
        }
        recyclerView?.addOnScrollListener(scrollListener as EndlessScrollListener)

        recyclerView?.let { thisToolbarHelper?.addToolbarScrollingView(it) }
    }

    private fun setUpAdapter() {

        // The layout manager state is saved before the adapter is swapped and restored afterwards,
        // so the scroll position survives the replacement.
        val recyclerViewState = recyclerView!!.layoutManager!!.onSaveInstanceState()
        var top = 0
        val count = photostreamPhotoGridAdapter!!.itemCount
        val child = findNonnullChild()
        if (child != null) {
            top = child.measuredHeight
        }
        // A fresh adapter is created over the same photos list each time, so the click listener
        // has to be attached again below.
        photostreamPhotoGridAdapter = activity?.let {
            PhotostreamPhotoGridAdapter(
                it,
                photos,
                2.0
            )
        }
        recyclerView!!.adapter = photostreamPhotoGridAdapter
        recyclerView!!.invalidate()
        val layoutManager = recyclerView!!.layoutManager
        layoutManager!!.onRestoreInstanceState(recyclerViewState)

        photostreamPhotoGridAdapter!!.setOnItemClickListener(object :
            PhotostreamPhotoGridAdapter.OnItemClickListener {
            override fun onItemClick(view: View, photo: Photo, position: Int) {
                Log.i("CLICK LOG", "onItemClick: photo clicked")
                navigate(
                    PhotostreamCategoryFragmentDirections
                        .actionPhotostreamCategoryFragmentToPhotostreamDetailActivity(photo!!)
                )
            }
        })
    }

    private fun findNonnullChild(): View? {
        // Returns the first attached child. getChildAt gives null for indices beyond the attached
        // views, so the scan stops at the first real one.
        for (i in 0 until photostreamPhotoGridAdapter!!.itemCount) {
            val child = recyclerView!!.getChildAt(i)
            if (child != null) return child
        }
        return null
    }

    private fun loadMorePhotos() {
        val path = ArrayList<String>()
        path.add(PHOTOSTREAM_VOLLEY_TAG)
        path.add("photostream.api")
        loadMorePhotosFromServer(path, titleToInt(getActionBarTitle()))
    }

    /**
     * "Random" and any unknown title both map to -1, which photoOrderParams sends as random
     * through its else branch. 0 is never produced here.
     */
    fun titleToInt(title: String?): Int {
        //return an option key back to the server
        return when (title) {
            "Random" -> -1
            "Newest Photos" -> 1
            "Oldest Photos" -> 2
            "Most Viewed" -> 3
            "Least Viewed" -> 4
            "Highest Rated" -> 5
            "Lowest Rated" -> 6
            else -> -1
        }
    }

    private fun loadMorePhotosFromServer(path: ArrayList<String>, key: Int) {
        remoteConfigManager.getConfig(path, object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(clientInterface: Any?, downloaded: Boolean) {
                (clientInterface as ISURemoteConfigTypeAPI).request(photoOrderParams(key),
                    context, PHOTOSTREAM_VOLLEY_TAG,
                    object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                        override fun onSuccess(responseJSONObject: String) {
                            try {
                                val jsonArray = JSONArray(responseJSONObject)
                                // An empty response makes getJSONObject(0) throw JSONException,
                                // which is caught, so an empty page never reaches
                                // processTagPhotosJsonArray.
                                val firstPhotoID = jsonArray.getJSONObject(0).getInt("id")
                                // A first photo with id 1 marks the currently attached adapter
                                // with isAllPhotosFound.
                                if (firstPhotoID == 1 ) {
                                    (recyclerView!!.adapter as PhotostreamPhotoGridAdapter?)!!.isAllPhotosFound = true
                                }
                                processTagPhotosJsonArray(jsonArray, getActionBarTitle())
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }

                        // Only the no-argument error shows a toast; the string variant below does
                        // nothing.
                        override fun onError() {
                            Toast.makeText(context, "No internet, please reconnect", Toast.LENGTH_SHORT).show()
                        }

                        override fun onError(responseString: String) {}
                    })
            }

            // If the config path cannot be resolved, no request is made and only a log line is
            // written.
            override fun onError() {
                Log.e("Path error", "Invalid Path")
            }
        })
    }

    private fun initBottomSwipeRefresh() {}

    /**
     * Builds the query parameters. The limit is "offset,count" with a fixed count of 30.
     */
    internal fun photoOrderParams(value: Int): HashMap<String, Any?> {
        val urlParams = HashMap<String, Any?>()
        val limit = currentDrawAmount.toString() + "," + 30

        // The offset advances before the request is sent, so every call moves the window by 30,
        // even one whose request later fails.
        currentDrawAmount += 30
        urlParams["limit"] = "" + limit

        // Keys come from titleToInt; -1 and any other unmatched value fall to random.
        when (value) {
            0 -> urlParams["order"] = "random"
            1 -> urlParams["order"] = "date_desc" //Newest Photos
            2 -> urlParams["order"] = "date_asc" //Oldest Photos
            3 -> urlParams["order"] = "views_desc" //Most Viewed
            4 -> urlParams["order"] = "views_asc" //Least Viewed
            5 -> urlParams["order"] = "rate_desc" //Highest Rated
            6 -> urlParams["order"] = "rate_asc" //Lowest Rated
            else -> urlParams["order"] = "random"
        }
        return urlParams
    }
}
