/*
 * Pairs a node view type with its optional view data.
 */
package app.cocos.data

import com.lanlatix.weparty.zalvovo.data.InitNodeViewDataParser
import com.lanlatix.weparty.zalvovo.data.NodeViewType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Gson routes this type through InitNodeViewDataParser instead of mapping it by reflection.
 */
@JsonAdapter(InitNodeViewDataParser::class)
data class InitNodeViewData (
    @SerializedName("type") val type: NodeViewType,
    @SerializedName("data") var data: CocosViewData?
)
