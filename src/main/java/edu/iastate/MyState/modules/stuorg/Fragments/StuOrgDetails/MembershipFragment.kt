/*
 * Shows a student organization's membership details from the first StuOrgDetailModel stored in
 * Realm: tier, description, meeting text, optional regular meetings and special events, a header
 * image, and two buttons that open the constitution and the web page in another app. onCreateView
 * inflates the layout and loads the model before calling setUpViews, which reads both. The title
 * is set from the model's name when views are built, when the menu is created and on every resume.
 * The header image loads asynchronously through Picasso into a Target from getTarget, which shows
 * the bitmap and resizes the view once it arrives.
 */
package edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetails

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import edu.iastate.MyState.R
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel
import edu.iastate.MyState.modules.stuorg.ResizeAnimation

class MembershipFragment : MyStateFragment() {

    /**
     * Assigned in onCreateView before setUpViews runs; setUpViews and both click listeners read
     * it, so none of them may run earlier.
     */
    private lateinit var rootView: View

    //Declare UI elements
    private var viewConstitution: Button? = null
    private var viewWebPage: Button? = null

    /**
     * Null if Realm has no such record; the title calls unwrap it and its name with !!, so the
     * screen needs a stored record that has a name.
     */
    private var stuOrgDetailModel: StuOrgDetailModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        //inflate the fragment layout
        rootView = inflater.inflate(R.layout.fragment_stuorg_membership, container, false)
        // findFirst takes the first stored record of this type with no filter, so the screen shows
        // whichever detail record Realm returns first.
        stuOrgDetailModel = getRealm().where(StuOrgDetailModel::class.java).findFirst()
        setUpViews()

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setTitle(stuOrgDetailModel!!.name!!)
    }

    override fun onResume() {
        super.onResume()
        // Setting the title again here restores the organization name whenever the fragment comes
        // back to the foreground.
        setTitle(stuOrgDetailModel!!.name!!)
    }

    private fun setUpViews() {

        //set activity title to be organization name
        if (supportActionBar != null) {
            setTitle(stuOrgDetailModel!!.name!!)
        }

        //instantiate objects for UI elements
        viewConstitution = rootView.findViewById(R.id.stuorg_view_constitution)
        viewConstitution?.setText(R.string.constitution)
        viewWebPage = rootView.findViewById(R.id.stuorg_view_webpage)
        viewWebPage?.setText(R.string.website)
        val tierInfo = rootView.findViewById<TextView>(R.id.stuorg_info_tier_info)
        val descriptionInfo = rootView.findViewById<TextView>(R.id.stuorg_info_description_info)
        val meetingEventsInfo = rootView.findViewById<LinearLayout>(R.id.stuorg_info_meeting_and_events_info)
        val mainLayout = rootView.findViewById<RelativeLayout>(R.id.rl_layout)

        //Header Image
        val headerImage = rootView.findViewById<ImageView>(R.id.stuorg_info_header_image)

        //Set fade-in animation for main page elements
        var fadeIn: Animation = AlphaAnimation(0.0f, 1.0f)
        // This one 300 ms alpha animation is shared by every view below, so they all fade in
        // together.
        fadeIn.duration = 300
        //Start fade-in animation
        viewConstitution?.visibility = View.VISIBLE
        viewWebPage?.visibility = View.VISIBLE
        viewConstitution?.startAnimation(fadeIn)
        viewWebPage?.startAnimation(fadeIn)

        //Add views dynamically for meetings and events
        if (stuOrgDetailModel != null) {

            //Generate meetings textview and event views for meetings
            var eventSpecific = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Holds the general meetings text; it is added first because addView appends, which
            // puts it above the regular meetings and special events sections.
            val specialEvents = TextView(rootView.context)
            specialEvents.layoutParams = eventSpecific
            specialEvents.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            specialEvents.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.textColorPrimaryHighlight
                )
            )
            meetingEventsInfo.addView(specialEvents)

            tierInfo.text = stuOrgDetailModel!!.tier
            tierInfo.startAnimation(fadeIn)

            // A description that is empty or null falls back to "N/A"; for example, both "" and
            // null display "N/A".
            descriptionInfo.text =
                if (stuOrgDetailModel!!.description != "" && stuOrgDetailModel?.description != null) stuOrgDetailModel!!.description else "N/A"
            descriptionInfo.startAnimation(fadeIn)

            specialEvents.text =
                if (stuOrgDetailModel!!.meetings != "" && stuOrgDetailModel?.meetings != null) stuOrgDetailModel!!.meetings
                else "N/A"
            specialEvents.startAnimation(fadeIn)

            //Generate meetings textview and event views for REGULAR MEETINGS
            if (stuOrgDetailModel!!.regularMeetings != null && stuOrgDetailModel!!.regularMeetings != "") {
                var eventSpecific = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                //Create TextView for "Regular Meetings"
                val regularMeetingsTitle = TextView(rootView.context)
                regularMeetingsTitle.layoutParams = eventSpecific
                regularMeetingsTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.headerTextColorPrimary))
                regularMeetingsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                regularMeetingsTitle.setTypeface(null, Typeface.BOLD)
                meetingEventsInfo.addView(regularMeetingsTitle)

                //Create TextView for the regular meetings
                val regularMeetings = TextView(rootView.context)
                regularMeetings.layoutParams = eventSpecific
                regularMeetings.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.textColorPrimaryHighlight
                    )
                )
                regularMeetings.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                meetingEventsInfo.addView(regularMeetings)

                // The leading newline leaves a blank line between the meetings text and this
                // heading.
                regularMeetingsTitle.text = "\nRegular Meetings:"
                // setAnimation attaches the shared fadeIn instead of starting it again.
                regularMeetingsTitle.setAnimation(fadeIn)
                regularMeetings.text =
                    stuOrgDetailModel?.regularMeetings
                // Web URLs inside the meeting text become tappable links.
                Linkify.addLinks(regularMeetings, Linkify.WEB_URLS)
                regularMeetings.setAnimation(fadeIn)

            }

            //Generate meetings textview and event views for special events
            val specialEventsList = stuOrgDetailModel!!.specialEvents!!
            if (specialEventsList.size > 0 && stuOrgDetailModel?.specialEvents != null) {
                var eventSpecific = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                //Create TextView for "Special Events"
                val specialEventsTitle = TextView(rootView.context)
                specialEventsTitle.layoutParams = eventSpecific
                specialEventsTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.headerTextColorPrimary))
                specialEventsTitle.setTypeface(null, Typeface.BOLD)
                specialEventsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                meetingEventsInfo.addView(specialEventsTitle)


                //Create TextView(s) for event(s)
                val specialEvents = TextView(rootView.context)
                specialEvents.layoutParams = eventSpecific
                specialEvents.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.textColorPrimaryHighlight
                    )
                )
                specialEvents.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                meetingEventsInfo.addView(specialEvents)

                // Concatenates the events into one string; trimIndent strips the raw string's
                // blank first and last lines and its indent, leaving each event followed by a
                // newline, so ["A", "B"] becomes "A\nB\n".
                var eventListHolder = ""
                for (i in specialEventsList.indices) {
                    eventListHolder += """
                        ${specialEventsList[i]}

                        """.trimIndent()
                }

                // Two newlines put extra space between the earlier sections and this heading.
                specialEventsTitle.text = "\n\nSpecial Events:"
                specialEventsTitle.setAnimation(fadeIn)
                specialEvents.text =
                    eventListHolder
                Linkify.addLinks(specialEvents, Linkify.WEB_URLS)
                specialEvents.setAnimation(fadeIn)
            }

            // The header view is made visible and loaded only when a non-empty header URL exists.
            if (stuOrgDetailModel!!.headerURL != null && stuOrgDetailModel!!.headerURL != "") {
                headerImage.visibility = View.VISIBLE
                if (stuOrgDetailModel!!.imgType == "logo") {
                    // Color.parseColor throws IllegalArgumentException if bgColor is not a color
                    // string it recognizes.
                    headerImage.setBackgroundColor(Color.parseColor(stuOrgDetailModel!!.bgColor))
                }

                var imgTarget = getTarget(headerImage)
                Picasso.get()
                    .load(stuOrgDetailModel!!.headerURL)
                    .into(imgTarget)
                // Picasso keeps only a weak reference to a Target, so storing it in the view's tag
                // keeps it alive until the load calls back.
                headerImage.tag = imgTarget
            }
        }

        //Action Listeners
        viewConstitution?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The literal value "N/A" shows a toast instead of trying to open a link.
                if (stuOrgDetailModel!!.constitution == "N/A") {
                    Toast.makeText(rootView.context, "Constitution is not available", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    val linktoConsitution: Uri =
                        Uri.parse(stuOrgDetailModel!!.constitution)
                    // ACTION_VIEW asks the system for an app that can open the URI; startActivity
                    // throws ActivityNotFoundException if none can.
                    val intent = Intent(Intent.ACTION_VIEW, linktoConsitution)
                    startActivity(intent)
                }
            }
        })

        //Open the organization's web page
        viewWebPage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The link is the page URL with the organization id appended, so pageURL "base/"
                // and id 42 give "base/42".
                val pageLink = stuOrgDetailModel!!.pageURL + stuOrgDetailModel!!.id
                val linktoWebPage: Uri = Uri.parse(pageLink)
                val intent = Intent(Intent.ACTION_VIEW, linktoWebPage)
                startActivity(intent)
            }
        })
    }

    /**
     * Create target for Picasso request
     * @param headerImage ImageView Passed to Target interface
     */
    private fun getTarget(headerImage: ImageView): Target {
        // Only onBitmapLoaded acts; the other two callbacks are left empty.
        return object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                // The bitmap's pixel height becomes the height value passed to the resize
                // animation.
                val imageHeight = bitmap.height
                headerImage.setImageBitmap(bitmap)

                // MATCH_PARENT is the constant -1, so ResizeAnimation receives -1f for that value,
                // alongside the two zeros and the bitmap height.
                val animation = ResizeAnimation(
                    headerImage,
                    0f, 0f, ViewGroup.LayoutParams.MATCH_PARENT.toFloat(), imageHeight.toFloat()
                )
                animation.duration = 200

                headerImage.startAnimation(animation)
            }

            /**
             * On failure the header stays visible with no image, showing only the logo background
             * color if one was set.
             */
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

            /**
             * No placeholder is shown while the image loads.
             */
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
    }
}
