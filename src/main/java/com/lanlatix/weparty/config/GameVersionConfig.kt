/*
 * Models a game's version record whose fields are mapped from JSON by name; every mapped field has
 * a private setter, so outside code can read them but not assign them. needDownload is the one
 * freely settable flag, and it joins the other fields in equality and hashing. version is
 * lateinit, so equals, hashCode and toString throw if it was never set.
 */
package com.lanlatix.weparty.config

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import java.util.Objects

class GameVersionConfig {
    @SerializedName("version")
    lateinit var version: String
        private set
    @SerializedName("versionCode")
    @GsonNullable
    var versionCode: Int = 0
        private set
    @SerializedName("minClientVersion")
    @GsonNullable
    var minClientVersion: Int = 0
        private set
    @SerializedName("minLiteClientVersion")
    @GsonNullable
    var minLiteClientVersion: Int = 0
        private set
    /**
     * Defaults to empty; equals, hashCode and toString tolerate it being absent or null.
     */
    @SerializedName("resourceUrl")
    @GsonNullable
    var resourceUrl: String = ""
        private set
    @SerializedName("changeList")
    @GsonNullable
    var changeList: String? = null
        private set

    /**
     * Has no SerializedName; because equals and hashCode include it, flipping it changes the hash
     * of a record held in a set or used as a map key.
     */
    var needDownload: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameVersionConfig) return false

        if (version != other.version) return false
        if (versionCode != other.versionCode) return false
        if (minClientVersion != other.minClientVersion) return false
        if (minLiteClientVersion != other.minLiteClientVersion) return false
        if (resourceUrl != other.resourceUrl) return false
        if (changeList != other.changeList) return false
        if (needDownload != other.needDownload) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field with the usual 31 multiplier, in the same order that equals compares
        // them; a null changeList adds 0.
        var result = version.hashCode()
        result = 31 * result + versionCode
        result = 31 * result + minClientVersion
        result = 31 * result + minLiteClientVersion
        result = 31 * result + Objects.hashCode(resourceUrl)
        result = 31 * result + (changeList?.hashCode() ?: 0)
        result = 31 * result + needDownload.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameVersionConfig(version=$version, versionCode=$versionCode, minClientVersion=$minClientVersion, " +
                "minLiteClientVersion=$minLiteClientVersion, resourceUrl=$resourceUrl, changeList=$changeList, " +
                "needDownload=$needDownload)"
    }
}
