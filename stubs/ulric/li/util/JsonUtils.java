// Stand-in for the maker's SDK ulric.li.util.JsonUtils: org.json helpers that throw no checked exceptions.
package ulric.li.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import ulric.li.core.impl.ObjectFactory;
import ulric.li.data.json.JsonSerializable;

public class JsonUtils {

    private static final String TAG = "JsonUtils";

    /**
     * The getters return the default for a null object and for a missing, null or mistyped value.
     */
    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return json == null || json.isNull(key) ? defaultValue : json.optBoolean(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json == null || json.isNull(key) ? defaultValue : json.optInt(key, defaultValue);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return json == null || json.isNull(key) ? defaultValue : json.optString(key, defaultValue);
    }

    /**
     * A value JSON cannot hold (NaN, infinity) is logged and left out.
     */
    public static void putValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "putValue " + key, e);
        }
    }

    /**
     * Reads a file of the app's files dir; null when it is missing or not a JSON object.
     */
    public static JSONObject readFromFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "readFromFile " + fileName, e);
            return null;
        }
    }

    /**
     * Writes the object to a file of the app's files dir; false when json is null or writing fails.
     */
    public static boolean writeToFile(Context context, String fileName, JSONObject json) {
        if (json == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.w(TAG, "writeToFile " + fileName, e);
            return false;
        }
    }

    /**
     * A new impl object filled from json.
     */
    public static <T> T createObject(JSONObject json, Class<T> contract, Class<? extends T> impl) {
        T object = ObjectFactory.newInstance(impl);
        fill(object, json);
        return object;
    }

    /**
     * Fills the shared object the object factory hands out for the contract from json's key, so
     * every holder of that object sees the values. Without a factory for the contract a new impl
     * object is filled.
     */
    public static <T> T loadObject(JSONObject json, String key, Class<T> contract, Class<? extends T> impl) {
        T object = ObjectFactory.findService(contract);
        if (!impl.isInstance(object)) {
            object = ObjectFactory.newInstance(impl);
        }
        fill(object, json.optJSONObject(key));
        return object;
    }

    private static void fill(Object object, JSONObject json) {
        if (object instanceof JsonSerializable) {
            ((JsonSerializable) object).fromJson(json);
        }
    }
}
