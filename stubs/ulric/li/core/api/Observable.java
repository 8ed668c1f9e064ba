// Stand-in for the maker's SDK ulric.li.core.api.Observable: a contract that takes listeners.
package ulric.li.core.api;

public interface Observable<T> {

    void addListener(T listener);

    void removeListener(T listener);
}
