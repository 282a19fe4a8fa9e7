/*
 * Shows a screen whose toolbar up arrow goes back, and requests the privacy policy as soon as it
 * is created. onCreate builds the ServiceHelper before calling loadPrivacyPolicy, which reads that
 * field. The request sends a single "token" parameter and hands the response to
 * PrivacyPolicyCallback along with this activity.
 */
package com.briderix

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.briderix.utility.ServiceHelper

import okhttp3.ResponseBody
import retrofit2.Call

import java.util.HashMap

class PrivacyPolicyActivity : AppCompatActivity() {
    private lateinit var serviceHelper: ServiceHelper

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        val toolbar: Toolbar= findViewById(R.id.toolbarPrivacy)
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_action_back)
        // This must run before loadPrivacyPolicy, because reading the lateinit field earlier
        // throws UninitializedPropertyAccessException.
        serviceHelper = ServiceHelper()
        loadPrivacyPolicy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the up arrow as handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun loadPrivacyPolicy() {
        val params: HashMap<String, String> = HashMap()
        params["token"] = serviceHelper.token()

        // enqueue runs the call asynchronously, so the result reaches the callback later rather
        // than being returned here.
        val call = serviceHelper.getDataService()?.getPrivacypolicy(params) as Call<ResponseBody>
        @Suppress("DEPRECATION")
        call.enqueue(PrivacyPolicyCallback(this))
    }
}
