/*
 * Titled list of strings that grows through addItem, with itemLimit starting at -1.
 */
package edu.iastate.MyState.modules.library.Models

class DetailListItemViewData(val title: String) {
    var items = mutableListOf<String>()
    var itemLimit = -1
    fun addItem(item: String) {
        items.add(item)
    }
}
