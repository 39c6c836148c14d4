/*
 * Request body for a family weekly board query by period; by default it asks for my-family info
 * and top member info but not the top member count.
 */
package app.family.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class FamilyWeeklyReq(
    @SerializedName("boardDate")
    val boardDate: String, //周期
    @SerializedName("familyId") @GsonNullable
    val familyId: Long? = null,
    @SerializedName("needMyFamilyInfo")
    val needMyFamilyInfo: Boolean = true,
    @SerializedName("needTopMemberNum")
    val needTopMemberNum: Boolean = false,
    @SerializedName("needTopMemberInfo")
    val needTopMemberInfo: Boolean = true
)
