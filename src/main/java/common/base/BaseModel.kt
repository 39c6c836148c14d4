/*
 * Declares an empty open class that other models can extend.
 */
package common.base

open class BaseModel
