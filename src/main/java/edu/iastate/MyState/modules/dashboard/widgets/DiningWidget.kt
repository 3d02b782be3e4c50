/*
 * Shows a dashboard card with up to eight dining centers in a horizontal grid, either the nearest
 * open ones around the device's location or the user's favorites. retrieveViews must run first: it
 * binds the lateinit views, handler and dao and wires the filter menu. bindData then creates the
 * adapter once on the main thread and starts the saved filter's load. The nearest path asks
 * GPSLocation for a position. filterDiningData then refills the shared diningCenters list that the
 * adapter holds by reference. When the list comes back empty or the location request fails, a
 * no-centers or no-location panel replaces the grid, with buttons to retry, open settings, request
 * permissions or switch to favorites. Each card is drawn by DiningCellHolder, which lays out hour
 * rows, loads the center's icon and sets an open/closed badge.
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardDiningDao
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.application.activities.popup.ModuleAlertDialog
import edu.iastate.MyState.application.model.Clicky
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateMenu
import edu.iastate.MyState.application.views.OpenClosedView
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import edu.iastate.MyState.modules.dashboard.models.CustomGridLayoutManager
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.modules.dining.model.DiningCenter
import edu.iastate.MyState.modules.dining.model.DiningDataProvider
import edu.iastate.MyState.util.VolleyUtil

import io.realm.Realm

import java.text.ParseException
import java.util.Arrays
import java.util.Collections

/**
 * parentFragment is used to register the location listener after permission is granted and as the
 * anchor view for the permission dialog.
 */
class DiningWidget(val parentFragment: DashboardFragment) : DashboardWidget() {
    override var recyclerView: RecyclerView? = null
        protected set
    /**
     * These two strings serve both as the filter menu titles and as the values compared with
     * selectedFilter. In the list built from them, index 0 means nearest and index 1 means
     * favorites.
     */
    private val NEAREST = "Nearest Open"
    private val FAVORITES = "Favorites"

    // The subtitle always reports the nearest filter; the stored value is not read back
    override fun getSubtitle(): String? {
        return NEAREST
    }

