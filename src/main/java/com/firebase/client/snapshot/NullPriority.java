/*
 * Represents an absent priority: it has no value and a null hash, it compares equal only to other
 * null priorities, and it sorts before every other priority.
 */
package com.firebase.client.snapshot;

public class NullPriority implements NodePriority {
    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public String getHash() {
        return null;
    }

    @Override
    public int compareTo(NodePriority other) {
        if (other.isNull()) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
