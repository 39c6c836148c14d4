/*
 * Describes one upload, either a file on disk (LocalFile) or an in-memory byte array (ByteFile),
 * plus its upload options. FileType pairs a storage directory with a default suffix, and its
 * getters check that suffix against the companion's sets. buildKey joins the type's directory, a
 * user segment from ApiConfig, an optional scene directory and a name into the storage key.
 * LocalFile equality covers every option, while ByteFile equality covers only bytes, type, name
 * and public flag.
 */
package com.lanlatix.frame.oss.data

import app.config6.ApiConfig

sealed class UploadFile(
    open val fileType: FileType,
    open val fileName: String,
    open val isPublic: Boolean,
    open val scene: Scene?,
    open val compress: Boolean,
    open val deleteAfterUploaded: Boolean,
    open val useMultipart: Boolean,
    open val partSize: Long
) {
    companion object {
        /**
         * Lowercase sets; the FileType getters lowercase the suffix before looking it up here.
         */
        private val videoSuffixes = setOf("mp4", "avi", "3gpp", "3gp", "mov", "mkv", "flv")
        private val imageSuffixes = setOf("png", "jpeg", "gif", "jpg", "webp", "bmp", "heic", "heif")
        private val audioSuffixes = setOf("mp3", "wav", "flac", "ogg", "aac", "m4a", "wma")
    }

    /**
     * Builds the storage key as dir/user/[scene/]name.suffix; the scene part is only used for visual media.
     */
    internal fun buildKey(config: ApiConfig): String {
        // An empty fileName falls back to System.currentTimeMillis(), so the key name becomes a
        // number.
        val name = fileName.ifEmpty { System.currentTimeMillis() }

        // A LocalFile whose type has an empty suffix (the TYPE_OF_* entries) takes its suffix from
        // path through substringAfterLast. Every other case keeps the enum suffix.
        val suffix = fileType.suffix.run {
            if (this@UploadFile is LocalFile && this.isEmpty()) {
                // Example: path "/sd/clip.MOV" gives "MOV" unchanged, with no lowercasing, and a
                // path without a dot gives "".
                path.substringAfterLast(".", "")
            } else {
                this
            }
        }
        // Every visual media type has a non-empty enum suffix, so fileType.suffix below matches
        // the computed suffix, and TYPE_OF_* entries never enter this branch.
        if(isVisualMedia()){
            val sceneName = scene?.dir;
            if(!sceneName.isNullOrEmpty()){
                // The user segment is deviceId when userAgent is exactly "0", otherwise userAgent.
                // Example: IMAGE, fileName "a", userAgent "0", deviceId "d1", scene dir "chat"
                // gives "image/d1/chat/a.png".
                return "${fileType.dir}/${if("0"==config.userAgent){config.deviceId}else{config.userAgent}}/$sceneName/$name.${fileType.suffix}";
            }
        }
        // Non-visual types, and scenes that are null or have an empty dir, get no scene part: LOG,
        // fileName "x", userAgent "u7" gives "log/u7/x.zip".
        return "${fileType.dir}/${if("0"==config.userAgent){config.deviceId}else{config.userAgent}}/$name.${suffix}"
    }

    override fun toString(): String {
        return "UploadFile(fileType=$fileType, fileName='$fileName', public=$isPublic)"
    }

    /**
     * This decides whether buildKey inserts the scene directory.
     */
    fun isVisualMedia(): Boolean {
        val typeString = fileType;
        return typeString == FileType.IMAGE || typeString == FileType.VIDEO || typeString == FileType.GIF ||
                typeString == FileType.ROOM_CHAT_IMAGE || typeString == FileType.ROOM_CHAT_IMAGE_GIF;
    }

    /**
     * dir is the key's first segment and may contain slashes (ANCHOR_RECORD); suffix is the
     * extension buildKey appends.
     */
    enum class FileType(val dir: String, val suffix: String) {

        IMAGE("image", "png"),

        ROOM_CHAT_IMAGE("room_chat_image", "png"),

        LOG("log", "zip"),

        VIDEO("video", "mp4"),

        LONG_STRING("long_string", "txt"),

        ROOM_CHAT_IMAGE_GIF("room_chat_image_gif", "gif"),

        GIF("gif", "gif"),

        ANCHOR_RECORD("lama_mic_grab/anchor_record", "m4a"),

        VOICE_IDENTIFICATION("voice/identificate", "m4a"),

        MP3("mp3", "mp3"),

        /**
         * M4A, AAC and WAV share the "mp3" directory with MP3 and differ only by suffix.
         */
        M4A("mp3", "m4a"),

        AAC("mp3", "aac"),

        WAV("mp3", "wav"),

        /**
         * TYPE_OF_* entries have an empty suffix, so only a LocalFile's path can supply the
         * extension.
         */
        TYPE_OF_IMAGE("image", ""),

        TYPE_OF_VIDEO("video", ""),

        TYPE_OF_AUDIO("audio", ""),

        ;

        /**
         * For TYPE_OF_* entries the suffix is empty, so this getter and every one below return
         * false.
         */
        val isAudio: Boolean
            get() = suffix.lowercase() in audioSuffixes

        val isVideo: Boolean
            get() = suffix.lowercase() in videoSuffixes

        val isVideoCompressible: Boolean
            get() = suffix.lowercase() == "mp4"

        val isImage: Boolean
            get() = suffix.lowercase() in imageSuffixes

        /**
         * GIF and ROOM_CHAT_IMAGE_GIF count as images but not as compressible ones.
         */
        val isImageCompressible: Boolean
            get() = isImage && suffix.lowercase() != "gif"

        val isMp3: Boolean
            get() = suffix.lowercase() == "mp3"
    }

    /**
     * path is mutable and feeds equals and hashCode, so changing it changes the hash. compress
     * defaults to true here, unlike ByteFile, and partSize defaults to 1024 * 256 = 262144.
     */
    class LocalFile(
        var path: String,
        override val fileType: FileType,
        override val fileName: String = "",
        override val isPublic: Boolean = false,
        override val scene: Scene? = null,
        override val compress: Boolean = true,
        override val deleteAfterUploaded: Boolean = false,
        override val useMultipart: Boolean = false,
        override val partSize: Long = 1024 * 256
    ) : UploadFile(
        fileType = fileType,
        fileName = fileName,
        isPublic = isPublic,
        compress = compress,
        deleteAfterUploaded = deleteAfterUploaded,
        scene = scene,
        useMultipart = useMultipart,
        partSize = partSize
    ) {
        override fun toString(): String {
            return "LocalFile(path=$path, fileType=$fileType, fileName=$fileName," +
                    " public=$isPublic, scene=$scene, compress=$compress, deleteAfterUploaded=$deleteAfterUploaded," +
                    " useMultipart=$useMultipart, partSize=$partSize)"
        }

        /**
         * The `is` check is enough because LocalFile cannot be subclassed.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocalFile) return false

            if (path != other.path) return false
            if (fileType != other.fileType) return false
            if (fileName != other.fileName) return false
            if (isPublic != other.isPublic) return false
            if (scene != other.scene) return false
            if (compress != other.compress) return false
            if (deleteAfterUploaded != other.deleteAfterUploaded) return false
            if (useMultipart != other.useMultipart) return false

            return partSize == other.partSize
        }

        override fun hashCode(): Int {
            var result = path.hashCode()
            result = 31 * result + fileType.hashCode()
            result = 31 * result + fileName.hashCode()
            result = 31 * result + (if (isPublic) 1 else 0)
            result = 31 * result + (scene?.hashCode() ?: 0)
            result = 31 * result + (if (compress) 1 else 0)
            result = 31 * result + (if (deleteAfterUploaded) 1 else 0)
            result = 31 * result + (if (useMultipart) 1 else 0)
            result = 31 * result + partSize.hashCode()
            return result
        }
    }

    class ByteFile(
        val bytes: ByteArray,
        override val fileType: FileType,
        override val fileName: String = "",
        override val isPublic: Boolean = false,
        override val scene: Scene? = null,
        override val compress: Boolean = false,
        override val deleteAfterUploaded: Boolean = false,
        override val useMultipart: Boolean = false,
        override val partSize: Long = 1024 * 256
    ) : UploadFile(
        fileType = fileType,
        fileName = fileName,
        isPublic = isPublic,
        compress = compress,
        deleteAfterUploaded = deleteAfterUploaded,
        scene = scene,
        useMultipart = useMultipart,
        partSize = partSize
    ) {
        override fun toString(): String {
            // contentToString prints every byte, so this text grows with the array.
            return "ByteFile(bytes=${bytes.contentToString()}, fileType=$fileType, fileName=$fileName," +
                    " public=$isPublic, scene=$scene, compress=$compress, deleteAfterUploaded=$deleteAfterUploaded," +
                    " useMultipart=$useMultipart, partSize=$partSize)"
        }

        /**
         * Two ByteFiles that differ only in scene, compress, deleteAfterUploaded, useMultipart or
         * partSize are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ByteFile

            if (!bytes.contentEquals(other.bytes)) return false
            if (fileType != other.fileType) return false
            if (fileName != other.fileName) return false
            if (isPublic != other.isPublic) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same four properties as equals, with the array hashed by content, so
            // equal objects hash alike.
            var result = bytes.contentHashCode()
            result = 31 * result + fileType.hashCode()
            result = 31 * result + fileName.hashCode()
            result = 31 * result + isPublic.hashCode()
            return result
        }
    }
}
