// Plain stand-in for the Yandex Mobile Ads SDK's mediation adapter info.
package com.yandex.mobile.ads.mediation.base;

public final class MediatedAdapterInfo {
    private final String adapterVersion;
    private final String networkName;
    private final String networkSdkVersion;

    private MediatedAdapterInfo(Builder builder) {
        adapterVersion = builder.adapterVersion;
        networkName = builder.networkName;
        networkSdkVersion = builder.networkSdkVersion;
    }

    public String getAdapterVersion() { return adapterVersion; }

    public String getNetworkName() { return networkName; }

    public String getNetworkSdkVersion() { return networkSdkVersion; }

    public static final class Builder {
        private String adapterVersion;
        private String networkName;
        private String networkSdkVersion;

        public Builder setAdapterVersion(String version) { adapterVersion = version; return this; }

        public Builder setNetworkName(String name) { networkName = name; return this; }

        public Builder setNetworkSdkVersion(String version) { networkSdkVersion = version; return this; }

        public MediatedAdapterInfo build() { return new MediatedAdapterInfo(this); }
    }
}
