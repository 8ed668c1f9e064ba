// Stand-in for the maker's SDK ulric.li.core.intf.IObjectFactory: hands out the object registered for a contract.
package ulric.li.core.intf;

public interface IObjectFactory {

    /**
     * Returns the one shared object for the contract, or null if the contract is not registered.
     */
    <T> T getService(Class<T> contract);
}
