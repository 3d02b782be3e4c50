/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * The in-memory store only reports collections whose values changed, so this flag (skip writes of
 * equal values) needs no extra work.
 */
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
