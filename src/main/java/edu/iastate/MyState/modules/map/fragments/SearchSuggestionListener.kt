package edu.iastate.MyState.modules.map.fragments

import androidx.appcompat.widget.SearchView

/**
 * [SearchView.OnSuggestionListener] for map search view.
 * Overrides both the onSuggestionSelect and onSuggestionClick methods,
 * always returning false
 */
class SearchSuggestionListener internal constructor() : SearchView.OnSuggestionListener {

    /**
     * Ignores the given action and returns false
     *
     * @param position The position of the suggestion that was clicked.
     * @return always false
     */
    override fun onSuggestionClick(position: Int): Boolean {
        // Returning false leaves the SearchView's default handling of the suggestion in place.
        return false
    }

    /**
     * Ignores the given action and returns false
     *
     * @param position The position of the suggestion that was selected.
     * @return always false
     */
    override fun onSuggestionSelect(position: Int): Boolean {
        // False lets the default selection behaviour run as well.
        return false
    }
}
