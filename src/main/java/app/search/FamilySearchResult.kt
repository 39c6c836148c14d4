/*
 * Carries a family search response split into two lists, read from the relatedFamilies and
 * otherFamilies JSON keys, each defaulting to empty.
 */
package app.search

import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class FamilySearchResult constructor(
    @SerializedName("relatedFamilies")
    @GsonNullable val related: List<FamilyInfo> = emptyList(),
    @SerializedName("otherFamilies")
    @GsonNullable val general: List<FamilyInfo> = emptyList(),
) {
    /**
     * Uses the label FamilySearchRes rather than the class name.
     */
    override fun toString(): String {
        return "FamilySearchRes(related=$related, general=$general)"
    }
}
