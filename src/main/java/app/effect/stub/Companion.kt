/*
 * Declares an empty abstract class with a no-argument constructor and no members.
 */
package app.effect.stub

abstract class Companion() {}
