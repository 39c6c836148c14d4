/*
 * Remote version record read from JSON: a version string, an Int version code, a minimum client
 * version and a resource URL. Only the last three can be read from outside, but equality and
 * hashing cover all four fields.
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

class WeldaDexItemVersionData {
    @SerializedName("version")
    private var version: String = ""

    @SerializedName("versionCode")
    var versionCode: Int = 0
        private set

    @SerializedName("minClientVersion")
    var minClientVersion: Int = 0
        private set

    @SerializedName("resourceUrl")
    var resourceUrl: String = ""
        private set

    /**
     * Instances with the same versionCode but different version strings or URLs are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeldaDexItemVersionData) return false

        if (version != other.version) return false
        if (versionCode != other.versionCode) return false
        if (minClientVersion != other.minClientVersion) return false
        if (resourceUrl != other.resourceUrl) return false

        return true
    }

    /**
     * Both Int fields are added directly; the two String fields go through hashCode.
     */
    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + versionCode
        result = 31 * result + minClientVersion
        result = 31 * result + resourceUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeldaDexItemVersionData(version=$version, versionCode=$versionCode, minClientVersion=$minClientVersion, resourceUrl=$resourceUrl)"
    }


}
