package com.quaneria.mantra.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A size-bounded Reference Store, evicting the eldest references first
 */
public class RefStore {
    private final LinkedHashMap<String, Object> mStore;

    public RefStore(final int size) {
        // size is both the initial capacity and the limit. Past it, the earliest stored ref is
        // evicted and remove() then gives null. No synchronization.
        mStore = new LinkedHashMap<String, Object>(size){
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return size() > size;
            }
        };
    }

    /**
     * stores the reference and returns the refId
     */
    public String store(String refId, Object ref) {
        // Reusing a refId replaces the ref but keeps its original eviction position.
        mStore.put(refId, ref);
        return refId;
    }

    /**
     * stores the reference and returns the refId
     */
    public String store(Object ref) {
        return store(UUID.randomUUID().toString(), ref);
    }

    /**
     * extracts the previously stored reference from this store
     */
    public <T> T remove(String refId) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
        return (T)mStore.remove(refId);
    }
}
