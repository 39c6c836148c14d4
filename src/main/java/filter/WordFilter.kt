package filter

interface WordFilter {
    /**
     * 添加屏蔽词库
     *
     * @param list 屏蔽词组
     */
    fun addWords(list: List<String>)

    /**
     * 屏蔽词校验
     *
     * @param input 校验参数
     * @return 校验结果
     */
    fun isBlocked(input: String): Boolean

    /**
     * A second check alongside isBlocked; each implementation defines how the two differ.
     */
    fun containsWord(input: String): Boolean
}
