package edu.iastate.MyState.util

/** Recorded when the app cannot get the data it needs to start. */
class NoDataErrorException(message: String) : Exception(message)
