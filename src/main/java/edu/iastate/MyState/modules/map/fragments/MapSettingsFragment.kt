package edu.iastate.MyState.modules.map.fragments

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListHeaderView
import edu.iastate.MyState.application.views.MyStateScopeBar

/**
 * This fragment will show the user the various options to select parts of the map to view.
 *
 * @see Fragment
 * @see CompoundButton
 */
class MapSettingsFragment : Fragment(), CompoundButton.OnCheckedChangeListener {

    // The shared preferences used for storing key states
    private var sharedPrefs: SharedPreferences? = null
    // The interface used to set the map type and toggle the settings card
    var thisMapSettings: MapSettings? = null
    // The map fragment whose accessibility features are shown and hidden
    private var mapFragment: MapFragment? = null

    private val EVENT_ACTION_MAP_SHOW_ACCESSIBILITY_OPTION = "Show Accessibility Option"

    // The scope bar for changing maps
    private var scopeBar: MyStateScopeBar? = null

    // The checkbox for accessibility doors and other option
    private var accessDoors: CheckBox? = null
    private var emergencyPhone: CheckBox? = null
    private var autoDoors: CheckBox? = null
    private var accessParking: CheckBox? = null
    private var accessVanParking: CheckBox? = null
    private var clearAllLayout: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The same file name and key strings are written and read here, so saved map type and
        // toggle states persist between visits.
        sharedPrefs = requireActivity().getSharedPreferences(
            "default shared preferences",
            Context.MODE_PRIVATE
        )

        //actually holds this view
        Companion.view = inflater.inflate(R.layout.fragment_map_settings, container, false)

        setupToggles()

