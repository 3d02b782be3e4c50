/*
 * A RelativeLayout overlay that inflates a loading layout and switches between a progress state
 * (spinner, loading text, optional button) and an error state (message, optional button), fading
 * pieces with short alpha animations. Both constructors inflate through sharedConstructor, and the
 * XML constructor then reads styled attributes for text, colours, background and a possible start
 * in the error state. show and hide toggle the whole root, while error and showError swap the
 * progress widgets for the error container. The isVisible flag and the child views' visibility
 * decide whether a call animates or snaps into place.
 */
package edu.iastate.MyState.application.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import edu.iastate.MyState.R

class LoadingView : RelativeLayout {

    companion object {

        /**
         * Fade length in milliseconds, converted to Long for each ViewPropertyAnimator.setDuration
         * call.
         */
        private const val ANIM_DURATION = 150

    }

    /**
     * Message used when error gets no text or null; set from the styled attributes or the
     * error_default string, and left null by the one-argument constructor.
     */
    private var defaultErrorMessage: String? = null

    /**
     * Starts true after inflation and turns false only once a hide completes, so show(true)
     * animates only after an earlier hide.
     */
    var isVisible: Boolean = false
        private set

    /**
     * These views come from the inflated layout and stay null only if inflation returned null;
     * every method dereferences them with !!.
     */
    var progressBar: ProgressBar? = null
        private set
    var loadingText: TextView? = null
        private set
    private var loadingButton: Button? = null

    var errorContainer: RelativeLayout? = null
        private set
    var errorText: TextView? = null
        private set
    private var errorButton: Button? = null

    /**
     * inflate with this as parent returns this layout itself, so visibility, alpha and background
     * set on root apply to the whole view.
     */
    private var root: View? = null

