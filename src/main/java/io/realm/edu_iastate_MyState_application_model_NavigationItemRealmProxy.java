/*
 * Binds a NavigationItem model object to a row of the "NavigationItem" table in a Realm database,
 * so its accessors read and write that row instead of Java fields. Column keys are looked up once
 * by name into a NavigationItemColumnInfo. A ProxyState holding the Realm, the Row, a
 * default-value flag and the excluded field names is copied from the per-thread
 * BaseRealm.objectContext, which callers fill just before constructing a proxy and clear right
 * after. The static helpers turn JSON, unmanaged objects or iterators of objects into rows keyed
 * by the nullable string primary key displayName, and pass the two RealmInteger link lists to the
 * RealmInteger proxy's matching helpers. createDetachedCopy goes the other way and builds
 * unmanaged objects down to a depth limit, while equals and hashCode identify a proxy by Realm
 * path, table name and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.application.activities.Onboarding.model.RealmInteger;
import edu.iastate.MyState.application.model.NavigationItem;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of NavigationItem. Every realmGet$/realmSet$ call goes through proxyState and
 * columnInfo. In the code here, an instance is constructed only after BaseRealm.objectContext has
 * been filled with the target Realm, Row and column info, and the context is cleared after the
 * constructor returns.
 */
@SuppressWarnings("all")
public class edu_iastate_MyState_application_model_NavigationItemRealmProxy extends NavigationItem
    implements RealmObjectProxy, edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface {

    /**
     * Holds the native column key of each of the 13 persisted NavigationItem properties. Every
     * accessor and static helper in the proxy addresses a column through these keys rather than by
     * name, so a key must match the schema the Realm was opened with.
     */
    static final class NavigationItemColumnInfo extends ColumnInfo {
        long idColKey;
        long displayNameColKey;
        long iconNameColKey;
        long storyboardNameColKey;
        long hiddenForColKey;
        long disabledForColKey;
        long isCanDisableColKey;
        long isHiddenColKey;
        long isEnabledColKey;
        long isAlertColKey;
        long positionColKey;
        long iconColKey;
        long layoutIdColKey;

        /**
         * Resolves each key by property name against the "NavigationItem" object schema. super(13)
         * sizes the base class for 13 columns, so adding or removing a property means changing
         * that count, the assignments below, copy(ColumnInfo, ColumnInfo) and the expected schema
         * together.
         */
        NavigationItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NavigationItem");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.displayNameColKey = addColumnDetails("displayName", "displayName", objectSchemaInfo);
            this.iconNameColKey = addColumnDetails("iconName", "iconName", objectSchemaInfo);
            this.storyboardNameColKey = addColumnDetails("storyboardName", "storyboardName", objectSchemaInfo);
            this.hiddenForColKey = addColumnDetails("hiddenFor", "hiddenFor", objectSchemaInfo);
            this.disabledForColKey = addColumnDetails("disabledFor", "disabledFor", objectSchemaInfo);
            this.isCanDisableColKey = addColumnDetails("isCanDisable", "isCanDisable", objectSchemaInfo);
            this.isHiddenColKey = addColumnDetails("isHidden", "isHidden", objectSchemaInfo);
            this.isEnabledColKey = addColumnDetails("isEnabled", "isEnabled", objectSchemaInfo);
            this.isAlertColKey = addColumnDetails("isAlert", "isAlert", objectSchemaInfo);
            this.positionColKey = addColumnDetails("position", "position", objectSchemaInfo);
            this.iconColKey = addColumnDetails("icon", "icon", objectSchemaInfo);
            this.layoutIdColKey = addColumnDetails("layoutId", "layoutId", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class copies its own state and records mutability, then
         * copy(src, this) transfers the 13 keys. A src that is not a NavigationItemColumnInfo
         * fails the cast inside copy.
         */
        NavigationItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh column info that holds the same keys, marked mutable or immutable as
         * requested.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NavigationItemColumnInfo(this, mutable);
        }

        /**
         * Transfers every key field from src to dst. Both arguments must really be
         * NavigationItemColumnInfo, or the casts throw ClassCastException. A key left out here
         * would keep a stale or zero value in dst, and accessors using that key would then address
         * the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final NavigationItemColumnInfo src = (NavigationItemColumnInfo) rawSrc;
            final NavigationItemColumnInfo dst = (NavigationItemColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.displayNameColKey = src.displayNameColKey;
            dst.iconNameColKey = src.iconNameColKey;
            dst.storyboardNameColKey = src.storyboardNameColKey;
            dst.hiddenForColKey = src.hiddenForColKey;
            dst.disabledForColKey = src.disabledForColKey;
            dst.isCanDisableColKey = src.isCanDisableColKey;
            dst.isHiddenColKey = src.isHiddenColKey;
            dst.isEnabledColKey = src.isEnabledColKey;
            dst.isAlertColKey = src.isAlertColKey;
            dst.positionColKey = src.positionColKey;
            dst.iconColKey = src.iconColKey;
            dst.layoutIdColKey = src.layoutIdColKey;
        }
    }

    /**
     * The schema this proxy expects, built once when the class loads; getExpectedObjectSchemaInfo
     * hands out this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set from the object context in realm$injectObjectContext; accessors use its keys to index
     * into the row.
     */
    private NavigationItemColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; after that it carries the Realm, Row,
     * construction flag, default-value flag and excluded field names that the accessors consult.
     */
    private ProxyState<NavigationItem> proxyState;
    /**
     * Lazily built wrapper over the row's hiddenFor link list, reused by later realmGet$hiddenFor
     * calls on this proxy.
     */
    private RealmList<RealmInteger> hiddenForRealmList;
    /**
     * Lazily built wrapper over the row's disabledFor link list, reused by later
     * realmGet$disabledFor calls on this proxy.
     */
    private RealmList<RealmInteger> disabledForRealmList;

    /**
     * The constructor dereferences proxyState, so realm$injectObjectContext must already have
     * filled it from a prepared BaseRealm.objectContext. Marking construction finished switches
     * every setter from its default-value branch to its normal branch, which validates the Realm
     * and writes the row directly.
     */
    edu_iastate_MyState_application_model_NavigationItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, Row, column info, default-value flag and excluded field names from this
     * thread's current object context into the proxy. The early return makes later calls no-ops,
     * so the state from the first injection is kept even if the context has changed since.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so it must have been set on the calling thread before this
        // runs; an empty context would give this proxy no Realm or Row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NavigationItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<NavigationItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable on this thread, then reads the id column as a long and
     * narrows it to int. realmSet$id only writes int values, so the narrowing keeps stored values
     * as they were written.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * During construction the value is written only when the context accepts default values, and
     * the trailing true marks the write as a default. After construction the Realm is validated
     * and the row is written in place, which needs an active write transaction.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // Skipping here keeps any value assigned while the proxy is being built from
            // overwriting a row that already holds data; newProxyInstance and the update lookups
            // set this flag to false.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.idColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.idColKey, value);
        }
    }

    /**
     * Returns the primary key; the column is nullable, so null is a possible result and can also
     * be the key of one row.
     */
    @SuppressWarnings("cast")
    public String realmGet$displayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.displayNameColKey);
    }

    /**
     * displayName is fixed once the row exists. During construction the call is silently ignored.
     * On a finished proxy any call throws RealmException, even with the current value, and
     * checkIfValid runs first, so a closed Realm or a wrong thread is reported before the key
     * error.
     */
    public void realmSet$displayName(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is set when the object is created.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'displayName' cannot be changed after object was created.");
    }

    /**
     * Reads the nullable iconName column; a stored null comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$iconName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.iconNameColKey);
    }

    /**
     * Same construction and default handling as realmSet$id, but the column is nullable, so null
     * is written with setNull instead of setString on both paths.
     */
    public void realmSet$iconName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.iconNameColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.iconNameColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.iconNameColKey, value);
            }
        }
    }

    /**
     * Reads the nullable storyboardName column; a stored null comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$storyboardName() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.storyboardNameColKey);
    }

    /**
     * Mirrors realmSet$iconName for the storyboardName column: null goes through setNull, and
     * during construction the write happens only when defaults are accepted.
     */
    public void realmSet$storyboardName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storyboardNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.storyboardNameColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.storyboardNameColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.storyboardNameColKey, value);
            }
        }
    }

    /**
     * Returns a live RealmList over the row's link list. The first call builds the wrapper and
     * caches it in hiddenForRealmList, so later calls on the same proxy return the same instance.
     * The Realm is validated even when the cached list is returned.
     */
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

    /**
     * Replaces the stored hiddenFor links with the elements of value. During construction it does
     * nothing when defaults are not accepted or when hiddenFor is excluded;
     * createOrUpdateUsingJsonObject excludes it whenever the JSON has that key and fills the list
     * afterwards.
     */
    public void realmSet$hiddenFor(RealmList<RealmInteger> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("hiddenFor")) {
                return;
            }

            // An unmanaged list is rebuilt first, with each unmanaged element copied into the
            // Realm through copyToRealm; nulls and already managed elements pass through as they
            // are. The loops below read each element's row key through its proxy, so the elements
            // must be managed by then.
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

        // Both the construction path and the normal path reach this point. Example of the branches
        // below: 3 stored links and a value of 3 gives 3 setRow calls; a value of 5 gives
        // removeAll and then 5 addRow calls; a null value gives removeAll and an early return,
        // leaving an empty list.
        proxyState.getRealm$realm().checkIfValid();
        OsList unmanagedList = proxyState.getRow$realm().getModelList(columnInfo.hiddenForColKey);
        // For lists of equal lengths each element is set in place instead of clearing the list.
        final int existingObjectCount = (int) unmanagedList.size();
        final int objectCount = value == null ? 0 : value.size();
        if (value != null && objectCount == existingObjectCount) {
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(i);
                // checkValidObject vets each element before the cast to RealmObjectProxy, and that
                // element's object key is then written into slot i.
                proxyState.checkValidObject(linkedObject);
                unmanagedList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clears the OS list
            unmanagedList.removeAll();
            // A null value empties the list rather than storing a null, since the link list column
            // cannot itself be null.
            if (value == null) {
                return;
            }
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in source order, so the stored link order matches the order of value.
                unmanagedList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same caching as realmGet$hiddenFor, applied to the disabledFor link list through
     * disabledForRealmList.
     */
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

    /**
     * Same steps as realmSet$hiddenFor for the disabledFor column: skipped during construction
     * when defaults are off or the field is excluded, unmanaged elements copied in, then
     * overwritten slot by slot or cleared and rebuilt.
     */
    public void realmSet$disabledFor(RealmList<RealmInteger> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("disabledFor")) {
                return;
            }

            // Unmanaged elements are copied into the Realm so that their object keys can be read
            // below; managed elements and nulls are kept as they are.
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

        // Same branching as for hiddenFor: equal lengths overwrite slots in place, other lengths
        // clear and re-add, and null leaves the list empty.
        proxyState.getRealm$realm().checkIfValid();
        OsList unmanagedList = proxyState.getRow$realm().getModelList(columnInfo.disabledForColKey);
        // For lists of equal lengths each element is set in place instead of clearing the list.
        final int existingObjectCount = (int) unmanagedList.size();
        final int objectCount = value == null ? 0 : value.size();
        if (value != null && objectCount == existingObjectCount) {
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element is vetted by checkValidObject before its object key replaces slot
                // i.
                proxyState.checkValidObject(linkedObject);
                unmanagedList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clears the OS list
            unmanagedList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Re-adds the links in the order of value after the list has been cleared.
                unmanagedList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads a required boolean column, so there is no null case; the Realm is validated first.
     */
    public boolean realmGet$isCanDisable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCanDisableColKey);
    }

    /**
     * Required boolean: the default-value branch during construction and the direct row write
     * afterwards work as in realmSet$id.
     */
    public void realmSet$isCanDisable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCanDisableColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isCanDisableColKey, value);
        }
    }

    /**
     * Reads the required isHidden boolean after validating the Realm.
     */
    public boolean realmGet$isHidden() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isHiddenColKey);
    }

    /**
     * Writes isHidden; during construction the write is dropped unless defaults are accepted, and
     * then it is marked as a default.
     */
    public void realmSet$isHidden(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isHiddenColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isHiddenColKey, value);
        }
    }

    /**
     * Reads the required isEnabled boolean after validating the Realm.
     */
    public boolean realmGet$isEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isEnabledColKey);
    }

    /**
     * Writes isEnabled with the same construction and default handling as the other required
     * columns.
     */
    public void realmSet$isEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isEnabledColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isEnabledColKey, value);
        }
    }

    /**
     * Reads the required isAlert boolean after validating the Realm.
     */
    public boolean realmGet$isAlert() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAlertColKey);
    }

    /**
     * Writes isAlert; after construction this needs an active write transaction like every other
     * direct row write.
     */
    public void realmSet$isAlert(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isAlertColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isAlertColKey, value);
        }
    }

    /**
     * Reads position as a long and narrows it to int; the column is required, so there is no null
     * case.
     */
    @SuppressWarnings("cast")
    public int realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.positionColKey);
    }

    /**
     * Writes position; during construction the write is skipped unless defaults are accepted.
     */
    public void realmSet$position(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.positionColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.positionColKey, value);
        }
    }

    /**
     * Reads icon as a long and narrows it to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.iconColKey);
    }

    /**
     * Writes icon with the same default handling as position.
     */
    public void realmSet$icon(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.iconColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.iconColKey, value);
        }
    }

    /**
     * Reads layoutId as a long and narrows it to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$layoutId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.layoutIdColKey);
    }

    /**
     * Writes layoutId; this is the last scalar setter and follows the same two-branch pattern as
     * realmSet$id.
     */
    public void realmSet$layoutId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.layoutIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.layoutIdColKey, value);
        }
    }

    /**
     * Describes the table the proxy expects: class "NavigationItem", not embedded, room for 13
     * persisted and 0 computed properties. For each property the three flags are primary key,
     * indexed and required. displayName is the indexed primary key yet nullable, iconName and
     * storyboardName are nullable strings, the integers and booleans are required, and both lists
     * link to the "RealmInteger" class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "NavigationItem", false, 13, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "displayName", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("", "iconName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "storyboardName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "hiddenFor", RealmFieldType.LIST, "RealmInteger");
        builder.addPersistedLinkProperty("", "disabledFor", RealmFieldType.LIST, "RealmInteger");
        builder.addPersistedProperty("", "isCanDisable", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isHidden", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isAlert", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "icon", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "layoutId", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, so callers see the same object on every
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema; each Realm schema yields its own key set.
     */
    public static NavigationItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NavigationItemColumnInfo(schemaInfo);
    }

    /**
     * Class name as stored in the schema, which matches the name passed to the object schema
     * builder.
     */
    public static String getSimpleClassName() {
        return "NavigationItem";
    }

    /**
     * Exposes the schema class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "NavigationItem";
    }

    /**
     * Creates or updates a row from a JSON object and returns its proxy. With update set, a row
     * whose displayName matches is reused; otherwise a new row is created with that key. After
     * that, each key present in the JSON is written, and absent keys leave the row's current or
     * default values alone.
     */
    @SuppressWarnings("cast")
    public static NavigationItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                              boolean update)
        throws JSONException {
        // Collects the list fields that the JSON will fill explicitly, so the list setters skip
        // them while the new object is being constructed.
        final List<String> excludeFields = new ArrayList<String>(2);
        edu_iastate_MyState_application_model_NavigationItemRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(NavigationItem.class);
            long pkColumnKey = ((NavigationItemColumnInfo) realm.getSchema().getColumnInfo(NavigationItem.class)).displayNameColKey;
            long colKey = Table.NO_MATCH;
            // org.json reports isNull as true for a missing key as well as for an explicit null.
            // With update set and no displayName key, the lookup therefore targets a row whose key
            // is null; for example, if such a row exists it is updated instead of the method
            // throwing.
            if (json.isNull("displayName")) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstString(pkColumnKey, json.getString("displayName"));
            }
            // A match is wrapped with default values ignored and no excluded fields, so
            // constructing the proxy leaves the stored values unchanged; the finally block clears
            // the context even if construction throws.
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(NavigationItem.class), false, Collections.<String> emptyList());
                    obj = new edu_iastate_MyState_application_model_NavigationItemRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Reached when update is false or no row matched. createObjectInternal stores the primary
        // key while creating the row, and realmSet$displayName ignores construction-time calls, so
        // the key is never written a second time.
        if (obj == null) {
            if (json.has("hiddenFor")) {
                excludeFields.add("hiddenFor");
            }
            if (json.has("disabledFor")) {
                excludeFields.add("disabledFor");
            }
            if (json.has("displayName")) {
                if (json.isNull("displayName")) {
                    obj = (edu_iastate_MyState_application_model_NavigationItemRealmProxy) realm.createObjectInternal(NavigationItem.class, null, true, excludeFields);
                } else {
                    obj = (edu_iastate_MyState_application_model_NavigationItemRealmProxy) realm.createObjectInternal(NavigationItem.class, json.getString("displayName"), true, excludeFields);
                }
            } else {
                // Without the primary key no row can be created, so a JSON object lacking
                // displayName fails here when no existing row was matched.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'displayName'.");
            }
        }

        // Each field below follows the same rule: a missing key is skipped, a null for a required
        // column throws IllegalArgumentException, and any other value goes through the proxy
        // setter, which writes the row directly because construction has finished.
        final edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface objProxy = (edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                objProxy.realmSet$id((int) json.getInt("id"));
            }
        }
        // iconName is nullable, so a JSON null is stored as null instead of throwing.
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
        // A JSON null empties hiddenFor through the setter. An array first clears the list and
        // then appends one RealmInteger per element, each built by the RealmInteger proxy with the
        // same update flag; an element that is not a JSON object makes getJSONObject throw
        // JSONException.
        if (json.has("hiddenFor")) {
            if (json.isNull("hiddenFor")) {
                objProxy.realmSet$hiddenFor(null);
            } else {
                // The list was excluded during construction, so it is filled only here; clearing
                // first also drops the links of an existing row being updated.
                objProxy.realmGet$hiddenFor().clear();
                JSONArray array = json.getJSONArray("hiddenFor");
                for (int i = 0; i < array.length(); i++) {
                    RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$hiddenFor().add(item);
                }
            }
        }
        // Same handling as hiddenFor: null empties the list, an array replaces its contents with
        // RealmIntegers built from each element.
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
        // isCanDisable is required, so an explicit null is rejected; the same check repeats for
        // the boolean and integer fields that follow.
        if (json.has("isCanDisable")) {
            if (json.isNull("isCanDisable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCanDisable' to null.");
            } else {
                objProxy.realmSet$isCanDisable((boolean) json.getBoolean("isCanDisable"));
            }
        }
        if (json.has("isHidden")) {
            if (json.isNull("isHidden")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isHidden' to null.");
            } else {
                objProxy.realmSet$isHidden((boolean) json.getBoolean("isHidden"));
            }
        }
        if (json.has("isEnabled")) {
            if (json.isNull("isEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isEnabled' to null.");
            } else {
                objProxy.realmSet$isEnabled((boolean) json.getBoolean("isEnabled"));
            }
        }
        if (json.has("isAlert")) {
            if (json.isNull("isAlert")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAlert' to null.");
            } else {
                objProxy.realmSet$isAlert((boolean) json.getBoolean("isAlert"));
            }
        }
        // position, icon and layoutId are read with getInt and stored as ints in their long
        // columns.
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            } else {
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
        if (json.has("layoutId")) {
            if (json.isNull("layoutId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'layoutId' to null.");
            } else {
                objProxy.realmSet$layoutId((int) json.getInt("layoutId"));
            }
        }
        // Returns the managed proxy, whether it wraps an existing row or a new one.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged NavigationItem, then stores it with
     * copyToRealmOrUpdate, so a row with the same displayName is updated rather than duplicated.
     * Unknown keys are skipped, and a null for a required field is consumed before the exception
     * so the reader stays positioned after that value.
     */
    @SuppressWarnings("cast")
    public static NavigationItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final NavigationItem obj = new NavigationItem();
        final edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface objProxy = (edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) obj;
        // Tracks whether the primary key appeared anywhere in the object; an explicit null counts
        // as present.
        boolean hasDisplayName = false;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            switch (name) {
                case "id": {
                    // The setters here run on an unmanaged NavigationItem, so values are held on
                    // the plain object until it is copied into the Realm at the end.
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$id((int) reader.nextInt());
                    } else {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                    }
                    break;
                }
                // The key may be any string or null; null is allowed because the primary key
                // column is nullable.
                case "displayName": {
                    hasDisplayName = true;
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$displayName((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        objProxy.realmSet$displayName(null);
                    }
                    break;
                }
                case "iconName": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$iconName((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        objProxy.realmSet$iconName(null);
                    }
                    break;
                }
                case "storyboardName": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$storyboardName((String) reader.nextString());
                    } else {
                        reader.skipValue();
                        objProxy.realmSet$storyboardName(null);
                    }
                    break;
                }
                // A JSON null sets the list to null; otherwise a fresh unmanaged list is set and
                // each array element is read by the RealmInteger proxy's stream reader and
                // appended, so the elements are whatever that reader returns.
                case "hiddenFor": {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        objProxy.realmSet$hiddenFor(null);
                    } else {
                        objProxy.realmSet$hiddenFor(new RealmList<RealmInteger>());
                        reader.beginArray();
                        while (reader.hasNext()) {
                            RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createUsingJsonStream(realm, reader);
                            objProxy.realmGet$hiddenFor().add(item);
                        }
                        reader.endArray();
                    }
                    break;
                }
                // Same as hiddenFor: null gives a null list, an array gives a new list filled
                // element by element from the stream.
                case "disabledFor": {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        objProxy.realmSet$disabledFor(null);
                    } else {
                        objProxy.realmSet$disabledFor(new RealmList<RealmInteger>());
                        reader.beginArray();
                        while (reader.hasNext()) {
                            RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createUsingJsonStream(realm, reader);
                            objProxy.realmGet$disabledFor().add(item);
                        }
                        reader.endArray();
                    }
                    break;
                }
                case "isCanDisable": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$isCanDisable((boolean) reader.nextBoolean());
                    } else {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'isCanDisable' to null.");
                    }
                    break;
                }
                case "isHidden": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$isHidden((boolean) reader.nextBoolean());
                    } else {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'isHidden' to null.");
                    }
                    break;
                }
                case "isEnabled": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$isEnabled((boolean) reader.nextBoolean());
                    } else {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'isEnabled' to null.");
                    }
                    break;
                }
                case "isAlert": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$isAlert((boolean) reader.nextBoolean());
                    } else {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'isAlert' to null.");
                    }
                    break;
                }
                case "position": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$position((int) reader.nextInt());
                    } else {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                    }
                    break;
                }
                case "icon": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$icon((int) reader.nextInt());
                    } else {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'icon' to null.");
                    }
                    break;
                }
                case "layoutId": {
                    if (reader.peek() != JsonToken.NULL) {
                        objProxy.realmSet$layoutId((int) reader.nextInt());
                    } else {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'layoutId' to null.");
                    }
                    break;
                }
                // Unknown keys are consumed whole with skipValue, so nested objects or arrays
                // under them do not desynchronise the reader.
                default: {
                    reader.skipValue();
                    break;
                }
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, so displayName may appear at any position
        // among the keys.
        if (!hasDisplayName) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'displayName'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy with default values ignored and no excluded fields. The
     * context is cleared right after construction, so a later construction on this thread cannot
     * pick up this row by mistake.
     */
    static edu_iastate_MyState_application_model_NavigationItemRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(NavigationItem.class), false, Collections.<String>emptyList());
        edu_iastate_MyState_application_model_NavigationItemRealmProxy obj = new edu_iastate_MyState_application_model_NavigationItemRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed NavigationItem for object. A live proxy from a Realm with the same path is
     * returned as is; a proxy from a Realm on another thread is rejected. Otherwise the cache is
     * consulted, then with update set a row with the same displayName is updated, and in all other
     * cases a new row is created through copy.
     */
    public static NavigationItem copyOrUpdate(Realm realm, NavigationItemColumnInfo columnInfo, NavigationItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Realm instances are tied to their thread, so a live object from another thread's
                // Realm cannot be read here and the call throws IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so no copy is made;
                // frozen objects skip this whole check and are copied like unmanaged ones.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made during this copy, so a
        // NavigationItem reached twice in one graph gives back the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NavigationItem) cachedRealmObject;
        }

        edu_iastate_MyState_application_model_NavigationItemRealmProxy realmObject = null;
        boolean canUpdate = update;
        // The primary key lookup mirrors the JSON path: a null displayName searches for a row
        // whose key is null.
        if (canUpdate) {
            Table table = realm.getTable(NavigationItem.class);
            long pkColumnKey = columnInfo.displayNameColKey;
            String value = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$displayName();
            long objKey = Table.NO_MATCH;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new edu_iastate_MyState_application_model_NavigationItemRealmProxy();
                    // The existing row is cached before update runs, so references that lead back
                    // to this object during the update resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No matching row, so the object is inserted as a new one even though an update
                // was requested.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Inserts a new row built from newObject's values and returns its proxy. Scalar columns go
     * into an OsObjectBuilder first, the row is created and cached, and only then are the two link
     * lists filled, each element taken from the cache or passed to the RealmInteger proxy's
     * copyOrUpdate with the same update flag.
     */
    public static NavigationItem copy(Realm realm, NavigationItemColumnInfo columnInfo, NavigationItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied during this operation returns its earlier copy, so a shared
        // object is inserted once.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NavigationItem) cachedRealmObject;
        }

        edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface realmObjectSource = (edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) newObject;

        Table table = realm.getTable(NavigationItem.class);
        // The builder collects column values and creates the row in one step; flags carries the
        // caller's import options.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // The primary key goes in with the other scalars, so the row is created with its key
        // already set.
        builder.addString(columnInfo.displayNameColKey, realmObjectSource.realmGet$displayName());
        builder.addString(columnInfo.iconNameColKey, realmObjectSource.realmGet$iconName());
        builder.addString(columnInfo.storyboardNameColKey, realmObjectSource.realmGet$storyboardName());
        builder.addBoolean(columnInfo.isCanDisableColKey, realmObjectSource.realmGet$isCanDisable());
        builder.addBoolean(columnInfo.isHiddenColKey, realmObjectSource.realmGet$isHidden());
        builder.addBoolean(columnInfo.isEnabledColKey, realmObjectSource.realmGet$isEnabled());
        builder.addBoolean(columnInfo.isAlertColKey, realmObjectSource.realmGet$isAlert());
        builder.addInteger(columnInfo.positionColKey, realmObjectSource.realmGet$position());
        builder.addInteger(columnInfo.iconColKey, realmObjectSource.realmGet$icon());
        builder.addInteger(columnInfo.layoutIdColKey, realmObjectSource.realmGet$layoutId());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The new row is wrapped with default values ignored, so constructing the proxy keeps what
        // the builder stored.
        edu_iastate_MyState_application_model_NavigationItemRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<RealmInteger> hiddenForList = realmObjectSource.realmGet$hiddenFor();
        // A null source list leaves the new row's list as it was created; a non-null list is
        // cleared and refilled in source order.
        if (hiddenForList != null) {
            RealmList<RealmInteger> hiddenForRealmList = realmObjectCopy.realmGet$hiddenFor();
            hiddenForRealmList.clear();
            for (int i = 0; i < hiddenForList.size(); i++) {
                RealmInteger hiddenForItem = hiddenForList.get(i);
                // Reusing the cached copy keeps one managed RealmInteger for a source element that
                // appears in several places, for example in both hiddenFor and disabledFor.
                RealmInteger cacherealmInteger = (RealmInteger) cache.get(hiddenForItem);
                if (cacherealmInteger != null) {
                    hiddenForRealmList.add(cacherealmInteger);
                } else {
                    hiddenForRealmList.add(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), hiddenForItem, update, cache, flags));
                }
            }
        }

        // Same steps for disabledFor: cached copies are reused and the rest go through the
        // RealmInteger proxy's copyOrUpdate.
        RealmList<RealmInteger> disabledForList = realmObjectSource.realmGet$disabledFor();
        if (disabledForList != null) {
            RealmList<RealmInteger> disabledForRealmList = realmObjectCopy.realmGet$disabledFor();
            disabledForRealmList.clear();
            for (int i = 0; i < disabledForList.size(); i++) {
                RealmInteger disabledForItem = disabledForList.get(i);
                RealmInteger cacherealmInteger = (RealmInteger) cache.get(disabledForItem);
                if (cacherealmInteger != null) {
                    disabledForRealmList.add(cacherealmInteger);
                } else {
                    disabledForRealmList.add(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), disabledForItem, update, cache, flags));
                }
            }
        }

        // Returns the proxy over the new row, which is also the value cached for newObject.
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row through low-level table calls and returns its object key; no
     * proxy is built. A live object already in this Realm returns its own key. A row with the same
     * displayName already present makes the call throw a duplicate primary key exception.
     */
    public static long insert(Realm realm, NavigationItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The native table pointer and the column keys are fetched once and reused for every write
        // below.
        Table table = realm.getTable(NavigationItem.class);
        long tableNativePtr = table.getNativePtr();
        NavigationItemColumnInfo columnInfo = (NavigationItemColumnInfo) realm.getSchema().getColumnInfo(NavigationItem.class);
        long pkColumnKey = columnInfo.displayNameColKey;
        String primaryKeyValue = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$displayName();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // The row is created with its primary key, so the key is stored once and never written
        // afterwards.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Caching the key before the links are written lets a RealmInteger insert that reaches
        // this object again reuse the row instead of failing on the duplicate key.
        cache.put(object, objKey);
        long colKey = columnInfo.idColKey;
        Table.nativeSetLong(tableNativePtr, colKey, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$id(), false);
        String realmGet$iconName = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$iconName();
        // Null strings are not written at all, so the new row keeps whatever the table holds by
        // default for that column.
        if (realmGet$iconName != null) {
            long colKey1 = columnInfo.iconNameColKey;
            Table.nativeSetString(tableNativePtr, colKey1, objKey, realmGet$iconName, false);
        }
        String realmGet$storyboardName = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$storyboardName();
        if (realmGet$storyboardName != null) {
            long colKey2 = columnInfo.storyboardNameColKey;
            Table.nativeSetString(tableNativePtr, colKey2, objKey, realmGet$storyboardName, false);
        }

        // A null list adds no links; otherwise each element's key is taken from the cache or
        // produced by the RealmInteger proxy's insert, and appended in order.
        RealmList<RealmInteger> realmGet$hiddenFor = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$hiddenFor();
        if (realmGet$hiddenFor != null) {
            OsList hiddenForOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.hiddenForColKey);
            for (RealmInteger realmInteger : realmGet$hiddenFor) {
                Long cacheItemIndexhiddenFor = cache.get(realmInteger);
                if (cacheItemIndexhiddenFor == null) {
                    cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, realmInteger, cache);
                }
                hiddenForOsList.addRow(cacheItemIndexhiddenFor);
            }
        }

        RealmList<RealmInteger> realmGet$disabledFor = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$disabledFor();
        if (realmGet$disabledFor != null) {
            OsList disabledForOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.disabledForColKey);
            for (RealmInteger realmInteger : realmGet$disabledFor) {
                Long cacheItemIndexdisabledFor = cache.get(realmInteger);
                if (cacheItemIndexdisabledFor == null) {
                    cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, realmInteger, cache);
                }
                disabledForOsList.addRow(cacheItemIndexdisabledFor);
            }
        }

        // The required booleans and integers are written last; the trailing false passes a
        // non-default flag on each native set call.
        long colKey5 = columnInfo.isCanDisableColKey;
        Table.nativeSetBoolean(tableNativePtr, colKey5, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isCanDisable(), false);
        long colKey6 = columnInfo.isHiddenColKey;
        Table.nativeSetBoolean(tableNativePtr, colKey6, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isHidden(), false);
        long colKey7 = columnInfo.isEnabledColKey;
        Table.nativeSetBoolean(tableNativePtr, colKey7, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isEnabled(), false);
        long colKey8 = columnInfo.isAlertColKey;
        Table.nativeSetBoolean(tableNativePtr, colKey8, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isAlert(), false);
        long colKey9 = columnInfo.positionColKey;
        Table.nativeSetLong(tableNativePtr, colKey9, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$position(), false);
        long colKey10 = columnInfo.iconColKey;
        Table.nativeSetLong(tableNativePtr, colKey10, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$icon(), false);
        long colKey11 = columnInfo.layoutIdColKey;
        Table.nativeSetLong(tableNativePtr, colKey11, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$layoutId(), false);
        return objKey;
    }

    /**
     * Bulk form of insert: runs the single-object steps for each NavigationItem from the iterator,
     * reusing the table pointer and column keys across the loop. Nothing is returned; each
     * inserted object's key ends up in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(NavigationItem.class);
        long tableNativePtr = table.getNativePtr();
        NavigationItemColumnInfo columnInfo = (NavigationItemColumnInfo) realm.getSchema().getColumnInfo(NavigationItem.class);
        long pkColumnKey = columnInfo.displayNameColKey;
        NavigationItem object = null;
        while (objects.hasNext()) {
            object = (NavigationItem) objects.next();
            // An object already in the cache was handled earlier in this operation and is skipped,
            // so it is not inserted twice.
            if(cache.containsKey(object)) {
                continue;
            }
            // Live objects from this Realm only have their existing key recorded, so the links of
            // later objects can point at them.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$displayName();
            long objKey = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // As in the single form, a displayName already present stops the whole batch with
                // a duplicate primary key exception; rows written before that point stay written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, objKey);
            long colKey = columnInfo.idColKey;
            Table.nativeSetLong(tableNativePtr, colKey, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$id(), false);
            String realmGet$iconName = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$iconName();
            if (realmGet$iconName != null) {
                long colKey1 = columnInfo.iconNameColKey;
                Table.nativeSetString(tableNativePtr, colKey1, objKey, realmGet$iconName, false);
            }
            String realmGet$storyboardName = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$storyboardName();
            if (realmGet$storyboardName != null) {
                long colKey2 = columnInfo.storyboardNameColKey;
                Table.nativeSetString(tableNativePtr, colKey2, objKey, realmGet$storyboardName, false);
            }

            // Lists are appended to the new row's empty list; elements are resolved through the
            // cache first, then inserted through the RealmInteger proxy.
            RealmList<RealmInteger> realmGet$hiddenFor = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$hiddenFor();
            if (realmGet$hiddenFor != null) {
                OsList hiddenForOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.hiddenForColKey);
                for (RealmInteger realmInteger : realmGet$hiddenFor) {
                    Long cacheItemIndexhiddenFor = cache.get(realmInteger);
                    if (cacheItemIndexhiddenFor == null) {
                        cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, realmInteger, cache);
                    }
                    hiddenForOsList.addRow(cacheItemIndexhiddenFor);
                }
            }

            RealmList<RealmInteger> realmGet$disabledFor = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$disabledFor();
            if (realmGet$disabledFor != null) {
                OsList disabledForOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.disabledForColKey);
                for (RealmInteger realmInteger : realmGet$disabledFor) {
                    Long cacheItemIndexdisabledFor = cache.get(realmInteger);
                    if (cacheItemIndexdisabledFor == null) {
                        cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insert(realm, realmInteger, cache);
                    }
                    disabledForOsList.addRow(cacheItemIndexdisabledFor);
                }
            }

            // Remaining required columns are written for each object, after its links.
            long colKey5 = columnInfo.isCanDisableColKey;
            Table.nativeSetBoolean(tableNativePtr, colKey5, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isCanDisable(), false);
            long colKey6 = columnInfo.isHiddenColKey;
            Table.nativeSetBoolean(tableNativePtr, colKey6, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isHidden(), false);
            long colKey7 = columnInfo.isEnabledColKey;
            Table.nativeSetBoolean(tableNativePtr, colKey7, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isEnabled(), false);
            long colKey8 = columnInfo.isAlertColKey;
            Table.nativeSetBoolean(tableNativePtr, colKey8, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isAlert(), false);
            long colKey9 = columnInfo.positionColKey;
            Table.nativeSetLong(tableNativePtr, colKey9, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$position(), false);
            long colKey10 = columnInfo.iconColKey;
            Table.nativeSetLong(tableNativePtr, colKey10, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$icon(), false);
            long colKey11 = columnInfo.layoutIdColKey;
            Table.nativeSetLong(tableNativePtr, colKey11, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$layoutId(), false);
        }
    }

    /**
     * Like insert, but a row with the same displayName is overwritten instead of causing an
     * exception. Null strings are written as null so old values are cleared, and each link list is
     * made to match the source exactly.
     */
    public static long insertOrUpdate(Realm realm, NavigationItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(NavigationItem.class);
        long tableNativePtr = table.getNativePtr();
        NavigationItemColumnInfo columnInfo = (NavigationItemColumnInfo) realm.getSchema().getColumnInfo(NavigationItem.class);
        long pkColumnKey = columnInfo.displayNameColKey;
        String primaryKeyValue = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$displayName();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing key creates a row; an existing row is reused as the target for all the
        // writes below.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        long colKey = columnInfo.idColKey;
        Table.nativeSetLong(tableNativePtr, colKey, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$id(), false);
        String realmGet$iconName = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$iconName();
        if (realmGet$iconName != null) {
            long colKey1 = columnInfo.iconNameColKey;
            Table.nativeSetString(tableNativePtr, colKey1, objKey, realmGet$iconName, false);
        } else {
            long colKey2 = columnInfo.iconNameColKey;
            Table.nativeSetNull(tableNativePtr, colKey2, objKey, false);
        }
        String realmGet$storyboardName = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$storyboardName();
        if (realmGet$storyboardName != null) {
            long colKey3 = columnInfo.storyboardNameColKey;
            Table.nativeSetString(tableNativePtr, colKey3, objKey, realmGet$storyboardName, false);
        } else {
            // Same explicit null write for storyboardName.
            long colKey4 = columnInfo.storyboardNameColKey;
            Table.nativeSetNull(tableNativePtr, colKey4, objKey, false);
        }

        // The list is opened on the target row before the source is read, so its current size can
        // be compared. Example: stored 2, source 2 gives 2 setRow calls; stored 2, source 4 gives
        // removeAll and 4 addRow calls; a null source empties the list.
        OsList hiddenForOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.hiddenForColKey);
        RealmList<RealmInteger> realmGet$hiddenFor = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$hiddenFor();
        if (realmGet$hiddenFor != null && realmGet$hiddenFor.size() == hiddenForOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = realmGet$hiddenFor.size();
            for (int i = 0; i < objects; i++) {
                RealmInteger realmInteger = realmGet$hiddenFor.get(i);
                Long cacheItemIndexhiddenFor = cache.get(realmInteger);
                if (cacheItemIndexhiddenFor == null) {
                    // Elements are stored with insertOrUpdate, so a RealmInteger that already has
                    // a row is updated instead of causing an error.
                    cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, realmInteger, cache);
                }
                hiddenForOsList.setRow(i, cacheItemIndexhiddenFor);
            }
        } else {
            // Reached for a null source or a different length; clearing first means the old links
            // never mix with the new ones.
            hiddenForOsList.removeAll();
            if (realmGet$hiddenFor != null) {
                for (RealmInteger realmInteger : realmGet$hiddenFor) {
                    Long cacheItemIndexhiddenFor = cache.get(realmInteger);
                    if (cacheItemIndexhiddenFor == null) {
                        cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, realmInteger, cache);
                    }
                    hiddenForOsList.addRow(cacheItemIndexhiddenFor);
                }
            }
        }

        // Same size comparison and rebuild for disabledFor.
        OsList disabledForOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.disabledForColKey);
        RealmList<RealmInteger> realmGet$disabledFor = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$disabledFor();
        if (realmGet$disabledFor != null && realmGet$disabledFor.size() == disabledForOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = realmGet$disabledFor.size();
            for (int i = 0; i < objects; i++) {
                RealmInteger realmInteger = realmGet$disabledFor.get(i);
                Long cacheItemIndexdisabledFor = cache.get(realmInteger);
                if (cacheItemIndexdisabledFor == null) {
                    cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, realmInteger, cache);
                }
                disabledForOsList.setRow(i, cacheItemIndexdisabledFor);
            }
        } else {
            disabledForOsList.removeAll();
            if (realmGet$disabledFor != null) {
                for (RealmInteger realmInteger : realmGet$disabledFor) {
                    Long cacheItemIndexdisabledFor = cache.get(realmInteger);
                    if (cacheItemIndexdisabledFor == null) {
                        cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, realmInteger, cache);
                    }
                    disabledForOsList.addRow(cacheItemIndexdisabledFor);
                }
            }
        }

        // The required booleans and integers follow, with the same native writes as in insert.
        long colKey7 = columnInfo.isCanDisableColKey;
        Table.nativeSetBoolean(tableNativePtr, colKey7, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isCanDisable(), false);
        long colKey8 = columnInfo.isHiddenColKey;
        Table.nativeSetBoolean(tableNativePtr, colKey8, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isHidden(), false);
        long colKey9 = columnInfo.isEnabledColKey;
        Table.nativeSetBoolean(tableNativePtr, colKey9, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isEnabled(), false);
        long colKey10 = columnInfo.isAlertColKey;
        Table.nativeSetBoolean(tableNativePtr, colKey10, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isAlert(), false);
        long colKey11 = columnInfo.positionColKey;
        Table.nativeSetLong(tableNativePtr, colKey11, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$position(), false);
        long colKey12 = columnInfo.iconColKey;
        Table.nativeSetLong(tableNativePtr, colKey12, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$icon(), false);
        long colKey13 = columnInfo.layoutIdColKey;
        Table.nativeSetLong(tableNativePtr, colKey13, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$layoutId(), false);
        // Returns the key of the row that was created or updated.
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate over an iterator. Objects already cached or already live in this
     * Realm only have their key recorded; the others are created or overwritten by primary key,
     * with nulls and link lists handled as in the single form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(NavigationItem.class);
        long tableNativePtr = table.getNativePtr();
        NavigationItemColumnInfo columnInfo = (NavigationItemColumnInfo) realm.getSchema().getColumnInfo(NavigationItem.class);
        long pkColumnKey = columnInfo.displayNameColKey;
        NavigationItem object = null;
        while (objects.hasNext()) {
            object = (NavigationItem) objects.next();
            // The cache check comes first, so an object that was already written in this
            // operation, even as a link target, is not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$displayName();
            long objKey = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // A missing key creates the row; an existing one is overwritten without any exception.
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, objKey);
            long colKey = columnInfo.idColKey;
            Table.nativeSetLong(tableNativePtr, colKey, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$id(), false);
            String realmGet$iconName = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$iconName();
            if (realmGet$iconName != null) {
                long colKey1 = columnInfo.iconNameColKey;
                Table.nativeSetString(tableNativePtr, colKey1, objKey, realmGet$iconName, false);
            } else {
                long colKey2 = columnInfo.iconNameColKey;
                Table.nativeSetNull(tableNativePtr, colKey2, objKey, false);
            }
            String realmGet$storyboardName = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$storyboardName();
            if (realmGet$storyboardName != null) {
                long colKey3 = columnInfo.storyboardNameColKey;
                Table.nativeSetString(tableNativePtr, colKey3, objKey, realmGet$storyboardName, false);
            } else {
                long colKey4 = columnInfo.storyboardNameColKey;
                Table.nativeSetNull(tableNativePtr, colKey4, objKey, false);
            }

            OsList hiddenForOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.hiddenForColKey);
            RealmList<RealmInteger> realmGet$hiddenFor = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$hiddenFor();
            // Equal lengths overwrite slots in place; other lengths or a null source clear the
            // list before refilling it.
            if (realmGet$hiddenFor != null && realmGet$hiddenFor.size() == hiddenForOsList.size()) {
                // For lists of equal lengths, set each element directly.
                int objectsCount = realmGet$hiddenFor.size();
                for (int i = 0; i < objectsCount; i++) {
                    RealmInteger realmInteger = realmGet$hiddenFor.get(i);
                    Long cacheItemIndexhiddenFor = cache.get(realmInteger);
                    if (cacheItemIndexhiddenFor == null) {
                        cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, realmInteger, cache);
                    }
                    hiddenForOsList.setRow(i, cacheItemIndexhiddenFor);
                }
            } else {
                hiddenForOsList.removeAll();
                if (realmGet$hiddenFor != null) {
                    for (RealmInteger realmInteger : realmGet$hiddenFor) {
                        Long cacheItemIndexhiddenFor = cache.get(realmInteger);
                        if (cacheItemIndexhiddenFor == null) {
                            cacheItemIndexhiddenFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, realmInteger, cache);
                        }
                        hiddenForOsList.addRow(cacheItemIndexhiddenFor);
                    }
                }
            }

            // Same reconciliation for disabledFor, with elements resolved through the cache or the
            // RealmInteger proxy's insertOrUpdate.
            OsList disabledForOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.disabledForColKey);
            RealmList<RealmInteger> realmGet$disabledFor = ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$disabledFor();
            if (realmGet$disabledFor != null && realmGet$disabledFor.size() == disabledForOsList.size()) {
                // For lists of equal lengths, set each element directly.
                int objectsCount = realmGet$disabledFor.size();
                for (int i = 0; i < objectsCount; i++) {
                    RealmInteger realmInteger = realmGet$disabledFor.get(i);
                    Long cacheItemIndexdisabledFor = cache.get(realmInteger);
                    if (cacheItemIndexdisabledFor == null) {
                        cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, realmInteger, cache);
                    }
                    disabledForOsList.setRow(i, cacheItemIndexdisabledFor);
                }
            } else {
                disabledForOsList.removeAll();
                if (realmGet$disabledFor != null) {
                    for (RealmInteger realmInteger : realmGet$disabledFor) {
                        Long cacheItemIndexdisabledFor = cache.get(realmInteger);
                        if (cacheItemIndexdisabledFor == null) {
                            cacheItemIndexdisabledFor = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.insertOrUpdate(realm, realmInteger, cache);
                        }
                        disabledForOsList.addRow(cacheItemIndexdisabledFor);
                    }
                }
            }

            // The required scalar columns are written last for each object.
            long colKey7 = columnInfo.isCanDisableColKey;
            Table.nativeSetBoolean(tableNativePtr, colKey7, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isCanDisable(), false);
            long colKey8 = columnInfo.isHiddenColKey;
            Table.nativeSetBoolean(tableNativePtr, colKey8, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isHidden(), false);
            long colKey9 = columnInfo.isEnabledColKey;
            Table.nativeSetBoolean(tableNativePtr, colKey9, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isEnabled(), false);
            long colKey10 = columnInfo.isAlertColKey;
            Table.nativeSetBoolean(tableNativePtr, colKey10, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$isAlert(), false);
            long colKey11 = columnInfo.positionColKey;
            Table.nativeSetLong(tableNativePtr, colKey11, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$position(), false);
            long colKey12 = columnInfo.iconColKey;
            Table.nativeSetLong(tableNativePtr, colKey12, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$icon(), false);
            long colKey13 = columnInfo.layoutIdColKey;
            Table.nativeSetLong(tableNativePtr, colKey13, objKey, ((edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) object).realmGet$layoutId(), false);
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links down to maxDepth. The cache records
     * the copy made for each source and the smallest depth it was filled at, so a shared or
     * circular reference resolves to one copy. Returns null when currentDepth is past maxDepth or
     * realmObject is null.
     */
    public static NavigationItem createDetachedCopy(NavigationItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NavigationItem unmanagedObject;
        // The new copy is cached before its fields are filled, so a cycle that leads back here
        // receives this same object instead of recursing without end.
        if (cachedObject == null) {
            unmanagedObject = new NavigationItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a smaller depth, so the earlier copy already holds at
                // least as much. Example: cached at depth 1 and reached again at depth 2, it is
                // returned as is; reached at depth 0, it is refilled below and its depth lowered
                // to 0.
                return (NavigationItem) cachedObject.object;
            }
            unmanagedObject = (NavigationItem) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface realmSource = (edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Scalars are copied at every depth; only the link lists depend on the depth limit.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$displayName(realmSource.realmGet$displayName());
        unmanagedCopy.realmSet$iconName(realmSource.realmGet$iconName());
        unmanagedCopy.realmSet$storyboardName(realmSource.realmGet$storyboardName());

        // Deep copy of hiddenFor
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null, not to an empty list. Example: with
            // maxDepth 0, a call at depth 0 copies the scalars and leaves both lists null.
            unmanagedCopy.realmSet$hiddenFor(null);
        } else {
            RealmList<RealmInteger> managedhiddenForList = realmSource.realmGet$hiddenFor();
            RealmList<RealmInteger> unmanagedhiddenForList = new RealmList<RealmInteger>();
            unmanagedCopy.realmSet$hiddenFor(unmanagedhiddenForList);
            // Elements are copied one level deeper; with maxDepth 1 and currentDepth 0, each
            // RealmInteger is copied at depth 1.
            int nextDepth = currentDepth + 1;
            int size = managedhiddenForList.size();
            for (int i = 0; i < size; i++) {
                // Each element goes through the RealmInteger proxy with the shared cache, so an
                // element present in both lists comes back as the same unmanaged object.
                RealmInteger item = edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.createDetachedCopy(managedhiddenForList.get(i), nextDepth, maxDepth, cache);
                unmanagedhiddenForList.add(item);
            }
        }

        // Deep copy of disabledFor
        if (currentDepth == maxDepth) {
            // disabledFor follows the same depth rule as hiddenFor.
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

        // Remaining scalars are copied last; their order does not matter because the setters run
        // on an unmanaged object.
        unmanagedCopy.realmSet$isCanDisable(realmSource.realmGet$isCanDisable());
        unmanagedCopy.realmSet$isHidden(realmSource.realmGet$isHidden());
        unmanagedCopy.realmSet$isEnabled(realmSource.realmGet$isEnabled());
        unmanagedCopy.realmSet$isAlert(realmSource.realmGet$isAlert());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$icon(realmSource.realmGet$icon());
        unmanagedCopy.realmSet$layoutId(realmSource.realmGet$layoutId());

        // Returns the unmanaged object that is also stored in the cache for realmObject.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value from newObject and returns
     * realmObject. All columns, both link lists included, go into an OsObjectBuilder, and
     * updateExistingTopLevelObject applies them to the row that has the same primary key.
     */
    static  NavigationItem update(Realm realm, NavigationItemColumnInfo columnInfo, NavigationItem realmObject, NavigationItem newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) realmObject;
        edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface realmObjectSource = (edu_iastate_MyState_application_model_NavigationItemRealmProxyInterface) newObject;
        Table table = realm.getTable(NavigationItem.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // The primary key is added like any other column; the builder uses it to locate the row it
        // updates.
        builder.addString(columnInfo.displayNameColKey, realmObjectSource.realmGet$displayName());
        builder.addString(columnInfo.iconNameColKey, realmObjectSource.realmGet$iconName());
        builder.addString(columnInfo.storyboardNameColKey, realmObjectSource.realmGet$storyboardName());

        RealmList<RealmInteger> hiddenForList = realmObjectSource.realmGet$hiddenFor();
        // Each element is resolved from the cache or copied with copyOrUpdate using update set to
        // true, so a RealmInteger that already exists is updated instead of duplicated.
        if (hiddenForList != null) {
            RealmList<RealmInteger> hiddenForManagedCopy = new RealmList<RealmInteger>();
            for (int i = 0; i < hiddenForList.size(); i++) {
                RealmInteger hiddenForItem = hiddenForList.get(i);
                RealmInteger cacherealmInteger = (RealmInteger) cache.get(hiddenForItem);
                if (cacherealmInteger != null) {
                    hiddenForManagedCopy.add(cacherealmInteger);
                } else {
                    hiddenForManagedCopy.add(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), hiddenForItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.hiddenForColKey, hiddenForManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored links are cleared
            // rather than kept.
            builder.addObjectList(columnInfo.hiddenForColKey, new RealmList<RealmInteger>());
        }

        RealmList<RealmInteger> disabledForList = realmObjectSource.realmGet$disabledFor();
        if (disabledForList != null) {
            RealmList<RealmInteger> disabledForManagedCopy = new RealmList<RealmInteger>();
            for (int i = 0; i < disabledForList.size(); i++) {
                RealmInteger disabledForItem = disabledForList.get(i);
                RealmInteger cacherealmInteger = (RealmInteger) cache.get(disabledForItem);
                if (cacherealmInteger != null) {
                    disabledForManagedCopy.add(cacherealmInteger);
                } else {
                    disabledForManagedCopy.add(edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_application_activities_Onboarding_model_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), disabledForItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.disabledForColKey, disabledForManagedCopy);
        } else {
            // Same for disabledFor: a null source list clears the stored links.
            builder.addObjectList(columnInfo.disabledForColKey, new RealmList<RealmInteger>());
        }

        builder.addBoolean(columnInfo.isCanDisableColKey, realmObjectSource.realmGet$isCanDisable());
        builder.addBoolean(columnInfo.isHiddenColKey, realmObjectSource.realmGet$isHidden());
        builder.addBoolean(columnInfo.isEnabledColKey, realmObjectSource.realmGet$isEnabled());
        builder.addBoolean(columnInfo.isAlertColKey, realmObjectSource.realmGet$isAlert());
        builder.addInteger(columnInfo.positionColKey, realmObjectSource.realmGet$position());
        builder.addInteger(columnInfo.iconColKey, realmObjectSource.realmGet$icon());
        builder.addInteger(columnInfo.layoutIdColKey, realmObjectSource.realmGet$layoutId());

        // Applies every collected value to the existing row in one step; nothing is written to the
        // row before this call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted row or a closed Realm. Otherwise lists each field in
     * braces, nulls as the word null and the two lists only by size. Example: id 3 with a null
     * displayName begins "NavigationItem = proxy[{id:3},{displayName:null},".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NavigationItem = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayName:");
        stringBuilder.append(realmGet$displayName() != null ? realmGet$displayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconName:");
        stringBuilder.append(realmGet$iconName() != null ? realmGet$iconName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storyboardName:");
        stringBuilder.append(realmGet$storyboardName() != null ? realmGet$storyboardName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hiddenFor:");
        stringBuilder.append("RealmList<RealmInteger>[").append(realmGet$hiddenFor().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disabledFor:");
        stringBuilder.append("RealmList<RealmInteger>[").append(realmGet$disabledFor().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCanDisable:");
        stringBuilder.append(realmGet$isCanDisable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isHidden:");
        stringBuilder.append(realmGet$isHidden());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isEnabled:");
        stringBuilder.append(realmGet$isEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAlert:");
        stringBuilder.append(realmGet$isAlert());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        stringBuilder.append(realmGet$icon());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{layoutId:");
        stringBuilder.append(realmGet$layoutId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState to the Realm helpers, which read its Realm and Row, for example to
     * get an object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the object key with the usual 17/31 scheme. The
     * long key is folded by xor of its two halves, so key 5 contributes 5. The version is left
     * out, and equals also compares it, so objects that are equal still share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the same class, Realm path, frozen state, Realm
     * version, table name and object key. Plain unmanaged NavigationItem objects fail the class
     * check and are never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        edu_iastate_MyState_application_model_NavigationItemRealmProxy aNavigationItem = (edu_iastate_MyState_application_model_NavigationItemRealmProxy)o;

        BaseRealm otherRealm = aNavigationItem.proxyState.getRealm$realm();

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // A frozen and a live object for the same row are treated as different objects.
        boolean frozen = proxyState.getRealm$realm().isFrozen();
        boolean otherFrozen = otherRealm.isFrozen();
        if (frozen != otherFrozen) return false;

        // Objects from different versions of the same Realm are not equal, even when they point at
        // the same row.
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNavigationItem.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last test compares row keys within the already matched table.
        if (proxyState.getRow$realm().getObjectKey() != aNavigationItem.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
