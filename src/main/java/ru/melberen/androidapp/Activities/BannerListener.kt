package ru.melberen.androidapp.Activities

import android.util.Log
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * The view may be null; the string template then prints "null", so logging still works.
 */
class BannerListener(private val bannerAdView: BannerAdView?) : BannerAdEventListener {

    /**
     * Every callback here only logs under the STATUS tag and changes no state.
     */
    override fun onAdLoaded() {
        // If this callback occurred, the ad was successfully loaded.
        Log.d("STATUS", "$bannerAdView COMPLETE LOAD")
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        // An ad request error has occurred.
        Log.d("STATUS", "$bannerAdView FAILED LOAD")
    }

    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        Log.d("STATUS", "$bannerAdView CLICK")
    }

    override fun onLeftApplication() {
        // Called when the user is about to leave the application after tapping on an ad.
        Log.d("STATUS", "$bannerAdView LEFT APP")
    }

    override fun onReturnedToApplication() {
        // Called when the user returned to the application after clicking on an ad.
        Log.d("STATUS", "$bannerAdView RETURN TO APP")
    }

    /**
     * impressionData may be null and is never read.
     */
    override fun onImpression(impressionData: ImpressionData?) {
        // Called when an impression is recorded for an ad.
        Log.d("STATUS", "$bannerAdView IMPRESSION")
    }
}
