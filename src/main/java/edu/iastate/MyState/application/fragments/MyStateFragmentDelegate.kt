/*
 * Callbacks for starting another MyStateFragment with arguments and a tag, or navigating by
 * destination id or NavDirections.
 */
package edu.iastate.MyState.application.fragments

import android.os.Bundle
import androidx.navigation.NavDirections

interface MyStateFragmentDelegate {
    fun startFragment(fragment: MyStateFragment?, args: Bundle?, tag: String?, vararg params: Any?)
    fun navigate(id: Int)
    fun navigate(directions: NavDirections?)
}
