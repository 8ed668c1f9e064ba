// Stand-in for the maker's SDK ulric.li.ExecutorLocator: the registry of task runners, timers and HTTP clients.
package ulric.li;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the executors the app start registered, one instance per key class.
 */
public class ExecutorLocator {

    private static final ExecutorLocator INSTANCE = new ExecutorLocator();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ExecutorLocator getInstance() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> key, T service) {
        services.put(key, service);
    }

    /**
     * Returns null when nothing is registered under the key.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> key) {
        return (T) services.get(key);
    }
}
