/*
 * Builds the screen for a station streaming module: a list of stations from the "kure.raw" remote
 * config, two spinners that save the stream quality for Wi-Fi and for cellular, and a switch that
 * shows or hides the "88.5 KURE" item on the dashboard. Tapping a row calls playPausePress, which
 * stops any playing stream and, when allowed, starts a StreamingSession. setUpMedia gives that
 * session a URL picked from the station's JSON by network type and saved quality. The session
 * reports back through getChangeListener, which shows the progress dialog and swaps play and pause
 * icons at the row indexes prevPos and currPos. Picking a new quality while a stream plays on the
 * matching network fetches the config again and restarts the stream with the new URL.
 */
package edu.iastate.MyState.modules.extras.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.application.views.MyStateSwitch
import edu.iastate.MyState.modules.dashboard.models.Dashboard
import edu.iastate.MyState.tools.AudioStreamingTools.OnPlaybackStatusChangeListener
import edu.iastate.MyState.tools.AudioStreamingTools.StreamingSession
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeRaw
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager.RemoteConfigCallback

import java.util.Locale

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment that owns the station list, the quality and dashboard settings rows, the progress
 * dialog and the row indexes that connect playback callbacks to row icons.
 */
class KureFragment : MyStateFragment() {
    /**
     * The three settings rows; in each, getLeftObject is used as an ImageView, and getRightObject
     * as a spinner (Wi-Fi, cellular) or a MyStateSwitch (toggle).
     */
    private var kureToggleListView: ListItemView? = null
    private var kureWifiListView: ListItemView? = null
    private var kureCellularListView: ListItemView? = null
    /**
     * Assigned from getSharedPrefs() in onCreateView; the quality setters and the saved channel
     * index read and write it, so it must be set before any row is bound or any spinner fires.
     */
    private var preferences: SharedPreferences? = null

    /**
     * Station list as last delivered by a "kure.raw" lookup, replaced on every success; each
     * entry's jsonObject supplies "image", "name", "details" and the stream keys "LQ", "MQ" and
     * "HQ".
     */
    var kureRemoteValues: ArrayList<ISURemoteConfigTypeRaw>? = null
    /**
     * Progress dialog, shown while a stream prepares and dismissed once it is prepared; cancelling
     * it or pressing its negative button stops the session.
     */
    private var dialog: AlertDialog? = null
    /**
     * Every holder passed to onBindViewHolder is appended here, and icon updates look holders up
     * by station position.
     */
    private var viewHolderArrayAdapter: ArrayList<KureArapter.ViewHolder>? = null
    /**
     * -1 means no station has been pressed yet. playPausePress moves currPos into prevPos before
     * storing the new position, and onBindViewHolder can set currPos to a channel that is already
     * playing.
     */
    private var prevPos = -1
    private var currPos = -1
    private var kureToggleSwitch: MyStateSwitch? = null
    /**
     * Must be set before KureArapter is created, because the adapter's init starts a config lookup
     * through it; with a null manager, the safe calls skip every lookup.
     */
    private var remoteConfigManager: RemoteConfigManager? = null
    var rootView: View? = null

