/*
 * Opens the Mars Xlog file logger and keeps its log directory for later use. initXlog must run
 * before flushLog, because flushLog does nothing until a path is stored. Each process writes to
 * its own file, named from the package name and the process-name suffix.
 */
package app.im.log

import android.util.Log
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.ProcessNameUtil
import com.tencent.mars.xlog.Xlog

object XlogManager {

    private var logFilePath: String? = null
    
    /**
     * Example: process "com.x:push" with package "com.x" gives "com.x_push". A name with no colon,
     * or a null one, gives just the package name.
     */
    fun getLogFileName(): String {
        val processName = ProcessNameUtil.getProcessName() ?: ""
        val packageName = AppVersionHelper.getPackageName()

        return if (processName.indexOf(":") != -1) {
            packageName + "_" + processName.substring(processName.indexOf(":") + 1)
        } else {
            packageName
        }
    }

    fun initXlog(level: Int, cachePath: String, logPath: String, consoleOpen: Boolean) {
        logFilePath = logPath

        val logFileName = getLogFileName()

        Xlog.open(true, level, Xlog.AppednerModeAsync, cachePath,
            logPath, logFileName,  if (consoleOpen) "" else "928315444bfded2522f8a84f00cfd23327abfeeaeeee3f9e7bfa95dae5418e6e51b9ee127950dd8921b250f8c296a4463b5d6a23f29810f4406170e8442f3fd3")

        val xlog = Xlog()
        // Files older than seven days (7 * 24 * 60 * 60 = 604,800 seconds) are removed.
        xlog.setMaxAliveTime(0, 7 * 24 * 60 * 60L)
        xlog.setConsoleLogOpen(0, consoleOpen)
        Logger.setXlog(xlog)

        Log.i("xlog", "initXlog, \n" +
                "  level:" + level + ", \n" +
                "  cachePath: " + cachePath +", \n" +
                "  logPath: " + logPath + ", \n" +
                "  logFileName: " + logFileName + ", \n" +
                "  consoleLogOpen: " + consoleOpen  + ", \n" +
                "  CACHE_DAYS: " + 7  + ", \n" +
                "  PUB_KEY: " + if (consoleOpen) "" else "928315444bfded2522f8a84f00cfd23327abfeeaeeee3f9e7bfa95dae5418e6e51b9ee127950dd8921b250f8c296a4463b5d6a23f29810f4406170e8442f3fd3")
    }
    fun flushLog() {
        // This acts only after initXlog has stored a path, and it recreates that directory through
        // FileUtils.
        logFilePath?.let {
            FileUtils.recreateDirectoryPath(it)
        }

    }
}
