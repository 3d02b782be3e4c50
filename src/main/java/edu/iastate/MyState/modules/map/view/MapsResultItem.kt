/*
 * A ConstraintLayout that inflates a search-result row into itself and lets callers fill in its
 * icon and label. Every constructor runs one shared setup that finds the image and text views, and
 * the two setters then write into those views.
 */
package edu.iastate.MyState.modules.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import edu.iastate.MyState.R

class MapsResultItem : ConstraintLayout {

    var root: View? = null
    var imageView: ImageView? = null
    var textView: TextView? = null

    constructor(context: Context, clickable: Boolean) : super(context) {
        sharedConstructor(context, clickable)
    }

    constructor(context: Context) : super(context) {
        sharedConstructor(context, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        sharedConstructor(context, true)
    }

    private fun sharedConstructor(context: Context, clickable: Boolean) {
        // Inflating with this as the parent attaches the layout's children to this item and
        // returns this item, so root is the item itself.
        root = LayoutInflater.from(context).inflate(R.layout.maps_search_item, this)
        if(root != null){
            imageView = root!!.findViewById(R.id.iv)
            textView = root!!.findViewById(R.id.item_text)
        }
    }

    /**
     * The non-null assertion throws if the inflated layout had no view with the item_text id.
     */
    fun setText(text: String?){
        textView!!.text = text
    }

    /**
     * Takes a drawable resource id, not a Drawable object, and throws if no view with the iv id
     * was found.
     */
    fun setImageView(drawable: Int){
        imageView!!.setImageResource(drawable)
    }

}
