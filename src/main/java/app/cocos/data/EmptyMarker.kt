/*
 * Declares a concrete class with no fields, methods or constructor parameters.
 */
package app.cocos.data

class EmptyMarker
