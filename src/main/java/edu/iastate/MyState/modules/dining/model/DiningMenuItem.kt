/*
 * Holds one menu item's details, stored in Realm and passed between Android components as a
 * Parcelable. It is filled either from a JSON object, which also gives it a random key and an
 * empty icon list, or from a parcel written by writeToParcel in the same field order. The diets,
 * allergens and nutrients values are kept as JSON text rather than parsed.
 */
package edu.iastate.MyState.modules.dining.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

@RealmClass
open class DiningMenuItem() : RealmModel, Parcelable {
    @PrimaryKey
    open var key: Long = 0
    open var itemId: String? = null
    open var itemName: String? = null
    open var calories: String? = null
    open var servingSize: String? = null
    open var dietsJSON: String? = null
    open var allergensJSON: String? = null
    open var nutrientsJSON: String? = null
    open var ingredients: String? = null
    open var icons: RealmList<DiningMenuItemIcon>? = null

    /**
     * Reads the fields in the exact order writeToParcel writes them. Icons are not in the parcel,
     * so icons stays null on an item built here.
     */
    constructor(parcel: Parcel) : this() {
        key = parcel.readLong()
        itemId = parcel.readString()
        itemName = parcel.readString()
        calories = parcel.readString()
        servingSize = parcel.readString()
        dietsJSON = parcel.readString()
        allergensJSON = parcel.readString()
        nutrientsJSON = parcel.readString()
        ingredients = parcel.readString()
    }

    constructor(jsonObject: JSONObject) : this() {
        // Random non-negative 63-bit key, independent of itemId.
        key = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
        // getString throws on the first missing key. Earlier fields keep their values and later
        // ones stay null: without "servingSize", only itemId, itemName, calories and ingredients
        // are set.
        try {
            itemId = jsonObject.getString("id")
            itemName = jsonObject.getString("name")
            calories = jsonObject.getString("totalCal")
            ingredients = jsonObject.getString("ingredients")
            servingSize = jsonObject.getString("servingSize")
            dietsJSON = jsonObject.getString("diets")
            allergensJSON = jsonObject.getString("allergens")
            nutrientsJSON = jsonObject.getString("nutrients")
        } catch (e: JSONException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Runs even after a parse failure, so addIcon works on any item built from JSON.
        icons = RealmList()
    }

    /**
     * Needs icons to be non-null, which only the JSON constructor ensures.
     */
    fun addIcon(icon: DiningMenuItemIcon?) {
        icons!!.add(icon)
    }

    fun addIcons(icons: RealmList<DiningMenuItemIcon>?) {
        this.icons!!.addAll(icons!!)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(key)
        parcel.writeString(itemId)
        parcel.writeString(itemName)
        parcel.writeString(calories)
        parcel.writeString(servingSize)
        parcel.writeString(dietsJSON)
        parcel.writeString(allergensJSON)
        parcel.writeString(nutrientsJSON)
        parcel.writeString(ingredients)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiningMenuItem> {
        override fun createFromParcel(parcel: Parcel): DiningMenuItem {
            return DiningMenuItem(parcel)
        }

        override fun newArray(size: Int): Array<DiningMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}
