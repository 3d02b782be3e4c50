/*
 * Maps the StuOrgDetailModel class onto a Realm table of 21 columns: an int primary key id, 18
 * string columns (only pageURL required) and two string value lists. Each proxy instance is a live
 * view of one row. The static schema description and the column-key holder are built once. Each
 * proxy takes its Realm, row and column info from the thread-local object context while it is
 * being constructed, and every getter and setter then checks the Realm and works on that row.
 * Static entry points bring data in from a JSONObject or a JsonReader, copy or merge unmanaged
 * objects, write rows through native table calls, or make detached copies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

import org.json.JSONException;
import org.json.JSONObject;

/*
模型类实现的 Realm 接口代理类
 */

@SuppressWarnings("all")
public class edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy extends edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel
        implements RealmObjectProxy, edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface {

    /**
     * Holds the native column key of each of the 21 persisted properties, looked up by property
     * name in the StuOrgDetailModel schema. Every accessor and every static write path reaches a
     * column only through these keys, so a key read from one schema must not be used with another.
     */
    static final class StuOrgDetailModelColumnInfo extends ColumnInfo {
        /**
         * Adding a persisted property needs three changes kept in step: a field here, an
         * addColumnDetails call in the schema constructor, and a line in copy(ColumnInfo,
         * ColumnInfo). Otherwise copied holders silently carry a zero key for the new column.
         */
        long idColKey;
        long nameColKey;
        long allowedMembersColKey;
        long allowedOfficersColKey;
        long membershipQualificationsColKey;
        long membershipReqsColKey;
        long electionsColKey;
        long meetingsColKey;
        long regularMeetingsColKey;
        long semesterDuesColKey;
        long yearlyDuesColKey;
        long tierColKey;
        long descriptionColKey;
        long constitutionColKey;
        long officersColKey;
        long specialEventsColKey;
        long pageURLColKey;
        long imgTypeColKey;
        long headerURLColKey;
        long imgAlignmentColKey;
        long bgColorColKey;

        /**
         * super(21) sizes the base holder for 21 columns, which must match the 21 persisted
         * properties declared in createExpectedObjectSchemaInfo. Each addColumnDetails call pairs
         * a Java field name with an internal column name (identical strings here) and returns the
         * column key kept in the matching field.
         */
        StuOrgDetailModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(21);
            // The lookup uses the internal class name, which must stay equal to
            // ClassNameHelper.INTERNAL_CLASS_NAME and getSimpleClassName, or the table schema will
            // not be found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StuOrgDetailModel");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.allowedMembersColKey = addColumnDetails("allowedMembers", "allowedMembers", objectSchemaInfo);
            this.allowedOfficersColKey = addColumnDetails("allowedOfficers", "allowedOfficers", objectSchemaInfo);
            this.membershipQualificationsColKey = addColumnDetails("membershipQualifications", "membershipQualifications", objectSchemaInfo);
            this.membershipReqsColKey = addColumnDetails("membershipReqs", "membershipReqs", objectSchemaInfo);
            this.electionsColKey = addColumnDetails("elections", "elections", objectSchemaInfo);
            this.meetingsColKey = addColumnDetails("meetings", "meetings", objectSchemaInfo);
            this.regularMeetingsColKey = addColumnDetails("regularMeetings", "regularMeetings", objectSchemaInfo);
            this.semesterDuesColKey = addColumnDetails("semesterDues", "semesterDues", objectSchemaInfo);
            this.yearlyDuesColKey = addColumnDetails("yearlyDues", "yearlyDues", objectSchemaInfo);
            this.tierColKey = addColumnDetails("tier", "tier", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.constitutionColKey = addColumnDetails("constitution", "constitution", objectSchemaInfo);
            this.officersColKey = addColumnDetails("officers", "officers", objectSchemaInfo);
            this.specialEventsColKey = addColumnDetails("specialEvents", "specialEvents", objectSchemaInfo);
            this.pageURLColKey = addColumnDetails("pageURL", "pageURL", objectSchemaInfo);
            this.imgTypeColKey = addColumnDetails("imgType", "imgType", objectSchemaInfo);
            this.headerURLColKey = addColumnDetails("headerURL", "headerURL", objectSchemaInfo);
            this.imgAlignmentColKey = addColumnDetails("imgAlignment", "imgAlignment", objectSchemaInfo);
            this.bgColorColKey = addColumnDetails("bgColor", "bgColor", objectSchemaInfo);
        }

        /**
         * Copying constructor used by copy(boolean). The base class records the mutability flag
         * first, then copy(src, this) moves all 21 keys from src into the new holder.
         */
        StuOrgDetailModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new holder carrying the same keys. Only the mutability flag passed in can
         * differ from this one.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StuOrgDetailModelColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this holder type, so passing any other ColumnInfo subclass
         * throws ClassCastException. Every key is copied field by field, and the order of the
         * assignments does not matter.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StuOrgDetailModelColumnInfo src = (StuOrgDetailModelColumnInfo) rawSrc;
            final StuOrgDetailModelColumnInfo dst = (StuOrgDetailModelColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.allowedMembersColKey = src.allowedMembersColKey;
            dst.allowedOfficersColKey = src.allowedOfficersColKey;
            dst.membershipQualificationsColKey = src.membershipQualificationsColKey;
            dst.membershipReqsColKey = src.membershipReqsColKey;
            dst.electionsColKey = src.electionsColKey;
            dst.meetingsColKey = src.meetingsColKey;
            dst.regularMeetingsColKey = src.regularMeetingsColKey;
            dst.semesterDuesColKey = src.semesterDuesColKey;
            dst.yearlyDuesColKey = src.yearlyDuesColKey;
            dst.tierColKey = src.tierColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.constitutionColKey = src.constitutionColKey;
            dst.officersColKey = src.officersColKey;
            dst.specialEventsColKey = src.specialEventsColKey;
            dst.pageURLColKey = src.pageURLColKey;
            dst.imgTypeColKey = src.imgTypeColKey;
            dst.headerURLColKey = src.headerURLColKey;
            dst.imgAlignmentColKey = src.imgAlignmentColKey;
            dst.bgColorColKey = src.bgColorColKey;
        }
    }

    /**
     * Built once during class initialisation, so getExpectedObjectSchemaInfo returns the same
     * instance to every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Declares the schema the table is expected to have: the class name with the false flag, 21
     * persisted properties and 0 computed ones. The three booleans follow the order in the note
     * below. For example, id is INTEGER with isPrimaryKey true, isIndexed false and isRequired
     * true, while name is a STRING with all three false, so it accepts null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // property flags: isPrimaryKey, isIndexed, isRequired
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "StuOrgDetailModel", false, 21, 0);
        // id is the only primary key. Every lookup by id in the JSON, copy and insert paths relies
        // on this column being unique.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "allowedMembers", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "allowedOfficers", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "membershipQualifications", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "membershipReqs", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "elections", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "meetings", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "regularMeetings", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "semesterDues", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "yearlyDues", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "constitution", RealmFieldType.STRING, false, false, false);
        // Both lists are STRING_LIST value lists. The trailing false marks their elements as not
        // required, so null entries are allowed, which is what the addNull calls in the list
        // setters and insert methods depend on.
        builder.addPersistedValueListProperty("", "officers", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("", "specialEvents", RealmFieldType.STRING_LIST, false);
        // pageURL is the only string column with isRequired true. That is why realmSet$pageURL
        // throws on null, while every other string setter writes a null cell.
        builder.addPersistedProperty("", "pageURL", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "imgType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "headerURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "imgAlignment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "bgColor", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared schema built at class load. Callers receive the instance itself, so it
     * must not be changed.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a live schema. The holder returned is the type that
     * realm$injectObjectContext later casts the context's column info to.
     */
    public static StuOrgDetailModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StuOrgDetailModelColumnInfo(schemaInfo);
    }

    /**
     * Same literal as the internal class name and the schema lookups in this class; all of them
     * must change together.
     */
    public static String getSimpleClassName() {
        return "StuOrgDetailModel";
    }

    /**
     * Exposes the internal table name as a compile-time constant. It equals the string given to
     * the schema builder and to getObjectSchemaInfo.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "StuOrgDetailModel";
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs. No accessor checks them for
     * null, so a proxy is unusable unless the object context was set when it was constructed.
     */
    private StuOrgDetailModelColumnInfo columnInfo;
    private ProxyState<edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel> proxyState;
    /**
     * Lazily created wrappers over the native value lists. Caching them means repeated getter
     * calls on one proxy return the same RealmList instance.
     */
    private RealmList<String> officersRealmList;
    private RealmList<String> specialEventsRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run with a
     * populated object context. Until setConstructionFinished is called, setters take their
     * construction path: they honour the accept-default flag and write through the table with the
     * default marker.
     */
    edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * A second call returns at once, so a proxy keeps the Realm and row it got first. Otherwise it
     * copies the Realm, row, column info, accept-default flag and excluded field names from the
     * thread-local context. Each caller in this class sets that context just before constructing
     * the proxy and clears it afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Thread-local, so the values read here are the ones set on the current thread by the
        // caller that is constructing this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StuOrgDetailModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter checks the Realm first, so reads on a closed or otherwise invalid Realm fail
     * before the row is touched.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // The stored long is narrowed to int by the cast, so only values in int range round-trip
        // unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The id can be given only when the row is created, never through this setter.
     */
    @Override
    public void realmSet$id(int value) {
        // During construction the call is ignored because the row already holds its key from
        // createObjectInternal or createNewObject. After construction, any call throws once the
        // validity check passes.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the cell as stored; a null cell comes back as null because the column is nullable.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Two paths. While the proxy is under construction, the value is written only if the context
     * accepts defaults, and it goes through the Table with a trailing true that marks the write as
     * a default. After construction, the Realm is checked and the value is written through the
     * row. On both paths null clears the column.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // Contexts set with false (newProxyInstance and the update branches) drop any
            // assignment made while the proxy is being built, so a field initialiser in the model
            // cannot overwrite values already in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Addresses the cell by table, column key and object key rather than through the row
            // accessor used after construction.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        // From here on construction has finished, so the checked Realm and the row accessor are
        // used and the write is a normal one.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Plain read of a nullable string column; the same shape is used by every string getter below.
     */
    @Override
    public String realmGet$allowedMembers() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.allowedMembersColKey);
    }

    /**
     * Nullable column handled with the same two paths as realmSet$name. Null clears the cell
     * during construction as well as afterwards.
     */
    @Override
    public void realmSet$allowedMembers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allowedMembersColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.allowedMembersColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowedMembersColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.allowedMembersColKey, value);
    }

    /**
     * Reads the allowedOfficers cell for this row; null when the cell is empty.
     */
    @Override
    public String realmGet$allowedOfficers() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.allowedOfficersColKey);
    }

    /**
     * Same construction-time and managed paths as the other nullable string setters.
     */
    @Override
    public void realmSet$allowedOfficers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allowedOfficersColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.allowedOfficersColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowedOfficersColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.allowedOfficersColKey, value);
    }

    /**
     * Reads membershipQualifications from the bound row after the validity check.
     */
    @Override
    public String realmGet$membershipQualifications() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.membershipQualificationsColKey);
    }

    /**
     * Nullable: null clears the stored value rather than being rejected.
     */
    @Override
    public void realmSet$membershipQualifications(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.membershipQualificationsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.membershipQualificationsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.membershipQualificationsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.membershipQualificationsColKey, value);
    }

    /**
     * Reads membershipReqs from the bound row; returns null for a null cell.
     */
    @Override
    public String realmGet$membershipReqs() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.membershipReqsColKey);
    }

    /**
     * A refused default during construction leaves the stored membershipReqs unchanged.
     */
    @Override
    public void realmSet$membershipReqs(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.membershipReqsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.membershipReqsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.membershipReqsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.membershipReqsColKey, value);
    }

    /**
     * Reads the elections cell; the Realm must still be open and valid.
     */
    @Override
    public String realmGet$elections() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.electionsColKey);
    }

    /**
     * Same pattern; after construction the write fails if the Realm check fails.
     */
    @Override
    public void realmSet$elections(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.electionsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.electionsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.electionsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.electionsColKey, value);
    }

    /**
     * Reads the meetings cell from the bound row.
     */
    @Override
    public String realmGet$meetings() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.meetingsColKey);
    }

    /**
     * Nullable setter for meetings; null clears the cell on either path.
     */
    @Override
    public void realmSet$meetings(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.meetingsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.meetingsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.meetingsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.meetingsColKey, value);
    }

    /**
     * Reads regularMeetings after the validity check.
     */
    @Override
    public String realmGet$regularMeetings() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.regularMeetingsColKey);
    }

    /**
     * Same two paths as the other string setters; the value is stored as given, with no trimming
     * or checks.
     */
    @Override
    public void realmSet$regularMeetings(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.regularMeetingsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.regularMeetingsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.regularMeetingsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.regularMeetingsColKey, value);
    }

    /**
     * semesterDues is stored as free text, so any formatting of the value is left to the caller.
     */
    @Override
    public String realmGet$semesterDues() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.semesterDuesColKey);
    }

    /**
     * Writes semesterDues; null clears it, and any other string is stored unchanged.
     */
    @Override
    public void realmSet$semesterDues(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.semesterDuesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.semesterDuesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.semesterDuesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.semesterDuesColKey, value);
    }

    /**
     * yearlyDues is a nullable string column read straight from the row.
     */
    @Override
    public String realmGet$yearlyDues() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.yearlyDuesColKey);
    }

    /**
     * Same pattern as realmSet$semesterDues, on the yearlyDues column.
     */
    @Override
    public void realmSet$yearlyDues(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.yearlyDuesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.yearlyDuesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.yearlyDuesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.yearlyDuesColKey, value);
    }

    /**
     * Returns tier as stored text, or null.
     */
    @Override
    public String realmGet$tier() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tierColKey);
    }

    /**
     * Nullable setter for tier with the same two paths.
     */
    @Override
    public void realmSet$tier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tierColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tierColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tierColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tierColKey, value);
    }

    /**
     * Returns description as stored; null if it was never set or was cleared.
     */
    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    /**
     * Same pattern; an empty string is stored as an empty string, not as null.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
    }

    /**
     * Reads constitution from the bound row.
     */
    @Override
    public String realmGet$constitution() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.constitutionColKey);
    }

    /**
     * Last of the leading nullable string setters; it follows the same rules as realmSet$name.
     */
    @Override
    public void realmSet$constitution(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.constitutionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.constitutionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.constitutionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.constitutionColKey, value);
    }

    /**
     * Builds the RealmList wrapper on first use and caches it. It wraps the native list rather
     * than a snapshot, so later changes to the stored list show through the cached wrapper.
     */
    @Override
    public RealmList<String> realmGet$officers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (officersRealmList != null) {
            return officersRealmList;
        } else {
            // Reads the value list under officersColKey as a STRING_LIST; a column of another type
            // would not match this request.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.officersColKey, RealmFieldType.STRING_LIST);
            officersRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return officersRealmList;
        }
    }

    /**
     * Unlike the string setters, the construction path returns when defaults are refused or when
     * officers is listed as excluded. Otherwise it falls through to the normal write. The write
     * replaces the whole list: removeAll runs first, so null leaves the stored list empty, and
     * ["a", null] stores two entries, the second one null.
     */
    @Override
    public void realmSet$officers(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes officers when its JSON carries that key, so a
            // model default cannot fill the list before the JSON contents are applied.
            if (proxyState.getExcludeFields$realm().contains("officers")) {
                return;
            }
        }
        // The incoming list is copied element by element, so the RealmList passed in is not kept.
        // The cached officersRealmList still wraps the same native list and shows the new
        // contents.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.officersColKey, RealmFieldType.STRING_LIST);
        // Clearing before the null test is what makes a null argument mean an empty list rather
        // than no change.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Null elements become null entries, allowed because the list elements are not required.
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Cached wrapper over the specialEvents value list, built on the first call as for officers.
     */
    @Override
    public RealmList<String> realmGet$specialEvents() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (specialEventsRealmList != null) {
            return specialEventsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.specialEventsColKey, RealmFieldType.STRING_LIST);
            specialEventsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return specialEventsRealmList;
        }
    }

    /**
     * Same replace-all rules as realmSet$officers, with the exclusion checked under the name
     * specialEvents.
     */
    @Override
    public void realmSet$specialEvents(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("specialEvents")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.specialEventsColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * pageURL is required, so a valid row never holds null in this column.
     */
    @Override
    public String realmGet$pageURL() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pageURLColKey);
    }

    /**
     * Null throws IllegalArgumentException on both paths. While under construction with defaults
     * refused, the method returns before that check, so even null is silently dropped there.
     */
    @Override
    public void realmSet$pageURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // During construction the null check comes after fetching the row, but nothing is
            // written before the throw.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pageURL' to null.");
            }
            row.getTable().setString(columnInfo.pageURLColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'pageURL' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.pageURLColKey, value);
    }

    /**
     * Reads imgType as stored text, or null.
     */
    @Override
    public String realmGet$imgType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.imgTypeColKey);
    }

    /**
     * Nullable setter for imgType with the usual two paths.
     */
    @Override
    public void realmSet$imgType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imgTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.imgTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imgTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imgTypeColKey, value);
    }

    /**
     * Reads headerURL; unlike pageURL this column may be null.
     */
    @Override
    public String realmGet$headerURL() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.headerURLColKey);
    }

    /**
     * Nullable setter for headerURL; null clears the cell.
     */
    @Override
    public void realmSet$headerURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.headerURLColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.headerURLColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.headerURLColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.headerURLColKey, value);
    }

    /**
     * Reads imgAlignment from the bound row.
     */
    @Override
    public String realmGet$imgAlignment() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.imgAlignmentColKey);
    }

    /**
     * Same two-path setter for imgAlignment.
     */
    @Override
    public void realmSet$imgAlignment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imgAlignmentColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.imgAlignmentColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imgAlignmentColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imgAlignmentColKey, value);
    }

    /**
     * Reads bgColor as stored text; no colour parsing happens here.
     */
    @Override
    public String realmGet$bgColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bgColorColKey);
    }

    /**
     * Last field setter; it follows the realmSet$name pattern.
     */
    @Override
    public void realmSet$bgColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bgColorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.bgColorColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bgColorColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bgColorColKey, value);
    }

    /**
     * Applies a JSONObject to a managed object. With update true, it first looks for a row with
     * the JSON id and wraps it if found. Otherwise it creates a new row keyed by the id and fails
     * when the key is absent. Each field then follows one rule: a missing key leaves the column
     * unchanged, JSON null writes null, and anything else writes the value from getString.
     */
    public static edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 fits the only two names ever added, the list fields.
        final List<String> excludeFields = new ArrayList<String>(2);
        edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel obj = null;
        if (update) {
            Table table = realm.getTable(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
            StuOrgDetailModelColumnInfo columnInfo = (StuOrgDetailModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the search, leaving NO_MATCH, so the code below goes on to
            // create an object.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            // Only a matched row takes the wrap path; on a miss, obj stays null and the create
            // branch runs even though update was requested.
            if (rowIndex != Table.NO_MATCH) {
                // The thread-local context is set just for this construction. The false flag and
                // the empty exclusion list make the new proxy ignore defaults, keeping the row's
                // stored values.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy();
                } finally {
                    // The finally block clears the context even if construction throws, so a later
                    // proxy on this thread cannot pick up this row by mistake.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. List keys present in the JSON are
        // excluded from defaults because they are filled further down.
        if (obj == null) {
            if (json.has("officers")) {
                excludeFields.add("officers");
            }
            if (json.has("specialEvents")) {
                excludeFields.add("specialEvents");
            }
            // The id key must exist even when its value is null. Both createObjectInternal calls
            // pass true, so default assignments made during construction are written, except for
            // the excluded lists.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy) realm.createObjectInternal(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy) realm.createObjectInternal(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                // A JSON object without an id key cannot be created, so it is rejected before any
                // row is made.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here obj is managed on every path, so each setter call below writes straight to the
        // row.
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface objProxy = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) obj;
        // Testing has before isNull is what lets a missing key leave an existing value untouched
        // during updates. getString coerces non-string values, so a JSON number 5 is stored as
        // "5".
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("allowedMembers")) {
            if (json.isNull("allowedMembers")) {
                objProxy.realmSet$allowedMembers(null);
            } else {
                objProxy.realmSet$allowedMembers((String) json.getString("allowedMembers"));
            }
        }
        if (json.has("allowedOfficers")) {
            if (json.isNull("allowedOfficers")) {
                objProxy.realmSet$allowedOfficers(null);
            } else {
                objProxy.realmSet$allowedOfficers((String) json.getString("allowedOfficers"));
            }
        }
        if (json.has("membershipQualifications")) {
            if (json.isNull("membershipQualifications")) {
                objProxy.realmSet$membershipQualifications(null);
            } else {
                objProxy.realmSet$membershipQualifications((String) json.getString("membershipQualifications"));
            }
        }
        if (json.has("membershipReqs")) {
            if (json.isNull("membershipReqs")) {
                objProxy.realmSet$membershipReqs(null);
            } else {
                objProxy.realmSet$membershipReqs((String) json.getString("membershipReqs"));
            }
        }
        if (json.has("elections")) {
            if (json.isNull("elections")) {
                objProxy.realmSet$elections(null);
            } else {
                objProxy.realmSet$elections((String) json.getString("elections"));
            }
        }
        if (json.has("meetings")) {
            if (json.isNull("meetings")) {
                objProxy.realmSet$meetings(null);
            } else {
                objProxy.realmSet$meetings((String) json.getString("meetings"));
            }
        }
        if (json.has("regularMeetings")) {
            if (json.isNull("regularMeetings")) {
                objProxy.realmSet$regularMeetings(null);
            } else {
                objProxy.realmSet$regularMeetings((String) json.getString("regularMeetings"));
            }
        }
        if (json.has("semesterDues")) {
            if (json.isNull("semesterDues")) {
                objProxy.realmSet$semesterDues(null);
            } else {
                objProxy.realmSet$semesterDues((String) json.getString("semesterDues"));
            }
        }
        if (json.has("yearlyDues")) {
            if (json.isNull("yearlyDues")) {
                objProxy.realmSet$yearlyDues(null);
            } else {
                objProxy.realmSet$yearlyDues((String) json.getString("yearlyDues"));
            }
        }
        if (json.has("tier")) {
            if (json.isNull("tier")) {
                objProxy.realmSet$tier(null);
            } else {
                objProxy.realmSet$tier((String) json.getString("tier"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("constitution")) {
            if (json.isNull("constitution")) {
                objProxy.realmSet$constitution(null);
            } else {
                objProxy.realmSet$constitution((String) json.getString("constitution"));
            }
        }
        // Hands each managed list, the JSON and its key to ProxyUtils together with the update
        // flag. These two keys were excluded from defaults above so their contents come only from
        // here.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$officers(), json, "officers", update);
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$specialEvents(), json, "specialEvents", update);
        // pageURL is required, so an explicit JSON null here reaches a setter that throws
        // IllegalArgumentException after the earlier fields were already written.
        if (json.has("pageURL")) {
            if (json.isNull("pageURL")) {
                objProxy.realmSet$pageURL(null);
            } else {
                objProxy.realmSet$pageURL((String) json.getString("pageURL"));
            }
        }
        if (json.has("imgType")) {
            if (json.isNull("imgType")) {
                objProxy.realmSet$imgType(null);
            } else {
                objProxy.realmSet$imgType((String) json.getString("imgType"));
            }
        }
        if (json.has("headerURL")) {
            if (json.isNull("headerURL")) {
                objProxy.realmSet$headerURL(null);
            } else {
                objProxy.realmSet$headerURL((String) json.getString("headerURL"));
            }
        }
        if (json.has("imgAlignment")) {
            if (json.isNull("imgAlignment")) {
                objProxy.realmSet$imgAlignment(null);
            } else {
                objProxy.realmSet$imgAlignment((String) json.getString("imgAlignment"));
            }
        }
        if (json.has("bgColor")) {
            if (json.isNull("bgColor")) {
                objProxy.realmSet$bgColor(null);
            } else {
                objProxy.realmSet$bgColor((String) json.getString("bgColor"));
            }
        }
        // Returns the managed object, whether it was found by id or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a fresh unmanaged model, then stores it with
     * copyToRealmOrUpdate, so a row with the same id is updated rather than duplicated. The id is
     * mandatory and may not be null. Unknown keys are skipped, and a key that appears twice is
     * applied twice, with the later value winning.
     */
    @SuppressWarnings("cast")
    public static edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // All setters in the loop act on this unmanaged instance; nothing reaches the Realm until
        // the final copy.
        final edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel obj = new edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel();
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface objProxy = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is rejected at once, after its token is consumed.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Set only after a non-null id has been read; the check after the loop uses it to
                // reject objects with no id.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                // Every nullable string uses this shape: peek for a null token, consume it and
                // store null, or else read with nextString. nextString also accepts a number token
                // and returns its text, so 12 is stored as "12".
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("allowedMembers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$allowedMembers(null);
                } else {
                    objProxy.realmSet$allowedMembers((String) reader.nextString());
                }
            } else if (name.equals("allowedOfficers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$allowedOfficers(null);
                } else {
                    objProxy.realmSet$allowedOfficers((String) reader.nextString());
                }
            } else if (name.equals("membershipQualifications")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$membershipQualifications(null);
                } else {
                    objProxy.realmSet$membershipQualifications((String) reader.nextString());
                }
            } else if (name.equals("membershipReqs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$membershipReqs(null);
                } else {
                    objProxy.realmSet$membershipReqs((String) reader.nextString());
                }
            } else if (name.equals("elections")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$elections(null);
                } else {
                    objProxy.realmSet$elections((String) reader.nextString());
                }
            } else if (name.equals("meetings")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$meetings(null);
                } else {
                    objProxy.realmSet$meetings((String) reader.nextString());
                }
            } else if (name.equals("regularMeetings")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$regularMeetings(null);
                } else {
                    objProxy.realmSet$regularMeetings((String) reader.nextString());
                }
            } else if (name.equals("semesterDues")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$semesterDues(null);
                } else {
                    objProxy.realmSet$semesterDues((String) reader.nextString());
                }
            } else if (name.equals("yearlyDues")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$yearlyDues(null);
                } else {
                    objProxy.realmSet$yearlyDues((String) reader.nextString());
                }
            } else if (name.equals("tier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tier(null);
                } else {
                    objProxy.realmSet$tier((String) reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    objProxy.realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("constitution")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$constitution(null);
                } else {
                    objProxy.realmSet$constitution((String) reader.nextString());
                }
            } else if (name.equals("officers")) {
                // ProxyUtils reads the whole array value for officers, and the setter stores the
                // resulting list on the unmanaged object.
                objProxy.realmSet$officers(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("specialEvents")) {
                objProxy.realmSet$specialEvents(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("pageURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pageURL(null);
                } else {
                    objProxy.realmSet$pageURL((String) reader.nextString());
                }
            } else if (name.equals("imgType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$imgType(null);
                } else {
                    objProxy.realmSet$imgType((String) reader.nextString());
                }
            } else if (name.equals("headerURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$headerURL(null);
                } else {
                    objProxy.realmSet$headerURL((String) reader.nextString());
                }
            } else if (name.equals("imgAlignment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$imgAlignment(null);
                } else {
                    objProxy.realmSet$imgAlignment((String) reader.nextString());
                }
            } else if (name.equals("bgColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bgColor(null);
                } else {
                    objProxy.realmSet$bgColor((String) reader.nextString());
                }
            } else {
                // The whole value of an unknown key is skipped, including nested arrays or
                // objects, so extra input fields are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so that a caller reading an enclosing array can carry on
        // after this object.
        reader.endObject();
        // The check runs after the whole object is read, so the id may appear anywhere among the
        // keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed object produced by copyToRealmOrUpdate, not the unmanaged obj, which
        // stays detached.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an already populated row in a proxy. Callers such as copy pass the row they just
     * built, and the false flag stops the model constructor from overwriting its values.
     */
    static edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Uses the schema's registered column info for this class rather than a holder passed in,
        // so the keys match the Realm being used.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class), false, Collections.<String>emptyList());
        io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy obj = new io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies a model into this Realm, or merges it into an existing row. A live, non-frozen proxy
     * already in this Realm file is returned as is, and one from a Realm on another thread is
     * rejected. Objects already seen in this call come from cache. With update true, a row found
     * by id is wrapped and overwritten; otherwise a new row is made by copy.
     */
    public static edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel copyOrUpdate(Realm realm, StuOrgDetailModelColumnInfo columnInfo, edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and go through the same cache, update or copy path as
        // unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Thread ids are compared before paths, so a proxy from another thread throws even
            // when it points at the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread and same path means the object already lives here, so nothing is
            // written.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies made earlier in the same call, so a source
        // referenced twice maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel) cachedRealmObject;
        }

        edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel realmObject = null;
        // canUpdate drops to false when no row has the id, turning the request into a plain copy.
        // The original update flag is still passed to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
            // The source's id is read through the interface, so it works for unmanaged models and
            // for proxies from other Realms.
            long rowIndex = table.findFirstLong(columnInfo.idColKey, ((edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wraps the found row with defaults refused, using the column info passed in,
                    // and clears the context in the finally block.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy();
                    // Caching before update runs means any further reference to the same source
                    // during this call resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and a stored row with id 7, a source with id 7 is merged by
        // update; a source with id 8 is inserted by copy.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from a source object. Every column value, including the id and both lists,
     * is staged in an OsObjectBuilder, and createNewObject writes them in one step. The resulting
     * proxy is cached against the source before it is returned.
     */
    public static edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel copy(Realm realm, StuOrgDetailModelColumnInfo columnInfo, edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this call returns its earlier proxy, so it is never inserted
        // twice.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel) cachedRealmObject;
        }

        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) newObject;
        Table table = realm.getTable(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        // The caller's ImportFlag set is handed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // Null strings are handed to the builder as they are; the schema flags decide whether the
        // column accepts them.
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.allowedMembersColKey, realmObjectSource.realmGet$allowedMembers());
        builder.addString(columnInfo.allowedOfficersColKey, realmObjectSource.realmGet$allowedOfficers());
        builder.addString(columnInfo.membershipQualificationsColKey, realmObjectSource.realmGet$membershipQualifications());
        builder.addString(columnInfo.membershipReqsColKey, realmObjectSource.realmGet$membershipReqs());
        builder.addString(columnInfo.electionsColKey, realmObjectSource.realmGet$elections());
        builder.addString(columnInfo.meetingsColKey, realmObjectSource.realmGet$meetings());
        builder.addString(columnInfo.regularMeetingsColKey, realmObjectSource.realmGet$regularMeetings());
        builder.addString(columnInfo.semesterDuesColKey, realmObjectSource.realmGet$semesterDues());
        builder.addString(columnInfo.yearlyDuesColKey, realmObjectSource.realmGet$yearlyDues());
        builder.addString(columnInfo.tierColKey, realmObjectSource.realmGet$tier());
        builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
        builder.addString(columnInfo.constitutionColKey, realmObjectSource.realmGet$constitution());
        // addStringList takes the source's whole list; the builder copies its elements into the
        // new row's value list.
        builder.addStringList(columnInfo.officersColKey, realmObjectSource.realmGet$officers());
        builder.addStringList(columnInfo.specialEventsColKey, realmObjectSource.realmGet$specialEvents());
        builder.addString(columnInfo.pageURLColKey, realmObjectSource.realmGet$pageURL());
        builder.addString(columnInfo.imgTypeColKey, realmObjectSource.realmGet$imgType());
        builder.addString(columnInfo.headerURLColKey, realmObjectSource.realmGet$headerURL());
        builder.addString(columnInfo.imgAlignmentColKey, realmObjectSource.realmGet$imgAlignment());
        builder.addString(columnInfo.bgColorColKey, realmObjectSource.realmGet$bgColor());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance refuses defaults, so the model constructor cannot overwrite what the
        // builder just wrote.
        io.realm.edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object so that copyOrUpdate and copy return this proxy for later
        // references to the same source.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls without making a proxy. A live proxy
     * already in this Realm file just returns its object key. Otherwise a new row is created under
     * the id, and a row that already holds that id makes it throw instead of updating. Null
     * strings and null lists are skipped, leaving those columns as the new row holds them.
     */
    public static long insert(Realm realm, edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel object, Map<RealmModel,Long> cache) {
        // Frozen proxies fail this test and are written as new rows like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        long tableNativePtr = table.getNativePtr();
        StuOrgDetailModelColumnInfo columnInfo = (StuOrgDetailModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        long pkColumnKey = columnInfo.idColKey;
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface objProxy = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        // The int id is boxed here, so the null test always passes and the lookup always runs.
        Integer primaryKeyValue = objProxy.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey returns the new row's object key, which every later native
            // write uses as its row argument.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
        } else {
            // A duplicate id is an error on this path; insertOrUpdate reuses the row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the columns are written, so the batch form can recognise this
        // object if it appears again.
        cache.put(object, rowIndex);
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            // The trailing false marks this as an ordinary write, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$allowedMembers = objProxy.realmGet$allowedMembers();
        if (realmGet$allowedMembers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.allowedMembersColKey, rowIndex, realmGet$allowedMembers, false);
        }
        String realmGet$allowedOfficers = objProxy.realmGet$allowedOfficers();
        if (realmGet$allowedOfficers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.allowedOfficersColKey, rowIndex, realmGet$allowedOfficers, false);
        }
        String realmGet$membershipQualifications = objProxy.realmGet$membershipQualifications();
        if (realmGet$membershipQualifications != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.membershipQualificationsColKey, rowIndex, realmGet$membershipQualifications, false);
        }
        String realmGet$membershipReqs = objProxy.realmGet$membershipReqs();
        if (realmGet$membershipReqs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.membershipReqsColKey, rowIndex, realmGet$membershipReqs, false);
        }
        String realmGet$elections = objProxy.realmGet$elections();
        if (realmGet$elections != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.electionsColKey, rowIndex, realmGet$elections, false);
        }
        String realmGet$meetings = objProxy.realmGet$meetings();
        if (realmGet$meetings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.meetingsColKey, rowIndex, realmGet$meetings, false);
        }
        String realmGet$regularMeetings = objProxy.realmGet$regularMeetings();
        if (realmGet$regularMeetings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.regularMeetingsColKey, rowIndex, realmGet$regularMeetings, false);
        }
        String realmGet$semesterDues = objProxy.realmGet$semesterDues();
        if (realmGet$semesterDues != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.semesterDuesColKey, rowIndex, realmGet$semesterDues, false);
        }
        String realmGet$yearlyDues = objProxy.realmGet$yearlyDues();
        if (realmGet$yearlyDues != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yearlyDuesColKey, rowIndex, realmGet$yearlyDues, false);
        }
        String realmGet$tier = objProxy.realmGet$tier();
        if (realmGet$tier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tierColKey, rowIndex, realmGet$tier, false);
        }
        String realmGet$description = objProxy.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        }
        String realmGet$constitution = objProxy.realmGet$constitution();
        if (realmGet$constitution != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.constitutionColKey, rowIndex, realmGet$constitution, false);
        }

        RealmList<String> realmGet$officers = objProxy.realmGet$officers();
        if (realmGet$officers != null) {
            // The lists are appended to without clearing because the row was just created; a null
            // source list is not touched at all.
            OsList officersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.officersColKey);
            for (String officersItem : realmGet$officers) {
                if (officersItem == null) {
                    officersOsList.addNull();
                } else {
                    officersOsList.addString(officersItem);
                }
            }
        }

        // Same element-by-element copy for specialEvents, again writing null elements as null
        // entries.
        RealmList<String> realmGet$specialEvents = objProxy.realmGet$specialEvents();
        if (realmGet$specialEvents != null) {
            OsList specialEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.specialEventsColKey);
            for (String specialEventsItem : realmGet$specialEvents) {
                if (specialEventsItem == null) {
                    specialEventsOsList.addNull();
                } else {
                    specialEventsOsList.addString(specialEventsItem);
                }
            }
        }
        String realmGet$pageURL = objProxy.realmGet$pageURL();
        if (realmGet$pageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pageURLColKey, rowIndex, realmGet$pageURL, false);
        }
        String realmGet$imgType = objProxy.realmGet$imgType();
        if (realmGet$imgType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgTypeColKey, rowIndex, realmGet$imgType, false);
        }
        String realmGet$headerURL = objProxy.realmGet$headerURL();
        if (realmGet$headerURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headerURLColKey, rowIndex, realmGet$headerURL, false);
        }
        String realmGet$imgAlignment = objProxy.realmGet$imgAlignment();
        if (realmGet$imgAlignment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgAlignmentColKey, rowIndex, realmGet$imgAlignment, false);
        }
        String realmGet$bgColor = objProxy.realmGet$bgColor();
        if (realmGet$bgColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bgColorColKey, rowIndex, realmGet$bgColor, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that shares one table lookup and one column info for all objects.
     * Objects already in cache are skipped, so an object repeated in the iterator is written once.
     * Live proxies from this Realm file are cached with their existing key. A duplicate id throws
     * partway through the batch, after the earlier objects have already been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        long tableNativePtr = table.getNativePtr();
        StuOrgDetailModelColumnInfo columnInfo = (StuOrgDetailModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        long pkColumnKey = columnInfo.idColKey;
        edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel object = null;
        while (objects.hasNext()) {
            // The cast assumes the iterator yields only StuOrgDetailModel objects; anything else
            // throws ClassCastException.
            object = (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel) objects.next();
            // The cache also carries keys put there by earlier calls with the same map, so an
            // object inserted before is not inserted again.
            if(!cache.containsKey(object)) {
                // Cached with its own key and then skipped, so no native writes happen for objects
                // already in this Realm.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface objProxy = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) object;
                Integer primaryKeyValue = objProxy.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$allowedMembers = objProxy.realmGet$allowedMembers();
                if (realmGet$allowedMembers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.allowedMembersColKey, rowIndex, realmGet$allowedMembers, false);
                }
                String realmGet$allowedOfficers = objProxy.realmGet$allowedOfficers();
                if (realmGet$allowedOfficers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.allowedOfficersColKey, rowIndex, realmGet$allowedOfficers, false);
                }
                String realmGet$membershipQualifications = objProxy.realmGet$membershipQualifications();
                if (realmGet$membershipQualifications != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.membershipQualificationsColKey, rowIndex, realmGet$membershipQualifications, false);
                }
                String realmGet$membershipReqs = objProxy.realmGet$membershipReqs();
                if (realmGet$membershipReqs != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.membershipReqsColKey, rowIndex, realmGet$membershipReqs, false);
                }
                String realmGet$elections = objProxy.realmGet$elections();
                if (realmGet$elections != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.electionsColKey, rowIndex, realmGet$elections, false);
                }
                String realmGet$meetings = objProxy.realmGet$meetings();
                if (realmGet$meetings != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.meetingsColKey, rowIndex, realmGet$meetings, false);
                }
                String realmGet$regularMeetings = objProxy.realmGet$regularMeetings();
                if (realmGet$regularMeetings != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.regularMeetingsColKey, rowIndex, realmGet$regularMeetings, false);
                }
                String realmGet$semesterDues = objProxy.realmGet$semesterDues();
                if (realmGet$semesterDues != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.semesterDuesColKey, rowIndex, realmGet$semesterDues, false);
                }
                String realmGet$yearlyDues = objProxy.realmGet$yearlyDues();
                if (realmGet$yearlyDues != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.yearlyDuesColKey, rowIndex, realmGet$yearlyDues, false);
                }
                String realmGet$tier = objProxy.realmGet$tier();
                if (realmGet$tier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tierColKey, rowIndex, realmGet$tier, false);
                }
                String realmGet$description = objProxy.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                }
                String realmGet$constitution = objProxy.realmGet$constitution();
                if (realmGet$constitution != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.constitutionColKey, rowIndex, realmGet$constitution, false);
                }

                RealmList<String> realmGet$officers = objProxy.realmGet$officers();
                if (realmGet$officers != null) {
                    OsList officersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.officersColKey);
                    for (String officersItem : realmGet$officers) {
                        if (officersItem == null) {
                            officersOsList.addNull();
                        } else {
                            officersOsList.addString(officersItem);
                        }
                    }
                }

                RealmList<String> realmGet$specialEvents = objProxy.realmGet$specialEvents();
                if (realmGet$specialEvents != null) {
                    OsList specialEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.specialEventsColKey);
                    for (String specialEventsItem : realmGet$specialEvents) {
                        if (specialEventsItem == null) {
                            specialEventsOsList.addNull();
                        } else {
                            specialEventsOsList.addString(specialEventsItem);
                        }
                    }
                }
                String realmGet$pageURL = objProxy.realmGet$pageURL();
                if (realmGet$pageURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pageURLColKey, rowIndex, realmGet$pageURL, false);
                }
                String realmGet$imgType = objProxy.realmGet$imgType();
                if (realmGet$imgType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgTypeColKey, rowIndex, realmGet$imgType, false);
                }
                String realmGet$headerURL = objProxy.realmGet$headerURL();
                if (realmGet$headerURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headerURLColKey, rowIndex, realmGet$headerURL, false);
                }
                String realmGet$imgAlignment = objProxy.realmGet$imgAlignment();
                if (realmGet$imgAlignment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgAlignmentColKey, rowIndex, realmGet$imgAlignment, false);
                }
                String realmGet$bgColor = objProxy.realmGet$bgColor();
                if (realmGet$bgColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bgColorColKey, rowIndex, realmGet$bgColor, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is overwritten instead of
     * rejected. Every column is written on both paths: null strings become explicit nulls, and
     * each list is cleared before it is refilled. Example: a stored row with name "A" and officers
     * [x, y], given a source with a null name and officers [z], ends with name null and officers
     * [z].
     */
    public static long insertOrUpdate(Realm realm, edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        long tableNativePtr = table.getNativePtr();
        StuOrgDetailModelColumnInfo columnInfo = (StuOrgDetailModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        long pkColumnKey = columnInfo.idColKey;
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface objProxy = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = objProxy.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
        }
        // There is no duplicate check here: a matched row is reused and all of its columns are
        // rewritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
        }
        // The cache gets the key whether the row was found or created.
        cache.put(object, rowIndex);
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // Writing null explicitly clears an old value on an existing row rather than leaving
            // it in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$allowedMembers = objProxy.realmGet$allowedMembers();
        if (realmGet$allowedMembers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.allowedMembersColKey, rowIndex, realmGet$allowedMembers, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowedMembersColKey, rowIndex, false);
        }
        String realmGet$allowedOfficers = objProxy.realmGet$allowedOfficers();
        if (realmGet$allowedOfficers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.allowedOfficersColKey, rowIndex, realmGet$allowedOfficers, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowedOfficersColKey, rowIndex, false);
        }
        String realmGet$membershipQualifications = objProxy.realmGet$membershipQualifications();
        if (realmGet$membershipQualifications != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.membershipQualificationsColKey, rowIndex, realmGet$membershipQualifications, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.membershipQualificationsColKey, rowIndex, false);
        }
        String realmGet$membershipReqs = objProxy.realmGet$membershipReqs();
        if (realmGet$membershipReqs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.membershipReqsColKey, rowIndex, realmGet$membershipReqs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.membershipReqsColKey, rowIndex, false);
        }
        String realmGet$elections = objProxy.realmGet$elections();
        if (realmGet$elections != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.electionsColKey, rowIndex, realmGet$elections, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.electionsColKey, rowIndex, false);
        }
        String realmGet$meetings = objProxy.realmGet$meetings();
        if (realmGet$meetings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.meetingsColKey, rowIndex, realmGet$meetings, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.meetingsColKey, rowIndex, false);
        }
        String realmGet$regularMeetings = objProxy.realmGet$regularMeetings();
        if (realmGet$regularMeetings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.regularMeetingsColKey, rowIndex, realmGet$regularMeetings, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.regularMeetingsColKey, rowIndex, false);
        }
        String realmGet$semesterDues = objProxy.realmGet$semesterDues();
        if (realmGet$semesterDues != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.semesterDuesColKey, rowIndex, realmGet$semesterDues, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.semesterDuesColKey, rowIndex, false);
        }
        String realmGet$yearlyDues = objProxy.realmGet$yearlyDues();
        if (realmGet$yearlyDues != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yearlyDuesColKey, rowIndex, realmGet$yearlyDues, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yearlyDuesColKey, rowIndex, false);
        }
        String realmGet$tier = objProxy.realmGet$tier();
        if (realmGet$tier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tierColKey, rowIndex, realmGet$tier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tierColKey, rowIndex, false);
        }
        String realmGet$description = objProxy.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
        }
        String realmGet$constitution = objProxy.realmGet$constitution();
        if (realmGet$constitution != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.constitutionColKey, rowIndex, realmGet$constitution, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.constitutionColKey, rowIndex, false);
        }

        // The list is taken from the row even when the source list is null, because it is always
        // cleared.
        OsList officersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.officersColKey);
        // Cleared before refilling, so a null source list ends as an empty stored list and a
        // non-null one replaces the old contents.
        officersOsList.removeAll();
        RealmList<String> realmGet$officers = objProxy.realmGet$officers();
        if (realmGet$officers != null) {
            for (String officersItem : realmGet$officers) {
                if (officersItem == null) {
                    officersOsList.addNull();
                } else {
                    officersOsList.addString(officersItem);
                }
            }
        }

        OsList specialEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.specialEventsColKey);
        specialEventsOsList.removeAll();
        RealmList<String> realmGet$specialEvents = objProxy.realmGet$specialEvents();
        if (realmGet$specialEvents != null) {
            for (String specialEventsItem : realmGet$specialEvents) {
                if (specialEventsItem == null) {
                    specialEventsOsList.addNull();
                } else {
                    specialEventsOsList.addString(specialEventsItem);
                }
            }
        }
        String realmGet$pageURL = objProxy.realmGet$pageURL();
        if (realmGet$pageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pageURLColKey, rowIndex, realmGet$pageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pageURLColKey, rowIndex, false);
        }
        String realmGet$imgType = objProxy.realmGet$imgType();
        if (realmGet$imgType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgTypeColKey, rowIndex, realmGet$imgType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imgTypeColKey, rowIndex, false);
        }
        String realmGet$headerURL = objProxy.realmGet$headerURL();
        if (realmGet$headerURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headerURLColKey, rowIndex, realmGet$headerURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.headerURLColKey, rowIndex, false);
        }
        String realmGet$imgAlignment = objProxy.realmGet$imgAlignment();
        if (realmGet$imgAlignment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgAlignmentColKey, rowIndex, realmGet$imgAlignment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imgAlignmentColKey, rowIndex, false);
        }
        String realmGet$bgColor = objProxy.realmGet$bgColor();
        if (realmGet$bgColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bgColorColKey, rowIndex, realmGet$bgColor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bgColorColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The cache skipping and the shortcut for live proxies work as
     * in the batch insert, and each remaining object then has its row created or fully
     * overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        long tableNativePtr = table.getNativePtr();
        StuOrgDetailModelColumnInfo columnInfo = (StuOrgDetailModelColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        long pkColumnKey = columnInfo.idColKey;
        edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel object = null;
        while (objects.hasNext()) {
            object = (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel) objects.next();
            // An object that appears twice in the iterator is written on its first occurrence
            // only.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface objProxy = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) object;
                Integer primaryKeyValue = objProxy.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$allowedMembers = objProxy.realmGet$allowedMembers();
                if (realmGet$allowedMembers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.allowedMembersColKey, rowIndex, realmGet$allowedMembers, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.allowedMembersColKey, rowIndex, false);
                }
                String realmGet$allowedOfficers = objProxy.realmGet$allowedOfficers();
                if (realmGet$allowedOfficers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.allowedOfficersColKey, rowIndex, realmGet$allowedOfficers, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.allowedOfficersColKey, rowIndex, false);
                }
                String realmGet$membershipQualifications = objProxy.realmGet$membershipQualifications();
                if (realmGet$membershipQualifications != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.membershipQualificationsColKey, rowIndex, realmGet$membershipQualifications, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.membershipQualificationsColKey, rowIndex, false);
                }
                String realmGet$membershipReqs = objProxy.realmGet$membershipReqs();
                if (realmGet$membershipReqs != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.membershipReqsColKey, rowIndex, realmGet$membershipReqs, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.membershipReqsColKey, rowIndex, false);
                }
                String realmGet$elections = objProxy.realmGet$elections();
                if (realmGet$elections != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.electionsColKey, rowIndex, realmGet$elections, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.electionsColKey, rowIndex, false);
                }
                String realmGet$meetings = objProxy.realmGet$meetings();
                if (realmGet$meetings != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.meetingsColKey, rowIndex, realmGet$meetings, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.meetingsColKey, rowIndex, false);
                }
                String realmGet$regularMeetings = objProxy.realmGet$regularMeetings();
                if (realmGet$regularMeetings != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.regularMeetingsColKey, rowIndex, realmGet$regularMeetings, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.regularMeetingsColKey, rowIndex, false);
                }
                String realmGet$semesterDues = objProxy.realmGet$semesterDues();
                if (realmGet$semesterDues != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.semesterDuesColKey, rowIndex, realmGet$semesterDues, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.semesterDuesColKey, rowIndex, false);
                }
                String realmGet$yearlyDues = objProxy.realmGet$yearlyDues();
                if (realmGet$yearlyDues != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.yearlyDuesColKey, rowIndex, realmGet$yearlyDues, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.yearlyDuesColKey, rowIndex, false);
                }
                String realmGet$tier = objProxy.realmGet$tier();
                if (realmGet$tier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tierColKey, rowIndex, realmGet$tier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tierColKey, rowIndex, false);
                }
                String realmGet$description = objProxy.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
                }
                String realmGet$constitution = objProxy.realmGet$constitution();
                if (realmGet$constitution != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.constitutionColKey, rowIndex, realmGet$constitution, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.constitutionColKey, rowIndex, false);
                }

                OsList officersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.officersColKey);
                officersOsList.removeAll();
                RealmList<String> realmGet$officers = objProxy.realmGet$officers();
                if (realmGet$officers != null) {
                    for (String officersItem : realmGet$officers) {
                        if (officersItem == null) {
                            officersOsList.addNull();
                        } else {
                            officersOsList.addString(officersItem);
                        }
                    }
                }

                OsList specialEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.specialEventsColKey);
                specialEventsOsList.removeAll();
                RealmList<String> realmGet$specialEvents = objProxy.realmGet$specialEvents();
                if (realmGet$specialEvents != null) {
                    for (String specialEventsItem : realmGet$specialEvents) {
                        if (specialEventsItem == null) {
                            specialEventsOsList.addNull();
                        } else {
                            specialEventsOsList.addString(specialEventsItem);
                        }
                    }
                }
                String realmGet$pageURL = objProxy.realmGet$pageURL();
                if (realmGet$pageURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pageURLColKey, rowIndex, realmGet$pageURL, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pageURLColKey, rowIndex, false);
                }
                String realmGet$imgType = objProxy.realmGet$imgType();
                if (realmGet$imgType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgTypeColKey, rowIndex, realmGet$imgType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imgTypeColKey, rowIndex, false);
                }
                String realmGet$headerURL = objProxy.realmGet$headerURL();
                if (realmGet$headerURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headerURLColKey, rowIndex, realmGet$headerURL, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.headerURLColKey, rowIndex, false);
                }
                String realmGet$imgAlignment = objProxy.realmGet$imgAlignment();
                if (realmGet$imgAlignment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imgAlignmentColKey, rowIndex, realmGet$imgAlignment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imgAlignmentColKey, rowIndex, false);
                }
                String realmGet$bgColor = objProxy.realmGet$bgColor();
                if (realmGet$bgColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bgColorColKey, rowIndex, realmGet$bgColor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bgColorColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. It returns null beyond maxDepth or for null
     * input. The cache maps each managed source to its copy and the smallest depth at which it was
     * reached. This class has no object links, so nothing recurses from here, but the cache still
     * makes repeated requests for one source return the same copy.
     */
    public static edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel createDetachedCopy(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, a call at currentDepth 0 makes a copy, while a call at
        // currentDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel unmanagedObject;
        // Example: a copy cached at minDepth 2 and met again at depth 1 is refilled below and its
        // minDepth becomes 1; met at depth 3, it is returned unchanged.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel) cachedObject.object;
            }
            unmanagedObject = (edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel();
            // The copy is cached before its fields are filled, so any lookup of the same source
            // during the fill finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface realmSource = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) realmObject;

        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of name
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of allowedMembers
        unmanagedCopy.realmSet$allowedMembers(realmSource.realmGet$allowedMembers());

        // Deep copy of allowedOfficers
        unmanagedCopy.realmSet$allowedOfficers(realmSource.realmGet$allowedOfficers());

        // Deep copy of membershipQualifications
        unmanagedCopy.realmSet$membershipQualifications(realmSource.realmGet$membershipQualifications());

        // Deep copy of membershipReqs
        unmanagedCopy.realmSet$membershipReqs(realmSource.realmGet$membershipReqs());

        // Deep copy of elections
        unmanagedCopy.realmSet$elections(realmSource.realmGet$elections());

        // Deep copy of meetings
        unmanagedCopy.realmSet$meetings(realmSource.realmGet$meetings());

        // Deep copy of regularMeetings
        unmanagedCopy.realmSet$regularMeetings(realmSource.realmGet$regularMeetings());

        // Deep copy of semesterDues
        unmanagedCopy.realmSet$semesterDues(realmSource.realmGet$semesterDues());

        // Deep copy of yearlyDues
        unmanagedCopy.realmSet$yearlyDues(realmSource.realmGet$yearlyDues());

        // Deep copy of tier
        unmanagedCopy.realmSet$tier(realmSource.realmGet$tier());

        // Deep copy of description
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());

        // Deep copy of constitution
        unmanagedCopy.realmSet$constitution(realmSource.realmGet$constitution());

        // Deep copy of officers
        unmanagedCopy.realmSet$officers(new RealmList<java.lang.String>());
        // The copy gets a fresh unmanaged RealmList that receives the managed list's elements, so
        // it holds plain strings independent of the row.
        unmanagedCopy.realmGet$officers().addAll(realmSource.realmGet$officers());

        // Deep copy of specialEvents
        unmanagedCopy.realmSet$specialEvents(new RealmList<java.lang.String>());
        unmanagedCopy.realmGet$specialEvents().addAll(realmSource.realmGet$specialEvents());

        // Deep copy of pageURL
        unmanagedCopy.realmSet$pageURL(realmSource.realmGet$pageURL());

        // Deep copy of imgType
        unmanagedCopy.realmSet$imgType(realmSource.realmGet$imgType());

        // Deep copy of headerURL
        unmanagedCopy.realmSet$headerURL(realmSource.realmGet$headerURL());

        // Deep copy of imgAlignment
        unmanagedCopy.realmSet$imgAlignment(realmSource.realmGet$imgAlignment());

        // Deep copy of bgColor
        unmanagedCopy.realmSet$bgColor(realmSource.realmGet$bgColor());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with every value from newObject through an OsObjectBuilder,
     * including the id, which matches because copyOrUpdate found the row by that id.
     * updateExistingTopLevelObject applies the staged values to that row, and the proxy passed in
     * is returned.
     */
    static edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel update(Realm realm, StuOrgDetailModelColumnInfo columnInfo, edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel realmObject, edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxyInterface) newObject;
        Table table = realm.getTable(edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.allowedMembersColKey, realmObjectSource.realmGet$allowedMembers());
        builder.addString(columnInfo.allowedOfficersColKey, realmObjectSource.realmGet$allowedOfficers());
        builder.addString(columnInfo.membershipQualificationsColKey, realmObjectSource.realmGet$membershipQualifications());
        builder.addString(columnInfo.membershipReqsColKey, realmObjectSource.realmGet$membershipReqs());
        builder.addString(columnInfo.electionsColKey, realmObjectSource.realmGet$elections());
        builder.addString(columnInfo.meetingsColKey, realmObjectSource.realmGet$meetings());
        builder.addString(columnInfo.regularMeetingsColKey, realmObjectSource.realmGet$regularMeetings());
        builder.addString(columnInfo.semesterDuesColKey, realmObjectSource.realmGet$semesterDues());
        builder.addString(columnInfo.yearlyDuesColKey, realmObjectSource.realmGet$yearlyDues());
        builder.addString(columnInfo.tierColKey, realmObjectSource.realmGet$tier());
        builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
        builder.addString(columnInfo.constitutionColKey, realmObjectSource.realmGet$constitution());
        builder.addStringList(columnInfo.officersColKey, realmObjectSource.realmGet$officers());
        builder.addStringList(columnInfo.specialEventsColKey, realmObjectSource.realmGet$specialEvents());
        builder.addString(columnInfo.pageURLColKey, realmObjectSource.realmGet$pageURL());
        builder.addString(columnInfo.imgTypeColKey, realmObjectSource.realmGet$imgType());
        builder.addString(columnInfo.headerURLColKey, realmObjectSource.realmGet$headerURL());
        builder.addString(columnInfo.imgAlignmentColKey, realmObjectSource.realmGet$imgAlignment());
        builder.addString(columnInfo.bgColorColKey, realmObjectSource.realmGet$bgColor());

        // The write happens in this single call, after all values have been staged.
        builder.updateExistingTopLevelObject();
        // The proxy passed in is returned and now reflects the new values, because it reads the
        // row live.
        return realmObject;
    }

    /**
     * Reads every field from the row, so an invalid object short-circuits to a fixed text. Strings
     * appear as their value or null, and lists appear only as their size, for example
     * {officers:RealmList<String>[3]}.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked before any getter, since a getter on an invalid object would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StuOrgDetailModel = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowedMembers:");
        stringBuilder.append(realmGet$allowedMembers() != null ? realmGet$allowedMembers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowedOfficers:");
        stringBuilder.append(realmGet$allowedOfficers() != null ? realmGet$allowedOfficers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{membershipQualifications:");
        stringBuilder.append(realmGet$membershipQualifications() != null ? realmGet$membershipQualifications() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{membershipReqs:");
        stringBuilder.append(realmGet$membershipReqs() != null ? realmGet$membershipReqs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{elections:");
        stringBuilder.append(realmGet$elections() != null ? realmGet$elections() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{meetings:");
        stringBuilder.append(realmGet$meetings() != null ? realmGet$meetings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regularMeetings:");
        stringBuilder.append(realmGet$regularMeetings() != null ? realmGet$regularMeetings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{semesterDues:");
        stringBuilder.append(realmGet$semesterDues() != null ? realmGet$semesterDues() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{yearlyDues:");
        stringBuilder.append(realmGet$yearlyDues() != null ? realmGet$yearlyDues() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tier:");
        stringBuilder.append(realmGet$tier() != null ? realmGet$tier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{constitution:");
        stringBuilder.append(realmGet$constitution() != null ? realmGet$constitution() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{officers:");
        // Only the list size is shown, so the contents of large lists never go into the text.
        stringBuilder.append("RealmList<String>[").append(realmGet$officers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{specialEvents:");
        stringBuilder.append("RealmList<String>[").append(realmGet$specialEvents().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageURL:");
        // Appended with no null fallback because the column is required; a null would still print
        // as null through StringBuilder.
        stringBuilder.append(realmGet$pageURL());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imgType:");
        stringBuilder.append(realmGet$imgType() != null ? realmGet$imgType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{headerURL:");
        stringBuilder.append(realmGet$headerURL() != null ? realmGet$headerURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imgAlignment:");
        stringBuilder.append(realmGet$imgAlignment() != null ? realmGet$imgAlignment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgColor:");
        stringBuilder.append(realmGet$bgColor() != null ? realmGet$bgColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's Realm and row binding, which the static methods use to tell managed
     * objects from unmanaged ones.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and object key with the usual scheme of a start of 17 and
     * a multiplier of 31. Field values are not used, so changing a field does not change the hash,
     * and every proxy of the same row in the same file hashes alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its two halves; for example, key 5
        // contributes 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are the same class and share the Realm path, frozen
     * state, Realm version, table name and object key. Stored values are never compared, so two
     * proxies of one row read at different versions are unequal even though they hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means unmanaged model instances and subclasses never equal a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy aStuOrgDetailModel = (edu_iastate_MyState_modules_stuorg_Models_StuOrgDetailModelRealmProxy)o;

        BaseRealm otherRealm = aStuOrgDetailModel.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen proxy and a live proxy of the same row are never equal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Separates, for example, two frozen snapshots of one row taken at different versions.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStuOrgDetailModel.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is compared last, after the cheaper Realm and table checks have passed.
        if (proxyState.getRow$realm().getObjectKey() != aStuOrgDetailModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
