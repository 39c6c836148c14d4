/*
 * Subtype of FloatWindowItem that adds no members of its own.
 */
package app.floatwindow.helper

interface FloatWindowVariant : FloatWindowItem
