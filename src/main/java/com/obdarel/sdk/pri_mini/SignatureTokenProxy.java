package com.obdarel.sdk.pri_mini;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.security.MessageDigest;

public final class SignatureTokenProxy extends BinderIdReader {

    public static final String interfaceToken = StringTable.decode(StringTable.BINDER_DESCRIPTOR);

    /**
     * Sends the package name, the first signing certificate's SHA1 hex and a method string over
     * transaction 1. It returns the remote reply string.
     */
    @Override
    public final String fetchSignatureToken(IBinder iBinder) throws RemoteException {
        Context context;
        synchronized (GlobalContext.class) {
            // A null context fails at getPackageName with NullPointerException, before any parcel
            // is obtained.
            context = GlobalContext.appContext;
        }
        String pkg = context.getPackageName();
        String sig = null;
        Signature[] signatures = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (Throwable ignored) {
        }
        // If the package lookup or the digest fails, sig stays null and null is written in its
        // place.
        if (signatures != null && signatures.length > 0) {
            byte[] sigBytes = signatures[0].toByteArray();
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                if (digest != null) {
                    byte[] digested = digest.digest(sigBytes);
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digested) {
                        int v = b & 0xFF;
                        // Two lowercase hex digits per byte, zero-padded
                        String h = Integer.toHexString(v | 0x100).substring(1, 3);
                        hex.append(h);
                    }
                    sig = hex.toString();
                }
            } catch (Throwable ignored) {
            }
        }
        String method = StringTable.decode(StringTable.REQUEST_SCOPE);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The remote side reads in this order: token, package, signature, method. Changing the
            // order breaks the call.
            data.writeInterfaceToken(interfaceToken);
            data.writeString(pkg);
            data.writeString(sig);
            data.writeString(method);
            iBinder.transact(1, data, reply, 0);
            // Rethrows an exception sent back by the remote side before the result string is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

}
