/*
 * Holds one directory person both as a Realm-persisted, Serializable record and as a dashboard
 * search result. The name getters build display strings from first, middle and last, and the
 * address helpers read the addresses list by index. The SearchResult overrides supply the title,
 * the subtitle and navigation to the person detail screen.
 */
package edu.iastate.MyState.modules.directory.model

import edu.iastate.MyState.application.model.SearchResult
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.DashboardFragmentDirections
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.io.Serializable

@RealmClass
open class Person : SearchResult, RealmModel, Serializable {
    @JvmField
    var netid: String? = ""
    @JvmField
    var department: String? = ""
    @JvmField
    var major: String? = ""
    @JvmField
    var name: String? = ""
    @JvmField
    var middle: String? = ""
    @JvmField
    var last: String = ""
    @JvmField
    var first: String = ""
    @JvmField
    var title: String? = ""

    @PrimaryKey
    @JvmField
    var id = -1
    @JvmField
    var email: String? = ""
    @JvmField
    var year: String? = ""
    var token = ""
    var isObfuscated = false
    var phoneNumber = ""

    var city = ""
    var state = ""
    var zip = ""
    var street1 = ""
    var street2 = ""
    @JvmField
    var addresses: RealmList<Address>? = null

    /**
     * The netid constructor leaves addresses null, and the address helpers below use !!, so they
     * need an instance built here or given a list.
     */
    constructor() {
        addresses = RealmList()
    }
    constructor(netid: String) {
        this.netid = netid
    }

    /**
     * For example, last "A", first "B" and middle "C" give "A, B C"; an empty middle leaves a
     * trailing space.
     */
    val fullName: String
        get() = "$last, $first $middle"

    /**
     * Requires non-empty first and last, since index 0 of an empty string throws.
     */
    val initials: String
        get() = first[0].toString() + "" + last[0]

    val simpleName: String
        get() = "$last, $first"

    val normalName: String
        get() = "$first $last"

    fun getCityStateZip(addressIndex: Int): String? {
        val address = addresses!![addressIndex]
        return address?.cityStateZip
    }

    /**
     * A null major throws here.
     */
    fun isStudent(): Boolean {
        return major!!.isNotEmpty()
    }

    fun getFullAddress(addressIndex: Int): String? {
        val address = addresses!![addressIndex]
        return address?.fullAddress
    }

    fun addAddress(address: Address?) {
        addresses!!.add(address)
    }

    fun hasAddress(): Boolean {
        return !addresses!!.isEmpty()
    }

    override fun getResultSubtitle(delegate: DashboardFragment?): String? {
        // Falls back to department when major is null or empty.
        return if (major != null && major!!.isNotEmpty()
        ) {
            major
        } else department
    }

    override fun getResultTitle(): String {
        return normalName
    }

    override fun onResultSelected(delegate: DashboardFragment?) {
        // Passes this person to the person detail destination; a null delegate does nothing.
        if (delegate != null) delegate.navigate(DashboardFragmentDirections
                .actionDashboardFragmentToPersonInfoFragment().setPersonData(this))
    }

    override fun toString(): String {
        return normalName
    }
}
