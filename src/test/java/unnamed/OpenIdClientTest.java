/*
 * Checks that the client reads an open id from a bound device service. The id is computed from the
 * package name, the SHA-1 hex of the app's signing certificate and the appid. A hash, once found,
 * is kept for later calls, while a missing signature yields an empty id and is looked up again on
 * the next call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.Signature;

import com.google.common.hash.Hashing;
import com.heytap.openid.IdentifyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class OpenIdClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void bindTheDeviceService() {
        // Makes binding to this component connect to an IdentifyService object held by the test.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"), new IdentifyService());
    }

    private void sign(String hex) throws Exception {
        // Replaces the package's signatures as the package manager reports them; null leaves the
        // app unsigned.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                hex == null ? null : new Signature[]{new Signature(hex)};
    }

    /** Asks off the main thread, as the caller must, while the main thread delivers the connection. */
    private String openId(OpenIdClient client) throws Exception {
        CompletableFuture<String> id = CompletableFuture.supplyAsync(() -> {
            try {
                return client.getOpenId(context, "app-9");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // waitFor idles the main looper so the connection can be delivered; get then returns the
        // id or rethrows the wrapped failure.
        TestSupport.waitFor(id::isDone);
        return id.get();
    }

    private String expected(String hex) {
        return IdentifyService.idFor(context.getPackageName(), Hashing.sha1().hashBytes(new Signature(hex).toByteArray()).toString(), "app-9");
    }

    @Test
    public void aSignedAppGetsTheIdOfItsPackageHashAndAppidAndKeepsThem() throws Exception {
        sign("0a0b0c");
        OpenIdClient client = new OpenIdClient();
        assertEquals(expected("0a0b0c"), openId(client));
        sign("ffee");
        // The signature changed, yet the id still matches the first hash, so the client kept the
        // hash it found.
        assertEquals(expected("0a0b0c"), openId(client));
    }

    @Test
    public void anUnsignedAppGetsAnEmptyIdAndTriesTheHashAgainNextTime() throws Exception {
        sign(null);
        OpenIdClient client = new OpenIdClient();
        assertEquals("", openId(client));
        assertNull(client.signatureHash);
        sign("0a0b0c");
        assertEquals(expected("0a0b0c"), openId(client));
    }
}
