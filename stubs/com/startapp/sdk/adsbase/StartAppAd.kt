// Stand-in for the StartApp ad service (not served here): keeps nothing.
package com.startapp.sdk.adsbase

import android.content.Context

object StartAppSDK {
    fun init(context: Context, appId: String, returnAds: Boolean) {}

    fun setUserConsent(context: Context, consentType: String, timestamp: Long, enabled: Boolean) {}
}

object StartAppAd {
    fun disableSplash() {}

    fun onBackPressed(context: Context) {}
}
