/*
 * Models the relationship-room response. All four fields are nullable and mutable, and data-class
 * equality compares them all, including nulls.
 */
package app.family.data

import com.lanlatix.weparty.module.family.data.CpRoomInfo
import com.lanlatix.weparty.module.family.data.FamilyRoomInfo
import com.lanlatix.weparty.module.family.data.FamilyStarInfoData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Any field may be absent, so callers must handle null for the CP room, the family list and each
 * star entry on its own.
 */
data class RelationShipRoomInfo(
    @SerializedName("cpRoomInfo")
    @GsonNullable
    var cpRoomInfo: CpRoomInfo?, //cp房信息
    @SerializedName("familyInfos")
    @GsonNullable
    var familyInfos: List<FamilyRoomInfo>?, //家族房的信息
    @SerializedName("topCpStarInfo")
    @GsonNullable
    var topCpStarInfo: CPStarInfo?,
    @SerializedName("topFamilyStarInfo")
    @GsonNullable
    var topFamilyStarInfo: FamilyStarInfoData?//家族之星列表
)
