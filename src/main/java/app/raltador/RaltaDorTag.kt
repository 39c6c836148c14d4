/*
 * An empty marker interface with no members to implement.
 */
package app.raltador

interface RaltaDorTag
