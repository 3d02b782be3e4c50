/*
 * Feeds a RecyclerView grid of square photo tiles from a growable list of Photo objects. Each bind
 * uses the medium image when screenDivider is 2.0 and the small image otherwise. It first tries
 * Picasso's offline cache, then falls back to a network load that fades the tile in. Each tile's
 * side is the display width in pixels divided by screenDivider, applied to both the background and
 * the card. addPhotos appends to the same list that getItemCount reads, and taps go to the
 * listener set through setOnItemClickListener, if one is set.
 */
package edu.iastate.MyState.modules.photostream

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.photostream.model.Photo

/**
 * photos is extended in place by addPhotos, and screenDivider is the number the screen width is
 * divided by to get each tile's side.
 */
class PhotostreamPhotoGridAdapter(val ctx: Activity, private var photos: MutableList<Photo>,
                                       private val screenDivider:Double) :
    RecyclerView.Adapter<PhotostreamPhotoGridAdapter.ViewHolder>() {

    /**
     * Receives the tapped view, the Photo at the bound position and that position.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, photo: Photo, position: Int)
    }

    /**
     * onBindViewHolder only adds to this list, skipping holders it already contains, so each bound
     * holder appears once.
     */
    var viewHolders: MutableList<ViewHolder>
    /**
     * When true, onBindViewHolder indexes photos by position modulo the list size.
     */
    var isAllPhotosFound = false
    /**
     * Stays null until setOnItemClickListener is called, and taps do nothing while it is null.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    init {
        /*
        Basic Initialization
         */
        viewHolders = mutableListOf()
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = mItemClickListener
    }

    /**
     * Holds the tile's image, plus the card and background layouts whose sizes are reset on every
     * bind.
     */
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /*
        Declare a image and an image holder
         */
        var image: ImageView = v.findViewById(R.id.image)
        var cardView: CardView = v.findViewById(R.id.container)
        var background: RelativeLayout = v.findViewById(R.id.background)
    }

    /**
     * This method inflates the layout from the xml document into the java code
     *
     * @param parent - Head View Group
     * @param viewType - Basic definition
     * @return - Returns default View Holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        /*
        Inflates a layout called "view_photostream_listed_image" into the XML
         */
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_photostream_listed_image, parent, false)

        /*
        Returns the view inflated from "view_photostream_listed_image"
         */
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        /*
        Remember each holder that has been bound
         */
        if(!viewHolders.contains(holder))
            viewHolders.add(holder)

        val image = holder.image
        val imageMed = if (!isAllPhotosFound){
            if(screenDivider == 2.0)
                photos[position].imageMed
            else
                photos[position].imageSmall
        }
        else{

            if(screenDivider == 2.0)
                photos[position%photos.size].imageMed
            else
                photos[position%photos.size].imageSmall
        }
        // This first attempt reads only Picasso's cache through NetworkPolicy.OFFLINE, so a cached
        // tile appears at once without animation.
        Picasso.get().load(imageMed).networkPolicy(NetworkPolicy.OFFLINE).into(image,object: Callback {
            override fun onSuccess() {
                image.visibility = View.VISIBLE
            }

            override fun onError(e: Exception) {
                // On a cache miss the same URL is loaded with the default network policy, and only
                // this path fades the tile in.
                Picasso.get().load(imageMed).into(image, object : Callback {
                    override fun onSuccess() {
                        image.visibility = View.VISIBLE
                        val animation = AnimationUtils.loadAnimation(ctx,R.anim.fade_in)
                        image.startAnimation(animation)
                    }

                    override fun onError(e: Exception) {
                        Log.e("Picasso", "Image could not be loaded")
                    }
                })
            }
        })



        ctx.resources.getDimension(R.dimen.border_thin)

        /*
        Sets the absolute width and height of each grid entry relative to the screen size
         */
        val pictureWidth = getPictureWidth()
        // The background and the card both get the same square size; for example, a
        // 1080-pixel-wide display with screenDivider 3.0 gives 360 by 360 tiles.
        val frameLayoutParams = FrameLayout.LayoutParams(pictureWidth, pictureWidth)

        frameLayoutParams.gravity = Gravity.CENTER
        holder.background.layoutParams = frameLayoutParams

        val rlParams = RelativeLayout.LayoutParams(pictureWidth, pictureWidth)
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        holder.cardView.layoutParams = rlParams

        holder.cardView.cardElevation = 0f
        holder.cardView.radius = 0f
        holder.image.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                if (mOnItemClickListener != null) {
                    // position is the value captured when this holder was bound, and it selects
                    // the Photo passed to the listener.
                    mOnItemClickListener!!.onItemClick(view, photos[position], position)
                }
            }

        })
    }

    /**
     * Reads the default display's width on every call, and toInt truncates the quotient, so 1000 /
     * 3.0 gives 333.
     */
    private fun getPictureWidth(): Int {
        val metrics = DisplayMetrics()
        val winMgr: WindowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        winMgr.defaultDisplay.getMetrics(metrics)
        return (metrics.widthPixels / screenDivider).toInt()
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    /**
     * Only the new range starting at the old size is notified, so existing tiles are not rebound;
     * an empty list notifies a zero-length range.
     */
    fun addPhotos(photoList: List<Photo>) {

        /*
        Request the size of photos before adding photos
         */
        val oldSize = photos.size

        /*
        Append the new photos to the list
         */
        photos.addAll(photoList)

        /*
        Notify Adapter to add items to list
         */
        notifyItemRangeInserted(oldSize, photoList.size)
    }

    /**
     * Ids equal positions, so appending at the end leaves existing ids unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
