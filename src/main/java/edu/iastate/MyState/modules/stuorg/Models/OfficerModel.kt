package edu.iastate.MyState.modules.stuorg.Models

import org.json.JSONObject

/**
 * Plain parsed object, not stored in Realm; any missing field throws from init.
 */
class OfficerModel(jsonObject: JSONObject) {

    var type: String
    var id: Int
    var role: String
    var firstName: String
    var lastName: String
    var email: String
    var net_id = ""

    init {
        id = jsonObject.getInt("id")
        type = jsonObject.getString("type")
        role = jsonObject.getString("role")
        firstName = jsonObject.getString("firstName")
        lastName = jsonObject.getString("lastName")
        email = jsonObject.getString("email")
        // net_id is set only when the email is on the university's domain, the one the officer
        // popup looks people up by; with any other domain it stays empty.
        if(email.contains("@university.example")){
            net_id = email.replace("@university.example","")
        }

    }

}
