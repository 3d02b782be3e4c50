/*
 * Provides an Animation.AnimationListener base where subclasses implement only the end callback;
 * start and repeat do nothing.
 */
package edu.iastate.MyState.tools

import android.view.animation.Animation

abstract class AnimationEndListener : Animation.AnimationListener {
    abstract override fun onAnimationEnd(animation: Animation)
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
