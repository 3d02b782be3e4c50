/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * Marker interface of model classes (used with @RealmClass).
 */
package io.realm;

public interface RealmModel {
}
