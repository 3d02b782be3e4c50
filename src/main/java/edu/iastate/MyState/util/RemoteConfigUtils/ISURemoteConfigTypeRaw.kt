/*
 * Wraps a JSON object and keeps it unchanged for later reading.
 */
package edu.iastate.MyState.util.RemoteConfigUtils

import org.json.JSONObject

class ISURemoteConfigTypeRaw(jsonObject: JSONObject): ISURemoteConfigTypeValue(jsonObject) {
    var jsonObject: JSONObject

    init{
        this.jsonObject = jsonObject
    }
}