    /**
     * Inflates the menu and shows the alert action only when there is at least one alert for this
     * fragment's title.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.career_fairs_menu, menu)
        val alerts = getAlertsForFragment(title, realm)
        val item = menu.findItem(R.id.action_alert)

        if (alerts.isEmpty()) {
            item.isVisible = false
        } else {
            item.isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The alert action removes the first alert from the returned list and passes it, together with
     * the remaining alerts, to showAlertDialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_alert) {
            val alerts = getAlertsForFragment(title, realm)
            if (alerts.isNotEmpty()) {
                val alertModel = alerts.removeAt(0)

                showAlertDialog(alertModel, alerts)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each call builds a new listener, which is handed to StreamingSession.getInstance. Play marks
     * currPos with a pause icon, and pause resets prevPos to a play icon. Every icon change is
     * skipped once the fragment is no longer added, or when the needed index is -1.
     */
    fun getChangeListener(): OnPlaybackStatusChangeListener {
        return object : OnPlaybackStatusChangeListener {
            override fun onPrepareMedia() {
                // The check keeps repeated prepare callbacks from calling show on a dialog that is
                // already visible.
                if (!dialog!!.isShowing) dialog!!.show()
            }

            override fun onMediaPrepared() {
                dialog!!.dismiss()
            }

            override fun onPlayMedia() {
                // currPos is -1 while no row was pressed, as when the fallback stream plays after
                // the config failed, and there is then no row to mark.
                if (!isAdded || currPos == -1) {
                    return
                }

                viewHolderArrayAdapter!![currPos].playPause.setImageResource(R.drawable.my_pause_24dp)
            }

            /**
             * Resets the previously chosen row; for example, switching from station 0 to station 1
             * leaves prevPos at 0, so row 0 gets its play icon back.
             */
            override fun onPauseMedia() {
                if (!isAdded || prevPos == -1) {
                    return
                }
                viewHolderArrayAdapter!![prevPos].playPause.setImageResource(R.drawable.my_play_24dp)
            }

            /**
             * Stop resets prevPos, or currPos when no earlier station exists; on the very first
             * press, prevPos is -1, so the current row is reset.
             */
            override fun onStopMedia() {
                if (!isAdded || currPos == -1) {
                    return
                }
                if(prevPos==-1) {
                    viewHolderArrayAdapter!![currPos].playPause.setImageResource(R.drawable.my_play_24dp)
                }else{
                    viewHolderArrayAdapter!![prevPos].playPause.setImageResource(R.drawable.my_play_24dp)
                }

            }
        }
    }

    /**
     * Puts the play icon on every held holder; runs after the session is stopped by a press or by
     * the dialog.
     */
    private fun setStop() {
        for (i in 0 until viewHolderArrayAdapter!!.size) {
            viewHolderArrayAdapter!![i].playPause.setImageResource(R.drawable.my_play_24dp)
        }
    }

    /**
     * Expects currPos to be a valid index into viewHolderArrayAdapter, which holds only after a
     * row has been pressed and bound.
     */
    private fun setPlay() {
        viewHolderArrayAdapter!![currPos].playPause.setImageResource(R.drawable.my_pause_24dp)
    }

