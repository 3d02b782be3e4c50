/*
 * Shows a full-screen, swipeable popup of release-note cards and records in shared preferences
 * that they were seen. `show` gets the card list from `addCardsToView`, binds it to a horizontal
 * ViewPager2 through `WhatsNewAdapter`, and attaches a circle indicator. It then opens a focusable
 * PopupWindow centred on the given view group. After that it sets the show flag to false and
 * merges every card's version into a stored string set. The object keeps the last view group,
 * layout and pager in fields, so each call to `show` overwrites them.
 */
package edu.iastate.MyState.modules.settings.fragments

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import edu.iastate.MyState.R
import edu.iastate.MyState.application.MyStateApplication
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.modules.settings.Model.WhatsNewCard
import me.relex.circleindicator.CircleIndicator3

object WhatsNewPopup {
    /**
     * Preference key for the boolean that `show` sets to false right after the popup is displayed.
     */
    const val SHOW_WHATS_NEW_KEY: String = "show_whats_new_010/5/2021"
    /**
     * Preference key for the string set of card versions already shown; `show` adds to the stored
     * set rather than replacing it.
     */
    const val SHOW_WHATS_NEW_VERSION_KEY: String = "show_whats_new_versions"

    /**
     * Set by `show` to the view group the popup is anchored to; stays null until a call passes
     * both checks.
     */
    private var drawerLayout: ViewGroup? = null
    /**
     * Root of the inflated popup layout from the most recent `show` call.
     */
    private var layout: View? = null
    private var viewPager: ViewPager2? = null

    /**
     * Builds the cards shown in the popup
     * so that the user can know
     * what new fixes / features have been added
     *
     * @return Arraylist of WhatsNewCards
     */
    fun addCardsToView(): ArrayList<WhatsNewCard> {
        // A new list is built on every call. All five cards carry version "4.7", so they add just
        // one entry to the stored version set.
        val cards: ArrayList<WhatsNewCard> = ArrayList()

        cards.add(
            WhatsNewCard(
                false,
                "4.7",
                "What's New?",
                "Dark Mode",
                R.drawable.whats_new_47dark_mode,
                "Dark Mode!! " +
                        "The highly requested feature is now fully integrated into MyState.\n\nOpen up the settings menu, and check it out!"
            )
        )

        cards.add(
            WhatsNewCard(
                false,
                "4.7",
                "What's New?",
                "Weather Redesign",
                R.drawable.whats_new_47weather_redesign,
                "The weather widget has been redesigned to be more useful at a glance!"
            )
        )

        cards.add(
            WhatsNewCard(
                false,
                "4.7",
                "What's New?",
                "Library Widget",
                R.drawable.whats_new_47library_widget,
                "Quickly search the ISU libraries, or check out the full module for more search options!\n\nGo to \"Customize Dashboard\" in settings to enable the widget on dashboard"
            )
        )

        cards.add(
            WhatsNewCard(
                false,
                "4.7",
                "What's New",
                "Library Computers",
                R.drawable.whats_new_47library_computers,
                "Check the availability of the library's computers so you can always find one when you need it."
            )
        )

        cards.add(
            WhatsNewCard(
                false,
                "4.7",
                "What's New?",
                "KURE Widget",
                R.drawable.whats_new_47kure_widget,
                "Play music in style from the new KURE Dashboard widget."
            )
        )

        return cards
    }

