// Stand-in for the maker's SDK ulric.li.ServiceLocator: the registry of SDK services (the ad config service).
package ulric.li;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the services the app start registered, one instance per key class.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceLocator getInstance() {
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
