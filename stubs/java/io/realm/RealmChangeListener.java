/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
