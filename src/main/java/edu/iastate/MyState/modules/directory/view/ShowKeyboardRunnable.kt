/*
 * Toggles the soft keyboard and then focuses the given search view's text field when run.
 */
package edu.iastate.MyState.modules.directory.view

import android.view.inputmethod.InputMethodManager

internal class ShowKeyboardRunnable(
    private val searchView: DirectorySearchView,
    private val imm: InputMethodManager
) : Runnable {
    override fun run() {
        // Toggling flips visibility, so a keyboard that is already shown gets hidden instead.
        imm.toggleSoftInput(0, 0)
        searchView.searchField.requestFocus()
    }
}
