/*
 * Acts as the common base type of the config value classes.
 */
package edu.iastate.MyState.util.RemoteConfigUtils

import org.json.JSONObject

open class ISURemoteConfigTypeValue(data: JSONObject?) {
}
