/*
 * Callbacks through which a streaming session reports each playback change to its owner.
 */
package edu.iastate.MyState.tools.AudioStreamingTools

/**
 * What a [StreamingSession] reports to the screen that started it, in the order a stream goes
 * through: prepare, prepared, play, then pause or stop.
 */
interface OnPlaybackStatusChangeListener {
    /** The stream has been handed to the player and is buffering. */
    fun onPrepareMedia()

    /** Buffering is done; playback starts next. */
    fun onMediaPrepared()

    /**
     * Called after the player starts, the metadata is set and the notification is shown.
     */
    fun onPlayMedia()

    fun onPauseMedia()

    /** The stream was stopped and its player released; the session is gone. */
    fun onStopMedia()
}
