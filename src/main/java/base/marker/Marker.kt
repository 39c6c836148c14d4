/*
 * An empty interface with no members, so implementing it requires nothing.
 */
package base.marker

interface Marker {
}
