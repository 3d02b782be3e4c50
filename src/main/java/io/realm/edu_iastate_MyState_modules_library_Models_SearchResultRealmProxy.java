/*
 * Maps SearchResult objects onto rows of a Realm table named SearchResult that holds sixteen
 * non-nullable string columns and one integer column. SearchResultColumnInfo resolves each field
 * to a column key. A proxy instance reads and writes those columns directly. The proxy gets its
 * realm, row and keys through a thread-local object context: newProxyInstance fills it and
 * realm$injectObjectContext reads it. Static helpers bring data in from JSON objects, JSON streams
 * and whole objects (copy, copyOrUpdate, insert, insertOrUpdate). createDetachedCopy takes data
 * back out into a plain object, and equals and hashCode identify a proxy by Realm path, table and
 * object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.library.Models.SearchResult;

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
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SearchResult so it can stand in wherever the model is expected. Every realmGet$ and
 * realmSet$ override goes to the backing row instead of Java fields. columnInfo and proxyState
 * stay null until realm$injectObjectContext has run.
 */
public class edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy extends SearchResult
        implements RealmObjectProxy, edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface {

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * every caller sees the same 17-property description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to. They are taken from the object context in
     * realm$injectObjectContext, and every accessor uses them to address a column.
     */
    private SearchResultColumnInfo columnInfo;
    /**
     * Links the proxy to its Realm and row and tracks whether construction has finished. Accessors
     * dereference it without a null check, so it must be set before any getter or setter runs on a
     * proxy.
     */
    private ProxyState<SearchResult> proxyState;

    @SuppressWarnings("unused")
    static final class SearchResultColumnInfo extends ColumnInfo {
        long searchTypeColKey;
        long searchTitleColKey;
        long searchAuthorColKey;
        long creationDateColKey;
        long availabilityColKey;
        long imgLinkColKey;
        long subjectsColKey;
        long descriptionColKey;
        long publisherColKey;
        long relatedTitlesColKey;
        long formatColKey;
        long notesColKey;
        long languageColKey;
        long identifierColKey;
        long recordIDColKey;
        long sourceColKey;
        long numResultsColKey;

        /**
         * super(17) sizes the details for the 17 fields below. Each addColumnDetails call pairs a
         * Java field name with its internal column name, here the same string, and returns the key
         * found in the SearchResult object schema.
         */
        SearchResultColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SearchResult");
            this.searchTypeColKey = addColumnDetails("searchType", "searchType", objectSchemaInfo);
            this.searchTitleColKey = addColumnDetails("searchTitle", "searchTitle", objectSchemaInfo);
            this.searchAuthorColKey = addColumnDetails("searchAuthor", "searchAuthor", objectSchemaInfo);
            this.creationDateColKey = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.availabilityColKey = addColumnDetails("availability", "availability", objectSchemaInfo);
            this.imgLinkColKey = addColumnDetails("imgLink", "imgLink", objectSchemaInfo);
            this.subjectsColKey = addColumnDetails("subjects", "subjects", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.publisherColKey = addColumnDetails("publisher", "publisher", objectSchemaInfo);
            this.relatedTitlesColKey = addColumnDetails("relatedTitles", "relatedTitles", objectSchemaInfo);
            this.formatColKey = addColumnDetails("format", "format", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.languageColKey = addColumnDetails("language", "language", objectSchemaInfo);
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.recordIDColKey = addColumnDetails("recordID", "recordID", objectSchemaInfo);
            this.sourceColKey = addColumnDetails("source", "source", objectSchemaInfo);
            this.numResultsColKey = addColumnDetails("numResults", "numResults", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class takes the mutability flag, then
         * copy(src, this) fills in the 17 keys so the new instance addresses the same columns.
         */
        SearchResultColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh SearchResultColumnInfo with the same keys and the requested mutability,
         * leaving this instance as it is.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SearchResultColumnInfo(this, mutable);
        }

        /**
         * Copies every column key from one SearchResultColumnInfo to another; both casts throw
         * ClassCastException if given the column info of another model. A new field needs a line
         * here as well as in the schema constructor, or a copied instance leaves that key at its
         * Java default of 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SearchResultColumnInfo src = (SearchResultColumnInfo) rawSrc;
            final SearchResultColumnInfo dst = (SearchResultColumnInfo) rawDst;
            dst.searchTypeColKey = src.searchTypeColKey;
            dst.searchTitleColKey = src.searchTitleColKey;
            dst.searchAuthorColKey = src.searchAuthorColKey;
            dst.creationDateColKey = src.creationDateColKey;
            dst.availabilityColKey = src.availabilityColKey;
            dst.imgLinkColKey = src.imgLinkColKey;
            dst.subjectsColKey = src.subjectsColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.publisherColKey = src.publisherColKey;
            dst.relatedTitlesColKey = src.relatedTitlesColKey;
            dst.formatColKey = src.formatColKey;
            dst.notesColKey = src.notesColKey;
            dst.languageColKey = src.languageColKey;
            dst.identifierColKey = src.identifierColKey;
            dst.recordIDColKey = src.recordIDColKey;
            dst.sourceColKey = src.sourceColKey;
            dst.numResultsColKey = src.numResultsColKey;
        }
    }

    /**
     * proxyState must already be set by realm$injectObjectContext when this body runs, because it
     * is dereferenced here. Until setConstructionFinished is called, setters take their
     * under-construction branch and write only when default values are accepted.
     */
    edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, default-value flag and excluded fields out of the thread-local object
     * context that newProxyInstance filled just before building the proxy. The early return keeps
     * a second call from replacing state that is already set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with SearchResult column info, as newProxyInstance
        // does.
        this.columnInfo = (SearchResultColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SearchResult>(this);

        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first checks that the owning Realm is still valid, then reads the column
     * straight from the row. The result is therefore the stored value, not a Java field. The cast
     * to String only matches the declared return type.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$searchType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.searchTypeColKey);
    }

    /**
     * Setters have two paths. While the proxy is under construction, a write is either dropped,
     * when the context did not accept default values, or stored as a default. Afterwards the Realm
     * is checked and the row is written directly. Both paths reject null because searchType is
     * declared non-nullable.
     */
    @Override
    public void realmSet$searchType(String value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance clears this flag, so any setter call while that proxy is being
            // built returns here without touching the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            // Null is checked only after the flag test, so a null passed during construction with
            // defaults off is ignored, not rejected.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'searchType' to null.");
            }
            // Writes through the table using the row's object key; the trailing true marks the
            // value as a default rather than a normal assignment.
            row.getTable().setString(columnInfo.searchTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction the write reaches the row only after the Realm passes its validity
        // check, and null is still rejected below.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'searchType' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.searchTypeColKey, value);
    }

    /**
     * Reads searchTitle from the row after the same validity check as realmGet$searchType.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$searchTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.searchTitleColKey);
    }

    /**
     * Same two paths as realmSet$searchType, targeting searchTitleColKey; null throws on both
     * unless construction is ignoring defaults.
     */
    @Override
    public void realmSet$searchTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'searchTitle' to null.");
            }
            row.getTable().setString(columnInfo.searchTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'searchTitle' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.searchTitleColKey, value);
    }

    /**
     * Reads searchAuthor through searchAuthorColKey, so the value always comes from the stored
     * row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$searchAuthor() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.searchAuthorColKey);
    }

    /**
     * Writes searchAuthor as a default during construction when defaults are accepted, otherwise
     * as a normal row write. Null is refused either way once the flag test passes.
     */
    @Override
    public void realmSet$searchAuthor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'searchAuthor' to null.");
            }
            row.getTable().setString(columnInfo.searchAuthorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'searchAuthor' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.searchAuthorColKey, value);
    }

    /**
     * creationDate is stored and returned as a plain string; no date parsing happens here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creationDateColKey);
    }

    /**
     * Accepts any non-null string for creationDate without a format check, using the two-path
     * write of the other setters.
     */
    @Override
    public void realmSet$creationDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creationDate' to null.");
            }
            row.getTable().setString(columnInfo.creationDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'creationDate' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.creationDateColKey, value);
    }

    /**
     * Reads availability from its column on each call; nothing is cached in the proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$availability() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.availabilityColKey);
    }

    /**
     * Two-path write for availability; an empty string is accepted and only null is refused.
     */
    @Override
    public void realmSet$availability(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'availability' to null.");
            }
            row.getTable().setString(columnInfo.availabilityColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'availability' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.availabilityColKey, value);
    }

    /**
     * Returns imgLink as stored text, with no validation of its form.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$imgLink() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imgLinkColKey);
    }

    /**
     * Writes imgLink under the same construction and validity rules as the other string setters.
     */
    @Override
    public void realmSet$imgLink(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'imgLink' to null.");
            }
            row.getTable().setString(columnInfo.imgLinkColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'imgLink' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.imgLinkColKey, value);
    }

    /**
     * subjects is a single string column, read whole from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subjects() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subjectsColKey);
    }

    /**
     * Stores subjects as one string, so any joining of several values must happen before the call.
     */
    @Override
    public void realmSet$subjects(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subjects' to null.");
            }
            row.getTable().setString(columnInfo.subjectsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'subjects' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.subjectsColKey, value);
    }

    /**
     * Reads description from its column after the Realm check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    /**
     * Two-path write for description, rejecting null like every string setter here.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
            }
            row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
    }

    /**
     * Reads publisher through publisherColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$publisher() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.publisherColKey);
    }

    /**
     * Writes publisher. During construction with defaults accepted, the value is marked as a
     * default.
     */
    @Override
    public void realmSet$publisher(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'publisher' to null.");
            }
            row.getTable().setString(columnInfo.publisherColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'publisher' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.publisherColKey, value);
    }

    /**
     * relatedTitles is held as one string, not a list of linked objects, and is read directly.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$relatedTitles() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.relatedTitlesColKey);
    }

    /**
     * Writes relatedTitles as a single string with the usual null rejection.
     */
    @Override
    public void realmSet$relatedTitles(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'relatedTitles' to null.");
            }
            row.getTable().setString(columnInfo.relatedTitlesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'relatedTitles' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.relatedTitlesColKey, value);
    }

    /**
     * Reads format from its column after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$format() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.formatColKey);
    }

    /**
     * Two-path write for format, using formatColKey.
     */
    @Override
    public void realmSet$format(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'format' to null.");
            }
            row.getTable().setString(columnInfo.formatColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'format' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.formatColKey, value);
    }

    /**
     * Reads notes from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * Writes notes. As in the other setters, a null during construction with defaults off is
     * ignored rather than rejected.
     */
    @Override
    public void realmSet$notes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notes' to null.");
            }
            row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'notes' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
    }

    /**
     * Reads language through languageColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$language() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.languageColKey);
    }

    /**
     * Two-path write for language with null rejected.
     */
    @Override
    public void realmSet$language(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'language' to null.");
            }
            row.getTable().setString(columnInfo.languageColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'language' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.languageColKey, value);
    }

    /**
     * Reads identifier from the row; the expected schema gives this column no primary-key or index
     * flag.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.identifierColKey);
    }

    /**
     * Writes identifier; nothing here enforces uniqueness across rows.
     */
    @Override
    public void realmSet$identifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
            }
            row.getTable().setString(columnInfo.identifierColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.identifierColKey, value);
    }

    /**
     * Reads recordID from its column. Like identifier, it is neither primary key nor indexed in
     * the schema built below.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$recordID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.recordIDColKey);
    }

    /**
     * Writes recordID under the same rules as the other strings; this code allows duplicate values
     * across rows.
     */
    @Override
    public void realmSet$recordID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordID' to null.");
            }
            row.getTable().setString(columnInfo.recordIDColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'recordID' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.recordIDColKey, value);
    }

    /**
     * Reads source, the last string column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$source() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceColKey);
    }

    /**
     * Two-path write for source, using sourceColKey.
     */
    @Override
    public void realmSet$source(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'source' to null.");
            }
            row.getTable().setString(columnInfo.sourceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'source' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.sourceColKey, value);
    }

    /**
     * The column holds a long, and the cast keeps only its low 32 bits. Any value written by
     * realmSet$numResults round-trips, since that setter takes an int; a stored 4294967297 (2^32 +
     * 1) would read back as 1.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$numResults() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numResultsColKey);
    }

    /**
     * Has no null check because the parameter is a primitive int. Otherwise it follows the same
     * two paths as the string setters, widening the int into the long column.
     */
    @Override
    public void realmSet$numResults(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.numResultsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.numResultsColKey, value);
    }

    /**
     * Describes the expected SearchResult class. The builder reserves room for 17 persisted and 0
     * computed properties, and each addPersistedProperty call adds one column of the given type.
     * The three trailing flags give no column a primary key or index and mark each one required,
     * which matches the setters that refuse null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SearchResult", false, 17, 0);
        builder.addPersistedProperty("", "searchType", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "searchTitle", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "searchAuthor", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "creationDate", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "availability", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "imgLink", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "subjects", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "publisher", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "relatedTitles", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "format", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "language", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "identifier", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "recordID", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "source", RealmFieldType.STRING, false, false, true);
        // numResults is the only INTEGER column; it backs the int accessors through getLong and
        // setLong.
        builder.addPersistedProperty("", "numResults", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load; no new schema object is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column keys against the given schema. The constructor looks up the SearchResult
     * object schema by name, so that schema must contain the class.
     */
    public static SearchResultColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SearchResultColumnInfo(schemaInfo);
    }

    /**
     * Creates a managed SearchResult with defaults accepted and no excluded fields, then applies
     * each JSON key that is present, in a fixed order. Absent keys leave the default in place. A
     * key holding JSON null reaches the setter, which throws for every field here.
     */
    public static SearchResult createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // The object is created in the Realm before any JSON is applied, so an exception for a
        // later key happens after the row exists and earlier fields are set.
        final SearchResult obj = realm.createObjectInternal(SearchResult.class, true, Collections.<String>emptyList());
        final edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface objProxy = (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) obj;
        if (json.has("searchType")) {
            // has checks that the key is present and isNull checks for an explicit null. That null
            // is passed on as Java null so the proxy setter raises its IllegalArgumentException.
            if (json.isNull("searchType")) {
                objProxy.realmSet$searchType(null);
            } else {
                // getString coerces a non-string value, such as a number, to its text form.
                objProxy.realmSet$searchType((String) json.getString("searchType"));
            }
        }
        if (json.has("searchTitle")) {
            if (json.isNull("searchTitle")) {
                objProxy.realmSet$searchTitle(null);
            } else {
                objProxy.realmSet$searchTitle((String) json.getString("searchTitle"));
            }
        }
        if (json.has("searchAuthor")) {
            if (json.isNull("searchAuthor")) {
                objProxy.realmSet$searchAuthor(null);
            } else {
                objProxy.realmSet$searchAuthor((String) json.getString("searchAuthor"));
            }
        }
        if (json.has("creationDate")) {
            if (json.isNull("creationDate")) {
                objProxy.realmSet$creationDate(null);
            } else {
                objProxy.realmSet$creationDate((String) json.getString("creationDate"));
            }
        }
        if (json.has("availability")) {
            if (json.isNull("availability")) {
                objProxy.realmSet$availability(null);
            } else {
                objProxy.realmSet$availability((String) json.getString("availability"));
            }
        }
        if (json.has("imgLink")) {
            if (json.isNull("imgLink")) {
                objProxy.realmSet$imgLink(null);
            } else {
                objProxy.realmSet$imgLink((String) json.getString("imgLink"));
            }
        }
        if (json.has("subjects")) {
            if (json.isNull("subjects")) {
                objProxy.realmSet$subjects(null);
            } else {
                objProxy.realmSet$subjects((String) json.getString("subjects"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("publisher")) {
            if (json.isNull("publisher")) {
                objProxy.realmSet$publisher(null);
            } else {
                objProxy.realmSet$publisher((String) json.getString("publisher"));
            }
        }
        if (json.has("relatedTitles")) {
            if (json.isNull("relatedTitles")) {
                objProxy.realmSet$relatedTitles(null);
            } else {
                objProxy.realmSet$relatedTitles((String) json.getString("relatedTitles"));
            }
        }
        if (json.has("format")) {
            if (json.isNull("format")) {
                objProxy.realmSet$format(null);
            } else {
                objProxy.realmSet$format((String) json.getString("format"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("language")) {
            if (json.isNull("language")) {
                objProxy.realmSet$language(null);
            } else {
                objProxy.realmSet$language((String) json.getString("language"));
            }
        }
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                objProxy.realmSet$identifier(null);
            } else {
                objProxy.realmSet$identifier((String) json.getString("identifier"));
            }
        }
        if (json.has("recordID")) {
            if (json.isNull("recordID")) {
                objProxy.realmSet$recordID(null);
            } else {
                objProxy.realmSet$recordID((String) json.getString("recordID"));
            }
        }
        if (json.has("source")) {
            if (json.isNull("source")) {
                objProxy.realmSet$source(null);
            } else {
                objProxy.realmSet$source((String) json.getString("source"));
            }
        }
        // numResults is a primitive, so a JSON null is rejected here instead of inside a setter.
        if (json.has("numResults")) {
            if (json.isNull("numResults")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numResults' to null.");
            } else {
                // getInt accepts numbers or numeric strings and throws JSONException otherwise; a
                // fractional value is truncated, so 3.9 becomes 3.
                objProxy.realmSet$numResults((int) json.getInt("numResults"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain SearchResult and only then copies it into
     * the Realm with copyToRealm, so nothing is stored if parsing fails midway. Keys are matched
     * by exact name in whatever order they appear, and a repeated key overwrites the earlier
     * value.
     */
    @SuppressWarnings("cast")
    public static SearchResult createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain SearchResult, not this proxy, so the realmSet$ calls below run
        // SearchResult's own accessors and this class's null checks do not apply while parsing.
        final SearchResult obj = new SearchResult();
        final edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface objProxy = (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("searchType")) {
                // peek tells a JSON null apart from a value. nextString also accepts a number
                // token and returns its text.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$searchType((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader stays aligned on the next
                    // name.
                    reader.skipValue();
                    objProxy.realmSet$searchType(null);
                }
            } else if (name.equals("searchTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$searchTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$searchTitle(null);
                }
            } else if (name.equals("searchAuthor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$searchAuthor((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$searchAuthor(null);
                }
            } else if (name.equals("creationDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$creationDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$creationDate(null);
                }
            } else if (name.equals("availability")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$availability((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$availability(null);
                }
            } else if (name.equals("imgLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imgLink((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imgLink(null);
                }
            } else if (name.equals("subjects")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$subjects((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$subjects(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                }
            } else if (name.equals("publisher")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$publisher((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$publisher(null);
                }
            } else if (name.equals("relatedTitles")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$relatedTitles((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$relatedTitles(null);
                }
            } else if (name.equals("format")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$format((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$format(null);
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("language")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$language((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$language(null);
                }
            } else if (name.equals("identifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$identifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$identifier(null);
                }
            } else if (name.equals("recordID")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recordID((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$recordID(null);
                }
            } else if (name.equals("source")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$source((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$source(null);
                }
            } else if (name.equals("numResults")) {
                // nextInt throws NumberFormatException for a value that does not fit an int
                // exactly, for example 2.5.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$numResults((int) reader.nextInt());
                } else {
                    // numResults is primitive, so a null is rejected even though the string fields
                    // accept null on the plain object.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numResults' to null.");
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // fields do not stop parsing.
                reader.skipValue();
            }
        }
        // endObject expects the reader to be at the closing brace, which is where it stands once
        // hasNext returns false.
        reader.endObject();
        // copyToRealm persists the parsed values and returns the managed copy; the plain obj is
        // left detached.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context must be set before the proxy is built and
     * cleared after, because realm$injectObjectContext reads it on this thread during
     * construction. Clearing it keeps a later proxy from picking up this row.
     */
    static edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from this Realm's schema, so the proxy uses that Realm's keys. The
        // empty list excludes no fields.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SearchResult.class), false, Collections.<String> emptyList());
        edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy obj = new edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when it is already a live managed object of a Realm at the same
     * path. Otherwise it copies the object, reusing any copy made earlier in the same operation
     * through cache. A managed object from a Realm on another thread is refused before any copy.
     */
    public static SearchResult copyOrUpdate(Realm realm, SearchResultColumnInfo columnInfo,
            SearchResult object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and objects with no Realm skip this block and are copied like unmanaged
        // ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                        + " threads cannot be copied into this Realm instance.");
            }
            // Same thread but a different path means another Realm file, so the object falls
            // through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy already made for it, so copying one
        // source twice in an operation yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SearchResult) cachedRealmObject;
        }

        // update and flags are passed straight on to copy.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies all 17 values from newObject into a new row and returns its proxy. The cache check
     * repeats here because copy is public and can be called without copyOrUpdate.
     */
    public static SearchResult copy(Realm realm, SearchResultColumnInfo columnInfo,
            SearchResult newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SearchResult) cachedRealmObject;
        }

        // The interface cast lets the getters read both plain and managed sources; a managed
        // source is read from its row.
        edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) newObject;

        Table table = realm.getTable(SearchResult.class);
        // OsObjectBuilder collects values under the table's column keys and creates the row in one
        // step when createNewObject runs; flags are handed to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.searchTypeColKey, realmObjectSource.realmGet$searchType());
        builder.addString(columnInfo.searchTitleColKey, realmObjectSource.realmGet$searchTitle());
        builder.addString(columnInfo.searchAuthorColKey, realmObjectSource.realmGet$searchAuthor());
        builder.addString(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addString(columnInfo.availabilityColKey, realmObjectSource.realmGet$availability());
        builder.addString(columnInfo.imgLinkColKey, realmObjectSource.realmGet$imgLink());
        builder.addString(columnInfo.subjectsColKey, realmObjectSource.realmGet$subjects());
        builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
        builder.addString(columnInfo.publisherColKey, realmObjectSource.realmGet$publisher());
        builder.addString(columnInfo.relatedTitlesColKey, realmObjectSource.realmGet$relatedTitles());
        builder.addString(columnInfo.formatColKey, realmObjectSource.realmGet$format());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.languageColKey, realmObjectSource.realmGet$language());
        builder.addString(columnInfo.identifierColKey, realmObjectSource.realmGet$identifier());
        builder.addString(columnInfo.recordIDColKey, realmObjectSource.realmGet$recordID());
        builder.addString(columnInfo.sourceColKey, realmObjectSource.realmGet$source());
        // numResults is added as an integer, widened from int to the long column.
        builder.addInteger(columnInfo.numResultsColKey, realmObjectSource.realmGet$numResults());

        // Create the underlying object and cache it
        edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Storing the copy under its source means a second request for the same source in this
        // operation returns this proxy instead of a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table without creating a proxy and returns its object
     * key. A managed, unfrozen object already in a Realm at this path is not written again; its
     * existing key is returned.
     */
    public static long insert(Realm realm, SearchResult object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SearchResult.class);
        long tableNativePtr = table.getNativePtr();
        SearchResultColumnInfo columnInfo = (SearchResultColumnInfo) realm.getSchema().getColumnInfo(SearchResult.class);
        // A fresh row is created before any value is set, and its key goes into the cache first,
        // so the caller can reuse the key if it meets the same object again.
        long key = OsObject.createRow(table);
        cache.put(object, key);
        String realmGet$searchType = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$searchType();
        // Null strings are skipped, leaving the column as the new row had it, while insertOrUpdate
        // writes an explicit null instead. The final false marks the write as not a default value.
        if (realmGet$searchType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchTypeColKey, key, realmGet$searchType, false);
        }
        String realmGet$searchTitle = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$searchTitle();
        if (realmGet$searchTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchTitleColKey, key, realmGet$searchTitle, false);
        }
        String realmGet$searchAuthor = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$searchAuthor();
        if (realmGet$searchAuthor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchAuthorColKey, key, realmGet$searchAuthor, false);
        }
        String realmGet$creationDate = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationDateColKey, key, realmGet$creationDate, false);
        }
        String realmGet$availability = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$availability();
        if (realmGet$availability != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.availabilityColKey, key, realmGet$availability, false);
        }
        String realmGet$imgLink = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$imgLink();
        if (realmGet$imgLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgLinkColKey, key, realmGet$imgLink, false);
        }
        String realmGet$subjects = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$subjects();
        if (realmGet$subjects != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectsColKey, key, realmGet$subjects, false);
        }
        String realmGet$description = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, key, realmGet$description, false);
        }
        String realmGet$publisher = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$publisher();
        if (realmGet$publisher != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.publisherColKey, key, realmGet$publisher, false);
        }
        String realmGet$relatedTitles = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$relatedTitles();
        if (realmGet$relatedTitles != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relatedTitlesColKey, key, realmGet$relatedTitles, false);
        }
        String realmGet$format = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$format();
        if (realmGet$format != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formatColKey, key, realmGet$format, false);
        }
        String realmGet$notes = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, key, realmGet$notes, false);
        }
        String realmGet$language = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageColKey, key, realmGet$language, false);
        }
        String realmGet$identifier = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$identifier();
        if (realmGet$identifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.identifierColKey, key, realmGet$identifier, false);
        }
        String realmGet$recordID = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$recordID();
        if (realmGet$recordID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recordIDColKey, key, realmGet$recordID, false);
        }
        String realmGet$source = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, key, realmGet$source, false);
        }
        // numResults has no null case, so it is always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.numResultsColKey, key, ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$numResults(), false);
        return key;
    }

    /**
     * Bulk form of insert; the table, native pointer and column info are fetched once for the
     * whole iterator. Objects already in the cache are skipped, so a duplicate in the sequence
     * yields one row. Managed objects of this Realm path only have their existing key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SearchResult.class);
        long tableNativePtr = table.getNativePtr();
        SearchResultColumnInfo columnInfo = (SearchResultColumnInfo) realm.getSchema().getColumnInfo(SearchResult.class);
        // object is reassigned on each pass, and each element must be a SearchResult or the cast
        // throws ClassCastException.
        SearchResult object = null;
        while (objects.hasNext()) {
            object = (SearchResult) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    // Only objects not yet stored get a new row, and the key is cached before the
                    // fields are written.
                    long key = OsObject.createRow(table);
                    cache.put(object, key);
                    edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface proxyObject = (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object;
                    String realmGet$searchType = proxyObject.realmGet$searchType();
                    // As in the single insert, a null string is not written at all.
                    if (realmGet$searchType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.searchTypeColKey, key, realmGet$searchType, false);
                    }
                    String realmGet$searchTitle = proxyObject.realmGet$searchTitle();
                    if (realmGet$searchTitle != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.searchTitleColKey, key, realmGet$searchTitle, false);
                    }
                    String realmGet$searchAuthor = proxyObject.realmGet$searchAuthor();
                    if (realmGet$searchAuthor != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.searchAuthorColKey, key, realmGet$searchAuthor, false);
                    }
                    String realmGet$creationDate = proxyObject.realmGet$creationDate();
                    if (realmGet$creationDate != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.creationDateColKey, key, realmGet$creationDate, false);
                    }
                    String realmGet$availability = proxyObject.realmGet$availability();
                    if (realmGet$availability != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.availabilityColKey, key, realmGet$availability, false);
                    }
                    String realmGet$imgLink = proxyObject.realmGet$imgLink();
                    if (realmGet$imgLink != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.imgLinkColKey, key, realmGet$imgLink, false);
                    }
                    String realmGet$subjects = proxyObject.realmGet$subjects();
                    if (realmGet$subjects != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.subjectsColKey, key, realmGet$subjects, false);
                    }
                    String realmGet$description = proxyObject.realmGet$description();
                    if (realmGet$description != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, key, realmGet$description, false);
                    }
                    String realmGet$publisher = proxyObject.realmGet$publisher();
                    if (realmGet$publisher != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.publisherColKey, key, realmGet$publisher, false);
                    }
                    String realmGet$relatedTitles = proxyObject.realmGet$relatedTitles();
                    if (realmGet$relatedTitles != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.relatedTitlesColKey, key, realmGet$relatedTitles, false);
                    }
                    String realmGet$format = proxyObject.realmGet$format();
                    if (realmGet$format != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.formatColKey, key, realmGet$format, false);
                    }
                    String realmGet$notes = proxyObject.realmGet$notes();
                    if (realmGet$notes != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, key, realmGet$notes, false);
                    }
                    String realmGet$language = proxyObject.realmGet$language();
                    if (realmGet$language != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.languageColKey, key, realmGet$language, false);
                    }
                    String realmGet$identifier = proxyObject.realmGet$identifier();
                    if (realmGet$identifier != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.identifierColKey, key, realmGet$identifier, false);
                    }
                    String realmGet$recordID = proxyObject.realmGet$recordID();
                    if (realmGet$recordID != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.recordIDColKey, key, realmGet$recordID, false);
                    }
                    String realmGet$source = proxyObject.realmGet$source();
                    if (realmGet$source != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, key, realmGet$source, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.numResultsColKey, key, proxyObject.realmGet$numResults(), false);
                }
            }
        }
    }

    /**
     * Gives the same result as insert for a single object, except that null strings are written as
     * explicit nulls. An object not already managed in this Realm always gets a new row from
     * createRow; no existing row is looked up and updated.
     */
    public static long insertOrUpdate(Realm realm, SearchResult object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SearchResult.class);
        long tableNativePtr = table.getNativePtr();
        SearchResultColumnInfo columnInfo = (SearchResultColumnInfo) realm.getSchema().getColumnInfo(SearchResult.class);
        long key = OsObject.createRow(table);
        cache.put(object, key);
        String realmGet$searchType = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$searchType();
        if (realmGet$searchType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchTypeColKey, key, realmGet$searchType, false);
        } else {
            // Explicit null for a null field, where insert would leave the column untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.searchTypeColKey, key, false);
        }
        String realmGet$searchTitle = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$searchTitle();
        if (realmGet$searchTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchTitleColKey, key, realmGet$searchTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.searchTitleColKey, key, false);
        }
        String realmGet$searchAuthor = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$searchAuthor();
        if (realmGet$searchAuthor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchAuthorColKey, key, realmGet$searchAuthor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.searchAuthorColKey, key, false);
        }
        String realmGet$creationDate = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationDateColKey, key, realmGet$creationDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, key, false);
        }
        String realmGet$availability = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$availability();
        if (realmGet$availability != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.availabilityColKey, key, realmGet$availability, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.availabilityColKey, key, false);
        }
        String realmGet$imgLink = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$imgLink();
        if (realmGet$imgLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgLinkColKey, key, realmGet$imgLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imgLinkColKey, key, false);
        }
        String realmGet$subjects = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$subjects();
        if (realmGet$subjects != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subjectsColKey, key, realmGet$subjects, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectsColKey, key, false);
        }
        String realmGet$description = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, key, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, key, false);
        }
        String realmGet$publisher = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$publisher();
        if (realmGet$publisher != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.publisherColKey, key, realmGet$publisher, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.publisherColKey, key, false);
        }
        String realmGet$relatedTitles = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$relatedTitles();
        if (realmGet$relatedTitles != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relatedTitlesColKey, key, realmGet$relatedTitles, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.relatedTitlesColKey, key, false);
        }
        String realmGet$format = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$format();
        if (realmGet$format != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formatColKey, key, realmGet$format, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.formatColKey, key, false);
        }
        String realmGet$notes = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, key, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, key, false);
        }
        String realmGet$language = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageColKey, key, realmGet$language, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.languageColKey, key, false);
        }
        String realmGet$identifier = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$identifier();
        if (realmGet$identifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.identifierColKey, key, realmGet$identifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.identifierColKey, key, false);
        }
        String realmGet$recordID = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$recordID();
        if (realmGet$recordID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recordIDColKey, key, realmGet$recordID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recordIDColKey, key, false);
        }
        String realmGet$source = ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, key, realmGet$source, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceColKey, key, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.numResultsColKey, key, ((edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object).realmGet$numResults(), false);
        return key;
    }

    /**
     * Bulk insertOrUpdate, with one table and column-info lookup, cache-based skipping of repeated
     * objects, and the null-writing rule of the single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SearchResult.class);
        long tableNativePtr = table.getNativePtr();
        SearchResultColumnInfo columnInfo = (SearchResultColumnInfo) realm.getSchema().getColumnInfo(SearchResult.class);
        SearchResult object = null;
        while (objects.hasNext()) {
            object = (SearchResult) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    // As in the bulk insert, each new object gets its own row; no key lookup
                    // matches it to an existing one.
                    long key = OsObject.createRow(table);
                    cache.put(object, key);
                    edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface proxyObject = (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) object;
                    String realmGet$searchType = proxyObject.realmGet$searchType();
                    if (realmGet$searchType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.searchTypeColKey, key, realmGet$searchType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.searchTypeColKey, key, false);
                    }
                    String realmGet$searchTitle = proxyObject.realmGet$searchTitle();
                    if (realmGet$searchTitle != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.searchTitleColKey, key, realmGet$searchTitle, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.searchTitleColKey, key, false);
                    }
                    String realmGet$searchAuthor = proxyObject.realmGet$searchAuthor();
                    if (realmGet$searchAuthor != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.searchAuthorColKey, key, realmGet$searchAuthor, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.searchAuthorColKey, key, false);
                    }
                    String realmGet$creationDate = proxyObject.realmGet$creationDate();
                    if (realmGet$creationDate != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.creationDateColKey, key, realmGet$creationDate, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColKey, key, false);
                    }
                    String realmGet$availability = proxyObject.realmGet$availability();
                    if (realmGet$availability != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.availabilityColKey, key, realmGet$availability, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.availabilityColKey, key, false);
                    }
                    String realmGet$imgLink = proxyObject.realmGet$imgLink();
                    if (realmGet$imgLink != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.imgLinkColKey, key, realmGet$imgLink, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.imgLinkColKey, key, false);
                    }
                    String realmGet$subjects = proxyObject.realmGet$subjects();
                    if (realmGet$subjects != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.subjectsColKey, key, realmGet$subjects, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.subjectsColKey, key, false);
                    }
                    String realmGet$description = proxyObject.realmGet$description();
                    if (realmGet$description != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, key, realmGet$description, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, key, false);
                    }
                    String realmGet$publisher = proxyObject.realmGet$publisher();
                    if (realmGet$publisher != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.publisherColKey, key, realmGet$publisher, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.publisherColKey, key, false);
                    }
                    String realmGet$relatedTitles = proxyObject.realmGet$relatedTitles();
                    if (realmGet$relatedTitles != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.relatedTitlesColKey, key, realmGet$relatedTitles, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.relatedTitlesColKey, key, false);
                    }
                    String realmGet$format = proxyObject.realmGet$format();
                    if (realmGet$format != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.formatColKey, key, realmGet$format, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.formatColKey, key, false);
                    }
                    String realmGet$notes = proxyObject.realmGet$notes();
                    if (realmGet$notes != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, key, realmGet$notes, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, key, false);
                    }
                    String realmGet$language = proxyObject.realmGet$language();
                    if (realmGet$language != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.languageColKey, key, realmGet$language, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.languageColKey, key, false);
                    }
                    String realmGet$identifier = proxyObject.realmGet$identifier();
                    if (realmGet$identifier != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.identifierColKey, key, realmGet$identifier, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.identifierColKey, key, false);
                    }
                    String realmGet$recordID = proxyObject.realmGet$recordID();
                    if (realmGet$recordID != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.recordIDColKey, key, realmGet$recordID, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.recordIDColKey, key, false);
                    }
                    String realmGet$source = proxyObject.realmGet$source();
                    if (realmGet$source != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, key, realmGet$source, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.sourceColKey, key, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.numResultsColKey, key, proxyObject.realmGet$numResults(), false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain SearchResult, respecting depth limits and a cache
     * shared across one detach call. With maxDepth 1, depth 2 returns null. An object cached at
     * depth 1 and met again at depth 2 returns the cached copy. One cached at depth 3 and met at
     * depth 1 is refilled, and its minDepth is lowered to 1.
     */
    public static SearchResult createDetachedCopy(SearchResult realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null input or a depth beyond maxDepth both give null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        SearchResult standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new SearchResult();
            // The new plain object is cached before its fields are filled, recording the depth at
            // which it was first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (SearchResult) cachedObject.object;
        } else {
            // Reached at a shallower depth than before, so the same plain object is reused and
            // refilled, and minDepth records the new, smaller depth.
            standaloneObject = (SearchResult) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface standaloneObjectProxy = (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) standaloneObject;
        edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read from the managed row and set on the plain object, whose setters are
        // SearchResult's own; numResults is copied last as an int.
        standaloneObjectProxy.realmSet$searchType(realmObjectSource.realmGet$searchType());
        standaloneObjectProxy.realmSet$searchTitle(realmObjectSource.realmGet$searchTitle());
        standaloneObjectProxy.realmSet$searchAuthor(realmObjectSource.realmGet$searchAuthor());
        standaloneObjectProxy.realmSet$creationDate(realmObjectSource.realmGet$creationDate());
        standaloneObjectProxy.realmSet$availability(realmObjectSource.realmGet$availability());
        standaloneObjectProxy.realmSet$imgLink(realmObjectSource.realmGet$imgLink());
        standaloneObjectProxy.realmSet$subjects(realmObjectSource.realmGet$subjects());
        standaloneObjectProxy.realmSet$description(realmObjectSource.realmGet$description());
        standaloneObjectProxy.realmSet$publisher(realmObjectSource.realmGet$publisher());
        standaloneObjectProxy.realmSet$relatedTitles(realmObjectSource.realmGet$relatedTitles());
        standaloneObjectProxy.realmSet$format(realmObjectSource.realmGet$format());
        standaloneObjectProxy.realmSet$notes(realmObjectSource.realmGet$notes());
        standaloneObjectProxy.realmSet$language(realmObjectSource.realmGet$language());
        standaloneObjectProxy.realmSet$identifier(realmObjectSource.realmGet$identifier());
        standaloneObjectProxy.realmSet$recordID(realmObjectSource.realmGet$recordID());
        standaloneObjectProxy.realmSet$source(realmObjectSource.realmGet$source());
        standaloneObjectProxy.realmSet$numResults(realmObjectSource.realmGet$numResults());
        return standaloneObject;
    }

    /**
     * Gives Realm code access to this proxy's realm and row; it is null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and object key with the usual 17/31 scheme, using fields
     * that equals also compares. The key's two 32-bit halves are XOR-ed before the cast: key
     * 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which becomes 3 as an int.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a plain SearchResult never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy aSearchResult = (edu_iastate_MyState_modules_library_Models_SearchResultRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSearchResult.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Both Realms must be the same file, both frozen or both live, and at the same version
        // before the rows themselves are compared.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSearchResult.proxyState.getRow$realm().getTable().getName();
        // Finally the row must be in a table of the same name and have the same object key.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        if (proxyState.getRow$realm().getObjectKey() != aSearchResult.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * The class name used for this model's schema entry, the same one used by
     * SearchResultColumnInfo and createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "SearchResult";
    }

    /**
     * Exposes the same internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SearchResult";
    }
}
