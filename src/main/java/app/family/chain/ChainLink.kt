/*
 * Declares a link type; its factory empty() always yields null.
 */
package app.family.chain

interface ChainLink {

    companion object {
        /** 始终返回 null */
        fun empty(): ChainLink? {
            return null
        }
    }
}
