/*
 * Gson-mapped page of capacity data: the JSON "results" array becomes capacityLocations, and
 * absent keys fall back to the defaults.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

data class CapacityResponse(
    @SerializedName("next") val next: Any? = null,
    @SerializedName("previous") val previous: Any? = null,
    @SerializedName("results") val capacityLocations: List<CapacityLocation> = emptyList(),
    @SerializedName("total") val total: Int = 0
)
