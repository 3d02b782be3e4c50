/*
 * Holds a postal and contact address as a Realm-storable, serializable model, and formats it for
 * display. fullAddress joins the non-empty street lines and the city/state/zip line with newlines,
 * and hasAddress reports whether that text is non-empty.
 */
package edu.iastate.MyState.modules.directory.model

import io.realm.RealmModel
import io.realm.annotations.RealmClass

import java.io.Serializable

@RealmClass
class Address() : RealmModel, Serializable {
    var type: String? = null
    var street1: String? = null
    var street2: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var phone: String? = null
    var fax: String? = null

    /**
     * Realm needs the no-arg primary constructor, and this secondary constructor fills all eight
     * fields in one call.
     */
    constructor(type: String?, street1:String?, street2:String?,
                city: String?, state: String?, zip: String?, phone: String?, fax: String?): this() {
        this.type = type
        this.street1 = street1
        this.street2 = street2
        this.city = city
        this.state = state
        this.zip = zip
        this.phone = phone
        this.fax = fax
    }

    fun hasAddress(): Boolean {
        return fullAddress.isNotEmpty()
    }

    val cityStateZip: String
        get() {
            // With an empty city, state IA and zip 50011, this yields ", IA 50011", which is the
            // case fullAddress tests for.
            return city + ", " + state + " " + zip
        }

    val fullAddress : String
        get() {
            val builder = StringBuilder()
            // street1 and street2 must both be non-null, because each is asserted with !! and a
            // null throws NullPointerException.
            if (street1!!.isNotEmpty()) {
                builder.append(street1)
                builder.append('\n')
            }
            if (street2!!.isNotEmpty()) {
                builder.append(street2)
                builder.append('\n')
            }

            // Skip the city line when city is missing and only the separator remains
            if (!cityStateZip.trim { it <= ' ' }.startsWith(",")) {
                builder.append(cityStateZip)
                builder.append('\n')
            }
            return builder.toString()
        }
}
