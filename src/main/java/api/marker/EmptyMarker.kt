/*
 * Declares an empty interface with no members to implement.
 */
package api.marker

interface EmptyMarker
