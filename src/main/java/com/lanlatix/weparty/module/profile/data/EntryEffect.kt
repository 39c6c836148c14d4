/*
 * Gson-mapped entry effect that holds a static url, a scale ratio and two dynamic-resource fields
 * with an animation type. Only url can be read from outside; the other fields count only in
 * equals, hashCode and toString.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class EntryEffect {

    @GsonNullable
    @SerializedName("url")
    var url: String? = null
        /**
         * The setter is private, so outside code can read url but not assign it.
         */
        private set

    @GsonNullable
    @SerializedName("scaleRatio")
    private var scaleRatio: Float? = null

    /**
     * When the key is missing, this keeps its empty-string default instead of null.
     */
    @SerializedName("dynamicResourceUrl")
    @GsonNullable
    private var dynamicResourceUrl: String = ""

    //服务端动画类型
    @GsonNullable
    @SerializedName("newAnimType")
    private var newAnimType: Float = 0f

    //新动画地址
    @GsonNullable
    @SerializedName("newDynamicResourceUrl")
    private var newDynamicResourceUrl: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryEffect) return false

        if (url != other.url) return false
        // The cast to Any? turns this into a boxed equals on nullable floats, so two nulls match
        // and a null never matches a number.
        if ((scaleRatio as Any?) != other.scaleRatio) return false
        if (dynamicResourceUrl != other.dynamicResourceUrl) return false
        // compareTo orders floats totally, so NaN matches NaN here, which agrees with the hashCode
        // below.
        if (newAnimType.compareTo(other.newAnimType) != 0) return false
        if (newDynamicResourceUrl != other.newDynamicResourceUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = (31 * result) + (scaleRatio?.hashCode() ?: 0)
        result = (31 * result) + dynamicResourceUrl.hashCode()
        result = (31 * result) + newAnimType.hashCode()
        result = (31 * result) + newDynamicResourceUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomMemberEnterEffectInfo(url=$url, scaleRatio=$scaleRatio, dynamicResourceUrl=$dynamicResourceUrl, newAnimType=$newAnimType, newDynamicResourceUrl=$newDynamicResourceUrl)"
    }
}
