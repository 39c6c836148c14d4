/*
 * Gson model for one goods item a user owns, with display URLs, animation settings, expiry and
 * optional activity data. getExpireText turns expireTime into a localized permanent or day-count
 * label. equals and hashCode cover every field and toString reads them all, so the five lateinit
 * strings must be filled before any of those three is called.
 */
package app.store.goods

import app.commonui.resources.ResourceHelper
import app.util.TimestampUtils
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class UserGoodInfo {

    //商品名字
    @SerializedName("goodsName")
    lateinit var goodsName: String

    //商品描述
    @GsonNullable
    @SerializedName("goodsDesc")
    var goodsDesc: String? = null

    //数量
    @GsonNullable
    @SerializedName("goodsNum")
    var goodsNum: Int = 0

    //过期时间
    @SerializedName("expireTime")
    var expireTime: Long = 0L

    //商品Id
    @SerializedName("goodsId")
    var goodsId: Long = 0L

    //商品类型
    @SerializedName("goodsType")
    var goodsType: Int = 0

    //预览图片
    @SerializedName("previewUrl")
    lateinit var previewUrl: String

    //状态
    @SerializedName("status")
    var status: Int = 0

    //用户UID
    @SerializedName("uid")
    var uid: Long = 0L

    //商品url
    @SerializedName("url")
    lateinit var url: String

    /**
     * Has no default, unlike newDynamicResourceUrl below, so a response without this key leaves it
     * unset, and any later read throws UninitializedPropertyAccessException.
     */
    @SerializedName("dynamicResourceUrl")
    lateinit var dynamicResourceUrl: String

    @GsonNullable
    @SerializedName("newDynamicResourceUrl")
    var newDynamicResourceUrl: String? = null

    //动画
    @SerializedName("newAnimType")
    var newAnimType: Int = 0

    /**
     * Stays 0f when the key is absent; equals compares it through compareTo rather than plain
     * inequality.
     */
    @SerializedName("scaleRatio")
    var scaleRatio: Float = 0f

    /**
     * lateinit like dynamicResourceUrl; isSameGoodInfo does not compare it, so a change to
     * coverUrl alone is invisible to that check.
     */
    @SerializedName("coverUrl")
    lateinit var coverUrl: String

    /**
     * Compared and hashed through GoodsExtraConfig's own equals and hashCode; null on both sides
     * counts as equal.
     */
    @GsonNullable
    @SerializedName("extraConfig")
    var extraConfig : GoodsExtraConfig? = null

    //铃声描述
    @GsonNullable
    @SerializedName("ringDesc")
    var ringDesc: String? = null

    //活动类型
    @GsonNullable
    @SerializedName("activityType")
    var activityType: Int? = null

    //活动等级
    @GsonNullable
    @SerializedName("activityLevel")
    var activityLevel: Int? = null

    //体验卡类型
    @GsonNullable
    @SerializedName("experienceCardType")
    var experienceCardType: Int? = null

    /**
     * If TimestampUtils.isUnsetTimestamp says expireTime is unset, returns the permanent label.
     * Otherwise the stored value is multiplied by 1000 and passed to DateUtils.toCeilDays, and the
     * resulting count fills the commonui_days string. The stored unit must therefore be 1000 times
     * coarser than the unit toCeilDays takes.
     */
    fun getExpireText():String{
        return if (TimestampUtils.isUnsetTimestamp(expireTime)) {
            ResourceHelper.getString(R.string.commonui_permanent)
        } else {
            ResourceHelper.getString(R.string.commonui_days,
                DateUtils.toCeilDays(
                    expireTime * 1000
                )
            )
        }
    }

    /**
     * Every field takes part; a nullable field matches only when both values are equal or both are
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGoodInfo) return false

        if (goodsName != other.goodsName) return false
        if (goodsDesc != other.goodsDesc) return false
        if (goodsNum != other.goodsNum) return false
        if (expireTime != other.expireTime) return false
        if (goodsId != other.goodsId) return false
        if (goodsType != other.goodsType) return false
        if (previewUrl != other.previewUrl) return false
        if (status != other.status) return false
        if (uid != other.uid) return false
        if (url != other.url) return false
        if (dynamicResourceUrl != other.dynamicResourceUrl) return false
        if (newDynamicResourceUrl != other.newDynamicResourceUrl) return false
        if (newAnimType != other.newAnimType) return false
        // Using compareTo instead of plain inequality keeps equals consistent with Float.hashCode:
        // NaN equals NaN, while 0.0f and -0.0f differ, as their hashes do.
        if (scaleRatio.compareTo(other.scaleRatio) != 0) return false
        if (coverUrl != other.coverUrl) return false
        if (extraConfig != other.extraConfig) return false
        if (ringDesc != other.ringDesc) return false
        if (activityType != other.activityType) return false
        if (activityLevel != other.activityLevel) return false
        if (experienceCardType != other.experienceCardType) return false
        return true
    }

    /**
     * Folds fields with 31 in the same order as equals. Nullable fields add 0 when null, and Int
     * fields are added directly as their own hash.
     */
    override fun hashCode(): Int {
        var result = goodsName.hashCode()
        result = 31 * result + (goodsDesc?.hashCode() ?: 0)
        result = 31 * result + goodsNum
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + goodsId.hashCode()
        result = 31 * result + goodsType
        result = 31 * result + previewUrl.hashCode()
        result = 31 * result + status
        result = 31 * result + uid.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + dynamicResourceUrl.hashCode()
        result = 31 * result + (newDynamicResourceUrl?.hashCode() ?: 0)
        result = 31 * result + newAnimType
        result = 31 * result + scaleRatio.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + (extraConfig?.hashCode() ?: 0)
        result = 31 * result + (ringDesc?.hashCode() ?: 0)
        result = 31 * result + (activityType?.hashCode() ?: 0)
        result = 31 * result + (activityLevel?.hashCode() ?: 0)
        result = 31 * result + (experienceCardType?.hashCode() ?: 0)
        return result
    }

    /**
     * Reads every lateinit field, so logging a partly filled instance throws instead of printing.
     */
    override fun toString(): String {
        return "UserGoodInfo(goodsName=$goodsName, goodsDesc=$goodsDesc, goodsNum=$goodsNum, expireTime=$expireTime, goodsId=$goodsId, goodsType=$goodsType, previewUrl=$previewUrl, status=$status, uid=$uid, url=$url, dynamicResourceUrl=$dynamicResourceUrl, newDynamicResourceUrl=$newDynamicResourceUrl, newAnimType=$newAnimType, scaleRatio=$scaleRatio, coverUrl=$coverUrl, extraConfig=$extraConfig, ringDesc=$ringDesc, activityType=$activityType, activityLevel=$activityLevel, experienceCardType=$experienceCardType)"
    }
}
