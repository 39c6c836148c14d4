/*
 * Reports a node visibility change; isVisible holds only when visible is exactly 1, else false.
 */
package app.cocos.data

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class OnNodeVisibleChangedData(
    @SerializedName("type")
    var type: String = "",
    @SerializedName("visible")
    @Must
    var visible: Int = 0
) {
    val isVisible: Boolean
        get() = visible == 1
}
