/*
 * Shows a recently searched person as "first last" or a department by its camel-cased name,
 * choosing the branch from the stored type.
 */
package edu.iastate.MyState.modules.directory.view

import android.content.Context

import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.directory.model.Department
import edu.iastate.MyState.modules.directory.model.LastSearchedDirectoryObject
import edu.iastate.MyState.modules.directory.model.Person

/**
 * Object used to display recently searched directory objects
 */
class RecentlySearchedListItemView(context: Context) : ListItemView(context) {

    /**
     * Changes views according to the object
     */
    fun setRecentlySearchedObject(lastSearchedDirectoryObject: LastSearchedDirectoryObject) {
        // Any other type leaves the text unchanged; the data field for the matched type must be
        // non-null.
        if (lastSearchedDirectoryObject.type == LastSearchedDirectoryObject.TYPE_PERSON) {
            val person = lastSearchedDirectoryObject.dataPerson!!
            setPrimaryText("${person.first} ${person.last}")
        }
        if (lastSearchedDirectoryObject.type == LastSearchedDirectoryObject.TYPE_DEPARTMENT) {
            val department = lastSearchedDirectoryObject.dataDepartment!!
            setPrimaryText(department.nameInCamelCase())
        }
    }

}
