package com.quaneria.mantra.util;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * this hash map maintains the elements first put as first out without affecting this order if
 * they're referenced. it also works in SoftRef fashion, so relieving the cached elements from
 * suffering a memory pressure
 *
 */
public class LinkedSoftHashMap<K, V> {
    private final LinkedHashMap<K, SoftReference<V>> mData;

    public LinkedSoftHashMap(final int size) {
        // Insertion order, so get() does not move an entry and a re-put keeps its original place.
        // Past the limit, the earliest inserted key is evicted.
        mData = new LinkedHashMap<K, SoftReference<V>>() {
            private static final long serialVersionUID = 4676095596701797329L;

            @Override
            protected boolean removeEldestEntry(java.util.Map.Entry<K, SoftReference<V>> eldest) {
                return size() > size;
            }
        };
    }


    /**
     * The supplied map is used as given, with its own ordering and eviction.
     */
    public LinkedSoftHashMap(LinkedHashMap<K, SoftReference<V>> data) {
        mData = data;
    }

    public synchronized V put(K k, V v) {
        SoftReference<V> existing = mData.put(k, new SoftReference<V>(v));
        // A null return can mean either no previous entry or a previous value that was already
        // collected.
        return existing != null ? existing.get() : null;
    }

    public synchronized V get(K k) {
        return get(k, false);
    }

    public synchronized V remove(K k) {
        return get(k, true);
    }

    private synchronized V get(K k, boolean remove) {
        SoftReference<V> existing = mData.get(k);
        if (existing != null) {
            V v = existing.get();
            // Collected entries are purged when looked up, and both get and remove then return
            // null.
            if (v == null || remove) mData.remove(k);
            return v;
        } else {
            return null;
        }
    }
}
