/*
 * Maps the Prediction model onto a database row. It does so through a Prediction subclass whose
 * getters and setters read and write columns via ProxyState, plus static helpers that describe the
 * table and move Prediction objects in and out of a Realm. Column keys are resolved once into
 * PredictionColumnInfo and shared by every accessor and bulk writer. A proxy must be built while a
 * thread-local object context is set, because realm$injectObjectContext pulls its realm, row and
 * flags from it. Objects enter through JSON, object copies or the native insert paths, and leave
 * through createDetachedCopy. The four link fields are handed to the matching proxies of Pattern,
 * Route, Vehicle and Stop, with a cache map carried through the recursion so that shared or
 * circular references are written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.cyride.model.Pattern;
import edu.iastate.MyState.modules.cyride.model.Prediction;
import edu.iastate.MyState.modules.cyride.model.Route;
import edu.iastate.MyState.modules.cyride.model.Stop;
import edu.iastate.MyState.modules.cyride.model.Vehicle;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed view of one Prediction row. Every accessor first checks that the owning realm is still
 * valid for the calling thread, then reads or writes the row through proxyState. The id column is
 * the primary key, so it is fixed when the row is created and is never written through a setter
 * afterwards.
 */
public class edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy extends Prediction
    implements RealmObjectProxy, edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface {

    /**
     * Holds the native column key for each of the seven persisted fields of the Prediction table.
     * The capacity passed to super must equal the number of addColumnDetails calls, and each key
     * field must also be carried over in copy(ColumnInfo, ColumnInfo).
     */
    static final class PredictionColumnInfo extends ColumnInfo {
        /**
         * One key per persisted field; accessors and the native insert paths use these keys
         * instead of looking columns up by name on each access.
         */
        long idColKey;
        long patternColKey;
        long routeColKey;
        long isSchedulePredictionColKey;
        long secondsToArrivalColKey;
        long vehicleColKey;
        long stopColKey;

        /**
         * Looks up each key by property name in the live schema of the class named Prediction, the
         * same internal name used by createExpectedObjectSchemaInfo and ClassNameHelper.
         */
        PredictionColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Prediction");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.patternColKey = addColumnDetails("pattern", "pattern", objectSchemaInfo);
            this.routeColKey = addColumnDetails("route", "route", objectSchemaInfo);
            this.isSchedulePredictionColKey = addColumnDetails("isSchedulePrediction", "isSchedulePrediction", objectSchemaInfo);
            this.secondsToArrivalColKey = addColumnDetails("secondsToArrival", "secondsToArrival", objectSchemaInfo);
            this.vehicleColKey = addColumnDetails("vehicle", "vehicle", objectSchemaInfo);
            this.stopColKey = addColumnDetails("stop", "stop", objectSchemaInfo);
        }

        /**
         * Clones src with the requested mutability; the base constructor handles shared state and
         * copy(src, this) fills in the per-field keys.
         */
        PredictionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used by the base class to produce a mutable or immutable clone of this column info.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PredictionColumnInfo(this, mutable);
        }

        /**
         * Copies every key field from src to dst; a key field left out here would keep its Java
         * default of 0 in the destination.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PredictionColumnInfo src = (PredictionColumnInfo) rawSrc;
            final PredictionColumnInfo dst = (PredictionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.patternColKey = src.patternColKey;
            dst.routeColKey = src.routeColKey;
            dst.isSchedulePredictionColKey = src.isSchedulePredictionColKey;
            dst.secondsToArrivalColKey = src.secondsToArrivalColKey;
            dst.vehicleColKey = src.vehicleColKey;
            dst.stopColKey = src.stopColKey;
        }
    }

    /**
     * Passed as the public-name argument for the class and for every property when the expected
     * schema is built.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and then returned as the same instance by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields are filled only by realm$injectObjectContext, and every accessor below
     * dereferences them without a null check.
     */
    private PredictionColumnInfo columnInfo;
    private ProxyState<Prediction> proxyState;

    /**
     * Ends the construction phase, which switches every setter from the default-value path to the
     * normal managed path. proxyState has no field initializer, so it must already hold the state
     * injected from the object context by the time this body runs.
     */
    edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded-field list from the
     * thread-local object context into this proxy. The early return makes any repeated call a
     * no-op, so the first context seen wins. The callers in this class set the context just before
     * construction and clear it right after.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PredictionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Prediction>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Narrows the stored 64-bit integer column to the int primary key.
     */
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * During construction the incoming value is dropped, because the row already holds the key it
     * was created with. After construction, any call throws RealmException once the validity check
     * passes, even if it passes the value the row already has.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key; changing it is not allowed.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null for an empty link. Otherwise it resolves the linked object key to a managed
     * Pattern proxy in the same realm, with no excluded fields.
     */
    @Override
    @SuppressWarnings("cast")
    public Pattern realmGet$pattern() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.patternColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Pattern.class, proxyState.getRow$realm().getLink(columnInfo.patternColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the pattern link. While the object is being built, the write is skipped when
     * the context disallows default values or when pattern is in the excluded list, which happens
     * when JSON input supplies the field itself. After construction the value is linked directly.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$pattern(Pattern value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pattern")) {
                return;
            }
            // A link can only point at a row, so an unmanaged Pattern is first copied into this
            // realm, or merged into the row with its primary key, before its object key is used.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.patternColKey);
            } else {
                proxyState.checkValidObject(value);
                // Writes through the table by this row's object key; the trailing true marks the
                // write as a default value rather than an explicit assignment.
                row.getTable().setLink(columnInfo.patternColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // On the normal path the value must pass checkValidObject before its row's object key is
        // read and stored in the link column. Here an unmanaged value is not copied in as it is on
        // the construction path.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.patternColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.patternColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same lookup as realmGet$pattern, but for the route link, resolved to a managed Route proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public Route realmGet$route() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.routeColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Route.class, proxyState.getRow$realm().getLink(columnInfo.routeColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$pattern for the route link: construction honours the default-value flag and
     * the excluded list, copies unmanaged values in and flags the write as a default, while later
     * calls validate and link the value directly.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$route(Route value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("route")) {
                return;
            }
            // Copies or merges an unmanaged Route into this realm so the link has a row to point
            // at.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.routeColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.routeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Normal path: null clears the link, and any other value is validated and then linked by
        // its object key.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.routeColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.routeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads the required boolean column; the schema never stores null here.
     */
    @Override
    public boolean realmGet$isSchedulePrediction() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSchedulePredictionColKey);
    }

    /**
     * Scalar setters check only the default-value flag during construction. They never consult the
     * excluded list, because only the four link names are ever added to it.
     */
    @Override
    public void realmSet$isSchedulePrediction(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this as a default-value write made while the object is still
            // being constructed.
            row.getTable().setBoolean(columnInfo.isSchedulePredictionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSchedulePredictionColKey, value);
    }

    /**
     * Stored as a 64-bit integer column and narrowed to int on read, so values written through the
     * int setter come back unchanged.
     */
    @Override
    public int realmGet$secondsToArrival() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.secondsToArrivalColKey);
    }

    /**
     * Same construction rule as realmSet$isSchedulePrediction: the default-value flag is honoured
     * and the excluded list is not consulted.
     */
    @Override
    public void realmSet$secondsToArrival(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Widens the int to the long column as a default-value write, flagged by the trailing
            // true.
            row.getTable().setLong(columnInfo.secondsToArrivalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.secondsToArrivalColKey, value);
    }

    /**
     * Resolves the vehicle link to a managed Vehicle proxy, or returns null when the link is
     * empty.
     */
    @Override
    @SuppressWarnings("cast")
    public Vehicle realmGet$vehicle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.vehicleColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Vehicle.class, proxyState.getRow$realm().getLink(columnInfo.vehicleColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$pattern for the vehicle link, including copying an unmanaged Vehicle into
     * the realm only during construction.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$vehicle(Vehicle value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("vehicle")) {
                return;
            }
            // Copies or merges an unmanaged Vehicle into this realm before linking, so the link
            // has a row to point at.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.vehicleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.vehicleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // After construction a null value clears the link; any other value must pass
        // checkValidObject first.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.vehicleColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.vehicleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Resolves the stop link to a managed Stop proxy, or returns null when the link is empty.
     */
    @Override
    @SuppressWarnings("cast")
    public Stop realmGet$stop() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.stopColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Stop.class, proxyState.getRow$realm().getLink(columnInfo.stopColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$pattern for the stop link: construction skips the write when defaults are
     * off or stop is excluded, and otherwise links a copied or managed Stop.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$stop(Stop value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("stop")) {
                return;
            }
            // Copies or merges an unmanaged Stop into this realm before linking, so the link has a
            // row to point at.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) realm).copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.stopColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.stopColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Normal path: clear on null, otherwise validate and link by the Stop row's object key.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.stopColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.stopColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Declares the table layout this proxy expects: a class that is not embedded, with capacity
     * for seven persisted properties and no computed ones. id is an INTEGER primary key that is
     * required but not separately indexed. The two scalars are required, so null is not stored for
     * them. The four OBJECT links name their target classes and can be empty.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Prediction", false, 7, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "pattern", RealmFieldType.OBJECT, "Pattern");
        builder.addPersistedLinkProperty(NO_ALIAS, "route", RealmFieldType.OBJECT, "Route");
        builder.addPersistedProperty(NO_ALIAS, "isSchedulePrediction", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "secondsToArrival", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "vehicle", RealmFieldType.OBJECT, "Vehicle");
        builder.addPersistedLinkProperty(NO_ALIAS, "stop", RealmFieldType.OBJECT, "Stop");
        return builder.build();
    }

    /**
     * Returns the schema built at class load, so every caller gets the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info bound to the keys of a live schema, as opposed to the expected layout
     * above.
     */
    public static PredictionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PredictionColumnInfo(schemaInfo);
    }

    /**
     * The model name used for the table; it matches the internal name in the schema and in
     * ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Prediction";
    }

    /**
     * Exposes the internal table name as a compile-time constant for code that needs it without
     * loading the proxy.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Prediction";
    }

    /**
     * Builds or refreshes a managed Prediction from a JSONObject. With update true and a row
     * already holding the same id, that row is wrapped and overwritten. Otherwise a new row is
     * created, and the id key must be present. Only keys present in the JSON are written, so
     * absent scalars keep their current or default values.
     */
    @SuppressWarnings("cast")
    public static Prediction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link fields the JSON will set, so their default values are not written
        // during creation only to be replaced below; the capacity of 4 matches the four link
        // fields.
        final List<String> excludeFields = new ArrayList<String>(4);
        Prediction obj = null;
        if (update) {
            Table table = realm.getTable(Prediction.class);
            PredictionColumnInfo columnInfo = (PredictionColumnInfo) realm.getSchema().getColumnInfo(Prediction.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A missing or null id leaves rowIndex at NO_MATCH, so control falls through to the
            // creation branch.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are disabled so wrapping an existing row does not overwrite
                    // its stored fields. The context is cleared in finally so it cannot leak into
                    // the next proxy built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Prediction.class), false, Collections.<String> emptyList());
                    obj = new edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("pattern")) {
                excludeFields.add("pattern");
            }
            if (json.has("route")) {
                excludeFields.add("route");
            }
            if (json.has("vehicle")) {
                excludeFields.add("vehicle");
            }
            if (json.has("stop")) {
                excludeFields.add("stop");
            }
            // Runs after the update lookup. Example: update true with no id key means isNull
            // reports true, rowIndex stays NO_MATCH, obj stays null, and this check throws
            // IllegalArgumentException.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // An explicit JSON null id is passed on as a null primary key. In both branches
                // defaults are accepted except for the excluded link fields.
                obj = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy) realm.createObjectInternal(Prediction.class, null, true, excludeFields);
            } else {
                obj = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy) realm.createObjectInternal(Prediction.class, json.getInt("id"), true, excludeFields);
            }
        }

        // Writes go through the interface, so they reach the proxy setters of whichever object was
        // wrapped or created above.
        final edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface objProxy = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) obj;
        // A nested object is created or updated recursively by the target type's proxy with the
        // same update flag, then linked. An explicit JSON null clears the link.
        if (json.has("pattern")) {
            if (json.isNull("pattern")) {
                objProxy.realmSet$pattern(null);
            } else {
                Pattern patternObj = edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pattern"), update);
                objProxy.realmSet$pattern(patternObj);
            }
        }
        if (json.has("route")) {
            if (json.isNull("route")) {
                objProxy.realmSet$route(null);
            } else {
                Route routeObj = edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("route"), update);
                objProxy.realmSet$route(routeObj);
            }
        }
        // The required scalars reject an explicit JSON null with IllegalArgumentException instead
        // of writing a value; by this point the row and any nested objects above already exist.
        if (json.has("isSchedulePrediction")) {
            if (json.isNull("isSchedulePrediction")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSchedulePrediction' to null.");
            } else {
                objProxy.realmSet$isSchedulePrediction((boolean) json.getBoolean("isSchedulePrediction"));
            }
        }
        if (json.has("secondsToArrival")) {
            if (json.isNull("secondsToArrival")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'secondsToArrival' to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as an int.
                objProxy.realmSet$secondsToArrival((int) json.getInt("secondsToArrival"));
            }
        }
        // Same recursive create-or-update and link as for pattern, using the Vehicle proxy.
        if (json.has("vehicle")) {
            if (json.isNull("vehicle")) {
                objProxy.realmSet$vehicle(null);
            } else {
                Vehicle vehicleObj = edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("vehicle"), update);
                objProxy.realmSet$vehicle(vehicleObj);
            }
        }
        // Same recursive create-or-update and link as for pattern, using the Stop proxy.
        if (json.has("stop")) {
            if (json.isNull("stop")) {
                objProxy.realmSet$stop(null);
            } else {
                Stop stopObj = edu_iastate_MyState_modules_cyride_model_StopRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("stop"), update);
                objProxy.realmSet$stop(stopObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Prediction, then copies or merges it
     * into the realm by primary key. Keys are handled in whatever order the stream presents them,
     * and unknown keys are skipped. Nested link objects are read by the target type's
     * createUsingJsonStream and assigned to the local object.
     */
    @SuppressWarnings("cast")
    public static Prediction createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // An unmanaged Prediction rather than this proxy, so the proxy's primary-key guard in
        // realmSet$id does not apply while fields are collected.
        Prediction obj = new Prediction();
        final edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface objProxy = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, leaving the reader past the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Recorded so the check after endObject can tell whether id appeared anywhere in
                // the object, since keys may come in any order.
                jsonHasPrimaryKey = true;
            } else if (name.equals("pattern")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pattern(null);
                } else {
                    // The nested reader call consumes the whole nested object before the link is
                    // assigned here.
                    Pattern patternObj = edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$pattern(patternObj);
                }
            } else if (name.equals("route")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$route(null);
                } else {
                    Route routeObj = edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$route(routeObj);
                }
            } else if (name.equals("isSchedulePrediction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSchedulePrediction' to null.");
                } else {
                    objProxy.realmSet$isSchedulePrediction((boolean) reader.nextBoolean());
                }
            } else if (name.equals("secondsToArrival")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'secondsToArrival' to null.");
                } else {
                    objProxy.realmSet$secondsToArrival((int) reader.nextInt());
                }
            } else if (name.equals("vehicle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$vehicle(null);
                } else {
                    Vehicle vehicleObj = edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$vehicle(vehicleObj);
                }
            } else if (name.equals("stop")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$stop(null);
                } else {
                    Stop stopObj = edu_iastate_MyState_modules_cyride_model_StopRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$stop(stopObj);
                }
            } else {
                // Unrecognised keys are skipped along with any nested value, so extra fields in
                // the input do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is consumed, so nested objects read above have
        // already been handled by the time a missing id is reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Creates a row for this id, or overwrites the existing row with the same id, and returns
        // the managed object.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. Default values are ignored so that constructing the
     * proxy cannot overwrite stored fields or create linked objects.
     */
    static edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Prediction.class), false, Collections.<String>emptyList());
        edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy obj = new edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Prediction for object. A live proxy already in a realm at the same path is
     * returned as is, and one owned by another thread is rejected. An object already in the cache
     * is reused. Otherwise the id decides whether update overwrites a matching row or copy creates
     * a new one.
     */
    public static Prediction copyOrUpdate(Realm realm, PredictionColumnInfo columnInfo, Prediction object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut, so a frozen proxy is copied like an unmanaged object.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects bound to a realm instance on another thread cannot be read here, so they
                // are rejected instead of copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same database file, so the object is already stored and
                // needs no copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already copied or matched earlier in the same
        // operation, for example through a link cycle.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Prediction) cachedRealmObject;
        }

        Prediction realmObject = null;
        // Example: with update true and id 7 but no row 7, canUpdate turns false and copy creates
        // row 7. With update true and row 7 present, that row is wrapped and handed to update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Prediction.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy();
                    // Cached before update runs so that a link chain leading back to this object
                    // resolves to the wrapper instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a brand-new row from newObject. Scalars and the primary key go into the builder and
     * the row is created in one step. The link setters then run on the finished proxy, so they
     * take the normal managed path, and each linked object is reused from the cache or handed to
     * its proxy's copyOrUpdate with the same update flag.
     */
    public static Prediction copy(Realm realm, PredictionColumnInfo columnInfo, Prediction newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Prediction) cachedRealmObject;
        }

        edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) newObject;

        Table table = realm.getTable(Prediction.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.isSchedulePredictionColKey, realmObjectSource.realmGet$isSchedulePrediction());
        builder.addInteger(columnInfo.secondsToArrivalColKey, realmObjectSource.realmGet$secondsToArrival());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // Built with default values disabled, so the new proxy keeps exactly the values the
        // builder wrote.
        edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        Pattern patternObj = realmObjectSource.realmGet$pattern();
        if (patternObj == null) {
            realmObjectCopy.realmSet$pattern(null);
        } else {
            // A linked Pattern already handled in this operation is reused rather than copied
            // again.
            Pattern cachepattern = (Pattern) cache.get(patternObj);
            if (cachepattern != null) {
                realmObjectCopy.realmSet$pattern(cachepattern);
            } else {
                realmObjectCopy.realmSet$pattern(edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.PatternColumnInfo) realm.getSchema().getColumnInfo(Pattern.class), patternObj, update, cache, flags));
            }
        }

        Route routeObj = realmObjectSource.realmGet$route();
        if (routeObj == null) {
            realmObjectCopy.realmSet$route(null);
        } else {
            // A linked Route already handled in this operation is reused rather than copied again.
            Route cacheroute = (Route) cache.get(routeObj);
            if (cacheroute != null) {
                realmObjectCopy.realmSet$route(cacheroute);
            } else {
                realmObjectCopy.realmSet$route(edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.RouteColumnInfo) realm.getSchema().getColumnInfo(Route.class), routeObj, update, cache, flags));
            }
        }

        Vehicle vehicleObj = realmObjectSource.realmGet$vehicle();
        if (vehicleObj == null) {
            realmObjectCopy.realmSet$vehicle(null);
        } else {
            // A linked Vehicle already handled in this operation is reused rather than copied
            // again.
            Vehicle cachevehicle = (Vehicle) cache.get(vehicleObj);
            if (cachevehicle != null) {
                realmObjectCopy.realmSet$vehicle(cachevehicle);
            } else {
                realmObjectCopy.realmSet$vehicle(edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class), vehicleObj, update, cache, flags));
            }
        }

        Stop stopObj = realmObjectSource.realmGet$stop();
        if (stopObj == null) {
            realmObjectCopy.realmSet$stop(null);
        } else {
            // A linked Stop already handled in this operation is reused rather than copied again.
            Stop cachestop = (Stop) cache.get(stopObj);
            if (cachestop != null) {
                realmObjectCopy.realmSet$stop(cachestop);
            } else {
                realmObjectCopy.realmSet$stop(edu_iastate_MyState_modules_cyride_model_StopRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_StopRealmProxy.StopColumnInfo) realm.getSchema().getColumnInfo(Stop.class), stopObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object and its linked objects directly through native table calls without building
     * proxies, and returns the row's object key. A proxy already in this realm only returns its
     * key. An id that already exists in the table raises a duplicate-primary-key exception. Null
     * links are left untouched, since the row was just created.
     */
    public static long insert(Realm realm, Prediction object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The native pointer and column info are fetched once and reused for every column write
        // below.
        Table table = realm.getTable(Prediction.class);
        long tableNativePtr = table.getNativePtr();
        PredictionColumnInfo columnInfo = (PredictionColumnInfo) realm.getSchema().getColumnInfo(Prediction.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row with its primary key set, so the remaining writes only fill in the
            // other columns.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
        } else {
            // Create-only semantics: finding the id means another row already holds it, so this
            // throws instead of overwriting.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so a linked object that points back to this
        // Prediction resolves to this row.
        cache.put(object, rowIndex);

        Pattern patternObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$pattern();
        if (patternObj != null) {
            // A linked Pattern already written in this operation reuses its cached key. Otherwise
            // Pattern's insert writes it and its own links first and returns its key.
            Long cachepattern = cache.get(patternObj);
            if (cachepattern == null) {
                cachepattern = edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.insert(realm, patternObj, cache);
            }
            // The trailing false marks this as an explicit value rather than a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.patternColKey, rowIndex, cachepattern, false);
        }

        Route routeObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$route();
        if (routeObj != null) {
            // Same cached-or-insert lookup for the Route link.
            Long cacheroute = cache.get(routeObj);
            if (cacheroute == null) {
                cacheroute = edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.insert(realm, routeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacheroute, false);
        }
        // Scalars are written unconditionally, so an unmanaged object's current field values
        // always land in the row.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSchedulePredictionColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$isSchedulePrediction(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.secondsToArrivalColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$secondsToArrival(), false);

        Vehicle vehicleObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$vehicle();
        if (vehicleObj != null) {
            // Same cached-or-insert lookup for the Vehicle link.
            Long cachevehicle = cache.get(vehicleObj);
            if (cachevehicle == null) {
                cachevehicle = edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.insert(realm, vehicleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, cachevehicle, false);
        }

        Stop stopObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$stop();
        if (stopObj != null) {
            // Same cached-or-insert lookup for the Stop link.
            Long cachestop = cache.get(stopObj);
            if (cachestop == null) {
                cachestop = edu_iastate_MyState_modules_cyride_model_StopRealmProxy.insert(realm, stopObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stopColKey, rowIndex, cachestop, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are resolved once for the
     * whole iterator, and each object then follows the same steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Prediction.class);
        long tableNativePtr = table.getNativePtr();
        PredictionColumnInfo columnInfo = (PredictionColumnInfo) realm.getSchema().getColumnInfo(Prediction.class);
        long pkColumnKey = columnInfo.idColKey;
        Prediction object = null;
        while (objects.hasNext()) {
            object = (Prediction) objects.next();
            // Objects already in the cache were written earlier as another object's link or
            // earlier in this iterator, so the same instance is written only once. Two distinct
            // instances with the same id still hit the duplicate-key exception.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A proxy already stored in this realm is only recorded with its existing
                        // key; nothing is written for it.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the links, for the same cycle reason as in the single-object
                // insert.
                cache.put(object, rowIndex);
                Pattern patternObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$pattern();
                if (patternObj != null) {
                    // Linked objects are reused by cached key or inserted through the target
                    // type's insert.
                    Long cachepattern = cache.get(patternObj);
                    if (cachepattern == null) {
                        cachepattern = edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.insert(realm, patternObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.patternColKey, rowIndex, cachepattern, false);
                }

                Route routeObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$route();
                if (routeObj != null) {
                    Long cacheroute = cache.get(routeObj);
                    if (cacheroute == null) {
                        cacheroute = edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.insert(realm, routeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacheroute, false);
                }
                // Scalars are written unconditionally for every object that is not skipped.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSchedulePredictionColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$isSchedulePrediction(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.secondsToArrivalColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$secondsToArrival(), false);

                Vehicle vehicleObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$vehicle();
                if (vehicleObj != null) {
                    Long cachevehicle = cache.get(vehicleObj);
                    if (cachevehicle == null) {
                        cachevehicle = edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.insert(realm, vehicleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, cachevehicle, false);
                }

                Stop stopObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$stop();
                if (stopObj != null) {
                    Long cachestop = cache.get(stopObj);
                    if (cachestop == null) {
                        cachestop = edu_iastate_MyState_modules_cyride_model_StopRealmProxy.insert(realm, stopObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.stopColKey, rowIndex, cachestop, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is overwritten instead of
     * rejected, and a null link is cleared with nativeNullifyLink. The row therefore ends up
     * matching the object in every column. Linked objects go through their own insertOrUpdate.
     * Example: row 7 links stop S, and an object with id 7 and no stop clears that link.
     */
    public static long insertOrUpdate(Realm realm, Prediction object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Prediction.class);
        long tableNativePtr = table.getNativePtr();
        PredictionColumnInfo columnInfo = (PredictionColumnInfo) realm.getSchema().getColumnInfo(Prediction.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id();
        // Finds an existing row for the id; no match leads to creating one below, and a match is
        // reused for overwriting.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
        }
        // Cached before links so a link back to this object resolves to this row.
        cache.put(object, rowIndex);

        Pattern patternObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$pattern();
        if (patternObj != null) {
            Long cachepattern = cache.get(patternObj);
            if (cachepattern == null) {
                cachepattern = edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.insertOrUpdate(realm, patternObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.patternColKey, rowIndex, cachepattern, false);
        } else {
            // Clears the stored link when the object has none, unlike insert, which leaves a new
            // row's link empty by default.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.patternColKey, rowIndex);
        }

        Route routeObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$route();
        if (routeObj != null) {
            Long cacheroute = cache.get(routeObj);
            if (cacheroute == null) {
                cacheroute = edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.insertOrUpdate(realm, routeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacheroute, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.routeColKey, rowIndex);
        }
        // Scalars are always overwritten with the object's current values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSchedulePredictionColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$isSchedulePrediction(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.secondsToArrivalColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$secondsToArrival(), false);

        Vehicle vehicleObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$vehicle();
        if (vehicleObj != null) {
            Long cachevehicle = cache.get(vehicleObj);
            if (cachevehicle == null) {
                cachevehicle = edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.insertOrUpdate(realm, vehicleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, cachevehicle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex);
        }

        Stop stopObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$stop();
        if (stopObj != null) {
            Long cachestop = cache.get(stopObj);
            if (cachestop == null) {
                cachestop = edu_iastate_MyState_modules_cyride_model_StopRealmProxy.insertOrUpdate(realm, stopObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stopColKey, rowIndex, cachestop, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.stopColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: column lookups are resolved once, objects already in the cache
     * are skipped, proxies from this realm are only recorded, and every other object is upserted
     * and has its null links cleared.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Prediction.class);
        long tableNativePtr = table.getNativePtr();
        PredictionColumnInfo columnInfo = (PredictionColumnInfo) realm.getSchema().getColumnInfo(Prediction.class);
        long pkColumnKey = columnInfo.idColKey;
        Prediction object = null;
        while (objects.hasNext()) {
            object = (Prediction) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                // A matching row is reused and overwritten, so repeated ids within one batch
                // simply update the same row.
                Object primaryKeyValue = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$id());
                }
                // Cached before links so that later objects in the batch, or back-links, reuse
                // this key.
                cache.put(object, rowIndex);
                Pattern patternObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$pattern();
                if (patternObj != null) {
                    Long cachepattern = cache.get(patternObj);
                    if (cachepattern == null) {
                        cachepattern = edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.insertOrUpdate(realm, patternObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.patternColKey, rowIndex, cachepattern, false);
                } else {
                    // Clears a stale pattern link when the object has none.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.patternColKey, rowIndex);
                }

                Route routeObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$route();
                if (routeObj != null) {
                    Long cacheroute = cache.get(routeObj);
                    if (cacheroute == null) {
                        cacheroute = edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.insertOrUpdate(realm, routeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.routeColKey, rowIndex, cacheroute, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.routeColKey, rowIndex);
                }
                // Scalars are always overwritten for every object that is not skipped.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSchedulePredictionColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$isSchedulePrediction(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.secondsToArrivalColKey, rowIndex, ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$secondsToArrival(), false);

                Vehicle vehicleObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$vehicle();
                if (vehicleObj != null) {
                    Long cachevehicle = cache.get(vehicleObj);
                    if (cachevehicle == null) {
                        cachevehicle = edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.insertOrUpdate(realm, vehicleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, cachevehicle, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex);
                }

                Stop stopObj = ((edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) object).realmGet$stop();
                if (stopObj != null) {
                    Long cachestop = cache.get(stopObj);
                    if (cachestop == null) {
                        cachestop = edu_iastate_MyState_modules_cyride_model_StopRealmProxy.insertOrUpdate(realm, stopObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.stopColKey, rowIndex, cachestop, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.stopColKey, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Prediction, following links down to maxDepth. Example:
     * with maxDepth 1, this object at depth 0 is copied, its linked objects are copied at depth 1,
     * and their own links at depth 2 come back null. The cache maps each managed object to its
     * copy together with the smallest depth it was copied at.
     */
    public static Prediction createDetachedCopy(Prediction realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for an empty link, null is returned, and the caller stores it
        // as an empty link on the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Prediction unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Prediction();
            // Cached before the links are copied, so a cycle back to this object ends at the
            // cached copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a shallower depth, so the existing copy already holds
                // at least as many levels of links.
                return (Prediction)cachedObject.object;
            }
            // Seen before only at a deeper level, so the same instance is refilled from this
            // shallower depth and gains the links that were cut off earlier.
            unmanagedObject = (Prediction) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface realmSource = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of pattern
        unmanagedCopy.realmSet$pattern(edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.createDetachedCopy(realmSource.realmGet$pattern(), currentDepth + 1, maxDepth, cache));

        // Deep copy of route
        unmanagedCopy.realmSet$route(edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.createDetachedCopy(realmSource.realmGet$route(), currentDepth + 1, maxDepth, cache));

        // Deep copy of isSchedulePrediction
        unmanagedCopy.realmSet$isSchedulePrediction(realmSource.realmGet$isSchedulePrediction());

        // Deep copy of secondsToArrival
        unmanagedCopy.realmSet$secondsToArrival(realmSource.realmGet$secondsToArrival());

        // Deep copy of vehicle
        unmanagedCopy.realmSet$vehicle(edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.createDetachedCopy(realmSource.realmGet$vehicle(), currentDepth + 1, maxDepth, cache));

        // Deep copy of stop
        unmanagedCopy.realmSet$stop(edu_iastate_MyState_modules_cyride_model_StopRealmProxy.createDetachedCopy(realmSource.realmGet$stop(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, including
     * nulls for empty links, in a single builder update. Linked objects are resolved from the
     * cache, or through copyOrUpdate with update forced to true, so nested objects whose ids match
     * existing rows are merged rather than duplicated.
     */
    static Prediction update(Realm realm, PredictionColumnInfo columnInfo, Prediction realmObject, Prediction newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxyInterface) newObject;
        Table table = realm.getTable(Prediction.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Writes the same id that located this row, since the builder update carries the primary
        // key along with the other values.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());

        Pattern patternObj = realmObjectSource.realmGet$pattern();
        if (patternObj == null) {
            // An empty link on the source clears the stored link instead of keeping the old
            // target.
            builder.addNull(columnInfo.patternColKey);
        } else {
            Pattern cachepattern = (Pattern) cache.get(patternObj);
            if (cachepattern != null) {
                builder.addObject(columnInfo.patternColKey, cachepattern);
            } else {
                // Update is forced to true for linked objects, whatever the caller of copyOrUpdate
                // passed.
                builder.addObject(columnInfo.patternColKey, edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_PatternRealmProxy.PatternColumnInfo) realm.getSchema().getColumnInfo(Pattern.class), patternObj, true, cache, flags));
            }
        }

        Route routeObj = realmObjectSource.realmGet$route();
        if (routeObj == null) {
            builder.addNull(columnInfo.routeColKey);
        } else {
            Route cacheroute = (Route) cache.get(routeObj);
            if (cacheroute != null) {
                builder.addObject(columnInfo.routeColKey, cacheroute);
            } else {
                builder.addObject(columnInfo.routeColKey, edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_RouteRealmProxy.RouteColumnInfo) realm.getSchema().getColumnInfo(Route.class), routeObj, true, cache, flags));
            }
        }

        // Scalars are always taken from newObject, so the row ends up matching it field by field.
        builder.addBoolean(columnInfo.isSchedulePredictionColKey, realmObjectSource.realmGet$isSchedulePrediction());
        builder.addInteger(columnInfo.secondsToArrivalColKey, realmObjectSource.realmGet$secondsToArrival());

        Vehicle vehicleObj = realmObjectSource.realmGet$vehicle();
        if (vehicleObj == null) {
            builder.addNull(columnInfo.vehicleColKey);
        } else {
            Vehicle cachevehicle = (Vehicle) cache.get(vehicleObj);
            if (cachevehicle != null) {
                builder.addObject(columnInfo.vehicleColKey, cachevehicle);
            } else {
                builder.addObject(columnInfo.vehicleColKey, edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class), vehicleObj, true, cache, flags));
            }
        }

        Stop stopObj = realmObjectSource.realmGet$stop();
        if (stopObj == null) {
            builder.addNull(columnInfo.stopColKey);
        } else {
            Stop cachestop = (Stop) cache.get(stopObj);
            if (cachestop != null) {
                builder.addObject(columnInfo.stopColKey, cachestop);
            } else {
                builder.addObject(columnInfo.stopColKey, edu_iastate_MyState_modules_cyride_model_StopRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_cyride_model_StopRealmProxy.StopColumnInfo) realm.getSchema().getColumnInfo(Stop.class), stopObj, true, cache, flags));
            }
        }

        // Applies all collected values to the existing object in one call; the proxy passed in is
        // returned and now reflects the new values.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted object or a closed realm. Otherwise it prints the
     * scalars by value and each link only as its type name or null, so printing never walks into
     * linked objects. Example: Prediction =
     * proxy[{id:7},{pattern:Pattern},{route:null},{isSchedulePrediction:false},{secondsToArrival:90},{vehicle:Vehicle},{stop:Stop}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Prediction = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pattern:");
        stringBuilder.append(realmGet$pattern() != null ? "Pattern" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{route:");
        stringBuilder.append(realmGet$route() != null ? "Route" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSchedulePrediction:");
        stringBuilder.append(realmGet$isSchedulePrediction());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secondsToArrival:");
        stringBuilder.append(realmGet$secondsToArrival());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicle:");
        stringBuilder.append(realmGet$vehicle() != null ? "Vehicle" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stop:");
        stringBuilder.append(realmGet$stop() != null ? "Stop" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets other proxies and the copy and insert helpers reach this object's realm and row, as the
     * link setters above do with their values.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than its field values, combining realm path, table name and
     * object key with the 17/31 scheme. The last term folds the 64-bit key into 32 bits by xoring
     * its upper and lower halves. Proxies that equals treats as equal share the same path, table
     * and key, so they also hash alike.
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
     * Two proxies are equal only when they are of this exact class and point at the same object
     * key in the same table, in realms at the same path with the same frozen state and the same
     * version. Example: a live proxy and a frozen copy of the same row are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy aPrediction = (edu_iastate_MyState_modules_cyride_model_PredictionRealmProxy)o;

        final BaseRealm otherRealm = aPrediction.proxyState.getRealm$realm();
        final BaseRealm thisRealm  = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-safely, so two null paths count as matching.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;

        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different versions of the same row can hold different values, so they are treated as
        // distinct objects.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPrediction.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys identify the row within the table, so a mismatch here means a different
        // object even when everything above agrees.
        if (proxyState.getRow$realm().getObjectKey() != aPrediction.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

}
