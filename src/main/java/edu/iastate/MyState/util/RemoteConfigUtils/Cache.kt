package edu.iastate.MyState.util.RemoteConfigUtils

/**
 * A resolved config value, and whether it came from the server (true) or the cached copy (false).
 */
class Cache(val value: Any?, val isDownloaded: Boolean)
