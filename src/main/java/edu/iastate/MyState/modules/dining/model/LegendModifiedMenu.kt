package edu.iastate.MyState.modules.dining.model

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import java.util.HashMap

class LegendModifiedMenu {
    var category // category of the menu item
            : String? = null
    var stationName // name of the station
            : String? = null
    var menuItemName // name of item
            : String? = null
    var calories // calories of item
            : String? = null
    var iconsInfo // describes which icons are available for this menu item
            : HashMap<*, *>? = null
    private var nutrientsInfo // json array saved as string representing nutritional info
            : String? = null
    var isCategoryStart // if item is the start of a new category
            : Boolean = false

    constructor(
        category: String?,
        stationName: String?,
        menuItemName: String?,
        calories: String?,
        iconsInfo: HashMap<*, *>?,
        nutrientsInfo: String?,
    ) {
        this.category = category
        this.stationName = stationName
        this.menuItemName = menuItemName
        this.calories = calories
        this.iconsInfo = iconsInfo
        this.nutrientsInfo = nutrientsInfo
        isCategoryStart = false
    }

    constructor() {}

    /**
     * True only when some nutrient has a quantity other than "0" after trimming; null, "[]", all
     * zeros or unparsable JSON all give false.
     */
    fun hasNutritionalInfo(): Boolean {
        return try {
            if (nutrientsInfo != null) {
                // Whitespace, control characters included, is trimmed before comparing, so " [] "
                // also counts as empty.
                if (nutrientsInfo!!.trim { it <= ' ' } == "[]") {
                    return false
                }
                val jsonArray = JSONArray(nutrientsInfo)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val nutrientQuantity = jsonObject.getString("quantity")
                    // This is a text comparison, so "0.0" or "00" count as non-zero.
                    if (nutrientQuantity.trim { it <= ' ' } != "0") {
                        return true
                    }
                }
                false
            } else false
        } catch (e: Exception) {
            // Any parse failure or missing "quantity" key is recorded and reported as having no
            // info, not thrown.
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }
}
