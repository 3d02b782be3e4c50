/*
 * Shows a campus location's title, description and photo, tied to a map marker. setLocation fills
 * the texts and queues a Volley image request with this view as its listener. onResponse then sets
 * the bitmap and refreshes the marker's info window.
 */
package edu.iastate.MyState.modules.map.view

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageRequest
import com.google.android.gms.maps.model.Marker

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.VolleyUtil

class ExpandedInfoView(context: Context) : RelativeLayout(context), Response.Listener<Bitmap>, Response.ErrorListener {
    var title: TextView
    var desc: TextView
    var image: ImageView
    var marker: Marker? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_art_info, this)

        title = findViewById(R.id.art_title)
        desc = findViewById(R.id.art_description)
        image = findViewById(R.id.art_image)
    }

    fun setLocation(location: CampusLocation, marker: Marker?) {
        this.marker = marker
        title.text = location.title
        desc.text = location.description

        // The photo path is appended to a fixed host (replaced by the mystate.server setting when
        // set), so photoUrl must start with a slash or a path separator.
        val request = ImageRequest(RemoteConfigManager.serverUrl("http://campus-app.example" + location.photoUrl),
                this, image.width, image.height, Bitmap.Config.ARGB_8888, this)

        // If getInstance() returns null, the request is never queued. Before layout the image size
        // is zero, so Volley decodes the photo without scaling.
        VolleyUtil.getInstance()?.addToRequestQueue(request, "expanded info", context)
    }

    override fun onResponse(bitmap: Bitmap) {
        image.setImageBitmap(bitmap)
        // A shown info window is a static snapshot, so it is shown again to redraw with the new
        // bitmap; a hidden one stays hidden.
        if (marker?.isInfoWindowShown == true) {
            marker?.showInfoWindow()
        }
    }

    override fun onErrorResponse(volleyError: VolleyError) {

    }
}
