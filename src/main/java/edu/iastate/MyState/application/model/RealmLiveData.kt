/*
 * Exposes a Realm query result as LiveData. The change listener is attached only while the
 * LiveData has active observers, and each Realm change pushes the updated results as the new
 * value.
 */
package edu.iastate.MyState.application.model

import androidx.lifecycle.LiveData
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmLiveData<T : RealmModel>(private val results: RealmResults<T>) : LiveData<RealmResults<T>>() {

    private val listener: RealmChangeListener<RealmResults<T>> = object : RealmChangeListener<RealmResults<T>>{
        override fun onChange(results: RealmResults<T>) {
            setValue(results)
        }
    }

    override fun onActive() {
        results.addChangeListener(listener)
    }

    override fun onInactive() {
        results.removeChangeListener(listener)
    }
}
