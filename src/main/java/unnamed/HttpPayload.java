/*
 * Mutable holder for an HTTP request's body bytes, method, headers and URL.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class HttpPayload {
    public byte[] data;
    public String method;
    public Map<String, List<String>> headers;
    public String url;
}
