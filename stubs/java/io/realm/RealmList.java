/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * A list field of a model. Unmanaged, it is a plain list. Managed (held by a stored object), it
 * is changed only inside a write transaction, model elements added to it are copied into the
 * store, and it can be queried and observed.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E>, RandomAccess {

    /** The elements; the store works on them directly. */
    final ArrayList<E> items = new ArrayList<>();
    /** Set while the list is held by a stored object. */
    RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) throw new IllegalArgumentException("The objects argument cannot be null");
        Collections.addAll(items, objects);
    }

    @Override
    public E get(int location) {
        synchronized (RealmStore.LOCK) {
            return items.get(location);
        }
    }

    @Override
    public int size() {
        synchronized (RealmStore.LOCK) {
            return items.size();
        }
    }

    @Override
    public Iterator<E> iterator() {
        if (store == null) return super.iterator();
        synchronized (RealmStore.LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(items)).iterator();
        }
    }

    @Override
    public void add(int location, E element) {
        synchronized (RealmStore.LOCK) {
            E e = adopt(element);
            items.add(location, e);
            modCount++;
            changed();
        }
    }

    @Override
    public E set(int location, E element) {
        synchronized (RealmStore.LOCK) {
            E e = adopt(element);
            E old = items.set(location, e);
            changed();
            return old;
        }
    }

    @Override
    public E remove(int location) {
        synchronized (RealmStore.LOCK) {
            if (store != null) store.checkWritable();
            E old = items.remove(location);
            modCount++;
            changed();
            return old;
        }
    }

    @Override
    public void clear() {
        synchronized (RealmStore.LOCK) {
            if (store != null) store.checkWritable();
            items.clear();
            modCount++;
            changed();
        }
    }

    private E adopt(E element) {
        if (store == null) return element;
        store.checkWritable();
        if (element instanceof RealmModel && !store.owns(element)) {
            boolean update = RealmStore.info(element.getClass()).primaryKey != null;
            return (E) store.copyIn(element, update, new IdentityHashMap<>());
        }
        return element;
    }

    private void changed() {
        if (store != null) store.touch();
    }

    /**
     * Always true here, even when the list is managed, whereas in Realm a managed list turns
     * invalid once its Realm is closed or its parent object is deleted.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    public RealmQuery<E> where() {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
        Realm realm = Realm.forStore(store, store.configuration);
        realm.checkIfValid();
        Class<?> type;
        synchronized (RealmStore.LOCK) {
            // With an empty list or a null first element the type is null, so the query checks no
            // field names or types, whereas Realm takes a managed list's class from its schema and
            // checks fields either way.
            type = items.isEmpty() || items.get(0) == null ? null : items.get(0).getClass();
        }
        return new RealmQuery<>(realm, type, this);
    }

    /** Live results holding this list's elements sorted by a field. */
    public RealmResults<E> sort(String fieldName) {
        RealmQuery<E> query = where();
        return new RealmResults<>(query.realm, query.withSort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING}));
    }

    /** Deletes the list's objects from Realm (the list is left empty). */
    public boolean deleteAllFromRealm() {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
        store.checkWritable();
        List<E> all;
        synchronized (RealmStore.LOCK) {
            all = new ArrayList<>(items);
        }
        if (all.isEmpty()) return false;
        store.delete(all);
        synchronized (RealmStore.LOCK) {
            items.clear();
            modCount++;
        }
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
        store.addListener(this, listener, null);
    }

    public void removeChangeListener(RealmChangeListener<RealmList<E>> listener) {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
        store.removeListener(this, listener);
    }
}
