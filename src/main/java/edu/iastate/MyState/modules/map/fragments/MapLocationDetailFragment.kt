/*
 * Shows a scrollable detail list for one campus location, which arrives in the fragment arguments
 * under "loc". onCreateView inflates the layout, fetches the data provider and then calls setup,
 * which reads the location and installs the inner Adapter. The Adapter builds all its row views
 * once, in its init block, and getView hands back those prebuilt views by position. Pin,
 * recent-location and sheet actions go through the mapFragment property, so a caller assigns it
 * (and calls setLocationEnabled) before the view is created.
 */
package edu.iastate.MyState.modules.map.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.map.SlidableContentFragment
import edu.iastate.MyState.modules.map.model.BuildingHours
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.model.CampusMapDataProvider
import edu.iastate.MyState.modules.map.view.LocationActionsView

class MapLocationDetailFragment : MyStateFragment(), SlidableContentFragment {
	private var listView: ListView? = null
	private var root: View? = null
	private val typeOfItems = ArrayList<String>()
	lateinit var campusMapDataProvider: CampusMapDataProvider

	private var campusLocation: CampusLocation? = null
	private var locationEnabled = false
	private var mapLocationDetailFragment: MapLocationDetailFragment? = null
	var mapFragment: MapFragment? = null

	/**
	 * The flag is read only when the view is created (setup and the Adapter init), so it takes
	 * effect only if set before onCreateView; changing it later does not rebuild the rows.
	 */
	fun setLocationEnabled(locationEnabled: Boolean) {
		this.locationEnabled = locationEnabled
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		root = inflater.inflate(
			R.layout.fragment_map_location_detail,
			container,
			false
		)
		listView = root?.findViewById(R.id.location_detail_fragment_listview)
		campusMapDataProvider = CampusMapDataProvider.getInstance(requireContext())
		// LocationActionsView receives this reference from the Adapter init, so it has to be
		// assigned before setup builds the Adapter.
		mapLocationDetailFragment = this
		setup(locationEnabled)
		return root
	}

	public override fun onResume() {
		super.onResume()
	}

	private fun captureTransitionData() {
		// Only a CampusLocation under "loc" is taken; any other value, or a missing key, leaves
		// campusLocation as it was, which is null on first creation.
		if (arguments != null && requireArguments().containsKey("loc")) {
			if (requireArguments().getParcelable<Parcelable>("loc") is CampusLocation) {
				campusLocation = requireArguments().getParcelable("loc")
			}
		}
	}

	private fun setup(locationEnabled: Boolean) {
		// The location has to be captured before the Adapter is constructed, because the Adapter's
		// init reads campusLocation to decide which cells to show.
		captureTransitionData()
		if (listView != null) {
			listView!!.adapter = Adapter()
		}
	}

