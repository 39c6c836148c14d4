/*
 * Holds a view's position and size as read from JSON, plus a location that may be absent and then
 * stays null.
 */
package app.cocos.data

import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CocosViewData(
    @SerializedName("position")
    var position: CocosPosition,
    @SerializedName("size")
    var size: CocosViewSize,
    @GsonNullable
    @SerializedName("location")
    var location: Int?,
)
