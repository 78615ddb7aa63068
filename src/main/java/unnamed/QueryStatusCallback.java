/*
 * Acts as both listener and error listener of one position's strategy request. Either path counts
 * latch down once.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.io.Files;
import com.xiang.yun.component.beans.pb.AdAutoStrategyProto;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * Keeps the strategy that a position's address answered in the position's cache file, and counts
 * latch down whether the answer came or not.
 */
public class QueryStatusCallback implements Response.Listener<byte[]>, Response.ErrorListener {
    public final AdStrategyCache cache;
    public final CountDownLatch latch;
    public final String position;
    public final String url;

    public QueryStatusCallback(AdStrategyCache cache, CountDownLatch latch, String position, String url) {
        this.cache = cache;
        this.latch = latch;
        this.position = position;
        this.url = url;
    }

    @Override
    public void onResponse(byte[] body) {
        try {
            // Parsed only as a check: a body that is not a valid AdAutoStrategy throws
            // InvalidProtocolBufferException, an IOException, so it is logged and never written.
            AdAutoStrategyProto.AdAutoStrategy.parseFrom(body);
            // Files.write replaces any earlier cache file for this position.
            Files.write(body, cache.getCacheFile(position));
        } catch (IOException e) {
            StringHelper.log(url + ": " + e);
        } finally {
            // Counts down even when parsing or writing fails, so a waiter on the latch is not left
            // waiting.
            latch.countDown();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StringHelper.log(url + ": " + error);
        latch.countDown();
    }
}
