/*
 * Binds the Semester model to a Realm table: each managed Semester is an instance of this
 * subclass, and its getters and setters read and write one table row through proxyState and the
 * column keys in SemesterColumnInfo. A proxy is built only while BaseRealm.objectContext holds a
 * realm, row and column info, which realm$injectObjectContext copies in before the constructor
 * marks construction finished. Static helpers move data in and out: JSON objects and streams,
 * unmanaged graphs via copyOrUpdate, copy and update, raw table inserts, and detached unmanaged
 * copies. Each helper recurses into the courses list through the matching Course helpers, and the
 * cache maps they share keep one result per source object.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.classes.model.Course;
import edu.iastate.MyState.modules.classes.model.Semester;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed Semester keeps no field values of its own. Every realmGet$ and realmSet$ override goes
 * to the row held in proxyState, so the values exist only in the database and reflect any change
 * made to that row.
 */
@SuppressWarnings("all")
public class edu_iastate_MyState_modules_classes_model_SemesterRealmProxy extends Semester
    implements RealmObjectProxy, edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface {

    /**
     * Holds the column keys for the seven Semester columns, resolved against one schema. A field
     * added to the model needs an entry here, in both copy methods, in
     * createExpectedObjectSchemaInfo and in every static helper below, or the helpers will skip
     * it.
     */
    static final class SemesterColumnInfo extends ColumnInfo {
        long keyColKey;
        long codeColKey;
        long yearColKey;
        long formattedNameColKey;
        long earliestStartDateColKey;
        long latestEndDateColKey;
        long coursesColKey;

        /**
         * Looks up the Semester object schema and records the key of each column. The 7 passed to
         * super matches the seven addColumnDetails calls below.
         */
        SemesterColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Semester");
            // Each addColumnDetails call pairs the Java field name with the column name, which are
            // identical here, and returns the key that the getters and setters pass to the row.
            this.keyColKey = addColumnDetails("key", "key", objectSchemaInfo);
            this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
            this.yearColKey = addColumnDetails("year", "year", objectSchemaInfo);
            this.formattedNameColKey = addColumnDetails("formattedName", "formattedName", objectSchemaInfo);
            this.earliestStartDateColKey = addColumnDetails("earliestStartDate", "earliestStartDate", objectSchemaInfo);
            this.latestEndDateColKey = addColumnDetails("latestEndDate", "latestEndDate", objectSchemaInfo);
            this.coursesColKey = addColumnDetails("courses", "courses", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The superclass takes the mutability
         * flag, and copy(src, this) then fills in the seven keys.
         */
        SemesterColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance, so the keys of the copy can be changed without touching this
            // one.
            return new SemesterColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be SemesterColumnInfo, or these casts throw ClassCastException.
            // All seven keys are copied one field at a time.
            final SemesterColumnInfo src = (SemesterColumnInfo) rawSrc;
            final SemesterColumnInfo dst = (SemesterColumnInfo) rawDst;
            dst.keyColKey = src.keyColKey;
            dst.codeColKey = src.codeColKey;
            dst.yearColKey = src.yearColKey;
            dst.formattedNameColKey = src.formattedNameColKey;
            dst.earliestStartDateColKey = src.earliestStartDateColKey;
            dst.latestEndDateColKey = src.latestEndDateColKey;
            dst.coursesColKey = src.coursesColKey;
        }
    }

    private static final String NO_ALIAS = "";

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the schema of the Realm that owns this proxy, taken from the object context
     * at injection time.
     */
    private SemesterColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flag of this proxy. It stays null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<Semester> proxyState;
    /**
     * Wrapper around the row's courses link list. It is built on first access and then reused by
     * every later realmGet$courses call on this proxy.
     */
    private RealmList<Course> coursesRealmList;

    /**
     * Only marks construction as finished. proxyState is assigned only in
     * realm$injectObjectContext, so that method must already have run for this object. The helpers
     * below set BaseRealm.objectContext before each new and clear it afterwards. The proxy fields
     * have no initializers, so values assigned while the superclass constructor runs are kept.
     */
    edu_iastate_MyState_modules_classes_model_SemesterRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so the state captured the first time is never replaced by
        // whatever the thread's context holds later.
        if (this.proxyState != null) {
            return;
        }
        // The realm, row, column info, default-value flag and excluded field names all come from
        // the per-thread context that the creating helper set just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SemesterColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Semester>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColKey);
    }

    /**
     * The primary key can never change through a proxy. During construction the call is ignored,
     * because the row was already created with its key. After construction it always throws
     * RealmException once the validity check passes.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // SemesterRealmProxy rejects all attempts to set the primary key field 'key' after creation.
        // It will throw an exception instead of updating silently.
        throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    /**
     * Writes follow two paths. During construction they go straight to the table, and only when
     * the context accepted default values; newProxyInstance and the update lookups pass false, so
     * there they are dropped. After construction they go through the row once checkIfValid passes.
     * In both paths a null value clears the cell instead of storing a string.
     */
    public void realmSet$code(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level setters take the row's object key and a trailing true, which the row
            // setters used after construction do not take.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.codeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.codeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$year() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.yearColKey);
    }

    /**
     * Same two-path write as realmSet$code, against the year column. Null stores a null cell
     * rather than an empty string.
     */
    public void realmSet$year(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.yearColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.yearColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.yearColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.yearColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$formattedName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.formattedNameColKey);
    }

    /**
     * Same two-path write as realmSet$code, against the formattedName column.
     */
    public void realmSet$formattedName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.formattedNameColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.formattedNameColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.formattedNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.formattedNameColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$earliestStartDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.earliestStartDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.earliestStartDateColKey);
    }

    /**
     * Uses the same construction gate and null handling as the string setters, but non-null values
     * go through setDate and setNull clears the cell.
     */
    public void realmSet$earliestStartDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.earliestStartDateColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.earliestStartDateColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.earliestStartDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.earliestStartDateColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$latestEndDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latestEndDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.latestEndDateColKey);
    }

    /**
     * Same two-path date write as realmSet$earliestStartDate, against the latestEndDate column.
     */
    public void realmSet$latestEndDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.latestEndDateColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.latestEndDateColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latestEndDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.latestEndDateColKey, value);
        }
    }

    /**
     * Returns one RealmList for the life of this proxy. The first call wraps the row's link list
     * (OsList) together with the realm. Every later call returns that same wrapper, which reads
     * the stored list itself rather than a copy taken at that time.
     */
    public RealmList<Course> realmGet$courses() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (coursesRealmList != null) {
            return coursesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.coursesColKey);
            coursesRealmList = new RealmList<Course>(Course.class, osList, proxyState.getRealm$realm());
            return coursesRealmList;
        }
    }

    /**
     * Replaces the stored link list with the given elements. During construction it returns early
     * when defaults are not accepted, or when 'courses' is excluded; createOrUpdateUsingJsonObject
     * excludes it when its JSON carries courses. Otherwise an unmanaged list is rebuilt first.
     * Both paths then fall through to the shared link-writing code below.
     */
    public void realmSet$courses(RealmList<Course> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Default values are not accepted for this object.
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("courses")) {
                return;
            }
            // Only unmanaged lists are rebuilt; a managed list is linked as given. In the rebuilt
            // list, null and already managed items are kept as they are, and each unmanaged Course
            // is first stored with copyToRealmOrUpdate so it has a row to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Course> original = value;
                value = new RealmList<Course>();
                for (Course item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Opened after the validity check. Every branch below edits this list in place rather than
        // building a new one.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.coursesColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input elements
        // are already in the list.
        int objects = (value == null) ? 0 : value.size();
        // objects is 0 for null, and the null test keeps a null value out of this branch. Example:
        // stored list [A, B] and new list [B, A] have the same size, so setRow writes B at index 0
        // and A at index 1. A new list [A] differs in size, so the list is emptied and A is
        // appended.
        if (value != null && value.size() == osList.size()) {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // checkValidObject runs before the cast to RealmObjectProxy and the row-key read,
                // so an element it rejects never reaches the list.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Sizes differ, or the value is null: the list is emptied first, and for null it stays
            // empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the schema the Semester table is expected to have: seven persisted properties and
     * no computed ones, matching the seven column keys above. key is the only property marked as
     * primary key, and every lookup below searches it. courses is a LIST link to the Course class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Semester", false, 7, 0);
        builder.addPersistedProperty(NO_ALIAS, "key", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "code", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "year", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "formattedName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "earliestStartDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "latestEndDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "courses", RealmFieldType.LIST, "Course");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Built once, when the class is initialized, and shared by every caller.
        return expectedObjectSchemaInfo;
    }

    public static SemesterColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves the column keys against the given schema; see the
        // SemesterColumnInfo(OsSchemaInfo) constructor.
        return new SemesterColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Must match the class name used in createExpectedObjectSchemaInfo and ClassNameHelper.
        return "Semester";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Semester";
    }

    /**
     * Stores one JSON object as a managed Semester and returns it. With update true, an existing
     * row whose key matches is reused; otherwise a new object is created with the JSON key. Only
     * members present in the JSON are written, so absent members keep the row's current values.
     * Each path writes rows, so the call needs an open write transaction.
     */
    @SuppressWarnings("cast")
    public static Semester createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity one is enough, since at most 'courses' is ever added.
        final List<String> excludeFields = new ArrayList<String>(1);
        edu_iastate_MyState_modules_classes_model_SemesterRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Semester.class);
            SemesterColumnInfo columnInfo = (SemesterColumnInfo) realm.getSchema().getColumnInfo(Semester.class);
            long pkColumnKey = columnInfo.keyColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the member is absent. So with update true, a
            // JSON object lacking key looks up the row stored with a null key, and it reaches the
            // missing-key exception below only when no such row exists.
            if (json.isNull("key")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("key"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The default-value flag is false and nothing is excluded, so the proxy built
                    // here drops any default writes during construction and the existing row keeps
                    // its values. clear runs in finally so that a failed construction does not
                    // leave the context set for the thread's next object.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Semester.class), false, Collections.<String> emptyList());
                    obj = new edu_iastate_MyState_modules_classes_model_SemesterRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding courses stops realmSet$courses from linking a default value during
            // construction; the JSON list is applied further down instead.
            if (json.has("courses")) {
                excludeFields.add("courses");
            }
            if (json.has("key")) {
                if (json.isNull("key")) {
                    // createObjectInternal creates the row with the key passed, with default
                    // values accepted. A JSON null key becomes a null primary key.
                    obj = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxy) realm.createObjectInternal(Semester.class, null, true, excludeFields);
                } else {
                    obj = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxy) realm.createObjectInternal(Semester.class, json.getString("key"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
        }
        // Both the reused proxy and the new one are written through the interface setters below,
        // which now take the post-construction path.
        final edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface objProxy = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) obj;
        if (json.has("code")) {
            // Each scalar member follows the same rule: absent means the cell is left untouched,
            // JSON null clears it, and any other value is read as a string.
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                objProxy.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("year")) {
            if (json.isNull("year")) {
                objProxy.realmSet$year(null);
            } else {
                objProxy.realmSet$year((String) json.getString("year"));
            }
        }
        if (json.has("formattedName")) {
            if (json.isNull("formattedName")) {
                objProxy.realmSet$formattedName(null);
            } else {
                objProxy.realmSet$formattedName((String) json.getString("formattedName"));
            }
        }
        if (json.has("earliestStartDate")) {
            if (json.isNull("earliestStartDate")) {
                objProxy.realmSet$earliestStartDate(null);
            } else {
                // A date member may be a string, parsed by JsonUtils.stringToDate, or a number
                // read as milliseconds since the epoch. For example, 86400000 becomes a Date
                // exactly one day after the epoch.
                Object timestamp = json.get("earliestStartDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$earliestStartDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$earliestStartDate(new Date(json.getLong("earliestStartDate")));
                }
            }
        }
        if (json.has("latestEndDate")) {
            if (json.isNull("latestEndDate")) {
                objProxy.realmSet$latestEndDate(null);
            } else {
                Object timestamp = json.get("latestEndDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$latestEndDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$latestEndDate(new Date(json.getLong("latestEndDate")));
                }
            }
        }
        // A JSON null empties the list through realmSet$courses(null). An array replaces the list:
        // it is cleared, then each element is created or updated by the Course helper with the
        // same update flag and appended in array order.
        if (json.has("courses")) {
            if (json.isNull("courses")) {
                objProxy.realmSet$courses(null);
            } else {
                objProxy.realmGet$courses().clear();
                JSONArray array = json.getJSONArray("courses");
                for (int i = 0; i < array.length(); i++) {
                    Course item = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$courses().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Semester, then stores it with
     * copyToRealmOrUpdate, so an existing row with the same key is updated rather than rejected.
     * Names other than the seven known ones are skipped. The key member may be null but must be
     * present; this is checked only after the whole object has been consumed.
     */
    @SuppressWarnings("cast")
    public static Semester createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain Semester, not this proxy, so the setters below are the model's own and nothing
        // reaches the database until copyToRealmOrUpdate runs.
        Semester obj = new Semester();
        final edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface objProxy = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                // The token is peeked before reading, because nextString on a JSON null throws
                // IllegalStateException. Nulls are skipped with skipValue and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
                hasKey = true;
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                }
            } else if (name.equals("year")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$year((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$year(null);
                }
            } else if (name.equals("formattedName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$formattedName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$formattedName(null);
                }
            } else if (name.equals("earliestStartDate")) {
                // A date accepts three token kinds: null, a number of epoch milliseconds, or any
                // other token read as a string and parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$earliestStartDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // A number of -1 or lower is consumed but not stored, so the field keeps
                    // whatever value the new Semester already had.
                    if (timestamp > -1) {
                        objProxy.realmSet$earliestStartDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$earliestStartDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("latestEndDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$latestEndDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$latestEndDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$latestEndDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("courses")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$courses(null);
                } else {
                    // Courses are collected into a fresh unmanaged list, and each element is read
                    // by the Course stream helper. beginArray and endArray must bracket the loop
                    // so the reader ends up positioned after the array.
                    objProxy.realmSet$courses(new RealmList<Course>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Course item = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$courses().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so the loop stays aligned on member names.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the reader has consumed the full object even when this
        // throws.
        if (!hasKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
        }
        // This call decides between insert and update by key, which is why a duplicate key in the
        // stream does not fail.
        return realm.copyToRealmOrUpdate(obj);
    }

    static edu_iastate_MyState_modules_classes_model_SemesterRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The order set, construct, clear must hold, because the constructor path reads the
        // context through realm$injectObjectContext. The false flag and empty exclusion list are
        // passed for every proxy made here.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Semester.class), false, Collections.<String> emptyList());
        edu_iastate_MyState_modules_classes_model_SemesterRealmProxy obj = new edu_iastate_MyState_modules_classes_model_SemesterRealmProxy();
        // Clearing right away keeps the next object built on this thread from picking up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed Semester for an input object. A live proxy already in a Realm with the
     * same path is returned unchanged. Frozen proxies, and proxies from a different path, fall
     * through and are copied. The cache is checked next; then, with update true, an existing row
     * with the same key is overwritten by update(), and every other case creates a new row through
     * copy().
     */
    public static Semester copyOrUpdate(Realm realm, SemesterColumnInfo columnInfo, Semester object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Threads are compared before paths, so an object from the same file but another
                // thread's Realm still throws IllegalArgumentException instead of being returned.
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
        // For one whole operation, cache maps each source object to its managed result, so a
        // Semester reached twice in one graph yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Semester) cachedRealmObject;
        }

        edu_iastate_MyState_modules_classes_model_SemesterRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Semester.class);
            long pkColumnKey = columnInfo.keyColKey;
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$key();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No row has that key, so the call falls back to copy(), which still receives the
                // caller's update flag for the nested courses.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new edu_iastate_MyState_modules_classes_model_SemesterRealmProxy();
                    // Cached before update() recurses, so any path back to this source during the
                    // courses update finds this proxy instead of looping.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged or foreign Semester. The OsObjectBuilder gathers the six
     * scalar columns, key included, and creates the row in one step. The proxy is cached before
     * courses are handled, so a cycle back to this object reuses it.
     */
    public static Semester copy(Realm realm, SemesterColumnInfo columnInfo, Semester newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Semester) cachedRealmObject;
        }

        edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) newObject;

        Table table = realm.getTable(Semester.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.yearColKey, realmObjectSource.realmGet$year());
        builder.addString(columnInfo.formattedNameColKey, realmObjectSource.realmGet$formattedName());
        builder.addDate(columnInfo.earliestStartDateColKey, realmObjectSource.realmGet$earliestStartDate());
        builder.addDate(columnInfo.latestEndDateColKey, realmObjectSource.realmGet$latestEndDate());

        // createNewObject returns the new row, and newProxyInstance wraps it with default values
        // ignored.
        edu_iastate_MyState_modules_classes_model_SemesterRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Course> coursesList = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) newObject).realmGet$courses();
        // A null source list leaves the new row's list unchanged.
        if (coursesList != null) {
            RealmList<Course> coursesRealmList = realmObjectCopy.realmGet$courses();
            // The target list is cleared and then refilled in source order. Each element is taken
            // from the cache when an earlier step already stored it; otherwise it is stored by
            // Course copyOrUpdate with the same update flag.
            coursesRealmList.clear();
            for (int i = 0; i < coursesList.size(); i++) {
                Course coursesItem = coursesList.get(i);
                Course cachecoursres = (Course) cache.get(coursesItem);
                if (cachecoursres != null) {
                    coursesRealmList.add(cachecoursres);
                } else {
                    coursesRealmList.add(edu_iastate_MyState_modules_classes_model_CourseRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_CourseRealmProxy.CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class), coursesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Semester straight to the table without building proxies, and returns its object
     * key. A live proxy already in this Realm's file returns its own key and writes nothing. A new
     * key creates a row. A key that already exists makes throwDuplicatePrimaryKeyException throw,
     * so this method never overwrites a row.
     */
    public static long insert(Realm realm, Semester object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Semester.class);
        long tableNativePtr = table.getNativePtr();
        SemesterColumnInfo columnInfo = (SemesterColumnInfo) realm.getSchema().getColumnInfo(Semester.class);
        long pkColumnKey = columnInfo.keyColKey;
        long rowIndex = Table.NO_MATCH;
        // A null key is looked up with nativeFindFirstNull; either way the result is NO_MATCH or
        // the key of the first matching row.
        String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before courses recurse, so later references to this source resolve to the new
        // key.
        cache.put(object, rowIndex);
        String realmGet$code = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$code();
        // Null scalar values are not written, so those cells keep the value they had when the row
        // was created.
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        }
        String realmGet$year = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yearColKey, rowIndex, realmGet$year, false);
        }
        String realmGet$formattedName = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$formattedName();
        if (realmGet$formattedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formattedNameColKey, rowIndex, realmGet$formattedName, false);
        }
        Date realmGet$earliestStartDate = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$earliestStartDate();
        if (realmGet$earliestStartDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.earliestStartDateColKey, rowIndex, realmGet$earliestStartDate.getTime(), false);
        }
        Date realmGet$latestEndDate = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$latestEndDate();
        if (realmGet$latestEndDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.latestEndDateColKey, rowIndex, realmGet$latestEndDate.getTime(), false);
        }

        RealmList<Course> coursesList = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$courses();
        if (coursesList != null) {
            // The OsList is opened on the row just created. addRow appends after whatever that
            // list already holds, in source order. Each element comes from the cache or from the
            // Course insert.
            OsList coursesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coursesColKey);
            for (Course coursesItem : coursesList) {
                Long cacheItemIndexcourses = cache.get(coursesItem);
                if (cacheItemIndexcourses == null) {
                    cacheItemIndexcourses = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insert(realm, coursesItem, cache);
                }
                coursesOsList.addRow(cacheItemIndexcourses);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer, column info and primary-key column are
     * looked up once for the whole batch. Every object goes through the same key check,
     * duplicate-key exception and write steps as the single insert. Nothing is returned; each
     * result is left in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Semester.class);
        long tableNativePtr = table.getNativePtr();
        SemesterColumnInfo columnInfo = (SemesterColumnInfo) realm.getSchema().getColumnInfo(Semester.class);
        long pkColumnKey = columnInfo.keyColKey;
        Semester object = null;
        while (objects.hasNext()) {
            object = (Semester) objects.next();
            // Skipping cached objects means an object listed twice, or already written earlier
            // through the same cache, is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A live proxy of this Realm's file is only recorded with its own key; its row
                    // is not written.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$code = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
                }
                String realmGet$year = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.yearColKey, rowIndex, realmGet$year, false);
                }
                String realmGet$formattedName = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$formattedName();
                if (realmGet$formattedName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.formattedNameColKey, rowIndex, realmGet$formattedName, false);
                }
                Date realmGet$earliestStartDate = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$earliestStartDate();
                if (realmGet$earliestStartDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.earliestStartDateColKey, rowIndex, realmGet$earliestStartDate.getTime(), false);
                }
                Date realmGet$latestEndDate = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$latestEndDate();
                if (realmGet$latestEndDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.latestEndDateColKey, rowIndex, realmGet$latestEndDate.getTime(), false);
                }

                RealmList<Course> coursesList = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$courses();
                if (coursesList != null) {
                    OsList coursesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coursesColKey);
                    for (Course coursesItem : coursesList) {
                        Long cacheItemIndexcourses = cache.get(coursesItem);
                        if (cacheItemIndexcourses == null) {
                            cacheItemIndexcourses = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insert(realm, coursesItem, cache);
                        }
                        coursesOsList.addRow(cacheItemIndexcourses);
                    }
                }

            }
        }
    }

    /**
     * Works like insert, but an existing row with the same key is reused instead of rejected, and
     * every column is written. Null values set the cell to null, so stale data from the old row
     * does not survive. Returns the object key of the row written.
     */
    public static long insertOrUpdate(Realm realm, Semester object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Semester.class);
        long tableNativePtr = table.getNativePtr();
        SemesterColumnInfo columnInfo = (SemesterColumnInfo) realm.getSchema().getColumnInfo(Semester.class);
        long pkColumnKey = columnInfo.keyColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the course recursion below, as in insert.
        cache.put(object, rowIndex);
        String realmGet$code = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
        }
        String realmGet$year = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yearColKey, rowIndex, realmGet$year, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yearColKey, rowIndex, false);
        }
        String realmGet$formattedName = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$formattedName();
        if (realmGet$formattedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formattedNameColKey, rowIndex, realmGet$formattedName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.formattedNameColKey, rowIndex, false);
        }
        Date realmGet$earliestStartDate = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$earliestStartDate();
        if (realmGet$earliestStartDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.earliestStartDateColKey, rowIndex, realmGet$earliestStartDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.earliestStartDateColKey, rowIndex, false);
        }
        Date realmGet$latestEndDate = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$latestEndDate();
        if (realmGet$latestEndDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.latestEndDateColKey, rowIndex, realmGet$latestEndDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latestEndDateColKey, rowIndex, false);
        }

        // Opened for both new and existing rows, because the size comparison below needs the
        // stored list. Example: a stored list [C1, C2, C3] and a source list [C1, C2] have sizes 3
        // and 2, so all three links are removed and C1, C2 are appended. A null source list leaves
        // the stored list empty.
        OsList coursesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coursesColKey);
        RealmList<Course> coursesList = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$courses();
        if (coursesList != null && coursesList.size() == coursesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input elements
            // are already in the list.
            int objects = coursesList.size();
            for (int i = 0; i < objects; i++) {
                Course coursesItem = coursesList.get(i);
                // Elements are resolved through the cache first, then through Course
                // insertOrUpdate, which also returns an object key.
                Long cacheItemIndexcourses = cache.get(coursesItem);
                if (cacheItemIndexcourses == null) {
                    cacheItemIndexcourses = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insertOrUpdate(realm, coursesItem, cache);
                }
                coursesOsList.setRow(i, cacheItemIndexcourses);
            }
        } else {
            coursesOsList.removeAll();
            if (coursesList != null) {
                for (Course coursesItem : coursesList) {
                    Long cacheItemIndexcourses = cache.get(coursesItem);
                    if (cacheItemIndexcourses == null) {
                        cacheItemIndexcourses = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insertOrUpdate(realm, coursesItem, cache);
                    }
                    coursesOsList.addRow(cacheItemIndexcourses);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same per-object steps. Shared lookups are done once,
     * cached objects are skipped, and this Realm's own live proxies are recorded without writes.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Semester.class);
        long tableNativePtr = table.getNativePtr();
        SemesterColumnInfo columnInfo = (SemesterColumnInfo) realm.getSchema().getColumnInfo(Semester.class);
        long pkColumnKey = columnInfo.keyColKey;
        Semester object = null;
        while (objects.hasNext()) {
            object = (Semester) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing key creates the row; an existing key reuses it without error,
                    // unlike the batch insert.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$code = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
                }
                String realmGet$year = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.yearColKey, rowIndex, realmGet$year, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.yearColKey, rowIndex, false);
                }
                String realmGet$formattedName = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$formattedName();
                if (realmGet$formattedName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.formattedNameColKey, rowIndex, realmGet$formattedName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.formattedNameColKey, rowIndex, false);
                }
                Date realmGet$earliestStartDate = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$earliestStartDate();
                if (realmGet$earliestStartDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.earliestStartDateColKey, rowIndex, realmGet$earliestStartDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.earliestStartDateColKey, rowIndex, false);
                }
                Date realmGet$latestEndDate = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$latestEndDate();
                if (realmGet$latestEndDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.latestEndDateColKey, rowIndex, realmGet$latestEndDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latestEndDateColKey, rowIndex, false);
                }

                OsList coursesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.coursesColKey);
                RealmList<Course> coursesList = ((edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) object).realmGet$courses();
                // Same reconciliation as the single insertOrUpdate: equal sizes are set by index,
                // otherwise the list is emptied and refilled.
                if (coursesList != null && coursesList.size() == coursesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input elements
                    // are already in the list.
                    int objectsCount = coursesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Course coursesItem = coursesList.get(i);
                        Long cacheItemIndexcourses = cache.get(coursesItem);
                        if (cacheItemIndexcourses == null) {
                            cacheItemIndexcourses = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insertOrUpdate(realm, coursesItem, cache);
                        }
                        coursesOsList.setRow(i, cacheItemIndexcourses);
                    }
                } else {
                    coursesOsList.removeAll();
                    if (coursesList != null) {
                        for (Course coursesItem : coursesList) {
                            Long cacheItemIndexcourses = cache.get(coursesItem);
                            if (cacheItemIndexcourses == null) {
                                cacheItemIndexcourses = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.insertOrUpdate(realm, coursesItem, cache);
                            }
                            coursesOsList.addRow(cacheItemIndexcourses);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged Semester from a managed one and follows courses down to maxDepth. It
     * returns null past maxDepth or for null input. cache records each copy with the shallowest
     * depth it was copied at: a visit at the same or a greater depth returns that copy, while a
     * shallower visit refills the same copy. Example with maxDepth 2: first reached at depth 2,
     * courses is set to null; reached again at depth 1, the copy is refilled and its courses are
     * copied at depth 2.
     */
    public static Semester createDetachedCopy(Semester realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Semester unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Semester();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Semester)cachedObject.object;
            }
            unmanagedObject = (Semester)cachedObject.object;
            // The depth is lowered before the refill, so a later visit at this depth or deeper
            // returns the copy as it stands.
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface realmSource = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // These setters are Semester's own, because unmanagedObject is a plain Semester, so the
        // key can be set here even though the proxy setter forbids it.
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$year(realmSource.realmGet$year());
        unmanagedCopy.realmSet$formattedName(realmSource.realmGet$formattedName());
        unmanagedCopy.realmSet$earliestStartDate(realmSource.realmGet$earliestStartDate());
        unmanagedCopy.realmSet$latestEndDate(realmSource.realmGet$latestEndDate());

        // Deep copy of courses
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$courses(null);
        } else {
            RealmList<Course> managedcoursesList = realmSource.realmGet$courses();
            RealmList<Course> unmanagedcoursesList = new RealmList<Course>();
            // The list is set on the copy first and filled afterwards. Elements keep the source
            // order, and each Course is copied at the next depth through the same cache.
            unmanagedCopy.realmSet$courses(unmanagedcoursesList);
            int nextDepth = currentDepth + 1;
            int size = managedcoursesList.size();
            for (int i = 0; i < size; i++) {
                Course item = edu_iastate_MyState_modules_classes_model_CourseRealmProxy.createDetachedCopy(managedcoursesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcoursesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the row that copyOrUpdate found by key with every value of newObject, and returns
     * the proxy passed in as realmObject. The builder holds all columns, key and the courses list
     * included, and updateExistingTopLevelObject writes them at once onto the row with that key.
     */
    static Semester update(Realm realm, SemesterColumnInfo columnInfo, Semester realmObject, Semester newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxyInterface) newObject;
        Table table = realm.getTable(Semester.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.yearColKey, realmObjectSource.realmGet$year());
        builder.addString(columnInfo.formattedNameColKey, realmObjectSource.realmGet$formattedName());
        builder.addDate(columnInfo.earliestStartDateColKey, realmObjectSource.realmGet$earliestStartDate());
        builder.addDate(columnInfo.latestEndDateColKey, realmObjectSource.realmGet$latestEndDate());

        RealmList<Course> coursesList = realmObjectSource.realmGet$courses();
        // Each course is taken from the cache, or stored by Course copyOrUpdate with update fixed
        // to true.
        if (coursesList != null) {
            RealmList<Course> coursesManagedCopy = new RealmList<Course>();
            for (int i = 0; i < coursesList.size(); i++) {
                Course coursesItem = coursesList.get(i);
                Course cachecoursres = (Course) cache.get(coursesItem);
                if (cachecoursres != null) {
                    coursesManagedCopy.add(cachecoursres);
                } else {
                    coursesManagedCopy.add(edu_iastate_MyState_modules_classes_model_CourseRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_CourseRealmProxy.CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class), coursesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.coursesColKey, coursesManagedCopy);
        } else {
            // A null source list is written as an empty list, so the row's old links are removed
            // rather than kept.
            builder.addObjectList(columnInfo.coursesColKey, new RealmList<Course>());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists every column; nulls print as null, and courses shows only its size. Example: a row
     * with key S1, no other values and two courses gives Semester =
     * proxy[{key:S1},{code:null},{year:null},{formattedName:null},{earliestStartDate:null},{latestEndDate:null},{courses:RealmList<Course>[2]}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // The validity check comes first, so the getters, which read the row, are never called on
        // an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Semester = proxy[");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        stringBuilder.append(realmGet$year() != null ? realmGet$year() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formattedName:");
        stringBuilder.append(realmGet$formattedName() != null ? realmGet$formattedName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{earliestStartDate:");
        stringBuilder.append(realmGet$earliestStartDate() != null ? realmGet$earliestStartDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latestEndDate:");
        stringBuilder.append(realmGet$latestEndDate() != null ? realmGet$latestEndDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courses:");
        stringBuilder.append("RealmList<Course>[").append(realmGet$courses().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The static helpers call this on other proxies to reach their realm and row, and to compare
     * paths and read object keys.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm file path, the table name and the object key, so proxies of the same row in
     * the same file hash alike. The standard 17/31 combination is used, and the key is folded as
     * (int)(k ^ (k >>> 32)); for example, key 5 gives 5. The realm version is left out of the
     * hash.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, an unmanaged Semester never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        edu_iastate_MyState_modules_classes_model_SemesterRealmProxy aSemester = (edu_iastate_MyState_modules_classes_model_SemesterRealmProxy)o;

        // Two proxies are equal only when they share the realm path, frozen state, version ID,
        // table name and object key. So the same row read from a frozen realm and a live one, or
        // at two different versions, compares unequal.
        BaseRealm otherRealm = aSemester.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSemester.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aSemester.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
