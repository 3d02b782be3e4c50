/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM): its Kotlin extension.
 */
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
