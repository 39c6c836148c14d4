/*
 * Builds the request body for relationship-room data. Every field is private, so only
 * serialization and the generated data-class members read them.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

data class RelationShipRoomAdminReq(
    @SerializedName("myCpUid")
    private val myCpUid: Long?, //cp房的
    @SerializedName("myFamilyId")
    private val myFamilyId: Long?, //家族房的
    @SerializedName("needTopCpStar")
    private val needTopCpStar: Boolean=true,
    @SerializedName("needTopFamilyStar")
    private val needTopFamilyStar: Boolean=true,//家族之星列表
    @SerializedName("needUserInfo")
    private val needUserInfo: Boolean=false,//是否需要user相关信息
    @SerializedName("seqId")
    private val seqId: Long = System.currentTimeMillis()
)
