// Stand-in for the maker's SDK ulric.li.xout.core.OutComponentRegistry: holds the app's OutComponent.
package ulric.li.xout.core;

import ulric.li.xout.core.intf.OutComponent;

public class OutComponentRegistry {

    private static volatile OutComponent outComponent = null;

    public static void setOutComponent(OutComponent component) {
        outComponent = component;
    }

    public static OutComponent getOutComponent() {
        return outComponent;
    }
}
