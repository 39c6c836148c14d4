/*
 * Empty open base class that other models can extend.
 */
package app.placeholder

open class PlaceholderModel
