package edu.iastate.MyState.modules.testing_center.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.testing_center.CountDownView

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * UI class for the live-streamed webcam displayed in testing center detail page. Uses a Picasso ImageView to display the webcam stream,
 * loaded through an OkHttp3 downloader.
 * This class also manages the webcam countdown progressbar for auto-refresh.
 */
class WebcamView : RelativeLayout, CountDownView.OnTimerTickListener {
    private var ctx:Context? = null
    private var countDownView:CountDownView? = null
    private var imageView:ImageView? = null
    private var webcamUrl:String? = null
    private var loading : ProgressBar? = null
    private var retryButton : Button? = null
    private var streamOfflineTv : TextView? = null

    companion object {
        /**
         * The refresh interval passed to CountDownView.setTotalTime, assumed here to be
         * milliseconds, so 10000 means 10 seconds.
         */
        private const val WEBCAM_REFRESH_DELAY = 10000L

        /**
         * One Picasso, with its threads and HTTP client, serves every webcam view, built by the
         * first one; each view shows its own failed load as offline through the load's callback.
         */
        private var picasso: Picasso? = null
    }

    constructor(context: Context): super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs:AttributeSet?): super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        sharedConstructor(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The detail page's title bar moves the page into its scroller, detaching this view once:
        // the auto-refresh goes on when it is attached again.
        if (webcamUrl != null) countDownView?.startTimer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching the view pauses the auto-refresh; the url is kept for a new attach.
        countDownView!!.stopTimer()
    }

    /**
     * Resets the webcam: the timer stops, the url is cleared and the image blanked until a new url
     * is set. A redraw request (invalidate) leaves the webcam as it is.
     */
    fun resetWebcam() {
        countDownView!!.stopTimer()
        webcamUrl = null
        imageView!!.setImageDrawable(null)
    }

    private fun sharedConstructor(context: Context) {
        ctx = context

        val rootView = LayoutInflater.from(context).inflate(R.layout.webcam_view, this) as RelativeLayout
        countDownView = rootView.findViewById(R.id.webcam_timer)
        imageView = rootView.findViewById(R.id.center_image)
        retryButton = rootView.findViewById(R.id.retryStream)
        retryButton?.let { b ->
            b.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    retryStream()
                }
            })
        }
        streamOfflineTv = rootView.findViewById(R.id.streamOfflineTv)
        loading = rootView.findViewById(R.id.webcam_loading)

        // Each phase of a request, and the whole call, is limited to 2 seconds, so a stalled
        // stream soon shows the offline state.
        if (picasso == null) {
            val client = OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.SECONDS)
                    .callTimeout(2, TimeUnit.SECONDS)
                    .readTimeout(2, TimeUnit.SECONDS)
                    .writeTimeout(2, TimeUnit.SECONDS)
                    .build()
            picasso = Picasso.Builder(context)
                .downloader(OkHttp3Downloader(client))
                .build()
        }
    }
    fun retryStream() {
        loading?.visibility = View.VISIBLE
        retryButton?.visibility = View.INVISIBLE
        streamOfflineTv?.visibility = View.INVISIBLE
        refreshWebcam()
        countDownView?.startTimer()
    }
    fun showWebcamOffline() {
        countDownView?.stopTimer()
        streamOfflineTv?.visibility = View.VISIBLE
        retryButton?.visibility = View.VISIBLE
        loading?.visibility = View.INVISIBLE
    }
    /**
     * Updates the webcam image with the current image from the livestreaming server.
     */
    fun refreshWebcam() {
        // The spinner is shown only for a non-empty url. Picasso is still asked to load a null
        // url.
        webcamUrl?.let { url -> if(url.isNotEmpty()) loading?.visibility = View.VISIBLE }
        picasso!!.load(webcamUrl)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(imageView!!.drawable)
                .into(imageView, object: Callback {
                    override fun onSuccess() {
                        loading?.visibility = View.INVISIBLE
                        streamOfflineTv?.visibility = View.INVISIBLE
                        retryButton?.visibility = View.INVISIBLE
                    }

                    override fun onError(e: Exception) {
                        showWebcamOffline()
                    }
                })
    }

    /**
     * Sets a new url for the webcam, then performs the initial refresh and restarts the countdown.
     */
    fun setWebcamUrl(url:String?) {
        this.webcamUrl = url
        refreshWebcam()
        // The listener is set again on every url change, and every tick reloads the current url.
        countDownView?.setTimerTickListener(this)
        countDownView?.setTotalTime(WEBCAM_REFRESH_DELAY)
        countDownView?.startTimer()
    }

    override fun onTimerTick() {
        refreshWebcam()
    }
}
