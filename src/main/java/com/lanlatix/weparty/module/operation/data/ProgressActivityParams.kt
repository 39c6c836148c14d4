/*
 * Keeps a progress activity's extra configuration as a raw JSON string and parses it on demand
 * into ProgressActivityAdditionConfig. Only the string is parcelled, so each getter reparses it
 * with the shared Gson instance on every call. Both getters return null for a null or empty string
 * and for any parse failure, which is logged under the tag_gson tag.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.getGson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class ProgressActivityParams(
    // 附加配置，JSON 字符串
    @SerializedName("additionConfig") val additionConfig: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(additionConfig)
    }

    override fun describeContents(): Int = 0

    fun getAvatarFrames(): List<String>? {
        return if (!additionConfig.isNullOrEmpty()) {
            // The inner catch logs Exceptions before returning null, and runCatching also turns
            // other throwables into null via getOrNull. For {"frames":["a","b"]} this returns [a,
            // b]; for {"confessionThreshold":5} it returns null because frames is absent.
            kotlin.runCatching {
                try {
                    getGson().fromJson<ProgressActivityAdditionConfig>(
                        additionConfig,
                        AvatarFramesTypeToken().type
                    )
                } catch (e: Exception) {
                    AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }.getOrNull()?.frames
        } else null
    }

    /**
     * Subclassing TypeToken captures ProgressActivityAdditionConfig as a Type that fromJson can
     * use.
     */
    class AvatarFramesTypeToken : TypeToken<ProgressActivityAdditionConfig>()

    fun getProgressActivityAdditionConfig(): ProgressActivityAdditionConfig? {
        return if (!additionConfig.isNullOrEmpty()) {
            kotlin.runCatching {
                // Same parsing and error handling as getAvatarFrames, but returns the whole
                // config, so confessionThreshold is reachable too.
                try {
                    getGson().fromJson<ProgressActivityAdditionConfig>(
                        additionConfig,
                        AdditionConfigTypeToken().type
                    )
                } catch (e: Exception) {
                    AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
            }.getOrNull()
        } else null
    }

    class AdditionConfigTypeToken : TypeToken<ProgressActivityAdditionConfig>()

    companion object CREATOR : Parcelable.Creator<ProgressActivityParams> {
        override fun createFromParcel(parcel: Parcel): ProgressActivityParams {
            return ProgressActivityParams(parcel)
        }

        override fun newArray(size: Int): Array<ProgressActivityParams?> {
            return arrayOfNulls(size)
        }
    }
}
