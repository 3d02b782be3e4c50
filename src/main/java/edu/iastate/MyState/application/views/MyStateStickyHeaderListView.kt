/*
 * Wraps the sticky-header list so it opts out of autofill and so an IllegalStateException during
 * state saving never reaches the caller. All three constructors call sharedConstructor after the
 * superclass has been built.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.os.Build
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import se.emilsjolander.stickylistheaders.StickyListHeadersListView

class MyStateStickyHeaderListView : StickyListHeadersListView {
    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        sharedConstructor(context)
    }

    private fun sharedConstructor(context: Context) {

        // Exclude this view and its descendants from auto-fill
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    /**
     * Any IllegalStateException from the superclass is printed, reported to Crashlytics and
     * swallowed. Whatever the superclass produced is dropped and null is returned, so no list
     * state is restored later.
     */
    override fun onSaveInstanceState(): Parcelable? {
        try {
            super.onSaveInstanceState()
        } catch (e : IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.d("MyStateStickyHeader", "")
        }
        return null
    }
}
