package edu.iastate.MyState.util

import android.content.Context
import android.graphics.Bitmap
import androidx.collection.LruCache
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyLog
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley

class VolleyUtil
/**
 * Constructor protected to avoid creation of an instance by other classes.
 */
protected constructor() {
    /**
     * Variable for the RequestQueue
     */
    private var queue: RequestQueue? = null

    /**
     * Variable for the ImageLoader
     */
    private var imageLoader: ImageLoader? = null

    /**
     * Gets a request queue used for the requests made on the users behalf. When the queue is not created yet, we create it
     * for the first time.
     * @param context The context for the request queue
     * @return The request queue
     */
    fun getQueue(context: Context?): RequestQueue? {
        // Lazily creates the queue on first call; later calls return the same queue and ignore the
        // context passed in. Not synchronized, so two threads racing here can each build a queue.
        return if (queue != null) {
            queue
        } else {
            // The context is only used when the queue does not yet exist.
            queue = Volley.newRequestQueue(context)
            queue
        }
    }

    /**
     * Add requests to the queue to execute them
     * @param request The request to be added
     * @param tag The tag that identifies the requests' origin
     * @param context The context in which will be used to the queue creation
     * @param <T> Generic type
     */
    fun <T> addToRequestQueue(request: Request<T>, tag: String, context: Context?) {
        VolleyLog.d("Adding request to queue: $tag")
        // The tag is set before queuing so cancelPendingRequests with the same tag can find this
        // request.
        request.tag = tag
        // The assertion holds because getQueue always assigns before returning.
        getQueue(context)!!.add(request)
    }

    /**
     * Default method for add requests.</br>
     * Add requests to the queue to execute them asynchronously
     * @param request The request to be added
     * @param context The context in which will be used to the queue creation
     * @param <T> Generic type
     */
    @Deprecated(
            """Default tag should be avoided. </br> Use {@link //addToRequestQueue(Request<T> request, String tag, Context context)} instead, </br> specifying a custom tag for all related operations.
      """)
    fun <T> addToRequestQueue(request: Request<T>, context: Context?) {
        VolleyLog.d("Adding request to queue: default")
        // All requests added here share DEFAULT_TAG, so cancelDefaultRequests cancels every one of
        // them together.
        request.tag = DEFAULT_TAG
        getQueue(context)!!.add(request)
    }

    /**
     * Cancel the ongoing executions currently added to the queue<br></br>
     * that were called with the tag.
     * @param tag The tag of the execution that will be cancelled
     */
    fun cancelPendingRequests(tag: Any?, context: Context?) {
        // Calling this before any request was added still creates the queue, since getQueue builds
        // it on demand.
        getQueue(context)!!.cancelAll(tag)
    }

    /**
     * Cancel the requests added with the default tag using the method<br></br>
     * [.addToRequestQueue]
     */
    fun cancelDefaultRequests(context: Context?) {
        getQueue(context)!!.cancelAll(DEFAULT_TAG)
    }

    /**
     * The image cache mechanism for Volley
     * @param context The context used to get the RequestQueue
     * @return The image loader
     */
    fun getImageLoader(context: Context?): ImageLoader {
        if (imageLoader == null) {
            // The loader is built once and bound to the queue that exists at that moment.
            imageLoader = ImageLoader(getQueue(context), object : ImageLoader.ImageCache {
                // The cache holds at most 30 bitmaps by entry count, not byte size; the least
                // recently used entry is evicted first.
                private val mCache: LruCache<String, Bitmap> = LruCache(30)
                override fun putBitmap(url: String, bitmap: Bitmap) {
                    mCache.put(url, bitmap)
                }

                override fun getBitmap(url: String): Bitmap? {
                    return mCache[url]
                }
            })
        }
        return imageLoader!!
    }

    companion object {
        /**
         * Tag used for default requests
         */
        const val DEFAULT_TAG = "default"

        /**
         * The singleton object of this class
         */
        private var instance: VolleyUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): VolleyUtil? {
            // Synchronized, so only one instance is ever created even with concurrent first calls.
            if (instance == null) {
                instance = VolleyUtil()
            }
            return instance
        }
    }
}
