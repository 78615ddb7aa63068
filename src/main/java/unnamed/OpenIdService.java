package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The device's OpenID service, "com.heytap.openid.IOpenID". Transaction 1 takes the package name,
 * signature hash and appid and answers the open id.
 */
public interface OpenIdService extends IInterface {

    final class Stub {
        private Stub() {
        }

        /** The service of another process, reached through its binder. */
        public static class Proxy implements OpenIdService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
