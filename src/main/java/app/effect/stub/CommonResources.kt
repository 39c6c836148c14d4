/*
 * Declares an empty class with no members, state or behavior.
 */
package app.effect.stub

class CommonResources {

}
