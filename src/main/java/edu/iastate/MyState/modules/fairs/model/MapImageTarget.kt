/*
 * Picasso load target that stores a downloaded map bitmap in the fragment's maps under its title.
 * It then refreshes the grid adapter so the image shows; failures and placeholders are ignored.
 */
package edu.iastate.MyState.modules.fairs.model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import edu.iastate.MyState.modules.fairs.fragments.FairsMapsFragmentTab

class MapImageTarget(private val title: String, private val fragment: FairsMapsFragmentTab) : Target {

    private var bitmap: Bitmap? = null


    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        fragment.maps[title] = bitmap
        // gridFragment must already be set when the bitmap arrives, or the !! throws; only a
        // missing adapter is tolerated.
        if (fragment.gridFragment!!.gridAdapter != null)
            fragment.gridFragment!!.gridAdapter?.notifyDataSetChanged()
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {

    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

}
