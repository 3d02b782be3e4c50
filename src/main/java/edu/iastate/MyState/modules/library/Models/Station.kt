/*
 * Station mirrors one workstation record from a JSON response, with each property tied to its
 * snake_case key through Gson's SerializedName on the backing field. StationsResponse holds a list
 * of these, and its operating system summary reads each station's operatingSystems. The equals and
 * hashCode overrides cover the same eighteen properties, so two stations with matching values
 * compare equal and hash alike. Stations can therefore be kept in hash-based collections or
 * compared after reloading.
 */
package edu.iastate.MyState.modules.library.Models

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; keys
 * missing from the JSON keep these defaults, such as an empty string, zero, false or an empty
 * list.
 */
data class Station(
    @field:SerializedName("allow_student_routing")
    val allowStudentRouting: Boolean = false,
    @field:SerializedName("client_version")
    val clientVersion: String = "",
    @field:SerializedName("description")
    val description: String = "",
    @field:SerializedName("form_factor")
    val formFactor: String = "",
    @field:SerializedName("group_id")
    val groupId: Int = 0,
    @field:SerializedName("host_name")
    val hostName: String = "",
    @field:SerializedName("id")
    val id: Int = 0,
    @field:SerializedName("ip_addresses")
    val ipAddresses: List<String> = listOf(),
    @field:SerializedName("ip_v6_addresses")
    val ipV6Addresses: List<String> = listOf(),
    @field:SerializedName("mac_addresses")
    val macAddresses: List<String> = listOf(),
    @field:SerializedName("manufacturer")
    val manufacturer: String = "",
    @field:SerializedName("model")
    val model: String = "",
    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("operating_systems")
    val operatingSystems: List<OperatingSystem> = listOf(),
    @field:SerializedName("remote_access_address")
    val remoteAccessAddress: Any? = null,
    @field:SerializedName("serial_number")
    val serialNumber: String = "",
    @field:SerializedName("subnets")
    val subnets: List<String> = listOf(),
    @field:SerializedName("\$type")
    val type: String = ""
) {
    /**
     * String properties are wrapped in single quotes and lists print through their own toString,
     * so an empty name shows as name='' and an empty list shows as [].
     */
    override fun toString(): String {
        return "Station(allowStudentRouting=$allowStudentRouting, clientVersion='$clientVersion', description='$description', formFactor='$formFactor', groupId=$groupId, hostName='$hostName', id=$id, ipAddresses=$ipAddresses, ipV6Addresses=$ipV6Addresses, macAddresses=$macAddresses, manufacturer='$manufacturer', model='$model', name='$name', operatingSystems=$operatingSystems, remoteAccessAddress=$remoteAccessAddress, serialNumber='$serialNumber', subnets=$subnets, type='$type')"
    }

    /**
     * The fields are checked in declaration order and the first mismatch returns false; lists
     * compare element by element, so the order of addresses or operating systems matters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Station) return false
        if (allowStudentRouting != other.allowStudentRouting) return false
        if (clientVersion != other.clientVersion) return false
        if (description != other.description) return false
        if (formFactor != other.formFactor) return false
        if (groupId != other.groupId) return false
        if (hostName != other.hostName) return false
        if (id != other.id) return false
        if (ipAddresses != other.ipAddresses) return false
        if (ipV6Addresses != other.ipV6Addresses) return false
        if (macAddresses != other.macAddresses) return false
        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        if (name != other.name) return false
        if (operatingSystems != other.operatingSystems) return false
        if (remoteAccessAddress != other.remoteAccessAddress) return false
        if (serialNumber != other.serialNumber) return false
        if (subnets != other.subnets) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, over the same
     * fields that equals checks, so equal stations always produce equal hashes.
     */
    override fun hashCode(): Int {
        // The Boolean seeds the hash as 1 or 0, and the Int fields groupId and id are then added
        // as their raw values.
        var result = if (allowStudentRouting) 1 else 0
        result = 31 * result + clientVersion.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + formFactor.hashCode()
        result = 31 * result + groupId
        result = 31 * result + hostName.hashCode()
        result = 31 * result + id
        result = 31 * result + ipAddresses.hashCode()
        result = 31 * result + ipV6Addresses.hashCode()
        result = 31 * result + macAddresses.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + operatingSystems.hashCode()
        // This is the only nullable property; Kotlin's hashCode on a null reference yields 0, so a
        // missing remote access address does not throw here.
        result = 31 * result + remoteAccessAddress.hashCode()
        result = 31 * result + serialNumber.hashCode()
        result = 31 * result + subnets.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
