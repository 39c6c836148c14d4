/*
 * Maps product types between a string name and a numeric value, and looks them up by either one.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.weparty.module.operation.data.ProductTypeConstant

/**
 * 产品类型
 *
 * @property type 类型值
 * @property value 对应的产品类型数值
 */
enum class ProductType(val type: String, val value: Int) {

    Coin("coin", ProductTypeConstant.Coin.type),

    ;

    companion object {
        @JvmStatic
        fun getProductTypeBy(value: Int): ProductType? {
            // Returns the first matching constant, or null when none matches.
            return ProductType.values().find { it.value == value }
        }

        @JvmStatic
        fun getProductTypeBy(type: String?): ProductType? {
            return ProductType.values().find { it.type == type }
        }

    }
}
