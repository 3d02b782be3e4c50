/*
 * Lets the sliding map panel reach a fragment's scrollable view and ask the fragment to hide its
 * header image.
 */
package edu.iastate.MyState.modules.map;

import android.view.View;

/**
 * Implemented by fragments whose content scrolls inside the sliding map panel. Written in Java so
 * that Kotlin implementers may override getScrollingView() and callers may read scrollingView.
 */
public interface SlidableContentFragment {
    View getScrollingView();

    void hideContentHeaderImage();
}
