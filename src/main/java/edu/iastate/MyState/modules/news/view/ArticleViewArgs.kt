/*
 * Reads the article screen's one required argument, the article address, out of the navigation
 * bundle and wraps it for typed access.
 */
package edu.iastate.MyState.modules.news.view

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the article screen: the address of the article, under the key "URL" that the
 * actions leading here put in their bundle.
 */
class ArticleViewArgs(val URL: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArticleViewArgs {
            bundle.classLoader = ArticleViewArgs::class.java.classLoader
            // An absent key and a key stored with a null value fail with different messages, so
            // both cases are checked in turn.
            if (!bundle.containsKey("URL")) {
                throw IllegalArgumentException("Required argument \"URL\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("URL")
                ?: throw IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.")
            return ArticleViewArgs(url)
        }
    }
}
