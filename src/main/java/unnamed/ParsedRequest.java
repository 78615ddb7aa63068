/*
 * Issues a GET and turns the raw body into T through a pluggable parser. Volley runs
 * parseNetworkResponse on its worker thread, and deliverResponse hands the result to the listener
 * on the delivery thread.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A Volley GET whose response body parser turns into the listener's type.
 */
public class ParsedRequest<T> extends Request<T> {
    public interface Parser<T> {
        T parse(byte[] body) throws Exception;
    }

    private final Parser<T> parser;
    private final Response.Listener<T> listener;

    public ParsedRequest(String url, Parser<T> parser, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cache headers are taken from the response, so Volley's cache follows the server's
            // caching rules for this URL.
            return Response.success(parser.parse(response.data), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any parser exception becomes a ParseError, which Volley sends to the error listener
            // instead of the listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
