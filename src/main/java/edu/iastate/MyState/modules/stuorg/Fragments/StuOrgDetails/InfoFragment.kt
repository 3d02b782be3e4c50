/*
 * Shows the membership details of one student organization from the local Realm store and lets the
 * user join, leave, subscribe to or unsubscribe from it. onCreateView loads the models, and
 * setViews fills the text fields and wires the two button layouts. A tap turns the button's
 * current label into an action word for showAlertDialog; confirming it shows a progress dialog and
 * calls the data provider with the callback from handleCallbacks. Once the request has finished,
 * whether it succeeded or failed, setUpButtonState re-reads Realm and relabels both buttons.
 */
package edu.iastate.MyState.modules.stuorg.Fragments.StuOrgDetails

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.application.activities.popup.MyStateDialog
import edu.iastate.MyState.application.fragments.MyStateFragment
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.stuorg.Models.MemberModel
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDataProvider
import edu.iastate.MyState.modules.stuorg.Models.StuOrgDetailModel
import edu.iastate.MyState.modules.stuorg.Models.StuOrgModel

class InfoFragment : MyStateFragment() {
    /**
     * Assigned in onCreateView; any use before that throws because it is lateinit.
     */
    lateinit var stuOrgDataProvider: StuOrgDataProvider
    /**
     * Every method below dereferences this with !!, so they can only run after onCreateView has
     * inflated the layout.
     */
    internal var rootView: View? = null
    /**
     * Created in setViews and shown when an action is confirmed; only the callbacks from
     * handleCallbacks dismiss it, and it cannot be cancelled by the user.
     */
    internal var progress: ProgressDialog? = null

    /**
     * These three models are cached here and re-queried by setUpButtonState after each request.
     */
    private var stuOrgDetailModel: StuOrgDetailModel? = null
    private var stuOrgModel: StuOrgModel? = null
    private var member: MemberModel? = null

    /**
     * The button labels double as state: the click handlers read joinTv and subsTv to decide which
     * action to offer.
     */
    private var joinLayout: ConstraintLayout? = null
    private var subsLayout: ConstraintLayout? = null
    private var joinTv: TextView? = null
    private var joinIv: ImageView? = null
    private var subsTv: TextView? = null
    private var subsIv: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        stuOrgDataProvider = StuOrgDataProvider.getInstance(context)
        rootView = inflater.inflate(R.layout.fragment_stuorg_information, container, false)

        // The screen shows whichever detail record findFirst returns; if that table is empty, the
        // !! on the next line throws.
        stuOrgDetailModel = realm.where(StuOrgDetailModel::class.java).findFirst()
        // The detail record is linked to its list entry by id, because the member's subscription
        // and membership lists hold StuOrgModel objects.
        stuOrgModel = realm.where(StuOrgModel::class.java).equalTo("id", stuOrgDetailModel!!.id).findFirst()
        member = realm.where(MemberModel::class.java).findFirst()

