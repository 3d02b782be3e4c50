/*
 * Keeps a capped history of recently viewed directory people and departments in Realm. Each add
 * runs an async transaction that finds the record by its prefixed id, creates it only when absent,
 * and stamps the current time. On success, restrictRealmList trims the history to the five newest
 * entries and then logs what remains when logging is on. Reads come either as a live Realm query
 * or as detached copies, both sorted newest first.
 */
package edu.iastate.MyState.modules.directory.model

import android.util.Log
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.Sort
import java.util.Collections
import java.util.Comparator

object LastSearchedDirectoryProvider {
    private const val LOGENALBED = false

    /*
            Persistence Communication Methods
         */
    @JvmStatic
    fun addLastSearchedPerson(realm: Realm, person: Person) {
        log("Saving searched person id: " + person.id)
        realm.executeTransactionAsync(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                var searchedObject: LastSearchedDirectoryObject? = realm
                        .where(LastSearchedDirectoryObject::class.java)
                        .equalTo("id", "PERSON:" + person.id)
                        .findFirst()
                // An existing record keeps the person data it was first stored with; only its
                // timestamp is refreshed below, which moves it to the front.
                if (searchedObject == null) {
                    // search object does not already exist, create new object with this person data
                    searchedObject = LastSearchedDirectoryObject()
                    searchedObject.id = "PERSON:" + person.id
                    searchedObject.setDataPerson(person)
                }
                searchedObject.setTime()
                realm.copyToRealmOrUpdate(searchedObject)
            }
        }, object : Realm.Transaction.OnSuccess {
            override fun onSuccess() {
                // Runs with the caller's realm once the write transaction has finished.
                restrictRealmList(realm, object : Realm.Transaction.OnSuccess {
                    override fun onSuccess() {
                        val list: List<LastSearchedDirectoryObject> = getLastSearchedList(realm)
                        for (searched in list) {
                            log("[" + list.indexOf(searched) + "]: " + searched.toString())
                        }
                    }
                })
            }
        })
    }

    @JvmStatic
    fun addLastSearchedDepartment(realm: Realm, department: Department) {
        log("Saving searched department id: $department")
        realm.executeTransactionAsync(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                // Mirrors the person flow with the "DEPARTMENT:" id prefix, so a person and a
                // department with the same numeric id stay separate records.
                var searchedObject = realm
                        .where(LastSearchedDirectoryObject::class.java)
                        .equalTo("id", "DEPARTMENT:" + department.id)
                        .findFirst()
                if (searchedObject == null) {
                    // search object does not already exist, create new object with this department data
                    searchedObject = LastSearchedDirectoryObject()
                    searchedObject.id = "DEPARTMENT:" + department.id
                    searchedObject.setDataDepartment(department)
                }
                searchedObject!!.setTime()
                realm.copyToRealmOrUpdate(searchedObject)
            }
        }, object : Realm.Transaction.OnSuccess {
            override fun onSuccess() {
                restrictRealmList(realm, object : Realm.Transaction.OnSuccess {
                    override fun onSuccess() {
                        val list: List<LastSearchedDirectoryObject> = getLastSearchedList(realm)
                        for (searched in list) {
                            log("[" + list.indexOf(searched) + "]: " + searched.toString())
                        }
                    }
                })
            }
        })
    }

    fun removeAllSearches(realm: Realm) {
        // Deletes every stored search asynchronously, with no completion callback.
        realm.executeTransactionAsync(object : Realm.Transaction {
            override fun execute(realm: Realm) {
                realm.where(LastSearchedDirectoryObject::class.java).findAll().deleteAllFromRealm()
            }
        })
    }

    /** Gets the realm objects that are stored locally as RealmResults  */
    @JvmStatic
    fun getLastSearchedInRealm(realm: Realm): OrderedRealmCollection<LastSearchedDirectoryObject> {
        // Returns live managed results tied to this realm instance, newest first.
        return realm.where(LastSearchedDirectoryObject::class.java)
                .findAll()
                .sort("timeAddedMs", Sort.DESCENDING)
    }

    /** Gets the copied realm list of the last searched objects (non-async)  */
    fun getLastSearchedList(realm: Realm): List<LastSearchedDirectoryObject> {
        // Copying detaches the objects from Realm so they can be used after the realm closes or on
        // another thread.
        val retList = realm.copyFromRealm(realm.where(LastSearchedDirectoryObject::class.java)
                .findAll())
        Collections.sort(retList,
                object : Comparator<LastSearchedDirectoryObject?> {
                    override fun compare(str1: LastSearchedDirectoryObject?, str2: LastSearchedDirectoryObject?): Int {
                        // Returns 1 when the first is older, so the list ends up newest first; for
                        // example, times 30, 10, 20 sort to 30, 20, 10.
                        if (str1!!.timeAddedMs < str2!!.timeAddedMs) {
                            return 1
                        } else if (str1.timeAddedMs == str2.timeAddedMs) {
                            return 0
                        }
                        return -1
                    }
                })
        return retList
    }

    /*
         * Enforces the max size of the SearchObject realm list. The function argument onSuccess is
         * run as a callback once the async transaction is finished.
         */
    @Suppress("NAME_SHADOWING")
    fun restrictRealmList(realm: Realm, onSuccess: Realm.Transaction.OnSuccess) {
        val list: List<LastSearchedDirectoryObject> = getLastSearchedList(realm)
        // With the list newest first, index 5 is the sixth newest, and deleting everything at or
        // before its timestamp keeps at most five. For example, with seven entries at times 70,
        // 60, 50, 40, 30, 20, 10, list[5] is 20, so 20 and 10 are removed. Entries sharing that
        // exact timestamp are removed too.
        if (list.size > 5) {
            realm.executeTransactionAsync(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    realm.where(LastSearchedDirectoryObject::class.java)
                            .lessThanOrEqualTo("timeAddedMs", list[5].timeAddedMs)
                            .findAll()
                            .deleteAllFromRealm()
                }
            }, onSuccess)
        } else {
            // With five or fewer entries no transaction is needed, so the callback runs at once on
            // this thread.
            onSuccess.onSuccess()
        }
    }

    /*
         * Debugging and Logging Methods
         */
    private fun log(message: String) {
        // LOGENALBED is a compile-time false constant, so nothing reaches Logcat unless it is
        // changed.
        if (LOGENALBED) {
            Log.d("SearchObjectProvider", message)
        }
    }
}