    /**
     * Makes `show` callable from Java as a static method, with no INSTANCE. The adapter uses the
     * `context` argument, while the popup layout is inflated from `viewGroup.context`.
     */
    @JvmStatic
    fun show(viewGroup: ViewGroup, context: Context, versionToShow: String?) {

        // Do not open if running tests
        if (!MyStateApplication.isRunningTest) {
            // Only open if user is not logged in
            if (OnboardingTools.readProperty("MYSTATE_TOKEN") == "")
            {
                this.drawerLayout = viewGroup

                // Set base layout
                layout = LayoutInflater.from(viewGroup.context).inflate(R.layout.popup_whats_new, viewGroup, false)
                // If the layout lacks these ids, the lookups give null and the later `?.` calls do
                // nothing.
                viewPager = layout?.findViewById(R.id.whats_new_pager)
                val closeImage: View? = layout?.findViewById(R.id.whats_new_close)

                // Get list of cards to add
                val cards: ArrayList<WhatsNewCard> = addCardsToView()
                // Returning here happens before any preference is written, so nothing is recorded
                // as seen.
                if (cards.size == 0) return // Nothing to show

                // Both the flag and the version set live in this named preference file.
                val prefs: SharedPreferences = viewGroup.context.getSharedPreferences("default shared preferences", MODE_PRIVATE)

                // Set the adapter to the new ViewPage2
                val adapter = WhatsNewAdapter(context, cards)
                viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                // The adapter has to be set before the indicator is attached below, so the
                // indicator can read the page count.
                viewPager?.adapter = adapter

                val indicator: CircleIndicator3? = layout?.findViewById(R.id.indicator)
                indicator?.setViewPager(viewPager)

                // Create the new popup
                val popupWindow = PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)

                // Dismiss popup when X clicked
                closeImage?.setOnClickListener{
                    popupWindow.dismiss()
                }

                // Show the popup window
                popupWindow.animationStyle = R.style.PopupWindowAnimation
                // With zero offsets and CENTER gravity, the MATCH_PARENT popup covers the anchor's
                // window. Because it was built focusable, it takes touches and back presses until
                // dismissed.
                popupWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, 0)


                // Set the show boolean to false
                prefs.edit().putBoolean(SHOW_WHATS_NEW_KEY,false).apply()

                // Update the stored set of versions (copied, the returned set must not be modified)
                var versions: MutableSet<String> = HashSet()
                // On first run no set is stored, so `versions` stays empty. Otherwise the stored
                // set is copied; for example, {"4.6"} becomes {"4.6","4.7"} after the loop.
                if (prefs.getStringSet(SHOW_WHATS_NEW_VERSION_KEY, null) != null){
                    versions = HashSet(prefs.getStringSet(SHOW_WHATS_NEW_VERSION_KEY, null)!!)
                }

                // Add each card's version to the set of versions
                for (card in cards){
                    // A card with a null version throws here, after the popup is already showing
                    // and the flag has been written.
                    versions.add(card.version!!)
                }
                // `apply` writes the merged set asynchronously and does not report failures.
                prefs.edit().putStringSet(SHOW_WHATS_NEW_VERSION_KEY, versions).apply()
            }
        }
    }


    /**
     * Custom adapter for the cards
     */
    class WhatsNewAdapter(private val context: Context, private val cards: ArrayList<WhatsNewCard>) : RecyclerView.Adapter<WhatsNewAdapter.MyViewHolder>() {

        /**
         * Inflates with the adapter's context and `attachToRoot` false, since RecyclerView
         * attaches the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // Inflate the new card
            val inflater = LayoutInflater.from(context)
            val v = inflater.inflate(R.layout.whats_new_card_layout, parent, false)
            return MyViewHolder(v)
        }

        /**
         * `position` indexes `cards` directly; each card supplies three strings and a drawable
         * resource id.
         */
        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Set the image and text for the card
            holder.header.text = cards[position].header
            holder.title.text = cards[position].title
            holder.image.setImageDrawable(context.getDrawable(cards[position].image))
            holder.description.text = cards[position].description
        }

        /**
         * One pager page per card, five with the current list.
         */
        override fun getItemCount(): Int {
            return cards.size
        }


        // Holds the card image and text
        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var header: TextView
            var title: TextView
            var image: ImageView
            var description: TextView

            /**
             * The four views are looked up once per holder, so binding only sets their contents.
             */
            init {
                header = itemView.findViewById(R.id.whats_new_text)
                title = itemView.findViewById(R.id.whats_new_title)
                image = itemView.findViewById(R.id.whats_new_image)
                description = itemView.findViewById(R.id.whats_new_description)
            }
        }
    }
}
