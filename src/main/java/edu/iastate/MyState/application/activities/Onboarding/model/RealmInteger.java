/*
 * Wraps a single int in a Realm object; the empty constructor leaves val at zero.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import io.realm.RealmObject;

public class RealmInteger extends RealmObject {
    private int val;
    public RealmInteger() {
    }

    public RealmInteger(int val){
        this.val = val;
    }
    public int getVal() {
        return val;
    }
}
