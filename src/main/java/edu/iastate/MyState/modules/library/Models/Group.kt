/*
 * Serializable group node with an optional parent id; status and childGroups are transient, so
 * Java serialization skips them and readObject rebuilds both empty after each deserialization.
 */
package edu.iastate.MyState.modules.library.Models

import java.io.ObjectInputStream
import java.io.Serializable

class Group: Serializable {

    var id                      =0
    var parent_group_id         :Int?=null
    var contents                =""
    var name                    =""
    var description             :String?=null
    var scheduleId              :Int?=null
    var has_lab_features_enabled=false

    @Transient
    var status                  =Status()

    @Transient
    var childGroups             = ArrayList<Group>()

    /**
     * Java serialization calls this private hook when reading a Group. Field initializers do not
     * run then, so without these resets the transient fields would be null despite their non-null
     * Kotlin types.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        status = Status()
        childGroups = ArrayList()
    }

    /**
     * childGroups is left out, so nested groups are not printed.
     */
    override fun toString(): String {
        return "Group(id=$id, parent_group_id=$parent_group_id, contents='$contents', name='$name', description=$description, scheduleId=$scheduleId, has_lab_features_enabled=$has_lab_features_enabled, status=$status)"
    }

}
