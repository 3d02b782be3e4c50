/*
 * Maps the FrequentSection model onto a Realm table whose columns are a nullable string primary
 * key "title" and a list of links to Department rows. A managed instance reads and writes its row
 * through the shared ProxyState and column keys. The static methods cover every way an object
 * enters or leaves storage: JSON object or stream import, copying or updating an unmanaged object
 * graph, fast insert by row key, and detached copies. Each recurses into the Department proxy for
 * list items. Each threads one identity cache through the recursion so shared or cyclic references
 * map to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.directory.model.Department;
import edu.iastate.MyState.modules.directory.model.FrequentSection;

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
 * Subclass of FrequentSection whose overridden accessors go to the Realm row instead of Java
 * fields; its instances are only built while BaseRealm.objectContext holds a row, column info and
 * import options.
 */
@SuppressWarnings("all")
public class edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy extends FrequentSection
    implements RealmObjectProxy, edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface {

    /**
     * Holds the native column keys for this table so accessors need no lookup by name; a copy can
     * be made mutable or immutable for schema snapshots.
     */
    static final class FrequentSectionColumnInfo extends ColumnInfo {
        /**
         * Key of the "title" column, which the schema marks as primary key, so every lookup by
         * title goes through this key.
         */
        long titleColKey;
        long departmentsColKey;

        /**
         * Resolves both column keys from the live schema; it needs the "FrequentSection" class to
         * be present there.
         */
        FrequentSectionColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity of two matches the two columns registered below; adding a persisted field
            // needs both a new key field and a larger count.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FrequentSection");
            // addColumnDetails takes the Java field name and the internal column name, here
            // identical, and returns the column key stored for later row access.
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.departmentsColKey = addColumnDetails("departments", "departments", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the overridden copy(src, dst) moves the keys
         * across.
         */
        FrequentSectionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new FrequentSectionColumnInfo(this, mutable);
        }

        /**
         * Must copy every key field; a column added to this class but left out here would read as
         * zero in copies.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FrequentSectionColumnInfo src = (FrequentSectionColumnInfo) rawSrc;
            final FrequentSectionColumnInfo dst = (FrequentSectionColumnInfo) rawDst;
            dst.titleColKey = src.titleColKey;
            dst.departmentsColKey = src.departmentsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo for comparison
     * with the on-disk schema.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every accessor reads its column keys from here.
     */
    private FrequentSectionColumnInfo columnInfo;
    /**
     * Carries the owning Realm, the backing Row and the construction options; it is null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<FrequentSection> proxyState;
    /**
     * Lazily created wrapper over the native link list, kept so repeated realmGet$departments
     * calls return the same RealmList.
     */
    private RealmList<Department> departmentsRealmList;

    /**
     * The body relies on realm$injectObjectContext having already filled proxyState from the
     * thread-local context, otherwise setConstructionFinished would hit a null field; after it,
     * setters treat the object as fully built.
     */
    edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy; the null check makes a second call a
     * no-op, so state injected once is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is filled by callers such as newProxyInstance just before construction and
        // cleared right after, so this must run during that window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (FrequentSectionColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<FrequentSection>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields steer realmSet$departments while construction is
        // still in progress.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the title straight from the row on every call; nothing is cached, so it always
     * reflects the current row state.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * Title is the primary key: outside construction any call checks the Realm and then throws,
     * and during construction the call does nothing because the key was already set when the row
     * was created.
     */
    @Override
    public void realmSet$title(String value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new io.realm.exceptions.RealmException("Primary key field 'title' cannot be changed after object was created.");
        }
    }

    /**
     * Returns a live list backed by the row's link column; edits to it change the stored links
     * directly.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Department> realmGet$departments() {
        this.proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (departmentsRealmList != null) {
            return departmentsRealmList;
        } else {
            OsList osList = this.proxyState.getRow$realm().getModelList(columnInfo.departmentsColKey);
            departmentsRealmList = new RealmList<Department>(Department.class, osList, proxyState.getRealm$realm());
            return departmentsRealmList;
        }
    }

    /**
     * Replaces the stored links with the given departments, reusing positions when the lengths
     * match; null or an empty list leaves no links.
     */
    @Override
    public void realmSet$departments(RealmList<Department> value) {
        // During construction the value can come from the object's own initialisation, so the
        // checks below decide whether to store it at all.
        if (this.proxyState.isUnderConstruction()) {
            // When defaults are not accepted, as for proxies made by newProxyInstance or row
            // lookups, any value passed during construction is dropped, so no rows are created by
            // it.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded field is set later by the caller, as createOrUpdateUsingJsonObject does
            // when the JSON contains "departments", so the value passed here is skipped.
            if (this.proxyState.getExcludeFields$realm().contains("departments")) {
                return;
            }
            // An unmanaged list is rebuilt with managed elements so that each element has a row
            // key to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) this.proxyState.getRealm$realm();
                final RealmList<Department> original = value;
                value = new RealmList<Department>();
                for (Department item : original) {
                    // Null and already managed items are kept as they are; any other item is
                    // copied in, or merged by primary key, through copyToRealmOrUpdate.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Reached both after construction and when a default value was accepted; the native list
        // is fetched fresh for the row.
        this.proxyState.getRealm$realm().checkIfValid();
        OsList links = this.proxyState.getRow$realm().getModelList(columnInfo.departmentsColKey);
        // Example: 3 stored links and 3 new items overwrite positions 0 to 2 in place; 3 stored
        // and 2 new take the else branch, clear, then append 2.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Department linkedObject = value.get(i);
                // Each element is passed through checkValidObject before its RealmObjectProxy
                // state is read for the object key.
                this.proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clearing comes before the null check, so a null value leaves the list empty rather
            // than unchanged.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Department linkedObject = value.get(i);
                this.proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the schema this proxy expects: a non-embedded class with two persisted properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "FrequentSection", false, 2, 0);
        // The flags after the type mark title as primary key, not separately indexed and not
        // required, which is why lookups also search for a null title.
        builder.addPersistedProperty(NO_ALIAS, "title", RealmFieldType.STRING, true, false, false);
        // A LIST link to the "Department" class; the Department proxy must describe that class in
        // the same schema.
        builder.addPersistedLinkProperty(NO_ALIAS, "departments", RealmFieldType.LIST, "Department");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called when a Realm opens, to turn the runtime schema into column keys for this class.
     */
    public static FrequentSectionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FrequentSectionColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "FrequentSection";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "FrequentSection";
    }

    /**
     * Builds or updates a managed FrequentSection from a JSONObject; with update true an existing
     * row with the same title is reused, and otherwise a new row is created with the title as
     * primary key.
     */
    public static FrequentSection createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Fields added here are skipped by the setters while the new object is constructed, so
        // values from JSON are not overwritten by defaults.
        final List<String> excludeFields = new ArrayList<String>(1);
        edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy obj = null;
        // With update true the title is looked up first; org.json isNull is true both for an
        // explicit null and for a missing key, so a JSON object with no "title" searches for the
        // row whose title is null.
        if (update) {
            Table table = realm.getTable(FrequentSection.class);
            FrequentSectionColumnInfo columnInfo = (FrequentSectionColumnInfo) realm.getSchema().getColumnInfo(FrequentSection.class);
            long pkColumnKey = columnInfo.titleColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("title")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("title"));
            }
            // A found row is wrapped with acceptDefaultValue false and no excluded fields; the
            // context is cleared in finally so a failure does not leave it set for this thread.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FrequentSection.class), false, Collections.<String> emptyList());
                    obj = new edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; the new row needs the title, so an
        // object without that key fails here.
        if (obj == null) {
            // Excluding departments during creation leaves the column for the block below, which
            // fills it from the JSON.
            if (json.has("departments")) {
                excludeFields.add("departments");
            }
            if (json.has("title")) {
                if (json.isNull("title")) {
                    obj = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy) realm.createObjectInternal(FrequentSection.class, null, true, excludeFields);
                } else {
                    obj = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy) realm.createObjectInternal(FrequentSection.class, json.getString("title"), true, excludeFields);
                }
            } else {
                // Example: {"departments": []} with update false throws here; with update true it
                // first searches for a null title and throws only if none exists.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'title'.");
            }
        }

        final edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface objProxy = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) obj;
        // A missing "departments" key leaves the stored links untouched, which matters when
        // updating an existing row.
        if (json.has("departments")) {
            if (json.isNull("departments")) {
                objProxy.realmSet$departments(null);
            } else {
                // The live list is cleared and refilled, so the JSON array replaces the old links
                // rather than being appended to them.
                objProxy.realmGet$departments().clear();
                JSONArray array = json.getJSONArray("departments");
                for (int i = 0; i < array.length(); i++) {
                    // Each element goes through the Department proxy with the same update flag, so
                    // nested Departments are also merged by their own keys when updating.
                    Department item = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$departments().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged FrequentSection and then stores it
     * with copyToRealmOrUpdate, so an existing row with the same title is updated rather than
     * duplicated.
     */
    public static FrequentSection createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is a plain FrequentSection, so these setters act on its own fields and not on
        // a row.
        final FrequentSection obj = new FrequentSection();
        final edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface objProxy = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasTitle = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // An explicit JSON null is consumed with skipValue and still counts as a supplied
                // title.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
                hasTitle = true;
            } else if (name.equals("departments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$departments(null);
                } else {
                    // The list is set before the array is read so each parsed Department can be
                    // appended through realmGet$departments.
                    objProxy.realmSet$departments(new RealmList<Department>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Department item = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$departments().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, because JSON names can come in any order.
        if (!hasTitle) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'title'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context for the constructor
     * and clearing it afterwards.
     */
    static edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Default values are not accepted, so setters called during construction do not write to
        // the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(FrequentSection.class), false, Collections.<String> emptyList());
        edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy obj = new edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed FrequentSection for the given object: the same object when it already
     * belongs to this Realm file, the cached result when already handled in this call tree,
     * otherwise an update of the matching row or a fresh copy.
     */
    public static FrequentSection copyOrUpdate(Realm realm, FrequentSectionColumnInfo columnInfo, FrequentSection object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // A managed object from another thread cannot be shared, so it is rejected before
                // its data is read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object is already stored here and is returned without
                // copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed result, so an object reached twice in one
        // graph is stored once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FrequentSection) cachedRealmObject;
        } else {
            FrequentSection realmObject = null;
            // Update mode only applies if a row with this title exists; otherwise the object is
            // copied as new.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(FrequentSection.class);
                long pkColumnKey = columnInfo.titleColKey;
                long rowIndex = Table.NO_MATCH;
                String value = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$title();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy();
                        // Cached before update runs so a cycle that leads back to this object
                        // resolves to the existing proxy instead of recursing forever.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row with the object's title, then copies its departments, copying or updating
     * each Department that is not already in the cache.
     */
    public static FrequentSection copy(Realm realm, FrequentSectionColumnInfo columnInfo, FrequentSection newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FrequentSection) cachedRealmObject;
        } else {
            Table table = realm.getTable(FrequentSection.class);
            // flags are passed to the builder as the import options for the row write.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addString(columnInfo.titleColKey, ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) newObject).realmGet$title());

            // createNewObject writes the row with the title as its key; this fails if the key
            // already exists, which is why copyOrUpdate checks first in update mode.
            edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
            // The new proxy is cached before the list is filled, so references back to this object
            // inside the departments reuse it.
            cache.put(newObject, realmObject);

            RealmList<Department> departmentsList = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) newObject).realmGet$departments();
            // A null source list leaves the new row's link list empty.
            if (departmentsList != null) {
                RealmList<Department> departmentsRealmList = realmObject.realmGet$departments();
                departmentsRealmList.clear();
                for (int i = 0; i < departmentsList.size(); i++) {
                    Department _item = departmentsList.get(i);
                    // Items already copied earlier in this call tree are linked directly; others
                    // go through the Department proxy with the same update flag.
                    Department cachedItem = (Department) cache.get(_item);
                    if (cachedItem != null) {
                        departmentsRealmList.add(cachedItem);
                    } else {
                        departmentsRealmList.add(edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.DepartmentColumnInfo) realm.getSchema().getColumnInfo(Department.class), _item, update, cache, flags));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Stores one object and returns its row key without building proxies; a managed object of this
     * Realm file just returns its own key.
     */
    public static long insert(Realm realm, FrequentSection object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmMaster = (RealmObjectProxy) object;
            if (cachedRealmMaster.realmGet$proxyState().getRealm$realm() != null && cachedRealmMaster.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmMaster.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(FrequentSection.class);
        long tableNativePtr = table.getNativePtr();
        FrequentSectionColumnInfo columnInfo = (FrequentSectionColumnInfo) realm.getSchema().getColumnInfo(FrequentSection.class);
        long pkColumnKey = columnInfo.titleColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$title();
        // Search by title, using the null search when the key is null.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // Insert never merges: a missing title creates the row, and an existing one is passed to
        // Table.throwDuplicatePrimaryKeyException.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the departments are written so Department inserts that lead
        // back here can find this row.
        cache.put(object, rowIndex);
        RealmList<Department> departmentsList = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$departments();
        if (departmentsList != null) {
            OsList departmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.departmentsColKey);
            for (Department departmentsItem : departmentsList) {
                // A Department already inserted in this call is linked by its cached key;
                // otherwise it is inserted, which also caches it.
                Long cacheItemIndexdepartments = cache.get(departmentsItem);
                if (cacheItemIndexdepartments == null) {
                    cacheItemIndexdepartments = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insert(realm, departmentsItem, cache);
                }
                departmentsOsList.addRow(cacheItemIndexdepartments);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert sharing one table lookup; objects already in the cache are skipped, so
     * duplicates in the iterator are stored once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FrequentSection.class);
        long tableNativePtr = table.getNativePtr();
        FrequentSectionColumnInfo columnInfo = (FrequentSectionColumnInfo) realm.getSchema().getColumnInfo(FrequentSection.class);
        long pkColumnKey = columnInfo.titleColKey;
        FrequentSection object = null;
        while (objects.hasNext()) {
            object = (FrequentSection) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmMaster = (RealmObjectProxy) object;
                    // Managed objects of this Realm file are only recorded with their existing key
                    // and not written again.
                    if (cachedRealmMaster.realmGet$proxyState().getRealm$realm() != null && cachedRealmMaster.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmMaster.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$title();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                RealmList<Department> departmentsList = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$departments();
                if (departmentsList != null) {
                    OsList departmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.departmentsColKey);
                    for (Department departmentsItem : departmentsList) {
                        Long cacheItemIndexdepartments = cache.get(departmentsItem);
                        if (cacheItemIndexdepartments == null) {
                            cacheItemIndexdepartments = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insert(realm, departmentsItem, cache);
                        }
                        departmentsOsList.addRow(cacheItemIndexdepartments);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same title is reused and its departments are
     * rewritten to match the object.
     */
    public static long insertOrUpdate(Realm realm, FrequentSection object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmMaster = (RealmObjectProxy) object;
            if (cachedRealmMaster.realmGet$proxyState().getRealm$realm() != null && cachedRealmMaster.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmMaster.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(FrequentSection.class);
        long tableNativePtr = table.getNativePtr();
        FrequentSectionColumnInfo columnInfo = (FrequentSectionColumnInfo) realm.getSchema().getColumnInfo(FrequentSection.class);
        long pkColumnKey = columnInfo.titleColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$title();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // No duplicate check here: a match is simply reused as the row to update.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The list is bound to the row before comparing sizes so the equal-length path can
        // overwrite positions in place.
        OsList departmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.departmentsColKey);
        RealmList<Department> departmentsList = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$departments();
        // Example: 2 stored links and 2 items are set by index; 2 stored and 0 items, or a null
        // list, clear all links.
        if (departmentsList != null && departmentsList.size() == departmentsOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = departmentsList.size();
            for (int i = 0; i < objects; i++) {
                Department departmentsItem = departmentsList.get(i);
                Long cacheItemIndexdepartments = cache.get(departmentsItem);
                if (cacheItemIndexdepartments == null) {
                    // Nested Departments are merged with insertOrUpdate too, so their own rows are
                    // updated rather than rejected.
                    cacheItemIndexdepartments = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insertOrUpdate(realm, departmentsItem, cache);
                }
                departmentsOsList.setRow(i, cacheItemIndexdepartments);
            }
        } else {
            // Cleared before the null check, so a null list leaves the row with no links.
            departmentsOsList.removeAll();
            if (departmentsList != null) {
                for (Department departmentsItem : departmentsList) {
                    Long cacheItemIndexdepartments = cache.get(departmentsItem);
                    if (cacheItemIndexdepartments == null) {
                        cacheItemIndexdepartments = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insertOrUpdate(realm, departmentsItem, cache);
                    }
                    departmentsOsList.addRow(cacheItemIndexdepartments);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate; the cache check lets each object in the iterator be written at
     * most once per call.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FrequentSection.class);
        long tableNativePtr = table.getNativePtr();
        FrequentSectionColumnInfo columnInfo = (FrequentSectionColumnInfo) realm.getSchema().getColumnInfo(FrequentSection.class);
        long pkColumnKey = columnInfo.titleColKey;
        FrequentSection object = null;
        while (objects.hasNext()) {
            object = (FrequentSection) objects.next();
            // The cache also holds Departments and other objects written earlier, so shared
            // references are not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmMaster = (RealmObjectProxy) object;
                    if (cachedRealmMaster.realmGet$proxyState().getRealm$realm() != null && cachedRealmMaster.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmMaster.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$title();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                OsList departmentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.departmentsColKey);
                RealmList<Department> departmentsList = ((edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) object).realmGet$departments();
                if (departmentsList != null && departmentsList.size() == departmentsOsList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objectsSize = departmentsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Department departmentsItem = departmentsList.get(i);
                        Long cacheItemIndexdepartments = cache.get(departmentsItem);
                        if (cacheItemIndexdepartments == null) {
                            cacheItemIndexdepartments = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insertOrUpdate(realm, departmentsItem, cache);
                        }
                        departmentsOsList.setRow(i, cacheItemIndexdepartments);
                    }
                } else {
                    departmentsOsList.removeAll();
                    if (departmentsList != null) {
                        for (Department departmentsItem : departmentsList) {
                            Long cacheItemIndexdepartments = cache.get(departmentsItem);
                            if (cacheItemIndexdepartments == null) {
                                cacheItemIndexdepartments = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.insertOrUpdate(realm, departmentsItem, cache);
                            }
                            departmentsOsList.addRow(cacheItemIndexdepartments);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object down to maxDepth link levels, reusing copies
     * from the cache so shared references stay shared in the result.
     */
    public static FrequentSection createDetachedCopy(FrequentSection realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: currentDepth 2 with maxDepth 1 returns null, which stops recursion through the
        // department links.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        FrequentSection unmanagedObject;
        // The new copy is cached before its fields are filled so cycles resolve to this instance.
        if (cachedObject == null) {
            unmanagedObject = new FrequentSection();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at this depth or shallower already holds at least as many levels, so
                // it is returned as is.
                return (FrequentSection)cachedObject.object;
            }
            // Seen before only at a deeper level, so the same instance is refilled from this
            // shallower depth and its deeper links get copied.
            unmanagedObject = (FrequentSection)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface realmSource = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of title
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        // Deep copy of departments
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than empty; example with maxDepth
            // 0: the title is copied and departments is null.
            unmanagedCopy.realmSet$departments(null);
        } else {
            RealmList<Department> manageddepartmentsList = realmSource.realmGet$departments();
            RealmList<Department> unmanageddepartmentsList = new RealmList<Department>();
            unmanagedCopy.realmSet$departments(unmanageddepartmentsList);
            int nextDepth = currentDepth + 1;
            // Each Department is copied one level deeper through its own proxy and shares the same
            // cache.
            int size = manageddepartmentsList.size();
            for (int i = 0; i < size; i++) {
                Department item = edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.createDetachedCopy(manageddepartmentsList.get(i), nextDepth, maxDepth, cache);
                unmanageddepartmentsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Writes the source object's fields onto an existing row found by copyOrUpdate and returns
     * that same proxy.
     */
    static FrequentSection update(Realm realm, FrequentSectionColumnInfo columnInfo, FrequentSection realmObject, FrequentSection newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxyInterface) newObject;
        Table table = realm.getTable(FrequentSection.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The title is written back unchanged in value, since the row was found by that title.
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());

        RealmList<Department> departmentsList = realmObjectSource.realmGet$departments();
        // Nested Departments are always merged with update true, so matching Department rows are
        // updated in place.
        if (departmentsList != null) {
            RealmList<Department> departmentsManagedCopy = new RealmList<Department>();
            for (int i = 0; i < departmentsList.size(); i++) {
                Department departmentsItem = departmentsList.get(i);
                Department cachedItem = (Department) cache.get(departmentsItem);
                if (cachedItem != null) {
                    departmentsManagedCopy.add(cachedItem);
                } else {
                    departmentsManagedCopy.add(edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_directory_model_DepartmentRealmProxy.DepartmentColumnInfo) realm.getSchema().getColumnInfo(Department.class), departmentsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.departmentsColKey, departmentsManagedCopy);
        } else {
            // A null source list is written as an empty list, which removes all existing links.
            builder.addObjectList(columnInfo.departmentsColKey, new RealmList<Department>());
        }

        // All values gathered in the builder are applied to the existing row in one call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or closed Realm yields a fixed text instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example result: FrequentSection =
        // proxy[{title:Math},{departments:RealmList<Department>[2]}]; only the list size is shown,
        // not the items.
        StringBuilder stringBuilder = new StringBuilder("FrequentSection = proxy[");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departments:");
        stringBuilder.append("RealmList<Department>[").append(realmGet$departments().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is built from the Realm path, table name and row key, matching the identity checks
     * in equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: key 0x100000002 XOR 0x1 gives 0x100000003, and the
        // cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same file, frozen state
     * and version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy aFrequentSection = (edu_iastate_MyState_modules_directory_model_FrequentSectionRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aFrequentSection.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row are never equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different versions of the same row are treated as different objects.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFrequentSection.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The row key is compared last; with path, table and version already equal it identifies
        // the row.
        if (proxyState.getRow$realm().getObjectKey() != aFrequentSection.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
