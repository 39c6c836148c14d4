/*
 * Keeps one WeldaDexItemInfo per game from Game.games in a map keyed by Game and tells
 * GameEventListener subscribers whenever an entry changes. Construction launches a load that
 * builds each entry from the version.txt in the game's directory and reattaches the shared
 * download listener to any task already known to the download service. startGame makes sure an
 * entry exists, checks it with checkGameValid and, for a missing, outdated or failed game, queues
 * a download of the resource zip. The download listener then resets, advances, fails or finishes
 * that entry; on finish the zip is unpacked into the game directory and the entry is rebuilt.
 * Progress 101 is set when local files are found or unpacked, and -1 after a failed download or
 * unzip.
 */
package com.lanlatix.weparty.module.game.weldadex

import app.cocos.listener.GameEventListener
import app.download.listener.DownloadTaskListener
import app.game.entrance.WeldaDexItemInfo
import app.game.entrance.WeldaDexItemVersionData
import app.game.entrance.GameVersion
import app.im.log.Logger
import app.lottery.LotteryApi
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.download.task.DownloadStatus
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.ZipUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.module.game.data.GameAppVersionOldCanPlayGameError
import com.lanlatix.weparty.module.game.data.GameAppVersionOldNeedUpgradeError
import com.lanlatix.weparty.module.game.data.GameDownloadError
import com.lanlatix.weparty.module.game.data.GameDownloadingError
import com.lanlatix.weparty.module.game.data.GameInfoLostError
import com.lanlatix.weparty.module.game.data.GameNotExistError
import com.lanlatix.weparty.module.game.data.GameVersionNotMatchError
import com.lanlatix.weparty.module.game.util.downloadTag
import com.lanlatix.weparty.module.game.util.gameDirPath
import com.lanlatix.weparty.module.game.util.getGameByTaskId
import com.lanlatix.weparty.module.game.util.resourceZipPath
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeldaDexManager : BaseFrame<GameEventListener>(), WeldaDexManager2 {

    private val weldaDexHttpService: LotteryApi by lazy {
        App.instance.networkService.createService(LotteryApi::class.java)
    }

    /**
     * Entries are replaced whole by the loader, checkGameValid and the finish handler, but the
     * other download callbacks change them in place; a game with no entry makes those callbacks do
     * nothing.
     */
    private var weldaDexInfoMap = mutableMapOf<Game, WeldaDexItemInfo>()

    /**
     * A single listener instance is attached to every game's task; each callback maps the task id
     * back to a game with getGameByTaskId and ignores tasks that match no game.
     */
    private val downloadTaskListener = object : DownloadTaskListener {
        override fun onError(task: Task, error: BaseError) {
            Logger.info("tag_game", "DownloadTask($task), error:$error")
            getGameByTaskId(task.taskId)?.also { game ->
                notifyTaskDownloadFail(game)
            }
        }

        override fun onFinished(task: Task) {
            getGameByTaskId(task.taskId)?.also { game ->
                notifyTaskDownloadFinish(game)
            }
        }

        override fun onProgress(task: Task, progress: Int?, downloaded: Long, total: Long) {
            getGameByTaskId(task.taskId)?.also { game ->
                updateDownloadProgress(game, progress, downloaded, total)
            }
        }

        override fun onStart(task: Task) {
            getGameByTaskId(task.taskId)?.also { game ->
                resetGameState(game)
            }
        }
    }

    /**
     * Loading runs in a launched coroutine, so right after construction the map can still be empty
     * and getWeldaDexItemInfo can return null.
     */
    init {
        loadWeldaDexInfos()
    }

    override fun getWeldaDexItemInfo(game: Game): WeldaDexItemInfo? {
        return weldaDexInfoMap[game]
    }

    override fun loadWeldaDexInfos() {
        launch {
            for (item in Game.games) {
                val weldaDexItemInfo = loadWeldaDexInfo(item)
                notifyWeldaDexInfoUpdate(item, weldaDexItemInfo)
            }
        }
    }

    /**
     * The map write and the onGameStart notification run together on the UI dispatcher, so a
     * listener always finds the new entry already stored.
     */
    private suspend fun notifyWeldaDexInfoUpdate(
        game: Game,
        weldaDexItemInfo: WeldaDexItemInfo
    ) {
        withContext(Dispatcher.UI) {
            weldaDexInfoMap[game] = weldaDexItemInfo
            notifyListeners {
                it.onGameStart(game, weldaDexItemInfo)
            }
        }
    }

    private suspend fun loadWeldaDexInfo(
        game: Game,
    ): WeldaDexItemInfo {
        val gameVersionDataMap = if (game.needDownloadResource) {
            loadLocalGameResources(game)
        } else {
            null
        }
        val oldWeldaDexItemInfo = weldaDexInfoMap[game]
        val remoteVersion = gameVersionDataMap?.get(game)

        val weldaDexItemInfo = getGameInfo(
            game,
            remoteVersion
        )
        // Carrying over progress and isReady keeps a download in flight visible across a reload;
        // for example an old entry at progress 40 gives the fresh entry 40 instead of the value
        // read from disk.
        if (oldWeldaDexItemInfo != null) {
            weldaDexItemInfo.progress = oldWeldaDexItemInfo.progress
            weldaDexItemInfo.isReady = oldWeldaDexItemInfo.isReady
        }

        // Reattaching the listener lets a task already held by the download service keep reporting
        // progress and completion to this manager.
        if (game.needDownloadResource) {
            App.instance.downloadService.findTask(game.downloadTag)?.let { task ->
                task.addListener(downloadTaskListener)
            }
        }
        return weldaDexItemInfo
    }

    override suspend fun startGame(
        game: Game
    ): Result2<Any> {
        // Loading a missing entry first keeps checkGameValid from failing with GameInfoLostError
        // for a game that was never loaded.
        if (weldaDexInfoMap[game] == null) notifyWeldaDexInfoUpdate(game, loadWeldaDexInfo(game))

        val checkResult = checkGameValid(game)
        when (checkResult) {
            is Result2.Failure -> {
                Logger.info("tag_game", "weldaDex startGame($game) fail, for ${checkResult.error}")
                // Only these three errors start a download; the client-too-old errors and
                // GameDownloadingError are returned untouched, and even when a download starts the
                // caller still gets the failure.
                when (checkResult.error) {
                    is GameVersionNotMatchError, is GameNotExistError, is GameDownloadError ->
                        startDownloadTask(game)
                    else -> {
                        // do nothing
                    }
                }
            }
            is Result2.Success -> {
                // do nothing
            }
        }
        return checkResult
    }

    @Suppress("UNUSED_PARAMETER")
    private suspend fun loadLocalGameResources(
        game: Game
    ): Map<Game, WeldaDexItemVersionData>? {
        return emptyMap()
    }

    private suspend fun getGameInfo(
        game: Game,
        serverGameInfo: WeldaDexItemVersionData?
    ): WeldaDexItemInfo {
        // Games without downloadable resources get an empty placeholder version and progress 101,
        // so they never need a download.
        if (!game.needDownloadResource) return WeldaDexItemInfo(GameVersion(0, "", "", ""), null).apply {
            progress = 101
        }
        val gameDirPath = game.gameDirPath
        val dirFile = File(gameDirPath)
        // Without a game directory the entry has no local version, which checkGameValid turns into
        // GameNotExistError.
        if (!dirFile.exists() || !dirFile.isDirectory) {
            return WeldaDexItemInfo(null, serverGameInfo)
        }
        // version.txt is parsed as JSON into GameVersion on the IO pool; a parse error is logged
        // and treated like a missing file.
        val localGameInfo = withContext(Dispatcher.ioThreadPool) {
            val versionFile = File(gameDirPath + File.separator + "version.txt")
            if (versionFile.exists() && versionFile.isFile) {
                try {
                    getGson().fromJson(FileReader(versionFile), GameVersion::class.java)
                } catch (e: Exception) {
                    Logger.info("tag_game", "getLocalGameInfo version fail, for ${e.message}")
                    null
                }
            } else null
        } ?: return WeldaDexItemInfo(
            null,
            serverGameInfo
        )
        return WeldaDexItemInfo(
            localGameInfo,
            serverGameInfo,
            gameDirPath
        ).apply {
            progress = 101
        }
    }

    /**
     * The checks run in a fixed order: client version against remote, local against remote
     * version, then local presence, a failed download, an unfinished download, and finally a fresh
     * read from disk.
     */
    private suspend fun checkGameValid(game: Game): Result2<Any> {
        //不需要下载的游戏直接走开始
        if (!game.needDownloadResource) return Result2.Success(Any())

        val weldaDexItemInfo = weldaDexInfoMap[game] ?: return Result2.Failure(GameInfoLostError())
        val remoteVersion = weldaDexItemInfo.remoteVersion
        if (remoteVersion != null) {
            // For example, a remoteVersion.minClientVersion of 120 against an app version code of
            // 118 fails with the can-play error when the files are complete, otherwise with the
            // need-upgrade error.
            if (remoteVersion.minClientVersion > AppVersionHelper.getVersionCode()) {
                return if (weldaDexItemInfo.isComplete) {
                    Result2.Failure(GameAppVersionOldCanPlayGameError())
                } else {
                    Result2.Failure(GameAppVersionOldNeedUpgradeError())
                }
            } else if (weldaDexItemInfo.localVersion != null &&
                weldaDexItemInfo.localVersion!!.versionCode < remoteVersion.versionCode
            ) {
                return Result2.Failure(GameVersionNotMatchError())
            }
        }
        weldaDexItemInfo.localVersion ?: return Result2.Failure(GameNotExistError())
        // isReady is set to true only by notifyTaskDownloadFail, so here it marks a failed earlier
        // download and leads startGame to retry.
        if (weldaDexItemInfo.isReady) return Result2.Failure(GameDownloadError())
        if (!weldaDexItemInfo.isComplete) return if (weldaDexItemInfo.hasProgress) {
            Result2.Failure(GameDownloadingError())
        } else Result2.Failure(GameNotExistError())
        // The entry is rebuilt from disk just before success, so files deleted since loading are
        // caught as GameNotExistError.
        weldaDexInfoMap[game] = getGameInfo(game, weldaDexItemInfo.remoteVersion)
        weldaDexInfoMap[game]?.localVersion ?: return Result2.Failure(GameNotExistError())
        return Result2.Success(Any())
    }

    /**
     * Returns true when a download is running or was just queued, and false when there is no
     * entry, no resource URL or an empty URL.
     */
    private fun startDownloadTask(game: Game): Boolean {
        val weldaDexItemInfo = weldaDexInfoMap[game] ?: return false
        // Any existing task whose status is not Succeed counts as already running, so no second
        // task is added; a succeeded task is replaced.
        App.instance.downloadService.findTask(game.downloadTag)?.let {
            if (it.status != DownloadStatus.Succeed) return true
        }
        val url =
            weldaDexItemInfo.remoteVersion?.resourceUrl ?: return false
        if (url.isEmpty()) return false
        // The task id is the game's downloadTag, which getGameByTaskId later uses to find the
        // game, and the file goes to resourceZipPath.
        val downloadTask =
            Task(
                game.downloadTag,
                url,
                game.resourceZipPath,
                TaskPriority.generateId(TaskPriority.HIGH)
            )
        downloadTask.addListener(downloadTaskListener)
        App.instance.downloadService.addTask(downloadTask)
        // The entry is reset to progress 0 before onGameClose so listeners show a fresh download.
        weldaDexItemInfo.progress = 0
        weldaDexItemInfo.isReady = false
        notifyListeners {
            it.onGameClose(game, weldaDexItemInfo)
        }
        return true
    }

    /**
     * Runs when a task starts and clears the byte counters and failure flag left by an earlier
     * attempt.
     */
    private fun resetGameState(game: Game) {
        val weldaDexInfo = weldaDexInfoMap[game] ?: return
        weldaDexInfo.progress = 0
        weldaDexInfo.downloadedBytes = 0
        weldaDexInfo.totalBytes = 0
        weldaDexInfo.isReady = false
    }

    private fun notifyTaskDownloadFail(game: Game) {
        val weldaDexItemInfo = weldaDexInfoMap[game] ?: return
        // Progress -1 together with isReady true is the failed state that checkGameValid reports
        // as GameDownloadError.
        weldaDexItemInfo.progress = -1
        weldaDexItemInfo.isReady = true
        notifyListeners {
            it.onGameUpdate(game, weldaDexItemInfo)
        }
    }

    private fun notifyTaskDownloadFinish(game: Game) {
        launch {
            val weldaDexItemInfo = weldaDexInfoMap[game] ?: return@launch
            // The old directory is removed before unpacking so no stale files survive, and the zip
            // is deleted whatever the unzip result.
            val result = withContext(Dispatcher.ioThreadPool) {
                FileUtils.deletePath(game.gameDirPath)
                val result = ZipUtil.unzip(File(game.resourceZipPath), File(game.gameDirPath))
                FileUtils.deletePath(game.resourceZipPath)
                return@withContext result
            }
            // The entry is rebuilt from the freshly unpacked version.txt so the local version
            // matches the new files.
            val newWeldaDexItemInfo =
                getGameInfo(game, weldaDexItemInfo.remoteVersion)
            // The unzip result alone decides between 101 and -1, overriding whatever progress
            // getGameInfo set.
            if (result) {
                //101为新游开始使用
                newWeldaDexItemInfo.progress = 101
            } else {
                newWeldaDexItemInfo.progress = -1
            }
            newWeldaDexItemInfo.isReady = false
            weldaDexInfoMap[game] = newWeldaDexItemInfo
            notifyListeners {
                it.onGameEnd(game, newWeldaDexItemInfo)
            }
        }
    }

    private fun updateDownloadProgress(game: Game, progress: Int?, downloaded: Long, total: Long) {
        val weldaDexItemInfo = weldaDexInfoMap[game] ?: return
        // Byte counts change only together with the percentage; for example, a second report at 40
        // is dropped even though more bytes have arrived, and two null progress values also count
        // as equal.
        if (weldaDexItemInfo.progress == progress) {
            // 进度没变化就不更新
            return
        }
        weldaDexItemInfo.progress = progress
        weldaDexItemInfo.downloadedBytes = downloaded
        weldaDexItemInfo.totalBytes = total
        weldaDexItemInfo.isReady = false
        notifyListeners {
            it.onGameCreate(game, weldaDexItemInfo)
        }
    }
}

/**
 * Created on first access, so the manager exists only once per process.
 */
val weldaDexManager: WeldaDexManager by lazy {
    WeldaDexManager()
}
