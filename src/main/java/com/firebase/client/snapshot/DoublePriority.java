/*
 * Wraps a numeric node priority with a "number:"-tagged hash and an ordering where null priorities
 * come first, then numbers, then strings, then any other kind of priority.
 */
package com.firebase.client.snapshot;

import com.firebase.client.utilities.Utilities;

public class DoublePriority implements NodePriority {
    private double value;

    /**
     * Unboxes the Double argument, so passing null throws NullPointerException here.
     */
    public DoublePriority(Double value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getHash() {
        return "number:" + Utilities.doubleToHashString(value);
    }

    @Override
    public int compareTo(NodePriority other) {
        if (other.isNull()) {
            return 1;
        } else if (other instanceof StringPriority) {
            // Numeric priorities should be sorted first
            return -1;
        } else if (!(other instanceof DoublePriority)) {
            // Deferred value priorities sort after everything
            return -1;
        } else {
            // Double.compareTo puts NaN last and -0.0 before 0.0.
            return Double.valueOf(value).compareTo(Double.valueOf(((DoublePriority) other).value));
        }
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
