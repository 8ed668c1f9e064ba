// Stand-in for the maker's SDK ulric.li.core.intf.Manager: marks a service contract, a kind of component.
package ulric.li.core.intf;

import ulric.li.core.api.BaseComponent;

public interface Manager extends BaseComponent {
}
