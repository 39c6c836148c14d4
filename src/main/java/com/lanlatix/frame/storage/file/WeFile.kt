package com.lanlatix.frame.storage.file

import android.os.Parcelable
import androidx.annotation.WorkerThread
import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import java.io.File

/**
 * 统一处理各种类型的文件：目录或者具体文件
 */
interface WeFile : Parcelable {

    /**
     * 解析文件路径，如果文件已缓存可考虑直接使用，否则返回null
     */
    fun use(): String?

    /**
     * 建议在子线程调用
     */
    @WorkerThread
    fun unzipTo(cacheSubDir: CacheSubDir): String?

    @WorkerThread
    fun save(fetcher: RemoteFetcher): Result2<Any>

    /**判断文件路径是否存在*/
    fun exists(): Boolean

    /**判断底层元素是否本身为目录*/
    fun isDirectory(): Boolean

    /**展开文件目录*/
    @WorkerThread
    fun listFiles(): List<File>?

    @WorkerThread
    fun delete(): Boolean
}
