/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * Base class of model objects. A stored object is "managed"; one that was stored and then deleted
 * is no longer valid; an object never stored is unmanaged and always valid.
 */
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    public final boolean isValid() {
        return RealmObject.isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        if (object == null) return false;
        return RealmStore.storeOf(object) != null || !RealmStore.isDeleted(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.storeOf(object) != null || RealmStore.isDeleted(object);
    }

    /**
     * Always true here, whereas in Realm an object from an async query is not loaded until that
     * query has run.
     */
    public final boolean isLoaded() {
        return true;
    }

    public final void deleteFromRealm() {
        RealmStore store = RealmStore.storeOf(this);
        if (store == null) {
            if (RealmStore.isDeleted(this)) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkWritable();
        store.delete(Collections.singletonList(this));
    }

    /** The Realm this object is stored in (not to be closed by the caller), or null if unmanaged. */
    public Realm getRealm() {
        RealmStore store = RealmStore.storeOf(this);
        if (store == null) {
            if (RealmStore.isDeleted(this)) throw new IllegalStateException("the object is already deleted.");
            return null;
        }
        return Realm.forStore(store, store.configuration);
    }
}
