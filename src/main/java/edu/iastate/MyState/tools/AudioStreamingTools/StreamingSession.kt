/*
 * Keeps at most one audio stream alive through a static instance: getInstance stops the previous
 * session, builds a new one and starts preparing. Preparing creates a MediaPlayer whose prepared
 * callback sets the prepared flag and calls onPlay. onPlay starts playback, publishes metadata and
 * state to the media session and shows the notification. Media buttons reach onPlay, onPause and
 * onStop through the session callback. onStop tears down the player, the session and the
 * notification, and clears the static instance.
 */
package edu.iastate.MyState.tools.AudioStreamingTools

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import edu.iastate.MyState.R
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

/**
 * The one live audio stream of the app (the radio screen and its dashboard widget share it): a
 * MediaPlayer on the stream's URL, a media session that tells the system what plays, and a
 * notification on the radio's channel while it plays. The session starts playing as soon as the
 * stream is prepared; onStop releases everything and ends the session.
 */
class StreamingSession private constructor(context: Context, private var url: String,
                                           private val listener: OnPlaybackStatusChangeListener) {
    /**
     * The application context is kept because the session outlives any one screen through the
     * static instance.
     */
    private val context: Context = context.applicationContext

    var mediaPlayer: MediaPlayer? = null
        private set

    val mediaSession: MediaSessionCompat = MediaSessionCompat(this.context, "KURE stream")

    /**
     * Set only by the current player's prepared callback and cleared whenever a player is created
     * or released; onPlay does nothing while it is false.
     */
    private var prepared = false

    init {
        // Media buttons and system controls reach the stream through the session.
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() = this@StreamingSession.onPlay()
            override fun onPause() = this@StreamingSession.onPause()
            override fun onStop() = this@StreamingSession.onStop()
        })
        mediaSession.isActive = true
    }

    /** Hands the stream to a new player and buffers it; playback starts once it is prepared. */
    private fun prepare() {
        prepared = false
        listener.onPrepareMedia()
        val player = MediaPlayer()
        mediaPlayer = player
        player.setAudioAttributes(AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build())
        player.setOnPreparedListener { mp ->
            // A player replaced by restartStream may still report; only the current one counts.
            if (mp === mediaPlayer) {
                prepared = true
                listener.onMediaPrepared()
                onPlay()
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener.
        player.setOnErrorListener { mp, what, extra ->
            Log.e("KURE Stream", "MediaPlayer error $what/$extra on $url")
            if (mp === mediaPlayer) onStop()
            true
        }
        // Any failure to set the source or to start preparing is recorded and ends the whole
        // session, not just the player.
        try {
            // The stream URLs follow the server setting like the app's configuration does.
            player.setDataSource(RemoteConfigManager.serverUrl(url))
            player.prepareAsync()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("KURE Stream", "Cannot open $url", e)
            onStop()
        }
    }

    /** Starts (or resumes) the prepared stream; before that, preparing ends in playback anyway. */
    fun onPlay() {
        val player = mediaPlayer ?: return
        // The isPlaying check stops a repeated play request from resending the metadata and
        // reposting the notification.
        if (!prepared || player.isPlaying) return
        player.start()
        mediaSession.setMetadata(MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, kureChannelName)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
            .build())
        setState(PlaybackStateCompat.STATE_PLAYING)
        showNotification()
        listener.onPlayMedia()
    }

    private fun onPause() {
        val player = mediaPlayer ?: return
        // A pause request for a stream that is not playing, including one still preparing, is
        // ignored.
        if (!player.isPlaying) return
        player.pause()
        setState(PlaybackStateCompat.STATE_PAUSED)
        listener.onPauseMedia()
    }

    /** Stops the stream, releases the player, the session and the notification. */
    fun onStop() {
        // The player is released first, so no later callback from it is acted on. The listener
        // hears about the stop last, after everything is released.
        releasePlayer()
        setState(PlaybackStateCompat.STATE_STOPPED)
        mediaSession.isActive = false
        mediaSession.release()
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
        // The static instance is cleared only if it still points here, so stopping an old session
        // cannot drop its replacement. If prepare fails inside getInstance, this clears the
        // instance that getInstance has just set, though that session is still returned.
        if (instance === this) instance = null
        listener.onStopMedia()
    }

    /** Switches to another URL of the same station (another quality): buffers it and plays it. */
    fun restartStream(url: String) {
        this.url = url
        releasePlayer()
        prepare()
    }

    private fun releasePlayer() {
        val player = mediaPlayer ?: return
        // The field is cleared before release, so the prepared and error callbacks, which compare
        // against it, ignore this player.
        mediaPlayer = null
        prepared = false
        player.reset()
        player.release()
    }

    private fun setState(state: Int) {
        // Play, pause and stop are always advertised, the position is reported as unknown, and the
        // speed is 1.
        mediaSession.setPlaybackState(PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP)
            .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
            .build())
    }

    private fun showNotification() {
        val notification = NotificationCompat.Builder(context, notificationChannelId)
            .setSmallIcon(R.drawable.my_kure_24dp)
            .setContentTitle(kureChannelName)
            .setContentText("Live stream")
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.sessionToken))
            .build()
        // Posting under the same fixed id replaces any earlier notification instead of adding
        // another; the cancel in onStop removes it.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val kureChannelName = "88.5 KURE"
        const val kureChannelDescription = "Playback controls for the 88.5 KURE live stream"
        const val notificationChannelId = "kure_stream_channel"
        private const val NOTIFICATION_ID = 885

        private var instance: StreamingSession? = null

        /** The session that is streaming or preparing, or null. */
        fun getInstance(): StreamingSession? = instance

        /** Ends any current session and starts preparing [url]; listener hears of each step. */
        fun getInstance(context: Context, url: String, listener: OnPlaybackStatusChangeListener): StreamingSession {
            // The old session's listener receives onStopMedia before the new session is created.
            instance?.onStop()
            val session = StreamingSession(context, url, listener)
            instance = session
            session.prepare()
            return session
        }
    }
}
