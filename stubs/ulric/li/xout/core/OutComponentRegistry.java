// Stand-in for the maker's SDK ulric.li.xout.core.OutComponentRegistry: holds the app's OutComponent.
package ulric.li.xout.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import ulric.li.xout.core.intf.OutComponent;

public class OutComponentRegistry {

    private static volatile OutComponent outComponent = null;

    /**
     * The SDK's start: asks the host for its OutComponent with the local broadcast its receiver
     * listens for.
     */
    public static void init(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent("com.action.initOutComponent"));
    }

    public static void setOutComponent(OutComponent component) {
        outComponent = component;
    }

    public static OutComponent getOutComponent() {
        return outComponent;
    }
}
