/*
 * Shows the campus location whose title contains "Parks Library". onCreateView inflates the layout
 * and loads that location from Realm. onViewCreated then reads the loaded location, so the two
 * steps must run in that order. It either builds a media pager in the header, using the image base
 * URL from remote config, or hides the header. It then embeds a MapLocationDetailFragment that
 * receives the location through its arguments.
 */
package edu.iastate.MyState.modules.library.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.GPSLocation
import edu.iastate.MyState.modules.map.fragments.MapLocationDetailFragment
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.view.LocationInfoHeaderView
import edu.iastate.MyState.util.RemoteConfigUtils.ISURemoteConfigTypeString
import edu.iastate.MyState.util.RemoteConfigUtils.RemoteConfigManager

import io.realm.RealmList

/**
 * A simple [Fragment] subclass.
 */
class LibraryInfoFragment : MyStateFragment() {

    private var root: View? = null
    private var mainLayout: LinearLayout? = null
    /**
     * Header view that either shows the location's photos and videos or is hidden when there is no
     * media.
     */
    private var imageHeader: LocationInfoHeaderView? = null
    private var locationDetailList: MapLocationDetailFragment? = null
    private var frameLayout: FrameLayout? = null

    private var location: CampusLocation? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_library_info, container, false)
        mainLayout = root?.findViewById(R.id.main_layout)
        imageHeader = root?.findViewById(R.id.location_image_container)

        // Takes the first CampusLocation whose title contains "Parks Library"; copyFromRealm gives
        // a detached copy. With no match, location stays null, which hides the header and passes a
        // null "loc" to the detail fragment.
        this.location = realm.where(CampusLocation::class.java)
                .contains("title", "Parks Library").findFirst()?.let {
            realm.copyFromRealm(it)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A null location and a false hasMedia both take the else branch.
        if(this.location?.hasMedia == true) {

            RemoteConfigManager.getInstance(requireContext()).getConfig(
                listOf("map", "img_base.url"), object : RemoteConfigManager.RemoteConfigCallback {
                override fun onSuccess(data: Any?, isDownloaded: Boolean) {
                    val imgUrl: ISURemoteConfigTypeString = data as ISURemoteConfigTypeString

                    // When photoUrls is null, a one-element list is built from the single
                    // photoUrl, and the !! requires photoUrl to be set in that case.
                    val photoUrls = if(location?.photoUrls == null) RealmList(location?.photoUrl!!) else location?.photoUrls

                    // rawString is the base URL read from the config path map / img_base.url; the
                    // pager receives it along with the relative media lists.
                    imageHeader?.createMediaPager(imgUrl.rawString, location?.videoUrls, photoUrls)
                }

                // On a config error the header is left as it is, without media.
                override fun onError() {

                }
            })
        } else {
            this.imageHeader?.setVisible(false)
        }

        locationDetailList = MapLocationDetailFragment()
        val bundle = Bundle()
        bundle.putParcelable("loc", location)
        locationDetailList?.arguments = bundle
        // The !! requires a GPSLocation instance; its enabled state tells the detail list whether
        // it may use the device location.
        locationDetailList?.setLocationEnabled(GPSLocation.getInstance()?.isLocationEnabled(requireContext())!!)

        locationDetailList?.let {
            // replace, rather than add, puts a single detail fragment into frame_layout.
            childFragmentManager.beginTransaction().replace(R.id.frame_layout, it)
            .commit()
        }

        super.onViewCreated(view, savedInstanceState)
    }

}
