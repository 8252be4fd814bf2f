/*
 * Insertion-ordered map that hands its entries to a LoopListener, either in map order or sorted by
 * key, and reads values by position. Both walks copy the entry set into a list first and pass it
 * to the private loop, so indexes run from 0 in walk order.
 */
package obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that keeps insertion (JSON) order.
 */
public class CHashMap<K, V> extends LinkedHashMap<K, V> {
    public interface LoopListener {
        void loop(int index, Object key, Object value);
    }

    public CHashMap() {
    }

    public CHashMap(int initialCapacity) {
        super(initialCapacity);
    }

    public CHashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    /** Calls the listener for each entry in map order, index 0..size()-1. */
    public void loop(LoopListener listener) {
        loop(new ArrayList<>(entrySet()), listener);
    }

    /** Like loop, keys ascending; numeric keys (Long or numeric text) compare as numbers. */
    public void loopSort(LoopListener listener) {
        List<Map.Entry<K, V>> list = new ArrayList<>(entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b) {
                // Keys compare by their text. When both parse as doubles they compare as numbers,
                // so "9" comes before "10"; if either fails, string order applies, so "10" comes
                // before "a".
                String x = String.valueOf(a.getKey()), y = String.valueOf(b.getKey());
                try {
                    return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                } catch (NumberFormatException e) {
                    return x.compareTo(y);
                }
            }
        });
        loop(list, listener);
    }

    private void loop(List<Map.Entry<K, V>> list, LoopListener listener) {
        for (int i = 0; i < list.size(); i++) listener.loop(i, list.get(i).getKey(), list.get(i).getValue());
    }

    public List<V> toList() {
        return new ArrayList<>(values());
    }

    public V getAt(int index) {
        // Copies all values on every call, so a loop over getAt rebuilds the list each time; an
        // index outside 0..size()-1 throws IndexOutOfBoundsException.
        return toList().get(index);
    }
}
