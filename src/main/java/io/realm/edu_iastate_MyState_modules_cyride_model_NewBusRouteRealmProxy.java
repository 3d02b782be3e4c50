/*
 * Maps the NewBusRoute model onto one Realm table row: each accessor reads or writes a column
 * through the keys held in NewBusRouteColumnInfo, and the static methods move whole routes between
 * unmanaged objects, JSON and the database. A proxy learns its Realm, row and column info only
 * through realm$injectObjectContext, which reads the thread-local object context that
 * newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject fill just before constructing
 * it. The copy, insert and detach paths recurse into the stop and path lists through those types'
 * proxies, sharing one identity cache so an object reachable twice is handled once. routeKey is
 * the primary key: lookups by it decide between creating and updating a row, and it cannot be
 * reassigned on an existing object.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.cyride.model.BusRoutePath;
import edu.iastate.MyState.modules.cyride.model.NewBusRoute;
import edu.iastate.MyState.modules.cyride.model.NewStopLocation;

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

@SuppressWarnings("all")
public class edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy extends NewBusRoute
    implements RealmObjectProxy, edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface {

    /**
     * Resolves each persisted property name to its column key once, so every accessor can address
     * a column by a stored long instead of looking it up by name on each call.
     */
    static final class NewBusRouteColumnInfo extends ColumnInfo {
        /**
         * Each key holds whatever the schema assigned when this info was built; the copy
         * constructor and copy(ColumnInfo, ColumnInfo) carry all eight over unchanged.
         */
        long routeKeyColKey;
        long stopsColKey;
        long pathsColKey;
        long routeColorColKey;
        long routeTagColKey;
        long routeTitleColKey;
        long routeShortNameColKey;
        long routeDirectionColKey;

        NewBusRouteColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 matches the eight addColumnDetails calls below and the eight properties
            // declared in createExpectedObjectSchemaInfo; adding a property means raising all
            // three together.
            super(8);
            // Looks the class up by its internal name, the same string returned by
            // getSimpleClassName and held in ClassNameHelper, so renaming one without the others
            // breaks the lookup.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NewBusRoute");
            // Java field name and column name are passed identically for every property, so the
            // table columns carry the field names as they stand.
            this.routeKeyColKey = addColumnDetails("routeKey", "routeKey", objectSchemaInfo);
            this.stopsColKey = addColumnDetails("stops", "stops", objectSchemaInfo);
            this.pathsColKey = addColumnDetails("paths", "paths", objectSchemaInfo);
            this.routeColorColKey = addColumnDetails("routeColor", "routeColor", objectSchemaInfo);
            this.routeTagColKey = addColumnDetails("routeTag", "routeTag", objectSchemaInfo);
            this.routeTitleColKey = addColumnDetails("routeTitle", "routeTitle", objectSchemaInfo);
            this.routeShortNameColKey = addColumnDetails("routeShortName", "routeShortName", objectSchemaInfo);
            this.routeDirectionColKey = addColumnDetails("routeDirection", "routeDirection", objectSchemaInfo);
        }

        /**
         * The base constructor copies shared state and applies the mutability flag; copy(src,
         * this) then fills in the eight subclass keys that the base class does not know about.
         */
        NewBusRouteColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NewBusRouteColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume NewBusRouteColumnInfo on each side; handing in column info of
            // another model class fails here with a ClassCastException.
            final NewBusRouteColumnInfo src = (NewBusRouteColumnInfo) rawSrc;
            final NewBusRouteColumnInfo dst = (NewBusRouteColumnInfo) rawDst;
            dst.routeKeyColKey = src.routeKeyColKey;
            dst.stopsColKey = src.stopsColKey;
            dst.pathsColKey = src.pathsColKey;
            dst.routeColorColKey = src.routeColorColKey;
            dst.routeTagColKey = src.routeTagColKey;
            dst.routeTitleColKey = src.routeTitleColKey;
            dst.routeShortNameColKey = src.routeShortNameColKey;
            dst.routeDirectionColKey = src.routeDirectionColKey;
        }
    }

    /**
     * Shared by every builder call in createExpectedObjectSchemaInfo, for the class and for each
     * of its properties.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once at class load and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every accessor depends on it, so a proxy used before
     * injection fails on its first column access.
     */
    private NewBusRouteColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; once set it is never replaced, so a proxy
     * stays bound to the Realm and row it was built for.
     */
    private ProxyState<NewBusRoute> proxyState;
    /**
     * Built lazily by realmGet$stops and then reused; it wraps the row's native list, so writes
     * made through realmSet$stops land in the same list this wrapper reads.
     */
    private RealmList<NewStopLocation> stopsRealmList;
    /**
     * Lazy cache for the paths list, built and reused by realmGet$paths in the same way as
     * stopsRealmList.
     */
    private RealmList<BusRoutePath> pathsRealmList;

    /**
     * proxyState must already be non-null when this body runs, since it is dereferenced with no
     * check; marking construction finished switches every setter from its default-value branch to
     * its normal write branch.
     */
    edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the Realm, row, column info and construction options stored in the
     * thread's object context; the early return makes a second call a no-op.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The caller must have filled this context for the current thread before constructing the
        // proxy, as newProxyInstance does, or the values read here belong to another object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NewBusRouteColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<NewBusRoute>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields steer the construction-time branches of the
        // setters: false or a listed field makes those setters skip their default-value writes.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before each row read so use of a closed Realm or one on another thread
     * fails at once instead of reading the native row.
     */
    @SuppressWarnings("cast")
    public String realmGet$routeKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeKeyColKey);
    }

    /**
     * During construction the call is ignored because the key was already supplied when the row
     * was created, as createObjectInternal and createRowWithPrimaryKey do; after construction
     * every call throws, even with the current value.
     */
    public void realmSet$routeKey(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be used at the object initialization.
            return;
        }

        // This is a primary key field and cannot be changed after the object has been created.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'routeKey' cannot be changed after object was created.");
    }

    /**
     * Returns the same wrapper on every call after the first, so list handles obtained earlier
     * stay valid and see later changes to the row.
     */
    @SuppressWarnings("cast")
    public RealmList<NewStopLocation> realmGet$stops() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (stopsRealmList != null) {
            return stopsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.stopsColKey);
            stopsRealmList = new RealmList<NewStopLocation>(NewStopLocation.class, osList, proxyState.getRealm$realm());
            return stopsRealmList;
        }
    }

    /**
     * Writes the stops link list; during construction it acts only if defaults are accepted and
     * the field is not excluded, and then turns an unmanaged list into managed items before
     * linking.
     */
    public void realmSet$stops(RealmList<NewStopLocation> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("stops")) {
                return;
            }
            // A managed list already holds Realm rows; an unmanaged one is rebuilt so each item
            // becomes managed, because only managed objects have object keys to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<NewStopLocation> original = value;
                value = new RealmList<NewStopLocation>();
                for (NewStopLocation item : original) {
                    // Null items and already-managed items are kept as they are; only unmanaged
                    // items are written, through copyToRealmOrUpdate, which matches existing rows
                    // by primary key.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // The construction branch falls through to here, so both cases share the link-writing code
        // below.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.stopsColKey);
        // Equal sizes overwrite links in place by position; otherwise the list is emptied and
        // rebuilt. With 3 stored links and 3 new items, positions 0 to 2 are reset; with 2 new
        // items, all 3 are removed and 2 appended.
        if (value != null && value.size() == links.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                NewStopLocation linkedObject = value.get(i);
                // Each item is checked before its key is read, since the cast on the next line
                // needs a managed proxy belonging to this Realm.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            links.removeAll();
            // A null value leaves the list empty rather than throwing, so null and an empty list
            // store the same thing.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                NewStopLocation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<BusRoutePath> realmGet$paths() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pathsRealmList != null) {
            return pathsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pathsColKey);
            pathsRealmList = new RealmList<BusRoutePath>(BusRoutePath.class, osList, proxyState.getRealm$realm());
            return pathsRealmList;
        }
    }

    /**
     * Mirrors realmSet$stops, with one difference: unmanaged path items are written with
     * copyToRealm instead of copyToRealmOrUpdate.
     */
    public void realmSet$paths(RealmList<BusRoutePath> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("paths")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<BusRoutePath> original = value;
                value = new RealmList<BusRoutePath>();
                for (BusRoutePath item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.pathsColKey);
        // Same in-place overwrite versus clear-and-rebuild choice as for stops; a null value ends
        // with an empty list.
        if (value != null && value.size() == links.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                BusRoutePath linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                BusRoutePath linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * The column stores a 64-bit integer; the cast keeps only the low 32 bits, so it returns what
     * the int setters wrote.
     */
    @SuppressWarnings("cast")
    public int realmGet$routeColor() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.routeColorColKey);
    }

    /**
     * The column is required, so unlike the string setters there is no null branch; an int always
     * widens to a long without loss.
     */
    public void realmSet$routeColor(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the table with the final flag set to true, marking the value as a
            // default given at construction rather than a later change.
            row.getTable().setLong(columnInfo.routeColorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction the write goes through the row, after the same validity check the
        // getters use.
        proxyState.getRow$realm().setLong(columnInfo.routeColorColKey, value);
    }

    /**
     * May return null, since routeTag is a nullable column.
     */
    @SuppressWarnings("cast")
    public String realmGet$routeTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeTagColKey);
    }

    /**
     * Null is stored with setNull in both branches rather than passed on to setString.
     */
    public void realmSet$routeTag(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The true flag marks this as a default value set during construction, as in the
                // routeColor setter.
                row.getTable().setNull(columnInfo.routeTagColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.routeTagColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeTagColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.routeTagColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$routeTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeTitleColKey);
    }

    /**
     * Same construction-time and normal-write branches as realmSet$routeTag, targeting routeTitle.
     */
    public void realmSet$routeTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.routeTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.routeTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.routeTitleColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$routeShortName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeShortNameColKey);
    }

    /**
     * Same pattern as the other nullable string setters: null becomes setNull, any other value
     * setString.
     */
    public void realmSet$routeShortName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.routeShortNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.routeShortNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeShortNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.routeShortNameColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$routeDirection() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeDirectionColKey);
    }

    /**
     * Last of the nullable string setters; it behaves like realmSet$routeTag but writes
     * routeDirection.
     */
    public void realmSet$routeDirection(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.routeDirectionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.routeDirectionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeDirectionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.routeDirectionColKey, value);
    }

    /**
     * Declares the schema this class expects: the counts 8 and 0 size the builder for eight
     * persisted properties and no computed ones.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "NewBusRoute", false, 8, 0);
        // The three flags are primary key, indexed and required: routeKey is the primary key but
        // not required, which is why the JSON and insert paths all handle a null key.
        builder.addPersistedProperty(NO_ALIAS, "routeKey", RealmFieldType.STRING, true, false, false);
        // Link lists name their target tables by internal class name, so stops and paths hold rows
        // of NewStopLocation and BusRoutePath.
        builder.addPersistedLinkProperty(NO_ALIAS, "stops", RealmFieldType.LIST, "NewStopLocation");
        builder.addPersistedLinkProperty(NO_ALIAS, "paths", RealmFieldType.LIST, "BusRoutePath");
        // routeColor is the only required property, matching the JSON readers, which reject null
        // for it.
        builder.addPersistedProperty(NO_ALIAS, "routeColor", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "routeTag", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "routeTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "routeShortName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "routeDirection", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, so every call sees the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from the given schema; the keys it resolves depend on that schema.
     */
    public static NewBusRouteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NewBusRouteColumnInfo(schemaInfo);
    }

    /**
     * Must match the name used in NewBusRouteColumnInfo and createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "NewBusRoute";
    }

    /**
     * Exposes the internal class name as a compile-time constant, the same value
     * getSimpleClassName returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "NewBusRoute";
    }

    /**
     * Creates or updates a managed NewBusRoute from a JSONObject inside the caller's write. With
     * update set it first looks for an existing row by routeKey; otherwise, or on no match, it
     * creates a row with the JSON key, then applies each JSON field present.
     */
    @SuppressWarnings("cast")
    public static NewBusRoute createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized 2 because stops and paths are the only fields that can be excluded from
        // construction defaults.
        final List<String> excludeFields = new ArrayList<String>(2);
        NewBusRoute obj = null;
        if (update) {
            Table table = realm.getTable(NewBusRoute.class);
            final NewBusRouteColumnInfo columnInfo = (NewBusRouteColumnInfo) realm.getSchema().getColumnInfo(NewBusRoute.class);
            long pkColumnKey = columnInfo.routeKeyColKey;
            long colKey = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for an absent key, so a
            // missing routeKey is looked up as a null key here; if none matches, the creation
            // branch below then throws.
            if (json.isNull("routeKey")) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                String routeKey = (String) json.getString("routeKey");
                colKey = table.findFirstString(pkColumnKey, routeKey);
            }
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so construction keeps the stored row values;
                    // clearing in finally keeps a failed construction from leaving this row in the
                    // thread's context for the next proxy.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(NewBusRoute.class), false, Collections.<String> emptyList());
                    obj = new io.realm.edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key; a new row is created with the
        // key from the JSON.
        if (obj == null) {
            // Lists present in the JSON are excluded from construction defaults because they are
            // filled from the JSON just below.
            if (json.has("stops")) {
                excludeFields.add("stops");
            }
            if (json.has("paths")) {
                excludeFields.add("paths");
            }
            if (json.has("routeKey")) {
                if (json.isNull("routeKey")) {
                    obj = (io.realm.edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy) realm.createObjectInternal(NewBusRoute.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy) realm.createObjectInternal(NewBusRoute.class, json.getString("routeKey"), true, excludeFields);
                }
            } else {
                // Creation needs the key up front, so a JSON object without routeKey is rejected
                // before anything is written for this route.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'routeKey'.");
            }
        }

        // Both branches end with a proxy, so the field writes below go through the managed
        // setters.
        final edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface objProxy = (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) obj;
        if (json.has("stops")) {
            if (json.isNull("stops")) {
                objProxy.realmSet$stops(null);
            } else {
                // The existing list is emptied and refilled, so the JSON array replaces the stored
                // stops; each element is created or updated through the stop proxy with the same
                // update flag.
                objProxy.realmGet$stops().clear();
                JSONArray array = json.getJSONArray("stops");
                for (int i = 0; i < array.length(); i++) {
                    NewStopLocation item = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$stops().add(item);
                }
            }
        }
        if (json.has("paths")) {
            if (json.isNull("paths")) {
                objProxy.realmSet$paths(null);
            } else {
                // Same replacement for paths: the stored list is cleared, then each JSON element
                // is created or updated through the path proxy.
                objProxy.realmGet$paths().clear();
                JSONArray array = json.getJSONArray("paths");
                for (int i = 0; i < array.length(); i++) {
                    BusRoutePath item = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$paths().add(item);
                }
            }
        }
        // An absent routeColor leaves the stored value alone; an explicit null throws because the
        // column is required. Fields before this one are already written when it throws.
        if (json.has("routeColor")) {
            if (json.isNull("routeColor")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'routeColor' to null.");
            } else {
                objProxy.realmSet$routeColor((int) json.getInt("routeColor"));
            }
        }
        // For each nullable string, an absent key keeps the stored value while an explicit null
        // clears it.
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
        if (json.has("routeShortName")) {
            if (json.isNull("routeShortName")) {
                objProxy.realmSet$routeShortName(null);
            } else {
                objProxy.realmSet$routeShortName((String) json.getString("routeShortName"));
            }
        }
        if (json.has("routeDirection")) {
            if (json.isNull("routeDirection")) {
                objProxy.realmSet$routeDirection(null);
            } else {
                objProxy.realmSet$routeDirection((String) json.getString("routeDirection"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged NewBusRoute, then copies it into the
     * Realm in one call. The stream cannot be rewound, so the key check waits until the whole
     * object has been read.
     */
    @SuppressWarnings("cast")
    public static NewBusRoute createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain NewBusRoute, not this proxy, so the setters below fill its fields rather
        // than a row, and setting routeKey on it does not throw.
        final NewBusRoute obj = new NewBusRoute();
        final edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface objProxy = (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("routeKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeKey(null);
                }
                // Set even for a null key, since a null routeKey is a legal value.
                jsonHasPrimaryKey = true;
            } else if (name.equals("stops")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$stops(null);
                } else {
                    // A fresh empty list is assigned before reading, so the JSON array replaces
                    // any earlier stops value; each element is parsed by the stop proxy from the
                    // same reader position.
                    objProxy.realmSet$stops(new RealmList<NewStopLocation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        NewStopLocation item = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$stops().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("paths")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$paths(null);
                } else {
                    // Same pattern for paths: a new list, then one element per array entry from
                    // the path proxy.
                    objProxy.realmSet$paths(new RealmList<BusRoutePath>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BusRoutePath item = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$paths().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("routeColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before the exception is thrown, leaving the
                    // reader past this value.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'routeColor' to null.");
                } else {
                    objProxy.realmSet$routeColor((int) reader.nextInt());
                }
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
            } else if (name.equals("routeShortName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeShortName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeShortName(null);
                }
            } else if (name.equals("routeDirection")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeDirection((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeDirection(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra JSON fields
                // are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"routeTitle":"X"} is read to the end and then rejected here, and this route is
        // never copied into the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'routeKey'.");
        }
        // copyToRealmOrUpdate matches on routeKey, so a stream naming an existing key updates that
        // row instead of failing.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy for an existing row by filling the thread's object context, constructing, and
     * clearing it again; defaults are refused so the row keeps its stored values.
     */
    static edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(NewBusRoute.class), false, Collections.<String> emptyList());
        final edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy obj = new edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed NewBusRoute for object: a live managed object from this Realm file is
     * returned as is, one from another thread is rejected, and anything else is updated onto the
     * row with the same key or copied as a new row.
     */
    public static NewBusRoute copyOrUpdate(Realm realm, NewBusRouteColumnInfo columnInfo, NewBusRoute object, boolean update, java.util.Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before the path, so an object from another thread fails
                // even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object is already managed here, so
                // nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts, so an object reached twice
        // in one graph gives the same result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NewBusRoute) cachedRealmObject;
        }

        NewBusRoute realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(NewBusRoute.class);
            long pkColumnKey = columnInfo.routeKeyColKey;
            long colKey = Table.NO_MATCH;
            String value = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeKey();
            // A null key is looked up with findFirstNull, since null is a legal primary key value
            // here.
            if (value == null) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstString(pkColumnKey, value);
            }
            // Example with update true: key "A" found goes to update; key "B" not found turns
            // canUpdate off, so copy runs and still passes update to nested items.
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy();
                    // The proxy is cached before update runs, so links that lead back to this
                    // object resolve to it instead of recursing without end.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject: scalar fields and the key go into one builder call, the
     * proxy is cached, and the two lists are then filled with managed items.
     */
    public static NewBusRoute copy(Realm realm, NewBusRouteColumnInfo columnInfo, NewBusRoute newObject, boolean update, java.util.Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NewBusRoute) cachedRealmObject;
        }

        final edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) newObject;
        Table table = realm.getTable(NewBusRoute.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.routeKeyColKey, realmObjectSource.realmGet$routeKey());
        // routeColor is always written; the string fields pass their values as they are, null
        // included.
        builder.addInteger(columnInfo.routeColorColKey, realmObjectSource.realmGet$routeColor());
        builder.addString(columnInfo.routeTagColKey, realmObjectSource.realmGet$routeTag());
        builder.addString(columnInfo.routeTitleColKey, realmObjectSource.realmGet$routeTitle());
        builder.addString(columnInfo.routeShortNameColKey, realmObjectSource.realmGet$routeShortName());
        builder.addString(columnInfo.routeDirectionColKey, realmObjectSource.realmGet$routeDirection());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy exists before any list is touched, so cycles that lead back here find it in
        // the cache.
        edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<NewStopLocation> stopsList = realmObjectSource.realmGet$stops();
        if (stopsList != null) {
            RealmList<NewStopLocation> stopsRealmList = realmObjectCopy.realmGet$stops();
            // The list belongs to a row created a moment ago; clearing first makes the result hold
            // exactly the source items in source order.
            stopsRealmList.clear();
            for (int i = 0; i < stopsList.size(); i++) {
                NewStopLocation stopsItem = stopsList.get(i);
                // Items already copied in this pass are reused from the cache; others are copied
                // or updated recursively with the same update flag and shared cache.
                NewStopLocation cachestops = (NewStopLocation) cache.get(stopsItem);
                if (cachestops != null) {
                    stopsRealmList.add(cachestops);
                } else {
                    stopsRealmList.add(edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.NewStopLocationColumnInfo) realm.getSchema().getColumnInfo(NewStopLocation.class), stopsItem, update, cache, flags));
                }
            }
        }

        RealmList<BusRoutePath> pathsList = realmObjectSource.realmGet$paths();
        // A null source list skips this block and leaves the new row's paths list empty.
        if (pathsList != null) {
            RealmList<BusRoutePath> pathsRealmList = realmObjectCopy.realmGet$paths();
            pathsRealmList.clear();
            for (int i = 0; i < pathsList.size(); i++) {
                BusRoutePath pathsItem = pathsList.get(i);
                BusRoutePath cachepaths = (BusRoutePath) cache.get(pathsItem);
                if (cachepaths != null) {
                    pathsRealmList.add(cachepaths);
                } else {
                    pathsRealmList.add(edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.BusRoutePathColumnInfo) realm.getSchema().getColumnInfo(BusRoutePath.class), pathsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one unmanaged route straight into the table and returns its object key; unlike
     * insertOrUpdate it refuses a routeKey that already exists.
     */
    public static long insert(Realm realm, NewBusRoute object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // An object already managed in this Realm file is not written again; its existing key
            // is returned.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(NewBusRoute.class);
        long tableNativePtr = table.getNativePtr();
        NewBusRouteColumnInfo columnInfo = (NewBusRouteColumnInfo) realm.getSchema().getColumnInfo(NewBusRoute.class);
        long pkColumnKey = columnInfo.routeKeyColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeKey();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A matching key means the route already exists, and plain insert reports that as a
            // duplicate primary key instead of overwriting.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the lists are written, so a nested item that links back to this
        // route reuses the row.
        cache.put(object, rowIndex);
        RealmList<NewStopLocation> stopsList = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$stops();
        if (stopsList != null) {
            OsList stopsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stopsColKey);
            // Each stop is linked by object key, inserting it first unless this pass already did.
            for (NewStopLocation stopsItem : stopsList) {
                Long cacheItemIndexstops = cache.get(stopsItem);
                if (cacheItemIndexstops == null) {
                    cacheItemIndexstops = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insert(realm, stopsItem, cache);
                }
                stopsOsList.addRow(cacheItemIndexstops);
            }
        }

        RealmList<BusRoutePath> pathsList = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$paths();
        if (pathsList != null) {
            OsList pathsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pathsColKey);
            for (BusRoutePath pathsItem : pathsList) {
                Long cacheItemIndexpaths = cache.get(pathsItem);
                if (cacheItemIndexpaths == null) {
                    cacheItemIndexpaths = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insert(realm, pathsItem, cache);
                }
                pathsOsList.addRow(cacheItemIndexpaths);
            }
        }

        // The final false means these are ordinary writes, not construction defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.routeColorColKey, rowIndex, (long)((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeColor(), false);
        String realmGet$routeTag = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeTag();
        // Null strings are skipped: the row was just created, so those columns hold no value yet.
        if (realmGet$routeTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeTagColKey, rowIndex, realmGet$routeTag, false);
        }
        String realmGet$routeTitle = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeTitle();
        if (realmGet$routeTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, realmGet$routeTitle, false);
        }
        String realmGet$routeShortName = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeShortName();
        if (realmGet$routeShortName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeShortNameColKey, rowIndex, realmGet$routeShortName, false);
        }
        String realmGet$routeDirection = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeDirection();
        if (realmGet$routeDirection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, realmGet$routeDirection, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, column info and key column are resolved once, then each route
     * runs the same steps as the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(NewBusRoute.class);
        long tableNativePtr = table.getNativePtr();
        NewBusRouteColumnInfo columnInfo = (NewBusRouteColumnInfo) realm.getSchema().getColumnInfo(NewBusRoute.class);
        long pkColumnKey = columnInfo.routeKeyColKey;
        NewBusRoute object = null;
        while (objects.hasNext()) {
            object = (NewBusRoute) objects.next();
            // Objects already cached in this pass are skipped, so duplicates in the iterator or in
            // nested links are written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Managed objects of this Realm are only recorded in the cache, so links
                        // from other routes can point at them.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeKey();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // As in the single insert, a key that already exists aborts with a duplicate
                    // primary key error.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                RealmList<NewStopLocation> stopsList = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$stops();
                if (stopsList != null) {
                    OsList stopsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stopsColKey);
                    for (NewStopLocation stopsItem : stopsList) {
                        Long cacheItemIndexstops = cache.get(stopsItem);
                        if (cacheItemIndexstops == null) {
                            cacheItemIndexstops = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insert(realm, stopsItem, cache);
                        }
                        stopsOsList.addRow(cacheItemIndexstops);
                    }
                }

                RealmList<BusRoutePath> pathsList = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$paths();
                if (pathsList != null) {
                    OsList pathsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pathsColKey);
                    for (BusRoutePath pathsItem : pathsList) {
                        Long cacheItemIndexpaths = cache.get(pathsItem);
                        if (cacheItemIndexpaths == null) {
                            cacheItemIndexpaths = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insert(realm, pathsItem, cache);
                        }
                        pathsOsList.addRow(cacheItemIndexpaths);
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.routeColorColKey, rowIndex, (long)((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeColor(), false);
                String realmGet$routeTag = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeTag();
                if (realmGet$routeTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeTagColKey, rowIndex, realmGet$routeTag, false);
                }
                String realmGet$routeTitle = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeTitle();
                if (realmGet$routeTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, realmGet$routeTitle, false);
                }
                String realmGet$routeShortName = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeShortName();
                if (realmGet$routeShortName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeShortNameColKey, rowIndex, realmGet$routeShortName, false);
                }
                String realmGet$routeDirection = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeDirection();
                if (realmGet$routeDirection != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, realmGet$routeDirection, false);
                }
            }
        }
    }

    /**
     * Writes one route and returns its object key, creating the row when routeKey is new and
     * overwriting every field when it exists.
     */
    public static long insertOrUpdate(Realm realm, NewBusRoute object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(NewBusRoute.class);
        long tableNativePtr = table.getNativePtr();
        NewBusRouteColumnInfo columnInfo = (NewBusRouteColumnInfo) realm.getSchema().getColumnInfo(NewBusRoute.class);
        long pkColumnKey = columnInfo.routeKeyColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeKey();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Unlike insert, a found key is reused rather than rejected.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        OsList stopsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stopsColKey);
        RealmList<NewStopLocation> stopsList = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$stops();
        // Stored and new stop lists of equal size are overwritten by position; otherwise the
        // stored list is cleared and rebuilt. A null list ends up empty.
        if (stopsList != null && stopsList.size() == stopsOsList.size()) {
            int objects = stopsList.size();
            for (int i = 0; i < objects; i++) {
                NewStopLocation stopsItem = stopsList.get(i);
                Long cacheItemIndexstops = cache.get(stopsItem);
                if (cacheItemIndexstops == null) {
                    // Nested stops go through insertOrUpdate too, so existing stop rows are
                    // updated rather than rejected.
                    cacheItemIndexstops = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insertOrUpdate(realm, stopsItem, cache);
                }
                stopsOsList.setRow(i, cacheItemIndexstops);
            }
        } else {
            stopsOsList.removeAll();
            if (stopsList != null) {
                for (NewStopLocation stopsItem : stopsList) {
                    Long cacheItemIndexstops = cache.get(stopsItem);
                    if (cacheItemIndexstops == null) {
                        cacheItemIndexstops = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insertOrUpdate(realm, stopsItem, cache);
                    }
                    stopsOsList.addRow(cacheItemIndexstops);
                }
            }
        }

        // Same in-place or rebuild choice for paths, with nested paths also written through
        // insertOrUpdate.
        OsList pathsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pathsColKey);
        RealmList<BusRoutePath> pathsList = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$paths();
        if (pathsList != null && pathsList.size() == pathsOsList.size()) {
            int objects = pathsList.size();
            for (int i = 0; i < objects; i++) {
                BusRoutePath pathsItem = pathsList.get(i);
                Long cacheItemIndexpaths = cache.get(pathsItem);
                if (cacheItemIndexpaths == null) {
                    cacheItemIndexpaths = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insertOrUpdate(realm, pathsItem, cache);
                }
                pathsOsList.setRow(i, cacheItemIndexpaths);
            }
        } else {
            pathsOsList.removeAll();
            if (pathsList != null) {
                for (BusRoutePath pathsItem : pathsList) {
                    Long cacheItemIndexpaths = cache.get(pathsItem);
                    if (cacheItemIndexpaths == null) {
                        cacheItemIndexpaths = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insertOrUpdate(realm, pathsItem, cache);
                    }
                    pathsOsList.addRow(cacheItemIndexpaths);
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.routeColorColKey, rowIndex, (long)((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeColor(), false);
        String realmGet$routeTag = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeTag();
        // On an existing row a null string is written as null explicitly, so stale values from the
        // earlier row do not survive the update.
        if (realmGet$routeTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeTagColKey, rowIndex, realmGet$routeTag, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeTagColKey, rowIndex, false);
        }
        String realmGet$routeTitle = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeTitle();
        if (realmGet$routeTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, realmGet$routeTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, false);
        }
        String realmGet$routeShortName = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeShortName();
        if (realmGet$routeShortName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeShortNameColKey, rowIndex, realmGet$routeShortName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeShortNameColKey, rowIndex, false);
        }
        String realmGet$routeDirection = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeDirection();
        if (realmGet$routeDirection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, realmGet$routeDirection, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: each route not already in the cache gets the same
     * create-or-overwrite treatment as the single call.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(NewBusRoute.class);
        long tableNativePtr = table.getNativePtr();
        NewBusRouteColumnInfo columnInfo = (NewBusRouteColumnInfo) realm.getSchema().getColumnInfo(NewBusRoute.class);
        long pkColumnKey = columnInfo.routeKeyColKey;
        NewBusRoute object = null;
        while (objects.hasNext()) {
            object = (NewBusRoute) objects.next();
            // Routes handled earlier in this pass are skipped; managed routes of this Realm only
            // have their key recorded.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeKey();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                OsList stopsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stopsColKey);
                RealmList<NewStopLocation> stopsList = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$stops();
                if (stopsList != null && stopsList.size() == stopsOsList.size()) {
                    int objectsSize = stopsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        NewStopLocation stopsItem = stopsList.get(i);
                        Long cacheItemIndexstops = cache.get(stopsItem);
                        if (cacheItemIndexstops == null) {
                            cacheItemIndexstops = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insertOrUpdate(realm, stopsItem, cache);
                        }
                        stopsOsList.setRow(i, cacheItemIndexstops);
                    }
                } else {
                    stopsOsList.removeAll();
                    if (stopsList != null) {
                        for (NewStopLocation stopsItem : stopsList) {
                            Long cacheItemIndexstops = cache.get(stopsItem);
                            if (cacheItemIndexstops == null) {
                                cacheItemIndexstops = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.insertOrUpdate(realm, stopsItem, cache);
                            }
                            stopsOsList.addRow(cacheItemIndexstops);
                        }
                    }
                }

                OsList pathsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pathsColKey);
                RealmList<BusRoutePath> pathsList = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$paths();
                // Same positional overwrite versus rebuild rule for paths as in the single
                // insertOrUpdate.
                if (pathsList != null && pathsList.size() == pathsOsList.size()) {
                    int objectsSize = pathsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        BusRoutePath pathsItem = pathsList.get(i);
                        Long cacheItemIndexpaths = cache.get(pathsItem);
                        if (cacheItemIndexpaths == null) {
                            cacheItemIndexpaths = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insertOrUpdate(realm, pathsItem, cache);
                        }
                        pathsOsList.setRow(i, cacheItemIndexpaths);
                    }
                } else {
                    pathsOsList.removeAll();
                    if (pathsList != null) {
                        for (BusRoutePath pathsItem : pathsList) {
                            Long cacheItemIndexpaths = cache.get(pathsItem);
                            if (cacheItemIndexpaths == null) {
                                cacheItemIndexpaths = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.insertOrUpdate(realm, pathsItem, cache);
                            }
                            pathsOsList.addRow(cacheItemIndexpaths);
                        }
                    }
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.routeColorColKey, rowIndex, (long)((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeColor(), false);
                String realmGet$routeTag = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeTag();
                // Explicit nulls clear stale values on rows that already existed.
                if (realmGet$routeTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeTagColKey, rowIndex, realmGet$routeTag, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.routeTagColKey, rowIndex, false);
                }
                String realmGet$routeTitle = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeTitle();
                if (realmGet$routeTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, realmGet$routeTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.routeTitleColKey, rowIndex, false);
                }
                String realmGet$routeShortName = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeShortName();
                if (realmGet$routeShortName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeShortNameColKey, rowIndex, realmGet$routeShortName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.routeShortNameColKey, rowIndex, false);
                }
                String realmGet$routeDirection = ((edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) object).realmGet$routeDirection();
                if (realmGet$routeDirection != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, realmGet$routeDirection, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.routeDirectionColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns an unmanaged copy of a managed route, following links down to maxDepth. The cache
     * holds each copy with the smallest depth it was reached at, so shared or cyclic objects are
     * copied once but filled deep enough.
     */
    public static NewBusRoute createDetachedCopy(NewBusRoute realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for a null source, there is no copy and the caller stores
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NewBusRoute unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new NewBusRoute();
            // The copy is cached before its lists are filled, so a cycle back to this route
            // returns the copy under construction.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (NewBusRoute) cachedObject.object;
            }
            unmanagedObject = (NewBusRoute) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface realmSource = (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of routeKey
        unmanagedCopy.realmSet$routeKey(realmSource.realmGet$routeKey());

        // Deep copy of stops
        if (currentDepth == maxDepth) {
            // At the depth limit lists are set to null rather than empty, so their items are not
            // copied.
            unmanagedCopy.realmSet$stops(null);
        } else {
            RealmList<NewStopLocation> managedstopsList = realmSource.realmGet$stops();
            RealmList<NewStopLocation> unmanagedstopsList = new RealmList<NewStopLocation>();
            unmanagedCopy.realmSet$stops(unmanagedstopsList);
            int nextDepth = currentDepth + 1;
            // The managed getter never returns null, so size() is safe here.
            int size = managedstopsList.size();
            for (int i = 0; i < size; i++) {
                // Children are copied one level deeper through the stop proxy with the shared
                // cache.
                NewStopLocation item = edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.createDetachedCopy(managedstopsList.get(i), nextDepth, maxDepth, cache);
                unmanagedstopsList.add(item);
            }
        }

        // Deep copy of paths
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$paths(null);
        } else {
            RealmList<BusRoutePath> managedpathsList = realmSource.realmGet$paths();
            RealmList<BusRoutePath> unmanagedpathsList = new RealmList<BusRoutePath>();
            unmanagedCopy.realmSet$paths(unmanagedpathsList);
            int nextDepth = currentDepth + 1;
            int size = managedpathsList.size();
            for (int i = 0; i < size; i++) {
                // Paths follow the same depth rule, each copied through the path proxy one level
                // deeper.
                BusRoutePath item = edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.createDetachedCopy(managedpathsList.get(i), nextDepth, maxDepth, cache);
                unmanagedpathsList.add(item);
            }
        }

        // Deep copy of routeColor
        unmanagedCopy.realmSet$routeColor(realmSource.realmGet$routeColor());

        // Deep copy of routeTag
        unmanagedCopy.realmSet$routeTag(realmSource.realmGet$routeTag());

        // Deep copy of routeTitle
        unmanagedCopy.realmSet$routeTitle(realmSource.realmGet$routeTitle());

        // Deep copy of routeShortName
        unmanagedCopy.realmSet$routeShortName(realmSource.realmGet$routeShortName());

        // Deep copy of routeDirection
        unmanagedCopy.realmSet$routeDirection(realmSource.realmGet$routeDirection());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, passing both
     * lists as lists of managed items, and returns realmObject.
     */
    static NewBusRoute update(Realm realm, NewBusRouteColumnInfo columnInfo, NewBusRoute realmObject, NewBusRoute newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxyInterface) newObject;
        Table table = realm.getTable(NewBusRoute.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.routeKeyColKey, realmObjectSource.realmGet$routeKey());

        // Add all non-"object reference" fields - Special Case for RealmList
        // Create a standalone list that we can check to see if it contains objects when doing the diff
        RealmList<NewStopLocation> stopsList = realmObjectSource.realmGet$stops();
        if (stopsList != null) {
            RealmList<NewStopLocation> stopsManagedCopy = new RealmList<NewStopLocation>();
            for (int i = 0; i < stopsList.size(); i++) {
                NewStopLocation stopsItem = stopsList.get(i);
                // Cached items are reused; others are copied or updated recursively with update
                // forced to true.
                NewStopLocation cachestops = (NewStopLocation) cache.get(stopsItem);
                if (cachestops != null) {
                    stopsManagedCopy.add(cachestops);
                } else {
                    stopsManagedCopy.add(edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_NewStopLocationRealmProxy.NewStopLocationColumnInfo) realm.getSchema().getColumnInfo(NewStopLocation.class), stopsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.stopsColKey, stopsManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored stops are cleared.
            builder.addObjectList(columnInfo.stopsColKey, new RealmList<NewStopLocation>());
        }

        // Add all non-"object reference" fields - Special Case for RealmList
        // Create a standalone list that we can check to see if it contains objects when doing the diff
        RealmList<BusRoutePath> pathsList = realmObjectSource.realmGet$paths();
        if (pathsList != null) {
            RealmList<BusRoutePath> pathsManagedCopy = new RealmList<BusRoutePath>();
            for (int i = 0; i < pathsList.size(); i++) {
                BusRoutePath pathsItem = pathsList.get(i);
                BusRoutePath cachepaths = (BusRoutePath) cache.get(pathsItem);
                if (cachepaths != null) {
                    pathsManagedCopy.add(cachepaths);
                } else {
                    pathsManagedCopy.add(edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_BusRoutePathRealmProxy.BusRoutePathColumnInfo) realm.getSchema().getColumnInfo(BusRoutePath.class), pathsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.pathsColKey, pathsManagedCopy);
        } else {
            // As for stops, a null paths list clears the stored list.
            builder.addObjectList(columnInfo.pathsColKey, new RealmList<BusRoutePath>());
        }

        builder.addInteger(columnInfo.routeColorColKey, realmObjectSource.realmGet$routeColor());
        builder.addString(columnInfo.routeTagColKey, realmObjectSource.realmGet$routeTag());
        builder.addString(columnInfo.routeTitleColKey, realmObjectSource.realmGet$routeTitle());
        builder.addString(columnInfo.routeShortNameColKey, realmObjectSource.realmGet$routeShortName());
        builder.addString(columnInfo.routeDirectionColKey, realmObjectSource.realmGet$routeDirection());

        // Applies every collected value to the existing row in one builder call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Exposes the Realm and row binding that the static helpers read to get object keys and Realm
     * paths.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm file path, table name and object key with the usual 17 and 31 factors; the
     * key is folded to 32 bits by XOR of its halves. The version is left out, so an object keeps
     * its hash across changes.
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
     * Two proxies are equal only if they share Realm file path, frozen state, Realm version, table
     * name and object key. Example: the same row read from a frozen Realm and from a live one is
     * not equal, because the frozen check fails.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy aNewBusRoute = (edu_iastate_MyState_modules_cyride_model_NewBusRouteRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aNewBusRoute.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing versions keeps objects read at different versions of one file from comparing
        // equal, even for the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNewBusRoute.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aNewBusRoute.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
