/*
 * Callback contract that hands one chosen Company to its implementer to display.
 */
package edu.iastate.MyState.modules.fairs.interfaces

import edu.iastate.MyState.modules.fairs.model.Company

interface MapHost {
    fun showCompany(company: Company)
}
