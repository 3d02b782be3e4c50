/*
 * Menu entry stored in Realm and filled from JSON through Gson's SerializedName and Expose
 * annotations, including the integer lists hiddenFor and disabledFor. icon, enabled, position and
 * hidden carry no annotations and are set in code, the icon by looking up a drawable named
 * ic_<iconName>_white_48dp. The static factories build the fixed Settings entry and a Disabled
 * placeholder.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import edu.iastate.MyState.R;
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;

public class MenuItem extends RealmObject{
    /**
     * Realm primary key; the Settings factory uses 0 and the Disabled one -1, so two such entries
     * cannot be stored as separate rows.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("displayName")
    @Expose
    private String displayName;

    @SerializedName("iconName")
    @Expose
    private String iconName;
    @SerializedName("storyboardName")
    @Expose
    private String storyboardName;

    /**
     * Drawable resource id, resolved at runtime from iconName; 0 means no match.
     */
    private int icon;

    
    private boolean enabled;

    @SerializedName("canDisable")
    @Expose
    private boolean canDisable;
    
    /**
     * Order slot passed to the factories or set by callers; not part of the JSON.
     */
    private int position;

    @SerializedName("hiddenFor")
    @Expose
    private RealmList<RealmInteger> hiddenFor;
    @SerializedName("disabledFor")
    @Expose
    private RealmList<RealmInteger> disabledFor;

    /**
     * Stored flag, separate from hiddenFor; nothing in this class derives one from the other.
     */
    private boolean hidden;

    /**
     * Realm needs this public no-argument constructor; the lists start empty so getters return
     * non-null on new objects.
     */
    public MenuItem() {
        hiddenFor = new RealmList<>();
        disabledFor = new RealmList<>();
    }

    public MenuItem(String displayName, int icon) {
        hiddenFor = new RealmList<>();
        disabledFor = new RealmList<>();
        this.displayName = displayName;
        this.icon = icon;
    }
    
    /**
     * hiddenFor and disabledFor must be non-null since toString is called on them; unlike
     * createIcon this constructor keeps 0 when no drawable matches iconName.
     */
    public MenuItem(Context context, int id, String displayName, String iconName, JSONArray hiddenFor, JSONArray disabledFor, boolean canDisable) {
        this.hiddenFor = new RealmList<>();
        this.disabledFor = new RealmList<>();
        this.id = id;
        this.displayName = displayName;
        this.iconName = iconName;
        // getIdentifier returns 0 when no drawable of that name exists in the app package.
        this.icon = context.getResources().getIdentifier("ic_" + iconName + "_white_48dp", "drawable", context.getPackageName() );
        // The RealmInteger Gson turns each array of ints into a RealmList<RealmInteger>.
        this.hiddenFor = OnboardingTools.getGsonBuilderFromRealmInteger().fromJson(hiddenFor.toString(), new TypeToken<RealmList<RealmInteger>>(){}.getType());
        this.disabledFor = OnboardingTools.getGsonBuilderFromRealmInteger().fromJson(disabledFor.toString(), new TypeToken<RealmList<RealmInteger>>(){}.getType());
        this.canDisable = canDisable;
    }

    public void createIcon(Context context){
        // Same name lookup as the constructor with my_more_24dp as fallback, e.g. iconName
        // "settings" looks for ic_settings_white_48dp.
        int res = context.getResources().getIdentifier("ic_" + iconName + "_white_48dp", "drawable", context.getPackageName() );
        if(res != 0) setIcon(res);
        else setIcon(R.drawable.my_more_24dp);
    }

    public String getStoryboardName() {
        return storyboardName;
    }

    public void setStoryboardName(String storyboardName) {
        this.storyboardName = storyboardName;
    }

    /**
     * Always enabled and cannot be disabled; its icon id stays 0 until createIcon resolves
     * iconName "settings".
     */
    public static MenuItem getSettingsItem(int position){
        MenuItem menuItem = new MenuItem();
        menuItem.setId(0);
        menuItem.setPosition(position);
        menuItem.setDisplayName("Settings");
        menuItem.setIconName("settings");
        menuItem.setEnabled(true);
        menuItem.setCanDisable(false);

        return menuItem;
    }

    /**
     * Disabled placeholder with iconName left null, so createIcon builds the lookup name
     * ic_null_white_48dp.
     */
    public static MenuItem getDisabledItem(int position){
        MenuItem menuItem = new MenuItem();
        menuItem.setId(-1);
        menuItem.setPosition(position);
        menuItem.setDisplayName("Disabled");
        menuItem.setEnabled(false);
        menuItem.setCanDisable(false);

        return menuItem;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public RealmList<RealmInteger> getHiddenFor() { 
        return hiddenFor;
    }

    public void setHiddenFor(RealmList<RealmInteger> hiddenFor) {
        this.hiddenFor = hiddenFor;
    }

    public RealmList<RealmInteger> getDisabledFor() { 
        return disabledFor;
    }

    public void setDisabledFor(RealmList<RealmInteger> disabledFor) {
        this.disabledFor = disabledFor;
    }

    public boolean isCanDisable() {
        return canDisable;
    }

    public void setCanDisable(boolean canDisable) {
        this.canDisable = canDisable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
