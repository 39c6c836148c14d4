/*
 * Holds the app's storage directory paths as lazily computed values on a single object. Each
 * property pairs a subdirectory name with one of three bases (public files, private files or
 * private cache) through StorageDir and resolve(). The path is computed on first read and cached
 * by lazy, so no base lookup runs until a path is used. oldBackupEffectPath is the only property
 * that skips StorageDir and joins the app context's filesDir with "effect" directly.
 */
package com.lanlatix.weparty.storage.file

import com.lanlatix.frame.storage.file.StorageDir
import com.lanlatix.frame.storage.file.getPrivateCachePath
import com.lanlatix.frame.storage.file.getPrivateFilesPath
import com.lanlatix.frame.storage.file.getPublicFilesPath
import com.lanlatix.frame.util.AppUtil
import java.io.File

/**
 * Properties do not depend on each other, so they can be read in any order. Where a name appears
 * twice, such as "offline_h5", the base alone keeps the two directories apart.
 */
object FilePath {

    /**
     * Resolves "clip_image" under the public files base, the same base used by take_photo and
     * share_image.
     */
    val clipImagePath by lazy { StorageDir("clip_image", getPublicFilesPath()).resolve() }

    /**
     * Resolves "take_photo" under the public files base, a sibling of clip_image; images from the
     * two sources therefore sit in separate folders.
     */
    val takePhotoImagePath by lazy { StorageDir("take_photo", getPublicFilesPath()).resolve() }

    /**
     * Resolves "sp" under the private files base, unlike the image directories around it, which
     * use the public base.
     */
    val spPath by lazy { StorageDir("sp", getPrivateFilesPath()).resolve() }


    /**
     * Resolves "share_image" under the public files base.
     */
    val shareImagePath by lazy { StorageDir("share_image", getPublicFilesPath()).resolve() }

    /**
     * 文件目录
     */
    val filePath by lazy { StorageDir("file", getPublicFilesPath()).resolve() }

    /**
     * Web 目录
     */
    val webPath by lazy { StorageDir("web", getPublicFilesPath()).resolve() }

    /**
     * 音频目录
     */
    val audioPath by lazy { StorageDir("audio", getPublicFilesPath()).resolve() }

    /**
     * 录音目录
     */
    val recordPath by lazy { StorageDir("record", getPublicFilesPath()).resolve() }

    /**
     * The offline html directory
     */
    val offlineH5Legacy by lazy { StorageDir("offline_h5", getPublicFilesPath()).resolve() }

    /**
     * Uses the same "offline_h5" name as offlineH5Legacy but the private files base, so it points
     * to a different directory than the legacy public one.
     */
    val cyneRix by lazy { StorageDir("offline_h5", getPrivateFilesPath()).resolve() }

    /**
     * The offline h5 package directory
     */
    val offlineH5PackagePath by lazy { StorageDir("offline_h5_package", getPrivateFilesPath()).resolve() }

    /**
     * The offline h5 package directory in the test environment
     */
    val offlineH5PackagePathTestEnv by lazy { StorageDir("offline_h5_package_test_env", getPrivateFilesPath()).resolve() }

    /**
     * HTTP缓存目录
     */
    val httpCachePath by lazy { StorageDir("http_cache", getPrivateCachePath()).resolve() }

    /**
     * Resolves the "game_hub" subdirectory, so the property name and the folder name differ; it
     * sits under the public base, which gameSkinPath contrasts with.
     */
    val weldaDexPath by lazy { StorageDir("game_hub", getPublicFilesPath()).resolve() }

    /**
     * Skins go under privateFilesPath, while weldaDexPath uses publicFilesPath. Keep skins apart
     * from defaultGameSkinPath so that clearing one does not wipe the other.
     */
    val gameSkinPath by lazy { StorageDir("game_skin", getPrivateFilesPath()).resolve() }

    /**
     * Lives beside game_skin under the same private files base, differing only in the subdirectory
     * name "default_game_skin".
     */
    val defaultGameSkinPath by lazy { StorageDir("default_game_skin", getPrivateFilesPath()).resolve() }

    /**
     * 认证目录
     */
    val certification by lazy { StorageDir("certification", getPrivateFilesPath()).resolve() }

    /**
     * 视频缓存
     */
    val videoCachePath by lazy { StorageDir("video_cache", getPublicFilesPath()).resolve() }

    /**
     * 旧礼物目录
     */
    val oldGiftPath by lazy { StorageDir("gift", getPrivateFilesPath()).resolve() }

    /**
     * 旧表情目录
     */
    val oldEmotionPath by lazy { StorageDir("emotion", getPublicFilesPath()).resolve() }

    /**
     * 旧音乐目录
     */
    val oldMusicPath by lazy { StorageDir("music", getPublicFilesPath()).resolve() }

    /**
     * 旧主题目录
     */
    val oldThemePath by lazy { StorageDir("theme", getPublicFilesPath()).resolve() }

    /**
     * 旧皮肤目录
     */
    val oldSkinPath by lazy { StorageDir("skin", getPublicFilesPath()).resolve() }

    /**
     * 旧座驾目录
     */
    val oldCarPath by lazy { StorageDir("car", getPublicFilesPath()).resolve() }

    /**
     * 旧视频目录
     */
    val oldVideoPath by lazy { StorageDir("video", getPublicFilesPath()).resolve() }

    /**
     * 旧活动目录
     */
    val oldActivityPath by lazy { StorageDir("activity", getPublicFilesPath()).resolve() }

    /**
     * 旧火箭目录
     */
    val oldRocketPath by lazy { StorageDir("rocket", getPublicFilesPath()).resolve() }

    /**
     * 旧等级目录
     */
    val oldLevelPath by lazy { StorageDir("level", getPublicFilesPath()).resolve() }

    /**
     * 旧CP目录
     */
    val oldCpPath by lazy { StorageDir("cp", getPublicFilesPath()).resolve() }

    /**
     * 旧特效配置目录
     */
    val oldEffectPath by lazy { StorageDir("effect", getPrivateCachePath()).resolve() }

    /**
     * 旧特效配置目录备份，位于应用 files 目录下
     */
    val oldBackupEffectPath by lazy { AppUtil.appContext.filesDir.toString() + File.separator + "effect" }

    /**
     * 旧标签
     */
    val oldLabelPath by lazy { StorageDir("label", getPrivateCachePath()).resolve() }


    /**
     * 旧婚礼资源
     */
    val oldWeddingPath by lazy { StorageDir("wedding", getPublicFilesPath()).resolve() }

    /**
     * 旧家族资源
     */
    val oldFamilyPath by lazy { StorageDir("family", getPublicFilesPath()).resolve() }


    /**
     * Release 包 Xlog 存放路径
     */
    internal val oldReleaseXlogPath by lazy { StorageDir("xlog", getPrivateFilesPath()).resolve() }

}
