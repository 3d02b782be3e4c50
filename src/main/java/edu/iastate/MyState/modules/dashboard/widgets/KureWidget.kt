/*
 * Runs a dashboard card that plays one of several audio streams listed in remote config, with a
 * channel spinner, a play/stop button, a volume bar and a wave visualizer. The host must supply a
 * context through setContext or setDashboardFragment before retrieveViews, which builds everything
 * in sharedConstructor. Play taps pass a network check and reach handlStreamPlayPause, which
 * either stops the shared StreamingSession or builds one in setUpMedia from the saved channel and
 * quality setting. Playback events come back through getChangeListener, which drives the progress
 * dialog, the button icon and the visualizer's lifecycle. The chosen channel persists in
 * SharedPreferences under "dashboard kure preference".
 */
package edu.iastate.MyState.modules.dashboard.widgets

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Location
import android.media.AudioManager
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat

import com.gauravk.audiovisualizer.model.AnimSpeed
import com.gauravk.audiovisualizer.visualizer.WaveVisualizer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.app_startup.daos.DashboardWidgetDao
import edu.iastate.MyState.application.activities.main.MyStateActivity
import edu.iastate.MyState.modules.dashboard.DashboardFragment
import edu.iastate.MyState.modules.dashboard.models.DashboardWidget
import edu.iastate.MyState.modules.extras.fragments.KureFragment
import edu.iastate.MyState.tools.AudioStreamingTools.OnPlaybackStatusChangeListener
import edu.iastate.MyState.tools.AudioStreamingTools.StreamingSession
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeRaw
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import java.util.Arrays

import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds view references and playback state across calls; the view fields start null and are filled
 * by retrieveViews, and most methods dereference them with !! after that.
 */
class KureWidget : DashboardWidget() {
    private var dashboardFragment: DashboardFragment? = null
    /**
     * Backs the overridden context property; null until setContext or setDashboardFragment runs.
     */
    private var kureContext: Context? = null
    override fun getAssociatedFragment(): String {
        return "88.5 KURE"
    }
    override val context: Context?
        get() = kureContext
    fun setContext(context: Context?) {
        this.kureContext = context
    }

    override fun retrieveViews() {
        // Throws if no context was supplied first, since sharedConstructor needs it for
        // preferences, views and the dialog.
        sharedConstructor(context!!)
    }

    override fun unbindData() {
        // The flag is cleared on every pause or stop, and the visualizer is released then, so this
        // only releases one still bound to an audio session.
        if (visualizer != null && visualizerInitialized) {
            visualizer!!.release()
        }
    }

    override fun updateWidget(location: Location?, callback : DashboardWidgetDao.DashboardWidgetCallback?) {
        // Nothing is loaded here; success is reported at once, and the stream config is fetched
        // later when the spinner is built or play is pressed. A null callback throws.
        callback!!.onComplete(true)
    }

    override fun getWidgetLayout(): Int {
        return R.layout.dashboard_widget_kure
    }

    private fun dialogClickListener() : DialogInterface.OnClickListener {
        // Used by the progress dialog's Cancel button: stops any existing session and restores the
        // play icon, so the user can abandon a stream while the dialog is up.
        return DialogInterface.OnClickListener { dialogInterface, which ->
            val instance : StreamingSession? = StreamingSession.getInstance()
            instance?.onStop()
            setStop()
        }
    }

    private fun dialogCancelListener() : DialogInterface.OnCancelListener {
        // Gives the same result as Cancel when the dialog is dismissed by back press or an outside
        // tap.
        return DialogInterface.OnCancelListener { dialogInterface ->
            val instance : StreamingSession? = StreamingSession.getInstance()
            instance?.onStop()
            setStop()
        }
    }

    private var preferences: SharedPreferences? = null
    private var dialog: AlertDialog? = null
    private var button: FloatingActionButton? = null
    private var stationNameAdapter: ArrayAdapter<String?>? = null
    private var channelSpinner: AppCompatSpinner? = null
    private var image: ImageView? = null
    private var visualizer: WaveVisualizer? = null
    /**
     * True once the visualizer is bound to the player's audio session; buildVisualizer checks it
     * to bind only once, and pause and stop reset it.
     */
    private var visualizerInitialized: Boolean = false

    /**
     * Remote-config entries for the kure.raw key; each holds a JSON object with a name and LQ, MQ
     * and HQ stream addresses, and an entry's position matches the spinner index.
     */
    private var kureRemoteValues : ArrayList<ISURemoteConfigTypeRaw>? = null

