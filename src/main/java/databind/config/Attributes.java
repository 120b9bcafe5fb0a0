package databind.config;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Attribute storage that copies itself lazily on the first write.
 */
public abstract class Attributes
{
    public static Attributes empty() {
        return MapAttributes.empty();
    }

    public abstract Object get(Object key);
    public abstract Attributes put(Object key, Object value);

    /**
     * Default {@link Attributes} implementation that will construct new
     * instances as it gets mutated.
     */
    public static class MapAttributes extends Attributes
        implements Serializable
    {
        /**
         * Shared empty instance. Writes never mutate it, because its writes map is null and the
         * first write returns a copy.
         */
        protected final static MapAttributes EMPTY = new MapAttributes( Collections.emptyMap() );

        protected final static Object NULL_MARKER = new Object();

        /**
         * Shared, read-only set of attributes.
         */
        protected final Map<?,?> backingMap;

        /**
         * Local writes, created on the first write. {@link #NULL_MARKER}
         * masks a key of the backing map that was set to null.
         */
        protected transient Map<Object,Object> writes;

        protected MapAttributes(Map<?,?> shared) {
            backingMap = shared;
            writes = null;
        }

        protected MapAttributes(Map<?,?> shared, Map<Object,Object> newState)
        {
            backingMap = shared;
            writes = newState;
        }

        /**
         * A local entry wins. NULL_MARKER hides a backing value and reads as null. A key with no
         * local entry falls through to the backing map.
         */
        @Override
        public Object get(Object key) {
            Map<Object,Object> temp = writes;
            // First locally written?
            if (temp != null) {
                Object ob = temp.get(key);
                if (ob != null) { // has a value, perhaps marked as "no value"?
                    return (ob == NULL_MARKER) ? null : ob;
                }
            }
            // Otherwise read-only copy
            return backingMap.get(key);
        }

        /**
         * Callers must keep the returned instance: only the first write allocates a new one, and
         * later writes change it in place. Example: EMPTY.put("a", 1) returns a new instance
         * holding {a=1}. A further put("b", 2) adds to that same map and returns it. Then put("a",
         * null) just removes "a", since the backing map lacks it.
         */
        @Override
        public Attributes put(Object key, Object value)
        {
            if (value == null) {
                // Nothing to mask if the backing map lacks the key: just drop a local write
                if (!backingMap.containsKey(key)) {
                    if (writes != null) {
                        if (writes.containsKey(key)) {
                            writes.remove(key);
                        }
                    }
                    return this;
                }
                value = NULL_MARKER;
            }
            if (writes == null) {
                return copyWith(key, value);
            }
            writes.put(key, value);
            return this;
        }

        /**
         * The new instance shares the same backing map and starts its own writes map with a single
         * entry.
         */
        protected Attributes copyWith(Object key, Object value)
        {
            Map<Object,Object> map = new HashMap<>();
            map.put(key, (value == null) ? NULL_MARKER : value);
            return new MapAttributes(backingMap, map);
        }

        public static Attributes empty() { return EMPTY; }
    }
}
