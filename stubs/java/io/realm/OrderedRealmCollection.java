/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();

    boolean isManaged();
}
