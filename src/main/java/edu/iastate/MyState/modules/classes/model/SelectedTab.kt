/*
 * Realm record holding a single integer tab choice, defaulting to zero.
 */
package edu.iastate.MyState.modules.classes.model

import io.realm.RealmObject

open class SelectedTab : RealmObject() {
    var tabChoice: Int = 0
}
