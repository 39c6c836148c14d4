/*
 * Holds the install-referrer values source, campaign, content and gclid plus an optional install
 * time, with field-by-field equality and hashing. A blank instance is available from the
 * companion.
 */
package referrer

/**
 * "utm_source=google-play}&utm_medium=organic&anon=false&gclid=waewaewe&utm_campaign=channel1"
 */
class GPReferrer(
    /**
     * 渠道
     */
    val source: String,
    /**
     * 活动
     */
    val campaign: String,
    /**
     * 内容
     */
    val content: String? = null,
    val gclid: String,
    /**
     *  appInstallTime
     */
    var appInstallTime:Long? = null
) {

    companion object {
        /**
         * content is set to an empty string rather than left null, so this instance is not equal
         * to one built with content omitted; appInstallTime stays null.
         */
        fun createEmpty() = GPReferrer("", "", "", "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GPReferrer) return false

        if (source != other.source) return false
        if (campaign != other.campaign) return false
        if (content != other.content) return false
        if (gclid != other.gclid) return false
        // appInstallTime is mutable and part of equality and hashCode, so setting it changes the
        // hash of an instance already stored in a hash-based collection.
        if (appInstallTime != other.appInstallTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + campaign.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + gclid.hashCode()
        result = 31 * result + (appInstallTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GPReferrer(source=$source, campaign=$campaign, content=$content, gclid=$gclid, appInstallTime=$appInstallTime)"
    }


}
