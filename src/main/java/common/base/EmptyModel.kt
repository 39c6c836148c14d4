/*
 * Declares a final class with no members and no declared supertype.
 */
package common.base

class EmptyModel
