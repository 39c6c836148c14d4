/*
 * Runs environment checks that each return a Boolean: a held abstract local socket name, a
 * secondary-user UID, duplicate installs of this package, an unusual files-directory path, and
 * existence of listed directories. Three of them call the optional OnDone when they report true.
 * Only the socket check keeps state, in a volatile field.
 */
package security.guard

import android.annotation.SuppressLint
import android.content.Context
import android.net.LocalServerSocket
import app.im.log.Logger
import callback2.OnDone
import com.lanlatix.frame.data.json.froJsonErrorNull
import java.io.File
import java.io.IOException
import java.util.regex.Pattern

object SecurityChecker {

    /**
     * Kept for the process lifetime so the name stays claimed; once set, later calls skip binding
     * and return false.
     */
    @Volatile
    private var serverSocket: LocalServerSocket? = null

    /**
     * 使用Abstract Unix Domain Socket确保唯一实例，名称已被占用时返回true
     */
    fun tryBindLocalSocket(uniqueMsg: String, onDone: OnDone? = null): Boolean {
        return serverSocket == null && try {
            serverSocket = LocalServerSocket(uniqueMsg)
            false
        } catch (e: IOException) {
            // Binding failed, so the name is treated as already taken.
            onDone?.onDone()
            true
        }
    }

    /**
     * 判断当前进程是否运行在非主用户下，比如`双开`，`多用户`
     */
    fun isSecondaryUser() = (android.os.Process.myUid() / 100000) != 0

    /** 判断是否安装了多个与本应用包名相同的APP */
    @SuppressLint("QueryPermissionsNeeded")
    fun isDuplicatedInstall(context: Context, onDone: OnDone? = null): Boolean {
        var isDuplicated = false
        try {
            val packageName = context.packageName
            var count = 0
            val packageManager = context.packageManager
            // Counts installed entries matching our package name; any exception leaves the result
            // false.
            packageManager.getInstalledPackages(0).forEach {
                if (packageName == it.packageName) count++
            }
            if (count > 1) {
                onDone?.onDone()
                isDuplicated = true
            }
        } catch (e: Exception) {
            // 查询失败时按未重复处理
        }
        return isDuplicated
    }

    /** 检测目录不一致  */
    fun isDataDirMismatched(context: Context, onDone: OnDone? = null): Boolean {
        val dataDir = context.filesDir.toString()
        // The path must contain /data/data/<pkg> or /data/user/<digits>/<pkg>; otherwise it
        // reports a mismatch.
        val compileNormalPattern = Pattern.compile("(/data/data/" + context.packageName + ")|(/data/user/[0-9]+/" + context.packageName + ")")
        val compileTwinAppPattern = Pattern.compile("(/data/data)|(/data/user)")
        if (!compileNormalPattern.matcher(dataDir).find()) {
            onDone?.onDone()
            return true
        }
        var count = 0
        // /data/user/0/com.x/files gives one match and passes;
        // /data/user/0/host/data/data/com.x/files gives two and reports a mismatch.
        val matcher = compileTwinAppPattern.matcher(dataDir)
        while (matcher.find()) {
            count++
        }
        if (count > 1) {
            onDone?.onDone()
            return true
        }
        return false
    }

    /** 判断是否拥有其他应用程序的目录的权限 */
    fun hasBlacklistedAppDir(context: Context, listUrl: String?): Boolean {
        val json = try {
            // The asset is read only when listUrl is null; a failed read is logged and gives null,
            // making the result false.
            listUrl?.let { File(it).readText() } ?: context.assets.open("blacklist_packages.json").use {
                it.bufferedReader().use { reader -> reader.readText() }
            }
        } catch (e: Exception) {
            Logger.error("tag_security", e.message.orEmpty())
            null
        }
        val blacklist = json?.froJsonErrorNull<Array<String>>()
        // Stops at the first directory that exists.
        return blacklist?.any {
            val dir = File(it)
            val exist = dir.exists()
            if (exist) Logger.info("tag_security", "Have right to access dir of other application: $dir${dir.exists()}")
            exist
        } ?: false
    }
}
