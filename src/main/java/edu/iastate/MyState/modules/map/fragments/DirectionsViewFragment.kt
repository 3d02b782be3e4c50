/*
 * Shows the turn-by-turn steps of one route in a RecyclerView. Callers first pass the directions
 * data through setValues and set an "ID" argument, as BottomSheetView.setSheetContainer does.
 * onCreateView then uses that ID as an index into routesArrayList, takes the route's first leg for
 * the total time and distance, and gives the leg's steps to DirectionsAdapter. Each row shows an
 * instruction with its HTML tags removed, a distance and duration line, and an icon chosen from
 * the step's maneuver or, when there is none, from the compass heading in the text.
 */
package edu.iastate.MyState.modules.map.fragments

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.map.model.CampusLocation
import edu.iastate.MyState.modules.map.model.DirectionModels.Directions
import edu.iastate.MyState.modules.map.model.DirectionModels.Steps

class DirectionsViewFragment : MyStateFragment() {
    private var adapter: DirectionsAdapter? = null

    private var savedState: Bundle? = null
    private var rootView: View? = null

    /**
     * Index into directions.routesArrayList; Bundle.getInt yields 0 when the "ID" key is absent,
     * so the first route is shown.
     */
    private var ID: Int = 0
    private var campusLocation: CampusLocation? = null
    /**
     * Held only in memory and never written to the saved bundle, so it stays null until setValues
     * is called on this instance.
     */
    private var directions: Directions? = null
    private var mapFragment: MapFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (savedInstanceState != null && savedState == null) {
            savedState = savedInstanceState.getBundle("saveState")
        }
        savedState = null

        rootView = inflater.inflate(R.layout.fragment_directions_view, container, false)
        try {
            // Only the first leg of the chosen route is read. The distance string is wrapped in
            // brackets, so "0.4 mi" is shown as "(0.4 mi)".
            ID = requireArguments().getInt("ID")
            rootView?.findViewById<TextView>(R.id.total_time)?.setText(directions!!.routesArrayList[ID].legsArrayList[0].totlaDuration)
            rootView?.findViewById<TextView>(R.id.total_distance)?.setText("(" + directions!!.routesArrayList[ID].legsArrayList[0].totalDistance + ")")
            val recyclerView = rootView!!.findViewById<RecyclerView>(R.id.rv)
            recyclerView.layoutManager = LinearLayoutManager(rootView?.context)
            adapter = DirectionsAdapter(
                rootView?.context,
                directions!!.routesArrayList[ID].legsArrayList[0].stepsArrayLists
            )
            recyclerView.adapter = adapter
        } catch (e: NullPointerException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return rootView
    }

    /**
     * Must run before the fragment's view is created, because onCreateView reads directions
     * straight away.
     */
    fun setValues(location: CampusLocation?, directions: Directions?, mapFragment: MapFragment?) {
        campusLocation = location
        this.directions = directions
        this.mapFragment = mapFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
        savedState = saveState()
    }

    private fun saveState(): Bundle {
        return Bundle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the bundle kept by onDestroyView, or builds a fresh one if the view was never
        // destroyed.
        outState.putBundle("saveState", savedState ?: saveState())
    }

    /**
     * Holds the step list it is given and does not copy it, so it binds whatever that list
     * contains when a row is bound.
     */
    class DirectionsAdapter(context: Context?, steps: ArrayList<Steps>) :
        RecyclerView.Adapter<DirectionsAdapter.ViewHolder>() {
        private val mInflater: LayoutInflater
        private var mClickListener: ItemClickListener? = null
        private val stepsArrayList: ArrayList<Steps>

        // inflates the row layout from xml when needed
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = mInflater.inflate(R.layout.direction_item, parent, false)
            return ViewHolder(view)
        }

