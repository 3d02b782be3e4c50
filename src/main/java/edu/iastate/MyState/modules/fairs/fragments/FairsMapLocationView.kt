/*
 * Shows a fair's floor-map image as a zoomable view, pins the checked companies for the current
 * fair and floor, and turns a tap into the nearest booth, whose details open in a sliding bottom
 * sheet. The host sets the bitmap, fair ID and floor before the view is created. onCreateView
 * loads the image, and once the image reports ready, the pins and any pending displayInfo request
 * are applied. A tap goes through findNearestPoint to either a company-picker dialog or
 * showLocationInfo. The sheet callbacks then pad the map and run the one-shot zoom flagged by
 * shouldZoomToEmployer, sharing the company, displayInfo and height/width state.
 */
package edu.iastate.MyState.modules.fairs.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialog

import edu.iastate.MyState.R
import edu.iastate.MyState.application.views.ListItemView
import edu.iastate.MyState.modules.fairs.FairsDataProvider
import edu.iastate.MyState.modules.fairs.model.Company
import com.davemorrissey.labs.subscaleview.ImageSource
import edu.iastate.MyState.modules.fairs.views.subscaleview.PinView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import edu.iastate.MyState.modules.map.view.SlidingSheetView

import io.realm.Realm
import io.realm.RealmResults

/**
 * Acts as the sheet's layout listener and as a pager tab child, so it is notified of both sheet
 * position changes and tab selection.
 */
class FairsMapLocationView : Fragment(), SlidingSheetView.LayoutListener, FairsPagerFragment.FairsTabFragmentChild {

    internal var rootView: View? = null
    private var closeButton: RelativeLayout? = null
    internal var mapImage: PinView? = null
    internal var slidingSheetView: SlidingSheetView? = null
    private var loading: ProgressBar? = null
    /**
     * Holds pin positions in source-image pixels; pinCompanies rebuilds it from scratch and addPin
     * appends to it.
     */
    private val points = ArrayList<PointF>()
    private var imageBitmap: Bitmap? = null
    /**
     * Set just before the sheet is moved to its threshold; sheetThresh reads it once, then clears
     * it so the zoom runs only once.
     */
    private var shouldZoomToEmployer: Boolean = false
    /**
     * Holds the bitmap's pixel size for converting percent coordinates; it stays 1x1 when no
     * bitmap was set, so every converted point falls within 0..1.
     */
    private var height = 0
    private var width = 0

    internal var bottomSheetDialog: BottomSheetDialog? = null
    private var mapCloseListener: MapCloseListener? = null
    private var currentFairID: String? = null
    private var mapImageContainer: FrameLayout? = null
    private var currentFloor: String? = null
    private var company: Company? = null
    /**
     * Marks a company handed in through displayInfo() that is still waiting to be shown; onReady
     * applies it, and while it is set showLocationInfo skips its same-company check.
     */
    private var displayInfo: Boolean = false

    private var thisContext: Context? = null
    var fairsDataProvider: FairsDataProvider? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        thisContext = context
        // The provider is fetched before any tap or pinning, since findNearestPoint and
        // pinCompanies dereference it with !!.
        fairsDataProvider = FairsDataProvider.getInstance(requireContext())
        rootView = inflater.inflate(R.layout.fragment_careerfair_map, container, false)
        slidingSheetView = rootView?.findViewById(R.id.career_sheetview)
        if (slidingSheetView != null) {
            slidingSheetView!!.setToolbarHeight(requireActivity().actionBar)
        }
        slidingSheetView?.setLayoutListener(this)
        mapImage = rootView?.findViewById(R.id.scaledimageview)
        mapImage?.setMaxScale(5.0f)
        mapImage?.setDoubleTapZoomScale(3.0f)
        mapImageContainer = rootView?.findViewById(R.id.map_image_container)
        loading = rootView?.findViewById(R.id.progress_bar)
        loading?.visibility = View.VISIBLE
        closeButton = rootView?.findViewById(R.id.back_press)
        bottomSheetDialog = BottomSheetDialog(this.thisContext!!)

