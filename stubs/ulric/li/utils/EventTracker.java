// Stand-in for the maker's SDK ulric.li.utils.EventTracker: analytics events, written to the log.
package ulric.li.utils;

import android.util.Log;

import org.json.JSONObject;

public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void logEvent(String category, String action) {
        logEvent(category, action, null);
    }

    public static void logEvent(String category, String action, JSONObject properties) {
        Log.i(TAG, category + " " + action + (properties == null ? "" : " " + properties));
    }

    public static void logPage(String page, JSONObject properties) {
        Log.i(TAG, "page " + page + (properties == null ? "" : " " + properties));
    }

    public static void reportException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
