package edu.iastate.MyState.application.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * This a Fragment which contains a WebView that will load a given Url.
 */
class WebViewFragment : MyStateFragment() {
	/**
	 * Reference to this fragment's WebView.
	 */
	private var mWebView: WebView? = null

	/**
	 * Whether the WebView is currently usable; set when the view is created
	 * and cleared when the view is destroyed, while mWebView itself is only
	 * released in onDestroy.
	 */
	private var mIsWebViewAvailable = false

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		// A view recreated while the fragment lives still holds the old WebView; destroy it before
		// replacing it.
		if (mWebView != null) {
			mWebView!!.destroy()
		}
		mWebView = WebView(requireContext())

		//Build the WebView
		mWebView!!.settings.javaScriptEnabled = true
		// Every link is loaded inside this WebView instead of being handed to another app.
		mWebView!!.webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				mWebView!!.loadUrl(url)
				return true
			}
		}

		//Load the webpage found in the fragment's arguments
		val newURL = requireArguments().getString(WEBVIEW_URL_KEY)
		if (newURL != null) {
			// A missing URL leaves the WebView blank rather than failing.
			mWebView!!.loadUrl(newURL)
		}
		mIsWebViewAvailable = true
		return mWebView
	}

	override fun onPause() {
		super.onPause()
		// Throws if called before onCreateView has created the WebView.
		mWebView!!.onPause()
	}

	override fun onResume() {
		// The WebView resumes before the fragment so it is active once the fragment is.
		mWebView!!.onResume()
		super.onResume()
	}

	override fun onDestroyView() {
		mIsWebViewAvailable = false
		super.onDestroyView()
	}

	/**
	 * The WebView is released only here, so it survives view recreation until the fragment itself
	 * is destroyed.
	 */
	override fun onDestroy() {
		if (mWebView != null) {
			mWebView!!.destroy()
			mWebView = null
		}
		super.onDestroy()
	}

	/**
	 * Ensure that this fragment can scroll back through the browsing
	 * history of the WebView when the hardware back button is pressed.
	 * @return Returns true if WebView can go back (meaning back is consumed)
	 * or else it will stay false (allowing the Activity to consume the event).
	 */
	override fun onBackPressed(): Boolean {
		// Throws if back is pressed after onDestroy has cleared mWebView.
		if (mWebView!!.canGoBack()) {
			mWebView!!.goBack()
			return true
		}
		return false
	}

	fun getWebView(): WebView? {
		//mWebView stays set after the view is destroyed, so
		//mIsWebViewAvailable is used to return null once the
		//WebView is no longer viewable.
		return if (!mIsWebViewAvailable) null else mWebView
	}

	/**
	 * Ignored while no view exists or when the URL is null.
	 */
	fun loadUrl(newUrl: String?) {
		if (!mIsWebViewAvailable || newUrl == null) {
			return
		}
		val wv = getWebView()
		wv?.loadUrl(newUrl)
	}

	companion object {
		/**
		 * The key used to read this fragment's URL in its argument Bundle.
		 */
		var WEBVIEW_URL_KEY = "Url"
	}
}
