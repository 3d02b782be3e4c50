/*
 * Binds a MenuItem to a row in a Realm table and moves its data between Java objects, JSON and
 * that row. MenuItemColumnInfo resolves each field name to a native column key once, and every
 * accessor reads or writes the row through those keys after checking that the Realm is still
 * valid. The static helpers create, copy, insert or update rows from unmanaged objects or JSON,
 * and createDetachedCopy goes the other way, producing unmanaged copies. A proxy only works once
 * realm$injectObjectContext has read the shared BaseRealm.objectContext, so callers set that
 * context, construct the proxy, then clear the context. Equality and hashing use the Realm path,
 * the table name and the object key, not field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.application.activities.Onboarding.model.MenuItem;
import edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy class for a MenuItem object stored in Realm. Manages all the communication with Realm.
 */
public class edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy extends MenuItem
    implements
        RealmObjectProxy,
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface {

    /**
     * Holds one native column key per persisted MenuItem property. Accessors and helpers address
     * cells through these keys instead of property names, so each key must come from the schema
     * that the open Realm actually uses. The hiddenFor and disabledFor keys refer to list-of-link
     * columns, which are read with getModelList rather than the scalar getters.
     */
    static final class MenuItemColumnInfo extends ColumnInfo {
        long idColKey;
        long displayNameColKey;
        long iconNameColKey;
        long storyboardNameColKey;
        long hiddenForColKey;
        long disabledForColKey;
        long canDisableColKey;
        long hiddenColKey;
        long enabledColKey;
        long positionColKey;
        long iconColKey;

        /**
         * Looks up the "MenuItem" object schema and resolves each of the eleven properties to its
         * key. super(11) sizes the base class for the same number of columns, so adding or
         * removing a property means changing both this count and the addColumnDetails calls.
         */
        MenuItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MenuItem");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.displayNameColKey = addColumnDetails("displayName", "displayName", objectSchemaInfo);
            this.iconNameColKey = addColumnDetails("iconName", "iconName", objectSchemaInfo);
            this.storyboardNameColKey = addColumnDetails("storyboardName", "storyboardName", objectSchemaInfo);
            this.hiddenForColKey = addColumnDetails("hiddenFor", "hiddenFor", objectSchemaInfo);
            this.disabledForColKey = addColumnDetails("disabledFor", "disabledFor", objectSchemaInfo);
            this.canDisableColKey = addColumnDetails("canDisable", "canDisable", objectSchemaInfo);
            this.hiddenColKey = addColumnDetails("hidden", "hidden", objectSchemaInfo);
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.positionColKey = addColumnDetails("position", "position", objectSchemaInfo);
            this.iconColKey = addColumnDetails("icon", "icon", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class copies its own state along with
         * the mutable flag, then copy(src, this) copies the eleven keys. Until that call runs,
         * every key field still holds its Java default of zero.
         */
        MenuItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance that holds the same keys. The mutable flag is passed on to
            // the base class.
            return new MenuItemColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MenuItemColumnInfo src = (MenuItemColumnInfo) rawSrc;
            final MenuItemColumnInfo dst = (MenuItemColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.displayNameColKey = src.displayNameColKey;
            dst.iconNameColKey = src.iconNameColKey;
            dst.storyboardNameColKey = src.storyboardNameColKey;
            dst.hiddenForColKey = src.hiddenForColKey;
            dst.disabledForColKey = src.disabledForColKey;
            dst.canDisableColKey = src.canDisableColKey;
            dst.hiddenColKey = src.hiddenColKey;
            dst.enabledColKey = src.enabledColKey;
            dst.positionColKey = src.positionColKey;
            dst.iconColKey = src.iconColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every call to getExpectedObjectSchemaInfo;
     * nothing in this class changes it afterwards.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Keys for this proxy's table, taken from the object context in realm$injectObjectContext.
     * Every getter and setter dereferences it, so it must be set before any accessor runs.
     */
    private MenuItemColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm, row, default-value flag and excluded fields. It is null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<MenuItem> proxyState;
    /**
     * Lazily built wrapper around the row's hiddenFor link list, cached so that repeated gets
     * return the same RealmList. disabledForRealmList below plays the same role for disabledFor.
     */
    private RealmList<RealmInteger> hiddenForRealmList;
    private RealmList<RealmInteger> disabledForRealmList;

    /**
     * Calls setConstructionFinished on proxyState, so proxyState must already be set when this
     * body runs; if it is null the call throws NullPointerException. Before this call the setters
     * run in their under-construction branches: they write default values only, and the id setter
     * does nothing.
     */
    edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MenuItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MenuItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is set when the row is created
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$displayName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.displayNameColKey);
    }

    @Override
    public void realmSet$displayName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.displayNameColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.displayNameColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.displayNameColKey, value);
    }

    @Override
    public String realmGet$iconName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconNameColKey);
    }

    @Override
    public void realmSet$iconName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.iconNameColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.iconNameColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconNameColKey, value);
    }

    @Override
    public String realmGet$storyboardName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.storyboardNameColKey);
    }

    @Override
    public void realmSet$storyboardName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.storyboardNameColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.storyboardNameColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storyboardNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.storyboardNameColKey, value);
    }

    @Override
    public RealmList<RealmInteger> realmGet$hiddenFor() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (hiddenForRealmList != null) {
            return hiddenForRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hiddenForColKey);
            hiddenForRealmList = new RealmList<RealmInteger>(RealmInteger.class, osList, proxyState.getRealm$realm());
            return hiddenForRealmList;
        }
    }

    @Override
    public void realmSet$hiddenFor(RealmList<RealmInteger> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            if (proxyState.getExcludeFields$realm().contains("hiddenFor")) {
                return;
            }

            // An unmanaged list is rebuilt into a new list so that the caller's list is left
            // unchanged. Null and already managed elements are kept as they are, and each
            // unmanaged element is replaced by its copyToRealm result. For example, [a managed, b
            // unmanaged] becomes [a, copy of b]. The cast assumes the object belongs to a Realm
            // and not some other BaseRealm subclass.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmInteger> original = value;
                value = new RealmList<RealmInteger>();

                for (RealmInteger item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.hiddenForColKey);

        // Worked cases, with 3 links already stored. A 3-element value produces three setRow calls
        // in place and removes nothing. A 2-element value produces removeAll followed by two
        // addRow calls. checkValidObject runs on each element before its object key is read, and
        // the cast to RealmObjectProxy requires each element to be managed.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver could be
            // detrimental.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise we first clear the link view and then add back each of the target rows.
            osList.removeAll();
            // A null value therefore clears the list; the removeAll above has already run.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<RealmInteger> realmGet$disabledFor() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (disabledForRealmList != null) {
            return disabledForRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.disabledForColKey);
            disabledForRealmList = new RealmList<RealmInteger>(RealmInteger.class, osList, proxyState.getRealm$realm());
            return disabledForRealmList;
        }
    }

    @Override
    public void realmSet$disabledFor(RealmList<RealmInteger> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) return;

            if (proxyState.getExcludeFields$realm().contains("disabledFor")) {
                return;
            }

            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmInteger> original = value;
                value = new RealmList<RealmInteger>();

                for (RealmInteger item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.disabledForColKey);

        // With equal lengths, links are overwritten slot by slot. Otherwise the list is cleared
        // and refilled, and a null value leaves it empty.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver could be
            // detrimental.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise we first clear the link view and then add back each of the target rows.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public boolean realmGet$canDisable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canDisableColKey);
    }

    @Override
    public void realmSet$canDisable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.canDisableColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canDisableColKey, value);
    }

    @Override
    public boolean realmGet$hidden() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hiddenColKey);
    }

    @Override
    public void realmSet$hidden(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.hiddenColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hiddenColKey, value);
    }

    @Override
    public boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    @Override
    public void realmSet$enabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enabledColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
    }

    @Override
    public int realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionColKey);
    }

    @Override
    public void realmSet$position(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.positionColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.positionColKey, value);
    }

    @Override
    public int realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.iconColKey);
    }

    @Override
    public void realmSet$icon(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.iconColKey, row$realm.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.iconColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the expected table "MenuItem" with 11 persisted and 0 computed properties;
        // these counts must match the add calls below. For addPersistedProperty the three booleans
        // are primary key, indexed and required. id is an integer primary key and required; the
        // three strings are optional; the booleans and the two integers are required; both lists
        // link to "RealmInteger".
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MenuItem", false, 11, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "displayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "iconName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "storyboardName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "hiddenFor", RealmFieldType.LIST, "RealmInteger");
        builder.addPersistedLinkProperty("", "disabledFor", RealmFieldType.LIST, "RealmInteger");
        builder.addPersistedProperty("", "canDisable", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "hidden", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "enabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "icon", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the shared schema description built at class load; each call returns the same
        // instance.
        return expectedObjectSchemaInfo;
    }

    public static MenuItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves column keys against the given schema and returns a new MenuItemColumnInfo on
        // every call.
        return new MenuItemColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Returns the same "MenuItem" name that the schema and ClassNameHelper use.
        return "MenuItem";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MenuItem";
    }

    /**
     * Creates or updates a managed MenuItem from a JSONObject. With update true and a non-null
     * "id" that matches an existing row, that row is wrapped. Otherwise a new object is created,
     * and a JSON object with no "id" key throws IllegalArgumentException. Each remaining key
     * present in the JSON overwrites its field, and absent keys leave the current values
     * untouched. Fields are written in order, so an error partway through leaves the earlier
     * fields already written.
     */
    @SuppressWarnings("cast")
    public static MenuItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 2 covers the two list fields that can be excluded from default values.
        ArrayList<String> excludeFields = new ArrayList<String>(2);

        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(MenuItem.class);
            long pkColumnKey = ((MenuItemColumnInfo) realm.getSchema().getColumnInfo(MenuItem.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing. So with update true and no
            // "id", rowIndex stays NO_MATCH and control reaches the creation branch, which then
            // throws because has("id") is false.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the existing row without default values and with no excluded fields.
                    // The finally clears the context even if construction throws, so the next
                    // proxy built with this context does not pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MenuItem.class), false, Collections.<String> emptyList());
                    obj = new edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (obj == null) {
            // List fields present in the JSON are excluded from construction-time defaults because
            // they are filled from the JSON below.
            if (json.has("hiddenFor")) {
                excludeFields.add("hiddenFor");
            }
            if (json.has("disabledFor")) {
                excludeFields.add("disabledFor");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is passed to createObjectInternal as a null primary key.
                    obj = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy) realm.createObjectInternal(MenuItem.class, null, true, excludeFields);
                } else {
                    obj = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy) realm.createObjectInternal(MenuItem.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface objProxy = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) obj;
        if (json.has("displayName")) {
            if (json.isNull("displayName")) {
                objProxy.realmSet$displayName(null);
            } else {
                objProxy.realmSet$displayName((String) json.getString("displayName"));
            }
        }
        if (json.has("iconName")) {
            if (json.isNull("iconName")) {
                objProxy.realmSet$iconName(null);
            } else {
                objProxy.realmSet$iconName((String) json.getString("iconName"));
            }
        }
        if (json.has("storyboardName")) {
            if (json.isNull("storyboardName")) {
                objProxy.realmSet$storyboardName(null);
            } else {
                objProxy.realmSet$storyboardName((String) json.getString("storyboardName"));
            }
        }
        // A non-null array first clears the list, then parses each element as a JSON object
        // through the RealmInteger counterpart, using the same update flag, and appends the
        // results in order. For example, two array entries give a list of exactly two links. An
        // element that is not a JSON object makes getJSONObject throw JSONException.
        if (json.has("hiddenFor")) {
            if (json.isNull("hiddenFor")) {
                objProxy.realmSet$hiddenFor(null);
            } else {
                objProxy.realmGet$hiddenFor().clear();
                JSONArray array = json.getJSONArray("hiddenFor");
                for (int i = 0; i < array.length(); i++) {
                    RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$hiddenFor().add(item);
                }
            }
        }
        // Same clear-then-append handling as hiddenFor, applied to the disabledFor array.
        if (json.has("disabledFor")) {
            if (json.isNull("disabledFor")) {
                objProxy.realmSet$disabledFor(null);
            } else {
                objProxy.realmGet$disabledFor().clear();
                JSONArray array = json.getJSONArray("disabledFor");
                for (int i = 0; i < array.length(); i++) {
                    RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$disabledFor().add(item);
                }
            }
        }
        // Required fields reject an explicit JSON null with IllegalArgumentException. Any fields
        // handled before this point have already been written to the managed object by then.
        if (json.has("canDisable")) {
            if (json.isNull("canDisable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canDisable' to null.");
            } else {
                objProxy.realmSet$canDisable((boolean) json.getBoolean("canDisable"));
            }
        }
        if (json.has("hidden")) {
            if (json.isNull("hidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hidden' to null.");
            } else {
                objProxy.realmSet$hidden((boolean) json.getBoolean("hidden"));
            }
        }
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
            } else {
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            } else {
                // getInt converts numeric JSON values to int.
                objProxy.realmSet$position((int) json.getInt("position"));
            }
        }
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'icon' to null.");
            } else {
                objProxy.realmSet$icon((int) json.getInt("icon"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static MenuItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final MenuItem obj = new MenuItem();
        final edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface objProxy = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, so the reader is left positioned
                // after that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // The flag is set only after a value has been read, so it records that the object
                // supplied a primary key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("displayName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$displayName(null);
                } else {
                    objProxy.realmSet$displayName((String) reader.nextString());
                }
            } else if (name.equals("iconName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iconName(null);
                } else {
                    objProxy.realmSet$iconName((String) reader.nextString());
                }
            } else if (name.equals("storyboardName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storyboardName(null);
                } else {
                    objProxy.realmSet$storyboardName((String) reader.nextString());
                }
            } else if (name.equals("hiddenFor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$hiddenFor(null);
                } else {
                    // A fresh unmanaged list replaces any earlier value. Each array element is
                    // read as one RealmInteger object by the RealmInteger counterpart and appended
                    // in order, and the array's closing bracket is consumed after the last
                    // element.
                    objProxy.realmSet$hiddenFor(new RealmList<RealmInteger>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$hiddenFor().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("disabledFor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$disabledFor(null);
                } else {
                    // Same fresh-list-then-append handling as hiddenFor, applied to disabledFor.
                    objProxy.realmSet$disabledFor(new RealmList<RealmInteger>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$disabledFor().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("canDisable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canDisable' to null.");
                } else {
                    objProxy.realmSet$canDisable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("hidden")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hidden' to null.");
                } else {
                    objProxy.realmSet$hidden((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
                } else {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                } else {
                    objProxy.realmSet$position((int) reader.nextInt());
                }
            } else if (name.equals("icon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'icon' to null.");
                } else {
                    objProxy.realmSet$icon((int) reader.nextInt());
                }
            } else {
                // The whole value of an unrecognised name is skipped, including any nested object
                // or array.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object has been read, so "id" may appear anywhere among
        // the fields.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged object built above is not itself managed; the returned instance is the
        // managed one.
        return realm.copyToRealmOrUpdate(obj);
    }

    static edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MenuItem.class), false, Collections.<String>emptyList());
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy obj = new edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed MenuItem for the given object. A live managed proxy from another thread
     * throws IllegalArgumentException, and one from a Realm with the same path is returned
     * unchanged. Frozen objects and objects from other Realm files are copied. The cache maps
     * source objects to managed results across one copy operation, so an object reached twice is
     * copied once.
     */
    public static MenuItem copyOrUpdate(Realm realm, MenuItemColumnInfo columnInfo, MenuItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MenuItem) cachedRealmObject;
        }

        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MenuItem.class);
            long pkColumnKey = columnInfo.idColKey;
            // The lookup uses the source's id. A miss switches to copy, while the update flag
            // itself is still passed on.
            long rowIndex = table.findFirstLong(pkColumnKey, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy();
                    // The result is cached before update runs, so list elements that lead back to
                    // this object resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Worked cases: update true with id 5 already stored goes through update(); update true
        // with id 5 absent goes through copy() with update still true, so nested RealmIntegers are
        // themselves matched or created; update false always copies.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static MenuItem copy(Realm realm, MenuItemColumnInfo columnInfo, MenuItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An earlier copy of the same source object within this operation is returned instead of
        // creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MenuItem) cachedRealmObject;
        }

        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface realmObjectSource = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) newObject;

        Table table = realm.getTable(MenuItem.class);
        // The flags go to the builder, which applies them when it creates the object.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.displayNameColKey, realmObjectSource.realmGet$displayName());
        builder.addString(columnInfo.iconNameColKey, realmObjectSource.realmGet$iconName());
        builder.addString(columnInfo.storyboardNameColKey, realmObjectSource.realmGet$storyboardName());
        builder.addBoolean(columnInfo.canDisableColKey, realmObjectSource.realmGet$canDisable());
        builder.addBoolean(columnInfo.hiddenColKey, realmObjectSource.realmGet$hidden());
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        builder.addInteger(columnInfo.positionColKey, realmObjectSource.realmGet$position());
        builder.addInteger(columnInfo.iconColKey, realmObjectSource.realmGet$icon());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<RealmInteger> hiddenForList = realmObjectSource.realmGet$hiddenFor();
        // A null source list is skipped, leaving the new object's list as it was created.
        // Otherwise the list is cleared, and each element is replaced by its cached managed copy
        // or by a RealmInteger copyOrUpdate that shares this cache and update flag, keeping the
        // source order.
        if (hiddenForList != null) {
            RealmList<RealmInteger> hiddenForRealmList = realmObjectCopy.realmGet$hiddenFor();
            hiddenForRealmList.clear();
            for (int i = 0; i < hiddenForList.size(); i++) {
                RealmInteger item = hiddenForList.get(i);
                RealmInteger cacheitem = (RealmInteger) cache.get(item);
                if (cacheitem != null) {
                    hiddenForRealmList.add(cacheitem);
                } else {
                    hiddenForRealmList.add(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), item, update, cache, flags));
                }
            }
        }

        // Same cache-or-copy handling as hiddenFor, applied to disabledFor.
        RealmList<RealmInteger> disabledForList = realmObjectSource.realmGet$disabledFor();
        if (disabledForList != null) {
            RealmList<RealmInteger> disabledForRealmList = realmObjectCopy.realmGet$disabledFor();
            disabledForRealmList.clear();
            for (int i = 0; i < disabledForList.size(); i++) {
                RealmInteger item = disabledForList.get(i);
                RealmInteger cacheitem = (RealmInteger) cache.get(item);
                if (cacheitem != null) {
                    disabledForRealmList.add(cacheitem);
                } else {
                    disabledForRealmList.add(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), item, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object into the Realm without creating a proxy and returns the new row's object
     * key. A live managed object in a Realm with the same path returns its own key and nothing is
     * written. An id that is already stored makes throwDuplicatePrimaryKeyException throw, so
     * insert never overwrites a row.
     */
    public static long insert(Realm realm, MenuItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(MenuItem.class);
        long tableNativePtr = table.getNativePtr();
        MenuItemColumnInfo columnInfo = (MenuItemColumnInfo) realm.getSchema().getColumnInfo(MenuItem.class);
        long pkColumnKey = columnInfo.idColKey;
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface object1 = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object1.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object1.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object1.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the lists are linked, so a nested insert that shares this cache finds
        // this object and does not insert it a second time.
        cache.put(object, rowIndex);
        // Null strings are skipped, so on the freshly created row those columns keep the value the
        // row was created with.
        String realmGet$displayName = object1.realmGet$displayName();
        if (realmGet$displayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowIndex, realmGet$displayName, false);
        }
        String realmGet$iconName = object1.realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameColKey, rowIndex, realmGet$iconName, false);
        }
        String realmGet$storyboardName = object1.realmGet$storyboardName();
        if (realmGet$storyboardName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storyboardNameColKey, rowIndex, realmGet$storyboardName, false);
        }

        // Each element's key comes from the cache when it was inserted earlier; otherwise the
        // element is inserted through the RealmInteger counterpart. Keys are appended in list
        // order to an OsList built over the new row; a null list adds no links.
        RealmList<RealmInteger> hiddenForList = object1.realmGet$hiddenFor();
        if (hiddenForList != null) {
            OsList hiddenForOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hiddenForColKey);
            for (RealmInteger hiddenForItem : hiddenForList) {
                Long cacheItemIndexhiddenFor = cache.get(hiddenForItem);
                if (cacheItemIndexhiddenFor == null) {
                    cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, hiddenForItem, cache);
                }
                hiddenForOsList.addRow(cacheItemIndexhiddenFor);
            }
        }

        RealmList<RealmInteger> disabledForList = object1.realmGet$disabledFor();
        if (disabledForList != null) {
            OsList disabledForOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.disabledForColKey);
            for (RealmInteger disabledForItem : disabledForList) {
                Long cacheItemIndexdisabledFor = cache.get(disabledForItem);
                if (cacheItemIndexdisabledFor == null) {
                    cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, disabledForItem, cache);
                }
                disabledForOsList.addRow(cacheItemIndexdisabledFor);
            }
        }
        // Required scalars are always written; the trailing false marks these as ordinary writes,
        // not default values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDisableColKey, rowIndex, object1.realmGet$canDisable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, rowIndex, object1.realmGet$hidden(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, object1.realmGet$enabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.positionColKey, rowIndex, object1.realmGet$position(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.iconColKey, rowIndex, object1.realmGet$icon(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are resolved once for the
     * whole iterator. Objects already in the cache are skipped, as are live managed objects from a
     * Realm with the same path, which only get their key cached. A duplicate id throws midway, and
     * objects handled before it are already written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MenuItem.class);
        long tableNativePtr = table.getNativePtr();
        MenuItemColumnInfo columnInfo = (MenuItemColumnInfo) realm.getSchema().getColumnInfo(MenuItem.class);
        long pkColumnKey = columnInfo.idColKey;
        MenuItem object = null;
        while (objects.hasNext()) {
            object = (MenuItem) objects.next();
            // This also skips objects that a nested insert earlier in the same batch has already
            // written.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$displayName = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$displayName();
            if (realmGet$displayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowIndex, realmGet$displayName, false);
            }
            String realmGet$iconName = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$iconName();
            if (realmGet$iconName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconNameColKey, rowIndex, realmGet$iconName, false);
            }
            String realmGet$storyboardName = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$storyboardName();
            if (realmGet$storyboardName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storyboardNameColKey, rowIndex, realmGet$storyboardName, false);
            }

            RealmList<RealmInteger> hiddenForList = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$hiddenFor();
            if (hiddenForList != null) {
                OsList hiddenForOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hiddenForColKey);
                for (RealmInteger hiddenForItem : hiddenForList) {
                    Long cacheItemIndexhiddenFor = cache.get(hiddenForItem);
                    if (cacheItemIndexhiddenFor == null) {
                        cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, hiddenForItem, cache);
                    }
                    hiddenForOsList.addRow(cacheItemIndexhiddenFor);
                }
            }

            RealmList<RealmInteger> disabledForList = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$disabledFor();
            if (disabledForList != null) {
                OsList disabledForOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.disabledForColKey);
                for (RealmInteger disabledForItem : disabledForList) {
                    Long cacheItemIndexdisabledFor = cache.get(disabledForItem);
                    if (cacheItemIndexdisabledFor == null) {
                        cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, disabledForItem, cache);
                    }
                    disabledForOsList.addRow(cacheItemIndexdisabledFor);
                }
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canDisableColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$canDisable(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$hidden(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$enabled(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$position(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.iconColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$icon(), false);
        }
    }

    /**
     * Like insert, but a stored row with the same id is reused instead of raising a duplicate
     * error, and its fields are overwritten. Null strings are written as null rather than skipped,
     * so an existing row's old text is cleared. Returns the row's object key.
     */
    public static long insertOrUpdate(Realm realm, MenuItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(MenuItem.class);
        final long tableNativePtr = table.getNativePtr();
        MenuItemColumnInfo columnInfo = (MenuItemColumnInfo) realm.getSchema().getColumnInfo(MenuItem.class);
        final long pkColumnKey = columnInfo.idColKey;
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface object1 = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object1.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object1.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object1.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$displayName = object1.realmGet$displayName();
        if (realmGet$displayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowIndex, realmGet$displayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayNameColKey, rowIndex, false);
        }
        String realmGet$iconName = object1.realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameColKey, rowIndex, realmGet$iconName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconNameColKey, rowIndex, false);
        }
        String realmGet$storyboardName = object1.realmGet$storyboardName();
        if (realmGet$storyboardName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storyboardNameColKey, rowIndex, realmGet$storyboardName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storyboardNameColKey, rowIndex, false);
        }

        // Worked cases for a stored row with 2 hiddenFor links: a source list of 2 gives setRow at
        // 0 and 1; a source list of 3 gives removeAll, then 3 addRow calls; a null source gives
        // removeAll and leaves the list empty. Element keys come from the cache or from
        // insertOrUpdate on each RealmInteger.
        OsList hiddenForOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hiddenForColKey);
        RealmList<RealmInteger> hiddenForList = object1.realmGet$hiddenFor();
        if (hiddenForList != null && hiddenForList.size() == hiddenForOsList.size()) {
            int objectCount = hiddenForList.size();
            for (int i = 0; i < objectCount; i++) {
                RealmInteger hiddenForItem = hiddenForList.get(i);
                Long cacheItemIndexhiddenFor = cache.get(hiddenForItem);
                if (cacheItemIndexhiddenFor == null) {
                    cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, hiddenForItem, cache);
                }
                hiddenForOsList.setRow(i, cacheItemIndexhiddenFor);
            }
        } else {
            hiddenForOsList.removeAll();
            if (hiddenForList != null) {
                for (RealmInteger hiddenForItem : hiddenForList) {
                    Long cacheItemIndexhiddenFor = cache.get(hiddenForItem);
                    if (cacheItemIndexhiddenFor == null) {
                        cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, hiddenForItem, cache);
                    }
                    hiddenForOsList.addRow(cacheItemIndexhiddenFor);
                }
            }
        }

        // Same length-based sync as hiddenFor, applied to disabledFor.
        OsList disabledForOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.disabledForColKey);
        RealmList<RealmInteger> disabledForList = object1.realmGet$disabledFor();
        if (disabledForList != null && disabledForList.size() == disabledForOsList.size()) {
            int objectCount = disabledForList.size();
            for (int i = 0; i < objectCount; i++) {
                RealmInteger disabledForItem = disabledForList.get(i);
                Long cacheItemIndexdisabledFor = cache.get(disabledForItem);
                if (cacheItemIndexdisabledFor == null) {
                    cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, disabledForItem, cache);
                }
                disabledForOsList.setRow(i, cacheItemIndexdisabledFor);
            }
        } else {
            disabledForOsList.removeAll();
            if (disabledForList != null) {
                for (RealmInteger disabledForItem : disabledForList) {
                    Long cacheItemIndexdisabledFor = cache.get(disabledForItem);
                    if (cacheItemIndexdisabledFor == null) {
                        cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, disabledForItem, cache);
                    }
                    disabledForOsList.addRow(cacheItemIndexdisabledFor);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canDisableColKey, rowIndex, object1.realmGet$canDisable(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, rowIndex, object1.realmGet$hidden(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, object1.realmGet$enabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.positionColKey, rowIndex, object1.realmGet$position(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.iconColKey, rowIndex, object1.realmGet$icon(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: each object not already cached is matched by id or created,
     * then fully overwritten, including null strings and both lists. Live managed objects from a
     * Realm with the same path are only recorded in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MenuItem.class);
        long tableNativePtr = table.getNativePtr();
        MenuItemColumnInfo columnInfo = (MenuItemColumnInfo) realm.getSchema().getColumnInfo(MenuItem.class);
        long pkColumnKey = columnInfo.idColKey;
        MenuItem object = null;
        while (objects.hasNext()) {
            object = (MenuItem) objects.next();
            // Objects written earlier in this batch or by a nested call are skipped, so each one
            // is written at most once per call.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$displayName = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$displayName();
            if (realmGet$displayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowIndex, realmGet$displayName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.displayNameColKey, rowIndex, false);
            }
            String realmGet$iconName = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$iconName();
            if (realmGet$iconName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconNameColKey, rowIndex, realmGet$iconName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iconNameColKey, rowIndex, false);
            }
            String realmGet$storyboardName = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$storyboardName();
            if (realmGet$storyboardName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storyboardNameColKey, rowIndex, realmGet$storyboardName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.storyboardNameColKey, rowIndex, false);
            }

            // Lists use the same equal-length overwrite or clear-and-refill rule as the
            // single-object insertOrUpdate.
            OsList hiddenForOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.hiddenForColKey);
            RealmList<RealmInteger> hiddenForList = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$hiddenFor();
            if (hiddenForList != null && hiddenForList.size() == hiddenForOsList.size()) {
                int objectCount = hiddenForList.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmInteger hiddenForItem = hiddenForList.get(i);
                    Long cacheItemIndexhiddenFor = cache.get(hiddenForItem);
                    if (cacheItemIndexhiddenFor == null) {
                        cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, hiddenForItem, cache);
                    }
                    hiddenForOsList.setRow(i, cacheItemIndexhiddenFor);
                }
            } else {
                hiddenForOsList.removeAll();
                if (hiddenForList != null) {
                    for (RealmInteger hiddenForItem : hiddenForList) {
                        Long cacheItemIndexhiddenFor = cache.get(hiddenForItem);
                        if (cacheItemIndexhiddenFor == null) {
                            cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, hiddenForItem, cache);
                        }
                        hiddenForOsList.addRow(cacheItemIndexhiddenFor);
                    }
                }
            }

            OsList disabledForOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.disabledForColKey);
            RealmList<RealmInteger> disabledForList = ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$disabledFor();
            if (disabledForList != null && disabledForList.size() == disabledForOsList.size()) {
                int objectCount = disabledForList.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmInteger disabledForItem = disabledForList.get(i);
                    Long cacheItemIndexdisabledFor = cache.get(disabledForItem);
                    if (cacheItemIndexdisabledFor == null) {
                        cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, disabledForItem, cache);
                    }
                    disabledForOsList.setRow(i, cacheItemIndexdisabledFor);
                }
            } else {
                disabledForOsList.removeAll();
                if (disabledForList != null) {
                    for (RealmInteger disabledForItem : disabledForList) {
                        Long cacheItemIndexdisabledFor = cache.get(disabledForItem);
                        if (cacheItemIndexdisabledFor == null) {
                            cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, disabledForItem, cache);
                        }
                        disabledForOsList.addRow(cacheItemIndexdisabledFor);
                    }
                }
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canDisableColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$canDisable(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$hidden(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$enabled(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.positionColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$position(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.iconColKey, rowIndex, ((edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) object).realmGet$icon(), false);
        }
    }

    /**
     * Builds an unmanaged copy of a managed MenuItem down to maxDepth link levels. Past maxDepth,
     * or for a null input, it returns null. The cache maps each managed object to its copy and the
     * shallowest depth at which it was filled, so shared or cyclic references yield one copy. At
     * maxDepth the lists are set to null rather than emptied; for example, maxDepth 0 copies the
     * scalars and nulls both lists.
     */
    public static MenuItem createDetachedCopy(MenuItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MenuItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MenuItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: an object first reached at depth 2, with minDepth 2, and later at depth 1
            // is refilled, because 1 < 2, and minDepth becomes 1, so its lists reach one level
            // further; a later visit at depth 3 just returns the cached copy.
            if (currentDepth >= cachedObject.minDepth) {
                return (MenuItem) cachedObject.object;
            }
            unmanagedObject = (MenuItem) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface realmSource = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$displayName(realmSource.realmGet$displayName());
        unmanagedCopy.realmSet$iconName(realmSource.realmGet$iconName());
        unmanagedCopy.realmSet$storyboardName(realmSource.realmGet$storyboardName());
        // When currentDepth is below maxDepth, each element is copied at depth currentDepth + 1,
        // so with maxDepth 1 the RealmInteger copies are made at depth 1 and have their own links
        // cut off there.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$hiddenFor(null);
        } else {
            RealmList<RealmInteger> managedhiddenForList = realmSource.realmGet$hiddenFor();
            RealmList<RealmInteger> unmanagedhiddenForList = new RealmList<RealmInteger>();
            unmanagedCopy.realmSet$hiddenFor(unmanagedhiddenForList);
            int nextDepth = currentDepth + 1;
            int size = managedhiddenForList.size();
            for (int i = 0; i < size; i++) {
                RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createDetachedCopy(managedhiddenForList.get(i), nextDepth, maxDepth, cache);
                unmanagedhiddenForList.add(item);
            }
        }
        // Same depth cut-off as hiddenFor, applied to disabledFor.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$disabledFor(null);
        } else {
            RealmList<RealmInteger> manageddisabledForList = realmSource.realmGet$disabledFor();
            RealmList<RealmInteger> unmanageddisabledForList = new RealmList<RealmInteger>();
            unmanagedCopy.realmSet$disabledFor(unmanageddisabledForList);
            int nextDepth = currentDepth + 1;
            int size = manageddisabledForList.size();
            for (int i = 0; i < size; i++) {
                RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createDetachedCopy(manageddisabledForList.get(i), nextDepth, maxDepth, cache);
                unmanageddisabledForList.add(item);
            }
        }
        unmanagedCopy.realmSet$canDisable(realmSource.realmGet$canDisable());
        unmanagedCopy.realmSet$hidden(realmSource.realmGet$hidden());
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$icon(realmSource.realmGet$icon());

        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed row with values from newObject in one builder
     * update. id is written too; copyOrUpdate reaches this method only after finding a row with
     * the same id. Each list is fully replaced: elements come from the cache or from RealmInteger
     * copyOrUpdate with update forced true, and a null source list becomes an empty list. Returns
     * the managed realmObject that was passed in.
     */
    static MenuItem update(Realm realm, MenuItemColumnInfo columnInfo, MenuItem realmObject, MenuItem newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) realmObject;
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface realmObjectSource = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxyInterface) newObject;
        Table table = realm.getTable(MenuItem.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.displayNameColKey, realmObjectSource.realmGet$displayName());
        builder.addString(columnInfo.iconNameColKey, realmObjectSource.realmGet$iconName());
        builder.addString(columnInfo.storyboardNameColKey, realmObjectSource.realmGet$storyboardName());

        RealmList<RealmInteger> hiddenForList = realmObjectSource.realmGet$hiddenFor();
        if (hiddenForList != null) {
            RealmList<RealmInteger> hiddenForManagedCopy = new RealmList<RealmInteger>();
            for (int i = 0; i < hiddenForList.size(); i++) {
                RealmInteger hiddenForItem = hiddenForList.get(i);
                RealmInteger cachehiddenFor = (RealmInteger) cache.get(hiddenForItem);
                if (cachehiddenFor != null) {
                    hiddenForManagedCopy.add(cachehiddenFor);
                } else {
                    hiddenForManagedCopy.add(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), hiddenForItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.hiddenForColKey, hiddenForManagedCopy);
        } else {
            builder.addObjectList(columnInfo.hiddenForColKey, new RealmList<RealmInteger>());
        }

        RealmList<RealmInteger> disabledForList = realmObjectSource.realmGet$disabledFor();
        if (disabledForList != null) {
            RealmList<RealmInteger> disabledForManagedCopy = new RealmList<RealmInteger>();
            for (int i = 0; i < disabledForList.size(); i++) {
                RealmInteger disabledForItem = disabledForList.get(i);
                RealmInteger cachedisabledFor = (RealmInteger) cache.get(disabledForItem);
                if (cachedisabledFor != null) {
                    disabledForManagedCopy.add(cachedisabledFor);
                } else {
                    disabledForManagedCopy.add(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), disabledForItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.disabledForColKey, disabledForManagedCopy);
        } else {
            builder.addObjectList(columnInfo.disabledForColKey, new RealmList<RealmInteger>());
        }
        builder.addBoolean(columnInfo.canDisableColKey, realmObjectSource.realmGet$canDisable());
        builder.addBoolean(columnInfo.hiddenColKey, realmObjectSource.realmGet$hidden());
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        builder.addInteger(columnInfo.positionColKey, realmObjectSource.realmGet$position());
        builder.addInteger(columnInfo.iconColKey, realmObjectSource.realmGet$icon());

        // All fields collected above are applied to the existing row in this single call; nothing
        // is written before it.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MenuItem = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("displayName");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$displayName() != null ? realmGet$displayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("iconName");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$iconName() != null ? realmGet$iconName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("storyboardName");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$storyboardName() != null ? realmGet$storyboardName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("hiddenFor");
        stringBuilder.append(":");
        stringBuilder.append("RealmList<RealmInteger>[").append(realmGet$hiddenFor().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("disabledFor");
        stringBuilder.append(":");
        stringBuilder.append("RealmList<RealmInteger>[").append(realmGet$disabledFor().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("canDisable");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$canDisable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("hidden");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$hidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("enabled");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("position");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("icon");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$icon());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy aMenuItem = (edu_iastate_MyState_application_activities_Onboarding_model_MenuItemRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aMenuItem.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMenuItem.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aMenuItem.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