        // setViews reads rootView and stuOrgDetailModel, so it must come after the inflate and the
        // queries above.
        setViews()

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Unlike setViews, this uses !! on name, so a null name throws here.
        setTitle(stuOrgDetailModel!!.name!!)
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on resume because another screen may have changed the action bar
        // title.
        setTitle(stuOrgDetailModel!!.name!!)
    }

    private fun setViews() {

        if (supportActionBar != null) {
            if (stuOrgDetailModel!!.name != null) {
                supportActionBar?.setTitle(stuOrgDetailModel!!.name)
            }
        }

        val mSem_dues = rootView!!.findViewById<TextView>(R.id.stuorg_member_semester_dues_info)
        val mYearly_dues = rootView!!.findViewById<TextView>(R.id.stuorg_member_year_dues_info)
        val mAllowed_officers = rootView!!.findViewById<TextView>(R.id.stuorg_member_allowed_officers_info)
        val mAllowed_members = rootView!!.findViewById<TextView>(R.id.stuorg_member_allowed_members_info)
        val mQualifications = rootView!!.findViewById<TextView>(R.id.stuorg_member_qualifications_info)
        val mRestrictions = rootView!!.findViewById<TextView>(R.id.stuorg_member_restrictions_info)
        val mElections = rootView!!.findViewById<TextView>(R.id.stuorg_member_elections_info)

        //These work for Null and Blank cases
        if (stuOrgDetailModel!!.semesterDues != "") {
            // Only an exactly empty string counts as empty, so a value of a single space passes
            // both checks and is shown as a blank line. All seven fields below follow this same
            // rule.
            if (stuOrgDetailModel!!.semesterDues != null) {
                mSem_dues.text = stuOrgDetailModel!!.semesterDues
            } else {
                mSem_dues.text = "None"
            }
        } else {
            mSem_dues.text = "None"
        }
        if (stuOrgDetailModel!!.yearlyDues != "") {
            if (stuOrgDetailModel!!.yearlyDues != null) {
                mYearly_dues.text = stuOrgDetailModel!!.yearlyDues
            } else {
                mYearly_dues.text = "None"
            }
        } else {
            mYearly_dues.text = "None"
        }
        if (stuOrgDetailModel!!.allowedMembers != "") {
            if (stuOrgDetailModel!!.allowedMembers != null) {
                mAllowed_members.text = stuOrgDetailModel!!.allowedMembers
            } else {
                mAllowed_members.text = "None"
            }
        } else {
            mAllowed_members.text = "None"
        }
        if (stuOrgDetailModel!!.allowedOfficers != "") {
            if (stuOrgDetailModel!!.allowedOfficers != null) {
                mAllowed_officers.text = stuOrgDetailModel!!.allowedOfficers
            } else {
                mAllowed_officers.text = "None"
            }
        } else {
            mAllowed_officers.text = "None"
        }
        if (stuOrgDetailModel!!.membershipQualifications != "") {
            if (stuOrgDetailModel!!.membershipQualifications != null) {
                mQualifications.text = stuOrgDetailModel!!.membershipQualifications
            } else {
                mQualifications.text = "None"
            }
        } else {
            mQualifications.text = "None"
        }
        if (stuOrgDetailModel!!.membershipReqs != "") {
            if (stuOrgDetailModel!!.membershipReqs != null) {
                mRestrictions.text = stuOrgDetailModel!!.membershipReqs
            } else {
                mRestrictions.text = "None"
            }
        } else {
            mRestrictions.text = "None"
        }
        if (stuOrgDetailModel!!.elections != "") {
            if (stuOrgDetailModel!!.elections != null) {
                mElections.text = stuOrgDetailModel!!.elections
            } else {
                mElections.text = "None"
            }
        } else {
            mElections.text = "None"
        }

        // These view fields must be assigned before setUpButtonState runs, because it dereferences
        // joinTv and subsTv with !!.
        joinLayout = rootView!!.findViewById(R.id.stuorg_button_join)
        subsLayout = rootView!!.findViewById(R.id.stuorg_button_subscribe)
        joinTv = rootView!!.findViewById(R.id.join_tv)
        joinIv = rootView!!.findViewById(R.id.join_iv)
        subsTv = rootView!!.findViewById(R.id.subs_tv)
        subsIv = rootView!!.findViewById(R.id.subs_iv)

        // A single dialog is built per view and reused for every action on this screen.
        progress = ProgressDialog(rootView!!.context, R.style.AlertDialog)
        progress!!.setTitle("Loading")
        progress!!.setMessage("Updating student organizations")
        progress!!.setCancelable(false)

        setUpButtonState()

        if (subsLayout != null) {
            subsLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The lowercased label is the action word, for example "Unsubscribe" becomes
                    // "unsubscribe", which matches a branch in showAlertDialog.
                    showAlertDialog(subsTv?.text.toString().lowercase())
                }
            })
        }
        if (joinLayout != null) {
            joinLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A pending request has no "pending" action, so it is withdrawn through the
                    // leave path. "Join" and "Leave" are lowercased directly to "join" and
                    // "leave".
                    if (joinTv?.text == "Pending") {
                        showAlertDialog("leave")
                    }else{
                        showAlertDialog(joinTv?.text.toString().lowercase())
                    }
                }
            })
        }
    }

    /**
     * The action word fills in the confirmation message and also selects which provider call runs
     * when the user confirms.
     */
    fun showAlertDialog(action: String) {
        val myStateDialog = MyStateDialog(rootView!!.context, rootView!!)
        myStateDialog.hideSingleOkButton()
        myStateDialog.setHeaderText("StuOrgs")
        myStateDialog.hideBanner()
        // For example, "leave" produces "Are you sure you want to leave this organization?".
        val message = "Are you sure you want to $action this organization?"
        myStateDialog.setMessage(message)
        myStateDialog.setAffirmativeText("Yes")
        myStateDialog.setNegativeText("No")
        // The onboarding user's email is read once when the dialog is built and is passed to
        // whichever provider call runs.
        val email = OnboardingTools.getOnboardingUser(rootView!!.context).email
        myStateDialog.setNegativeButtonOnClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                myStateDialog.dismiss()
            }
        })
        myStateDialog.setAffirmativeButtonOnClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                myStateDialog.dismiss()
                // The progress dialog is shown before the request starts and stays up until one of
                // the handleCallbacks paths dismisses it.
                progress!!.show()
                // Each branch sends the organization id as a string, the user's email and a fresh
                // callback from handleCallbacks.
                when (action) {
                    "join" -> stuOrgDataProvider.joinOrg(
                        rootView!!.context,
                        handleCallbacks(),
                        stuOrgDetailModel!!.id.toString(),
                        email
                    )
                    "leave" -> stuOrgDataProvider.leaveOrg(
                        rootView!!.context,
                        handleCallbacks(),
                        stuOrgDetailModel!!.id.toString(),
                        email
                    )
                    "subscribe" -> stuOrgDataProvider.subscribeOrg(
                        rootView!!.context,
                        handleCallbacks(),
                        stuOrgDetailModel!!.id.toString(),
                        email
                    )
                    "unsubscribe" -> stuOrgDataProvider.unsubscribeOrg(
                        rootView!!.context,
                        handleCallbacks(),
                        stuOrgDetailModel!!.id.toString(),
                        email
                    )
                }
            }
        })
        myStateDialog.show()
    }

    /**
     * Works in two stages: the action's callback first, then a full reload through loadData, so
     * the button labels reflect the server's answer rather than a guess.
     */
    private fun handleCallbacks(): DataProvider.Callback {
        return object : DataProvider.Callback {
            override fun onSuccess() {
                // Reloads the organization data into Realm before relabelling, so setUpButtonState
                // can see the new membership or subscription.
                stuOrgDataProvider.loadData(
                    rootView!!.context,
                    true,
                    object : DataProvider.Callback {
                        override fun onSuccess() {
                            // Relabels from the refreshed data, then removes the blocking progress
                            // dialog.
                            setUpButtonState()
                            progress!!.dismiss()
                        }

                        override fun onError() {
                            // Even if the reload fails, the buttons are relabelled from whatever
                            // Realm currently holds, and the dialog is dismissed so the screen
                            // does not stay blocked.
                            setUpButtonState()
                            progress!!.dismiss()
                            Toast.makeText(
                                rootView!!.context,
                                "Error retrieving data. Refresh to try again.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }, realm
                )
            }

            /**
             * If the action itself fails, the labels are rebuilt from the unchanged stored state
             * and the dialog is cleared.
             */
            override fun onError() {
                setUpButtonState()
                progress!!.dismiss()
                Toast.makeText(
                    rootView!!.context,
                    "Error retrieving data. Refresh to try again.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Queries Realm again instead of reusing the cached models, so data written by loadData is
     * picked up.
     */
    internal fun setUpButtonState() {
        stuOrgDetailModel = realm.where(StuOrgDetailModel::class.java).findFirst()
        stuOrgModel = realm.where(StuOrgModel::class.java).equalTo("id", stuOrgDetailModel!!.id).findFirst()
        member = realm.where(MemberModel::class.java).findFirst()
        // With no member record, both labels keep whatever text they already had.
        if (member != null) {
            // The subscription label is set independently of the membership label, so both buttons
            // can show either state.
            if (member!!.orgSubscriptions.contains(stuOrgModel)) {
                subsTv!!.text = "Unsubscribe"
            } else {

                subsTv!!.text = "Subscribe"
            }
            // Precedence is membership, then pending, then join: an org that appears in both
            // orgMemberships and orgPendingMemberships is labelled "Leave".
            if (member!!.orgMemberships.contains(stuOrgModel)) {
                joinTv!!.text = "Leave"
            } else {
                if (member!!.orgPendingMemberships.contains(stuOrgModel)) {
                    joinTv!!.text = "Pending"
                } else {
                    joinTv!!.text = "Join"
                }
            }
        }
    }
}
