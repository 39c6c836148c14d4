package app.span

import android.text.Spannable

/**
 * Lets a span check whether the text it covers still matches what it rendered.
 */
interface StaleSpan {

    /**
     * 当前 Span 对应的区间文本是否已被修改，即是否“过期”
     *
     * @param spannable Span 所在的 Spannable 对象
     * @return true 表示区间文本已被修改，false 表示未被修改
     */
    fun isStale(spannable: Spannable): Boolean

}
