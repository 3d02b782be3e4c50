/*
 * Gson model for one named time range: its days, start and end strings, an id and a label, with
 * empty defaults.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

data class TimeSegment(
    @SerializedName("days") val days: List<String> = emptyList(),
    @SerializedName("end") val end: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("label") val label: String = "",
    @SerializedName("start") val start: String = ""
)
