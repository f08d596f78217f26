package com.huawei.hianalytics.process;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics instance of one service tag, with an operation (type 0) and a maintenance
 * (type 1) configuration.
 */
public class HiAnalyticsInstance {
    public final Context context;
    public final String tag;
    public final HiAnalyticsConfig operConf;
    public final HiAnalyticsConfig maintConf;

    HiAnalyticsInstance(Builder builder, String tag) {
        this.context = builder.context;
        this.tag = tag;
        this.operConf = builder.operConf;
        this.maintConf = builder.maintConf;
    }

    public void setAppid(String appid) {
    }

    public void setCommonProp(int type, Map<String, String> props) {
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
    }

    public void onReport(int type) {
    }

    public static class Builder {
        private final Context context;
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig conf) {
            this.operConf = conf;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig conf) {
            this.maintConf = conf;
            return this;
        }

        public HiAnalyticsInstance refresh(String tag) {
            return new HiAnalyticsInstance(this, tag);
        }
    }
}