    private fun sharedConstructor(context: Context) {
        hideLoading()
        preferences = context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
        // Reading the key as an int throws if it was stored with another type; the catch reports
        // that and overwrites it with channel 0 so later reads succeed.
        try {
            preferences!!.getInt("dashboard kure preference", 0)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            preferences!!.edit().putInt("dashboard kure preference", 0).apply()
        }

        image = findViewById(R.id.kure_image);
        image!!.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        button = findViewById(R.id.kure_play_stop)

        channelSpinner = findViewById(R.id.select_kure_channel)

        // The dialog is only built here; the playback listener shows it while media prepares and
        // dismisses it when ready.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!, R.style.AlertDialog)
        builder.setView(R.layout.progress_dialog_layout)
            .setNegativeButton("Cancel", dialogClickListener())
        builder.setOnCancelListener(dialogCancelListener())

        dialog = builder.create()

        // Preferences, views and the dialog must be assigned above first: the spinner restores the
        // saved channel, and the play-state setup touches the button and image.
        setUpPlayButton()
        setUpSpinners()
        setPlayPauseSelection()
        setupVolBar()
    }

    private fun setupVolBar() {
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Builds a centred horizontal row of low icon, seek bar and high icon, which is added to
        // indexer_container below.
        val container = LinearLayout(context!!)
        val containerParam = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        containerParam.addRule(RelativeLayout.CENTER_IN_PARENT)
        container.layoutParams = containerParam
        container.orientation = LinearLayout.HORIZONTAL

        val iconLow = ImageView(context!!)
        iconLow.setImageResource(R.drawable.my_volume_0_24dp)
        iconLow.setColorFilter(ContextCompat.getColor(context!!, R.color.colorOnSurface), PorterDuff.Mode.SRC_ATOP)

        val iconHigh = ImageView(context!!)
        iconHigh.setImageResource(R.drawable.my_volume_3_24dp)
        iconHigh.setColorFilter(ContextCompat.getColor(context!!, R.color.colorOnSurface), PorterDuff.Mode.SRC_ATOP)

        val volBar = SeekBar(context!!)

        val indexerContainer : RelativeLayout? = frame?.findViewById<RelativeLayout>(R.id.indexer_container)

        if(indexerContainer != null) {
            val observer = indexerContainer.viewTreeObserver

            if(observer != null) {
                // Size the bar and icons once the container has been measured
                val listener = object : ViewTreeObserver.OnGlobalLayoutListener{
                    // Runs on the first layout pass, once the container has real dimensions: for a
                    // 400x40 px container the bar becomes 320x34 and each icon a 30x30 square.
                    // Removing the listener afterwards stops later layouts from resetting the
                    // sizes.
                    override fun onGlobalLayout() {
                        volBar.layoutParams = LinearLayout.LayoutParams(
                            (indexerContainer.width * 0.8).roundToInt(),
                            (indexerContainer.height * 0.85).roundToInt()
                        )

                        val iconParam = LinearLayout.LayoutParams(
                            (indexerContainer.height * 0.75).roundToInt(),
                            (indexerContainer.height * 0.75).roundToInt()
                        )
                        iconLow.layoutParams = iconParam
                        iconHigh.layoutParams = iconParam

                        indexerContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }

                observer.addOnGlobalLayoutListener(listener)
            }
        }
        volBar.thumb?.setColorFilter(context?.resources?.getColor(R.color.colorOnSurface)!!, PorterDuff.Mode.SRC_ATOP)

        container.addView(iconLow)
        container.addView(volBar)
        container.addView(iconHigh)

        // If indexer_container is absent the row is never attached, so no volume bar appears.
        indexerContainer?.addView(container)

        // Initial values are set before the change listener is attached, so loading the current
        // volume does not write it back to the audio manager; the bar's units are the music
        // stream's volume steps.
        volBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        volBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        volBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Each drag step sets the music stream volume directly; flag 0 shows no system
                // volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

    }

    fun setDashboardFragment(frag: DashboardFragment) {
        this.dashboardFragment = frag
        // Calling this before retrieveViews provides the context that method requires.
        setContext(frag.context)

        val preferences: SharedPreferences = frag.requireContext().getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)

        var isMediaPlaying : Boolean = false
        //Find session
        if(StreamingSession.getInstance() != null) {
            // A session with no media player counts as not playing here.
            isMediaPlaying = StreamingSession.getInstance()?.mediaPlayer?.isPlaying ?: false
        }

        // button and image stay null until retrieveViews runs, so an early call only stores the
        // fragment and context; setPlayPauseSelection syncs the icon later.
        if(isMediaPlaying) {
            button?.setImageDrawable(dashboardFragment!!.getDrawable(R.drawable.my_stop_24dp));
            image?.setImageResource(R.drawable.img_kure)
        }
    }

