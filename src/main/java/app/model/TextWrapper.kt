/*
 * Holds a single read-only String, visible only within this module.
 */
package app.model

internal class TextWrapper(val value: String)
