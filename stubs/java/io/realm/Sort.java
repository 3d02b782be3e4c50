/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
