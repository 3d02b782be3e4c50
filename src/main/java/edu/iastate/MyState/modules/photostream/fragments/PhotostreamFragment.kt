/*
 * Shows a two-column grid of seven photo categories, each filled from a remote-config API request
 * that uses a different sort order. onCreateView fills the category names and builds the adapter.
 * onViewCreated then starts one request per category index, unless the random list already holds
 * DRAW_AMOUNT photos. Each response is parsed into the Photo list and raw JSONArray picked by that
 * same index, and the first photo's medium image becomes the tile preview. Failed requests flag
 * the adapter's failedInternetLoading slot and show a retry button; tapping a loaded tile saves
 * its JSON to shared preferences and navigates.
 */
package edu.iastate.MyState.modules.photostream.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.application.MyStateApplication
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.photostream.PhotostreamGridAdapter
import edu.iastate.MyState.modules.photostream.model.Photo
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Category index 0 to 6 is the shared key: it selects the name in photoCategories, the order in
 * photoOrderParams, the Photo list and the stored JSONArray.
 */
class PhotostreamFragment : MyStateFragment() {

    /**
     * Captured in onCreateView; the options menu, grid setup and requests dereference it with !!,
     * so they depend on onCreateView having run first.
     */
    private var thisContext: Context? = null
    var recyclerView: RecyclerView? = null
    private var rootView: View? = null
    var recyclerViewScrollOffset = 0f
    lateinit var remoteConfigManager: RemoteConfigManager
    var photostreamGridAdapter: PhotostreamGridAdapter? = null
    var photoCategories = ArrayList<String>()
    /**
     * These lists live on the fragment instance, not the view, so they persist across view
     * recreation and are only ever appended to.
     */
    var photosRandom: ArrayList<Photo> = ArrayList()
    var photosByNewest: ArrayList<Photo> = ArrayList()
    var photosByOldest: ArrayList<Photo> = ArrayList()
    var photosByMostViews: ArrayList<Photo> = ArrayList()
    var photosByLeastViews: ArrayList<Photo> = ArrayList()
    var photosByHighestRating: ArrayList<Photo> = ArrayList()
    var photosByLowestRating: ArrayList<Photo> = ArrayList()
    @JvmField
    var needsImageLoading: Boolean = false
    /**
     * Raw response per category, null until that category's request succeeds; written only through
     * jsonArrayFromInt.
     */
    var jsonRandom: JSONArray? = null
    var jsonNewest: JSONArray? = null
    var jsonOldest: JSONArray? = null
    var jsonMostViews: JSONArray? = null
    var jsonLeastViews: JSONArray? = null
    var jsonHighestRating: JSONArray? = null
    var jsonLowestRating: JSONArray? = null



    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        thisContext = context

        // Must be assigned before loadPhotosFromServer runs, since the lateinit field is read for
        // every request.
        remoteConfigManager = RemoteConfigManager.getInstance(requireContext())


        rootView = inflater.inflate(R.layout.fragment_photostream, container, false)

        recyclerView = rootView?.findViewById(R.id.photostream_recyclerview)

        analytics?.reportScreen(actionBarTitle)
        iterateClicks(USER_CLICK_COUNT_KEY_PHOTOSTREAM)
        // Categories are filled before initRecyclerView because the adapter's null holder list is
        // sized from them.
        inflatePhotoCategories()
        initRecyclerView()

        // Required so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)

