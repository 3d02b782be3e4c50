/*
 * Backs a Section object with a row of the "Section" table, so that each field read or write goes
 * straight to storage. It also supplies the static routines that move Section data between
 * unmanaged objects, JSON and that table. SectionColumnInfo resolves each of the sixteen property
 * names to a column key once per opened schema, and every getter, setter and bulk routine reaches
 * the row through those keys. A proxy is usable only after realm$injectObjectContext has pulled
 * the realm, row and column info from the thread-local object context, which callers set just
 * before construction and clear right after. The copy and insert routines pass one shared cache
 * through their nested SectionTime calls, so a source object reached twice in one pass maps to one
 * row; createDetachedCopy goes the other way, building unmanaged copies down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import edu.iastate.MyState.modules.classes.model.Section;
import edu.iastate.MyState.modules.classes.model.SectionTime;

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
 * Extends Section so that code holding a Section reference can be handed this row-backed object
 * instead. The static routines below cast Section instances to the accessor interface and call
 * realmGet$/realmSet$ on them, both for proxies and for plain Section objects built with new
 * Section().
 */
public class edu_iastate_MyState_modules_classes_model_SectionRealmProxy extends Section
    implements RealmObjectProxy, edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface {

  /**
   * Holds the column key of every persisted Section property. The keys depend on the schema of the
   * opened file, so they are looked up at runtime rather than fixed in code. The capacity 16
   * passed to super equals the number of addColumnDetails calls: fifteen string columns plus the
   * times list. Adding a property means adding a field, a lookup in the schema constructor and an
   * assignment in copy(src, dst), or duplicates will carry a stale key.
   */
  static final class SectionColumnInfo extends ColumnInfo {
    /**
     * Key of the primary-key column. Every lookup by sectionKey in the static routines searches
     * this column, with findFirstNull or findFirstString.
     */
    long sectionKeyColKey;
    long courseKeyColKey;
    long courseInfoColKey;
    long secCommentColKey;
    long partialSemColKey;
    long offCampusDisplayColKey;
    long specialPermissionDisplayColKey;
    long deliveryTypeDisplayColKey;
    long specialFeeDisplayColKey;
    long offCampusLocationColKey;
    long editionColKey;
    long secIdColKey;
    long startDateColKey;
    long stopDateColKey;
    long displayNameColKey;
    /**
     * Key of the list column whose entries link to SectionTime rows. It is read through
     * getModelList or an OsList, never through getString like the other keys.
     */
    long timesColKey;

    /**
     * Resolves every key from the schema entry named "Section". Each addColumnDetails call
     * receives the same name twice, once as the Java field name and once as the stored property
     * name, because here the two are identical.
     */
    SectionColumnInfo(OsSchemaInfo schemaInfo) {
      super(16);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Section");
      this.sectionKeyColKey = addColumnDetails("sectionKey", "sectionKey", objectSchemaInfo);
      this.courseKeyColKey = addColumnDetails("courseKey", "courseKey", objectSchemaInfo);
      this.courseInfoColKey = addColumnDetails("courseInfo", "courseInfo", objectSchemaInfo);
      this.secCommentColKey = addColumnDetails("secComment", "secComment", objectSchemaInfo);
      this.partialSemColKey = addColumnDetails("partialSem", "partialSem", objectSchemaInfo);
      this.offCampusDisplayColKey = addColumnDetails("offCampusDisplay", "offCampusDisplay", objectSchemaInfo);
      this.specialPermissionDisplayColKey = addColumnDetails("specialPermissionDisplay", "specialPermissionDisplay", objectSchemaInfo);
      this.deliveryTypeDisplayColKey = addColumnDetails("deliveryTypeDisplay", "deliveryTypeDisplay", objectSchemaInfo);
      this.specialFeeDisplayColKey = addColumnDetails("specialFeeDisplay", "specialFeeDisplay", objectSchemaInfo);
      this.offCampusLocationColKey = addColumnDetails("offCampusLocation", "offCampusLocation", objectSchemaInfo);
      this.editionColKey = addColumnDetails("edition", "edition", objectSchemaInfo);
      this.secIdColKey = addColumnDetails("secId", "secId", objectSchemaInfo);
      this.startDateColKey = addColumnDetails("startDate", "startDate", objectSchemaInfo);
      this.stopDateColKey = addColumnDetails("stopDate", "stopDate", objectSchemaInfo);
      this.displayNameColKey = addColumnDetails("displayName", "displayName", objectSchemaInfo);
      this.timesColKey = addColumnDetails("times", "times", objectSchemaInfo);
    }

    /**
     * Builds a duplicate of another key set with the requested mutability, then copies every key
     * field across through copy(src, this).
     */
    SectionColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Lets the ColumnInfo base class obtain a mutable or immutable duplicate without knowing the
     * concrete subclass.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new SectionColumnInfo(this, mutable);
    }

    /**
     * Both arguments are cast to SectionColumnInfo, so passing column info for another model class
     * throws ClassCastException. Every key field must be listed here; a field left out keeps its
     * default value of zero in the destination.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final SectionColumnInfo src = (SectionColumnInfo) rawSrc;
      final SectionColumnInfo dst = (SectionColumnInfo) rawDst;
      dst.sectionKeyColKey = src.sectionKeyColKey;
      dst.courseKeyColKey = src.courseKeyColKey;
      dst.courseInfoColKey = src.courseInfoColKey;
      dst.secCommentColKey = src.secCommentColKey;
      dst.partialSemColKey = src.partialSemColKey;
      dst.offCampusDisplayColKey = src.offCampusDisplayColKey;
      dst.specialPermissionDisplayColKey = src.specialPermissionDisplayColKey;
      dst.deliveryTypeDisplayColKey = src.deliveryTypeDisplayColKey;
      dst.specialFeeDisplayColKey = src.specialFeeDisplayColKey;
      dst.offCampusLocationColKey = src.offCampusLocationColKey;
      dst.editionColKey = src.editionColKey;
      dst.secIdColKey = src.secIdColKey;
      dst.startDateColKey = src.startDateColKey;
      dst.stopDateColKey = src.stopDateColKey;
      dst.displayNameColKey = src.displayNameColKey;
      dst.timesColKey = src.timesColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only by realm$injectObjectContext. It is null until injection, and every accessor
   * dereferences it, so accessors must not run before then.
   */
  private SectionColumnInfo columnInfo;
  /**
   * Holds the bound realm, row, default-value flag and excluded field names. A non-null value is
   * also the marker realm$injectObjectContext uses to tell that injection already happened.
   */
  private ProxyState<Section> proxyState;
  /**
   * Lazily built wrapper around the times list column. It is created on the first realmGet$times
   * call and returned unchanged on every later call.
   */
  private RealmList<SectionTime> timesRealmList;

  /**
   * proxyState must already be set when this body runs, otherwise the call below throws
   * NullPointerException. So the context injection has to happen during superclass construction,
   * and the callers in this class set the thread-local context just before new and clear it
   * afterwards. Marking construction finished switches every setter from the default-value branch
   * to the normal write branch.
   */
  edu_iastate_MyState_modules_classes_model_SectionRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Binds this proxy to the realm and row prepared in the thread-local object context. The early
   * return keeps a second call from rebinding an already bound proxy. The context is filled by
   * objectContext.set in newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject, and
   * those callers clear it once the constructor returns.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    // Reads the context for the current thread only, so the caller must have called set on this
    // same thread just before constructing the proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (SectionColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Section>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    // The excluded field names are kept so that realmSet$times can ignore a list assignment made
    // during construction when the caller plans to fill that list itself.
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Validates the realm first, then reads the string at sectionKeyColKey from the bound row. Every
   * string getter below repeats this two-step pattern. Because the expected schema marks the
   * column as not required, the result can be null.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$sectionKey() {
    proxyState.getRealm$realm().checkIfValid();
    // The cast to java.lang.String is a no-op on a String result; the SuppressWarnings("cast")
    // annotation above only silences the warning about it.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sectionKeyColKey);
  }

  /**
   * The primary key is fixed once the row exists. During construction the call is silently
   * ignored, because the key was already supplied when the row was created. After construction the
   * method validates the realm and then always throws RealmException. createUsingJsonStream and
   * createDetachedCopy call this setter on objects made with new Section(), which are plain
   * Section instances, so they never reach this override.
   */
  @Override
  public void realmSet$sectionKey(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new io.realm.exceptions.RealmException("Primary key field 'sectionKey' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$courseKey() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.courseKeyColKey);
  }

  /**
   * Has two paths. During construction it writes only if the context accepted default values; with
   * newProxyInstance, which passes false, assignments made while the proxy is built are dropped so
   * they cannot overwrite what the row already holds. After construction it validates the realm
   * and writes through the row. The other string setters below follow this same pattern.
   */
  @Override
  public void realmSet$courseKey(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The proxy is not fully built yet, so the write goes through the row's table with an
      // explicit object key. The trailing true flags it as a default-value write.
      final Row row = proxyState.getRow$realm();
      // A null value stores a real null rather than an empty string. The expected schema permits
      // this because the column is not required.
      if (value == null) {
        row.getTable().setNull(columnInfo.courseKeyColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.courseKeyColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    // Validation runs only on the normal path, so a realm that is no longer usable raises an error
    // here instead of the value being written.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.courseKeyColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.courseKeyColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$courseInfo() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.courseInfoColKey);
  }

  /**
   * Called with null by createOrUpdateUsingJsonObject and createUsingJsonStream whenever the
   * incoming JSON holds a literal null for courseInfo, so a stored value is cleared rather than
   * kept.
   */
  @Override
  public void realmSet$courseInfo(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.courseInfoColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.courseInfoColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.courseInfoColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.courseInfoColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$secComment() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.secCommentColKey);
  }

  @Override
  public void realmSet$secComment(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.secCommentColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.secCommentColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.secCommentColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.secCommentColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$partialSem() {
    // Validation comes before the read so that a closed realm, or one used from the wrong thread,
    // raises an error instead of returning data from a row that may be stale.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.partialSemColKey);
  }

  @Override
  public void realmSet$partialSem(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.partialSemColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.partialSemColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.partialSemColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.partialSemColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$offCampusDisplay() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.offCampusDisplayColKey);
  }

  @Override
  public void realmSet$offCampusDisplay(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.offCampusDisplayColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.offCampusDisplayColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.offCampusDisplayColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.offCampusDisplayColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$specialPermissionDisplay() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.specialPermissionDisplayColKey);
  }

  @Override
  public void realmSet$specialPermissionDisplay(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.specialPermissionDisplayColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.specialPermissionDisplayColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.specialPermissionDisplayColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.specialPermissionDisplayColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$deliveryTypeDisplay() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliveryTypeDisplayColKey);
  }

  @Override
  public void realmSet$deliveryTypeDisplay(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.deliveryTypeDisplayColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.deliveryTypeDisplayColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.deliveryTypeDisplayColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.deliveryTypeDisplayColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$specialFeeDisplay() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.specialFeeDisplayColKey);
  }

  @Override
  public void realmSet$specialFeeDisplay(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.specialFeeDisplayColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.specialFeeDisplayColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.specialFeeDisplayColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.specialFeeDisplayColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$offCampusLocation() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.offCampusLocationColKey);
  }

  @Override
  public void realmSet$offCampusLocation(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.offCampusLocationColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.offCampusLocationColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.offCampusLocationColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.offCampusLocationColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$edition() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.editionColKey);
  }

  @Override
  public void realmSet$edition(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.editionColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.editionColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.editionColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.editionColKey, value);
    }
  }

  /**
   * Not the primary key despite its name: secId is an ordinary nullable string column, so, unlike
   * sectionKey, it can be changed after creation.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$secId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.secIdColKey);
  }

  @Override
  public void realmSet$secId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.secIdColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.secIdColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.secIdColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.secIdColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$startDate() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startDateColKey);
  }

  @Override
  public void realmSet$startDate(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.startDateColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.startDateColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.startDateColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.startDateColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$stopDate() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stopDateColKey);
  }

  @Override
  public void realmSet$stopDate(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.stopDateColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.stopDateColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.stopDateColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.stopDateColKey, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$displayName() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.displayNameColKey);
  }

  @Override
  public void realmSet$displayName(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.displayNameColKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.displayNameColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.displayNameColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.displayNameColKey, value);
    }
  }

  /**
   * After the first call it returns the same cached RealmList, backed by the row's list column.
   * Changes made through it therefore go to storage and are visible on later calls. The cache is
   * never reset, which relies on the proxy staying bound to one row for its whole life.
   */
  @Override
  public RealmList<SectionTime> realmGet$times() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (timesRealmList != null) {
      return timesRealmList;
    } else {
      // getModelList yields the native list for the link column, and the RealmList wraps it
      // together with the element class and the realm.
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.timesColKey);
      timesRealmList = new RealmList<SectionTime>(SectionTime.class, osList, proxyState.getRealm$realm());
      return timesRealmList;
    }
  }

  /**
   * During construction the write is skipped if default values are not accepted, or if "times" is
   * among the excluded fields; createOrUpdateUsingJsonObject excludes it when the JSON carries its
   * own times, which it then fills itself. An unmanaged list given during construction is first
   * rebuilt so that each unmanaged item is copied in through copyToRealmOrUpdate. Null items and
   * already managed items are kept as they are.
   */
  @Override
  public void realmSet$times(RealmList<SectionTime> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("times")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<SectionTime> original = value;
        // The caller's list is left untouched: a new list collects the managed counterparts in the
        // original order. For example, [unmanaged A, managed B] becomes [managed copy of A, B].
        value = new RealmList<SectionTime>();
        for (SectionTime item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealmOrUpdate(item));
          }
        }
      }
    }

    // Both the converted construction path and the normal path end up here. The list column is
    // fetched fresh from the row instead of going through the cached timesRealmList.
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.timesColKey);
    // Equal length: each slot i is overwritten with the object key of item i, so no elements are
    // removed. For example, stored [A,B] and new [C,A] becomes [C,A] after two setRow calls.
    // checkValidObject rejects items that are not valid managed objects of this realm, so an
    // unmanaged list passed after construction fails here.
    if (value != null && value.size() == osList.size()) {
      // Same length: replace the elements in place instead of clearing the list.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        SectionTime linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      // Different length, or null: the column is emptied first. A null value therefore leaves an
      // empty list instead of keeping the old links. Otherwise the new items are appended in
      // order; for example, stored [A,B,C] and new [D] ends as [D].
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        SectionTime linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  /**
   * Describes the table layout this proxy expects: class "Section", not embedded, 16 persisted
   * properties and 0 computed ones. Each string property passes primary-key, indexed and required
   * flags. Only sectionKey is the primary key and none is required, so every string column may
   * hold null, the key included. times is a LIST linking to the "SectionTime" class.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Section", false, 16, 0);
    builder.addPersistedProperty("", "sectionKey", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "courseKey", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "courseInfo", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "secComment", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "partialSem", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "offCampusDisplay", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "specialPermissionDisplay", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "deliveryTypeDisplay", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "specialFeeDisplay", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "offCampusLocation", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "edition", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "secId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "startDate", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "stopDate", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "displayName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("", "times", RealmFieldType.LIST, "SectionTime");
    return builder.build();
  }

  /**
   * Returns the single instance built at class load, so every call gets the same object.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a new key set on each call, resolving every column against the given schema.
   */
  public static SectionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new SectionColumnInfo(schemaInfo);
  }

  /**
   * With update true, it first looks for an existing row whose sectionKey matches the JSON value,
   * or a null key, and binds a proxy to that row. Otherwise it creates a new row keyed by the JSON
   * sectionKey, throwing IllegalArgumentException if the key is absent. Each remaining property
   * present in the JSON is then written through its setter: absent properties keep their stored or
   * default values, and a JSON null writes null. Nested times objects go through the SectionTime
   * routine with the same update flag.
   */
  public static Section createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Capacity 1 because the only name ever added is "times".
    final List<String> excludeFields = new ArrayList<String>(1);
    edu_iastate_MyState_modules_classes_model_SectionRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(Section.class);
      SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
      long pkColumnKey = columnInfo.sectionKeyColKey;
      // Holds the matching row's object key, or NO_MATCH when no row has this sectionKey.
      long colKey = Table.NO_MATCH;
      // JSONObject.isNull returns true both for an explicit null and for a missing key. So with
      // update true and no sectionKey at all, the search looks for a row with a null key, and if
      // one exists it is updated instead of the missing key raising an exception.
      if (json.isNull("sectionKey")) {
        colKey = table.findFirstNull(pkColumnKey);
      } else {
        colKey = table.findFirstString(pkColumnKey, json.getString("sectionKey"));
      }
      if (colKey != Table.NO_MATCH) {
        // The context is set, the proxy constructed and the context cleared in finally, so a
        // constructor that throws does not leave stale state for the next proxy built on this
        // thread. Passing false for default values keeps assignments made during construction from
        // overwriting the row that was found.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Section.class), false, Collections.<String> emptyList());
          obj = new io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false, or when no row matched. Here a new row is created with the
    // JSON key.
    if (obj == null) {
      // Excluding "times" makes the construction-time list assignment a no-op. The list is filled
      // from the JSON array further down.
      if (json.has("times")) {
        excludeFields.add("times");
      }
      // Unlike the lookup above, has() tells a missing key apart from a null one: a null
      // sectionKey creates a row with a null primary key, and a missing one throws.
      if (json.has("sectionKey")) {
        if (json.isNull("sectionKey")) {
          obj = (io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy) realm.createObjectInternal(Section.class, null, true, excludeFields);
        } else {
          obj = (io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy) realm.createObjectInternal(Section.class, json.getString("sectionKey"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'sectionKey'.");
      }
    }
    // From here on, obj is a fully constructed proxy, so each setter takes its normal path and
    // writes straight to the row.
    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface objProxy = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) obj;
    if (json.has("courseKey")) {
      if (json.isNull("courseKey")) {
        objProxy.realmSet$courseKey(null);
      } else {
        objProxy.realmSet$courseKey((String) json.getString("courseKey"));
      }
    }
    if (json.has("courseInfo")) {
      if (json.isNull("courseInfo")) {
        objProxy.realmSet$courseInfo(null);
      } else {
        objProxy.realmSet$courseInfo((String) json.getString("courseInfo"));
      }
    }
    if (json.has("secComment")) {
      if (json.isNull("secComment")) {
        objProxy.realmSet$secComment(null);
      } else {
        objProxy.realmSet$secComment((String) json.getString("secComment"));
      }
    }
    if (json.has("partialSem")) {
      if (json.isNull("partialSem")) {
        objProxy.realmSet$partialSem(null);
      } else {
        objProxy.realmSet$partialSem((String) json.getString("partialSem"));
      }
    }
    if (json.has("offCampusDisplay")) {
      if (json.isNull("offCampusDisplay")) {
        objProxy.realmSet$offCampusDisplay(null);
      } else {
        objProxy.realmSet$offCampusDisplay((String) json.getString("offCampusDisplay"));
      }
    }
    if (json.has("specialPermissionDisplay")) {
      if (json.isNull("specialPermissionDisplay")) {
        objProxy.realmSet$specialPermissionDisplay(null);
      } else {
        objProxy.realmSet$specialPermissionDisplay((String) json.getString("specialPermissionDisplay"));
      }
    }
    if (json.has("deliveryTypeDisplay")) {
      if (json.isNull("deliveryTypeDisplay")) {
        objProxy.realmSet$deliveryTypeDisplay(null);
      } else {
        objProxy.realmSet$deliveryTypeDisplay((String) json.getString("deliveryTypeDisplay"));
      }
    }
    if (json.has("specialFeeDisplay")) {
      if (json.isNull("specialFeeDisplay")) {
        objProxy.realmSet$specialFeeDisplay(null);
      } else {
        objProxy.realmSet$specialFeeDisplay((String) json.getString("specialFeeDisplay"));
      }
    }
    if (json.has("offCampusLocation")) {
      if (json.isNull("offCampusLocation")) {
        objProxy.realmSet$offCampusLocation(null);
      } else {
        objProxy.realmSet$offCampusLocation((String) json.getString("offCampusLocation"));
      }
    }
    if (json.has("edition")) {
      if (json.isNull("edition")) {
        objProxy.realmSet$edition(null);
      } else {
        objProxy.realmSet$edition((String) json.getString("edition"));
      }
    }
    if (json.has("secId")) {
      if (json.isNull("secId")) {
        objProxy.realmSet$secId(null);
      } else {
        objProxy.realmSet$secId((String) json.getString("secId"));
      }
    }
    if (json.has("startDate")) {
      if (json.isNull("startDate")) {
        objProxy.realmSet$startDate(null);
      } else {
        objProxy.realmSet$startDate((String) json.getString("startDate"));
      }
    }
    if (json.has("stopDate")) {
      if (json.isNull("stopDate")) {
        objProxy.realmSet$stopDate(null);
      } else {
        objProxy.realmSet$stopDate((String) json.getString("stopDate"));
      }
    }
    if (json.has("displayName")) {
      if (json.isNull("displayName")) {
        objProxy.realmSet$displayName(null);
      } else {
        objProxy.realmSet$displayName((String) json.getString("displayName"));
      }
    }
    // A JSON null for times empties the stored list through the setter's null handling. An array
    // clears the list and then appends one SectionTime per element in array order, so an array of
    // three objects leaves exactly three links even if the list held five before.
    if (json.has("times")) {
      if (json.isNull("times")) {
        objProxy.realmSet$times(null);
      } else {
        objProxy.realmGet$times().clear();
        JSONArray array = json.getJSONArray("times");
        for (int i = 0; i < array.length(); i++) {
          // Each element is created or updated by the SectionTime routine with the caller's update
          // flag, and the object it returns is appended.
          SectionTime item = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$times().add(item);
        }
      }
    }
    return obj;
  }

  /**
   * Reads the stream into a plain unmanaged Section, then copies it in with copyToRealmOrUpdate. A
   * row that already has the same sectionKey is therefore overwritten rather than rejected. Names
   * this method does not know are skipped with skipValue. The primary-key check runs only after
   * the whole object is consumed, so a missing sectionKey still reads the object to its end before
   * throwing.
   */
  @SuppressWarnings("cast")
  public static Section createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    Section obj = new Section();
    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface objProxy = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) obj;
    reader.beginObject();
    // Set once a sectionKey name has been seen, whatever its value, so a JSON null key passes the
    // check and only a completely absent key fails.
    boolean jsonHasPrimaryKey = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("sectionKey")) {
        // A null token has to be consumed with skipValue before moving on; otherwise the reader
        // would still sit on the value and the next nextName call would fail.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$sectionKey((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$sectionKey(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("courseKey")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$courseKey((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$courseKey(null);
        }
      } else if (name.equals("courseInfo")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$courseInfo((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$courseInfo(null);
        }
      } else if (name.equals("secComment")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$secComment((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$secComment(null);
        }
      } else if (name.equals("partialSem")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$partialSem((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$partialSem(null);
        }
      } else if (name.equals("offCampusDisplay")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$offCampusDisplay((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$offCampusDisplay(null);
        }
      } else if (name.equals("specialPermissionDisplay")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$specialPermissionDisplay((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$specialPermissionDisplay(null);
        }
      } else if (name.equals("deliveryTypeDisplay")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$deliveryTypeDisplay((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$deliveryTypeDisplay(null);
        }
      } else if (name.equals("specialFeeDisplay")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$specialFeeDisplay((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$specialFeeDisplay(null);
        }
      } else if (name.equals("offCampusLocation")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$offCampusLocation((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$offCampusLocation(null);
        }
      } else if (name.equals("edition")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$edition((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$edition(null);
        }
      } else if (name.equals("secId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$secId((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$secId(null);
        }
      } else if (name.equals("startDate")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$startDate((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$startDate(null);
        }
      } else if (name.equals("stopDate")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$stopDate((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$stopDate(null);
        }
      } else if (name.equals("displayName")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$displayName((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$displayName(null);
        }
      } else if (name.equals("times")) {
        // A JSON null for times sets the list to null on the unmanaged object. An array installs a
        // fresh list first, so that the elements accumulate in order.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$times(null);
        } else {
          objProxy.realmSet$times(new RealmList<SectionTime>());
          reader.beginArray();
          while (reader.hasNext()) {
            // Each call reads exactly one nested object from the array, through the SectionTime
            // stream reader, and the result is appended in the order it appears.
            SectionTime item = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$times().add(item);
          }
          reader.endArray();
        }
      } else {
        // Unknown names have their value skipped, whatever its shape, so extra keys in the input
        // are tolerated.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after endObject, so the reader is left positioned after this object even when
    // the exception is thrown.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'sectionKey'.");
    }
    // Copying with update means an existing row that has the same sectionKey receives all of the
    // parsed values.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Wraps an existing row in a proxy. It sets the thread-local context to that row with default
   * values refused and no excluded fields, constructs the proxy, whose injection reads the
   * context, and then clears the context for the next caller.
   */
  static edu_iastate_MyState_modules_classes_model_SectionRealmProxy newProxyInstance(BaseRealm realm,
      Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(Section.class), false, Collections.<String>emptyList());
    io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy obj = new io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Objects already managed by the same realm file (not frozen, same path) are returned unchanged,
   * without any write even when update is true. Managed objects from a realm on another thread
   * throw. Next the cache is checked, so an object already copied in this pass returns its copy.
   * With update true, an existing row with the same sectionKey is bound and overwritten through
   * update; otherwise copy creates a new row.
   */
  public static Section copyOrUpdate(Realm realm, SectionColumnInfo columnInfo,
      Section object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
      // Thread ids are compared before paths, so an object from another thread is rejected even
      // when it belongs to the same file.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // Same path means the object already lives in this file, so there is nothing to copy. A
      // managed object from a different file on the same thread falls through and is copied.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to the proxies made for them in this pass. A hit returns that
    // proxy, which keeps a repeated source from producing two rows.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Section) cachedRealmObject;
    }

    io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy realmObject = null;
    // canUpdate starts as update and becomes false when no row matches, which turns the upsert
    // into a plain insert. For example, update true with key "X" absent from the table goes to
    // copy, still passing update as true so that the nested SectionTime items are upserted.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(Section.class);
      long pkColumnKey = columnInfo.sectionKeyColKey;
      String value = ((edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) object).realmGet$sectionKey();
      long objKey = Table.NO_MATCH;
      if (value == null) {
        objKey = table.findFirstNull(pkColumnKey);
      } else {
        objKey = table.findFirstString(pkColumnKey, value);
      }
      if (objKey == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // Binds a proxy to the found row with default values refused, so construction cannot
          // overwrite the stored columns before update writes the new values.
          objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy();
          // Caching the bound proxy before update runs makes any later reference to the same
          // source object in this pass resolve to this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Writes all fifteen string columns, the primary key included, through one OsObjectBuilder and
   * creates the row with them in a single createNewObject call, then binds a proxy to it. The new
   * proxy is cached before the times list is filled, so nested copies that reach the same source
   * again reuse it instead of creating a duplicate row. Each times item is taken from the cache or
   * passed to SectionTime copyOrUpdate with the caller's update flag.
   */
  public static Section copy(Realm realm, SectionColumnInfo columnInfo, Section newObject,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Section) cachedRealmObject;
    }

    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) newObject;

    Table table = realm.getTable(Section.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.addString(columnInfo.sectionKeyColKey, realmObjectSource.realmGet$sectionKey());
    builder.addString(columnInfo.courseKeyColKey, realmObjectSource.realmGet$courseKey());
    builder.addString(columnInfo.courseInfoColKey, realmObjectSource.realmGet$courseInfo());
    builder.addString(columnInfo.secCommentColKey, realmObjectSource.realmGet$secComment());
    builder.addString(columnInfo.partialSemColKey, realmObjectSource.realmGet$partialSem());
    builder.addString(columnInfo.offCampusDisplayColKey, realmObjectSource.realmGet$offCampusDisplay());
    builder.addString(columnInfo.specialPermissionDisplayColKey, realmObjectSource.realmGet$specialPermissionDisplay());
    builder.addString(columnInfo.deliveryTypeDisplayColKey, realmObjectSource.realmGet$deliveryTypeDisplay());
    builder.addString(columnInfo.specialFeeDisplayColKey, realmObjectSource.realmGet$specialFeeDisplay());
    builder.addString(columnInfo.offCampusLocationColKey, realmObjectSource.realmGet$offCampusLocation());
    builder.addString(columnInfo.editionColKey, realmObjectSource.realmGet$edition());
    builder.addString(columnInfo.secIdColKey, realmObjectSource.realmGet$secId());
    builder.addString(columnInfo.startDateColKey, realmObjectSource.realmGet$startDate());
    builder.addString(columnInfo.stopDateColKey, realmObjectSource.realmGet$stopDate());
    builder.addString(columnInfo.displayNameColKey, realmObjectSource.realmGet$displayName());

    // createNewObject inserts the row with every value added above, and newProxyInstance binds a
    // proxy to that row.
    io.realm.edu_iastate_MyState_modules_classes_model_SectionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    cache.put(newObject, realmObjectCopy);

    RealmList<SectionTime> timesList = realmObjectSource.realmGet$times();
    // A null source list leaves the new row's list empty. It is not treated as an error.
    if (timesList != null) {
      RealmList<SectionTime> timesRealmList = realmObjectCopy.realmGet$times();
      // Clearing first guarantees that the list ends up holding exactly the source items, in
      // source order.
      timesRealmList.clear();
      for (int i = 0; i < timesList.size(); i++) {
        SectionTime timesItem = timesList.get(i);
        SectionTime cachetimes = (SectionTime) cache.get(timesItem);
        if (cachetimes != null) {
          timesRealmList.add(cachetimes);
        } else {
          timesRealmList.add(edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.SectionTimeColumnInfo) realm.getSchema().getColumnInfo(SectionTime.class), timesItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Fast path: an object already managed by this realm file gets its existing row key back, and no
   * cache entry is added. Otherwise the table is searched by sectionKey; with no match a row is
   * created with that key, and with a match Table.throwDuplicatePrimaryKeyException is called.
   * Null string fields are not written, so those columns keep what the row already holds, which
   * for a just-created row is its initial value.
   */
  public static long insert(Realm realm, Section object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(Section.class);
    // The native table pointer is read once, and the raw Table.native* calls below use it instead
    // of going through proxies and builders.
    long tableNativePtr = table.getNativePtr();
    SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
    long pkColumnKey = columnInfo.sectionKeyColKey;
    long rowKey = Table.NO_MATCH;
    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface object_Section = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) object;
    String primaryKeyValue = object_Section.realmGet$sectionKey();
    // A null primary key is searched with findFirstNull, since a null key is allowed by the
    // expected schema.
    if (primaryKeyValue == null) {
      rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    if (rowKey == Table.NO_MATCH) {
      rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The object-to-row-key mapping is recorded before the children are written, so any later
    // reference to the same object in this pass reuses this key.
    cache.put(object, rowKey);
    String realmGet$courseKey = object_Section.realmGet$courseKey();
    if (realmGet$courseKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.courseKeyColKey, rowKey, realmGet$courseKey, false);
    }
    String realmGet$courseInfo = object_Section.realmGet$courseInfo();
    if (realmGet$courseInfo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.courseInfoColKey, rowKey, realmGet$courseInfo, false);
    }
    String realmGet$secComment = object_Section.realmGet$secComment();
    if (realmGet$secComment != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.secCommentColKey, rowKey, realmGet$secComment, false);
    }
    String realmGet$partialSem = object_Section.realmGet$partialSem();
    if (realmGet$partialSem != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.partialSemColKey, rowKey, realmGet$partialSem, false);
    }
    String realmGet$offCampusDisplay = object_Section.realmGet$offCampusDisplay();
    if (realmGet$offCampusDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.offCampusDisplayColKey, rowKey, realmGet$offCampusDisplay, false);
    }
    String realmGet$specialPermissionDisplay = object_Section.realmGet$specialPermissionDisplay();
    if (realmGet$specialPermissionDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.specialPermissionDisplayColKey, rowKey, realmGet$specialPermissionDisplay, false);
    }
    String realmGet$deliveryTypeDisplay = object_Section.realmGet$deliveryTypeDisplay();
    if (realmGet$deliveryTypeDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deliveryTypeDisplayColKey, rowKey, realmGet$deliveryTypeDisplay, false);
    }
    String realmGet$specialFeeDisplay = object_Section.realmGet$specialFeeDisplay();
    if (realmGet$specialFeeDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.specialFeeDisplayColKey, rowKey, realmGet$specialFeeDisplay, false);
    }
    String realmGet$offCampusLocation = object_Section.realmGet$offCampusLocation();
    if (realmGet$offCampusLocation != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.offCampusLocationColKey, rowKey, realmGet$offCampusLocation, false);
    }
    String realmGet$edition = object_Section.realmGet$edition();
    if (realmGet$edition != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.editionColKey, rowKey, realmGet$edition, false);
    }
    String realmGet$secId = object_Section.realmGet$secId();
    if (realmGet$secId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.secIdColKey, rowKey, realmGet$secId, false);
    }
    String realmGet$startDate = object_Section.realmGet$startDate();
    if (realmGet$startDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.startDateColKey, rowKey, realmGet$startDate, false);
    }
    String realmGet$stopDate = object_Section.realmGet$stopDate();
    if (realmGet$stopDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.stopDateColKey, rowKey, realmGet$stopDate, false);
    }
    String realmGet$displayName = object_Section.realmGet$displayName();
    if (realmGet$displayName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowKey, realmGet$displayName, false);
    }

    RealmList<SectionTime> timesList = object_Section.realmGet$times();
    if (timesList != null) {
      // The list is bound to the row just written. Items are appended after what the list already
      // holds, and each item's row key comes from the cache or from a recursive SectionTime
      // insert.
      OsList timesOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.timesColKey);
      for (SectionTime timesItem : timesList) {
        Long cacheitemIndex = cache.get(timesItem);
        if (cacheitemIndex == null) {
          cacheitemIndex = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insert(realm, timesItem, cache);
        }
        timesOsList.addRow(cacheitemIndex);
      }
    }

    return rowKey;
  }

  /**
   * Performs the same per-object steps as the single insert, but fetches the table, native pointer
   * and column info once for the whole batch. Objects already in the cache are skipped, so an
   * object repeated in the iterator is written once. Two distinct objects with the same sectionKey
   * reach the duplicate-key call instead. Every element is cast to Section, so elements of another
   * model type throw ClassCastException.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Section.class);
    long tableNativePtr = table.getNativePtr();
    SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
    long pkColumnKey = columnInfo.sectionKeyColKey;
    Section object = null;
    while (objects.hasNext()) {
      object = (Section) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      // Managed objects from this realm file are not rewritten; only their existing row key is
      // recorded, so later list entries can refer to them.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
              && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
              && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowKey = Table.NO_MATCH;
      edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface object_Section = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) object;
      String primaryKeyValue = object_Section.realmGet$sectionKey();
      if (primaryKeyValue == null) {
        rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
      }
      if (rowKey == Table.NO_MATCH) {
        rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowKey);
      String realmGet$courseKey = object_Section.realmGet$courseKey();
      if (realmGet$courseKey != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.courseKeyColKey, rowKey, realmGet$courseKey, false);
      }
      String realmGet$courseInfo = object_Section.realmGet$courseInfo();
      if (realmGet$courseInfo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.courseInfoColKey, rowKey, realmGet$courseInfo, false);
      }
      String realmGet$secComment = object_Section.realmGet$secComment();
      if (realmGet$secComment != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.secCommentColKey, rowKey, realmGet$secComment, false);
      }
      String realmGet$partialSem = object_Section.realmGet$partialSem();
      if (realmGet$partialSem != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.partialSemColKey, rowKey, realmGet$partialSem, false);
      }
      String realmGet$offCampusDisplay = object_Section.realmGet$offCampusDisplay();
      if (realmGet$offCampusDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.offCampusDisplayColKey, rowKey, realmGet$offCampusDisplay, false);
      }
      String realmGet$specialPermissionDisplay = object_Section.realmGet$specialPermissionDisplay();
      if (realmGet$specialPermissionDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.specialPermissionDisplayColKey, rowKey, realmGet$specialPermissionDisplay, false);
      }
      String realmGet$deliveryTypeDisplay = object_Section.realmGet$deliveryTypeDisplay();
      if (realmGet$deliveryTypeDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.deliveryTypeDisplayColKey, rowKey, realmGet$deliveryTypeDisplay, false);
      }
      String realmGet$specialFeeDisplay = object_Section.realmGet$specialFeeDisplay();
      if (realmGet$specialFeeDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.specialFeeDisplayColKey, rowKey, realmGet$specialFeeDisplay, false);
      }
      String realmGet$offCampusLocation = object_Section.realmGet$offCampusLocation();
      if (realmGet$offCampusLocation != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.offCampusLocationColKey, rowKey, realmGet$offCampusLocation, false);
      }
      String realmGet$edition = object_Section.realmGet$edition();
      if (realmGet$edition != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.editionColKey, rowKey, realmGet$edition, false);
      }
      String realmGet$secId = object_Section.realmGet$secId();
      if (realmGet$secId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.secIdColKey, rowKey, realmGet$secId, false);
      }
      String realmGet$startDate = object_Section.realmGet$startDate();
      if (realmGet$startDate != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.startDateColKey, rowKey, realmGet$startDate, false);
      }
      String realmGet$stopDate = object_Section.realmGet$stopDate();
      if (realmGet$stopDate != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.stopDateColKey, rowKey, realmGet$stopDate, false);
      }
      String realmGet$displayName = object_Section.realmGet$displayName();
      if (realmGet$displayName != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowKey, realmGet$displayName, false);
      }

      RealmList<SectionTime> timesList = object_Section.realmGet$times();
      if (timesList != null) {
        OsList timesOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.timesColKey);
        for (SectionTime timesItem : timesList) {
          Long cacheitemIndex = cache.get(timesItem);
          if (cacheitemIndex == null) {
            cacheitemIndex = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insert(realm, timesItem, cache);
          }
          timesOsList.addRow(cacheitemIndex);
        }
      }

    }
  }

  /**
   * The upsert counterpart of insert. A row with the same sectionKey is reused instead of raising
   * an error, and every string column is written, with nulls stored through nativeSetNull. The
   * stored row therefore mirrors the source: a stored courseInfo "A" whose source value is null
   * ends as null. The returned value is the row key, whether the row is new or reused.
   */
  public static long insertOrUpdate(Realm realm, Section object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(Section.class);
    long tableNativePtr = table.getNativePtr();
    SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
    long pkColumnKey = columnInfo.sectionKeyColKey;
    long rowKey = Table.NO_MATCH;
    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface object_Section = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) object;
    String primaryKeyValue = object_Section.realmGet$sectionKey();
    if (primaryKeyValue == null) {
      rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    // No duplicate check here: when a row matches, its key is used and its contents are
    // overwritten below.
    if (rowKey == Table.NO_MATCH) {
      rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowKey);
    String realmGet$courseKey = object_Section.realmGet$courseKey();
    if (realmGet$courseKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.courseKeyColKey, rowKey, realmGet$courseKey, false);
    } else {
      // Writing null explicitly is what distinguishes this routine from insert, which would leave
      // the old value in place.
      Table.nativeSetNull(tableNativePtr, columnInfo.courseKeyColKey, rowKey, false);
    }
    String realmGet$courseInfo = object_Section.realmGet$courseInfo();
    if (realmGet$courseInfo != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.courseInfoColKey, rowKey, realmGet$courseInfo, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.courseInfoColKey, rowKey, false);
    }
    String realmGet$secComment = object_Section.realmGet$secComment();
    if (realmGet$secComment != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.secCommentColKey, rowKey, realmGet$secComment, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.secCommentColKey, rowKey, false);
    }
    String realmGet$partialSem = object_Section.realmGet$partialSem();
    if (realmGet$partialSem != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.partialSemColKey, rowKey, realmGet$partialSem, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.partialSemColKey, rowKey, false);
    }
    String realmGet$offCampusDisplay = object_Section.realmGet$offCampusDisplay();
    if (realmGet$offCampusDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.offCampusDisplayColKey, rowKey, realmGet$offCampusDisplay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.offCampusDisplayColKey, rowKey, false);
    }
    String realmGet$specialPermissionDisplay = object_Section.realmGet$specialPermissionDisplay();
    if (realmGet$specialPermissionDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.specialPermissionDisplayColKey, rowKey, realmGet$specialPermissionDisplay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.specialPermissionDisplayColKey, rowKey, false);
    }
    String realmGet$deliveryTypeDisplay = object_Section.realmGet$deliveryTypeDisplay();
    if (realmGet$deliveryTypeDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deliveryTypeDisplayColKey, rowKey, realmGet$deliveryTypeDisplay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deliveryTypeDisplayColKey, rowKey, false);
    }
    String realmGet$specialFeeDisplay = object_Section.realmGet$specialFeeDisplay();
    if (realmGet$specialFeeDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.specialFeeDisplayColKey, rowKey, realmGet$specialFeeDisplay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.specialFeeDisplayColKey, rowKey, false);
    }
    String realmGet$offCampusLocation = object_Section.realmGet$offCampusLocation();
    if (realmGet$offCampusLocation != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.offCampusLocationColKey, rowKey, realmGet$offCampusLocation, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.offCampusLocationColKey, rowKey, false);
    }
    String realmGet$edition = object_Section.realmGet$edition();
    if (realmGet$edition != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.editionColKey, rowKey, realmGet$edition, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.editionColKey, rowKey, false);
    }
    String realmGet$secId = object_Section.realmGet$secId();
    if (realmGet$secId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.secIdColKey, rowKey, realmGet$secId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.secIdColKey, rowKey, false);
    }
    String realmGet$startDate = object_Section.realmGet$startDate();
    if (realmGet$startDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.startDateColKey, rowKey, realmGet$startDate, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.startDateColKey, rowKey, false);
    }
    String realmGet$stopDate = object_Section.realmGet$stopDate();
    if (realmGet$stopDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.stopDateColKey, rowKey, realmGet$stopDate, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.stopDateColKey, rowKey, false);
    }
    String realmGet$displayName = object_Section.realmGet$displayName();
    if (realmGet$displayName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowKey, realmGet$displayName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.displayNameColKey, rowKey, false);
    }

    // The list is reconciled instead of appended. Equal lengths overwrite by position; otherwise
    // the list is cleared and refilled; a null source list leaves the stored list empty. For
    // example, stored [T1,T2] with source [T3,T4] takes two setRow calls, and source [T3] takes a
    // removeAll followed by one addRow.
    OsList timesOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.timesColKey);
    RealmList<SectionTime> timesList = object_Section.realmGet$times();
    if (timesList != null && timesList.size() == timesOsList.size()) {
      // Same length: replace the elements in place instead of clearing the list.
      int objectCount = timesList.size();
      for (int i = 0; i < objectCount; i++) {
        SectionTime timesItem = timesList.get(i);
        Long cacheItemIndextimes = cache.get(timesItem);
        if (cacheItemIndextimes == null) {
          // A child not seen yet in this pass is upserted through SectionTime insertOrUpdate, and
          // the row key it returns is stored in this slot.
          cacheItemIndextimes = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insertOrUpdate(realm, timesItem, cache);
        }
        timesOsList.setRow(i, cacheItemIndextimes);
      }
    } else {
      timesOsList.removeAll();
      if (timesList != null) {
        for (SectionTime timesItem : timesList) {
          Long cacheItemIndextimes = cache.get(timesItem);
          if (cacheItemIndextimes == null) {
            cacheItemIndextimes = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insertOrUpdate(realm, timesItem, cache);
          }
          timesOsList.addRow(cacheItemIndextimes);
        }
      }
    }

    return rowKey;
  }

  /**
   * The batch form of insertOrUpdate. It resolves the table and keys once, skips objects already
   * in the cache and records the existing key for objects already managed by this file, then
   * upserts each remaining object exactly as the single version does.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Section.class);
    long tableNativePtr = table.getNativePtr();
    SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
    long pkColumnKey = columnInfo.sectionKeyColKey;
    Section object = null;
    while (objects.hasNext()) {
      object = (Section) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
              && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
              && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      long rowKey = Table.NO_MATCH;
      edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface object_Section = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) object;
      String primaryKeyValue = object_Section.realmGet$sectionKey();
      if (primaryKeyValue == null) {
        rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
      }
      // A missing row is created with the source key; an existing one is reused and overwritten
      // column by column below.
      if (rowKey == Table.NO_MATCH) {
        rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      cache.put(object, rowKey);
      String realmGet$courseKey = object_Section.realmGet$courseKey();
      if (realmGet$courseKey != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.courseKeyColKey, rowKey, realmGet$courseKey, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.courseKeyColKey, rowKey, false);
      }
      String realmGet$courseInfo = object_Section.realmGet$courseInfo();
      if (realmGet$courseInfo != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.courseInfoColKey, rowKey, realmGet$courseInfo, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.courseInfoColKey, rowKey, false);
      }
      String realmGet$secComment = object_Section.realmGet$secComment();
      if (realmGet$secComment != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.secCommentColKey, rowKey, realmGet$secComment, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.secCommentColKey, rowKey, false);
      }
      String realmGet$partialSem = object_Section.realmGet$partialSem();
      if (realmGet$partialSem != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.partialSemColKey, rowKey, realmGet$partialSem, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.partialSemColKey, rowKey, false);
      }
      String realmGet$offCampusDisplay = object_Section.realmGet$offCampusDisplay();
      if (realmGet$offCampusDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.offCampusDisplayColKey, rowKey, realmGet$offCampusDisplay, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.offCampusDisplayColKey, rowKey, false);
      }
      String realmGet$specialPermissionDisplay = object_Section.realmGet$specialPermissionDisplay();
      if (realmGet$specialPermissionDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.specialPermissionDisplayColKey, rowKey, realmGet$specialPermissionDisplay, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.specialPermissionDisplayColKey, rowKey, false);
      }
      String realmGet$deliveryTypeDisplay = object_Section.realmGet$deliveryTypeDisplay();
      if (realmGet$deliveryTypeDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.deliveryTypeDisplayColKey, rowKey, realmGet$deliveryTypeDisplay, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.deliveryTypeDisplayColKey, rowKey, false);
      }
      String realmGet$specialFeeDisplay = object_Section.realmGet$specialFeeDisplay();
      if (realmGet$specialFeeDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.specialFeeDisplayColKey, rowKey, realmGet$specialFeeDisplay, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.specialFeeDisplayColKey, rowKey, false);
      }
      String realmGet$offCampusLocation = object_Section.realmGet$offCampusLocation();
      if (realmGet$offCampusLocation != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.offCampusLocationColKey, rowKey, realmGet$offCampusLocation, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.offCampusLocationColKey, rowKey, false);
      }
      String realmGet$edition = object_Section.realmGet$edition();
      if (realmGet$edition != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.editionColKey, rowKey, realmGet$edition, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.editionColKey, rowKey, false);
      }
      String realmGet$secId = object_Section.realmGet$secId();
      if (realmGet$secId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.secIdColKey, rowKey, realmGet$secId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.secIdColKey, rowKey, false);
      }
      String realmGet$startDate = object_Section.realmGet$startDate();
      if (realmGet$startDate != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.startDateColKey, rowKey, realmGet$startDate, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.startDateColKey, rowKey, false);
      }
      String realmGet$stopDate = object_Section.realmGet$stopDate();
      if (realmGet$stopDate != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.stopDateColKey, rowKey, realmGet$stopDate, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.stopDateColKey, rowKey, false);
      }
      String realmGet$displayName = object_Section.realmGet$displayName();
      if (realmGet$displayName != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.displayNameColKey, rowKey, realmGet$displayName, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.displayNameColKey, rowKey, false);
      }

      // Same reconciliation as in the single upsert: positional overwrite when the lengths match,
      // otherwise clear and append, so the stored list always ends equal to the source list.
      OsList timesOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.timesColKey);
      RealmList<SectionTime> timesList = object_Section.realmGet$times();
      if (timesList != null && timesList.size() == timesOsList.size()) {
        // Same length: replace the elements in place instead of clearing the list.
        int objectCount = timesList.size();
        for (int i = 0; i < objectCount; i++) {
          SectionTime timesItem = timesList.get(i);
          Long cacheItemIndextimes = cache.get(timesItem);
          if (cacheItemIndextimes == null) {
            cacheItemIndextimes = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insertOrUpdate(realm, timesItem, cache);
          }
          timesOsList.setRow(i, cacheItemIndextimes);
        }
      } else {
        timesOsList.removeAll();
        if (timesList != null) {
          for (SectionTime timesItem : timesList) {
            Long cacheItemIndextimes = cache.get(timesItem);
            if (cacheItemIndextimes == null) {
              cacheItemIndextimes = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.insertOrUpdate(realm, timesItem, cache);
            }
            timesOsList.addRow(cacheItemIndextimes);
          }
        }
      }

    }
  }

  /**
   * Builds an unmanaged Section from a managed one, following times links down to maxDepth. It
   * returns null for a null input or once currentDepth exceeds maxDepth. The cache maps each
   * managed object to its copy and to the shallowest depth at which it was seen, so shared objects
   * are copied once and cycles end.
   */
  public static Section createDetachedCopy(Section realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Section unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Section();
      // Records the copy at the current depth before its fields and links are filled, so a cycle
      // that leads back to this object finds the entry and stops.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (Section)cachedObject.object;
      }
      unmanagedObject = (Section)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface unmanagedCopy = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) unmanagedObject;
    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface realmSource = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) realmObject;
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedCopy.realmSet$sectionKey(realmSource.realmGet$sectionKey());
    unmanagedCopy.realmSet$courseKey(realmSource.realmGet$courseKey());
    unmanagedCopy.realmSet$courseInfo(realmSource.realmGet$courseInfo());
    unmanagedCopy.realmSet$secComment(realmSource.realmGet$secComment());
    unmanagedCopy.realmSet$partialSem(realmSource.realmGet$partialSem());
    unmanagedCopy.realmSet$offCampusDisplay(realmSource.realmGet$offCampusDisplay());
    unmanagedCopy.realmSet$specialPermissionDisplay(realmSource.realmGet$specialPermissionDisplay());
    unmanagedCopy.realmSet$deliveryTypeDisplay(realmSource.realmGet$deliveryTypeDisplay());
    unmanagedCopy.realmSet$specialFeeDisplay(realmSource.realmGet$specialFeeDisplay());
    unmanagedCopy.realmSet$offCampusLocation(realmSource.realmGet$offCampusLocation());
    unmanagedCopy.realmSet$edition(realmSource.realmGet$edition());
    unmanagedCopy.realmSet$secId(realmSource.realmGet$secId());
    unmanagedCopy.realmSet$startDate(realmSource.realmGet$startDate());
    unmanagedCopy.realmSet$stopDate(realmSource.realmGet$stopDate());
    unmanagedCopy.realmSet$displayName(realmSource.realmGet$displayName());

    // At the depth limit, times is set to null rather than to an empty list. For example, with
    // maxDepth 1 the top Section at depth 0 gets SectionTime copies made at depth 1.
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$times(null);
    } else {
      RealmList<SectionTime> managedtimesList = realmSource.realmGet$times();
      RealmList<SectionTime> unmanagedtimesList = new RealmList<SectionTime>();
      unmanagedCopy.realmSet$times(unmanagedtimesList);
      // Children are copied one level deeper, sharing the same cache, so links beyond maxDepth
      // come back as null.
      int nextDepth = currentDepth + 1;
      int size = managedtimesList.size();
      for (int i = 0; i < size; i++) {
        SectionTime item = edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.createDetachedCopy(managedtimesList.get(i), nextDepth, maxDepth, cache);
        unmanagedtimesList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Overwrites an existing row with the source's values. All string columns, sectionKey included,
   * plus the whole times list go into one OsObjectBuilder, which updateExistingTopLevelObject
   * applies. Each times item comes from the cache or from SectionTime copyOrUpdate with update
   * forced to true, whatever flag the caller passed. It returns the bound proxy it was given,
   * which now reflects the new values.
   */
  static Section update(Realm realm, SectionColumnInfo columnInfo, Section realmObject,
      Section newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface realmObjectTarget = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) realmObject;
    edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface realmObjectSource = (edu_iastate_MyState_modules_classes_model_SectionRealmProxyInterface) newObject;
    Table table = realm.getTable(Section.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.sectionKeyColKey, realmObjectSource.realmGet$sectionKey());
    builder.addString(columnInfo.courseKeyColKey, realmObjectSource.realmGet$courseKey());
    builder.addString(columnInfo.courseInfoColKey, realmObjectSource.realmGet$courseInfo());
    builder.addString(columnInfo.secCommentColKey, realmObjectSource.realmGet$secComment());
    builder.addString(columnInfo.partialSemColKey, realmObjectSource.realmGet$partialSem());
    builder.addString(columnInfo.offCampusDisplayColKey, realmObjectSource.realmGet$offCampusDisplay());
    builder.addString(columnInfo.specialPermissionDisplayColKey, realmObjectSource.realmGet$specialPermissionDisplay());
    builder.addString(columnInfo.deliveryTypeDisplayColKey, realmObjectSource.realmGet$deliveryTypeDisplay());
    builder.addString(columnInfo.specialFeeDisplayColKey, realmObjectSource.realmGet$specialFeeDisplay());
    builder.addString(columnInfo.offCampusLocationColKey, realmObjectSource.realmGet$offCampusLocation());
    builder.addString(columnInfo.editionColKey, realmObjectSource.realmGet$edition());
    builder.addString(columnInfo.secIdColKey, realmObjectSource.realmGet$secId());
    builder.addString(columnInfo.startDateColKey, realmObjectSource.realmGet$startDate());
    builder.addString(columnInfo.stopDateColKey, realmObjectSource.realmGet$stopDate());
    builder.addString(columnInfo.displayNameColKey, realmObjectSource.realmGet$displayName());

    RealmList<SectionTime> timesList = realmObjectSource.realmGet$times();
    // Each source item is resolved to a managed object before being handed to the builder, so the
    // list written to the row contains only managed SectionTime objects.
    if (timesList != null) {
      RealmList<SectionTime> timesManagedCopy = new RealmList<SectionTime>();
      for (int i = 0; i < timesList.size(); i++) {
        SectionTime timesItem = timesList.get(i);
        SectionTime cachetimes = (SectionTime) cache.get(timesItem);
        if (cachetimes != null) {
          timesManagedCopy.add(cachetimes);
        } else {
          timesManagedCopy.add(edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.copyOrUpdate(realm, (edu_iastate_MyState_modules_classes_model_SectionTimeRealmProxy.SectionTimeColumnInfo) realm.getSchema().getColumnInfo(SectionTime.class), timesItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.timesColKey, timesManagedCopy);
    } else {
      // A null source list writes an empty list, so existing links are cleared rather than kept.
      builder.addObjectList(columnInfo.timesColKey, new RealmList<SectionTime>());
    }

    // Applies every added value to the existing row in a single operation instead of one setter
    // call per column.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Returns "Invalid object" when RealmObject.isValid reports the object unusable. Otherwise it
   * lists each field as {name:value}, printing a null value as the text "null", and shows times
   * only as its element count, for example "RealmList<SectionTime>[2]". Each string getter is
   * called twice per field, once for the null test and once for the value.
   */
  @SuppressWarnings("ArrayToString")
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Section = proxy[");
    stringBuilder.append("{sectionKey:");
    stringBuilder.append(realmGet$sectionKey() != null ? realmGet$sectionKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{courseKey:");
    stringBuilder.append(realmGet$courseKey() != null ? realmGet$courseKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{courseInfo:");
    stringBuilder.append(realmGet$courseInfo() != null ? realmGet$courseInfo() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{secComment:");
    stringBuilder.append(realmGet$secComment() != null ? realmGet$secComment() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{partialSem:");
    stringBuilder.append(realmGet$partialSem() != null ? realmGet$partialSem() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{offCampusDisplay:");
    stringBuilder.append(realmGet$offCampusDisplay() != null ? realmGet$offCampusDisplay() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{specialPermissionDisplay:");
    stringBuilder.append(realmGet$specialPermissionDisplay() != null ? realmGet$specialPermissionDisplay() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deliveryTypeDisplay:");
    stringBuilder.append(realmGet$deliveryTypeDisplay() != null ? realmGet$deliveryTypeDisplay() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{specialFeeDisplay:");
    stringBuilder.append(realmGet$specialFeeDisplay() != null ? realmGet$specialFeeDisplay() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{offCampusLocation:");
    stringBuilder.append(realmGet$offCampusLocation() != null ? realmGet$offCampusLocation() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{edition:");
    stringBuilder.append(realmGet$edition() != null ? realmGet$edition() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{secId:");
    stringBuilder.append(realmGet$secId() != null ? realmGet$secId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{startDate:");
    stringBuilder.append(realmGet$startDate() != null ? realmGet$startDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{stopDate:");
    stringBuilder.append(realmGet$stopDate() != null ? realmGet$stopDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{displayName:");
    stringBuilder.append(realmGet$displayName() != null ? realmGet$displayName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{times:");
    stringBuilder.append("RealmList<SectionTime>[").append(realmGet$times().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines realm path, table name and row key, starting from 17 and multiplying by 31 at each
   * step. Two proxies for the same row in the same file get equal hashes, which keeps this
   * consistent with equals. Proxies at different realm versions can share a hash while equals
   * reports them unequal.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row key into an int by XOR-ing its high and low halves; for a key of 5 the
    // high half is 0, so the term is 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they have the same class, realm path, frozen state, realm
   * version, table name and row key. A frozen copy therefore never equals its live source, and
   * frozen snapshots of one row taken at different versions differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    edu_iastate_MyState_modules_classes_model_SectionRealmProxy aSection = (edu_iastate_MyState_modules_classes_model_SectionRealmProxy)o;

    BaseRealm otherRealm = aSection.proxyState.getRealm$realm();
    BaseRealm thisRealm = proxyState.getRealm$realm();
    String path1 = thisRealm.getPath();
    String path2 = otherRealm.getPath();
    // A null-safe comparison: two null paths count as a match, while a null path compared with a
    // non-null one does not.
    if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
    if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
    // Comparing the version ids means that two proxies at different versions, even for the same
    // row, are reported unequal.
    if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aSection.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row key alone decides equality once file, state, version and table have matched.
    return proxyState.getRow$realm().getObjectKey() == aSection.proxyState.getRow$realm().getObjectKey();
  }

  /**
   * Returns the internal class name "Section", the same name used in SectionColumnInfo's schema
   * lookup and in createExpectedObjectSchemaInfo.
   */
  public static String getSimpleClassName() {
    return ClassNameHelper.INTERNAL_CLASS_NAME;
  }

  /**
   * Holds the internal class name as a compile-time constant, so it can be read without building
   * any schema or proxy.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "Section";
  }
}
