package app.meta

/**
 * ClassName: CoupleDataExtension
 * Description:可以扩展的CoupleData
 */
internal interface CoupleDataExtension : CoupleDataBase
