package edu.iastate.MyState.modules.stuorg.Fragments

/**
 * Matches the id as a substring of digits, so "123" contains 12 and also 23.
 */
private operator fun String.contains(id: Int): Boolean {
    return this.contains(id.toString())
}
