// Stand-in for the maker's SDK ulric.li.net.http.HttpClient: HTTP requests over HttpURLConnection.
package ulric.li.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Params are sent as a form-encoded POST body; without params the request is a GET. A failed
 * request yields a response holding the exception.
 */
public class HttpClient {

    private static final int TIMEOUT_MILLIS = 15000;

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpClient");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Blocks until the response is read; call it off the main thread.
     */
    public HttpResponse requestSync(String url, Map<String, String> params, Map<String, String> headers) {
        return request(url, params);
    }

    /**
     * Requests on a worker thread and hands the response to the callback on the main thread.
     */
    public void requestAsync(final String url, final Map<String, String> params, final Map<String, String> headers,
                             final Object data, final HttpCallback callback) {
        executor.execute(() -> {
            final HttpResponse response = request(url, params);
            if (callback != null) {
                mainHandler.post(() -> callback.onResponse(url, headers, data, response));
            }
        });
    }

    private HttpResponse request(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            byte[] body = null;
            if (params != null && !params.isEmpty()) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                }
                body = form.toString().getBytes(StandardCharsets.UTF_8);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(code, in == null ? null : readAll(in), null);
        } catch (Exception e) {
            return new HttpResponse(-1, null, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
