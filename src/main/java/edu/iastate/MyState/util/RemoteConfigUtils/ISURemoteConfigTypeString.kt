/*
 * Holds a template string and fills it in by plain text replacement.
 */
package edu.iastate.MyState.util.RemoteConfigUtils

class ISURemoteConfigTypeString: ISURemoteConfigTypeValue {
    val rawString: String
    constructor(string: String) : super(null) {
        this.rawString = string
    }

    /**
     * Each key is replaced literally, in map order, so text inserted earlier can be changed by a
     * later key; "Hi {n}" with {n}=Al gives "Hi Al".
     */
    fun getString(parameters: Map<String, String>): String {
        var params: String = this.rawString

        for (key: String in parameters.keys){
            var replaceValue: String? = parameters.get(key)
            //Replace tag in string with value from parameters
            params = params.replace(key, checkNotNull(replaceValue) { "" })
        }

        return params
    }
}
