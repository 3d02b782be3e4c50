/*
 * Shows a horizontally paged stream of web images and video thumbnails with a row of indicator
 * views, and can page through them on its own. setMedia inflates the pager layout once and wraps
 * each URL in a MediaView whose view is built up front. It hands those views to a
 * MediaStreamAdapter and builds one indicator per item in the same order, so page index and
 * indicator index match. A page-change listener repaints the indicators, while a repeating Timer
 * drives animatePagerTransition, which fakes a drag across the pager's width and reverses
 * direction at either end. cancelAutoScroll, invalidate and onDetachedFromWindow stop that timer,
 * and setAutoScroll or the next setMedia restarts it when auto-scroll is on.
 */
package edu.iastate.MyState.application.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.YouTubePlayerActivity
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.tools.Timer

import java.util.regex.Matcher
import java.util.regex.Pattern

class MediaStreamViewPager : RelativeLayout {
    /**
     * Replaced with a fresh adapter on every setMedia call, so items from an earlier call never
     * carry over.
     */
    private var imageStreamAdapter: MediaStreamAdapter? = null
    var flipper: ViewPager? = null
    private var indicatorContainer: LinearLayout? = null
    /**
     * Parallel to the adapter's mediaViews: entry i is the indicator for page i, and the
     * auto-scroll tick uses its size as the page count.
     */
    private var indicators: ArrayList<View>? = null
    /**
     * animationDuration is the fake-drag length in milliseconds, and animationDelay is the
     * interval handed to the Timer when it is first created. Changing animationDelay later does
     * not affect a Timer that already exists.
     */
    var animationDuration = 0
    var animationDelay = 0
    /**
     * Drawable resource ids applied as indicator backgrounds. A change only shows on the next
     * updateIndicators or createIndicatorView call.
     */
    var indicatorSelected = 0
    var indicatorDeselected = 0
    /**
     * Current auto-scroll direction. The timer tick flips it at the first and last page so paging
     * bounces back and forth instead of wrapping.
     */
    private var swipeDirectionForward = false
    private var imageUpdateTimer: Timer? = null
    private var shouldAutoScroll = false

    private val PAGER_ANIMATION_DURATION = 800
    private val PAGER_ANIMATION_DELAY = 5000
    private val INDICATOR_SELECTED_RES = R.drawable.image_flipper_indicator_circle_selected
    private val INDICATOR_DESELECTED_RES = R.drawable.image_flipper_indicator_circle_deselected
    private val DEFAULT_AUTO_SCROLL = true

    /**
     * Exposes the pager as a plain View. It is null until setMedia has run once.
     */
    val flipperView: View?
        get() = flipper

    enum class MEDIA_TYPE {
        IMAGE,
        VIDEO
    }

    /**
     * Builds the view and loads the given URLs as image pages right away, with no video pages.
     */
    constructor(
        context: Context,
        imageUrls: ArrayList<String>?,
        shouldAutoScroll: Boolean
    ) : super(context) {
        sharedConstructor(context, shouldAutoScroll)
        setMedia(null, imageUrls)
    }

