/*
 * Shows one photostream photo on a detail screen with a collapsing toolbar, a header image, detail
 * rows, tag rows and a grid of more photos by the same creator. onCreate takes the photo from the
 * launching intent and needs it to be non-null, because nearly every later step dereferences it
 * with !!. Two requests go through the same "photostream"/"photostream.api" remote-config
 * pipeline: one fills the creator grid, and the other fetches a tag's photos and opens the tags
 * activity. To move to another photo, the screen finishes itself and starts a fresh instance with
 * a new "photoBundle". Shared preferences hold the dashboard background URL, a tag photo JSON
 * string read by remake, and a back-press flag read by onResume.
 */
package edu.iastate.MyState.modules.photostream.activities

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.popup.MyStatePopup
import edu.iastate.MyState.application.activities.popup.PopupActivity
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.photostream.PhotostreamPhotoGridAdapter
import edu.iastate.MyState.modules.photostream.model.Photo
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeAPI
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PhotostreamDetailActivity : AppCompatActivity() {
    /**
     * processMoreFromPhotosJsonArray appends to this list and then hands it to a new grid adapter,
     * so every successful creator request adds to the photos already held here.
     */
    var morefromPhotoList = ArrayList<Photo>()
    var toolbar: Toolbar? = null
    private var fab: FloatingActionButton? = null
    /**
     * Set once in onCreate from the intent extras and dereferenced with !! almost everywhere, so
     * it must be non-null before initializeViews runs.
     */
    var photo:Photo? = null
    private var actionBar: ActionBar? = null
    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbarLayout: CollapsingToolbarLayout? = null
    private var header: ImageView ?= null
    private var morePhotos: TextView? = null
    private var description: TextView? = null
    var recyclerView: RecyclerView? = null
    /**
     * Holds the action bar background drawable last built by setAlpha.
     */
    var temp: ColorDrawable? = null
    var adapter: PhotostreamPhotoGridAdapter ?= null
    private var submittedBy: ListItemView? = null
    private var submittedOn: ListItemView? = null
    private var views: ListItemView? = null
    var prefs: SharedPreferences ?= null
    var context:Context ?= null
    /**
     * startTagsActivity sets this, so the next onResume rebuilds the screen through remake.
     */
    var fromTags = false
    private var statusBarBackground: View? = null
    /**
     * The animation that scrolls down to the creator grid; dispatchTouchEvent cancels it when the
     * user touches the screen.
     */
    var autoScroller: ObjectAnimator? = null
    var overallScroll = 0
    /**
     * Set to true when the grid is filled, and set to false by the offset listener on any offset
     * other than fully collapsed. After that, auto-scroll does not start again until the grid is
     * filled again.
     */
    var scrollToBottom = false
    /**
     * Assigned at the top of onCreate, before either request can read it.
     */
    lateinit var remoteConfigManager: RemoteConfigManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_photostream_photo_detail)
        remoteConfigManager = RemoteConfigManager.getInstance(this)
        // Two launch formats are accepted: a "photoBundle" extra holding a serialized Photo under
        // "photo", as built by remake and startNewDetailPage, or navigation arguments read through
        // PhotostreamDetailActivityArgs. If neither supplies a photo, it stays null and the !!
        // calls below throw.
        if (photo == null) {
            if (intent.extras != null) {
                if (intent.extras!!.containsKey("photoBundle")){
                    val b = intent.extras!!.getBundle("photoBundle")!!
                    if (b.containsKey("photo")) {
                        photo = b.getSerializable("photo") as Photo?
                    }
                } else { // NavArgs
                    val args = PhotostreamDetailActivityArgs.fromBundle(intent.extras!!)
                    photo = args.image
                }
            }
        }
        // Keeps the application context, which is used later for toasts, the grid layout manager
        // and the creator request.
        context = applicationContext
        // This preferences file name must match the one used in setAsDashboardBG, because both
        // read and write the same keys.
        prefs = this.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

        // Order matters here. initializeViews must run before setupHeaderView and setUpFab,
        // because those dereference header and fab. setAlpha relies on the support action bar
        // installed by setUpActionBar, which runs only when the title is non-null.
        initializeViews()
        setupHeaderView()
        photo!!.title?.let { setUpActionBar(it) }
        collapsingToolbarLayout!!.title = photo!!.title
        collapsingToolbarLayout!!.setExpandedTitleColor(this.resources.getColor(R.color.white))
        collapsingToolbarLayout!!.setCollapsedTitleTextColor(this.resources.getColor(R.color.headerTextColorPrimary))
        collapsingToolbarLayout!!.contentScrim = ColorDrawable(
            ContextCompat.getColor(this, R.color.colorSurface)
        )
        setUpFab()
        // An alpha of 0 makes the cardinal action bar background fully transparent, so the
        // expanded header image shows through.
        setAlpha(0)
        inflateTagsAndMoreFrom()
        // Reading this property runs its getter, which starts the creator request; the value
        // itself is Unit and is discarded.
        moreByAuthorPhotoData
        // Must be assigned before the request's success path reaches
        // processMoreFromPhotosJsonArray, which dereferences it with !!.
        recyclerView = findViewById(R.id.more_from_grid)
    }

    /**
     * Alpha runs from 0, which is transparent, to 255, which is opaque. A new drawable is built on
     * each call instead of changing the shared one.
     */
    private fun setAlpha(value: Int) {
        temp = ColorDrawable(
            ContextCompat.getColor(
                this,
                R.color.myStateCardinal
            )
        )
        temp!!.alpha = value
        supportActionBar!!.setBackgroundDrawable(temp)
    }

    private fun setUpFab() {
        // Keeps a reference to the activity so the click lambda can pass it to the popup as its
        // host.
        val activity: PhotostreamDetailActivity = this
            fab!!.setOnClickListener {setAsDashboardBG(activity)}
    }

    private fun setUpActionBar(title: String) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    R.color.myStateCardinal
                )
            )
        )
        actionBar = supportActionBar
        actionBar!!.setHomeButtonEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        if (toolbar != null) {
            // The tint is applied in a posted runnable, after the toolbar has handled its pending
            // work. The !! assumes the up navigation icon is set by then.
            toolbar!!.post(Runnable {
                toolbar?.navigationIcon!!.setColorFilter(
                    this@PhotostreamDetailActivity.resources.getColor(R.color.colorOnSurface),
                    PorterDuff.Mode.SRC_ATOP
                )
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.photostream_detail_menu, menu)
        val photo_share = menu.findItem(R.id.photo_share_menu_option)
        val icon = photo_share.icon
        if (icon != null) {
            DrawableCompat.wrap(icon)
            // Tints the share icon with the surface foreground colour so it matches the tinted
            // navigation icon.
            DrawableCompat.setTint(icon, ContextCompat.getColor(this, R.color.colorOnSurface))
            menu.findItem(R.id.photo_share_menu_option).icon = icon
        }
        super.onCreateOptionsMenu(menu)
        return true
    }

    /** share button  */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The share intent carries the title as the subject and the web page URL as the text. Any
        // other item, including home/up, goes on to the superclass.
        if (item.itemId == R.id.photo_share_menu_option) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, photo!!.title)
            intent.putExtra(Intent.EXTRA_TEXT, photo!!.webPageURL)
            startActivity(Intent.createChooser(intent, "Share Photo Link"))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // While onBackPressed's stored flag is true, the tag-return rebuild below is skipped.
        if (prefs!!.getBoolean("backPressed", false)) {
            return
        }
        // fromTags means the tags activity was opened from this screen, so coming back restarts
        // the screen with the photo stored under "photostream_tag_photo".
        if (fromTags) {
            remake()
        }
    }

    private fun remake() {
        // A missing or empty string means there is nothing to show, so the current screen stays as
        // it is.
        val photoJSONObjectString = prefs!!.getString("photostream_tag_photo", "")
        if (photoJSONObjectString.isNullOrEmpty()) {
            return
        }
        var newPhotoObj: JSONObject? = null
        try {
            // A malformed string throws here; the exception is recorded and the restart still
            // goes ahead with a null photo.
            newPhotoObj = JSONObject(photoJSONObjectString)
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("Not parsable", "Could not parse string to JSON")
        }
        // Uses the same restart pattern as startNewDetailPage: the bundle layout matches what
        // onCreate reads, and finish comes before startActivity, so this instance is replaced
        // rather than stacked.
        val refreshMe = Intent(this, PhotostreamDetailActivity::class.java)
        val pBundle = Bundle()
        val newPhoto = if (newPhotoObj != null) Photo(newPhotoObj) else null
        pBundle.putSerializable("photo", newPhoto)
        refreshMe.putExtra("photoBundle", pBundle)
        finish()
        startActivity(refreshMe)
    }

    /**
     * Asks the user whether to set this photo as the Dashboard background,
     * or to remove it if it is already the current background.
     * The medium image URL is stored in the dashboard header preference.
     */
    private fun setAsDashboardBG(activity: PhotostreamDetailActivity) {
        if (photo != null) {
            val prefs = getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
            // If the stored URL equals this photo's medium image URL, the popup offers to remove
            // it. Any other stored value, including the default, leads to the prompt to set it.
            val currentBG = prefs.getString("dashboard header preference key", "")
            val padding = OnboardingTools.convertDpToPx(20, baseContext)
            val textView = TextView(baseContext)
            val lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textView.layoutParams = lp
            textView.setPadding(padding, padding, padding, padding)
            val myStatePopup: MyStatePopup
            if (currentBG != photo!!.imageMed) {
                myStatePopup = MyStatePopup(
                    "Dashboard background",
                    "Would you like to set this photo as your Dashboard background?",
                    activity
                )
                myStatePopup.setNeutralButton("No") { myStatePopup.closePopup() }
                myStatePopup.setPositiveButton(
                    "Yes"
                ) {
                    // apply writes the preference in the background, so the popup closes and the
                    // toast shows without waiting for the disk.
                    getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                        .edit()
                        .putString("dashboard header preference key", photo!!.imageMed)
                        .apply()
                    myStatePopup.closePopup()
                    Toast.makeText(context, "Dashboard background set!", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                myStatePopup = MyStatePopup(
                    "Dashboard background",
                    "Remove photo from Dashboard?",
                    activity
                )
                myStatePopup.setNeutralButton("No") { myStatePopup.closePopup() }
                myStatePopup.setPositiveButton("Yes") {
                    getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                        .edit()
                        .putString("dashboard header preference key", "")
                        .apply()
                    myStatePopup.closePopup()
                    Toast.makeText(context, "Dashboard background removed", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            PopupActivity.popup(this, myStatePopup, true)
        } else {
            Toast.makeText(
                this,
                "There was an error using this photo, please try again.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A property whose getter starts the creator request every time it is read. That is how both
     * onCreate and the retry button trigger it.
     */
    val moreByAuthorPhotoData: Unit
        get() {
            val pipeline: ArrayList<String> = ArrayList()
            pipeline.add("photostream")
            pipeline.add("photostream.api")
            remoteConfigManager.getConfig(pipeline, object : RemoteConfigManager.RemoteConfigCallback {
                override fun onSuccess(remoteConfig: Any?, isDownloaded: Boolean) {
                    // The config returned for this pipeline is assumed to be an
                    // ISURemoteConfigTypeAPI; any other type fails the cast and throws.
                    val photoStreamRemoteConfigAPI: ISURemoteConfigTypeAPI = remoteConfig as ISURemoteConfigTypeAPI
                    Log.d("photostreamrequest",photoStreamRemoteConfigAPI.toString())

                    // Order code 0 gives the "random" order with the fixed "0,30" limit, and
                    // submitted_by narrows the request to this photo's creator id.
                    val photoGridParams: HashMap<String, Any> = photoOrderParams(0)
                    photoGridParams["submitted_by"] = photo!!.creatorId.toString()

                    photoStreamRemoteConfigAPI.request(
                        photoGridParams,
                        context,
                        "photostream",
                        object: ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {
                            override fun onSuccess(result: String) {
                                try {
                                    val photosArray = JSONArray(result)
                                    processMoreFromPhotosJsonArray(photosArray)
                                    // Hides the no-internet container, in case an earlier failure
                                    // showed it, once the grid has been built.
                                    handleRefresh()
                                } catch (j: JSONException) {
                                    // A reply that is not a JSON array is only recorded; no error
                                    // view or retry is shown.
                                    FirebaseCrashlytics.getInstance().recordException(j)
                                }
                            }

                            // Both error overloads show the retry container.
                            override fun onError() {
                                handleNoInternetMoreFrom()
                            }

                            override fun onError(result:String) {
                                handleNoInternetMoreFrom()
                            }

                        }
                    )
                }

                // A config failure does nothing, so the grid stays empty with no retry offered.
                override fun onError() {
                }

            })
        }

    internal fun processMoreFromPhotosJsonArray(photosArray: JSONArray) {
        Log.i("Photostream", "gridview data array size: " + photosArray.length())
        // A bad element is logged, recorded and skipped, and the remaining photos are still added.
        for (i in 0 until photosArray.length()) {
            try {
                val obj = photosArray.getJSONObject(i)
                val m_photo = Photo(obj)
                morefromPhotoList.add(m_photo)
            } catch (j: JSONException) {
                Log.e("Photo Grid", "Activity JSON Parsing error: " + j.message)
                FirebaseCrashlytics.getInstance().recordException(j)
            }
        }
        adapter = PhotostreamPhotoGridAdapter(
            this, morefromPhotoList, 3.5
        )
        // The grid uses three columns; the auto-scroll estimate below divides by the same 3.
        recyclerView!!.layoutManager = GridLayoutManager(context, 3)
        recyclerView!!.adapter = adapter
        // Tapping a grid photo replaces this screen with a new one for that photo.
        adapter!!.setOnItemClickListener(object : PhotostreamPhotoGridAdapter.OnItemClickListener {
            override fun onItemClick(view: View, image: Photo, position: Int) {
                startNewDetailPage(image)
            }
        })

        //scroll view to see more_from_list pictures
        val scroll: NestedScrollView = findViewById(R.id.nested_scrollview)
        val divider: View = findViewById(R.id.bottom_shadow)
        val lm = recyclerView!!.layoutManager!!
        // Auto-measure lets the grid take the height of its content inside the nested scroll view.
        lm.isAutoMeasureEnabled = true
        scrollToBottom = true
        val listener: AppBarLayout.OnOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int){
                // newAlpha is the fraction of the app bar collapse. With totalScrollRange 600 and
                // offset -100, newAlpha is about 0.167 and the divider alpha is 0.7 − 0.5 = 0.2.
                // The divider alpha reaches 0 at an offset of 140.
                val offset = Math.abs(verticalOffset).toFloat()
                val newAlpha: Float = offset / layout.totalScrollRange
                divider.alpha = 0.7f - (newAlpha * 3)
                // The app bar is fully collapsed when the absolute offset equals totalScrollRange.
                if (Math.abs(verticalOffset) - layout.totalScrollRange == 0){
                    if (recyclerView!!.getChildAt(0) == null) return
                    val item = recyclerView!!.layoutManager!!.getChildAt(0)!!
                    val h = item.measuredHeight
                    // Estimates the grid height as the first child's height times the number of
                    // rows. For example, 300 px children and 30 items give 300 × 30 / 3 = 3000 px,
                    // which is added to the current scrollY.
                    val scrollY = h * adapter!!.itemCount / 3f
                    if (scrollToBottom) {
                        // do auto scroller to more_from_list section
                        autoScroller = ObjectAnimator.ofInt(scroll, "scrollY", scroll.scrollY + scrollY.toInt()).setDuration(1500)
                        autoScroller!!.start()
                    }
                } else {
                    scrollToBottom = false
                }
            }
        }
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch stops a running auto-scroll, so it does not fight the user's gesture; the
        // event is still dispatched as usual.
        if (autoScroller != null) {
            if (autoScroller!!.isRunning) {
                autoScroller!!.cancel()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun startNewDetailPage(image: Photo) {
        // Logs the current photo's title, not the title of the photo that was tapped.
        Log.d("Photostream", "onClick: " + photo!!.title)
        val refreshMe = Intent(this, PhotostreamDetailActivity::class.java)
        val pBundle = Bundle()
        pBundle.putSerializable("photo", image)
        refreshMe.putExtra("photoBundle", pBundle)
        // finish comes before startActivity, so the back stack holds one detail screen rather than
        // a chain of them.
        finish()
        startActivity(refreshMe)
    }

    private fun initializeViews() {
        header = findViewById(R.id.header)
        description = findViewById(R.id.photo_desc)
        appBarLayout = findViewById(R.id.app_bar_layout)
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar)
        fab = findViewById(R.id.fab)
        submittedBy = findViewById(R.id.submitted_by)
        submittedOn = findViewById(R.id.submitted_on)
        views = findViewById(R.id.views)
        morePhotos = findViewById(R.id.more_photos)
        // Reads photo, so this method depends on onCreate having resolved it.
        morePhotos?.text = "Photos by " + photo!!.creator
    }

    override fun onStart() {
        super.onStart()
        // onCreate has already called setupHeaderView, so on the first start the image load and
        // click listener are set up twice; later starts refresh them and the detail rows.
        setupHeaderView()
        inflatePhotoDetails()
    }

    private fun loadHeaderImage() {
        // Tries the medium image first, then the small image, and shows a toast only if both loads
        // fail.
        Picasso.get().load(photo!!.imageMed)
            .into(header, object : Callback {
                override fun onSuccess() {}
                override fun onError(e: Exception) {
                    //on error, try loading the smaller image
                    Picasso.get().load(photo!!.imageSmall)
                        .into(header, object : Callback {
                            override fun onSuccess() {}
                            override fun onError(e: Exception) {
                                Log.e("Picasso", "Image could not be loaded")
                                Toast.makeText(
                                    context,
                                    "Could not load header image :(",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        })
                }
            })
    }

    private fun setupHeaderView() {
        val finalContext: Context = this
        loadHeaderImage()
        // Tapping the header opens the full-photo popup for the current photo.
        header!!.setOnClickListener(goToFullPhoto(finalContext))
    }

    private fun inflatePhotoDetails() {
        // Each row's rightObject is cast to TextView; if it is any other type, the cast throws
        // ClassCastException.
        var textView = submittedBy!!.rightObject as TextView
        textView.text = photo!!.creator
        textView.textSize = 18f
        textView = submittedOn!!.rightObject as TextView
        textView.text = photo!!.dateTaken
        textView.textSize = 18f
        textView = views!!.rightObject as TextView
        textView.text = photo!!.viewCount.toString() + ""
        textView.textSize = 18f
        description!!.text = photo!!.description
    }

    private fun inflateTagsAndMoreFrom() {
        val tagList = findViewById<LinearLayout>(R.id.view_tag_list)
        // Builds one row per tag; a photo with no tags adds no rows.
        for (i in 0 until photo!!.tags.size) {
            val listItem = ListItemView(this)
            listItem.setPrimaryText(photo!!.tags[i].name)
            listItem.setPrimaryTextColor(this.resources.getColor(R.color.grey_hard))
            listItem.setBackgroundColor(this.resources.getColor(R.color.colorHeader))
            listItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    Log.d("photogridfrag", "clicked")
                    // The tag id is passed as a string to getPhotoListVolleyRequest, where it
                    // arrives as photosURL and becomes the "tags" parameter.
                    launchPhotoGridFrag(
                        photo!!.tags[i].id.toString() + "", photo!!
                            .tags[i].name
                    )
                }
            })
            tagList.addView(listItem)
        }
    }

    private fun launchPhotoGridFrag(tagID: String, tagName: String) {
        getPhotoListVolleyRequest(tagID, tagName)
    }

    fun getPhotoListVolleyRequest(photosURL: String, title: String) {
        val pipeline: ArrayList<String> = ArrayList()
        pipeline.add("photostream")
        pipeline.add("photostream.api")
        remoteConfigManager.getConfig(pipeline, object : RemoteConfigManager.RemoteConfigCallback {
            override fun onSuccess(remoteConfig: Any?, isDownloaded: Boolean) {
                val photoStreamRemoteConfigAPI: ISURemoteConfigTypeAPI = remoteConfig as ISURemoteConfigTypeAPI
                Log.d("tagobject",photoStreamRemoteConfigAPI.toString())

                // Uses the same random order and limit as the creator request, with "tags" in
                // place of submitted_by.
                val photoGridParams: HashMap<String, Any> = photoOrderParams(0)
                photoGridParams["tags"] = photosURL

                photoStreamRemoteConfigAPI.request(
                    photoGridParams,
                    applicationContext,
                    "photoStream",
                    object : ISURemoteConfigTypeAPI.RemoteConfigAPIRequestCallback {

                        override fun onSuccess(result: String) {
                            try {
                                val photosArray = JSONArray(result)
                                Log.d("photosArray",photosArray.toString())
                                // On success the tags activity opens with the parsed array and the
                                // tag name as its title.
                                startTagsActivity(photosArray, title)
                            } catch (j: JSONException) {
                                // A reply that cannot be parsed is logged raw and recorded, and no
                                // message is shown to the user.
                                Log.d("photosArray", result)
                                FirebaseCrashlytics.getInstance().recordException(j)
                            }
                        }

                        override fun onError() {
                            handleNoInternetTags()
                        }

                        override fun onError(result: String) {
                            handleNoInternetTags()
                        }
                    }
                )
            }

            // A config failure is silent, so tapping the tag appears to do nothing.
            override fun onError() {
            }
        })
    }

    /**
     * Maps an order code to an order string while the limit stays fixed. For example, code 3 gives
     * "views_desc", and an unknown code such as 9 falls back to "random".
     */
    internal fun photoOrderParams(orderCode: Int): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()
        params["limit"] = "0,30"
        when (orderCode) {
            0 -> params["order"] = "random"
            1 -> params["order"] = "date_desc"
            2 -> params["order"] = "date_asc"
            3 -> params["order"] = "views_desc"
            4 -> params["order"] = "views_asc"
            5 -> params["order"] = "rate_desc"
            6 -> params["order"] = "rate_asc"
            else -> params["order"] = "random"
        }
        return params
    }

    internal fun startTagsActivity(photosArray: JSONArray, title: String) {
        // Set before the activity starts, so that onResume runs remake when the user returns here.
        fromTags = true

        val intent = Intent(this, PhotostreamTagsActivity::class.java)
        val pBundle = Bundle()

        // The array is passed as a string under the same "photoBundle" extra name, but this bundle
        // holds "JSONArray" and "title" instead of a photo.
        pBundle.putString("JSONArray", photosArray.toString())
        pBundle.putString("title", title)

        intent.putExtra("photoBundle", pBundle)
        startActivity(intent)

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun goToFullPhoto(finalContext: Context): View.OnClickListener {
        return View.OnClickListener {
            val mPopupIntent = Intent(finalContext, PhotostreamPopupActivity::class.java)
            // Passes the current photo under PhotostreamPopupActivity.PHOTO_KEY; it is read when
            // the header is clicked, not when the listener is built.
            mPopupIntent.putExtra(PhotostreamPopupActivity.PHOTO_KEY, photo)
            finalContext.startActivity(mPopupIntent)
        }
    }

    internal fun handleNoInternetTags() {
        // Tag failures show only a toast; no retry view is shown.
        Toast.makeText(
            context,
            "Could not load Tags. Please check internet connection",
            Toast.LENGTH_SHORT
        )
            .show()
    }

    internal fun handleNoInternetMoreFrom() {
        val noInternetContainer =
            findViewById<LinearLayout>(R.id.no_internet_container)
        val retryBtn = findViewById<Button>(R.id.retryNet)
        noInternetContainer.visibility = View.VISIBLE
        // The retry button reads the property again, which starts a new creator request. On
        // success, handleRefresh hides the container.
        retryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                moreByAuthorPhotoData
            }
        })
    }

    internal fun handleRefresh() {
        val noInternetContainer =
            findViewById<LinearLayout>(R.id.no_internet_container)
        noInternetContainer.visibility = View.GONE
    }

    override fun onBackPressed() {
        // The flag is kept in preferences, so while it stays true, the onResume check in any later
        // instance of this screen skips the tag rebuild.
        prefs!!.edit().putBoolean("backPressed", true).apply()
        super.onBackPressed()
        // Plays the reverse of the slide used by startTagsActivity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    companion object {
        const val PHOTO_GRID_ACTIVITY_VOLLEY_TAG = "photo grid activity"
    }
}
