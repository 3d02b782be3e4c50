/*
 * Extends a sticky-header expandable list view so it opts itself and its descendants out of
 * autofill and keeps an IllegalStateException during state saving from propagating.
 */
package edu.iastate.MyState.application.views

import android.content.Context
import android.os.Build
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView

class MyStateExpandableStickyHeaderListView : ExpandableStickyListHeadersListView {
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
        // The importantForAutofill property exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }


    override fun onSaveInstanceState(): Parcelable? {
        try {
            // The superclass result is ignored and null is returned in every case, so no list
            // state is restored; an IllegalStateException is printed, reported to Crashlytics and
            // logged instead of being thrown.
            super.onSaveInstanceState()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.d("MyStateExpandableSticky", "Unable to save instance state of the ExpandableStickyHeaderListView")

        }
        return null
    }
}
