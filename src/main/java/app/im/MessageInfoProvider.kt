/*
 * Declares six getters that take no parameters, each returning a non-null String.
 */
package app.im

interface MessageInfoProvider {
    fun getTitle(): String
    fun getSubtitle(): String
    fun getAvatarUrl(): String
    fun getPackageName(): String
    fun getLabel(): String
    fun getDescription(): String
}
