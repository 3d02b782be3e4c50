/*
 * Holds one library request's details as plain strings, each starting empty; it is Serializable so
 * instances can be written as a whole.
 */
package edu.iastate.MyState.modules.library.Models

import java.io.Serializable

class Requests : Serializable {

    var requestID: String = ""

    var requestTitle: String = ""

    var requestAuthor: String = ""

    var requestType: String = ""

    var pickupLocation: String = ""

    var requestStatus: String = ""

    var placeInQueue: String = ""

    var requestDate: String = ""

    var expiration: String = ""

    var comments: String = ""
}
