/*
 * Holds display flags and URLs read from JSON through the @SerializedName key names, with
 * value-based equality, hashing and a string form. Fields can be set only inside the class, so
 * once an instance is deserialized its public flags are read-only to callers. Every flag defaults
 * to false and every URL to null when it has not been assigned.
 */
package app.game.entrance

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class GameShowConfig {
    @SerializedName("show")
    var isShow: Boolean = false
        private set

    @SerializedName("loadingUrl")
    @GsonNullable
    private var loadingUrl: String? = null

    @SerializedName("offlineUrl")
    @GsonNullable
    private var offlineUrl: String? = null

    @SerializedName("showInRoomActPps")
    @GsonNullable
    var isShowInRoomActPps: Boolean = false
        private set

    @SerializedName("url")
    @GsonNullable
    private var url: String? = null

    @SerializedName("showOutRoomGame")
    var isShowOutRoomGame: Boolean = false
        private set

    @SerializedName("showGameHeader")
    var isShowGameHeader: Boolean = false
        private set

    /**
     * Two configs are equal only when all seven fields match, including the three private URLs
     * that callers cannot read, so configs that differ only in a URL are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameShowConfig) return false

        if (isShow != other.isShow) return false
        if (loadingUrl != other.loadingUrl) return false
        if (offlineUrl != other.offlineUrl) return false
        if (isShowInRoomActPps != other.isShowInRoomActPps) return false
        if (url != other.url) return false
        if (isShowOutRoomGame != other.isShowOutRoomGame) return false
        if (isShowGameHeader != other.isShowGameHeader) return false

        return true
    }

    /**
     * Folds the same seven fields in the same order with multiplier 31, using 0 for a null URL, so
     * equal configs always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = isShow.hashCode()
        result = 31 * result + (loadingUrl?.hashCode() ?: 0)
        result = 31 * result + (offlineUrl?.hashCode() ?: 0)
        result = 31 * result + isShowInRoomActPps.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + isShowOutRoomGame.hashCode()
        result = 31 * result + isShowGameHeader.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameShowConfig(show=$isShow, loadingUrl=$loadingUrl, offlineUrl=$offlineUrl, showInRoomActPps=$isShowInRoomActPps, url=$url, showOutRoomGame=$isShowOutRoomGame, showGameHeader=$isShowGameHeader)"
    }


}
