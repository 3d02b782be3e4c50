package edu.iastate.MyState.modules.map.fragments

import android.graphics.Bitmap
import android.widget.ImageView

import com.android.volley.Response

/**
 * Internal [Response.Listener] for getting background images for the location image header
 */
internal class ImageResponseListener constructor(

        /**
         * Image view to apply images to
         */
        private val image: ImageView) : Response.Listener<Bitmap> {

    /**
     * applies the image to the specified image view
     *
     * @param response Bitmap response
     */
    override fun onResponse(response: Bitmap) {
        // Runs on Volley's delivery thread, which by default is the main thread, so touching the
        // view here is allowed.
        image.setImageBitmap(response)
    }
}
