/*
 * Hosts a grid of the fair's locations in a plain FrameLayout and stacks a full map fragment over
 * it when a location is tapped or a company is asked for. Images arrive through Picasso into
 * targets held in targets, land in maps, which the grid adapter reads by title, and are cancelled
 * in onDestroyView. mapOpen and mapFragment track the single map on the back stack, and
 * onMapClosed resets them. showCompany may run before the view or the data exist; it then stores
 * the name, and onViewCreated or a successful onDataParsed retries it.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.fairs.model.Company
import edu.iastate.MyState.modules.fairs.model.FairLocation
import edu.iastate.MyState.modules.fairs.model.MapImageTarget

import io.realm.RealmBaseAdapter

/**
 * Maps tab: a grid of the fair's floor maps (FairsMapGridFragment); tapping one opens it full size
 * with its pinned booths (FairsMapLocationView). Map images are loaded once into maps, by title.
 */
class FairsMapsFragmentTab : FairsTabFrag(), FairsMapLocationView.MapCloseListener {
    /**
     * Loaded floor images keyed by location title; a location without a title never gets an entry.
     */
    var maps: MutableMap<String, Bitmap> = HashMap()
    var gridFragment: FairsMapGridFragment? = null
    /**
     * True from adding a map until onMapClosed; while it is true, openMap pops the open map first,
     * so at most one map is stacked.
     */
    var mapOpen = false
    var mapFragment: FairsMapLocationView? = null

    // Picasso keeps targets weakly, so they are held here until their images arrive
    private val targets = ArrayList<Target>()
    // the name of a company asked for before this tab had its view or the company's floor (a deep
    // link into the fair while its data is still being parsed): shown once they are there
    private var pendingCompany: String? = null

    /**
     * The container's id is set in code because both the grid and the map fragments are placed by
     * that id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(requireContext())
        root.id = R.id.fairs_maps_container
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val grid = FairsMapGridFragment()
        grid.setUpView(fairID)
        grid.gridAdapter = LocationsAdapter()
        gridFragment = grid
        // commitNow attaches the grid synchronously, before any map that showPendingCompany may
        // add on top of it in the same container.
        childFragmentManager.beginTransaction().replace(R.id.fairs_maps_container, grid).commitNow()
        loadMaps()
        showPendingCompany()
    }

    /**
     * Read again from the data provider on every call, so it reflects the fair's data as currently
     * parsed.
     */
    private fun locations() = FairsDataProvider.getInstance(requireContext()).getLocationsForFair(fairID)

    /**
     * Starts one download per titled location that has an image URL and no bitmap in maps yet,
     * giving each a MapImageTarget with its title and this tab; running it again after new data
     * fetches only what is missing from maps.
     */
    private fun loadMaps() {
        for (location in locations()) {
            val title = location.title ?: continue
            if (maps.containsKey(title) || location.imageURL == null) continue
            val target = MapImageTarget(title, this)
            targets.add(target)
            Picasso.get().load(location.imageURL).into(target)
        }
    }

    /** Opens the floor map of location, showing company's booth when one is given. */
    private fun openMap(location: FairLocation, company: Company?) {
        // A location without a title cannot be keyed in maps, so it opens nothing.
        val title = location.title ?: return
        val bitmap = maps[title]
        // First tap on an unloaded map downloads it; on arrival the bitmap is cached, the grid
        // redraws over its placeholder, and openMap runs again, now through the loaded branch, but
        // only while the tab is still attached.
        if (bitmap == null) {
            // not loaded yet: open once it arrives
            val target = object : Target {
                override fun onBitmapLoaded(loaded: Bitmap, from: Picasso.LoadedFrom) {
                    maps[title] = loaded
                    gridFragment?.gridAdapter?.notifyDataSetChanged()
                    if (isAdded) openMap(location, company)
                }

                // A failed download leaves the map closed and its target in targets until
                // onDestroyView.
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }
            targets.add(target)
            Picasso.get().load(location.imageURL).into(target)
            return
        }
        // Pops the open map synchronously so the new one replaces it instead of stacking over it.
        if (mapOpen) childFragmentManager.popBackStackImmediate()
        val map = FairsMapLocationView()
        map.setImageBitmap(bitmap)
        map.setCurrentFloor(title)
        map.setCurrentFairID(fairID)
        map.setMapCloseListener(this)
        if (company != null) map.displayInfo(company)
        mapFragment = map
        mapOpen = true
        // Added over the grid rather than replacing it, so the grid stays beneath; the back stack
        // entry is named by the floor title.
        childFragmentManager.beginTransaction().add(R.id.fairs_maps_container, map).addToBackStack(title).commit()
    }

    /** Opens the map of the company's floor with its booth shown. */
    fun showCompany(company: Company) {
        // Without a view, or until the locations include one whose title equals company.building
        // exactly, no location is found and the request waits.
        val location = if (view == null) null else locations().firstOrNull { it.title == company.building }
        if (location == null) {
            // Only the latest waiting request is kept; an earlier pending name is overwritten.
            pendingCompany = company.name
            return
        }
        openMap(location, company)
    }

    /**
     * Clears the name before retrying, so if showCompany still cannot find the floor it stores the
     * name again instead of looping; a name that no longer matches a company is dropped.
     */
    private fun showPendingCompany() {
        val name = pendingCompany ?: return
        pendingCompany = null
        FairsDataProvider.getInstance(requireContext()).getCompanyFromName(name, fairID)?.let { showCompany(it) }
    }

    override fun onMapClosed() {
        mapOpen = false
        mapFragment = null
    }

    /**
     * Passes the tab switch on only while a map is open and still has its view.
     */
    override fun onTabSelected() {
        // pins may have changed in the other tabs
        if (mapOpen && mapFragment?.view != null) mapFragment!!.onTabSelected()
    }

    override fun refresh() {
        onTabSelected()
    }

    /**
     * New data may bring locations and images, so the grid is redrawn, missing images are fetched
     * and a waiting company gets another try; a failed parse or a tab without a view changes
     * nothing.
     */
    override fun onDataParsed(success: Boolean) {
        if (success && view != null) {
            gridFragment?.gridAdapter?.notifyDataSetChanged()
            loadMaps()
            showPendingCompany()
        }
    }

    /**
     * Cancels outstanding downloads before the view goes, so no callback redraws the destroyed
     * grid or opens a map; bitmaps already in maps stay.
     */
    override fun onDestroyView() {
        targets.forEach { Picasso.get().cancelRequest(it) }
        targets.clear()
        super.onDestroyView()
    }

    /** One grid cell per floor map: its image (once loaded) and title. */
    private inner class LocationsAdapter : RealmBaseAdapter<FairLocation>(locations()) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val cell = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.view_careermap_grid_item, parent, false)
            val location = getItem(position)!!
            cell.findViewById<TextView>(R.id.map_title).text = location.title
            val image = cell.findViewById<ImageView>(R.id.map_image)
            val bitmap = maps[location.title]
            // A cell whose image has not arrived shows the placeholder until a later
            // notifyDataSetChanged redraws it.
            if (bitmap != null) image.setImageBitmap(bitmap) else image.setImageResource(R.drawable.fairs_map_placeholder)
            // Set again on every bind because cells are recycled across positions.
            cell.setOnClickListener { openMap(location, null) }
            return cell
        }
    }
}
