/*
 * A RecyclerView adapter that shows photo categories as a two-column grid of cards, each sized
 * from half the screen width. It keeps each bound holder in a shared list indexed by position, so
 * the owning fragment can later call updateImage for a position. updateImage fetches the image
 * with Picasso into that holder, or flags the fragment to reload if no holder is bound. Load
 * failures are tracked per position and shown as a retry message when the row is bound.
 */
package edu.iastate.MyState.modules.photostream

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.photostream.fragments.PhotostreamFragment

/**
 * viewHolders is written by position, so it must already have one slot per category before
 * binding, and init sizes failedInternetLoading to match it.
 */
class PhotostreamGridAdapter(private val ctx: PhotostreamFragment, private var photoCategories: List<String>, var viewHolders: ArrayList<ViewHolder?>) :
    RecyclerView.Adapter<PhotostreamGridAdapter.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null
    var failedInternetLoading: MutableList<Boolean> = ArrayList()

    interface OnItemClickListener {
        fun onItemClick(view: View?, category: String?, position: Int)
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = mItemClickListener
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var loading = false
        var categoryImage: ImageView = v.findViewById(R.id.categoryImage)
        var category: TextView = v.findViewById(R.id.category)
        var progressBar: ProgressBar = v.findViewById(R.id.item_loading)
        var background: RelativeLayout = v.findViewById(R.id.background)
        var cardView: CardView = v.findViewById(R.id.container)
        var noInternetText: TextView = v.findViewById(R.id.text)
        var tryAgain: Button = v.findViewById(R.id.retryNet)

    }
    init {
        // one load-failure flag per view holder
        for (viewHolder in viewHolders) {
            failedInternetLoading.add(false)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_photostream_category, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.category.text = photoCategories[position]

        holder.background.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onItemClick(v, photoCategories[position], position)
                    ctx.analytics?.reportSelectContent("photostream_category", photoCategories[position])
                }
            }
        })

        val mAct = ctx.requireActivity()

        var baseScaleWidth = mAct.resources.getDimension(R.dimen.popup_mystate_padding).toInt()
        val heightPadding = mAct.resources.getDimension(R.dimen.photostream_category_height_padding).toInt()

        // Sizes follow pictureWidth: on a 1080-pixel-wide screen it is 540, so with a
        // heightPadding of 20 the background is 520 by 560, and with a padding dimension of 40 the
        // card is a centred 500 by 500 square.
        val pictureWidth = pictureWidth

        val imageParams = FrameLayout.LayoutParams(
            pictureWidth - heightPadding,
            pictureWidth + heightPadding
        )

        holder.background.layoutParams = imageParams

        baseScaleWidth = pictureWidth - baseScaleWidth

        val containerParams = RelativeLayout.LayoutParams(baseScaleWidth, baseScaleWidth)
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        holder.cardView.layoutParams = containerParams
        holder.cardView.radius = 15f

        // A recycled holder may still sit in its old slot. Clearing that slot keeps updateImage
        // from drawing another position's image into it, and storing the holder at its new
        // position lets later updates find it.
        val oldIndex = viewHolders.indexOf(holder)
        if (oldIndex != position) {
            if (oldIndex != -1) {
                viewHolders[oldIndex] = null
            }
            viewHolders[position] = holder
        }

        // While the fragment says images are still needed, every bind asks it to load the image
        // for this position.
        if (ctx.needsImageLoading) {
            ctx.loadImageIntoCategory(ctx.categoryArrayFromInt(position), position)
        }

        // A position whose last load failed shows the retry message instead of the spinner.
        // Binding the last position hands control to the fragment's reloadHelper.
        if (failedInternetLoading[position]) {
            holder.progressBar.visibility = View.INVISIBLE
            holder.noInternetText.visibility = View.VISIBLE
            holder.tryAgain.visibility = View.VISIBLE

            if (position == itemCount - 1) {
                ctx.reloadHelper()
            }
        }
    }

    /**
     * Half of the default display's width in pixels, read from the fragment's activity on each
     * call.
     */
    private val pictureWidth: Int
        get() {
            val displaymetrics = DisplayMetrics()
            val wm = ctx.activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(displaymetrics)
            return displaymetrics.widthPixels / 2
        }

    /**
     * With no holder bound at this position, nothing is drawn; the fragment's flag makes the next
     * bind request the image again. Otherwise the spinner shows until Picasso succeeds or reports
     * the error to the fragment.
     */
    fun updateImage(postition: Int, url: String?) {
        val holder = viewHolders[postition]
        if (holder == null) {
            ctx.needsImageLoading = true
            return
        }
        val progressBar = holder.progressBar
        val categoryImage = holder.categoryImage

        //Hide "No Internet Message"
        val fadeTextOut = AnimationUtils.loadAnimation(progressBar.context, R.anim.fade_out)
        fadeTextOut.fillAfter = true

        progressBar.visibility = View.VISIBLE
        categoryImage.visibility = View.INVISIBLE

        Picasso.get()
            .load(url)
            .into(categoryImage, object : Callback {
                override fun onSuccess() {
                    val anim = AnimationUtils.loadAnimation(progressBar.context, R.anim.fade_out)
                    anim.fillAfter = true
                    progressBar.startAnimation(anim)
                    progressBar.visibility = View.INVISIBLE
                    categoryImage.visibility = View.VISIBLE

                    // The scale-in animation plays only when no reload is pending.
                    if (!ctx.needsImageLoading) {
                        val s = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        s.duration = 300
                        categoryImage.startAnimation(s)
                    }
                    holder.loading = false
                    failedInternetLoading[postition] = false
                }

                override fun onError(e: Exception) {
                    Log.e("Picasso", "Image could not be loaded")

                    ctx.handleNoInternet(postition)
                }
            })

        // This runs right after the asynchronous load starts, hiding any retry message before the
        // result arrives; fillAfter keeps the faded state.
        if (holder.tryAgain.visibility == View.VISIBLE) {
            holder.tryAgain.startAnimation(fadeTextOut)
            holder.tryAgain.visibility = View.INVISIBLE

            holder.noInternetText.startAnimation(fadeTextOut)
            holder.noInternetText.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        return photoCategories.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
