// Stand-in for the maker's SDK ulric.li.net.http.HttpCallback: receives the response of HttpClient.requestAsync.
package ulric.li.net.http;

import java.util.Map;

public interface HttpCallback {

    /**
     * Called on the main thread with the request's url, headers and data.
     */
    void onResponse(String url, Map<String, String> headers, Object requestData, HttpResponse response);
}
