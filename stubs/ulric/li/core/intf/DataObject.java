// Stand-in for the maker's SDK ulric.li.core.intf.DataObject: marks a data contract that the object factory provides.
package ulric.li.core.intf;

public interface DataObject {
}
