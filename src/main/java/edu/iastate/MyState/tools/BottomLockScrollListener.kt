/*
 * Fades a lockable scroll view's title bar and toolbar text as the view scrolls. On each scroll
 * event the title's starting text size is cached and the title is reformatted if it wraps. The
 * title's alpha is then set from the scroll offset. At the bottom the toolbar text is shown, and
 * on any event that is not a downward scroll it is hidden again. Fades run through animateAlpha,
 * whose animator is kept so that a later scroll can cancel it.
 */
package edu.iastate.MyState.tools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

import edu.iastate.MyState.application.views.OnScrollViewListener
import edu.iastate.MyState.application.views.ScrollView

class BottomLockScrollListener(private val lockableScrollView: ToolbarHelper.LockableScrollView) : OnScrollViewListener {
    /**
     * Holds the last toolbar-text fade so that an upward scroll can cancel it.
     */
    var alphaAnim: ViewPropertyAnimator? = null
    var lC = 0
    var canAnimate = true
    override fun onScrollChanged(scrollView: ScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        // -1f marks the size as not yet captured, so the title's text size is stored only once, on
        // the first scroll event.
        if (lockableScrollView.maxTextSize == -1f) {
            lockableScrollView.maxTextSize = lockableScrollView.toolbarHelper.titleBar!!.textSize
        }
        lC = lockableScrollView.toolbarHelper.titleBar!!.lineCount
        // Reformats only when the title has wrapped onto more lines than the scroll view last
        // recorded.
        if (lC > lockableScrollView.knownTitleBarLineCount) {
            lockableScrollView.formatTitleBarText()
        }
        // 1 when scrolling down, 0 when scrolling up
        val scrollDirection = if (y - oldy > 0) 1 else 0
        // smoothAmount is cut to a whole number before the multiply. For example, y = 50,
        // smoothAmount 2 and max 200 give 0.5, so the title becomes half transparent.
        val currScroll = (y * lockableScrollView.smoothAmount.toInt()).toFloat() / lockableScrollView.max
        if (lockableScrollView.shouldAnimateTitleAlpha) {
            lockableScrollView.toolbarHelper.titleBar!!.alpha = 1 - currScroll
        }
        lockableScrollView.maxMargin
        // At the bottom of the content the toolbar text becomes fully visible and the title bar is
        // hidden.
        if (!lockableScrollView.canScrollVertically(1) || lockableScrollView.atEnd()) {
            if (lockableScrollView.shouldAnimateTitleAlpha) {
                animateAlpha(1f)
            } else {
                lockableScrollView.toolbarHelper.setToolbarTextAlpha(1f)
            }
            lockableScrollView.toolbarHelper.titleBar!!.alpha = 0f
        }
        // scrollDirection is also 0 when y did not change. Because this branch runs after the
        // bottom check, such an event at the bottom ends with the toolbar text hidden again.
        if (scrollDirection == 0) {
            if (alphaAnim != null) {
                alphaAnim!!.cancel()
                if (lockableScrollView.toolbarTextView != null) {
                    lockableScrollView.thisToolbarTextView!!.clearAnimation()
                }
                alphaAnim!!.setListener(null)
            }
            if (!lockableScrollView.shouldAnimateTitleAlpha) {
                lockableScrollView.toolbarHelper.titleBar!!.alpha = 1f
            }
            lockableScrollView.toolbarHelper.setToolbarTextAlpha(0f)
        }
        // At either end of the content, touch scrolling is switched off if it is currently on.
        if (!lockableScrollView.canScrollVertically(1)) {
            if (lockableScrollView.isOnTouchScrollable()) {
                lockableScrollView.setScrollingForOnTouch(false)
            }
        } else if (!lockableScrollView.canScrollVertically(-1)) {
            if (lockableScrollView.isOnTouchScrollable()) {
                lockableScrollView.setScrollingForOnTouch(false)
            }
        }
    }

    /**
     * canAnimate is cleared while a fade runs, and the listener sets it back when the fade ends or
     * is cancelled. It stays false if there is no toolbar text view.
     */
    private fun animateAlpha(newAlpha: Float) {
        canAnimate = false
        if (lockableScrollView.toolbarTextView == null) {
            return
        }
        // Fading out to 0 takes 100 ms, and any other target takes 250 ms.
        alphaAnim = lockableScrollView.thisToolbarTextView!!.animate().alpha(newAlpha)
                .setDuration(if (newAlpha == 0f) 100 else 250)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        end()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        end()
                    }

                    private fun end() {
                        canAnimate = true
                    }
                })
        alphaAnim?.start()
    }

}