    /**
     * Order matters: remoteConfigManager is set before KureArapter starts its lookup, preferences
     * before any bind reads the saved channel, and dialog before any playback callback can show
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        remoteConfigManager = RemoteConfigManager.getInstance(requireContext())

        rootView = inflater.inflate(R.layout.fragment_kure, container, false)

        // Log report screen for analytics
        analytics?.reportScreen(actionBarTitle)

        // Set shared preferences instance variable
        preferences = getSharedPrefs()
        viewHolderArrayAdapter = ArrayList()

        // Create progress dialog for when streaming is preparing
        val builder = AlertDialog.Builder(rootView!!.context, R.style.AlertDialog)
        // Both the negative button and a cancel (back press or outside tap) stop the session and
        // reset all icons, so an abandoned preparation leaves no row marked as playing.
        builder.setView(inflater.inflate(R.layout.progress_dialog_layout, null))
            .setNegativeButton("Cancel", dialogClickListener())
        builder.setOnCancelListener(dialogCancelListener())
        dialog = builder.create()

        // Get list item views
        kureToggleListView = rootView?.findViewById(R.id.kure_toggle_listitem)
        kureCellularListView = rootView?.findViewById(R.id.kure_cellular_listitem)
        kureWifiListView = rootView?.findViewById(R.id.kure_wifi_listitem)

        // Create and bind values to recycler view
        val rv: RecyclerView? = rootView?.findViewById(R.id.kure_rv)
        rv?.isNestedScrollingEnabled = false
        // Creating the adapter starts the station lookup; until it succeeds, the list shows no
        // rows.
        val rvAdapter = KureArapter()
        rv?.adapter = rvAdapter
        rv?.layoutManager = LinearLayoutManager(rootView?.context)

        // Try/catch - if error then let user know to check connection
        try {
            // Both setups share one try, so an exception in the spinner setup also skips the
            // dashboard switch setup.
            setUpSpinners()
            setUpKureOption()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(rootView?.context, "Error setting up view. Check internet connection",
                Toast.LENGTH_SHORT).show()
        }
        // Outside the try, so the row icons are set even when the setup above failed; it needs the
        // three rows found above.
        setLeftImages()

        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Negative button of the progress dialog: stops any session and clears every playing icon.
     */
    private fun dialogClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
            StreamingSession.getInstance()?.onStop()
            setStop()
        }
    }

    private fun dialogCancelListener(): DialogInterface.OnCancelListener {
        return DialogInterface.OnCancelListener {
            StreamingSession.getInstance()?.onStop()
            setStop()
        }
    }

    /**
     * Gives each settings row its left icon; the SRC_IN filter keeps each drawable's shape and
     * paints it in the gray color.
     */
    private fun setLeftImages() {
        (kureWifiListView!!.getLeftObject() as ImageView).run {
            setImageDrawable(resources.getDrawable(R.drawable.baseline_wifi_black_24))
            setColorFilter(resources.getColor(R.color.gray), PorterDuff.Mode.SRC_IN)
        }
        (kureCellularListView!!.getLeftObject() as ImageView).run {
            setImageDrawable(resources.getDrawable(R.drawable.baseline_signal_cellular_alt_black_24))
            setColorFilter(resources.getColor(R.color.gray), PorterDuff.Mode.SRC_IN)
        }
        (kureToggleListView!!.getLeftObject() as ImageView).run {
            setImageDrawable(resources.getDrawable(R.drawable.my_dashboard_24dp))
            setColorFilter(resources.getColor(R.color.gray), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Looks up the config again and, on success, takes the entry at position. The current network
     * decides which saved quality applies: Wi-Fi uses the Wi-Fi setting, and anything else,
     * including no active network, uses the cellular setting. For example, on cellular with LOW
     * saved, the "LQ" value becomes the URL. A missing key falls back to the fixed address with a
     * toast. Either way, the session is created with that URL and a fresh change listener.
     */
    private fun setUpMedia(position: Int) {
        remoteConfigManager?.getConfig(listOf("kure.raw"), object : RemoteConfigCallback {
            override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                kureRemoteValues = o as ArrayList<ISURemoteConfigTypeRaw>
                var url: String
                val kureJson: JSONObject = kureRemoteValues!![position].jsonObject
                try {
                    // Only JSONException is caught here, so a failure while reading the network
                    // state is not turned into the fallback URL.
                    val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val activeNetwork = cm!!.activeNetworkInfo
                    val isWifi: Boolean =
                        activeNetwork?.type == ConnectivityManager.TYPE_WIFI

                    if (isWifi) {
                        url = when (getWifiQualitySetting(supportActivity!!)) {
                            StreamQuality.LOW -> kureJson.getString("LQ")
                            StreamQuality.HIGH -> kureJson.getString("HQ")
                            else -> kureJson.getString("MQ")
                        }
                    } else {
                        url = when (getMobileQualitySetting(supportActivity!!)) {
                            StreamQuality.LOW -> kureJson.getString("LQ")
                            StreamQuality.HIGH -> kureJson.getString("HQ")
                            else -> kureJson.getString("MQ")
                        }
                    }
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e("KURE Stream", "JSONException", e)
                    Toast.makeText(rootView!!.context, R.string.kure_error_json,
                        Toast.LENGTH_SHORT).show()
                    url = "http://webcast.example:8000/BroadcastMQ"
                }
                StreamingSession.getInstance(context!!, url,
                    getChangeListener())
            }

            // When the config cannot be loaded, the user is told and the session is still created,
            // with the fixed fallback address.
            override fun onError() {
                Toast.makeText(rootView!!.context, R.string.kure_error_config, Toast.LENGTH_SHORT)
                    .show()
                StreamingSession.getInstance(context!!,
                    "http://webcast.example:8000/BroadcastMQ",
                    getChangeListener())
            }
        })
    }

    /**
     * keyInt is the value stored in preferences and maps to spinner index keyInt - 1, so MEDIUM
     * (2) selects index 1, "Medium".
     */
    enum class StreamQuality(val keyInt: Int) {
        LOW(1),
        MEDIUM(2),
        HIGH(3)
    }

    /**
     * Each factory turns the option array into a listener that saves the chosen quality. An
     * unrecognised option becomes MEDIUM for cellular and HIGH for Wi-Fi, the same defaults the
     * companion getters use.
     */
    private fun setUpSpinners() {
        val streamingQualitySpinnerListener = { options: Array<String> ->
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Options are lowercased with the default locale before matching, so "Low"
                    // from qualitySpinnerOptions matches "low".
                    when (options[position].lowercase(Locale.getDefault())) {
                        "low" -> updateMobileSettings(StreamQuality.LOW)
                        "medium" -> updateMobileSettings(StreamQuality.MEDIUM)
                        "high" -> updateMobileSettings(StreamQuality.HIGH)
                        else -> updateMobileSettings(StreamQuality.MEDIUM)
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }

        val wifiStreamingQualitySpinnerListener = { options: Array<String> ->
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    when (options[position].lowercase(Locale.getDefault())) {
                        "low" -> updateWifiSettings(StreamQuality.LOW)
                        "medium" -> updateWifiSettings(StreamQuality.MEDIUM)
                        "high" -> updateWifiSettings(StreamQuality.HIGH)
                        else -> updateWifiSettings(StreamQuality.HIGH)
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
        // The order must follow keyInt - 1: index 0 is LOW, 1 is MEDIUM and 2 is HIGH.
        val qualitySpinnerOptions = arrayOf("Low", "Medium", "High")

        val kureCellularSpinnerView = kureCellularListView!!.getRightObject() as AppCompatSpinner
        val kureCellularSpinnerAdapter = ArrayAdapter(rootView!!.context, R.layout.spinner_selected_item_text, qualitySpinnerOptions)
        kureCellularSpinnerAdapter.setDropDownViewResource(R.layout.popup_simple_text)
        kureCellularSpinnerView.adapter = kureCellularSpinnerAdapter
        when (getMobileQualitySetting(supportActivity!!)) {
            StreamQuality.LOW -> kureCellularSpinnerView.setSelection(0)
            StreamQuality.MEDIUM -> kureCellularSpinnerView.setSelection(1)
            StreamQuality.HIGH -> kureCellularSpinnerView.setSelection(2)
            else -> kureCellularSpinnerView.setSelection(1)
        }
        // Sets the same index the when above chose for every enum value, this time with animation
        // off; the listener is attached only after the stored choice has been applied.
        kureCellularSpinnerView.setSelection(getMobileQualitySetting(supportActivity!!).keyInt - 1, false)
        kureCellularSpinnerView.onItemSelectedListener = streamingQualitySpinnerListener(qualitySpinnerOptions)

        val kureWifiSpinnerView = kureWifiListView!!.getRightObject() as AppCompatSpinner
        val kureWifiSpinnerAdapter = ArrayAdapter(rootView!!.context, R.layout.spinner_selected_item_text, qualitySpinnerOptions)
        kureWifiSpinnerAdapter.setDropDownViewResource(R.layout.popup_simple_text)
        kureWifiSpinnerView.adapter = kureWifiSpinnerAdapter
        when (getWifiQualitySetting(supportActivity!!)) {
            StreamQuality.LOW -> kureWifiSpinnerView.setSelection(0)
            StreamQuality.MEDIUM -> kureWifiSpinnerView.setSelection(1)
            StreamQuality.HIGH -> kureWifiSpinnerView.setSelection(2)
            else -> kureWifiSpinnerView.setSelection(0)
        }
        // The Wi-Fi spinner follows the same pattern, with the Wi-Fi setting.
        kureWifiSpinnerView.setSelection(getWifiQualitySetting(supportActivity!!).keyInt - 1, false)
        kureWifiSpinnerView.onItemSelectedListener = wifiStreamingQualitySpinnerListener(qualitySpinnerOptions)
    }

    /**
     * Always saves the choice. It goes further only when the active network is Wi-Fi and the
     * session's player is playing. Then it fetches the config again and restarts the stream with
     * the chosen key for the station at currPos. For example, playing station 1 on Wi-Fi and
     * picking Low saves 1 and restarts with entry 1's "LQ". If currPos is outside the list, as -1
     * is, nothing restarts.
     */
    fun updateWifiSettings(quality: StreamQuality) {
        preferences!!.edit().putInt(getString(R.string.kure_shared_prefs_quality_key_wifi), quality.keyInt).apply()
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isWifi: Boolean = activeNetworkInfo!= null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
        if (!isWifi) return
        if (StreamingSession.getInstance() != null) {
            val mediaPlayer = StreamingSession.getInstance()?.mediaPlayer
            val mediaPlayerIsPlaying = StreamingSession.getInstance()?.mediaPlayer?.isPlaying ?: false
            if (StreamingSession.getInstance() != null && mediaPlayer != null && mediaPlayerIsPlaying) {
                remoteConfigManager?.getConfig(listOf("kure.raw"), object : RemoteConfigCallback {
                    override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                        kureRemoteValues = o as ArrayList<ISURemoteConfigTypeRaw>
                        // Guards the index: currPos is -1 when the playing stream was not started
                        // from a row press.
                        if (currPos >= 0 && currPos < kureRemoteValues!!.size) {
                            val kureJson: JSONObject = kureRemoteValues!![currPos].jsonObject
                            var urlResult: String
                            try {
                                urlResult = when (quality) {
                                    StreamQuality.LOW -> kureJson.getString("LQ")
                                    StreamQuality.HIGH -> kureJson.getString("HQ")
                                    else -> kureJson.getString("MQ")
                                }
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                Log.e("KURE Stream", "JSONException", e)
                                Toast.makeText(rootView!!.context, R.string.kure_error_json, Toast.LENGTH_SHORT).show()
                                urlResult = "http://webcast.example:8000/BroadcastMQ"
                            }
                            StreamingSession.getInstance()?.restartStream(urlResult)
                        }
                    }

                    override fun onError() {
                        Toast.makeText(rootView!!.context, R.string.kure_error_config, Toast.LENGTH_SHORT).show()
                        StreamingSession.getInstance()?.restartStream("http://webcast.example:8000/BroadcastMQ")
                    }
                })
            }
        }
    }

    /**
     * Same flow as updateWifiSettings, but it acts only when the active network type is
     * TYPE_MOBILE; with no active network, it saves the value and returns.
     */
    fun updateMobileSettings(quality: StreamQuality) {
        preferences!!.edit().putInt(getString(R.string.kure_shared_prefs_quality_key_mobile), quality.keyInt).apply()
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isCellular: Boolean = activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
        if (!isCellular) return
        if (StreamingSession.getInstance() != null) {
            val mediaPlayer = StreamingSession.getInstance()?.mediaPlayer
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                remoteConfigManager?.getConfig(listOf("kure.raw"), object : RemoteConfigCallback {
                    override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                        kureRemoteValues = o as ArrayList<ISURemoteConfigTypeRaw>
                        if (currPos >= 0 && currPos < kureRemoteValues!!.size) {
                            val kureJson: JSONObject = kureRemoteValues!![currPos].jsonObject
                            var urlResult: String
                            try {
                                urlResult = when (quality) {
                                    StreamQuality.LOW -> kureJson.getString("LQ")
                                    StreamQuality.HIGH -> kureJson.getString("HQ")
                                    else -> kureJson.getString("MQ")
                                }
                            } catch (e: JSONException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                                Log.e("KURE Stream", "JSONException", e)
                                Toast.makeText(rootView!!.context, R.string.kure_error_json,
                                    Toast.LENGTH_SHORT).show()
                                urlResult = "http://webcast.example:8000/BroadcastMQ"
                            }
                            StreamingSession.getInstance()?.restartStream(urlResult)
                        }
                    }

                    override fun onError() {
                        Toast.makeText(rootView!!.context, R.string.kure_error_config,
                            Toast.LENGTH_SHORT).show()
                        StreamingSession.getInstance()?.restartStream("http://webcast.example:8000/BroadcastMQ")
                    }
                })
            }
        }
    }

    /**
     * The switch starts checked when the stored visible items contain "88.5 KURE"; this requires
     * getVisibleItems to return a non-null array here. On a change, unless Dashboard reports the
     * entry as disabled, both lists are rebuilt so the entry is in exactly one of them. For
     * example, visible [A, 88.5 KURE] and hidden [B], when unchecked, become visible [A] and
     * hidden [B, 88.5 KURE].
     */
    private fun setUpKureOption() {
        kureToggleSwitch = kureToggleListView!!.getRightObject() as MyStateSwitch
        val visibleItems = Dashboard.getVisibleItems(requireContext())
        kureToggleSwitch?.isChecked = visibleItems!!.toList().contains("88.5 KURE")
        kureToggleSwitch?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (!Dashboard.isDisabled("88.5 KURE")) {
                    val hiddenItems = Dashboard.getHiddenItems(buttonView.context) ?: arrayOf<String>()
                    var visibleItems = Dashboard.getVisibleItems(buttonView.context) ?: arrayOf<String>()

                    val newHidden: ArrayList<String>
                    val newVisible: ArrayList<String>
                    // Unchecked: copy all hidden items and every visible item except the entry,
                    // then add the entry to hidden only if it is not already there, so repeated
                    // toggles cannot duplicate it.
                    if (!isChecked) {
                        newHidden = ArrayList(hiddenItems.toList())
                        newVisible = ArrayList()

                        for (item in visibleItems) {
                            if(item != "88.5 KURE")
                                newVisible.add(item)
                        }

                        var hasItem: Boolean = false
                        for (hiddenItem in hiddenItems) {
                            if(hiddenItem == "88.5 KURE")
                                hasItem = true
                        }
                        if(!hasItem)
                            newHidden.add("88.5 KURE")

                        analytics?.reportSelectContent("show_kure_widget_on_dashboard", "false")
                    } else {
                        newHidden = ArrayList()
                        newVisible = ArrayList(visibleItems.toList())
                        for (item in hiddenItems) {
                            if(item != "88.5 KURE")
                                newHidden.add(item)
                        }
                        var hasItem: Boolean = false
                        for (visibleItem in visibleItems) {
                            if(visibleItem == "88.5 KURE")
                                hasItem = true
                        }
                        if(!hasItem)
                            newVisible.add("88.5 KURE")

                        analytics?.reportSelectContent("show_kure_widget_on_dashboard", "true")
                    }
                    // toArray reuses the old visible array when big enough, so the explicit size
                    // tells Dashboard how many entries are real. The hidden array is exactly
                    // sized, so all of it is saved, from position 0.
                    Dashboard.saveHiddenItemsToPrefs(newHidden.toTypedArray(), buttonView.context, 0)
                    Dashboard.saveVisibleItemsToPrefs(newVisible.toArray(visibleItems), buttonView.context, newVisible.size)
                }
            }
        })
    }

    /**
     * Inner adapter, so it reads and writes the fragment's station list, holder list, indexes and
     * preferences directly.
     */
    inner class KureArapter : RecyclerView.Adapter<KureArapter.ViewHolder>() {
        private var num = 0

        init {
            remoteConfigManager?.getConfig(listOf("kure.raw"), object : RemoteConfigCallback {
                // The unchecked cast takes o to be the station list; the count and a full rebind
                // follow from its size.
                override fun onSuccess(o: Any?, isDownloaded: Boolean) {
                    kureRemoteValues = o as ArrayList<ISURemoteConfigTypeRaw>
                    num = kureRemoteValues!!.size
                    notifyDataSetChanged()
                }

                // On failure, the fallback session is only created through getInstance here; no
                // onPlay call follows in this callback.
                override fun onError() {
                    Toast.makeText(rootView!!.context, R.string.kure_error_config,
                        Toast.LENGTH_SHORT).show()
                    StreamingSession.getInstance(context!!,
                        "http://webcast.example:8000/BroadcastMQ",
                        getChangeListener())
                }
            })
            // num is 0 until this lookup delivers the stations, now or later, and stays 0 when it
            // fails; a later lookup that replaces kureRemoteValues leaves this count as it is.
        }

        /**
         * Each row card gets a black background before binding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.kure_station_item, parent, false)
            val myViewHolder = ViewHolder(view)
            myViewHolder.cv.setCardBackgroundColor(resources.getColor(R.color.black))
            return myViewHolder
        }

        /**
         * Fills the row from the station's JSON; a missing key is logged and reported, leaving the
         * rest of that row unset. Then it checks whether this row is the channel saved as playing.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolderArrayAdapter!!.add(viewHolder)

            try {
                Picasso.get().load(kureRemoteValues!![position].jsonObject.getString("image"))
                    .into(viewHolder.backgroundImage)
                viewHolder.kureName.text = kureRemoteValues!![position].jsonObject.getString("name")
                viewHolder.kureDetails.text = kureRemoteValues!![position].jsonObject.getString("details")
            } catch (e: JSONException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // The channel is saved as position + 1, so the default 0 gives -1 (none), and a saved
            // 2 gives position 1.
            val chPref = preferences!!.getInt("kure channel playing", 0) - 1
            val isplaying = if(StreamingSession.getInstance() != null) {
                StreamingSession.getInstance()!!.mediaPlayer?.isPlaying ?: false
            } else {
                false
            }

            // A row bound while its channel is still playing gets the pause icon, and currPos
            // points at it so later pause or stop callbacks can reset it.
            if (StreamingSession.getInstance()!= null && isplaying && chPref == position) {
                viewHolder.playPause.setImageResource(R.drawable.my_pause_24dp)
                currPos = chPref
            }
        }

        /**
         * Stays at the count from the first successful lookup.
         */
        override fun getItemCount(): Int {
            return num
        }

        /**
         * Reports analytics: position 0 as the live channel, any other as the second. Then it
         * shifts the indexes and stops a playing stream. For example, with station 0 playing,
         * pressing 0 stops it and returns, because prevPos equals currPos and the session has
         * metadata; pressing 1 instead stops 0 and starts 1. With no session yet, the first press
         * always plays.
         */
        private fun playPausePress(position: Int) {
            if (position == 0) {
                analytics?.reportSelectContent("kure_channel", "88.5 Live")
            } else {
                analytics?.reportSelectContent("kure_channel", "The Basement")
            }

            prevPos = currPos
            currPos = position
            val session = StreamingSession.getInstance()
            val isplaying = session?.mediaPlayer?.isPlaying ?: false

            if (isplaying) {
                session!!.onStop()
                setStop()
            }

            // A prepared session stays stopped when the same channel is pressed again or none was chosen before
            val sessionValidToPlay = session == null ||
                    session.mediaSession.controller.metadata == null ||
                    (currPos != prevPos && prevPos != -1)

            if (!sessionValidToPlay) {
                return
            }
            Log.d("KURE", "Session is null - creating new session")
            // Starts the config lookup that creates the session for this position, then asks the
            // current session instance to play and marks the row.
            setUpMedia(position)
            StreamingSession.getInstance()?.onPlay()
            setPlay()

            // Saved one-based, so the value 0 can stand for no saved channel when rows are bound.
            preferences!!.edit().putInt("kure channel playing", position + 1).apply()
        }

        /**
         * The whole row is clickable; the view lookups expect the kure_station_item layout ids.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            val cv: CardView
            val playPause: ImageView
            val backgroundImage: ImageView
            val kureName: TextView
            val kureDetails: TextView

            init {
                cv = itemView.findViewById(R.id.cv)
                playPause = itemView.findViewById(R.id.play_pause)
                backgroundImage = itemView.findViewById(R.id.kure_bg_image)
                kureName = itemView.findViewById(R.id.kure_name)
                kureDetails = itemView.findViewById(R.id.kure_details)
                itemView.setOnClickListener(this)
            }

            /**
             * Only checks that some network is active; with none, the press is refused with a
             * toast, and no index or session changes.
             */
            override fun onClick(v: View) {
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                if (activeNetwork != null) {
                    playPausePress(adapterPosition)
                } else {
                    Toast.makeText(rootView!!.context, "No internet connection", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Static readers usable from outside the fragment, given only an Activity. They read the
     * "default shared preferences" file directly, and any stored value other than 1, 2 or 3 falls
     * back to the default.
     */
    companion object {
        @JvmStatic
        fun getWifiQualitySetting(supportActivity: Activity): StreamQuality {
            val wifiQualityInt = supportActivity.getSharedPreferences("default shared preferences", Activity.MODE_PRIVATE)
                .getInt(supportActivity.getString(R.string.kure_shared_prefs_quality_key_wifi), StreamQuality.HIGH.keyInt)
            return when (wifiQualityInt) {
                1 -> StreamQuality.LOW
                2 -> StreamQuality.MEDIUM
                3 -> StreamQuality.HIGH
                else -> StreamQuality.HIGH
            }
        }
        @JvmStatic
        fun getMobileQualitySetting(supportActivity: Activity): StreamQuality {
            val mobileQualityInt = supportActivity.getSharedPreferences("default shared preferences", Activity.MODE_PRIVATE)
                .getInt(supportActivity.getString(R.string.kure_shared_prefs_quality_key_mobile), StreamQuality.MEDIUM.keyInt)
            return when (mobileQualityInt) {
                1 -> StreamQuality.LOW
                2 -> StreamQuality.MEDIUM
                3 -> StreamQuality.HIGH
                else -> StreamQuality.MEDIUM
            }
        }
    }
}
