/*
 * Gson-mapped operating system name and version, with a toString that quotes both values.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

data class OperatingSystem(
    @SerializedName("name") val name: String = "",
    @SerializedName("version") val version: String = ""
) {
    override fun toString(): String {
        return "OperatingSystem(name='$name', version='$version')"
    }
}
