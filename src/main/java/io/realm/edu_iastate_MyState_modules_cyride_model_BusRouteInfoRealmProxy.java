/*
 * Binds BusRouteInfo objects to rows of a Realm table with five columns: a string primary key
 * routeKey, three nullable strings, and a non-nullable integer routeColor. A proxy instance gets
 * its Realm, row and column keys from a thread-local object context, which the factories fill just
 * before calling the constructor and clear right after. Its getters and setters then read and
 * write that row through the keys held in BusRouteInfoColumnInfo. Static helpers move data in both
 * directions: JSON objects or streams into the table, unmanaged objects copied or upserted, bulk
 * inserts through native table calls, and managed rows copied back into plain objects. Caches that
 * callers pass in are keyed by source object, so a source met twice within one operation maps to a
 * single row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.cyride.model.BusRouteInfo;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy extends BusRouteInfo
    implements RealmObjectProxy, edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface {

    /**
     * Holds the native column key of each persisted property, looked up by name in the
     * "BusRouteInfo" object schema. Every row read and write goes through these keys rather than
     * through fixed column positions.
     */
    static final class BusRouteInfoColumnInfo extends ColumnInfo {
        long routeKeyColKey;
        long routeTagColKey;
        long routeTitleColKey;
        long routeDirectionColKey;
        long routeColorColKey;

        BusRouteInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of five matches the five addColumnDetails calls below and the five
            // properties declared in createExpectedObjectSchemaInfo. A property added in one place
            // must be added in all three.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BusRouteInfo");
            this.routeKeyColKey = addColumnDetails("routeKey", "routeKey", objectSchemaInfo);
            this.routeTagColKey = addColumnDetails("routeTag", "routeTag", objectSchemaInfo);
            this.routeTitleColKey = addColumnDetails("routeTitle", "routeTitle", objectSchemaInfo);
            this.routeDirectionColKey = addColumnDetails("routeDirection", "routeDirection", objectSchemaInfo);
            this.routeColorColKey = addColumnDetails("routeColor", "routeColor", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class receives the mutable flag, and copy then transfers the
         * five keys from src.
         */
        BusRouteInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BusRouteInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BusRouteInfoColumnInfo src = (BusRouteInfoColumnInfo) rawSrc;
            final BusRouteInfoColumnInfo dst = (BusRouteInfoColumnInfo) rawDst;
            dst.routeKeyColKey = src.routeKeyColKey;
            dst.routeTagColKey = src.routeTagColKey;
            dst.routeTitleColKey = src.routeTitleColKey;
            dst.routeDirectionColKey = src.routeDirectionColKey;
            dst.routeColorColKey = src.routeColorColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them without a check.
     */
    private BusRouteInfoColumnInfo columnInfo;
    private ProxyState<BusRouteInfo> proxyState;

    /**
     * Expects proxyState to be non-null already when this body runs, which needs
     * realm$injectObjectContext to have run first with a filled thread-local context. Once
     * construction is marked finished, setters write through the row instead of taking the
     * construction path.
     */
    edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BusRouteInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BusRouteInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$routeKey() {
        // Validating the Realm first makes a read on an unusable instance fail before the row is
        // touched; every getter repeats this check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeKeyColKey);
    }

    @Override
    public void realmSet$routeKey(String value) {
        // The primary key can only be set while the object is being constructed.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'routeKey' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$routeTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeTagColKey);
    }

    @Override
    public void realmSet$routeTag(String value) {
        // While the object is still being built, an assignment is dropped unless the context
        // accepted default values. An accepted value is written through the table, addressed by
        // the row's object key.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final io.realm.internal.Row row = proxyState.getRow$realm();

            if (value == null) {
                row.getTable().setNull(columnInfo.routeTagColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.routeTagColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction, the Realm is checked first, and then a null value clears the column
        // while any other value replaces it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeTagColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.routeTagColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$routeTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeTitleColKey);
    }

    @Override
    public void realmSet$routeTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final io.realm.internal.Row row = proxyState.getRow$realm();

            if (value == null) {
                row.getTable().setNull(columnInfo.routeTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.routeTitleColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeTitleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.routeTitleColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$routeDirection() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeDirectionColKey);
    }

    @Override
    public void realmSet$routeDirection(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final io.realm.internal.Row row = proxyState.getRow$realm();

            if (value == null) {
                row.getTable().setNull(columnInfo.routeDirectionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.routeDirectionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeDirectionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.routeDirectionColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$routeColor() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long and narrowed to int on read. Values only arrive from int
        // setters, so a stored -1 reads back as -1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.routeColorColKey);
    }

    @Override
    public void realmSet$routeColor(int value) {
        // This mirrors the string setters, except that a primitive int can never be null, so no
        // null branch exists.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final io.realm.internal.Row row = proxyState.getRow$realm();

            row.getTable().setLong(columnInfo.routeColorColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.routeColorColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares five persisted properties and no computed ones, and these counts must agree
        // with the addPersistedProperty calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "BusRouteInfo", false, 5, 0);
        // routeKey is marked as the primary key but not as required, so null is a legal key value.
        // That is why every lookup below has a findFirstNull branch.
        builder.addPersistedProperty("", "routeKey", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "routeTag", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "routeTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "routeDirection", RealmFieldType.STRING, false, false, false);
        // routeColor is the only required property, which is why the JSON paths reject an explicit
        // null for it.
        builder.addPersistedProperty("", "routeColor", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema of a particular Realm file, so the result is
     * valid only for that file's schema.
     */
    public static BusRouteInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusRouteInfoColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static BusRouteInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(BusRouteInfo.class);
            long pkColumnKey = ((BusRouteInfoColumnInfo) realm.getSchema().getColumnInfo(BusRouteInfo.class)).routeKeyColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the name is missing entirely, so with update
            // set, a JSON object without routeKey searches for the row whose key is null.
            if (json.isNull("routeKey")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("routeKey"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is filled only for the constructor call and cleared in finally,
                    // so a failing constructor cannot leave stale state for the next proxy built
                    // on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BusRouteInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // This check happens only on the create path. On the update path, a missing key has
            // already been handled by the null-key lookup above.
            if (!json.has("routeKey")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'routeKey'.");
            }
            if (json.isNull("routeKey")) {
                // Passing true lets values assigned while the object is being built reach the new
                // row, which the setters' construction path depends on.
                obj = (io.realm.edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy) realm.createObjectInternal(BusRouteInfo.class, null, true, excludeFields);
            } else {
                obj = (io.realm.edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy) realm.createObjectInternal(BusRouteInfo.class, json.getString("routeKey"), true, excludeFields);
            }
        }

        // From here on, the setter calls dispatch to this proxy's row-writing versions, so each
        // assignment lands directly in the table.
        final edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface objProxy = (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) obj;
        if (json.has("routeTag")) {
            if (json.isNull("routeTag")) {
                objProxy.realmSet$routeTag(null);
            } else {
                objProxy.realmSet$routeTag((String) json.getString("routeTag"));
            }
        }
        if (json.has("routeTitle")) {
            if (json.isNull("routeTitle")) {
                objProxy.realmSet$routeTitle(null);
            } else {
                objProxy.realmSet$routeTitle((String) json.getString("routeTitle"));
            }
        }
        if (json.has("routeDirection")) {
            if (json.isNull("routeDirection")) {
                objProxy.realmSet$routeDirection(null);
            } else {
                objProxy.realmSet$routeDirection((String) json.getString("routeDirection"));
            }
        }
        if (json.has("routeColor")) {
            if (json.isNull("routeColor")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'routeColor' to null.");
            } else {
                // org.json's getInt throws JSONException when the value cannot be read as a
                // number. That exception propagates after any earlier fields have already been
                // written.
                objProxy.realmSet$routeColor((int) json.getInt("routeColor"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static BusRouteInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final BusRouteInfo obj = new BusRouteInfo();
        final edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface objProxy = (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("routeKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeKey((String) reader.nextString());
                } else {
                    // The null token is consumed before assigning, so that the reader is
                    // positioned on the next name when the loop continues.
                    reader.skipValue();
                    objProxy.realmSet$routeKey(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("routeTag")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeTag((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeTag(null);
                }
            } else if (name.equals("routeTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeTitle(null);
                }
            } else if (name.equals("routeDirection")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeDirection((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeDirection(null);
                }
            } else if (name.equals("routeColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeColor((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // Throwing here leaves the partly filled object unsaved, because the copy into
                    // the Realm is never reached.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'routeColor' to null.");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // This check runs only after the whole object has been read, so a missing key is reported
        // even when every other field parsed correctly.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'routeKey'.");
        }
        // Stores the detached object, updating the row whose routeKey matches if one exists and
        // creating a new row otherwise.
        return realm.copyToRealmOrUpdate(obj);
    }

    static edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Sets the thread-local context, constructs the proxy so it binds to row, and clears the
        // context so that later constructions on this thread start empty.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BusRouteInfo.class), false, Collections.<String>emptyList());
        io.realm.edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy obj = new io.realm.edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static BusRouteInfo copyOrUpdate(Realm realm, BusRouteInfoColumnInfo columnInfo, BusRouteInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Live proxies are checked against the target Realm, while frozen ones skip this check and
        // are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // A managed object that belongs to another thread's Realm instance is rejected
                // outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // An object already managed by the same Realm file is returned as is. One from a
                // different file on the same thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this source was already copied or matched earlier in the same
        // operation, so the earlier result is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BusRouteInfo) cachedRealmObject;
        }
        edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy realmObject = null;
        // Upsert by primary key. For example, source key "23N" with update set and a row "23N"
        // present wraps that row and overwrites it. With no such row, update becomes false and a
        // new row is created instead.
        if (update) {
            Table table = realm.getTable(BusRouteInfo.class);
            long pkColumnKey = columnInfo.routeKeyColKey;
            String value = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) object).realmGet$routeKey();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy();
                    // The cache is filled before update runs, so any repeat reference to this same
                    // source object resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                update = false;
            }
        }

        // The choice between the two paths depends on whether a matching row was actually found,
        // not only on the caller's update flag.
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static BusRouteInfo copy(Realm realm, BusRouteInfoColumnInfo columnInfo, BusRouteInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checking the cache first guarantees that a source object seen twice yields one row, not
        // two.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BusRouteInfo) cachedRealmObject;
        }
        edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(BusRouteInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.routeKeyColKey, realmObjectSource.realmGet$routeKey());
        builder.addString(columnInfo.routeTagColKey, realmObjectSource.realmGet$routeTag());
        builder.addString(columnInfo.routeTitleColKey, realmObjectSource.realmGet$routeTitle());
        builder.addString(columnInfo.routeDirectionColKey, realmObjectSource.realmGet$routeDirection());
        builder.addInteger(columnInfo.routeColorColKey, realmObjectSource.realmGet$routeColor());

        Row row = builder.createNewObject();
        // Wraps the new row in a proxy and caches it against the source object, so later
        // references to that source resolve to this copy.
        io.realm.edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy realmObjectCopy = newProxyInstance(realm,
            row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts a single object without building a proxy and returns the new row's object key. An
     * object already managed by this Realm file is not inserted again; its existing key is
     * returned. Null strings are skipped, leaving those columns as they were on the freshly
     * created row.
     */
    public static long insert(Realm realm, BusRouteInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BusRouteInfo.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from this Realm's schema, because the native calls below address
        // columns only by key.
        BusRouteInfoColumnInfo columnInfo = (BusRouteInfoColumnInfo) realm.getSchema().getColumnInfo(BusRouteInfo.class);
        long pkColumnKey = columnInfo.routeKeyColKey;
        String primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) object).realmGet$routeKey();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Reached only when a row with this key already exists; the call throws, so inserting
            // a duplicate key never overwrites the stored row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records which row the source object ended up in, so callers sharing the cache can look
        // it up.
        cache.put(object, rowIndex);
        String realmGet$routeTag = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeTag();
        if (realmGet$routeTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeTagColKey, rowIndex, realmGet$routeTag, false);
        }
        String realmGet$routeTitle = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeTitle();
        if (realmGet$routeTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, realmGet$routeTitle, false);
        }
        String realmGet$routeDirection = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeDirection();
        if (realmGet$routeDirection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, realmGet$routeDirection, false);
        }
        // routeColor is always written, because an int has no null state to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.routeColorColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeColor(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column keys are resolved once,
     * before the loop. Objects already present in the cache are skipped, so an object that appears
     * twice in the iterator is inserted only once. Managed objects from this Realm file are
     * recorded with their existing key and never rewritten.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BusRouteInfo.class);
        long tableNativePtr = table.getNativePtr();
        BusRouteInfoColumnInfo columnInfo = (BusRouteInfoColumnInfo) realm.getSchema().getColumnInfo(BusRouteInfo.class);
        long pkColumnKey = columnInfo.routeKeyColKey;
        BusRouteInfo object = null;
        while (objects.hasNext()) {
            object = (BusRouteInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) object).realmGet$routeKey();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // As in the single-object version, an existing key stops the whole batch by
                    // throwing. Objects processed before it stay in the cache.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$routeTag = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeTag();
                if (realmGet$routeTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeTagColKey, rowIndex, realmGet$routeTag, false);
                }
                String realmGet$routeTitle = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeTitle();
                if (realmGet$routeTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, realmGet$routeTitle, false);
                }
                String realmGet$routeDirection = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeDirection();
                if (realmGet$routeDirection != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, realmGet$routeDirection, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.routeColorColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeColor(), false);
            }
        }
    }

    /**
     * Like insert, but a matching key reuses that row instead of throwing, and every column is
     * rewritten. A null string is written as an explicit null, so the row ends up mirroring the
     * object. For example, a stored routeTag of "x" becomes null when the object's routeTag is
     * null.
     */
    public static long insertOrUpdate(Realm realm, BusRouteInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BusRouteInfo.class);
        long tableNativePtr = table.getNativePtr();
        BusRouteInfoColumnInfo columnInfo = (BusRouteInfoColumnInfo) realm.getSchema().getColumnInfo(BusRouteInfo.class);
        long pkColumnKey = columnInfo.routeKeyColKey;
        String primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) object).realmGet$routeKey();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created only when no row has this key. An existing row keeps its object
            // key and just has its columns overwritten below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$routeTag = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeTag();
        if (realmGet$routeTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeTagColKey, rowIndex, realmGet$routeTag, false);
        } else {
            // An explicit null is needed here because a reused row may still hold an older value;
            // insert can skip nulls only because its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.routeTagColKey, rowIndex, false);
        }
        String realmGet$routeTitle = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeTitle();
        if (realmGet$routeTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, realmGet$routeTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, false);
        }
        String realmGet$routeDirection = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeDirection();
        if (realmGet$routeDirection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, realmGet$routeDirection, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.routeColorColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeColor(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, using the same cache-based skipping as the bulk insert.
     * Duplicate keys within the batch resolve to the same row, and the last object written wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BusRouteInfo.class);
        long tableNativePtr = table.getNativePtr();
        BusRouteInfoColumnInfo columnInfo = (BusRouteInfoColumnInfo) realm.getSchema().getColumnInfo(BusRouteInfo.class);
        long pkColumnKey = columnInfo.routeKeyColKey;
        BusRouteInfo object = null;
        while (objects.hasNext()) {
            object = (BusRouteInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) object).realmGet$routeKey();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$routeTag = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeTag();
                if (realmGet$routeTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeTagColKey, rowIndex, realmGet$routeTag, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.routeTagColKey, rowIndex, false);
                }
                String realmGet$routeTitle = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeTitle();
                if (realmGet$routeTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, realmGet$routeTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, false);
                }
                String realmGet$routeDirection = ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeDirection();
                if (realmGet$routeDirection != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, realmGet$routeDirection, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.routeColorColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface)object).realmGet$routeColor(), false);
            }
        }
    }

    /**
     * Copies a managed object into a plain BusRouteInfo. It returns null for a null input or when
     * currentDepth exceeds maxDepth. The cache remembers the shallowest depth at which each source
     * has been copied. For example, a source first copied at depth 3 and met again at depth 1 is
     * refilled in the same instance, and its minDepth drops to 1. Met again at depth 2 after that,
     * it is returned unchanged.
     */
    public static BusRouteInfo createDetachedCopy(BusRouteInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BusRouteInfo unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BusRouteInfo)cachedObject.object;
            } else {
                unmanagedObject = (BusRouteInfo)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new BusRouteInfo();
            // The copy is cached before its fields are filled, so a reference loop reaching this
            // source again gets the same instance back.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface realmSource = (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) realmObject;
        Realm realmObjectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of all fields
        unmanagedCopy.realmSet$routeKey(realmSource.realmGet$routeKey());
        unmanagedCopy.realmSet$routeTag(realmSource.realmGet$routeTag());
        unmanagedCopy.realmSet$routeTitle(realmSource.realmGet$routeTitle());
        unmanagedCopy.realmSet$routeDirection(realmSource.realmGet$routeDirection());
        unmanagedCopy.realmSet$routeColor(realmSource.realmGet$routeColor());

        return unmanagedObject;
    }

    /**
     * Overwrites all five columns of an existing row with the source object's values and returns
     * the same proxy it was given. updateExistingTopLevelObject finds the target row through the
     * routeKey added to the builder, so that key must equal the key of the row being updated.
     */
    static BusRouteInfo update(Realm realm, BusRouteInfoColumnInfo columnInfo, BusRouteInfo realmObject, BusRouteInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(BusRouteInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.routeKeyColKey, realmObjectSource.realmGet$routeKey());
        builder.addString(columnInfo.routeTagColKey, realmObjectSource.realmGet$routeTag());
        builder.addString(columnInfo.routeTitleColKey, realmObjectSource.realmGet$routeTitle());
        builder.addString(columnInfo.routeDirectionColKey, realmObjectSource.realmGet$routeDirection());
        builder.addInteger(columnInfo.routeColorColKey, realmObjectSource.realmGet$routeColor());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run for this instance.
        return proxyState;
    }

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

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only if they point at the same row of the same table, in the same
        // Realm file, with the same frozen state and the same version. A live proxy and a frozen
        // proxy of one row are therefore unequal, as are frozen proxies taken at different
        // versions.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy aBusRouteInfo = (edu_iastate_MyState_modules_cyride_model_BusRouteInfoRealmProxy)o;

        BaseRealm otherRealm = aBusRouteInfo.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs ties equality to a snapshot of the file, not just to the file
        // path, so two instances of the same file read at different versions count as different.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBusRouteInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aBusRouteInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the same name that the schema lookups and INTERNAL_CLASS_NAME use for this table's
     * class.
     */
    public static String getSimpleClassName() {
        return "BusRouteInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BusRouteInfo";
    }
}
