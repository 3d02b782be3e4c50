package edu.iastate.MyState.modules.directory.view

import java.io.Serializable

/**
 * Object that stores three elements of possibly different types
 */
class Triple<T, U, V> (var first: T, var second: U, var third: V) : Serializable
