/*
 * Fetches an open id from a system OpenID service over Binder. getOpenId binds the service if
 * needed and blocks on lock until serviceConnection stores the binder and notifies. requestOpenId
 * then sends the package name, the SHA-1 hex of the first signing certificate and the appid in one
 * transaction, and returns the reply string. The service, package name and hash are cached in
 * fields shared across calls, and SingletonHolder provides one shared instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public class OpenIdClient{

    /**
     * Null until onServiceConnected runs and null again after a disconnect, which makes the next
     * getOpenId bind again.
     */
    public OpenIdService service = null;
    public String packageName = null;
    public String signatureHash = null;
    /**
     * Monitor shared by getOpenId, which waits on it, and onServiceConnected, which notifies it.
     */
    public final Object lock = new Object();


    /**
     * 单例实现
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first used; JVM class initialisation guarantees a single
         * instance even with concurrent first access.
         */
        public static final OpenIdClient INSTANCE = new OpenIdClient();
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            OpenIdService openIdService;
            if (binder == null) {
                openIdService = null;
            } else {
                // A same-process service returns its own interface; otherwise the binder is
                // wrapped in a Proxy that marshals the calls.
                IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                openIdService = localInterface instanceof OpenIdService
                        ? (OpenIdService) localInterface
                        : new OpenIdService.Stub.Proxy(binder);
            }
            // service is set before notify, so the waiting loop in getOpenId sees it non-null when
            // it wakes.
            service = openIdService;
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * Binds the device's OpenID service unless it is bound, waits on lock until it is connected,
     * then asks it for appid's open id. Must not run on the main thread, which delivers the
     * connection.
     */
    public final String getOpenId(Context context, String appid) throws RemoteException, InterruptedException {
        synchronized (lock) {
            if (service == null) {
                Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    // The loop guards against spurious wakeups, and wait releases lock so
                    // onServiceConnected can enter its synchronized block. If bindService returns
                    // false, no wait happens and requestOpenId fails on the null service.
                    while (service == null) {
                        lock.wait();
                    }
                }
            }
        }
        return requestOpenId(context, appid);
    }

    public final String requestOpenId(Context context, String appid) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        // Computed once. If the package info or signatures are missing, hash stays null and the
        // next call tries again.
        if (TextUtils.isEmpty(signatureHash)) {
            String hash = null;
            Signature[] signatures = null;
            try {
                signatures = context.getPackageManager().getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (signatures != null && signatures.length > 0) {
                byte[] signatureData = signatures[0].toByteArray();
                MessageDigest messageDigest;
                try {
                    messageDigest = MessageDigest.getInstance("SHA1");
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(signatureData);
                        StringBuilder builder = new StringBuilder();
                        for (byte b : digest) {
                            // OR-ing 0x100 forces three hex digits, so substring keeps two with a
                            // leading zero: byte 0x0A gives 10a then 0a, and byte -1 gives 1ff
                            // then ff.
                            String rst = Integer.toHexString(0xFF & b | 0x100);
                            String sub = rst.substring(1, 3);
                            builder.append(sub);
                        }
                        hash = builder.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            signatureHash = hash;
        }
        // The cast requires the Proxy built in onServiceConnected, whose remote binder carries the
        // call.
        OpenIdService.Stub.Proxy proxy = (OpenIdService.Stub.Proxy) service;
        Objects.requireNonNull(proxy);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(signatureHash);
            data.writeString(appid);
            // The first call transaction. The arguments are package name, signature hash, then
            // appid, and the remote side must read them in that order.
            proxy.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the result is read.
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        // A null or empty reply becomes the empty string.
        return TextUtils.isEmpty(result) ? "" : result;
    }
}
