/*
 * Runs a two-stage login screen over a downscaled background image: a first panel offers log in or
 * skip, and a second panel takes a NetID and shows the matching first and last name. Tapping log
 * in swaps the panels and attaches a text watcher to the NetID field. Each edit there clears the
 * names and hides continue, then queues a Volley lookup whose success handler fills the names and
 * shows continue; onResult does the same when a Person search result's email matches currentQuery.
 * Continue saves the NetID and names to shared preferences and starts ISUAuthentication, whose
 * hasAuthenticated callback finishes with RESULT_OK, while skip finishes with RESULT_CANCELED.
 */
package edu.iastate.MyState.application.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics

import edu.iastate.MyState.R
import edu.iastate.MyState.application.model.DataProvider
import edu.iastate.MyState.modules.directory.model.Person
import edu.iastate.MyState.tools.ISUAuthentication
import edu.iastate.MyState.util.VolleyUtil

import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity(), ISUAuthentication.ISUAuthenticationHandler, DataProvider.SearchCallback<Person> {
    companion object{
        /**
         * Tag passed with every lookup request added to the shared Volley queue.
         */
        const val VOLLEY_LOGIN_TAG = "login volley request"
    }

    /**
     * View references are bound in onCreate; the click and text handlers dereference them with !!,
     * so they rely on onCreate having run first.
     */
    var login: TextView? = null
    var skip: TextView? = null
    var info: TextView? = null
    var welcome: TextView? = null
    var netId: EditText? = null
    var firstName: EditText? = null
    var lastName: EditText? = null
    var continueText: TextView? = null
    var cancel: TextView? = null
    var header: TextView? = null
    var secondHeader: TextView? = null
    /**
     * Compared case-insensitively with each result's email in onResult; it starts empty.
     */
    var currentQuery: String = ""
    var firstNameString: String = ""
    var lastNameString: String = ""

    /**
     * Called by ISUAuthentication after a successful login; the auth key is not used, and the
     * caller receives RESULT_OK with an empty intent.
     */
    override fun hasAuthenticated(authKey: String?) {
        val returnIntent = Intent()
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        login = findViewById(R.id.activity_login_text_static_login)
        skip = findViewById(R.id.activity_login_text_static_skip)

        val layout: RelativeLayout = findViewById(R.id.login_wrapper)

        // Both branches set the same drawable; below Jelly Bean the deprecated setter is used
        // because the background property setter is not available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            setBackgroundNew(blurBitmap(), layout)
        }
        else
        {
            setBackgroundOld(blurBitmap(), layout)
        }

        // The activity itself is passed as the context used to load the fade animations.
        login?.setOnClickListener(getLoginClickListener(this))
        skip?.setOnClickListener(getSkipClickListener())

        info = findViewById(R.id.activity_login_text_static_login_info)
        welcome = findViewById(R.id.activity_login_static_welcome)
        header = findViewById(R.id.activity_login_text_static_logout)
        secondHeader = findViewById(R.id.activity_username_static_text_login_info)
        netId = findViewById(R.id.activity_login_net_id)
        // Pressing Done on the keyboard fires continueText's click, so it behaves like tapping
        // continue; continueText is assigned further down in onCreate, before any user input can
        // reach this listener.
        netId?.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_DONE)
                {
                    continueText!!.performClick()
                    return true
                }
                return false
            }
        })

        firstName = findViewById(R.id.activity_login_users_first_name)
        lastName = findViewById(R.id.activity_login_users_last_name)
        cancel = findViewById(R.id.activity_login_text_static_cancel)
        continueText = findViewById(R.id.activity_login_text_static_login_second)

        // The name fields start disabled; onResult enables them after a match, and
        // beforeTextChanged disables them again on the next edit.
        firstName?.isEnabled = false
        lastName?.isEnabled = false

        // Every label gets the same 1px black shadow offset by one pixel right and down, to stay
        // readable over the background image.
        info?.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
        login?.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
        skip?.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
        welcome?.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
        header?.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
        secondHeader?.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
        cancel?.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
        continueText?.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK)
    }

    /**
     * Decodes the background and shrinks it to a quarter of each side with filtering off, e.g.
     * 1080x1920 becomes 270x480; when the layout stretches the small bitmap back to full size, it
     * looks blurred.
     */
    private fun blurBitmap (): BitmapDrawable
    {
        val originalBitmap = BitmapFactory.decodeResource(resources, R.drawable.activity_login_background)
        val blurredBitmap = Bitmap.createScaledBitmap(originalBitmap, Math.round(originalBitmap.width * 0.25.toFloat()), Math.round(originalBitmap.height * 0.25.toFloat()), false)
        return BitmapDrawable(resources, Bitmap.createBitmap(blurredBitmap))
    }

    private fun setBackgroundOld (bitmap: BitmapDrawable, layout: RelativeLayout): Unit
    {
        @Suppress("DEPRECATION")
        layout.setBackgroundDrawable(bitmap)
    }

    private fun setBackgroundNew (bitmap: BitmapDrawable, layout: RelativeLayout): Unit
    {
        layout.background = bitmap
    }

    /**
     * Fades out and hides the first panel, fades in and shows the NetID panel, then attaches the
     * NetID watcher; setting visibility right after starting each animation swaps the panels at
     * once while the animations play.
     */
    private fun getLoginClickListener(context: Context): View.OnClickListener
    {
        return object: View.OnClickListener{

            override fun onClick(p0: View?) {
                login!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                skip!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                info!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                welcome!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                header!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))

                login!!.visibility = RelativeLayout.GONE
                skip!!.visibility = RelativeLayout.GONE
                info!!.visibility = RelativeLayout.GONE
                welcome!!.visibility = RelativeLayout.GONE
                header!!.visibility = RelativeLayout.GONE

                secondHeader!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
                netId!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
                firstName!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
                lastName!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
                cancel!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))

                secondHeader!!.visibility = RelativeLayout.VISIBLE
                netId!!.visibility = RelativeLayout.VISIBLE
                firstName!!.visibility = RelativeLayout.VISIBLE
                lastName!!.visibility = RelativeLayout.VISIBLE
                cancel!!.visibility = RelativeLayout.VISIBLE

                netId!!.addTextChangedListener(getNetIdWatcher(context, netId!!))
            }

        }
    }

    /**
     * The watcher drives the lookup: before each change it resets the form, and after each change
     * it completes the domain and queues a request.
     */
    private fun getNetIdWatcher(context: Context, textEdit: EditText)
    :  TextWatcher
    {
        return object : TextWatcher
        {

            override fun afterTextChanged(editable: Editable) {
                if(!editable.toString().contains("@")){
                    editable.append("@iastate.edu")
                    textEdit.setText(editable.toString())
                    textEdit.setSelection(1)
                }
                else if (!editable.toString().contains("@iastate.edu"))
                {
                    Toast.makeText(context, "Please enter a valid ISU NetID", Toast.LENGTH_LONG).show()
                    return
                }

                Log.e("Editable", editable.toString().replace("@iastate.edu", ""))

                VolleyUtil.getInstance()?.addToRequestQueue(getUser(context, editable.toString().replace("@iastate.edu", "")),
                        VOLLEY_LOGIN_TAG, null)
            }

            // Any edit clears and disables both names and hides continue, so a stale match can
            // never be submitted for a changed NetID.
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                firstName!!.isEnabled = false
                lastName!!.isEnabled = false
                firstName!!.setText("")
                lastName!!.setText("")
                continueText!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
                continueText!!.visibility = RelativeLayout.GONE
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }
        }
    }

    /**
     * Does nothing unless both the NetID and the first name are non-empty. commit writes the
     * preferences synchronously, so the values are stored before ISUAuthentication.attemptToLogin
     * starts, with this activity as both context and handler.
     */
    private fun continueToAuth(): View.OnClickListener
    {
        return object: View.OnClickListener
        {
            override fun onClick(p0: View?) {
                if (netId!!.text.toString().isNotEmpty())
                {
                    if (firstName!!.text.toString().isNotEmpty()){
                        getSharedPreferences("default shared preferences", Context.MODE_PRIVATE)
                                .edit()
                                .putString("get user's NetID", netId!!.text.toString())
                                .putString("get user's first name", firstName!!.text.toString())
                                .putString("get user's last name", lastName!!.text.toString())
                                .commit()
                        ISUAuthentication.attemptToLogin(this@LoginActivity, this@LoginActivity)
                    }
                }
            }
        }
    }

    /**
     * Leaves without logging in: the caller receives RESULT_CANCELED.
     */
    private fun getSkipClickListener(): View.OnClickListener
    {
        return object: View.OnClickListener {
            override fun onClick(p0: View?) {
                val returnIntent = Intent()
                setResult(Activity.RESULT_CANCELED, returnIntent)
                finish()
            }
        }
    }

    /**
     * Builds a GET request; the success handler expects JSON of the form data.person with
     * firstName and lastName strings. It fills the name fields without enabling them, shows
     * continue and wires it to continueToAuth. A parse failure is printed and recorded in
     * Crashlytics, and network errors go to an empty listener, so neither changes the screen.
     */
    private fun getUser(context: Context, query: String): StringRequest{
        val str = StringRequest("need to change this if we use in future",
                Response.Listener {
                    try {
                        Log.e("json", it)
                        val jsonObject = JSONObject(it).getJSONObject("data").getJSONObject("person")
                        firstName!!.setText(jsonObject.getString("firstName"))
                        lastName!!.setText(jsonObject.getString("lastName"))
                        continueText!!.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
                        continueText!!.visibility = RelativeLayout.VISIBLE
                        continueText!!.setOnClickListener(continueToAuth())
                    } catch (e: JSONException) {
                        // JSON error
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                },
                Response.ErrorListener {
                }
        )
        return str
    }

    /**
     * Search callback: the first Person whose email equals currentQuery, ignoring case, fills and
     * enables the name fields and shows continue. The return exits onResult itself, because
     * forEach is inline, so later entries are not checked. A null email never matches.
     */
    override fun onResult(result: List<out Person>) {
        Log.e("Result Size", ""+result!!.size)
        result.forEach { it: Person? ->
            if(it?.email != null){
                Log.e("email", it.email)
            }
            if(it?.email.equals(currentQuery, true))
            {
                firstName!!.setText(it?.first)
                lastName!!.setText(it?.last)
                firstName!!.isEnabled = true
                lastName!!.isEnabled = true
                continueText!!.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
                continueText!!.visibility = RelativeLayout.VISIBLE
                continueText!!.setOnClickListener(continueToAuth())
                return
            }
        }
        // Reached when no entry matches, including an empty result list.
        Toast.makeText(this, "Sorry, we couldn't find your NetID. Please try again.", Toast.LENGTH_LONG).show()
    }
}
