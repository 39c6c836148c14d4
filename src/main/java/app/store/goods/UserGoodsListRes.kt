/*
 * Gson response listing a user's goods in four categories (cars, photo frames, themes and rings),
 * each held as a list of UserGoodInfo.
 */
package app.store.goods

import com.google.gson.annotations.SerializedName

class UserGoodsListRes {

    /**
     * All four lists are lateinit, so a response that lacks any of these keys makes equals,
     * hashCode and toString throw.
     */
    @SerializedName("carList")
    //座驾
    lateinit var cars: List<UserGoodInfo>

    @SerializedName("photoFrameList")
    //相框
    lateinit var photoFrames: List<UserGoodInfo>

    @SerializedName("themeList")
    //主题
    lateinit var themes: List<UserGoodInfo>

    @SerializedName("ringList")
    //铃声
    lateinit var rings: List<UserGoodInfo>

    /**
     * List equality depends on order: the same items in a different order make two responses
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGoodsListRes) return false

        if (cars != other.cars) return false
        if (photoFrames != other.photoFrames) return false
        if (themes != other.themes) return false
        if (rings != other.rings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cars.hashCode()
        result = 31 * result + photoFrames.hashCode()
        result = 31 * result + themes.hashCode()
        result = 31 * result + rings.hashCode()
        return result
    }

    /**
     * Prints the JSON key names rather than the Kotlin property names.
     */
    override fun toString(): String {
        return "GetUserGoodsListRes(carList=$cars, photoFrameList=$photoFrames, themeList=$themes, ringList=$rings)"
    }
}
