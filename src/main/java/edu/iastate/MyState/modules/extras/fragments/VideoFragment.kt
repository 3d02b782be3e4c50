/*
 * Plays a video in a VideoView with a MediaController. The action bar subtitle comes from the
 * "page_title" argument. requireArguments throws if the fragment was created without arguments.
 */
package edu.iastate.MyState.modules.extras.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment

class VideoFragment : MyStateFragment() {
  var rootView: View? = null
  var videoView: VideoView? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    rootView = inflater.inflate(R.layout.fragment_video, null, false)

    val title = requireArguments().getString("page_title")

    // The !! throws if the action bar is absent.
    supportActivity?.supportActionBar!!.subtitle = title

    setUpVideoView()

    getAnalytics()?.reportScreen(actionBarTitle)

    return rootView
  }

  private fun setUpVideoView() {
    videoView = rootView!!.findViewById<View>(R.id.display_video) as VideoView?

    val activity = requireActivity()
    // android.resource URI built from the package name and a fixed numeric id.
    val uriPath = "android.resource://" + activity.packageName + "/2131886082"
    videoView?.setVideoURI(Uri.parse(uriPath))

    val context = rootView!!.context
    val mediaController = MediaController(context)
    // Anchoring places the playback controls over the video view.
    mediaController.setAnchorView(videoView)
    videoView?.setMediaController(mediaController)

    // Called right after setting the URI; VideoView begins playback once the source is prepared.
    videoView?.start()
  }
}
