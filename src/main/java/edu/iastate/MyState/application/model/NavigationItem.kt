/*
 * Describes one navigation menu entry that Realm stores, keyed by displayName, and that Gson maps
 * to JSON through the @SerializedName fields. Entries come from JSON parts through the Context
 * constructor, from Realm or Gson through the no-argument constructor, or as the fixed Settings
 * and Disabled entries from the companion. The icon's drawable id is resolved at runtime by name:
 * the Context constructor looks up an ic_..._white_24dp drawable, while createIcon renames a few
 * iconName values, looks up my_..._24dp and falls back to a generic icon. handleEnabledForRole
 * checks the role id saved in shared preferences against a disabledFor list to decide whether the
 * entry is usable.
 */
package edu.iastate.MyState.application.model

import android.content.Context
import android.util.Log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

import org.json.JSONArray

open class NavigationItem : RealmObject {

    // region Properties
    @PrimaryKey
    @Expose
    @SerializedName("displayName")
    @Index
    var displayName: String? = null;
    @Expose
    @SerializedName("id")
    var id: Int = 0;
    /**
     * Role ids for which the entry is hidden; the Context constructor fills this from a JSON
     * array.
     */
    @Expose
    @SerializedName("hiddenFor")
    var hiddenFor: RealmList<RealmInteger> = RealmList<RealmInteger>();


    @Expose
    @SerializedName("disabledFor")
    var disabledFor: RealmList<RealmInteger> = RealmList<RealmInteger>();

    var isHidden: Boolean = false;
    var isAlert: Boolean = false;
    var position: Int = 0;
    var isEnabled: Boolean = false;
    @Expose
    @SerializedName("canDisable")
    var isCanDisable: Boolean = false;
    /**
     * Drawable resource id; it stays 0 until a constructor or createIcon resolves it.
     */
    var icon: Int = 0;
    @Expose
    @SerializedName("iconName")
    var iconName: String? = null;
    var layoutId: Int = 0;
    @Expose
    @SerializedName("storyboardName")
    var storyboardName: String? = null;
    // endregion

    // region Constructor
    constructor() {
        Log.d("stophere", "")
    }

    constructor(ctx: Context, id: Int, displayName: String?, iconName: String, hiddenFor: JSONArray, disabledFor: JSONArray, canDisable: Boolean) {
        this.id = id;
        this.displayName = displayName;
        this.iconName = iconName;
        // getIdentifier returns 0 when no drawable has this name; for iconName "library" it looks
        // for ic_library_white_24dp.
        this.icon = ctx.getResources().getIdentifier("ic_" + iconName + "_white_24dp", "drawable", ctx.getPackageName())
        // The JSON array is turned back into text and parsed into RealmInteger entries by the Gson
        // instance from OnboardingTools.
        this.hiddenFor = OnboardingTools.getGsonBuilderFromRealmInteger().fromJson<RealmList<RealmInteger>>(hiddenFor.toString(), object : TypeToken<RealmList<RealmInteger>>() {
        }.type);
        this.disabledFor = OnboardingTools.getGsonBuilderFromRealmInteger().fromJson<RealmList<RealmInteger>>(disabledFor.toString(), object : TypeToken<RealmList<RealmInteger>>() {
        }.type);
        this.isCanDisable = canDisable;
    }

    constructor(name: String?, icon: Int) {
        displayName = name;
        this.icon = icon;
    }
    // endregion

    // region Methods
    fun createIcon(ctx: Context){
        // Renames a few iconName values to match drawable names; iconName itself is overwritten,
        // so a later call sees the new name.
        if (iconName.equals("kure_icon")) //TODO: Make a program for this instead of hard coding
            iconName = "kure";
        else if (iconName.equals("my_library_24pt"))
            iconName = "library";
        else if (iconName.equals("stuorg"))
            iconName = "stuorgs";
        else if (iconName.equals("testingcenters"))
            iconName = "testing_centers";
        else if (iconName.equals("key_jingle"))
            iconName = "kickoff_keys";

        Log.d("NavigationItem", "Creating icon for: " + iconName)
        val resourceId: Int = ctx.getResources().getIdentifier("my_" + iconName + "_24dp", "drawable", ctx.getPackageName());
        // 0 means no drawable is named my_<name>_24dp. For example, stuorg becomes stuorgs and
        // resolves my_stuorgs_24dp if it exists; otherwise the generic more icon is used.
        if (resourceId == 0){
            icon = R.drawable.my_more_24dp;
        }
        else{
            icon = resourceId;
        }
    }

    fun canDisable(): Boolean {
        return isCanDisable;
    }

    fun handleEnabledForRole(ctx: Context, disabledFor: RealmList<RealmInteger>?): Boolean {
        // The role id is -2 when none was saved, so it matches a disabledFor entry only if that
        // list holds -2.
        val roleId: Int = ctx.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE).getInt("int, represents the Role at ISU", -2);
        var index: Int = 0;

        // Scans the parameter, not the disabledFor property, and throws on a null argument. With
        // role 3 and list [1, 3] it stops at index 1, sets isEnabled false and returns false; with
        // [1, 2] it returns true and leaves isEnabled unchanged.
        while (index < disabledFor!!.size) {
            if (disabledFor[index]!!.getVal() == roleId) {
                isEnabled = false;
                return false;
            }
            index += 1;
        }
        return true;
    }

    /**
     * Builds a new unmanaged copy field by field; layoutId is not copied and stays 0.
     */
    fun clone(): NavigationItem {
        var clonedItem = NavigationItem();

        clonedItem.id = this.id;
        clonedItem.isHidden = this.isHidden;
        clonedItem.isAlert = this.isAlert;
        clonedItem.position = this.position;
        clonedItem.isEnabled = this.isEnabled;
        clonedItem.isCanDisable = this.isCanDisable;
        // The copy refers to the same hiddenFor and disabledFor list objects as this item, so a
        // change made through one item shows in both.
        clonedItem.disabledFor = this.disabledFor;
        clonedItem.displayName = this.displayName;
        clonedItem.hiddenFor = this.hiddenFor;
        clonedItem.icon = this.icon;
        clonedItem.iconName = this.iconName;
        clonedItem.storyboardName = this.storyboardName;

        return clonedItem;
    }

    // endregion

    companion object {
        /**
         * Sets iconName but not icon, so createIcon must run before the icon id is usable; the
         * entry uses id 0.
         */
        fun getSettingsItem(pos: Int): NavigationItem {
            var settingsItem = NavigationItem();
            settingsItem.id = 0;
            settingsItem.position = pos;
            settingsItem.displayName = "Settings";
            settingsItem.iconName = "settings";
            settingsItem.isEnabled = true;
            settingsItem.isCanDisable = false;
            settingsItem.isAlert = false;

            return settingsItem;
        }

        /**
         * Placeholder with id -1 and no iconName; its icon stays 0 unless something assigns it.
         */
        fun getDisabledItem(pos: Int): NavigationItem {
            var disabledItem = NavigationItem();
            disabledItem.id = -1;
            disabledItem.position = pos;
            disabledItem.displayName = "Disabled";
            disabledItem.isEnabled = false;
            disabledItem.isCanDisable = false;
            disabledItem.isAlert = false;

            return disabledItem;
        }
    }
}
