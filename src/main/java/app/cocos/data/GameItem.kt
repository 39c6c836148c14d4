/*
 * Declares an interface with no members, so it adds no methods to implementers.
 */
package app.cocos.data

interface GameItem
