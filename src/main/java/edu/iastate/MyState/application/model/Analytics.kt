package edu.iastate.MyState.application.model

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import edu.iastate.MyState.application.activities.Onboarding.model.OnboardingUser
import edu.iastate.MyState.application.activities.Onboarding.tools.OnboardingTools
import edu.iastate.MyState.modules.settings.fragments.MyAccountFragment

import java.util.HashMap

import org.json.JSONObject

/**
 * Reports screens, events and user properties to Firebase Analytics.
 */
class Analytics(
    private val context: Context?,
    activity: Activity
) {
    /**
     * Throws at construction if context is null, even though analyticsAllowed handles a null
     * context.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance((context)!!)

    private val mActivity: Activity
    private val mBundles = HashMap<String, Bundle>()

    init {
        mActivity = activity
    }

    /**
     * Reports a screen change to analytics.
     * @param screenName The name of the screen.
     */
    fun reportScreen(screenName: String?) {
        if (!analyticsAllowed() || screenName == null) {
            return
        }

        // Don't report empty screens.
        if (screenName.isEmpty()) {
            return
        }
        firebaseAnalytics.setCurrentScreen(mActivity, screenName, screenName)
        Log.d("Analytics: Screen", screenName)
    }

    /**
     * Reported even when the user has turned analytics off.
     */
    fun setNONISUProperty(role: String?) {
        firebaseAnalytics.setUserProperty("ISURole", role)
    }

    fun setGuestUser(context: Context?) {
        // Only a user with no saved onboarding record becomes a guest; an existing record is kept.
        if (OnboardingTools.getOnboardingUser(context) == null) {
            val user = OnboardingUser()
            user.roleName = "Guest"
            user.loginTime = System.currentTimeMillis()
            OnboardingTools.saveOnboardingUser(context, user)
            setNONISUProperty("Guest")
        }
    }

    fun setUserProperties(context: Context?, jsonObject: String?) {
        try {
            // Malformed JSON or a missing "result" object is logged and recorded, and no user is
            // saved.
            val json = JSONObject(jsonObject)
            val finalJson = json.getJSONObject("result")
            OnboardingTools.getRoleName(context, object : OnboardingTools.RoleCallback {
                override fun returnRole(role: String?) {
                    // The user is parsed only once the role arrives, so the role always overwrites
                    // any parsed roleName.
                    val user = Gson().fromJson(finalJson.toString(), OnboardingUser::class.java)
                    user.roleName = role
                    user.setFirebaseUserProperties(firebaseAnalytics)
                    OnboardingTools.saveOnboardingUser(context, user)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Synchronized so two threads cannot each create a bundle for the same key.
     */
    @Synchronized
    private fun getBundle(name: String): Bundle? {
        if (!mBundles.containsKey(name)) {
            mBundles[name] = Bundle()
        }
        return mBundles[name]
    }

    /**
     * Reports event to analytics.
     * @param eventCategory Developer defined name of the event.  Should generally be defined as
     * object_action.  e.g. saveFragment_tabChange
     * @param eventAction  The action the event represents (e.g. tap)
     * @param eventLabel Extra label to mark event with.
     * @param eventValue A value to represent the event with.
     */
    @JvmOverloads
    fun reportEvent(
        eventCategory: String,
        eventAction: String,
        eventLabel: String? = null,
        eventValue: Long = NO_EVENT_VALUE
    ) {
        if (!analyticsAllowed()) {
            return
        }

        // Get bundle from map with key be a concatenation of [event name and event action]
        val eventBundle = getBundle("$eventCategory$eventAction")

        // The cached bundle is reused and repopulated for repeated events
        eventBundle!!.putString("Event Action", eventAction)
        if (eventLabel != null) {
            eventBundle.putString("Event Label", eventLabel)
        }
        // -1 marks "no value", so a real value of -1 can never be reported.
        if (eventValue != NO_EVENT_VALUE) {
            eventBundle.putLong("Event Value", eventValue)
        }
        firebaseAnalytics.logEvent(eventCategory, eventBundle)
        Log.d("Analytics: Event", eventAction)
    }

    /**
     * Sent regardless of the analytics preference.
     */
    fun reportSelectContent(type: String?, contentName: String?) {
        val selectContent = Bundle()
        selectContent.putString("content_type", type)
        selectContent.putString("item_name", contentName)
        firebaseAnalytics.logEvent("select_content", selectContent)
    }

    fun reportSearchContent(contentCategory: String?, searchString: String?) {
        val searchContent = Bundle()
        searchContent.putString("search_string", searchString)
        searchContent.putString("search_category", contentCategory)
        firebaseAnalytics.logEvent("search_content", searchContent)
    }

    /**
     * @return Whether analytics are "allowed", as dictated by the user.
     */
    fun analyticsAllowed(): Boolean {
        // Analytics are on by default until the user turns the preference off.
        return if (context == null) {
            false
        } else context.getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                .getBoolean(MyAccountFragment.ANALYTICS_PREFERENCE, true)
    }

    companion object {
        private const val NO_EVENT_VALUE = (-1).toLong()
    }
}
