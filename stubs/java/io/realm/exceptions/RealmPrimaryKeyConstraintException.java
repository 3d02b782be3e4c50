/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * Thrown when an object is created or copied with a primary key value that is already stored.
 */
package io.realm.exceptions;

public final class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