        return Companion.view
    }


    /**
     * Called only for the five accessibility checkboxes. The preference is written before the map
     * is updated, so the saved state holds even if mapFragment was never set and the !! below
     * throws.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val editor = sharedPrefs!!.edit()
        // The checkbox tag is the preference key, so setToggleTags must run before the first
        // change. Clearing a box stores false under the same key.
        editor.putBoolean(buttonView.tag as String, isChecked).apply()

        when (buttonView.id) {
            R.id.accessibility_access_doors -> {
                if (isChecked) {
                    // Passing true with each show call is the same for all five features.
                    mapFragment!!.showAccessibleFeature(Accessiblity_Accessible_Door, true)
                } else {
                    mapFragment!!.hideAccessibleFeature(Accessiblity_Accessible_Door)
                }
            }
            R.id.accessibility_emergency_phones -> {
                if (isChecked) {
                    mapFragment!!.showAccessibleFeature(Accessiblity_Emergency_Phone, true)
                } else {
                    mapFragment!!.hideAccessibleFeature(Accessiblity_Emergency_Phone)
                }
            }
            R.id.accessibility_auto_doors -> {
                if (isChecked) {
                    mapFragment!!.showAccessibleFeature(Accessiblity_Automatic_Door, true)
                } else {
                    mapFragment!!.hideAccessibleFeature(Accessiblity_Automatic_Door)
                }
            }
            R.id.accessibility_access_parking -> {
                if (isChecked) {
                    mapFragment!!.showAccessibleFeature(Accessiblity_Accessible_Parking, true)
                } else {
                    mapFragment!!.hideAccessibleFeature(Accessiblity_Accessible_Parking)
                }
            }
            R.id.accessibility_van_access_parking -> {
                if (isChecked) {
                    mapFragment!!.showAccessibleFeature(Accessiblity_Accessible_Van_Parking, true)
                } else {
                    mapFragment!!.hideAccessibleFeature(Accessiblity_Accessible_Van_Parking)
                }
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    /** Instantiates and sets the toggle values. */
    private fun setupToggles() {
        // Order matters: views are looked up, then tagged, then restored from preferences, and
        // listeners are attached last.
        initializeToggles()
        setToggleTags()
        setToggleChecks()
        setToggleChangeListeners()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu means this screen shows no options menu items.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /** Instantiates the toggles and associates the objects with the correct layouts. */
    private fun initializeToggles() {
        scopeBar = Companion.view?.findViewById(R.id.map_settings_scopebar)
        // The second scope is added on whatever addScope returns, so scope order gives position 0
        // to "Standard Map" and position 1 to "Hybrid Map", matching the positions used in
        // setToggleChecks and onTabSelected.
        val scopeBarModes = scopeBar?.addScope("Standard Map")
        scopeBarModes?.addScope("Hybrid Map")

        // These lookups fail with a NullPointerException if the layout lacks any of these ids.
        accessDoors = Companion.view!!.findViewById(R.id.accessibility_access_doors)
        emergencyPhone = Companion.view!!.findViewById(R.id.accessibility_emergency_phones)
        autoDoors = Companion.view!!.findViewById(R.id.accessibility_auto_doors)
        accessParking = Companion.view!!.findViewById(R.id.accessibility_access_parking)
        accessVanParking = Companion.view!!.findViewById(R.id.accessibility_van_access_parking)

        clearAllLayout = Companion.view!!.findViewById(R.id.clear_all)
        val imageView = Companion.view!!.findViewById<ImageView>(R.id.clear_all_image)
        imageView.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.myStateCardinal),
            PorterDuff.Mode.SRC_ATOP
        )

        val settingsHeader = Companion.view!!.findViewById<ListHeaderView>(R.id.header_settings)
        settingsHeader.setTextGravity(Gravity.CENTER)
    }

    /** Sets the values for referencing the toggle states. */
    private fun setToggleTags() {
        accessDoors!!.tag = Accessiblity_Accessible_Door
        emergencyPhone!!.tag = Accessiblity_Emergency_Phone
        autoDoors!!.tag = Accessiblity_Automatic_Door
        accessParking!!.tag = Accessiblity_Accessible_Parking
        accessVanParking!!.tag = Accessiblity_Accessible_Van_Parking
    }

    /** Sets the toggles' checked states based on the preferences. */
    private fun setToggleChecks() {
        // "map type" is MapFragment.PREFER_NORMAL_MAP: true (the default) while the standard map
        // shows, false once the hybrid map (position 1) was chosen
        val isHybrid = !sharedPrefs!!.getBoolean("map type", true)
        if (isHybrid)
            scopeBar?.setCurrentPosition(1)
        else
            scopeBar?.setCurrentPosition(0)

        // Each checkbox is restored before setToggleChangeListeners attaches onCheckedChanged, so
        // restoring saved states neither rewrites the preferences nor calls mapFragment at
        // startup.
        accessDoors!!.isChecked = sharedPrefs!!.getBoolean(accessDoors!!.tag as String, false)
        emergencyPhone!!.isChecked = sharedPrefs!!.getBoolean(emergencyPhone!!.tag as String, false)
        autoDoors!!.isChecked = sharedPrefs!!.getBoolean(autoDoors!!.tag as String, false)
        accessParking!!.isChecked = sharedPrefs!!.getBoolean(accessParking!!.tag as String, false)
        accessVanParking!!.isChecked = sharedPrefs!!.getBoolean(accessVanParking!!.tag as String, false)
    }

    /** Sets the onClickListeners for the toggles. */
    private fun setToggleChangeListeners() {
        scopeBar?.setOnTabChangeListener(object : MyStateScopeBar.OnTabChangeListener {
            // Position 0 saves false and calls setToggle(true); position 1 saves true and calls
            // setToggle(false). Other positions change nothing.
            override fun onTabSelected(position: Int) {
                when (position) {
                    0 -> {
                        sharedPrefs!!.edit().putBoolean(
                            "map type",
                            false
                        ).apply()
                        // setToggle receives isStandard, the opposite of the stored hybrid flag.
                        thisMapSettings!!.setToggle(true)
                    }

                    1 -> {
                        sharedPrefs!!.edit().putBoolean(
                            "map type",
                            true
                        ).apply()
                        thisMapSettings!!.setToggle(false)
                    }
                }
            }
        })

        clearAllLayout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Each setChecked(false) calls onCheckedChanged once more for a box that was
                // checked, which saves false and calls hideAccessibleFeature a second time. Boxes
                // already unchecked fire no callback, so the direct hide call here is the only one
                // they get.
                mapFragment!!.hideAccessibleFeature(Accessiblity_Accessible_Door)
                accessDoors!!.setChecked(false)

                mapFragment!!.hideAccessibleFeature(Accessiblity_Automatic_Door)
                autoDoors!!.setChecked(false)

                mapFragment!!.hideAccessibleFeature(Accessiblity_Accessible_Parking)
                accessParking!!.setChecked(false)

                mapFragment!!.hideAccessibleFeature(Accessiblity_Accessible_Van_Parking)
                accessVanParking!!.setChecked(false)

                mapFragment!!.hideAccessibleFeature(Accessiblity_Emergency_Phone)
                emergencyPhone!!.setChecked(false)

                thisMapSettings!!.clearPins()
            }
        })
        Companion.view!!.findViewById<View>(R.id.clicked_layout).setOnClickListener { view: View? ->
            requireActivity().supportFragmentManager.popBackStack("maps", 1)
            thisMapSettings!!.setVisibility(View.GONE)
        }

        accessDoors!!.setOnCheckedChangeListener(this)
        emergencyPhone!!.setOnCheckedChangeListener(this)
        autoDoors!!.setOnCheckedChangeListener(this)
        accessParking!!.setOnCheckedChangeListener(this)
        accessVanParking!!.setOnCheckedChangeListener(this)
    }

    /**
     * setMapSettings and setClearPins both set thisMapSettings. One of them must run before a tab
     * change, a clear-all or a tap on clicked_layout, or the !! calls throw.
     */
    fun setMapSettings(settings: MapSettings?) {
        thisMapSettings = settings
    }

    fun setClearPins(settings: MapSettings?){
        thisMapSettings = settings
    }

    /**
     * Must be set before any checkbox change or a clear-all, since those calls use mapFragment!!.
     */
    fun setMapFragment(frag: MapFragment?) {
        mapFragment = frag
    }

    /**
     * Interface that is used for setting the visibility for this layout and
     * changing when the map displayed is toggled.
     */
    interface MapSettings {
        fun setToggle(isStandard: Boolean)

        /**
         * @param visibility the visibility to set
         */
        fun setVisibility(visibility: Int)

        fun clearPins()

    }

    /**
     * These strings are the checkbox tags, the preference keys and the feature names passed to
     * MapFragment, so renaming one orphans its saved value.
     */
    companion object {
        /* The string used for referencing the accessibility door toggle. */
        const val Accessiblity_Accessible_Door = "Accessible Doors"
        /* The string used for referencing the accessibility emergency phone toggle. */
        const val Accessiblity_Emergency_Phone = "Emergency Phones"
        /* The string used for referencing the accessibility automatic door toggle. */
        const val  Accessiblity_Automatic_Door = "Automatic Doors"
        /* The string used for referencing the accessibility accessible parking toggle. */
        const val  Accessiblity_Accessible_Parking = "Accessible Parking"
        /* The string used for referencing the accessibility van accessible parking toggle. */
        const val  Accessiblity_Accessible_Van_Parking = "Van Accessible Parking"

        /**
         * Kept in the companion object, so it is shared by every instance and keeps the last
         * inflated view after this fragment is gone.
         */
        private var view: View? = null
    }

}
