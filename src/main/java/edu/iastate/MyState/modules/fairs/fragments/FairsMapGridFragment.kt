/*
 * Shows a grid backed by whatever adapter a caller stored in gridAdapter before the view was
 * created, fading the grid in over 150 ms.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import androidx.fragment.app.Fragment

import edu.iastate.MyState.R

import io.realm.RealmBaseAdapter

class FairsMapGridFragment : Fragment() {
    private var gridView: GridView? = null
    var fairID: String? = null
    /**
     * Must be set before onCreateView, because the adapter is applied only when the grid is
     * created.
     */
    @JvmField
    var gridAdapter: RealmBaseAdapter<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = LayoutInflater.from(context).inflate(R.layout.view_careermap_grid, container, false)
        gridView = root.findViewById(R.id.career_grid) as GridView?
        gridView?.adapter = gridAdapter
        // Starting at alpha 0 lets the animation fade the grid in from fully transparent.
        gridView?.alpha = 0f
        gridView?.animate()?.alpha(1f)?.setDuration(150)?.start()
        return root
    }

    /**
     * Stores the id of the fair whose grid is shown
     * @param fairID the id of the fair
     */
    fun setUpView(fairID: String?) {
        this.fairID = fairID
    }

    fun setScrollBarEnabled(enabled: Boolean) {
        // Works only after onCreateView has created the grid; an earlier call throws.
        gridView!!.isVerticalScrollBarEnabled = enabled
    }
}