    private fun setUpPlayButton() {
        button = findViewById(R.id.kure_play_stop)
        setUpPlayButtonListener()
    }

    private fun setUpSpinners() {
        if(context != null) {
            // The callback stores the parsed entries in kureRemoteValues, and the code below reads
            // that field right after the request call returns.
            RemoteConfigManager.getInstance(context!!).getConfig(Arrays.asList("kure.raw"), object : RemoteConfigManager.RemoteConfigCallback {
                override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                    kureRemoteValues = o as ArrayList<ISURemoteConfigTypeRaw>
                }

                override fun onError() {
                    Toast.makeText(context, "Error loading widget, check internet connection.", Toast.LENGTH_SHORT).show()
                }
            })
        }

        // One label per configured entry; when an entry's JSON has no name, the JSONException is
        // reported and that label stays null.
        var stringChoices: Array<String?> = arrayOfNulls(kureRemoteValues!!.size)

        for(i in 0 until stringChoices.size) {
            try {
                stringChoices[i] = kureRemoteValues!![i].jsonObject.getString("name")
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        stationNameAdapter = ArrayAdapter(context!!, R.layout.kure_spinner_item, stringChoices)
        stationNameAdapter?.setDropDownViewResource(R.layout.spinner_dropdown_item)

        channelSpinner?.background?.setColorFilter(context!!!!.resources.getColor(R.color.colorOnSurface), PorterDuff.Mode.SRC_ATOP)
        channelSpinner?.adapter = stationNameAdapter
        // Moves the dropdown up by 20 dp in pixels: at density 2.0 that is 40 px, so the offset is
        // -40.
        channelSpinner?.setDropDownVerticalOffset(pxFromDp(context!!, 20f).toInt()*-1);

        val preferences : SharedPreferences? = this.preferences

        val choice = preferences?.getInt("dashboard kure preference", 0)
        // A saved index outside the loaded list, such as 3 when two names loaded, is ignored and
        // the spinner keeps its first item; a valid one is restored without animation.
        if(choice!! >= 0 && choice!! < stringChoices.size) {
            channelSpinner?.setSelection(choice, false)
        }
        // Attached after the saved selection is restored. Each pick saves the position for the
        // next play and reports analytics: position 0 as "88.5 Live", every other position as "The
        // Basement".
        channelSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int,
                id: Long
            ) {

                preferences!!.edit().putInt("dashboard kure preference", position).apply()
                if (position == 0) {
                    dashboardFragment?.analytics?.reportSelectContent(
                        "kure_channel",
                        "88.5 Live"
                    )
                } else {
                    dashboardFragment?.analytics?.reportSelectContent(
                        "kure_channel",
                        "The Basement"
                    )
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }
    }

    private fun setPlayPauseSelection() {
            // Syncs the widget with an existing shared session by showing the stop icon and
            // starting the visualizer. Unlike setDashboardFragment, this treats a session whose
            // mediaPlayer is null as playing.
            val instance = StreamingSession.getInstance()
            if (instance != null) {
                val playing = instance.mediaPlayer?.isPlaying ?: true
                if (playing) {
                    setPlay()
                    displayVisualizer()
                }
            }
    }

    private fun isChannelPlayingPref(): Boolean {
        return (preferences!!.getInt("dashboard kure preference", 0) == preferences!!.getInt("kure channel playing", 0)) && preferences!!.getInt("dashboard kure preference", 0) != 0 && preferences!!.getInt("kure channel playing", 0) != 0
    }

    private fun setUpPlayButtonListener() {
        button?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // With no active network nothing starts and a toast is shown instead.
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                if (activeNetwork != null) {
                    handlStreamPlayPause()
                } else {
                    Toast.makeText(context!!, "No internet connection", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Toggles on the shared StreamingSession: a playing session is stopped, and with no session
     * one is built from the saved channel and started. A session that exists but is not playing is
     * left alone, so a tap then changes nothing.
     */
    private fun handlStreamPlayPause() {
        val instance = StreamingSession.getInstance()
            val dashboardChoice = preferences!!.getInt("dashboard kure preference", 0)

            if(instance != null) {
                if(instance.mediaPlayer != null && instance.mediaPlayer!!.isPlaying) {
                    instance.onStop()
                    setStop()
                }
            } else {
                Log.d("KURE", "Session is null - creating new session")

                setUpMedia(dashboardChoice)
                // setUpMedia creates the session inside a remote-config callback; if it does not
                // exist yet when this runs, the safe call skips onPlay.
                StreamingSession.getInstance()?.onPlay()
                setPlay()
                // Stores the channel shifted by one, so spinner index 0 is saved as 1 and a stored
                // 0 never names a started channel.
                preferences!!.edit().putInt("kure channel playing", dashboardChoice + 1).apply()
            }
    }

    /**
     * Shows the play icon tinted white; setPlay shows the stop icon. setStop tolerates a missing
     * context or button, while setPlay throws without them.
     */
    private fun setStop() {
        val icon = context?.getResources()?.getDrawable(R.drawable.my_play_24dp)
        icon?.setTint(ContextCompat.getColor(context!!, R.color.white))
        button?.setImageDrawable(icon)
    }

    private fun setPlay() {
        val icon = context!!.getResources().getDrawable(R.drawable.my_stop_24dp)
        icon.setTint(ContextCompat.getColor(context!!, R.color.white))
        button!!.setImageDrawable(icon)
    }

    /**
     * Resolves the stream address for a channel and creates the shared session with a listener
     * that drives the dialog, icon and visualizer.
     */
    private fun setUpMedia(channelIndex: Int) {
        image!!.setImageResource(R.drawable.img_kure)

        if(context != null) {
            RemoteConfigManager.getInstance(context!!).getConfig(Arrays.asList("kure.raw"), object : RemoteConfigManager.RemoteConfigCallback {
                override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                    // Clamping example: with two configured entries, an index of 5 becomes 1 and
                    // -1 becomes 0.
                    var channelIndexRuntime: Int = channelIndex
                    kureRemoteValues = o as ArrayList<ISURemoteConfigTypeRaw>
                    // Keep the channel index within the configured streams
                    if(channelIndexRuntime > kureRemoteValues!!.size - 1) {
                        channelIndexRuntime = kureRemoteValues!!.size - 1
                    }
                    else if(channelIndexRuntime < 0) {
                        channelIndexRuntime = 0
                    }
                    val kureObject : JSONObject = kureRemoteValues!![channelIndexRuntime].jsonObject

            var path: String = ""
            try {
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                val streamQuality : KureFragment.StreamQuality
                // Wi-Fi uses the wifi quality setting, and any other network or none uses the
                // mobile one; in both, LOW picks the LQ key, HIGH picks HQ and anything else picks
                // MQ.
                if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                    streamQuality = KureFragment.getWifiQualitySetting(dashboardFragment!!.supportActivity!!)
                    when (streamQuality) {
                        KureFragment.StreamQuality.LOW -> path = kureObject.getString("LQ")
                        KureFragment.StreamQuality.HIGH -> path = kureObject.getString("HQ")
                        else -> path = kureObject.getString("MQ")
                    }
                } else {
                    streamQuality = KureFragment.getMobileQualitySetting(dashboardFragment!!.supportActivity!!);
                    when (streamQuality) {
                        KureFragment.StreamQuality.LOW -> path = kureObject.getString("LQ")
                        KureFragment.StreamQuality.HIGH -> path = kureObject.getString("HQ")
                        else -> path = kureObject.getString("MQ")
                    }
                }
            } catch (e: JSONException) {
                // A missing quality key is reported and shown in a toast, then a fixed fallback
                // address is used so a session is still created.
                FirebaseCrashlytics.getInstance().recordException(e)

                Log.e("KURE Stream", "JSONException", e)
                Toast.makeText(context, R.string.kure_error_json, Toast.LENGTH_SHORT).show()
                path = "http://stream.example:8000/broadcast-mq"
            }

            //Get instance
            var instance : StreamingSession? = StreamingSession.getInstance(context!!, path, getChangeListener(false))
                }

                // If the config can't be loaded, a session is still created on the fixed fallback
                // address, ignoring the channel index and quality setting.
                override fun onError() {
                    Toast.makeText(context, R.string.kure_error_config, Toast.LENGTH_SHORT).show()
                    StreamingSession.getInstance(context!!, "http://stream.example:8000/broadcast-mq", getChangeListener(false))
                }
            })
        }
    }

    /**
     * The visualizer needs RECORD_AUDIO; without that grant this asks through the host activity,
     * builds only if the response grants it and otherwise explains with a toast.
     */
    private fun displayVisualizer() {
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

            buildVisualizer()
        } else {
           fragmentDelegate?.supportActivity?.requestPermission(Manifest.permission.RECORD_AUDIO, object : MyStateActivity.PermissionCallback{
               override var expires: Boolean = true

               override fun permissionResponse(responses: Map<String, Boolean>) {
                   if (responses.containsKey(Manifest.permission.RECORD_AUDIO) && responses[Manifest.permission.RECORD_AUDIO]== true) {
                       buildVisualizer()
                   } else {
                       Toast.makeText(context!!, "Please allow audio permissions for MyState to display audio visualizer", Toast.LENGTH_SHORT).show()
                   }
               }
           })
        }
    }

    private fun buildVisualizer() {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // Converts free memory from bytes to MiB, 1048576 bytes each: 52428800 available bytes
        // gives 50.0, which still skips the visualizer because the test is strictly greater.
        val availableMegs = memoryInfo.availMem.toDouble() / 1048576L
        if (availableMegs > 50) {
            val instance : StreamingSession? = StreamingSession.getInstance()
            val playing: Boolean = instance?.mediaPlayer?.isPlaying ?: false

            if (playing) {
                val audioSessionId  = instance?.mediaPlayer?.audioSessionId
                // A session id of -1 returns without creating or binding anything.
                if (audioSessionId == -1)
                    return
                // The view is created once, 100 px tall, and added to widget_kure_visualizer_rl;
                // pause and stop only release and hide it, so it is reused.
                if (visualizer == null) {
                    visualizer = WaveVisualizer(context!!)
                    visualizer!!.setColor(context!!.resources.getColor(R.color.myStateCardinal))
                    visualizer!!.setAnimationSpeed(AnimSpeed.FAST)
                    visualizer!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 100)
                    val rl: RelativeLayout? = findViewById(R.id.widget_kure_visualizer_rl);
                    rl!!.addView(visualizer);
                }
                // Rebinding happens after each pause or stop because both clear the flag; a
                // failure in setAudioSessionId is reported, yet the flag is still set.
                if (!visualizerInitialized){
                    visualizer!!.visibility = View.VISIBLE

                    try {
                        if (audioSessionId != null) {
                            visualizer!!.setAudioSessionId(audioSessionId)
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    visualizerInitialized = true
                }
            }
        }
    }

    private fun getChangeListener(autoPlay : Boolean) : OnPlaybackStatusChangeListener {
         return object : OnPlaybackStatusChangeListener {

            override fun onPrepareMedia() {
                // The isShowing check skips show when preparation is signalled again while the
                // dialog is already up.
                if(!dialog!!.isShowing) {
                    dialog!!.show()
                }

            }

            override fun onMediaPrepared() {
                dialog!!.dismiss()
            }

            override fun onPlayMedia() {
                setPlay()
                displayVisualizer()
            }

            /**
             * Pause shows the play icon, then releases and hides the visualizer and clears the
             * flag so the next play rebinds it.
             */
            override fun onPauseMedia() {
                setStop()
                if (visualizer != null) {
                    visualizerInitialized = false
                    visualizer?.release()
                    visualizer?.visibility = View.GONE
                }
            }

            override fun onStopMedia() {
                // The play icon is set only while the delegate still has a context, and its
                // drawable comes from the delegate, not from setStop.
                if(fragmentDelegate!!.getContext() != null) {
                    button!!.setImageDrawable(fragmentDelegate!!.getDrawable(R.drawable.my_play_24dp))
                }


                if(visualizer != null) {
                    visualizerInitialized = false
                    visualizer?.release()
                    visualizer?.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val WIDGET_TITLE = "WIDGET_KURE"

        /**
         * Converts dp to pixels using the display density: 20 dp at density 3.0 is 60 px. A null
         * context throws.
         */
        fun pxFromDp(context: Context?, dp: Float): Float {
            return dp * context!!.resources.displayMetrics.density
        }
    }

}
