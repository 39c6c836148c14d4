/*
 * A label view holding two child views, a merchant view and an agency view, and showing one, the
 * other or both according to an integer merchant type. The companion helpers use the same type
 * rules without a view, so callers can check validity or count labels before building the view.
 * The view starts gone, and only setMerchantType can make it visible.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.MerchantLabelBinding
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone

/**
 * 商户认证标签
 */
class MerchantLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * 函数判断商店类型是否可见（非null且不等于0）
         */
        fun isValidMerchantType(merchantType: Int?): Boolean {
            // Any non-null, nonzero value passes, so an unlisted type such as 5 still counts as
            // valid here.
            return merchantType != null && merchantType != 0
        }

        /**
         * 函数根据商户类型返回标签数量
         * 返回: 商户类型对应的标签数量（0-2）
         */
        fun getLabelCount(merchantType: Int?): Int {
            // Type 3 matches both checks and gives 2. Types 1 and 2 give 1. A valid but unlisted
            // type such as 4 matches neither check and gives 0.
            return if (isValidMerchantType(merchantType)) {
                var count = 0
                if (merchantType == 1 || merchantType == 3) count++
                if (merchantType == 2 || merchantType == 3) count++
                count
            } else 0
        }
    }

    private val binding: MerchantLabelBinding =
        MerchantLabelBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The view stays hidden until setMerchantType receives a valid type.
        setGone()
    }

    fun setMerchantType(merchantType: Int?) {
        // Visibility is set before the null return so that a null type hides the view. A type such
        // as 4 makes the view visible but falls to the else branch, so the children keep their
        // previous state.
        setVisibleOrGone(isValidMerchantType(merchantType))
        merchantType ?: return
        // 商户类型：0-无效，1-商户，2-代理，3-两者
        when (merchantType) {
            1 -> {
                binding.merchantView.setVisible()
                binding.agencyView.setGone()
            }

            2 -> {
                binding.merchantView.setGone()
                binding.agencyView.setVisible()
            }

            3 -> {
                binding.merchantView.setVisible()
                binding.agencyView.setVisible()
            }

            else -> {
                // 无效类型，不移除之前的视图
            }
        }
    }
}
