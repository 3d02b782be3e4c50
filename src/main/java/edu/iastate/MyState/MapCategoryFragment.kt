/*
 * Shows up to four campus location categories as a horizontal row of icon-and-title tiles.
 * newInstance packs the category list and a left margin into the fragment arguments. onCreate
 * reads them back, and onCreateView inflates the row and adds one tile per category. Each tile's
 * click behaviour comes from the category's own listener.
 */
package edu.iastate.MyState

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.arlib.floatingsearchview.util.Util

import edu.iastate.MyState.modules.map.model.CampusLocationCategory
import edu.iastate.MyState.modules.map.model.MapIconRenderer

class MapCategoryFragment : Fragment() {
    private var rootView: LinearLayout? = null
    private var cats = ArrayList<CampusLocationCategory>()
    var marginLR = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments != null) {
            // The cast fails if "cats" is missing from a non-null arguments bundle, so the
            // fragment should be built through newInstance.
            cats = requireArguments().getParcelableArrayList<CampusLocationCategory>("cats") as ArrayList<CampusLocationCategory>
            marginLR = requireArguments().getInt("marginLR")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_category_pager, container, false) as LinearLayout
        for (c in cats)
            addCategory(c, inflater)
        return rootView
    }

    private fun addCategory(cat: CampusLocationCategory?, li: LayoutInflater) {
        Log.d("MapCategoryFrag", "Adding category: " + cat?.locationTitle)
        // Caps the row at four tiles, so any categories after the fourth in the list are skipped.
        if (rootView != null && rootView!!.childCount >= 4)
            return

        val v = li.inflate(R.layout.map_category_item, rootView, false)

        // Each tile is a fixed-width column as tall as the row, and its width reuses the list item
        // height dimension.
        val params = LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.list_item_height_semi_large),
                LinearLayout.LayoutParams.MATCH_PARENT)
        // Only the left side gets marginLR, so the first tile is also inset from the row's start.
        params.leftMargin = marginLR
        v.layoutParams = params

        val tv: TextView = v.findViewById(R.id.text)
        tv.text = cat?.locationTitle
        val iv: ImageView = v.findViewById(R.id.iv)

        //Add image
        iv.setImageBitmap(MapIconRenderer.instance.generateIconFromCategory(requireContext(), cat?.locationTitle, Util.dpToPx(48)))

        // A null category or listener leaves the tile with no click handler.
        v.setOnClickListener(cat?.clickListener)

        if (rootView != null)
            rootView!!.addView(v)
    }

    companion object {
        fun newInstance(cats: ArrayList<CampusLocationCategory>, marginLR: Int): MapCategoryFragment {
            val args = Bundle()
            args.putParcelableArrayList("cats", cats)
            args.putInt("marginLR", marginLR)
            val fragment = MapCategoryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
