/*
 * Wraps one file path and forwards the cache operations use, unzipTo, save and delete to the
 * FileCache from a supplier that is invoked again on every call. exists, isDirectory and listFiles
 * read the file system directly instead. Parceling writes the path and then the supplier, and the
 * creator reads them back in that same order.
 */
package com.lanlatix.frame.storage.file

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.util.FileUtils
import java.io.File
import java.io.Serializable

class WeFileImpl constructor(
    private var filePath: String,
    private val getService: () -> FileCache
) : WeFile {

    override fun use(): String? {
        // Returns the path only when the cache reports it cached, otherwise null.
        return if (getService.invoke().isFileCached(filePath)) filePath else null
    }

    override fun unzipTo(cacheSubDir: CacheSubDir): String? {
        return getService.invoke().fetchCachedPath(filePath, cacheSubDir)
    }

    override fun save(fetcher: RemoteFetcher): Result2<Any> {
        return getService.invoke().saveFile(filePath, fetcher)
    }

    override fun exists(): Boolean {
        return FileUtils.pathExists(filePath)
    }

    override fun isDirectory(): Boolean {
        return File(filePath).isDirectory
    }

    override fun listFiles(): List<File>? {
        // Null when the path is not a readable directory; otherwise the entries are wrapped as a
        // list.
        return File(filePath).listFiles()?.asList()
    }

    override fun delete(): Boolean {
        return getService.invoke().deleteCache(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filePath)
        // The cast throws unless the supplier is Serializable, so only serializable suppliers can
        // be parceled.
        out.writeSerializable(getService as Serializable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeFileImpl> = WeFileCreator()
    }

    class WeFileCreator : Parcelable.Creator<WeFileImpl> {
        override fun newArray(size: Int): Array<WeFileImpl?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): WeFileImpl {
            return WeFileImpl(
                parcel.readString()!!,
                parcel.readSerializable() as (() -> FileCache)
            )
        }
    }
}
