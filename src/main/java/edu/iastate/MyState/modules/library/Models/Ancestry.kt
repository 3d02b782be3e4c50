/*
 * Gson model for an id and name pair.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

data class Ancestry(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = ""
)
