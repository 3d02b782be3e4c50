/*
 * Header for a location that shows either a media pager of videos and images or a webcam view,
 * switching which child is visible. sharedConstructor inflates the layout into this view and finds
 * both children. The other methods dereference those children with !!, so sharedConstructor must
 * run first. invalidate resets and hides both children, and each create method fills one child and
 * shows only it. setOffset and setVisible move or hide the header as a whole.
 */
package edu.iastate.MyState.modules.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.MediaStreamViewPager
import edu.iastate.MyState.modules.testing_center.view.WebcamView

import io.realm.RealmList

class LocationInfoHeaderView : CoordinatorLayout {

    private var locationMediaPager: MediaStreamViewPager? = null
    private var locationWebcam: WebcamView? = null

    /**
     * A null context throws here through !!.
     */
    constructor(context: Context?) : super(context!!) {
        sharedConstructor(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    fun sharedConstructor(context: Context?) {
        val inflater = LayoutInflater.from(context)

        // Inflating with this as root attaches the layout's children and returns this view, so the
        // cast below holds.
        val view = inflater.inflate(R.layout.location_info_header_view, this)
        val coordinatorLayout: CoordinatorLayout = view as CoordinatorLayout

        locationMediaPager = coordinatorLayout.findViewById(R.id.image_stream_pager)
        locationWebcam = coordinatorLayout.findViewById(R.id.location_webcam)
    }

    override fun invalidate() {
        super.invalidate()
        // The layout is inflated only if it has not been yet, so the children are never duplicated.
        if (locationMediaPager == null) sharedConstructor(context)

        locationMediaPager!!.invalidate()
        locationWebcam!!.resetWebcam()

        locationMediaPager!!.visibility = View.GONE
        locationWebcam!!.visibility = View.GONE
    }

    fun createImagePager(imageUrls: ArrayList<String>?) {
        locationMediaPager!!.setMedia(null, imageUrls)
        locationMediaPager!!.visibility = View.VISIBLE
        locationWebcam!!.visibility = View.GONE
    }

    fun createMediaPager(urlPrefix: String, videos: RealmList<String?>?, images: RealmList<String?>?) {
        val finalImages: MutableList<String> = mutableListOf()
        if (images != null) {
            for (url in images) {
                finalImages.add(urlPrefix + url)
            }
        }

        createMediaPager(videos?.let { ArrayList(it) }, finalImages)
    }

    fun createMediaPager(videos: List<String?>?, images: List<String?>?) {
        // filterNotNull drops null entries, while a null list is passed on as null.
        locationMediaPager!!.setMedia(videos?.filterNotNull(), images?.filterNotNull())
        locationMediaPager!!.visibility = View.VISIBLE
        locationWebcam!!.visibility = View.GONE
    }

    fun createWebcamView(url: String?) {
        locationWebcam!!.setWebcamUrl(url)
        locationWebcam!!.visibility = View.VISIBLE
        locationMediaPager!!.visibility = View.GONE
    }

    fun setOffset(offset: Int) {
        // The header must be in a CoordinatorLayout, or this cast throws.
        val layoutParams: CoordinatorLayout.LayoutParams = this.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.setMargins(0, offset, 0, 0)
        this.layoutParams = layoutParams

        // Each child gets its own copy of the LayoutParams without the top margin, so the offset
        // applies only once.
        locationMediaPager!!.layoutParams = CoordinatorLayout.LayoutParams(layoutParams).apply { topMargin = 0 }
        locationWebcam!!.layoutParams = CoordinatorLayout.LayoutParams(layoutParams).apply { topMargin = 0 }
    }

    fun setVisible(visible: Boolean) {
        // Hiding uses INVISIBLE, so the header keeps its space. The pager follows only when it is
        // not GONE, so a pager hidden by createWebcamView stays GONE. The webcam is left unchanged
        // and is hidden along with its parent.
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
        if (locationMediaPager!!.visibility != View.GONE) {
            locationMediaPager!!.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
        }
    }
}
