/*
 * Shows the details of one library computer group: its name as the title, its description,
 * capabilities, operating-system counts, and sample app lists from one Mac and one Windows
 * station. onCreateView builds an empty DetailAdapter and calls fetchData, which starts
 * asynchronous LibraryDataProvider requests. Each callback stores its result in LocationFragData,
 * and each of those setters calls setDataIfReady. That method appends a section to the adapter
 * once the section's inputs are present, and hides the loading view. Apart from the description,
 * sections appear in the order their data arrives.
 */
package edu.iastate.MyState.modules.library.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.material.snackbar.Snackbar
import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.AlertModel
import edu.iastate.MyState.application.views.LoadingView
import edu.iastate.MyState.modules.library.LibraryDataProvider
import edu.iastate.MyState.modules.library.Models.AppsResponse
import edu.iastate.MyState.modules.library.Models.DetailListItemViewData
import edu.iastate.MyState.modules.library.Models.StationsResponse
import edu.iastate.MyState.modules.library.view.DetailListItemView

class LocationComputerDetailFragment : MyStateFragment() {
    /**
     * Cleared in onDestroyView, so error callbacks that arrive after the view is gone skip the
     * snackbar.
     */
    private var rootView: View? = null
    /**
     * Belongs to the fragment, not the view, so stored results outlive a view being destroyed and
     * rebuilt.
     */
    private val fragData: LocationFragData = LocationFragData()
    private var adapter: DetailAdapter? = null
    private var loadingView: LoadingView? = null
    private var lv: ListView? = null

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_library_computer_detail, container, false)
        loadingView = rootView?.findViewById(R.id.computer_detail_loading_view)
        lv = rootView?.findViewById(R.id.location_library_computer_lv)
        // Starts empty. Every section is added later through addView.
        adapter = DetailAdapter(requireContext(), ArrayList())
        lv?.adapter = adapter
        fetchData()
        return rootView
    }

    private fun fetchData() {
        // get the group argument
        val args = LocationComputerDetailFragmentArgs.fromBundle(requireArguments())
        // The group comes from the navigation arguments and supplies the title, the description
        // and the station query.
        val group = args.group

        setTitle(group.name)
        // The description is added right away, before any callback can run, so when present it is
        // always the first section.
        if(group.description != null) {
            val descView = DetailListItemViewData("Description")
            descView.addItem(group.description!!)
            adapter?.addView(descView)
        }

        // list all capabilities
        LibraryDataProvider.getInstance(requireContext()).getCapabilities(object: LibraryDataProvider.CapabilitiesCallback {
            override fun onSuccess(capabilities: ArrayList<String>) {
                // Going through the setter triggers setDataIfReady. The capabilities section still
                // waits until the stations result is also stored.
                fragData.capabilitiesResponse = capabilities
            }

            override fun onError() {
                rootView?.let {
                    Snackbar.make(
                        it,
                        "Error fetching data. Try again later",
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        })

        LibraryDataProvider.getInstance(requireContext()).getStationsForGroup(group, object : LibraryDataProvider.GroupStationCallback {
            override fun onSuccess(stationsResponse: StationsResponse) {
                fragData.stationsResponse = stationsResponse
                // If the fragment is detached, the stations result is kept but no app requests are
                // made.
                val ctx = context ?: return

                // fetch a mac and windows computer to list their apps
                for(station in stationsResponse.stationList) {
                    // Only the first listed operating system is checked, by a case-insensitive
                    // substring match.
                    if (station.operatingSystems.isNotEmpty()  && station.operatingSystems[0].name.lowercase().contains("mac")
                        && fragData.macAppsResponse == null) {
                        LibraryDataProvider.getInstance(ctx).getAppsForStation(station, object : LibraryDataProvider.ApplicationCallback {
                            override fun onSuccess(apps: AppsResponse) {
                                fragData.macAppsResponse = apps
                            }

                            // A failed apps request leaves the field null, so that apps section is
                            // simply never added.
                            override fun onError() {

                            }
                        })
                    }

                    if (station.operatingSystems.isNotEmpty() && station.operatingSystems[0].name.lowercase().contains("win")
                        && fragData.winAppsResponse == null) {
                        LibraryDataProvider.getInstance(ctx).getAppsForStation(station, object : LibraryDataProvider.ApplicationCallback {
                            override fun onSuccess(apps: AppsResponse) {
                                fragData.winAppsResponse = apps
                            }

                            override fun onError() {

                            }
                        })
                    }
                }
            }
            override fun onError() {
                rootView?.let {
                    Snackbar.make(
                            it,
                            "Error fetching data. Try again later",
                            Snackbar.LENGTH_SHORT
                    ).show()
                }

            }
        })
    }

    private fun setAppsResponse(header: String, response: AppsResponse) {
        val appsView = DetailListItemViewData(header)

        // Passed on to DetailListItemView in getView, which limits how many items show until the
        // row is expanded.
        appsView.itemLimit = 3
        for(app in response.results) {
            // For example, a 60-character name becomes its first 50 characters plus "...", 53
            // characters in total.
            if(app.name.length > 50) {
                appsView.addItem(app.name.substring(0, 50) + "...")  // trim long apps names
            } else {
                appsView.addItem(app.name)
            }
        }
        adapter?.addView(appsView)
    }

    private fun setCapabilitiesResponse(response: ArrayList<String>) {
        val capsView = DetailListItemViewData("Capabilities")

        for(capability in response) {
            // For example, "color_printing" becomes "Color Printing " with a trailing space, since
            // every part gets a space appended.
            val parts = capability.split("_")
            var sentence = ""
            for(x in parts) {
                sentence += x.capitalize() + " "
            }
            capsView.addItem(sentence)
        }
        adapter?.addView(capsView)
    }

    private fun setStationsResponse(response: StationsResponse) {
        val stationView = DetailListItemViewData("OS Compatibility")
        // Each string from getOperatingSystemCounts becomes one item in the section.
        for(os in response.getOperatingSystemCounts()) {
            stationView.addItem(os)
        }
        adapter?.addView(stationView)
    }

    /**
     * Declared inner so its setters can reach the fragment's adapter, loadingView and section
     * builders.
     */
    inner class LocationFragData() {
        var stationsResponse: StationsResponse? = null
            set(value) {
                field = value
                setDataIfReady()
            }

        var capabilitiesResponse: ArrayList<String>? = null
            set(value) {
                field = value
                setDataIfReady()
            }

        var macAppsResponse: AppsResponse? = null
            set(value) {
                // Write-once: once a value is stored, later assignments are ignored and do not
                // re-run setDataIfReady.
                if(field == null) {
                    field = value
                    setDataIfReady()
                }
            }

        var winAppsResponse: AppsResponse? = null
            set(value) {
                if(field == null) {
                    field = value
                    setDataIfReady()
                }
            }

        fun setDataIfReady() {
            // The adapter's title checks stop a section from being added again when a later setter
            // calls this method.
            if(stationsResponse != null && capabilitiesResponse != null
                && !adapter!!.contains("capabilities") && !adapter!!.contains("os avail")) {
                setCapabilitiesResponse(capabilitiesResponse!!)
                setStationsResponse(stationsResponse!!)
                // Whichever section is added first hides the loading view. Later sections set GONE
                // again with no effect.
                loadingView?.visibility = View.GONE
            }
            if(macAppsResponse != null && !adapter!!.contains("macos app")) {
                setAppsResponse("macOS Applications", macAppsResponse!!)
                loadingView?.visibility = View.GONE
            }
            // The Windows list is added as soon as it arrives, whether or not a macOS list exists.
            if(winAppsResponse != null && !adapter!!.contains("windows app")) {
                setAppsResponse("Windows Applications", winAppsResponse!!)
                loadingView?.visibility = View.GONE
            }
        }
    }

    // Adapter for the detail items listview
    internal class DetailAdapter(
        context: Context,
        views: ArrayList<DetailListItemViewData>
    ) : ArrayAdapter<DetailListItemViewData?>(context, 0, views) {

        /**
         * This list, not the one passed to the constructor, backs getCount, getView, addView and
         * contains.
         */
        var views: ArrayList<DetailListItemViewData> = ArrayList()

        override fun getCount():Int {
            return views.size
        }

        override fun isEnabled(position: Int): Boolean {
            return super.isEnabled(position)
        }


        /**
         * convertView is not reused. Each row is rebuilt from its data item, with its items and
         * expand toggle, every time it is drawn.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            if (views.size > position) {
                val view = views.get(position)
                val detailView = DetailListItemView(context)
                detailView.itemLimit = view.itemLimit
                detailView.titleView?.let {
                    it.text = view.title
                }

                for (item in view.items) {
                    detailView.addItem(item)
                }

                //allow expansion of the item list
                detailView.expandMb?.setOnClickListener {
                    detailView.setExpanded(!detailView.expanded)
                }

                return detailView
            } else {
                // A position past the end of the list gets an empty placeholder view.
                return View(context)
            }
        }

        fun addView(view: DetailListItemViewData) {
            views.add(view)
            // Tells the ListView to query getCount again and redraw, so the new section appears.
            notifyDataSetChanged()
        }

        /**
         * The match is a case-insensitive substring, so "macos app" matches the title "macOS
         * Applications".
         */
        fun contains(title: String) : Boolean {
            for(view in views) {
                if(view.title.lowercase().contains(title.lowercase())) {
                    return true
                }
            }
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar gets the shortened title from simplifyTitle, and the list is registered as
        // the content that scrolls under it.
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup?, simplifyTitle(), false)
        lv?.let {
            toolbarHelper?.setContentScrollerForTitleBar(it)
        }
        setSubtitle("")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.library_menu, menu)

        // Scans every stored AlertModel. The first one marked for display whose id equals this
        // fragment's title makes the alert menu action visible, and the scan stops there.
        val realm = realm
        val it = realm!!.where(AlertModel::class.java).findAll().iterator()
        while (true) {
            if (!it.hasNext()) break
            val m = it.next()
            if(m.isDisplay && m.id == title) {
                val alert = menu.findItem(R.id.action_alert)
                alert.isVisible = true
                break
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    private fun simplifyTitle(): String {
        // For example, a 20-character title becomes its first 17 characters plus "...". Titles of
        // 18 characters or fewer are kept whole.
        return if(title.length > 18) {
            title.substring(0, 17) + "..."
        } else {
            title
        }
    }
}
