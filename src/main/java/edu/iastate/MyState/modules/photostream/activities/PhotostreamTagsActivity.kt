/*
 * Shows a two-column photo grid from a JSON array string and title passed in the launching
 * intent's "photoBundle" extra. It reports the chosen photo through shared preferences, not an
 * activity result. onCreate builds the grid and toolbar first, then parses the array, which fills
 * photos and swaps in a new adapter. A tap stores that photo's JSON and sets "backPressed" false
 * before finishing; back or the up button sets it true.
 */
package edu.iastate.MyState.modules.photostream.activities

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.modules.photostream.PhotostreamPhotoGridAdapter
import edu.iastate.MyState.modules.photostream.model.Photo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PhotostreamTagsActivity : AppCompatActivity() {


    var recyclerView: RecyclerView? = null
    var actionBar: ActionBar? = null
    var toolbar: Toolbar? = null
    /**
     * Backs both adapters; holds one Photo per array element that parsed, in array order.
     */
    protected var photos = ArrayList<Photo>()
    var photostreamPhotoGridAdapter: PhotostreamPhotoGridAdapter? = null
    /**
     * Raw parsed array; the click handler indexes it by grid position to store the photo's JSON.
     */
    protected var jsonPhotos: JSONArray? = null
    var key: Int = 0
    var prefs: SharedPreferences? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_photostream_tags)

        val intent = intent
        // Throws if the activity is started with no extras.
        val photoBundle = intent.extras !!.getBundle("photoBundle")
        // Must be set before any click or back press, since both use prefs!!.
        prefs = getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Grid and toolbar come before parsing because setUpAdapter needs recyclerView and the
        // title is set on supportActionBar.
        initRecyclerView()
        initActionBar()
        populatePhotosArray(photoBundle)
    }


    private fun populatePhotosArray(photoBundle: Bundle?) {
        // A missing key yields "", which JSONArray rejects, so the catch below runs and the grid
        // stays empty with no title set.
        val photosSting = photoBundle !!.getString("JSONArray", "")
        val title = photoBundle.getString("title", "")
        try {

            val array = JSONArray(photosSting)
            processTagPhotosJsonArray(array, title!!)

        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("JSON error", "Cannot parse json array")
        }

    }


    /**
     * Sets the toolbar background and an up arrow tinted with headerTextColorPrimary.
     */
    private fun initActionBar() {
        toolbar = findViewById(R.id.photostream_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar !!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.toolbar_background_color)))

        actionBar = supportActionBar
        actionBar!!.setHomeButtonEnabled(true)
        val upArrow =
            resources.getDrawable(R.drawable.ic_arrow_back_black_24dp)
        upArrow.setColorFilter(resources.getColor(R.color.headerTextColorPrimary), PorterDuff.Mode.SRC_ATOP)
        actionBar!!.setHomeAsUpIndicator(upArrow)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.photostream_detail_menu, menu)
        val item = menu.findItem(R.id.photo_share_menu_option)
        if (item != null) {
            val icon = item.icon
            // Tints the share icon to match the up arrow.
            icon?.setTint(resources.getColor(R.color.headerTextColorPrimary))
        }
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button goes through onBackPressed, so it also records backPressed = true.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }


    private fun processTagPhotosJsonArray(photosArray: JSONArray, title: String) {
        jsonPhotos = photosArray
        for (i in 0 until photosArray.length()) {
            // Per-element try: a malformed element is logged and skipped while the rest still
            // load.
            try {
                val photoJson = photosArray.getJSONObject(i)
                photos.add(Photo(photoJson))
            } catch (e: JSONException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e("Photo Grid", "Activity JSON Parsing error: " + e.message)
            }

        }

        setUpAdapter()
        if (title.isNotEmpty()) {
            supportActionBar !!.title = title
        } else {
            supportActionBar !!.title = ""
        }

    }

    /**
     * Shows an adapter over the still-empty list until setUpAdapter replaces it.
     */
    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.photostream_recyclerview)
        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        recyclerView?.setHasFixedSize(true)
        photostreamPhotoGridAdapter = PhotostreamPhotoGridAdapter(this, photos, 2.0)
        recyclerView?.adapter = photostreamPhotoGridAdapter
    }


    private fun setUpAdapter() {
        photostreamPhotoGridAdapter = PhotostreamPhotoGridAdapter(this, photos, 2.0)
        recyclerView!!.adapter = photostreamPhotoGridAdapter
        recyclerView!!.invalidate()


        photostreamPhotoGridAdapter!!.setOnItemClickListener(object : PhotostreamPhotoGridAdapter.OnItemClickListener {
            override fun onItemClick(view: View, photo: Photo, position: Int) {
                // Cleared before the lookup; if the lookup fails, nothing is stored and the
                // activity stays open.
                prefs!!.edit().putBoolean("backPressed", false).apply()
                val jsonObject: JSONObject
                try {
                    jsonObject = jsonPhotos!!.get(position) as JSONObject
                } catch (jsonException: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(jsonException)
                    Log.e("Could not parse", "Unable to recieve JSONObject from JSONArray")
                    return
                }

                // The selection is saved as the element's JSON text, then the activity closes with
                // the slide animation.
                prefs!!.edit().putString("photostream_tag_photo", jsonObject.toString()).apply()
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        })
    }


    override fun onBackPressed() {
        // Written before super.onBackPressed finishes the activity.
        prefs!!.edit().putBoolean("backPressed", true).apply()
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }




    companion object {

        private const val PHOTOSTREAM_VOLLEY_TAG = "photostream"
    }
}
