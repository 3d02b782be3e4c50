package edu.iastate.MyState.modules.photostream.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageRequest
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.photostream.model.Photo
import edu.iastate.MyState.util.VolleyUtil

import uk.co.senab.photoview.PhotoViewAttacher

/**
 * Full-screen view of one photo passed as a Serializable extra under PHOTO_KEY. Tapping the image
 * toggles the description panel and the action bar.
 */
class PhotostreamPopupActivity : AppCompatActivity(), PhotoViewAttacher.OnViewTapListener,
        Response.Listener<Bitmap?>, Response.ErrorListener {

    companion object {
        var PHOTO_KEY = "Photo key"
        private const val VOLLEY_PHOTOSTREAM_TAG = "Photostream"
    }

    var photo: Photo? = null
    var mainImageView: ImageView? = null
    var mainBitmap: Bitmap? = null
    var mainImageAttacher: PhotoViewAttacher? = null
    var temp: ColorDrawable? = null
    var photoInfoHolder: View? = null
    var photoDescriptionTextView: TextView? = null
    var infoIsUp = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
        Set a temporary color drawable
         */
        temp = ColorDrawable(ContextCompat.getColor(this, R.color.textColorPrimary))

        /*
        Set the background drawable
         */
        supportActionBar!!.setBackgroundDrawable(temp)

        /*
        Force the home button to show on ActionBar
         */
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        /*
        Set elevation to zero on ActionBar
         */
        supportActionBar!!.elevation = 0f

        /*
        Set inflated View on Super Class, in this case PhotostreamPopupActivity (this)
         */
        setContentView(R.layout.popup_photo)

        /*
        Get the extras of type Serializable from the Intent
        From those extras, store that data in a specific object type
         */
        val data = intent.getSerializableExtra(PHOTO_KEY)
        // The cast throws if the extra is missing or not a Photo, so the intent must carry a Photo
        // under PHOTO_KEY.
        photo = data as Photo

        /*
        Find and assign values for views in code
         */
        photoInfoHolder = findViewById(R.id.photo_info_holder)
        photoDescriptionTextView = findViewById(R.id.photo_description)
        mainImageView = findViewById<View>(R.id.main_image) as ImageView?
        if (mainImageView != null) {
            // Same toggle as onViewTap. infoIsUp starts true, so the first tap hides the info.
            mainImageView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (infoIsUp) {
                        hidePhotoInfo()
                    } else {
                        showPhotoInfo()
                    }
                }
            })
        }

        /*
        Call helper method to set text for current image
         */
        setPhotoInfo()

        /*
        Call helper method to show photo information
         */
        showPhotoInfo()

        /*
        Make the background most black
         */
        val colorDrawable = ColorDrawable(resources.getColor(R.color.black))
        // Replaces the drawable set at the start of onCreate, so the action bar ends up black.
        val actionBar = supportActionBar
        actionBar?.setBackgroundDrawable(colorDrawable)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        /*
        Inflate menu from resource
         */
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.photostream_popup, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        /*
        User selects "Share Photo" from options menu
         */
        if (R.id.photo_share_link == item.itemId) {
            // The shared link is built from photo.id. Selecting the item opens a browser chooser,
            // and the call still falls through to the default handling.
            linkToURL("http://gallery.example/photo/view/id/" + photo!!.id)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads imageMed through Volley with this activity as both listeners. Zero max width and
     * height leave the size unbounded, and RGB_565 uses 2 bytes per pixel instead of 4.
     */
    private fun getPhotoTask() {

        /*
        Define a variable for the progress bar found from XML by its ID
         */
        val progressBar = findViewById<View>(R.id.progress_bar)

        /*
        Set the progress bar visibility to "VISIBLE"
         */
        progressBar.visibility = View.VISIBLE

        /*
        Create a instance variable of the "ImageRequest" object from the parameter passed to the constructor
         */
        val imageRequest = ImageRequest(
                /*
                Grab the url to the image
                 */
                photo!!.imageMed,

                /*
                Successful request listener
                 */
                this,

                /*
                Stated the max width of the image (NOT REQUIRED)
                 */
                0, // maxWidth

                /*
                Stated the max height of the image (NOT REQUIRED)
                 */
                0, // maxHeight

                /*
                Set the decode configuration as RGB_565
                 */
                Bitmap.Config.RGB_565,

                /*
                Error listener
                 */
                this
        )

        /*
        Add the request to a volley instance queue to be made
         */
        VolleyUtil.getInstance()?.addToRequestQueue(imageRequest, VOLLEY_PHOTOSTREAM_TAG, this)
    }

    override fun onViewTap(view: View, x: Float, y: Float) {
        if (infoIsUp) {
            hidePhotoInfo()
        } else {
            showPhotoInfo()
        }
    }

    /**
     * Releases the attacher and recycles mainBitmap. mainBitmap is set only in onResponse, so it
     * stays null when Picasso alone filled the view.
     */
    override fun onDestroy() {
        super.onDestroy()

        /*
        Make sure the Photo attacher is clean and not null
         */
        if (mainImageAttacher != null) {
            mainImageAttacher!!.cleanup()
        }


        /*
        If mainBitmap is not null
         */
        if (mainBitmap != null) {
            /*
            Recycle the bitmap through memory
             */
            mainBitmap!!.recycle()
        }
    }

    /**
     * Set photo description information on holder
     */
    private fun setPhotoInfo() {
        val activity = this

        // Loads the medium image and falls back to the small one. A toast appears only when both
        // fail. The description is set right away, without waiting for either load.
        Picasso.get().load(photo!!.imageMed).into(mainImageView, object : Callback {
            override fun onSuccess() {
            }

            override fun onError(e: Exception) {
                Picasso.get().load(photo!!.imageSmall).into(mainImageView, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception) {
                        Log.e("Picasso", "Image could not be loaded")
                        Toast.makeText(activity,"Could not load Image", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        })

        /*
        Sets the text of the text view specified by "photo_description"
         */
        photoDescriptionTextView!!.text = photo!!.description
    }


    private fun linkToURL(URL: String) {
        /*
        View the photo on browser
         */
        val uri = Uri.parse(URL)
        val webIntent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(Intent.createChooser(webIntent, "Select Browser"))
    }

    private fun hidePhotoInfo() {
        if (infoIsUp) {
            val slideAnimation = AnimationUtils.loadAnimation(
                this,
                R.anim.slide_out_bottom
            )
            // fillAfter keeps the panel in its slid-out place. Only the animation moves it, since
            // its visibility is never changed.
            slideAnimation.fillAfter = true
            photoInfoHolder!!.startAnimation(slideAnimation)
            // The guard on infoIsUp keeps the slide from replaying when the panel is already
            // hidden.
            supportActionBar!!.hide()
            infoIsUp = false
        }
    }

    /**
     * The progress bar is hidden on every call, even when the info is already up and nothing else
     * happens.
     */
    private fun showPhotoInfo() {

        /*
        Get the progress bar
         */
        val progress = findViewById<View>(R.id.progress_bar)

        /*
        Set its visibility to be invis
         */
        progress.visibility = View.INVISIBLE

        /*
        Make sure the photo information is not already visible
         */
        if (!infoIsUp) {
            /*
            Load the sliding up animation
             */
            val slideAnimation = AnimationUtils.loadAnimation(
                this,
                R.anim.slide_in_bottom
            )

            /*
            Set the animation to stay on screen after end
             */
            slideAnimation.fillAfter = true

            /*
            Begin animation
             */
            photoInfoHolder!!.startAnimation(slideAnimation)

            /*
            Show the supportActionBar
             */
            supportActionBar!!.show()
            infoIsUp = true
        }
    }

    override fun onErrorResponse(volleyError: VolleyError) {
        /*
        Tell the user the photo request failed
         */
        Toast.makeText(this, "Sorry we could not load this photo.", Toast.LENGTH_LONG).show()
    }

    /**
     * bitmap may be null. It is stored for recycling in onDestroy and never drawn into the view
     * here.
     */
    override fun onResponse(bitmap: Bitmap?) {
        /*
        Set my main Bitmap
         */

        mainBitmap = bitmap

        /*
        Hide progress bar
         */
        val progress = findViewById<View>(R.id.progress_bar)

        /*
        Show the INVISIBLE -> Space is still held in activity!!!
         */
        progress.visibility = View.INVISIBLE

        /*
        Show the photo information
         */
        showPhotoInfo()
    }
}
