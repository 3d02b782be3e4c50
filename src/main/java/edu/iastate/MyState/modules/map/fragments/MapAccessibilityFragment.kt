/*
 * Shows five accessibility checkboxes for the map and keeps each one's checked state in a private
 * SharedPreferences file. onCreateView opens the preferences and inflates the layout into the
 * companion-held view. It then runs setupToggles, which finds the boxes, tags each with a constant
 * key, loads each stored value (false when absent), and only then attaches this fragment as the
 * listener. onCheckedChanged writes the new value under the box's tag, so each tag string is both
 * the box's identity and its preference key.
 */
package edu.iastate.MyState.modules.map.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment

class MapAccessibilityFragment : MyStateFragment(), CompoundButton.OnCheckedChangeListener {
    // Set the checkboxes
    private var accessDoors: CheckBox? = null
    private var emergencyPhone: CheckBox? = null
    private var autoDoors: CheckBox? = null
    private var accessParking: CheckBox? = null
    private var accessVanParking: CheckBox? = null

    // Preferences storing the state of each toggle
    private var sharedPreferences: SharedPreferences? = null

    private val EVENT_ACTION_MAP_SHOW_ACCESSIBILITY_OPTION =
            "Show Accessibility Option"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must be opened before setupToggles runs, because setToggleChecks and
        // onCheckedChanged read it with !!.
        sharedPreferences = requireActivity().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // The inflated view is kept in the companion, not on the instance, and it must be set
        // before setupToggles, whose findViewById calls read it with !!.
        Companion.view = inflater.inflate(R.layout.fragment_map_accessibility, container, false)

        setupToggles()

        analytics?.reportScreen(actionBarTitle)

        return Companion.view
    }

    override fun onDestroyView() {
        // Clearing the shared reference stops the inflated view from being held after this
        // fragment's view is destroyed.
        Companion.view = null
        super.onDestroyView()
    }

    /**
     * The box's tag is the key. For example, checking the emergency-phone box stores true under
     * "Emergency Phones".
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val editor = sharedPreferences!!.edit()
        editor.putBoolean(buttonView.tag as String, isChecked).apply()
    }

    private fun setupToggles() {
        initializeToggles()
        // Tags must be set before setToggleChecks, which uses them as the lookup keys.
        setToggleTags()
        setToggleChecks()
        // Listeners are attached after the stored values are restored, so restoring does not call
        // onCheckedChanged and write the same values back.
        setToggleChangeListeners()
    }

    private fun initializeToggles() {
        accessDoors = Companion.view!!.findViewById(R.id.accessibility_access_doors)
        emergencyPhone = Companion.view!!.findViewById(R.id.accessibility_emergency_phones)
        autoDoors = Companion.view!!.findViewById(R.id.accessibility_auto_doors)
        accessParking = Companion.view!!.findViewById(R.id.accessibility_access_parking)
        accessVanParking = Companion.view!!.findViewById(R.id.accessibility_van_access_parking)
    }

    private fun setToggleTags() {
        accessDoors!!.tag = Accessiblity_Accessible_Door
        emergencyPhone!!.tag = Accessiblity_Emergency_Phone
        autoDoors!!.tag = Accessiblity_Automatic_Door
        accessParking!!.tag = Accessiblity_Accessible_Parking
        accessVanParking!!.tag = Accessiblity_Accessible_Van_Parking
    }

    private fun setToggleChecks() {
        accessDoors!!.isChecked = sharedPreferences!!.getBoolean(accessDoors!!.tag as String, false)
        emergencyPhone!!.isChecked = sharedPreferences!!.getBoolean(emergencyPhone!!.tag as String, false)
        autoDoors!!.isChecked = sharedPreferences!!.getBoolean(autoDoors!!.tag as String, false)
        accessParking!!.isChecked = sharedPreferences!!.getBoolean(accessParking!!.tag as String, false)
        accessVanParking!!.isChecked = sharedPreferences!!.getBoolean(accessVanParking!!.tag as String, false)
    }

    private fun setToggleChangeListeners() {
        accessDoors!!.setOnCheckedChangeListener(this)
        emergencyPhone!!.setOnCheckedChangeListener(this)
        autoDoors!!.setOnCheckedChangeListener(this)
        accessParking!!.setOnCheckedChangeListener(this)
        accessVanParking!!.setOnCheckedChangeListener(this)
    }

    companion object {

        /**
         * Held in the companion, so one view reference is shared by every instance; it is cleared
         * when the fragment's view is destroyed.
         */
        private var view: View? = null
        /**
         * These strings are the preference keys. Renaming one leaves its saved value under the old
         * key, and that box then loads as unchecked.
         */
        const val Accessiblity_Accessible_Door = "Accessible Doors"
        const val Accessiblity_Emergency_Phone = "Emergency Phones"
        const val Accessiblity_Automatic_Door = "Automatic Doors"
        const val Accessiblity_Accessible_Parking = "Accessible Parking"
        const val Accessiblity_Accessible_Van_Parking = "Van Accessible Parking"
    }


}