    constructor(context: Context) : super(context) {
        sharedConstructor(context, DEFAULT_AUTO_SCROLL)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context, DEFAULT_AUTO_SCROLL)
    }

    /**
     * Sets the defaults shared by all constructors. It leaves flipper and indicatorContainer
     * unset, because they are only found after setMedia inflates the layout.
     */
    private fun sharedConstructor(context: Context, autoScroll: Boolean) {
        indicators = ArrayList()
        swipeDirectionForward = true
        animationDelay = PAGER_ANIMATION_DELAY
        animationDuration = PAGER_ANIMATION_DURATION
        indicatorSelected = INDICATOR_SELECTED_RES
        indicatorDeselected = INDICATOR_DESELECTED_RES
        shouldAutoScroll = autoScroll
        imageStreamAdapter = MediaStreamAdapter()
        // Using reflection to adjust swipe distance.
        try {
            // Writes a private ViewPager field through reflection. The write only happens if
            // flipper is already set, and any failure is printed and reported to Crashlytics
            // instead of being thrown.
            val mFlingDistance = ViewPager::class.java.getDeclaredField("mFlingDistance")
            mFlingDistance.isAccessible = true
            if (flipper != null) mFlingDistance[flipper] = 60
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Stops the repeating tick so it does not keep firing after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        if (imageUpdateTimer != null) imageUpdateTimer!!.stopTimer()
        super.onDetachedFromWindow()
    }

    /**
     * Besides the normal redraw request, this stops auto-scroll and empties the pager and
     * indicator row. Both parts must exist or it returns after stopping the timer.
     */
    override fun invalidate() {
        super.invalidate()
        cancelAutoScroll()
        if (flipper == null || indicatorContainer == null) return
        flipper!!.removeAllViewsInLayout()
        indicatorContainer!!.removeAllViewsInLayout()
        // Cleared here, but setMedia looks it up again with findViewById, so a later setMedia call
        // restores it.
        indicatorContainer = null
    }

    /**
     * The first call only constructs the Timer with its listener and animationDelay. Every later
     * call restarts the existing Timer with startTimer.
     */
    private fun startAutoScroll() {
        if (imageUpdateTimer == null) {
            imageUpdateTimer = Timer(object : Timer.TimerListener {
                override fun onIntervalTick() {
                    if (flipper == null) return
                    //if we have images to display
                    if (flipper!!.childCount > 0) {
                        // Bounce logic: with three pages the tick turns backward at index 2 and
                        // forward at index 0, so the order runs 0, 1, 2, 1, 0, 1 and so on. The
                        // pager must have children, or the tick does nothing.
                        if (flipper!!.currentItem == indicators!!.size - 1) swipeDirectionForward =
                            false else if (flipper!!.currentItem == 0) swipeDirectionForward = true
                        animatePagerTransition(swipeDirectionForward)
                    }
                }
            }, animationDelay)
        } else {
            imageUpdateTimer!!.startTimer()
        }
    }

    private fun cancelAutoScroll() {
        if (imageUpdateTimer != null) imageUpdateTimer!!.stopTimer()
    }

    fun setAutoScroll(shouldAutoScroll: Boolean) {
        this.shouldAutoScroll = shouldAutoScroll
        if (shouldAutoScroll) startAutoScroll() else cancelAutoScroll()
    }

    /**
     * Builds pages from videoUrls first, then imageUrls, so with two videos and three images the
     * videos are pages 0 and 1 and the images are pages 2 to 4. Null or empty lists simply add
     * nothing.
     */
    fun setMedia(videoUrls: List<String>?, imageUrls: List<String>?) {
        imageStreamAdapter = MediaStreamAdapter()
        // A null flipper means the layout has never been inflated into this view. This flag keeps
        // the layout from being inflated twice and the page listener from being added twice.
        val firstInflate = flipper == null
        if (firstInflate) LayoutInflater.from(context).inflate(
            R.layout.image_stream_view_flipper, this
        )
        flipper = findViewById<ViewPager>(R.id.image_stream_flipper)
        indicatorContainer = findViewById<LinearLayout>(R.id.indicator_container)
        // Old indicators are dropped before new ones are made, so the indicator list always
        // matches the new adapter's item count.
        indicators!!.clear()
        //note: indicatorContainer may be null
        indicatorContainer?.removeAllViewsInLayout()

        if (videoUrls != null && videoUrls.size > 0) {
            for (url: String in videoUrls) {
                val mediaView = MediaView(MEDIA_TYPE.VIDEO, url)
                imageStreamAdapter!!.addView(mediaView)

                //create indicators for this view pager
                val indicatorLayout =
                    LinearLayout.LayoutParams(pixelConvert(8), pixelConvert(8))
                // Each indicator is 8 dp square with 3 dp of space on both sides, converted to
                // pixels by pixelConvert.
                indicatorLayout.setMargins(
                    pixelConvert(3),
                    0,
                    pixelConvert(3),
                    0
                )
                val indicator =
                    createIndicatorView(context, indicatorLayout)
                indicators!!.add(indicator)
                indicatorContainer?.addView(indicator, indicatorLayout)
            }
        }

        // Same indicator setup as for videos, so every page, whatever its type, gets exactly one
        // indicator in page order.
        if (imageUrls != null && imageUrls.size > 0) {
            //for each drawable
            for (url: String in imageUrls) {
                val mediaView = MediaView(MEDIA_TYPE.IMAGE, url)
                imageStreamAdapter!!.addView(mediaView)

                //create indicators for this view pager
                val indicatorLayout =
                    LinearLayout.LayoutParams(pixelConvert(8), pixelConvert(8))
                indicatorLayout.setMargins(
                    pixelConvert(3),
                    0,
                    pixelConvert(3),
                    0
                )
                val indicator =
                    createIndicatorView(context, indicatorLayout)
                indicators!!.add(indicator)
                indicatorContainer?.addView(indicator, indicatorLayout)
            }
        }


        //now attach the page change listener to update indicators
        if (firstInflate) flipper?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires on both user swipes and the fake drags from auto-scroll, keeping the selected
            // indicator in step with the visible page.
            override fun onPageSelected(position: Int) {
                updateIndicators(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        //now set the adapter.
        flipper?.adapter = imageStreamAdapter

        //now update our indicators and starting view pager.
        imageStreamAdapter!!.notifyDataSetChanged()
        // Marks the first indicator as selected, because the pager shows page 0 after a new
        // adapter is set. With no items, no indicator exists and nothing changes.
        updateIndicators(0)

        // Also runs on repeat calls, restarting the existing Timer.
        if (shouldAutoScroll) startAutoScroll()

        //if there is only 1 url, then we invisible the indicators.
        if (indicators!!.size == 1) {
            // Exactly one item hides the row but keeps its space (INVISIBLE, not GONE). Zero items
            // or two or more leave it visible.
            indicatorContainer?.visibility = INVISIBLE
        } else {
            indicatorContainer?.visibility = VISIBLE
        }
    }

    /**
     * Every new indicator starts deselected. updateIndicators marks the selected one afterwards.
     */
    private fun createIndicatorView(
        context: Context,
        indicatorLayout: LinearLayout.LayoutParams
    ): View {
        val indicatorView = View(context)
        indicatorView.layoutParams = indicatorLayout
        indicatorView.setBackgroundResource(indicatorDeselected)
        return indicatorView
    }

    private fun pixelConvert(dp: Int): Int {
        val scale = context!!.resources.displayMetrics.density
        // Rounds to the nearest pixel. With a density of 1.5, 8 dp gives 8 × 1.5 + 0.5 = 12.5,
        // which truncates to 12 px, and 3 dp gives 5.0, or 5 px.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * One page of the stream. Its view is built once, at construction, and the adapter reuses the
     * same instance each time the page is shown.
     */
    inner class MediaView(val mediaType: MEDIA_TYPE, private val url: String) {
        var view: View? = null
            private set

        init {
            init()
        }

        /**
         * IMAGE gives a white-backed, center-cropped ImageView that Picasso loads from the URL.
         * VIDEO gives a stacked container with a thumbnail, a half-transparent dark circle and a
         * white play icon.
         */
        fun init() {
            if (mediaType == MEDIA_TYPE.IMAGE) {
                val image = android.widget.ImageView(context)
                image.layoutParams =
                    ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                image.adjustViewBounds = true
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.background = ColorDrawable(Color.WHITE)
                Picasso.get().load(url).into(image)
                view = image
            } else if (mediaType == MEDIA_TYPE.VIDEO) {
                // The extracted id is used both for the thumbnail address and as the "url" extra
                // sent to the player screen.
                val ytUrl = parseYouTubeUrl(url)
                //construct a view
                val container = RelativeLayout(context)
                container.layoutParams =
                    ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)


                val videoView = android.widget.ImageView(context)
                videoView.layoutParams =
                    ViewGroup.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                videoView.scaleType = ImageView.ScaleType.CENTER_CROP
                val imageLink: String = "https://img.youtube.com/vi/$ytUrl/hqdefault.jpg"
                Picasso.get().load(imageLink).into(videoView)

                // Create Dark background circle
                val circleBackground = View(context)
                val circleWidth: Int = OnboardingTools.convertDpToPx(60, context)
                val circleParams = RelativeLayout.LayoutParams(circleWidth, circleWidth)
                circleParams.addRule(CENTER_IN_PARENT)
                circleBackground.layoutParams = circleParams
                val backgroundShape = GradientDrawable()
                backgroundShape.shape = GradientDrawable.OVAL
                backgroundShape.setColor(ContextCompat.getColor(context, R.color.black))
                circleBackground.background = backgroundShape
                circleBackground.alpha = 0.5f


                // Create View for drawable play icon
                val playIconWidth: Int = OnboardingTools.convertDpToPx(24, context)
                val playIcon = ImageView(context)
                val playIconParams = RelativeLayout.LayoutParams(
                    playIconWidth, playIconWidth
                )
                playIconParams.addRule(CENTER_IN_PARENT)
                playIcon.layoutParams = playIconParams
                val drawable = ContextCompat.getDrawable(context, R.drawable.my_play_24dp)
                playIcon.background = drawable
                drawable!!.setTint(ContextCompat.getColor(context, R.color.white))


                val ripple = View(context)
                val rippleBackground = ContextCompat.getDrawable(
                    context, R.drawable.selector_ripple_transparent
                )
                ripple.background = rippleBackground
                ripple.layoutParams = ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )

                val rippleColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.white
                    )
                )
                // Wraps whatever drawable the thumbnail view holds at this moment in a white
                // ripple, then sets the ripple as its image.
                val drawableRipple =
                    RippleDrawable(rippleColor, videoView.drawable, null)
                videoView.setImageDrawable(drawableRipple)


                // Added in this order so the circle sits above the thumbnail and the play icon
                // sits above the circle.
                container.addView(videoView)
                container.addView(circleBackground)
                container.addView(playIcon)


                // A tap on the thumbnail opens YouTubePlayerActivity with the extracted id under
                // the "url" key.
                videoView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        val openYouTubePlay = Intent(context, YouTubePlayerActivity::class.java)
                        openYouTubePlay.putExtra("url", ytUrl)
                        context.startActivity(openYouTubePlay)
                    }
                })

                view = container
            }
        }

        /**
         * Returns the regex match if the pattern finds one. Otherwise it falls back to the text
         * after the first "v=", or to the whole URL when there is no "v=".
         */
        private fun parseYouTubeUrl(url: String): String {
            val pattern =
                "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"

            val compiledPattern: Pattern = Pattern.compile(pattern)
            val matcher: Matcher = compiledPattern.matcher(url)

            //if pattern does not work revert to default
            return if (matcher.find()) matcher.group() else {
                // Fallback trace for "x?a=1&v=abc&b=2": idx starts at 5 and v becomes 8. Since 5 <
                // 8, idx moves to the "&" found at or after 8, which is 11, so the id is
                // substring(8, 11), or "abc".
                var idx: Int = url.indexOf("&")
                var id: String = url
                var v: Int = url.indexOf("v=")
                if (v != -1) {
                    v += 2
                    // the id ends at the first '&' after "v="
                    if (idx < v) idx = url.indexOf("&", v)
                    // With no "&" after the id, the id runs to the end of the URL.
                    if (idx == -1) idx = url.length
                    id = url.substring(v, idx)
                }
                id
            }

        }
    }

    /**
     * Serves the MediaViews' prebuilt views. Pages are added to the container when shown and
     * removed when the pager discards them, so the same View can be added again later.
     */
    inner class MediaStreamAdapter : PagerAdapter() {
        var mediaViews = ArrayList<MediaView>()
        override fun getCount(): Int {
            return mediaViews.size
        }

        fun addView(view: MediaView) {
            mediaViews.add(view)
        }

        /**
         * The object here is the view returned by instantiateItem, so removing it detaches that
         * page's view from the pager.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Returns the page's own view as the key object, which is what isViewFromObject compares
         * against.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val mediaView = mediaViews[position]
            container.addView(mediaView.view)
            return mediaView.view!!
        }

    }

    /**
     * Gives the selected background to the indicator at the shown index and the deselected
     * background to all others. An index outside the list leaves every indicator deselected.
     */
    private fun updateIndicators(displayed: Int) {
        for (i in indicators!!.indices) {
            if (displayed == i) {
                indicators!![i].setBackgroundResource(indicatorSelected)
            } else {
                indicators!![i].setBackgroundResource(indicatorDeselected)
            }
        }
    }

    /**
     * Moves one page by faking a drag of the pager's full width. Forward drags in the negative
     * direction, so with a width of 1080 px the drag adds up to -1080 px over animationDuration.
     */
    private fun animatePagerTransition(forward: Boolean) {
        if (flipper!!.childCount == 0) return
        val width: Int = flipper!!.width
        val animator = ValueAnimator.ofInt(0, width)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Ending the fake drag lets the pager settle on the page the drag reached. It is
                // done on both end and cancel so a drag is never left open.
                if (flipper != null && flipper!!.isFakeDragging) flipper!!.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {
                if (flipper != null && flipper!!.isFakeDragging) flipper!!.endFakeDrag()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.interpolator = FastOutSlowInInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            // Keeps the last animated value so each update drags only by the difference since the
            // previous frame, not by the running total.
            private var oldDragPosition = 0
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val dragPosition = animation.animatedValue as Int
                val dragOffset = dragPosition - oldDragPosition
                oldDragPosition = dragPosition
                if (flipper != null && flipper!!.isFakeDragging) flipper!!.fakeDragBy(
                    dragOffset.toFloat() * if (forward) -1 else 1
                )
            }
        })
        animator.duration = animationDuration.toLong()
        // The fake drag must begin before the animator starts, because each update only drags
        // while isFakeDragging is true.
        flipper!!.beginFakeDrag()
        animator.start()
    }
}