    /**
     * Rebinds every card when an adapter exists. It has no effect until updateAdapter has created
     * one.
     */
    fun inflateViewsWhenStuck() {
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    private var mainHandler: Handler? = null
    private var adapter: DiningGridAdapter? = null
    private lateinit var layoutManager: CustomGridLayoutManager

    // Failed messages
    private lateinit var noCentersLayout: LinearLayout
    private lateinit var noCentersText: TextView
    private lateinit var retryCentersBtn: Button
    private lateinit var noLocationLayout: LinearLayout
    private lateinit var noLocationText: TextView
    private lateinit var enableLocationBtn: Button
    private lateinit var enableFavoritesBtn: Button
    /**
     * The same list instance is handed to DiningGridAdapter, so filterDiningData clearing and
     * refilling it changes the grid without a new adapter.
     */
    var diningCenters: MutableList<DiningCenter>? = null
    private lateinit var dao: DashboardDiningDao
    /**
     * Incremented once for each nearby valid center found closed on the nearest path.
     * showNoCentersLayout uses a value above zero to say centers are closed rather than that
     * loading failed.
     */
    var closed = 0
    /**
     * Set to true by any cell holder that finds a non-dismissible alert for this widget. While
     * true, tapping a card does nothing.
     */
    var nonDismissableAlert = false
    /**
     * Must run before bindData, updateWidget or either failure panel, because they use the
     * lateinit views, mainHandler and dao assigned here. A missing context makes the dao line
     * throw.
     */
    public override fun retrieveViews() {
        recyclerView = findViewById<View>(R.id.view_dashboard_dining_grid) as RecyclerView
        recyclerView = recyclerView
        layoutManager = CustomGridLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView?.layoutManager = layoutManager

        noCentersLayout = findViewById<View>(R.id.no_centers_layout) as LinearLayout
        noCentersText = findViewById<View>(R.id.no_centers_text) as TextView
        retryCentersBtn = findViewById<View>(R.id.no_centers_retry_btn) as Button
        noLocationLayout = findViewById<View>(R.id.no_location_layout) as LinearLayout
        noLocationText = findViewById<View>(R.id.no_location_text) as TextView
        enableLocationBtn = findViewById<View>(R.id.enable_location_btn) as Button
        enableFavoritesBtn = findViewById<View>(R.id.enable_favorites_btn) as Button
        mainHandler = Handler(Looper.getMainLooper())
        dao = DashboardDiningDao(context?.applicationContext!!, null)
        //When adding a new filter activity, add the type here
        val filterOptions = Arrays.asList(NEAREST, FAVORITES)
        // The order of this list must match the list read in updateAdapter, where a saved index of
        // 0 is taken as the nearest filter.
        setUpFilterMenu(filterOptions)
        setFilterMenuItemListener(object : MyStateMenu.OnMenuItemSelectedListener() {
            override fun onMenuItemSelected(v: View?, item: MyStateMenu.MyStateMenuItem?, index: Int) {
                super.onMenuItemSelected(v, item, index)
                // Both branches finish asynchronously or later, and filterDiningData or
                // showNoLocationLayout hides the loading state again.
                showLoading()
                if (item?.title == FAVORITES) {
                    // filterDiningData picks the favorites branch from selectedFilter, not from
                    // this null argument. Favorites appear only if selectedFilter already equals
                    // FAVORITES here.
                    filterDiningData(null)
                } else {
                    getCentersFromLocation()
                }
            }
        })
    }

    override fun bindData() {
        // A detached widget has no context, and later steps dereference context with !!.
        if (context == null) return
        updateAdapter()
    }

    private fun updateAdapter() {
        hideLoading()
        // The adapter is built once. Later calls with an adapter attached only hide the loading
        // state.
        if (adapter == null || recyclerView!!.adapter == null) {
            // Posting to the main looper's handler runs adapter creation and the first load on the
            // UI thread, after the current message, whichever thread called bindData.
            mainHandler!!.post(object : Runnable {
                override fun run() {
                    if (diningCenters == null) diningCenters = ArrayList()
                    adapter = DiningGridAdapter(diningCenters)
                    recyclerView!!.adapter = adapter
                    // A saved index of 0 selects the nearest filter. Any other index falls through
                    // to the favorites load below.
                    if (getSavedFilterIndex(Arrays.asList(NEAREST, FAVORITES)) == 0) {
                        //nearest filter
                        getCentersFromLocation()
                        return@run
                    }
                    //favorites filter
                    filterDiningData(null)
                }
            })
        }
    }

    /**
     * Returns null, starting nothing, when GPSLocation has no instance. Otherwise it returns Unit
     * after starting the request. The result arrives later in filterDiningData, or in
     * showNoLocationLayout on failure.
     */
    private fun getCentersFromLocation(): Unit? {
        val location = GPSLocation.instance
                ?: return null
        location.requestCurrentLocation(
            context,
            object : GPSLocation.LocationResult {
                override fun gotLocation(location: Location?) {
                    filterDiningData(location)
                }

                override fun requestFailed() {
                    showNoLocationLayout()
                }
            })
        return Unit
    }

    /**
     * Rebuilds diningCenters in place, capped at eight entries. The branch is chosen by
     * selectedFilter. On the nearest filter a null location leaves the list empty, so the
     * no-centers panel is shown.
     */
    private fun filterDiningData(location: Location?) {
        if (diningCenters == null) diningCenters = ArrayList()
        diningCenters!!.clear()
        val dataProvider = DiningDataProvider.getInstance(context!!)
        // Used only by the favorites branch. The nearest branch opens its own default Realm for
        // the distance query.
        val centers = dataProvider.getAllDiningCenters(false, realm)
        //If the selectedFilter is favorites, ignore location and show favorites
        if (selectedFilter == FAVORITES) {
            val favorites = dataProvider.favoritedCenterIds
            var i = 0
            // Walks the centers in provider order and stops at eight matches. With twelve
            // favorites, only the first eight in that order are shown.
            while (i < centers.size && diningCenters!!.size < 8) {
                val center = centers[i]
                if (center != null) {
                    if (favorites!!.contains(center.id)) diningCenters!!.add(center)
                }
                i++
            }
        } else {
            if (location != null) {
                //Adds up to 8 of the closest open centers to diningCenters
                val ids = HashSet<String?>()
                val lat = location.latitude
                val lon = location.longitude
                val realm = Realm.getDefaultInstance()
                val closest =
                    dataProvider.closestLocations(lat, lon, realm)
                var i = 0
                // Closed centers are skipped, not counted toward the cap. If the three nearest are
                // closed, closed grows by three and the next eight open ones fill the list.
                while (i < closest.size && diningCenters!!.size < 8) {
                    val center = closest[i]
                    // Centers whose isValid is false are skipped and neither shown nor counted as
                    // closed.
                    if (center != null && center.isValid && !ids.contains(
                            center.id
                        )
                    ) {
                        var isOpen = false
                        // A center counts as open when any of its hours entries gives getStatus
                        // true. An entry that fails to parse is logged and reported to
                        // Crashlytics, and the loop goes on to the next entry.
                        for (hours in center.hours!!) {
                            try {
                                if (center.getStatus(hours)) isOpen = true
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                        if (isOpen) {
                            diningCenters!!.add(center)
                            ids.add(center.id)
                        } else {
                            closed += 1
                        }
                    }
                    i++
                }
                //Sort by location
                if (diningCenters != null) {
                    Collections.sort(
                        diningCenters,
                        object : Comparator<DiningCenter?> {
                            override fun compare(
                                d1: DiningCenter?,
                                d2: DiningCenter?
                            ): Int {
                                // distanceBetween writes meters into index 0 of each array. If
                                // either center is null, both stay 0 and the pair compares as
                                // equal.
                                val distance1 = FloatArray(1)
                                val distance2 = FloatArray(1)
                                if (d1 != null && d2 != null) {
                                    try {
                                        Location.distanceBetween(
                                            d1.lat,
                                            d1.lng,
                                            location.latitude,
                                            location.longitude,
                                            distance1
                                        )
                                        Location.distanceBetween(
                                            d2.lat,
                                            d2.lng,
                                            location.latitude,
                                            location.longitude,
                                            distance2
                                        )
                                    } catch (e: NullPointerException) {
                                        // On a null pointer, both distances are measured from (0,
                                        // 0) to the same location. They come out identical, so
                                        // this pair compares as equal instead of aborting the
                                        // sort.
                                        FirebaseCrashlytics.getInstance().recordException(e)
                                        Location.distanceBetween(
                                            0.0,
                                            0.0,
                                            location.latitude,
                                            location.longitude,
                                            distance1
                                        )
                                        Location.distanceBetween(
                                            0.0,
                                            0.0,
                                            location.latitude,
                                            location.longitude,
                                            distance2
                                        )
                                    }
                                }
                                // Ascending order: 300 m against 1200 m gives a negative result,
                                // so the 300 m center comes first.
                                return distance1[0].compareTo(distance2[0])
                            }
                        })
                }
            }
        }

        //Hide the things that aren't needed
        noLocationLayout.visibility = View.GONE
        noCentersLayout.visibility = View.GONE
        recyclerView!!.visibility = View.VISIBLE
        hideLoading()
        // The base-class indexer and data-change hooks run after the list is rebuilt, whichever
        // branch filled it.
        setupIndexer()
        onDataSetChanged()
        // An empty result hides the grid again behind the no-centers panel, whose message is
        // chosen in showNoCentersLayout.
        if (diningCenters!!.isEmpty()) {
            showNoCentersLayout()
        }
    }

    /**
     * Picks one of three cases. If the GPS provider is off, the panel asks to enable location with
     * a Settings button. If fine location permission is missing, it shows a Permissions button. If
     * both are fine, the panel is hidden and location is requested once more.
     */
    private fun showNoLocationLayout() {
        hideLoading()
        recyclerView!!.visibility = View.INVISIBLE
        noCentersLayout.visibility = View.GONE
        noLocationLayout.visibility = View.VISIBLE
        //Check if location service is enabled
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var enabled = false
        // If the provider check throws, location is treated as disabled.
        try {
            enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!enabled) {
            noLocationText.text =
                "MyState requires location services to be enabled to show the nearest Dining Centers. " +
                        "Please enable location services and try again, or switch to favorites instead."
            enableLocationBtn.text = "Settings"
        } else if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            noLocationText.text =
                "MyState requires location permission to show the nearest Dining Centers. " +
                        "Please enable the location permission and try again, or switch to favorites instead."
            enableLocationBtn.text = "Permissions"
        } else {
            noLocationLayout.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
            val gpsLocation = GPSLocation.instance
            // A second failure calls filterDiningData with no location. Under the nearest filter
            // that yields an empty list and the no-centers panel, so the two failure panels do not
            // call each other endlessly.
            if (gpsLocation != null) {
                gpsLocation.requestCurrentLocation(
                    context,
                    object : GPSLocation.LocationResult {
                        override fun gotLocation(location: Location?) {
                            filterDiningData(location)
                        }

                        override fun requestFailed() {
                            filterDiningData(null)
                        }
                    })
            }
        }
        // Settings and permission are checked again at click time, because either may have changed
        // since the panel was shown.
        enableLocationBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var enabled = false
                val locationManager =
                    context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                try {
                    enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!enabled) {
                    context!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } else if (ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d("CyRideWidget", "Requesting permission")
                    // Both fine and coarse location are requested, and the callback treats the
                    // request as granted only when both responses are true.
                    supportActivity?.requestPermission(
                        listOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        object : MyStateActivity.PermissionCallback {
                            override var expires: Boolean = true
                            override fun permissionResponse(responses: Map<String, Boolean>) {
                                //If permission was granted
                                if (responses.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) && responses[Manifest.permission.ACCESS_FINE_LOCATION]!! && responses.containsKey(
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                    ) && responses[Manifest.permission.ACCESS_COARSE_LOCATION]!!
                                ) {
                                    //Enable location tracking
                                    parentFragment.registerLocationListener()
                                    enabled = true
                                } else {
                                    //If permission was denied and do not ask again was selected
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                            supportActivity!!,
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                        )
                                        || !ActivityCompat.shouldShowRequestPermissionRationale(
                                            supportActivity!!,
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                        )
                                    ) {
                                        // After a denial, a false rationale flag for either
                                        // permission means Android will not show the prompt again.
                                        // Only the app's settings page can grant it then, and this
                                        // dialog offers to open that page.
                                        val alertDialog = ModuleAlertDialog(
                                            context!!,
                                            parentFragment.requireView(),
                                            null
                                        )
                                        alertDialog.setMessage(
                                            "\"Deny and do not ask again\" was selected for location permission. " +
                                                    "You must go into settings and give permission manually"
                                        )
                                        alertDialog.setHeaderText("Error giving permission")
                                        alertDialog.setAffirmativeText("Go to settings")
                                        alertDialog.setAffirmativeButtonOnClick(object :
                                            View.OnClickListener {
                                            override fun onClick(view: View) {
                                                val intent =
                                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                // The package URI makes the settings screen open
                                                // this app's details page.
                                                intent.data = Uri.fromParts(
                                                    "package",
                                                    context!!.packageName,
                                                    null
                                                )
                                                context!!.startActivity(intent)
                                                alertDialog.dismiss()
                                            }
                                        })
                                        // No click handler is set for the negative button here.
                                        alertDialog.setNegativeText("Continue without location")
                                        alertDialog.show()
                                    }
                                }
                            }
                        })
                }
            }
        })
        // Checks favorites in the menu, unchecks nearest, and sets selectedFilter and the
        // subtitle, so filterDiningData takes the favorites branch.
        enableFavoritesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                noLocationLayout.visibility = View.GONE
                showLoading()
                if (filterMenu != null) {
                    filterMenu!!.setItemChecked(filterMenu!!.indexOf(FAVORITES), true)
                }
                if (filterMenu != null) {
                    filterMenu!!.setItemChecked(filterMenu!!.indexOf(NEAREST), false)
                }
                selectedFilter = FAVORITES
                setSubtitle(FAVORITES)
                filterDiningData(null)
            }
        })
    }

    /**
     * The message is chosen in priority order: empty favorites first, then closed centers, then a
     * load error. For example, on the nearest filter with three nearby centers all closed, the
     * closed-centers message is shown.
     */
    private fun showNoCentersLayout() {
        hideLoading()
        recyclerView!!.visibility = View.INVISIBLE
        noLocationLayout.visibility = View.GONE
        noCentersLayout.visibility = View.VISIBLE
        if (selectedFilter == FAVORITES) {
            noCentersText.text =
                "No Dining Centers have been favorited!\n\n" +
                        "Favorite a few Centers in Dining and try again."
        } else if (closed > 0) {
            noCentersText.text =
                """No Dining Centers are open right now.${" \n\n"} Try again at a later time."""
        } else {
            noCentersText.text =
                "Error loading Dining Centers.\n\n" +
                        "Please Check your connection and try again."
        }
        // Retry is shown only for the nearest filter. Its click handler still covers both filters.
        retryCentersBtn.visibility = if (selectedFilter == FAVORITES) View.INVISIBLE else View.VISIBLE
        retryCentersBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                noCentersLayout.visibility = View.GONE
                showLoading()
                if (selectedFilter == FAVORITES) filterDiningData(null) else getCentersFromLocation()
            }
        })
    }

    override fun unbindData() {}
    /**
     * A non-null location is stored on the dao before the download, so a null keeps the dao's
     * previous location. The callback is passed through unchanged.
     */
    override fun updateWidget(location: Location?, callback: DashboardWidgetDao.DashboardWidgetCallback?) {
        if (context == null) return
        if (location != null) dao.location = location
        dao.downloadAsync(callback)
    }

    // Whether the right edge of the first view reaches the left edge of the second on screen
    private fun isViewOverlapping(firstView: View, secondView: View): Boolean {
        val firstPosition = IntArray(2)
        val secondPosition = IntArray(2)
        // Measuring with a zero spec, which is UNSPECIFIED, gives the view's natural width even
        // before a layout pass has set its size.
        firstView.measure(0, 0)
        firstView.getLocationOnScreen(firstPosition)
        secondView.getLocationOnScreen(secondPosition)
        val firstRight = firstView.measuredWidth + firstPosition[0]
        val secondLeft = secondPosition[0]
        // A zero screen position on either view is taken as not laid out, so the result is false.
        return firstRight >= secondLeft && firstRight != 0 && secondLeft != 0
    }

    /**
     * Holds diningCenters by reference. The item count is read live from the list, so refills show
     * up once the data-change hooks run.
     */
    inner class DiningGridAdapter(private val data: List<DiningCenter?>?) :
        RecyclerView.Adapter<DiningCellHolder?>() {
        private var size = 0

        /**
         * A non-empty starting list hides both failure panels and sets up the indexer right away.
         */
        init {
            if (data == null || data.isEmpty()) {
                size = 0
            } else {
                size = data.size
                hideFailedMessages()
                setupIndexer()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiningCellHolder {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.dashboard_widget_dining_item, parent, false)
            return DiningCellHolder(parent, layout)
        }

        override fun onBindViewHolder(holder: DiningCellHolder, position: Int) {
            // A non-recyclable holder is never handed to another position. This matters because
            // setDiningCenter appends hour rows without clearing them, and only the holder's init
            // empties that layout.
            holder.setIsRecyclable(false)
            holder.image.clipToOutline = true
            // Uses the holder's adapter position rather than the position argument. A null entry
            // leaves the card unbound.
            if (data!![holder.adapterPosition] != null) {
                holder.setDiningCenter(data[holder.adapterPosition])
            }
        }

        /**
         * Always returns the live list size. The cached size is only updated, never used for the
         * result, and a null list would throw here.
         */
        override fun getItemCount(): Int {
            val currentSize = data!!.size
            if (currentSize > 0 && currentSize != size) {
                size = currentSize
            }
            return data!!.size
        }
    }

    /**
     * One dining card. Its init looks up the views, empties the hours container and scans this
     * widget's alerts.
     */
    inner class DiningCellHolder(parent: ViewGroup, rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        val context: Context
        var rootView: View = rootView
        val image: ImageView
        val name: TextView
        val hours: LinearLayout
        val openClosedView: OpenClosedView
        var isSpinnerInitial = true
        /**
         * Sets the click action, builds the hour rows padded to five, then loads the icon
         * asynchronously. The open/closed badge is set only once the image arrives.
         */
        fun setDiningCenter(diningCenter: DiningCenter?) {
            itemView.setOnClickListener(goToDiningCenterFrag(diningCenter))
            val volleyInstance = VolleyUtil.getInstance()
            var imageLoader: ImageLoader? = null
            if (volleyInstance != null) {
                imageLoader = volleyInstance.getImageLoader(fragmentDelegate?.context)
            }
            image.visibility = View.INVISIBLE
            hours.isSelected = true
            var restingHours = ""
            for (i in diningCenter!!.hourNames!!.indices) {
                restingHours = restingHours + diningCenter.hourNames!![i] + "..." + diningCenter.hours!![i]!!.replace(
                    ":00".toRegex(),
                    ""
                )
                if (diningCenter.hourNames!!.size != 1 && i != diningCenter.hourNames!!.size - 1) restingHours =
                    "$restingHours\n"
            }
            // j is the number of blank filler rows, so each card shows five rows. With 0 hours
            // there is one "None Available" row plus 4 blanks. With 2 hours, j is 3. With 5 or
            // more, j is 0 and no filler is added.
            var j = 4
            if (diningCenter.hours!!.size == 0) {
                val listItemView = ListItemView(context, false)
                listItemView.setPrimaryText("None Available")
                hours.addView(listItemView)
                listItemView.parentLayout!!.setBackgroundColor(
                    supportActivity!!.resources.getColor(R.color.colorSurfaceOpaque)
                )
            } else {
                j = 0
            }
            if (diningCenter.hours!!.size < 5 && diningCenter.hours!!.size != 0) {
                j = 5 - diningCenter.hours!!.size
            }
            var i = 0
            while (i < diningCenter.hours!!.size) {
                val layout = supportActivity!!.layoutInflater.inflate(
                    R.layout.dining_widget_hours, null
                ) as FrameLayout
                val hourName = layout.findViewById<TextView>(R.id.hours_name_widget)
                val hourTime = layout.findViewById<TextView>(R.id.hours_tv_widget)
                hourName.text = diningCenter.hourNames!![i]
                hourName.isSelected = true
                var hour = diningCenter.hours!![i]
                // AM and PM are replaced with the escaped characters, and every ":00" is removed,
                // so "7:00 AM" keeps only "7" and its replaced suffix while "10:30" stays
                // unchanged.
                hour = hour!!.replace("AM", "\u1d00\u1d0d")
                    .replace("PM", "\u1d18\u1d0d").replace(":00".toRegex(), "")
                hourTime.text = hour
                hours.addView(layout)
                i++
            }
            for (i in 0 until j) {
                val layout = supportActivity!!.layoutInflater.inflate(
                    R.layout.dining_widget_hours, null
                ) as FrameLayout
                val hourName = layout.findViewById<TextView>(R.id.hours_name_widget)
                val hourTime = layout.findViewById<TextView>(R.id.hours_tv_widget)
                hourName.text = ""
                hourTime.text = ""
                hours.addView(layout)
            }
            // Copied into a val so the callback can use it. With no Volley instance it stays null,
            // and the image is never made visible.
            val finalImageLoader = imageLoader
            diningCenter.getIconUrl(
                context,
                object : DataProvider.StringCallback {
                    override fun onSuccess(url: String?) {
                        if (finalImageLoader == null) return
                        // Volley's ImageLoader calls onResponse immediately with a null bitmap
                        // when the image isn't cached, then again when it arrives. The fallback
                        // drawable, fade-in and badge setup can therefore run twice, with the real
                        // bitmap replacing the fallback.
                        finalImageLoader[url, object : ImageLoader.ImageListener {
                            override fun onResponse(response: ImageLoader.ImageContainer, isImmediate: Boolean) {
                                if (response.bitmap != null) {
                                    image.setImageBitmap(response.bitmap)
                                } else {
                                    image.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context!!, R.drawable.dining_large
                                        )
                                    )
                                }
                                val animation =
                                    AnimationUtils.loadAnimation(context, R.anim.fade_in)
                                image.startAnimation(animation)
                                image.visibility = View.VISIBLE
                                openClosedView.visibility = View.VISIBLE
                                // The badge starts as closed and turns open at the first hours
                                // entry whose status is open. An entry that fails to parse is
                                // reported, and the next one is tried.
                                openClosedView.setIsOpen(false)
                                val icon = openClosedView.statusIcon
                                icon!!.measure(0, 0)
                                // The badge background is sized from the icon's measured size: a
                                // 40×30 icon gives a 36×21 background.
                                openClosedView.setIconBackgroundParams(
                                    (icon.measuredWidth * 0.9).toInt(),
                                    (icon.measuredHeight * 0.7).toInt()
                                )
                                icon.bringToFront()
                                // For a center whose isValid is false, the badge stays closed.
                                if (diningCenter.isValid) {
                                    for (hours in diningCenter.hours!!) {
                                        try {
                                            if (diningCenter.getStatus(hours!!)) {
                                                openClosedView.setIsOpen(true)
                                                break
                                            } else {
                                                openClosedView.setIsOpen(false)
                                            }
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                            FirebaseCrashlytics.getInstance().recordException(e)
                                        }
                                    }
                                }
                            }

                            // On a load error the image stays invisible, and the badge is not made
                            // visible here.
                            override fun onErrorResponse(error: VolleyError) {}
                        }]
                    }

                    override fun onError() {}
                })
            name.text = diningCenter.shortName
            val fragment = parentFragment
        }

        /**
         * Clicks are ignored while a non-dismissible alert exists or the center is invalid.
         * Otherwise the click is recorded under DINING_CENTERS with the center's name, reported to
         * analytics when available, and the app navigates to the center by id. A null center
         * throws.
         */
        private fun goToDiningCenterFrag(data: DiningCenter?): View.OnClickListener {
            return object : View.OnClickListener {
                override fun onClick(view1: View) {
                    if (nonDismissableAlert) return
                    val clickyInfo = Clicky(
                        context
                    )
                    if (!data!!.isValid) return
                    clickyInfo.addClick(DINING_CENTERS, data.name)
                    clickyInfo.commit()
                    //Report event
                    if (fragmentDelegate != null && fragmentDelegate!!.analytics != null) {
                        fragmentDelegate!!.analytics!!.reportSelectContent(
                            "widget",
                            associatedFragment
                        )
                    }
                    if (fragmentDelegate != null) {
                        fragmentDelegate!!.navigate(
                            DashboardFragmentDirections.actionDashboardFragmentToDiningCenterFragment(
                                data.id!!
                            )
                        )
                    }
                }
            }
        }

        init {
            context = parent.context
            image = itemView.findViewById(R.id.dashboard_widget_item_image)
            name = itemView.findViewById(R.id.dashboard_widget_item_title)
            hours = itemView.findViewById(R.id.dining_hours_widget)
            hours.visibility = View.VISIBLE
            hours.removeAllViews()
            openClosedView = itemView.findViewById(R.id.open_close)
            // This sets the widget-wide flag, so one non-dismissible alert disables clicks on
            // every card. Nothing here sets it back to false.
            for (alertModel in getAlertsForWidget(getTitle(), realm)) {
                if (!alertModel.isDismissible) {
                    nonDismissableAlert = true
                    break
                }
            }
        }
    }

    /**
     * Also passed as the analytics content name when a card is tapped.
     */
    override fun getAssociatedFragment(): String {
        return "Dining"
    }
    override fun getWidgetLayout(): Int {
        return R.layout.dashboard_widget_dining
    }

    companion object {
        const val WIDGET_TITLE = "WIDGET_DINING"
        private const val VOLLEY_DINING_TAG = "Dining"
        /**
         * Category key under which card taps are recorded with Clicky.
         */
        const val DINING_CENTERS = "dining_centers"
    }
}
