/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * Live query results: they run their query again when the data their Realm reads has changed
 * since the last read (and, for size() and iteration, at every read while their Realm is in a write
 * transaction, where Realm updates results at once). Iterators walk a snapshot.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final Realm realm;
    private final RealmQuery<E> query;
    private List<E> cache;
    private long cacheVersion;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    /** The current elements, evaluated again when the data changed. */
    List<E> current() {
        return current(false);
    }

    /**
     * Reads evaluate the query again as soon as the store's version has moved, whereas Realm
     * updates results on a looper thread only when the Realm refreshes on a later event-loop turn,
     * and on other threads only on refresh().
     */
    private List<E> current(boolean fresh) {
        realm.checkIfValid();
        synchronized (RealmStore.LOCK) {
            long v = realm.store.version(realm);
            if (cache == null || v != cacheVersion || (fresh && realm.store.isWriter(realm))) {
                cache = query.evaluate();
                cacheVersion = v;
            }
            return cache;
        }
    }

    @Override
    public E get(int location) {
        return current(false).get(location);
    }

    @Override
    public int size() {
        return current(true).size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(current(true))).iterator();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(realm, query.elementClass(), this);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        return new RealmResults<>(realm, query.withSort(new String[]{fieldName}, new Sort[]{sortOrder}));
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        realm.checkIfValid();
        return new RealmResults<>(realm, query.withSort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2}));
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.store.checkWritable();
        List<E> all = current(true);
        if (all.isEmpty()) return false;
        realm.store.delete(new ArrayList<>(all));
        return true;
    }

    public OrderedRealmCollectionSnapshot<E> createSnapshot() {
        return new OrderedRealmCollectionSnapshot<>(realm, new ArrayList<>(current(true)));
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.checkIfValid();
        realm.store.addListener(this, listener, realm);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.checkIfValid();
        realm.store.removeListener(this, listener);
    }
}
