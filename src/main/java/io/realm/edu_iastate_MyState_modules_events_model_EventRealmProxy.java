/*
 * Maps the Event model onto a Realm table so that an Event's values live in a database row rather
 * than in Java fields. EventColumnInfo resolves a native column key for each of the seventeen
 * persisted properties, and the proxy's realmGet$ and realmSet$ accessors read and write the bound
 * row through those keys. A proxy works only after realm$injectObjectContext copies the realm,
 * row, column info and flags from the thread-local object context, so every construction site here
 * fills that context first and clears it afterwards. Static helpers bring data in from a
 * JSONObject, from a JsonReader stream, from an unmanaged Event (copy, update, copyOrUpdate) or
 * through bulk insert and insertOrUpdate, which write native columns directly. createDetachedCopy
 * goes the other way, copying a managed row back into a plain Event, and iD is the integer primary
 * key that cannot change once an object is managed.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.events.model.Event;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Event whose accessors are redirected to one row of the Event table. It keeps no
 * property values of its own, so two proxies bound to the same row always see the same data, and
 * writes through either one are visible through the other. Equality and hashing go by realm path,
 * table name and object key rather than by field contents.
 */
@SuppressWarnings("all")
public class edu_iastate_MyState_modules_events_model_EventRealmProxy extends Event
    implements RealmObjectProxy, edu_iastate_MyState_modules_events_model_EventRealmProxyInterface {

    /**
     * Caches the native column key of each Event property so that accessors and the insert helpers
     * address columns by a long key instead of looking them up by name on every call. Keys are
     * resolved once against a schema; the 17 passed to super matches the seventeen
     * addColumnDetails calls and the property count given to the schema builder, so adding a
     * property means raising all three together.
     */
    static final class EventColumnInfo extends ColumnInfo {
        /**
         * Key of the integer primary-key column; the lookups in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate all match an incoming iD against this column.
         */
        long iDColKey;
        /**
         * One key per persisted string property follows; each is filled by the schema constructor
         * and carried over by copy, and every getter and setter below uses exactly one of them.
         */
        long channel_idColKey;
        long mPubDateColKey;
        long mDurationsColKey;
        long mDatePostedColKey;
        long mTitleColKey;
        long mDescriptionColKey;
        long mLocationColKey;
        long mPhoneColKey;
        long mEmailColKey;
        long viewsColKey;
        long mCategoryIDColKey;
        long costColKey;
        long dateFormatStrColKey;
        long mLinkColKey;
        /**
         * Keys of the two date columns; they are read through getDate and written through setDate,
         * addDate or nativeSetTimestamp in milliseconds.
         */
        long mStartColKey;
        long mEndColKey;

        /**
         * Resolves every key from the live schema, so the values reflect the layout of the opened
         * realm rather than anything fixed at compile time.
         */
        EventColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            // Looks the object schema up by the internal name "Event", the same string as
            // ClassNameHelper.INTERNAL_CLASS_NAME and getSimpleClassName; if those strings drift
            // apart the lookup and the table no longer match.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Event");
            // Each call passes the Java field name and the stored column name, which are identical
            // for every property here, so renaming a Java field means changing both strings as
            // well as the matching entry in createExpectedObjectSchemaInfo.
            this.iDColKey = addColumnDetails("iD", "iD", objectSchemaInfo);
            this.channel_idColKey = addColumnDetails("channel_id", "channel_id", objectSchemaInfo);
            this.mPubDateColKey = addColumnDetails("mPubDate", "mPubDate", objectSchemaInfo);
            this.mDurationsColKey = addColumnDetails("mDurations", "mDurations", objectSchemaInfo);
            this.mDatePostedColKey = addColumnDetails("mDatePosted", "mDatePosted", objectSchemaInfo);
            this.mTitleColKey = addColumnDetails("mTitle", "mTitle", objectSchemaInfo);
            this.mDescriptionColKey = addColumnDetails("mDescription", "mDescription", objectSchemaInfo);
            this.mLocationColKey = addColumnDetails("mLocation", "mLocation", objectSchemaInfo);
            this.mPhoneColKey = addColumnDetails("mPhone", "mPhone", objectSchemaInfo);
            this.mEmailColKey = addColumnDetails("mEmail", "mEmail", objectSchemaInfo);
            this.viewsColKey = addColumnDetails("views", "views", objectSchemaInfo);
            this.mCategoryIDColKey = addColumnDetails("mCategoryID", "mCategoryID", objectSchemaInfo);
            this.costColKey = addColumnDetails("cost", "cost", objectSchemaInfo);
            this.dateFormatStrColKey = addColumnDetails("dateFormatStr", "dateFormatStr", objectSchemaInfo);
            this.mLinkColKey = addColumnDetails("mLink", "mLink", objectSchemaInfo);
            this.mStartColKey = addColumnDetails("mStart", "mStart", objectSchemaInfo);
            this.mEndColKey = addColumnDetails("mEnd", "mEnd", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class receives src and the mutable flag, then copy(src, this)
         * carries the seventeen key fields across, since the base class knows nothing about this
         * subclass's fields.
         */
        EventColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Delegates to the copy constructor, so the returned object holds the same key values
            // as this one at the moment of the call.
            return new EventColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either side is column info for a different
            // class. Every key field must appear in the list below; a field left out would keep
            // whatever value the destination already held for that column.
            final EventColumnInfo src = (EventColumnInfo) rawSrc;
            final EventColumnInfo dst = (EventColumnInfo) rawDst;
            dst.iDColKey = src.iDColKey;
            dst.channel_idColKey = src.channel_idColKey;
            dst.mPubDateColKey = src.mPubDateColKey;
            dst.mDurationsColKey = src.mDurationsColKey;
            dst.mDatePostedColKey = src.mDatePostedColKey;
            dst.mTitleColKey = src.mTitleColKey;
            dst.mDescriptionColKey = src.mDescriptionColKey;
            dst.mLocationColKey = src.mLocationColKey;
            dst.mPhoneColKey = src.mPhoneColKey;
            dst.mEmailColKey = src.mEmailColKey;
            dst.viewsColKey = src.viewsColKey;
            dst.mCategoryIDColKey = src.mCategoryIDColKey;
            dst.costColKey = src.costColKey;
            dst.dateFormatStrColKey = src.dateFormatStrColKey;
            dst.mLinkColKey = src.mLinkColKey;
            dst.mStartColKey = src.mStartColKey;
            dst.mEndColKey = src.mEndColKey;
        }
    }

    /**
     * Passed as the alias argument for the class and for every property in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once during static initialization; NO_ALIAS is a compile-time constant, so it already
     * has its value when createExpectedObjectSchemaInfo runs here.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    public static final class ClassNameHelper {
        /**
         * Internal table name for Event, kept equal to the strings in EventColumnInfo,
         * createExpectedObjectSchemaInfo and getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "Event";
    }

    /**
     * Assigned only in realm$injectObjectContext; every accessor dereferences it, so an instance
     * used before injection fails with NullPointerException.
     */
    private EventColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it holds the realm, the row, the
     * default-value flag and the excluded-field list for this instance, and the under-construction
     * state that the setters branch on.
     */
    private ProxyState<Event> proxyState;

    /**
     * Package-private; every caller in this class constructs it only while the thread-local object
     * context holds a realm and a row. The body dereferences proxyState, so it relies on injection
     * having filled it already, and marking construction finished switches every setter from its
     * under-construction branch to the managed branch that checks the realm and writes the row.
     */
    edu_iastate_MyState_modules_events_model_EventRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once per instance; a second call keeps the original binding
        // instead of rebinding the proxy to whatever the context holds now.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that callers fill with objectContext.set just before
        // constructing the proxy; it has to be read before they call clear, or the getters below
        // would return the cleared values.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EventColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Event>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made while the proxy is still under construction
        // are written to the row or silently dropped; the excluded-field list is stored alongside
        // it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$iD() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.iDColKey);
    }

    public void realmSet$iD(long value) {
        // A write made while the proxy is still under construction is ignored, which leaves the
        // key the row was created with untouched.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }

        // This is a primary key field and it's read-only if an object is managed.
        proxyState.getRealm$realm().checkIfValid();
        // Once managed, any value, even one equal to the stored key, raises RealmException after
        // the validity check, so an event's iD can only be chosen when its row is created.
        throw new RealmException("Primary key field 'iD' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$channel_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.channel_idColKey);
    }

    /**
     * Has two paths. While under construction it writes through the Table using the row's object
     * key and a trailing true flag, but only if the context accepted default values, and otherwise
     * drops the value. Once managed it checks the realm and then writes the row directly. In both
     * paths a null value becomes setNull, which the nullable column allows.
     */
    public void realmSet$channel_id(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // With default values refused, the call leaves the column as the row already has it,
            // so values assigned while the object is being built do not reach the database.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from the injected context; setters on this path work on the table with
            // the row's object key rather than on the Row object itself.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.channel_idColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.channel_idColKey, row.getObjectKey(), value, true);
            return;
        }

        // The validity check comes before the write, so use of a closed realm or a realm from
        // another thread is reported before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.channel_idColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.channel_idColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mPubDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mPubDateColKey);
    }

    /**
     * Same routing as realmSet$channel_id, writing mPubDateColKey; any string, including one that
     * is not a date, is stored as given.
     */
    public void realmSet$mPubDate(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mPubDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mPubDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mPubDateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mPubDateColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mDurations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mDurationsColKey);
    }

    /**
     * Follows the same two-path rule, writing mDurationsColKey; a null clears the column in both
     * paths.
     */
    public void realmSet$mDurations(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mDurationsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mDurationsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDurationsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mDurationsColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mDatePosted() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mDatePostedColKey);
    }

    /**
     * Writes mDatePostedColKey; on the under-construction path nothing is stored unless the
     * context accepted default values.
     */
    public void realmSet$mDatePosted(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mDatePostedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mDatePostedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDatePostedColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mDatePostedColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mTitleColKey);
    }

    /**
     * Writes mTitleColKey through the same construction and managed paths; the managed path throws
     * from checkIfValid if the realm can no longer be used.
     */
    public void realmSet$mTitle(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mTitleColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mDescriptionColKey);
    }

    /**
     * Writes mDescriptionColKey; long strings are passed through unchanged to the row.
     */
    public void realmSet$mDescription(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mDescriptionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mDescriptionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDescriptionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mDescriptionColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mLocation() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mLocationColKey);
    }

    /**
     * Same rules as the other string setters, keyed by mLocationColKey; null is stored as null,
     * not as an empty string.
     */
    public void realmSet$mLocation(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mLocationColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mLocationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mLocationColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mLocationColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mPhone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mPhoneColKey);
    }

    /**
     * Writes mPhoneColKey; no format check is applied to the value.
     */
    public void realmSet$mPhone(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mPhoneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mPhoneColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mPhoneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mPhoneColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mEmailColKey);
    }

    /**
     * Writes mEmailColKey with the same null and default-value handling as the other string
     * setters.
     */
    public void realmSet$mEmail(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mEmailColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mEmailColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mEmailColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mEmailColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$views() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.viewsColKey);
    }

    /**
     * Writes viewsColKey; the JSON readers feed it text, and a stream number such as 12 arrives
     * here as "12".
     */
    public void realmSet$views(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.viewsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.viewsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.viewsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.viewsColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mCategoryID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mCategoryIDColKey);
    }

    /**
     * Writes mCategoryIDColKey; nothing here checks that the category exists anywhere else.
     */
    public void realmSet$mCategoryID(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mCategoryIDColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mCategoryIDColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCategoryIDColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mCategoryIDColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$cost() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.costColKey);
    }

    /**
     * Writes costColKey; numbers from a JSONObject reach this setter already converted to text by
     * getString.
     */
    public void realmSet$cost(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.costColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.costColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.costColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.costColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$dateFormatStr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateFormatStrColKey);
    }

    /**
     * Writes dateFormatStrColKey under the same two-path rule as the other string setters.
     */
    public void realmSet$dateFormatStr(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateFormatStrColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dateFormatStrColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateFormatStrColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dateFormatStrColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$mLink() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mLinkColKey);
    }

    /**
     * Writes mLinkColKey; the string is not checked as a well-formed link before storing.
     */
    public void realmSet$mLink(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mLinkColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mLinkColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mLinkColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mLinkColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$mStart() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mStartColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mStartColKey);
    }

    /**
     * Dates take setDate on both paths instead of setString, and a null clears the column; the
     * under-construction path again depends on the default-value flag.
     */
    public void realmSet$mStart(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mStartColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.mStartColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mStartColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mStartColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$mEnd() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mEndColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mEndColKey);
    }

    /**
     * Writes mEndColKey; mEnd is not compared with mStart anywhere in this class, so any pair of
     * dates is stored as given.
     */
    public void realmSet$mEnd(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mEndColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.mEndColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mEndColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mEndColKey, value);
    }

    /**
     * Describes the schema this proxy expects: internal name "Event", the false flag, then
     * capacity for 17 persisted properties and 0 computed ones. The order of addPersistedProperty
     * calls matches the key order in EventColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Event", false, 17, 0);
        // Flags are: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "iD", RealmFieldType.INTEGER, true, false, true);
        // Every remaining string is neither primary key, indexed nor required, so it accepts null,
        // which is why every setter and insert path below has a null branch.
        builder.addPersistedProperty(NO_ALIAS, "channel_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mPubDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mDurations", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mDatePosted", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mLocation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mPhone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mEmail", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "views", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mCategoryID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "cost", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "dateFormatStr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mLink", RealmFieldType.STRING, false, false, false);
        // The two date properties use RealmFieldType.DATE; the JSON and stream readers convert
        // numbers or strings into Date before they reach these columns.
        builder.addPersistedProperty(NO_ALIAS, "mStart", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mEnd", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built during static initialization, the same object on every call
     * rather than a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves keys against the given schema and returns a new EventColumnInfo each call.
     */
    public static EventColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EventColumnInfo(schemaInfo);
    }

    /**
     * Returns the same internal name used for the table and the schema.
     */
    public static java.lang.String getSimpleClassName() {
        return "Event";
    }

    /**
     * Finds or creates the managed Event for json, then applies each property that json mentions.
     * With update set and a non-null iD that matches a row, that row is reused; otherwise a new
     * object is created with json's iD and any conflict is left to createObjectInternal. Keys
     * absent from json leave columns untouched, while explicit JSON nulls clear them.
     */
    public static edu.iastate.MyState.modules.events.model.Event createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        edu_iastate_MyState_modules_events_model_EventRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(edu.iastate.MyState.modules.events.model.Event.class);
            EventColumnInfo columnInfo = (EventColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Event.class);
            long pkColumnKey = columnInfo.iDColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key, so either case
            // skips the lookup and leaves rowIndex at NO_MATCH.
            if (!json.isNull("iD")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("iD"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the found row into the thread-local context with default values
                    // refused, so the proxy built next sees the row as it stands; the finally
                    // block clears the context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Event.class), false, Collections.<String>emptyList());
                    obj = new io.realm.edu_iastate_MyState_modules_events_model_EventRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update was false or no row matched the iD, so a new object is
        // created.
        if (obj == null) {
            if (json.has("iD")) {
                if (json.isNull("iD")) {
                    // An explicit JSON null passes a null key; whether that is accepted is up to
                    // createObjectInternal, since iD is a required long column.
                    obj = (io.realm.edu_iastate_MyState_modules_events_model_EventRealmProxy) realm.createObjectInternal(edu.iastate.MyState.modules.events.model.Event.class, null, true, excludeFields);
                } else {
                    // The true argument lets the new object accept default values during creation,
                    // and the empty excludeFields list skips nothing.
                    obj = (io.realm.edu_iastate_MyState_modules_events_model_EventRealmProxy) realm.createObjectInternal(edu.iastate.MyState.modules.events.model.Event.class, json.getLong("iD"), true, excludeFields);
                }
            } else {
                // Example: json {"mTitle":"x"} arrives here with either update value; with update
                // true the lookup was already skipped because isNull reports a missing key as
                // null.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'iD'.");
            }
        }
        // The writes below go through the managed setters on obj, so each one checks the realm
        // before writing its column.
        edu_iastate_MyState_modules_events_model_EventRealmProxyInterface objProxy = (edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) obj;
        // Each string field follows the same three-way rule: an absent key leaves the column
        // alone, a JSON null stores null, and anything else is stored through getString, which on
        // Android turns a number such as 12 into "12".
        if (json.has("channel_id")) {
            if (json.isNull("channel_id")) {
                objProxy.realmSet$channel_id(null);
            } else {
                objProxy.realmSet$channel_id((java.lang.String) json.getString("channel_id"));
            }
        }
        if (json.has("mPubDate")) {
            if (json.isNull("mPubDate")) {
                objProxy.realmSet$mPubDate(null);
            } else {
                objProxy.realmSet$mPubDate((java.lang.String) json.getString("mPubDate"));
            }
        }
        if (json.has("mDurations")) {
            if (json.isNull("mDurations")) {
                objProxy.realmSet$mDurations(null);
            } else {
                objProxy.realmSet$mDurations((java.lang.String) json.getString("mDurations"));
            }
        }
        if (json.has("mDatePosted")) {
            if (json.isNull("mDatePosted")) {
                objProxy.realmSet$mDatePosted(null);
            } else {
                objProxy.realmSet$mDatePosted((java.lang.String) json.getString("mDatePosted"));
            }
        }
        if (json.has("mTitle")) {
            if (json.isNull("mTitle")) {
                objProxy.realmSet$mTitle(null);
            } else {
                objProxy.realmSet$mTitle((java.lang.String) json.getString("mTitle"));
            }
        }
        if (json.has("mDescription")) {
            if (json.isNull("mDescription")) {
                objProxy.realmSet$mDescription(null);
            } else {
                objProxy.realmSet$mDescription((java.lang.String) json.getString("mDescription"));
            }
        }
        if (json.has("mLocation")) {
            if (json.isNull("mLocation")) {
                objProxy.realmSet$mLocation(null);
            } else {
                objProxy.realmSet$mLocation((java.lang.String) json.getString("mLocation"));
            }
        }
        if (json.has("mPhone")) {
            if (json.isNull("mPhone")) {
                objProxy.realmSet$mPhone(null);
            } else {
                objProxy.realmSet$mPhone((java.lang.String) json.getString("mPhone"));
            }
        }
        if (json.has("mEmail")) {
            if (json.isNull("mEmail")) {
                objProxy.realmSet$mEmail(null);
            } else {
                objProxy.realmSet$mEmail((java.lang.String) json.getString("mEmail"));
            }
        }
        if (json.has("views")) {
            if (json.isNull("views")) {
                objProxy.realmSet$views(null);
            } else {
                objProxy.realmSet$views((java.lang.String) json.getString("views"));
            }
        }
        if (json.has("mCategoryID")) {
            if (json.isNull("mCategoryID")) {
                objProxy.realmSet$mCategoryID(null);
            } else {
                objProxy.realmSet$mCategoryID((java.lang.String) json.getString("mCategoryID"));
            }
        }
        if (json.has("cost")) {
            if (json.isNull("cost")) {
                objProxy.realmSet$cost(null);
            } else {
                objProxy.realmSet$cost((java.lang.String) json.getString("cost"));
            }
        }
        if (json.has("dateFormatStr")) {
            if (json.isNull("dateFormatStr")) {
                objProxy.realmSet$dateFormatStr(null);
            } else {
                objProxy.realmSet$dateFormatStr((java.lang.String) json.getString("dateFormatStr"));
            }
        }
        if (json.has("mLink")) {
            if (json.isNull("mLink")) {
                objProxy.realmSet$mLink(null);
            } else {
                objProxy.realmSet$mLink((java.lang.String) json.getString("mLink"));
            }
        }
        if (json.has("mStart")) {
            if (json.isNull("mStart")) {
                objProxy.realmSet$mStart(null);
            } else {
                // A string value is parsed by JsonUtils.stringToDate; any other value is read with
                // getLong as milliseconds since the epoch, so 86400000 becomes one day after it.
                Object timestamp = json.get("mStart");
                if (timestamp instanceof String) {
                    objProxy.realmSet$mStart(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$mStart(new Date(json.getLong("mStart")));
                }
            }
        }
        if (json.has("mEnd")) {
            if (json.isNull("mEnd")) {
                objProxy.realmSet$mEnd(null);
            } else {
                // Same conversion for mEnd; a value that is neither a string nor a number, such as
                // true, makes getLong throw JSONException out of this method.
                Object timestamp = json.get("mEnd");
                if (timestamp instanceof String) {
                    objProxy.realmSet$mEnd(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$mEnd(new Date(json.getLong("mEnd")));
                }
            }
        }
        // Returns the managed proxy, with every property found in json already written to its row.
        return obj;
    }

    @SuppressWarnings("cast")
    public static edu.iastate.MyState.modules.events.model.Event createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain Event, so its realmSet$ calls run Event's own implementation rather than
        // the row-writing methods of this class; nothing reaches the database until the final
        // copy.
        edu.iastate.MyState.modules.events.model.Event obj = new edu.iastate.MyState.modules.events.model.Event();
        edu_iastate_MyState_modules_events_model_EventRealmProxyInterface objProxy = (edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("iD")) {
                // A null iD fails at once, after the null token is consumed; for example
                // {"iD":null} throws IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'iD' to null.");
                } else {
                    // nextLong also accepts a quoted number such as "42", but throws
                    // NumberFormatException for a value like 1.5 that is not a whole long.
                    objProxy.realmSet$iD((long) reader.nextLong());
                }
                // Set after any successful read of iD, so the check after the loop only verifies
                // that the key appeared.
                jsonHasPrimaryKey = true;
            } else if (name.equals("channel_id")) {
                // nextString also accepts a number token and returns its text, so a stream value
                // "cost": 12 is stored as "12".
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$channel_id((java.lang.String) reader.nextString());
                } else {
                    // The null token has to be consumed with skipValue before storing null;
                    // otherwise the next nextName call would find a value instead of a name and
                    // fail.
                    reader.skipValue();
                    objProxy.realmSet$channel_id(null);
                }
            } else if (name.equals("mPubDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mPubDate((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mPubDate(null);
                }
            } else if (name.equals("mDurations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mDurations((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mDurations(null);
                }
            } else if (name.equals("mDatePosted")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mDatePosted((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mDatePosted(null);
                }
            } else if (name.equals("mTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mTitle((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mTitle(null);
                }
            } else if (name.equals("mDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mDescription((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mDescription(null);
                }
            } else if (name.equals("mLocation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mLocation((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mLocation(null);
                }
            } else if (name.equals("mPhone")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mPhone((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mPhone(null);
                }
            } else if (name.equals("mEmail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mEmail((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mEmail(null);
                }
            } else if (name.equals("views")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$views((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$views(null);
                }
            } else if (name.equals("mCategoryID")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mCategoryID((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mCategoryID(null);
                }
            } else if (name.equals("cost")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cost((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cost(null);
                }
            } else if (name.equals("dateFormatStr")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dateFormatStr((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dateFormatStr(null);
                }
            } else if (name.equals("mLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mLink((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mLink(null);
                }
            } else if (name.equals("mStart")) {
                // Three forms are accepted: null clears the field, a number is taken as
                // milliseconds, and anything else goes through nextString and
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mStart(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are applied; for example -5000 is read and
                    // discarded, leaving mStart at whatever the new Event held.
                    if (timestamp > -1) {
                        objProxy.realmSet$mStart(new Date(timestamp));
                    }
                } else {
                    // A boolean or a nested object reaching this branch makes nextString throw
                    // IllegalStateException.
                    objProxy.realmSet$mStart(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mEnd")) {
                // mEnd uses the same three forms as mStart, including discarding negative
                // millisecond values.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mEnd(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$mEnd(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$mEnd(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // skipValue consumes the whole value, nested arrays and objects included, so an
                // unknown key cannot put the reader out of step.
                reader.skipValue();
            }
        }
        // endObject runs before the key check, so the reader has moved past this object even when
        // the method then throws.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'iD'.");
        }
        // copyToRealmOrUpdate decides between creating and overwriting by iD, and the managed
        // result it returns is what callers receive, not obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy: fills the thread-local context, constructs, then
     * clears. Default values are refused by the false argument and no fields are excluded.
     */
    static edu_iastate_MyState_modules_events_model_EventRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Event.class), false, Collections.<String>emptyList());
        io.realm.edu_iastate_MyState_modules_events_model_EventRealmProxy obj = new io.realm.edu_iastate_MyState_modules_events_model_EventRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when it is already managed by a realm at the same path on this
     * thread, and throws if it belongs to a realm on another thread. Otherwise it consults cache,
     * then updates the row with the same iD when update is requested and such a row exists, and in
     * every other case copies into a new row.
     */
    public static edu.iastate.MyState.modules.events.model.Event copyOrUpdate(Realm realm, EventColumnInfo columnInfo, edu.iastate.MyState.modules.events.model.Event object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The object is Realm Object, check if the Realm Object belongs to current Realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            // Frozen objects skip this block and are handled like unmanaged ones, so their values
            // are copied into this realm.
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so even an object from this same
                // realm file opened on another thread is rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this operation, so a source
        // seen twice yields the same proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (edu.iastate.MyState.modules.events.model.Event) cachedRealmObject;
        }

        edu.iastate.MyState.modules.events.model.Event realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(edu.iastate.MyState.modules.events.model.Event.class);
            long pkColumnKey = columnInfo.iDColKey;
            // Example: a source with iD 42 and an existing row for 42 yields that row's index;
            // with no such row canUpdate drops to false and copy makes a new row.
            long rowIndex = table.findFirstLong(pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.edu_iastate_MyState_modules_events_model_EventRealmProxy();
                    // Cached before update runs, so later references to the same source in this
                    // operation resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Both branches receive the caller's cache and flags; only the update branch has a target
        // proxy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an Event's values in one builder pass and returns a proxy bound to
     * it. No lookup by iD happens here; any conflict with an existing row is left to
     * createNewObject.
     */
    public static edu.iastate.MyState.modules.events.model.Event copy(Realm realm, EventColumnInfo columnInfo, edu.iastate.MyState.modules.events.model.Event newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already handled in this operation returns its earlier proxy instead of making a
        // second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (edu.iastate.MyState.modules.events.model.Event) cachedRealmObject;
        }

        edu_iastate_MyState_modules_events_model_EventRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) newObject;
        Table table = realm.getTable(edu.iastate.MyState.modules.events.model.Event.class);
        // The builder collects values for the Event table and applies the caller's flags when the
        // object is created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.iDColKey, realmObjectSource.realmGet$iD());
        builder.addString(columnInfo.channel_idColKey, realmObjectSource.realmGet$channel_id());
        builder.addString(columnInfo.mPubDateColKey, realmObjectSource.realmGet$mPubDate());
        builder.addString(columnInfo.mDurationsColKey, realmObjectSource.realmGet$mDurations());
        builder.addString(columnInfo.mDatePostedColKey, realmObjectSource.realmGet$mDatePosted());
        builder.addString(columnInfo.mTitleColKey, realmObjectSource.realmGet$mTitle());
        builder.addString(columnInfo.mDescriptionColKey, realmObjectSource.realmGet$mDescription());
        builder.addString(columnInfo.mLocationColKey, realmObjectSource.realmGet$mLocation());
        builder.addString(columnInfo.mPhoneColKey, realmObjectSource.realmGet$mPhone());
        builder.addString(columnInfo.mEmailColKey, realmObjectSource.realmGet$mEmail());
        builder.addString(columnInfo.viewsColKey, realmObjectSource.realmGet$views());
        builder.addString(columnInfo.mCategoryIDColKey, realmObjectSource.realmGet$mCategoryID());
        builder.addString(columnInfo.costColKey, realmObjectSource.realmGet$cost());
        builder.addString(columnInfo.dateFormatStrColKey, realmObjectSource.realmGet$dateFormatStr());
        builder.addString(columnInfo.mLinkColKey, realmObjectSource.realmGet$mLink());
        builder.addDate(columnInfo.mStartColKey, realmObjectSource.realmGet$mStart());
        builder.addDate(columnInfo.mEndColKey, realmObjectSource.realmGet$mEnd());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new row is wrapped with newProxyInstance and cached under the source, so later
        // lookups in the same operation reuse it.
        io.realm.edu_iastate_MyState_modules_events_model_EventRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one Event through native table calls without building a proxy and returns the object
     * key of its row. An object already managed by a realm at the same path only returns its
     * existing key. A new row is made for the iD, and if a row with that iD already exists
     * throwDuplicatePrimaryKeyException is called; null fields are skipped, leaving the new row's
     * initial values.
     */
    public static long insert(Realm realm, edu.iastate.MyState.modules.events.model.Event object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // Table, native pointer and column info are fetched once and used for every column write
        // that follows.
        Table table = realm.getTable(edu.iastate.MyState.modules.events.model.Event.class);
        long tableNativePtr = table.getNativePtr();
        EventColumnInfo columnInfo = (EventColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Event.class);
        long pkColumnKey = columnInfo.iDColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
        }
        // Example: inserting iD 7 into a table without 7 creates its row; a second insert of 7
        // finds the row and takes the duplicate branch instead.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row key under the source object in the caller's map before the column
        // writes.
        cache.put(object, rowIndex);
        // Each string is written only when non-null, through the table's native pointer with the
        // row key.
        String realmGet$channel_id = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$channel_id();
        if (realmGet$channel_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.channel_idColKey, rowIndex, realmGet$channel_id, false);
        }
        String realmGet$mPubDate = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mPubDate();
        if (realmGet$mPubDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPubDateColKey, rowIndex, realmGet$mPubDate, false);
        }
        String realmGet$mDurations = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDurations();
        if (realmGet$mDurations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDurationsColKey, rowIndex, realmGet$mDurations, false);
        }
        String realmGet$mDatePosted = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDatePosted();
        if (realmGet$mDatePosted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDatePostedColKey, rowIndex, realmGet$mDatePosted, false);
        }
        String realmGet$mTitle = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mTitle();
        if (realmGet$mTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleColKey, rowIndex, realmGet$mTitle, false);
        }
        String realmGet$mDescription = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDescription();
        if (realmGet$mDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionColKey, rowIndex, realmGet$mDescription, false);
        }
        String realmGet$mLocation = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mLocation();
        if (realmGet$mLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLocationColKey, rowIndex, realmGet$mLocation, false);
        }
        String realmGet$mPhone = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mPhone();
        if (realmGet$mPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPhoneColKey, rowIndex, realmGet$mPhone, false);
        }
        String realmGet$mEmail = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mEmail();
        if (realmGet$mEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mEmailColKey, rowIndex, realmGet$mEmail, false);
        }
        String realmGet$views = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$views();
        if (realmGet$views != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewsColKey, rowIndex, realmGet$views, false);
        }
        String realmGet$mCategoryID = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mCategoryID();
        if (realmGet$mCategoryID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCategoryIDColKey, rowIndex, realmGet$mCategoryID, false);
        }
        String realmGet$cost = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$cost();
        if (realmGet$cost != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.costColKey, rowIndex, realmGet$cost, false);
        }
        String realmGet$dateFormatStr = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$dateFormatStr();
        if (realmGet$dateFormatStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateFormatStrColKey, rowIndex, realmGet$dateFormatStr, false);
        }
        String realmGet$mLink = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mLink();
        if (realmGet$mLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLinkColKey, rowIndex, realmGet$mLink, false);
        }
        java.util.Date realmGet$mStart = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mStart();
        if (realmGet$mStart != null) {
            // Dates are stored as the millisecond value returned by getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartColKey, rowIndex, realmGet$mStart.getTime(), false);
        }
        java.util.Date realmGet$mEnd = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mEnd();
        if (realmGet$mEnd != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mEndColKey, rowIndex, realmGet$mEnd.getTime(), false);
        }
        // The returned value is the key of the newly created row.
        return rowIndex;
    }

    /**
     * Applies the same per-object steps as the single insert to each iterator element, with the
     * table, pointer and column info resolved once before the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(edu.iastate.MyState.modules.events.model.Event.class);
        long tableNativePtr = table.getNativePtr();
        EventColumnInfo columnInfo = (EventColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Event.class);
        long pkColumnKey = columnInfo.iDColKey;
        edu.iastate.MyState.modules.events.model.Event object = null;
        while (objects.hasNext()) {
            object = (edu.iastate.MyState.modules.events.model.Event) objects.next();
            // Objects already in the cache are skipped, so a source that appears twice in the
            // iterator is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm only adds its existing key to the cache;
                        // nothing is written for it.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
                } else {
                    // A duplicate iD stops the loop here; the rows for earlier elements have
                    // already been written by then.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The cache entry is added before the column writes, matching the single-object
                // form.
                cache.put(object, rowIndex);
                String realmGet$channel_id = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$channel_id();
                if (realmGet$channel_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.channel_idColKey, rowIndex, realmGet$channel_id, false);
                }
                String realmGet$mPubDate = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mPubDate();
                if (realmGet$mPubDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mPubDateColKey, rowIndex, realmGet$mPubDate, false);
                }
                String realmGet$mDurations = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDurations();
                if (realmGet$mDurations != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDurationsColKey, rowIndex, realmGet$mDurations, false);
                }
                String realmGet$mDatePosted = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDatePosted();
                if (realmGet$mDatePosted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDatePostedColKey, rowIndex, realmGet$mDatePosted, false);
                }
                String realmGet$mTitle = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mTitle();
                if (realmGet$mTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleColKey, rowIndex, realmGet$mTitle, false);
                }
                String realmGet$mDescription = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDescription();
                if (realmGet$mDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionColKey, rowIndex, realmGet$mDescription, false);
                }
                String realmGet$mLocation = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mLocation();
                if (realmGet$mLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLocationColKey, rowIndex, realmGet$mLocation, false);
                }
                String realmGet$mPhone = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mPhone();
                if (realmGet$mPhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mPhoneColKey, rowIndex, realmGet$mPhone, false);
                }
                String realmGet$mEmail = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mEmail();
                if (realmGet$mEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mEmailColKey, rowIndex, realmGet$mEmail, false);
                }
                String realmGet$views = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$views();
                if (realmGet$views != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewsColKey, rowIndex, realmGet$views, false);
                }
                String realmGet$mCategoryID = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mCategoryID();
                if (realmGet$mCategoryID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mCategoryIDColKey, rowIndex, realmGet$mCategoryID, false);
                }
                String realmGet$cost = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$cost();
                if (realmGet$cost != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.costColKey, rowIndex, realmGet$cost, false);
                }
                String realmGet$dateFormatStr = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$dateFormatStr();
                if (realmGet$dateFormatStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateFormatStrColKey, rowIndex, realmGet$dateFormatStr, false);
                }
                String realmGet$mLink = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mLink();
                if (realmGet$mLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLinkColKey, rowIndex, realmGet$mLink, false);
                }
                java.util.Date realmGet$mStart = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mStart();
                if (realmGet$mStart != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartColKey, rowIndex, realmGet$mStart.getTime(), false);
                }
                java.util.Date realmGet$mEnd = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mEnd();
                if (realmGet$mEnd != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mEndColKey, rowIndex, realmGet$mEnd.getTime(), false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same iD is reused rather than rejected, and every
     * column is written, with nulls stored explicitly, so the row ends up matching the object
     * field for field. Returns the key of the reused or new row.
     */
    public static long insertOrUpdate(Realm realm, edu.iastate.MyState.modules.events.model.Event object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(edu.iastate.MyState.modules.events.model.Event.class);
        long tableNativePtr = table.getNativePtr();
        EventColumnInfo columnInfo = (EventColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Event.class);
        long pkColumnKey = columnInfo.iDColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
        }
        // Only a missing row leads to creation; a found row is overwritten in place without error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
        }
        cache.put(object, rowIndex);
        String realmGet$channel_id = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$channel_id();
        if (realmGet$channel_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.channel_idColKey, rowIndex, realmGet$channel_id, false);
        } else {
            // Clearing is what sets this apart from insert: a reused row may hold an older value,
            // such as a previous mPhone, that has to become null when the object's field is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.channel_idColKey, rowIndex, false);
        }
        String realmGet$mPubDate = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mPubDate();
        if (realmGet$mPubDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPubDateColKey, rowIndex, realmGet$mPubDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mPubDateColKey, rowIndex, false);
        }
        String realmGet$mDurations = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDurations();
        if (realmGet$mDurations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDurationsColKey, rowIndex, realmGet$mDurations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDurationsColKey, rowIndex, false);
        }
        String realmGet$mDatePosted = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDatePosted();
        if (realmGet$mDatePosted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDatePostedColKey, rowIndex, realmGet$mDatePosted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDatePostedColKey, rowIndex, false);
        }
        String realmGet$mTitle = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mTitle();
        if (realmGet$mTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleColKey, rowIndex, realmGet$mTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mTitleColKey, rowIndex, false);
        }
        String realmGet$mDescription = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDescription();
        if (realmGet$mDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionColKey, rowIndex, realmGet$mDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDescriptionColKey, rowIndex, false);
        }
        String realmGet$mLocation = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mLocation();
        if (realmGet$mLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLocationColKey, rowIndex, realmGet$mLocation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mLocationColKey, rowIndex, false);
        }
        String realmGet$mPhone = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mPhone();
        if (realmGet$mPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mPhoneColKey, rowIndex, realmGet$mPhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mPhoneColKey, rowIndex, false);
        }
        String realmGet$mEmail = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mEmail();
        if (realmGet$mEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mEmailColKey, rowIndex, realmGet$mEmail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mEmailColKey, rowIndex, false);
        }
        String realmGet$views = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$views();
        if (realmGet$views != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewsColKey, rowIndex, realmGet$views, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.viewsColKey, rowIndex, false);
        }
        String realmGet$mCategoryID = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mCategoryID();
        if (realmGet$mCategoryID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCategoryIDColKey, rowIndex, realmGet$mCategoryID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mCategoryIDColKey, rowIndex, false);
        }
        String realmGet$cost = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$cost();
        if (realmGet$cost != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.costColKey, rowIndex, realmGet$cost, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.costColKey, rowIndex, false);
        }
        String realmGet$dateFormatStr = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$dateFormatStr();
        if (realmGet$dateFormatStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateFormatStrColKey, rowIndex, realmGet$dateFormatStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateFormatStrColKey, rowIndex, false);
        }
        String realmGet$mLink = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mLink();
        if (realmGet$mLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mLinkColKey, rowIndex, realmGet$mLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mLinkColKey, rowIndex, false);
        }
        java.util.Date realmGet$mStart = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mStart();
        if (realmGet$mStart != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartColKey, rowIndex, realmGet$mStart.getTime(), false);
        } else {
            // Dates follow the same rule: a null start clears any start stored earlier in a reused
            // row.
            Table.nativeSetNull(tableNativePtr, columnInfo.mStartColKey, rowIndex, false);
        }
        java.util.Date realmGet$mEnd = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mEnd();
        if (realmGet$mEnd != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mEndColKey, rowIndex, realmGet$mEnd.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mEndColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Loop form of insertOrUpdate. Two distinct objects with the same iD in one iterator both
     * write to the same row, in order, so the later one's values are what remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(edu.iastate.MyState.modules.events.model.Event.class);
        long tableNativePtr = table.getNativePtr();
        EventColumnInfo columnInfo = (EventColumnInfo) realm.getSchema().getColumnInfo(edu.iastate.MyState.modules.events.model.Event.class);
        long pkColumnKey = columnInfo.iDColKey;
        edu.iastate.MyState.modules.events.model.Event object = null;
        while (objects.hasNext()) {
            object = (edu.iastate.MyState.modules.events.model.Event) objects.next();
            // As in bulk insert, a source seen earlier in this run, or already cached by the
            // caller, is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // Each element repeats the find-or-create step, so a row created for an earlier
                // element is found by a later one with the same iD.
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$iD());
                }
                cache.put(object, rowIndex);
                String realmGet$channel_id = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$channel_id();
                if (realmGet$channel_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.channel_idColKey, rowIndex, realmGet$channel_id, false);
                } else {
                    // Nulls are written explicitly here too, so a repeated iD overwrites the
                    // earlier element's values completely.
                    Table.nativeSetNull(tableNativePtr, columnInfo.channel_idColKey, rowIndex, false);
                }
                String realmGet$mPubDate = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mPubDate();
                if (realmGet$mPubDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mPubDateColKey, rowIndex, realmGet$mPubDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mPubDateColKey, rowIndex, false);
                }
                String realmGet$mDurations = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDurations();
                if (realmGet$mDurations != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDurationsColKey, rowIndex, realmGet$mDurations, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDurationsColKey, rowIndex, false);
                }
                String realmGet$mDatePosted = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDatePosted();
                if (realmGet$mDatePosted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDatePostedColKey, rowIndex, realmGet$mDatePosted, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDatePostedColKey, rowIndex, false);
                }
                String realmGet$mTitle = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mTitle();
                if (realmGet$mTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleColKey, rowIndex, realmGet$mTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mTitleColKey, rowIndex, false);
                }
                String realmGet$mDescription = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mDescription();
                if (realmGet$mDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionColKey, rowIndex, realmGet$mDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDescriptionColKey, rowIndex, false);
                }
                String realmGet$mLocation = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mLocation();
                if (realmGet$mLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLocationColKey, rowIndex, realmGet$mLocation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mLocationColKey, rowIndex, false);
                }
                String realmGet$mPhone = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mPhone();
                if (realmGet$mPhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mPhoneColKey, rowIndex, realmGet$mPhone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mPhoneColKey, rowIndex, false);
                }
                String realmGet$mEmail = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mEmail();
                if (realmGet$mEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mEmailColKey, rowIndex, realmGet$mEmail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mEmailColKey, rowIndex, false);
                }
                String realmGet$views = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$views();
                if (realmGet$views != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewsColKey, rowIndex, realmGet$views, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.viewsColKey, rowIndex, false);
                }
                String realmGet$mCategoryID = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mCategoryID();
                if (realmGet$mCategoryID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mCategoryIDColKey, rowIndex, realmGet$mCategoryID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mCategoryIDColKey, rowIndex, false);
                }
                String realmGet$cost = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$cost();
                if (realmGet$cost != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.costColKey, rowIndex, realmGet$cost, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.costColKey, rowIndex, false);
                }
                String realmGet$dateFormatStr = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$dateFormatStr();
                if (realmGet$dateFormatStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateFormatStrColKey, rowIndex, realmGet$dateFormatStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateFormatStrColKey, rowIndex, false);
                }
                String realmGet$mLink = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mLink();
                if (realmGet$mLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mLinkColKey, rowIndex, realmGet$mLink, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mLinkColKey, rowIndex, false);
                }
                java.util.Date realmGet$mStart = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mStart();
                if (realmGet$mStart != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartColKey, rowIndex, realmGet$mStart.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mStartColKey, rowIndex, false);
                }
                java.util.Date realmGet$mEnd = ((edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) object).realmGet$mEnd();
                if (realmGet$mEnd != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mEndColKey, rowIndex, realmGet$mEnd.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mEndColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Event holding the values of a managed one. Returns null when realmObject
     * is null or currentDepth exceeds maxDepth, for example depth 1 with maxDepth 0; Event has no
     * linked objects, so only that check and the cache affect the outcome.
     */
    public static edu.iastate.MyState.modules.events.model.Event createDetachedCopy(edu.iastate.MyState.modules.events.model.Event realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        edu.iastate.MyState.modules.events.model.Event unmanagedObject;
        // First visit: create the unmanaged Event and cache it with the current depth before
        // copying, so a repeat reference reuses it.
        if (cachedObject == null) {
            unmanagedObject = new edu.iastate.MyState.modules.events.model.Event();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at depth 0 and reached again at depth 2, the cached copy is
                // returned as is; cached at depth 2 and reached at depth 1, minDepth becomes 1 and
                // the fields are copied again.
                return (edu.iastate.MyState.modules.events.model.Event)cachedObject.object;
            }
            unmanagedObject = (edu.iastate.MyState.modules.events.model.Event)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // unmanagedCopy is the plain Event, so its setters store into its own fields, while
        // realmSource's getters read the bound row.
        edu_iastate_MyState_modules_events_model_EventRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) unmanagedObject;
        edu_iastate_MyState_modules_events_model_EventRealmProxyInterface realmSource = (edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) realmObject;
        Realm realm$realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of iD
        unmanagedCopy.realmSet$iD(realmSource.realmGet$iD());
        // Deep copy of channel_id
        unmanagedCopy.realmSet$channel_id(realmSource.realmGet$channel_id());
        // Deep copy of mPubDate
        unmanagedCopy.realmSet$mPubDate(realmSource.realmGet$mPubDate());
        // Deep copy of mDurations
        unmanagedCopy.realmSet$mDurations(realmSource.realmGet$mDurations());
        // Deep copy of mDatePosted
        unmanagedCopy.realmSet$mDatePosted(realmSource.realmGet$mDatePosted());
        // Deep copy of mTitle
        unmanagedCopy.realmSet$mTitle(realmSource.realmGet$mTitle());
        // Deep copy of mDescription
        unmanagedCopy.realmSet$mDescription(realmSource.realmGet$mDescription());
        // Deep copy of mLocation
        unmanagedCopy.realmSet$mLocation(realmSource.realmGet$mLocation());
        // Deep copy of mPhone
        unmanagedCopy.realmSet$mPhone(realmSource.realmGet$mPhone());
        // Deep copy of mEmail
        unmanagedCopy.realmSet$mEmail(realmSource.realmGet$mEmail());
        // Deep copy of views
        unmanagedCopy.realmSet$views(realmSource.realmGet$views());
        // Deep copy of mCategoryID
        unmanagedCopy.realmSet$mCategoryID(realmSource.realmGet$mCategoryID());
        // Deep copy of cost
        unmanagedCopy.realmSet$cost(realmSource.realmGet$cost());
        // Deep copy of dateFormatStr
        unmanagedCopy.realmSet$dateFormatStr(realmSource.realmGet$dateFormatStr());
        // Deep copy of mLink
        unmanagedCopy.realmSet$mLink(realmSource.realmGet$mLink());
        // Deep copy of mStart
        unmanagedCopy.realmSet$mStart(realmSource.realmGet$mStart());
        // Deep copy of mEnd
        unmanagedCopy.realmSet$mEnd(realmSource.realmGet$mEnd());
        // Returns the plain Event; later changes to the row are not reflected in it.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with every value from newObject, primary key included, through
     * updateExistingTopLevelObject, and returns the same realmObject proxy, which then reads the
     * new values. Nulls in newObject are passed to the builder like any other value.
     */
    static edu.iastate.MyState.modules.events.model.Event update(Realm realm, EventColumnInfo columnInfo, edu.iastate.MyState.modules.events.model.Event realmObject, edu.iastate.MyState.modules.events.model.Event newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        edu_iastate_MyState_modules_events_model_EventRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) realmObject;
        edu_iastate_MyState_modules_events_model_EventRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_events_model_EventRealmProxyInterface) newObject;
        Table table = realm.getTable(edu.iastate.MyState.modules.events.model.Event.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Only the table is given to the builder, not the row, so the iD value travels with the
        // other column values.
        builder.addInteger(columnInfo.iDColKey, realmObjectSource.realmGet$iD());
        builder.addString(columnInfo.channel_idColKey, realmObjectSource.realmGet$channel_id());
        builder.addString(columnInfo.mPubDateColKey, realmObjectSource.realmGet$mPubDate());
        builder.addString(columnInfo.mDurationsColKey, realmObjectSource.realmGet$mDurations());
        builder.addString(columnInfo.mDatePostedColKey, realmObjectSource.realmGet$mDatePosted());
        builder.addString(columnInfo.mTitleColKey, realmObjectSource.realmGet$mTitle());
        builder.addString(columnInfo.mDescriptionColKey, realmObjectSource.realmGet$mDescription());
        builder.addString(columnInfo.mLocationColKey, realmObjectSource.realmGet$mLocation());
        builder.addString(columnInfo.mPhoneColKey, realmObjectSource.realmGet$mPhone());
        builder.addString(columnInfo.mEmailColKey, realmObjectSource.realmGet$mEmail());
        builder.addString(columnInfo.viewsColKey, realmObjectSource.realmGet$views());
        builder.addString(columnInfo.mCategoryIDColKey, realmObjectSource.realmGet$mCategoryID());
        builder.addString(columnInfo.costColKey, realmObjectSource.realmGet$cost());
        builder.addString(columnInfo.dateFormatStrColKey, realmObjectSource.realmGet$dateFormatStr());
        builder.addString(columnInfo.mLinkColKey, realmObjectSource.realmGet$mLink());
        builder.addDate(columnInfo.mStartColKey, realmObjectSource.realmGet$mStart());
        builder.addDate(columnInfo.mEndColKey, realmObjectSource.realmGet$mEnd());
        // All columns are applied in one builder call after every value has been added.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the state filled by injection; it is null before realm$injectObjectContext has
        // run.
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
        // Folds the 64-bit key into 32 bits by XOR of its two halves; key 5 contributes 5, and key
        // 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged Event is never equal to a proxy, even one
        // with the same iD.
        if (o == null || getClass() != o.getClass()) return false;

        edu_iastate_MyState_modules_events_model_EventRealmProxy aEvent = (edu_iastate_MyState_modules_events_model_EventRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aEvent.proxyState.getRealm$realm();

        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // A live view and a frozen view of one row, or two frozen views taken at different
        // versions, compare unequal here.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEvent.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm and table, so the row is identified by its object key alone.
        if (proxyState.getRow$realm().getObjectKey() != aEvent.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