    constructor(context: Context) : super(context) {
        sharedConstructor(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        sharedConstructor(context)

        // Attributes are read by index into the LoadingView styleable; the array must be recycled
        // even if a setter throws, hence the finally block.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0)
        try {
            // A missing string at index 5 gives empty loading text rather than null.
            setLoadingText(
                    if (typedArray.getString(5) != null) typedArray.getString(5) else "")

            // isInEditMode is true in the layout preview, where the progress bar setup is skipped.
            if (!isInEditMode) {
                progressBar!!.isIndeterminate = typedArray.getBoolean(4, true)
            }

            setTextAppearance(typedArray.getInt(7, android.R.attr.textAppearanceSmall))

            setTextVisible(typedArray.getBoolean(8, false))

            setBackgroundTransparency(typedArray.getBoolean(0, false))

            defaultErrorMessage = typedArray.getString(1)

            // Resources.getColor with a theme exists only from API 23, so older devices go through
            // ContextCompat; both fall back to myStateCardinal when the attribute is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                errorText!!.setTextColor(typedArray.getColor(2, resources.getColor(R.color.myStateCardinal, context.theme)))
                loadingText!!.setTextColor(typedArray.getColor(6, resources.getColor(R.color.myStateCardinal, context.theme)))
            } else {
                errorText!!.setTextColor(typedArray.getColor(2, ContextCompat.getColor(context, R.color.myStateCardinal)))
                loadingText!!.setTextColor(typedArray.getColor(6, ContextCompat.getColor(context, R.color.myStateCardinal)))
            }

            // Runs after the read so a missing attribute still leaves error() with a message.
            if (defaultErrorMessage == null) {
                defaultErrorMessage = resources.getString(R.string.error_default)
            }

            // A true boolean at index 3 opens the view straight in the error state with the
            // default message, outside edit mode only.
            if (!isInEditMode) {
                if (typedArray.getBoolean(3, false)) {
                    error()
                }
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun sharedConstructor(context: Context) {
        root = LayoutInflater.from(context).inflate(R.layout.view_loading, this)
        if (root != null) {
            progressBar = root!!.findViewById(R.id.progress_bar)
            loadingText = root!!.findViewById(R.id.progress_text)
            loadingButton = root!!.findViewById(R.id.button_loading_option)

            errorContainer = root!!.findViewById(R.id.error_container)
            errorText = root!!.findViewById(R.id.error_text)
            errorButton = root!!.findViewById(R.id.button_error_option)
        }

        // The inflated content is shown at first, so the view counts as visible until hide is
        // called.
        isVisible = true
    }

    /**
     * Picks the API 23 one-argument overload or the older context-taking one; does nothing in edit
     * mode.
     */
    fun setTextAppearance(resId: Int) {
        if (!isInEditMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                loadingText!!.setTextAppearance(resId)
            } else {
                loadingText!!.setTextAppearance(context, resId)
            }
        }
    }

    fun setLoadingText(text: String?) {
        loadingText!!.text = text
    }

    fun setTextVisible(visible: Boolean) {
        loadingText!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Transparent uses the transparent drawable via the themed getDrawable from API 21, the
     * background setter from API 16 and setBackgroundDrawable before that; otherwise the root gets
     * colorSurface.
     */
    fun setBackgroundTransparency(transparent: Boolean) {
        if (transparent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    root!!.background = resources.getDrawable(R.drawable.transparent, context.theme)
                } else {
                    root!!.background = resources.getDrawable(R.drawable.transparent)
                }
            } else {
                root!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent))
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                root!!.setBackgroundColor(resources.getColor(R.color.colorSurface, context.theme))
            } else {
                root!!.setBackgroundColor(resources.getColor(R.color.colorSurface))
            }
        }
    }

    /**
     * Null text falls back to the retry string. The wrapping listener hides the button before
     * forwarding the click, so the button takes one click until shown again.
     */
    private fun showErrorButton(text: String?, clickListener: OnClickListener) {
        if (text != null) {
            errorButton!!.text = text
        } else {
            errorButton!!.text = resources.getString(R.string.button_retry)
        }

        errorButton!!.setOnClickListener {
            errorButton!!.visibility = View.GONE
            clickListener.onClick(it)
        }

        errorButton!!.visibility = View.VISIBLE
    }

    private fun showErrorButton(clickListener: OnClickListener) {
        showErrorButton(null, clickListener)
    }

    /**
     * Null text keeps the button's current label; a null listener clears any earlier click handler
     * but the button is still shown.
     */
    fun showLoadingButton(text: String?, clickListener: OnClickListener?) {
        if (text != null) {
            loadingButton!!.text = text
        }

        loadingButton!!.setOnClickListener(clickListener)
        loadingButton!!.visibility = View.VISIBLE
    }

    fun showLoadingButton(loadingText: String?, buttonText: String?, clickListener: OnClickListener?) {
        setLoadingText(loadingText)
        showLoadingButton(buttonText, clickListener)
    }

    /**
     * JvmOverloads lets Java call show(animate) without a listener. The root fades to alpha 1,
     * with the listener attached, only when animate is true and the view is flagged hidden;
     * otherwise a pending hide fade is cancelled and the root shown at once. Progress widgets are
     * shown first either way, which also starts hiding a visible error.
     */
    @JvmOverloads
    fun show(animate: Boolean, listener: Animator.AnimatorListener? = null) {
        showProgress(true)

        if (animate && !isVisible) {
            root!!.visibility = View.VISIBLE
            root!!.animate().alpha(1f).setDuration(ANIM_DURATION.toLong()).setListener(listener)
        } else {
            stopHideFade()
            root!!.visibility = View.VISIBLE
        }

        isVisible = true
    }

    /**
     * A fade-out runs only when animate is true and the view is flagged visible; the wrapper
     * forwards each callback to listener, and at the end sets the root GONE, restores alpha 1 for
     * the next show and clears isVisible, so the flag stays true during the fade.
     */
    @JvmOverloads
    fun hide(animate: Boolean, listener: Animator.AnimatorListener? = null) {
        if (animate && isVisible) {
            root!!.animate()
                    .alpha(0f)
                    .setDuration(ANIM_DURATION.toLong())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            listener?.onAnimationStart(animation)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            listener?.onAnimationEnd(animation)

                            root!!.visibility = View.GONE
                            root!!.alpha = 1f

                            isVisible = false
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            listener?.onAnimationCancel(animation)
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            listener?.onAnimationRepeat(animation)
                        }
                    })
        } else {
            root!!.visibility = View.GONE
            isVisible = false
        }
    }

    fun error() {
        error(defaultErrorMessage)
    }

    /**
     * Shows the root if flagged hidden, or else cancels a hide fade that would set it GONE. Then
     * hides the progress widgets, shows message (or the default when null) and hides the error
     * button.
     */
    fun error(message: String?) {
        if (!isVisible) {
            show(true)
        } else {
            stopHideFade()
        }

        hideProgress(true)
        showError(message ?: defaultErrorMessage)
        errorButton!!.visibility = View.GONE
    }

    /**
     * Order matters: error hides the error button, so showErrorButton must come after it.
     */
    fun error(listener: OnClickListener) {
        error(defaultErrorMessage)
        showErrorButton(listener)
    }

    /**
     * A null buttonText gives the retry label.
     */
    fun error(message: String?, buttonText: String?, listener: OnClickListener) {
        error(message)
        showErrorButton(buttonText, listener)
    }

    /**
     * A null message shows empty text. The container is made visible and faded to alpha 1 only
     * when it is not already visible; the text updates either way.
     */
    fun showError(message: String?) {
        errorText!!.text = message ?: ""

        if (!isErrorVisible) {
            errorContainer!!.visibility = View.VISIBLE
            errorContainer!!.animate().alpha(1f).setDuration(ANIM_DURATION.toLong()).setListener(null)
        }
    }

    /**
     * With animate true, the container fades to alpha 0 only while isErrorVisible is false, and
     * the end callback sets it GONE and restores alpha 1; in every other case it is set GONE at
     * once.
     */
    fun hideError(animate: Boolean) {
        if (animate && !isErrorVisible) {
            errorContainer!!.animate().alpha(0f).setDuration(ANIM_DURATION.toLong()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    errorContainer!!.visibility = View.GONE
                    errorContainer!!.alpha = 1f
                }
            })
        } else {
            errorContainer!!.visibility = View.GONE
        }
    }

    /**
     * Based on the container's visibility, not its alpha, so a container that is still fading
     * counts as visible.
     */
    val isErrorVisible: Boolean
        get() = errorContainer!!.visibility == View.VISIBLE

    /**
     * A visible error is hidden first. With animate and a hidden bar, bar and text fade to alpha 1
     * and turn VISIBLE as their fades start; if an error is showing when the bar's fade ends,
     * progress is hidden again so both states are not on screen.
     */
    private fun showProgress(animate: Boolean) {
        if (isErrorVisible) {
            hideError(true)
        }

        if (animate && !isProgressVisible) {
            progressBar!!.animate().alpha(1f).setDuration(ANIM_DURATION.toLong()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    progressBar!!.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isErrorVisible) {
                        hideProgress(true)
                    }
                }
            })

            loadingText!!.animate().alpha(1f).setDuration(ANIM_DURATION.toLong()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    loadingText!!.visibility = View.VISIBLE
                }
            })
        } else {
            progressBar!!.visibility = View.VISIBLE
            loadingText!!.visibility = View.VISIBLE
        }
    }

    /**
     * Fades bar and text to alpha 0 only if the bar is visible, then sets them GONE and restores
     * alpha 1 so a later show starts opaque; otherwise both go GONE at once.
     */
    private fun hideProgress(animate: Boolean) {
        if (animate && isProgressVisible) {
            progressBar!!.animate().alpha(0f).setDuration(ANIM_DURATION.toLong()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progressBar!!.visibility = View.GONE
                    progressBar!!.alpha = 1f
                }
            })

            loadingText!!.animate().alpha(0f).setDuration(ANIM_DURATION.toLong()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    loadingText!!.visibility = View.GONE
                    loadingText!!.alpha = 1f
                }
            })
        } else {
            progressBar!!.visibility = View.GONE
            loadingText!!.visibility = View.GONE
        }
    }

    /**
     * Checks only the bar, so the loading text is taken to follow it.
     */
    private val isProgressVisible: Boolean
        get() = progressBar!!.visibility == View.VISIBLE

    // Stops a running fade on the root without its end callback, so the view stays shown and opaque.
    private fun stopHideFade() {
        // The listener is cleared before cancel because cancel fires the set listener's end
        // callback, and the hide wrapper's end would set the root GONE.
        root!!.animate().setListener(null).cancel()
        // Cancel leaves alpha wherever the fade stopped, such as halfway through the 150 ms fade,
        // so it is reset to fully opaque.
        root!!.alpha = 1f
    }

}
