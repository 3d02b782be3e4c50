/*
 * Gson model of one application entry in a library apps response. Absent keys keep the Kotlin
 * defaults.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

data class Application(
    @SerializedName("description")
    val description: Any? = null,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("is_tracked")
    val isTracked: Boolean = false,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("source")
    val source: String = "",
    @SerializedName("tracking_pattern_match")
    val trackingPatternMatch: String = "",
    @SerializedName("\$type")
    val type: String = "",
    @SerializedName("type")
    val resultType: String = "",
    @SerializedName("vendor")
    val vendor: String? = null
)
