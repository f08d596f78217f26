/*
 * An eagerly created singleton maps service tags to CollectionInstance objects in a
 * ConcurrentHashMap, so threads can register and look up instances without extra locking.
 */
package com.huawei.hianalytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics instances of the process, by service tag.
 */
public class CollectionManager {
    private static final CollectionManager INSTANCE = new CollectionManager();

    private final Map<String, CollectionInstance> instances = new ConcurrentHashMap<>();

    public static CollectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second put with the same tag replaces the first instance; null tags or instances throw, as
     * ConcurrentHashMap rejects nulls.
     */
    public void putCollectionInstance(String tag, CollectionInstance instance) {
        instances.put(tag, instance);
    }

    /**
     * Returns null for an unregistered tag.
     */
    public CollectionInstance getCollectionInstance(String tag) {
        return instances.get(tag);
    }
}
