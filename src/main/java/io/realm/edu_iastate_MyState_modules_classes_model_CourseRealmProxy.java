/*
 * Maps the Course model onto a Realm table row: a proxy subclass whose realmGet$/realmSet$
 * accessors read and write native cells through column keys cached in CourseColumnInfo, plus
 * static helpers that describe the expected schema, import JSON, copy or update unmanaged objects,
 * bulk-insert rows and build detached copies. A proxy gets its Realm, row and column info from a
 * thread-local object context that callers such as newProxyInstance and copyOrUpdate set just
 * before construction and clear right after. The copy, update and insert helpers share a cache map
 * so each source Course or Section resolves to one row, which also lets circular links end.
 * courseKey is the primary key and cannot be changed after the row exists.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.classes.model.Course;
import edu.iastate.MyState.modules.classes.model.Section;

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
 * Course subclass backed by one native row; the static helpers reach any Course, managed or not,
 * through the generated-style proxy interface so the same realmGet$/realmSet$ calls work on both
 * plain objects and proxies.
 */
public class edu_iastate_MyState_modules_classes_model_CourseRealmProxy extends Course
    implements RealmObjectProxy, edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface {

    /**
     * Holds one native column key per persisted Course property, looked up by property name in the
     * schema when built; the accessors and static helpers address row cells only through these
     * keys, so the instance must come from the same schema as the rows it is used on.
     */
    static final class CourseColumnInfo extends ColumnInfo {
        /**
         * Each ...ColKey field below holds the column key of the property with the matching name,
         * as returned by addColumnDetails; a key stays unset until the schema constructor or copy
         * assigns it.
         */
        long courseKeyColKey;
        long creditsColKey;
        long displayTitleColKey;
        long displayInfoColKey;
        long editionColKey;
        long semesterCodeColKey;
        long semesterYearColKey;
        long deptAbbrevColKey;
        long numberColKey;
        long secIdColKey;
        long credTypeColKey;
        long typeChangeColKey;
        long instrNameColKey;
        long instrEmailColKey;
        long instrNetidColKey;
        long sectionsColKey;
        long colorColKey;

        CourseColumnInfo(OsSchemaInfo schemaInfo) {
            // The 17 passed up matches the 17 addColumnDetails calls below and the 17 properties
            // declared in createExpectedObjectSchemaInfo; a new persisted field must be counted in
            // all three places.
            super(17);
            // The class name "Course" must agree with getSimpleClassName and
            // ClassNameHelper.INTERNAL_CLASS_NAME, or the lookup targets a different object
            // schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Course");
            // Each call registers the property under its name and returns the key stored in the
            // matching field; the order here does not affect the keys, only which field gets which
            // name.
            this.courseKeyColKey = addColumnDetails("courseKey", "courseKey", objectSchemaInfo);
            this.creditsColKey = addColumnDetails("credits", "credits", objectSchemaInfo);
            this.displayTitleColKey = addColumnDetails("displayTitle", "displayTitle", objectSchemaInfo);
            this.displayInfoColKey = addColumnDetails("displayInfo", "displayInfo", objectSchemaInfo);
            this.editionColKey = addColumnDetails("edition", "edition", objectSchemaInfo);
            this.semesterCodeColKey = addColumnDetails("semesterCode", "semesterCode", objectSchemaInfo);
            this.semesterYearColKey = addColumnDetails("semesterYear", "semesterYear", objectSchemaInfo);
            this.deptAbbrevColKey = addColumnDetails("deptAbbrev", "deptAbbrev", objectSchemaInfo);
            this.numberColKey = addColumnDetails("number", "number", objectSchemaInfo);
            this.secIdColKey = addColumnDetails("secId", "secId", objectSchemaInfo);
            this.credTypeColKey = addColumnDetails("credType", "credType", objectSchemaInfo);
            this.typeChangeColKey = addColumnDetails("typeChange", "typeChange", objectSchemaInfo);
            this.instrNameColKey = addColumnDetails("instrName", "instrName", objectSchemaInfo);
            this.instrEmailColKey = addColumnDetails("instrEmail", "instrEmail", objectSchemaInfo);
            this.instrNetidColKey = addColumnDetails("instrNetid", "instrNetid", objectSchemaInfo);
            this.sectionsColKey = addColumnDetails("sections", "sections", objectSchemaInfo);
            this.colorColKey = addColumnDetails("color", "color", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info, passing the mutable flag to the base class, then
         * relies on copy(src, this) to transfer every key, because the base constructor knows
         * nothing of the Course-specific fields.
         */
        CourseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CourseColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CourseColumnInfo src = (CourseColumnInfo) rawSrc;
            final CourseColumnInfo dst = (CourseColumnInfo) rawDst;
            dst.courseKeyColKey = src.courseKeyColKey;
            dst.creditsColKey = src.creditsColKey;
            dst.displayTitleColKey = src.displayTitleColKey;
            dst.displayInfoColKey = src.displayInfoColKey;
            dst.editionColKey = src.editionColKey;
            dst.semesterCodeColKey = src.semesterCodeColKey;
            dst.semesterYearColKey = src.semesterYearColKey;
            dst.deptAbbrevColKey = src.deptAbbrevColKey;
            dst.numberColKey = src.numberColKey;
            dst.secIdColKey = src.secIdColKey;
            dst.credTypeColKey = src.credTypeColKey;
            dst.typeChangeColKey = src.typeChangeColKey;
            dst.instrNameColKey = src.instrNameColKey;
            dst.instrEmailColKey = src.instrEmailColKey;
            dst.instrNetidColKey = src.instrNetidColKey;
            dst.sectionsColKey = src.sectionsColKey;
            dst.colorColKey = src.colorColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext runs; every accessor dereferences it, so a proxy
     * used before injection fails with NullPointerException.
     */
    private CourseColumnInfo columnInfo;
    /**
     * Carries the Realm, row, default-value flag and excluded fields for this proxy; its null
     * check in realm$injectObjectContext is what makes injection run at most once.
     */
    private ProxyState<Course> proxyState;
    /**
     * Lazily created by realmGet$sections and then reused, so repeated reads return the same
     * RealmList wrapper over the row's link list.
     */
    private RealmList<Section> sectionsRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from a context set by the caller; after this call the setters leave their under-construction
     * branches and write straight to the row.
     */
    edu_iastate_MyState_modules_classes_model_CourseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second injection from replacing the state of a proxy that is
        // already bound to a row.
        if (proxyState != null) {
            return;
        }
        // Reads the per-thread context that newProxyInstance, copyOrUpdate or
        // createOrUpdateUsingJsonObject filled just before constructing; all five values below
        // come from it, so constructing without a prepared context leaves nothing to bind.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (CourseColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<Course>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$courseKey() {
        // Checks the Realm instance before touching the row, so a read on an unusable instance
        // throws instead of reaching native memory; every getter in this class starts this way.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.courseKeyColKey);
    }

    @Override
    public void realmSet$courseKey(String value) {
        // During construction a value for the primary key is dropped, because the key was already
        // fixed when the row was created with it by createObjectInternal, OsObjectBuilder or
        // createRowWithPrimaryKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }
        // once the object is persisted, the primary key cannot be changed.
        proxyState.getRealm$realm().checkIfValid();
        // Any later set throws, even with the same value; checkIfValid runs first, so an unusable
        // Realm reports that error instead of this one.
        throw new RealmException("Primary key field 'courseKey' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public int realmGet$credits() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long; narrowing to int keeps only the low 32 bits, which round-trips
        // every value this class writes because the setter widens an int.
        return (int) proxyState.getRow$realm().getLong(columnInfo.creditsColKey);
    }

    @Override
    public void realmSet$credits(int value) {
        // While under construction the write happens only when the context allowed default values;
        // newProxyInstance and copyOrUpdate pass false, so values assigned while those proxies are
        // built are dropped and the row keeps what was already stored.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            // Goes through the table with the row's object key and a trailing true flag instead of
            // the row setter used after construction; every scalar setter in this class follows
            // the same two-path pattern.
            row$realm.getTable().setLong(columnInfo.creditsColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The int widens to long for storage, e.g. 4 is stored as 4L and read back as 4 by
        // realmGet$credits.
        proxyState.getRow$realm().setLong(columnInfo.creditsColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$displayTitle() {
        proxyState.getRealm$realm().checkIfValid();
        // The string columns are declared nullable in createExpectedObjectSchemaInfo, so this
        // getter can return null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.displayTitleColKey);
    }

    @Override
    public void realmSet$displayTitle(String value) {
        // Same two paths as realmSet$credits, but a nullable string needs a separate setNull call
        // on each path because setString takes the value itself.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            // Null is routed to setNull so a Java null becomes a stored null on the construction
            // path as well.
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.displayTitleColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.displayTitleColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction the same null split applies, writing through the row rather than the
        // table.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.displayTitleColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$displayInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.displayInfoColKey);
    }

    @Override
    public void realmSet$displayInfo(String value) {
        // Follows realmSet$displayTitle exactly, only against displayInfoColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.displayInfoColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.displayInfoColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayInfoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.displayInfoColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$edition() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.editionColKey);
    }

    @Override
    public void realmSet$edition(String value) {
        // Follows realmSet$displayTitle exactly, only against editionColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.editionColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.editionColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.editionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.editionColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$semesterCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.semesterCodeColKey);
    }

    @Override
    public void realmSet$semesterCode(String value) {
        // Follows realmSet$displayTitle exactly, only against semesterCodeColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.semesterCodeColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.semesterCodeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.semesterCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.semesterCodeColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$semesterYear() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.semesterYearColKey);
    }

    @Override
    public void realmSet$semesterYear(String value) {
        // Follows realmSet$displayTitle exactly; the value is stored as a string column, so no
        // numeric checks apply.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.semesterYearColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.semesterYearColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.semesterYearColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.semesterYearColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$deptAbbrev() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deptAbbrevColKey);
    }

    @Override
    public void realmSet$deptAbbrev(String value) {
        // Follows realmSet$displayTitle exactly, only against deptAbbrevColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deptAbbrevColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.deptAbbrevColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deptAbbrevColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deptAbbrevColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$number() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.numberColKey);
    }

    @Override
    public void realmSet$number(String value) {
        // Follows realmSet$displayTitle exactly; number is a string column here, so any text,
        // including null, is stored as given.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.numberColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.numberColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numberColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.numberColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$secId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.secIdColKey);
    }

    @Override
    public void realmSet$secId(String value) {
        // Follows realmSet$displayTitle exactly, only against secIdColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.secIdColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.secIdColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.secIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.secIdColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$credType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.credTypeColKey);
    }

    @Override
    public void realmSet$credType(String value) {
        // Follows realmSet$displayTitle exactly, only against credTypeColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.credTypeColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.credTypeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.credTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.credTypeColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$typeChange() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeChangeColKey);
    }

    @Override
    public void realmSet$typeChange(String value) {
        // Follows realmSet$displayTitle exactly, only against typeChangeColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.typeChangeColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.typeChangeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeChangeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typeChangeColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$instrName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instrNameColKey);
    }

    @Override
    public void realmSet$instrName(String value) {
        // Follows realmSet$displayTitle exactly, only against instrNameColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.instrNameColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.instrNameColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instrNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instrNameColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$instrEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instrEmailColKey);
    }

    @Override
    public void realmSet$instrEmail(String value) {
        // Follows realmSet$displayTitle exactly; no format check is made on the text before
        // storing it.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.instrEmailColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.instrEmailColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instrEmailColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instrEmailColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public String realmGet$instrNetid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instrNetidColKey);
    }

    @Override
    public void realmSet$instrNetid(String value) {
        // Follows realmSet$displayTitle exactly, only against instrNetidColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.instrNetidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.instrNetidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instrNetidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instrNetidColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public RealmList<Section> realmGet$sections() {
        // The check runs even when the cached list is returned, so a stale Realm is reported on
        // every call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sectionsRealmList != null) {
            return sectionsRealmList;
        } else {
            // First call wraps the row's native link list; the RealmList reads through to it, so
            // later changes to the links are visible through the same cached object.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sectionsColKey);
            sectionsRealmList = new RealmList<Section>(Section.class, osList, proxyState.getRealm$realm());
            return sectionsRealmList;
        }
    }

    @Override
    public void realmSet$sections(RealmList<Section> value) {
        // Unlike the scalar setters, the construction branch does not return after preparing the
        // value: it falls through to the same list write used after construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "sections" to the excluded fields when the JSON
            // carries that key, so a list assigned while the object is built is skipped and the
            // JSON list is written afterwards instead.
            if (proxyState.getExcludeFields$realm().contains("sections")) {
                return;
            }
            // An unmanaged list is rebuilt item by item: null and already-managed items are kept,
            // and each unmanaged Section is first copied into this Realm with copyToRealmOrUpdate
            // so it has a row key that can be linked.
            if (value != null && !value.isManaged()) {
                // The cast needs the proxy's Realm to be a Realm rather than another BaseRealm
                // subtype, because copyToRealmOrUpdate is called on it.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Section> original = value;
                value = new RealmList<Section>();
                for (Section item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sectionsColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Section linkedObject = value.get(i);
                // Outside construction no copying is done, so every item must already be a managed
                // object this proxy can link to; the check runs before the cast to
                // RealmObjectProxy reads its object key.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Sizes differ, e.g. 3 existing links and 2 new items: all links are removed and the 2
            // keys appended in list order.
            osList.removeAll();
            // A null value leaves the link list empty rather than untouched.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Section linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressFBWarnings({"BC_VACUOUS_INSTANCEOF"})
    public int realmGet$color() {
        proxyState.getRealm$realm().checkIfValid();
        // Same long-to-int narrowing as realmGet$credits; the column is declared required, so
        // there is no null case.
        return (int) proxyState.getRow$realm().getLong(columnInfo.colorColKey);
    }

    @Override
    public void realmSet$color(int value) {
        // Same construction and after-construction paths as realmSet$credits.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was already set on model creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.colorColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.colorColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the object schema "Course" with 17 persisted properties and no computed ones;
        // the booleans on each string or integer property mark it as primary key, indexed and
        // required, in that order.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Course", false, 17, 0);
        // courseKey is the only primary key; it is a nullable string, which is why the lookups
        // elsewhere search with findFirstNull when the key is null.
        builder.addPersistedProperty("", "courseKey", RealmFieldType.STRING, true, false, false);
        // credits and color are the only required properties, which is why the JSON import throws
        // on an explicit null for either.
        builder.addPersistedProperty("", "credits", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "displayTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "displayInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "edition", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "semesterCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "semesterYear", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deptAbbrev", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "number", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "secId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "credType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "typeChange", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "instrName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "instrEmail", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "instrNetid", RealmFieldType.STRING, false, false, false);
        // sections is a list of links to the Section schema; it has no nullable or primary-key
        // flags because it is a link list.
        builder.addPersistedLinkProperty("", "sections", RealmFieldType.LIST, "Section");
        builder.addPersistedProperty("", "color", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built once at class load, so callers share one schema description.
        return expectedObjectSchemaInfo;
    }

    public static CourseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Creates column info bound to the given schema; the keys are valid only for Realms opened
        // with that schema.
        return new CourseColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Must match the name used in CourseColumnInfo and createExpectedObjectSchemaInfo.
        return "Course";
    }

    public static final class ClassNameHelper {
        /**
         * Same name as getSimpleClassName, exposed as a compile-time constant.
         */
        public static final String INTERNAL_CLASS_NAME = "Course";
    }

    @SuppressWarnings("cast")
    public static Course createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 fits the only field this method may exclude, "sections".
        final List<String> excludeFields = new ArrayList<String>(1);
        edu_iastate_MyState_modules_classes_model_CourseRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Course.class);
            long pkColumnKey = ((CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class)).courseKeyColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is also true when the key is missing, so with update true a JSON without
            // courseKey searches for the row whose key is null before the has check below rejects
            // it.
            if (json.isNull("courseKey")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("courseKey"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the new proxy to the found row with default values off and nothing
                    // excluded, so values assigned while the object is built don't overwrite the
                    // existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Course.class), false, Collections.<String> emptyList());
                    obj = new io.realm.edu_iastate_MyState_modules_classes_model_CourseRealmProxy();
                } finally {
                    // Clearing in finally keeps this row from being handed to the next proxy
                    // constructed on the thread, even when the constructor throws.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Marks sections as excluded so a list assigned during construction is not written
            // before the JSON array is applied below.
            if (json.has("sections")) {
                excludeFields.add("sections");
            }
            // Reached either when update is false or when no row matched; a new row needs the
            // primary key, so JSON without courseKey is rejected here.
            if (json.has("courseKey")) {
                if (json.isNull("courseKey")) {
                    // An explicit null key creates a row whose primary key is null; a second such
                    // row would clash with this one.
                    obj = (io.realm.edu_iastate_MyState_modules_classes_model_CourseRealmProxy) realm.createObjectInternal(Course.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.edu_iastate_MyState_modules_classes_model_CourseRealmProxy) realm.createObjectInternal(Course.class, json.getString("courseKey"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'courseKey'.");
            }
        }
        final edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface objProxy = (edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) obj;
        // Missing keys are ignored; org.json's getInt also accepts numeric strings, so "4" and 4
        // both store 4.
        if (json.has("credits")) {
            if (json.isNull("credits")) {
                // Throwing here does not undo anything this call already wrote, including the new
                // or matched row and credits set before it.
                throw new IllegalArgumentException("Trying to set non-nullable field 'credits' to null.");
            } else {
                objProxy.realmSet$credits((int) json.getInt("credits"));
            }
        }
        if (json.has("displayTitle")) {
            if (json.isNull("displayTitle")) {
                // An explicit JSON null clears the nullable column, whereas an absent key leaves
                // whatever value the row had.
                objProxy.realmSet$displayTitle(null);
            } else {
                objProxy.realmSet$displayTitle((java.lang.String) json.getString("displayTitle"));
            }
        }
        if (json.has("displayInfo")) {
            if (json.isNull("displayInfo")) {
                objProxy.realmSet$displayInfo(null);
            } else {
                objProxy.realmSet$displayInfo((java.lang.String) json.getString("displayInfo"));
            }
        }
        if (json.has("edition")) {
            if (json.isNull("edition")) {
                objProxy.realmSet$edition(null);
            } else {
                objProxy.realmSet$edition((java.lang.String) json.getString("edition"));
            }
        }
        if (json.has("semesterCode")) {
            if (json.isNull("semesterCode")) {
                objProxy.realmSet$semesterCode(null);
            } else {
                objProxy.realmSet$semesterCode((java.lang.String) json.getString("semesterCode"));
            }
        }
        if (json.has("semesterYear")) {
            if (json.isNull("semesterYear")) {
                objProxy.realmSet$semesterYear(null);
            } else {
                objProxy.realmSet$semesterYear((java.lang.String) json.getString("semesterYear"));
            }
        }
        if (json.has("deptAbbrev")) {
            if (json.isNull("deptAbbrev")) {
                objProxy.realmSet$deptAbbrev(null);
            } else {
                objProxy.realmSet$deptAbbrev((java.lang.String) json.getString("deptAbbrev"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                objProxy.realmSet$number(null);
            } else {
                objProxy.realmSet$number((java.lang.String) json.getString("number"));
            }
        }
        if (json.has("secId")) {
            if (json.isNull("secId")) {
                objProxy.realmSet$secId(null);
            } else {
                objProxy.realmSet$secId((java.lang.String) json.getString("secId"));
            }
        }
        if (json.has("credType")) {
            if (json.isNull("credType")) {
                objProxy.realmSet$credType(null);
            } else {
                objProxy.realmSet$credType((java.lang.String) json.getString("credType"));
            }
        }
        if (json.has("typeChange")) {
            if (json.isNull("typeChange")) {
                objProxy.realmSet$typeChange(null);
            } else {
                objProxy.realmSet$typeChange((java.lang.String) json.getString("typeChange"));
            }
        }
        if (json.has("instrName")) {
            if (json.isNull("instrName")) {
                objProxy.realmSet$instrName(null);
            } else {
                objProxy.realmSet$instrName((java.lang.String) json.getString("instrName"));
            }
        }
        if (json.has("instrEmail")) {
            if (json.isNull("instrEmail")) {
                objProxy.realmSet$instrEmail(null);
            } else {
                objProxy.realmSet$instrEmail((java.lang.String) json.getString("instrEmail"));
            }
        }
        if (json.has("instrNetid")) {
            if (json.isNull("instrNetid")) {
                objProxy.realmSet$instrNetid(null);
            } else {
                objProxy.realmSet$instrNetid((java.lang.String) json.getString("instrNetid"));
            }
        }
        if (json.has("sections")) {
            // A JSON null for sections goes to realmSet$sections(null), which leaves the link list
            // empty.
            if (json.isNull("sections")) {
                objProxy.realmSet$sections(null);
            } else {
                // The list is cleared first, so after import it holds exactly the array's entries
                // in array order; each entry is itself created or updated through the Section
                // proxy with the same update flag.
                objProxy.realmGet$sections().clear();
                JSONArray array = json.getJSONArray("sections");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if an array element is not an object,
                    // after earlier elements were already added.
                    Section item = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$sections().add(item);
                }
            }
        }
        if (json.has("color")) {
            // color is required, so an explicit null is rejected just like credits.
            if (json.isNull("color")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'color' to null.");
            } else {
                objProxy.realmSet$color((int) json.getInt("color"));
            }
        }
        // Returns the proxy bound to the matched or new row, not a plain Course.
        return obj;
    }

    @SuppressWarnings("cast")
    public static Course createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain Course, not a proxy, so every realmSet$ call below reaches the model's own
        // implementation and stores Java fields rather than row cells.
        Course obj = new Course();
        final edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface objProxy = (edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasCourseKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("courseKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Because obj is not a proxy, this call does not hit the proxy's
                    // realmSet$courseKey above, which would reject any change.
                    objProxy.realmSet$courseKey((java.lang.String) reader.nextString());
                } else {
                    // The null token must be consumed with skipValue before moving on, or the next
                    // nextName call would find the reader still positioned on the value.
                    reader.skipValue();
                    objProxy.realmSet$courseKey(null);
                }
                // Set for a null key too, so {"courseKey": null} passes the check at the end and
                // upserts the row whose key is null.
                hasCourseKey = true;
            } else if (name.equals("credits")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing so the reader is left positioned after
                    // the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'credits' to null.");
                } else {
                    objProxy.realmSet$credits((int) reader.nextInt());
                }
            } else if (name.equals("displayTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$displayTitle((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$displayTitle(null);
                }
            } else if (name.equals("displayInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$displayInfo((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$displayInfo(null);
                }
            } else if (name.equals("edition")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$edition((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$edition(null);
                }
            } else if (name.equals("semesterCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$semesterCode((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$semesterCode(null);
                }
            } else if (name.equals("semesterYear")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$semesterYear((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$semesterYear(null);
                }
            } else if (name.equals("deptAbbrev")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deptAbbrev((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deptAbbrev(null);
                }
            } else if (name.equals("number")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$number((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$number(null);
                }
            } else if (name.equals("secId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$secId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$secId(null);
                }
            } else if (name.equals("credType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$credType((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$credType(null);
                }
            } else if (name.equals("typeChange")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$typeChange((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$typeChange(null);
                }
            } else if (name.equals("instrName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$instrName((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$instrName(null);
                }
            } else if (name.equals("instrEmail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$instrEmail((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$instrEmail(null);
                }
            } else if (name.equals("instrNetid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$instrNetid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$instrNetid(null);
                }
            } else if (name.equals("sections")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sections(null);
                } else {
                    // A fresh unmanaged list is installed first so the items read below have a
                    // list to be added to on the unmanaged object.
                    objProxy.realmSet$sections(new RealmList<Section>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The reader must be positioned at the start of each element object; the
                        // Section proxy's own stream reader consumes it entirely.
                        Section item = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$sections().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("color")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'color' to null.");
                } else {
                    objProxy.realmSet$color((int) reader.nextInt());
                }
            } else {
                // Keys this class does not know are consumed and ignored, including nested objects
                // or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the whole object has been consumed even when it is
        // rejected.
        if (!hasCourseKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'courseKey'.");
        }
        // Inserts a new row or updates the one whose courseKey matches, and returns the managed
        // result rather than the unmanaged obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns a managed Course for the given object. A live proxy already in this Realm's file is
     * returned unchanged; an object handled earlier in the same operation is returned from cache;
     * with update true an existing row matching courseKey is overwritten through update; otherwise
     * copy creates a new row. Frozen proxies are treated like unmanaged objects and copied.
     */
    public static Course copyOrUpdate(Realm realm, CourseColumnInfo columnInfo, Course object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // A proxy from a Realm on another thread is refused rather than read across
                // threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives here, so no copy or update is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Returns the proxy already produced in this pass, e.g. when the same Course is reached
        // twice through links or appears twice in one batch.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Course) cachedRealmObject;
        }
        edu_iastate_MyState_modules_classes_model_CourseRealmProxy realmObject = null;
        // only update when an object with the same primary key already exists
        boolean updateExisting = update;
        if (update) {
            Table table = realm.getTable(Course.class);
            long pkColumnKey = columnInfo.courseKeyColKey;
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$courseKey();
            if (primaryKeyValue == null) {
                // A null key is matched against the row whose key is null.
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                updateExisting = false;
            } else {
              try {
                // Binds a proxy to the existing row with default values off, so values assigned
                // while it is built don't touch that row.
                objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                realmObject = new io.realm.edu_iastate_MyState_modules_classes_model_CourseRealmProxy();
                // Cached before update runs, so a Section that links back to this Course resolves
                // to this proxy instead of recursing.
                cache.put(object, (RealmObjectProxy) realmObject);
              } finally {
                objectContext.clear();
              }
            }
        }
        if (updateExisting) {
            // update writes every field of object onto the existing row and returns realmObject.
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            // copy keeps the update flag for the linked Sections, so with update true they can
            // still be matched to existing Section rows.
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static Course copy(Realm realm, CourseColumnInfo columnInfo, Course newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Guards against copying the same source twice when copy is called directly.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Course) cachedRealmObject;
        }

        edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) newObject;

        Table table = realm.getTable(Course.class);
        // Every scalar value is staged in the builder and written in one step by createNewObject;
        // the flags set is passed through to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.courseKeyColKey, realmObjectSource.realmGet$courseKey());
        // Getters on the source read either its Java fields or, for a frozen proxy, its row; nulls
        // are staged for the nullable strings as they are.
        builder.addInteger(columnInfo.creditsColKey, realmObjectSource.realmGet$credits());
        builder.addString(columnInfo.displayTitleColKey, realmObjectSource.realmGet$displayTitle());
        builder.addString(columnInfo.displayInfoColKey, realmObjectSource.realmGet$displayInfo());
        builder.addString(columnInfo.editionColKey, realmObjectSource.realmGet$edition());
        builder.addString(columnInfo.semesterCodeColKey, realmObjectSource.realmGet$semesterCode());
        builder.addString(columnInfo.semesterYearColKey, realmObjectSource.realmGet$semesterYear());
        builder.addString(columnInfo.deptAbbrevColKey, realmObjectSource.realmGet$deptAbbrev());
        builder.addString(columnInfo.numberColKey, realmObjectSource.realmGet$number());
        builder.addString(columnInfo.secIdColKey, realmObjectSource.realmGet$secId());
        builder.addString(columnInfo.credTypeColKey, realmObjectSource.realmGet$credType());
        builder.addString(columnInfo.typeChangeColKey, realmObjectSource.realmGet$typeChange());
        builder.addString(columnInfo.instrNameColKey, realmObjectSource.realmGet$instrName());
        builder.addString(columnInfo.instrEmailColKey, realmObjectSource.realmGet$instrEmail());
        builder.addString(columnInfo.instrNetidColKey, realmObjectSource.realmGet$instrNetid());
        builder.addInteger(columnInfo.colorColKey, realmObjectSource.realmGet$color());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // Wraps the new row in a proxy with default values off, so no construction-time values are
        // written.
        edu_iastate_MyState_modules_classes_model_CourseRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached before the links are resolved, so a Section linking back to this Course finds
        // this copy instead of creating another row.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Section> sectionsList = realmObjectSource.realmGet$sections();
        // A null source list leaves the new row's link list as it was created.
        if (sectionsList != null) {
            RealmList<Section> sectionsRealmList = realmObjectCopy.realmGet$sections();
            // Clearing ensures the new row's list holds exactly the source items in source order.
            sectionsRealmList.clear();
            for (int i = 0; i < sectionsList.size(); i++) {
                Section sectionsItem = sectionsList.get(i);
                // A Section already handled in this operation reuses its managed copy, so the same
                // Section listed twice, or shared by two Courses, maps to one row.
                Section cachesectionsItem = (Section) cache.get(sectionsItem);
                if (cachesectionsItem != null) {
                    sectionsRealmList.add(cachesectionsItem);
                } else {
                    // Other Sections are copied or updated with the same update flag and cache,
                    // which lets that call end cycles that come back through this Course.
                    sectionsRealmList.add(io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.copyOrUpdate(realm, (io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class), sectionsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row and returns its object key, without creating a proxy. A live
     * proxy in the same file returns its own key and writes nothing. An existing row with the same
     * courseKey causes a duplicate-key exception, so insert never overwrites. Null strings are
     * skipped because the row is new.
     */
    public static long insert(Realm realm, Course object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Returns the existing key directly, so nothing in the row is rewritten.
                    return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(Course.class);
        long tableNativePtr = table.getNativePtr();
        CourseColumnInfo columnInfo = (CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class);
        long pkColumnKey = columnInfo.courseKeyColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$courseKey();
        // The search uses the raw native table pointer; a null key is matched against the row
        // whose key is null.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created together with its primary key, because courseKey cannot be set
            // afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Example: inserting two distinct Course objects whose courseKey is the same string
            // makes the second call throw here before any field is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written so a Section that points back to this Course
        // reuses this key.
        cache.put(object, rowIndex);
        // The trailing false passed to each native setter marks a normal write, unlike the true
        // used by the construction path of the proxy setters.
        Table.nativeSetLong(tableNativePtr, columnInfo.creditsColKey, rowIndex, ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$credits(), false);
        String realmGet$displayTitle = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$displayTitle();
        // Null strings are skipped; the row was just created, so there is no old value that would
        // need clearing.
        if (realmGet$displayTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayTitleColKey, rowIndex, realmGet$displayTitle, false);
        }
        String realmGet$displayInfo = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$displayInfo();
        if (realmGet$displayInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayInfoColKey, rowIndex, realmGet$displayInfo, false);
        }
        String realmGet$edition = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$edition();
        if (realmGet$edition != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.editionColKey, rowIndex, realmGet$edition, false);
        }
        String realmGet$semesterCode = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$semesterCode();
        if (realmGet$semesterCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.semesterCodeColKey, rowIndex, realmGet$semesterCode, false);
        }
        String realmGet$semesterYear = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$semesterYear();
        if (realmGet$semesterYear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.semesterYearColKey, rowIndex, realmGet$semesterYear, false);
        }
        String realmGet$deptAbbrev = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$deptAbbrev();
        if (realmGet$deptAbbrev != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deptAbbrevColKey, rowIndex, realmGet$deptAbbrev, false);
        }
        String realmGet$number = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
        }
        String realmGet$secId = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$secId();
        if (realmGet$secId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.secIdColKey, rowIndex, realmGet$secId, false);
        }
        String realmGet$credType = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$credType();
        if (realmGet$credType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.credTypeColKey, rowIndex, realmGet$credType, false);
        }
        String realmGet$typeChange = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$typeChange();
        if (realmGet$typeChange != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeChangeColKey, rowIndex, realmGet$typeChange, false);
        }
        String realmGet$instrName = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrName();
        if (realmGet$instrName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instrNameColKey, rowIndex, realmGet$instrName, false);
        }
        String realmGet$instrEmail = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrEmail();
        if (realmGet$instrEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instrEmailColKey, rowIndex, realmGet$instrEmail, false);
        }
        String realmGet$instrNetid = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrNetid();
        if (realmGet$instrNetid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instrNetidColKey, rowIndex, realmGet$instrNetid, false);
        }

        RealmList<Section> sectionsList = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$sections();
        if (sectionsList != null) {
            // Wraps the new row's link list; items are appended in source order.
            OsList sectionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sectionsColKey);
            for (Section sectionsItem : sectionsList) {
                // A Section already written in this batch reuses its key; otherwise it is inserted
                // now and its key returned and cached by the Section proxy.
                Long cacheItemIndexsections = cache.get(sectionsItem);
                if (cacheItemIndexsections == null) {
                    cacheItemIndexsections = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insert(realm, sectionsItem, cache);
                }
                sectionsOsList.addRow(cacheItemIndexsections);
            }
        }
        // Written after the links; like credits it is required, so no null check is needed.
        Table.nativeSetLong(tableNativePtr, columnInfo.colorColKey, rowIndex, ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$color(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that reuses one table, pointer and column info for all objects and
     * returns nothing; keys end up in cache. The per-object steps and the duplicate-key rule are
     * the same as in the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Course.class);
        long tableNativePtr = table.getNativePtr();
        CourseColumnInfo columnInfo = (CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class);
        long pkColumnKey = columnInfo.courseKeyColKey;
        Course object = null;
        while (objects.hasNext()) {
            object = (Course) objects.next();
            // Skips an object already written in this batch, e.g. the same instance listed twice
            // or already inserted through another object's links.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live proxy in the same file is recorded with its existing key and left
                        // untouched.
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$courseKey();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A duplicate courseKey, whether in the table before the batch or written earlier
                // in this batch, throws and stops the batch at this object.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the links so cycles through Sections reuse this key.
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.creditsColKey, rowIndex, ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$credits(), false);
            String realmGet$displayTitle = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$displayTitle();
            // Null strings are skipped because the row is new.
            if (realmGet$displayTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.displayTitleColKey, rowIndex, realmGet$displayTitle, false);
            }
            String realmGet$displayInfo = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$displayInfo();
            if (realmGet$displayInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.displayInfoColKey, rowIndex, realmGet$displayInfo, false);
            }
            String realmGet$edition = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$edition();
            if (realmGet$edition != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.editionColKey, rowIndex, realmGet$edition, false);
            }
            String realmGet$semesterCode = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$semesterCode();
            if (realmGet$semesterCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.semesterCodeColKey, rowIndex, realmGet$semesterCode, false);
            }
            String realmGet$semesterYear = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$semesterYear();
            if (realmGet$semesterYear != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.semesterYearColKey, rowIndex, realmGet$semesterYear, false);
            }
            String realmGet$deptAbbrev = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$deptAbbrev();
            if (realmGet$deptAbbrev != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deptAbbrevColKey, rowIndex, realmGet$deptAbbrev, false);
            }
            String realmGet$number = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$number();
            if (realmGet$number != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
            }
            String realmGet$secId = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$secId();
            if (realmGet$secId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.secIdColKey, rowIndex, realmGet$secId, false);
            }
            String realmGet$credType = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$credType();
            if (realmGet$credType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.credTypeColKey, rowIndex, realmGet$credType, false);
            }
            String realmGet$typeChange = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$typeChange();
            if (realmGet$typeChange != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeChangeColKey, rowIndex, realmGet$typeChange, false);
            }
            String realmGet$instrName = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrName();
            if (realmGet$instrName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.instrNameColKey, rowIndex, realmGet$instrName, false);
            }
            String realmGet$instrEmail = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrEmail();
            if (realmGet$instrEmail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.instrEmailColKey, rowIndex, realmGet$instrEmail, false);
            }
            String realmGet$instrNetid = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrNetid();
            if (realmGet$instrNetid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.instrNetidColKey, rowIndex, realmGet$instrNetid, false);
            }

            RealmList<Section> sectionsList = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$sections();
            if (sectionsList != null) {
                // Wraps the link list of the row just created.
                OsList sectionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sectionsColKey);
                for (Section sectionsItem : sectionsList) {
                    // Reuses a Section key from this batch, otherwise inserts the Section and uses
                    // its returned key.
                    Long cacheItemIndexsections = cache.get(sectionsItem);
                    if (cacheItemIndexsections == null) {
                        cacheItemIndexsections = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insert(realm, sectionsItem, cache);
                    }
                    sectionsOsList.addRow(cacheItemIndexsections);
                }
            }
            // Required integer written last for each object.
            Table.nativeSetLong(tableNativePtr, columnInfo.colorColKey, rowIndex, ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$color(), false);
        }
    }

    /**
     * Like insert, but an existing row with the same courseKey is overwritten instead of causing
     * an error. Because the row may already hold values, every nullable string is written, with
     * setNull for a null, and the link list is rewritten; Sections go through the Section proxy's
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Course object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live proxy in the same file returns its key and is not rewritten.
                    return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(Course.class);
        long tableNativePtr = table.getNativePtr();
        CourseColumnInfo columnInfo = (CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class);
        long pkColumnKey = columnInfo.courseKeyColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$courseKey();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing key creates a new row; a found row is reused without a duplicate check.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the links so cycles back to this Course reuse this key.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.creditsColKey, rowIndex, ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$credits(), false);
        String realmGet$displayTitle = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$displayTitle();
        if (realmGet$displayTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayTitleColKey, rowIndex, realmGet$displayTitle, false);
        } else {
            // Clearing is needed because the row may exist already: e.g. a stored displayTitle of
            // "A" with a null on the object becomes null here, whereas skipping the write would
            // keep "A".
            Table.nativeSetNull(tableNativePtr, columnInfo.displayTitleColKey, rowIndex, false);
        }
        String realmGet$displayInfo = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$displayInfo();
        if (realmGet$displayInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayInfoColKey, rowIndex, realmGet$displayInfo, false);
        } else {
            // Same null handling as displayTitle: a null value clears whatever the row held.
            Table.nativeSetNull(tableNativePtr, columnInfo.displayInfoColKey, rowIndex, false);
        }
        String realmGet$edition = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$edition();
        if (realmGet$edition != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.editionColKey, rowIndex, realmGet$edition, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.editionColKey, rowIndex, false);
        }
        String realmGet$semesterCode = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$semesterCode();
        if (realmGet$semesterCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.semesterCodeColKey, rowIndex, realmGet$semesterCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.semesterCodeColKey, rowIndex, false);
        }
        String realmGet$semesterYear = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$semesterYear();
        if (realmGet$semesterYear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.semesterYearColKey, rowIndex, realmGet$semesterYear, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.semesterYearColKey, rowIndex, false);
        }
        String realmGet$deptAbbrev = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$deptAbbrev();
        if (realmGet$deptAbbrev != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deptAbbrevColKey, rowIndex, realmGet$deptAbbrev, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deptAbbrevColKey, rowIndex, false);
        }
        String realmGet$number = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberColKey, rowIndex, false);
        }
        String realmGet$secId = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$secId();
        if (realmGet$secId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.secIdColKey, rowIndex, realmGet$secId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.secIdColKey, rowIndex, false);
        }
        String realmGet$credType = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$credType();
        if (realmGet$credType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.credTypeColKey, rowIndex, realmGet$credType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.credTypeColKey, rowIndex, false);
        }
        String realmGet$typeChange = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$typeChange();
        if (realmGet$typeChange != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeChangeColKey, rowIndex, realmGet$typeChange, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeChangeColKey, rowIndex, false);
        }
        String realmGet$instrName = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrName();
        if (realmGet$instrName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instrNameColKey, rowIndex, realmGet$instrName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instrNameColKey, rowIndex, false);
        }
        String realmGet$instrEmail = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrEmail();
        if (realmGet$instrEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instrEmailColKey, rowIndex, realmGet$instrEmail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instrEmailColKey, rowIndex, false);
        }
        String realmGet$instrNetid = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrNetid();
        if (realmGet$instrNetid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instrNetidColKey, rowIndex, realmGet$instrNetid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instrNetidColKey, rowIndex, false);
        }

        // Built before the source list is inspected because both branches below work on it,
        // including the null case.
        OsList sectionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sectionsColKey);
        RealmList<Section> sectionsList = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$sections();
        // Example: 2 existing links and 2 new items are overwritten index by index with setRow; 2
        // existing and 3 new take the else branch and are rebuilt.
        if (sectionsList != null && sectionsList.size() == sectionsOsList.size()) {
            int objects = sectionsList.size();
            for (int i = 0; i < objects; i++) {
                Section sectionsItem = sectionsList.get(i);
                Long cacheItemIndexsections = cache.get(sectionsItem);
                if (cacheItemIndexsections == null) {
                    // Sections not yet in the cache are inserted or updated and their key used.
                    cacheItemIndexsections = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insertOrUpdate(realm, sectionsItem, cache);
                }
                sectionsOsList.setRow(i, cacheItemIndexsections);
            }
        } else {
            // Cleared first, so a null source list leaves the row with no links and a differing
            // size leaves exactly the new items in order.
            sectionsOsList.removeAll();
            if (sectionsList != null) {
                for (Section sectionsItem : sectionsList) {
                    Long cacheItemIndexsections = cache.get(sectionsItem);
                    if (cacheItemIndexsections == null) {
                        cacheItemIndexsections = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insertOrUpdate(realm, sectionsItem, cache);
                    }
                    sectionsOsList.addRow(cacheItemIndexsections);
                }
            }
        }
        // Required integer written last.
        Table.nativeSetLong(tableNativePtr, columnInfo.colorColKey, rowIndex, ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$color(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate sharing one table, pointer and column info; each object gets
     * the same overwrite rules as the single-object version and its key lands in cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
                                      Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Course.class);
        long tableNativePtr = table.getNativePtr();
        CourseColumnInfo columnInfo = (CourseColumnInfo) realm.getSchema().getColumnInfo(Course.class);
        long pkColumnKey = columnInfo.courseKeyColKey;
        Course object = null;
        while (objects.hasNext()) {
            object = (Course) objects.next();
            // Skips instances already written in this batch, directly or through links.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live proxy in the same file is recorded with its own key and not
                        // rewritten.
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$courseKey();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // Existing rows are reused, so a batch with two objects sharing a courseKey leaves the
            // row with the values of the later one.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // Cached before the links so cycles back to this Course reuse this key.
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.creditsColKey, rowIndex, ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$credits(), false);
            String realmGet$displayTitle = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$displayTitle();
            if (realmGet$displayTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.displayTitleColKey, rowIndex, realmGet$displayTitle, false);
            } else {
                // Nullable strings are cleared when null because the row may be an existing one.
                Table.nativeSetNull(tableNativePtr, columnInfo.displayTitleColKey, rowIndex, false);
            }
            String realmGet$displayInfo = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$displayInfo();
            if (realmGet$displayInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.displayInfoColKey, rowIndex, realmGet$displayInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.displayInfoColKey, rowIndex, false);
            }
            String realmGet$edition = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$edition();
            if (realmGet$edition != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.editionColKey, rowIndex, realmGet$edition, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.editionColKey, rowIndex, false);
            }
            String realmGet$semesterCode = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$semesterCode();
            if (realmGet$semesterCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.semesterCodeColKey, rowIndex, realmGet$semesterCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.semesterCodeColKey, rowIndex, false);
            }
            String realmGet$semesterYear = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$semesterYear();
            if (realmGet$semesterYear != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.semesterYearColKey, rowIndex, realmGet$semesterYear, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.semesterYearColKey, rowIndex, false);
            }
            String realmGet$deptAbbrev = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$deptAbbrev();
            if (realmGet$deptAbbrev != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deptAbbrevColKey, rowIndex, realmGet$deptAbbrev, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deptAbbrevColKey, rowIndex, false);
            }
            String realmGet$number = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$number();
            if (realmGet$number != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numberColKey, rowIndex, false);
            }
            String realmGet$secId = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$secId();
            if (realmGet$secId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.secIdColKey, rowIndex, realmGet$secId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.secIdColKey, rowIndex, false);
            }
            String realmGet$credType = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$credType();
            if (realmGet$credType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.credTypeColKey, rowIndex, realmGet$credType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.credTypeColKey, rowIndex, false);
            }
            String realmGet$typeChange = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$typeChange();
            if (realmGet$typeChange != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeChangeColKey, rowIndex, realmGet$typeChange, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeChangeColKey, rowIndex, false);
            }
            String realmGet$instrName = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrName();
            if (realmGet$instrName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.instrNameColKey, rowIndex, realmGet$instrName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.instrNameColKey, rowIndex, false);
            }
            String realmGet$instrEmail = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrEmail();
            if (realmGet$instrEmail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.instrEmailColKey, rowIndex, realmGet$instrEmail, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.instrEmailColKey, rowIndex, false);
            }
            String realmGet$instrNetid = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$instrNetid();
            if (realmGet$instrNetid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.instrNetidColKey, rowIndex, realmGet$instrNetid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.instrNetidColKey, rowIndex, false);
            }

            // Same in-place-or-rebuild rule as the single-object insertOrUpdate.
            OsList sectionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sectionsColKey);
            RealmList<Section> sectionsList = ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) object).realmGet$sections();
            // Equal sizes are overwritten by index, avoiding a clear of the existing links.
            if (sectionsList != null && sectionsList.size() == sectionsOsList.size()) {
                int objects_in_list = sectionsList.size();
                for (int i = 0; i < objects_in_list; i++) {
                    Section sectionsItem = sectionsList.get(i);
                    Long cacheItemIndexsections = cache.get(sectionsItem);
                    if (cacheItemIndexsections == null) {
                        cacheItemIndexsections = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insertOrUpdate(realm, sectionsItem, cache);
                    }
                    sectionsOsList.setRow(i, cacheItemIndexsections);
                }
            } else {
                // Cleared first; a null source list leaves the row with no links.
                sectionsOsList.removeAll();
                if (sectionsList != null) {
                    for (Section sectionsItem : sectionsList) {
                        Long cacheItemIndexsections = cache.get(sectionsItem);
                        if (cacheItemIndexsections == null) {
                            cacheItemIndexsections = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.insertOrUpdate(realm, sectionsItem, cache);
                        }
                        sectionsOsList.addRow(cacheItemIndexsections);
                    }
                }
            }
            // Required integer written last for each object.
            Table.nativeSetLong(tableNativePtr, columnInfo.colorColKey, rowIndex, ((edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface)object).realmGet$color(), false);
        }
    }

    /**
     * Builds an unmanaged Course from a managed one, following sections links until maxDepth. The
     * cache, keyed by source object, holds each copy with the smallest depth it was reached at, so
     * shared or circular links map to one copy and a copy first made deep is refilled when found
     * shallower.
     */
    public static Course createDetachedCopy(Course realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth nothing is copied; a null source also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Course unmanagedObject;
        if (cachedObject == null) {
            // Cached before any recursion, so a Section that leads back to this Course gets this
            // same copy.
            unmanagedObject = new Course();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Course) cachedObject.object;
            }
            unmanagedObject = (Course) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface realmSource = (edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedCopy is a plain Course, so these calls store Java fields; courseKey is copied
        // here because the primary-key rule applies only to proxies.
        unmanagedCopy.realmSet$courseKey(realmSource.realmGet$courseKey());
        unmanagedCopy.realmSet$credits(realmSource.realmGet$credits());
        unmanagedCopy.realmSet$displayTitle(realmSource.realmGet$displayTitle());
        unmanagedCopy.realmSet$displayInfo(realmSource.realmGet$displayInfo());
        unmanagedCopy.realmSet$edition(realmSource.realmGet$edition());
        unmanagedCopy.realmSet$semesterCode(realmSource.realmGet$semesterCode());
        unmanagedCopy.realmSet$semesterYear(realmSource.realmGet$semesterYear());
        unmanagedCopy.realmSet$deptAbbrev(realmSource.realmGet$deptAbbrev());
        unmanagedCopy.realmSet$number(realmSource.realmGet$number());
        unmanagedCopy.realmSet$secId(realmSource.realmGet$secId());
        unmanagedCopy.realmSet$credType(realmSource.realmGet$credType());
        unmanagedCopy.realmSet$typeChange(realmSource.realmGet$typeChange());
        unmanagedCopy.realmSet$instrName(realmSource.realmGet$instrName());
        unmanagedCopy.realmSet$instrEmail(realmSource.realmGet$instrEmail());
        unmanagedCopy.realmSet$instrNetid(realmSource.realmGet$instrNetid());

        // Deep copy of sections
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$sections(null);
        } else {
            RealmList<Section> managedsectionsList = realmSource.realmGet$sections();
            RealmList<Section> unmanagedsectionsList = new RealmList<Section>();
            // The empty list is attached before recursion, so the copy is already linked to its
            // list while the Sections are being filled in.
            unmanagedCopy.realmSet$sections(unmanagedsectionsList);
            int nextDepth = currentDepth + 1;
            int size = managedsectionsList.size();
            for (int i = 0; i < size; i++) {
                // Each Section is copied one level deeper with the same cache, so a Section shared
                // by two Courses becomes one unmanaged Section.
                Section item = io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.createDetachedCopy(managedsectionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsectionsList.add(item);
            }
        }
        // Required integer copied last.
        unmanagedCopy.realmSet$color(realmSource.realmGet$color());

        return unmanagedObject;
    }

    /**
     * Creates a proxy for an existing row: the thread-local context is set with default values off
     * and no exclusions, the constructor picks it up through realm$injectObjectContext, and the
     * context is cleared so the next construction on the thread does not see this row.
     */
    static edu_iastate_MyState_modules_classes_model_CourseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Course.class), false, Collections.<String>emptyList());
        io.realm.edu_iastate_MyState_modules_classes_model_CourseRealmProxy obj = new io.realm.edu_iastate_MyState_modules_classes_model_CourseRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the existing row behind realmObject with every value from newObject, including
     * courseKey, and returns realmObject. Sections are resolved through the cache or copyOrUpdate
     * with update forced to true, so linked Sections with existing keys are updated as well.
     */
    static Course update(Realm realm, CourseColumnInfo columnInfo, Course realmObject, Course newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_classes_model_CourseRealmProxyInterface) newObject;
        Table table = realm.getTable(Course.class);
        // Values are staged and written together by updateExistingTopLevelObject at the end; the
        // flags set is passed through.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.courseKeyColKey, realmObjectSource.realmGet$courseKey());
        // Scalars are always staged, so a null string on newObject clears the matching column on
        // the row.
        builder.addInteger(columnInfo.creditsColKey, realmObjectSource.realmGet$credits());
        builder.addString(columnInfo.displayTitleColKey, realmObjectSource.realmGet$displayTitle());
        builder.addString(columnInfo.displayInfoColKey, realmObjectSource.realmGet$displayInfo());
        builder.addString(columnInfo.editionColKey, realmObjectSource.realmGet$edition());
        builder.addString(columnInfo.semesterCodeColKey, realmObjectSource.realmGet$semesterCode());
        builder.addString(columnInfo.semesterYearColKey, realmObjectSource.realmGet$semesterYear());
        builder.addString(columnInfo.deptAbbrevColKey, realmObjectSource.realmGet$deptAbbrev());
        builder.addString(columnInfo.numberColKey, realmObjectSource.realmGet$number());
        builder.addString(columnInfo.secIdColKey, realmObjectSource.realmGet$secId());
        builder.addString(columnInfo.credTypeColKey, realmObjectSource.realmGet$credType());
        builder.addString(columnInfo.typeChangeColKey, realmObjectSource.realmGet$typeChange());
        builder.addString(columnInfo.instrNameColKey, realmObjectSource.realmGet$instrName());
        builder.addString(columnInfo.instrEmailColKey, realmObjectSource.realmGet$instrEmail());
        builder.addString(columnInfo.instrNetidColKey, realmObjectSource.realmGet$instrNetid());

        RealmList<Section> sectionsList = realmObjectSource.realmGet$sections();
        if (sectionsList != null) {
            // Builds a list of managed Sections that replaces the row's links in one step.
            RealmList<Section> sectionsManagedCopy = new RealmList<Section>();
            for (int i = 0; i < sectionsList.size(); i++) {
                Section sectionsItem = sectionsList.get(i);
                // Sections already handled in this operation reuse their managed copy.
                Section cachesections = (Section) cache.get(sectionsItem);
                if (cachesections != null) {
                    sectionsManagedCopy.add(cachesections);
                } else {
                    sectionsManagedCopy.add(io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.copyOrUpdate(realm, (io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy.SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class), sectionsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.sectionsColKey, sectionsManagedCopy);
        } else {
            // A null source list is written as an empty list, so the row ends with no links rather
            // than keeping its old ones.
            builder.addObjectList(columnInfo.sectionsColKey, new RealmList<Section>());
        }
        builder.addInteger(columnInfo.colorColKey, realmObjectSource.realmGet$color());

        // Writes the staged values onto the existing row selected by the staged primary key.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted object or closed Realm returns this marker instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like Course =
        // proxy[{courseKey:C1},{credits:3},...,{sections:RealmList<Section>[2]},{color:5}], with
        // null strings printed as null and only the size shown for sections.
        StringBuilder stringBuilder = new StringBuilder("Course = proxy[");
        stringBuilder.append("{courseKey:");
        stringBuilder.append(realmGet$courseKey() != null ? realmGet$courseKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{credits:");
        stringBuilder.append(realmGet$credits());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayTitle:");
        stringBuilder.append(realmGet$displayTitle() != null ? realmGet$displayTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayInfo:");
        stringBuilder.append(realmGet$displayInfo() != null ? realmGet$displayInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{edition:");
        stringBuilder.append(realmGet$edition() != null ? realmGet$edition() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{semesterCode:");
        stringBuilder.append(realmGet$semesterCode() != null ? realmGet$semesterCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{semesterYear:");
        stringBuilder.append(realmGet$semesterYear() != null ? realmGet$semesterYear() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deptAbbrev:");
        stringBuilder.append(realmGet$deptAbbrev() != null ? realmGet$deptAbbrev() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(realmGet$number() != null ? realmGet$number() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secId:");
        stringBuilder.append(realmGet$secId() != null ? realmGet$secId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{credType:");
        stringBuilder.append(realmGet$credType() != null ? realmGet$credType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typeChange:");
        stringBuilder.append(realmGet$typeChange() != null ? realmGet$typeChange() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instrName:");
        stringBuilder.append(realmGet$instrName() != null ? realmGet$instrName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instrEmail:");
        stringBuilder.append(realmGet$instrEmail() != null ? realmGet$instrEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instrNetid:");
        stringBuilder.append(realmGet$instrNetid() != null ? realmGet$instrNetid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sections:");
        // Calling realmGet$sections here also creates and caches the list wrapper if it did not
        // exist yet.
        stringBuilder.append("RealmList<Section>[").append(realmGet$sections().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{color:");
        stringBuilder.append(realmGet$color());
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
        // Folds the 64-bit key into 32 bits by xor of its halves, e.g. key 5 gives 5, and key
        // 4294967296 (1 << 32) gives 1.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass equality means a plain Course is never equal to a proxy, even with the same
        // values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        edu_iastate_MyState_modules_classes_model_CourseRealmProxy aCourse = (edu_iastate_MyState_modules_classes_model_CourseRealmProxy)o;

        BaseRealm otherRealm = aCourse.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String thisRealmName = thisRealm.getPath();
        String otherRealmName = otherRealm.getPath();
        if (thisRealmName != null ? !thisRealmName.equals(otherRealmName) : otherRealmName != null) {
            return false;
        }

        // A frozen proxy and a live proxy for the same row are unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        // Proxies for the same row read at different versions are also unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCourse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // The same table and version but a different object key means a different row.
        if (proxyState.getRow$realm().getObjectKey() != aCourse.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
