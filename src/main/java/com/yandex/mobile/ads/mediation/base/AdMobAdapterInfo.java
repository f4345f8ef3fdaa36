package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;

public final class AdMobAdapterInfo
{
    @NonNull
    private final AdMobSdkVersionProvider sdkVersionProvider = new AdMobSdkVersionProvider();

    @NonNull
    public static MediatedAdapterInfo adapterInfo()
    {
        // The adapter version is fixed here. The network SDK version comes from
        // AdMobSdkVersionProvider on every call.
        return new MediatedAdapterInfo.Builder()
                .setAdapterVersion("20.3.0.0")
                .setNetworkName("admob")
                .setNetworkSdkVersion(AdMobSdkVersionProvider.getSdkVersion())
                .build();
    }
}
