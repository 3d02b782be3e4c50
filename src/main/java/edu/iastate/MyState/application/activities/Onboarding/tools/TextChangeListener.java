/*
 * Subclasses implement only the two-argument onTextChanged. The before and during hooks of
 * TextWatcher do nothing, and afterTextChanged passes the final text on together with the target
 * given at construction.
 */
package edu.iastate.MyState.application.activities.Onboarding.tools;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher bound to one view: each finished change is passed on with that view.
 */
public abstract class TextChangeListener<T> implements TextWatcher {
    private final T target;

    public TextChangeListener(T target) {
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(target, s);
    }

    public abstract void onTextChanged(T target, Editable s);
}
