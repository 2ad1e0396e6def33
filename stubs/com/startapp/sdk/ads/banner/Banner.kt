// Stand-in for the StartApp ad service (not served here): no ad ever arrives.
package com.startapp.sdk.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

interface BannerListener {
    fun onReceiveAd(p0: View?)
    fun onClick(p0: View?)
    fun onImpression(p0: View?)
    fun onFailedToReceiveAd(p0: View?)
}

open class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: BannerListener? = null

    fun setBannerListener(listener: BannerListener) { this.listener = listener }

    fun loadAd() {
        // Always reports failure here; StartApp's Banner instead requests an ad from its network.
        post { listener?.onFailedToReceiveAd(this) }
    }

    fun showBanner() { visibility = View.VISIBLE }

    fun hideBanner() { visibility = View.GONE }
}

class Mrec(context: Context, attrs: AttributeSet?) : Banner(context, attrs)
