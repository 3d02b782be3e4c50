package com.firebase.client.snapshot;

import java.util.Map;

/**
 * Priority holding a deferred value map. Deferred values compare equal to
 * each other and sort after every other kind of priority.
 */
public class DeferredValuePriority implements NodePriority {
    /**
     * Held as given, not copied; changes to the caller's map show up in both getValue and getHash.
     */
    private Map<Object, Object> value;

    public DeferredValuePriority(Map<Object, Object> rawValue) {
        value = rawValue;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getHash() {
        // Built from the map's toString, so two deferred values hash alike only when their maps
        // print alike.
        return "deferredValue:" + value;
    }

    /**
     * Indiscriminate sort of deferred values: any two deferred values compare
     * as zero, and a deferred value compares greater than any other priority.
     */
    @Override
    public int compareTo(NodePriority other) {
        if (other instanceof DeferredValuePriority) {
            return 0;
        } else {
            // Returns 1 even against a null priority, which keeps deferred values after
            // everything.
            return 1;
        }
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
