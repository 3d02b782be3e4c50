/*
 * A plain holder: the field starts null and lives as long as the ViewModel, outliving each
 * fragment view.
 */
package edu.iastate.MyState.modules.directory.fragments.departmentinfo

import androidx.lifecycle.ViewModel

import edu.iastate.MyState.modules.directory.model.Department

/**
 * Keeps the shown department, with its entries once they arrive, across the screen's re-creation.
 */
class DepartmentInfoViewModel : ViewModel() {
    var department: Department? = null
}
