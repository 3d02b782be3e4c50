/*
 * Shows one news article as a web page. The fragment inflates a layout holding a WebView, and once
 * the view exists it reads the URL from its navigation arguments and loads it.
 */
package edu.iastate.MyState.modules.news.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment

class ArticleView : MyStateFragment() {
    var rootView: View? = null
    var thisWebView: WebView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_news_article_view, container, false)

        // find webview reference and set this
        thisWebView = rootView?.findViewById(R.id.webView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was created without arguments, while a layout
        // without the webView id simply skips the load.
        val bundle = requireArguments()

        // lastly lets go ahead and load the URL into the WebView from the
        // Bundle
        if (thisWebView != null) {
            val args = ArticleViewArgs.fromBundle(bundle)
            thisWebView!!.loadUrl(args.URL)
        }
    }
}
