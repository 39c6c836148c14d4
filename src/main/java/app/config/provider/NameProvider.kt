/*
 * Exposes one read-only name string for implementers to supply.
 */
package app.config.provider

interface NameProvider {
    val name: String
}
