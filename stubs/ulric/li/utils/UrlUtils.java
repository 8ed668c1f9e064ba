// Stand-in for the maker's SDK ulric.li.utils.UrlUtils: server URLs from a settable base URL.
package ulric.li.utils;

public class UrlUtils {

    /**
     * Scheme, host and port, no trailing slash; starts as the system property "ulric.base.url".
     */
    private static volatile String baseUrl = System.getProperty("ulric.base.url");

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * The base URL + path; the bare path while no base URL is set.
     */
    public static String buildUrl(String path) {
        String base = baseUrl;
        return base == null ? path : base + path;
    }
}
