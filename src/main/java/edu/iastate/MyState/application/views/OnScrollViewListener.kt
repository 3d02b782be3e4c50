/*
 * A callback that receives a ScrollView's new and previous scroll offsets.
 */
package edu.iastate.MyState.application.views

interface OnScrollViewListener {
    fun onScrollChanged(scrollView: ScrollView, x: Int, y: Int, oldx: Int, oldy: Int)
}