        // binds the data to the views in each row
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Google-style instructions put secondary text in a sized div: "Turn left<div
            // style=\"font-size:0.9em\">Destination on right</div>" becomes "Turn left.
            // Destination on right" before the remaining tags are parsed.
            val trimHtml = stepsArrayList[position].instructions
                ?.replace("<div style=\"font-size:0.9em\">", ". ")
                ?.replace("</div>", "")
            holder.directionsTv.text = Html.fromHtml(trimHtml)
            // Passing the text through fromHtml and then toString turns entities and tags in the
            // distance and duration into plain text, for example "0.2 mi (4 mins)".
            holder.directionsSubtext.text = Html.fromHtml(
                stepsArrayList[position].distance + " (" + stepsArrayList[position].duration + ")"
            ).toString()
            // The icon is picked from the raw instruction converted to plain text, without the div
            // rewrite done above.
            holder.imageView.setImageResource(
                getImage(
                    stepsArrayList[position].maneuver,
                    Html.fromHtml(stepsArrayList[position].instructions).toString()
                )
            )
        }

        // picks the icon from the maneuver, or from the heading in the text when there is none
        private fun getImage(maneuver: String?, direction: String): Int {
            return if (maneuver == null) {

                // The compound headings must be tested first, because "northwest" also contains
                // "north" and "west". The checks are case-sensitive, so "Head northeast" picks the
                // northeast icon, while a capitalised "North" falls through to the continue icon.
                when {
                    direction.contains("northwest") -> R.drawable.my_heading_northwest_24dp
                    direction.contains("northeast") -> R.drawable.my_heading_northeast_24dp
                    direction.contains("southeast") -> R.drawable.my_heading_southeast_24dp
                    direction.contains("southwest") -> R.drawable.my_heading_southwest_24dp
                    direction.contains("north") -> R.drawable.my_heading_north_24dp
                    direction.contains("east") -> R.drawable.my_heading_east_24dp
                    direction.contains("south") -> R.drawable.my_heading_south_24dp
                    direction.contains("west") -> R.drawable.my_heading_west_24dp
                    else -> R.drawable.my_continue_24dp
                }

            } else {
                // Matched exactly against the maneuver string; any value not listed falls back to
                // the walking icon.
                when (maneuver) {
                    "turn-slight-left" -> R.drawable.my_turn_slight_left_24dp
                    "uturn-left" -> R.drawable.my_uturn_left_24dp
                    "ramp-right" -> R.drawable.my_ramp_right_24dp
                    "ramp-left" -> R.drawable.my_ramp_left_24dp
                    "arrive" -> R.drawable.my_arrive_24dp
                    "turn-sharp-right" -> R.drawable.my_turn_sharp_right_24dp
                    "roundabout-left" -> R.drawable.my_roundabout_left_24dp
                    "turn-right" -> R.drawable.my_turn_right_24dp
                    "uturn-right" -> R.drawable.my_uturn_right_24dp
                    "turn-left" -> R.drawable.my_turn_left_24dp
                    "merge" -> R.drawable.my_merge_24dp
                    "roundabout-right" -> R.drawable.my_roundabout_right_24dp
                    "turn-slight-right" -> R.drawable.my_turn_slight_right_24dp
                    "turn-sharp-left" -> R.drawable.my_turn_sharp_left_24dp
                    "fork-right" -> R.drawable.my_fork_right_24dp
                    "fork-left" -> R.drawable.my_fork_left_24dp
                    "straight" -> R.drawable.my_straight_24dp
                    else -> R.drawable.my_walking_directions_24dp
                }
            }
        }

        override fun getItemCount(): Int {
            return stepsArrayList.size
        }

        // stores and recycles views as they are scrolled off screen
        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * Looked up once when the holder is made, so binding a recycled row does not search
             * the view tree again.
             */
            var imageView: ImageView = itemView.findViewById<View>(R.id.direction_img) as ImageView
            var directionsTv: TextView = itemView.findViewById<View>(R.id.direction_txt) as TextView
            var directionsSubtext: TextView =
                itemView.findViewById<View>(R.id.directions_subtext) as TextView
        }

        interface ItemClickListener {
            fun onItemClick(view: View?, position: Int)
        }

        // data is passed into the constructor
        init {
            // The init block runs after the property declarations, so it can assign these vals
            // once from the constructor arguments.
            mInflater = LayoutInflater.from(context)
            stepsArrayList = steps
        }
    }
}
