/*
 * Calls a bound advertising-ID service over its raw binder: each method writes the interface
 * token, transacts by code, rethrows any remote exception, then reads the result. Both parcels are
 * recycled in finally, even when transact throws.
 */
package com.lanlatix.frame.googleservice

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

class AdvertisingIdBinder(private val binder: IBinder) : IInterface {

    override fun asBinder(): IBinder {
        return binder
    }

    @Throws(RemoteException::class)
    fun getAdvertisingId(): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            binder.transact(1, data, reply, 0)
            reply.readException()
            return reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    @Throws(RemoteException::class)
    fun queryAdTracking(isAround: Boolean): Boolean? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            data.writeInt(if (isAround) 1 else 0)
            binder.transact(2, data, reply, 0)
            reply.readException()
            // The reply int becomes non-zero-is-true and the trailing not() then negates it, so a
            // reply of 1 yields false and 0 yields true.
            reply.readInt() != 0
        } finally {
            reply.recycle()
            data.recycle()
        }.not()
    }

}
