/*
 * Shows an error screen when app data could not be loaded, with a mode picked from a boolean
 * intent extra. Without the extra, it shows a no-internet message: the offline button opens
 * MainActivity in offline mode, and retry opens it normally once a connection exists. With the
 * extra, the offline button is hidden and retry restarts at LaunchActivity, or shows a toast if
 * there is still no connection. Both exits clear activities above an existing target instance and
 * finish this screen.
 */
package edu.iastate.MyState.application.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import edu.iastate.MyState.R
import edu.iastate.MyState.application.activities.main.MainActivity
import edu.iastate.MyState.util.InternetUtil

class NoDataActivity : Activity() {

    companion object {
        /**
         * Callers set this to true to pick the base-config failure mode; when it is missing,
         * getBooleanExtra falls back to false.
         */
        const val EXTRA_NO_BASE_CONFIG = "base config fail intent extra"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_home_alt)

        val retry = findViewById<Button>(R.id.retryNet)
        val goOffline = findViewById<Button>(R.id.goOffline)
        val errorMessage = findViewById<TextView>(R.id.error_message)

        val fromBaseConfig = intent.getBooleanExtra(EXTRA_NO_BASE_CONFIG, false)
        if (!fromBaseConfig) {
            goOffline.setOnClickListener {
                returnToMyState(true)
            }
            errorMessage.text = getString(R.string.no_internet_message)

            // In this mode a retry with no connection does nothing visible: no message is shown
            // and the screen stays open.
            retry.setOnClickListener(retry())
        } else {
            goOffline.visibility = View.GONE
            errorMessage.text = getString(R.string.base_config_failure)

            retry.setOnClickListener(baseConfigFailRetry())
        }
    }

    private fun retry(): View.OnClickListener {
        return View.OnClickListener {
            checkNetwork()
        }
    }

    private fun baseConfigFailRetry(): View.OnClickListener{
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                val context = v!!.context
                if(InternetUtil.hasInternet(context)) {
                    returnToMyStateStart()
                } else {
                    Toast.makeText(applicationContext, "No internet connection found, please try again", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun checkNetwork(){
        if(InternetUtil.hasInternet(this)){
            returnToMyState(false)
        }
    }

    /**
     * Not calling super makes the back key do nothing, so the user can leave only through the
     * buttons.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private fun returnToMyStateStart(){
        val startIntent = Intent(
            applicationContext,
            LaunchActivity::class.java
        )
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(startIntent)
        finish()
    }

    private fun returnToMyState(offline: Boolean){
        val mainIntent = Intent(
            this,
            MainActivity::class.java
        )
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Only the offline path adds this extra; retry passes false, so the extra is then absent
        // rather than set to false.
        if(offline){
            mainIntent.putExtra("mystate offline intent extra", true)
        }
        startActivity(mainIntent)
        finish()
    }
}
