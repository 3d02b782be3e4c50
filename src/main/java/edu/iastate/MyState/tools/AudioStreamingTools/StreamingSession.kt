package edu.iastate.MyState.tools.AudioStreamingTools

/**
 * The audio stream session of the radio module. Only the notification channel names that
 * MyStateApplication registers are here; the session itself belongs to the radio module's part.
 */
class StreamingSession {
    companion object {
        const val kureChannelName = "88.5 KURE"
        const val kureChannelDescription = "Playback controls for the 88.5 KURE live stream"
        const val notificationChannelId = "kure_stream_channel"
    }
}
