/*
 * Wraps a string node priority. Strings compare to each other with String.compareTo. Numbers, and
 * also null priorities (which reach the final branch), sort before strings, and deferred values
 * sort after them.
 */
package com.firebase.client.snapshot;

public class StringPriority implements NodePriority {
    private String value;

    public StringPriority(String value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getHash() {
        return "string:" + value;
    }

    @Override
    public int compareTo(NodePriority other) {
        if (other instanceof StringPriority) {
            return this.value.compareTo(((StringPriority) other).value);
        } else if (other instanceof DeferredValuePriority) {
            // Deferred value priorities sort after everything
            return -1;
        } else {
            // Numeric priorities sort first
            return 1;
        }
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
