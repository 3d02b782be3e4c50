/*
 * Creates a WebView in code with JavaScript on, makes it the whole content, and loads the watch
 * page for the id taken from the intent; with no id the view stays blank. The WebView is destroyed
 * before the activity finishes its own teardown.
 */
package edu.iastate.MyState.application.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

/**
 * Plays a YouTube video, given by its id in the "url" extra, on the video's own page in a WebView.
 */
class YouTubePlayerActivity : AppCompatActivity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView!!.settings.javaScriptEnabled = true
        // Links stay inside this WebView instead of being handed to another app.
        webView!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        setContentView(webView)
        val videoId = intent.getStringExtra("url")
        if (videoId != null) {
            // The id is appended as is, with no encoding, so an id of abc123 loads VIDEO_PAGE
            // followed by abc123.
            webView!!.loadUrl(VIDEO_PAGE + videoId)
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }

    companion object {
        const val VIDEO_PAGE = "https://www.youtube.com/watch?v="
    }
}
