// Stand-in for the maker's SDK ulric.li.net.http.HttpResponse: the outcome of one HttpClient request.
package ulric.li.net.http;

public class HttpResponse {

    private final int code;

    private final byte[] body;

    private final Exception exception;

    public HttpResponse(int code, byte[] body, Exception exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    /**
     * True for a 2xx status reached without an exception.
     */
    public boolean isSuccess() {
        return exception == null && code >= 200 && code < 300;
    }

    /**
     * The response body, also for error statuses; null when the request failed.
     */
    public byte[] getBody() {
        return body;
    }

    /**
     * Why the request failed, or null when a status was received.
     */
    public Exception getException() {
        return exception;
    }
}
