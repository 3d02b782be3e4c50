package edu.iastate.MyState.modules.fairs.views.subscaleview

import android.graphics.Bitmap

/**
 * The image a SubsamplingScaleImageView shows; here always an already decoded bitmap.
 */
class ImageSource private constructor(val bitmap: Bitmap) {

    companion object {
        @JvmStatic
        fun bitmap(bitmap: Bitmap): ImageSource = ImageSource(bitmap)
    }
}
