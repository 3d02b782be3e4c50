// Stand-in for com.gauravk.audiovisualizer.model.AnimSpeed of the audio visualizer library (not
// served by the registry): how fast the drawn wave follows the sound; the app uses FAST.
package com.gauravk.audiovisualizer.model;

public enum AnimSpeed {
    /**
     * This stub has only FAST; the library's enum also has SLOW and MEDIUM.
     */
    FAST(0.5f);

    /** Share of the way the drawn wave moves toward the newest capture per frame. */
    public final float step;

    AnimSpeed(float step) {
        this.step = step;
    }
}
