/*
 * Declares an abstract class with no members, fields or behavior.
 */
package app.cocos.data

abstract class BaseEntity
