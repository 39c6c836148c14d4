/*
 * Declares an open layer between BaseModel and its subclasses that adds nothing.
 */
package common.base

open class IntermediateModel : BaseModel()
