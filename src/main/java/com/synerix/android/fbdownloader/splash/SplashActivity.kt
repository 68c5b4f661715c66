/*
 * Shows a splash screen that calls AdManager.showAdByPlacement when the placement's ad is missing
 * or not ready. It then opens MainActivity after 500 ms and finishes itself. A result for request
 * code 0x21 also triggers navigation, and onDestroy cancels any pending navigation and detaches
 * the ad's listener.
 */
package com.synerix.android.fbdownloader.splash

import app.ads.AdManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.synerix.android.fbdownloader.MainActivity
import logging.Logger2

class SplashActivity : AppCompatActivity() {
    companion object {
        val NAVIGATE_MAIN_PAGE_REQUEST_CODE = 0x21
    }

    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Mode 1 forces the light theme for this activity, and it is set before super.onCreate so
        // it takes effect during creation.
        delegate.setLocalNightMode(1)
        super.onCreate(savedInstanceState)
        val adInstance = AdManager.getAdByPlacement("ca-app-pub-0000000000000000/0000000000")
        // Load the ad when it is missing or not ready yet
        if (adInstance == null || !adInstance.isReady())
            AdManager.showAdByPlacement("ca-app-pub-0000000000000000/0000000000")
        handler.postDelayed({ navigateToMain() }, 500)
    }

    fun navigateToMain() {
        Logger2.debug { "navigateMain: " }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The literal matches NAVIGATE_MAIN_PAGE_REQUEST_CODE by value.
        if (requestCode == 0x21) navigateToMain()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing every callback stops the delayed navigateToMain from running after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
        AdManager.getAdByPlacement("ca-app-pub-0000000000000000/0000000000")?.listener = null
    }
}
