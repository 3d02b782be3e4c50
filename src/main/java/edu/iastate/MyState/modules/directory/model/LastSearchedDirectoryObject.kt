/*
 * Stores one recently searched person or department as a Realm record by turning it into Gson JSON
 * and tagging which kind it holds in type. The setters write the JSON and the tag together. The
 * getters decode only when the tag matches, and timeAddedMs lets LastSearchedDirectoryProvider
 * order records newest first.
 */
package edu.iastate.MyState.modules.directory.model

import com.google.gson.Gson
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class LastSearchedDirectoryObject : RealmObject() {
    @PrimaryKey
    var id: String? = null // "PERSON:<id>" or "DEPARTMENT:<id>"
    /**
     * Gson JSON of the stored Person or Department, kept as a string so one record class can hold
     * either kind.
     */
    private var realmObject: String? = null

    var timeAddedMs: Long = 0

    var type = 0

    fun setDataPerson(person: Person?) {
        val gson = Gson()
        realmObject = gson.toJson(person)
        type = TYPE_PERSON
    }

    fun setDataDepartment(department: Department?) {
        val gson = Gson()
        realmObject = gson.toJson(department)
        type = TYPE_DEPARTMENT
    }

    /**
     * A record tagged as a department yields a fresh empty Person here, not null.
     */
    val dataPerson: Person? get() {
        val gson = Gson()
        if (type == TYPE_PERSON) {
            return gson.fromJson(realmObject, Person::class.java)
        }
        return Person()
    }

    val dataDepartment: Department? get() {
        val gson = Gson()
        if (type == TYPE_DEPARTMENT) {
            return gson.fromJson(realmObject, Department::class.java)
        }
        return Department()
    }

    /**
     * Stamps the current wall-clock time in milliseconds, which the provider sorts and trims by.
     */
    fun setTime() {
        val date = Date()
        this.timeAddedMs = date.time
    }

    override fun toString(): String {
        if (type == TYPE_PERSON) {
            val p: Person = dataPerson!!
            return "Person: " + p.name + " [ID: " + p.id + "]"
        } else if (type == TYPE_DEPARTMENT) {
            val d: Department? = dataDepartment
            return "Department: " + d?.name + " [ID: " + d?.id + "]"
        } else {
            return "Emtpy searched object"
        }
    }

    companion object {
        @JvmField
        var TYPE_PERSON = 0

        @JvmField
        var TYPE_DEPARTMENT = 1
    }
}