        return rootView
    }

    companion object {
        private const val PHOTOSTREAM_VOLLEY_TAG = "photostream"
        private const val DRAW_AMOUNT = 30

        const val P_STREAM_CATEGORY =
            "last selected photostream category"
        const val USER_CLICK_COUNT_KEY_PHOTOSTREAM = "user click photostream"

        // Creates a set of give parameters
        fun photoOrderParams(key: Int): HashMap<String, Any> {
            // For key 3 this yields limit "0,30" and order "views_desc"; any key outside 0 to 6
            // falls back to "random".
            val params = HashMap<String, Any>()

            params["limit"] = "0" + "," + DRAW_AMOUNT + ""

            when (key) {
                0 -> params["order"] = "random"
                1 -> params["order"] = "date_desc"
                2 -> params["order"] = "date_asc"
                3 -> params["order"] = "views_desc"
                4 -> params["order"] = "views_asc"
                5 -> params["order"] = "rate_desc"
                6 -> params["order"] = "rate_asc"
                else -> params["order"] = "random"
            }

            return params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills all photo categories at once
        if (photosRandom.size < DRAW_AMOUNT) {
            loadPhotosFromServer()
        } else {
            needsImageLoading = true
        }

        // Set up TitleBar
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup?, title)
        recyclerView?.let {
            toolbarHelper?.setContentScrollerForTitleBar(it)
        }
        toolbarHelper?.setTitleBarBouncy(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.photostream_menu, menu)

        // Update the alert icon
        val alertArray = getAlertsForFragment(title, realm)
        val item = menu.findItem(R.id.action_alert)
        item.isVisible = alertArray.isNotEmpty()

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean{
        when(item.itemId) {
            R.id.action_alert -> {
                val alertArray = getAlertsForFragment(title, realm)
                if (alertArray.isNotEmpty()) {
                    // The first alert is shown, and the remaining alerts are passed along with it.
                    val alert = alertArray.removeAt(0)
                    showAlertDialog(alert, alertArray)
                }
            }
            R.id.upload_photo -> {
                // Opens the upload page in a custom tab with the cardinal toolbar when supported,
                // otherwise through a plain ACTION_VIEW intent.
                if (MyStateApplication.isChromeCustomTabsSupported(thisContext!!)) {
                    val color: Int = thisContext!!.resources.getColor(R.color.myStateCardinal)
                    val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(color)
                    builder.setExitAnimations(
                        thisContext!!,
                        R.anim.none,
                        R.anim.fade_out_quick
                    )
                    val customTabsIntent: CustomTabsIntent = builder.build()
                    customTabsIntent.launchUrl(
                        thisContext!!,
                        Uri.parse("https://photostream.university.example/photo/add")
                    )
                    // Slides the tab in from the bottom to pair with the fade-out exit animation
                    // set above.
                    supportActivity?.overridePendingTransition(R.anim.slide_in_bottom, R.anim.none)
                } else {
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://photostream.university.example/photo/add"
                        )
                    )
                    startActivity(i)
                }
            }
        }

        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun initRecyclerView() {
        recyclerView!!.layoutManager = GridLayoutManager(thisContext, 2)
        recyclerView!!.setHasFixedSize(true)

        // One null slot per category, giving the adapter a holder list with the same indices;
        // handleNoInternet and reloadHelper read adapter.viewHolders by category index and skip
        // nulls.
        val photoCategoriesImageNull = arrayListOf<PhotostreamGridAdapter.ViewHolder?>()
        for (i in photoCategories.indices) {
            photoCategoriesImageNull.add(null)
        }

        photostreamGridAdapter = PhotostreamGridAdapter(
            this, photoCategories, photoCategoriesImageNull)
        recyclerView!!.adapter = photostreamGridAdapter

        photostreamGridAdapter!!.setOnItemClickListener(object :
            PhotostreamGridAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, category: String?, position: Int) {

                // A tile whose photo list is still empty ignores taps, for example before its
                // response arrives or after a failed request.
                if (categoryArrayFromInt(position).isEmpty()) {
                    return
                }

                // A non-empty list implies processPhotosJsonArray already stored this index's
                // JSONArray, so the saved string is that response.
                val jsonArray = this@PhotostreamFragment.jsonArrayFromInt(position)

                // The category JSON, title and a cleared backPressed flag are written before
                // navigating.
                sharedPrefs?.let {
                    it.edit()
                        .putString(
                            "photostream_category_array",
                            jsonArray.toString()
                        )
                        .putString(
                            "photostream_category_title", category
                        )
                        .putBoolean(
                            "backPressed", false
                        )
                        .apply()
                }

                navigate(category?.let {
                    PhotostreamFragmentDirections
                        .actionPhotostreamFragmentToPhotostreamCategoryFragment(
                            it
                        )
                })

            }
        })
    }

    fun loadPhotosFromServer() {
        // A single mutable list is shared by every request; modifyPath rewrites it in place per
        // key.
        val path = arrayListOf("photostream", "photostream.api")
        for (i in photoCategories.indices) {
            startLoadPhotosFromServer(path, i)
        }
    }

    private fun startLoadPhotosFromServer(
        path: ArrayList<String>,
        key: Int
    ) {
        // For key 0 this switches the endpoint to the static API, and for other keys it switches
        // back.
        val newPath = modifyPath(path, key)
        remoteConfigManager.getConfig(newPath, object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(downloadedObject: Any?, isDownloaded: Boolean) {
                (downloadedObject as ISURemoteConfigTypeAPI).request(
                    photoOrderParams(key), thisContext, PHOTOSTREAM_VOLLEY_TAG,
                    object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                        override fun onSuccess(responseBody: String) {
                            try {
                                val photosJsonArray = JSONArray(responseBody)
                                // A malformed body is only recorded; the slot is not flagged as
                                // failed, so no retry button appears.
                                processPhotosJsonArray(photosJsonArray, key)
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }

                        override fun onError() {
                            // Both error callbacks mark this category as failed and show its retry
                            // UI.
                            handleNoInternet(key)
                        }

                        override fun onError(errorLabel: String) {
                            handleNoInternet(key)
                        }
                    }
                )
            }

            override fun onError() {
                // A config lookup failure is only logged; the tile gets no failure state.
                Log.e("Path error", "Invalid Path")
            }
        })
    }


    /**
     * Swaps the last path element in place and returns the same list. Example: with key 0,
     * ["photostream","photostream.api"] becomes ["photostream","photostream_static.api"]. With key
     * 1 it returns to "photostream.api"; any other combination leaves the list unchanged.
     */
    private fun modifyPath(path: ArrayList<String>, key: Int):
            ArrayList<String> {
        if (key == 0 && path.contains("photostream.api")) {
            path.remove("photostream.api")
            path.add("photostream_static.api")
        } else if (path.contains("photostream_static.api")) {
            path.remove("photostream_static.api")
            path.add("photostream.api")
        }
        return path
    }

    /**
     * Indices outside 0 to 6 get a fresh empty list, so anything added to it is discarded.
     */
    fun categoryArrayFromInt(typeNum: Int): ArrayList<Photo> {
        return when (typeNum) {
            0 -> photosRandom
            1 -> photosByNewest
            2 -> photosByOldest
            3 -> photosByMostViews
            4 -> photosByLeastViews
            5 -> photosByHighestRating
            6 -> photosByLowestRating
            else -> ArrayList()
        }
    }

    /**
     * Serves as both getter and setter: a non-null newArr replaces the stored array for that index
     * before it is returned. Out-of-range indices get a new empty JSONArray and store nothing.
     */
    fun jsonArrayFromInt(typeNum: Int, newArr: JSONArray? = null): JSONArray? {
        return when (typeNum) {
            0 -> {
                if(newArr != null) { jsonRandom = newArr }
                jsonRandom
            }
            1 -> {
                if(newArr != null) { jsonNewest = newArr }
                jsonNewest
            }
            2 -> {
                if(newArr != null) { jsonOldest = newArr }
                jsonOldest
            }
            3 -> {
                if(newArr != null) { jsonMostViews = newArr }
                jsonMostViews
            }
            4 -> {
                if(newArr != null) { jsonLeastViews = newArr }
                jsonLeastViews
            }
            5 -> {
                if(newArr != null) { jsonHighestRating = newArr }
                jsonHighestRating
            }
            6 -> {
                if(newArr != null) { jsonLowestRating = newArr }
                jsonLowestRating
            }
            else -> JSONArray()
        }
    }

    internal fun processPhotosJsonArray(photosArray: JSONArray, typeNum: Int) {
        val categoryArray: ArrayList<Photo> = categoryArrayFromInt(typeNum)
        // The raw array is stored first so a later tile tap can save it even if some elements fail
        // to parse.
        jsonArrayFromInt(typeNum, photosArray)

        val thisArrLength = photosArray.length()
        // Each element is parsed on its own, so one bad object is skipped and recorded without
        // losing the rest.
        for (i in 0 until thisArrLength) {
            try {
                val photoAsJsonObject: JSONObject = photosArray.getJSONObject(i)
                categoryArray.add(Photo(photoAsJsonObject))

            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        loadImageIntoCategory(categoryArray, typeNum)
    }

    fun loadImageIntoCategory(categoryArray: ArrayList<Photo>, typeNum: Int) {
        // An empty response leaves the tile's preview untouched.
        if (categoryArray.isEmpty()) {
            return
        }
        val previewObj = categoryArray[0]
        // The first photo's medium image becomes the preview for the tile at the same index.
        photostreamGridAdapter!!.updateImage(typeNum, previewObj.imageMed)

    }

    // This is what should be set in the array adapter
    private fun inflatePhotoCategories() {
        // The guard keeps names from being added again when the view is recreated on the same
        // fragment instance.
        if (photoCategories.isEmpty()) {
            photoCategories.add("Random")
            photoCategories.add("Newest Photos")
            photoCategories.add("Oldest Photos")
            photoCategories.add("Most Viewed")
            photoCategories.add("Least Viewed")
            photoCategories.add("Highest Rated")
            photoCategories.add("Lowest Rated")
        }
    }


    fun onPhotoClicked(photoKey: String) {
    }

    fun handleNoInternet(i: Int) {
        // The slot is flagged before the holder check, so reloadHelper can still find it even when
        // no holder is bound yet.
        photostreamGridAdapter!!.failedInternetLoading.set(i, true)
        val viewHolders = photostreamGridAdapter!!.viewHolders
        val holder = viewHolders[i]
        if (holder == null) {
            return
        } else {
            holder.loading = false
            holder.progressBar.visibility = View.INVISIBLE
            holder.noInternetText.visibility = View.VISIBLE
            holder.tryAgain.visibility = View.VISIBLE
            // A tap retries every flagged category through reloadHelper, not only this tile, and
            // then marks this holder as loading.
            holder.tryAgain.setOnClickListener {
                if (holder.tryAgain.visibility != View.INVISIBLE ||
                        holder.loading) {
                    reloadHelper()
                    holder.loading = true
                }
            }
        }
    }

    fun reloadHelper() {
        // A fresh path is built for each retry, starting from the non-static endpoint.
        val path = ArrayList<String>()
        path.add("photostream")
        path.add("photostream.api")
        val viewHolders = photostreamGridAdapter!!.viewHolders
        val failedInternetLoading =
            photostreamGridAdapter!!.failedInternetLoading
        var i = 0
        val len = photostreamGridAdapter!!.viewHolders.size
        while (i < len) {
            // Only flagged slots with a bound holder are requested again; flagged slots whose
            // holder is null are skipped.
            if (failedInternetLoading[i]) {
                val holder = viewHolders[i]
                if (holder == null) {
                    i++
                    continue
                } else {
                    // Shows the spinner and hides the failure text and button before the request
                    // starts.
                    holder.progressBar.visibility = View.VISIBLE
                    holder.tryAgain.visibility = View.INVISIBLE
                    holder.noInternetText.visibility = View.INVISIBLE
                    startLoadPhotosFromServer(path, i)
                }
            }
            i++
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Plain accessors for the private context and root view fields.
     */
    fun getThisContext(): Context? {
        return thisContext
    }

    fun setThisContext(thisContext: Context?) {
        this.thisContext = thisContext
    }

    fun getRootView(): View? {
        return rootView
    }

    fun setRootView(rootView: View?) {
        this.rootView = rootView
    }
}
