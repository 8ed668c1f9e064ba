// Stand-in for the maker's SDK ulric.li.core.api.BaseComponent: marks a contract that the object factory provides.
package ulric.li.core.api;

public interface BaseComponent {
}
