package com.huawei.mpc.common.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one entry per key object, so equal keys such as several "task_id" strings all stay. Its
 * entry set iterates in key order, then value order, so Retrofit writes the query string in a
 * stable order.
 */
public class SortedEntrySetIdentityHashMap<K, V> extends IdentityHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        List<Map.Entry<K, V>> entries = new ArrayList<>(super.entrySet());
        entries.sort(Comparator.comparing((Map.Entry<K, V> entry) -> String.valueOf(entry.getKey()))
                .thenComparing(entry -> String.valueOf(entry.getValue())));
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return entries.iterator();
            }

            @Override
            public int size() {
                return entries.size();
            }
        };
    }
}
