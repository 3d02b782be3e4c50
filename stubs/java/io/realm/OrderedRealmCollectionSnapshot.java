/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * A fixed copy of a collection's elements taken at one moment; it does not follow later changes.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class OrderedRealmCollectionSnapshot<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    private final List<E> items;

    OrderedRealmCollectionSnapshot(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return items.get(location);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return items.size();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }
}
