/*
 * Keeps one process-wide map from long request ids to arbitrary objects, created lazily on the
 * first getInstance call and shared by all callers.
 */
package app.cache2;

import java.util.HashMap;

public class ObjectCache {

    private static ObjectCache instance;
    private HashMap<Long, Object> cache = new HashMap<>();

    private ObjectCache() {
    }

    public static ObjectCache getInstance() {
        if (instance == null) {
            instance = new ObjectCache();
        }
        return instance;
    }

    public <T> T get(long requestId) {
        return (T) cache.get(requestId);
    }

    public void put(long requestId, Object object) {
        // Nulls are skipped, so get returning null always means there is no entry.
        if (object == null) {
            return;
        }
        cache.put(requestId, object);
    }

    public void remove(long requestId) {
        cache.remove(requestId);
    }

    public void clear() {
        cache.clear();
    }

}
