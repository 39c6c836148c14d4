/*
 * Holds Gson-mapped music settings for a profile: resource url, display name, artist, checksum and
 * duration. equals and hashCode both use all five fields, so two configs match only when every
 * field does.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

class ProfileMusicConfig(
    @SerializedName("musicResourceUrl") val musicResourceUrl: String,
    @SerializedName("musicName") val musicName: String,
    @SerializedName("artist") private val artist: String,
    @SerializedName("md5") private val md5: String,
    @SerializedName("duration") private val duration: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileMusicConfig) return false

        if (musicResourceUrl != other.musicResourceUrl) return false
        if (musicName != other.musicName) return false
        if (artist != other.artist) return false
        if (md5 != other.md5) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = musicResourceUrl.hashCode()
        result = 31 * result + musicName.hashCode()
        result = 31 * result + artist.hashCode()
        result = 31 * result + md5.hashCode()
        result = 31 * result + duration
        return result
    }

    /**
     * Both a non-empty url and a non-empty name are required; artist, md5 and duration are not
     * checked. An entry with a url but a blank name reports no music.
     */
    fun hasMusic(): Boolean = musicResourceUrl.isNotEmpty() && musicName.isNotEmpty()

    override fun toString(): String {
        return "ProfileMusicConfig(musicResourceUrl=$musicResourceUrl, musicName=$musicName, artist=$artist, md5=$md5, duration=$duration)"
    }
}
