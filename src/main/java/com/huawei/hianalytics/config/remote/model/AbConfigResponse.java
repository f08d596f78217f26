/*
 * A Gson-shaped model of the remote config answer: a list of results, each holding feature configs
 * with a key and a raw JSON string value. extractSpecificConfig walks every result and every
 * feature config, keeps those whose key matches, and parses each value with Gson into the
 * requested class.
 */
package com.huawei.hianalytics.config.remote.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a remote config request: results, each holding feature configs, each a feature
 * key with a JSON value.
 */
public class AbConfigResponse {
    private List<AbConfigResult> results;

    public static class AbConfigResult {
        private List<FeatureConfigValue> featureConfigs;

        public static class FeatureConfigValue {
            private String featureKey;
            private String featureValue;
        }
    }

    /**
     * The values of every feature config with the given key, read as clazz; values that can't be
     * read are skipped.
     */
    public <T> List<T> extractSpecificConfig(Class<T> clazz, String featureKey) {
        // The method never returns null: a missing results list gives an empty list.
        List<T> configs = new ArrayList<>();
        if (results == null) {
            return configs;
        }
        // One Gson instance is reused for all values.
        Gson gson = new Gson();
        for (AbConfigResult result : results) {
            if (result == null || result.featureConfigs == null) {
                continue;
            }
            for (AbConfigResult.FeatureConfigValue value : result.featureConfigs) {
                // The caller's key comes first in equals, so a null feature key in the data is
                // simply skipped, while a null argument throws NullPointerException.
                if (value == null || !featureKey.equals(value.featureKey)) {
                    continue;
                }
                try {
                    // Gson gives null for a null or empty string, and the check below drops it;
                    // malformed JSON throws JsonSyntaxException, a subclass of JsonParseException,
                    // so that entry is skipped as well.
                    T config = gson.fromJson(value.featureValue, clazz);
                    if (config != null) {
                        configs.add(config);
                    }
                } catch (JsonParseException e) {
                    continue;
                }
            }
        }
        return configs;
    }
}
