/*
 * Stand-in for the device's OpenID system service, which belongs to the device and is not
 * rebuilt: its binder answers the first call transaction, reading the interface token, package
 * name, signature hash and appid in that order. The id it gives is derived from the three; a
 * caller without a signature hash gets an empty answer.
 */
package com.heytap.openid;

import android.os.Binder;
import android.os.Parcel;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IdentifyService extends Binder {
    public static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

    public static String idFor(String packageName, String signatureHash, String appid) {
        return UUID.nameUUIDFromBytes((packageName + "|" + signatureHash + "|" + appid).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        String packageName = data.readString();
        String signatureHash = data.readString();
        String appid = data.readString();
        reply.writeNoException();
        reply.writeString(TextUtils.isEmpty(signatureHash) ? "" : idFor(packageName, signatureHash, appid));
        return true;
    }
}
