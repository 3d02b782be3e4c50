/*
 * Wraps one row of a Realm "DiningMenuItem" table so it can be used as a DiningMenuItem. The row
 * has ten persisted properties: an integer primary key "key", eight nullable string columns, and
 * an ordered list of links to DiningMenuItemIcon rows. Accessors resolve columns through a
 * column-info object that stores one column key per property, checking the Realm before each read
 * or write. Static helpers move data in from a JSONObject or a streaming JsonReader, from
 * unmanaged objects (copyOrUpdate, copy, update) and through direct native-table writes (insert,
 * insertOrUpdate), and move data out into plain objects (createDetachedCopy). The constructor
 * takes its Realm, row and column info from a thread-local object context, which the static
 * helpers set just before `new` and clear right after, so a proxy can only be built inside that
 * window.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.dining.model.DiningMenuItem;
import edu.iastate.MyState.modules.dining.model.DiningMenuItemIcon;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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
 * Extends the model class so a managed row can be passed anywhere a DiningMenuItem is expected,
 * and overrides each realmGet$/realmSet$ accessor so that it reads and writes table columns
 * instead of Java fields.
 */
@SuppressWarnings("all")
public class edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy extends DiningMenuItem
    implements RealmObjectProxy, edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface {

    /**
     * Maps each property of the "DiningMenuItem" object schema to the native column key that the
     * accessors and native writes use. A key is looked up by name once per schema and then reused
     * for every row, so the field set here must stay in step with the properties declared in
     * createExpectedObjectSchemaInfo.
     */
    static final class DiningMenuItemColumnInfo extends ColumnInfo {
        /**
         * Each of these ten fields holds the column key for the property of the same name;
         * copy(ColumnInfo, ColumnInfo) must copy every one of them, or a refreshed instance keeps
         * a stale key.
         */
        long keyColKey;
        long itemIdColKey;
        long itemNameColKey;
        long caloriesColKey;
        long servingSizeColKey;
        long dietsJSONColKey;
        long allergensJSONColKey;
        long nutrientsJSONColKey;
        long ingredientsColKey;
        long iconsColKey;

        DiningMenuItemColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 10 equals the number of addColumnDetails calls below and the
            // property count passed to the schema builder; a property added in one place needs the
            // others raised to match.
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DiningMenuItem");
            // The Java field name and the internal column name are the same string for every
            // property here, because none of the properties is renamed in the schema.
            this.keyColKey = addColumnDetails("key", "key", objectSchemaInfo);
            this.itemIdColKey = addColumnDetails("itemId", "itemId", objectSchemaInfo);
            this.itemNameColKey = addColumnDetails("itemName", "itemName", objectSchemaInfo);
            this.caloriesColKey = addColumnDetails("calories", "calories", objectSchemaInfo);
            this.servingSizeColKey = addColumnDetails("servingSize", "servingSize", objectSchemaInfo);
            this.dietsJSONColKey = addColumnDetails("dietsJSON", "dietsJSON", objectSchemaInfo);
            this.allergensJSONColKey = addColumnDetails("allergensJSON", "allergensJSON", objectSchemaInfo);
            this.nutrientsJSONColKey = addColumnDetails("nutrientsJSON", "nutrientsJSON", objectSchemaInfo);
            this.ingredientsColKey = addColumnDetails("ingredients", "ingredients", objectSchemaInfo);
            this.iconsColKey = addColumnDetails("icons", "icons", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor copies the shared state and
         * the mutable flag, then copy(src, this) transfers the ten column keys.
         */
        DiningMenuItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DiningMenuItemColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DiningMenuItemColumnInfo src = (DiningMenuItemColumnInfo) rawSrc;
            final DiningMenuItemColumnInfo dst = (DiningMenuItemColumnInfo) rawDst;
            dst.keyColKey = src.keyColKey;
            dst.itemIdColKey = src.itemIdColKey;
            dst.itemNameColKey = src.itemNameColKey;
            dst.caloriesColKey = src.caloriesColKey;
            dst.servingSizeColKey = src.servingSizeColKey;
            dst.dietsJSONColKey = src.dietsJSONColKey;
            dst.allergensJSONColKey = src.allergensJSONColKey;
            dst.nutrientsJSONColKey = src.nutrientsJSONColKey;
            dst.ingredientsColKey = src.ingredientsColKey;
            dst.iconsColKey = src.iconsColKey;
        }
    }

    /**
     * Passed as the alias argument to every schema-builder call in createExpectedObjectSchemaInfo,
     * both for the class and for each property.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo;
     * it is declared after NO_ALIAS, which the builder method reads.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only by realm$injectObjectContext from the thread-local context; every accessor
     * reads column keys through it, so it must be set before any getter or setter runs.
     */
    private DiningMenuItemColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it holds the owning Realm, the row,
     * the accept-default-value flag and the excluded field names that the setters consult while
     * the object is under construction.
     */
    private ProxyState<DiningMenuItem> proxyState;
    /**
     * Lazily created wrapper over the row's icon link list. Caching it means repeated
     * realmGet$icons calls return the same RealmList instance over the same native list.
     */
    private RealmList<DiningMenuItemIcon> iconsRealmList;

    /**
     * Package-private; static helpers build instances only after setting BaseRealm.objectContext.
     * proxyState must already be assigned when this body runs, and realm$injectObjectContext is
     * the method that assigns it.
     */
    edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy() {
        // Ends the construction phase. Until this call the setters take their construction branch
        // (default values, excluded fields), and afterwards they run validity checks and write
        // straight to the row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is filled by newProxyInstance, copyOrUpdate or createOrUpdateUsingJsonObject
        // just before they call the constructor, and cleared right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast expects the context to carry this model's column info; each caller passes the
        // info from realm.getSchema().getColumnInfo(DiningMenuItem.class) or the caller-supplied
        // DiningMenuItemColumnInfo.
        this.columnInfo = (DiningMenuItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DiningMenuItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every caller shown here passes false, so field initialisers that run during construction
        // don't overwrite existing column values.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of fields the setters skip while under construction; createOrUpdateUsingJsonObject
        // puts "icons" here when the JSON supplies that list itself.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$key() {
        // Each getter checks the Realm first, so reading from a closed Realm or from the wrong
        // thread fails here rather than in native code.
        proxyState.getRealm$realm().checkIfValid();
        // The key column is declared REQUIRED, so it always holds a long and this getter has no
        // null case.
        return proxyState.getRow$realm().getLong(columnInfo.keyColKey);
    }

    @Override
    public void realmSet$key(long value) {
        // While the object is being built the call is ignored, so a default value assigned to the
        // key can't disturb the row that was created with its primary key already set.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Once construction ends the primary key is immutable: after the validity check, any
        // assignment throws, even one that writes the same value. To change a key, a new object
        // must be created.
        throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$itemId() {
        // The itemId column is nullable, so a null cell comes back as null rather than as an empty
        // string.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemIdColKey);
    }

    @Override
    public void realmSet$itemId(String value) {
        // Setters have two modes. Under construction they write only when defaults are accepted,
        // going through the table with the default flag set to true. Otherwise they check the
        // Realm and write through the row.
        if (proxyState.isUnderConstruction()) {
            // When defaults aren't accepted, as in every construction path shown here, the value
            // is dropped and the column keeps whatever the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The final true marks this as a default-value write, which separates it from an
                // explicit assignment made after construction.
                row.getTable().setNull(columnInfo.itemIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null goes to setNull because the column isn't REQUIRED; any other value, an empty string
        // included, is stored with setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.itemIdColKey, value);
        }
    }

    @Override
    public String realmGet$itemName() {
        // Same validity check and nullable read as realmGet$itemId, against the itemName column.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.itemNameColKey);
    }

    @Override
    public void realmSet$itemName(String value) {
        // Same two-mode write as realmSet$itemId: construction-time writes depend on the
        // accept-default flag, and later writes require a valid Realm.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.itemNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.itemNameColKey, value);
        }
    }

    @Override
    public String realmGet$calories() {
        // Calories are kept as a string column, so the value comes back exactly as it was stored,
        // with no numeric parsing.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.caloriesColKey);
    }

    @Override
    public void realmSet$calories(String value) {
        // Same two-mode logic as the other string setters; null clears the column and any other
        // string is stored as is.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caloriesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.caloriesColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.caloriesColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.caloriesColKey, value);
        }
    }

    @Override
    public String realmGet$servingSize() {
        // Serving size is a nullable string read straight from its column.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.servingSizeColKey);
    }

    @Override
    public void realmSet$servingSize(String value) {
        // Construction-time writes are skipped unless defaults are accepted; later writes validate
        // the Realm first.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.servingSizeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.servingSizeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.servingSizeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.servingSizeColKey, value);
        }
    }

    @Override
    public String realmGet$dietsJSON() {
        // Returns the stored text unchanged; this code doesn't parse or check its content.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dietsJSONColKey);
    }

    @Override
    public void realmSet$dietsJSON(String value) {
        // The value is stored as opaque text; nothing in this setter checks that it is well-formed
        // JSON.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dietsJSONColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.dietsJSONColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dietsJSONColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dietsJSONColKey, value);
        }
    }

    @Override
    public String realmGet$allergensJSON() {
        // Nullable string read, like the other text columns.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.allergensJSONColKey);
    }

    @Override
    public void realmSet$allergensJSON(String value) {
        // Same pattern as realmSet$dietsJSON: text is stored verbatim, null clears the column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allergensJSONColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.allergensJSONColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allergensJSONColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.allergensJSONColKey, value);
        }
    }

    @Override
    public String realmGet$nutrientsJSON() {
        // Nullable string read of the nutrientsJSON column.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nutrientsJSONColKey);
    }

    @Override
    public void realmSet$nutrientsJSON(String value) {
        // Same two-mode write; nothing in this setter parses or validates the content.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nutrientsJSONColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nutrientsJSONColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nutrientsJSONColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nutrientsJSONColKey, value);
        }
    }

    @Override
    public String realmGet$ingredients() {
        // Nullable string read of the ingredients column.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ingredientsColKey);
    }

    @Override
    public void realmSet$ingredients(String value) {
        // Same two-mode write as the other string setters, against the ingredients column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ingredientsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.ingredientsColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ingredientsColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ingredientsColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<DiningMenuItemIcon> realmGet$icons() {
        // The Realm is checked even when the cached list exists, so a closed Realm still fails on
        // access.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (iconsRealmList != null) {
            return iconsRealmList;
        } else {
            // The OsList is a live view of the row's link column, so the cached RealmList reflects
            // later additions and removals without being rebuilt.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.iconsColKey);
            iconsRealmList = new RealmList<DiningMenuItemIcon>(DiningMenuItemIcon.class, osList, proxyState.getRealm$realm());
            return iconsRealmList;
        }
    }

    @Override
    public void realmSet$icons(RealmList<DiningMenuItemIcon> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("icons")) {
                return;
            }
            // A managed list is used as is; an unmanaged one is copied into a fresh list so that
            // the caller's list object isn't changed.
            if (value != null && !value.isManaged()) {
                // The cast means this path works only for a typed Realm, because
                // copyToRealmOrUpdate belongs to Realm.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DiningMenuItemIcon> original = value;
                value = new RealmList<DiningMenuItemIcon>();
                for (DiningMenuItemIcon item : original) {
                    // Items that are null or already managed are kept as they are; every other
                    // item is first copied into the Realm, and the managed copy is what gets
                    // linked.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.iconsColKey);
        // When the new list has the same length as the stored one, each slot is overwritten in
        // place. For example, replacing 3 links with 3 makes three setRow calls, while replacing 2
        // with 3 clears the list and then makes three addRow calls.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DiningMenuItemIcon linkedObject = value.get(i);
                // Each element must be a valid managed object of this Realm before its object key
                // is read; the cast to RealmObjectProxy depends on that.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clearing first means the list ends up holding exactly the new elements in order; a
            // null value leaves it empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DiningMenuItemIcon linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments give the class name, a non-embedded class, 10 persisted properties and 0
        // computed ones; the count must match the addPersisted calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "DiningMenuItem", false, 10, 0);
        // "key" is the single primary key: a required integer that isn't separately indexed.
        builder.addPersistedProperty(NO_ALIAS, "key", RealmFieldType.INTEGER, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // Each of the eight string properties is nullable, unindexed and not a primary key.
        builder.addPersistedProperty(NO_ALIAS, "itemId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "itemName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "calories", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "servingSize", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "dietsJSON", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "allergensJSON", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "nutrientsJSON", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "ingredients", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // "icons" is a list of links to the DiningMenuItemIcon class, named by its internal class
        // name.
        builder.addPersistedLinkProperty(NO_ALIAS, "icons", RealmFieldType.LIST, "DiningMenuItemIcon");
        return builder.build();
    }

    /**
     * Returns the instance built at class load, not a new build per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Looks up the ten column keys from the schema the Realm actually opened, which is why column
     * keys are never hard-coded.
     */
    public static DiningMenuItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DiningMenuItemColumnInfo(schemaInfo);
    }

    /**
     * The same class name is used for the schema builder, the column-info lookup and
     * ClassNameHelper, and all of them must agree.
     */
    public static String getSimpleClassName() {
        return "DiningMenuItem";
    }

    public static final class ClassNameHelper {
        /**
         * Constant form of the internal class name, for code that needs it without calling a
         * method.
         */
        public static final String INTERNAL_CLASS_NAME = "DiningMenuItem";
    }

    @SuppressWarnings("cast")
    public static DiningMenuItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Holds at most one name, "icons", so the construction-time setter won't touch a list that
        // the JSON fills in later.
        final List<String> excludeFields = new ArrayList<String>(1);
        DiningMenuItem obj;
        if (update) {
            Table table = realm.getTable(DiningMenuItem.class);
            DiningMenuItemColumnInfo columnInfo = (DiningMenuItemColumnInfo) realm.getSchema().getColumnInfo(DiningMenuItem.class);
            long pkColumnKey = columnInfo.keyColKey;
            long rowIndex = Table.NO_MATCH;
            // A missing or null "key" skips the lookup, leaving NO_MATCH, so the code falls
            // through to the create branch.
            if (!json.isNull("key")) {
                // findFirstLong returns the object key of the first row with this primary key, or
                // Table.NO_MATCH if there is none.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("key"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are refused and nothing is excluded, so building the proxy over an
                    // existing row writes nothing to it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DiningMenuItem.class), false, Collections.<String>emptyList());
                    obj = new io.realm.edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy();
                } finally {
                    // Cleared in finally so a failing constructor can't leave a stale context that
                    // the next proxy built on this thread would pick up.
                    objectContext.clear();
                }
            } else {
                obj = null;
            }
        } else {
            obj = null;
        }
        if (obj == null) {
            // Excluded because the icons are set from the JSON array below; a default written
            // during construction would only be cleared again.
            if (json.has("icons")) {
                excludeFields.add("icons");
            }
            if (json.has("key")) {
                if (json.isNull("key")) {
                    // An explicit null key is passed on to createObjectInternal as a null primary
                    // key.
                    obj = (io.realm.edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy) realm.createObjectInternal(DiningMenuItem.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy) realm.createObjectInternal(DiningMenuItem.class, json.getLong("key"), true, excludeFields);
                }
            } else {
                // A JSON without "key" can't be created, and in update mode with no key the lookup
                // never runs, so this is reached and nothing is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
        }
        // Every write below goes through the proxy's setters, now outside construction, so each
        // one checks the Realm and writes to the row.
        final edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface objProxy = (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) obj;
        // Absent fields are left alone and explicit nulls clear the column. For example,
        // {"key":5,"itemName":null} with update on an existing row 5 nulls itemName and keeps
        // every other column.
        if (json.has("itemId")) {
            if (json.isNull("itemId")) {
                objProxy.realmSet$itemId(null);
            } else {
                objProxy.realmSet$itemId(json.getString("itemId"));
            }
        }
        // Same present/null/value handling for itemName.
        if (json.has("itemName")) {
            if (json.isNull("itemName")) {
                objProxy.realmSet$itemName(null);
            } else {
                objProxy.realmSet$itemName(json.getString("itemName"));
            }
        }
        // Calories are read with getString and stored as text, like every other non-key field.
        if (json.has("calories")) {
            if (json.isNull("calories")) {
                objProxy.realmSet$calories(null);
            } else {
                objProxy.realmSet$calories(json.getString("calories"));
            }
        }
        // Same present/null/value handling for servingSize.
        if (json.has("servingSize")) {
            if (json.isNull("servingSize")) {
                objProxy.realmSet$servingSize(null);
            } else {
                objProxy.realmSet$servingSize(json.getString("servingSize"));
            }
        }
        // The diets text is copied as a string; any JSON structure inside it isn't parsed here.
        if (json.has("dietsJSON")) {
            if (json.isNull("dietsJSON")) {
                objProxy.realmSet$dietsJSON(null);
            } else {
                objProxy.realmSet$dietsJSON(json.getString("dietsJSON"));
            }
        }
        // Same string copy for the allergens text.
        if (json.has("allergensJSON")) {
            if (json.isNull("allergensJSON")) {
                objProxy.realmSet$allergensJSON(null);
            } else {
                objProxy.realmSet$allergensJSON(json.getString("allergensJSON"));
            }
        }
        // Same string copy for the nutrients text.
        if (json.has("nutrientsJSON")) {
            if (json.isNull("nutrientsJSON")) {
                objProxy.realmSet$nutrientsJSON(null);
            } else {
                objProxy.realmSet$nutrientsJSON(json.getString("nutrientsJSON"));
            }
        }
        // Same present/null/value handling for ingredients.
        if (json.has("ingredients")) {
            if (json.isNull("ingredients")) {
                objProxy.realmSet$ingredients(null);
            } else {
                objProxy.realmSet$ingredients(json.getString("ingredients"));
            }
        }
        if (json.has("icons")) {
            if (json.isNull("icons")) {
                // A JSON null goes through realmSet$icons(null), which empties the stored list.
                objProxy.realmSet$icons(null);
            } else {
                // The list is cleared and rebuilt, so after an update it holds exactly the array's
                // items in array order, with no leftover links.
                objProxy.realmGet$icons().clear();
                JSONArray array = json.getJSONArray("icons");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is created or updated by the icon proxy using the same
                    // update flag, so icon rows with matching keys are reused when update is true.
                    DiningMenuItemIcon item = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$icons().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static DiningMenuItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The setters called below act on this plain object's fields; no row exists until the
        // final copy.
        final DiningMenuItem obj = new DiningMenuItem();
        final edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface objProxy = (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) obj;
        // Tracked separately because the key can appear anywhere in the object, and its absence is
        // only known after the last field is read.
        boolean hasKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, because "key" is a required
                    // primitive long and can't hold null.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'key' to null.");
                } else {
                    // nextLong accepts numeric tokens that fit in a long.
                    objProxy.realmSet$key(reader.nextLong());
                }
                hasKey = true;
            } else if (name.equals("itemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A JSON null clears the field on the plain object.
                    objProxy.realmSet$itemId(null);
                } else {
                    objProxy.realmSet$itemId(reader.nextString());
                }
            } else if (name.equals("itemName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$itemName(null);
                } else {
                    objProxy.realmSet$itemName(reader.nextString());
                }
            } else if (name.equals("calories")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$calories(null);
                } else {
                    objProxy.realmSet$calories(reader.nextString());
                }
            } else if (name.equals("servingSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$servingSize(null);
                } else {
                    objProxy.realmSet$servingSize(reader.nextString());
                }
            } else if (name.equals("dietsJSON")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dietsJSON(null);
                } else {
                    objProxy.realmSet$dietsJSON(reader.nextString());
                }
            } else if (name.equals("allergensJSON")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$allergensJSON(null);
                } else {
                    objProxy.realmSet$allergensJSON(reader.nextString());
                }
            } else if (name.equals("nutrientsJSON")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$nutrientsJSON(null);
                } else {
                    objProxy.realmSet$nutrientsJSON(reader.nextString());
                }
            } else if (name.equals("ingredients")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ingredients(null);
                } else {
                    objProxy.realmSet$ingredients(reader.nextString());
                }
            } else if (name.equals("icons")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$icons(null);
                } else {
                    // A fresh list replaces any default, then each streamed icon is appended in
                    // order; icon objects are built by the icon proxy's own stream reader.
                    objProxy.realmSet$icons(new RealmList<DiningMenuItemIcon>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DiningMenuItemIcon item = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$icons().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Names that don't match a property are skipped whole, nested values included, so
                // extra fields in the stream are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so the whole object is consumed before a missing key is
        // reported.
        if (!hasKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
        }
        // Unlike the JSONObject path, fields missing from the stream aren't left alone on update:
        // the row gets the plain object's values for every column.
        return realm.copyToRealmOrUpdate(obj);
    }

    static edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The same context protocol as elsewhere, with defaults refused and no excluded fields,
        // for a row that already exists.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DiningMenuItem.class), false, Collections.<String> emptyList());
        io.realm.edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy obj = new io.realm.edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Turns any DiningMenuItem into a managed one in this Realm. A live proxy of the same Realm
     * path is returned unchanged, and one from another thread is rejected. Otherwise the cache is
     * consulted, and then either an existing row with the same key is updated (update true) or a
     * new row is copied in.
     */
    public static DiningMenuItem copyOrUpdate(Realm realm, DiningMenuItemColumnInfo columnInfo, DiningMenuItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and are copied like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a proxy from another thread is
                // rejected even when it points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object already lives here, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for one copy operation, so an
        // object reached twice in a graph yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DiningMenuItem) cachedRealmObject;
        } else {
            DiningMenuItem realmObject = null;
            boolean canUpdate = update;
            // Only update mode looks for an existing row. For example, with update true, key 5
            // present gives the update path, while key 7 absent clears canUpdate and copy inserts
            // a new row.
            if (canUpdate) {
                Table table = realm.getTable(DiningMenuItem.class);
                long pkColumnKey = columnInfo.keyColKey;
                long rowIndex = table.findFirstLong(pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy();
                        // Cached before update runs, so any reference back to this item met while
                        // copying its icons resolves to this proxy instead of recursing.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            // update overwrites the found row; copy creates a new one, receiving the original
            // update flag so nested icons are handled the same way.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Inserts a new row from an unmanaged item. Scalar columns go through an OsObjectBuilder, the
     * row is created and wrapped, and the icon list is filled last, reusing cached icons and
     * copying the rest with the caller's update flag.
     */
    public static DiningMenuItem copy(Realm realm, DiningMenuItemColumnInfo columnInfo, DiningMenuItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DiningMenuItem) cachedRealmObject;
        } else {
            edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface unmanagedSource = (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) newObject;

            Table table = realm.getTable(DiningMenuItem.class);
            // The import flags travel with the builder and control how the values are written.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.keyColKey, unmanagedSource.realmGet$key());
            // A null string is passed through; the builder records it for the nullable column.
            builder.addString(columnInfo.itemIdColKey, unmanagedSource.realmGet$itemId());
            builder.addString(columnInfo.itemNameColKey, unmanagedSource.realmGet$itemName());
            builder.addString(columnInfo.caloriesColKey, unmanagedSource.realmGet$calories());
            builder.addString(columnInfo.servingSizeColKey, unmanagedSource.realmGet$servingSize());
            builder.addString(columnInfo.dietsJSONColKey, unmanagedSource.realmGet$dietsJSON());
            builder.addString(columnInfo.allergensJSONColKey, unmanagedSource.realmGet$allergensJSON());
            builder.addString(columnInfo.nutrientsJSONColKey, unmanagedSource.realmGet$nutrientsJSON());
            builder.addString(columnInfo.ingredientsColKey, unmanagedSource.realmGet$ingredients());

            // Create the underlying object and cache it before setting any object/objectlist references.
            // This will allow us to break any circular dependencies by using the object cache. Objects
            // are still not populated at this point.
            edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Cached before any link is followed, as the comment above requires, so cycles end at
            // this copy.
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a
            // list. Target objects must be created first in case of circular references.
            RealmList<DiningMenuItemIcon> iconsList = unmanagedSource.realmGet$icons();
            // A null source list leaves the new row's icon list as it was created.
            if (iconsList != null) {
                RealmList<DiningMenuItemIcon> iconsRealmList = realmObjectCopy.realmGet$icons();
                // Cleared so the managed list holds only the source's items, in source order.
                iconsRealmList.clear();
                for (int i = 0; i < iconsList.size(); i++) {
                    DiningMenuItemIcon iconsItem = iconsList.get(i);
                    // A cache hit means this icon was already copied in this operation, so the
                    // same managed icon is linked again rather than duplicated.
                    DiningMenuItemIcon cacheicons = (DiningMenuItemIcon) cache.get(iconsItem);
                    if (cacheicons != null) {
                        iconsRealmList.add(cacheicons);
                    } else {
                        iconsRealmList.add(edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.DiningMenuItemIconColumnInfo) realm.getSchema().getColumnInfo(DiningMenuItemIcon.class), iconsItem, update, cache, flags));
                    }
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Inserts one object straight into the native table, with no proxy, and returns its object
     * key. An object already managed by this Realm path returns its key without writing. An
     * existing row with the same key throws, because insert never overwrites.
     */
    public static long insert(Realm realm, DiningMenuItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The table, native pointer and column info are fetched once and then used by the native
        // static calls below.
        Table table = realm.getTable(DiningMenuItem.class);
        long tableNativePtr = table.getNativePtr();
        DiningMenuItemColumnInfo columnInfo = (DiningMenuItemColumnInfo) realm.getSchema().getColumnInfo(DiningMenuItem.class);
        long pkColumnKey = columnInfo.keyColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
        }
        // A new row is created with its primary key set at creation time.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
        } else {
            // Throws when the key already exists; insertOrUpdate is the variant that reuses the
            // row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the icon links, so later references to this object in the same call map
        // to this row key.
        cache.put(object, rowIndex);
        String realmGet$itemId = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$itemId();
        // Only non-null strings are written, so a null leaves the new row's column unset. The
        // trailing false marks the value as an explicit write, not a default.
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemIdColKey, rowIndex, realmGet$itemId, false);
        }
        String realmGet$itemName = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$itemName();
        if (realmGet$itemName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemNameColKey, rowIndex, realmGet$itemName, false);
        }
        String realmGet$calories = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$calories();
        if (realmGet$calories != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caloriesColKey, rowIndex, realmGet$calories, false);
        }
        String realmGet$servingSize = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$servingSize();
        if (realmGet$servingSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.servingSizeColKey, rowIndex, realmGet$servingSize, false);
        }
        String realmGet$dietsJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$dietsJSON();
        if (realmGet$dietsJSON != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dietsJSONColKey, rowIndex, realmGet$dietsJSON, false);
        }
        String realmGet$allergensJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$allergensJSON();
        if (realmGet$allergensJSON != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.allergensJSONColKey, rowIndex, realmGet$allergensJSON, false);
        }
        String realmGet$nutrientsJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$nutrientsJSON();
        if (realmGet$nutrientsJSON != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nutrientsJSONColKey, rowIndex, realmGet$nutrientsJSON, false);
        }
        String realmGet$ingredients = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$ingredients();
        if (realmGet$ingredients != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ingredientsColKey, rowIndex, realmGet$ingredients, false);
        }

        RealmList<DiningMenuItemIcon> iconsList = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$icons();
        if (iconsList != null) {
            // Links are appended in source order on the new row's icon column. An icon already in
            // the cache, inserted earlier in this call, is linked by its stored key instead of
            // being inserted again.
            OsList iconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.iconsColKey);
            for (DiningMenuItemIcon iconsItem : iconsList) {
                Long cacheItemIndexicons = cache.get(iconsItem);
                if (cacheItemIndexicons == null) {
                    // Recursive insert for a new icon; it returns the icon's object key and
                    // records it in the shared cache.
                    cacheItemIndexicons = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insert(realm, iconsItem, cache);
                }
                iconsOsList.addRow(cacheItemIndexicons);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert for a mixed iterator of DiningMenuItem objects. Table and column
     * lookups happen once outside the loop, and each object is handled as in the single-object
     * insert, with no keys returned.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DiningMenuItem.class);
        long tableNativePtr = table.getNativePtr();
        DiningMenuItemColumnInfo columnInfo = (DiningMenuItemColumnInfo) realm.getSchema().getColumnInfo(DiningMenuItem.class);
        long pkColumnKey = columnInfo.keyColKey;
        DiningMenuItem object = null;
        while (objects.hasNext()) {
            object = (DiningMenuItem) objects.next();
            // Objects already in the cache were handled earlier, for example as an earlier entry
            // of the same batch, so a repeated entry is processed once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this Realm path are only recorded, with their existing
                    // key, so later links to them resolve without a write.
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
            } else {
                // A key clash anywhere in the batch throws, leaving the objects before it written
                // into the ongoing transaction.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$itemId = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$itemId();
            if (realmGet$itemId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemIdColKey, rowIndex, realmGet$itemId, false);
            }
            String realmGet$itemName = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$itemName();
            if (realmGet$itemName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemNameColKey, rowIndex, realmGet$itemName, false);
            }
            String realmGet$calories = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$calories();
            if (realmGet$calories != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.caloriesColKey, rowIndex, realmGet$calories, false);
            }
            String realmGet$servingSize = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$servingSize();
            if (realmGet$servingSize != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.servingSizeColKey, rowIndex, realmGet$servingSize, false);
            }
            String realmGet$dietsJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$dietsJSON();
            if (realmGet$dietsJSON != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dietsJSONColKey, rowIndex, realmGet$dietsJSON, false);
            }
            String realmGet$allergensJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$allergensJSON();
            if (realmGet$allergensJSON != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.allergensJSONColKey, rowIndex, realmGet$allergensJSON, false);
            }
            String realmGet$nutrientsJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$nutrientsJSON();
            if (realmGet$nutrientsJSON != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nutrientsJSONColKey, rowIndex, realmGet$nutrientsJSON, false);
            }
            String realmGet$ingredients = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$ingredients();
            if (realmGet$ingredients != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ingredientsColKey, rowIndex, realmGet$ingredients, false);
            }

            RealmList<DiningMenuItemIcon> iconsList = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$icons();
            if (iconsList != null) {
                // Icons are linked the same way as in single insert, sharing the batch cache, so
                // an icon referenced by several items is inserted once.
                OsList iconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.iconsColKey);
                for (DiningMenuItemIcon iconsItem : iconsList) {
                    Long cacheItemIndexicons = cache.get(iconsItem);
                    if (cacheItemIndexicons == null) {
                        cacheItemIndexicons = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insert(realm, iconsItem, cache);
                    }
                    iconsOsList.addRow(cacheItemIndexicons);
                }
            }

        }
    }

    /**
     * Like insert, but an existing row with the same key is reused instead of rejected, and every
     * column is written, nulls included, so the row ends up mirroring the object. Returns the
     * row's object key.
     */
    public static long insertOrUpdate(Realm realm, DiningMenuItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DiningMenuItem.class);
        long tableNativePtr = table.getNativePtr();
        DiningMenuItemColumnInfo columnInfo = (DiningMenuItemColumnInfo) realm.getSchema().getColumnInfo(DiningMenuItem.class);
        long pkColumnKey = columnInfo.keyColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing key creates a row; a found row is kept, and its columns are
            // overwritten below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
        }
        cache.put(object, rowIndex);
        String realmGet$itemId = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$itemId();
        if (realmGet$itemId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemIdColKey, rowIndex, realmGet$itemId, false);
        } else {
            // An explicit null is needed because a reused row may still hold an old value that
            // must not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.itemIdColKey, rowIndex, false);
        }
        String realmGet$itemName = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$itemName();
        if (realmGet$itemName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemNameColKey, rowIndex, realmGet$itemName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemNameColKey, rowIndex, false);
        }
        String realmGet$calories = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$calories();
        if (realmGet$calories != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caloriesColKey, rowIndex, realmGet$calories, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caloriesColKey, rowIndex, false);
        }
        String realmGet$servingSize = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$servingSize();
        if (realmGet$servingSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.servingSizeColKey, rowIndex, realmGet$servingSize, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.servingSizeColKey, rowIndex, false);
        }
        String realmGet$dietsJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$dietsJSON();
        if (realmGet$dietsJSON != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dietsJSONColKey, rowIndex, realmGet$dietsJSON, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dietsJSONColKey, rowIndex, false);
        }
        String realmGet$allergensJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$allergensJSON();
        if (realmGet$allergensJSON != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.allergensJSONColKey, rowIndex, realmGet$allergensJSON, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allergensJSONColKey, rowIndex, false);
        }
        String realmGet$nutrientsJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$nutrientsJSON();
        if (realmGet$nutrientsJSON != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nutrientsJSONColKey, rowIndex, realmGet$nutrientsJSON, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nutrientsJSONColKey, rowIndex, false);
        }
        String realmGet$ingredients = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$ingredients();
        if (realmGet$ingredients != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ingredientsColKey, rowIndex, realmGet$ingredients, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ingredientsColKey, rowIndex, false);
        }

        // The OsList is built before the size comparison because the stored length decides between
        // overwriting in place and rebuilding.
        OsList iconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.iconsColKey);
        RealmList<DiningMenuItemIcon> iconsList = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$icons();
        // For example, stored 2 and incoming 2 gives two setRow calls; stored 2 and incoming 3
        // removes all and appends 3; an incoming null empties the list.
        if (iconsList != null && iconsList.size() == iconsOsList.size()) {
            int objectCount = iconsList.size();
            for (int i = 0; i < objectCount; i++) {
                DiningMenuItemIcon iconsItem = iconsList.get(i);
                Long cacheItemIndexicons = cache.get(iconsItem);
                if (cacheItemIndexicons == null) {
                    // Icons are upserted recursively with the shared cache, so each distinct icon
                    // is written once per call.
                    cacheItemIndexicons = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insertOrUpdate(realm, iconsItem, cache);
                }
                iconsOsList.setRow(i, cacheItemIndexicons);
            }
        } else {
            iconsOsList.removeAll();
            if (iconsList != null) {
                for (DiningMenuItemIcon iconsItem : iconsList) {
                    Long cacheItemIndexicons = cache.get(iconsItem);
                    if (cacheItemIndexicons == null) {
                        cacheItemIndexicons = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insertOrUpdate(realm, iconsItem, cache);
                    }
                    iconsOsList.addRow(cacheItemIndexicons);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: lookups are hoisted, cached or managed-local objects are
     * skipped, and each remaining object is upserted with full column overwrite and icon-list
     * reconciliation.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DiningMenuItem.class);
        long tableNativePtr = table.getNativePtr();
        DiningMenuItemColumnInfo columnInfo = (DiningMenuItemColumnInfo) realm.getSchema().getColumnInfo(DiningMenuItem.class);
        long pkColumnKey = columnInfo.keyColKey;
        DiningMenuItem object = null;
        while (objects.hasNext()) {
            object = (DiningMenuItem) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
            }
            // A found row is reused, so two entries with the same key in one batch collapse onto
            // one row, and the later entry's values win.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$key());
            }
            cache.put(object, rowIndex);
            String realmGet$itemId = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$itemId();
            if (realmGet$itemId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemIdColKey, rowIndex, realmGet$itemId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemIdColKey, rowIndex, false);
            }
            String realmGet$itemName = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$itemName();
            if (realmGet$itemName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemNameColKey, rowIndex, realmGet$itemName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemNameColKey, rowIndex, false);
            }
            String realmGet$calories = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$calories();
            if (realmGet$calories != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.caloriesColKey, rowIndex, realmGet$calories, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.caloriesColKey, rowIndex, false);
            }
            String realmGet$servingSize = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$servingSize();
            if (realmGet$servingSize != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.servingSizeColKey, rowIndex, realmGet$servingSize, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.servingSizeColKey, rowIndex, false);
            }
            String realmGet$dietsJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$dietsJSON();
            if (realmGet$dietsJSON != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dietsJSONColKey, rowIndex, realmGet$dietsJSON, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dietsJSONColKey, rowIndex, false);
            }
            String realmGet$allergensJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$allergensJSON();
            if (realmGet$allergensJSON != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.allergensJSONColKey, rowIndex, realmGet$allergensJSON, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.allergensJSONColKey, rowIndex, false);
            }
            String realmGet$nutrientsJSON = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$nutrientsJSON();
            if (realmGet$nutrientsJSON != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nutrientsJSONColKey, rowIndex, realmGet$nutrientsJSON, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nutrientsJSONColKey, rowIndex, false);
            }
            String realmGet$ingredients = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$ingredients();
            if (realmGet$ingredients != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ingredientsColKey, rowIndex, realmGet$ingredients, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ingredientsColKey, rowIndex, false);
            }

            OsList iconsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.iconsColKey);
            RealmList<DiningMenuItemIcon> iconsList = ((edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) object).realmGet$icons();
            // Same in-place-or-rebuild rule as the single-object upsert: equal lengths overwrite
            // slot by slot, anything else clears and appends.
            if (iconsList != null && iconsList.size() == iconsOsList.size()) {
                int objectCount = iconsList.size();
                for (int i = 0; i < objectCount; i++) {
                    DiningMenuItemIcon iconsItem = iconsList.get(i);
                    Long cacheItemIndexicons = cache.get(iconsItem);
                    if (cacheItemIndexicons == null) {
                        cacheItemIndexicons = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insertOrUpdate(realm, iconsItem, cache);
                    }
                    iconsOsList.setRow(i, cacheItemIndexicons);
                }
            } else {
                iconsOsList.removeAll();
                if (iconsList != null) {
                    for (DiningMenuItemIcon iconsItem : iconsList) {
                        Long cacheItemIndexicons = cache.get(iconsItem);
                        if (cacheItemIndexicons == null) {
                            cacheItemIndexicons = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.insertOrUpdate(realm, iconsItem, cache);
                        }
                        iconsOsList.addRow(cacheItemIndexicons);
                    }
                }
            }

        }
    }

    /**
     * Copies a managed item into a plain object, following icon links up to maxDepth. Input that
     * is null or deeper than maxDepth gives null. The cache keeps one copy per source together
     * with the shallowest depth it was reached at, so shared icons give shared copies.
     */
    public static DiningMenuItem createDetachedCopy(DiningMenuItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DiningMenuItem unmanagedObject;
        // On first sight the copy is registered before its fields are filled, so a cycle that
        // reaches this item again returns the same plain object.
        if (cachedObject == null) {
            unmanagedObject = new DiningMenuItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a deeper depth, the existing copy already has at
                // least as much detail, so it is returned as is.
                return (DiningMenuItem) cachedObject.object;
            }
            unmanagedObject = (DiningMenuItem) cachedObject.object;
            // Reached at a shallower depth, the same copy is refilled from here, so links that
            // were cut off before are now copied further.
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface realmSource = (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedObject comes from new DiningMenuItem(), so this call uses the model's own
        // setter, not this class's key setter, which throws after construction.
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$itemId(realmSource.realmGet$itemId());
        unmanagedCopy.realmSet$itemName(realmSource.realmGet$itemName());
        unmanagedCopy.realmSet$calories(realmSource.realmGet$calories());
        unmanagedCopy.realmSet$servingSize(realmSource.realmGet$servingSize());
        unmanagedCopy.realmSet$dietsJSON(realmSource.realmGet$dietsJSON());
        unmanagedCopy.realmSet$allergensJSON(realmSource.realmGet$allergensJSON());
        unmanagedCopy.realmSet$nutrientsJSON(realmSource.realmGet$nutrientsJSON());
        unmanagedCopy.realmSet$ingredients(realmSource.realmGet$ingredients());

        // Deep copy of icons
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than empty. For example, with
            // maxDepth 0 the scalar fields are copied and icons stays null.
            unmanagedCopy.realmSet$icons(null);
        } else {
            RealmList<DiningMenuItemIcon> managediconsList = realmSource.realmGet$icons();
            RealmList<DiningMenuItemIcon> unmanageddiconsList = new RealmList<DiningMenuItemIcon>();
            unmanagedCopy.realmSet$icons(unmanageddiconsList);
            // Icons are copied one level deeper. For example, an item at depth 0 with maxDepth 1
            // gets its icons copied at depth 1.
            int nextDepth = currentDepth + 1;
            int size = managediconsList.size();
            for (int i = 0; i < size; i++) {
                DiningMenuItemIcon item = edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.createDetachedCopy(managediconsList.get(i), nextDepth, maxDepth, cache);
                unmanageddiconsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row, wrapped by realmObject, with every column from newObject, and
     * returns that same proxy. The icon list is rebuilt from cache hits and from copyOrUpdate with
     * update forced on, and a null source list writes an empty list.
     */
    static DiningMenuItem update(Realm realm, DiningMenuItemColumnInfo columnInfo, DiningMenuItem realmObject, DiningMenuItem newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxyInterface) newObject;
        Table table = realm.getTable(DiningMenuItem.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The key is written too; it equals the row's key because copyOrUpdate found this row by
        // that value.
        builder.addInteger(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.itemIdColKey, realmObjectSource.realmGet$itemId());
        builder.addString(columnInfo.itemNameColKey, realmObjectSource.realmGet$itemName());
        builder.addString(columnInfo.caloriesColKey, realmObjectSource.realmGet$calories());
        builder.addString(columnInfo.servingSizeColKey, realmObjectSource.realmGet$servingSize());
        builder.addString(columnInfo.dietsJSONColKey, realmObjectSource.realmGet$dietsJSON());
        builder.addString(columnInfo.allergensJSONColKey, realmObjectSource.realmGet$allergensJSON());
        builder.addString(columnInfo.nutrientsJSONColKey, realmObjectSource.realmGet$nutrientsJSON());
        builder.addString(columnInfo.ingredientsColKey, realmObjectSource.realmGet$ingredients());

        RealmList<DiningMenuItemIcon> iconsList = realmObjectSource.realmGet$icons();
        if (iconsList != null) {
            RealmList<DiningMenuItemIcon> iconsRealmList = new RealmList<DiningMenuItemIcon>();
            for (int i = 0; i < iconsList.size(); i++) {
                DiningMenuItemIcon iconsItem = iconsList.get(i);
                // Icons already handled in this operation are reused from the cache; others are
                // created or updated in place by their own proxy.
                DiningMenuItemIcon cacheicons = (DiningMenuItemIcon) cache.get(iconsItem);
                if (cacheicons != null) {
                    iconsRealmList.add(cacheicons);
                } else {
                    iconsRealmList.add(edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_dining_model_DiningMenuItemIconRealmProxy.DiningMenuItemIconColumnInfo) realm.getSchema().getColumnInfo(DiningMenuItemIcon.class), iconsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.iconsColKey, iconsRealmList);
        } else {
            // A null icon list in the source clears the stored links rather than leaving the old
            // ones in place.
            builder.addObjectList(columnInfo.iconsColKey, new RealmList<DiningMenuItemIcon>());
        }

        // Applies all the collected values to the existing row in one step, which is the row the
        // builder finds by its primary key.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object (deleted or closed) gives a fixed text without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DiningMenuItem = proxy[");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemId:");
        // Null fields print as the word null, so a null value and the string "null" look the same
        // in the output.
        stringBuilder.append(realmGet$itemId() != null ? realmGet$itemId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemName:");
        stringBuilder.append(realmGet$itemName() != null ? realmGet$itemName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{calories:");
        stringBuilder.append(realmGet$calories() != null ? realmGet$calories() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{servingSize:");
        stringBuilder.append(realmGet$servingSize() != null ? realmGet$servingSize() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dietsJSON:");
        stringBuilder.append(realmGet$dietsJSON() != null ? realmGet$dietsJSON() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allergensJSON:");
        stringBuilder.append(realmGet$allergensJSON() != null ? realmGet$allergensJSON() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nutrientsJSON:");
        stringBuilder.append(realmGet$nutrientsJSON() != null ? realmGet$nutrientsJSON() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ingredients:");
        stringBuilder.append(realmGet$ingredients() != null ? realmGet$ingredients() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icons:");
        // Only the list length is printed, as in RealmList<DiningMenuItemIcon>[2], so the icon
        // rows themselves aren't read.
        stringBuilder.append("RealmList<DiningMenuItemIcon>[").append(realmGet$icons().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the Realm, row and flags that the static helpers above read, to check the owning
        // Realm and get object keys.
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 combination. For example, the last step adds the folded key, so only that
        // term differs between rows of the same table.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high and low halves; for key 5 the high
        // half is zero, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a plain DiningMenuItem is never equal to a proxy, even when
        // it holds the same values.
        if (o == null || getClass() != o.getClass()) return false;

        edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy aDiningMenuItem = (edu_iastate_MyState_modules_dining_model_DiningMenuItemRealmProxy)o;

        BaseRealm otherRealm = aDiningMenuItem.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen proxy and a live proxy for the same row are unequal, though they hash the same,
        // because hashCode ignores frozen state.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different transaction versions are unequal even when they point at the
        // same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDiningMenuItem.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object keys are compared last, after path, state, version and table name have
        // matched.
        return proxyState.getRow$realm().getObjectKey() == aDiningMenuItem.proxyState.getRow$realm().getObjectKey();
    }

}
