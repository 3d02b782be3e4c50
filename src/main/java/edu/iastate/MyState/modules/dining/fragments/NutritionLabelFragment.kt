/*
 * Fills a dining item's nutrition label screen from the navigation arguments passed to it.
 * onCreateView inflates the layout, reads the item name, station name and DiningMenuItem from the
 * arguments, and sets the title. It fills the views only when all three values are non-null;
 * otherwise it shows an error toast. onViewCreated attaches the toolbar helper to the layout's
 * scroll view, and onResume sets the title again. setUpViews parses the item's nutrient JSON array
 * and routes each entry by its shortName to a pair of text views; parse failures are logged,
 * reported to Crashlytics and shown as a toast.
 */
package edu.iastate.MyState.modules.dining.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.dining.model.DiningMenuItem

import org.json.JSONArray
import org.json.JSONException

class NutritionLabelFragment : MyStateFragment() {
    private lateinit var rootView: View
    /**
     * Item name used for the title; it is read from the arguments in captureTransitionData.
     */
    private var menuItem: String? = null
    /**
     * Only checked for null in onCreateView and not shown anywhere in the layout.
     */
    private var stationName: String? = null
    /**
     * Source of every value shown on the label; setUpViews uses !! on it and relies on the null
     * check in onCreateView having passed.
     */
    private var diningMenuItem: DiningMenuItem? = null

    /**
     * Inflates the fragment and defines the variables.
     *
     * @param inflater LayoutInflater instance
     * @param container ViewGroup instance
     * @param savedInstanceState Bundle instance
     * @return The inflated root view of the nutrition label
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.nutrition_fragment, container, false)
        menuItem = ""
        stationName = ""
        // Must run before the title is set and before the null check, because it replaces the
        // empty-string values assigned just above.
        captureTransitionData()
        //set title
        menuItem?.let { setTitle(it) }

        // setup item
        if (menuItem == null || stationName == null || diningMenuItem == null) {
            // When any of the three values is null, no view is filled and the layout keeps its
            // default text.
            Toast.makeText(requireContext(), "Error parsing nutritional data", Toast.LENGTH_SHORT).show()
        } else {
            setUpViews()
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses rootView, the view returned from onCreateView; requireView() on the next line is
        // only valid after that method has returned a non-null view.
        toolbarHelper?.setUpTitleBar(rootView as ViewGroup)
        toolbarHelper?.setContentScrollerForTitleBar(requireView().findViewById<ScrollView>(R.id.nutrition_scroll_view))
    }

    private fun captureTransitionData() {
        val args = NutritionLabelFragmentArgs.fromBundle(requireArguments())
        menuItem = args.menuItemName
        stationName = args.stationName
        diningMenuItem = args.menuItem
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so the title is set again here and not
        // only in onCreateView; a null name gives empty title-bar text.
        menuItem?.let { setTitle(it) }
        toolbarHelper?.setTitleBarText(menuItem ?: "")
    }

    private fun setUpViews() {
        try {
            rootView.findViewById<TextView>(R.id.cal_count).text = diningMenuItem!!.calories
            rootView.findViewById<TextView>(R.id.serving_size_value).text =
                diningMenuItem!!.servingSize
            rootView.findViewById<TextView>(R.id.serving_size_value).text =
                diningMenuItem!!.servingSize
            rootView.findViewById<TextView>(R.id.ingredients).text =
                "Ingredients: ${diningMenuItem!!.ingredients}"

            val nutrientsJSON = diningMenuItem!!.nutrientsJSON
            // Throws JSONException if the string is not a JSON array. Each element is an object,
            // for example {"shortName":"FAT","percentage":"12","quantity":"8","unit":"g"}, which
            // shows "12%" and "8g".
            val obj = JSONArray(nutrientsJSON)
            for (i in 0 until obj.length()) {
                val nutrient = obj.getJSONObject(i)

                // Entries with an unlisted shortName are skipped. A repeated shortName overwrites
                // the earlier text. A missing key makes getString throw, which ends the loop with
                // later entries left unfilled.
                when (nutrient.getString("shortName")) {
                    "CHOL" -> {
                        rootView.findViewById<TextView>(R.id.daily_cholest).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_cholest_value).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")
                    }
                    "TDFB" -> {
                        rootView.findViewById<TextView>(R.id.dietary_fiber_value).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_fiber).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")
                    }
                    "SUGR" -> rootView.findViewById<TextView>(R.id.total_sugars_value).text =
                        nutrient.getString("quantity") +nutrient.getString("unit")
                    "FAT" -> {
                        rootView.findViewById<TextView>(R.id.daily_total_fat).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_fat_value).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")
                    }
                    "CHO" -> {
                        rootView.findViewById<TextView>(R.id.daily_total_carbs).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_carbs_value).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")
                    }
                    "NA" -> {
                        rootView.findViewById<TextView>(R.id.daily_total_sodium).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_sodium_value).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")
                    }
                    "PRO" -> rootView.findViewById<TextView>(R.id.total_protien_value).text =
                        nutrient.getString("quantity") +nutrient.getString("unit")
                    "SFA" -> {
                        rootView.findViewById<TextView>(R.id.daily_saturated_fat).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_saturated_fat_value).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")
                    }
                    "CA" -> {
                        rootView.findViewById<TextView>(R.id.daily_calcium).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_calcium_value).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")
                    }
                    "FE" -> {
                        rootView.findViewById<TextView>(R.id.daily_iron).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_iron).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")
                    }
                    "LOL" -> {
                        rootView.findViewById<TextView>(R.id.daily_vit).text =
                            nutrient.getString("percentage") + "%"
                        rootView.findViewById<TextView>(R.id.total_vit).text =
                            nutrient.getString("quantity") + nutrient.getString("unit")

                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("stop here", "here")
            // Uses rootView.context for the error toast, the same message onCreateView shows when
            // the arguments are missing.
            Toast.makeText(rootView.context, "Error parsing nutritional data", Toast.LENGTH_SHORT).show()
        }
    }
}
