/*
 * Decides, for each touch, whether this bottom-sheet container takes the gesture itself or leaves
 * it to the sheet's scrollable content. setContent swaps a fragment into R.id.sheet_content and
 * stores the FragmentManager. onInterceptTouchEvent later looks up that fragment, takes its
 * scrolling view and checks it through isAtTop. A ListView's position comes from a scroll listener
 * writing the shared scrolledToTop flag, while a ScrollView is read directly from scrollY. Until a
 * FragmentManager is set, interception uses the FrameLayout default.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.modules.map.SlidableContentFragment

/**
 * Selectively intercepts touch events depending on whether the content of the sheet fragment
 * has been scrolled to the top.
 *
 *
 * If the content has not been scrolled to the top, then the touch event is left to the child
 * views so that the content can be scrolled accordingly.
 */
class InterceptableFrameLayout : FrameLayout {
    var isInterceptTouch = true
    private var listener: AbsListView.OnScrollListener? = null
    /**
     * Stays null until the list first scrolls away from the top, and null is read as being at the
     * top.
     */
    private var scrolledToTop: Boolean? = null
    private var fm: FragmentManager? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    fun setFragmentManager(fm: FragmentManager?) {
        this.fm = fm
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returns false when the content is scrolled down, so the children get the gesture. A null
        // fragment, or one that is not a SlidableContentFragment, throws.
        if (fm != null) {
            val sheetContent: Fragment? = fm!!.findFragmentById(R.id.sheet_content)
            val isSlidableContent = sheetContent is SlidableContentFragment
            Log.d("InterceptFrameLa","Frag is slidableContent: $isSlidableContent")
            if (!isSlidableContent)
                throw IllegalStateException("Content fragment must implement SlidableContentFragment")

            val frag = sheetContent as SlidableContentFragment
            if (!isAtTop(frag.scrollingView)) {
                 return false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    fun setContent(fragmentManager: FragmentManager, contentFragment: Fragment, title: String?) {
        setFragmentManager(fragmentManager)
        contentFragment.setMenuVisibility(false)
        // Drops the list-tracking state so that the next touch attaches a fresh listener to the
        // new fragment's list.
        clearContent()
        // always hide header image
        if (contentFragment is SlidableContentFragment) {
            contentFragment.hideContentHeaderImage()
        }
        fragmentManager.beginTransaction()
                .replace(R.id.sheet_content, contentFragment, title)
                .commit()
        // Runs the replace synchronously so the next onInterceptTouchEvent finds the new fragment.
        // A failure here is only logged to Crashlytics, not rethrown.
        try {
            fragmentManager.executePendingTransactions()
        }catch(e: Exception){
            FirebaseCrashlytics.getInstance().log(e.message ?: e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun clearContent() {
        scrolledToTop = null
        listener = null
    }

    private fun isAtTop(scroller: View?): Boolean {
        if (scroller == null) // treat a missing view as scrolled to top
            return true

        if (scroller is ListView) {
            val listview = scroller
            if(!isAtTopListView(listview))
                // Also asks the ancestors not to intercept, so the list keeps the whole gesture.
                this.parent.requestDisallowInterceptTouchEvent(true)
            return isAtTopListView(listview)
        } else if (scroller is ScrollView) {
            return isAtTopScrollView(scroller)
        }
        // Any other kind of view counts as at the top, so the sheet may intercept.
        return true

    }

    /**
     * Returns true if the ScrollView is scrolled to top
     */
    private fun isAtTopScrollView(scrollView: ScrollView): Boolean {
        return scrollView.scrollY == 0
    }

    private fun isAtTopListView(listView: ListView): Boolean {
        // The first call only attaches the listener and reports the top, because no scroll
        // position has been seen yet.
        if (listener == null) {
            registerListViewScroller(listView)
            return true
        }
        return if (scrolledToTop == null) {
            true
        } else scrolledToTop!!
    }

    private fun registerListViewScroller(listView: ListView) {
        listener = object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // For example, firstVisibleItem 3 sets the flag to false. Returning to item 0 with
                // its top at 0 sets it to true, but only after it has left null.
                if (firstVisibleItem == 0 && listIsAtTop(listView)) {
                    if (scrolledToTop != null) {
                        scrolledToTop = true
                    }
                } else {
                    scrolledToTop = false
                }
            }

        }
        listView.setOnScrollListener(listener)
    }

    private fun listIsAtTop(listView: ListView): Boolean {
        // An empty list counts as at the top.
        return if (listView.childCount == 0) true else listView.getChildAt(0).top == 0
    }
}
