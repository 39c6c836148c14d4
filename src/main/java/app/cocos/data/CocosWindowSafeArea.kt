/*
 * Gson-serialized pair of a position and a size, written under the keys position and size.
 */
package app.cocos.data

import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.google.gson.annotations.SerializedName

data class CocosWindowSafeArea (
    @SerializedName("position") private val position: CocosPosition,
    @SerializedName("size") private val size: CocosViewSize
)
