/*
 * Read-only contract for a user's id, nickname, avatar URL and country code.
 */
package user.profile

interface UserProfile {
    val uid: Long
    val nickname: String
    val avatarUrl: String
    val countryCode: String
}
