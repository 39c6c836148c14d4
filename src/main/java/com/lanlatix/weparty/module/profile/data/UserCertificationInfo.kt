/*
 * Gson fills the certification flags and a nested feature JSON string from generic field names,
 * and the class turns them into yes/no answers. Each flag is a nullable Long that counts as set
 * only when it equals 1, so null or any other number reads as false. The feature JSON is parsed on
 * the first access of featureInfo, and that result feeds the two feature checks. Equality, hashing
 * and diff comparison all cover the same six raw fields.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.data.json.froJsonErrorNull
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

// 用户认证信息
class UserCertificationInfo(
    // 头像认证
    @GsonNullable
    @SerializedName("intDataValue1")
    private val avatarCertification: Long? = null,
    // 头像是否认证
    @SerializedName("intDataValue2")
    private val avatarCertificationFirst: Long? = null,
    // 性别认证
    @SerializedName("intDataValue3")
    private val genderCertification: Long? = null,
    // 性别是否认证
    @SerializedName("intDataValue4")
    private val genderCertificationFirst: Long? = null,
    // 手机认证
    @SerializedName("intDataValue5")
    private val bindPhone: Long? = null,
    // 分拆结构体 jsonString
    @GsonNullable
    @SerializedName("strDataValue1")
    private val featureJson: String? = null,
) : DiffItem() {

    /**
     * A null string gives null without calling the parser. The delegate caches the result for the
     * life of the instance, so parsing happens at most once.
     */
    val featureInfo: RealAuthFeatureInfo? by lazy {
        val featureJson: String = this.featureJson ?: return@lazy null
        return@lazy featureJson.froJsonErrorNull<RealAuthFeatureInfo?>(FeatureInfoTypeToken())
    }

    fun isBindPhone(): Boolean {
        return bindPhone == 1L
    }

    fun getFeatureJson(): String?{
        return featureJson
    }

    // 是否命中头像实人认证功能卡
    fun isFeatureAvatarVerified(): Boolean {
        // A null featureInfo makes the safe call yield null, which is not 1, so the result is
        // false.
        return featureInfo?.currentAvatarAuthStatus == 1
    }

    fun isGenderCertified(): Boolean {
        return genderCertification == 1L
    }

    // 是否头像认证
    fun isAvatarCertified(): Boolean {
        return avatarCertification == 1L
    }

    // 是否命中性别实人认证功能卡
    fun isFeatureGenderVerified(): Boolean {
        return featureInfo?.currentGenderAuthStatus == 1
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is UserCertificationInfo) {
            // This compares the raw JSON text rather than the parsed featureInfo. Two strings that
            // hold the same data but differ in spacing therefore count as changed.
            avatarCertification == newItem.avatarCertification &&
                    avatarCertificationFirst == newItem.avatarCertificationFirst &&
                    genderCertification == newItem.genderCertification &&
                    genderCertificationFirst == newItem.genderCertificationFirst &&
                    bindPhone == newItem.bindPhone &&
                    featureJson == newItem.featureJson
        } else {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserCertificationInfo) return false

        if (avatarCertification != other.avatarCertification) return false
        if (avatarCertificationFirst != other.avatarCertificationFirst) return false
        if (genderCertification != other.genderCertification) return false
        if (genderCertificationFirst != other.genderCertificationFirst) return false
        if (bindPhone != other.bindPhone) return false
        if (featureJson != other.featureJson) return false

        return true
    }

    override fun hashCode(): Int {
        // For a null field, Kotlin's nullable hashCode() gives 0, so missing values still hash
        // without throwing.
        var result = avatarCertification.hashCode()
        result = 31 * result + avatarCertificationFirst.hashCode()
        result = 31 * result + genderCertification.hashCode()
        result = 31 * result + genderCertificationFirst.hashCode()
        result = 31 * result + bindPhone.hashCode()
        result = 31 * result + featureJson.hashCode()
        return result
    }

    override fun toString(): String {
        // The JSON field is labelled strDataValue1, its serialized name, while the other fields
        // use their property names.
        return "UserCertificationInfo(avatarCertification=$avatarCertification, avatarCertificationFirst=$avatarCertificationFirst, genderCertification=$genderCertification, genderCertificationFirst=$genderCertificationFirst, bindPhone=$bindPhone, strDataValue1=$featureJson)"
    }


}
