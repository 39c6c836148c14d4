package com.lanlatix.weparty.storage.file

import com.lanlatix.frame.storage.file.StorageDir
import com.lanlatix.frame.storage.file.privateCachePath
import com.lanlatix.frame.storage.file.privateFilesPath
import com.lanlatix.frame.storage.file.publicFilesPath
import com.lanlatix.frame.util.AppUtil
import java.io.File

/**
 * Every path is a lazy value, worked out once on first read and then reused. A change to the base
 * paths after that read does not reach properties already read.
 */
object FilePath {

    /**
     * Clip, take-photo and share images all resolve under publicFilesPath, each in its own
     * subdirectory.
     */
    val clipImagePath by lazy { StorageDir("clip_image", publicFilesPath).resolve() }

    val takePhotoImagePath by lazy { StorageDir("take_photo", publicFilesPath).resolve() }

    /**
     * Resolved under privateFilesPath, unlike the image directories around it.
     */
    val spPath by lazy { StorageDir("sp", privateFilesPath).resolve() }


    val shareImagePath by lazy { StorageDir("share_image", publicFilesPath).resolve() }

    /**
     * 文件目录
     */
    val filePath by lazy { StorageDir("file", publicFilesPath).resolve() }

    /**
     * Web 目录
     */
    val webPath by lazy { StorageDir("web", publicFilesPath).resolve() }

    /**
     * 音频目录
     */
    val audioPath by lazy { StorageDir("audio", publicFilesPath).resolve() }

    /**
     * 录音目录
     */
    val recordPath by lazy { StorageDir("record", publicFilesPath).resolve() }

    /**
     * The offline html directory
     */
    val offlineH5Legacy by lazy { StorageDir("offline_h5", publicFilesPath).resolve() }

    /**
     * Shares the "offline_h5" name with offlineH5Legacy but sits under privateFilesPath, so the
     * two are separate directories. Renaming either one could make them collide or orphan files
     * already written under the old name.
     */
    val cyneRix by lazy { StorageDir("offline_h5", privateFilesPath).resolve() }

    /**
     * The offline h5 package directory
     */
    val offlineH5PackagePath by lazy { StorageDir("offline_h5_package", privateFilesPath).resolve() }

    /**
     * The offline h5 package directory in the test environment
     */
    val offlineH5PackagePathTestEnv by lazy { StorageDir("offline_h5_package_test_env", privateFilesPath).resolve() }

    /**
     * HTTP缓存目录
     */
    val httpCachePath by lazy { StorageDir("http_cache", privateCachePath).resolve() }

    val weldaDexPath by lazy { StorageDir("game_hub", publicFilesPath).resolve() }

    /**
     * Skins go under privateFilesPath, while weldaDexPath uses publicFilesPath. Keep skins apart
     * from defaultGameSkinPath so that clearing one does not wipe the other.
     */
    val gameSkinPath by lazy { StorageDir("game_skin", privateFilesPath).resolve() }

    /**
     * Uses its own "default_game_skin" name, so it never overlaps gameSkinPath.
     */
    val defaultGameSkinPath by lazy { StorageDir("default_game_skin", privateFilesPath).resolve() }

    /**
     * 认证目录
     */
    val certification by lazy { StorageDir("certification", privateFilesPath).resolve() }

    /**
     * 视频缓存
     */
    val videoCachePath by lazy { StorageDir("video_cache", publicFilesPath).resolve() }

    /**
     * 旧礼物目录
     */
    val oldGiftPath by lazy { StorageDir("gift", privateFilesPath).resolve() }

    /**
     * 旧表情目录
     */
    val oldEmotionPath by lazy { StorageDir("emotion", publicFilesPath).resolve() }

    /**
     * 旧音乐目录
     */
    val oldMusicPath by lazy { StorageDir("music", publicFilesPath).resolve() }

    /**
     * 旧主题目录
     */
    val oldThemePath by lazy { StorageDir("theme", publicFilesPath).resolve() }

    /**
     * 旧皮肤目录
     */
    val oldSkinPath by lazy { StorageDir("skin", publicFilesPath).resolve() }

    /**
     * 旧座驾目录
     */
    val oldCarPath by lazy { StorageDir("car", publicFilesPath).resolve() }

    /**
     * 旧视频目录
     */
    val oldVideoPath by lazy { StorageDir("video", publicFilesPath).resolve() }

    /**
     * 旧活动目录
     */
    val oldActivityPath by lazy { StorageDir("activity", publicFilesPath).resolve() }

    /**
     * 旧火箭目录
     */
    val oldRocketPath by lazy { StorageDir("rocket", publicFilesPath).resolve() }

    /**
     * 旧等级目录
     */
    val oldLevelPath by lazy { StorageDir("level", publicFilesPath).resolve() }

    /**
     * 旧CP目录
     */
    val oldCpPath by lazy { StorageDir("cp", publicFilesPath).resolve() }

    /**
     * 旧特效配置目录
     */
    val oldEffectPath by lazy { StorageDir("effect", privateCachePath).resolve() }

    /**
     * 旧特效配置目录备份，位于应用 files 目录下
     */
    val oldBackupEffectPath by lazy { AppUtil.appContext.filesDir.toString() + File.separator + "effect" }

    /**
     * 旧标签
     */
    val oldLabelPath by lazy { StorageDir("label", privateCachePath).resolve() }


    /**
     * 旧婚礼资源
     */
    val oldWeddingPath by lazy { StorageDir("wedding", publicFilesPath).resolve() }

    /**
     * 旧家族资源
     */
    val oldFamilyPath by lazy { StorageDir("family", publicFilesPath).resolve() }


    /**
     * Release 包 Xlog 存放路径
     */
    internal val oldReleaseXlogPath by lazy { StorageDir("xlog", privateFilesPath).resolve() }

}
