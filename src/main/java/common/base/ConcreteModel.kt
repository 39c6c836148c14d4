/*
 * Declares a final model with no body that sits under IntermediateModel, which extends BaseModel.
 */
package common.base

class ConcreteModel : IntermediateModel()
