/*
 * Holds a point in a game coordinate space whose origin is the bottom-left corner, serializable by
 * Gson and as a Parcelable, and converts a view's top-left offset into it by taking the view's
 * centre and flipping y against the container height.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcelable
import android.util.Size
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class CocosPosition(
    @SerializedName("x")
    val x: Float,
    @SerializedName("y")
    val y: Float
) : Parcelable {

    companion object {
        /**
         * 此处要注意：cocos的x、y坐标值是根据左下角作为原点；而view通常以左上角作为原点
         *
         * 参数含义: 外部传入的坐标点，此点的参照点是视图的左上角开始。
         *
         */
        @JvmStatic
        fun convertToCocosPosition(x: Float, y: Float, viewSize: Size, gameContainerSize: Size): CocosPosition {
            // 1. 取view的中心点
            val tempX = x  + viewSize.width / 2
            // Width and height are Ints, so halving truncates (101 gives 50); e.g. x=10, y=20,
            // view 100x50, container height 800 gives centre (60, 45), then y becomes 800-45=755.
            val tempY = y + viewSize.height / 2
            // 2. 将y坐标转换为以游戏容器左下角为原点
            val gameContainerX = tempX
            val gameContainerY = gameContainerSize.height - tempY
            return CocosPosition(gameContainerX, gameContainerY)
        }
    }
}