	public override fun onPause() {
		super.onPause()
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun hideContentHeaderImage() {}
	inner class Adapter : BaseAdapter() {
		var buildingCodeCell: ListItemView?
		var cyrideCell: ListItemView
		var distanceCell: LocationActionsView? = null
		var moreInfoCell: ListItemView?
		var buildingHours: BuildingHours
		var pinCell: ListItemView

		private fun locationDisplayed(): Boolean {
			// With no mapFragment this answers false without touching campusLocation; with a
			// mapFragment, campusLocation must be non-null.
			return mapFragment?.isLocationDisplayed(campusLocation!!) ?: false
		}

		override fun getCount(): Int {
			// The count stays at three so positions 0 to 2 always map to the distance, hours and
			// more-info rows in getView.
			return 3
		}

		override fun getItem(position: Int): Any {
			return typeOfItems[position]
		}

		override fun getItemId(position: Int): Long {
			return position.toLong()
		}

		/**
		 * convertView is ignored and no view is inflated here; each position returns the single
		 * view built in init. For example, position 0 with location disabled gets an empty GONE
		 * placeholder, so the row exists but takes no space.
		 */
		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			var view: View
			when (position) {
				0 -> if (locationEnabled) {
					view = distanceCell!!
				} else {
					view = View(context)
					view.visibility = View.GONE
				}
				1 -> view = buildingHours
				2 -> view = moreInfoCell!!
				else -> {
					view = View(context)
					view.visibility = View.GONE
				}
			}
			return view
		}

		/**
		 * Every cell is created here once, using campusLocation and locationEnabled as they are at
		 * Adapter construction.
		 */
		init {
			cyrideCell = ListItemView(requireContext())
			val cyrideIcon = cyrideCell.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
			cyrideIcon.setImageDrawable(resources.getDrawable(R.drawable.my_cyride_24dp))
			cyrideCell.setPrimaryText("Show in CyRide")
			cyrideCell.setOnClickListener {
				navigate(MapFragmentDirections.actionMapFragmentToNewCyRideFragment().setCampusLocation(campusLocation))
			}
			cyrideIcon.setColorFilter(getColor(R.color.black))

			if (locationEnabled) {
				distanceCell = LocationActionsView(context, campusLocation, mapLocationDetailFragment)
			}
			pinCell = ListItemView(requireContext())
			val pinIcon = pinCell.addLeftObject(ListItemView.LeftEnums.IMAGE) as ImageView
			pinIcon.setImageDrawable(resources.getDrawable(R.drawable.my_pin_remove_24dp))
			// The initial icon tint and label reflect whether the map currently shows this
			// location.
			if (locationDisplayed()) {
				pinIcon.setColorFilter(getColor(R.color.myStateCardinal))
				pinCell.setPrimaryText("Remove pin from map")
			} else {
				pinIcon.setColorFilter(getColor(R.color.nav_text))
				pinCell.setPrimaryText("Pin to map")
			}
			pinCell.setOnClickListener {
				// Removing hides the sheet before dropping the pin; adding first records the
				// location in recents using the map's Realm. The icon and label are then flipped
				// locally instead of being re-read from the map.
				if (locationDisplayed()) {
					mapFragment!!.also {
						it.sheetLayout!!.animateSheetGone()
						it.removeCampusLocation(campusLocation!!)
					}
					pinIcon.setColorFilter(getColor(R.color.nav_text))
					pinCell.setPrimaryText("Pin to map")
				} else {
					val locationToPin = campusLocation!!
					mapFragment!!.also {
						campusMapDataProvider.addToRecent(locationToPin, it.getRealm())
						it.addCampusLocation(campusLocation, false, true)
					}
					pinIcon.setColorFilter(getColor(R.color.myStateCardinal))
					pinCell.setPrimaryText("Remove pin from map")
				}
			}
			// The literal text "null" is treated the same as a missing code, so the row is hidden
			// in both cases.
			if (campusLocation?.alphaCode != null && campusLocation!!.alphaCode != "null") {
				buildingCodeCell = ListItemView(requireContext())
				(buildingCodeCell as ListItemView).setPrimaryText("Building Code")
				(buildingCodeCell as ListItemView).setSecondaryText(campusLocation!!.alphaCode!!)
			} else {
				buildingCodeCell = ListItemView(requireContext())
				(buildingCodeCell as ListItemView).visibility = View.GONE
			}

			// Without a non-empty URL the cell is still created but GONE, so getView always has a
			// view for position 2.
			if (campusLocation?.infoUrl != null && campusLocation?.infoUrl != "") {
				moreInfoCell = ListItemView(requireContext())
				(moreInfoCell as ListItemView).setPrimaryText("More Information")
				val moreInfoIcon = (moreInfoCell as ListItemView).addRightObject(ListItemView.RightEnums.IMAGE) as ImageView
				moreInfoIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_black_24dp))
				moreInfoIcon.setColorFilter(getColor(R.color.textColorPrimary))
				moreInfoCell!!.setOnClickListener { view ->
					if (campusLocation!!.infoUrl != null) {
						if (campusLocation!!.infoUrl != "") {
							Log.d("More info", campusLocation!!.infoUrl!!)
						} else {
							Log.d("More info", "null")
						}
					} else {
						Log.d("More info", "null")
					}
					val infoUrl = Uri.parse(campusLocation!!.infoUrl)
					val intent = Intent(Intent.ACTION_VIEW, infoUrl)
					view.context.startActivity(intent)
				}
			} else {
				moreInfoCell = ListItemView(requireContext())
				(moreInfoCell as ListItemView).visibility = View.GONE
			}

			// Hide the hours card when the location has no schedule
			buildingHours = BuildingHours(requireContext())
			// A null campusLocation or a schedule that setBuildingHours cannot handle lands in the
			// catch, where it is reported to Crashlytics and the hours card is hidden instead of
			// crashing the screen.
			try {
				if (campusLocation!!.schedulesAsString != null && campusLocation!!.schedulesAsString != "") {
					buildingHours.setBuildingHours(campusLocation!!.schedulesAsString!!)
				} else {
					buildingHours.setLayoutVisibility(View.GONE)
				}
			} catch (e: Exception) {
				FirebaseCrashlytics.getInstance().recordException(e)
				buildingHours.setLayoutVisibility(View.GONE)
			}
		}
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	override fun getScrollingView(): View? {
		return listView
	}
}
