/*
 * Shows a department's name as the primary text of a shared list row; a null department makes the
 * !! throw.
 */
package edu.iastate.MyState.modules.directory.view

import android.content.Context

import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.directory.model.Department

class DepartmentListItemView(context: Context) : ListItemView(context) {
    fun setDepartment(department: Department?) {
        setPrimaryText(department!!.name)
    }
}
