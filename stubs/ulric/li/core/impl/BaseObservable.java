// Stand-in for the maker's SDK ulric.li.core.impl.BaseObservable: a listener registry implementations extend.
package ulric.li.core.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ulric.li.core.api.Observable;

/**
 * The list may be changed from any thread; iterating it walks a snapshot, so a listener may remove
 * itself while being notified.
 */
public class BaseObservable<T> implements Observable<T> {

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    /**
     * A listener already registered is not added twice.
     */
    @Override
    public void addListener(T listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public List<T> getListeners() {
        return listeners;
    }
}
