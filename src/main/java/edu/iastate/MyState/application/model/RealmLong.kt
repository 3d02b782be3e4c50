/*
 * Wraps a single Long so Realm can store it as an object.
 */
package edu.iastate.MyState.application.model

import io.realm.RealmObject

open class RealmLong() : RealmObject() {
    var value: Long = 0

    constructor(value: Long): this() {
        this.value = value
    }
}
