package app.chat.base

/**
 * 标记接口，不声明任何成员。
 */
interface ChatBase
