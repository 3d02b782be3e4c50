/*
 * Gson-mapped doorway record; the snake_case keys link_id and sensor_placement map to camelCase
 * properties, with empty or zero defaults.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

data class Doorway(
    @SerializedName("id") val id: String = "",
    @SerializedName("link_id") val linkId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("sensor_placement") val sensorPlacement: Int = 0
)
