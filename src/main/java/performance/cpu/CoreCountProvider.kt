/*
 * Exposes a processor core count through one read-only property.
 */
package performance.cpu

interface CoreCountProvider {
    val coreCount: Int
}
