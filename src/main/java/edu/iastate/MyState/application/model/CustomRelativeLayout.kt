package edu.iastate.MyState.application.model

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout

class CustomRelativeLayout : RelativeLayout {
	private var ctx: Context

	constructor(ctx: Context) : super(ctx) {
		this.ctx = ctx
	}

	constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
		this.ctx = ctx
	}

	/**
	 * The back key clears focus, and is consumed only when the keyboard seems hidden, so a visible
	 * keyboard can close first.
	 */
	override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
		return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
			clearFocus() // Focus other view before back action process
			val result = isKeyboardShown(rootView)
			!result
		} else {
			super.dispatchKeyEventPreIme(event)
		}
	}

	private fun isKeyboardShown(rootView: View): Boolean {
		/* Minimum soft keyboard height in dp */
		val SOFT_KEY_BOARD_MIN_HEIGHT = 128
		val r = Rect()
		rootView.getWindowVisibleDisplayFrame(r)
		val dm = rootView.resources.displayMetrics
		/* heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
		val heightDiff = rootView.bottom - r.bottom
		/* Threshold size: dp to pixels, multiply with display density */return heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density
	}
}
