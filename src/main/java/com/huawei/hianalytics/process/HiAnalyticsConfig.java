/*
 * Immutable settings of one report type, made through its Builder.
 * HiAnalyticsInstance.Builder.refresh copies collectUrl into the instance config and also uses it
 * for the remote config request.
 */
package com.huawei.hianalytics.process;

/**
 * One report type's configuration: the collector that its events are sent to.
 */
public class HiAnalyticsConfig {
    /**
     * Null when the builder never set it; refresh treats null and empty alike.
     */
    public final String collectUrl;

    private HiAnalyticsConfig(Builder builder) {
        this.collectUrl = builder.collectUrl;
    }

    public static class Builder {
        private String collectUrl;

        public Builder setCollectURL(String collectUrl) {
            this.collectUrl = collectUrl;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
