/*
 * Image view that loads its picture by URL through the shared Volley ImageLoader. It can be pushed
 * down by a top margin kept in locationImageOffset, which the setter writes into CoordinatorLayout
 * margins and onLayout reapplies.
 */
package edu.iastate.MyState.modules.map.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader

import edu.iastate.MyState.util.VolleyUtil

class LocationImageView : AppCompatImageView, ImageLoader.ImageListener {
    @set:Synchronized
    var locationImageOffset: Int = 0
        set(offset) {
            field = offset
            val params: CoordinatorLayout.LayoutParams = layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(0, offset, 0, 0)
            layoutParams = params
        }

    var url: String? = null

    private var imageContainer: ImageLoader.ImageContainer? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    protected override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A layout pass reapplies the offset only when the top margin no longer matches it.
        val params = layoutParams as? CoordinatorLayout.LayoutParams
        if (params != null && params.topMargin != locationImageOffset) {
            // Assigning the field to itself reruns the setter. Afterwards the margin matches, so
            // the next layout pass does nothing and no loop forms.
            locationImageOffset = locationImageOffset
        }
    }

    private fun init() {}

    fun setImageUrl(url: String?) {
        this.url = url
        val loader: ImageLoader? = VolleyUtil.getInstance()?.getImageLoader(context)
        // Cancelling the previous load keeps an older, slower response from replacing the new
        // URL's image.
        imageContainer?.cancelRequest()
        imageContainer = loader?.get(url, this@LocationImageView, width, height)
    }

    /**
     * ImageLoader may first call this with a null bitmap when the image is not cached, which
     * clears the view until the real one arrives.
     */
    override fun onResponse(imageContainer: ImageLoader.ImageContainer, isImmediate: Boolean) {
        setImageBitmap(imageContainer.bitmap)
    }

    override fun onErrorResponse(volleyError: VolleyError) {}
}
