// Plain stand-in for the Yandex Mobile Ads SDK's banner: with no ad network here every request
// fails, and the listener hears so on the main thread.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

class AdSize private constructor(val width: Int) {
    companion object {
        @JvmStatic
        fun stickySize(width: Int) = AdSize(width)
    }
}

class BannerAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
    private var listener: BannerAdEventListener? = null

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            listener?.onAdFailedToLoad(AdRequestError(2, "No ad network for $adUnitId"))
        }
    }
}
