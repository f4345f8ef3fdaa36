// Plain stand-in for the AdMob adapter's provider of the mediated network's SDK version: no AdMob
// SDK is linked here, so it gives the version that the adapter 20.3.0.0 is built for.
package com.yandex.mobile.ads.mediation.base;

public final class AdMobSdkVersionProvider {
    public static String getSdkVersion() {
        return "20.3.0";
    }
}
