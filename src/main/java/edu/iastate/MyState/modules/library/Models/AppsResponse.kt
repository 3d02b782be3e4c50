/*
 * Gson model for one page of Application results plus the paging fields sent with it. Missing keys
 * fall back to the defaults.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

data class AppsResponse(
    @SerializedName("additional_pages")
    val additionalPages: Boolean = false,
    @SerializedName("last_id")
    val lastId: Int = 0,
    @SerializedName("max_page_size")
    val maxPageSize: Int = 0,
    @SerializedName("results")
    var results: List<Application> = emptyList()
)
