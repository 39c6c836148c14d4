/*
 * Contract for storing typed attributes by key plus a bulk extras map.
 */
package common.attribution

interface AttributeStore {
    fun <E> putAttribute(key: String, value: E)
    fun <E> getAttribute(key: String): E?
    fun getExtras(): Map<String, Any>
    fun setExtras(extras: Map<String, Any>)
}
