// Stand-in for the maker's SDK ulric.li.core.impl.ObjectFactory: makes the objects registered in implMap.
package ulric.li.core.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ulric.li.core.intf.IObjectCreator;
import ulric.li.core.intf.IObjectFactory;

/**
 * Subclasses fill implMap. The first request for a contract makes its first implementation class,
 * with its creator or, when that is null, with the public no-arg constructor; every later request
 * gets that same object.
 */
public class ObjectFactory implements IObjectFactory {

    private static final List<ObjectFactory> factories = new CopyOnWriteArrayList<>();

    protected Map<Class<?>, ImplInfo> implMap = new HashMap<>();

    private final Map<Class<?>, Object> instances = new HashMap<>();

    public ObjectFactory() {
        factories.add(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> contract) {
        Object instance = instances.get(contract);
        if (instance == null) {
            ImplInfo info = implMap == null ? null : implMap.get(contract);
            if (info == null) {
                return null;
            }
            instance = info.create();
            instances.put(contract, instance);
        }
        return (T) instance;
    }

    /**
     * The shared object of the newest factory that registers the contract, or null if none does.
     */
    public static <T> T findService(Class<T> contract) {
        for (int i = factories.size() - 1; i >= 0; i--) {
            ObjectFactory factory = factories.get(i);
            if (factory.implMap != null && factory.implMap.containsKey(contract)) {
                return factory.getService(contract);
            }
        }
        return null;
    }

    /**
     * Makes a new object of the class with its public no-arg constructor.
     */
    public static <T> T newInstance(Class<T> implClass) {
        try {
            return implClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implClass.getName(), e);
        }
    }

    public static class ImplInfo {

        private final Class<?>[] implClasses;

        private final IObjectCreator[] creators;

        public ImplInfo(Class<?>[] implClasses, IObjectCreator[] creators) {
            this.implClasses = implClasses;
            this.creators = creators;
        }

        private Object create() {
            IObjectCreator creator = creators != null && creators.length > 0 ? creators[0] : null;
            if (creator != null) {
                return creator.createObject(implClasses[0]);
            }
            return newInstance(implClasses[0]);
        }
    }
}