        // The bitmap has to be supplied through setImageBitmap before the view is created;
        // otherwise no image is set and the size falls back to 1x1.
        if (imageBitmap != null) {
            mapImage?.setImage(ImageSource.bitmap(imageBitmap!!))
            height = imageBitmap!!.height
            width = imageBitmap!!.width
        } else {
            height = 1
            width = 1
        }
        setUpTouchForLocation()
        setUpCloseButton()
        return rootView
    }

    private fun setUpTouchForLocation() {
        val detector =
            GestureDetector(this.thisContext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // viewToSourceCoord is only called once the image is ready; before that, taps
                    // are swallowed without a lookup.
                    if (mapImage!!.isReady) {
                        val coord =
                            (mapImage as SubsamplingScaleImageView).viewToSourceCoord(e.x, e.y)
                        findNearestPoint(coord!!)
                    }
                    return true
                }
            })

        // Every touch event goes to the detector, so only confirmed single taps lead to a
        // nearest-booth lookup.
        mapImage!!.setOnTouchListener { _, event -> detector.onTouchEvent(event) }

        mapImage!!.setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
            override fun onReady() {
                // Pinning and any pending displayInfo request wait for this callback, so pins and
                // the indicator are placed on a loaded image.
                loading!!.visibility = View.INVISIBLE
                pinCompanies()
                if (displayInfo) {
                    shouldZoomToEmployer = true
                    showLocationInfo(company)
                    slidingSheetView!!.animateSheetThreshold()
                    displayInfo = false
                }
            }

            override fun onImageLoaded() {}

            override fun onPreviewLoadError(e: Exception) {}

            override fun onImageLoadError(e: Exception) {}

            override fun onTileLoadError(e: Exception) {}

            override fun onPreviewReleased() {}
        })
    }

    private fun setUpCloseButton() {
        closeButton!!.setOnClickListener {
            // While the sheet is fully expanded, the close button does nothing.
            if (slidingSheetView!!.isFull) return@setOnClickListener
            // If the view gives no scale animation, the map closes at once. Otherwise it animates
            // the scale down over 150 ms and closes when that animation ends or is interrupted,
            // while the root view fades out over 200 ms in parallel.
            if (mapImage == null || mapImage!!.animateScale(0f) == null) finishCloseMap() else {
                mapImage!!.scale
                val scaleBuilder = mapImage!!.animateScale(0f)
                        if (scaleBuilder != null) {
                            scaleBuilder
                                .withDuration(150L)
                                ?.withOnAnimationEventListener(object : SubsamplingScaleImageView.OnAnimationEventListener {
                                    override fun onComplete() {
                                        finishCloseMap()
                                    }

                                    override fun onInterruptedByUser() {
                                        finishCloseMap()
                                    }

                                    override fun onInterruptedByNewAnim() {
                                        finishCloseMap()
                                    }
                                })
                                ?.start()
                        }
                rootView!!.animate()
                    .alpha(0f)
                    .setDuration(200L)
                    .start()
            }
        }
    }

    /**
     * Returns true only while the fragment is added, consuming the back press by running the
     * close-button path; that path expects onCreateView to have run.
     */
    fun onBackPressed(): Boolean {
        var backPressed = false
        if (isAdded) {
            backPressed = true
            closeButton!!.callOnClick()
        }
        return backPressed
    }


    /**
     * Pops this fragment off the back stack first, then tells the listener, if one is set.
     */
    internal fun finishCloseMap() {
        closeMap()
        mapCloseListener?.onMapClosed()
    }

    fun closeMap() {
        // fragmentManager is null when the fragment is detached, and popping is skipped in that
        // case.
        if (fragmentManager != null) {
            requireFragmentManager().popBackStack()
        }
    }

    /**
     * The point is in source pixels; height and width go to the provider along with the fair and
     * floor. When more than one company shares the nearest booth, the user picks one from a
     * dialog.
     */
    private fun findNearestPoint(point: PointF) {
        val closestCompany = fairsDataProvider!!.findNearestEmployer(point, currentFairID, currentFloor, height.toDouble(), width.toDouble())
        if (closestCompany != null) {
            val companiesForBooth =
                fairsDataProvider!!.getCompaniesForBooth(currentFairID, closestCompany.building, closestCompany.boothID)
            if (companiesForBooth.size > 1) {
                showCompanySelectionPopup(companiesForBooth)
            } else {
                shouldZoomToEmployer = true
                showLocationInfo(closestCompany)
                slidingSheetView!!.animateSheetThreshold()
            }
        }
    }

    private fun showCompanySelectionPopup(companies: RealmResults<Company>) {
        // Each company with a non-null name becomes one row whose action shows its info and zooms
        // to it; unnamed companies are left out.
        val companyArray = companies.toTypedArray()
        val adapter = MultiCompanyAdapter()
        companyArray.forEach {
                closestCompany -> run {
            if (closestCompany.name != null)
                adapter.addAction(closestCompany.name!!, Runnable {
                    shouldZoomToEmployer = true
                    showLocationInfo(closestCompany)
                    slidingSheetView!!.animateSheetThreshold()
                    displayInfo = false
                })
        }
        }
        val listView = ListView(thisContext)
        listView.adapter = adapter
        listView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The list replaces whatever content the dialog held before.
        if(bottomSheetDialog != null) {
            bottomSheetDialog!!.setContentView(listView)
            bottomSheetDialog!!.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-pins in case companies were checked elsewhere, and rebinds the close button.
        pinCompanies()
        setUpCloseButton()
    }

    //region Sliding Sheet Methods
    @Synchronized
    override fun scrollBetweenMinThreshold(delta: Int, contentOffset: Int) {}

    override fun sheetFull() {}

    /**
     * Screen height minus height/1.4, about 28.6% of the screen; for example 1400 px gives 1400 -
     * 1000 = 400. The formula is the same as calculatedThresholdHeight.
     */
    private val infoSheetThreshold: Float
        get() = thisContext!!.resources.displayMetrics.heightPixels.toFloat() - thisContext!!.resources.displayMetrics.heightPixels.toFloat() / 1.4f

    fun showLocationInfo(closestCompany: Company?) {
        // Tapping the company already shown does nothing, unless a displayInfo request is pending.
        if (company != null && closestCompany != null && closestCompany.name == company!!.name && !displayInfo) return
        company = closestCompany
        val boothInfoFragment = FairsBoothInfoFragment()
        boothInfoFragment.storeTransitionData(arrayOf<Any?>(currentFairID, company))
        boothInfoFragment.hideContentHeaderImage()
        // When the booth fragment reports a check change, a checked company gets a permanent pin
        // and loses the indicator. An unchecked one gets the indicator, and the pins are rebuilt
        // without it.
        boothInfoFragment.setCareerViewListener(object : FairsBoothInfoFragment.CareerViewListener {
            override fun onEventOccurred(company: Company?) {
                val coord = percentToPixel(company!!.x, company.y)
                if (company.checked) {
                    addPin(company)
                    mapImage!!.hideIndicator()
                } else {
                    mapImage!!.showIndicator(coord)
                    removePin()
                }
            }
        })

        // The sheet is configured with the list-item min height, the computed threshold, and the
        // company's name and booth title as its header.
        slidingSheetView!!.setBottomSheet(
            requireFragmentManager(),
            boothInfoFragment,
            calculatedMinHeight(),
            calculatedThresholdHeight(),
            true,
            company!!.name!!,
            company!!.boothTitle!!
        )
        // The indicator marks only unchecked companies, since checked ones already carry a pin.
        if (closestCompany != null && !closestCompany.checked) {
            val coord = percentToPixel(closestCompany.x, closestCompany.y)
            mapImage!!.showIndicator(coord)

        } else {
            mapImage!!.hideIndicator()
        }
    }

    override fun sheetHidden() {
        // Clearing company here lets the next tap on the same company reopen the sheet instead of
        // being ignored by the same-company check.
        mapImage!!.hideIndicator()
        company = null
    }

    override fun sheetMin() {
        // Pads the map by the collapsed sheet height so the image stays above it.
        mapImageContainer!!.setPadding(0, 0, 0, calculatedMinHeight())
    }

    override fun sheetThresh() {
        // Bottom padding equals the container height minus the sheet's threshold offset, keeping
        // the visible map above the sheet.
        mapImageContainer!!.setPadding(0, 0, 0,
            mapImageContainer!!.height - slidingSheetView!!.sheetThreshold)
        if (shouldZoomToEmployer) {
            // The zoom runs 250 ms after the sheet settles, and the flag is cleared so later
            // threshold events do not zoom again.
            Handler().postDelayed({ setZoomToEmployer(company!!) }, 250)
            shouldZoomToEmployer = false
        }
    }
    //endregion

    // Converts percentage coordinates on the map into source image pixels
    private fun percentToPixel(x: Double, y: Double): PointF {
        val sourceY = (y / 100) * height
        val sourceX = (x / 100) * width
        return PointF(sourceX.toFloat(), sourceY.toFloat())
    }

    private fun pinCompanies() {
        // Rebuilds every pin from the provider's checked companies for the current fair and floor,
        // so points never keeps stale entries.
        mapImage!!.clear()
        this@FairsMapLocationView.points.clear()
        val companiesForFairAndFloor =
            fairsDataProvider!!.getCheckedCompaniesForFairAndFloor(currentFairID, currentFloor)
        for (i in companiesForFairAndFloor.indices) {
            this@FairsMapLocationView.points.add(
                percentToPixel(
                    companiesForFairAndFloor[i]!!.x,
                    companiesForFairAndFloor[i]!!.y
                )
            )
        }
        mapImage!!.setMultiPin(this@FairsMapLocationView.points)

    }

    /**
     * Only records the floor; the pins change at the next pinCompanies call.
     */
    fun gridViewGone(currentFloor: String?) {
        this.currentFloor = currentFloor
    }

    private fun addPin(company: Company) {
        Realm.getDefaultInstance().beginTransaction()
        Realm.getDefaultInstance().commitTransaction()
        // Appends one pin without reloading the others.
        val coord = percentToPixel(company.x, company.y)
        this@FairsMapLocationView.points.add(coord)
        mapImage!!.setPin(coord)
    }

    private fun setZoomToEmployer(company: Company) {
        val x = company.x
        val y = company.y
        // Uses the same percent-to-pixel math as percentToPixel, then animates to 3.5x scale
        // centred on the booth over 500 ms.
        val sourceY = (y / 100) * height
        val sourceX = (x / 100) * width
        val coord = PointF(sourceX.toFloat(), sourceY.toFloat())
        mapImage!!.animateScaleAndCenter(3.5f, coord)?.withDuration(500)?.start()
    }

    private fun removePin() {
        mapImage!!.clear()
        pinCompanies()
    }

    /**
     * Stores the request only; it is shown at the next onReady of the map image.
     */
    fun displayInfo(company: Company?) {
        this.company = company
        displayInfo = true
    }

    /**
     * Re-pins on tab selection so checks made on other tabs appear.
     */
    override fun onTabSelected() {
        pinCompanies()
    }

    /**
     * For example, a 2100 px screen gives 2100 - 1500 = 600 px.
     */
    private fun calculatedThresholdHeight(): Int {
        val height = this.thisContext!!.resources.displayMetrics.heightPixels.toFloat()
        return (height - (height / 1.4f)).toInt()
    }

    private fun calculatedMinHeight(): Int {
        return resources.getDimension(R.dimen.list_item_height_large).toInt()
    }

    fun setImageBitmap(image: Bitmap?) {
        this.imageBitmap = image
    }

    fun setCurrentFloor(floor: String?) {
        this.currentFloor = floor
    }

    fun setCurrentFairID(id: String?) {
        this.currentFairID = id
    }

    fun setMapCloseListener(listener: MapCloseListener?) {
        this.mapCloseListener = listener
    }

    interface MapCloseListener {
        fun onMapClosed()
    }

    /**
     * actions and actionTitles are parallel lists: addAction appends to both, so index i of one
     * matches index i of the other.
     */
    inner class MultiCompanyAdapter : BaseAdapter() {
        var actions = ArrayList<Runnable>()
        var actionTitles = ArrayList<String>()

        fun addAction(title: String, action: Runnable) {
            actions.add(action)
            actionTitles.add(title)
        }

        override fun getCount(): Int {
            return actions.size
        }

        override fun getItem(position: Int): Any {
            return actions[position]
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0.
            return 0
        }

        /**
         * A new row is built on every call, without reusing the recycled view. A click runs that
         * row's action and then hides the dialog.
         */
        override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {
            val listItemView = ListItemView(thisContext!!, true)
            listItemView.setPrimaryText(actionTitles[position])
            listItemView.setOnClickListener(
                View.OnClickListener {
                    actions[position].run()
                    if(bottomSheetDialog != null) {
                        bottomSheetDialog!!.hide()
                    }
                }
            )
            return listItemView
        }
    }
}
